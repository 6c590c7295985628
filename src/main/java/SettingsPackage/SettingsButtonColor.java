package SettingsPackage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour row of the editor's key colour dialog: the title and a swatch, then a hue bar over a
 * shade bar as in SettingsColor. A touch or drag on a bar picks the colour and reports it with
 * this view's id. The editor sets listener directly.
 */
public class SettingsButtonColor extends View {

    public SettingsElement.SettingsElementListener listener;
    String titleText = "";
    Paint textPaint, swatchPaint, outlinePaint, barPaint;
    int textColor = Color.BLACK;
    int valueColor;
    float hue;
    float shade = 0.5f;
    int width;
    int height;
    float paddingLeft;
    float paddingRight;
    float barLeft;
    float barRight;
    float textSize;
    /**
     * Two rows and the copy and paste rows (a fifth of the width each) fit the dialog, which is
     * 0.58125 of its width high.
     */
    final float heightWidthRatio = 0.09f;
    /**
     * 1 while the hue bar is dragged, 2 for the shade bar, 0 otherwise.
     */
    int dragging;

    public SettingsButtonColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        swatchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.GRAY);
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int desiredHeight = (int)(widthSize * heightWidthRatio);
        if (heightMode == MeasureSpec.EXACTLY) {
            desiredHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            desiredHeight = Math.min(desiredHeight, heightSize);
        }
        setMeasuredDimension(widthSize, desiredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        paddingLeft = w * .05f;
        paddingRight = w * .05f;
        // The title and the swatch take the first 45% of the width, the bars the rest.
        barLeft = w * .45f;
        barRight = w - paddingRight;
        outlinePaint.setStrokeWidth(Math.max(1.0f, h * .01f));
        setTextSize();
    }

    /**
     * A third of the height, made smaller when the title would reach the swatch.
     */
    void setTextSize() {
        textSize = height / 3f;
        textPaint.setTextSize(textSize);
        float textWidth = textPaint.measureText(titleText);
        float maxWidth = barLeft - paddingRight - height * .8f - paddingRight - paddingLeft;
        if (textWidth > maxWidth) {
            textSize *= maxWidth / textWidth;
            textPaint.setTextSize(textSize);
        }
    }

    public void setTitleText(String text) {
        titleText = text;
        setTextSize();
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        textPaint.setColor(textColor);
        invalidate();
    }

    /**
     * As in SettingsColor, the colour this view just reported leaves the bars where they are.
     */
    public void setValueColor(int color) {
        if (color != valueColor) {
            valueColor = color;
            float[] hs = SettingsColor.hueShade(color, hue);
            hue = hs[0];
            shade = hs[1];
        }
        invalidate();
    }

    void pick(float x) {
        float position = Math.max(0, Math.min(1, (x - barLeft) / (barRight - barLeft)));
        if (dragging == 1)
            hue = position * 360f;
        else
            shade = position;
        int color = SettingsColor.pickColor(hue, shade);
        invalidate();
        if (color != valueColor) {
            valueColor = color;
            if (listener != null)
                listener.onColorChange(0, getId(), valueColor);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getX() < barLeft - paddingRight * .5f)
                    return false;
                // The upper half of the row is the hue bar, the lower half the shade bar.
                dragging = (event.getY() < height * .5f) ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                pick(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging != 0)
                    pick(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                return true;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawText(titleText, paddingLeft, height * .5f + textSize * .35f, textPaint);

        float swatchRight = barLeft - paddingRight;
        float swatchLeft = swatchRight - height * .8f;
        swatchPaint.setColor(valueColor);
        canvas.drawRect(swatchLeft, height * .15f, swatchRight, height * .85f, swatchPaint);
        canvas.drawRect(swatchLeft, height * .15f, swatchRight, height * .85f, outlinePaint);

        float barHeight = height * .3f;
        float hueTop = height * .15f;
        float shadeTop = height * .55f;
        barPaint.setShader(new LinearGradient(barLeft, 0, barRight, 0, SettingsColor.HUES, null, Shader.TileMode.CLAMP));
        canvas.drawRect(barLeft, hueTop, barRight, hueTop + barHeight, barPaint);
        barPaint.setShader(new LinearGradient(barLeft, 0, barRight, 0,
                new int[]{Color.BLACK, SettingsColor.pickColor(hue, .5f), Color.WHITE}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(barLeft, shadeTop, barRight, shadeTop + barHeight, barPaint);

        outlinePaint.setColor(textColor);
        float halfWidth = barHeight * .15f;
        float hueX = barLeft + (barRight - barLeft) * hue / 360f;
        canvas.drawRect(hueX - halfWidth, hueTop, hueX + halfWidth, hueTop + barHeight, outlinePaint);
        float shadeX = barLeft + (barRight - barLeft) * shade;
        canvas.drawRect(shadeX - halfWidth, shadeTop, shadeX + halfWidth, shadeTop + barHeight, outlinePaint);
        outlinePaint.setColor(Color.GRAY);
    }
}
