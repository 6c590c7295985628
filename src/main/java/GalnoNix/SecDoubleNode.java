/*
 * Represents the secant of an operand subtree, evaluated in the angle unit chosen by
 * MathObject.DRG (0 degrees, 1 radians, otherwise gradians). Differentiation applies the chain
 * rule and multiplies by a unit factor. Simplification folds a constant operand, and clone and
 * injectNodes rebuild the node around a copied or substituted operand.
 */
package GalnoNix;

import GarleFen.MathObject;

public class SecDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode sec;
	
	public SecDoubleNode(DoubleCalculationTreeNode sec)
	{
		this.sec = sec;
	}

	@Override
	public double result(double x, double y, double z)
	{
		// DRG is read on every call, so the same tree gives different values after the mode
		// changes. An angle whose cosine is near zero gives a very large value rather than an
		// error.
		switch(MathObject.DRG)
		{
			case 0: return 1 / (Math.cos(this.sec.result(x, y, z) * Math.PI / 180.0));	//degrees
			case 1: return 1 / (Math.cos(this.sec.result(x, y, z)));						//radians
			default: return 1 / (Math.cos(this.sec.result(x, y, z) * Math.PI / 200.0));	//gradians
		}
	}

	@Override
	public DoubleCalculationTreeNode derivative(int derivativeVariable)
	{
		//1 / cos(x) --> = sec(x)
		//dsec(x) = sec(x) * tan(x) * dx
		//sec(x) * tan(x)
		MulltiplyDoubleNode mult = new MulltiplyDoubleNode(new SecDoubleNode(this.sec), new TanDoubleNode(this.sec));
		
		//dx * sec(x) * tan(x)
		mult = new MulltiplyDoubleNode(this.sec.derivative(derivativeVariable), mult);
		
		// This factor comes from the chain rule for the unit conversion: d/dx sec(x·π/180) =
		// (π/180)·sec·tan, so degrees scale the result by about 0.017453. The factor is fixed when
		// the tree is built, so evaluate the tree under the same DRG.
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
		DoubleCalculationTreeNode sec = this.sec.simplify();
		// A constant operand is folded by evaluating at arbitrary coordinates, which freezes the
		// current DRG into the stored number.
		if (sec.isDoubleNode())
			return new DoubleNode(this.result(0,0,0));
		return new SecDoubleNode(sec);
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new SecDoubleNode(this.sec.clone());
	}
	
	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x0, DoubleCalculationTreeNode y0, DoubleCalculationTreeNode z0)
	{
		return new SecDoubleNode(this.sec.injectNodes(x0, y0, z0));
	}
}
