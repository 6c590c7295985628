/*
 * Base-10 logarithm node: result applies Math.log10 to the child, and derivative builds child' /
 * (child · ln 10) inside a LogDoubleDerivativeNode so negative arguments give NaN.
 */
package GalnoNix;

public class LogDoubleNode extends DoubleCalculationTreeNode {

	private DoubleCalculationTreeNode log;

	public LogDoubleNode(DoubleCalculationTreeNode log) {
		this.log = log;
	}

	@Override
	public double result(double realIn, double imaginaryIn, double realOnly) {
		return Math.log10(log.result(realIn, imaginaryIn, realOnly));
	}

	@Override
	public DoubleCalculationTreeNode derivative(int whichDerivative) {
		// For log10(x) at x = 10 this is 1 / (10 · 2.3026) ≈ 0.0434; ln 10 stays an LnDoubleNode
		// over the constant 10 rather than a number.
		return new LogDoubleDerivativeNode(log, new MulltiplyDoubleNode(log.derivative(whichDerivative),
				new DivideDoubleNode(new DoubleNode(1.0), new MulltiplyDoubleNode(log, new LnDoubleNode(new DoubleNode(10.0))))));
	}

	@Override
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode log = this.log.simplify();
		if (log.isDoubleNode()) {
			return new DoubleNode(result(0.0, 0.0, 0.0));
		}
		return new LogDoubleNode(log);
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new LogDoubleNode(log.clone());
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right,
			DoubleCalculationTreeNode leftNodeString) {
		return new LogDoubleNode(log.injectNodes(left, right, leftNodeString));
	}

}
