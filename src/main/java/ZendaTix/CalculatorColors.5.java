package ZendaTix;

import android.graphics.Color;

import androidx.core.content.res.ResourcesCompat;

import zaltara.graphmakeradfree.EquationEditActivity;
import zaltara.graphmakeradfree.R;

// Color fields used by the calculator screen and dialogs, along with the method that fills them in for the
// currently selected color scheme.
public class CalculatorColors
{
    /**
     * Index i holds the code the switch matches for scheme setting i, so there are 12 valid
     * settings, 0 to 11. For example, setting 5 maps to code 1000000, and setting 11 maps to
     * 100000000. The switch works on the code, not the index. Reordering this array changes which
     * scheme a stored setting selects, and changing a value without changing its case label makes
     * that setting fall to default.
     */
    public final int[] schemeCodes = new int[]{0, 100, 200, 400, 600, 1000000, 2000000, 3000000, 4000000, 6000000, 7000000, 100000000};

    /**
     * Every case assigns all 23 of these fields, so each call fully replaces the previous scheme.
     * A new field must be assigned in every case, or it keeps whatever the last scheme left, or 0
     * before the first call.
     */
    public int themeColor, themeTextColor, themeBackground, themeElementText, themeElementSmallText, elementPlusMinus;
    public int menuDividers, toggleOffColor;
    public int dialogGrayBackground, dialogBackground, dialogText, dialogCheck, dialogCheckText, dialogDividers, dialogLink, dialogLinkPressed;
    public int screenColor, screenTextColor, screenOutline, cursorColor;
    public int fieldOutlinesColor, calcBackground, secFuncColor;

