/*
 * Wraps Functions.x2pdf as a tree node with two argument subtrees, the first passed as k and the
 * second as the point. simplify folds it when both are constant. derivative needs k to be constant
 * and differentiates an explicit exponential expression in the second argument, wrapping the
 * result with Domain0toInfDoubleDerivativeNode.
 */
package GalnoNix;

import JalteLio.Functions;

public class PdfXDoubleNode extends DoubleCalculationTreeNode
{
	/**
	 * derivative treats first as the fixed number k and second as the variable.
	 */
	DoubleCalculationTreeNode first,second;
	public PdfXDoubleNode(DoubleCalculationTreeNode first,DoubleCalculationTreeNode second)
	{
		this.first = first;
		this.second = second;
	}
	
	@Override
	public double result(double x, double y, double z) 
	{
		return Functions.x2pdf(first.result(x, y, z), second.result(x, y, z));
	}

	@Override
	public DoubleCalculationTreeNode derivative(int nodeNumber) 
	{
		// k is evaluated at the origin before the check and used only when first is a constant
		// node.
		double k = this.first.result(0, 0, 0);
		if (this.first.isDoubleNode())
			return new Domain0toInfDoubleDerivativeNode(this.second, new PowerDoubleNode(new DoubleNode(Math.E), new SubtractDoubleNode(new AddDoubleNode(new DoubleNode((-k/2)*Math.log(2)-Functions.lnGamma(k/2)),new MulltiplyDoubleNode(new DoubleNode(k/2-1), new LnDoubleNode(this.second))),new DivideDoubleNode(this.second, new DoubleNode(2))), false, 0, 0).simplify().derivative(nodeNumber));
		else
			return new DoubleNode(Double.NaN);
	}

	@Override
	public DoubleCalculationTreeNode simplify() 
	{ 
		DoubleCalculationTreeNode firstNew = first.simplify();
		DoubleCalculationTreeNode secondNew = second.simplify();
		// Both arguments must simplify to constants before folding, and the point passed to result
		// is then irrelevant.
		if (firstNew.isDoubleNode()&&secondNew.isDoubleNode())
			return new DoubleNode(this.result(0,0,0));
		else
			return new PdfXDoubleNode(firstNew,secondNew);
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode,
			DoubleCalculationTreeNode constantCoeffNode)
	{
		return new PdfXDoubleNode(this.first.injectNodes(xNode, yNode, constantCoeffNode),this.second.injectNodes(xNode, yNode, constantCoeffNode));
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new PdfXDoubleNode(this.first.clone(),this.second.clone());
	}

}
