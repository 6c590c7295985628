package zaltara.graphmakeradfree;

import BridaLio.ConstantControllerGroup;

import GalnoNix.Atan2DoubleNode;
import GalnoNix.DoubleCalculationTreeNode;
import GalnoNix.DoubleNode;
import GalnoNix.HypotDoubleNode;
import GalnoNix.SubtractDoubleNode;
import GalnoNix.XDoubleNode;
import GalnoNix.YDoubleNode;
import GalnoNix.ZDoubleNode;
import RennoRa.Equations;
import ZendaTix.DoubleCalculationTree;
import ZendaTix.GlobalSettings;
import SettingsPackage.SettingsElement;
import JalteLio.Functions;
import android.view.View;

/**
 * Graph screen holding up to five curves, A to E. Each has a tree and a type code. Parametric
 * curves (type 9) also have a Y tree and sampled points.
 */
public class GraphActivity extends AdfreeActivity implements View.OnTouchListener, SettingsElement.SettingsElementListener, Equations.EquationsListener, ConstantControllerGroup.ConstantControllerGroupListener
{
	public GlobalSettings globalSettings;	//this class holds global variables
	
	//global variables
	double cursorx = Double.NaN;
	double cursory = Double.NaN;
	/**
	 * Samples per parametric curve. The t range is split into points - 1 = 20000 steps.
	 */
	int points = 20001;
	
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
	/**
	 * Interleaved x, y pairs. The x of sample j / 2 is at even index j and its y at j + 1.
	 */
	double[] paramPointsA;
	double[] paramPointsB;
	double[] paramPointsC;
	double[] paramPointsD;
	double[] paramPointsE;
	double tminA;
	double tmaxA;
	double tminB;
	double tmaxB;
	double tminC;
	double tmaxC;
	double tminD;
	double tmaxD;
	double tminE;
	double tmaxE;
	double boxx1;
	double boxx2;
	double boxy1;
	double boxy2;
	int typeA;
	int typeB;
	int typeC;
	int typeD;
	int typeE;
	
