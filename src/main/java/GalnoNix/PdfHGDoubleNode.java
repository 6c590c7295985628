/*
 * Wraps Functions.hyperGeometricPdf as a tree node with four argument subtrees, passed in order
 * after each is evaluated at the same (x, y, z). The node folds to a constant when all four
 * simplify to constants, and it has no symbolic derivative.
 */
package GalnoNix;

import JalteLio.Functions;

public class PdfHGDoubleNode extends DoubleCalculationTreeNode
{
	/**
	 * The four arguments go to hyperGeometricPdf in declaration order, and no argument is singled
	 * out as the variable.
	 */
	DoubleCalculationTreeNode first,second, third, fourth;
	public PdfHGDoubleNode(DoubleCalculationTreeNode first,DoubleCalculationTreeNode second,DoubleCalculationTreeNode third,DoubleCalculationTreeNode fourth)
	{
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
	}
	
	@Override
	public double result(double x, double y, double z) 
	{
		return Functions.hyperGeometricPdf(first.result(x, y, z), second.result(x, y, z), third.result(x, y, z), fourth.result(x, y, z));
	}

	@Override
	public DoubleCalculationTreeNode derivative(int nodeNumber) 
	{
		// No derivative expression is built; every nodeNumber gets a NaN constant.
		return new DoubleNode(Double.NaN);
	}

	@Override
	public DoubleCalculationTreeNode simplify()
	{
		DoubleCalculationTreeNode firstNew = first.simplify();
		DoubleCalculationTreeNode secondNew = second.simplify();
		DoubleCalculationTreeNode thirdNew = third.simplify();
		DoubleCalculationTreeNode fourthNew = fourth.simplify();
		// Each argument is simplified first so that nested constant expressions count as
		// constants, and only when all four are constant is the node replaced by its value.
		if (firstNew.isDoubleNode()&&secondNew.isDoubleNode()&&thirdNew.isDoubleNode()&&fourthNew.isDoubleNode())
			return new DoubleNode(this.result(0,0,0));
		else
			return new PdfHGDoubleNode(firstNew,secondNew,thirdNew,fourthNew);
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode,
			DoubleCalculationTreeNode constantCoeffNode) 
	{
		// A new node is returned whose four arguments are each rebuilt by their own injectNodes
		// with the same three nodes, so this node stays unchanged.
		return new PdfHGDoubleNode(this.first.injectNodes(xNode, yNode, constantCoeffNode),this.second.injectNodes(xNode, yNode, constantCoeffNode),this.third.injectNodes(xNode, yNode, constantCoeffNode),this.fourth.injectNodes(xNode, yNode, constantCoeffNode));
	}

	@Override
	public DoubleCalculationTreeNode clone() 
	{
		return new PdfHGDoubleNode(this.first.clone(),this.second.clone(),this.third.clone(),this.fourth.clone());
	}

}
