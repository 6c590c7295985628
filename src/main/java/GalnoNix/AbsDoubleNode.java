/*
 * Absolute value of a child expression. Differentiation hands off to AbsDoubleDerivativeNode, and
 * simplify folds the node to a constant when its child simplifies to one.
 */
package GalnoNix;

public class AbsDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode abs;

    public AbsDoubleNode(DoubleCalculationTreeNode insideNode)
    {
        abs = insideNode;
    }

    @Override
    public double result(double xInput, double yInput, double constantInput) {
        return Math.abs(abs.result(xInput, yInput, constantInput));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int byNode) {
        return new AbsDoubleDerivativeNode(abs, abs.derivative(byNode));
    }

    @Override
    public DoubleCalculationTreeNode simplify() {

        DoubleCalculationTreeNode simplified = abs.simplify();

        // A constant child makes this whole node constant, so evaluating at zero inputs gives its
        // value: a child of -4 folds to 4.
        if(simplified.isDoubleNode())
            return new DoubleNode(result(0d,0d,0d));
        else
            return new AbsDoubleNode(simplified);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new AbsDoubleNode(abs.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode, DoubleCalculationTreeNode constantNode) {
        return new AbsDoubleNode(abs.injectNodes(xNode, yNode, constantNode));
    }

    @Override
    public boolean isDoubleNode()
    {
        // Reports false, so a parent never treats an unsimplified absolute-value node as a
        // constant; folding happens only through this class's own simplify.
        return false;
    }
}
