/*
 * Builds a node that applies Functions.weibullCdf to three child values evaluated at the same a, b
 * and c. derivative follows the chain rule through the third child with a PdfWDoubleNode. simplify
 * folds to a constant when all three children simplify to constants. injectNodes and clone create
 * new nodes of the same kind.
 */
package GalnoNix;

import JalteLio.Functions;

public class CdfWDoubleNode extends DoubleCalculationTreeNode {
    DoubleCalculationTreeNode first;
    DoubleCalculationTreeNode second;
    DoubleCalculationTreeNode third;

    public CdfWDoubleNode(DoubleCalculationTreeNode first, DoubleCalculationTreeNode second, DoubleCalculationTreeNode third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public double result(double a, double b, double c) {
        return Functions.weibullCdf(first.result(a, b, c), second.result(a, b, c), third.result(a, b, c));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int variable) {
        // This needs the unsimplified first and second children to report isDoubleNode. The result
        // is then d(third) times a PdfWDoubleNode that shares this node's children; any other
        // shape gives a NaN constant.
        if(first.isDoubleNode() && second.isDoubleNode()) {
            return new MulltiplyDoubleNode(third.derivative(variable), new PdfWDoubleNode(first, second, third));
        }
        return new DoubleNode(Double.NaN);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simplifiedFirst = first.simplify();
        DoubleCalculationTreeNode simplifiedSecond = second.simplify();
        DoubleCalculationTreeNode simplifiedThird = third.simplify();
        if(simplifiedFirst.isDoubleNode() && simplifiedSecond.isDoubleNode() && simplifiedThird.isDoubleNode()) {
            // The fold goes through result, so the original children are evaluated at a = b = c =
            // 0.
            return new DoubleNode(result(0d, 0d, 0d));
        }
        return new CdfWDoubleNode(simplifiedFirst, simplifiedSecond, simplifiedThird);
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode doubleNodeA, DoubleCalculationTreeNode doubleNodeB, DoubleCalculationTreeNode doubleNodeC) {
        return new CdfWDoubleNode(first.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC), second.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC), third.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new CdfWDoubleNode(first.clone(), second.clone(), third.clone());
    }
}
