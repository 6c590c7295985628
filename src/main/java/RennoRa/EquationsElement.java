/*
 * Draws one equation line in a scrollable row, with a tick box on the right, and reports taps back
 * with the row's index. Measuring sizes the text from the view width, asks the DrawLine for its
 * heights and sets the clip and tick-box rectangles that onDraw then uses. Touches go through a
 * GestureDetector: a horizontal drag or a fling changes xScroll, and a tap calls EqClickListener
 * after a short delay. While a drag scrolls, the Equations listener is told to lock its own
 * scrolling, and it is unlocked again on release. setXScroll keeps xScroll in range after every
 * change.
 */
package RennoRa;

import GarteTro.DrawLine;
import GarteTro.ScreenDrawable;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import zaltara.graphmakeradfree.R;

public class EquationsElement extends View {

    /**
     * Must be attached before any touch reaches the view, since onTouchEvent and onScroll call it
     * without a null check.
     */
    Equations equationsListener;
    RectF screenRect = new RectF();

    /**
     * textPaint's size is set in onMeasure from the view width, not from attributes.
     */
    Paint textPaint;
    Paint pressedPaint;
    Paint tickPaint;
    DrawLine drawText;
    boolean pressed = false;

    int index;
    float padding, yPadding, textHeight;
    float upHeight, downHeight;
    float width, height;
    float halfHeight;

    boolean ticked = true;

    Rect canvasClip = new Rect();
    TimeAnimator timeAnimator = new TimeAnimator();

    float xScroll = 0, speed;
    int screenHeight;
    GestureDetector scroller;
    float baseLinePosition;
    float textWidth;

    Rect rect = new Rect();
    RectF borderClip = new RectF();

    EqClickListener listener;
    RectF tickBox = new RectF();
    int screenWidth;

    boolean dontPress = true;


    public EquationsElement(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint = new Paint();
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(R.dimen.tick_box_size));

        pressedPaint = new Paint();
        pressedPaint.setStyle(Paint.Style.FILL);
        pressedPaint.setColor(getContext().getResources().getColor(R.color.transparentselect));

        padding = getContext().getResources().getDimension(R.dimen.screenPadding);
        yPadding = padding * 0.4f;

        scroller = new GestureDetector(getContext(), new Scroller());
        // Creates an empty DrawLine so that drawText is never null when onMeasure first runs.
        setText("");

