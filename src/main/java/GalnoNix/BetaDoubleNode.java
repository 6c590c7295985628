/*
 * Computes the beta function of two child expressions through Functions.betaGraph. For
 * differentiation it rewrites B(a,b) as e raised to lnΓ(a) + lnΓ(b) - lnΓ(a+b), then simplifies
 * and differentiates that tree, so the work falls on the power and log-gamma nodes.
 */
package GalnoNix;

import JalteLio.Functions;

public class BetaDoubleNode extends DoubleCalculationTreeNode {

	private DoubleCalculationTreeNode left;
	private DoubleCalculationTreeNode right;
	
	public BetaDoubleNode(DoubleCalculationTreeNode leftnode,
			DoubleCalculationTreeNode rightnode) {
		left = leftnode;
		right = rightnode;
	}
	
	@Override
	public double result(double x, double y, double z) {
		return Functions.betaGraph(left.result(x, y, z), right.result(x, y, z));
	}

	@Override
	public DoubleCalculationTreeNode derivative(int order) {
		// The same left and right child objects, not copies, appear in both the separate and the
		// summed log-gamma terms.
		return new PowerDoubleNode(new DoubleNode(Math.E),
					new SubtractDoubleNode(
							new AddDoubleNode(
									//lnGamma(left) + lnGamma(right)
									new LnGammaDoubleNode(left),
									new LnGammaDoubleNode(right)
							),
							//lnGamma(left + right)
							new LnGammaDoubleNode(
									new AddDoubleNode(
											left, right
									)
							)
					),
					false,0,0
			).simplify().derivative(order);
	}

	@Override
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode node1 = left.simplify();
		DoubleCalculationTreeNode node2 = right.simplify();
		// Folding needs both children to be constant; if only one is, the node is rebuilt around
		// the simplified pair.
		if (node1.isDoubleNode() && node2.isDoubleNode()) {
			return new DoubleNode(result(0,0,0));
		} else {
			return new BetaDoubleNode(node1, node2);
		}
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new BetaDoubleNode(left.clone(), right.clone());
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x,
			DoubleCalculationTreeNode y, DoubleCalculationTreeNode z) {
		return new BetaDoubleNode(
				left.injectNodes(x, y, z),
				right.injectNodes(x, y, z));
	}

}
