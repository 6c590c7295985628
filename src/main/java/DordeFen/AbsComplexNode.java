/*
 * Evaluates one child node at (x, y, z) into a scratch pair owned by this node, then writes
 * ComplexFunctions.abs of that pair into returnArray; clone copies the whole subtree.
 */
package DordeFen;

public class AbsComplexNode extends ComplexCalculationTreeNode {
	
	double[] myReturnArrayNode = new double[2];

	private ComplexCalculationTreeNode node;
	
	public AbsComplexNode(ComplexCalculationTreeNode node) {
		super();
		this.node = node;
	}

	@Override
	public void result(double x, double y, double z, double[] returnArray) {
		node.result(x, y, z, myReturnArrayNode);
		ComplexFunctions.abs(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
	}

	@Override
	public ComplexCalculationTreeNode clone() {
		return new AbsComplexNode(node.clone());
	}
}
