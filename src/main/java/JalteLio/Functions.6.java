package JalteLio;
import GalnoNix.DoubleCalculationTreeNode;
import ZendaTix.DoubleCalculationTree;

public class Functions {
		
	/**
	 * Fills yvals[first..last] by varying the first argument of result, with the other two held at
	 * 0.
	 */
	public static class GraphRunnable implements Runnable {
	 	double[] yvals;
	 	DoubleCalculationTree tree;
	 	double x1, y1, y2;
	 	int first, last;
	 	double deltax; 	

	 	public GraphRunnable(double[] yvals, DoubleCalculationTree tree, double x1, double deltax, double y1, double y2, int first, int last) {
	 		this.yvals = yvals; this.tree = tree; this.x1 = x1; this.y1 = y1; this.y2 = y2;
	 		this.first = first; this.last = last; this.deltax = deltax;
	 	}

	 	@Override
	 	public void run() {
	 		// last is inclusive, matching the range split in graph. Each runnable writes only its
	 		// own indices of the shared array.
	 		for (int i = first; i < last + 1; i++)
	 			yvals[i] = tree.rootNode.result(x1 + i * deltax, 0, 0);
	  	}
	}
	
	/**
	 * Fills xvals[first..last] by varying the second argument of result, with the first and third
	 * held at 0.
	 */
	public static class GraphRunnable_x implements Runnable {
	 	double[] xvals;
	 	DoubleCalculationTree tree;
	 	double x1, y1, x2;
	 	int first, last;
	 	double deltay; 	

	 	public GraphRunnable_x(double[] xvals, DoubleCalculationTree tree, double y1, double deltay, double x1, double x2, int first, int last) {
	 		this.xvals = xvals; this.tree = tree; this.x1 = x1; this.y1 = y1; this.x2 = x2;
	 		this.first = first; this.last = last; this.deltay = deltay;
	 	}

	 	@Override
	 	public void run() {
	 		for (int i = first; i < last + 1; i++)
	 			xvals[i] = tree.rootNode.result(0, y1 + i * deltay, 0);
	  	}
	}
	
	//Takes in an x and y range and generates y values for each x (or vice versa)
	public static double[] graph(DoubleCalculationTree tree, double x1, double y1, double x2, double y2, int count, boolean varyX) {
		
		int processors = Runtime.getRuntime().availableProcessors();
		// Integer division, and the last thread picks up the remainder. If count is below the
		// processor count this is 0, and the middle threads get empty ranges.
		int processPortion = count / processors;
		

		if (varyX) {
			
			// count must be at least 2 for a finite step. With x1 0, x2 1 and count 5, the step is
			// 0.25 and samples land on 0, 0.25, ..., 1, with both ends included.
			double deltax = (x2 - x1) / (count - 1);
			
			double[] yvals = new double[count];

			//Multithreaded
			Thread[] threads = new Thread[processors];
			Runnable runnable;
			
			if (processors > 1) {
				
				//The first and last threads are set up outside the loop
				
				DoubleCalculationTree newTree = tree.clone();
				runnable = new GraphRunnable(yvals, newTree, x1, deltax, y1, y2, 0, processPortion);
				threads[0] = new Thread(runnable);
				
				for (int i = 1; i < processors - 1; i++) {
					DoubleCalculationTree newTree1 = tree.clone();
					// Thread ranges are inclusive and contiguous. Thread 0 takes 0..p, thread i
					// takes i*p+1..(i+1)*p, and the last thread takes the rest up to count-1. With
					// count 10 and 4 processors, p is 2 and the ranges are 0-2, 3-4, 5-6 and 7-9.
					runnable = new GraphRunnable(yvals, newTree1, x1, deltax, y1, y2, i * processPortion + 1, (i + 1) * processPortion);
					threads[i] = new Thread(runnable);	
				}
				
				DoubleCalculationTree newTree2 = tree.clone();
				runnable = new GraphRunnable(yvals, newTree2, x1, deltax, y1, y2, (processors - 1) * processPortion + 1, count - 1);
				threads[processors - 1] = new Thread(runnable);	
	
				
				//Draw the graph on several seperate threads
				for (int i = 0; i < processors; i++) threads[i].start();
				
				try {
					for (int i = 0; i < processors; i++) threads[i].join();
				}catch (Exception e){
					// If interrupted while joining, the array is returned holding only what the
					// threads have written so far.
					return yvals;
				}
			}
			
			//Single Threaded
			else {
				// Runs when only one processor is reported, using the same sampling as the
				// threaded path.
				for (int i = 0; i < count; i++) yvals[i] = tree.rootNode.result(x1 + i * deltax, 0, 0);
			}
			
			return yvals;
		}
		else {
			double deltay = (y2 - y1) / (count - 1);
			
			double[] xvals = new double[count];
			
			//Multithreaded
			Thread[] threads = new Thread[processors];
			Runnable runnable;
			
			if (processors > 1) {
				DoubleCalculationTree newTree = tree.clone();
				runnable = new GraphRunnable_x(xvals, newTree, y1, deltay, x1, x2, 0, processPortion);
				threads[0] = new Thread(runnable);
				
				for (int i = 1; i < processors - 1; i++) {
					DoubleCalculationTree newTree1 = tree.clone();
					runnable = new GraphRunnable_x(xvals, newTree1, y1, deltay, x1, x2, i * processPortion + 1, (i + 1) * processPortion);
					threads[i] = new Thread(runnable);	
				}
				
				DoubleCalculationTree newTree2 = tree.clone();
				runnable = new GraphRunnable_x(xvals, newTree2, y1, deltay, x1, x2, (processors - 1) * processPortion + 1, count - 1);
				threads[processors - 1] = new Thread(runnable);	
				
				//Draw the graph on several seperate threads
				for (int i = 0; i < processors; i++) threads[i].start();
				
				try {
					for (int i = 0; i < processors; i++) threads[i].join();
				}catch (Exception e){
					return xvals;
				}
			}
			
			//Single Threaded
			else {
				for (int i = 0; i < count; i++) xvals[i] = tree.rootNode.result(0, y1 + i * deltay, 0);
			}
			
			return xvals;
		}
	}
	
