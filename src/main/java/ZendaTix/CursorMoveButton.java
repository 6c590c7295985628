/*
 * Draws a round button with a triangular arrow, gives press feedback through chained animations,
 * and repeats clicks while held. onSizeChanged and setType build the arrow pointing up and rotate
 * it to the stored direction. A press sets selected, fades an overlay in, then grows a ripple
 * circle. Each animator's end listener checks selected to decide whether to continue or fade out.
 * A TimeAnimator fires extra callOnClick calls until release. When inactive, the button ignores
 * touches and draws at reduced opacity.
 */
package ZendaTix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import zaltara.graphmakeradfree.R;

public class CursorMoveButton extends View
{
    /**
     * Direction values held in type. The upward triangle is rotated by 270, 90, 0 or 180 degrees
     * for them.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int UP = 2;
    public static final int DOWN = 3;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. The end listeners read it to choose
     * between the next ripple stage and a fade-out.
     */
    boolean selected = false;
    /**
     * Set when a fade starts and cleared only when the fade-out ends, so the overlay keeps being
     * drawn while it fades after release.
     */
    boolean rippling = false;

    public CursorMoveButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Reads the attribute at index 0 of the CursorMoveButton styleable. If the attribute is
        // absent, type becomes 0, which is LEFT.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CursorMoveButton,0,0);

        try
        {
            //Stores the button type attribute in a field.
            type = a.getInt(0,0);
        } finally
        {
            // Recycled in finally, so the TypedArray is released even if reading the attribute
            // throws.
            a.recycle();
        }
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        trianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trianglePaint.setStyle(Paint.Style.FILL);
        selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectPaint.setStyle(Paint.Style.FILL);
        selectPaint.setColor(getResources().getColor(R.color.transparentselect));
        // The overlay starts fully transparent and only becomes visible when startRipple animates
        // it up to 63.
        selectPaint.setAlpha(0);

        ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ripplePaint.setStyle(Paint.Style.FILL);
        ripplePaint.setColor(getResources().getColor(R.color.transparentselect));
        // 126 is twice the overlay's peak of 63. This matches the *2 in the fade-out listener, so
        // the ripple goes from 126 to 0 while the overlay goes from 63 to 0.
        ripplePaint.setAlpha(126);
        trianglePath = new Path();

