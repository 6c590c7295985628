/*
 * Builds a node that applies Functions.logNormalCdf to three child values evaluated at the same a,
 * b and c. derivative applies the chain rule through the third child. simplify folds to a constant
 * when all three children simplify to constants. injectNodes and clone build new nodes of the same
 * kind from transformed children.
 */
package GalnoNix;

import JalteLio.Functions;

public class CdfLNDoubleNode extends DoubleCalculationTreeNode {
    DoubleCalculationTreeNode first;
    DoubleCalculationTreeNode second;
    DoubleCalculationTreeNode third;

    public CdfLNDoubleNode(DoubleCalculationTreeNode first, DoubleCalculationTreeNode second, DoubleCalculationTreeNode third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public double result(double a, double b, double c) {
        return Functions.logNormalCdf(first.result(a, b, c), second.result(a, b, c), third.result(a, b, c));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int variable) {
        // The result is d(third) times a PdfLNDoubleNode over the same, uncopied children. This
        // requires the unsimplified first and second children to report isDoubleNode; otherwise it
        // is a NaN constant.
        if(first.isDoubleNode() && second.isDoubleNode()) {
            return new MulltiplyDoubleNode(third.derivative(variable), new PdfLNDoubleNode(first, second, third));
        }
        return new DoubleNode(Double.NaN);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simplifiedFirst = first.simplify();
        DoubleCalculationTreeNode simplifiedSecond = second.simplify();
        DoubleCalculationTreeNode simplifiedThird = third.simplify();
        if(simplifiedFirst.isDoubleNode() && simplifiedSecond.isDoubleNode() && simplifiedThird.isDoubleNode()) {
            // result runs on the original children with a, b and c all 0, so the constant matches
            // the fold.
            return new DoubleNode(result(0d, 0d, 0d));
        }
        return new CdfLNDoubleNode(simplifiedFirst, simplifiedSecond, simplifiedThird);
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode doubleNodeA, DoubleCalculationTreeNode doubleNodeB, DoubleCalculationTreeNode doubleNodeC) {
        return new CdfLNDoubleNode(first.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC), second.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC), third.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new CdfLNDoubleNode(first.clone(), second.clone(), third.clone());
    }
}
