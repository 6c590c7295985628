/*
 * Computes the cosecant, 1/sin, of its operand in the angle unit set by MathObject.DRG. It
 * differentiates by the chain rule with a unit factor. Simplify folds the node to a constant when
 * the operand is constant, using the DRG value current at that time.
 */
package GalnoNix;

import GarleFen.MathObject;

public class CosecDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode node;

    public CosecDoubleNode(DoubleCalculationTreeNode node) {
        this.node = node;
    }

    @Override
    public double result(double d, double d0, double d1) {
        // DRG 0 scales by π/180 and 1 by nothing; 2 and any other value scale by π/200. Where the
        // sine is 0, for example at input 0, the division gives Infinity.
        switch (MathObject.DRG) {
            case 0:
                return 1 / Math.sin(node.result(d, d0, d1) * Math.PI / 180.0);
            case 1:
                return 1 / Math.sin(node.result(d, d0, d1));
            default:
            case 2:
                return 1 / Math.sin(node.result(d, d0, d1) * Math.PI / 200.0);
        }
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simpleNode = node.simplify();
        if (simpleNode.isDoubleNode()) {
            // Evaluated at (0, 0, 0) because a constant operand ignores the arguments; the unit in
            // force now is fixed into the constant.
            return new DoubleNode(result(0.0, 0.0, 0.0));
        }

        return new CosecDoubleNode(simpleNode);
    }

    @Override
    public DoubleCalculationTreeNode derivative(int order) {
        // Applies d csc u = −cot u·csc u·u', times π/180 or π/200 to match the scaling in result;
        // DRG values other than 0 and 2 give 1. The operand is shared by the cot and csc nodes.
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
                new MulltiplyDoubleNode(new DoubleNode(-1), new MulltiplyDoubleNode(new CotDoubleNode(node),
                        new CosecDoubleNode(node)))));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new CosecDoubleNode(node.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode set, DoubleCalculationTreeNode dw, DoubleCalculationTreeNode dh) {
        return new CosecDoubleNode(node.injectNodes(set, dw, dh));
    }
}
