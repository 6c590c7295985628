/*
 * Keeps one shared set of packed ARGB color ints for the app's screens and moves them between
 * color resources, SharedPreferences and views. GlobalSettings.colorScheme holds an index into
 * schemeCodes; each setUpColors overload switches on the code found there and fills the fields its
 * own screen uses. Each loadColors overload runs the matching setUpColors and then, when
 * GlobalSettings.customNumber is nonzero, overlays values saved under keys ending in that number,
 * the same keys the save methods write. The setColors overloads only read the fields and paint
 * them onto one activity's views, so they come last. The 3D and FunctionZ screens share the
 * *Color3D fields.
 */
package ZendaTix;

import zaltara.graphmakeradfree.R;
import android.graphics.Color;
import androidx.core.content.res.ResourcesCompat;
import zaltara.graphmakeradfree.GraphActivity;
import zaltara.graphmakeradfree.Graph3DActivity;
import zaltara.graphmakeradfree.FunctionZActivity;
import zaltara.graphmakeradfree.EquationEditActivity;
import SettingsPackage.SettingsColor;
import SettingsPackage.SettingsNumber;
import SettingsPackage.SettingsToggle;
import JalteLio.ColorBitmap;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.TextView;
import SettingsPackage.SettingsSlider;
import SettingsPackage.CopyPasteButtonColors;
import SettingsPackage.SettingsButtonColor;

/**
 * Holds the resolved ARGB color ints for the active color scheme. Every field stays 0, which is
 * fully transparent black in Android's packed color format, until setUpColors runs. Nothing here
 * recomputes when the setting changes, so callers must run it again after a scheme change.
 *
 * Holds the color fields and the method that picks and loads the theme and
 * 3D graph colors for the selected scheme.
 *
 * Holds the color fields and the method that picks and applies the theme colors
 * for the selected color scheme.
 *
 * Color fields used by the calculator screen and dialogs, along with the method that fills them in for the
 * currently selected color scheme.
 *
 * Holds the color set for every screen in one place, as plain ARGB ints. Each loadColors overload
 * fills in only the fields its own screen uses. Fields it does not touch keep whatever setUpColors
 * left in them.
 *
 * Holds the current theme and graph colors as int color values. setColors pushes them to the views
 * of Graph3DActivity. It reads the fields as they stand and never changes them, so they must be
 * filled in before it is called.
 *
 * Holds the color values (ints passed straight to Android color setters) for the active scheme.
 * The fields are public and are read only when setColors runs, so changing a field has no visible
 * effect until setColors is called again for the open activity.
 */
public class CalculatorColors {

    /**
     * The single shared instance behind getInstance. It stays null until setUpCalculatorColors
     * runs, and nothing in this class clears or replaces it afterwards, so every caller of
     * getInstance reads and writes the same color fields.
     */
    private static CalculatorColors calculatorColors;

    /**
     * Private, so setUpCalculatorColors is the only place an instance is made. Java runs the field
     * initializers, schemeCodes among them, before this body, and setSchemeTexts then builds the
     * labels, so schemeTexts is filled as soon as the constructor returns. No color field is set
     * here: each keeps the int default 0 until a setUpColors or loadColors overload runs for some
     * screen.
     */
    private CalculatorColors()
    {
        setSchemeTexts();
    }

    /**
     * Builds the twelve scheme labels, each fetched through CalculatorTexts by string resource id,
     * in exactly the order of schemeCodes, so schemeTexts[i] names the scheme whose code is
     * schemeCodes[i]. For example slot 6 gets R.string.blue and schemeCodes[6] is BLUE (2000000).
     * The method is public and can be called again at any time to rebuild the labels from whatever
     * CalculatorTexts returns then.
     */
    public void setSchemeTexts()
    {
        // One slot per entry of schemeCodes; adding or reordering a scheme means changing both
        // arrays in step, or labels and codes stop lining up.
        String[] newTexts = new String[12];
        CalculatorTexts calculatorTexts = CalculatorTexts.getInstance();
        // Slots 0 to 4 take the five _HL labels in the order RED_HL, BLUE_HL, PURPLE_HL, GREEN_HL,
        // PINK_HL, matching schemeCodes[0] to schemeCodes[4].
        newTexts[0] = calculatorTexts.getString(R.string.red_hl);
        newTexts[1] = calculatorTexts.getString(R.string.blue_hl);
        newTexts[2] = calculatorTexts.getString(R.string.purple_hl);
        newTexts[3] = calculatorTexts.getString(R.string.green_hl);
        newTexts[4] = calculatorTexts.getString(R.string.pink_hl);
        // Slots 5 to 9 take the full-color labels RED, BLUE, PURPLE, GREEN and PINK, matching
        // schemeCodes[5] to schemeCodes[9].
        newTexts[5] = calculatorTexts.getString(R.string.red);
        newTexts[6] = calculatorTexts.getString(R.string.blue);
        newTexts[7] = calculatorTexts.getString(R.string.purple);
        newTexts[8] = calculatorTexts.getString(R.string.green);
        newTexts[9] = calculatorTexts.getString(R.string.pink);
        // The last two slots pair with DARK at index 10 and BLACK_RED at index 11.
        newTexts[10] = calculatorTexts.getString(R.string.dark);
        newTexts[11] = calculatorTexts.getString(R.string.black_red);

        // The new array is assigned only after all twelve slots are filled, so schemeTexts moves
        // from one complete array to another and is never seen half built by later code on the
        // same thread.
        schemeTexts = newTexts;
    }
    /**
     * Scheme codes. Every setUpColors switch matches on these values, while the saved setting is a
     * position in schemeCodes; getInitialScheme turns a code into that position. The switches
     * below write their case labels as the literal numbers rather than these names, so changing a
     * constant here without changing every case would leave that scheme without a match.
     */
    public static final int RED_HL = 0;
    /**
     * Codes of a million and above select the full-color schemes, which load element, dialog and
     * graph colors from resources carrying the scheme's prefix, such as redElementBackground or
     * redGraphBackground.
     */
    public static final int RED = 1000000;
    public static final int BLUE = 2000000;
    public static final int PURPLE = 3000000;
    public static final int GREEN = 4000000;
    public static final int PINK = 6000000;
    /**
     * DARK loads dark* resources but keeps the same GRAY dialog gray as the other colored full
     * schemes.
     */
    public static final int DARK = 7000000;
    /**
     * BLACK_RED loads black* resources and is the only scheme whose dialogGrayBackground is dark
     * gray rather than GRAY or LTGRAY.
     */
    public static final int BLACK_RED = 100000000;
    /**
     * Codes 0 to 600 are the _HL schemes. In the 2D, 3D and FunctionZ loaders they differ only in
     * themeColor and themeTextColor, taking element, dialog and graph colors from shared
     * highlight* and standard resources or fixed Color constants. In the equation-edit loader they
     * also differ in cursor, field outlines and, for BLUE_HL only, the calculator background.
     */
    public static final int BLUE_HL = 100;
    public static final int PURPLE_HL = 200;
    public static final int GREEN_HL = 400;
    public static final int PINK_HL = 600;
    /**
     * Position in this array is the scheme index stored in GlobalSettings.colorScheme; every
     * setUpColors reads schemeCodes[colorScheme], so an index outside 0..11 throws
     * ArrayIndexOutOfBoundsException before any field changes. The five _HL codes come first, then
     * the seven full-color codes, and schemeTexts must keep the same order.
     */
    public final int[] schemeCodes = new int[] {RED_HL, BLUE_HL, PURPLE_HL, GREEN_HL, PINK_HL, RED, BLUE, PURPLE, GREEN, PINK, DARK, BLACK_RED};
    /**
     * Labels parallel to schemeCodes, filled by setSchemeTexts during construction and replaced as
     * a whole on each later call.
     */
    public String[] schemeTexts;

    /**
     * First of the five 2D equation colors A to E. setUpColors(GraphActivity) fills them,
     * loadColors(settings, GraphActivity) may override them from the custom slot, and
     * setColors(GraphActivity) hands them to the graph and uses them as the text colors of
     * equations[0] to equations[4]. The _HL schemes use plain Color.BLUE, RED, GREEN, MAGENTA and
     * CYAN for A to E.
     */
    public int AColor;
    /**
     * First of the five 3D equation colors. The 3D and FunctionZ screens share all five: both
     * their setUpColors overloads write them, loadColors for the 3D screen reads keys such as
     * "AColor3D" into them and loadColors for FunctionZ reads "AColorComplex" into the same
     * fields. Whichever of those loads ran last decides what the fields hold.
     */
    public int AColor3D;
    /**
     * Saved and read under "BColor" plus the custom number; the graphBColor settings row shows it
     * as its value color.
     */
    public int BColor;
    /**
     * Stored under "BColor3D" for the 3D screen and "BColorComplex" for FunctionZ, though both
     * keys map onto this one field.
     */
    public int BColor3D;
    /**
     * Third 2D equation color; Color.GREEN in every _HL scheme and a *Ccolor resource in the
     * full-color ones.
     */
    public int CColor;
    public int CColor3D;
    /**
     * Fourth 2D equation color; Color.MAGENTA in every _HL scheme.
     */
    public int DColor;
    public int DColor3D;
    /**
     * Fifth 2D equation color; Color.CYAN in every _HL scheme, redEcolor, blueEcolor and so on for
     * the full-color schemes.
     */
    public int EColor;
    /**
     * Fifth 3D equation color. BLUE, PURPLE and PINK load graph3DYellow here instead of
     * graph3DCyan, in both the 3D and FunctionZ loaders; every other scheme, the _HL ones
     * included, loads graph3DCyan.
     */
    public int EColor3D;
    /**
     * 2D axes color. setColors(GraphActivity) also uses it as the text color of the two drop-down
     * entries, the settings and answers buttons and the title, and as the fill of the answers-list
     * divider; all of these sit on backgroundColor. The _HL schemes use Color.BLACK.
     */
    public int axesColor;

    /**
     * 3D axes color, shared by the 3D and FunctionZ screens. Besides the axes it colors the
     * sliders' axes, the drop-down and top-bar text, the answers divider and, on FunctionZ, the
     * complexSpacer view. _HL schemes use Color.BLACK; full-color schemes reuse the 2D *AxesColor
     * resource.
     */
    public int axesColor3D;
    /**
     * 2D background. setColors(GraphActivity) paints the top-level view, graph, drop-down menu and
     * equations panel with it, gives it to the four arrow buttons through setGraphColor and passes
     * it to setAdColors. Saved under "graphBackgroundColor" rather than a key matching the field
     * name.
     */
    public int backgroundColor;

    //3D equations colors
    public int backgroundColor3D;
    /**
     * Background of the equation-edit screen's top-level view, set only by
     * setUpColors(EquationEditActivity) and also passed to that activity's setAdColors. All _HL
     * schemes use highlightCalcBackground except BLUE_HL, which reads blueHlCalcBackground.
     */
    public int calcBackground;
    /**
     * Cursor color of the equation-edit display. RED_HL reads R.color.red_cursor, the other four
     * _HL schemes copy themeColor, and each full-color scheme reads its own *ScreenCursor
     * resource.
     */
    public int cursorColor;

    //Dialog colors
    public int dialogBackground;
    /**
     * In the _HL schemes this is a copy of themeColor, which is why every such case assigns
     * themeColor first; the full-color schemes load a *DialogCheck resource instead.
     */
    public int dialogCheck;
    /**
     * Loaded from highlightDialogCheckText or a per-scheme *DialogCheckText resource alongside
     * dialogCheck.
     */
    public int dialogCheckText;
    /**
     * Loaded from highlightDialogDivider in the _HL schemes and from a per-scheme *DialogDivider
     * resource otherwise.
     */
    public int dialogDividers;
    /**
     * Taken from Color constants rather than resources: LTGRAY for the _HL schemes, GRAY for the
     * colored full schemes and DKGRAY for BLACK_RED. The FunctionZ loader writes the literals
     * 0xff888888 and 0xff444444 instead, which are the same ints as Color.GRAY and Color.DKGRAY,
     * so every loader ends with the same value per scheme.
     */
    public int dialogGrayBackground;
    /**
     * Link color for dialogs, paired with dialogLinkPressed for the pressed state; both come from
     * highlight* or per-scheme resources.
     */
    public int dialogLink;
    public int dialogLinkPressed;
    /**
     * Dialog text color; applied to constantController next to dialogBackground by the three graph
     * setColors overloads.
     */
    public int dialogText;
    /**
     * Color of the plus and minus controls on SettingsNumber rows: volume and haptic feedback on
     * every screen, line width on the 2D screen and scrTeHeight on the equation-edit screen.
     */
    public int elementPlusMinus;
    /**
     * Set only by setUpColors(EquationEditActivity) and neither saved nor loaded from preferences,
     * so it always follows the scheme. RED_HL and RED resolve it without a theme; the other
     * schemes pass the activity's theme to ResourcesCompat.
     */
    public int fieldOutlinesColor;
    /**
     * Grid line color of the 2D graph. Only setUpColors(GraphActivity) assigns it, Color.GRAY in
     * the _HL schemes and a *LinesColor resource otherwise, and it is saved under
     * "graphLinesColor".
     */
    public int linesColor;
    /**
     * Fill of the divider drawable built for elementsHolder on every screen, and on the
     * equation-edit screen also the background of the three butColorDiv views.
     */
    public int menuDividers;

    //Equation Edit colors
    public int screenColor;
    /**
     * Outline of the equation-edit display. The loader makes it equal to screenTextColor in every
     * scheme, but it is saved and loaded under its own "screenOutline" key, so a custom slot can
     * set the two apart.
     */
    public int screenOutline;
    /**
     * Text color of the equation-edit display: GlobalSettings.originalTextColor for the _HL
     * schemes, a *ScreenText resource resolved with the activity theme for the full-color ones.
     */
    public int screenTextColor;

    //Calculator colors
    public int secFuncColor;


    //Color Scheme variables
    public int themeBackground;

    //COLORS
    public int themeColor;
    /**
     * Secondary text color of settings rows that show a small caption under their title.
     */
    public int themeElementSmallText;

    /**
     * Primary text color of every settings row and of the button-color and copy/paste controls on
     * the equation-edit screen.
     */
    public int themeElementText;
    /**
     * Color drawn over themeColor: settings and equations title text, floating-button icons, arrow
     * triangles, the area button fill and FunctionZ's constant-dialog arrows. RED and RED_HL read
     * R.color.white; every other scheme reads a *ThemeText resource.
     */
    public int themeTextColor;
    /**
     * Off-state color handed to every SettingsToggle through setToggleOffColor; the on state uses
     * themeColor.
     */
    public int toggleOffColor;

    // Returns the index of the given scheme code, or 0 if it is unknown.
    public int getInitialScheme(int initialCode)
    {
        // Linear search over the twelve codes. Because RED_HL is both index 0 and the fallback, a
        // result of 0 cannot tell RED_HL apart from an unknown code. Example: 2000000 (BLUE) stops
        // at i = 6 and returns 6; 5000000 matches nothing and returns 0. If a code appeared twice,
        // the first index would win.
        int i;
        for (i = 0; i < schemeCodes.length ; i++)
            if (schemeCodes[i] == initialCode)
                return i;
        // An unknown code falls back to the first scheme, RED_HL, instead of raising an error.
        return 0;
    }
    /**
     * Returns null until setUpCalculatorColors has run, so callers rely on that setup having
     * happened earlier.
     */
    public static CalculatorColors getInstance() {
        return calculatorColors;
    }

    /**
     * Creates the singleton on the first call and leaves it in place on every later call, so the
     * labels are built once and the color fields survive repeated setup calls; refreshing the
     * labels afterwards takes an explicit setSchemeTexts.
     */
    public static void setUpCalculatorColors()
    {
        if (calculatorColors == null)
            calculatorColors = new CalculatorColors();
    }

