package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

/**
 * Node with 2 trees. The left one is the exponent and the right one the radicand.\n
 * ((4th) root(6)) expression will result in that node.
 * 
 * @see CalculationTreeNode
 */
public class RootnNode extends CalculationTreeNode {

	private CalculationTreeNode left;
	private CalculationTreeNode right;

	/**
	 * Constructor.\n
	 * The n-th root ((firstNode) root(secondNode)) will be generated
	 * @param firstNode is the root node of the left tree (the exponent)
	 * @param secondNode is the root node of the right tree (the radicand)
	 */
	public RootnNode(CalculationTreeNode firstNode, CalculationTreeNode secondNode) {
		this.left  = firstNode;
		this.right = secondNode;
	}

	@Override
	public MathObject result(MathObject x) {
		// The operands swap here: rootn is called on the radicand (right) with the index (left).
		// So (3) root(8) calls 8.rootn(3).
		return right.result(x).rootn(left.result(x));
	}

	@Override
	public CalculationTreeNode simplify() {
		CalculationTreeNode leftNodeSimplified  = left.simplify();
		CalculationTreeNode rightNodeSimplified = right.simplify();

		// When both the index and the radicand are constants, the root is computed now and
		// replaced by a NumberNode.
		if(leftNodeSimplified.isNumber() && rightNodeSimplified.isNumber())
			return new NumberNode(this.result(MyInteger.ZERO));

		return new RootnNode(leftNodeSimplified, rightNodeSimplified);
	}

	@Override
	public CalculationTreeNode injectNodes(CalculationTreeNode rootNode) {
		return new RootnNode(left.injectNodes(rootNode), right.injectNodes(rootNode));
	}
}
