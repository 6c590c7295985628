/*
 * A View that draws one line of text, centred across its width and roughly centred down its
 * height. The constructor reads the starting text and size from XML attributes. Each setter that
 * changes measurement recomputes the cached text width and vertical shift, so onDraw only
 * positions and draws. An integer id can be attached so callers can tell buttons apart.
 */
package ZendaTix;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import zaltara.graphmakeradfree.R;

public class SimpleButton extends View {

    String text;
    Paint paint;
    float textSize;
    float textCenterVertical;
    float textWidth;
    float verticalOffset=0;

    int width, height;
    public int myID;

    public SimpleButton(Context context, AttributeSet set) {
        super(context, set);

        // Attribute index 0 is the text and index 1 is the size, which defaults to 10. The finally
        // block recycles the array even if a read throws.
        final TypedArray custom = context.getTheme().obtainStyledAttributes (
                set,
                R.styleable.SimpleButton,
                0, 0);

        try {
            text = custom.getString(0);
            textSize = custom.getFloat(1, 10f);
        } finally {
            custom.recycle();
        }
        if (text==null){
            text ="";
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG );
        paint.setColor(getContext().getResources().getColor(R.color.originalTextColor));
        paint.setTextSize(textSize);
        // Ascent is negative, so this is a positive shift of 35% of the ascent height. With ascent
        // -20 the baseline sits 7 pixels below the centre line, which roughly centres capital
        // letters.
        textCenterVertical = -.7f  * .5f * paint.ascent();
        textWidth =paint.measureText(text);
    }

    public void setSimpleButton(String text, int id) {
        setText(text);

        this.myID = id;
    }

    public void setTypeface(Typeface typeface){
        paint.setTypeface(typeface);
        textCenterVertical = -.7f  * .5f * paint.ascent();
        textWidth =paint.measureText(text);

        invalidate();
    }

    public void setVerticalOffset(float offset){
        // Lifts the text by this many pixels, starting from the next draw.
        this.verticalOffset = offset;
    }

    public void setTextColor(int c){
        paint.setColor(c);

        invalidate();
    }

    public void setTextSize(float sz){
        this.textSize=sz;
        paint.setTextSize(textSize);
        textCenterVertical = -.7f  * .5f * paint.ascent();
        textWidth =paint.measureText(text);

        invalidate();
    }

    public void setText(String t){
        this.text=t;
        textWidth =paint.measureText(text);

        invalidate();
    }

    public String getText() {
        return text;
    }

    /**
     * Returns the first character, or '?' when the text is empty.
     */
    public char getChar(){
        if (text.length()>0) {
            return text.charAt(0);
        } else {
            return '?';
        }
    }

    public Paint getPaint(){
        // Returns a copy, so callers can measure or modify it without changing how this button
        // draws.
        return new Paint(paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: width 200 and textWidth 60 start the text at x=70.
        canvas.drawText(text,(width-textWidth)*.5f,(height*.5f)+textCenterVertical-verticalOffset,paint);
    }
}
