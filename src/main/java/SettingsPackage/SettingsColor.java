/*
 * Colour row whose state is a hue in degrees and a shade from 0 to 1. pickColor turns that pair
 * into the colour the row reports, and hueShade turns an incoming colour back into a pair. A tap
 * on the header flips expanded and requests layout; onMeasureFunction then returns the taller
 * height, and onSizeChangedFunction tells the settings listener. A press on a bar sets dragging
 * and locks scrolling through both listeners, and every later x goes to pick until release or
 * cancel unlocks it. setEnabled drives alphaConstant through alphaAnimator, and onDrawFunction
 * uses it for the title and for the swatch cover.
 */
package SettingsPackage;

import JalteLio.ButtonClick;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Colour row: the title with a swatch of the colour. A tap on it expands the row in place to a
 * hue bar and a shade bar (black, the pure hue, white); dragging on either picks the colour and
 * reports it. While a bar is dragged the drawer is asked to stop scrolling. When disabled the row
 * collapses, its title fades and its swatch is covered with the block background colour.
 */
public class SettingsColor extends SettingsElement {

    /**
     * Seven evenly spaced stops sixty degrees apart, so a point a fraction p along the bar shows
     * hue p*360, which is where pick and the marker put it.
     */
    static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    int valueColor;
    float hue;
    float shade = 0.5f;
    boolean expanded;
    int headerHeight;
    float barHeight;
    float barGap;
    float hueBarTop;
    float shadeBarTop;
    RectF swatchRect = new RectF();
    RectF barRect = new RectF();
    Paint swatchPaint;
    Paint outlinePaint;
    Paint barPaint;
    Paint blockBackPaint;
    /**
     * Current fade level: 255 when enabled and 50 when disabled. The title alpha and the swatch
     * cover both follow it.
     */
    int alphaConstant = 255;
    ValueAnimator alphaAnimator = new ValueAnimator();
    /**
     * Set when a press lands in the header, so only a press and a release that are both inside it
     * toggle the row.
     */
    boolean headerPressed;
    /**
     * 1 while the hue bar is dragged, 2 for the shade bar, 0 otherwise.
     */
    int dragging;

