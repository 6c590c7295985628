/*
 * Evaluates two children at the same (x, y, z) into separate scratch pairs and hands both to
 * ComplexFunctions.beta, left first, which writes into returnArray.
 */
package DordeFen;

public class BetaComplexNode extends ComplexCalculationTreeNode {
	
	double[] myReturnArrayLeft = new double[2];
	double[] myReturnArrayRight = new double[2];
	
	private ComplexCalculationTreeNode left;
	private ComplexCalculationTreeNode right;

	public BetaComplexNode(ComplexCalculationTreeNode left, ComplexCalculationTreeNode right) {
		super();
		this.left = left;
		this.right = right;
	}

	@Override
	public void result(double x, double y, double z, double[] returnArray) {
		left.result(x, y, z, myReturnArrayLeft);
		right.result(x, y, z, myReturnArrayRight);
		// Operand order follows the constructor: the left child's pair is the first argument and
		// the right child's pair the second.
		ComplexFunctions.beta(myReturnArrayLeft[0], myReturnArrayLeft[1], myReturnArrayRight[0], myReturnArrayRight[1], returnArray);
	}

	@Override
	public ComplexCalculationTreeNode clone() {
		return new BetaComplexNode(left.clone(), right.clone());
	}
}
