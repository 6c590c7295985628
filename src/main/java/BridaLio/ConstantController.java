/*
 * Edits one of five lettered constants, a to e, for either the 2D or the 3D graph set, showing its
 * value in one Display child and a step size in another. Typing arrives through insert, delete, ac
 * and the cursor methods, which change a screen string and call update. update re-evaluates
 * whichever part is being edited, writes it back to GlobalSettings strings and Constants doubles,
 * and for the value also asks the listener to redraw. Plus and minus add or subtract the step,
 * repeating while held through a TimeAnimator. setIs2D or setLetter must run first, since they
 * load value and delta, which the other methods read.
 */
package BridaLio;

import ZendaTix.CalculationAlgorithm;
import ZendaTix.Constants;
import ZendaTix.GlobalSettings;
import ZendaTix.Graph;
import ZendaTix.SimpleButton;
import ZendaTix.Validity;

import GarleFen.Decimal;
import GarleFen.MathObject;

import JalteLio.ButtonClick;
import JalteLio.DimenConverter;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import zaltara.graphmakeradfree.R;

public class ConstantController extends ViewGroup implements Display.DisplayListener, View.OnClickListener
{
	/**
	 * Inset of every child in pixels; the outline is stroked at twice this width centred on the
	 * view edge, so exactly one border width of it shows inside the view.
	 */
	float border = 2.5f * DimenConverter.density;

	
	ConstantControllerListener listener;

	/**
	 * Letter indices choosing which GlobalSettings strings and Constants fields are read and
	 * written.
	 */
	final public static int A = 0;
	public final static int B = 1;
	public final static int C = 2;
	public final static int D = 3;
	public final static int E = 4;
	int letter = 0;
	
	/**
	 * The value in its toString form as stored in GlobalSettings, read back with parseNumber.
	 */
	String valueStrCode;
	/**
	 * The step is kept as display text, spacers included, and is both saved and shown in that
	 * form.
	 */
	String deltaStr = "";
	String screenValueStr = "";
	
	MathObject value;
	MathObject delta;
	
	boolean is2D;
	
	Paint rectPaint;
	
	/**
	 * One index shared by whichever display isEditConst selects; setSpacer shifts it as it removes
	 * and adds spacer characters so it stays on the same logical character.
	 */
	int cursorPosition;
	
	Display constant;
	/**
	 * Kept as final fields so the switch in onCursorChanged can use them as case labels.
	 */
	final int Ridconstant = R.id.constant;
	
	Display deltaConstant;
	final int RiddeltaConstant = R.id.deltaConstant;

	/**
	 * Selects the display that takes keyboard input and the part update recomputes; true is
	 * restored whenever editing ends.
	 */
	boolean isEditConst = true;
	
	SimpleButton constLetter;
	SimpleButton plus;
	SimpleButton minus;
	
	/**
	 * While true, updateConstant evaluates the typed text; while false it formats value for
	 * display instead.
	 */
	boolean editing = false;
	
	GlobalSettings globalSettings;
	
	/**
	 * Repeats plus or minus taps while a button is held; lastTime is the animator time of the last
	 * repeat and plusing or minusing mark the held button.
	 */
	TimeAnimator animator = new TimeAnimator();
	long lastTime = 0;
	boolean plusing;
	boolean minusing;
	
	public ConstantController(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		inflate(getContext(), R.layout.constant_controller, this);

		Typeface font = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
		
		constant = (Display)findViewById(R.id.constant);
		deltaConstant = (Display)findViewById(R.id.deltaConstant);
		constLetter = (SimpleButton)findViewById(R.id.constLetter);
		constLetter.setTextColor(Color.BLACK);
		
		plus = (SimpleButton)findViewById(R.id.constPlus);
		minus = (SimpleButton)findViewById(R.id.constMinus);
		
		constant.setFont(font);
		deltaConstant.setFont(font);
		constLetter.setTypeface(font);
		plus.setTypeface(font);
		minus.setTypeface(font);

		rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		rectPaint.setColor(Color.RED);
		rectPaint.setStrokeWidth(border * 2);
		rectPaint.setStyle(Paint.Style.STROKE);

		plus.setTextColor(Color.BLACK);
		minus.setTextColor(Color.BLACK);
		
		constant.setDisplayListener(this);
		deltaConstant.setDisplayListener(this);
		constLetter.setOnClickListener(this);
		plus.setOnTouchListener(new PlusMinusListener());
		minus.setOnTouchListener(new PlusMinusListener());
		
		globalSettings = GlobalSettings.getIntstance();

		constant.setCursorColor(Color.RED);
		deltaConstant.setCursorColor(Color.RED);
		
		constLetter.setText("a:");
		
		animator.setTimeListener(new TimeAnimator.TimeListener()
		{
			@Override
			public void onTimeUpdate(TimeAnimator animation, long totalTime, long dt)
			{
				// The first repeat comes only after 500 ms of holding, then at most one per 100
				// ms; with frames every 16 ms the first fires near 512 ms and the next only after
				// about 612 ms.
				if(totalTime - lastTime > 100 && totalTime > 500)
				{
					if(plusing)
						onClick(plus);
					if(minusing)
						onClick(minus);
					
					lastTime = totalTime;
				}
				
			}
		        
		});
	}
	
