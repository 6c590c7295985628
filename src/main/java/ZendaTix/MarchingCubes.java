/*
 * Turns a grid of sampled function values into a flat float array of surface vertices using
 * marching cubes. drawCoords gets the grid from Functions.calculateWValues, then splits the cubes
 * among worker threads running marchingCubeRunnable, or meshes them inline when only one worker is
 * used. Workers claim rows of cubes from the shared rowNumber counter through getRowNumber. Each
 * worker appends x, y, z triples to its own slot of tempTriangles and records the used length in
 * the matching slot of index. After every worker is joined, drawCoords joins the used parts into
 * one array of coordinates in the -1 to 1 cube.
 */
package ZendaTix;

import JalteLio.Functions;
import JalteLio.TriangleKey;

import android.os.Looper;

import zaltara.graphmakeradfree.Graph3DParent;

/**
 * Holds per-call state, so one instance should run one drawCoords at a time: rowNumber and
 * outOfMem are reset at the start of every call and read by that call's workers.
 */
public class MarchingCubes {
    /**
     * Next row of cubes to hand out; it is advanced only through getRowNumber and reset to zero by
     * drawCoords before any worker starts.
     */
    volatile int rowNumber;
    /**
     * Set by a worker's uncaught-exception handler for any throwable, not only memory errors;
     * drawCoords checks it after joining the workers.
     */
    boolean outOfMem = false;

    /**
     * Requires wVals to hold at least tNumber + 1 samples along each axis, since cube corners read
     * index tNumber. The min and max bounds only reach calculateWValues; the returned coordinates
     * depend on tNumber alone, with each axis mapped from grid index 0..tNumber onto -1..1. The
     * result holds three floats per vertex and is empty when the graph thread has been told to
     * stop.
     */
    public float[] drawCoords(DoubleCalculationTree doubleCalc, double xMin, double xMax, double yMin, double yMax,
                              double zMin, double zMax, int tNumber) {
        //Builds the triangles of a 3D surface using the marching cubes algorithm
        rowNumber = 0;
        // Cleared on every call because the field stays true after a failed run.
        outOfMem = false;
        // Computed before the stop check, so a stop requested during sampling is still noticed
        // before meshing starts.
        double[][][] wVals = Functions.calculateWValues(doubleCalc, xMin, xMax, yMin, yMax, zMin, zMax, tNumber);

        // Off the main thread, the current thread must be a Graph3DParent.GraphThread for the cast
        // below to succeed; a set stop flag ends the call with an empty array.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            //Checks to make sure not in main thread.
            if (((Graph3DParent.GraphThread) Thread.currentThread()).stop) {
                return new float[0];
            }
        }


        int numOfProcessors = Runtime.getRuntime().availableProcessors();

        // Each worker claims whole rows, so any workers beyond the tNumber rows would get nothing
        // to do; for example, 8 processors with tNumber 5 give 5 workers.
        if (numOfProcessors > tNumber) {
            //If there are more processors than slices in the given dimension, sets the processors to the number of slices.
            numOfProcessors = tNumber;
        }


        // One used-length counter per worker, counted in floats; workers write only their own
        // slot, and this thread reads the counters after the joins.
        int[] index = new int[numOfProcessors];

        // Starting capacity per worker is 13 floats per cube of one row layer; with tNumber 10
        // that is 1300 floats, and the buffer grows in steps of that size when it runs short.
        float[][] tempTriangles = new float[numOfProcessors][tNumber * tNumber * 13];

