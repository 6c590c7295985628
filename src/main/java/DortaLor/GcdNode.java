/*
 * Single-child tree node that calls gcd() on the child's value. simplify folds it into a
 * NumberNode when the simplified child is a number node; injectNodes rebuilds it over the
 * rewritten child.
 */
package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

public class GcdNode extends CalculationTreeNode {

    /**
     * Package-private child whose value receives the gcd() call.
     */
    CalculationTreeNode gcd;

    public GcdNode(CalculationTreeNode gcd) {

        this.gcd = gcd;

    }

    public MathObject result(MathObject x) {

        return gcd.result(x).gcd();

    }

    public CalculationTreeNode simplify() {

        CalculationTreeNode simplified = gcd.simplify();

        if (simplified.isNumber()) {

            return new NumberNode(this.result(MyInteger.ZERO));

        }

        return new GcdNode(simplified);

    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x) {

        return new GcdNode(gcd.injectNodes(x));

    }

}
