/*
 * Node for the Euclidean length sqrt(l² + r²) of two child values, negated when negR is set. Its
 * derivative is not written out by hand: it is built as the square root of left*left +
 * right*right, and that node's own simplify and derivative do the work.
 */
package GalnoNix;

public class HypotDoubleNode extends DoubleCalculationTreeNode {
	private DoubleCalculationTreeNode left;
	private DoubleCalculationTreeNode right;
	private boolean negR;

	public HypotDoubleNode(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right, boolean negR) {
		this.left = left;
		this.right = right;
		this.negR = negR;
	}

	@Override
	public double result(double realIn, double imaginaryIn, double realOnly) {
		// Math.hypot avoids overflow in the squares; with left 3 and right 4 the result is 5, or
		// -5 when negR is set.
		if (negR) {
			return -Math.hypot(left.result(realIn, imaginaryIn, realOnly), right.result(realIn, imaginaryIn, realOnly));
		}
		return Math.hypot(left.result(realIn, imaginaryIn, realOnly), right.result(realIn, imaginaryIn, realOnly));

	}

	@Override
	public DoubleCalculationTreeNode derivative(int whichDerivative) {
		// The negated case wraps the same expansion in a product with -1, so negR carries into the
		// derivative.
		if (negR) {
			return new MulltiplyDoubleNode(new DoubleNode(-1.0),
					new SquareRootDoubleNode(new AddDoubleNode(new MulltiplyDoubleNode(left, left), new MulltiplyDoubleNode(right, right))).simplify().derivative(whichDerivative));
		}
		return new SquareRootDoubleNode(new AddDoubleNode(new MulltiplyDoubleNode(left, left), new MulltiplyDoubleNode(right, right))).simplify().derivative(whichDerivative);
	}

	@Override
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode left = this.left.simplify();
		DoubleCalculationTreeNode right = this.right.simplify();
		// Folds only when both simplified children are constants; result then reads the original
		// fields at (0, 0, 0).
		if (left.isDoubleNode() && right.isDoubleNode()) {
			return new DoubleNode(result(0.0, 0.0, 0.0));
		} else {
			return new HypotDoubleNode(left, right, negR);
		}
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new HypotDoubleNode(left.clone(), right.clone(), negR);
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode leftN, DoubleCalculationTreeNode rightN,
			DoubleCalculationTreeNode doubleParameterN) {
		return new HypotDoubleNode(left.injectNodes(leftN, rightN, doubleParameterN), right.injectNodes(leftN, rightN, doubleParameterN), negR);
	}

}
