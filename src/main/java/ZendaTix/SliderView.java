/*
 * A horizontal slider View: a centred title above a grey track and a round knob, with the knob
 * position mapped linearly onto a float between minValue and maxValue. onSizeChanged derives all
 * geometry from the view size. setValue and touch dragging both keep sliderPosition and value in
 * step and report each change to a SliderViewListener, which also hears when a drag ends.
 * setEnabled fades the control by animating an alpha that onDraw applies to the text, track and
 * knob paints.
 */
package ZendaTix;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import zaltara.graphmakeradfree.R;

public class SliderView extends View {
    float textSize;
    int textColor;
    String titleText;
    float titleWidth;
    Paint textPaint;
    Paint sliderPaint;
    Paint sliderRectPaint, coverPaint;

    int width, height;
    float paddingRight, paddingLeft;

    RectF sliderRect;
    RectF sliderCircle;
    RectF outsideCircle;
    float sliderPosition;
    float sliderSize;
    float sliderStart;
    float sliderMaxPosition;
    float buttonWidth;
    /**
     * Knob ring thickness as a fraction of view height; onSizeChanged keeps it at least one pixel.
     */
    final float buttonEdgeMultiplier =0.01f;
    float sliderEdgeWidth;

    /**
     * Alpha applied in onDraw, animated towards 255 when enabled and 50 when disabled.
     */
    int alphaConstant=255;
    ValueAnimator alphaAnimator = new ValueAnimator();

    /**
     * X of the previous touch event during a drag; each move applies only the delta from it.
     */
    float lastPosition;
    boolean sliderSliding=false;

    private float minValue=0, maxValue=1;
    float value=0;
    int sliderColor=0xFFFF0000;

    float textXPos;//this is actually a margin

    SliderViewListener listener;

    public SliderView(Context context, AttributeSet set){
        super(context, set);

        final TypedArray custom = context.getTheme().obtainStyledAttributes (
                set,
                R.styleable.SliderView,
                0, 0);

        try {
            //these are defined in custom view attributes in res/attrs.xml
            minValue = custom.getFloat(1, minValue);
            maxValue = custom.getFloat(0, maxValue);
            textColor = custom.getColor(3,
                    ResourcesCompat.getColor(context.getResources(), R.color.originalTextColor, null)  );
            titleText = custom.getString(2);
        } finally {
            custom.recycle();
        }
        if (titleText==null){
            titleText ="";
        }

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);

        // Clamps the starting value into the range read from XML.
        if (value>maxValue) value=maxValue;
        if (value<minValue) value=minValue;

        sliderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sliderPaint.setColor(sliderColor);
        sliderPaint.setStyle(Paint.Style.FILL);

        sliderRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sliderRectPaint.setColor(Color.GRAY);
        sliderRectPaint.setStyle(Paint.Style.FILL);

        coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        coverPaint.setStyle(Paint.Style.FILL);
        coverPaint.setColor(this.getContext().getResources().getColor(R.color.standardBackground));

        sliderRect = new RectF();
        sliderCircle = new RectF();
        outsideCircle = new RectF();

        alphaAnimator.setDuration(300);
        // On each animation frame, stores the new alpha and redraws.
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alphaConstant=(Integer)animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void setTitleText(String title){
        this.titleText=title;

        this.titleWidth=textPaint.measureText(titleText);
        // Centres the title. Before the first layout width is 0, so onSizeChanged recomputes this.
        textXPos = (width - (titleWidth)) * 0.5f;

        this.invalidate();
    }

    public void setFont(Typeface tf){
        textPaint.setTypeface(tf);

        this.invalidate();
    }

    public void setCoverPaint(int color) {//for external (to this View) change of color theme
        coverPaint.setColor(color);
    }

    public void setTextColor(int color) {
        textColor=color;
        textPaint.setColor(color);

        this.invalidate();
    }

    public void setSliderColor(int color) {
        sliderColor=color;
        sliderPaint.setColor(color);

        this.invalidate();
    }

    public void setValue(float value) {
        // Out-of-range values are clamped first. Example: range 0..10, value 5 and
        // sliderMaxPosition 736 put the knob 368 pixels along. The listener hears this change just
        // as it does during a drag.
        this.value = Math.min(Math.max(value, minValue), maxValue);

        sliderPosition = (this.value-minValue)/(maxValue-minValue)*sliderMaxPosition;

        if (listener!=null) {
            listener.onSlide(this.value);
        }
        this.invalidate();
    }

