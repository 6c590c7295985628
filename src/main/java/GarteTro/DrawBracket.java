/*
 * Lays out and draws a bracketed group, with the inner DrawLine between curved parentheses. Each
 * parenthesis is drawn as two quarter-arcs joined by a straight segment. bracketsType makes the
 * group one-sided: UNOPENED has no opening parenthesis and UNCLOSED has no closing one. A missing
 * side takes no cursor slot and has zero width. The call order matches the absolute-value group:
 * sizes first, then setYpoint, then draw, and only then the cursor queries that read bounds and
 * cursorDraw.
 */
package GarteTro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class DrawBracket extends ScreenDrawable{

    DrawLine line;
    int cursorStart;
    int cursorEnd;
    int bracketsType;
    /**
     * These match the type argument; any value other than 0 or 1 draws both sides, as NORMAL does.
     */
    static int UNOPENED = 0;
    static int UNCLOSED = 1;
    static int NORMAL = 2;
    float startWidth = 0;
    float endWidth = 0;
    float midPoint;
    RectF curlTop;
    RectF curlBottom;
    Path path;

    public DrawBracket(String content, Paint paint, int type){
        super();
        curlTop = new RectF();
        curlBottom = new RectF();
        path = new Path();
        bracketsType = type;
        cursorStart = cursorPos;
        // With UNOPENED no slot is taken, so cursorStart equals the content's first slot; e.g.
        // counter 5 with NORMAL gives cursorStart 5 and content from 6, while UNOPENED starts the
        // content at 5.
        if (bracketsType != UNOPENED) {
            cursorPos += 1;
        }
        this.type = BRACKET;
        line = new DrawLine(content, paint);
        cursorEnd = cursorPos;
        // UNCLOSED takes no slot after the content.
        if (bracketsType != UNCLOSED) {
            cursorPos += 1;
        }
        textPaint = paint;
    }

    @Override
    public void draw(float startPos, Canvas canvas, float shiftY, float scaleY, float minVis, float maxVis, RectF drawArea) {
        bounds.set(startPos, minVis, startPos + width, maxVis);
        cursorDraw.set(startPos, (-midPoint*scaleY)+shiftY, startPos+width, (-(midPoint+(hMultiplier*2))*scaleY)+shiftY);
        // Same centering as the absolute-value group; a missing side has width 0, so the content
        // shifts toward that side.
        line.draw(((startPos*2)+width-endWidth+startWidth-line.getWidth())*0.5f, canvas, shiftY, scaleY, minVis, maxVis, drawArea);
        textPaint.setStyle(Paint.Style.STROKE);

        textPaint.setStrokeWidth((textSize*0.05f)*hMultiplier);
        if (bracketsType != UNOPENED) {
            // Rewinding reuses the one Path for each side.
            path.rewind();
            // Each arc box is one hMultiplier tall, inset 0.15*hMultiplier from the content's top
            // or bottom, and spans 0.3 to 1.3 glyph widths from the left edge.
            curlTop.set(startPos + (startWidth * 0.3f), (-(top - (hMultiplier * 0.15f)) * scaleY) + shiftY, startPos + (startWidth * 1.3f), (-(top - (hMultiplier * 1.15f)) * scaleY) + shiftY);
            curlBottom.set(startPos + (startWidth * 0.3f), (-(bottom + (hMultiplier * 1.15f)) * scaleY) + shiftY, startPos + (startWidth * 1.3f), (-(bottom + (hMultiplier * 0.15f)) * scaleY) + shiftY);

            // Sweeps from the bottom to the left of the lower box, then draws a line up to the
            // upper box and sweeps from its left to its top. This forms "(".
            path.arcTo(curlBottom, 90, 90);
            path.arcTo(curlTop, 180, 90);

            canvas.drawPath(path, textPaint);

        }

        if (bracketsType != UNCLOSED) {
            path.rewind();

            curlTop.set(startPos + width - (endWidth * 1.3f), (-(top - (hMultiplier * 0.15f)) * scaleY) + shiftY, startPos + width - (endWidth * 0.3f), (-(top - (hMultiplier * 1.15f)) * scaleY) + shiftY);
            curlBottom.set(startPos + width - (endWidth * 1.3f), (-(bottom + (hMultiplier * 1.15f)) * scaleY) + shiftY, startPos + width - (endWidth * 0.3f), (-(bottom + (hMultiplier * 0.15f)) * scaleY) + shiftY);

            // Mirror of the opening side: the top-right quarter of the upper box, a line down,
            // then the right-bottom quarter of the lower box.
            path.arcTo(curlTop, 270, 90);
            path.arcTo(curlBottom, 0, 90);

            canvas.drawPath(path, textPaint);

        }

        // The Paint is shared with the inner line's text, so FILL is restored.
        textPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    public int getCursorPos(float xPos, float yPos) {

        int i = line.getCursorPos(xPos, yPos);
        if (i != -1){
            return i;
        } else if (bounds.contains(xPos, yPos)) {
            // With startWidth 0 (UNOPENED) the first band can't match inside bounds; with endWidth
            // 0 (UNCLOSED) the last one can't.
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

        // An unclosed bracket has no slot after it, so no caret is drawn there.
        if (cursorEnd+1 == cursorPos && bracketsType != UNCLOSED) {

            paint.setStrokeWidth(cursorWidth*hMultiplier);
            canvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, paint);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }
    line.drawCursor(cursorPos, paint, canvas);

    }

    @Override
    public void setYpoint(float pointToSet, float verticalTickWidth, float horiztonalTickWidth){
        midPoint = pointToSet;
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
        textPaint.setTextSize(textSize*hMultiplier);
        // A missing side keeps its initial width of 0.
        if (bracketsType != UNOPENED) {
            startWidth = textPaint.measureText(")");
        }
        if (bracketsType != UNCLOSED) {
            endWidth = textPaint.measureText(")");
        }
        width = line.setWidth(multiplier, PI) + startWidth + endWidth;
        return width;
    }
}
