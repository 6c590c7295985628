/*
 * Guard around the derivative of inverse hyperbolic cosine. It holds the original inner expression
 * and the derivative expression, and returns the derivative only where the inner value is strictly
 * greater than 1. Elsewhere it returns NaN, and repeated differentiation keeps the same guard.
 */
package GalnoNix;

public class ArcCoshDoubleDerivativeNode
        extends DoubleCalculationTreeNode
{
    /**
     * Inner expression tested against 1. It is package-private, unlike the derivative field.
     */
    DoubleCalculationTreeNode arcCosh;

    private DoubleCalculationTreeNode arcCoshDerivative;

    public ArcCoshDoubleDerivativeNode(DoubleCalculationTreeNode arcCoshInput, DoubleCalculationTreeNode cosInsideDerivative)
    {
        arcCosh = arcCoshInput;
        arcCoshDerivative = cosInsideDerivative;
    }

    @Override
    public double result(double xInput, double yInput, double constantInput)
    {
        // At the boundary u = 1 the slope is infinite and the function is undefined below it, so
        // both give NaN; u = 2 returns the wrapped derivative.
        if(arcCosh.result(xInput, yInput, constantInput) > 1d)
            return arcCoshDerivative.result(xInput, yInput, constantInput);
        else
            return Double.NaN;
    }

    @Override
    public DoubleCalculationTreeNode derivative(int byNode)
    {
        // The guard stays on the same domain while the wrapped expression is differentiated again.
        return new ArcCoshDoubleDerivativeNode(arcCosh, arcCoshDerivative.derivative(byNode));
    }

    @Override
    public DoubleCalculationTreeNode simplify()
    {

        // Only the derivative part is simplified; the domain test keeps the unsimplified inner
        // node.
        DoubleCalculationTreeNode simplifiedInside = arcCoshDerivative.simplify();

        return new ArcCoshDoubleDerivativeNode(arcCosh, simplifiedInside);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new ArcCoshDoubleDerivativeNode(arcCosh.clone(), arcCoshDerivative.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode, DoubleCalculationTreeNode constantNode) {
        return new ArcCoshDoubleDerivativeNode(arcCosh.injectNodes(xNode, yNode, constantNode), arcCoshDerivative.injectNodes(xNode, yNode, constantNode));
    }
}
