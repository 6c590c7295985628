/*
 * Computes arcSinh of the reciprocal of the child's value: the child is evaluated into a scratch
 * pair, divide writes 1 over it into returnArray, and arcSinh overwrites that array with the
 * result.
 */
package DordeFen;

public class ArcCosechComplexNode extends ComplexCalculationTreeNode {
	
	double[] myReturnArrayNode = new double[2];

	private ComplexCalculationTreeNode node;
	
	public ArcCosechComplexNode(ComplexCalculationTreeNode node) {
		super();
		this.node = node;
	}

	@Override
	public void result(double x, double y, double z, double[] returnArray) {
		node.result(x, y, z, myReturnArrayNode);
		ComplexFunctions.divide(1.0, 0.0, myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
		// Both parts are copied out as double arguments before the call runs, so reusing
		// returnArray as the output does not disturb the input.
		ComplexFunctions.arcSinh(returnArray[0], returnArray[1], returnArray);
	}

	@Override
	public ComplexCalculationTreeNode clone() {
		return new ArcCosechComplexNode(node.clone());
	}

}
