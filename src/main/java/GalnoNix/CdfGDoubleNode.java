/*
 * Builds a node that applies Functions.geometricCdf to the values of two children evaluated at the
 * same a, b and c. It supports folding and substitution but no derivative. simplify simplifies
 * both children and collapses to a constant when both are constants. injectNodes and clone rebuild
 * the node from transformed children.
 */
package GalnoNix;

import JalteLio.Functions;

public class CdfGDoubleNode extends DoubleCalculationTreeNode {
    DoubleCalculationTreeNode first;
    DoubleCalculationTreeNode second;

    public CdfGDoubleNode(DoubleCalculationTreeNode first, DoubleCalculationTreeNode second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public double result(double a, double b, double c) {
        return Functions.geometricCdf(first.result(a, b, c), second.result(a, b, c));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int variable) {
        // There is no derivative for this node: every variable and every child shape gets a NaN
        // constant.
        return new DoubleNode(Double.NaN);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simplifiedFirst = first.simplify();
        DoubleCalculationTreeNode simplifiedSecond = second.simplify();
        if(simplifiedFirst.isDoubleNode() && simplifiedSecond.isDoubleNode()) {
            // This evaluates the original children with a, b and c all 0, not the simplified ones.
            return new DoubleNode(result(0d, 0d, 0d));
        }
        return new CdfGDoubleNode(simplifiedFirst, simplifiedSecond);
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode doubleNodeA, DoubleCalculationTreeNode doubleNodeB, DoubleCalculationTreeNode doubleNodeC) {
        return new CdfGDoubleNode(first.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC), second.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new CdfGDoubleNode(first.clone(), second.clone());
    }
}
