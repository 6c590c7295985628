/*
 * Builds a node that applies Functions.negBinomialCdf to three child values with a fixed false
 * flag, all evaluated at the same a, b and c. derivative is not supported. simplify still
 * simplifies each child and collapses to a constant when all three are constants. injectNodes and
 * clone rebuild the same three-child node from transformed or copied children.
 */
package GalnoNix;

import JalteLio.Functions;

public class CdfNBDoubleNode extends DoubleCalculationTreeNode {
    DoubleCalculationTreeNode first;
    DoubleCalculationTreeNode second;
    DoubleCalculationTreeNode third;

    public CdfNBDoubleNode(DoubleCalculationTreeNode first, DoubleCalculationTreeNode second, DoubleCalculationTreeNode third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public double result(double a, double b, double c) {
        return Functions.negBinomialCdf(first.result(a, b, c), second.result(a, b, c), third.result(a, b, c), false);
    }

    @Override
    public DoubleCalculationTreeNode derivative(int variable) {
        // Every variable gets a NaN constant here; the children are never inspected.
        return new DoubleNode(Double.NaN);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simplifiedFirst = first.simplify();
        DoubleCalculationTreeNode simplifiedSecond = second.simplify();
        DoubleCalculationTreeNode simplifiedThird = third.simplify();
        if(simplifiedFirst.isDoubleNode() && simplifiedSecond.isDoubleNode() && simplifiedThird.isDoubleNode()) {
            // The folded value is computed by result on the original children with every variable
            // at 0.
            return new DoubleNode(result(0d, 0d, 0d));
        }
        return new CdfNBDoubleNode(simplifiedFirst, simplifiedSecond, simplifiedThird);
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode doubleNodeA, DoubleCalculationTreeNode doubleNodeB, DoubleCalculationTreeNode doubleNodeC) {
        return new CdfNBDoubleNode(first.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC), second.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC), third.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new CdfNBDoubleNode(first.clone(), second.clone(), third.clone());
    }

}
