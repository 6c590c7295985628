/*
 * Lower incomplete gamma node over two children, evaluated through Functions.lowerGamma. Only the
 * second argument is differentiated, so derivative needs a constant left child and otherwise
 * returns a NaN constant.
 */
package GalnoNix;

import JalteLio.Functions;

public class LowerGammaDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode left, right;

    public LowerGammaDoubleNode(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public double result(double a, double b, double c) {
        return Functions.lowerGamma(left.result(a, b, c), right.result(a, b, c));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int variable) {
	    if(left.isDoubleNode()) {
		    // Chain rule for d/dx γ(s, x) = x^(s-1) e^(-x): with left 2 and right x at x = 1, this
		    // is 1 · 1^1 · e^(-1) ≈ 0.368.
		    return new MulltiplyDoubleNode(right.derivative(variable), new MulltiplyDoubleNode(new PowerDoubleNode(right, new SubtractDoubleNode(left, new DoubleNode(1.0)), false, 0.0, 0.0), new PowerDoubleNode(new DoubleNode(Math.E), new MulltiplyDoubleNode(new DoubleNode(-1.0), right), false, 0.0, 0.0)));
	    }
        return new DoubleNode(Double.NaN);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode left = this.left.simplify();
        DoubleCalculationTreeNode right = this.right.simplify();
        // Folds to a constant only when both simplified children are constants; otherwise the node
        // is rebuilt from the simplified children.
        if (left.isDoubleNode() && right.isDoubleNode()) {
            return new DoubleNode(result(0.0, 0.0, 0.0));
        } else {
            return new LowerGammaDoubleNode(left, right);
        }
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new LowerGammaDoubleNode(left.clone(), right.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right,
            DoubleCalculationTreeNode leftNodeString) {
        // The parameters shadow the fields, so this.left and this.right are needed to reach the
        // children.
        return new LowerGammaDoubleNode(this.left.injectNodes(left, right, leftNodeString),
	                                                    this.right.injectNodes(left, right, leftNodeString));
    }

}
