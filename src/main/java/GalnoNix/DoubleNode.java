/*
 * Constant leaf of the tree: it holds one double and returns it for any variable values. It
 * reports itself as a double node so that parent simplify methods can fold. It is built either
 * from a plain number or from a CalculationElement, whose type selects a named constant, NaN or a
 * parsed number.
 */
package GalnoNix;

import ZendaTix.CalculationElement;
import ZendaTix.Constants;
import ZendaTix.Validity;

public class DoubleNode extends DoubleCalculationTreeNode {
    double number;

    public DoubleNode(CalculationElement element){
        if (Validity.isConstant(element.type)){
            // This one constant type code maps to NaN instead of a looked-up value.
            if (element.type == '\ue8a7'){
                number = Double.NaN;
            }else {
                number = Constants.getConstantDouble(element.type);
            }
        }else{
            number = Validity.getDouble(element.number);
        }
    }

    public DoubleNode(double num){
        number = num;
    }

    @Override
    public double result(double variable1, double variable2, double variable3) {
        return number;
    }

    @Override
    public DoubleCalculationTreeNode derivative(int derivativeVar) {
        // A NaN constant keeps NaN as its derivative, so an undefined value stays undefined; any
        // other constant differentiates to 0.
        if (Double.isNaN(number)){
            return new DoubleNode(Double.NaN);
        }
        return new DoubleNode(0);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        return new DoubleNode(number);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new DoubleNode(number);
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode one, DoubleCalculationTreeNode two, DoubleCalculationTreeNode three) {
        // A constant has nothing to substitute, so injection only copies it.
        return this.clone();
    }

    @Override
    public boolean isDoubleNode(){
        return true;
    }
}
