/*
 * A clickable View for a keypad key: it outlines its bounds and draws a text label centred on the
 * label's glyph bounds. Whenever its size changes, it picks the text size at which the fixed
 * sample "ANS" fits 90% of the width and 55% of the height, so keys of equal size get one text
 * size whatever their labels. setTextSize caches the label bounds and the baseline shift that
 * onDraw uses.
 */
package ZendaTix;

import JalteLio.TextSize;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import zaltara.graphmakeradfree.R;

public class SimpleKeyButton extends View {

    String text;
    Paint textPaint;
    Paint dividerPaint;
    Paint keyPressPaint;

    float textSize;
    float textCenterVertical;
    public float baseLineCentre;
    float textWidth;

    int width, height;
    public RectF backgroundRect;
    public Rect textRect = new Rect();

    public SimpleKeyButton(Context context, AttributeSet set) {
        super(context, set);

        if (text==null){
            text ="";
        }

        //anti-aliasing the text
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG );
        textPaint.setTypeface(tf);

        // Sound effects are off, so presses make no system click.
        setClickable(true);
        setSoundEffectsEnabled(false);

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG );
        dividerPaint.setColor(Color.GRAY);
        dividerPaint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.box_stroke));
        dividerPaint.setStyle(Paint.Style.STROKE);

        keyPressPaint = new Paint(Paint.ANTI_ALIAS_FLAG );
        keyPressPaint.setColor(GlobalSettings.transparentSelect);

        textCenterVertical = -.7f  * .5f * textPaint.ascent();
        textWidth = textPaint.measureText(text);
    }

    public void setText(String text) {
        if (text!=null){
            this.text=text;
            // Bounds are measured at the current text size, and setTextSize measures them again
            // when the size changes. A null label is ignored.
            textPaint.getTextBounds(this.text, 0, this.text.length(), textRect);
            invalidate();
        }
    }

    public void setTextColor(int c){
        textPaint.setColor(c);
        invalidate();
    }

    public void setDividerColor(int c){
        dividerPaint.setColor(c);
        invalidate();
    }

    public void setTextSize(float sz){
        this.textSize=sz;
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(this.text, 0, this.text.length(), textRect);
        // The midpoint between ascent and descent, normally negative. With ascent -30 and descent
        // 8 it is -11, so onDraw puts the baseline 11 pixels below the centre.
        baseLineCentre = .5f*textPaint.descent() + .5f*textPaint.ascent();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;

        backgroundRect = new RectF(0, 0, width, height);

        String dummyText="ANS";
        // The size depends only on the sample text and the view size, never on this key's own
        // label.
        setTextSize(TextSize.textSizeForRect(dummyText, textPaint, w*0.9f, h*.55f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRect(backgroundRect, dividerPaint);
        // Subtracting the bounds' centre X centres the visible glyphs rather than the advance
        // width.
        canvas.drawText(text,width*0.5f-textRect.centerX(),height*0.5f-baseLineCentre,textPaint);
    }
}
