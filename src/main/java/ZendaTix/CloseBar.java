/*
 * Draws an X in a square at the right end of the view, with sides equal to the view height, and
 * makes that square a close button. onSizeChanged computes both rectangles, so onDraw and
 * onTouchEvent need a size change first. A touch that starts inside the square highlights it, and
 * lifting while still pressed plays a click and calls the listener.
 */
package ZendaTix;

import JalteLio.ButtonClick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import zaltara.graphmakeradfree.R;

public class CloseBar extends View {

    public int closeColor;
    int width;
    int height;
    RectF crossRect;
    RectF closeRect;
    public Paint closePaint;
    public Paint closeRectPaint;

    /**
     * Set only by a down event inside closeRect; it also decides whether onDraw paints the
     * highlight.
     */
    boolean pressed = false;

    public CloseBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        closeColor = ContextCompat.getColor(context, R.color.white);
        closePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        closePaint.setColor(closeColor);

        closeRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        closeRectPaint.setColor(ContextCompat.getColor(context, R.color.transparentselect));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // For a 300 by 100 view, crossRect is (245, 10, 255, 90), a thin bar centered in the
        // square, and closeRect is (200, 0, 300, 100).
        crossRect = new RectF(width - (0.55f * height), 0.1f * height, width - (0.45f * height), 0.9f * height);
        closeRect = new RectF(width - height, 0, width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (closeRect.contains(event.getX(), event.getY())) {
                    pressed = true;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Sliding out of the square disarms the press; sliding back in does not re-arm it.
                if (!closeRect.contains(event.getX(), event.getY())) {
                    pressed = false;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Both the sound and the callback need a listener; with none, a press ends
                // silently.
                if (pressed) {
                    if (listener != null) {
                        ButtonClick.playSound();
                        listener.onCloseBarClose();
                    }
                }
                pressed = false;
                invalidate();
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setCloseColor(int closeColor) {
        this.closeColor = closeColor;
        closePaint.setColor(closeColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Both bars turn about the square's center, first 45 and then a further 90 degrees,
        // forming the X; restore undoes the rotation so the highlight is drawn upright over the
        // cross.
        canvas.rotate(45, width - 0.5f * height, 0.5f * height);
        canvas.drawRect(crossRect, closePaint);
        canvas.rotate(90, width - 0.5f * height, 0.5f * height);
        canvas.drawRect(crossRect, closePaint);
        canvas.restore();
        if (pressed) {
            canvas.drawRect(closeRect, closeRectPaint);
        }
    }

    CloseBarListener listener;

    public interface CloseBarListener {
        void onCloseBarClose();
    }

    public void setCloseBarListener(CloseBarListener listener) {
        this.listener = listener;
    }

}