	public void setBorderColor(int color)
	{
		rectPaint.setColor(color);
		constant.setCursorColor(color);
		deltaConstant.setCursorColor(color);
		invalidate();
	}
	
	public void setTextColor(int color)
	{
		constLetter.setTextColor(color);
		constant.setTextColor(color);
		plus.setTextColor(color);
		minus.setTextColor(color);
		deltaConstant.setTextColor(color);
	}
	
	/**
	 * Switching sets resets to constant a and reloads all five doubles of that set from their
	 * saved strings, so the graphs see saved values before any editing.
	 */
	public void setIs2D(boolean is2D)
	{
		this.is2D = is2D;
		letter = A;
		constLetter.setText("a:");
		
		if(is2D)
		{
			valueStrCode = globalSettings.constaStr2D;
			deltaStr = globalSettings.deltaaStr2D;
			Constants.consta2D = savedValue(globalSettings.constaStr2D);
			Constants.constb2D = savedValue(globalSettings.constbStr2D);
			Constants.constc2D = savedValue(globalSettings.constcStr2D);
			Constants.constd2D = savedValue(globalSettings.constdStr2D);
			Constants.conste2D = savedValue(globalSettings.consteStr2D);
		}
		else
		{
			valueStrCode = globalSettings.constaStr3D;
			deltaStr = globalSettings.deltaaStr3D;
			Constants.consta3D = savedValue(globalSettings.constaStr3D);
			Constants.constb3D = savedValue(globalSettings.constbStr3D);
			Constants.constc3D = savedValue(globalSettings.constcStr3D);
			Constants.constd3D = savedValue(globalSettings.constdStr3D);
			Constants.conste3D = savedValue(globalSettings.consteStr3D);
		}
		
		// The value is stored as a plain number and parsed with parseNumber, while the step below
		// is an expression evaluated with createTree; either failing gives NAN.
		try {value = MathObject.parseNumber(valueStrCode);}
		catch(Exception e) {value = Decimal.NAN;}
		
		try {delta = CalculationAlgorithm.createTree(deltaStr).result();}
		catch(Exception e) {delta = Decimal.NAN;}
	}
	
	// A saved constant's value as updateConstant hands it to the graphs.
	static double savedValue(String valueStrCode)
	{
		try {return MathObject.parseNumber(valueStrCode).toDouble();}
		catch(Exception e) {return Decimal.NAN.toDouble();}
	}
	
