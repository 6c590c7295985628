/*
 * Holds one keyboard key's labels, paints and press state, and turns touch events routed from its
 * parent Keyboard into click, long-press or disabled-click callbacks on that parent. The
 * constructor only builds and measures paints. The text, color, size and disabled setters
 * remeasure or recolor and then call keyboardParent.invalidate(), so keyboardParent must be
 * assigned before any of them runs. A press sets clicking and, when a second or third label
 * exists, schedules a 500 ms long-press task; release, cancel or sliding out clears both. Offsets
 * and rectangles come from outside, and isInside needs touchRect and touchRectBig to be set first.
 */
package RalsaTro;

import ZendaTix.GlobalSettings;

import JalteLio.DimenConverter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;

import zaltara.graphmakeradfree.R;

public class Key
{
	public int id;

	public Keyboard keyboardParent;

	/**
	 * A null secondText or thirdText means the key has no such label; hasSecond and hasThird
	 * mirror that and are kept in step by the constructor and the setters.
	 */
	public String text, secondText, thirdText;
	public boolean hasSecond, hasThird;

	public Paint backgroundPaint;
	public Paint keyPressPaint, textPaint, faintPaint, secondTextPaint, secondFaintTextPaint, selectedPaint;
	/**
	 * disabledAlpha is the alpha given to the main and second paints while the key is disabled;
	 * they get 255 otherwise.
	 */
	public int keyBackgroundColor, textColor = Color.BLACK, disabledAlpha = 100;
	public Rect textRect = new Rect(), secondTextRect = new Rect(), thirdTextRect = new Rect();
	public int padding;
	/**
	 * Fixed alpha for the faint paints. It is reapplied after every color change because
	 * Paint.setColor also replaces the alpha.
	 */
	public final int fAlpha = 100;
	public boolean isDisabled = false;

	public float height, width;

	/**
	 * Each baseline centre is half of ascent plus descent of its paint. For example, ascent -30
	 * and descent 8 give -11.
	 */
	public float baseLineCentre, smallBaseLineCentre, mainHeight, secondHeight;
	public float textSize, secondTextsize;

	/**
	 * clicking tracks a normal press and disabledClicking tracks a press on a disabled key.
	 * Keyboard keeps routing events to a key while either flag is set.
	 */
	public boolean clicking = false, disabledClicking = false;

	public RectF backgroundRect, pressedRect, selectedRect;
	public RectF touchRect, touchRectBig;

	/**
	 * Top-left corner of the key's cell in keyboard pixels, set by Keyboard.onSizeChanged;
	 * drawSelected translates the canvas by it.
	 */
	public int offsetX, offsetY;

	public Handler longPressHandler = new Handler();
	public LongPressRunnable longPressRunnable = new LongPressRunnable(this);

	/**
	 * Only the key that Keyboard marks gets false here; in FULL_KEY_NOT_AC mode such a key
	 * hit-tests against the smaller touchRect.
	 */
	public boolean notAC = true;

	public Key(int id, String text, String secondText, String thirdText, Context context)
	{
		this.id = id;
		this.text = text;
		this.secondText = secondText;
		this.thirdText = thirdText;
		hasSecond = secondText != null;
		hasThird = thirdText != null;

		Resources res = context.getResources();
		padding = res.getDimensionPixelSize(R.dimen.box_stroke);

		Typeface fontType =
				Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf" );

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize); //textSize is still 0 here; the bounds are measured again in setTextSize

		textPaint.setTypeface(fontType);

		textPaint.getTextBounds(text, 0, text.length(), textRect);

		// The copy carries textPaint's color and font, and then only the alpha is lowered.
		faintPaint = new Paint(textPaint);
		faintPaint.setAlpha(fAlpha);
		faintPaint.setTypeface(fontType);

		keyPressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		keyPressPaint.setColor(GlobalSettings.transparentSelect);



		// secondTextsize is still 0 here, so the second and third label bounds are measured again
		// in setSecondTextsize.
		secondTextPaint = new Paint(textPaint);
		secondTextPaint.setTextSize(secondTextsize);

		secondTextPaint.setTypeface(fontType);

		secondFaintTextPaint = new Paint(secondTextPaint);
		secondFaintTextPaint.setAlpha(fAlpha);
		secondFaintTextPaint.setTypeface(fontType);

		selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		selectedPaint.setStyle(Paint.Style.STROKE);
		selectedPaint.setStrokeWidth(DimenConverter.dpToPx(1.5f));

		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// Bounds are measured only for labels that exist, because length() on a null string would
		// throw.
		if(secondText != null)
		{
			secondTextPaint.getTextBounds(secondText, 0, secondText.length(), secondTextRect);
		}

		if(thirdText != null)
		{
			secondTextPaint.getTextBounds(thirdText, 0, thirdText.length(), thirdTextRect);
		}
	}

	public int getId()
	{
		return id;
	}

	public void setText(String text)
	{
		this.text = text;

		// text must be non-null. Bounds are remeasured so that later drawing uses the new label's
		// size.
		textPaint.getTextBounds(text, 0, text.length(), textRect);

		keyboardParent.invalidate();
	}

	public void setSecondText(String secondText)
	{
		this.secondText = secondText;
		// A null label only clears the flag, without measuring.
		if(secondText == null)
		{
			hasSecond = false;
		}
		else
		{
			secondTextPaint.getTextBounds(secondText, 0, secondText.length(), secondTextRect);
			hasSecond = true;
		}

		keyboardParent.invalidate();
	}

	public void setThirdText(String thirdText)
	{
		this.thirdText = thirdText;
		if(thirdText == null)
		{
			hasThird = false;
		}
		else
		{
			// The third label is measured with secondTextPaint, the same paint as the second
			// label.
			secondTextPaint.getTextBounds(thirdText, 0, thirdText.length(), thirdTextRect);
			hasThird = true;
		}

		keyboardParent.invalidate();
	}

	public String getText()
	{
		return text;
	}

	public void setDisabled(boolean disabled)
	{
		isDisabled = disabled;
		// Only the main and second paints change; the faint paints keep fAlpha.
		if(disabled)
		{
			textPaint.setAlpha(disabledAlpha);
			secondTextPaint.setAlpha(disabledAlpha);
		}
		else
		{
			textPaint.setAlpha(255);
			secondTextPaint.setAlpha(255);
		}
		keyboardParent.invalidate();
	}

	public String getSecondText()
	{
		return secondText;
	}

	public String getThirdText()
	{
		return thirdText;
	}

	public void setTextColor(int textColor, int secondTextColor)
	{
		this.textColor = textColor;

		textPaint.setColor(textColor);
		secondTextPaint.setColor(secondTextColor);

		// setColor above replaced the alpha, so the disabled or enabled alpha must be applied
		// again.
		if(isDisabled)
		{
			textPaint.setAlpha(disabledAlpha);
			secondTextPaint.setAlpha(disabledAlpha);
		}
		else
		{
			textPaint.setAlpha(255);
			secondTextPaint.setAlpha(255);
		}

		faintPaint.setColor(textColor);
		faintPaint.setAlpha(fAlpha);
		secondFaintTextPaint.setColor(secondTextColor);
		secondFaintTextPaint.setAlpha(fAlpha);

		// The selection outline uses the second-label color.
		selectedPaint.setColor(secondTextColor);

		keyboardParent.invalidate();
	}

	public int getTextColor()
	{
		return textColor;
	}

	public void setTextSize(float textSize)
	{
		this.textSize = textSize;

		textPaint.setTextSize(textSize);
		textPaint.getTextBounds(text, 0, text.length(), textRect);
		// The baseline centre depends on the font metrics, so it is recomputed for each new size.
		baseLineCentre = 0.5f*textPaint.ascent() + 0.5f*textPaint.descent();

		faintPaint.setTextSize(textSize);

		keyboardParent.invalidate();
	}

	public void setSecondTextsize(float textSize)
	{
		this.secondTextsize = textSize;

		secondTextPaint.setTextSize(textSize);
		// Only labels that exist are remeasured.
		if(hasSecond)
		{
			secondTextPaint.getTextBounds(secondText, 0, secondText.length(), secondTextRect);
		}
		if(hasThird)
		{
			secondTextPaint.getTextBounds(thirdText, 0, thirdText.length(), thirdTextRect);
		}
		smallBaseLineCentre = 0.5f*secondTextPaint.ascent() + 0.5f*secondTextPaint.descent();

		secondFaintTextPaint.setTextSize(textSize);

		keyboardParent.invalidate();
	}

	public void setKeyBackgroundColor(int color)
	{
		// Unlike the other setters, this one does not invalidate; callers redraw.
		this.keyBackgroundColor = color;

		backgroundPaint.setColor(keyBackgroundColor);
	}

	public Paint getPaint()
	{
		// Returns a copy, so callers can change it without affecting this key's drawing.
		return new Paint(textPaint);
	}

	/**
	 * No-op here. Keyboard calls it for each key after layout, passing the cell width, the cell
	 * height and the second-function space.
	 */
	public void setWidth(int pixelWidth, int pixelHeight, float secondFuncSpace){}

	public boolean onTouchEvent(MotionEvent event)
	{
		// In color-editing mode disabled keys take the normal path below. Otherwise a disabled key
		// never shows a press or starts a long press, and reports only disabledClick on a release
		// that began inside it. Both paths return true.
		if(isDisabled && !keyboardParent.changeColors)
		{
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					disabledClicking = isInside(event);

					break;
				case MotionEvent.ACTION_MOVE:
					if(outOfBounds(event) && disabledClicking)
					{
						disabledClicking = false;
					}

					break;
				case MotionEvent.ACTION_UP:
					if (disabledClicking)
					{
						keyboardParent.disabledClick(this);
						disabledClicking = false;
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					if (disabledClicking)
					{
						disabledClicking = false;
					}
					break;
			}

			return true;
		}

		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				if (isInside(event))
				{
					// Any pending long press is dropped before a new one may be scheduled, so at
					// most one is pending.
					longPressHandler.removeCallbacks(longPressRunnable);
					// A long press is offered only when an extra label exists and the parent is
					// not in color-editing mode.
					if((secondText != null || thirdText != null) && !keyboardParent.changeColors)
					{
						longPressHandler.postDelayed(longPressRunnable, 500);
					}
					clicking = true;
					keyboardParent.invalidate();
				}

				break;
			case MotionEvent.ACTION_MOVE:
				// Sliding out cancels the press. Sliding back in does not restart it, because
				// clicking stays false.
				if(outOfBounds(event) && clicking)
				{
					clicking = false;
					longPressHandler.removeCallbacks(longPressRunnable);
					keyboardParent.invalidate();
				}

				break;
			case MotionEvent.ACTION_UP:
				if (clicking)
				{
					// The click is reported before the press state is cleared.
					keyboardParent.click(this);

					clicking = false;
					longPressHandler.removeCallbacks(longPressRunnable);
					keyboardParent.invalidate();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (clicking)
				{
					clicking = false;
					longPressHandler.removeCallbacks(longPressRunnable);
					keyboardParent.invalidate();
				}
				break;
		}

		return true;
	}

	public void draw(Canvas canvas){}

	public boolean isInside(MotionEvent event)
	{
		// The big rectangle is used when the parent is in FULL_KEY mode, or in FULL_KEY_NOT_AC
		// mode for keys whose notAC is true; otherwise touchRect is used.
		if(keyboardParent.fullHotSpot == GlobalSettings.FULL_KEY || (keyboardParent.fullHotSpot == GlobalSettings.FULL_KEY_NOT_AC && notAC))
		{
			return touchRectBig.contains(event.getX(), event.getY());
		}
		else
		{
			return touchRect.contains(event.getX(), event.getY());
		}
	}

	public boolean outOfBounds(MotionEvent event)
	{
		return !isInside(event);
	}

	/**
	 * Runs 500 ms after a press. If the key is still pressed, it clears clicking first, so the
	 * following ACTION_UP sends no click as well as the long press.
	 */
	public class LongPressRunnable implements Runnable
	{
		Key key;

		public LongPressRunnable(Key key)
		{
			this.key = key;
		}

		public void run()
		{
			if (clicking)
			{
				clicking = false;

				keyboardParent.longPressed(key);

				keyboardParent.invalidate();
			}
		}
	}

	public void setOffset(int x, int y)
	{
		offsetX = x;
		offsetY = y;
	}

	public void drawSelected(Canvas canvas)
	{
		// save and restore undo the translation, so keys drawn later are unaffected.
		canvas.save();

		canvas.translate(offsetX, offsetY);

		canvas.drawRect(selectedRect, selectedPaint);

		canvas.restore();
	}
}
