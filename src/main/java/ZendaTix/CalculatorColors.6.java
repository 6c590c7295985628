package ZendaTix;
import SettingsPackage.SettingsColor;
import SettingsPackage.SettingsNumber;
import SettingsPackage.SettingsToggle;

import JalteLio.ColorBitmap;

import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.TextView;

import zaltara.graphmakeradfree.EquationEditActivity;
import zaltara.graphmakeradfree.FunctionZActivity;
import zaltara.graphmakeradfree.Graph3DActivity;
import zaltara.graphmakeradfree.GraphActivity;
import zaltara.graphmakeradfree.R;

/**
 * Holds the color set for every screen in one place, as plain ARGB ints. Each loadColors overload
 * fills in only the fields its own screen uses. Fields it does not touch keep whatever setUpColors
 * left in them.
 */
public class CalculatorColors
{
    //Graph colors
    public int themeColor;
    /**
     * themeColor and this field are stored under the same keys by every mode. Saving the theme
     * from one screen changes it for all the others that share the same customNumber.
     */
    public int themeTextColor;
    public int AColor;
    public int BColor;
    public int CColor;
    public int DColor;
    public int EColor;
    public int backgroundColor;
    public int axesColor;
    public int linesColor;

    //3D equations colors
    public int backgroundColor3D;
    public int toggleOffColor;
    /**
     * These five fields, plus backgroundColor3D and axesColor3D, serve both the 3D view and the
     * complex-function view. Each view loads them from its own keys, so the last load decides what
     * the fields hold.
     */
    public int AColor3D;
    public int BColor3D;
    public int CColor3D;
    public int DColor3D;
    public int EColor3D;
    public int axesColor3D;

    //Equation Edit colors
    public int screenColor;
    public int screenTextColor;
    public int cursorColor;
    public int calcBackground;
    public int secFuncColor;
    public int screenOutline;

    //Dialog colors
    public int dialogBackground;
    /**
     * No key in this class loads or saves the dialog colors or the menu colors below. They only
     * change through setUpColors.
     */
    public int dialogText;

    //menu colors
    public int themeBackground;
    public int themeElementText;
    public int themeElementSmallText;
    public int elementPlusMinus;
    public int menuDividers;

    /**
     * setUpColors must run first. The values it leaves in the fields become the getInt defaults,
     * so any key that was never saved falls back to them.
     */
    public void loadColors(SharedPreferences settings, GraphActivity activity)
    {
        setUpColors(activity);

        // A customNumber of 0 reads no keys at all and keeps the set-up colors. Any other value
        // picks its own set of keys, for example customNumber 2 reads "AColor2". That keeps each
        // custom slot separate.
        if (GlobalSettings.customNumber != 0)
        {
            //Load in graph colors
            themeColor = settings.getInt("themeColor" + GlobalSettings.customNumber, themeColor);
            themeTextColor = settings.getInt("themeTextColor" + GlobalSettings.customNumber, themeTextColor);
            AColor = settings.getInt("AColor" + GlobalSettings.customNumber, AColor);
            BColor = settings.getInt("BColor" + GlobalSettings.customNumber, BColor);
            CColor = settings.getInt("CColor" + GlobalSettings.customNumber, CColor);
            DColor = settings.getInt("DColor" + GlobalSettings.customNumber, DColor);
            EColor = settings.getInt("EColor" + GlobalSettings.customNumber, EColor);
            // The key names here must match saveGraphColors character for character. If they
            // differ, saved values are silently ignored and the defaults come back.
            backgroundColor = settings.getInt("graphBackgroundColor"+ GlobalSettings.customNumber, backgroundColor);
            axesColor = settings.getInt("graphAxesColor"+ GlobalSettings.customNumber, axesColor);
            linesColor = settings.getInt("graphLinesColor"+ GlobalSettings.customNumber, linesColor);
        }
    }

