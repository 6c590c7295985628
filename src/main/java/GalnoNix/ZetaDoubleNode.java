/*
 * Tree node that applies Functions.zeta to one subexpression. Its derivative is expressed through
 * ZetaDerivativeDoubleNode, and the other operations recurse into the child and rewrap it.
 */
package GalnoNix;

import JalteLio.Functions;

public class ZetaDoubleNode extends DoubleCalculationTreeNode {

    private DoubleCalculationTreeNode node;

    public ZetaDoubleNode(DoubleCalculationTreeNode node){
        this.node = node;
    }

    public double result(double x, double y, double z) {
        return Functions.zeta(this.node.result(x,y,z));
    }

    /**
     * Chain rule: child' * zeta'(child). The derivative node receives this.node itself, not a
     * clone, so the new tree shares that child with this node.
     */
    public DoubleCalculationTreeNode derivative(int variable) {
        return new MulltiplyDoubleNode(this.node.derivative(variable),new ZetaDerivativeDoubleNode(this.node));
    }

    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simplified = this.node.simplify();
        // A child that simplifies to a constant folds the node into one constant, evaluated with
        // dummy coordinates 0,0,0.
        if(simplified.isDoubleNode()){
            return new DoubleNode(this.result(0.0,0.0,0.0));
        }else {
            return new ZetaDoubleNode(simplified);
        }
    }

    public DoubleCalculationTreeNode clone() {
        return new ZetaDoubleNode(this.node.clone());
    }

    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode, DoubleCalculationTreeNode zNode) {
        return new ZetaDoubleNode(this.node.injectNodes(xNode,yNode,zNode));
    }
}
