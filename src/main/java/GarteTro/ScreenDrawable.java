/*
 * Abstract base for the nodes of a drawn expression. The integer constants tag each node's kind
 * through type. The static fields are shared by every node: cursorPos is a running counter that
 * constructors advance to claim cursor slots, and cursorScreenPoint receives the location of the
 * drawn cursor. Each node reports its width, its heights split at the baseline, and its vertical
 * position, and subclasses fill these in through setWidth, setHeights and setYpoint before draw.
 */
package GarteTro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public abstract class ScreenDrawable {
	static final int ELEMENT = 0;
	static final int LINE = 1;
	static final int FRACTION = 2;
	static final int BRACKET = 3;
	static final int ROOT = 4;
	static final int POWER = 5;
	static final int LOGN = 6;
	static final int ROOTN = 7;
	static final int ABS = 8;
	static final int MATRIX = 9;
	static final int FUNCTION = 10;
	static final int SIMUL = 11;
	static final int LISTFUNCTION = 12;
	static final int IDENT = 13;
	
	/**
	 * Not reset here; each node construction reads and advances it, so the slot numbers depend on
	 * the order in which nodes are built.
	 */
	public static int cursorPos;

	public static PointF cursorScreenPoint = new PointF();
	
	public static float cursorWidth;
	
	public static float textSize;
	
	public static int SHRINK = 0;
	public static int SHRINK_ONCE = 1;
	
	public static int shrinkType = SHRINK;
	
	int type;
	
	public float drawPosY = 0;
	
	float width = 0;
	float height = 0;
	float topHeight = 0;
	float bottomHeight = 0;
	/**
	 * Highest and lowest layout y a node occupies after setYpoint.
	 */
	float top;
	float bottom;
	/**
	 * Screen rectangle from the last draw, used for hit testing.
	 */
	RectF bounds = new RectF();
	RectF cursorDraw = new RectF();
	Paint textPaint;
	/**
	 * Scale applied to textSize for this node, stored by setWidth.
	 */
	float hMultiplier = 1.0f;
	boolean isIndexRaise = false;
	
	public abstract void draw(float left, Canvas canvas, float canvasY,
			float mScaleFactor, float height, float window_height,
			RectF cursorDraw);

	public abstract int getCursorPos(float x, float y);

	public abstract void drawCursor(int cursor, Paint w, Canvas canvas);

	public abstract void setYpoint(float ypoint, float xpoint, float scale);

	public abstract float[] setHeights();

	public abstract float getHeight();

	public abstract float getBottomHeight();

	public abstract float getTopHeight();

	public abstract float getWidth();

	public abstract float setWidth(float multiplier, boolean lower);
	
}
