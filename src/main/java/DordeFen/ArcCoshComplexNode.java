/*
 * Evaluates its one child at (x, y, z) into a scratch pair held by this node and writes
 * ComplexFunctions.arcCosh of that pair into returnArray.
 */
package DordeFen;

public class ArcCoshComplexNode extends ComplexCalculationTreeNode {
	
	double[] myReturnArrayNode = new double[2];

	private ComplexCalculationTreeNode node;
	
	public ArcCoshComplexNode(ComplexCalculationTreeNode node) {
		super();
		this.node = node;
	}

	@Override
	public void result(double x, double y, double z, double[] returnArray) {
		node.result(x, y, z, myReturnArrayNode);
		ComplexFunctions.arcCosh(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
	}

	@Override
	public ComplexCalculationTreeNode clone() {
		return new ArcCoshComplexNode(node.clone());
	}
}