    /**
     * Loads the scheme's built-in colors for the 2D graph screen: theme pair, settings element
     * colors, toggle-off color, dialog colors and the 2D graph fields (A to E, background, axes,
     * grid lines). Each of the twelve codes has a case and each case writes all of these fields,
     * so one call fully replaces them. The 3D fields, display and cursor fields, calcBackground
     * and secFuncColor keep whatever they held. The activity is used only for its Resources.
     */
    public void setUpColors(final GraphActivity activity)
    {

        // The stored setting is an index and this lookup turns it back into a code: index 0 gives
        // RED_HL (0), index 6 gives BLUE (2000000) and index 11 gives BLACK_RED (100000000).
        switch(schemeCodes[GlobalSettings.getIntstance().colorScheme])
        {
            // RED (1000000): per-scheme red resources throughout, except themeTextColor, which
            // reads R.color.white just as RED_HL does.
            case 1000000:
                // One-argument Resources.getColor and ResourcesCompat.getColor with a null theme
                // are mixed in every case; both resolve the color resource without a theme and
                // return a packed int.
                themeColor = activity.getResources().getColor(R.color.red_theme);
                themeTextColor = activity.getResources().getColor(R.color.white);
                // Element colors (background, text, small text, plus-minus) come from redElement*
                // resources in this scheme.
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.redElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.redElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.redElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.redElementPlusMinus, null);
                // Menu dividers and the toggle-off color are per-scheme resources too.
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.redMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.redToggleOffColor, null);
                // Dialog gray comes from a Color constant, GRAY for this and the other colored
                // full schemes.
                dialogGrayBackground = Color.GRAY;
                // Dialog colors come from redDialog* resources; unlike the _HL cases, dialogCheck
                // has a resource of its own.
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogLinkPressed, null);
                // Equation colors come from per-scheme resources here, whereas the _HL cases below
                // use fixed Color constants.
                AColor = activity.getResources().getColor(R.color.redAcolor);
                BColor = activity.getResources().getColor(R.color.redBcolor);
                CColor = activity.getResources().getColor(R.color.redCcolor);
                DColor = activity.getResources().getColor(R.color.redDcolor);
                EColor = activity.getResources().getColor(R.color.redEcolor);
                // Background, axes and grid lines come from the scheme's graph resources; the 3D
                // loaders reuse redGraphBackground and redAxesColor for their background and axes.
                backgroundColor = activity.getResources().getColor(R.color.redGraphBackground);
                axesColor = activity.getResources().getColor(R.color.redAxesColor);
                linesColor = activity.getResources().getColor(R.color.redLinesColor);
                break;
            // BLUE (2000000) follows RED's pattern with blue* resources, including blueThemeText
            // for themeTextColor. Any new field has to be assigned in every one of the twelve
            // cases, or it keeps its value from whichever scheme loaded before.
            case 2000000:
                themeColor = activity.getResources().getColor(R.color.blueTheme);
                themeTextColor = activity.getResources().getColor(R.color.blueThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.blueElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.blueElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.blueElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.blueElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.blueMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.blueToggleOffColor, null);
                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogLinkPressed, null);
                AColor = activity.getResources().getColor(R.color.blueAcolor);
                BColor = activity.getResources().getColor(R.color.blueBcolor);
                CColor = activity.getResources().getColor(R.color.blueCcolor);
                DColor = activity.getResources().getColor(R.color.blueDcolor);
                EColor = activity.getResources().getColor(R.color.blueEcolor);
                backgroundColor = activity.getResources().getColor(R.color.blueGraphBackground);
                axesColor = activity.getResources().getColor(R.color.blueAxesColor);
                linesColor = activity.getResources().getColor(R.color.blueLinesColor);
                break;
            // PURPLE (3000000): the same fields as RED and BLUE, read from purple* resources.
            case 3000000:
                themeColor = activity.getResources().getColor(R.color.purpleTheme);
                themeTextColor = activity.getResources().getColor(R.color.purpleThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.purpleElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.purpleElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.purpleElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.purpleElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.purpleMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.purpleToggleOffColor, null);
                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogLinkPressed, null);
                AColor = activity.getResources().getColor(R.color.purpleAcolor);
                BColor = activity.getResources().getColor(R.color.purpleBcolor);
                CColor = activity.getResources().getColor(R.color.purpleCcolor);
                DColor = activity.getResources().getColor(R.color.purpleDcolor);
                EColor = activity.getResources().getColor(R.color.purpleEcolor);
                backgroundColor = activity.getResources().getColor(R.color.purpleGraphBackground);
                axesColor = activity.getResources().getColor(R.color.purpleAxesColor);
                linesColor = activity.getResources().getColor(R.color.purpleLinesColor);
                break;
            // GREEN (4000000): the same fields, read from green* resources.
            case 4000000:
                themeColor = activity.getResources().getColor(R.color.greenTheme);
                themeTextColor = activity.getResources().getColor(R.color.greenThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.greenElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.greenElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.greenElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.greenElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.greenMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.greenToggleOffColor, null);
                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogLinkPressed, null);
                AColor = activity.getResources().getColor(R.color.greenAcolor);
                BColor = activity.getResources().getColor(R.color.greenBcolor);
                CColor = activity.getResources().getColor(R.color.greenCcolor);
                DColor = activity.getResources().getColor(R.color.greenDcolor);
                EColor = activity.getResources().getColor(R.color.greenEcolor);
                backgroundColor = activity.getResources().getColor(R.color.greenGraphBackground);
                axesColor = activity.getResources().getColor(R.color.greenAxesColor);
                linesColor = activity.getResources().getColor(R.color.greenLinesColor);
                break;
            // PINK (6000000): the same fields, read from pink* resources.
            case 6000000:
                themeColor = activity.getResources().getColor(R.color.pinkTheme);
                themeTextColor = activity.getResources().getColor(R.color.pinkThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.pinkElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.pinkElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.pinkElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.pinkElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.pinkMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.pinkToggleOffColor, null);
                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogLinkPressed, null);
                AColor = activity.getResources().getColor(R.color.pinkAcolor);
                BColor = activity.getResources().getColor(R.color.pinkBcolor);
                CColor = activity.getResources().getColor(R.color.pinkCcolor);
                DColor = activity.getResources().getColor(R.color.pinkDcolor);
                EColor = activity.getResources().getColor(R.color.pinkEcolor);
                backgroundColor = activity.getResources().getColor(R.color.pinkGraphBackground);
                axesColor = activity.getResources().getColor(R.color.pinkAxesColor);
                linesColor = activity.getResources().getColor(R.color.pinkLinesColor);
                break;
            // DARK (7000000): dark* resources throughout; its dialog gray stays GRAY, unlike
            // BLACK_RED.
            case 7000000:
                themeColor = activity.getResources().getColor(R.color.darkTheme);
                themeTextColor = activity.getResources().getColor(R.color.darkThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.darkElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.darkElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.darkElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.darkElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.darkMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.darkToggleOffColor, null);
                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogLinkPressed, null);
                AColor = activity.getResources().getColor(R.color.darkAcolor);
                BColor = activity.getResources().getColor(R.color.darkBcolor);
                CColor = activity.getResources().getColor(R.color.darkCcolor);
                DColor = activity.getResources().getColor(R.color.darkDcolor);
                EColor = activity.getResources().getColor(R.color.darkEcolor);
                backgroundColor = activity.getResources().getColor(R.color.darkGraphBackground);
                axesColor = activity.getResources().getColor(R.color.darkAxesColor);
                linesColor = activity.getResources().getColor(R.color.darkLinesColor);
                break;
            // BLACK_RED (100000000): black* resources for everything except the dialog gray.
            case 100000000:
                themeColor = activity.getResources().getColor(R.color.blackTheme);
                themeTextColor = activity.getResources().getColor(R.color.blackThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.blackElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.blackElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.blackElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.blackElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.blackMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.blackToggleOffColor, null);
                // DKGRAY instead of GRAY; the only full-color scheme with the darker dialog gray.
                dialogGrayBackground = Color.DKGRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogLinkPressed, null);
                AColor = activity.getResources().getColor(R.color.blackAcolor);
                BColor = activity.getResources().getColor(R.color.blackBcolor);
                CColor = activity.getResources().getColor(R.color.blackCcolor);
                DColor = activity.getResources().getColor(R.color.blackDcolor);
                EColor = activity.getResources().getColor(R.color.blackEcolor);
                backgroundColor = activity.getResources().getColor(R.color.blackGraphBackground);
                axesColor = activity.getResources().getColor(R.color.blackAxesColor);
                linesColor = activity.getResources().getColor(R.color.blackLinesColor);
                break;
            // RED_HL (0): shares red_theme and white with RED but takes every element and dialog
            // color from highlight* resources and the graph colors from fixed constants.
            case 0:
                themeColor = activity.getResources().getColor(R.color.red_theme);
                themeTextColor = activity.getResources().getColor(R.color.white);
                // The highlight* element resources are shared by all five _HL cases of this
                // switch.
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);
                // LTGRAY is the dialog gray for all five _HL schemes.
                dialogGrayBackground = Color.LTGRAY;
                // highlightDialog* resources, again shared by all five _HL cases.
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogText, null);
                // Copies themeColor, so it must stay below the themeColor assignment at the top of
                // the case; moved above it, it would copy the previous scheme's value, or 0 on the
                // very first call.
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);
                // Fixed _HL palette: A blue, B red, C green, D magenta, E cyan. The same five
                // constants appear in all five _HL cases.
                AColor = Color.BLUE;
                BColor = Color.RED;
                CColor = Color.GREEN;
                DColor = Color.MAGENTA;
                EColor = Color.CYAN;
                // standardBackground with black axes and gray grid lines, identical in all five
                // _HL cases.
                backgroundColor = activity.getResources().getColor(R.color.standardBackground);
                axesColor = Color.BLACK;
                linesColor = Color.GRAY;
                break;
            // BLUE_HL (100): identical to RED_HL except for blueTheme and blueThemeText.
            case 100:
                themeColor = activity.getResources().getColor(R.color.blueTheme);
                themeTextColor = activity.getResources().getColor(R.color.blueThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);
                dialogGrayBackground = Color.LTGRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogText, null);
                // Copy of the blue themeColor loaded at the top of this case.
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);
                AColor = Color.BLUE;
                BColor = Color.RED;
                CColor = Color.GREEN;
                DColor = Color.MAGENTA;
                EColor = Color.CYAN;
                backgroundColor = activity.getResources().getColor(R.color.standardBackground);
                axesColor = Color.BLACK;
                linesColor = Color.GRAY;
                break;
            // PURPLE_HL (200): identical to RED_HL except for purpleTheme and purpleThemeText.
            case 200:
                themeColor = activity.getResources().getColor(R.color.purpleTheme);
                themeTextColor = activity.getResources().getColor(R.color.purpleThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);
                dialogGrayBackground = Color.LTGRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogText, null);
                // Copy of the purple themeColor loaded at the top of this case.
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);
                AColor = Color.BLUE;
                BColor = Color.RED;
                CColor = Color.GREEN;
                DColor = Color.MAGENTA;
                EColor = Color.CYAN;
                backgroundColor = activity.getResources().getColor(R.color.standardBackground);
                axesColor = Color.BLACK;
                linesColor = Color.GRAY;
                break;
            // GREEN_HL (400): identical to RED_HL except for greenTheme and greenThemeText.
            case 400:
                themeColor = activity.getResources().getColor(R.color.greenTheme);
                themeTextColor = activity.getResources().getColor(R.color.greenThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);
                dialogGrayBackground = Color.LTGRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);
                AColor = Color.BLUE;
                BColor = Color.RED;
                CColor = Color.GREEN;
                DColor = Color.MAGENTA;
                EColor = Color.CYAN;
                backgroundColor = activity.getResources().getColor(R.color.standardBackground);
                axesColor = Color.BLACK;
                linesColor = Color.GRAY;
                break;
            // PINK_HL (600): identical to RED_HL except for pinkTheme and pinkThemeText. It is the
            // last case; this switch has no default, and every code in schemeCodes has a case
            // above.
            case 600:
                themeColor = activity.getResources().getColor(R.color.pinkTheme);
                themeTextColor = activity.getResources().getColor(R.color.pinkThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);
                dialogGrayBackground = Color.LTGRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);
                AColor = Color.BLUE;
                BColor = Color.RED;
                CColor = Color.GREEN;
                DColor = Color.MAGENTA;
                EColor = Color.CYAN;
                backgroundColor = activity.getResources().getColor(R.color.standardBackground);
                axesColor = Color.BLACK;
                linesColor = Color.GRAY;
                break;
        }

    } //This is the color when the toggle is off.


    /**
     * Loads the scheme's built-in colors for the 3D graph screen: theme pair, element, toggle-off
     * and dialog colors, plus the 3D fields AColor3D to EColor3D, backgroundColor3D and
     * axesColor3D. The 2D equation colors, backgroundColor, axesColor and linesColor are not
     * touched, so they keep what a 2D load left there. The switch ends in a default that does
     * nothing; all twelve codes of schemeCodes have their own case.
     */
    public void setUpColors(Graph3DActivity c) {
        // Same index-to-code lookup as the 2D loader; a colorScheme outside 0..11 throws before
        // any field changes.
        switch (schemeCodes[GlobalSettings.getIntstance().colorScheme]) {
            // RED_HL: highlight* resources for elements and dialogs, the graph3D* palette for
            // equations, standardBackground and black axes.
            case 0: //the Red Theme
                themeColor = c.getResources().getColor(R.color.red_theme);
                themeTextColor = c.getResources().getColor(R.color.white);

                // Shared highlight element background, the same in every _HL case of every loader.
                themeBackground = ResourcesCompat.getColor(c.getResources(), R.color.highlightElementBackground, null);

                themeElementText = ResourcesCompat.getColor(c.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(c.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(c.getResources(), R.color.highlightElementPlusMinus, null);

                menuDividers = ResourcesCompat.getColor(c.getResources(), R.color.highlightMenuDividers, null);

                toggleOffColor = ResourcesCompat.getColor(c.getResources(), R.color.highlightToggleOffColor, null);

                // LTGRAY, as in every _HL case of every loader.
                dialogGrayBackground = Color.LTGRAY;
                dialogBackground = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogText, null);
                // Must stay below the themeColor assignment it copies.
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogLinkPressed, null);


                // The 3D equation colors come from resources named graph3DBlue, graph3DRed,
                // graph3DGreen, graph3DMagenta and graph3DCyan, in the same A to E order as the 2D
                // _HL constants, rather than from Color constants.
                AColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DCyan, null);

                // Background is a plain Resources lookup and axes a Color constant, the same in
                // all five _HL cases of this loader.
                backgroundColor3D = c.getResources().getColor(R.color.standardBackground);
                axesColor3D = Color.BLACK;

                break;
            // BLUE_HL: identical to RED_HL apart from blueTheme and blueThemeText.
            case 100: //the Blue Theme

                themeColor = c.getResources().getColor(R.color.blueTheme);
                themeTextColor = c.getResources().getColor(R.color.blueThemeText);

                themeBackground = ResourcesCompat.getColor(c.getResources(), R.color.highlightElementBackground, null);

                themeElementText = ResourcesCompat.getColor(c.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(c.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(c.getResources(), R.color.highlightElementPlusMinus, null);

                menuDividers = ResourcesCompat.getColor(c.getResources(), R.color.highlightMenuDividers, null);

                toggleOffColor = ResourcesCompat.getColor(c.getResources(), R.color.highlightToggleOffColor, null);

                dialogGrayBackground = Color.LTGRAY;
                dialogBackground = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogText, null);
                // Takes the blue theme color just loaded.
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogLinkPressed, null);


                AColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DCyan, null);

                backgroundColor3D = c.getResources().getColor(R.color.standardBackground);
                axesColor3D = Color.BLACK;

                break;
            // PURPLE_HL: identical to RED_HL apart from purpleTheme and purpleThemeText.
            case 200: //the Purple Theme

                themeColor = c.getResources().getColor(R.color.purpleTheme);
                themeTextColor = c.getResources().getColor(R.color.purpleThemeText);

                themeBackground = ResourcesCompat.getColor(c.getResources(), R.color.highlightElementBackground, null);

                themeElementText = ResourcesCompat.getColor(c.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(c.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(c.getResources(), R.color.highlightElementPlusMinus, null);

                menuDividers = ResourcesCompat.getColor(c.getResources(), R.color.highlightMenuDividers, null);

                toggleOffColor = ResourcesCompat.getColor(c.getResources(), R.color.highlightToggleOffColor, null);

                dialogGrayBackground = Color.LTGRAY;
                dialogBackground = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogLinkPressed, null);


                AColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DCyan, null);

                backgroundColor3D = c.getResources().getColor(R.color.standardBackground);
                axesColor3D = Color.BLACK;

                break;
            // GREEN_HL: identical to RED_HL apart from greenTheme and greenThemeText.
            case 400: //the Green Theme

                themeColor = c.getResources().getColor(R.color.greenTheme);
                themeTextColor = c.getResources().getColor(R.color.greenThemeText);

                themeBackground = ResourcesCompat.getColor(c.getResources(), R.color.highlightElementBackground, null);

                themeElementText = ResourcesCompat.getColor(c.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(c.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(c.getResources(), R.color.highlightElementPlusMinus, null);

                menuDividers = ResourcesCompat.getColor(c.getResources(), R.color.highlightMenuDividers, null);

                toggleOffColor = ResourcesCompat.getColor(c.getResources(), R.color.highlightToggleOffColor, null);

                dialogGrayBackground = Color.LTGRAY;
                dialogBackground = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogLinkPressed, null);


                AColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DCyan, null);

                backgroundColor3D = c.getResources().getColor(R.color.standardBackground);
                axesColor3D = Color.BLACK;

                break;
            // PINK_HL: identical to RED_HL apart from pinkTheme and pinkThemeText.
            case 600: //the Pink Theme

                themeColor = c.getResources().getColor(R.color.pinkTheme);
                themeTextColor = c.getResources().getColor(R.color.pinkThemeText);

                themeBackground = ResourcesCompat.getColor(c.getResources(), R.color.highlightElementBackground, null);

                themeElementText = ResourcesCompat.getColor(c.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(c.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(c.getResources(), R.color.highlightElementPlusMinus, null);

                menuDividers = ResourcesCompat.getColor(c.getResources(), R.color.highlightMenuDividers, null);

                toggleOffColor = ResourcesCompat.getColor(c.getResources(), R.color.highlightToggleOffColor, null);

                dialogGrayBackground = Color.LTGRAY;
                dialogBackground = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogLinkPressed, null);


                AColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DCyan, null);

                backgroundColor3D = c.getResources().getColor(R.color.standardBackground);
                axesColor3D = Color.BLACK;

                break;
            // RED (1000000): element and dialog colors from red* resources. Equations keep the
            // graph3D* palette, but background and axes come from the 2D resources
            // redGraphBackground and redAxesColor.
            case 1000000: //the Red Theme with themed backgrounds

                themeColor = c.getResources().getColor(R.color.red_theme);
                themeTextColor = c.getResources().getColor(R.color.white);

                themeBackground = ResourcesCompat.getColor(c.getResources(), R.color.redElementBackground, null);

                themeElementText = ResourcesCompat.getColor(c.getResources(), R.color.redElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(c.getResources(), R.color.redElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(c.getResources(), R.color.redElementPlusMinus, null);

                menuDividers = ResourcesCompat.getColor(c.getResources(), R.color.redMenuDividers, null);

                toggleOffColor = ResourcesCompat.getColor(c.getResources(), R.color.redToggleOffColor, null);

                // GRAY, as for the other colored full schemes.
                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(c.getResources(), R.color.redDialogBackground, null);
                dialogText = ResourcesCompat.getColor(c.getResources(), R.color.redDialogText, null);
                dialogCheck = ResourcesCompat.getColor(c.getResources(), R.color.redDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(c.getResources(), R.color.redDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(c.getResources(), R.color.redDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(c.getResources(), R.color.redDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(c.getResources(), R.color.redDialogLinkPressed, null);


                // Same five graph3D* resources as the _HL cases; only BLUE, PURPLE and PINK change
                // E.
                AColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DCyan, null);

                // Reuses the 2D graph background and axes resources, so in a full-color scheme the
                // 3D screen starts from the same background and axes as the 2D one.
                backgroundColor3D = c.getResources().getColor(R.color.redGraphBackground);
                axesColor3D = c.getResources().getColor(R.color.redAxesColor);

                break;
            // BLUE (2000000): blue* resources and the 2D blue background and axes; E uses yellow
            // instead of cyan.
            case 2000000: //the "Blue" theme

                themeColor = c.getResources().getColor(R.color.blueTheme);
                themeTextColor = c.getResources().getColor(R.color.blueThemeText);

                themeBackground = ResourcesCompat.getColor(c.getResources(), R.color.blueElementBackground, null);

                themeElementText = ResourcesCompat.getColor(c.getResources(), R.color.blueElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(c.getResources(), R.color.blueElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(c.getResources(), R.color.blueElementPlusMinus, null);

                menuDividers = ResourcesCompat.getColor(c.getResources(), R.color.blueMenuDividers, null);

                toggleOffColor = ResourcesCompat.getColor(c.getResources(), R.color.blueToggleOffColor, null);

                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(c.getResources(), R.color.blueDialogBackground, null);
                dialogText = ResourcesCompat.getColor(c.getResources(), R.color.blueDialogText, null);
                dialogCheck = ResourcesCompat.getColor(c.getResources(), R.color.blueDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(c.getResources(), R.color.blueDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(c.getResources(), R.color.blueDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(c.getResources(), R.color.blueDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(c.getResources(), R.color.blueDialogLinkPressed, null);


                AColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DMagenta, null);
                // graph3DYellow instead of graph3DCyan; PURPLE and PINK do the same, the other
                // schemes do not.
                EColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DYellow, null);

                backgroundColor3D = c.getResources().getColor(R.color.blueGraphBackground);
                axesColor3D = c.getResources().getColor(R.color.blueAxesColor);

                break;
            // PURPLE (3000000): purple* resources, yellow E, 2D purple background and axes.
            case 3000000: //the Purple Theme

                themeColor = c.getResources().getColor(R.color.purpleTheme);
                themeTextColor = c.getResources().getColor(R.color.purpleThemeText);

                themeBackground = ResourcesCompat.getColor(c.getResources(), R.color.purpleElementBackground, null);

                themeElementText = ResourcesCompat.getColor(c.getResources(), R.color.purpleElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(c.getResources(), R.color.purpleElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(c.getResources(), R.color.purpleElementPlusMinus, null);

                menuDividers = ResourcesCompat.getColor(c.getResources(), R.color.purpleMenuDividers, null);

                toggleOffColor = ResourcesCompat.getColor(c.getResources(), R.color.purpleToggleOffColor, null);

                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(c.getResources(), R.color.purpleDialogBackground, null);
                dialogText = ResourcesCompat.getColor(c.getResources(), R.color.purpleDialogText, null);
                dialogCheck = ResourcesCompat.getColor(c.getResources(), R.color.purpleDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(c.getResources(), R.color.purpleDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(c.getResources(), R.color.purpleDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(c.getResources(), R.color.purpleDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(c.getResources(), R.color.purpleDialogLinkPressed, null);


                AColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DMagenta, null);
                // Yellow E again, as in BLUE.
                EColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DYellow, null);

                backgroundColor3D = c.getResources().getColor(R.color.purpleGraphBackground);
                axesColor3D = c.getResources().getColor(R.color.purpleAxesColor);

                break;
            // GREEN (4000000): green* resources with the usual cyan E.
            case 4000000: //the Green Theme

                themeColor = c.getResources().getColor(R.color.greenTheme);
                themeTextColor = c.getResources().getColor(R.color.greenThemeText);

                themeBackground = ResourcesCompat.getColor(c.getResources(), R.color.greenElementBackground, null);

                themeElementText = ResourcesCompat.getColor(c.getResources(), R.color.greenElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(c.getResources(), R.color.greenElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(c.getResources(), R.color.greenElementPlusMinus, null);

                menuDividers = ResourcesCompat.getColor(c.getResources(), R.color.greenMenuDividers, null);

                toggleOffColor = ResourcesCompat.getColor(c.getResources(), R.color.greenToggleOffColor, null);

                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(c.getResources(), R.color.greenDialogBackground, null);
                dialogText = ResourcesCompat.getColor(c.getResources(), R.color.greenDialogText, null);
                dialogCheck = ResourcesCompat.getColor(c.getResources(), R.color.greenDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(c.getResources(), R.color.greenDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(c.getResources(), R.color.greenDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(c.getResources(), R.color.greenDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(c.getResources(), R.color.greenDialogLinkPressed, null);


                AColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DCyan, null);

                backgroundColor3D = c.getResources().getColor(R.color.greenGraphBackground);
                axesColor3D = c.getResources().getColor(R.color.greenAxesColor);

                break;
            // PINK (6000000): pink* resources and, like BLUE and PURPLE, a yellow E.
            case 6000000: //the Pink Theme

                themeColor = c.getResources().getColor(R.color.pinkTheme);
                themeTextColor = c.getResources().getColor(R.color.pinkThemeText);

                themeBackground = ResourcesCompat.getColor(c.getResources(), R.color.pinkElementBackground, null);

                themeElementText = ResourcesCompat.getColor(c.getResources(), R.color.pinkElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(c.getResources(), R.color.pinkElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(c.getResources(), R.color.pinkElementPlusMinus, null);

                menuDividers = ResourcesCompat.getColor(c.getResources(), R.color.pinkMenuDividers, null);

                toggleOffColor = ResourcesCompat.getColor(c.getResources(), R.color.pinkToggleOffColor, null);

                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(c.getResources(), R.color.pinkDialogBackground, null);
                dialogText = ResourcesCompat.getColor(c.getResources(), R.color.pinkDialogText, null);
                dialogCheck = ResourcesCompat.getColor(c.getResources(), R.color.pinkDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(c.getResources(), R.color.pinkDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(c.getResources(), R.color.pinkDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(c.getResources(), R.color.pinkDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(c.getResources(), R.color.pinkDialogLinkPressed, null);


                AColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DYellow, null);

                backgroundColor3D = c.getResources().getColor(R.color.pinkGraphBackground);
                axesColor3D = c.getResources().getColor(R.color.pinkAxesColor);

                break;
            // DARK (7000000): dark* resources, cyan E and the GRAY dialog gray.
            case 7000000: //The Dark Theme

                themeColor = c.getResources().getColor(R.color.darkTheme);
                themeTextColor = c.getResources().getColor(R.color.darkThemeText);

                themeBackground = ResourcesCompat.getColor(c.getResources(), R.color.darkElementBackground, null);

                themeElementText = ResourcesCompat.getColor(c.getResources(), R.color.darkElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(c.getResources(), R.color.darkElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(c.getResources(), R.color.darkElementPlusMinus, null);

                menuDividers = ResourcesCompat.getColor(c.getResources(), R.color.darkMenuDividers, null);

                toggleOffColor = ResourcesCompat.getColor(c.getResources(), R.color.darkToggleOffColor, null);

                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(c.getResources(), R.color.darkDialogBackground, null);
                dialogText = ResourcesCompat.getColor(c.getResources(), R.color.darkDialogText, null);
                dialogCheck = ResourcesCompat.getColor(c.getResources(), R.color.darkDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(c.getResources(), R.color.darkDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(c.getResources(), R.color.darkDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(c.getResources(), R.color.darkDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(c.getResources(), R.color.darkDialogLinkPressed, null);


                AColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DCyan, null);

                backgroundColor3D = c.getResources().getColor(R.color.darkGraphBackground);
                axesColor3D = c.getResources().getColor(R.color.darkAxesColor);

                break;
            // BLACK_RED (100000000): black* resources, cyan E and the darker DKGRAY dialog gray.
            case 100000000: //the Black Theme
                themeColor = c.getResources().getColor(R.color.blackTheme);
                themeTextColor = c.getResources().getColor(R.color.blackThemeText);

                themeBackground = ResourcesCompat.getColor(c.getResources(), R.color.blackElementBackground, null);

                themeElementText = ResourcesCompat.getColor(c.getResources(), R.color.blackElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(c.getResources(), R.color.blackElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(c.getResources(), R.color.blackElementPlusMinus, null);

                menuDividers = ResourcesCompat.getColor(c.getResources(), R.color.blackMenuDividers, null);

                toggleOffColor = ResourcesCompat.getColor(c.getResources(), R.color.blackToggleOffColor, null);

                // DKGRAY only for BLACK_RED.
                dialogGrayBackground = Color.DKGRAY;
                dialogBackground = ResourcesCompat.getColor(c.getResources(), R.color.blackDialogBackground, null);
                dialogText = ResourcesCompat.getColor(c.getResources(), R.color.blackDialogText, null);
                dialogCheck = ResourcesCompat.getColor(c.getResources(), R.color.blackDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(c.getResources(), R.color.blackDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(c.getResources(), R.color.blackDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(c.getResources(), R.color.blackDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(c.getResources(), R.color.blackDialogLinkPressed, null);


                AColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DCyan, null);

                backgroundColor3D = c.getResources().getColor(R.color.blackGraphBackground);
                axesColor3D = c.getResources().getColor(R.color.blackAxesColor);


                break;
            // Only a code without a case above reaches this; every field then keeps its earlier
            // value.
            default:
                break;
        }

    }

    /**
     * Loads the scheme's built-in colors for the FunctionZ screen into the same fields as the 3D
     * loader, with the same resources case by case: theme, element, toggle-off and dialog colors
     * plus AColor3D to EColor3D, backgroundColor3D and axesColor3D. Here the full-color background
     * and axes go through ResourcesCompat and the colored dialog grays are written as hex
     * literals. Because the fields are shared, running this replaces whatever the 3D loader left
     * in them.
     */
    public void setUpColors(FunctionZActivity activity) {
        switch (schemeCodes[GlobalSettings.getIntstance().colorScheme]) {
            // Cases appear in a different order than in the other loaders; order does not matter
            // because each code matches exactly one case.
            case 100:
                // This is a blue theme.
                themeColor = activity.getResources().getColor(R.color.blueTheme);
                themeTextColor = activity.getResources().getColor(R.color.blueThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);

                // LTGRAY for the _HL schemes, as in the other loaders.
                dialogGrayBackground = Color.LTGRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogText, null);
                // Copy of the blue themeColor, so it must follow that assignment.
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);

                // Same graph3D* palette with a cyan E as the _HL cases of the 3D loader.
                AColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DCyan, null);
                backgroundColor3D = activity.getResources().getColor(R.color.standardBackground);
                axesColor3D = Color.BLACK;

                break;
            // PURPLE_HL: only themeColor and themeTextColor differ from BLUE_HL.
            case 200:
                // This is a purple theme.
                themeColor = activity.getResources().getColor(R.color.purpleTheme);
                themeTextColor = activity.getResources().getColor(R.color.purpleThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);

                dialogGrayBackground = Color.LTGRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);

                AColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DCyan, null);
                backgroundColor3D = activity.getResources().getColor(R.color.standardBackground);
                axesColor3D = Color.BLACK;
                break;
            // GREEN_HL: only themeColor and themeTextColor differ from BLUE_HL.
            case 400:
                // This is a green theme.
                themeColor = activity.getResources().getColor(R.color.greenTheme);
                themeTextColor = activity.getResources().getColor(R.color.greenThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);

                dialogGrayBackground = Color.LTGRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);

                AColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DCyan, null);
                backgroundColor3D = activity.getResources().getColor(R.color.standardBackground);
                axesColor3D = Color.BLACK;
                break;
            // PINK_HL: only themeColor and themeTextColor differ from BLUE_HL.
            case 600:
                // This is a pink theme.
                themeColor = activity.getResources().getColor(R.color.pinkTheme);
                themeTextColor = activity.getResources().getColor(R.color.pinkThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);

                dialogGrayBackground = Color.LTGRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);

                AColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DCyan, null);
                backgroundColor3D = activity.getResources().getColor(R.color.standardBackground);
                axesColor3D = Color.BLACK;
                break;
            // RED full scheme, with the same resources as the 3D loader's RED case.
            case 1000000:
                // This is a red background theme.
                themeColor = activity.getResources().getColor(R.color.red_theme);
                // RED keeps R.color.white for themeTextColor in this loader too.
                themeTextColor = activity.getResources().getColor(R.color.white);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.redElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.redElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.redElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.redElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.redMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.redToggleOffColor, null);

                // 0xff888888 is the same int as Color.GRAY, the value the 2D, 3D and equation-edit
                // loaders use for colored full schemes.
                dialogGrayBackground = 0xff888888;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogLinkPressed, null);

                AColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DCyan, null);
                // ResourcesCompat with a null theme here where the 3D loader calls
                // Resources.getColor; both resolve the resource without a theme.
                backgroundColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.redGraphBackground, null);
                axesColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.redAxesColor, null);
                break;
            // BLUE full scheme, with a yellow E.
            case 2000000:
                // This is a blue background theme.
                themeColor = activity.getResources().getColor(R.color.blueTheme);
                themeTextColor = activity.getResources().getColor(R.color.blueThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.blueElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.blueElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.blueElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.blueElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.blueMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.blueToggleOffColor, null);

                // The same Color.GRAY value written as a literal.
                dialogGrayBackground = 0xff888888;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.blueDialogLinkPressed, null);

                AColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DMagenta, null);
                // Yellow E, matching the 3D loader's BLUE case.
                EColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DYellow, null);
                backgroundColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.blueGraphBackground, null);
                axesColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.blueAxesColor, null);
                break;
            // PURPLE full scheme, with a yellow E.
            case 3000000:
                // This is a purple background theme.
                themeColor = activity.getResources().getColor(R.color.purpleTheme);
                themeTextColor = activity.getResources().getColor(R.color.purpleThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.purpleElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.purpleElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.purpleElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.purpleElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.purpleMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.purpleToggleOffColor, null);

                dialogGrayBackground = 0xff888888;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.purpleDialogLinkPressed, null);

                AColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DMagenta, null);
                // Yellow E, as for BLUE and PINK.
                EColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DYellow, null);
                backgroundColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.purpleGraphBackground, null);
                axesColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.purpleAxesColor, null);
                break;
            // GREEN full scheme, cyan E.
            case 4000000:
                // This is a green background theme.
                themeColor = activity.getResources().getColor(R.color.greenTheme);
                themeTextColor = activity.getResources().getColor(R.color.greenThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.greenElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.greenElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.greenElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.greenElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.greenMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.greenToggleOffColor, null);

                dialogGrayBackground = 0xff888888;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.greenDialogLinkPressed, null);

                AColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DCyan, null);
                backgroundColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.greenGraphBackground, null);
                axesColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.greenAxesColor, null);
                break;
            // PINK full scheme, yellow E.
            case 6000000:
                // This is a pink background theme.
                themeColor = activity.getResources().getColor(R.color.pinkTheme);
                themeTextColor = activity.getResources().getColor(R.color.pinkThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.pinkElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.pinkElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.pinkElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.pinkElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.pinkMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.pinkToggleOffColor, null);

                dialogGrayBackground = 0xff888888;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.pinkDialogLinkPressed, null);

                AColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DYellow, null);
                backgroundColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.pinkGraphBackground, null);
                axesColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.pinkAxesColor, null);
                break;
            // DARK full scheme, cyan E.
            case 7000000:
                // This is a dark background theme.
                themeColor = activity.getResources().getColor(R.color.darkTheme);
                themeTextColor = activity.getResources().getColor(R.color.darkThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.darkElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.darkElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.darkElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.darkElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.darkMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.darkToggleOffColor, null);

                dialogGrayBackground = 0xff888888;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.darkDialogLinkPressed, null);

                AColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DCyan, null);
                backgroundColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.darkGraphBackground, null);
                axesColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.darkAxesColor, null);
                break;
            // BLACK_RED, cyan E.
            case 100000000:
                // This is a black background theme.
                themeColor = activity.getResources().getColor(R.color.blackTheme);
                themeTextColor = activity.getResources().getColor(R.color.blackThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.blackElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.blackElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.blackElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.blackElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.blackMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.blackToggleOffColor, null);

                // 0xff444444 is the same int as Color.DKGRAY, the dark dialog gray BLACK_RED gets
                // in the other loaders.
                dialogGrayBackground = 0xff444444;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.blackDialogLinkPressed, null);

                AColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DCyan, null);
                backgroundColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.blackGraphBackground, null);
                axesColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.blackAxesColor, null);
                break;
            // RED_HL comes last here; apart from red_theme and white it matches the other _HL
            // cases.
            case 0:
                // This theme is a red theme.
                themeColor = activity.getResources().getColor(R.color.red_theme);
                themeTextColor = activity.getResources().getColor(R.color.white);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);

                dialogGrayBackground = Color.LTGRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);

                AColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DCyan, null);
                backgroundColor3D = activity.getResources().getColor(R.color.standardBackground);
                axesColor3D = Color.BLACK;
                break;
            // Reached only by a code without a case; fields keep their earlier values.
            default:
                break;

        }
    }

    /**
     * Loads the scheme's built-in colors for the equation-edit screen: theme pair, display
     * background, text, outline and cursor, field outlines, element, toggle-off and dialog colors,
     * calcBackground and secFuncColor. No graph field is touched. Each of the twelve codes has a
     * case. Some lookups pass eea.getTheme(), so those colors resolve against the activity's theme
     * while the rest use none.
     */
    public void setUpColors(EquationEditActivity eea)
    {
        // Index-to-code lookup as in the other loaders; colorScheme must be within 0..11.
        switch(schemeCodes[GlobalSettings.getIntstance().colorScheme])
        {
            // RED_HL: white display, text and outline from GlobalSettings.originalTextColor, its
            // own red_cursor and keypadDivider outlines, and highlight* colors elsewhere.
            case 0:
                themeColor = eea.getResources().getColor(R.color.red_theme);
                themeTextColor = eea.getResources().getColor(R.color.white);

                screenColor = eea.getResources().getColor(R.color.white);
                // GlobalSettings.originalTextColor is a static int copied at call time; a later
                // change to it does not reach these fields until the next load.
                screenTextColor = GlobalSettings.originalTextColor;
                screenOutline = GlobalSettings.originalTextColor;
                // The only _HL case with a dedicated cursor resource; the other four copy
                // themeColor.
                cursorColor = eea.getResources().getColor(R.color.red_cursor) ;
                // The only scheme whose field outlines come from keypadDivider; the rest read a
                // *KeyDivider resource.
                fieldOutlinesColor = eea.getResources().getColor(R.color.keypadDivider);

                themeBackground = ResourcesCompat.getColor(eea.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(eea.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(eea.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(eea.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(eea.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(eea.getResources(), R.color.highlightToggleOffColor, null);

                dialogGrayBackground = Color.LTGRAY;
                dialogBackground = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogBackground, null) ;
                dialogText = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogText, null);
                // Must follow the themeColor assignment it copies.
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogLinkPressed, null);

                // highlightCalcBackground and highlightSecFuncText are shared by the _HL cases,
                // except for BLUE_HL's background.
                calcBackground = ResourcesCompat.getColor(eea.getResources(), R.color.highlightCalcBackground, null);
                secFuncColor = ResourcesCompat.getColor(eea.getResources(), R.color.highlightSecFuncText, null);

                break;
            // BLUE_HL: cursor copies themeColor, outlines come from blueKeyDivider with the
            // activity theme, and the calculator background from blueHlCalcBackground.
            case 100:
                themeColor = eea.getResources().getColor(R.color.blueTheme);
                themeTextColor = eea.getResources().getColor(R.color.blueThemeText);

                screenColor = eea.getResources().getColor(R.color.white);
                screenTextColor = GlobalSettings.originalTextColor;
                screenOutline = GlobalSettings.originalTextColor;
                // Copy of the blue themeColor loaded at the top of this case; order matters.
                cursorColor = themeColor;
                fieldOutlinesColor = ResourcesCompat.getColor(eea.getResources(), R.color.blueKeyDivider, eea.getTheme());

                themeBackground = ResourcesCompat.getColor(eea.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(eea.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(eea.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(eea.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(eea.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(eea.getResources(), R.color.highlightToggleOffColor, null);

                dialogGrayBackground = Color.LTGRAY;
                dialogBackground = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogBackground, null) ;
                dialogText = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogLinkPressed, null);

                // The only _HL case with its own calculator background resource.
                calcBackground = ResourcesCompat.getColor(eea.getResources(), R.color.blueHlCalcBackground, null);
                secFuncColor = ResourcesCompat.getColor(eea.getResources(), R.color.highlightSecFuncText, null);
                break;
            // PURPLE_HL: cursor copies themeColor and outlines read purpleKeyDivider; the rest are
            // shared highlight colors.
            case 200:
                themeColor = eea.getResources().getColor(R.color.purpleTheme);
                themeTextColor = eea.getResources().getColor(R.color.purpleThemeText);

                screenColor = eea.getResources().getColor(R.color.white);
                screenTextColor = GlobalSettings.originalTextColor;
                screenOutline = GlobalSettings.originalTextColor;
                cursorColor = themeColor;
                fieldOutlinesColor = ResourcesCompat.getColor(eea.getResources(), R.color.purpleKeyDivider, eea.getTheme());

                themeBackground = ResourcesCompat.getColor(eea.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(eea.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(eea.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(eea.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(eea.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(eea.getResources(), R.color.highlightToggleOffColor, null);

                dialogGrayBackground = Color.LTGRAY;
                dialogBackground = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogBackground, null) ;
                dialogText = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogLinkPressed, null);

                calcBackground = ResourcesCompat.getColor(eea.getResources(), R.color.highlightCalcBackground, null);
                secFuncColor = ResourcesCompat.getColor(eea.getResources(), R.color.highlightSecFuncText, null);

                break;
            // GREEN_HL: cursor copies themeColor and outlines read greenKeyDivider.
            case 400:
                themeColor = eea.getResources().getColor(R.color.greenTheme);
                themeTextColor = eea.getResources().getColor(R.color.greenThemeText);

                screenColor = eea.getResources().getColor(R.color.white);
                screenTextColor = GlobalSettings.originalTextColor;
                screenOutline = GlobalSettings.originalTextColor;
                cursorColor = themeColor;
                fieldOutlinesColor = ResourcesCompat.getColor(eea.getResources(), R.color.greenKeyDivider, eea.getTheme());

                themeBackground = ResourcesCompat.getColor(eea.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(eea.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(eea.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(eea.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(eea.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(eea.getResources(), R.color.highlightToggleOffColor, null);

                dialogGrayBackground = Color.LTGRAY;
                dialogBackground = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogBackground, null) ;
                dialogText = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogLinkPressed, null);

                calcBackground = ResourcesCompat.getColor(eea.getResources(), R.color.highlightCalcBackground, null);
                secFuncColor = ResourcesCompat.getColor(eea.getResources(), R.color.highlightSecFuncText, null);

                break;
            // PINK_HL: cursor copies themeColor and outlines read pinkKeyDivider.
            case 600:
                themeColor = eea.getResources().getColor(R.color.pinkTheme);
                themeTextColor = eea.getResources().getColor(R.color.pinkThemeText);

                screenColor = eea.getResources().getColor(R.color.white);
                screenTextColor = GlobalSettings.originalTextColor;
                screenOutline = GlobalSettings.originalTextColor;
                cursorColor = themeColor;
                fieldOutlinesColor = ResourcesCompat.getColor(eea.getResources(), R.color.pinkKeyDivider, eea.getTheme());

                themeBackground = ResourcesCompat.getColor(eea.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(eea.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(eea.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(eea.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(eea.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(eea.getResources(), R.color.highlightToggleOffColor, null);

                dialogGrayBackground = Color.LTGRAY;
                dialogBackground = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogBackground, null) ;
                dialogText = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogText, null);
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogLinkPressed, null);

                calcBackground = ResourcesCompat.getColor(eea.getResources(), R.color.highlightCalcBackground, null);
                secFuncColor = ResourcesCompat.getColor(eea.getResources(), R.color.highlightSecFuncText, null);

                break;
            // RED (1000000): red display, text and cursor resources, red* element and dialog
            // colors, and redCalcBackground with redSecFuncText.
            case 1000000:
                themeColor = eea.getResources().getColor(R.color.red_theme);
                themeTextColor = eea.getResources().getColor(R.color.white);

                screenColor = eea.getResources().getColor(R.color.redScreen);
                // Themed lookup: the activity theme is passed here, unlike for the display color
                // on the line above.
                screenTextColor = ResourcesCompat.getColor(eea.getResources(), R.color.redScreenText, eea.getTheme());
                // Copies the text color just loaded, so it must follow that line; every full-color
                // scheme draws the outline in the text color.
                screenOutline = screenTextColor;
                cursorColor = eea.getResources().getColor(R.color.redScreenCursor);
                fieldOutlinesColor = eea.getResources().getColor(R.color.redKeyDivider);

                themeBackground = ResourcesCompat.getColor(eea.getResources(), R.color.redElementBackground, null);
                themeElementText = ResourcesCompat.getColor(eea.getResources(), R.color.redElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(eea.getResources(), R.color.redElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(eea.getResources(), R.color.redElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(eea.getResources(), R.color.redMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(eea.getResources(), R.color.redToggleOffColor, null);

                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(eea.getResources(), R.color.redDialogBackground, null) ;
                dialogText = ResourcesCompat.getColor(eea.getResources(), R.color.redDialogText, null);
                dialogCheck = ResourcesCompat.getColor(eea.getResources(), R.color.redDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(eea.getResources(), R.color.redDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(eea.getResources(), R.color.redDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(eea.getResources(), R.color.redDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(eea.getResources(), R.color.redDialogLinkPressed, null);

                calcBackground = ResourcesCompat.getColor(eea.getResources(), R.color.redCalcBackground, null);
                secFuncColor = ResourcesCompat.getColor(eea.getResources(), R.color.redSecFuncText, null);

                break;
            // BLUE (2000000): blue display, text, cursor and key-divider resources with blue*
            // element and dialog colors.
            case 2000000:
                themeColor = eea.getResources().getColor(R.color.blueTheme);
                themeTextColor = eea.getResources().getColor(R.color.blueThemeText);

                screenColor = eea.getResources().getColor(R.color.blueScreen);
                screenTextColor = ResourcesCompat.getColor(eea.getResources(), R.color.blueScreenText, eea.getTheme());
                screenOutline = screenTextColor;
                // The cursor is resolved without a theme while the outline color on the next line
                // uses the activity theme.
                cursorColor = ResourcesCompat.getColor(eea.getResources(), R.color.blueScreenCursor, null);
                fieldOutlinesColor = ResourcesCompat.getColor(eea.getResources(), R.color.blueKeyDivider, eea.getTheme());

                themeBackground = ResourcesCompat.getColor(eea.getResources(), R.color.blueElementBackground, null);
                themeElementText = ResourcesCompat.getColor(eea.getResources(), R.color.blueElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(eea.getResources(), R.color.blueElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(eea.getResources(), R.color.blueElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(eea.getResources(), R.color.blueMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(eea.getResources(), R.color.blueToggleOffColor, null);

                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(eea.getResources(), R.color.blueDialogBackground, null) ;
                dialogText = ResourcesCompat.getColor(eea.getResources(), R.color.blueDialogText, null);
                dialogCheck = ResourcesCompat.getColor(eea.getResources(), R.color.blueDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(eea.getResources(), R.color.blueDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(eea.getResources(), R.color.blueDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(eea.getResources(), R.color.blueDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(eea.getResources(), R.color.blueDialogLinkPressed, null);

                calcBackground = ResourcesCompat.getColor(eea.getResources(), R.color.blueCalcBackground, null);
                secFuncColor = ResourcesCompat.getColor(eea.getResources(), R.color.blueSecFuncText, null);

                break;
            // PURPLE (3000000): purple display resources and purple* element and dialog colors.
            case 3000000:
                themeColor = eea.getResources().getColor(R.color.purpleTheme);
                themeTextColor = eea.getResources().getColor(R.color.purpleThemeText);

                screenColor = eea.getResources().getColor(R.color.purpleScreen);
                screenTextColor = ResourcesCompat.getColor(eea.getResources(), R.color.purpleScreenText, eea.getTheme());
                screenOutline = screenTextColor;
                cursorColor = ResourcesCompat.getColor(eea.getResources(), R.color.purpleScreenCursor, null);
                fieldOutlinesColor = ResourcesCompat.getColor(eea.getResources(), R.color.purpleKeyDivider, eea.getTheme());

                themeBackground = ResourcesCompat.getColor(eea.getResources(), R.color.purpleElementBackground, null);
                themeElementText = ResourcesCompat.getColor(eea.getResources(), R.color.purpleElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(eea.getResources(), R.color.purpleElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(eea.getResources(), R.color.purpleElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(eea.getResources(), R.color.purpleMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(eea.getResources(), R.color.purpleToggleOffColor, null);

                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(eea.getResources(), R.color.purpleDialogBackground, null) ;
                dialogText = ResourcesCompat.getColor(eea.getResources(), R.color.purpleDialogText, null);
                dialogCheck = ResourcesCompat.getColor(eea.getResources(), R.color.purpleDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(eea.getResources(), R.color.purpleDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(eea.getResources(), R.color.purpleDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(eea.getResources(), R.color.purpleDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(eea.getResources(), R.color.purpleDialogLinkPressed, null);

                calcBackground = ResourcesCompat.getColor(eea.getResources(), R.color.purpleCalcBackground, null);
                secFuncColor = ResourcesCompat.getColor(eea.getResources(), R.color.purpleSecFuncText, null);

                break;
            // GREEN (4000000): green display resources and green* element and dialog colors.
            case 4000000:
                themeColor = eea.getResources().getColor(R.color.greenTheme);
                themeTextColor = eea.getResources().getColor(R.color.greenThemeText);

                screenColor = eea.getResources().getColor(R.color.greenScreen);
                screenTextColor = ResourcesCompat.getColor(eea.getResources(), R.color.greenScreenText, eea.getTheme());
                screenOutline = screenTextColor;
                cursorColor = ResourcesCompat.getColor(eea.getResources(), R.color.greenScreenCursor, null);
                fieldOutlinesColor = ResourcesCompat.getColor(eea.getResources(), R.color.greenKeyDivider, eea.getTheme());

                themeBackground = ResourcesCompat.getColor(eea.getResources(), R.color.greenElementBackground, null);
                themeElementText = ResourcesCompat.getColor(eea.getResources(), R.color.greenElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(eea.getResources(), R.color.greenElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(eea.getResources(), R.color.greenElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(eea.getResources(), R.color.greenMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(eea.getResources(), R.color.greenToggleOffColor, null);

                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(eea.getResources(), R.color.greenDialogBackground, null) ;
                dialogText = ResourcesCompat.getColor(eea.getResources(), R.color.greenDialogText, null);
                dialogCheck = ResourcesCompat.getColor(eea.getResources(), R.color.greenDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(eea.getResources(), R.color.greenDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(eea.getResources(), R.color.greenDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(eea.getResources(), R.color.greenDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(eea.getResources(), R.color.greenDialogLinkPressed, null);

                calcBackground = ResourcesCompat.getColor(eea.getResources(), R.color.greenCalcBackground, null);
                secFuncColor = ResourcesCompat.getColor(eea.getResources(), R.color.greenSecFuncText, null);

                break;
            // PINK (6000000): pink display resources and pink* element and dialog colors.
            case 6000000:
                themeColor = eea.getResources().getColor(R.color.pinkTheme);
                themeTextColor = eea.getResources().getColor(R.color.pinkThemeText);

                screenColor = eea.getResources().getColor(R.color.pinkScreen);
                screenTextColor = ResourcesCompat.getColor(eea.getResources(), R.color.pinkScreenText, eea.getTheme());
                screenOutline = screenTextColor;
                cursorColor = ResourcesCompat.getColor(eea.getResources(), R.color.pinkScreenCursor, null);
                fieldOutlinesColor = ResourcesCompat.getColor(eea.getResources(), R.color.pinkKeyDivider, eea.getTheme());

                themeBackground = ResourcesCompat.getColor(eea.getResources(), R.color.pinkElementBackground, null);
                themeElementText = ResourcesCompat.getColor(eea.getResources(), R.color.pinkElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(eea.getResources(), R.color.pinkElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(eea.getResources(), R.color.pinkElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(eea.getResources(), R.color.pinkMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(eea.getResources(), R.color.pinkToggleOffColor, null);

                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(eea.getResources(), R.color.pinkDialogBackground, null) ;
                dialogText = ResourcesCompat.getColor(eea.getResources(), R.color.pinkDialogText, null);
                dialogCheck = ResourcesCompat.getColor(eea.getResources(), R.color.pinkDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(eea.getResources(), R.color.pinkDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(eea.getResources(), R.color.pinkDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(eea.getResources(), R.color.pinkDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(eea.getResources(), R.color.pinkDialogLinkPressed, null);

                calcBackground = ResourcesCompat.getColor(eea.getResources(), R.color.pinkCalcBackground, null);
                secFuncColor = ResourcesCompat.getColor(eea.getResources(), R.color.pinkSecFuncText, null);

                break;
            // DARK (7000000): dark display resources and dark* element and dialog colors; dialog
            // gray stays GRAY.
            case 7000000:
                themeColor = eea.getResources().getColor(R.color.darkTheme);
                themeTextColor = eea.getResources().getColor(R.color.darkThemeText);

                screenColor = eea.getResources().getColor(R.color.darkScreen);

                screenTextColor = ResourcesCompat.getColor(eea.getResources(), R.color.darkScreenText, eea.getTheme());
                screenOutline = screenTextColor;
                cursorColor = ResourcesCompat.getColor(eea.getResources(), R.color.darkScreenCursor, null);
                fieldOutlinesColor = ResourcesCompat.getColor(eea.getResources(), R.color.darkKeyDivider, eea.getTheme());

                themeBackground = ResourcesCompat.getColor(eea.getResources(), R.color.darkElementBackground, null);
                themeElementText = ResourcesCompat.getColor(eea.getResources(), R.color.darkElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(eea.getResources(), R.color.darkElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(eea.getResources(), R.color.darkElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(eea.getResources(), R.color.darkMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(eea.getResources(), R.color.darkToggleOffColor, null);

                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(eea.getResources(), R.color.darkDialogBackground, null) ;
                dialogText = ResourcesCompat.getColor(eea.getResources(), R.color.darkDialogText, null);
                dialogCheck = ResourcesCompat.getColor(eea.getResources(), R.color.darkDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(eea.getResources(), R.color.darkDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(eea.getResources(), R.color.darkDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(eea.getResources(), R.color.darkDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(eea.getResources(), R.color.darkDialogLinkPressed, null);

                calcBackground = ResourcesCompat.getColor(eea.getResources(), R.color.darkCalcBackground, null);
                secFuncColor = ResourcesCompat.getColor(eea.getResources(), R.color.darkSecFuncText, null);

                break;
            // BLACK_RED (100000000): black display resources, black* colors and the DKGRAY dialog
            // gray.
            case 100000000:
                themeColor = eea.getResources().getColor(R.color.blackTheme);
                themeTextColor = eea.getResources().getColor(R.color.blackThemeText);

                screenColor = eea.getResources().getColor(R.color.blackScreen);

                screenTextColor = ResourcesCompat.getColor(eea.getResources(), R.color.blackScreenText, eea.getTheme());
                screenOutline = screenTextColor;
                cursorColor = ResourcesCompat.getColor(eea.getResources(), R.color.blackScreenCursor, null);
                fieldOutlinesColor = ResourcesCompat.getColor(eea.getResources(), R.color.blackKeyDivider, eea.getTheme());

                themeBackground = ResourcesCompat.getColor(eea.getResources(), R.color.blackElementBackground, null);
                themeElementText = ResourcesCompat.getColor(eea.getResources(), R.color.blackElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(eea.getResources(), R.color.blackElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(eea.getResources(), R.color.blackElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(eea.getResources(), R.color.blackMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(eea.getResources(), R.color.blackToggleOffColor, null);

                // DKGRAY, matching BLACK_RED in the other loaders.
                dialogGrayBackground = Color.DKGRAY;
                dialogBackground = ResourcesCompat.getColor(eea.getResources(), R.color.blackDialogBackground, null) ;
                dialogText = ResourcesCompat.getColor(eea.getResources(), R.color.blackDialogText, null);
                dialogCheck = ResourcesCompat.getColor(eea.getResources(), R.color.blackDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(eea.getResources(), R.color.blackDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(eea.getResources(), R.color.blackDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(eea.getResources(), R.color.blackDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(eea.getResources(), R.color.blackDialogLinkPressed, null);

                calcBackground = ResourcesCompat.getColor(eea.getResources(), R.color.blackCalcBackground, null);
                secFuncColor = ResourcesCompat.getColor(eea.getResources(), R.color.blackSecFuncText, null);

            // Only a code without a case reaches this; fields keep their earlier values.
            default:
                break;
        }
    }

    /**
     * Resets the 2D screen's colors to the scheme defaults, then overlays the custom slot. With
     * customNumber 0 the defaults stand and preferences are not read. Otherwise each key is a name
     * followed by the number, so slot 2 reads "AColor2" and "graphAxesColor2". Only the theme pair
     * and the 2D graph colors can come from the slot; element, dialog and toggle colors always
     * follow the scheme.
     */
    public void loadColors(SharedPreferences settings, GraphActivity activity)
    {
        // Has to run first: each getInt below uses the field's current value as its default, so
        // without this a missing key would fall back to whatever an earlier screen left.
        setUpColors(activity);

        // Zero means no custom slot; any other number, negative ones included, becomes a key
        // suffix.
        if (GlobalSettings.customNumber != 0)
        {
            //Load in graph colors
            themeColor = settings.getInt("themeColor" + GlobalSettings.customNumber, themeColor);
            // themeColor and themeTextColor use the same keys on all four screens, so a theme
            // saved from any screen shows on every screen that loads the same slot. A key absent
            // from the slot keeps the scheme value, so a partly saved slot mixes custom and scheme
            // colors.
            themeTextColor = settings.getInt("themeTextColor" + GlobalSettings.customNumber, themeTextColor);
            // With slot 3 the key is "AColor3"; if it is missing, the default argument is the
            // scheme value loaded just above.
            AColor = settings.getInt("AColor" + GlobalSettings.customNumber, AColor);
            BColor = settings.getInt("BColor" + GlobalSettings.customNumber, BColor);
            CColor = settings.getInt("CColor" + GlobalSettings.customNumber, CColor);
            DColor = settings.getInt("DColor" + GlobalSettings.customNumber, DColor);
            EColor = settings.getInt("EColor" + GlobalSettings.customNumber, EColor);
            // Key names differ from field names here ("graphBackgroundColor" for backgroundColor);
            // each must match saveGraphColors exactly.
            backgroundColor = settings.getInt("graphBackgroundColor"+ GlobalSettings.customNumber, backgroundColor);
            // "graphAxesColor" plus the slot number feeds axesColor.
            axesColor = settings.getInt("graphAxesColor"+ GlobalSettings.customNumber, axesColor);
            // Grid lines exist only on this screen, so only this loader reads "graphLinesColor".
            linesColor = settings.getInt("graphLinesColor"+ GlobalSettings.customNumber, linesColor);
        }
    }

    /**
     * Same scheme-then-slot sequence for the 3D screen, overriding the theme pair and the shared
     * 3D fields from keys such as "AColor3D2" for slot 2. The 2D fields are neither read nor
     * changed.
     */
    public void loadColors(SharedPreferences settings, Graph3DActivity activity)
    {
        // Must come first so the getInt defaults are this scheme's 3D values.
        setUpColors(activity);

        if (GlobalSettings.customNumber != 0)
        {
            //Load in graph colors
            themeColor = settings.getInt("themeColor" + GlobalSettings.customNumber, themeColor);
            // Shared theme keys, the same ones the other screens read and write.
            themeTextColor = settings.getInt("themeTextColor" + GlobalSettings.customNumber, themeTextColor);
            // "AColor3D" plus the slot number; FunctionZ stores the same field under a Complex key
            // instead.
            AColor3D = settings.getInt("AColor3D" + GlobalSettings.customNumber, AColor3D);
            BColor3D = settings.getInt("BColor3D" + GlobalSettings.customNumber, BColor3D);
            CColor3D = settings.getInt("CColor3D" + GlobalSettings.customNumber, CColor3D);
            DColor3D = settings.getInt("DColor3D" + GlobalSettings.customNumber, DColor3D);
            EColor3D = settings.getInt("EColor3D" + GlobalSettings.customNumber, EColor3D);
            // The background key ends in "3D" but the axes key below is "graphAxes3DColor"; each
            // must match saveGraph3DColors as written.
            backgroundColor3D = settings.getInt("graphBackgroundColor3D" + GlobalSettings.customNumber, backgroundColor3D);
            axesColor3D = settings.getInt("graphAxes3DColor" + GlobalSettings.customNumber, axesColor3D);
        }
    }

    /**
     * Same sequence for FunctionZ, but its keys end in Complex and are read into the same 3D
     * fields the 3D screen uses; after this call those fields hold FunctionZ's colors until the
     * next 3D load.
     */
    public void loadColors(SharedPreferences settings, FunctionZActivity activity)
    {
        // Loads the scheme's 3D values first so missing Complex keys fall back to them.
        setUpColors(activity);

        if (GlobalSettings.customNumber != 0)
        {
            //Load in graph colors
            themeColor = settings.getInt("themeColor" + GlobalSettings.customNumber, themeColor);
            // Shared theme keys again, so a FunctionZ slot and a 2D slot with the same number
            // share one theme.
            themeTextColor = settings.getInt("themeTextColor" + GlobalSettings.customNumber, themeTextColor);
            // "AColorComplex" plus the slot number, stored into AColor3D; the 3D screen's own key
            // for this field is "AColor3D".
            AColor3D = settings.getInt("AColorComplex" + GlobalSettings.customNumber, AColor3D);
            BColor3D = settings.getInt("BColorComplex" + GlobalSettings.customNumber, BColor3D);
            CColor3D = settings.getInt("CColorComplex" + GlobalSettings.customNumber, CColor3D);
            DColor3D = settings.getInt("DColorComplex" + GlobalSettings.customNumber, DColor3D);
            EColor3D = settings.getInt("EColorComplex" + GlobalSettings.customNumber, EColor3D);
            backgroundColor3D = settings.getInt("graphBackgroundColorComplex" + GlobalSettings.customNumber, backgroundColor3D);
            // Axes key "graphAxesComplexColor", matching saveGraphComplexColors.
            axesColor3D = settings.getInt("graphAxesComplexColor" + GlobalSettings.customNumber, axesColor3D);
        }
    }

    /**
     * Same sequence for the equation-edit screen. The slot can override the theme pair, display
     * colors, cursor, calcBackground, secFuncColor and outline; fieldOutlinesColor and the element
     * and dialog colors always keep the scheme values.
     */
    public void loadColors(SharedPreferences settings, EquationEditActivity activity)
    {
        // Loads the scheme's equation-edit values first so they serve as getInt defaults.
        setUpColors(activity);

        if (GlobalSettings.customNumber != 0)
        {
            //Load in graph colors
            themeColor = settings.getInt("themeColor" + GlobalSettings.customNumber, themeColor);
            // Shared theme keys, read the same way as on the graph screens.
            themeTextColor = settings.getInt("themeTextColor" + GlobalSettings.customNumber, themeTextColor);
            //Load in calculator colors
            screenColor = settings.getInt("screenColor" + GlobalSettings.customNumber, screenColor);
            // Loaded before screenOutline, though the outline reads its own key and does not copy
            // this value.
            screenTextColor = settings.getInt("screenTextColor" + GlobalSettings.customNumber, screenTextColor);
            // "cursorColor" plus the slot number; with no saved value the scheme cursor stays.
            cursorColor = settings.getInt("cursorColor" + GlobalSettings.customNumber, cursorColor);
            // A custom calculator background also changes the ad area, since setColors passes
            // calcBackground to setAdColors.
            calcBackground = settings.getInt("calcBackground" + GlobalSettings.customNumber, calcBackground);
            secFuncColor = settings.getInt("secFuncColor" + GlobalSettings.customNumber, secFuncColor);
            // With no saved outline the scheme value stays, which equals the scheme's text color,
            // not a custom screenTextColor just loaded.
            screenOutline = settings.getInt("screenOutline" + GlobalSettings.customNumber, screenOutline);
        }
    }

    /**
     * Queues the theme pair and 2D graph colors on the editor under the keys loadColors(settings,
     * GraphActivity) reads. Nothing is stored until the caller calls apply or commit on the
     * editor. With customNumber 0 nothing is queued, so the built-in schemes are never written
     * over.
     */
    public void saveGraphColors(SharedPreferences.Editor settings)
    {
        // Same zero test as the loaders, so slot 0 is never written.
        if (GlobalSettings.customNumber != 0)
        {
            // Also writes the shared theme keys, which changes the theme for every screen that
            // loads this slot.
            settings.putInt("themeColor" + GlobalSettings.customNumber, themeColor);
            settings.putInt("themeTextColor" + GlobalSettings.customNumber, themeTextColor);
            // Key "AColor" plus the slot number, the reverse of the read in loadColors.
            settings.putInt("AColor" + GlobalSettings.customNumber, AColor);
            settings.putInt("BColor" + GlobalSettings.customNumber, BColor);
            settings.putInt("CColor" + GlobalSettings.customNumber, CColor);
            settings.putInt("DColor" + GlobalSettings.customNumber, DColor);
            settings.putInt("EColor" + GlobalSettings.customNumber, EColor);
            // Field-to-key pairs here must stay the reverse of loadColors for the 2D screen, or
            // saved colors land in the wrong field on the next load.
            settings.putInt("graphBackgroundColor" + GlobalSettings.customNumber, backgroundColor);
            settings.putInt("graphAxesColor" + GlobalSettings.customNumber, axesColor);
            // Grid-line color is saved only by this method.
            settings.putInt("graphLinesColor" + GlobalSettings.customNumber, linesColor);
        }
    }

    /**
     * Queues the theme pair and the shared 3D fields under the 3D keys; nothing persists until
     * apply or commit. It saves whatever those fields hold, so they should have been last loaded
     * for the 3D screen.
     */
    public void saveGraph3DColors(SharedPreferences.Editor settings)
    {
        if (GlobalSettings.customNumber != 0)
        {
            // Shared theme keys, overwritten for every screen using this slot.
            settings.putInt("themeColor" + GlobalSettings.customNumber, themeColor);
            settings.putInt("themeTextColor" + GlobalSettings.customNumber, themeTextColor);
            settings.putInt("AColor3D" + GlobalSettings.customNumber, AColor3D);
            settings.putInt("BColor3D" + GlobalSettings.customNumber, BColor3D);
            settings.putInt("CColor3D" + GlobalSettings.customNumber, CColor3D);
            settings.putInt("DColor3D" + GlobalSettings.customNumber, DColor3D);
            settings.putInt("EColor3D" + GlobalSettings.customNumber, EColor3D);
            // The background key ends in "3D" but the axes key below is "graphAxes3DColor",
            // matching loadColors for the 3D screen.
            settings.putInt("graphBackgroundColor3D" + GlobalSettings.customNumber, backgroundColor3D);
            settings.putInt("graphAxes3DColor" + GlobalSettings.customNumber, axesColor3D);
        }
    }

    /**
     * Queues the shared 3D fields under the Complex keys that loadColors(settings,
     * FunctionZActivity) reads. The fields must hold FunctionZ's colors at the time of the call;
     * if the 3D screen loaded after FunctionZ, its colors are what get saved here.
     */
    public void saveGraphComplexColors(SharedPreferences.Editor settings)
    {
        if (GlobalSettings.customNumber != 0)
        {
            // Shared theme keys, as in every save method.
            settings.putInt("themeColor" + GlobalSettings.customNumber, themeColor);
            settings.putInt("themeTextColor" + GlobalSettings.customNumber, themeTextColor);
            // AColor3D goes to "AColorComplex"; the 3D save writes the same field to "AColor3D".
            settings.putInt("AColorComplex" + GlobalSettings.customNumber, AColor3D);
            settings.putInt("BColorComplex" + GlobalSettings.customNumber, BColor3D);
            settings.putInt("CColorComplex" + GlobalSettings.customNumber, CColor3D);
            settings.putInt("DColorComplex" + GlobalSettings.customNumber, DColor3D);
            settings.putInt("EColorComplex" + GlobalSettings.customNumber, EColor3D);
            settings.putInt("graphBackgroundColorComplex" + GlobalSettings.customNumber, backgroundColor3D);
            // Axes key "graphAxesComplexColor", the one the FunctionZ loader reads.
            settings.putInt("graphAxesComplexColor" + GlobalSettings.customNumber, axesColor3D);
        }
    }

    /**
     * Queues the theme pair and the equation-edit colors that loadColors for that screen reads
     * back; fieldOutlinesColor is not among them. Nothing persists until apply or commit.
     */
    public void saveEquationEditColors(SharedPreferences.Editor settings)
    {
        if (GlobalSettings.customNumber != 0)
        {
            // Shared theme keys, so saving here also changes the graph screens' theme for this
            // slot.
            settings.putInt("themeColor" + GlobalSettings.customNumber, themeColor);
            settings.putInt("themeTextColor" + GlobalSettings.customNumber, themeTextColor);
            settings.putInt("screenColor" + GlobalSettings.customNumber, screenColor);
            settings.putInt("screenTextColor" + GlobalSettings.customNumber, screenTextColor);
            settings.putInt("cursorColor" + GlobalSettings.customNumber, cursorColor);
            settings.putInt("calcBackground" + GlobalSettings.customNumber, calcBackground);
            settings.putInt("secFuncColor" + GlobalSettings.customNumber, secFuncColor);
            // screenOutline has its own key, so a custom outline survives even when it differs
            // from screenTextColor.
            settings.putInt("screenOutline" + GlobalSettings.customNumber, screenOutline);
        }
    }

    /**
     * Paints the current fields onto the 2D graph screen. It only reads fields, so loadColors or
     * setUpColors for this screen must run first; before any load the fields are all 0. Each cast
     * assumes the element with that id is of the cast type, and any other type throws
     * ClassCastException. Every view other than titleView is used without a null check, so the
     * layout must contain each id named here.
     */
    public void setColors(GraphActivity activity)
    {
        //Set the colors on the settings view
        if (activity.settings.titleView != null)
            activity.settings.titleView.setMenuTitle(themeColor, themeTextColor);
        // setToggleColor is available on whatever getSettingsElement returns, while
        // setToggleOffColor needs the SettingsToggle cast on the next line; each toggle row gets
        // both colors.
        activity.settings.getSettingsElement(R.id.thouSep).setToggleColor(themeColor);
        ((SettingsToggle)activity.settings.getSettingsElement(R.id.thouSep)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.keepPhoneOn).setToggleColor(themeColor);
        ((SettingsToggle)activity.settings.getSettingsElement(R.id.keepPhoneOn)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.hideStatusBar).setToggleColor(themeColor);
        ((SettingsToggle)activity.settings.getSettingsElement(R.id.hideStatusBar)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.hideNavigationBar).setToggleColor(themeColor);
        ((SettingsToggle)activity.settings.getSettingsElement(R.id.hideNavigationBar)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.axesReset).setToggleColor(themeColor);
        ((SettingsToggle)activity.settings.getSettingsElement(R.id.axesReset)).setToggleOffColor(toggleOffColor);
        activity.settings.getSettingsElement(R.id.areaSelectButtonShow).setToggleColor(themeColor);
        ((SettingsToggle)activity.settings.getSettingsElement(R.id.areaSelectButtonShow)).setToggleOffColor(toggleOffColor);
        // Color rows show the value they edit, so each swatch gets the field that row controls.
        activity.settings.getSettingsElement(R.id.themeColor).setValueColor(themeColor);
        activity.settings.getSettingsElement(R.id.themeTextColor).setValueColor(themeTextColor);
        activity.settings.getSettingsElement(R.id.graphAColor).setValueColor(AColor);
        activity.settings.getSettingsElement(R.id.graphBColor).setValueColor(BColor);
        activity.settings.getSettingsElement(R.id.graphCColor).setValueColor(CColor);
        activity.settings.getSettingsElement(R.id.graphDColor).setValueColor(DColor);
        activity.settings.getSettingsElement(R.id.graphEColor).setValueColor(EColor);
        activity.settings.getSettingsElement(R.id.backgroundColor).setValueColor(backgroundColor);
        activity.settings.getSettingsElement(R.id.axesColor).setValueColor(axesColor);
        // The grid-line swatch, found only on this screen.
        activity.settings.getSettingsElement(R.id.gridLinesColor).setValueColor(linesColor);


        //Set the colors for the menu
        activity.dropDownMenu.setBackgroundColor(backgroundColor);
        ((SimpleTextView)activity.dropDownMenu.findViewById(R.id.goGraph3D)).setTextColor(axesColor);
        ((SimpleTextView)activity.dropDownMenu.findViewById(R.id.goGraphFZ)).setTextColor(axesColor);
        ((TextView)activity.findViewById(R.id.settings_button)).setTextColor(axesColor);
        ((TextView)activity.findViewById(R.id.answers_button)).setTextColor(axesColor);
        ((SimpleTextView)activity.findViewById(R.id.appTitile)).setTextColor(axesColor);

        //Set the colors on the various elements
        activity.findViewById(R.id.top_level).setBackgroundColor(backgroundColor);
        // The graph view takes background, axes and grid colors separately and the five equation
        // colors in A to E order in one call.
        activity.graph.setBackgroundColor(backgroundColor);
        activity.graph.setAxesColor(axesColor);
        activity.graph.setLinesColor(linesColor);
        activity.graph.setEquationColors(AColor, BColor, CColor, DColor, EColor);
        // The equations title uses the theme pair, while each equation row's text uses its own
        // curve color.
        activity.equations.title.setBackgroundColor(themeColor);
        activity.equations.title.setTextColor(themeTextColor);
        // Equations panel shares the graph background.
        activity.equations.setBackgroundColor(backgroundColor);
        activity.equations.equations[0].setTextColor(AColor);
        activity.equations.equations[1].setTextColor(BColor);
        activity.equations.equations[2].setTextColor(CColor);
        activity.equations.equations[3].setTextColor(DColor);
        activity.equations.equations[4].setTextColor(EColor);
        // Constant dialog: theme-colored border with the dialog background and text colors.
        activity.constantController.setBorderColor(themeColor);
        activity.constantController.setBackgroundColor(dialogBackground);
        activity.constantController.setTextColor(dialogText);

        //Set the divider colors for the answered equations
        GradientDrawable gd = new GradientDrawable();
        // The drawable is a filled rectangle; setSize below gives it an intrinsic size, which
        // LinearLayout uses to size its dividers. A GradientDrawable reports no intrinsic size
        // until setSize is called.
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(axesColor);
        // 1000 pixels wide and as tall as the menu_divider_width dimension in pixels; in a
        // vertical LinearLayout that height becomes the divider thickness.
        gd.setSize(1000, activity.getResources().getDimensionPixelSize(R.dimen.menu_divider_width));
        ((LinearLayout)activity.findViewById(R.id.answersElementHolder)).setDividerDrawable(gd);

        //Set the divider colors for the menu
        GradientDrawable gd1 = new GradientDrawable();
        // A second drawable for the menu divider, since one GradientDrawable holds a single color
        // and the answers divider uses axesColor.
        gd1.setShape(GradientDrawable.RECTANGLE);
        gd1.setColor(menuDividers);
        gd1.setSize(1000, activity.getResources().getDimensionPixelSize(R.dimen.menu_divider_width));
        ((LinearLayout)activity.findViewById(R.id.elementsHolder)).setDividerDrawable(gd1);

        //Set the colors for the settings
        activity.settings.setBackgroundColor(themeBackground);
        // Settings rows: titles get themeElementText and, where a row has a caption, the caption
        // gets themeElementSmallText.
        activity.settings.getSettingsElement(R.id.language).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.language).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.volume).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.volume).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber)activity.settings.getSettingsElement(R.id.volume)).setPlusMinusColor(elementPlusMinus);
        activity.settings.getSettingsElement(R.id.hapticFeedback).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.hapticFeedback).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber)activity.settings.getSettingsElement(R.id.hapticFeedback)).setPlusMinusColor(elementPlusMinus);
        // Toggle rows have only a title, so no small-text color is set for them.
        activity.settings.getSettingsElement(R.id.keepPhoneOn).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.hideStatusBar).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.hideNavigationBar).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.axesReset).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.fabFunc).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.fabFunc).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.fabLongPress).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.fabLongPress).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.axesCoords).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.axesCoords).setSmallTextColor(themeElementSmallText);
        // rNegative, axesCoords, areaSelect, xAxisDirection and inequalities rows are colored
        // here; most of them appear on no other screen's list.
        activity.settings.getSettingsElement(R.id.rNegative).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.rNegative).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.areaSelectButtonShow).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.areaSelect).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.areaSelect).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.decimalMarker).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.decimalMarker).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.thouSep).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.thouSepType).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.thouSepType).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.hiddenMultiplySelect).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.powerShrink).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.powerShrink).setSmallTextColor(themeElementSmallText);
        // Line width is a SettingsNumber row, so it also gets the plus-minus color.
        activity.settings.getSettingsElement(R.id.lineWidth).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.lineWidth).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber)activity.settings.getSettingsElement(R.id.lineWidth)).setPlusMinusColor(elementPlusMinus);
        activity.settings.getSettingsElement(R.id.xAxisDirection).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.xAxisDirection).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.inequalities).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.inequalities).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.colorScheme).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.colorScheme).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.customNumber).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.customNumber).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.resetColors).setTextColor(themeElementText);
        // Color rows draw their swatch over a block painted with themeBackground, the same color
        // as the panel behind them.
        activity.settings.getSettingsElement(R.id.themeColor).setTextColor(themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement(R.id.themeColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.themeTextColor).setTextColor(themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement(R.id.themeTextColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.graphAColor).setTextColor(themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement(R.id.graphAColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.graphBColor).setTextColor(themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement(R.id.graphBColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.graphCColor).setTextColor(themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement(R.id.graphCColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.graphDColor).setTextColor(themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement(R.id.graphDColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.graphEColor).setTextColor(themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement(R.id.graphEColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.backgroundColor).setTextColor(themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement(R.id.backgroundColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.axesColor).setTextColor(themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement(R.id.axesColor)).setBlockBackPaint(themeBackground);
        activity.settings.getSettingsElement(R.id.gridLinesColor).setTextColor(themeElementText);
        ((SettingsColor)activity.settings.getSettingsElement(R.id.gridLinesColor)).setBlockBackPaint(themeBackground);

        //Set the colors for the floating actionbuttons
        activity.fab.setColor(themeColor);
        // All three floating buttons are filled with themeColor.
        activity.fab1.setColor(themeColor);
        activity.fab2.setColor(themeColor);
        // ColorBitmap.colorBitmap is called with the button's bitmap and themeTextColor and its
        // result is not used; the same bitmap field is then set on the button. Each button has its
        // own bitmap.
        ColorBitmap.colorBitmap(activity.image, themeTextColor);
        activity.fab.setImageBitmap(activity.image);
        ColorBitmap.colorBitmap(activity.image1, themeTextColor);
        activity.fab1.setImageBitmap(activity.image1);
        ColorBitmap.colorBitmap(activity.image2, themeTextColor);
        activity.fab2.setImageBitmap(activity.image2);

        //Set the area select button colors
        activity.areaButton.setColor(themeTextColor);
        // Border in themeColor around a themeTextColor fill, the reverse of the floating buttons.
        activity.areaButton.setBorderColor(themeColor);
        // The icon is colored with themeColor so it stands apart from the themeTextColor fill.
        ColorBitmap.colorBitmap(activity.areaIcon, themeColor);
        activity.areaButton.setIcon(activity.areaIcon);

        //Set arrow button colors
        activity.left.setColor(themeColor);
        // Each arrow gets a themeColor body, a themeTextColor triangle and the graph background as
        // its graph color.
        activity.left.setTriangleColor(themeTextColor);
        activity.left.setGraphColor(backgroundColor);
        activity.right.setColor(themeColor);
        activity.right.setTriangleColor(themeTextColor);
        activity.right.setGraphColor(backgroundColor);
        activity.down.setColor(themeColor);
        activity.down.setTriangleColor(themeTextColor);
        activity.down.setGraphColor(backgroundColor);
        activity.up.setColor(themeColor);
        activity.up.setTriangleColor(themeTextColor);
        activity.up.setGraphColor(backgroundColor);

        //Change status bar color
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            activity.getWindow().setStatusBarColor(themeColor);

        //Change Ad colors
        activity.setAdColors(backgroundColor);
    }

    //Method to change the colors within the calculator
    public void setColors(Graph3DActivity g3d){

        //Change the settings menu header colors
        if (g3d.settings.titleView != null){
            // Paints the 3D screen from the fields, using the 3D set for graph-related views and
            // the shared theme, element and dialog colors elsewhere. loadColors(settings,
            // Graph3DActivity) should run first: FunctionZ writes the same 3D fields, so reading
            // them after a FunctionZ load shows FunctionZ's colors. The title is colored only when
            // titleView exists; every other view is assumed present.
            g3d.settings.titleView.setMenuTitle(themeColor, themeTextColor);
        }

        //Toggle, slider and value colors of the settings items
        g3d.settings.getSettingsElement(R.id.thouSep).setToggleColor(themeColor);
        ((SettingsToggle)g3d.settings.getSettingsElement(R.id.thouSep)).setToggleOffColor(toggleOffColor);
        // Toggles get themeColor when on and toggleOffColor when off, as on the 2D screen.
        g3d.settings.getSettingsElement(R.id.keepPhoneOn).setToggleColor(themeColor);
        ((SettingsToggle)g3d.settings.getSettingsElement(R.id.keepPhoneOn)).setToggleOffColor(toggleOffColor);
        g3d.settings.getSettingsElement(R.id.hideStatusBar).setToggleColor(themeColor);
        ((SettingsToggle)g3d.settings.getSettingsElement(R.id.hideStatusBar)).setToggleOffColor(toggleOffColor);
        g3d.settings.getSettingsElement(R.id.hideNavigationBar).setToggleColor(themeColor);
        ((SettingsToggle)g3d.settings.getSettingsElement(R.id.hideNavigationBar)).setToggleOffColor(toggleOffColor);
        g3d.settings.getSettingsElement(R.id.axesReset).setToggleColor(themeColor);
        ((SettingsToggle)g3d.settings.getSettingsElement(R.id.axesReset)).setToggleOffColor(toggleOffColor);
        // This screen has an ambientLight slider instead of the 2D screen's area-select toggle; it
        // takes themeColor.
        g3d.settings.getSettingsElement(R.id.ambientLight).setSliderColor(themeColor);
        g3d.settings.getSettingsElement(R.id.themeColor).setValueColor(themeColor);
        g3d.settings.getSettingsElement(R.id.themeTextColor).setValueColor(themeTextColor);
        // Swatches show the 3D fields, not the 2D ones, under the same row ids.
        g3d.settings.getSettingsElement(R.id.graphAColor).setValueColor(AColor3D);
        g3d.settings.getSettingsElement(R.id.graphBColor).setValueColor(BColor3D);
        g3d.settings.getSettingsElement(R.id.graphCColor).setValueColor(CColor3D);
        g3d.settings.getSettingsElement(R.id.graphDColor).setValueColor(DColor3D);
        g3d.settings.getSettingsElement(R.id.graphEColor).setValueColor(EColor3D);
        g3d.settings.getSettingsElement(R.id.backgroundColor).setValueColor(backgroundColor3D);
        // No grid-line row exists on this screen, so the axes swatch is the last one.
        g3d.settings.getSettingsElement(R.id.axesColor).setValueColor(axesColor3D);

        //Change the colors of the drop down menu and the top bar
        g3d.dropDownMenu.setBackgroundColor(backgroundColor3D);
        ((SimpleTextView)g3d.dropDownMenu.findViewById(R.id.goGraph)).setTextColor(axesColor3D);
        ((SimpleTextView)g3d.dropDownMenu.findViewById(R.id.goGraphFZ)).setTextColor(axesColor3D);
        ((TextView)g3d.findViewById(R.id.settings_button)).setTextColor(axesColor3D);
        ((TextView)g3d.findViewById(R.id.answers_button)).setTextColor(axesColor3D);
        ((SimpleTextView)g3d.findViewById(R.id.appTitile)).setTextColor(axesColor3D);

        //Change the overall background of the calculator
        g3d.findViewById(R.id.top_level).setBackgroundColor(backgroundColor3D);

        //Change the appearance of the equation menu
        g3d.equations.title.setBackgroundColor(themeColor);
        // Equations title keeps the theme pair, as on every graph screen.
        g3d.equations.title.setTextColor(themeTextColor);
        g3d.equations.setBackgroundColor(backgroundColor3D);
        // The holder gets the 3D background as well as the equations panel.
        g3d.holder.setBackgroundColor(backgroundColor3D);
        g3d.equations.equations[0].setTextColor(AColor3D);
        g3d.equations.equations[1].setTextColor(BColor3D);
        g3d.equations.equations[2].setTextColor(CColor3D);
        g3d.equations.equations[3].setTextColor(DColor3D);
        g3d.equations.equations[4].setTextColor(EColor3D);

        //Change the axes color of the sliders
        g3d.xSlider.setAxersColor(axesColor3D);
        // Each of the three sliders draws its axes in axesColor3D.
        g3d.ySlider.setAxersColor(axesColor3D);
        g3d.zSlider.setAxersColor(axesColor3D);

        //Set the colors for the equation constant dialog
        g3d.constantController.setBorderColor(themeColor);
        // Same constant-dialog coloring as the 2D screen.
        g3d.constantController.setBackgroundColor(dialogBackground);
        g3d.constantController.setTextColor(dialogText);

        //Make the dividers between the answers and change the colors of them
        GradientDrawable divider2 = new GradientDrawable();
        // Answers divider in axesColor3D; setSize below supplies the intrinsic size LinearLayout
        // needs to give the divider a thickness.
        divider2.setShape(GradientDrawable.RECTANGLE);
        divider2.setColor(axesColor3D);
        divider2.setSize(1000, g3d.getResources().getDimensionPixelSize(R.dimen.menu_divider_width));
        ((LinearLayout)g3d.findViewById(R.id.answersElementHolder)).setDividerDrawable(divider2);

        //Make the dividers between the elements and change the colors of them
        GradientDrawable divider = new GradientDrawable();
        // Menu divider in menuDividers, a separate drawable from the answers divider.
        divider.setShape(GradientDrawable.RECTANGLE);
        divider.setColor(menuDividers);
        divider.setSize(1000, g3d.getResources().getDimensionPixelSize(R.dimen.menu_divider_width));
        ((LinearLayout)g3d.findViewById(R.id.elementsHolder)).setDividerDrawable(divider);

        //Change the settings menu background
        g3d.settings.setBackgroundColor(themeBackground);

        //Change the colors of all of the settings menu elements
        //Language
        g3d.settings.getSettingsElement(R.id.language).setTextColor(themeElementText);
        // Caption color for the language row; the rows below repeat the same title-and-caption
        // pair where a row has a caption.
        g3d.settings.getSettingsElement(R.id.language).setSmallTextColor(themeElementSmallText);

        //Volume
        g3d.settings.getSettingsElement(R.id.volume).setTextColor(themeElementText);
        // Volume is a SettingsNumber row and also gets elementPlusMinus.
        g3d.settings.getSettingsElement(R.id.volume).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber)g3d.settings.getSettingsElement(R.id.volume)).setPlusMinusColor(elementPlusMinus);

        //Haptic feedback
        g3d.settings.getSettingsElement(R.id.hapticFeedback).setTextColor(themeElementText);
        // Haptic feedback is another SettingsNumber row with a plus-minus color.
        g3d.settings.getSettingsElement(R.id.hapticFeedback).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber)g3d.settings.getSettingsElement(R.id.hapticFeedback)).setPlusMinusColor(elementPlusMinus);

        //Keep phone on
        g3d.settings.getSettingsElement(R.id.keepPhoneOn).setTextColor(themeElementText);

        //Hide status bar
        g3d.settings.getSettingsElement(R.id.hideStatusBar).setTextColor(themeElementText);

        //Hide navigation bar
        g3d.settings.getSettingsElement(R.id.hideNavigationBar).setTextColor(themeElementText);

        //Axes reset
        g3d.settings.getSettingsElement(R.id.axesReset).setTextColor(themeElementText);

        //Fab function
        g3d.settings.getSettingsElement(R.id.fabFunc).setTextColor(themeElementText);
        // fabFunc and fabLongPress rows have captions, so both text colors are set.
        g3d.settings.getSettingsElement(R.id.fabFunc).setSmallTextColor(themeElementSmallText);

        //Fab long press
        g3d.settings.getSettingsElement(R.id.fabLongPress).setTextColor(themeElementText);
        g3d.settings.getSettingsElement(R.id.fabLongPress).setSmallTextColor(themeElementSmallText);

        //Negative types
        g3d.settings.getSettingsElement(R.id.rNegative).setTextColor(themeElementText);
        // Of the 2D screen's graph-specific rows, only rNegative appears in this screen's list.
        g3d.settings.getSettingsElement(R.id.rNegative).setSmallTextColor(themeElementSmallText);

        //Decimal point type
        g3d.settings.getSettingsElement(R.id.decimalMarker).setTextColor(themeElementText);
        // Decimal-marker row: title and caption.
        g3d.settings.getSettingsElement(R.id.decimalMarker).setSmallTextColor(themeElementSmallText);

        //Thousands separator
        g3d.settings.getSettingsElement(R.id.thouSep).setTextColor(themeElementText);
        // The thousands-separator toggle gets only a title color; its type row below has a caption
        // too.
        g3d.settings.getSettingsElement(R.id.thouSepType).setTextColor(themeElementText);
        g3d.settings.getSettingsElement(R.id.thouSepType).setSmallTextColor(themeElementSmallText);

        //Hidden multiply character
        g3d.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTextColor(themeElementText);
        // Hidden-multiply row: title and caption.
        g3d.settings.getSettingsElement(R.id.hiddenMultiplySelect).setSmallTextColor(themeElementSmallText);

        //Power shrink
        g3d.settings.getSettingsElement(R.id.powerShrink).setTextColor(themeElementText);
        // Power-shrink row: title and caption.
        g3d.settings.getSettingsElement(R.id.powerShrink).setSmallTextColor(themeElementSmallText);

        //Ambient Light
        g3d.settings.getSettingsElement(R.id.ambientLight).setTextColor(themeElementText);
        ((SettingsSlider)g3d.settings.getSettingsElement(R.id.ambientLight)).setCoverPaint(themeBackground);

        //Color scheme
        g3d.settings.getSettingsElement(R.id.colorScheme).setTextColor(themeElementText);
        // Color-scheme row: title and caption.
        g3d.settings.getSettingsElement(R.id.colorScheme).setSmallTextColor(themeElementSmallText);

        //Custom color number
        g3d.settings.getSettingsElement(R.id.customNumber).setTextColor(themeElementText);
        // Custom-number row: title and caption.
        g3d.settings.getSettingsElement(R.id.customNumber).setSmallTextColor(themeElementSmallText);

        //Reset colors
        g3d.settings.getSettingsElement(R.id.resetColors).setTextColor(themeElementText);

        //Theme color
        g3d.settings.getSettingsElement(R.id.themeColor).setTextColor(themeElementText);
        ((SettingsColor)g3d.settings.getSettingsElement(R.id.themeColor)).setBlockBackPaint(themeBackground);

        //Theme text color
        g3d.settings.getSettingsElement(R.id.themeTextColor).setTextColor(themeElementText);
        ((SettingsColor)g3d.settings.getSettingsElement(R.id.themeTextColor)).setBlockBackPaint(themeBackground);

        //Graph A color
        g3d.settings.getSettingsElement(R.id.graphAColor).setTextColor(themeElementText);
        ((SettingsColor)g3d.settings.getSettingsElement(R.id.graphAColor)).setBlockBackPaint(themeBackground);

        //Graph B color
        g3d.settings.getSettingsElement(R.id.graphBColor).setTextColor(themeElementText);
        ((SettingsColor)g3d.settings.getSettingsElement(R.id.graphBColor)).setBlockBackPaint(themeBackground);

        //Graph C color
        g3d.settings.getSettingsElement(R.id.graphCColor).setTextColor(themeElementText);
        ((SettingsColor)g3d.settings.getSettingsElement(R.id.graphCColor)).setBlockBackPaint(themeBackground);

        //Graph D color
        g3d.settings.getSettingsElement(R.id.graphDColor).setTextColor(themeElementText);
        ((SettingsColor)g3d.settings.getSettingsElement(R.id.graphDColor)).setBlockBackPaint(themeBackground);

        //Graph E color
        g3d.settings.getSettingsElement(R.id.graphEColor).setTextColor(themeElementText);
        ((SettingsColor)g3d.settings.getSettingsElement(R.id.graphEColor)).setBlockBackPaint(themeBackground);

        //Background color
        g3d.settings.getSettingsElement(R.id.backgroundColor).setTextColor(themeElementText);
        ((SettingsColor)g3d.settings.getSettingsElement(R.id.backgroundColor)).setBlockBackPaint(themeBackground);

        //Axes color
        g3d.settings.getSettingsElement(R.id.axesColor).setTextColor(themeElementText);
        ((SettingsColor)g3d.settings.getSettingsElement(R.id.axesColor)).setBlockBackPaint(themeBackground);

        //Change the colors of the three floating action buttons
        g3d.fab.setColor(themeColor);
        // All three floating buttons share themeColor.
        g3d.fab1.setColor(themeColor);
        g3d.fab2.setColor(themeColor);

        //Reflect those changes in their images
        ColorBitmap.colorBitmap(g3d.image,themeTextColor);
        // Each bitmap goes through ColorBitmap.colorBitmap with themeTextColor first, and the same
        // field is then set on its button; the call's result is not used.
        g3d.fab.setImageBitmap(g3d.image);
        ColorBitmap.colorBitmap(g3d.image1,themeTextColor);
        g3d.fab1.setImageBitmap(g3d.image1);
        ColorBitmap.colorBitmap(g3d.image2,themeTextColor);
        g3d.fab2.setImageBitmap(g3d.image2);

        //Change the color of the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Window.setStatusBarColor was added in API 21 (LOLLIPOP), hence the version check;
            // older devices keep their default status bar.
            g3d.getWindow().setStatusBarColor(themeColor);
        }

        // The ad area gets the 3D background.
        g3d.setAdColors(backgroundColor3D);
    }

    //Applies the current colors to the views of the FunctionZ screen.
    public void setColors(FunctionZActivity functionZActivity){
        //Colors the settings menu title
        if(functionZActivity.settings.titleView != null){
            // Paints the FunctionZ screen the same way as the 3D overload, from the shared 3D
            // fields, with extras: a fourth slider zImSlider, arrow colors on the constant dialog,
            // the complexOutput and complexGraphOutput rows and the complexSpacer view. Run
            // loadColors(settings, FunctionZActivity) first so the shared fields hold FunctionZ's
            // colors. The title is colored only when titleView exists.
            functionZActivity.settings.titleView.setMenuTitle(themeColor, themeTextColor);
        }
        //Toggle settings
        functionZActivity.settings.getSettingsElement(R.id.thouSep).setToggleColor(themeColor);
        ((SettingsToggle)functionZActivity.settings.getSettingsElement(R.id.thouSep)).setToggleOffColor(toggleOffColor);
        // Toggles: themeColor when on, toggleOffColor when off.
        functionZActivity.settings.getSettingsElement(R.id.keepPhoneOn).setToggleColor(themeColor);
        ((SettingsToggle)functionZActivity.settings.getSettingsElement(R.id.keepPhoneOn)).setToggleOffColor(toggleOffColor);
        functionZActivity.settings.getSettingsElement(R.id.hideStatusBar).setToggleColor(themeColor);
        ((SettingsToggle)functionZActivity.settings.getSettingsElement(R.id.hideStatusBar)).setToggleOffColor(toggleOffColor);
        functionZActivity.settings.getSettingsElement(R.id.hideNavigationBar).setToggleColor(themeColor);
        ((SettingsToggle)functionZActivity.settings.getSettingsElement(R.id.hideNavigationBar)).setToggleOffColor(toggleOffColor);
        functionZActivity.settings.getSettingsElement(R.id.axesReset).setToggleColor(themeColor);
        ((SettingsToggle)functionZActivity.settings.getSettingsElement(R.id.axesReset)).setToggleOffColor(toggleOffColor);

        //FunctionZ colors
        functionZActivity.settings.getSettingsElement(R.id.ambientLight).setSliderColor(themeColor);
        // Swatches show the theme pair and the shared 3D fields.
        functionZActivity.settings.getSettingsElement(R.id.themeColor).setValueColor(themeColor);
        functionZActivity.settings.getSettingsElement(R.id.themeTextColor).setValueColor(themeTextColor);
        functionZActivity.settings.getSettingsElement(R.id.graphAColor).setValueColor(AColor3D);
        functionZActivity.settings.getSettingsElement(R.id.graphBColor).setValueColor(BColor3D);
        functionZActivity.settings.getSettingsElement(R.id.graphCColor).setValueColor(CColor3D);
        functionZActivity.settings.getSettingsElement(R.id.graphDColor).setValueColor(DColor3D);
        functionZActivity.settings.getSettingsElement(R.id.graphEColor).setValueColor(EColor3D);

        // Background and axes swatches; no grid-line row on this screen.
        functionZActivity.settings.getSettingsElement(R.id.backgroundColor).setValueColor(backgroundColor3D);
        functionZActivity.settings.getSettingsElement(R.id.axesColor).setValueColor(axesColor3D);

        // Drop-down and top bar: 3D background with axes-colored text.
        functionZActivity.dropDownMenu.setBackgroundColor(backgroundColor3D);
        ((SimpleTextView)functionZActivity.dropDownMenu.findViewById(R.id.goGraph)).setTextColor(axesColor3D);
        ((SimpleTextView)functionZActivity.dropDownMenu.findViewById(R.id.goGraph3D)).setTextColor(axesColor3D);
        ((TextView)functionZActivity.findViewById(R.id.settings_button)).setTextColor(axesColor3D);
        ((TextView)functionZActivity.findViewById(R.id.answers_button)).setTextColor(axesColor3D);
        ((SimpleTextView)functionZActivity.findViewById(R.id.appTitile)).setTextColor(axesColor3D);
        // Top level painted with the 3D background.
        functionZActivity.findViewById(R.id.top_level).setBackgroundColor(backgroundColor3D);

        functionZActivity.equations.title.setBackgroundColor(themeColor);
        functionZActivity.equations.title.setTextColor(themeTextColor);
        functionZActivity.equations.setBackgroundColor(backgroundColor3D);
        // Holder background matches the equations panel.
        functionZActivity.holder.setBackgroundColor(backgroundColor3D);

        functionZActivity.equations.equations[0].setTextColor(AColor3D);
        functionZActivity.equations.equations[1].setTextColor(BColor3D);
        functionZActivity.equations.equations[2].setTextColor(CColor3D);
        functionZActivity.equations.equations[3].setTextColor(DColor3D);
        functionZActivity.equations.equations[4].setTextColor(EColor3D);

        functionZActivity.xSlider.setAxersColor(axesColor3D);
        functionZActivity.ySlider.setAxersColor(axesColor3D);
        functionZActivity.zSlider.setAxersColor(axesColor3D);
        // zImSlider exists only on this screen and gets the same axes color as the other three
        // sliders.
        functionZActivity.zImSlider.setAxersColor(axesColor3D);

        functionZActivity.constantController.setBorderColor(themeColor);
        functionZActivity.constantController.setBackgroundColor(dialogBackground);
        functionZActivity.constantController.setTextColor(dialogText);
        // Only this screen's constant dialog is given an arrow color; it uses themeTextColor.
        functionZActivity.constantController.setArrowColor(themeTextColor);

        //Sets the divider for the answers list.
        GradientDrawable dividerBlock = new GradientDrawable();
        // Answers divider in axesColor3D, with the intrinsic size set below.
        dividerBlock.setShape(GradientDrawable.RECTANGLE);
        dividerBlock.setColor(axesColor3D);
        dividerBlock.setSize(1000, functionZActivity.getResources().getDimensionPixelSize(R.dimen.menu_divider_width));
        ((LinearLayout)functionZActivity.findViewById(R.id.answersElementHolder)).setDividerDrawable(dividerBlock);

        // Menu divider drawn in menuDividers.
        GradientDrawable dividerDrawable = new GradientDrawable();
        dividerDrawable.setShape(GradientDrawable.RECTANGLE);
        dividerDrawable.setColor(menuDividers);
        dividerDrawable.setSize(1000, functionZActivity.getResources().getDimensionPixelSize(R.dimen.menu_divider_width));
        ((LinearLayout)functionZActivity.findViewById(R.id.elementsHolder)).setDividerDrawable(dividerDrawable);
        // Settings panel background.
        functionZActivity.settings.setBackgroundColor(themeBackground);

        //Sets each Settings element one at a time.
        functionZActivity.settings.getSettingsElement(R.id.language).setTextColor(themeElementText);
        // Settings row text colors follow, title and caption where a row has one.
        functionZActivity.settings.getSettingsElement(R.id.language).setSmallTextColor(themeElementSmallText);
        functionZActivity.settings.getSettingsElement(R.id.volume).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.volume).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber)functionZActivity.settings.getSettingsElement(R.id.volume)).setPlusMinusColor(elementPlusMinus);

        functionZActivity.settings.getSettingsElement(R.id.hapticFeedback).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.hapticFeedback).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber)functionZActivity.settings.getSettingsElement(R.id.hapticFeedback)).setPlusMinusColor(elementPlusMinus);

        functionZActivity.settings.getSettingsElement(R.id.keepPhoneOn).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.hideStatusBar).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.hideNavigationBar).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.axesReset).setTextColor(themeElementText);

        functionZActivity.settings.getSettingsElement(R.id.fabFunc).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.fabFunc).setSmallTextColor(themeElementSmallText);
        functionZActivity.settings.getSettingsElement(R.id.fabLongPress).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.fabLongPress).setSmallTextColor(themeElementSmallText);
        // complexOutput and complexGraphOutput rows appear only on this screen.
        functionZActivity.settings.getSettingsElement(R.id.complexOutput).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.complexOutput).setSmallTextColor(themeElementSmallText);
        functionZActivity.settings.getSettingsElement(R.id.complexGraphOutput).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.complexGraphOutput).setSmallTextColor(themeElementSmallText);


        functionZActivity.settings.getSettingsElement(R.id.decimalMarker).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.decimalMarker).setSmallTextColor(themeElementSmallText);
        functionZActivity.settings.getSettingsElement(R.id.thouSep).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.thouSepType).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.thouSepType).setSmallTextColor(themeElementSmallText);
        functionZActivity.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.hiddenMultiplySelect).setSmallTextColor(themeElementSmallText);
        functionZActivity.settings.getSettingsElement(R.id.powerShrink).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.powerShrink).setSmallTextColor(themeElementSmallText);
        // Ambient-light row: title color here, cover paint in themeBackground on the next line.
        functionZActivity.settings.getSettingsElement(R.id.ambientLight).setTextColor(themeElementText);
        ((SettingsSlider)functionZActivity.settings.getSettingsElement(R.id.ambientLight)).setCoverPaint(themeBackground);

        functionZActivity.settings.getSettingsElement(R.id.colorScheme).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.colorScheme).setSmallTextColor(themeElementSmallText);
        functionZActivity.settings.getSettingsElement(R.id.customNumber).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.customNumber).setSmallTextColor(themeElementSmallText);
        // The reset-colors row has only a title.
        functionZActivity.settings.getSettingsElement(R.id.resetColors).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.themeColor).setTextColor(themeElementText);
        ((SettingsColor)functionZActivity.settings.getSettingsElement(R.id.themeColor)).setBlockBackPaint(themeBackground);
        functionZActivity.settings.getSettingsElement(R.id.themeTextColor).setTextColor(themeElementText);
        ((SettingsColor)functionZActivity.settings.getSettingsElement(R.id.themeTextColor)).setBlockBackPaint(themeBackground);

        functionZActivity.settings.getSettingsElement(R.id.graphAColor).setTextColor(themeElementText);
        ((SettingsColor)functionZActivity.settings.getSettingsElement(R.id.graphAColor)).setBlockBackPaint(themeBackground);
        functionZActivity.settings.getSettingsElement(R.id.graphBColor).setTextColor(themeElementText);
        ((SettingsColor)functionZActivity.settings.getSettingsElement(R.id.graphBColor)).setBlockBackPaint(themeBackground);
        functionZActivity.settings.getSettingsElement(R.id.graphCColor).setTextColor(themeElementText);
        ((SettingsColor)functionZActivity.settings.getSettingsElement(R.id.graphCColor)).setBlockBackPaint(themeBackground);
        functionZActivity.settings.getSettingsElement(R.id.graphDColor).setTextColor(themeElementText);
        ((SettingsColor)functionZActivity.settings.getSettingsElement(R.id.graphDColor)).setBlockBackPaint(themeBackground);
        functionZActivity.settings.getSettingsElement(R.id.graphEColor).setTextColor(themeElementText);
        ((SettingsColor)functionZActivity.settings.getSettingsElement(R.id.graphEColor)).setBlockBackPaint(themeBackground);

        functionZActivity.settings.getSettingsElement(R.id.backgroundColor).setTextColor(themeElementText);
        ((SettingsColor)functionZActivity.settings.getSettingsElement(R.id.backgroundColor)).setBlockBackPaint(themeBackground);
        functionZActivity.settings.getSettingsElement(R.id.axesColor).setTextColor(themeElementText);
        ((SettingsColor)functionZActivity.settings.getSettingsElement(R.id.axesColor)).setBlockBackPaint(themeBackground);
        // complexSpacer exists only on this screen; its background takes axesColor3D, like the
        // answers divider.
        functionZActivity.findViewById(R.id.complexSpacer).setBackgroundColor(axesColor3D);
        // Floating buttons in themeColor, with their icons colored in themeTextColor below.
        functionZActivity.fab.setColor(themeColor);
        functionZActivity.fab1.setColor(themeColor);
        functionZActivity.fab2.setColor(themeColor);

        // Same ColorBitmap sequence as on the other screens.
        ColorBitmap.colorBitmap(functionZActivity.image, themeTextColor);
        functionZActivity.fab.setImageBitmap(functionZActivity.image);
        ColorBitmap.colorBitmap(functionZActivity.image1, themeTextColor);
        functionZActivity.fab1.setImageBitmap(functionZActivity.image1);
        ColorBitmap.colorBitmap(functionZActivity.image2, themeTextColor);
        functionZActivity.fab2.setImageBitmap(functionZActivity.image2);

        //Changes the color of the Android top bar
        if(Build.VERSION.SDK_INT >= 21){
            // SDK_INT >= 21 is the same test as LOLLIPOP; setStatusBarColor does not exist below
            // it.
            functionZActivity.getWindow().setStatusBarColor(themeColor);
        }

        // Ad area uses the 3D background, as on the 3D screen.
        functionZActivity.setAdColors(backgroundColor3D);
    }

    /**
     * Paints the equation-edit screen: calcBackground for the page and ad area, the display's
     * cursor, outline, background and text, secFuncColor for the top-bar text and screenSlider,
     * and the theme and element colors for settings. Graph, dialog and field-outline colors are
     * not used here. loadColors(settings, EquationEditActivity) should run first, since this
     * method reads fields only.
     */
    public void setColors(EquationEditActivity equationEditActivity){
        //Sets the background and other colors for the calculator screen.
        equationEditActivity.findViewById(R.id.top_level).setBackgroundColor(calcBackground);
        // Display colors: cursor, outline, background and text, all from fields loaded for this
        // screen.
        equationEditActivity.screen.setCursorColor(cursorColor);
        equationEditActivity.screen.setOutlineColor(screenOutline);
        equationEditActivity.screen.setBackgroundColor(screenColor);
        equationEditActivity.screen.setTextColor(screenTextColor);

        //Colors the settings menu title
        if(equationEditActivity.settings.titleView != null){
            // Title colored only when titleView exists.
            equationEditActivity.settings.titleView.setMenuTitle(themeColor, themeTextColor);
        }

        //Toggle settings
        equationEditActivity.settings.getSettingsElement(R.id.thouSep).setToggleColor(themeColor);
        ((SettingsToggle)equationEditActivity.settings.getSettingsElement(R.id.thouSep)).setToggleOffColor(toggleOffColor);
        // autoBrack, screenSizeLock and button_colors_on toggles exist only on this screen.
        equationEditActivity.settings.getSettingsElement(R.id.autoBrack).setToggleColor(themeColor);
        ((SettingsToggle)equationEditActivity.settings.getSettingsElement(R.id.autoBrack)).setToggleOffColor(toggleOffColor);
        equationEditActivity.settings.getSettingsElement(R.id.keepPhoneOn).setToggleColor(themeColor);
        ((SettingsToggle)equationEditActivity.settings.getSettingsElement(R.id.keepPhoneOn)).setToggleOffColor(toggleOffColor);
        equationEditActivity.settings.getSettingsElement(R.id.screenSizeLock).setToggleColor(themeColor);
        ((SettingsToggle)equationEditActivity.settings.getSettingsElement(R.id.screenSizeLock)).setToggleOffColor(toggleOffColor);
        equationEditActivity.settings.getSettingsElement(R.id.button_colors_on).setToggleColor(themeColor);
        ((SettingsToggle)equationEditActivity.settings.getSettingsElement(R.id.button_colors_on)).setToggleOffColor(toggleOffColor);

        // Swatches for the theme pair and each calculator color row.
        equationEditActivity.settings.getSettingsElement(R.id.themeColor).setValueColor(themeColor);
        equationEditActivity.settings.getSettingsElement(R.id.themeTextColor).setValueColor(themeTextColor);
        equationEditActivity.settings.getSettingsElement(R.id.screenColor).setValueColor(screenColor);
        equationEditActivity.settings.getSettingsElement(R.id.screenTextColor).setValueColor(screenTextColor);
        equationEditActivity.settings.getSettingsElement(R.id.screenOutlineColor).setValueColor(screenOutline);
        equationEditActivity.settings.getSettingsElement(R.id.calcBackColor).setValueColor(calcBackground);
        equationEditActivity.settings.getSettingsElement(R.id.secFuncColor).setValueColor(secFuncColor);
        // Cursor swatch last.
        equationEditActivity.settings.getSettingsElement(R.id.cursorColor).setValueColor(cursorColor);

        ((TextView)equationEditActivity.findViewById(R.id.settings_button)).setTextColor(secFuncColor);
        ((SimpleTextView)equationEditActivity.findViewById(R.id.appTitile)).setTextColor(secFuncColor);

        //Sets the divider for the settings elements.
        GradientDrawable dividerDrawable = new GradientDrawable();
        // Menu divider drawable, sized below so LinearLayout has a thickness to draw.
        dividerDrawable.setShape(GradientDrawable.RECTANGLE);
        dividerDrawable.setColor(menuDividers);
        dividerDrawable.setSize(1000, equationEditActivity.getResources().getDimensionPixelSize(R.dimen.menu_divider_width));
        ((LinearLayout)equationEditActivity.findViewById(R.id.elementsHolder)).setDividerDrawable(dividerDrawable);
        // Button-color dialog area and screen block share the settings panel background.
        equationEditActivity.findViewById(R.id.dialogButtonColor).setBackgroundColor(themeBackground);
        equationEditActivity.findViewById(R.id.screenBlock).setBackgroundColor(themeBackground);
        ((SettingsButtonColor)equationEditActivity.findViewById(R.id.buttonColorBox)).setTextColor(themeElementText);
        ((SettingsButtonColor)equationEditActivity.findViewById(R.id.buttonTextColorBox)).setTextColor(themeElementText);
        ((CopyPasteButtonColors)equationEditActivity.findViewById(R.id.copyButtons)).setTextColor(themeElementText);
        ((CopyPasteButtonColors)equationEditActivity.findViewById(R.id.pasteButtons)).setTextColor(themeElementText);
        // These three dividers are plain views painted with menuDividers, not drawables.
        equationEditActivity.findViewById(R.id.butColorDiv1).setBackgroundColor(menuDividers);
        equationEditActivity.findViewById(R.id.butColorDiv2).setBackgroundColor(menuDividers);
        equationEditActivity.findViewById(R.id.butColorDiv3).setBackgroundColor(menuDividers);
        // Settings panel background.
        equationEditActivity.settings.setBackgroundColor(themeBackground);

        // Settings row text colors follow.
        equationEditActivity.settings.getSettingsElement(R.id.language).setTextColor(themeElementText);
        equationEditActivity.settings.getSettingsElement(R.id.language).setSmallTextColor(themeElementSmallText);
        equationEditActivity.settings.getSettingsElement(R.id.volume).setTextColor(themeElementText);
        equationEditActivity.settings.getSettingsElement(R.id.volume).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber)equationEditActivity.settings.getSettingsElement(R.id.volume)).setPlusMinusColor(elementPlusMinus);

        equationEditActivity.settings.getSettingsElement(R.id.hapticFeedback).setTextColor(themeElementText);
        equationEditActivity.settings.getSettingsElement(R.id.hapticFeedback).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber)equationEditActivity.settings.getSettingsElement(R.id.hapticFeedback)).setPlusMinusColor(elementPlusMinus);

        // scrTeHeight is a SettingsNumber row, so it gets the plus-minus color too.
        equationEditActivity.settings.getSettingsElement(R.id.scrTeHeight).setTextColor(themeElementText);
        equationEditActivity.settings.getSettingsElement(R.id.scrTeHeight).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber)equationEditActivity.settings.getSettingsElement(R.id.scrTeHeight)).setPlusMinusColor(elementPlusMinus);

        equationEditActivity.settings.getSettingsElement(R.id.screenSizeLock).setTextColor(themeElementText);
        // The graphType row has a caption.
        equationEditActivity.settings.getSettingsElement(R.id.graphType).setTextColor(themeElementText);
        equationEditActivity.settings.getSettingsElement(R.id.graphType).setSmallTextColor(themeElementSmallText);

        equationEditActivity.settings.getSettingsElement(R.id.keepPhoneOn).setTextColor(themeElementText);

        equationEditActivity.settings.getSettingsElement(R.id.decimalMarker).setTextColor(themeElementText);
        equationEditActivity.settings.getSettingsElement(R.id.decimalMarker).setSmallTextColor(themeElementSmallText);
        equationEditActivity.settings.getSettingsElement(R.id.thouSep).setTextColor(themeElementText);
        equationEditActivity.settings.getSettingsElement(R.id.thouSepType).setTextColor(themeElementText);
        equationEditActivity.settings.getSettingsElement(R.id.thouSepType).setSmallTextColor(themeElementSmallText);
        equationEditActivity.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTextColor(themeElementText);
        equationEditActivity.settings.getSettingsElement(R.id.hiddenMultiplySelect).setSmallTextColor(themeElementSmallText);
        equationEditActivity.settings.getSettingsElement(R.id.autoBrack).setTextColor(themeElementText);
        equationEditActivity.settings.getSettingsElement(R.id.powerShrink).setTextColor(themeElementText);
        equationEditActivity.settings.getSettingsElement(R.id.powerShrink).setSmallTextColor(themeElementSmallText);

        equationEditActivity.settings.getSettingsElement(R.id.colorScheme).setTextColor(themeElementText);
        equationEditActivity.settings.getSettingsElement(R.id.colorScheme).setSmallTextColor(themeElementSmallText);
        equationEditActivity.settings.getSettingsElement(R.id.customNumber).setTextColor(themeElementText);
        equationEditActivity.settings.getSettingsElement(R.id.customNumber).setSmallTextColor(themeElementSmallText);
        equationEditActivity.settings.getSettingsElement(R.id.resetColors).setTextColor(themeElementText);
        // button_colors_on is a SettingsToggle; besides its toggle colors it gets a cover paint in
        // themeBackground.
        equationEditActivity.settings.getSettingsElement(R.id.button_colors_on).setTextColor(themeElementText);
        ((SettingsToggle)equationEditActivity.settings.getSettingsElement(R.id.button_colors_on)).setCoverPaint(themeBackground);
        // Color rows: title text plus themeBackground block paint.
        equationEditActivity.settings.getSettingsElement(R.id.themeColor).setTextColor(themeElementText);
        ((SettingsColor)equationEditActivity.settings.getSettingsElement(R.id.themeColor)).setBlockBackPaint(themeBackground);
        equationEditActivity.settings.getSettingsElement(R.id.themeTextColor).setTextColor(themeElementText);
        ((SettingsColor)equationEditActivity.settings.getSettingsElement(R.id.themeTextColor)).setBlockBackPaint(themeBackground);

        // Display color rows.
        equationEditActivity.settings.getSettingsElement(R.id.screenColor).setTextColor(themeElementText);
        ((SettingsColor)equationEditActivity.settings.getSettingsElement(R.id.screenColor)).setBlockBackPaint(themeBackground);
        equationEditActivity.settings.getSettingsElement(R.id.screenTextColor).setTextColor(themeElementText);
        ((SettingsColor)equationEditActivity.settings.getSettingsElement(R.id.screenTextColor)).setBlockBackPaint(themeBackground);
        equationEditActivity.settings.getSettingsElement(R.id.screenOutlineColor).setTextColor(themeElementText);
        ((SettingsColor)equationEditActivity.settings.getSettingsElement(R.id.screenOutlineColor)).setBlockBackPaint(themeBackground);
        equationEditActivity.settings.getSettingsElement(R.id.calcBackColor).setTextColor(themeElementText);
        ((SettingsColor)equationEditActivity.settings.getSettingsElement(R.id.calcBackColor)).setBlockBackPaint(themeBackground);
        equationEditActivity.settings.getSettingsElement(R.id.secFuncColor).setTextColor(themeElementText);
        ((SettingsColor)equationEditActivity.settings.getSettingsElement(R.id.secFuncColor)).setBlockBackPaint(themeBackground);
        equationEditActivity.settings.getSettingsElement(R.id.cursorColor).setTextColor(themeElementText);
        ((SettingsColor)equationEditActivity.settings.getSettingsElement(R.id.cursorColor)).setBlockBackPaint(themeBackground);

        // The screenSlider background uses secFuncColor, the same color as the top-bar text.
        equationEditActivity.screenSlider.setBackgroundColor(secFuncColor);

        //Changes the color of the Android top bar
        if(Build.VERSION.SDK_INT >= 21){
            // Status bar colored only from API 21, where setStatusBarColor exists.
            equationEditActivity.getWindow().setStatusBarColor(themeColor);
        }

        // Ad area gets calcBackground, the page background of this screen.
        equationEditActivity.setAdColors(calcBackground);

    }
}
