package GalnoNix;

/**
 * Rounds the branch value to the nearest integer.
 */
public class RoundDoubleNode extends DoubleCalculationTreeNode {
	private DoubleCalculationTreeNode node; //Pointer to the value branch
	
	//Creates a new RoundDoubleNode
	public RoundDoubleNode(DoubleCalculationTreeNode value) {
		node = value;
	}

	//Returns the double which this node and all branches produce using the given x, y, and z values
	public double result(double x, double y, double z) {
		// Math.round sends halves toward positive infinity, so 2.5 gives 3 and -2.5 gives -2. NaN
		// gives 0, and the long result is widened back to double.
		return Math.round(node.result(x, y, z));
	}

	//Returns the derivative of this node
	public DoubleCalculationTreeNode derivative(int derivNum) {
		// The derivative is 0 everywhere. The wrapper turns exact half-steps into NaN.
		return new RoundDoubleDerivativeNode(node, new MulltiplyDoubleNode(node.derivative(derivNum), new DoubleNode(0)));
	}

	//Returns a simplified version of this tree
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode simpValue = node.simplify(); //Simplify value branch
		if (simpValue.isDoubleNode()) {
			// A constant branch folds into its rounded value.
			return new DoubleNode(result(0, 0, 0)); //If the branch is a double value, return a new node with the evaluated value
		} else {
			return new RoundDoubleNode(simpValue); //Otherwise, return a copy branching off of the simplified value branch
		}
	}

	//Returns a deep copy of this node and all of its branches
	public DoubleCalculationTreeNode clone() {
		return new RoundDoubleNode(node.clone());
	}
	
	@Override	//Returns a deep copy of the tree with all instances of target with replaceZeros and replaceOnes replaced with the appropriate value
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode target,DoubleCalculationTreeNode replaceZeros, DoubleCalculationTreeNode replaceOnes) {
		return new RoundDoubleNode(node.injectNodes(target, replaceZeros, replaceOnes));
	}
}
