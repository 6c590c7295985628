/*
 * A custom View that builds an 8-row grid of keys, places and sizes them when the view size
 * changes, routes touches to them and draws them. Rows 0 to 3 hold six keys and rows 4 to 7 hold
 * five; row heights follow rowWeights and each row is split into equal-width columns. Keys report
 * clicks, long presses and disabled clicks back here, and these are forwarded to the single
 * listener if one is set. Per-key colors live in the shared ButtonColors instance, indexed by key
 * id. While changeColors is set, disabled keys take the normal press path and the selectedKey
 * outline is drawn on top.
 */
package RalsaTro;

import ZendaTix.CalculatorColors;
import ZendaTix.GlobalSettings;

import RalsaTro.OriginalKeyPackage.OriginalActionKey;
import RalsaTro.OriginalKeyPackage.OriginalDRGKey;
import RalsaTro.OriginalKeyPackage.OriginalKey;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import zaltara.graphmakeradfree.R;

public class Keyboard extends View
{
	public float width, height;

	/**
	 * Jagged array: keys[row] has columns[row] entries.
	 */
	public OriginalKey[][] keys;

	public int rows;
	public int[] columns;
	public float[] rowWeights;

	/**
	 * Fixed at 8 to match rows; onSizeChanged loops over these lengths.
	 */
	public float[] rowHeights = new float[8];
	public float[] rowWidths = new float[8];

	/**
	 * With the weights below, the sum is 4 × 0.833 + 4 × 1 = 7.332.
	 */
	public float sumWeights;

	/**
	 * 35% of the view height divided by the row count, passed to every key's setWidth.
	 */
	float secFuncSpace;

	public ClickedKeyListener listener;

	public boolean changeColors = false;
	public Key selectedKey;

	public ButtonColors buttonColors;

	boolean hasEquals = true;
	public int fullHotSpot = GlobalSettings.FULL_KEY_NOT_AC;

	public interface ClickedKeyListener
	{
		void onKeyClicked(Key longClicked, int clickCount);
		void onKeyLongPressed(Key clicked);
		void onDisabledKeyClicked(Key clicked);
	}

	public Keyboard(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs,
				R.styleable.Keyboard,
				0, 0);

		try
		{
			// Reads styleable index 0, keeping true when it is absent. recycle sits in finally so
			// the TypedArray is released even if the read throws.
			hasEquals = a.getBoolean(0, hasEquals);
		} finally
		{
			a.recycle();
		}

		buttonColors = ButtonColors.getInstance();

		rows = 8;
		columns = new int[8];
		columns[0] = 6;
		columns[1] = 6;
		columns[2] = 6;
		columns[3] = 6;
		columns[4] = 5;
		columns[5] = 5;
		columns[6] = 5;
		columns[7] = 5;

		rowWeights = new float[8];
		rowWeights[0] = 0.833f;
		rowWeights[1] = 0.833f;
		rowWeights[2] = 0.833f;
		rowWeights[3] = 0.833f;
		rowWeights[4] = 1;
		rowWeights[5] = 1;
		rowWeights[6] = 1;
		rowWeights[7] = 1;

		sumWeights = 0;
		for(float f : rowWeights)
		{
			sumWeights += f;
		}

		keys = new OriginalKey[rows][];
		for(int i = 0; i < rows; ++i)
		{
			keys[i] = new OriginalKey[columns[i]];
		}

		// Ids are not in grid order. getKey searches by id and the ButtonColors arrays are indexed
		// by id, so those arrays need at least 44 entries to cover the highest id, 43.
		keys[0][0] = new OriginalKey(43, String.valueOf((char) 0xe8e7), null, null, context);
		keys[0][1] = new OriginalKey(41, String.valueOf((char) 0xe900), null, null, context);
		keys[0][2] = new OriginalKey(42, String.valueOf((char) 0xe8fa), null, null, context);

		keys[0][3] = new OriginalKey(33, String.valueOf((char) 0xe880), String.valueOf((char) 0xe931), null, context);
		keys[0][4] = new OriginalKey(34, String.valueOf((char) 0xe881), String.valueOf((char) 0xe932), null, context);
		keys[0][5] = new OriginalKey(32, String.valueOf((char) 0xe93f), String.valueOf((char) 0xe94a), null, context);

