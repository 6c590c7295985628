/*
 * Evaluates one child and runs each part of its complex result through Conversion.conversion using
 * a stored type character, writing the two converted parts back out.
 */
package DordeFen;

import ZendaTix.Conversion;

public class ConversionsComplexNode extends ComplexCalculationTreeNode{

    private ComplexCalculationTreeNode node;
    char type;
    double [] myReturnArrayNode = new double[2];

    public ConversionsComplexNode(ComplexCalculationTreeNode nodeIn, char typeChar){
        this.node = nodeIn;
        this.type = typeChar;
    }

    @Override
    public void result(double zReal, double zImag, double x, double[] outArray){
        this.node.result(zReal, zImag, x, this.myReturnArrayNode);
        // Real and imaginary parts are converted separately with the same type, so neither part
        // affects the other.
        outArray[0] = Conversion.conversion(this.type, this.myReturnArrayNode[0]);
        outArray[1] = Conversion.conversion(this.type, this.myReturnArrayNode[1]);
    }

    @Override
    public ComplexCalculationTreeNode clone() {
        // The type character is copied so the clone converts the same way.
        return new ConversionsComplexNode(this.node.clone(), this.type);
    }
}
