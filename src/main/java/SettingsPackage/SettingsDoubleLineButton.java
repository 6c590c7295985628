/*
 * A settings row drawn as a title with a smaller second line of text beneath it, both wrapped to
 * the row width. A tap plays the click sound and reports onButtonPress with the row's index and
 * id. The second line's text and color come from the SettingsDoubleLineButton styled attributes
 * and can be changed later. Enabling or disabling fades both lines together over 300 ms.
 */
package SettingsPackage;

import JalteLio.ButtonClick;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import zaltara.graphmakeradfree.R;

public class SettingsDoubleLineButton extends SettingsElement {

    StaticLayout smallButtonTextLayout;
    TextPaint smallButtonTextPaint;
    String smallButtonText;
    int smallButtonTextColor;
    float smallButtonTextSize;
    int alphaConstant = 255;
    ValueAnimator alphaAnimator = new ValueAnimator();

    public SettingsDoubleLineButton(Context context, AttributeSet attrs){
        super(context, attrs);
        type = DOUBLE_BUTTON;
        // Attribute index 0 holds the second-line text and index 1 its color, gray when absent;
        // recycle runs in finally, so the TypedArray is returned even if a read fails.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SettingsDoubleLineButton, 0,0);
        try{
            smallButtonText = a.getString(0);
            smallButtonTextColor = a.getInt(1, Color.GRAY);
        } finally {
            a.recycle();
        }

        // An absent text attribute becomes an empty string, so the second line draws nothing
        // rather than the word null from string concatenation.
        if(smallButtonText == null) smallButtonText = "";
        smallButtonTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        smallButtonTextPaint.setColor(smallButtonTextColor);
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
        smallButtonTextPaint.setTypeface(font);
        requestLayout();
    }

    /**
     * Only a redraw is needed, because a color change leaves the measured size the same.
     */
    @Override
    public void setSmallTextColor(int color){
        smallButtonTextColor = color;
        smallButtonTextPaint.setColor(smallButtonTextColor);
        invalidate();
    }

    @Override
    protected void onSizeChangedFunction(){}

    /**
     * Requests layout because new text can change the number of wrapped lines and so the row
     * height.
     */
    public void setSmallButtonText(String str){
        smallButtonText = str;
        requestLayout();
    }

    /**
     * The second line is 0.9 times the title text size, and the height stacks padding, title,
     * middle gap, second line and padding. For a width of 1000, the sizes are 50 and 45, the
     * paddings 40 and the gap 8, so a 60-pixel title and a 55-pixel second line give 40+60+8+55+40
     * = 203.
     */
    @Override
    protected int onMeasureFunction(int heightForText, int width){
        this.heightP = heightForText;
        smallButtonTextSize = textSize * 0.9f;
        smallButtonTextPaint.setTextSize(smallButtonTextSize);
        setLayouts((int) (width - paddingLeft - paddingRight));
        return (int)(paddingTop + titleLayout.getHeight() + middlePadding + smallButtonTextLayout.getHeight() + paddingBottom);
    }

    /**
     * Each line is prefixed with a right-to-left or left-to-right mark that matches the view's
     * layout direction, so each paragraph takes that direction even when its text starts with
     * neutral characters; layoutString serves as scratch for both lines.
     */
    public void setLayouts(int width){
        rtlText = (this.getLayoutDirection() == 1);
        if(rtlText){
            layoutString = '\u200F' + titleText;
        } else {
            layoutString = '\u200E' + titleText;
        }
      
        titleLayout = new StaticLayout(layoutString, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        if(rtlText){
            layoutString = '\u200F' + smallButtonText;
        } else {
            layoutString = '\u200E' + smallButtonText;
        }
      
        smallButtonTextLayout = new StaticLayout(layoutString, smallButtonTextPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
    }

    /**
     * Disabled rows fade to alpha 100, starting from the current value so a reversed toggle
     * continues smoothly.
     */
    @Override
    public void setEnabled(boolean enable){
        final int desired = (enable) ? 255 : 100;
        alphaAnimator.setIntValues(alphaConstant, desired);
        alphaAnimator.start();
        super.setEnabled(enable);
    }

    @Override
    protected void onDrawFunction(Canvas canvas){
        textPaint.setAlpha(alphaConstant);
        smallButtonTextPaint.setAlpha(alphaConstant);
        canvas.save();
        canvas.translate(paddingLeft, paddingTop);      /*Draw title*/
        titleLayout.draw(canvas);
        // Moves down past the title and the middle gap, the same amounts the measured height adds.
        canvas.translate(0, middlePadding + titleLayout.getHeight());   /*Draw button text*/
        smallButtonTextLayout.draw(canvas);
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
