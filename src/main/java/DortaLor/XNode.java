package DortaLor;

import GarleFen.MathObject;

/**
 * Node that will be converted by the equation handed by the user,\n
 * therefore it is replaced in the real calculation tree by the \n
 * representing equation of the user
 * 
 * @see CalculationTreeNode
 * @see CalculationTree
 */
public class XNode extends CalculationTreeNode{

	/**
	 * Constructor.\n
	 * New XNode which can be seen as the variable part of the evaluation.\n
	 * This node will be replaced by the userEquation, so it represents the equation.
	 */
	public XNode(){
		super();
	}

	@Override
	public MathObject result(MathObject x) {
		// The variable evaluates to whatever value the caller passes in.
		return x;
	}

	@Override
	public CalculationTreeNode injectNodes(CalculationTreeNode rootNode) {
		// Injection replaces this leaf with rootNode, which is how the user equation is spliced
		// into the tree.
		return	rootNode;
	}

	@Override
	public CalculationTreeNode simplify() {
		return this;
	}

}
