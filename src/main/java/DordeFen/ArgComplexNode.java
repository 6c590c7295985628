/*
 * Evaluates a single child at (x, y, z) into a per-instance scratch pair and writes
 * ComplexFunctions.arg of that pair into returnArray; clone copies the child subtree.
 */
package DordeFen;

public class ArgComplexNode extends ComplexCalculationTreeNode {
	
	double[] myReturnArrayNode = new double[2];

	private ComplexCalculationTreeNode node;

	public ArgComplexNode(ComplexCalculationTreeNode node) {
		super();
		this.node = node;
	}
	
	@Override
	public void result(double x, double y, double z, double[] returnArray) {
		node.result(x, y, z, myReturnArrayNode);
		ComplexFunctions.arg(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
	}

	@Override
	public ComplexCalculationTreeNode clone() {
		return new ArgComplexNode(node.clone());
	}
}
