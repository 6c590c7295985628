/*
 * Custom view that draws one title line centred on a themed background. The title and its colour
 * come from layout attributes. Whenever the text, font or view size changes, the text size is
 * refitted through TextSize.textSizeForRect to a box of 85% of the width and 35% of the height.
 * The measured bounds are cached in textRect, which onDraw uses for centring.
 */
package RennoRa;

import JalteLio.TextSize;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import zaltara.graphmakeradfree.R;

public class AnswersTitle extends View {


    String title;
    int titleColor;
    Paint textPaint;

    Rect textRect;
    int width;
    int height;

    public AnswersTitle(Context context, AttributeSet attrs){
        super(context,attrs);
        this.textRect = new Rect();
        // Index 0 of the styled array is the title and index 1 the colour, defaulting to white;
        // the finally block recycles the array even if reading fails.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AnswersTitle, 0, 0);
        try {
            title = array.getString(0);
            titleColor = array.getInt(1, Color.WHITE);
        } finally {
            array.recycle();
        }
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(titleColor);
        this.setBackgroundColor(getContext().getResources().getColor(R.color.red_theme));
    }

    public void setTextColor(int color){
        this.titleColor = color;
        this.textPaint.setColor(color);
    }

    /**
     * Uses the width and height stored by onSizeChanged, so before the first size change the
     * fitting box is zero-sized.
     */
    public void setFont(Typeface typeface){
        this.textPaint.setTypeface(typeface);
        float textsize = TextSize.textSizeForRect(title,textPaint,width*0.85f,height*0.35f);
        this.textPaint.setTextSize(textsize);
        this.textPaint.getTextBounds(title, 0, title.length(), textRect);
        invalidate();
    }

    public void setTitle(String s){
        title = s;

        float textsize = TextSize.textSizeForRect(title,textPaint,width*0.85f,height*0.35f);

        textPaint.setTextSize(textsize);
        this.textPaint.getTextBounds(title, 0, title.length(), textRect);

        invalidate();
    }

    /**
     * Stores the new size first so later setFont or setTitle calls fit against it, then refits the
     * current title.
     */
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight){
        super.onSizeChanged(width,height,oldWidth,oldHeight);

        this.width = width;
        this.height = height;

        float textsize = TextSize.textSizeForRect(title,textPaint,width*0.85f,height*0.35f);
        this.textPaint.setTextSize(textsize);
        this.textPaint.getTextBounds(title, 0, title.length(), textRect);
    }

    /**
     * Bypasses the fitting box and does not call invalidate, so the new size only shows on the
     * next redraw.
     */
    public void setTextSize(float size){
        this.textPaint.setTextSize(size);
        this.textPaint.getTextBounds(title, 0, title.length(), textRect);
    }

    public float getTextSize(){
        return textPaint.getTextSize();
    }

    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // Shifting by the bounds' centre rather than drawing from the baseline puts the glyphs'
        // visual centre on the view centre; for width 400 and bounds centred at x 60, the text
        // starts at x 140.
        canvas.drawText(title,width*0.5f - (textRect.centerX()),height*0.5f - (textRect.centerY()),textPaint);
    }
}
