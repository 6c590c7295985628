package JalteLio;
import GalnoNix.DoubleCalculationTreeNode;
import ZendaTix.DoubleCalculationTree;
import GarleFen.MathObject;

import android.os.Looper;

import zaltara.graphmakeradfree.GraphActivity;

public class Functions {
    /**
     * Returns {crossed, curve 1 read flipped, curve 2 read flipped}. The first flag is true only
     * when a segment of the second curve has its two ends strictly on opposite sides of the line
     * through a segment of the first curve.
     */
    public static boolean[] intersection(DoubleCalculationTreeNode tN1,
                        DoubleCalculationTreeNode tN2,
                        boolean normalAllowed1, boolean normalAllowed2,
                        boolean allowsIntercepts,
                        double x0, double y0, double x1, double y1,
                        boolean noAddInfo1, boolean noAddInfo2,
                        double[] info1, double[] info2) {
        // Checks whether the zero curves of tN1 and tN2 cross inside the box [x0, x1] x [y0, y1].
        // Each curve is reduced to one or two line segments in box coordinates (0..1), taken either
        // from info1/info2 or from the signs of the node values at the box corners.
        // The state (0..3) tells for which curve the polar form is read with r negated and theta
        // turned by half a turn; the second and third returned flags report that state.
        double[][] corners = new double[2][2];
        // boxesNow[curve] holds the ends (x, y, x, y) of one segment and, after a split, a second one in 4..7.
        double[][] boxesNow = new double[2][8];
        // Set once a curve's corners alternate in sign on the diagonals. Only then are slots 4..7
        // of that curve read.
        boolean[] splitMade = new boolean[] {false, false};
        // States are tried in the order 0, 1, 2, 3. A state is skipped when allowsIntercepts is
        // off or the curve it flips has normalAllowed off.
        int state = 0;

        // State only rises, from 0 towards 3, and every pass either raises it or returns, so the
        // loop ends after at most four passes.
        search:
        while (true) {
            for (int curve = 0; curve < 2; curve++) {
                // A curve with its flag set takes its segment straight from info and is never
                // evaluated, so it never splits. This check wins over the polar and plain
                // readings.
                if (curve == 0 && noAddInfo1 || curve == 1 && noAddInfo2) {
                    double[] info = curve == 0 ? info1 : info2;
                    double[] box = boxesNow[curve];
                    // Maps onto the 0..1 box scale, e.g. info[0] = 3 with x0 = 2 and x1 = 6 gives
                    // 0.25.
                    box[0] = (info[0] - x0) / (x1 - x0);
                    box[1] = (info[1] - y0) / (y1 - y0);
                    box[2] = (info[2] - x0) / (x1 - x0);
                    box[3] = (info[3] - y0) / (y1 - y0);
                    continue;
                }
                if (curve == 0 && normalAllowed1 || curve == 1 && normalAllowed2) {
                    // State 1 flips curve 1 only, state 2 flips curve 2 only, state 3 flips both.
                    boolean flip = state == 1 && curve == 0 || state == 2 && curve == 1 || state == 3;
                    for (int xi = 0; xi < 2; xi++) {
                        double x = xi == 0 ? x0 : x1;
                        for (int yi = 0; yi < 2; yi++) {
                            double y = yi == 0 ? y0 : y1;
                            // The corner is turned into polar form for a tree read as r against
                            // theta. When flipped, (-r, theta + pi) names the same point, so the
                            // tree is sampled on its other branch.
                            double r = Math.sqrt(x * x + y * y);
                            double theta = Math.acos(x / r);
                            if (flip) {
                                theta += Math.PI;
                                r = -r;
                            }
                            if (y < 0.0) {
                                theta = 2 * Math.PI - theta;
                            }
                            // DRG 0 converts theta to degrees and 2 to gradians; any other value
                            // leaves radians.
                            int drg = MathObject.DRG;
                            if (drg == 0) {
                                theta = theta * 180.0 / Math.PI;
                            } else if (drg == 2) {
                                theta = theta * 200.0 / Math.PI;
                            }
                            if (curve == 0) {
                                corners[xi][yi] = tN1.result(r, theta, 0.0);
                            } else {
                                corners[xi][yi] = tN2.result(r, theta, 0.0);
                            }
                        }
                    }
                } else if (curve == 0) {
                    corners[0][0] = tN1.result(x0, y0, 0.0);
                    corners[1][0] = tN1.result(x1, y0, 0.0);
                    corners[0][1] = tN1.result(x0, y1, 0.0);
                    corners[1][1] = tN1.result(x1, y1, 0.0);
                } else {
                    corners[0][0] = tN2.result(x0, y0, 0.0);
                    corners[1][0] = tN2.result(x1, y0, 0.0);
                    corners[0][1] = tN2.result(x0, y1, 0.0);
                    corners[1][1] = tN2.result(x1, y1, 0.0);
                }

                // Bit 1 is the bottom-left corner, 2 bottom-right, 4 top-right, 8 top-left. A zero
                // value counts as non-negative, and a value and its complement (e.g. 1 and 14)
                // give the same crossings.
                int boxStatus = 0;
                if (corners[0][0] >= 0.0) boxStatus += 1;
                if (corners[1][0] >= 0.0) boxStatus += 2;
                if (corners[1][1] >= 0.0) boxStatus += 4;
                if (corners[0][1] >= 0.0) boxStatus += 8;

                double[] box = boxesNow[curve];
                switch (boxStatus) {
                    case 0:
                    // If either curve shows no sign change this state is given up without testing
                    // the other curve, since no segment exists to compare.
                    case 15:  // All corners are same sign: move on to the next allowed state
                        if (state == 0) {
                            if (normalAllowed1 && allowsIntercepts) {
                                state = 1;
                                continue search;
                            }
                            if (normalAllowed2 && allowsIntercepts) {
                                state = 2;
                                continue search;
                            }
                            return new boolean[] {false, false, false};
                        }
                        if (state == 1) {
                            if (normalAllowed2 && allowsIntercepts) {
                                state = 2;
                                continue search;
                            }
                            return new boolean[] {false, false, false};
                        }
                        if (state == 2) {
                            if (normalAllowed1 && allowsIntercepts) {
                                state = 3;
                                continue search;
                            }
                            return new boolean[] {false, false, false};
                        }
                        if (state == 3) {
                            return new boolean[] {false, false, false};
                        }
                        continue search;
                    // Only the bottom-left corner differs, so the zero curve cuts the bottom and
                    // left edges.
                    case 1:
                    case 14:  // 1 corner different sign
                        // find where the line crosses the bottom
                        box[0] = Math.abs(corners[0][0]) / (Math.abs(corners[0][0]) + Math.abs(corners[1][0]));
                        box[1] = 0.0;
                        // find where the line crosses the left edge
                        box[2] = 0.0;
                        box[3] = Math.abs(corners[0][0]) / (Math.abs(corners[0][0]) + Math.abs(corners[0][1]));
                        break;
                    // Only the bottom-right corner differs: bottom and right edges.
                    case 2:
                    case 13:  // 1 corner different sign
                        // find where the line crosses the bottom
                        box[0] = Math.abs(corners[0][0]) / (Math.abs(corners[0][0]) + Math.abs(corners[1][0]));
                        box[1] = 0.0;
                        // find where the line crosses the right edge
                        box[2] = 1.0;
                        box[3] = Math.abs(corners[1][0]) / (Math.abs(corners[1][0]) + Math.abs(corners[1][1]));
                        break;
                    // The bottom pair differs from the top pair: left and right edges.
                    case 3:
                    case 12:  // 2 corners different sign
                        // find where the line crosses the left edge
                        box[0] = 0.0;
                        box[1] = Math.abs(corners[0][0]) / (Math.abs(corners[0][0]) + Math.abs(corners[0][1]));
                        // find where the line crosses the right edge
                        box[2] = 1.0;
                        box[3] = Math.abs(corners[1][0]) / (Math.abs(corners[1][0]) + Math.abs(corners[1][1]));
                        break;
                    // Only the top-right corner differs: top and right edges.
                    case 4:
                    case 11:  // 1 corner different sign
                        // find where the line crosses the top
                        box[0] = Math.abs(corners[0][1]) / (Math.abs(corners[0][1]) + Math.abs(corners[1][1]));
                        box[1] = 1.0;
                        // find where the line crosses the right edge
                        box[2] = 1.0;
                        box[3] = Math.abs(corners[1][0]) / (Math.abs(corners[1][0]) + Math.abs(corners[1][1]));
                        break;
                    // Diagonal corners share a sign, so four edges are cut and two segments are
                    // needed.
                    case 5:
                    case 10:  // diagonal corners share a sign: two segments
                        splitMade[curve] = true;
                        // The sign of the corner sum picks which edges are paired. With status 5
                        // and a positive sum, bottom pairs with right and top with left; otherwise
                        // bottom pairs with left and top with right.
                        double sum = corners[1][0] + corners[0][0] + corners[1][1] + corners[0][1];
                        if (sum > 0.0 && boxStatus == 5 || sum <= 0.0 && boxStatus == 10) {
                            // find where the line crosses the bottom
                            box[0] = Math.abs(corners[0][0]) / (Math.abs(corners[0][0]) + Math.abs(corners[1][0]));
                            box[1] = 0.0;
                            // find where the line crosses the right edge
                            box[2] = 1.0;
                            box[3] = Math.abs(corners[1][0]) / (Math.abs(corners[1][0]) + Math.abs(corners[1][1]));
                            // find where the line crosses the top
                            box[4] = Math.abs(corners[0][1]) / (Math.abs(corners[0][1]) + Math.abs(corners[1][1]));
                            box[5] = 1.0;
                            // find where the line crosses the left edge
                            box[6] = 0.0;
                            box[7] = Math.abs(corners[0][0]) / (Math.abs(corners[0][0]) + Math.abs(corners[0][1]));
                        } else {
                            // find where the line crosses the bottom
                            box[0] = Math.abs(corners[0][0]) / (Math.abs(corners[0][0]) + Math.abs(corners[1][0]));
                            box[1] = 0.0;
                            // find where the line crosses the left edge
                            box[2] = 0.0;
                            box[3] = Math.abs(corners[0][0]) / (Math.abs(corners[0][0]) + Math.abs(corners[0][1]));
                            // find where the line crosses the top
                            box[4] = Math.abs(corners[0][1]) / (Math.abs(corners[0][1]) + Math.abs(corners[1][1]));
                            box[5] = 1.0;
                            // find where the line crosses the right edge
                            box[6] = 1.0;
                            box[7] = Math.abs(corners[1][0]) / (Math.abs(corners[1][0]) + Math.abs(corners[1][1]));
                        }
                        break;
                    // The left pair differs from the right pair: bottom and top edges.
                    case 6:
                    case 9:  // 2 corners different sign
                        // find where the line crosses the bottom
                        box[0] = Math.abs(corners[0][0]) / (Math.abs(corners[0][0]) + Math.abs(corners[1][0]));
                        box[1] = 0.0;
                        // find where the line crosses the top
                        box[2] = Math.abs(corners[0][1]) / (Math.abs(corners[0][1]) + Math.abs(corners[1][1]));
                        box[3] = 1.0;
                        break;
                    // Only the top-left corner differs: top and left edges.
                    case 7:
                    case 8:  // 1 corner different sign
                        // find where the line crosses the top
                        box[0] = Math.abs(corners[0][1]) / (Math.abs(corners[0][1]) + Math.abs(corners[1][1]));
                        box[1] = 1.0;
                        // find where the line crosses the left edge
                        box[2] = 0.0;
                        box[3] = Math.abs(corners[0][0]) / (Math.abs(corners[0][0]) + Math.abs(corners[0][1]));
                        break;
                    default:
                        break;
                }
            }

            // Check whether the segments of the second curve cross those of the first one.
            double[] first = boxesNow[0];
            double[] second = boxesNow[1];
            double slope;
            double intercept;
            // A vertical first segment has no slope, so the x values of the second segment's ends
            // are compared with its x instead.
            if (first[2] == first[0]) {
                if ((second[0] > first[0]) ^ (second[2] > first[0])) {
                    switch (state) {
                        case 0:
                            return new boolean[] {true, false, false};
                        case 1:
                            return new boolean[] {true, true, false};
                        case 2:
                            return new boolean[] {true, false, true};
                        case 3:
                            return new boolean[] {true, true, true};
                    }
                }
            } else {
                slope = (first[3] - first[1]) / (first[2] - first[0]);
                intercept = first[1] - slope * first[0];
                // Each end's sign tells whether it lies above the line y = slope * x + intercept.
                // An end exactly on the line counts as below.
                if ((second[1] - second[0] * slope - intercept > 0.0) ^ (second[3] - slope * second[2] - intercept > 0.0)) {
                    switch (state) {
                        case 0:
                            return new boolean[] {true, false, false};
                        case 1:
                            return new boolean[] {true, true, false};
                        case 2:
                            return new boolean[] {true, false, true};
                        case 3:
                            return new boolean[] {true, true, true};
                    }
                }
            }
            // With splits, all four pairings are tried: first/second segment of curve 1 against
            // first/second segment of curve 2.
            if (splitMade[0]) {
                if (first[6] == first[4]) {
                    if ((second[0] > first[4]) ^ (second[2] > first[4])) {
                        switch (state) {
                            case 0:
                                return new boolean[] {true, false, false};
                            case 1:
                                return new boolean[] {true, true, false};
                            case 2:
                                return new boolean[] {true, false, true};
                            case 3:
                                return new boolean[] {true, true, true};
                        }
                    }
                } else {
                    slope = (first[7] - first[5]) / (first[6] - first[4]);
                    intercept = first[5] - slope * first[4];
                    if ((second[1] - second[0] * slope - intercept > 0.0) ^ (second[3] - slope * second[2] - intercept > 0.0)) {
                        switch (state) {
                            case 0:
                                return new boolean[] {true, false, false};
                            case 1:
                                return new boolean[] {true, true, false};
                            case 2:
                                return new boolean[] {true, false, true};
                            case 3:
                                return new boolean[] {true, true, true};
                        }
                    }
                }
                // Second segment of curve 1 against second segment of curve 2.
                if (splitMade[1]) {
                    if (first[6] == first[4]) {
                        if ((second[4] > first[4]) ^ (second[6] > first[4])) {
                            switch (state) {
                                case 0:
                                    return new boolean[] {true, false, false};
                                case 1:
                                    return new boolean[] {true, true, false};
                                case 2:
                                    return new boolean[] {true, false, true};
                                case 3:
                                    return new boolean[] {true, true, true};
                            }
                        }
                    } else {
                        slope = (first[7] - first[5]) / (first[6] - first[4]);
                        intercept = first[5] - first[4] * slope;
                        if ((second[5] - second[4] * slope - intercept > 0.0) ^ (second[7] - slope * second[6] - intercept > 0.0)) {
                            switch (state) {
                                case 0:
                                    return new boolean[] {true, false, false};
                                case 1:
                                    return new boolean[] {true, true, false};
                                case 2:
                                    return new boolean[] {true, false, true};
                                case 3:
                                    return new boolean[] {true, true, true};
                            }
                        }
                    }
                }
            }
            // First segment of curve 1 against second segment of curve 2.
            if (splitMade[1]) {
                if (first[2] == first[0]) {
                    if ((second[4] > first[0]) ^ (second[6] > first[0])) {
                        switch (state) {
                            case 0:
                                return new boolean[] {true, false, false};
                            case 1:
                                return new boolean[] {true, true, false};
                            case 2:
                                return new boolean[] {true, false, true};
                            case 3:
                                return new boolean[] {true, true, true};
                        }
                    }
                } else {
                    slope = (first[3] - first[1]) / (first[2] - first[0]);
                    intercept = first[1] - first[0] * slope;
                    if ((second[5] - second[4] * slope - intercept > 0.0) ^ (second[7] - slope * second[6] - intercept > 0.0)) {
                        switch (state) {
                            case 0:
                                return new boolean[] {true, false, false};
                            case 1:
                                return new boolean[] {true, true, false};
                            case 2:
                                return new boolean[] {true, false, true};
                            case 3:
                                return new boolean[] {true, true, true};
                        }
                    }
                }
            }

            // No crossing found: move on to the next allowed state
            if (state == 0) {
                if (normalAllowed1 && allowsIntercepts) {
                    state = 1;
                    continue;
                }
                if (normalAllowed2 && allowsIntercepts) {
                    state = 2;
                    continue;
                }
                return new boolean[] {false, false, false};
            }
            if (state == 1) {
                if (normalAllowed2 && allowsIntercepts) {
                    state = 2;
                    continue;
                }
                return new boolean[] {false, false, false};
            }
            if (state == 2) {
                if (normalAllowed1 && allowsIntercepts) {
                    state = 3;
                    continue;
                }
                return new boolean[] {false, false, false};
            }
            if (state == 3) {
                return new boolean[] {false, false, false};
            }
        }
    }

