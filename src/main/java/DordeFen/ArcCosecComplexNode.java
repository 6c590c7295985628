/*
 * Computes arcSin of the reciprocal of the child's value: the child fills a scratch pair, divide
 * puts 1 divided by it into returnArray, and arcSin then replaces that with the final pair.
 */
package DordeFen;

public class ArcCosecComplexNode extends ComplexCalculationTreeNode {
	
	double[] myReturnArrayNode = new double[2];

	private ComplexCalculationTreeNode node;

	public ArcCosecComplexNode(ComplexCalculationTreeNode node) {
		super();
		this.node = node;
	}

	@Override
	public void result(double x, double y, double z, double[] returnArray) {
		node.result(x, y, z, myReturnArrayNode);
		ComplexFunctions.divide(1.0, 0.0, myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
		// The reciprocal is read out of returnArray as two doubles before the call, so arcSin can
		// write its result into the same array.
		ComplexFunctions.arcSin(returnArray[0], returnArray[1], returnArray);
	}

	@Override
	public ComplexCalculationTreeNode clone() {
		return new ArcCosecComplexNode(node.clone());
	}

}
