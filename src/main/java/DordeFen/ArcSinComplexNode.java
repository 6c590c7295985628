/*
 * Evaluates its single child at (x, y, z) into a scratch pair owned by this node and writes
 * ComplexFunctions.arcSin of that pair into returnArray.
 */
package DordeFen;

public class ArcSinComplexNode extends ComplexCalculationTreeNode {
	
	double[] myReturnArrayNode = new double[2];

	private ComplexCalculationTreeNode node;
	
	public ArcSinComplexNode(ComplexCalculationTreeNode node) {
		super();
		this.node = node;
	}

	@Override
	public void result(double x, double y, double z, double[] returnArray) {
		node.result(x, y, z, myReturnArrayNode);
		ComplexFunctions.arcSin(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
	}

	@Override
	public ComplexCalculationTreeNode clone() {
		return new ArcSinComplexNode(node.clone());
	}
}
