/*
 * Wraps Functions.logNormalPdf as a tree node with three argument subtrees evaluated at a shared
 * point. simplify folds it to a constant when all arguments are constant. derivative requires the
 * first two arguments to be constant and rebuilds the density as an explicit expression in the
 * third, whose derivative is wrapped by Domain0toInfDoubleDerivativeNode.
 */
package GalnoNix;

import JalteLio.Functions;

public class PdfLNDoubleNode extends DoubleCalculationTreeNode
{
	/**
	 * In derivative, first is the mean m of ln(third), second is s, and third is the variable.
	 */
	DoubleCalculationTreeNode first,second, third;
	public PdfLNDoubleNode(DoubleCalculationTreeNode first,DoubleCalculationTreeNode second,DoubleCalculationTreeNode third)
	{
		this.first = first;
		this.second = second;
		this.third = third;
	}
	
	@Override
	public double result(double x, double y, double z) 
	{
		return Functions.logNormalPdf(first.result(x, y, z), second.result(x, y, z), third.result(x, y, z));
	}

	@Override
	public DoubleCalculationTreeNode derivative(int nodeNumber) 
	{
		// m and s are evaluated at the origin before the check, and they only matter when both
		// arguments turn out to be constants.
		double m = this.first.result(0, 0, 0);
		double s= this.second.result(0, 0, 0);
		// A non-constant m or s makes the derivative a NaN constant, since the rebuilt expression
		// embeds both as fixed numbers.
		if (!this.first.isDoubleNode()||!this.second.isDoubleNode())
			return new DoubleNode(Double.NaN);
		else
			return new Domain0toInfDoubleDerivativeNode(this.third,new MulltiplyDoubleNode(new DivideDoubleNode(new DoubleNode(1),new MulltiplyDoubleNode(new DoubleNode(Math.sqrt(2*Math.PI*s)), this.third)),new PowerDoubleNode(new DoubleNode(Math.E),new DivideDoubleNode(new PowerDoubleNode(new SubtractDoubleNode(new LnDoubleNode(this.third),new DoubleNode(m)),new DoubleNode(2), false, 0, 0),new DoubleNode(-2*s)), false, 0, 0)).simplify().derivative(nodeNumber));
	}

	@Override
	public DoubleCalculationTreeNode simplify()
	{
		DoubleCalculationTreeNode firstNew = first.simplify();
		DoubleCalculationTreeNode secondNew = second.simplify();
		DoubleCalculationTreeNode thirdNew = third.simplify();
		// All three arguments must simplify to constants before the node is replaced by its value
		// at (0,0,0).
		if (firstNew.isDoubleNode()&&secondNew.isDoubleNode()&&thirdNew.isDoubleNode())
			return new DoubleNode(this.result(0,0,0));
		else
			return new PdfLNDoubleNode(firstNew,secondNew,thirdNew);
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode,
			DoubleCalculationTreeNode constantCoeffNode) 
	{
		return new PdfLNDoubleNode(this.first.injectNodes(xNode, yNode, constantCoeffNode),this.second.injectNodes(xNode, yNode, constantCoeffNode),this.third.injectNodes(xNode, yNode, constantCoeffNode));
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new PdfLNDoubleNode(this.first.clone(),this.second.clone(),this.third.clone());
	}

}
