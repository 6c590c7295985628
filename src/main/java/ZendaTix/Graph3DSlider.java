/*
 * A horizontal ruler view that shows the numeric range x1..x2 with minor ticks, major ticks,
 * number labels and an axis glyph, and lets the user drag to pan, pinch to zoom and fling to
 * coast. Each touch event passes through the ScaleGestureDetector and GestureDetector, which move
 * x1 and x2. setTicks then recomputes the tick and label arrays, and the SliderListener receives
 * the new range with a flag saying whether the gesture is still going on. setLeftRight or setTicks
 * must run before the first onDraw, because the tick arrays stay null until then, and
 * onSizeChanged supplies the width and height used for drawing and for the pixel-to-unit scale.
 * getBitmap repeats the same scale into a 300-pixel column of a shared canvas, with the column
 * chosen by the slider type.
 */
package ZendaTix;

import JalteLio.DimenConverter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import zaltara.graphmakeradfree.R;

public class Graph3DSlider extends View {
    /**
     * Pixel size of the view, set in onSizeChanged; width is the denominator that turns pixel
     * offsets into range units.
     */
    public int width, height;
    private double tickLengthX;
    /**
     * Minor tick positions stored as fractions of the slider width (0 is the left edge, 1 the
     * right), so drawing only multiplies by a pixel width.
     */
    private double[] xticks;
    private double[] bigxticks;
    /**
     * xNumbers holds label values in range units and xNumbersPos holds their positions as width
     * fractions; both arrays share the same index.
     */
    private double[] xNumbers;
    private double[] xNumbersPos;
    Path tickPath = new Path();
    private Paint tickxLinePaint;
    private Paint numberXPaint;
    private Paint numberBoldPaint;
    private Paint linePaint;
    private Paint bitmapPaint;
    Rect numberRect = new Rect();
    float textSize;
    float textMid;

    ScaleGestureDetector scaler;
    GestureDetector mover;
    /**
     * Slider type codes, used both as the value reported to the listener and to pick the bitmap
     * column and axis glyph.
     */
    public static final int X = 0, Y = 1, Z = 2, YI = 3, ReZ = 4, ImZ = 5, absZ = 6, argZ = 7;
    double x1, x2;
    /**
     * xscale is range units per pixel, refreshed on every touch event; oldX1 and oldX2 keep the
     * range from before a scale step so that step can be undone.
     */
    double xscale, oldX1, oldX2;

    public SliderListener listener;
    BigDecimal temp;


