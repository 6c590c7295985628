/*
 * Computes arcsin of a child expression, scaled to the angle unit chosen by MathObject.DRG, and
 * builds its symbolic derivative from the chain rule. The derivative tree multiplies the unit
 * factor, the child's derivative and 1/sqrt(1-child²), and it reuses the same child object in
 * several places.
 */
package GalnoNix;

import GarleFen.MathObject;

public class ArcSinDoubleNode extends DoubleCalculationTreeNode {

	private DoubleCalculationTreeNode arcSin;
	
	public ArcSinDoubleNode(DoubleCalculationTreeNode node) {
		this.arcSin = node;
	}
	
	@Override
	public double result(double x, double y, double z) {
		// DRG 0 is degrees, 1 is radians, and anything else falls through to gradians, so a child
		// of 0.5 gives π/6, or 30 in degrees.
		switch (MathObject.DRG) {
		case 0:
			return Math.asin(arcSin.result(x, y, z)) * 180 / Math.PI;
		case 1:
			return Math.asin(arcSin.result(x, y, z));
		default:
		case 2:
			return Math.asin(arcSin.result(x, y, z)) * 200 / Math.PI;
		}
	}

	@Override
	public DoubleCalculationTreeNode derivative(int order) {
		// For DRG 0 and 2 this scales the radian derivative by the same ratio that result applies
		// to the angle; otherwise it stays 1.
		double conversionCoeffitiant = 1;
		switch (MathObject.DRG) {
		case 0: conversionCoeffitiant = 57.29577951308232; break;
		case 2: conversionCoeffitiant = 63.66197723675813; break;
		default: break;
		}
		// conversion factor (DRG)*
		// y' * (1/sqrt(1-y^2))
		return new MulltiplyDoubleNode(
				new DoubleNode(conversionCoeffitiant),
				new MulltiplyDoubleNode(
						arcSin.derivative(order), 
						new DivideDoubleNode(
								new DoubleNode(1), 
								new SquareRootDoubleNode(
										//1-y^2
										new SubtractDoubleNode(
												new DoubleNode(1),	
												new MulltiplyDoubleNode(
														arcSin, 
														arcSin
												)
										)
								)
						)
				)
		);
	}

	@Override
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode newnode = arcSin.simplify();
		if (newnode.isDoubleNode()) {
			return new DoubleNode(result(0,0,0));
		}
		return new ArcSinDoubleNode(newnode);
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new ArcSinDoubleNode(arcSin.clone());
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x,
			DoubleCalculationTreeNode y, DoubleCalculationTreeNode z) {
		return new ArcSinDoubleNode(arcSin.injectNodes(x, y, z));
	}

}
