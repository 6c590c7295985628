package GarteTro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/*
 * This class contains data relating to a calculator fraction part element on drawing screen.
 * It contains 1 DrawLine which is drawn enclosed in curly brackets. It also contains the
 * cursor points around the element.
 */

public class DrawFracPart extends ScreenDrawable {

	//the line containing the contents of the fraction part
	DrawLine line;
	//the index of the cursor in front and at the end of this element
	int cursorStart, cursorEnd;
	//the height of the displayed middle of the element
	float midPoint;
	//the widths of the end and start brackets
	float endWidth = 0f, startWidth = 0f;
	//the Path object containing the start and end brackets
	Path path = new Path();
	//the RectF rectangles used to draw the start and end brackets
	RectF curlTop = new RectF();
	RectF curlMidTop = new RectF();
	RectF curlMidBottom = new RectF();
	RectF curlBottom = new RectF();
	
	public DrawFracPart(String args, Paint curPaint){
		//get the cursor position and increment
		cursorStart = cursorPos;
		// Slots run start, then every slot of the inner line, then end. The line must be built
		// between the two increments so that its indices fall inside the brackets.
		cursorPos++;

		type = 8;
		//create a new DrawLine to contain the inner text
		line = new DrawLine(args, curPaint);
		//get the end cursor position and increment
		cursorEnd = cursorPos;
		cursorPos++;

		textPaint = curPaint;
	}
	
	@Override
	public void setYpoint(float position, float topTextXpoint, float bottomTextXpoint) {
		midPoint = position;
		// line.getBottomHeight and line.getHeight must already be set by setHeights. bottom and
		// top span the line's full height upwards from drawPosY.
		drawPosY = position - line.getBottomHeight() + (hMultiplier * 1);
		bottom = drawPosY;
		top = drawPosY + line.getHeight();
		//set the child line's y position
		line.setYpoint(drawPosY, 0, 0);
	}
	
	@Override
	public void draw(float drawPosX, Canvas canvas, float topYPos, float gScale,
			float topMax, float bottomMax, RectF leftMarker) {
		//create the rectangle that indicates when this element is selected
		bounds.set(drawPosX, topMax, drawPosX + width, bottomMax);
		//create the cursorRect to indicate where the cursor is to be drawn
		cursorDraw.set(drawPosX, topYPos - (gScale * midPoint), drawPosX + width, topYPos - (gScale * (midPoint + (2 * hMultiplier))));
		
		//draw the line contents
		line.draw(drawPosX + ((width - endWidth + startWidth - line.getWidth()) * 0.5f), canvas, topYPos, gScale, topMax, bottomMax, leftMarker);
		
		//set the painter to use to draw the brackets
		textPaint.setStyle(Paint.Style.STROKE);
		// Style and stroke width change the shared paint. The style is put back to FILL at the end
		// so that later text is filled; the width is left as set.
		textPaint.setStrokeWidth(0.05f * textSize * hMultiplier);
		
		//clear the Path object and draw the start and end brackets
		path.rewind();
		//adjust the rectangle to draw the curl of the start bracket
		curlTop.set(drawPosX + (startWidth * 0.7f), topYPos - (gScale * (top - (0.15f * hMultiplier))), drawPosX + (startWidth * 1.5f), topYPos - ((gScale * (top - (1.15f * hMultiplier)))));
		// Each curl box is hMultiplier tall. The two middle boxes meet at the midline (top +
		// bottom) / 2, which forms the point of the bracket.
		curlMidTop.set(drawPosX + (startWidth * -0.1f), topYPos - (gScale * (((top + bottom) * 0.5f) + hMultiplier)), drawPosX + (startWidth * 0.7f), topYPos - (gScale * ((top + bottom) * 0.5f)));
		curlMidBottom.set(drawPosX + (startWidth * -0.1f), topYPos - (gScale * ((top + bottom) * 0.5f)), drawPosX + (startWidth * 0.7f), topYPos - (gScale * (((top + bottom) * 0.5f) - hMultiplier)));
		curlBottom.set(drawPosX + (startWidth * 0.7f), topYPos - (gScale * (bottom + (1.15f * hMultiplier))), drawPosX + (startWidth * 1.5f), topYPos - ((gScale * (bottom + (0.15f * hMultiplier)))));
		//add this rectangle into the path
		path.arcTo(curlBottom, 90, 90);
		// arcTo joins each arc to the end of the previous one with a straight segment, so the arcs
		// must follow the bracket from one end to the other. This bracket is traced bottom to top.
		path.arcTo(curlMidBottom, 0, -90);
		path.arcTo(curlMidTop, 90, -90);
		path.arcTo(curlTop, 180, 90);

		canvas.drawPath(path, textPaint);
		
		// Rewinding again keeps the end bracket from being joined to the start bracket by a
		// straight segment and stops the start bracket from being drawn twice.
		path.rewind();
		//adjust the rectangle to draw the curl of the end bracket
		curlTop.set(drawPosX + width - (endWidth * 1.4f), topYPos- (gScale * (top - (0.15f * hMultiplier))), drawPosX + width - (endWidth * 0.6f), topYPos - ((gScale * (top - (1.15f * hMultiplier)))));
		curlMidTop.set(drawPosX + width - (endWidth * 0.6f), topYPos - (gScale * (((top + bottom) * 0.5f) + hMultiplier)), drawPosX + width - (endWidth * -0.2f), topYPos - (gScale * ((top + bottom) * 0.5f)));
		curlMidBottom.set(drawPosX + width - (endWidth * 0.6f), topYPos - (gScale * ((top + bottom) * 0.5f)), drawPosX + width - (endWidth * -0.2f), topYPos - (gScale * (((top + bottom) * 0.5f) - hMultiplier)));
		curlBottom.set(drawPosX + width - (endWidth * 1.4f), topYPos - (gScale * (bottom + (1.15f * hMultiplier))), drawPosX + width - (endWidth * 0.6f), topYPos - ((gScale * (bottom + (0.15f * hMultiplier)))));
		//add this rectangle into the path
		path.arcTo(curlTop, 270, 90);
		// The end bracket mirrors the start one and is traced top to bottom.
		path.arcTo(curlMidTop, 180, -90);
		path.arcTo(curlMidBottom, 270, -90);
		path.arcTo(curlBottom, 0, 90);

		canvas.drawPath(path, textPaint);
		
		//reset the painter style
		textPaint.setStyle(Paint.Style.FILL);
	}
	
