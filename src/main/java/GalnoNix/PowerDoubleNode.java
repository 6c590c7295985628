package GalnoNix;

import JalteLio.Functions;

/**
 * Node for a^b, with left as the base a and right as the exponent b. When b is constant, simplify
 * stores it as a reduced fraction top/bottom so that a negative base can still give a real result.
 */
public class PowerDoubleNode extends DoubleCalculationTreeNode {
	private DoubleCalculationTreeNode left;	//Pointer to the left branch
	private DoubleCalculationTreeNode right; //Pointer to the right branch
	private boolean needNeg; //Will be true if the denominator value of the exponent is odd
	private double top; //Numerator value
	private double bottom; //Denominator value
	
	//Creates a new PowerDoubleNode
	public PowerDoubleNode(DoubleCalculationTreeNode leftBranch, DoubleCalculationTreeNode rightBranch, boolean neg, double t, double b) {
		left = leftBranch;
		right = rightBranch;
		needNeg = neg;
		top = t;
		bottom = b;
	}
	
	//Returns the double which this node and all branches produce using the given x, y, and z values
	public double result(double x, double y, double z) {
		double value = left.result(x, y, z);
		// Math.pow returns NaN for a negative base with a fractional exponent, so this path takes
		// the real bottom-th root and then raises it to top. Example: -8 with 2/3 gives -(8^(1/3))
		// = -2, and (-2)^2 = 4.
		if (needNeg && value < 0) {
			return Math.pow(-Math.pow(-value, 1/bottom), top);
		}
		return Math.pow(left.result(x, y, z), right.result(x, y, z));
	}
	
	//Returns the derivative of this node
	public DoubleCalculationTreeNode derivative(int derivNum) {
		//With respect to x:
		//If a is a double:
			//f(x) = a^b
			//f'(x) = b'*ln(a)*a^b
		//If b is a double:
			//f(x) = a^b
			//f'(x) = b*a^(b-1)*a'
		//Generic:
		//f(x) = a^b
		//f'(x) = a^b(a'*b/a + b'*ln(a))
		//With respect to y same thing, with z same thing
		if (left.isDoubleNode()) {
			// The nodes built here pass needNeg false with top and bottom 0, so their a^b factor
			// always goes through plain Math.pow.
			return new MulltiplyDoubleNode(new MulltiplyDoubleNode(right.derivative(derivNum), new LnDoubleNode(left)), new PowerDoubleNode(left, right, false, 0, 0));
		} else if (right.isDoubleNode()) {
			return new MulltiplyDoubleNode(new MulltiplyDoubleNode(left.derivative(derivNum), right), new PowerDoubleNode(left, new SubtractDoubleNode(right, new DoubleNode(1)), false, 0, 0));
		} else {
			return new MulltiplyDoubleNode(new PowerDoubleNode(left, right, false, 0, 0), new AddDoubleNode(new MulltiplyDoubleNode(left.derivative(derivNum), new DivideDoubleNode(right, left)), new MulltiplyDoubleNode(right.derivative(derivNum), new LnDoubleNode(left))));
		}
	}
	
	//Returns a simplified version of this tree
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode simpLeft = left.simplify(); //Simplify left branch
		DoubleCalculationTreeNode simpRight = right.simplify(); //Simplify right branch
		// Finds the smallest i from 2 to 10000 that makes i*|b| an integer within a relative
		// 5e-16. Example: b = 1/3 fails at i = 2 and matches at i = 3, giving 1 over 3.
		if (simpRight.isDoubleNode()) { //If the right branch is a double value
			double currentVal = simpRight.result(0, 0, 0);
			double numerator = 2;
			boolean error = true;
			double denomenator = 0;
			boolean isNeg = false;
			if (currentVal < 0) {
				isNeg = true;
				currentVal = -currentVal;
			}
			for (int i = 2; i < 10001; i++) {
				double multiplied = i*currentVal; //Multiply the value by i
				if (1-multiplied/Math.round(multiplied) < 5e-16 && 1-multiplied/Math.round(multiplied) > -5e-16) {
					numerator = multiplied; //Set numerator value
					error = false;
					denomenator = i; //Set denomenator value
					break;
				}
			}
			// If no i matched, top, bottom and needNeg keep whatever values they had before.
			if (!error) { //If it did not fail to set the numerator and denomenator values
				// Parity is tested before the GCD division. The flag is written on this node
				// itself and is never cleared here.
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
				// The sign goes on the numerator only, so bottom is never negative.
				if (isNeg) {
					numerator = -numerator;
				}
				top = numerator;
				bottom = denomenator;
			}
		}
		if (simpLeft.isDoubleNode() && simpRight.isDoubleNode()) {
			// result evaluates this node's original branches, using the top and bottom just set.
			return new DoubleNode(result(0, 0, 0)); //If both branches are double values, return a new node with the evaluated value
		} else {
			return new PowerDoubleNode(simpLeft, simpRight, needNeg, top, bottom); //Otherwise, return a copy branching off of the simplified branches
		}
	}
	
	//Returns a deep copy of this node and all of its branches
	public DoubleCalculationTreeNode clone() {
		return new PowerDoubleNode(left.clone(), right.clone(), needNeg, top, bottom);
	}
	
	
	@Override	//Returns a deep copy of the tree with all instances of target with replaceZeros and replaceOnes replaced with the appropriate value
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode target,DoubleCalculationTreeNode replaceZeros, DoubleCalculationTreeNode replaceOnes) {
		return new PowerDoubleNode(left.injectNodes(target, replaceZeros, replaceOnes), right.injectNodes(target, replaceZeros, replaceOnes), needNeg, top, bottom);
	}
}
