package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

/**
 * Node with tree which will result in the sine value
 * 
 * @see CalculationTreeNode
 */
public class SinNode extends CalculationTreeNode {

	//sin will return the sine value of the tree resulting in a simple node
	private CalculationTreeNode sin;

	/**
	 * Constructor.\n
	 * SinNode whose tree returns the sine value of the root
	 * @param input is the tree, that returns the sine value when converted
	 */
	public SinNode(CalculationTreeNode input){
		this.sin  = input ;
	}

	@Override
	public MathObject result(MathObject x) {
		// The sine is taken of the subtree's result for the given x.
		return sin.result(x).sin();
	}

	@Override
	public CalculationTreeNode simplify() {
		CalculationTreeNode sinSimplified  = sin.simplify();

		// A constant argument is evaluated once here and kept as a NumberNode. Otherwise the
		// simplified child is rewrapped.
		if(sinSimplified.isNumber()){
			return new NumberNode(this.result(MyInteger.ZERO));
		}

		return new SinNode(sinSimplified);	
	}

	@Override
	public CalculationTreeNode injectNodes(CalculationTreeNode rootNode) {
		return new SinNode(sin.injectNodes(rootNode));
	}
}
