/*
 * Treats its operand as an angle in degrees and converts it to the unit set by MathObject.DRG.
 * Other angle nodes that read DRG can then take degree input whatever the mode. The result has no
 * derivative, and a constant operand folds using the mode current at simplify time.
 */
package GalnoNix;

import GarleFen.MathObject;

public class DegreeDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode degree;

    public DegreeDoubleNode(DoubleCalculationTreeNode degree) {
        this.degree = degree;
    }

    @Override
    public double result(double d, double d0, double d1) {
        // Mode 0 returns the degrees unchanged and mode 1 gives radians; mode 2 and unknown modes
        // give grads. For 90 these are 90, π/2 ≈ 1.5708 and 100.
        switch (MathObject.DRG) {
            case 0:
                return degree.result(d, d0, d1);
            case 1:
                return degree.result(d, d0, d1) * Math.PI / 180.0;
            default:
            case 2:
                return degree.result(d, d0, d1) * (10.0) / 9.0;
        }
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new DegreeDoubleNode(degree.clone());
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simpleNode = degree.simplify();
        if (simpleNode.isDoubleNode()) {
            return new DoubleNode(result(0.0, 0.0, 0.0));
        }
        return new DegreeDoubleNode(simpleNode);
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode set, DoubleCalculationTreeNode dw, DoubleCalculationTreeNode dh) {
        return new DegreeDoubleNode(degree.injectNodes(set, dw, dh));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int order) {
        // Differentiation is not supported: any order yields a constant NaN node.
        return new DoubleNode(Double.NaN);
    }
}
