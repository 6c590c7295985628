/*
 * Node with two children that has no numeric value: evaluation yields NaN, and both simplify and
 * derivative replace it with a NaN constant. Only clone and injectNodes keep the two children and
 * the node's shape.
 */
package GalnoNix;

public class AngleDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode left;
    private DoubleCalculationTreeNode right;

    public AngleDoubleNode(DoubleCalculationTreeNode leftNode, DoubleCalculationTreeNode rightNode)
    {
        left = leftNode;
        right = rightNode;
    }

    @Override
    public double result(double xInput, double yInput, double constantInput) {
        return Double.NaN;
    }

    @Override
    public DoubleCalculationTreeNode derivative(int byNode) {
        return new DoubleNode(Double.NaN);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        // Simplifying discards both children, so any tree containing this node ends up with a NaN
        // constant in its place.
        return new DoubleNode(Double.NaN);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new AngleDoubleNode(left.clone(), right.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode, DoubleCalculationTreeNode constantNode) {
        return new AngleDoubleNode(left.injectNodes(xNode, yNode, constantNode), right.injectNodes(xNode, yNode, constantNode));
    }
}
