/*
 * Binary tree node whose value is left.multiply(right), with both children evaluated at the same
 * x. simplify folds it into a constant only when both sides reduce to number nodes.
 */
package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

public class MulltiplyNode extends CalculationTreeNode {

    private CalculationTreeNode left, right;

    public MulltiplyNode(CalculationTreeNode left, CalculationTreeNode right) {

        this.left = left;
        this.right = right;

    }

    public MathObject result(MathObject x) {

        return left.result(x).multiply(right.result(x));

    }

    public CalculationTreeNode simplify() {

        CalculationTreeNode simplifiedLeft = left.simplify();
        CalculationTreeNode simplifiedRight = right.simplify();

        // Example: NumberNode 4 and NumberNode 5 give NumberNode(4.multiply(5)); if either
        // simplified side is not a number node, a new MulltiplyNode over both simplified sides is
        // returned.
        if ((simplifiedLeft.isNumber()) && (simplifiedRight.isNumber())) {

            return new NumberNode(this.result(MyInteger.ZERO));

        }

        return new MulltiplyNode(simplifiedLeft, simplifiedRight);

    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x) {

        // Returns a new node built from the rewritten children.
        return new MulltiplyNode(left.injectNodes(x), right.injectNodes(x));

    }

}
