package JalteLio;

import DordeFen.ComplexCalculationTreeNode;
import GalnoNix.DoubleCalculationTreeNode;

import ZendaTix.ComplexCalculationTree;
import ZendaTix.DoubleCalculationTree;
import GarleFen.MathObject;

public class Functions {

	/**
	 * A helper/thread class for multi-threaded plotting. Evaluates the parametric curve at t = tmin + i*dT
	 * for start <= i < finish and stores the results in retVals. This version is for 2D plotting.
	 */
	public static class paramValsThreadRunnable2D implements Runnable
	{
		DoubleCalculationTreeNode tree;
		DoubleCalculationTreeNode treey;
		int start;
		int finish;
		double t;
		double[] retVals;
		double dT;
		double tmin;
		
		public paramValsThreadRunnable2D(DoubleCalculationTreeNode nodeA,  DoubleCalculationTreeNode nodeB, double[] retV, double dt, double min, int st, int fin)
		{
			tree = nodeA;
			treey = nodeB;
			retVals = retV;
			dT = dt;
			tmin = min;
			start = st;
			finish = fin;
		}
		

		
		public void run()
		{
			// Instances given disjoint ranges can share one retVals; values are interleaved, so i
			// = 3 writes x to [6] and y to [7], and retVals needs at least 2*finish entries.
			for (int i = start; i<finish; i++)
			{
				// t is a field, so one instance must not be run on two threads at once.
				t = tmin + dT*i;
				retVals[2*i] = tree.result(t, 0.0, 0.0);
				retVals[2*i + 1] = treey.result(t, 0.0, 0.0);
			}
		}
	}
	
	/**
	 * A helper/thread class for multi-threaded plotting. Evaluates the parametric curve at t = tmin + i*dT
	 * for start <= i < finish and stores the results in retVals. This version is for 3D plotting.
	 */
	public static class paramValsThreadRunnable3D implements Runnable
	{
		DoubleCalculationTreeNode tree;
		DoubleCalculationTreeNode treey;
		DoubleCalculationTreeNode treez;
		int start;
		int finish;
		double t;
		double[] retVals;
		double dT;
		double tmin;
		
		public paramValsThreadRunnable3D(DoubleCalculationTreeNode nodeA,  DoubleCalculationTreeNode nodeB, DoubleCalculationTreeNode nodeC, double[] retV, double dt, double min, int st, int fin)
		{
			tree = nodeA;
			treey = nodeB;
			treez = nodeC;
			retVals = retV;
			dT = dt;
			tmin = min;
			start = st;
			finish = fin;
		}
		

		
		public void run()
		{
			// Same layout with stride 3: i = 3 writes [9], [10] and [11]; retVals needs at least
			// 3*finish entries.
			for (int i = start; i<finish; i++)
			{
				t = tmin + dT*i;
				retVals[3*i] = tree.result(t, 0.0, 0.0);
				retVals[3*i + 1] = treey.result(t, 0.0, 0.0);
				retVals[3*i + 2] = treez.result(t, 0.0, 0.0);
			}
		}
	}
	
	
	public static class ImpZValuesThread extends Thread
	{
		// Number of grid intervals per row (each row has n+1 points)
		int n;
		
		// The function will be evaluated at the points (x1 + i*deltax, y1 + j*deltay)
		double x1, y1, deltax, deltay;
		
		// Range of rows evaluated by this thread
		int first, last;
		
		// NaN is put into the field if some exception happens. stop is set true to end the threads
		boolean stop = false;

		/* This is where the results are stored. On exit impZVals[i][j] 
		 * has the value at x1 + i*deltax, y1 + j*deltay. */
		double[][] impZVals;

		//retrieve the calculation tree for z
		DoubleCalculationTree tree; 
		
