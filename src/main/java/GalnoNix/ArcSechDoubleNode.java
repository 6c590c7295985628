/*
 * Computes the inverse hyperbolic secant of a child expression as ln(sqrt(t²-1)+t) with t =
 * 1/child, and the DRG angle mode does not affect it. Its derivative is taken by rebuilding the
 * node as arccosh(1/child), and simplify folds it to a constant once the child folds.
 */
package GalnoNix;

public class ArcSechDoubleNode extends DoubleCalculationTreeNode {

	private DoubleCalculationTreeNode node;
	
	public ArcSechDoubleNode(DoubleCalculationTreeNode node) {
		this.node = node;
	}
	
	@Override
	public double result(double x, double y, double z) {
		// A child of 0.5 gives t = 2 and ln(2+√3) ≈ 1.317, while a child above 1 makes the square
		// root NaN.
		double theta = 1 / node.result(x,y,z);
		//important: always take 
		//the positive square root (if applicable)
		return Math.log(Math.sqrt(theta * theta - 1) + theta);
	}

	@Override
	public DoubleCalculationTreeNode derivative(int order) {
		return (
				//arcsech(x)'
				new ArcCoshDoubleNode(
						//arcsech(x) -> arccosh(1/x)
						new DivideDoubleNode(new DoubleNode(1), node)
				)
		).simplify().derivative(order); // just simplify the last step and allow it to
										// take the derivative
	}

	@Override
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode newnode = node.simplify();
		if (newnode.isDoubleNode()) {
			return new DoubleNode(result(0,0,0));
		} else {
			return new ArcSechDoubleNode(newnode);
		}
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new ArcSechDoubleNode(node.clone());
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x,
			DoubleCalculationTreeNode y, DoubleCalculationTreeNode z) {
		return new ArcSechDoubleNode(node.injectNodes(x, y, z));
	}

}
