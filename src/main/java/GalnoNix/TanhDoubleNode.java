/*
 * Computes the hyperbolic tangent of an operand subtree, independent of the angle mode. It is
 * differentiated as g'·sech(g)·sech(g), using two SechDoubleNode instances that share the operand.
 */
package GalnoNix;

public class TanhDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode tanh;
	
	public TanhDoubleNode(DoubleCalculationTreeNode tanh)
	{
		this.tanh = tanh;
	}

	@Override
	public double result(double x, double y, double z)
	{
		// Math.tanh tends to ±1 for large operands, so the value stays within [−1, 1].
		return Math.tanh(this.tanh.result(x, y, z));
	}

	@Override
	public DoubleCalculationTreeNode derivative(int derivativeVariable)
	{
		//tanh(x)' = sech(x)^2
		//dtanh(x) = sech(x)^2 * dx
		//sech(x) * sech(x)
		MulltiplyDoubleNode mult = new MulltiplyDoubleNode(new SechDoubleNode(this.tanh), new SechDoubleNode(this.tanh));
		
		//dx * sech(x) * sech(x) 
		//(Chain rule, from above)
		mult = new MulltiplyDoubleNode(this.tanh.derivative(derivativeVariable), mult);
		
		// At g = 0 sech is 1 and the result equals g'. For large |g| it tends to 0.
		return mult;
	}

	@Override
	public DoubleCalculationTreeNode simplify()
	{
		DoubleCalculationTreeNode tanh = this.tanh.simplify();
		if (tanh.isDoubleNode())
			return new DoubleNode(this.result(0,0,0));
		return new TanhDoubleNode(tanh);
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new TanhDoubleNode(this.tanh.clone());
	}
	
	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x0, DoubleCalculationTreeNode y0, DoubleCalculationTreeNode z0)
	{
		return new TanhDoubleNode(this.tanh.injectNodes(x0, y0, z0));
	}
}
