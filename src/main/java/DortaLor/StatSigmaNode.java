package DortaLor;

import GarleFen.MathObject;

/**
 * Node with the stat sigma command attached
 * 
 * @see CalculationTreeNode
 */
public class StatSigmaNode extends CalculationTreeNode{
	//statSigma will return the sigma value of the tree's result

	private CalculationTreeNode left;

	/**
	 * Constructor.\n
	 * New StatSigmaNode which results in the sigma value
	 * @param emptyTree is the tree whose result the sigma is taken of
	 */
	public StatSigmaNode(CalculationTreeNode emptyTree) {
		this.left  = emptyTree;
	}

	@Override
	public MathObject result(MathObject x) {
		return left.result(x).statSigma();
	}

	@Override
	public CalculationTreeNode simplify() {
		// Returned unchanged, which leaves the subtree unsimplified.
		return this;
	}

	@Override
	public CalculationTreeNode injectNodes(CalculationTreeNode rootNode) {
		// No injection happens here, so any XNode below keeps receiving x directly instead of
		// being replaced.
		return this;
	}
}
