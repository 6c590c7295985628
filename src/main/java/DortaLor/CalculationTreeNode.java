/*
 * Base type of the expression tree: result evaluates a node for a given x, while simplify returns
 * a folded copy and injectNodes a rewritten copy.
 */
package DortaLor;

import GarleFen.MathObject;

public abstract class CalculationTreeNode {

    /**
     * Nine distinct codes from 0 to 8, not in declaration order.
     */
    public static final int ddx = 0, p2ddx = 1, ddy = 7, p2ddy = 2, p3ddx = 3, p3ddy = 4, p3ddz = 5,

    impDdx = 6, impDdy = 8;

    public abstract MathObject result(MathObject x);

    /**
     * NumberNode returns true; the simplify methods test this before folding.
     */
    public boolean isNumber() {

        return false;

    }

    public abstract CalculationTreeNode simplify();

    public abstract CalculationTreeNode injectNodes(CalculationTreeNode x);

}
