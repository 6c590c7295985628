/*
 * Computes the hyperbolic cotangent, 1/tanh, of its operand, without any angle unit. The
 * derivative is built as u'·(−csch²(u)) from two CosechDoubleNode factors. A constant operand
 * folds the node to a DoubleNode. At 0 the division gives Infinity.
 */
package GalnoNix;

public class CothDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode node;

    public CothDoubleNode(DoubleCalculationTreeNode node) {
        this.node = node;
    }

    @Override
    public double result(double d, double d0, double d1) {
        return 1 / Math.tanh(node.result(d, d0 , d1));
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simpleNode = this.node.simplify();
        if (simpleNode.isDoubleNode()) {
            return new DoubleNode(result(0.0, 0.0, 0.0));
        }
        return new CothDoubleNode(simpleNode);
    }

    @Override
    public DoubleCalculationTreeNode derivative(int order) {
        // Both CosechDoubleNode factors and this node reference the same operand object; nothing
        // is cloned.
        return new MulltiplyDoubleNode(node.derivative(order), new MulltiplyDoubleNode(new DoubleNode(-1), new MulltiplyDoubleNode(new CosechDoubleNode(node), new CosechDoubleNode(node))));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new CothDoubleNode(node.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode set, DoubleCalculationTreeNode dw, DoubleCalculationTreeNode dh) {
        return new CothDoubleNode(node.injectNodes(set, dw, dh));
    }
}
