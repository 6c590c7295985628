package GalnoNix;

import JalteLio.Functions;

/**
 * n-th root node: left is n and right is the radicand, so the value is right^(1/left). For a
 * constant n, simplify stores 1/n as a reduced fraction top/bottom.
 */
public class RootnDoubleNode extends DoubleCalculationTreeNode {
	private DoubleCalculationTreeNode left; //Pointer to the left branch
	private DoubleCalculationTreeNode right; //Pointer to the right branch
	private boolean needNeg; //Will be true if the denominator value of the exponent is odd
	private double top; //Numerator value
	private int bottom; //Denominator value
	
	//Creates a new RootnDoubleNode
	public RootnDoubleNode(DoubleCalculationTreeNode leftBranch, DoubleCalculationTreeNode rightBranch, boolean neg, double t, int b) {
		left = leftBranch;
		right = rightBranch;
		needNeg = neg;
		top = t;
		bottom = b;
	}
	
	//Returns the double which this node and all branches produce using the given x, y, and z values
	public double result(double x, double y, double z) {
		double value = right.result(x, y, z);
		if (needNeg && value < 0) {
			// 1.0 keeps the division in floating point, because 1/bottom with an int bottom would
			// be 0. Example: n = 3 and -8 give top 1, bottom 3, so the result is -(8^(1/3)) = -2.
			return Math.pow(-Math.pow(-value, 1.0/bottom), top);
		}
		// This is the plain path, so a negative radicand with a fractional 1/n gives NaN from
		// Math.pow.
		return Math.pow(right.result(x, y, z), 1/left.result(x, y, z));
	}
	
	//Returns the derivative of this node
	public DoubleCalculationTreeNode derivative(int derivNum) {
		//f'(x)= (a^(n^-1))' => (a^(1/n))'. The power is simplified before it is differentiated
		return new PowerDoubleNode(right, new DivideDoubleNode(new DoubleNode(1), left), false, 0, 0).simplify().derivative(derivNum);
	}

	//Returns a simplified version of this tree
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode simpLeft = left.simplify(); //Simplify left branch
		DoubleCalculationTreeNode simpRight = right.simplify(); //Simplify right branch
		if (simpLeft.isDoubleNode()) { //If the left branch is a double value
			double currentVal = simpLeft.result(0, 0, 0);
			// When n = 0, currentVal is infinite, no i in the loop matches, and the fields stay
			// unchanged.
			currentVal = 1/currentVal; //Divide 1 by the currentVal
			double numerator = 0;
			int denomenator = 0;
			boolean isNeg = false;
			if (currentVal < 0) {
				isNeg = true;
				currentVal = -currentVal;
			}
			// Uses the same search as PowerDoubleNode. Example: n = 3 gives 1/3, which matches at
			// i = 3.
			for (int i = 2; i < 10001; i++) {
				double multiplied = i*currentVal; //Multiply the value by i
				if (1-multiplied/Math.round(multiplied) < 5e-16 && 1-multiplied/Math.round(multiplied) > -5e-16) {
					numerator = multiplied; //Set numerator value
					denomenator = i; //Set denomenator value
					break;
				}
			}
			// A denominator of 0 marks that no fraction was found, since i never takes that value.
			if (denomenator != 0) { //If it did not fail to set the numerator and denomenator values
				// Parity is tested before the GCD division, and the flag is written on this node
				// itself.
				if (denomenator%2 != 0) {
					needNeg = true;
				}
				//Calculates the GCD of the results
				double gcd;
				try {
					gcd = Functions.gcd(denomenator, Math.round(numerator));
				} catch (Exception e) {
					gcd = 1;
				}
				int dem = (int) gcd;
				denomenator = denomenator/dem; //Divide denomenator by GCD
				numerator = Math.round(Math.round(numerator)/gcd); //Divide numerator by GCD
				if (isNeg) {
					numerator = -numerator;
				}
				top = numerator;
				bottom = denomenator;
			}
		}
		if (simpLeft.isDoubleNode() && simpRight.isDoubleNode()) {
			// result evaluates the original branches, using the top and bottom just set.
			return new DoubleNode(result(0, 0, 0)); //If both branches are double values, return a new node with the evaluated value
		} else {
			return new RootnDoubleNode(simpLeft, simpRight, needNeg, top, bottom); //Otherwise, return a copy branching off of the simplified branches
		}
	}
	
	//Returns a deep copy of this node and all of its branches
	public DoubleCalculationTreeNode clone() {
		return new RootnDoubleNode(left.clone(), right.clone(), needNeg, top, bottom);
	}
	
	@Override	//Returns a deep copy of the tree with all instances of target with replaceZeros and replaceOnes replaced with the appropriate value
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode target,DoubleCalculationTreeNode replaceZeros, DoubleCalculationTreeNode replaceOnes) {
		return new RootnDoubleNode(left.injectNodes(target, replaceZeros, replaceOnes), right.injectNodes(target, replaceZeros, replaceOnes), needNeg, top, bottom);
	}
}
