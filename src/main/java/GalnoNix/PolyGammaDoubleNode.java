/*
 * Evaluates Functions.polyGamma for an order subtree and an argument subtree, keeping a per-node
 * table from Functions.setPolyReflectionVals that is rebuilt only when the order changes. result
 * evaluates both subtrees and calls function, which validates the order and refreshes the table.
 * derivative applies the chain rule by raising the order by one. simplify, injectNodes and clone
 * build new nodes, which start with an empty table.
 */
package GalnoNix;

import JalteLio.Functions;

public class PolyGammaDoubleNode extends DoubleCalculationTreeNode
{
	/**
	 * m is the order the cached table was built for, and −1 means none yet. It is only updated
	 * when a table is built.
	 */
	private int m = -1;
	private double[][] reflection = null;
	private DoubleCalculationTreeNode order, node;
	
	public PolyGammaDoubleNode(DoubleCalculationTreeNode order,DoubleCalculationTreeNode node)
	{
		this.order = order;
		this.node = node;
	}
	
	@Override
	public double result(double x, double y, double z)
	{
		return this.function(this.order.result(x, y, z),this.node.result(x, y, z));
	}
	
	public double function(double x, double y)
	{
		// The order must be a whole number from 0 to 100. A fractional, negative, too large or NaN
		// order (NaN % 1 is NaN, which is not 0) returns NaN.
		if (x%1!=0||x<0||x>100)
			return Double.NaN;
		// A table is built only for orders above 1. For orders 0 and 1 the current reflection
		// value, null at first, is passed on unchanged, and m is left as it was. Two calls with
		// order 3 build one table: the first call sets m to 3, and the second skips the rebuild.
		if(x!=m||reflection==null)//reuse the stored reflection values while the order is unchanged
			if (x>1)
				reflection = Functions.setPolyReflectionVals(m=(int)x);
		return Functions.polyGamma(x, y, this.reflection);
	}

	@Override
	public DoubleCalculationTreeNode derivative(int nodeNumber) 
	{
		// With a constant order n this returns node' · polygamma(n+1, node); an order that depends
		// on the variables gives a NaN constant.
		if (this.order.isDoubleNode())
			return new MulltiplyDoubleNode(this.node.derivative(nodeNumber), new PolyGammaDoubleNode(new AddDoubleNode(this.order, new DoubleNode(1)), this.node));
		else
			return new DoubleNode(Double.NaN);
	}

	@Override
	public DoubleCalculationTreeNode simplify()
	{
		DoubleCalculationTreeNode orderNew = this.order.simplify();
		DoubleCalculationTreeNode nodeNew = this.node.simplify();
		// Both simplified subtrees must be constants before the node folds to its value, which may
		// fill this node's table on the way.
		if (orderNew.isDoubleNode()&&nodeNew.isDoubleNode())
			return new DoubleNode(this.result(0,0,0));
		else
			return new PolyGammaDoubleNode(orderNew,nodeNew);
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode xNode, DoubleCalculationTreeNode yNode,
			DoubleCalculationTreeNode constantCoeffNode)
	{
		// The rebuilt node has fresh cache fields, so its first evaluation rebuilds the table for
		// orders above 1.
		return new PolyGammaDoubleNode(this.order.injectNodes(xNode, yNode, constantCoeffNode),this.node.injectNodes(xNode, yNode, constantCoeffNode));
	}

	@Override
	public DoubleCalculationTreeNode clone()
	{
		return new PolyGammaDoubleNode(this.order.clone(),this.node.clone());
	}
	
}
