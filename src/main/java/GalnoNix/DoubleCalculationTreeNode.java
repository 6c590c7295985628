/*
 * Base type for expression-tree nodes over three double variables: each node evaluates itself,
 * builds a derivative tree, simplifies, rebuilds with three injected nodes, and deep-copies.
 */
package GalnoNix;

public abstract class DoubleCalculationTreeNode {
    public abstract double result(double variable1, double variable2, double variable3);
    public abstract DoubleCalculationTreeNode derivative(int derivativeVar);
    public abstract DoubleCalculationTreeNode simplify();
    public abstract DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode one, DoubleCalculationTreeNode two, DoubleCalculationTreeNode three);
    public abstract DoubleCalculationTreeNode clone();
    /**
     * DoubleNode overrides this to return true; simplify methods use it to spot constant subtrees
     * they can fold.
     */
    public boolean isDoubleNode(){
        return false;
    }
}