		keys[1][0] = new OriginalKey(21, String.valueOf((char) 0xe86f), String.valueOf('%'), null, context);
		keys[1][1] = new OriginalKey(30, String.valueOf((char) 0xe8a7), String.valueOf((char) 0x2220), "cplx", context);
		keys[1][2] = new OriginalKey(29, String.valueOf((char) 0x03c0), String.valueOf((char) 0xe936), null, context);
		keys[1][3] = new OriginalKey(28, String.valueOf((char) 0xe8e7) + "²", String.valueOf((char) 0xe8e7) + "³", null, context);
		keys[1][4] = new OriginalKey(31, String.valueOf((char) 0xe925), String.valueOf((char) 0xe8e7) + (char) 0xe8aa, "|" + ((char) 0xe8e7) + "|", context);
		keys[1][5] = new OriginalKey(27, String.valueOf((char) 0xe93d), String.valueOf((char) 0xe933), String.valueOf((char) 0xe93e), context);

		keys[2][0] = new OriginalDRGKey(35, "DRG", null, null, context);
		keys[2][1] = new OriginalKey(36, String.valueOf((char) 0xe910), String.valueOf((char) 0xe938), String.valueOf((char) 0xe939), context);
		keys[2][2] = new OriginalKey(37, "hyp", "conv", null, context);
		keys[2][3] = new OriginalKey(38, String.valueOf((char) 0xe874), String.valueOf((char) 0xe877), null, context);
		keys[2][4] = new OriginalKey(39, String.valueOf((char) 0xe875), String.valueOf((char) 0xe878), null, context);
		keys[2][5] = new OriginalKey(40, String.valueOf((char) 0xe876), String.valueOf((char) 0xe879), null, context);

		keys[3][0] = new OriginalKey(26, String.valueOf((char) 0xe9cc), null, null, context);
		keys[3][1] = new OriginalKey(22, String.valueOf('('), null, null, context);
		keys[3][2] = new OriginalKey(23, String.valueOf(')'), null, null, context);
		keys[3][3] = new OriginalKey(24, "cat", null, null, context);
		keys[3][4] = new OriginalActionKey(19, "◀", null, null, context);
		keys[3][5] = new OriginalActionKey(20, "▶", null, null, context);

		keys[4][0] = new OriginalKey(7, "7", null, null, context);
		keys[4][1] = new OriginalKey(8, "8", null, null, context);
		keys[4][2] = new OriginalKey(9, "9", null, null, context);
		keys[4][3] = new OriginalActionKey(10, "⌫", null, null, context);
		keys[4][4] = new OriginalKey(11, "AC", null, null, context);
		// This is the only key given notAC false, which changes its hit area in FULL_KEY_NOT_AC
		// mode.
		keys[4][4].notAC = false;

		keys[5][0] = new OriginalKey(4, "4", "a", null, context);
		keys[5][1] = new OriginalKey(5, "5", "b", null, context);
		keys[5][2] = new OriginalKey(6, "6", "c", null, context);
		keys[5][3] = new OriginalKey(16, String.valueOf((char) 0xD7), "d", null, context);
		keys[5][4] = new OriginalKey(17, String.valueOf((char) 0xF7), "e", null, context);

		keys[6][0] = new OriginalKey(1, "1", null, null, context);
		keys[6][1] = new OriginalKey(2, "2", null, null, context);
		keys[6][2] = new OriginalKey(3, "3", null, null, context);
		keys[6][3] = new OriginalKey(14, String.valueOf('+'), String.valueOf((char) 0xe934), null, context);
		keys[6][4] = new OriginalKey(15, String.valueOf((char) 0x2212), String.valueOf((char) 0xe935), null, context);

		keys[7][0] = new OriginalKey(0, "0", null, null, context);
		keys[7][1] = new OriginalKey(13, "·", null, null, context);//A smaller version of just "."
		keys[7][2] = new OriginalKey(25, String.valueOf((char) 0xe86e), null, null, context);
		keys[7][3] = new OriginalKey(18, String.valueOf((char) 0xe8e7) + "!", null, null, context);
		keys[7][4] = new OriginalKey(12, "↵", null, null, context);

		// Parents are assigned only after every key exists. Key setters call
		// keyboardParent.invalidate(), so none may run before this loop.
		for(Key[] row : keys)
		{
			for(Key key : row)
			{
				key.keyboardParent = this;
			}
		}
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		height = h;
		width = w;

		// For example, a height of 1000 gives 1000 × 0.35 / 8 = 43.75.
		secFuncSpace = ((float)height * 0.35f) / rows;

		for (int i = 0; i < rowHeights.length; ++i)
		{
			// With a height of 1000, rows 0 to 3 get 0.833 × 1000 / 7.332 ≈ 113.6 and rows 4 to 7
			// get ≈ 136.4.
			rowHeights[i] = rowWeights[i] * height / sumWeights;
		}