	//Returns true if there is a discontinuity
	public static boolean isDiscontinuity(double a, double b, double a_y, double b_y, double x, DoubleCalculationTree tree) {
		
		double max_y;
		double min_y;
		if (a_y > b_y) {
			max_y = a_y;
			min_y = b_y;
		}
		else {
			min_y = a_y;
			max_y = b_y;
		}

		double c_x = 0, c_y = 0;
		
		// Ten halvings shrink the bracket by a factor of 1024. Only a and a_y are updated and b_y
		// is never reread, so the side is chosen by comparing the midpoint's sign with a_y.
		// Precondition: a_y and b_y have opposite signs.
		for (int i = 0; i < 10; i++) {
			
			c_x = (a + b) / 2;
			// The bisected value goes in the first argument, and the parameter x is held in the
			// second.
			c_y = tree.rootNode.result(c_x, x, 0);
			
			if (Double.isInfinite(c_y)) return true;
			else if (c_y == 0) return false;
			
			if (c_y < 0) {
				if (a_y < 0) {
					a = c_x;
					a_y = c_y;
				}
				else {
					b = c_x;
				}
			}
			else {
				if (a_y > 0) {
					a = c_x;
					a_y = c_y;
				}
				else {
					b = c_x;
				}
			}
		}
		
		// A continuous crossing keeps its midpoint values between the endpoint values, while a
		// pole makes them grow past either end.
		return c_y < min_y || c_y > max_y;
	}
	
	public static boolean isDiscontinuityY(double a, double b, double a_y, double b_y, double y, DoubleCalculationTree tree) {
		
		double max_y;
		double min_y;
		if (a_y > b_y) {
			max_y = a_y;
			min_y = b_y;
		}
		else {
			min_y = a_y;
			max_y = b_y;
		}

		double c_x = 0, c_y = 0;
		
		for (int i = 0; i < 10; i++) {
			
			c_x = (a + b) / 2;
			// Here the parameter y is the first argument and the bisected value the second, the
			// reverse of isDiscontinuity.
			c_y = tree.rootNode.result(y, c_x, 0);
			
			if (Double.isInfinite(c_y)) return true;
			else if (c_y == 0) return false;
			
			if (c_y < 0) {
				if (a_y < 0) {
					a = c_x;
					a_y = c_y;
				}
				else {
					b = c_x;
				}
			}
			else {
				if (a_y > 0) {
					a = c_x;
					a_y = c_y;
				}
				else {
					b = c_x;
				}
			}
		}
		
		return c_y < min_y || c_y > max_y;
	}
	
