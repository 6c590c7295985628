/*
 * Computes the sine of an operand in radians regardless of MathObject.DRG. SiDoubleNode uses it
 * for the sin(u)/u factor of its derivative. No unit conversion happens, so the derivative is
 * plain cos(g)·g', built with CosRDoubleNode and with no scaling constant.
 */
package GalnoNix;

public class SinRDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode node;
	
	public SinRDoubleNode(DoubleCalculationTreeNode node)
	{
		this.node = node;
	}

	@Override
	public double result(double x, double y, double z)
	{
		// For example, an operand of π/2 gives 1 even when DRG selects degrees.
		return Math.sin(this.node.result(x, y, z)); 
	}

	@Override
	public DoubleCalculationTreeNode derivative(int derivativeVariable)
	{
		DoubleCalculationTreeNode sinDerivativeTree;
		
		/*
		 * f(x) = sin(g(x))
		 * f'(x) = cos(g(x)) * g'(x)
		 * 
		 * cosr(g(x)) [Part 1]
		 * g'(x) = dx [Part 2]
		 * dRes = [Part1] * [Part2]
		 * 
		 */
		
		//Part 1
		sinDerivativeTree = new CosRDoubleNode(this.node);
		
		//Part 2
		DoubleCalculationTreeNode dx = this.node.derivative(derivativeVariable);
		
		//dRes
		sinDerivativeTree = new MulltiplyDoubleNode(dx, sinDerivativeTree);
		
		return sinDerivativeTree;
	}

	@Override
	public DoubleCalculationTreeNode simplify()
	{
		DoubleCalculationTreeNode node = this.node.simplify();
		// Unlike SinDoubleNode, the folded constant does not depend on the angle mode in effect
		// when simplify runs.
		if (node.isDoubleNode())
			return new DoubleNode(this.result(0,0,0));
		return new SinRDoubleNode(node);
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new SinRDoubleNode(this.node.clone());
	}
	
	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x0, DoubleCalculationTreeNode y0, DoubleCalculationTreeNode z0)
	{
		return new SinRDoubleNode(this.node.injectNodes(x0, y0, z0));
	}
}
