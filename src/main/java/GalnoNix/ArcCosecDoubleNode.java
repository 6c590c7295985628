/*
 * Inverse cosecant of a child u, computed as asin(1/u) and converted to the unit chosen by
 * MathObject.DRG. The derivative reuses the inverse-sine node on 1/u instead of a rule of its own.
 */
package GalnoNix;

import GarleFen.MathObject;

public class ArcCosecDoubleNode extends DoubleCalculationTreeNode
{

    private DoubleCalculationTreeNode node;

    public ArcCosecDoubleNode(DoubleCalculationTreeNode insideNode)
    {
        node = insideNode;
    }

    @Override
    public double result(double xInput, double yInput, double constantInput)
    {
        switch (MathObject.DRG)
        {
            case 0:
                // u = 2 gives asin(0.5) = π/6, which is 30 in degree mode. For |u| < 1 the
                // argument leaves [-1, 1] and Math.asin returns NaN.
                return 180d * Math.asin(1d / node.result(xInput, yInput, constantInput)) / Math.PI;
            case 1:
                return Math.asin(1d / node.result(xInput, yInput, constantInput));
            default:
                return 200d * Math.asin(1d / node.result(xInput, yInput, constantInput)) / Math.PI;
        }
    }

    @Override
    public DoubleCalculationTreeNode derivative(int byNode)
    {
        // Rewrites the node as asin(1/u) and simplifies it first, so a constant child is folded
        // before the inverse-sine derivative rule is applied.
        return new ArcSinDoubleNode(new DivideDoubleNode(new DoubleNode(1d), node)).simplify().derivative(byNode);
    }

    @Override
    public DoubleCalculationTreeNode simplify()
    {
        DoubleCalculationTreeNode simplified = node.simplify();

        // A constant child folds the node to its value under the current DRG setting.
        if(simplified.isDoubleNode())
            return new DoubleNode(result(0d,0d,0d));
        else
            return new ArcCosecDoubleNode(simplified);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new ArcCosecDoubleNode(node.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode, DoubleCalculationTreeNode constantNode) {
        return new ArcCosecDoubleNode(node.injectNodes(xNode, yNode, constantNode));
    }
}
