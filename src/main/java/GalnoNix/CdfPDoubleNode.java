/*
 * Builds a node that applies Functions.poissonCdf to two child values with a fixed false flag,
 * both evaluated at the same a, b and c. No derivative is offered. simplify folds the node to a
 * constant when both children simplify to constants. injectNodes and clone rebuild it from
 * transformed children.
 */
package GalnoNix;

import JalteLio.Functions;

public class CdfPDoubleNode extends DoubleCalculationTreeNode {
    DoubleCalculationTreeNode first;
    DoubleCalculationTreeNode second;

    public CdfPDoubleNode(DoubleCalculationTreeNode first, DoubleCalculationTreeNode second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public double result(double a, double b, double c) {
        return Functions.poissonCdf(first.result(a, b, c), second.result(a, b, c), false);
    }

    @Override
    public DoubleCalculationTreeNode derivative(int variable) {
        // Every variable gets a NaN constant; no chain rule is attempted.
        return new DoubleNode(Double.NaN);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simplifiedFirst = first.simplify();
        DoubleCalculationTreeNode simplifiedSecond = second.simplify();
        if(simplifiedFirst.isDoubleNode() && simplifiedSecond.isDoubleNode()) {
            // The constant is computed from the original, unsimplified children with a, b and c
            // all set to 0.
            return new DoubleNode(result(0d, 0d, 0d));
        }
        return new CdfPDoubleNode(simplifiedFirst, simplifiedSecond);
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode doubleNodeA, DoubleCalculationTreeNode doubleNodeB, DoubleCalculationTreeNode doubleNodeC) {
        return new CdfPDoubleNode(first.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC), second.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new CdfPDoubleNode(first.clone(), second.clone());
    }
}
