/*
 * Computes the cotangent, 1/tan, of its operand in the unit chosen by MathObject.DRG. It
 * differentiates via −csc²(u) scaled by the same unit factor, and folds a constant operand using
 * the current DRG.
 */
package GalnoNix;

import GarleFen.MathObject;

public class CotDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode node;

    public CotDoubleNode(DoubleCalculationTreeNode node) {
        this.node = node;
    }

    @Override
    public double result(double d, double d0, double d1) {
        // DRG 0 scales by π/180 and 1 by nothing; 2 and other values scale by π/200. At 0 tan is
        // 0, so the result is Infinity.
        switch (MathObject.DRG) {
            case 0:
                return 1 / Math.tan(node.result(d, d0, d1) * Math.PI / 180.0);
            case 1:
                return 1 / Math.tan(node.result(d, d0, d1));
            default:
            case 2:
                return 1 / Math.tan(node.result(d, d0, d1) * Math.PI / 200.0);
        }
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simpleNode = this.node.simplify();
        if (simpleNode.isDoubleNode()) {
            // The folded value depends on DRG at this call; a later change of unit leaves it
            // stale.
            return new DoubleNode(result(0.0, 0.0, 0.0));
        }
        return new CotDoubleNode(simpleNode);
    }

    @Override
    public DoubleCalculationTreeNode derivative(int order) {
        // The factor matches result's scaling: π/180 for 0, π/200 for 2, and 1 otherwise. The
        // product is factor·u'·(−1·csc(u)·csc(u)), with both CosecDoubleNode instances sharing the
        // one operand.
        double DRGAdjustment;
        switch (MathObject.DRG) {
            case 0:
                DRGAdjustment = 0.017453292519943295;
                break;
            default:
            case 1:
                DRGAdjustment = 1.0;
                break;
            case 2:
                DRGAdjustment = 0.015707963267948967;
                break;
        }
        return new MulltiplyDoubleNode(new DoubleNode(DRGAdjustment), new MulltiplyDoubleNode(node.derivative(order),
                new MulltiplyDoubleNode(new DoubleNode(-1), new MulltiplyDoubleNode(new CosecDoubleNode(node),
                        new CosecDoubleNode(node)))));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new CotDoubleNode(node.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode set, DoubleCalculationTreeNode dw, DoubleCalculationTreeNode dh) {
        return new CotDoubleNode(node.injectNodes(set, dw, dh));
    }
}
