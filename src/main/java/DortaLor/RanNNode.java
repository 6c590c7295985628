package DortaLor;

import GarleFen.MathObject;

import JalteLio.Functions;

/**
 * Node with 2 trees, which will be used to generate a random normal
 * (Gaussian distribution) value with those 2 values plugged in.
 * 
 * @see CalculationTreeNode
 */
public class RanNNode extends CalculationTreeNode {

	private CalculationTreeNode left ;
	private CalculationTreeNode right;

	/**
	 * Constructor.\n
	 * Create new RanNNode which will be used to create a random normal value
	 * @param firstNode is the input value of the gaussian distribution
	 * @param secondNode is the input value of the gaussian distribution
	 */
	public RanNNode(CalculationTreeNode firstNode, CalculationTreeNode secondNode) {
		this.left  = firstNode ;
		this.right = secondNode;
	}

	@Override
	public MathObject result(MathObject x) {
		// Unlike the binomial and integer nodes, a NaN is not mapped here. The raw double goes
		// straight to MathObject.valueOf.
		return MathObject.valueOf(Functions.randomnormal(left.result(x).toDouble(), right.result(x).toDouble()));
	}

	@Override
	public CalculationTreeNode simplify() {
		// Only the children are simplified, so a fresh normal value is drawn on every evaluation.
		return new RanNNode(left.simplify(), right.simplify());
	}

	@Override
	public CalculationTreeNode injectNodes(CalculationTreeNode rootNode) {
		return new RanNNode(left.injectNodes(rootNode), right.injectNodes(rootNode));
	}	
}
