/*
 * Tree node that applies arcCos() to its single child's value. simplify turns it into a NumberNode
 * when the simplified child is a number node and otherwise wraps the simplified child; injectNodes
 * copies it over the rewritten child.
 */
package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

public class ArcCosNode extends CalculationTreeNode {

    private CalculationTreeNode arcCos;

    public ArcCosNode(CalculationTreeNode arcCos) {

        this.arcCos = arcCos;

    }

    public MathObject result(MathObject x) {

        return arcCos.result(x).arcCos();

    }

    public CalculationTreeNode simplify() {

        CalculationTreeNode simplified = arcCos.simplify();

        if (simplified.isNumber()) {

            // The constant comes from the unsimplified child evaluated at MyInteger.ZERO.
            return new NumberNode(this.result(MyInteger.ZERO));

        }

        return new ArcCosNode(simplified);

    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x) {

        return new ArcCosNode(arcCos.injectNodes(x));

    }

}
