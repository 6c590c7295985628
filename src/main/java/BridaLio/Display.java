/*
 * A custom Android view that shows one line of text through a DrawLine, with a blinking cursor,
 * drag and fling panning, and tap-to-place cursor. Touches go through a GestureDetector to the
 * inner Scroller, which writes unclamped offsets into xScroll and yScroll. setXScroll and
 * setYScroll clamp those offsets against the text extents that setTextSizes computes, and onDraw
 * applies them as a canvas translate plus a scale about (padding, height/2). After setText, the
 * next onDraw checks whether the cursor lies outside the padded area and starts one of three 200
 * ms animators to glide toward it. halfHeight is assigned only in setTextHeight, so until that
 * runs every vertical extent is zero.
 */
package BridaLio;

import ZendaTix.Validity;

import GarteTro.DrawLine;
import GarteTro.ScreenDrawable;

import JalteLio.DimenConverter;

import android.animation.TimeAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import zaltara.graphmakeradfree.R;

public class Display extends View
{

    /**
     * Filled from canvasClip on every draw and passed to drawText.draw, so onDraw creates no new
     * rectangle.
     */
    RectF screenRect = new RectF();
    String text = "";
    Handler myHandler = new Handler();
    CursorRunnable cursorRunnable = new CursorRunnable();

    /**
     * Canvas translation in pixels, applied before scaling; every writer passes it through
     * setXScroll or setYScroll, where 0 means no shift from the layout onDraw uses.
     */
    float xScroll = 0, yScroll = 0;
    /**
     * Scroll values captured when a glide starts; each glide animator interpolates from these
     * toward a cursor-based target.
     */
    float XStartPoint;
    float YUpStartPoint;
    float YDownStartPoint;

    /**
     * Fling state read by timeAnimator each frame: speed in pixels per second and direction in
     * radians.
     */
    float speed;
    float angle;
    RectF borderRect;
    RectF borderClip = new RectF();

    int width;
    float height, halfHeight;

    /**
     * Only the animated fraction of these animators is read, so the 1-to-2 float range set on
     * start affects timing alone.
     */
    ValueAnimator animator = new ValueAnimator(), yUpAnimator = new ValueAnimator(), yDownAnimator = new ValueAnimator();
    TimeAnimator timeAnimator = new TimeAnimator();

    public interface DisplayListener
    {
        void onCursorChanged(int position, int id); // cursor of current Display object has moved.
    } // end of DisplayListener interface

    Rect rect = new Rect();

    /**
     * Set by setText and cleared at the end of the next onDraw, so the cursor-visibility check and
     * auto-scroll run once per text change, not every frame.
     */
    boolean textFlag = false;

    /**
     * Scale factor; each conversion between screen and content coordinates multiplies or divides
     * by it around padding and height/2.
     */
    float sizeMult = 1;

    /**
     * upHeight and downHeight are the text's pixel extents above and below its line and bound
     * vertical scrolling; halfHeight converts DrawLine's relative heights into pixels.
     */
    float textHeight, downHeight, upHeight, textWidth, baseLinePosition;

    Rect canvasClip = new Rect();

    float cursorWidth;

    int horizScrollAlpha = 0, vertScrollAlpha = 0;
    ValueAnimator horizScrAnimator = new ValueAnimator(), vertScrAnimator = new ValueAnimator();

    GestureDetector scroller;

    boolean isEditing = false;

    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint borderPaint, scrollPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
            cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * currentCursorColor toggles between cursorColor and transparent to make the cursor blink.
     */
    int transparent, textColor, cursorColor, currentCursorColor;
    float padding, yPading;

    DrawLine drawText;

    DisplayListener displayListener;

    public Display(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DimenConverter.dpToPx(4));
        borderPaint.setColor(Color.TRANSPARENT);

        cursorWidth = getContext().getResources().getDimensionPixelSize(R.dimen.cursor_width);
        cursorPaint.setStrokeWidth(cursorWidth);
        // Static value shared by every ScreenDrawable user, set here from this view's cursor
        // dimension.
        ScreenDrawable.cursorWidth = cursorWidth;

        transparent = getContext().getResources().getColor(R.color.transparent);
        padding = getContext().getResources().getDimension(R.dimen.displayPadding);

        setBackgroundColor(transparent);

