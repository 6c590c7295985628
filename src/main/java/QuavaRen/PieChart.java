/*
 * Draws a pie or donut chart onto an Android Canvas, with an optional pseudo-3D tilt. setValues
 * turns the BigDecimal inputs into floats, rejects negative or non-finite ones, and turns each
 * value into a sweep in degrees. The setters clamp their inputs, and each one clears the bitmap
 * cache. draw paints in a fixed order: the inner donut wall, the flattened top face with its
 * outlines, then the outer front wall. cacheBitmap renders once into an offscreen bitmap, and draw
 * reuses it while the requested side still matches.
 */
package QuavaRen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.math.BigDecimal;

public class PieChart {
    /**
     * Bounds applied by setOutlineFraction; the outline stroke ends up as radius times this
     * fraction.
     */
    public static final float MAX_OUTLINE_FRACTION = 0.02f;
    public static final float MIN_OUTLINE_FRACTION = 0.003f;

    /**
     * Float copies of the last input array, kept even when it fails validation.
     */
    float[] values;

    /**
     * Indexed in step with angles, so it needs at least as many entries as there are values.
     */
    int[] colors;
    float sum;
    float radius;
    float innerRadius;
    Paint piePaint;
    Paint outlinePaint;
    /**
     * Sweep of each segment in degrees; the sweeps add up to 360 apart from float rounding.
     */
    float[] angles;
    /**
     * Set by setValues; while false, draw paints nothing unless a cached bitmap of the same size
     * exists.
     */
    boolean valid = false;

    RectF pieRect = new RectF();
    RectF donutRect = new RectF();
    RectF inPieRect = new RectF();
    RectF inDonutRect = new RectF();

    /**
     * Copies of pieRect and donutRect moved down by the 3D depth; they hold the lower rims of the
     * walls.
     */
    RectF bottomPieRect = new RectF();
    RectF bottomDonutRect = new RectF();

    static float PIBY180 = (float) (Math.PI / 180);

    /**
     * Degrees in Android's arc convention (0 at three o'clock, clockwise), so -90 starts at twelve
     * o'clock.
     */
    float startAngle = -90;

    float centerX;
    float centerY;
    float smallInnerRadius;
    float smallRadius;

    /**
     * Wall depth as a share of the radius, before the sin(angle3D) factor is applied.
     */
    float pieThickness;

    boolean outlineCircle = false;
    boolean inlineCircle = false;
    boolean outlineSegments = false;

    float donutFraction = 0.3f; // ratio of radius
    float outlineFraction = 0.009f; // ratio of radius
    /**
     * Half the outline stroke width; ovals are grown or shrunk by this much so the stroke lands on
     * the ring.
     */
    float outlineThicknes;


    Path path = new Path();
    Path tempPath = new Path();
    /**
     * Tilt in radians, unlike the angles in degrees; 0 gives a flat chart, and the face is
     * squashed vertically by cos(angle3D).
     */
    float angle3D = 0f;
    /**
     * Vertical squash about the top face centre; bottomMatrix does the same for the lowered rim,
     * so both rims flatten the same way.
     */
    Matrix matrix = new Matrix();
    Matrix bottomMatrix = new Matrix();

    /**
     * Darkening factor applied to wall colours, so the sides read as shaded against the top face.
     */
    float shadeMultiplier = 0.8f;

    /**
     * Only cacheBitmap sets this to true; every setter and setValues clears it.
     */
    private boolean bitmapCached = false;
    int currentSize;
    Bitmap bitmap;
    Matrix identity = new Matrix();

