/*
 * Holds the derivative of a Heaviside step as the original argument plus a derivative tree. result
 * gives NaN where the argument is exactly zero, where the step jumps, and otherwise the derivative
 * tree's value. derivative and simplify change only the derivative tree and keep the same argument
 * object; clone and injectNodes rebuild both.
 */
package GalnoNix;

public class HeavisideDoubleDerivativeNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode node;
    private DoubleCalculationTreeNode nodeDerivative;

    public HeavisideDoubleDerivativeNode(DoubleCalculationTreeNode node, DoubleCalculationTreeNode nodeDerivative){
        this.node = node;
        this.nodeDerivative = nodeDerivative;
    }

    @Override
    public double result(double variable1, double variable2, double variable3) {
        // Only exact zero, including -0.0, is excluded; 1e-300 or a NaN argument returns
        // nodeDerivative's value.
        if (node.result(variable1, variable2, variable3)==0){
            return Double.NaN;
        }else{
            return nodeDerivative.result(variable1, variable2, variable3);
        }
    }

    @Override
    public DoubleCalculationTreeNode derivative(int derivativeVar) {
        // The argument is carried over unchanged, so every higher derivative stays NaN at zero.
        return new HeavisideDoubleDerivativeNode(node,nodeDerivative.derivative(derivativeVar));
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        // The argument is left unsimplified; only the derivative tree is simplified.
        DoubleCalculationTreeNode newDeriv = nodeDerivative.simplify();
        return new HeavisideDoubleDerivativeNode(node,newDeriv);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new HeavisideDoubleDerivativeNode(node.clone(), nodeDerivative.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode one, DoubleCalculationTreeNode two, DoubleCalculationTreeNode three) {
        // Returns a new instance with the nodes substituted into node and nodeDerivative.
        return new HeavisideDoubleDerivativeNode(node.injectNodes(one, two, three), nodeDerivative.injectNodes(one, two, three));
    }
}
