/*
 * Slider row whose state is a position from 0 to 1. onMeasureFunction sets the knob radius and
 * places the track below the title. trackStart and trackEnd then map between x and position for
 * both slide and onDrawFunction. A press in the track band sets sliding and locks scrolling
 * through both listeners, and moves call slide until a release or cancel unlocks it.
 */
package SettingsPackage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Slider row: the title over a gray track with a round knob, as in SliderView. The position runs
 * from 0 at the start of the track to 1 at its end. A touch on the track moves the knob there and
 * a drag moves it along; every move is reported. While dragging, the drawer is asked to stop
 * scrolling.
 */
public class SettingsSlider extends SettingsElement {

    float position;
    Paint sliderPaint;
    Paint trackPaint;
    Paint coverPaint;
    RectF trackRect = new RectF();
    float trackTop;
    float knobRadius;
    float knobEdgeWidth;
    boolean sliding;

    public SettingsSlider(Context context, AttributeSet attrs){
        super(context, attrs);
        sliderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sliderPaint.setColor(Color.RED);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(Color.GRAY);
        coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        coverPaint.setColor(Color.WHITE);
    }

    @Override
    public void setFont(Typeface font){
        textPaint.setTypeface(font);
        requestLayout();
    }

    @Override
    public void setSmallTextColor(int color){}

    @Override
    public void setSliderColor(int color){
        sliderPaint.setColor(color);
        invalidate();
    }

    /**
     * The knob is filled with this colour first, so the track does not show through it.
     */
    public void setCoverPaint(int color){
        coverPaint.setColor(color);
        invalidate();
    }

    @Override
    public void setPosition(float position){
        // A position from outside is clamped the same way slide clamps touches, and it is not
        // reported.
        this.position = Math.max(0, Math.min(1, position));
        invalidate();
    }

    @Override
    protected int onMeasureFunction(int heightForText, int width){
        heightP = heightForText;
        // Example: heightForText 100 gives a knob radius of 14. The row is then the title,
        // middlePadding, a track band 28 high and paddingBottom.
        knobRadius = heightForText * 0.14f;
        setLayouts((int) (width - paddingLeft - paddingRight));
        trackTop = paddingTop + titleLayout.getHeight() + middlePadding;
        return (int)(trackTop + 2*knobRadius + paddingBottom);
    }

    @Override
    protected void onSizeChangedFunction(){
        // The ring around the knob is 15% of its radius, and at least one pixel.
        knobEdgeWidth = Math.max(1f, knobRadius*0.15f);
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

    float trackStart(){
        // The track is inset by the knob radius at each end, so the knob stays inside the padding
        // at 0 and at 1.
        return paddingLeft + knobRadius;
    }

    float trackEnd(){
        return width - paddingRight - knobRadius;
    }

    void slide(float x){
        // Example: width 1000, padding 50 and radius 14 give a track from 64 to 936, so x 500 maps
        // to 436/872 = 0.5. Touches past either end clamp to 0 or 1.
        position = Math.max(0, Math.min(1, (x - trackStart())/(trackEnd() - trackStart())));
        invalidate();
        // Every call reports, even when the clamped position did not change.
        if(listener != null){
            listener.onSliderChange(index, id, position);
        }
    }

    void scrollLock(boolean lock){
        if(settingsListener != null){
            settingsListener.scrollLock(lock);
        }
        if(listener != null){
            listener.onScrollLockChange(lock);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Only the band of the track takes a touch; the title area is left alone.
                if(event.getY() >= trackTop - middlePadding){
                    sliding = true;
                    scrollLock(true);
                    slide(event.getX());
                }
                // A press above the band still returns true. The row keeps the gesture, but later
                // moves do nothing because sliding stays false.
                return true;
            case MotionEvent.ACTION_MOVE:
                if(sliding) slide(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Unlocking only when a slide began keeps scroll locks and unlocks paired.
                if(sliding){
                    sliding = false;
                    scrollLock(false);
                }
                return true;
        }
        return true;
    }

    @Override
    protected void onDrawFunction(Canvas canvas){
        canvas.save();
        canvas.translate(paddingLeft, paddingTop);
        titleLayout.draw(canvas);
        canvas.restore();

        float centreY = trackTop + knobRadius;
        float start = trackStart();
        float end = trackEnd();
        // The track is 0.6 of the knob radius thick, with fully rounded ends, centred on the
        // knob's centre line.
        trackRect.set(start, centreY - knobRadius*0.3f, end, centreY + knobRadius*0.3f);
        canvas.drawRoundRect(trackRect, knobRadius*0.3f, knobRadius*0.3f, trackPaint);
        float knobX = start + (end - start)*position;
        canvas.drawCircle(knobX, centreY, knobRadius, coverPaint);
        // This circle in the track colour, with the slider colour drawn over it inset by
        // knobEdgeWidth, leaves a ring of track colour around the knob.
        canvas.drawCircle(knobX, centreY, knobRadius, trackPaint);
        canvas.drawCircle(knobX, centreY, knobRadius - knobEdgeWidth, sliderPaint);
    }
}
