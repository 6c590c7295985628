/*
 * A single-line settings row that only shows its title and reports taps: a click plays the shared
 * click sound and passes the row's index and id to the listener's onButtonPress. Enabling or
 * disabling fades the text alpha over 300 ms instead of switching it at once.
 */
package SettingsPackage;

import JalteLio.ButtonClick;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;

public class SettingsButton extends SettingsElement {

    /**
     * Current text alpha from 0 to 255, updated by the animator and applied in onDrawFunction.
     */
    int alphaConstant = 255;
    ValueAnimator alphaAnimator = new ValueAnimator();

    public SettingsButton(Context context, AttributeSet attrs){
        super(context, attrs);
        setOnClickListener(this);
        alphaAnimator.setDuration(300);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator color) {
                alphaConstant = (int)color.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    public void setFont(Typeface font){
        textPaint.setTypeface(font);
        requestLayout();
    }

    /**
     * The row is at least seven eighths of heightForText, and spare height is split evenly above
     * and below the title. For a width of 1000, heightP is 175; paddings of 40 around a 50-pixel
     * title give 130, so the height becomes 175 and each padding 62.5. onMeasure resets the
     * paddings on every pass, so the change does not build up.
     */
    @Override
    protected int onMeasureFunction(int heightForText, int width){
        heightP = (int) (heightForText * 0.875f);
        setLayouts((int) (width - paddingLeft - paddingRight));
        int height = (int)(paddingTop + titleLayout.getHeight() + paddingBottom);
        if(heightP > height){
            height = heightP;
            paddingTop = (height - titleLayout.getHeight())*.5f;
            paddingBottom = paddingTop;
        }
        return height;
    }

    @Override
    protected void onSizeChangedFunction(){}

    @Override
    public void setSmallTextColor(int color){}

    public void setLayouts(int width){
        rtlText = (this.getLayoutDirection() == 1);
        if(rtlText){
            layoutString = '\u200F' + titleText;
        } else {
            layoutString = '\u200E' + titleText;
        }

        titleLayout = new StaticLayout(layoutString, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
    }

    /**
     * The fade starts from the current alpha, so toggling mid-fade does not jump; disabled rows
     * fade to 50 and stop taking focus.
     */
    @Override
    public void setEnabled(boolean enable){
        int desired = 255;
        if(enable){
            this.setFocusable(true);
            desired = 255;
        } else {
            this.setFocusable(false);
            desired = 50;
        }
        alphaAnimator.setIntValues(alphaConstant, desired);
        alphaAnimator.start();
        super.setEnabled(enable);
    }

    @Override
    protected void onDrawFunction(Canvas canvas){
        textPaint.setAlpha(alphaConstant);
        canvas.save();
        canvas.translate(paddingLeft, paddingTop);
        titleLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onClick(View view){
        ButtonClick.playSound();
        if(listener != null){
            listener.onButtonPress(index, id);
        }
    }
}
