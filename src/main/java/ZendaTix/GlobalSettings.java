package ZendaTix;

import GarleFen.MathObject;

import GarteTro.ScreenDrawable;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigDecimal;
import java.math.BigInteger;

import zaltara.graphmakeradfree.R;

public class GlobalSettings {

    private static GlobalSettings globalSettings;
    /**
     * Only the first call builds the instance; later calls do nothing, even with a different
     * context. Defaults must be set before loading, because every load call uses the current field
     * value as its fallback.
     */
    public static void setUpGlobalSettings(Context context) {
        if(globalSettings == null) {
            globalSettings = new GlobalSettings();
            globalSettings.setInitialValues(context);
            globalSettings.loadSettings(context);
        }
    }

    /**
     * Returns null until setUpGlobalSettings has been called once.
     */
    public static GlobalSettings getIntstance() {
        return globalSettings;
    }

    /**
     * Set from a string resource in setInitialValues; null before that.
     */
    public String saveDataString; //Preference file name

    //The currently visible activity. Should be one of the activity constants
    public int currentActivity;
    public static final int GRAPH = 0;
    public static final int GRAPH_3D = 1;
    public static final int LIST_EDITOR = 3;
    public static final int STATISTICS = 4;

    //Type of decimal point: 0 for period and 1 for comma
    public int decimalMarker;

    //Whether the calculation text fades on the screen
    public boolean fadeCalculation;

    //The default color scheme that the app opens to
    public int colorScheme;

    //The default language the app opens to as an int
    public int language;

    //Whether or not the app screen is always on or not
    public boolean keepScreenOn;

    //The default position that vibration strength system (volume) opens to
    public static int volume = 7;
    /**
     * Matches the value set for volume in setInitialValues.
     */
    static final int INITIAL_VOLUME = 7;
    public static final int MAX_VOLUME = 20;

    //The pre-defined boundaries for time of each vibration
    public static long vibLength;
    public final long MAX_VIB_LENGTH = 20;
    public static final int INITIAL_VIB_LENGTH = 0;

    //Whether to display separator between each three character in an output or not
    public boolean isSeparator;

    //Type of separator character
    public int separatorType;
    public static final int SPACE = 0;
    public static final int COMMA = 1;

    //The maximum number digits displayed on the screen
    public final int MAX_PRECISION = 15;
    public int precision;

    //The default output state; that is which of the decimal buttons is active
    public int defaultOutputState;
    public static final int FUNCTIONS_FZ = 2;

    //The default output state for complex polar numbers
    public boolean defaultCompPolOutput;

    //The number format displayed on the output screen
    public int decimalOutput;
    public static final int DECIMAL = 0;
    public static final int FRACTION = 1;
    public static final int MIXED_FRACTION = 2;

    //The last output region that was displayed before app was closed
    public int currentButton;
    public static final int DGR_SET = 2;

    //The number of the currently selected custom button
    public static int customNumber;

    //Whether or the app screen automatically locks when in scrollable regions
    public boolean screenLockOn;

    //Multiplier number representing the maximum height of the output screen when expanded, the higher the number the higher the maximum height
    public float screenHeightMultiplier;

    //Key hot spot types
    public static int SMALL_KEY;
    public static int FULL_KEY_NOT_AC = 1;
    public static int FULL_KEY = 2;
    /**
     * Holds one of the key hot spot codes above; FULL_KEY_NOT_AC (1) is the first-run value.
     */
    public int fullKeyHotSpot;

    //Whether brackets are inserted automatically
    public static boolean autoBracket;

    //Whether implied multiplication signs are hidden
    public static boolean hiddenMultiplier;

    //Whether or not to hide the complex number off label help window
    public boolean complexOffHelp;

    //Whether the complex polar graph is selected
    public boolean compPolGraph;

    //Whether selected graph type is the output region or as a standalone
    public int compGraphOutput;

    //The action performed on a long press of the action button
    public int longPressFabAction;

    //The type of plane to display on the graph
    public int graphBoxType;

    /*
     * The initial window values (X1, X2, Y1, Y2) that the graphing window opens to or when the Original Window
     * item is selected.
    */
    public double x1Def;
    public double x2Def;
    public double y1Def;
    public double y2Def;

    //The window values (X1, X2, Y1, Y2) of the current graphing window appearance
    public double x1;
    public double x2;
    public double y1;
    public double y2;

    /*
     * The initial window values (x1, x2, y1, y2, z1, z2) that the graphing window opens to or when the Original Window
     * item is selected
     */
    public double x13DDef;
    public double x23DDef;
    public double y13DDef;
    public double y23DDef;

    public double z13DDef;
    public double z23DDef;

    //The window values (x1, x2, y1, y2, z1, z2) of the current graphing window appearance
    public double x13D;
    public double x23D;
    public double y13D;
    public double y23D;
    public double z13D;
    public double z23D;

    //The initial window values (x1, x2, y1, y2, z1, z2) that the complex function graphing window opens to or when the
    //"Original Window" item is selected
    public double x1fZDef;
    public double x2fZDef;
    public double y1fZDef;
    public double y2fZDef;

    public double z1fZDef;
    public double z2fZDef;

    //The window values (x1, x2, y1, y2, z1, z2) of the current complex function graphing window appearance
    public double x1fZ;
    public double x2fZ;
    public double y1fZ;
    public double y2fZ;
    public double z1fZ;
    public double z2fZ;

    //The default width that line in graphs are displayed as
    public int lineWidth;

    //Whether the x-axis (or real axis for complex) is displayed on the horizontal (true) or vertical (false)
    public boolean xHorizontal;

    //Whether the area under the curve is shaded or not
    public boolean shadeIn;

    //Booleans representing whether or not the each function number is checked (drawn) in the two dimensional graphing window
    public boolean checkeda;
    public boolean checkedb;
    public boolean checkedc;
    public boolean checkedd;
    public boolean checkede;

