/*
 * Computes arctan of a child expression in the unit selected by MathObject.DRG and builds its
 * symbolic derivative as the unit factor times child' / (1+child²). simplify folds constant
 * children to a number using the DRG mode in effect at that moment.
 */
package GalnoNix;

import GarleFen.MathObject;

public class ArcTanDoubleNode extends DoubleCalculationTreeNode {

	private DoubleCalculationTreeNode arcTan;

	public ArcTanDoubleNode(DoubleCalculationTreeNode node) {
		this.arcTan = node;
	}
	
	@Override
	public double result(double x, double y, double z) {
		// A child of 1 gives π/4, which is 45 in degrees (DRG 0), about 0.785 in radians, and 50
		// in gradians for 2 or any other value.
		switch (MathObject.DRG) {
		case 0:
			return Math.atan(arcTan.result(x, y, z)) * 180 / Math.PI;
		case 1:
			return Math.atan(arcTan.result(x, y, z));
		default:
		case 2:
			return Math.atan(arcTan.result(x, y, z)) * 200 / Math.PI;
		}
	}

	@Override
	public DoubleCalculationTreeNode derivative(int order) {
		// This matches result's scaling for DRG 0 and 2 so the derivative is in the same unit as
		// the angle; other modes keep 1.
		double conversionCoeffitiant = 1;
		switch (MathObject.DRG) {
		case 0: conversionCoeffitiant = 57.29577951308232; break;
		case 2: conversionCoeffitiant = 63.66197723675813; break;
		default: break;
		}
		// conversion factor (DRG)*
		// y' * (1/(1+y^2))
		return new MulltiplyDoubleNode(
				new DoubleNode(conversionCoeffitiant),
				new MulltiplyDoubleNode(
						arcTan.derivative(order), 
						new DivideDoubleNode(
								new DoubleNode(1), 
								//1+y^2
								new AddDoubleNode(
										new DoubleNode(1),	
										new MulltiplyDoubleNode(
												arcTan, 
												arcTan
										)
								)
						)
				)
		);
	}

	@Override
	public DoubleCalculationTreeNode simplify() {
		DoubleCalculationTreeNode newnode = arcTan.simplify();
		if (newnode.isDoubleNode()) {
			return new DoubleNode(result(0,0,0));
		}
		return new ArcTanDoubleNode(newnode);
	}

	@Override
	public DoubleCalculationTreeNode clone() {
		return new ArcTanDoubleNode(arcTan.clone());
	}

	@Override
	public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode x,
			DoubleCalculationTreeNode y, DoubleCalculationTreeNode z) {
		return new ArcTanDoubleNode(arcTan.injectNodes(x, y, z));
	}

}
