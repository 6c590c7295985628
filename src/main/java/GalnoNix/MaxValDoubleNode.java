/*
 * Node of a calculation tree that yields the larger of two operand subtrees. Evaluation,
 * differentiation, simplification, cloning and injectNodes all recurse into both operands and
 * build a new node rather than changing this one.
 */
package GalnoNix;

public class MaxValDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode left;
    private DoubleCalculationTreeNode right;

    public MaxValDoubleNode(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public double result(double a, double b, double c) {
        // Math.max returns NaN if either operand value is NaN.
        return Math.max(left.result(a, b, c), right.result(a, b, c));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int z) {
        // Differentiation defers to MaxValDoubleDerivativeNode, which receives the original
        // operands as well as their derivatives.
        DoubleCalculationTreeNode deriv = new MaxValDoubleDerivativeNode(left, right, left.derivative(z), right.derivative(z));
        return deriv;
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode l = left.simplify();
        DoubleCalculationTreeNode r = right.simplify();
        // When both simplified operands are DoubleNode constants, the node folds into one
        // DoubleNode holding its value at inputs (0,0,0); otherwise it is rebuilt from the
        // simplified operands.
        if (l.isDoubleNode() && r.isDoubleNode())
            return new DoubleNode(result(0d,0d,0d));
        return new MaxValDoubleNode(l,r);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new MaxValDoubleNode(left.clone(), right.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode node, DoubleCalculationTreeNode node0to1, DoubleCalculationTreeNode n) {
        MaxValDoubleNode out = new MaxValDoubleNode(left.injectNodes(node, node0to1, n), right.injectNodes(node, node0to1, n));
        return out;
    }
}
