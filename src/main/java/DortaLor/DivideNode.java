/*
 * Binary tree node whose value is left.divide(right), with both sides evaluated at the same x.
 * simplify folds it into a constant only when both simplified sides are number nodes.
 */
package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

public class DivideNode extends CalculationTreeNode {

    private CalculationTreeNode left, right;

    public DivideNode(CalculationTreeNode left, CalculationTreeNode right) {

        this.left = left;
        this.right = right;

    }

    public MathObject result(MathObject x) {

        return left.result(x).divide(right.result(x));

    }

    public CalculationTreeNode simplify() {

        CalculationTreeNode simplifiedLeft = left.simplify();
        CalculationTreeNode simplifiedRight = right.simplify();

        // Example: NumberNode 6 over NumberNode 3 becomes NumberNode(6.divide(3)); because the
        // division runs during simplify, any exception divide throws surfaces there.
        if ((simplifiedLeft.isNumber()) && (simplifiedRight.isNumber())) {

            return new NumberNode(this.result(MyInteger.ZERO));

        }

        return new DivideNode(simplifiedLeft, simplifiedRight);

    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x) {

        // Both children are rewritten and a fresh node is returned.
        return new DivideNode(left.injectNodes(x), right.injectNodes(x));

    }

}
