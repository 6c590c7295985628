package JalteLio;

import ZendaTix.ComplexCalculationTree;
import ZendaTix.DoubleCalculationTree;

import android.os.Looper;

import zaltara.graphmakeradfree.FunctionZActivity;
import zaltara.graphmakeradfree.Graph3DActivity;

// This class calculates the vertex buffers needed to draw various
// kinds of graphs.
//
public class Functions {

	// Calculate the vertex buffers for a complex "z" mode graph.
	// Buffer [0] is built from the absolute value (or real part) and
	// buffer [1] from the phase (or imaginary part).
    public static float[][] calculateComplexMeshPos(ComplexCalculationTree calculation, double xmin, double ymin, double
		zmin, double xmax, double ymax, double zmax, int meshes, boolean abs) {
		
		int processors = Runtime.getRuntime().availableProcessors();
		
		// Capping processors at meshes keeps splitmesh at least 1. meshes must be at least 1; with
		// 0, processors becomes 0 and the division below throws.
		if ( processors > meshes )
			processors = meshes;
			
		int splitmesh = meshes / processors;
		
		// Each of the meshes * meshes cells becomes two triangles of three vertices with three
		// floats each, 18 floats per cell. meshes = 2 gives 72 floats per buffer.
		float[][]positionVertexBufferReal = new float[2][meshes*meshes*2*3*3];
		// grid[k][i][j] holds the normalized height at x step i and y step j. There are meshes + 1
		// points per side because neighbouring cells share edges.
		float[][][]grid = new float[2][meshes+1][meshes+1];
		float val;
		double chainrule, dz, dx, dy;
		
		dx = (xmax-xmin)/meshes;
		dy = (ymax-ymin)/meshes;
		
		if ( processors > 1 ) {
			
			// Perform the function calculations in multiple threads in
			// parallel.
			ComplexMeshPosRunnable[]runnable = new ComplexMeshPosRunnable[processors];
			// Row bounds for the grid pass: worker 0 gets 0 to splitmesh, worker i starts one past
			// the previous end at i * splitmesh + 1, and the last worker ends at meshes and takes
			// any remainder. With meshes = 10 and 4 processors, splitmesh = 2 and the bounds are
			// 0-2, 3-4, 5-6 and 7-10. The grid has meshes + 1 rows, 0 to meshes.
			runnable[0] = new ComplexMeshPosRunnable(calculation, xmin, dx, ymin, dy,
				zmin, zmax, 0, splitmesh, meshes, grid, abs);
				
			for (int i = 1; i < processors - 1; i++) {
				// Only worker 0 evaluates the tree passed in; every other worker gets its own
				// clone, so no two threads evaluate the same tree.
				runnable[i] = new ComplexMeshPosRunnable(calculation.clone(), xmin,
					dx, ymin, dy, zmin, zmax, i * splitmesh + 1, (i + 1) *
						splitmesh, meshes, grid, abs);
			}
			
			runnable[processors-1] = new ComplexMeshPosRunnable(calculation.clone(), xmin,
				dx, ymin, dy, zmin, zmax, (processors-1) * splitmesh + 1, meshes,
					meshes, grid, abs);

			for ( int i = 0; i < processors; i++ )
				runnable[i].start();
				
			boolean alive = true;
			
			while ( alive ) {
				
				// Polling every millisecond, rather than joining, lets the calling thread's stop
				// flag be seen while workers run. An interrupt only ends one sleep early and the
				// loop goes on.
				try { Thread.sleep(1); } catch (Exception e) {}
				
				// A thread without a Looper also fails the main-looper test, so any caller not on
				// the main thread must be a FunctionZActivity.GraphThread or this cast throws.
				if ( Looper.myLooper() != Looper.getMainLooper() && ((FunctionZActivity.GraphThread)Thread.currentThread()).stop ) {
		
					for (int i = 0; i < processors; i++) {
						
						if ( runnable[i] != null )
							runnable[i].stop = true;
							
					}
					
					// On stop the workers are flagged and an empty float[2][0] is returned without
					// waiting for them to finish; an empty result marks a cancelled build.
					return new float[2][0];
				}
				
				// After the loop below, alive is true if any worker is still running.
				alive = runnable[0].isAlive();
				
				for ( int i = 1; i < processors; i++ ) {
					
					if ( alive || runnable[i].isAlive() )
						alive = true;
						
					else
						alive = false;
						
				}
				
			}

		}
		
		// Single-threaded calculation.
		else {
			
			// Maps zmin..zmax onto -1..1: a value v becomes (v - zmin) * 2 / (zmax - zmin) - 1.
			// With zmin = -5 and zmax = 5, v = 0 gives 0 and v = 5 gives 1. If zmax equals zmin
			// the scale is infinite.
			double scale = 2.0 / (zmax - zmin);
            
            double[]result;
            result = new double[2];
			
			for (int i = 0; i < meshes + 1; i++) {
				
				for (int ii = 0; ii < meshes + 1; ii++) {
					
					// Calculate 'coordinates' for each point, there will
                    // actually be two graphs to draw from these points.
					calculation.rootNode.result(xmin + i * dx, ymin + ii * dy, 0, result);
					
					// With abs, chainrule holds the magnitude and dz the phase from atan2, which
					// lies in -pi to pi; otherwise they hold the real and imaginary parts. Both
					// graphs are scaled with the same zmin and zmax.
					if ( abs ) {
						chainrule = Math.hypot(result[0], result[1]);
						dz = Math.atan2(result[1], result[0]);
					}
					else {
						chainrule = result[0];
						dz = result[1];
					}
					
					// Values outside zmin..zmax land outside -1..1. The clamp below limits them to
					// plus or minus 100, which also makes infinities finite; NaN fails both tests
					// and is stored unchanged.
					grid[0][i][ii] = (float)((chainrule - zmin) * scale - 1);
					grid[1][i][ii] = (float)((dz - zmin) * scale - 1);
					
					// Clamp values that go far out of range.
					if ( grid[0][i][ii] > 100 )
						grid[0][i][ii] = 100;
					if ( grid[0][i][ii] < -100 )
						grid[0][i][ii] = -100;
						
					if ( grid[1][i][ii] > 100 )
						grid[1][i][ii] = 100;
					if ( grid[1][i][ii] < -100 )
						grid[1][i][ii] = -100;
						
				}
				
				// Cancellation is checked once per grid row, so a stop waits for at most meshes +
				// 1 evaluations.
				if ( Looper.myLooper() != Looper.getMainLooper() && ((FunctionZActivity.GraphThread)
					Thread.currentThread()).stop )
					return new float[2][0];
					
			}
			
		}
			
		if ( processors > 1 ) {

			// Load the vertex values for each graph point into the position
			// buffer via multiple threads.
			ComplexMeshPosReturnRunnable[]runnable = new ComplexMeshPosReturnRunnable[processors];
			// Bounds for the buffer pass differ from the grid pass: each range starts exactly
			// where the previous one ends. With meshes = 10 and 4 processors they are 0-2, 2-4,
			// 4-6 and 6-10.
			runnable[0] = new ComplexMeshPosReturnRunnable(0, splitmesh, meshes,
				grid, positionVertexBufferReal);
				
			for (int i = 1; i < processors - 1; i++) {
				runnable[i] = new ComplexMeshPosReturnRunnable(i * splitmesh, (i +
					1) * splitmesh, meshes, grid, positionVertexBufferReal);
			}
			
			runnable[processors-1] = new ComplexMeshPosReturnRunnable((processors-1) * splitmesh, meshes, meshes,
				grid, positionVertexBufferReal);

			for ( int i = 0; i < processors; i++ )
				runnable[i].start();
				
			boolean alive = true;
			
			while ( alive ) {
				
				try { Thread.sleep(1); } catch (Exception e) {}
				
				if ( Looper.myLooper() != Looper.getMainLooper() && ((FunctionZActivity.GraphThread)Thread.currentThread()).stop ) {
		
					for (int i = 0; i < processors; i++) {
						
						if ( runnable[i] != null )
							runnable[i].stop = true;
							
					}
					
					return new float[2][0];
				}
				
				alive = runnable[0].isAlive();
				
				for ( int i = 1; i < processors; i++ ) {
					
					if ( alive || runnable[i].isAlive() )
						alive = true;
						
					else
						alive = false;
						
				}
				
			}
			
			return positionVertexBufferReal;
		}
		
		// Single-threaded loading of the position buffers.
		else {

			// val is the cell width in normalized units. meshes = 4 gives 0.5, putting cell
			// corners at -1, -0.5, 0, 0.5 and 1.
			val = 2.0f / (float)meshes;
			
			for (int i = 0; i < meshes; i++) {
				
				for (int j = 0; j < meshes; j++) {
					
					// Cell (j, i) starts at float 18 * (j + i * meshes). The first triangle uses
					// corners (j, i), (j + 1, i), (j, i + 1) and the second (j + 1, i), (j + 1, i
					// + 1), (j, i + 1). Each vertex is x, y, height, and j steps along x because
					// it is the first grid index.
					positionVertexBufferReal[0][0 + 18 * j + 18 * i *
						meshes] = -1 + j * val;
					positionVertexBufferReal[0][1 + 18 * j + 18 * i *
						meshes] = -1 + i * val;
					positionVertexBufferReal[0][2 + 18 * j + 18 * i *
						meshes] = grid[0][j][i];
						
					positionVertexBufferReal[0][3 + 18 * j + 18 * i *
						meshes] = -1 + (j + 1) * val;
					positionVertexBufferReal[0][4 + 18 * j + 18 * i *
						meshes] = -1 + i * val;
					positionVertexBufferReal[0][5 + 18 * j + 18 * i *
						meshes ] = grid[0][j + 1][i];
					
					positionVertexBufferReal[0][6 + 18 * j + 18 * i *
						meshes] = -1 + j * val;
					positionVertexBufferReal[0][7 + 18 * j + 18 * i *
						meshes ] = -1 + (i + 1) * val;
					positionVertexBufferReal[0][8 + 18 * j + 18 * i *
						meshes ] = grid[0][j][i + 1];
					
					positionVertexBufferReal[0][9 + 18 * j + 18 * i *
						meshes ] = -1 + (j + 1) * val;
					positionVertexBufferReal[0][10 + 18 * j + 18 * i *
						meshes] = -1 + i * val;
					positionVertexBufferReal[0][11 + 18 * j + 18 * i *
						meshes] = grid[0][j + 1][i];
					
					positionVertexBufferReal[0][12 + 18 * j + 18 * i *
						meshes] = -1 + (j + 1) * val;
					positionVertexBufferReal[0][13 + 18 * j + 18 * i *
						meshes] = -1 + (i + 1) * val;
					positionVertexBufferReal[0][14 + 18 * j + 18 * i *
						meshes] = grid[0][j + 1][i + 1];
					
					positionVertexBufferReal[0][15 + 18 * j + 18 * i *
						meshes] = -1 + j * val;
					positionVertexBufferReal[0][16 + 18 * j + 18 * i *
						meshes] = -1 + (i + 1) * val;
					positionVertexBufferReal[0][17 + 18 * j + 18 * i *
						meshes] = grid[0][j][i + 1];
						
					// Buffer 1 repeats the same layout and x, y positions, taking heights from
					// grid[1].
					positionVertexBufferReal[1][0 + 18 * j + 18 * i *
						meshes] = -1 + j * val;
					positionVertexBufferReal[1][1 + 18 * j + 18 * i *
						meshes] = -1 + i * val;
					positionVertexBufferReal[1][2 + 18 * j + 18 * i *
						meshes] = grid[1][j][i];
						
					positionVertexBufferReal[1][3 + 18 * j + 18 * i *
						meshes] = -1 + (j + 1) * val;
					positionVertexBufferReal[1][4 + 18 * j + 18 * i *
						meshes] = -1 + i * val;
					positionVertexBufferReal[1][5 + 18 * j + 18 * i *
						meshes ] = grid[1][j + 1][i];
					
					positionVertexBufferReal[1][6 + 18 * j + 18 * i *
						meshes] = -1 + j * val;
					positionVertexBufferReal[1][7 + 18 * j + 18 * i *
						meshes ] = -1 + (i + 1) * val;
					positionVertexBufferReal[1][8 + 18 * j + 18 * i *
						meshes ] = grid[1][j][i + 1];
					
					positionVertexBufferReal[1][9 + 18 * j + 18 * i *
						meshes ] = -1 + (j + 1) * val;
					positionVertexBufferReal[1][10 + 18 * j + 18 * i *
						meshes] = -1 + i * val;
					positionVertexBufferReal[1][11 + 18 * j + 18 * i *
						meshes] = grid[1][j + 1][i];
					
					positionVertexBufferReal[1][12 + 18 * j + 18 * i *
						meshes] = -1 + (j + 1) * val;
					positionVertexBufferReal[1][13 + 18 * j + 18 * i *
						meshes] = -1 + (i + 1) * val;
					positionVertexBufferReal[1][14 + 18 * j + 18 * i *
						meshes] = grid[1][j + 1][i + 1];
					
					positionVertexBufferReal[1][15 + 18 * j + 18 * i *
						meshes] = -1 + j * val;
					positionVertexBufferReal[1][16 + 18 * j + 18 * i *
						meshes] = -1 + (i + 1) * val;
					positionVertexBufferReal[1][17 + 18 * j + 18 * i *
						meshes] = grid[1][j][i + 1];
						
				}
				
				// Cancellation is checked once per row of cells.
				if ( Looper.myLooper() != Looper.getMainLooper() && ((FunctionZActivity.GraphThread)
					Thread.currentThread()).stop )
					return new float[2][0];
					
			}
			
			return positionVertexBufferReal;
		}
		
	}
	
