/*
 * Computes arcTan of the reciprocal of the child's value: the child fills a scratch pair, divide
 * stores 1 over it in returnArray, and arcTan then overwrites returnArray with the result.
 */
package DordeFen;

public class ArcCotComplexNode extends ComplexCalculationTreeNode {
	
	double[] myReturnArrayNode = new double[2];

	private ComplexCalculationTreeNode node;
	
	public ArcCotComplexNode(ComplexCalculationTreeNode node) {
		super();
		this.node = node;
	}

	@Override
	public void result(double x, double y, double z, double[] returnArray) {
		node.result(x, y, z, myReturnArrayNode);
		ComplexFunctions.divide(1.0, 0.0, myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
		// returnArray is read into two double arguments before arcTan writes into it, so the
		// reciprocal needs no second buffer.
		ComplexFunctions.arcTan(returnArray[0], returnArray[1], returnArray);
	}

	@Override
	public ComplexCalculationTreeNode clone() {
		return new ArcCotComplexNode(node.clone());
	}

}