	//places the cursor where the first visible curve crosses x = 0 inside the box
	public void yIntercept()
	{
		double rootx;
		double rooty;
		double dt;
		// The bounds are strict, so a box whose edge sits exactly on x = 0 finds nothing and
		// clears the cursor.
		if(boxx1 < 0 && boxx2 > 0)
		{
			// Curves are tried A to E and each hit returns at once, so the first checked curve
			// with an intercept wins.
			if(treeA != null && typeA != 4 && globalSettings.checkeda)
			{
				DoubleCalculationTreeNode root = treeA.rootNode;
				if(typeA == 9)	//parametric
				{
					root = treeAY.rootNode;
					// Example: tminA = 0 and tmaxA = 10 give dt = 10 / 20000 = 0.0005, so index j
					// = 4 is sample 2 at t = 0.001.
					dt = (tmaxA - tminA) / (double)(points - 1);
					// The loop stops one pair early so j + 3 stays in range. The final x is tested
					// after the loop.
					for(int j = 0; j < paramPointsA.length - 2; j = j + 2)
					{
						// A sample lying exactly on x = 0 fails the strict sign-change test below,
						// so it is caught here. The cursor's y comes from the Y tree at that
						// sample's t.
						if(paramPointsA[j] == 0)
						{
							// This y and the next sample's y must both lie strictly inside the
							// box.
							if(paramPointsA[j + 1] > boxy1 && paramPointsA[j + 1] < boxy2 && paramPointsA[j + 3] > boxy1 && paramPointsA[j + 3] < boxy2)
							{
								rootx = 0;
								rooty = root.result(tminA + ((double)j / 2) * dt, 0, 0);
								cursorx = rootx;
								cursory = rooty;
								drawCursor();
								return;
							}
						}
						if((paramPointsA[j] > 0 && paramPointsA[j + 2] < 0) || (paramPointsA[j] < 0 && paramPointsA[j + 2] > 0))
						{
							if(paramPointsA[j + 1] > boxy1 && paramPointsA[j + 1] < boxy2 && paramPointsA[j + 3] > boxy1 && paramPointsA[j + 3] < boxy2)
							{
								rootx = 0;
								// Solves x(t) = 0 with the X tree between the two sample times,
								// then the Y tree gives y at that t. NaN means no root was found,
								// and the scan moves on.
								rooty = Functions.root(treeA.rootNode, tminA + ((double)j / 2) * dt, tminA + ((double)(j + 2) / 2) * dt);
								if(!Double.isNaN(rooty))
								{
									rooty = root.result(rooty, 0, 0);
									cursorx = rootx;
									cursory = rooty;
									drawCursor();
									return;
								}
							}
						}
					}
					// The loop never tests the last sample's x. Its y is checked together with the
					// previous sample's y.
					if(paramPointsA[paramPointsA.length - 2] == 0)
					{
						if(paramPointsA[paramPointsA.length - 3] > boxy1 && paramPointsA[paramPointsA.length - 3] < boxy2 && paramPointsA[paramPointsA.length - 1] > boxy1 && paramPointsA[paramPointsA.length - 1] < boxy2)
						{
							rootx = 0;
							rooty = root.result(tmaxA, 0, 0);
							cursorx = rootx;
							cursory = rooty;
							drawCursor();
							return;
						}
					}
				}
				else
				{
					rootx = 0;
					// With x fixed at 0 and y as the free variable, the search only covers the
					// visible range boxy1 to boxy2.
					rooty = Functions.root(setYInterceptNode(root, typeA, false), boxy1, boxy2);
					if(!Double.isNaN(rooty))
					{
						cursorx = rootx;
						cursory = rooty;
						drawCursor();
						return;
					}
					// The alternate polar nodes are tried only for types 7 and 8, and only when
					// negative r is enabled.
					if((typeA == 7 || typeA == 8) && globalSettings.rNegative)
					{
						rooty = Functions.root(setYInterceptNode(root, typeA, true), boxy1, boxy2);
						if(!Double.isNaN(rooty))
						{
							cursorx = rootx;
							cursory = rooty;
							drawCursor();
							return;
						}
					}
				}
			}
			// B to E repeat A's search in the same way.
			if(treeB != null && typeB != 4 && globalSettings.checkedb)
			{
				DoubleCalculationTreeNode root = treeB.rootNode;
				if(typeB == 9)	//parametric
				{
					root = treeBY.rootNode;
					dt = (tmaxB - tminB) / (double)(points - 1);
					for(int j = 0; j < paramPointsB.length - 2; j = j + 2)
					{
						if(paramPointsB[j] == 0)
						{
							if(paramPointsB[j + 1] > boxy1 && paramPointsB[j + 1] < boxy2 && paramPointsB[j + 3] > boxy1 && paramPointsB[j + 3] < boxy2)
							{
								rootx = 0;
								rooty = root.result(tminB + ((double)j / 2) * dt, 0, 0);
								cursorx = rootx;
								cursory = rooty;
								drawCursor();
								return;
							}
						}
						if((paramPointsB[j] > 0 && paramPointsB[j + 2] < 0) || (paramPointsB[j] < 0 && paramPointsB[j + 2] > 0))
						{
							if(paramPointsB[j + 1] > boxy1 && paramPointsB[j + 1] < boxy2 && paramPointsB[j + 3] > boxy1 && paramPointsB[j + 3] < boxy2)
							{
								rootx = 0;
								rooty = Functions.root(treeB.rootNode, tminB + ((double)j / 2) * dt, tminB + ((double)(j + 2) / 2) * dt);
								if(!Double.isNaN(rooty))
								{
									rooty = root.result(rooty, 0, 0);
									cursorx = rootx;
									cursory = rooty;
									drawCursor();
									return;
								}
							}
						}
					}
					if(paramPointsB[paramPointsB.length - 2] == 0)
					{
						if(paramPointsB[paramPointsB.length - 3] > boxy1 && paramPointsB[paramPointsB.length - 3] < boxy2 && paramPointsB[paramPointsB.length - 1] > boxy1 && paramPointsB[paramPointsB.length - 1] < boxy2)
						{
							rootx = 0;
							rooty = root.result(tmaxB, 0, 0);
							cursorx = rootx;
							cursory = rooty;
							drawCursor();
							return;
						}
					}
				}
				else
				{
					rootx = 0;
					rooty = Functions.root(setYInterceptNode(root, typeB, false), boxy1, boxy2);
					if(!Double.isNaN(rooty))
					{
						cursorx = rootx;
						cursory = rooty;
						drawCursor();
						return;
					}
					if((typeB == 7 || typeB == 8) && globalSettings.rNegative)
					{
						rooty = Functions.root(setYInterceptNode(root, typeB, true), boxy1, boxy2);
						if(!Double.isNaN(rooty))
						{
							cursorx = rootx;
							cursory = rooty;
							drawCursor();
							return;
						}
					}
				}
			}
			if(treeC != null && typeC != 4 && globalSettings.checkedc)
			{
				DoubleCalculationTreeNode root = treeC.rootNode;
				if(typeC == 9)	//parametric
				{
					root = treeCY.rootNode;
					dt = (tmaxC - tminC) / (double)(points - 1);
					for(int j = 0; j < paramPointsC.length - 2; j = j + 2)
					{
						if(paramPointsC[j] == 0)
						{
							if(paramPointsC[j + 1] > boxy1 && paramPointsC[j + 1] < boxy2 && paramPointsC[j + 3] > boxy1 && paramPointsC[j + 3] < boxy2)
							{
								rootx = 0;
								rooty = root.result(tminC + ((double)j / 2) * dt, 0, 0);
								cursorx = rootx;
								cursory = rooty;
								drawCursor();
								return;
							}
						}
						if((paramPointsC[j] > 0 && paramPointsC[j + 2] < 0) || (paramPointsC[j] < 0 && paramPointsC[j + 2] > 0))
						{
							if(paramPointsC[j + 1] > boxy1 && paramPointsC[j + 1] < boxy2 && paramPointsC[j + 3] > boxy1 && paramPointsC[j + 3] < boxy2)
							{
								rootx = 0;
								rooty = Functions.root(treeC.rootNode, tminC + ((double)j / 2) * dt, tminC + ((double)(j + 2) / 2) * dt);
								if(!Double.isNaN(rooty))
								{
									rooty = root.result(rooty, 0, 0);
									cursorx = rootx;
									cursory = rooty;
									drawCursor();
									return;
								}
							}
						}
					}
					if(paramPointsC[paramPointsC.length - 2] == 0)
					{
						if(paramPointsC[paramPointsC.length - 3] > boxy1 && paramPointsC[paramPointsC.length - 3] < boxy2 && paramPointsC[paramPointsC.length - 1] > boxy1 && paramPointsC[paramPointsC.length - 1] < boxy2)
						{
							rootx = 0;
							rooty = root.result(tmaxC, 0, 0);
							cursorx = rootx;
							cursory = rooty;
							drawCursor();
							return;
						}
					}
				}
				else
				{
					rootx = 0;
					rooty = Functions.root(setYInterceptNode(root, typeC, false), boxy1, boxy2);
					if(!Double.isNaN(rooty))
					{
						cursorx = rootx;
						cursory = rooty;
						drawCursor();
						return;
					}
					if((typeC == 7 || typeC == 8) && globalSettings.rNegative)
					{
						rooty = Functions.root(setYInterceptNode(root, typeC, true), boxy1, boxy2);
						if(!Double.isNaN(rooty))
						{
							cursorx = rootx;
							cursory = rooty;
							drawCursor();
							return;
						}
					}
				}
			}
			if(treeD != null && typeD != 4 && globalSettings.checkedd)
			{
				DoubleCalculationTreeNode root = treeD.rootNode;
				if(typeD == 9)	//parametric
				{
					root = treeDY.rootNode;
					dt = (tmaxD - tminD) / (double)(points - 1);
					for(int j = 0; j < paramPointsD.length - 2; j = j + 2)
					{
						if(paramPointsD[j] == 0)
						{
							if(paramPointsD[j + 1] > boxy1 && paramPointsD[j + 1] < boxy2 && paramPointsD[j + 3] > boxy1 && paramPointsD[j + 3] < boxy2)
							{
								rootx = 0;
								rooty = root.result(tminD + ((double)j / 2) * dt, 0, 0);
								cursorx = rootx;
								cursory = rooty;
								drawCursor();
								return;
							}
						}
						if((paramPointsD[j] > 0 && paramPointsD[j + 2] < 0) || (paramPointsD[j] < 0 && paramPointsD[j + 2] > 0))
						{
							if(paramPointsD[j + 1] > boxy1 && paramPointsD[j + 1] < boxy2 && paramPointsD[j + 3] > boxy1 && paramPointsD[j + 3] < boxy2)
							{
								rootx = 0;
								rooty = Functions.root(treeD.rootNode, tminD + ((double)j / 2) * dt, tminD + ((double)(j + 2) / 2) * dt);
								if(!Double.isNaN(rooty))
								{
									rooty = root.result(rooty, 0, 0);
									cursorx = rootx;
									cursory = rooty;
									drawCursor();
									return;
								}
							}
						}
					}
					if(paramPointsD[paramPointsD.length - 2] == 0)
					{
						if(paramPointsD[paramPointsD.length - 3] > boxy1 && paramPointsD[paramPointsD.length - 3] < boxy2 && paramPointsD[paramPointsD.length - 1] > boxy1 && paramPointsD[paramPointsD.length - 1] < boxy2)
						{
							rootx = 0;
							rooty = root.result(tmaxD, 0, 0);
							cursorx = rootx;
							cursory = rooty;
							drawCursor();
							return;
						}
					}
				}
				else
				{
					rootx = 0;
					rooty = Functions.root(setYInterceptNode(root, typeD, false), boxy1, boxy2);
					if(!Double.isNaN(rooty))
					{
						cursorx = rootx;
						cursory = rooty;
						drawCursor();
						return;
					}
					if((typeD == 7 || typeD == 8) && globalSettings.rNegative)
					{
						rooty = Functions.root(setYInterceptNode(root, typeD, true), boxy1, boxy2);
						if(!Double.isNaN(rooty))
						{
							cursorx = rootx;
							cursory = rooty;
							drawCursor();
							return;
						}
					}
				}
			}
			if(treeE != null && typeE != 4 && globalSettings.checkede)
			{
				DoubleCalculationTreeNode root = treeE.rootNode;
				if(typeE == 9)	//parametric
				{
					root = treeEY.rootNode;
					dt = (tmaxE - tminE) / (double)(points - 1);
					for(int j = 0; j < paramPointsE.length - 2; j = j + 2)
					{
						if(paramPointsE[j] == 0)
						{
							if(paramPointsE[j + 1] > boxy1 && paramPointsE[j + 1] < boxy2 && paramPointsE[j + 3] > boxy1 && paramPointsE[j + 3] < boxy2)
							{
								rootx = 0;
								rooty = root.result(tminE + ((double)j / 2) * dt, 0, 0);
								cursorx = rootx;
								cursory = rooty;
								drawCursor();
								return;
							}
						}
						if((paramPointsE[j] > 0 && paramPointsE[j + 2] < 0) || (paramPointsE[j] < 0 && paramPointsE[j + 2] > 0))
						{
							if(paramPointsE[j + 1] > boxy1 && paramPointsE[j + 1] < boxy2 && paramPointsE[j + 3] > boxy1 && paramPointsE[j + 3] < boxy2)
							{
								rootx = 0;
								rooty = Functions.root(treeE.rootNode, tminE + ((double)j / 2) * dt, tminE + ((double)(j + 2) / 2) * dt);
								if(!Double.isNaN(rooty))
								{
									rooty = root.result(rooty, 0, 0);
									cursorx = rootx;
									cursory = rooty;
									drawCursor();
									return;
								}
							}
						}
					}
					if(paramPointsE[paramPointsE.length - 2] == 0)
					{
						if(paramPointsE[paramPointsE.length - 3] > boxy1 && paramPointsE[paramPointsE.length - 3] < boxy2 && paramPointsE[paramPointsE.length - 1] > boxy1 && paramPointsE[paramPointsE.length - 1] < boxy2)
						{
							rootx = 0;
							rooty = root.result(tmaxE, 0, 0);
							cursorx = rootx;
							cursory = rooty;
							drawCursor();
							return;
						}
					}
				}
				else
				{
					rootx = 0;
					rooty = Functions.root(setYInterceptNode(root, typeE, false), boxy1, boxy2);
					if(!Double.isNaN(rooty))
					{
						cursorx = rootx;
						cursory = rooty;
						drawCursor();
						return;
					}
					if((typeE == 7 || typeE == 8) && globalSettings.rNegative)
					{
						rooty = Functions.root(setYInterceptNode(root, typeE, true), boxy1, boxy2);
						if(!Double.isNaN(rooty))
						{
							cursorx = rootx;
							cursory = rooty;
							drawCursor();
							return;
						}
					}
				}
			}
		}
		// No curve gave an intercept, so the cursor is reset to NaN.
		cursorx = Double.NaN;
		cursory = Double.NaN;
		drawCursor();
	}
	
