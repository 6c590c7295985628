/*
 * Divides the value of its left operand by that of its right operand. It differentiates with the
 * quotient rule and folds to a constant only when both sides simplify to constants. Clone and
 * injectNodes process both sides symmetrically.
 */
package GalnoNix;

public class DivideDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode left;
    private DoubleCalculationTreeNode right;

    public DivideDoubleNode(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public double result(double d, double d0, double d1) {
        // Follows IEEE division: 6/0 gives Infinity and 0/0 gives NaN; no exception is thrown.
        return left.result(d, d0, d1) / right.result(d, d0, d1);
    }

    @Override
    public DoubleCalculationTreeNode derivative(int order) {
        // Quotient rule (right·left' − left·right')/(right·right). For left 6, left' 1, right 2
        // and right' 0, this is (2·1 − 6·0)/4 = 0.5. Left and right are reused, not cloned.
        return new DivideDoubleNode(new SubtractDoubleNode(new MulltiplyDoubleNode(right, left.derivative(order)), new MulltiplyDoubleNode(left, right.derivative(order))), new MulltiplyDoubleNode(right, right));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new DivideDoubleNode(left.clone(), right.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode set, DoubleCalculationTreeNode dw, DoubleCalculationTreeNode dh) {
        return new DivideDoubleNode(left.injectNodes(set, dw, dh), right.injectNodes(set, dw, dh));
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simpleLeft = left.simplify();
        DoubleCalculationTreeNode simpleRight = right.simplify();
        // With only one side constant, the division stays symbolic over the two simplified sides.
        if (simpleLeft.isDoubleNode() && simpleRight.isDoubleNode()) {
            return new DoubleNode(result(0.0, 0.0, 0.0));
        }
        return new DivideDoubleNode(simpleLeft, simpleRight);
    }
}
