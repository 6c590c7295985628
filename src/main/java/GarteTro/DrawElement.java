package GarteTro;

import ZendaTix.CalculatorTexts;
import ZendaTix.Validity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import zaltara.graphmakeradfree.R;

/*
 * This class contains data relating to a calculator element on drawing screen
 * it is used for small elements such as a number or symbol e.g. + or latin character
 * 
 * offSet is used to raise the draw position of index raise characters
 * on the drawing canvas
 */

public class DrawElement extends ScreenDrawable {

	//the text element to be drawn
	String element;
	//the index of the cursor in front of this element
	int cursorPoint;
	//how far up the canvas the text needs to be moved
	float offSet = 0f;
	//the bounds of the text
	Rect textRect = new Rect();
	//the extra height below the base of the text
	float bottomExtra;

	public DrawElement(String curElement, Paint curPaint){
		// The first character is read before any replacement, so curElement must not be empty. The
		// index-raise test therefore sees the original character, not the replacement text.
		if (Validity.isIndexRaise(curElement.charAt(0))) {
			isIndexRaise = true;
		}

		//replace the character representing undefined with text
		if (curElement.charAt(0) == '\ue9e0') {
			// The replacement text can be several characters long, but setHeights measures only
			// its first character.
			CalculatorTexts calcTexts = CalculatorTexts.getInstance();
			curElement = calcTexts.getString(R.string.undefined);
		}

		//if character representing syntax error replace
		if (curElement.charAt(0) == '\ue9ea') {
			CalculatorTexts calcTexts = CalculatorTexts.getInstance();
			curElement = calcTexts.getString(R.string.syntax_error);
		}

		//get the current cursor position and update count
		cursorPoint = cursorPos;
		// Each element takes exactly one slot from the shared cursor count, so construction order
		// fixes the cursor indices of the whole expression.
		cursorPos++;

		type = ELEMENT;
		element = curElement;
		textPaint = curPaint;
	}


	@Override
	public void setYpoint(float position, float topTextXpoint, float bottomTextXpoint) {
		/*
		 * The position is where the base of the letter or number will
		 * be drawn (the centre your characters are rested on)
		 */
		top = height + position - bottomExtra;
		bottom = position;
		drawPosY = position;
	}
	
	@Override
	public void draw(float drawPosX, Canvas canvas, float topYPos, float gScale,
			float topMax, float bottomMax, RectF leftMarker) {

		// The paint is shared with elements sized by other multipliers, so the size is set again
		// before every draw.
		textPaint.setTextSize(textSize * hMultiplier);

		// Layout heights grow upwards while screen y grows downwards, hence each height is scaled
		// and subtracted from topYPos.
		float XPos = drawPosX;
		//find the point the character needs to be drawn at
		float YPos = topYPos - (gScale * (drawPosY + offSet + 0.32f * hMultiplier));
		//create the cursorRect to indicate where the cursor is to be drawn
		cursorDraw.set(drawPosX, topYPos - (gScale * (drawPosY + (2 * hMultiplier))), drawPosX + width, topYPos - (gScale * drawPosY));
		//create the rectangle that indicates when this element is selected
		bounds.set(drawPosX, topMax, drawPosX + width, bottomMax);
		canvas.drawText(element, XPos, YPos, textPaint);
	}
	

	public float getWidth() {
		return width;
	}
	

	public float setWidth(float multiplier, boolean exponent) {
		hMultiplier = multiplier;
		textPaint.setTextSize(textSize * hMultiplier);
		width = textPaint.measureText(element);
		return width;
	}
	

	public float getHeight() {
		return height;
	}
	

	public float[] setHeights() {
		if (isIndexRaise) {
			offSet = bottomHeight;
		}
		topHeight = (hMultiplier) + offSet;
		textPaint.setTextSize(textSize * hMultiplier);
		// Only the first character's bounds are taken, so the depth below the baseline follows
		// that character even for longer text.
		textPaint.getTextBounds(element, 0, 1, textRect);
		bottomExtra = (textRect.bottom / textSize) / 0.75f;
		bottomHeight = (hMultiplier) + (bottomExtra);
		height = topHeight + bottomHeight;
		// Parents read this array by position: total height, height above, height below.
		return new float[] { height, topHeight, bottomHeight };
	}
	

	@Override
	public int getCursorPos(float x, float y) {
		/*
		 * return the correct cursor position depending on
		 * whether the x-position is on the left or right of
		 * the calculator element
		 */
		if (bounds.contains(x, y)) {
			if (x < bounds.centerX()) {
				return cursorPoint;
			}
			else {
				return cursorPoint + 1;
			}
		}
		else {
			//not on this element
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
		/*
		 * check if the cursor index matches the cursor
		 * point for this element, if so draw the cursor
		 * at this point
		 */
		if (cursorPoint + 1 == cursorIndex) {
			// Only the slot after this element is drawn here; cursorPoint itself is not drawn by
			// this element.
			cursorPainter.setStrokeWidth(cursorWidth * hMultiplier);
			canvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, cursorPainter);
			cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
		}
	}
}
