/*
 * Leaf node for the variable z. Evaluation returns the z coordinate, substitution returns the
 * supplied z node, and derivative maps an integer selector to 1, 0 or NaN.
 */
package GalnoNix;

public class ZDoubleNode extends DoubleCalculationTreeNode {
    /**
     * Represents the variable z in our calculation tree
     */

    public DoubleCalculationTreeNode simplify() {
        return new ZDoubleNode();
    }

    /**
     * Selectors 0, 1, 2, 6, 7 and 8 give NaN, selector 5 gives 1, and any other selector, such as
     * 3 or 4, gives 0.
     */
    public DoubleCalculationTreeNode derivative(int variable) {
        switch (variable) {
            case 0: {
                return new DoubleNode(Double.NaN);
            }
            case 1:{
                return new DoubleNode(Double.NaN);
            }
            case 2: {
                return new DoubleNode(Double.NaN);
            }
            case 5: {
                return new DoubleNode(1.0);
            }
            case 6: {
                return new DoubleNode(Double.NaN);
            }
            case 7: {
                return new DoubleNode(Double.NaN);
            }
            case 8: {
                return new DoubleNode(Double.NaN);
            }
        }
        return new DoubleNode(0.0);
    }

    public DoubleCalculationTreeNode clone() {
        return new ZDoubleNode();
    }

    /**
     * Returns the supplied node itself, so every z leaf in the substituted tree points to the same
     * subtree.
     */
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode, DoubleCalculationTreeNode zNode){
        return zNode;
    }

    public double result(double x, double y, double z){return z;}
}
