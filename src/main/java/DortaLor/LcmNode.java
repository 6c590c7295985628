/*
 * Single-child tree node that calls lcm() on the child's value. simplify folds it into a
 * NumberNode when the simplified child is a number node; injectNodes rebuilds it over the
 * rewritten child.
 */
package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

public class LcmNode extends CalculationTreeNode {

    /**
     * Package-private child whose value receives the lcm() call.
     */
    CalculationTreeNode lcm;

    public LcmNode(CalculationTreeNode lcm) {

        this.lcm = lcm;

    }

    public MathObject result(MathObject x) {

        return lcm.result(x).lcm();

    }

    public CalculationTreeNode simplify() {

        CalculationTreeNode simplified = lcm.simplify();

        if (simplified.isNumber()) {

            return new NumberNode(this.result(MyInteger.ZERO));

        }

        return new LcmNode(simplified);

    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x) {

        return new LcmNode(lcm.injectNodes(x));

    }

}
