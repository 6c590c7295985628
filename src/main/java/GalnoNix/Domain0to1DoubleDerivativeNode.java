/*
 * Wraps an expression so that it is defined only where a guard expression lies in [0, 1].
 * Differentiation keeps the guard and differentiates only the guarded expression, so derivatives
 * stay restricted to the same domain. Simplify, clone and injectNodes handle both children and
 * never fold the node away.
 */
package GalnoNix;

public class Domain0to1DoubleDerivativeNode extends DoubleCalculationTreeNode {
    
    /**
     * first is the guard and second is the value returned when the guard passes; both are
     * package-visible.
     */
    DoubleCalculationTreeNode first, second;
    
    public Domain0to1DoubleDerivativeNode(DoubleCalculationTreeNode first, DoubleCalculationTreeNode second) {
        this.first  = first;
        this.second = second;
    }
    
    @Override
    public double result(double t, double x, double y) {
        double check = first.result(t, x, y);
        
        // Both bounds are inclusive: a guard of 1.0 returns second, and 1.0001 returns NaN. A NaN
        // guard fails both comparisons and also yields NaN.
        if (check >= 0.0 && check <= 1.0) {
            return second.result(t, x, y);
        }
        return Double.NaN;
    }

    @Override
    public DoubleCalculationTreeNode derivative(int order) {
        // The guard object is reused without cloning; only second is differentiated.
        return new Domain0to1DoubleDerivativeNode(first, second.derivative(order));
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        // Each child simplifies separately, and the wrapper remains even if both become constants,
        // because the guard still decides between the value and NaN.
        return new Domain0to1DoubleDerivativeNode(first.simplify(), second.simplify());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode set, DoubleCalculationTreeNode dw, DoubleCalculationTreeNode dh) {
        return new Domain0to1DoubleDerivativeNode(first.injectNodes(set, dw, dh), second.injectNodes(set, dw, dh));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new Domain0to1DoubleDerivativeNode(first.clone(), second.clone());
    }
    
}
