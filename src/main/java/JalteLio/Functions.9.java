package JalteLio;
import ZendaTix.DoubleCalculationTree;
import GarleFen.MathObject;

import android.os.Looper;

import java.util.ArrayList;
import zaltara.graphmakeradfree.Graph3DActivity;
import zaltara.graphmakeradfree.GraphActivity;

/**
 * Off the main thread, every method polls the caller's stop flag and returns a zero-length array
 * when it is set, so callers must treat an empty result as cancelled.
 */
public class Functions {

    /**
     * Returns a (numXVals+1) x (numYVals+1) grid where [x][y] is the point (minX + x*stepX, minY +
     * y*stepY). The tree is evaluated at that point's radius and angle, and the result is
     * multiplied by the asymptote signs. NaN marks points where evaluation threw.
     */
    public static double[][] calculateZValuesPolar(final DoubleCalculationTree tree, double minXVal, double minYVal,
            double maxXVal, double maxYVal, int numXVals, int numYVals, boolean invert,
            Double[] thetaAssymptotes, Double[] rAssymptotes) {
        // Calculate the Z values for polar mode using the
        // given parameters and calculation tree

        final int NUM_PROCES = Runtime.getRuntime().availableProcessors();
        // Unlike calculateMeshPos, this is not capped. With fewer columns than processors it is 0:
        // middle threads get ranges such as 1..0, and the last thread takes columns 1..numXVals.
        int numXValsPerPros = numXVals / NUM_PROCES;

        double[][] zVals;
        zVals = new double[numXVals + 1][numYVals + 1];
        double stepX = (maxXVal - minXVal) / (double) numXVals;
        double stepY = (maxYVal - minYVal) / (double) numYVals;

        if (NUM_PROCES > 1) {
            // Multithreaded

            ImpZValuesThreadPolar[] threads = new ImpZValuesThreadPolar[NUM_PROCES];

            //Distribute the work
            threads[0] = new ImpZValuesThreadPolar(tree.clone(), minXVal, stepX, minYVal, stepY, 0, numXValsPerPros, numYVals, zVals, invert, thetaAssymptotes, rAssymptotes);
            for (int i = 1; i <= (NUM_PROCES - 2); i++) {// -1 because this is inclusive, -1 again because the first thread already has been assigned work
                // Each thread evaluates its own clone of the tree over an inclusive column range,
                // with no overlap. For example, numXVals 10 on 4 processors gives 0..2, 3..4, 5..6
                // and 7..10, so the last thread takes the remainder.
                threads[i] = new ImpZValuesThreadPolar(tree.clone(), minXVal, stepX, minYVal, stepY, numXValsPerPros * i + 1, numXValsPerPros * (i + 1), numYVals, zVals, invert, thetaAssymptotes, rAssymptotes);
            }// for
            threads[NUM_PROCES - 1] = new ImpZValuesThreadPolar(tree.clone(), minXVal, stepX, minYVal, stepY, numXValsPerPros * (NUM_PROCES - 1) + 1, numXVals, numYVals, zVals, invert, thetaAssymptotes, rAssymptotes);

            //Start all the threads
            for (int i = 0; i < NUM_PROCES; i++) {
                threads[i].start();
            }

            //Wait for the threads to finish
            boolean finished = false;
            while (!finished) {
                try {//Wait
                    Thread.sleep(1);
                } catch (Exception e) {
                }

                // Off the main looper the current thread is cast to GraphActivity.GraphThread, so
                // other callers fail here. On stop, every worker is flagged and an empty array is
                // returned.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    if (((GraphActivity.GraphThread) Thread.currentThread()).stop) {
                        //This thread is calculating a new graph so
                        // stop this no longer needed calculation
                        for (int i = 0; i < NUM_PROCES; i++) {
                            if (threads[i] != null) {
                                threads[i].stop = true;
                            }// if
                        }// for
                        return new double[0][0];
                    }// if
                }// if

                // finished stays true only if every thread has ended.
                finished = !threads[0].isAlive();
                for (int i = 1; i < NUM_PROCES; i++) {
                    if (finished && !threads[i].isAlive()) {
                        finished = true;
                    } else {
                        finished = false;
                    }// if
                }// for
            }// while

        } else {
            // Single threaded version
            // put z values in array
            for (int x = 0; x <= numXVals; x++) {
                for (int y = 0; y <= numYVals; y++) {
                    double rVal = minXVal + (double) x * stepX;
                    double thetaVal = minYVal + (double) y * stepY;
                    double tempZ = Math.sqrt((rVal * rVal) + (thetaVal * thetaVal));
                    double xCoord;
                    // rVal and thetaVal are the Cartesian x and y of the grid point; tempZ is its
                    // radius and acos gives an angle in 0..π. For example, (0, -1) gives radius 1
                    // and π/2, which is mirrored below to 3π/2.
                    xCoord = Math.acos(rVal / tempZ);
                    int zPosRTemp = 1;
                    if (invert) {
                        // Invert negates the radius and shifts the angle by a half turn before the
                        // mirroring below.
                        xCoord += Math.PI;
                        tempZ *= -1;
                    }// if
                    // Flip the sign for every r singularity passed
                    for (int i = 0; i < rAssymptotes.length; i++) {
                        // The early break assumes rAssymptotes is ascending. The sign is the
                        // parity of how many asymptotes lie at or below the radius. For example,
                        // asymptotes {-1, 2} give -1 for radius 0 and +1 for radius 3.
                        if (tempZ < rAssymptotes[i]) {
                            break;
                        } else {
                            zPosRTemp *= -1;
                        }
                    }// for
                    // At the origin rVal / tempZ is 0/0, so acos gives NaN and the angle is taken
                    // as 0.
                    if (Double.isNaN(xCoord)) {
                        xCoord = 0;
                    }// if
                    // acos only covers 0..π, so points below the x axis are mirrored into π..2π.
                    if (thetaVal < 0) {
                        xCoord = (2 * Math.PI) - xCoord;
                    }// if

                    // 0 = degrees, 2 = gradians; radians need no change
                    int drg = MathObject.DRG;
                    // Converts to the graphing unit, e.g. π/2 becomes 90 degrees or 100 gradians.
                    if (drg == 0) {
                        xCoord = (xCoord * 180) / Math.PI;
                    } else if (drg == 2) {
                        xCoord = (xCoord * 200) / Math.PI;
                    }
                    int zPosThetaTemp = 1;
                    // Flip the sign for every theta singularity passed
                    for (int i = 0; i < thetaAssymptotes.length; i++) {
                        // thetaAssymptotes must be ascending and in the same angle unit as xCoord,
                        // because the comparison happens after the unit conversion and stops at
                        // the first larger value.
                        if (xCoord < thetaAssymptotes[i]) {
                            break;
                        } else {
                            zPosThetaTemp *= -1;
                        }
                    }// for

                    try {
                        zVals[x][y] = tree.rootNode.result(tempZ, xCoord, 0) * zPosThetaTemp * zPosRTemp;
                    } catch (Exception e) {
                        zVals[x][y] = Double.NaN;
                    }// try
                }// for y

                if (Looper.myLooper() != Looper.getMainLooper()) {
                    if (((GraphActivity.GraphThread) Thread.currentThread()).stop) {
                        //This thread is calculating a new graph so
                        // stop this no longer needed calculation
                        return new double[0][0];
                    }// if
                }// if
            }// for x
        }// if

        // Checked again so a stop set during the last column, or after the workers ended, still
        // yields an empty array.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (((GraphActivity.GraphThread) Thread.currentThread()).stop) {
                //This thread is calculating a new graph so
                // stop this no longer needed calculation
                return new double[0][0];
            }// if
        }// if

        return zVals;
    }// calculateZValuesPolar

    /**
     * Samples the tree at fixed r across theta and returns the theta values where a sign change is
     * a pole rather than a root.
     */
    public static Double[] singularitiesPolar(double minTheta, double maxTheta,
            double r, DoubleCalculationTree tree) {
        // Calculate the theta assymptotes

        if (tree == null) {
            return new Double[0];
        }// if

        int numSteps = 4000;
        double stepSize = (maxTheta - minTheta) / ((double) numSteps);
        ArrayList<Double> localAssymptotes = new ArrayList<Double>();
        double lastTheta;
        double lastYVal;

        // Calculate first theta value
        lastTheta = minTheta;
        lastYVal = tree.rootNode.result(r, minTheta, 0);

        // numSteps + 1 iterations also test one interval beyond maxTheta.
        for (int i = 0; i < (numSteps + 1); i++) {
            double nextTheta = minTheta + (double) (i + 1) * stepSize;
            double newYVal = tree.rootNode.result(r, nextTheta, 0);

            // Strict comparisons mean a sample that is exactly 0 never forms a crossing.
            if (((lastYVal > 0) && (newYVal < 0))
                    || ((lastYVal < 0) && (newYVal > 0))) {
                // If there is an singularities between
                // this point and the next, find it
                double highY, lowY;
                if (lastYVal > newYVal) {
                    highY = lastYVal;
                    lowY = newYVal;
                } else {
                    highY = newYVal;
                    lowY = lastYVal;
                }

                // Do a binary search, then record the singularity
                double nextSmallTheta = nextTheta;
                double newYValSmallTheta = 0;
                double theta = 0;
                // 30 halvings narrow the interval to stepSize / 2^30. An infinite or exact-zero
                // midpoint ends the search early.
                for (int j = 0; j < 30; j++) {
                    theta = (lastTheta + nextSmallTheta) / 2.0;
                    newYValSmallTheta = tree.rootNode.result(r, theta, 0);
                    if (Double.isInfinite(newYValSmallTheta) || (newYValSmallTheta == 0)) {
                        break;
                    }// if

                    // Keep the half whose ends differ in sign
                    if (newYValSmallTheta < 0 ? lastYVal < 0 : lastYVal > 0) {
                        lastTheta = theta;
                        lastYVal = newYValSmallTheta;
                    } else {
                        nextSmallTheta = theta;
                    }// if
                }// for j

                // A smooth zero crossing bisects toward 0, which lies between lowY and highY, so
                // it is not recorded. A pole drives the midpoint value past both sampled ends, or
                // to infinity, and only then is theta kept.
                if ((newYValSmallTheta < lowY) || (newYValSmallTheta > highY)) {
                    localAssymptotes.add(Double.valueOf(theta));
                }// if
            }// if

            // The bisection moved lastTheta and lastYVal, so both are reset to this sample before
            // the next step.
            lastTheta = nextTheta;
            lastYVal = newYVal;
        }// for

        // Copy the array list into an array
        Double[] temp = new Double[localAssymptotes.size()];
        // Entries follow scan order, so they are ascending when maxTheta > minTheta, which the
        // early breaks in the z calculations rely on.
        localAssymptotes.toArray(temp);
        return temp;
    }// singularitiesPolar

    /**
     * Samples the tree at a fixed theta for r from -1000 to 1000 and returns the poles found.
     */
    public static Double[] singularitiesPolarR(double theta, DoubleCalculationTree tree) {
        // Calculate the r assymptotes between -1000 and 1000

        if (tree == null) {
            return new Double[0];
        }// if

        int numSteps = 4000;
        // 2000 / 4000 gives steps of 0.5; the inclusive loop ends at nextR = 1000.5.
        double stepSize = (2000.00) / ((double) numSteps);
        ArrayList<Double> localAssymptotes = new ArrayList<Double>();
        double lastR;
        double lastYVal;

        // Calculate first r value
        lastR = -1000;
        lastYVal = tree.rootNode.result(lastR, theta, 0);

        for (int i = 0; i < (numSteps + 1); i++) {
            double nextR = -1000.00 + (double) (i + 1) * stepSize;
            double newYVal = tree.rootNode.result(nextR, theta, 0);

            if (((lastYVal > 0) && (newYVal < 0))
                    || ((lastYVal < 0) && (newYVal > 0))) {
                // If there is an singularities between
                // this point and the next, find it
                double highY, lowY;
                if (lastYVal > newYVal) {
                    highY = lastYVal;
                    lowY = newYVal;
                } else {
                    highY = newYVal;
                    lowY = lastYVal;
                }

                // Do a binary search, then record the singularity
                double nextSmallR = nextR;
                double newYValSmallTheta = 0;
                double r = 0;
                // 20 halvings narrow the 0.5 step to about 4.8e-7.
                for (int j = 0; j < 20; j++) {
                    r = (lastR + nextSmallR) / 2.0;
                    newYValSmallTheta = tree.rootNode.result(r, theta, 0);
                    if (Double.isInfinite(newYValSmallTheta) || (newYValSmallTheta == 0)) {
                        break;
                    }// if

                    // Keep the half whose ends differ in sign
                    if (newYValSmallTheta < 0 ? lastYVal < 0 : lastYVal > 0) {
                        lastR = r;
                        lastYVal = newYValSmallTheta;
                    } else {
                        nextSmallR = r;
                    }// if
                }// for j

                // Same test as the theta scan: only a midpoint value outside the range of the two
                // samples counts, so plain zero crossings are skipped.
                if ((newYValSmallTheta < lowY) || (newYValSmallTheta > highY)) {
                    localAssymptotes.add(Double.valueOf(r));
                }// if
            }// if

            // The bisection moved lastR and lastYVal, so both are reset to this sample.
            lastR = nextR;
            lastYVal = newYVal;
        }// for

        // Copy the array list into an array
        Double[] temp = new Double[localAssymptotes.size()];
        localAssymptotes.toArray(temp);
        return temp;
    }// singularitiesPolarR

    /**
     * Evaluates the tree along the ray at angle 0 (or the full turn) and its opposite half turn.
     * There is no stop check inside the loop, only after the whole ray.
     */
    public static double[] calculateZValuesTheta0360(DoubleCalculationTree tree, double minRVal,
            double maxRVal, int numRVals, boolean negative, boolean singleSign,
            Double[] thetaAssymptotes, Double[] rAssymptotes) {
        double[] zVals = new double[numRVals + 1];
        double stepR = (maxRVal - minRVal) / (double) numRVals;
        double theta;
        if (negative) {
            theta = 0;
        } else {
            theta = (2 * Math.PI);
        }// if

        // Half a turn in the graphing unit (0 = degrees, 2 = gradians, else radians)
        double halfTurn;
        int drg = MathObject.DRG;
        if (drg == 0) {
            halfTurn = 180;
            theta = (theta * halfTurn) / Math.PI;
        } else if (drg == 2) {
            halfTurn = 200;
            theta = (theta * halfTurn) / Math.PI;
        } else {
            halfTurn = Math.PI;
        }// if

        // Sign for the half-turn ray: the parity of theta asymptotes at or below halfTurn,
        // compared in graphing units.
        double zPosThetaTemp = 1;
        for (int i = 0; i < thetaAssymptotes.length; i++) {
            if (halfTurn < thetaAssymptotes[i]) {
                break;
            } else {
                zPosThetaTemp *= -1;
            }
        }// for

        // put z values in array
        for (int x = 0; x <= numRVals; x++) {
            double rVal = minRVal + ((double) x) * stepR;
            int tempSign = -1;

            if (rVal >= 0) {
                // With singleSign the radius passed to the tree is never positive: r >= 0 is
                // evaluated as (-r, half turn), which names the same point. Without singleSign it
                // is never negative.
                if (singleSign) {// Use -r on the opposite half turn
                    int zPosRTemp = 1;
                    for (int i = 0; i < rAssymptotes.length; i++) {
                        if (-rVal < rAssymptotes[i]) {
                            break;
                        } else {
                            zPosRTemp *= -1;
                        } // if
                    }// for

                    try {
                        zVals[x] = tree.rootNode.result(-rVal, halfTurn, 0) * zPosThetaTemp * zPosRTemp;
                    } catch (Exception e) {
                        zVals[x] = Double.NaN;
                    }// try
                } else {
                    int zPosRTemp = 1;
                    try {
                        for (int i = 0; i < rAssymptotes.length; i++) {
                            if (rVal < rAssymptotes[i]) {
                                break;
                            } else {
                                zPosRTemp *= -1;
                            }
                        }// for

                        // tempSign is -1 only for the full-turn ray with an odd number of theta
                        // asymptotes, the parity of the whole asymptote count.
                        if (negative || thetaAssymptotes.length % 2 == 0) {
                            tempSign = 1;
                        } // if

                        zVals[x] = tree.rootNode.result(rVal, theta, 0) * tempSign * zPosRTemp;
                    } catch (Exception e) {
                        zVals[x] = Double.NaN;
                    }// try
                }// if
            } else {
                if (singleSign) {
                    int zPosRTemp = 1;
                    try {
                        for (int i = 0; i < rAssymptotes.length; i++) {
                            if (rVal < rAssymptotes[i]) {
                                break;
                            } else {
                                zPosRTemp *= -1;
                            } // if
                        }// for

                        if (negative || thetaAssymptotes.length % 2 == 0) {
                            tempSign = 1;
                        } // if

                        zVals[x] = tree.rootNode.result(rVal, theta, 0) * tempSign * zPosRTemp;
                    } catch (Exception e) {
                        zVals[x] = Double.NaN;
                    }// try
                } else {// Use -r on the opposite half turn
                    int zPosRTemp = 1;
                    try {
                        for (int i = 0; i < rAssymptotes.length; i++) {
                            if (-rVal < rAssymptotes[i]) {
                                break;
                            } else {
                                zPosRTemp *= -1;
                            } // if
                        }// for

                        zVals[x] = tree.rootNode.result(-rVal, halfTurn, 0) * zPosThetaTemp * zPosRTemp;
                    } catch (Exception e) {
                        zVals[x] = Double.NaN;
                    }// try

                }// if
            }// if
        }// for x

        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (((GraphActivity.GraphThread) Thread.currentThread()).stop) {
                // This thread is calculating a new graph,
                // so stop this no longer needed calculation
                return new double[0];
            }// if
        }// if

        return zVals;
    }// calculateZValuesTheta0360

    /**
     * Builds triangle vertices in -1..1 for the surface of the tree over the given box.
     */
    public static float[] calculateMeshPos(DoubleCalculationTree tree, double XMin, double YMin, double ZMin,
                                           double XMax, double YMax, double ZMax, int numVals) {
        // Calculate the mesh using the function, etc. specified
        // in the parameters

        int NUM_PROCES = Runtime.getRuntime().availableProcessors();
        // Capping keeps numValsPerPros at least 1. numVals must be at least 1: at 0, NUM_PROCES
        // becomes 0 and the division below throws.
        if (NUM_PROCES > numVals) { // If more procs than vals
            NUM_PROCES = numVals;
        }// if
        int numValsPerPros = numVals / NUM_PROCES;

        // Per cell: 2 triangles of 3 vertices with 3 coordinates each, over numVals² cells. For
        // example, numVals 4 gives 288 floats.
        float[] meshPos = new float[2 * 3 * 3 * (numVals * numVals)];
        float[][] zVals2 = new float[numVals + 1][numVals + 1];
        double stepX = (XMax - XMin) / (double) numVals;
        double stepY = (YMax - YMin) / (double) numVals;

        if (NUM_PROCES > 1) {
            // Multithreaded

            MeshPosRunnable[] runnables = new MeshPosRunnable[NUM_PROCES];

            //Distribute the work
            runnables[0] = new MeshPosRunnable(tree, XMin, stepX, YMin, stepY, ZMin, ZMax, 0, numValsPerPros, numVals, zVals2);
            // The first runnable evaluates tree itself while this thread only waits. Every other
            // runnable gets a clone, so no tree is evaluated by two workers at once.
            for (int i = 1; i <= (NUM_PROCES - 2); i++) {// -1 because this is inclusive, -1 again because the first thread already has been assigned work
                runnables[i] = new MeshPosRunnable(tree.clone(), XMin, stepX, YMin, stepY, ZMin, ZMax, numValsPerPros * i + 1, numValsPerPros * (i + 1), numVals, zVals2);
            }// for
            runnables[NUM_PROCES - 1] = new MeshPosRunnable(tree.clone(), XMin, stepX, YMin, stepY, ZMin, ZMax, numValsPerPros * (NUM_PROCES - 1) + 1, numVals, numVals, zVals2);

            //Start all the Runnables
            for (int i = 0; i < NUM_PROCES; i++) {
                runnables[i].start();
            }

            //Wait for the Runnables to finish
            boolean finished = false;
            while (!finished) {
                try {//Wait
                    Thread.sleep(1);
                } catch (Exception e) {
                }

                if (Looper.myLooper() != Looper.getMainLooper()) {
                    if (((Graph3DActivity.GraphThread) Thread.currentThread()).stop) {
                        //This thread is calculating a new graph so
                        // stop this no longer needed calculation
                        for (int i = 0; i < NUM_PROCES; i++) {
                            if (runnables[i] != null) {
                                runnables[i].stop = true;
                            }// if
                        }// for
                        return new float[0];
                    } // if
                } // if

                finished = !runnables[0].isAlive();
                for (int i = 1; i < NUM_PROCES; i++) {
                    if (finished && !runnables[i].isAlive()) {
                        finished = true;
                    } else {
                        finished = false;
                    }// if
                }// for
            }// while
        } else {
            // Non-multithreaded

            // put z values in array, scaled to -1..1 and clamped to -100..100
            for (int x = 0; x < (numVals + 1); x++) {
                for (int y = 0; y < (numVals + 1); y++) {
                    double xVal = XMin + (double) x * stepX;
                    double yVal = YMin + (double) y * stepY;
                    // Maps ZMin to -1 and ZMax to 1: with ZMin 0 and ZMax 10, 5 becomes 0 and 25
                    // becomes 4. Values beyond ±100 are clamped; NaN fails both tests and stays
                    // NaN.
                    zVals2[x][y] = (float) ((2.0 / (ZMax - ZMin)) * (tree.rootNode.result(xVal, yVal, 0) - ZMin) - 1.0);

                    if (zVals2[x][y] > 100) {
                        zVals2[x][y] = 100;
                    } // if
                    if (zVals2[x][y] < -100) {
                        zVals2[x][y] = -100;
                    } // if
                } // for y
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    if (((Graph3DActivity.GraphThread) Thread.currentThread()).stop) {
                        //This thread is calculating a new graph
                        // so stop this no longer needed calculation
                        return new float[0];
                    }// if
                }// if
            }// for x
        } //if

        // Create the triangles from the z values
        if (NUM_PROCES > 1) {
            // Multithreaded

            MeshPosReturnRunnable[] runnables = new MeshPosReturnRunnable[NUM_PROCES];

            //Distribute the work
            runnables[0] = new MeshPosReturnRunnable(0, numValsPerPros, numVals, zVals2, meshPos);
            for (int i = 1; i <= (NUM_PROCES - 2); i++) {// -1 because this is inclusive, -1  again because the first Runnables already has been assigned work
                // These ranges start at numValsPerPros * i with no +1, unlike the z-value split,
                // so neighbouring ranges share a boundary value.
                runnables[i] = new MeshPosReturnRunnable((numValsPerPros) * i, (numValsPerPros) * (i + 1), numVals, zVals2, meshPos);
            }// for
            runnables[NUM_PROCES - 1] = new MeshPosReturnRunnable((numValsPerPros) * (NUM_PROCES - 1), numVals, numVals, zVals2, meshPos);

            //Start all the Runnables
            for (int i = 0; i < NUM_PROCES; i++) {
                runnables[i].start();
            }
            //Wait for the Runnables to finish
            boolean finished = false;
            while (!finished) {
                try {//Wait
                    Thread.sleep(1);
                } catch (Exception e) {
                }

                if (Looper.myLooper() != Looper.getMainLooper()) {
                    if (((Graph3DActivity.GraphThread) Thread.currentThread()).stop) {
                        //This thread is calculating a new graph so
                        // stop this no longer needed calculation
                        for (int i = 0; i < NUM_PROCES; i++) {
                            if (runnables[i] != null) {
                                runnables[i].stop = true;
                            }// if
                        }// for
                        return new float[0];
                    }// if
                }// if

                finished = !runnables[0].isAlive();
                for (int i = 1; i < NUM_PROCES; i++) {
                    if (finished && !runnables[i].isAlive()) {
                        finished = true;
                    } else {
                        finished = false;
                    }// if
                }// for
            }// while
        } else {
            // Non-multithreaded

            // Two triangles of three vertices per grid cell
            float stepSize = 2.0F / numVals;
            for (int x = 0; x < numVals; x++) {
                for (int y = 0; y < numVals; y++) {
                    // Each cell owns 18 floats at (x * numVals + y) * 18, so x selects the row and
                    // y the column.
                    int index = y * 18 + x * numVals * 18;
                    // Screen X comes from y and screen Y from x, matching zVals2[y][x], whose
                    // first index is the X sample. Positions run from -1 at 0 to 1 at numVals.
                    float XPos = y * stepSize - 1.0F;
                    float YPos = x * stepSize - 1.0F;
                    float nextXPos = (y + 1) * stepSize - 1.0F;
                    float nextYPos = (x + 1) * stepSize - 1.0F;

                    // Both triangles wind counter-clockwise in X, Y: (X,Y),(X+1,Y),(X,Y+1) and
                    // (X+1,Y),(X+1,Y+1),(X,Y+1).
                    meshPos[index + 0] = XPos;
                    meshPos[index + 1] = YPos;
                    meshPos[index + 2] = zVals2[y][x];

                    meshPos[index + 3] = nextXPos;
                    meshPos[index + 4] = YPos;
                    meshPos[index + 5] = zVals2[y + 1][x];

                    meshPos[index + 6] = XPos;
                    meshPos[index + 7] = nextYPos;
                    meshPos[index + 8] = zVals2[y][x + 1];

                    meshPos[index + 9] = nextXPos;
                    meshPos[index + 10] = YPos;
                    meshPos[index + 11] = zVals2[y + 1][x];

                    meshPos[index + 12] = nextXPos;
                    meshPos[index + 13] = nextYPos;
                    meshPos[index + 14] = zVals2[y + 1][x + 1];

                    meshPos[index + 15] = XPos;
                    meshPos[index + 16] = nextYPos;
                    meshPos[index + 17] = zVals2[y][x + 1];
                }// for y

                if (Looper.myLooper() != Looper.getMainLooper()) {
                    if (((Graph3DActivity.GraphThread) Thread.currentThread()).stop) {
                        return new float[0];
                    }// if
                }// if
            }// for x
        }// if

        return meshPos;
    }// calculateMeshPos

}// Functions
