/*
 * Leaf node for the variable y. Evaluation returns the y coordinate, substitution returns the
 * supplied y node, and derivative maps an integer selector to a constant, NaN or a z node.
 */
package GalnoNix;

public class YDoubleNode extends DoubleCalculationTreeNode {
    /**
     * Represents the variable y in our calculation tree
     */

    public double result(double x, double y, double z){return y;}

    /**
     * Selector 0 gives NaN, selectors 2, 4, 7 and 8 give 1, selector 6 gives a new z node, and any
     * other selector, such as 1 or 3, gives 0.
     */
    public DoubleCalculationTreeNode derivative(int variable) {
        switch (variable) {
            case 0: {
                return new DoubleNode(Double.NaN);
            }
            case 2: {
                return new DoubleNode(1.0);
            }
            case 4: {
                return new DoubleNode(1.0);
            }
            case 6: {
                return new ZDoubleNode();
            }
            case 7: {
                return new DoubleNode(1.0);
            }
            case 8: {
                return new DoubleNode(1.0);
            }
        }
        return new DoubleNode(0.0);
    }

    public DoubleCalculationTreeNode simplify() {
        return new YDoubleNode();
    }

    public DoubleCalculationTreeNode clone() {
        return new YDoubleNode();
    }

    /**
     * Returns the given node itself, not a copy, so all y leaves of the result share that subtree.
     */
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode, DoubleCalculationTreeNode zNode) {
        return yNode;
    }
}
