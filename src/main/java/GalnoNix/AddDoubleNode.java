/*
 * Sum of two child expressions. Evaluation, derivative (sum rule) and node injection all recurse
 * into both sides, and simplify folds the sum to a constant when both sides simplify to constants.
 */
package GalnoNix;

public class AddDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode left;

    private DoubleCalculationTreeNode right;

    public AddDoubleNode(DoubleCalculationTreeNode leftNode, DoubleCalculationTreeNode rightNode)
    {
        left = leftNode;
        right = rightNode;
    }

    @Override
    public double result(double xInput, double yInput, double constantInput) {
        return left.result(xInput, yInput, constantInput) + right.result(xInput, yInput, constantInput);
    }

    @Override
    public DoubleCalculationTreeNode derivative(int byNode) {
        // Sum rule: (l + r)' = l' + r'. The result is left unsimplified.
        return new AddDoubleNode(left.derivative(byNode), right.derivative(byNode));
    }

    @Override
    public DoubleCalculationTreeNode simplify() {

        DoubleCalculationTreeNode nodeLeft = left.simplify();
        DoubleCalculationTreeNode nodeRight = right.simplify();

        // Folding needs both sides constant; evaluating this node at zero inputs then gives the
        // sum, e.g. 2 + 3 → DoubleNode(5). If either side is variable, the sum is rebuilt from the
        // simplified children.
        if(nodeLeft.isDoubleNode() && nodeRight.isDoubleNode())
            return new DoubleNode(result(0d,0d,0d));
        else
            return new AddDoubleNode(nodeLeft, nodeRight);

    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new AddDoubleNode(left.clone(), right.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode, DoubleCalculationTreeNode constantNode) {
        return new AddDoubleNode(left.injectNodes(xNode, yNode, constantNode), right.injectNodes(xNode, yNode, constantNode));

    }
}
