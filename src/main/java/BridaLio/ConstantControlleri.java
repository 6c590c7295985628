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

public class ConstantControlleri extends ViewGroup implements Display.DisplayListener, 
View.OnClickListener
{
	
	/******************/
	/** Global Fields */
	/******************/
	
	public static final int A = 0; //Letter a
	public static final int B = 1; //Letter b
	public static final int C = 2; //Letter c
	public static final int D = 3; //Letter d
	public static final int E = 4; //Letter e
	
	/**
	 * editState uses these four values. Insert, delete and cursor moves act only on the matching
	 * string.
	 */
	static final int VAL = 0; //Editing real value
	static final int VALI = 1; //Editing imaginary value
	static final int DELT = 2; //Editing real delta
	static final int DELTI = 3; //Editing imaginary delta
	
	/**
	 * The border is 2.5 dp converted to pixels and is used both as the child inset and for the
	 * stroke widths.
	 */
	float border = 2.5f * DimenConverter.density; //Border width
	
	Display constant; //Real constant screen
	Display constanti; //Imaginary constant screen
	Display deltaConstant; //Real delta screen
	Display deltaConstanti; //Imaginary delta screen
	
	SimpleButton constLetter; //Real letter entry button
	SimpleButton constLetteri; //Imaginary letter entry button
	SimpleButton plus; //Real change up button
	SimpleButton plusi; //Imaginary change up button
	SimpleButton minus; //Real change down button
	SimpleButton minusi; //Imaginary change down button
	
	ConstantControlleriListener listener; //Listens to ConstantControlleri object
	
	Paint rectPaint; //Paint of borders
	Paint linePaint; //Paint of midline
	
	/**
	 * Expected to be one of A..E; it selects which shared constants and settings this view reads
	 * and writes.
	 */
	int letter = 0; //Number letter
	int cursorPosition; //Position of cursor
	int editState; //State of editing
	
	String screenValueStr = ""; //Constant value String
	String screenValueStri = ""; //Imaginary constant value String
	
	boolean isEditConst = true; //Editing constant or delta
	boolean editing = false; //Editing
	boolean plusing, minusing; //Change button option
	
	GlobalSettings globalSettings; //Global settings
	
	//Make an animator
	TimeAnimator animator = new TimeAnimator();
	
	long lastTime = 0; //record time
	
	String valueStrCode; //Store value String from data
	String deltaStr; //Store delta String from data
	String valueStrCodei; //Store imaginary value String from data
	String deltaStri; //Store imaginary delta String from data
	
	MathObject value; //Value
	MathObject delta; //Delta
	MathObject valuei; //Imaginary value
	MathObject deltai; //Imaginary delta
	
	//Set display ID
	final int Ridconstant = R.id.constant;
	final int Ridconstanti = R.id.constanti;
	final int RiddeltaConstant = R.id.deltaConstant;
	final int RiddeltaConstanti = R.id.deltaConstanti;
	
	/****************/
	/** Constructor */
	/****************/
	
	public ConstantControlleri(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		//Place all views
		inflate(getContext(), R.layout.constant_controlleri, this);
		
		//Get font
		Typeface font = Typeface.createFromAsset(context.getAssets(),
				"Roboto-Regular.ttf");
		
		//Set the display widgets with ID
		constant = (Display) findViewById(Ridconstant);
		constanti = (Display) findViewById(Ridconstanti);
		deltaConstant = (Display) findViewById(RiddeltaConstant);
		deltaConstanti = (Display) findViewById(RiddeltaConstanti);
		
		//Set the button widgets with ID
		constLetter = (SimpleButton) findViewById(R.id.constLetter);
		constLetter.setTextColor(Color.BLACK); //Set color
		
		constLetteri = (SimpleButton) findViewById(R.id.constLetteri);
		constLetteri.setTextColor(Color.BLACK); //Set color
		
		plus = (SimpleButton) findViewById(R.id.constPlus);
		plusi = (SimpleButton) findViewById(R.id.constPlusi);
		minus = (SimpleButton) findViewById(R.id.constMinus);
		minusi = (SimpleButton) findViewById(R.id.constMinusi);
		
		//Set fonts
		constant.setFont(font);
		deltaConstant.setFont(font);
		constLetter.setTypeface(font);
		plus.setTypeface(font);
		minus.setTypeface(font);
		constanti.setFont(font);
		deltaConstanti.setFont(font);
		constLetteri.setTypeface(font);
		plusi.setTypeface(font);
		minusi.setTypeface(font);
		
		//Paint
		rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		rectPaint.setColor(Color.RED);
		// The stroke is centred on the view edge and half of it falls outside and is clipped. The
		// visible border width therefore equals border, exactly the inset given to the children.
		rectPaint.setStrokeWidth(2f * border);
		rectPaint.setStyle(Paint.Style.STROKE);
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(Color.RED);
		linePaint.setStrokeWidth(border);
		linePaint.setStyle(Paint.Style.STROKE);
		
		//Set button textColor
		plus.setTextColor(Color.BLACK);
		minus.setTextColor(Color.BLACK);
		plusi.setTextColor(Color.BLACK);
		minusi.setTextColor(Color.BLACK);
		
		//Add listeners to screens
		constant.setDisplayListener(this);
		deltaConstant.setDisplayListener(this);
		
		//Add listeners to to letter entry button
		constLetter.setOnClickListener(this);
		
		//Add listeners to imaginary screens
		constanti.setDisplayListener(this);
		deltaConstanti.setDisplayListener(this);
		
		//Add listeners to imaginary letter entry button
		constLetteri.setOnClickListener(this);
		
		//Add listeners to change buttons
		plus.setOnTouchListener(new PlusMinusListener());
		minus.setOnTouchListener(new PlusMinusListener());
		plusi.setOnTouchListener(new PlusMinusListener());
		minusi.setOnTouchListener(new PlusMinusListener());
		
		//Get global settings
		globalSettings = GlobalSettings.getIntstance();
		
		//Set cursor colors
		constant.setCursorColor(Color.RED);
		deltaConstant.setCursorColor(Color.RED);
		constanti.setCursorColor(Color.RED);
		deltaConstanti.setCursorColor(Color.RED);
		
		//Set letter entry button text
		constLetter.setText("a:");
		constLetteri.setText("ai:");
		
		//Get data
		valueStrCode = globalSettings.constaStrZ; //a code
		deltaStr = globalSettings.deltaaStrZ; //delta a code
		valueStrCodei = globalSettings.constaiStrZ; //ai code
		deltaStri = globalSettings.deltaaiStrZ; //delta ai code
		Constants.constaZD = ConstantController.savedValue(globalSettings.constaStrZ);
		Constants.constbZD = ConstantController.savedValue(globalSettings.constbStrZ);
		Constants.constcZD = ConstantController.savedValue(globalSettings.constcStrZ);
		Constants.constdZD = ConstantController.savedValue(globalSettings.constdStrZ);
		Constants.consteZD = ConstantController.savedValue(globalSettings.consteStrZ);
		Constants.constaiZD = ConstantController.savedValue(globalSettings.constaiStrZ);
		Constants.constbiZD = ConstantController.savedValue(globalSettings.constbiStrZ);
		Constants.constciZD = ConstantController.savedValue(globalSettings.constciStrZ);
		Constants.constdiZD = ConstantController.savedValue(globalSettings.constdiStrZ);
		Constants.consteiZD = ConstantController.savedValue(globalSettings.consteiStrZ);
		
		// Any parse failure falls back to NaN, so value, delta, valuei and deltai are never null
		// afterwards.
		try {value = MathObject.parseNumber(valueStrCode);} //Parse a code
		catch (Exception e) {value = Decimal.NAN;}
		
		try {delta = CalculationAlgorithm.createTree(deltaStr).result();} //Parse delta a code
		catch (Exception e) {delta = Decimal.NAN;}
		
		try {valuei = MathObject.parseNumber(valueStrCodei);} //Parse ai code
		catch (Exception e) {valuei = Decimal.NAN;}
		
		try {deltai = CalculationAlgorithm.createTree(deltaStri).result();} //Parse delta ai code
		catch (Exception e) {deltai = Decimal.NAN;}
		
		/** TimeAnimator */
		
		//Add a time listener
		animator.setTimeListener(new TimeAnimator.TimeListener() {
			
			public void onTimeUpdate(TimeAnimator a, long time, long t) {
				
				// Auto-repeat starts only after the button has been held past 500 ms of animator
				// time, then fires at most once per gap of over 100 ms. Since lastTime is reset to
				// 0 on press, a 1 s hold gives the instant click plus about five repeats.
				if(time - lastTime > 100 && time > 500)
				{		
					// Only VAL or VALI is expected here because ACTION_DOWN sets one of them
					// before starting the animator; any other state drives the imaginary buttons.
					if(editState == VAL) //Real
					{
						if(plusing) onClick(plus); //Press real plus button
						if(minusing) onClick(minus); //Press real minus button
					}
					else //Imaginary
					{
						if(plusing) onClick(plusi); //Press imaginary plus button
						if(minusing) onClick(minusi); //Press imaginary minus button
					}
					
					lastTime = time; //Get current time
				}
			}
		});
	}
	
	/** Border color */
	public void setBorderColor(int color)
	{
		rectPaint.setColor(color); //Set rectangle color
		linePaint.setColor(color); //Set midline color
		constant.setCursorColor(color); //Set real screen cursor
		constanti.setCursorColor(color); //Set imaginary screen cursor
		deltaConstant.setCursorColor(color); //Set real delta screen cursor
		deltaConstanti.setCursorColor(color); //Set imaginary delta screen cursor
		
		invalidate(); //Apply
	}
	
	/** Text color */
	public void setTextColor(int color)
	{
		constLetter.setTextColor(color);
		constant.setTextColor(color);
		plus.setTextColor(color);
		minus.setTextColor(color);
		deltaConstant.setTextColor(color);
		constLetteri.setTextColor(color);
		constanti.setTextColor(color);
		plusi.setTextColor(color);
		minusi.setTextColor(color);
		deltaConstanti.setTextColor(color);
	}
	
	/**
	 * Set text sizes of the letter button, the change value buttons, and the
	 * display screens<br>
	 * 
	 * <br>Parameters:<br>
	 * textSize: Text size of change value buttons
	 * */
	public void setTextSizes(float textSize)
	{
		//Set text sizes
		constLetter.setTextSize(textSize);
		constLetteri.setTextSize(textSize);
		plus.setTextSize(textSize);
		plusi.setTextSize(textSize);
		minus.setTextSize(textSize);
		minusi.setTextSize(textSize);
		
		//If there is a listener
		if(listener != null)
		{
			//Tell listener
			listener.textSizesSet(textSize);
		}
		
		//Tell screens
		constant.setTextHeight(0.8f * textSize);
		deltaConstant.setTextHeight(0.8f * textSize);
		constanti.setTextHeight(0.8f * textSize);
		deltaConstanti.setTextHeight(0.8f * textSize);
		
		//Refresh all screens
		//Update delta screen
		updateDeltaScreen();
		//Update imaginary delta
		updateDeltaiScreen();
		//Update imaginary and real constant data
		int savedState = editState;
		int savedCursor = cursorPosition;
		editState = VALI;
		// Running update once for VALI and once for VAL reformats both value screens and rewrites
		// their stored data. Afterwards editState and the cursor are restored.
		update();
		editState = VAL;
		update();
		editState = savedState;
		cursorPosition = savedCursor;
		//Update real constant
		updateConstantScreen();
		//Update imaginary constant
		updateConstantiScreen();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) 
	{
		// Every layout pass resets the text sizes to 20% of the height. For example, a 200 px view
		// gives 40 px button text and 32 px screen text.
		float consistentTextSize = (float) getHeight() * 0.2f; //Get text size
		setTextSizes(consistentTextSize); //Set sizes
		
		final int count = getChildCount();
		
		for(int i = 0; i < count; i++) //Lay out children
		{
			final View child = getChildAt(i);
			
			// Every child gets the same rectangle, inset by border on each side, matching the
			// sizes given in onMeasure.
			child.layout((int) border, (int) border, (int) (getWidth() - border),
					(int) (getHeight() - border));
		}
		
		plus.setVerticalOffset((float) -plus.getHeight() * 0.2f); //Set offset
		plusi.setVerticalOffset((float) -plusi.getHeight() * 0.2f); //Set offset
		constLetter.setVerticalOffset((float) constLetter.getHeight() * 0.03f); //Set offset
		constLetteri.setVerticalOffset((float) constLetter.getHeight() * 0.03f); //Set offset
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		final int count = getChildCount();
		
		for(int i = 0; i < count; i++)
		{
			final View child = getChildAt(i);
			// Children are measured to exactly the view size minus one border on each side. For
			// example, with density 2, border is 5 px and a 300 px wide view gives 290 px
			// children.
			int measuredWidth = MeasureSpec.makeMeasureSpec(
					(int) (getMeasuredWidth() - 2f * border), MeasureSpec.EXACTLY);
			int measuredHeight = MeasureSpec.makeMeasureSpec(
					(int) (getMeasuredHeight() - 2f * border), MeasureSpec.EXACTLY);
			
			child.measure(measuredWidth, measuredHeight);
		}
	}
	
	/**
	 * The first tap on any screen starts editing. Later taps switch the edited screen or only move
	 * the cursor. Switching to a value screen updates and returns at once, while switching to a
	 * delta screen only records the cursor.
	 */
	@Override
	public void onCursorChanged(int cursorPosition, int ID)
	{
		//If not editing, press the control and start editing
		if(!editing)
		{
			//Play button sound
			ButtonClick.playSound();
			
			editing = true; //Edtiing
			
			//Depending on which button was pressed
			switch(ID)
			{
				case Ridconstant:
					constant.editValue(true); //Edit real screen
					isEditConst = true; //Editing constant
					editState = VAL; //Editing real value
					if(value.isUndefined()) //If value is undefined
					{
						screenValueStr = ""; //Reset real value screen String
						cursorPosition = 0; //Reset cursor position
					}
					break;
				case Ridconstanti:
					constanti.editValue(true); //Edit imaginary screen
					isEditConst = true; //Editing constant
					editState = VALI; //Editing imaginary value
					if(valuei.isUndefined()) //If value is undefined
					{
						screenValueStri = ""; //Reset imaginary value screen String
						cursorPosition = 0; //Reset cursor position
					}
					break;
				case RiddeltaConstant:
					deltaConstant.editValue(true); //Edit real delta screen
					isEditConst = false; //Not editing constant
					editState = DELT; //Editing delta constant
					break;
				case RiddeltaConstanti:
					deltaConstanti.editValue(true); //Edit imaginary screen
					isEditConst = false; //Not editing constant
					editState = DELTI; //Editing delta imaginary
					break;
			}
			
			//If listener exists
			if(listener != null)
				listener.constantClicked(); //Initiate listener event
			
			// The cursor is set before update, so the edited screen shows it in the right place.
			this.cursorPosition = cursorPosition; //Set cursor position
			
			update(); //Update screens and data
		}
		else
		{
			switch(ID) //Which screen pressed
			{
				case Ridconstant:
					if(editState != VAL) //If not already editing this screen
					{
						constant.editValue(true); //Edit real value screen
						deltaConstant.editValue(false); //Stop delta screens
						constanti.editValue(false);
						deltaConstanti.editValue(false);
						isEditConst = true; //Edit constants
						editState = VAL; //Edit real values
						if(value.isUndefined()) //If value undefined
						{
							screenValueStr = ""; //Clear screen
							cursorPosition = 0; //Cursor back to 0
						}
						this.cursorPosition = cursorPosition; //Set cursor
						update(); //Update Strings
						return; //Quit
					}
					break;
				case Ridconstanti:
					if(editState != VALI) //If not already editing this screen
					{
						constanti.editValue(true); //Edit imaginary value screen
						deltaConstanti.editValue(false); //Stop delta screens
						constant.editValue(false);
						deltaConstant.editValue(false);
						isEditConst = true; //Edit constants
						editState = VALI; //Edit imaginary values
						if(valuei.isUndefined()) //If value undefined
						{
							screenValueStri = ""; //Clear string
							cursorPosition = 0; //Reset cursor position
						}
						this.cursorPosition = cursorPosition; //Set cursor
						update(); //Update strings
						return; //Quit
					}
					break;
				case RiddeltaConstant:
					if(editState != DELT) //If not editing this screen
					{
						deltaConstant.editValue(true); //Edit real delta screen
						constant.editValue(false); //Stop value screens
						deltaConstanti.editValue(false);
						constanti.editValue(false);
						isEditConst = false; //Stop constant edits
						editState = DELT; //Edit real delta
					}
					break;
				case RiddeltaConstanti:
					if(editState != DELTI) //If not editing this screen
					{
						deltaConstanti.editValue(true); //Edit imaginary delta
						constanti.editValue(false); //Stop value screen edits
						deltaConstant.editValue(false);
						constant.editValue(false);
						isEditConst = false; //Stop constant edits
						editState = DELTI; //Edit imaginary delta
					}
					break;
			}
			
			this.cursorPosition = cursorPosition; //Set cursor position
		}
	}
	
	/**
	 * Set which variable is controlled by this view<br>
	 * 
	 * <br>Parameters:<br>
	 * letter is a number:<br>
	 * 0 - a constant<br>
	 * 1 - b constant<br>
	 * 2 - c constant<br>
	 * 3 - d constant<br>
	 * 4 - e constant<br>
	 * */
	public void setLetter(int letter)
	{
		// Values are read back with parseNumber from their stored toString code, while deltas are
		// re-evaluated from their stored expression text. A letter outside A..E keeps the previous
		// strings and labels.
		this.letter = letter; //Set letter
		
		//Initialize values of Strings based on what letter
		switch(letter)
		{
			case A:
				valueStrCode = globalSettings.constaStrZ; //Real code
				deltaStr = globalSettings.deltaaStrZ; //Real delta code
				valueStrCodei = globalSettings.constaiStrZ; //Imaginary code
				deltaStri = globalSettings.deltaaiStrZ; //Imaginary delta code
				break;
			case B:
				valueStrCode = globalSettings.constbStrZ; //Real code
				deltaStr = globalSettings.deltabStrZ; //Real delta code
				valueStrCodei = globalSettings.constbiStrZ; //Imaginary code
				deltaStri = globalSettings.deltabiStrZ; //Imaginary delta code
				break;
			case C:
				valueStrCode = globalSettings.constcStrZ; //Real code
				deltaStr = globalSettings.deltacStrZ; //Real delta code
				valueStrCodei = globalSettings.constciStrZ; //Imaginary code
				deltaStri = globalSettings.deltaciStrZ; //Imaginary delta code
				break;
			case D:
				valueStrCode = globalSettings.constdStrZ; //Real code
				deltaStr = globalSettings.deltadStrZ; //Real delta code
				valueStrCodei = globalSettings.constdiStrZ; //Imaginary code
				deltaStri = globalSettings.deltadiStrZ; //Imaginary delta code
				break;
			case E:
				valueStrCode = globalSettings.consteStrZ; //Real code
				deltaStr = globalSettings.deltaeStrZ; //Real delta code
				valueStrCodei = globalSettings.consteiStrZ; //Imaginary code
				deltaStri = globalSettings.deltaeiStrZ; //Imaginary delta code
				break;
		}
		
		//Set letter entry button text String
		switch(letter)
		{
			case A:
				constLetter.setText("a:");
				constLetteri.setText("ai:");
				break;
			case B:
				constLetter.setText("b:");
				constLetteri.setText("bi:");
				break;
			case C:
				constLetter.setText("c:");
				constLetteri.setText("ci:");
				break;
			case D:
				constLetter.setText("d:");
				constLetteri.setText("di:");
				break;
			case E:
				constLetter.setText("e:");
				constLetteri.setText("ei:");
				break;
		}
		
		try {value = MathObject.parseNumber(valueStrCode);} //Parse real value
		catch (Exception e) {value = Decimal.NAN;}
		
		try {delta = CalculationAlgorithm.createTree(deltaStr).result();} //Parse real delta value
		catch (Exception e) {delta = Decimal.NAN;}
		
		try {valuei = MathObject.parseNumber(valueStrCodei);} //Parse imaginary value
		catch (Exception e) {valuei = Decimal.NAN;}
		
		try {deltai = CalculationAlgorithm.createTree(deltaStri).result();} //Parse imaginary delta value
		catch (Exception e) {deltai = Decimal.NAN;}
		
		//Set screen cursor positions
		constant.setCursorPosition(0);
		// All four cursors restart at 0 because the texts have just been replaced.
		deltaConstant.setCursorPosition(0);
		constanti.setCursorPosition(0);
		deltaConstanti.setCursorPosition(0);
		
		//Update screen appearances
		updateDeltaScreen();
		updateDeltaiScreen();
		// Same refresh order as setTextSizes; editState ends as VAL.
		editState = VALI;
		update();
		editState = VAL;
		update();
		updateConstantScreen();
		updateConstantiScreen();
		
		//Reset cursor position
		this.cursorPosition = 0;
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		
		canvas.drawRect(0, 0, getWidth(), getHeight(), rectPaint); //Border
		canvas.drawLine(0, getHeight() * 0.5f, getWidth(), getHeight() * 0.5f,
				linePaint); //Midline
	}
	
	//-----------------------------//
	//** Edit Entered expression **//
	//-----------------------------//
	
	//Insert symbol into expression
	public void insert(char bu)
	{
		String symbol; //String of symbol
		
		//Add positioner and closing brace if pressing "{"
		if(bu == '{')
		{
			symbol = "" + '{' + '\u231f' + '}';
		}
		else //Otherwise just make it a string
		{
			symbol = String.valueOf(bu);
		}
		
		//Set code values
		switch(editState)
		{
			case VAL:
				// Requires 0 <= cursorPosition <= length of the active string, or substring
				// throws.
				screenValueStr = screenValueStr.substring(0, cursorPosition) + symbol
						+ screenValueStr.substring(cursorPosition);
				break;
			case VALI:
				screenValueStri = screenValueStri.substring(0, cursorPosition) + symbol
						+ screenValueStri.substring(cursorPosition);
				break;
			case DELT:
				deltaStr = deltaStr.substring(0, cursorPosition) + symbol
						+ deltaStr.substring(cursorPosition);
				break;
			case DELTI:
				deltaStri = deltaStri.substring(0, cursorPosition) + symbol
						+ deltaStri.substring(cursorPosition);
				break;
		}
		
		cursorPosition++; //Increment cursor position
		update(); //Update screens and data
	}
	
	//Erase screen
	public void ac()
	{
		//Set code values blank
		switch(editState)
		{
			case VAL:
				screenValueStr = "";
				break;
			case VALI:
				screenValueStri = "";
				break;
			case DELT:
				deltaStr = "";
				break;
			case DELTI:
				deltaStri = "";
				break;
		}
		
		// Only the active string is cleared; the other three stay as they are.
		cursorPosition = 0; //Reset cursor position
		
		update(); //Update screens and data
	}
	
	//Close editing
	public void closeKeyboard()
	{
		//Set screens not editing
		constant.editValue(false);
		deltaConstant.editValue(false);
		constanti.editValue(false);
		deltaConstanti.editValue(false);
		
		editing = false; //Not editing
		// update runs with editing false, so a value screen being edited shows its evaluated
		// result. A delta screen keeps its typed text.
		isEditConst = true; //Editing constants
		
		update(); //Update screens and data
	}
	
	/**
	 * The cursor never goes below 0.
	 */
	public void cursorLeft()
	{
		//Decrease cursor position
		if(cursorPosition > 0)
		{
			cursorPosition--;
		}
		
		//Apply to screens
		switch(editState)
		{
			case VAL:
				constant.setCursorPosition(cursorPosition);
				break;
			case VALI:
				constanti.setCursorPosition(cursorPosition);
				break;
			case DELT:
				deltaConstant.setCursorPosition(cursorPosition);
				break;
			case DELTI:
				deltaConstanti.setCursorPosition(cursorPosition);
				break;
		}
	}
	
	/**
	 * The cursor never passes the end of the active string.
	 */
	public void cursorRight()
	{
		//Increase cursor position, with length constraints
		switch(editState)
		{
			case VAL:
				if(cursorPosition < screenValueStr.length())
				{
					cursorPosition++;
				}
				constant.setCursorPosition(cursorPosition);
				break;
			case VALI:
				if(cursorPosition < screenValueStri.length())
				{
					cursorPosition++;
				}
				constanti.setCursorPosition(cursorPosition);
				break;
			case DELT:
				if(cursorPosition < deltaStr.length())
				{
					cursorPosition++;
				}
				deltaConstant.setCursorPosition(cursorPosition);
				break;
			case DELTI:
				if(cursorPosition < deltaStri.length())
				{
					cursorPosition++;
				}
				deltaConstanti.setCursorPosition(cursorPosition);
				break;
		}
	}
	
	//Update required screen and data
	public void update()
	{
		// Only the quantity matching editState is recomputed and written to settings; the other
		// three stay as they are.
		switch(editState)
		{
			case VAL:
				updateConstant();
				break;
			case VALI:
				updateConstanti();
				break;
			case DELT:
				updateDelta();
				break;
			case DELTI:
				updateDeltai();
				break;
		}
	}
	
	//Update real value
	public void updateConstant()
	{
		//Parse the string
		if(editing)
		{
			// While editing, the typed text is evaluated as a full expression. Any parse or
			// evaluation failure yields NaN rather than a null value.
			try {value = CalculationAlgorithm.createTree(screenValueStr).result();}
			catch (Exception e) {value = Decimal.NAN;}
		}
		
		// When not editing, the screen text is rebuilt from the value. Closing the keyboard
		// therefore replaces a typed expression with its formatted result.
		if(!editing) //If not editing, set screen String
		{
			//If the value is a fraction of pi, make it show that way
			if(value.isPiFraction())
			{
				screenValueStr = value.screenString(globalSettings, 1);
			}
			else
			{
				//Otherwise make it the screen String of the result
				screenValueStr = value.screenString(globalSettings, 0);
			}
		}
		
		//Update the screen
		updateConstantScreen();
		
		//Set data String
		valueStrCode = value.toString();
		
		//Depending which letter, set value for global constant and data settings
		switch(letter)
		{
			// The double goes to the shared Constants field and the toString code to settings, for
			// the selected letter only. A letter outside A..E updates neither.
			case A:
				Constants.constaZD = value.toDouble();
				globalSettings.constaStrZ = valueStrCode;
				break;
			case B:
				Constants.constbZD = value.toDouble();
				globalSettings.constbStrZ = valueStrCode;
				break;
			case C:
				Constants.constcZD = value.toDouble();
				globalSettings.constcStrZ = valueStrCode;
				break;
			case D:
				Constants.constdZD = value.toDouble();
				globalSettings.constdStrZ = valueStrCode;
				break;
			case E:
				Constants.consteZD = value.toDouble();
				globalSettings.consteStrZ = valueStrCode;
				break;
		}
		
		//If listener, update graph
		if(listener != null)
		{
			listener.updateGraph();
		}
	}
	
	//Update imaginary value
	public void updateConstanti()
	{
		//Parse the String
		if(editing)
		{
			try {valuei = CalculationAlgorithm.createTree(screenValueStri).result();}
			catch (Exception e) {valuei = Decimal.NAN;}
		}
		
		if(!editing) //If not editing, set screen String
		{
			//If the value is a fraction of pi, make it show that way
			if(valuei.isPiFraction())
			{
				screenValueStri = valuei.screenString(globalSettings, 1);
			}
			else
			{
				//Otherwise make it the screen String of the result
				screenValueStri = valuei.screenString(globalSettings, 0);
			}
		}
		
		//Update the screen
		updateConstantiScreen();
		
		//Set data String
		valueStrCodei = valuei.toString();
		
		//Depending which letter, set value for global constant and data settings
		switch(letter)
		{
			case A:
				Constants.constaiZD = valuei.toDouble();
				globalSettings.constaiStrZ = valueStrCodei;
				break;
			case B:
				Constants.constbiZD = valuei.toDouble();
				globalSettings.constbiStrZ = valueStrCodei;
				break;
			case C:
				Constants.constciZD = valuei.toDouble();
				globalSettings.constciStrZ = valueStrCodei;
				break;
			case D:
				Constants.constdiZD = valuei.toDouble();
				globalSettings.constdiStrZ = valueStrCodei;
				break;
			case E:
				Constants.consteiZD = valuei.toDouble();
				globalSettings.consteiStrZ = valueStrCodei;
				break;
		}
		
		//If listener, update graph
		if(listener != null)
		{
			listener.updateGraph();
		}
	}
	
	//Update real delta value
	public void updateDelta()
	{
		/** Update screen */
		updateDeltaScreen();
		
		/** Parse the String */
		try {delta = CalculationAlgorithm.createTree(deltaStr).result();}
		catch (Exception e) {delta = Decimal.NAN;}
		
		/** Depending which letter, set String for global long-term data settings */
		switch(letter)
		{
			// The delta is stored as its raw screen text, not as a result, and is re-evaluated on
			// every load. The screen update above runs first, so the text parsed and stored
			// already carries the spacer formatting.
			case A:
				globalSettings.deltaaStrZ = deltaStr;
				break;
			case B:
				globalSettings.deltabStrZ = deltaStr;
				break;
			case C:
				globalSettings.deltacStrZ = deltaStr;
				break;
			case D:
				globalSettings.deltadStrZ = deltaStr;
				break;
			case E:
				globalSettings.deltaeStrZ = deltaStr;
				break;
		}
	}
	
	//Update imaginary delta value
	public void updateDeltai()
	{
		/** Update screen */
		updateDeltaiScreen();
		
		/** Parse the String */
		try {deltai = CalculationAlgorithm.createTree(deltaStri).result();}
		catch (Exception e) {deltai = Decimal.NAN;}
		
		/** Depending which letter, set String for global long-term data settings */
		switch(letter)
		{
			case A:
				globalSettings.deltaaiStrZ = deltaStri;
				break;
			case B:
				globalSettings.deltabiStrZ = deltaStri;
				break;
			case C:
				globalSettings.deltaciStrZ = deltaStri;
				break;
			case D:
				globalSettings.deltadiStrZ = deltaStri;
				break;
			case E:
				globalSettings.deltaeiStrZ = deltaStri;
				break;
		}
	}
	
	/**
	 * Only the screen being edited uses the local spacer, which tracks the cursor. All other
	 * screens use the answer spacer, and only the edited screen receives the cursor position.
	 */
	public void updateConstantScreen()
	{
		/** Set spacer */
		if(!editing || editState != VAL)
		{
			//We are either not editing or not editing this screen
			
			//Set spacing based on specified fields
			screenValueStr = Graph.setAnswerSpacer(screenValueStr, globalSettings);
		}
		else
		{
			//We are editing this screen
			
			//Put spaces in based on given field
			screenValueStr = setSpacer(screenValueStr);
		}
		
		/** Set screen value */
		constant.setText(screenValueStr);
		
		//If editing this screen
		if(editing && editState == VAL)
			constant.setCursorPosition(cursorPosition);
	}
	
	public void updateConstantiScreen()
	{
		/** Set spacer */
		if(!editing || editState != VALI)
		{
			//We are either not editing or not editing this screen
			
			//Set spacing based on specified fields
			screenValueStri = Graph.setAnswerSpacer(screenValueStri, globalSettings);
		}
		else
		{
			//We are editing this screen
			
			//Put spaces in based on given field
			screenValueStri = setSpacer(screenValueStri);
		}
		
		/** Set screen value */
		constanti.setText(screenValueStri);
		
		//If editing this screen
		if(editing && editState == VALI)
			constanti.setCursorPosition(cursorPosition);
	}
	
	public void updateDeltaScreen()
	{
		/** Set spacer */
		if(!editing || editState != DELT)
		{
			//We are either not editing or not editing this screen
			
			//Set spacing based on specified fields
			deltaStr = Graph.setAnswerSpacer(deltaStr, globalSettings);
		}
		else
		{
			//We are editing this screen
			
			//Put spaces in based on given field
			deltaStr = setSpacer(deltaStr);
		}
		
		/** Set screen value */
		deltaConstant.setText(deltaStr);
		
		//If editing this screen
		if(editing && editState == DELT)
			deltaConstant.setCursorPosition(cursorPosition);
	}
	
	public void updateDeltaiScreen()
	{
		/** Set spacer */
		if(!editing || editState != DELTI)
		{
			//We are either not editing or not editing this screen
			
			//Set spacing based on specified fields
			deltaStri = Graph.setAnswerSpacer(deltaStri, globalSettings);
		}
		else
		{
			//We are editing this screen
			
			//Put spaces in based on given field
			deltaStri = setSpacer(deltaStri);
		}
		
		/** Set screen value */
		deltaConstanti.setText(deltaStri);
		
		//If editing this screen
		if(editing && editState == DELTI)
			deltaConstanti.setCursorPosition(cursorPosition);
	}
	
	/**
	 * Works on the screen being edited. It strips spacers, normalises decimal markers to the
	 * chosen setting, then regroups integer digits in threes. cursorPosition is shifted so it
	 * stays on the same character.
	 */
	public String setSpacer(String answerStr)
	{
		//Remove all spaces in the String
		for(int i = 0; i < answerStr.length(); i++)
		{
			//Correct decimal markers to match decimal marker preference
			if(Validity.isDecimalMarker(answerStr.charAt(i)))
			{
				if(globalSettings.decimalMarker == 0)
					answerStr = answerStr.substring(0, i) + '.' + answerStr.substring(i + 1);
				else
					answerStr = answerStr.substring(0, i) + ',' + answerStr.substring(i + 1);
			}
			if(Validity.isSpacer(answerStr.charAt(i)))
			{
				// A removed spacer left of the cursor pulls the cursor back one place.
				if(cursorPosition > i)
					cursorPosition--;
				
				answerStr = answerStr.substring(0, i) + answerStr.substring(i + 1);
			}
		}
		
		//If separator
		if(globalSettings.isSeparator)
		{
			int separator; //Separator chosen
			
			switch(globalSettings.separatorType)
			{
				case GlobalSettings.SPACE: //Space type
					separator = 8201;
					break;
				default: //Two comma types
					if(globalSettings.decimalMarker == 0)
						separator = 59681;
					else
						separator = 59682;
					break;
			}
			
			int placeHolder = 0;
			
			// The scan runs right to left, counting consecutive digits. With separator s,
			// "1234567" becomes "1s234s567".
			for(int i = answerStr.length() - 1; i > 0; i--)
			{
				if(Validity.isNumberDigit(answerStr.charAt(i)))
					placeHolder++;
				else
					placeHolder = 0;
				
				//If three in a row; we have a hit
				if(placeHolder == 3)
				{
					//Scan to see if a decimal comes before
					int scan = i - 1; //Start a place before
					// A run of digits preceded by a decimal marker is a fraction part and is never
					// grouped, so "0.12345" is left as it is.
					boolean noDecimal = true; //No decimal found so far
					
					//Scan backwards until we hit the beginning of String or a spacer or a decimal marker
					while(scan >= 0 && Validity.isValueDigit(answerStr.charAt(scan)))
					{
						if(answerStr.charAt(scan) == '.' //Period
								|| answerStr.charAt(scan) == ',' //Comma
								|| answerStr.charAt(scan) == '\uE86D') //Decimal symbol
						{
							noDecimal = false; //Found a decimal
						}
						
						//Go back a place
						scan--;
					}
					
					// Inserting only when another digit precedes the group keeps a separator from
					// being placed in front of the leading digits.
					if(Validity.isNumberDigit(answerStr.charAt(i - 1))
							&& noDecimal) //If no decimal present
					{
						//Insert separator
						answerStr = answerStr.substring(0, i) + (char) separator
								+ answerStr.substring(i);
						
						//If cursor position after insert, adjust it
						if(cursorPosition > i)
							cursorPosition++;
						
						// The count restarts after an insertion so the next group of three is
						// counted from the digit left of the separator.
						placeHolder = 0; //Reset placeholder
					}
				}
			}
		}
		
		return answerStr;
	}
	
	//Delete entry
	public void delete()
	{
		String deleted; //Deleted String
		
		// Nothing happens with the cursor at 0; every index below relies on cursorPosition - 1
		// being valid.
		if(cursorPosition > 0) //If not first position
		{
			//Find which String to use to copy space
			switch(editState)
			{
				case VAL:
					deleted = screenValueStr;
					break;
				case VALI:
					deleted = screenValueStri;
					break;
				case DELT:
					deleted = deltaStr;
					break;
				case DELTI:
					deleted = deltaStri;
					break;
				// An unknown state falls back to the imaginary delta, matching the default branch
				// of the write-back below.
				default:
					deleted = deltaStri;
					break;
			}
			
			// The character left of the cursor decides the deletion. An opener ('^' or '{') is
			// removed together with its matching closer and any top-level positioners between
			// them, so no half-built shortcut is left behind.
			char delete = deleted.charAt(cursorPosition - 1);
			
			//Perform operation depending on what to delete
			if(delete == '^' || delete == '{')
			{
				//Get rid of everything preceding and including cursor
				deleted = deleted.substring(0, cursorPosition - 1) + deleted.substring(cursorPosition);
				
				//Set temporary cursor position
				int cp = cursorPosition - 1;
				cursorPosition--; //Move cursor back one
				
				//Set temporary counter
				int counter = 0;
				
				//Start scanning at the cursor position
				//Continue until encountering shortcut syntax
				while(!(Validity.isExtraClose(deleted.charAt(cp)) && counter == 0))
				{
					//If encountering shortcut syntax increment
					if(Validity.isExtraOpen(deleted.charAt(cp)))
						counter++;
					
					//If encountering closing shortcut decrement
					if(Validity.isExtraClose(deleted.charAt(cp)))
						counter--;
					
					//If extra positioner
					if(deleted.charAt(cp) == '\u231F' && counter == 0)
					{
						// A positioner at depth 0 is removed in place without advancing cp, so the
						// next character slides into the same index.
						deleted = deleted.substring(0, cp) + deleted.substring(cp + 1);
					}
					else
					{
						cp++;
					}
				}
				
				// cp now sits on the closer at depth 0, which is removed as the last part of the
				// shortcut.
				deleted = deleted.substring(0, cp) + deleted.substring(cp + 1);
			}
			else if(delete == '}' || delete == '\u00bf' || delete == '\u231F') //Closing shortcut
			{
				//Jump cursor to the position before shortcut
				cursorPosition--;
			}
			else //Usual case
			{
				//Delete and everything preceding and including cursor
				deleted = deleted.substring(0, cursorPosition - 1) + deleted.substring(cursorPosition);
				cursorPosition--; //Move cursor back one
				
				//Delete all spaces and functions
				if(cursorPosition > 0)
				{
					// A spacer left of the cursor is stepped over, not deleted, so the next
					// backspace reaches a real character.
					if(Validity.isSpacer(deleted.charAt(cursorPosition - 1)))
					{
						cursorPosition--; //Move back extra space
					}
					
					// A function character just before the cursor is deleted along with the
					// character removed above.
					if(Validity.isFunction(deleted.charAt(cursorPosition - 1)))
					{
						//Delete up until and including the function
						deleted = deleted.substring(0, cursorPosition - 1)
								+ deleted.substring(cursorPosition);
						cursorPosition--; //Jump cursor position too
					}
				}
			}
			
			//Apply to proper String memory
			switch(editState)
			{
				case VAL:
					screenValueStr = deleted;
					break;
				case VALI:
					screenValueStri = deleted;
					break;
				case DELT:
					deltaStr = deleted;
					break;
				default:
					deltaStri = deleted;
					break;
			}
			
			update(); //Update screens and data
		}
	}
	
	@Override
	public void onClick(View v)
	{
		//Play sound
		ButtonClick.playSound();
		
		//If letter entry pressed
		if(v.getId() == R.id.constLetter || v.getId() == R.id.constLetteri)
		{
			// Editing is ended here only when a listener is set.
			if(listener != null)
			{
				listener.letterClicked(); //Initiate listener event
				listener.closeNumberPad(); //Close number pad
				//Close editing
				editing = false;
				constant.editValue(false);
				deltaConstant.editValue(false);
				constanti.editValue(false);
				deltaConstanti.editValue(false);
			}
		}
		else //Else modify data
		{
			if(listener != null) //Close constant picker
				listener.closeConstantPicker();
			
			//If there is a non-NaN delta and editing real value
			if(!delta.isUndefined() && editState == VAL)
			{
				// A step applies only when the matching delta is defined and the matching value
				// screen is the active state. With value 1 and delta 0.5, one plus press gives
				// 1.5.
				int i = v.getId(); //Get ID
				
				//A pressed of possibly changing up and down
				if(i == R.id.constPlus)
					value = value.add(delta); //Increase value
				
				if(i == R.id.constMinus)
					value = value.subtract(delta); //Decrease value
				
				update(); //Update
			}
			
			//If there is a non-NaN delta and editing imaginary value
			if(!deltai.isUndefined() && editState == VALI)
			{
				int i = v.getId(); //Get ID
				
				//A pressed of possibly changing up and down
				if(i == R.id.constPlusi)
					valuei = valuei.add(deltai); //Increase value
				
				if(i == R.id.constMinusi)
					valuei = valuei.subtract(deltai); //Decrease value
				
				update(); //Update
			}
		}
	}
	
	/**
	 * Every call to the listener is skipped when none is set, so this view works without one.
	 */
	public interface ConstantControlleriListener
	{
		public void constantClicked(); //Constant edit
		
		public void letterClicked(); //Letter pressed
		
		public void closeNumberPad(); //Close number pad
		
		public void closeConstantPicker(); //Close constant picker
		
		public void updateGraph(); //Update graph
		
		public void textSizesSet(float textSize); //Text size changed
	}
	
	//Set listener
	public void setConstantControlleriListener(ConstantControlleriListener listener)
	{
		this.listener = listener;
	}
	
	//Handles changing values
	public class PlusMinusListener implements OnTouchListener
	{
		/**
		 * Pressing plus or minus ends any keyboard editing first, so the following update rebuilds
		 * the screen text from the changed value.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			if(editing) //If editing, stop it
			{
				if(listener != null)
					listener.closeNumberPad();
				
				editing = false;
				constant.editValue(false);
				deltaConstant.editValue(false);
				constanti.editValue(false);
				deltaConstanti.editValue(false);
				isEditConst = true;
				
				//Set proper edit state field
				if(v.getId() == R.id.constPlus || v.getId() == R.id.constMinus)
					editState = VAL;
				else
					editState = VALI;
			}
			
			switch(event.getAction())
			{
				case MotionEvent.ACTION_DOWN: //If pressed
					if(v.getId() == R.id.constPlus || v.getId() == R.id.constMinus)
						editState = VAL; //Real editing
					else
						editState = VALI; //Imaginiary editing
					
					// One step is applied at once on press; the animator supplies the repeats
					// while the button is held.
					onClick(v); //Initiate an instant click
					//If increase, plusing option
					if(v.getId() == R.id.constPlus || v.getId() == R.id.constPlusi)
						plusing = true;
					else //Else minusing option
						minusing = true;
					
					// Clearing lastTime makes the first repeat depend only on the 500 ms hold
					// threshold.
					lastTime = 0; //Reset time
					animator.start(); //Keep animator ticking
					
					break;
				case MotionEvent.ACTION_CANCEL: //If action canceled
				case MotionEvent.ACTION_UP: //If released
					// Release or cancel must clear both flags; otherwise the next press would keep
					// stepping in the old direction.
					animator.cancel(); //Cancel animator
					plusing = false;
					minusing = false;
					break;
				default: break;
			}
			
			// The event is not consumed, so the button's own touch handling still runs.
			return false;
		}
	}
}
