/*
 * Edits the text of one graph equation and hands it back to the caller. onCreate reads the graph
 * kind, equation number and starting text from the intent, picks the coordinate type and default
 * template, and sets up the keyboard labels. Keyboard callbacks then go through onKeyClicked to
 * per-key handlers that rewrite calculation and cursorPosition and end in setScreen, which
 * normalises the text and pushes it to the Screen. sendBack returns the text, number and type with
 * RESULT_OK and finishes. Settings drawer callbacks change global settings, colours and a
 * colour-edit mode; complex graphs force MathObject.DRG to 1 while in front and restore it in
 * onPause.
 */
package zaltara.graphmakeradfree;

import ElsaNix.CatalogDialogFragment;
import ElsaNix.ComplexDialogFragment;
import ElsaNix.ConstantsDialogFragment;
import ElsaNix.ConversionsDialogFragment;
import ElsaNix.HelpDialogFragment;
import ElsaNix.YesNoDialogFragment;

import ZendaTix.CalculationAlgorithm;
import ZendaTix.CalculatorColors;
import ZendaTix.CalculatorTexts;
import ZendaTix.GlobalSettings;
import ZendaTix.SimpleKeyButton;
import ZendaTix.SimpleTextView;
import ZendaTix.Validity;

import RalsaTro.ButtonColors;
import RalsaTro.Key;
import RalsaTro.Keyboard;
import RalsaTro.OriginalKeyPackage.OriginalActionKey;

import GarleFen.MathObject;

import GarteTro.Screen;
import GarteTro.ScreenDrawable;

import SettingsPackage.CopyPasteButtonColors;
import SettingsPackage.Settings;
import SettingsPackage.SettingsButtonColor;
import SettingsPackage.SettingsElement;
import SettingsPackage.TitleView;

import JalteLio.ButtonClick;
import JalteLio.DimenConverter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Activity for editing a single graph equation. It controls the keyboard, the screen and the
 * settings drawer of the edit screen and acts as the listener of its dialog fragments.
 */
