/*
 * Evaluates its single child at (x, y, z) into a per-instance scratch pair and writes
 * ComplexFunctions.arcCos of that pair to returnArray.
 */
package DordeFen;

public class ArcCosComplexNode extends ComplexCalculationTreeNode {
	
	double[] myReturnArrayNode = new double[2];

	private ComplexCalculationTreeNode node;
	
	public ArcCosComplexNode(ComplexCalculationTreeNode node) {
		super();
		this.node = node;
	}

	@Override
	public void result(double x, double y, double z, double[] returnArray) {
		node.result(x, y, z, myReturnArrayNode);
		ComplexFunctions.arcCos(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
	}

	@Override
	public ComplexCalculationTreeNode clone() {
		return new ArcCosComplexNode(node.clone());
	}
}
