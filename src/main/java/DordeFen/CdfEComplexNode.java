/*
 * Evaluates two children at the same (x, y, z) into separate scratch pairs and passes them, first
 * then second, to ComplexFunctions.cdfE, which writes into returnArray.
 */
package DordeFen;

public class CdfEComplexNode extends ComplexCalculationTreeNode {
	
	double[] myReturnArrayF = new double[2];
	double[] myReturnArrayS = new double[2];
	
	private ComplexCalculationTreeNode first;
	private ComplexCalculationTreeNode second;

	public CdfEComplexNode(ComplexCalculationTreeNode first, ComplexCalculationTreeNode second) {
		super();
		this.first = first;
		this.second = second;
	}
	
	@Override
	public void result(double x, double y, double z, double[] returnArray) {
		first.result(x, y, z, myReturnArrayF);
		second.result(x, y, z, myReturnArrayS);
		// Separate buffers keep the first result intact while the second child is evaluated, and
		// order follows the constructor.
		ComplexFunctions.cdfE(myReturnArrayF[0], myReturnArrayF[1], myReturnArrayS[0], myReturnArrayS[1], returnArray);
	}

	@Override
	public ComplexCalculationTreeNode clone() {
		return new CdfEComplexNode(first.clone(), second.clone());
	}
}
