/*
 * Builds a node that applies Functions.x2cdf to two child values with a fixed false flag, both
 * evaluated at the same a, b and c. derivative uses the chain rule through the second child and a
 * PdfXDoubleNode. simplify collapses to a constant when both children simplify to constants.
 * injectNodes and clone rebuild the node from transformed children.
 */
package GalnoNix;

import JalteLio.Functions;

public class CdfXDoubleNode extends DoubleCalculationTreeNode {
    DoubleCalculationTreeNode first;
    DoubleCalculationTreeNode second;

    public CdfXDoubleNode(DoubleCalculationTreeNode first, DoubleCalculationTreeNode second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public double result(double a, double b, double c) {
        return Functions.x2cdf(first.result(a, b, c), second.result(a, b, c), false);
    }

    @Override
    public DoubleCalculationTreeNode derivative(int variable) {
        // This is differentiated only when the unsimplified first child reports isDoubleNode. It
        // returns d(second) times a PdfXDoubleNode sharing these child objects; any other case
        // gives a NaN constant.
        if(first.isDoubleNode()) {
            return new MulltiplyDoubleNode(second.derivative(variable), new PdfXDoubleNode(first, second));
        }
        return new DoubleNode(Double.NaN);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simplifiedFirst = first.simplify();
        DoubleCalculationTreeNode simplifiedSecond = second.simplify();
        if(simplifiedFirst.isDoubleNode() && simplifiedSecond.isDoubleNode()) {
            // result evaluates the original children with all variables at 0 to give the folded
            // value.
            return new DoubleNode(result(0d, 0d, 0d));
        }
        return new CdfXDoubleNode(simplifiedFirst, simplifiedSecond);
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode doubleNodeA, DoubleCalculationTreeNode doubleNodeB, DoubleCalculationTreeNode doubleNodeC) {
        return new CdfXDoubleNode(first.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC), second.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new CdfXDoubleNode(first.clone(), second.clone());
    }
}
