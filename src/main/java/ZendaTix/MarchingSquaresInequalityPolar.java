/*
 * Builds fill polygons for the grid cells whose sampled values are greater than zero, using
 * marching squares over sizex columns and sizey rows. drawCoords gets a value grid and two
 * split-line rows from Functions. It then walks the rows itself or through one
 * MarchingSquareRunnable per processor; each worker claims row indices from the synchronized
 * getColumnNumber counter and appends polygons only to its own slice of the shared temp and val
 * arrays. After joining the workers, drawCoords joins the slices into one result. The one row
 * whose y range goes from negative to non-negative is cut at its zero point, and each part is
 * filled from a different split-line row.
 */
package ZendaTix;

import JalteLio.Functions;

import android.os.Looper;

import zaltara.graphmakeradfree.GraphActivity;

/**
 * Fills the region where the sampled polar inequality is positive, using marching squares over a
 * grid of column j and row i. The result is a list of polygons in screen coordinates, one per
 * non-empty cell, except where full cells in a row are merged.
 *
 * This handles the inequality plots for Polar graphing.
 * Each column of cells is run through marching squares and the filled part of every cell is stored as a polygon in temp.
 */
public class MarchingSquaresInequalityPolar {

    /**
     * This is the shared column counter. drawCoords resets it, and getColumnNumber hands out
     * values from it.
     *
     * Being volatile, every write to this field is seen by later reads in other threads. Volatile
     * alone does not make a read followed by an increment atomic.
     */
    public volatile int columnNumber;
    /**
     * Set by the workers' uncaught-exception handler when any worker dies from any throwable, not
     * only an out-of-memory error, and read by drawCoords once every worker has been joined.
     * drawCoords clears it at the start of each call, because as an instance field a true value
     * left from an earlier failed call would otherwise turn a later good run into an
     * OutOfMemoryError.
     */
    boolean outOfMem = false;

    /**
     * Returns one float array per polygon, each holding x,y pairs in screen pixels: 6 floats for a
     * triangle, 8 for a quad, 10 for a pentagon, 12 for a hexagon. The grid spans biggery to
     * smally over sizey rows and is mapped onto width by height pixels. tree, adjusty and
     * biggertheta are only passed on to Functions. An exception while evaluating gives an empty
     * array, a stop request gives an empty array, and a worker failure throws OutOfMemoryError.
     */
    public float[][] drawCoords(DoubleCalculationTree tree, double adjusty, double biggery, double biggertheta, double smally, int sizex, int sizey, int width, int height) {
        // After a multi-threaded run the counter is left at sizey plus the thread count, because
        // each worker takes one extra value that fails its loop test: for sizey 200 on 4
        // processors that is 204. Without this reset every worker of the next call would get a
        // value of at least sizey at once and draw nothing. The reset happens before any worker is
        // started, and Thread.start orders it before the workers' first reads.
        columnNumber = 0;
        outOfMem = false;
        double [][] zVals;
        double [] zValsTheta0;
        double [] zValsTheta360;
        // Grid y step per row, negative when smally is below biggery. Row i covers biggery + i *
        // deltaY up to biggery + (i + 1) * deltaY. For biggery -2, smally 2 and sizey 16 the step
        // is 0.25, so row 7 runs from -0.25 to 0 and row 8 from 0 to 0.25.
        double deltaY = (double)(smally - biggery)/(double)sizey;
        // Pixels per grid column: width 1080 and sizex 270 give 4, so column edge j lies at screen
        // x 4j, and the last edge, j = sizex, lies on the right border at 1080.
        float sizexMult = (float)width/(float)sizex;
        // Pixels per grid row, negated so that grid y grows upward on screen: every screen y in
        // this class is height + gridY * sizeyMult. For height 800 and sizey 200 the factor is -4,
        // which puts row edge 0 at y 800 (the bottom) and row edge 200 at y 0 (the top). A split
        // line at grid y 12.4 lands at 800 - 49.6 = 750.4.
        float sizeyMult = (float)-height/(float)sizey;
        try {
            // zVals is read as zVals[column][row], with the column up to sizex and the row up to
            // sizey, because each cell also uses its right and upper corners. It therefore needs
            // at least sizex + 1 by sizey + 1 samples. A corner counts as inside only when its
            // value is strictly greater than zero, so zero and negative samples are both outside.
            zVals = Functions.calculateZValuesPolar(tree, adjusty, biggery, biggertheta, smally, sizex, sizey, false, new Double [] {}, new Double [] {});
            // A single row of at least sizex + 1 samples, read at j and j + 1. It is used only in
            // the split row, as the lower corner values of the part above the split line. This
            // call differs from the next one only in its fifth argument.
            zValsTheta0 = Functions.calculateZValuesTheta0360(tree, adjusty, biggertheta, sizex, true, false, new Double[]{}, new Double[]{});
            // A second split-line row of sizex + 1 samples, used only in the split row as the
            // upper corner values of the part below the split. Because each part of that row reads
            // its own array along the split line, the crossings placed on that line by the two
            // parts can differ where the two arrays disagree.
            zValsTheta360 = Functions.calculateZValuesTheta0360(tree, adjusty, biggertheta, sizex, false, false, new Double[]{}, new Double[]{});
        }
        catch(Exception e) {
            // Any exception during evaluation gives no polygons, with no partial results.
            return new float [0][0];
        }
        // The stop check applies only off the main thread. A call on the main looper skips it and
        // goes straight on to filling the grid.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The cast requires any caller other than the main thread to be a
            // GraphActivity.GraphThread, since no type check is made before it.
            GraphActivity.GraphThread thread = (GraphActivity.GraphThread)Thread.currentThread();
            // A set stop flag returns an empty result after the value grids are computed but
            // before any thread is created or polygon built. The flag is not checked again later
            // in this method, so a stop requested during the fill does not cut it short here.
            if (thread.stop)
                return new float [0][0];
        }
        int[] val;
        float [][][] temp;
        float [][] ansfinal;
        // One worker per available processor. When only one processor is reported, numthrd is 1
        // and the rows are handled on the calling thread in the else branch below.
        int numthrd = Runtime.getRuntime().availableProcessors();
        // temp[k] is the polygon list of worker k, with sizex * sizey reference slots, one per
        // grid cell. The inner float arrays are allocated one per polygon while cells are filled.
        // For sizex 270, sizey 200 and 8 processors this allocates 8 slot arrays of 54,000
        // references each before any cell is examined.
        temp = new float [numthrd][sizex * sizey][];
        // val[k] is the number of filled slots in temp[k]. It doubles as the index of the next
        // free slot while filling, and it is the only length used when copying out, so slots past
        // it are ignored.
        val = new int [numthrd];

