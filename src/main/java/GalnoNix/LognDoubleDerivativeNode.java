/*
 * Derivative guard with two checked expressions: result returns logDerivative's value only when
 * neither n nor log evaluates negative, and NaN otherwise. Differentiation keeps both guards and
 * transforms only the derivative part.
 */
package GalnoNix;

public class LognDoubleDerivativeNode extends DoubleCalculationTreeNode{
	
	/**
	 * Unlike the other two fields, this one has package access.
	 */
	DoubleCalculationTreeNode n;
	private DoubleCalculationTreeNode log;
	private DoubleCalculationTreeNode logDerivative;
	
	public LognDoubleDerivativeNode(DoubleCalculationTreeNode n, DoubleCalculationTreeNode log, DoubleCalculationTreeNode logDerivative){
		this.n = n;
		this.log = log;
		this.logDerivative = logDerivative;
	}
	
	@Override public double result(double a, double b, double c) {
		double d = n.result(a,b,c);
		// n is evaluated first, then log; either value below 0 gives NaN, but NaN values pass.
		if (log.result(a, b, c) < 0 || d < 0) {
			return Double.NaN;
		}
		return logDerivative.result(a, b, c);
	}

	@Override public DoubleCalculationTreeNode derivative(int variable) {
		return new LognDoubleDerivativeNode(n,log,logDerivative.derivative(variable));
	}

	@Override public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode deri =logDerivative.simplify();
		// n and the derivative are simplified, while log is carried over unchanged.
		DoubleCalculationTreeNode nSimp = n.simplify();
		return new LognDoubleDerivativeNode(nSimp,log,deri);
		
	}

	@Override public DoubleCalculationTreeNode clone() {
		return new LognDoubleDerivativeNode(n.clone(),log.clone(),logDerivative.clone());
	}

	@Override public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode a, DoubleCalculationTreeNode b,
			DoubleCalculationTreeNode c) {
		return new LognDoubleDerivativeNode(n.injectNodes(a, b, c), log.injectNodes(a, b, c), logDerivative.injectNodes(a, b, c));
	}
}
