/*
 * Builds an expression-tree node whose value is Functions.exponentialCdf applied to two child
 * nodes, both evaluated at the same a, b and c. derivative applies the chain rule through the
 * second child only. simplify collapses the node to a constant once both children are constants.
 * injectNodes and clone rebuild the same two-child shape from transformed children.
 */
package GalnoNix;

import JalteLio.Functions;

public class CdfEDoubleNode extends DoubleCalculationTreeNode {
    DoubleCalculationTreeNode first;
    DoubleCalculationTreeNode second;

    public CdfEDoubleNode(DoubleCalculationTreeNode first, DoubleCalculationTreeNode second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public double result(double a, double b, double c) {
        return Functions.exponentialCdf(first.result(a, b, c), second.result(a, b, c));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int variable) {
        // The second argument is the only one differentiated. The result is its derivative times a
        // PdfEDoubleNode that shares, not copies, this node's children. This needs the
        // unsimplified first child to report isDoubleNode; otherwise the result is a NaN constant.
        if(first.isDoubleNode()) {
            return new MulltiplyDoubleNode(second.derivative(variable), new PdfEDoubleNode(first, second));
        }
        return new DoubleNode(Double.NaN);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simplifiedFirst = first.simplify();
        DoubleCalculationTreeNode simplifiedSecond = second.simplify();
        if(simplifiedFirst.isDoubleNode() && simplifiedSecond.isDoubleNode()) {
            // result evaluates the original, unsimplified children with a, b and c all set to 0.
            return new DoubleNode(result(0d, 0d, 0d));
        }
        return new CdfEDoubleNode(simplifiedFirst, simplifiedSecond);
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode doubleNodeA, DoubleCalculationTreeNode doubleNodeB, DoubleCalculationTreeNode doubleNodeC) {
        return new CdfEDoubleNode(first.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC), second.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new CdfEDoubleNode(first.clone(), second.clone());
    }
}
