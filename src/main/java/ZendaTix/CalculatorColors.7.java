package ZendaTix;
import SettingsPackage.SettingsColor;
import SettingsPackage.SettingsNumber;
import SettingsPackage.SettingsSlider;
import SettingsPackage.SettingsToggle;

import JalteLio.ColorBitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.TextView;
import zaltara.graphmakeradfree.Graph3DActivity;
import zaltara.graphmakeradfree.R;

/**
 * Holds the current theme and graph colors as int color values. setColors pushes them to the views
 * of Graph3DActivity. It reads the fields as they stand and never changes them, so they must be
 * filled in before it is called.
 */
public class CalculatorColors {

    //Variables for theme and color settings
    public int axesColor3D, BColor3D, CColor3D, DColor3D, EColor3D, AColor3D, themeColor, themeTextColor;
    public int themeElementText, themeElementSmallText, themeBackground, dialogBackground, dialogText;
    public int backgroundColor3D, menuDividers, toggleOffColor, elementPlusMinus;

    //Method to change the colors within the calculator
    public void setColors(Graph3DActivity g3d){

        //Change the settings menu header colors
        if (g3d.settings.titleView != null){
            // titleView may not exist yet, so it is checked for null. The other settings elements
            // below are used without a check and must already be present.
            g3d.settings.titleView.setMenuTitle(themeColor, themeTextColor);
        }

        //Toggle, slider and value colors of the settings items
        g3d.settings.getSettingsElement(R.id.thouSep).setToggleColor(themeColor);
        ((SettingsToggle)g3d.settings.getSettingsElement(R.id.thouSep)).setToggleOffColor(toggleOffColor);
        // Each toggle gets themeColor for its on state and toggleOffColor for its off state. The
        // casts expect these ids to be SettingsToggle elements and throw ClassCastException
        // otherwise.
        g3d.settings.getSettingsElement(R.id.keepPhoneOn).setToggleColor(themeColor);
        ((SettingsToggle)g3d.settings.getSettingsElement(R.id.keepPhoneOn)).setToggleOffColor(toggleOffColor);
        g3d.settings.getSettingsElement(R.id.hideStatusBar).setToggleColor(themeColor);
        ((SettingsToggle)g3d.settings.getSettingsElement(R.id.hideStatusBar)).setToggleOffColor(toggleOffColor);
        g3d.settings.getSettingsElement(R.id.hideNavigationBar).setToggleColor(themeColor);
        ((SettingsToggle)g3d.settings.getSettingsElement(R.id.hideNavigationBar)).setToggleOffColor(toggleOffColor);
        g3d.settings.getSettingsElement(R.id.axesReset).setToggleColor(themeColor);
        ((SettingsToggle)g3d.settings.getSettingsElement(R.id.axesReset)).setToggleOffColor(toggleOffColor);
        // The ambient light slider takes themeColor here. Its cover paint is set to
        // themeBackground further down.
        g3d.settings.getSettingsElement(R.id.ambientLight).setSliderColor(themeColor);
        // Each color setting's swatch shows the color it edits, so each uses its own field rather
        // than themeColor.
        g3d.settings.getSettingsElement(R.id.themeColor).setValueColor(themeColor);
        g3d.settings.getSettingsElement(R.id.themeTextColor).setValueColor(themeTextColor);
        g3d.settings.getSettingsElement(R.id.graphAColor).setValueColor(AColor3D);
        g3d.settings.getSettingsElement(R.id.graphBColor).setValueColor(BColor3D);
        g3d.settings.getSettingsElement(R.id.graphCColor).setValueColor(CColor3D);
        g3d.settings.getSettingsElement(R.id.graphDColor).setValueColor(DColor3D);
        g3d.settings.getSettingsElement(R.id.graphEColor).setValueColor(EColor3D);
        g3d.settings.getSettingsElement(R.id.backgroundColor).setValueColor(backgroundColor3D);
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
        g3d.equations.title.setTextColor(themeTextColor);
        g3d.equations.setBackgroundColor(backgroundColor3D);
        // The holder behind the equations is also given backgroundColor3D, so no other color shows
        // around the menu.
        g3d.holder.setBackgroundColor(backgroundColor3D);
        // Indexes 0 to 4 map to graphs A to E in order, so the equations array needs at least five
        // entries.
        g3d.equations.equations[0].setTextColor(AColor3D);
        g3d.equations.equations[1].setTextColor(BColor3D);
        g3d.equations.equations[2].setTextColor(CColor3D);
        g3d.equations.equations[3].setTextColor(DColor3D);
        g3d.equations.equations[4].setTextColor(EColor3D);

        //Change the axes color of the sliders
        g3d.xSlider.setAxersColor(axesColor3D);
        g3d.ySlider.setAxersColor(axesColor3D);
        g3d.zSlider.setAxersColor(axesColor3D);

        //Set the colors for the equation constant dialog
        g3d.constantController.setBorderColor(themeColor);
        // The constant dialog uses its own dialogBackground and dialogText colors, and only its
        // border follows themeColor.
        g3d.constantController.setBackgroundColor(dialogBackground);
        g3d.constantController.setTextColor(dialogText);

        //Make the dividers between the answers and change the colors of them
        GradientDrawable divider2 = new GradientDrawable();
        // Each holder gets its own drawable because the two dividers use different colors. A new
        // one is built on every call.
        divider2.setShape(GradientDrawable.RECTANGLE);
        divider2.setColor(axesColor3D);
        // The height comes from menu_divider_width, so that resource sets the divider thickness.
        // 1000 is only the drawable's intrinsic width.
        divider2.setSize(1000, g3d.getResources().getDimensionPixelSize(R.dimen.menu_divider_width));
        ((LinearLayout)g3d.findViewById(R.id.answersElementHolder)).setDividerDrawable(divider2);

        //Make the dividers between the elements and change the colors of them
        GradientDrawable divider = new GradientDrawable();
        divider.setShape(GradientDrawable.RECTANGLE);
        // Dividers between the settings elements use menuDividers, while the answer dividers above
        // use axesColor3D.
        divider.setColor(menuDividers);
        divider.setSize(1000, g3d.getResources().getDimensionPixelSize(R.dimen.menu_divider_width));
        ((LinearLayout)g3d.findViewById(R.id.elementsHolder)).setDividerDrawable(divider);

        //Change the settings menu background
        g3d.settings.setBackgroundColor(themeBackground);

        //Change the colors of all of the settings menu elements
        //Language
        g3d.settings.getSettingsElement(R.id.language).setTextColor(themeElementText);
        // Only settings with a subtitle get themeElementSmallText. The plain toggles and the reset
        // item set only the main text color.
        g3d.settings.getSettingsElement(R.id.language).setSmallTextColor(themeElementSmallText);

        //Volume
        g3d.settings.getSettingsElement(R.id.volume).setTextColor(themeElementText);
        // Only the number settings, volume and haptic feedback, get elementPlusMinus. The cast
        // expects a SettingsNumber.
        g3d.settings.getSettingsElement(R.id.volume).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber)g3d.settings.getSettingsElement(R.id.volume)).setPlusMinusColor(elementPlusMinus);

        //Haptic feedback
        g3d.settings.getSettingsElement(R.id.hapticFeedback).setTextColor(themeElementText);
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
        g3d.settings.getSettingsElement(R.id.fabFunc).setSmallTextColor(themeElementSmallText);

        //Fab long press
        g3d.settings.getSettingsElement(R.id.fabLongPress).setTextColor(themeElementText);
        g3d.settings.getSettingsElement(R.id.fabLongPress).setSmallTextColor(themeElementSmallText);

        //Negative types
        g3d.settings.getSettingsElement(R.id.rNegative).setTextColor(themeElementText);
        g3d.settings.getSettingsElement(R.id.rNegative).setSmallTextColor(themeElementSmallText);

        //Decimal point type
        g3d.settings.getSettingsElement(R.id.decimalMarker).setTextColor(themeElementText);
        g3d.settings.getSettingsElement(R.id.decimalMarker).setSmallTextColor(themeElementSmallText);

        //Thousands separator
        g3d.settings.getSettingsElement(R.id.thouSep).setTextColor(themeElementText);
        // The thousands separator toggle has only main text, while its type selector below also
        // has small text.
        g3d.settings.getSettingsElement(R.id.thouSepType).setTextColor(themeElementText);
        g3d.settings.getSettingsElement(R.id.thouSepType).setSmallTextColor(themeElementSmallText);

        //Hidden multiply character
        g3d.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTextColor(themeElementText);
        g3d.settings.getSettingsElement(R.id.hiddenMultiplySelect).setSmallTextColor(themeElementSmallText);

        //Power shrink
        g3d.settings.getSettingsElement(R.id.powerShrink).setTextColor(themeElementText);
        g3d.settings.getSettingsElement(R.id.powerShrink).setSmallTextColor(themeElementSmallText);

        //Ambient Light
        g3d.settings.getSettingsElement(R.id.ambientLight).setTextColor(themeElementText);
        ((SettingsSlider)g3d.settings.getSettingsElement(R.id.ambientLight)).setCoverPaint(themeBackground);

        //Color scheme
        g3d.settings.getSettingsElement(R.id.colorScheme).setTextColor(themeElementText);
        g3d.settings.getSettingsElement(R.id.colorScheme).setSmallTextColor(themeElementSmallText);

        //Custom color number
        g3d.settings.getSettingsElement(R.id.customNumber).setTextColor(themeElementText);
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
        g3d.fab1.setColor(themeColor);
        g3d.fab2.setColor(themeColor);

        //Reflect those changes in their images
        ColorBitmap.colorBitmap(g3d.image,themeTextColor);
        // The bitmap is recolored before it is handed to the button, so each button is given the
        // image after its change. Each button uses its own bitmap, so the three can be colored
        // separately.
        g3d.fab.setImageBitmap(g3d.image);
        ColorBitmap.colorBitmap(g3d.image1,themeTextColor);
        g3d.fab1.setImageBitmap(g3d.image1);
        ColorBitmap.colorBitmap(g3d.image2,themeTextColor);
        g3d.fab2.setImageBitmap(g3d.image2);

        //Change the color of the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21 (Lollipop), so the check keeps older
            // devices from failing on a missing method. Those devices keep their default status
            // bar color.
            g3d.getWindow().setStatusBarColor(themeColor);
        }

        // Ad colors follow the graph background so they match the screen behind them.
        g3d.setAdColors(backgroundColor3D);
    }
}