        timeAnimator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator timeAnimator, long l, long l1) {
                // l1 is the time since the last frame in milliseconds, so speed acts as pixels per
                // second; for example, speed 1000 and a 16 ms frame shift the text 16 px left,
                // with setXScroll clamping the result.
                xScroll = setXScroll(xScroll + (float) -((double) speed * 0.001 * (double) l1));
                // Slows the fling by 2.5 px/s for each millisecond; at 1000 px/s it stops after
                // about 400 ms.
                speed -= l1 * 2.5f;
                if (speed < 0) timeAnimator.cancel();
                invalidate();
            }
        });
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int desiredWidth = widthSize;
        int desiredHeight = heightSize;
        screenWidth = widthSize;
        // The left 90% holds the text; the rest of the width is the tick-box strip.
        width = widthSize * 0.9f;

        // For example, a width of 1000 gives textHeight 100 and a text area of width 900.
        textHeight = widthSize * 0.10f;
        textPaint.setTextSize(textHeight);
        // ScreenDrawable.textSize is shared static state, so it is set again in onDraw in case
        // another view has changed it in between.
        ScreenDrawable.textSize = textHeight;
        textPaint.getTextBounds("H", 0, 1, rect);
        // DrawLine heights are given in units of halfHeight, which is 75% of the height of a
        // capital H at this size.
        halfHeight = rect.height() * 0.75f;

        textWidth  = drawText.setWidth(1, false);
        textPaint.setStrokeWidth(textPaint.getTextSize() * 0.05f);
        drawText.setHeights();
        drawText.setYpoint(0, 0, 0);
        baseLinePosition = drawText.drawPosY * halfHeight;

        upHeight = drawText.getTopHeight() * halfHeight;
        downHeight = drawText.getBottomHeight() * halfHeight;
        // The view height follows the content: the space above and below the line plus yPadding at
        // top and bottom.
        height = upHeight + downHeight +  2 * yPadding;
        borderClip.set(padding, yPadding, width - padding, height - yPadding);
        screenHeight = (int) height;
        // With a width of 1000 and textHeight 100, the box spans x 900 to 960, and 30 px above and
        // below the vertical centre.
        tickBox.set(width, screenHeight * 0.5f - textHeight * 0.3f, screenWidth - textHeight * 0.4f, screenHeight * 0.5f + textHeight * 0.3f);

        // Re-clamps the scroll, because the new width or text width can shrink the allowed range.
        xScroll = setXScroll(xScroll);

        int finalWidth;
        int finalHeight;
        int preferredHeight = screenHeight;
        int preferredWidth = desiredWidth;

        if (widthMode == MeasureSpec.EXACTLY) {
            finalWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            finalWidth = Math.min(desiredWidth, widthSize);
        } else {
            finalWidth = preferredWidth;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            // With EXACTLY the given height is used and the content height is ignored.
            finalHeight = desiredHeight;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            finalHeight = Math.min(preferredHeight, heightSize);
        } else {
            finalHeight = preferredHeight;
        }

        setMeasuredDimension(finalWidth, finalHeight);
        invalidate();
    }


    public void attachEquationsListener(Equations equationsListener) {
        this.equationsListener = equationsListener;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;


    }

    public void setFont(Typeface font) {
        textPaint.setTypeface(font);
    }

    public void setText(String str) {
        // requestLayout is needed because the view height depends on the new line's heights.
        drawText = new DrawLine(str, textPaint);
        requestLayout();
    }

    public void setDrawLine(DrawLine line) {
        drawText = line;
        requestLayout();
    }

    public DrawLine getDrawLine() {
        return drawText;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        tickPaint.setColor(color);
        invalidate();
    }


    public void setTicked(boolean ticked) {
        this.ticked = ticked;
        // A filled box shows the ticked state and an outlined box the unticked one.
        if (ticked) tickPaint.setStyle(Paint.Style.FILL);
        else tickPaint.setStyle(Paint.Style.STROKE);
        invalidate();
    }

    /**
     * Stops any fling and scrolls back to the start of the line.
     */
    public void closed() {
        timeAnimator.cancel();
        xScroll = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Clipping to borderClip keeps scrolled text out of the padding and the tick-box strip;
        // save and restore let the tick box and press overlay draw outside that clip.
        canvas.clipRect(borderClip);
        ScreenDrawable.textSize = textHeight;
        drawText.isAnswerLine = true;
        canvas.getClipBounds(canvasClip);
        screenRect.set(canvasClip);
        drawText.draw(xScroll + padding, canvas, (float) height - yPadding, halfHeight, canvasClip.top, canvasClip.bottom, screenRect);

        canvas.restore();

        canvas.drawRect(tickBox, tickPaint);
       if (pressed)
           canvas.drawRect(0, 0, width - padding, screenHeight, pressedPaint);
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pressed = false;
            dontPress = true;
            // Releases the scroll lock that onScroll may have taken.
            equationsListener.scrollLock(false);
            invalidate();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Dragging out of the text area clears the press highlight but still passes the event
            // on to the scroller.
            if (isOutside(event)) {
                pressed = false;
            }
            invalidate();
        }

        return scroller.onTouchEvent(event);
    }

    public boolean isOutside(MotionEvent event) {
        // The bounds are the text area only, so the tick-box strip on the right counts as outside.
        return event.getX() < 0 || event.getX() > width - padding || event.getY() < 0 || event.getY() > screenHeight;
    }

    private float setXScroll(float xPos)
    {
        float tempXScroll;
        // Scrolling is allowed only when the text is wider than the space between the paddings;
        // otherwise the line stays at 0.
        if (!(textWidth < width - padding * 2))
        {
            tempXScroll = xPos;
            if (xPos > 0) tempXScroll = 0;
            // The range is from -(textWidth - available) to 0; with width 900, padding 20 and
            // textWidth 1200, xScroll stays within -340 to 0.
            if (xPos < -textWidth + width - (padding * 2)) tempXScroll = -textWidth + width - (padding * 2);

        } else {
            tempXScroll = 0;
        }

        return tempXScroll;
    }

    public void addEqClickListener(EqClickListener listener) {
        this.listener = listener;
    }

    public interface EqClickListener {
        /**
         * pad is width - padding, the right edge of the text area, at the time of the tap.
         */
        void onCLick(float x, int index, float pad);
    }

    class Scroller extends GestureDetector.SimpleOnGestureListener {

        /**
         * All gesture events begin with an onDown() message.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            timeAnimator.cancel();
            dontPress = false;

            // A touch in the tick-box strip (x ≥ width) shows no press highlight.
            if (e.getX() < width) {
                pressed = true;
                invalidate();
            }
            // Returning true is needed for the detector to deliver the later scroll, fling and tap
            // events.
            return true;
        }

        /**
         * Called when there's a quick tap.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            final float posX = e.getX();

            // The 100 ms delay keeps the press highlight visible before the listener runs; posX is
            // captured as a final value for the Runnable.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onCLick(posX, index, width - (padding));
                        pressed = false;
                        invalidate();
                    }
                }
            }, 100);

            return true;
        }

        /**
         * Called when there's a drag action.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            pressed = false;
            dontPress = true;

            // distanceX is the previous x minus the current x, so only a mainly horizontal drag
            // with the finger moving left, on text that overflows, scrolls the line.
            if (Math.abs(distanceX) > Math.abs(distanceY) && distanceX > 0 && textWidth > width - padding * 2) {
                equationsListener.scrollLock(true);

                xScroll = setXScroll(xScroll - distanceX);
            }


            invalidate();
            return true;
        }

        /**
         * Called when there's a flick or a fling action.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            // Scales the fling velocity down to a starting speed in px/s; the TimeAnimator then
            // moves the text left and decays the speed each frame.
            speed = Math.abs(velocityX * 0.3f);
            timeAnimator.start();


            return true;
        }
    }
}
