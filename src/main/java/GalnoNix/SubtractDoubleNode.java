/*
 * Represents the difference of two operand subtrees. Differentiation subtracts the two
 * derivatives, and simplification folds to a single constant only when both sides reduce to
 * constants. Clone and injectNodes apply the same operation to both sides and keep them in their
 * original order.
 */
package GalnoNix;

public class SubtractDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode left;
	
	private DoubleCalculationTreeNode right;
	
	public SubtractDoubleNode(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right)
	{
		this.left = left;
		this.right = right;
	}
	
	@Override
	public double result(double x, double y, double z)
	{
		// The left side is evaluated before the right. Order matters, since a − b differs from b −
		// a.
		return this.left.result(x, y, z) - this.right.result(x, y, z);
	}
	
	@Override
	public DoubleCalculationTreeNode derivative(int derivativeVariable)
	{
		return new SubtractDoubleNode(this.left.derivative(derivativeVariable), this.right.derivative(derivativeVariable));
	}
	
	@Override
	public DoubleCalculationTreeNode simplify()
	{
		DoubleCalculationTreeNode left = this.left.simplify();
		DoubleCalculationTreeNode right = this.right.simplify();
		// If only one side is constant, the node is rebuilt from both simplified sides instead of
		// being folded.
		if (left.isDoubleNode() && right.isDoubleNode())
			return new DoubleNode(this.result(0, 0, 0));
		return new SubtractDoubleNode(left, right);
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new SubtractDoubleNode(this.left.clone(), this.right.clone());
	}
	
	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x0, DoubleCalculationTreeNode y0, DoubleCalculationTreeNode z0)
	{
		DoubleCalculationTreeNode left = this.left.injectNodes(x0, y0, z0);
		DoubleCalculationTreeNode right = this.right.injectNodes(x0, y0, z0);
		return new SubtractDoubleNode(left, right);
	}
}
