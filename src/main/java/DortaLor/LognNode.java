/*
 * Two-child tree node whose value comes from calling logn on the right child's value, with the
 * left child's value as the argument. simplify folds it into a constant only when both sides
 * reduce to number nodes.
 */
package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

public class LognNode extends CalculationTreeNode {

    private CalculationTreeNode left, right;

    public LognNode(CalculationTreeNode left, CalculationTreeNode right) {

        this.left = left;
        this.right = right;

    }

    public MathObject result(MathObject x) {

        // The order is the reverse of the fields: right is the receiver and left the argument, so
        // swapping the constructor arguments changes the result.
        return right.result(x).logn(left.result(x));

    }

    public CalculationTreeNode simplify() {

        CalculationTreeNode simplifiedLeft = left.simplify();
        CalculationTreeNode simplifiedRight = right.simplify();

        if ((simplifiedLeft.isNumber()) && (simplifiedRight.isNumber())) {

            return new NumberNode(this.result(MyInteger.ZERO));

        }

        return new LognNode(simplifiedLeft, simplifiedRight);

    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x) {

        // Both children are rewritten and the left/right order is kept.
        return new LognNode(left.injectNodes(x), right.injectNodes(x));

    }

}
