/*
 * Builds a node that applies Functions.normalCdf to three child values, each evaluated at the same
 * a, b and c. derivative uses the chain rule through the third child together with a
 * PdfNDoubleNode. simplify collapses the node when all three children simplify to constants.
 * injectNodes and clone rebuild the same structure from transformed children.
 */
package GalnoNix;

import JalteLio.Functions;

public class CdfNDoubleNode extends DoubleCalculationTreeNode {
    DoubleCalculationTreeNode first;
    DoubleCalculationTreeNode second;
    DoubleCalculationTreeNode third;

    public CdfNDoubleNode(DoubleCalculationTreeNode first, DoubleCalculationTreeNode second, DoubleCalculationTreeNode third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public double result(double a, double b, double c) {
        return Functions.normalCdf(first.result(a, b, c), second.result(a, b, c), third.result(a, b, c));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int variable) {
        // This is differentiated only when the unsimplified first and second children report
        // isDoubleNode. It returns d(third) times a PdfNDoubleNode that shares these child
        // objects. Any other shape yields a NaN constant.
        if(first.isDoubleNode() && second.isDoubleNode()) {
            return new MulltiplyDoubleNode(third.derivative(variable), new PdfNDoubleNode(first, second, third));
        }
        return new DoubleNode(Double.NaN);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simplifiedFirst = first.simplify();
        DoubleCalculationTreeNode simplifiedSecond = second.simplify();
        DoubleCalculationTreeNode simplifiedThird = third.simplify();
        if(simplifiedFirst.isDoubleNode() && simplifiedSecond.isDoubleNode() && simplifiedThird.isDoubleNode()) {
            // result evaluates the original children at a = b = c = 0 to produce the folded
            // constant.
            return new DoubleNode(result(0d, 0d, 0d));
        }
        return new CdfNDoubleNode(simplifiedFirst, simplifiedSecond, simplifiedThird);
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode doubleNodeA, DoubleCalculationTreeNode doubleNodeB, DoubleCalculationTreeNode doubleNodeC) {
        return new CdfNDoubleNode(first.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC), second.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC), third.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new CdfNDoubleNode(first.clone(), second.clone(), third.clone());
    }
}
