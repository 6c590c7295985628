package GalnoNix;

import JalteLio.Functions;

/**
 * Regularized incomplete beta I_x(alpha, beta). Its fields are package-private, unlike those of
 * the sibling nodes.
 */
public class RegIncBetaDoubleNode extends DoubleCalculationTreeNode {
	DoubleCalculationTreeNode first; //Pointer to parameter 1 (x)
	DoubleCalculationTreeNode second; //Pointer to parameter 2 (alpha)
	DoubleCalculationTreeNode third; //Pointer to parameter 3 (beta)
	
	//Creates a new RegIncBetaDoubleNode
	public RegIncBetaDoubleNode(DoubleCalculationTreeNode top, DoubleCalculationTreeNode bottom1, DoubleCalculationTreeNode bottom2) {
		first = top;
		second = bottom1;
		third = bottom2;
	}
	
	//Returns the double which this node and all branches produce using the given x, y, and z values
	public double result(double x, double y, double z) {
		return Functions.regIncBeta(first.result(x, y, z), second.result(x, y, z), third.result(x, y, z), false);
	}
	
	//Returns the derivative of this node
	public DoubleCalculationTreeNode derivative(int derivNum) {
		// The derivative is taken through x only. It needs alpha and beta as unsimplified constant
		// nodes, otherwise the result is NaN.
		if (!second.isDoubleNode() || !third.isDoubleNode()) { //If alpha or beta aren't double values
			return new DoubleNode(Double.NaN); //Return NaN
		}
		// Builds x' * (1-x)^(beta-1) * x^(alpha-1) / B(alpha, beta). The power nodes use needNeg false, so a
		// negative 1-x or x with a fractional exponent evaluates through plain Math.pow.
		double invBeta = Math.exp(-Functions.lnBeta(second.result(0, 0, 0), third.result(0, 0, 0)));
		return new MulltiplyDoubleNode(new DoubleNode(invBeta), new MulltiplyDoubleNode(first.derivative(derivNum), new MulltiplyDoubleNode(new PowerDoubleNode(new SubtractDoubleNode(new DoubleNode(1), first), new SubtractDoubleNode(third, new DoubleNode(1)), false, 0, 0), new PowerDoubleNode(first, new SubtractDoubleNode(second, new DoubleNode(1)), false, 0, 0))));
	}

	//Returns a simplified version of this tree
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode simpFirst = first.simplify(); //Simplify parameter 1 (x)
		DoubleCalculationTreeNode simpSecond = second.simplify(); //Simplify parameter 2 (alpha)
		DoubleCalculationTreeNode simpThird = third.simplify(); //Simplify parameter 3 (beta)
		// The node folds only when all three parameters are constant after simplifying.
		if (simpFirst.isDoubleNode() && simpSecond.isDoubleNode() && simpThird.isDoubleNode()) { //If all parameters are double values
			return new DoubleNode(result(0, 0, 0)); //Return a new node with the resulting value
		} else {
			return new RegIncBetaDoubleNode(simpFirst, simpSecond, simpThird); //Otherwise, return a copy branching off of the simplified branches
		}
	}
	
	@Override	//Returns a deep copy of the tree with all instances of target with replaceZeros and replaceOnes replaced with the appropriate value
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode target,DoubleCalculationTreeNode replaceZeros, DoubleCalculationTreeNode replaceOnes) {
		return new RegIncBetaDoubleNode(first.injectNodes(target, replaceZeros, replaceOnes), second.injectNodes(target, replaceZeros, replaceOnes), third.injectNodes(target, replaceZeros, replaceOnes));
	}

	//Returns a deep copy of this node and all of its branches
	public DoubleCalculationTreeNode clone() {
		return new RegIncBetaDoubleNode(first.clone(), second.clone(), third.clone());
	}
}
