/*
 * Evaluates three child expressions at the same point and combines them with
 * ComplexFunctions.cdfN, passing each child's real then imaginary part in child order; the
 * combined complex value goes into the caller's array.
 */
package DordeFen;

public class CdfNComplexNode extends ComplexCalculationTreeNode{

    private ComplexCalculationTreeNode first;
    private ComplexCalculationTreeNode second;
    private ComplexCalculationTreeNode third;
    /**
     * Per-node result buffers for the three children, index 0 real and 1 imaginary, reused rather
     * than allocated on each evaluation.
     */
    double [] myReturnArrayF = new double[2];
    double [] myReturnArrayS = new double[2];
    double [] myReturnArrayT = new double[2];
    public CdfNComplexNode(ComplexCalculationTreeNode firstIn, ComplexCalculationTreeNode secondIn, ComplexCalculationTreeNode thirdIn){
        this.first = firstIn;
        this.second = secondIn;
        this.third = thirdIn;
    }

    @Override
    public void result(double zReal, double zImag, double x, double[] outArray){
        first.result(zReal, zImag, x, myReturnArrayF);
        second.result(zReal, zImag, x, myReturnArrayS);
        third.result(zReal, zImag, x, myReturnArrayT);
        ComplexFunctions.cdfN(myReturnArrayF[0], myReturnArrayF[1], myReturnArrayS[0],
                myReturnArrayS[1], myReturnArrayT[0], myReturnArrayT[1], outArray);
    }

    @Override
    public ComplexCalculationTreeNode clone(){
        // Children are cloned, not shared, so the copy gets new buffers and is evaluated apart
        // from this tree.
        return new CdfNComplexNode(this.first.clone(), this.second.clone(), this.third.clone());
    }
}
