/*
 * Three-child tree node computed as third.subtract(second).divide(first), with all three children
 * evaluated at the same x. simplify folds it only when every part is constant.
 */
package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

// Solves the linear equation first * x + second = third for x.
public class LinSolveNode extends CalculationTreeNode {

    CalculationTreeNode first, second, third;

    public LinSolveNode(CalculationTreeNode first, CalculationTreeNode second, CalculationTreeNode third) {

        this.first = first;
        this.second = second;
        this.third = third;

    }

    public MathObject result(MathObject x) {

        // Example: first 2, second 3, third 11 gives (11 − 3) / 2 = 4; a first of zero is passed
        // straight to divide.
        return third.result(x).subtract(second.result(x)).divide(first.result(x));

    }

    public CalculationTreeNode simplify() {

        CalculationTreeNode simplifiedFirst = first.simplify();

        CalculationTreeNode simplifiedSecond = second.simplify();

        CalculationTreeNode simplifiedThird = third.simplify();

        // Any simplified part that is not a number node prevents folding, and the node is then
        // rebuilt from all three simplified parts.
        if ((simplifiedFirst.isNumber()) && (simplifiedSecond.isNumber()) && (simplifiedThird.isNumber())) {

            return new NumberNode(this.result(MyInteger.ZERO));

        }

        return new LinSolveNode(simplifiedFirst, simplifiedSecond, simplifiedThird);

    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x) {

        // The same x is injected into each of the three children.
        return new LinSolveNode(first.injectNodes(x), second.injectNodes(x), third.injectNodes(x));

    }

}
