/*
 * Returns x − floor(x) for a child value x, which is in [0, 1) for finite x. Its derivative wraps
 * the child's derivative times 1 in a FracPartDoubleDerivativeNode, which is NaN at whole numbers.
 * simplify folds the node into a constant when the child becomes constant.
 */
package GalnoNix;

public class FracPartDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode node;

    public FracPartDoubleNode(DoubleCalculationTreeNode node){
        this.node = node;
    }

    @Override
    public double result(double variable1, double variable2, double variable3) {
        double num = node.result(variable1, variable2, variable3);
        // Subtracting the floor keeps negative inputs in [0, 1): -2.3 − (−3) gives about 0.7, not
        // -0.3.
        return num-Math.floor(num);
    }

    @Override
    public DoubleCalculationTreeNode derivative(int derivativeVar) {
        //Undefined at mult of 1, otherwise 1
        return new FracPartDoubleDerivativeNode(node, new MulltiplyDoubleNode(node.derivative(derivativeVar),new DoubleNode(1)));
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode newNode = node.simplify();
        if (newNode.isDoubleNode()){
            // The original child is evaluated at zeros, which gives the constant because its
            // simplified form holds no variables.
            return new DoubleNode(result(0,0,0));
        }
        return new FracPartDoubleNode(newNode);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new FracPartDoubleNode(node.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode one, DoubleCalculationTreeNode two, DoubleCalculationTreeNode three) {
        return new FracPartDoubleNode(node.injectNodes(one, two ,three));
    }
}
