package DortaLor;

import GarleFen.MathObject;

/**
 * Node that will be converted by a pseudo random number\n
 * (between 0 (INCL) 1 (EXCL))
 * 
 * @see CalculationTreeNode
 */
public class RanNode extends CalculationTreeNode{

	/**
	 * Constructor.\n
	 * New RanNode which, if converted, is a pseudo random number between 0 and 1.
	 */
	public RanNode(){
		super();
	}

	@Override
	public MathObject result(MathObject x) {
		// Math.random gives a value from 0 inclusive to 1 exclusive, new on every call.
		return MathObject.valueOf(Math.random());
	}

	@Override
	public CalculationTreeNode injectNodes(CalculationTreeNode rootNode) {
		return	this;
	}

	@Override
	public CalculationTreeNode simplify() {
		// Returned unchanged, so simplification never freezes a single draw into a constant.
		return this;
	}

}
