/*
 * Applies Functions.Ei to a child expression. The derivative follows the chain rule, with e^x / x
 * as the outer derivative, where x is the child. simplify replaces the node with a constant once
 * the child folds to one.
 */
package GalnoNix;

import JalteLio.Functions;

public class EiDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode node;

    public EiDoubleNode(DoubleCalculationTreeNode node){
        this.node = node;
    }

    @Override
    public double result(double variable1, double variable2, double variable3) {
        return Functions.Ei(node.result(variable1,variable2,variable3));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int derivativeVar) {
        // Builds child' · e^child · child^-1; the same child object appears in both power nodes
        // rather than a clone.
        return new MulltiplyDoubleNode(node.derivative(derivativeVar), new MulltiplyDoubleNode(new PowerDoubleNode(new DoubleNode(Math.E), node, false,0,0), new PowerDoubleNode(node, new DoubleNode(-1), false,0,0)));
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode newNode = node.simplify();
        if (newNode.isDoubleNode()){
            // The original child is evaluated at zeros; its simplified form is constant, so the
            // variable values don't change the result.
            return new DoubleNode(result(0,0,0));
        }
        return new EiDoubleNode(newNode);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new EiDoubleNode(node.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode one, DoubleCalculationTreeNode two, DoubleCalculationTreeNode three) {
        return new EiDoubleNode(node.injectNodes(one, two, three));
    }
}
