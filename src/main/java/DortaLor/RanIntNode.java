package DortaLor;

import GarleFen.Decimal;
import GarleFen.MathObject;

import JalteLio.Functions;

/**
 * Node with 2 trees, which will be used to generate a random integer value
 * with those 2 values as boundaries
 * 
 * @see CalculationTreeNode
 */
public class RanIntNode extends CalculationTreeNode {

	private CalculationTreeNode left  ;
	private CalculationTreeNode right ;

	/**
	 * Constructor.\n
	 * New RanIntNode that will generate a random integer value
	 * @param firstNode is the lower boundary for the integer value
	 * @param secondNode is the upper boundary for the integer value
	 */
	public RanIntNode(CalculationTreeNode firstNode, CalculationTreeNode secondNode) {
		this.left  = firstNode ;
		this.right = secondNode;
	}

	@Override
	public MathObject result(MathObject x) {
		// The first tree gives the lower bound and the second the upper bound, both passed as
		// doubles.
		double randI = Functions.randomint(left.result(x).toDouble(), right.result(x).toDouble());

		// A NaN result becomes Decimal.NAN. Any other value goes through NumberNode.
		return (Double.isNaN(randI) ? Decimal.NAN : new NumberNode(randI).result(x));
	}

	@Override
	public CalculationTreeNode simplify() {
		// This is never folded into a constant, so every evaluation draws a fresh integer.
		return new RanIntNode(left.simplify(), right.simplify());
	}

	@Override
	public CalculationTreeNode injectNodes(CalculationTreeNode rootNode) {
		return new RanIntNode(left.injectNodes(rootNode), right.injectNodes(rootNode));
	}	
}
