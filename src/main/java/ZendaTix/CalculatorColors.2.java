package ZendaTix;

import android.graphics.Color;

import androidx.core.content.res.ResourcesCompat;
import zaltara.graphmakeradfree.GraphActivity;
import zaltara.graphmakeradfree.R;

/**
 * Holds the resolved ARGB color ints for the active color scheme. Every field stays 0, which is
 * fully transparent black in Android's packed color format, until setUpColors runs. Nothing here
 * recomputes when the setting changes, so callers must run it again after a scheme change.
 */
public class CalculatorColors {

    //COLORS
    public int themeColor;
    public int themeTextColor;
    public int themeBackground;
    public int themeElementText;
    public int themeElementSmallText;
    public int elementPlusMinus;
    public int toggleOffColor;
    public int menuDividers;
    public int dialogBackground;
    public int dialogGrayBackground;
    public int dialogText;
    public int dialogCheck;
    public int dialogCheckText;
    public int dialogDividers;
    public int dialogLink;
    public int dialogLinkPressed;
    public int backgroundColor;
    public int axesColor;
    public int linesColor;
    public int AColor;
    public int BColor;
    public int CColor;
    public int DColor;
    public int EColor;

    /**
     * A position in this array is the stored colorScheme value, and the entry there is the code
     * the switch dispatches on. For example, colorScheme 0 gives code 0, colorScheme 5 gives
     * 1000000 (red resources) and colorScheme 11 gives 100000000 (black resources). Codes below
     * 1000000 put a theme color over the shared highlight palette, and codes from 1000000 up
     * select a full per-scheme palette. New codes go at the end, since inserting one shifts the
     * meaning of every stored index after it. A colorScheme below 0 or above 11 throws
     * ArrayIndexOutOfBoundsException here.
     */
    public final int[] schemeCodes = new int[]{0,100,200,400,600,1000000,2000000,3000000,4000000,6000000,7000000,100000000};

    /**
     * Overwrites all 24 color fields from the scheme stored in GlobalSettings, using the activity
     * only to reach its resources. Each case assigns every field. A field added to this class must
     * be set in every case, or it keeps whatever the previously applied scheme left in it, or 0 on
     * first use.
     */
    public void setUpColors(final GraphActivity activity)
    {

        // A code with no case leaves every field unchanged. Every code now in schemeCodes has a
        // case, so this only happens if a code is added to the array without one. Case order does
        // not matter, and each code may appear as a case only once.
        switch(schemeCodes[GlobalSettings.getIntstance().colorScheme])
        {
            // Full red palette. Theme and theme text use red_theme and white, the same pair as
            // code 0, so the two schemes differ only in the element, dialog and graph colors.
            case 1000000:
                themeColor = activity.getResources().getColor(R.color.red_theme);
                themeTextColor = activity.getResources().getColor(R.color.white);
                // ResourcesCompat.getColor with a null theme and Resources.getColor(int) both
                // resolve the color without a theme, so the two call styles give the same kind of
                // value here.
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.redElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.redElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.redElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.redElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.redMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.redToggleOffColor, null);
                // Not a resource but a framework constant: GRAY for the colored full palettes,
                // DKGRAY for code 100000000 and LTGRAY for the highlight palettes.
                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogText, null);
                dialogCheck = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.redDialogLinkPressed, null);
                // In the full palettes the five lettered colors and the three graph colors come
                // from per-scheme resources. In the highlight palettes (codes under 1000000) they
                // are fixed constants.
                AColor = activity.getResources().getColor(R.color.redAcolor);
                BColor = activity.getResources().getColor(R.color.redBcolor);
                CColor = activity.getResources().getColor(R.color.redCcolor);
                DColor = activity.getResources().getColor(R.color.redDcolor);
                EColor = activity.getResources().getColor(R.color.redEcolor);
                backgroundColor = activity.getResources().getColor(R.color.redGraphBackground);
                axesColor = activity.getResources().getColor(R.color.redAxesColor);
                linesColor = activity.getResources().getColor(R.color.redLinesColor);
                break;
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
            case 100000000:
                themeColor = activity.getResources().getColor(R.color.blackTheme);
                themeTextColor = activity.getResources().getColor(R.color.blackThemeText);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.blackElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.blackElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.blackElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.blackElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.blackMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.blackToggleOffColor, null);
                // The only palette that uses DKGRAY for the gray dialog background.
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
            // Codes 0 to 600 differ only in themeColor and themeTextColor. Every other field comes
            // from the shared highlight resources or fixed constants, so the five cases stay
            // identical apart from their first two lines.
            case 0:
                themeColor = activity.getResources().getColor(R.color.red_theme);
                themeTextColor = activity.getResources().getColor(R.color.white);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);
                // LTGRAY here, against GRAY or DKGRAY in the full palettes.
                dialogGrayBackground = Color.LTGRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogText, null);
                // Copies themeColor, so themeColor must already be assigned earlier in this case.
                // Moved above it, this line would store the previously applied scheme's theme
                // color, or 0 on first use.
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);
                // Fixed constants shared by all five highlight cases, so these schemes draw graphs
                // identically and differ only in theme color.
                AColor = Color.BLUE;
                BColor = Color.RED;
                CColor = Color.GREEN;
                DColor = Color.MAGENTA;
                EColor = Color.CYAN;
                // The only graph color read from a resource in the highlight palettes. Axes and
                // lines are constants.
                backgroundColor = activity.getResources().getColor(R.color.standardBackground);
                axesColor = Color.BLACK;
                linesColor = Color.GRAY;
                break;
            // Same as code 0 except the theme color and its text come from the blue resources.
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
                // Relies on themeColor being assigned first, as in the code 0 case.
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
            // Same as code 0 except the theme color and its text come from the purple resources.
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
                // Relies on themeColor being assigned first, as in the code 0 case.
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
            // Same as code 0 except the theme color and its text come from the green resources.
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
                // Relies on themeColor being assigned first, as in the code 0 case.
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
            // Same as code 0 except the theme color and its text come from the pink resources.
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
                // Relies on themeColor being assigned first, as in the code 0 case.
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

    }



}
