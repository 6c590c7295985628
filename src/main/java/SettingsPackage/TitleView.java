package SettingsPackage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * Header of the settings drawer: the title on a block of the theme colour. Its height is public
 * because Settings.elementExpand adds it to a row's Y.
 */
public class TitleView extends View {

    String title = "";
    Paint textPaint;
    int backColor = Color.GRAY;
    int width;
    public int height;
    float paddingLeft;
    float textSize;
    final float widthHeightRatio = 4f;

    public TitleView(Context context, AttributeSet attrs){
        super(context, attrs);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
    }

    public void setFont(Typeface font){
        textPaint.setTypeface(font);
        setTextSize();
        invalidate();
    }

    public void setTitle(String str){
        title = str;
        setTextSize();
        invalidate();
    }

    public void setMenuTitle(int themeColor, int themeTextColor){
        backColor = themeColor;
        textPaint.setColor(themeTextColor);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Example: width 1000 gives a height of 250.
        int desiredHeight = (int)(widthSize/widthHeightRatio);
        if (heightMode == MeasureSpec.EXACTLY) {
            desiredHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            desiredHeight = Math.min(desiredHeight, heightSize);
        }
        setMeasuredDimension(widthSize, desiredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        paddingLeft = w*0.05f;
        setTextSize();
    }

    /**
     * The text is 30% of the height, made smaller when the title is wider than the space left
     * between the side paddings.
     */
    void setTextSize(){
        textSize = height*0.3f;
        textPaint.setTextSize(textSize);
        float textWidth = textPaint.measureText(title);
        float maxWidth = width - 2*paddingLeft;
        if(textWidth > maxWidth){
            textSize *= maxWidth/textWidth;
            textPaint.setTextSize(textSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        canvas.drawColor(backColor);
        // The baseline sits a third of the text size below the centre, which roughly centres
        // capitals vertically.
        canvas.drawText(title, paddingLeft, height*0.5f + textSize*0.35f, textPaint);
    }
}
