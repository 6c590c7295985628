/*
 * Tree node that passes its child's value, together with a one-character type code, to
 * Conversion.conversion. The code is carried unchanged into the copies made by simplify and
 * injectNodes, so every rebuilt node applies the same conversion.
 */
package DortaLor;

import ZendaTix.Conversion;

import GarleFen.MathObject;
import GarleFen.MyInteger;

public class ConversionsNode extends CalculationTreeNode {

    private CalculationTreeNode conversion;

    /**
     * Package-private code that selects the conversion applied in result.
     */
    char type;

    public ConversionsNode(CalculationTreeNode conversion, char type) {

        this.conversion = conversion;

        this.type = type;

    }

    public MathObject result(MathObject x) {

        return Conversion.conversion(this.type, conversion.result(x));

    }

    public CalculationTreeNode simplify() {

        CalculationTreeNode simplified = conversion.simplify();

        if (simplified.isNumber()) {

            // Folding evaluates the original child at MyInteger.ZERO and then converts that value.
            return new NumberNode(this.result(MyInteger.ZERO));

        }

        return new ConversionsNode(simplified, this.type);

    }

    public CalculationTreeNode injectNodes(CalculationTreeNode x) {

        return new ConversionsNode(conversion.injectNodes(x), this.type);

    }

}
