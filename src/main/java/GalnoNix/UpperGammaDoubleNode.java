/*
 * Tree node for the upper incomplete gamma function of two subexpressions. Evaluation computes
 * both children at the same point and passes the two values to Functions.upperGamma;
 * simplification, cloning and substitution rebuild the node over the transformed children.
 */
package GalnoNix;

import JalteLio.Functions;

public class UpperGammaDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode left;
    private DoubleCalculationTreeNode right;

    public UpperGammaDoubleNode(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right) {
        this.left = left;
        this.right = right;
    }

    public double result(double x, double y, double z){
        return Functions.upperGamma(this.left.result(x,y,z),this.right.result(x,y,z));
    }

    /**
     * A symbolic derivative exists only when the first argument is a constant node. It builds
     * right' * (-1 * right^(left-1) * e^(-right)), so with left 3 this is -right' * right^2 *
     * e^(-right). A non-constant first argument yields a NaN constant.
     */
    public DoubleCalculationTreeNode derivative(int variable) {
        if (this.left.isDoubleNode()) {
                return new MulltiplyDoubleNode(this.right.derivative(variable),
                        new MulltiplyDoubleNode(new DoubleNode(-1.0), new MulltiplyDoubleNode(new PowerDoubleNode(this.right, new SubtractDoubleNode(this.left, new DoubleNode(1.0)), false, 0.0, 0.0), new PowerDoubleNode(new DoubleNode(Math.E), new MulltiplyDoubleNode(new DoubleNode(-1.0), this.right), false, 0.0, 0.0))));
        } else {
            return new DoubleNode(Double.NaN);
        }
    }

    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode leftNode = this.left.simplify();
        DoubleCalculationTreeNode rightNode = this.right.simplify();
        // When both simplified children are constants, the whole node folds to one constant,
        // evaluated with dummy coordinates 0,0,0.
        if(leftNode.isDoubleNode()&&rightNode.isDoubleNode()){
            return new DoubleNode(this.result(0.0,0.0,0.0));
        }else{
            return new UpperGammaDoubleNode(leftNode,rightNode);
        }

    }

    public DoubleCalculationTreeNode clone() {
        return new UpperGammaDoubleNode(this.left.clone(),this.right.clone());
    }

    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode, DoubleCalculationTreeNode zNode){
        return new UpperGammaDoubleNode(this.left.injectNodes(xNode,yNode,zNode),this.right.injectNodes(xNode,yNode,zNode));
    }

}
