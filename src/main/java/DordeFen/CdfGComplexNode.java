/*
 * Evaluates two children at the same (x, y, z) into separate scratch pairs and passes them, first
 * then second, to ComplexFunctions.cdfG, which writes into returnArray.
 */
package DordeFen;

public class CdfGComplexNode extends ComplexCalculationTreeNode {
	
	double[] myReturnArrayF = new double[2];
	double[] myReturnArrayS = new double[2];
	
	private ComplexCalculationTreeNode first;
	private ComplexCalculationTreeNode second;

	public CdfGComplexNode(ComplexCalculationTreeNode first, ComplexCalculationTreeNode second) {
		super();
		this.first = first;
		this.second = second;
	}
	
	@Override
	public void result(double x, double y, double z, double[] returnArray) {
		first.result(x, y, z, myReturnArrayF);
		second.result(x, y, z, myReturnArrayS);
		// Both child results are held in their own buffers until this call, and the argument order
		// matches the constructor.
		ComplexFunctions.cdfG(myReturnArrayF[0], myReturnArrayF[1], myReturnArrayS[0], myReturnArrayS[1], returnArray);
	}

	@Override
	public ComplexCalculationTreeNode clone() {
		return new CdfGComplexNode(first.clone(), second.clone());
	}
}
