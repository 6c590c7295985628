/*
 * Holds the derivative of a floor expression as the original argument plus a derivative tree.
 * result gives NaN wherever the argument is a whole number, where floor jumps, and otherwise the
 * derivative tree's value. derivative and simplify change only the derivative tree and keep the
 * same argument object; clone and injectNodes rebuild both parts.
 */
package GalnoNix;

public class FloorDoubleDerivativeNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode node;
    private DoubleCalculationTreeNode nodeDerivative;

    public FloorDoubleDerivativeNode(DoubleCalculationTreeNode node, DoubleCalculationTreeNode nodeDerivative){
        this.node = node;
        this.nodeDerivative = nodeDerivative;
    }

    @Override
    public double result(double variable1, double variable2, double variable3) {
        // 3.0 gives NaN, while 3.2 returns nodeDerivative's value. NaN or infinite arguments make
        // % 1 NaN, which is not 0, so they also reach nodeDerivative.
        if (node.result(variable1, variable2, variable3)%1 == 0){
            return Double.NaN;
        }else{
            return nodeDerivative.result(variable1, variable2, variable3);
        }
    }

    @Override
    public DoubleCalculationTreeNode derivative(int derivativeVar) {
        // The argument stays as it is, so higher derivatives keep the same NaN points.
        return new FloorDoubleDerivativeNode(node,nodeDerivative.derivative(derivativeVar));
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        // Only the derivative tree is simplified; the argument is kept as it was given.
        DoubleCalculationTreeNode newDeriv = nodeDerivative.simplify();
        return new FloorDoubleDerivativeNode(node,newDeriv);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new FloorDoubleDerivativeNode(node.clone(),nodeDerivative.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode one, DoubleCalculationTreeNode two, DoubleCalculationTreeNode three) {
        // Substitutes into both node and nodeDerivative and returns a new instance.
        return new FloorDoubleDerivativeNode(node.injectNodes(one,two,three),nodeDerivative.injectNodes(one,two,three));
    }
}
