package zaltara.graphmakeradfree;

import BridaLio.ConstantControllerGroup;

import ElsaNix.YesNoDialogFragment;
import RennoRa.Equations;

import ZendaTix.AreaSelectorButton;
import ZendaTix.CalculatorColors;
import ZendaTix.CalculatorTexts;
import ZendaTix.DoubleCalculationTree;
import ZendaTix.FloatingActionButton;
import ZendaTix.GlobalSettings;
import ZendaTix.Graph;

import GarteTro.ScreenDrawable;

import SettingsPackage.Settings;
import SettingsPackage.SettingsElement;

import JalteLio.ButtonClick;
import JalteLio.ColorBitmap;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import androidx.drawerlayout.widget.DrawerLayout;

public class GraphActivity extends AdfreeActivity implements View.OnTouchListener,
        SettingsElement.SettingsElementListener, Equations.EquationsListener,
        ConstantControllerGroup.ConstantControllerGroupListener {

    public FloatingActionButton fab, fab1, fab2;
    DrawerLayout drawerLayout;
    ViewGroup settingsDrawer, equationsDrawer;
    public Graph graph;
    CalculatorColors calculatorColors;
    public AreaSelectorButton areaButton;
    public GraphThread graphThread;

    public Bitmap areaIcon;

    public Settings settings;
    public GlobalSettings globalSettings;
    CalculatorTexts texts;
    public Equations equations;
    public ConstantControllerGroup constantController;

    /**
     * Runs setGraphSmall first, then builds a new GraphThread on every call instead of reusing the
     * one already in the field. Its stop flag is cleared before start so the thread sees the
     * cleared flag from its first check.
     */
    public void setGraphBig() {
        setGraphSmall();
        graphThread = new GraphThread();
        graphThread.stop = false;
        graphThread.start();
    }

    /**
     * Every equation starts as "=". Type, tree and the sing arrays for A to E are derived from
     * these strings.
     */
    String equationA = "=";       //Holds equations
    String equationB = "=";
    String equationC = "=";
    String equationD = "=";
    String equationE = "=";

    /**
     * NaN on both coordinates means no cursor. Setting them to NaN and then calling drawCursor
     * removes the cursor from the screen.
     */
    double cursorx = Double.NaN;    //Coords of cursor on screen - used to know where to delete
    double cursory = Double.NaN;

    int drawTime;           //Used to indicate stage in drawing process

    int typeA, functionTypeA;                    //Holds equation types and graphable types
    int typeB, functionTypeB;                    //Done at start to save time later
    int typeC, functionTypeC;                    //Recalculated when inequalities and multiply type changed instead of redraw
    int typeD, functionTypeD;                    //As such, the recalcs are here
    int typeE, functionTypeE;
    DoubleCalculationTree treeA, treeB, treeC, treeD, treeE;
    Double[] singThetaA, singRA;
    Double[] singThetaB, singRB;
    Double[] singThetaC, singRC;
    Double[] singThetaD, singRD;
    Double[] singThetaE, singRE;

    BitmapFactory.Options options = new BitmapFactory.Options();

    boolean fabOpen = false;
    boolean fabAClosed = true;
    boolean fabBClosed = true;
    boolean dropDownMenuOpen = false;

    @Override
    public void onBackPressed(){
        // Back presses are handled in this order: settings drawer, equations drawer, drop-down
        // menu, constant controller. The activity only leaves when
        // constantController.backPressed() returns true, so the controller can use up the press.
        if (drawerLayout.isDrawerOpen(settingsDrawer))         //If the drawer is open, close it
            drawerLayout.closeDrawer(settingsDrawer);
        else if (drawerLayout.isDrawerOpen(equationsDrawer))         //If the drawer is open, close it
            drawerLayout.closeDrawer(equationsDrawer);
        else if(dropDownMenuOpen)
            closeDropDownMenu();
        else if(constantController.backPressed())
            super.onBackPressed();                             //Otherwise, leave
    }

    @Override
    public void onScrollLockChange(boolean locked) {
        // When locked, the settings drawer is held open. When unlocked, it can be swiped again.
        if (locked)
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, settingsDrawer);
        else
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, settingsDrawer);
    }

    @Override
    public void onSwitcherChange(int switcherId, int elementId, int value, String buttonName) {
        // The texts are reloaded before the redraw so that graph labels use the new language.
        if (elementId == R.id.language) {                      //Change language of app
            globalSettings.language = value;
            texts.setResources(this, globalSettings.language);
            texts.setCalculatorTexts(this);
            texts.setCalculatorOptionsTexts(this);
            graph.reDrawGraph();
        } else if (elementId == R.id.fabFunc) {
            globalSettings.actionButtonType = value;

            // An open action-button menu is closed before a different button variant is shown.
            if (fabOpen)
                fabOpenClose();

            // Only one of the three button variants is visible at a time. A value outside 0 to 2
            // leaves visibility unchanged.
            switch (globalSettings.actionButtonType) {
                case 0:
                    fab.show();
                    fab.bringToFront();
                    fab1.hide();
                    fab2.hide();
                    break;
                case 1:
                    fab.hide();
                    fab1.show();
                    fab1.bringToFront();
                    fab2.hide();
                    break;
                case 2:
                    fab.hide();
                    fab1.hide();
                    fab2.show();
                    fab2.bringToFront();
                    break;
            }
            graph.reDrawGraph();
        } else if (elementId == R.id.areaSelect) {
            globalSettings.graphBoxType = value;
            // The cursor is removed before the area mode changes.
            deleteCursor();

            // Only modes 4 and 5 show the arrows, and they start inactive. A value outside 0 to 6
            // keeps the previous areaIcon, which is still recoloured and set.
            switch (globalSettings.graphBoxType) {
                case 0:
                    setArrowsVisible(false);
                    areaIcon = BitmapFactory.decodeResource(getResources(), R.drawable.intersection, options);
                    break;
                case 1:
                    setArrowsVisible(false);
                    areaIcon = BitmapFactory.decodeResource(getResources(), R.drawable.zoom, options);
                    break;
                case 2:
                    setArrowsVisible(false);
                    areaIcon = BitmapFactory.decodeResource(getResources(), R.drawable.xintercept, options);
                    break;
                case 3:
                    setArrowsVisible(false);
                    areaIcon = BitmapFactory.decodeResource(getResources(), R.drawable.yintercept, options);
                    break;
                case 4:
                    setArrowsVisible(true);
                    setArrowsActive(false);
                    areaIcon = BitmapFactory.decodeResource(getResources(), R.drawable.point, options);
                    break;
                case 5:
                    setArrowsVisible(true);
                    setArrowsActive(false);
                    areaIcon = BitmapFactory.decodeResource(getResources(), R.drawable.slope, options);
                    break;
                case 6:
                    setArrowsVisible(false);
                    areaIcon = BitmapFactory.decodeResource(getResources(), R.drawable.minmax, options);
                    break;
            }
            // Each decode returns a fresh bitmap, so it has to be tinted with themeColor every
            // time before it goes on the button.
            ColorBitmap.colorBitmap(areaIcon, calculatorColors.themeColor);
            areaButton.setIcon(areaIcon);
            graph.reDrawGraph();
        } else if (elementId == R.id.axesCoords) {
            // The value 1 selects polar axes. Any other value selects the other axes.
            globalSettings.polarAxis = value == 1;
            resetAxes();
            graph.reDrawGraph();
        } else if (elementId == R.id.rNegative) {
            // The cursor is dropped because curves are redrawn from scratch.
            cursorx = Double.NaN;
            cursory = Double.NaN;
            drawCursor();
            // The mapping is inverted: value 0 turns rNegative on.
            globalSettings.rNegative = value == 0;
            setGraphBig();
            graph.reDrawGraph();
        } else if (elementId == R.id.hiddenMultiplySelect) {
            cursorx = Double.NaN;
            cursory = Double.NaN;
            drawCursor();
            // This must be set before the trees are rebuilt below, so that they are built under
            // the new setting. The value 0 turns it on.
            GlobalSettings.hiddenMultiplier = value == 0;

            //Need to do as much as possible of the GraphThread's work pre-draw
            treeA = getTree(equationA, typeA);
            treeB = getTree(equationB, typeB);
            treeC = getTree(equationC, typeC);
            treeD = getTree(equationD, typeD);
            treeE = getTree(equationE, typeE);

            // Only type-7 equations get singTheta and singR arrays. Equations of other types keep
            // whatever arrays they held before.
            if (typeA == 7) {
                singThetaA = getSingsTheta(treeA);
                singRA = getSingsR(treeA);
            }
            if (typeB == 7) {
                singThetaB = getSingsTheta(treeB);
                singRB = getSingsR(treeB);
            }
            if (typeC == 7) {
                singThetaC = getSingsTheta(treeC);
                singRC = getSingsR(treeC);
            }
            if (typeD == 7) {
                singThetaD = getSingsTheta(treeD);
                singRD = getSingsR(treeD);
            }
            if (typeE == 7) {
                singThetaE = getSingsTheta(treeE);
                singRE = getSingsR(treeE);
            }

            setGraphBig();
            graph.reDrawGraph();
        } else if (elementId == R.id.decimalMarker) {
            globalSettings.decimalMarker = value;
            if (globalSettings.decimalMarker == 0) {                      //Change the display of thousand separator
                settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(new String[]{getString(R.string.space), getString(R.string.comma)}, globalSettings.separatorType);
            } else {
                settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(new String[]{getString(R.string.space), getString(R.string.point)}, globalSettings.separatorType);
            }
            constantController.setScreens();
            constantController.setDPButton();
            graph.reDrawGraph();
        } else if (elementId == R.id.thouSepType) {
            globalSettings.separatorType = value;
            constantController.setScreens();
            graph.reDrawGraph();
        } else if (elementId == R.id.xAxisDirection) {
            globalSettings.xHorizontal = value == 0;
            graph.setxHorizontal(globalSettings.xHorizontal);
            graph.reDrawGraph();
        } else if (elementId == R.id.inequalities) {
            // The value 0 turns shadeIn on. The steps below run in a fixed order: type first, then
            // function type, then tree, then the sing arrays, because each step takes the result
            // of the one before.
            globalSettings.shadeIn = value == 0;
            //Need to do as much as possible of the GraphThread's work pre-draw
            typeA = getType(equationA, 0);
            typeB = getType(equationB, 1);
            typeC = getType(equationC, 2);
            typeD = getType(equationD, 3);
            typeE = getType(equationE, 4);
            // Function types are only recomputed for types 0, 1, 5 and 6. Other types keep their
            // previous function type.
            if (typeA == 1 || typeA == 0 || typeA == 6 || typeA == 5)
                functionTypeA = getFunctionType(equationA, typeA);
            if (typeB == 1 || typeB == 0 || typeB == 6 || typeB == 5)
                functionTypeB = getFunctionType(equationB, typeB);
            if (typeC == 1 || typeC == 0 || typeC == 6 || typeC == 5)
                functionTypeC = getFunctionType(equationC, typeC);
            if (typeD == 1 || typeD == 0 || typeD == 6 || typeD == 5)
                functionTypeD = getFunctionType(equationD, typeD);
            if (typeE == 1 || typeE == 0 || typeE == 6 || typeE == 5)
                functionTypeE = getFunctionType(equationE, typeE);

            treeA = getTree(equationA, typeA);
            treeB = getTree(equationB, typeB);
            treeC = getTree(equationC, typeC);
            treeD = getTree(equationD, typeD);
            treeE = getTree(equationE, typeE);

            if (typeA == 7) {
                singThetaA = getSingsTheta(treeA);
                singRA = getSingsR(treeA);
            }
            if (typeB == 7) {
                singThetaB = getSingsTheta(treeB);
                singRB = getSingsR(treeB);
            }
            if (typeC == 7) {
                singThetaC = getSingsTheta(treeC);
                singRC = getSingsR(treeC);
            }
            if (typeD == 7) {
                singThetaD = getSingsTheta(treeD);
                singRD = getSingsR(treeD);
            }
            if (typeE == 7) {
                singThetaE = getSingsTheta(treeE);
                singRE = getSingsR(treeE);
            }
            setGraphBig();
            graph.reDrawGraph();
        } else if (elementId == R.id.powerShrink) {
            // shrinkType is static, so the change reaches every ScreenDrawable.
            ScreenDrawable.shrinkType = value;
            graph.reDrawGraph();
        } else if (elementId == R.id.colorScheme) {
            // The current graph colours are committed before loadColors reads the same preferences
            // back. commit writes synchronously, so the read sees the saved values.
            globalSettings.colorScheme = value;
            SharedPreferences.Editor editor = globalSettings.getGlobalSettingsEditor(this);
            calculatorColors.saveGraphColors(editor);
            editor.commit();
            SharedPreferences sharedPreferences = globalSettings.getGlobalSettingsFile(this);
            calculatorColors.loadColors(sharedPreferences, this);
            calculatorColors.setColors(this);
            setGraphBig();
            graph.reDrawGraph();
        } else if (elementId == R.id.customNumber) {
            // The value 0 disables the graph colour settings and 1 enables them. Any other value
            // changes neither.
            if (value == 0)
                settings.graphColorsDisabled();
            if (value == 1)
                settings.graphColorsEnabled();
            // Colours are saved while customNumber still holds its old value, and loaded only
            // after it changes. Keep this order.
            SharedPreferences.Editor editor = globalSettings.getGlobalSettingsEditor(this);
            calculatorColors.saveGraphColors(editor);
            editor.commit();
            GlobalSettings.customNumber = value;
            SharedPreferences sharedPreferences = globalSettings.getGlobalSettingsFile(this);
            calculatorColors.loadColors(sharedPreferences, this);
            calculatorColors.setColors(this);
            setGraphBig();
            graph.reDrawGraph();
        } else if(elementId == R.id.fabLongPress){
            globalSettings.longPressFabAction = value;
            graph.reDrawGraph();
        }
    }

    @Override
    public void onNumberChange(int numberId, int elementId, int value) {
        // Only the line thickness is updated here. No explicit redraw is requested.
        if (elementId == R.id.lineWidth) {
            globalSettings.lineWidth = value;
            graph.setLineThickness(globalSettings.lineWidth);
        }
    }

    @Override
    public void onOnOffChange(int onOffId, int elementId, boolean value) {
        if (elementId == R.id.hideStatusBar) {
            globalSettings.hideStatusBar = value;
            setFullScreenMode();
            setGraphBig();
        } else if (elementId == R.id.hideNavigationBar) {
            globalSettings.hideNavigationBar = value;
            setNavBar();
            setGraphBig();
        } else if (elementId == R.id.thouSep) {
            globalSettings.isSeparator = value;                          //Choose whether thousand separator is visible
            if (globalSettings.isSeparator)
                settings.getSettingsElement(R.id.thouSepType).setVisibility(View.VISIBLE);
            else
                settings.getSettingsElement(R.id.thouSepType).setVisibility(View.GONE);
            constantController.setScreens();
            setGraphBig();
        } else if (elementId == R.id.keepPhoneOn) {
            globalSettings.keepScreenOn = value;
            if (globalSettings.keepScreenOn)
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            else
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (elementId == R.id.axesReset) {
            // The axesReset element controls whether the action button is shown.
            globalSettings.showActionButton = value;

            if (globalSettings.showActionButton) {

                fab.setTranslationY(0);
                fab.setTranslationY(0);
                fab.setTranslationY(0);

                // Showing the button resets the menu to fully closed, so the next press starts
                // from the closed state.
                fabAClosed = true;
                fabBClosed = true;
                fabOpen = false;

                switch (globalSettings.actionButtonType) {
                    case 0:
                        fab.show();
                        break;
                    case 1:
                        fab1.show();
                        break;
                    case 2:
                        fab2.show();
                        break;
                }

                // The action-button settings are only visible while the button itself is shown.
                settings.findViewById(R.id.fabFunc).setVisibility(View.VISIBLE);
                settings.findViewById(R.id.fabLongPress).setVisibility(View.VISIBLE);


            } else {
                fab.hide();
                fab1.hide();
                fab2.hide();

                settings.findViewById(R.id.fabFunc).setVisibility(View.GONE);
                settings.findViewById(R.id.fabLongPress).setVisibility(View.GONE);

            }
        } else if (elementId == R.id.areaSelectButtonShow) {
            globalSettings.showAreaSelect = value;
            if (globalSettings.showAreaSelect)
                areaButton.setVisibility(View.VISIBLE);
            else
                areaButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onColorChange(int colorId, int elementId, int value) {
        // Colour changes are ignored while customNumber is 0, which matches graph colours being
        // disabled for that value.
        if (GlobalSettings.customNumber != 0) {
            if (elementId == R.id.themeColor) {
                calculatorColors.themeColor = value;
                calculatorColors.setColors(this);
                // Ticks are redone after setColors so that they pick up the new colours.
                setTicks();
                graph.reDrawGraph();
            } else if (elementId == R.id.themeTextColor) {
                calculatorColors.themeTextColor = value;
                calculatorColors.setColors(this);
                setTicks();
                graph.reDrawGraph();
            } else if (elementId == R.id.graphAColor) {
                calculatorColors.AColor = value;
                calculatorColors.setColors(this);
                setTicks();
                graph.reDrawGraph();
            } else if (elementId == R.id.graphBColor) {
                calculatorColors.BColor = value;
                calculatorColors.setColors(this);
                setTicks();
                graph.reDrawGraph();
            } else if (elementId == R.id.graphCColor) {
                calculatorColors.CColor = value;
                calculatorColors.setColors(this);
                setTicks();
                graph.reDrawGraph();
            } else if (elementId == R.id.graphDColor) {
                calculatorColors.DColor = value;
                calculatorColors.setColors(this);
                setTicks();
                graph.reDrawGraph();
            } else if (elementId == R.id.graphEColor) {
                calculatorColors.EColor = value;
                calculatorColors.setColors(this);
                setTicks();
                graph.reDrawGraph();
            } else if (elementId == R.id.backgroundColor) {
                calculatorColors.backgroundColor = value;
                calculatorColors.setColors(this);
                setTicks();
                graph.reDrawGraph();
            } else if (elementId == R.id.axesColor) {
                calculatorColors.axesColor = value;
                calculatorColors.setColors(this);
                setTicks();
                graph.reDrawGraph();
            } else if (elementId == R.id.gridLinesColor) {
                calculatorColors.linesColor = value;
                calculatorColors.setColors(this);
                setTicks();
                graph.reDrawGraph();
            }
        }
    }

    @Override
    public void onButtonPress(int buttonId, int elementId) {
        if (elementId == R.id.resetColors) {                      //Reset colours
            // Yes/no code 0 ties this dialog to the reset branch in onYesNoSelect. Colours only
            // change if yes is chosen there.
            YesNoDialogFragment fragment = new YesNoDialogFragment();                        //Ask for confirmation before resetting
            Bundle args = new Bundle();
            args.putInt("textInt", R.string.reset_yes_no);
            args.putInt("yesNoCode", 0);
            fragment.setArguments(args);
            fragment.setYesNoListener(this);
            fragment.show(getSupportFragmentManager(), "tagynfrag");
            setGraphBig();
        }
        // This runs for every button element, including resetColors.
        buttonPress(elementId);
    }

    @Override
    public void onYesNoSelect(boolean yes, int code) {
        // Every answer is passed to the superclass before code 0 is checked here.
        super.onYesNoSelect(yes, code);
        if (code == 0) {
            if (yes) {
                // The default colours are rebuilt, applied, and then committed so that they
                // survive a restart.
                calculatorColors.setUpColors(this);
                calculatorColors.setColors(this);                     //Reset the colours to default
                SharedPreferences.Editor settingsEditor = globalSettings.getGlobalSettingsEditor(this);                    //Save colours
                calculatorColors.saveGraphColors(settingsEditor);
                settingsEditor.commit();
            }
        }
    }

    public void settingsPress(View v) {
        ButtonClick.playSound();
        drawerLayout.openDrawer(settingsDrawer);
    }

    public void equationsPress(View v){
        ButtonClick.playSound();
        drawerLayout.openDrawer(equationsDrawer);
    }

    @Override
    public void onEquationSelected(int element, boolean onClick) {
        // A click toggles whether the equation is drawn. Any other selection opens the editor
        // instead.
        if(onClick) {
            cursorx = Double.NaN;
            cursory = Double.NaN;
            drawCursor();
            // An element outside 0 to 4 toggles nothing, but the draw time, the controller
            // visibility and the graph are still refreshed.
            switch (element) {
                case 0:
                    globalSettings.checkeda = !globalSettings.checkeda;
                    equations.equations[element].setTicked(globalSettings.checkeda);
                    break;
                case 1:
                    globalSettings.checkedb = !globalSettings.checkedb;
                    equations.equations[element].setTicked(globalSettings.checkedb);
                    break;
                case 2:
                    globalSettings.checkedc = !globalSettings.checkedc;
                    equations.equations[element].setTicked(globalSettings.checkedc);
                    break;
                case 3:
                    globalSettings.checkedd = !globalSettings.checkedd;
                    equations.equations[element].setTicked(globalSettings.checkedd);
                    break;
                case 4:
                    globalSettings.checkede = !globalSettings.checkede;
                    equations.equations[element].setTicked(globalSettings.checkede);
                    break;

            }
            // drawTime is recomputed after the tick state changes, because it depends on which
            // equations are checked.
            drawTime = setDrawTime();
            setConstantControllerVisibility();
            setGraphBig();
        }
        else{
            // Request code 0 and the "eqNum" extra identify which equation the editor's result
            // belongs to.
            Intent myIntent = new Intent(this, EquationEditActivity.class);                      //Create explicit intent to go to the Equation Edit Activity
            myIntent.putExtra("type", 0);
            myIntent.putExtra("calculation", equations.equationText[element]);
            myIntent.putExtra("eqNum", element);
            startActivityForResult(myIntent, 0);
        }
    }
}
