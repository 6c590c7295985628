package GalnoNix;

import JalteLio.Functions;

public class CiDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode node;

    public CiDoubleNode(DoubleCalculationTreeNode node) {
        this.node = node;
    }

    @Override
    public double result(double d, double d0, double d1) {
        return Functions.Ci(node.result(d, d0, d1));
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simpleNode = node.simplify();
        if (simpleNode.isDoubleNode()) {
            // The operand reduced to a literal, so the value is computed once and folded.
            return new DoubleNode(result(0.0, 0.0, 0.0));
        }
        return new CiDoubleNode(simpleNode);
    }

    @Override
    public DoubleCalculationTreeNode derivative(int order) {
        // Chain rule u'·cos(u)·u^-1, that is cos(u)/u, with u in radians as Ci takes it whatever the
        // angle mode. The operand is shared with this node, not cloned.
        return new MulltiplyDoubleNode(node.derivative(order), new MulltiplyDoubleNode(new CosRDoubleNode(node),
                new PowerDoubleNode(node, new DoubleNode(-1), false, 0 ,0)));
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode set, DoubleCalculationTreeNode dw, DoubleCalculationTreeNode dh) {
        return new CiDoubleNode(node.injectNodes(set, dw, dh));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new CiDoubleNode(node.clone());
    }
}
