/*
 * Represents the hyperbolic secant 1/cosh of an operand subtree, which ignores the angle mode. Its
 * derivative is built by the chain rule as g'·(−1)·tanh(g)·sech(g), with the new nodes reusing the
 * same operand object.
 */
package GalnoNix;

public class SechDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode sech;
	
	public SechDoubleNode(DoubleCalculationTreeNode sech)
	{
		this.sech = sech;
	}

	@Override
	public double result(double x, double y, double z)
	{
		// Math.cosh is at least 1 for real input, so the value lies between 0 and 1. At 0 it is
		// exactly 1, and NaN passes through.
		return 1 / Math.cosh(this.sech.result(x, y, z));
	}

	@Override
	public DoubleCalculationTreeNode derivative(int derivativeVariable)
	{
		//sech(x) = 1 / cosh(x)
		//d(sech(x)) = -sech(x) * tanh(x) * dx
		//sech(x) * tanh(x)
		MulltiplyDoubleNode mult = new MulltiplyDoubleNode(new TanhDoubleNode(this.sech), new SechDoubleNode(this.sech));
		
		//-sech(x) * tanh(x)
		mult = new MulltiplyDoubleNode(new DoubleNode(-1), mult);
		
		//-sech(x) * tanh(x) * dx
		mult = new MulltiplyDoubleNode(this.sech.derivative(derivativeVariable), mult);
		
		return mult;
	}

	@Override
	public DoubleCalculationTreeNode simplify()
	{
		DoubleCalculationTreeNode sech = this.sech.simplify();
		// A constant operand is folded into a single DoubleNode by evaluating at arbitrary
		// coordinates.
		if (sech.isDoubleNode())
			return new DoubleNode(this.result(0,0,0));
		return new SechDoubleNode(sech);
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new SechDoubleNode(this.sech.clone());
	}
	
	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x0, DoubleCalculationTreeNode y0, DoubleCalculationTreeNode z0)
	{
		return new SechDoubleNode(this.sech.injectNodes(x0, y0, z0));
	}
}
