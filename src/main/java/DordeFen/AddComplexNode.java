/*
 * Evaluates two child nodes at the same (x, y, z), each into its own scratch pair, and writes
 * ComplexFunctions.add of the two results into returnArray.
 */
package DordeFen;

public class AddComplexNode extends ComplexCalculationTreeNode {

	double[] myReturnArrayLeft = new double[2];
	double[] myReturnArrayRight = new double[2];
	
	private ComplexCalculationTreeNode left;
	private ComplexCalculationTreeNode right;
	
	public AddComplexNode(ComplexCalculationTreeNode left, ComplexCalculationTreeNode right) {
		super();
		this.left = left;
		this.right = right;
	}

	@Override
	public void result(double x, double y, double z, double[] returnArray) {
		// Two buffers are needed because both child results must still be held when add reads
		// them.
		left.result(x, y, z, myReturnArrayLeft);
		right.result(x, y, z, myReturnArrayRight);
		ComplexFunctions.add(myReturnArrayLeft[0], myReturnArrayLeft[1], myReturnArrayRight[0], myReturnArrayRight[1], returnArray);
	}

	@Override
	public ComplexCalculationTreeNode clone() {
		return new AddComplexNode(left.clone(), right.clone());
	}
}
