/*
 * Evaluates three children at the same (x, y, z), each into its own scratch pair, and passes the
 * pairs in constructor order to ComplexFunctions.cdfF, which writes into returnArray.
 */
package DordeFen;

public class CdfFComplexNode extends ComplexCalculationTreeNode {
	
	double[] myReturnArrayF = new double[2];
	double[] myReturnArrayS = new double[2];
	double[] myReturnArrayT = new double[2];
	
	private ComplexCalculationTreeNode first;
	private ComplexCalculationTreeNode second;
	private ComplexCalculationTreeNode third;

	public CdfFComplexNode(ComplexCalculationTreeNode first, ComplexCalculationTreeNode second,
			ComplexCalculationTreeNode third) {
		super();
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public void result(double x, double y, double z, double[] returnArray) {
		first.result(x, y, z, myReturnArrayF);
		second.result(x, y, z, myReturnArrayS);
		third.result(x, y, z, myReturnArrayT);
		// The arguments run first, second, third, each as its pair's slot 0 then slot 1, so
		// swapping constructor arguments changes the result.
		ComplexFunctions.cdfF(myReturnArrayF[0], myReturnArrayF[1], myReturnArrayS[0], myReturnArrayS[1], myReturnArrayT[0], myReturnArrayT[1], returnArray);
	}

	@Override
	public ComplexCalculationTreeNode clone() {
		return new CdfFComplexNode(first.clone(), second.clone(), third.clone());
	}
}