        // With a single worker, the cubes are meshed inline on the calling thread and getRowNumber
        // is not used.
        if (numOfProcessors > 1) {
            Thread[] mCT = new Thread[numOfProcessors];
            //Builds the triangles
            for (int i = 0; i < numOfProcessors; i++) {
                // All workers share wVals, tempTriangles and index, and differ only in the slot
                // number i they write to.
                mCT[i] = new Thread(new marchingCubeRunnable(wVals, tempTriangles, tNumber, index, i));
            }
            for (int i = 0; i < numOfProcessors; i++) {
                // Registered before start so that a failing worker is always recorded; its partial
                // triangles are then discarded by the throw below.
                mCT[i].setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable throwable) {
                        outOfMem = true;
                    }
                });
                mCT[i].start();
            }
            // Joining every worker makes its writes to index and tempTriangles visible here before
            // they are read.
            for (int i = 0; i < numOfProcessors; i++) {
                try {
                    mCT[i].join();
                } catch (Exception e) {
                    //do nothing
                }
            }
            // Any worker failure is reported as an OutOfMemoryError, whatever the original
            // throwable was.
            if (outOfMem) {
                throw new OutOfMemoryError();
            }
        } else {
            //Backup if only one processor
            float arrStep = 2.0F / tNumber;
            // Growth step for the inline buffer, taken before any resize so each growth adds the
            // original capacity.
            int currentTriSize = tempTriangles[0].length;
            index[0] = 0;
            // Here a is the first grid index and b the second, so the output x comes from a,
            // matching the worker layout, where the claimed row is the second index.
            for (int b = 0; b < tNumber; b++) {
                for (int a = 0; a < tNumber; a++) {
                    for (int c = 0; c < tNumber; c++) {
                        // Bit k is set when corner k is strictly positive; zero counts as outside.
                        // Corners 0 to 3 go around the lower z face starting at (a, b), and
                        // corners 4 to 7 repeat them at c + 1. Example: if only (a+1, b, c) and
                        // (a, b, c+1) are positive, ID is 2 + 16 = 18.
                        int ID = 0;
                        if (wVals[a][b][c] > 0) {
                            ID += 1;
                        }
                        if (wVals[a + 1][b][c] > 0) {
                            ID += 2;
                        }
                        if (wVals[a + 1][b + 1][c] > 0) {
                            ID += 4;
                        }
                        if (wVals[a][b + 1][c] > 0) {
                            ID += 8;
                        }
                        if (wVals[a][b][c + 1] > 0) {
                            ID += 16;
                        }
                        if (wVals[a + 1][b][c + 1] > 0) {
                            ID += 32;
                        }
                        if (wVals[a + 1][b + 1][c + 1] > 0) {
                            ID += 64;
                        }
                        if (wVals[a][b + 1][c + 1] > 0) {
                            ID += 128;
                        }

                        int triCheckSpot = 0;
                        // The key row for ID lists edge numbers ending in -1, and each edge adds
                        // one vertex of three floats; a row that starts with -1 adds nothing for
                        // that cube.
                        while (TriangleKey.triangleKey[ID][triCheckSpot] != -1) {
                            switch (TriangleKey.triangleKey[ID][triCheckSpot]) {
                                case 0:
                                    // Edges 0 to 3 ring the lower face and 4 to 7 the upper face.
                                    // The vertex sits where linear interpolation between the
                                    // edge's two corner values crosses zero, at fraction |w0| /
                                    // (|w0| + |w1|) from the first corner. Example: w0 = -1 and w1
                                    // = 3 give 0.25; with tNumber 10 (step 0.2) and a = 4, x is -1
                                    // + 4.25 * 0.2 = -0.15.
                                    tempTriangles[0][index[0]] = (float) (-1 + (a + (Math.abs(wVals[a][b][c]) / (Math.abs(wVals[a][b][c]) + Math.abs(wVals[a + 1][b][c])))) * arrStep);
                                    tempTriangles[0][index[0] + 1] = (float) (-1 + b * arrStep);
                                    tempTriangles[0][index[0] + 2] = (float) (-1 + c * arrStep);
                                    break;
                                case 1:
                                    tempTriangles[0][index[0]] = (float) (-1 + (a + 1) * arrStep);
                                    tempTriangles[0][index[0] + 1] = (float) (-1 + (b + (Math.abs(wVals[a + 1][b][c]) / (Math.abs(wVals[a + 1][b][c]) + Math.abs(wVals[a + 1][b + 1][c])))) * arrStep);
                                    tempTriangles[0][index[0] + 2] = (float) (-1 + c * arrStep);
                                    break;
                                case 2:
                                    tempTriangles[0][index[0]] = (float) (-1 + (a + (Math.abs(wVals[a][b + 1][c]) / (Math.abs(wVals[a][b + 1][c]) + Math.abs(wVals[a + 1][b + 1][c])))) * arrStep);
                                    tempTriangles[0][index[0] + 1] = (float) (-1 + (b + 1) * arrStep);
                                    tempTriangles[0][index[0] + 2] = (float) (-1 + c * arrStep);
                                    break;
                                case 3:
                                    tempTriangles[0][index[0]] = (float) (-1 + a * arrStep);
                                    tempTriangles[0][index[0] + 1] = (float) (-1 + (b + (Math.abs(wVals[a][b][c]) / (Math.abs(wVals[a][b][c]) + Math.abs(wVals[a][b + 1][c])))) * arrStep);
                                    tempTriangles[0][index[0] + 2] = (float) (-1 + c * arrStep);
                                    break;
                                case 4:
                                    tempTriangles[0][index[0]] = (float) (-1 + (a + (Math.abs(wVals[a][b][c + 1]) / (Math.abs(wVals[a][b][c + 1]) + Math.abs(wVals[a + 1][b][c + 1])))) * arrStep);
                                    tempTriangles[0][index[0] + 1] = (float) (-1 + b * arrStep);
                                    tempTriangles[0][index[0] + 2] = (float) (-1 + (c + 1) * arrStep);
                                    break;
                                case 5:
                                    tempTriangles[0][index[0]] = (float) (-1 + (a + 1) * arrStep);
                                    tempTriangles[0][index[0] + 1] = (float) (-1 + (b + (Math.abs(wVals[a + 1][b][c + 1]) / (Math.abs(wVals[a + 1][b][c + 1]) + Math.abs(wVals[a + 1][b + 1][c + 1])))) * arrStep);
                                    tempTriangles[0][index[0] + 2] = (float) (-1 + (c + 1) * arrStep);
                                    break;
                                case 6:
                                    tempTriangles[0][index[0]] = (float) (-1 + (a + (Math.abs(wVals[a][b + 1][c + 1]) / (Math.abs(wVals[a][b + 1][c + 1]) + Math.abs(wVals[a + 1][b + 1][c + 1])))) * arrStep);
                                    tempTriangles[0][index[0] + 1] = (float) (-1 + (b + 1) * arrStep);
                                    tempTriangles[0][index[0] + 2] = (float) (-1 + (c + 1) * arrStep);
                                    break;
                                case 7:
                                    tempTriangles[0][index[0]] = (float) (-1 + a * arrStep);
                                    tempTriangles[0][index[0] + 1] = (float) (-1 + (b + (Math.abs(wVals[a][b][c + 1]) / (Math.abs(wVals[a][b][c + 1]) + Math.abs(wVals[a][b + 1][c + 1])))) * arrStep);
                                    tempTriangles[0][index[0] + 2] = (float) (-1 + (c + 1) * arrStep);
                                    break;
                                case 8:
                                    // Edges 8 to 11 are the four edges along z, interpolated at
                                    // corners (a, b), (a+1, b), (a+1, b+1) and (a, b+1) in that
                                    // order.
                                    tempTriangles[0][index[0]] = (float) (-1 + a * arrStep);
                                    tempTriangles[0][index[0] + 1] = (float) (-1 + b * arrStep);
                                    tempTriangles[0][index[0] + 2] = (float) (-1 + (c + (Math.abs(wVals[a][b][c]) / (Math.abs(wVals[a][b][c]) + Math.abs(wVals[a][b][c + 1])))) * arrStep);
                                    break;
                                case 9:
                                    tempTriangles[0][index[0]] = (float) (-1 + (a + 1) * arrStep);
                                    tempTriangles[0][index[0] + 1] = (float) (-1 + b * arrStep);
                                    tempTriangles[0][index[0] + 2] = (float) (-1 + (c + (Math.abs(wVals[a + 1][b][c]) / (Math.abs(wVals[a + 1][b][c]) + Math.abs(wVals[a + 1][b][c + 1])))) * arrStep);
                                    break;
                                case 10:
                                    tempTriangles[0][index[0]] = (float) (-1 + (a + 1) * arrStep);
                                    tempTriangles[0][index[0] + 1] = (float) (-1 + (b + 1) * arrStep);
                                    tempTriangles[0][index[0] + 2] = (float) (-1 + (c + (Math.abs(wVals[a + 1][b + 1][c]) / (Math.abs(wVals[a + 1][b + 1][c]) + Math.abs(wVals[a + 1][b + 1][c + 1])))) * arrStep);
                                    break;
                                case 11:
                                    tempTriangles[0][index[0]] = (float) (-1 + a * arrStep);
                                    tempTriangles[0][index[0] + 1] = (float) (-1 + (b + 1) * arrStep);
                                    tempTriangles[0][index[0] + 2] = (float) (-1 + (c + (Math.abs(wVals[a][b + 1][c]) / (Math.abs(wVals[a][b + 1][c]) + Math.abs(wVals[a][b + 1][c + 1])))) * arrStep);
                                    break;
                            }
                            // Advances by one vertex, so the counter always sits on the next free
                            // float.
                            index[0] += 3;
                            triCheckSpot++;
                        }
                        // Checked after every cube, this keeps at least 50 free floats before the
                        // next cube starts, which is enough for any cube adding up to 16 vertices.
                        // Only the used prefix is copied into the larger buffer.
                        if (tempTriangles[0].length - index[0] < 50) {
                            //Resizes the arrays to accomodate the next row of potential triangles
                            float[] temp = tempTriangles[0];
                            tempTriangles[0] = new float[tempTriangles[0].length + currentTriSize];
                            System.arraycopy(temp, 0, tempTriangles[0], 0, index[0]);
                        }
                    }
                }
            }
        }


        // Total length is the sum of used floats across workers; unused capacity is dropped.
        int remainingSize = 0;
        for (int i = 0; i < numOfProcessors; i++) {
            remainingSize += index[i];
        }
        float[] draw3DTriangles = new float[remainingSize];

        //Copies the temporary triangles into the final modelData
        int runningPosition = 0;
        // Worker buffers are laid end to end in worker order. Because rows are claimed
        // dynamically, the vertex order does not follow row order when several workers ran.
        for (int i = 0; i < numOfProcessors; i++) {
            System.arraycopy(tempTriangles[i], 0, draw3DTriangles, runningPosition, index[i]);
            runningPosition += index[i];
        }

        return draw3DTriangles;
    }

    /**
     * Being synchronized makes the read and the increment one step, so no two workers get the same
     * row and each row from 0 upwards is handed out once. After tNumber - 1, every caller gets a
     * value that ends its loop.
     */
    public synchronized int getRowNumber() {
        //Threadsafe method to get the next row to compute.
        int toReturn = rowNumber;
        rowNumber++;
        return toReturn;
    }

    /**
     * Worker that meshes whole rows claimed from getRowNumber, writing vertices only into
     * tempTriangles[thread] and the count only into val[thread]; as an inner class it reaches the
     * enclosing instance's counter.
     */
    public class marchingCubeRunnable implements Runnable {
        double[][][] wVals;
        float[][] tempTriangles;
        float size;
        /**
         * Shared array of used lengths from drawCoords; only slot thread is written here.
         */
        int[] val;
        int thread;

        /**
         * t is stored as a float so the row loop and the coordinate math can mix it with the float
         * row index a.
         */
        public marchingCubeRunnable(double[][][] wVals, float[][] tempTriangles, int t, int[] index, int threadNumber) {
            this.wVals = wVals;
            this.tempTriangles = tempTriangles;
            this.size = t;
            val = index;
            this.thread = threadNumber;
        }

        @Override
        public void run() {
            float arrStep = 2.0f / size;
            // Growth step, fixed at the buffer's starting length.
            int currentTriSize = tempTriangles[thread].length;
            //Sets the first empty spot to the first spot in the temporary triangle array
            val[thread] = 0;

            //Here we iterate through all cubes we have to consider, compute their ID from the corner signs,
            //get the set of triangles that make up our surface
            //set the value in the temporary modelData for later reconstruction
            //finally, if we get close to the end, we grow the drawing array by one row to avoid out of bounds error
            for (float a = getRowNumber(); a < size; a = getRowNumber()) {
                // Rows are claimed until the counter reaches size. Within a claimed row a, b walks
                // the first grid index and c the third, so each row is one layer along the second
                // index.
                for (int b = 0; b < size; b++) {
                    for (int c = 0; c < size; c++) {
                        //Gets the binary ID of the cube based on the sign of each corner
                        int ID = 0;
                        // Same corner bit order as the inline branch, with a in the second index:
                        // bit 0 is (b, a, c), bits 0 to 3 circle the face at c, and bits 4 to 7
                        // repeat it at c + 1.
                        if (wVals[b][(int) a][c] > 0) {
                            ID += 1;
                        }
                        if (wVals[b + 1][(int) a][c] > 0) {
                            ID += 2;
                        }
                        if (wVals[b + 1][(int) a + 1][c] > 0) {
                            ID += 4;
                        }
                        if (wVals[b][(int) a + 1][c] > 0) {
                            ID += 8;
                        }
                        if (wVals[b][(int) a][c + 1] > 0) {
                            ID += 16;
                        }
                        if (wVals[b + 1][(int) a][c + 1] > 0) {
                            ID += 32;
                        }
                        if (wVals[b + 1][(int) a + 1][c + 1] > 0) {
                            ID += 64;
                        }
                        if (wVals[b][(int) a + 1][c + 1] > 0) {
                            ID += 128;
                        }


                        int triCheckSpot = 0;
                        while (TriangleKey.triangleKey[ID][triCheckSpot] != -1) {
                            switch (TriangleKey.triangleKey[ID][triCheckSpot]) {
                                case 0:
                                    // Same edge numbering and zero-crossing interpolation as the
                                    // inline branch; here the first index b gives x and the row a
                                    // gives y, both mapped as -1 + index * arrStep.
                                    tempTriangles[thread][val[thread]] = (float) (-1 + (b + (Math.abs(wVals[b][(int) a][c]) / (Math.abs(wVals[b][(int) a][c]) + Math.abs(wVals[b + 1][(int) a][c])))) * arrStep);
                                    tempTriangles[thread][val[thread] + 1] = (float) (-1 + a * arrStep);
                                    tempTriangles[thread][val[thread] + 2] = (float) (-1 + c * arrStep);
                                    break;
                                case 1:
                                    tempTriangles[thread][val[thread]] = (float) (-1 + (b + 1) * arrStep);
                                    tempTriangles[thread][val[thread] + 1] = (float) (-1 + (a + (Math.abs(wVals[b + 1][(int) a][c]) / (Math.abs(wVals[b + 1][(int) a][c]) + Math.abs(wVals[b + 1][(int) a + 1][c])))) * arrStep);
                                    tempTriangles[thread][val[thread] + 2] = (float) (-1 + c * arrStep);
                                    break;
                                case 2:
                                    tempTriangles[thread][val[thread]] = (float) (-1 + (b + (Math.abs(wVals[b][(int) a + 1][c]) / (Math.abs(wVals[b][(int) a + 1][c]) + Math.abs(wVals[b + 1][(int) a + 1][c])))) * arrStep);
                                    tempTriangles[thread][val[thread] + 1] = (float) (-1 + (a + 1) * arrStep);
                                    tempTriangles[thread][val[thread] + 2] = (float) (-1 + c * arrStep);
                                    break;
                                case 3:
                                    tempTriangles[thread][val[thread]] = (float) (-1 + b * arrStep);
                                    tempTriangles[thread][val[thread] + 1] = (float) (-1 + (a + (Math.abs(wVals[b][(int) a][c]) / (Math.abs(wVals[b][(int) a][c]) + Math.abs(wVals[b][(int) a + 1][c])))) * arrStep);
                                    tempTriangles[thread][val[thread] + 2] = (float) (-1 + c * arrStep);
                                    break;
                                case 4:
                                    tempTriangles[thread][val[thread]] = (float) (-1 + (b + (Math.abs(wVals[b][(int) a][c + 1]) / (Math.abs(wVals[b][(int) a][c + 1]) + Math.abs(wVals[b + 1][(int) a][c + 1])))) * arrStep);
                                    tempTriangles[thread][val[thread] + 1] = (float) (-1 + a * arrStep);
                                    tempTriangles[thread][val[thread] + 2] = (float) (-1 + (c + 1) * arrStep);
                                    break;
                                case 5:
                                    tempTriangles[thread][val[thread]] = (float) (-1 + (b + 1) * arrStep);
                                    tempTriangles[thread][val[thread] + 1] = (float) (-1 + (a + (Math.abs(wVals[b + 1][(int) a][c + 1]) / (Math.abs(wVals[b + 1][(int) a][c + 1]) + Math.abs(wVals[b + 1][(int) a + 1][c + 1])))) * arrStep);
                                    tempTriangles[thread][val[thread] + 2] = (float) (-1 + (c + 1) * arrStep);
                                    break;
                                case 6:
                                    tempTriangles[thread][val[thread]] = (float) (-1 + (b + (Math.abs(wVals[b][(int) a + 1][c + 1]) / (Math.abs(wVals[b][(int) a + 1][c + 1]) + Math.abs(wVals[b + 1][(int) a + 1][c + 1])))) * arrStep);
                                    tempTriangles[thread][val[thread] + 1] = (float) (-1 + (a + 1) * arrStep);
                                    tempTriangles[thread][val[thread] + 2] = (float) (-1 + (c + 1) * arrStep);
                                    break;
                                case 7:
                                    tempTriangles[thread][val[thread]] = (float) (-1 + b * arrStep);
                                    tempTriangles[thread][val[thread] + 1] = (float) (-1 + (a + (Math.abs(wVals[b][(int) a][c + 1]) / (Math.abs(wVals[b][(int) a][c + 1]) + Math.abs(wVals[b][(int) a + 1][c + 1])))) * arrStep);
                                    tempTriangles[thread][val[thread] + 2] = (float) (-1 + (c + 1) * arrStep);
                                    break;
                                case 8:
                                    tempTriangles[thread][val[thread]] = (float) (-1 + b * arrStep);
                                    tempTriangles[thread][val[thread] + 1] = (float) (-1 + a * arrStep);
                                    tempTriangles[thread][val[thread] + 2] = (float) (-1 + (c + (Math.abs(wVals[b][(int) a][c]) / (Math.abs(wVals[b][(int) a][c]) + Math.abs(wVals[b][(int) a][c + 1])))) * arrStep);
                                    break;
                                case 9:
                                    tempTriangles[thread][val[thread]] = (float) (-1 + (b + 1) * arrStep);
                                    tempTriangles[thread][val[thread] + 1] = (float) (-1 + a * arrStep);
                                    tempTriangles[thread][val[thread] + 2] = (float) (-1 + (c + (Math.abs(wVals[b + 1][(int) a][c]) / (Math.abs(wVals[b + 1][(int) a][c]) + Math.abs(wVals[b + 1][(int) a][c + 1])))) * arrStep);
                                    break;
                                case 10:
                                    tempTriangles[thread][val[thread]] = (float) (-1 + (b + 1) * arrStep);
                                    tempTriangles[thread][val[thread] + 1] = (float) (-1 + (a + 1) * arrStep);
                                    tempTriangles[thread][val[thread] + 2] = (float) (-1 + (c + (Math.abs(wVals[b + 1][(int) a + 1][c]) / (Math.abs(wVals[b + 1][(int) a + 1][c]) + Math.abs(wVals[b + 1][(int) a + 1][c + 1])))) * arrStep);
                                    break;
                                case 11:
                                    tempTriangles[thread][val[thread]] = (float) (-1 + b * arrStep);
                                    tempTriangles[thread][val[thread] + 1] = (float) (-1 + (a + 1) * arrStep);
                                    tempTriangles[thread][val[thread] + 2] = (float) (-1 + (c + (Math.abs(wVals[b][(int) a + 1][c]) / (Math.abs(wVals[b][(int) a + 1][c]) + Math.abs(wVals[b][(int) a + 1][c + 1])))) * arrStep);
                                    break;
                            }
                            // Each worker owns its slot, so this increment needs no lock.
                            val[thread] += 3;
                            triCheckSpot++;
                        }
                        // Replacing tempTriangles[thread] writes only this worker's element of the
                        // shared outer array, which drawCoords reads after the join. It uses the
                        // same 50-float margin as the inline branch.
                        if (tempTriangles[thread].length - val[thread] < 50) {
                            //Resizes the arrays to accomodate the next row of potential triangles
                            float[] temp = tempTriangles[thread];
                            tempTriangles[thread] = new float[tempTriangles[thread].length + currentTriSize];
                            System.arraycopy(temp, 0, tempTriangles[thread], 0, val[thread]);
                        }
                    }
                }
            }
        }
    }
}
