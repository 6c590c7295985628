/*
 * Computes a complex value from two children: both are evaluated at the same point, and their real
 * and imaginary parts, in child order, go to ComplexFunctions.cdfT, which fills the caller's
 * array.
 */
package DordeFen;

public class CdfTComplexNode extends ComplexCalculationTreeNode{

    private ComplexCalculationTreeNode first;
    private ComplexCalculationTreeNode second;
    /**
     * Reused per-node buffers holding each child's result, index 0 real and 1 imaginary.
     */
    double [] myReturnArrayF = new double[2];
    double [] myReturnArrayS = new double[2];
    public CdfTComplexNode(ComplexCalculationTreeNode firstIn, ComplexCalculationTreeNode secondIn){
        this.first = firstIn;
        this.second = secondIn;
    }
    @Override   
    public void result(double zReal, double zImag, double x, double[] outArray){
        first.result(zReal, zImag, x, myReturnArrayF);
        second.result(zReal, zImag, x, myReturnArrayS);
        ComplexFunctions.cdfT(myReturnArrayF[0], myReturnArrayF[1], myReturnArrayS[0],
                myReturnArrayS[1], outArray);
    }

    @Override
    public ComplexCalculationTreeNode clone(){
        // Both subtrees are cloned, so the copy shares no buffers with this node.
        return new CdfTComplexNode(this.first.clone(), this.second.clone());
    }
}
