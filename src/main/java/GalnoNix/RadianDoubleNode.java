package GalnoNix;

import GarleFen.MathObject;

/**
 * Converts a value in radians into the angle unit chosen by MathObject.DRG.
 */
public class RadianDoubleNode extends DoubleCalculationTreeNode {
	private DoubleCalculationTreeNode radian; //Pointer to the radian branch
	
	//Creates a new RadianDoubleNode
	public RadianDoubleNode(DoubleCalculationTreeNode degree) {
		radian = degree;
	}

	//Returns the double which this node and all branches produce using the given x, y, and z values
	public double result(double x, double y, double z) {
		// DRG 0 multiplies by 180/π, so π/2 gives 90. DRG 1 returns the value unchanged. Any other
		// value multiplies by 200/π, so π/2 gives 100.
		switch (MathObject.DRG) {
			case 0:
				return radian.result(x, y, z)*180/Math.PI;
			case 1:
				return radian.result(x, y, z);
			default:
				return radian.result(x, y, z)*200/Math.PI;
		}
	}

	//Returns the derivative of this node
	public DoubleCalculationTreeNode derivative(int derivNum) {
		// The derivative is always a constant NaN node.
		return new DoubleNode(Double.NaN);
	}

	//Returns a simplified version of this tree
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode simpRadian = radian.simplify(); //Simplify radian branch
		if (simpRadian.isDoubleNode()) {
			// Folding reads DRG at the time simplify runs, so the constant keeps that unit even if
			// DRG changes later.
			return new DoubleNode(result(0, 0, 0)); //If the branch is a double value, return a new node with the evaluated value
		} else {
			return new RadianDoubleNode(simpRadian); //Otherwise, return a copy branching off of the simplified radian branch
		}
	}

	//Returns a deep copy of this node and all of its branches
	public DoubleCalculationTreeNode clone() {
		return new RadianDoubleNode(radian.clone());
	}
	
	@Override	//Returns a deep copy of the tree with all instances of target with replaceZeros and replaceOnes replaced with the appropriate value
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode target,DoubleCalculationTreeNode replaceZeros, DoubleCalculationTreeNode replaceOnes) {
		return new RadianDoubleNode(radian.injectNodes(target, replaceZeros, replaceOnes));
	}
}
