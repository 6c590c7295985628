package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

/**
 * Node with a tree that results in a square root.
 * 
 * @see CalculationTreeNode
 */
public class SquareRootNode extends CalculationTreeNode {

	//sqrt will return the square root of the tree's value
	private CalculationTreeNode root;

	/**
	 * Constructor.\n
	 * New SquareRootNode which will return the root of the
	 * value inside the tree.
	 * @param input will be used inside the square root
	 */
	public SquareRootNode(CalculationTreeNode input){
		this.root = input;
	}

	@Override
	public MathObject result(MathObject x) {
		// The square root comes from root() on the subtree's value, evaluated with the same x.
		return root.result(x).root();
	}

	@Override
	public CalculationTreeNode simplify() {
		CalculationTreeNode rootSimplified  = root.simplify();

		// A constant radicand is computed during simplification and replaced by a NumberNode. The
		// zero argument only fills x.
		if(rootSimplified.isNumber()){
			return new NumberNode(this.result(MyInteger.ZERO));
		}

		return new SquareRootNode(rootSimplified);	
	}

	@Override
	public CalculationTreeNode injectNodes(CalculationTreeNode rootNode) {
		return new SquareRootNode(root.injectNodes(rootNode));
	}
}
