package ZendaTix;

import JalteLio.DimenConverter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

import zaltara.graphmakeradfree.R;

/**
 * View that paints up to five functions, labelled A to E, in one frame: filled inequality
 * polygons, shaded regions, plain curves, implicit segments, polar traces, an integral area for A,
 * a tangent with its label, markers, a cursor and crosshairs. onDraw writes only first, last,
 * path, crossRect and point1 to point4; every other field is only read there.
 */
public class Graph extends View {
    public boolean limits = false, coords = false;
    public int width = 1, height = 1;
    /**
     * Visible span of the data along x and y, so one data unit is width / xHeight pixels across
     * and height / yHeight pixels down. For example, y2 = 5, yHeight = 10 and height = 1000 give
     * 100 px per unit, and a value of 2 lands at (5 - 2) * 100 = 300 px from the top.
     */
    double xHeight, yHeight;
    private Paint equationaPaint, inequalityAPaint, equationbPaint, inequalityBPaint;
    private Paint equationcPaint, inequalityCPaint, equationdPaint, inequalityDPaint;
    private Paint equationePaint, inequalityEPaint, cursorPaint, numberBoldPaint;
    private Paint crossHairPaint, crossHairRectPaint;

    public boolean gradientSet = false;
    Paint gradientPaint;

    /**
     * A value of 0 draws the function as a plain line. Any other value shades the region between
     * the function and one edge of the view instead of drawing the line. A value of 2 shades
     * toward the top (or the right for x-as-function); every other non-zero value shades toward
     * the bottom (or the left).
     */
    private int functionTypeA;
    private int functionTypeB;
    private int functionTypeC;
    private int functionTypeD;
    private int functionTypeE;
    /**
     * Each implicit array is a flat list of independent segments, four floats per segment (x1, y1,
     * x2, y2), already in pixels, so no scaling is applied when drawing.
     */
    float[] implicitPointsa, implicitPointsb, implicitPointsc, implicitPointsd, implicitPointse;
    /**
     * Samples spread evenly across the whole view: from left to right when the matching isY flag
     * is set, otherwise from bottom to top. xcoords and ycoords are marker positions as fractions
     * of the width and of the height from the bottom.
     */
    private double[] pointsa, pointsb, pointsc, pointsd, pointse, xcoords, ycoords;
    /**
     * xAxis is the axis position as a fraction of the height from the bottom. lowerLimit and
     * upperLimit are the integration bounds as fractions of the width.
     */
    private double xAxis, lowerLimit, upperLimit;
    /**
     * x1 is the data x at the left edge and y2 the data y at the top edge, so a data value v maps
     * to pixel (v - x1) * scaleWidth and (y2 - v) * scaleHeight. integralStartY and
     * integralFinishY are the curve heights at the two limits as fractions from the bottom; NaN
     * leaves the matching sliver out.
     */
    double x1, y2, integralStartY, integralFinishY;
    /**
     * Each row is one polygon given as x, y pixel pairs. A row must have an even length of at
     * least 2.
     */
    float[][] inequalityA, inequalityB, inequalityC, inequalityD, inequalityE;
    /**
     * Each singularities array is a flat run of triples: [position, value on the near side, value
     * on the far side]. With isY the position is a fraction of the width and the values are y data
     * values. Otherwise the position is a fraction of the height measured from the bottom and the
     * values are x data values. A non-null array must hold at least one whole triple, and its
     * length must be a multiple of 3, because index + 1 and + 2 are read before the length check.
     */
    double[] singularitiesA, singularitiesB, singularitiesC, singularitiesD, singularitiesE;
    /**
     * Polar traces are x, y pairs as fractions of the view, with y measured from the bottom. Each
     * function can carry up to three separate traces.
     */
    float[] polarPointsa, polarPointsb, polarPointsc, polarPointsd, polarPointse;
    float[] polarPointsa2, polarPointsb2, polarPointsc2, polarPointsd2, polarPointse2;
    float[] polarPointsa3, polarPointsb3, polarPointsc3, polarPointsd3, polarPointse3;
    /**
     * Tangent geometry is given as fractions of the view with y from the bottom. gradx, grady is
     * the touching point, the lower and upper points are the two arm ends, and gradTextx,
     * gradTexty is where the label ends.
     */
    double gradient, gradx, grady, gradTextx, gradTexty, upperGradx, upperGrady, lowerGradx, lowerGrady;
    private double cursorx, cursory;
    private boolean drawCrossHair, drawSecCrossHair;
    /**
     * Scratch corners that are overwritten before every setPath call, so the integral pass
     * allocates no Point objects per frame.
     */
    Point point1 = new Point(), point2 = new Point(), point3 = new Point(), point4 = new Point();
    Point crossHair = new Point(), secCrossHair = new Point();
    RectF crossRect = new RectF();

    /**
     * State of the integral pass. It is reset at the start of each pass, so nothing carries over
     * between frames.
     */
    boolean first = true, last = false;
    /**
     * The zero point is given as a fraction of the width and of the height from the bottom. The
     * default x of -1 puts it left of every segment, so no segment is split until a real value is
     * stored.
     */
    float zeroValueX = -1, zeroValueY = Float.NaN;
    boolean zeroValueSet = false;
    boolean showCursor = false;
    /**
     * Field initialisers run after View's constructor has finished, so resources are already
     * reachable here. The value is in pixels and serves as the radius for marker and cursor dots.
     */
    float cursorSize = getResources().getDimensionPixelSize(R.dimen.cursorSize);
    boolean axisOnTop = false;
    /**
     * One Path is shared by every shape. rewind() clears its contours but keeps its storage, so no
     * shape allocates a new path while drawing.
     */
    Path path = new Path();
    boolean showA = true, showB = true, showC = true, showD = true, showE = true;
    boolean isYA = true, isYB = true, isYC = true, isYD = true, isYE = true;

    /**
     * The 10 dp gap between the cursor dot and its label is fixed at construction, using the
     * density value current at that time.
     */
    float leftShift = 10 * DimenConverter.density;
    GlobalSettings globalSettings = GlobalSettings.getIntstance();
    String coord;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int l = 0;
        // Pixels per data unit along each axis. Samples and singularity values are multiplied by
        // these.
        double scaleHeight = height / yHeight;
        double scaleWidth = width / xHeight;
        // The axis goes underneath everything unless axisOnTop is set; in that case it is painted
        // after the tangent instead.
        if (!axisOnTop) drawAxis(canvas);

