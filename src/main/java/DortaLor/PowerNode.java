package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

/**
 * Node with left and right tree that has to be raised to a power.
 * 
 * @see CalculationTreeNode
 */
public class PowerNode extends CalculationTreeNode  {

	//^ will raise whatever is to the left to the power of whatever is on its right
	private CalculationTreeNode left;
	private CalculationTreeNode right;

	/**
	 * Constructor.\n
	 * nodeLeft will be raised to the power of nodeRight (nodeLeft^nodeRight)
	 * @param nodeLeft is the root of the left tree (the base)
	 * @param nodeRight is the root of the right tree (the exponent)
	 */
	public PowerNode(CalculationTreeNode nodeLeft, CalculationTreeNode nodeRight){
		this.left  = nodeLeft;
		this.right = nodeRight;
	}

	@Override
	public MathObject result(MathObject x) {
		return left.result(x).power(right.result(x));
	}

	@Override
	public CalculationTreeNode simplify() {
		CalculationTreeNode leftNodeSimplified  = left.simplify();
		CalculationTreeNode rightNodeSimplified = right.simplify();

		// When both simplified sides are constants, the whole power is evaluated once and stored
		// as a NumberNode. The zero passed in only fills the x parameter.
		if(leftNodeSimplified.isNumber() && rightNodeSimplified.isNumber())
			return new NumberNode(this.result(MyInteger.ZERO));

		// An exponent that evaluates to exactly 1 (compared as a double) removes the power, so a^1
		// becomes a even when a is not constant.
		if(rightNodeSimplified.isNumber() && rightNodeSimplified.result(MyInteger.ZERO).toDouble() == 1)
			return leftNodeSimplified;

		return new PowerNode(leftNodeSimplified, rightNodeSimplified);	
	}

	@Override
	public CalculationTreeNode injectNodes(CalculationTreeNode rootNode) {
		return new PowerNode(left.injectNodes(rootNode), right.injectNodes(rootNode));
	}
}
