/*
 * Step function node in the double expression tree. It evaluates one child and maps that value to
 * 0, 0.5 or 1. simplify folds it to a constant once the child is constant, and clone and
 * injectNodes rebuild it around a copied or injected child.
 */
package GalnoNix;

public class HeavisideDoubleNode extends DoubleCalculationTreeNode {

	private DoubleCalculationTreeNode node;

	public HeavisideDoubleNode(DoubleCalculationTreeNode node) {
		this.node = node;

	}

	@Override
	public double result(double a, double b, double c) {
		double d = node.result(a, b, c);
		// Negative values give 0; -0.0 fails this test but equals 0.0 below, so it gives 0.5.
		if (d < 0) {
			return 0.0;
		}

		if (d == 0.0) {
			return (0.5);
		}
		// A NaN child fails both comparisons and is passed through.
		if (Double.isNaN(d)) {
			return d;
		}
		return 1.0;
	}

	@Override
	public DoubleCalculationTreeNode derivative(int variable) {
		return new HeavisideDoubleDerivativeNode(node, new MulltiplyDoubleNode(node.derivative(variable), new DoubleNode(0.0)));
	}

	@Override
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode node = this.node.simplify();
		if (node.isDoubleNode()) {
			return new DoubleNode(result(0.0, 0.0, 0.0));
		}
		return new HeavisideDoubleNode(node);
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new HeavisideDoubleNode(node.clone());
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right,
			DoubleCalculationTreeNode leftNodeString) {
		return new HeavisideDoubleNode(node.injectNodes(left, right, leftNodeString));
	}

	@Override
	public boolean isDoubleNode() {
		return false;
	}

}
