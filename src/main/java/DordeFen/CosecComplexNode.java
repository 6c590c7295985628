/*
 * Takes the sine of its child's complex value with ComplexFunctions.sin, then passes 1+0i and that
 * sine to ComplexFunctions.divide.
 */
package DordeFen;

public class CosecComplexNode extends ComplexCalculationTreeNode{

    private ComplexCalculationTreeNode node;
    double [] myReturnArrayNode = new double[2];

    public CosecComplexNode(ComplexCalculationTreeNode nodeIn){
        this.node = nodeIn;
    }
    @Override
    public void result(double zReal, double zImag, double x, double[] outArray){
        node.result(zReal, zImag, x, myReturnArrayNode);
        ComplexFunctions.sin(myReturnArrayNode[0], myReturnArrayNode[1], outArray);
        // Both elements of outArray are read into parameters before divide runs, so the sine is
        // read before divide writes into the same array.
        ComplexFunctions.divide(1.0, 0.0, outArray[0], outArray[1], outArray);
    }

    @Override
    public ComplexCalculationTreeNode clone(){
        return new CosecComplexNode(this.node.clone());
    }
}
