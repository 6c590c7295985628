package DortaLor;

import GarleFen.MathObject;

/**
 * Node with the stat mean command attached
 * 
 * @see CalculationTreeNode
 */
public class StatMeanNode extends CalculationTreeNode {

	//statMean will return the mean of the tree's result
	private CalculationTreeNode left;

	/**
	 * Constructor.\n
	 * New StatMeanNode which results in the mean value
	 * @param emptyTree is the tree whose result the mean is taken of
	 */
	public StatMeanNode(CalculationTreeNode emptyTree) {
		this.left  = emptyTree;
	}

	@Override
	public MathObject result(MathObject x) {
		return left.result(x).statMean();
	}

	/**
	 * Returned as is, so the subtree is not simplified.
	 */
	@Override
	public CalculationTreeNode simplify() {
		return this;
	}

	@Override
	public CalculationTreeNode injectNodes(CalculationTreeNode rootNode) {
		// Injection also returns this node, so an XNode inside the subtree is not replaced by the
		// user equation.
		return this;
	}
}