		/**
		 * x01 and delta_x come before y01 and delta_y; ret1 needs rows up to last with n+1 entries
		 * each.
		 */
		public ImpZValuesThread(DoubleCalculationTree tr, double x01, double delta_x, double y01, double delta_y, int fst, int lst, int n1, double[][] ret1)
		{
			tree = tr;
			x1 = x01;
			y1 = y01;
			deltay = delta_y;
			first = fst;
			last = lst;
			deltax = delta_x;
			n = n1;
			impZVals = ret1;
		}
		
		@Override
		public void run() {
			double x, y;
			// Rows run from first to last inclusive; stop is read only after a whole row, so a
			// stopped thread still finishes its current row.
			for (int i = first; i<last+1; i++)
			{
				for (int j = 0; j<n+1; j++)
				{
					try
					{
					x = x1 + i*deltax; 
					y = y1 + j*deltay;
					// An exception leaves NaN for this point alone and the loop goes on.
					impZVals[i][j] = tree.rootNode.result(x, y, 0);
					}
					catch(Exception e)
					{
						impZVals[i][j] = Double.NaN;
					}
				}
				if (stop == true)
				{
					return;
				}
			}
		}
	}
	
	
	public static class ImpZValuesThreadPolar extends Thread
	{
		// Number of grid intervals per row (each row has n+1 points)
		int n;
		
		// The function will be evaluated at the points (x1 + i*deltax, y1 + j*deltay), converted to polar coordinates
		double x1, y1, deltax, deltay;
		
		// Range of rows evaluated by this thread
		int first, last;
		
		// NaN is put into the field if some exception happens. stop is set true to end the threads
		boolean stop = false;

		/* This is where the results are stored. On exit impZVals[i][j] 
		 * has the value at x1 + i*deltax, y1 + j*deltay. */
		double[][] impZVals;

		//retrieve the calculation tree for z
		DoubleCalculationTree tree; 
		
		// Sign flip from the radial singularities passed so far
		int rMult;
		
		boolean rNegative;
		Double[] singularities;
		Double[] rSings;
		
		
		
		public ImpZValuesThreadPolar(DoubleCalculationTree tr, double x01, double delta_x, double y01, double delta_y, int fst, int lst, int n1, double[][] ret1, boolean inputR, Double[] sings, Double[] rsings)
		{
			tree = tr;
			x1 = x01;
			y1 = y01;
			deltay = delta_y;
			first = fst;
			last = lst;
			deltax = delta_x;
			n = n1;
			impZVals = ret1;
			rNegative = inputR;
			singularities = sings;
			rSings = rsings;
		}
		
		
		
		
		@Override
		public void run() {
			double x, y, r, phi;
			int angleMult;
			for (int i = first; i<last+1; i++)
			{
				for (int j = 0; j<n+1; j++)
				{
				// Each grid point is taken in the plane and converted to polar coordinates before
				// evaluation.
				x = x1 + i*deltax; 
				y = y1 + j*deltay;
				r = Math.sqrt(x*x + y*y);
				// At the origin r is 0, so x/r is NaN and acos gives NaN; the check further down
				// replaces it with angle 0.
				phi = Math.acos(x/r);
				// With rNegative the point is described by a negative radius and an angle turned
				// by pi, so rSings below are compared with the negated r.
				if (rNegative)
				{
					phi = phi + Math.PI;
					r = -r;
				}
				rMult = 1;
				// rSings must be ascending and hold no nulls: the sign flips once for each entry
				// at or below r, so with {1, 2} a radius of 1.5 gives rMult = -1 and 2.5 gives +1.
				for (int k = 0; k<rSings.length; k++)
				{
					if (r<rSings[k])
					{
						break;
					}
					else
					{
						rMult*= -1;
					}
				}
				if (Double.isNaN(phi))
				{
					phi = 0;
				}
				// acos only gives 0..pi, so points below the x axis are mirrored into pi..2pi,
				// e.g. (1, -1) gets 7pi/4 rather than pi/4.
				if (y<0)
				{
					phi = Math.PI*2 - phi;
				}
				// 0: degrees, 2: grads, otherwise the angle stays in radians
				switch(MathObject.DRG)
				{
				case 0:
				{
					phi = phi*180/Math.PI;
					break;
				}
				case 2:
				{
					phi = phi*200/Math.PI;
					break;
				}
				}
				angleMult = 1;
				// Compared after the unit conversion, so singularities must be ascending and in
				// the current angle unit; each entry at or below phi flips angleMult.
				for (int k = 0; k<singularities.length; k++)
				{
					if (phi<singularities[k])
					{
						break;
					}
					else
					{
						angleMult*= -1;
					}
				}
					try
					{
					// Only the tree call is guarded; its result is multiplied by both sign
					// factors, each +1 or -1.
					impZVals[i][j] = tree.rootNode.result(r, phi, 0)*angleMult*rMult;
					}
					catch(Exception e)
					{
						impZVals[i][j] = Double.NaN;
					}
				}
				if (stop == true)
				{
					return;
				}
			}
		}
	}


