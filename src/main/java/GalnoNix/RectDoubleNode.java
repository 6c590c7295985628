package GalnoNix;

/**
 * Rect function: 1 strictly inside (-0.5, 0.5), 0.5 at either edge, and 0 outside.
 */
public class RectDoubleNode extends DoubleCalculationTreeNode {
	private DoubleCalculationTreeNode node; //Pointer to the value branch
	
	//Creates a new RectDoubleNode
	public RectDoubleNode(DoubleCalculationTreeNode value) {
		node = value;
	}

	//Returns the double which this node and all branches produce using the given x, y, and z values
	public double result(double x, double y, double z) {
		double value = node.result(x, y, z);
		if (value < -0.5) {
			return 0;
		}
		if (value == -0.5) {
			return 0.5;
		}
		if (value == 0.5) {
			return 0.5;
		}
		if (value > 0.5) {
			return 0;
		}
		// A NaN branch value fails every comparison above and is passed through.
		if (Double.isNaN(value)) {
			return value;
		}
		return 1;
	}

	//Returns the derivative of this node
	public DoubleCalculationTreeNode derivative(int derivNum) {
		// The branch derivative times 0 is 0 away from the edges. The wrapper turns the edges ±0.5
		// into NaN.
		return new RectDoubleDerivativeNode(node, new MulltiplyDoubleNode(node.derivative(derivNum), new DoubleNode(0)));
	}

	//Returns a simplified version of this tree
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode simpValue = node.simplify(); //Simplify value branch
		if (simpValue.isDoubleNode()) {
			// A constant branch folds into a single number.
			return new DoubleNode(result(0, 0, 0)); //If the branch is a double value, return a new node with the evaluated value
		} else {
			return new RectDoubleNode(simpValue); //Otherwise, return a copy branching off of the simplified value branch
		}
	}

	//Returns a deep copy of this node and all of its branches
	public DoubleCalculationTreeNode clone() {
		return new RectDoubleNode(node.clone());
	}
	
	@Override	//Returns a deep copy of the tree with all instances of target with replaceZeros and replaceOnes replaced with the appropriate value
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode target,DoubleCalculationTreeNode replaceZeros, DoubleCalculationTreeNode replaceOnes) {
		return new RectDoubleNode(node.injectNodes(target, replaceZeros, replaceOnes));
	}
}