	//Graphical Analysis
	public static double[] graphAnalysisT(double t_start, double t_end, double[] xys, DoubleCalculationTree xTree, DoubleCalculationTree yTree, boolean find_x) {
		
		//Some stuff that is equal no matter what
		int x_offset = 0, last_num_points = xys.length / 2 - 1, g_index = 0;
		double lastPos, c_t, c_x, next_t;
		double deltaT = (t_end - t_start) / last_num_points;
		
		// find_x picks which coordinate is scanned for sign changes and NaN edges: offset 0 reads
		// x values, offset 1 reads y values.
		if (!find_x) {
			x_offset = 1;
		}
		
		// Each record holds four values: t, two bounds and the y coordinate. A sign change and a
		// NaN edge can't both occur on one interval, so there is at most one record per interval,
		// which fits in pairs * 4.
		double[] output = new double[xys.length / 2 * 4];
		
		//Find intervals
		for (int t_index = 0; t_index < last_num_points; t_index++) {
			
			lastPos = xys[t_index * 2 + x_offset];
			c_x = xys[(t_index + 1) * 2 + x_offset];
			
			//If there is a change of sign in the tested calculation
			if ((lastPos > 0 && c_x < 0) || (lastPos < 0 && c_x > 0)) {
				
				c_t = (double) t_index * deltaT + t_start;
				
				next_t = (double) (t_index + 1) * deltaT + t_start;
				
				//Graphical analysis stuff
				
				try {
					
					// If no pole is confirmed, this throws before g_index advances, so any partly
					// written record is overwritten by the next one.
					output[g_index] = bisectSingAnalysis(c_t, lastPos, next_t, c_x, xTree);
					
					// Going from positive to negative across the pole gives bounds +infinity then
					// -infinity; the opposite direction gives the reverse order.
					if (lastPos > 0) {
						output[g_index + 1] = Double.POSITIVE_INFINITY;
						output[g_index + 2] = Double.NEGATIVE_INFINITY;
					}
					else {
						output[g_index + 1] = Double.NEGATIVE_INFINITY;
						output[g_index + 2] = Double.POSITIVE_INFINITY;
					}
					
					output[g_index + 3] = graphCoord(yTree, output[g_index]);
					
					g_index += 4;
					
				}catch (Exception e) {
					//Since discontinuities can be garbage
				}
				
			}
		
			//If this point is undefined 
			if ((Double.isNaN(lastPos) && !Double.isNaN(c_x)) || (!Double.isNaN(lastPos) && Double.isNaN(c_x))) {
				
				next_t = (double) (t_index + 1) * deltaT + t_start;
				
				output[g_index] = bisectUndefinedAnalysis(t_start + t_index * deltaT, lastPos, next_t, c_x, xTree);
				output[g_index + 1] = graphCoord(xTree, output[g_index]);
				
				//Both bounds are the same here
				output[g_index + 2] = output[g_index + 1];
				
				output[g_index + 3] = graphCoord(yTree, output[g_index]);
				
				g_index += 4;
				
			}
			
		}

		// Returns an empty array when nothing is found, while graphAnalysis and graphAnalysis_x
		// return null.
		if (g_index == 0) return new double[0];

		double[] new_output = new double[g_index];
		System.arraycopy(output, 0, new_output, 0, g_index);
		
		return new_output;
	}
	