	@Override
	public float getWidth() {
		return width;
	}
	

	@Override
	public float setWidth(float multiplier, boolean exponent) {
		hMultiplier = multiplier;
		// The text size is set first because both bracket widths are measured with the shared
		// paint.
		textPaint.setTextSize(textSize * hMultiplier);
		//set the size and width for the start and end brackets
		startWidth = 1.2f * textPaint.measureText(")");
		endWidth = 1.2f * textPaint.measureText(")");
		//the total width is the width of all the child elements plus the size of the bracket columns
		width = startWidth + line.setWidth(hMultiplier, exponent) + endWidth;
		return width;
	}
	

	public float getHeight() {
		return height;
	}


	public float[] setHeights() {
		//find the heights of the components
		float[] heightArr = line.setHeights();
		// The brackets add no height, so the line's heights are passed on unchanged.
		height = heightArr[0];
		topHeight = heightArr[1];
		bottomHeight = heightArr[2];
		return new float[] { height, topHeight, bottomHeight };
	}
	

	@Override
	public int getCursorPos(float x, float y) {
		//get the cursors position on the child element
		int tempCursor = line.getCursorPos(x, y);

		//if it is within the line return its position
		if (tempCursor != -1) {
			// Hits inside the inner line take priority over the bracket zones.
			return tempCursor;
		}

		//if within the elements bounds return the correct cursor depending on the position
		if (bounds.contains(x, y)) {
			// The outer half of each bracket gives the slot outside the element. The rest of each
			// half gives the first or last slot inside it.
			if (x < bounds.left + (startWidth * 0.5f)) {
				return cursorStart;
			}
			else if (x >= bounds.left + (startWidth * 0.5f) && x < bounds.centerX()) {
				return cursorStart + 1;
			}
			else if (x > bounds.centerX()&& x < bounds.right - (endWidth * 0.5f)){
				return cursorEnd;
			}
			else if (x >= bounds.right - (endWidth * 0.5f)) {
				return cursorEnd + 1;
			}
		}
		//return not on this element
		return -1;
	}
	

	public float getBottomHeight() {
		return bottomHeight;
	}


	public float getTopHeight() {
		return topHeight;
	}


	@Override
	public void drawCursor(int cursorIndex, Paint cursorPainter, Canvas canvas) {
		/*
		 * Check if the cursor index is at the corresponding cursor point
		 * if so draw the cursor
		 */
		if (cursorEnd + 1 == cursorIndex) {
			// Only the slot after the closing bracket is drawn here; slots inside are drawn by the
			// line.
			cursorPainter.setStrokeWidth(cursorWidth * hMultiplier);
			canvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, cursorPainter);
			cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
		}
		//check if the cursor is in the line's elements
		line.drawCursor(cursorIndex, cursorPainter, canvas);
	}
}
