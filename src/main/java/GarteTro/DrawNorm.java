/*
 * Paints an inner DrawLine between two pairs of thin vertical bars and maps touches to cursor
 * positions around it. setWidth and setHeights size it, and setYpoint places it vertically. draw
 * then stores bounds and cursorDraw, which getCursorPos and drawCursor read, so touch and cursor
 * results follow the last draw.
 */
package GarteTro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class DrawNorm extends ScreenDrawable {
	DrawLine line;
	/**
	 * Both widths are measured from the same string, so they are equal.
	 */
	float endWidth,startWidth;
	float midPoint;
	
	int cursorStart;
	int cursorEnd;
	
	public DrawNorm(String text, Paint paint)
	{
		endWidth = 0f;
		startWidth = 0f;
		
		// cursorStart is taken before the inner line is built and cursorEnd after it, so this
		// object's own positions sit on either side of any positions the line takes from
		// cursorPos.
		cursorStart = cursorPos; cursorPos++;
		
		type = 8;
		
		line = new DrawLine(text,paint);
		
		cursorEnd = cursorPos; cursorPos++;
		
		this.textPaint = paint;
	}
	
	@Override
	public void draw(float startX,Canvas canvas,float drawCenter,float stretchVertical,float topEdge,float bottomEdge,RectF clipRect) {
		bounds.set(startX,topEdge,width+startX,bottomEdge);//set the drawing bounds for the touch event
		cursorDraw.set(startX,-midPoint*stretchVertical+drawCenter,startX+width,-(midPoint+hMultiplier*2)*stretchVertical+drawCenter);//set the cursor bounds for the cursor drawing
		
		//centre the text between the brackets
		line.draw((startX*2+width-endWidth+startWidth-line.getWidth())*0.5f, canvas, drawCenter, stretchVertical, topEdge, bottomEdge, clipRect);
		
		textPaint.setStyle(Paint.Style.STROKE);
        
		// Each pair of bars sits at 1/3 and 2/3 of its side's width and runs 0.1*hMultiplier past
		// top and bottom.
		textPaint.setStrokeWidth(textSize*0.05f*hMultiplier);
		//starting bracket
        canvas.drawLine(startX+startWidth*0.33f, (-(top-hMultiplier*0.1f))*stretchVertical+drawCenter, startX+startWidth*0.33f, (-(bottom+hMultiplier*0.1f))*stretchVertical+drawCenter, textPaint);
        canvas.drawLine(startX+startWidth*0.66f, (-(top-hMultiplier*0.1f))*stretchVertical+drawCenter, startX+startWidth*0.66f, (-(bottom+hMultiplier*0.1f))*stretchVertical+drawCenter, textPaint);
        //ending bracket
        canvas.drawLine(startX+width-endWidth*0.33f, (-(top-hMultiplier*0.1f))*stretchVertical+drawCenter, startX+width-endWidth*0.33f, (-(bottom+hMultiplier*0.1f))*stretchVertical+drawCenter, textPaint);
        canvas.drawLine(startX+width-endWidth*0.66f, (-(top-hMultiplier*0.1f))*stretchVertical+drawCenter, startX+width-endWidth*0.66f, (-(bottom+hMultiplier*0.1f))*stretchVertical+drawCenter, textPaint);
        
        textPaint.setStyle(Paint.Style.FILL);
	}
	
	@Override
	public int getCursorPos(float touchX,float touchY)
	{
		// If the line claims nothing, a touch inside bounds maps by x: the left half of the start
		// bars gives cursorStart, then up to centerX gives cursorStart+1, then up to the right
		// half of the end bars gives cursorEnd, and after that cursorEnd+1. A touch exactly on
		// centerX matches no branch and gets -1.
		int temp = -1;
		//try the inner line first
		if(	(temp = line.getCursorPos(touchX, touchY))!=-1)
		{
			return temp;
		}
		
		//assume none found
		if(bounds.contains(touchX, touchY))
		{
			//check first and second half of start of function
			if(touchX<bounds.left+ 0.5f*startWidth)
				return cursorStart;
			else if(touchX>=bounds.left+ 0.5f*startWidth && touchX<bounds.centerX())
				return cursorStart+1;
			//check first and second half of end of function
			else if( touchX<bounds.right-0.5f*endWidth && touchX>bounds.centerX()	)
				return cursorEnd;
			else if( touchX>=bounds.right-0.5f*endWidth	)
				return cursorEnd+1;
		}
		
		return -1;
	}
	
	@Override
	public void drawCursor(int cursor,Paint paint,Canvas canvas){
		
		// Only the position after the construct is drawn here, as a vertical line at the right of
		// cursorDraw; all other positions are left to the inner line.
		if(cursorEnd+1==cursor)
		{
			paint.setStrokeWidth(cursorWidth*hMultiplier);
			canvas.drawLine(cursorDraw.right,cursorDraw.top,cursorDraw.right,cursorDraw.bottom,paint);
			cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
		}
		
		line.drawCursor(cursor, paint, canvas);
	}
	
	@Override
	public void setYpoint(float drawCenter,float startX,float topOrBottom)
	{
		midPoint = drawCenter;
		drawPosY = drawCenter-line.getBottomHeight()+hMultiplier*1;
		bottom = drawPosY;
		top = drawPosY + line.getHeight();
        line.setYpoint(drawPosY,0,0);
	}
	
	@Override
	public float [] setHeights() {
		float [] heights = line.setHeights(); 
        height = heights[0];
        topHeight = heights[1];
        bottomHeight = heights[2];
        
        return new float []{height,topHeight,bottomHeight};
    }
	
	@Override
	public float getHeight(){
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
	public float getWidth()
	{
		return width;
	}
	
	@Override
	public float setWidth(float multX,boolean force)
	{
		hMultiplier = multX;
		textPaint.setTextSize(textSize*hMultiplier);
        // The text size must be set first so the measured widths follow hMultiplier.
        startWidth = textPaint.measureText("))");
        endWidth = textPaint.measureText("))");
        width = startWidth+endWidth+line.setWidth(hMultiplier, force);
        return width;
	}

}
