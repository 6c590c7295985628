package GalnoNix;

/**
 * Returns its branch's value unchanged; this node only keeps the real-part operation in the tree.
 */
public class RealDoubleNode extends DoubleCalculationTreeNode {
	private DoubleCalculationTreeNode re; //Pointer to the real value branch
	
	//Creates a new RealDoubleNode
	public RealDoubleNode(DoubleCalculationTreeNode realValue) {
		re = realValue;
	}

	//Returns the double which this node and all branches produce using the given x, y, and z values
	public double result(double x, double y, double z) {
		return re.result(x, y, z);
	}

	//Returns the derivative of this node
	public DoubleCalculationTreeNode derivative(int derivNum) {
		// The derivative is a constant NaN, not the branch's derivative.
		return new DoubleNode(Double.NaN);
	}

	//Returns a simplified version of this tree
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode simpRe = re.simplify(); //Simplify real value branch
		if (simpRe.isDoubleNode()) {
			// A constant branch folds to its own value.
			return new DoubleNode(result(0, 0, 0)); //If the branch is a double value, return a new node with the evaluated value
		} else {
			return new RealDoubleNode(simpRe); //Otherwise, return a copy branching off of the simplified value branch
		}
	}

	//Returns a deep copy of this node and all of its branches
	public DoubleCalculationTreeNode clone() {
		return new RealDoubleNode(re.clone());
	}
	
	@Override	//Returns a deep copy of the tree with all instances of target with replaceZeros and replaceOnes replaced with the appropriate value
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode target,DoubleCalculationTreeNode replaceZeros, DoubleCalculationTreeNode replaceOnes) {
		return new RealDoubleNode(re.injectNodes(target, replaceZeros, replaceOnes));
	}
}
