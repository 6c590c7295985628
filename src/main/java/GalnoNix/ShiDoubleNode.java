/*
 * Evaluates Functions.Shi on an operand subtree and differentiates it as g'·sinh(g)/g, independent
 * of the angle mode. Simplification folds a constant operand, and clone and injectNodes rebuild
 * the node around a copied or substituted operand.
 */
package GalnoNix;

import JalteLio.Functions;

public class ShiDoubleNode extends DoubleCalculationTreeNode
{
	private DoubleCalculationTreeNode node;
	
	public ShiDoubleNode(DoubleCalculationTreeNode node)
	{
		this.node = node;
	}

	@Override
	public double result(double x, double y, double z)
	{
		// The operand value is passed straight through with no angle conversion, unlike the
		// circular functions.
		return Functions.Shi(this.node.result(x, y, z));
	}

	@Override
	public DoubleCalculationTreeNode derivative(int derivativeVariable)
	{
		//f(x) = Shi(x)
		//f'(x) = sinh(x) / x
		//df(x) = f'(x) * dx		
		
		DoubleCalculationTreeNode dx = this.node.derivative(derivativeVariable);	//dx
		// The derivative of Shi is sinh(u)/u, so the same operand tree appears both in this sinh
		// node and in the reciprocal built below.
		DoubleCalculationTreeNode dR = new SinhDoubleNode(this.node);				//sinh(x)
		
		//1 / x
		DoubleCalculationTreeNode recipX = new PowerDoubleNode(this.node, new DoubleNode(-1), false, 0, 0);
		
		//sinh(x) / x
		dR = new MulltiplyDoubleNode(dR, recipX);
		
		//dx * sinh(x) / x
		return new MulltiplyDoubleNode(dx, dR);
	}

	@Override
	public DoubleCalculationTreeNode simplify()
	{
		DoubleCalculationTreeNode node = this.node.simplify();
		// A constant operand folds to the single value Functions.Shi returns for it.
		if (node.isDoubleNode())
			return new DoubleNode(this.result(0,0,0));
		return new ShiDoubleNode(node);
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new ShiDoubleNode(this.node.clone());
	}
	
	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x0, DoubleCalculationTreeNode y0, DoubleCalculationTreeNode z0)
	{
		return new ShiDoubleNode(this.node.injectNodes(x0, y0, z0));
	}
}
