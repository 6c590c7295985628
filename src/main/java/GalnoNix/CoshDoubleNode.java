/*
 * Computes the hyperbolic cosine of its operand. It differentiates by the chain rule to
 * u'·sinh(u), and folds to a constant when the operand simplifies to one. Clone and injectNodes
 * rebuild it over a copied or injected operand.
 */
package GalnoNix;

public class CoshDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode cosh;

    public CoshDoubleNode(DoubleCalculationTreeNode cosh) {
        this.cosh = cosh;
    }

    @Override
    public double result(double d, double d0, double d1) {
        return Math.cosh(cosh.result(d, d0 , d1));
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simpleNode = this.cosh.simplify();
        if (simpleNode.isDoubleNode()) {
            return new DoubleNode(result(0.0, 0.0, 0.0));
        }
        return new CoshDoubleNode(simpleNode);
    }

    @Override
    public DoubleCalculationTreeNode derivative(int order) {
        // SinhDoubleNode takes the same operand object rather than a clone, so the two trees share
        // it.
        return new MulltiplyDoubleNode(cosh.derivative(order), new SinhDoubleNode(cosh));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new CoshDoubleNode(cosh.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode set, DoubleCalculationTreeNode dw, DoubleCalculationTreeNode dh) {
        return new CoshDoubleNode(cosh.injectNodes(set, dw, dh));
    }
}
