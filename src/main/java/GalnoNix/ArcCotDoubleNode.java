/*
 * Inverse cotangent of a child u, computed as atan(1/u) in the angle unit chosen by
 * MathObject.DRG. The derivative is delegated to the inverse tangent node on 1/u after
 * simplification, and simplify folds constants.
 */
package GalnoNix;

import GarleFen.MathObject;

public class ArcCotDoubleNode extends DoubleCalculationTreeNode
{

    private DoubleCalculationTreeNode node;

    public ArcCotDoubleNode(DoubleCalculationTreeNode insideNode)
    {
        node = insideNode;
    }

    @Override
    public double result(double xInput, double yInput, double constantInput)
    {
        switch (MathObject.DRG)
        {
            case 0:
                // The range is (-90, 90) in degrees. u = 0 makes 1/u = +Infinity, and atan gives
                // π/2, so 90. u = -0.0 gives -Infinity and -90.
                return 180d * Math.atan(1d / node.result(xInput, yInput, constantInput)) / Math.PI;
            case 1:
                return Math.atan(1d / node.result(xInput, yInput, constantInput));
            default:
                return 200d * Math.atan(1d / node.result(xInput, yInput, constantInput)) / Math.PI;
        }
    }

    @Override
    public DoubleCalculationTreeNode derivative(int byNode)
    {
        // Rewritten as atan(1/u) and simplified, so the existing inverse-tangent chain rule
        // produces the derivative.
        return new ArcTanDoubleNode(new DivideDoubleNode(new DoubleNode(1d), node)).simplify().derivative(byNode);
    }

    @Override
    public DoubleCalculationTreeNode simplify()
    {
        DoubleCalculationTreeNode simplified = node.simplify();

        // A constant child folds to its value in the angle unit active when simplify runs.
        if(simplified.isDoubleNode())
            return new DoubleNode(result(0d,0d,0d));
        else
            return new ArcCotDoubleNode(simplified);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new ArcCotDoubleNode(node.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode, DoubleCalculationTreeNode constantNode) {
        return new ArcCotDoubleNode(node.injectNodes(xNode, yNode, constantNode));
    }
}
