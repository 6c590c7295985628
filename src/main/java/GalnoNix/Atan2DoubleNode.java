/*
 * Computes the polar angle of the point given by two child expressions with Math.atan2, moves it
 * into a non-negative range and scales it to the MathObject.DRG unit. The negR flag adds a half
 * turn before that shift. The derivative is delegated to arctan(left/right).
 */
package GalnoNix;

import GarleFen.MathObject;

/**
 * atan2(x,y)
 */
public class Atan2DoubleNode extends DoubleCalculationTreeNode {

	private DoubleCalculationTreeNode left;
	private DoubleCalculationTreeNode right;
	boolean negR;
	
	/**
	 * atan2(left,right)
	 * @param left
	 * @param right
	 * @param negR whether to add pi to the angle
	 */
	public Atan2DoubleNode(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right,boolean negR) {
		this.left = left;
		this.right = right;
		this.negR = negR;
	}
	
	@Override
	public double result(double x, double y, double z) {
		double res = Math.atan2(left.result(x, y, z), right.result(x, y, z));
		if (negR)
			res += Math.PI;
		// atan2 returns values in [-π, π], and negative results are shifted up a full turn. So
		// atan2(-1, -1) = -3π/4 becomes 5π/4, which is 225 in degrees.
		if (res < 0)
			res += 2*Math.PI;
		double modifier = 1.0;
		switch (MathObject.DRG) {
		case 0:
			modifier = 180.0;
			break;
		case 2:
			modifier = 200;
			break;
		// Any DRG other than 0 or 2 returns the radian value unscaled.
		default:
			// radians
			return res;
		}
		return (res * modifier) / Math.PI;
	}

	@Override
	public DoubleCalculationTreeNode derivative(int order) {
		return (new ArcTanDoubleNode(new DivideDoubleNode(left, right))).simplify().derivative(order);
	}

	@Override
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode tmpLeft = left.simplify();
		DoubleCalculationTreeNode tmpRight = right.simplify();
		if (tmpLeft.isDoubleNode() && tmpRight.isDoubleNode()) {
			return new DoubleNode(result(0,0,0));
		}
		return new Atan2DoubleNode(tmpLeft, tmpRight, negR);
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new Atan2DoubleNode(left.clone(), right.clone(), negR);
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x,
			DoubleCalculationTreeNode y, DoubleCalculationTreeNode z) {
		return new Atan2DoubleNode(left.injectNodes(x, y, z), right.injectNodes(x, y, z), negR);
	}

}