        rippleAnimatorOn.setDuration(100);
        rippleAnimatorOn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator)
            {
                selectPaint.setAlpha((Integer)animator.getAnimatedValue());
                CursorMoveButton.this.invalidate();

            }
        });
        rippleAnimatorOn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // If the finger lifted during the fade-in, ACTION_UP saw this animator still
                // running and left the fade-out to this listener. Otherwise the ripple moves on to
                // its growth stage.
                if(!selected)
                {
                    endRipple(100);
                }
                else
                {
                    startFullRipple();
                }
            }
        });

        // Grows the ripple radius over 400 ms. In a 120 px wide view it reaches 60, matching the
        // radius of the drawn button circle.
        rippleAnimatorFullOn.setDuration(400);
        rippleAnimatorFullOn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rippleRadius = (Float)animation.getAnimatedValue();
                CursorMoveButton.this.invalidate();
            }
        });
        rippleAnimatorFullOn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // If the button is still held when growth ends, the full-size ripple stays on
                // screen until ACTION_UP fades it out over 300 ms.
                if(!selected)
                {
                    endRipple(200);
                }
            }
        });

        rippleAnimatorOff.setDuration(100);
        rippleAnimatorOff.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                selectPaint.setAlpha((Integer)animator.getAnimatedValue());
                ripplePaint.setAlpha(((Integer)animator.getAnimatedValue()) * 2);
                CursorMoveButton.this.invalidate();
            }
        });

        rippleAnimatorOff.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing both flags stops onDraw from painting the overlay and ripple. Restoring
                // the alpha to 126 lets the next ripple start fully visible.
                rippling = false;
                fullRippling = false;
                ripplePaint.setAlpha(126);
                CursorMoveButton.this.invalidate();
            }
        });

        //Repeats the click while the button is held down
        animator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
                // lastTime is reset to 0 on each press. Repeats begin on the first frame past 500
                // ms, then come on the first frame more than 100 ms after the previous repeat, for
                // example at about 501, 602 and 703 ms.
                if(totalTime - lastTime > 100)
                {
                    if(totalTime > 500)
                    {
                        callOnClick();
                        lastTime = totalTime;
                    }
                }
            }
        });
    }

    //The rippleAnimatorOn animator listener sends an end ripple only if selected == false
    //This part handles animators impartially. No boolean checking.
    public void endRipple(long duration)
    {
        // Callers choose the duration: 100 ms after only the fade-in, 200 ms after growth ends
        // unheld, and 300 ms on release after growth.
        rippleAnimatorOff.setDuration(duration);
        rippleAnimatorOff.setIntValues(63,0);
        rippleAnimatorOff.start();
        rippling = true;
    }

    public void startRipple()
    {
        // Cancelling also runs the fade-out's end listener, which clears both flags and restores
        // the ripple alpha. rippling is then set to true again below.
        rippleAnimatorOff.cancel();
        rippleAnimatorOn.setIntValues(0,63);
        rippleAnimatorOn.start();
        rippling = true;
    }

    public void startFullRipple()
    {
        // The ripple grows to half the width, the same radius onDraw uses for the button circle.
        rippleAnimatorFullOn.setFloatValues(0,(float)width/2.0f);
        rippleAnimatorFullOn.start();
        fullRippling = true;
    }

    int circleColor = Color.RED;
    int graphColor = Color.WHITE;
    /**
     * The color is stored for later setActive calls. The background is updated only while active,
     * because an inactive background shows graphColor instead.
     */
    public void setColor(int color)
    {
        circleColor = color;
        circlePaint.setColor(color);
        if(active)
        {
            circleShape.getPaint().setColor(color);
            setBackground(circleShape);
        }
        invalidate();
    }

    public void setTriangleColor(int color)
    {
        trianglePaint.setColor(color);
        invalidate();
    }

    // When inactive, the background uses the graph color instead of the circle color.
    boolean active = false;
    public void setActive(boolean active)
    {
        this.active = active;
        if(active)
        {
            circleShape.getPaint().setColor(circleColor);
        }
        else
        {
            circleShape.getPaint().setColor(graphColor);
        }
        setBackground(circleShape);
        invalidate();
    }

    public void setGraphColor(int color)
    {
        graphColor = color;
        if(!active)
        {
            circleShape.getPaint().setColor(graphColor);
            setBackground(circleShape);
        }
    }
    /**
     * Ticks every frame with the total time since start, which feeds the repeat-click check in the
     * constructor.
     */
    TimeAnimator animator = new TimeAnimator();
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returning true still consumes the whole gesture, but an inactive button produces no
        // ripple and no click.
        if(!active)
            return true;
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:

                selected = true;
                invalidate();
                startRipple();
                // Reset before start so repeat timing counts from this press. The immediate
                // callOnClick gives exactly one click for a quick tap.
                lastTime = 0;
                animator.start();
                callOnClick();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (selected)
                {
                    selected = false;
                    invalidate();
                    //While the ripple-on animations still run, their end listeners end the ripple
                    if(!rippleAnimatorOn.isRunning() && !rippleAnimatorFullOn.isRunning())
                    {
                        // A released full ripple fades over 300 ms; one that never grew fades over
                        // 100 ms.
                        if(fullRippling)
                            endRipple(300);
                        else
                            endRipple(100);
                    }
                }
                // Stops repeat clicks on both release and cancel, whether or not selected was set.
                animator.cancel();
                break;

        }
        return true;
    }

    /**
     * Stored by onSizeChanged and 0 until the first layout. The triangle, circle radius and ripple
     * target are all derived from them.
     */
    int width;
    int height;
    ValueAnimator rippleAnimatorOn = new ValueAnimator();
    ValueAnimator rippleAnimatorOff = new ValueAnimator();
    ValueAnimator rippleAnimatorFullOn = new ValueAnimator();
    float rippleRadius;
    boolean fullRippling;
    int type;
    Path trianglePath;
    Paint circlePaint;
    Paint trianglePaint;
    Paint selectPaint;
    Paint ripplePaint;
    ShapeDrawable circleShape = new ShapeDrawable(new OvalShape());
    /**
     * Reused for every rebuild and reset first, so rotations from earlier rebuilds never
     * accumulate.
     */
    Matrix matrix = new Matrix();
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w,h,oldw,oldh);
        width = w;
        height = h;
        // In a 100×100 view the points are (25,65), (50,25) and (75,65), with the apex at the top.
        // RIGHT rotates them 90 degrees about (50,50), which moves the apex to (75,50).
        trianglePath.rewind();
        trianglePath.moveTo(width*0.25f,height*0.65f);
        trianglePath.lineTo(width*0.5f , height*0.25f);
        trianglePath.lineTo(width*0.75f, height*0.65f);
        trianglePath.close();
        matrix.reset();
        switch(type)
        {
            case LEFT:
                matrix.postRotate(270,width*0.5f,height*0.5f);
                break;
            case RIGHT:
                matrix.postRotate(90, width*0.5f, height*0.5f);
                break;
            case UP:
                matrix.postRotate(0, width*0.5f,height*0.5f);
                break;
            case DOWN:
                matrix.postRotate(180,width*0.5f,height*0.5f);
                break;
        }
        trianglePath.transform(matrix);

    }

    /**
     * Builds the same geometry from the current width and height. Before the first layout both are
     * 0 and the path collapses to a single point; onSizeChanged later rebuilds it using the stored
     * type.
     */
    public void setType(int type)
    {
        this.type = type;
        trianglePath.rewind();
        trianglePath.moveTo(width*0.25f,height*0.65f);
        trianglePath.lineTo(width*0.5f , height*0.25f);
        trianglePath.lineTo(width*0.75f, height*0.65f);
        trianglePath.close();
        matrix.reset();
        switch(type)
        {
            case LEFT:
                matrix.postRotate(270,width*0.5f,height*0.5f);
                break;
            case RIGHT:
                matrix.postRotate(90, width*0.5f, height*0.5f);
                break;
            case UP:
                matrix.postRotate(0, width*0.5f,height*0.5f);
                break;
            case DOWN:
                matrix.postRotate(180,width*0.5f,height*0.5f);
                break;
        }
        trianglePath.transform(matrix);
        invalidate();
    }

    long lastTime;
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if(active)
        {
            // Drawing order: the base circle, then the arrow, then the translucent overlay over
            // both, then the growing ripple circle from the center.
            canvas.drawCircle(width / 2.0f, height / 2.0f, width / 2.0f, circlePaint);
            canvas.drawPath(trianglePath, trianglePaint);
            if (selected || rippling)
                canvas.drawCircle(width / 2.0f, height / 2.0f, width / 2.0f, selectPaint);
            if (fullRippling)
                canvas.drawCircle(width / 2.0f, height / 2.0f, rippleRadius, ripplePaint);
        }
        else
        {
            // The inactive look is drawn at alpha 123, about half opacity. Both paints are set
            // back to 255 afterwards for the next active draw.
            trianglePaint.setAlpha(123);
            circlePaint.setAlpha(123);
            canvas.drawCircle(width / 2.0f, height / 2.0f, width / 2.0f, circlePaint);
            canvas.drawPath(trianglePath, trianglePaint);
            trianglePaint.setAlpha(255);
            circlePaint.setAlpha(255);
        }
    }

}
