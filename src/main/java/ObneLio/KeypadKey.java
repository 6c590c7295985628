/*
 * Draws one keypad key as a custom view: a centered label, a translucent overlay while pressed,
 * and on request an outline that the parent draws around the key. Size and text metrics are
 * recomputed in onSizeChanged and setText, and onDraw uses those cached values.
 */
package ObneLio;

import JalteLio.DimenConverter;
import JalteLio.TextSize;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;

import zaltara.graphmakeradfree.R;

public class KeypadKey extends View {
    int width;
    int height;
    Paint textPaint, pressedPaint, selectedPaint;
    public String text;
    float textSize;
    float textWidth,textHeight;
    public int id;
    RectF selectedRect;

    public KeypadKey(Context context) {
        super(context);
    }

    public KeypadKey(int id, String text, Context context) {
        super(context);
        Typeface face= Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        this.id = id;
        this.text = text;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(context, R.color.originalTextColor));
        textPaint.setTypeface(face);
        pressedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pressedPaint.setColor(ContextCompat.getColor(context, R.color.transparentselect));
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(DimenConverter.dpToPx(1.5f));
        selectedPaint.setColor(Color.BLACK);
        this.setSoundEffectsEnabled(false);
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.standardBackground));
        this.setClickable(true);


    }

    public void setText(String t) {
        text = t;
        setTextSize();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        setTextSize();
        // The outline extends past the view by a quarter of its height on each side and by 70% of
        // that above and below; a 100 px tall key gives an outline from -25,-17.5 to
        // width+25,117.5.
        float addX = height * .25f;
        float addY = addX * 0.7f;
        selectedRect = new RectF(-addX, -addY, width + addX, height + addY);
        invalidate();
    }

    public void setTextSize() {
        // Fits the fixed sample "HI" into half the key rather than fitting the label itself, so
        // keys of the same size share one font size whatever their text.
        textSize = TextSize.textSizeForRect(
                "HI",
                textPaint,
                width * 0.5f,
                height * 0.5f
        );
        textPaint.setTextSize(textSize);
        textWidth = textPaint.measureText(text);
        textHeight = -textPaint.ascent();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        selectedPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // Redraws so the pressed overlay in onDraw appears or disappears with the press state.
        super.dispatchSetPressed(pressed);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centers the label horizontally and puts the baseline at mid-height plus 35% of the
        // ascent, which lowers the text to sit near the key's middle.
        canvas.drawText(text, (width - textWidth) * .5f, height * 0.5f + textHeight * 0.35f, textPaint);
        if (isPressed()) {
            canvas.drawRect(0, 0, width, height, pressedPaint);
        }
    }

    /**
     * Meant for the parent's canvas, since translating by getX and getY moves to the key's
     * position in the parent; selectedRect is only set in onSizeChanged, so this needs a key that
     * has been laid out.
     */
    public void drawSelected(Canvas canvas) {
        canvas.save();
        canvas.translate(getX(), getY());
        canvas.drawRect(selectedRect, selectedPaint);
        canvas.restore();
    }
}