public class EquationEditActivity extends AdfreeActivity implements SettingsElement.SettingsElementListener, 
		Screen.ScreenListener, ConstantsDialogFragment.ConstantsSelectListener, 
		ConversionsDialogFragment.ConversionsSelectListener, Keyboard.ClickedKeyListener, 
		CatalogDialogFragment.CatalogListener, ComplexDialogFragment.ComplexDialogListener, 
		HelpDialogFragment.HelpListener, CopyPasteButtonColors.CopyPasteButtonColorsListener{

	/**
	 * Values of dimen, read from the intent extra "type" and copied into
	 * globalSettings.currentActivity; they also pick which coordinate-type fields and which
	 * default template onCreate uses.
	 */
	public static final int GRAPH_2D = 0;
	public static final int GRAPH_3D = 1;
	public static final int GRAPH_COMP = 2;
	/**
	 * Index values put into the HelpDialogFragment arguments and matched again in onHelpClose to
	 * decide which show-again flag to clear.
	 */
	public static final int SEC_FUNC_HELP = 0;
	public static final int FRAC_TEXT = 1;

	public Settings settings;
	public GlobalSettings globalSettings;
	/**
	 * Coordinate type of the equation being edited: 0 to 4 choose the variable labels in setKeys,
	 * GlobalSettings.PARAMETRIC switches to the fixed template and cursor limits, and the final
	 * value goes back in the result intent.
	 */
	public int type;
	/**
	 * Display height in pixels measured in onCreate; the slider keeps the screen between
	 * minScreenHeight and half of this, and the saved height multiplier is a fraction of it.
	 */
	int defaultDispY;
	/**
	 * Equation being edited, one char per symbol or structural marker; each edit rewrites this
	 * string and then calls setScreen so the Screen shows it.
	 */
	String calculation = "=";

	CalculatorTexts texts;
	
	/**
	 * True while the sin, cos and tan keys carry the alternate label set; only hypPress toggles
	 * it.
	 */
	boolean hypOn = false;
	
	Keyboard keyboard;
	public Screen screen;
	/**
	 * Base text height, 3.5 percent of the display height; the shown text height is this times
	 * screenTextSize / 10.
	 */
	float scrTeHeight;
	public View screenSlider;
	/**
	 * Graph kind from the intent, one of GRAPH_2D, GRAPH_3D or GRAPH_COMP; assigned only in
	 * onCreate, so it holds for the life of the activity.
	 */
	public int dimen;
	/**
	 * Which of the five equation slots is edited, 0 to 4; selects the coordType field in onCreate
	 * and is passed back unchanged by sendBack.
	 */
	int eqNum;
	/**
	 * Insertion index into calculation, from 0 to calculation.length(); every edit method moves it
	 * and setScreen hands it to the Screen.
	 */
	int cursorPosition = 0;

	/**
	 * Fades the button-colour dialog and the screen block together; buttonBoxAlpha keeps the last
	 * animated value so a reversed fade starts where the previous one stopped.
	 */
	ValueAnimator animator = new ValueAnimator();
	float buttonBoxAlpha = 0;
	
	LinearLayout buttonColorDialog;
	public SettingsButtonColor buttonColorBox;
	public SettingsButtonColor buttonTextColorBox;
	
	DrawerLayout drawerLayout;
	ViewGroup settingsDrawer;

	ButtonColors buttonColors;
	public CopyPasteButtonColors copyButtons;
	public CopyPasteButtonColors pasteButtons;
	/**
	 * True while the keyboard is in colour-edit mode, where a key press picks that key for
	 * recolouring instead of typing.
	 */
	public Boolean changeButtonColors = false;
	CalculatorColors calculatorColors;
	
	/**
	 * Lower bound for the screen height, 0.19 of the display height; a 2000 px display gives 380
	 * px.
	 */
	float minScreenHeight;
	/**
	 * MathObject.DRG as it was on entry; restored in onPause for GRAPH_COMP, which forces DRG to 1
	 * while it is in front.
	 */
	int oldDRG;

	/**
	 * Keys whose labels hypPress swaps; numberPress inserts a key's label, so the swap changes the
	 * inserted symbols too.
	 */
	Key cosKey;
	Key sinKey;
	Key tanKey;
	Key hypKey;
	/**
	 * Disabled in onCreate unless dimen is GRAPH_COMP.
	 */
	Key complexKey;

	/**
	 * Popup offering a key's second and third function after a long press; secThirVis tells
	 * whether it shows and secThirKey is the key whose functions it offers.
	 */
	LinearLayout secThirHolder;
	SimpleKeyButton secFunc;
	SimpleKeyButton thirFunc;
	boolean secThirVis = false;
	Key secThirKey = null;
	/**
	 * Overlay shown together with the button-colour dialog; it is faded with the same alpha and
	 * kept as tall as the screen.
	 */
	View screenBlock;
	
	FrameLayout topLevel;
	View settingsButton;

	/**
	 * Drag handle that resizes the equation screen vertically. oldX and newX hold raw Y positions
	 * despite their names, and hsvCols is a scratch array for the highlight colour.
	 */
	public class ScreenSliderListener implements View.OnTouchListener {

		public float[] hsvCols = new float[3];

		public int oldX, newX, currentHeight;

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {

			switch (motionEvent.getAction()) {

				case MotionEvent.ACTION_DOWN: {

					// Remembers where the drag started and highlights the handle by moving the HSV
					// value of secFuncColor 0.25 toward the middle: 0.8 becomes 0.55 and 0.3
					// becomes 0.55, so the highlight contrasts with the plain colour.
					oldX = (int) motionEvent.getRawY();
					Color.colorToHSV(calculatorColors.secFuncColor, hsvCols);
					
					if (hsvCols[2] > 0.5f) {
						hsvCols[2] -= 0.25f;
					}
					
					else {
						hsvCols[2] += 0.25f;
					}
					
					screenSlider.setBackgroundColor(Color.HSVToColor(hsvCols));
					break;
				}

				case MotionEvent.ACTION_MOVE: {

					newX = (int) motionEvent.getRawY();
					// New height is the current height plus the pointer movement since oldX. oldX
					// only advances while the result lies strictly inside the allowed range; at a
					// bound the height is clamped and later movement is still measured from the
					// last in-range position.
					currentHeight = (int) (screen.getLayoutParams().height + (newX - oldX));

					if (currentHeight > minScreenHeight && currentHeight < 0.5f * defaultDispY) {
						oldX = newX;
					}
					
					else if (currentHeight <= minScreenHeight){
						currentHeight = (int) Math.ceil(minScreenHeight);
					}
					
					else {
						currentHeight = (int) (0.5f * defaultDispY);
					}
					
					// Writes the height straight into the layout params and stores it as a
					// fraction of the display height, which onCreate multiplies back out on the
					// next start.
					screen.getLayoutParams().height = currentHeight;
					globalSettings.screenHeightMultiplier = (float) currentHeight / (float) defaultDispY;
					
					// Colour dialog width follows the screen height: (height − 1.9 × box stroke) /
					// 0.58125, capped by the top-level width, and the dialog is centred. Example:
					// height 600 px, stroke 10 px and width 1080 px give (600 − 19) / 0.58125 ≈
					// 999, so x = (1080 − 999) × 0.5 = 40.
					final int dialogMax = Math.min(topLevel.getWidth(), (int) ((currentHeight - 1.9f * getResources().getDimensionPixelSize(R.dimen.box_stroke)) / 0.58125));
					buttonColorDialog.setX((int) ((topLevel.getWidth() - dialogMax) * 0.5));
					buttonColorDialog.getLayoutParams().width = dialogMax;
					screenBlock.getLayoutParams().height = currentHeight;
					screen.requestLayout();
					break;
				}

				case MotionEvent.ACTION_UP: {

					// Puts back the plain handle colour replaced on ACTION_DOWN.
					screenSlider.setBackgroundColor(calculatorColors.secFuncColor);
					break;
				}
			}

			// Consuming every event keeps the move and up events of the drag coming to this
			// listener.
			return true;
		}
	}

	/**
	 * Builds the edit screen: loads colours and texts, sizes the screen from the display, reads
	 * the graph kind, slot and text from the intent, derives the coordinate type and default text,
	 * sets the cursor, configures keys and the settings drawer, and may show one help dialog. type
	 * and dimen must be settled before setKeys and setParametricKeys run, since both read them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// Lets the volume buttons adjust the music stream while this activity is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

		settingsButton = findViewById(R.id.settings_button);
		((SimpleTextView) findViewById(R.id.appTitile)).setTypeface(typeface);
		((TitleView) findViewById(R.id.settingsTitle)).setFont(typeface);
		topLevel = (FrameLayout) findViewById(R.id.top_level);

		buttonColors = ButtonColors.getInstance();
		calculatorColors = CalculatorColors.getInstance();

		keyboard = (Keyboard) findViewById(R.id.keyBoard);
		keyboard.addClickedKeyListener(this);
		// Keys are fetched by fixed id; onKeyClicked routes id 37 to hypPress, which relabels the
		// three keys stored here, and id 30 to iPress.
		sinKey = keyboard.getKey(38);
		cosKey = keyboard.getKey(39);
		tanKey = keyboard.getKey(40);
		hypKey = keyboard.getKey(37);
		complexKey = keyboard.getKey(30);
		
		screenSlider = (View) findViewById(R.id.screenSlider);
		screenSlider.setOnTouchListener(new ScreenSliderListener());

		texts = CalculatorTexts.getInstance();
		globalSettings = GlobalSettings.getIntstance();
		// Each colour holder first gets its setup values and then the saved values from the shared
		// settings file, so saved colours override the setup ones.
		calculatorColors.setUpColors(this);
		calculatorColors.loadColors(globalSettings.getGlobalSettingsFile(this), this);
		buttonColors.setUpColors(this);
		buttonColors.loadColors(globalSettings.getGlobalSettingsFile(this), this);
		
		if (globalSettings.keepScreenOn) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		
		texts.setResources(this, globalSettings.language);
		screen = (Screen) findViewById(R.id.calculationBox);
		screen.setScreenListener(this);
		screen.setCursorPosition(0);

		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		defaultDispY = size.y;
		// Example: a 2000 px tall display gives scrTeHeight 70 px, and screenTextSize 10 keeps the
		// text at 70 px.
		scrTeHeight = 0.035f * size.y;
		screen.setTextHeight(scrTeHeight * globalSettings.screenTextSize / 10f);

		minScreenHeight = 0.095f * size.y * 2;

		screen.staticAnswerHeight = 0;
		screen.weight = screen.staticAnswerHeight;
		// Initial screen height is the saved fraction of the display height, the same multiplier
		// the slider writes.
		screen.getLayoutParams().height = (int) (size.y * globalSettings.screenHeightMultiplier);

		// The intent extra named "type" carries the graph kind, stored in dimen; the coordinate
		// type is taken from globalSettings below. calculation is null when no text was passed.
		dimen = getIntent().getIntExtra("type", 0);
		eqNum = getIntent().getIntExtra("eqNum", 0);
		calculation = getIntent().getStringExtra("calculation");
		oldDRG = MathObject.DRG;

		// Each of the five slots keeps its own coordinate type per graph kind; an eqNum outside 0
		// to 4 leaves type at its default 0.
		if (dimen == GRAPH_3D) {

			switch (eqNum) {

				case 0: {
					type = globalSettings.coordType3Da;
					break;
				}

				case 1: {
					type = globalSettings.coordType3Db;
					break;
				}

				case 2: {
					type = globalSettings.coordType3Dc;
					break;
				}

				case 3: {
					type = globalSettings.coordType3Dd;
					break;
				}

				case 4: {
					type = globalSettings.coordType3De;
					break;
				}
			}
		}

		if (dimen == GRAPH_2D) {

			switch (eqNum) {

				case 0: {
					type = globalSettings.coordTypea;
					break;
				}

				case 1: {
					type = globalSettings.coordTypeb;
					break;
				}

				case 2: {
					type = globalSettings.coordTypec;
					break;
				}

				case 3: {
					type = globalSettings.coordTyped;
					break;
				}

				case 4: {
					type = globalSettings.coordTypee;
					break;
				}
			}
		}

		// Complex equations always use type 0.
		if (dimen == GRAPH_COMP) {
			type = 0;
		}

		switch (dimen) {

			case GRAPH_3D: {

				globalSettings.currentActivity = GRAPH_3D;
				
				if (calculation == null) {

					if (type == GlobalSettings.PARAMETRIC) {
						calculation = Character.toString('\ue962') + "\u231f\u231f\u231f\u231f\ue963";
					}

					else {
						calculation = "=";
					}
				}
				break;
			}

			case GRAPH_COMP: {

				globalSettings.currentActivity = GRAPH_COMP;
				
				// Complex equations need at least two characters; anything shorter is replaced by
				// the two-character default, whose second character is '='.
				if (calculation == null || calculation.length() < 2) {
					calculation = "\ue9ee=";
				}
				
				// Complex graphs run with DRG set to 1; onPause restores oldDRG and onResume sets
				// 1 again.
				MathObject.DRG = 1;
				break;
			}

			default: {

				globalSettings.currentActivity = GRAPH_2D;
				
				if (calculation == null) {

					if (type == GlobalSettings.PARAMETRIC) {
						calculation = Character.toString('\ue961') + "\u231f\u231f\u231f\ue963";
					}

					else {
						calculation = "=";
					}
				}
				break;
			}
		}

		// Parametric text starts with the cursor after the leading marker, the first place
		// leftPress and onCursorChanged allow. A text of only "=" puts the cursor before the sign;
		// any other text puts it at the end, which for the complex default is index 2, the minimum
		// allowed there.
		if (type == GlobalSettings.PARAMETRIC) {
			cursorPosition = 1;
		}

		else {

			if (calculation.length() == 1) {
				cursorPosition = 0;
			}

			else {
				cursorPosition = calculation.length();
			}
		}

		// setKeys sets the variable labels for type; setParametricKeys then enables or disables
		// keys for the same type.
		setKeys();
		setParametricKeys(type == GlobalSettings.PARAMETRIC);

		// Complex mode removes the second labels of keys 35, 1, 2, 3, 7, 8 and 9.
		if (dimen == GRAPH_COMP) {
			
			keyboard.getKey(35).setSecondText(null);
			keyboard.getKey(1).setSecondText(null);
			keyboard.getKey(2).setSecondText(null);
			keyboard.getKey(3).setSecondText(null);
			keyboard.getKey(7).setSecondText(null);
			keyboard.getKey(8).setSecondText(null);
			keyboard.getKey(9).setSecondText(null);
		}

		// Default size multiplier, replaced further down by the saved sizeMult when the settings
		// file has one.
		screen.sizeMult = 1f;
		
		if (globalSettings.screenLockOn) {
			screenSlider.setVisibility(View.GONE);
		}
		
		else {
			screenSlider.setVisibility(View.VISIBLE);
		}

		settings = (Settings) findViewById(R.id.menuTop);
		settings.setup(this);

		// Complex equations have a fixed type, so the graph type switcher is hidden.
		if (dimen == GRAPH_COMP) {
			settings.getSettingsElement(R.id.graphType).setVisibility(View.GONE);
		}

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_top_level);
		// Closing the drawer notifies the settings view and undoes any LOCK_MODE_LOCKED_OPEN set
		// by onScrollLockChange.
		drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                settings.settingsClosed();
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        });
		
		settingsDrawer = (ViewGroup) findViewById(R.id.settingsDrawer);
		buttonColorDialog = (LinearLayout) findViewById(R.id.dialogButtonColor);
		// The colour dialog and the screen block start transparent; animateButtonColors fades them
		// in and out.
		buttonColorDialog.setAlpha(0);
		buttonColorBox = (SettingsButtonColor) findViewById(R.id.buttonColorBox);
		buttonTextColorBox = (SettingsButtonColor) findViewById(R.id.buttonTextColorBox);
		screenBlock = (View) findViewById(R.id.screenBlock);
		screenBlock.setAlpha(0);
		
		// changeButtonColors still holds its initial false here, so both views start hidden.
		if (!changeButtonColors) {
			buttonColorDialog.setVisibility(View.GONE);
			screenBlock.setVisibility(View.GONE);
		}
		
		// The colour boxes start with the colours of the key last picked for editing, stored in
		// globalSettings.currentButton.
		buttonColorBox.setValueColor(keyboard.getButtonColor(globalSettings.currentButton));
		buttonTextColorBox.setValueColor(keyboard.getButtonTextColor(globalSettings.currentButton));
		
		buttonColorBox.listener = this;
		buttonTextColorBox.listener = this;
		
		copyButtons = (CopyPasteButtonColors) findViewById(R.id.copyButtons);
		pasteButtons = (CopyPasteButtonColors) findViewById(R.id.pasteButtons);
		
		// Type 0 marks the copy box and type 1 the paste box; onButtonColorsChange tells them
		// apart by this value.
		copyButtons.setType(0);
		pasteButtons.setType(1);

		copyButtons.setValueColor(keyboard.getButtonColor(globalSettings.currentButton), keyboard.getButtonTextColor(globalSettings.currentButton));
		pasteButtons.setValueColor(keyboard.getButtonColor(globalSettings.currentButton), keyboard.getButtonTextColor(globalSettings.currentButton));
		
		keyboard.selectedKey = keyboard.getKey(globalSettings.currentButton);
		
		copyButtons.addCopyPasteButtonColorsListener(this);
		pasteButtons.addCopyPasteButtonColorsListener(this);
		
		// 200 ms fade; each frame sets the same alpha on the dialog and the block, and the end
		// listener hides both only if colour-edit mode is off by then, so a fade-in that finishes
		// stays visible.
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				
				buttonBoxAlpha = (Float) animator.getAnimatedValue();
				buttonColorDialog.setAlpha(buttonBoxAlpha);
				screenBlock.setAlpha(buttonBoxAlpha);
			}	
		});
		
		animator.addListener(new AnimatorListenerAdapter() {
			
			@Override
			public void onAnimationEnd(Animator animation) {
				
				if (!changeButtonColors) {
					buttonColorDialog.setVisibility(View.GONE);
					screenBlock.setVisibility(View.GONE);
				}
			}
		});
		
		// The function popup starts hidden; both of its buttons use SecThirPress, which tells them
		// apart by view id.
		secThirHolder = (LinearLayout) findViewById(R.id.secThirHolder);
		secThirHolder.setVisibility(View.GONE);
		secFunc = (SimpleKeyButton) findViewById(R.id.secFunc);
		thirFunc = (SimpleKeyButton) findViewById(R.id.thirFunc);
		
		secFunc.setOnClickListener(new SecThirPress());
		thirFunc.setOnClickListener(new SecThirPress());
		
		SharedPreferences globalSettingsFile = globalSettings.getGlobalSettingsFile(this);
		screen.sizeMult = globalSettingsFile.getFloat("sizeMult", screen.sizeMult);
		
		// The complex key is disabled outside complex mode.
		if (dimen != GRAPH_COMP) {
			complexKey.setDisabled(true);
		}
		
		// Applies the loaded texts and colours to the activity and the keyboard once all views are
		// found.
		texts.setCalculatorTexts(this);
		texts.setCalculatorOptionsTexts(this);
		calculatorColors.setColors(this);
		keyboard.setColors();
		keyboard.fullHotSpot = globalSettings.fullKeyHotSpot;
		
		// Show a help dialog if required
		if (globalSettings.secFuncHelp) {
			
			// At most one help dialog opens per start: the second-function help takes precedence,
			// and the coordinate system message appears only when that help is off and the graph
			// is not complex. The index in the arguments comes back in onHelpClose.
			HelpDialogFragment helpFrag = new HelpDialogFragment();
			helpFrag.setHelpListener(this);
			Bundle args = new Bundle();
			args.putInt("helpText", R.string.sec_func_help);
			args.putInt("index", SEC_FUNC_HELP);
			helpFrag.setArguments(args);
			helpFrag.show(getSupportFragmentManager(), "taghelpfrag");
		}
		
		else if (globalSettings.coordSysShow && dimen != GRAPH_COMP) {
			
			HelpDialogFragment helpFrag = new HelpDialogFragment();
			helpFrag.setHelpListener(this);
			Bundle args = new Bundle();
			args.putInt("helpText", R.string.coord_system_message);
			// 1234364 is the index onHelpClose checks to clear coordSysShow.
			args.putInt("index", 1234364);
			helpFrag.setArguments(args);
			helpFrag.show(getSupportFragmentManager(), "coordsysmessfrag");
		}

		// Further setup is handed to an EquationEditSetUp listener registered for global layout of
		// the top-level view.
		topLevel.getViewTreeObserver().addOnGlobalLayoutListener(new EquationEditSetUp(this));
	}

	/**
	 * Pauses keys 10, 20 and 19 (routed to delete, right and left in onKeyClicked), saves global
	 * settings, the screen size multiplier and the colours, and gives back the DRG mode a complex
	 * graph forced. All editor writes reach the file in the single commit at the end.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		((OriginalActionKey) keyboard.getKey(10)).pause();
		((OriginalActionKey) keyboard.getKey(20)).pause();
		((OriginalActionKey) keyboard.getKey(19)).pause();
		globalSettings.saveSettings(this);
		SharedPreferences.Editor editor = globalSettings.getGlobalSettingsEditor(this);
		editor.putFloat("sizeMult", screen.sizeMult);
		calculatorColors.saveEquationEditColors(editor);
		buttonColors.saveColors(editor);
		if (dimen == GRAPH_COMP) MathObject.DRG = oldDRG;
		editor.commit();
	}
	
	/**
	 * Forces DRG to 1 again for complex graphs, undoing the restore onPause made.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if (dimen == GRAPH_COMP) {
			MathObject.DRG = 1;
		}
	}
	
	/**
	 * ButtonClick is set up in onStart and removed in onStop, bracketing the time in which key
	 * handlers call playSound.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		ButtonClick.set(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		ButtonClick.remove();
	}
	
	/**
	 * While the popup shows, a touch going down outside it hides the popup and is not dispatched,
	 * so it cannot also press a key; moves and lifts outside, and touches inside, go through
	 * normally.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		if (secThirVis) {
			
			if (Validity.outOfBoundsScreen(secThirHolder, ev)) {
				
				if (ev.getAction() == MotionEvent.ACTION_DOWN) {
					secThirHolder.setVisibility(View.GONE);
					secThirVis = false;
					secThirKey = null;
					return false;
				}
			}
		}
		
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Labels keys 43, 41 and 42 with the variable characters for the current type; xPress and
	 * numberPress insert a key's own label, so these labels are what gets typed. Types 1 and 2
	 * share labels, and a type outside 0 to 4 keeps the previous labels.
	 */
	public void setKeys() {

		// In complex mode key 43 has no second label.
		if (dimen == GRAPH_COMP) keyboard.getKey(43).setSecondText(null);

		switch (type) {

			case 0: {

				keyboard.getKey(43).setText(Character.toString('\ue8e7'));
				keyboard.getKey(41).setText(Character.toString('\ue900'));
				
				// Complex mode puts a different character on key 42 for type 0.
				if (dimen == GRAPH_COMP) {
					keyboard.getKey(42).setText(Character.toString('\ue92b'));
				}
				
				else {
					keyboard.getKey(42).setText(Character.toString('\ue8fa'));
				}
				
				break;
			}

			case 1: {

				keyboard.getKey(43).setText(Character.toString('r'));
				keyboard.getKey(41).setText(Character.toString('\u03b8'));
				keyboard.getKey(42).setText(Character.toString('\u03a6'));
				break;
			}
			
			case 2: {

				keyboard.getKey(43).setText(Character.toString('r'));
				keyboard.getKey(41).setText(Character.toString('\u03b8'));
				keyboard.getKey(42).setText(Character.toString('\u03a6'));
				break;
			}

			case 3: {

				keyboard.getKey(43).setText(Character.toString('r'));
				keyboard.getKey(41).setText(Character.toString('\u03b8'));
				keyboard.getKey(42).setText(Character.toString('\ue8fa'));
				break;
			}

			case 4: {

				keyboard.getKey(43).setText(Character.toString('t'));
				keyboard.getKey(41).setText(Character.toString('\ue900'));
				keyboard.getKey(42).setText(Character.toString('\ue8fa'));
				break;
			}
		}

		// Redraws the keyboard so the new labels appear.
		keyboard.invalidate();
	}

	/**
	 * Enables or disables variable and sign keys for a parametric or plain equation. Parametric
	 * turns keys 41 and 42 off and removes the second labels of keys 26, 22 and 23; a plain 2D
	 * equation gives those keys the sign characters minusPress, boPress and bcPress write on a
	 * long press and turns key 42 off.
	 */
	public void setParametricKeys(boolean val) {

		if (val) {
			keyboard.getKey(41).setDisabled(true);
			keyboard.getKey(42).setDisabled(true);
			keyboard.getKey(26).setSecondText(null);
			keyboard.getKey(22).setSecondText(null);
			keyboard.getKey(23).setSecondText(null);
		}

		else {

			// Complex mode disables keys 43 and 41 and leaves key 42 as it is.
			if (dimen == GRAPH_COMP) {

				keyboard.getKey(43).setDisabled(true);
				keyboard.getKey(41).setDisabled(true);
			}

			else {

				keyboard.getKey(41).setDisabled(false);

				if (dimen == GRAPH_2D) {

					keyboard.getKey(42).setDisabled(true);
					keyboard.getKey(26).setSecondText(Character.toString('\ue911'));
					keyboard.getKey(22).setSecondText(Character.toString('\ue912'));
					keyboard.getKey(23).setSecondText(Character.toString('='));
				}

				else {
					keyboard.getKey(42).setDisabled(false);
				}
			}
		}
	}

	/**
	 * Cancels a running fade and starts a new one from the current alpha to 1 when edit mode is on
	 * or 0 when off. The views become visible before fading in; after fading out the end listener
	 * set in onCreate hides them.
	 */
	public void animateButtonColors() {
		
		animator.cancel();
		float endVal = 0;
		
		if (changeButtonColors) {
			
			buttonColorDialog.setVisibility(View.VISIBLE);
			screenBlock.setVisibility(View.VISIBLE);
			endVal = 1;
		}
		
		animator.setFloatValues(buttonBoxAlpha, endVal);
		animator.start();
	}
	
	@Override
	public void onCursorChanged(int pos, int range) {

		cursorPosition = pos;

		if (type == GlobalSettings.PARAMETRIC && cursorPosition == 0) {
			cursorPosition = 1;
		}

		if (type == GlobalSettings.PARAMETRIC && cursorPosition == calculation.length()) {
			cursorPosition = (calculation.length() - 1);
		}

		if (cursorPosition < 2 && dimen == GRAPH_COMP) {
			cursorPosition = 2;
		}

		setScreen();
	}

	/**
	 * Replaces the first character Validity.isSign accepts with toSet and keeps the rest; with no
	 * such character the text is unchanged and only redrawn.
	 */
	public void signKeyPress(char toSet) {

		for (int i = 0; i < calculation.length(); i++) {

			if (Validity.isSign(calculation.charAt(i))) {
				calculation = calculation.substring(0, i) + toSet + calculation.substring(i + 1);
				break;
			}
		}

		setScreen();
	}

	/**
	 * The parameter type is the press level and hides the field of the same name: 1 inserts '-'
	 * and 2 replaces the equation's sign. boPress and bcPress follow the same pattern with their
	 * own characters.
	 */
	public void minusPress(int type) {

		ButtonClick.playSound();

		if (type == 2) {
			signKeyPress('\ue911');
		}

		if (type == 1) {
			insert('-');
		}
	}
	
	public void boPress(int type) {

		ButtonClick.playSound();

		if (type == 2) {
			signKeyPress('\ue912');
		}

		if (type == 1) {
			insert('(');
		}
	}

	public void bcPress(int type) {

		ButtonClick.playSound();

		if (type == 2) {
			signKeyPress('=');
		}

		if (type == 1) {
			insert(')');
		}
	}
	
	@Override
	public void onComplexSelect(char code) {
		
		if (code == '\ue964') {
			
			calculation = calculation.substring(0, cursorPosition) + code + "\u1edb" + calculation.substring(cursorPosition);
			cursorPosition++;
			setScreen();
		}
		
		else {
			insert(code);
		}
	}
	
	/**
	 * Key 43 inserts its current label, which setKeys chose; long presses do nothing.
	 */
	public void xPress(Key key, int type) {

		ButtonClick.playSound();

		if (type == 1) {
			insert(key.getText().charAt(0));
		}
	}

	/**
	 * Level 2 inserts a character that depends on the graph kind, level 1 the digit. fivePress,
	 * sixPress, multPress and divPress follow the same layout with their own characters.
	 */
	public void fourPress(int type) {

		ButtonClick.playSound();

		if (type == 2) {
			
			switch (dimen) {
			
				case GRAPH_2D: {
					insert('\uea5f');
					break;
				}
			
				case GRAPH_3D: {
					insert('\uea64');
					break;
				}
			
				case GRAPH_COMP: {
					insert('\uea69');
					break;
				}
			}
		}

		if (type == 1) {
			insert('4');
		}
	}

	public void fivePress(int type) {

		ButtonClick.playSound();

		if (type == 2) {
			
			switch (dimen) {
			
				case GRAPH_2D: {
					insert('\uea60');
					break;
				}
			
				case GRAPH_3D: {
					insert('\uea65');
					break;
				}
			
				case GRAPH_COMP: {
					insert('\uea6a');
					break;
				}
			}
		}

		if (type == 1) {
			insert('5');
		}
	}
	
	public void sixPress(int type) {

		ButtonClick.playSound();

		if (type == 2) {
			
			switch (dimen) {
			
				case GRAPH_2D: {
					insert('\uea61');
					break;
				}
			
				case GRAPH_3D: {
					insert('\uea66');
					break;
				}
			
				case GRAPH_COMP: {
					insert('\uea6b');
					break;
				}
			}
		}

		if (type == 1) {
			insert('6');
		}
	}

	public void multPress(int type) {

		ButtonClick.playSound();

		if (type == 2) {
			
			switch (dimen) {
			
				case GRAPH_2D: {
					insert('\uea62');
					break;
				}
			
				case GRAPH_3D: {
					insert('\uea67');
					break;
				}
			
				case GRAPH_COMP: {
					insert('\uea6c');
					break;
				}
			}
		}

		if (type == 1) {
			insert('\u00d7');
		}
	}

	public void divPress(int type) {

		ButtonClick.playSound();

		if (type == 2) {
			
			switch (dimen) {
			
				case GRAPH_2D: {
					insert('\uea63');
					break;
				}
			
				case GRAPH_3D: {
					insert('\uea68');
					break;
				}
			
				case GRAPH_COMP: {
					insert('\uea6d');
					break;
				}
			}
		}

		if (type == 1) {
			insert('\u00f7');
		}
	}
	
	public void addPress(int type) {

		ButtonClick.playSound();

		if (type == 2) {
			insert('\ue9dc');
		}

		if (type == 1) {
			insert('+');
		}
	}

	public void subtractPress(int type) {

		ButtonClick.playSound();

		if (type == 2) {
			insert('\ue9dd');
		}

		if (type == 1) {
			insert('\u2212');
		}
	}
	
	/**
	 * Level 1 cycles MathObject.DRG 0 → 1 → 2 → 0 outside complex mode, where DRG stays 1. Nothing
	 * is inserted, so the screen is not redrawn.
	 */
	public void DRGPress(int type) {
		
		ButtonClick.playSound();
		
		if (type == 1 && dimen != GRAPH_COMP) {
			
			MathObject.DRG++;
			
			if (MathObject.DRG > 2) {
				MathObject.DRG = 0;
			}
		}
	}

	public void dmsPress(int type) {

		ButtonClick.playSound();

		if (type == 3) {
			insert('\ue8e0');
		}

		if (type == 2) {
			insert('\ue8e1');
		}

		if (type == 1) {
			insert('\u00b0');
		}
	}

	/**
	 * Level 2 inserts the second character of the key's second label, level 1 the first character
	 * of its main label.
	 */
	public void basePress(Key key, int type) {

		ButtonClick.playSound();

		if (type == 2) {
			insert(key.getSecondText().charAt(1));
		}

		if (type == 1) {
			insert(key.getText().charAt(0));
		}
	}

	/**
	 * Functions and operator functions go through insert, which adds an opening bracket. Other
	 * codes are written with a fixed tail of separators and a closer chosen by code, and the
	 * cursor moves one place, right after the code, so typing starts in the first slot.
	 */
	@Override
	public void onCatalogSelect(char code) {
		
		if (Validity.isFunction(code) || Validity.isOperatorFunction(code)) {
			insert(code);
		}
		
		else {
			
			switch (code) {
			
				case '\ue9bf': {
					calculation = calculation.substring(0, cursorPosition) + code + "\u1edb" + calculation.substring(cursorPosition);
					break;
				}
				
				case '\ueaa6':
				case '\ueb37':
				case '\ueb3c': {
					calculation = calculation.substring(0, cursorPosition) + code + "\u231f\u00a1" + calculation.substring(cursorPosition);
					break;	
				}
				
				// These four codes are followed only by ';'.
				case '\u2308':
				case '\u230a':
				case '\ue92d':
				case '\uea57': {
					calculation = calculation.substring(0, cursorPosition) + code + ";" + calculation.substring(cursorPosition);
					break;
				}
				
				case '\u0392':
				case '\uea58':
				case '\uea59':
				case '\uea73':
				case '\uea74':
				case '\uea75':
				case '\uea76':
				case '\uea81':
				case '\uea82':
				case '\uea83':
				case '\uea84':
				case '\uea85':
				case '\uea86':
				case '\uea8a':
				case '\uea8b':
				case '\uea8c':
				case '\uea8d':
				case '\uea8e':
				case '\uea8f':
				case '\uea90':
				case '\uea91':
				case '\uea92': {
					calculation = calculation.substring(0, cursorPosition) + code + "\u231f\u1edb" + calculation.substring(cursorPosition);
					break;
				}
				
				case '\uea78':
				case '\uea7b':
				case '\uea7c':
				case '\uea7d':
				case '\uea7e':
				case '\uea7f':
				case '\uea80':
				case '\uea87':
				case '\uea88':
				case '\uea89':
				case '\uea93':
				case '\uea94':
				case '\uea95':
				case '\uea99':
				case '\uea9a':
				case '\uea9b':
				case '\uea9c':
				case '\uea9d':
				case '\uea9e':
				case '\uea9f':
				case '\ueaa0':
				case '\ueaa1':
				case '\ueaa2':
				case '\ueaa3':
				case '\ueaa4': {
					calculation = calculation.substring(0, cursorPosition) + code + "\u231f\u231f\u1edb" + calculation.substring(cursorPosition);
					break;
				}
				
				case '\uea96':
				case '\uea97':
				case '\uea98': {
					calculation = calculation.substring(0, cursorPosition) + code + "\u231f\u231f\u231f\u1edb" + calculation.substring(cursorPosition);
					break;
				}
			}
			
			cursorPosition++;
			setScreen();
		}
	}
	
	/**
	 * Level 2 opens the conversions dialog. Level 1 swaps the main and second labels of sin, cos
	 * and tan between two label sets and shows the set name on the hyp key; later presses of those
	 * keys insert the new labels through numberPress.
	 */
	public void hypPress(int type) {

		ButtonClick.playSound();

		if (type == 2) {
			
			ConversionsDialogFragment conversionsFrag = new ConversionsDialogFragment();
			conversionsFrag.addConversionsSelectListener(this);
			conversionsFrag.show(getSupportFragmentManager(), "tagconvfrag");
		}

		if (type == 1) {

			if (hypOn) {

				sinKey.setText(Character.toString('\ue874'));
				sinKey.setSecondText(Character.toString('\ue877'));
				cosKey.setText(Character.toString('\ue875'));
				cosKey.setSecondText(Character.toString('\ue878'));
				tanKey.setText(Character.toString('\ue876'));
				tanKey.setSecondText(Character.toString('\ue879'));
				hypKey.setText("hyp");
				hypOn = false;
			}

			else {

				sinKey.setText(Character.toString('\ue87a'));
				sinKey.setSecondText(Character.toString('\ue87d'));
				cosKey.setText(Character.toString('\ue87b'));
				cosKey.setSecondText(Character.toString('\ue87e'));
				tanKey.setText(Character.toString('\ue87c'));
				tanKey.setSecondText(Character.toString('\ue87f'));
				hypKey.setText("trig");
				hypOn = true;
			}
		}
	}
	
	@Override
	public void onConversionSelect(char code) {
		insert(code);
	}

	public void Epress(int type) {

		ButtonClick.playSound();

		if (type == 2) {
			insert('\u221e');
		}

		if (type == 1) {
			insert('\ue86d');
		}
	}

	/**
	 * Level 3, reached from the function popup, opens the complex dialog with isCalc false; its
	 * choice returns through onComplexSelect.
	 */
	public void iPress(int type) {

		ButtonClick.playSound();

		if (type == 3) {
			
			ComplexDialogFragment complexFrag = new ComplexDialogFragment();
			complexFrag.addComplexListener(this);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isCalc", false);
			complexFrag.setArguments(bundle);
			complexFrag.show(getSupportFragmentManager(), "tagcplxfrag");
		}

		if (type == 2) {
			insert('\u2220');
		}

		if (type == 1) {
			insert('\ue8a7');
		}
	}

	public void piPress(int type) {

		ButtonClick.playSound();

		if (type == 2) {
			
			ConstantsDialogFragment constsFrag = new ConstantsDialogFragment();
			constsFrag.addConstantsSelectListener(this);
			constsFrag.show(getSupportFragmentManager(), "tagconstfrag");
		}

		if (type == 1) {
			insert('\u03c0');
		}
	}

	/**
	 * Handler for every key id onKeyClicked does not list; it inserts the first character of the
	 * label for the press level, so changing a key's label changes what it types.
	 */
	public void numberPress(Key key, int type) {

		ButtonClick.playSound();

		if (type == 3) {
			insert(key.getThirdText().charAt(0));
		}

		if (type == 2) {
			insert(key.getSecondText().charAt(0));
		}

		if (type == 1) {
			insert(key.getText().charAt(0));
		}
	}

	@Override
	public void onConstantSelect(char code) {
		insert(code);
	}
	
	/**
	 * A short press opens the catalog; selections come back through onCatalogSelect.
	 */
	public void sdPress(int type) {
		
		ButtonClick.playSound();
		
		if (type == 1) {
			
			CatalogDialogFragment catalogFrag = new CatalogDialogFragment();
			catalogFrag.addCatalogListener(this);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isCalc", false);
			catalogFrag.setArguments(bundle);
			catalogFrag.show(getSupportFragmentManager(), "tagcatfrag");
		}
	}
	
	public void rootPress(int type) {

		ButtonClick.playSound();

		if (type == 3) {

			boolean nthRoot = true;

			// Checks whether the bracket before the cursor belongs to a function
			if (cursorPosition > 0 && calculation.charAt(cursorPosition - 1) == ')') {

				int bCount = 0;
				int sCount = 0;
				int searchPos = cursorPosition - 2;

				while (searchPos > 0) {

					if (calculation.charAt(searchPos) == '(' && bCount == 0 && sCount == 0) {

						if (Validity.isFunction(calculation.charAt(searchPos - 1))) {
							nthRoot = false;
						}

						break;
					}

					if ((Validity.isExtraOpen(calculation.charAt(searchPos)) || calculation.charAt(searchPos) == '\u231f') && sCount == 0) {
						break;
					}

					if (Validity.isExtraOpen(calculation.charAt(searchPos)))	sCount++;
					if (Validity.isExtraClose(calculation.charAt(searchPos))) sCount--;
					if (calculation.charAt(searchPos) == '(' && sCount == 0) bCount++;
					if (calculation.charAt(searchPos) == ')' && sCount == 0) bCount--;
					searchPos--;
				}
			}

			if (cursorPosition > 0 && cursorPosition < calculation.length() && calculation.charAt(cursorPosition - 1) == ')' && calculation.charAt(cursorPosition) == '(' && nthRoot) {

				int start = 0;
				int end = calculation.length() - 1;
				int bCount = 0;
				int sCount = 0;

				// Find start of Nth root radical
				int searchPos = cursorPosition - 2;

				while (searchPos >= 0) {

					if ((Validity.isExtraOpen(calculation.charAt(searchPos)) || calculation.charAt(searchPos) == '\u231f') && bCount == 0) {
						start = searchPos + 1;
						break;
					}

					if (calculation.charAt(searchPos) == '(' && sCount == 0 && bCount == 0) {
						start = searchPos;
						break;
					}

					if (Validity.isExtraOpen(calculation.charAt(searchPos)))	bCount++;
					if (Validity.isExtraClose(calculation.charAt(searchPos))) bCount--;
					if (calculation.charAt(searchPos) == '(' && bCount == 0) sCount++;
					if (calculation.charAt(searchPos) == ')' && bCount == 0) sCount--;
					searchPos--;
				}

				// Find end of Nth root radical
				searchPos = cursorPosition + 1;
				bCount = 0;
				sCount = 0;

				while (searchPos < calculation.length()) {

					if ((Validity.isExtraClose(calculation.charAt(searchPos)) || calculation.charAt(searchPos) == '\u231f') && bCount == 0) {
						end = searchPos - 1;
						break;
					}

					if (calculation.charAt(searchPos) == ')' && sCount == 0	&& bCount == 0)	{
						end = searchPos;
						break;
					}

					if (Validity.isExtraOpen(calculation.charAt(searchPos))) bCount++;
					if (Validity.isExtraClose(calculation.charAt(searchPos))) bCount--;
					if (calculation.charAt(searchPos) == '(' && bCount == 0) sCount++;
					if (calculation.charAt(searchPos) == ')' && bCount == 0) sCount--;
					searchPos++;
				}

				calculation = calculation.substring(0, start) + "\ue93e" + calculation.substring(start, cursorPosition) + "\u231f" + calculation.substring(cursorPosition, end + 1) + ":" + calculation.substring(end + 1);
				cursorPosition = end + 4;
			}

			else if (cursorPosition > 0 && calculation.charAt(cursorPosition - 1) == ')' && nthRoot) {

				int searchPos = cursorPosition - 2;
				int bCount = 0;
				int sCount = 0;
				int start = 0;

				// Find start of Nth root radical
				while (searchPos >= 0) {

					if ((Validity.isExtraOpen(calculation.charAt(searchPos)) || calculation.charAt(searchPos) == '\u231f') && bCount == 0) {
						start = searchPos + 1;
						break;
					}

					if (calculation.charAt(searchPos) == '(' && sCount == 0	&& bCount == 0)	{
						start = searchPos;
						break;
					}

					if (Validity.isExtraOpen(calculation.charAt(searchPos)))	bCount++;
					if (Validity.isExtraClose(calculation.charAt(searchPos))) bCount--;
					if (calculation.charAt(searchPos) == '(' && bCount == 0) sCount++;
					if (calculation.charAt(searchPos) == ')' && bCount == 0) sCount--;
					searchPos--;
				}

				calculation = calculation.substring(0, start) + "\ue93e" + calculation.substring(start, cursorPosition) + "\u231f:" + calculation.substring(cursorPosition);
				cursorPosition += 2;
			}

			else if (cursorPosition < calculation.length() && calculation.charAt(cursorPosition) == '(') {

				int end = calculation.length() - 1;
				int bCount = 0;
				int sCount = 0;

				// Find end of Nth root radical
				int searchPos = cursorPosition + 1;

				while (searchPos < calculation.length()) {

					if ((Validity.isExtraClose(calculation.charAt(searchPos)) || calculation.charAt(searchPos) == '\u231f') && bCount == 0) {
						end = searchPos - 1;
						break;
					}

					if (calculation.charAt(searchPos) == ')' && sCount == 0	&& bCount == 0) {
						end = searchPos;
						break;
					}

					if (Validity.isExtraOpen(calculation.charAt(searchPos))) bCount++;
					if (Validity.isExtraClose(calculation.charAt(searchPos))) bCount--;
					if (calculation.charAt(searchPos) == '(' && bCount == 0) sCount++;
					if (calculation.charAt(searchPos) == ')' && bCount == 0) sCount--;
					searchPos++;
				}

				calculation = calculation.substring(0, cursorPosition) + "\ue93e\u231f" + calculation.substring(cursorPosition, end + 1) + ":" + calculation.substring(end + 1);
				cursorPosition++;
			}
			
			else {	
				// No neighbouring group: an empty root with the cursor in its index slot.
				calculation = calculation.substring(0, cursorPosition) + "\ue93e\u231f:" + calculation.substring(cursorPosition);
				cursorPosition++;
			}
		}

		if (type == 2) {

			// The index 3 is written in; cursor += 3 places the cursor before ':', in the empty
			// radicand.
			calculation = calculation.substring(0, cursorPosition) + "\ue93e3\u231f:" + calculation.substring(cursorPosition);
			cursorPosition += 3;
		}

		if (type == 1) {

			if (cursorPosition < calculation.length() && calculation.charAt(cursorPosition) == '(') {

				int bCount = 0;
				int sCount = 0;
				int end = calculation.length() - 1;

				int searchPos = cursorPosition + 1;

				while (searchPos < calculation.length()) {

					if ((Validity.isExtraClose(calculation.charAt(searchPos)) || calculation.charAt(searchPos) == '\u231f') && bCount == 0) {
						end = searchPos - 1;
						break;
					}

					if (calculation.charAt(searchPos) == ')' && sCount == 0	&& bCount == 0)	{
						end = searchPos;
						break;
					}

					if (Validity.isExtraOpen(calculation.charAt(searchPos))) bCount++;
					if (Validity.isExtraClose(calculation.charAt(searchPos))) bCount--;
					if (calculation.charAt(searchPos) == '(' && bCount == 0) sCount++;
					if (calculation.charAt(searchPos) == ')' && bCount == 0) sCount--;
					searchPos++;
				}

				calculation = calculation.substring(0, cursorPosition) + "\u221a" + calculation.substring(cursorPosition, end + 1) + "@" + calculation.substring(end + 1);
				cursorPosition = end + 3;
			}

			else {
				calculation = calculation.substring(0, cursorPosition) + "\u221a@" + calculation.substring(cursorPosition);
				cursorPosition++;
			}
		}

		setScreen();
	}

	public void lnPress(int type) {

		ButtonClick.playSound();

		if (type == 2) {
			setTenePower(Character.toString('\ue94a'));
		}

		if (type == 1) {
			insert('\ue880');
		}
	}

	public void logPress(int type) {

		ButtonClick.playSound();

		if (type == 2) {
			setTenePower("10");
		}

		if (type == 1) {
			insert('\ue881');
		}
	}

	public void ansPress(int type) {

		ButtonClick.playSound();

		if (type == 1) {
			insert('!');
		}
	}

	public void matPress(int type) {

		ButtonClick.playSound();

		if (type == 2) {
			insert('\ue94a');
		}

		if (type == 1) {

			boolean inverse = true;

			// Checks whether the bracket before the cursor belongs to a function
			if (cursorPosition > 0 && calculation.charAt(cursorPosition - 1) == ')') {

				int bCount = 0;
				int sCount = 0;
				int searchPos = cursorPosition - 2;

				while (searchPos > 0) {

					if (calculation.charAt(searchPos) == '(' && bCount == 0 && sCount == 0) {

						if (Validity.isFunction(calculation.charAt(searchPos - 1))) {
							inverse = false;
						}

						break;
					}

					if ((Validity.isExtraOpen(calculation.charAt(searchPos)) || calculation.charAt(searchPos) == '\u231f') && sCount == 0) {
						break;
					}

					if (Validity.isExtraOpen(calculation.charAt(searchPos)))	sCount++;
					if (Validity.isExtraClose(calculation.charAt(searchPos))) sCount--;
					if (calculation.charAt(searchPos) == '(' && sCount == 0) bCount++;
					if (calculation.charAt(searchPos) == ')' && sCount == 0) bCount--;
					searchPos--;
				}
			}

			if (cursorPosition > 0 && cursorPosition < calculation.length() && calculation.charAt(cursorPosition - 1) == ')' && calculation.charAt(cursorPosition) == '(' && inverse) {

				int start = 0;
				int end = calculation.length() - 1;
				int bCount = 0;
				int sCount = 0;

				// Find start of the operand
				int searchPos = cursorPosition - 2;

				while (searchPos >= 0) {

					if ((Validity.isExtraOpen(calculation.charAt(searchPos)) || calculation.charAt(searchPos) == '\u231f') && bCount == 0) {
						start = searchPos + 1;
						break;
					}

					if (calculation.charAt(searchPos) == '(' && sCount == 0	&& bCount == 0)	{
						start = searchPos;
						break;
					}

					if (Validity.isExtraOpen(calculation.charAt(searchPos)))	bCount++;
					if (Validity.isExtraClose(calculation.charAt(searchPos))) bCount--;
					if (calculation.charAt(searchPos) == '(' && bCount == 0) sCount++;
					if (calculation.charAt(searchPos) == ')' && bCount == 0) sCount--;
					searchPos--;
				}

				// Find end of the operand
				searchPos = cursorPosition + 1;
				bCount = 0;
				sCount = 0;

				while (searchPos < calculation.length()) {

					if ((Validity.isExtraClose(calculation.charAt(searchPos)) || calculation.charAt(searchPos) == '\u231f') && bCount == 0) {
						end = searchPos - 1;
						break;
					}

					if (calculation.charAt(searchPos) == ')' && sCount == 0	&& bCount == 0)	{
						end = searchPos;
						break;
					}

					if (Validity.isExtraOpen(calculation.charAt(searchPos))) bCount++;
					if (Validity.isExtraClose(calculation.charAt(searchPos))) bCount--;
					if (calculation.charAt(searchPos) == '(' && bCount == 0) sCount++;
					if (calculation.charAt(searchPos) == ')' && bCount == 0) sCount--;
					searchPos++;
				}

				calculation = calculation.substring(0, start) + "\ue93f" + calculation.substring(start, cursorPosition) + "\u231f" + calculation.substring(cursorPosition, end + 1) + "\u00a1" + calculation.substring(end + 1);
				cursorPosition = end + 4;
			}

			else if (cursorPosition > 0 && calculation.charAt(cursorPosition - 1) == ')' && inverse) {

				int searchPos = cursorPosition - 2;
				int bCount = 0;
				int sCount = 0;
				int start = 0;

				// Find start of the operand
				while (searchPos >= 0) {

					if ((Validity.isExtraOpen(calculation.charAt(searchPos)) || calculation.charAt(searchPos) == '\u231f') && bCount == 0) {
						start = searchPos + 1;
						break;
					}

					if (calculation.charAt(searchPos) == '(' && sCount == 0	&& bCount == 0)	{
						start = searchPos;
						break;
					}

					if (Validity.isExtraOpen(calculation.charAt(searchPos)))	bCount++;
					if (Validity.isExtraClose(calculation.charAt(searchPos))) bCount--;
					if (calculation.charAt(searchPos) == '(' && bCount == 0) sCount++;
					if (calculation.charAt(searchPos) == ')' && bCount == 0) sCount--;
					searchPos--;
				}

				calculation = calculation.substring(0, start) + "\ue93f" + calculation.substring(start, cursorPosition) + "\u231f\u00a1" + calculation.substring(cursorPosition);
				cursorPosition += 2;
			}

			else if (cursorPosition < calculation.length() && calculation.charAt(cursorPosition) == '(') {

				int end = calculation.length() - 1;
				int bCount = 0;
				int sCount = 0;

				// Find end of the operand
				int searchPos = cursorPosition + 1;

				while (searchPos < calculation.length()) {

					if ((Validity.isExtraClose(calculation.charAt(searchPos)) || calculation.charAt(searchPos) == '\u231f') && bCount == 0) {
						end = searchPos - 1;
						break;
					}

					if (calculation.charAt(searchPos) == ')' && sCount == 0	&& bCount == 0)	{
						end = searchPos;
						break;
					}

					if (Validity.isExtraOpen(calculation.charAt(searchPos))) bCount++;
					if (Validity.isExtraClose(calculation.charAt(searchPos))) bCount--;
					if (calculation.charAt(searchPos) == '(' && bCount == 0) sCount++;
					if (calculation.charAt(searchPos) == ')' && bCount == 0) sCount--;
					searchPos++;
				}

				calculation = calculation.substring(0, cursorPosition) + "\ue93f\u231f" + calculation.substring(cursorPosition, end + 1) + "\u00a1" + calculation.substring(end + 1);
				cursorPosition++;
			}		

			else {	
				calculation = calculation.substring(0, cursorPosition) + "\ue93f\u231f\u00a1" + calculation.substring(cursorPosition);
				cursorPosition++;
			}

			setScreen();
		}
	}

	public void x2Press(int type) {

		ButtonClick.playSound();

		String co = "2";

		if (type == 2) {
			co = "3";
		}

		if (cursorPosition != 0 && calculation.charAt(cursorPosition - 1) == '\u00bf') {
			return;
		}

		calculation = calculation.substring(0, cursorPosition) + "^" + co + "\u00bf" + calculation.substring(cursorPosition);
		cursorPosition += 3;
		setScreen();
	}

	public void powerPress(int type) {
		
		ButtonClick.playSound();

		if (type == 3) {
			
			int end = calculation.length() - 1;

			if (cursorPosition < calculation.length() && calculation.charAt(cursorPosition) == '(') {

				int bCount = 0;
				int sCount = 0;

				// Find end of the bracketed term
				int searchPos = cursorPosition + 1;

				while (searchPos < calculation.length()) {

					if ((Validity.isExtraClose(calculation.charAt(searchPos)) || calculation.charAt(searchPos) == '\u231f') && bCount == 0) {
						end = searchPos - 1;
						break;
					}

					if (calculation.charAt(searchPos) == ')' && sCount == 0	&& bCount == 0) {
						end = searchPos;
						break;
					}

					if (Validity.isExtraOpen(calculation.charAt(searchPos))) bCount++;
					if (Validity.isExtraClose(calculation.charAt(searchPos))) bCount--;
					if (calculation.charAt(searchPos) == '(' && bCount == 0) sCount++;
					if (calculation.charAt(searchPos) == ')' && bCount == 0) sCount--;
					searchPos++;
				}

				// Example: "(x)" with cursor 0 becomes "&(x);" with cursor end + 3 = 5, after ';'.
				calculation = calculation.substring(0, cursorPosition) + "&" + calculation.substring(cursorPosition, end + 1) + ";" + calculation.substring(end + 1);
				cursorPosition = end + 3;
			}

			else {
				calculation = calculation.substring(0, cursorPosition) + "&;" + calculation.substring(cursorPosition);
				cursorPosition++;
			}
		}

		if (type == 2) {

			if (cursorPosition == 0 || calculation.charAt(cursorPosition - 1) != '\u00bf') {

				calculation = calculation.substring(0, cursorPosition) + "^-1\u00bf" + calculation.substring(cursorPosition);
				cursorPosition += 4;
			}
		}

		if (type == 1) {

			if (cursorPosition <= 0 || calculation.charAt(cursorPosition - 1) != '\u00bf') {

				if (cursorPosition < calculation.length() && calculation.charAt(cursorPosition) == '(') {

					int bCount = 0;
					int sCount = 0;
					int end = calculation.length() - 1;

					int searchPos = cursorPosition + 1;

					while (searchPos < calculation.length()) {

						if ((Validity.isExtraClose(calculation.charAt(searchPos)) || calculation.charAt(searchPos) == '\u231f') && bCount == 0) {
							end = searchPos - 1;
							break;
						}

						if (calculation.charAt(searchPos) == ')' && sCount == 0	&& bCount == 0)	{
							end = searchPos;
							break;
						}

						if (Validity.isExtraOpen(calculation.charAt(searchPos))) bCount++;
						if (Validity.isExtraClose(calculation.charAt(searchPos))) bCount--;
						if (calculation.charAt(searchPos) == '(' && bCount == 0) sCount++;
						if (calculation.charAt(searchPos) == ')' && bCount == 0) sCount--;
						searchPos++;
					}

					calculation = calculation.substring(0, cursorPosition) + "^" + calculation.substring(cursorPosition, end + 1) + "\u00bf" + calculation.substring(end + 1);
					cursorPosition = end + 3;
				}

				else {	
					calculation = calculation.substring(0, cursorPosition) + "^\u00bf" + calculation.substring(cursorPosition);
					cursorPosition++;
				}
			}
		}

		setScreen();
	}

	/**
	 * Level 1 writes the decimal marker chosen in settings, '.' for 0 and ',' otherwise; setSpacer
	 * converts markers already in the text the same way.
	 */
	public void dpPress(int type) {

		ButtonClick.playSound();

		if (type == 2) {
			insert('\ue91c');
		}

		if (type == 1) {

			if (globalSettings.decimalMarker == 0) {
				insert('.');
			}

			else {
				insert(',');
			}
		}
	}

	public void rightPress() {

		ButtonClick.playSound();

		if (cursorPosition < calculation.length() && calculation.charAt(cursorPosition) != '\ue963') {
			
			if (Validity.isSpacer(calculation.charAt(cursorPosition)) || Validity.isFunction(calculation.charAt(cursorPosition)) || calculation.charAt(cursorPosition) == '[' || calculation.charAt(cursorPosition) == '>') {
				cursorPosition++;
			}

			cursorPosition++;
		}

		setScreen();
	}

	public void leftPress() {

		ButtonClick.playSound();

		if (cursorPosition > 0 && calculation.charAt(cursorPosition - 1) != '\ue961' && calculation.charAt(cursorPosition - 1) != '\ue962') {

			cursorPosition--;

			if (cursorPosition > 0 && (Validity.isSpacer(calculation.charAt(cursorPosition - 1)) || Validity.isFunction(calculation.charAt(cursorPosition - 1)) || calculation.charAt(cursorPosition - 1) == '[' || calculation.charAt(cursorPosition - 1) == '>')) {
				cursorPosition--;
			}

			if (cursorPosition < 2 && dimen == GRAPH_COMP) {
				cursorPosition = 2;
			}
		}

		setScreen();
	}

	public void delPress() {

		ButtonClick.playSound();

		if (cursorPosition > 0) {

			switch (calculation.charAt(cursorPosition - 1)) {
			
				case '&':
				case '^':
				case '{':
				case '\u00a3':
				case '\u0392':
				case '\u221a':
				case '\u2308':
				case '\u230a':
				case '\ue891':
				case '\ue892':
				case '\ue893':
				case '\ue894':
				case '\ue895':
				case '\ue896':
				case '\ue897':
				case '\ue898':
				case '\ue899':
				case '\ue8bf':
				case '\ue8c0':
				case '\ue8c1':
				case '\ue8c2':
				case '\ue8c3':
				case '\ue8ff':
				case '\ue902':
				case '\ue905':
				case '\ue906':
				case '\ue908':
				case '\ue909':
				case '\ue90a':
				case '\ue913':
				case '\ue916':
				case '\ue917':
				case '\ue91b':
				case '\ue92d':
				case '\ue93b':
				case '\ue93c':
				case '\ue93e':
				case '\ue93f':
				case '\ue958':
				case '\ue959':
				case '\ue95a':
				case '\ue95b':
				case '\ue964':
				case '\ue9bf':
				case '\ue9c2':
				case '\ue9c3':
				case '\ue9c4':
				case '\ue9c5':
				case '\ue9c6':
				case '\ue9c7':
				case '\ue9c8':
				case '\ue9c9':
				case '\ue9ca':
				case '\ue9d3':
				case '\ue9de':
				case '\ue9df':
				case '\ue9e1':
				case '\ue9e2':
				case '\ue9e3':
				case '\ue9e5':
				case '\ue9e6':
				case '\ue9e7':
				case '\ue9e8':
				case '\ue9e9':
				case '\ue9f5':
				case '\uea17':
				case '\uea38':
				case '\uea39':
				case '\uea3a':
				case '\uea3b':
				case '\uea3c':
				case '\uea3d':
				case '\uea57':
				case '\uea58':
				case '\uea59':
				case '\uea73':
				case '\uea74':
				case '\uea75':
				case '\uea76':
				case '\uea78':
				case '\uea7a':
				case '\uea7b':
				case '\uea7c':
				case '\uea7d':
				case '\uea7e':
				case '\uea7f':
				case '\uea80':
				case '\uea81':
				case '\uea82':
				case '\uea83':
				case '\uea84':
				case '\uea85':
				case '\uea86':
				case '\uea87':
				case '\uea88':
				case '\uea89':
				case '\uea8a':
				case '\uea8b':
				case '\uea8c':
				case '\uea8d':
				case '\uea8e':
				case '\uea8f':
				case '\uea90':
				case '\uea91':
				case '\uea92':
				case '\uea93':
				case '\uea94':
				case '\uea95':
				case '\uea96':
				case '\uea97':
				case '\uea98':
				case '\uea99':
				case '\uea9a':
				case '\uea9b':
				case '\uea9c':
				case '\uea9d':
				case '\uea9e':
				case '\uea9f':
				case '\ueaa0':
				case '\ueaa1':
				case '\ueaa2':
				case '\ueaa3':
				case '\ueaa4':
				case '\ueb37':
				case '\ueb3c': {

					// Locates the first character after the function's boxes and closing characters
					char cTemp = 'a';

					for (int i = cursorPosition; i < calculation.length(); i++) {

						if (calculation.charAt(i) != '\u231f' && !(Validity.isExtraClose(calculation.charAt(i)))) {
							cTemp = calculation.charAt(i);
							break;
						}
					}

					if (cursorPosition > 2 && calculation.charAt(cursorPosition - 2) == '\u00bf' && cTemp == '^') {
						break;
					}

					int length = 1;
					calculation = calculation.substring(0, cursorPosition - length) + calculation.substring(cursorPosition);
					cursorPosition = cursorPosition - length;
					int searchPos = cursorPosition;
					int cContain = 0;
					boolean isFinished = false;

					// Removes the function's boxes and its closing character
					while (!isFinished) {

						if (Validity.isExtraClose(calculation.charAt(searchPos)) && cContain == 0)	{
							calculation = calculation.substring(0, searchPos) + calculation.substring(searchPos + 1);
							isFinished = true;
						}

						else {

							if (Validity.isExtraOpen(calculation.charAt(searchPos)))	{
								cContain++;
							}

							if (Validity.isExtraClose(calculation.charAt(searchPos)))	{
								cContain--;
							}

							if (calculation.charAt(searchPos) == '\u231f' && cContain == 0) {
								calculation = calculation.substring(0, searchPos) + calculation.substring(searchPos + 1);
							}

							else {
								searchPos++;
							}
						}
					}

					break;
				}

				case ':':
				case ';':
				case '@':
				case '}':
				case '\u00a1':
				case '\u00bf':
				case '\u1ed8':
				case '\u1ed9':
				case '\u1eda':
				case '\u1edb':
				case '\u2113':
				case '\u231f':
				case '\ue911':
				case '\ue912':
				case '\ue9d4':
				case '\ue9f9': {
					cursorPosition--;
					break;
				}
				
				case '<': {
					
					if (calculation.charAt(cursorPosition - 2) == '>') {
						cursorPosition = cursorPosition - 2;
					}
					
					else {
					
						int bCount = 1;
						int end = cursorPosition;
						
						while (calculation.charAt(end) != ']' && calculation.charAt(end) != '\u00bb' || bCount != 0) {
							
							if (Validity.isExtraOpen(calculation.charAt(end))) {
								bCount++;
							}
							
							if (Validity.isExtraClose(calculation.charAt(end))) {
								bCount--;
							}
							
							end++;
						}
						
						calculation = calculation.substring(0, cursorPosition - 2) + calculation.substring(end + 1);
						cursorPosition = cursorPosition - 2;
					}
					
					break;
				}

				// '=' is not deleted: outside complex mode the cursor steps over it, and in
				// complex mode nothing happens.
				case '=': {
					
					if (dimen != GRAPH_COMP) {
						cursorPosition--;
					}
					
					break;
				}
				
				case ']': {
					cursorPosition = cursorPosition - 2;
					break;
				}
				
				case '\u00bb': {
					
					if (cursorPosition > 1 && calculation.charAt(cursorPosition - 2) == '>') {
						cursorPosition = cursorPosition - 2;
					}
					
					else {
						cursorPosition--;
					}
					
					break;
				}

				// The leading parametric marker cannot be deleted.
				case '\ue961':
				case '\ue962': {
					break;
				}

				default: {

					if (cursorPosition > 2 && cursorPosition < calculation.length() && calculation.charAt(cursorPosition - 2) == '\u00bf' && calculation.charAt(cursorPosition) == '^') {
						break;
					}

					int length = 1;
					calculation = calculation.substring(0, cursorPosition - length) + calculation.substring(cursorPosition);
					cursorPosition--;

					// After the deletion a spacer left of the cursor is skipped, and a function
					// character there is removed too, so deleting the '(' that insert put after a
					// function also removes the function.
					if (cursorPosition > 0) {

						// Moves the cursor over a spacer
						if (Validity.isSpacer(calculation.charAt(cursorPosition - 1))) {
							cursorPosition--;
						}

						// Deletes a function left in front of the cursor
						if (Validity.isFunction(calculation.charAt(cursorPosition - 1))) {
							calculation = calculation.substring(0, cursorPosition - 1) + calculation.substring(cursorPosition);
							cursorPosition--;
						}
					}

					break;
				}
			}

			setScreen();
		}
	}
	
	/**
	 * Clears to the empty form for the mode: the complex default with cursor 2, the parametric
	 * template for the graph kind with cursor 1, or "=" with the cursor before it.
	 */
	public void acPress() {
		
		ButtonClick.playSound();
		
		if (dimen == GRAPH_COMP) {	
			
			calculation = "\ue9ee=";
			cursorPosition = 2;
		}
		
		else if (type == GlobalSettings.PARAMETRIC) {
			
			if (dimen == GRAPH_2D) {
				calculation = Character.toString('\ue961') + "\u231f\u231f\u231f\ue963";
			}
			
			else {
				calculation = Character.toString('\ue962') + "\u231f\u231f\u231f\u231f\ue963";
			}
			
			cursorPosition = 1;
		}
		
		else {
			calculation = Character.toString('=');
			cursorPosition = 0;
		}
		
		setScreen();
	}

	public void fractionPress(int type) {

		ButtonClick.playSound();

		if (type == 2) {
			insert('%');
		}

		if (type == 1) {
			
			if (globalSettings.fracHelpShow) {

				HelpDialogFragment helpFrag = new HelpDialogFragment();
				helpFrag.setHelpListener(this);
				Bundle args = new Bundle();
				args.putInt("helpText", R.string.frac_message);
				args.putInt("index", FRAC_TEXT);
				helpFrag.setArguments(args);
				helpFrag.show(getSupportFragmentManager(), "tagfrachelpfrag");
			}

			boolean frac = true;

			// Checks whether the bracket before the cursor belongs to a function
			if (cursorPosition > 0 && calculation.charAt(cursorPosition - 1) == ')') {

				int bCount = 0;
				int sCount = 0;
				int searchPos = cursorPosition - 2;

				while (searchPos > 0) {

					if (calculation.charAt(searchPos) == '(' && sCount == 0 && bCount == 0) {

						if (Validity.isFunction(calculation.charAt(searchPos - 1))) {
							frac = false;
						}

						break;
					}

					if ((Validity.isExtraOpen(calculation.charAt(searchPos)) || calculation.charAt(searchPos) == '\u231f') && bCount == 0) {
						break;
					}

					if (Validity.isExtraOpen(calculation.charAt(searchPos))) bCount++;
					if (Validity.isExtraClose(calculation.charAt(searchPos))) bCount--;
					if (calculation.charAt(searchPos) == '(' && bCount == 0) sCount++;
					if (calculation.charAt(searchPos) == ')' && bCount == 0) sCount--;
					searchPos--;
				}
			}

			if (cursorPosition > 0 && cursorPosition < calculation.length() && calculation.charAt(cursorPosition - 1) == ')' && calculation.charAt(cursorPosition) == '(' && frac) {

				int start = 0;
				int end = calculation.length() - 1;
				int bCount = 0;
				int sCount = 0;

				// Find start of the numerator
				int searchPos = cursorPosition - 2;

				while (searchPos >= 0) {

					if ((Validity.isExtraOpen(calculation.charAt(searchPos)) || calculation.charAt(searchPos) == '\u231f') && bCount == 0) {
						start = searchPos + 1;
						break;
					}

					if (calculation.charAt(searchPos) == '(' && sCount == 0	&& bCount == 0)	{
						start = searchPos;
						break;
					}

					if (Validity.isExtraOpen(calculation.charAt(searchPos)))	bCount++;
					if (Validity.isExtraClose(calculation.charAt(searchPos))) bCount--;
					if (calculation.charAt(searchPos) == '(' && bCount == 0) sCount++;
					if (calculation.charAt(searchPos) == ')' && bCount == 0) sCount--;
					searchPos--;
				}

				// Find end of the denominator
				searchPos = cursorPosition + 1;
				bCount = 0;
				sCount = 0;

				while (searchPos < calculation.length()) {

					if ((Validity.isExtraClose(calculation.charAt(searchPos)) || calculation.charAt(searchPos) == '\u231f') && bCount == 0) {
						end = searchPos - 1;
						break;
					}

					if (calculation.charAt(searchPos) == ')' && sCount == 0	&& bCount == 0)	{
						end = searchPos;
						break;
					}

					if (Validity.isExtraOpen(calculation.charAt(searchPos))) bCount++;
					if (Validity.isExtraClose(calculation.charAt(searchPos))) bCount--;
					if (calculation.charAt(searchPos) == '(' && bCount == 0) sCount++;
					if (calculation.charAt(searchPos) == ')' && bCount == 0) sCount--;
					searchPos++;
				}

				calculation = calculation.substring(0, start) + "{" + calculation.substring(start, cursorPosition) + "\u231f" + calculation.substring(cursorPosition, end + 1) + "}" + calculation.substring(end + 1);
				cursorPosition = end + 4;
			}

			else if (cursorPosition > 0 && calculation.charAt(cursorPosition - 1) == ')' && frac) {

				int searchPos = cursorPosition - 2;
				int bCount = 0;
				int sCount = 0;
				int start = 0;

				// Find start of the numerator
				while (searchPos >= 0) {

					if ((Validity.isExtraOpen(calculation.charAt(searchPos)) || calculation.charAt(searchPos) == '\u231f') && bCount == 0) {
						start = searchPos + 1;
						break;
					}

					if (calculation.charAt(searchPos) == '(' && sCount == 0	&& bCount == 0)	{
						start = searchPos;
						break;
					}

					if (Validity.isExtraOpen(calculation.charAt(searchPos)))	bCount++;
					if (Validity.isExtraClose(calculation.charAt(searchPos))) bCount--;
					if (calculation.charAt(searchPos) == '(' && bCount == 0) sCount++;
					if (calculation.charAt(searchPos) == ')' && bCount == 0) sCount--;
					searchPos--;
				}

				// Cursor += 2 lands in the empty denominator, before '}'.
				calculation = calculation.substring(0, start) + "{" + calculation.substring(start, cursorPosition) + "\u231f}" + calculation.substring(cursorPosition);
				cursorPosition += 2;
			}

			else if (cursorPosition < calculation.length() && calculation.charAt(cursorPosition) == '(') {

				int end = calculation.length() - 1;
				int bCount = 0;
				int sCount = 0;

				// Find end of the denominator
				int searchPos = cursorPosition + 1;

				while (searchPos < calculation.length()) {

					if ((Validity.isExtraClose(calculation.charAt(searchPos)) || calculation.charAt(searchPos) == '\u231f') && bCount == 0) {
						end = searchPos - 1;
						break;
					}

					if (calculation.charAt(searchPos) == ')' && sCount == 0	&& bCount == 0)	{
						end = searchPos;
						break;
					}

					if (Validity.isExtraOpen(calculation.charAt(searchPos))) bCount++;
					if (Validity.isExtraClose(calculation.charAt(searchPos))) bCount--;
					if (calculation.charAt(searchPos) == '(' && bCount == 0) sCount++;
					if (calculation.charAt(searchPos) == ')' && bCount == 0) sCount--;
					searchPos++;
				}

				// The group after the cursor becomes the denominator and the cursor lands in the
				// empty numerator right after '{'.
				calculation = calculation.substring(0, cursorPosition) + "{\u231f" + calculation.substring(cursorPosition, end + 1) + "}" + calculation.substring(end + 1);
				cursorPosition++;
			}

			else {	
				calculation = calculation.substring(0, cursorPosition) + "{\u231f}" + calculation.substring(cursorPosition);
				cursorPosition++;
			}

			setScreen();
		}
	}

	/**
	 * Writes one character at the cursor. Function characters get an opening '(' and the cursor
	 * goes after it: a function f typed at cursor 0 in "=" gives "f(=" with cursor 2.
	 */
	public void insert(char c) {

		if (Validity.isFunction(c)) {

			calculation = calculation.substring(0, cursorPosition) + c + "(" + calculation.substring(cursorPosition);
			cursorPosition = cursorPosition + 2;
		}

		else {		
			calculation = calculation.substring(0, cursorPosition) + c + calculation.substring(cursorPosition);
			cursorPosition++;
		}

		setScreen();
	}

	public void equalsPress() {

		ButtonClick.playSound();

		sendBack();
	}

	/**
	 * Optionally runs CalculationAlgorithm.setBrackets, then returns calculation, eqNum and type
	 * with RESULT_OK and finishes. An exception from setBrackets is swallowed and leaves that part
	 * unchanged.
	 */
	public void sendBack() {
		
		if (type == GlobalSettings.PARAMETRIC) {
			
			if (GlobalSettings.autoBracket) {
				try {calculation = CalculationAlgorithm.setBrackets(calculation);} catch (Exception e) {}
			}
		}

		else {
			
			// Plain equations are split at the first sign so each side is bracketed on its own and
			// the sign is put back between them. Example: "y=(x+1" is processed as "y" and "(x+1"
			// around '='.
			if (GlobalSettings.autoBracket && calculation.length() > 0) {
					
				int equalCount = 0;
				
				for (; equalCount < calculation.length(); equalCount++) {
					
					if (Validity.isSign(calculation.charAt(equalCount))) break;
				}

				// Without a sign the split is made at the start
				if (equalCount >= calculation.length()) {
					// Side one is then empty, the first character is put back as the separator,
					// and side two starts at index 1.
					equalCount = 0;
				}
				
				String calculationOne = calculation.substring(0, equalCount);
				String calculationTwo = calculation.substring(equalCount + 1);

				try {calculationOne = CalculationAlgorithm.setBrackets(calculationOne);} catch (Exception e) {}
				try {calculationTwo = CalculationAlgorithm.setBrackets(calculationTwo);} catch (Exception e) {}
				calculation = calculationOne + calculation.charAt(equalCount) + calculationTwo;
			}
		}

		Intent intent = new Intent();
		intent.putExtra("calculation", calculation);
		intent.putExtra("eqNum", eqNum);
		intent.putExtra("type", type);
		setResult(RESULT_OK, intent);

		finish();
	}

	/**
	 * Normalises the text before display: setSpacer rewrites decimal markers and separators and
	 * may shift cursorPosition, setDMS relabels angle markers, and only then are text and cursor
	 * passed to the Screen.
	 */
	public void setScreen() {
		setSpacer();
		setDMS();
		screen.setText(calculation);
		screen.setCursorPosition(cursorPosition);
	}

	/**
	 * First pass: each decimal marker becomes the configured one and each spacer is removed,
	 * moving the cursor left when it was after it. Second pass, when separators are on: walks the
	 * text right to left counting digits and puts a spacer before each group of three that has
	 * another digit to its left.
	 */
	public void setSpacer() {

		for (int i = 0; i < calculation.length(); i++) {

			if (Validity.isDecimalMarker(calculation.charAt(i))) {

				if (globalSettings.decimalMarker == 0) {		
					calculation = calculation.substring(0, i) + '.' + calculation.substring(i + 1);
				}

				else {
					calculation = calculation.substring(0, i) + ',' + calculation.substring(i + 1);
				}
			}

			// This removes the spaces from the screen
			if (Validity.isSpacer(calculation.charAt(i))) {

				if (cursorPosition > i) {
					cursorPosition--;
				}

				calculation = calculation.substring(0, i) + calculation.substring(i + 1);
			}
		}

		// This sets spaces for the thousands separators
		if (globalSettings.isSeparator) {

			// A thin space for the SPACE type; otherwise one of two separator characters chosen by
			// the decimal marker in use.
			char spacer = '\u2009';

			if (globalSettings.separatorType != GlobalSettings.SPACE) {

				if (globalSettings.decimalMarker == 0) {
					spacer = '\ue921';
				}

				else {
					spacer = '\ue922';
				}
			}

			int numLength = 0;

			for (int i = calculation.length() - 1; i > 0; i--) {

				if (Validity.isNumberDigit(calculation.charAt(i))) {
					numLength++;
				}

				else {
					numLength = 0;
				}

				if (numLength == 3) {

					boolean valueFlag = true;

					// No separator in the fractional part or the exponent of a number
					for (int j = i - 1; j >= 0; j--) {

						if (Validity.isNotValueDigit(calculation.charAt(j))) {
							break;
						}

						if (calculation.charAt(j) == '.' || calculation.charAt(j) == ',' || calculation.charAt(j) == '\ue86d') {
							valueFlag = false;
							break;	
						}
					}

					if (Validity.isNumberDigit(calculation.charAt(i - 1)) && valueFlag) {

						calculation = calculation.substring(0, i) + spacer + calculation.substring(i);
						numLength = 0;

						// The cursor moves right when the spacer lands before it, so it stays on
						// the same character.
						if (cursorPosition > i) {
							cursorPosition++;
						}
					}
				}
			}
		}
	}

	/**
	 * Opens the settings drawer with a click sound.
	 */
	public void settingsPress(View view) {
		ButtonClick.playSound();
		drawerLayout.openDrawer(settingsDrawer);
	}
	
	/**
	 * Back closes layers in order: the settings drawer, then colour-edit mode (also switching its
	 * setting off), then the function popup; only with none of them open does it leave, and that
	 * path does not call setResult.
	 */
	@Override
	public void onBackPressed() {
		
		if (drawerLayout.isDrawerOpen(settingsDrawer)) {
			drawerLayout.closeDrawer(settingsDrawer);
		}
		
		else if (changeButtonColors) {
			
			settings.getSettingsElement(R.id.button_colors_on).setIsOn(false);
			changeButtonColors = false;
			keyboard.changeColors = false;
			keyboard.invalidate();
			animateButtonColors();
		}
		
		else if (secThirVis) {
			
			secThirHolder.setVisibility(View.GONE);
			secThirVis = false;
			secThirKey = null;
		}
		
		else {
			super.onBackPressed();
		}
	}

	public void setDMS() {

		outer:
		for (int i = 0; i != calculation.length(); i++) {

			if (calculation.charAt(i) == '\u00b0' || calculation.charAt(i) == '\u2019' || calculation.charAt(i) == '\u201d') {

				if (calculation.charAt(i) == '\u2019' || calculation.charAt(i) == '\u201d') {
					calculation = calculation.substring(0, i) + '\u00b0' + calculation.substring(i + 1);
				} 

				int min = i + 1;
				int sec = min;

				// Find the marker after the degrees
				for (; sec != calculation.length(); sec++) {

					if (calculation.charAt(sec) == '\u00b0' || calculation.charAt(sec) == '\u2019' || calculation.charAt(sec) == '\u201d') {
						break;
					}
				}

				// With no later marker nothing else needs relabelling and the method ends.
				if (sec == calculation.length()) {
					return;
				}

				if (!Validity.isDouble(calculation.substring(min, sec)) || calculation.charAt(min) == '+' || calculation.charAt(min) == '-') {

					if (!(sec == i + 2 && Validity.isConstant(calculation.charAt(min)))) {

						calculation = calculation.substring(0, sec) + '\u00b0' + calculation.substring(sec + 1);
						// Sets i so the loop increment lands on the relabelled marker, which then
						// opens the next run.
						i = sec - 1;
						continue;
					}	
				}

				calculation = calculation.substring(0, sec) + '\u2019' + calculation.substring(sec + 1);
				int secStart = sec + 1;

				// Find the marker after the minutes
				for (i = secStart; i != calculation.length(); i++) {

					if (calculation.charAt(i) == '\u00b0' || calculation.charAt(i) == '\u2019' || calculation.charAt(i) == '\u201d') {

						if (!Validity.isDouble(calculation.substring(secStart, i)) || calculation.charAt(secStart) == '+' || calculation.charAt(secStart) == '-') {

							if (!(i == sec + 2 && Validity.isConstant(calculation.charAt(secStart)))) {
								calculation = calculation.substring(0, i) + '\u00b0' + calculation.substring(i + 1);
								// i-- makes the outer increment revisit this marker as a new
								// degree start; after a seconds marker the outer loop continues
								// past it.
								i--;
								continue outer;
							}	
						}

						calculation = calculation.substring(0, i) + '\u201d' + calculation.substring(i + 1);
						continue outer;
					}
				}

				// A minutes marker without a later marker ends the pass.
				return;
			}
		}
	}

	public void setTenePower(String ins) {
		
		calculation = calculation.substring(0, cursorPosition) + ins + calculation.substring(cursorPosition);
		cursorPosition += ins.length();
		
		if (cursorPosition < calculation.length() && calculation.charAt(cursorPosition) == '(') {
		
			int end = calculation.length() - 1;
			int bCount = 0;

			// Find the matching closing bracket
			int searchPos = cursorPosition + 1;

			while (searchPos < calculation.length()) {
				
				if (calculation.charAt(searchPos) == ')' && bCount == 0) {
					end = searchPos;
					break;
				}
				
				if (calculation.charAt(searchPos) == '(') {
					bCount++;
				}
				
				if (calculation.charAt(searchPos) == ')') {
					bCount--;
				}
				
				searchPos++;
			}

			calculation = calculation.substring(0, cursorPosition) + "^" + calculation.substring(cursorPosition, end + 1) + "\u00bf" + calculation.substring(end + 1);
			cursorPosition = end + 3;
		}

		else {
			
			calculation = calculation.substring(0, cursorPosition) + "^\u00bf" + calculation.substring(cursorPosition);
			cursorPosition++;	
		}
		
		setScreen();
	}

	/**
	 * Entry point for key presses from the Keyboard. In colour-edit mode the key becomes the one
	 * being recoloured and its colours fill the colour boxes and the copy box, while the paste box
	 * keeps what was copied. Otherwise the key id picks the handler with longLevel as the press
	 * level; ids not listed fall to numberPress.
	 */
	@Override
	public void onKeyClicked(Key key, int longLevel) {

		if (changeButtonColors) {
			
			globalSettings.currentButton = key.getId();
			buttonColorBox.setValueColor(keyboard.getButtonColor(globalSettings.currentButton));
			buttonTextColorBox.setValueColor(keyboard.getButtonTextColor(globalSettings.currentButton));
			copyButtons.setValueColor(keyboard.getButtonColor(globalSettings.currentButton), keyboard.getButtonTextColor(globalSettings.currentButton));
			keyboard.selectedKey = keyboard.getKey(globalSettings.currentButton);
		}
		
		else {
			
			switch (key.getId()) {

				case 43: {
					xPress(key, longLevel);
					break;
				}

				case 4: {
					fourPress(longLevel);
					break;
				}
	
				case 5: {
					fivePress(longLevel);
					break;
				}
	
				case 6: {
					sixPress(longLevel);
					break;
				}

				case 7:
				case 8:
				case 9: {
					basePress(key, longLevel);
					break;
				}

				case 10: {
					delPress();
					break;
				}

				case 11: {
					acPress();
					break;
				}
	
				case 12: {
					equalsPress();
					break;
				}

				case 13: {
					dpPress(longLevel);
					break;
				}

				case 14: {
					addPress(longLevel);
					break;
				}
	
				case 15: {
					subtractPress(longLevel);
					break;
				}

				case 16: {
					multPress(longLevel);
					break;
				}

				case 17: {
					divPress(longLevel);
					break;
				}

				case 18: {
					ansPress(longLevel);
					break;
				}
	
				case 19: {
					leftPress();
					break;
				}
	
				case 20: {
					rightPress();
					break;
				}

				case 21: {
					fractionPress(longLevel);
					break;
				}

				case 22: {
					boPress(longLevel);
					break;
				}
	
				case 23: {
					bcPress(longLevel);
					break;
				}

				case 24: {
					sdPress(longLevel);
					break;
				}
	
				case 25: {
					Epress(longLevel);
					break;
				}

				case 26: {
					minusPress(longLevel);
					break;
				}

				case 27: {
					rootPress(longLevel);
					break;
				}
	
				case 28: {
					x2Press(longLevel);
					break;
				}

				case 29: {
					piPress(longLevel);
					break;
				}

				case 30: {
					iPress(longLevel);
					break;
				}
	
				case 31: {
					powerPress(longLevel);
					break;
				}

				case 32: {
					matPress(longLevel);
					break;
				}

				case 33: {
					lnPress(longLevel);
					break;
				}

				case 34: {
					logPress(longLevel);
					break;
				}

				case 35: {
					DRGPress(longLevel);
					break;
				}

				case 36: {
					dmsPress(longLevel);
					break;
				}

				case 37: {
					hypPress(longLevel);
					break;
				}

				default: {
					numberPress(key, longLevel);
					break;
				}
			}
		}
	}
	
	/**
	 * Presses on disabled keys are ignored.
	 */
	@Override
	public void onDisabledKeyClicked(Key key) {}
	
	/**
	 * A key without a third label treats a long press as a level-2 click. Otherwise a popup twice
	 * the key's width shows the second and third labels, centred on the key and clamped to the
	 * screen padding. Example: offsetX 100 and width 120 give popup width 240 and x 40; offsetX 0
	 * gives −60, raised to the padding.
	 */
	@Override
	public void onKeyLongPressed(Key key) {
		
		if (key.thirdText == null) {
			onKeyClicked(key, 2);
		}
		
		else {
			
			ButtonClick.playSound();
			
			ViewGroup.LayoutParams params = secThirHolder.getLayoutParams();
			int width = (int) (key.width * 2);
			params.width = width;
			params.height = (int) (key.mainHeight);
			
			secThirHolder.setLayoutParams(params);
			secThirHolder.setBackgroundColor(key.keyBackgroundColor);
			secFunc.setDividerColor(calculatorColors.calcBackground);
			secFunc.setText(key.getSecondText());
			secFunc.setTextColor(key.getTextColor());
			
			thirFunc.setDividerColor(calculatorColors.calcBackground);
			thirFunc.setText(key.getThirdText());
			thirFunc.setTextColor(key.getTextColor());
			
			float xTemp = key.offsetX + (key.width - width) * 0.5f;
			int screenEdge = getResources().getDimensionPixelSize(R.dimen.outScreenPadding);
			
			xTemp = Math.max(screenEdge, Math.min(topLevel.getWidth() - screenEdge - width, xTemp));
			
			secThirHolder.setX(xTemp);
			// Vertical position is the keyboard parent's Y plus the key offset, moved up by
			// mainHeight − secondHeight and a further 2 dp.
			secThirHolder.setY(((View) keyboard.getParent()).getY() + key.offsetY + key.secondHeight - key.mainHeight - DimenConverter.dpToPx(2f));
			secThirVis = true;
			secThirKey = key;
			secThirHolder.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sends the popup choice as a level-2 or level-3 click of the remembered key, then hides the
	 * popup; the view id decides the level.
	 */
	public class SecThirPress implements View.OnClickListener {
		
		@Override
		public void onClick(View view) {
			
			if (view.getId() == R.id.secFunc) {
				onKeyClicked(secThirKey, 2);
			}
			
			else {
				onKeyClicked(secThirKey, 3);
			}
			
			secThirKey = null;
			secThirVis = false;
			secThirHolder.setVisibility(View.GONE);
		}
	}

	/**
	 * Keeps the drawer locked open while a settings control asks for scroll lock; closing the
	 * drawer also unlocks it.
	 */
	@Override
	public void onScrollLockChange(boolean isScrollLock) {
		
		if (isScrollLock) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, settingsDrawer);
		}
		
		else {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, settingsDrawer);
		}
	}
	
	@Override
	public void onSliderChange(int groupId, int viewId, float value) {}
	
	/**
	 * Applies settings switches at once. The thousands separator switch redraws the equation and
	 * shows or hides the separator type choice; the colour switch enters or leaves colour-edit
	 * mode and starts the fade either way; the size lock hides the drag handle.
	 */
	@Override
	public void onOnOffChange(int groupId, int viewId, boolean isOn) {

		switch (viewId) {
		
			case R.id.autoBrack: {
				GlobalSettings.autoBracket = isOn;
				break;
			}
			
			case R.id.keepPhoneOn: {
				
				globalSettings.keepScreenOn = isOn;
				
				if (globalSettings.keepScreenOn) {
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
				
				else {
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
				
				break;
			}
			
			case R.id.thouSep:	{
				
				globalSettings.isSeparator = isOn;
				
				if (globalSettings.isSeparator) {
					settings.getSettingsElement(R.id.thouSepType).setVisibility(View.VISIBLE);
				}
				
				else {
					settings.getSettingsElement(R.id.thouSepType).setVisibility(View.GONE);
				}
				
				setScreen();
				break;
			}
			
			case R.id.button_colors_on:	{
				
				changeButtonColors = isOn;
				keyboard.changeColors = isOn;
				keyboard.invalidate();
				
				if (changeButtonColors) {
					animateButtonColors();
				}
				
				else {
					animateButtonColors();
				}
				
				break;
			}
			
			case R.id.screenSizeLock: {
				
				globalSettings.screenLockOn = isOn;
				
				if (globalSettings.screenLockOn) {
					screenSlider.setVisibility(View.GONE);
				}
				
				else {
					screenSlider.setVisibility(View.VISIBLE);
				}
				
				break;
			}
		}
	}
	
	/**
	 * A graph type change maps the switcher index to a type (3D: 0, 2, 3, 4; 2D: 0, 1, 4), resets
	 * the equation to the empty form for that type and relabels the keys, discarding the current
	 * text.
	 */
	@Override
	public void onSwitcherChange(int groupId, int viewId, int value, String textValue) {

		switch (viewId) {
		
			case (R.id.graphType): {
				
				if (dimen == GRAPH_3D) {
					
					switch (value) {
					
						case 0: {	
							type = 0;
							break;
						}
						
						case 1: {
							type = 2;
							break;
						}
						
						case 2: {
							type = 3;
							break;
						}
						
						case 3: {
							type = 4;
							break;
						}
					}
				}
				
				else {
					
					switch (value) {
					
						case 0: {
							type = 0;
							break;
						}
						
						case 1: {
							type = 1;
							break;
						}
						
						case 2: {
							type = 4;
							break;
						}
					}
				}		
				
				setParametricKeys(type == GlobalSettings.PARAMETRIC);
				
				if (type == GlobalSettings.PARAMETRIC) {
					
					if (dimen == GRAPH_2D) {
						calculation = Character.toString('\ue961') + "\u231f\u231f\u231f\ue963";
					}
					
					else {
						calculation = Character.toString('\ue962') + "\u231f\u231f\u231f\u231f\ue963";
					}
					
					cursorPosition = 1;
				}
				
				else {
					calculation = Character.toString('=');
					cursorPosition = 0;
				}
				
				setKeys();
				setScreen();
				break;
			}
			
			// Resources are reloaded for the new language before the texts are applied.
			case (R.id.language): {
				
				globalSettings.language = value;
				texts.setResources(this, globalSettings.language);
				texts.setCalculatorTexts(this);
				texts.setCalculatorOptionsTexts(this);
				setScreen();
				break;
			}
			
			// Relabels key 13 and offers a separator list whose second entry is a comma with '.'
			// or a point with ','; setScreen then rewrites markers already in the text.
			case (R.id.decimalMarker): {
				
				globalSettings.decimalMarker = value;
				
				if (globalSettings.decimalMarker == 0) {
					
					keyboard.getKey(13).setText(Character.toString('\u00b7'));		
					settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(new String[] {getString(R.string.space), getString(R.string.comma)}, globalSettings.separatorType);
				}
				
				else {
					
					keyboard.getKey(13).setText(Character.toString('\u1808'));		
					settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(new String[] {getString(R.string.space), getString(R.string.point)}, globalSettings.separatorType);
				}
				
				setScreen();
				break;
			}
			
			case (R.id.powerShrink): {
				
				ScreenDrawable.shrinkType = value;
				setScreen();
				break;
			}
			
			case (R.id.thouSepType): {
				
				globalSettings.separatorType = value;
				setScreen();
				break;
			}
			
			// Saves the current colours, commits, then reloads colours from the file and applies
			// them to the activity and the keyboard.
			case (R.id.colorScheme): {
				
				globalSettings.colorScheme = value;
				SharedPreferences.Editor editor = globalSettings.getGlobalSettingsEditor(this);
				buttonColors.saveColors(editor);
				calculatorColors.saveEquationEditColors(editor);
				editor.commit();
				
				SharedPreferences file = globalSettings.getGlobalSettingsFile(this);
				calculatorColors.loadColors(file, this);
				buttonColors.loadColors(file, this);
				calculatorColors.setColors(this);
				keyboard.setColors();
				break;
			}
			
			// Value 0 leaves colour-edit mode and disables the colour settings; 1 enables them.
			// The current colours are saved while GlobalSettings.customNumber still has its old
			// value and reloaded after it is set to the new one.
			case R.id.customNumber: {
				
				if (value == 0) {
					
					changeButtonColors = false;
					keyboard.changeColors = false;
					settings.getSettingsElement(R.id.button_colors_on).setIsOn(false);
					keyboard.invalidate();
					animateButtonColors();
					settings.colorsDisabled();
					
				}
				
				if (value == 1) {
					settings.colorsEnabled();
				}
				
				SharedPreferences.Editor editor = globalSettings.getGlobalSettingsEditor(this);
				buttonColors.saveColors(editor);
				calculatorColors.saveEquationEditColors(editor);
				editor.commit();
				
				GlobalSettings.customNumber = value;
				SharedPreferences file = globalSettings.getGlobalSettingsFile(this);
				buttonColors.loadColors(file, this);
				calculatorColors.loadColors(file, this);
				keyboard.setColors();
				calculatorColors.setColors(this);
				break;
			}
			
			// Selection 0 turns hidden multiplication on, any other value off.
			case R.id.hiddenMultiplySelect: {
				GlobalSettings.hiddenMultiplier = value == 0;
				break;
			}
		}
	}
	
	/**
	 * Text size example: value 15 on a 2000 px display gives 70 × 15 / 10 = 105 px.
	 */
	@Override
	public void onNumberChange(int groupId, int viewId, int value) {
		
		if (viewId == R.id.volume) GlobalSettings.volume = value;
		else if (viewId == R.id.hapticFeedback) GlobalSettings.vibLength = value;
		else if (viewId == R.id.scrTeHeight) {
			
			globalSettings.screenTextSize = value;
			screen.setTextHeight(scrTeHeight * globalSettings.screenTextSize / 10f);
			setScreen();
		}
	}
	
	/**
	 * The reset button asks first with a yes/no dialog whose code 0 comes back to onYesNoSelect;
	 * each button press is also passed on to buttonPress.
	 */
	@Override
	public void onButtonPress(int groupId, int viewId) {
		
		if (viewId == R.id.resetColors) {
			
			YesNoDialogFragment dialogFrag = new YesNoDialogFragment();
			Bundle args = new Bundle();
			args.putInt("textInt", R.string.reset_yes_no);
			args.putInt("yesNoCode", 0);
			dialogFrag.setArguments(args);
			dialogFrag.setYesNoListener(this);
			dialogFrag.show(getSupportFragmentManager(), "tagynfrag");
		}
		
		buttonPress(viewId);
	}
	
	/**
	 * On a confirmed reset (code 0) both colour holders run setUpColors again without loading the
	 * file, the result is applied, and then it is saved over the stored colours.
	 */
	@Override
	public void onYesNoSelect(boolean isYes, int code) {
		super.onYesNoSelect(isYes, code);

		if (code == 0 && isYes) {
			
			calculatorColors.setUpColors(this);
			calculatorColors.setColors(this);
			buttonColors.setUpColors(this);
			keyboard.setColors();
			SharedPreferences.Editor editor = globalSettings.getGlobalSettingsEditor(this);
			buttonColors.saveColors(editor);
			calculatorColors.saveEquationEditColors(editor);
			editor.commit();
		}
	}
	
	/**
	 * Colour pickers only take effect while GlobalSettings.customNumber is not 0. Theme colours go
	 * into calculatorColors; the two button boxes change the key in globalSettings.currentButton
	 * and refresh the copy box. All colours are applied again at the end.
	 */
	@Override
	public void onColorChange(int groupId, int viewId, int value) {
		
		if (GlobalSettings.customNumber != 0) {
		
			switch (viewId) {
			
				case R.id.calcBackColor: {
					calculatorColors.calcBackground = value;
					break;
				}
				
				case R.id.themeColor: {
					calculatorColors.themeColor = value;
					break;
				}
				
				case R.id.themeTextColor: {
					calculatorColors.themeTextColor = value;
					break;
				}
				
				case R.id.screenColor: {
					calculatorColors.screenColor = value;
					break;
				}
				
				case R.id.screenOutlineColor: {
					calculatorColors.screenOutline = value;
					break;
				}
				
				case R.id.screenTextColor: {
					calculatorColors.screenTextColor = value;
					break;
				}
				
				case R.id.secFuncColor: {
					
					calculatorColors.secFuncColor = value;
					keyboard.setColors();
					break;
				}
				
				case R.id.cursorColor: {
					calculatorColors.cursorColor = value;
					break;
				}
				
				case R.id.buttonColorBox: {
					
					keyboard.setButtonColor(globalSettings.currentButton, value);
					copyButtons.setValueColor(value, keyboard.getButtonTextColor(globalSettings.currentButton));
					break;
				}
				
				case R.id.buttonTextColorBox: {
					
					keyboard.setButtonTextColor(globalSettings.currentButton, value);
					copyButtons.setValueColor(keyboard.getButtonColor(globalSettings.currentButton), value);
					break;
				}		
			}
			
			calculatorColors.setColors(this);
			keyboard.invalidate();
		}
	}
	
	/**
	 * type here is the box type from setType, not the field: 0 is the copy box, whose colours go
	 * to the paste box, and 1 is the paste box, whose colours are applied to the current key and
	 * shown in the other boxes.
	 */
	@Override
	public void onButtonColorsChange(int type, int buttonBackColor, int buttonTextColor) {
		
		if (type == 0) {
			pasteButtons.setValueColor(buttonBackColor, buttonTextColor);
		}
		
		else {
			
			keyboard.setButtonColor(globalSettings.currentButton, buttonBackColor);
			keyboard.setButtonTextColor(globalSettings.currentButton, buttonTextColor);
			buttonColorBox.setValueColor(buttonBackColor);
			buttonTextColorBox.setValueColor(buttonTextColor);
			copyButtons.setValueColor(buttonBackColor, buttonTextColor);
		}
	}
	
	/**
	 * helpFunc is the index put in the help dialog's arguments; with noMoreAsk the matching flag
	 * is cleared, so onCreate or fractionPress no longer opens that dialog.
	 */
	@Override
	public void onHelpClose(boolean noMoreAsk, int helpFunc) {
		
		if (helpFunc == SEC_FUNC_HELP) {
			
			if (noMoreAsk) {
				globalSettings.secFuncHelp = false;
			}
		}
		
		if (helpFunc == FRAC_TEXT) {
			
			if (noMoreAsk) {
				globalSettings.fracHelpShow = false;
			}
		}
		
		if (helpFunc == 1234364) {
			
			if (noMoreAsk) {
				globalSettings.coordSysShow = false;
			}
		}
	}

	@Override
	public String getBannerId() {
		return returnBannerAd(3);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_equation_edit;
	}

	@Override
	public void changeAddBanner() {}
}
