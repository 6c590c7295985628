/*
 * Computes arcCosh of the reciprocal of the child's value: the child is evaluated into a scratch
 * pair, divide stores 1 over it in returnArray, and arcCosh replaces it with the final pair.
 */
package DordeFen;

public class ArcSechComplexNode extends ComplexCalculationTreeNode {
	
	double[] myReturnArrayNode = new double[2];

	private ComplexCalculationTreeNode node;
	
	public ArcSechComplexNode(ComplexCalculationTreeNode node) {
		super();
		this.node = node;
	}

	@Override
	public void result(double x, double y, double z, double[] returnArray) {
		node.result(x, y, z, myReturnArrayNode);
		ComplexFunctions.divide(1.0, 0.0, myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
		// The input parts are read from returnArray before the call, which lets the same array
		// serve as both the source and the output.
		ComplexFunctions.arcCosh(returnArray[0], returnArray[1], returnArray);
	}

	@Override
	public ComplexCalculationTreeNode clone() {
		return new ArcSechComplexNode(node.clone());
	}

}
