/*
 * Tree node that applies factorial() to one child's value. simplify replaces it with a NumberNode
 * when the simplified child is a number node, otherwise wraps the simplified child; injectNodes
 * rebuilds it over the rewritten child.
 */
package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

public class FactorialNode extends CalculationTreeNode {

    private CalculationTreeNode factorial;

    public FactorialNode(CalculationTreeNode factorial) {

        this.factorial = factorial;

    }

    public MathObject result(MathObject x) {

        return factorial.result(x).factorial();

    }

    public CalculationTreeNode simplify() {

        CalculationTreeNode simplified = factorial.simplify();

        if (simplified.isNumber()) {

            // The factorial is computed at simplify time from the original child evaluated at
            // MyInteger.ZERO.
            return new NumberNode(this.result(MyInteger.ZERO));

        }

        return new FactorialNode(simplified);

    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x) {

        return new FactorialNode(factorial.injectNodes(x));

    }

}