	/**
	 * Builds a node with x as the free variable and y fixed at 0, so its roots are x-axis
	 * crossings. Every branch works on a clone and never injects into self.
	 */
	public DoubleCalculationTreeNode setRootFindNode(DoubleCalculationTreeNode self, int type, boolean alternate)
	{
		if(type == 0 || type == 1)
		{
			//f(x) - y
			return new SubtractDoubleNode(self.clone(), new YDoubleNode()).injectNodes(new XDoubleNode(), new DoubleNode(0d), new ZDoubleNode());
		}
		if(type == 5 || type == 6)
		{
			//f(y) - x
			return new SubtractDoubleNode(self.clone(), new XDoubleNode()).injectNodes(new XDoubleNode(), new DoubleNode(0d), new ZDoubleNode());
		}
		if(type == 7 || type == 8)
		{
			// Types 7 and 8 fill the first two slots with hypot and atan2 of (X, 0). alternate is
			// passed through for the negative-r case.
			return self.clone().injectNodes(new HypotDoubleNode(new XDoubleNode(), new DoubleNode(0d), alternate), new Atan2DoubleNode(new DoubleNode(0d), new XDoubleNode(), alternate), new ZDoubleNode());
		}
		// Any other type uses the expression itself with y = 0.
		return self.clone().injectNodes(new XDoubleNode(), new DoubleNode(0d), new ZDoubleNode());
	}
	