        // With several processors, rows are shared out on demand: each worker keeps taking the
        // next unclaimed row, so a worker that meets many empty rows simply claims more of them.
        // The order in which rows are handled across workers therefore depends on scheduling, not
        // on row index.
        if (numthrd > 1) {
            Thread [] thrd = new Thread [numthrd];
            for (int i = 0; i < numthrd; i++) {
                // All workers get the same value arrays, the same temp and val arrays and, as
                // inner-class instances, this object's row counter. The index i tells worker i
                // which slice of temp and val it owns, so two workers never write the same slot.
                MarchingSquareRunnable sqr = new MarchingSquareRunnable(zVals, zValsTheta0, zValsTheta360, temp, sizexMult, sizeyMult, sizex, sizey, val, i, height, biggery, deltaY);
                thrd[i] = new Thread(sqr);

            }
            for (int i = 0; i < numthrd; i++) {
                // The handler runs for any throwable that escapes a worker's run, for example an
                // index past the end of temp or zVals. It only records the failure; the dead
                // worker's partial polygons stay in temp but are never returned, because
                // drawCoords throws once all workers are joined.
                thrd[i].setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable throwable) {
                        outOfMem = true;
                    }
                });
                // Each thread is started only after its handler is installed, so a failure early
                // in run still reaches this handler and sets the flag.
                thrd[i].start();
            }
            // Every worker has to finish before val and temp are read below. Joining also orders
            // each worker's writes to its slice before those reads, so no further synchronization
            // is needed for the copy.
            for (int i = 0; i < numthrd; i++) {
                try {
                    thrd[i].join();
                }
                catch(Exception e) {}
            }
            // A failure in any worker discards the whole result. Whatever the cause, the caller
            // sees an OutOfMemoryError and never a partial polygon list.
            if (outOfMem) {
                throw new OutOfMemoryError();
            }
        }
        else {
            // Single-thread path: the same marching squares written out inline, writing only
            // temp[0] and val[0]. Rows are visited in increasing order and columns left to right,
            // so the polygons come out row by row.
            val[0] = 0;
            for (int i = 0; i < sizey; i++) {
                // yt and yb are the grid y values at the lower and upper edge of row i. Row i's yb
                // uses the same expression as row i + 1's yt, so the two are equal.
                double yt = biggery + i * deltaY;
                double yb = biggery + (i + 1) * deltaY;
                float yfrac;
                float yadd;
                // Only a row whose lower edge is negative and whose upper edge is zero or positive
                // is split. Since yb of one row equals yt of the next, at most one row passes, and
                // only when deltaY is positive. When smally is below biggery the values fall row
                // by row, no row is split and the two split-line rows are never read.
                if (yt < 0 && yb >= 0) {
                    // The row where the radius passes zero is split at yadd: the upper half
                    // uses the theta 360 values, the lower half the theta 0 values.
                    yt = -yt;
                    // After the sign flip, yt + yb is the row's full span and is greater than
                    // zero, so the division is defined. yfrac is the share of the row below zero:
                    // with yt -0.1 and yb 0.15 it is 0.1 / 0.25 = 0.4. When yb is exactly 0, yfrac
                    // is 1 and the part above the split has zero height.
                    yfrac = (float) (yt / (yb + yt));
                    // yadd is the split line in grid units, the row index plus yfrac, for example
                    // 7.4 for row 7 with yfrac 0.4. Every vertex on the split line is placed at
                    // height + yadd * sizeyMult.
                    yadd = yfrac + i;
                    // lastFull records whether the cell just to the left, in the same part of the
                    // row, produced a full quad, which lets case 15 stretch that quad instead of
                    // adding a polygon. It starts false, so the first full cell of a part always
                    // opens a new quad.
                    boolean lastFull = false;
                    // First pass over the columns: the part of each cell between the row's lower
                    // edge i and the split line yadd. Its corners are zVals at row i below and
                    // zValsTheta360 above.
                    for (int j = 0; j < sizex; j++) {
                        boolean y0x0;
                        boolean y0x1;
                        boolean y1x1;
                        boolean y1x0;
                        // Corner tests are named by bottom row y0 or top row y1, and by left
                        // column x0 or right column x1. In this pass the top pair lies on the
                        // split line, not on row i + 1.
                        if (zVals[j][i] > 0) {
                            y0x0 = true;
                        } else {
                            y0x0 = false;
                        }
                        if (zVals[j + 1][i] > 0) {
                            y0x1 = true;
                        } else {
                            y0x1 = false;
                        }
                        if (zValsTheta360[j + 1] > 0) {
                            y1x1 = true;
                        } else {
                            y1x1 = false;
                        }
                        if (zValsTheta360[j] > 0) {
                            y1x0 = true;
                        } else {
                            y1x0 = false;
                        }
                        // Each inside corner adds its bit: 1 lower left, 2 lower right, 4 upper
                        // right, 8 upper left, giving one of 16 cases. Lower left and upper right
                        // inside with the other two outside gives 1 + 4 = 5, and all four inside
                        // gives 15.
                        int shape = 0;
                        if (y0x0)
                            shape += 1;
                        if (y0x1)
                            shape += 2;
                        if (y1x1)
                            shape += 4;
                        if (y1x0)
                            shape += 8;
                        // Every case writes its polygon to the next free slot temp[0][val[0]] and
                        // then counts it. Vertices follow one fixed walk around the cell: up the
                        // left edge, along the top, down the right edge and back along the bottom.
                        // The walk keeps only the inside corners and the crossings on edges
                        // between an inside and an outside corner.
                        switch (shape) {
                            case 0: //0
                                // No inside corner: nothing is stored and the count does not
                                // change, so empty cells take no slots in the result.
                                break;
                            case 1: //1
                                // One inside corner gives a triangle cut off that corner by the
                                // crossings on its two neighbouring edges.
                                temp[0][val[0]] = new float[6];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = i * sizeyMult + height;
                                temp[0][val[0]][2] = j * sizexMult;
                                // Crossing on the left edge between row i and the split. The
                                // sample values are interpolated linearly, then scaled by yfrac
                                // because this edge is only yfrac rows tall. With zVals 2,
                                // zValsTheta360 -6 and yfrac 0.4, the zero is 2 / 8 = 0.25 of the
                                // way up the edge, at grid y i + 0.1.
                                temp[0][val[0]][3] = height + (float) (yfrac * (Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zValsTheta360[j]))) + i) * sizeyMult;
                                // Crossing on the lower edge, placed where a straight line between
                                // the two corner values reaches zero: j + |a| / (|a| + |b|). With
                                // 3 on the left and -1 on the right it lies at j + 0.75, nearer
                                // the outside corner. The inside corner is above zero, so the sum
                                // is never zero.
                                temp[0][val[0]][4] = (float) (j + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j + 1][i]))) * sizexMult;
                                temp[0][val[0]][5] = i * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 2: //2
                                temp[0][val[0]] = new float[6];
                                temp[0][val[0]][0] = (float) (j + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j + 1][i]))) * sizexMult;
                                temp[0][val[0]][1] = i * sizeyMult + height;
                                temp[0][val[0]][2] = (j + 1) * sizexMult;
                                temp[0][val[0]][3] = height + (float) (yfrac * (Math.abs(zVals[j + 1][i]) / (Math.abs(zVals[j + 1][i]) + Math.abs(zValsTheta360[j + 1]))) + i) * sizeyMult;
                                temp[0][val[0]][4] = (j + 1) * sizexMult;
                                temp[0][val[0]][5] = i * sizeyMult + height;
                                val[0] += 1;
                                break;
                            // Both lower corners inside: a quad from the bottom edge up to the two
                            // side crossings, which can sit at different heights, so the top of
                            // the quad slopes.
                            case 3: //1+2
                                temp[0][val[0]] = new float[8];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = i * sizeyMult + height;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = height + (float) (yfrac * (Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zValsTheta360[j]))) + i) * sizeyMult;
                                temp[0][val[0]][4] = (j + 1) * sizexMult;
                                temp[0][val[0]][5] = height + (float) (yfrac * (Math.abs(zVals[j + 1][i]) / (Math.abs(zVals[j + 1][i]) + Math.abs(zValsTheta360[j + 1]))) + i) * sizeyMult;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = i * sizeyMult + height;
                                val[0] += 1;
                                break;
                            // Only the upper right corner inside: its triangle lies against the
                            // split line, and the crossing on that line is interpolated from the
                            // two zValsTheta360 values over a whole column width.
                            case 4: //4
                                temp[0][val[0]] = new float[6];
                                temp[0][val[0]][0] = (float) (j + Math.abs(zValsTheta360[j]) / (Math.abs(zValsTheta360[j]) + Math.abs(zValsTheta360[j + 1]))) * sizexMult;
                                temp[0][val[0]][1] = yadd * sizeyMult + height;
                                temp[0][val[0]][2] = (j + 1) * sizexMult;
                                temp[0][val[0]][3] = yadd * sizeyMult + height;
                                temp[0][val[0]][4] = (j + 1) * sizexMult;
                                temp[0][val[0]][5] = height + (float) (yfrac * (Math.abs(zVals[j + 1][i]) / (Math.abs(zVals[j + 1][i]) + Math.abs(zValsTheta360[j + 1]))) + i) * sizeyMult;
                                val[0] += 1;
                                break;
                            // Opposite corners 1 and 4 inside, the ambiguous saddle case. The code
                            // fills the middle and joins both corners in one hexagon rather than
                            // two separate triangles, so the inside region stays connected across
                            // the cell.
                            case 5: //1+4
                                temp[0][val[0]] = new float[12];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = i * sizeyMult + height;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = height + (float) (yfrac * (Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zValsTheta360[j]))) + i) * sizeyMult;
                                temp[0][val[0]][4] = (float) (j + Math.abs(zValsTheta360[j]) / (Math.abs(zValsTheta360[j]) + Math.abs(zValsTheta360[j + 1]))) * sizexMult;
                                temp[0][val[0]][5] = yadd * sizeyMult + height;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = yadd * sizeyMult + height;
                                temp[0][val[0]][8] = (j + 1) * sizexMult;
                                temp[0][val[0]][9] = height + (float) (yfrac * (Math.abs(zVals[j + 1][i]) / (Math.abs(zVals[j + 1][i]) + Math.abs(zValsTheta360[j + 1]))) + i) * sizeyMult;
                                temp[0][val[0]][10] = (float) (j + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j + 1][i]))) * sizexMult;
                                temp[0][val[0]][11] = i * sizeyMult + height;
                                val[0] += 1;
                                break;
                            // Both right-hand corners inside: a quad whose left side runs from the
                            // lower-edge crossing up to the split-line crossing.
                            case 6: //2+4
                                temp[0][val[0]] = new float[8];
                                temp[0][val[0]][0] = (float) (j + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j + 1][i]))) * sizexMult;
                                temp[0][val[0]][1] = i * sizeyMult + height;
                                temp[0][val[0]][2] = (float) (j + Math.abs(zValsTheta360[j]) / (Math.abs(zValsTheta360[j]) + Math.abs(zValsTheta360[j + 1]))) * sizexMult;
                                temp[0][val[0]][3] = yadd * sizeyMult + height;
                                temp[0][val[0]][4] = (j + 1) * sizexMult;
                                temp[0][val[0]][5] = yadd * sizeyMult + height;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = i * sizeyMult + height;
                                val[0] += 1;
                                break;
                            // Three corners inside: the pentagon is the whole part-cell minus the
                            // triangle at the outside upper left corner, cut between the left-edge
                            // crossing and the split-line crossing.
                            case 7: //1+2+4
                                temp[0][val[0]] = new float[10];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = i * sizeyMult + height;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = height + (float) (yfrac * (Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zValsTheta360[j]))) + i) * sizeyMult;
                                temp[0][val[0]][4] = (float) (j + Math.abs(zValsTheta360[j]) / (Math.abs(zValsTheta360[j]) + Math.abs(zValsTheta360[j + 1]))) * sizexMult;
                                temp[0][val[0]][5] = yadd * sizeyMult + height;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = yadd * sizeyMult + height;
                                temp[0][val[0]][8] = (j + 1) * sizexMult;
                                temp[0][val[0]][9] = i * sizeyMult + height;
                                val[0] += 1;
                                break;
                            // Only the upper left corner inside: a triangle between the left-edge
                            // crossing, that corner on the split line and the crossing further
                            // along the split line.
                            case 8: //8
                                temp[0][val[0]] = new float[6];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = height + (float) (yfrac * (Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zValsTheta360[j]))) + i) * sizeyMult;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = yadd * sizeyMult + height;
                                temp[0][val[0]][4] = (float) (j + Math.abs(zValsTheta360[j]) / (Math.abs(zValsTheta360[j]) + Math.abs(zValsTheta360[j + 1]))) * sizexMult;
                                temp[0][val[0]][5] = yadd * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 9: //1+8
                                temp[0][val[0]] = new float[8];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = i * sizeyMult + height;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = yadd * sizeyMult + height;
                                temp[0][val[0]][4] = (float) (j + Math.abs(zValsTheta360[j]) / (Math.abs(zValsTheta360[j]) + Math.abs(zValsTheta360[j + 1]))) * sizexMult;
                                temp[0][val[0]][5] = yadd * sizeyMult + height;
                                temp[0][val[0]][6] = (float) (j + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j + 1][i]))) * sizexMult;
                                temp[0][val[0]][7] = i * sizeyMult + height;
                                val[0] += 1;
                                break;
                            // The other saddle, corners 2 and 8 inside, is also filled as one
                            // hexagon through the middle of the cell, the same choice as in case
                            // 5, so both diagonals are treated alike.
                            case 10: //2+8
                                temp[0][val[0]] = new float[12];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = height + (float) (yfrac * (Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zValsTheta360[j]))) + i) * sizeyMult;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = yadd * sizeyMult + height;
                                temp[0][val[0]][4] = (float) (j + Math.abs(zValsTheta360[j]) / (Math.abs(zValsTheta360[j]) + Math.abs(zValsTheta360[j + 1]))) * sizexMult;
                                temp[0][val[0]][5] = yadd * sizeyMult + height;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = height + (float) (yfrac * (Math.abs(zVals[j + 1][i]) / (Math.abs(zVals[j + 1][i]) + Math.abs(zValsTheta360[j + 1]))) + i) * sizeyMult;
                                temp[0][val[0]][8] = (j + 1) * sizexMult;
                                temp[0][val[0]][9] = i * sizeyMult + height;
                                temp[0][val[0]][10] = (float) (j + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j + 1][i]))) * sizexMult;
                                temp[0][val[0]][11] = i * sizeyMult + height;
                                val[0] += 1;
                                break;
                            // Only the upper right corner outside: a pentagon that cuts that
                            // corner off between the split-line crossing and the right-edge
                            // crossing.
                            case 11: //1+2+8
                                temp[0][val[0]] = new float[10];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = i * sizeyMult + height;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = yadd * sizeyMult + height;
                                temp[0][val[0]][4] = (float) (j + Math.abs(zValsTheta360[j]) / (Math.abs(zValsTheta360[j]) + Math.abs(zValsTheta360[j + 1]))) * sizexMult;
                                temp[0][val[0]][5] = yadd * sizeyMult + height;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = height + (float) (yfrac * (Math.abs(zVals[j + 1][i]) / (Math.abs(zVals[j + 1][i]) + Math.abs(zValsTheta360[j + 1]))) + i) * sizeyMult;
                                temp[0][val[0]][8] = (j + 1) * sizexMult;
                                temp[0][val[0]][9] = i * sizeyMult + height;
                                val[0] += 1;
                                break;
                            // Both upper corners inside: a quad from the two side crossings up to
                            // the split line.
                            case 12: //4+8
                                temp[0][val[0]] = new float[8];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = height + (float) (yfrac * (Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zValsTheta360[j]))) + i) * sizeyMult;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = yadd * sizeyMult + height;
                                temp[0][val[0]][4] = (j + 1) * sizexMult;
                                temp[0][val[0]][5] = yadd * sizeyMult + height;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = height + (float) (yfrac * (Math.abs(zVals[j + 1][i]) / (Math.abs(zVals[j + 1][i]) + Math.abs(zValsTheta360[j + 1]))) + i) * sizeyMult;
                                val[0] += 1;
                                break;
                            // Only the lower right corner outside: a pentagon that cuts that
                            // corner off between the right-edge crossing and the lower-edge
                            // crossing.
                            case 13: //1+4+8
                                temp[0][val[0]] = new float[10];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = i * sizeyMult + height;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = yadd * sizeyMult + height;
                                temp[0][val[0]][4] = (j + 1) * sizexMult;
                                temp[0][val[0]][5] = yadd * sizeyMult + height;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = height + (float) (yfrac * (Math.abs(zVals[j + 1][i]) / (Math.abs(zVals[j + 1][i]) + Math.abs(zValsTheta360[j + 1]))) + i) * sizeyMult;
                                temp[0][val[0]][8] = (float) (j + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j + 1][i]))) * sizexMult;
                                temp[0][val[0]][9] = i * sizeyMult + height;
                                val[0] += 1;
                                break;
                            // Only the lower left corner outside: a pentagon whose walk starts at
                            // the left-edge crossing and ends at the lower-edge crossing, leaving
                            // that corner out.
                            case 14: //2+4+8
                                temp[0][val[0]] = new float[10];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = height + (float) (yfrac * (Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zValsTheta360[j]))) + i) * sizeyMult;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = yadd * sizeyMult + height;
                                temp[0][val[0]][4] = (j + 1) * sizexMult;
                                temp[0][val[0]][5] = yadd * sizeyMult + height;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = i * sizeyMult + height;
                                temp[0][val[0]][8] = (float) (j + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j + 1][i]))) * sizexMult;
                                temp[0][val[0]][9] = i * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 15: //1+2+4+8
                                // For a full cell following a full cell, the count steps back to
                                // the previous quad's slot, and that quad's right-hand vertices,
                                // indices 4 to 7, move to column j + 1. Full cells in columns 3, 4
                                // and 5 thus become one quad from grid x 3 to 6. This relies on
                                // the previous slot holding this part's quad, which lastFull
                                // ensures.
                                if (lastFull) {
                                    // widen the previous full cell instead of adding a new one
                                    val[0] -= 1;
                                    temp[0][val[0]][4] = (j + 1) * sizexMult;
                                    temp[0][val[0]][5] = yadd * sizeyMult + height;
                                    temp[0][val[0]][6] = (j + 1) * sizexMult;
                                    temp[0][val[0]][7] = i * sizeyMult + height;
                                } else {
                                    // The first full cell of a run opens a quad with its corners
                                    // in the usual walk order, so indices 4 to 7 are the right
                                    // edge that a following full cell can move.
                                    temp[0][val[0]] = new float[8];
                                    temp[0][val[0]][0] = j * sizexMult;
                                    temp[0][val[0]][1] = i * sizeyMult + height;
                                    temp[0][val[0]][2] = j * sizexMult;
                                    temp[0][val[0]][3] = yadd * sizeyMult + height;
                                    temp[0][val[0]][4] = (j + 1) * sizexMult;
                                    temp[0][val[0]][5] = yadd * sizeyMult + height;
                                    temp[0][val[0]][6] = (j + 1) * sizexMult;
                                    temp[0][val[0]][7] = i * sizeyMult + height;
                                }
                                // Counted after either branch. For a merge this undoes the step
                                // back, so the count is unchanged and the next polygon goes after
                                // the widened quad.
                                val[0] += 1;
                                break;
                        }
                        // Any cell that is not full, empty ones included, ends the run, so only
                        // horizontally adjacent full cells in the same part of the same row are
                        // merged.
                        lastFull = shape == 15;
                    }
                    // xfrac is the share of the row above the split, 1 - 0.4 = 0.6 in the earlier
                    // example. It scales vertical crossings between the split line and row i + 1.
                    float xfrac = 1 - yfrac;
                    // Must be reset between the passes. Otherwise a full cell at the start of the
                    // upper pass, after a full last cell in the lower pass, would step back onto
                    // the lower quad and stretch it instead of opening its own.
                    lastFull = false;
                    // Second pass over the columns: the part of each cell from the split line up
                    // to row i + 1, with zValsTheta0 as the lower corners and zVals at row i + 1
                    // as the upper ones.
                    for (int j = 0; j < sizex; j++) {
                        boolean y0x0;
                        boolean y0x1;
                        boolean y1x1;
                        boolean y1x0;
                        // In this pass the bottom pair of corner tests reads the split-line row
                        // zValsTheta0, while the top pair reads real grid samples.
                        if (zValsTheta0[j] > 0) {
                            y0x0 = true;
                        } else {
                            y0x0 = false;
                        }
                        if (zValsTheta0[j + 1] > 0) {
                            y0x1 = true;
                        } else {
                            y0x1 = false;
                        }
                        if (zVals[j + 1][i + 1] > 0) {
                            y1x1 = true;
                        } else {
                            y1x1 = false;
                        }
                        if (zVals[j][i + 1] > 0) {
                            y1x0 = true;
                        } else {
                            y1x0 = false;
                        }
                        int shape = 0;
                        if (y0x0)
                            shape += 1;
                        if (y0x1)
                            shape += 2;
                        if (y1x1)
                            shape += 4;
                        if (y1x0)
                            shape += 8;
                        switch (shape) {
                            case 0: //0
                                break;
                            case 1: //1
                                temp[0][val[0]] = new float[6];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = yadd * sizeyMult + height;
                                temp[0][val[0]][2] = j * sizexMult;
                                // The left-edge crossing in the upper part climbs from the split
                                // line by at most xfrac rows. With zValsTheta0 1, zVals -3 and
                                // xfrac 0.6 it lies at yadd + 0.6 * 0.25 = yadd + 0.15.
                                temp[0][val[0]][3] = height + (float) (yadd + xfrac * (Math.abs(zValsTheta0[j]) / (Math.abs(zValsTheta0[j]) + Math.abs(zVals[j][i + 1])))) * sizeyMult;
                                // The lower edge of this part is the split line, so its crossing
                                // comes from the two zValsTheta0 values rather than from zVals at
                                // row i.
                                temp[0][val[0]][4] = (float) (j + Math.abs(zValsTheta0[j]) / (Math.abs(zValsTheta0[j]) + Math.abs(zValsTheta0[j + 1]))) * sizexMult;
                                temp[0][val[0]][5] = yadd * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 2: //2
                                temp[0][val[0]] = new float[6];
                                temp[0][val[0]][0] = (float) (j + Math.abs(zValsTheta0[j]) / (Math.abs(zValsTheta0[j]) + Math.abs(zValsTheta0[j + 1]))) * sizexMult;
                                temp[0][val[0]][1] = yadd * sizeyMult + height;
                                temp[0][val[0]][2] = (j + 1) * sizexMult;
                                temp[0][val[0]][3] = height + (float) (yadd + xfrac * (Math.abs(zValsTheta0[j + 1]) / (Math.abs(zValsTheta0[j + 1]) + Math.abs(zVals[j + 1][i + 1])))) * sizeyMult;
                                temp[0][val[0]][4] = (j + 1) * sizexMult;
                                temp[0][val[0]][5] = yadd * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 3: //1+2
                                temp[0][val[0]] = new float[8];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = yadd * sizeyMult + height;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = height + (float) (yadd + xfrac * (Math.abs(zValsTheta0[j]) / (Math.abs(zValsTheta0[j]) + Math.abs(zVals[j][i + 1])))) * sizeyMult;
                                temp[0][val[0]][4] = (j + 1) * sizexMult;
                                temp[0][val[0]][5] = height + (float) (yadd + xfrac * (Math.abs(zValsTheta0[j + 1]) / (Math.abs(zValsTheta0[j + 1]) + Math.abs(zVals[j + 1][i + 1])))) * sizeyMult;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = yadd * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 4: //4
                                temp[0][val[0]] = new float[6];
                                // The upper corners of this part are real grid samples, so the top
                                // edge is row i + 1 and its crossing uses zVals at i + 1, as in an
                                // ordinary row.
                                temp[0][val[0]][0] = (float) (j + Math.abs(zVals[j][i + 1]) / (Math.abs(zVals[j][i + 1]) + Math.abs(zVals[j + 1][i + 1]))) * sizexMult;
                                temp[0][val[0]][1] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][2] = (j + 1) * sizexMult;
                                temp[0][val[0]][3] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][4] = (j + 1) * sizexMult;
                                temp[0][val[0]][5] = height + (float) (yadd + xfrac * (Math.abs(zValsTheta0[j + 1]) / (Math.abs(zValsTheta0[j + 1]) + Math.abs(zVals[j + 1][i + 1])))) * sizeyMult;
                                val[0] += 1;
                                break;
                            case 5: //1+4
                                temp[0][val[0]] = new float[12];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = yadd * sizeyMult + height;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = height + (float) (yadd + xfrac * (Math.abs(zValsTheta0[j]) / (Math.abs(zValsTheta0[j]) + Math.abs(zVals[j][i + 1])))) * sizeyMult;
                                temp[0][val[0]][4] = (float) (j + Math.abs(zVals[j][i + 1]) / (Math.abs(zVals[j][i + 1]) + Math.abs(zVals[j + 1][i + 1]))) * sizexMult;
                                temp[0][val[0]][5] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][8] = (j + 1) * sizexMult;
                                temp[0][val[0]][9] = height + (float) (yadd + xfrac * (Math.abs(zValsTheta0[j + 1]) / (Math.abs(zValsTheta0[j + 1]) + Math.abs(zVals[j + 1][i + 1])))) * sizeyMult;
                                temp[0][val[0]][10] = (float) (j + Math.abs(zValsTheta0[j]) / (Math.abs(zValsTheta0[j]) + Math.abs(zValsTheta0[j + 1]))) * sizexMult;
                                temp[0][val[0]][11] = yadd * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 6: //2+4
                                temp[0][val[0]] = new float[8];
                                temp[0][val[0]][0] = (float) (j + Math.abs(zValsTheta0[j]) / (Math.abs(zValsTheta0[j]) + Math.abs(zValsTheta0[j + 1]))) * sizexMult;
                                temp[0][val[0]][1] = yadd * sizeyMult + height;
                                temp[0][val[0]][2] = (float) (j + Math.abs(zVals[j][i + 1]) / (Math.abs(zVals[j][i + 1]) + Math.abs(zVals[j + 1][i + 1]))) * sizexMult;
                                temp[0][val[0]][3] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][4] = (j + 1) * sizexMult;
                                temp[0][val[0]][5] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = yadd * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 7: //1+2+4
                                temp[0][val[0]] = new float[10];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = yadd * sizeyMult + height;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = height + (float) (yadd + xfrac * (Math.abs(zValsTheta0[j]) / (Math.abs(zValsTheta0[j]) + Math.abs(zVals[j][i + 1])))) * sizeyMult;
                                temp[0][val[0]][4] = (float) (j + Math.abs(zVals[j][i + 1]) / (Math.abs(zVals[j][i + 1]) + Math.abs(zVals[j + 1][i + 1]))) * sizexMult;
                                temp[0][val[0]][5] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][8] = (j + 1) * sizexMult;
                                temp[0][val[0]][9] = yadd * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 8: //8
                                temp[0][val[0]] = new float[6];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = height + (float) (yadd + xfrac * (Math.abs(zValsTheta0[j]) / (Math.abs(zValsTheta0[j]) + Math.abs(zVals[j][i + 1])))) * sizeyMult;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][4] = (float) (j + Math.abs(zVals[j][i + 1]) / (Math.abs(zVals[j][i + 1]) + Math.abs(zVals[j + 1][i + 1]))) * sizexMult;
                                temp[0][val[0]][5] = (i + 1) * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 9: //1+8
                                temp[0][val[0]] = new float[8];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = yadd * sizeyMult + height;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][4] = (float) (j + Math.abs(zVals[j][i + 1]) / (Math.abs(zVals[j][i + 1]) + Math.abs(zVals[j + 1][i + 1]))) * sizexMult;
                                temp[0][val[0]][5] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][6] = (float) (j + Math.abs(zValsTheta0[j]) / (Math.abs(zValsTheta0[j]) + Math.abs(zValsTheta0[j + 1]))) * sizexMult;
                                temp[0][val[0]][7] = yadd * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 10: //2+8
                                temp[0][val[0]] = new float[12];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = height + (float) (yadd + xfrac * (Math.abs(zValsTheta0[j]) / (Math.abs(zValsTheta0[j]) + Math.abs(zVals[j][i + 1])))) * sizeyMult;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][4] = (float) (j + Math.abs(zVals[j][i + 1]) / (Math.abs(zVals[j][i + 1]) + Math.abs(zVals[j + 1][i + 1]))) * sizexMult;
                                temp[0][val[0]][5] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = height + (float) (yadd + xfrac * (Math.abs(zValsTheta0[j + 1]) / (Math.abs(zValsTheta0[j + 1]) + Math.abs(zVals[j + 1][i + 1])))) * sizeyMult;
                                temp[0][val[0]][8] = (j + 1) * sizexMult;
                                temp[0][val[0]][9] = yadd * sizeyMult + height;
                                temp[0][val[0]][10] = (float) (j + Math.abs(zValsTheta0[j]) / (Math.abs(zValsTheta0[j]) + Math.abs(zValsTheta0[j + 1]))) * sizexMult;
                                temp[0][val[0]][11] = yadd * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 11: //1+2+8
                                temp[0][val[0]] = new float[10];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = yadd * sizeyMult + height;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][4] = (float) (j + Math.abs(zVals[j][i + 1]) / (Math.abs(zVals[j][i + 1]) + Math.abs(zVals[j + 1][i + 1]))) * sizexMult;
                                temp[0][val[0]][5] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = height + (float) (yadd + xfrac * (Math.abs(zValsTheta0[j + 1]) / (Math.abs(zValsTheta0[j + 1]) + Math.abs(zVals[j + 1][i + 1])))) * sizeyMult;
                                temp[0][val[0]][8] = (j + 1) * sizexMult;
                                temp[0][val[0]][9] = yadd * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 12: //4+8
                                temp[0][val[0]] = new float[8];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = height + (float) (yadd + xfrac * (Math.abs(zValsTheta0[j]) / (Math.abs(zValsTheta0[j]) + Math.abs(zVals[j][i + 1])))) * sizeyMult;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][4] = (j + 1) * sizexMult;
                                temp[0][val[0]][5] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = height + (float) (yadd + xfrac * (Math.abs(zValsTheta0[j + 1]) / (Math.abs(zValsTheta0[j + 1]) + Math.abs(zVals[j + 1][i + 1])))) * sizeyMult;
                                val[0] += 1;
                                break;
                            case 13: //1+4+8
                                temp[0][val[0]] = new float[10];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = yadd * sizeyMult + height;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][4] = (j + 1) * sizexMult;
                                temp[0][val[0]][5] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = height + (float) (yadd + xfrac * (Math.abs(zValsTheta0[j + 1]) / (Math.abs(zValsTheta0[j + 1]) + Math.abs(zVals[j + 1][i + 1])))) * sizeyMult;
                                temp[0][val[0]][8] = (float) (j + Math.abs(zValsTheta0[j]) / (Math.abs(zValsTheta0[j]) + Math.abs(zValsTheta0[j + 1]))) * sizexMult;
                                temp[0][val[0]][9] = yadd * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 14: //2+4+8
                                temp[0][val[0]] = new float[10];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = height + (float) (yadd + xfrac * (Math.abs(zValsTheta0[j]) / (Math.abs(zValsTheta0[j]) + Math.abs(zVals[j][i + 1])))) * sizeyMult;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][4] = (j + 1) * sizexMult;
                                temp[0][val[0]][5] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = yadd * sizeyMult + height;
                                temp[0][val[0]][8] = (float) (j + Math.abs(zValsTheta0[j]) / (Math.abs(zValsTheta0[j]) + Math.abs(zValsTheta0[j + 1]))) * sizexMult;
                                temp[0][val[0]][9] = yadd * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 15: //1+2+4+8
                                // Same merge as in the first pass. Here the right edge that moves
                                // runs from row i + 1 down to the split line.
                                if (lastFull) {
                                    val[0] -= 1;
                                    temp[0][val[0]][4] = (j + 1) * sizexMult;
                                    temp[0][val[0]][5] = (i + 1) * sizeyMult + height;
                                    temp[0][val[0]][6] = (j + 1) * sizexMult;
                                    temp[0][val[0]][7] = yadd * sizeyMult + height;
                                } else {
                                    temp[0][val[0]] = new float[8];
                                    temp[0][val[0]][0] = j * sizexMult;
                                    temp[0][val[0]][1] = yadd * sizeyMult + height;
                                    temp[0][val[0]][2] = j * sizexMult;
                                    temp[0][val[0]][3] = (i + 1) * sizeyMult + height;
                                    temp[0][val[0]][4] = (j + 1) * sizexMult;
                                    temp[0][val[0]][5] = (i + 1) * sizeyMult + height;
                                    temp[0][val[0]][6] = (j + 1) * sizexMult;
                                    temp[0][val[0]][7] = yadd * sizeyMult + height;
                                }
                                val[0] += 1;
                                break;
                        }
                        lastFull = shape == 15;
                    }
                } else {
                    // Ordinary row: all four corners come from zVals, the split-line rows are not
                    // read, and every edge spans a whole row or column.
                    boolean lastFull = false;
                    for (int j = 0; j < sizex; j++) {
                        boolean y0x0;
                        boolean y0x1;
                        boolean y1x1;
                        boolean y1x0;
                        if (zVals[j][i] > 0) {
                            y0x0 = true;
                        } else {
                            y0x0 = false;
                        }
                        if (zVals[j + 1][i] > 0) {
                            y0x1 = true;
                        } else {
                            y0x1 = false;
                        }
                        if (zVals[j + 1][i + 1] > 0) {
                            y1x1 = true;
                        } else {
                            y1x1 = false;
                        }
                        if (zVals[j][i + 1] > 0) {
                            y1x0 = true;
                        } else {
                            y1x0 = false;
                        }
                        int shape = 0;
                        if (y0x0)
                            shape += 1;
                        if (y0x1)
                            shape += 2;
                        if (y1x1)
                            shape += 4;
                        if (y1x0)
                            shape += 8;
                        switch (shape) {
                            case 0: //0
                                break;
                            case 1: //1
                                temp[0][val[0]] = new float[6];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = i * sizeyMult + height;
                                temp[0][val[0]][2] = j * sizexMult;
                                // Left-edge crossing over a whole row. zVals 4 at the bottom and
                                // -1 at the top give i + 4 / 5 = i + 0.8, which is then scaled by
                                // sizeyMult and offset by height to get the screen y.
                                temp[0][val[0]][3] = height + (float) (i + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j][i + 1]))) * sizeyMult;
                                temp[0][val[0]][4] = (float) (j + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j + 1][i]))) * sizexMult;
                                temp[0][val[0]][5] = i * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 2: //2
                                temp[0][val[0]] = new float[6];
                                temp[0][val[0]][0] = (float) (j + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j + 1][i]))) * sizexMult;
                                temp[0][val[0]][1] = i * sizeyMult + height;
                                temp[0][val[0]][2] = (j + 1) * sizexMult;
                                temp[0][val[0]][3] = height + (float) (i + Math.abs(zVals[j + 1][i]) / (Math.abs(zVals[j + 1][i]) + Math.abs(zVals[j + 1][i + 1]))) * sizeyMult;
                                temp[0][val[0]][4] = (j + 1) * sizexMult;
                                temp[0][val[0]][5] = i * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 3: //1+2
                                temp[0][val[0]] = new float[8];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = i * sizeyMult + height;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = height + (float) (i + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j][i + 1]))) * sizeyMult;
                                temp[0][val[0]][4] = (j + 1) * sizexMult;
                                temp[0][val[0]][5] = height + (float) (i + Math.abs(zVals[j + 1][i]) / (Math.abs(zVals[j + 1][i]) + Math.abs(zVals[j + 1][i + 1]))) * sizeyMult;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = i * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 4: //4
                                temp[0][val[0]] = new float[6];
                                temp[0][val[0]][0] = (float) (j + Math.abs(zVals[j][i + 1]) / (Math.abs(zVals[j][i + 1]) + Math.abs(zVals[j + 1][i + 1]))) * sizexMult;
                                temp[0][val[0]][1] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][2] = (j + 1) * sizexMult;
                                temp[0][val[0]][3] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][4] = (j + 1) * sizexMult;
                                temp[0][val[0]][5] = height + (float) (i + Math.abs(zVals[j + 1][i]) / (Math.abs(zVals[j + 1][i]) + Math.abs(zVals[j + 1][i + 1]))) * sizeyMult;
                                val[0] += 1;
                                break;
                            case 5: //1+4
                                temp[0][val[0]] = new float[12];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = i * sizeyMult + height;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = height + (float) (i + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j][i + 1]))) * sizeyMult;
                                temp[0][val[0]][4] = (float) (j + Math.abs(zVals[j][i + 1]) / (Math.abs(zVals[j][i + 1]) + Math.abs(zVals[j + 1][i + 1]))) * sizexMult;
                                temp[0][val[0]][5] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][8] = (j + 1) * sizexMult;
                                temp[0][val[0]][9] = height + (float) (i + Math.abs(zVals[j + 1][i]) / (Math.abs(zVals[j + 1][i]) + Math.abs(zVals[j + 1][i + 1]))) * sizeyMult;
                                temp[0][val[0]][10] = (float) (j + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j + 1][i]))) * sizexMult;
                                temp[0][val[0]][11] = i * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 6: //2+4
                                temp[0][val[0]] = new float[8];
                                temp[0][val[0]][0] = (float) (j + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j + 1][i]))) * sizexMult;
                                temp[0][val[0]][1] = i * sizeyMult + height;
                                temp[0][val[0]][2] = (float) (j + Math.abs(zVals[j][i + 1]) / (Math.abs(zVals[j][i + 1]) + Math.abs(zVals[j + 1][i + 1]))) * sizexMult;
                                temp[0][val[0]][3] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][4] = (j + 1) * sizexMult;
                                temp[0][val[0]][5] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = i * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 7: //1+2+4
                                temp[0][val[0]] = new float[10];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = i * sizeyMult + height;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = height + (float) (i + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j][i + 1]))) * sizeyMult;
                                temp[0][val[0]][4] = (float) (j + Math.abs(zVals[j][i + 1]) / (Math.abs(zVals[j][i + 1]) + Math.abs(zVals[j + 1][i + 1]))) * sizexMult;
                                temp[0][val[0]][5] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][8] = (j + 1) * sizexMult;
                                temp[0][val[0]][9] = i * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 8: //8
                                temp[0][val[0]] = new float[6];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = height + (float) (i + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j][i + 1]))) * sizeyMult;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][4] = (float) (j + Math.abs(zVals[j][i + 1]) / (Math.abs(zVals[j][i + 1]) + Math.abs(zVals[j + 1][i + 1]))) * sizexMult;
                                temp[0][val[0]][5] = (i + 1) * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 9: //1+8
                                temp[0][val[0]] = new float[8];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = i * sizeyMult + height;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][4] = (float) (j + Math.abs(zVals[j][i + 1]) / (Math.abs(zVals[j][i + 1]) + Math.abs(zVals[j + 1][i + 1]))) * sizexMult;
                                temp[0][val[0]][5] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][6] = (float) (j + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j + 1][i]))) * sizexMult;
                                temp[0][val[0]][7] = i * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 10: //2+8
                                temp[0][val[0]] = new float[12];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = height + (float) (i + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j][i + 1]))) * sizeyMult;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][4] = (float) (j + Math.abs(zVals[j][i + 1]) / (Math.abs(zVals[j][i + 1]) + Math.abs(zVals[j + 1][i + 1]))) * sizexMult;
                                temp[0][val[0]][5] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = height + (float) (i + Math.abs(zVals[j + 1][i]) / (Math.abs(zVals[j + 1][i]) + Math.abs(zVals[j + 1][i + 1]))) * sizeyMult;
                                temp[0][val[0]][8] = (j + 1) * sizexMult;
                                temp[0][val[0]][9] = i * sizeyMult + height;
                                temp[0][val[0]][10] = (float) (j + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j + 1][i]))) * sizexMult;
                                temp[0][val[0]][11] = i * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 11: //1+2+8
                                temp[0][val[0]] = new float[10];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = i * sizeyMult + height;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][4] = (float) (j + Math.abs(zVals[j][i + 1]) / (Math.abs(zVals[j][i + 1]) + Math.abs(zVals[j + 1][i + 1]))) * sizexMult;
                                temp[0][val[0]][5] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = height + (float) (i + Math.abs(zVals[j + 1][i]) / (Math.abs(zVals[j + 1][i]) + Math.abs(zVals[j + 1][i + 1]))) * sizeyMult;
                                temp[0][val[0]][8] = (j + 1) * sizexMult;
                                temp[0][val[0]][9] = i * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 12: //4+8
                                temp[0][val[0]] = new float[8];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = height + (float) (i + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j][i + 1]))) * sizeyMult;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][4] = (j + 1) * sizexMult;
                                temp[0][val[0]][5] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = height + (float) (i + Math.abs(zVals[j + 1][i]) / (Math.abs(zVals[j + 1][i]) + Math.abs(zVals[j + 1][i + 1]))) * sizeyMult;
                                val[0] += 1;
                                break;
                            case 13: //1+4+8
                                temp[0][val[0]] = new float[10];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = i * sizeyMult + height;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][4] = (j + 1) * sizexMult;
                                temp[0][val[0]][5] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = height + (float) (i + Math.abs(zVals[j + 1][i]) / (Math.abs(zVals[j + 1][i]) + Math.abs(zVals[j + 1][i + 1]))) * sizeyMult;
                                temp[0][val[0]][8] = (float) (j + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j + 1][i]))) * sizexMult;
                                temp[0][val[0]][9] = i * sizeyMult + height;
                                val[0] += 1;
                                break;
                            case 14: //2+4+8
                                temp[0][val[0]] = new float[10];
                                temp[0][val[0]][0] = j * sizexMult;
                                temp[0][val[0]][1] = height + (float) (i + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j][i + 1]))) * sizeyMult;
                                temp[0][val[0]][2] = j * sizexMult;
                                temp[0][val[0]][3] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][4] = (j + 1) * sizexMult;
                                temp[0][val[0]][5] = (i + 1) * sizeyMult + height;
                                temp[0][val[0]][6] = (j + 1) * sizexMult;
                                temp[0][val[0]][7] = i * sizeyMult + height;
                                temp[0][val[0]][8] = (float) (j + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j + 1][i]))) * sizexMult;
                                temp[0][val[0]][9] = i * sizeyMult + height;
                                val[0] += 1;
                                break;
                            // Merging in an ordinary row turns a run of full cells into one
                            // rectangle, so a wide solid band costs one polygon per row rather
                            // than one per cell.
                            case 15: //1+2+4+8
                                if (lastFull) {
                                    val[0] -= 1;
                                    temp[0][val[0]][4] = (j + 1) * sizexMult;
                                    temp[0][val[0]][5] = (i + 1) * sizeyMult + height;
                                    temp[0][val[0]][6] = (j + 1) * sizexMult;
                                    temp[0][val[0]][7] = i * sizeyMult + height;
                                } else {
                                    temp[0][val[0]] = new float[8];
                                    temp[0][val[0]][0] = j * sizexMult;
                                    temp[0][val[0]][1] = i * sizeyMult + height;
                                    temp[0][val[0]][2] = j * sizexMult;
                                    temp[0][val[0]][3] = (i + 1) * sizeyMult + height;
                                    temp[0][val[0]][4] = (j + 1) * sizexMult;
                                    temp[0][val[0]][5] = (i + 1) * sizeyMult + height;
                                    temp[0][val[0]][6] = (j + 1) * sizexMult;
                                    temp[0][val[0]][7] = i * sizeyMult + height;
                                }
                                val[0] += 1;
                                break;
                        }
                        lastFull = shape == 15;
                    }
                }
            }
        }
        // Total polygons over all slices. Slots past each val[k] are never copied, so unused or
        // stale entries in temp do not reach the result.
        int numberOfPoints = 0;
        for (int i = 0; i < numthrd; i++) {
            numberOfPoints += val[i];
        }
        // The result holds exactly numberOfPoints polygons. It has length zero when no cell had an
        // inside corner.
        ansfinal = new float [numberOfPoints][];
        int pos = 0;
        for (int i = 0; i < numthrd; i++) {
            // Slices are appended in worker index order, so the result is grouped by worker, and
            // within each group ordered by the rows that worker claimed. arraycopy copies
            // references to the per-polygon float arrays, not their contents.
            System.arraycopy(temp[i], 0, ansfinal, pos, val[i]);
            pos += val[i];
        }
        return ansfinal;
    }
    /**
     * Worker for the multi-threaded path. It keeps claiming rows from the enclosing instance's
     * counter and runs the same marching squares as the single-thread branch of drawCoords,
     * writing into its own slice. As an inner class it calls getColumnNumber on the instance that
     * created it, so the workers of one drawCoords call share one counter.
     */
    public class MarchingSquareRunnable implements Runnable {
        double [][] zVals;
        double [] zValsTheta0;
        double [] zValsTheta360;
        /**
         * Shared with drawCoords and the other workers; this worker fills only temp[thread].
         */
        float [][][] temp;
        float sizexMult, sizeyMult;
        int sizex, sizey;
        /**
         * Shared count array. Only val[thread] is written here, and drawCoords reads every entry
         * after joining.
         */
        int [] val;
        /**
         * Index of this worker's slice in temp and val, from 0 up to the processor count minus 1.
         */
        int thread;
        int height;
        /**
         * y1 is the grid y at row edge 0, which drawCoords passes as biggery, and deltaY is the
         * step per row; together they locate the row that gets split.
         */
        double y1, deltaY;
        /**
         * Keeps the array references as given, so results written to temp and val are seen by
         * drawCoords through the same arrays.
         */
        public MarchingSquareRunnable(double [][] zVals, double [] zValsTheta0, double [] zValsTheta360, float [][][] temp, float sizexMult, float sizeyMult, int sizex, int sizey, int [] val, int thread, int height, double y1, double deltaY)
        {
            this.zVals = zVals;
            this.zValsTheta0 = zValsTheta0;
            this.zValsTheta360 = zValsTheta360;
            this.temp = temp;
            this.sizexMult = sizexMult;
            this.sizeyMult = sizeyMult;
            this.sizex = sizex;
            this.sizey = sizey;
            this.val = val;
            this.thread = thread;
            this.height = height;
            this.y1 = y1;
            this.deltaY = deltaY;
        }
        @Override
        public void run()
        {
            // y and yOld are the upper and lower grid y of the current row; y2 is the row and x2
            // the column. found does the job of lastFull, t is the split share and x the grid y of
            // the current part's lower edge.
            double y,yOld;
            int x2, y2;
            boolean found;
            float t, x;
            // The slice count starts at zero for each run, so a worker that claims no row at all
            // still leaves a valid count of zero.
            val[thread]=0;
            // Rows are claimed one at a time until the counter reaches sizey. Each row below sizey
            // goes to exactly one worker, because getColumnNumber reads and advances the counter
            // under one lock.
            while((y2=getColumnNumber())<sizey)
            {
                // Same edge formula as the single-thread branch, so the split row is the same one
                // whichever worker claims it.
                yOld=y1+y2*deltaY;
                y=y1+(y2+1)*deltaY;

                // The split test matches drawCoords: at most one row qualifies, and only when
                // deltaY is positive.
                if(yOld<0&&y>=0) {
                    // the row crosses zero: below the crossing the upper values come from zValsTheta360
                    // found: the previous cell was full, so its polygon can be extended
                    for (t=(float) (-yOld/ (y+-yOld)), x2=0, x=y2, found=false; x2<sizex; x2++) {
                        // Corner bits computed inline: 1 lower left and 2 lower right from zVals
                        // at row y2, 4 upper right and 8 upper left from zValsTheta360 on the
                        // split line. t, set in the loop header, equals drawCoords' yfrac, and x
                        // holds y2 as a float.
                        switch ((zVals[x2][y2]>0?1:0) +(zVals[x2+1][y2]>0?2:0) +(zValsTheta360[x2+1]>0?4:0) +(zValsTheta360[x2]>0?8:0)) {
                            case 0:
                                // Every case that is not full clears found, so a merge only ever
                                // follows a full cell directly to its left.
                                found=false;
                                break;
                            case 1:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * x;
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                // Same left-edge crossing as drawCoords: a share of t rows above
                                // x. With t 0.4 and corner values 2 and -6 it lies at x + 0.1.
                                temp[thread][val[thread]][3] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zValsTheta360[x2]))));
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * x;
                                val[thread]++;
                                found=false;
                                break;
                            case 2:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * x;
                                temp[thread][val[thread]][2] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zValsTheta360[x2+1]))));
                                temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * x;
                                val[thread]++;
                                found=false;
                                break;
                            case 3:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * x;
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zValsTheta360[x2]))));
                                temp[thread][val[thread]][4] = (x2+1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zValsTheta360[x2+1]))));
                                temp[thread][val[thread]][6] = (x2+1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * x;
                                val[thread]++;
                                found=false;
                                break;
                            case 4:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = (float)(x2 + Math.abs(zValsTheta360[x2])/(Math.abs(zValsTheta360[x2])+Math.abs(zValsTheta360[x2+1]))) * sizexMult;
                                // The top of this part is the split line at x + t, the same place
                                // as drawCoords' yadd.
                                temp[thread][val[thread]][1] = height + sizeyMult * (x+t);
                                temp[thread][val[thread]][2] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zValsTheta360[x2+1]))));
                                val[thread]++;
                                found=false;
                                break;
                            case 5:
                                // Saddle with corners 1 and 4 inside. Six vertices: lower left
                                // corner, left crossing, split-line crossing, upper right corner
                                // on the split, right crossing, lower crossing. This keeps the
                                // inside region joined through the middle of the cell.
                                temp[thread][val[thread]] = new float[12];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * x;
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zValsTheta360[x2]))));
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zValsTheta360[x2])/(Math.abs(zValsTheta360[x2])+Math.abs(zValsTheta360[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (x+t);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][8] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][9] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zValsTheta360[x2+1]))));
                                temp[thread][val[thread]][10] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][11] = height + sizeyMult * x;
                                val[thread]++;
                                found=false;
                                break;
                            case 6:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * x;
                                temp[thread][val[thread]][2] = (float)(x2 + Math.abs(zValsTheta360[x2])/(Math.abs(zValsTheta360[x2])+Math.abs(zValsTheta360[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * x;
                                val[thread]++;
                                found=false;
                                break;
                            case 7:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * x;
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zValsTheta360[x2]))));
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zValsTheta360[x2])/(Math.abs(zValsTheta360[x2])+Math.abs(zValsTheta360[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][8] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][9] = height + sizeyMult * x;
                                val[thread]++;
                                found=false;
                                break;
                            case 8:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zValsTheta360[x2]))));
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zValsTheta360[x2])/(Math.abs(zValsTheta360[x2])+Math.abs(zValsTheta360[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (x + t);
                                val[thread]++;
                                found=false;
                                break;
                            case 9:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * x;
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zValsTheta360[x2])/(Math.abs(zValsTheta360[x2])+Math.abs(zValsTheta360[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][6] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * x;
                                val[thread]++;
                                found=false;
                                break;
                            case 10:
                                // Saddle with corners 2 and 8 inside, also a single hexagon: left
                                // crossing, upper left corner on the split, split-line crossing,
                                // right crossing, lower right corner, lower crossing.
                                temp[thread][val[thread]] = new float[12];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zValsTheta360[x2]))));
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zValsTheta360[x2])/(Math.abs(zValsTheta360[x2])+Math.abs(zValsTheta360[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zValsTheta360[x2+1]))));
                                temp[thread][val[thread]][8] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][9] = height + sizeyMult * x;
                                temp[thread][val[thread]][10] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][11] = height + sizeyMult * x;
                                val[thread]++;
                                found=false;
                                break;
                            case 11:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * x;
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zValsTheta360[x2])/(Math.abs(zValsTheta360[x2])+Math.abs(zValsTheta360[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zValsTheta360[x2+1]))));
                                temp[thread][val[thread]][8] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][9] = height + sizeyMult * x;
                                val[thread]++;
                                found=false;
                                break;
                            case 12:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zValsTheta360[x2]))));
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zValsTheta360[x2+1]))));
                                val[thread]++;
                                found=false;
                                break;
                            case 13:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * x;
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (x+t);
                                temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (x+t);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zValsTheta360[x2+1]))));
                                temp[thread][val[thread]][8] = (float)(x2+Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2])))* sizexMult;
                                temp[thread][val[thread]][9] = height + sizeyMult * x;
                                val[thread]++;
                                found=false;
                                break;
                            case 14:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zValsTheta360[x2]))));
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * x;
                                temp[thread][val[thread]][8] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][9] = height + sizeyMult * x;
                                val[thread]++;
                                found=false;
                                break;
                            case 15:
                                // Full cell after a full cell: the pre-decrement in the next line
                                // steps back onto the previous quad, and the increment after the
                                // branch restores the count.
                                if(found)
                                {
                                    // Only the right-hand pair of vertices moves. The left edge
                                    // and the heights stay those of the first full cell of the
                                    // run.
                                    temp[thread][--val[thread]][4] =(x2+1)*sizexMult;
                                    temp[thread][val[thread]][5] =height+sizeyMult*(x+t);
                                    temp[thread][val[thread]][6] =(x2+1)*sizexMult;
                                    temp[thread][val[thread]][7] =height+sizeyMult*x;
                                }
                                else
                                {
                                    temp[thread][val[thread]] = new float[8];
                                    temp[thread][val[thread]][0] = x2 * sizexMult;
                                    temp[thread][val[thread]][1] = height + sizeyMult * x;
                                    temp[thread][val[thread]][2] = x2 * sizexMult;
                                    temp[thread][val[thread]][3] = height + sizeyMult * (x+t);
                                    temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                    temp[thread][val[thread]][5] = height + sizeyMult * (x+t);
                                    temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                    temp[thread][val[thread]][7] = height + sizeyMult * x;
                                }
                                // Counted for both branches; after a merge this returns the count
                                // to its value before the step back.
                                val[thread]++;
                                // Marks this cell as full for the next column. Case 15 is the last
                                // case, so no break is needed.
                                found=true;
                        }
                    }
                    // above the crossing: from y2 + t up to the next row, with zValsTheta0 as the lower values
                    x=y2+t;
                    // From here x is the split line y2 + t, and t becomes the upper share, 1 - 0.4
                    // = 0.6 in the earlier example, so the second pass reuses the same variables
                    // for the part above the split.
                    t= 1-t;
                    // Cleared so that the first full cell above the split does not stretch the
                    // last quad of the lower pass.
                    found=false;
                    // Second pass over all columns, for the part of the row above the split line.
                    for(x2=0; x2<sizex; x2++)
                    {
                        // Lower corners now come from zValsTheta0 on the split line, and upper
                        // corners from zVals at row y2 + 1.
                        switch((zValsTheta0[x2]>0?1:0)+(zValsTheta0[x2+1]>0?2:0)+(zVals[x2+1][y2+1]>0?4:0)+(zVals[x2][y2+1]>0?8:0))
                        {
                            case 0:
                                found=false;
                                break;
                            case 1:
                                temp[thread][val[thread]]=new float[6];
                                temp[thread][val[thread]][0]=x2*sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*x;
                                temp[thread][val[thread]][2]=x2*sizexMult;
                                // The left-edge crossing climbs from the split line by at most t
                                // rows, interpolating zValsTheta0 against the sample in the row
                                // above.
                                temp[thread][val[thread]][3]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zVals[x2][y2+1]))));
                                temp[thread][val[thread]][4]=(float)(x2 + Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zValsTheta0[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*x;
                                val[thread]++;
                                found=false;
                                break;
                            case 2:
                                temp[thread][val[thread]]=new float[6];
                                temp[thread][val[thread]][0]=(float)(x2 + Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zValsTheta0[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*x;
                                temp[thread][val[thread]][2]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2+1])/(Math.abs(zValsTheta0[x2+1])+Math.abs(zVals[x2+1][y2+1]))));
                                temp[thread][val[thread]][4]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*x;
                                val[thread]++;
                                found=false;
                                break;
                            case 3:
                                temp[thread][val[thread]]=new float[8];
                                temp[thread][val[thread]][0]=x2*sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*x;
                                temp[thread][val[thread]][2]=x2*sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zVals[x2][y2+1]))));
                                temp[thread][val[thread]][4]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2+1])/(Math.abs(zValsTheta0[x2+1])+Math.abs(zVals[x2+1][y2+1]))));
                                temp[thread][val[thread]][6]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][7]=height+sizeyMult*x;
                                val[thread]++;
                                found=false;
                                break;
                            case 4:
                                temp[thread][val[thread]]=new float[6];
                                temp[thread][val[thread]][0]=(float)(x2 + Math.abs(zVals[x2][y2+1])/(Math.abs(zVals[x2][y2+1])+Math.abs(zVals[x2+1][y2+1]))) * sizexMult;
                                // The top edge of this part is the ordinary row line y2 + 1, and
                                // its crossing uses zVals at that row.
                                temp[thread][val[thread]][1]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][2]=(x2 + 1) * sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][4]=(x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2+1])/(Math.abs(zValsTheta0[x2+1])+Math.abs(zVals[x2+1][y2+1]))));
                                val[thread]++;
                                found=false;
                                break;
                            case 5:
                                // Saddle with corners 1 and 4 inside above the split line: one
                                // hexagon, lower corner and left crossing first, then the top
                                // crossing, the upper right corner, the right crossing and the
                                // split-line crossing.
                                temp[thread][val[thread]]=new float[12];
                                temp[thread][val[thread]][0]=x2 * sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*x;
                                temp[thread][val[thread]][2]=x2 * sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zVals[x2][y2+1]))));
                                temp[thread][val[thread]][4]=(float)(x2 + Math.abs(zVals[x2][y2+1])/(Math.abs(zVals[x2][y2+1])+Math.abs(zVals[x2+1][y2+1]))) * sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][6]=(x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][8]=(x2 + 1) * sizexMult;
                                temp[thread][val[thread]][9]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2+1])/(Math.abs(zValsTheta0[x2+1])+Math.abs(zVals[x2+1][y2+1]))));
                                temp[thread][val[thread]][10]=(float)(x2 + Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zValsTheta0[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][11]=height+sizeyMult*x;
                                val[thread]++;
                                found=false;
                                break;
                            case 6:
                                temp[thread][val[thread]]=new float[8];
                                temp[thread][val[thread]][0]=(float)(x2 + Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zValsTheta0[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*x;
                                temp[thread][val[thread]][2]=(float)(x2 + Math.abs(zVals[x2][y2+1])/(Math.abs(zVals[x2][y2+1])+Math.abs(zVals[x2+1][y2+1]))) * sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][4]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][6]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][7]=height+sizeyMult*x;
                                val[thread]++;
                                found=false;
                                break;
                            case 7:
                                temp[thread][val[thread]]=new float[10];
                                temp[thread][val[thread]][0]=x2 * sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*x;
                                temp[thread][val[thread]][2]=x2*sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zVals[x2][y2+1]))));
                                temp[thread][val[thread]][4]=(float)(x2 + Math.abs(zVals[x2][y2+1])/(Math.abs(zVals[x2][y2+1])+Math.abs(zVals[x2+1][y2+1]))) * sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][6]=(x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][8]=(x2 + 1) * sizexMult;
                                temp[thread][val[thread]][9]=height+sizeyMult*x;
                                val[thread]++;
                                found=false;
                                break;
                            case 8:
                                temp[thread][val[thread]]=new float[6];
                                temp[thread][val[thread]][0]=x2*sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zVals[x2][y2+1]))));
                                temp[thread][val[thread]][2]=x2*sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][4]=(float)(x2 + Math.abs(zVals[x2][y2+1])/(Math.abs(zVals[x2][y2+1])+Math.abs(zVals[x2+1][y2+1]))) * sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*(y2+1);
                                val[thread]++;
                                found=false;
                                break;
                            case 9:
                                temp[thread][val[thread]]=new float[8];
                                temp[thread][val[thread]][0]=(x2)*sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*x;
                                temp[thread][val[thread]][2]=x2*sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][4]=(float)(x2+Math.abs(zVals[x2][y2+1])/(Math.abs(zVals[x2][y2+1])+Math.abs(zVals[x2+1][y2+1]))) * sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][6]=(float)(x2 + Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zValsTheta0[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][7]=height+sizeyMult*x;
                                val[thread]++;
                                found=false;
                                break;
                            case 10:
                                // Saddle with corners 2 and 8 inside above the split line,
                                // likewise one hexagon through the middle, ending on the
                                // split-line crossing.
                                temp[thread][val[thread]]=new float[12];
                                temp[thread][val[thread]][0]=x2 * sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zVals[x2][y2+1]))));
                                temp[thread][val[thread]][2]=x2 * sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][4]=(float)(x2 + Math.abs(zVals[x2][y2+1])/(Math.abs(zVals[x2][y2+1])+Math.abs(zVals[x2+1][y2+1]))) * sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][6]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][7]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2+1])/(Math.abs(zValsTheta0[x2+1])+Math.abs(zVals[x2+1][y2+1]))));
                                temp[thread][val[thread]][8]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][9]=height+sizeyMult*x;
                                temp[thread][val[thread]][10]=(float)(x2+Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zValsTheta0[x2+1])))* sizexMult;
                                temp[thread][val[thread]][11]=height+sizeyMult*x;
                                val[thread]++;
                                found=false;
                                break;
                            case 11:
                                temp[thread][val[thread]]=new float[10];
                                temp[thread][val[thread]][0]=(x2)*sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*x;
                                temp[thread][val[thread]][2]=x2*sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][4]=(float)(x2+Math.abs(zVals[x2][y2+1])/(Math.abs(zVals[x2][y2+1])+Math.abs(zVals[x2+1][y2+1]))) * sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][6]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][7]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2+1])/(Math.abs(zValsTheta0[x2+1])+Math.abs(zVals[x2+1][y2+1]))));
                                temp[thread][val[thread]][8]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][9]=height+sizeyMult*x;
                                val[thread]++;
                                found=false;
                                break;
                            case 12:
                                temp[thread][val[thread]]=new float[8];
                                temp[thread][val[thread]][0]=x2 * sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zVals[x2][y2+1]))));
                                temp[thread][val[thread]][2]=x2 * sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][4]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][6]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][7]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2+1])/(Math.abs(zValsTheta0[x2+1])+Math.abs(zVals[x2+1][y2+1]))));
                                val[thread]++;
                                found=false;
                                break;
                            case 13:
                                temp[thread][val[thread]]=new float[10];
                                temp[thread][val[thread]][0]=x2 * sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*x;
                                temp[thread][val[thread]][2]=x2 * sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][4]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][6]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][7]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2+1])/(Math.abs(zValsTheta0[x2+1])+Math.abs(zVals[x2+1][y2+1]))));
                                temp[thread][val[thread]][8]=(float)(x2+Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zValsTheta0[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][9]=height+sizeyMult*x;
                                val[thread]++;
                                found=false;
                                break;
                            case 14:
                                temp[thread][val[thread]]=new float[10];
                                temp[thread][val[thread]][0]=x2 * sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zVals[x2][y2+1]))));
                                temp[thread][val[thread]][2]=x2 * sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][4]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][6]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][7]=height+sizeyMult*x;
                                temp[thread][val[thread]][8]=(float)(x2+Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zValsTheta0[x2+1])))* sizexMult;
                                temp[thread][val[thread]][9]=height+sizeyMult*x;
                                val[thread]++;
                                found=false;
                                break;
                            case 15:
                                // Merge inside the upper pass. The right edge that moves runs from
                                // row y2 + 1 down to the split line x.
                                if(found)
                                {
                                    temp[thread][--val[thread]][4]=(x2+1)*sizexMult;
                                    temp[thread][val[thread]][5]=height+sizeyMult*(y2+1);
                                    temp[thread][val[thread]][6]=(x2+1)*sizexMult;
                                    temp[thread][val[thread]][7]=height+sizeyMult*x;
                                }
                                else
                                {
                                    temp[thread][val[thread]]=new float[8];
                                    temp[thread][val[thread]][0]=x2 * sizexMult;
                                    temp[thread][val[thread]][1]=height+sizeyMult*x;
                                    temp[thread][val[thread]][2]=x2 * sizexMult;
                                    temp[thread][val[thread]][3]=height+sizeyMult*(y2+1);
                                    temp[thread][val[thread]][4]=(x2+1)*sizexMult;
                                    temp[thread][val[thread]][5]=height+sizeyMult*(y2+1);
                                    temp[thread][val[thread]][6]=(x2+1)*sizexMult;
                                    temp[thread][val[thread]][7]=height+sizeyMult*x;
                                }
                                // The increment after either branch keeps the count right; for a
                                // merge it undoes the pre-decrement.
                                val[thread]++;
                                found=true;
                        }
                    }
                }
                else {
                    // Ordinary row, the same 16 cases as the last branch of drawCoords, with found
                    // restarted for each row.
                    for (found = false, x2 = 0; x2 < sizex; x2++) {
                        // All four corners come from zVals: rows y2 and y2 + 1, columns x2 and x2
                        // + 1.
                        switch ((zVals[x2][y2] > 0 ? 1 : 0) + (zVals[x2 + 1][y2] > 0 ? 2 : 0) + (zVals[x2 + 1][y2 + 1] > 0 ? 4 : 0) + (zVals[x2][y2 + 1] > 0 ? 8 : 0)) {
                            case 0:
                                found=false;
                                break;
                            case 1:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + y2 * sizeyMult;
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                // Left-edge crossing interpolated over a whole row: corner values
                                // 4 and -1 give y2 + 0.8.
                                temp[thread][val[thread]][3] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2][y2+1])));
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * y2;
                                val[thread]++;
                                found=false;
                                break;
                            case 2:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][1] = height + y2 * sizeyMult;
                                temp[thread][val[thread]][2] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zVals[x2+1][y2 + 1])));
                                temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + y2 * sizeyMult;
                                val[thread]++;
                                found=false;
                                break;
                            case 3:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + y2 * sizeyMult;
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2][y2 + 1])));
                                temp[thread][val[thread]][4] = (x2+1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zVals[x2+1][y2 + 1])));
                                temp[thread][val[thread]][6] = (x2+1) * sizexMult;
                                temp[thread][val[thread]][7] = height + y2 * sizeyMult;
                                val[thread]++;
                                found=false;
                                break;
                            case 4:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = (float)(x2 + Math.abs(zVals[x2][y2 + 1])/(Math.abs(zVals[x2][y2 + 1])+Math.abs(zVals[x2+1][y2 + 1]))) * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][2] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zVals[x2+1][y2 + 1])));
                                val[thread]++;
                                found=false;
                                break;
                            case 5:
                                // Saddle with corners 1 and 4 inside: one hexagon joining the two
                                // inside corners through the middle of the cell.
                                temp[thread][val[thread]] = new float[12];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * y2;
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2][y2 + 1])));
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zVals[x2][y2 + 1])/(Math.abs(zVals[x2][y2 + 1])+Math.abs(zVals[x2+1][y2 + 1]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][8] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][9] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zVals[x2+1][y2 + 1])));
                                temp[thread][val[thread]][10] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][11] = height + sizeyMult * y2;
                                val[thread]++;
                                found=false;
                                break;
                            case 6:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][1] = height + y2 * sizeyMult;
                                temp[thread][val[thread]][2] = (float)(x2 + Math.abs(zVals[x2][y2 + 1])/(Math.abs(zVals[x2][y2 + 1])+Math.abs(zVals[x2+1][y2 + 1]))) * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * y2;
                                val[thread]++;
                                found=false;
                                break;
                            case 7:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * (y2);
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2][y2 + 1])));
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zVals[x2][y2 + 1])/(Math.abs(zVals[x2][y2 + 1])+Math.abs(zVals[x2+1][y2 + 1]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][8] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][9] = height + sizeyMult * y2;
                                val[thread]++;
                                found=false;
                                break;
                            case 8:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2][y2 + 1])));
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zVals[x2][y2 + 1])/(Math.abs(zVals[x2][y2 + 1])+Math.abs(zVals[x2+1][y2 + 1]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (y2 + 1);
                                val[thread]++;
                                found=false;
                                break;
                            case 9:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = (float)x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * y2;
                                temp[thread][val[thread]][2] = (float)x2*sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult *  (y2 + 1);
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zVals[x2][y2 + 1])/(Math.abs(zVals[x2][y2 + 1])+Math.abs(zVals[x2+1][y2 + 1]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][6] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * y2;
                                val[thread]++;
                                found=false;
                                break;
                            case 10:
                                // Saddle with corners 2 and 8 inside: one hexagon through the
                                // middle, the same choice as in case 5.
                                temp[thread][val[thread]] = new float[12];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2][y2 + 1])));
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zVals[x2][y2 + 1])/(Math.abs(zVals[x2][y2 + 1])+Math.abs(zVals[x2+1][y2 + 1]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zVals[x2+1][y2 + 1])));
                                temp[thread][val[thread]][8] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][9] = height + sizeyMult * y2;
                                temp[thread][val[thread]][10] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][11] = height + sizeyMult * y2;
                                val[thread]++;
                                found=false;
                                break;
                            case 11:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * y2;
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zVals[x2][y2 + 1])/(Math.abs(zVals[x2][y2 + 1])+Math.abs(zVals[x2+1][y2 + 1]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zVals[x2+1][y2 + 1])));
                                temp[thread][val[thread]][8] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][9] = height + sizeyMult * y2;
                                val[thread]++;
                                found=false;
                                break;
                            case 12:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2][y2 + 1])));
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zVals[x2+1][y2 + 1])));
                                val[thread]++;
                                found=false;
                                break;
                            case 13:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * y2;
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (y2+1);
                                temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (y2+1);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zVals[x2+1][y2 + 1])));
                                temp[thread][val[thread]][8] = (float)(x2+Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2])))* sizexMult;
                                temp[thread][val[thread]][9] = height + sizeyMult * y2;
                                val[thread]++;
                                found=false;
                                break;
                            case 14:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2][y2 + 1])));
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (y2+1);
                                temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (y2+1);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * y2;
                                temp[thread][val[thread]][8] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][9] = height + sizeyMult * y2;
                                val[thread]++;
                                found=false;
                                break;
                            case 15:
                                // a full cell after a full cell widens the previous quad
                                if (found) {
                                    // The pre-decrement selects the previous quad's slot, and the
                                    // increment below restores the count, leaving the run as one
                                    // rectangle.
                                    temp[thread][--val[thread]][4] = (x2 + 1) * sizexMult;
                                    temp[thread][val[thread]][5] = height + sizeyMult * (y2 + 1);
                                    temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                    temp[thread][val[thread]][7] = height + sizeyMult * y2;
                                } else {
                                    temp[thread][val[thread]] = new float[8];
                                    temp[thread][val[thread]][0] = x2 * sizexMult;
                                    temp[thread][val[thread]][1] = height + sizeyMult * y2;
                                    temp[thread][val[thread]][2] = x2 * sizexMult;
                                    temp[thread][val[thread]][3] = height + sizeyMult * (y2 + 1);
                                    temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                    temp[thread][val[thread]][5] = height + sizeyMult * (y2 + 1);
                                    temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                    temp[thread][val[thread]][7] = height + sizeyMult * y2;
                                }
                                val[thread]++;
                                found = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Hands out row indices 0, 1, 2 and so on to the workers. Being synchronized on this instance,
     * a read and its increment cannot interleave with another worker's, so no row is claimed twice
     * or skipped. The counter keeps rising after sizey, by one extra value per worker.
     */
    public synchronized int getColumnNumber() {
        int temp = columnNumber;
        // The value returned is the one read before this increment, so the first caller after a
        // reset gets row 0.
        columnNumber++;
        return temp;
    }
}
