/*
 * Evaluates its child at (x, y, z) into a scratch pair held by this node, then writes
 * ComplexFunctions.arcTan of that pair into returnArray.
 */
package DordeFen;

public class ArcTanComplexNode extends ComplexCalculationTreeNode {
	
	double[] myReturnArrayNode = new double[2];

	private ComplexCalculationTreeNode node;
	
	public ArcTanComplexNode(ComplexCalculationTreeNode node) {
		super();
		this.node = node;
	}

	@Override
	public void result(double x, double y, double z, double[] returnArray) {
		node.result(x, y, z, myReturnArrayNode);
		ComplexFunctions.arcTan(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
	}

	@Override
	public ComplexCalculationTreeNode clone() {
		return new ArcTanComplexNode(node.clone());
	}
}
