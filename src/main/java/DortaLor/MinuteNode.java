/*
 * Tree node that applies minute() to one child's value. simplify turns it into a NumberNode when
 * the simplified child is a number node, otherwise wraps the simplified child; injectNodes
 * rebuilds it over the rewritten child.
 */
package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

public class MinuteNode extends CalculationTreeNode {

    private CalculationTreeNode minute;

    public MinuteNode(CalculationTreeNode minute) {

        this.minute = minute;

    }

    public MathObject result(MathObject x) {

        return minute.result(x).minute();

    }

    public CalculationTreeNode simplify() {

        CalculationTreeNode simplified = minute.simplify();

        if (simplified.isNumber()) {

            // Evaluates the original child with MyInteger.ZERO as x.
            return new NumberNode(this.result(MyInteger.ZERO));

        }

        return new MinuteNode(simplified);

    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x) {

        return new MinuteNode(minute.injectNodes(x));

    }

}
