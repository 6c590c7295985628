package DortaLor;

import GarleFen.Decimal;
import GarleFen.MathObject;

import JalteLio.Functions;

/**
 * Node with 2 trees, which will be used to generate a random binomial random
 * value with those 2 values plugged in.
 * 
 * @see CalculationTreeNode
 */
public class RanBNode extends CalculationTreeNode {

	private CalculationTreeNode left;
	private CalculationTreeNode right;

	/**
	 * Constructor.\n
	 * New RanBNode that will generate a binomial random number
	 * @param firstNode will be used as input variable in the binomial distribution
	 * @param secondNode will be used as input variable in the binomial distribution
	 */
	public RanBNode(CalculationTreeNode firstNode, CalculationTreeNode secondNode){
		this.left  = firstNode;
		this.right = secondNode;
	}

	@Override
	public MathObject result(MathObject x) {
		// Both trees are evaluated with the same x and handed over as doubles.
		double randB = Functions.randombinomial(left.result(x).toDouble(), right.result(x).toDouble());

		// A NaN from the generator maps to Decimal.NAN instead of being wrapped in a NumberNode.
		return (Double.isNaN(randB) ? Decimal.NAN : new NumberNode(randB).result(x));
	}

	@Override
	public CalculationTreeNode simplify() {
		// This is never folded, even for constant inputs, so each evaluation draws a new binomial
		// value.
		return new RanBNode(left.simplify(), right.simplify());
	}

	@Override
	public CalculationTreeNode injectNodes(CalculationTreeNode rootNode) {
		return new RanBNode(left.injectNodes(rootNode), right.injectNodes(rootNode));
	}
}
