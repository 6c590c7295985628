/*
 * Applies Functions.Chi to the value of its operand, and builds its derivative by the chain rule
 * as u'·cosh(u)·u^-1. Simplify folds the node to a constant when the operand reduces to one. Clone
 * and injectNodes rebuild the same shape over a copied or injected operand.
 */
package GalnoNix;

import JalteLio.Functions;

public class ChiDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode node;

    public ChiDoubleNode(DoubleCalculationTreeNode node) {
        this.node = node;
    }

    @Override
    public double result(double d, double d0, double d1) {
        return Functions.Chi(node.result(d, d0, d1));
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simpleNode = node.simplify();
        // Folding evaluates this node at (0, 0, 0); a constant operand ignores those arguments, so
        // the folded value is Chi of that constant.
        if (simpleNode.isDoubleNode()) {
            return new DoubleNode(result(0.0, 0.0, 0.0));
        }
        return new ChiDoubleNode(simpleNode);
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode set, DoubleCalculationTreeNode dw, DoubleCalculationTreeNode dh) {
        return new ChiDoubleNode(node.injectNodes(set, dw, dh));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int order) {
        // CoshDoubleNode and PowerDoubleNode share the operand rather than cloning it.
        return new MulltiplyDoubleNode(node.derivative(order), new MulltiplyDoubleNode(new CoshDoubleNode(node),
                new PowerDoubleNode(node, new DoubleNode(-1), false, 0, 0)));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new ChiDoubleNode(node.clone());
    }
}
