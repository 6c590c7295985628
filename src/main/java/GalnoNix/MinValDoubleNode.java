/*
 * Node of a calculation tree that yields the smaller of two operand subtrees. Every operation
 * recurses into both operands and returns a new node, leaving this one unchanged.
 */
package GalnoNix;

public class MinValDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode left;
    private DoubleCalculationTreeNode right;

    public MinValDoubleNode(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public double result(double a, double b, double c) {
        // Math.min returns NaN if either operand value is NaN.
        return Math.min(left.result(a, b, c), right.result(a, b, c));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int z) {
        // The derivative is a MinValDoubleDerivativeNode that keeps both operands, so it can pick
        // the derivative of whichever is smaller at evaluation time.
        DoubleCalculationTreeNode deriv = new MinValDoubleDerivativeNode(left, right, left.derivative(z), right.derivative(z));
        return deriv;
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode l = left.simplify();
        DoubleCalculationTreeNode r = right.simplify();
        // Two constant operands fold into a single DoubleNode evaluated at inputs (0,0,0).
        if (l.isDoubleNode() && r.isDoubleNode())
            return new DoubleNode(result(0d,0d,0d));
        return new MinValDoubleNode(l,r);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new MinValDoubleNode(left.clone(), right.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode node, DoubleCalculationTreeNode node0to1, DoubleCalculationTreeNode n) {
        MinValDoubleNode out = new MinValDoubleNode(left.injectNodes(node, node0to1, n), right.injectNodes(node, node0to1, n));
        return out;
    }
}