	// Calculate the vertex buffers for an "x" mode graph.
	// x-mode as in ("x = f(y, z)")
	// Note: Comments here refer to the non multiple core processing part of
	// the algorithm.
	public static float[] calculateMeshPos_x(DoubleCalculationTree calculation, double xmin, double ymin, double zmin, double
		xmax, double ymax, double zmax, int meshes) {
		
		int processors = Runtime.getRuntime().availableProcessors();
		
		if ( processors > meshes )
			processors = meshes;
			
		int splitmesh = meshes / processors;
		
		// Same 18 floats per cell as the complex case, in a single buffer.
		float[]positionVertexBufferReal = new float[meshes*meshes*2*3*3];
		float[][]grid = new float[meshes +1][meshes+1];
		float val;
		double dz, dy;
		
		dz = (zmax - zmin)/meshes;
		dy = (ymax - ymin)/meshes;
		
		if ( processors > 1 ) {
			
			// Perform the function calculations in multiple threads in
			// parallel.
			MeshPosRunnable_x[]runnable = new MeshPosRunnable_x[processors];
			// Same split as the complex grid pass. The tree gives x, the grid spans y and z, and
			// only worker 0 uses the tree passed in.
			runnable[0] = new MeshPosRunnable_x(calculation, ymin, dy, zmin, dz,
				xmin, xmax, 0, splitmesh, meshes, grid);
				
			for (int i = 1; i < processors - 1; i++) {
				runnable[i] = new MeshPosRunnable_x(calculation.clone(), ymin,
					dy, zmin, dz, xmin, xmax, i * splitmesh + 1, (i + 1) *
						splitmesh, meshes, grid);
			}
			
			runnable[processors-1] = new MeshPosRunnable_x(calculation.clone(), ymin,
				dy, zmin, dz, xmin, xmax, (processors-1) * splitmesh + 1, meshes,
					meshes, grid);

			for ( int i = 0; i < processors; i++ )
				runnable[i].start();
				
			boolean alive = true;
			
			while ( alive ) {
				
				try { Thread.sleep(1); } catch (Exception e) {}
				
				// Here a caller off the main thread must be a Graph3DActivity.GraphThread, not the
				// FunctionZActivity one used for complex graphs.
				if ( Looper.myLooper() != Looper.getMainLooper() && ((Graph3DActivity.GraphThread)Thread.currentThread()).stop ) {
		
					for (int i = 0; i < processors; i++) {
						
						if ( runnable[i] != null )
							runnable[i].stop = true;
							
					}
					
					// An empty array marks a cancelled build.
					return new float[0];
				}
				
				alive = runnable[0].isAlive();
				
				for ( int i = 1; i < processors; i++ ) {
					
					if ( alive || runnable[i].isAlive() )
						alive = true;
						
					else
						alive = false;
						
				}
				
			}
			
		}
		
		// Single-threaded calculation.
		else {
			
			// Maps xmin..xmax onto -1..1. For example, xmin = 0 and xmax = 10 map x = 5 to 0.
			double scale = 2.0 / (xmax - xmin);

			for (int i = 0; i < meshes + 1; i++) {

				// The x argument is passed as 0; grid[i][ii] is the result at y step i and z step
				// ii.
				for (int ii = 0; ii < meshes + 1; ii++) {
					
					// Calculate 'coordinates' for each point.
					grid[i][ii] = (float)((calculation.rootNode.result(0, ymin + i * dy, zmin + ii * dz) - xmin) * scale - 1);
					
					// Clamp values that go far out of range.
					if ( grid[i][ii] > 100 )
						grid[i][ii] = 100;
					if ( grid[i][ii] < -100 )
						grid[i][ii] = -100;
						
				}
				
				if ( Looper.myLooper() != Looper.getMainLooper() && ((Graph3DActivity.GraphThread)
					Thread.currentThread()).stop )
					return new float[0];
					
			}
			
		}
		
		if ( processors > 1 ) {

			// Load the vertex values for each graph point into the position
			// buffer via multiple threads.
			MeshPosReturnRunnable_x[]runnable = new MeshPosReturnRunnable_x[processors];
			runnable[0] = new MeshPosReturnRunnable_x(0, splitmesh, meshes,
				grid, positionVertexBufferReal);
				
			for (int i = 1; i < processors - 1; i++) {
				runnable[i] = new MeshPosReturnRunnable_x(i * splitmesh, (i +
					1) * splitmesh, meshes, grid, positionVertexBufferReal);
			}
			
			runnable[processors-1] = new MeshPosReturnRunnable_x((processors-1) * splitmesh, meshes, meshes,
				grid, positionVertexBufferReal);

			for ( int i = 0; i < processors; i++ )
				runnable[i].start();
				
			boolean alive = true;
			
			while ( alive ) {
				
				try { Thread.sleep(1); } catch (Exception e) {}
				
				if ( Looper.myLooper() != Looper.getMainLooper() && ((Graph3DActivity.GraphThread)Thread.currentThread()).stop ) {
		
					for (int i = 0; i < processors; i++) {
						
						if ( runnable[i] != null )
							runnable[i].stop = true;
							
					}
					
					return new float[0];
				}
				
				alive = runnable[0].isAlive();
				
				for ( int i = 1; i < processors; i++ ) {
					
					if ( alive || runnable[i].isAlive() )
						alive = true;
						
					else
						alive = false;
						
				}
				
			}
			
			return positionVertexBufferReal;
		}
		
		// Single-threaded loading of the position buffer.
		else {

			val = 2.0f / (float)meshes;

			for (int i = 0; i < meshes; i++) {

				for (int j = 0; j < meshes; j++) {
					
					// Vertices are (function value, y, z), so the function value is the first
					// float, not the third as in the complex buffer. Cell offset and triangle
					// order match the complex case.
					positionVertexBufferReal[0 + 18 * j + 18 * i * meshes] =
						grid[j][i];
					positionVertexBufferReal[1 + 18 * j + 18 * i * meshes] =
						-1 + j * val;
					positionVertexBufferReal[2 + 18 * j + 18 * i * meshes] = -1 +
						i * val;
					
					positionVertexBufferReal[3 + 18 * j + 18 * i * meshes] =
						grid[j + 1][i];
					positionVertexBufferReal[4 + 18 * j + 18 * i * meshes] = -1 +
						(j + 1) * val;
					positionVertexBufferReal[5 + 18 * j + 18 * i * meshes] = -1 +
						i * val;
					
					positionVertexBufferReal[6 + 18 * j + 18 * i * meshes] =
						grid[j][i + 1];
					positionVertexBufferReal[7 + 18 * j + 18 * i * meshes] = -1 +
						j * val;
					positionVertexBufferReal[8 + 18 * j + 18 * i * meshes] = -1 +
						(i + 1) * val;
					
					positionVertexBufferReal[9 + 18 * j + 18 * i * meshes] =
						grid[j + 1][i];
					positionVertexBufferReal[10 + 18 * j + 18 * i * meshes] = -1
						+ (j + 1) * val;
					positionVertexBufferReal[11 + 18 * j + 18 * i * meshes] = -1
						+ i * val;
					
					positionVertexBufferReal[12 + 18 * j + 18 * i * meshes] =
						grid[j + 1][i + 1];
					positionVertexBufferReal[13 + 18 * j + 18 * i * meshes] = -1
						+ (j + 1) * val;
					positionVertexBufferReal[14 + 18 * j + 18 * i * meshes] = -1
						+ (i + 1) * val;
					
					positionVertexBufferReal[15 + 18 * j + 18 * i * meshes] =
						grid[j][i + 1];
					positionVertexBufferReal[16 + 18 * j + 18 * i * meshes] = -1
						+ j * val;
					positionVertexBufferReal[17 + 18 * j + 18 * i * meshes] = -1
						+ (i + 1) * val;
						
				}
				
				if ( Looper.myLooper() != Looper.getMainLooper() && ((Graph3DActivity.GraphThread)
					Thread.currentThread()).stop )
					return new float[0];
					
			}
			
			return positionVertexBufferReal;
		}
		
	}

