package GalnoNix;

import JalteLio.Functions;

/**
 * Applies Functions.Si to the child value u.
 */
public class SiDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode node;
	
	public SiDoubleNode(DoubleCalculationTreeNode node)
	{
		this.node = node;
	}

	@Override
	public double result(double x, double y, double z)
	{
		return Functions.Si(this.node.result(x, y, z));
	}

	@Override
	public DoubleCalculationTreeNode derivative(int derivativeVariable)
	{
		//f(x) = Si(x)
		//f'(x) = sin(x) / x
		//df(x) = f'(x) * dx		
		
		DoubleCalculationTreeNode dx = this.node.derivative(derivativeVariable);	//dx
		// SinRDoubleNode takes u in radians, as Si does whatever the angle mode. u = 0 gets no
		// special case, though sin(u) / u tends to 1 there.
		DoubleCalculationTreeNode dR = new SinRDoubleNode(this.node);				//sin(x)
		
		//1 / x
		DoubleCalculationTreeNode recipX = new PowerDoubleNode(this.node, new DoubleNode(-1), false, 0, 0);
		
		//sin(x) / x
		dR = new MulltiplyDoubleNode(dR, recipX);
		
		//dx * sin(x) / x
		return new MulltiplyDoubleNode(dx, dR);
	}

	@Override
	public DoubleCalculationTreeNode simplify()
	{
		DoubleCalculationTreeNode node = this.node.simplify();
		// Folds to a constant once u simplifies to one; the x, y, z passed to result are then
		// irrelevant.
		if (node.isDoubleNode())
			return new DoubleNode(this.result(0,0,0));
		return new SiDoubleNode(node);
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new SiDoubleNode(this.node.clone());
	}
	
	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x0, DoubleCalculationTreeNode y0, DoubleCalculationTreeNode z0)
	{
		return new SiDoubleNode(this.node.injectNodes(x0, y0, z0));
	}
}
