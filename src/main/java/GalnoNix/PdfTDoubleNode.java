/*
 * Wraps Functions.tPdf as a tree node with two argument subtrees, the first passed as the degrees
 * value v and the second as the point. simplify folds the node when both arguments are constant.
 * derivative needs only v to be constant and rewrites the density as an exponential of an explicit
 * log expression in the second argument.
 */
package GalnoNix;

import JalteLio.Functions;

public class PdfTDoubleNode extends DoubleCalculationTreeNode
{
	/**
	 * derivative treats first as v, a fixed number, and second as the variable.
	 */
	DoubleCalculationTreeNode first,second;
	public PdfTDoubleNode(DoubleCalculationTreeNode first,DoubleCalculationTreeNode second)
	{
		this.first = first;
		this.second = second;
	}
	
	@Override
	public double result(double x, double y, double z) 
	{
		return Functions.tPdf(first.result(x, y, z), second.result(x, y, z));
	}

	@Override
	public DoubleCalculationTreeNode derivative(int nodeNumber) 
	{
		// v is evaluated at the origin before the check and used only when first is a constant
		// node.
		double v = this.first.result(0, 0, 0);
		if (this.first.isDoubleNode())
			return new PowerDoubleNode(new DoubleNode(Math.E), new SubtractDoubleNode(new DoubleNode(Functions.lnGamma((v+1)/2)-(Math.log(Math.PI*v))/2-Functions.lnGamma(v/2)),(new MulltiplyDoubleNode(new DoubleNode((v+1)/2), new LnDoubleNode(new AddDoubleNode(new DoubleNode(1),new DivideDoubleNode(new MulltiplyDoubleNode(this.second, this.second), new DoubleNode(v))))))), false, 0, 0).simplify().derivative(nodeNumber);
		else
			return new DoubleNode(Double.NaN);
	}

	@Override
	public DoubleCalculationTreeNode simplify()
	{
		DoubleCalculationTreeNode firstNew = first.simplify();
		DoubleCalculationTreeNode secondNew = second.simplify();
		// Folding requires both simplified arguments to be constants, and the coordinates passed
		// to result then have no effect.
		if (firstNew.isDoubleNode()&&secondNew.isDoubleNode())
			return new DoubleNode(this.result(0,0,0));
		else
			return new PdfTDoubleNode(firstNew,secondNew);
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode,
			DoubleCalculationTreeNode constantCoeffNode) 
	{
		return new PdfTDoubleNode(this.first.injectNodes(xNode, yNode, constantCoeffNode),this.second.injectNodes(xNode, yNode, constantCoeffNode));
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new PdfTDoubleNode(this.first.clone(),this.second.clone());
	}

}
