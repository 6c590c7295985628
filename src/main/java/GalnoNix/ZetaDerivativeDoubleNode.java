/*
 * Tree node that applies Functions.zetaDerivative to one subexpression. Evaluation, folding,
 * cloning and substitution all recurse into the single child and rewrap the result.
 */
package GalnoNix;

import JalteLio.Functions;

public class ZetaDerivativeDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode node;

    public ZetaDerivativeDoubleNode(DoubleCalculationTreeNode node){
        this.node = node;
    }

    public double result(double x, double y, double z) {
        return Functions.zetaDerivative(this.node.result(x,y,z));
    }

    /**
     * No symbolic form is built: every selector returns a NaN constant, so a zeta node
     * differentiated twice ends in NaN.
     */
    public DoubleCalculationTreeNode derivative(int variable) {
        return new DoubleNode(Double.NaN);
    }

    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simplified = this.node.simplify();
        // A child that simplifies to a constant folds the whole node into one constant, computed
        // with dummy coordinates 0,0,0.
        if(simplified.isDoubleNode()){
            return new DoubleNode(this.result(0.0,0.0,0.0));
        }else {
            return new ZetaDerivativeDoubleNode(simplified);
        }
    }

    public DoubleCalculationTreeNode clone() {
        return new ZetaDerivativeDoubleNode(this.node.clone());
    }

    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode, DoubleCalculationTreeNode zNode) {
        return new ZetaDerivativeDoubleNode(this.node.injectNodes(xNode,yNode,zNode));
    }
}
