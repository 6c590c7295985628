/*
 * Builds a node that applies Functions.tCdf to two child values with a fixed false flag, both
 * evaluated at the same a, b and c. derivative differentiates through the second child using a
 * PdfTDoubleNode. simplify collapses to a constant when both children simplify to constants.
 * injectNodes and clone rebuild it from transformed children.
 */
package GalnoNix;

import JalteLio.Functions;

public class CdfTDoubleNode extends DoubleCalculationTreeNode {
    DoubleCalculationTreeNode first;
    DoubleCalculationTreeNode second;

    public CdfTDoubleNode(DoubleCalculationTreeNode first, DoubleCalculationTreeNode second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public double result(double a, double b, double c) {
        return Functions.tCdf(first.result(a, b, c), second.result(a, b, c), false);
    }

    @Override
    public DoubleCalculationTreeNode derivative(int variable) {
        // The derivative is d(second) times a PdfTDoubleNode built from the same child objects. It
        // is produced only when the unsimplified first child reports isDoubleNode; otherwise the
        // result is a NaN constant.
        if(first.isDoubleNode()) {
            return new MulltiplyDoubleNode(second.derivative(variable), new PdfTDoubleNode(first, second));
        }
        return new DoubleNode(Double.NaN);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simplifiedFirst = first.simplify();
        DoubleCalculationTreeNode simplifiedSecond = second.simplify();
        if(simplifiedFirst.isDoubleNode() && simplifiedSecond.isDoubleNode()) {
            // result evaluates the original children with every variable at 0 to get this
            // constant.
            return new DoubleNode(result(0d, 0d, 0d));
        }
        return new CdfTDoubleNode(simplifiedFirst, simplifiedSecond);
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode doubleNodeA, DoubleCalculationTreeNode doubleNodeB, DoubleCalculationTreeNode doubleNodeC) {
        return new CdfTDoubleNode(first.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC), second.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new CdfTDoubleNode(first.clone(), second.clone());
    }
}
