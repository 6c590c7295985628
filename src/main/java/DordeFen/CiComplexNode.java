/*
 * Evaluates one child expression and passes its real and imaginary parts to ComplexFunctions.Ci,
 * which writes the result into the caller's array.
 */
package DordeFen;

public class CiComplexNode extends ComplexCalculationTreeNode{

    private ComplexCalculationTreeNode node;
    /**
     * Per-node buffer for the child's value, reused on every evaluation.
     */
    double [] myReturnArrayNode = new double[2];
    public CiComplexNode(ComplexCalculationTreeNode nodeIn){
        this.node = nodeIn;
    }
    @Override
    public void result(double zReal, double zImag, double x, double[] outArray){
        node.result(zReal, zImag, x, myReturnArrayNode);
        ComplexFunctions.Ci(myReturnArrayNode[0], myReturnArrayNode[1], outArray);
    }
    
    @Override
    public ComplexCalculationTreeNode clone(){
        return new CiComplexNode(this.node.clone());
    }
}