	public static class MeshPosRunnable extends Thread
	{
		// Number of grid intervals per row (each row has n+1 points)
		int n;
		
		// The function will be evaluated at the points (x1 + i*deltax, y1 + j*deltay)
		double x1, y1, deltax, deltay;
		
		// This controlls the plot color range (and keeps color damping constant along iterations)
		double z1, z2;
		
		// Range of rows evaluated by this thread
		int first, last;
		
		// stop is set true to end the threads
		boolean stop = false;

		/* This is where the results are stored. On exit zvals[i][j] holds the value at 
		 * x1 + i*deltax, y1 + j*deltay, scaled by the color range and clamped to [-100, 100]. */
		float[][] zvals;
		
		//retrieve the calculation tree for z
		DoubleCalculationTree tree; 
		
		public MeshPosRunnable(DoubleCalculationTree tr, double x01, double delta_x, double y01, double delta_y, double z01, double z02, int fst, int lst, int n1, float[][] ret1)
		{
			tree = tr;
			x1 = x01;
			y1 = y01;
			z1 = z01;
			z2 = z02;
			deltay = delta_y;
			first = fst;
			last = lst;
			deltax = delta_x;
			n = n1;
			zvals = ret1;
		}
		
		@Override
		public void run() {
			double x, y;
			double upperLimitExpressionReal = z2;
			double lowerLimitExpressionReal = z1;
			// Maps z1 to -1 and z2 to +1; with z1 = 0 and z2 = 10 a value of 5 becomes 0 and 30
			// becomes 5. If z1 equals z2 the factor is infinite, so values clamp to 100 or -100,
			// while a value equal to z1 gives NaN, which the clamps pass through.
			double colorDampingFactor = (2)/(upperLimitExpressionReal - lowerLimitExpressionReal);
			for (int i = first; i<last+1; i++)
			{
				for (int j = 0; j<n+1; j++)
				{
					x = x1 + i*deltax; 
					y = y1 + j*deltay;
					// There is no catch here, unlike ImpZValuesThread, so an exception from the
					// tree ends the thread with the rest of its rows unwritten.
					zvals[i][j] = (float) ((tree.rootNode.result(x, y, 0) - z1)*colorDampingFactor - 1);
					if (zvals[i][j]>100.0)
					{zvals[i][j] = (float) 100.0;}
					if (zvals[i][j]<-100.0)
					{zvals[i][j] = (float) -100.0;}
				}
				if (stop == true)
				{
					return;
				}
			}
		}
	}

	

	
	public static class MeshPosReturnRunnable extends Thread
	{
		// Number of grid intervals per row
		int n;

		// stop is set true to end the threads
		boolean stop = false;

		/* Grid values to be turned into triangles; returnFloat receives two triangles 
		 * (18 floats) per grid cell. */
		float[][] zvals;
		float[] returnFloat;
		
