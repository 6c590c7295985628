/*
 * Settings is a scroll container whose elementsHolder layout holds SettingsElement rows, wired up
 * by one of four setup overloads, one per host activity. Each setup indexes the rows and points
 * them back at this view. It then copies the current values from GlobalSettings into them and
 * routes their change events to the activity, which acts as the SettingsElementListener. After
 * setup, rows are found by resource id through getSettingsElement. The color, scroll-lock, expand
 * and close helpers act on the same element array, so a setup must run before any of them.
 */
package SettingsPackage;

import ZendaTix.GlobalSettings;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import zaltara.graphmakeradfree.EquationEditActivity;
import zaltara.graphmakeradfree.FunctionZActivity;
import zaltara.graphmakeradfree.Graph3DActivity;
import zaltara.graphmakeradfree.GraphActivity;
import zaltara.graphmakeradfree.R;

public class Settings extends ScrollView {
    /**
     * The LinearLayout found as elementsHolder; its children are the rows.
     */
    LinearLayout child;
    /**
     * Rows in child order, so a row's position here equals the index given to it in setup; null
     * until a setup overload runs.
     */
    SettingsElement[] element;
    /**
     * While true, the touch overrides below refuse every event so the list cannot scroll.
     */
    boolean scrollLock = false;
    public TitleView titleView;

