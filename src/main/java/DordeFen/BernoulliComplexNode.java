/*
 * Evaluates its child at (x, y, z) into a scratch pair owned by this node and writes
 * ComplexFunctions.bernoulli of that pair into returnArray.
 */
package DordeFen;

public class BernoulliComplexNode extends ComplexCalculationTreeNode {
	
	double[] myReturnArrayNode = new double[2];

	private ComplexCalculationTreeNode node;
	
	public BernoulliComplexNode(ComplexCalculationTreeNode node) {
		super();
		this.node = node;
	}

	@Override
	public void result(double x, double y, double z, double[] returnArray) {
		node.result(x, y, z, myReturnArrayNode);
		ComplexFunctions.bernoulli(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
	}

	@Override
	public ComplexCalculationTreeNode clone() {
		return new BernoulliComplexNode(node.clone());
	}
}
