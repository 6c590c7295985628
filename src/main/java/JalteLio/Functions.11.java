package JalteLio;
import ZendaTix.DoubleCalculationTree;
import GarleFen.MathObject;

import android.os.Looper;

import zaltara.graphmakeradfree.Graph3DActivity;

	/**
	 * Evaluation helpers for graphing. The 3D versions split the outer grid index across worker
	 * threads. When run off the main looper, they poll the calling GraphThread's stop flag.
	 */
	public class Functions {
		//multi-core ok
		/**
		 * Calculates the normals for a space curve surface mesh
		 * @return The normals for each triangle
		 */
		public static float[] calculateMeshNormals(float[] v){
			// v holds 9 floats per triangle: x, y, z of vertices a, b and c. The result has the
			// same length, with the triangle's normal repeated for each of its three vertices.
			float[] toreturn;
			//number of threads
			int threads = Runtime.getRuntime().availableProcessors();
			//number of triangles
			int trianglesNum = v.length/9;
			//don't use more threads than there are triangles needed to calculate
			if ( threads > trianglesNum ){
				// More threads than triangles would leave each at 0.
				threads = trianglesNum;
			}
			//don't use 0 threads to calculate
			if (threads == 0){
				// With fewer than 9 floats trianglesNum is 0; one thread avoids dividing by zero
				// below.
				threads = 1;
			}
			// Example: 10 triangles on 4 cores gives each = 2, so float ranges [0,18), [18,36) and
			// [36,54), and the last thread takes the remainder [54,90).
			int each = trianglesNum/threads;
			//initialize array to return
			toreturn = new float[v.length];
			//start multi-core vector computation
			int i;
			if (threads > 1){
				// Workers write disjoint ranges of toreturn, so they share it without locking.
				Thread[] ts = new Thread[threads];
				//first one
				ts[0] = new Thread( new meshNormalsRunnable(0, each*9, v, toreturn) );
				//go through the middle ones
				for(i=1; i < threads-1; i++ ){
					ts[i] = new Thread( new meshNormalsRunnable( i*each*9, (i+1)*each*9, v, toreturn) );
				}
				//last one
				ts[threads-1] = new Thread( new meshNormalsRunnable(
						each*(threads-1)*9, v.length, v, toreturn) );
				//start calculating
				for(i=0; i < threads; i++ ){
					ts[i].start();
				}
				//wait for every thread to finish
				try{
					//join up to the main thread
					for(i=0; i < threads; i++ ){
						// Results are complete only after every join returns.
						ts[i].join();
					}
				} catch (Exception e){
					//join() may throw, return what has been computed
					return toreturn;
				}
				//and return list
				return toreturn;
			}
			else {
				float a1, a2, a3, b1, b2, b3, c1, c2, c3;
				float abx, aby, abz, acx, acy, acz, nx, ny, nz;
				for (i = 0; i < v.length; i += 9){
					a1 = v[i+0];
					b1 = v[i+3];
					c1 = v[i+6];
					a2 = v[i+1];
					b2 = v[i+4];
					c2 = v[i+7];
					a3 = v[i+2];
					b3 = v[i+5];
					c3 = v[i+8];
					abx = b1 - a1;
					acx = c1 - a1;
					aby = b2 - a2;
					acy = c2 - a2;
					abz = b3 - a3;
					acz = c3 - a3;
					// Cross product AB × AC, not normalized, so its length is twice the triangle
					// area and its direction follows the vertex order. Example: a=(0,0,0),
					// b=(1,0,0), c=(0,1,0) gives (0,0,1); swapping b and c gives (0,0,-1).
					nx = (aby * acz - abz * acy);
					ny = (abz * acx - abx * acz);
					nz = (abx * acy - aby * acx);
					toreturn[i+0] = nx;
					toreturn[i+1] = ny;
					toreturn[i+2] = nz;
					toreturn[i+3] = nx;
					toreturn[i+4] = ny;
					toreturn[i+5] = nz;
					toreturn[i+6] = nx;
					toreturn[i+7] = ny;
					toreturn[i+8] = nz;
				}
				return toreturn;
			}
		}
		//multi-core ok
		/**
		 * Calculates w values for every x,y,z
		 * This method is multi-core ready!
		 * @param t The tree to compute
		 * @param xmin The x min value
		 * @param ymin The y min value
		 * @param zmin The z min value
		 * @param xmax The x max value
		 * @param ymax The y max value
		 * @param zmax The z max value
		 * @param slices The number of slices to compute per side
		 * @return A double[slices+1][slices+1][slices+1], or an empty array if stopped
		 */
		public static double[][][] calculateWValues(DoubleCalculationTree t,
				double xmin, double ymin, double zmin, double xmax, double ymax, double zmax, int slices){
			//number of threads
			int threads = Runtime.getRuntime().availableProcessors();
			//don't use more threads than there are slices needed to calculate
			if ( threads > slices ){
				threads = slices;
			}
			// slices must be at least 1: with 0, threads becomes 0 and this division throws
			// ArithmeticException.
			int each = slices/threads;
			//array of calculated values
			double[][][] toreturn = new double[slices+1][slices+1][slices+1];
			//space between sides
			double xpt = (xmax - xmin)/(double)slices;
			double ypt = (ymax - ymin)/(double)slices;
			double zpt = (zmax - zmin)/(double)slices;
			//for use in multi-core computation
			ImpWValuesRunnable[] rs = new ImpWValuesRunnable[threads];
			//start multi-core vector computation
			int i, j, k;
			// Index bounds chain as 0..each, each+1..2*each and so on, with the last range ending
			// at slices, so every plane from 0 to slices is listed once. Example: slices 10 on 4
			// cores gives 0..2, 3..4, 5..6, 7..10.
			if (threads > 1){
				//first one
				rs[0] = new ImpWValuesRunnable(t, xmin, xpt, ymin, ypt, zmin, zpt, 0, each, slices, toreturn);
				//go through the middle ones
				for(i=1; i < threads-1; i++ ){
					// Only the first worker gets t itself and the rest get clones, so no two
					// workers evaluate the same tree object. All of them write into the shared
					// toreturn.
					rs[i] = new ImpWValuesRunnable(
							t.clone(), xmin, xpt, ymin, ypt, zmin, zpt, i*each+1, (i+1)*each, slices, toreturn);
				}
				//last one
				rs[threads-1] = new ImpWValuesRunnable(
						t.clone(), xmin, xpt, ymin, ypt, zmin, zpt, 
						each*(threads-1)+1, slices, slices, toreturn);
				//start calculating
				for(i=0; i < threads; i++ ){
					rs[i].start();
				}
				//and get the points for each thread.
				boolean all_done = false;
				while ( !all_done ){
					try{
						// Polling every millisecond instead of joining lets the stop flag be seen
						// while workers run.
						Thread.sleep(1);
					} catch (Exception e ){}
					//stop button
					if ( Looper.myLooper() != Looper.getMainLooper() ){
						// The stop check runs only off the main looper, and there the current
						// thread must be a Graph3DActivity.GraphThread or this cast throws
						// ClassCastException.
						Thread thisthread = Thread.currentThread();
						Graph3DActivity.GraphThread gt = (Graph3DActivity.GraphThread) thisthread;
						if ( gt.stop ){
							//set all stop flags so all threads stop
							for(i=0; i < threads; i++ ){
								if ( rs[i] != null ){
									// Workers are flagged but not joined; the empty array is
									// returned at once.
									rs[i].stop = true;
								}
							}
							//return empty array
							return new double[0][0][0];
						}
					}
					//all_done only when every worker thread has finished
					all_done = (!rs[0].isAlive());
					// all_done stays true only while every checked worker is no longer alive.
					for(i = 1; i < threads; i++ ){
						if ( all_done && rs[i].isAlive() == false){
							all_done = true;
						} else {
							all_done = false;
						}
					}
				}
				//and return list
				return toreturn;
			}
			else {
				//just the main, non-multithreaded one
				for (i = 0; i < slices+1; i++){
					for (j = 0; j < slices + 1; j++){
						for (k = 0; k < slices + 1; k++){
							//do all the calculations
							toreturn[i][j][k] = ((DoubleCalculationTree) 
									t).rootNode.result(xmin + xpt*i, ymin + ypt*j, zmin + zpt*k);
						}
						//stop button
						if ( Looper.myLooper() != Looper.getMainLooper() ){
							// Without workers the stop flag is checked once per j row, after
							// slices+1 evaluations.
							Thread thisthread = Thread.currentThread();
							Graph3DActivity.GraphThread gt = (Graph3DActivity.GraphThread) thisthread;
							if ( gt.stop ){
								//return empty array
								return new double[0][0][0];
							}
						}
					}
				}
				return toreturn;
			}
		}
		//multi-core ok
		/**
		 * Calculates w values for every x,y,z in polar coords
		 * This method is multi-core happy!
		 * @param t The tree to compute
		 * @param xmin The x min value
		 * @param ymin The y min value
		 * @param zmin The z min value
		 * @param xmax The x max value
		 * @param ymax The y max value
		 * @param zmax The z max value
		 * @param slices The number of slices to compute per side
		 * @param onlypositivex If true, theta is shifted by PI, phi is mirrored and the radius negated
		 * @return A double[slices+1][slices+1][slices+1], or an empty array if stopped
		 */
		public static double[][][] calculateWValuesPolar(DoubleCalculationTree t,
				double xmin, double ymin, double zmin, double xmax, double ymax, double zmax, 
				int slices, boolean onlypositivex){
			//number of threads
			int threads = Runtime.getRuntime().availableProcessors();
			//don't use more threads than there are slices needed to calculate
			if ( threads > slices ){
				threads = slices;
			}
			int each = slices/threads;
			//array of calculated values
			double[][][] toreturn = new double[slices+1][slices+1][slices+1];
			//space between sides
			double xpt = (xmax - xmin)/(double)slices;
			double ypt = (ymax - ymin)/(double)slices;
			double zpt = (zmax - zmin)/(double)slices;
			//for use in multi-core computation
			ImpWValuesRunnablePolar[] rs = new ImpWValuesRunnablePolar[threads];
			//start multi-core vector computation
			int i, j, k;
			if (threads > 1){
				//first one
				rs[0] = new ImpWValuesRunnablePolar(
						t, xmin, xpt, ymin, ypt, zmin, zpt, 0, each, slices, toreturn, onlypositivex);
				//go through the middle ones
				for(i=1; i < threads-1; i++ ){
					// Same slice split and tree cloning as in calculateWValues.
					rs[i] = new ImpWValuesRunnablePolar(
							t.clone(), xmin, xpt, ymin, ypt, zmin, zpt, i*each+1, (i+1)*each, 
									slices, toreturn, onlypositivex);
				}
				//last one
				rs[threads-1] = new ImpWValuesRunnablePolar(
						t.clone(), xmin, xpt, ymin, ypt, zmin, zpt, 
						each*(threads-1)+1, slices, slices, toreturn, onlypositivex);
				//start calculating
				for(i=0; i < threads; i++ ){
					rs[i].start();
				}
				//and get the points for each thread.
				boolean all_done = false;
				while ( !all_done ){
					try{
						Thread.sleep(1);
					} catch (Exception e ){}
					//stop button
					if ( Looper.myLooper() != Looper.getMainLooper() ){
						Thread thisthread = Thread.currentThread();
						Graph3DActivity.GraphThread gt = (Graph3DActivity.GraphThread) thisthread;
						if ( gt.stop ){
							//set all stop flags so all threads stop
							for(i=0; i < threads; i++ ){
								if ( rs[i] != null ){
									rs[i].stop = true;
								}
							}
							//return empty array
							return new double[0][0][0];
						}
					}
					//all_done only when every worker thread has finished
					all_done = (!rs[0].isAlive());
					for(i = 1; i < threads; i++ ){
						if ( all_done && rs[i].isAlive() == false){
							all_done = true;
						} else {
							all_done = false;
						}
					}
				}
				//and return list
				return toreturn;
			}
			else {
				//just the main, non-multithreaded one
				double x, y, z;
				for (i = 0; i < slices+1; i++){
					for (j = 0; j < slices + 1; j++){
						for (k = 0; k < slices + 1; k++){
							//get x, y, z
							x = xmin + xpt*i;
							y = ymin + ypt*j;
							z = zmin + zpt*k;
							double r, theta, rho, p;
							//get r in the x,y plane
							r = Math.sqrt(x*x + y*y);
							//get theta
							theta = Math.acos( x/r );
							// acos keeps theta in [0, π]. At x = y = 0, x/r is 0/0 so theta is
							// NaN, which stays NaN after the shift and is set to 0 below.
							if (onlypositivex){
								theta = Math.PI + theta;
							}
							if ( Double.isNaN( theta ) ){
								theta = 0;
							}
							//if y < 0, theta = -theta, but between 0 and 360
							if ( y < 0 ){
								// Example without onlypositivex: x = 0, y = -1 gives acos(0) =
								// π/2, folded to 3π/2.
								theta = 2*Math.PI - theta;
							}
							//put in DRG mode
							if (MathObject.DRG == 0){
								// DRG 0 gives degrees (π becomes 180), DRG 2 a 400 per turn scale
								// (π becomes 200); any other value leaves radians.
								theta = theta*180/Math.PI;
							} 
							else if (MathObject.DRG == 2){
								theta = theta*200/Math.PI;
							}
							//get the radius in space
							rho = Math.sqrt( r*r + z*z );
							//get phi
							p = Math.acos( z/rho );
							// phi from acos lies in [0, π]. At the origin rho is 0 and z/rho is
							// NaN.
							if ( onlypositivex ){
								//mirror phi and use the negative radius
								p = Math.PI - p;
								rho = -rho;
							}
							// This check comes after the mirroring, which keeps a NaN as NaN, so
							// the origin still gets phi 0.
							if ( Double.isNaN( p ) ){
								//no angle at the origin
								p = 0;
							}
							if (MathObject.DRG == 0){
								p = p*180/Math.PI;
							} 
							else if (MathObject.DRG == 2){
								p = p*200/Math.PI;
							}
							//do the calculations
							toreturn[i][j][k] = t.rootNode.result(rho, theta, p);
						}
						//stop button
						if ( Looper.myLooper() != Looper.getMainLooper() ){
							Thread thisthread = Thread.currentThread();
							Graph3DActivity.GraphThread gt = (Graph3DActivity.GraphThread) thisthread;
							if ( gt.stop ){
								//return empty array
								return new double[0][0][0];
							}
						}
					}
				}
				return toreturn;
			}
		}
		//multi-core ok
		/**
		 * Calculates w values for every x,y,z in cylinder coords
		 * This method uses as many cores as available.
		 * @param t The tree to compute
		 * @param xmin The x min value
		 * @param ymin The y min value
		 * @param zmin The z min value
		 * @param xmax The x max value
		 * @param ymax The y max value
		 * @param zmax The z max value
		 * @param slices The number of slices to compute per side
		 * @param onlypositivex If true, theta is shifted by PI and r negated
		 * @return A double[slices+1][slices+1][slices+1], or an empty array if stopped
		 */
		public static double[][][] calculateWValuesCylinder(DoubleCalculationTree t,
				double xmin, double ymin, double zmin, double xmax, double ymax, 
				double zmax, int slices, boolean onlypositivex){
			//number of threads
			int threads = Runtime.getRuntime().availableProcessors();
			//don't use more threads than there are slices needed to calculate
			if ( threads > slices ){
				threads = slices;
			}
			int each = slices/threads;
			//array of calculated values
			double[][][] toreturn = new double[slices+1][slices+1][slices+1];
			//space between sides
			double xpt = (xmax - xmin)/(double)slices;
			double ypt = (ymax - ymin)/(double)slices;
			double zpt = (zmax - zmin)/(double)slices;
			//for use in multi-core computation
			ImpWValuesRunnableCylinder[] rs = new ImpWValuesRunnableCylinder[threads];
			//start multi-core vector computation
			int i, j, k;
			if (threads > 1){
				//first one
				rs[0] = new ImpWValuesRunnableCylinder(t, xmin, xpt, ymin, ypt, zmin, zpt, 0, 
						each, slices, toreturn, onlypositivex);
				//go through the middle ones
				for(i=1; i < threads-1; i++ ){
					rs[i] = new ImpWValuesRunnableCylinder(
							t.clone(), xmin, xpt, ymin, ypt, zmin, zpt, i*each+1, (i+1)*each, slices, toreturn, onlypositivex);
				}
				//last one
				rs[threads-1] = new ImpWValuesRunnableCylinder(t.clone(), xmin, xpt, ymin, ypt, zmin, zpt, 
						each*(threads-1)+1, slices, slices, toreturn, onlypositivex);
				//start calculating
				for(i=0; i < threads; i++ ){
					rs[i].start();
				}
				//and get the points for each thread.
				boolean all_done = false;
				while ( !all_done ){
					try{
						Thread.sleep(1);
					} catch (Exception e ){}
					//stop button
					if ( Looper.myLooper() != Looper.getMainLooper() ){
						Thread thisthread = Thread.currentThread();
						Graph3DActivity.GraphThread gt = (Graph3DActivity.GraphThread) thisthread;
						if ( gt.stop ){
							//set all stop flags so all threads stop
							for(i=0; i < threads; i++ ){
								if ( rs[i] != null ){
									rs[i].stop = true;
								}
							}
							//return empty array
							return new double[0][0][0];
						}
					}
					//all_done only when every worker thread has finished
					all_done = (!rs[0].isAlive());
					for(i = 1; i < threads; i++ ){
						if ( all_done && rs[i].isAlive() == false){
							all_done = true;
						} else {
							all_done = false;
						}
					}
				}
				//and return list
				return toreturn;
			}
			else {
				//just the main, non-multithreaded one
				double x, y, z;
				for (i = 0; i < slices+1; i++){
					for (j = 0; j < slices + 1; j++){
						for (k = 0; k < slices + 1; k++){
							//get x, y, z
							x = xmin + xpt*i;
							y = ymin + ypt*j;
							z = zmin + zpt*k;
							double r, theta, p;
							//get r
							r = Math.sqrt(x*x + y*y);
							//get theta
							theta = Math.acos( x/r );
							// As in the polar case, theta is NaN on the z axis and becomes 0
							// below.
							if (onlypositivex){
								theta = Math.PI + theta;
								//use the negative radius on the opposite side
								r = -r;
							}
							if ( Double.isNaN( theta ) ){
								theta = 0;
							}
							//if y < 0, theta = -theta, but between 0 and 360
							if ( y < 0 ){
								theta = 2*Math.PI - theta;
							}
							//put in DRG mode
							if (MathObject.DRG == 0){
								theta = theta*180/Math.PI;
							} 
							else if (MathObject.DRG == 2){
								theta = theta*200/Math.PI;
							}
							// z is passed unscaled; only the angle follows the DRG mode.
							p = z;
							//do the calculations
							toreturn[i][j][k] = t.rootNode.result(r, theta, p);
						}
						//stop button
						if ( Looper.myLooper() != Looper.getMainLooper() ){
							Thread thisthread = Thread.currentThread();
							Graph3DActivity.GraphThread gt = (Graph3DActivity.GraphThread) thisthread;
							if ( gt.stop ){
								//return empty array
								return new double[0][0][0];
							}
						}
					}
				}
				return toreturn;
			}
		}
		/**
		 * Calculates w values over an x,y grid, with theta held at its start or half turn value
		 * @param t The tree to compute
		 * @param xmin The x min value
		 * @param ymin The y min value
		 * @param xmax The x max value
		 * @param ymax The y max value
		 * @param slices The number of slices to compute per side
		 * @param isdrg Together with onlypositivex, selects whether theta starts at 0 or at a full turn
		 * @param onlypositivex If true, the angle from y is mirrored and the radius negated
		 * @return A double[slices+1][slices+1], or an empty array if stopped
		 */
		public static double[][] calculateWValuesTheta0360(DoubleCalculationTree t,
				double xmin, double ymin, 
				double xmax, double ymax, int slices, boolean isdrg, boolean onlypositivex){
			//array of calculated values
			double[][] toreturn = new double[slices+1][slices+1];
			//space between slices
			double xpt = (xmax - xmin)/(double)slices;
			double ypt = (ymax - ymin)/(double)slices;
			int i, j;
			double x, y, theta;
			double r;
			double theta_start;
			double theta_half;
			//theta starts at 0 if exactly one of the flags is set, else at a full turn
			if ( isdrg != onlypositivex ){
				// Example: isdrg true and onlypositivex false gives 0. Both true or both false
				// give 2π, which becomes 360 when DRG is 0.
				theta_start = 0;
			} else {
				theta_start = 2*Math.PI;
			}
			//put in DRG mode
			if (MathObject.DRG == 0){
				theta_start = theta_start*180/Math.PI;
				theta_half = 180;
			}
			else if (MathObject.DRG == 2){
				theta_start = theta_start*200/Math.PI;
				theta_half = 200;
			}
			else {
				// theta_half is the half turn in the current angle unit: 180, 200 or π.
				theta_half = Math.PI;
			}
			for (i = 0; i < slices+1; i++){
				for (j = 0; j < slices + 1; j++){
					x = xmin + xpt*i;
					y = ymin + ypt*j;
					//get r
					r = Math.sqrt(x*x + y*y);
					//get the angle from the y axis
					theta = Math.acos( y/r );
					// acos(y/r) is the angle from the positive y axis, in [0, π]; onlypositivex
					// measures it from the negative y axis instead.
					if (onlypositivex){
						theta = Math.PI - theta;
					}
					//put in DRG mode
					if (MathObject.DRG == 0){
						theta = theta*180/Math.PI;
					}
					else if (MathObject.DRG == 2){
						theta = theta*200/Math.PI;
					}
					// The sign of x picks the fixed angle: the right half gets theta_start and the
					// left half theta_half. onlypositivex swaps them and negates r. The angle from
					// y goes into the third argument and the fixed angle into the second.
					if ( x >= 0 ){
						if ( onlypositivex ){
							//calculate the w value
							toreturn[i][j] =
									t.rootNode.result(-r, theta_half, theta);
						} else {
							//calculate the w value
							toreturn[i][j] =
									t.rootNode.result(r, theta_start, theta);
						}
					}
					else {
						if ( onlypositivex ){
							//calculate the w value
							toreturn[i][j] =
									t.rootNode.result(-r, theta_start, theta);
						} else {
							//calculate the w value
							toreturn[i][j] =
									t.rootNode.result(r, theta_half, theta);
						}
					}	
				}
				//stop button
				if ( Looper.myLooper() != Looper.getMainLooper() ){
					Thread thisthread = Thread.currentThread();
					Graph3DActivity.GraphThread gt = (Graph3DActivity.GraphThread) thisthread;
					if ( gt.stop ){
						//return empty array
						return new double[0][0];
					}
				}
			}
			return toreturn;
		}
		/**
		 * Calculates w values over an r, z grid, with theta held at its start or half turn value
		 * @param t The tree to compute
		 * @param xmin The r min value
		 * @param ymin The z min value
		 * @param xmax The r max value
		 * @param ymax The z max value
		 * @param slices The number of slices to compute per side
		 * @param isdrg Together with onlypositivex, selects whether theta starts at 0 or at a full turn
		 * @param onlypositivex If true, the sign of r is flipped
		 * @return A double[slices+1][slices+1], or an empty array if stopped
		 */
		public static double[][] calculateWValuesTheta0360Cylinder(DoubleCalculationTree t,
				double xmin, double ymin, 
				double xmax, double ymax, int slices, boolean isdrg, boolean onlypositivex){
			//array of calculated values
			double[][] toreturn = new double[slices+1][slices+1];
			//space between slices
			double xpt = (xmax - xmin)/(double)slices;
			double ypt = (ymax - ymin)/(double)slices;
			int i, j;
			double x, y, theta, r;
			double theta_start;
			double theta_half;
			//theta starts at 0 if exactly one of the flags is set, else at a full turn
			if ( isdrg != onlypositivex ){
				theta_start = 0;
			} else {
				theta_start = 2*Math.PI;
			}
			//put in DRG mode
			if (MathObject.DRG == 0){
				theta_half = 180;
				// theta_half is set first so it doubles as the scale factor: 2π * 180/π = 360.
				theta_start = theta_start*theta_half/Math.PI;
			}
			else if (MathObject.DRG == 2){
				theta_half = 200;
				theta_start = theta_start*theta_half/Math.PI;
			}
			else {
				theta_half = Math.PI;
			}
			for (i = 0; i < slices+1; i++){
				for (j = 0; j < slices + 1; j++){
					x = xmin + xpt*i;
					y = ymin + ypt*j;
					//x is r
					r = x;
					//y is the height
					theta = y;
					// Here r is the raw x coordinate and y is the height. Without onlypositivex, x
					// >= 0 gives (r, theta_start) and x < 0 gives (-r, theta_half), so the radius
					// passed is never negative. With onlypositivex both branches pass a radius of
					// zero or below.
					if ( x >= 0 ){
						if ( onlypositivex ){
							//calculate the w value
							toreturn[i][j] =
									t.rootNode.result(-r, theta_half, theta);
						} else {
							//calculate the w value
							toreturn[i][j] =
									t.rootNode.result(r, theta_start, theta);
						}
					}
					else {
						if ( onlypositivex ){
							//calculate the w value
							toreturn[i][j] =
									t.rootNode.result(r, theta_start, theta);
						} else {
							//opposite sign r than other side
							//calculate the w value
							toreturn[i][j] =
									t.rootNode.result(-r, theta_half, theta);
						}
					}	
				}
				//stop button
				if ( Looper.myLooper() != Looper.getMainLooper() ){
					Thread thisthread = Thread.currentThread();
					Graph3DActivity.GraphThread gt = (Graph3DActivity.GraphThread) thisthread;
					if ( gt.stop ){
						//return empty array
						return new double[0][0];
					}
				}
			}
			return toreturn;
		}
		
		/**
		 * Fills yvals[first] through yvals[last] inclusive with the tree evaluated at x1 +
		 * i*deltax, with the other two arguments 0. last must be below yvals.length, and instances
		 * can share yvals only when their index ranges do not overlap.
		 */
		public static class GraphRunnable implements Runnable {
			double[] yvals;
			DoubleCalculationTree tree;
			double x1;
			double y1;
			double y2;
			int first;
			int last;
	        double deltax;
		
			public GraphRunnable(double[] yvals, DoubleCalculationTree tree, double x1, double deltax, double y1, 
					double y2, int first, int last){
				this.yvals = yvals;
				this.tree = tree;
				this.x1 = x1;
				this.y1 = y1;
				this.y2 = y2;
				this.first = first;
				this.last = last;
				this.deltax = deltax;
			}
			
			@Override
			public void run() {
				//do all the work for this thread
				for (int i = first; i < last +1; i++){
					// i is an absolute index, so x depends on i, not on i - first.
					yvals[i] = tree.rootNode.result( x1 + i*deltax, 0, 0);
				}
			}
			
		}
		/**
		 * Same as GraphRunnable, but the varying value y1 + i*deltay goes in the second argument
		 * and the others are 0.
		 */
		public static class GraphRunnable_x implements Runnable {
			double[] xvals;
			DoubleCalculationTree tree;
			double x1;
			double y1;
			double x2;
			int first;
			int last;
	        double deltay;
		
			public GraphRunnable_x(double[] xvals, DoubleCalculationTree tree, double y1, double deltay, double x1, 
					double x2, int first, int last){
				this.xvals = xvals;
				this.tree = tree;
				this.x1 = x1;
				this.y1 = y1;
				this.x2 = x2;
				this.first = first;
				this.last = last;
				this.deltay = deltay;
			}
			
			@Override
			public void run() {
				//do all the work for this thread
				for (int i = first; i < last +1; i++){
					xvals[i] = tree.rootNode.result(0, y1 + i*deltay, 0);
				}
			}
		}
	}
