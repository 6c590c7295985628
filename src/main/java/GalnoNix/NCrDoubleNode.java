/*
 * Node of a calculation tree that evaluates both operands and passes them, left first, to
 * Functions.nCr. It has no symbolic derivative, so differentiation yields a NaN constant. simplify
 * folds two constant operands into a DoubleNode, and clone and injectNodes rebuild the node from
 * its operands.
 */
package GalnoNix;

import JalteLio.Functions;

public class NCrDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode left;
    private DoubleCalculationTreeNode right;

    public NCrDoubleNode(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public double result(double a, double b, double c) {
        double out = 0d;
        // Left supplies the n argument and right supplies the r argument.
        double n = left.result(a,b,c);
        double r = right.result(a,b,c);

        out = Functions.nCr(n,r);
        return out;
    }

    @Override
    public DoubleCalculationTreeNode derivative(int z) { //undefined
        // NaN marks the derivative as undefined; it is returned whatever z is, and it propagates
        // through the arithmetic of any enclosing derivative.
        DoubleCalculationTreeNode deriv = new DoubleNode(Double.NaN);
        return deriv;
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode l = left.simplify();
        DoubleCalculationTreeNode r = right.simplify();
        if (l.isDoubleNode() && r.isDoubleNode())
            return new DoubleNode(result(0d,0d,0d));
        return new NCrDoubleNode(l,r);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new NCrDoubleNode(left.clone(), right.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode node, DoubleCalculationTreeNode node0to1, DoubleCalculationTreeNode n) {
        NCrDoubleNode out = new NCrDoubleNode(left.injectNodes(node, node0to1, n), right.injectNodes(node, node0to1, n));
        return out;
    }
}