		// Range of rows handled by this thread
		int first, last;
		
		public MeshPosReturnRunnable(int fst, int lst, int n1, float[][] zvals1, float[] retfloat)
		{
			first = fst;
			last = lst;
			n = n1;
			zvals = zvals1;
			returnFloat = retfloat;
		}
		
		@Override
		public void run() {
			float x;
			// Maps grid index 0..n onto -1..1; with n = 4 the step is 0.5 and index 3 lands at
			// 0.5.
			float intervalLength = (float)2.0/n;

			// Rows run from first to last exclusive, unlike the value threads, since each cell
			// also reads row j+1; zvals must be at least (n+1) by (n+1) and returnFloat at least
			// 18*n*last long.
			for (int j = first; j<last; j++)
			{
				for (int i = 0; i<n; i++)
				{
					// x holds the coordinate of row j and is written as the second component of
					// each vertex.
					x = j*intervalLength - 1;
					// Cell (i, j) occupies 18 floats starting at 18*(i + j*n); with n = 4, cell
					// (1, 2) starts at 162. Threads given disjoint row ranges never write the same
					// slots.
					returnFloat[18*i + j*18*n] = i*intervalLength - 1;
					returnFloat[18*i + 1 + j*18*n] = x;
					returnFloat[18*i + 2 + j*18*n] = zvals[i][j];
					// First triangle of the cell: (i, j), (i+1, j), (i, j+1).
					returnFloat[18*i + 3 + j*18*n] = (i+1)*intervalLength - 1;
					returnFloat[18*i + 4 + j*18*n] = x;
					returnFloat[18*i + 5 + j*18*n] = zvals[i + 1][j];
					returnFloat[18*i + 6 + j*18*n] = i*intervalLength - 1;
					returnFloat[18*i + 7 + j*18*n] = (j+1)*intervalLength - 1;
					returnFloat[18*i + 8 + j*18*n] = zvals[i][j+1];
					// Second triangle: (i+1, j), (i+1, j+1), (i, j+1); together the two cover the
					// cell.
					returnFloat[18*i + 9 + j*18*n] = (i+1)*intervalLength - 1;
					returnFloat[18*i + 10 + j*18*n] = x;
					returnFloat[18*i + 11 + j*18*n] = zvals[i + 1][j];
					returnFloat[18*i + 12 + j*18*n] = (i+1)*intervalLength - 1;
					returnFloat[18*i + 13 + j*18*n] = (j+1)*intervalLength - 1;
					returnFloat[18*i + 14 + j*18*n] = zvals[i + 1][j+1];
					returnFloat[18*i + 15 + j*18*n] = i*intervalLength - 1;
					returnFloat[18*i + 16 + j*18*n] = (j+1)*intervalLength - 1;
					returnFloat[18*i + 17 + j*18*n] = zvals[i][j+1];
				}
				if (stop == true)
				{
					return;
				}
			}
		}
	}


	public static class ComplexMeshPosRunnable extends Thread
	{
		// Number of grid intervals per row (each row has n+1 points)
		int n;
		
		// The function will be evaluated at the points (x1 + i*deltax, y1 + j*deltay)
		double x1, y1, deltax, deltay;
		
		// This controlls the plot color range (and keeps color damping constant along iterations)
		double z1, z2;
		
		// Range of rows evaluated by this thread
		int first, last;
		
		// stop is set true to end the threads
		boolean stop = false;

		/* This is where the results are stored. On exit zvals[0][i][j] holds the real part (or modulus) 
		 * and zvals[1][i][j] the imaginary part (or argument) of z(x1 + i*deltax, y1 + j*deltay), 
		 * scaled by the color range and clamped to [-100, 100]. */
		float[][][] zvals;
		
		//retrieve the calculation tree for z
		ComplexCalculationTree tree; 
		
		//flag for polar output
		boolean polOutput;
		
