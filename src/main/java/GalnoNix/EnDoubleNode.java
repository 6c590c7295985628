/*
 * Applies Functions.En to two children, with left used as the order n and right as the argument. A
 * derivative is only built when the order is a constant node. In that case En is rewritten as
 * right^(n-1) times an upper gamma of (1-n, right), then simplified and differentiated. Any other
 * order gives a NaN constant.
 */
package GalnoNix;

import JalteLio.Functions;

public class EnDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode left;
    private DoubleCalculationTreeNode right;

    public EnDoubleNode(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right){
        this.left = left;
        this.right = right;
    }

    @Override
    public double result(double variable1, double variable2, double variable3) {
        return Functions.En(left.result(variable1,variable2,variable3), right.result(variable1,variable2,variable3));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int derivativeVar) {
        // Only a left whose isDoubleNode is true counts; a left that would fold to a constant but
        // has not been simplified yet still gives NaN.
        if (left.isDoubleNode()){
            double exponent = left.result(0,0,0);
            // Example: order 2 gives right^1 · upper gamma(-1, right) before simplifying and
            // differentiating.
            return new MulltiplyDoubleNode(new PowerDoubleNode(right,new DoubleNode(exponent-1),false,0,0), new UpperGammaDoubleNode(new DoubleNode(1-exponent), right)).simplify().derivative(derivativeVar);
        }
        return new DoubleNode(Double.NaN);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode newLeft = left.simplify();
        DoubleCalculationTreeNode newRight = right.simplify();
        // Both children must fold to constants; if either still holds a variable, the node is kept
        // with the simplified children.
        if (newLeft.isDoubleNode() && newRight.isDoubleNode()){
            return new DoubleNode(result(0,0,0));
        }
        return new EnDoubleNode(newLeft, newRight);
    }

    @Override
    public DoubleCalculationTreeNode clone(){
        return new EnDoubleNode(left.clone(), right.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode one, DoubleCalculationTreeNode two, DoubleCalculationTreeNode three) {
        return new EnDoubleNode(left.injectNodes(one, two, three), right.injectNodes(one, two, three));
    }
}
