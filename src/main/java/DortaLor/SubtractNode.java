package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

/**
 * Node which results in the calculation of a left tree subtracted by a right tree
 * 
 * @see CalculationTreeNode
 */
public class SubtractNode extends CalculationTreeNode {

	//Subtract will return the left value subtracted by the right value
	private CalculationTreeNode left;
	private CalculationTreeNode right;

	/**
	 * Constructor.\n
	 * New SubtractNode which will subtract the right tree's result from
	 * the left tree's result when converted
	 * @param firstNode is the first tree which will be on the left side of the subtraction
	 * @param secondNode is the second tree which will be on the right side of the subtraction
	 */
	public SubtractNode(CalculationTreeNode firstNode, CalculationTreeNode secondNode){
		this.left  = firstNode;
		this.right = secondNode;
	}

	@Override
	public MathObject result(MathObject x) {
		// The order matters: the right result is subtracted from the left, so 7 and 2 give 5, not
		// -5.
		return left.result(x).subtract(right.result(x));
	}

	@Override
	public CalculationTreeNode simplify() {
		CalculationTreeNode leftNodeSimplified  = left.simplify();
		CalculationTreeNode rightNodeSimplified = right.simplify();

		// When both sides simplify to constants, the difference is computed once and kept as a
		// NumberNode. The zero x only fills the parameter.
		if(leftNodeSimplified.isNumber() && rightNodeSimplified.isNumber())
			return new NumberNode(this.result(MyInteger.ZERO));
		else
			return new SubtractNode(leftNodeSimplified, rightNodeSimplified);
	}

	@Override
	public CalculationTreeNode injectNodes(CalculationTreeNode rootNode) {
		// Both children are injected, producing a new node and leaving this one untouched.
		return new SubtractNode(left.injectNodes(rootNode), right.injectNodes(rootNode));
	}
}
