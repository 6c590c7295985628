/*
 * Derivative of |u|, built by AbsDoubleNode.derivative from the inner node u and its derivative
 * u'. Evaluation returns u' with the sign of u and NaN where u is zero or NaN, because |u| has a
 * corner at zero.
 */
package GalnoNix;

public class AbsDoubleDerivativeNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode abs;

    private DoubleCalculationTreeNode absDeriv;

    public AbsDoubleDerivativeNode(DoubleCalculationTreeNode insideNode, DoubleCalculationTreeNode deriv)
    {
        abs = insideNode;
        absDeriv = deriv;
    }

    @Override
    public double result(double xInput, double yInput, double constantInput) {
        double absValue = abs.result(xInput, yInput, constantInput);

        // At u = 0 the left slope is -u' and the right slope is +u', so no single value is
        // returned.
        if(Double.isNaN(absValue) || absValue == 0d)
            return Double.NaN;

        // For example, with u = -3 and u' = 2 the result is -2.
        if(absValue < 0d)
            return -absDeriv.result(xInput, yInput, constantInput);

        return absDeriv.result(xInput, yInput, constantInput);
    }

    @Override
    public DoubleCalculationTreeNode derivative(int byNode) {
        // Keeps the same sign selection around u'' and gives sign(u)·u'', which matches |u|''
        // wherever u is not zero.
        return new AbsDoubleDerivativeNode(abs, absDeriv.derivative(byNode));
    }

    @Override
    public DoubleCalculationTreeNode simplify() {

        // Only the derivative part is simplified; the sign-deciding node is reused as it is.
        DoubleCalculationTreeNode nodeRight = absDeriv.simplify();

        return new AbsDoubleDerivativeNode(abs, nodeRight);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new AbsDoubleDerivativeNode(abs.clone(), absDeriv.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode, DoubleCalculationTreeNode constantNode) {
        return new AbsDoubleDerivativeNode(abs.injectNodes(xNode, yNode, constantNode), absDeriv.injectNodes(xNode, yNode, constantNode));
    }
}
