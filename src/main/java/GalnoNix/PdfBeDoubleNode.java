/*
 * Evaluates Functions.betaPdf on three operand values. A symbolic derivative is built only when
 * the first two operands are constants: the density is rewritten as e raised to a log-form
 * exponent in the third operand, then simplified, differentiated and wrapped with the third
 * operand in a Domain0to1DoubleDerivativeNode. The other operations recurse into all three
 * operands and return new nodes.
 */
package GalnoNix;

import JalteLio.Functions;

public class PdfBeDoubleNode extends DoubleCalculationTreeNode{

    DoubleCalculationTreeNode first;
    DoubleCalculationTreeNode second;
    DoubleCalculationTreeNode third;

    public PdfBeDoubleNode(DoubleCalculationTreeNode first, DoubleCalculationTreeNode second, DoubleCalculationTreeNode third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public double result(double a, double b, double c) {
        return Functions.betaPdf(first.result(a,b,c),second.result(a,b,c),third.result(a,b,c));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int z) {
        // Both parameter values are read before the constant check and are used only on the
        // constant branch.
        double alpha = first.result(0d,0d,0d);
        double beta = second.result(0d,0d,0d);
        if (!first.isDoubleNode() || !second.isDoubleNode()) {
            return new DoubleNode(Double.NaN);
        } else {
            // Builds e^((alpha−1)·ln x + (beta−1)·ln(1−x) − lnBeta(alpha, beta)), with x the third
            // operand, which is shared rather than cloned. For alpha 2 and beta 3 the exponent is
            // 1·ln x + 2·ln(1−x) − lnBeta(2, 3).
            DoubleCalculationTreeNode variableNode = third;
            DoubleNode eNode = new DoubleNode(Math.E);
            DoubleNode alphaMinus1 = new DoubleNode(alpha - 1);
            DoubleCalculationTreeNode variableNode2 = third;
            LnDoubleNode lnOfX = new LnDoubleNode(variableNode2);
            MulltiplyDoubleNode firstTerm = new MulltiplyDoubleNode(alphaMinus1, lnOfX);
            DoubleNode betaMinus1 = new DoubleNode(beta - 1);
            SubtractDoubleNode oneMinusX = new SubtractDoubleNode(new DoubleNode(1), third);
            LnDoubleNode lnOneMinusX = new LnDoubleNode(oneMinusX);
            MulltiplyDoubleNode secondTerm = new MulltiplyDoubleNode(betaMinus1, lnOneMinusX);
            AddDoubleNode sum = new AddDoubleNode(firstTerm, secondTerm);
            DoubleCalculationTreeNode lnBetaFunc = new DoubleNode(Functions.lnBeta(alpha, beta));
            SubtractDoubleNode exponent = new SubtractDoubleNode(sum, lnBetaFunc);
            // The power node is simplified first, and the derivative is then taken of that
            // simplified tree with z passed through unchanged.
            DoubleCalculationTreeNode exponentSimplified = new PowerDoubleNode(eNode, exponent,false,0d,0d).simplify();
            DoubleCalculationTreeNode exponentDerivative = exponentSimplified.derivative(z);
            return new Domain0to1DoubleDerivativeNode(variableNode, exponentDerivative);
        }
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode f = first.simplify();
        DoubleCalculationTreeNode s = second.simplify();
        DoubleCalculationTreeNode t = third.simplify();
        if (f.isDoubleNode() && s.isDoubleNode() && t.isDoubleNode())
            return new DoubleNode(result(0d,0d,0d));
        return new PdfBeDoubleNode(f,s,t);
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode node, DoubleCalculationTreeNode node0to1, DoubleCalculationTreeNode n) {
        PdfBeDoubleNode out = new PdfBeDoubleNode(
                first.injectNodes(node, node0to1, n),
                second.injectNodes(node, node0to1, n),
                third.injectNodes(node, node0to1, n));
        return out;
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new PdfBeDoubleNode(first.clone(), second.clone(), third.clone());
    }
}
