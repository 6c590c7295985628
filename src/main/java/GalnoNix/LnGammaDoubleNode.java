/*
 * Log-gamma node: result evaluates the child, returns NaN for negative values and otherwise defers
 * to Functions.lnGamma. Its derivative is child' times a DiGammaDoubleNode on the same child.
 */
package GalnoNix;

import JalteLio.Functions;

public class LnGammaDoubleNode extends DoubleCalculationTreeNode{

	private DoubleCalculationTreeNode lnGamma;
	
	
	public LnGammaDoubleNode(DoubleCalculationTreeNode lnGamma) {
	
		this.lnGamma = lnGamma;
	}
	
	@Override public double result(double a, double b, double c) {
		double d = lnGamma.result(a, b, c);
		// Only strictly negative values are rejected here; 0 and NaN reach Functions.lnGamma.
		if (d < 0) {
			return Double.NaN;
		}
		return Functions.lnGamma(d);
	}
	
	@Override public DoubleCalculationTreeNode derivative(int variable) {
		return new MulltiplyDoubleNode(lnGamma.derivative(variable),new DiGammaDoubleNode(lnGamma));
	}

	@Override public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode node = lnGamma.simplify();
		// A constant child folds the whole node to result(0, 0, 0), so a negative constant becomes
		// a NaN constant.
		if (node.isDoubleNode()){
			return new DoubleNode(result(0.0,0.0,0.0));
		}
		return new LnGammaDoubleNode(node);
	}

	@Override public DoubleCalculationTreeNode clone() { 
		return new LnGammaDoubleNode(lnGamma.clone());
	}

	@Override public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode left, DoubleCalculationTreeNode right,
			DoubleCalculationTreeNode leftNodeString) {
		return new LnGammaDoubleNode(lnGamma.injectNodes(left,right,leftNodeString));
	}

}
