package ZendaTix;

import JalteLio.Functions;

import android.os.Looper;

import zaltara.graphmakeradfree.GraphActivity;

/**
 * Traces the zero contour of a two-variable function over a grid and returns it as screen-space
 * line segments. Concurrent calls on one instance would share rowNumber and outOfMem.
 */
public class MarchingSquares {
    volatile int rowNumber;
    boolean outOfMem = false;

    /**
     * Uses the Marching Squares algorithm to find the line segments where the function changes sign.
     *
     * @param tree: function for the tree
     * @param xLowerBound: left bound
     * @param yLowerBound: lower bound
     * @param xUpperBound: right bound
     * @param yUpperBound: upper bound
     * @param xDrawAmt: number of points to use for horizontal
     * @param yDrawAmt: number of points to use for vertical
     * @param screenX: width of screen
     * @param screenY: height of screen
     * @return line segments as x1, y1, x2, y2 in screen coordinates
     */
    public float[] drawCoords(DoubleCalculationTree tree, double xLowerBound,
                              double yLowerBound, double xUpperBound, double yUpperBound, int xDrawAmt, int yDrawAmt, // system coords
                              int screenX, int screenY) // screen coords

    {
        // Rows are handed out from this counter by getRowNumber, so it must be back at zero before
        // the workers start or they would skip rows.
        rowNumber = 0;
        outOfMem = false;

        // screen units per grid cell
        float sizeXMult = (float) screenX / xDrawAmt;
        // For example, screenY 1920 and yDrawAmt 100 give 19.2 px per row.
        float sizeYMult = (float) screenY / yDrawAmt;

        //result of calculation tree for each point
        double[][] zVals = new double[0][];

        try {
            // zVals is indexed [x][y]. The marching loops read columns 0..xDrawAmt and rows
            // 0..yDrawAmt, so it needs xDrawAmt + 1 by yDrawAmt + 1 entries. If this call throws,
            // there is nothing to trace and an empty result is returned.
            zVals = Functions.calculateZValues(tree, xLowerBound, yLowerBound, xUpperBound, yUpperBound, xDrawAmt, yDrawAmt);
        }
        catch (Exception e) {
            return new float[]{};
        }

        // Flips the signs past each discontinuity so it isn't drawn as a zero crossing
        if (zVals.length > 0) {
            double xSkip = (xUpperBound - xLowerBound) / xDrawAmt;
            int mult = 1;

            double lastVal = tree.rootNode.result(xLowerBound, 0, 0);

            // use y = 0, unless the function is undefined at both of the first two x values; then use an offset
            double useVal = 0;
            // NaN fails both > 0 and < 0, so if f is infinite or NaN at both of the first two
            // columns on y = 0, no sign change would ever be seen. The walk then uses a line just
            // off the axis. The same happens when f is NaN at the origin.
            if (Double.isInfinite(lastVal) || Double.isNaN(lastVal)) {
                double nextVal = tree.rootNode.result(xLowerBound + xSkip, 0, 0);
                if (Double.isInfinite(nextVal) || Double.isNaN(nextVal))
                    useVal = 0.12324535654356736;
            }

            if (Double.isNaN(tree.rootNode.result(0, 0, 0)))
                useVal = 0.12324535654356736;

            // Runs zVals.length - 1 times. Each step compares column i with column i + 1 and
            // writes only column i + 1, so column 0 is never flipped.
            for (int i = 0; i < zVals.length - 1; i++) {
                double lastXVal = xLowerBound + (i + 1) * xSkip;
                double currVal = tree.rootNode.result(lastXVal, useVal, 0);

                // Only a strict sign change that Functions.isDiscontinuity confirms causes a flip.
                // A zero on either side never counts.
                if (((lastVal > 0 && currVal < 0) || (lastVal < 0 && currVal > 0))
                        && Functions.isDiscontinuity(xLowerBound + i * xSkip, lastXVal, lastVal, currVal, useVal, tree)) {
                    mult *= -1;
                }

                lastVal = currVal;

                // mult carries over, so after a flip every later column is negated too, and a
                // second discontinuity flips back. For a pole such as 1/x, the columns right of it
                // are negated, so both sides keep one sign and no contour is traced along the
                // pole.
                for (int k = 0; k < zVals[0].length; k++)
                    zVals[i + 1][k] *= mult;
            }

            double ySkip = (yUpperBound - yLowerBound) / yDrawAmt;
            mult = 1;

            lastVal = tree.rootNode.result(0, yLowerBound, 0);

            useVal = 0;
            if (Double.isInfinite(lastVal) || Double.isNaN(lastVal)) {
                double nextVal = tree.rootNode.result(0, yLowerBound + ySkip, 0);
                if (Double.isInfinite(nextVal) || Double.isNaN(nextVal))
                    useVal = 0.12324535654356736;
            }

            if (Double.isNaN(tree.rootNode.result(0, 0, 0)))
                useVal = 0.12324535654356736;

            // Same walk along y on one vertical line. It runs after the column pass, so a cell may
            // be negated by both passes.
            for (int i = 0; i < zVals[0].length - 1; i++) {
                double lastYVal = yLowerBound + (i + 1) * ySkip;
                double currVal = tree.rootNode.result(useVal, lastYVal, 0);

                if (((lastVal > 0 && currVal < 0) || (lastVal < 0 && currVal > 0))
                        && Functions.isDiscontinuityY(yLowerBound + i * ySkip, lastYVal, lastVal, currVal, useVal, tree)) {
                    mult *= -1;
                }

                lastVal = currVal;

                for (int k = 0; k < zVals.length; k++)
                    zVals[k][i + 1] *= mult;
            }
        }

        // If the thread's been stopped, no need for the entire calculation
        if (!(Looper.myLooper() == Looper.getMainLooper()) &&
                ((GraphActivity.GraphThread) Thread.currentThread()).stop)
            return new float[]{};

        // finds out how many threads the system has available
        int processors = Runtime.getRuntime().availableProcessors();

        // per-thread coordinate buffers, grown as needed
        float[][] temp = new float[processors][xDrawAmt * 5 * 8];

        // keeps track of the length of the temporary float array
        int val[] = new int[processors];

        if (processors > 1) // checks if user has enough processors
        {
            // Creates threads and runnables
            Thread[] threads = new Thread[processors];
            Runnable[] tasks = new Runnable[processors];
            for (int k = 0; k < processors; k++)
            {
                // All workers share zVals, temp, val and this instance's row counter. Worker k
                // writes only temp[k] and val[k], so the only locking needed is in getRowNumber.
                tasks[k] = new marchingSquareRunnable(zVals, temp, sizeXMult, sizeYMult, xDrawAmt, yDrawAmt, val, k, screenY);
                threads[k] = new Thread(tasks[k]);
            }

            // Runs threads and waits for them to finish
            for (int i = 0; i < processors; i++)
            {
                // Any throwable left uncaught in a worker, not only an out-of-memory error, sets
                // the flag. It is checked only after every worker has been joined.
                threads[i].setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {
                        outOfMem = true;
                    }
                });

                threads[i].start();
            }
            // join makes each worker's writes to temp and val visible here before they are merged.
            for (int i = 0; i < processors; i++)
            {
                try {
                    threads[i].join();
                }
                catch (Exception e)
                {
                }
            }

