/*
 * Wraps Functions.normalPdf as a tree node with three argument subtrees evaluated at a shared
 * point. simplify collapses it to a constant when all arguments are constant. derivative needs
 * constant mean and variance and differentiates an explicit Gaussian expression in the third
 * argument; unlike the bounded densities, the result is not wrapped in a domain node.
 */
package GalnoNix;

import JalteLio.Functions;

public class PdfNDoubleNode extends DoubleCalculationTreeNode
{
	/**
	 * In derivative, first is the mean m, second is the variance v (it appears directly under the
	 * square root), and third is the variable.
	 */
	DoubleCalculationTreeNode first,second, third;
	public PdfNDoubleNode(DoubleCalculationTreeNode first,DoubleCalculationTreeNode second,DoubleCalculationTreeNode third)
	{
		this.first = first;
		this.second = second;
		this.third = third;
	}
	
	@Override
	public double result(double x, double y, double z) 
	{
		return Functions.normalPdf(first.result(x, y, z), second.result(x, y, z), third.result(x, y, z));
	}

	@Override
	public DoubleCalculationTreeNode derivative(int nodeNumber) 
	{
		// Both parameters are evaluated at the origin before the check, and their values are used
		// only when both are constant nodes.
		double m = this.first.result(0, 0, 0);
		double v= this.second.result(0, 0, 0);
		// If either parameter depends on the variables, the method returns a NaN constant rather
		// than an expression.
		if (!this.first.isDoubleNode()||!this.second.isDoubleNode())
			return new DoubleNode(Double.NaN);
		else
			return new MulltiplyDoubleNode(new DoubleNode(1/Math.sqrt(2*Math.PI*v)), new PowerDoubleNode(new DoubleNode(Math.E), new MulltiplyDoubleNode(new DoubleNode(-1), new DivideDoubleNode(new PowerDoubleNode(new SubtractDoubleNode(this.third,new DoubleNode(m)),new DoubleNode(2), false, 0, 0),new DoubleNode(v*2))), false, 0, 0)).simplify().derivative(nodeNumber);
	}

	@Override
	public DoubleCalculationTreeNode simplify()
	{
		DoubleCalculationTreeNode firstNew = first.simplify();
		DoubleCalculationTreeNode secondNew = second.simplify();
		DoubleCalculationTreeNode thirdNew = third.simplify();
		// The value is folded only when all three simplified arguments are constants, so the point
		// passed to result does not matter.
		if (firstNew.isDoubleNode()&&secondNew.isDoubleNode()&&thirdNew.isDoubleNode())
			return new DoubleNode(this.result(0,0,0));
		else
			return new PdfNDoubleNode(firstNew,secondNew,thirdNew);
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode,
			DoubleCalculationTreeNode values) 
	{
		return new PdfNDoubleNode(this.first.injectNodes(xNode, yNode, values),this.second.injectNodes(xNode, yNode, values),this.third.injectNodes(xNode, yNode, values));
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new PdfNDoubleNode(this.first.clone(),this.second.clone(),this.third.clone());
	}

}
