/*
 * Tree node that applies abs() to the value of one child subtree. simplify folds it into a
 * constant once the child reduces to a number node, and injectNodes rebuilds it over the rewritten
 * child.
 */
package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

/**
 * Applies the absolute value to the value of the child subtree.
 */
public class AbsNode extends CalculationTreeNode {

    private CalculationTreeNode abs;

    public AbsNode(CalculationTreeNode abs) {

        this.abs = abs;

    }

    public MathObject result(MathObject x) {

        return abs.result(x).abs();

    }

    public CalculationTreeNode simplify() {

        CalculationTreeNode simplified = abs.simplify();

        if (simplified.isNumber()) {

            // Evaluates the original child with MyInteger.ZERO as x and keeps that value, since a
            // NumberNode ignores x.
            return new NumberNode(this.result(MyInteger.ZERO));

        }

        return new AbsNode(simplified);

    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x) {

        return new AbsNode(abs.injectNodes(x));

    }

}
