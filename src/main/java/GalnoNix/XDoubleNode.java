/*
 * Leaf node for the variable x. Evaluation returns the x coordinate, substitution returns the
 * supplied x node, and derivative maps an integer selector to a constant, NaN or a z node.
 */
package GalnoNix;

public class XDoubleNode extends DoubleCalculationTreeNode {
    /**
     * Represents the variable x in our calculation tree
     */

    public double result(double x, double y, double z){return x;}

    /**
     * Selectors 0, 1, 3 and 6 give 1, selector 7 gives NaN, selector 8 gives a new z node, and
     * every other selector, such as 2, gives 0.
     */
    public DoubleCalculationTreeNode derivative(int variable) {
        switch (variable) {
            case 0: {
                return new DoubleNode(1.0);
            }
            case 1: {
                return new DoubleNode(1.0);
            }
            case 3: {
                return new DoubleNode(1.0);
            }
            case 6: {
                return new DoubleNode(1.0);
            }
            case 7: {
                return new DoubleNode(Double.NaN);
            }
            case 8: {
                return new ZDoubleNode();
            }
        }
        return new DoubleNode(0.0);
    }

    public DoubleCalculationTreeNode simplify() {
        return new XDoubleNode();
    }

    public DoubleCalculationTreeNode clone() {
        return new XDoubleNode();
    }

    /**
     * Returns the given node itself rather than a copy, so every x leaf in the result shares that
     * one subtree.
     */
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode, DoubleCalculationTreeNode zNode) {
        return xNode;
    }
}
