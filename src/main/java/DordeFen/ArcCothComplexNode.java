/*
 * Computes arcTanh of the reciprocal of the child's value: the child is evaluated into a scratch
 * pair, divide puts 1 over it in returnArray, and arcTanh replaces that with the final pair.
 */
package DordeFen;

public class ArcCothComplexNode extends ComplexCalculationTreeNode {
	
	double[] myReturnArrayNode = new double[2];

	private ComplexCalculationTreeNode node;

	public ArcCothComplexNode(ComplexCalculationTreeNode node) {
		super();
		this.node = node;
	}

	@Override
	public void result(double x, double y, double z, double[] returnArray) {
		node.result(x, y, z, myReturnArrayNode);
		ComplexFunctions.divide(1.0, 0.0, myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
		// The reciprocal's parts are copied into the arguments before the call, so arcTanh can
		// write its output into the same returnArray.
		ComplexFunctions.arcTanh(returnArray[0], returnArray[1], returnArray);
	}

	@Override
	public ComplexCalculationTreeNode clone() {
		return new ArcCothComplexNode(node.clone());
	}

}
