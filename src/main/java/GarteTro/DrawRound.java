/*
 * Draws a child line inside floor, ceiling or nearest-integer brackets, stroking each bracket as a
 * vertical bar with horizontal ticks chosen by rndType. setWidth sets the scale and bracket
 * widths, setHeights copies the child line's heights, setYpoint places it, and draw records bounds
 * and the cursor rectangle that getCursorPos and drawCursor later use.
 */
package GarteTro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class DrawRound extends ScreenDrawable {

	final public static int FLOOR = 0;
	final public static int CEIL = 1;
	final public static int NEAREST = 2;

	public DrawRound(String text, Paint paint, int rndType) {
		super();
		cursorPos++;
		type = 8;
		line = new DrawLine(text, paint);
		cursorEnd = cursorPos;
		cursorPos++;
		this.rndType = rndType;
		textPaint = paint;
	}

	DrawLine line;
	float endWidth = 0;
	float startWidth = 0;
	int rndType;

	float midPoint;
	Path path = new Path();
	/**
	 * Runs after super() but before the constructor body's increment, so cursorStart is the slot
	 * before the inner line and cursorEnd the slot after it.
	 */
	int cursorStart = cursorPos;
	int cursorEnd;

	@Override
	public void draw(float x, Canvas canvas, float drawY,
			float heightMultiplier, float screenTop, float screenBottom,
			RectF rect) {
		bounds.set(x, screenTop, x + width, screenBottom);
		cursorDraw.set(x, drawY - midPoint * heightMultiplier, x + width, drawY
				- (midPoint + hMultiplier * 2) * heightMultiplier);
		line.draw((x * 2 + width - endWidth + startWidth - line.getWidth()) / 2,
				canvas, drawY, heightMultiplier, screenTop, screenBottom, rect);
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setStrokeWidth(textSize * 0.05f * hMultiplier);
		path.rewind();
		// CEIL puts ticks at the top of both brackets, FLOOR at the bottom of both, and NEAREST at
		// the bottom of the left and the top of the right.
		if (rndType == CEIL) {
			path.moveTo(x + startWidth, drawY - (top - 0.15f * hMultiplier)
					* heightMultiplier);
			path.lineTo(x + startWidth * 0.3f, drawY
					- (top - 0.15f * hMultiplier) * heightMultiplier);
		} else {
			path.moveTo(x + startWidth * 0.3f, drawY
					- (top - 0.15f * hMultiplier) * heightMultiplier);
		}
		path.lineTo(x + startWidth * 0.3f, drawY
				- (bottom + 0.15f * hMultiplier) * heightMultiplier);
		if (rndType != CEIL) {
			path.lineTo(x + startWidth, drawY
					- (bottom + 0.15f * hMultiplier) * heightMultiplier);
		}
		canvas.drawPath(path, textPaint);
		path.rewind();
		if (rndType != FLOOR) {
			path.moveTo(x + width - endWidth, drawY
					- (top - 0.15f * hMultiplier) * heightMultiplier);
			path.lineTo(x + width - endWidth * 0.3f, drawY
					- (top - 0.15f * hMultiplier) * heightMultiplier);
		} else {
			path.moveTo(x + width - endWidth * 0.3f, drawY
					- (top - 0.15f * hMultiplier) * heightMultiplier);
		}
		path.lineTo(x + width - endWidth * 0.3f, drawY
				- (bottom + 0.15f * hMultiplier) * heightMultiplier);
		if (rndType == FLOOR) {
			path.lineTo(x + width - endWidth, drawY
					- (bottom + 0.15f * hMultiplier) * heightMultiplier);
		}
		canvas.drawPath(path, textPaint);
		textPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public int getCursorPos(float x, float y) {
		int retVal = line.getCursorPos(x, y);
		if (retVal != -1) {
			return retVal;
		} else if (bounds.contains(x, y)) {
			// Outer quarter-widths give the slots outside the brackets and the inner halves the
			// slots just inside; a point exactly on centerX matches no branch and returns -1.
			if (x < bounds.left + startWidth * 0.5f) {
				return cursorStart;
			} else if (x >= bounds.left + startWidth * 0.5f
					&& x < bounds.centerX()) {
				return cursorStart + 1;
			} else if (x < bounds.right - endWidth * 0.5f
					&& x > bounds.centerX()) {
				return cursorEnd;
			} else if (x >= bounds.right - endWidth * 0.5f) {
				return cursorEnd + 1;
			}
		}
		return -1;
	}

	@Override
	public void drawCursor(int pos, Paint paint, Canvas canvas) {
		// Draws only the slot after the closing bracket; the child line handles all others.
		if (cursorEnd + 1 == pos) {
			paint.setStrokeWidth(cursorWidth * hMultiplier);
			canvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right,
					cursorDraw.bottom, paint);
			cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
		}
		line.drawCursor(pos, paint, canvas);
	}

	@Override
	public void setYpoint(float y, float screenWidth, float heightMultiplier) {
		midPoint = y;
		// Raises the line's bottom hMultiplier above y - bottomHeight; top and bottom bound the
		// bracket strokes in draw.
		drawPosY = y - line.getBottomHeight() + 1 * hMultiplier;
		bottom = drawPosY;
		top = drawPosY + line.getHeight();
		line.setYpoint(drawPosY, 0, 0);
	}

	@Override
	public float[] setHeights() {
		// The brackets add no height, so the child line's {height, top, bottom} are reused
		// unchanged.
		float[] lHeight = line.setHeights();
		height = lHeight[0];
		topHeight = lHeight[1];
		bottomHeight = lHeight[2];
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
	public float setWidth(float heightMultiplier, boolean isSmallFont) {
		hMultiplier = heightMultiplier;
		textPaint.setTextSize(textSize * hMultiplier);
		// Both brackets are given the width of ")" at the scaled size, so width is the line plus
		// two of them.
		startWidth = textPaint.measureText(")");
		endWidth = textPaint.measureText(")");
		width = line.setWidth(heightMultiplier, isSmallFont) + startWidth
				+ endWidth;
		return width;
	}
}
