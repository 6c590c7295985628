/*
 * Traces the boundary between positive and non-positive values of a grid that Functions computes
 * from fT over tmin..tmax and rmin..rmax, using marching squares, and returns it as line segments
 * in screen coordinates. drawCoords first fills the value arrays, including two one-dimensional
 * rows used where a grid row contains r = 0. It then walks every row cell by cell, either inline
 * on one core or through one MarchingSquareRunnable per processor. Workers claim rows through the
 * synchronized getRowNumber, which advances the shared counter rowNumber, and each worker writes
 * only to its own slot of the shared temp and val arrays. After joining the workers, drawCoords
 * concatenates the slots, and each segment comes out as four floats x1, y1, x2, y2, with y
 * measured down from height.
 */
package ZendaTix;

import JalteLio.Functions;

import android.os.Looper;

import zaltara.graphmakeradfree.GraphActivity;

//calculates the contour lines of a polar graph with marching squares
public class MarchingSquaresPolar {
    /**
     * Next row index to hand out. drawCoords resets it to 0 before any worker starts, and only the
     * synchronized getRowNumber advances it, so no two workers claim the same row. This field,
     * rNegative and outOfMem all hold state for the current call, so calls to drawCoords on one
     * instance must not overlap.
     */
    volatile int rowNumber;

    /**
     * Copied from the drawCoords argument at the start of each call. Inside drawCoords the
     * parameter of the same name shadows this field, so the single-core loop reads the parameter
     * while workers read this field; both hold the same value. When false, every row skips its
     * second pass over the negative arrays.
     */
    boolean rNegative = true;

    //set when one of the worker threads fails, usually by running out of memory
    boolean outOfMem = false;

    //this method will calculate the points of the contour plot we are making
    //returns an array of floats which contain the position of those points
    public float[] drawCoords(DoubleCalculationTree fT, double tmin, double rmin, double tmax, double rmax, int sizex, int sizey, int width, int height, boolean rNegative,  Double[] values, Double[] indices)
    {
        // Written before any worker is created, and Thread.start makes this write visible to the
        // workers, so each worker reads this call's choice through the outer instance.
        this.rNegative = rNegative;
        // Must be reset on every call. Otherwise a second call would find the counter already at
        // or past sizey, and every worker's first getRowNumber would end its loop with no rows
        // traced.
        rowNumber = 0;
        // Cleared so that a worker failure in an earlier call does not make this call throw.
        outOfMem = false;

        // Grid height of one row in r. Example: rmin = -2, rmax = 3 and sizey = 10 give delX =
        // 0.5, so row 3 spans r from -0.5 to 0. With sizey = 0 there are no rows, and the method
        // returns an empty array.
        double delX = (rmax - rmin) / sizey; //this is the unit size of each grid row in r

        // Grid units are turned into pixels by multiplying, so a point at grid column i + f is
        // drawn at (i + f) * widthMult. Example: width = 800 and sizex = 200 give 4 pixels per
        // column. The float cast keeps fractional factors such as 1080 / 100 = 10.8.
        float widthMult = (float) width / sizex; //this is our factor to resize to those units, which are used in calculation
        // Every stored y is height - gridHeight * heightMult, so grid row 0 lands at pixel height
        // and grid row sizey at 0. Larger r values are therefore drawn higher on the screen.
        float heightMult = (float) height / sizey;

        //first lets calculate the values at each point
        //that will save us a huge amount of recalculation

        //if the calculation fails, an empty set of coordinates is returned
        double[][] zValsPos = new double[0][0];
        // zValsPos is indexed [column][row] and is read at i + 1 and row + 1, so it must hold
        // sizex + 1 by sizey + 1 values. zValsTheta0 and zValsTheta360 are read at i + 1 and need
        // sizex + 1 values. The empty starting arrays are never traced, because a failure returns
        // before they are used.
        double[] zValsTheta0 = new double[0];
        double[] zValsTheta360 = new double[0];

        // All three positive arrays are computed in one try. If any call throws, nothing is
        // traced, so no partly filled set is used.
        try {
            // values and indices are only passed on to Functions; this class neither reads nor
            // changes them. The positive calls here pass false as the last boolean before them,
            // and the negative block below passes true.
            zValsPos = Functions.calculateZValuesPolar(fT, tmin, rmin, tmax, rmax, sizex, sizey,  false, values, indices);
            // The two one-dimensional calls differ only in the boolean after sizex. The split rows
            // use zValsTheta360 as the upper corners of the part below r = 0, and zValsTheta0 as
            // the lower corners of the part above it.
            zValsTheta0 = Functions.calculateZValuesTheta0360(fT, tmin, tmax, sizex, true,  false, values, indices);
            zValsTheta360 = Functions.calculateZValuesTheta0360(fT, tmin, tmax, sizex, false, false, values, indices);
        }
        catch (Exception e){
            // An empty array means no contour for the caller, the same result as an interrupted
            // run.
            return new float[0];
        }

        //if r values negative, do this
        double[][] zValsNeg = null;
        // null, unlike the empty positive arrays above, is the marker that the negative pass tests
        // for, both here and in the workers.
        double[] zValsTheta0Neg = null;
        double[] zValsTheta360Neg = null;

        // The negative arrays are computed only after the positive ones succeed. A failure here
        // still lets the positive contour be traced.
        if (rNegative) {
            try {
                zValsNeg = Functions.calculateZValuesPolar(fT, tmin, rmin, tmax, rmax, sizex, sizey,  true, values, indices);
                zValsTheta0Neg = Functions.calculateZValuesTheta0360(fT, tmin, tmax, sizex, true,  true, values, indices);
                zValsTheta360Neg = Functions.calculateZValuesTheta0360(fT, tmin, tmax, sizex, false,  true, values, indices);
            }
            catch (Exception e) {
                // A failed negative calculation leaves the arrays null, so the null check
                // before the negative pass skips it.
                zValsNeg = null;
                zValsTheta0Neg = null;
                zValsTheta360Neg = null;
            }
        }

        //if we are interrupted, return a blank set of coordinates
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main looper's thread, the current thread is cast to
            // GraphActivity.GraphThread, so on any other kind of thread this line throws
            // ClassCastException. The stop flag is read only at this point, after the values are
            // computed and before tracing. A stop request during tracing therefore does not cut
            // the work short. Calls made on the main thread skip the check.
            if (((GraphActivity.GraphThread) Thread.currentThread()).stop) {
                return new float[0];
            }
        }

        //this determines how many threads we are going to use. Default is the number of cpus.
        int cores = Runtime.getRuntime().availableProcessors();

        //here is where we will store our variables, however, as several threads will be run at once, we need each to have its own
        //furthermore, we need to combine them after so we have one array at the end
        //now we don't know how many vertices we will need, so lets just make it really big first
        float[][] temp = new float[cores][(sizex * 5 * 8)]; //this is the intermediary array
        // val[k] counts the floats written into temp[k], so it is both the next free index and the
        // used length, and the merge copies exactly that many. Each slot starts at sizex * 40
        // floats, for example 4000 when sizex = 100. That is room for five eight-float cells per
        // column.
        int[] val = new int[cores]; //this keeps track of how many variables we actually used
        // Allocated only after every slot is final, with the length set to the sum of val.
        float[] result; //here we will load the results of the calculations as well as the total number of vertices


