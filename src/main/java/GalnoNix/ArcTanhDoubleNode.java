/*
 * Computes the inverse hyperbolic tangent of a child expression as half the log of (1+v)/(1-v),
 * with no DRG scaling. Its derivative child' / (1-child²) is wrapped in
 * ArcTanhDoubleDerivativeNode, which returns NaN whenever the child leaves (-1, 1).
 */
package GalnoNix;

public class ArcTanhDoubleNode extends DoubleCalculationTreeNode {

	private DoubleCalculationTreeNode arcTanh;
	
	public ArcTanhDoubleNode(DoubleCalculationTreeNode node) {
		this.arcTanh = node;
	}
	
	@Override
	public double result(double x, double y, double z) {
		double arcTanhValue = arcTanh.result(x, y, z);
		// v = 0.5 gives 0.5·ln 3 ≈ 0.549. v = 1 divides by zero and gives infinity, and |v| > 1
		// makes the ratio negative, so the log is NaN.
		return 0.5 * Math.log( (1 + arcTanhValue) / (1 - arcTanhValue) );
	}

	@Override
	public DoubleCalculationTreeNode derivative(int order) {
		// y' * 1/(1-y^2)
		return new ArcTanhDoubleDerivativeNode(this.arcTanh, new MulltiplyDoubleNode(
				this.arcTanh.derivative(order),
				new DivideDoubleNode(
						new DoubleNode(1), 
						// 1-y^2
						new SubtractDoubleNode(
								// 1
								new DoubleNode(1),
								// y^2
								new MulltiplyDoubleNode(
										arcTanh, 
										arcTanh
								)
						)
				)
		));
	}

	@Override
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode newnode = arcTanh.simplify();
		if (newnode.isDoubleNode()) {
			return new DoubleNode(result(0,0,0));
		} else {
			return new ArcTanhDoubleNode(newnode);
		}
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new ArcTanhDoubleNode(arcTanh.clone());
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x,
			DoubleCalculationTreeNode y, DoubleCalculationTreeNode z) {
		return new ArcTanhDoubleNode(arcTanh.injectNodes(x, y, z));
	}

}
