/*
 * Inverse hyperbolic cotangent of a child u, computed as atanh(1/u) with the log formula and no
 * angle conversion. The derivative reuses the inverse hyperbolic tangent node on 1/u, and simplify
 * folds constants.
 */
package GalnoNix;

public class ArcCothDoubleNode
        extends DoubleCalculationTreeNode
{
    private DoubleCalculationTreeNode node;

    public ArcCothDoubleNode(DoubleCalculationTreeNode insideNode)
    {
        node = insideNode;
    }

    @Override
    public double result(double xInput, double yInput, double constantInput)
    {
        // The name says sinh, but the value is the reciprocal 1/u.
        double sinhResult = 1d / node.result(xInput, yInput, constantInput);

        // u = 2 gives s = 0.5 and 0.5·ln 3 ≈ 0.549. For |u| < 1, |s| > 1 makes the ratio negative
        // and the log NaN. u = 1 divides by zero and gives Infinity.
        return 0.5d * Math.log((1d + sinhResult) / (1d-sinhResult));
    }

    @Override
    public DoubleCalculationTreeNode simplify()
    {
        DoubleCalculationTreeNode simplified = node.simplify();

        if(simplified.isDoubleNode())
            return new DoubleNode(result(0d,0d,0d));
        else
            return new ArcCothDoubleNode(simplified);
    }

    @Override
    public DoubleCalculationTreeNode derivative(int byNode)
    {
        // Builds atanh(1/u), simplifies it, and takes that node's derivative.
        return new ArcTanhDoubleNode(new DivideDoubleNode(new DoubleNode(1d), node)).simplify().derivative(byNode);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new ArcCothDoubleNode(node.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode, DoubleCalculationTreeNode constantNode) {
        return new ArcCothDoubleNode(node.injectNodes(xNode, yNode, constantNode));
    }
}
