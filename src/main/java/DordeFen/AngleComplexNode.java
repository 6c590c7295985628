/*
 * Evaluates two child nodes at the same (x, y, z) into separate scratch pairs and passes both
 * pairs, left first, to ComplexFunctions.angle, which writes into returnArray.
 */
package DordeFen;

public class AngleComplexNode extends ComplexCalculationTreeNode {
	
	double[] myReturnArrayLeft = new double[2];
	double[] myReturnArrayRight = new double[2];

	private ComplexCalculationTreeNode left;
	private ComplexCalculationTreeNode right;
	
	public AngleComplexNode(ComplexCalculationTreeNode left, ComplexCalculationTreeNode right) {
		super();
		this.left = left;
		this.right = right;
	}

	@Override
	public void result(double x, double y, double z, double[] returnArray) {
		left.result(x, y, z, myReturnArrayLeft);
		right.result(x, y, z, myReturnArrayRight);
		// Argument order matters for a two-operand function: the left child's pair comes before
		// the right child's pair.
		ComplexFunctions.angle(myReturnArrayLeft[0], myReturnArrayLeft[1], myReturnArrayRight[0], myReturnArrayRight[1], returnArray);
	}

	@Override
	public ComplexCalculationTreeNode clone() {
		return new AngleComplexNode(left.clone(), right.clone());
	}
}
