/*
 * Applies Math.floor to a child expression. Its derivative is a FloorDoubleDerivativeNode whose
 * tree is the child's derivative multiplied by 0. That makes the derivative NaN at whole-number
 * arguments and 0 elsewhere. simplify folds the node into a constant when the child becomes
 * constant.
 */
package GalnoNix;

public class FloorDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode node;

    public FloorDoubleNode(DoubleCalculationTreeNode node){
        this.node = node;
    }

    @Override
    public double result(double variable1, double variable2, double variable3) {
        return Math.floor(node.result(variable1,variable2,variable3));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int derivativeVar) {
        //Undefined at mult of 1, otherwise 0
        return new FloorDoubleDerivativeNode(node, new MulltiplyDoubleNode(node.derivative(derivativeVar),new DoubleNode(0)));
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode newNode = node.simplify();
        if (newNode.isDoubleNode()){
            // Example: a child that folds to 2.7 becomes the constant 2.0, and -2.7 becomes -3.0.
            return new DoubleNode(result(0,0,0));
        }
        return new FloorDoubleNode(newNode);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new FloorDoubleNode(node.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode one, DoubleCalculationTreeNode two, DoubleCalculationTreeNode three) {
        return new FloorDoubleNode(node.injectNodes(one, two ,three));
    }
}
