package ZendaTix;

import android.graphics.Color;

import androidx.core.content.res.ResourcesCompat;
import zaltara.graphmakeradfree.Graph3DActivity;
import zaltara.graphmakeradfree.R;

/*
 * Holds the color fields and the method that picks and loads the theme and
 * 3D graph colors for the selected scheme.
 */
public class CalculatorColors {

    //Theme constants.
    public final int[] schemeCodes = {
            0,
            100,
            200,
            400,
            600,
            1000000,
            2000000,
            3000000,
            4000000,
            6000000,
            7000000,
            100000000,

    };

    /**
     * Color fields hold packed ARGB ints as returned by the resource lookups in setUpColors. They
     * are 0 until that method has run once.
     */
    public int themeColor;
    public int themeTextColor;
    /**
     * Always a fixed platform gray, never a resource. LTGRAY, GRAY or DKGRAY depends on the scheme
     * range.
     */
    public int dialogGrayBackground;
    public int dialogBackground;
    public int dialogText;
    public int dialogCheck;
    public int dialogCheckText;
    public int dialogDividers;
    public int dialogLink;
    public int dialogLinkPressed;

    /**
     * Assigned in every case of setUpColors. For codes 0 to 600, axesColor3D is always
     * Color.BLACK.
     */
    public int axesColor3D, backgroundColor3D;
    /**
     * These five are loaded from the graph3D color resources. Only EColor3D varies between
     * schemes.
     */
    public int AColor3D, BColor3D, CColor3D, DColor3D, EColor3D;


    //Color Scheme variables
    public int themeBackground;

    /**
     * For codes 0 to 600 these come from the shared highlight resources, so they stay the same
     * whichever of those five schemes is chosen.
     */
    public int themeElementText;
    public int themeElementSmallText;
    public int elementPlusMinus;

    public int menuDividers;

    public int toggleOffColor; //This is the color when the toggle is off.


