package ZendaTix;

import android.graphics.Color;
import androidx.core.content.res.ResourcesCompat;
import zaltara.graphmakeradfree.FunctionZActivity;
import zaltara.graphmakeradfree.R;

// Holds the color fields and the method that picks and applies the theme colors
// for the selected color scheme.
public class CalculatorColors {
    /**
     * These public fields are written only by setUpColors. Until it runs with a matching scheme
     * code they hold 0, which as an ARGB int is fully transparent black.
     */
    public int themeColor;
    public int themeTextColor;
    public int themeBackground;
    public int themeElementText;
    public int themeElementSmallText;
    public int elementPlusMinus;
    public int menuDividers;
    public int dialogBackground;
    public int dialogText;
    public int dialogLink;
    public int dialogLinkPressed;
    public int dialogDividers;
    public int dialogCheck;
    public int dialogCheckText;
    public int dialogGrayBackground;
    public int toggleOffColor;
    /**
     * The stored colorScheme setting is an index into this array, and setUpColors switches on the
     * code at that index. Reordering entries changes which theme a saved setting selects. An index
     * outside 0 to 11 throws ArrayIndexOutOfBoundsException before any field is written.
     */
    public final int[] schemeCodes = {0, 100, 200, 400, 600, 1000000, 2000000, 3000000, 4000000, 6000000, 7000000, 100000000};

    /**
     * 3D graph colors. A to D are the same resources in every scheme; only E, the background and
     * the axes vary.
     */
    public int AColor3D;
    public int BColor3D;
    public int CColor3D;
    public int DColor3D;
    public int EColor3D;
    public int backgroundColor3D;
    public int axesColor3D;

    /**
     * Overwrites every color field for the scheme picked by the saved colorScheme setting. A code
     * with no case leaves all fields as they were, so calling this again after the setting changes
     * is the way to re-theme.
     */
    public void setUpColors(FunctionZActivity activity) {
        // The switch runs on the code, not the index. For example, index 5 gives code 1000000 and
        // selects the red background case.
        switch (schemeCodes[GlobalSettings.getIntstance().colorScheme]) {
            // Codes below 1000000 share the highlight element and dialog resources. Only
            // themeColor and themeTextColor differ between them.
            case 100:
                // This is a blue theme.
                themeColor = activity.getResources().getColor(R.color.blueTheme);
                // Resources.getColor(int) and ResourcesCompat.getColor with a null theme both
                // resolve the color without applying any theme.
                themeTextColor = activity.getResources().getColor(R.color.blueThemeText);
                // The null argument means no Theme is used to resolve the resource.
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.highlightElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.highlightToggleOffColor, null);

                // Light schemes use Color.LTGRAY, which is 0xFFCCCCCC, for the gray dialog
                // background. The colored background schemes use a darker fixed gray instead.
                dialogGrayBackground = Color.LTGRAY;
                dialogBackground = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogText, null);
                // This copies themeColor, so it must stay after the themeColor assignment. Moved
                // above it, the field would take the previous scheme's color, or 0 on the first
                // call.
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(activity.getResources(), R.color.highlightDialogLinkPressed, null);

                // This 3D palette repeats in every case. Only EColor3D switches between cyan and
                // yellow, depending on the scheme.
                AColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DCyan, null);
                // Light schemes draw 3D graphs on standardBackground with black axes. The
                // background schemes use their own graph background and axes resources instead.
                backgroundColor3D = activity.getResources().getColor(R.color.standardBackground);
                axesColor3D = Color.BLACK;

                break;
            // Like case 100, this takes everything from the highlight resources except the purple
            // theme and text colors.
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
            // Same shared highlight palette as cases 100 and 200, with the green theme and text
            // colors.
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
            // Same shared highlight palette, with the pink theme and text colors.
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
            // Codes from 1000000 up give each scheme its own element, dialog, graph background and
            // axes resources. dialogCheck also gets its own resource here instead of copying
            // themeColor.
            case 1000000:
                // This is a red background theme.
                themeColor = activity.getResources().getColor(R.color.red_theme);
                // The text color is the plain white resource, the same one the code 0 case uses,
                // not a separate themed text color.
                themeTextColor = activity.getResources().getColor(R.color.white);
                themeBackground = ResourcesCompat.getColor(activity.getResources(), R.color.redElementBackground, null);
                themeElementText = ResourcesCompat.getColor(activity.getResources(), R.color.redElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(activity.getResources(), R.color.redElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(activity.getResources(), R.color.redElementPlusMinus, null);
                menuDividers = ResourcesCompat.getColor(activity.getResources(), R.color.redMenuDividers, null);
                toggleOffColor = ResourcesCompat.getColor(activity.getResources(), R.color.redToggleOffColor, null);

                // Fixed opaque gray with alpha 0xFF and each channel 0x88, which is 136. It is the
                // same in every colored background scheme except black.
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
                backgroundColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.redGraphBackground, null);
                axesColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.redAxesColor, null);
                break;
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
                // Blue, purple and pink background schemes use yellow for EColor3D. The others
                // keep cyan.
                EColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DYellow, null);
                backgroundColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.blueGraphBackground, null);
                axesColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.blueAxesColor, null);
                break;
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
                EColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.graph3DYellow, null);
                backgroundColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.purpleGraphBackground, null);
                axesColor3D = ResourcesCompat.getColor(activity.getResources(), R.color.purpleAxesColor, null);
                break;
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

                // Darker fixed gray with each channel 0x44, which is 68. It is used only by the
                // black scheme.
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
            // Code 0 is handled last here but sits first in schemeCodes. Case order in a switch
            // does not affect which branch runs.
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
            // Only reached if schemeCodes gains a code with no case. Every field then keeps its
            // previous value.
            default:
                break;

        }
    }
}
