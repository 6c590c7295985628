/*
 * Derivative of a maximum, chosen at each evaluation: the larger of left and right decides whether
 * leftDeriv or rightDeriv is returned, and a tie gives NaN. Further differentiation keeps left and
 * right and differentiates both branches.
 */
package GalnoNix;

public class MaxValDoubleDerivativeNode extends DoubleCalculationTreeNode{

	private DoubleCalculationTreeNode left;
	private DoubleCalculationTreeNode right;
	private DoubleCalculationTreeNode leftDeriv;
	private DoubleCalculationTreeNode rightDeriv;
	
	
	public MaxValDoubleDerivativeNode(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right,DoubleCalculationTreeNode leftDeriv, DoubleCalculationTreeNode rightDeriv) {
		this.left = left;
		this.right = right;
		this.leftDeriv = leftDeriv;
		this.rightDeriv = rightDeriv;
	}
	
	@Override public double result(double a, double b, double c) {
		// left and right are computed again for the second comparison; equal values such as 2 and
		// 2, or any NaN, fail both tests and give NaN.
		if (left.result(a, b, c) > right.result(a, b, c)) {
			return leftDeriv.result(a, b, c);
		}
		if (right.result(a, b, c) > left.result(a, b, c)) {
			return rightDeriv.result(a, b, c);
		}
		return Double.NaN;
	}

	@Override public DoubleCalculationTreeNode derivative(int variable) {
		return new MaxValDoubleDerivativeNode(left, right,leftDeriv.derivative(variable), rightDeriv.derivative(variable));
	}

	@Override public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode leftDeri = leftDeriv.simplify();
		DoubleCalculationTreeNode rightDeri = rightDeriv.simplify();
		// && short-circuits, so left and right are simplified only after both derivatives prove
		// constant; the rebuilt node keeps the unsimplified left and right.
		if (leftDeri.isDoubleNode() && rightDeri.isDoubleNode() && left.simplify().isDoubleNode() && right.simplify().isDoubleNode()) {
			return new DoubleNode(result(0,0,0));
		}else {
			return new MaxValDoubleDerivativeNode(left, right, leftDeri, rightDeri);
		}
	}

	@Override public DoubleCalculationTreeNode clone() {
		return new MaxValDoubleDerivativeNode(left.clone(),right.clone(),leftDeriv.clone(),rightDeriv.clone());
	}

	@Override public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode a, DoubleCalculationTreeNode b,
			DoubleCalculationTreeNode c) {
		return new MaxValDoubleDerivativeNode(left.injectNodes(a, b, c), right.injectNodes(a, b, c), leftDeriv.injectNodes(a, b, c), rightDeriv.injectNodes(a, b, c));
	}

}
