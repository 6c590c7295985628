package GalnoNix;

public class LognDoubleNode extends DoubleCalculationTreeNode {

	private DoubleCalculationTreeNode base;
	private DoubleCalculationTreeNode n;

	public LognDoubleNode(DoubleCalculationTreeNode base, DoubleCalculationTreeNode n) {
		this.base = base;
		this.n = n;
	}

	@Override
	public double result(double a, double b, double c) {
		// Change of base: ln(n)/ln(base), e.g. base 2 and n 8 give 3. A base of 1 divides by zero.
		return Math.log(n.result(a, b, c)) / Math.log(base.result(a, b, c));
	}

	@Override
	public DoubleCalculationTreeNode derivative(int variable) {
		// n'/(n ln(base)) - base'·log_base(n)/(base ln(base)), so a base that depends on the
		// variable is differentiated too. base fills the derivative node's n slot and n its log
		// slot, so either being negative gives NaN.
		return new LognDoubleDerivativeNode(base, n, new SubtractDoubleNode(new MulltiplyDoubleNode(n.derivative(variable),
				new DivideDoubleNode(new DoubleNode(1.0), new MulltiplyDoubleNode(n, new LnDoubleNode(base)))),
				new MulltiplyDoubleNode(base.derivative(variable), new DivideDoubleNode(this,
				new MulltiplyDoubleNode(base, new LnDoubleNode(base))))));
	}

	@Override
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode base = this.base.simplify();
		DoubleCalculationTreeNode n = this.n.simplify();
		if (base.isDoubleNode() && n.isDoubleNode()) {
			return new DoubleNode(result(0.0, 0.0, 0.0));
		} else {
			return new LognDoubleNode(base, n);
		}
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new LognDoubleNode(base.clone(), n.clone());
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right,
			DoubleCalculationTreeNode leftNodeString) {
		return new LognDoubleNode(base.injectNodes(left, right, leftNodeString), n.injectNodes(left, right, leftNodeString));
	}
}
