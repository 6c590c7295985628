package GalnoNix;

/**
 * Derivative of round, undefined where the value sits exactly on a rounding step.
 */
public class RoundDoubleDerivativeNode extends DoubleCalculationTreeNode {
	private DoubleCalculationTreeNode node; //Pointer to the value branch
	private DoubleCalculationTreeNode nodeDerivative; //Pointer to the derivative of the value branch
	
	//Creates a new RoundDoubleDerivativeNode
	public RoundDoubleDerivativeNode(DoubleCalculationTreeNode value, DoubleCalculationTreeNode derivative) {
		node = value;
		nodeDerivative = derivative;
	}
	
	//Returns the double which this node and all branches produce using the given x, y, and z values
	public double result(double x, double y, double z) {
		// Java % keeps the sign of the dividend. So 2.5 % 1 is 0.5, but -2.5 % 1 is
		// -0.5, so the magnitude of the remainder is compared.
		if (Math.abs(node.result(x, y, z)%1) == 0.5) { //If the fractional part of the branch is 0.5
			return Double.NaN; //Return NaN
		}
		return nodeDerivative.result(x, y, z); //Return final result
	}

	//Returns the derivative of this node
	public DoubleCalculationTreeNode derivative(int derivNum) {
		// The value branch is shared, not cloned.
		return new RoundDoubleDerivativeNode(node, nodeDerivative.derivative(derivNum));
	}

	//Returns a simplified version of this tree
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode simpValue = nodeDerivative.simplify(); //Simplify derivative branch
		// Only the derivative branch is simplified.
		return new RoundDoubleDerivativeNode(node, simpValue); //Return a copy branching off of the simplified derivative branch
	}

	//Returns a deep copy of this node and all of its branches
	public DoubleCalculationTreeNode clone() {
		return new RoundDoubleDerivativeNode(node.clone(), nodeDerivative.clone());
	}
	
	@Override	//Returns a copy of this node with nodes injected into both branches
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode target,DoubleCalculationTreeNode replaceZeros, DoubleCalculationTreeNode replaceOnes) {
		return new RoundDoubleDerivativeNode(node.injectNodes(target, replaceZeros, replaceOnes), nodeDerivative.injectNodes(target, replaceZeros, replaceOnes));
	}
}
