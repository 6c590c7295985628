/*
 * Draws two text labels and then a list of items side by side between two curled brackets, each
 * item being its own DrawLine. The constructor cuts the input at top-level separators, builds one
 * child line per item and reserves cursor slots before, between and after them. setWidth measures
 * everything and fills screenWidths, the x offsets that getCursorPos splits its zones at.
 * setHeights and setYpoint then centre each item vertically in one common row, and draw places
 * everything and sets the bounds that hit testing reads.
 */
package GarteTro;

import ZendaTix.Validity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class DrawListFunction extends ScreenDrawable{
    String upperString;
    String funcText;
    DrawLine[] lines; //This is for the whole line
    int[] cursorPositions;
    RectF curlTop = new RectF();
    RectF curlBottom = new RectF();
    float midPoint;
    int cursorStart;
    int cursorEnd;
    int cursorEndPosition;
    float funcWidth = 0;
    float upperWidth;
    float startWidth;
    float endWidth;
    float midWidth;
    float[] widths;
    int columns;
    float rowHeight;
    float[] heights;
    float[] screenWidths;
    Path path= new Path();

    public DrawListFunction(String mat, char functType, Paint textpaint){ //for functions
        textPaint = textpaint;
        type = LISTFUNCTION;
        funcText = String.valueOf(functType);
        upperString = "\ue8e7: ";
        columns = 1;
        int i=0;
        int cbrackets = 0;
        // This first pass only counts columns. A separator counts only when the extra-bracket
        // depth from Validity is zero, so nested ones stay inside their item. Two top-level
        // separators give three columns, and an empty string gives one column holding an empty
        // line.
        for(i=0; i<mat.length(); i++){
            if(Validity.isExtraOpen(mat.charAt(i))){
                cbrackets+=1;
            }
            if(Validity.isExtraClose(mat.charAt(i))){
                cbrackets-=1;
            }
            if(mat.charAt(i)=='\u231f' && cbrackets==0){
                columns+=1;
            }
        }

        lines = new DrawLine[columns];
        cursorPositions = new int[columns];
        heights = new float[columns];
        widths = new float[columns];
        screenWidths = new float[columns];

        cursorStart = cursorPos;
        cursorPos += 1;
        int j=0;
        int oldj = 0;
        cbrackets = 0;
        // Each item's first slot is stored in cursorPositions before its line is built. The slot
        // taken after the item belongs to the next separator, so cursorPositions[i+1]-1 later
        // means the slot just after item i.
        for(i=0; i<mat.length(); i++){
            if(Validity.isExtraOpen(mat.charAt(i))){
                cbrackets+=1;
            }
            if(Validity.isExtraClose(mat.charAt(i))){
                cbrackets-=1;
            }
            if(mat.charAt(i)=='\u231f' && cbrackets==0){
                cursorPositions[j] = cursorPos;
                lines[j] = new DrawLine(mat.substring(oldj,i), textpaint);
                cursorPos +=1;
                oldj = i+1;
                j++;
            }
        }
        // The text after the last top-level separator is the final item. cursorEndPosition is the
        // slot after it, and cursorEnd is one slot further, past the closing bracket.
        cursorPositions[j] = cursorPos;
        lines[j] = new DrawLine(mat.substring(oldj), textpaint);
        cursorEndPosition = cursorPos;
        cursorPos += 1;
        cursorEnd = cursorPos;
    }

    @Override
    public void draw(float startPoint, Canvas canvas, float midY, float scale, float topRow, float bottomRow, RectF limitRect) {
        bounds.set(startPoint, topRow, startPoint + width, bottomRow);
        cursorDraw.set(startPoint, midY-midPoint*scale, startPoint + width, midY-(midPoint+hMultiplier*2)*scale);
        float drawingStart = startWidth + funcWidth + upperWidth;
        //the following is for the text
        textPaint.setTextSize(textSize*hMultiplier);
        canvas.drawText(funcText, startPoint, midY + (-midPoint-hMultiplier*0.32f)*scale, textPaint);
        for(int i = 0; i < columns; i++){
            lines[i].draw(startPoint+drawingStart,canvas,midY, scale, topRow, bottomRow, limitRect);
            drawingStart += widths[i] + midWidth;
        }

        // The same Paint object was handed to every child line, so its text size is set again
        // before the second label is drawn.
        textPaint.setTextSize(textSize*hMultiplier);
        canvas.drawText(upperString, startPoint+startWidth+funcWidth, midY + (-midPoint-hMultiplier*0.32f)*scale, textPaint);
        // The brackets are stroked with the shared text paint, which is switched back to FILL at
        // the end so the children and later text are not drawn as outlines.
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(textSize*0.05f*hMultiplier);
        path.rewind();
        curlTop.set(startPoint+funcWidth+startWidth*0.3f, midY - (top-hMultiplier*0.15f)*scale, startPoint+funcWidth+startWidth*1.3f, midY - (top-hMultiplier*1.15f)*scale);
        curlBottom.set(startPoint+funcWidth+startWidth*0.3f, midY - (bottom+hMultiplier*1.15f)*scale, startPoint+funcWidth+startWidth*1.3f, midY - (bottom+hMultiplier*0.15f)*scale);
        // Path.arcTo joins each arc to the previous point with a straight segment. The left
        // bracket therefore runs round the lower oval's left side, straight up, and over the upper
        // oval to its top, and the right bracket mirrors this from 270 to 90 degrees.
        path.arcTo(curlBottom, 90.f, 90f);
        path.arcTo(curlTop, 180.f, 90f);
        canvas.drawPath(path, textPaint);
        path.rewind();
        curlTop.set(startPoint+width-endWidth*1.3f, midY - ((top-hMultiplier*0.15f)*scale), startPoint+width-endWidth*0.3f, midY - (top-hMultiplier*1.15f)*scale);
        curlBottom.set(startPoint+width-endWidth*1.3f, midY - (bottom+hMultiplier*1.15f)*scale, startPoint+width-endWidth*0.3f, midY - (bottom+hMultiplier*0.15f)*scale);
        path.arcTo(curlTop, 270, 90f);
        path.arcTo(curlBottom, 0f, 90f);
        canvas.drawPath(path, textPaint);
        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getCursorPos(float x, float y) {
        int finalPos;
        for(int i = 0; i < columns; i++) {
            finalPos = lines[i].getCursorPos(x,y);
            if(finalPos!=-1){
                return  finalPos;
            }
        }
        if(bounds.contains(x,y)){
            // Worked zones with startWidth 5, funcWidth 10, upperWidth 15, item widths 20 and 30,
            // midWidth 8 and endWidth 5, giving width 93 and screenWidths 54 and 92. Below left+15
            // gives cursorStart, 15 to 40 gives cursorPositions[0], 40 to 54 gives
            // cursorPositions[1]-1, 54 to 73 gives cursorPositions[1], 73 to 90.5 gives
            // cursorEndPosition, and 90.5 on gives cursorEnd.
            if(x<bounds.left+(startWidth+funcWidth+upperWidth)*0.5f){ //the first bracket and type
                return cursorStart;
            }else if(x>=bounds.left+(startWidth+funcWidth+upperWidth)*0.5f && x < bounds.left+screenWidths[0]-(widths[0]+midWidth)*0.5f){ //middle of first bracket, 0.5 before separator.
                return cursorPositions[0];
            }else if(x>=bounds.left+screenWidths[0]-(widths[0]+midWidth)*0.5f && x < bounds.left+screenWidths[0]){//0.5 after separator, 0.5 before 2nd separator
                // A single item has no following separator slot, so this half-gap maps to the slot
                // after the item.
                if(columns == 1){
                    return cursorEndPosition;
                }else{
                    return cursorPositions[1] - 1;
                }
            }
            // Middle items split the same way: the left part of their span goes to their first
            // slot, and the last half-gap goes to the slot the next separator reserved.
            for(int i = 1; i < columns-1; i++){
                if(x>=bounds.left+screenWidths[i-1] && x < bounds.left+screenWidths[i] - (widths[i]+midWidth)*0.5f){
                    return cursorPositions[i];
                }else if(x>=bounds.left+screenWidths[i]-(widths[i]+midWidth)*0.5f && x < bounds.left+screenWidths[i]){//0.5 after separator, 0.5 before next separator
                    return cursorPositions[i+1] - 1;
                }
            }
            if(columns > 1){
                if(x>=bounds.left+screenWidths[columns-2] &&  x < bounds.left+screenWidths[columns-1] - (widths[columns-1]+midWidth)*0.5f){
                    return cursorPositions[columns-1];
                }
                if(x>=bounds.left+screenWidths[columns-1]-(widths[columns-1]+midWidth)*0.5f && x < (bounds.right-startWidth*0.5f)){//0.5 after last separator, 0.5 before closing bracket
                    return cursorEndPosition;
                }
            }
            if(x >= (bounds.right-startWidth*0.5f)){
                return cursorEnd;
            }
        }
        return -1;
    }

    @Override
    public void drawCursor(int cursorPos, Paint cursor, Canvas canvas) {
        // Only the end slot is drawn here, at the right edge of cursorDraw; every other slot is
        // left to the child lines.
        if(cursorEnd == cursorPos){
            //draw the cursor
            cursor.setStrokeWidth(cursorWidth*hMultiplier);
            canvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, cursor);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }
        for(int i = 0; i < columns; i++) {
            lines[i].drawCursor(cursorPos, cursor, canvas);
        }
    }

    @Override
    public void setYpoint(float centreline, float screenWidth, float screenHeight) {
        midPoint = centreline;
        // With rowHeight 3.2, hMultiplier 1 and centreline 0, this gives drawPosY -0.6, top 2.6
        // and bottom -0.8. An item of height 2.2 is then raised by half the 1.0 difference, to
        // -0.1, so it sits centred in the row.
        drawPosY = centreline-rowHeight*0.5f + hMultiplier;
        top = drawPosY + rowHeight;
        bottom = drawPosY - hMultiplier*0.2f;
        for(int i = 0; i < columns; i++) {
            lines[i].setYpoint(drawPosY+(rowHeight - heights[i])*0.5f,0,0);
        }
    }

    @Override
    public float[] setHeights() {
        rowHeight = 0;
        for(int i = 0; i < columns; i++) {
            // Each item gets 0.2 hMultiplier of padding, and the row is as tall as the tallest
            // item. Line heights 2 and 3 with hMultiplier 1 give rowHeight 3.2, height 3.4,
            // topHeight 1.6 and bottomHeight 1.8.
            heights[i] = lines[i].setHeights()[0] + hMultiplier*0.2f;
            rowHeight = Math.max(rowHeight, heights[i]);
        }
        height = rowHeight + hMultiplier*0.2f;
        topHeight = rowHeight * 0.5f;
        bottomHeight = rowHeight * 0.5f + hMultiplier*0.2f;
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
        funcWidth = textPaint.measureText(funcText);
        upperWidth = textPaint.measureText(upperString);
        startWidth = textPaint.measureText(")");
        endWidth = textPaint.measureText(")");
        midWidth = textPaint.measureText("5");
        width = startWidth + funcWidth + upperWidth;

        for(int i = 0; i < columns-1; i++) {
            widths[i] = lines[i].setWidth(hMultiplier,integralMode);
            width += (widths[i] + midWidth);
        }
        widths[columns -1] = lines[columns-1].setWidth(hMultiplier,integralMode);
        width += (widths[columns-1] + endWidth);
        // screenWidths[i] is the distance from the left edge to the middle of the gap after item
        // i, building on the widths summed above.
        screenWidths[0] = startWidth + funcWidth + upperWidth + widths[0] + midWidth*0.5f;
        for(int i = 1; i < columns; i++) {
            screenWidths[i] = screenWidths[i-1] + widths[i] + midWidth;
        }
        return width;
    }
}
