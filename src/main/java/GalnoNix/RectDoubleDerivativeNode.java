package GalnoNix;

/**
 * Derivative of the rect function. It is undefined exactly at the jumps, where the value is ±0.5.
 */
public class RectDoubleDerivativeNode extends DoubleCalculationTreeNode {
	private DoubleCalculationTreeNode node; //Pointer to the value branch
	private DoubleCalculationTreeNode nodeDerivative; //Pointer to the derivative of the value branch
	
	//Creates a new RectDoubleDerivativeNode
	public RectDoubleDerivativeNode(DoubleCalculationTreeNode value, DoubleCalculationTreeNode derivative) {
		node = value;
		nodeDerivative = derivative;
	}
	
	//Returns the double which this node and all branches produce using the given x, y, and z values
	public double result(double x, double y, double z) {
		double value = node.result(x, y, z);
		// This is an exact comparison, so a value such as 0.5000000001 still returns the
		// derivative branch.
		if (value == 0.5 || value == -0.5) { //If the branch is -0.5 or 0.5
			return Double.NaN; //Return NaN
		}
		return nodeDerivative.result(x, y, z); //Return final result
	}

	//Returns the derivative of this node
	public DoubleCalculationTreeNode derivative(int derivNum) {
		// The value branch is shared with this node, not cloned.
		return new RectDoubleDerivativeNode(node, nodeDerivative.derivative(derivNum));
	}

	//Returns a simplified version of this tree
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode simpValue = nodeDerivative.simplify(); //Simplify derivative branch
		// Only the derivative branch is simplified. The value branch is passed on as the same
		// object.
		return new RectDoubleDerivativeNode(node, simpValue); //Return a copy branching off of the simplified derivative branch
	}

	//Returns a deep copy of this node and all of its branches
	public DoubleCalculationTreeNode clone() {
		return new RectDoubleDerivativeNode(node.clone(), nodeDerivative.clone());
	}
	
	@Override	//Returns a copy of this node with nodes injected into both branches
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode target,DoubleCalculationTreeNode replaceZeros, DoubleCalculationTreeNode replaceOnes) {
		// Injection reaches both branches. A new instance is returned.
		return new RectDoubleDerivativeNode(node.injectNodes(target, replaceZeros, replaceOnes), nodeDerivative.injectNodes(target, replaceZeros, replaceOnes));
	}
}
