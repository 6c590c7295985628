/*
 * Base node of a complex-valued expression tree: result writes into a two-element array, and clone
 * deep-copies the tree.
 */
package DordeFen;

public abstract class ComplexCalculationTreeNode{

    public abstract void result(double zReal, double zImag, double x, double[] outArray);
    @Override
    public abstract ComplexCalculationTreeNode clone();

}
