/*
 * Wraps the derivative tree of an arctanh node together with the original argument, so the
 * derivative evaluates to NaN outside the open interval (-1, 1). Differentiating or simplifying
 * keeps the guard argument unchanged and transforms only the derivative part.
 */
package GalnoNix;

public class ArcTanhDoubleDerivativeNode extends DoubleCalculationTreeNode {

	private DoubleCalculationTreeNode arcTanh;
	private DoubleCalculationTreeNode arcTanhDerivative;

	public ArcTanhDoubleDerivativeNode(DoubleCalculationTreeNode node,
			DoubleCalculationTreeNode derivative) {
		this.arcTanh = node;
		this.arcTanhDerivative = derivative;
	}
	
	@Override
	public double result(double x, double y, double z) {
		double arcTanhValue = arcTanh.result(x, y, z);
		// A value of 0.5 passes and returns the inner derivative, while 1 or NaN fails the test
		// and gives NaN.
		if (Math.abs(arcTanhValue) < 1) {
			return arcTanhDerivative.result(x, y, z);
		}
		return Double.NaN;
	}

	@Override
	public DoubleCalculationTreeNode derivative(int order) {
		return new ArcTanhDoubleDerivativeNode(
				arcTanh, arcTanhDerivative.derivative(order));
	}

	@Override
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode newNode = arcTanhDerivative.simplify();
		return new ArcTanhDoubleDerivativeNode(arcTanh, newNode);
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new ArcTanhDoubleDerivativeNode(arcTanh.clone(), arcTanhDerivative.clone());
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x,
			DoubleCalculationTreeNode y, DoubleCalculationTreeNode z) {
		return new ArcTanhDoubleDerivativeNode(arcTanh.injectNodes(x, y, z),
				arcTanhDerivative.injectNodes(x, y, z));
	}

}
