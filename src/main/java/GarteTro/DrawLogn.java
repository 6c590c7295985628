/*
 * Draws a function label, then a smaller lowered child line built from nVal, then a bracketed
 * argument, and routes cursor hits and cursor drawing to those parts. Cursor slots follow
 * construction order: cursorStart comes before the lowered line, cursorMiddle after it, and
 * cursorEnd after the bracket. setWidth, setHeights, setYpoint and draw each store values that the
 * next step reads.
 */
package GarteTro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class DrawLogn extends ScreenDrawable{
    DrawLine nLine;
    DrawBracket logLine;
    Paint textPaint;
    String func;
    float startWidth;
    float nWidth;

    int cursorStart;
    int cursorMiddle;
    int cursorEnd;

    public DrawLogn(String funcName, String nVal, String logArg, Paint textPaint){
        func = funcName;
        cursorStart = cursorPos;
        cursorPos += 1;
        type = LOGN;
        nLine = new DrawLine(nVal, textPaint);
        cursorMiddle = cursorPos;
        logLine = new DrawBracket(logArg, textPaint, DrawBracket.NORMAL);
        cursorEnd = cursorPos;
        this.textPaint = textPaint;
    }

    @Override
    public void draw(float startPoint, Canvas canvas, float midY, float scale, float topRow, float bottomRow, RectF limitRect) {
        bounds.set(startPoint, topRow, startPoint + width, bottomRow);
        cursorDraw.set(startPoint, midY-drawPosY*scale, startPoint + width, midY-(drawPosY+hMultiplier*2)*scale);
        nLine.draw(startPoint+startWidth, canvas, midY, scale, topRow, bottomRow, limitRect);
        logLine.draw(startPoint+startWidth+nWidth, canvas, midY, scale, topRow, bottomRow, limitRect);
        //the following is for the text
        textPaint.setTextSize(textSize*hMultiplier);
        canvas.drawText(func, startPoint, midY + (-drawPosY-hMultiplier*0.32f)*scale, textPaint);
    }

    @Override
    public int getCursorPos(float x, float y) {
        int finalPos = nLine.getCursorPos(x,y);
        // Both children are queried; when both report a hit, the lowered line takes precedence
        // over the bracket.
        int upPos = logLine.getCursorPos(x,y);
        if(finalPos!=-1){
            return  finalPos;
        }
        if(upPos!=-1){
            return  upPos;
        }
        if(bounds.contains(x,y)){
            // Outside both children, the left half of the label maps to cursorStart and the right
            // half to cursorStart+1.
            if(x<bounds.left+startWidth*0.5f){
                return cursorStart;
            }else if(x>=bounds.left+startWidth*0.5f && x <= bounds.left+startWidth){
                return cursorStart+1;
            }
        }
        return -1;
    }

    @Override
    public void drawCursor(int cursorPos, Paint cursor, Canvas canvas) {
        // No slot is drawn here; a cursor appears only when one of the children owns the position.
        nLine.drawCursor(cursorPos, cursor, canvas);
        logLine.drawCursor(cursorPos, cursor, canvas);
    }

    @Override
    public void setYpoint(float near, float screenWidth, float screenHeight) {
        float nLineY;
        drawPosY = near;
        // With drawPosY 0, hMultiplier 1, child height 1.4 and bracket heights 1 above and below,
        // this gives nLineY -0.4, bottom min(0, -0.4) = -0.4 and top 2.
        nLineY = drawPosY + hMultiplier - nLine.getHeight();
        bottom = Math.min(drawPosY - logLine.getBottomHeight() + hMultiplier, nLineY);
        top = drawPosY + logLine.getTopHeight() + hMultiplier;
        nLine.setYpoint(nLineY,0,0);
        logLine.setYpoint(drawPosY,0,0);
    }

    @Override
    public float[] setHeights() {
        float[] result = nLine.setHeights();
        float[] uResult = logLine.setHeights();
        topHeight = uResult[1];
        // Above the baseline only the bracket counts; below it the bracket's lower part or the
        // whole lowered line decides, whichever is taller.
        bottomHeight = Math.max(uResult[2],result[0]);
        height = topHeight + bottomHeight;
        return new float[]{height, topHeight, bottomHeight};
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public float getBottomHeight() {
        return bottomHeight;
    }

    @Override
    public float getTopHeight() {
        return topHeight;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float setWidth(float hMultiplier, boolean integralMode) {
        this.hMultiplier = hMultiplier;
        textPaint.setTextSize(textSize*this.hMultiplier);
        startWidth = textPaint.measureText(func);
        // The lowered line is laid out at 70 percent of the label's scale, the bracket at full
        // scale.
        nWidth = nLine.setWidth(hMultiplier*(1-0.3f),integralMode);
        width = startWidth + nWidth + logLine.setWidth(hMultiplier,integralMode);
        return width;
    }
}