    /**
     * Reads the "…3D" keys into the shared 3D fields. This overwrites anything loaded earlier for
     * the complex view.
     */
    public void loadColors(SharedPreferences settings, Graph3DActivity activity)
    {
        setUpColors(activity);

        if (GlobalSettings.customNumber != 0)
        {
            //Load in graph colors
            themeColor = settings.getInt("themeColor" + GlobalSettings.customNumber, themeColor);
            themeTextColor = settings.getInt("themeTextColor" + GlobalSettings.customNumber, themeTextColor);
            AColor3D = settings.getInt("AColor3D" + GlobalSettings.customNumber, AColor3D);
            BColor3D = settings.getInt("BColor3D" + GlobalSettings.customNumber, BColor3D);
            CColor3D = settings.getInt("CColor3D" + GlobalSettings.customNumber, CColor3D);
            DColor3D = settings.getInt("DColor3D" + GlobalSettings.customNumber, DColor3D);
            EColor3D = settings.getInt("EColor3D" + GlobalSettings.customNumber, EColor3D);
            backgroundColor3D = settings.getInt("graphBackgroundColor3D" + GlobalSettings.customNumber, backgroundColor3D);
            // The word order is "graphAxes3DColor", not "graphAxesColor3D". saveGraph3DColors
            // writes this exact string.
            axesColor3D = settings.getInt("graphAxes3DColor" + GlobalSettings.customNumber, axesColor3D);
        }
    }

    /**
     * Same fields as the 3D overload, but read from the "…Complex" keys, so the two views keep
     * separate saved colors.
     */
    public void loadColors(SharedPreferences settings, FunctionZActivity activity)
    {
        setUpColors(activity);

        if (GlobalSettings.customNumber != 0)
        {
            //Load in graph colors
            themeColor = settings.getInt("themeColor" + GlobalSettings.customNumber, themeColor);
            themeTextColor = settings.getInt("themeTextColor" + GlobalSettings.customNumber, themeTextColor);
            AColor3D = settings.getInt("AColorComplex" + GlobalSettings.customNumber, AColor3D);
            BColor3D = settings.getInt("BColorComplex" + GlobalSettings.customNumber, BColor3D);
            CColor3D = settings.getInt("CColorComplex" + GlobalSettings.customNumber, CColor3D);
            DColor3D = settings.getInt("DColorComplex" + GlobalSettings.customNumber, DColor3D);
            EColor3D = settings.getInt("EColorComplex" + GlobalSettings.customNumber, EColor3D);
            backgroundColor3D = settings.getInt("graphBackgroundColorComplex" + GlobalSettings.customNumber, backgroundColor3D);
            // The key is "graphAxesComplexColor", with "Complex" in the middle. It must stay equal
            // to the key in saveGraphComplexColors.
            axesColor3D = settings.getInt("graphAxesComplexColor" + GlobalSettings.customNumber, axesColor3D);
        }
    }

    /**
     * Loads only the theme and calculator-screen colors. The graph colors stay at their set-up
     * values.
     */
    public void loadColors(SharedPreferences settings, EquationEditActivity activity)
    {
        setUpColors(activity);

        if (GlobalSettings.customNumber != 0)
        {
            //Load in graph colors
            themeColor = settings.getInt("themeColor" + GlobalSettings.customNumber, themeColor);
            themeTextColor = settings.getInt("themeTextColor" + GlobalSettings.customNumber, themeTextColor);
            //Load in calculator colors
            screenColor = settings.getInt("screenColor" + GlobalSettings.customNumber, screenColor);
            screenTextColor = settings.getInt("screenTextColor" + GlobalSettings.customNumber, screenTextColor);
            cursorColor = settings.getInt("cursorColor" + GlobalSettings.customNumber, cursorColor);
            calcBackground = settings.getInt("calcBackground" + GlobalSettings.customNumber, calcBackground);
            secFuncColor = settings.getInt("secFuncColor" + GlobalSettings.customNumber, secFuncColor);
            screenOutline = settings.getInt("screenOutline" + GlobalSettings.customNumber, screenOutline);
        }
    }

    /**
     * This only stages values in the editor. Nothing is stored until the caller commits or applies
     * it. With customNumber 0 nothing is staged, so the built-in schemes are never overwritten.
     */
    public void saveGraphColors(SharedPreferences.Editor settings)
    {
        if (GlobalSettings.customNumber != 0)
        {
            settings.putInt("themeColor" + GlobalSettings.customNumber, themeColor);
            settings.putInt("themeTextColor" + GlobalSettings.customNumber, themeTextColor);
            settings.putInt("AColor" + GlobalSettings.customNumber, AColor);
            settings.putInt("BColor" + GlobalSettings.customNumber, BColor);
            settings.putInt("CColor" + GlobalSettings.customNumber, CColor);
            settings.putInt("DColor" + GlobalSettings.customNumber, DColor);
            settings.putInt("EColor" + GlobalSettings.customNumber, EColor);
            settings.putInt("graphBackgroundColor" + GlobalSettings.customNumber, backgroundColor);
            settings.putInt("graphAxesColor" + GlobalSettings.customNumber, axesColor);
            settings.putInt("graphLinesColor" + GlobalSettings.customNumber, linesColor);
        }
    }

