/*
 * Applies ComplexFunctions.sinh to the child's value, then passes 1+0i and that result to
 * ComplexFunctions.divide, writing into the caller's array.
 */
package DordeFen;

public class CosechComplexNode extends ComplexCalculationTreeNode{

    private ComplexCalculationTreeNode node;
    double [] myReturnArrayNode = new double[2];

    public CosechComplexNode(ComplexCalculationTreeNode nodeIn){
        this.node = nodeIn;
    }
    @Override
    public void result(double zReal, double zImag, double x, double[] outArray){
        node.result(zReal, zImag, x, myReturnArrayNode);
        ComplexFunctions.sinh(myReturnArrayNode[0], myReturnArrayNode[1], outArray);
        // outArray is both source and destination, which works because Java copies both doubles
        // into parameters before divide starts writing.
        ComplexFunctions.divide(1.0, 0.0, outArray[0], outArray[1], outArray);
    }

    @Override
    public ComplexCalculationTreeNode clone(){
        return new CosechComplexNode(this.node.clone());
    }

}
