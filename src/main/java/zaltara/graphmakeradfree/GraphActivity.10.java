package zaltara.graphmakeradfree;

import BridaLio.ConstantControllerGroup;

import GalnoNix.Atan2DoubleNode;
import GalnoNix.DivideDoubleNode;
import GalnoNix.DoubleCalculationTreeNode;
import GalnoNix.DoubleNode;
import GalnoNix.HypotDoubleNode;
import GalnoNix.XDoubleNode;
import GalnoNix.YDoubleNode;
import GalnoNix.ZDoubleNode;
import RennoRa.Equations;
import ZendaTix.DoubleCalculationTree;
import ZendaTix.GlobalSettings;

import GarleFen.MathObject;
import SettingsPackage.SettingsElement;
import JalteLio.Functions;
import android.view.View;

public class GraphActivity extends AdfreeActivity implements View.OnTouchListener, SettingsElement.SettingsElementListener, Equations.EquationsListener, ConstantControllerGroup.ConstantControllerGroupListener
{

	public GlobalSettings globalSettings;

	double boxx1;
	double boxx2;
	double boxy1;
	double boxy2;

	double tmaxA;
	double tminA;
	double tmaxB;
	double tminB;
	double tmaxC;
	double tminC;
	double tmaxD;
	double tminD;
	double tmaxE;
	double tminE;
	int typeA;
	int typeB;
	int typeC;
	int typeD;
	int typeE;

	DoubleCalculationTree treeA;
	DoubleCalculationTree treeB;
	DoubleCalculationTree treeC;
	DoubleCalculationTree treeD;
	DoubleCalculationTree treeE;
	DoubleCalculationTree treeAY;
	DoubleCalculationTree treeBY;
	DoubleCalculationTree treeCY;
	DoubleCalculationTree treeDY;
	DoubleCalculationTree treeEY;

	double cursorx = Double.NaN;
	double cursory = Double.NaN;
	/**
	 * Number of parametric samples; the step between samples is (tmax − tmin) / 20000.
	 */
	int points = 10000 * 2 + 1;
	int cursorType = 5;
	DoubleCalculationTreeNode cursorNodeX;
	DoubleCalculationTreeNode cursorNodeY;
	DoubleCalculationTreeNode gradientNodeX;
	DoubleCalculationTreeNode gradientNodeY;

	double[] paramPointsA;
	double[] paramPointsB;
	double[] paramPointsC;
	double[] paramPointsD;
	double[] paramPointsE;

	double T;
	boolean graphPolNeg;


	//find max and min
	public void minMax()
	{
		boolean b;

		if (treeA != null && typeA != 4 && globalSettings.checkeda)
		{
			b = hasMinMax(typeA, treeA.rootNode, treeAY != null ? treeAY.rootNode : null, tminA, tmaxA, paramPointsA);
			if (b)
			{
				drawCursor();
				return;
			}
		}
		if (treeB != null && typeB != 4 && globalSettings.checkedb)
		{
			b = hasMinMax(typeB, treeB.rootNode, treeBY != null ? treeBY.rootNode : null, tminB, tmaxB, paramPointsB);
			if (b)
			{
				drawCursor();
				return;
			}
		}
		if (treeC != null && typeC != 4 && globalSettings.checkedc)
		{
			b = hasMinMax(typeC, treeC.rootNode, treeCY != null ? treeCY.rootNode : null, tminC, tmaxC, paramPointsC);
			if (b)
			{
				drawCursor();
				return;
			}
		}
		if (treeD != null && typeD != 4 && globalSettings.checkedd)
		{
			b = hasMinMax(typeD, treeD.rootNode, treeDY != null ? treeDY.rootNode : null, tminD, tmaxD, paramPointsD);
			if (b)
			{
				drawCursor();
				return;
			}
		}
		if (treeE != null && typeE != 4 && globalSettings.checkede)
		{
			b = hasMinMax(typeE, treeE.rootNode, treeEY != null ? treeEY.rootNode : null, tminE, tmaxE, paramPointsE);
			if (b)
			{
				drawCursor();
				return;
			}
		}
		// With no hit, the cursor is cleared to NaN and still redrawn, so a stale cursor
		// disappears.
		cursorx = Double.NaN;
		cursory = Double.NaN;
		drawCursor();
	}

