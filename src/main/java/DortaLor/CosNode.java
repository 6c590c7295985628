/*
 * Tree node that applies cos() to one child's value. simplify replaces it with a NumberNode when
 * the simplified child is a number node, otherwise wraps the simplified child; injectNodes
 * rebuilds it over the rewritten child.
 */
package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

public class CosNode extends CalculationTreeNode {

    private CalculationTreeNode cos;

    public CosNode(CalculationTreeNode cos) {

        this.cos = cos;

    }

    public MathObject result(MathObject x) {

        return cos.result(x).cos();

    }

    public CalculationTreeNode simplify() {

        CalculationTreeNode simplified = cos.simplify();

        if (simplified.isNumber()) {

            // The original child is evaluated with MyInteger.ZERO as x.
            return new NumberNode(this.result(MyInteger.ZERO));

        }

        return new CosNode(simplified);

    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x) {

        return new CosNode(cos.injectNodes(x));

    }

}