		for(int i = 0; i < rowWidths.length; ++i)
		{
			// With a width of 1080, rows 0 to 3 get 180 px columns and rows 4 to 7 get 216 px
			// columns.
			rowWidths[i] = width / columns[i];
		}

		float hPos = 0, vPos = 0;

		int xPos, yPos;

		for (int row = 0; row < rows; ++row)
		{
			// Offsets are rounded from running float sums rather than summed from rounded sizes,
			// so rounding error does not build up across the grid.
			yPos = Math.round(vPos);

			hPos = 0;
			for (int col = 0; col < columns[row]; ++col)
			{
				xPos = Math.round(hPos);

				keys[row][col].setOffset(xPos, yPos);

				hPos += rowWidths[row];
			}

			vPos += rowHeights[row];
		}

		vPos = 0;

		// Second pass: each cell size is the difference of two rounded edges, so neighbouring
		// cells meet exactly. For example, heights of 113.6 give edges 0, 114 and 227, which makes
		// cells of 114 and 113.
		int prevY2, prevX2 = prevY2 = 0;

		for (int row = 0; row < rows; ++row)
		{
			int y2 = Math.round(vPos + rowHeights[row]);

			hPos = 0;
			for (int col = 0; col < columns[row]; ++col)
			{
				int cellHeight = y2 - prevY2;

				int x2 = Math.round(hPos + rowWidths[row]);

				int cellWidth = x2 - prevX2;

				keys[row][col].setWidth(cellWidth, cellHeight, secFuncSpace);

				hPos += rowWidths[row];
				prevX2 = x2;
			}

			// Each row starts again at the left edge.
			prevX2 = 0;

			vPos += rowHeights[row];
			prevY2 = y2;
		}
	}

	/**
	 * Linear search by id that returns null when no key matches; setButtonColor and
	 * setButtonTextColor need keyID to belong to a key.
	 */
	public Key getKey(int keyID)
	{
		for(Key[] bigRow : keys)
		{
			for(Key key : bigRow)
			{
				if(key.getId() == keyID)
				{
					return key;
				}
			}
		}
		return null;
	}

	public void click(Key key)
	{
		if (listener != null)
		{
			// Every plain click is reported with a count of 1.
			listener.onKeyClicked(key, 1);
		}
	}

	public void disabledClick(Key key)
	{
		if (listener != null)
		{
			listener.onDisabledKeyClicked(key);
		}
	}

	public void longPressed(Key key)
	{
		if (listener != null)
		{
			listener.onKeyLongPressed(key);
		}
	}

	public void addClickedKeyListener(ClickedKeyListener listener)
	{
		// Only one listener is kept, so a later call replaces the earlier one.
		this.listener = listener;
	}

	public int getButtonColor(int keyID)
	{
		return buttonColors.backgroundColor[keyID];
	}

	public int getButtonTextColor(int keyID)
	{
		return buttonColors.textColor[keyID];
	}

	public void setButtonColor(int keyID, int color)
	{
		buttonColors.backgroundColor[keyID] = color;

		getKey(keyID).setKeyBackgroundColor(color);
	}

	public void setButtonTextColor(int keyID, int color)
	{
		buttonColors.textColor[keyID] = color;

		// Every key's second-label color comes from CalculatorColors' secFuncColor, not from
		// ButtonColors.
		getKey(keyID).setTextColor(color, CalculatorColors.getInstance().secFuncColor);
	}

	public void setColors()
	{
		// Each key's stored text and background colors are applied to it, keyed by its id.
		for (int i = 0; i < buttonColors.textColor.length; ++i)
		{
			for (Key[] kr : keys)
			{
				for (Key k : kr)
				{
					k.setTextColor(buttonColors.textColor[k.getId()], CalculatorColors.getInstance().secFuncColor);
					k.setKeyBackgroundColor(buttonColors.backgroundColor[k.getId()]);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// A key gets the event if it is hit or still pressed, disabled or not. A pressed key
		// therefore sees the move or release outside it and can clear its state.
		for (Key[] kr : keys)
		{
			for (Key k : kr)
			{
				if (k.isInside(event) || k.clicking || k.disabledClicking)
				{
					k.onTouchEvent(event);
				}
			}
		}

		// Returning true consumes the gesture, so the view keeps receiving the move, up and cancel
		// events that the keys need.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		for (int row = 0; row < rows; ++row)
		{
			for (int col = 0; col < keys[row].length; ++col)
			{
				keys[row][col].draw(canvas);
			}
		}

		// selectedKey must be non-null whenever changeColors is true.
		if (changeColors)
		{
			selectedKey.drawSelected(canvas);
		}
	}
}
