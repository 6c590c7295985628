/*
 * Computes arcCos of the reciprocal of the child's value: the child fills a scratch pair, divide
 * writes 1 over it into returnArray, and arcCos then overwrites returnArray with the result.
 */
package DordeFen;

public class ArcSecComplexNode extends ComplexCalculationTreeNode {
	

	double[] myReturnArrayNode = new double[2];

	private ComplexCalculationTreeNode node;
	
	public ArcSecComplexNode(ComplexCalculationTreeNode node) {
		super();
		this.node = node;
	}

	@Override
	public void result(double x, double y, double z, double[] returnArray) {
		node.result(x, y, z, myReturnArrayNode);
		ComplexFunctions.divide(1.0, 0.0, myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
		// Java passes returnArray's two doubles by value, so arcCos sees the reciprocal even
		// though it writes back into that array.
		ComplexFunctions.arcCos(returnArray[0], returnArray[1], returnArray);
	}

	@Override
	public ComplexCalculationTreeNode clone() {
		return new ArcSecComplexNode(node.clone());
	}

}
