package ZendaTix;

import SettingsPackage.CopyPasteButtonColors;
import SettingsPackage.SettingsButtonColor;
import SettingsPackage.SettingsColor;
import SettingsPackage.SettingsNumber;
import SettingsPackage.SettingsSlider;
import SettingsPackage.SettingsToggle;

import JalteLio.ColorBitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.TextView;

import zaltara.graphmakeradfree.EquationEditActivity;
import zaltara.graphmakeradfree.FunctionZActivity;
import zaltara.graphmakeradfree.R;

/**
 * Holds the color values (ints passed straight to Android color setters) for the active scheme.
 * The fields are public and are read only when setColors runs, so changing a field has no visible
 * effect until setColors is called again for the open activity.
 */
public class CalculatorColors {

    //Theme colors
    public int themeColor, themeTextColor, toggleOffColor, themeElementText, themeElementSmallText, dialogBackground, themeBackground,
        dialogText, elementPlusMinus, menuDividers;

    //Calculator colors
    public int secFuncColor, calcBackground;

    //Graph and screen colors
    public int AColor3D, BColor3D, CColor3D, DColor3D, EColor3D, screenColor, screenTextColor, screenOutline, cursorColor, axesColor3D,
            backgroundColor3D;

    //Applies the current colors to the views of the FunctionZ screen.
    public void setColors(FunctionZActivity functionZActivity){
        //Colors the settings menu title
        if(functionZActivity.settings.titleView != null){
            // The title view can be null, so the menu title is colored only when it exists; every
            // other element below is used without a null check.
            functionZActivity.settings.titleView.setMenuTitle(themeColor, themeTextColor);
        }
        //Toggle settings
        functionZActivity.settings.getSettingsElement(R.id.thouSep).setToggleColor(themeColor);
        ((SettingsToggle)functionZActivity.settings.getSettingsElement(R.id.thouSep)).setToggleOffColor(toggleOffColor);
        // setToggleOffColor exists only on SettingsToggle, hence the cast. If the element under
        // this id is not a SettingsToggle, the cast throws ClassCastException and the rest of the
        // method is skipped.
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
        // setValueColor updates the swatch each color setting shows, so it matches the field it
        // edits. Keep these in step whenever a field is added or renamed.
        functionZActivity.settings.getSettingsElement(R.id.themeColor).setValueColor(themeColor);
        functionZActivity.settings.getSettingsElement(R.id.themeTextColor).setValueColor(themeTextColor);
        functionZActivity.settings.getSettingsElement(R.id.graphAColor).setValueColor(AColor3D);
        functionZActivity.settings.getSettingsElement(R.id.graphBColor).setValueColor(BColor3D);
        functionZActivity.settings.getSettingsElement(R.id.graphCColor).setValueColor(CColor3D);
        functionZActivity.settings.getSettingsElement(R.id.graphDColor).setValueColor(DColor3D);
        functionZActivity.settings.getSettingsElement(R.id.graphEColor).setValueColor(EColor3D);

        functionZActivity.settings.getSettingsElement(R.id.backgroundColor).setValueColor(backgroundColor3D);
        functionZActivity.settings.getSettingsElement(R.id.axesColor).setValueColor(axesColor3D);

        // The drop-down menu, top bar buttons and root view use the graph background and axes
        // colors, not the theme colors, so the chrome around the 3D graph follows the graph's
        // scheme.
        functionZActivity.dropDownMenu.setBackgroundColor(backgroundColor3D);
        ((SimpleTextView)functionZActivity.dropDownMenu.findViewById(R.id.goGraph)).setTextColor(axesColor3D);
        ((SimpleTextView)functionZActivity.dropDownMenu.findViewById(R.id.goGraph3D)).setTextColor(axesColor3D);
        ((TextView)functionZActivity.findViewById(R.id.settings_button)).setTextColor(axesColor3D);
        ((TextView)functionZActivity.findViewById(R.id.answers_button)).setTextColor(axesColor3D);
        ((SimpleTextView)functionZActivity.findViewById(R.id.appTitile)).setTextColor(axesColor3D);
        functionZActivity.findViewById(R.id.top_level).setBackgroundColor(backgroundColor3D);

        // The equations title uses the theme colors, while the list body below it uses the graph
        // background.
        functionZActivity.equations.title.setBackgroundColor(themeColor);
        functionZActivity.equations.title.setTextColor(themeTextColor);
        functionZActivity.equations.setBackgroundColor(backgroundColor3D);
        functionZActivity.holder.setBackgroundColor(backgroundColor3D);

        // Indices 0 to 4 match graphs A to E, the same order as the graphA to graphE color
        // settings above. The equations array needs at least five entries or this throws
        // ArrayIndexOutOfBoundsException.
        functionZActivity.equations.equations[0].setTextColor(AColor3D);
        functionZActivity.equations.equations[1].setTextColor(BColor3D);
        functionZActivity.equations.equations[2].setTextColor(CColor3D);
        functionZActivity.equations.equations[3].setTextColor(DColor3D);
        functionZActivity.equations.equations[4].setTextColor(EColor3D);

        functionZActivity.xSlider.setAxersColor(axesColor3D);
        functionZActivity.ySlider.setAxersColor(axesColor3D);
        functionZActivity.zSlider.setAxersColor(axesColor3D);
        functionZActivity.zImSlider.setAxersColor(axesColor3D);

        // The constant controller is styled like a dialog: theme-colored border, dialog background
        // and text, and arrows in the theme text color.
        functionZActivity.constantController.setBorderColor(themeColor);
        functionZActivity.constantController.setBackgroundColor(dialogBackground);
        functionZActivity.constantController.setTextColor(dialogText);
        functionZActivity.constantController.setArrowColor(themeTextColor);

        //Sets the divider for the answers list.
        GradientDrawable dividerBlock = new GradientDrawable();
        // Each holder gets its own GradientDrawable because the two dividers use different colors
        // (axesColor3D here, menuDividers below). A single shared drawable would show the last
        // color set in both holders.
        dividerBlock.setShape(GradientDrawable.RECTANGLE);
        dividerBlock.setColor(axesColor3D);
        // LinearLayout takes the divider's intrinsic height as its thickness in vertical
        // orientation and its intrinsic width in horizontal orientation. The height from
        // menu_divider_width is the part that sets the line size, and the layout draws a divider
        // only where its showDividers setting allows.
        dividerBlock.setSize(1000, functionZActivity.getResources().getDimensionPixelSize(R.dimen.menu_divider_width));
        ((LinearLayout)functionZActivity.findViewById(R.id.answersElementHolder)).setDividerDrawable(dividerBlock);

        GradientDrawable dividerDrawable = new GradientDrawable();
        dividerDrawable.setShape(GradientDrawable.RECTANGLE);
        dividerDrawable.setColor(menuDividers);
        dividerDrawable.setSize(1000, functionZActivity.getResources().getDimensionPixelSize(R.dimen.menu_divider_width));
        ((LinearLayout)functionZActivity.findViewById(R.id.elementsHolder)).setDividerDrawable(dividerDrawable);
        // Settings elements below that paint a background (cover paint, block back paint) are
        // given themeBackground, so they match the panel background set here.
        functionZActivity.settings.setBackgroundColor(themeBackground);

        //Sets each Settings element one at a time.
        functionZActivity.settings.getSettingsElement(R.id.language).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.language).setSmallTextColor(themeElementSmallText);
        functionZActivity.settings.getSettingsElement(R.id.volume).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.volume).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber)functionZActivity.settings.getSettingsElement(R.id.volume)).setPlusMinusColor(elementPlusMinus);

        functionZActivity.settings.getSettingsElement(R.id.hapticFeedback).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.hapticFeedback).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber)functionZActivity.settings.getSettingsElement(R.id.hapticFeedback)).setPlusMinusColor(elementPlusMinus);

        // These toggle rows get only the main text color in this block. Their on and off toggle
        // colors are set at the top of the method.
        functionZActivity.settings.getSettingsElement(R.id.keepPhoneOn).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.hideStatusBar).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.hideNavigationBar).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.axesReset).setTextColor(themeElementText);

        functionZActivity.settings.getSettingsElement(R.id.fabFunc).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.fabFunc).setSmallTextColor(themeElementSmallText);
        functionZActivity.settings.getSettingsElement(R.id.fabLongPress).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.fabLongPress).setSmallTextColor(themeElementSmallText);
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
        functionZActivity.settings.getSettingsElement(R.id.ambientLight).setTextColor(themeElementText);
        ((SettingsSlider)functionZActivity.settings.getSettingsElement(R.id.ambientLight)).setCoverPaint(themeBackground);

        functionZActivity.settings.getSettingsElement(R.id.colorScheme).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.colorScheme).setSmallTextColor(themeElementSmallText);
        functionZActivity.settings.getSettingsElement(R.id.customNumber).setTextColor(themeElementText);
        functionZActivity.settings.getSettingsElement(R.id.customNumber).setSmallTextColor(themeElementSmallText);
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
        // The complex spacer is colored like the axes, the same color as the answers divider.
        functionZActivity.findViewById(R.id.complexSpacer).setBackgroundColor(axesColor3D);
        functionZActivity.fab.setColor(themeColor);
        functionZActivity.fab1.setColor(themeColor);
        functionZActivity.fab2.setColor(themeColor);

        // Each bitmap is recolored before it is handed to its button, so the button shows the
        // tinted image. Each fab has its own bitmap, so the three are recolored independently.
        ColorBitmap.colorBitmap(functionZActivity.image, themeTextColor);
        functionZActivity.fab.setImageBitmap(functionZActivity.image);
        ColorBitmap.colorBitmap(functionZActivity.image1, themeTextColor);
        functionZActivity.fab1.setImageBitmap(functionZActivity.image1);
        ColorBitmap.colorBitmap(functionZActivity.image2, themeTextColor);
        functionZActivity.fab2.setImageBitmap(functionZActivity.image2);

        //Changes the color of the Android top bar
        if(Build.VERSION.SDK_INT >= 21){
            functionZActivity.getWindow().setStatusBarColor(themeColor);
        }

        // The ad area follows the graph background on this screen. The equation editor uses
        // calcBackground instead.
        functionZActivity.setAdColors(backgroundColor3D);
    }

    /**
     * Colors the equation editor screen. It reads the calculator and screen fields
     * (calcBackground, screen*, cursorColor, secFuncColor) and never the 3D graph fields, so a
     * field used only by the other overload has no effect here.
     */
    public void setColors(EquationEditActivity equationEditActivity){
        //Sets the background and other colors for the calculator screen.
        equationEditActivity.findViewById(R.id.top_level).setBackgroundColor(calcBackground);
        equationEditActivity.screen.setCursorColor(cursorColor);
        equationEditActivity.screen.setOutlineColor(screenOutline);
        equationEditActivity.screen.setBackgroundColor(screenColor);
        equationEditActivity.screen.setTextColor(screenTextColor);

        //Colors the settings menu title
        if(equationEditActivity.settings.titleView != null){
            equationEditActivity.settings.titleView.setMenuTitle(themeColor, themeTextColor);
        }

        //Toggle settings
        equationEditActivity.settings.getSettingsElement(R.id.thouSep).setToggleColor(themeColor);
        ((SettingsToggle)equationEditActivity.settings.getSettingsElement(R.id.thouSep)).setToggleOffColor(toggleOffColor);
        // autoBrack, screenSizeLock and button_colors_on exist only in this screen's settings. The
        // FunctionZ overload does not touch them.
        equationEditActivity.settings.getSettingsElement(R.id.autoBrack).setToggleColor(themeColor);
        ((SettingsToggle)equationEditActivity.settings.getSettingsElement(R.id.autoBrack)).setToggleOffColor(toggleOffColor);
        equationEditActivity.settings.getSettingsElement(R.id.keepPhoneOn).setToggleColor(themeColor);
        ((SettingsToggle)equationEditActivity.settings.getSettingsElement(R.id.keepPhoneOn)).setToggleOffColor(toggleOffColor);
        equationEditActivity.settings.getSettingsElement(R.id.screenSizeLock).setToggleColor(themeColor);
        ((SettingsToggle)equationEditActivity.settings.getSettingsElement(R.id.screenSizeLock)).setToggleOffColor(toggleOffColor);
        equationEditActivity.settings.getSettingsElement(R.id.button_colors_on).setToggleColor(themeColor);
        ((SettingsToggle)equationEditActivity.settings.getSettingsElement(R.id.button_colors_on)).setToggleOffColor(toggleOffColor);

        equationEditActivity.settings.getSettingsElement(R.id.themeColor).setValueColor(themeColor);
        equationEditActivity.settings.getSettingsElement(R.id.themeTextColor).setValueColor(themeTextColor);
        equationEditActivity.settings.getSettingsElement(R.id.screenColor).setValueColor(screenColor);
        equationEditActivity.settings.getSettingsElement(R.id.screenTextColor).setValueColor(screenTextColor);
        equationEditActivity.settings.getSettingsElement(R.id.screenOutlineColor).setValueColor(screenOutline);
        equationEditActivity.settings.getSettingsElement(R.id.calcBackColor).setValueColor(calcBackground);
        equationEditActivity.settings.getSettingsElement(R.id.secFuncColor).setValueColor(secFuncColor);
        equationEditActivity.settings.getSettingsElement(R.id.cursorColor).setValueColor(cursorColor);

        ((TextView)equationEditActivity.findViewById(R.id.settings_button)).setTextColor(secFuncColor);
        ((SimpleTextView)equationEditActivity.findViewById(R.id.appTitile)).setTextColor(secFuncColor);

        //Sets the divider for the settings elements.
        GradientDrawable dividerDrawable = new GradientDrawable();
        dividerDrawable.setShape(GradientDrawable.RECTANGLE);
        dividerDrawable.setColor(menuDividers);
        // Only one divider is built here, so there is no second color to keep apart. Thickness
        // comes from menu_divider_width, as on the other screen.
        dividerDrawable.setSize(1000, equationEditActivity.getResources().getDimensionPixelSize(R.dimen.menu_divider_width));
        ((LinearLayout)equationEditActivity.findViewById(R.id.elementsHolder)).setDividerDrawable(dividerDrawable);
        // The button color dialog and screen block use the settings background so they match the
        // panel colored at 243.
        equationEditActivity.findViewById(R.id.dialogButtonColor).setBackgroundColor(themeBackground);
        equationEditActivity.findViewById(R.id.screenBlock).setBackgroundColor(themeBackground);
        ((SettingsButtonColor)equationEditActivity.findViewById(R.id.buttonColorBox)).setTextColor(themeElementText);
        ((SettingsButtonColor)equationEditActivity.findViewById(R.id.buttonTextColorBox)).setTextColor(themeElementText);
        ((CopyPasteButtonColors)equationEditActivity.findViewById(R.id.copyButtons)).setTextColor(themeElementText);
        ((CopyPasteButtonColors)equationEditActivity.findViewById(R.id.pasteButtons)).setTextColor(themeElementText);
        // These three dividers are plain views, so they are colored by background rather than by a
        // divider drawable.
        equationEditActivity.findViewById(R.id.butColorDiv1).setBackgroundColor(menuDividers);
        equationEditActivity.findViewById(R.id.butColorDiv2).setBackgroundColor(menuDividers);
        equationEditActivity.findViewById(R.id.butColorDiv3).setBackgroundColor(menuDividers);
        equationEditActivity.settings.setBackgroundColor(themeBackground);

        equationEditActivity.settings.getSettingsElement(R.id.language).setTextColor(themeElementText);
        equationEditActivity.settings.getSettingsElement(R.id.language).setSmallTextColor(themeElementSmallText);
        equationEditActivity.settings.getSettingsElement(R.id.volume).setTextColor(themeElementText);
        equationEditActivity.settings.getSettingsElement(R.id.volume).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber)equationEditActivity.settings.getSettingsElement(R.id.volume)).setPlusMinusColor(elementPlusMinus);

        equationEditActivity.settings.getSettingsElement(R.id.hapticFeedback).setTextColor(themeElementText);
        equationEditActivity.settings.getSettingsElement(R.id.hapticFeedback).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber)equationEditActivity.settings.getSettingsElement(R.id.hapticFeedback)).setPlusMinusColor(elementPlusMinus);

        // scrTeHeight is a SettingsNumber, like volume and hapticFeedback, so it also needs the
        // plus and minus color.
        equationEditActivity.settings.getSettingsElement(R.id.scrTeHeight).setTextColor(themeElementText);
        equationEditActivity.settings.getSettingsElement(R.id.scrTeHeight).setSmallTextColor(themeElementSmallText);
        ((SettingsNumber)equationEditActivity.settings.getSettingsElement(R.id.scrTeHeight)).setPlusMinusColor(elementPlusMinus);

        equationEditActivity.settings.getSettingsElement(R.id.screenSizeLock).setTextColor(themeElementText);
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
        equationEditActivity.settings.getSettingsElement(R.id.button_colors_on).setTextColor(themeElementText);
        ((SettingsToggle)equationEditActivity.settings.getSettingsElement(R.id.button_colors_on)).setCoverPaint(themeBackground);
        equationEditActivity.settings.getSettingsElement(R.id.themeColor).setTextColor(themeElementText);
        ((SettingsColor)equationEditActivity.settings.getSettingsElement(R.id.themeColor)).setBlockBackPaint(themeBackground);
        equationEditActivity.settings.getSettingsElement(R.id.themeTextColor).setTextColor(themeElementText);
        ((SettingsColor)equationEditActivity.settings.getSettingsElement(R.id.themeTextColor)).setBlockBackPaint(themeBackground);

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

        // The screen slider uses the secondary function color, the same as the settings button and
        // title on this screen.
        equationEditActivity.screenSlider.setBackgroundColor(secFuncColor);

        //Changes the color of the Android top bar
        if(Build.VERSION.SDK_INT >= 21){
            equationEditActivity.getWindow().setStatusBarColor(themeColor);
        }

        // The ad area follows the calculator background on this screen, not the graph background
        // used on the FunctionZ screen.
        equationEditActivity.setAdColors(calcBackground);

    }

}