    //Booleans representing whether or not the each function number is checked (drawn) in the three dimensional graphing window
    public boolean checkeda3D;
    public boolean checkedb3D;
    public boolean checkedc3D;
    public boolean checkedd3D;
    public boolean checkede3D;

    //Booleans representing whether or not the real and imaginary plot of the complex graph is being drawn
    public boolean checkedaComp;
    public boolean checkedbComp;
    public boolean checkedcComp;
    public boolean checkeddComp;
    public boolean checkedeComp;

    //Booleans representing whether or not the negative values of computed radius values are displayed in the polar graphing window
    public boolean rNegative;

    //The coordinate type of each function number in the graphing window
    public int coordTypea;
    public int coordTypeb;
    public int coordTypec;
    public int coordTyped;
    public int coordTypee;

    //The coordinate type of each number function in the three dimensional graphing window
    public int coordType3Da;
    public int coordType3Db;
    public int coordType3Dc;
    public int coordType3Dd;
    public int coordType3De;

    //Coordinate type codes
    public static final int CARTESIAN = 0;
    public static final int POLAR = 1;
    public static final int SPHERICAL = 2;
    public static final int CYLINDRICAL = 3;
    public static final int PARAMETRIC = 4;

    //Whether or not axis and navigation are displayed
    public boolean coordSysShow;

    //Whether the status bar and navigation bar should be hidden when app window opens
    public boolean hideStatusBar;
    public boolean hideNavigationBar;

    //Whether the fraction help is shown
    public boolean fracHelpShow;

    //The three dimensional equations noted in the last three dimensional graphing window opened
    public String constaStr3D;
    public String constbStr3D;
    public String constcStr3D;
    public String constdStr3D;
    public String consteStr3D;

    //The three dimensional coefficient equations noted in the last three dimensional graphing window opened
    public String deltaaStr3D;
    public String deltabStr3D;
    public String deltacStr3D;
    public String deltadStr3D;
    public String deltaeStr3D;

    //The two dimensional equations noted in the last two dimensional graphing window opened
    public String constaStr2D;
    public String constbStr2D;
    public String constcStr2D;
    public String constdStr2D;
    public String consteStr2D;

    //The two dimensional coefficient equations noted in the last two dimensional graphing window opened
    public String deltaaStr2D;
    public String deltabStr2D;
    public String deltacStr2D;
    public String deltadStr2D;
    public String deltaeStr2D;

    //The complex equations noted in the function complex graphing window opened
    public String constaStrZ; //The equation in the real plane
    public String constbStrZ; //The equation in the real plane
    public String constcStrZ; //The equation in the real plane
    public String constdStrZ; //The equation in the real plane
    public String consteStrZ; //The equation in the real plane
    public String constaiStrZ; //The equation in the imaginary plane
    public String constbiStrZ; //The equation in the imaginary plane
    public String constciStrZ; //The equation in the imaginary plane
    public String constdiStrZ; //The equation in the imaginary plane
    public String consteiStrZ; //The equation in the imaginary plane

    //The complex coefficient equations noted in the last complex graphing window opened
    public String deltaaStrZ; //The equation in the real plane
    public String deltabStrZ; //The equation in the real plane
    public String deltacStrZ; //The equation in the real plane
    public String deltadStrZ; //The equation in the real plane
    public String deltaeStrZ; //The equation in the real plane
    public String deltaaiStrZ; //The equation in the imaginary plane
    public String deltabiStrZ; //The equation in the imaginary plane
    public String deltaciStrZ; //The equation in the imaginary plane
    public String deltadiStrZ; //The equation in the imaginary plane
    public String deltaeiStrZ; //The equation in the imaginary plane

    //The text size of text on screen
    public int screenTextSize;

    //Whether or not the polar axis is shown
    public boolean polarAxis;

    //Whether or not the action button is shown in the graph
    public boolean showActionButton;
    public boolean showActionButtonfZ;
    public boolean showActionButton3D;

    //The type of the action button in the graph
    public int actionButtonType;
    public int actionButtonType3D;
    public int actionButtonTypefZ;

    //The strength of the ambient light for the 3D graphing window
    public float ambientLight;
    public float ambientLightfZ;

    //Statistic app settings
    public String popN, popn, norm1, norm2, binom1, binom2, poisson1,
            exponen1, unicont1, unicont2, unidisc1, unidisc2, sequent1, sequent2 ;

    public boolean showAreaSelect;

    //Whether to show the light secondary function key in the help window upon display
    public boolean secFuncHelp;

    //Whether the user has already watched the reward ad
    public boolean rewarded;

    //Times in milliseconds from Jan 1, 1970
    public long rewardTime;
    public long interTime;

    //The default selected distribution in the statistics app
    public int popDistribution;

    public boolean interBlock;

    public int currentKeypadButton;

    public static int originalTextColor;
    public static int transparentSelect;

    /**
     * Several code groups below reuse the same numbers; for example, ZOOM and SCREEN_SHOT are both
     * 1. A code only has meaning alongside the field it is stored in.
     */
    public static final int POINT = 0;
    public static final int INTERSECTION = 0;
    public static final int MARKER = 1;
    public static final int ROOT = 2;
    public static final int Y_INTERCEPT = 3;
    public static final int POSITION_CURSOR = 4;
    public static final int GRADIENT = 5;
    public static final int INTEGRAL = 7;
    public static final int MIN_MAX = 6;

    public static final int OPEN_TO_SELECT = 1;
    public static final int AXES_RESET = 0;
    public static final int ZOOM = 1;
    public static final int SCREEN_SHOT = 1;

    public static final int AUTOMATIC = 0;
    public static final int ENGINEERING = 2;

