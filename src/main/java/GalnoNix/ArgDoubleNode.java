/*
 * Returns the argument (angle) of a real number, in the unit set by MathObject.DRG: a half turn
 * for negative values and 0 otherwise. It has no symbolic derivative, so derivative always returns
 * a NaN constant.
 */
package GalnoNix;

import GarleFen.MathObject;

/**
 * ARG(x)
 */
public class ArgDoubleNode extends DoubleCalculationTreeNode {

	private DoubleCalculationTreeNode arg;

	public ArgDoubleNode(DoubleCalculationTreeNode arg) {
		this.arg = arg;
	}
	
	@Override
	public double result(double x, double y, double z) {
		double ans = arg.result(x,y,z);
		// NaN fails the comparison and so yields 0, as do 0 and all positive values, while -3
		// gives 180 in degrees.
		if (ans < 0)
			switch (MathObject.DRG) {
			case 0: return 180;
			case 1: return Math.PI;
			default:
			case 2: return 200;
			}
		return  0;
	}

	@Override
	public DoubleCalculationTreeNode derivative(int order) {
		return new DoubleNode(Double.NaN);
	}

	@Override
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode newnode = arg.simplify();
		if (newnode.isDoubleNode()) {
			return new DoubleNode(result(0,0,0));
		}
		return new ArgDoubleNode(newnode);
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new ArgDoubleNode(arg.clone());
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x,
			DoubleCalculationTreeNode y, DoubleCalculationTreeNode z) {
		return new ArgDoubleNode(arg.injectNodes(x, y, z));
	}

}
