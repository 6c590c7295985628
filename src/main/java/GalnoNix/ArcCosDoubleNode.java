/*
 * Inverse cosine of a child expression, with the result in the angle unit chosen by
 * MathObject.DRG. The derivative is built as a new tree from the chain rule with the same unit
 * factor, and simplify folds the node to a constant when its child is constant.
 */
package GalnoNix;

import GarleFen.MathObject;

public class ArcCosDoubleNode extends DoubleCalculationTreeNode
{
    private DoubleCalculationTreeNode arcCos;

    public ArcCosDoubleNode(DoubleCalculationTreeNode insideNode)
    {
        arcCos = insideNode;
    }

    @Override
    public double result(double xInput, double yInput, double constantInput)
    {
        // DRG 0 converts radians to degrees and 1 keeps radians; any other value falls to the
        // 200/π conversion (gradians). For example, acos(0) = π/2 gives 90, π/2 or 100.
        switch (MathObject.DRG)
        {
            case 0:
                return Math.acos(arcCos.result(xInput, yInput, constantInput)) * 180d / Math.PI;
            case 1:
                return Math.acos(arcCos.result(xInput, yInput, constantInput));
            default:
                return Math.acos(arcCos.result(xInput, yInput, constantInput)) * 200d / Math.PI;
        }
    }

    @Override
    public DoubleCalculationTreeNode derivative(int byNode)
    {
        // Unit factor for the derivative, so that its slope is in the same unit as result().
        double multFactor = 1;

        switch (MathObject.DRG)
        {
            case 0:
                multFactor = 180d / Math.PI;
                break;

            case 1:
                multFactor = 1d;
                break;

            case 2:
                multFactor = 200d / Math.PI;
                break;
        }

        // Chain rule: d/dx acos(u) = -u'/√(1 − u²), scaled by the unit factor. The original child
        // u is reused in the new tree without cloning.
        return new MulltiplyDoubleNode(new DoubleNode(multFactor),
                new MulltiplyDoubleNode(arcCos.derivative(byNode),
                        new DivideDoubleNode(new DoubleNode(-1),
                                new SquareRootDoubleNode(new SubtractDoubleNode(new DoubleNode(1), new MulltiplyDoubleNode(arcCos, arcCos))))));
    }

    @Override
    public DoubleCalculationTreeNode simplify()
    {
        DoubleCalculationTreeNode simplified = arcCos.simplify();

        // Only a constant child allows folding. The folded value is computed with the DRG setting
        // at the time simplify runs.
        if(simplified.isDoubleNode())
            return new DoubleNode(result(0d,0d,0d));
        else
            return new ArcCosDoubleNode(simplified);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new ArcCosDoubleNode(arcCos.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode, DoubleCalculationTreeNode constantNode) {
        return new ArcCosDoubleNode(arcCos.injectNodes(xNode, yNode, constantNode));
    }
}
