/*
 * Wraps Functions.weibullPdf as a tree node with three argument subtrees evaluated at a shared
 * point. simplify folds it to a constant when all arguments are constant. derivative needs the
 * first two arguments to be constant, rewrites the density as an exponential in the third, and
 * wraps the resulting derivative with Domain0toInfDoubleDerivativeNode together with third.
 */
package GalnoNix;

import JalteLio.Functions;

public class PdfWDoubleNode extends DoubleCalculationTreeNode
{
	/**
	 * In derivative, first is b, which divides the variable, second is the exponent k, and third
	 * is the variable.
	 */
	DoubleCalculationTreeNode first,second, third;
	public PdfWDoubleNode(DoubleCalculationTreeNode first,DoubleCalculationTreeNode second,DoubleCalculationTreeNode third)
	{
		this.first = first;
		this.second = second;
		this.third = third;
	}
	
	@Override
	public double result(double x, double y, double z) 
	{
		return Functions.weibullPdf(first.result(x, y, z), second.result(x, y, z), third.result(x, y, z));
	}

	@Override
	public DoubleCalculationTreeNode derivative(int nodeNumber) 
	{
		// b and k are read at the origin before the check and used only when both arguments are
		// constants.
		double b = this.first.result(0, 0, 0);
		double k= this.second.result(0, 0, 0);
		if (this.first.isDoubleNode()&&this.second.isDoubleNode())
			return new Domain0toInfDoubleDerivativeNode(this.third, new PowerDoubleNode(new DoubleNode(Math.E), new SubtractDoubleNode(new AddDoubleNode(new DoubleNode(Math.log(k/b)), new MulltiplyDoubleNode(new DoubleNode(k-1),new LnDoubleNode(new DivideDoubleNode(this.third, new DoubleNode(b))))),new PowerDoubleNode(new DivideDoubleNode(this.third,new DoubleNode(b)),new DoubleNode(k), false, 0, 0)), false, 0, 0).simplify().derivative(nodeNumber));
		else
			return new DoubleNode(Double.NaN);
	}

	@Override
	public DoubleCalculationTreeNode simplify() 
	{
		DoubleCalculationTreeNode firstNew = first.simplify();
		DoubleCalculationTreeNode secondNew = second.simplify();
		DoubleCalculationTreeNode thirdNew = third.simplify();
		// Only when all three simplified arguments are constants is the node replaced by its value
		// at (0,0,0).
		if (firstNew.isDoubleNode()&&secondNew.isDoubleNode()&&thirdNew.isDoubleNode())
			return new DoubleNode(this.result(0,0,0));
		else
			return new PdfWDoubleNode(firstNew,secondNew,thirdNew);
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode,
			DoubleCalculationTreeNode constantCoeffNode)
	{
		return new PdfWDoubleNode(this.first.injectNodes(xNode, yNode, constantCoeffNode),this.second.injectNodes(xNode, yNode, constantCoeffNode),this.third.injectNodes(xNode, yNode, constantCoeffNode));
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new PdfWDoubleNode(this.first.clone(),this.second.clone(),this.third.clone());
	}

}
