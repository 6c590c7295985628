/*
 * Node of a calculation tree that multiplies two operand subtrees. Differentiation builds new Add
 * and Multiply nodes from the operands, and the other operations recurse into both operands and
 * return new nodes.
 */
package GalnoNix;

public class MulltiplyDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode left;
    private DoubleCalculationTreeNode right;

    public MulltiplyDoubleNode(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public double result(double a, double b, double c) {
        return left.result(a, b, c) * right.result(a, b, c);
    }

    @Override
    public DoubleCalculationTreeNode derivative(int z) {
        // Product rule, right·left' + left·right'. The operands are passed in directly rather than
        // cloned, so the derivative tree references this node's children.
        DoubleCalculationTreeNode deriv = new AddDoubleNode(new MulltiplyDoubleNode(right, left.derivative(z)), new MulltiplyDoubleNode(left, right.derivative(z)));
        return deriv;
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode l = left.simplify();
        DoubleCalculationTreeNode r = right.simplify();
        // A constant pair folds into one DoubleNode; otherwise the product is rebuilt from the
        // simplified operands.
        if (l.isDoubleNode() && r.isDoubleNode())
            return new DoubleNode(result(0d,0d,0d));
        return new MulltiplyDoubleNode(l,r);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new MulltiplyDoubleNode(left.clone(), right.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode node, DoubleCalculationTreeNode node0to1, DoubleCalculationTreeNode n) {
        MulltiplyDoubleNode out = new MulltiplyDoubleNode(left.injectNodes(node, node0to1, n), right.injectNodes(node, node0to1, n));
        return out;
    }
}
