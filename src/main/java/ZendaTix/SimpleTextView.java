/*
 * A View that draws one line of text aligned left, centre or right. It shrinks the text to fit
 * between the two margins, but never past a cap tied to the action bar height. Alignment, margin,
 * text and starting size come from XML attributes. Each of setText, setTypeface and onSizeChanged
 * computes the fitting size from the current width and passes the smaller of it and the cap to the
 * private setTextSize, which refreshes the cached measurements and redraws.
 */
package ZendaTix;

import JalteLio.TextSize;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import zaltara.graphmakeradfree.R;

public class SimpleTextView extends View {

    String text;
    Paint paint;
    float textSize;
    float maxTextSize;
    float textCenterVertical;
    float textWidth, margin;
    int width, height;
    int align;

    /**
     * Values of the align attribute, matched in onDraw; any other value draws nothing.
     */
    static final int LEFT = 0;
    static final int CENTER = 1;
    static final int RIGHT = 2;

    public SimpleTextView(Context context, AttributeSet set){
        super(context, set);

        final TypedArray custom = context.getTheme().obtainStyledAttributes (
                set,
                R.styleable.SimpleTextView,
                0, 0);

        try {
            //these are defined in custom view attributes in res/attrs.xml
            align = custom.getInt(0, 0);
            // Index 0 is the alignment, 1 the margin in pixels, 2 the text and 3 the starting
            // size, which defaults to 10.
            text = custom.getString(2);
            if (text == null) text = "";
            textSize = custom.getFloat(3, 10f);
            margin = custom.getDimension(1, 0f);
        } finally {
            custom.recycle();
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getContext().getResources().getColor(R.color.originalTextColor));
        paint.setTextSize(textSize);
        textCenterVertical = -.7f * .5f * paint.ascent();
        textWidth = paint.measureText(text);

        // Caps the text so that a capital letter is at most 70% of the action bar height.
        setMaxTextSize(getResources().getDimensionPixelSize(R.dimen.alt_action_bar_height)*.7f);
    }

    public void setMaxTextSize(float sz){
        // Converts a pixel height into the text size at which a capital H is that tall. A new cap
        // takes effect only at the next setText, setTypeface or size change.
        maxTextSize=TextSize.textSizeForHeight("H", paint, sz);
    }

    public void setTypeface(Typeface typeface){
        paint.setTypeface(typeface);

        // The helper measures a copy of the paint, so nothing it does to that copy reaches the
        // drawing paint.
        float newSize=TextSize.textSizeForWidth(text, getPaint(), width - margin - margin);
        setTextSize(Math.min(maxTextSize, newSize));
    }

    public void setTextColor(int c){
        paint.setColor(c);

        invalidate();
    }

    private void setTextSize(float sz){
        this.textSize=sz;
        paint.setTextSize(textSize);
        textCenterVertical = -.7f  * .5f * paint.ascent();

        textWidth =paint.measureText(text);

        invalidate();
    }

    public void setText(String text){
        this.text=text;

        float newSize=TextSize.textSizeForWidth(text, getPaint(), width - margin - margin);
        setTextSize(Math.min(maxTextSize, newSize));
    }

    public Paint getPaint(){
        return new Paint(paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;

        // Example: width 300 and margin 10 leave 280 pixels. If the text fits 280 pixels at size
        // 40 but the cap is 32, size 32 is used.
        float newSize=TextSize.textSizeForWidth(text, getPaint(), width - margin - margin);
        setTextSize(Math.min(maxTextSize, newSize));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (align){
            case LEFT:
                // Only LEFT is offset by the margin; CENTER uses the whole width and RIGHT ends at
                // the view edge.
                canvas.drawText(text,margin,(height*.5f)+textCenterVertical,paint);
                break;
            case CENTER:
                canvas.drawText(text,(width-textWidth)*.5f,(height*.5f)+textCenterVertical,paint);
                break;
            case RIGHT:
                canvas.drawText(text,width-textWidth,(height*.5f)+textCenterVertical,paint);
                break;
        }
    }
}
