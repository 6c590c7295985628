package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

/**
 * Node with tree that results in a second unit
 * 
 * @see CalculationTreeNode
 */
public class SecondNode extends CalculationTreeNode {

	private CalculationTreeNode second;

	/**
	 * Constructor.\n
	 * The result of the subtree will be transformed to a second value
	 * @param input is the tree, the result of which will be transformed to a second value
	 */
	public SecondNode(CalculationTreeNode input){
		this.second  = input ;
	}

	@Override
	public MathObject result(MathObject x) {
		// The conversion itself is done by second() on the subtree's result.
		return second.result(x).second();
	}

	@Override
	public CalculationTreeNode simplify() {
		CalculationTreeNode secondSimplified  = second.simplify();

		// A constant subtree is converted once during simplification. The zero passed as x only
		// fills the parameter.
		if(secondSimplified.isNumber())
			return new NumberNode(this.result(MyInteger.ZERO));

		// A new node is built from the simplified child, leaving this node unchanged.
		return new SecondNode(secondSimplified);	
	}

	@Override
	public CalculationTreeNode injectNodes(CalculationTreeNode rootNode) {
		return new SecondNode(second.injectNodes(rootNode));
	}
}