	// Calculate the vertex buffers for an "y" mode graph.
	// y-mode as in ("y = f(x, z)")
	// Note: Comments here refer to the non multiple core processing part of
	// the algorithm.
	public static float[] calculateMeshPos_y(DoubleCalculationTree calculation, double xmin, double ymin, double zmin, double
	xmax, double ymax, double zmax, int meshes) {
		
		int processors = Runtime.getRuntime().availableProcessors();
		
		if ( processors > meshes )
			processors = meshes;
			
		int splitmesh = meshes / processors;
		
		float[]positionVertexBufferReal = new float[meshes*meshes*2*3*3];
		float[][]grid = new float[meshes +1][meshes+1];
		float val;
		double dz, dx;
		
		dz = (zmax - zmin)/meshes;
		dx = (xmax - xmin)/meshes;
		
		if ( processors > 1 ) {
			
			// Perform the function calculations in multiple threads in
			// parallel.
			MeshPosRunnable_y[]runnable = new MeshPosRunnable_y[processors];
			// Same split as the complex grid pass. The tree gives y, the grid spans x and z, and
			// only worker 0 uses the tree passed in.
			runnable[0] = new MeshPosRunnable_y(calculation, xmin, dx, zmin, dz,
				ymin, ymax, 0, splitmesh, meshes, grid);
				
			for (int i = 1; i < processors - 1; i++) {
				runnable[i] = new MeshPosRunnable_y(calculation.clone(), xmin,
					dx, zmin, dz, ymin, ymax, i * splitmesh + 1, (i + 1) *
						splitmesh, meshes, grid);
			}
			
			runnable[processors-1] = new MeshPosRunnable_y(calculation.clone(), xmin,
				dx, zmin, dz, ymin, ymax, (processors-1) * splitmesh + 1, meshes,
					meshes, grid);

			for ( int i = 0; i < processors; i++ )
				runnable[i].start();
				
			boolean alive = true;
			
			while ( alive ) {
				
				try { Thread.sleep(1); } catch (Exception e) {}
				
				// Here a caller off the main thread must be a Graph3DActivity.GraphThread.
				if ( Looper.myLooper() != Looper.getMainLooper() && ((Graph3DActivity.GraphThread)Thread.currentThread()).stop ) {
		
					for (int i = 0; i < processors; i++) {
						
						if ( runnable[i] != null )
							runnable[i].stop = true;
							
					}
					
					return new float[0];
				}
				
				alive = runnable[0].isAlive();
				
				for ( int i = 1; i < processors; i++ ) {
					
					if ( alive || runnable[i].isAlive() )
						alive = true;
						
					else
						alive = false;
						
				}
				
			}
			
		}
		
		// Single-threaded calculation.
		else {
			
			// Maps ymin..ymax onto -1..1, the same way as the other modes.
			double scale = 2.0 / (ymax - ymin);

			// The y argument is passed as 0; grid[i][ii] is the result at x step i and z step ii.
			for (int i = 0; i < meshes + 1; i++) {

				for (int ii = 0; ii < meshes + 1; ii++) {
					
					// Calculate 'coordinates' for each point.
					grid[i][ii] = (float)((calculation.rootNode.result(xmin + i * dx, 0, zmin + ii * dz) - ymin) * scale - 1);
					
					// Clamp values that go far out of range.
					if ( grid[i][ii] > 100 )
						grid[i][ii] = 100;
					if ( grid[i][ii] < -100 )
						grid[i][ii] = -100;
						
				}
				
				if ( Looper.myLooper() != Looper.getMainLooper() && ((Graph3DActivity.GraphThread)
					Thread.currentThread()).stop )
					return new float[0];
					
			}
			
		}
			
		if ( processors > 1 ) {

			// Load the vertex values for each graph point into the position
			// buffer via multiple threads.
			MeshPosReturnRunnable_y[]runnable = new MeshPosReturnRunnable_y[processors];
			runnable[0] = new MeshPosReturnRunnable_y(0, splitmesh, meshes,
				grid, positionVertexBufferReal);
				
			for (int i = 1; i < processors - 1; i++) {
				runnable[i] = new MeshPosReturnRunnable_y(i * splitmesh, (i +
					1) * splitmesh, meshes, grid, positionVertexBufferReal);
			}
			
			runnable[processors-1] = new MeshPosReturnRunnable_y((processors-1) * splitmesh, meshes, meshes,
				grid, positionVertexBufferReal);

			for ( int i = 0; i < processors; i++ )
				runnable[i].start();
				
			boolean alive = true;
			
			while ( alive ) {
				
				try { Thread.sleep(1); } catch (Exception e) {}
				
				if ( Looper.myLooper() != Looper.getMainLooper() && ((Graph3DActivity.GraphThread)Thread.currentThread()).stop ) {
		
					for (int i = 0; i < processors; i++) {
						
						if ( runnable[i] != null )
							runnable[i].stop = true;
							
					}
					
					return new float[0];
				}
				
				alive = runnable[0].isAlive();
				
				for ( int i = 1; i < processors; i++ ) {
					
					if ( alive || runnable[i].isAlive() )
						alive = true;
						
					else
						alive = false;
						
				}
				
			}
			
			return positionVertexBufferReal;
		}
		
		// Single-threaded loading of the position buffer.
		else {

			val = 2.0f / (float)meshes;

			for (int i = 0; i < meshes; i++) {

				for (int j = 0; j < meshes; j++) {

					// Vertices are (x, function value, z), so the function value is the second
					// float. Cell offset and triangle order match the other modes.
					positionVertexBufferReal[0 + 18 * j + 18 * i * meshes] = -1 +
						j * val;
					positionVertexBufferReal[1 + 18 * j + 18 * i * meshes] =
						grid[j][i];
					positionVertexBufferReal[2 + 18 * j + 18 * i * meshes] = -1 +
						i * val;
					
					positionVertexBufferReal[3 + 18 * j + 18 * i * meshes] = -1 +
						(j + 1) * val;
					positionVertexBufferReal[4 + 18 * j + 18 * i * meshes] =
						grid[j + 1][i];
					positionVertexBufferReal[5 + 18 * j + 18 * i * meshes] = -1 +
						i * val;
					
					positionVertexBufferReal[6 + 18 * j + 18 * i * meshes] = -1 +
						j * val;
					positionVertexBufferReal[7 + 18 * j + 18 * i * meshes] =
						grid[j][i + 1];
					positionVertexBufferReal[8 + 18 * j + 18 * i * meshes] = -1 +
						(i + 1) * val;
					
					positionVertexBufferReal[9 + 18 * j + 18 * i * meshes] = -1 +
						(j + 1) * val;
					positionVertexBufferReal[10 + 18 * j + 18 * i * meshes] =
						grid[j + 1][i];
					positionVertexBufferReal[11 + 18 * j + 18 * i * meshes] = -1
						+ i * val;
					
					positionVertexBufferReal[12 + 18 * j + 18 * i * meshes] = -1
						+ (j + 1) * val;
					positionVertexBufferReal[13 + 18 * j + 18 * i * meshes] =
						grid[j + 1][i + 1];
					positionVertexBufferReal[14 + 18 * j + 18 * i * meshes] = -1
						+ (i + 1) * val;
					
					positionVertexBufferReal[15 + 18 * j + 18 * i * meshes] = -1
						+ j * val;
					positionVertexBufferReal[16 + 18 * j + 18 * i * meshes] =
						grid[j][i + 1];
					positionVertexBufferReal[17 + 18 * j + 18 * i * meshes] = -1
						+ (i + 1) * val;
				}
				
				if ( Looper.myLooper() != Looper.getMainLooper() && ((Graph3DActivity.GraphThread)
					Thread.currentThread()).stop )
					return new float[0];
					
			}
			
			return positionVertexBufferReal;
		}
		
	}
	
}
