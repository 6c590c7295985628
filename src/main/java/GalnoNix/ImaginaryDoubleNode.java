/*
 * Node that wraps a child but contributes nothing numerically: result is 0 for any input, simplify
 * collapses it to the constant 0 and its derivative is a NaN constant. clone and injectNodes still
 * carry the child along.
 */
package GalnoNix;

public class ImaginaryDoubleNode extends DoubleCalculationTreeNode {

	private DoubleCalculationTreeNode im;

	public ImaginaryDoubleNode(DoubleCalculationTreeNode im) {
		this.im = im;
	}

	@Override
	public DoubleCalculationTreeNode derivative(int whichDerivative) {
		return new DoubleNode(Double.NaN);
	}

	@Override
	public DoubleCalculationTreeNode simplify() {
		return new DoubleNode(0);
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new ImaginaryDoubleNode(im.clone());
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode leftN, DoubleCalculationTreeNode rightNodeString,
			DoubleCalculationTreeNode doubleParameterN) {
		return new ImaginaryDoubleNode(im.injectNodes(leftN, rightNodeString, doubleParameterN));
	}

	@Override
	public double result(double realIn, double imaginaryIn, double realOnly) {
		return 0;
	}

}
