/*
 * Tree node that applies arcSin() to one child's value. When the child simplifies to a number
 * node, simplify replaces this node with the computed constant; otherwise it wraps the simplified
 * child, and injectNodes rebuilds over the rewritten child.
 */
package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

public class ArcSinNode extends CalculationTreeNode {

    private CalculationTreeNode arcSin;

    public ArcSinNode(CalculationTreeNode arcSin) {

        this.arcSin = arcSin;

    }

    public MathObject result(MathObject x) {

        return arcSin.result(x).arcSin();

    }

    public CalculationTreeNode simplify() {

        CalculationTreeNode simplified = arcSin.simplify();

        if (simplified.isNumber()) {

            // Evaluates the original child with MyInteger.ZERO as x.
            return new NumberNode(this.result(MyInteger.ZERO));

        }

        return new ArcSinNode(simplified);

    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x) {

        return new ArcSinNode(arcSin.injectNodes(x));

    }

}