    /**
     * Both values set here are overwritten by setInitialValues, which setUpGlobalSettings always
     * calls next.
     */
    private GlobalSettings() {
        precision = 15;
        decimalOutput = 2;
    }
    
    /**
     * Sets first-run defaults. Besides this object's fields, it also writes statics here and in
     * other classes (ScreenDrawable.shrinkType, MathObject.DRG), so calling it again resets those
     * shared values too.
     */
    public void setInitialValues(Context context) {
        // The preference file name comes from resources, so every accessor below depends on this
        // line having run.
        saveDataString = context.getString(R.string.save_data_string);
        colorScheme = 0;
        currentActivity = 0;
        // The decimal point is taken from the localized resource. "P" gives 0 (period); any other
        // value gives 1 (comma).
        if(context.getString(R.string.decimal_point).equals("P")) {
            decimalMarker = 0;
        } else {
            decimalMarker = 1;
        }
        isSeparator = false;
        volume = 7;
        vibLength = 0;
        separatorType = SPACE;
        precision = 15;
        defaultOutputState = 2;
        autoBracket = true;
        currentButton = 12;
        ScreenDrawable.shrinkType = ScreenDrawable.SHRINK;
        MathObject.DRG = 0;
        decimalOutput = 0;
        defaultCompPolOutput = false;
        lineWidth = 2;
        xHorizontal = true;
        shadeIn = true;
        // Chained assignment; all five functions start checked.
        checkeda = checkedb = checkedc = checkedd = checkede = true;
        checkeda3D = checkedb3D = checkedc3D = checkedd3D = checkede3D = true;
        checkedaComp = checkedbComp = checkedcComp = checkeddComp = checkedeComp = true;
        rNegative = false;
        // All functions in both 2D and 3D start as CARTESIAN.
        coordTypea = coordTypeb = coordTypec = coordTyped = coordTypee = CARTESIAN;
        coordType3Da = coordType3Db = coordType3Dc = coordType3Dd = coordType3De = CARTESIAN;
        screenLockOn = true;
        // Starting multiplier for the expanded output height.
        screenHeightMultiplier = 0.3f;
        hiddenMultiplier = true;
        complexOffHelp = true;
        keepScreenOn = false;
        fadeCalculation = true;
        language = 0;
        customNumber = 0;
        compPolGraph = false;
        compGraphOutput = GRAPH;
        graphBoxType = CARTESIAN;
        // The default 2D window is a square from -11 to 11 on each axis, 22 units wide. The
        // current window starts equal to it.
        x1Def = -11;
        x2Def = 11;
        y1Def = -11;
        y2Def = 11;
        x1 = -11;
        x2 = 11;
        y1 = -11;
        y2 = 11;
        // The default 3D window is a cube from -12 to 12 on each axis, 24 units wide. The current
        // window starts equal to it.
        x13DDef = -12;
        x23DDef = 12;
        y13DDef = -12;
        y23DDef = 12;
        z13DDef = -12;
        z23DDef = 12;
        x13D = -12;
        x23D = 12;
        y13D = -12;
        y23D = 12;
        z13D = -12;
        z23D = 12;
        // The complex function window starts with the same -12 to 12 bounds as the 3D window.
        x1fZDef = -12;
        x2fZDef = 12;
        y1fZDef = -12;
        y2fZDef = 12;
        z1fZDef = -12;
        z2fZDef = 12;
        x1fZ = -12;
        x2fZ = 12;
        y1fZ = -12;
        y2fZ = 12;
        z1fZ = -12;
        z2fZ = 12;
        showActionButton = showActionButton3D = showActionButtonfZ = true;
        actionButtonType = actionButtonType3D = actionButtonTypefZ = 0;
        // Both ambient light strengths start at 0.1.
        ambientLight = ambientLightfZ = 0.1f;
        polarAxis = false;
        constaStr3D = constbStr3D = constcStr3D = constdStr3D = consteStr3D = "41";
        constaStr2D = constbStr2D = constcStr2D = constdStr2D = consteStr2D = "41";
        deltaaStr3D = deltabStr3D = deltacStr3D = deltadStr3D = deltaeStr3D = "1";
        deltaaStr2D = deltabStr2D = deltacStr2D = deltadStr2D = deltaeStr2D = "1";
        constaStrZ = constbStrZ = constcStrZ = constdStrZ = consteStrZ = "41";
        constaiStrZ = constbiStrZ = constciStrZ = constdiStrZ = consteiStrZ = "41";
        deltaaStrZ = deltabStrZ = deltacStrZ = deltadStrZ = deltaeStrZ = "1";
        deltaaiStrZ = deltabiStrZ = deltaciStrZ = deltadiStrZ = deltaeiStrZ = "1";
        screenTextSize = 10;
        // OPEN_TO_SELECT is 1.
        longPressFabAction = OPEN_TO_SELECT;
        showAreaSelect = true;
        secFuncHelp = true;
        fullKeyHotSpot = FULL_KEY_NOT_AC;
        rewarded = false;
        rewardTime = 0;
        // On first run this is the current time. Because the loaded value falls back to it, an
        // install with no saved value counts from startup.
        interTime = System.currentTimeMillis();
        interBlock = true;
        coordSysShow = true;
        hideStatusBar = true;
        hideNavigationBar = false;
        fracHelpShow = true;
        // Default statistics inputs are kept as text, so they load and save as strings.
        popN = "100";
        popn = "1";
        norm1 = "0";
        norm2 = "1";
        binom1 = "10";
        binom2 = "0.5";
        poisson1 = "10";
        exponen1 = "10";
        unicont1 = "0";
        unicont2 = "1.0";
        unidisc1 = "1";
        unidisc2 = "6";
        sequent1 = "0";
        sequent2 = "1";
        // Starting keypad button; no constant is defined for this value.
        currentKeypadButton = 14;
    }

