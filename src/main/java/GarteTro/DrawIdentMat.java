/*
 * Draws a text label followed by a smaller child DrawLine placed below it, and maps touches and
 * cursor slots onto that layout. Cursor slots come from the cursorPos counter in construction
 * order. Callers run setWidth, then setHeights, then setYpoint, then draw, because each step reads
 * what the previous one stores: hMultiplier, the child's height, drawPosY, and the bounds and
 * cursorDraw rectangles that getCursorPos and drawCursor use.
 */
package GarteTro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class DrawIdentMat extends ScreenDrawable{
    DrawLine nLine;
    String funcType;
    Paint textPaint;
    float startWidth;
    float nWidth;
    int cursorStart;
    int cursorEnd;

    /**
     * Takes cursorStart from the cursorPos counter before building the child line and cursorEnd
     * after it; each step moves the counter on by one.
     */
    public DrawIdentMat(String mat, String funcType, Paint textPaint){
        cursorStart = cursorPos;
        cursorPos += 1;
        type = IDENT;
        nLine = new DrawLine(mat, textPaint);
        cursorEnd = cursorPos;
        cursorPos += 1;

        this.textPaint = textPaint;
        this.funcType = funcType;
    }

    @Override
    public void draw(float startPoint, Canvas canvas, float screenMidY, float scale, float screenTopY, float screenBottomY, RectF limitRect) {
        bounds.set(startPoint, screenTopY, startPoint + width, screenBottomY);
        cursorDraw.set(startPoint, screenMidY-drawPosY*scale, startPoint + width, screenMidY-(drawPosY+hMultiplier*2)*scale);
        nLine.draw(startPoint+startWidth, canvas, screenMidY, scale, screenTopY, screenBottomY, limitRect);
        //the following is for the text
        textPaint.setTextSize(textSize*hMultiplier);
        canvas.drawText(funcType, startPoint, screenMidY + (-drawPosY-hMultiplier*0.32f)*scale, textPaint);
    }

    @Override
    public int getCursorPos(float x, float y) {
        // The child line is tested first, so its own slots win over the label's zones.
        int finalPos = nLine.getCursorPos(x,y);
        if(finalPos!=-1){
            return  finalPos;
        }
        if(bounds.contains(x,y)){
            // With a label 20 wide, x from bounds.left to left+10 gives cursorStart and left+10 to
            // left+20 gives cursorStart+1. Anything further right with no child hit gives -1.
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
        if(cursorEnd+1 == cursorPos){
            //draw the cursor
            cursor.setStrokeWidth(cursorWidth*hMultiplier);
            canvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, cursor);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }
        nLine.drawCursor(cursorPos, cursor, canvas);
    }

    @Override
    public void setYpoint(float near, float screenWidth, float screenHeight) {
        float nLineY;
        drawPosY = near;
        // Places the child so its top edge sits one hMultiplier above drawPosY. For example,
        // drawPosY 0, hMultiplier 1 and child height 1.4 give nLineY -0.4, bottom -0.4 and top 2.
        nLineY = drawPosY + hMultiplier - nLine.getHeight();
        bottom = Math.min(drawPosY + hMultiplier, nLineY);
        top = drawPosY + hMultiplier*2;
        nLine.setYpoint(nLineY,0,0);
    }

    @Override
    public float[] setHeights() {
        float[] result = nLine.setHeights();
        topHeight = hMultiplier;
        bottomHeight = result[0];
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
        startWidth = textPaint.measureText(funcType);
        // The child is laid out at 70 percent of the label's scale.
        nWidth = nLine.setWidth(hMultiplier*(1-0.3f),integralMode);

        width = startWidth + nWidth;
        return width;
    }
}
