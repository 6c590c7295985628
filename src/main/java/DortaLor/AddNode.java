/*
 * Binary tree node whose value is left.add(right), with both children evaluated at the same x.
 * simplify folds it into a constant only when both sides reduce to number nodes.
 */
package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

public class AddNode extends CalculationTreeNode {

    private CalculationTreeNode left, right;

    public AddNode(CalculationTreeNode left, CalculationTreeNode right) {

        this.left = left;
        this.right = right;

    }

    public MathObject result(MathObject x) {

        return left.result(x).add(right.result(x));

    }

    public CalculationTreeNode simplify() {

        CalculationTreeNode simplifiedLeft = left.simplify();
        CalculationTreeNode simplifiedRight = right.simplify();

        // Example: NumberNode 2 and NumberNode 3 give NumberNode(2.add(3)); if either side still
        // depends on x, a new AddNode over both simplified sides is returned instead.
        if ((simplifiedLeft.isNumber()) && (simplifiedRight.isNumber())) {

            return new NumberNode(this.result(MyInteger.ZERO));

        }

        return new AddNode(simplifiedLeft, simplifiedRight);

    }

    /**
     * Builds a new node from both rewritten children and leaves this node unchanged.
     */
    public CalculationTreeNode injectNodes(CalculationTreeNode x) {

        return new AddNode(left.injectNodes(x), right.injectNodes(x));

    }

}
