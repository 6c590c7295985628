/*
 * Tree node that applies degree() to one child's value. It folds into a NumberNode in simplify
 * when the simplified child is a number node, otherwise wraps the simplified child; injectNodes
 * copies it over the rewritten child.
 */
package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

public class DegreeNode extends CalculationTreeNode {

    private CalculationTreeNode degree;

    public DegreeNode(CalculationTreeNode degree) {

        this.degree = degree;

    }

    public MathObject result(MathObject x) {

        return degree.result(x).degree();

    }

    public CalculationTreeNode simplify() {

        CalculationTreeNode simplified = degree.simplify();

        if (simplified.isNumber()) {

            // Evaluates the unsimplified child at MyInteger.ZERO.
            return new NumberNode(this.result(MyInteger.ZERO));

        }

        return new DegreeNode(simplified);

    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x) {

        return new DegreeNode(degree.injectNodes(x));

    }

}