        // a polygon is only drawn when none of its coordinates is NaN
        if (inequalityA != null && showA) {
            path.rewind();
            // All of A's polygons collect in one path and are filled with a single draw call.
            for (int counter = 0, i = 0; counter < inequalityA.length; counter++) {
                // Once l becomes 1 the l == 0 test keeps it there, so a single NaN anywhere in the
                // row rejects the whole row.
                for (i = 0, l = 0; i < inequalityA[counter].length; i++) {
                    if (l == 0 && !Double.isNaN(inequalityA[counter][i])) {
                        l = 0;
                    } else {
                        l = 1;
                    }
                }
                if (l == 0) {
                    // An empty row passes the scan with l still 0, and indexing [0] then throws.
                    // Each row needs at least one pair.
                    path.moveTo(inequalityA[counter][0], inequalityA[counter][1]);
                    // The loop starts at i = 0, so the first lineTo repeats the start point. An
                    // odd row length reads past the end at i + 1.
                    for (i = 0; i < inequalityA[counter].length; i += 2) {
                        path.lineTo(inequalityA[counter][i], inequalityA[counter][i + 1]);
                    }
                    // The explicit return to the first vertex closes the outline even where the
                    // last pair differs from the first.
                    path.lineTo(inequalityA[counter][0], inequalityA[counter][1]);
                }
            }
            canvas.drawPath(path, inequalityAPaint);
        }
        // shade between the curve and the view edge, split at each singularity
        if (pointsa != null && functionTypeA != 0 && showA) {
            path.rewind();
            double[] points = pointsa;
            int pointsLength = points.length;
            float maxHeight, lastX, lastY;
            double dX;
            int i, singularityCounter = 0;
            boolean singularityMode = true, singularityNext;
            if (isYA) {
                // With isY, maxHeight is the y coordinate of the far edge: 10 px above the top or
                // 10 px below the bottom. Placing it outside the view keeps the quad's outer
                // border from showing inside the view.
                if (functionTypeA == 2)
                    maxHeight = -10;
                else
                    maxHeight = height + 10;
                // Samples are spread evenly over the full width. For example, width 1000 with 201
                // samples gives dX = 5 px, with sample i at i * 5. The array needs at least one
                // value, since points[0] is read first.
                dX = (double) width / (pointsLength - 1);
                lastX = 0;
                // Math.max and Math.min pass NaN through unchanged, so undefined samples stay NaN
                // and the isNaN tests still catch them. Infinite or huge values are pinned to
                // ±1000 view heights, which keeps Path coordinates finite. For example, a height
                // of 800 limits y to ±800000 px.
                lastY = (float) Math.min((float) Math.max((y2 - points[0]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                // The flag records that the current run has no valid start, so no quad may begin
                // from lastY.
                singularityNext = Double.isNaN(lastY);
                float singX1, singY1, zeroX1, zeroY1, zeroY2;
                if (singularitiesA != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singX1 = (float) (i * dX);
                        singY1 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        // At most one triple is consumed per sample interval, and only while lastX
                        // has not yet passed its position. Triples must therefore be sorted by
                        // ascending position. If a second triple falls in the same interval, it is
                        // never matched on later steps, and every triple after it is never reached
                        // either.
                        if (singularityMode && lastX <= width * singularitiesA[singularityCounter] && singX1 > width * singularitiesA[singularityCounter]) {
                            // zeroY1 is where the curve ends on the left of the singularity and
                            // zeroY2 where it restarts on the right, both clamped like the
                            // samples.
                            zeroY1 = (float) Math.min(Math.max((y2 - singularitiesA[singularityCounter + 1]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroY2 = (float) Math.min(Math.max((y2 - singularitiesA[singularityCounter + 2]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroX1 = (float) singularitiesA[singularityCounter] * width;
                            // With no valid start on the left, the left piece is dropped. The flag
                            // is cleared because the right side restarts from zeroY2.
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                // Left piece: a closed quad from the last sample to the
                                // singularity, bounded by the far edge. It never spans the jump.
                                path.moveTo(lastX, lastY);
                                path.lineTo(lastX, maxHeight);
                                path.lineTo(zeroX1, maxHeight);
                                path.lineTo(zeroX1, zeroY1);
                                path.lineTo(lastX, lastY);
                            }
                            // A NaN sample just after a singularity leaves singularityNext set.
                            // The ordinary branch below then draws nothing until the next
                            // singularity clears the flag, so the rest of that stretch stays
                            // unshaded.
                            if (Double.isNaN(singY1)) {
                                singularityNext = true;
                            } else {
                                // Right piece: from the singularity's right-side value to the
                                // current sample, again closed against the far edge.
                                path.moveTo(zeroX1, zeroY2);
                                path.lineTo(zeroX1, maxHeight);
                                path.lineTo(singX1, maxHeight);
                                path.lineTo(singX1, singY1);
                                path.lineTo(zeroX1, zeroY2);
                            }
                            // Once every triple is used, singularity mode turns off, so the array
                            // is never indexed past its end.
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesA.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            // Ordinary step: a closed quad from curve to edge for this one
                            // interval. Each interval is its own sub-path, so neighbouring quads
                            // do not depend on each other. A NaN sample that is not next to a
                            // singularity is not flagged here.
                            path.moveTo(lastX, lastY);
                            path.lineTo(lastX, maxHeight);
                            path.lineTo(singX1, maxHeight);
                            path.lineTo(singX1, singY1);
                            path.lineTo(lastX, lastY);
                        }
                        lastX = singX1;
                        lastY = singY1;
                    }
                } else {
                    // Without singularities every interval is shaded and no NaN test is made.
                    for (i = 1; i < pointsLength; i++) {
                        singX1 = (float) (i * dX);
                        singY1 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        path.moveTo(lastX, lastY);
                        path.lineTo(lastX, maxHeight);
                        path.lineTo(singX1, maxHeight);
                        path.lineTo(singX1, singY1);
                        path.lineTo(lastX, lastY);
                        lastX = singX1;
                        lastY = singY1;
                    }
                }
            } else {
                // For x-as-function, maxHeight is an x coordinate: 10 px past the right edge when
                // the type is 2, otherwise 10 px left of the left edge.
                if (functionTypeA == 2)
                    maxHeight = width + 10;
                else
                    maxHeight = -10;
                // Samples run from the bottom edge upward, dX pixels apart vertically, so sample i
                // sits at height - i * dX.
                dX = (double) height / (pointsLength - 1);
                // The same clamp as above, here applied to the x pixel coordinate with a bound of
                // ±1000 view widths.
                lastX = (float) Math.min((float) Math.max((points[0] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                lastY = height;
                singularityNext = Double.isNaN(lastX);
                float singX1, singY1, zeroX1, zeroX2, zeroY1;
                if (singularitiesA != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singY1 = (float) (height - i * dX);
                        singX1 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        // The position is measured from the bottom, so the crossing is found as
                        // the samples move upward past (1 - position) * height.
                        if (singularityMode && lastY >= (1 - singularitiesA[singularityCounter]) * height && singY1 < (1 - singularitiesA[singularityCounter]) * height) {
                            // zeroX1 is the curve's x just below the singularity and zeroX2 its x
                            // just above it.
                            zeroX1 = (float) Math.min(Math.max((singularitiesA[singularityCounter + 1] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroX2 = (float) Math.min(Math.max((singularitiesA[singularityCounter + 2] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroY1 = (float) (1 - singularitiesA[singularityCounter]) * height;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                // Lower piece: a horizontal band from the last sample up to the
                                // singularity, closed against the side edge.
                                path.moveTo(lastX, lastY);
                                path.lineTo(maxHeight, lastY);
                                path.lineTo(maxHeight, zeroY1);
                                path.lineTo(zeroX1, zeroY1);
                                path.lineTo(lastX, lastY);
                            }
                            if (Double.isNaN(singX1)) {
                                singularityNext = true;
                            } else {
                                // Upper piece: a band from the singularity up to the current
                                // sample.
                                path.moveTo(zeroX2, zeroY1);
                                path.lineTo(maxHeight, zeroY1);
                                path.lineTo(maxHeight, singY1);
                                path.lineTo(singX1, singY1);
                                path.lineTo(zeroX2, zeroY1);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesA.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            // Ordinary band for one interval; it is skipped while the start is
                            // undefined.
                            path.moveTo(lastX, lastY);
                            path.lineTo(maxHeight, lastY);
                            path.lineTo(maxHeight, singY1);
                            path.lineTo(singX1, singY1);
                            path.lineTo(lastX, lastY);
                        }
                        lastY = singY1;
                        lastX = singX1;
                    }
                } else {
                    // Without singularities every interval is shaded, with no NaN test.
                    for (i = 1; i < pointsLength; i++) {
                        singY1 = (float) (height - i * dX);
                        singX1 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        path.moveTo(lastX, lastY);
                        path.lineTo(maxHeight, lastY);
                        path.lineTo(maxHeight, singY1);
                        path.lineTo(singX1, singY1);
                        path.lineTo(lastX, lastY);
                        lastY = singY1;
                        lastX = singX1;
                    }
                }
            }
            canvas.drawPath(path, inequalityAPaint);
        }

        // The same polygon fill as A's, using B's rows and paint.
        if (inequalityB != null && showB) {
            path.rewind();
            for (int counter = 0, i = 0; counter < inequalityB.length; counter++) {
                for (i = 0, l = 0; i < inequalityB[counter].length; i++) {
                    if (l == 0 && !Double.isNaN(inequalityB[counter][i])) {
                        l = 0;
                    } else {
                        l = 1;
                    }
                }
                if (l == 0) {
                    path.moveTo(inequalityB[counter][0], inequalityB[counter][1]);
                    for (i = 0; i < inequalityB[counter].length; i += 2) {
                        path.lineTo(inequalityB[counter][i], inequalityB[counter][i + 1]);
                    }
                    path.lineTo(inequalityB[counter][0], inequalityB[counter][1]);
                }
            }
            canvas.drawPath(path, inequalityBPaint);
        }
        // The same edge shading as A's, using B's samples, singularities and direction flags.
        if (pointsb != null && functionTypeB != 0 && showB) {
            path.rewind();
            double[] points = pointsb;
            int pointsLength = points.length;
            float maxHeight, lastX, lastY;
            double dX;
            int i, singularityCounter = 0;
            boolean singularityMode = true, singularityNext;
            if (isYB) {
                if (functionTypeB == 2)
                    maxHeight = -10;
                else
                    maxHeight = height + 10;
                dX = (double) width / (pointsLength - 1);
                lastX = 0;
                lastY = (float) Math.min((float) Math.max((y2 - points[0]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                singularityNext = Double.isNaN(lastY);
                float singX1, singY1, zeroX1, zeroY1, zeroY2;
                if (singularitiesB != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singX1 = (float) (i * dX);
                        singY1 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        if (singularityMode && lastX <= width * singularitiesB[singularityCounter] && singX1 > width * singularitiesB[singularityCounter]) {
                            zeroY1 = (float) Math.min(Math.max((y2 - singularitiesB[singularityCounter + 1]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroY2 = (float) Math.min(Math.max((y2 - singularitiesB[singularityCounter + 2]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroX1 = (float) singularitiesB[singularityCounter] * width;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.moveTo(lastX, lastY);
                                path.lineTo(lastX, maxHeight);
                                path.lineTo(zeroX1, maxHeight);
                                path.lineTo(zeroX1, zeroY1);
                                path.lineTo(lastX, lastY);
                            }
                            if (Double.isNaN(singY1)) {
                                singularityNext = true;
                            } else {
                                path.moveTo(zeroX1, zeroY2);
                                path.lineTo(zeroX1, maxHeight);
                                path.lineTo(singX1, maxHeight);
                                path.lineTo(singX1, singY1);
                                path.lineTo(zeroX1, zeroY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesB.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.moveTo(lastX, lastY);
                            path.lineTo(lastX, maxHeight);
                            path.lineTo(singX1, maxHeight);
                            path.lineTo(singX1, singY1);
                            path.lineTo(lastX, lastY);
                        }
                        lastX = singX1;
                        lastY = singY1;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singX1 = (float) (i * dX);
                        singY1 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        path.moveTo(lastX, lastY);
                        path.lineTo(lastX, maxHeight);
                        path.lineTo(singX1, maxHeight);
                        path.lineTo(singX1, singY1);
                        path.lineTo(lastX, lastY);
                        lastX = singX1;
                        lastY = singY1;
                    }
                }
            } else {
                if (functionTypeB == 2)
                    maxHeight = width + 10;
                else
                    maxHeight = -10;
                dX = (double) height / (pointsLength - 1);
                lastX = (float) Math.min((float) Math.max((points[0] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                lastY = height;
                singularityNext = Double.isNaN(lastX);
                float singX1, singY1, zeroX1, zeroX2, zeroY1;
                if (singularitiesB != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singY1 = (float) (height - i * dX);
                        singX1 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        if (singularityMode && lastY >= (1 - singularitiesB[singularityCounter]) * height && singY1 < (1 - singularitiesB[singularityCounter]) * height) {
                            zeroX1 = (float) Math.min(Math.max((singularitiesB[singularityCounter + 1] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroX2 = (float) Math.min(Math.max((singularitiesB[singularityCounter + 2] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroY1 = (float) (1 - singularitiesB[singularityCounter]) * height;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.moveTo(lastX, lastY);
                                path.lineTo(maxHeight, lastY);
                                path.lineTo(maxHeight, zeroY1);
                                path.lineTo(zeroX1, zeroY1);
                                path.lineTo(lastX, lastY);
                            }
                            if (Double.isNaN(singX1)) {
                                singularityNext = true;
                            } else {
                                path.moveTo(zeroX2, zeroY1);
                                path.lineTo(maxHeight, zeroY1);
                                path.lineTo(maxHeight, singY1);
                                path.lineTo(singX1, singY1);
                                path.lineTo(zeroX2, zeroY1);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesB.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.moveTo(lastX, lastY);
                            path.lineTo(maxHeight, lastY);
                            path.lineTo(maxHeight, singY1);
                            path.lineTo(singX1, singY1);
                            path.lineTo(lastX, lastY);
                        }
                        lastY = singY1;
                        lastX = singX1;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singY1 = (float) (height - i * dX);
                        singX1 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        path.moveTo(lastX, lastY);
                        path.lineTo(maxHeight, lastY);
                        path.lineTo(maxHeight, singY1);
                        path.lineTo(singX1, singY1);
                        path.lineTo(lastX, lastY);
                        lastY = singY1;
                        lastX = singX1;
                    }
                }
            }
            canvas.drawPath(path, inequalityBPaint);
        }

        // The same polygon fill as A's, using C's rows and paint.
        if (inequalityC != null && showC) {
            path.rewind();
            for (int counter = 0, i = 0; counter < inequalityC.length; counter++) {
                for (i = 0, l = 0; i < inequalityC[counter].length; i++) {
                    if (l == 0 && !Double.isNaN(inequalityC[counter][i])) {
                        l = 0;
                    } else {
                        l = 1;
                    }
                }
                if (l == 0) {
                    path.moveTo(inequalityC[counter][0], inequalityC[counter][1]);
                    for (i = 0; i < inequalityC[counter].length; i += 2) {
                        path.lineTo(inequalityC[counter][i], inequalityC[counter][i + 1]);
                    }
                    path.lineTo(inequalityC[counter][0], inequalityC[counter][1]);
                }
            }
            canvas.drawPath(path, inequalityCPaint);
        }
        // The same edge shading as A's, using C's samples, singularities and direction flags.
        if (pointsc != null && functionTypeC != 0 && showC) {
            path.rewind();
            double[] points = pointsc;
            int pointsLength = points.length;
            float maxHeight, lastX, lastY;
            double dX;
            int i, singularityCounter = 0;
            boolean singularityMode = true, singularityNext;
            if (isYC) {
                if (functionTypeC == 2)
                    maxHeight = -10;
                else
                    maxHeight = height + 10;
                dX = (double) width / (pointsLength - 1);
                lastX = 0;
                lastY = (float) Math.min((float) Math.max((y2 - points[0]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                singularityNext = Double.isNaN(lastY);
                float singX1, singY1, zeroX1, zeroY1, zeroY2;
                if (singularitiesC != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singX1 = (float) (i * dX);
                        singY1 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        if (singularityMode && lastX <= width * singularitiesC[singularityCounter] && singX1 > width * singularitiesC[singularityCounter]) {
                            zeroY1 = (float) Math.min(Math.max((y2 - singularitiesC[singularityCounter + 1]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroY2 = (float) Math.min(Math.max((y2 - singularitiesC[singularityCounter + 2]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroX1 = (float) singularitiesC[singularityCounter] * width;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.moveTo(lastX, lastY);
                                path.lineTo(lastX, maxHeight);
                                path.lineTo(zeroX1, maxHeight);
                                path.lineTo(zeroX1, zeroY1);
                                path.lineTo(lastX, lastY);
                            }
                            if (Double.isNaN(singY1)) {
                                singularityNext = true;
                            } else {
                                path.moveTo(zeroX1, zeroY2);
                                path.lineTo(zeroX1, maxHeight);
                                path.lineTo(singX1, maxHeight);
                                path.lineTo(singX1, singY1);
                                path.lineTo(zeroX1, zeroY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesC.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.moveTo(lastX, lastY);
                            path.lineTo(lastX, maxHeight);
                            path.lineTo(singX1, maxHeight);
                            path.lineTo(singX1, singY1);
                            path.lineTo(lastX, lastY);
                        }
                        lastX = singX1;
                        lastY = singY1;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singX1 = (float) (i * dX);
                        singY1 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        path.moveTo(lastX, lastY);
                        path.lineTo(lastX, maxHeight);
                        path.lineTo(singX1, maxHeight);
                        path.lineTo(singX1, singY1);
                        path.lineTo(lastX, lastY);
                        lastX = singX1;
                        lastY = singY1;
                    }
                }
            } else {
                if (functionTypeC == 2)
                    maxHeight = width + 10;
                else
                    maxHeight = -10;
                dX = (double) height / (pointsLength - 1);
                lastX = (float) Math.min((float) Math.max((points[0] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                lastY = height;
                singularityNext = Double.isNaN(lastX);
                float singX1, singY1, zeroX1, zeroX2, zeroY1;
                if (singularitiesC != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singY1 = (float) (height - i * dX);
                        singX1 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        if (singularityMode && lastY >= (1 - singularitiesC[singularityCounter]) * height && singY1 < (1 - singularitiesC[singularityCounter]) * height) {
                            zeroX1 = (float) Math.min(Math.max((singularitiesC[singularityCounter + 1] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroX2 = (float) Math.min(Math.max((singularitiesC[singularityCounter + 2] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroY1 = (float) (1 - singularitiesC[singularityCounter]) * height;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.moveTo(lastX, lastY);
                                path.lineTo(maxHeight, lastY);
                                path.lineTo(maxHeight, zeroY1);
                                path.lineTo(zeroX1, zeroY1);
                                path.lineTo(lastX, lastY);
                            }
                            if (Double.isNaN(singX1)) {
                                singularityNext = true;
                            } else {
                                path.moveTo(zeroX2, zeroY1);
                                path.lineTo(maxHeight, zeroY1);
                                path.lineTo(maxHeight, singY1);
                                path.lineTo(singX1, singY1);
                                path.lineTo(zeroX2, zeroY1);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesC.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.moveTo(lastX, lastY);
                            path.lineTo(maxHeight, lastY);
                            path.lineTo(maxHeight, singY1);
                            path.lineTo(singX1, singY1);
                            path.lineTo(lastX, lastY);
                        }
                        lastY = singY1;
                        lastX = singX1;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singY1 = (float) (height - i * dX);
                        singX1 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        path.moveTo(lastX, lastY);
                        path.lineTo(maxHeight, lastY);
                        path.lineTo(maxHeight, singY1);
                        path.lineTo(singX1, singY1);
                        path.lineTo(lastX, lastY);
                        lastY = singY1;
                        lastX = singX1;
                    }
                }
            }
            canvas.drawPath(path, inequalityCPaint);
        }


        // The same polygon fill as A's, using D's rows and paint.
        if (inequalityD != null && showD) {
            path.rewind();
            for (int counter = 0, i = 0; counter < inequalityD.length; counter++) {
                for (i = 0, l = 0; i < inequalityD[counter].length; i++) {
                    if (l == 0 && !Double.isNaN(inequalityD[counter][i])) {
                        l = 0;
                    } else {
                        l = 1;
                    }
                }
                if (l == 0) {
                    path.moveTo(inequalityD[counter][0], inequalityD[counter][1]);
                    for (i = 0; i < inequalityD[counter].length; i += 2) {
                        path.lineTo(inequalityD[counter][i], inequalityD[counter][i + 1]);
                    }
                    path.lineTo(inequalityD[counter][0], inequalityD[counter][1]);
                }
            }
            canvas.drawPath(path, inequalityDPaint);
        }
        // The same edge shading as A's, using D's samples, singularities and direction flags.
        if (pointsd != null && functionTypeD != 0 && showD) {
            path.rewind();
            double[] points = pointsd;
            int pointsLength = points.length;
            float maxHeight, lastX, lastY;
            double dX;
            int i, singularityCounter = 0;
            boolean singularityMode = true, singularityNext;
            if (isYD) {
                if (functionTypeD == 2)
                    maxHeight = -10;
                else
                    maxHeight = height + 10;
                dX = (double) width / (pointsLength - 1);
                lastX = 0;
                lastY = (float) Math.min((float) Math.max((y2 - points[0]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                singularityNext = Double.isNaN(lastY);
                float singX1, singY1, zeroX1, zeroY1, zeroY2;
                if (singularitiesD != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singX1 = (float) (i * dX);
                        singY1 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        if (singularityMode && lastX <= width * singularitiesD[singularityCounter] && singX1 > width * singularitiesD[singularityCounter]) {
                            zeroY1 = (float) Math.min(Math.max((y2 - singularitiesD[singularityCounter + 1]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroY2 = (float) Math.min(Math.max((y2 - singularitiesD[singularityCounter + 2]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroX1 = (float) singularitiesD[singularityCounter] * width;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.moveTo(lastX, lastY);
                                path.lineTo(lastX, maxHeight);
                                path.lineTo(zeroX1, maxHeight);
                                path.lineTo(zeroX1, zeroY1);
                                path.lineTo(lastX, lastY);
                            }
                            if (Double.isNaN(singY1)) {
                                singularityNext = true;
                            } else {
                                path.moveTo(zeroX1, zeroY2);
                                path.lineTo(zeroX1, maxHeight);
                                path.lineTo(singX1, maxHeight);
                                path.lineTo(singX1, singY1);
                                path.lineTo(zeroX1, zeroY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesD.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.moveTo(lastX, lastY);
                            path.lineTo(lastX, maxHeight);
                            path.lineTo(singX1, maxHeight);
                            path.lineTo(singX1, singY1);
                            path.lineTo(lastX, lastY);
                        }
                        lastX = singX1;
                        lastY = singY1;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singX1 = (float) (i * dX);
                        singY1 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        path.moveTo(lastX, lastY);
                        path.lineTo(lastX, maxHeight);
                        path.lineTo(singX1, maxHeight);
                        path.lineTo(singX1, singY1);
                        path.lineTo(lastX, lastY);
                        lastX = singX1;
                        lastY = singY1;
                    }
                }
            } else {
                if (functionTypeD == 2)
                    maxHeight = width + 10;
                else
                    maxHeight = -10;
                dX = (double) height / (pointsLength - 1);
                lastX = (float) Math.min((float) Math.max((points[0] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                lastY = height;
                singularityNext = Double.isNaN(lastX);
                float singX1, singY1, zeroX1, zeroX2, zeroY1;
                if (singularitiesD != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singY1 = (float) (height - i * dX);
                        singX1 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        if (singularityMode && lastY >= (1 - singularitiesD[singularityCounter]) * height && singY1 < (1 - singularitiesD[singularityCounter]) * height) {
                            zeroX1 = (float) Math.min(Math.max((singularitiesD[singularityCounter + 1] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroX2 = (float) Math.min(Math.max((singularitiesD[singularityCounter + 2] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroY1 = (float) (1 - singularitiesD[singularityCounter]) * height;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.moveTo(lastX, lastY);
                                path.lineTo(maxHeight, lastY);
                                path.lineTo(maxHeight, zeroY1);
                                path.lineTo(zeroX1, zeroY1);
                                path.lineTo(lastX, lastY);
                            }
                            if (Double.isNaN(singX1)) {
                                singularityNext = true;
                            } else {
                                path.moveTo(zeroX2, zeroY1);
                                path.lineTo(maxHeight, zeroY1);
                                path.lineTo(maxHeight, singY1);
                                path.lineTo(singX1, singY1);
                                path.lineTo(zeroX2, zeroY1);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesD.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.moveTo(lastX, lastY);
                            path.lineTo(maxHeight, lastY);
                            path.lineTo(maxHeight, singY1);
                            path.lineTo(singX1, singY1);
                            path.lineTo(lastX, lastY);
                        }
                        lastY = singY1;
                        lastX = singX1;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singY1 = (float) (height - i * dX);
                        singX1 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        path.moveTo(lastX, lastY);
                        path.lineTo(maxHeight, lastY);
                        path.lineTo(maxHeight, singY1);
                        path.lineTo(singX1, singY1);
                        path.lineTo(lastX, lastY);
                        lastY = singY1;
                        lastX = singX1;
                    }
                }
            }
            canvas.drawPath(path, inequalityDPaint);
        }

        // The same polygon fill as A's, using E's rows and paint.
        if (inequalityE != null && showE) {
            path.rewind();
            for (int counter = 0, i = 0; counter < inequalityE.length; counter++) {
                for (i = 0, l = 0; i < inequalityE[counter].length; i++) {
                    if (l == 0 && !Double.isNaN(inequalityE[counter][i])) {
                        l = 0;
                    } else {
                        l = 1;
                    }
                }
                if (l == 0) {
                    path.moveTo(inequalityE[counter][0], inequalityE[counter][1]);
                    for (i = 0; i < inequalityE[counter].length; i += 2) {
                        path.lineTo(inequalityE[counter][i], inequalityE[counter][i + 1]);
                    }
                    path.lineTo(inequalityE[counter][0], inequalityE[counter][1]);
                }
            }
            canvas.drawPath(path, inequalityEPaint);
        }
        // The same edge shading as A's, using E's samples, singularities and direction flags.
        if (pointse != null && functionTypeE != 0 && showE) {
            path.rewind();
            double[] points = pointse;
            int pointsLength = points.length;
            float maxHeight, lastX, lastY;
            double dX;
            int i, singularityCounter = 0;
            boolean singularityMode = true, singularityNext;
            if (isYE) {
                if (functionTypeE == 2)
                    maxHeight = -10;
                else
                    maxHeight = height + 10;
                dX = (double) width / (pointsLength - 1);
                lastX = 0;
                lastY = (float) Math.min((float) Math.max((y2 - points[0]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                singularityNext = Double.isNaN(lastY);
                float singX1, singY1, zeroX1, zeroY1, zeroY2;
                if (singularitiesE != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singX1 = (float) (i * dX);
                        singY1 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        if (singularityMode && lastX <= width * singularitiesE[singularityCounter] && singX1 > width * singularitiesE[singularityCounter]) {
                            zeroY1 = (float) Math.min(Math.max((y2 - singularitiesE[singularityCounter + 1]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroY2 = (float) Math.min(Math.max((y2 - singularitiesE[singularityCounter + 2]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroX1 = (float) singularitiesE[singularityCounter] * width;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.moveTo(lastX, lastY);
                                path.lineTo(lastX, maxHeight);
                                path.lineTo(zeroX1, maxHeight);
                                path.lineTo(zeroX1, zeroY1);
                                path.lineTo(lastX, lastY);
                            }
                            if (Double.isNaN(singY1)) {
                                singularityNext = true;
                            } else {
                                path.moveTo(zeroX1, zeroY2);
                                path.lineTo(zeroX1, maxHeight);
                                path.lineTo(singX1, maxHeight);
                                path.lineTo(singX1, singY1);
                                path.lineTo(zeroX1, zeroY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesE.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.moveTo(lastX, lastY);
                            path.lineTo(lastX, maxHeight);
                            path.lineTo(singX1, maxHeight);
                            path.lineTo(singX1, singY1);
                            path.lineTo(lastX, lastY);
                        }
                        lastX = singX1;
                        lastY = singY1;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singX1 = (float) (i * dX);
                        singY1 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        path.moveTo(lastX, lastY);
                        path.lineTo(lastX, maxHeight);
                        path.lineTo(singX1, maxHeight);
                        path.lineTo(singX1, singY1);
                        path.lineTo(lastX, lastY);
                        lastX = singX1;
                        lastY = singY1;
                    }
                }
            } else {
                if (functionTypeE == 2)
                    maxHeight = width + 10;
                else
                    maxHeight = -10;
                dX = (double) height / (pointsLength - 1);
                lastX = (float) Math.min((float) Math.max((points[0] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                lastY = height;
                singularityNext = Double.isNaN(lastX);
                float singX1, singY1, zeroX1, zeroX2, zeroY1;
                if (singularitiesE != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singY1 = (float) (height - i * dX);
                        singX1 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        if (singularityMode && lastY >= (1 - singularitiesE[singularityCounter]) * height && singY1 < (1 - singularitiesE[singularityCounter]) * height) {
                            zeroX1 = (float) Math.min(Math.max((singularitiesE[singularityCounter + 1] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroX2 = (float) Math.min(Math.max((singularitiesE[singularityCounter + 2] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroY1 = (float) (1 - singularitiesE[singularityCounter]) * height;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.moveTo(lastX, lastY);
                                path.lineTo(maxHeight, lastY);
                                path.lineTo(maxHeight, zeroY1);
                                path.lineTo(zeroX1, zeroY1);
                                path.lineTo(lastX, lastY);
                            }
                            if (Double.isNaN(singX1)) {
                                singularityNext = true;
                            } else {
                                path.moveTo(zeroX2, zeroY1);
                                path.lineTo(maxHeight, zeroY1);
                                path.lineTo(maxHeight, singY1);
                                path.lineTo(singX1, singY1);
                                path.lineTo(zeroX2, zeroY1);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesE.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.moveTo(lastX, lastY);
                            path.lineTo(maxHeight, lastY);
                            path.lineTo(maxHeight, singY1);
                            path.lineTo(singX1, singY1);
                            path.lineTo(lastX, lastY);
                        }
                        lastY = singY1;
                        lastX = singX1;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singY1 = (float) (height - i * dX);
                        singX1 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        path.moveTo(lastX, lastY);
                        path.lineTo(maxHeight, lastY);
                        path.lineTo(maxHeight, singY1);
                        path.lineTo(singX1, singY1);
                        path.lineTo(lastX, lastY);
                        lastY = singY1;
                        lastX = singX1;
                    }
                }
            }
            canvas.drawPath(path, inequalityEPaint);
        }

        // plain curves: the line is broken at each singularity and after NaN values
        if (pointsa != null && functionTypeA == 0 && showA) {
            path.rewind();
            double[] points = pointsa;
            int pointsLength = points.length;
            float lastX = 0, lastY;
            double dX;
            boolean singularityMode = true, singularityNext;
            int i, singularityCounter = 0;
            if (isYA) {
                dX = (double) width / (pointsLength - 1);
                // If the first sample is NaN there is no moveTo. The flag then keeps lineTo from
                // running until a singularity gives the line a real start.
                lastY = (float) Math.min((float) Math.max((y2 - points[0]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                if (Double.isNaN(lastY)) {
                    singularityNext = true;
                } else {
                    path.moveTo(0, lastY);
                    singularityNext = false;
                }
                float singX2, singY2, zeroY1, zeroY2;
                // Zero-point mode ignores singularities and draws every segment with drawLine. The
                // path then holds only the initial moveTo, so the drawPath call at the end adds no
                // visible line.
                if (zeroValueSet) {
                    for (i = 1; i < pointsLength; i++) {
                        singX2 = (float) (i * dX);
                        singY2 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        // For example, width 1000 and zeroValueX 0.25 split the segment that spans
                        // 250 px into two lines meeting at the zero point, so the curve passes
                        // exactly through it.
                        float xValueReal = zeroValueX * width;
                        // The tests are strict: if the zero point falls exactly on a sample, that
                        // segment is drawn whole.
                        if (xValueReal > lastX && xValueReal < singX2) {
                            float zeroValueReal = (1 - zeroValueY) * height;
                            canvas.drawLine(lastX, lastY, xValueReal, zeroValueReal, equationaPaint);
                            canvas.drawLine(zeroValueX * width, (1 - zeroValueY) * height, singX2, singY2, equationaPaint);

                        } else {
                            canvas.drawLine(lastX, lastY, singX2, singY2, equationaPaint);
                        }
                        lastX = singX2;
                        lastY = singY2;
                    }
                } else {
                    if (singularitiesA != null) {
                        for (i = 1; i < pointsLength; i++) {
                            singX2 = (float) (i * dX);
                            singY2 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            // The same crossing rule as in shading applies: sorted triples and at
                            // most one per interval.
                            if (singularityMode && lastX <= width * singularitiesA[singularityCounter] && singX2 > width * singularitiesA[singularityCounter]) {
                                zeroY1 = (float) Math.min(Math.max((y2 - singularitiesA[singularityCounter + 1]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                                zeroY2 = (float) Math.min(Math.max((y2 - singularitiesA[singularityCounter + 2]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                                if (singularityNext) {
                                    singularityNext = false;
                                } else {
                                    // Ends the left part of the line at the curve's left-side
                                    // value at the singularity.
                                    path.lineTo((float) singularitiesA[singularityCounter] * width, zeroY1);
                                }
                                // moveTo lifts the pen, so no line is drawn across the jump. The
                                // right part starts at the right-side value.
                                path.moveTo((float) singularitiesA[singularityCounter] * width, zeroY2);
                                // A NaN just after the singularity hides the line until the next
                                // singularity.
                                if (Double.isNaN(singY2)) {
                                    singularityNext = true;
                                } else {
                                    path.lineTo(singX2, singY2);
                                }
                                singularityCounter += 3;
                                if (singularityCounter >= singularitiesA.length) {
                                    singularityMode = false;
                                }
                            } else if (!singularityNext) {
                                path.lineTo(singX2, singY2);
                            }
                            // Only lastX is needed for the crossing test; lastY is not read in
                            // this loop.
                            lastX = singX2;
                        }
                    } else {
                        // Without singularities each sample is joined directly to the previous
                        // one, and no NaN test is made.
                        for (i = 1; i < pointsLength; i++) {
                            singY2 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            path.lineTo((float) (i * dX), singY2);
                        }
                    }
                }
            } else {
                // For x-as-function, samples climb from the bottom edge and the data values give
                // the x position.
                dX = (double) height / (pointsLength - 1);
                lastX = (float) Math.min((float) Math.max((points[0] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                lastY = height;
                float singX2, singY2, zeroX1, zeroX2, zeroY1;
                if (Double.isNaN(lastX)) {
                    singularityNext = true;
                } else {
                    path.moveTo(lastX, lastY);
                    singularityNext = false;
                }
                if (singularitiesA != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singY2 = (float) (height - i * dX);
                        singX2 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        // The crossing is found moving upward past the singularity's height,
                        // measured from the bottom.
                        if (singularityMode && lastY >= (1 - singularitiesA[singularityCounter]) * height && singY2 < (1 - singularitiesA[singularityCounter]) * height) {
                            zeroX1 = (float) Math.min(Math.max((singularitiesA[singularityCounter + 1] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroX2 = (float) Math.min(Math.max((singularitiesA[singularityCounter + 2] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroY1 = (float) (1 - singularitiesA[singularityCounter]) * height;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                // Ends the lower part of the line at the singularity's lower-side
                                // x.
                                path.lineTo(zeroX1, zeroY1);
                            }
                            // Lifts the pen and restarts at the upper-side x, so no line is drawn
                            // across the jump.
                            path.moveTo(zeroX2, zeroY1);
                            if (Double.isNaN(singX2)) {
                                singularityNext = true;
                            } else {
                                path.lineTo(singX2, singY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesA.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.lineTo(singX2, singY2);
                        }
                        lastY = singY2;
                    }
                } else {
                    // Without singularities the samples are joined in order, with no NaN test.
                    for (i = 1; i < pointsLength; i++) {
                        singX2 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        path.lineTo(singX2, (float) (height - i * dX));
                    }
                }
            }
            canvas.drawPath(path, equationaPaint);
        }
        // shade the area under curve A between the integration limits
        if (pointsa != null && limits && showA) {
            // Reset so that each frame finds its own first and last in-range segments.
            first = true;
            last = false;
            double[] points = pointsa;
            int pointsLength = points.length;
            // These locals shadow the fields of the same names for the rest of this block. Here x1
            // is the previous sample's pixel y, x2 is the previous pixel x, dX2 is the current
            // pixel x and y2 is the current pixel y. The field y2 is reached only through this.y2,
            // so renaming either side changes which value is read.
            float x1, x2, y2, dX2;
            // Same spacing as A's samples across the width. A is always mapped here as y against
            // x.
            double dX1 = (float) width / (pointsLength - 1);
            // Unlike the curve passes, this value is not clamped, so extreme values go straight
            // into the int casts below.
            x1 = (float) ((this.y2 - points[0]) * scaleHeight);
            x2 = 0;
            for (int i = 1; i < pointsLength; i++) {
                dX2 = (float) (i * dX1);
                y2 = (float) ((this.y2 - points[i]) * scaleHeight);
                // A segment with a NaN end is skipped without touching first or last. Shading
                // resumes after the gap with no new leading sliver, and a gap does not trigger the
                // closing sliver.
                if (!Double.isNaN(pointsa[i - 1]) && !Double.isNaN(pointsa[i])) {

                    // Only segments lying strictly between the two limits are shaded in full. The
                    // partial pieces at each end are added separately.
                    if (x2 > lowerLimit * width && dX2 < upperLimit * width) {
                        if (first) {
                            // The sliver from lowerLimit to the first sample inside the range uses
                            // integralStartY as the curve height at the limit. It is skipped when
                            // i is 1: x2 is then 0, so passing the range test means lowerLimit *
                            // width is negative and the limit lies left of the view.
                            if (!Double.isNaN(integralStartY) && i > 1) {
                                // The sliver quad runs from the axis at lowerLimit, up to
                                // integralStartY, across to the previous sample, and back down to
                                // the axis.
                                point1.x = (int) (lowerLimit * width);
                                point1.y = (int) ((1 - xAxis) * height);
                                point2.x = (int) (lowerLimit * width);
                                point2.y = (int) (height * (1 - integralStartY));
                                point3.x = (int) x2;
                                point3.y = (int) x1;
                                point4.x = (int) x2;
                                point4.y = (int) ((1 - xAxis) * height);
                                setPath(canvas);
                            }
                            // From here on, in-range segments add only their own quad, and the
                            // next out-of-range segment may close the area.
                            first = false;
                            last = true;
                        }
                        // The full trapezoid for one segment: from the axis to the curve at both
                        // ends, with corners in axis, curve, curve, axis order.
                        point1.x = (int) x2;
                        point1.y = (int) ((1 - xAxis) * height);
                        point2.x = (int) x2;
                        point2.y = (int) x1;
                        point3.x = (int) dX2;
                        point3.y = (int) y2;
                        point4.x = (int) dX2;
                        point4.y = (int) ((1 - xAxis) * height);
                        setPath(canvas);
                    } else {
                        // This is the first segment past the range after shading began. The
                        // closing sliver runs from the last shaded sample to upperLimit, using
                        // integralFinishY.
                        if (last) {
                            double upto = this.upperLimit;
                            // No closing sliver is drawn when integralFinishY is NaN or when this
                            // is the last segment.
                            if (!Double.isNaN(integralFinishY) && i < pointsa.length - 1) {
                                point1.x = (int) x2;
                                point1.y = (int) ((1 - xAxis) * height);
                                point2.x = (int) x2;
                                point2.y = (int) x1;
                                point3.x = (int) (upto * width);
                                point3.y = (int) (height * (1 - integralFinishY));
                                point4.x = (int) (upto * width);
                                point4.y = (int) ((1 - xAxis) * height);
                                setPath(canvas);
                            }
                            last = false;
                        }


                    }
                }
                // The current sample becomes the previous one; x1 and x2 are the shadowing locals
                // here.
                x1 = y2;
                x2 = dX2;
            }
        }

        // The same plain-curve drawing as A's, using B's arrays and paint, without the zero-point
        // split.
        if (pointsb != null && functionTypeB == 0 && showB) {
            path.rewind();
            double[] points = pointsb;
            int pointsLength = points.length;
            float lastX = 0, lastY;
            double dX;
            boolean singularityMode = true, singularityNext;
            int i, singularityCounter = 0;
            if (isYB) {
                dX = (double) width / (pointsLength - 1);
                lastY = (float) Math.min((float) Math.max((y2 - points[0]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                if (Double.isNaN(lastY)) {
                    singularityNext = true;
                } else {
                    path.moveTo(0, lastY);
                    singularityNext = false;
                }
                float singX2, singY2, zeroY1, zeroY2;
                if (singularitiesB != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singX2 = (float) (i * dX);
                        singY2 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        if (singularityMode && lastX <= width * singularitiesB[singularityCounter] && singX2 > width * singularitiesB[singularityCounter]) {
                            zeroY1 = (float) Math.min(Math.max((y2 - singularitiesB[singularityCounter + 1]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroY2 = (float) Math.min(Math.max((y2 - singularitiesB[singularityCounter + 2]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.lineTo((float) singularitiesB[singularityCounter] * width, zeroY1);
                            }
                            path.moveTo((float) singularitiesB[singularityCounter] * width, zeroY2);
                            if (Double.isNaN(singY2)) {
                                singularityNext = true;
                            } else {
                                path.lineTo(singX2, singY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesB.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.lineTo(singX2, singY2);
                        }
                        lastX = singX2;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singY2 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        path.lineTo((float) (i * dX), singY2);
                    }
                }
            } else {
                dX = (double) height / (pointsLength - 1);
                lastX = (float) Math.min((float) Math.max((points[0] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                lastY = height;
                float singX2, singY2, zeroX1, zeroX2, zeroY1;
                if (Double.isNaN(lastX)) {
                    singularityNext = true;
                } else {
                    path.moveTo(lastX, lastY);
                    singularityNext = false;
                }
                if (singularitiesB != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singY2 = (float) (height - i * dX);
                        singX2 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        if (singularityMode && lastY >= (1 - singularitiesB[singularityCounter]) * height && singY2 < (1 - singularitiesB[singularityCounter]) * height) {
                            zeroX1 = (float) Math.min(Math.max((singularitiesB[singularityCounter + 1] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroX2 = (float) Math.min(Math.max((singularitiesB[singularityCounter + 2] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroY1 = (float) (1 - singularitiesB[singularityCounter]) * height;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.lineTo(zeroX1, zeroY1);
                            }
                            path.moveTo(zeroX2, zeroY1);
                            if (Double.isNaN(singX2)) {
                                singularityNext = true;
                            } else {
                                path.lineTo(singX2, singY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesB.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.lineTo(singX2, singY2);
                        }
                        lastY = singY2;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singX2 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        path.lineTo(singX2, (float) (height - i * dX));
                    }
                }
            }
            canvas.drawPath(path, equationbPaint);
        }
        // The same plain-curve drawing as A's, using C's arrays and paint, without the zero-point
        // split.
        if (pointsc != null && functionTypeC == 0 && showC) {
            path.rewind();
            double[] points = pointsc;
            int pointsLength = points.length;
            float lastX = 0, lastY;
            double dX;
            boolean singularityMode = true, singularityNext;
            int i, singularityCounter = 0;
            if (isYC) {
                dX = (float) width / (pointsLength - 1);
                lastY = (float) Math.min((float) Math.max((y2 - points[0]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                if (Double.isNaN(lastY)) {
                    singularityNext = true;
                } else {
                    path.moveTo(0, lastY);
                    singularityNext = false;
                }
                float singX2, singY2, zeroY1, zeroY2;
                if (singularitiesC != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singX2 = (float) (i * dX);
                        singY2 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        if (singularityMode && lastX <= width * singularitiesC[singularityCounter] && singX2 > width * singularitiesC[singularityCounter]) {
                            zeroY1 = (float) Math.min(Math.max((y2 - singularitiesC[singularityCounter + 1]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroY2 = (float) Math.min(Math.max((y2 - singularitiesC[singularityCounter + 2]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.lineTo((float) singularitiesC[singularityCounter] * width, zeroY1);
                            }
                            path.moveTo((float) singularitiesC[singularityCounter] * width, zeroY2);
                            if (Double.isNaN(singY2)) {
                                singularityNext = true;
                            } else {
                                path.lineTo(singX2, singY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesC.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.lineTo(singX2, singY2);
                        }
                        lastX = singX2;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singY2 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        path.lineTo((float) (i * dX), singY2);
                    }
                }
            } else {
                dX = (double) height / (pointsLength - 1);
                lastX = (float) Math.min((float) Math.max((points[0] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                lastY = height;
                float singX2, singY2, zeroX1, zeroX2, zeroY1;
                if (Double.isNaN(lastX)) {
                    singularityNext = true;
                } else {
                    path.moveTo(lastX, lastY);
                    singularityNext = false;
                }
                if (singularitiesC != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singY2 = (float) (height - i * dX);
                        singX2 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        if (singularityMode && lastY >= (1 - singularitiesC[singularityCounter]) * height && singY2 < (1 - singularitiesC[singularityCounter]) * height) {
                            zeroX1 = (float) Math.min(Math.max((singularitiesC[singularityCounter + 1] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroX2 = (float) Math.min(Math.max((singularitiesC[singularityCounter + 2] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroY1 = (float) (1 - singularitiesC[singularityCounter]) * height;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.lineTo(zeroX1, zeroY1);
                            }
                            path.moveTo(zeroX2, zeroY1);
                            if (Double.isNaN(singX2)) {
                                singularityNext = true;
                            } else {
                                path.lineTo(singX2, singY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesC.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.lineTo(singX2, singY2);
                        }
                        lastY = singY2;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singX2 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        path.lineTo(singX2, (float) (height - i * dX));
                    }
                }
            }
            canvas.drawPath(path, equationcPaint);
        }
        // The same plain-curve drawing as A's, using D's arrays and paint, without the zero-point
        // split.
        if (pointsd != null && functionTypeD == 0 && showD) {
            path.rewind();
            double[] points = pointsd;
            int pointsLength = points.length;
            float lastX = 0, lastY;
            double dX;
            boolean singularityMode = true, singularityNext;
            int i, singularityCounter = 0;
            if (isYD) {
                dX = (float) width / (pointsLength - 1);
                lastY = (float) Math.min((float) Math.max((y2 - points[0]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                if (Double.isNaN(lastY)) {
                    singularityNext = true;
                } else {
                    path.moveTo(0, lastY);
                    singularityNext = false;
                }
                float singX2, singY2, zeroY1, zeroY2;
                if (singularitiesD != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singX2 = (float) (i * dX);
                        singY2 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        if (singularityMode && lastX <= width * singularitiesD[singularityCounter] && singX2 > width * singularitiesD[singularityCounter]) {
                            zeroY1 = (float) Math.min(Math.max((y2 - singularitiesD[singularityCounter + 1]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroY2 = (float) Math.min(Math.max((y2 - singularitiesD[singularityCounter + 2]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.lineTo((float) singularitiesD[singularityCounter] * width, zeroY1);
                            }
                            path.moveTo((float) singularitiesD[singularityCounter] * width, zeroY2);
                            if (Double.isNaN(singY2)) {
                                singularityNext = true;
                            } else {
                                path.lineTo(singX2, singY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesD.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.lineTo(singX2, singY2);
                        }
                        lastX = singX2;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singY2 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        path.lineTo((float) (i * dX), singY2);
                    }
                }
            } else {
                dX = (double) height / (pointsLength - 1);
                lastX = (float) Math.min((float) Math.max((points[0] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                lastY = height;
                float singX2, singY2, zeroX1, zeroX2, zeroY1;
                if (Double.isNaN(lastX)) {
                    singularityNext = true;
                } else {
                    path.moveTo(lastX, lastY);
                    singularityNext = false;
                }
                if (singularitiesD != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singY2 = (float) (height - i * dX);
                        singX2 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        if (singularityMode && lastY >= (1 - singularitiesD[singularityCounter]) * height && singY2 < (1 - singularitiesD[singularityCounter]) * height) {
                            zeroX1 = (float) Math.min(Math.max((singularitiesD[singularityCounter + 1] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroX2 = (float) Math.min(Math.max((singularitiesD[singularityCounter + 2] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroY1 = (float) (1 - singularitiesD[singularityCounter]) * height;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.lineTo(zeroX1, zeroY1);
                            }
                            path.moveTo(zeroX2, zeroY1);
                            if (Double.isNaN(singX2)) {
                                singularityNext = true;
                            } else {
                                path.lineTo(singX2, singY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesD.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.lineTo(singX2, singY2);
                        }
                        lastY = singY2;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singX2 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        path.lineTo(singX2, (float) (height - i * dX));
                    }
                }
            }
            canvas.drawPath(path, equationdPaint);
        }
        // The same plain-curve drawing as A's, using E's arrays and paint, without the zero-point
        // split.
        if (pointse != null && functionTypeE == 0 && showE) {
            path.rewind();
            double[] points = pointse;
            int pointsLength = points.length;
            float lastX = 0, lastY;
            double dX;
            boolean singularityMode = true, singularityNext;
            int i, singularityCounter = 0;
            if (isYE) {
                dX = (float) width / (pointsLength - 1);
                lastY = (float) Math.min((float) Math.max((y2 - points[0]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                if (Double.isNaN(lastY)) {
                    singularityNext = true;
                } else {
                    path.moveTo(0, lastY);
                    singularityNext = false;
                }
                float singX2, singY2, zeroY1, zeroY2;
                if (singularitiesE != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singX2 = (float) (i * dX);
                        singY2 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        if (singularityMode && lastX <= width * singularitiesE[singularityCounter] && singX2 > width * singularitiesE[singularityCounter]) {
                            zeroY1 = (float) Math.min(Math.max((y2 - singularitiesE[singularityCounter + 1]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroY2 = (float) Math.min(Math.max((y2 - singularitiesE[singularityCounter + 2]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.lineTo((float) singularitiesE[singularityCounter] * width, zeroY1);
                            }
                            path.moveTo((float) singularitiesE[singularityCounter] * width, zeroY2);
                            if (Double.isNaN(singY2)) {
                                singularityNext = true;
                            } else {
                                path.lineTo(singX2, singY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesE.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.lineTo(singX2, singY2);
                        }
                        lastX = singX2;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singY2 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        path.lineTo((float) (i * dX), singY2);
                    }
                }
            } else {
                dX = (double) height / (pointsLength - 1);
                lastX = (float) Math.min((float) Math.max((points[0] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                lastY = height;
                float singX2, singY2, zeroX1, zeroX2, zeroY1;
                if (Double.isNaN(lastX)) {
                    singularityNext = true;
                } else {
                    path.moveTo(lastX, lastY);
                    singularityNext = false;
                }
                if (singularitiesE != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singY2 = (float) (height - i * dX);
                        singX2 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        if (singularityMode && lastY >= (1 - singularitiesE[singularityCounter]) * height && singY2 < (1 - singularitiesE[singularityCounter]) * height) {
                            zeroX1 = (float) Math.min(Math.max((singularitiesE[singularityCounter + 1] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroX2 = (float) Math.min(Math.max((singularitiesE[singularityCounter + 2] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroY1 = (float) (1 - singularitiesE[singularityCounter]) * height;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.lineTo(zeroX1, zeroY1);
                            }
                            path.moveTo(zeroX2, zeroY1);
                            if (Double.isNaN(singX2)) {
                                singularityNext = true;
                            } else {
                                path.lineTo(singX2, singY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesE.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.lineTo(singX2, singY2);
                        }
                        lastY = singY2;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singX2 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        path.lineTo(singX2, (float) (height - i * dX));
                    }
                }
            }
            canvas.drawPath(path, equationePaint);
        }

        if (implicitPointsa != null && showA) {
            int length = implicitPointsa.length;
            path.rewind();
            // The array length must be a multiple of 4, or the last group reads past the end.
            for (int counter = 0; counter < length; counter += 4) {
                // A segment with any NaN or infinite end is skipped. Each kept segment is its own
                // sub-path, so skipped ones leave gaps instead of joining their neighbours.
                if (!Float.isNaN(implicitPointsa[counter]) && !Float.isNaN(implicitPointsa[counter + 1]) && !Float.isNaN(implicitPointsa[counter + 2]) && !Float.isNaN(implicitPointsa[counter + 3])) {
                    if (!Float.isInfinite(implicitPointsa[counter]) && !Float.isInfinite(implicitPointsa[counter + 1]) && !Float.isInfinite(implicitPointsa[counter + 2]) && !Float.isInfinite(implicitPointsa[counter + 3])) {
                        path.moveTo(implicitPointsa[counter], implicitPointsa[counter + 1]);
                        path.lineTo(implicitPointsa[counter + 2], implicitPointsa[counter + 3]);
                    }
                }
            }
            canvas.drawPath(path, equationaPaint);
        }
        // The same segment drawing as A's implicit points, using B's array and paint.
        if (implicitPointsb != null && showB) {
            int length = implicitPointsb.length;
            path.rewind();
            for (int counter = 0; counter < length; counter += 4) {
                if (!Float.isNaN(implicitPointsb[counter]) && !Float.isNaN(implicitPointsb[counter + 1]) && !Float.isNaN(implicitPointsb[counter + 2]) && !Float.isNaN(implicitPointsb[counter + 3])) {
                    if (!Float.isInfinite(implicitPointsb[counter]) && !Float.isInfinite(implicitPointsb[counter + 1]) && !Float.isInfinite(implicitPointsb[counter + 2]) && !Float.isInfinite(implicitPointsb[counter + 3])) {
                        path.moveTo(implicitPointsb[counter], implicitPointsb[counter + 1]);
                        path.lineTo(implicitPointsb[counter + 2], implicitPointsb[counter + 3]);
                    }
                }
            }
            canvas.drawPath(path, equationbPaint);
        }
        // The same segment drawing as A's implicit points, using C's array and paint.
        if (implicitPointsc != null && showC) {
            int length = implicitPointsc.length;
            path.rewind();
            for (int counter = 0; counter < length; counter += 4) {
                if (!Float.isNaN(implicitPointsc[counter]) && !Float.isNaN(implicitPointsc[counter + 1]) && !Float.isNaN(implicitPointsc[counter + 2]) && !Float.isNaN(implicitPointsc[counter + 3])) {
                    if (!Float.isInfinite(implicitPointsc[counter]) && !Float.isInfinite(implicitPointsc[counter + 1]) && !Float.isInfinite(implicitPointsc[counter + 2]) && !Float.isInfinite(implicitPointsc[counter + 3])) {
                        path.moveTo(implicitPointsc[counter], implicitPointsc[counter + 1]);
                        path.lineTo(implicitPointsc[counter + 2], implicitPointsc[counter + 3]);
                    }
                }
            }
            canvas.drawPath(path, equationcPaint);
        }
        // The same segment drawing as A's implicit points, using D's array and paint.
        if (implicitPointsd != null && showD) {
            int length = implicitPointsd.length;
            path.rewind();
            for (int counter = 0; counter < length; counter += 4) {
                if (!Float.isNaN(implicitPointsd[counter]) && !Float.isNaN(implicitPointsd[counter + 1]) && !Float.isNaN(implicitPointsd[counter + 2]) && !Float.isNaN(implicitPointsd[counter + 3])) {
                    if (!Float.isInfinite(implicitPointsd[counter]) && !Float.isInfinite(implicitPointsd[counter + 1]) && !Float.isInfinite(implicitPointsd[counter + 2]) && !Float.isInfinite(implicitPointsd[counter + 3])) {
                        path.moveTo(implicitPointsd[counter], implicitPointsd[counter + 1]);
                        path.lineTo(implicitPointsd[counter + 2], implicitPointsd[counter + 3]);
                    }
                }
            }
            canvas.drawPath(path, equationdPaint);
        }
        // The same segment drawing as A's implicit points, using E's array and paint.
        if (implicitPointse != null && showE) {
            int length = implicitPointse.length;
            path.rewind();
            for (int counter = 0; counter < length; counter += 4) {
                if (!Float.isNaN(implicitPointse[counter]) && !Float.isNaN(implicitPointse[counter + 1]) && !Float.isNaN(implicitPointse[counter + 2]) && !Float.isNaN(implicitPointse[counter + 3])) {
                    if (!Float.isInfinite(implicitPointse[counter]) && !Float.isInfinite(implicitPointse[counter + 1]) && !Float.isInfinite(implicitPointse[counter + 2]) && !Float.isInfinite(implicitPointse[counter + 3])) {
                        path.moveTo(implicitPointse[counter], implicitPointse[counter + 1]);
                        path.lineTo(implicitPointse[counter + 2], implicitPointse[counter + 3]);
                    }
                }
            }
            canvas.drawPath(path, equationePaint);
        }

        // polar points are consecutive x, y pairs joined by lines
        if (polarPointsa != null && showA) {
            // Stopping at length - 3 keeps counter + 3 in range. For example, 8 values give
            // counter 0, 2, 4: three lines joining four points. Fewer than two points draw
            // nothing.
            int length = polarPointsa.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                // y is stored from the bottom, so it is flipped with 1 - y before scaling to
                // pixels.
                canvas.drawLine(width * polarPointsa[counter], height * (1 - polarPointsa[counter + 1]), width * polarPointsa[counter + 2], height * (1 - polarPointsa[counter + 3]), equationaPaint);
            }
        }
        if (polarPointsb != null && showB) {
            int length = polarPointsb.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointsb[counter], height * (1 - polarPointsb[counter + 1]), width * polarPointsb[counter + 2], height * (1 - polarPointsb[counter + 3]), equationbPaint);
            }
        }
        if (polarPointsc != null && showC) {
            int length = polarPointsc.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointsc[counter], height * (1 - polarPointsc[counter + 1]), width * polarPointsc[counter + 2], height * (1 - polarPointsc[counter + 3]), equationcPaint);
            }
        }
        if (polarPointsd != null && showD) {
            int length = polarPointsd.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointsd[counter], height * (1 - polarPointsd[counter + 1]), width * polarPointsd[counter + 2], height * (1 - polarPointsd[counter + 3]), equationdPaint);
            }
        }
        if (polarPointse != null && showE) {
            int length = polarPointse.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointse[counter], height * (1 - polarPointse[counter + 1]), width * polarPointse[counter + 2], height * (1 - polarPointse[counter + 3]), equationePaint);
            }
        }

        // The second polar trace of each function is drawn the same way, with the same paint as
        // its first trace.
        if (polarPointsa2 != null && showA) {
            int length = polarPointsa2.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointsa2[counter], height * (1 - polarPointsa2[counter + 1]), width * polarPointsa2[counter + 2], height * (1 - polarPointsa2[counter + 3]), equationaPaint);
            }
        }
        if (polarPointsb2 != null && showB) {
            int length = polarPointsb2.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointsb2[counter], height * (1 - polarPointsb2[counter + 1]), width * polarPointsb2[counter + 2], height * (1 - polarPointsb2[counter + 3]), equationbPaint);
            }
        }
        if (polarPointsc2 != null && showC) {
            int length = polarPointsc2.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointsc2[counter], height * (1 - polarPointsc2[counter + 1]), width * polarPointsc2[counter + 2], height * (1 - polarPointsc2[counter + 3]), equationcPaint);
            }
        }
        if (polarPointsd2 != null && showD) {
            int length = polarPointsd2.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointsd2[counter], height * (1 - polarPointsd2[counter + 1]), width * polarPointsd2[counter + 2], height * (1 - polarPointsd2[counter + 3]), equationdPaint);
            }
        }
        if (polarPointse2 != null && showE) {
            int length = polarPointse2.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointse2[counter], height * (1 - polarPointse2[counter + 1]), width * polarPointse2[counter + 2], height * (1 - polarPointse2[counter + 3]), equationePaint);
            }
        }

        // The third polar trace of each function is drawn the same way.
        if (polarPointsa3 != null && showA) {
            int length = polarPointsa3.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointsa3[counter], height * (1 - polarPointsa3[counter + 1]), width * polarPointsa3[counter + 2], height * (1 - polarPointsa3[counter + 3]), equationaPaint);
            }
        }
        if (polarPointsb3 != null && showB) {
            int length = polarPointsb3.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointsb3[counter], height * (1 - polarPointsb3[counter + 1]), width * polarPointsb3[counter + 2], height * (1 - polarPointsb3[counter + 3]), equationbPaint);
            }
        }
        if (polarPointsc3 != null && showC) {
            int length = polarPointsc3.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointsc3[counter], height * (1 - polarPointsc3[counter + 1]), width * polarPointsc3[counter + 2], height * (1 - polarPointsc3[counter + 3]), equationcPaint);
            }
        }
        if (polarPointsd3 != null && showD) {
            int length = polarPointsd3.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointsd3[counter], height * (1 - polarPointsd3[counter + 1]), width * polarPointsd3[counter + 2], height * (1 - polarPointsd3[counter + 3]), equationdPaint);
            }
        }
        if (polarPointse3 != null && showE) {
            int length = polarPointse3.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointse3[counter], height * (1 - polarPointse3[counter + 1]), width * polarPointse3[counter + 2], height * (1 - polarPointse3[counter + 3]), equationePaint);
            }
        }


        // The tangent is drawn as two arms that meet at the touching point, each running out to
        // one of its ends.
        if (gradientSet) {
            canvas.drawLine((float) (lowerGradx * width), (float) (height * (1 - lowerGrady)), (float) (gradx * width), (float) (height * (1 - grady)), gradientPaint);
            canvas.drawLine((float) (upperGradx * width), (float) (height * (1 - upperGrady)), (float) (gradx * width), (float) (height * (1 - grady)), gradientPaint);
            String grad;
            // The label prefix depends on the polar-axis setting; the value text follows it.
            if (globalSettings.polarAxis) {
                grad = "\ueb27= " + toText(gradient);
            } else {
                grad = "\ueb26= " + toText(gradient);
            }
            float textwidth = numberBoldPaint.measureText(grad);
            // The label is right-aligned so that it ends at gradTextx. ascent() is negative, so
            // adding -0.4 * ascent lowers the baseline. For example, an ascent of -30 moves it
            // down 12 px, which roughly centres the text on gradTexty.
            canvas.drawText(grad, (float) (gradTextx * width) - textwidth, (float) (height * (1 - gradTexty)) - numberBoldPaint.ascent() * 0.4f, numberBoldPaint);
        }
        // The axis is drawn after the curves and tangent, but markers, the cursor and the
        // crosshairs still go on top of it.
        if (axisOnTop) drawAxis(canvas);
        // Markers are drawn only when both arrays have the same length. Both must be non-null
        // whenever coords is set, since their lengths are read first.
        if (coords && xcoords.length == ycoords.length) {
            for (int i = 0; i < xcoords.length; i++) {
                canvas.drawCircle((int) (xcoords[i] * width), (int) (height * (1 - ycoords[i])), cursorSize, equationbPaint);
            }
        }
        // The cast to int turns NaN into 0 and infinity into Integer.MAX_VALUE. Without this
        // guard, an undefined cursor would be drawn at a wrong place instead of being hidden.
        if (showCursor && !(Double.isNaN(cursory) || Double.isNaN(cursorx)|| Double.isInfinite(cursory) || Double.isInfinite(cursorx))) {
            canvas.drawCircle((int) (cursorx * width), (int) (height * (1 - cursory)), cursorSize, cursorPaint);
            // The label starts leftShift to the right of the dot, with its baseline at the dot's
            // centre.
            canvas.drawText(coord, (int) (cursorx * width + leftShift), (int) (height * (1 - cursory)), numberBoldPaint);
        }
        if (drawCrossHair) {
            // The arms reach 10 px each way in raw pixels, not scaled by density.
            canvas.drawLine(crossHair.x - 10, crossHair.y, crossHair.x + 10, crossHair.y, crossHairPaint);
            canvas.drawLine(crossHair.x, crossHair.y - 10, crossHair.x, crossHair.y + 10, crossHairPaint);
        }
        if (drawSecCrossHair) {
            canvas.drawLine(secCrossHair.x - 10, secCrossHair.y, secCrossHair.x + 10, secCrossHair.y, crossHairPaint);
            canvas.drawLine(secCrossHair.x, secCrossHair.y - 10, secCrossHair.x, secCrossHair.y + 10, crossHairPaint);
            // Taking the min and max orders the corners, so the box is correct whichever crosshair
            // is to the left or above. The box always uses the first crosshair's position as one
            // corner.
            crossRect.set(Math.min(crossHair.x, secCrossHair.x), Math.min(crossHair.y, secCrossHair.y), Math.max(crossHair.x, secCrossHair.x), Math.max(crossHair.y, secCrossHair.y));
            canvas.drawRect(crossRect, crossHairRectPaint);
        }
    }
}
