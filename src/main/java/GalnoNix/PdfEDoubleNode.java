/*
 * Evaluates Functions.exponentialPdf on two operand values. When the first operand is a constant,
 * the derivative is built by writing the density as lambda·e^(−lambda·x) over the second operand,
 * simplifying and differentiating that tree, and wrapping the result with the second operand in a
 * Domain0toInfDoubleDerivativeNode; otherwise the derivative is a NaN constant.
 */
package GalnoNix;

import JalteLio.Functions;

public class PdfEDoubleNode extends DoubleCalculationTreeNode{

    DoubleCalculationTreeNode first;
    DoubleCalculationTreeNode second;

    public PdfEDoubleNode(DoubleCalculationTreeNode first, DoubleCalculationTreeNode second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public double result(double a, double b, double c) {
        return Functions.exponentialPdf(first.result(a,b,c), second.result(a,b,c));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int z) {
        // The value is read before the check and is used only when first is a DoubleNode.
        double lambda = first.result(0d,0d,0d);

        if (!first.isDoubleNode()) {
            return new DoubleNode(Double.NaN);
        } else {
            DoubleCalculationTreeNode variableNode = second;
            // Example: a first operand of 2 builds 2·e^(−2·x), where x is the second operand
            // itself, shared into the new tree; the negated lambda is stored as a DoubleNode.
            PowerDoubleNode exponentialFunction = new PowerDoubleNode(new DoubleNode(Math.E), new MulltiplyDoubleNode(new DoubleNode(-lambda), second), false, 0d, 0d);
            DoubleCalculationTreeNode fOfX = new MulltiplyDoubleNode(new DoubleNode(lambda), exponentialFunction);
            DoubleCalculationTreeNode fOfXSimplified = fOfX.simplify();
            DoubleCalculationTreeNode fOfXDerivative = fOfXSimplified.derivative(z);
            return new Domain0toInfDoubleDerivativeNode(variableNode, fOfXDerivative);
        }
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode f = first.simplify();
        DoubleCalculationTreeNode s = second.simplify();
        // When both operands are constant the node folds; otherwise it is rebuilt from the
        // simplified pair.
        if (f.isDoubleNode() && s.isDoubleNode())
            return new DoubleNode(result(0d,0d,0d));
        return new PdfEDoubleNode(f,s);
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode node, DoubleCalculationTreeNode node0to1, DoubleCalculationTreeNode n) {
        PdfEDoubleNode out = new PdfEDoubleNode(
                first.injectNodes(node, node0to1, n),
                second.injectNodes(node, node0to1, n));
        return out;
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new PdfEDoubleNode(first.clone(), second.clone());
    }
}
