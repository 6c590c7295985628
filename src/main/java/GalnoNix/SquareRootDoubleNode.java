/*
 * Computes the square root of an operand subtree and differentiates it by the chain rule as
 * g'·0.5·g^(−0.5). Simplification folds a constant operand to one number, and clone and
 * injectNodes rebuild the node around a copied or substituted operand.
 */
package GalnoNix;

public class SquareRootDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode root;
	
	public SquareRootDoubleNode(DoubleCalculationTreeNode root)
	{
		this.root = root;
	}

	@Override
	public double result(double x, double y, double z)
	{
		// Math.sqrt returns NaN for a negative operand rather than throwing, so out-of-domain
		// values propagate as NaN.
		return Math.sqrt(this.root.result(x, y, z));
	}

	@Override
	public DoubleCalculationTreeNode derivative(int derivativeVariable)
	{
		DoubleCalculationTreeNode rootTree;
		
		/*
		 * f(x) = sqrt(g(x))
		 * f'(x) = (1 / 2) * (g(x)^(-1/2)) * g'(x)
		 * (1 / 2) * (g(x)^(-1/2)) [Part 1: Root function]
		 * g'(x) [Part 2: Derivative of the function (Inner)]
		 * 
		 */
		
		//g(x)^(-1/2) [Power Function: g^(-1/2)]
		rootTree = new PowerDoubleNode(this.root, new DoubleNode(-0.5), false, 0, 0);
		
		//Part 1
		rootTree = new MulltiplyDoubleNode(new DoubleNode(0.5), rootTree);
		
		//Part 2
		DoubleCalculationTreeNode dx = this.root.derivative(derivativeVariable);
		
		//dRes
		rootTree = new MulltiplyDoubleNode(dx, rootTree);
		
		// At g = 4 the tree evaluates to g'·0.5·0.5 = 0.25·g', matching d/dx √x = 1/(2√x).
		return rootTree;
	}

	@Override
	public DoubleCalculationTreeNode simplify()
	{
		DoubleCalculationTreeNode root = this.root.simplify();
		// A negative constant operand folds to a NaN constant.
		if (root.isDoubleNode())
			return new DoubleNode(this.result(0,0,0));
		return new SquareRootDoubleNode(root);
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new SquareRootDoubleNode(this.root.clone());
	}
	
	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x0, DoubleCalculationTreeNode y0, DoubleCalculationTreeNode z0)
	{
		return new SquareRootDoubleNode(this.root.injectNodes(x0, y0, z0));
	}
}
