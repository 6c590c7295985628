package JalteLio;

import android.graphics.Paint;
import android.graphics.Rect;

public class TextSize
    {
    /* Get the size of a data string that fits in a given rectangle.
    * Use a single line. */
    public static float textSizeForRect(String data, Paint inPaint,
               float rectWidth, float rectHeight)
        {
        float textHeight = textSizeForHeight(data, inPaint, rectHeight);
        float textWidth = textSizeForWidth(data, inPaint, rectWidth);
        // Takes the smaller size so that both the width and the height fit.
        return textHeight<textWidth ? textHeight : textWidth;
        }

    /* Get the size of a text that will fit in a given width. */
    public static float textSizeForWidth(String data, Paint inPaint,
               float rectWidth)
        {
        if (data == null || data.length() == 0) return 0.0f;
        Paint paint = new Paint(inPaint);
        Rect bounds = new Rect();
        // Coarse-to-fine search. On overshoot it backs off one step and tries a step ten times
        // smaller. For example, with 37 as the largest fitting size: 1000 and 100 overshoot, then
        // 10 to 40 is tried, 40 overshoots, 31 to 38 is tried, and it returns 37.
        int step = 1000; int size = step;
        while (true)
            {  // step size 1000, 100, 10, 1
            paint.setTextSize(size);
            if (paint.measureText(data) >= rectWidth)
                {
                // Returns the largest whole size strictly below the limit, or 0 if even size 1
                // does not fit.
                if (step == 1) return size-step;
                size = size-step;
                step = step/10;
                }
            size = size+step;
            }
        }

    /* Get the size of a text that will fit in a given height. */
    public static float textSizeForHeight(String data, Paint inPaint,
               float rectHeight)
        {
        if (data == null || data.length()==0) return 0.0f;
        Paint paint = new Paint(inPaint);
        Rect bounds = new Rect();
        int step = 1000; int size = step;
        while (true)  // step size 1000, 100, 10, 1
            {
            paint.setTextSize(size);
            // Uses the ink bounds of these particular characters, so text without tall glyphs gets
            // a larger size.
            paint.getTextBounds(data,0,data.length(),bounds);
            // Text with no visible ink falls back to the font's line height.
            float height = bounds.height() > 0 ? bounds.height() : paint.descent() - paint.ascent();
            if (height >= rectHeight)
                {
                if (step == 1) return size-step;
                size = size-step;
                step = step/10;
                }
            size = size+step;
            }
        }
    }
