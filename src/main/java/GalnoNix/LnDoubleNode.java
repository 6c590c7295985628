/*
 * Natural logarithm node: result applies Math.log to the child, and derivative wraps child' ·
 * 1/child in a LogDoubleDerivativeNode that returns NaN wherever the child is negative.
 */
package GalnoNix;

public class LnDoubleNode extends DoubleCalculationTreeNode {

	private DoubleCalculationTreeNode ln;

	public LnDoubleNode(DoubleCalculationTreeNode ln) {
		this.ln = ln;
	}

	@Override
	public double result(double realIn, double imaginaryIn, double realOnly) {
		// Math.log gives NaN for negative input and -Infinity at 0.
		return Math.log(ln.result(realIn, imaginaryIn, realOnly));
	}

	@Override
	public DoubleCalculationTreeNode derivative(int whichDerivative) {
		// For ln(x) at x = 2 this gives 1 · 1/2 = 0.5; at x = -1 the wrapper returns NaN instead.
		return new LogDoubleDerivativeNode(ln,
				new MulltiplyDoubleNode(ln.derivative(whichDerivative), new DivideDoubleNode(new DoubleNode(1.0), ln)));
	}

	@Override
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode ln = this.ln.simplify();
		if (ln.isDoubleNode()) {
			return new DoubleNode(result(0.0, 0.0, 0.0));
		}
		return new LnDoubleNode(ln);
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new LnDoubleNode(ln.clone());
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right,
			DoubleCalculationTreeNode leftNodeString) {
		return new LnDoubleNode(ln.injectNodes(left, right, leftNodeString));
	}


}
