package GarteTro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/*
 * This class contains data relating to a calculator fraction element on drawing screen
 * It contains 2 DrawLines which are the numerator and denominator of the fraction
 * It also contains the cursor points around the element. 
 */

public class DrawFraction extends ScreenDrawable {

	//Paint object for drawing
	Paint textPaint;
	//the distance between the division line and the end of its widest side
	float extraWidth;
	//the two lines contained in the DrawFraction
	DrawLine topLine, bottomLine;
	//the index of the cursors at the three points around the element
	int cursorStart, cursorMiddle, cursorEnd;
	//the height of the displayed middle of the element
	float midPoint;
	
	
	public DrawFraction(String newTopLine, String newBottomLine, Paint curPaint){
		//get the current cursor position and increment
		cursorStart = cursorPos;
		// Slots run start, numerator slots, middle, denominator slots, end, so the two lines must
		// be built in this order between the increments.
		cursorPos++;

		type = FRACTION;
		//create two new DrawLines for the numerator and denominator
		topLine = new DrawLine(newTopLine, curPaint);

		//get the current cursor position and increment
		cursorMiddle = cursorPos;
		cursorPos++;

		bottomLine = new DrawLine(newBottomLine, curPaint);

		//get the current cursor position and increment
		cursorEnd = cursorPos;
		cursorPos++;

		textPaint = curPaint;
	}

	@Override
	public void setYpoint(float position, float topTextXpoint, float bottomTextXpoint) {
		// drawPosY is the height of the fraction bar. Both placements use line heights, so
		// setHeights must run first.
		drawPosY = position;
		bottom = drawPosY - bottomLine.getHeight();
		top =  drawPosY + topLine.getHeight();
		//set the y positions of the two lines in the fraction
		bottomLine.setYpoint(drawPosY - bottomLine.getHeight(), 0, 0);
		topLine.setYpoint(drawPosY, 0, 0);
	}
	
	@Override
	public void draw(float drawPosX, Canvas canvas, float topYPos, float gScale,
			float topMax, float bottomMax, RectF leftMarker) {
		
		//create the rectangle that indicates when this element is selected
		bounds.set(drawPosX, topMax, drawPosX + width, bottomMax);
		
		//find the position on the screen of the mid height of the topLine and bottomLine
		midPoint = topYPos - (gScale * drawPosY);
		//create the cursorRect to indicate where the cursor is to be drawn
		cursorDraw.set(drawPosX, topYPos - (gScale * (drawPosY + (1 * hMultiplier))), drawPosX + width, topYPos - (gScale * (drawPosY - (1 * hMultiplier))));
		//print the contents of the two fraction lines
		topLine.draw(drawPosX + ((width - topLine.getWidth()) * 0.5f), canvas, topYPos, gScale, topMax, Float.NaN, leftMarker);
		bottomLine.draw(drawPosX + ((width - bottomLine.getWidth()) * 0.5f), canvas, topYPos, gScale, Float.NaN, bottomMax, leftMarker);

		// drawLine strokes regardless of paint style, so only the width needs setting.
		textPaint.setStrokeWidth(0.05f * textSize * hMultiplier);
		//draw the fraction line
		canvas.drawLine(drawPosX + extraWidth, midPoint, drawPosX + width - extraWidth, midPoint, textPaint);
	}
	

	public float getWidth() {
		return width;
	}

	public float setWidth(float multiplier, boolean isIndexRaise) {
		hMultiplier = multiplier;
		// For example, a numerator of 60, a denominator of 40 and extraWidth 2 give width 68. The
		// wider line starts at 4 and the bar runs from 2 to 66, reaching extraWidth past the wider
		// line on each side.
		textPaint.setTextSize(textSize * hMultiplier);
		//set the extra width for the fraction line
		extraWidth = 0.25f * textPaint.measureText("!");
		//set the total width
		width = Math.max(topLine.setWidth(multiplier, isIndexRaise), bottomLine.setWidth(multiplier, isIndexRaise)) + (4 * extraWidth);
		return width;
	}
	

	public float getHeight() {
		return height;
	}
	

	public float[] setHeights() {
		//find the top and bottom height of the two lines in the fraction
		float[] top = topLine.setHeights();
		float[] bottom = bottomLine.setHeights();
		//set the top and bottom height and the overall height
		topHeight = top[0];
		// Each side is a whole line's height, so the bar sits between the two lines.
		bottomHeight = bottom[0];
		height = topHeight + bottomHeight;
		return new float[] { height, topHeight, bottomHeight };
	}
	

	@Override
	public int getCursorPos(float x, float y) {
		// midPoint is a screen y and is set only by draw, so hit testing relies on an earlier
		// draw. A y below midPoint means above the bar on screen.
		int tempBottom =  bottomLine.getCursorPos(x, y);
		int tempTop = topLine.getCursorPos(x, y);
		/*
		 * check if the child elements in the fraction lines return cursor points
		 * if so then return these
		 */
		if (tempBottom != -1) {
			return tempBottom;
		}
		else if (tempTop != -1) {
			return tempTop;
		}
		else if (bounds.contains(x, y)) {
			/*
			 * check if the x component is at the start, centre or end
			 * of the fraction and if so return the correct cursor position
			 */
			if (x < bounds.left + extraWidth) {
				// Strips extraWidth wide at each edge give the slots outside the fraction. The
				// rest splits into quarters: the start or end of the numerator above the bar, and
				// the start or end of the denominator below it.
				return cursorStart;
			}
			else if (x > bounds.right - extraWidth) {
				return cursorEnd + 1;
			}
			else if (y < midPoint) {
				if (x < bounds.centerX()) {
					return cursorStart + 1;
				}
				else {
					return cursorMiddle;
				}
			}
			else {
				if (x < bounds.centerX()) {
					return cursorMiddle + 1;
				}
				else {
					return cursorEnd;
				}
			}
		}
		//return that we are not on this element
		else {
			return -1;
		}
	}
	

	public float getBottomHeight() {
		return bottomHeight;
	}


	public float getTopHeight() {
		return topHeight;
	}


	@Override
	public void drawCursor(int cursorIndex, Paint cursorPainter, Canvas canvas) {
		//check if the end of the element has the correct cursor index
		if (cursorEnd + 1 == cursorIndex) {
			//draw a cursor at the end
			cursorPainter.setStrokeWidth(cursorWidth * hMultiplier);
			canvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, cursorPainter);
			cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
		}
		//check if either lines contain the correct cursor index
		topLine.drawCursor(cursorIndex, cursorPainter, canvas);
		bottomLine.drawCursor(cursorIndex, cursorPainter, canvas);
	}
}
