/*
 * Wraps Functions.gammaPdf as a calculation-tree node with three argument subtrees, each evaluated
 * at the same point before the call. simplify collapses the node to a constant once every argument
 * is constant. derivative needs the first two arguments to be constant and rewrites the density as
 * an explicit exponential expression in the third before differentiating it.
 */
package GalnoNix;

import JalteLio.Functions;

public class PdfGaDoubleNode extends DoubleCalculationTreeNode
{
	/**
	 * derivative reads first as k and second as th, both fixed numbers, and treats third as the
	 * variable of the density.
	 */
	DoubleCalculationTreeNode first,second, third;
	public PdfGaDoubleNode(DoubleCalculationTreeNode first,DoubleCalculationTreeNode second,DoubleCalculationTreeNode third)
	{
		this.first = first;
		this.second = second;
		this.third = third;
	}
	
	@Override
	public double result(double x, double y, double z) 
	{
		return Functions.gammaPdf(first.result(x, y, z), second.result(x, y, z), third.result(x, y, z));
	}

	@Override
	public DoubleCalculationTreeNode derivative(int nodeNumber) 
	{
		// Both values are read at the origin before the constancy check, but they are only used
		// when both arguments are constant nodes.
		double k = this.first.result(0, 0, 0);
		double th= this.second.result(0, 0, 0);
		// Builds e^(k·ln th − lnGamma(k) + (k−1)·ln(third) − th·third), simplifies it,
		// differentiates it by nodeNumber, and hands third plus that derivative to
		// Domain0toInfDoubleDerivativeNode; a non-constant parameter yields a NaN constant
		// instead.
		if (this.first.isDoubleNode()&&this.second.isDoubleNode())
			return new Domain0toInfDoubleDerivativeNode(this.third, new PowerDoubleNode(new DoubleNode(Math.E), new SubtractDoubleNode(new AddDoubleNode(new DoubleNode(Math.log(th)*k-Functions.lnGamma(k)), new MulltiplyDoubleNode(new DoubleNode(k-1), new LnDoubleNode(this.third))), new MulltiplyDoubleNode(new DoubleNode(th), this.third)), false, 0, 0).simplify().derivative(nodeNumber));
		else
			return new DoubleNode(Double.NaN);
	}

	@Override
	public DoubleCalculationTreeNode simplify() 
	{
		DoubleCalculationTreeNode firstNew = first.simplify();
		DoubleCalculationTreeNode secondNew = second.simplify();
		DoubleCalculationTreeNode thirdNew = third.simplify();
		// Once every argument is a constant, the coordinates given to result cannot change the
		// value, so (0,0,0) is used to fold the node.
		if (firstNew.isDoubleNode()&&secondNew.isDoubleNode()&&thirdNew.isDoubleNode())
			return new DoubleNode(this.result(0,0,0));
		else
			return new PdfGaDoubleNode(firstNew,secondNew,thirdNew);
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode,
			DoubleCalculationTreeNode values) 
	{
		return new PdfGaDoubleNode(this.first.injectNodes(xNode, yNode, values),this.second.injectNodes(xNode, yNode, values),this.third.injectNodes(xNode, yNode, values));
	}

	@Override
	public DoubleCalculationTreeNode clone() 
	{
		return new PdfGaDoubleNode(this.first.clone(),this.second.clone(),this.third.clone());
	}

}