    /**
     * This writes the shared 3D fields under the "…3D" keys. Call it only while those fields hold
     * the 3D view's colors, or the complex colors end up saved as 3D ones.
     */
    public void saveGraph3DColors(SharedPreferences.Editor settings)
    {
        if (GlobalSettings.customNumber != 0)
        {
            settings.putInt("themeColor" + GlobalSettings.customNumber, themeColor);
            settings.putInt("themeTextColor" + GlobalSettings.customNumber, themeTextColor);
            settings.putInt("AColor3D" + GlobalSettings.customNumber, AColor3D);
            settings.putInt("BColor3D" + GlobalSettings.customNumber, BColor3D);
            settings.putInt("CColor3D" + GlobalSettings.customNumber, CColor3D);
            settings.putInt("DColor3D" + GlobalSettings.customNumber, DColor3D);
            settings.putInt("EColor3D" + GlobalSettings.customNumber, EColor3D);
            settings.putInt("graphBackgroundColor3D" + GlobalSettings.customNumber, backgroundColor3D);
            settings.putInt("graphAxes3DColor" + GlobalSettings.customNumber, axesColor3D);
        }
    }

    /**
     * This writes the same shared fields as saveGraph3DColors, but under the "…Complex" keys.
     */
    public void saveGraphComplexColors(SharedPreferences.Editor settings)
    {
        if (GlobalSettings.customNumber != 0)
        {
            settings.putInt("themeColor" + GlobalSettings.customNumber, themeColor);
            settings.putInt("themeTextColor" + GlobalSettings.customNumber, themeTextColor);
            settings.putInt("AColorComplex" + GlobalSettings.customNumber, AColor3D);
            settings.putInt("BColorComplex" + GlobalSettings.customNumber, BColor3D);
            settings.putInt("CColorComplex" + GlobalSettings.customNumber, CColor3D);
            settings.putInt("DColorComplex" + GlobalSettings.customNumber, DColor3D);
            settings.putInt("EColorComplex" + GlobalSettings.customNumber, EColor3D);
            settings.putInt("graphBackgroundColorComplex" + GlobalSettings.customNumber, backgroundColor3D);
            settings.putInt("graphAxesComplexColor" + GlobalSettings.customNumber, axesColor3D);
        }
    }

    /**
     * Mirrors the EquationEdit loadColors key for key. Keep the two lists in step.
     */
    public void saveEquationEditColors(SharedPreferences.Editor settings)
    {
        if (GlobalSettings.customNumber != 0)
        {
            settings.putInt("themeColor" + GlobalSettings.customNumber, themeColor);
            settings.putInt("themeTextColor" + GlobalSettings.customNumber, themeTextColor);
            settings.putInt("screenColor" + GlobalSettings.customNumber, screenColor);
            settings.putInt("screenTextColor" + GlobalSettings.customNumber, screenTextColor);
            settings.putInt("cursorColor" + GlobalSettings.customNumber, cursorColor);
            settings.putInt("calcBackground" + GlobalSettings.customNumber, calcBackground);
            settings.putInt("secFuncColor" + GlobalSettings.customNumber, secFuncColor);
            settings.putInt("screenOutline" + GlobalSettings.customNumber, screenOutline);
        }
    }

