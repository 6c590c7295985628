/*
 * Evaluates the digamma function of its operand through the public function(x), which delegates to
 * Functions.diGamma. The derivative is u' times TriGammaDoubleNode of the same operand. Simplify
 * folds to a constant when the operand does.
 */
package GalnoNix;

import JalteLio.Functions;

public class DiGammaDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode node;

    public DiGammaDoubleNode(DoubleCalculationTreeNode node) {
        this.node = node;
    }

    @Override
    public double result(double d, double d0, double d1) {
        return function(node.result(d, d0, d1));
    }

    /**
     * Public, so the digamma of a plain number can be evaluated without building a tree.
     */
    public double function(double x) {
        return Functions.diGamma(x);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simpleNode = this.node.simplify();
        if (simpleNode.isDoubleNode()) {
            return new DoubleNode(this.result(0.0, 0.0, 0.0));
        }
        return new DiGammaDoubleNode(simpleNode);
    }

    @Override
    public DoubleCalculationTreeNode derivative(int order) {
        // Chain rule with digamma' = trigamma; the operand object is shared, not cloned.
        return new MulltiplyDoubleNode(node.derivative(order), new TriGammaDoubleNode(node));
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode set, DoubleCalculationTreeNode dw, DoubleCalculationTreeNode dh) {
        return new DiGammaDoubleNode(node.injectNodes(set, dw, dh));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new DiGammaDoubleNode(node.clone());
    }
}
