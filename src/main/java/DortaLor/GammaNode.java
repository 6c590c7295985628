/*
 * Tree node that applies gamma() to one child's value. It becomes a NumberNode in simplify when
 * the simplified child is a number node, otherwise it wraps the simplified child; injectNodes
 * copies it over the rewritten child.
 */
package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

public class GammaNode extends CalculationTreeNode {

    private CalculationTreeNode gamma;

    public GammaNode(CalculationTreeNode gamma) {

        this.gamma = gamma;

    }

    public MathObject result(MathObject x) {

        return gamma.result(x).gamma();

    }

    public CalculationTreeNode simplify() {

        CalculationTreeNode simplified = gamma.simplify();

        if (simplified.isNumber()) {

            // Evaluates the unsimplified child with MyInteger.ZERO.
            return new NumberNode(this.result(MyInteger.ZERO));

        }

        return new GammaNode(simplified);

    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x) {

        return new GammaNode(gamma.injectNodes(x));

    }

}
