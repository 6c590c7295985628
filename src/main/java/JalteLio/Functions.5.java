package JalteLio;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Arrays;

public class Functions {

    /**
     * Euclid's algorithm: gcdAlg(12, 18) goes to gcdAlg(6, 12) and returns 6. m is the divisor, so
     * a zero m throws ArithmeticException.
     */
    private static long gcdAlg(long m, long n) {
        if (n % m == 0) {
            return m;
        } else {
            return gcdAlg(n % m, m);
        }
    }

    /**
     * Orders the pair so the smaller value is the first divisor; it must therefore be nonzero.
     */
    public static long gcd(long a, long b) {
        if (a > b) {
            long temp = a;
            a = b;
            b = temp;
        }
        return gcdAlg(a, b);
    }
    
    /**
     * NaN and infinities are returned as they are because new BigDecimal(double) throws on them.
     * Rounding is HALF_UP, so roundSF(123.456, 2) gives 120.0. An sf of 0 means unlimited
     * precision, and a negative sf throws.
     */
    public static double roundSF(final double value, final int sf) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return (new BigDecimal(value, new MathContext(sf))).stripTrailingZeros().doubleValue();
    }

    public static double gcd(double a, double b) {
        // Negative, fractional, NaN or infinite arguments give NaN; infinities fail because
        // Infinity % 1 is NaN.
        if (a < 0 || a % 1 != 0 || b < 0 || b % 1 != 0 || Double.isNaN(a) || Double.isNaN(b)) {
            return Double.NaN;
        }
        // Zero is handled here because a zero divisor makes % return NaN, and the recursion would
        // never reach its base case.
        if (a == 0) {
            return b;
        } else if (b == 0) {
            return a;
        }
        if (a > b) {
            double temp = a;
            a = b;
            b = temp;
        }
        return gcdAlg(a, b);
    }

    /**
     * Double % is exact, so integer-valued inputs give an exact gcd.
     */
    private static double gcdAlg(double m, double n) {
        if (n % m == 0) {
            return m;
        } else {
            return gcdAlg(n % m, m);
        }
    }

    public static double lcm(double a, double b) {
        // Both arguments must be integers of at least 1; NaN fails the % test.
        if (a < 1 || a % 1 != 0 || b < 1 || b % 1 != 0) {
            return Double.NaN;
        }
        if (a > b) {
            double temp = a;
            a = b;
            b = temp;
        }
        // Dividing before multiplying keeps the intermediate no larger than the result: lcm(4, 6)
        // is 4/2*6 = 12.
        a /= gcdAlg(a, b);
        return a * b;
    }

    /**
     * No range checks here; the smaller argument must be nonzero because it becomes gcdAlg's first
     * divisor.
     */
    public static long lcm(long a, long b) {
        if (a > b) {
            long temp = a;
            a = b;
            b = temp;
        }
        a /= gcdAlg(a, b);
        return a * b;
    }
    
    public static float[] paramCoords2D(double xMin, double yMin,
            double xMax, double yMax, final int xParts, final int yParts, double[] pts,
            final double[] leftBoundary, final double[] rightBoundary,
            final boolean round, double lowT, double highT) {
        final int rounding = (round)?10:1;
        double xRange = xMax - xMin, yRange = yMax - yMin;
        // clamping limits for the x and y screen coordinates
        float stepMultX, stepMultY;
        // The longer axis gets 1000 times its part count, and the other is scaled by the range
        // ratio. For example, xRange 20, yRange 10, xParts 4 and yParts 2 give 4000 for both.
        // Points far outside the view thus stay at bounded float values.
        if (xRange > yRange) {
            stepMultX = xParts*1000.0f;
            stepMultY = (float) (yParts*1000.0*xRange/yRange);
        } else {
            stepMultX = (float) (xParts*1000.0*yRange/xRange);
            stepMultY = 1000.0f*yParts;
        }
        // pts holds interleaved x, y pairs, and n is one less than the pair count. At least one
        // pair is needed; with exactly one, the loop never runs and nothing is drawn.
        final int n = (pts.length>>1)-1;
        final double tStep = (highT-lowT)/n;
        // A plain segment takes 4 floats, and a boundary split writes 8 in its place. The size
        // allows 4 per step plus the 4 slots each boundary entry already takes.
        float[] gPts = new float[(n<<2)+leftBoundary.length+rightBoundary.length];
        // A segment is written only once the curve has moved more than one grid cell from its
        // start. For example, xRange 10 with xParts 10 needs an x move over 1.
        final double stepX = Math.abs(xRange/xParts);
        final double stepY = Math.abs(yRange/yParts);
        double lastX = pts[0];
        double lastY = pts[1];
        double prevT = lowT;
        double minT = lowT;
        double maxT;
        float pX;
        float pY;
        float x = 0;
        float y = 0;
        double xTemp = 0, yTemp = 0;
        double curX, curY;
        int left = 0, right = 0;
        int leftPos, rightPos;
        int j = 0;
        int lLength = leftBoundary.length, rLength = rightBoundary.length;
        // True when no segment is pending: the next visited sample starts one from lastX/lastY,
        // and minT moves up to prevT. While false, the start point and minT are held, so short
        // steps merge.
        boolean skip = true;
        // With round, only every 10th sample is visited, but maxT still uses the full index, so
        // parameters stay aligned with pts.
        for (int i = rounding; i < n; i += rounding) {
            if (skip) {
                xTemp = lastX;
                yTemp = lastY;
                minT = prevT;
            }
            // boundary arrays hold 4 values per entry, the first being the parameter value
            while (left*4 < lLength && leftBoundary[left*4] < minT) {
                left++;
            }
            leftPos = left*4;
            while (right*4 < rLength && rightBoundary[right*4] < minT) {
                right++;
            }
            rightPos = right*4;

            curX = pts[(i<<1)];
            curY = pts[(i<<1)+1];
            maxT = lowT + tStep*i;

            // A step counts as visible when its x span and y span both overlap the view. It also
            // counts when the next unconsumed boundary entry falls in this step's parameter range
            // and lies inside the view. Otherwise any pending segment is closed here, and this
            // sample only becomes the next start.
            if (!((xTemp < xMax && curX > xMin || curX < xMax && xTemp > xMin) &&
                    (yTemp < yMax && curY > yMin || curY < yMax && yTemp > yMin) ||
                    leftPos < lLength && leftBoundary[leftPos] >= minT &&
                    leftBoundary[leftPos] <= maxT &&
                    leftBoundary[leftPos+3] >= yMin && leftBoundary[leftPos+3] <= yMax ||
                    rightPos < rLength && rightBoundary[rightPos] >= minT &&
                    rightBoundary[rightPos] <= maxT &&
                    rightBoundary[rightPos+3] >= xMin && rightBoundary[rightPos+3] <= xMax)) {
                // The next segment's parameter range starts at this sample.
                prevT = maxT;
                if (!skip) {
                    // Screen x maps xMin to 0 and xMax to xParts, and y is flipped so yMax maps to
                    // 0. For example, xMin -5, xMax 5, xParts 10 and curX 0 give 5.
                    pX = Math.max(-stepMultX, Math.min(stepMultX, (float) (xParts*(curX - xMin)/xRange)));
                    pY = Math.max(-stepMultY, Math.min(stepMultY, (float) ((yMax - curY)*yParts/yRange)));
                    // The boundary window is widened one visited step past this sample, so an
                    // entry lying just after the exit is still consumed with this segment.
                    prevT = lowT + tStep*(i+rounding);
                    if (!(leftPos < lLength && leftBoundary[leftPos] >= minT && leftBoundary[leftPos] <= prevT) &&
                            !(rightPos < rLength && rightBoundary[rightPos] >= minT &&
                            rightBoundary[rightPos] <= prevT)) {
                        gPts[j] = x;
                        gPts[j+1] = y;
                        gPts[j+2] = pX;
                        gPts[j+3] = pY;
                        j += 4;
                    } else if (leftPos < lLength && leftBoundary[leftPos] >= minT &&
                            leftBoundary[leftPos] <= prevT && rightPos < rLength &&
                            rightBoundary[rightPos] >= minT && rightBoundary[rightPos] <= prevT) {
                        // When both boundaries fall in the same step, the one with the smaller
                        // parameter is written first. Each split writes 8 floats: start to the
                        // boundary's first end, then the boundary's second end to the new point.
                        if (leftBoundary[leftPos] < rightBoundary[rightPos]) {
                            gPts[j] = x;
                            gPts[j+1] = y;
                            gPts[j+2] = Math.max(-stepMultX,
                                    Math.min(stepMultX, (float) ((leftBoundary[leftPos+1] - xMin) / xRange)));
                            gPts[j+3] = Math.max(-stepMultY,
                                    Math.min(stepMultY, (float) ((yMax - leftBoundary[leftPos+3]) / yRange)));
                            gPts[j+4] = Math.max(-stepMultX,
                                    Math.min(stepMultX, (float) ((leftBoundary[leftPos+2] - xMin) / xRange)));
                            gPts[j+5] = gPts[j+3];
                            gPts[j+6] = pX;
                            gPts[j+7] = pY;
                            j += 8;
                            gPts[j] = x;
                            gPts[j+1] = y;
                            gPts[j+2] = Math.max(-stepMultX,
                                    Math.min(stepMultX, (float) ((rightBoundary[rightPos+3] - xMin) / xRange)));
                            gPts[j+3] = Math.max(-stepMultY,
                                    Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+1]) / yRange)));
                            gPts[j+4] = gPts[j+2];
                            gPts[j+5] = Math.max(-stepMultY,
                                    Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+2]) / yRange)));
                            gPts[j+6] = pX;
                            gPts[j+7] = pY;
                            j += 8;
                        }
                        if (leftBoundary[leftPos] > rightBoundary[rightPos]) {
                            gPts[j] = x;
                            gPts[j+1] = y;
                            gPts[j+2] = Math.max(-stepMultX,
                                    Math.min(stepMultX, (float) ((rightBoundary[rightPos+3] - xMin) / xRange)));
                            gPts[j+3] = Math.max(-stepMultY,
                                    Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+1]) / yRange)));
                            gPts[j+4] = gPts[j+2];
                            gPts[j+5] = Math.max(-stepMultY,
                                    Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+2]) / yRange)));
                            gPts[j+6] = pX;
                            gPts[j+7] = pY;
                            j += 8;
                            gPts[j] = x;
                            gPts[j+1] = y;
                            gPts[j+2] = Math.max(-stepMultX,
                                    Math.min(stepMultX, (float) ((leftBoundary[leftPos+1] - xMin) / xRange)));
                            gPts[j+3] = Math.max(-stepMultY,
                                    Math.min(stepMultY, (float) ((yMax - leftBoundary[leftPos+3]) / yRange)));
                            gPts[j+4] = Math.max(-stepMultX,
                                    Math.min(stepMultX, (float) ((leftBoundary[leftPos+2] - xMin) / xRange)));
                            gPts[j+5] = gPts[j+3];
                            gPts[j+6] = pX;
                            gPts[j+7] = pY;
                            j += 8;
                        }
                        // Equal parameters give a single split that takes its x ends from the left
                        // entry and its y ends from the right entry.
                        if (leftBoundary[leftPos] == rightBoundary[rightPos]) {
                            gPts[j] = x;
                            gPts[j+1] = y;
                            gPts[j+2] = Math.max(-stepMultX,
                                    Math.min(stepMultX, (float) ((leftBoundary[leftPos+1] - xMin) / xRange)));
                            gPts[j+3] = Math.max(-stepMultY,
                                    Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+1]) / yRange)));
                            gPts[j+4] = Math.max(-stepMultX,
                                    Math.min(stepMultX, (float) ((leftBoundary[leftPos+2] - xMin) / xRange)));
                            gPts[j+5] = Math.max(-stepMultY,
                                    Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+2]) / yRange)));
                            gPts[j+6] = pX;
                            gPts[j+7] = pY;
                            j += 8;
                        }

                        // Both entries are consumed here. The pointers only move forward, so the
                        // same split is never written twice.
                        left++;
                        right++;
                    } else {
                        // A left entry reads as parameter, two x ends and one shared y, so its gap
                        // runs horizontally.
                        if (leftPos < lLength && leftBoundary[leftPos] >= minT &&
                                leftBoundary[leftPos] <= prevT) {
                            gPts[j] = x;
                            gPts[j+1] = y;
                            gPts[j+2] = Math.max(-stepMultX,
                                    Math.min(stepMultX, (float) ((leftBoundary[leftPos+1] - xMin) / xRange)));
                            gPts[j+3] = Math.max(-stepMultY,
                                    Math.min(stepMultY, (float) ((yMax - leftBoundary[leftPos+3]) / yRange)));
                            gPts[j+4] = Math.max(-stepMultX,
                                    Math.min(stepMultX, (float) ((leftBoundary[leftPos+2] - xMin) / xRange)));
                            gPts[j+5] = gPts[j+3];
                            gPts[j+6] = pX;
                            gPts[j+7] = pY;
                            j += 8;
                            left++;
                        }
                        // A right entry reads as parameter, two y ends and one shared x, so its
                        // gap runs vertically.
                        if (rightPos < rLength && rightBoundary[rightPos] >= minT &&
                                rightBoundary[rightPos] <= prevT) {
                            gPts[j] = x;
                            gPts[j+1] = y;
                            gPts[j+2] = Math.max(-stepMultX,
                                    Math.min(stepMultX, (float) ((rightBoundary[rightPos+3] - xMin) / xRange)));
                            gPts[j+3] = Math.max(-stepMultY,
                                    Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+1]) / yRange)));
                            gPts[j+4] = gPts[j+2];
                            gPts[j+5] = Math.max(-stepMultY,
                                    Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+2]) / yRange)));
                            gPts[j+6] = pX;
                            gPts[j+7] = pY;
                            j += 8;
                            right++;
                        }
                    }
                    skip = true;
                }
                lastY = curY;
                lastX = curX;
                continue;
            }
            // Start coordinates are computed only when a new segment begins; while one is pending,
            // x and y keep its start.
            if (skip) {
                x = Math.max(-stepMultX, Math.min(stepMultX, (float) ((xTemp - xMin)*xParts/xRange)));
                y = Math.max(-stepMultY, Math.min(stepMultY, (float) ((yMax - yTemp)*yParts/yRange)));
            }

            if (Math.abs(curX - xTemp) > stepX || Math.abs(curY - yTemp) > stepY) {
                pX = Math.max(-stepMultX, Math.min(stepMultX, (float) ((curX - xMin)*xParts/xRange)));
                pY = Math.max(-stepMultY, Math.min(stepMultY, (float) ((yMax - curY)*yParts/yRange)));

                if (!(leftPos < lLength && leftBoundary[leftPos] >= minT && leftBoundary[leftPos] <= maxT) &&
                        !(rightPos < rLength && rightBoundary[rightPos] >= minT &&
                        rightBoundary[rightPos] <= maxT)) {
                    prevT = maxT;
                    gPts[j] = x;
                    gPts[j+1] = y;
                    gPts[j+2] = pX;
                    gPts[j+3] = pY;
                    j += 4;
                } else if (leftPos < lLength && leftBoundary[leftPos] >= minT &&
                        leftBoundary[leftPos] <= maxT && rightPos < rLength &&
                        rightBoundary[rightPos] >= minT && rightBoundary[rightPos] <= maxT) {
                    if (leftBoundary[leftPos] < rightBoundary[rightPos]) {
                        gPts[j] = x;
                        gPts[j+1] = y;
                        gPts[j+2] = Math.max(-stepMultX,
                                Math.min(stepMultX, (float) ((leftBoundary[leftPos+1] - xMin) / xRange)));
                        gPts[j+3] = Math.max(-stepMultY,
                                Math.min(stepMultY, (float) ((yMax - leftBoundary[leftPos+3]) / yRange)));
                        gPts[j+4] = Math.max(-stepMultX,
                                Math.min(stepMultX, (float) ((leftBoundary[leftPos+2] - xMin) / xRange)));
                        gPts[j+5] = gPts[j+3];
                        gPts[j+6] = pX;
                        gPts[j+7] = pY;
                        j += 8;
                        prevT = maxT;
                        gPts[j] = x;
                        gPts[j+1] = y;
                        gPts[j+2] = Math.max(-stepMultX,
                                Math.min(stepMultX, (float) ((rightBoundary[rightPos+3] - xMin) / xRange)));
                        gPts[j+3] = Math.max(-stepMultY,
                                Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+1]) / yRange)));
                        gPts[j+4] = gPts[j+2];
                        gPts[j+5] = Math.max(-stepMultY,
                                Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+2]) / yRange)));
                        gPts[j+6] = pX;
                        gPts[j+7] = pY;
                        j += 8;
                    } else {
                        prevT = maxT;
                    }
                    if (leftBoundary[leftPos] > rightBoundary[rightPos]) {
                        gPts[j] = x;
                        gPts[j+1] = y;
                        gPts[j+2] = Math.max(-stepMultX,
                                Math.min(stepMultX, (float) ((rightBoundary[rightPos+3] - xMin) / xRange)));
                        gPts[j+3] = Math.max(-stepMultY,
                                Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+1]) / yRange)));
                        gPts[j+4] = gPts[j+2];
                        gPts[j+5] = Math.max(-stepMultY,
                                Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+2]) / yRange)));
                        gPts[j+6] = pX;
                        gPts[j+7] = pY;
                        j += 8;
                        gPts[j] = x;
                        gPts[j+1] = y;
                        gPts[j+2] = Math.max(-stepMultX,
                                Math.min(stepMultX, (float) ((leftBoundary[leftPos+1] - xMin) / xRange)));
                        gPts[j+3] = Math.max(-stepMultY,
                                Math.min(stepMultY, (float) ((yMax - leftBoundary[leftPos+3]) / yRange)));
                        gPts[j+4] = Math.max(-stepMultX,
                                Math.min(stepMultX, (float) ((leftBoundary[leftPos+2] - xMin) / xRange)));
                        gPts[j+5] = gPts[j+3];
                        gPts[j+6] = pX;
                        gPts[j+7] = pY;
                        j += 8;
                    }
                    if (leftBoundary[leftPos] == rightBoundary[rightPos]) {
                        gPts[j] = x;
                        gPts[j+1] = y;
                        gPts[j+2] = Math.max(-stepMultX,
                                Math.min(stepMultX, (float) ((leftBoundary[leftPos+1] - xMin) / xRange)));
                        gPts[j+3] = Math.max(-stepMultY,
                                Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+1]) / yRange)));
                        gPts[j+4] = Math.max(-stepMultX,
                                Math.min(stepMultX, (float) ((leftBoundary[leftPos+2] - xMin) / xRange)));
                        gPts[j+5] = Math.max(-stepMultY,
                                Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+2]) / yRange)));
                        gPts[j+6] = pX;
                        gPts[j+7] = pY;
                        j += 8;
                    }
                    left++;
                    right++;
                } else {
                    prevT = maxT;

                    if (leftPos < lLength && leftBoundary[leftPos] >= minT &&
                            leftBoundary[leftPos] <= prevT) {
                        gPts[j] = x;
                        gPts[j+1] = y;
                        gPts[j+2] = Math.max(-stepMultX,
                                Math.min(stepMultX, (float) ((leftBoundary[leftPos+1] - xMin) / xRange)));
                        gPts[j+3] = Math.max(-stepMultY,
                                Math.min(stepMultY, (float) ((yMax - leftBoundary[leftPos+3]) / yRange)));
                        gPts[j+4] = Math.max(-stepMultX,
                                Math.min(stepMultX, (float) ((leftBoundary[leftPos+2] - xMin) / xRange)));
                        gPts[j+5] = gPts[j+3];
                        gPts[j+6] = pX;
                        gPts[j+7] = pY;
                        j += 8;
                        left++;
                    }
                    if (rightPos < rLength && rightBoundary[rightPos] >= minT &&
                            rightBoundary[rightPos] <= prevT) {
                        gPts[j] = x;
                        gPts[j+1] = y;
                        gPts[j+2] = Math.max(-stepMultX,
                                Math.min(stepMultX, (float) ((rightBoundary[rightPos+3] - xMin) / xRange)));
                        gPts[j+3] = Math.max(-stepMultY,
                                Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+1]) / yRange)));
                        gPts[j+4] = gPts[j+2];
                        gPts[j+5] = Math.max(-stepMultY,
                                Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+2]) / yRange)));
                        gPts[j+6] = pX;
                        gPts[j+7] = pY;
                        j += 8;
                        right++;
                    }
                }
                // The drawn point becomes the next segment's start.
                lastY = curY;
                lastX = curX;
                skip = true;
            } else {
                skip = false;
            }
        }

        // Trimmed to what was written; the length is always a multiple of 4.
        return Arrays.copyOf(gPts, j);
    }

    /**
     * Builds 6-float segments (start x, y, z, then end x, y, z) in the cube from -1 to 1.
     */
    public static float[] paramCoords3D(final double xMin, final double yMin, final double zMin,
            final double xMax, final double yMax, final double zMax, double[] pts,
            final boolean round) {
        final int rounding = (round)?10:1;
        // pts holds x, y, z triples. Each step writes at most one segment, so 6*n floats suffice,
        // and a single triple yields an empty result.
        final int n = pts.length/3-1;
        float[] gPts = new float[6*n];
        // A new segment needs a move over 1/2000 of the range on some axis; smaller moves extend
        // the pending one.
        final double xStep = Math.abs((xMax-xMin)/2000), yStep = Math.abs((yMax-yMin)/2000), zStep = Math.abs((zMax-zMin)/2000);
        float x = 0, y = 0, z = 0;
        double xTemp = pts[0], yTemp = pts[1], zTemp = pts[2];
        double xTemp2 = 0, yTemp2 = 0, zTemp2 = 0;
        double curX, curY, curZ;
        float pX, pY, pZ;
        int j = 0;
        boolean skip = true;
        for (int i = 0; i < n; i = i + rounding) {
            if (skip) {
                xTemp2 = xTemp;
                yTemp2 = yTemp;
                zTemp2 = zTemp;
            }
            // Step i ends at sample i+1.
            curX = pts[i*3+3];
            curY = pts[i*3+4];
            curZ = pts[i*3+5];
            // Visible only when the step's span overlaps the box on all three axes.
            if ((xTemp2 < xMax && curX > xMin || curX < xMax && xTemp2 > xMin) &&
                    (yTemp2 < yMax && curY > yMin || curY < yMax && yTemp2 > yMin) &&
                    (zTemp2 < zMax && curZ > zMin || curZ < zMax && zTemp2 > zMin)) {
                if (skip) {
                    // Maps min to -1 and max to 1. For example, xMin 0, xMax 10 and x 7.5 give
                    // 0.5.
                    x = (float) (-1 + 2*(xTemp2 - xMin) / (xMax-xMin));
                    y = (float) (-1 + 2*(yTemp2 - yMin) / (yMax-yMin));
                    z = (float) (-1 + 2*(zTemp2 - zMin) / (zMax-zMin));
                }

                if (Math.abs(curX - xTemp2) > xStep || Math.abs(curY - yTemp2) > yStep || Math.abs(curZ - zTemp2) > zStep) {
                    pX = (float) (-1 + 2*(curX - xMin) / (xMax-xMin));
                    pY = (float) (-1 + 2*(curY - yMin) / (yMax-yMin));
                    pZ = (float) (-1 + 2*(curZ - zMin) / (zMax-zMin));
                    // Segments with any coordinate beyond 1000 are dropped here rather than
                    // clamped.
                    if (Math.abs(x) < 1000 && Math.abs(y) < 1000 && Math.abs(z) < 1000 &&
                            Math.abs(pX) < 1000 && Math.abs(pY) < 1000 && Math.abs(pZ) < 1000) {
                        gPts[j] = x;
                        gPts[j+1] = y;
                        gPts[j+2] = z;
                        gPts[j+3] = pX;
                        gPts[j+4] = pY;
                        gPts[j+5] = pZ;
                        j += 6;
                    }
                    xTemp = curX;
                    yTemp = curY;
                    zTemp = curZ;
                    skip = true;
                } else {
                    skip = false;
                }
            } else {
                // Leaving the box closes a pending segment at this sample.
                if (!skip) {
                    pX = (float) (-1 + 2*(curX - xMin) / (xMax-xMin));
                    pY = (float) (-1 + 2*(curY - yMin) / (yMax-yMin));
                    pZ = (float) (-1 + 2*(curZ - zMin) / (zMax-zMin));
                    if (Math.abs(x) < 1000 && Math.abs(y) < 1000 && Math.abs(z) < 1000 &&
                            Math.abs(pX) < 1000 && Math.abs(pY) < 1000 && Math.abs(pZ) < 1000) {
                        gPts[j] = x;
                        gPts[j+1] = y;
                        gPts[j+2] = z;
                        gPts[j+3] = pX;
                        gPts[j+4] = pY;
                        gPts[j+5] = pZ;
                        j += 6;
                    }
                    skip = true;
                }
                // While outside, the start follows the curve, so the next visible segment begins
                // at the last sample.
                xTemp = curX;
                yTemp = curY;
                zTemp = curZ;
            }
        }
        return Arrays.copyOf(gPts, j);
    }
    
}