    public static double graphCoord(DoubleCalculationTree tree, double x) {
        // Evaluates the tree at (x, 0).
        return tree.rootNode.result(x, 0, 0);
    }

    public static double graphCoord_x(DoubleCalculationTree tree, double y) {
        // Evaluates the tree at (0, y).
        return tree.rootNode.result(0, y, 0);
    }

    /**
     * Rows index x and columns y. A zero-length array is returned when the calling graph thread is
     * asked to stop.
     */
    public static double[][] calculateZValues(DoubleCalculationTree dCTree, double xStart, double yStart, double xMax, double yMax, int drawLE, int drawWE) {
        // Evaluates the tree on a (drawLE + 1) x (drawWE + 1) grid, split over threads when more than one core is available.
        double xStep;
        double yStep;

        int cores = Runtime.getRuntime().availableProcessors();
        // Integer division. Thread 0 gets columns 0..step, thread i gets i*step+1..(i+1)*step, and
        // the last gets step*(cores-1)+1..drawLE, so it also takes the remainder. E.g. drawLE 10
        // on 4 cores gives step 2 and ranges 0-2, 3-4, 5-6, 7-10.
        int step = drawLE/cores;
        int xPixelMax = drawLE + 1;
        int yPixelMax = drawWE + 1;
        double[][] pointValues = new double[xPixelMax][yPixelMax];

        xStep = (xMax - xStart) / drawLE;
        yStep = (yMax - yStart) / drawWE;

        ImpZValuesThread[] thr = new ImpZValuesThread[cores];

        if (cores > 1) {
                // Each thread is given its own clone, so no two threads evaluate the same tree
                // object. All of them write into the shared pointValues.
                thr[0] = new ImpZValuesThread(dCTree.clone(), xStart, xStep, yStart, yStep, 0, step, drawWE, pointValues);
                for (int i = 1; i < cores - 1; i++) {
                        thr[i] = new ImpZValuesThread(dCTree.clone(), xStart, xStep, yStart, yStep, i * step + 1, (i + 1) * step, drawWE, pointValues);
                }
                thr[cores - 1] = new ImpZValuesThread(dCTree.clone(), xStart, xStep, yStart, yStep, step * (cores - 1) + 1, drawLE, drawWE, pointValues);

                for (int i = 0; i < cores; i++) {
                        thr[i].start();
                }

                // Polls every millisecond. An interrupt during sleep is ignored; cancelling goes
                // only through the stop flag.
                boolean resume = false;
                while (!resume) {
                        try { Thread.sleep(1); } catch (Exception r) {}
                        // Any caller off the main looper must be running on a
                        // GraphActivity.GraphThread, or this cast throws.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                                if (((GraphActivity.GraphThread)Thread.currentThread()).stop) {
                                        // Kill all threads.
                                        for (int i = 0; i < cores; i++) {
                                                if (thr[i] != null) thr[i].stop = true;
                                        }
                                        // Workers are only flagged, not joined, so they may still
                                        // be writing into pointValues after this return.
                                        return new double[0][0];
                                }
                        }
                        // Stays false until every worker has ended.
                        resume = !thr[0].isAlive();
                        for (int i = 1; i < cores; i++) {
                                if (resume && !thr[i].isAlive()) resume = true;
                                else resume = false;
                        }
                }
        } else {
                for (int x = 0; x < xPixelMax; x++) {
                        for (int y = 0; y < yPixelMax; y++) {
                                try {
                                        // A failing evaluation leaves NaN at that point instead of
                                        // ending the grid.
                                        pointValues[x][y] = dCTree.rootNode.result(xStart + x * xStep, yStart + y * yStep, 0);
                                } catch (Exception stA) {
                                        pointValues[x][y] = Double.NaN;
                                }
                        }
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                                if (((GraphActivity.GraphThread)Thread.currentThread()).stop) return new double[0][0];
                        }
                }
        }


        // Checked once more after a full grid, so a late stop still yields the empty result.
        if (Looper.myLooper() != Looper.getMainLooper()) {
                if (((GraphActivity.GraphThread)Thread.currentThread()).stop) {
                        return new double[0][0];
                }
        }

        return pointValues;
    }
}