    public Settings(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    /**
     * Assigning the activity to a SettingsElementListener variable compiles only because the
     * activity implements that interface. The cast in the loop needs the first childCount-1
     * children to be SettingsElement rows, so the one excluded child must be last. Every id looked
     * up below must exist among the rows, because getSettingsElement returns null for a missing id
     * and the chained call would then throw.
     */
    public void setup(GraphActivity graphActivityContext){
        SettingsElement.SettingsElementListener currentListener = graphActivityContext;
        final GlobalSettings globalSettings = GlobalSettings.getIntstance();
        child = findViewById(R.id.elementsHolder);
        titleView = findViewById(R.id.settingsTitle);
        element = new SettingsElement[child.getChildCount()-1];  /*All children minus title view*/
        for(int i = 0; i < element.length; i++){
            element[i] = (SettingsElement) child.getChildAt(i);
            element[i].setIndex(i);
            element[i].attachSettingsListener(this);
        }
        // Volume and vibration length are static fields of GlobalSettings, while the switches
        // below read the singleton instance; the length is cast to int for the number row, with 20
        // passed as the cap argument.
        getSettingsElement(R.id.volume).setValueNumber(GlobalSettings.volume, 20);
        getSettingsElement(R.id.hapticFeedback).setValueNumber((int)GlobalSettings.vibLength, 20);

        getSettingsElement(R.id.hideStatusBar).setIsOn(globalSettings.hideStatusBar);
        getSettingsElement(R.id.hideNavigationBar).setIsOn(globalSettings.hideNavigationBar);
        getSettingsElement(R.id.thouSep).setIsOn(globalSettings.isSeparator);
        getSettingsElement(R.id.keepPhoneOn).setIsOn(globalSettings.keepScreenOn);
        getSettingsElement(R.id.axesReset).setIsOn(globalSettings.showActionButton);
        getSettingsElement(R.id.areaSelectButtonShow).setIsOn(globalSettings.showAreaSelect);
        // The separator-type row is shown only while the thousands separator is on.
        if(globalSettings.isSeparator){
            getSettingsElement(R.id.thouSepType).setVisibility(VISIBLE);
        } else {
            getSettingsElement(R.id.thouSepType).setVisibility(GONE);
        }
        getSettingsElement(R.id.lineWidth).setValueNumber(globalSettings.lineWidth, 10);

        // One font is loaded from the activity's assets and shared by every row; the activity
        // listeners are attached only after the values above are set.
        Typeface defaultFont = Typeface.createFromAsset(graphActivityContext.getAssets(),"Roboto-Regular.ttf");
        for(SettingsElement e : element){
            e.addSettingsElementListener(currentListener);
            e.setFont(defaultFont);
        }
        // When customNumber is zero, the color rows and the reset button start disabled.
        if(GlobalSettings.customNumber == 0){
            graphColorsDisabled();
        }
    }

    /**
     * Same sequence as the 2D overload, but the action-button switch reads the 3D flag and an
     * ambientLight row is positioned from the activity's own globalSettings field; this overload
     * never looks up lineWidth or areaSelectButtonShow.
     */
    public void setup(Graph3DActivity graph3DActivity){
        SettingsElement.SettingsElementListener currentListener = graph3DActivity;
        final GlobalSettings globalSettings = GlobalSettings.getIntstance();
        child = findViewById(R.id.elementsHolder);
        titleView = findViewById(R.id.settingsTitle);
        element = new SettingsElement[child.getChildCount()-1];  /*All children minus title view*/
        for(int i = 0; i < element.length; i++){
            element[i] = (SettingsElement) child.getChildAt(i);
            element[i].setIndex(i);
            element[i].attachSettingsListener(this);
        }
        getSettingsElement(R.id.volume).setValueNumber(GlobalSettings.volume, 20);
        getSettingsElement(R.id.hapticFeedback).setValueNumber((int)GlobalSettings.vibLength, 20);

        getSettingsElement(R.id.hideStatusBar).setIsOn(globalSettings.hideStatusBar);
        getSettingsElement(R.id.hideNavigationBar).setIsOn(globalSettings.hideNavigationBar);
        getSettingsElement(R.id.thouSep).setIsOn(globalSettings.isSeparator);
        getSettingsElement(R.id.keepPhoneOn).setIsOn(globalSettings.keepScreenOn);
        getSettingsElement(R.id.axesReset).setIsOn(globalSettings.showActionButton3D);
        getSettingsElement(R.id.ambientLight).setPosition(graph3DActivity.globalSettings.ambientLight);
        if(globalSettings.isSeparator){
            getSettingsElement(R.id.thouSepType).setVisibility(VISIBLE);
        } else {
            getSettingsElement(R.id.thouSepType).setVisibility(GONE);
        }

        Typeface defaultFont = Typeface.createFromAsset(graph3DActivity.getAssets(),"Roboto-Regular.ttf");
        for(SettingsElement e : element){
            e.addSettingsElementListener(currentListener);
            e.setFont(defaultFont);
        }
        if(GlobalSettings.customNumber == 0){
            graphColorsDisabled();
        }
    }

    /**
     * Same sequence as the 3D overload, using the fZ variants of the action-button flag and the
     * ambient-light value.
     */
    public void setup(FunctionZActivity functionZActivity){
        SettingsElement.SettingsElementListener currentListener = functionZActivity;
        final GlobalSettings globalSettings = GlobalSettings.getIntstance();
        child = findViewById(R.id.elementsHolder);
        titleView = findViewById(R.id.settingsTitle);
        element = new SettingsElement[child.getChildCount()-1];  /*All children minus title view*/
        for(int i = 0; i < element.length; i++){
            element[i] = (SettingsElement) child.getChildAt(i);
            element[i].setIndex(i);
            element[i].attachSettingsListener(this);
        }
        getSettingsElement(R.id.volume).setValueNumber(GlobalSettings.volume, 20);
        getSettingsElement(R.id.hapticFeedback).setValueNumber((int)GlobalSettings.vibLength, 20);

        getSettingsElement(R.id.hideStatusBar).setIsOn(globalSettings.hideStatusBar);
        getSettingsElement(R.id.hideNavigationBar).setIsOn(globalSettings.hideNavigationBar);
        getSettingsElement(R.id.thouSep).setIsOn(globalSettings.isSeparator);
        getSettingsElement(R.id.keepPhoneOn).setIsOn(globalSettings.keepScreenOn);
        getSettingsElement(R.id.axesReset).setIsOn(globalSettings.showActionButtonfZ);
        getSettingsElement(R.id.ambientLight).setPosition(functionZActivity.globalSettings.ambientLightfZ);
        if(globalSettings.isSeparator){
            getSettingsElement(R.id.thouSepType).setVisibility(VISIBLE);
        } else {
            getSettingsElement(R.id.thouSepType).setVisibility(GONE);
        }

        Typeface defaultFont = Typeface.createFromAsset(functionZActivity.getAssets(),"Roboto-Regular.ttf");
        for(SettingsElement e : element){
            e.addSettingsElementListener(currentListener);
            e.setFont(defaultFont);
        }
        if(GlobalSettings.customNumber == 0){
            graphColorsDisabled();
        }
    }

    /**
     * Equation-editor variant: it fills text size, auto-bracket and screen-size-lock rows instead
     * of the bar and graph rows, and calls colorsDisabled, which also greys out the
     * button_colors_on row.
     */
    public void setup(EquationEditActivity equationEditActivityContext){
        SettingsElement.SettingsElementListener currentListener = equationEditActivityContext;
        final GlobalSettings globalSettings = GlobalSettings.getIntstance();
        child = findViewById(R.id.elementsHolder);
        titleView = findViewById(R.id.settingsTitle);
        element = new SettingsElement[child.getChildCount()-1];  /*All children minus title view*/
        for(int i = 0; i < element.length; i++){
            element[i] = (SettingsElement) child.getChildAt(i);
            element[i].setIndex(i);
            element[i].attachSettingsListener(this);
        }
        getSettingsElement(R.id.volume).setValueNumber(GlobalSettings.volume, 20);
        getSettingsElement(R.id.hapticFeedback).setValueNumber((int)GlobalSettings.vibLength, 20);
        getSettingsElement(R.id.scrTeHeight).setValueNumber(globalSettings.screenTextSize, 20);

        getSettingsElement(R.id.thouSep).setIsOn(globalSettings.isSeparator);
        getSettingsElement(R.id.keepPhoneOn).setIsOn(globalSettings.keepScreenOn);
        getSettingsElement(R.id.autoBrack).setIsOn(GlobalSettings.autoBracket);
        getSettingsElement(R.id.screenSizeLock).setIsOn(globalSettings.screenLockOn);

        if(globalSettings.isSeparator){
            getSettingsElement(R.id.thouSepType).setVisibility(VISIBLE);
        } else {
            getSettingsElement(R.id.thouSepType).setVisibility(GONE);
        }

        Typeface defaultFont = Typeface.createFromAsset(equationEditActivityContext.getAssets(),"Roboto-Regular.ttf");
        for(SettingsElement e : element){
            e.addSettingsElementListener(currentListener);
            e.setFont(defaultFont);
        }

        // Unlike the other switches, this one is set after the listeners are attached, and it
        // reads changeButtonColors from the activity rather than from GlobalSettings.
        getSettingsElement(R.id.button_colors_on).setIsOn(equationEditActivityContext.changeButtonColors);
        if(GlobalSettings.customNumber == 0){
            colorsDisabled();
        }
    }

    /**
     * Linear search over the rows by view id that returns the first match, or null when no row has
     * that id.
     */
    public SettingsElement getSettingsElement(int id){
        for(SettingsElement e : element){
            if(e.getId() == id){
                return e;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        if(scrollLock) return false;
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event){
        if(scrollLock) return false;
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Scrolls just far enough to bring the bottom of row ind into view when it reaches below the
     * visible area, adding the title view's height to the row's y. For example, a row at y 800
     * with height 300 and a title height of 100 ends at 1200; with a view height of 1000 and
     * scrollY 0 that is past 1000, so it scrolls to 200. A row already fully visible leaves the
     * scroll unchanged.
     */
    public void elementExpand(int ind){
        if ((element[ind].getY() + titleView.height + element[ind].getHeight()) > getHeight() + getScrollY()) {
            scrollTo(0,  (int)element[ind].getY() + element[ind].getHeight() + titleView.height - getHeight());
        }
    }

    /**
     * The Boolean is unboxed into the primitive field, so a null argument would throw.
     */
    public void scrollLock(Boolean lock){
        scrollLock = lock;
    }

    /**
     * Requires a resetColors row; disables it and every COLOR_SELECT row, leaving the other rows
     * as they are.
     */
    public void graphColorsDisabled(){
        getSettingsElement(R.id.resetColors).setEnabled(false);
        for(SettingsElement e : element){
            if(e.getType() == SettingsElement.COLOR_SELECT){
                e.setEnabled(false);
            }
        }
    }

    /**
     * Re-enables the same rows that graphColorsDisabled turns off.
     */
    public void graphColorsEnabled(){
        getSettingsElement(R.id.resetColors).setEnabled(true);
        for(SettingsElement e : element){
            if(e.getType() == SettingsElement.COLOR_SELECT){
                e.setEnabled(true);
            }
        }
    }

    /**
     * Like graphColorsDisabled, but it also disables button_colors_on, so the layout must contain
     * that row too.
     */
    public void colorsDisabled(){
        getSettingsElement(R.id.button_colors_on).setEnabled(false);
        getSettingsElement(R.id.resetColors).setEnabled(false);
        for(SettingsElement e : element){
            if(e.getType() == SettingsElement.COLOR_SELECT){
                e.setEnabled(false);
            }
        }
    }

    /**
     * Re-enables the same rows that colorsDisabled turns off.
     */
    public void colorsEnabled(){
        getSettingsElement(R.id.button_colors_on).setEnabled(true);
        getSettingsElement(R.id.resetColors).setEnabled(true);
        for(SettingsElement e : element){
            if(e.getType() == SettingsElement.COLOR_SELECT){
                e.setEnabled(true);
            }
        }
    }

    /**
     * Collapses every color row and returns the scroll to the top, so the list is back at its
     * first row.
     */
    public void settingsClosed(){
        for(SettingsElement e : element){
            if(e.getType() == SettingsElement.COLOR_SELECT){
                e.collapse();
            }
        }
        this.scrollTo(0, 0);
    }
}
