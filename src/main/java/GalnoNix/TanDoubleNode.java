/*
 * Computes the tangent of an operand subtree in the unit chosen by MathObject.DRG (0 degrees, 1
 * radians, otherwise gradians). The derivative is built as sec(g)·sec(g)·g' scaled by the unit
 * factor, using SecDoubleNode, which reads DRG the same way. Simplification folds a constant
 * operand.
 */
package GalnoNix;

import GarleFen.MathObject;

public class TanDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode tan;
	
	public TanDoubleNode(DoubleCalculationTreeNode tan)
	{
		this.tan = tan;
	}

	@Override
	public double result(double x, double y, double z)
	{
		// Near odd multiples of a right angle, Math.tan gives very large finite values, because
		// the converted angle is not exactly π/2 in floating point.
		switch(MathObject.DRG)
		{
			case 0: return Math.tan(this.tan.result(x, y, z) * Math.PI / 180);		//degrees
			case 1: return Math.tan(this.tan.result(x, y, z));						//radians
			default: return Math.tan(this.tan.result(x, y, z) * Math.PI / 200.0);	//gradians
		}
	}

	@Override
	public DoubleCalculationTreeNode derivative(int derivativeVariable)
	{
		//1 / cos(x) --> = sec(x)
		//tan'(x) = sec(x)^2
		//dtan(x) = sec(x)^2 * dx
		//sec(x) * sec(x)
		MulltiplyDoubleNode mult = new MulltiplyDoubleNode(new SecDoubleNode(this.tan), new SecDoubleNode(this.tan));
		
		//dx * sec(x) * sec(x) 
		//(Chain rule, from above)
		mult = new MulltiplyDoubleNode(this.tan.derivative(derivativeVariable), mult);
		
		// d/dx tan(x·π/180) = (π/180)·sec²(x·π/180), so in degrees at g = 0 the derivative
		// evaluates to about 0.017453·g'. The factor is fixed when the tree is built, so evaluate
		// it under the same DRG.
		double var = 1;										//radians: 1
		switch(MathObject.DRG)
		{
			case 0: var = Math.PI / 180.0; break;	//degrees: pi / 180
			case 2: var = Math.PI / 200.0; break;	//gradians: pi / 200
		}
		
		return new MulltiplyDoubleNode(new DoubleNode(var), mult);
	}

	@Override
	public DoubleCalculationTreeNode simplify()
	{
		DoubleCalculationTreeNode tan = this.tan.simplify();
		if (tan.isDoubleNode())
			return new DoubleNode(this.result(0,0,0));
		return new TanDoubleNode(tan);
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new TanDoubleNode(this.tan.clone());
	}
	
	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x0, DoubleCalculationTreeNode y0, DoubleCalculationTreeNode z0)
	{
		return new TanDoubleNode(this.tan.injectNodes(x0, y0, z0));
	}
}
