/*
 * Evaluates a Lambert W branch of the right child's value, with the left child's value (0 or -1)
 * choosing the branch. It picks a starting guess and refines it with a fixed number of Halley
 * steps. simplify folds constant pairs, and derivative needs a constant branch selector.
 */
package GalnoNix;

public class LambertWDoubleNode extends DoubleCalculationTreeNode {

	private DoubleCalculationTreeNode left, right;

	public LambertWDoubleNode(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right) {
		this.left = left;
		this.right = right;
	}

	@Override
	public double result(double a, double b, double c) {
		int iter;
		double maxError;
		double q, t, w;
		// Used only as the Halley iteration count: 30 steps each call, with no convergence test.
		maxError = 30;
		double l = left.result(a, b, c);
		double r = right.result(a, b, c);
		// Shared start term for both branches; it is NaN when E*r + 1 is negative.
		q = Math.sqrt(2 * (Math.E * r + 1));

		/* special cases */
		if (l == 0) {
			if (r == -1 / Math.E)
				return -1;
			// Later checks overwrite this guess in order; for r = 0.5 the log start is NaN, the
			// series below replaces it and the Pade form then replaces that.
			w = Math.log(r) - Math.log(Math.log(r));/* initial point */

			if (Math.abs(r + 0.36787944117144233) <= 1.2)
				w = q - 1 - 0.3333333333333333 * q * q + 0.1527777777777778 * q * q * q;/* initial approx. */
			if (r >= 0.0 && r < 1.0)
				w = 0.35173371 * (0.1237166 + 7.061302897 * r) / (2 + 0.827184 * (1 + 2 * r));/* Pade approximation */
			if (r == 1)
				w = 0.567143290409783;/* omega constant W(1) */
			for (iter = 0; iter < maxError; iter++) /* Halley iteration */
			{
				t = Math.exp(w) * w - r;
				w -= t / (Math.exp(w) * (w + 1) - (w + 2) * t / (2 * w + 2));
			}
			return w;
		}
		// Any selector other than 0 or -1, or r outside (-1, 0) on this branch, gives NaN.
		if (l == -1) {
			if (r > -1.0 && r < 0) {
				w = -1 - q - 0.3333333333333333 * q * q - 0.1527777777777778 * q * q * q;/* initial approx. */
				for (iter = 0; iter < maxError; iter++) /* Halley iteration */
				{
					t = Math.exp(w) * w - r;
					w -= t / (Math.exp(w) * (w + 1) - (w + 2) * t / (2 * w + 2));
				}
				return w;
			}
			return Double.NaN;
		}
		return Double.NaN;
	}

	@Override
	public DoubleCalculationTreeNode derivative(int whichDerivative) {
		// With a constant branch the chain rule gives right' / (right + e^W(right)); a variable
		// selector yields a NaN constant.
		if (left.isDoubleNode()) {
			return new MulltiplyDoubleNode(right.derivative(whichDerivative),
					new DivideDoubleNode(new DoubleNode(1.0),
							new AddDoubleNode(right, new PowerDoubleNode(new DoubleNode(Math.E), new LambertWDoubleNode(left, right), false, 0.0, 0.0))));
		}
		return new DoubleNode(Double.NaN);
	}

	@Override
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode left = this.left.simplify();
		DoubleCalculationTreeNode right = this.right.simplify();
		if (left.isDoubleNode() && right.isDoubleNode()) {
			return new DoubleNode(result(0.0, 0.0, 0.0));
		} else {
			return new LambertWDoubleNode(left, right);
		}
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new LambertWDoubleNode(left.clone(), right.clone());
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode leftN, DoubleCalculationTreeNode rightNodeString,
			DoubleCalculationTreeNode doubleParameterN) {
		return new LambertWDoubleNode(left.injectNodes(leftN, rightNodeString, doubleParameterN), right.injectNodes(leftN, rightNodeString, doubleParameterN));
	}

}
