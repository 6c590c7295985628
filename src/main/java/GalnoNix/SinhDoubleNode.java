/*
 * Computes the hyperbolic sine of an operand subtree, independent of the angle mode. The
 * derivative is built by the chain rule as g'·cosh(g), sharing the operand object. Simplification
 * folds a constant operand, and clone and injectNodes rebuild the node around a copied or
 * substituted operand.
 */
package GalnoNix;

public class SinhDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode sinh;
	
	public SinhDoubleNode(DoubleCalculationTreeNode sinh)
	{
		this.sinh = sinh;
	}

	@Override
	public double result(double x, double y, double z)
	{
		// Math.sinh overflows to ±infinity for operands beyond about ±710, and NaN passes through.
		return Math.sinh(this.sinh.result(x, y, z));
	}

	@Override
	public DoubleCalculationTreeNode derivative(int derivativeVariable)
	{
		DoubleCalculationTreeNode sinhDerivativeTree;
		
		/*
		 * f(x) = sinh(g(x))
		 * f'(x) = cosh(g(x)) * g'(x)
		 * 
		 * cosh(g(x)) [Part 1]
		 * g'(x) = dx [Part 2]
		 * dRes = [Part1] * [Part2]
		 * 
		 */
		
		//Part 1
		//cosh
		sinhDerivativeTree = new CoshDoubleNode(this.sinh);
		
		//Part 2
		//g'(x)
		DoubleCalculationTreeNode dx = this.sinh.derivative(derivativeVariable);
		
		//dx
		sinhDerivativeTree = new MulltiplyDoubleNode(dx, sinhDerivativeTree);
		
		// For example, where g = 0 and g' = 2, the tree evaluates to 2·cosh(0) = 2. No unit factor
		// applies because hyperbolic functions take a plain argument.
		return sinhDerivativeTree;
	}

	@Override
	public DoubleCalculationTreeNode simplify()
	{
		DoubleCalculationTreeNode sinh = this.sinh.simplify();
		if (sinh.isDoubleNode())
			return new DoubleNode(this.result(0,0,0));
		return new SinhDoubleNode(sinh);
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new SinhDoubleNode(this.sinh.clone());
	}
	
	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x0, DoubleCalculationTreeNode y0, DoubleCalculationTreeNode z0)
	{
		return new SinhDoubleNode(this.sinh.injectNodes(x0, y0, z0));
	}
}
