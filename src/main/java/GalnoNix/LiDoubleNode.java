/*
 * Node applying Functions.li to its child; its derivative is the chain rule child' · (ln
 * child)^-1, and simplify, clone and injectNodes rebuild the node around a processed child.
 */
package GalnoNix;

import JalteLio.Functions;

public class LiDoubleNode extends DoubleCalculationTreeNode{

	private DoubleCalculationTreeNode node;

	public LiDoubleNode(DoubleCalculationTreeNode node) {
		this.node = node;
	
	}

	@Override public double result(double a, double b, double c) {
		return Functions.li(node.result(a,b,c));
	}
	

	@Override public DoubleCalculationTreeNode derivative(int variable) {
		// The LnDoubleNode receives this node's own child reference, so the derivative tree shares
		// that subtree instead of cloning it.
		return new MulltiplyDoubleNode(node.derivative(variable), new PowerDoubleNode(new LnDoubleNode(node),new DoubleNode(-1.0),false,0.0,0.0));
	}

	@Override public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode node =this.node.simplify();
		if (node.isDoubleNode()){
			return new DoubleNode(result(0.0,0.0,0.0));
		}
		return new LiDoubleNode(node);
	}

	@Override public DoubleCalculationTreeNode clone() {
		return new LiDoubleNode(node.clone());
	}

	@Override public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode a, DoubleCalculationTreeNode b,
			DoubleCalculationTreeNode c) {
		return new LiDoubleNode(node.injectNodes(a, b, c));
	}

}
