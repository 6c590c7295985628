/*
 * Draws an inner DrawLine as a raised exponent, optionally shrunk, with a small right margin that
 * takes the cursor position after the power.
 */
package GarteTro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class DrawPower extends ScreenDrawable {
	
	DrawLine line;
	float offSet;
	float extraWidth;
	
	int cursorStart;
	int cursorEnd;
	public DrawPower(String text, Paint paint)
	{
		cursorStart = cursorPos; cursorPos++;
		
		type = POWER;
		
		line = new DrawLine(text,paint);
		
		cursorEnd = cursorPos; cursorPos++;
		
		this.textPaint = paint;
	}
	
	@Override
	public void draw(float startX,Canvas canvas,float drawCenter,float stretchVertical,float topEdge,float bottomEdge,RectF clipRect) {
		bounds.set(startX,topEdge,startX+width,bottomEdge);
		// cursorDraw is a strip 2*hMultiplier tall rising from bottom.
		cursorDraw.set(startX,-(bottom+hMultiplier*2)*stretchVertical+drawCenter,startX+width,-bottom*stretchVertical+drawCenter);
		
		line.draw(startX, canvas,  drawCenter,stretchVertical,topEdge,bottomEdge,clipRect);
	}
	
	
	@Override
	public int getCursorPos(float touchX,float touchY)
	{
		int temp = -1;
		
		//try the inner line first
		if(	(temp = line.getCursorPos(touchX, touchY))!=-1)
		{
			return temp;
		}
		
		//assume none found
		if(bounds.contains(touchX, touchY) && touchX>bounds.right-extraWidth)
		{
			// Only the extraWidth strip at the right edge maps to cursorEnd+1, after the power. Other
			// touches outside the line give -1.
			return cursorEnd+1;
		}
		
		return -1;
	}
	
	@Override
	public void drawCursor(int cursor,Paint paint,Canvas canvas){
		
		if(cursorEnd+1==cursor)
		{
			paint.setStrokeWidth(cursorWidth*hMultiplier);
			canvas.drawLine(cursorDraw.right,cursorDraw.top,cursorDraw.right,cursorDraw.bottom,paint);
			cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
		}
		
		line.drawCursor(cursor, paint, canvas);
	}
	
	@Override
	public void setYpoint(float yPos,float startX,float topOrBottom)
	{
		drawPosY = yPos;
		
		// topOrBottom is the base y passed in, and top is that plus the full height.
		top = height+topOrBottom;
		bottom = topOrBottom;
				
        line.setYpoint(drawPosY,0,0);
	}
	
	@Override
	public float [] setHeights() {
		// offSet is bottomHeight as it stands before this call, which is hMultiplier after any
		// earlier call, so it must be read before bottomHeight is replaced.
		offSet = bottomHeight;
                float [] heights = line.setHeights();
		// For example, offSet 1, line height 2.5 and hMultiplier 1 give topHeight 3.5 and height
		// 4.5.
		topHeight = offSet+heights[0];
        bottomHeight = hMultiplier;
        height = topHeight+bottomHeight;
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
		// SHRINK always lays the line out at 0.8 scale with force set; SHRINK_ONCE does so only
		// when force is false.
		if(shrinkType==SHRINK || (shrinkType==SHRINK_ONCE && !force))
            width = line.setWidth(0.8f*hMultiplier,true);
		else
			width = line.setWidth(hMultiplier,force);
		textPaint.setTextSize(textSize*hMultiplier);
        // extraWidth, a quarter of the width of "!", is the right margin that getCursorPos maps to
        // cursorEnd+1.
        extraWidth = 0.25f*textPaint.measureText("!");
        width += extraWidth;
        return width;
	}

}
