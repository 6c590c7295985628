/*
 * Rounds the value of its operand up to the next whole number. Simplify, clone and injectNodes
 * each build a new ceiling node around the processed operand. Differentiation hands the work to
 * CeilDoubleDerivativeNode, giving it the operand and the operand's derivative multiplied by zero.
 */
package GalnoNix;

public class CeilDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode node;

    public CeilDoubleNode(DoubleCalculationTreeNode node) {
        this.node = node;
    }

    @Override
    public double result(double d, double d0, double d1) {
        return Math.ceil(node.result(d, d0, d1));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int order) {
        // The operand goes into the derivative tree as it is, not cloned, so this tree and the
        // derivative tree share it.
        return new CeilDoubleDerivativeNode(node, new MulltiplyDoubleNode(node.derivative(order), new DoubleNode(0)));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new CeilDoubleNode(node.clone());
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simpleNode = node.simplify();
        // When the operand folds to a constant, this node is evaluated at (0, 0, 0), so the
        // ceiling of that constant becomes a DoubleNode.
        if (simpleNode.isDoubleNode()) {
            return new DoubleNode(result(0.0, 0.0, 0.0));
        }
        return new CeilDoubleNode(simpleNode);
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode set, DoubleCalculationTreeNode dw, DoubleCalculationTreeNode dh) {
        return new CeilDoubleNode(node.injectNodes(set, dw, dh));
    }
}
