/*
 * Leaf of the tree holding one fixed MathObject, built from a parsed element, a double or an
 * existing value. result returns that same object for any x, and simplify and injectNodes return
 * the node itself.
 */
package DortaLor;

import ZendaTix.CalculationElement;
import ZendaTix.Constants;
import ZendaTix.Validity;

import GarleFen.MathObject;

import java.math.BigDecimal;

public class NumberNode extends CalculationTreeNode {

    public MathObject mathObject;

    public NumberNode(CalculationElement data) {

        // An element whose type is a constant takes its value from Constants; any other element
        // has its number text parsed through Validity.getBigDecimal.
        if (Validity.isConstant(data.type)) {

            mathObject = Constants.getConstant(data.type);

        } else {

            mathObject = MathObject.valueOf(Validity.getBigDecimal(data.number));

        }

    }


    public NumberNode(double x) {

        // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
        // 0.1000000000000000055511151231257827021181583404541015625.
        mathObject = MathObject.valueOf(new BigDecimal(x));

    }

    public NumberNode(MathObject mathObject) {

        this.mathObject = mathObject;

    }

    public MathObject result(MathObject x) {

        return mathObject;

    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x) {

        return this;

    }

    public boolean isNumber() {

        // Overrides the base false; the folding in the simplify methods relies on this.
        return true;

    }

    public CalculationTreeNode simplify() {

        return this;

    }

}
