package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

/**
 * Node with a tree, which has to be converted to a radian value.
 * 
 * @see CalculationTreeNode
 */
public class RadianNode extends CalculationTreeNode {

	private CalculationTreeNode radian;

	/**
	 * Constructor.\n
	 * The result will be transformed to radian
	 * @param inputRadian is the root node of the tree, which will be transformed to a radian value
	 */
	public RadianNode(CalculationTreeNode inputRadian) {
		this.radian = inputRadian;
	}

	@Override
	public MathObject result(MathObject x) {
		return radian.result(x).radian();
	}

	@Override
	public CalculationTreeNode simplify() {
		CalculationTreeNode radianSimplified  = radian.simplify();

		// A constant argument is converted once and kept as a NumberNode. The zero argument only
		// fills the x parameter of result.
		if(radianSimplified.isNumber())
			return new NumberNode(this.result(MyInteger.ZERO));

		// Otherwise the simplified subtree is wrapped again, so the original tree is never
		// modified.
		return new RadianNode(radianSimplified);	
	}

	@Override
	public CalculationTreeNode injectNodes(CalculationTreeNode rootNode) {
		return new RadianNode(radian.injectNodes(rootNode));
	}
}
