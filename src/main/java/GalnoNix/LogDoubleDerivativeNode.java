/*
 * Guard node for logarithm derivatives: it keeps the logarithm's argument beside the derivative
 * expression and yields the derivative's value only where that argument is not negative, NaN
 * otherwise. The guard survives differentiation, simplify, clone and injectNodes.
 */
package GalnoNix;

public class LogDoubleDerivativeNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode log;
    private DoubleCalculationTreeNode logDerivative;

    public LogDoubleDerivativeNode(DoubleCalculationTreeNode log, DoubleCalculationTreeNode logDerivative) {
        this.log = log;
        this.logDerivative = logDerivative;
    }

    @Override
    public double result(double realIn, double imaginaryIn, double realOnly) {
        // The argument is evaluated on every call; a NaN argument passes this test, so the
        // derivative's value is returned.
        if (log.result(realIn, imaginaryIn, realOnly) < 0) {
            return Double.NaN;
        }
        return logDerivative.result(realIn, imaginaryIn, realOnly);
    }

    @Override
    public DoubleCalculationTreeNode derivative(int whichDerivative) {
        return new LogDoubleDerivativeNode(log, logDerivative.derivative(whichDerivative));
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        // Only the derivative part is simplified and nothing is folded, so the guard remains even
        // when both parts are constant.
        DoubleCalculationTreeNode deri = logDerivative.simplify();
        return new LogDoubleDerivativeNode(log, deri);

    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new LogDoubleDerivativeNode(log.clone(), logDerivative.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right,
                                                 DoubleCalculationTreeNode leftNodeString) {
        return new LogDoubleDerivativeNode(log.injectNodes(left, right, leftNodeString), logDerivative.injectNodes(left, right, leftNodeString));
    }

}