    /**
     * Reads the current scheme from GlobalSettings and copies the matching resource colors into
     * the fields. Nothing is re-read later, so views see a new scheme only after this runs again.
     * The colors come from eea's resources, so eea must be able to supply them when this is
     * called.
     */
    public void setUpColors(EquationEditActivity eea)
    {
        // A colorScheme outside 0 to 11 throws ArrayIndexOutOfBoundsException here, before any
        // field is touched.
        switch(schemeCodes[GlobalSettings.getIntstance().colorScheme])
        {
            // Codes below 1000000 share the highlight* resources for elements, menus, dialogs and
            // the second-function text. They differ only in the theme colors, the cursor, the key
            // dividers and, for 100, the calculator background.
            case 0:
                // Resources.getColor(int) without a theme is deprecated on newer API levels but
                // still returns the color. The ResourcesCompat calls below return the same kind of
                // ARGB int.
                themeColor = eea.getResources().getColor(R.color.red_theme);
                themeTextColor = eea.getResources().getColor(R.color.white);

                // These schemes keep a white screen, and use the global text color for both the
                // screen text and its outline.
                screenColor = eea.getResources().getColor(R.color.white);
                // GlobalSettings.originalTextColor is read at call time. If it changes afterwards,
                // these two fields keep the old value until this method runs again.
                screenTextColor = GlobalSettings.originalTextColor;
                screenOutline = GlobalSettings.originalTextColor;
                cursorColor = eea.getResources().getColor(R.color.red_cursor) ;
                fieldOutlinesColor = eea.getResources().getColor(R.color.keypadDivider);

                // A null theme resolves the color without theme attributes. The key-divider and
                // screen-text lookups elsewhere pass eea.getTheme() instead, so any theme
                // attribute in those resources can resolve.
                themeBackground = ResourcesCompat.getColor(eea.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(eea.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(eea.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(eea.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(eea.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(eea.getResources(), R.color.highlightToggleOffColor, null);

                // The lower codes use light gray here. The codes from 1000000 to 7000000 use GRAY,
                // and 100000000 uses DKGRAY.
                dialogGrayBackground = Color.LTGRAY;
                dialogBackground = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogBackground, null) ;
                dialogText = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogText, null);
                // This copies themeColor, so it must stay after the themeColor assignment above.
                // Moved earlier, it would pick up the previous scheme's theme color, or 0 on the
                // first call.
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(eea.getResources(), R.color.highlightDialogLinkPressed, null);

                calcBackground = ResourcesCompat.getColor(eea.getResources(), R.color.highlightCalcBackground, null);
                secFuncColor = ResourcesCompat.getColor(eea.getResources(), R.color.highlightSecFuncText, null);

                break;
            // Same as case 0, except for the blue theme and key-divider colors, the
            // blueHlCalcBackground background, and a cursor taken from the theme color instead of
            // its own resource.
            case 100:
                themeColor = eea.getResources().getColor(R.color.blueTheme);
                themeTextColor = eea.getResources().getColor(R.color.blueThemeText);

                screenColor = eea.getResources().getColor(R.color.white);
                screenTextColor = GlobalSettings.originalTextColor;
                screenOutline = GlobalSettings.originalTextColor;
                // This depends on themeColor being set first, in this case and in the 200, 400 and
                // 600 cases.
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

                // This is the only low code that replaces the shared highlightCalcBackground.
                calcBackground = ResourcesCompat.getColor(eea.getResources(), R.color.blueHlCalcBackground, null);
                secFuncColor = ResourcesCompat.getColor(eea.getResources(), R.color.highlightSecFuncText, null);
                break;
            // Same as case 0 apart from the purple theme, the key divider and a cursor equal to
            // the theme color.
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
            // Same as case 0 apart from the green theme, the key divider and a cursor equal to the
            // theme color.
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
            // Same as case 0 apart from the pink theme, the key divider and a cursor equal to the
            // theme color.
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
            // From this code up, every color except the theme pair and dialogGrayBackground comes
            // from resources with the scheme's own prefix. The screen is no longer white, and the
            // dialog check color has its own resource rather than following themeColor.
            case 1000000:
                // This uses the same theme pair as case 0. The two codes differ in the screen,
                // element, dialog and background colors.
                themeColor = eea.getResources().getColor(R.color.red_theme);
                themeTextColor = eea.getResources().getColor(R.color.white);

                screenColor = eea.getResources().getColor(R.color.redScreen);
                screenTextColor = ResourcesCompat.getColor(eea.getResources(), R.color.redScreenText, eea.getTheme());
                // The outline follows the screen text color, so it must be assigned after
                // screenTextColor. The same holds in every case from here down.
                screenOutline = screenTextColor;
                // Unlike the ResourcesCompat lookups in the later cases, this uses the themeless
                // Resources.getColor. The same applies to fieldOutlinesColor just below.
                cursorColor = eea.getResources().getColor(R.color.redScreenCursor);
                fieldOutlinesColor = eea.getResources().getColor(R.color.redKeyDivider);

                themeBackground = ResourcesCompat.getColor(eea.getResources(), R.color.redElementBackground, null);
                themeElementText = ResourcesCompat.getColor(eea.getResources(), R.color.redElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(eea.getResources(), R.color.redElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(eea.getResources(), R.color.redElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(eea.getResources(), R.color.redMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(eea.getResources(), R.color.redToggleOffColor, null);

                // Applies to the codes from 1000000 to 7000000. The code 100000000 uses DKGRAY
                // instead.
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
            // Same resources as the theme pair of code 100, with blue-prefixed screen, element,
            // dialog and background colors.
            case 2000000:
                themeColor = eea.getResources().getColor(R.color.blueTheme);
                themeTextColor = eea.getResources().getColor(R.color.blueThemeText);

                screenColor = eea.getResources().getColor(R.color.blueScreen);
                screenTextColor = ResourcesCompat.getColor(eea.getResources(), R.color.blueScreenText, eea.getTheme());
                screenOutline = screenTextColor;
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
            // Same theme pair as code 200, with purple-prefixed colors for everything else.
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
            // Same theme pair as code 400, with green-prefixed colors for everything else.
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
            // Same theme pair as code 600, with pink-prefixed colors for everything else.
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
            // This code has no counterpart among the lower codes. Every color here, including the
            // theme pair, comes from dark-prefixed resources.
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
            // Every color here comes from black-prefixed resources, and the dialog gray is the
            // darkest of the three used.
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

            // Every entry in schemeCodes has a case above, so this branch is reached only if the
            // array and the case labels stop matching. When that happens, all fields keep their
            // previous values.
            default:
                break;
        }
    }
}
