/*
 * Node of a calculation tree that passes two operand values, first then second, to
 * Functions.geometricPdf. Differentiation always returns a NaN constant. simplify folds the node
 * once both operands are constants, and clone and injectNodes rebuild it from its operands.
 */
package GalnoNix;

import JalteLio.Functions;

public class PdfGDoubleNode extends DoubleCalculationTreeNode{

    DoubleCalculationTreeNode first;
    DoubleCalculationTreeNode second;

    public PdfGDoubleNode(DoubleCalculationTreeNode first, DoubleCalculationTreeNode second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public double result(double a, double b, double c) {
        return Functions.geometricPdf(first.result(a,b,c),second.result(a,b,c));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int z) {
        return new DoubleNode(Double.NaN);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {

        DoubleCalculationTreeNode f = first.simplify();
        DoubleCalculationTreeNode s = second.simplify();
        // A constant pair becomes a DoubleNode holding the value at inputs (0,0,0); otherwise a
        // new node keeps the simplified operands.
        if (f.isDoubleNode() && s.isDoubleNode())
            return new DoubleNode(result(0d,0d,0d));
        return new PdfGDoubleNode(f,s);
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode node, DoubleCalculationTreeNode node0to1, DoubleCalculationTreeNode n) {
        PdfGDoubleNode out = new PdfGDoubleNode(
                first.injectNodes(node, node0to1, n),
                second.injectNodes(node, node0to1, n));
        return out;
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new PdfGDoubleNode(first.clone(), second.clone());
    }
}
