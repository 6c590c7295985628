/*
 * Lays out and draws a function glyph followed by a shrunken subscript line and a bracketed list
 * of argument lines, with separator text between the arguments. Construction reserves cursor slots
 * from the shared ScreenDrawable.cursorPos counter. Layout then runs in this order: setWidth fixes
 * hMultiplier and the horizontal sizes, setHeights combines the children's heights, setYpoint
 * positions the children vertically, and draw renders at a given left edge. getCursorPos and
 * drawCursor first hand off to the child lines and then handle the slots around the glyph and the
 * brackets.
 */
package GarteTro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class DrawSubScriptFunction extends ScreenDrawable {
	int elements;
	float endWidth = 0;
	float startWidth = 0;
	float funcWidth = 0;
	/**
	 * Running x position during draw, also reused as a scratch x by getCursorPos.
	 */
	float drawWidth;
	float midPoint;
	/**
	 * Lowest vertical position of any argument line, where the bracket curls end.
	 */
	float bracketBottom;
	DrawLine nLine;
	/**
	 * Width of the subscript line, laid out at 70% of this node's multiplier.
	 */
	float nWidth;
	RectF curlTop = new RectF();
	RectF curlBottom = new RectF();
	Path path = new Path();
	DrawLine[] lines;
	/**
	 * Cursor slot recorded just before each argument line is built; getCursorPos returns it and
	 * the slot before it for the two halves of that argument's leading separator.
	 */
	int[] cursorPositions;
	/**
	 * Separator text drawn before each argument; only the branch for one specific funcChar fills
	 * it, with an empty first entry and a comma before the second.
	 */
	String[] texts;
	Paint textPaint;
	float[] widths;
	float[] textWidths;
	String funcText;
	Rect textRect = new Rect();

	int cursorStart;
	int cursorMiddle;
	int cursorEnd;
	
	public DrawSubScriptFunction(String n, String[] text, char funcChar, Paint textPaint)
	{
		elements = text.length;
		lines = new DrawLine[elements];
		cursorPositions = new int[elements];
		texts = new String[elements];
		widths = new float[elements];
		textWidths = new float[elements];

		// Slot cursorStart sits before the glyph and the next slot sits just after it. For
		// example, with cursorPos 10 on entry, cursorStart is 10 and the counter moves to 11
		// before the subscript line is built.
		cursorStart = cursorPos;
		cursorPos++;	
		
		type = LOGN;

		nLine = new DrawLine(n, textPaint);
		
		// Taken after the subscript line is built, so it reflects whatever that construction left
		// in the shared counter.
		cursorMiddle = cursorPos;

		for (int i = 0; i < elements; i++) {
			cursorPos++;
			cursorPositions[i] = cursorPos;
			lines[i] = new DrawLine(text[i], textPaint);
		}

		// The counter is bumped once more so the slot after the closing bracket (cursorEnd + 1)
		// belongs to this node.
		cursorEnd = cursorPos;
		cursorPos++;

		this.textPaint = textPaint;
		funcText = String.valueOf(funcChar);
		
		if (funcChar == '\uea78') {
			texts[0] = "";
			texts[1] = ", ";
		}
	}

	@Override
	public void draw(float right, Canvas canvas, float canvasTop, float bscale,
			float yMin, float yMax, RectF cursorDraw) {
		
		bounds.set(right, yMin, width + right, yMax);
		// Cursor box spans two line heights starting at drawPosY, which setYpoint leaves at the
		// lowest argument position; layout y grows upward, so it is negated and scaled by bscale
		// before adding canvasTop.
		this.cursorDraw.set(right, drawPosY * -bscale + canvasTop, width
				+ right, (drawPosY + 2 * hMultiplier) * -bscale + canvasTop);
		
		textPaint.setTextSize(textSize*hMultiplier);
		// Baseline sits 0.32 line heights above midPoint, the y passed to setYpoint.
		canvas.drawText(funcText, right, (midPoint + hMultiplier * .32f)
				* -bscale + canvasTop, textPaint);
		
		nLine.draw(right + funcWidth, canvas, canvasTop, bscale, yMin, yMax,
				cursorDraw);
		
		drawWidth = right + funcWidth + nWidth+ startWidth;

		for (int i = 0; i < elements; i++) {
			
			textPaint.setTextSize(textSize*hMultiplier);
			canvas.drawText(texts[i], drawWidth, (midPoint + hMultiplier * .32f)
					* -bscale + canvasTop, textPaint);
			// Each argument is drawn after its separator text, then x advances past the argument.
			drawWidth += textWidths[i];
			
			lines[i].draw(drawWidth, canvas, canvasTop, bscale, yMin, yMax,
					cursorDraw);
			drawWidth += widths[i];
			
		}
		
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setStrokeWidth(textSize*.05f*hMultiplier);
		
		path.rewind();	
		
		// The opening bracket is two quarter arcs: the lower one sweeps 90 to 180 degrees and
		// arcTo joins it with a straight segment to the upper one (180 to 270), giving a "(" from
		// top down to bracketBottom, inset 0.3 of startWidth.
		curlTop.set(funcWidth+right+nWidth + startWidth*.3f, ((-top) + hMultiplier * .15f)
				* -bscale + canvasTop, funcWidth + right + nWidth + startWidth*1.3f,
				((-top) + hMultiplier * 1.15f) * -bscale + canvasTop);
		curlBottom.set(funcWidth + right + nWidth + startWidth*.3f, (bracketBottom + hMultiplier * 1.15f)
				* -bscale + canvasTop, funcWidth + right + nWidth + startWidth*1.3f,
				(bracketBottom + hMultiplier * .15f) * -bscale + canvasTop);
		
		path.arcTo(curlBottom, 90.0f, 90.0f);
		path.arcTo(curlTop, 180.0f, 90.0f);
		canvas.drawPath(path, textPaint);
		
		path.rewind();
		
		// The closing bracket mirrors this from the right edge, with arcs 270 to 360 and 0 to 90
		// degrees.
		curlTop.set(right+width-endWidth*1.3f, ((-top) + hMultiplier * .15f)
				* -bscale + canvasTop, right+width-endWidth*.3f,
				((-top) + hMultiplier * 1.15f) * -bscale + canvasTop);
		curlBottom.set(right+width-endWidth*1.3f, (bracketBottom + hMultiplier * 1.15f)
				* -bscale + canvasTop, right+width-endWidth*.3f,
				(bracketBottom + hMultiplier * .15f) * -bscale + canvasTop);
		
		path.arcTo(curlTop, 270.0f, 90.0f);
		path.arcTo(curlBottom, 0.0f, 90.0f);
		canvas.drawPath(path, textPaint);
		
		
		// Resets the paint to fill, since it is shared with text drawing.
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextSize(textSize*hMultiplier);
	}

	@Override
	public int getCursorPos(float x, float y) {
		int check;

		// Child lines take priority, and -1 means a miss.
		check = nLine.getCursorPos(x, y);

		if (check != -1)
			return check;

		for (int i = 0; i < elements; i++) {
			check = lines[i].getCursorPos(x, y);
			if (check != -1)
				return check;
		}

		if (bounds.contains(x, y)) {
			
			// Each region is split at its midpoint. For example, with bounds.left 100 and
			// funcWidth 20, x 105 gives cursorStart and x 115 gives cursorStart + 1.
			if (x < bounds.left + funcWidth * .5f)
				return cursorStart;
			else if (x >= bounds.left + funcWidth * .5f &&
					x <= bounds.left + funcWidth)
				return cursorStart + 1;
			else if (x >= bounds.left + funcWidth+nWidth &&
			 x < bounds.left + funcWidth+nWidth+startWidth*.5f)
				return cursorMiddle;
			else if (x >= bounds.left + funcWidth + nWidth + startWidth*.5f &&
					 x < bounds.left + funcWidth+nWidth+startWidth)
				return cursorMiddle + 1;

			// Scanning starts at the second separator because the first one sits directly after
			// the opening bracket.
			drawWidth = bounds.left + funcWidth + nWidth + startWidth + textWidths[0] + widths[0];
			
			for (int i = 1; i < elements; i++) {
				if ((x >= drawWidth) && (x < drawWidth + textWidths[i]*.5f))
					return cursorPositions[i] - 1;
				else if (x >= drawWidth + textWidths[i] * .5f &&
						(x <= drawWidth + textWidths[i]))
					return cursorPositions[i];
				
				drawWidth += textWidths[i]+ widths[i];
			}

			if (x >= bounds.right - endWidth &&
					x < bounds.right - endWidth*.5f)
				return cursorEnd;
			else if (x >= bounds.right - endWidth*.5f)
				return cursorEnd + 1;
		}

		return -1;
	}

	@Override
	public void drawCursor(int cursor, Paint w, Canvas canvas) {
		// This node draws only its trailing cursor, at the right edge of its cursor box, and
		// records that point in the shared cursorScreenPoint.
		if (cursorEnd + 1 == cursor)
		{			
			w.setStrokeWidth(cursorWidth*hMultiplier);
			canvas.drawLine(cursorDraw.right,
				cursorDraw.top, cursorDraw.right,
				cursorDraw.bottom, w);
			cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
		}

		nLine.drawCursor(cursor, w, canvas);
		for (int i = 0; i < elements; i++)
			lines[i].drawCursor(cursor, w, canvas);
	}

	@Override
	public void setYpoint(float ypoint, float xpoint, float scale) {
		drawPosY = ypoint;
		// The subscript is lowered so its top lands one line height above ypoint, minus its own
		// height.
		float nbuffer = drawPosY + hMultiplier - nLine.getHeight();
		nLine.setYpoint(nbuffer, 0, 0);
		midPoint = drawPosY;
		
		drawPosY = Float.POSITIVE_INFINITY;
		
		for (int i = 0; i < elements; i++)
		{
			// Each argument is shifted by its bottom height, and drawPosY keeps the lowest result.
			// For example, with ypoint 0, hMultiplier 1 and bottom heights 0.5 and 1.5, the
			// buffers are 0.5 and -0.5, so drawPosY is -0.5.
			float buffer = ypoint - lines[i].getBottomHeight() + hMultiplier;
			lines[i].setYpoint(buffer, 0, 0);
			drawPosY = Math.min(buffer, drawPosY);
		}
		
		// With no elements, top stays 0 and drawPosY stays positive infinity.
		top = 0;
		for (int i = 0; i < elements; i++)
			top = Math.max(top, lines[i].getTopHeight() + midPoint + hMultiplier);
		bracketBottom = drawPosY;
		bottom = Math.min(drawPosY, nbuffer);
	}

	@Override
	public float[] setHeights() {
		float heights[][] = new float[elements][];
		for (int i = 0; i < elements; i++) {
			heights[i] = lines[i].setHeights();
		}
		
		float nbuffer[] = nLine.setHeights();
		
		topHeight = 0;
		textPaint.setTextSize(textSize*hMultiplier);
		
		textPaint.getTextBounds(funcText, 0, 1, textRect);
		// Converts the glyph's pixel descent into layout units. For example, with textSize 40,
		// hMultiplier 1 and a descent of 9 px, 9 / 40 / 0.75 = 0.3, so bottomHeight is 1.3.
		bottomHeight = hMultiplier + textRect.bottom / textSize/(3.0f/4.0f);
		
		for (String text : texts)
		{
			textPaint.getTextBounds(text, 0, text.length(),	textRect);
			bottomHeight = Math.max(bottomHeight, 
				hMultiplier + textRect.bottom / textSize/(3.0f/4.0f));
		}
		
		// each heights entry is { height, topHeight, bottomHeight }
		for (int i = 0; i < elements; i++)
		{
			topHeight = Math.max(topHeight, heights[i][1]);
			bottomHeight = Math.max(bottomHeight, heights[i][2]);
		}
		
		// The whole subscript height counts toward the bottom because the subscript hangs below
		// the baseline.
		bottomHeight = Math.max(bottomHeight, nbuffer[0]);

		height = topHeight + bottomHeight;
		return new float[] { height, topHeight, bottomHeight };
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
	public float setWidth(float multiplier, boolean power) {
		hMultiplier = multiplier;
		textPaint.setTextSize(textSize*hMultiplier);
		
		// Both bracket widths are measured from "(".
		funcWidth = textPaint.measureText(funcText);
		startWidth = textPaint.measureText("(");
		endWidth = textPaint.measureText("(");
		
		nWidth = nLine.setWidth(multiplier*0.7f, power);
		
		// For example, with glyph 20, subscript 10, brackets 8 each, arguments 30 and 40 and
		// separators 0 and 12, width is 128.
		width = funcWidth + nWidth + startWidth + endWidth;
		
		for (int i = 0; i < elements; i++)
		{
			widths[i] = lines[i].setWidth(multiplier, power);
			textWidths[i] = textPaint.measureText(texts[i]);
			width += widths[i] + textWidths[i];
		}
	
		return width;
	}

}