    /**
     * saveDataString is null until setInitialValues has run.
     */
    public SharedPreferences getGlobalSettingsFile(Context context) {
        return context.getSharedPreferences(saveDataString, Context.MODE_PRIVATE);
    }

    /**
     * Returns a fresh editor each time. Changes take effect only when the caller commits or
     * applies it.
     */
    public SharedPreferences.Editor getGlobalSettingsEditor(Context context) {
        return context.getSharedPreferences(saveDataString, Context.MODE_PRIVATE).edit();
    }

    /**
     * Every read passes the field's current value as its default, so a key that was never saved
     * keeps the value from setInitialValues. Call this only after setInitialValues, which also
     * sets the file name used here.
     */
    public void loadSettings(Context context) {
        SharedPreferences settings = context.getSharedPreferences(saveDataString, Context.MODE_PRIVATE);
        // Holds the stored length of each of the 10 lists; a missing key gives 0.
        int[] listLengths = new int[10];
        for(int n = 0; n < 10; n++) {
            try {
                listLengths[n] = settings.getInt("listLengths" + n, 0);
                // Constants.listValues must already have at least 10 slots. A missing length key
                // gives 0, which makes an empty array rather than null.
                Constants.listValues[n] = new BigDecimal[listLengths[n]];
                for (int i = 0; i < listLengths[n]; i++) {
                    // Each list element is stored as an unscaled long plus a scale. For example,
                    // 12.5 is stored as 125 with scale 1 and rebuilt as 125 × 10^-1.
                    Constants.listValues[n][i] = new BigDecimal(BigInteger.valueOf(
                            settings.getLong("listUnscaled" + n + "," + i, 0)),
                            settings.getInt("listScale" + n + "," + i, 0));
                }
            } catch (Exception e) {
                Constants.listValues[n] = new BigDecimal[0];
            }
        }
        // The file holds a scheme code, not an index. getInitialScheme turns the code back into an
        // index, and saveSettings writes schemeCodes[colorScheme], so both sides must use the same
        // table.
        colorScheme = CalculatorColors.getInstance().getInitialScheme(settings.getInt("colorScheme", colorScheme));
        currentActivity = settings.getInt("currentActivity", currentActivity);
        // volume is static, so loading it here changes the shared value.
        volume = settings.getInt("volume", volume);
        vibLength = settings.getLong("vibLength", vibLength);
        defaultCompPolOutput = settings.getBoolean("defaultCompPolOutput", defaultCompPolOutput);
        decimalOutput = settings.getInt("decimalOutput", decimalOutput);
        // MathObject.DRG is a static field of another class that is restored here. It is set
        // before any later line reads it.
        MathObject.DRG = settings.getInt("DRG", MathObject.DRG);
        // The key is "newCurrentButton", not the field name. saveSettings must write the same key
        // or the value falls back to its default.
        currentButton = settings.getInt("newCurrentButton", currentButton);
        customNumber = settings.getInt("customNumber", customNumber);
        precision = settings.getInt("precision", precision);
        defaultOutputState = settings.getInt("defaultOutputState", defaultOutputState);
        decimalMarker = settings.getInt("decimalMarker", decimalMarker);
        isSeparator = settings.getBoolean("isSeparator", isSeparator);
        separatorType = settings.getInt("separatorType", separatorType);
        autoBracket = settings.getBoolean("autoBracket", autoBracket);
        // ScreenDrawable.shrinkType is a static field of another class that is loaded and saved
        // through this object.
        ScreenDrawable.shrinkType = settings.getInt("shrinkType", ScreenDrawable.shrinkType);
        complexOffHelp = settings.getBoolean("complexOffHelp", complexOffHelp);
        graphBoxType = settings.getInt("graphBoxType", graphBoxType);
        // SharedPreferences has no double type, so each window bound is stored as its raw IEEE
        // bits in a long. This round-trips the exact value, including sign and infinities.
        x1Def = Double.longBitsToDouble(settings.getLong("x1Def", Double.doubleToLongBits(x1Def)));
        x2Def = Double.longBitsToDouble(settings.getLong("x2Def", Double.doubleToLongBits(x2Def)));
        y1Def = Double.longBitsToDouble(settings.getLong("y1Def", Double.doubleToLongBits(y1Def)));
        y2Def = Double.longBitsToDouble(settings.getLong("y2Def", Double.doubleToLongBits(y2Def)));
        x1 = Double.longBitsToDouble(settings.getLong("x1", Double.doubleToLongBits(x1)));
        x2 = Double.longBitsToDouble(settings.getLong("x2", Double.doubleToLongBits(x2)));
        y1 = Double.longBitsToDouble(settings.getLong("y1", Double.doubleToLongBits(y1)));
        y2 = Double.longBitsToDouble(settings.getLong("y2", Double.doubleToLongBits(y2)));
        x13DDef = Double.longBitsToDouble(settings.getLong("x13DDef", Double.doubleToLongBits(x13DDef)));
        x23DDef = Double.longBitsToDouble(settings.getLong("x23DDef", Double.doubleToLongBits(x23DDef)));
        y13DDef = Double.longBitsToDouble(settings.getLong("y13DDef", Double.doubleToLongBits(y13DDef)));
        y23DDef = Double.longBitsToDouble(settings.getLong("y23DDef", Double.doubleToLongBits(y23DDef)));
        z13DDef = Double.longBitsToDouble(settings.getLong("z13DDef", Double.doubleToLongBits(z13DDef)));
        z23DDef = Double.longBitsToDouble(settings.getLong("z23DDef", Double.doubleToLongBits(z23DDef)));
        x13D = Double.longBitsToDouble(settings.getLong("x13D", Double.doubleToLongBits(x13D)));
        x23D = Double.longBitsToDouble(settings.getLong("x23D", Double.doubleToLongBits(x23D)));
        y13D = Double.longBitsToDouble(settings.getLong("y13D", Double.doubleToLongBits(y13D)));
        y23D = Double.longBitsToDouble(settings.getLong("y23D", Double.doubleToLongBits(y23D)));
        z13D = Double.longBitsToDouble(settings.getLong("z13D", Double.doubleToLongBits(z13D)));
        z23D = Double.longBitsToDouble(settings.getLong("z23D", Double.doubleToLongBits(z23D)));
        x1fZDef = Double.longBitsToDouble(settings.getLong("x1fZDef", Double.doubleToLongBits(x1fZDef)));
        x2fZDef = Double.longBitsToDouble(settings.getLong("x2fZDef", Double.doubleToLongBits(x2fZDef)));
        y1fZDef = Double.longBitsToDouble(settings.getLong("y1fZDef", Double.doubleToLongBits(y1fZDef)));
        y2fZDef = Double.longBitsToDouble(settings.getLong("y2fZDef", Double.doubleToLongBits(y2fZDef)));
        z1fZDef = Double.longBitsToDouble(settings.getLong("z1fZDef", Double.doubleToLongBits(z1fZDef)));
        z2fZDef = Double.longBitsToDouble(settings.getLong("z2fZDef", Double.doubleToLongBits(z2fZDef)));
        x1fZ = Double.longBitsToDouble(settings.getLong("x1fZ", Double.doubleToLongBits(x1fZ)));
        x2fZ = Double.longBitsToDouble(settings.getLong("x2fZ", Double.doubleToLongBits(x2fZ)));
        y1fZ = Double.longBitsToDouble(settings.getLong("y1fZ", Double.doubleToLongBits(y1fZ)));
        y2fZ = Double.longBitsToDouble(settings.getLong("y2fZ", Double.doubleToLongBits(y2fZ)));
        z1fZ = Double.longBitsToDouble(settings.getLong("z1fZ", Double.doubleToLongBits(z1fZ)));
        z2fZ = Double.longBitsToDouble(settings.getLong("z2fZ", Double.doubleToLongBits(z2fZ)));
        // The remaining reads each fall back to the value already in the field.
        lineWidth = settings.getInt("lineWidth", lineWidth);
        xHorizontal = settings.getBoolean("xHorizontal", xHorizontal);
        shadeIn = settings.getBoolean("shadeIn", shadeIn);
        checkeda = settings.getBoolean("checkeda", checkeda);
        checkedb = settings.getBoolean("checkedb", checkedb);
        checkedc = settings.getBoolean("checkedc", checkedc);
        checkedd = settings.getBoolean("checkedd", checkedd);
        checkede = settings.getBoolean("checkede", checkede);
        checkeda3D = settings.getBoolean("checkeda3D", checkeda3D);
        checkedb3D = settings.getBoolean("checkedb3D", checkedb3D);
        checkedc3D = settings.getBoolean("checkedc3D", checkedc3D);
        checkedd3D = settings.getBoolean("checkedd3D", checkedd3D);
        checkede3D = settings.getBoolean("checkede3D", checkede3D);
        checkedaComp = settings.getBoolean("checkedaComp", checkedaComp);
        checkedbComp = settings.getBoolean("checkedbComp", checkedbComp);
        checkedcComp = settings.getBoolean("checkedcComp", checkedcComp);
        checkeddComp = settings.getBoolean("checkeddComp", checkeddComp);
        checkedeComp = settings.getBoolean("checkedeComp", checkedeComp);
        rNegative = settings.getBoolean("rNegative", rNegative);
        coordTypea = settings.getInt("coordTypea", coordTypea);
        coordTypeb = settings.getInt("coordTypeb", coordTypeb);
        coordTypec = settings.getInt("coordTypec", coordTypec);
        coordTyped = settings.getInt("coordTyped", coordTyped);
        coordTypee = settings.getInt("coordTypee", coordTypee);
        coordType3Da = settings.getInt("coordType3Da", coordType3Da);
        coordType3Db = settings.getInt("coordType3Db", coordType3Db);
        coordType3Dc = settings.getInt("coordType3Dc", coordType3Dc);
        coordType3Dd = settings.getInt("coordType3Dd", coordType3Dd);
        coordType3De = settings.getInt("coordType3De", coordType3De);
        screenLockOn = settings.getBoolean("screenLockOn", screenLockOn);
        // Floats and booleans use their own preference types; the key must keep the same type in
        // save and load, or reading throws.
        screenHeightMultiplier = settings.getFloat("screenHeightMultiplier", screenHeightMultiplier);
        hiddenMultiplier = settings.getBoolean("hiddenMultiplier", hiddenMultiplier);
        keepScreenOn = settings.getBoolean("keepScreenOn", keepScreenOn);
        fadeCalculation = settings.getBoolean("fadeCalculation", fadeCalculation);
        // The language is stored as a code from langCodes and mapped back to an index. The
        // fallback is code 0, not the current language field.
        language = CalculatorTexts.getInstance().getInitialLanguage(settings.getInt("languageCodeNew", 0));
        compPolGraph = settings.getBoolean("compPolGraph", compPolGraph);
        compGraphOutput = settings.getInt("compGraphOutput", compGraphOutput);
        showActionButton = settings.getBoolean("showActionButton", showActionButton);
        showActionButton3D = settings.getBoolean("showActionButton3D", showActionButton3D);
        showActionButtonfZ = settings.getBoolean("showActionButtonfZ", showActionButtonfZ);
        actionButtonType = settings.getInt("actionButtonType", actionButtonType);
        actionButtonType3D = settings.getInt("actionButtonType3D", actionButtonType3D);
        actionButtonTypefZ = settings.getInt("actionButtonTypefZ", actionButtonTypefZ);
        ambientLight = settings.getFloat("ambientLight", ambientLight);
        ambientLightfZ = settings.getFloat("ambientLightfZ", ambientLightfZ);
        polarAxis = settings.getBoolean("polarAxis", polarAxis);
        screenTextSize = settings.getInt("screenTextSize", screenTextSize);
        longPressFabAction = settings.getInt("longPressFabAction", longPressFabAction);
        showAreaSelect = settings.getBoolean("showAreaSelect", showAreaSelect);
        secFuncHelp = settings.getBoolean("secFuncHelp", secFuncHelp);
        fullKeyHotSpot = settings.getInt("fullKeyHotSpot", fullKeyHotSpot);
        rewarded = settings.getBoolean("rewarded", rewarded);
        rewardTime = settings.getLong("rewardTime", rewardTime);
        interTime = settings.getLong("interTime", interTime);
        interBlock = settings.getBoolean("interBlock", interBlock);
        coordSysShow = settings.getBoolean("coordSysShow", coordSysShow);
        hideStatusBar = settings.getBoolean("hideStatusBar", hideStatusBar);
        hideNavigationBar = settings.getBoolean("hideNavigationBar", hideNavigationBar);
        fracHelpShow = settings.getBoolean("fracHelpShow", fracHelpShow);
        // popDistribution is not set in setInitialValues, so its fallback is the int default 0.
        popDistribution = settings.getInt("popDistribution", popDistribution);
        popN = settings.getString("popN", popN);
        // popn is stored under "poplittlen"; the key differs from the field name.
        popn = settings.getString("poplittlen", popn);
        norm1 = settings.getString("norm1", norm1);
        norm2 = settings.getString("norm2", norm2);
        binom1 = settings.getString("binom1", binom1);
        binom2 = settings.getString("binom2", binom2);
        poisson1 = settings.getString("poisson1", poisson1);
        exponen1 = settings.getString("exponen1", exponen1);
        unicont1 = settings.getString("unicont1", unicont1);
        unicont2 = settings.getString("unicont2", unicont2);
        unidisc1 = settings.getString("unidisc1", unidisc1);
        unidisc2 = settings.getString("unidisc2", unidisc2);
        sequent1 = settings.getString("sequent1", sequent1);
        sequent2 = settings.getString("sequent2", sequent2);
        currentKeypadButton = settings.getInt("currentKeypadButton", currentKeypadButton);
        constaStr2D = settings.getString("constaStr2D", constaStr2D);
        constbStr2D = settings.getString("constbStr2D", constbStr2D);
        constcStr2D = settings.getString("constcStr2D", constcStr2D);
        constdStr2D = settings.getString("constdStr2D", constdStr2D);
        consteStr2D = settings.getString("consteStr2D", consteStr2D);
        deltaaStr2D = settings.getString("deltaaStr2D", deltaaStr2D);
        deltabStr2D = settings.getString("deltabStr2D", deltabStr2D);
        deltacStr2D = settings.getString("deltacStr2D", deltacStr2D);
        deltadStr2D = settings.getString("deltadStr2D", deltadStr2D);
        deltaeStr2D = settings.getString("deltaeStr2D", deltaeStr2D);
        constaStr3D = settings.getString("constaStr3D", constaStr3D);
        constbStr3D = settings.getString("constbStr3D", constbStr3D);
        constcStr3D = settings.getString("constcStr3D", constcStr3D);
        constdStr3D = settings.getString("constdStr3D", constdStr3D);
        consteStr3D = settings.getString("consteStr3D", consteStr3D);
        deltaaStr3D = settings.getString("deltaaStr3D", deltaaStr3D);
        deltabStr3D = settings.getString("deltabStr3D", deltabStr3D);
        deltacStr3D = settings.getString("deltacStr3D", deltacStr3D);
        deltadStr3D = settings.getString("deltadStr3D", deltadStr3D);
        deltaeStr3D = settings.getString("deltaeStr3D", deltaeStr3D);
        constaStrZ = settings.getString("constaStrZ", constaStrZ);
        constbStrZ = settings.getString("constbStrZ", constbStrZ);
        constcStrZ = settings.getString("constcStrZ", constcStrZ);
        constdStrZ = settings.getString("constdStrZ", constdStrZ);
        consteStrZ = settings.getString("consteStrZ", consteStrZ);
        constaiStrZ = settings.getString("constaiStrZ", constaiStrZ);
        constbiStrZ = settings.getString("constbiStrZ", constbiStrZ);
        constciStrZ = settings.getString("constciStrZ", constciStrZ);
        constdiStrZ = settings.getString("constdiStrZ", constdiStrZ);
        consteiStrZ = settings.getString("consteiStrZ", consteiStrZ);
        deltaaStrZ = settings.getString("deltaaStrZ", deltaaStrZ);
        deltabStrZ = settings.getString("deltabStrZ", deltabStrZ);
        deltacStrZ = settings.getString("deltacStrZ", deltacStrZ);
        deltadStrZ = settings.getString("deltadStrZ", deltadStrZ);
        deltaeStrZ = settings.getString("deltaeStrZ", deltaeStrZ);
        deltaaiStrZ = settings.getString("deltaaiStrZ", deltaaiStrZ);
        deltabiStrZ = settings.getString("deltabiStrZ", deltabiStrZ);
        deltaciStrZ = settings.getString("deltaciStrZ", deltaciStrZ);
        deltadiStrZ = settings.getString("deltadiStrZ", deltadiStrZ);
        deltaeiStrZ = settings.getString("deltaeiStrZ", deltaeiStrZ);
    }
        
