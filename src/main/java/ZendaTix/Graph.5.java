package ZendaTix;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

public class Graph extends View {
    private Paint graphPaint, tickxLinePaint, tickyLinePaint, linePaint,
            numberXPaint, numberYPaint, numberZPaint, numberBoldPaint;

    double
        x2;

    public int
        width = 1, height = 1;

    String
        number;
    Rect
        numberRect = new Rect();

    boolean
        xHorizontal = true;
    float
        rotX, rotY;

    Path
        tickPath = new Path();
    /**
     * Visible data range. Polar points map as sx = width*(X-x1)/(x2-x1) and sy =
     * height*(y2-Y)/(y2-y1), so larger Y is higher on screen.
     */
    double
        x1, y1, y2;
    private double
        tickLength, tickLengthX, tickLengthY, xAxis, yAxis;
    private double[]
        xticks, yticks, xNumbers, yNumbers,bigrticks,bigThetaTicks,thetaTicks,xNumbersPos,yNumbersPos,rticks,bigxticks,bigyticks;
    double[]
        angNumber;


    GlobalSettings globalSettings = GlobalSettings.getIntstance();

    /**
     * Draws the grid, tick labels and axis lines. It requires every tick array to be set, and in
     * polar mode rticks and thetaTicks must be non-empty because their first and last entries are
     * read. It also needs x2 != x1 and y2 != y1.
     */
    public void drawAxis(Canvas canvas) {

        if (globalSettings.polarAxis) {
            double
                    thetaStart,
                    thetaEnd;
            // The path is rewound before each group, so each group is stroked once with its own
            // paint.
            tickPath.rewind();
            thetaStart = thetaTicks[0];
            thetaEnd = thetaTicks[thetaTicks.length - 1];
            for (int i = 0; i < rticks.length; i++) {
                setArcPath(thetaStart,thetaEnd, rticks[i], tickPath);
            }
            canvas.drawPath(tickPath, tickxLinePaint);

            tickPath.rewind();
            for (int i = 0; i < bigrticks.length; i++) {
                setArcPath(thetaStart,thetaEnd, bigrticks[i], tickPath);
            }
            canvas.drawPath(tickPath, linePaint);

            tickPath.rewind();
            double r = rticks[rticks.length - 1];
            double rstart = rticks[0];
            for (int i = 0; i < thetaTicks.length; i++) {
                tickPath.moveTo((float) (width* (rstart * Math.cos(thetaTicks[i]) - x1) /( x2 - x1)), (float) (height * (y2 - rstart * Math.sin(thetaTicks[i])) / (y2 - y1)));
                tickPath.lineTo((float) (width * (r * Math.cos(thetaTicks[i]) - x1) /( x2 - x1)), (float) (height * (y2 - r * Math.sin(thetaTicks[i])) / (y2 - y1)));
            }
            canvas.drawPath(tickPath, tickyLinePaint);

            tickPath.rewind();
            r = rticks[rticks.length - 1];
            for (int i = 0; i < bigThetaTicks.length; i++) {
                // Major spokes start at the data origin, while minor spokes start at the innermost
                // radius.
                tickPath.moveTo((float) (width * (-x1) /( x2 - x1)), (float) (height * (y2) / (y2 - y1)));
                tickPath.lineTo((float) (width * (r * Math.cos(bigThetaTicks[i]) - x1) /( x2 - x1)), (float) (height * (y2 - r * Math.sin(bigThetaTicks[i])) / (y2 - y1)));
            }
            canvas.drawPath(tickPath, linePaint);

            for (int i = 0; i < bigrticks.length; i++) {
                number = toText(bigrticks[i]);
                for (int j = 0; j < bigThetaTicks.length; j++) {
                    // Labels at r = 0 are skipped. All angles meet at the origin there, and the
                    // angle shift below would divide by zero.
                    if (bigrticks[i]!=0) {
                        double t = bigThetaTicks[j] + tickLengthY / 24;
                        numberBoldPaint.getTextBounds(number, 0, number.length(), numberRect);
                        // shift the angle by the text's centre so the label sits along the arc
                        double a = t + numberRect.exactCenterX() / (width * bigrticks[i] / (x2 - x1));
                        float
                                x = (float) (width * (bigrticks[i] * cos(a) - x1) / (x2 - x1)),
                                y = (float) (height * (y2 - bigrticks[i] * sin(a)) / (y2 - y1));
                        // A value counts as a multiple of the step when its remainder ratio is
                        // near 0 or near 1. The near-1 case absorbs float error: 0.3 % 0.1 gives
                        // about 0.0999999, a ratio of about 0.99999999.
                        boolean
                                bigX = abs(abs(bigrticks[i] % tickLengthX) / tickLengthX) < 0.000001 || abs(abs(bigrticks[i] % tickLengthX) / tickLengthX) > 0.99999,
                                bigY = abs(abs(t % tickLengthY) / tickLengthY) < 0.000001 || abs(abs(t % tickLengthY) / tickLengthY) > 0.99999,
                                bigZ = abs(abs(t % (tickLengthY * 0.5)) / (tickLengthY * 0.5)) < 0.000001 || abs(abs(t % (tickLengthY * 0.5)) / (tickLengthY * 0.5)) > 0.99999;
                        canvas.save();
                        // Turns the label to lie along the arc at angle a. Screen y points down,
                        // so the sign of the degree value is negated.
                        canvas.rotate((float) -(180 * a / PI - 90), x, y);
                        // In the lower half the tangent text would read upside down, so it is
                        // turned a further 180 degrees about its own centre.
                        if (t > PI && t < 2 * PI) {
                            canvas.rotate(180, x + numberRect.exactCenterX(), y + numberRect.exactCenterY());
                        }
                        if (bigX & bigZ & !bigY) {
                            canvas.drawText(number, x, y, numberBoldPaint);
                        } else {
                            if (bigX) {
                                canvas.drawText(number, x, y, numberYPaint);
                            }
                            if (bigZ & !bigY) {
                                canvas.drawText(number, x, y, numberXPaint);
                            }
                            if ((!bigZ | bigY) & !bigX) {
                                canvas.drawText(number, x, y, numberZPaint);
                            }
                        }
                        canvas.restore();
                    }




                }
            }
            for (int i = 0; i < bigThetaTicks.length; i++) {
                double t = bigThetaTicks[i];
                // angNumber is indexed in step with bigThetaTicks, so it must be at least as long.
                number = toText(angNumber[i]);
                for (int j = 0; j < bigrticks.length; j++) {
                    if (bigrticks[j]!=0) {
                        String text = number;
                        numberBoldPaint.getTextBounds(text, 0, text.length(), numberRect);
                        float
                                x = (float) (width * (bigrticks[j] * cos(t) - x1) / (x2 - x1)),
                                y = (float) (height * (y2 - bigrticks[j] * sin(t)) / (y2 - y1));
                        boolean
                                bigX = abs(abs(bigrticks[j] % tickLengthX) / tickLengthX) < 0.000001 || abs(abs(bigrticks[j] % tickLengthX) / tickLengthX) > 0.99999,
                                bigY = abs(abs(bigThetaTicks[i] % tickLengthY) / tickLengthY) < 0.000001 || abs(abs(bigThetaTicks[i] % tickLengthY) / tickLengthY) > 0.99999;
                        canvas.save();
                        // Aligns the label with the spoke at angle t.
                        canvas.rotate((float) (-180 * t / PI), x, y);
                        // Flips labels on the left half so they stay readable. The tickLengthY/24
                        // margin keeps spokes at exactly 90 and 270 degrees from flipping.
                        if (t > PI / 2 + tickLengthY / 24 && t < 3 * PI / 2 - tickLengthY / 24) {
                            canvas.rotate(180, x + numberRect.exactCenterX(), y + numberRect.exactCenterY());
                        }
                        if (bigX & bigY) {
                            canvas.drawText(number, x, y, numberBoldPaint);
                        } else {
                            if (bigX) {
                                canvas.drawText(number, x, y, numberYPaint);
                            }
                            if (bigY) {
                                canvas.drawText(number, x, y, numberXPaint);
                            }
                            if (!bigY & !bigX) {
                                canvas.drawText(number, x, y, numberZPaint);
                            }
                        }
                        canvas.restore();
                    }
                }
            }


        }
        else {


        tickPath.rewind();
        for (int i = 0; i < xticks.length; i++) {
            // In cartesian mode tick positions are fractions of the view, from 0 to 1. Lines
            // overrun each edge by 10 px so the stroke ends never show.
            tickPath.moveTo((float) (xticks[i] * width), -10);
            tickPath.lineTo((float) (xticks[i] * width), height + 10);
        }
        canvas.drawPath(tickPath, tickxLinePaint);

        tickPath.rewind();
        for (int i = 0; i < yticks.length; i++) {
            // The y fraction is flipped because screen y grows downward.
            tickPath.moveTo(-10, (float) (height * (1 - yticks[i])));
            tickPath.lineTo(width + 10, (float) (height * (1 - yticks[i])));
        }
        canvas.drawPath(tickPath, tickyLinePaint);

        tickPath.rewind();
        for (int i = 0; i < bigxticks.length; i++) {
            tickPath.moveTo((float) (bigxticks[i] * width), -10);
            tickPath.lineTo((float) (bigxticks[i] * width), height + 10);
        }

        for (int i = 0; i < bigyticks.length; i++) {
            tickPath.moveTo(-10, (float) (height * (1 - bigyticks[i])));
            tickPath.lineTo(width + 10, (float) (height * (1 - bigyticks[i])));
        }
        canvas.drawPath(tickPath, linePaint);
        if (xHorizontal) {
            for (int i = 0; i < xNumbers.length; i++) {
                // Skips labels within a twentieth of a major step of zero, so the origin is not
                // labelled. With tickLengthX = 1, values between -0.05 and 0.05 are dropped.
                if (!(xNumbers[i] / (tickLengthX / 10) > 0.5 || xNumbers[i] / (tickLengthX / 10) < -0.5)) {
                    continue;
                }
                number = toText(xNumbers[i]);
                // Multiples of the major step are measured and drawn in bold, and other labels in
                // the x colour.
                if (abs(xNumbers[i] % tickLengthX / tickLengthX) < 0.000001 || abs(xNumbers[i] % tickLengthX / tickLengthX) > 0.99999) {
                    numberBoldPaint.getTextBounds(number, 0, number.length(), numberRect);
                    // The label sits below the x axis, centred on its tick. Math.min keeps it
                    // above the bottom edge when the axis is low or off screen.
                    canvas.drawText(number, (float) (width * xNumbersPos[i] - numberRect.width() / 2), (float) (Math.min(height * (1 - xAxis) + tickLength + numberRect.height() + 2, height-numberRect.height()-2)), numberBoldPaint);

                } else {
                    numberXPaint.getTextBounds(number, 0, number.length(), numberRect);
                    canvas.drawText(number, (float) (width * xNumbersPos[i] - numberRect.width() / 2), (float) (Math.min(height * (1 - xAxis) + tickLength + numberRect.height() + 2,height-numberRect.height()-2)), numberXPaint);

                }
            }
        } else {
            for (int i = 0; i < xNumbers.length; i++) {
                if (xNumbers[i] / (tickLengthX / 10) > 0.5 || xNumbers[i] / (tickLengthX / 10) < -0.5) {
                    number = toText(xNumbers[i]);
                    rotX = (float) xNumbersPos[i] * width + numberRect.height() / 2.0f;
                    // Rotated labels are anchored below the axis and clamped to stay tickLength +
                    // 2 px above the bottom edge.
                    rotY = (float) Math.min(height * (1 - xAxis) + tickLength + numberRect.width() + 2, height - tickLength - 2);
                    canvas.save();
                    canvas.rotate(-90, rotX, rotY);
                    if (abs(xNumbers[i] % tickLengthX / tickLengthX) < 0.000001 || abs(xNumbers[i] % tickLengthX / tickLengthX) > 0.99999) {
                        numberBoldPaint.getTextBounds(number, 0, number.length(), numberRect);
                        canvas.drawText(number, rotX, rotY, numberBoldPaint);

                    } else {
                        numberXPaint.getTextBounds(number, 0, number.length(), numberRect);
                        canvas.drawText(number, rotX, rotY, numberXPaint);

                    }
                    canvas.restore();
                }
            }
        }

        for (int i = 0; i < yNumbers.length; i++) {
            if (!(yNumbers[i] / (tickLengthY / 10) > 0.5 || yNumbers[i] / (tickLengthY / 10) < -0.5)) {
                continue;
            }
            number = toText(yNumbers[i]);
            if (abs(yNumbers[i] % tickLengthY / tickLengthY) < 0.000001 || abs(yNumbers[i] % tickLengthY / tickLengthY) > 0.99999) {
                numberBoldPaint.getTextBounds(number, 0, number.length(), numberRect);
                // Labels sit left of the y axis. Math.max keeps them inside the left edge when the
                // axis is near or past it.
                canvas.drawText(number, (float) Math.max(width * yAxis - tickLength - numberRect.width() - 2, tickLength + 2), (float) ((1 - yNumbersPos[i]) * height + numberRect.height() / 2),numberBoldPaint);
            } else {
                numberYPaint.getTextBounds(number, 0, number.length(), numberRect);
                canvas.drawText(number, (float) Math.max(width * yAxis - tickLength - numberRect.width() - 2, tickLength + 2), (float) ((1 - yNumbersPos[i]) * height + numberRect.height() / 2),numberYPaint);
            }
        }

        // The axis lines are drawn last so they lie on top of the grid. xAxis and yAxis are
        // fractions of height and width.
        canvas.drawLine(0, (float) (height * (1 - xAxis)),width, (float) (height * (1 - xAxis)), graphPaint);
        canvas.drawLine((float) (width * yAxis), 0,(float) (yAxis*width), height, graphPaint);
        }
    }
}
