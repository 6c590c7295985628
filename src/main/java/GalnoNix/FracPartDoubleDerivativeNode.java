/*
 * Holds the derivative of a fractional-part expression as the original argument plus a derivative
 * tree. result gives NaN wherever the argument is a whole number, where the fractional part jumps
 * back to 0, and otherwise the derivative tree's value. derivative and simplify change only the
 * derivative tree and keep the same argument object; clone and injectNodes rebuild both.
 */
package GalnoNix;

public class FracPartDoubleDerivativeNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode node;
    private DoubleCalculationTreeNode nodeDerivative;

    public FracPartDoubleDerivativeNode(DoubleCalculationTreeNode node, DoubleCalculationTreeNode nodeDerivative){
        this.node = node;
        this.nodeDerivative = nodeDerivative;
    }

    @Override
    public double result(double variable1, double variable2, double variable3) {
        // 5.0 gives NaN, while 5.4 returns nodeDerivative's value; NaN or infinite arguments make
        // % 1 NaN and so also reach nodeDerivative.
        if (node.result(variable1, variable2, variable3)%1 == 0){
            return Double.NaN;
        }else{
            return nodeDerivative.result(variable1, variable2, variable3);
        }
    }

    @Override
    public DoubleCalculationTreeNode derivative(int derivativeVar) {
        // Keeping the argument unchanged means every higher derivative is NaN at the same whole
        // numbers.
        return new FracPartDoubleDerivativeNode(node,nodeDerivative.derivative(derivativeVar));
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        // The argument itself is not simplified here, only the derivative tree.
        DoubleCalculationTreeNode newDeriv = nodeDerivative.simplify();
        return new FracPartDoubleDerivativeNode(node,newDeriv);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new FracPartDoubleDerivativeNode(node.clone(),nodeDerivative.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode one, DoubleCalculationTreeNode two, DoubleCalculationTreeNode three) {
        // Returns a new node with the sub-expressions injected into node and nodeDerivative.
        return new FracPartDoubleDerivativeNode(node.injectNodes(one,two,three),nodeDerivative.injectNodes(one,two,three));
    }
}
