/*
 * Lays out and draws an n-th root: a smaller index line (nLine) on the left, a radical sign
 * stroked as a path, and the radicand line (rootLine) under a bar. setWidth must run first because
 * it sets hMultiplier and the glyph-based widths. setHeights then combines the two child lines'
 * vertical extents, and setYpoint turns them into absolute baselines. draw uses all of these and
 * records the bounds and cursor rectangle that getCursorPos and drawCursor later read.
 */
package GarteTro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class DrawRootn extends ScreenDrawable {

	public DrawRootn(String indexText, String text, Paint paint) {
		super();
		// cursorStart is read from the inherited cursorPos by its field initializer, which runs
		// after super() and before this increment; cursorMiddle and cursorEnd are read after each
		// child line is built, so slot numbers follow construction order.
		cursorPos++;
		type = ROOTN;
		nLine = new DrawLine(indexText, paint);
		cursorMiddle = cursorPos;
		cursorPos++;
		rootLine = new DrawLine(text, paint);
		cursorEnd = cursorPos;
		cursorPos++;
		textPaint = paint;
	}

	float nWidth;
	DrawLine nLine;
	DrawLine rootLine;
	float rootTop;
	float midPoint;
	/**
	 * startWidth (half an "H") sizes the radical sign and endWidth (a quarter of "!") the right
	 * margin, both at the scaled text size set in setWidth.
	 */
	float startWidth;
	float endWidth;
	int cursorStart = cursorPos;
	int cursorEnd;
	int cursorMiddle;

	Path path = new Path();

	@Override
	public void draw(float x, Canvas canvas, float drawY,
			float heightMultiplier, float screenTop, float screenBottom,
			RectF rect) {
		bounds.set(x, screenTop, x + width, screenBottom);
		cursorDraw.set(x, drawY - midPoint * heightMultiplier, x + width, drawY
				- (midPoint + hMultiplier * 2) * heightMultiplier);
		// Centres rootLine between the end of the sign (a = x+nWidth-0.4sw+sw) and
		// x+width-endWidth; e.g. x=0, nWidth=10, sw=5, width=36, ew=1, line width 20 gives
		// (8+35+5-20)/2 = 14.
		rootLine.draw((x * 2 + nWidth - startWidth * 0.4f + width - endWidth
				+ startWidth - rootLine.getWidth()) / 2, canvas, drawY,
				heightMultiplier, screenTop, screenBottom, rect);
		nLine.draw(x, canvas, drawY, heightMultiplier, screenTop, screenBottom,
				rect);
		// The paint is switched to STROKE for the sign and reset to FILL at the end, since the
		// same Paint object was also passed to both child lines.
		textPaint.setStrokeWidth(textSize * 0.05f * hMultiplier);
		textPaint.setStyle(Paint.Style.STROKE);
		// Equals drawPosY plus rootLine's height, because setYpoint put rootTop 0.32*hMultiplier
		// above that, so the bar sits on the radicand's top.
		float divideHeight = rootTop - 0.32f * hMultiplier;
		path.rewind();
		// Traces a short horizontal lead-in, a dip down toward the baseline, a rise to the bar
		// height, then the bar across to width-endWidth.
		path.moveTo(x + nWidth - startWidth * 0.4f + endWidth, drawY
				- (bottom + 1.32f * hMultiplier) * heightMultiplier);
		path.lineTo(x + nWidth - startWidth * 0.4f + startWidth / 4
				+ endWidth, drawY
				- (bottom + 1.32f * hMultiplier) * heightMultiplier);
		path.lineTo(x + nWidth - startWidth * 0.4f + startWidth / 2
				+ endWidth / 4, drawY
				- (bottom + 0.32f * hMultiplier) * heightMultiplier);
		path.lineTo(x + nWidth - startWidth * 0.4f + startWidth, drawY
				- divideHeight * heightMultiplier);
		path.lineTo(x + width - endWidth, drawY - divideHeight
				* heightMultiplier);
		canvas.drawPath(path, textPaint);
		textPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public int getCursorPos(float x, float y) {
		// Child lines win over this element's own zones, so a tap inside either text returns that
		// line's slot.
		int retVal1 = nLine.getCursorPos(x, y);
		int retVal2 = rootLine.getCursorPos(x, y);
		if (retVal1 != -1) {
			return retVal1;
		} else if (retVal2 != -1) {
			return retVal2;
		} else if (bounds.contains(x, y)) {
			// With left=0, nWidth=10, sw=5, ew=1: x<10.5 gives cursorMiddle-1, 10.5 to 14 gives
			// cursorMiddle; points between 14 and right-2*ew match no zone and give -1.
			if (x < bounds.left + nWidth - startWidth * 0.4f
					+ startWidth / 2.0f) {
				return cursorMiddle - 1;
			} else if (x >= bounds.left + nWidth - startWidth * 0.4f
					+ startWidth / 2.0f
					&& x <= bounds.left + nWidth - startWidth * 0.4f
							+ startWidth + endWidth) {
				return cursorMiddle;
			} else if (x >= bounds.right - endWidth * 2
					&& x < bounds.right - endWidth) {
				return cursorEnd;
			} else if (x >= bounds.right - endWidth) {
				return cursorEnd + 1;
			}
		}
		return -1;
	}

	@Override
	public void drawCursor(int pos, Paint paint, Canvas canvas) {
		// Only the slot after the root is drawn here, at the right edge of cursorDraw from the
		// last draw; every other slot is left to the child lines.
		if (cursorEnd + 1 == pos) {
			paint.setStrokeWidth(cursorWidth * hMultiplier);
			canvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right,
					cursorDraw.bottom, paint);
			cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
		}
		nLine.drawCursor(pos, paint, canvas);
		rootLine.drawCursor(pos, paint, canvas);
	}

	@Override
	public void setYpoint(float y, float screenWidth, float heightMultiplier) {
		midPoint = y;
		// Puts the radicand's bottom hMultiplier above y - bottomHeight; the index sits
		// 1.35*hMultiplier higher, matching setHeights.
		drawPosY = y - rootLine.getBottomHeight() + 1 * hMultiplier;
		bottom = drawPosY;
		rootTop = drawPosY + rootLine.getHeight() + 0.32f * hMultiplier;
		top = Math.max(rootTop, drawPosY + 1.35f * hMultiplier + nLine.height);
		rootLine.setYpoint(drawPosY, 0, 0);
		nLine.setYpoint(drawPosY + 1.35f * hMultiplier, 0, 0);
	}

	@Override
	public float[] setHeights() {
		float[] nHeight = nLine.setHeights();
		float[] rootHeight = rootLine.setHeights();
		float bTop = rootHeight[1] + 0.32f * hMultiplier;
		// Top height is whichever reaches higher, bar or index; e.g. root {10,7,3}, index {6,4,2},
		// hMultiplier 1: max(7.32, 4.35)=7.32, bottom 3, height 10.32.
		float bBottom = nHeight[0] - rootHeight[2] + 1.35f * hMultiplier;
		topHeight = Math.max(bTop, bBottom);
		bottomHeight = rootHeight[2];
		height = bottomHeight + topHeight;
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
		startWidth = textPaint.measureText("H") / 2;
		endWidth = textPaint.measureText("!") / 4;
		// The index is laid out at 0.7 of the scale; e.g. nWidth 10, radicand 20, sw 5, ew 1 gives
		// 10+20-2+5+3 = 36.
		nWidth = nLine.setWidth(0.7f * heightMultiplier, isSmallFont);
		width = nWidth + rootLine.setWidth(heightMultiplier, isSmallFont)
				- startWidth * 0.4f + startWidth + endWidth * 3;
		return width;
	}
}
