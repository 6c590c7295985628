/*
 * Computes arcsec of a child expression as acos(1/child) inside a double calculation tree, and
 * scales the angle by the global MathObject.DRG mode. Differentiation rewrites the node as
 * arccos(1/child) and hands off to that node's derivative.
 */
package GalnoNix;

import GarleFen.MathObject;

/**
 * arcsec(x)
 */
public class ArcSecDoubleNode extends DoubleCalculationTreeNode {

	private DoubleCalculationTreeNode node;

	public ArcSecDoubleNode(DoubleCalculationTreeNode node) {
		this.node = node;
	}
	
	@Override
	public double result(double x, double y, double z) {
		// DRG 0 returns degrees, 1 returns radians, and any other value falls through to gradians.
		// A child of 2 gives acos(0.5), which is 60 in degrees, and a child between -1 and 1
		// yields NaN.
		switch (MathObject.DRG) {
		case 0:
				return Math.acos(1 / node.result(x, y, z)) * 180 / Math.PI;
		case 1:
				return Math.acos(1 / node.result(x, y, z));
		default:
		case 2:
				return Math.acos(1 / node.result(x, y, z)) * 200 / Math.PI;
		}
	}

	@Override
	public DoubleCalculationTreeNode derivative(int order) {
		return (
				//sec^(-1)(x)'
				new ArcCosDoubleNode(
						//sec^(-1)(x) -> cos^(-1)(1/x)
						new DivideDoubleNode(new DoubleNode(1), node)
				)
		).simplify().derivative(order); // just simplify the last step and
		// allow it to take the derivative
	}

	@Override
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode newnode = node.simplify();
		if (newnode.isDoubleNode()) {
			return new DoubleNode(result(0,0,0));
		} else {
			return new ArcSecDoubleNode(newnode);
		}
	
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new ArcSecDoubleNode(node.clone());
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x,
			DoubleCalculationTreeNode y, DoubleCalculationTreeNode z) {
		return new ArcSecDoubleNode(node.injectNodes(x, y, z));
	}

}
