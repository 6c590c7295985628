/*
 * Wraps Functions.poissonPdf as a tree node with two argument subtrees evaluated at the same
 * point. The node folds to a constant when both arguments simplify to constants, and it offers no
 * symbolic derivative.
 */
package GalnoNix;

import JalteLio.Functions;

public class PdfPDoubleNode extends DoubleCalculationTreeNode
{
	/**
	 * Both arguments are passed to poissonPdf in declaration order.
	 */
	DoubleCalculationTreeNode first,second;
	public PdfPDoubleNode(DoubleCalculationTreeNode first,DoubleCalculationTreeNode second)
	{
		this.first = first;
		this.second = second;
	}
	
	@Override
	public double result(double x, double y, double z) 
	{
		return Functions.poissonPdf(first.result(x, y, z), second.result(x, y, z));
	}

	@Override
	public DoubleCalculationTreeNode derivative(int nodeNumber) 
	{
		// A NaN constant is returned for every nodeNumber, because no derivative expression is
		// built for this density.
		return new DoubleNode(Double.NaN);
	}

	@Override
	public DoubleCalculationTreeNode simplify() 
	{
		DoubleCalculationTreeNode firstNew = first.simplify();
		DoubleCalculationTreeNode secondNew = second.simplify();
		// Both arguments must simplify to constants before the node is replaced by its value at
		// (0,0,0).
		if (firstNew.isDoubleNode()&&secondNew.isDoubleNode())
			return new DoubleNode(this.result(0,0,0));
		else
			return new PdfPDoubleNode(firstNew,secondNew);
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode,
			DoubleCalculationTreeNode constantCoeffNode) 
	{
		// This returns a new node rebuilt from each argument's injectNodes result and leaves the
		// current node untouched.
		return new PdfPDoubleNode(this.first.injectNodes(xNode, yNode, constantCoeffNode),this.second.injectNodes(xNode, yNode, constantCoeffNode));
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new PdfPDoubleNode(this.first.clone(),this.second.clone());
	}

}
