/*
 * Tree node that applies log() to one child's value. It folds into a NumberNode in simplify when
 * the simplified child is a number node, otherwise wraps the simplified child; injectNodes copies
 * it over the rewritten child.
 */
package DortaLor;

import GarleFen.MathObject;
import GarleFen.MyInteger;

public class LogNode extends CalculationTreeNode {

    private CalculationTreeNode log;

    public LogNode(CalculationTreeNode log) {

        this.log = log;

    }

    public MathObject result(MathObject x) {

        return log.result(x).log();

    }

    public CalculationTreeNode simplify() {

        CalculationTreeNode simplified = log.simplify();

        if (simplified.isNumber()) {

            // The unsimplified child is evaluated with MyInteger.ZERO.
            return new NumberNode(this.result(MyInteger.ZERO));

        }

        return new LogNode(simplified);

    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x) {

        return new LogNode(log.injectNodes(x));

    }

}
