/*
 * Evaluates a piecewise derivative of a minimum: it compares the two original operands at the
 * given inputs and returns the derivative subtree of whichever is strictly smaller. The original
 * operands are kept alongside the derivatives, so later derivative and simplify calls keep
 * choosing the branch by the same comparison.
 */
package GalnoNix;

public class MinValDoubleDerivativeNode extends DoubleCalculationTreeNode {


    private DoubleCalculationTreeNode left;
    private DoubleCalculationTreeNode right;
    private DoubleCalculationTreeNode leftDeriv;
    private DoubleCalculationTreeNode rightDeriv;

    public MinValDoubleDerivativeNode(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right, DoubleCalculationTreeNode leftDeriv, DoubleCalculationTreeNode rightDeriv) {
        this.left = left;
        this.right = right;
        this.leftDeriv = leftDeriv;
        this.rightDeriv = rightDeriv;
    }

    /**
     * Example: left 2 and right 5 returns leftDeriv's value. Left equal to right, or either side
     * NaN, fails both strict tests and falls through to NaN.
     */
    @Override
    public double result(double a, double b, double c) {
        //piecewise, returns NaN if it's undefined
        if (left.result(a, b, c) < right.result(a, b, c))
            return leftDeriv.result(a, b, c);
        else if (right.result(a, b, c) < left.result(a, b, c))
            return rightDeriv.result(a, b, c);
        return Double.NaN;
    }

    @Override
    public DoubleCalculationTreeNode derivative(int z) {
        // Only the derivative subtrees are differentiated again; left and right are kept, so the
        // higher derivative still switches at the same comparison.
        DoubleCalculationTreeNode deriv = new MinValDoubleDerivativeNode(left, right, leftDeriv.derivative(z), rightDeriv.derivative(z));
        return deriv;
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode l = leftDeriv.simplify();
        DoubleCalculationTreeNode r = rightDeriv.simplify();
        // the branch taken depends on left and right, so they must be constant too
        if (l.isDoubleNode() && r.isDoubleNode() && left.simplify().isDoubleNode() && right.simplify().isDoubleNode())
            return new DoubleNode(result(0d,0d,0d));
        // The non-folded result keeps the original left and right, and only the derivative
        // subtrees are simplified.
        return new MinValDoubleDerivativeNode(left,right, l, r);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new MinValDoubleDerivativeNode(left.clone(), right.clone(), leftDeriv.clone(), rightDeriv.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode node, DoubleCalculationTreeNode node0to1, DoubleCalculationTreeNode n) {
        return new MinValDoubleDerivativeNode(left.injectNodes(node, node0to1, n), right.injectNodes(node, node0to1, n), leftDeriv.injectNodes(node, node0to1, n), rightDeriv.injectNodes(node, node0to1, n));
    }
}
