/*
 * Computes the cosine of its operand always in radians and never consults DRG, unlike
 * CosDoubleNode. Its derivative is built from SinRDoubleNode, so the whole chain stays in radians;
 * CiDoubleNode relies on this in its own derivative.
 */
package GalnoNix;

public class CosRDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode cos;

    public CosRDoubleNode(DoubleCalculationTreeNode cos) {
        this.cos = cos;
    }

    @Override
    public double result(double d, double d0, double d1) {
        return Math.cos(cos.result(d, d0, d1));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new CosRDoubleNode(cos.clone());
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simpleNode = this.cos.simplify();
        if (simpleNode.isDoubleNode()) {
            return new DoubleNode(result(0.0, 0.0, 0.0));
        }
        return new CosRDoubleNode(simpleNode);
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode set, DoubleCalculationTreeNode dw, DoubleCalculationTreeNode dh) {
        return new CosRDoubleNode(cos.injectNodes(set, dw, dh));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int order) {
        // Chain rule u'·(−1·sin(u)), where SinRDoubleNode is the radian sine; the operand is
        // shared with this node, not cloned.
        return new MulltiplyDoubleNode(cos.derivative(order), new MulltiplyDoubleNode(new DoubleNode(-1), new SinRDoubleNode(cos)));
    }
}
