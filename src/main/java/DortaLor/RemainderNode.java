package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

/**
 * Node with a left and a right tree.
 * Left tree's root value has to be divided by the right tree root value.\n
 * Therefore this node will result in the remainder. 9mod7 will result in 2
 * 
 * @see CalculationTreeNode
 */
public class RemainderNode extends CalculationTreeNode {

	//mod will return the remainder, hence 9 mod 7 will result in 2
	private CalculationTreeNode left;
	private CalculationTreeNode right;

	/**
	 * Constructor.\n
	 * New RemainderNode which results in the remainder of the left
	 * tree's root value by the right tree's root value\n
	 * (9mod7 will result in 2)
	 * @param firstNode results in the root of the left subtree
	 * @param secondNode results in the root of the right subtree
	 */
	public RemainderNode(CalculationTreeNode firstNode, CalculationTreeNode secondNode){
		this.left  = firstNode;
		this.right = secondNode;
	}

	@Override
	public MathObject result(MathObject x) {
		// The order matters: left is the dividend and right the divisor. For example, 9 mod 7
		// gives 2, but 7 mod 9 calls remainder on 7 instead.
		return left.result(x).remainder(right.result(x));
	}

	@Override
	public CalculationTreeNode simplify() {
		CalculationTreeNode leftNodeSimplified  = left.simplify();
		CalculationTreeNode rightNodeSimplified = right.simplify();

		// When both sides simplify to constants, the remainder is computed once and kept as a
		// NumberNode. The zero x only fills the parameter.
		if(leftNodeSimplified.isNumber() && rightNodeSimplified.isNumber())
			return new NumberNode(this.result(MyInteger.ZERO));

		return new RemainderNode(leftNodeSimplified, rightNodeSimplified);
	}

	@Override
	public CalculationTreeNode injectNodes(CalculationTreeNode rootNode) {
		return new RemainderNode(left.injectNodes(rootNode), right.injectNodes(rootNode));
	}
}