            // If any of the threads threw an error, throw one here so the main thread can deal with it
            if (outOfMem)
                throw new OutOfMemoryError();
        }
        else // user doesn't have enough processors; one thread it is
        {
            val[0] = 0;
            // run the marching squares algorithm to decide if the point on the graph should be drawn
            for (int i = 0; i < yDrawAmt; i++) //y
            {
                for (int j = 0; j < xDrawAmt; j++) //x
                {
                    // Bit 1 is the lower-left corner (j, i), 2 lower-right, 4 upper-right and 8
                    // upper-left. A corner counts as inside only if strictly positive, so zero and
                    // NaN corners count as outside. Configurations c and 15 - c give the same
                    // segment, because only the boundary between the signs is drawn.
                    int configuration = 0;
                    if (zVals[j][i] > 0) configuration += 1;
                    if (zVals[j + 1][i] > 0) configuration += 2;
                    if (zVals[j + 1][i + 1] > 0) configuration += 4;
                    if (zVals[j][i + 1] > 0) configuration += 8;

                    switch (configuration) {
                        case 0: //no drawing
                        case 15:
                            break;
                        case 1: //draws line segment between left bound and bottom bound
                        case 14:
                            // Linear interpolation along the bottom edge: the crossing lies |a| /
                            // (|a| + |b|) of the way from corner a. For a = 1, b = -3 and j = 2
                            // that is 2.25 cells, or 22.5 px when sizeXMult is 10.
                            temp[0][val[0]] = sizeXMult * (float) (j + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j + 1][i]))); // x1
                            // Screen y grows downward, so grid rows are measured up from screenY.
                            temp[0][val[0] + 1] = screenY - sizeYMult * i; // y1
                            temp[0][val[0] + 2] = sizeXMult * j; // x2
                            temp[0][val[0] + 3] = screenY - sizeYMult * (float) (i + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j][i + 1]))); // y2
                            val[0] += 4;
                            break;
                        case 2: //draws line segment between right bound and bottom bound
                        case 13:
                            temp[0][val[0]] = sizeXMult * (float) (j + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j + 1][i]))); // x1
                            temp[0][val[0] + 1] = screenY - sizeYMult * i; // y1
                            temp[0][val[0] + 2] = sizeXMult * (j + 1); // x2
                            temp[0][val[0] + 3] = screenY - sizeYMult * (float) (i + Math.abs(zVals[j + 1][i]) / (Math.abs(zVals[j + 1][i]) + Math.abs(zVals[j + 1][i + 1]))); // y2
                            val[0] += 4;
                            break;
                        case 3: //draws line segment between the two sides
                        case 12:
                            temp[0][val[0]] = sizeXMult * j; // x1
                            temp[0][val[0] + 1] = screenY - sizeYMult * (float) (i + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j][i + 1]))); // y1
                            temp[0][val[0] + 2] = sizeXMult * (j + 1); // x2
                            temp[0][val[0] + 3] = screenY - sizeYMult * (float) (i + Math.abs(zVals[j + 1][i]) / (Math.abs(zVals[j + 1][i]) + Math.abs(zVals[j + 1][i + 1]))); // y2
                            val[0] += 4;
                            break;
                        case 4: //draws line segment between right bound and top bound
                        case 11:
                            temp[0][val[0]] = sizeXMult * (float) (j + Math.abs(zVals[j][i + 1]) / (Math.abs(zVals[j][i + 1]) + Math.abs(zVals[j + 1][i + 1]))); // x1
                            temp[0][val[0] + 1] = screenY - sizeYMult * (i + 1); // y1
                            temp[0][val[0] + 2] = sizeXMult * (j + 1); // x2
                            temp[0][val[0] + 3] = screenY - sizeYMult * (float) (i + Math.abs(zVals[j + 1][i]) / (Math.abs(zVals[j + 1][i]) + Math.abs(zVals[j + 1][i + 1]))); // y2
                            val[0] += 4;
                            break;
                        case 6: //draws line segment between top and bottom bounds
                        case 9:
                            temp[0][val[0]] = sizeXMult * (float) (j + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j + 1][i]))); // x1
                            temp[0][val[0] + 1] = screenY - sizeYMult * i; // y1
                            temp[0][val[0] + 2] = sizeXMult * (float) (j + Math.abs(zVals[j][i + 1]) / (Math.abs(zVals[j][i + 1]) + Math.abs(zVals[j + 1][i + 1]))); // x2
                            temp[0][val[0] + 3] = screenY - sizeYMult * (i + 1); // y2
                            val[0] += 4;
                            break;
                        case 7:
                        case 8: //both draw line segments between left and top bounds
                            temp[0][val[0]] = sizeXMult * (float) (j + Math.abs(zVals[j][i + 1]) / (Math.abs(zVals[j][i + 1]) + Math.abs(zVals[j + 1][i + 1]))); // x1
                            temp[0][val[0] + 1] = screenY - sizeYMult * (i + 1); // y1
                            temp[0][val[0] + 2] = sizeXMult * j; // x2
                            temp[0][val[0] + 3] = screenY - sizeYMult * (float) (i + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j][i + 1]))); // y2
                            val[0] += 4;
                            break;
                        case 5: // draws line segments between left and top bounds then right and bottom bounds or left and bottom and right and top bounds
                        case 10:
                            // The sum of the four corners stands in for the value at the cell
                            // centre. For 5, a positive sum cuts off the two negative corners. For
                            // 10, a non-positive sum cuts off the two positive ones. Both produce
                            // the same pair of segments.
                            double middle = zVals[j][i] + zVals[j + 1][i] + zVals[j + 1][i + 1] + zVals[j][i + 1];
                            // the sign of the sum of the corners decides which pairs of edges get connected
                            if ((middle > 0 && configuration == 5) || (middle <= 0 && configuration == 10)) {
                                //draws line segment between the bottom and right bounds
                                temp[0][val[0]] = sizeXMult * (float) (j + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j + 1][i]))); // x1
                                temp[0][val[0] + 1] = screenY - sizeYMult * (i); // y1
                                temp[0][val[0] + 2] = sizeXMult * (j + 1); // x2
                                temp[0][val[0] + 3] = screenY - sizeYMult * (float) (i + Math.abs(zVals[j + 1][i]) / (Math.abs(zVals[j + 1][i]) + Math.abs(zVals[j + 1][i + 1]))); // y2

                                //draws line segment between the left and top bounds
                                temp[0][val[0] + 4] = sizeXMult * (float) (j + Math.abs(zVals[j][i + 1]) / (Math.abs(zVals[j][i + 1]) + Math.abs(zVals[j + 1][i + 1]))); // x1
                                temp[0][val[0] + 5] = screenY - sizeYMult * (i + 1); // y1
                                temp[0][val[0] + 6] = sizeXMult * (j); // x2
                                temp[0][val[0] + 7] = screenY - sizeYMult * (float) (i + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j][i + 1]))); // y2
                            } else {
                                //draws line segment between the bottom and left bounds
                                temp[0][val[0]] = sizeXMult * (float) (j + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j + 1][i]))); // x1
                                temp[0][val[0] + 1] = screenY - sizeYMult * (i); // y1
                                temp[0][val[0] + 2] = sizeXMult * j; // x2
                                temp[0][val[0] + 3] = screenY - sizeYMult * (float) (i + Math.abs(zVals[j][i]) / (Math.abs(zVals[j][i]) + Math.abs(zVals[j][i + 1]))); // y2

                                //draws line segment between the right and top bounds
                                temp[0][val[0] + 4] = sizeXMult * (float) (j + Math.abs(zVals[j][i + 1]) / (Math.abs(zVals[j][i + 1]) + Math.abs(zVals[j + 1][i + 1]))); // x1
                                temp[0][val[0] + 5] = screenY - sizeYMult * (i + 1); // y1
                                temp[0][val[0] + 6] = sizeXMult * (j + 1); // x2
                                temp[0][val[0] + 7] = screenY - sizeYMult * (float) (i + Math.abs(zVals[j + 1][i]) / (Math.abs(zVals[j + 1][i]) + Math.abs(zVals[j + 1][i + 1]))); // y2
                            }
                            // Saddle cells emit two segments, eight floats. No other case writes
                            // more, so a row needs at most 8 * xDrawAmt floats.
                            val[0] += 8;
                            break;
                    }
                }

                // extends the length of the drawArray if needed
                if (temp[0].length - val[0] < 10 * xDrawAmt)
                {
                    // Buffers start at 40 * xDrawAmt floats, and a row can add at most 8 *
                    // xDrawAmt. Keeping at least 10 * xDrawAmt free after each row means no write
                    // in the next row runs past the end. Only the filled prefix up to val[0] is
                    // copied.
                    int origLength = temp[0].length;
                    float[] replace = new float[origLength + 10 * xDrawAmt];
                    System.arraycopy(temp[0], 0, replace, 0, val[0]);
                    temp[0] = replace;
                }
            }
        }

        // total number of coordinates from all threads
        int totalLength = 0;

        // find out how many lines there are to draw
        for (int i = 0; i < processors; i++)
            totalLength += val[i];

        // create an array that holds all the lines from all the threads
        float[] drawCoords = new float[totalLength];
        // The result is each buffer's filled prefix placed back to back, four floats per segment.
        // With several workers, segment order depends on which worker took each row, so it carries
        // no meaning.
        int valSum = 0; //represents actual position to put the array (as opposed to temporary array)
        for (int i = 0; i < processors; i++) { //add each part of the temporary array to the actual array
            System.arraycopy(temp[i], 0, drawCoords, valSum, val[i]);
            valSum += val[i];
        }

        return drawCoords;
    }

    /*
     * Hands out the next row to process; shared between the worker threads
     */
    public synchronized int getRowNumber() {
        // synchronized makes the read and the increment one step, so two workers never receive the
        // same row. Once the count reaches yDrawAmt, every caller gets a value at or above it and
        // stops, while the counter keeps growing.
        int num = rowNumber;
        rowNumber++;
        return num;
    }


    /**
     * Takes rows from the shared counter until none are left and appends each row's segments to
     * temp[thread], keeping its fill count in val[thread]. The geometry is the same as the
     * single-thread loop, with height in place of screenY.
     */
    public class marchingSquareRunnable implements Runnable {
        double[][] zVals;
        float[][] temp;
        int sizex;
        int sizey;

        float sizexMult;
        float sizeyMult;

        int[] val;
        int thread;

        int height;

        public marchingSquareRunnable(double[][] zVals, float[][] temp, float sizeXMult,
                                      float sizeYMult, int xDrawAmt, int yDrawAmt, int[] val, int thread, int screenY) {
            this.zVals = zVals;
            this.temp = temp;
            this.sizexMult = sizeXMult;
            this.sizeyMult = sizeYMult;

            sizex = xDrawAmt;
            sizey = yDrawAmt;

            this.val = val;
            this.thread = thread;

            height = screenY;
        }

        public void run() {
            // run the marching squares algorithm to decide if the point on the graph should be drawn
            val[thread] = 0;
            int row = 0;
            // With more workers than rows, the extra workers get a row number of at least sizey,
            // exit at once and leave val[thread] at 0.
            while ((row = getRowNumber()) < sizey) {
                for (int j = 0; j < sizex; j++) // current row
                {
                    int configuration = 0;
                    // Same corner bits as the single-thread loop: 1 lower-left, 2 lower-right, 4
                    // upper-right, 8 upper-left.
                    if (zVals[j][row] > 0) configuration += 1;
                    if (zVals[j + 1][row] > 0) configuration += 2;
                    if (zVals[j + 1][row + 1] > 0) configuration += 4;
                    if (zVals[j][row + 1] > 0) configuration += 8;

                    switch (configuration) {
                        case 0: //no drawing
                        case 15:
                            break;
                        case 1: //draws line segment between left bound and bottom bound
                        case 14:
                            temp[thread][val[thread]] = sizexMult * (float) (j + Math.abs(zVals[j][row]) / (Math.abs(zVals[j][row]) + Math.abs(zVals[j + 1][row]))); // x1
                            temp[thread][val[thread] + 1] = height - sizeyMult * row; // y1
                            temp[thread][val[thread] + 2] = sizexMult * j; // x2
                            temp[thread][val[thread] + 3] = height - sizeyMult * (float) (row + Math.abs(zVals[j][row]) / (Math.abs(zVals[j][row]) + Math.abs(zVals[j][row + 1]))); // y2
                            val[thread] += 4;
                            break;
                        case 2: //draws line segment between right bound and bottom bound
                        case 13:
                            temp[thread][val[thread]] = sizexMult * (float) (j + Math.abs(zVals[j][row]) / (Math.abs(zVals[j][row]) + Math.abs(zVals[j + 1][row]))); // x1
                            temp[thread][val[thread] + 1] = height - sizeyMult * row; // y1
                            temp[thread][val[thread] + 2] = sizexMult * (j + 1); // x2
                            temp[thread][val[thread] + 3] = height - sizeyMult * (float) (row + Math.abs(zVals[j + 1][row]) / (Math.abs(zVals[j + 1][row]) + Math.abs(zVals[j + 1][row + 1]))); // y2
                            val[thread] += 4;
                            break;
                        case 3: //draws line segment between the two sides
                        case 12:
                            temp[thread][val[thread]] = sizexMult * j; // x1
                            temp[thread][val[thread] + 1] = height - sizeyMult * (float) (row + Math.abs(zVals[j][row]) / (Math.abs(zVals[j][row]) + Math.abs(zVals[j][row + 1]))); // y1
                            temp[thread][val[thread] + 2] = sizexMult * (j + 1); // x2
                            temp[thread][val[thread] + 3] = height - sizeyMult * (float) (row + Math.abs(zVals[j + 1][row]) / (Math.abs(zVals[j + 1][row]) + Math.abs(zVals[j + 1][row + 1]))); // y2
                            val[thread] += 4;
                            break;
                        case 4: //draws line segment between right bound and top bound
                        case 11:
                            temp[thread][val[thread]] = sizexMult * (float) (j + Math.abs(zVals[j][row + 1]) / (Math.abs(zVals[j][row + 1]) + Math.abs(zVals[j + 1][row + 1]))); // x1
                            temp[thread][val[thread] + 1] = height - sizeyMult * (row + 1); // y1
                            temp[thread][val[thread] + 2] = sizexMult * (j + 1); // x2
                            temp[thread][val[thread] + 3] = height - sizeyMult * (float) (row + Math.abs(zVals[j + 1][row]) / (Math.abs(zVals[j + 1][row]) + Math.abs(zVals[j + 1][row + 1]))); // y2
                            val[thread] += 4;
                            break;
                        case 6: //draws line segment between top and bottom bounds
                        case 9:
                            temp[thread][val[thread]] = sizexMult * (float) (j + Math.abs(zVals[j][row]) / (Math.abs(zVals[j][row]) + Math.abs(zVals[j + 1][row]))); // x1
                            temp[thread][val[thread] + 1] = height - sizeyMult * row; // y1
                            temp[thread][val[thread] + 2] = sizexMult * (float) (j + Math.abs(zVals[j][row + 1]) / (Math.abs(zVals[j][row + 1]) + Math.abs(zVals[j + 1][row + 1]))); // x2
                            temp[thread][val[thread] + 3] = height - sizeyMult * (row + 1); // y2
                            val[thread] += 4;
                            break;
                        case 7:
                        case 8: //both draw line segments between left and top bounds
                            temp[thread][val[thread]] = sizexMult * (float) (j + Math.abs(zVals[j][row + 1]) / (Math.abs(zVals[j][row + 1]) + Math.abs(zVals[j + 1][row + 1]))); // x1
                            temp[thread][val[thread] + 1] = height - sizeyMult * (row + 1); // y1
                            temp[thread][val[thread] + 2] = sizexMult * j; // x2
                            temp[thread][val[thread] + 3] = height - sizeyMult * (float) (row + Math.abs(zVals[j][row]) / (Math.abs(zVals[j][row]) + Math.abs(zVals[j][row + 1]))); // y2
                            val[thread] += 4;
                            break;
                        case 5: // draws line segments between left and top bounds then right and bottom bounds or left and bottom and right and top bounds
                        case 10:
                            // Same saddle rule as the single-thread loop: the corner sum decides
                            // which edges are paired.
                            double middle = zVals[j][row] + zVals[j + 1][row] + zVals[j + 1][row + 1] + zVals[j][row + 1];
                            // the sign of the sum of the corners decides which pairs of edges get connected
                            if ((middle > 0 && configuration == 5) || (middle <= 0 && configuration == 10)) {
                                //draws line segment between the bottom and right bounds
                                temp[thread][val[thread]] = sizexMult * (float) (j + Math.abs(zVals[j][row]) / (Math.abs(zVals[j][row]) + Math.abs(zVals[j + 1][row]))); // x1
                                temp[thread][val[thread] + 1] = height - sizeyMult * (row); // y1
                                temp[thread][val[thread] + 2] = sizexMult * (j + 1); // x2
                                temp[thread][val[thread] + 3] = height - sizeyMult * (float) (row + Math.abs(zVals[j + 1][row]) / (Math.abs(zVals[j + 1][row]) + Math.abs(zVals[j + 1][row + 1]))); // y2

                                //draws line segment between the left and top bounds
                                temp[thread][val[thread] + 4] = sizexMult * (float) (j + Math.abs(zVals[j][row + 1]) / (Math.abs(zVals[j][row + 1]) + Math.abs(zVals[j + 1][row + 1]))); // x1
                                temp[thread][val[thread] + 5] = height - sizeyMult * (row + 1); // y1
                                temp[thread][val[thread] + 6] = sizexMult * (j); // x2
                                temp[thread][val[thread] + 7] = height - sizeyMult * (float) (row + Math.abs(zVals[j][row]) / (Math.abs(zVals[j][row]) + Math.abs(zVals[j][row + 1]))); // y2
                            } else {
                                //draws line segment between the bottom and left bounds
                                temp[thread][val[thread]] = sizexMult * (float) (j + Math.abs(zVals[j][row]) / (Math.abs(zVals[j][row]) + Math.abs(zVals[j + 1][row]))); // x1
                                temp[thread][val[thread] + 1] = height - sizeyMult * (row); // y1
                                temp[thread][val[thread] + 2] = sizexMult * j; // x2
                                temp[thread][val[thread] + 3] = height - sizeyMult * (float) (row + Math.abs(zVals[j][row]) / (Math.abs(zVals[j][row]) + Math.abs(zVals[j][row + 1]))); // y2

                                //draws line segment between the right and top bounds
                                temp[thread][val[thread] + 4] = sizexMult * (float) (j + Math.abs(zVals[j][row + 1]) / (Math.abs(zVals[j][row + 1]) + Math.abs(zVals[j + 1][row + 1]))); // x1
                                temp[thread][val[thread] + 5] = height - sizeyMult * (row + 1); // y1
                                temp[thread][val[thread] + 6] = sizexMult * (j + 1); // x2
                                temp[thread][val[thread] + 7] = height - sizeyMult * (float) (row + Math.abs(zVals[j + 1][row]) / (Math.abs(zVals[j + 1][row]) + Math.abs(zVals[j + 1][row + 1]))); // y2
                            }
                            val[thread] += 8;
                            break;
                    }
                }
                // extends the length of the drawArray if needed
                if (temp[thread].length - val[thread] < 10 * sizex) {
                    // Replacing temp[thread] changes only this worker's slot in the shared outer
                    // array.
                    float[] replace = new float[temp[thread].length + 10 * sizex];
                    System.arraycopy(temp[thread], 0, replace, 0, val[thread]);
                    temp[thread] = replace;
                }
            }
        }
    }
}
