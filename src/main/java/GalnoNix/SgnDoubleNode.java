/*
 * Computes the sign of an operand subtree as −1, 0 or 1, passing NaN through. Its derivative is
 * zero away from the operand's zeros and undefined at them. It is expressed as a zero-valued
 * product wrapped in SgnDoubleDerivativeNode, which supplies the NaN.
 */
package GalnoNix;

public class SgnDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode node;
	
	public SgnDoubleNode(DoubleCalculationTreeNode node)
	{
		this.node = node;
	}

	@Override
	public double result(double x, double y, double z)
	{
		// NaN fails both tests and is passed through; -0.0 equals 0 and yields 0.
		double nRes = this.node.result(x, y, z);
		if (nRes < 0)
			return -1;
		else if (nRes == 0)
			return 0;
		else if (Double.isNaN(nRes))
			return nRes;
		else
			return 1;
	}

	@Override
	public DoubleCalculationTreeNode derivative(int derivativeVariable)
	{
		// Multiplying the operand's derivative by 0 keeps its shape but gives 0 for finite values.
		// For example, sgn(x) at x = 2 differentiates to 1·0 = 0.
		DoubleCalculationTreeNode derivativeVal = new MulltiplyDoubleNode(this.node.derivative(derivativeVariable), new DoubleNode(0));
		return new SgnDoubleDerivativeNode(this.node, derivativeVal);
	}

	@Override
	public DoubleCalculationTreeNode simplify()
	{
		DoubleCalculationTreeNode node = this.node.simplify();
		// A constant operand folds to −1, 0, 1 or NaN.
		if (node.isDoubleNode())
		{
			return new DoubleNode(this.result(0,0,0));
		}
		
		return new SgnDoubleNode(node);
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new SgnDoubleNode(this.node.clone());
	}
	
	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x0, DoubleCalculationTreeNode y0, DoubleCalculationTreeNode z0)
	{
		return new SgnDoubleNode(this.node.injectNodes(x0, y0, z0));
	}
}