        // With one processor, the rows are traced inline on this thread into temp[0]. With more,
        // one worker per processor shares the rows through getRowNumber.
        if (cores > 1) {
            //create the runnable threads
            Thread[] threads = new Thread[cores];
            // One worker per reported processor, each given its own slot index i, so no two
            // workers write the same temp or val element.
            for (int i = 0; i < cores; i++)
            {
                // All workers get the same value arrays and the same temp and val arrays, and i
                // tells each one which slot it owns. rmin and delX let a worker recompute any
                // row's r range by itself, which is what allows rows to be claimed in any order.
                Thread runnable = new Thread(new MarchingSquareRunnable( zValsPos, zValsTheta0, zValsTheta360, zValsNeg, zValsTheta0Neg, zValsTheta360Neg, temp, widthMult, heightMult, sizex, sizey, val, i, height, rmin, delX));
                threads[i] = runnable;
            }

            //setup the uncaughtException handler. We mostly need it to look out for an outofmemory error
            for (int i =0; i<cores; i++) {
                // The handler runs on the failing worker and only sets outOfMem. That worker
                // stops, the row it was tracing is not finished, and the rows left unclaimed are
                // taken by the other workers. Any uncaught Throwable sets the flag, not only
                // OutOfMemoryError, and drawCoords then throws OutOfMemoryError after all the
                // joins.
                threads[i].setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {
                        //mark the failure so it can be reported once the threads have finished
                        outOfMem = true;
                    }
                });
            }

            //now start them all
            for (int i =0;i<cores; i++) {
                // Every worker is started before any join, so they run at the same time. Starting
                // and joining in one loop would run them one after another.
                threads[i].start();
            }
            for (int i =0;i<cores; i++) {
                try {
                    // join makes each worker's writes to temp[i] and val[i], including a
                    // replacement temp[i] array, visible to the merge below. If the wait is
                    // interrupted, the loop goes on to the next worker without waiting for this
                    // one.
                    threads[i].join();
                }
                catch (Exception e) {//make sure the threads have finished
                    //if interrupted, we're just going to continue; don't really need to kill all our threads
                }
            }
            //if we have an out of memory error, we're not going to fix that in this method.
            if (outOfMem) {throw new OutOfMemoryError();}
        } else {
            //if we only have one thread, we do this instead

            val[0] = 0; //start index at zero

            // Rows are traced from row 0 upward. For each row the positive values are traced
            // first, and then, if enabled, the negative values; both are appended to temp[0].
            for (int row = 0; row < sizey; row++) {
                // Both bounds come from rmin by multiplication, so y2 of one row and y1 of the
                // next are the same expression with the same double value. A zero exactly on a row
                // boundary therefore splits only the lower of the two rows, the one whose y2 is 0.
                double y1 = rmin + row * delX;
                double y2 = rmin + (row + 1) * delX;
                // Example: rmin = -1.5 and delX = 1. Row 1 has y1 = -0.5 and y2 = 0.5, so it is
                // split. Row 0 ends at -0.5 and row 2 starts at 0.5, so both are regular rows.
                if (y1 < 0 && y2 >= 0) {//the zero radius lies inside this row, so we split it in two parts:
                    //one from the row start to the zero radius, one from the zero radius to the row end
                    float frac = (float) (-y1 / (-y1 + y2));
                    // frac is the share of the row below r = 0, and y is the grid height where the
                    // two sub-rows meet. With y1 = -0.5 and y2 = 0.5, frac = 0.5 and y = row +
                    // 0.5. The lower sub-row spans row to y, and the upper one spans y to row + 1.
                    float y = row + frac;
                    //first for values between the row start and the zero radius
                    for (int i = 0; i < sizex; i++) {
                        //handle all the different possibilities
                        int num = 0;
                        // Corner bits for the lower sub-row: 1 for (i, row) and 2 for (i + 1,
                        // row), both from zValsPos; 4 for the right and 8 for the left upper
                        // corner, both from zValsTheta360. A corner equal to zero or NaN is not
                        // above zero, so it counts as outside.
                        if (zValsPos[i][row] > 0) {num += 1;}
                        if (zValsPos[i + 1][row] > 0) {num += 2;}
                        if (zValsTheta360[i + 1] > 0) {num += 4;}
                        if (zValsTheta360[i] > 0) {num += 8;}
                        // A case and its complement, such as 1 and 14 or 2 and 13, cross the same
                        // edges, so they share a branch. Cases 0 and 15 have no crossing and add
                        // nothing. Each edge a branch interpolates joins one corner above zero and
                        // one that is not, so for finite values every denominator is greater than
                        // zero.
                        switch (num) {
                            case 1:
                            case 14:
                                //if only one point is over zero, connect the two edges around it
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row]) / (Math.abs(zValsPos[i][row]) + Math.abs(zValsPos[i + 1][row]))) * widthMult;
                                temp[0][val[0]++] = height - row * heightMult;

                                temp[0][val[0]++] = i * widthMult;
                                // A left-edge crossing in the lower sub-row: this edge is only
                                // frac rows tall, so the interpolated fraction is scaled by frac.
                                // Example: frac = 0.5 with corners 2 and -2 gives row + 0.25.
                                temp[0][val[0]++] = height - (float) (row + frac * (Math.abs(zValsPos[i][row]) / (Math.abs(zValsPos[i][row]) + Math.abs(zValsTheta360[i])))) * heightMult;
                                break;
                            case 2:
                            case 13:
                                //if only one point is over zero, connect the two edges around it
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row]) / (Math.abs(zValsPos[i][row]) + Math.abs(zValsPos[i + 1][row]))) * widthMult;
                                // Points on the lower edge sit on the row's base line, so their
                                // pixel y is height - row * heightMult and needs no interpolation.
                                temp[0][val[0]++] = height - row * heightMult;

                                temp[0][val[0]++] = (i + 1) * widthMult;
                                // The right-edge crossing uses the two right-hand corners, (i + 1,
                                // row) and zValsTheta360[i + 1], again scaled by frac. Example: 1
                                // and -3 with frac = 0.5 give row + 0.125.
                                temp[0][val[0]++] = height - (float) (row + frac * (Math.abs(zValsPos[i + 1][row]) / (Math.abs(zValsPos[i + 1][row]) + Math.abs(zValsTheta360[i + 1])))) * heightMult;
                                break;
                            case 3:
                            case 12:
                                //a line going from one side to the other
                                temp[0][val[0]++] = i * widthMult;
                                // Cases 3 and 12 separate the lower pair of corners from the upper
                                // pair, so the segment runs from the left edge to the right edge,
                                // each point scaled into the lower sub-row.
                                temp[0][val[0]++] = height - (float) (row + frac * (Math.abs(zValsPos[i][row]) / (Math.abs(zValsPos[i][row]) + Math.abs(zValsTheta360[i])))) * heightMult;

                                temp[0][val[0]++] = (i + 1) * widthMult;
                                temp[0][val[0]++] = height - (float) (row + frac * (Math.abs(zValsPos[i + 1][row]) / (Math.abs(zValsPos[i + 1][row]) + Math.abs(zValsTheta360[i + 1])))) * heightMult;
                                break;
                            case 4:
                            case 11:
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row + 1]) / (Math.abs(zValsPos[i][row + 1]) + Math.abs(zValsPos[i + 1][row + 1]))) * widthMult;
                                // The upper side of the lower sub-row is the split line at grid
                                // height y, so every point placed on it uses y rather than row +
                                // 1.
                                temp[0][val[0]++] = height - y * heightMult;

                                temp[0][val[0]++] = (i + 1) * widthMult;
                                temp[0][val[0]++] = height - (float) (row + frac * (Math.abs(zValsPos[i + 1][row]) / (Math.abs(zValsPos[i + 1][row]) + Math.abs(zValsTheta360[i + 1])))) * heightMult;
                                break;
                            case 5:
                            case 10: {
                                //this is the ambiguous case. We'll put a line in there corresponding
                                //to the average value
                                double sum = zValsPos[i][row] + zValsPos[i + 1][row] + zValsTheta360[i + 1] + zValsTheta360[i];
                                // For num 5 the lower-left and upper-right corners are above zero,
                                // and for num 10 the other two. The first branch cuts off the
                                // lower-right and upper-left corners, and the else branch cuts off
                                // the lower-left and upper-right ones, so a positive sum joins the
                                // positive corners through the middle. Example: 3, -1, 2, -1 in
                                // summed order give num 5 and sum 3, which takes the first branch.
                                if ((sum > 0 && num == 5) || (sum <= 0 && num == 10)) {
                                    temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row]) / (Math.abs(zValsPos[i][row]) + Math.abs(zValsPos[i + 1][row]))) * widthMult;
                                    temp[0][val[0]++] = height - row * heightMult;

                                    // Each branch writes two segments, eight floats in total,
                                    // which is the most any single cell adds.
                                    temp[0][val[0]++] = (i + 1) * widthMult;
                                    temp[0][val[0]++] = height - (float) (row + frac * (Math.abs(zValsPos[i + 1][row]) / (Math.abs(zValsPos[i + 1][row]) + Math.abs(zValsTheta360[i + 1])))) * heightMult;

                                    temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row + 1]) / (Math.abs(zValsPos[i][row + 1]) + Math.abs(zValsPos[i + 1][row + 1]))) * widthMult;
                                    temp[0][val[0]++] = height - y * heightMult;

                                    temp[0][val[0]++] = i * widthMult;
                                    temp[0][val[0]++] = height - (float) (row + frac * (Math.abs(zValsPos[i][row]) / (Math.abs(zValsPos[i][row]) + Math.abs(zValsTheta360[i])))) * heightMult;
                                } else {
                                    temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row]) / (Math.abs(zValsPos[i][row]) + Math.abs(zValsPos[i + 1][row]))) * widthMult;
                                    temp[0][val[0]++] = height - row * heightMult;

                                    temp[0][val[0]++] = i * widthMult;
                                    temp[0][val[0]++] = height - (float) (row + frac * (Math.abs(zValsPos[i][row]) / (Math.abs(zValsPos[i][row]) + Math.abs(zValsTheta360[i])))) * heightMult;

                                    temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row + 1]) / (Math.abs(zValsPos[i][row + 1]) + Math.abs(zValsPos[i + 1][row + 1]))) * widthMult;
                                    temp[0][val[0]++] = height - y * heightMult;

                                    temp[0][val[0]++] = (i + 1) * widthMult;
                                    temp[0][val[0]++] = height - (float) (row + frac * (Math.abs(zValsPos[i + 1][row]) / (Math.abs(zValsPos[i + 1][row]) + Math.abs(zValsTheta360[i + 1])))) * heightMult;
                                }
                                break;
                            }
                            // Cases 6 and 9 split the cell into a left and a right half, so the
                            // line runs from the lower edge up to the split line at y.
                            case 6:
                            case 9:
                                //a line going from bottom to top
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row]) / (Math.abs(zValsPos[i][row]) + Math.abs(zValsPos[i + 1][row]))) * widthMult;
                                temp[0][val[0]++] = height - row * heightMult;

                                temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row + 1]) / (Math.abs(zValsPos[i][row + 1]) + Math.abs(zValsPos[i + 1][row + 1]))) * widthMult;
                                temp[0][val[0]++] = height - y * heightMult;
                                break;
                            // Cases 7 and 8 differ only at the upper-left corner, so the segment
                            // joins the upper side at y and the left edge.
                            case 7:
                            case 8:
                                //the line extends from the top edge to the left edge
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row + 1]) / (Math.abs(zValsPos[i][row + 1]) + Math.abs(zValsPos[i + 1][row + 1]))) * widthMult;
                                temp[0][val[0]++] = height - y * heightMult;

                                temp[0][val[0]++] = i * widthMult;
                                temp[0][val[0]++] = height - (float) (row + frac * (Math.abs(zValsPos[i][row]) / (Math.abs(zValsPos[i][row]) + Math.abs(zValsTheta360[i])))) * heightMult;
                                break;
                            default:
                                break;
                        }
                    }
                    //then for values between the zero radius and the row end
                    float fracRest = 1.0F - frac;
                    // The upper sub-row spans y to row + 1, a height of fracRest. Its lower
                    // corners come from zValsTheta0 and its upper corners from zValsPos at row +
                    // 1. Example: frac = 0.25 gives fracRest = 0.75, so a crossing halfway up a
                    // side sits at y + 0.375.
                    for (int i = 0; i < sizex; i++) {
                        int num = 0;
                        // The bit layout matches the lower sub-row: 1 and 2 on the lower side at i
                        // and i + 1, and 4 and 8 on the upper side at i + 1 and i.
                        if (zValsTheta0[i] > 0) {num += 1;}
                        if (zValsTheta0[i + 1] > 0) {num += 2;}
                        if (zValsPos[i + 1][row + 1] > 0) {num += 4;}
                        if (zValsPos[i][row + 1] > 0) {num += 8;}
                        switch (num) {
                            case 1:
                            case 14:
                                // The lower-edge crossing of the upper sub-row is interpolated
                                // between the two zValsTheta0 values. Example: 2 and -2 give i +
                                // 0.5, placed on the split line at y.
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1]))) * widthMult;
                                temp[0][val[0]++] = height - y * heightMult;

                                temp[0][val[0]++] = i * widthMult;
                                // Example: frac = 0.4 (fracRest = 0.6) with zValsTheta0[i] = 1 and
                                // zValsPos[i][row + 1] = -1 gives y + 0.3, that is row + 0.7.
                                temp[0][val[0]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsPos[i][row + 1])))) * heightMult;
                                break;
                            case 2:
                            case 13:
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1]))) * widthMult;
                                temp[0][val[0]++] = height - y * heightMult;

                                temp[0][val[0]++] = (i + 1) * widthMult;
                                temp[0][val[0]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zValsPos[i + 1][row + 1])))) * heightMult;
                                break;
                            case 3:
                            case 12:
                                // Cases 3 and 12 cross both sides of the upper sub-row. Each
                                // crossing starts at y and adds fracRest times its side's
                                // fraction.
                                temp[0][val[0]++] = i * widthMult;
                                temp[0][val[0]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsPos[i][row + 1])))) * heightMult;

                                temp[0][val[0]++] = (i + 1) * widthMult;
                                temp[0][val[0]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zValsPos[i + 1][row + 1])))) * heightMult;
                                break;
                            case 4:
                            case 11:
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row + 1]) / (Math.abs(zValsPos[i][row + 1]) + Math.abs(zValsPos[i + 1][row + 1]))) * widthMult;
                                // Points on the upper side of the upper sub-row lie on the row's
                                // top line, row + 1.
                                temp[0][val[0]++] = height - (row + 1) * heightMult;

                                temp[0][val[0]++] = (i + 1) * widthMult;
                                temp[0][val[0]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zValsPos[i + 1][row + 1])))) * heightMult;
                                break;
                            case 5:
                            case 10: {
                                //the ambiguous case, decided by the average value
                                double sum = zValsTheta0[i + 1] + zValsTheta0[i] + zValsPos[i + 1][row + 1] + zValsPos[i][row + 1];
                                // The same decision as in the lower sub-row, made on the four
                                // corners of this sub-row. The first branch again cuts off the
                                // lower-right and upper-left corners.
                                if ((sum > 0 && num == 5) || (sum <= 0 && num == 10)) {
                                    temp[0][val[0]++] = (float) (i + Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1]))) * widthMult;
                                    temp[0][val[0]++] = height - y * heightMult;

                                    temp[0][val[0]++] = (i + 1) * widthMult;
                                    temp[0][val[0]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zValsPos[i + 1][row + 1])))) * heightMult;

                                    temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row + 1]) / (Math.abs(zValsPos[i][row + 1]) + Math.abs(zValsPos[i + 1][row + 1]))) * widthMult;
                                    temp[0][val[0]++] = height - (row + 1) * heightMult;

                                    temp[0][val[0]++] = i * widthMult;
                                    temp[0][val[0]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsPos[i][row + 1])))) * heightMult;
                                } else {
                                    temp[0][val[0]++] = (float) (i + Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1]))) * widthMult;
                                    temp[0][val[0]++] = height - y * heightMult;

                                    temp[0][val[0]++] = i * widthMult;
                                    temp[0][val[0]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsPos[i][row + 1])))) * heightMult;

                                    temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row + 1]) / (Math.abs(zValsPos[i][row + 1]) + Math.abs(zValsPos[i + 1][row + 1]))) * widthMult;
                                    temp[0][val[0]++] = height - (row + 1) * heightMult;

                                    temp[0][val[0]++] = (i + 1) * widthMult;
                                    temp[0][val[0]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zValsPos[i + 1][row + 1])))) * heightMult;
                                }
                                break;
                            }
                            // Cases 6 and 9 run from the split line at y up to the row's top line
                            // at row + 1.
                            case 6:
                            case 9:
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1]))) * widthMult;
                                temp[0][val[0]++] = height - y * heightMult;

                                temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row + 1]) / (Math.abs(zValsPos[i][row + 1]) + Math.abs(zValsPos[i + 1][row + 1]))) * widthMult;
                                temp[0][val[0]++] = height - (row + 1) * heightMult;
                                break;
                            // Case 7 or 8: the upper-left corner (i, row + 1) differs, so the
                            // segment joins the top line and the left side of the upper sub-row.
                            case 7:
                            case 8:
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row + 1]) / (Math.abs(zValsPos[i][row + 1]) + Math.abs(zValsPos[i + 1][row + 1]))) * widthMult;
                                temp[0][val[0]++] = height - (row + 1) * heightMult;

                                temp[0][val[0]++] = i * widthMult;
                                temp[0][val[0]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsPos[i][row + 1])))) * heightMult;
                                break;
                            default:
                                break;
                        }
                    }
                }
                else {//the zero radius is not in this row, so it is a regular row
                    // In a regular row all four corners come from zValsPos, and every side is one
                    // full row tall, so a vertical crossing is row plus the plain interpolation
                    // fraction.
                    for (int i = 0; i < sizex; i++) {
                        //handle all the different possibilities
                        int num = 0;
                        // Corner bits: 1 for (i, row), 2 for (i + 1, row), 4 for (i + 1, row + 1)
                        // and 8 for (i, row + 1). Example: only the two row + 1 corners above zero
                        // gives 12, a line straight across from left to right.
                        if (zValsPos[i][row] > 0) {num += 1;}
                        if (zValsPos[i + 1][row] > 0) {num += 2;}
                        if (zValsPos[i + 1][row + 1] > 0) {num += 4;}
                        if (zValsPos[i][row + 1] > 0) {num += 8;}
                        switch (num) {
                            case 1:
                            case 14:
                                //if only one point is over zero, connect the two edges around it
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row]) / (Math.abs(zValsPos[i][row]) + Math.abs(zValsPos[i + 1][row]))) * widthMult;
                                temp[0][val[0]++] = height - row * heightMult;

                                temp[0][val[0]++] = i * widthMult;
                                // Example: zValsPos[i][row] = 1 and zValsPos[i][row + 1] = -4 put
                                // the crossing at row + 0.2, drawn at height - (row + 0.2) *
                                // heightMult.
                                temp[0][val[0]++] = height - (float) (row + Math.abs(zValsPos[i][row]) / (Math.abs(zValsPos[i][row]) + Math.abs(zValsPos[i][row + 1]))) * heightMult;
                                break;
                            case 2:
                            case 13:
                                // Case 2 or 13: only (i + 1, row) differs, so the segment joins
                                // the lower edge and the right edge.
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row]) / (Math.abs(zValsPos[i][row]) + Math.abs(zValsPos[i + 1][row]))) * widthMult;
                                temp[0][val[0]++] = height - row * heightMult;

                                temp[0][val[0]++] = (i + 1) * widthMult;
                                temp[0][val[0]++] = height - (float) (row + Math.abs(zValsPos[i + 1][row]) / (Math.abs(zValsPos[i + 1][row]) + Math.abs(zValsPos[i + 1][row + 1]))) * heightMult;
                                break;
                            case 3:
                            case 12:
                                //a line going from one side to the other
                                temp[0][val[0]++] = i * widthMult;
                                // The left crossing uses the two left corners and the right
                                // crossing below uses the two right corners, so the line can slope
                                // when the two sides cross at different heights.
                                temp[0][val[0]++] = height - (float) (row + Math.abs(zValsPos[i][row]) / (Math.abs(zValsPos[i][row]) + Math.abs(zValsPos[i][row + 1]))) * heightMult;

                                temp[0][val[0]++] = (i + 1) * widthMult;
                                temp[0][val[0]++] = height - (float) (row + Math.abs(zValsPos[i + 1][row]) / (Math.abs(zValsPos[i + 1][row]) + Math.abs(zValsPos[i + 1][row + 1]))) * heightMult;
                                break;
                            case 4:
                            case 11:
                                // Case 4 or 11: only (i + 1, row + 1) differs, so the segment
                                // joins the upper edge at row + 1 and the right edge.
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row + 1]) / (Math.abs(zValsPos[i][row + 1]) + Math.abs(zValsPos[i + 1][row + 1]))) * widthMult;
                                temp[0][val[0]++] = height - (row + 1) * heightMult;

                                temp[0][val[0]++] = (i + 1) * widthMult;
                                temp[0][val[0]++] = height - (float) (row + Math.abs(zValsPos[i + 1][row]) / (Math.abs(zValsPos[i + 1][row]) + Math.abs(zValsPos[i + 1][row + 1]))) * heightMult;
                                break;
                            case 5:
                            case 10: {
                                //this is the ambiguous case. We'll put a line in there corresponding
                                //to the average value
                                double sum = zValsPos[i + 1][row] + zValsPos[i][row] + zValsPos[i + 1][row + 1] + zValsPos[i][row + 1];
                                // Example: 1 at (i, row), -3 at (i + 1, row), 1 at (i + 1, row +
                                // 1) and -3 at (i, row + 1) give num 5 and sum -4. The else branch
                                // therefore cuts off the two positive corners separately. A sum of
                                // exactly zero also counts as not positive.
                                if ((sum > 0 && num == 5) || (sum <= 0 && num == 10)) {
                                    temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row]) / (Math.abs(zValsPos[i][row]) + Math.abs(zValsPos[i + 1][row]))) * widthMult;
                                    temp[0][val[0]++] = height - row * heightMult;

                                    temp[0][val[0]++] = (i + 1) * widthMult;
                                    temp[0][val[0]++] = height - (float) (row + Math.abs(zValsPos[i + 1][row]) / (Math.abs(zValsPos[i + 1][row]) + Math.abs(zValsPos[i + 1][row + 1]))) * heightMult;

                                    temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row + 1]) / (Math.abs(zValsPos[i][row + 1]) + Math.abs(zValsPos[i + 1][row + 1]))) * widthMult;
                                    temp[0][val[0]++] = height - (row + 1) * heightMult;

                                    temp[0][val[0]++] = i * widthMult;
                                    temp[0][val[0]++] = height - (float) (row + Math.abs(zValsPos[i][row]) / (Math.abs(zValsPos[i][row]) + Math.abs(zValsPos[i][row + 1]))) * heightMult;
                                } else {
                                    temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row]) / (Math.abs(zValsPos[i][row]) + Math.abs(zValsPos[i + 1][row]))) * widthMult;
                                    temp[0][val[0]++] = height - row * heightMult;

                                    temp[0][val[0]++] = i * widthMult;
                                    temp[0][val[0]++] = height - (float) (row + Math.abs(zValsPos[i][row]) / (Math.abs(zValsPos[i][row]) + Math.abs(zValsPos[i][row + 1]))) * heightMult;

                                    temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row + 1]) / (Math.abs(zValsPos[i][row + 1]) + Math.abs(zValsPos[i + 1][row + 1]))) * widthMult;
                                    temp[0][val[0]++] = height - (row + 1) * heightMult;

                                    temp[0][val[0]++] = (i + 1) * widthMult;
                                    temp[0][val[0]++] = height - (float) (row + Math.abs(zValsPos[i + 1][row]) / (Math.abs(zValsPos[i + 1][row]) + Math.abs(zValsPos[i + 1][row + 1]))) * heightMult;
                                }
                                break;
                            }
                            case 6:
                            case 9:
                                //a line going from bottom to top
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row]) / (Math.abs(zValsPos[i][row]) + Math.abs(zValsPos[i + 1][row]))) * widthMult;
                                temp[0][val[0]++] = height - row * heightMult;

                                // Case 6 or 9: the right pair of corners differs from the left
                                // pair, so the upper-edge point is interpolated between (i, row +
                                // 1) and (i + 1, row + 1).
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row + 1]) / (Math.abs(zValsPos[i][row + 1]) + Math.abs(zValsPos[i + 1][row + 1]))) * widthMult;
                                temp[0][val[0]++] = height - (row + 1) * heightMult;
                                break;
                            case 7:
                            case 8:
                                //the line extends from the top edge to the left edge
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsPos[i][row + 1]) / (Math.abs(zValsPos[i][row + 1]) + Math.abs(zValsPos[i + 1][row + 1]))) * widthMult;
                                // Case 7 or 8: the upper-left corner differs, so the first point
                                // lies on the top line and the second on the left side.
                                temp[0][val[0]++] = height - (row + 1) * heightMult;

                                temp[0][val[0]++] = i * widthMult;
                                temp[0][val[0]++] = height - (float) (row + Math.abs(zValsPos[i][row]) / (Math.abs(zValsPos[i][row]) + Math.abs(zValsPos[i][row + 1]))) * heightMult;
                                break;
                            default:
                                break;
                        }
                    }
                }
                //add more space if we are near the end of the array
                if (temp[0].length - val[0] < sizex * 10) {
                    // After each pass this keeps at least sizex * 10 free floats, by adding sizex
                    // * 10 to the length and copying the val[0] floats already used. Example:
                    // sizex = 100, a length of 4000 and 3200 used leave 800 free, which is under
                    // 1000, so the array grows to 5000.
                    float[] resize = new float[temp[0].length + sizex * 10];
                    System.arraycopy(temp[0], 0, resize, 0, val[0]);
                    // The larger buffer is stored back into temp[0], the slot the merge below
                    // reads.
                    temp[0] = resize;
                }
                // The negative-r pass runs only when rNegative was requested and all three Neg
                // arrays exist. They stay null when rNegative is false or the calculation
                // failed.
                if (!rNegative || zValsNeg == null || zValsTheta360Neg == null | zValsTheta0Neg == null) {continue;}
                //check for negative r values as well
                if (y1 < 0 && y2 >= 0) {
                    // Same frac as this row's positive pass, because y1 and y2 have not changed.
                    // The negative sub-rows therefore line up with the positive ones.
                    float frac = (float) (-y1 / (-y1 + y2));
                    float y = row + frac;
                    for (int i = 0; i < sizex; i++) {
                        int num = 0;
                        // The negative pass uses zValsNeg in place of zValsPos, and
                        // zValsTheta360Neg and zValsTheta0Neg at the split. It keeps the same
                        // corner bits and cases and appends after this row's positive segments.
                        if (zValsNeg[i][row] > 0) {num += 1;}
                        if (zValsNeg[i + 1][row] > 0) {num += 2;}
                        if (zValsTheta360Neg[i + 1] > 0) {num += 4;}
                        if (zValsTheta360Neg[i] > 0) {num += 8;}
                        switch (num) {
                            case 1:
                            case 14:
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]))) * widthMult;
                                temp[0][val[0]++] = height - row * heightMult;

                                temp[0][val[0]++] = i * widthMult;
                                // Example: frac = 0.5 with zValsNeg[i][row] = 3 and
                                // zValsTheta360Neg[i] = -1 gives a left crossing at row + 0.375.
                                temp[0][val[0]++] = height - (float) (row + frac * (Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsTheta360Neg[i])))) * heightMult;
                                break;
                            case 2:
                            case 13:
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]))) * widthMult;
                                temp[0][val[0]++] = height - row * heightMult;

                                temp[0][val[0]++] = (i + 1) * widthMult;
                                temp[0][val[0]++] = height - (float) (row + frac * (Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsTheta360Neg[i + 1])))) * heightMult;
                                break;
                            case 3:
                            case 12:
                                temp[0][val[0]++] = i * widthMult;
                                temp[0][val[0]++] = height - (float) (row + frac * (Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsTheta360Neg[i])))) * heightMult;

                                temp[0][val[0]++] = (i + 1) * widthMult;
                                temp[0][val[0]++] = height - (float) (row + frac * (Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsTheta360Neg[i + 1])))) * heightMult;
                                break;
                            case 4:
                            case 11:
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * widthMult;
                                temp[0][val[0]++] = height - y * heightMult;

                                temp[0][val[0]++] = (i + 1) * widthMult;
                                temp[0][val[0]++] = height - (float) (row + frac * (Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsTheta360Neg[i + 1])))) * heightMult;
                                break;
                            case 5:
                            case 10: {
                                //the ambiguous case, decided by the average value
                                double sum = zValsNeg[i + 1][row] + zValsNeg[i][row] + zValsTheta360Neg[i + 1] + zValsTheta360Neg[i];
                                // Example: 1 at (i + 1, row), -2 at (i, row), -2 at the upper
                                // right and 1 at the upper left give num 10 and sum -2. The first
                                // branch therefore cuts off the two positive corners.
                                if ((sum > 0 && num == 5) || (sum <= 0 && num == 10)) {
                                    temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]))) * widthMult;
                                    temp[0][val[0]++] = height - row * heightMult;

                                    temp[0][val[0]++] = (i + 1) * widthMult;
                                    temp[0][val[0]++] = height - (float) (row + frac * (Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsTheta360Neg[i + 1])))) * heightMult;

                                    temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * widthMult;
                                    temp[0][val[0]++] = height - y * heightMult;

                                    temp[0][val[0]++] = i * widthMult;
                                    temp[0][val[0]++] = height - (float) (row + frac * (Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsTheta360Neg[i])))) * heightMult;
                                } else {
                                    temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]))) * widthMult;
                                    temp[0][val[0]++] = height - row * heightMult;

                                    temp[0][val[0]++] = i * widthMult;
                                    temp[0][val[0]++] = height - (float) (row + frac * (Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsTheta360Neg[i])))) * heightMult;

                                    temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * widthMult;
                                    temp[0][val[0]++] = height - y * heightMult;

                                    temp[0][val[0]++] = (i + 1) * widthMult;
                                    temp[0][val[0]++] = height - (float) (row + frac * (Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsTheta360Neg[i + 1])))) * heightMult;
                                }
                                break;
                            }
                            case 6:
                            case 9:
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]))) * widthMult;
                                temp[0][val[0]++] = height - row * heightMult;

                                temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * widthMult;
                                temp[0][val[0]++] = height - y * heightMult;
                                break;
                            case 7:
                            case 8:
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * widthMult;
                                temp[0][val[0]++] = height - y * heightMult;

                                temp[0][val[0]++] = i * widthMult;
                                temp[0][val[0]++] = height - (float) (row + frac * (Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsTheta360Neg[i])))) * heightMult;
                                break;
                            default:
                                break;
                        }
                    }
                    // The upper sub-row of the negative pass. Its lower corners come from
                    // zValsTheta0Neg and its upper corners from zValsNeg at row + 1, with fracRest
                    // as its height.
                    float fracRest = 1.0F - frac;
                    for (int i = 0; i < sizex; i++) {
                        int num = 0;
                        // The same bits as the positive upper sub-row: 1 and 2 from zValsTheta0Neg
                        // at i and i + 1, and 4 and 8 from zValsNeg at row + 1.
                        if (zValsTheta0Neg[i] > 0) {num += 1;}
                        if (zValsTheta0Neg[i + 1] > 0) {num += 2;}
                        if (zValsNeg[i + 1][row + 1] > 0) {num += 4;}
                        if (zValsNeg[i][row + 1] > 0) {num += 8;}
                        switch (num) {
                            case 1:
                            case 14:
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsTheta0Neg[i + 1]))) * widthMult;
                                temp[0][val[0]++] = height - y * heightMult;

                                temp[0][val[0]++] = i * widthMult;
                                // Example: frac = 0.5 with zValsTheta0Neg[i] = -1 and
                                // zValsNeg[i][row + 1] = 1 put the left crossing at y + 0.25,
                                // which is row + 0.75.
                                temp[0][val[0]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsNeg[i][row + 1])))) * heightMult;
                                break;
                            case 2:
                            case 13:
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsTheta0Neg[i + 1]))) * widthMult;
                                temp[0][val[0]++] = height - y * heightMult;

                                temp[0][val[0]++] = (i + 1) * widthMult;
                                temp[0][val[0]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0Neg[i + 1]) / (Math.abs(zValsTheta0Neg[i + 1]) + Math.abs(zValsNeg[i + 1][row + 1])))) * heightMult;
                                break;
                            case 3:
                            case 12:
                                temp[0][val[0]++] = i * widthMult;
                                temp[0][val[0]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsNeg[i][row + 1])))) * heightMult;

                                temp[0][val[0]++] = (i + 1) * widthMult;
                                temp[0][val[0]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0Neg[i + 1]) / (Math.abs(zValsTheta0Neg[i + 1]) + Math.abs(zValsNeg[i + 1][row + 1])))) * heightMult;
                                break;
                            case 4:
                            case 11:
                                // Case 4 or 11: the upper-right corner differs. The first point is
                                // on the top line at row + 1, and the second is on the right side,
                                // measured up from y.
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * widthMult;
                                temp[0][val[0]++] = height - (row + 1) * heightMult;

                                temp[0][val[0]++] = (i + 1) * widthMult;
                                temp[0][val[0]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0Neg[i + 1]) / (Math.abs(zValsTheta0Neg[i + 1]) + Math.abs(zValsNeg[i + 1][row + 1])))) * heightMult;
                                break;
                            case 5:
                            case 10: {
                                //the ambiguous case, decided by the average value
                                double sum = zValsTheta0Neg[i + 1] + zValsTheta0Neg[i] + zValsNeg[i + 1][row + 1] + zValsNeg[i][row + 1];
                                // Decided on the four corners of the negative upper sub-row, with
                                // the same branch meaning as in the other passes.
                                if ((sum > 0 && num == 5) || (sum <= 0 && num == 10)) {
                                    temp[0][val[0]++] = (float) (i + Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsTheta0Neg[i + 1]))) * widthMult;
                                    temp[0][val[0]++] = height - y * heightMult;

                                    temp[0][val[0]++] = (i + 1) * widthMult;
                                    temp[0][val[0]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0Neg[i + 1]) / (Math.abs(zValsTheta0Neg[i + 1]) + Math.abs(zValsNeg[i + 1][row + 1])))) * heightMult;

                                    temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * widthMult;
                                    temp[0][val[0]++] = height - (row + 1) * heightMult;

                                    temp[0][val[0]++] = i * widthMult;
                                    temp[0][val[0]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsNeg[i][row + 1])))) * heightMult;
                                } else {
                                    temp[0][val[0]++] = (float) (i + Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsTheta0Neg[i + 1]))) * widthMult;
                                    temp[0][val[0]++] = height - y * heightMult;

                                    temp[0][val[0]++] = i * widthMult;
                                    temp[0][val[0]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsNeg[i][row + 1])))) * heightMult;

                                    temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * widthMult;
                                    temp[0][val[0]++] = height - (row + 1) * heightMult;

                                    temp[0][val[0]++] = (i + 1) * widthMult;
                                    temp[0][val[0]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0Neg[i + 1]) / (Math.abs(zValsTheta0Neg[i + 1]) + Math.abs(zValsNeg[i + 1][row + 1])))) * heightMult;
                                }
                                break;
                            }
                            case 6:
                            case 9:
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsTheta0Neg[i + 1]))) * widthMult;
                                temp[0][val[0]++] = height - y * heightMult;

                                temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * widthMult;
                                temp[0][val[0]++] = height - (row + 1) * heightMult;
                                break;
                            case 7:
                            case 8:
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * widthMult;
                                temp[0][val[0]++] = height - (row + 1) * heightMult;

                                temp[0][val[0]++] = i * widthMult;
                                temp[0][val[0]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsNeg[i][row + 1])))) * heightMult;
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    // A regular row in the negative pass, the same as the positive regular row but
                    // reading zValsNeg.
                    for (int i = 0; i < sizex; i++) {
                        int num = 0;
                        // Bits 1, 2, 4 and 8 take (i, row), (i + 1, row), (i + 1, row + 1) and (i,
                        // row + 1) from zValsNeg.
                        if (zValsNeg[i][row] > 0) {num += 1;}
                        if (zValsNeg[i + 1][row] > 0) {num += 2;}
                        if (zValsNeg[i + 1][row + 1] > 0) {num += 4;}
                        if (zValsNeg[i][row + 1] > 0) {num += 8;}
                        switch (num) {
                            case 1:
                            case 14:
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]))) * widthMult;
                                temp[0][val[0]++] = height - row * heightMult;

                                temp[0][val[0]++] = i * widthMult;
                                // Example: zValsNeg[i][row] = -3 and zValsNeg[i][row + 1] = 1 put
                                // the crossing at row + 0.75.
                                temp[0][val[0]++] = height - (float) (row + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i][row + 1]))) * heightMult;
                                break;
                            case 2:
                            case 13:
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]))) * widthMult;
                                temp[0][val[0]++] = height - row * heightMult;

                                temp[0][val[0]++] = (i + 1) * widthMult;
                                temp[0][val[0]++] = height - (float) (row + Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsNeg[i + 1][row + 1]))) * heightMult;
                                break;
                            case 3:
                            case 12:
                                temp[0][val[0]++] = i * widthMult;
                                temp[0][val[0]++] = height - (float) (row + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i][row + 1]))) * heightMult;

                                temp[0][val[0]++] = (i + 1) * widthMult;
                                temp[0][val[0]++] = height - (float) (row + Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsNeg[i + 1][row + 1]))) * heightMult;
                                break;
                            case 4:
                            case 11:
                                // Case 4 or 11 in the negative regular row: the segment joins the
                                // upper edge, interpolated between the two row + 1 corners, and
                                // the right edge.
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * widthMult;
                                temp[0][val[0]++] = height - (row + 1) * heightMult;

                                temp[0][val[0]++] = (i + 1) * widthMult;
                                temp[0][val[0]++] = height - (float) (row + Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsNeg[i + 1][row + 1]))) * heightMult;
                                break;
                            case 5:
                            case 10: {
                                //the ambiguous case, decided by the average value
                                double sum = zValsNeg[i + 1][row] + zValsNeg[i][row] + zValsNeg[i + 1][row + 1] + zValsNeg[i][row + 1];
                                // Example: 2 at (i + 1, row), -1 at (i, row), -1 at (i + 1, row +
                                // 1) and 2 at (i, row + 1) give num 10 and sum 2, which takes the
                                // else branch.
                                if ((sum > 0 && num == 5) || (sum <= 0 && num == 10)) {
                                    temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]))) * widthMult;
                                    temp[0][val[0]++] = height - row * heightMult;

                                    temp[0][val[0]++] = (i + 1) * widthMult;
                                    temp[0][val[0]++] = height - (float) (row + Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsNeg[i + 1][row + 1]))) * heightMult;

                                    temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * widthMult;
                                    temp[0][val[0]++] = height - (row + 1) * heightMult;

                                    temp[0][val[0]++] = i * widthMult;
                                    temp[0][val[0]++] = height - (float) (row + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i][row + 1]))) * heightMult;
                                } else {
                                    temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]))) * widthMult;
                                    temp[0][val[0]++] = height - row * heightMult;

                                    temp[0][val[0]++] = i * widthMult;
                                    temp[0][val[0]++] = height - (float) (row + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i][row + 1]))) * heightMult;

                                    temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * widthMult;
                                    temp[0][val[0]++] = height - (row + 1) * heightMult;

                                    temp[0][val[0]++] = (i + 1) * widthMult;
                                    temp[0][val[0]++] = height - (float) (row + Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsNeg[i + 1][row + 1]))) * heightMult;
                                }
                                break;
                            }
                            case 6:
                            case 9:
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]))) * widthMult;
                                temp[0][val[0]++] = height - row * heightMult;

                                temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * widthMult;
                                temp[0][val[0]++] = height - (row + 1) * heightMult;
                                break;
                            case 7:
                            case 8:
                                temp[0][val[0]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * widthMult;
                                temp[0][val[0]++] = height - (row + 1) * heightMult;

                                temp[0][val[0]++] = i * widthMult;
                                temp[0][val[0]++] = height - (float) (row + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i][row + 1]))) * heightMult;
                                break;
                            default:
                                break;
                        }
                    }
                }
                //add more space if we are near the end of the array
                if (temp[0].length - val[0] < sizex * 10) {
                    // A second growth check after the negative pass, so the next row starts with
                    // at least sizex * 10 free floats.
                    float[] resize = new float[temp[0].length + sizex * 10];
                    System.arraycopy(temp[0], 0, resize, 0, val[0]);
                    temp[0] = resize;
                }
            }
        }


        //now we have to combine the values from all the arrays into a single 1-d array
        int totalLength = 0;
        // The result is sized to the floats actually written, so the unused tail of each temp slot
        // is dropped. With one core only val[0] is non-zero, because val has a single slot.
        for (int i =0; i<val.length; i++) {
            totalLength += val[i];
        }
        result = new float[totalLength];

        int start = 0;
        for (int i =0; i<val.length; i++) {
            // Slots are copied in worker order. With several workers, the segments come out
            // grouped by worker and in the order each worker claimed its rows, not in row order.
            System.arraycopy(temp[i],0, result, start, val[i]);
            start += val[i];
        }

        // The length is a multiple of four, because every branch writes whole segments of four
        // floats. It is empty when sizex or sizey is 0 or no cell changes sign.
        return result;
    }



    /**
     * A worker that traces rows claimed through the outer instance's getRowNumber. As an inner
     * class it reads the outer rNegative, and every other input comes through the constructor. It
     * writes only temp[thread] and val[thread].
     */
    public class MarchingSquareRunnable implements Runnable {
        /**
         * These are the same arrays drawCoords computed, shared by all workers and only read here.
         * The three Neg arrays are null when the negative pass is off or its calculation failed.
         */
        double[][] zVals;
        double[] zValsTheta0;
        double[] zValsTheta360;
        double[][] zValsNeg;
        double[] zValsTheta0Neg;
        double[] zValsTheta360Neg;
        /**
         * Pixel factors per grid unit, equal to widthMult and heightMult in drawCoords.
         */
        float sizexMult;
        float sizeyMult;
        int sizex;
        int sizey;
        /**
         * The slot index in temp and val, from 0 to one less than the number of workers.
         */
        int thread;
        int height;
        /**
         * y1 is rmin and deltaY is the r height of one row, so row k spans y1 + k * deltaY to y1 +
         * (k + 1) * deltaY. These match y1 and y2 in the single-core loop.
         */
        double y1;
        double deltaY;
        /**
         * The array of per-worker buffers. The worker replaces temp[thread] when it grows it, so
         * the outer method must read temp[thread] only after join.
         */
        float[][] temp;
        /**
         * val[thread] is this worker's used length; it must be reset and grown only by this
         * worker.
         */
        int[] val; //keeps track of how many variables we have used


        /**
         * Only stores the references it is given, without copying any array. Later changes to
         * those arrays would be seen by the worker.
         */
        public MarchingSquareRunnable(double[][] zValsIn, double[] zValsTheta0In, double[] zValsTheta360In,  double[][] zValsNegIn, double[] zValsTheta0NegIn, double[] zValsTheta360NegIn, float[][] tempIn, float sizexMultIn, float sizeyMultIn, int sizexIn, int sizeyIn, int[] valIn, int threadIn, int heightIn, double y1In, double deltaYIn) {
            zVals = zValsIn;
            zValsTheta0 = zValsTheta0In;
            zValsTheta360 = zValsTheta360In;
            zValsNeg = zValsNegIn;
            zValsTheta0Neg = zValsTheta0NegIn;
            zValsTheta360Neg = zValsTheta360NegIn;
            temp = tempIn;
            sizexMult = sizexMultIn;
            sizeyMult = sizeyMultIn;
            sizex = sizexIn;
            sizey = sizeyIn;
            val = valIn;
            thread = threadIn;
            height = heightIn;
            y1 = y1In;
            deltaY = deltaYIn;

        }

        /**
         * Does the work of the single-core branch of drawCoords for the rows this worker claims
         * through getRowNumber, writing into its own slot of temp and val. A row that contains
         * r = 0 is split at the zero radius, as there.
         */
        @Override
        public void run() {
            // Starts the slot empty, so the merge ignores whatever the buffer holds past
            // val[thread].
            val[thread] = 0; //start index at zero

            int row;
            // getRowNumber hands out each row once across all workers, and a worker stops at the
            // first number at or past sizey. Example: with sizey = 10, the workers together draw 0
            // to 9, and each worker's final call returns 10 or more, ending its loop.
            while ((row = getRowNumber()) < sizey) {
                // Recomputed from the row index alone, so the split test does not depend on which
                // rows this worker traced before.
                double yLow = y1 + row * deltaY;
                double yHigh = y1 + (row + 1) * deltaY;
                // The zero radius falls inside this row only when yLow < 0 <= yHigh. A row whose
                // top edge is exactly 0 is still split, with frac = 1, so the upper part has no
                // height. A row starting exactly at 0 is treated as a regular row. Example: y1 =
                // -2, deltaY = 1, row 1 gives yLow = -1 and yHigh = 0, so frac = 1.
                if (yLow < 0 && yHigh >= 0) {//the zero radius lies inside this row, so we split it in two parts:
                    //one from the row start to the zero radius, one from the zero radius to the row end
                    float frac = (float) (-yLow / (-yLow + yHigh));
                    // Example: yLow = -0.25 and yHigh = 0.75 give frac = 0.25 and y = row + 0.25,
                    // so the lower sub-row is a quarter of the row tall.
                    float y = row + frac;
                    //first for values between the row start and the zero radius
                    for (int i = 0; i < sizex; i++) {
                        //handle all the different possibilities
                        int num = 0;
                        // The same corner bits as the single-core lower sub-row: the lower corners
                        // come from zVals at row, and the upper corners from zValsTheta360.
                        if (zVals[i][row] > 0) {num += 1;}
                        if (zVals[i + 1][row] > 0) {num += 2;}
                        if (zValsTheta360[i + 1] > 0) {num += 4;}
                        if (zValsTheta360[i] > 0) {num += 8;}
                        switch (num) {
                            case 1:
                            case 14:
                                //if only one point is over zero, connect the two edges around it
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i + 1][row]))) * sizexMult;
                                // Lower-edge points sit at height - row * sizeyMult. Example:
                                // corners 4 and -4 put the crossing at i + 0.5, drawn at (i + 0.5)
                                // * sizexMult.
                                temp[thread][val[thread]++] = height - row * sizeyMult;

                                temp[thread][val[thread]++] = i * sizexMult;
                                // Example: frac = 0.25 with corners 1 and -1 gives row + 0.125.
                                temp[thread][val[thread]++] = height - (float) (row + frac * (Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zValsTheta360[i])))) * sizeyMult;
                                break;
                            case 2:
                            case 13:
                                //if only one point is over zero, connect the two edges around it
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i + 1][row]))) * sizexMult;
                                temp[thread][val[thread]++] = height - row * sizeyMult;

                                temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                // The right-edge crossing reads the two right-hand corners,
                                // zVals[i + 1][row] and zValsTheta360[i + 1], and is scaled by
                                // frac like the left one.
                                temp[thread][val[thread]++] = height - (float) (row + frac * (Math.abs(zVals[i + 1][row]) / (Math.abs(zVals[i + 1][row]) + Math.abs(zValsTheta360[i + 1])))) * sizeyMult;
                                break;
                            case 3:
                            case 12:
                                //a line going from one side to the other
                                temp[thread][val[thread]++] = i * sizexMult;
                                // Both side crossings lie inside the lower sub-row, between row
                                // and row + frac.
                                temp[thread][val[thread]++] = height - (float) (row + frac * (Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zValsTheta360[i])))) * sizeyMult;

                                temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (row + frac * (Math.abs(zVals[i + 1][row]) / (Math.abs(zVals[i + 1][row]) + Math.abs(zValsTheta360[i + 1])))) * sizeyMult;
                                break;
                            case 4:
                            case 11:
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]))) * sizexMult;
                                // The upper side of the lower sub-row is the split line at grid
                                // height y.
                                temp[thread][val[thread]++] = height - y * sizeyMult;

                                temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (row + frac * (Math.abs(zVals[i + 1][row]) / (Math.abs(zVals[i + 1][row]) + Math.abs(zValsTheta360[i + 1])))) * sizeyMult;
                                break;
                            case 5:
                            case 10: {
                                //this is the ambiguous case. We'll put a line in there corresponding
                                //to the average value
                                double sum = zVals[i][row] + zVals[i + 1][row] + zValsTheta360[i + 1] + zValsTheta360[i];
                                // The condition matches num 5 with a positive sum or num 10 with a
                                // non-positive sum. Both cut off the lower-right and upper-left
                                // corners; a sum of exactly zero counts as not positive.
                                if ((sum > 0 && num == 5) || (sum <= 0 && num == 10)) {
                                    temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i + 1][row]))) * sizexMult;
                                    temp[thread][val[thread]++] = height - row * sizeyMult;

                                    temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                    temp[thread][val[thread]++] = height - (float) (row + frac * (Math.abs(zVals[i + 1][row]) / (Math.abs(zVals[i + 1][row]) + Math.abs(zValsTheta360[i + 1])))) * sizeyMult;

                                    temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]))) * sizexMult;
                                    temp[thread][val[thread]++] = height - y * sizeyMult;

                                    temp[thread][val[thread]++] = i * sizexMult;
                                    temp[thread][val[thread]++] = height - (float) (row + frac * (Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zValsTheta360[i])))) * sizeyMult;
                                } else {
                                    temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i + 1][row]))) * sizexMult;
                                    temp[thread][val[thread]++] = height - row * sizeyMult;

                                    temp[thread][val[thread]++] = i * sizexMult;
                                    temp[thread][val[thread]++] = height - (float) (row + frac * (Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zValsTheta360[i])))) * sizeyMult;

                                    temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]))) * sizexMult;
                                    temp[thread][val[thread]++] = height - y * sizeyMult;

                                    temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                    temp[thread][val[thread]++] = height - (float) (row + frac * (Math.abs(zVals[i + 1][row]) / (Math.abs(zVals[i + 1][row]) + Math.abs(zValsTheta360[i + 1])))) * sizeyMult;
                                }
                                break;
                            }
                            case 6:
                            case 9:
                                //a line going from bottom to top
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i + 1][row]))) * sizexMult;
                                // Cases 6 and 9 run from the lower edge to the split line at y,
                                // because the lower sub-row ends there.
                                temp[thread][val[thread]++] = height - row * sizeyMult;

                                temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]))) * sizexMult;
                                temp[thread][val[thread]++] = height - y * sizeyMult;
                                break;
                            case 7:
                            case 8:
                                //the line extends from the top edge to the left edge
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]))) * sizexMult;
                                // Case 7 or 8: only the upper-left corner differs, so the segment
                                // joins the split line and the left side.
                                temp[thread][val[thread]++] = height - y * sizeyMult;

                                temp[thread][val[thread]++] = i * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (row + frac * (Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zValsTheta360[i])))) * sizeyMult;
                                break;
                            default:
                                break;
                        }
                    }
                    //then for values between the zero radius and the row end
                    float fracRest = 1.0F - frac;
                    // Example for the upper sub-row: frac = 0.25 with 2 at zValsTheta0[i] and -6
                    // at zVals[i][row + 1] give a left crossing at y + 0.75 * 0.25, which is row +
                    // 0.4375.
                    for (int i = 0; i < sizex; i++) {
                        int num = 0;
                        // The lower corners come from zValsTheta0 at i and i + 1, and the upper
                        // corners from zVals at row + 1.
                        if (zValsTheta0[i] > 0) {num += 1;}
                        if (zValsTheta0[i + 1] > 0) {num += 2;}
                        if (zVals[i + 1][row + 1] > 0) {num += 4;}
                        if (zVals[i][row + 1] > 0) {num += 8;}
                        switch (num) {
                            case 1:
                            case 14:
                                // The lower-edge crossing lies on the split line, interpolated
                                // between the two zValsTheta0 values.
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1]))) * sizexMult;
                                temp[thread][val[thread]++] = height - y * sizeyMult;

                                temp[thread][val[thread]++] = i * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][row + 1])))) * sizeyMult;
                                break;
                            case 2:
                            case 13:
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1]))) * sizexMult;
                                temp[thread][val[thread]++] = height - y * sizeyMult;

                                temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                // The right side runs from zValsTheta0[i + 1] at y up to zVals[i +
                                // 1][row + 1] at row + 1.
                                temp[thread][val[thread]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zVals[i + 1][row + 1])))) * sizeyMult;
                                break;
                            case 3:
                            case 12:
                                temp[thread][val[thread]++] = i * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][row + 1])))) * sizeyMult;

                                temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zVals[i + 1][row + 1])))) * sizeyMult;
                                break;
                            case 4:
                            case 11:
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]))) * sizexMult;
                                // The upper side of the upper sub-row is the row's top line, row +
                                // 1.
                                temp[thread][val[thread]++] = height - (row + 1) * sizeyMult;

                                temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zVals[i + 1][row + 1])))) * sizeyMult;
                                break;
                            case 5:
                            case 10: {
                                //the ambiguous case, decided by the average value
                                double sum = zValsTheta0[i + 1] + zValsTheta0[i] + zVals[i + 1][row + 1] + zVals[i][row + 1];
                                // The same branch rule, applied to the four corners of the upper
                                // sub-row.
                                if ((sum > 0 && num == 5) || (sum <= 0 && num == 10)) {
                                    temp[thread][val[thread]++] = (float) (i + Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1]))) * sizexMult;
                                    temp[thread][val[thread]++] = height - y * sizeyMult;

                                    temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                    temp[thread][val[thread]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zVals[i + 1][row + 1])))) * sizeyMult;

                                    temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]))) * sizexMult;
                                    temp[thread][val[thread]++] = height - (row + 1) * sizeyMult;

                                    temp[thread][val[thread]++] = i * sizexMult;
                                    temp[thread][val[thread]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][row + 1])))) * sizeyMult;
                                } else {
                                    temp[thread][val[thread]++] = (float) (i + Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1]))) * sizexMult;
                                    temp[thread][val[thread]++] = height - y * sizeyMult;

                                    temp[thread][val[thread]++] = i * sizexMult;
                                    temp[thread][val[thread]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][row + 1])))) * sizeyMult;

                                    temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]))) * sizexMult;
                                    temp[thread][val[thread]++] = height - (row + 1) * sizeyMult;

                                    temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                    temp[thread][val[thread]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0[i + 1]) / (Math.abs(zValsTheta0[i + 1]) + Math.abs(zVals[i + 1][row + 1])))) * sizeyMult;
                                }
                                break;
                            }
                            case 6:
                            case 9:
                                // Cases 6 and 9 run from the split line at y to the top line at
                                // row + 1.
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zValsTheta0[i + 1]))) * sizexMult;
                                temp[thread][val[thread]++] = height - y * sizeyMult;

                                temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]))) * sizexMult;
                                temp[thread][val[thread]++] = height - (row + 1) * sizeyMult;
                                break;
                            case 7:
                            case 8:
                                // Case 7 or 8: the segment joins the top line and the left side of
                                // the upper sub-row.
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]))) * sizexMult;
                                temp[thread][val[thread]++] = height - (row + 1) * sizeyMult;

                                temp[thread][val[thread]++] = i * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0[i]) / (Math.abs(zValsTheta0[i]) + Math.abs(zVals[i][row + 1])))) * sizeyMult;
                                break;
                            default:
                                break;
                        }
                    }
                }
                else {//the zero radius is not in this row, so it is a regular row
                    // Regular row: all four corners come from zVals, and edge fractions span a
                    // whole row.
                    for (int i = 0; i < sizex; i++) {
                        //handle all the different possibilities
                        int num = 0;
                        // Example: only (i + 1, row) and (i + 1, row + 1) above zero give 2 + 4 =
                        // 6, a line from the lower edge to the upper edge.
                        if (zVals[i][row] > 0) {num += 1;}
                        if (zVals[i + 1][row] > 0) {num += 2;}
                        if (zVals[i + 1][row + 1] > 0) {num += 4;}
                        if (zVals[i][row + 1] > 0) {num += 8;}
                        switch (num) {
                            case 1:
                            case 14:
                                //if only one point is over zero, connect the two edges around it
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i + 1][row]))) * sizexMult;
                                // The lower edge of a regular row is the line at row, so its pixel
                                // y needs no interpolation.
                                temp[thread][val[thread]++] = height - row * sizeyMult;

                                temp[thread][val[thread]++] = i * sizexMult;
                                // Example: zVals[i][row] = -2 and zVals[i][row + 1] = 6 put
                                // the crossing at row + 0.25.
                                temp[thread][val[thread]++] = height - (float) (row + Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i][row + 1]))) * sizeyMult;
                                break;
                            case 2:
                            case 13:
                                // Case 2 or 13: only (i + 1, row) differs, so the segment joins
                                // the lower edge and the right edge.
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i + 1][row]))) * sizexMult;
                                temp[thread][val[thread]++] = height - row * sizeyMult;

                                temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                // Example: zVals[i + 1][row] = -1 and zVals[i + 1][row + 1] = 1
                                // give row + 0.5 on the right edge.
                                temp[thread][val[thread]++] = height - (float) (row + Math.abs(zVals[i + 1][row]) / (Math.abs(zVals[i + 1][row]) + Math.abs(zVals[i + 1][row + 1]))) * sizeyMult;
                                break;
                            case 3:
                            case 12:
                                //a line going from one side to the other
                                temp[thread][val[thread]++] = i * sizexMult;
                                // Cases 3 and 12 separate the lower and upper pairs, so the line
                                // goes from the left edge across to the right edge.
                                temp[thread][val[thread]++] = height - (float) (row + Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i][row + 1]))) * sizeyMult;

                                temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (row + Math.abs(zVals[i + 1][row]) / (Math.abs(zVals[i + 1][row]) + Math.abs(zVals[i + 1][row + 1]))) * sizeyMult;
                                break;
                            case 4:
                            case 11:
                                // Case 4 or 11: only (i + 1, row + 1) differs, so the segment
                                // joins the upper edge at row + 1 and the right edge.
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]))) * sizexMult;
                                temp[thread][val[thread]++] = height - (row + 1) * sizeyMult;

                                temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (row + Math.abs(zVals[i + 1][row]) / (Math.abs(zVals[i + 1][row]) + Math.abs(zVals[i + 1][row + 1]))) * sizeyMult;
                                break;
                            case 5:
                            case 10: {
                                //this is the ambiguous case. We'll put a line in there corresponding
                                //to the average value
                                double sum = zVals[i + 1][row] + zVals[i][row] + zVals[i + 1][row + 1] + zVals[i][row + 1];
                                // With every corner in zVals, the sum of the four corners
                                // decides the ambiguous case, as in the split rows.
                                if ((sum > 0 && num == 5) || (sum <= 0 && num == 10)) {
                                    // The first branch: the lower edge to the right edge, then the
                                    // upper edge to the left edge, cutting off corners 2 and 8.
                                    temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i + 1][row]))) * sizexMult;
                                    temp[thread][val[thread]++] = height - row * sizeyMult;

                                    temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                    temp[thread][val[thread]++] = height - (float) (row + Math.abs(zVals[i + 1][row]) / (Math.abs(zVals[i + 1][row]) + Math.abs(zVals[i + 1][row + 1]))) * sizeyMult;

                                    temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]))) * sizexMult;
                                    temp[thread][val[thread]++] = height - (row + 1) * sizeyMult;

                                    temp[thread][val[thread]++] = i * sizexMult;
                                    temp[thread][val[thread]++] = height - (float) (row + Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i][row + 1]))) * sizeyMult;
                                } else {
                                    // The else branch: the lower edge to the left edge, then the
                                    // upper edge to the right edge, cutting off corners 1 and 4.
                                    temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i + 1][row]))) * sizexMult;
                                    temp[thread][val[thread]++] = height - row * sizeyMult;

                                    temp[thread][val[thread]++] = i * sizexMult;
                                    temp[thread][val[thread]++] = height - (float) (row + Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i][row + 1]))) * sizeyMult;

                                    temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]))) * sizexMult;
                                    temp[thread][val[thread]++] = height - (row + 1) * sizeyMult;

                                    temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                    temp[thread][val[thread]++] = height - (float) (row + Math.abs(zVals[i + 1][row]) / (Math.abs(zVals[i + 1][row]) + Math.abs(zVals[i + 1][row + 1]))) * sizeyMult;
                                }
                                break;
                            }
                            case 6:
                            case 9:
                                //a line going from bottom to top
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i + 1][row]))) * sizexMult;
                                // Cases 6 and 9 join the lower edge and the upper edge, both
                                // interpolated horizontally.
                                temp[thread][val[thread]++] = height - row * sizeyMult;

                                temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]))) * sizexMult;
                                temp[thread][val[thread]++] = height - (row + 1) * sizeyMult;
                                break;
                            case 7:
                            case 8:
                                //the line extends from the top edge to the left edge
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zVals[i][row + 1]) / (Math.abs(zVals[i][row + 1]) + Math.abs(zVals[i + 1][row + 1]))) * sizexMult;
                                // Case 7 or 8: the upper-edge point is at row + 1, and the
                                // left-edge point is interpolated between (i, row) and (i, row +
                                // 1).
                                temp[thread][val[thread]++] = height - (row + 1) * sizeyMult;

                                temp[thread][val[thread]++] = i * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (row + Math.abs(zVals[i][row]) / (Math.abs(zVals[i][row]) + Math.abs(zVals[i][row + 1]))) * sizeyMult;
                                break;
                            default:
                                break;
                        }
                    }
                }
                //add more space if we are near the end of the array
                if (temp[thread].length - val[thread] < sizex * 10) {
                    // Keeps at least sizex * 10 free floats after each pass. Example: sizex = 50,
                    // a length of 2000 and 1600 used leave 400, which is under 500, so the buffer
                    // grows to 2500. Only this worker's slot is replaced.
                    float[] resize = new float[temp[thread].length + sizex * 10];
                    System.arraycopy(temp[thread], 0, resize, 0, val[thread]);
                    // Storing the new array in temp[thread] is what the merge in drawCoords reads
                    // after join.
                    temp[thread] = resize;
                }
                // The negative-r pass runs only when rNegative was requested and all three Neg
                // arrays exist. They stay null when rNegative is false or the calculation
                // failed.
                if (!rNegative || zValsNeg == null || zValsTheta360Neg == null | zValsTheta0Neg == null) {continue;}
                //check for negative r values as well
                if (yLow < 0 && yHigh >= 0) {
                    // The negative pass reuses the same yLow, yHigh and frac as the positive pass for
                    // this row, so its sub-rows line up with the positive ones.
                    float frac = (float) (-yLow / (-yLow + yHigh));
                    // y is the split line again, so the negative lower and upper sub-rows meet at
                    // the same grid height as the positive ones.
                    float y = row + frac;
                    for (int i = 0; i < sizex; i++) {
                        int num = 0;
                        // The negative pass reads zValsNeg and zValsTheta360Neg with the same
                        // bits, and appends after this row's positive segments in the same slot.
                        if (zValsNeg[i][row] > 0) {num += 1;}
                        if (zValsNeg[i + 1][row] > 0) {num += 2;}
                        if (zValsTheta360Neg[i + 1] > 0) {num += 4;}
                        if (zValsTheta360Neg[i] > 0) {num += 8;}
                        switch (num) {
                            case 1:
                            case 14:
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]))) * sizexMult;
                                temp[thread][val[thread]++] = height - row * sizeyMult;

                                temp[thread][val[thread]++] = i * sizexMult;
                                // Example: frac = 0.5 with zValsNeg[i][row] = 1 and
                                // zValsTheta360Neg[i] = -3 gives a left crossing at row + 0.125.
                                temp[thread][val[thread]++] = height - (float) (row + frac * (Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsTheta360Neg[i])))) * sizeyMult;
                                break;
                            case 2:
                            case 13:
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]))) * sizexMult;
                                temp[thread][val[thread]++] = height - row * sizeyMult;

                                temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (row + frac * (Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsTheta360Neg[i + 1])))) * sizeyMult;
                                break;
                            case 3:
                            case 12:
                                temp[thread][val[thread]++] = i * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (row + frac * (Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsTheta360Neg[i])))) * sizeyMult;

                                temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (row + frac * (Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsTheta360Neg[i + 1])))) * sizeyMult;
                                break;
                            case 4:
                            case 11:
                                // Case 4 or 11: the point on the split line at y is interpolated
                                // along the upper side, and the other point is on the right side.
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * sizexMult;
                                temp[thread][val[thread]++] = height - y * sizeyMult;

                                temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (row + frac * (Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsTheta360Neg[i + 1])))) * sizeyMult;
                                break;
                            case 5:
                            case 10: {
                                //the ambiguous case, decided by the average value
                                double sum = zValsNeg[i + 1][row] + zValsNeg[i][row] + zValsTheta360Neg[i + 1] + zValsTheta360Neg[i];
                                // The same rule as in every pass: num 5 with a positive sum and
                                // num 10 with a non-positive sum share the first branch.
                                if ((sum > 0 && num == 5) || (sum <= 0 && num == 10)) {
                                    temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]))) * sizexMult;
                                    temp[thread][val[thread]++] = height - row * sizeyMult;

                                    temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                    temp[thread][val[thread]++] = height - (float) (row + frac * (Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsTheta360Neg[i + 1])))) * sizeyMult;

                                    temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * sizexMult;
                                    temp[thread][val[thread]++] = height - y * sizeyMult;

                                    temp[thread][val[thread]++] = i * sizexMult;
                                    temp[thread][val[thread]++] = height - (float) (row + frac * (Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsTheta360Neg[i])))) * sizeyMult;
                                } else {
                                    // The else branch cuts off the lower-left and upper-right
                                    // corners of the negative lower sub-row.
                                    temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]))) * sizexMult;
                                    temp[thread][val[thread]++] = height - row * sizeyMult;

                                    temp[thread][val[thread]++] = i * sizexMult;
                                    temp[thread][val[thread]++] = height - (float) (row + frac * (Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsTheta360Neg[i])))) * sizeyMult;

                                    temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * sizexMult;
                                    temp[thread][val[thread]++] = height - y * sizeyMult;

                                    temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                    temp[thread][val[thread]++] = height - (float) (row + frac * (Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsTheta360Neg[i + 1])))) * sizeyMult;
                                }
                                break;
                            }
                            case 6:
                            case 9:
                                // Cases 6 and 9 run from the lower edge to the split line at y.
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]))) * sizexMult;
                                temp[thread][val[thread]++] = height - row * sizeyMult;

                                temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * sizexMult;
                                temp[thread][val[thread]++] = height - y * sizeyMult;
                                break;
                            case 7:
                            case 8:
                                // Case 7 or 8 joins the split line and the left side, scaled by
                                // frac.
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * sizexMult;
                                temp[thread][val[thread]++] = height - y * sizeyMult;

                                temp[thread][val[thread]++] = i * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (row + frac * (Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsTheta360Neg[i])))) * sizeyMult;
                                break;
                            default:
                                break;
                        }
                    }
                    // fracRest is again the upper sub-row's share. With frac = 1 it is 0, so every
                    // side crossing in this loop lands on y, which is row + 1.
                    float fracRest = 1.0F - frac;
                    for (int i = 0; i < sizex; i++) {
                        int num = 0;
                        // Bits 1 and 2 come from zValsTheta0Neg at i and i + 1, and bits 4 and 8
                        // from zValsNeg at row + 1.
                        if (zValsTheta0Neg[i] > 0) {num += 1;}
                        if (zValsTheta0Neg[i + 1] > 0) {num += 2;}
                        if (zValsNeg[i + 1][row + 1] > 0) {num += 4;}
                        if (zValsNeg[i][row + 1] > 0) {num += 8;}
                        switch (num) {
                            case 1:
                            case 14:
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsTheta0Neg[i + 1]))) * sizexMult;
                                temp[thread][val[thread]++] = height - y * sizeyMult;

                                temp[thread][val[thread]++] = i * sizexMult;
                                // Example: frac = 0.6 (fracRest = 0.4) with zValsTheta0Neg[i] = 3
                                // and zValsNeg[i][row + 1] = -1 gives y + 0.3, which is row + 0.9.
                                temp[thread][val[thread]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsNeg[i][row + 1])))) * sizeyMult;
                                break;
                            case 2:
                            case 13:
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsTheta0Neg[i + 1]))) * sizexMult;
                                temp[thread][val[thread]++] = height - y * sizeyMult;

                                temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0Neg[i + 1]) / (Math.abs(zValsTheta0Neg[i + 1]) + Math.abs(zValsNeg[i + 1][row + 1])))) * sizeyMult;
                                break;
                            case 3:
                            case 12:
                                temp[thread][val[thread]++] = i * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsNeg[i][row + 1])))) * sizeyMult;

                                temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0Neg[i + 1]) / (Math.abs(zValsTheta0Neg[i + 1]) + Math.abs(zValsNeg[i + 1][row + 1])))) * sizeyMult;
                                break;
                            case 4:
                            case 11:
                                // Case 4 or 11: the point on the top line at row + 1 is
                                // interpolated between the two zValsNeg corners at row + 1.
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * sizexMult;
                                temp[thread][val[thread]++] = height - (row + 1) * sizeyMult;

                                temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0Neg[i + 1]) / (Math.abs(zValsTheta0Neg[i + 1]) + Math.abs(zValsNeg[i + 1][row + 1])))) * sizeyMult;
                                break;
                            case 5:
                            case 10: {
                                //the ambiguous case, decided by the average value
                                double sum = zValsTheta0Neg[i + 1] + zValsTheta0Neg[i] + zValsNeg[i + 1][row + 1] + zValsNeg[i][row + 1];
                                // Decided on the four corners of the negative upper sub-row.
                                if ((sum > 0 && num == 5) || (sum <= 0 && num == 10)) {
                                    temp[thread][val[thread]++] = (float) (i + Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsTheta0Neg[i + 1]))) * sizexMult;
                                    temp[thread][val[thread]++] = height - y * sizeyMult;

                                    temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                    temp[thread][val[thread]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0Neg[i + 1]) / (Math.abs(zValsTheta0Neg[i + 1]) + Math.abs(zValsNeg[i + 1][row + 1])))) * sizeyMult;

                                    temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * sizexMult;
                                    temp[thread][val[thread]++] = height - (row + 1) * sizeyMult;

                                    temp[thread][val[thread]++] = i * sizexMult;
                                    temp[thread][val[thread]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsNeg[i][row + 1])))) * sizeyMult;
                                } else {
                                    temp[thread][val[thread]++] = (float) (i + Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsTheta0Neg[i + 1]))) * sizexMult;
                                    temp[thread][val[thread]++] = height - y * sizeyMult;

                                    temp[thread][val[thread]++] = i * sizexMult;
                                    temp[thread][val[thread]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsNeg[i][row + 1])))) * sizeyMult;

                                    temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * sizexMult;
                                    temp[thread][val[thread]++] = height - (row + 1) * sizeyMult;

                                    temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                    temp[thread][val[thread]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0Neg[i + 1]) / (Math.abs(zValsTheta0Neg[i + 1]) + Math.abs(zValsNeg[i + 1][row + 1])))) * sizeyMult;
                                }
                                break;
                            }
                            case 6:
                            case 9:
                                // Cases 6 and 9 run from the split line at y up to the top line at
                                // row + 1.
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsTheta0Neg[i + 1]))) * sizexMult;
                                temp[thread][val[thread]++] = height - y * sizeyMult;

                                temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * sizexMult;
                                temp[thread][val[thread]++] = height - (row + 1) * sizeyMult;
                                break;
                            case 7:
                            case 8:
                                // Case 7 or 8 joins the top line and the left side of the upper
                                // sub-row.
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * sizexMult;
                                temp[thread][val[thread]++] = height - (row + 1) * sizeyMult;

                                temp[thread][val[thread]++] = i * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (y + fracRest * (Math.abs(zValsTheta0Neg[i]) / (Math.abs(zValsTheta0Neg[i]) + Math.abs(zValsNeg[i][row + 1])))) * sizeyMult;
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    // A regular row in the negative pass, reading all four corners from zValsNeg.
                    for (int i = 0; i < sizex; i++) {
                        int num = 0;
                        // The same bit layout as the positive regular row, taken from zValsNeg.
                        if (zValsNeg[i][row] > 0) {num += 1;}
                        if (zValsNeg[i + 1][row] > 0) {num += 2;}
                        if (zValsNeg[i + 1][row + 1] > 0) {num += 4;}
                        if (zValsNeg[i][row + 1] > 0) {num += 8;}
                        switch (num) {
                            case 1:
                            case 14:
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]))) * sizexMult;
                                temp[thread][val[thread]++] = height - row * sizeyMult;

                                temp[thread][val[thread]++] = i * sizexMult;
                                // Example: zValsNeg[i][row] = 5 and zValsNeg[i][row + 1] = -5 put
                                // the left crossing at row + 0.5.
                                temp[thread][val[thread]++] = height - (float) (row + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i][row + 1]))) * sizeyMult;
                                break;
                            case 2:
                            case 13:
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]))) * sizexMult;
                                temp[thread][val[thread]++] = height - row * sizeyMult;

                                temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (row + Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsNeg[i + 1][row + 1]))) * sizeyMult;
                                break;
                            case 3:
                            case 12:
                                temp[thread][val[thread]++] = i * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (row + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i][row + 1]))) * sizeyMult;

                                temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (row + Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsNeg[i + 1][row + 1]))) * sizeyMult;
                                break;
                            case 4:
                            case 11:
                                // Case 4 or 11: the upper-edge point is interpolated between the
                                // two row + 1 corners. Example: -1 and 1 give i + 0.5.
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * sizexMult;
                                temp[thread][val[thread]++] = height - (row + 1) * sizeyMult;

                                temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (row + Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsNeg[i + 1][row + 1]))) * sizeyMult;
                                break;
                            case 5:
                            case 10: {
                                //the ambiguous case, decided by the average value
                                double sum = zValsNeg[i + 1][row] + zValsNeg[i][row] + zValsNeg[i + 1][row + 1] + zValsNeg[i][row + 1];
                                // Example: -1, 3, -1, 3 in summed order give num 5 and sum 4, so
                                // the first branch joins the two positive corners through the
                                // middle.
                                if ((sum > 0 && num == 5) || (sum <= 0 && num == 10)) {
                                    temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]))) * sizexMult;
                                    temp[thread][val[thread]++] = height - row * sizeyMult;

                                    temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                    temp[thread][val[thread]++] = height - (float) (row + Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsNeg[i + 1][row + 1]))) * sizeyMult;

                                    temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * sizexMult;
                                    temp[thread][val[thread]++] = height - (row + 1) * sizeyMult;

                                    temp[thread][val[thread]++] = i * sizexMult;
                                    temp[thread][val[thread]++] = height - (float) (row + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i][row + 1]))) * sizeyMult;
                                } else {
                                    temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]))) * sizexMult;
                                    temp[thread][val[thread]++] = height - row * sizeyMult;

                                    temp[thread][val[thread]++] = i * sizexMult;
                                    temp[thread][val[thread]++] = height - (float) (row + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i][row + 1]))) * sizeyMult;

                                    temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * sizexMult;
                                    temp[thread][val[thread]++] = height - (row + 1) * sizeyMult;

                                    temp[thread][val[thread]++] = (i + 1) * sizexMult;
                                    temp[thread][val[thread]++] = height - (float) (row + Math.abs(zValsNeg[i + 1][row]) / (Math.abs(zValsNeg[i + 1][row]) + Math.abs(zValsNeg[i + 1][row + 1]))) * sizeyMult;
                                }
                                break;
                            }
                            case 6:
                            case 9:
                                // Cases 6 and 9 join the lower edge and the upper edge of the row.
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i + 1][row]))) * sizexMult;
                                temp[thread][val[thread]++] = height - row * sizeyMult;

                                temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * sizexMult;
                                temp[thread][val[thread]++] = height - (row + 1) * sizeyMult;
                                break;
                            case 7:
                            case 8:
                                // Case 7 or 8: only (i, row + 1) differs. The first point is on
                                // the upper edge at row + 1, and the second is on the left edge.
                                temp[thread][val[thread]++] = (float) (i + Math.abs(zValsNeg[i][row + 1]) / (Math.abs(zValsNeg[i][row + 1]) + Math.abs(zValsNeg[i + 1][row + 1]))) * sizexMult;
                                temp[thread][val[thread]++] = height - (row + 1) * sizeyMult;

                                temp[thread][val[thread]++] = i * sizexMult;
                                temp[thread][val[thread]++] = height - (float) (row + Math.abs(zValsNeg[i][row]) / (Math.abs(zValsNeg[i][row]) + Math.abs(zValsNeg[i][row + 1]))) * sizeyMult;
                                break;
                            default:
                                break;
                        }
                    }
                }
                //add more space if we are near the end of the array
                if (temp[thread].length - val[thread] < sizex * 10) {
                    // A second growth check, so the next row this worker claims starts with at
                    // least sizex * 10 free floats.
                    float[] resize = new float[temp[thread].length + sizex * 10];
                    System.arraycopy(temp[thread], 0, resize, 0, val[thread]);
                    temp[thread] = resize;
                }
            }
        }
    }


    /**
     * synchronized makes the read and the increment one step, so with several workers each index
     * is returned once.
     */
    public synchronized int getRowNumber() {
        // Each call adds one, including the final call of each worker that ends its loop, so after
        // a run the counter is past sizey until drawCoords resets it.
        int toReturn = rowNumber;
        rowNumber++;
        return toReturn;
    }


}
