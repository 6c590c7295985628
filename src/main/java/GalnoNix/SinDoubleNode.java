/*
 * Computes the sine of an operand subtree in the angle unit given by MathObject.DRG (0 degrees, 1
 * radians, otherwise gradians). The derivative is the chain rule cos(g)·g' times a constant that
 * converts the unit to radians. Simplification folds a constant operand, and clone and injectNodes
 * rebuild the node around a transformed operand.
 */
package GalnoNix;

import GarleFen.MathObject;

public class SinDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode sin;
	
	public SinDoubleNode(DoubleCalculationTreeNode sin)
	{
		this.sin = sin;
	}

	@Override
	public double result(double x, double y, double z)
	{
		// Degrees and gradians are converted to radians before Math.sin. For example, 30 degrees
		// becomes π/6 and gives about 0.5, and 100 gradians becomes π/2 and gives 1.
		switch(MathObject.DRG)
		{
			case 0: return Math.sin(this.sin.result(x, y, z) * Math.PI / 180);		//degrees
			case 1: return Math.sin(this.sin.result(x, y, z));						//radians
			default: return Math.sin(this.sin.result(x, y, z) * Math.PI / 200.0);	//gradians
		}
	}

	@Override
	public DoubleCalculationTreeNode derivative(int derivativeVariable)
	{
		DoubleCalculationTreeNode sinDerivativeTree;
		
		/*
		 * f(x) = sin(g(x))
		 * f'(x) = cos(g(x)) * g'(x)
		 * 
		 * cos(g(x)) [Part 1]
		 * g'(x) = dx [Part 2]
		 * dRes = [Part1] * [Part2]
		 * 
		 */
		
		//Part 1
		sinDerivativeTree = new CosDoubleNode(this.sin);
		
		//Part 2
		DoubleCalculationTreeNode dx = this.sin.derivative(derivativeVariable);
		
		//dRes
		sinDerivativeTree = new MulltiplyDoubleNode(dx, sinDerivativeTree);
		
		// d/dx sin(x·π/180) = (π/180)·cos(x·π/180), so degrees multiply the derivative by about
		// 0.017453 and gradians by π/200. The factor is fixed when the tree is built, so evaluate
		// it under the same DRG.
		double var = 1;										//radians: 1
		switch(MathObject.DRG)
		{
			case 0: var = Math.PI / 180.0; break;	//degrees: pi / 180
			case 2: var = Math.PI / 200.0; break;	//gradians: pi / 200
		}
		
		sinDerivativeTree = new MulltiplyDoubleNode(new DoubleNode(var), sinDerivativeTree);
		
		return sinDerivativeTree;
	}

	@Override
	public DoubleCalculationTreeNode simplify()
	{
		DoubleCalculationTreeNode sin = this.sin.simplify();
		// The folded constant depends on the DRG in effect when simplify runs.
		if (sin.isDoubleNode())
			return new DoubleNode(this.result(0,0,0));
		return new SinDoubleNode(sin);
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new SinDoubleNode(this.sin.clone());
	}
	
	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x0, DoubleCalculationTreeNode y0, DoubleCalculationTreeNode z0)
	{
		return new SinDoubleNode(this.sin.injectNodes(x0, y0, z0));
	}
}
