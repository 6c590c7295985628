/*
 * A round custom button view that draws a filled disc, an optional centred icon and a two-stage
 * touch highlight. onTouchEvent sets the selected flag and starts three ValueAnimators in a chain.
 * The first fades in a translucent overlay. If the finger is still down when that ends, the second
 * grows a ripple circle. The third fades both out and clears the rippling flags. onSizeChanged
 * caches width and height, which set the icon bounds, the ripple radius and each drawn circle.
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

public class FloatingActionButton extends View {
    Paint circlePaint, selectPaint;
    /**
     * selected is true only while a press is held inside the view; rippling keeps the overlay
     * drawn during the fades that follow a press.
     */
    boolean selected = false, rippling = false;
    int width, height;
    Drawable icon;
    ValueAnimator rippleAnimatorOn = new ValueAnimator();
    ValueAnimator rippleAnimatorOff = new ValueAnimator();
    ValueAnimator rippleAnimatorFullOn = new ValueAnimator();
    ShapeDrawable circleShape = new ShapeDrawable(new OvalShape());
    Paint ripplePaint;
    /**
     * Radius of the growing ripple circle, animated from 0 to half the width.
     */
    float rippleWidth;
    boolean fullRippling;

    public FloatingActionButton(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);

        // Only index 0 of the styleable is read, as the icon; it can be null, which onSizeChanged
        // and onDraw check. The recycle sits in finally so the array is returned even if reading
        // fails.
        TypedArray customArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.FloatingActionButton,
                0, 0);
        try
        {
            icon = customArray.getDrawable(0);
        }
        finally
        {
            customArray.recycle();
        }

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectPaint.setStyle(Paint.Style.FILL);
        selectPaint.setColor(getResources().getColor(R.color.transparentselect));
        // The overlay starts invisible; the fade animators move its alpha between 0 and 63.
        selectPaint.setAlpha(0);
        ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ripplePaint.setStyle(Paint.Style.FILL);
        ripplePaint.setColor(getResources().getColor(R.color.transparentselect));
        // 126 is the ripple's resting alpha, restored after every fade-out.
        ripplePaint.setAlpha(126);

        rippleAnimatorOn.setDuration(100);
        rippleAnimatorOn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                selectPaint.setAlpha((int) animation.getAnimatedValue());
                invalidate();
            }
        });
        // If the press ended during the fade-in, fade out over 100 ms; if it is still held, start
        // the growing ripple.
        rippleAnimatorOn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (!selected)
                {
                    endRipple(100);
                }
                else
                {
                    startFullRipple();
                }
            }
        });
        rippleAnimatorFullOn.setDuration(400);
        rippleAnimatorFullOn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rippleWidth = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // A release during the growth is handled here, because onTouchEvent skips endRipple while
        // this animator runs.
        rippleAnimatorFullOn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (!selected)
                {
                    endRipple(200);
                }
            }
        });
        rippleAnimatorOff.setDuration(100);
        rippleAnimatorOff.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                selectPaint.setAlpha((int) animation.getAnimatedValue());
                // The ripple alpha is twice the overlay value, so it runs from 126 down to 0 while
                // the overlay runs from 63.
                ripplePaint.setAlpha((int) animation.getAnimatedValue() * 2);
                invalidate();
            }
        });
        rippleAnimatorOff.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Clearing both flags stops onDraw from drawing the overlay and ripple once the
                // fade is done.
                rippling = false;
                fullRippling = false;
                ripplePaint.setAlpha(126);
                invalidate();
            }
        });
    }

    public void endRipple(long duration)
    {
        rippleAnimatorOff.setDuration(duration);
        // (int) (126f / 2) is 63, so the fade runs from 63 to 0. rippling is set so onDraw keeps
        // the overlay during the fade.
        rippleAnimatorOff.setIntValues((int) ((float) 126 / 2) , 0);
        rippleAnimatorOff.start();
        rippling = true;
    }

    public void startRipple()
    {
        // Cancelling also runs the fade-out's end listener, which clears both flags, so rippling
        // is set again below after start.
        rippleAnimatorOff.cancel();
        rippleAnimatorOn.setIntValues(0, (int) ((float) 126 / 2));
        rippleAnimatorOn.start();
        rippling = true;
    }

    public void startFullRipple()
    {
        // For a view 56 px wide the radius grows from 0 to 28.
        rippleAnimatorFullOn.setFloatValues(0, (float) width / 2f);
        rippleAnimatorFullOn.start();
        fullRippling = true;
    }

    public void setColor(int color)
    {
        circlePaint.setColor(color);
        // The colour goes both to the paint drawn in onDraw and to the oval used as background.
        circleShape.getPaint().setColor(color);
        setBackground(circleShape);
        invalidate();
    }

    public void show()
    {
        setVisibility(View.VISIBLE);
    }

    public void hide()
    {
        setVisibility(View.GONE);
    }

    public void setImageBitmap(Bitmap bitmap)
    {
        icon = new BitmapDrawable(getResources(), bitmap);
        // The icon is inset 15% on each side: a 100 by 100 view gives bounds 15 to 85. Before
        // layout the width is 0, so the bounds stay empty until onSizeChanged sets them.
        icon.setBounds(Math.round((float) width * 0.15f),
                Math.round((float) height * 0.15f),
                Math.round((float) width * 0.85f),
                Math.round((float) height * 0.85f));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        if (icon != null)
        {
            icon.setBounds(Math.round((float) width * 0.15f),
                                Math.round((float) height * 0.15f),
                                Math.round((float) width * 0.85f),
                                Math.round((float) height * 0.85f));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                selected = true;
                invalidate();
                startRipple();
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected)
                {
                    // A move that Validity.outOfBounds flags drops the selection as if released.
                    if (Validity.outOfBounds(this, motionEvent))
                    {
                        selected = false;
                        invalidate();
                        // While the fade-in or the growth runs, its end listener sees selected
                        // false and fades out itself. Calling endRipple here only when neither
                        // runs avoids starting the fade twice. Fade-outs take 300 ms after a full
                        // ripple and 100 ms otherwise.
                        if (!(rippleAnimatorOn.isRunning()) && !(rippleAnimatorFullOn.isRunning()))
                        {
                            if (fullRippling)
                            {
                                endRipple(300);
                            }
                            else
                            {
                                endRipple(100);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (selected)
                {
                    selected = false;
                    invalidate();
                    if (!(rippleAnimatorOn.isRunning()) && !(rippleAnimatorFullOn.isRunning()))
                    {
                        if (fullRippling)
                        {
                            endRipple(300);
                        }
                        else
                        {
                            endRipple(100);
                        }
                    }
                }
                break;
        }
        // The result comes from View's own handling, so click listeners still fire through the
        // superclass.
        return super.onTouchEvent(motionEvent);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // The order is disc, icon, overlay, ripple, so the highlights tint the icon. Each radius
        // is based on the width only.
        canvas.drawCircle((float)width / 2f, (float) height / 2f, (float) width / 2f, circlePaint);
        if (icon != null)
        {
            icon.draw(canvas);
        }
        // The overlay shows while pressed and during any fade that follows.
        if (selected || rippling)
        {
            canvas.drawCircle((float)width / 2f, (float) height / 2f, (float) width / 2f, selectPaint);
        }
        if (fullRippling) {
            canvas.drawCircle((float)width / 2f, (float) height / 2f, rippleWidth, ripplePaint);
        }
    }
}