    public Graph3DSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        int lineWeight = getContext().getResources().getDimensionPixelSize(R.dimen.graph_lines_width);
        tickxLinePaint = new Paint();
        tickxLinePaint.setAntiAlias(false);
        tickxLinePaint.setStrokeWidth(lineWeight);
        tickxLinePaint.setStyle(Paint.Style.STROKE);
        tickxLinePaint.setColor(Color.BLACK);
        linePaint = new Paint();
        linePaint.setAntiAlias(false);
        linePaint.setStrokeWidth(lineWeight);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.BLACK);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(false);
        bitmapPaint.setStrokeWidth(lineWeight * 2);
        bitmapPaint.setStyle(Paint.Style.STROKE);
        bitmapPaint.setColor(Color.BLACK);
        numberXPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numberXPaint.setColor(Color.BLACK);
        numberBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numberBoldPaint.setColor(Color.BLACK);

        scaler = new ScaleGestureDetector(context, new Scaler());
        mover = new GestureDetector(context, new Mover());
        mover.setIsLongpressEnabled(false);
    }



    /**
     * Runs one animation frame of a fling and reposts itself every animRate ms until the speed
     * decays to zero.
     */
    public class Flinger implements Runnable
    {
        public void run()
        {
            // delay is the time in ms since the previous frame, so motion stays tied to real time
            // even when frames arrive late.
            double delay = SystemClock.uptimeMillis() - timer;
            timer = SystemClock.uptimeMillis();
            // The speed drops linearly by one pixel per second for every elapsed millisecond.
            // Starting at 1000 px/s, the fling stops after about one second in total.
            speed -= delay;
            if (speed < 0) speed = 0;
            double dx;
            // Converts the speed into a pixel shift for this frame. With speed 980, direction 1
            // and delay 20, dx = -980*1*20/1000 = -19.6 px, which xscale then turns into range
            // units.
            dx = -speed * direction * delay / 1000;
            x1 += xscale * dx;    //Scrolls the coordinates left or right
            x2 += xscale * dx;
            if (speed != 0)
            {
                setTicks();
                // Reports the range as still active while coasting; the final frame below reports
                // it as inactive.
                if (listener != null) listener.onSliderChange(sliderLetter, x1, x2, true);
                handler.postDelayed(flinger, animRate);
            }    //Run again
            else {
                isFling = false;
                setTicks();
                if (listener != null) listener.onSliderChange(sliderLetter, x1, x2, false);
            }
        }
    }

    public void removeCallbacks()
    {
        // Cancels any queued Flinger frame, so a fling produces no more range changes or listener
        // calls.
        handler.removeCallbacks(flinger);
    }

    /**
     * True from onFling until the Flinger stops or a new ACTION_DOWN arrives; while it is set,
     * onTouchEvent leaves the listener updates to the Flinger.
     */
    boolean isFling = false;
    Flinger flinger = new Flinger();
    Handler handler = new Handler();
    double speed = 0;
    long animRate = 20;
    long timer;
    float direction;
    int sliderLetter;
    int type;

    GlobalSettings globalSettings = GlobalSettings.getIntstance();

    public void setSliderLetter(int which)
    {
        sliderLetter = which;
        // The same code sets both the number reported to the listener and the drawing type.
        type = which;
    }

    public void addSliderListener(SliderListener sl)
    {
        listener = sl;
    }


    public void setFont(Typeface font)
    {
        numberXPaint.setTypeface(font);
        numberBoldPaint.setTypeface(font);
    }

    public void setLeftRight(double left, double right)
    {
        x1 = left;
        x2 = right;
        // setTicks takes log10 of right minus left, so the span must be positive for the tick
        // spacing to come out as a number.
        setTicks();
    }

    public interface SliderListener
    {
        void onSliderChange(int which, double x1, double x2, boolean isActive);
    }


    public void setAxersColor(int color)
    {
        numberBoldPaint.setColor(color);
        numberXPaint.setColor(color);
        tickxLinePaint.setColor(color);
        linePaint.setColor(color);
        bitmapPaint.setColor(color);
        // Paint.setColor also replaces the alpha, so setTicks runs again to put back the fading
        // alpha on the minor-tick and label paints.
        setTicks();
        invalidate();
    }


    //Sets the axis ticks and numbering
    public void setTicks()
    {
        // Minor tick spacing is the power of ten at or below density*0.05*span. With density 2 and
        // range 0..7: 2*0.05*7 = 0.7, log10 gives -0.155, floor gives -1, so the spacing is 0.1.
        double ticklevelX = Math.pow(10,  Math.floor(Math.log10(DimenConverter.density * .05 * (x2 - x1))));

        tickLengthX = ticklevelX;

        // The +2 covers the partial ticks at both ends. For the 0..7 example this gives 72 minor
        // slots and 9 major slots.
        int size = (int) ((x2 - x1) / ticklevelX + 2);
        int bigSize = (int) ((x2 - x1) / (ticklevelX * 10) + 2);
        xticks = new double[size];
        bigxticks = new double[bigSize];

        // e1 is the fractional part of the same logarithm, forced into [0,1) because Java's %
        // keeps the sign. In the example, -0.155 becomes 0.845.
        double e1 = Math.log10(DimenConverter.density * .05 * (x2 - x1)) % 1;
        if (e1 < 0) e1 += 1;

        // The first minor tick is snapped down to a multiple of the spacing at or before x1, so
        // the ticks line up with round values.
        double tickstartX = Math.floor(x1 / tickLengthX) * tickLengthX;
        for (int i = 0; i < xticks.length; i++) //Finds the placement of the axis ticks
        {
            double temp = tickstartX + i * tickLengthX;		//Where tick is in x scale
            xticks[i] = (temp - x1) / (x2 - x1);	//Where tick is as a fraction of the slider width
        }

        // Major ticks are ten minor spacings apart.
        tickLengthX *= 10;
        double bigTicksStartX = Math.floor(x1 / tickLengthX) * tickLengthX;
        for (int i = 0; i < bigxticks.length; i++){
            double temp = bigTicksStartX + i * tickLengthX;		//Where tick is in x scale
            bigxticks[i] = (temp - x1) / (x2 - x1);}//Where tick is as a fraction of the slider width

        // Labels begin five major spacings before the first major tick and run ten extra slots
        // past the range. In the example, 17 labels run from -5 upward by 1.
        xNumbers = new double[(int) (10 + (x2 - x1) / (tickLengthX))];
        xNumbersPos = new double[xNumbers.length];
        for (int i = 0; i < xNumbers.length; i++) //Finds the placement of the axis numbering
        {
            double temp = bigTicksStartX + (-5 * tickLengthX) + i * tickLengthX;		//Where tick is in x scale
            xNumbers[i]  = temp;
            xNumbersPos[i]  = (temp - x1) / (x2 - x1);	//Where tick is as a fraction of the slider width
        }

        // Minor ticks and regular labels fade as the span grows toward the next power of ten
        // (alpha (1-0.845)*255, cast to 39, in the example), so the switch to a new spacing
        // happens while they are nearly invisible.
        tickxLinePaint.setAlpha((int) ((1-e1) * 255));
        numberXPaint.setAlpha((int) ((1-e1) * 255));
        // After this step tickLengthX is ten major spacings. The drawing code divides by 10 to get
        // the major spacing and draws a label in bold when it is a multiple of tickLengthX.
        tickLengthX *= 10;
        invalidate();
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) { //Need this to initialize everything
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Label text is half the view height.
        textSize = h / 2;
        numberXPaint.setTextSize(h / 2);
        numberBoldPaint.setTextSize((int) (height / 2.0));
        Rect temp = new Rect();
        numberBoldPaint.getTextBounds("H", 0, 1, temp);
        // textMid is the top of the bounds of "H" and is negative, so a baseline of 0.5*h -
        // textMid puts the top of capital letters at mid-height.
        textMid = temp.top;
    }

    public float getTextSize()
    {
        return textSize;
    }

    public void setTextSize(float textSize)
    {
        this.textSize = textSize;
        numberXPaint.setTextSize(textSize);
        numberBoldPaint.setTextSize(textSize);
        Rect temp = new Rect();
        numberBoldPaint.getTextBounds("H", 0, 1, temp);
        textMid = temp.top;
        invalidate();
    }

    public void getBitmap(Canvas copyCanvas)
    {
        // X and any type not listed in the switch keep the column that starts at 0.
        int bitmapClipStart = 0;
        int h = copyCanvas.getHeight();

        // Each slider type draws into its own 300 pixel wide column of the shared bitmap
        switch (type)
        {
            case Y:
            case YI:
                bitmapClipStart = 300;
                break;

            case Z:
            case ReZ:
            case ImZ:
            case absZ:
            case argZ:
                bitmapClipStart = 600;
                break;
        }
        int bitmapMidRight = bitmapClipStart + 300;

        copyCanvas.save();
        // The clip keeps ticks and labels from spilling into the neighbouring 300-pixel columns;
        // restore at the end removes it.
        copyCanvas.clipRect(bitmapClipStart, 0, bitmapMidRight, h);

        // This branch draws values increasing left to right from the column's left edge. The else
        // branch mirrors positions from the right edge, so in those columns values increase right
        // to left.
        if (type != Y && type != YI && type != Z && type != ReZ && type != ImZ && type != absZ && type != argZ) {
            tickPath.rewind();
            // Only the major ticks are drawn into the bitmap, using the paint with double line
            // width.
            for (int i = 0; i < bigxticks.length; i++) {
                tickPath.moveTo((float) (bitmapClipStart + (bigxticks[i] * 300)), 0);
                tickPath.lineTo((float) (bitmapClipStart + (bigxticks[i] * 300)), (float) (.3f * h));
            }
            copyCanvas.drawPath(tickPath, bitmapPaint);

            String num;
            for (int i = 0; i < xNumbers.length; i++) {
                // Labels within half a major spacing of zero are drawn as a bold "0" instead of
                // the formatted value, which hides floating-point residue near zero.
                if (xNumbers[i] / (tickLengthX / 10.0) > 0.5 || xNumbers[i] / (tickLengthX / 10.0) < -0.5) {
                    boolean bold = false;
                    num = toBitmapText(xNumbers[i]);
                    // A label is bold when its value is a multiple of ten major spacings. The
                    // remainder ratio is tested near both 0 and 1 because the floating-point
                    // remainder can come out just below the full spacing.
                    if (Math.abs((xNumbers[i] % tickLengthX) / tickLengthX) < .000001 || Math.abs((xNumbers[i] % tickLengthX) / tickLengthX) > .99999)
                        bold = true;
                    if (bold == false) {
                        numberXPaint.getTextBounds(num, 0, num.length(), numberRect);
                        copyCanvas.drawText(num, (float) (bitmapClipStart + (xNumbersPos[i] * 300) - numberRect.width() / 2),
                                0.5f * h - textMid, numberXPaint);
                    } else {
                        numberBoldPaint.getTextBounds(num, 0, num.length(), numberRect);
                        copyCanvas.drawText(num, (float) (bitmapClipStart + (xNumbersPos[i] * 300) - numberRect.width() / 2),
                                0.5f * h - textMid, numberBoldPaint);
                    }
                } else {
                    num = "0";
                    numberBoldPaint.getTextBounds(num, 0, num.length(), numberRect);
                    copyCanvas.drawText(num, (float) (bitmapClipStart + (xNumbersPos[i] * 300) - numberRect.width() / 2),
                            0.5f * h - textMid, numberBoldPaint);
                }
            }
        } else {
            tickPath.rewind();
            for (int i = 0; i < bigxticks.length; i++) {
                tickPath.moveTo((float) (bitmapMidRight - (bigxticks[i] * 300)), 0);
                tickPath.lineTo((float) (bitmapMidRight - (bigxticks[i] * 300)), (float) (.3f * h));
            }
            copyCanvas.drawPath(tickPath, bitmapPaint);

            String num;
            for (int i = 0; i < xNumbers.length; i++) {
                if (xNumbers[i] / (tickLengthX / 10.0) > 0.5 || xNumbers[i] / (tickLengthX / 10.0) < -0.5) {
                    boolean bold = false;
                    num = toBitmapText(xNumbers[i]);
                    if (Math.abs((xNumbers[i] % tickLengthX) / tickLengthX) < .000001 || Math.abs((xNumbers[i] % tickLengthX) / tickLengthX) > .99999)
                        bold = true;
                    if (bold == false) {
                        numberXPaint.getTextBounds(num, 0, num.length(), numberRect);
                        copyCanvas.drawText(num, (float) (bitmapMidRight - (xNumbersPos[i] * 300) - numberRect.width() / 2),
                                0.5f * h - textMid, numberXPaint);
                    } else {
                        numberBoldPaint.getTextBounds(num, 0, num.length(), numberRect);
                        copyCanvas.drawText(num, (float) (bitmapMidRight - (xNumbersPos[i] * 300) - numberRect.width() / 2),
                                0.5f * h - textMid, numberBoldPaint);
                    }
                } else {
                    num = "0";
                    numberBoldPaint.getTextBounds(num, 0, num.length(), numberRect);
                    copyCanvas.drawText(num, (float) (bitmapMidRight - (xNumbersPos[i] * 300) - numberRect.width() / 2),
                            0.5f * h - textMid, numberBoldPaint);
                }
            }
        }


        String name = "\ue966";
        switch (type)
        {
            case X:
                name = "\ue930";
                break;

            case Y:
                name = "\ue94b";
                break;

            case YI:
                name = "\ue9f1";
                break;

            case ReZ:
                name = "\ue9ef";
                break;

            case ImZ:
                name = "\ue9f0";
                break;

            case argZ:
                name = "\ue9f2";
                break;

            case absZ:
                name = "\ue9f3";
                break;

            default: break;
        }
        numberBoldPaint.getTextBounds(name, 0, 1, numberRect);
        // The axis glyph is centred horizontally at the column's midpoint, 150 px in from its left
        // edge.
        copyCanvas.drawText(name, bitmapClipStart + 150f - numberRect.centerX(), 0.5f * h, numberBoldPaint);

        copyCanvas.restore();
    }


    protected void onDraw(Canvas canvas) //Needed to paint
    {
        super.onDraw(canvas);

        // The path is reused: rewind clears it before each batch of tick lines.
        tickPath.rewind();
        for (int i = 0; i < xticks.length; i++) {
            tickPath.moveTo((float) (xticks[i] * width), 0);
            tickPath.lineTo((float) (xticks[i] * width), (float) (.3f * height));
        }
        // Minor ticks use tickxLinePaint, which carries the fading alpha. Major ticks below use
        // linePaint at full opacity.
        canvas.drawPath(tickPath, tickxLinePaint);


        tickPath.rewind();
        for (int i = 0; i < bigxticks.length; i++) {
            tickPath.moveTo((float) (bigxticks[i] * width), 0);
            tickPath.lineTo((float) (bigxticks[i] * width), (float) (.3f * height));
        }
        canvas.drawPath(tickPath, linePaint);


        String num;
        for (int i = 0; i < xNumbers.length; i++) {
            // The labels follow the same zero and bold rules as in getBitmap, but they are placed
            // across the view's own width.
            if (xNumbers[i] / (tickLengthX / 10.0) > 0.5 || xNumbers[i] / (tickLengthX / 10.0) < -0.5) {
                boolean bold = false;
                num = toText(xNumbers[i]);
                if (Math.abs((xNumbers[i] % tickLengthX) / tickLengthX) < .000001 || Math.abs((xNumbers[i] % tickLengthX) / tickLengthX) > .99999)
                    bold = true;
                if (bold == false) {
                    numberXPaint.getTextBounds(num, 0, num.length(), numberRect);
                    canvas.drawText(num, (float) (xNumbersPos[i] * width - numberRect.width() / 2),
                            0.5f * height - textMid, numberXPaint);
                } else {
                    numberBoldPaint.getTextBounds(num, 0, num.length(), numberRect);
                    canvas.drawText(num, (float) (xNumbersPos[i] * width - numberRect.width() / 2),
                            0.5f * height - textMid, numberBoldPaint);
                }
            } else {
                num = "0";
                numberBoldPaint.getTextBounds(num, 0, num.length(), numberRect);
                canvas.drawText(num, (float) (xNumbersPos[i] * width - numberRect.width() / 2),
                        0.5f * height - textMid, numberBoldPaint);
            }
        }


        String name = String.valueOf((char) 0xe8fa);
        switch (type)
        {
            case X:
                name = String.valueOf((char) 0xe8e7);
                break;

            case Y:
                name = String.valueOf((char) 0xe900);
                break;

            case YI:
                name = String.valueOf((char) 0xe9ed);
                break;

            case ReZ:
                name = String.valueOf((char) 0xe9ee);
                break;

            case absZ:
                name = String.valueOf((char) 0xe9ee);
                break;

            default: break;
        }
        numberBoldPaint.getTextBounds(name, 0, 1, numberRect);
        // The axis glyph is centred horizontally and vertically on the quarter-height line.
        canvas.drawText(name, (width * .5f - numberRect.centerX()), 0.25f * height - numberRect.centerY(), numberBoldPaint);
    }

    /**
     * The value is rounded to 10 significant digits with trailing zeros removed. Plain notation is
     * used unless the digit count (sign and point not counted) is above 11, or above 10 when the
     * magnitude is over 1. For example, 0.000000000123 has 13 digits and becomes "1.23E-10". A NaN
     * or infinite value makes the BigDecimal constructor throw NumberFormatException.
     */
    public String toText(double answer) {
        String approx = "";

        temp = new BigDecimal(answer, new MathContext(10)).stripTrailingZeros();
        approx = temp.toPlainString();
        int length = approx.length();
        int digits = length;

        if (approx.charAt(0) == '-') digits--;
        for (int i = 0; i < length; i++) {
            if (approx.charAt(i) == '.') {
                digits--;
                break;
            }
        }
        if (digits > 11 || ((answer < -1 || answer > 1) && digits > 10)) {
            // English symbols make the formatter always emit '.', which the loop below then swaps
            // for ',' when the setting asks for it.
            DecimalFormat df = new DecimalFormat("0.##################E0",
                    new DecimalFormatSymbols(Locale.ENGLISH));
            df.setRoundingMode(RoundingMode.HALF_UP);
            approx = df.format(temp);
        }

        length = approx.length();
        for (int i = 0; i < length; i++) {
            if (approx.charAt(i) == '.') {
                // The substitution keeps the string length, so the loop bound stays valid after
                // the replacement.
                if (globalSettings.decimalMarker == 1) approx = approx.substring(0, i) + "," + approx.substring(i + 1, length);
            }
        }
        approx = Graph.setAnswerSpacer(approx, globalSettings);
        return approx;
    }

    /**
     * Formats the same way as toText; getBitmap uses this version for its labels.
     */
    public String toBitmapText(double answer) {
        String approx = "";

        temp = new BigDecimal(answer, new MathContext(10)).stripTrailingZeros();
        approx = temp.toPlainString();
        int length = approx.length();
        int digits = length;

        if (approx.charAt(0) == '-') digits--;
        for (int i = 0; i < length; i++) {
            if (approx.charAt(i) == '.') {
                digits--;
                break;
            }
        }
        if (digits > 11 || ((answer < -1 || answer > 1) && digits > 10)) {
            DecimalFormat df = new DecimalFormat("0.##################E0",
                    new DecimalFormatSymbols(Locale.ENGLISH));
            df.setRoundingMode(RoundingMode.HALF_UP);
            approx = df.format(temp);
        }

        length = approx.length();
        for (int i = 0; i < length; i++) {
            if (approx.charAt(i) == '.') {
                if (globalSettings.decimalMarker == 1) approx = approx.substring(0, i) + "," + approx.substring(i + 1, length);
            }
        }
        approx = Graph.setAnswerSpacer(approx, globalSettings);
        return approx;
    }


    public boolean onTouchEvent(MotionEvent ev)
    {
        // A new touch cancels any running fling, so the finger takes over the range at once.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) //Stops the drawing animation if user is manually messing with it
        {
            handler.removeCallbacks(flinger);
            isFling = false;
        }

        scaler.onTouchEvent(ev); //Otherwise, the scale and move detectors will work
        // The scale detector runs first, so the units-per-pixel value used by the scroll and fling
        // handlers reflects any zoom from this same event.
        xscale = (x2 - x1) / width;
        mover.onTouchEvent(ev);

        // onFling sets isFling during ACTION_UP, so the inactive notification here is skipped and
        // the Flinger's last frame sends it instead.
        if (!isFling)
        {
            if ((ev.getAction() == MotionEvent.ACTION_UP)) { setTicks(); if (listener != null) listener.onSliderChange(sliderLetter, x1, x2, false); }
            else {setTicks(); if (listener != null) listener.onSliderChange(sliderLetter, x1, x2, true);}
        }
        return true;
    }


    /**
     * Pinch zoom around the gesture focus point, undone when the new span becomes too small or too
     * large.
     */
    class Scaler implements ScaleGestureDetector.OnScaleGestureListener
    {
        double min, fx, fy, sfx, sfy;

        public boolean onScale(ScaleGestureDetector detector)
        {
            oldX1 = x1;
            oldX2 = x2;
            // Zoom is applied only when both the previous and current finger spans exceed 20
            // density units, which avoids extreme ratios when the fingers are very close together.
            min = (20 * DimenConverter.density);
            sfx = (detector.getPreviousSpanX() / detector.getCurrentSpanX());
            sfy = (detector.getPreviousSpanY() / detector.getCurrentSpanY());
            // fx is the range value under the focus point. With x1=0, x2=10, width 1000 and focus
            // at 500, fx is 5.
            fx = x1 + (x2 - x1) * detector.getFocusX() / width;

            if (detector.getPreviousSpanX() > min && detector.getCurrentSpanX() > min)
            {
                // Spreading the fingers makes sfx less than 1 and narrows the range around fx. In
                // the example, spans 200 to 400 give sfx 0.5, so the range becomes 2.5..7.5.
                x1 = fx - (fx - x1) * sfx;
                x2 = fx + (x2 - fx) * sfx;
            }

            // The step is rolled back if zooming in makes the span smaller than 1e-10 of either
            // end's magnitude or smaller than 1e-200, or if zooming out makes it larger than
            // 1e210.
            if ( ((x2 - x1) < (oldX2 - oldX1) &&
                    ((x2 - x1) < Math.abs(x2 / 10000000000.0) || (x2 - x1) < Math.abs(x1 / 10000000000.0) ||
                    (x2 - x1) < 1e-200)) || ((x2 - x1) > (oldX2 - oldX1) && (x2 - x1) > 1e210))
            {
                x1 = oldX1;
                x2 = oldX2;
            }
            return true;
        }

        public boolean onScaleBegin(ScaleGestureDetector detector)
        {
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector detector)
        {

        }
    }

    class Mover extends GestureDetector.SimpleOnGestureListener
    {
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
            isFling = true;
            // A positive velocity, meaning a rightward fling, gives direction 1, which the Flinger
            // turns into a negative shift so the values slide right with the finger.
            if (vX > 0) direction = 1;
            else direction = -1;
            speed = Math.abs(vX);
            // Half the fling velocity is used as the starting speed in pixels per second.
            speed /= 2;
            timer = SystemClock.uptimeMillis();
            handler.postDelayed(flinger, animRate);
            return true;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) //What do when user scrolls
        {
            // dx is the previous position minus the current one, so dragging left by 10 px at
            // xscale 0.01 moves both ends up by 0.1.
            x1 += xscale * dx;
            x2 += xscale * dx;
            return true;
        }

        /**
         * Consuming the tap lets the gesture detector treat a touch as handled without changing
         * the range.
         */
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }


    }

}