	//Returns all of the lower bounds and upper bounds for shaded regions
	public static double[] graphAnalysis(double t_start, double t_end, double[] xys, DoubleCalculationTree xTree) {
		
		int y_length = xys.length;		
		
		double range = t_end - t_start;
		
		double deltaT = (t_end - t_start) / (y_length - 1);
		
		double lastPos;
		
		// Three values per record and at most one record per interval, so xys.length * 3 always
		// has room.
		double[] output = new double[xys.length * 3];
		
		double c_x, next_t, c_t;
		
		//g_index is for ONLY the graphical analysis part
		int g_index = 0;
		
		for (int t_index = 0; t_index < y_length - 1; t_index++) {
			
			lastPos = xys[t_index];
			c_x = xys[t_index + 1];
			
			if ((lastPos > 0 && c_x < 0) || (lastPos < 0 && c_x > 0)) {
				
				c_t = (double) t_index * deltaT + t_start;
				next_t = (double) (t_index + 1) * deltaT + t_start;
				
				//Graphical analysis stuff				
				try {
					// t is normalised to 0..1 across the range. With t_start -2 and t_end 2, a
					// pole at t 1 is stored as 0.75.
					output[g_index] = (bisectSingAnalysis(c_t, lastPos, next_t, c_x, xTree) - t_start) / range;
					
					if (lastPos > 0) {
						output[g_index + 1] = Double.POSITIVE_INFINITY;
						output[g_index + 2] = Double.NEGATIVE_INFINITY;
					}
					else {
						output[g_index + 1] = Double.NEGATIVE_INFINITY;
						output[g_index + 2] = Double.POSITIVE_INFINITY;
					}
					
					g_index += 3;
					
				}catch (Exception e) {
					//Since discontinuities can be garbage
				}
				
			}
		
			//If this point is undefined 
			if ((Double.isNaN(lastPos) && !Double.isNaN(c_x)) || (!Double.isNaN(lastPos) && Double.isNaN(c_x))) {
				
				next_t = (double) (t_index + 1) * deltaT + t_start;
				
				double undefined_t = bisectUndefinedAnalysis(t_start + t_index * deltaT, lastPos, next_t, c_x, xTree);
				output[g_index] = (undefined_t - t_start) / range;
				
				//Both bounds are the same here
				output[g_index + 1] = output[g_index + 2] = graphCoord(xTree, undefined_t);
				
				g_index += 3;
			}
			
		}
		
		// Returns null, not an empty array, when no record was made.
		if (g_index == 0) return null;
		
		double[] new_output = new double[g_index];
		System.arraycopy(output, 0, new_output, 0, g_index);
		
		return new_output;

	}
	
	
	//Finds the boundary between defined and undefined values
	private static double bisectUndefinedAnalysis(double a, double a_y, double b, double b_y, DoubleCalculationTree tree) {
		
		double c = 0, c_y = 0;
		
		for (int i = 0; ; i++) {
			
			c = (a + b) / 2;
			c_y = tree.rootNode.result(c, 0, 0);
			
			// Stops after ten halvings, or earlier once the midpoint rounds onto an endpoint and
			// the bracket can narrow no further.
			if (i == 10 || c == a || c == b) break;
			
			// a stays on the same defined or undefined side as a_y, so the bracket always has one
			// NaN end and one defined end. Precondition: exactly one of a_y and b_y is NaN.
			if (Double.isNaN(c_y)) if (Double.isNaN(a_y)) a = c; else b = c;
			else if (!Double.isNaN(a_y)) {
				a = c;
				a_y = c_y;
			}
			else b = c;
		}
		
		// Returns whichever end is defined, so the result can be evaluated.
		if (Double.isNaN(a_y)) return b;
		return a;
	}

	//Finds where a discontinuity is (for asymptote analysis)
	private static double bisectSingAnalysis(double a, double a_y, double b, double b_y, DoubleCalculationTree tree) throws Exception {
		
		double max_y;
		double min_y;
		if (a_y > b_y) {
			max_y = a_y;
			min_y = b_y;
		}
		else {
			min_y = a_y;
			max_y = b_y;
		}

		double c = 0, c_y = 0;
		
		for (int i = 0; ; i++) {
			
			c = (a + b) / 2;
			c_y = tree.rootNode.result(c, 0, 0);
			
			if (Double.isInfinite(c_y)) return c;
			else if (i == 10 || c == a || c == b) break;
			
			if (c_y < 0) {
				if (a_y < 0) {
					a = c;
					a_y = c_y;
				}
				else {
					b = c;
				}
			}
			else {
				if (a_y > 0) {
					a = c;
					a_y = c_y;
				}
				else {
					b = c;
				}
			}
		}
		
		// A crossing counts as a pole only if the last value left the endpoint range and is also
		// beyond 1 in size. With endpoint values 0.5 and -0.3, a final value of 0.8 is above the
		// range but not above 1, so this throws.
		if ((c_y > max_y && c_y > 1) || (c_y < min_y && c_y < -1))
			return c;
		
		// Thrown for an ordinary sign-changing root. Callers catch it and drop the candidate.
		throw new Exception();
	}
	
