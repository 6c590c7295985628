/*
 * Computes the cosine of its operand in the angle unit given by the static MathObject.DRG, which
 * is read again on each evaluation and differentiation. The derivative applies the chain rule and
 * scales by the matching unit factor.
 */
package GalnoNix;

import GarleFen.MathObject;

public class CosDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode cos;

    public CosDoubleNode(DoubleCalculationTreeNode cos) {
        this.cos = cos;
    }

    @Override
    public double result(double d, double d0, double d1) {
        // DRG 0 reads the value as degrees (×π/180) and 1 as radians; 2 and any other value scale
        // by π/200, so an input of 100 gives cos(π/2) ≈ 0.
        switch (MathObject.DRG) {
            case 0:
                return Math.cos(cos.result(d, d0, d1) * Math.PI / 180.0);
            case 1:
                return Math.cos(cos.result(d, d0, d1));
            default:
            case 2:
                return Math.cos(cos.result(d, d0, d1) * Math.PI / 200.0);
        }
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new CosDoubleNode(cos.clone());
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simpleNode = this.cos.simplify();
        // A folded constant keeps the unit in force at this moment; changing DRG later does not
        // alter it.
        if (simpleNode.isDoubleNode()) {
            return new DoubleNode(result(0.0, 0.0, 0.0));
        }
        return new CosDoubleNode(simpleNode);
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode set, DoubleCalculationTreeNode dw, DoubleCalculationTreeNode dh) {
        return new CosDoubleNode(cos.injectNodes(set, dw, dh));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int order) {
        // The factors equal π/180 and π/200, the scalings result uses, so d/dx cos(x°) =
        // −(π/180)·sin(x°). Values of DRG other than 0 and 2 give factor 1 here.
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
        return new MulltiplyDoubleNode(new DoubleNode(DRGAdjustment), new MulltiplyDoubleNode(cos.derivative(order),
                new MulltiplyDoubleNode(new DoubleNode(-1), new SinDoubleNode(cos))));
    }
}