    public float getValue(){
        return this.value;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;

        // Text height scales with the view: a quarter of its height.
        textSize = height/4f;
        textPaint.setTextSize(textSize);
        this.paddingLeft = w*.05f;
        this.paddingRight = w*.05f;
        titleWidth=textPaint.measureText(titleText);
        // With each padding 5% of the width, buttonWidth is 80% of the width and sliderStart 10%.
        // For w=1000 the knob starts at x=100 and can move up to 736 pixels, while the track spans
        // x=108 to x=884 between 50% and 65% of the height.
        buttonWidth = w - paddingLeft - paddingLeft - paddingRight - paddingRight;
        sliderStart = w - paddingRight - paddingRight - buttonWidth;
        sliderEdgeWidth = Math.max(1f, height*buttonEdgeMultiplier);
        sliderRect = new RectF(   w - paddingRight - paddingRight - buttonWidth*.99f,
                height*.5f,
                w - paddingRight - paddingRight - buttonWidth*.02f,
                height*.65f );

        // The knob is a circle 27% of the height across, matching the 0.44 to 0.71 band in
        // setSliderRects.
        sliderSize = height * 0.27f;
        sliderMaxPosition =buttonWidth*.92f;
        // Recomputed here because sliderMaxPosition was zero until now, so any earlier setValue
        // left the knob at the start.
        sliderPosition = (value-minValue)/(maxValue-minValue)*sliderMaxPosition;

        textXPos = (width - (titleWidth)) * 0.5f;

        setSliderRects();
    }

    @Override
    public void setEnabled(boolean enable) {
        // Animates from the current alpha, so toggling in the middle of a fade does not jump.
        alphaAnimator.setIntValues(alphaConstant, enable ? 255 : 50);
        alphaAnimator.start();

        super.setEnabled(enable);
    }

    public void setSliderRects(){
        // The outer circle sits at the knob's current position. sliderCircle is the same circle
        // inset by the edge width, leaving a grey ring around the coloured centre.
        outsideCircle = new RectF(    sliderStart + sliderPosition,
                height*.44f,
                sliderStart + sliderSize + sliderPosition,
                height*.71f);
        sliderCircle = new RectF(  outsideCircle.left+sliderEdgeWidth,
                outsideCircle.top+sliderEdgeWidth,
                outsideCircle.right-sliderEdgeWidth,
                outsideCircle.bottom-sliderEdgeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        textPaint.setAlpha(alphaConstant);
        sliderRectPaint.setAlpha(alphaConstant);
        sliderPaint.setAlpha(alphaConstant);

        // Rebuilt on every draw because dragging and setValue change sliderPosition without
        // updating the rects.
        setSliderRects();

        canvas.drawText(titleText, textXPos, height* 0.33f, textPaint);
        canvas.drawRoundRect(sliderRect, height *.1f, height * .1f, sliderRectPaint);
        // The cover oval is drawn first, in the background colour at full alpha, so the track does
        // not show through the knob when the grey paint is faded.
        canvas.drawOval(outsideCircle, coverPaint);
        canvas.drawOval(outsideCircle, sliderRectPaint);
        canvas.drawOval(sliderCircle, sliderPaint);
    }

    public boolean isInCircle(MotionEvent event){
        // Tests X only. A touch counts from one knob diameter left of the knob to one diameter
        // right of it, which widens the grab area.
        return sliderStart + sliderPosition - sliderSize < event.getX() && sliderStart + sliderPosition + sliderSize*2f > event.getX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (isInCircle(event)) {
                        lastPosition = event.getX();
                        // Returning true claims the gesture, so later MOVE and UP events arrive
                        // here.
                        sliderSliding = true;

                        return true;
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (sliderSliding) {
                        sliderSliding = false;
                        if (listener != null) {
                            listener.onSliderReleased();
                        }

                        return true;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (sliderSliding) {
                        // Moves by the finger's delta, clamps to the track, then converts back to
                        // a value. Example: position 184 of 736 on range 0..10 gives 2.5.
                        this.sliderPosition += event.getX()-lastPosition;
                        lastPosition=event.getX();
                        if (this.sliderPosition>this.sliderMaxPosition) this.sliderPosition=this.sliderMaxPosition;
                        if (this.sliderPosition<0) this.sliderPosition=0;
                        value = (sliderPosition/ sliderMaxPosition)*(maxValue-minValue) + minValue;

                        if (listener != null) {
                            listener.onSlide(value);
                        }

                        invalidate();

                        return true;
                    }
                    break;
            }
        }
        // Touches away from the knob, unhandled actions and all touches while disabled fall
        // through to the default View handling.
        return super.onTouchEvent(event);
    }

    public void setSliderViewListener(SliderViewListener listener){
        this.listener = listener;
    }

    public interface SliderViewListener {
        public void onSlide(float value);
        public void onSliderReleased();
    }
}