	/**
	 * Displays get 80% of the size given to the buttons; the step text is reformatted before
	 * update so both displays show current spacing.
	 */
	public void setTextSizes(float textSize)
	{
		constLetter.setTextSize(textSize);
		plus.setTextSize(textSize);
		minus.setTextSize(textSize);

		if(listener != null)
			listener.textSizesSet(textSize);
		updateDeltaScreen();
		
		constant.setTextHeight(textSize * 0.8f);
		deltaConstant.setTextHeight(textSize * 0.8f);
		
		update();
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
	{
		// Text size follows height, so a 100 px tall controller gets 40 px button text and 32 px
		// display text.
		setTextSizes(getHeight() * 0.4f);
		
		int count = getChildCount();
		for(int i = 0; i < count; i++)
		{
			View child = getChildAt(i);
			// Every child fills the same rectangle inset by border, so the outline drawn in onDraw
			// is never covered.
			child.layout((int)border, (int)border, (int)(getWidth() - border), (int)(getHeight() - border));
		}
		
		// These offsets scale with button height, so they are set only after layout has sized the
		// buttons.
		plus.setVerticalOffset(-plus.getHeight() * 0.2f);
		constLetter.setVerticalOffset(constLetter.getHeight() * 0.03f);
	}
	
	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int count = getChildCount();
		for(int i = 0; i < count; i++)
		{
			View child = getChildAt(i);
			// Each child is measured to exactly the controller size minus border on both sides,
			// matching the rectangle onLayout gives it.
			child.measure(MeasureSpec.makeMeasureSpec((int)(getMeasuredWidth() - border * 2), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int)(getMeasuredHeight() - border * 2), MeasureSpec.EXACTLY));
		}
	}

	@Override
	public void onCursorChanged(int pos, int id)
	{
		// A first touch starts editing on the touched display; an undefined value is cleared and
		// the cursor put at 0 so typing starts on empty text.
		if(!editing)
		{
			ButtonClick.playSound();
			editing = true;
			
			switch(id)
			{
			case Ridconstant:
				constant.editValue(true);
				isEditConst = true;
				if(value.isUndefined())
				{
					screenValueStr = "";
					pos = 0;
				}
				
				break;
				
			case RiddeltaConstant:
				deltaConstant.editValue(true);
				isEditConst = false;
				break;
				
			default:
				break;
			}
			
			if(listener != null)
				listener.constantClicked();
		
			cursorPosition = pos;
			
			update();
		}
		else
		{
			// While already editing, touching the other display moves input to it; only a move to
			// the constant display calls update, and a touch on the current display just moves the
			// cursor.
			switch(id)
			{
			case Ridconstant:
				if(!isEditConst)
				{
					constant.editValue(true);
					deltaConstant.editValue(false);
					isEditConst = true;
					if(value.isUndefined())
					{
						screenValueStr = "";
						pos = 0;
					}
					cursorPosition = pos;
					update();
					return;
				}
				break;
				
			case RiddeltaConstant:
				if(isEditConst)
				{
					deltaConstant.editValue(true);
					constant.editValue(false);
					isEditConst = false;
				}
				
				break;
				
			default:
				break;
			}
			
			cursorPosition = pos;
		}
	}
	
	/**
	 * Loads the saved value and step strings for this letter in the current mode, relabels the
	 * button, and resets both cursors to 0; a letter outside 0 to 4 leaves strings and label as
	 * they were.
	 */
	public void setLetter(int letter)
	{
		this.letter = letter;
		
		if(is2D)
		{
			switch(letter)
			{
			case A:
				valueStrCode = globalSettings.constaStr2D;
				deltaStr = globalSettings.deltaaStr2D;
				break;
				
			case B:
				valueStrCode = globalSettings.constbStr2D;
				deltaStr = globalSettings.deltabStr2D;
				break;
				
			case C:
				valueStrCode = globalSettings.constcStr2D;
				deltaStr = globalSettings.deltacStr2D;
				break;
				
			case D:
				valueStrCode = globalSettings.constdStr2D;
				deltaStr = globalSettings.deltadStr2D;
				break;
				
			case E:
				valueStrCode = globalSettings.consteStr2D;
				deltaStr = globalSettings.deltaeStr2D;
				break;
			}
		}
		else
		{
			switch(letter)
			{
			case A:
				valueStrCode = globalSettings.constaStr3D;
				deltaStr = globalSettings.deltaaStr3D;
				break;
				
			case B:
				valueStrCode = globalSettings.constbStr3D;
				deltaStr = globalSettings.deltabStr3D;
				break;
				
			case C:
				valueStrCode = globalSettings.constcStr3D;
				deltaStr = globalSettings.deltacStr3D;
				break;
				
			case D:
				valueStrCode = globalSettings.constdStr3D;
				deltaStr = globalSettings.deltadStr3D;
				break;
				
			case E:
				valueStrCode = globalSettings.consteStr3D;
				deltaStr = globalSettings.deltaeStr3D;
				break;
			}
		}
		
		switch(letter)
		{
		case A:
			constLetter.setText("a:");
			break;
			
		case B:
			constLetter.setText("b:");
			break;
			
		case C:
			constLetter.setText("c:");
			break;
			
		case D:
			constLetter.setText("d:");
			break;
			
		case E:
			constLetter.setText("e:");
			break;
		}
		
		// update at the end pushes the newly loaded value to Constants and the listener, so the
		// graph reflects the chosen letter at once.
		try {value = MathObject.parseNumber(valueStrCode);}
		catch(Exception e) {value = Decimal.NAN;}
		
		try {delta = CalculationAlgorithm.createTree(deltaStr).result();}
		catch(Exception e) {delta = Decimal.NAN;}
		
		updateDeltaScreen();
		
		constant.setCursorPosition(0);
		deltaConstant.setCursorPosition(0);
		cursorPosition = 0;
		
		update();
	}

	@Override
	protected void onDraw (Canvas canvas)
	{
		super.onDraw(canvas);

		canvas.drawRect(0, 0, getWidth(), getHeight(), rectPaint);
	}
	
	public void insert(char val)
	{
		String valStr;
		if(val == '{')
			valStr = val + "\u231f}";
		else
			valStr = val + "";
		
		if(isEditConst)
			screenValueStr = screenValueStr.substring(0, cursorPosition) + valStr + screenValueStr.substring(cursorPosition);
		else
			deltaStr = deltaStr.substring(0, cursorPosition) + valStr + deltaStr.substring(cursorPosition);
		
		cursorPosition++;
		
		update();
	}
	
	/**
	 * Clears only the text being edited; the other part keeps its saved string.
	 */
	public void ac()
	{
		if(isEditConst)
			screenValueStr = "";
		else
			deltaStr = "";
		
		cursorPosition = 0;
		
		update();
	}
	
	/**
	 * Ends editing and returns input to the constant display, so update reformats value rather
	 * than evaluating typed text.
	 */
	public void closeKeyboard()
	{
		constant.editValue(false);
		deltaConstant.editValue(false);
		editing = false;
		isEditConst = true;
		
		update();
	}
	
	/**
	 * Only moves the display cursor, without update, so the text is not reformatted; the index
	 * stays between 0 and the text length.
	 */
	public void cursorLeft()
	{
		if(cursorPosition > 0)
			cursorPosition--;
		
		if(isEditConst)
			constant.setCursorPosition(cursorPosition);
		else
			deltaConstant.setCursorPosition(cursorPosition);
	}
	
	public void cursorRight()
	{
		if(isEditConst)
		{
			if (cursorPosition < screenValueStr.length())
				cursorPosition++;

			constant.setCursorPosition(cursorPosition);
		}
		else
		{
			if (cursorPosition < deltaStr.length())
				cursorPosition++;

			deltaConstant.setCursorPosition(cursorPosition);
		}
	}
	
	public void update()
	{
		if(isEditConst)
		{
			updateConstant();
		}
		else
		{
			updateDelta();
		}
	}
	
	/**
	 * While editing, the typed text is evaluated as an expression, and unparseable text stores
	 * NAN; otherwise value is formatted, with mode 1 used for pi fractions.
	 */
	public void updateConstant()
	{
		if(editing)
		{
			try {value = CalculationAlgorithm.createTree(screenValueStr).result();}
			catch(Exception e) {value = Decimal.NAN;}
		}
		else if(value.isPiFraction())
			screenValueStr = value.screenString(globalSettings, 1);
		else
			screenValueStr = value.screenString(globalSettings, 0);
		
		updateConstantScreen();

		// Both the double for the graphs and the string for GlobalSettings go to the slot of the
		// current letter and mode.
		valueStrCode = value.toString();
		if(is2D)
		{
			switch(letter)
			{
			case A:
				Constants.consta2D = value.toDouble();
				globalSettings.constaStr2D = valueStrCode;
				break;
				
			case B:
				Constants.constb2D = value.toDouble();
				globalSettings.constbStr2D = valueStrCode;
				break;
				
			case C:
				Constants.constc2D = value.toDouble();
				globalSettings.constcStr2D = valueStrCode;
				break;
				
			case D:
				Constants.constd2D = value.toDouble();
				globalSettings.constdStr2D = valueStrCode;
				break;
				
			case E:
				Constants.conste2D = value.toDouble();
				globalSettings.consteStr2D = valueStrCode;
				break;
			}
		}
		else
		{
			switch(letter)
			{
			case A:
				Constants.consta3D = value.toDouble();
				globalSettings.constaStr3D = valueStrCode;
				break;
				
			case B:
				Constants.constb3D = value.toDouble();
				globalSettings.constbStr3D = valueStrCode;
				break;
				
			case C:
				Constants.constc3D = value.toDouble();
				globalSettings.constcStr3D = valueStrCode;
				break;
				
			case D:
				Constants.constd3D = value.toDouble();
				globalSettings.constdStr3D = valueStrCode;
				break;
				
			case E:
				Constants.conste3D = value.toDouble();
				globalSettings.consteStr3D = valueStrCode;
				break;
			}
		}

		if(listener != null)
			listener.updateGraph(letter);
	}
	
	/**
	 * The text is spaced before it is evaluated and saved, and the saved form is this text rather
	 * than the number, so it keeps the spacers.
	 */
	public void updateDelta()
	{
		updateDeltaScreen();
		
		try {delta = CalculationAlgorithm.createTree(deltaStr).result();}
		catch(Exception e) {delta = Decimal.NAN;}
		
		if(is2D)
		{
			switch(letter)
			{
			case A:
				globalSettings.deltaaStr2D = deltaStr;
				break;
				
			case B:
				globalSettings.deltabStr2D = deltaStr;
				break;
				
			case C:
				globalSettings.deltacStr2D = deltaStr;
				break;
				
			case D:
				globalSettings.deltadStr2D = deltaStr;
				break;
				
			case E:
				globalSettings.deltaeStr2D = deltaStr;
				break;
			}
		}
		else
		{
			switch(letter)
			{
			case A:
				globalSettings.deltaaStr3D = deltaStr;
				break;
				
			case B:
				globalSettings.deltabStr3D = deltaStr;
				break;
				
			case C:
				globalSettings.deltacStr3D = deltaStr;
				break;
				
			case D:
				globalSettings.deltadStr3D = deltaStr;
				break;
				
			case E:
				globalSettings.deltaeStr3D = deltaStr;
				break;
			}
		}
	}
	
	/**
	 * While typing, setSpacer spaces the text and keeps the cursor in step; otherwise
	 * Graph.setAnswerSpacer formats it as an answer and the cursor is not shown.
	 */
	public void updateConstantScreen()
	{
		if(editing && isEditConst)
			screenValueStr = setSpacer(screenValueStr);
		else
			screenValueStr = Graph.setAnswerSpacer(screenValueStr, globalSettings);

		constant.setText(screenValueStr);
		if(editing && isEditConst)
			constant.setCursorPosition(cursorPosition);
	}
	
	public void updateDeltaScreen()
	{
		if(editing && !isEditConst)
			deltaStr = setSpacer(deltaStr);
		else
			deltaStr = Graph.setAnswerSpacer(deltaStr, globalSettings);
		
		deltaConstant.setText(deltaStr);
		if(editing && !isEditConst)
			deltaConstant.setCursorPosition(cursorPosition);
	}
	
	/**
	 * The first pass rewrites every decimal marker to '.' or ',' by the decimalMarker setting and
	 * removes spacer characters, pulling the cursor left for each one removed before it.
	 */
	public String setSpacer(String text)
	{
		int d;
		for(int c = 0; c < text.length(); c++)
		{
			if(Validity.isDecimalMarker(text.charAt(c)))
			{
				if(globalSettings.decimalMarker == 0)
					text = text.substring(0, c) + "." + text.substring(c + 1);
				else
					text = text.substring(0, c) + "," + text.substring(c + 1);
			}
			
			if(Validity.isSpacer(text.charAt(c)))
			{
				if(cursorPosition > c)
					cursorPosition--;
					
				text = text.substring(0, c) + text.substring(c + 1);
			}
		}
		
		if(globalSettings.isSeparator)
		{
			// thin space, or a private-use separator glyph chosen by the decimal marker
			int separatorChar;
			if(globalSettings.separatorType == GlobalSettings.SPACE)
				separatorChar = '\u2009';
			else if(globalSettings.decimalMarker == 0)
				separatorChar = '\ue921';
			else
				separatorChar = '\ue922';
			
			d = 0;
			
			// Scanning right to left counts consecutive digits and puts a separator before each
			// group of three; "1234567" with the cursor at 7 becomes "1 234 567" with the cursor
			// at 9, and the loop stops at index 1 so no separator leads the text.
			for(int c = text.length() - 1; c > 0; c--)
			{
				if(Validity.isNumberDigit(text.charAt(c)))
					d++;
				else
					d = 0;
				
				if(d == 3)
				{
					boolean sep = true;
					// Walks left over value characters and skips grouping if it meets one of the
					// three marker characters, so digits after a decimal marker are not grouped.
					for(int e = c - 1; e >= 0; e--)
						if(!Validity.isValueDigit(text.charAt(e)))
							break;
						else if(text.charAt(e) == '.' || text.charAt(e) == ',' || text.charAt(e) == '\ue86d')
						{
							sep = false;
							break;
						}
	
					if(Validity.isNumberDigit(text.charAt(c - 1)) && sep)
					{
						text = text.substring(0, c) + (char)separatorChar + text.substring(c);
						if(cursorPosition > c)
							cursorPosition++;
						d = 0;
					}
				}
			}
		}
		return text;
	}
	
	/**
	 * Deletes the character before the cursor, handled by what it is; nothing happens at position
	 * 0.
	 */
	public void delete()
	{
		if(cursorPosition > 0)
		{
			String textScreen;
			
			if(isEditConst)
				textScreen = screenValueStr;
			else
				textScreen = deltaStr;
			
			char c = textScreen.charAt(cursorPosition - 1);
			if(c == '^' || c == '{')
			{
				textScreen = textScreen.substring(0, cursorPosition - 1) + textScreen.substring(cursorPosition);
				cursorPosition--;
				int pos = cursorPosition;
				int count = 0;
				
				while(true)
				{
					if(!Validity.isExtraClose(textScreen.charAt(pos)) || count != 0)
					{
						if(Validity.isExtraOpen(textScreen.charAt(pos)))
							count++;
						if(Validity.isExtraClose(textScreen.charAt(pos)))
							count--;
						if(textScreen.charAt(pos) == '\u231f' && count == 0)
							textScreen = textScreen.substring(0, pos) + textScreen.substring(pos + 1);
						else
							pos++;
					}
					else
					{
						textScreen = textScreen.substring(0, pos) + textScreen.substring(pos + 1);
						break;
					}
				}
			}
			else if(c == '}' || c == '\u00bf' || c == '\u231f')
				cursorPosition--;
				
			else
			{
				textScreen = textScreen.substring(0, cursorPosition - 1) + textScreen.substring(cursorPosition);
				cursorPosition--;
				
				// After an ordinary delete the cursor steps over a spacer, and a function
				// character just before it is removed as well.
				if(cursorPosition > 0)
				{
					if(Validity.isSpacer(textScreen.charAt(cursorPosition - 1)))
						cursorPosition--;
					if(Validity.isFunction(textScreen.charAt(cursorPosition - 1)))
					{
						textScreen = textScreen.substring(0, cursorPosition - 1) + textScreen.substring(cursorPosition);
						cursorPosition--;
					}
				}
			}
			
			if(isEditConst)
				screenValueStr = textScreen;
			else
				deltaStr = textScreen;
	
			update();
		}
	}
	
	/**
	 * The letter button ends editing and returns input to the constant display, but only when a
	 * listener is set; plus and minus step the value by the step and do nothing while the step is
	 * undefined.
	 */
	@Override
	public void onClick(View v)
	{
		ButtonClick.playSound();
		
		if (v.getId() == R.id.constLetter)
		{
			if(listener != null)
			{
				listener.letterClicked();
				listener.closeNumberPad();
				editing = false;
				constant.editValue(false);
				deltaConstant.editValue(false);
				isEditConst = true;
				update();
			}
		}
		else
		{
			if(listener != null)
				listener.closeConstantPicker();

			if(!delta.isUndefined())
			{
				int id = v.getId();
				if(id == R.id.constPlus)
					value = value.add(delta);
				if(id == R.id.constMinus)
					value = value.subtract(delta);

				update();
			}
		}
	}
	
	public void setConstantControllerListener(ConstantControllerListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * Callbacks through which the controller reports size changes, clicks and value changes to the
	 * screen that hosts it.
	 */
	public interface ConstantControllerListener
	{
		void textSizesSet(float textSize);
		void letterClicked();
		void closeNumberPad();
		void closeConstantPicker();
		void constantClicked();
		void updateGraph(int letter);
	}
	
	/**
	 * Any touch first ends editing, so stepping always acts on the stored value; a press steps
	 * once at once and starts the animator, and release or cancel stops it.
	 */
	public class PlusMinusListener implements OnTouchListener
	{
		@Override
		public boolean onTouch(View v, MotionEvent e)
		{
			if(editing)
			{
				if(listener != null) 
					listener.closeNumberPad();

				editing = false;
				constant.editValue(false);
				deltaConstant.editValue(false);
				isEditConst = true;
			}
			
			switch(e.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				onClick(v);

				// Any view other than the plus button is treated as minus.
				if(v.getId() == R.id.constPlus)
				plusing = true;
				else
				minusing = true;
				// lastTime is reset because the animator's totalTime starts again from zero on
				// each start, keeping the 500 ms and 100 ms checks relative to this press.
				lastTime = 0;
				animator.start();
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				animator.cancel();
				plusing = false;
				minusing = false;
				break;
			}
			
			return false;
		}
	}
}
