/*
 * Tree node that solves left = right numerically inside bounds given by two subtrees. The
 * constructor builds func as the simplified SubtractDoubleNode of the two sides; result evaluates
 * both bounds at r and chooses Functions.root when they are equal or Functions.findLimitsRoot
 * otherwise.
 */
package DortaLor;

import GalnoNix.DoubleCalculationTreeNode;
import GalnoNix.SubtractDoubleNode;

import ZendaTix.CalculationElement;
import ZendaTix.DoubleCalculationTree;

import GarleFen.MathObject;

import JalteLio.Functions;

public class EqnSolveNode extends CalculationTreeNode {

    DoubleCalculationTreeNode func;

    CalculationTreeNode lowerBound, upperBound;

    public EqnSolveNode(CalculationTreeNode lowerBound, CalculationTreeNode upperBound, CalculationElement[] left, CalculationElement[] right) {

        func=new SubtractDoubleNode(DoubleCalculationTree.setAddSubtractNode(left), DoubleCalculationTree.setAddSubtractNode(right)).simplify();

        this.lowerBound = lowerBound;
        this.upperBound = upperBound;

    }

    public MathObject result(final MathObject r) {

        // Bounds are subtrees, so they are evaluated at r on every call and then converted to
        // double.
        final double upper = upperBound.result(r).toDouble();
        final double lower = lowerBound.result(r).toDouble();

        if (upper == lower) {

            // Equal bounds, for example 1.5 and 1.5, go to root, which then receives the same
            // number twice.
            return MathObject.valueOf(Functions.root(func, upper, lower));

        } else {

            // Unequal bounds go to findLimitsRoot in lower, upper order, and its value passes
            // through checkSize.
            return MathObject.valueOf(Functions.findLimitsRoot(func, lower, upper)).checkSize();

        }

    }

    /**
     * Returns this, so the bound subtrees are never injected or simplified.
     */
    public CalculationTreeNode injectNodes(CalculationTreeNode x) {

        return this;

    }

    public CalculationTreeNode simplify() {

        return this;

    }

}
