/*
 * Wraps Functions.betaCdf over three child expressions, with false as its fourth argument. A
 * derivative exists only with respect to the third operand: when the first two are constant nodes,
 * it applies the chain rule with PdfBeDoubleNode as the density.
 */
package GalnoNix;

import JalteLio.Functions;

public class CdfBeDoubleNode extends DoubleCalculationTreeNode {

	DoubleCalculationTreeNode first;
	DoubleCalculationTreeNode second;
	DoubleCalculationTreeNode third;
	
	public CdfBeDoubleNode(DoubleCalculationTreeNode firstNode,
			DoubleCalculationTreeNode secondNode,
			DoubleCalculationTreeNode thirdNode) {
		this.first = firstNode;
		this.second = secondNode;
		this.third = thirdNode;
	}
	
	@Override
	public double result(double x, double y, double z) {
		return Functions.betaCdf(first.result(x, y, z), second.result(x, y, z),
				third.result(x, y, z), false);
	}

	@Override
	public DoubleCalculationTreeNode derivative(int order) {
		// The test runs on the children as stored, so constant sub-expressions count only if they
		// are DoubleNode instances, as simplify produces for folded constants; otherwise the
		// result is a NaN constant.
		if (first.isDoubleNode() && second.isDoubleNode()) {
			return new MulltiplyDoubleNode(third.derivative(order),
					new PdfBeDoubleNode(first, second, third));
		}
		return new DoubleNode(Double.NaN); //no derivative
	}

	@Override
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode node1 = first.simplify();
		DoubleCalculationTreeNode node2 = second.simplify();
		DoubleCalculationTreeNode node3 = third.simplify();
		if (node1.isDoubleNode() &&
				node2.isDoubleNode() && node3.isDoubleNode()) {
			return new DoubleNode(result(0,0,0));
		} else {
			return new CdfBeDoubleNode(node1, node2, node3);
		}
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x,
			DoubleCalculationTreeNode y, DoubleCalculationTreeNode z) {
		return new CdfBeDoubleNode(
				first.injectNodes(x, y, z),
				second.injectNodes(x, y, z),
				third.injectNodes(x, y, z));
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new CdfBeDoubleNode(
				first.clone(),
				second.clone(),
				third.clone());
	}

}