    /**
     * Overwrites the color fields for the scheme chosen through GlobalSettings. Every case assigns
     * the same full set of fields, so a field added to this class must be set in all twelve cases.
     * Otherwise it keeps whatever the previously loaded scheme left in it. Only c's resources are
     * read, and a null c throws NullPointerException at the first getResources call.
     * ResourcesCompat.getColor with a null theme resolves the color without a theme, the same as
     * the one-argument getColor calls used for themeColor and the 3D background.
     */
    public void setUpColors(Graph3DActivity c) {
        // colorScheme is an index into schemeCodes, not a scheme code. Index 0 gives code 0, index
        // 5 gives 1000000 and index 11 gives 100000000. An index outside 0 to 11 throws
        // ArrayIndexOutOfBoundsException before any field is written. Reordering or inserting
        // entries in schemeCodes changes which theme an existing colorScheme value selects. Two
        // indices holding the same code would load the same theme.
        switch (schemeCodes[GlobalSettings.getIntstance().colorScheme]) {
            // Codes 0 to 600 share the highlight resources for element, menu, toggle and dialog
            // colors. They also use Color.LTGRAY for dialogGrayBackground and draw the 3D graph on
            // standardBackground with Color.BLACK axes. Between these five cases only themeColor
            // and themeTextColor differ.
            case 0: //the Red Theme
                themeColor = c.getResources().getColor(R.color.red_theme);
                themeTextColor = c.getResources().getColor(R.color.white);

                themeBackground = ResourcesCompat.getColor(c.getResources(), R.color.highlightElementBackground, null);

                themeElementText = ResourcesCompat.getColor(c.getResources(), R.color.highlightElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(c.getResources(), R.color.highlightElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(c.getResources(), R.color.highlightElementPlusMinus, null);

                menuDividers = ResourcesCompat.getColor(c.getResources(), R.color.highlightMenuDividers, null);

                toggleOffColor = ResourcesCompat.getColor(c.getResources(), R.color.highlightToggleOffColor, null);

                dialogGrayBackground = Color.LTGRAY;
                dialogBackground = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogBackground, null);
                dialogText = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogText, null);
                // dialogCheck copies themeColor, so themeColor must already be assigned above this
                // line. The same holds in the other cases from 0 to 600. From 1000000 up,
                // dialogCheck comes from its own resource instead.
                dialogCheck = themeColor;
                dialogCheckText = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(c.getResources(), R.color.highlightDialogLinkPressed, null);


                // The five 3D colors are loaded again in every case, even though most cases load
                // the same resources. A case that skipped them would keep the previous scheme's
                // values, including yellow for EColor3D after codes 2000000, 3000000 or 6000000.
                AColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DCyan, null);

                backgroundColor3D = c.getResources().getColor(R.color.standardBackground);
                axesColor3D = Color.BLACK;

                break;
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
            // Codes from 1000000 up load element, menu, toggle, dialog, 3D background and axes
            // colors from resources named after the theme, and use Color.GRAY for
            // dialogGrayBackground. Five of them pair with a code below 1000000 and share only its
            // themeColor and themeTextColor: 0 with 1000000, 100 with 2000000, 200 with 3000000,
            // 400 with 4000000 and 600 with 6000000. 7000000 and 100000000 have no such pair.
            case 1000000: //the Red Theme with themed backgrounds

                themeColor = c.getResources().getColor(R.color.red_theme);
                themeTextColor = c.getResources().getColor(R.color.white);

                themeBackground = ResourcesCompat.getColor(c.getResources(), R.color.redElementBackground, null);

                themeElementText = ResourcesCompat.getColor(c.getResources(), R.color.redElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(c.getResources(), R.color.redElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(c.getResources(), R.color.redElementPlusMinus, null);

                menuDividers = ResourcesCompat.getColor(c.getResources(), R.color.redMenuDividers, null);

                toggleOffColor = ResourcesCompat.getColor(c.getResources(), R.color.redToggleOffColor, null);

                dialogGrayBackground = Color.GRAY;
                dialogBackground = ResourcesCompat.getColor(c.getResources(), R.color.redDialogBackground, null);
                dialogText = ResourcesCompat.getColor(c.getResources(), R.color.redDialogText, null);
                dialogCheck = ResourcesCompat.getColor(c.getResources(), R.color.redDialogCheck, null);
                dialogCheckText = ResourcesCompat.getColor(c.getResources(), R.color.redDialogCheckText, null);
                dialogDividers = ResourcesCompat.getColor(c.getResources(), R.color.redDialogDivider, null);
                dialogLink = ResourcesCompat.getColor(c.getResources(), R.color.redDialogLink, null);
                dialogLinkPressed = ResourcesCompat.getColor(c.getResources(), R.color.redDialogLinkPressed, null);


                AColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DBlue, null);
                BColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DRed, null);
                CColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DGreen, null);
                DColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DMagenta, null);
                EColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DCyan, null);

                // Background and axes come from per-theme resources here, unlike the fixed
                // standardBackground and Color.BLACK used for codes 0 to 600.
                backgroundColor3D = c.getResources().getColor(R.color.redGraphBackground);
                axesColor3D = c.getResources().getColor(R.color.redAxesColor);

                break;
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
                // EColor3D is graph3DYellow for codes 2000000, 3000000 and 6000000. Every other
                // scheme uses graph3DCyan, so the five 3D colors are not the same set in all
                // themes.
                EColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DYellow, null);

                backgroundColor3D = c.getResources().getColor(R.color.blueGraphBackground);
                axesColor3D = c.getResources().getColor(R.color.blueAxesColor);

                break;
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
                EColor3D = ResourcesCompat.getColor(c.getResources(), R.color.graph3DYellow, null);

                backgroundColor3D = c.getResources().getColor(R.color.purpleGraphBackground);
                axesColor3D = c.getResources().getColor(R.color.purpleAxesColor);

                break;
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
            case 100000000: //the Black Theme
                themeColor = c.getResources().getColor(R.color.blackTheme);
                themeTextColor = c.getResources().getColor(R.color.blackThemeText);

                themeBackground = ResourcesCompat.getColor(c.getResources(), R.color.blackElementBackground, null);

                themeElementText = ResourcesCompat.getColor(c.getResources(), R.color.blackElementText, null);
                themeElementSmallText = ResourcesCompat.getColor(c.getResources(), R.color.blackElementSmallText, null);
                elementPlusMinus = ResourcesCompat.getColor(c.getResources(), R.color.blackElementPlusMinus, null);

                menuDividers = ResourcesCompat.getColor(c.getResources(), R.color.blackMenuDividers, null);

                toggleOffColor = ResourcesCompat.getColor(c.getResources(), R.color.blackToggleOffColor, null);

                // 100000000 is the only scheme using Color.DKGRAY for dialogGrayBackground. The
                // other per-theme schemes use Color.GRAY, and codes 0 to 600 use Color.LTGRAY.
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
            // Reached only by a code in schemeCodes that has no matching case, and every code now
            // listed has one. Nothing is assigned on this path, so every field keeps the colors
            // from the previous call, or 0 (fully transparent) if setUpColors has never run.
            default:
                break;
        }

    }
}
