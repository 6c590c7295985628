/*
 * Converts an operand given in arc seconds into the unit selected by MathObject.DRG. A constant
 * operand is folded, and clone and injectNodes rebuild the node around a transformed operand.
 */
package GalnoNix;

import GarleFen.MathObject;

public class SecondDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode second;
	
	public SecondDoubleNode(DoubleCalculationTreeNode second)
	{
		this.second = second;
	}

	@Override
	public double result(double x, double y, double z)
	{
		// One second is 1/3600 degree, π/648000 radian (648000 = 180·3600) and 1/3240 gradian
		// (10/32400). For example, 7200 seconds gives 2 degrees, or about 2.2222 gradians.
		switch(MathObject.DRG)
		{
			case 0: return this.second.result(x, y, z) / 3600;					//degrees
			case 1: return this.second.result(x, y, z) * Math.PI / 648000;		//radians
			default: return this.second.result(x, y, z) * 10 / 32400;			//gradians
		}
	}

	@Override
	public DoubleCalculationTreeNode derivative(int derivativeVariable)
	{
		return new DoubleNode(Double.NaN);
	}

	@Override
	public DoubleCalculationTreeNode simplify()
	{
		DoubleCalculationTreeNode second = this.second.simplify();
		if (second.isDoubleNode())
			return new DoubleNode(this.result(0,0,0));
		return new SecondDoubleNode(second);
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new SecondDoubleNode(this.second.clone());
	}
	
	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x0, DoubleCalculationTreeNode y0, DoubleCalculationTreeNode z0)
	{
		return new SecondDoubleNode(this.second.injectNodes(x0, y0, z0));
	}
}