		public ComplexMeshPosRunnable(ComplexCalculationTree tr, double x01, double delta_x, double y01, double delta_y, double z01, double z02, int fst, int lst, int n1, float[][][] ret1, boolean polOut)
		{
			tree = tr;
			x1 = x01;
			y1 = y01;
			z1 = z01;
			z2 = z02;
			deltay = delta_y;
			first = fst;
			last = lst;
			deltax = delta_x;
			n = n1;
			zvals = ret1;
			polOutput = polOut;
		}
		
		@Override
		public void run() {
			double x, y, re, im;
			double upperLimitExpressionReal = z2;
			double lowerLimitExpressionReal = z1;
			// Both parts share the z1..z2 scale, so the two surfaces use one color range.
			double colorDampingFactorRe = (2)/(upperLimitExpressionReal - lowerLimitExpressionReal);
			double[] returnValue = new double[2];
			for (int i = first; i<last+1; i++)
			{
				for (int j = 0; j<n+1; j++)
				{
					x = x1 + i*deltax; 
					y = y1 + j*deltay;
					// returnValue is reused for every point; result fills [0] with the real and
					// [1] with the imaginary part.
					tree.rootNode.result(x, y, 0, returnValue);
					if (polOutput == true)
					{
						// In polar mode the argument from atan2 lies in -pi..pi and is scaled by
						// the same range as the modulus.
						re = Math.hypot(returnValue[0], returnValue[1]);
						im = Math.atan2(returnValue[1], returnValue[0]);
					}
					else
					{
						re = returnValue[0];
						im = returnValue[1];
					}
					zvals[0][i][j] = (float) ((re - z1)*colorDampingFactorRe - 1);
					zvals[1][i][j] = (float) ((im - z1)*colorDampingFactorRe - 1);
					if (zvals[0][i][j]>100.0)
					{zvals[0][i][j] = (float) 100.0;}
					if (zvals[0][i][j]<-100.0)
					{zvals[0][i][j] = (float) -100.0;}
					if (zvals[1][i][j]>100.0)
					{zvals[1][i][j] = (float) 100.0;}
					if (zvals[1][i][j]<-100.0)
					{zvals[1][i][j] = (float) -100.0;}
				}
				if (stop == true)
				{
					return;
				}
			}
		}
	}


	public static class ComplexMeshPosReturnRunnable extends Thread
	{
		// Number of grid intervals per row
		int n;

		// stop is set true to end the threads
		boolean stop = false;

		/* Grid values of both parts to be turned into triangles; returnFloat[0] and returnFloat[1] 
		 * receive two triangles (18 floats) per grid cell for the respective part. */
		float[][][] zvals;
		float[][] returnFloat;
		
		// Range of rows handled by this thread
		int first, last;
		
		public ComplexMeshPosReturnRunnable(int fst, int lst, int n1, float[][][] zvals1, float[][] retfloat)
		{
			first = fst;
			last = lst;
			n = n1;
			zvals = zvals1;
			returnFloat = retfloat;
		}
		