    public PieChart() {
        piePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        piePaint.setStyle(Paint.Style.FILL);
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.BLACK);
        pieThickness = 1;
    }


    /**
     * Null or empty input returns the previous validity and leaves values and angles alone, yet
     * still replaces colors and drops the cache. Sum and angles are only recomputed when every
     * value passes allValid.
     */
    public boolean setValues(BigDecimal[] values, int[] colors) {

        bitmapCached = false;
        this.colors = colors;
        if (values == null || values.length <= 0) {
            return valid;
        }
        setDoubles(values);


        valid = allValid();
        if (valid) {
            setSum();
            setAngles();
        }
        return valid;
    }

    /**
     * Values too large for a float become infinity here, and allValid then rejects them.
     */
    private void setDoubles(BigDecimal[] bigValues) {
        values = new float[bigValues.length];
        for (int i = 0; i < bigValues.length; i++)
        {
            values[i] = bigValues[i].floatValue();
        }

    }

    /**
     * Each sweep is value / sum * 360; for values {1, 3} the sum is 4, giving sweeps of 90 and
     * 270.
     */
    private void setAngles() {
        angles = new float[values.length];

        for (int i = 0; i < values.length; i++) {
            angles[i] = (float) ((values[i] / sum) * 360);
        }
    }

    /**
     * NaN is not less than 0, so it needs its own isNaN check; zero values are accepted.
     */
    private boolean allValid() {
        for (float value : values
        ) {
            Double val = (double) value;
            if (val < 0 || Double.isNaN(val) || Double.isInfinite(val)) {
                return false;
            }
        }
        return true;
    }

    private void setSum() {
        sum = 0;
        for (float value : values
        ) {
            sum += value;
        }
    }

    public void setOutlineFraction(float outlineFraction) {
        bitmapCached = false;
        // Clamped to [0.003, 0.02]; for example, 0.5 becomes 0.02.
        this.outlineFraction = Math.min(MAX_OUTLINE_FRACTION, Math.max(MIN_OUTLINE_FRACTION, outlineFraction));
    }

    public void setDonutFraction(float donutFraction) {
        bitmapCached = false;
        this.donutFraction = Math.min(1, Math.max(0, donutFraction));
    }

    public void setPieThickness(float pieThickness) {
        bitmapCached = false;
        this.pieThickness = Math.min(1, Math.max(0, pieThickness));
    }

    public void setStartAngle(float startAngle) {
        bitmapCached = false;
        // Clamped to [-90, 270], one full turn beginning at twelve o'clock.
        this.startAngle = Math.min(270, Math.max(-90, startAngle));
    }

    public void setAngle3D(float angle3D) {
        bitmapCached = false;
        // Clamped to [0, π/2] radians; at π/2 the face collapses to a line because cos is 0.
        this.angle3D = Math.min((float) (Math.PI / 2), Math.max(0, angle3D));
    }

    /**
     * The flag is cleared before drawing so that draw renders fresh instead of blitting the old
     * bitmap into itself.
     */
    public void cacheBitmap(int size) {
        currentSize = size;
        bitmapCached = false;
        bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bitmap);
        draw(tempCanvas, currentSize);
        bitmapCached = true;
    }

    /**
     * Returns the cached bitmap at the canvas origin when side matches; otherwise it recomputes
     * every size from side. The clipRect below is not wrapped in save/restore, so it stays on the
     * caller's canvas.
     */
    public void draw(Canvas canvas, int side) {
        if (bitmapCached && side == currentSize) {
            canvas.drawBitmap(bitmap, identity, null);
            return;
        }
        if (!valid) {
            return;
        }

        // The chart fills 88% of side, leaving 6% on each side; side 100 gives radius 44.
        radius = 0.88f * side * 0.5f;
        // Example: radius 44, pieThickness 1 and angle3D π/6 give a depth of 44 × 0.5 = 22.
        float three4DSize = (float) (radius * pieThickness * Math.sin(angle3D));
        smallRadius = (float) (radius * Math.cos(angle3D));
        innerRadius = radius * donutFraction;
        smallInnerRadius = (float) (innerRadius * Math.cos(angle3D));
        outlineThicknes = radius * 0.5f * outlineFraction;
        outlinePaint.setStrokeWidth(2f * outlineThicknes);
        float delta = (side - 0.88f * side) * 0.5f;
        // The circle is lifted by half the depth so that face plus wall sit centred. With side 100
        // and depth 22, pieRect is (6, -5, 94, 83) with centre y 39. After the cos(π/6) squash the
        // face spans roughly 0.9 to 77.1, and the wall reaches about 99.1.
        pieRect.set(delta, delta - three4DSize * 0.5f, side - delta, side - delta - three4DSize * 0.5f);
        canvas.clipRect(pieRect.left, 0, pieRect.right, side);

        centerX = pieRect.centerX();
        centerY = pieRect.centerY();

        if (innerRadius > 0) {
            donutRect.set(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);

            // The inner wall is painted before the top face so that the face covers it wherever
            // the two overlap.
            if (three4DSize > 0.0f) {
                float angle = startAngle;
                bottomDonutRect.set(donutRect.left, donutRect.top + three4DSize, donutRect.right, donutRect.bottom + three4DSize);
                matrix.reset();
                matrix.postScale(1, (float) Math.cos(angle3D), pieRect.centerX(), pieRect.centerY());
                bottomMatrix.reset();
                bottomMatrix.postScale(1, (float) Math.cos(angle3D), bottomDonutRect.centerX(), bottomDonutRect.centerY());
                for (int i = 0; i < angles.length; i++) {
                    // fixing angle
                    while (angle < 0.0f) {
                        angle += 360;
                    }

                    while (angle >= 360.0f) {
                        angle -= 360f;
                    }

                    // The last sweep is taken as the gap back to startAngle, so the segments close
                    // exactly. Example: start -90 and normalised angle 0 give 270 - 0 = 270.
                    float angleRange = i == angles.length - 1 ? ((startAngle < angle) ? startAngle + 360 : startAngle) - angle : angles[i];
                    // Angles 180 to 360 lie in the upper half with y pointing down, which is the
                    // far side of the hole and the only visible part of the inner wall. The sweep
                    // is capped at 360.
                    if (angle >= 180.0f) {
                        // The path runs along the lowered rim, up by the depth, back along the top
                        // rim in reverse, then down again.
                        piePaint.setColor(changeShade(colors[i], shadeMultiplier));

                        path.rewind();
                        tempPath.rewind();
                        tempPath.arcTo(bottomDonutRect, angle, Math.min(angleRange, 360 - angle));
                        path.addPath(tempPath, bottomMatrix);
                        path.rLineTo(0, -three4DSize);
                        tempPath.rewind();
                        tempPath.arcTo(donutRect, Math.min(angle + angleRange, 360), -Math.min(angleRange, 360 - angle));
                        path.addPath(tempPath, matrix);
                        path.rLineTo(0, three4DSize);
                        path.close();
                        canvas.drawPath(path, piePaint);
                    }
                    // Handles a sweep that crosses into the upper half: from below 180, or from
                    // the upper half wrapping past 540. angleRemaild is the part beyond 180,
                    // capped at 180.
                    if (angle >= 180.0f && angle + angleRange > 180 + 360
                            || angle < 180 && angle + angleRange > 180) {
                        float angleRemaild = angle >= 180.0f ? angle + angleRange - 180 - 360 : (angle + angleRange - 180);

                        piePaint.setColor(changeShade(colors[i], shadeMultiplier));

                        path.rewind();
                        tempPath.rewind();
                        tempPath.arcTo(bottomDonutRect, 180, Math.min(angleRemaild, 180));
                        path.addPath(tempPath, bottomMatrix);
                        path.rLineTo(0, -three4DSize);
                        tempPath.rewind();
                        tempPath.arcTo(donutRect, 180 + Math.min(angleRemaild, 180), -Math.min(angleRemaild, 180));
                        path.addPath(tempPath, matrix);
                        path.rLineTo(0, three4DSize);
                        path.close();
                        canvas.drawPath(path, piePaint);
                    }

                    angle += angleRange;
                }

                angle = startAngle;
                if (outlineSegments) {
                    for (float angleRange : angles) {
                        // fixing angle
                        while (angle < 0.0f) {
                            angle += 360;
                        }

                        while (angle >= 360.0f) {
                            angle -= 360f;
                        }
                        if (angle > 180.0f && angle < 360f) {
                            float _cos = (float) Math.cos(PIBY180 * angle);
                            float _sin = (float) Math.sin(PIBY180 * angle);
                            // The stroke thins towards the sides, where the wall is seen edge-on;
                            // it falls from full width at 270 to cos(angle3D) times full width
                            // near 180.
                            float sinThickness = 2f * outlineThicknes * Math.max(-_sin, (float) Math.cos(angle3D));
                            if (sinThickness > 0.0) {
                                outlinePaint.setStrokeWidth(sinThickness);
                                canvas.drawLine(centerX + innerRadius * _cos, centerY + smallInnerRadius * _sin, centerX + innerRadius * _cos, centerY + smallInnerRadius * _sin + three4DSize, outlinePaint);
                            }

                        }
                        angle += angleRange;
                    }
                    outlinePaint.setStrokeWidth(2f * outlineThicknes);
                }
            }
        }

        float angle = startAngle;
        canvas.save();
        // Scaling the canvas lets the face use round rects and unscaled coordinates; restore
        // removes it before the outer wall is drawn.
        canvas.scale(1f, (float) Math.cos(angle3D), centerX, centerY);
        for (int i = 0; i < angles.length; i++) {
            piePaint.setColor(colors[i]);
            // The last slice ends exactly at startAngle + 360, which absorbs rounding left in the
            // sweep sum.
            float angleRange = i == angles.length - 1 ? (startAngle + 360) - angle : angles[i];

            path.rewind();
            // A donut slice starts on the inner edge. A full pie starts at the centre, and arcTo
            // then draws the radial line out to the arc.
            if (innerRadius > 0) {
                float _cos = (float) Math.cos(PIBY180 * angle);
                float _sin = (float) Math.sin(PIBY180 * angle);
                path.moveTo(centerX + innerRadius * _cos, centerY + innerRadius * _sin);
            } else {
                path.moveTo(centerX, centerY);
            }
            path.arcTo(pieRect, angle, angleRange);
            angle += angleRange;
            if (innerRadius > 0) {
                // Sweeping backwards along the inner circle closes the slice as a ring segment.
                path.arcTo(donutRect, angle, -angleRange);
            } else {
                path.lineTo(centerX, centerY);
            }
            canvas.drawPath(path, piePaint);
        }

        if (innerRadius > 0) {
            if (inlineCircle) {
                // Grown by half the stroke, so the stroke covers the ring from the hole's edge
                // outward.
                inDonutRect.set(donutRect.left - outlineThicknes, donutRect.top - outlineThicknes, donutRect.right + outlineThicknes, donutRect.bottom + outlineThicknes);
                canvas.drawOval(inDonutRect, outlinePaint);
            }
        }

        if (outlineCircle) {
            // Shrunk by half the stroke, so the outline stays inside pieRect and the horizontal
            // clip.
            inPieRect.set(pieRect.left + outlineThicknes, pieRect.top + outlineThicknes, pieRect.right - outlineThicknes, pieRect.bottom - outlineThicknes);
            canvas.drawOval(inPieRect, outlinePaint);
        }

        angle = startAngle;
        if (outlineSegments) {
            for (float angleRange : angles) {
                float _cos = (float) Math.cos(PIBY180 * angle);
                float _sin = (float) Math.sin(PIBY180 * angle);
                // With no hole, innerRadius is 0 and each line starts at the centre.
                canvas.drawLine(centerX + innerRadius * _cos, centerY + innerRadius * _sin, centerX + radius * _cos, centerY + radius * _sin, outlinePaint);

                angle += angleRange;
            }
        }

        canvas.restore();


        // The outer wall is painted after the face and only on 0 to 180, the front half nearer the
        // viewer.
        if (three4DSize > 0.0f) {
            angle = startAngle;
            bottomPieRect.set(pieRect.left, pieRect.top + three4DSize, pieRect.right, pieRect.bottom + three4DSize);
            matrix.reset();
            matrix.postScale(1, (float) Math.cos(angle3D), pieRect.centerX(), pieRect.centerY());
            bottomMatrix.reset();
            bottomMatrix.postScale(1, (float) Math.cos(angle3D), bottomPieRect.centerX(), bottomPieRect.centerY());
            for (int i = 0; i < angles.length; i++) {
                // fixing angle
                while (angle < 0.0f) {
                    angle += 360;
                }

                while (angle >= 360.0f) {
                    angle -= 360f;
                }

                // This uses the same last-slice rule as the inner wall, taken against the
                // normalised angle.
                float angleRange = i == angles.length - 1 ? ((startAngle < angle) ? startAngle + 360 : startAngle) - angle : angles[i];

                if (angle < 180.0f) {
                    piePaint.setColor(changeShade(colors[i], shadeMultiplier));

                    path.rewind();
                    tempPath.rewind();
                    tempPath.arcTo(bottomPieRect, angle, Math.min(angleRange, 180 - angle));
                    path.addPath(tempPath, bottomMatrix);
                    path.rLineTo(0, -three4DSize);
                    tempPath.rewind();
                    tempPath.arcTo(pieRect, Math.min(angle + angleRange, 180), -Math.min(angleRange, 180 - angle));
                    path.addPath(tempPath, matrix);
                    path.rLineTo(0, three4DSize);
                    path.close();
                    canvas.drawPath(path, piePaint);
                }
                angle += angleRange;
                // Here angle can reach up to 720. Any part past 360 has wrapped into the front
                // half again and is drawn from 0, capped at 180.
                if (angle > 360) {
                    float angleRemaild = angle - 360;
                    piePaint.setColor(changeShade(colors[i], shadeMultiplier));

                    path.rewind();
                    tempPath.rewind();
                    tempPath.arcTo(bottomPieRect, 0, Math.min(angleRemaild, 180));
                    path.addPath(tempPath, bottomMatrix);
                    path.rLineTo(0, -three4DSize);
                    tempPath.rewind();
                    tempPath.arcTo(pieRect, Math.min(angleRemaild, 180), -Math.min(angleRemaild, 180));
                    path.addPath(tempPath, matrix);
                    path.rLineTo(0, three4DSize);
                    path.close();
                    canvas.drawPath(path, piePaint);
                }
            }

            angle = startAngle;
            if (outlineSegments) {
                for (float angleRange : angles) {
                    // fixing angle
                    while (angle < 0.0f) {
                        angle += 360;
                    }

                    while (angle >= 360.0f) {
                        angle -= 360f;
                    }
                    if (angle >= 0.0f && angle <= 180f) {
                        float _cos = (float) Math.cos(PIBY180 * angle);
                        float _sin = (float) Math.sin(PIBY180 * angle);
                        // These lines use smallRadius because the canvas is no longer scaled; the
                        // width peaks at angle 90, straight in front.
                        float sinThickness = 2f * outlineThicknes * Math.max(_sin, (float) Math.cos(angle3D));
                        if (sinThickness > 0.0) {
                            outlinePaint.setStrokeWidth(sinThickness);
                            canvas.drawLine(centerX + radius * _cos, centerY + smallRadius * _sin, centerX + radius * _cos, centerY + smallRadius * _sin + three4DSize, outlinePaint);
                        }

                    }
                    angle += angleRange;
                }
                // Restores the uniform stroke width for later outline drawing.
                outlinePaint.setStrokeWidth(2f * outlineThicknes);
            }
        }
    }

    /**
     * Each RGB channel is scaled and truncated, and alpha is forced to opaque by Color.rgb.
     * Example: red 200 with multiplier 0.8 becomes 160.
     */
    public int changeShade(int color, float shadeMultiplier) {
        Integer red = (int) (Color.red(color) * shadeMultiplier);
        Integer green = (int) (Color.green(color) * shadeMultiplier);
        Integer blue = (int) (Color.blue(color) * shadeMultiplier);
        return Color.rgb(red, green, blue);
    }
}
