/*
 * Wraps Functions.negBinomialPdf as a tree node with three argument subtrees evaluated at the same
 * point and passed in order. The node folds to a constant under simplify when every argument is
 * constant, and its derivative is always a NaN constant.
 */
package GalnoNix;

import JalteLio.Functions;

public class PdfNBDoubleNode extends DoubleCalculationTreeNode
{
	/**
	 * The three arguments are passed to negBinomialPdf in declaration order, and none is treated
	 * as a variable here.
	 */
	DoubleCalculationTreeNode first,second, third;
	public PdfNBDoubleNode(DoubleCalculationTreeNode first,DoubleCalculationTreeNode second,DoubleCalculationTreeNode third)
	{
		this.first = first;
		this.second = second;
		this.third = third;
	}
	
	@Override
	public double result(double x, double y, double z) 
	{
		return Functions.negBinomialPdf(first.result(x, y, z), second.result(x, y, z), third.result(x, y, z));
	}

	@Override
	public DoubleCalculationTreeNode derivative(int nodeNumber) 
	{
		// There is no symbolic form for this node's derivative, so a NaN constant is returned
		// whatever nodeNumber is.
		return new DoubleNode(Double.NaN);
	}

	@Override
	public DoubleCalculationTreeNode simplify() 
	{
		DoubleCalculationTreeNode firstNew = first.simplify();
		DoubleCalculationTreeNode secondNew = second.simplify();
		DoubleCalculationTreeNode thirdNew = third.simplify();
		// Folding happens only when all three simplified arguments are constants; otherwise the
		// simplified arguments are kept in a new node.
		if (firstNew.isDoubleNode()&&secondNew.isDoubleNode()&&thirdNew.isDoubleNode())
			return new DoubleNode(this.result(0,0,0));
		else
			return new PdfNBDoubleNode(firstNew,secondNew,thirdNew);
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode,
			DoubleCalculationTreeNode constantCoeffNode) 
	{
		// A new node is built from each argument's own injectNodes result, and this node is not
		// modified.
		return new PdfNBDoubleNode(this.first.injectNodes(xNode, yNode, constantCoeffNode),this.second.injectNodes(xNode, yNode, constantCoeffNode),this.third.injectNodes(xNode, yNode, constantCoeffNode));
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new PdfNBDoubleNode(this.first.clone(),this.second.clone(),this.third.clone());
	}

}
