/*
 * Tree node that applies gradian() to one child's value. simplify collapses it to a NumberNode
 * when the simplified child is a number node and otherwise wraps the simplified child; injectNodes
 * copies it over the rewritten child.
 */
package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

public class GradianNode extends CalculationTreeNode {

    private CalculationTreeNode gradian;

    public GradianNode(CalculationTreeNode gradian) {

        this.gradian = gradian;

    }

    public MathObject result(MathObject x) {

        return gradian.result(x).gradian();

    }

    public CalculationTreeNode simplify() {

        CalculationTreeNode simplified = gradian.simplify();

        if (simplified.isNumber()) {

            // The original child is evaluated with MyInteger.ZERO as x.
            return new NumberNode(this.result(MyInteger.ZERO));

        }

        return new GradianNode(simplified);

    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x) {

        return new GradianNode(gradian.injectNodes(x));

    }

}
