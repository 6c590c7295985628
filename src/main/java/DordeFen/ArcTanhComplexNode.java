/*
 * Evaluates its one child at (x, y, z) into a scratch pair and writes ComplexFunctions.arcTanh of
 * that pair into returnArray.
 */
package DordeFen;

public class ArcTanhComplexNode extends ComplexCalculationTreeNode {
	
	double[] myReturnArrayNode = new double[2];

	private ComplexCalculationTreeNode node;
	
	public ArcTanhComplexNode(ComplexCalculationTreeNode node) {
		super();
		this.node = node;
	}

	@Override
	public void result(double x, double y, double z, double[] returnArray) {
		node.result(x, y, z, myReturnArrayNode);
		ComplexFunctions.arcTanh(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
	}

	@Override
	public ComplexCalculationTreeNode clone() {
		return new ArcTanhComplexNode(node.clone());
	}
}
