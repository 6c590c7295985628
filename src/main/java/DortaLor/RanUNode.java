package DortaLor;

import GarleFen.MathObject;

import JalteLio.Functions;

/**
 * Node with 2 values, which will be used to generate a random number
 * in uniform distribution between those 2 values as boundary conditions
 * 
 * @see CalculationTreeNode
 */
public class RanUNode extends CalculationTreeNode {

	private CalculationTreeNode left ;
	private CalculationTreeNode right;

	/**
	 * Constructor.\n
	 * New RanUNode which, when converted, will give a random value in uniform dist.
	 * @param firstNode will be used as a boundary for the uniform distribution
	 * @param secondNode will be used as a boundary for the uniform distribution
	 */
	public RanUNode(CalculationTreeNode firstNode, CalculationTreeNode secondNode) {
		this.left  = firstNode ;
		this.right = secondNode;
	}

	@Override
	public MathObject result(MathObject x) {
		// The two trees are evaluated with the same x and passed as doubles to the uniform
		// generator.
		return MathObject.valueOf(Functions.randomUniform(left.result(x).toDouble(), right.result(x).toDouble()));
	}

	@Override
	public CalculationTreeNode simplify() {
		// This is never folded into a NumberNode, even for constant bounds, so each evaluation
		// yields a new value.
		return new RanUNode(left.simplify(), right.simplify());
	}

	@Override
	public CalculationTreeNode injectNodes(CalculationTreeNode rootNode) {
		return new RanUNode(left.injectNodes(rootNode), right.injectNodes(rootNode));
	}	
}