	/**
	 * Mirrors graphAnalysis but passes the varied value as the second argument of result. The
	 * record layout and null return are the same.
	 */
	public static double[] graphAnalysis_x(double height, double width, double y_start, double y_end, double[] xys, DoubleCalculationTree xTree) {
		
		int x_length = xys.length;		
		
		double range = y_end - y_start;
		
		double deltay = (y_end - y_start) / (x_length - 1);
		
		double lastPos;
		
		double[] output = new double[xys.length * 3];
		
		double c_y, next_y, c_y_val;
		
		int g_index = 0;
		
		for (int y_index = 0; y_index < x_length - 1; y_index++) {
			
			lastPos = xys[y_index];
			c_y = xys[y_index + 1];
			
			if ((lastPos > 0 && c_y < 0) || (lastPos < 0 && c_y > 0)) {
				
				c_y_val = (double) y_index * deltay + y_start;
				next_y = (double) (y_index + 1) * deltay + y_start;
				
				
				//Graphical analysis stuff of trying to find the discontinuities
				try {
					
					// Normalised across y_start..y_end, as in graphAnalysis.
					output[g_index] = (bisectSingAnalysis_x(c_y_val, lastPos, next_y, c_y, xTree) - y_start) / range;
					
					if (lastPos > 0) {
						output[g_index + 1] = Double.POSITIVE_INFINITY;
						output[g_index + 2] = Double.NEGATIVE_INFINITY;
					}
					else {
						output[g_index + 1] = Double.NEGATIVE_INFINITY;
						output[g_index + 2] = Double.POSITIVE_INFINITY;
					}
					g_index += 3;
					
				}catch (Exception e) {
					//Since discontinuities can be garbage
				}
				
			}
		
			//If this point is undefined
			if ((Double.isNaN(lastPos) && !Double.isNaN(c_y)) || (!Double.isNaN(lastPos) && Double.isNaN(c_y))) {
				
				next_y = (double) (y_index + 1) * deltay + y_start;
				
				double undefined_y = bisectUndefinedAnalysis_x(y_start + y_index * deltay, lastPos, next_y, c_y, xTree);
				output[g_index] = (undefined_y - y_start) / range;
				
				//Both bounds are the same here
				output[g_index + 1] = graphCoord_x(xTree, undefined_y);
				output[g_index + 2] = output[g_index + 1];
				g_index += 3;
			}
			
		}

		if (g_index == 0) return null;
		
		double[] new_output = new double[g_index];
		System.arraycopy(output, 0, new_output, 0, g_index);
		
		return new_output;
	}
	
	//Finds the boundary between defined and undefined values
	private static double bisectUndefinedAnalysis_x(double a, double a_y, double b, double b_y, DoubleCalculationTree tree) {
		
		double c = 0, c_y = 0;
		
		for (int i = 0; ; i++) {
			
			c = (a + b) / 2;
			c_y = tree.rootNode.result(0, c, 0);
			
			if (i == 10 || c == a || c == b) break;
			
			if (Double.isNaN(c_y)) if (Double.isNaN(a_y)) a = c; else b = c;
			else if (!Double.isNaN(a_y)) {
				a = c;
				a_y = c_y;
			}
			else b = c;
		}
		
		if (Double.isNaN(a_y)) return b;
		return a;
	}
	
	//Finds where a discontinuity is (for asymptote analysis)
	private static double bisectSingAnalysis_x(double a, double a_y, double b, double b_y, DoubleCalculationTree tree) throws Exception {
		
		double max_y;
		double min_y;
		if (a_y > b_y) {
			max_y = a_y;
			min_y = b_y;
		}
		else {
			min_y = a_y;
			max_y = b_y;
		}

		double c = 0, c_y = 0;
		
		for (int i = 0; ; i++) {
			
			c = (a + b) / 2;
			c_y = tree.rootNode.result(0, c, 0);
			
			if (Double.isInfinite(c_y)) return c;
			else if (i == 10 || c == a || c == b) break;
			
			if (c_y < 0) {
				if (a_y < 0) {
					a = c;
					a_y = c_y;
				}
				else {
					b = c;
				}
			}
			else {
				if (a_y > 0) {
					a = c;
					a_y = c_y;
				}
				else {
					b = c;
				}
			}
		}
		
		if ((c_y > max_y && c_y > 1) || (c_y < min_y && c_y < -1))
			return c;
		
		throw new Exception();
	}
	
