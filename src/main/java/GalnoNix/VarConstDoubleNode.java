/*
 * Leaf node for a named constant identified by a single character. Its value is looked up again on
 * each evaluation, and every transformation returns a fresh node with the same character.
 */
package GalnoNix;

import ZendaTix.Constants;

public class VarConstDoubleNode extends DoubleCalculationTreeNode {
    /**
     * A tree node representing a constant
     */

    char constant;

    public VarConstDoubleNode(char constant) {
        this.constant = constant;
    }

    /**
     * Ignores x, y and z; the value comes only from Constants.getConstantDouble for the stored
     * character.
     */
    public double result(double x, double y, double z){
        return Constants.getConstantDouble(this.constant);
    }
    public DoubleCalculationTreeNode derivative(int variable) {
        //The derivative of a constant is 0
        return new DoubleNode(0.0);
    }

    public DoubleCalculationTreeNode simplify() {
        return new VarConstDoubleNode(this.constant);
    }

    public DoubleCalculationTreeNode clone() {
        return new VarConstDoubleNode(this.constant);
    }

    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode, DoubleCalculationTreeNode zNode){
        return new VarConstDoubleNode(this.constant);
    }
}
