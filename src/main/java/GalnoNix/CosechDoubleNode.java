/*
 * Computes the hyperbolic cosecant, 1/sinh, of its operand, which needs no angle unit. The
 * derivative is built by the chain rule from coth and csch nodes. A constant operand folds the
 * node to a DoubleNode. At 0 the division gives Infinity.
 */
package GalnoNix;

public class CosechDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode node;

    public CosechDoubleNode(DoubleCalculationTreeNode node) {
        this.node = node;
    }

    @Override
    public double result(double d, double d0, double d1) {
        return 1 / Math.sinh(node.result(d, d0 , d1));
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simpleNode = this.node.simplify();
        if (simpleNode.isDoubleNode()) {
            return new DoubleNode(result(0.0, 0.0, 0.0));
        }
        return new CosechDoubleNode(simpleNode);
    }

    @Override
    public DoubleCalculationTreeNode derivative(int order) {
        // Builds u'·(−1·coth(u)·csch(u)); the operand is shared with the new nodes, not cloned.
        return new MulltiplyDoubleNode(node.derivative(order), new MulltiplyDoubleNode(new DoubleNode(-1), new MulltiplyDoubleNode(new CothDoubleNode(node), new CosechDoubleNode(node))));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new CosechDoubleNode(node.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode set, DoubleCalculationTreeNode dw, DoubleCalculationTreeNode dh) {
        return new CosechDoubleNode(node.injectNodes(set, dw, dh));
    }
}