    public SettingsColor(Context context, AttributeSet attrs){
        super(context, attrs);
        type = COLOR_SELECT;
        swatchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.GRAY);
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blockBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blockBackPaint.setColor(Color.WHITE);
        alphaAnimator.setDuration(300);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator color) {
                // The animator runs on the int values given to setIntValues, so the animated value
                // is cast to int, and each step redraws the row.
                alphaConstant = (int)color.getAnimatedValue();
                invalidate();
            }
        });
    }

    /**
     * Shade 0 is black, 0.5 the pure hue and 1 white.
     */
    static int pickColor(float hue, float shade){
        // Example: hue 120 with shade 0.25 keeps saturation 1 and sets value 0.5, a dark green.
        // Shade 0.75 keeps value 1 and sets saturation 0.5, a light green.
        float[] hsv = {hue, 1, 1};
        if(shade < 0.5f){
            hsv[2] = shade*2;
        } else {
            hsv[1] = (1 - shade)*2;
        }
        return Color.HSVToColor(hsv);
    }

    /**
     * The inverse of pickColor for its colours. Other colours get the nearest shade by their
     * brightness or whiteness. Greys keep the previous hue.
     */
    static float[] hueShade(int color, float oldHue){
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Zero saturation or zero value leaves the hue undefined, so black, white and greys keep
        // oldHue rather than jumping to hue 0.
        float newHue = (hsv[1] > 0 && hsv[2] > 0) ? hsv[0] : oldHue;
        // A value below 1 is read as the dark half, so value 0.5 gives shade 0.25. At full value,
        // saturation 0.5 gives 1 - 0.25 = 0.75, and a pure hue gives 0.5.
        float newShade = (hsv[2] < 1) ? hsv[2]*0.5f : 1 - hsv[1]*0.5f;
        return new float[]{newHue, newShade};
    }

    @Override
    public void setFont(Typeface font){
        textPaint.setTypeface(font);
        requestLayout();
    }

    @Override
    public void setSmallTextColor(int color){}

    /**
     * The colour this row just reported comes back here from the screen; it leaves the bars where
     * they are.
     */
    @Override
    public void setValueColor(int color){
        // Many hue and shade pairs give one colour, such as any hue at shade 0, so skipping the
        // conversion for an unchanged colour keeps the pair that produced it.
        if(color != valueColor){
            valueColor = color;
            float[] hs = hueShade(color, hue);
            hue = hs[0];
            shade = hs[1];
        }
        invalidate();
    }

    public void setBlockBackPaint(int color){
        blockBackPaint.setColor(color);
        invalidate();
    }

    @Override
    public void collapse(){
        // setEnabled(false) also calls this; a row that is already collapsed requests no layout.
        if(expanded){
            expanded = false;
            requestLayout();
        }
    }

    @Override
    protected int onMeasureFunction(int heightForText, int width){
        // The gap between the bars takes paddingTop as it stands on entry, before this pass may
        // recentre it below.
        barGap = paddingTop;
        barHeight = heightForText * 0.22f;
        // heightP is the least header height. A shorter title is centred in it by splitting the
        // spare height between top and bottom padding.
        heightP = (int) (heightForText * 0.875f);
        // The title wraps in the width left after the swatch, which is half of heightForText wide,
        // less one more paddingRight as the gap between them.
        setLayouts((int) (width - paddingLeft - paddingRight - heightForText*0.5f - paddingRight));
        int height = (int)(paddingTop + titleLayout.getHeight() + paddingBottom);
        if(heightP > height){
            height = heightP;
            paddingTop = (height - titleLayout.getHeight())*.5f;
            paddingBottom = paddingTop;
        }
        headerHeight = height;
        // The swatch is half of heightForText wide and 0.3 of it high, centred vertically in the
        // header and flush with the right padding.
        swatchRect.set(width - paddingRight - heightForText*0.5f, height*0.5f - heightForText*0.15f,
                width - paddingRight, height*0.5f + heightForText*0.15f);
        hueBarTop = headerHeight;
        shadeBarTop = hueBarTop + barHeight + barGap;
        // Example: heightForText 100 and barGap 10 give bars 22 high. The shade bar then starts 32
        // below the header, and the expanded row is 64 taller than the header.
        if(expanded){
            return (int)(shadeBarTop + barHeight + barGap);
        }
        return height;
    }

    /**
     * Runs in the layout pass after the row has grown, so Settings can scroll the whole expanded
     * row into view.
     */
    @Override
    protected void onSizeChangedFunction(){
        // The outline is one percent of heightForText thick, but never under one pixel.
        outlinePaint.setStrokeWidth(Math.max(1f, heightForText*0.01f));
        if(expanded && settingsListener != null){
            settingsListener.elementExpand(index);
        }
    }

    public void setLayouts(int width){
        // A layout direction of 1 is right to left. The leading right-to-left or left-to-right
        // mark makes the StaticLayout's paragraph direction match the view rather than the title's
        // first letter.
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
        // The fade starts from the current alpha, so toggling during a running fade reverses it
        // smoothly.
        final int desired = (enable) ? 255 : 50;
        alphaAnimator.setIntValues(alphaConstant, desired);
        alphaAnimator.start();
        if(!enable) collapse();
        super.setEnabled(enable);
    }

    /**
     * Both the settings container and the element listener are told, and either may be null.
     */
    void scrollLock(boolean lock){
        if(settingsListener != null){
            settingsListener.scrollLock(lock);
        }
        if(listener != null){
            listener.onScrollLockChange(lock);
        }
    }

    void pick(float x){
        // Both bars span the padded width. Example: width 1000 with padding 50 each side and x 500
        // gives position 0.5, which is hue 180 on the hue bar or the pure hue on the shade bar.
        float position = (x - paddingLeft)/(width - paddingLeft - paddingRight);
        position = Math.max(0, Math.min(1, position));
        if(dragging == 1){
            hue = position*360f;
        } else {
            shade = position;
        }
        int color = pickColor(hue, shade);
        invalidate();
        // Reports only on a change, so a drag that stays within one colour sends nothing further.
        if(color != valueColor){
            valueColor = color;
            if(listener != null){
                listener.onColorChange(index, id, valueColor);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // A disabled row hands touches to the base view, so it neither expands nor picks.
        if(!isEnabled()) return super.onTouchEvent(event);
        float y = event.getY();
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts with both flags cleared, so nothing carries over from an
                // earlier gesture.
                headerPressed = false;
                dragging = 0;
                if(y < headerHeight){
                    headerPressed = true;
                } else if(expanded){
                    // Each bar takes touches from half a gap above it to half a gap below.
                    dragging = (y < shadeBarTop - barGap*0.5f) ? 1 : 2;
                    scrollLock(true);
                    // The press itself picks, so a tap without moving still sets the colour.
                    pick(event.getX());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if(dragging != 0){
                    pick(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Lifting ends the drag at the last x and releases the scroll lock taken on press.
                if(dragging != 0){
                    pick(event.getX());
                    dragging = 0;
                    scrollLock(false);
                } else if(headerPressed && y < headerHeight){
                    ButtonClick.playSound();
                    expanded = !expanded;
                    requestLayout();
                }
                headerPressed = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the drag without picking again, but still releases the scroll
                // lock.
                if(dragging != 0){
                    dragging = 0;
                    scrollLock(false);
                }
                headerPressed = false;
                return true;
        }
        return true;
    }

    @Override
    protected void onDrawFunction(Canvas canvas){
        textPaint.setAlpha(alphaConstant);
        canvas.save();
        canvas.translate(paddingLeft, paddingTop);
        titleLayout.draw(canvas);
        canvas.restore();

        swatchPaint.setColor(valueColor);
        canvas.drawRect(swatchRect, swatchPaint);
        canvas.drawRect(swatchRect, outlinePaint);
        // While the row fades or is disabled, the swatch is covered with the block background at
        // the inverse alpha, e.g. 205 of 255 at alphaConstant 50, so it fades like the title.
        if(alphaConstant < 255){
            blockBackPaint.setAlpha(255 - alphaConstant);
            canvas.drawRect(swatchRect, blockBackPaint);
        }

        if(expanded){
            float left = paddingLeft;
            float right = width - paddingRight;
            barRect.set(left, hueBarTop, right, hueBarTop + barHeight);
            barPaint.setShader(new LinearGradient(left, 0, right, 0, HUES, null, Shader.TileMode.CLAMP));
            canvas.drawRect(barRect, barPaint);
            drawMarker(canvas, left + (right - left)*hue/360f, hueBarTop);

            barRect.set(left, shadeBarTop, right, shadeBarTop + barHeight);
            // The shade bar's middle stop follows the current hue, so this gradient is rebuilt on
            // each draw.
            barPaint.setShader(new LinearGradient(left, 0, right, 0,
                    new int[]{Color.BLACK, pickColor(hue, 0.5f), Color.WHITE}, null, Shader.TileMode.CLAMP));
            canvas.drawRect(barRect, barPaint);
            drawMarker(canvas, left + (right - left)*shade, shadeBarTop);
        }
    }

    void drawMarker(Canvas canvas, float x, float top){
        // The marker outlines the position in the text colour and reaches a tenth of the bar
        // height past each edge. The paint goes back to gray afterwards because the swatch outline
        // shares it.
        float halfWidth = barHeight*0.1f;
        outlinePaint.setColor(textColor);
        canvas.drawRect(x - halfWidth, top - halfWidth, x + halfWidth, top + barHeight + halfWidth, outlinePaint);
        outlinePaint.setColor(Color.GRAY);
    }
}
