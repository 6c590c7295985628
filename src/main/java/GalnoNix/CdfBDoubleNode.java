/*
 * Wraps Functions.binomialCdf over three child expressions inside a double calculation tree,
 * passing false as its fourth argument. It has no symbolic derivative, and simplify folds it to a
 * number only when all three children become constants. clone and injectNodes copy or substitute
 * into every child.
 */
package GalnoNix;

import JalteLio.Functions;

public class CdfBDoubleNode extends DoubleCalculationTreeNode {

	/**
	 * first, second and third are passed to binomialCdf as its first three arguments, in this
	 * order.
	 */
	DoubleCalculationTreeNode first;
	DoubleCalculationTreeNode second;
	DoubleCalculationTreeNode third;
	
	public CdfBDoubleNode(DoubleCalculationTreeNode firstNode,
			DoubleCalculationTreeNode secondNode,
			DoubleCalculationTreeNode thirdNode) {
		this.first = firstNode;
		this.second = secondNode;
		this.third = thirdNode;
	}
	
	@Override
	public double result(double x, double y, double z) {
		return Functions.binomialCdf(first.result(x, y, z), second.result(x, y, z),
				third.result(x, y, z), false);
	}

	@Override
	public DoubleCalculationTreeNode derivative(int order) {
		return new DoubleNode(Double.NaN); //no derivative
	}

	@Override
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode node1 = first.simplify();
		DoubleCalculationTreeNode node2 = second.simplify();
		DoubleCalculationTreeNode node3 = third.simplify();
		if (node1.isDoubleNode() &&
				node2.isDoubleNode() && node3.isDoubleNode()) {
			// result ignores its arguments here because every child is constant, and the value is
			// computed from the original children, not the simplified ones.
			return new DoubleNode(result(0,0,0));
		} else {
			return new CdfBDoubleNode(node1, node2, node3);
		}
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x,
			DoubleCalculationTreeNode y, DoubleCalculationTreeNode z) {
		return new CdfBDoubleNode(
				first.injectNodes(x, y, z),
				second.injectNodes(x, y, z),
				third.injectNodes(x, y, z));
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new CdfBDoubleNode(
				first.clone(),
				second.clone(),
				third.clone());
	}

}
