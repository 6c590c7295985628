/*
 * Node of a calculation tree that evaluates three operand subtrees and passes their values, in
 * order, to Functions.binomialPdf. Differentiation always yields a NaN constant. simplify folds
 * the node only when all three operands reduce to DoubleNode constants, and clone and injectNodes
 * rebuild it operand by operand.
 */
package GalnoNix;

import JalteLio.Functions;

public class PdfBDoubleNode extends DoubleCalculationTreeNode{

    /**
     * Package-private operand fields, kept in the order they are handed to Functions.binomialPdf.
     */
    DoubleCalculationTreeNode first;
    DoubleCalculationTreeNode second;
    DoubleCalculationTreeNode third;

    public PdfBDoubleNode(DoubleCalculationTreeNode first, DoubleCalculationTreeNode second, DoubleCalculationTreeNode third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public double result(double a, double b, double c) {
        return Functions.binomialPdf(first.result(a,b,c),second.result(a,b,c),third.result(a,b,c));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int z) {
        return new DoubleNode(Double.NaN);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode f = first.simplify();
        DoubleCalculationTreeNode s = second.simplify();
        DoubleCalculationTreeNode t = third.simplify();
        // A single non-constant operand keeps the whole node symbolic, rebuilt from the three
        // simplified operands.
        if (f.isDoubleNode() && s.isDoubleNode() && t.isDoubleNode())
            return new DoubleNode(result(0d,0d,0d));
        return new PdfBDoubleNode(f,s,t);
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode node, DoubleCalculationTreeNode node0to1, DoubleCalculationTreeNode n) {
        PdfBDoubleNode out = new PdfBDoubleNode(
                first.injectNodes(node, node0to1, n),
                second.injectNodes(node, node0to1, n),
                third.injectNodes(node, node0to1, n));
        return out;
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new PdfBDoubleNode(first.clone(), second.clone(), third.clone());
    }
}