	//Computes the points of a 2D parametric curve
	public static double[] getParamVals2D(DoubleCalculationTreeNode xfunc, DoubleCalculationTreeNode yfunc, double T1, double T2, int points) {
        
        //Store the (x, y) points in here, x and y values are alternated
        double[] output = new double[points * 2];
        
        double deltaT = (T2 - T1) / (points - 1);
        
        //Find the (x,y) point on the graph for each parameter value
		//Multithreaded
		int processors = Runtime.getRuntime().availableProcessors();
		int processPortion = points / processors;
		
		if (processors > 1) {
			Thread[] threads = new Thread[processors];
			Runnable runnable;
			
			DoubleCalculationTreeNode newNode1 = xfunc.clone();
			DoubleCalculationTreeNode newNode2 = yfunc.clone();
			runnable = new paramValsThreadRunnable2D(newNode1, newNode2, output, deltaT, T1, 0, processPortion);
			threads[0] = new Thread(runnable);
			
			for (int i = 1; i < processors - 1; i++) {
				newNode1 = xfunc.clone();
				newNode2 = yfunc.clone();
				runnable = new paramValsThreadRunnable2D(newNode1, newNode2, output, deltaT, T1, i * processPortion, (i + 1) * processPortion);
				threads[i] = new Thread(runnable);
			}
			
			newNode1 = xfunc.clone();
			newNode2 = yfunc.clone();
			// These ranges share their endpoints, and the last one ends at points rather than
			// points - 1 as in graph. Keep them matched to how paramValsThreadRunnable2D reads its
			// bounds.
			runnable = new paramValsThreadRunnable2D(newNode1, newNode2, output, deltaT, T1, processPortion * (processors - 1), points);
			threads[processors - 1] = new Thread(runnable);
			
			//Start all the threads and  join
			for (int i = 0; i < processors; i++) threads[i].start();
			
			try {
				for (int i = 0; i < processors; i++) threads[i].join();
			}catch (Exception e){
				return output;
			}
		}
		else {
	        for (int i = 0; i < points; i++) {
	        	output[2 * i] = xfunc.result(T1 + i * deltaT, 0, 0);
	        	output[2 * i + 1] = yfunc.result(T1 + i * deltaT, 0, 0);
	        }
		}
        
        return output;
	}
	
	public static double[] getParamVals3D(DoubleCalculationTreeNode xfunc, DoubleCalculationTreeNode yfunc, DoubleCalculationTreeNode zfunc, double T1, double T2, int points) {
        
        //Store the (x, y, z) points in here, x and y and z values are alternated
        double[] output = new double[points * 3];
        
        double deltaT = (T2 - T1) / (points - 1);
        
        //Find the (x,y, z) point on the graph for each parameter value
		//Multithreaded
		int processors = Runtime.getRuntime().availableProcessors();
		int processPortion = points / processors;
		
		if (processors > 1) {
			Thread[] threads = new Thread[processors];
			Runnable runnable;
			
			DoubleCalculationTreeNode newNode1 = xfunc.clone();
			DoubleCalculationTreeNode newNode2 = yfunc.clone();
			DoubleCalculationTreeNode newNode3 = zfunc.clone();
			runnable = new paramValsThreadRunnable3D(newNode1, newNode2, newNode3, output, deltaT, T1, 0, processPortion);
			threads[0] = new Thread(runnable);
			
			for (int i = 1; i < processors - 1; i++) {
				newNode1 = xfunc.clone();
				newNode2 = yfunc.clone();
				newNode3 = zfunc.clone();
				runnable = new paramValsThreadRunnable3D(newNode1, newNode2, newNode3, output, deltaT, T1, i * processPortion, (i + 1) * processPortion);
				threads[i] = new Thread(runnable);
			}
			
			newNode1 = xfunc.clone();
			newNode2 = yfunc.clone();
			newNode3 = zfunc.clone();
			// Same range layout as getParamVals2D, ending at points.
			runnable = new paramValsThreadRunnable3D(newNode1, newNode2, newNode3, output, deltaT, T1, processPortion * (processors - 1), points);
			threads[processors - 1] = new Thread(runnable);
			
			//Start all the threads and  join
			for (int i = 0; i < processors; i++) threads[i].start();
			
			try {
				for (int i = 0; i < processors; i++) threads[i].join();
			}catch (Exception e){
				return output;
			}
		}
		else {
	        for (int i = 0; i < points; i++) {
	        	output[3 * i] = xfunc.result(T1 + i * deltaT, 0, 0);
	        	output[3 * i + 1] = yfunc.result(T1 + i * deltaT, 0, 0);
	        	output[3 * i + 2] = zfunc.result(T1 + i * deltaT, 0, 0);
	        }
		}
        
        return output;
	}
}
