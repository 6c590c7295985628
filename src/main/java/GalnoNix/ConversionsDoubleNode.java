/*
 * Passes the value of its operand through Conversion.conversion, using the stored type character
 * to pick the conversion, so one class serves every conversion that method offers. The type
 * carries over unchanged through clone, simplify and injectNodes.
 */
package GalnoNix;

import ZendaTix.Conversion;

public class ConversionsDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode conversion;
    /**
     * Package-visible, unlike the operand; its only use is to select which conversion runs.
     */
    char type;

    public ConversionsDoubleNode(DoubleCalculationTreeNode conversion, char type) {
        this.conversion = conversion;
        this.type = type;
    }

    @Override
    public double result(double d, double d0, double d1) {
        return Conversion.conversion(type, conversion.result(d, d0, d1));
    }
    @Override
    public DoubleCalculationTreeNode derivative(int order) {
        // No symbolic derivative is formed: every order returns a constant NaN, so the derivative
        // is NaN at every point.
        return new DoubleNode(Double.NaN);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new ConversionsDoubleNode(conversion.clone(), type);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simpleNode = this.conversion.simplify();
        // A folded constant holds the converted value of the constant operand, computed once here.
        if (simpleNode.isDoubleNode()) {
            return new DoubleNode(result(0.0, 0.0, 0.0));
        }
        return new ConversionsDoubleNode(simpleNode, type);
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode set, DoubleCalculationTreeNode dw, DoubleCalculationTreeNode dh) {
        return new ConversionsDoubleNode(conversion.injectNodes(set, dw, dh), type);
    }
}
