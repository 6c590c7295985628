/*
 * Holds a derivative expression together with the function it was taken from, so evaluation
 * reports NaN wherever that function is zero. SgnDoubleNode creates it. Differentiating and
 * simplifying change only the derivative part, and the original function is kept for the zero
 * test.
 */
package GalnoNix;

public class SgnDoubleDerivativeNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode node;						//f(x)
	private DoubleCalculationTreeNode nodeDerivative;			//f'(x)
	
	public SgnDoubleDerivativeNode(DoubleCalculationTreeNode node, DoubleCalculationTreeNode nodeDerivative)
	{
		this.node = node;
		this.nodeDerivative = nodeDerivative;
	}

	@Override
	public double result(double x, double y, double z)
	{
		// The test uses the original function, not the derivative. With f(x) = x, evaluation at x
		// = 0 yields NaN, and at any other x it yields the derivative's value.
		if (this.node.result(x, y, z) == 0)
			return Double.NaN;
		return this.nodeDerivative.result(x, y, z);
	}

	@Override
	public DoubleCalculationTreeNode derivative(int derivativeVariable)
	{
		// Higher derivatives keep the same zero test, so every order stays NaN where f is zero.
		return new SgnDoubleDerivativeNode(this.node, this.nodeDerivative.derivative(derivativeVariable));
	}

	@Override
	public DoubleCalculationTreeNode simplify()
	{
		DoubleCalculationTreeNode dNode = this.nodeDerivative.simplify();
		return new SgnDoubleDerivativeNode(this.node, dNode);
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new SgnDoubleDerivativeNode(this.node.clone(), this.nodeDerivative.clone());
	}
	
	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x0, DoubleCalculationTreeNode y0, DoubleCalculationTreeNode z0)
	{
		return new SgnDoubleDerivativeNode(node.injectNodes(x0, y0, z0), nodeDerivative.injectNodes(x0, y0, z0));
	}
}
