/*
 * Evaluates four child expressions at the same zReal, zImag and x, then hands their eight parts,
 * each child's real part followed by its imaginary part in child order, to ComplexFunctions.cdfHG,
 * which writes the final complex value into the caller's array.
 */
package DordeFen;

public class CdfHGComplexNode extends ComplexCalculationTreeNode{

    private ComplexCalculationTreeNode first;
    private ComplexCalculationTreeNode second;
    private ComplexCalculationTreeNode third;
    private ComplexCalculationTreeNode fourth;
    /**
     * One two-element scratch array per child, real at 0 and imaginary at 1, overwritten by each
     * call to result.
     */
    double [] myReturnArrayF = new double[2];
    double [] myReturnArrayS = new double[2];
    double [] myReturnArrayT = new double[2];
    double [] myReturnArrayFo = new double[2];
    public CdfHGComplexNode(ComplexCalculationTreeNode firstIn, ComplexCalculationTreeNode secondIn, ComplexCalculationTreeNode thirdIn, ComplexCalculationTreeNode fourthIn){
        this.first = firstIn;
        this.second = secondIn;
        this.third = thirdIn;
        this.fourth = fourthIn;
    }
    @Override
    public void result(double zReal, double zImag, double x, double[] outArray){
        first.result(zReal, zImag, x, myReturnArrayF);
        second.result(zReal, zImag, x, myReturnArrayS);
        third.result(zReal, zImag, x, myReturnArrayT);
        fourth.result(zReal, zImag, x, myReturnArrayFo);
        // Argument order matters: swapping two children here changes which value lands in which
        // parameter of cdfHG.
        ComplexFunctions.cdfHG(myReturnArrayF[0], myReturnArrayF[1], myReturnArrayS[0],
                myReturnArrayS[1], myReturnArrayT[0], myReturnArrayT[1], myReturnArrayFo[0], myReturnArrayFo[1],
                outArray);
    }

    @Override
    public ComplexCalculationTreeNode clone(){
        // All four subtrees are cloned, so the copy has separate buffers and can be evaluated
        // without touching this node.
        return new CdfHGComplexNode(this.first.clone(), this.second.clone(), this.third.clone(), this.fourth.clone());
    }
}
