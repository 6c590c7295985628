/*
 * Lays out and draws its content, held in an inner DrawLine, with a horizontal bar over it and a
 * narrow margin on each side. Each margin is a quarter of the width of "!". Like the other groups,
 * it takes one cursor slot before the content and one after it, and passes other positions to the
 * inner line. setWidth must run first, because setHeights uses the hMultiplier it stores.
 * setYpoint and draw follow, and draw must come before the cursor queries that read bounds and
 * cursorDraw.
 */
package GarteTro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class DrawConjugate extends ScreenDrawable {

    DrawLine line;
    int cursorStart;
    int cursorEnd;
    float startWidth;
    float endWidth;
    float midPoint;
    Path path;

    public DrawConjugate(String content, Paint paint){
        super();
        path = new Path();
        cursorStart = cursorPos;
        cursorPos += 1;
        type = 4;
        line = new DrawLine(content, paint);
        cursorEnd = cursorPos;
        cursorPos += 1;
        textPaint = paint;
    }

    @Override
    public void draw(float startPos, Canvas canvas, float shiftY, float scaleY, float minVis, float maxVis, RectF drawArea) {
        bounds.set(startPos, minVis, startPos + width, maxVis);
        cursorDraw.set(startPos, (-midPoint*scaleY)+shiftY, startPos+width, (-(midPoint+(hMultiplier*2))*scaleY)+shiftY);
        line.draw(((startPos*2)+width-endWidth+startWidth-line.getWidth())*0.5f, canvas, shiftY, scaleY, minVis, maxVis, drawArea);

        textPaint.setStrokeWidth((textSize*0.05f)*hMultiplier);
        textPaint.setStyle(Paint.Style.STROKE);
        path.rewind();
        // top - 0.32*hMultiplier is the content's top, so the bar sits right on it and runs one
        // margin in from each edge.
        path.moveTo(startPos+startWidth,(-(top-(hMultiplier*0.32f))*scaleY)+shiftY);
        path.lineTo(startPos+width-startWidth,(-(top-(hMultiplier*0.32f))*scaleY)+shiftY);
        canvas.drawPath(path, textPaint);
        // The Paint is shared with the inner line's text, so FILL is restored.
        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getCursorPos(float xPos, float yPos) {
        int i = line.getCursorPos(xPos, yPos);
        if (i != -1){
            return i;
        } else if (bounds.contains(xPos, yPos)) {
            if (xPos < bounds.left+(startWidth*0.5f)) {
                return cursorStart;
            } else if (xPos >= bounds.left+(startWidth*0.5f) && xPos < ((bounds.left+startWidth)+(bounds.right-endWidth))*0.5f) {
                return cursorStart+1;
            } else if (xPos >= ((bounds.left+startWidth)+(bounds.right-endWidth))*0.5f && xPos < bounds.right-endWidth) {
                return cursorEnd;
            } else if (xPos >= bounds.right-endWidth) {
                return cursorEnd + 1;
            }
        }
        return -1;
    }

    @Override
    public void drawCursor(int cursorPos, Paint paint, Canvas canvas) {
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
        drawPosY = pointToSet-line.getBottomHeight()+(1*hMultiplier);
        bottom = drawPosY;
        // The extra 0.32*hMultiplier leaves room for the bar; setHeights adds the same amount so
        // that parents reserve it.
        top = drawPosY + line.getHeight() + (hMultiplier*0.32f);
        line.setYpoint(drawPosY, 0, 0);
    }

    @Override
    public float[] setHeights(){
        float[] lineHeights = line.setHeights();
        // Uses hMultiplier, which is stored by setWidth, so setWidth must be called first.
        height = lineHeights[0] + (hMultiplier*0.32f);
        topHeight = lineHeights[1] + (hMultiplier*0.32f);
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
    public float setWidth(float hMultiplier, boolean PI){
        this.hMultiplier = hMultiplier;
        textPaint.setTextSize(textSize*this.hMultiplier);
        // E.g. "!" measuring 8 px gives margins of 2, and width adds each margin twice, so 8 px in
        // all.
        startWidth = textPaint.measureText("!")*0.25f;
        endWidth = textPaint.measureText("!")*0.25f;
        // The parameter shadows the field but holds the same value, and it is passed on to the
        // inner line.
        width = line.setWidth(hMultiplier, PI) + startWidth + startWidth + endWidth + endWidth;
        return width;
    }
}
