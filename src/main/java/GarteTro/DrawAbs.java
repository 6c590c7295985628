/*
 * Lays out and draws an absolute-value group: the inner content, held in a DrawLine, between two
 * vertical strokes, each as wide as a ")" glyph. It takes one cursor slot before the content and
 * one after it, and maps taps either to those slots or to the inner line. setWidth and setHeights
 * must run before setYpoint, and draw must run before getCursorPos and drawCursor. The later calls
 * read the sizes, bounds and cursorDraw that the earlier ones set.
 */
package GarteTro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class DrawAbs extends ScreenDrawable {

    DrawLine line;
    int cursorStart;
    int cursorEnd;
    float startWidth = 0;
    float endWidth = 0;
    float midPoint;

    public DrawAbs(String content, Paint paint){
        super();
        // Claims the slot before the opening bar and moves the counter on, so the content's slots
        // start one later.
        cursorStart = cursorPos;
        cursorPos += 1;
        type = ABS;
        line = new DrawLine(content, paint);
        // Read only after the inner line is built, so it follows any slots the content took.
        cursorEnd = cursorPos;
        cursorPos += 1;
        textPaint = paint;
    }

    @Override
    public void draw(float startPos, Canvas canvas, float shiftY, float scaleY, float minVis, float maxVis, RectF drawArea) {
        bounds.set(startPos, minVis, startPos + width, maxVis);
        // The caret box runs from midPoint up 2*hMultiplier; layout y values are negated because
        // layout y grows upward while screen y grows downward.
        cursorDraw.set(startPos, (-midPoint*scaleY)+shiftY, startPos+width, (-(midPoint+(hMultiplier*2))*scaleY)+shiftY);
        // Centers the content between the bars: e.g. startPos 0, width 30, both bar widths 5, line
        // width 20 gives (0+30-5+5-20)/2 = 5, so the line spans 5 to 25.
        line.draw(((startPos*2)+width-endWidth+startWidth-line.getWidth())*0.5f, canvas, shiftY, scaleY, minVis, maxVis, drawArea);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth((textSize*0.05f)*hMultiplier);
        // Each bar stands at the center of its glyph-wide slot and reaches 0.1*hMultiplier beyond
        // the content's top and bottom.
        canvas.drawLine(startPos+(startWidth*0.5f), (-(top-(hMultiplier*0.1f))*scaleY)+shiftY,
                startPos+(startWidth*0.5f), (-(bottom+(hMultiplier*0.1f))*scaleY)+shiftY, textPaint);
        canvas.drawLine(startPos+width-(endWidth*0.5f), (-(top-(hMultiplier*0.1f))*scaleY)+shiftY,
                startPos+width-(endWidth*0.5f), (-(bottom+(hMultiplier*0.1f))*scaleY)+shiftY, textPaint);
        // The same Paint is also given to the inner line for text, so FILL is restored after the
        // strokes.
        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getCursorPos(float xPos, float yPos) {

        // The inner line gets the tap first; -1 means it missed.
        int i = line.getCursorPos(xPos, yPos);
        if (i != -1){
            return i;
        } else if (bounds.contains(xPos, yPos)) {
            // Splits the group's own area into four bands: before the group, start of content, end
            // of content and after the group. A tap exactly on centerX matches no band and falls
            // through to -1.
            if (xPos < bounds.left+(startWidth*0.5f)) {
                return cursorStart;
            } else if (xPos >= bounds.left+(startWidth*0.5f) && xPos < bounds.centerX()) {
                return cursorStart+1;
            } else if (xPos < bounds.right-(endWidth*0.5f) && xPos > bounds.centerX()) {
                return cursorEnd;
            } else if (xPos >= bounds.right-(endWidth*0.5f)) {
                return cursorEnd + 1;
            }
        }
        return -1;
    }

    @Override
    public void drawCursor(int cursorPos, Paint paint, Canvas canvas) {
        // Only the slot after the closing bar gets its caret drawn here, at cursorDraw's right
        // edge; every position is still passed on to the inner line.
        if (cursorEnd+1 == cursorPos) {
            paint.setStrokeWidth(cursorWidth*hMultiplier);
            canvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, paint);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }
        line.drawCursor(cursorPos, paint, canvas);
    }

    @Override
    public void setYpoint(float pointToSet, float verticalTickWidth, float horiztonalTickWidth){
        midPoint = pointToSet;
        // Places the inner line so that its bottom part hangs below midPoint, raised by one
        // hMultiplier.
        drawPosY = pointToSet-line.getBottomHeight()+(1*hMultiplier);
        bottom = drawPosY;
        top = drawPosY + line.getHeight();
        line.setYpoint(drawPosY, 0, 0);
    }

    @Override
    public float[] setHeights(){

        float[] lineHeights = line.setHeights();
        height = lineHeights[0];
        topHeight = lineHeights[1];
        bottomHeight = lineHeights[2];
        return new float[]{height, topHeight, bottomHeight};
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public float getBottomHeight(){

        return bottomHeight;
    }

    @Override
    public float getTopHeight(){

        return topHeight;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float setWidth(float multiplier, boolean PI){

        hMultiplier = multiplier;
        // The paint is scaled before measuring so that the bar widths follow the current
        // multiplier.
        textPaint.setTextSize(textSize*hMultiplier);
        startWidth = textPaint.measureText(")");
        endWidth = textPaint.measureText(")");
        width = line.setWidth(multiplier, PI) + startWidth + endWidth;
        return width;
    }
}
