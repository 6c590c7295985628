/*
 * Evaluates the trigamma function of an operand subtree through Functions.triGamma. It is
 * differentiated with the chain rule using the polygamma function of order 2. Simplification folds
 * a constant operand, and clone and injectNodes rebuild the node around a copied or substituted
 * operand.
 */
package GalnoNix;

import JalteLio.Functions;

public class TriGammaDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode node;
	
	public TriGammaDoubleNode(DoubleCalculationTreeNode node)
	{
		this.node = node;
	}

	@Override
	public double result(double x, double y, double z)
	{
		return this.function(this.node.result(x, y, z));
	}
	
	/**
	 * Public entry that takes a plain number, called by result after the operand is evaluated, so
	 * a value can be computed without building a tree.
	 */
	public double function(double x)
	{
		return Functions.triGamma(x);
	}

	@Override
	public DoubleCalculationTreeNode derivative(int derivativeVariable)
	{
		// Trigamma is the polygamma of order 1, so its derivative has order 2, passed here as the
		// constant first argument.
		PolyGammaDoubleNode tetGammaDerivative = new PolyGammaDoubleNode(new DoubleNode(2), this.node);
		return new MulltiplyDoubleNode(this.node.derivative(derivativeVariable), tetGammaDerivative);
	}

	@Override
	public DoubleCalculationTreeNode simplify()
	{
		DoubleCalculationTreeNode node = this.node.simplify();
		if (node.isDoubleNode())
			return new DoubleNode(this.result(0,0,0));
		return new TriGammaDoubleNode(node);
	}
	
	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x0, DoubleCalculationTreeNode y0, DoubleCalculationTreeNode z0)
	{
		return new TriGammaDoubleNode(this.node.injectNodes(x0, y0, z0));
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new TriGammaDoubleNode(this.node.clone());
	}
}
