/*
 * Scales its single operand by a factor picked from the shared MathObject.DRG angle mode at
 * evaluation time, so one tree can give different values as that mode changes. simplify folds a
 * constant operand using the mode in force when it runs, and differentiation always yields a NaN
 * constant.
 */
package GalnoNix;

import GarleFen.MathObject;

public class MinuteDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode minute;

    public MinuteDoubleNode(DoubleCalculationTreeNode minute) {
        this.minute = minute;
    }

    @Override
    public double result(double a, double b, double c) {
        double minuteOut = 0d;
        // 0: degrees, 1: radians, anything else: gradians
        switch (MathObject.DRG) {
            case 0:
                minuteOut = minute.result(a,b,c);
                minuteOut /= 60d;
                break;
            default:
                minuteOut = minute.result(a,b,c);
                minuteOut *= 10d;
                minuteOut /= 540d;
                break;
            case 1:
                minuteOut = minute.result(a,b,c);
                minuteOut *= Math.PI;
                minuteOut /= 10800;
        }
        return minuteOut;
    }

    @Override
    public DoubleCalculationTreeNode derivative(int z) { //undefined
        return new DoubleNode(Double.NaN);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode m = minute.simplify();
        if (m.isDoubleNode())
            return new DoubleNode(result(0d,0d,0d));
        else
            return new MinuteDoubleNode(m);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new MinuteDoubleNode(minute.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode node, DoubleCalculationTreeNode node0to1, DoubleCalculationTreeNode n) {
        return new MinuteDoubleNode(minute.injectNodes(node, node0to1, n));
    }
}
