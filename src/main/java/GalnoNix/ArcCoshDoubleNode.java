/*
 * Inverse hyperbolic cosine of a child expression, computed as ln(u + √(u² − 1)). Its derivative
 * is the chain-rule expression wrapped in ArcCoshDoubleDerivativeNode, which limits it to inner
 * values above 1. simplify folds constant children.
 */
package GalnoNix;

public class ArcCoshDoubleNode
        extends DoubleCalculationTreeNode
{
    private DoubleCalculationTreeNode arcCosh;

    public ArcCoshDoubleNode(DoubleCalculationTreeNode insideNode)
    {
        arcCosh = insideNode;
    }

    @Override
    public double result(double xInput, double yInput, double constantInput)
    {
        // The variable name says sinh, but the value is the inner argument u.
        double sinhResult = arcCosh.result(xInput, yInput, constantInput);

        // u = 2 gives ln(2 + √3) ≈ 1.317. For |u| < 1 the square root is NaN. For u ≤ -1 the sum
        // is not positive, so Math.log returns NaN or -Infinity.
        return Math.log(Math.sqrt((sinhResult * sinhResult) - 1d) + (sinhResult));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int byNode)
    {
        // d/dx acosh(u) = u'/(√(u−1)·√(u+1)); at u = 2 and u' = 1 this gives 1/√3 ≈ 0.577.
        return new ArcCoshDoubleDerivativeNode(arcCosh,
                new MulltiplyDoubleNode(arcCosh.derivative(byNode),
                        new DivideDoubleNode(new DoubleNode(1d),
                                new MulltiplyDoubleNode(new SquareRootDoubleNode(new SubtractDoubleNode(arcCosh, new DoubleNode(1d))),
                                        new SquareRootDoubleNode(new AddDoubleNode(arcCosh, new DoubleNode(1d)))))));
    }

    @Override
    public DoubleCalculationTreeNode simplify()
    {
        DoubleCalculationTreeNode simplified = arcCosh.simplify();

        // A constant child folds to its value; a constant below 1 folds to NaN or -Infinity, as
        // result() gives.
        if(simplified.isDoubleNode())
            return new DoubleNode(result(0d,0d,0d));
        else
            return new ArcCoshDoubleNode(simplified);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new ArcCoshDoubleNode(arcCosh.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode, DoubleCalculationTreeNode constantNode) {
        return new ArcCoshDoubleNode(arcCosh.injectNodes(xNode, yNode, constantNode));
    }
}