    /**
     * Pushes the current field values onto the graph screen's views. Run it after loadColors, or
     * the views show whatever the fields held before.
     */
    public void setColors(GraphActivity activity)
    {
        //Set the colors on the settings view
        if (activity.settings.titleView != null)
            activity.settings.titleView.setMenuTitle(themeColor, themeTextColor);
        // Every casted element below must really be the cast type, such as SettingsToggle,
        // SettingsNumber or SettingsColor. Otherwise a ClassCastException is thrown. Of all the
        // views, only titleView is checked for null.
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
        // These swatches display the colors being edited, so each one must match its field in
        // saveGraphColors.
        activity.settings.getSettingsElement(R.id.themeColor).setValueColor(themeColor);
        activity.settings.getSettingsElement(R.id.themeTextColor).setValueColor(themeTextColor);
        activity.settings.getSettingsElement(R.id.graphAColor).setValueColor(AColor);
        activity.settings.getSettingsElement(R.id.graphBColor).setValueColor(BColor);
        activity.settings.getSettingsElement(R.id.graphCColor).setValueColor(CColor);
        activity.settings.getSettingsElement(R.id.graphDColor).setValueColor(DColor);
        activity.settings.getSettingsElement(R.id.graphEColor).setValueColor(EColor);
        activity.settings.getSettingsElement(R.id.backgroundColor).setValueColor(backgroundColor);
        activity.settings.getSettingsElement(R.id.axesColor).setValueColor(axesColor);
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
        // The graph gets the same background as top_level and the equation list, so the three
        // surfaces blend together.
        activity.graph.setBackgroundColor(backgroundColor);
        activity.graph.setAxesColor(axesColor);
        activity.graph.setLinesColor(linesColor);
        activity.graph.setEquationColors(AColor, BColor, CColor, DColor, EColor);
        activity.equations.title.setBackgroundColor(themeColor);
        activity.equations.title.setTextColor(themeTextColor);
        activity.equations.setBackgroundColor(backgroundColor);
        // Indexes 0 to 4 map to A through E. The equations array needs at least five entries.
        activity.equations.equations[0].setTextColor(AColor);
        activity.equations.equations[1].setTextColor(BColor);
        activity.equations.equations[2].setTextColor(CColor);
        activity.equations.equations[3].setTextColor(DColor);
        activity.equations.equations[4].setTextColor(EColor);
        activity.constantController.setBorderColor(themeColor);
        // The constant controller takes its border from the theme but uses the dialog colors for
        // its body.
        activity.constantController.setBackgroundColor(dialogBackground);
        activity.constantController.setTextColor(dialogText);

        //Set the divider colors for the answered equations
        GradientDrawable gd = new GradientDrawable();
        // A new drawable is built for each holder. That way the answers divider, in axesColor, and
        // the menu divider, in menuDividers, can differ.
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(axesColor);
        // LinearLayout reserves the drawable's intrinsic size for each divider. Here the height
        // comes from menu_divider_width and the width is a fixed 1000 px.
        gd.setSize(1000, activity.getResources().getDimensionPixelSize(R.dimen.menu_divider_width));
        ((LinearLayout)activity.findViewById(R.id.answersElementHolder)).setDividerDrawable(gd);

        //Set the divider colors for the menu
        GradientDrawable gd1 = new GradientDrawable();
        gd1.setShape(GradientDrawable.RECTANGLE);
        gd1.setColor(menuDividers);
        gd1.setSize(1000, activity.getResources().getDimensionPixelSize(R.dimen.menu_divider_width));
        ((LinearLayout)activity.findViewById(R.id.elementsHolder)).setDividerDrawable(gd1);

        //Set the colors for the settings
        activity.settings.setBackgroundColor(themeBackground);
        // The settings panel uses the theme-element colors rather than the graph colors, so its
        // text stays readable against themeBackground.
        activity.settings.getSettingsElement(R.id.language).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.language).setSmallTextColor(themeElementSmallText);
        activity.settings.getSettingsElement(R.id.volume).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.volume).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber)activity.settings.getSettingsElement(R.id.volume)).setPlusMinusColor(elementPlusMinus);
        activity.settings.getSettingsElement(R.id.hapticFeedback).setTextColor(themeElementText);
        activity.settings.getSettingsElement(R.id.hapticFeedback).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber)activity.settings.getSettingsElement(R.id.hapticFeedback)).setPlusMinusColor(elementPlusMinus);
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
        // All three floating buttons share the theme color. Their icons are tinted with
        // themeTextColor to contrast with that fill.
        activity.fab1.setColor(themeColor);
        activity.fab2.setColor(themeColor);
        // Recolor each bitmap before it is handed to its button, so the button shows the tinted
        // image.
        ColorBitmap.colorBitmap(activity.image, themeTextColor);
        activity.fab.setImageBitmap(activity.image);
        ColorBitmap.colorBitmap(activity.image1, themeTextColor);
        activity.fab1.setImageBitmap(activity.image1);
        ColorBitmap.colorBitmap(activity.image2, themeTextColor);
        activity.fab2.setImageBitmap(activity.image2);

        //Set the area select button colors
        activity.areaButton.setColor(themeTextColor);
        // The area button reverses the fab scheme: the fill is themeTextColor and the border and
        // icon are themeColor.
        activity.areaButton.setBorderColor(themeColor);
        ColorBitmap.colorBitmap(activity.areaIcon, themeColor);
        activity.areaButton.setIcon(activity.areaIcon);

        //Set arrow button colors
        activity.left.setColor(themeColor);
        activity.left.setTriangleColor(themeTextColor);
        // The arrow buttons also get the graph background, not just their own fill and triangle
        // colors.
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
}