		@Override
		public void run() {
			float x;
			float intervalLength = (float)2.0/n;

			// Same cell layout as MeshPosReturnRunnable, written once into returnFloat[0] and once
			// into returnFloat[1].
			for (int j = first; j<last; j++)
			{
				for (int i = 0; i<n; i++)
				{
					x = j*intervalLength - 1;
					//real part data
					returnFloat[0][18*i + j*18*n] = i*intervalLength - 1;
					returnFloat[0][18*i + 1 + j*18*n] = x;
					returnFloat[0][18*i + 2 + j*18*n] = zvals[0][i][j];
					returnFloat[0][18*i + 3 + j*18*n] = (i+1)*intervalLength - 1;
					returnFloat[0][18*i + 4 + j*18*n] = x;
					returnFloat[0][18*i + 5 + j*18*n] = zvals[0][i + 1][j];
					returnFloat[0][18*i + 6 + j*18*n] = i*intervalLength - 1;
					returnFloat[0][18*i + 7 + j*18*n] = (j+1)*intervalLength - 1;
					returnFloat[0][18*i + 8 + j*18*n] = zvals[0][i][j+1];
					returnFloat[0][18*i + 9 + j*18*n] = (i+1)*intervalLength - 1;
					returnFloat[0][18*i + 10 + j*18*n] = x;
					returnFloat[0][18*i + 11 + j*18*n] = zvals[0][i + 1][j];
					returnFloat[0][18*i + 12 + j*18*n] = (i+1)*intervalLength - 1;
					returnFloat[0][18*i + 13 + j*18*n] = (j+1)*intervalLength - 1;
					returnFloat[0][18*i + 14 + j*18*n] = zvals[0][i + 1][j+1];
					returnFloat[0][18*i + 15 + j*18*n] = i*intervalLength - 1;
					returnFloat[0][18*i + 16 + j*18*n] = (j+1)*intervalLength - 1;
					returnFloat[0][18*i + 17 + j*18*n] = zvals[0][i][j+1];
					//imaginary part data
					returnFloat[1][18*i + j*18*n] = i*intervalLength - 1;
					returnFloat[1][18*i + 1 + j*18*n] = x;
					returnFloat[1][18*i + 2 + j*18*n] = zvals[1][i][j];
					returnFloat[1][18*i + 3 + j*18*n] = (i+1)*intervalLength - 1;
					returnFloat[1][18*i + 4 + j*18*n] = x;
					returnFloat[1][18*i + 5 + j*18*n] = zvals[1][i + 1][j];
					returnFloat[1][18*i + 6 + j*18*n] = i*intervalLength - 1;
					returnFloat[1][18*i + 7 + j*18*n] = (j+1)*intervalLength - 1;
					returnFloat[1][18*i + 8 + j*18*n] = zvals[1][i][j+1];
					returnFloat[1][18*i + 9 + j*18*n] = (i+1)*intervalLength - 1;
					returnFloat[1][18*i + 10 + j*18*n] = x;
					returnFloat[1][18*i + 11 + j*18*n] = zvals[1][i + 1][j];
					returnFloat[1][18*i + 12 + j*18*n] = (i+1)*intervalLength - 1;
					returnFloat[1][18*i + 13 + j*18*n] = (j+1)*intervalLength - 1;
					returnFloat[1][18*i + 14 + j*18*n] = zvals[1][i + 1][j+1];
					returnFloat[1][18*i + 15 + j*18*n] = i*intervalLength - 1;
					returnFloat[1][18*i + 16 + j*18*n] = (j+1)*intervalLength - 1;
					returnFloat[1][18*i + 17 + j*18*n] = zvals[1][i][j+1];
				}
				if (stop == true)
				{
					return;
				}
			}
		}
	}
	
	public static class MeshPosRunnable_x extends Thread
	{
		// Number of grid intervals per row (each row has n+1 points)
		int n;
		
		// The function will be evaluated at the points (y1 + i*deltay, z1 + j*deltaz)
		double x1, y1, z1, deltay, deltaz;
		
		// This controlls the plot color range (and keeps color damping constant along iterations)
		double x2;
		
		// Range of rows evaluated by this thread
		int first, last;
		
		// stop is set true to end the threads
		boolean stop = false;

		/* This is where the results are stored. On exit xvals[i][j] holds the value at 
		 * y1 + i*deltay, z1 + j*deltaz, scaled by the color range and clamped to [-100, 100]. */
		float[][] xvals;
		
		//retrieve the calculation tree for x
		DoubleCalculationTree tree; 
		
