/*
 * Computes the inverse hyperbolic sine of a child expression through its logarithm form, with no
 * DRG scaling, and builds the chain-rule derivative child' / sqrt(child²+1). simplify, clone and
 * injectNodes each rebuild the node around a transformed child.
 */
package GalnoNix;

public class ArcSinhDoubleNode extends DoubleCalculationTreeNode {

	private DoubleCalculationTreeNode arcSinh;
	
	public ArcSinhDoubleNode(DoubleCalculationTreeNode node) {
		this.arcSinh = node;
	}
	
	@Override
	public double result(double x, double y, double z) {
		double arcSinhValue = arcSinh.result(x, y, z);
		//important: always take the positive square root (if applicable)
		
		if (arcSinhValue < 0) {
			double arcSinhPosValue = -arcSinhValue;
			return -1 * Math.log(Math.sqrt(arcSinhPosValue * arcSinhPosValue + 1) + arcSinhPosValue);
		} else {
			return Math.log(Math.sqrt(arcSinhValue * arcSinhValue + 1) + arcSinhValue);
		}
	}

	@Override
	public DoubleCalculationTreeNode derivative(int order) {
		// y' * (1/sqrt(y^2 + 1))
		return new MulltiplyDoubleNode(
				this.arcSinh.derivative(order),
				new DivideDoubleNode(
						new DoubleNode(1), 
						new SquareRootDoubleNode(
								new AddDoubleNode(
										// y^2
										new MulltiplyDoubleNode(
												arcSinh, 
												arcSinh
										),
										new DoubleNode(1) // 1
								)
						)
				)
		);
	}

	@Override
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode newnode = arcSinh.simplify();
		if (newnode.isDoubleNode()) {
			return new DoubleNode(result(0,0,0));
		} else {
			return new ArcSinhDoubleNode(newnode);
		}
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new ArcSinhDoubleNode(arcSinh.clone());
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x,
			DoubleCalculationTreeNode y, DoubleCalculationTreeNode z) {
		return new ArcSinhDoubleNode(arcSinh.injectNodes(x, y, z));
	}

}
