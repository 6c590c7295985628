/*
 * Evaluates three children at the same (x, y, z) into separate scratch pairs and passes them in
 * constructor order to ComplexFunctions.cdfBe, which writes into returnArray.
 */
package DordeFen;

public class CdfBeComplexNode extends ComplexCalculationTreeNode {
	
	double[] myReturnArrayF = new double[2];
	double[] myReturnArrayS = new double[2];
	double[] myReturnArrayT = new double[2];
	
	private ComplexCalculationTreeNode first;
	private ComplexCalculationTreeNode second;
	private ComplexCalculationTreeNode third;

	public CdfBeComplexNode(ComplexCalculationTreeNode first, ComplexCalculationTreeNode second,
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
		// Three distinct buffers keep every child result intact until this call reads them, in the
		// order first, second, third, each as slot 0 then slot 1.
		ComplexFunctions.cdfBe(myReturnArrayF[0], myReturnArrayF[1], myReturnArrayS[0], myReturnArrayS[1], myReturnArrayT[0], myReturnArrayT[1], returnArray);
	}

	@Override
	public ComplexCalculationTreeNode clone() {
		return new CdfBeComplexNode(first.clone(), second.clone(), third.clone());
	}
}
