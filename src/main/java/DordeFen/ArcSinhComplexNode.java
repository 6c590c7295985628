/*
 * Evaluates one child at (x, y, z) into a per-instance scratch pair and writes
 * ComplexFunctions.arcSinh of that pair into returnArray.
 */
package DordeFen;

public class ArcSinhComplexNode extends ComplexCalculationTreeNode {
	
	double[] myReturnArrayNode = new double[2];

	private ComplexCalculationTreeNode node;

	public ArcSinhComplexNode(ComplexCalculationTreeNode node) {
		super();
		this.node = node;
	}

	@Override
	public void result(double x, double y, double z, double[] returnArray) {
		node.result(x, y, z, myReturnArrayNode);
		ComplexFunctions.arcSinh(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
	}

	@Override
	public ComplexCalculationTreeNode clone() {
		return new ArcSinhComplexNode(node.clone());
	}
}
