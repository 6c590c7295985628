/*
 * Inverse hyperbolic cosecant of a child u, computed as asinh(1/u) through the logarithm formula.
 * The derivative is delegated to the inverse hyperbolic sine node applied to 1/u, and simplify
 * folds constants.
 */
package GalnoNix;

public class ArcCosechDoubleNode
        extends DoubleCalculationTreeNode
{
    private DoubleCalculationTreeNode node;


    public ArcCosechDoubleNode(DoubleCalculationTreeNode insideNode)
    {
        node = insideNode;
    }

    @Override
    public double result(double xInput, double yInput, double constantInput)
    {

        // Reciprocal of the child: u = 0 gives ±Infinity.
        double sinhResult = 1d / node.result(xInput, yInput, constantInput);

        // Uses asinh(s) = -asinh(-s) for negative s. This keeps the sum √(s²+1) + |s| large
        // instead of near zero: s = -2 gives -ln(√5 + 2) ≈ -1.444.
        if(sinhResult < 0)
            return -1d * Math.log(Math.sqrt((-sinhResult * -sinhResult) + 1d) + (-sinhResult));

        return Math.log(Math.sqrt((sinhResult * sinhResult) + 1d) + (sinhResult));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int byNode)
    {
        // Same approach as the other inverse reciprocals: build asinh(1/u), simplify, then
        // differentiate.
        return new ArcSinhDoubleNode(new DivideDoubleNode(new DoubleNode(1d), node)).simplify().derivative(byNode);
    }

    @Override
    public DoubleCalculationTreeNode simplify()
    {
        DoubleCalculationTreeNode simplified = node.simplify();

        // Folding evaluates at zero inputs; the result is exact only because a constant child
        // ignores them.
        if(simplified.isDoubleNode())
            return new DoubleNode(result(0d,0d,0d));
        else
            return new ArcCosechDoubleNode(simplified);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new ArcCosechDoubleNode(node.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode, DoubleCalculationTreeNode constantNode) {
        return new ArcCosechDoubleNode(node.injectNodes(xNode, yNode, constantNode));
    }
}
