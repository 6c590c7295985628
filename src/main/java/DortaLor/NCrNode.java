/*
 * Binary tree node whose value is left.nCr(right), with the left value as receiver and the right
 * value as argument. simplify folds it into a constant when both simplified sides are number
 * nodes.
 */
package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

public class NCrNode extends CalculationTreeNode {

    private CalculationTreeNode left, right;

    public NCrNode(CalculationTreeNode left, CalculationTreeNode right) {

        this.left = left;
        this.right = right;

    }

    public MathObject result(MathObject x) {

        return left.result(x).nCr(right.result(x));

    }

    public CalculationTreeNode simplify() {

        CalculationTreeNode simplifiedLeft = left.simplify();
        CalculationTreeNode simplifiedRight = right.simplify();

        // Example: NumberNode 5 and NumberNode 2 give NumberNode(5.nCr(2)); otherwise a new
        // NCrNode over the simplified sides is returned.
        if ((simplifiedLeft.isNumber()) && (simplifiedRight.isNumber())) {

            return new NumberNode(this.result(MyInteger.ZERO));

        }

        return new NCrNode(simplifiedLeft, simplifiedRight);

    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x) {

        // Rewrites both children and keeps their order.
        return new NCrNode(left.injectNodes(x), right.injectNodes(x));

    }

}