	/**
	 * Mirror of setRootFindNode: x is fixed at 0 and the free variable moves to the y slot, so a
	 * root gives a y-intercept. For types 0 and 1 the root is y = f(0).
	 */
	public DoubleCalculationTreeNode setYInterceptNode(DoubleCalculationTreeNode self, int type, boolean alternate)
	{
		if(type == 0 || type == 1)
		{
			//f(x) - y
			return new SubtractDoubleNode(self.clone(), new YDoubleNode()).injectNodes(new DoubleNode(0d), new XDoubleNode(), new ZDoubleNode());
		}
		if(type == 5 || type == 6)
		{
			//f(y) - x
			return new SubtractDoubleNode(self.clone(), new XDoubleNode()).injectNodes(new DoubleNode(0d), new XDoubleNode(), new ZDoubleNode());
		}
		if(type == 7 || type == 8)
		{
			// Along x = 0 this becomes hypot(0, X) and atan2(X, 0).
			return self.clone().injectNodes(new HypotDoubleNode(new DoubleNode(0d), new XDoubleNode(), alternate), new Atan2DoubleNode(new XDoubleNode(), new DoubleNode(0d), alternate), new ZDoubleNode());
		}
		return self.clone().injectNodes(new DoubleNode(0d), new XDoubleNode(), new ZDoubleNode());
	}
	
}