	public boolean hasMinMax(int type, DoubleCalculationTreeNode rootNode, DoubleCalculationTreeNode rootNodeY, double tmin, double tmax, double[] paramPoints)
	{
		double h;
		boolean b;
		double t;
		double tend;
		DoubleCalculationTreeNode node;

		if (type == 0 || type == 1)
		{
			// Also stores the derivative in gradientNodeY as a side effect, so getGradient can
			// reuse it.
			t = Functions.root(gradientNodeY = rootNode.derivative(0).simplify(), boxx1, boxx2);
			if (Double.isNaN(t) == true)
				return false;
			h = rootNode.result(t, 0, 0);
			// A turning point outside the visible y range is not reported.
			if (h > boxy1 && h < boxy2)
			{
				cursorx = t;
				cursory = h;
				return true;
			}
			return false;
		}
		if (type == 2 || type == 3)
		{
			h = (boxx2 - boxx1) / 1000;
			//first x where the box's top and bottom edges lie on opposite sides of the curve
			for (t = boxx1; t <= boxx2; t = t + h)
			{
				// The product is negative only when the values at the box's bottom and top edges
				// differ in sign, i.e. the curve crosses this vertical slice.
				if (rootNode.result(t, boxy1, 0) * rootNode.result(t, boxy2, 0) < 0)
					break;
			}
			// The loop ran past the right edge without finding a crossing.
			if (!(t <= boxx2))
				return false;
			//last x of that run, or the right edge of the box
			tend = boxx2;
			for (double s = t; s <= boxx2; )
			{
				s = s + h;
				if (rootNode.result(s, boxy1, 0) * rootNode.result(s, boxy2, 0) > 0)
				{
					// Steps back to the last slice that still crossed; if the very next slice
					// fails, tend equals t and the run is rejected below.
					tend = s - h;
					break;
				}
			}
			// A run of a single slice gives no interval for the gradient search.
			if (tend == t)
				return false;
			node = rootNode.derivative(6).simplify();
			t = Functions.rootGradient(node, rootNode, t, tend, boxy1, boxy2, false, false);
			b = Double.isNaN(t);
			if (b == false)
			{
				h = Functions.rooty(rootNode.injectNodes(new DoubleNode(t), new YDoubleNode(), new ZDoubleNode()), boxy1, boxy2);
				if (h > boxy1 && h < boxy2)
				{
					cursorx = t;
					cursory = h;
					return true;
				}
			}
			return false;
		}
		//polar
		if (type == 7 || type == 8)
		{
			for (int i = 0; i < 2; i++)
			{
				h = (boxx2 - boxx1) / 1000;

				// The second pass, with the flag set on the hypot and atan2 nodes, runs only when
				// negative r is enabled.
				if (globalSettings.rNegative == false && i != 0)
					continue;

				node = rootNode.injectNodes(new HypotDoubleNode(new XDoubleNode(), new YDoubleNode(), i != 0), new Atan2DoubleNode(new YDoubleNode(), new XDoubleNode(), i != 0), new ZDoubleNode());

				for (t = boxx1; t <= boxx2; t = t + h)
				{
					if (node.result(t, boxy1, 0) * node.result(t, boxy2, 0) < 0)
						break;
				}
				if (!(t <= boxx2))
					continue;
				tend = boxx2;
				for (double s = t; s <= boxx2; )
				{
					s = s + h;
					if (node.result(s, boxy1, 0) * node.result(s, boxy2, 0) > 0)
					{
						tend = s - h;
						break;
					}
				}
				if (tend == t)
					continue;
				t = Functions.rootGradient(rootNode.derivative(8).simplify(), node, t, tend, boxy1, boxy2, true, i != 0);
				b = Double.isNaN(t);
				if (b == false)
				{
					h = Functions.rooty(node.injectNodes(new DoubleNode(t), new YDoubleNode(), new ZDoubleNode()), boxy1, boxy2);
					if (h > boxy1 && h < boxy2)
					{
						cursorx = t;
						cursory = h;
						return true;
					}
				}
			}
			return false;
		}
		//parametric
		if (type == 9)
		{
			double t1 = Double.NaN;
			h = (tmax - tmin) / (points - 1);
			int i;
			for (i = 0; i < paramPoints.length; i = i + 2)
			{
				if (paramPoints[i] > boxx1 && paramPoints[i] < boxx2 && paramPoints[i + 1] > boxy1 && paramPoints[i + 1] < boxy2)
				{
					// paramPoints holds interleaved x,y pairs, so pair index i/2 maps back to its
					// parameter. With points = 20001, tmin 0 and tmax 20, i = 10 gives t = 0.005.
					t1 = tmin + i / 2.0 * h;
					break;
				}
			}
			if (Double.isNaN(t1) == true)
				return false;
			t = tmax;
			// Continues from the first inside point to the first point leaving the box; if none
			// leaves, the interval ends at tmax.
			for (; i < paramPoints.length; i = i + 2)
			{
				if (paramPoints[i] < boxx1 || paramPoints[i] > boxx2 || paramPoints[i + 1] < boxy1 || paramPoints[i + 1] > boxy2)
				{
					t = tmin + i / 2.0 * h;
					break;
				}
			}
			if(t1 == t)
				return false;
			// A turning point of a parametric curve is where dy/dt / dx/dt is zero.
			t = Functions.root(new DivideDoubleNode(rootNodeY.derivative(0), rootNode.derivative(0)).simplify(), t1, t);
			if (Double.isNaN(t) == false)
			{
				h = rootNode.result(t, 0,0);
				double y = rootNodeY.result(t, 0, 0);
				if (h > boxx1 && h < boxx2 && y > boxy1 && y < boxy2)
				{
					cursorx = h;
					cursory = y;
					return true;
				}
			}
		}
		return false;
	}

