/*
 * Switcher row that holds an array of choice texts and the index shown. Setters and taps change
 * valueIndex and request layout: setLayouts lays out the value line with the title, and its height
 * feeds onMeasureFunction. Taps arrive through onClick, which wraps the index and reports it.
 */
package SettingsPackage;

import JalteLio.ButtonClick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Switcher row: the title over the current choice. A tap moves to the next choice, wrapping to
 * the first, and reports its position in the array and its text.
 */
public class SettingsSwitcher extends SettingsElement {

    String[] values = new String[0];
    int valueIndex;
    StaticLayout valueLayout;
    TextPaint smallTextPaint;

    public SettingsSwitcher(Context context, AttributeSet attrs){
        super(context, attrs);
        type = SWITCHER;
        smallTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        smallTextPaint.setColor(Color.GRAY);
        // The row is its own click listener, so a tap follows the platform's click handling rather
        // than raw touches.
        setOnClickListener(this);
    }

    @Override
    public void setFont(Typeface font){
        textPaint.setTypeface(font);
        smallTextPaint.setTypeface(font);
        requestLayout();
    }

    @Override
    public void setSmallTextColor(int color){
        smallTextPaint.setColor(color);
        invalidate();
    }

    @Override
    public void setTextValueStringArray(String[] arr, int startingIndex){
        values = arr;
        valueIndex = startingIndex;
        requestLayout();
        invalidate();
    }

    @Override
    public void setValueTextIndex(int index){
        // The index is not checked here; getValueText shows nothing for one outside the array.
        valueIndex = index;
        requestLayout();
        invalidate();
    }

    String getValueText(){
        // An index outside the array, or a null entry, gives an empty value line instead of an
        // exception.
        if(valueIndex >= 0 && valueIndex < values.length && values[valueIndex] != null){
            return values[valueIndex];
        }
        return "";
    }

    @Override
    protected int onMeasureFunction(int heightForText, int width){
        heightP = heightForText;
        // The value text is 0.9 of the title size.
        smallTextPaint.setTextSize(textSize * 0.9f);
        setLayouts((int) (width - paddingLeft - paddingRight));
        return (int)(paddingTop + titleLayout.getHeight() + middlePadding + valueLayout.getHeight() + paddingBottom);
    }

    @Override
    protected void onSizeChangedFunction(){}

    public void setLayouts(int width){
        rtlText = (this.getLayoutDirection() == 1);
        // Both layouts get the same direction mark, so the title and the value follow the view's
        // direction.
        String mark = rtlText ? "\u200F" : "\u200E";
        layoutString = mark + titleText;
        titleLayout = new StaticLayout(layoutString, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        valueLayout = new StaticLayout(mark + getValueText(), smallTextPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
    }

    @Override
    protected void onDrawFunction(Canvas canvas){
        canvas.save();
        canvas.translate(paddingLeft, paddingTop);
        titleLayout.draw(canvas);
        canvas.translate(0, middlePadding + titleLayout.getHeight());
        valueLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onClick(View view){
        // The click sounds even when there are no choices; nothing else then happens.
        ButtonClick.playSound();
        if(values.length == 0) return;
        // Example: with three choices, index 2 wraps to 0, and an index set to 5 gives 6 % 3 = 0.
        valueIndex = (valueIndex + 1) % values.length;
        requestLayout();
        invalidate();
        if(listener != null){
            listener.onSwitcherChange(index, id, valueIndex, getValueText());
        }
    }
}
