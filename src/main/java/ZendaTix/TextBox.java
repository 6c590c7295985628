/*
 * A text box that is not a View: it lays out text with a DynamicLayout and draws it, with an
 * optional blinking cursor, into a canvas its owner supplies at a settable offset. Leaving the
 * width as NaN makes the layout as wide as the text; a set width wraps the text to it. Blinking
 * runs through a Handler that toggles the cursor alpha and notifies the NewTextBoxListener so the
 * owner can redraw. selected and onclick map owner coordinates back into the box for hit testing
 * and cursor placement.
 */
package ZendaTix;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;

public class TextBox {
    Paint cursorPaint;
    TextPaint textPaint;
    /**
     * NaN means unset: the width then follows the text, and the height follows the layout.
     */
    float width = Float.NaN;
    float height = Float.NaN;
    float offsetX=0, offsetY=0;

    public final static int LEFT = 0;
    public final static int CENTER = 1;
    public final static int RIGHT = 2;

    SpannableStringBuilder text = new SpannableStringBuilder("");
    float textSize=20;
    int cursorColor=Color.RED;
    int textColor=Color.BLACK;
    /**
     * Character offset of the cursor; a negative value means no cursor is shown or blinking.
     */
    int cursorPos=-1;
    float lineHeight;

    public Layout.Alignment lAlignment = Layout.Alignment.ALIGN_CENTER;

    /**
     * Posts to the Looper of the thread that constructs the TextBox.
     */
    Handler cursorHandler = new Handler();
    CursorRunnable cursorRunnable = new CursorRunnable();
    long cursorTime = 500;

    /**
     * Cursor stroke width as a fraction of text size, e.g. 1.5 pixels at size 20.
     */
    public static final float cursorFraction=0.075f;
    public float cursorWidth;
    Path cursorPath =new Path();
    DynamicLayout layout;

    NewTextBoxListener listener;

    public interface NewTextBoxListener{
        void onCursorChange();
    }

    public TextBox(){
        this.init("", textSize);
    }

    public TextBox(String t){
        this.init(t, textSize);
    }

    public TextBox(String t, float scale){
        this.init(t, scale);
    }

    private void init(String t, float scale){
        text.clear();
        text.append(t);
        textSize = scale;

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);

        cursorWidth =cursorFraction*textSize;

        cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorPaint.setColor(cursorColor);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(cursorWidth);

        newLayout();
    }

    private void newLayout() {
        int w;
        if (Float.isNaN(width)){
            // Rounds up so the widest line is not wrapped because of a fraction of a pixel.
            w =(int) Math.ceil(DynamicLayout.getDesiredWidth(text, textPaint));
        } else {
            w= (int)width;
        }

        // A spacing multiplier of 1 and an extra of 0 keep the paint's own line height, with no
        // extra font padding.
        layout = new DynamicLayout(text, textPaint, w, lAlignment, 1, 0, false);
    }

    public float getWidth() {
        // Adds the cursor width so a cursor at either edge stays inside the clip used in draw.
        return layout.getWidth()+cursorWidth;
    }
    public float getHeight(){
        if (Float.isNaN(height)){
            return layout.getHeight();
        } else {
            return height;
        }
    }

    public void setAlignment(int align){
        switch(align){
            case TextBox.LEFT:
                lAlignment = Layout.Alignment.ALIGN_NORMAL;
                break;
            case TextBox.RIGHT:
                lAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            case TextBox.CENTER:
            default:
                lAlignment = Layout.Alignment.ALIGN_CENTER;
                break;
        }

        newLayout();
    }

    public void setTextBoxListener(NewTextBoxListener listener){
        this.listener=listener;
    }

    public void setOffsets(float x, float y){
        offsetX = x;
        offsetY = y;
    }

    public void setCursorPos(int pos){
        //start or stop the cursor blinking when it is switched on or off
        if (cursorPos>=0){
            if (pos<0){//"off"
                cursorHandler.removeCallbacks(cursorRunnable);
            }
        } else {//was off
            if (pos>=0){//"on"
                cursorPaint.setColor(cursorColor);
                cursorHandler.postDelayed(cursorRunnable, cursorTime);
            }
        }
        cursorPos=pos;
    }

    public void setWidth(int w) {
        // NaN compares unequal to every value, so the first call always builds a new layout.
        if (width!=w) {
            width = w;

            newLayout();
        }
    }

    public void setHeight(float height) {
        this.height=height;
    }

    public String getText(){
        return text.toString();
    }

    public void setText(String t){
        text.clear();
        text.append(t);

        // With a fixed width, the existing DynamicLayout tracks edits to the same builder. Only an
        // automatic width needs a rebuild to pick up the new text width.
        if (Float.isNaN(width)) {
            newLayout();
        }
    }

    public void setFont(Typeface typeface){
        textPaint.setTypeface(typeface);
        newLayout();
    }

    public void setTextSize(float scale){
        textSize = scale;
        textPaint.setTextSize(textSize);

        cursorWidth =cursorFraction*textSize;
        cursorPaint.setStrokeWidth(cursorWidth);

        newLayout();
    }

    public boolean selected(float x, float y){
        float transX = x- offsetX;
        float transY = y- offsetY;

        // The horizontal test is widened by lineHeight on each side; the vertical test covers the
        // box height only.
        if (transX>-lineHeight && transX<getWidth()+ lineHeight) {
            if (transY > 0 && transY < getHeight()) {
                return true;
            }
        }
        return false;
    }

    public int onclick(float x, float y){
        // Undoes the half-cursor shift applied in draw before asking the layout for the nearest
        // character offset.
        float transX = x- offsetX - cursorWidth*0.5f;
        float transY = y- offsetY;

        int line = layout.getLineForVertical((int)transY);

        return layout.getOffsetForHorizontal(line, transX);
    }

    public void draw(Canvas canvas){
        canvas.save();
        canvas.translate(offsetX, offsetY);
        // The clip keeps text that runs past a fixed height from drawing outside the box.
        canvas.clipRect(0,0,getWidth(), getHeight());
        // The half-cursor shift keeps a cursor at offset 0 from being cut by the left clip edge.
        canvas.translate(cursorWidth*.5f, 0);

        layout.draw(canvas);

        if (cursorPos>=0) {
            layout.getCursorPath(cursorPos, cursorPath, null);
            canvas.drawPath(cursorPath, cursorPaint);
        }

        canvas.restore();
    }

    public class CursorRunnable implements Runnable {
        @Override
        public void run() {
            // Flips between invisible and opaque every cursorTime milliseconds, and keeps
            // rescheduling itself until setCursorPos removes it.
            if (cursorPaint.getAlpha()==0){
                cursorPaint.setAlpha(255);
            } else {
                cursorPaint.setAlpha(0);
            }

            if (listener!=null){
                listener.onCursorChange();
            }

            cursorHandler.postDelayed(cursorRunnable, cursorTime);
        }
    }
}
