/*
 * Draws an inner DrawLine under a radical sign drawn as one stroked path, and maps touches to
 * cursor positions. setWidth sizes the hook and margins, while setHeights and setYpoint reserve
 * 0.32*hMultiplier above the line for the overbar. draw stores bounds and cursorDraw for
 * getCursorPos and drawCursor.
 */
package GarteTro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class DrawRoot extends ScreenDrawable {
    
    Path path = new Path();
    
	DrawLine line;
	float startWidth,endWidth;
	float midPoint;
	
	int cursorStart;
	int cursorEnd;
	
	public DrawRoot(String text, Paint paint)
	{		
		cursorStart = cursorPos; cursorPos++;
		
		type = ROOT;
		
		line = new DrawLine(text,paint);
		
		cursorEnd = cursorPos; cursorPos++;
		
		this.textPaint = paint;
	}
	
	@Override
	public void draw(float startX,Canvas canvas,float drawCenter,float stretchVertical,float topEdge,float bottomEdge,RectF clipRect) {
		bounds.set(startX,topEdge,width+startX,bottomEdge);//set the drawing bounds for the touch event
		cursorDraw.set(startX,-midPoint*stretchVertical+drawCenter,startX+width,-(midPoint+hMultiplier*2)*stretchVertical+drawCenter);//set the cursor bounds for the cursor drawing
		
		//centre the text under the root sign
		line.draw((startX*2+width-endWidth+startWidth-line.getWidth())*0.5f, canvas, drawCenter, stretchVertical, topEdge, bottomEdge, clipRect);
		textPaint.setStrokeWidth(textSize*0.05f*hMultiplier);
        textPaint.setStyle(Paint.Style.STROKE);
        // The path starts with a short tick at the left and drops to a low point. It then climbs
        // to the top-left corner at startX+startWidth and runs along the overbar to endWidth short
        // of the right edge.
        path.rewind();
        path.moveTo(startX+endWidth, (-(bottom+hMultiplier*1.32f))*stretchVertical+drawCenter);
        path.lineTo(startX+endWidth+startWidth*0.25f, (-(bottom+hMultiplier*1.32f))*stretchVertical+drawCenter);
        path.lineTo(startX+endWidth*0.25f+startWidth*0.5f, (-(bottom+hMultiplier*0.32f))*stretchVertical+drawCenter);
        // top-0.32*hMultiplier is the top of the line's box, because setYpoint added that amount
        // to top.
        path.lineTo(startX+startWidth, (-(top-hMultiplier*0.32f))*stretchVertical+drawCenter);
        path.lineTo(startX+width-endWidth, (-(top-hMultiplier*0.32f))*stretchVertical+drawCenter);
        canvas.drawPath(path, textPaint);
        textPaint.setStyle(Paint.Style.FILL);
	}
	
	@Override
	public int getCursorPos(float touchX,float touchY)
	{
		// With the numbers above and bounds.left 0, x from 0 to 5 gives cursorStart, 5 to 39 gives
		// cursorStart+1, 39 to 68 gives cursorEnd and 68 to 72 gives cursorEnd+1; 39 is midway
		// between 10 and 68.
		int temp = -1;
		//try the inner line first
		if(	(temp = line.getCursorPos(touchX, touchY))!=-1)
		{
			return temp;
		}
		
		//assume none found
		if(bounds.contains(touchX, touchY))
		{
			//check for first half of first length
			if(touchX<bounds.left+ 0.5f*startWidth)
				return cursorStart;
			//check for last half of first length
			else if(touchX>=bounds.left+ 0.5f*startWidth && touchX<(bounds.left+startWidth+bounds.right-endWidth)*0.5f)
				return cursorStart+1;
			//check first and last half of second length
			else if(touchX>=(bounds.left+startWidth+bounds.right-endWidth)*0.5f && touchX<bounds.right-endWidth)
				return cursorEnd;
			else if(touchX>=bounds.right-endWidth)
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
	public void setYpoint(float drawCenter,float startX,float topOrBottom)
	{
		midPoint = drawCenter;
		drawPosY = drawCenter - line.getBottomHeight() + hMultiplier*1;
		bottom = drawPosY;
		// The extra 0.32*hMultiplier matches setHeights so that layout and drawing agree.
		top = drawPosY+line.getHeight()+hMultiplier*0.32f;
        line.setYpoint(drawPosY,0,0);
	}
	
	@Override
	public float [] setHeights() {
		float [] heights = line.setHeights();
        height = heights[0]+hMultiplier*0.32f;
        topHeight = heights[1]+hMultiplier*0.32f;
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
        // startWidth, half the width of "H", holds the hook. endWidth, a quarter of the width of
        // "!", counts three times in width: once before the line, once between the line's end and
        // the overbar's end, and once as the right margin.
        startWidth = 0.5f*textPaint.measureText("H");
        endWidth = 0.25f*textPaint.measureText("!");
        width = startWidth+endWidth*3+line.setWidth(multX, force);
        return width;
	}

}
