/*
 * Builds a node that applies Functions.Fcdf to three child values with a fixed false flag, each
 * child evaluated at the same a, b and c. derivative differentiates through the third child alone.
 * simplify folds to a constant when all three children simplify to constants. injectNodes and
 * clone rebuild the same three-child shape.
 */
package GalnoNix;

import JalteLio.Functions;

public class CdfFDoubleNode extends DoubleCalculationTreeNode {
    DoubleCalculationTreeNode first;
    DoubleCalculationTreeNode second;
    DoubleCalculationTreeNode third;

    public CdfFDoubleNode(DoubleCalculationTreeNode first, DoubleCalculationTreeNode second, DoubleCalculationTreeNode third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public double result(double a, double b, double c) {
        return Functions.Fcdf(first.result(a, b, c), second.result(a, b, c), third.result(a, b, c), false);
    }

    @Override
    public DoubleCalculationTreeNode derivative(int variable) {
        // A real derivative needs the first two unsimplified children to report isDoubleNode. The
        // result is d(third) times a PdfFDoubleNode built from these same child objects. Any other
        // combination yields a NaN constant rather than a partial derivative.
        if(first.isDoubleNode() && second.isDoubleNode()) {
            return new MulltiplyDoubleNode(third.derivative(variable), new PdfFDoubleNode(first, second, third));
        }
        return new DoubleNode(Double.NaN);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simplifiedFirst = first.simplify();
        DoubleCalculationTreeNode simplifiedSecond = second.simplify();
        DoubleCalculationTreeNode simplifiedThird = third.simplify();
        if(simplifiedFirst.isDoubleNode() && simplifiedSecond.isDoubleNode() && simplifiedThird.isDoubleNode()) {
            // The folded value comes from result, so the original children are evaluated with
            // every variable at 0.
            return new DoubleNode(result(0d, 0d, 0d));
        }
        return new CdfFDoubleNode(simplifiedFirst, simplifiedSecond, simplifiedThird);
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode doubleNodeA, DoubleCalculationTreeNode doubleNodeB, DoubleCalculationTreeNode doubleNodeC) {
        return new CdfFDoubleNode(first.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC), second.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC), third.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new CdfFDoubleNode(first.clone(), second.clone(), third.clone());
    }
}