        cursorPaint.setColor(currentCursorColor = transparent);

        scroller = new GestureDetector(getContext(), new Scroller() );

        scroller.setIsLongpressEnabled(false);

        ScreenDrawable.cursorPos = 0;
        drawText = new DrawLine(text, textPaint);
        drawText.isFirstLine = true;

        yPading = .6f * padding;

        // halfHeight is still 0 here, so baseLinePosition, upHeight and downHeight come out 0
        // until setTextHeight is called.
        setTextSizes();


        horizScrAnimator.setDuration(500);
        horizScrAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                horizScrollAlpha = (int)animation.getAnimatedValue();
                invalidate();
            }
        });

        vertScrAnimator.setDuration(500);
        vertScrAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                vertScrollAlpha = (int)animation.getAnimatedValue();
                invalidate();
            }
        });


        // Fling integration: each frame moves speed × deltaTime/1000 pixels along angle, then cuts
        // speed by 2.5 per millisecond. Example: velocity (2000, 0) px/s gives speed 600, so a 16
        // ms frame moves 9.6 px and speed falls by 40, stopping after about 15 frames.
        timeAnimator.setTimeListener(new TimeAnimator.TimeListener()
        {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime)
            {

                xScroll += speed * 0.001 * deltaTime * Math.cos(angle);
                yScroll += speed * 0.001 * deltaTime * Math.sin(angle);

                // Clamped every frame, so a fling halts at the text's edge instead of sliding past
                // it.
                xScroll = setXScroll(xScroll);
                yScroll = setYScroll(yScroll);

                speed -= 2.5f * deltaTime; // reduce speed

                if (speed < 0)
                { // stop animation because animation is finished.
                    animation.cancel();
                }

                invalidate();
            }
        });

        animator.setDuration(200);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // Target xScroll that puts the cursor at the middle of the padded width: scale the
                // content x about padding, then solve for the translation. Example: sizeMult 1,
                // padding 20, width 1000, cursor x 1100 gives −1100 + 490 = −610; from XStartPoint
                // 0, fraction 0.5 asks for −305 before setXScroll clamps it.
                float temp = ScreenDrawable.cursorScreenPoint.x;
                temp = temp - padding;
                temp = temp * sizeMult;
                temp = padding + temp;
                temp = -temp + .5f * (width - padding) - XStartPoint;
                temp = XStartPoint + animation.getAnimatedFraction() * temp;

                xScroll = setXScroll(temp);

                invalidate();
            }
        });

        yUpAnimator.setDuration(200);

        yUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // Target yScroll that places the cursor's y, scaled about half the height, at
                // height − yPading, then interpolates from YUpStartPoint by the fraction.
                float temp = ScreenDrawable.cursorScreenPoint.y;
                temp = temp - height * .5f;
                temp = temp * sizeMult;
                temp = height * .5f + temp;
                temp = -temp + height - yPading - YUpStartPoint;
                temp = YUpStartPoint + animation.getAnimatedFraction() * temp;

                yScroll = setYScroll(temp);

                invalidate();
            }
        });

        yDownAnimator.setDuration(200);

        yDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {

                // Uses the cursor y shifted up by 2 × halfHeight, the same offset as the bottom
                // test in onDraw, and places that point at yPading.
                float temp = ScreenDrawable.cursorScreenPoint.y - 2 * halfHeight;
                temp = temp - .5f * height;
                temp = temp * sizeMult;
                temp = temp + .5f * height;
                temp = yPading - temp - YDownStartPoint;
                temp = YDownStartPoint + animation.getAnimatedFraction() * temp;

                yScroll = setYScroll(temp);

                invalidate();
            }
        });
    } // end of constructor

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // CursorRunnable reposts itself, so the blink loop would keep running after detach without
        // this removal.
        myHandler.removeCallbacks(cursorRunnable);
    }

    /**
     * true shows the cursor at once and starts blinking; the isEditing guard stops repeated true
     * calls from posting a second runnable. false stops blinking and hides the cursor.
     */
    public void editValue(boolean set)
    {
        if (set)
        {
            if (!isEditing)
            {
                currentCursorColor = cursorColor;
                cursorPaint.setColor(currentCursorColor);
                invalidate();
                myHandler.postDelayed(cursorRunnable, 500);
            }

            isEditing = true;
        } // end of if statement
        else
        {
            myHandler.removeCallbacks(cursorRunnable);
            currentCursorColor = transparent;
            cursorPaint.setColor(currentCursorColor);
            invalidate();
            isEditing = false;
        } // end of else statement
    } // end of method editValue


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;

        setBorderClip();

        borderRect = new RectF(0, 0, w, h);

        setTextSizes();

        invalidate();
    }

    private void setBorderClip()
    {
        // Horizontally the clip reaches cursorWidth past each padding edge, so a cursor at either
        // end of the text stays visible; vertically it is inset by half of yPading.
        borderClip.set(padding - cursorWidth, .5f * yPading, width - padding + cursorWidth, height - .5f * yPading);
    }

    public void setTextHeight(float textSize)
    {
        textHeight = textSize;
        textPaint.setTextSize(textHeight);
        textPaint.getTextBounds("H", 0, 1, rect);
        // halfHeight is three quarters of the "H" glyph's bounds height; for example, 40 px bounds
        // give 30.
        halfHeight = .75f * rect.height();

        setBorderClip();

        // Must follow the halfHeight update, because baseLinePosition, upHeight and downHeight all
        // scale by it.
        setTextSizes();

        invalidate();
    }

    private void setTextSizes()
    {
        ScreenDrawable.textSize = textHeight;

        // The returned width drives setXScroll; setYpoint(0, 0, 0) runs before drawPosY is read
        // for the baseline offset.
        textWidth = drawText.setWidth(1, false);
        drawText.setHeights();
        drawText.setYpoint(0, 0, 0);

        baseLinePosition = drawText.drawPosY * halfHeight;

        upHeight = halfHeight * drawText.getTopHeight();
        downHeight = halfHeight * drawText.getBottomHeight();

        // Scroll is re-clamped because the extents that bound it have just changed.
        xScroll = setXScroll(xScroll);
        yScroll = setYScroll(yScroll);
    }

    public void setFont(Typeface font)
    {
        textPaint.setTypeface(font);

        setTextSizes();

        invalidate();
    }

    public void setText(String nText)
    {
        textFlag = true;

        text = nText;
        // New text puts the cursor at the end and cancels any fling, so leftover momentum does not
        // move the new content.
        cursorPosition = text.length();
        ScreenDrawable.cursorPos = 0;
        drawText = new DrawLine(text, textPaint);
        drawText.isFirstLine = true;
        setTextSizes();

        timeAnimator.cancel();

        invalidate();
    } // end of setText method

    public float getTextSize()
    {
        return textHeight;
    }

    public void setBorderColor(int color)
    {
        borderPaint.setColor(color);

        invalidate();
    }

    public void setTextColor(int color)
    {
        textColor = color;

        textPaint.setColor(textColor);
        scrollPaint.setColor(textColor);

        invalidate();
    }

    public void setCursorColor(int color)
    {
        cursorColor = color;

        invalidate();
    }

    int cursorPosition;

    /**
     * Stored without a range check and passed unchanged to drawCursor on the next draw.
     */
    public void setCursorPosition (int cursPos)
    {
        cursorPosition = cursPos;

        invalidate();
    } // end of setCursorPosition method

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // save/restore scope the clip, translate and scale, so the border drawn after restore
        // stays fixed on screen.
        canvas.save();

        canvas.clipRect(borderClip);

        canvas.translate(xScroll, yScroll);

        canvas.scale(sizeMult, sizeMult, padding, .5f * height);

        // Reassigned every frame because the value is static, and another Display may have set its
        // own size since.
        ScreenDrawable.textSize = textHeight;

        canvas.getClipBounds(canvasClip);

        screenRect.set(canvasClip);

        // Baseline y is the vertical middle plus 0.9 × halfHeight plus baseLinePosition;
        // canvasClip now holds the clip in content coordinates after the transform.
        drawText.draw(padding, canvas, .5f * height + .9f * halfHeight + baseLinePosition, halfHeight, canvasClip.top,
                canvasClip.bottom, screenRect);

        drawText.drawCursor(cursorPosition, cursorPaint, canvas);

        canvas.restore();

        if (textFlag)
        {
            // Cursor screen x is its content x scaled about padding plus xScroll; with sizeMult 1
            // this reduces to cursor x + xScroll > width − padding.
            if (ScreenDrawable.cursorScreenPoint.x * sizeMult + (1 - sizeMult) * padding + xScroll > (width - padding))
            {
                slowScrollX();
            } // end of if statement
            else if (ScreenDrawable.cursorScreenPoint.x * sizeMult + (1 - sizeMult) * padding + xScroll < padding)
            {
                slowScrollX();
            } // end of else if statement

            if (ScreenDrawable.cursorScreenPoint.y * sizeMult + (1 - sizeMult) * height * .5f + yScroll > (height - yPading))
            {
                slowScrollYtop();
            } // end of if statement

            // Tests the cursor y shifted up by 2 × halfHeight against the top margin yPading.
            if ((ScreenDrawable.cursorScreenPoint.y - height * .5f - halfHeight * 2) * sizeMult + height * .5f + yScroll < yPading)
            {
                slowScrollYbottom();
            } // end of if statement

        } // end of if statement

        textFlag = false;

        canvas.drawRect(borderRect, borderPaint);

    } // end of onDraw method

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // onScroll writes raw offsets, so scroll is clamped after every event before redrawing.
        boolean result = scroller.onTouchEvent(event);
        xScroll = setXScroll(xScroll);
        yScroll = setYScroll(yScroll);
        invalidate();
        return result;
    } // end of onTouchEvent method

    public void setDisplayListener(DisplayListener dl)
    {
        displayListener = dl;
    } // end of setDisplayListener method

    /**
     * With no overflow, xScroll is pinned to 0; otherwise it lies in [width − 2·padding −
     * textWidth·sizeMult, 0]. Example: width 1000, padding 20, textWidth 1200, sizeMult 1 gives
     * the range [−240, 0], while textWidth 900 (less than 960) forces 0.
     */
    private float setXScroll(float xS)
    {
        if (textWidth * sizeMult < width - padding * 2)
        {
            xS = 0;
        } // end of if statement
        else if (xS > 0)
        {
            xS = 0;
        } // end of else if statement
        else if (xS < -textWidth * sizeMult + width - 2 * padding)
        {
            xS = -textWidth * sizeMult + width - 2 * padding;
        } // end of else if statement

        return xS;
    } // end of setXScroll method

    /**
     * Each side is bounded independently: an extent larger than half the height minus yPading
     * allows scrolling up to that extent less half the height, plus half a yPading of slack.
     * Otherwise that direction is pinned to 0. Example: upHeight 300, height 400, yPading 12 gives
     * an upper limit of 300 − 200 + 6 = 106.
     */
    private float setYScroll(float yS)
    {
        if (upHeight * sizeMult > height * .5f - yPading)
        {
            if (yS > upHeight * sizeMult - height * .5f + .5f * yPading)
            {
                yS = upHeight * sizeMult - height * .5f + .5f * yPading;
            } // end of if statement
        } // end of if statement
        else if (yS > 0)
        {
            yS = 0;
        } // end of else if statement

        if (downHeight * sizeMult > height * .5f - yPading)
        {
            if (yS < -downHeight * sizeMult + height * .5f - .5f * yPading)
            {
                yS = -downHeight * sizeMult + height * .5f - .5f * yPading;
            } // end of if statement
        } // end of if statement
        else if (yS < 0)
        {
            yS = 0;
        } // end of else if statement

        return yS;
    } // end of setYScroll method

    public void slowScrollX()
    {
        // Restarts from the current scroll, so a glide already running is replaced rather than
        // stacked.
        XStartPoint = xScroll;
        animator.cancel();
        animator.setFloatValues(1f, 2f);
        animator.start();
    } // end of slowScrollX method

    public void slowScrollYtop()
    {
        YUpStartPoint = yScroll;
        yUpAnimator.cancel();
        yUpAnimator.setFloatValues(1f, 2f);
        yUpAnimator.start();
    } // end of slowScrollYtop method

    public void slowScrollYbottom()
    {
        YDownStartPoint = yScroll;
        yDownAnimator.cancel();
        yDownAnimator.setFloatValues(1f, 2f);
        yDownAnimator.start();
    } // end of slowScrollYbottom method

    /**
     * Flips the cursor color every 500 ms by reposting itself; only editValue(false) and
     * onDetachedFromWindow stop the loop.
     */
    public class CursorRunnable implements Runnable // This Runnable class is used for cursor flashing.
    {
        @Override
        public void run() // Executes when cursor should flash
        {
            if (currentCursorColor == transparent)
            {
                currentCursorColor = cursorColor;
            } // end of if statement
            else
            {
                currentCursorColor = transparent;
            } // end of else statement

            cursorPaint.setColor(currentCursorColor); // Set cursor color

            myHandler.postDelayed(cursorRunnable, 500); // Restart this Runnable

            invalidate();
        } // end of run method
    } // end of CursorRunnable inner class

    class Scroller extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onDown(MotionEvent e)
        {
            // A new touch stops any fling; returning true keeps GestureDetector reporting the rest
            // of the gesture.
            timeAnimator.cancel();
            return true;
        } // end of onDown method

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {

            long eventDuration = e.getEventTime() - e.getDownTime(); // time taken for event


            // Only presses shorter than 500 ms count as taps that move the cursor.
            if (eventDuration < 500)
            { // see if this is a tap
                float x = e.getX();

                int cursorTempPosition;

                float y = e.getY();

                // A tap in a padding strip while the view is fully scrolled to that side jumps to
                // the text's start or end.
                if (((x < padding && xScroll == 0) || (x > width - padding && xScroll == -textWidth * sizeMult + width - 2 * padding)))
                { // in padding region and view can't scroll any further
                    if (x < padding)
                    {
                        cursorTempPosition = 0;
                    } // end of if statement
                    else
                    {
                        cursorTempPosition = text.length();
                    } // end of else statement
                } // end of if statement
                else if (x > padding + textWidth * sizeMult)
                { // beyond end of text
                    cursorTempPosition = text.length();
                } // end of else if statement
                else
                {
                    // Clamped to the padded area first, so the inverse transform below never maps
                    // a padding tap to far outside the text.
                    if (x < padding)
                    { // avoid negative values
                        x = padding;
                    } // end of if statement
                    else if (x > width - padding)
                    { // avoid values beyond padding region
                        x = width - padding;
                    } // end of else if statement

                    // Inverts the onDraw transform: remove the translation, undo the scale about
                    // padding for x and about height/2 for y.
                    x = x - xScroll;
                    x = x - padding;
                    x = x / sizeMult;
                    x = x + padding;


                    y = y - yScroll;
                    y = y - height * .5f;
                    y = y / sizeMult;
                    y = y + height * .5f;

                    cursorTempPosition = drawText.getCursorPos(x, y); // Ask DrawLine object which position was touched.
                } // end of else statement

                // Positions outside 0 to text.length() are rejected without moving the cursor or
                // notifying the listener.
                if (cursorTempPosition <= -1 || cursorTempPosition > text.length())
                {
                    return false;
                } // end of if statement
                else
                {
                    cursorPosition = cursorTempPosition;
                } // end of else statement

                // First steps back over a spacer character; the function check then sees the
                // character before that possibly moved position and steps forward past it.
                if (cursorPosition > 0)
                {
                    if (Validity.isSpacer(text.charAt(cursorPosition - 1)))
                    {
                        cursorPosition = cursorPosition - 1;
                    } // end of if statement
                } // end of if statement

                if (cursorPosition > 0 )
                {
                    if (Validity.isFunction(text.charAt(cursorPosition-1)))
                    {
                        cursorPosition = cursorPosition + 1;
                    } // end of if statement
                } // end of if statement

                if (displayListener != null)
                {
                    displayListener.onCursorChanged(cursorPosition, getId());
                } // end of if statement


                return true;
            } // end of if statement





            return false;
        } // end of onSingleTapUp

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // GestureDetector reports distance as previous minus current position, so subtracting
            // makes the content follow the finger.
            xScroll = xScroll - distanceX;
            yScroll = yScroll - distanceY;

            return true;
        } // end of onScroll method

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            speed = (float)Math.hypot(velocityX, velocityY);
            angle = (float)Math.atan2(velocityY, velocityX);

            // Only 30% of the fling velocity is kept, which shortens the glide.
            speed = .3f * speed;

            timeAnimator.start();

            return true;
        } // end of onFling method

    } // end of Scroller inner class

} // end of Display class
