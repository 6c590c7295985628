/*
 * Builds a node that applies Functions.gammaCdf to three child values with a fixed false flag, all
 * evaluated at the same a, b and c. derivative uses the chain rule through the third child.
 * simplify collapses to a constant when all three children simplify to constants. injectNodes and
 * clone produce new nodes of the same kind from transformed children.
 */
package GalnoNix;

import JalteLio.Functions;

public class CdfGaDoubleNode extends DoubleCalculationTreeNode {
    DoubleCalculationTreeNode first;
    DoubleCalculationTreeNode second;
    DoubleCalculationTreeNode third;

    public CdfGaDoubleNode(DoubleCalculationTreeNode first, DoubleCalculationTreeNode second, DoubleCalculationTreeNode third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public double result(double a, double b, double c) {
        return Functions.gammaCdf(first.result(a, b, c), second.result(a, b, c), third.result(a, b, c), false);
    }

    @Override
    public DoubleCalculationTreeNode derivative(int variable) {
        // This is differentiated only when the unsimplified first and second children report
        // isDoubleNode. It then returns d(third) times a PdfGaDoubleNode sharing this node's own
        // child objects. Otherwise the result is a NaN constant.
        if(first.isDoubleNode() && second.isDoubleNode()) {
            return new MulltiplyDoubleNode(third.derivative(variable), new PdfGaDoubleNode(first, second, third));
        }
        return new DoubleNode(Double.NaN);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simplifiedFirst = first.simplify();
        DoubleCalculationTreeNode simplifiedSecond = second.simplify();
        DoubleCalculationTreeNode simplifiedThird = third.simplify();
        if(simplifiedFirst.isDoubleNode() && simplifiedSecond.isDoubleNode() && simplifiedThird.isDoubleNode()) {
            // result evaluates the original children at a = b = c = 0, giving the constant for the
            // folded node.
            return new DoubleNode(result(0d, 0d, 0d));
        }
        return new CdfGaDoubleNode(simplifiedFirst, simplifiedSecond, simplifiedThird);
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode doubleNodeA, DoubleCalculationTreeNode doubleNodeB, DoubleCalculationTreeNode doubleNodeC) {
        return new CdfGaDoubleNode(first.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC), second.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC), third.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new CdfGaDoubleNode(first.clone(), second.clone(), third.clone());
    }
}
