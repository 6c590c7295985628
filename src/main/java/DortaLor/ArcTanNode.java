/*
 * Tree node that applies arcTan() to one child's value. simplify collapses it to a NumberNode when
 * the simplified child is a number node, otherwise wraps the simplified child; injectNodes copies
 * it over the child's injectNodes result.
 */
package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

public class ArcTanNode extends CalculationTreeNode {

    private CalculationTreeNode arcTan;

    public ArcTanNode(CalculationTreeNode arcTan) {

        this.arcTan = arcTan;

    }

    public MathObject result(MathObject x) {

        return arcTan.result(x).arcTan();

    }

    public CalculationTreeNode simplify() {

        CalculationTreeNode simplified = arcTan.simplify();

        if (simplified.isNumber()) {

            // Evaluates the unsimplified child at MyInteger.ZERO.
            return new NumberNode(this.result(MyInteger.ZERO));

        }

        return new ArcTanNode(simplified);

    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x) {

        return new ArcTanNode(arcTan.injectNodes(x));

    }

}
