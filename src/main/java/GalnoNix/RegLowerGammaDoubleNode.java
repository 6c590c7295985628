package GalnoNix;

import JalteLio.Functions;

/**
 * Regularized lower incomplete gamma P(a, x), computed by Functions.lowerGammaReg.
 */
public class RegLowerGammaDoubleNode extends DoubleCalculationTreeNode {
	private DoubleCalculationTreeNode left; //Pointer to the a branch
	private DoubleCalculationTreeNode right; //Pointer to the x branch
	
	//Creates a new RegLowerGammaDoubleNode
	public RegLowerGammaDoubleNode(DoubleCalculationTreeNode first, DoubleCalculationTreeNode second) {
		left = first;
		right = second;
	}
	
	//Returns the double which this node and all branches produce using the given x, y, and z values
	public double result(double x, double y, double z) {
		return Functions.lowerGammaReg(left.result(x, y, z), right.result(x, y, z), false);
	}
	
	//Returns the derivative of this node
	public DoubleCalculationTreeNode derivative(int derivNum) {
		//f(a, x) = (1/Gamma(a))*Integral(0, x, e^-u*u^(a-1) du)
		//With a constant: f'(a, x) = x' * x^(a-1) * e^-x / Gamma(a)
		if (left.isDoubleNode()) {
			// Builds x' * x^(a-1) * e^(-x) * Gamma(a)^(-1). Here e^(-x) is Math.E raised to -1*x,
			// and the reciprocal of Gamma is a power of -1. Every power uses needNeg false.
			return new MulltiplyDoubleNode(right.derivative(derivNum), new MulltiplyDoubleNode(new MulltiplyDoubleNode(new PowerDoubleNode(right, new SubtractDoubleNode(left, new DoubleNode(1)), false, 0, 0), new PowerDoubleNode(new DoubleNode(Math.E), new MulltiplyDoubleNode(new DoubleNode(-1), right), false, 0, 0)), new PowerDoubleNode(new GammaDoubleNode(left), new DoubleNode(-1), false, 0, 0)));
		}
		return new DoubleNode(Double.NaN);
	}

	//Returns a simplified version of this tree
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode simpLeft = left.simplify(); //Simplify a branch
		DoubleCalculationTreeNode simpRight = right.simplify(); //Simplify x branch
		// The node folds only when both a and x are constant after simplifying.
		if (simpLeft.isDoubleNode() && simpRight.isDoubleNode()) { //If both branches are double values
			return new DoubleNode(result(0, 0, 0)); //Return a new node with the resulting value
		}
		return new RegLowerGammaDoubleNode(simpLeft, simpRight); //Otherwise, return a copy branching off of the simplified branches
	}
	
	//Returns a deep copy of this node and all of its branches
	public DoubleCalculationTreeNode clone() {
		return new RegLowerGammaDoubleNode(left.clone(), right.clone());
	}
	
	@Override	//Returns a deep copy of the tree with all instances of target with replaceZeros and replaceOnes replaced with the appropriate value
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode target,DoubleCalculationTreeNode replaceZeros, DoubleCalculationTreeNode replaceOnes) {
		return new RegLowerGammaDoubleNode(left.injectNodes(target, replaceZeros, replaceOnes), right.injectNodes(target, replaceZeros, replaceOnes));
	}
}