	//get gradient at current cursor position
	public double getGradient()
	{
		double h, b;
		double gradient;

		switch (cursorType)
		{
			case 0:
				gradient = gradientNodeY.result(cursorx, cursory, 0);
				break;

			case 1:
				// Here the curve is x as a function of y, so dy/dx is the reciprocal of the
				// derivative.
				gradient = 1.0 / gradientNodeX.result(cursorx, cursory, 0);
				break;

			case 2:
				gradient = gradientNodeY.result(T, 0, 0) / gradientNodeX.result(T, 0, 0);
				break;

			case 3:
				h = gradientNodeY.result(cursorx, cursory, 0);
				gradient = (0 - h) / (gradientNodeY.result(cursorx, cursory, 1) - h);
				break;

			case 4:
				h = Math.hypot(cursory, cursorx);
				b = Math.atan2(cursory, cursorx);
				if (graphPolNeg == true)
				{
					h = -h;
					// atan2 gives (−π, π], so b + π is positive and the remainder lands in [0,
					// 2π).
					b = (b + Math.PI) % (2 * Math.PI);
				}
				if (b < 0)
					b = b + 2 * Math.PI;
				//angle unit factor: degrees, radians or gradians
				double m = MathObject.DRG == 0 ? 180 / Math.PI : 1;
				if (MathObject.DRG == 2)
					m = 200 / Math.PI;

				double r = gradientNodeY.result(h, b * m, 0);
				double dr = (0 - r) / (gradientNodeY.result(h, b * m, 1) - r);
				// With m converting radians to the user's angle unit, dividing r by m lets dr stay
				// per user unit; the ratio equals (m·dr·sinθ + r·cosθ)/(m·dr·cosθ − r·sinθ), the
				// usual polar dy/dx.
				gradient = (dr * Math.sin(b) + 1 / m * h * Math.cos(b)) / (dr * Math.cos(b) - 1 / m * h * Math.sin(b));
				break;

			default:
				// Covers the initial cursorType of 5, so no gradient is shown before a cursor type
				// is chosen.
				gradient = Double.NaN;
				break;
		}
		return gradient;
	}

	//get functions used for calulating gradient
	public void setGradientFunctions()
	{
		switch (cursorType)
		{
			case 0:
				gradientNodeY = cursorNodeY.derivative(0).simplify();
				break;

			case 1:
				gradientNodeX = cursorNodeX.derivative(7).simplify();
				break;

			case 2:
				gradientNodeX = cursorNodeX.derivative(0).simplify();
				gradientNodeY = cursorNodeY.derivative(0).simplify();
				break;

			case 3:
				gradientNodeY = cursorNodeY.derivative(6).simplify();
				break;

			case 4:
				break;
		}
	}

	//set cursor position on graph
	public void positionCursor()
	{
		boolean b = false;
		//keeps the last parametric y node for the following functions
		DoubleCalculationTreeNode nodeY = null;

		if (this.treeA != null && this.typeA != 4 && globalSettings.checkeda)
		{
			if (this.typeA == 9)
				nodeY = this.treeAY.rootNode;
			b = positionCursorFunction(this.typeA, this.treeA.rootNode, nodeY, paramPointsA, tminA, tmaxA);
		}
		if (b == true)
			return;
		if (this.treeB != null && this.typeB != 4 && globalSettings.checkedb)
		{
			if (this.typeB == 9)
				nodeY = this.treeBY.rootNode;
			b = positionCursorFunction(this.typeB, this.treeB.rootNode, nodeY, paramPointsB, tminB, tmaxB);
		}
		if (b == true)
			return;
		if (this.treeC != null && this.typeC != 4 && globalSettings.checkedc)
		{
			if (this.typeC == 9)
				nodeY = this.treeCY.rootNode;
			b = positionCursorFunction(this.typeC, this.treeC.rootNode, nodeY, paramPointsC, tminC, tmaxC);
		}
		if (b == true)
			return;
		if (this.treeD != null && this.typeD != 4 && globalSettings.checkedd)
		{
			if (this.typeD == 9)
				nodeY = this.treeDY.rootNode;
			b = positionCursorFunction(this.typeD, this.treeD.rootNode, nodeY, paramPointsD, tminD, tmaxD);
		}
		if (b == true)
			return;
		if (this.treeE != null && this.typeE != 4 && globalSettings.checkede)
		{
			b = positionCursorFunction(this.typeE, this.treeE.rootNode, this.typeE == 9 ? this.treeEY.rootNode : nodeY, paramPointsE, tminE, tmaxE);
		}
	}
}
