/*
 * Settings row view that draws a title (the copy or paste label) at the left and two colour
 * swatches at the right edge. The rightmost swatch is filled with the button text colour, and the
 * one to its left with the button colour. onMeasure makes the row one fifth as tall as it is wide
 * unless the parent fixes the height, and onSizeChanged derives the text size and geometry from
 * the final size. Any tap plays a click sound and reports this row's type and both colours to the
 * single registered listener.
 */
package SettingsPackage;

import JalteLio.ButtonClick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import zaltara.graphmakeradfree.R;

public class CopyPasteButtonColors extends View implements View.OnClickListener {
	/**
	 * Values for type; any type other than COPY is treated as PASTE.
	 */
	public static final int COPY = 0, PASTE = 1;
	public interface CopyPasteButtonColorsListener {
		public abstract void onButtonColorsChange(int type, int buttonColor, int textColor);
	}
	
	/**
	 * Only one listener is held, and adding another replaces it.
	 */
	CopyPasteButtonColorsListener listener;
	Paint textPaint, buttonPaint, buttonTextPaint, outsideButtonP;
	int textColor = Color.BLACK;
	int buttonColor;
	int buttonTextColor;
	int width;
	int height;
	int type;
	float paddingLeft;
	float paddingRight;
	float buttonWidth;
	float textSize;
	final float widthHeightRatio = 5;
	/**
	 * Field initializers run after the View constructor, so getContext() is already available
	 * here.
	 */
	String titleText = getContext().getString(R.string.copy);
	
	public CopyPasteButtonColors(Context context, AttributeSet attrs) {
		super(context, attrs);	
		
    	textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	textPaint.setColor(textColor);
    	
    	buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	buttonPaint.setColor(buttonColor);
    	buttonPaint.setStyle(Paint.Style.FILL);
    	
    	buttonTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	buttonTextPaint.setColor(buttonTextColor);
    	buttonTextPaint.setStyle(Paint.Style.FILL);
    	
    	outsideButtonP = new Paint(Paint.ANTI_ALIAS_FLAG);
    	outsideButtonP.setStyle(Paint.Style.STROKE);
    	outsideButtonP.setColor(Color.GRAY);
    	
		this.setOnClickListener(this);
	}
	
	 @Override
	 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		 int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		 int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		 int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		 
		 // Preferred height is width / 5, kept only when the height mode is unspecified or the
		 // parent's limit is larger.
		 height = (int)(widthSize / widthHeightRatio);
		 
		 
		//Measure Width
	     if (widthMode == MeasureSpec.EXACTLY) {
	         //Must be this size
	         width = widthSize;
	     } else if (widthMode == MeasureSpec.AT_MOST) {
	         //Can't be bigger than...
	         width = widthSize;
	     } else {
	         //Be whatever you want
	         width = widthSize;
	     }
	     
	     //Measure Height
	     if (heightMode == MeasureSpec.EXACTLY) {
	         //Must be this size
	         height = heightSize;
	     } else if (heightMode == MeasureSpec.AT_MOST) {
	         //Can't be bigger than...
	         height = Math.min(height, heightSize);
	     } 
	     
		  setMeasuredDimension(width, height);
	 }
	    
	 @Override
	 protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	     super.onSizeChanged(w, h, oldw, oldh);
	     width = w;
	     height = h;
	     // Geometry scales with height. For example, width 500 and height 100 give text size 33.3,
	     // padding 25 and swatches 80 wide, at x 395–475 and 290–370 and y 25–75.
	     textSize = height / 3f;
	     textPaint.setTextSize(textSize);
	     paddingLeft = width * .05f;
	     paddingRight = width * .05f;
	     buttonWidth = height * .8f;
	     // Outline width is capped at 1 px.
	     outsideButtonP.setStrokeWidth(Math.min(1.0f, height * .01f));
	  }
	 
	public void addCopyPasteButtonColorsListener(CopyPasteButtonColorsListener listener) 
	{
		this.listener = listener;
	}
	
	public void setType(int type)
	{
		this.type = type;
		if (type == COPY)
			titleText = getContext().getString(R.string.copy);
		else
			titleText = getContext().getString(R.string.paste);
		// Calls invalidate because onDraw reads titleText on each pass.
		invalidate();
	}
	
    public void setTitleText(String text) {
    	titleText = text;
    	invalidate();
    }
    
    public void setTextColor(int color) {
    	textColor = color;
    	textPaint.setColor(textColor);
    	invalidate();
    }
    
    /**
     * Fills both swatch paints; the onClick callback reports the values stored here.
     */
    public void setValueColor(int color, int textColor) {
    	buttonColor = color;
    	buttonPaint.setColor(buttonColor);
    	
    	buttonTextColor = textColor;
    	buttonTextPaint.setColor(buttonTextColor);
    	
    	invalidate();
    }
    
    public void setFont(Typeface font) {
    	textPaint.setTypeface(font);
    	invalidate();
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Baseline at 62.5% of the height, slightly below centre so the text looks vertically
		// centred.
		canvas.drawText(titleText, paddingLeft, height - height*.375f, textPaint);
		
		//first button
		canvas.drawRect(width - paddingRight - buttonWidth, height*.25f, width - paddingRight, height*.75f, buttonTextPaint);
		// Outline drawn after the fill, so it stays visible on top of it.
		canvas.drawRect(width - paddingRight - buttonWidth, height*.25f, width - paddingRight, height*.75f, outsideButtonP);
		
		//second button
		canvas.drawRect(width - paddingRight - buttonWidth - paddingRight - buttonWidth, height*.25f, width - paddingRight - buttonWidth - paddingRight, height*.75f, buttonPaint);
		canvas.drawRect(width - paddingRight - buttonWidth - paddingRight - buttonWidth, height*.25f, width - paddingRight - buttonWidth - paddingRight, height*.75f, outsideButtonP);

	}

	@Override
	public void onClick(View v) {
    	// The sound plays even when no listener is registered.
    	ButtonClick.playSound();
		if (listener != null)
			listener.onButtonColorsChange(type, buttonColor, buttonTextColor);
	}
}
