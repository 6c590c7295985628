package SettingsPackage;

import JalteLio.ButtonClick;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off row: the title with a switch at the end. A tap flips it. When disabled the title fades
 * and the switch is covered with the cover colour.
 */
public class SettingsToggle extends SettingsElement {

    boolean on;
    /**
     * 0 is off (knob at the start of the track), 1 is on.
     */
    float knobPosition;
    int toggleColor = Color.RED;
    int toggleOffColor = Color.LTGRAY;
    Paint trackPaint;
    Paint knobPaint;
    Paint coverPaint;
    RectF trackRect = new RectF();
    float trackWidth;
    float trackHeight;
    float knobRadius;
    int alphaConstant = 255;
    ValueAnimator alphaAnimator = new ValueAnimator();
    ValueAnimator knobAnimator = new ValueAnimator();

    public SettingsToggle(Context context, AttributeSet attrs){
        super(context, attrs);
        type = TOGGLE;
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        coverPaint.setColor(Color.WHITE);
        setOnClickListener(this);
        alphaAnimator.setDuration(300);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator color) {
                alphaConstant = (int)color.getAnimatedValue();
                invalidate();
            }
        });
        knobAnimator.setDuration(150);
        knobAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator position) {
                knobPosition = (float)position.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    public void setFont(Typeface font){
        textPaint.setTypeface(font);
        requestLayout();
    }

    @Override
    public void setSmallTextColor(int color){}

    @Override
    public void setIsOn(boolean on){
        this.on = on;
        knobAnimator.cancel();
        knobPosition = on ? 1 : 0;
        invalidate();
    }

    @Override
    public void setToggleColor(int color){
        toggleColor = color;
        invalidate();
    }

    public void setToggleOffColor(int color){
        toggleOffColor = color;
        invalidate();
    }

    public void setCoverPaint(int color){
        coverPaint.setColor(color);
        invalidate();
    }

    @Override
    protected int onMeasureFunction(int heightForText, int width){
        // Same minimum height as SettingsButton. The switch takes 45% of heightForText at the end
        // of the row, and the title wraps in the space before it.
        heightP = (int) (heightForText * 0.875f);
        trackWidth = heightForText * 0.45f;
        trackHeight = heightForText * 0.18f;
        knobRadius = heightForText * 0.12f;
        setLayouts((int) (width - paddingLeft - paddingRight - trackWidth - paddingRight));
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

    public void setLayouts(int width){
        rtlText = (this.getLayoutDirection() == 1);
        if(rtlText){
            layoutString = '\u200F' + titleText;
        } else {
            layoutString = '\u200E' + titleText;
        }
        titleLayout = new StaticLayout(layoutString, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
    }

    @Override
    public void setEnabled(boolean enable){
        final int desired = (enable) ? 255 : 50;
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

        float centreY = height * 0.5f;
        float right = width - paddingRight - knobRadius;
        float left = width - paddingRight - trackWidth + knobRadius;
        trackRect.set(left, centreY - trackHeight*0.5f, right, centreY + trackHeight*0.5f);
        int color = on ? toggleColor : toggleOffColor;
        trackPaint.setColor(color);
        trackPaint.setAlpha(110);
        canvas.drawRoundRect(trackRect, trackHeight*0.5f, trackHeight*0.5f, trackPaint);
        knobPaint.setColor(color);
        canvas.drawCircle(left + (right - left)*knobPosition, centreY, knobRadius, knobPaint);

        if(alphaConstant < 255){
            coverPaint.setAlpha(255 - alphaConstant);
            canvas.drawRect(left - knobRadius, centreY - knobRadius, right + knobRadius, centreY + knobRadius, coverPaint);
        }
    }

    @Override
    public void onClick(View view){
        ButtonClick.playSound();
        on = !on;
        knobAnimator.cancel();
        knobAnimator.setFloatValues(knobPosition, on ? 1 : 0);
        knobAnimator.start();
        if(listener != null){
            listener.onOnOffChange(index, id, on);
        }
    }
}
