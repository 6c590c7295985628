/*
 * Lays several DrawLines out left to right, each preceded by a label that the constructor picks
 * from funcChar, and maps touches on the labels to cursor positions. setWidth measures lines and
 * labels, and setHeights merges their heights with the labels' descent. setYpoint places each
 * line, and draw walks the same widths and stores the bounds that getCursorPos reads.
 */
package GarteTro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class DrawParametric extends ScreenDrawable {

	DrawLine [] lines;
	int elements;
	float drawWidth;
	float [] widths,textWidths;
	int [] cursorPositions;
	int cursorStart;
	int cursorEnd;
	
	float midPoint;
	
	RectF curlTop = new RectF();
	RectF curlBottom = new RectF();
	
	Path path = new Path();
	
	String [] texts;
	
	Rect textRect = new Rect();
    
    String funcText;
	
	public DrawParametric(String [] funcs,char funcChar,Paint p)
	{	
		type = 10;
		
		elements = funcs.length;
		lines = new DrawLine[elements];
		cursorPositions = new int[elements];
		texts = new String[elements];
		widths = new float[elements];
		textWidths = new float[elements];
		
		// cursorPositions[i] is the counter value just before line i is built, so
		// cursorPositions[0] is cursorStart+1 and cursorEnd comes after any positions the last
		// line took.
		cursorStart = cursorPos;
		for(int i=0;i<elements;i++)
		{
			cursorPos++;cursorPositions[i] = cursorPos;
			lines[i] = new DrawLine(funcs[i],p);
		}
		cursorEnd = cursorPos;cursorPos++;
		
		this.textPaint = p;
        funcText = String.valueOf(funcChar);
		// funcs must have at least as many entries as labels the matching case writes, four or
		// five, or the writes below run past the arrays.
		switch(funcChar)
		{
			case '\ue961':
				texts[0] = String.valueOf('\ue8e7')     + "=";
                texts[1] = "  \ue900=";
                texts[2] = "  ";
                texts[3] = String.valueOf('\u2264')  +"t\u2264";
				break;
			case '\ue962':
				texts[0] = String.valueOf('\ue8e7')     + "=";
                texts[1] = "  \ue900=";
                texts[2] = "  \ue8fa=";
                texts[3] = "  ";
                texts[4] = String.valueOf('\u2264')  +"t\u2264";
				break;
		}
	}
	
	@Override
	public void draw(float startX,Canvas canvas,float drawCenter,float stretchVertical,float topEdge,float bottomEdge,RectF clipRect) 
	{
		bounds.set(startX,topEdge,width+startX,bottomEdge);//set the drawing bounds for the touch event
		cursorDraw.set(startX,-midPoint*stretchVertical+drawCenter,startX+width,-(midPoint+hMultiplier*2)*stretchVertical+drawCenter);//set the cursor bounds for the cursor drawing
		
		// drawWidth is the running x: label i goes at drawWidth, line i goes after textWidths[i],
		// and x then moves on by widths[i]. getCursorPos reuses this same field as scratch.
		drawWidth = startX;
		textPaint.setTextSize(textSize*hMultiplier);
		for(int i=0;i<elements;i++)
		{	
			textPaint.setTextSize(textSize*hMultiplier);
			canvas.drawText(texts[i], drawWidth, -(midPoint+hMultiplier*0.32f )*stretchVertical+drawCenter, textPaint);
			
			drawWidth+=textWidths[i];
			lines[i].draw(drawWidth,canvas,drawCenter,stretchVertical,topEdge,bottomEdge,clipRect);
			drawWidth+=widths[i];
		}
	}
	
	@Override
	public int getCursorPos(float touchX,float touchY)
	{
		int temp  = -1;
		
		//try lines first
		for(int i=0;i<elements;i++)
			if(	(temp = lines[i].getCursorPos(touchX, touchY))!=-1)
				return temp;
		//assume none found
		if(bounds.contains(touchX, touchY))
		{
			if(touchX<= bounds.left+textWidths[0])
				return cursorStart+1;

			// Each later label is split in half. For example, with left 0, textWidths[0] 30,
			// widths[0] 100 and textWidths[1] 40, x from 130 to 150 gives cursorPositions[1]-1 and
			// x from 150 to 170 gives cursorPositions[1].
			drawWidth = bounds.left+textWidths[0]+widths[0];
			for(int i=1;i<elements;i++)
			{
				//first half of the text, we go one less as we allow for clicking after the previous line
				if(touchX >= drawWidth && touchX<(	drawWidth+textWidths[i]*0.5f	))
					return  	cursorPositions[i]-1;
				//last half of the text
				if(touchX >= drawWidth+textWidths[i]*0.5f && touchX<=drawWidth+textWidths[i])
					return  	cursorPositions[i];

				drawWidth+=textWidths[i]+widths[i];
			}
		}
		// Touches over a line that it did not claim, or past the last line, end here.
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
		
		for(int i=0;i<elements;i++)
			lines[i].drawCursor(cursor, paint, canvas);
	}
	
	@Override
	public void setYpoint(float drawCenter,float startX,float topOrBottom)
	{
		midPoint = drawCenter;
		drawPosY = Float.POSITIVE_INFINITY;
		
		for(int i=0;i<elements;i++)
		{
			// This local shadows the field, which is reached through this. Each line's y comes
			// from its own bottom height, and the field keeps the lowest so that bottom covers
			// every line.
			float drawPosY = drawCenter - lines[i].getBottomHeight() + hMultiplier;
			lines[i].setYpoint(drawPosY,0,0);
			this.drawPosY = Math.min(drawPosY,this.drawPosY);
		}
		
		bottom = this.drawPosY;
		top = 0;
		// top starts at 0 and becomes the highest value of drawCenter plus a line's top height
		// plus hMultiplier.
		for(int i=0;i<elements;i++)
            top = Math.max(top, drawCenter+lines[i].getTopHeight()+hMultiplier);
	}
	
	@Override
	public float [] setHeights() {
		float [][] heights = new float[elements][];
		
		for(int i=0;i<elements;i++)
			heights[i] = lines[i].setHeights();
		
		topHeight = 0;
        
        textPaint.setTextSize(textSize*hMultiplier);
        textPaint.getTextBounds(funcText, 0, 1, textRect);
        // The descent is rect.bottom divided by textSize and by 0.75, plus hMultiplier. The paint
        // is at textSize*hMultiplier, so textSize 40, hMultiplier 1 and rect.bottom 9 give 1.3.
        // hMultiplier comes from setWidth, which must run first.
        bottomHeight = hMultiplier+(textRect.bottom/textSize)/0.75f;
		
		for(int i=0;i<texts.length;i++)
        {
			textPaint.getTextBounds(texts[i], 0, texts[i].length(), textRect);
            bottomHeight = Math.max(bottomHeight, hMultiplier+(textRect.bottom/textSize)/0.75f);
        }
		
        // The lines can only raise these: topHeight becomes their maximum, and bottomHeight
        // becomes the larger of the label descent and their bottoms.
        for(int i=0;i<elements;i++)
        {
        	topHeight = Math.max(topHeight, heights[i][1]);
        	bottomHeight = Math.max(bottomHeight, heights[i][2]);
        }
		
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
		textPaint.setTextSize(textSize*hMultiplier);
                width = 0.0f;
		for(int i=0;i<elements;i++)
		{
			widths[i] = lines[i].setWidth(multX, force);
			textWidths[i] = textPaint.measureText(texts[i]);
			width+=widths[i]+textWidths[i];
		}
		return width;
	}

}
