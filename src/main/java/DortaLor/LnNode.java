/*
 * Tree node that applies ln() to one child's value. simplify replaces it with a NumberNode when
 * the simplified child is a number node, otherwise wraps the simplified child; injectNodes
 * rebuilds it over the rewritten child.
 */
package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

public class LnNode extends CalculationTreeNode {

    private CalculationTreeNode ln;

    public LnNode(CalculationTreeNode ln) {

        this.ln = ln;

    }

    public MathObject result(MathObject x) {

        return ln.result(x).ln();

    }

    public CalculationTreeNode simplify() {

        CalculationTreeNode simplified = ln.simplify();

        if (simplified.isNumber()) {

            // Evaluates the original child at MyInteger.ZERO.
            return new NumberNode(this.result(MyInteger.ZERO));

        }

        return new LnNode(simplified);

    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x) {

        return new LnNode(ln.injectNodes(x));

    }

}
