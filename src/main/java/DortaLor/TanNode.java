package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

/**
 * Node with tree which results in the tangent value
 * 
 * @see CalculationTreeNode
 */
public class TanNode extends CalculationTreeNode {

	//tan will return the tangent value of the tree resulting in a simple node
	private CalculationTreeNode tan;

	/**
	 * Constructor.\n
	 * TanNode whose tree returns the tangent value of the root
	 * @param input is the tree, that returns the tangent value when converted
	 */
	public TanNode(CalculationTreeNode input){
		this.tan  = input ;
	}

	@Override
	public MathObject result(MathObject x) {
		// The tangent is taken of the subtree's result for the given x.
		return tan.result(x).tan();
	}

	@Override
	public CalculationTreeNode simplify() {
		CalculationTreeNode tanSimplified  = tan.simplify();

		// A constant argument is evaluated during simplification and stored as a NumberNode. The
		// zero passed as x only fills the parameter.
		if(tanSimplified.isNumber()){
			return new NumberNode(this.result(MyInteger.ZERO));
		}

		return new TanNode(tanSimplified);	
	}

	@Override
	public CalculationTreeNode injectNodes(CalculationTreeNode rootNode) {
		return new TanNode(tan.injectNodes(rootNode));
	}
}
