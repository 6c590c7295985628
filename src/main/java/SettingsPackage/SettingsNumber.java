/*
 * Number row that clamps its value to 0..max on every path in. buttonAt matches a touch to a
 * button on press and again on release. Only a release on the same button calls changeValue, which
 * reports the new value and plays the click. The button centres come from the right edge and from
 * controlsWidth, set in onMeasureFunction, and both touch handling and drawing use them.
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
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Number row: the title, then minus, the value and plus at the end. A tap on minus or plus moves
 * the value by one within 0 to max and reports it; a tap at a bound changes nothing.
 */
public class SettingsNumber extends SettingsElement {

    int value;
    int max = 10;
    Paint plusMinusPaint;
    Paint valuePaint;
    float buttonRadius;
    float valueWidth;
    float controlsWidth;
    /**
     * -1 while the touch started on minus, 1 on plus, 0 elsewhere.
     */
    int pressed;

    public SettingsNumber(Context context, AttributeSet attrs){
        super(context, attrs);
        type = NUMBER;
        plusMinusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        plusMinusPaint.setColor(Color.GRAY);
        plusMinusPaint.setStyle(Paint.Style.STROKE);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(Color.GRAY);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void setFont(Typeface font){
        textPaint.setTypeface(font);
        valuePaint.setTypeface(font);
        requestLayout();
    }

    @Override
    public void setSmallTextColor(int color){
        valuePaint.setColor(color);
        invalidate();
    }

    public void setPlusMinusColor(int color){
        plusMinusPaint.setColor(color);
        invalidate();
    }

    /**
     * The bounds are 0 to cap.
     */
    @Override
    public void setValueNumber(int num, int cap){
        max = cap;
        // Example: setValueNumber(12, 10) shows 10 and setValueNumber(-3, 10) shows 0. Nothing is
        // reported for either.
        value = Math.max(0, Math.min(max, num));
        invalidate();
    }

    @Override
    protected int onMeasureFunction(int heightForText, int width){
        heightP = (int) (heightForText * 0.875f);
        // Example: heightForText 100 gives radius 16 and a value slot 50 wide. The controls then
        // take 114: two button diameters with the value between them.
        buttonRadius = heightForText * 0.16f;
        valueWidth = heightForText * 0.5f;
        controlsWidth = 4*buttonRadius + valueWidth;
        valuePaint.setTextSize(textSize);
        // The title wraps in the width left of the controls, less one more paddingRight as the gap
        // to them.
        setLayouts((int) (width - paddingLeft - paddingRight - controlsWidth - paddingRight));
        int height = (int)(paddingTop + titleLayout.getHeight() + paddingBottom);
        // A short title is centred in the least row height heightP by splitting the spare space
        // between top and bottom padding.
        if(heightP > height){
            height = heightP;
            paddingTop = (height - titleLayout.getHeight())*.5f;
            paddingBottom = paddingTop;
        }
        return height;
    }

    @Override
    protected void onSizeChangedFunction(){
        // The stroke is 12% of the radius, and at least one pixel.
        plusMinusPaint.setStrokeWidth(Math.max(1f, buttonRadius*0.12f));
    }

    public void setLayouts(int width){
        rtlText = (this.getLayoutDirection() == 1);
        if(rtlText){
            layoutString = '\u200F' + titleText;
        } else {
            layoutString = '\u200E' + titleText;
        }
        titleLayout = new StaticLayout(layoutString, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
    }

    float minusCentreX(){
        // Centre of the left circle, one radius inside the start of the controls.
        return width - paddingRight - controlsWidth + buttonRadius;
    }

    float plusCentreX(){
        return width - paddingRight - buttonRadius;
    }

    /**
     * Each button's touch area is its circle widened by half a radius on each side, over the full
     * row height.
     */
    int buttonAt(float x){
        // Minus is tested first. With the spacing from onMeasureFunction, e.g. centres 82 apart
        // and areas reaching 24 each way, the two areas do not overlap.
        if(Math.abs(x - minusCentreX()) < buttonRadius*1.5f) return -1;
        if(Math.abs(x - plusCentreX()) < buttonRadius*1.5f) return 1;
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                pressed = buttonAt(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                // A press that slides off its button, or onto the other one, changes nothing.
                if(pressed != 0 && buttonAt(event.getX()) == pressed){
                    changeValue(pressed);
                }
                pressed = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressed = 0;
                return true;
        }
        return true;
    }

    void changeValue(int step){
        int newValue = Math.max(0, Math.min(max, value + step));
        // At a bound the tap returns here, with no redraw, no report and no click sound.
        if(newValue == value) return;
        value = newValue;
        invalidate();
        if(listener != null){
            listener.onNumberChange(index, id, value);
        }
        // Played after the report, so the volume and vibration rows sound at their new setting.
        ButtonClick.playSound();
    }

    @Override
    protected void onDrawFunction(Canvas canvas){
        canvas.save();
        canvas.translate(paddingLeft, paddingTop);
        titleLayout.draw(canvas);
        canvas.restore();

        // The controls are centred on the row height. The value text sits midway between the two
        // circle centres, lowered by about a third of its size so it centres on that line.
        float centreY = height * 0.5f;
        float minusX = minusCentreX();
        float plusX = plusCentreX();
        float arm = buttonRadius * 0.5f;
        canvas.drawCircle(minusX, centreY, buttonRadius, plusMinusPaint);
        canvas.drawLine(minusX - arm, centreY, minusX + arm, centreY, plusMinusPaint);
        canvas.drawCircle(plusX, centreY, buttonRadius, plusMinusPaint);
        canvas.drawLine(plusX - arm, centreY, plusX + arm, centreY, plusMinusPaint);
        // The plus adds a vertical stroke to the same horizontal stroke the minus has.
        canvas.drawLine(plusX, centreY - arm, plusX, centreY + arm, plusMinusPaint);
        canvas.drawText(Integer.toString(value), (minusX + plusX)*0.5f, centreY + textSize*0.35f, valuePaint);
    }
}