		/**
		 * Arguments come in y, z, x order, unlike the other mesh threads.
		 */
		public MeshPosRunnable_x(DoubleCalculationTree tr, double y01, double delta_y, double z01, double delta_z, double x01, double x02, int fst, int lst, int n1, float[][] ret1)
		{
			tree = tr;
			y1 = y01;
			z1 = z01;
			x1 = x01;
			x2 = x02;
			deltay = delta_y;
			first = fst;
			last = lst;
			deltaz = delta_z;
			n = n1;
			xvals = ret1;
		}
		
		@Override
		public void run() {
			double y, z;
			double upperLimitExpressionReal = x2;
			double lowerLimitExpressionReal = x1;
			double colorDampingFactor = (2)/(upperLimitExpressionReal - lowerLimitExpressionReal);
			for (int i = first; i<last+1; i++)
			{
				for (int j = 0; j<n+1; j++)
				{
					y = y1 + i*deltay; 
					z = z1 + j*deltaz;
					// The function is evaluated with x fixed at 0 over the y-z grid; x1 and x2
					// here only set the color range.
					xvals[i][j] = (float) ((tree.rootNode.result(0, y, z) - x1)*colorDampingFactor - 1);
					if (xvals[i][j]>100.0)
					{xvals[i][j] = (float) 100.0;}
					if (xvals[i][j]<-100.0)
					{xvals[i][j] = (float) -100.0;}
				}
				if (stop == true)
				{
					return;
				}
			}
		}
	}
	
	
	public static class MeshPosReturnRunnable_x extends Thread
	{
		// Number of grid intervals per row
		int n;

		// stop is set true to end the threads
		boolean stop = false;

		/* Grid values to be turned into triangles; returnFloat receives two triangles 
		 * (18 floats) per grid cell, with the function value as the x coordinate. */
		float[][] xvals;
		float[] returnFloat;
		
		// Range of rows handled by this thread
		int first, last;
		
		public MeshPosReturnRunnable_x(int fst, int lst, int n1, float[][] xvals1, float[] retfloat)
		{
			first = fst;
			last = lst;
			n = n1;
			xvals = xvals1;
			returnFloat = retfloat;
		}
		
		@Override
		public void run() {
			float intervalLength = (float)2.0/n;

			for (int j = first; j<last; j++)
			{
				for (int i = 0; i<n; i++)
				{
					// The function value goes first, as the x coordinate, and the grid indices
					// supply y and z.
					returnFloat[18*i + j*18*n] = xvals[i][j];
					returnFloat[18*i + 1 + j*18*n] = i*intervalLength - 1;
					returnFloat[18*i + 2 + j*18*n] = j*intervalLength - 1;
					returnFloat[18*i + 3 + j*18*n] = xvals[i + 1][j];
					returnFloat[18*i + 4 + j*18*n] = (i+1)*intervalLength - 1;
					returnFloat[18*i + 5 + j*18*n] = j*intervalLength - 1;
					returnFloat[18*i + 6 + j*18*n] = xvals[i][j+1];
					returnFloat[18*i + 7 + j*18*n] = i*intervalLength - 1;
					returnFloat[18*i + 8 + j*18*n] = (j+1)*intervalLength - 1;
					
					returnFloat[18*i + 9 + j*18*n] = xvals[i + 1][j];
					returnFloat[18*i + 10 + j*18*n] = (i+1)*intervalLength - 1;
					returnFloat[18*i + 11 + j*18*n] = j*intervalLength - 1;
					returnFloat[18*i + 12 + j*18*n] = xvals[i + 1][j+1];
					returnFloat[18*i + 13 + j*18*n] = (i+1)*intervalLength - 1;
					returnFloat[18*i + 14 + j*18*n] = (j+1)*intervalLength - 1;
					returnFloat[18*i + 15 + j*18*n] = xvals[i][j+1];
					returnFloat[18*i + 16 + j*18*n] = i*intervalLength - 1;
					returnFloat[18*i + 17 + j*18*n] = (j+1)*intervalLength - 1;
				}
				if (stop == true)
				{
					return;
				}
			}
		}
	}
	
}