    /**
     * Writes every setting and all 10 lists through one editor, so they are applied together when
     * committed.
     */
    public void saveSettings(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(saveDataString, Context.MODE_PRIVATE).edit();
        editor.putInt("currentActivity", currentActivity);
        editor.putBoolean("defaultCompPolOutput", defaultCompPolOutput);
        editor.putInt("decimalOutput", decimalOutput);
        // Static fields from other classes are saved alongside this object's own fields.
        editor.putInt("DRG", MathObject.DRG);
        editor.putInt("newCurrentButton", currentButton);
        editor.putInt("customNumber", customNumber);
        // Static fields here are saved by the instance like any other setting.
        editor.putInt("volume", volume);
        editor.putLong("vibLength", vibLength);
        editor.putInt("precision", precision);
        editor.putInt("defaultOutputState", defaultOutputState);
        editor.putInt("decimalMarker", decimalMarker);
        editor.putBoolean("isSeparator", isSeparator);
        editor.putInt("separatorType", separatorType);
        editor.putBoolean("complexOffHelp", complexOffHelp);
        editor.putBoolean("autoBracket", autoBracket);
        editor.putInt("shrinkType", ScreenDrawable.shrinkType);
        editor.putInt("lineWidth", lineWidth);
        editor.putBoolean("xHorizontal", xHorizontal);
        editor.putBoolean("shadeIn", shadeIn);
        editor.putBoolean("checkeda", checkeda);
        editor.putBoolean("checkedb", checkedb);
        editor.putBoolean("checkedc", checkedc);
        editor.putBoolean("checkedd", checkedd);
        editor.putBoolean("checkede", checkede);
        editor.putBoolean("checkeda3D", checkeda3D);
        editor.putBoolean("checkedb3D", checkedb3D);
        editor.putBoolean("checkedc3D", checkedc3D);
        editor.putBoolean("checkedd3D", checkedd3D);
        editor.putBoolean("checkede3D", checkede3D);
        editor.putBoolean("checkedaComp", checkedaComp);
        editor.putBoolean("checkedbComp", checkedbComp);
        editor.putBoolean("checkedcComp", checkedcComp);
        editor.putBoolean("checkeddComp", checkeddComp);
        editor.putBoolean("checkedeComp", checkedeComp);
        editor.putBoolean("rNegative", rNegative);
        editor.putInt("coordTypea", coordTypea);
        editor.putInt("coordTypeb", coordTypeb);
        editor.putInt("coordTypec", coordTypec);
        editor.putInt("coordTyped", coordTyped);
        editor.putInt("coordTypee", coordTypee);
        editor.putInt("coordType3Da", coordType3Da);
        editor.putInt("coordType3Db", coordType3Db);
        editor.putInt("coordType3Dc", coordType3Dc);
        editor.putInt("coordType3Dd", coordType3Dd);
        editor.putInt("coordType3De", coordType3De);
        editor.putBoolean("screenLockOn", screenLockOn);
        editor.putFloat("screenHeightMultiplier", screenHeightMultiplier);
        editor.putBoolean("hiddenMultiplier", hiddenMultiplier);
        editor.putBoolean("keepScreenOn", keepScreenOn);
        editor.putBoolean("fadeCalculation", fadeCalculation);
        // language must be a valid index into langCodes, or this throws before anything is
        // committed. The same holds for colorScheme and schemeCodes on the next line.
        editor.putInt("languageCodeNew", CalculatorTexts.getInstance().langCodes[language]);
        editor.putInt("colorScheme", CalculatorColors.getInstance().schemeCodes[colorScheme]);
        editor.putBoolean("compPolGraph", compPolGraph);
        editor.putInt("compGraphOutput", compGraphOutput);
        editor.putInt("graphBoxType", graphBoxType);
        // Stored as raw bits to match the longBitsToDouble reads in loadSettings.
        editor.putLong("x1Def", Double.doubleToLongBits(x1Def));
        editor.putLong("x2Def", Double.doubleToLongBits(x2Def));
        editor.putLong("y1Def", Double.doubleToLongBits(y1Def));
        editor.putLong("y2Def", Double.doubleToLongBits(y2Def));
        editor.putLong("x1", Double.doubleToLongBits(x1));
        editor.putLong("x2", Double.doubleToLongBits(x2));
        editor.putLong("y1", Double.doubleToLongBits(y1));
        editor.putLong("y2", Double.doubleToLongBits(y2));
        editor.putLong("x13DDef", Double.doubleToLongBits(x13DDef));
        editor.putLong("x23DDef", Double.doubleToLongBits(x23DDef));
        editor.putLong("y13DDef", Double.doubleToLongBits(y13DDef));
        editor.putLong("y23DDef", Double.doubleToLongBits(y23DDef));
        editor.putLong("z13DDef", Double.doubleToLongBits(z13DDef));
        editor.putLong("z23DDef", Double.doubleToLongBits(z23DDef));
        editor.putLong("x13D", Double.doubleToLongBits(x13D));
        editor.putLong("x23D", Double.doubleToLongBits(x23D));
        editor.putLong("y13D", Double.doubleToLongBits(y13D));
        editor.putLong("y23D", Double.doubleToLongBits(y23D));
        editor.putLong("z13D", Double.doubleToLongBits(z13D));
        editor.putLong("z23D", Double.doubleToLongBits(z23D));
        editor.putLong("x1fZDef", Double.doubleToLongBits(x1fZDef));
        editor.putLong("x2fZDef", Double.doubleToLongBits(x2fZDef));
        editor.putLong("y1fZDef", Double.doubleToLongBits(y1fZDef));
        editor.putLong("y2fZDef", Double.doubleToLongBits(y2fZDef));
        editor.putLong("z1fZDef", Double.doubleToLongBits(z1fZDef));
        editor.putLong("z2fZDef", Double.doubleToLongBits(z2fZDef));
        editor.putLong("x1fZ", Double.doubleToLongBits(x1fZ));
        editor.putLong("x2fZ", Double.doubleToLongBits(x2fZ));
        editor.putLong("y1fZ", Double.doubleToLongBits(y1fZ));
        editor.putLong("y2fZ", Double.doubleToLongBits(y2fZ));
        editor.putLong("z1fZ", Double.doubleToLongBits(z1fZ));
        editor.putLong("z2fZ", Double.doubleToLongBits(z2fZ));
        editor.putBoolean("showActionButton", showActionButton);
        editor.putBoolean("showActionButton3D", showActionButton3D);
        editor.putBoolean("showActionButtonfZ", showActionButtonfZ);
        editor.putInt("actionButtonType", actionButtonType);
        editor.putInt("actionButtonType3D", actionButtonType3D);
        editor.putInt("actionButtonTypefZ", actionButtonTypefZ);
        editor.putFloat("ambientLight", ambientLight);
        editor.putFloat("ambientLightfZ", ambientLightfZ);
        editor.putBoolean("polarAxis", polarAxis);
        editor.putInt("screenTextSize", screenTextSize);
        editor.putInt("longPressFabAction", longPressFabAction);
        editor.putBoolean("showAreaSelect", showAreaSelect);
        editor.putBoolean("secFuncHelp", secFuncHelp);
        editor.putInt("fullKeyHotSpot", fullKeyHotSpot);
        editor.putBoolean("rewarded", rewarded);
        editor.putLong("rewardTime", rewardTime);
        editor.putLong("interTime", interTime);
        editor.putBoolean("interBlock", interBlock);
        editor.putBoolean("coordSysShow", coordSysShow);
        editor.putBoolean("hideStatusBar", hideStatusBar);
        editor.putBoolean("hideNavigationBar", hideNavigationBar);
        editor.putBoolean("fracHelpShow", fracHelpShow);
        // Key names here must match loadSettings exactly, including "poplittlen" and
        // "newCurrentButton".
        editor.putInt("popDistribution", popDistribution);
        editor.putString("popN", popN);
        editor.putString("poplittlen", popn);
        editor.putString("norm1", norm1);
        editor.putString("norm2", norm2);
        editor.putString("binom1", binom1);
        editor.putString("binom2", binom2);
        editor.putString("poisson1", poisson1);
        editor.putString("exponen1", exponen1);
        editor.putString("unicont1", unicont1);
        editor.putString("unicont2", unicont2);
        editor.putString("unidisc1", unidisc1);
        editor.putString("unidisc2", unidisc2);
        editor.putString("sequent1", sequent1);
        editor.putString("sequent2", sequent2);
        editor.putInt("currentKeypadButton", currentKeypadButton);
        editor.putString("constaStr2D", constaStr2D);
        editor.putString("constbStr2D", constbStr2D);
        editor.putString("constcStr2D", constcStr2D);
        editor.putString("constdStr2D", constdStr2D);
        editor.putString("consteStr2D", consteStr2D);
        editor.putString("deltaaStr2D", deltaaStr2D);
        editor.putString("deltabStr2D", deltabStr2D);
        editor.putString("deltacStr2D", deltacStr2D);
        editor.putString("deltadStr2D", deltadStr2D);
        editor.putString("deltaeStr2D", deltaeStr2D);
        editor.putString("constaStr3D", constaStr3D);
        editor.putString("constbStr3D", constbStr3D);
        editor.putString("constcStr3D", constcStr3D);
        editor.putString("constdStr3D", constdStr3D);
        editor.putString("consteStr3D", consteStr3D);
        editor.putString("deltaaStr3D", deltaaStr3D);
        editor.putString("deltabStr3D", deltabStr3D);
        editor.putString("deltacStr3D", deltacStr3D);
        editor.putString("deltadStr3D", deltadStr3D);
        editor.putString("deltaeStr3D", deltaeStr3D);
        editor.putString("constaStrZ", constaStrZ);
        editor.putString("constbStrZ", constbStrZ);
        editor.putString("constcStrZ", constcStrZ);
        editor.putString("constdStrZ", constdStrZ);
        editor.putString("consteStrZ", consteStrZ);
        editor.putString("constaiStrZ", constaiStrZ);
        editor.putString("constbiStrZ", constbiStrZ);
        editor.putString("constciStrZ", constciStrZ);
        editor.putString("constdiStrZ", constdiStrZ);
        editor.putString("consteiStrZ", consteiStrZ);
        editor.putString("deltaaStrZ", deltaaStrZ);
        editor.putString("deltabStrZ", deltabStrZ);
        editor.putString("deltacStrZ", deltacStrZ);
        editor.putString("deltadStrZ", deltadStrZ);
        editor.putString("deltaeStrZ", deltaeStrZ);
        editor.putString("deltaaiStrZ", deltaaiStrZ);
        editor.putString("deltabiStrZ", deltabiStrZ);
        editor.putString("deltaciStrZ", deltaciStrZ);
        editor.putString("deltadiStrZ", deltadiStrZ);
        editor.putString("deltaeiStrZ", deltaeiStrZ);
        // loadSettings reads only indices below the stored length. Leftover element keys from an
        // earlier, longer list are never read back.
        for(int n = 0; n < 10; n++) {
            // Every one of the 10 lists must be non-null here. loadSettings guarantees this by
            // giving each slot at least an empty array.
            editor.putInt("listLengths" + n, Constants.listValues[n].length);
            for (int i = 0; i < Constants.listValues[n].length; i++) {
                // The element round-trips only when its unscaled value fits in a long, because
                // BigInteger.longValue keeps just the low 64 bits.
                editor.putLong("listUnscaled" + n + "," + i, Constants.listValues[n][i].unscaledValue().longValue());
                editor.putInt("listScale" + n + "," + i, Constants.listValues[n][i].scale());
            }
        }
        // commit writes synchronously on the calling thread. Its boolean result is not checked.
        editor.commit();
    }
}
