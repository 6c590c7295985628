/*
 * Tree node that solves an equation numerically without bounds: the constructor builds one
 * double-valued tree from the left side minus the right side, and result asks Functions.findRoot
 * for a root of it.
 */
package DortaLor;

import GalnoNix.DoubleCalculationTreeNode;
import GalnoNix.SubtractDoubleNode;

import ZendaTix.CalculationElement;
import ZendaTix.DoubleCalculationTree;

import GarleFen.MathObject;

import JalteLio.Functions;

public class EqnSolveFreeNode extends CalculationTreeNode {

    DoubleCalculationTreeNode func;

    public EqnSolveFreeNode(CalculationElement[] left, CalculationElement[] right) {

        func=new SubtractDoubleNode(DoubleCalculationTree.setAddSubtractNode(left), DoubleCalculationTree.setAddSubtractNode(right)).simplify();

    }

    /**
     * The argument r is not used.
     */
    public MathObject result(final MathObject r) {

        return MathObject.valueOf(Functions.findRoot(func));

    }

    /**
     * Returns this, as do simplify below, so the node is never rebuilt.
     */
    public CalculationTreeNode injectNodes(CalculationTreeNode x) {

        return this;

    }

    public CalculationTreeNode simplify() {

        return this;

    }

}
