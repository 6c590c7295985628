/*
 * Draws a round button with an icon inside, and animates a press in up to three stages. On
 * touch-down the overlay fades in over 100 ms; if the finger is still down, a ripple circle grows
 * to the button's radius over 400 ms; after release both fade out. Each animator's end listener
 * checks `selected` to pick the next stage. So a release during a running stage is acted on only
 * when that stage ends, while a release after the stages have finished starts the fade-out from
 * onTouchEvent. `rippling` and `fullRippling` keep the overlay and ripple drawn during the fade,
 * after `selected` has been cleared.
 */
package ZendaTix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import zaltara.graphmakeradfree.R;

public class AreaSelectorButton extends View {

    boolean selected = false;
    boolean rippling = false;

    ValueAnimator rippleAnimatorOn = new ValueAnimator();
    ValueAnimator rippleAnimatorOff = new ValueAnimator();
    ValueAnimator rippleAnimatorFullOn = new ValueAnimator();
    float rippleRadius;

    Paint selectPaint, circlePaint, borderPaint, ripplePaint;
    Drawable icon;
    int width;
    int height;

    ShapeDrawable circleShape = new ShapeDrawable(new OvalShape());
    boolean fullRippling;

    public AreaSelectorButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.AreaSelectorButton, 0, 0);

        try {
            // Index 0 is the first attribute of the AreaSelectorButton styleable; recycle runs in
            // finally even if reading fails.
            icon = a.getDrawable(0);
        } finally {
            a.recycle();
        }

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.FILL);

        selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectPaint.setStyle(Paint.Style.FILL);
        selectPaint.setColor(getResources().getColor(R.color.transparentselect));
        // Starts transparent, so no overlay shows before the first press even though its colour is
        // set.
        selectPaint.setAlpha(0);

        ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ripplePaint.setStyle(Paint.Style.FILL);
        ripplePaint.setColor(getResources().getColor(R.color.transparentselect));
        ripplePaint.setAlpha(126);

        rippleAnimatorOn.setDuration(100);
        rippleAnimatorOn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                selectPaint.setAlpha((int) animation.getAnimatedValue());
                invalidate();
            }
        });
        rippleAnimatorOn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // If the finger was lifted during the fade-in, it fades out at once; otherwise the
                // full ripple starts.
                if (!selected)
                    endRipple(100);
                else
                    startFullRipple();
            }
        });


        rippleAnimatorFullOn.setDuration(400);
        rippleAnimatorFullOn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                rippleRadius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        rippleAnimatorFullOn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A release during the growing ripple fades it out over 200 ms.
                if (!selected)
                    endRipple(200);
            }
        });





        rippleAnimatorOff.setDuration(100);
        rippleAnimatorOff.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                selectPaint.setAlpha((int) animation.getAnimatedValue());
                // Alpha is doubled so the ripple goes from 126 to 0 while the overlay goes from 63
                // to 0.
                ripplePaint.setAlpha(((int) animation.getAnimatedValue()) * 2);
                invalidate();
            }
        });
        rippleAnimatorOff.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rippling = false;
                fullRippling = false;
                // Restores the ripple's alpha after the fade so the next full ripple starts at 126
                // again.
                ripplePaint.setAlpha(126);
                invalidate();
            }
        });

    }

    public void endRipple(long duration) {
        rippleAnimatorOff.setDuration(duration);
        rippleAnimatorOff.setIntValues(63, 0);
        rippleAnimatorOff.start();
        // Setting rippling keeps onDraw painting the overlay during the fade, after `selected` is
        // already false.
        rippling = true;
    }

    public void startRipple() {
        // A running fade-out from the previous release is cancelled; its end listener resets the state.
        rippleAnimatorOff.cancel();
        // Fades the overlay from 0 to 63.
        rippleAnimatorOn.setIntValues(0, 63);
        rippleAnimatorOn.start();
        rippling = true;
    }

    public void startFullRipple() {
        // The end value is read from the current width on each start, so the ripple reaches the
        // button's edge after a resize.
        rippleAnimatorFullOn.setFloatValues(0, width / 2f);
        rippleAnimatorFullOn.start();
        fullRippling = true;
    }

    public void setColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);

        circleShape.getPaint().setColor(color);
        // The border colour also becomes an oval background drawable behind the drawn circles.
        setBackground(circleShape);
        invalidate();
    }

    public void setIcon(Bitmap bitmap) {
        icon = new BitmapDrawable(getResources(), bitmap);
        // The icon fills the middle 60%; a 100×100 button gets bounds 20 to 80. Before layout
        // width and height are 0, and onSizeChanged sets the bounds again.
        icon.setBounds(Math.round(width * 0.2f), Math.round(height * 0.2f), Math.round(width * 0.8f), Math.round(height * 0.8f));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        width = w;
        height = h;
        if (icon != null) icon.setBounds(Math.round(width * 0.2f), Math.round(height * 0.2f), Math.round(width * 0.8f), Math.round(height * 0.8f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            selected = true;
            invalidate();
            startRipple();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // If a press animation is still running, its end listener sees `selected` false and
            // starts the fade itself; otherwise the fade starts here, lasting 300 ms when the
            // ripple is shown.
            if (selected && Validity.outOfBounds(this, event)) {
                selected = false;
                invalidate();
                if (!(rippleAnimatorOn.isRunning() || rippleAnimatorFullOn.isRunning())) {

                    if (fullRippling)
                        endRipple(300);
                    else
                        endRipple(100);
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (selected) {
                selected = false;
                invalidate();
                if (!(rippleAnimatorOn.isRunning() || rippleAnimatorFullOn.isRunning())) {

                    if (fullRippling)
                        endRipple(300);
                    else
                        endRipple(100);
                }

            }
        }

        // Passing the event on to View keeps its own click handling working.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(width / 2f, height / 2f, width / 2f, borderPaint);
        // The fill circle has 95% of the border circle's radius, leaving a thin ring of the border
        // colour.
        canvas.drawCircle(width / 2f, height / 2f, width * 0.95f / 2f, circlePaint);

        if (icon != null)
            icon.draw(canvas);

        if (selected || rippling)
            canvas.drawCircle(width / 2f, height / 2f, width / 2f, selectPaint);

        if (fullRippling)
            canvas.drawCircle(width / 2f, height / 2f, rippleRadius, ripplePaint);
    }
}
