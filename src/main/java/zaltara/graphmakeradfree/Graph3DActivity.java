/*
 * Drives the 3D graphing screen: up to five equations A–E are classified by getType, parsed into
 * calculation trees, sampled into direct float buffers and handed to the GL view's renderer
 * through queued events. Every change first runs setGraphSmall, a timed low-resolution pass on the
 * UI thread that also tunes per-graph resolution factors. setGraphBig then starts a GraphThread
 * that redraws at rising resolutions under a growing time budget, until the caps are reached or
 * its stop flag is set. The axis ranges x1…z2 are shared by the sliders, the reset animation and
 * the worker, and onPause saves them with the equations and colors.
 */
package zaltara.graphmakeradfree;

import BridaLio.ConstantControllerGroup;

import ElsaNix.YesNoDialogFragment;

import RennoRa.AnswersTitle;
import RennoRa.Equations;

import ZendaTix.CalculationAlgorithm;
import ZendaTix.CalculatorColors;
import ZendaTix.CalculatorTexts;
import ZendaTix.DoubleCalculationTree;
import ZendaTix.FloatingActionButton;
import ZendaTix.GlobalSettings;
import ZendaTix.Graph3DSlider;
import ZendaTix.GraphGLSurfaceView;
import ZendaTix.MarchingCubes;
import ZendaTix.MarchingCubesPolar;
import ZendaTix.SimpleTextView;
import ZendaTix.Validity;

import GarleFen.MathObject;

import GarteTro.ScreenDrawable;

import SettingsPackage.Settings;
import SettingsPackage.SettingsElement;
import SettingsPackage.TitleView;

import JalteLio.ButtonClick;
import JalteLio.ColorBitmap;
import JalteLio.DimenConverter;
import JalteLio.Functions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

/**
 * Receives callbacks from the settings elements, the equations panel, the three axis sliders and
 * the constant controller. Each callback updates the shared state or the global settings and then
 * redraws, either with a quick preview only (setGraphSmall) or with a preview followed by
 * background refinement (setGraphBig).
 */
public class Graph3DActivity extends Graph3DParent implements SettingsElement.SettingsElementListener,
        Equations.EquationsListener, Graph3DSlider.SliderListener,
        ConstantControllerGroup.ConstantControllerGroupListener{

    /**
     * Equation kinds stored in typeA…typeE. getType picks one, getTree uses it to decide which
     * part of the text to parse, and setGraphSmall and GraphThread use it to pick the sampler and
     * the resolution cap: 200 for the six explicit surface kinds, 150 for the three implicit
     * kinds, and no resolution at all for PARAMETRIC.
     */
    static final int FUNCTION_RIGHT = 0;
    static final int FUNCTION_LEFT = 1;
    static final int IMPLICIT = 2;
    static final int IMPLICIT_SPH = 3;
    /**
     * A syntax error gets a null tree from getTree, so the drawing passes skip that slot and
     * setDrawTime does not count it.
     */
    static final int SYNTAX_ERROR = 4;
    static final int FUNCTION_RIGHT_X = 5;
    static final int FUNCTION_LEFT_X = 6;
    static final int FUNCTION_RIGHT_Y = 7;
    static final int FUNCTION_LEFT_Y = 8;
    static final int IMPLICIT_CYL = 9;
    static final int PARAMETRIC = 10;

    /**
     * Latest worker started by setGraphBig. setGraphSmall and onPause set its stop flag, which the
     * worker checks between its stages, so an older worker gives up before a newer preview is
     * replaced by its stale results.
     */
    public GraphThread graphThread;
    /**
     * Scratch array for the samplers on the UI thread; GraphThread declares its own field of the
     * same name, so the two threads never share this array.
     */
    float[] temp = null;

    /**
     * Raw equation texts for slots A–E, copied from the equations panel in onCreate and replaced
     * in onActivityResult. A text of just "=" has its sign at index 0, so getType classes it as
     * SYNTAX_ERROR and the slot draws nothing.
     */
    String equationA="=";
    String equationB="=";
    String equationC="=";
    String equationD="=";
    String equationE="=";

    /**
     * Main tree per slot: the whole surface or implicit expression, or the x part of a parametric
     * curve. It is null whenever the text does not parse or the kind is SYNTAX_ERROR.
     */
    DoubleCalculationTree treeA;
    DoubleCalculationTree treeB;
    DoubleCalculationTree treeC;
    DoubleCalculationTree treeD;
    DoubleCalculationTree treeE;
    //for parametric functions
    DoubleCalculationTree treeAY;
    DoubleCalculationTree treeBY;
    DoubleCalculationTree treeCY;
    DoubleCalculationTree treeDY;
    DoubleCalculationTree treeEY;
    /**
     * z parts of parametric curves, built by getTreeZ; like the y trees they are only rebuilt
     * while the slot's kind is PARAMETRIC, and setParamVals needs all three trees of a slot.
     */
    DoubleCalculationTree treeAZ;
    DoubleCalculationTree treeBZ;
    DoubleCalculationTree treeCZ;
    DoubleCalculationTree treeDZ;
    DoubleCalculationTree treeEZ;
    /**
     * Parameter range of each parametric curve, from getMin and getMax; either stays NaN when its
     * part of the text does not evaluate.
     */
    double tminA, tmaxA, tminB, tmaxB, tminC, tmaxC, tminD, tmaxD, tminE, tmaxE;
    /**
     * Curve samples from setParamVals. Every redraw passes them, not the trees, to
     * Functions.paramCoords3D, so a change of axis ranges does not evaluate the curve again; only
     * updateGraph and equation edits resample.
     */
    double[] paramPointsA, paramPointsB, paramPointsC, paramPointsD, paramPointsE;
    /**
     * Kind of each slot, one of the constants above, fixed until the slot's text or coordinate
     * form changes.
     */
    int typeA, typeB, typeC, typeD, typeE;

    //constant controller
    public ConstantControllerGroup constantController;
    /**
     * Slot i of each array records whether that equation's text contains the character with code
     * 60004 + i. checkParametricConstants fills them and updateGraph reads the slot named by its
     * trigger.
     */
    boolean[] hasConstA = new boolean[]{false,false,false,false,false};
    boolean[] hasConstB = new boolean[]{false,false,false,false,false};
    boolean[] hasConstC = new boolean[]{false,false,false,false,false};
    boolean[] hasConstD = new boolean[]{false,false,false,false,false};
    boolean[] hasConstE = new boolean[]{false,false,false,false,false};

    //vertex and normal buffers for all the graphs
    FloatBuffer vertexA, normalA;
    /**
     * Number of floats in the vertex buffer (temp.length), not the number of vertices; it is
     * passed to the renderer with the buffer.
     */
    int vertexALength;
    FloatBuffer vertexB, normalB;
    int vertexBLength;
    FloatBuffer vertexC, normalC;
    int vertexCLength;
    FloatBuffer vertexD, normalD;
    int vertexDLength;
    FloatBuffer vertexE, normalE;
    int vertexELength;

    //graph calculation speed
    int drawTime;
    /**
     * Resolution of the latest preview per slot: points per side for explicit surfaces, samples
     * per axis for implicit grids. GraphThread starts its refinement one step above these values.
     */
    int nPointsA, nPointsB, nPointsC, nPointsD, nPointsE;
    /**
     * drawFactor scales the preview resolution and adapts after every timed preview. drawTime per
     * slot is the measured time per sample in milliseconds, which GraphThread multiplies by a
     * candidate sample count to predict the cost of a pass.
     */
    double drawFactorA, drawTimeA, drawFactorB, drawTimeB, drawFactorC, drawTimeC,
            drawFactorD, drawTimeD, drawFactorE, drawTimeE;

    //slider settings
    public Graph3DSlider xSlider, ySlider, zSlider;

    /**
     * Animates the action bar's height; onCreate gives it a 40 ms duration and an update listener.
     */
    ValueAnimator titleAnimator = new ValueAnimator();
    /**
     * Runs from 1 down to 0 in resetAxes; each frame places every range bound at its target plus
     * the animated fraction times its stored offset.
     */
    ValueAnimator axesAnimator = new ValueAnimator();
    /**
     * Samplers used by setGraphSmall on the UI thread; GraphThread builds its own pair so the two
     * threads never share a sampler.
     */
    MarchingCubes marchingCubes = new MarchingCubes();
    MarchingCubesPolar marchingCubesPolar = new MarchingCubesPolar();

    //
    // activity widgets
    //
    GraphGLSurfaceView mGLView;
    ViewGroup settingsDrawer, equationsDrawer;
    public Settings settings;
    public Equations equations;
    DrawerLayout drawerLayout;
    View settingsButton, answersButton;
    public LinearLayout holder;
    public LinearLayout dropDownMenu;
    FrameLayout topLevel;
    SimpleTextView appTitle;

    /**
     * Action button icons decoded in onCreate; image2 is decoded again and recolored whenever
     * MathObject.DRG changes or the screen resumes.
     */
    public Bitmap image, image1, image2;
    public FloatingActionButton fab, fab1, fab2;
    /**
     * Shared decode options; onCreate sets inMutable, so every icon decoded with them is a mutable
     * bitmap.
     */
    BitmapFactory.Options options = new BitmapFactory.Options();
    ValueAnimator fabAnimatorA = new ValueAnimator(), fabAnimatorB = new ValueAnimator();
    /**
     * The two fabs that slide out when the menu opens, chosen by fabOpenClose and cleared by
     * fabsClosed after the menu has closed.
     */
    FloatingActionButton fabAnimAView, fabAnimBView;
    /**
     * Duration in ms of the first slide; the second fab travels twice as far (144 dp against 72
     * dp) over twice the time, so both move at the same speed.
     */
    long fabTime = 100;
    /**
     * fabOpen is the menu state. fabAClosed and fabBClosed track the two closing slides
     * separately, so fabsClosed runs only after both slides have ended.
     */
    boolean fabOpen = false, fabAClosed = true, fabBClosed = true;
    boolean dropDownMenuOpen = false;

    CalculatorTexts texts;

    public GlobalSettings globalSettings;

    /**
     * Builds the screen in a fixed order: colors and texts are loaded before widgets use them,
     * equation texts before their kinds, kinds before trees, trees before the parametric samples
     * and setDrawTime, and the saved ranges before the sliders are set from them. Layout-dependent
     * setup is left to Graph3DSetup on the top-level view's global layout.
     */
    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The hardware volume keys control the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        Typeface typeface = Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");

        settingsButton = findViewById(R.id.settings_button);
        answersButton = findViewById(R.id.answers_button);
        topLevel = (FrameLayout) findViewById(R.id.top_level);
        appTitle = findViewById(R.id.appTitile);
        appTitle.setTypeface(typeface);

        // Tapping the title toggles the drop-down menu; dispatchTouchEvent also widens the title's
        // touch area while the menu is closed.
        appTitle.setOnClickListener(new TitleClick());

        SimpleTextView goGraph = (SimpleTextView) findViewById(R.id.goGraph);
        goGraph.setTypeface(typeface);
        goGraph.setOnClickListener(new ActivityClick());
        SimpleTextView goGraphFZ = (SimpleTextView) findViewById(R.id.goGraphFZ);
        goGraphFZ.setTypeface(typeface);
        goGraphFZ.setOnClickListener(new ActivityClick());

        TitleView settingsTitle = (TitleView) findViewById(R.id.settingsTitle);
        settingsTitle.setFont(typeface);
        AnswersTitle answersTitle = (AnswersTitle) findViewById(R.id.equationsTitle);
        answersTitle.setFont(typeface);

        // The menu starts hidden; openDropDownMenu positions it and shows it.
        dropDownMenu = findViewById(R.id.dropDownMenu);
        dropDownMenu.setVisibility(View.GONE);

        //set global settings
        calculatorColors = CalculatorColors.getInstance();
        // Text and settings singletons shared with other screens; the language stored in
        // globalSettings selects the text resources below.
        texts = CalculatorTexts.getInstance();
        globalSettings = GlobalSettings.getIntstance();

        //load colors
        calculatorColors.setUpColors(this);
        // Default colors are installed first, then saved colors from the global settings file
        // replace them. onYesNoSelect calls setUpColors alone to go back to the defaults.
        calculatorColors.loadColors(globalSettings.getGlobalSettingsFile(this), this);

        // The keep-screen-on window flag follows the saved setting here and the keepPhoneOn switch
        // later.
        if(globalSettings.keepScreenOn){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        //set up text array
        texts.setResources(this, globalSettings.language);

        // The same preferences file the colors came from; the saved 3D equations are read from it
        // as well.
        SharedPreferences globalsettings = globalSettings.getGlobalSettingsFile(this);

        //load equations
        equations = findViewById(R.id.equationsTop);
        // The panel is set up and given its listener before loadEquations3D fills equationText,
        // which the fields A–E copy a few steps later.
        equations.setUp();
        equations.setEquationsListener(this);
        equations.loadEquations3D(globalsettings);

        // The GL view is created here and added to its container; every later buffer, color or
        // axis update reaches its renderer through queueEvent.
        mGLView = new GraphGLSurfaceView(this, 5, "r");
        LinearLayout graph3dview = (LinearLayout) findViewById(R.id.graph3dview);
        graph3dview.addView(mGLView);

        //load equations
        equationA = equations.equationText[0];
        equationB = equations.equationText[1];
        equationC = equations.equationText[2];
        equationD = equations.equationText[3];
        equationE = equations.equationText[4];

        globalSettings.currentActivity = 1;

        //load settings
        settings = findViewById(R.id.menuTop);
        // The settings panel receives this activity, which implements the settings element
        // listener used by every onXxxChange callback.
        settings.setup(this);

        //reset draw factors
        drawFactorA = 1;
        // A factor of 1 gives the first previews 30 points per side for surfaces (30 × √1) and 10
        // per axis for implicit graphs (10 × ∛1).
        drawFactorB = 1;
        drawFactorC = 1;
        drawFactorD = 1;
        drawFactorE = 1;

        //get equation types
        typeA = getType(equationA, 0);
        // getType reads the coordinate form saved for each slot from globalSettings, so the
        // position passed here must match the equation's slot.
        typeB = getType(equationB, 1);
        typeC = getType(equationC, 2);
        typeD = getType(equationD, 3);
        typeE = getType(equationE, 4);

        //get trees from equations
        treeA = getTree(equationA, typeA);
        // The kind decides how getTree cuts the text: explicit forms drop the variable and sign,
        // implicit forms move both sides into one expression, parametric forms keep only the x
        // part.
        treeB = getTree(equationB, typeB);
        treeC = getTree(equationC, typeC);
        treeD = getTree(equationD, typeD);
        treeE = getTree(equationE, typeE);

        // The tick marks mirror the saved checked flags, which gate every drawing pass and
        // setDrawTime.
        equations.equations[0].setTicked(globalSettings.checkeda3D);
        equations.equations[1].setTicked(globalSettings.checkedb3D);
        equations.equations[2].setTicked(globalSettings.checkedc3D);
        equations.equations[3].setTicked(globalSettings.checkedd3D);
        equations.equations[4].setTicked(globalSettings.checkede3D);

        //get trees for y and z parametric equations
        if(typeA == PARAMETRIC){
            // A parametric slot also needs its y and z trees and its parameter range before
            // setParamVals can sample it.
            treeAY = getTreeY(equationA);
            treeAZ = getTreeZ(equationA);
            tminA = getMin(equationA);
            tmaxA = getMax(equationA);
        }
        if(typeB == PARAMETRIC){
            treeBY = getTreeY(equationB);
            treeBZ = getTreeZ(equationB);
            tminB = getMin(equationB);
            tmaxB = getMax(equationB);
        }
        if(typeC == PARAMETRIC){
            treeCY = getTreeY(equationC);
            treeCZ = getTreeZ(equationC);
            tminC = getMin(equationC);
            tmaxC = getMax(equationC);
        }
        if(typeD == PARAMETRIC){
            treeDY = getTreeY(equationD);
            treeDZ = getTreeZ(equationD);
            tminD = getMin(equationD);
            tmaxD = getMax(equationD);
        }
        if(typeE == PARAMETRIC){
            treeEY = getTreeY(equationE);
            treeEZ = getTreeZ(equationE);
            tminE = getMin(equationE);
            tmaxE = getMax(equationE);
        }
        // All five mask bits are set, so every parametric slot whose three trees exist is sampled;
        // other slots are skipped by the kind and null checks inside setParamVals.
        setParamVals(0b11111);

        constantController = (ConstantControllerGroup) findViewById(R.id.constantControllerGroup);
        constantController.setConstantControllerGroupListener(this);
        // The controller is shown only if a ticked equation contains a graph constant;
        // checkParametricConstants then records which constants each text uses so updateGraph can
        // resample just those curves.
        setConstantControllerVisibility();
        checkParametricConstants();

        // Runs after the kinds and trees are set, because setDrawTime counts slots from them.
        drawTime = setDrawTime();

        // Ranges saved by onPause are restored before the sliders are initialised from them.
        x1 = globalSettings.x13D;
        x2 = globalSettings.x23D;
        y1 = globalSettings.y13D;
        y2 = globalSettings.y23D;
        z1 = globalSettings.z13D;
        z2 = globalSettings.z23D;

        holder = (LinearLayout) findViewById(R.id.holder);
        xSlider = (Graph3DSlider) findViewById(R.id.xSlider);
        // Slider letters 0, 1 and 2 come back as the tag in onSliderChange and select the x, y or
        // z range.
        xSlider.setSliderLetter(0);
        xSlider.setLeftRight(x1, x2);
        xSlider.setFont(typeface);
        xSlider.addSliderListener(this);
        ySlider = (Graph3DSlider) findViewById(R.id.ySlider);
        ySlider.setSliderLetter(1);
        ySlider.setLeftRight(y1, y2);
        ySlider.setFont(typeface);
        ySlider.addSliderListener(this);
        zSlider = (Graph3DSlider) findViewById(R.id.zSlider);
        zSlider.setSliderLetter(2);
        zSlider.setLeftRight(z1, z2);
        zSlider.setFont(typeface);
        zSlider.addSliderListener(this);

        settingsDrawer = (ViewGroup) findViewById(R.id.settingsDrawer);
        equationsDrawer = (ViewGroup) findViewById(R.id.equationsDrawer);
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_top_level);
        // The two drawers exclude each other: opening one locks the other closed, and closing
        // either one unlocks both and tells its panel it was closed.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener(){
            @Override public void onDrawerClosed(View drawerview) {
                super.onDrawerClosed(drawerview);
                if(drawerview.getId() == R.id.settingsDrawer){
                    settings.settingsClosed();
                }else{
                    equations.equationsClosed();
                }
                //unlock the drawer
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }public void onDrawerSlide(View drawerView, float slideOffset){
                // A sliding drawer is raised above its sibling and laid out again, so it is drawn
                // on top while it moves.
                drawerLayout.bringChildToFront(drawerView);
                drawerLayout.requestLayout();
            }public void onDrawerOpened(View drawerView){
                super.onDrawerOpened(drawerView);
                if(drawerView.getId() == R.id.settingsDrawer){
                    // Locks the other drawer closed so a swipe cannot open it over the open one.
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, equationsDrawer);
                }else{
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, settingsDrawer);
                }
            }
        });

        //create title animation
        titleAnimator.setDuration(40);
        // Each frame writes the animated value, read as an int, into the action bar's layout
        // height and reapplies the params so the bar is laid out again.
        titleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.action_bar).getLayoutParams();
                layoutParams.height = (int) valueAnimator.getAnimatedValue();
                findViewById(R.id.action_bar).setLayoutParams(layoutParams);
            }
        });

        //create axes reset animation
        axesAnimator.setDuration(200);
        // Frames interpolate every range bound between its start and its default; the sliders and
        // the axis bitmap follow, and only cheap previews are drawn while the animation runs.
        axesAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float frac;
            @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
                frac = (float) valueAnimator.getAnimatedValue();
                // Example: x1 = 10 and toX1 = −5 give x1anim = 15, so frame value 0.5 sets x1 =
                // 2.5 and value 0 lands on −5.
                x1 = toX1 + frac*x1anim;
                x2 = toX2 + frac*x2anim;
                y1 = toY1 + frac*y1anim;
                y2 = toY2 + frac*y2anim;
                z1 = toZ1 + frac*z1anim;
                z2 = toZ2 + frac*z2anim;

                xSlider.setLeftRight(x1, x2);
                ySlider.setLeftRight(y1, y2);
                zSlider.setLeftRight(z1, z2);

                setGraphAxis();
                setGraphSmall();
            }
        });
        axesAnimator.addListener(new AnimatorListenerAdapter() {
            // The end snaps every bound to its target exactly, updates sliders and axis labels,
            // and starts the full-resolution redraw that the frames skipped.
            @Override public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                x1 = toX1;
                x2 = toX2;
                y1 = toY1;
                y2 = toY2;
                z1 = toZ1;
                z2 = toZ2;

                xSlider.setLeftRight(x1, x2);
                ySlider.setLeftRight(y1, y2);
                zSlider.setLeftRight(z1, z2);

                setGraphAxis();
                setGraphBig();
            }
        });

        //create fab animations
        fabAnimatorA.setDuration(fabTime);
        fabAnimatorB.setDuration(fabTime*2);
        // Each frame moves the slid-out fab; fabAnimAView and fabAnimBView are set by fabOpenClose
        // before the opening slide and kept until fabsClosed clears them.
        fabAnimatorA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
                fabAnimAView.setTranslationY((float) valueAnimator.getAnimatedValue());
            }
        });
        fabAnimatorB.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
                fabAnimBView.setTranslationY((float) valueAnimator.getAnimatedValue());
            }
        });
        // Every slide end plays the click sound. On a closing run each slide marks its own fab
        // closed, and whichever ends second calls fabsClosed to hide the unselected fabs.
        fabAnimatorA.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animator) {
                ButtonClick.playSound();
                if(!fabOpen){
                    fabAClosed = true;
                    if(fabBClosed){
                        fabsClosed();
                    }
                }
            }
        });
        fabAnimatorB.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animator) {
                ButtonClick.playSound();
                if(!fabOpen){
                    fabBClosed = true;
                    if(fabAClosed){
                        fabsClosed();
                    }
                }
            }
        });

        fab = findViewById(R.id.fab);
        fab1 = findViewById(R.id.fab1);
        fab2 = findViewById(R.id.fab2);

        // Mutable bitmaps let image2 be passed to ColorBitmap.colorBitmap in onResume and setDRG
        // after decoding.
        options.inMutable = true;
        image = BitmapFactory.decodeResource(getResources(), R.drawable.mathematics, options);
        image1 = BitmapFactory.decodeResource(getResources(), R.drawable.camera, options);
        // image2 follows MathObject.DRG, one of 0, 1 or 2; any other value leaves it unset.
        switch(MathObject.DRG){
            case 2: image2 = BitmapFactory.decodeResource(getResources(), R.drawable.g, options); break;
            case 1: image2 = BitmapFactory.decodeResource(getResources(), R.drawable.r, options); break;
            case 0: image2 = BitmapFactory.decodeResource(getResources(), R.drawable.d, options); break;
        }
        // The selected action button is raised above the other two.
        switch(globalSettings.actionButtonType3D){
            case 2: fab2.bringToFront(); break;
            case 1: fab1.bringToFront(); break;
            case 0: fab.bringToFront(); break;
        }
        // With the action button enabled only the selected fab is shown and the two settings rows
        // that configure it become visible; otherwise all three fabs and both rows are hidden.
        if(globalSettings.showActionButton3D){
            switch(globalSettings.actionButtonType3D){
                case 2: {
                    fab.hide();
                    fab1.hide();
                    fab2.show();
                    break;
                }
                case 1: {
                    fab.hide();
                    fab1.show();
                    fab2.hide();
                    break;
                }
                case 0: {
                    fab.show();
                    fab1.hide();
                    fab2.hide();
                    break;
                }
            }
            settings.findViewById(R.id.fabFunc).setVisibility(View.VISIBLE);
            settings.findViewById(R.id.fabLongPress).setVisibility(View.VISIBLE);
        }else{
            fab.hide();
            fab1.hide();
            fab2.hide();
            settings.findViewById(R.id.fabFunc).setVisibility(View.GONE);
            settings.findViewById(R.id.fabLongPress).setVisibility(View.GONE);
        }

        // With the menu open in OPEN_TO_SELECT mode, a tap makes this fab the action button,
        // updates the settings row to index 0 and closes the menu; otherwise the tap runs this
        // fab's own action, the axes reset.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(fabOpen && globalSettings.longPressFabAction == GlobalSettings.OPEN_TO_SELECT){
                    globalSettings.actionButtonType3D = 0;
                    fab.bringToFront();
                    settings.getSettingsElement(R.id.fabFunc).setValueTextIndex(0);
                    fabOpenClose();
                }else{
                    resetAxes();
                }
            }
        });
        // Same pattern with index 1; the fab's own action is a screenshot.
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(fabOpen && globalSettings.longPressFabAction == GlobalSettings.OPEN_TO_SELECT){
                    globalSettings.actionButtonType3D = 1;
                    fab1.bringToFront();
                    settings.getSettingsElement(R.id.fabFunc).setValueTextIndex(1);
                    fabOpenClose();
                }else{
                    saveScreenShot();
                }
            }
        });
        // Same pattern with index 2; the fab's own action steps MathObject.DRG and redraws every
        // graph.
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(fabOpen && globalSettings.longPressFabAction == GlobalSettings.OPEN_TO_SELECT){
                    globalSettings.actionButtonType3D = 2;
                    fab2.bringToFront();
                    settings.getSettingsElement(R.id.fabFunc).setValueTextIndex(2);
                    fabOpenClose();
                }else{
                    setDRG();
                }
            }
        });
        // One handler serves all three fabs and reacts only on the currently selected one.
        fab.setOnLongClickListener(new FabLongClick());
        fab1.setOnLongClickListener(new FabLongClick());
        fab2.setOnLongClickListener(new FabLongClick());

        // The parent's ambientLight starts from the saved setting; onSliderChange keeps the two
        // values in step.
        ambientLight = globalSettings.ambientLight;

        // Texts and colors are applied after every view above has been found and configured.
        texts.setCalculatorTexts(this);
        texts.setCalculatorOptionsTexts(this);
        calculatorColors.setColors(this);

        // Graph3DSetup is registered as a global-layout listener on the top-level view, which
        // fires once the views have been laid out.
        topLevel.getViewTreeObserver().addOnGlobalLayoutListener(
                new Graph3DSetup(this));

    }//end of onCreate override

    /**
     * Long press opens or closes the fab menu only on the fab matching
     * globalSettings.actionButtonType3D. For the other two fabs it returns false, so their long
     * press is not consumed.
     */
    public class FabLongClick implements View.OnLongClickListener{
        @Override public boolean onLongClick(View view) {
            boolean v = false;
            switch(globalSettings.actionButtonType3D){
                case 0: {
                    if(view.getId() == R.id.fab){
                        fabOpenClose();
                        v = true;
                    }
                    break;
                }
                case 1: {
                    if(view.getId() == R.id.fab1){
                        fabOpenClose();
                        v = true;
                    }
                    break;
                }
                case 2: {
                    if(view.getId() == R.id.fab2){
                        fabOpenClose();
                        v = true;
                    }
                    break;
                }
            }
            return v;
        }
    }

    /**
     * Stops slider callbacks, copies the current ranges into globalSettings, saves settings,
     * equations and 3D colors, and flags the worker to stop so it does not keep computing while
     * the screen is paused.
     */
    @Override protected void onPause(){
        super.onPause();
        xSlider.removeCallbacks();
        ySlider.removeCallbacks();
        zSlider.removeCallbacks();

        globalSettings.x13D = x1;
        globalSettings.x23D = x2;
        globalSettings.y13D = y1;
        globalSettings.y23D = y2;
        globalSettings.z13D = z1;
        globalSettings.z23D = z2;

        globalSettings.saveSettings(this);
        SharedPreferences.Editor globalsettings = globalSettings.getGlobalSettingsEditor(this);
        equations.saveEquations3D(globalsettings);
        calculatorColors.saveGraph3DColors(globalsettings);
        // commit writes synchronously, so the saved state is stored before onPause returns.
        globalsettings.commit();

        // The worker may be null if no full redraw has started yet.
        if(graphThread != null)graphThread.stop=true;
    }

    /**
     * MathObject.DRG is static, so the icon is decoded and tinted again with the theme text color
     * each time the screen returns to the front.
     */
    @Override protected void onResume(){
        super.onResume();
        switch(MathObject.DRG){
            case 2: image2 = BitmapFactory.decodeResource(getResources(), R.drawable.g, options); break;
            case 1: image2 = BitmapFactory.decodeResource(getResources(), R.drawable.r, options); break;
            case 0: image2 = BitmapFactory.decodeResource(getResources(), R.drawable.d, options); break;
        }
        ColorBitmap.colorBitmap(image2, calculatorColors.themeTextColor);
        fab2.setImageBitmap(image2);
    }

    /**
     * Pairs with onStart: click sounds are released and the GL view paused while the screen is not
     * visible, and both come back in onStart.
     */
    @Override protected void onStop(){
        super.onStop();
        ButtonClick.remove();
        mGLView.onPause();
    }

    @Override protected void onStart(){
        super.onStart();
        ButtonClick.set(this);
        mGLView.onResume();
    }

    /**
     * Enlarges touch targets before normal dispatch: a touch inside a box about 1.4 times a
     * button's size, anchored at the button's corner, is moved to that button's centre. While the
     * drop-down menu is open, a touch outside it closes the menu and is not dispatched further.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent event) {

        // Returning false here means the outside touch reaches no view, so it only closes the
        // menu.
        if(dropDownMenuOpen && Validity.outOfBoundsScreen(dropDownMenu, event)){
            closeDropDownMenu();
            return false;
        }

        int[] pos = new int[2];
        settingsButton.getLocationInWindow(pos);
        float width = settingsButton.getWidth();
        float height = settingsButton.getHeight();
        // Example: the settings button at (0, 50) sized 100 × 80 catches touches with 0 < x < 140
        // and 50 < y < 162 and moves them to (50, 90); the box starts at the window's left edge.
        float r1s = pos[0] + width * 1.4f;
        float r2s = pos[1];
        // xs and ys hold the touch's original position, and all three boxes are tested against it.
        float xs = event.getX();
        float ys = event.getY();
        if(xs > 0 && xs < r1s && ys > r2s && ys < r2s + 1.4f * height){
            event.setLocation(pos[0] + width * 0.5f, pos[1] + height * 0.5f);
        }


        answersButton.getLocationInWindow(pos);
        width = answersButton.getWidth();
        height = answersButton.getHeight();
        // The answers box starts 0.4 widths left of the button and runs to the right edge of the
        // top-level view, 1.4 heights tall.
        r1s = pos[0] - width * 0.4f;
        r2s = topLevel.getWidth();
        float r3 = pos[1];
        if(xs > r1s && xs < r2s && ys > r3 && ys < r3 + 1.4f * height){
            event.setLocation(pos[0] + width * 0.5f, pos[1] + height * 0.5f);
        }

        // The title box is skipped while the menu is open, where openDropDownMenu places the menu
        // directly below the title.
        if(!dropDownMenuOpen){
            appTitle.getLocationInWindow(pos);
            width = appTitle.getWidth();
            height = appTitle.getHeight();
            r1s = pos[0];
            r2s = pos[1];
            if(xs > r1s && xs < r1s + width && ys > r2s && ys < r2s + 1.4f * height){
                event.setLocation(pos[0] + width * .5f, pos[1] + height * 0.5f);
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Places the menu below the title, at the action bar's top plus the title's top plus one title
     * height, and left-aligned with the title.
     */
    public void openDropDownMenu(){
        dropDownMenuOpen = true;
        dropDownMenu.setY(findViewById(R.id.action_bar).getY() + findViewById(R.id.appTitile).getY() + findViewById(R.id.appTitile).getHeight()*1.f);
        dropDownMenu.setX(findViewById(R.id.appTitile).getX());
        dropDownMenu.setVisibility(View.VISIBLE);
    }

    public void closeDropDownMenu(){
        dropDownMenuOpen = false;
        dropDownMenu.setVisibility(View.GONE);
    }

    /**
     * Redraws after the constant in slot triggerType (0–4) changes. Parametric curves whose text
     * uses that constant are resampled first, because their points are stored in paramPointsA…E;
     * every other kind is evaluated afresh by the redraw.
     */
    public void updateGraph(int triggerType){
        boolean changedParam = false;
        // Bit 0 stands for A up to bit 4 for E. Example: triggerType 2 with B and D parametric and
        // both using that constant gives 0b01010, so only those two curves are resampled.
        int valueInt = 0b00000;
        //determine which parametric function to reset
        if (typeA == PARAMETRIC && hasConstA[triggerType]){
            changedParam=true;
            valueInt+=0b00001;
        }
        if (typeB == PARAMETRIC && hasConstB[triggerType]){
            changedParam=true;
            valueInt+=0b00010;
        }
        if (typeC == PARAMETRIC && hasConstC[triggerType]){
            changedParam=true;
            valueInt+=0b00100;
        }
        if (typeD == PARAMETRIC && hasConstD[triggerType]){
            changedParam=true;
            valueInt+=0b01000;
        }
        if (typeE == PARAMETRIC && hasConstE[triggerType]){
            changedParam=true;
            valueInt+=0b10000;
        }
        if(changedParam){
            setParamVals(valueInt);
        }
        setGraphBig();
    }

    /**
     * Splits a 100 ms budget among the ticked, parsed, non-parametric slots, the ones whose
     * resolution is tuned by timing. Example: three such slots give 100 / 3 = 33 ms each; none
     * gives 100, because size is raised to at least 1.
     */
    public int setDrawTime(){

        //figure out number of active graph
        int size = 0;
        if(globalSettings.checkeda3D) {
            if(typeA != PARAMETRIC && treeA != null) {
                size++;
            }
        }
        if(globalSettings.checkedb3D) {
            if(typeB != PARAMETRIC && treeB != null) {
                size++;
            }
        }
        if(globalSettings.checkedc3D) {
            if(typeC != PARAMETRIC && treeC != null) {
                size++;
            }
        }
        if(globalSettings.checkedd3D) {
            if(typeD != PARAMETRIC && treeD != null) {
                size++;
            }
        }
        if(globalSettings.checkede3D) {
            if(typeE != PARAMETRIC && treeE != null) {
                size++;
            }
        }

        size = Math.max(1,size);
        return 100/size;
    }

    /**
     * Builds one quick pass of every ticked slot on the UI thread, times each slot, and derives
     * from that time both the next preview resolution (drawFactor) and the milliseconds per sample
     * (drawTime) that GraphThread uses. Unticked slots and slots without a tree get null buffers,
     * which are still handed to the renderer below. The running worker is flagged to stop first,
     * because its results belong to older ranges or equations.
     */
    public void setGraphSmall(){
        if(graphThread != null)graphThread.stop=true;
        // depth is the third cost dimension: 1 for surfaces and n for implicit grids, so
        // n · n · depth is the sample count.
        long startTime, depth;

        if(treeA != null && globalSettings.checkeda3D) {
            // Timing starts before sampling and ends after the normals and buffers are built, so
            // all of that counts toward elapsed.
            startTime = System.currentTimeMillis();
            switch (typeA) {
                case FUNCTION_LEFT:
                case FUNCTION_RIGHT: {
                    // Surface cost grows with points squared, hence the square root; the result is
                    // clamped to 2…200. Example: factor 4 gives 30 × 2 = 60 points per side.
                    nPointsA = (int) Math.max(2,Math.min(200, 30 * Math.sqrt(drawFactorA)));
                    temp = Functions.calculateMeshPos(treeA, x1, y1, z1, x2, y2, z2, nPointsA);
                    depth = 1;
                    break;
                }
                case IMPLICIT: {
                    // Implicit grids cost points cubed, hence the cube root; clamped to 2…150.
                    // Example: factor 8 gives 10 × 2 = 20 points per axis, 8 000 samples, which is
                    // why depth is the point count here.
                    nPointsA = (int) Math.max(2,Math.min(150, 10 * Math.pow(drawFactorA, 1. / 3)));
                    temp = marchingCubes.drawCoords(treeA, x1, y1, z1, x2, y2, z2, nPointsA);
                    depth = nPointsA;
                    break;
                }
                case IMPLICIT_SPH:{
                    int nPoints = (int) Math.max(2,Math.min(150, 10 * Math.pow(drawFactorA, 1. / 3)));
                    nPointsA=nPoints;
                    // Spherical and cylindrical forms share one polar sampler and differ only in
                    // the last argument; the rNegative setting is passed through unchanged.
                    temp = marchingCubesPolar.drawCoords(treeA, x1, y1, z1, x2, y2, z2, nPoints, globalSettings.rNegative, false);
                    depth = nPoints;
                    break;
                }
                case IMPLICIT_CYL:{
                    int nPoints = (int) Math.max(2,Math.min(150, 10 * Math.pow(drawFactorA, 1. / 3)));
                    nPointsA=nPoints;
                    temp = marchingCubesPolar.drawCoords(treeA, x1, y1, z1, x2, y2, z2, nPoints, globalSettings.rNegative, true);
                    depth = nPoints;
                    break;
                }
                case PARAMETRIC:{
                    // Parametric curves are built from the stored samples and the current ranges;
                    // the preview passes true here, where the worker passes false.
                    temp = Functions.paramCoords3D(x1,y1,z1,x2,y2,z2,paramPointsA, true);
                    depth = 1;
                    break;
                }
                case FUNCTION_RIGHT_X:
                case FUNCTION_LEFT_X:{
                    nPointsA = (int) Math.max(2,Math.min(200, 30 * Math.sqrt(drawFactorA)));
                    temp = Functions.calculateMeshPos_x(treeA, x1, y1, z1, x2, y2, z2, nPointsA);
                    depth = 1;
                    break;
                }
                case FUNCTION_RIGHT_Y:
                case FUNCTION_LEFT_Y:{
                    nPointsA = (int) Math.max(2,Math.min(200, 30 * Math.sqrt(drawFactorA)));
                    temp = Functions.calculateMeshPos_y(treeA, x1, y1, z1, x2, y2, z2, nPointsA);
                    depth = 1;
                    break;
                }
                // Unknown kinds count as depth 1; SYNTAX_ERROR never reaches this switch, because
                // getTree gives it a null tree.
                default: {depth =1; break;}
            }

            // Direct buffers in native byte order, 4 bytes per float, as the GL renderer reads
            // them; the position is reset to 0 so the reader starts at the first float.
            ByteBuffer byteBuf = ByteBuffer.allocateDirect(temp.length * 4);
            byteBuf.order(ByteOrder.nativeOrder());
            vertexA = byteBuf.asFloatBuffer();
            vertexA.put(temp);
            vertexA.position(0);
            vertexALength = temp.length;

            // Parametric curves get no normals; below they go to the renderer's parametric setter,
            // which takes vertices only.
            if(typeA != PARAMETRIC) {
                temp = Functions.calculateMeshNormals(temp);

                byteBuf = ByteBuffer.allocateDirect(temp.length * 4);
                byteBuf.order(ByteOrder.nativeOrder());
                normalA = byteBuf.asFloatBuffer();
                normalA.put(temp);
                normalA.position(0);
            }

            // The measured time is divided by n · n · depth samples. Example: 10 ms for a 30-point
            // surface gives 10 / 900 ≈ 0.011 ms per sample.
            double elapsed = Math.max(1, System.currentTimeMillis() - startTime);
            drawTimeA = elapsed / (nPointsA * nPointsA * depth);
            // Example: drawTime 50, elapsed 10 ms, factor 1 gives factor 5, so the next surface
            // preview uses 30·√5 = 67 points. An elapsed time under 1 ms counts as 1 ms, the
            // clock's resolution.
            drawFactorA = drawFactorA * drawTime / elapsed;
        }else{
            // An unticked or unparsed slot hands null buffers to the renderer, and its per-sample
            // time is set to the whole drawTime.
            vertexA = null;
            normalA = null;
            drawTimeA = drawTime;
        }

        // Slot B goes through the same steps as A, with its own kind, tree, buffers and timing.
        if(treeB != null && globalSettings.checkedb3D) {
            startTime = System.currentTimeMillis();
            switch (typeB) {
                case FUNCTION_LEFT:
                case FUNCTION_RIGHT: {
                    nPointsB = (int) Math.max(2,Math.min(200, 30 * Math.sqrt(drawFactorB)));
                    temp = Functions.calculateMeshPos(treeB, x1, y1, z1, x2, y2, z2, nPointsB);
                    depth = 1;
                    break;
                }
                case IMPLICIT: {
                    // Example for an implicit B: factor 27 gives 10 × 3 = 30 points per axis; a
                    // factor of 3 375 or more reaches the cap of 150.
                    nPointsB = (int) Math.max(2,Math.min(150, 10 * Math.pow(drawFactorB, 1. / 3)));
                    temp = marchingCubes.drawCoords(treeB, x1, y1, z1, x2, y2, z2, nPointsB);
                    depth = nPointsB;
                    break;
                }
                case IMPLICIT_SPH:{
                    int nPoints = (int) Math.max(2,Math.min(150, 10 * Math.pow(drawFactorB, 1. / 3)));
                    nPointsB = nPoints;
                    temp = marchingCubesPolar.drawCoords(treeB, x1, y1, z1, x2, y2, z2, nPoints, globalSettings.rNegative, false);
                    depth = nPoints;
                    break;
                }
                case IMPLICIT_CYL:{
                    int nPoints = (int) Math.max(2,Math.min(150, 10 * Math.pow(drawFactorB, 1. / 3)));
                    nPointsB = nPoints;
                    temp = marchingCubesPolar.drawCoords(treeB, x1, y1, z1, x2, y2, z2, nPoints, globalSettings.rNegative, true);
                    depth = nPoints;
                    break;
                }
                case PARAMETRIC:{
                    temp = Functions.paramCoords3D(x1,y1,z1,x2,y2,z2,paramPointsB, true);
                    depth = 1;
                    break;
                }
                case FUNCTION_RIGHT_X:
                case FUNCTION_LEFT_X:{
                    nPointsB = (int) Math.max(2,Math.min(200, 30 * Math.sqrt(drawFactorB)));
                    temp = Functions.calculateMeshPos_x(treeB, x1, y1, z1, x2, y2, z2, nPointsB);
                    depth = 1;
                    break;
                }
                case FUNCTION_RIGHT_Y:
                case FUNCTION_LEFT_Y:{
                    nPointsB = (int) Math.max(2,Math.min(200, 30 * Math.sqrt(drawFactorB)));
                    temp = Functions.calculateMeshPos_y(treeB, x1, y1, z1, x2, y2, z2, nPointsB);
                    depth = 1;
                    break;
                }
                default: {depth=1; break;}
            }

            ByteBuffer byteBuf = ByteBuffer.allocateDirect(temp.length * 4);
            byteBuf.order(ByteOrder.nativeOrder());
            vertexB = byteBuf.asFloatBuffer();
            vertexB.put(temp);
            vertexB.position(0);
            vertexBLength = temp.length;

            if(typeB != PARAMETRIC) {
                temp = Functions.calculateMeshNormals(temp);

                byteBuf = ByteBuffer.allocateDirect(temp.length * 4);
                byteBuf.order(ByteOrder.nativeOrder());
                normalB = byteBuf.asFloatBuffer();
                normalB.put(temp);
                normalB.position(0);
            }

            double elapsed = Math.max(1, System.currentTimeMillis() - startTime);
            // Example: a 30-point implicit B that took 54 ms gives 54 / 27 000 = 0.002 ms per
            // sample.
            drawTimeB = elapsed / (nPointsB * nPointsB * depth);
            // A pass slower than drawTime shrinks the factor: drawTime 100 with 200 ms elapsed
            // turns factor 8 into 4, so the next implicit preview drops from 20 to 15 points per
            // axis.
            drawFactorB = drawFactorB * drawTime / elapsed;
        }else{
            vertexB = null;
            normalB = null;
            drawTimeB = drawTime;
        }

        if(treeC != null && globalSettings.checkedc3D) {
            startTime = System.currentTimeMillis();
            switch (typeC) {
                case FUNCTION_LEFT:
                case FUNCTION_RIGHT: {
                    nPointsC = (int) Math.max(2,Math.min(200, 30 * Math.sqrt(drawFactorC)));
                    temp = Functions.calculateMeshPos(treeC, x1, y1, z1, x2, y2, z2, nPointsC);
                    depth = 1;
                    break;
                }
                case IMPLICIT: {
                    nPointsC = (int) Math.max(2,Math.min(150, 10 * Math.pow(drawFactorC, 1. / 3)));
                    temp = marchingCubes.drawCoords(treeC, x1, y1, z1, x2, y2, z2, nPointsC);
                    depth = nPointsC;
                    break;
                }
                case IMPLICIT_SPH:{
                    // Example: the clamp keeps at least 2 points, so factor 0.001 gives 10 × 0.1 =
                    // 1, raised to 2.
                    int nPoints = (int) Math.max(2,Math.min(150, 10 * Math.pow(drawFactorC, 1. / 3)));
                    nPointsC = nPoints;
                    temp = marchingCubesPolar.drawCoords(treeC, x1, y1, z1, x2, y2, z2, nPoints, globalSettings.rNegative, false);
                    depth = nPoints;
                    break;
                }
                case IMPLICIT_CYL:{
                    int nPoints = (int) Math.max(2,Math.min(150, 10 * Math.pow(drawFactorC, 1. / 3)));
                    nPointsC = nPoints;
                    temp = marchingCubesPolar.drawCoords(treeC, x1, y1, z1, x2, y2, z2, nPoints, globalSettings.rNegative, true);
                    depth = nPoints;
                    break;
                }
                case PARAMETRIC:{
                    temp = Functions.paramCoords3D(x1,y1,z1,x2,y2,z2,paramPointsC, true);
                    depth = 1;
                    break;
                }
                case FUNCTION_RIGHT_X:
                case FUNCTION_LEFT_X:{
                    nPointsC = (int) Math.max(2,Math.min(200, 30 * Math.sqrt(drawFactorC)));
                    temp = Functions.calculateMeshPos_x(treeC, x1, y1, z1, x2, y2, z2, nPointsC);
                    depth = 1;
                    break;
                }
                case FUNCTION_RIGHT_Y:
                case FUNCTION_LEFT_Y:{
                    nPointsC = (int) Math.max(2,Math.min(200, 30 * Math.sqrt(drawFactorC)));
                    temp = Functions.calculateMeshPos_y(treeC, x1, y1, z1, x2, y2, z2, nPointsC);
                    depth = 1;
                    break;
                }
                default: {depth=1; break;}
            }

            ByteBuffer byteBuf = ByteBuffer.allocateDirect(temp.length * 4);
            byteBuf.order(ByteOrder.nativeOrder());
            vertexC = byteBuf.asFloatBuffer();
            vertexC.put(temp);
            vertexC.position(0);
            vertexCLength = temp.length;

            if(typeC != PARAMETRIC) {
                temp = Functions.calculateMeshNormals(temp);

                byteBuf = ByteBuffer.allocateDirect(temp.length * 4);
                byteBuf.order(ByteOrder.nativeOrder());
                normalC = byteBuf.asFloatBuffer();
                normalC.put(temp);
                normalC.position(0);
            }

            double elapsed = Math.max(1, System.currentTimeMillis() - startTime);
            drawTimeC = elapsed / (nPointsC * nPointsC * depth);
            drawFactorC = drawFactorC * drawTime / elapsed;
        }else{
            vertexC = null;
            normalC = null;
            drawTimeC = drawTime;
        }

        if(treeD != null && globalSettings.checkedd3D) {
            startTime = System.currentTimeMillis();
            switch (typeD) {
                case FUNCTION_LEFT:
                case FUNCTION_RIGHT: {
                    nPointsD = (int) Math.max(2,Math.min(200, 30 * Math.sqrt(drawFactorD)));
                    temp = Functions.calculateMeshPos(treeD, x1, y1, z1, x2, y2, z2, nPointsD);
                    depth = 1;
                    break;
                }
                case IMPLICIT: {
                    nPointsD = (int) Math.max(2,Math.min(150, 10 * Math.pow(drawFactorD, 1. / 3)));
                    temp = marchingCubes.drawCoords(treeD, x1, y1, z1, x2, y2, z2, nPointsD);
                    depth = nPointsD;
                    break;
                }
                case IMPLICIT_SPH:{
                    int nPoints = (int) Math.max(2,Math.min(150, 10 * Math.pow(drawFactorD, 1. / 3)));
                    nPointsD = nPoints;
                    temp = marchingCubesPolar.drawCoords(treeD, x1, y1, z1, x2, y2, z2, nPoints, globalSettings.rNegative, false);
                    depth = nPoints;
                    break;
                }
                case IMPLICIT_CYL:{
                    int nPoints = (int) Math.max(2,Math.min(150, 10 * Math.pow(drawFactorD, 1. / 3)));
                    nPointsD = nPoints;
                    temp = marchingCubesPolar.drawCoords(treeD, x1, y1, z1, x2, y2, z2, nPoints, globalSettings.rNegative, true);
                    depth = nPoints;
                    break;
                }
                case PARAMETRIC:{
                    temp = Functions.paramCoords3D(x1,y1,z1,x2,y2,z2,paramPointsD, true);
                    depth = 1;
                    break;
                }
                case FUNCTION_RIGHT_X:
                case FUNCTION_LEFT_X:{
                    // x-solved surfaces use the same 2…200 clamp as the other surfaces; only the
                    // sampler differs. Example: factor 100 gives 30 × 10 = 300, clamped to 200.
                    nPointsD = (int) Math.max(2,Math.min(200, 30 * Math.sqrt(drawFactorD)));
                    temp = Functions.calculateMeshPos_x(treeD, x1, y1, z1, x2, y2, z2, nPointsD);
                    depth = 1;
                    break;
                }
                case FUNCTION_RIGHT_Y:
                case FUNCTION_LEFT_Y:{
                    nPointsD = (int) Math.max(2,Math.min(200, 30 * Math.sqrt(drawFactorD)));
                    temp = Functions.calculateMeshPos_y(treeD, x1, y1, z1, x2, y2, z2, nPointsD);
                    depth = 1;
                    break;
                }
                default: {depth=1; break;}
            }

            ByteBuffer byteBuf = ByteBuffer.allocateDirect(temp.length * 4);
            byteBuf.order(ByteOrder.nativeOrder());
            vertexD = byteBuf.asFloatBuffer();
            vertexD.put(temp);
            vertexD.position(0);
            vertexDLength = temp.length;

            if(typeD != PARAMETRIC) {
                temp = Functions.calculateMeshNormals(temp);

                byteBuf = ByteBuffer.allocateDirect(temp.length * 4);
                byteBuf.order(ByteOrder.nativeOrder());
                normalD = byteBuf.asFloatBuffer();
                normalD.put(temp);
                normalD.position(0);
            }

            double elapsed = Math.max(1, System.currentTimeMillis() - startTime);
            drawTimeD = elapsed / (nPointsD * nPointsD * depth);
            // Example: four slots sharing 100 ms give drawTime 25; a 5 ms pass then multiplies D's
            // factor by 5.
            drawFactorD = drawFactorD * drawTime / elapsed;
        }else{
            vertexD = null;
            normalD = null;
            drawTimeD = drawTime;
        }

        if(treeE != null && globalSettings.checkede3D) {
            startTime = System.currentTimeMillis();
            switch (typeE) {
                case FUNCTION_LEFT:
                case FUNCTION_RIGHT: {
                    nPointsE = (int) Math.max(2,Math.min(200, 30 * Math.sqrt(drawFactorE)));
                    temp = Functions.calculateMeshPos(treeE, x1, y1, z1, x2, y2, z2, nPointsE);
                    depth = 1;
                    break;
                }
                case IMPLICIT: {
                    // Slot E follows the same cube-root rule; factor 1 keeps 10 points per axis.
                    nPointsE = (int) Math.max(2,Math.min(150, 10 * Math.pow(drawFactorE, 1. / 3)));
                    temp = marchingCubes.drawCoords(treeE, x1, y1, z1, x2, y2, z2, nPointsE);
                    depth = nPointsE;
                    break;
                }
                case IMPLICIT_SPH:{
                    int nPoints = (int) Math.max(2,Math.min(150, 10 * Math.pow(drawFactorE, 1. / 3)));
                    nPointsE = nPoints;
                    temp = marchingCubesPolar.drawCoords(treeE, x1, y1, z1, x2, y2, z2, nPoints, globalSettings.rNegative, false);
                    depth = nPoints;
                    break;
                }
                case IMPLICIT_CYL:{
                    int nPoints = (int) Math.max(2,Math.min(150, 10 * Math.pow(drawFactorE, 1. / 3)));
                    nPointsE = nPoints;
                    temp = marchingCubesPolar.drawCoords(treeE, x1, y1, z1, x2, y2, z2, nPoints, globalSettings.rNegative, true);
                    depth = nPoints;
                    break;
                }
                case PARAMETRIC:{
                    temp = Functions.paramCoords3D(x1,y1,z1,x2,y2,z2,paramPointsE, true);
                    depth = 1;
                    break;
                }
                case FUNCTION_RIGHT_X:
                case FUNCTION_LEFT_X:{
                    nPointsE = (int) Math.max(2,Math.min(200, 30 * Math.sqrt(drawFactorE)));
                    temp = Functions.calculateMeshPos_x(treeE, x1, y1, z1, x2, y2, z2, nPointsE);
                    depth = 1;
                    break;
                }
                case FUNCTION_RIGHT_Y:
                case FUNCTION_LEFT_Y:{
                    nPointsE = (int) Math.max(2,Math.min(200, 30 * Math.sqrt(drawFactorE)));
                    temp = Functions.calculateMeshPos_y(treeE, x1, y1, z1, x2, y2, z2, nPointsE);
                    depth = 1;
                    break;
                }
                default: {depth=1; break;}
            }

            ByteBuffer byteBuf = ByteBuffer.allocateDirect(temp.length * 4);
            byteBuf.order(ByteOrder.nativeOrder());
            vertexE = byteBuf.asFloatBuffer();
            vertexE.put(temp);
            vertexE.position(0);
            vertexELength = temp.length;

            if(typeE != PARAMETRIC) {
                temp = Functions.calculateMeshNormals(temp);

                byteBuf = ByteBuffer.allocateDirect(temp.length * 4);
                byteBuf.order(ByteOrder.nativeOrder());
                normalE = byteBuf.asFloatBuffer();
                normalE.put(temp);
                normalE.position(0);
            }

            double elapsed = Math.max(1, System.currentTimeMillis() - startTime);
            // With one active slot drawTime is 100, so a 20 ms pass raises E's factor fivefold.
            drawTimeE = elapsed / (nPointsE * nPointsE * depth);
            drawFactorE = drawFactorE * drawTime / elapsed;
        }else{
            vertexE = null;
            normalE = null;
            drawTimeE = drawTime;
        }

        //set vertex and normal buffer with draw command

        mGLView.queueEvent(new Runnable(){
            @Override
            public void run() {
                // Runs on the GL view's thread and reads the activity's fields at that moment.
                // Each slot goes to the parametric setter, which takes no normals, or to the
                // surface setter, chosen by its current kind.
                if(typeA == PARAMETRIC) {
                    mGLView.mRenderer.setParametricA(vertexA, vertexALength);
                }else{
                    mGLView.mRenderer.setA(vertexA, normalA, vertexALength);
                }
                if(typeB == PARAMETRIC) {
                    mGLView.mRenderer.setParametricB(vertexB, vertexBLength);
                }else{
                    mGLView.mRenderer.setB(vertexB, normalB, vertexBLength);
                }
                if(typeC == PARAMETRIC) {
                    mGLView.mRenderer.setParametricC(vertexC, vertexCLength);
                }else{
                    mGLView.mRenderer.setC(vertexC, normalC, vertexCLength);
                }
                if(typeD == PARAMETRIC) {
                    mGLView.mRenderer.setParametricD(vertexD, vertexDLength);
                }else{
                    mGLView.mRenderer.setD(vertexD, normalD, vertexDLength);
                }
                if(typeE == PARAMETRIC) {
                    mGLView.mRenderer.setParametricE(vertexE, vertexELength);
                }else{
                    mGLView.mRenderer.setE(vertexE, normalE, vertexELength);
                }
            }
        });

        // Requests a frame so the queued buffers are shown.
        mGLView.requestRender();
    }

    /**
     * Shows a quick preview at once, then starts a worker that refines it. The preview must run
     * first, because the worker's constructor copies the resolutions and per-sample times the
     * preview has just measured.
     */
    public void setGraphBig(){
        setGraphSmall();

        graphThread = new GraphThread();
        // The new worker starts unstopped; setGraphSmall has already flagged the previous one.
        graphThread.stop=false;
        graphThread.start();
    }

    /**
     * Background refinement. The constructor snapshots trees, parametric samples, preview
     * resolutions and per-sample times on the calling thread, and run() repeats setUp passes. Each
     * pass predicts every slot's cost at its next resolution step and draws only those under
     * drawLimit; when a pass draws nothing the limit grows by drawTime. A slot is finished once
     * drawn at its cap, after its single parametric pass, or when it is unticked or has no tree.
     */
    public class GraphThread extends Graph3DParent.GraphThread{

        //need to keep local copies for temp, buffers, equations, points, and timing
        float[] temp = null;
        /**
         * Whether each slot was drawn in the latest pass; all start true, so the first pass does
         * not raise drawLimit.
         */
        boolean drawA = true, drawB = true, drawC = true, drawD = true, drawE = true;
        /**
         * These shadow the activity's buffer fields of the same names, so the worker never
         * overwrites the buffers setGraphSmall builds on the UI thread.
         */
        FloatBuffer vertexA, normalA;
        int vertexALength;
        FloatBuffer vertexB, normalB;
        int vertexBLength;
        FloatBuffer vertexC, normalC;
        int vertexCLength;
        FloatBuffer vertexD, normalD;
        int vertexDLength;
        FloatBuffer vertexE, normalE;
        int vertexELength;

        /**
         * Separate sampler instances, so the worker never shares a sampler with setGraphSmall
         * running on the UI thread at the same time.
         */
        MarchingCubes marchingCubes = new MarchingCubes();
        MarchingCubesPolar marchingCubesPolar = new MarchingCubesPolar();

        DoubleCalculationTree treeAThread, treeBThread, treeCThread, treeDThread, treeEThread;
        DoubleCalculationTree treeAYThread, treeBYThread, treeCYThread, treeDYThread, treeEYThread;
        DoubleCalculationTree treeAZThread, treeBZThread, treeCZThread, treeDZThread, treeEZThread;
        double tminAThread, tmaxAThread, tminBThread, tmaxBThread, tminCThread, tmaxCThread
                , tminDThread, tmaxDThread, tminEThread, tmaxEThread;
        double[] paramPointsAThread, paramPointsBThread, paramPointsCThread, paramPointsDThread
                , paramPointsEThread;
        /**
         * Resolution to try next per slot, stepped up by getPoints.
         */
        int npointsAThread, npointsBThread, npointsCThread, npointsDThread, npointsEThread;

        /**
         * true while a slot can still be refined; run() ends once all five are false.
         */
        boolean calcA, calcB, calcC, calcD, calcE;
        double drawTimeAThread, drawTimeBThread, drawTimeCThread, drawTimeDThread, drawTimeEThread;
        /**
         * drawLimit is the time budget in ms for one slot's pass; it starts at 2 × drawTime and
         * grows by timeInt (drawTime) after each pass that drew nothing.
         */
        double drawLimit;
        double timeInt;

        //class constructor
        GraphThread(){
            //copy around tree and variables for thread
            if(treeA!=null){
                // Trees are cloned here on the calling thread, so the worker evaluates its own
                // tree objects while the activity may rebuild or evaluate its own trees.
                treeAThread = treeA.clone();
            }else{
                treeAThread = null;
            }
            if(treeB!=null){
                treeBThread = treeB.clone();
            }else{
                treeBThread = null;
            }
            if(treeC!=null){
                treeCThread = treeC.clone();
            }else{
                treeCThread = null;
            }
            if(treeD!=null){
                treeDThread = treeD.clone();
            }else{
                treeDThread = null;
            }
            if(treeE!=null){
                treeEThread = treeE.clone();
            }else{
                treeEThread = null;
            }
            if(treeAY!=null){
                treeAYThread = treeAY.clone();
            }else{
                treeAYThread = null;
            }
            if(treeBY!=null){
                treeBYThread = treeBY.clone();
            }else{
                treeBYThread = null;
            }
            if(treeCY!=null){
                treeCYThread = treeCY.clone();
            }else{
                treeCYThread = null;
            }
            if(treeDY!=null){
                treeDYThread = treeDY.clone();
            }else{
                treeDYThread = null;
            }
            if(treeEY!=null){
                treeEYThread = treeEY.clone();
            }else{
                treeEYThread = null;
            }
            if(treeAZ!=null){
                treeAZThread = treeAZ.clone();
            }else{
                treeAZThread = null;
            }
            if(treeBZ!=null){
                treeBZThread = treeBZ.clone();
            }else{
                treeBZThread = null;
            }
            if(treeCZ!=null){
                treeCZThread = treeCZ.clone();
            }else{
                treeCZThread = null;
            }
            if(treeDZ!=null){
                treeDZThread = treeDZ.clone();
            }else{
                treeDZThread = null;
            }
            if(treeEZ!=null){
                treeEZThread = treeEZ.clone();
            }else{
                treeEZThread = null;
            }
            tminAThread = tminA;
            tmaxAThread = tmaxA;
            tminBThread = tminB;
            tmaxBThread = tmaxB;
            tminCThread = tminC;
            tmaxCThread = tmaxC;
            tminDThread = tminD;
            tmaxDThread = tmaxD;
            tminEThread = tminE;
            tmaxEThread = tmaxE;

            //copy over point variables
            if(paramPointsA!=null){
                // Arrays.copyOf gives the worker its own sample arrays, so arrays assigned later
                // by setParamVals do not affect this worker.
                paramPointsAThread = Arrays.copyOf(paramPointsA, paramPointsA.length);
            }
            if(paramPointsB!=null){
                paramPointsBThread = Arrays.copyOf(paramPointsB, paramPointsB.length);
            }
            if(paramPointsC!=null){
                paramPointsCThread = Arrays.copyOf(paramPointsC, paramPointsC.length);
            }
            if(paramPointsD!=null){
                paramPointsDThread = Arrays.copyOf(paramPointsD, paramPointsD.length);
            }
            if(paramPointsE!=null){
                paramPointsEThread = Arrays.copyOf(paramPointsE, paramPointsE.length);
            }

            //copy over npoints
            npointsAThread = nPointsA;
            npointsBThread = nPointsB;
            npointsCThread = nPointsC;
            npointsDThread = nPointsD;
            npointsEThread = nPointsE;

            //initialize boolean flags and set drawing points for everything
            calcA = check(typeA, npointsAThread);
            // check marks a slot finished if its preview already reached the cap, so it is not
            // drawn again at the same resolution.
            calcB = check(typeB, npointsBThread);
            calcC = check(typeC, npointsCThread);
            calcD = check(typeD, npointsDThread);
            calcE = check(typeE, npointsEThread);
            // Each slot then starts one step above its preview. Example: a 67-point surface
            // preview starts at 110, a 10-point implicit preview at 20, and a parametric slot
            // keeps its value.
            npointsAThread = getPoints(typeA, npointsAThread);
            npointsBThread = getPoints(typeB, npointsBThread);
            npointsCThread = getPoints(typeC, npointsCThread);
            npointsDThread = getPoints(typeD, npointsDThread);
            npointsEThread = getPoints(typeE, npointsEThread);

            //get draw time values
            drawTimeAThread = drawTimeA;
            // The per-sample times from the last preview predict the cost of each step.
            drawTimeBThread = drawTimeB;
            drawTimeCThread = drawTimeC;
            drawTimeDThread = drawTimeD;
            drawTimeEThread = drawTimeE;

            //set interval
            drawLimit = 2*drawTime;
            // Example: drawTime 50 gives a first limit of 100 ms, then 150, 200 and so on after
            // each pass that draws nothing.
            timeInt=drawTime;
        }

        /**
         * Loops passes until every slot is finished or stop is set. Any Error, such as
         * OutOfMemoryError, ends the thread with no further drawing; exceptions are not caught
         * here.
         */
        @Override public void run() {
            while ((calcA || calcB || calcC || calcD || calcE) && !stop) {
                try {
                    setUp();
                }catch(Error e){return;}
                if(stop)break;
            }
        }

        /**
         * One refinement pass over slots A–E in order, checking stop between stages so a cancelled
         * worker hands nothing more to the renderer. A slot is drawn only if its per-sample time
         * times the sample count at its next step fits drawLimit, and a drawn slot advances one
         * step.
         */
        public void setUp(){
            //set up to draw
            if(!drawA && !drawB && !drawC && !drawD && !drawE){//nothing was drawn last time through, so give it more time
                // Every slot was either finished or over budget last time, so the budget grows;
                // otherwise an over-budget slot would be retried at the same limit on every pass.
                this.drawLimit += this.timeInt;
            }
            //if at least one was drawn, then try the next level of points
            drawA = calcA;
            // drawX starts as calcX, so a slot finished earlier counts as not drawn in the test
            // above on the next pass.
            drawB = calcB;
            drawC = calcC;
            drawD = calcD;
            drawE = calcE;
            //define all the buffers

            // --------------------------------------------------------A
            if (treeAThread!=null && globalSettings.checkeda3D && calcA){
                // Example: with 0.011 ms per sample and a 200 ms limit, 60 points predict 40 ms
                // and are drawn, 110 points predict 133 ms and are drawn, and 150 points predict
                // 248 ms and wait until the limit reaches 300.
                switch (typeA) {
                    case FUNCTION_LEFT:
                    case FUNCTION_RIGHT: {
                        if(drawTimeAThread*npointsAThread*npointsAThread < drawLimit) {
                            this.temp = Functions.calculateMeshPos(treeAThread, x1, y1, z1, x2, y2, z2, npointsAThread);
                            // Drawing at 200 points is the last surface step, after which the slot
                            // is finished.
                            if(npointsAThread==200)calcA = false;
                        }else{//cannot draw in the time allotted
                            drawA = false;
                        }
                        break;
                    }
                    case IMPLICIT: {
                        // Implicit cost is points cubed: 0.002 ms per sample at 70 points predicts
                        // 686 ms, beyond a 200 ms limit.
                        if(drawTimeAThread*npointsAThread*npointsAThread*npointsAThread < drawLimit) {
                            this.temp = marchingCubes.drawCoords(treeAThread, x1, y1, z1, x2, y2, z2, npointsAThread);
                            // 150 is the last implicit step for every implicit form.
                            if(npointsAThread==150)calcA = false;
                        }else{//cannot draw in the time allotted
                            drawA = false;
                        }
                        break;
                    }
                    case IMPLICIT_SPH: {
                        if(drawTimeAThread*npointsAThread*npointsAThread*npointsAThread < drawLimit) {
                            this.temp = marchingCubesPolar.drawCoords(treeAThread, x1, y1, z1, x2, y2, z2, npointsAThread,
                                    globalSettings.rNegative, false);
                            if(npointsAThread==150)calcA = false;
                        }else{//can not draw in the time allotted
                            drawA = false;
                        }
                        break;
                    }
                    case IMPLICIT_CYL: {
                        if(drawTimeAThread*npointsAThread*npointsAThread*npointsAThread < drawLimit) {
                            this.temp = marchingCubesPolar.drawCoords(treeAThread, x1, y1, z1, x2, y2, z2, npointsAThread,
                                    globalSettings.rNegative, true);
                            if(npointsAThread==150)calcA = false;
                        }else{//cannot draw in the time allotted
                            drawA = false;
                        }
                        break;
                    }
                    case PARAMETRIC: {
                        // A parametric curve is drawn in a single pass with no cost test and is
                        // then finished.
                        this.temp = Functions.paramCoords3D(x1,y1,z1,x2,y2,z2,paramPointsAThread, false);
                        calcA = false;
                        break;
                    }
                    case FUNCTION_RIGHT_X:
                    case FUNCTION_LEFT_X:{
                        if(drawTimeAThread*npointsAThread*npointsAThread < drawLimit) {
                            this.temp = Functions.calculateMeshPos_x(treeAThread, x1, y1, z1, x2, y2, z2, npointsAThread);
                            if(npointsAThread==200)calcA = false;
                        }else{//cannot draw in the time allotted
                            drawA = false;
                        }
                        break;
                    }
                    case FUNCTION_RIGHT_Y:
                    case FUNCTION_LEFT_Y:{
                        if(drawTimeAThread*npointsAThread*npointsAThread < drawLimit) {
                            this.temp = Functions.calculateMeshPos_y(treeAThread, x1, y1, z1, x2, y2, z2, npointsAThread);
                            if(npointsAThread==200)calcA = false;
                        }else{//cannot draw in the time allotted
                            drawA = false;
                        }
                        break;
                    }
                }
                // Checked after the slow sampling step, so a cancelled worker skips building
                // buffers.
                if(stop)return;

                // create the vertex buffer
                if(drawA) {
                    // The resolution advances only after a successful draw, so an over-budget slot
                    // retries the same step on the next pass.
                    npointsAThread = getPoints(typeA, npointsAThread);
                    // New direct buffers each pass; a runnable already queued for the GL thread
                    // keeps the buffers of its own pass.
                    ByteBuffer byteBuf = ByteBuffer.allocateDirect(temp.length * 4);
                    byteBuf.order(ByteOrder.nativeOrder());
                    vertexA = byteBuf.asFloatBuffer();
                    vertexA.put(temp);
                    vertexA.position(0);
                    vertexALength = temp.length;
                    // create normal buffer
                    if (typeA != PARAMETRIC) {//only calculate normal if it is necessary
                        temp = Functions.calculateMeshNormals(temp);
                        if(stop)return;//check for cancel button
                        byteBuf = ByteBuffer.allocateDirect(temp.length * 4);
                        byteBuf.order(ByteOrder.nativeOrder());
                        normalA = byteBuf.asFloatBuffer();
                        normalA.put(temp);
                        normalA.position(0);
                    }
                }
            }else{//turn off graphing flag if cannot graph
                // An unticked slot or one without a tree is finished for this worker.
                calcA = false;
            }//end of creating vertex buffer for A
            if(stop)return;

            // --------------------------------------------------------B
            if (treeBThread!=null && globalSettings.checkedb3D && calcB){
                switch (typeB) {
                    case FUNCTION_LEFT:
                    case FUNCTION_RIGHT: {
                        if(drawTimeBThread*npointsBThread*npointsBThread < drawLimit) {
                            this.temp = Functions.calculateMeshPos(treeBThread, x1, y1, z1, x2, y2, z2, npointsBThread);
                            if(npointsBThread==200)calcB = false;
                        }else{//cannot draw in the time allotted
                            drawB = false;
                        }
                        break;
                    }
                    case IMPLICIT: {
                        // Example: 0.001 ms per sample at 40 points predicts 64 ms, drawn under a
                        // 100 ms limit; the next step, 70 points, predicts 343 ms.
                        if(drawTimeBThread*npointsBThread*npointsBThread*npointsBThread < drawLimit) {
                            this.temp = marchingCubes.drawCoords(treeBThread, x1, y1, z1, x2, y2, z2, npointsBThread);
                            if(npointsBThread==150)calcB = false;
                        }else{//cannot draw in the time allotted
                            drawB = false;
                        }
                        break;
                    }
                    case IMPLICIT_SPH: {
                        if(drawTimeBThread*npointsBThread*npointsBThread*npointsBThread < drawLimit) {
                            this.temp = marchingCubesPolar.drawCoords(treeBThread, x1, y1, z1, x2, y2, z2, npointsBThread,
                                    globalSettings.rNegative, false);
                            if(npointsBThread==150)calcB = false;
                        }else{//can not draw in the time allotted
                            drawB = false;
                        }
                        break;
                    }
                    case IMPLICIT_CYL: {
                        if(drawTimeBThread*npointsBThread*npointsBThread*npointsBThread < drawLimit) {
                            this.temp = marchingCubesPolar.drawCoords(treeBThread, x1, y1, z1, x2, y2, z2, npointsBThread,
                                    globalSettings.rNegative, true);
                            if(npointsBThread==150)calcB = false;
                        }else{//cannot draw in the time allotted
                            drawB = false;
                        }
                        break;
                    }
                    case PARAMETRIC: {
                        this.temp = Functions.paramCoords3D(x1,y1,z1,x2,y2,z2,paramPointsBThread, false);
                        calcB = false;
                        break;
                    }
                    case FUNCTION_RIGHT_X:
                    case FUNCTION_LEFT_X:{
                        if(drawTimeBThread*npointsBThread*npointsBThread < drawLimit) {
                            this.temp = Functions.calculateMeshPos_x(treeBThread, x1, y1, z1, x2, y2, z2, npointsBThread);
                            if(npointsBThread==200)calcB = false;
                        }else{//cannot draw in the time allotted
                            drawB = false;
                        }
                        break;
                    }
                    case FUNCTION_RIGHT_Y:
                    case FUNCTION_LEFT_Y:{
                        if(drawTimeBThread*npointsBThread*npointsBThread < drawLimit) {
                            this.temp = Functions.calculateMeshPos_y(treeBThread, x1, y1, z1, x2, y2, z2, npointsBThread);
                            if(npointsBThread==200)calcB = false;
                        }else{//cannot draw in the time allotted
                            drawB = false;
                        }
                        break;
                    }
                }
                if(stop)return;

                // create the vertex buffer
                if(drawB) {
                    // Implicit steps run 20, 40, 70, 100, 150 through getPoints.
                    npointsBThread = getPoints(typeB, npointsBThread);
                    ByteBuffer byteBuf = ByteBuffer.allocateDirect(temp.length * 4);
                    byteBuf.order(ByteOrder.nativeOrder());
                    vertexB = byteBuf.asFloatBuffer();
                    vertexB.put(temp);
                    vertexB.position(0);
                    vertexBLength = temp.length;
                    // create normal buffer
                    if (typeB != PARAMETRIC) {//only calculate normal if it is necessary
                        temp = Functions.calculateMeshNormals(temp);
                        if(stop)return;//check for cancel button
                        byteBuf = ByteBuffer.allocateDirect(temp.length * 4);
                        byteBuf.order(ByteOrder.nativeOrder());
                        normalB = byteBuf.asFloatBuffer();
                        normalB.put(temp);
                        normalB.position(0);
                    }
                }
            }else{//turn off graphing flag if cannot graph
                calcB = false;
            }//end of creating vertex buffer for B
            if(stop)return;

            // --------------------------------------------------------C
            if (treeCThread!=null && globalSettings.checkedc3D && calcC){
                switch (typeC) {
                    case FUNCTION_LEFT:
                    case FUNCTION_RIGHT: {
                        if(drawTimeCThread*npointsCThread*npointsCThread < drawLimit) {
                            this.temp = Functions.calculateMeshPos(treeCThread, x1, y1, z1, x2, y2, z2, npointsCThread);
                            if(npointsCThread==200)calcC = false;
                        }else{//cannot draw in the time allotted
                            drawC = false;
                        }
                        break;
                    }
                    case IMPLICIT: {
                        if(drawTimeCThread*npointsCThread*npointsCThread*npointsCThread < drawLimit) {
                            this.temp = marchingCubes.drawCoords(treeCThread, x1, y1, z1, x2, y2, z2, npointsCThread);
                            if(npointsCThread==150)calcC = false;
                        }else{//cannot draw in the time allotted
                            drawC = false;
                        }
                        break;
                    }
                    case IMPLICIT_SPH: {
                        if(drawTimeCThread*npointsCThread*npointsCThread*npointsCThread < drawLimit) {
                            this.temp = marchingCubesPolar.drawCoords(treeCThread, x1, y1, z1, x2, y2, z2, npointsCThread,
                                    globalSettings.rNegative, false);
                            if(npointsCThread==150)calcC = false;
                        }else{//cannot draw in the time allotted
                            drawC = false;
                        }
                        break;
                    }
                    case IMPLICIT_CYL: {
                        if(drawTimeCThread*npointsCThread*npointsCThread*npointsCThread < drawLimit) {
                            this.temp = marchingCubesPolar.drawCoords(treeCThread, x1, y1, z1, x2, y2, z2, npointsCThread,
                                    globalSettings.rNegative, true);
                            if(npointsCThread==150)calcC = false;
                        }else{//cannot draw in the time allotted
                            drawC = false;
                        }
                        break;
                    }
                    case PARAMETRIC: {
                        this.temp = Functions.paramCoords3D(x1,y1,z1,x2,y2,z2,paramPointsCThread, false);
                        calcC = false;
                        break;
                    }
                    case FUNCTION_RIGHT_X:
                    case FUNCTION_LEFT_X:{
                        if(drawTimeCThread*npointsCThread*npointsCThread < drawLimit) {
                            this.temp = Functions.calculateMeshPos_x(treeCThread, x1, y1, z1, x2, y2, z2, npointsCThread);
                            if(npointsCThread==200)calcC = false;
                        }else{//cannot draw in the time allotted
                            drawC = false;
                        }
                        break;
                    }
                    case FUNCTION_RIGHT_Y:
                    case FUNCTION_LEFT_Y:{
                        if(drawTimeCThread*npointsCThread*npointsCThread < drawLimit) {
                            this.temp = Functions.calculateMeshPos_y(treeCThread, x1, y1, z1, x2, y2, z2, npointsCThread);
                            if(npointsCThread==200)calcC = false;
                        }else{//cannot draw in the time allotted
                            drawC = false;
                        }
                        break;
                    }
                }
                if(stop)return;

                // create the vertex buffer
                if(drawC) {
                    npointsCThread = getPoints(typeC, npointsCThread);
                    ByteBuffer byteBuf = ByteBuffer.allocateDirect(temp.length * 4);
                    byteBuf.order(ByteOrder.nativeOrder());
                    vertexC = byteBuf.asFloatBuffer();
                    vertexC.put(temp);
                    vertexC.position(0);
                    vertexCLength = temp.length;
                    // create normal buffer
                    if (typeC != PARAMETRIC) {//only calculate normal if it is necessary
                        temp = Functions.calculateMeshNormals(temp);
                        if(stop)return;//check for cancel button
                        byteBuf = ByteBuffer.allocateDirect(temp.length * 4);
                        byteBuf.order(ByteOrder.nativeOrder());
                        normalC = byteBuf.asFloatBuffer();
                        normalC.put(temp);
                        normalC.position(0);
                    }
                }
            }else{//turn off graphing flag if cannot graph
                calcC = false;
            }//end of creating vertex buffer for C
            if(stop)return;

            // --------------------------------------------------------D
            if (treeDThread!=null && globalSettings.checkedd3D && calcD){
                switch (typeD) {
                    case FUNCTION_LEFT:
                    case FUNCTION_RIGHT: {
                        if(drawTimeDThread*npointsDThread*npointsDThread < drawLimit) {
                            this.temp = Functions.calculateMeshPos(treeDThread, x1, y1, z1, x2, y2, z2, npointsDThread);
                            if(npointsDThread==200)calcD = false;
                        }else{//cannot draw in the time allotted
                            drawD = false;
                        }
                        break;
                    }
                    case IMPLICIT: {
                        if(drawTimeDThread*npointsDThread*npointsDThread*npointsDThread < drawLimit) {
                            this.temp = marchingCubes.drawCoords(treeDThread, x1, y1, z1, x2, y2, z2, npointsDThread);
                            if(npointsDThread==150)calcD = false;
                        }else{//cannot draw in the time allotted
                            drawD = false;
                        }
                        break;
                    }
                    case IMPLICIT_SPH: {
                        if(drawTimeDThread*npointsDThread*npointsDThread*npointsDThread < drawLimit) {
                            this.temp = marchingCubesPolar.drawCoords(treeDThread, x1, y1, z1, x2, y2, z2, npointsDThread,
                                    globalSettings.rNegative, false);
                            if(npointsDThread==150)calcD = false;
                        }else{//cannot draw in the time allotted
                            drawD = false;
                        }
                        break;
                    }
                    case IMPLICIT_CYL: {
                        if(drawTimeDThread*npointsDThread*npointsDThread*npointsDThread < drawLimit) {
                            this.temp = marchingCubesPolar.drawCoords(treeDThread, x1, y1, z1, x2, y2, z2, npointsDThread,
                                    globalSettings.rNegative, true);
                            if(npointsDThread==150)calcD = false;
                        }else{//cannot draw in the time allotted
                            drawD = false;
                        }
                        break;
                    }
                    case PARAMETRIC: {
                        this.temp = Functions.paramCoords3D(x1,y1,z1,x2,y2,z2,paramPointsDThread, false);
                        calcD = false;
                        break;
                    }
                    case FUNCTION_RIGHT_X:
                    case FUNCTION_LEFT_X:{
                        // Example with a 200 ms limit: 0.04 ms per sample predicts 144 ms at 60
                        // points and 484 ms at 110.
                        if(drawTimeDThread*npointsDThread*npointsDThread < drawLimit) {
                            this.temp = Functions.calculateMeshPos_x(treeDThread, x1, y1, z1, x2, y2, z2, npointsDThread);
                            if(npointsDThread==200)calcD = false;
                        }else{//cannot draw in the time allotted
                            drawD = false;
                        }
                        break;
                    }
                    case FUNCTION_RIGHT_Y:
                    case FUNCTION_LEFT_Y:{
                        if(drawTimeDThread*npointsDThread*npointsDThread < drawLimit) {
                            this.temp = Functions.calculateMeshPos_y(treeDThread, x1, y1, z1, x2, y2, z2, npointsDThread);
                            if(npointsDThread==200)calcD = false;
                        }else{//cannot draw in the time allotted
                            drawD = false;
                        }
                        break;
                    }
                }
                if(stop)return;

                // create the vertex buffer
                if(drawD) {
                    npointsDThread = getPoints(typeD, npointsDThread);
                    ByteBuffer byteBuf = ByteBuffer.allocateDirect(temp.length * 4);
                    byteBuf.order(ByteOrder.nativeOrder());
                    vertexD = byteBuf.asFloatBuffer();
                    vertexD.put(temp);
                    vertexD.position(0);
                    vertexDLength = temp.length;
                    // create normal buffer
                    if (typeD != PARAMETRIC) {//only calculate normal if it is necessary
                        temp = Functions.calculateMeshNormals(temp);
                        if(stop)return;//check for cancel button
                        byteBuf = ByteBuffer.allocateDirect(temp.length * 4);
                        byteBuf.order(ByteOrder.nativeOrder());
                        normalD = byteBuf.asFloatBuffer();
                        normalD.put(temp);
                        normalD.position(0);
                    }
                }
            }else{//turn off graphing flag if cannot graph
                calcD = false;
            }//end of creating vertex buffer for D
            if(stop)return;

            // --------------------------------------------------------E
            if (treeEThread!=null && globalSettings.checkede3D  && calcE){
                switch (typeE) {
                    case FUNCTION_LEFT:
                    case FUNCTION_RIGHT: {
                        if(drawTimeEThread*npointsEThread*npointsEThread < drawLimit) {
                            this.temp = Functions.calculateMeshPos(treeEThread, x1, y1, z1, x2, y2, z2, npointsEThread);
                            if(npointsEThread==200)calcE = false;
                        }else{//cannot draw in the time allotted
                            drawE = false;
                        }
                        break;
                    }
                    case IMPLICIT: {
                        if(drawTimeEThread*npointsEThread*npointsEThread*npointsEThread < drawLimit) {
                            this.temp = marchingCubes.drawCoords(treeEThread, x1, y1, z1, x2, y2, z2, npointsEThread);
                            if(npointsEThread==150)calcE = false;
                        }else{//cannot draw in the time allotted
                            drawE = false;
                        }
                        break;
                    }
                    case IMPLICIT_SPH: {
                        if(drawTimeEThread*npointsEThread*npointsEThread*npointsEThread < drawLimit) {
                            this.temp = marchingCubesPolar.drawCoords(treeEThread, x1, y1, z1, x2, y2, z2, npointsEThread,
                                    globalSettings.rNegative, false);
                            if(npointsEThread==150)calcE = false;
                        }else{//cannot draw in the time allotted
                            drawE = false;
                        }
                        break;
                    }
                    case IMPLICIT_CYL: {
                        if(drawTimeEThread*npointsEThread*npointsEThread*npointsEThread < drawLimit) {
                            this.temp = marchingCubesPolar.drawCoords(treeEThread, x1, y1, z1, x2, y2, z2, npointsEThread,
                                    globalSettings.rNegative, true);
                            if(npointsEThread==150)calcE = false;
                        }else{//cannot draw in the time allotted
                            drawE = false;
                        }
                        break;
                    }
                    case PARAMETRIC: {
                        this.temp = Functions.paramCoords3D(x1,y1,z1,x2,y2,z2,paramPointsEThread, false);
                        calcE = false;
                        break;
                    }
                    case FUNCTION_RIGHT_X:
                    case FUNCTION_LEFT_X:{
                        if(drawTimeEThread*npointsEThread*npointsEThread < drawLimit) {
                            this.temp = Functions.calculateMeshPos_x(treeEThread, x1, y1, z1, x2, y2, z2, npointsEThread);
                            if(npointsEThread==200)calcE = false;
                        }else{//cannot draw in the time allotted
                            drawE = false;
                        }
                        break;
                    }
                    case FUNCTION_RIGHT_Y:
                    case FUNCTION_LEFT_Y:{
                        if(drawTimeEThread*npointsEThread*npointsEThread < drawLimit) {
                            this.temp = Functions.calculateMeshPos_y(treeEThread, x1, y1, z1, x2, y2, z2, npointsEThread);
                            if(npointsEThread==200)calcE = false;
                        }else{//cannot draw in the time allotted
                            drawE = false;
                        }
                        break;
                    }
                }
                if(stop)return;

                // create the vertex buffer
                if(drawE) {
                    npointsEThread = getPoints(typeE, npointsEThread);
                    ByteBuffer byteBuf = ByteBuffer.allocateDirect(temp.length * 4);
                    byteBuf.order(ByteOrder.nativeOrder());
                    vertexE = byteBuf.asFloatBuffer();
                    vertexE.put(temp);
                    vertexE.position(0);
                    vertexELength = temp.length;
                    // create normal buffer
                    if (typeE != PARAMETRIC) {//only calculate normal if it is necessary
                        temp = Functions.calculateMeshNormals(temp);
                        if(stop)return;//check for cancel button
                        byteBuf = ByteBuffer.allocateDirect(temp.length * 4);
                        byteBuf.order(ByteOrder.nativeOrder());
                        normalE = byteBuf.asFloatBuffer();
                        normalE.put(temp);
                        normalE.position(0);
                    }
                }
            }else{//turn off graphing flag if cannot graph
                calcE = false;
            }//end of creating vertex buffer for E
            // A stop set while the last slot was built prevents the hand-over below.
            if(stop)return;

            //draw
            if(drawA || drawB || drawC || drawD || drawE){
                //keep the flags of this pass for the render thread
                final boolean tempDrawA = drawA;
                final boolean tempDrawB = drawB;
                final boolean tempDrawC = drawC;
                final boolean tempDrawD = drawD;
                final boolean tempDrawE = drawE;
                // The runnable runs later on the GL view's thread, so it takes this pass's buffers
                // and lengths as it is queued: the next pass reassigns the thread's fields, maybe
                // before the GL thread runs it. Only graphs drawn in this pass are handed over.
                // The others keep what the renderer already holds.
                mGLView.queueEvent(new Runnable() {
                    final FloatBuffer vertexA = GraphThread.this.vertexA, normalA = GraphThread.this.normalA;
                    final int vertexALength = GraphThread.this.vertexALength;
                    final FloatBuffer vertexB = GraphThread.this.vertexB, normalB = GraphThread.this.normalB;
                    final int vertexBLength = GraphThread.this.vertexBLength;
                    final FloatBuffer vertexC = GraphThread.this.vertexC, normalC = GraphThread.this.normalC;
                    final int vertexCLength = GraphThread.this.vertexCLength;
                    final FloatBuffer vertexD = GraphThread.this.vertexD, normalD = GraphThread.this.normalD;
                    final int vertexDLength = GraphThread.this.vertexDLength;
                    final FloatBuffer vertexE = GraphThread.this.vertexE, normalE = GraphThread.this.normalE;
                    final int vertexELength = GraphThread.this.vertexELength;

                    @Override
                    public void run() {
                        // Only slots drawn in this pass are updated; each slot's kind is read when
                        // the runnable runs.
                        if(tempDrawA) {
                            if(typeA == PARAMETRIC) {
                                mGLView.mRenderer.setParametricA(vertexA, vertexALength);
                            }else {
                                mGLView.mRenderer.setA(vertexA, normalA, vertexALength);
                            }
                        }
                        if(tempDrawB) {
                            if(typeB == PARAMETRIC) {
                                mGLView.mRenderer.setParametricB(vertexB, vertexBLength);
                            }else {
                                mGLView.mRenderer.setB(vertexB, normalB, vertexBLength);
                            }
                        }
                        if(tempDrawC) {
                            if(typeC == PARAMETRIC) {
                                mGLView.mRenderer.setParametricC(vertexC, vertexCLength);
                            }else {
                                mGLView.mRenderer.setC(vertexC, normalC, vertexCLength);
                            }
                        }
                        if(tempDrawD) {
                            if(typeD == PARAMETRIC) {
                                mGLView.mRenderer.setParametricD(vertexD, vertexDLength);
                            }else {
                                mGLView.mRenderer.setD(vertexD, normalD, vertexDLength);
                            }
                        }
                        if(tempDrawE) {
                            if(typeE == PARAMETRIC) {
                                mGLView.mRenderer.setParametricE(vertexE, vertexELength);
                            }else {
                                mGLView.mRenderer.setE(vertexE, normalE, vertexELength);
                            }
                        }
                    }
                });

                // The frame is requested after the hand-over is queued, so the new buffers appear
                // in the next frame.
                mGLView.requestRender();
            }//end of if draw flags
        }

        /**
         * Decides from a preview resolution whether a slot can still be refined: explicit surfaces
         * while under 200, implicit kinds while under 150, parametric curves always, for their
         * single pass. Example: a 200-point surface preview gives false.
         */
        public boolean check(int typeC, int nPointsC){
            boolean o = false;
            if (typeC == FUNCTION_RIGHT || typeC == FUNCTION_LEFT || typeC == FUNCTION_RIGHT_X
                        || typeC == FUNCTION_LEFT_X || typeC == FUNCTION_RIGHT_Y || typeC == FUNCTION_LEFT_Y){
                if (nPointsC < 200){
                    o = true;
                }
            } else if (typeC != PARAMETRIC){
                if (nPointsC < 150){
                    o = true;
                }
            } else{
                o = true;
            }
            return o;
        }

        /**
         * Steps a resolution to the next level: surfaces 60, 110, 150, 200; implicit kinds 20, 40,
         * 70, 100, 150; parametric curves keep their value. A value already on a level moves to
         * the next, so 60 becomes 110, and values at or above the top stay at 200 or 150.
         */
        public int getPoints(int typeC, int nPointsC){
            int p;
            if (typeC == Graph3DActivity.FUNCTION_RIGHT || typeC == Graph3DActivity.FUNCTION_LEFT
                    || typeC == FUNCTION_LEFT_X || typeC == FUNCTION_RIGHT_X|| typeC == FUNCTION_LEFT_Y
                    || typeC == FUNCTION_RIGHT_Y){
                if (nPointsC < 60) {
                    p = 60;
                } else if (nPointsC < 110) {
                    p = 110;
                } else if (nPointsC < 150) {
                    p = 150;
                } else {
                    p = 200;
                }
            } else if (typeC != PARAMETRIC){
                if (nPointsC < 20) {
                    p = 20;
                } else if (nPointsC < 40) {
                    p = 40;
                } else if (nPointsC < 70) {
                    p = 70;
                } else if (nPointsC < 100) {
                    p = 100;
                } else {
                    p = 150;
                }
            } else{
                p = nPointsC;
            }
            return p;
        }
    }//end of graph thread

    /**
     * Back closes the open drawer, then the drop-down menu; the activity's default back handling
     * only runs when constantController.backPressed() returns true.
     */
    @Override public void onBackPressed(){
        if(drawerLayout.isDrawerOpen(settingsDrawer)){
            drawerLayout.closeDrawer(settingsDrawer);
        }else if(drawerLayout.isDrawerOpen(equationsDrawer)){
            drawerLayout.closeDrawer(equationsDrawer);
        }else if(dropDownMenuOpen){
            closeDropDownMenu();
        }else if(constantController.backPressed()){
            super.onBackPressed();
        }
    }

    /**
     * While the settings panel asks for scroll lock its drawer is locked open, so it cannot be
     * swiped closed; releasing the lock unlocks it again.
     */
    @Override public void onScrollLockChange(boolean on){
        if(on){
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, settingsDrawer);
        }else{
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, settingsDrawer);
        }
    }

    /**
     * Volume and haptic length are written to static fields of GlobalSettings.
     */
    @Override public void onNumberChange(int num, int tag, int newValue){
        if(tag == R.id.volume) GlobalSettings.volume = newValue;
        else if(tag == R.id.hapticFeedback) GlobalSettings.vibLength = newValue;
    }
    /**
     * Dispatches on the id of the settings element that changed; newSetting is the chosen index.
     */
    @Override public void onSwitcherChange(int num, int tag, int newSetting, String title){
        if(tag == R.id.language){
            // A new language reloads the text resources and reapplies both text sets to this
            // screen.
            globalSettings.language = newSetting;
            texts.setResources(this, globalSettings.language);
            texts.setCalculatorTexts(this);
            texts.setCalculatorOptionsTexts(this);
        }else if(tag == R.id.fabFunc){
            globalSettings.actionButtonType3D = newSetting;
            // An open menu is closed before the selection changes.
            if(fabOpen)fabOpenClose();
            switch(globalSettings.actionButtonType3D){
                case 2: {
                    fab.hide();
                    fab1.hide();
                    fab2.show();
                    fab2.bringToFront();
                    break;
                }
                case 1: {
                    fab.hide();
                    fab1.show();
                    fab1.bringToFront();
                    fab2.hide();
                    break;
                }
                case 0: {
                    fab.show();
                    fab.bringToFront();
                    fab1.hide();
                    fab2.hide();
                    break;
                }
            }
        }else if(tag == R.id.rNegative){
            // Index 0 turns rNegative on; the polar samplers receive it, so every graph is
            // redrawn.
            globalSettings.rNegative = newSetting == 0;
            setGraphBig();
        }else if(tag == R.id.hiddenMultiplySelect){
            // Index 0 turns the flag on; each main tree is rebuilt from its text and every graph
            // is redrawn.
            GlobalSettings.hiddenMultiplier = newSetting == 0;
            treeA = getTree(equationA,typeA);
            treeB = getTree(equationB,typeB);
            treeC = getTree(equationC,typeC);
            treeD = getTree(equationD,typeD);
            treeE = getTree(equationE,typeE);
            setGraphBig();
        }else if(tag == R.id.decimalMarker){
            globalSettings.decimalMarker = newSetting;
            // Marker 0 offers space or comma as the thousands separator, any other marker offers
            // space or point; the current separator type is kept as the selection.
            if(globalSettings.decimalMarker == 0){
                settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(
                        new String[]{getString(R.string.space), getString(R.string.comma)},
                        globalSettings.separatorType);
            }else{
                settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(
                        new String[]{getString(R.string.space), getString(R.string.point)},
                        globalSettings.separatorType);
            }
            // Number displays, slider labels and the axis bitmap are refreshed to show the new
            // format.
            constantController.setScreens();
            constantController.setDPButton();
            xSlider.invalidate();
            ySlider.invalidate();
            zSlider.invalidate();
            setGraphAxis();
            mGLView.requestRender();

        }else if(tag == R.id.thouSepType){
            globalSettings.separatorType = newSetting;
            constantController.setScreens();
            xSlider.invalidate();
            ySlider.invalidate();
            zSlider.invalidate();
            setGraphAxis();
            mGLView.requestRender();
        }else if(tag == R.id.powerShrink){
            ScreenDrawable.shrinkType = newSetting;
        }else if(tag == R.id.colorScheme){

            //set the color scheme
            globalSettings.colorScheme = newSetting;

            //save colors, load colors, and set
            SharedPreferences.Editor settings = globalSettings.getGlobalSettingsEditor(this);
            // The current 3D colors are saved before loadColors reads the new scheme.
            calculatorColors.saveGraph3DColors(settings);
            settings.commit();
            SharedPreferences settingsFile = globalSettings.getGlobalSettingsFile(this);
            calculatorColors.loadColors(settingsFile, this);
            calculatorColors.setColors(this);

            if(GlobalSettings.customNumber == 0){//then visuals need to be updated
                // The background change runs on the GL thread; slider ticks, graph colors, the
                // axis bitmap and the axes follow from the UI side.
                mGLView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mGLView.mRenderer.backgroundColor = calculatorColors.backgroundColor3D;
                        mGLView.mRenderer.setClearColor();
                    }
                });
                xSlider.setTicks();
                ySlider.setTicks();
                zSlider.setTicks();
                setColors();
                setGraphAxis();
                setAxis();
            }
        }else if(tag == R.id.customNumber){

            // Index 0 disables the graph color elements and index 1 enables them.
            if(newSetting == 0)settings.graphColorsDisabled();
            if(newSetting == 1)settings.graphColorsEnabled();

            //save old colors to their file
            SharedPreferences.Editor settings = globalSettings.getGlobalSettingsEditor(this);
            // The outgoing colors are saved before customNumber changes, and loadColors runs only
            // after the change.
            calculatorColors.saveGraph3DColors(settings);
            settings.commit();

            GlobalSettings.customNumber = newSetting;
            //load in the other colors and set
            SharedPreferences settingsFile = globalSettings.getGlobalSettingsFile(this);
            calculatorColors.loadColors(settingsFile, this);
            calculatorColors.setColors(this);

            //graphics that needs to be changed because of a color change
            mGLView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    mGLView.mRenderer.backgroundColor = calculatorColors.backgroundColor3D;
                    mGLView.mRenderer.setClearColor();
                }
            });
            xSlider.setTicks();
            ySlider.setTicks();
            zSlider.setTicks();
            setColors();
            setGraphAxis();
            setAxis();
        }else if(tag == R.id.fabLongPress){
            globalSettings.longPressFabAction = newSetting;
        }
    }

    @Override public void onOnOffChange(int num, int tag, boolean newSetting){
        if(tag == R.id.hideStatusBar){
            globalSettings.hideStatusBar = newSetting;
            setFullScreenMode();
        }else if(tag == R.id.hideNavigationBar){
            globalSettings.hideNavigationBar = newSetting;
            setNavBar();
        }else if(tag == R.id.thouSep){
            globalSettings.isSeparator = newSetting;
            // The separator type row is only shown while separators are on.
            if(globalSettings.isSeparator){
                settings.getSettingsElement(R.id.thouSepType).setVisibility(View.VISIBLE);
            }else{
                settings.getSettingsElement(R.id.thouSepType).setVisibility(View.GONE);
            }
            constantController.setScreens();
            xSlider.invalidate();
            ySlider.invalidate();
            zSlider.invalidate();
            setGraphAxis();
            mGLView.requestRender();
        }else if(tag == R.id.keepPhoneOn) {
            globalSettings.keepScreenOn = newSetting;
            if(globalSettings.keepScreenOn){
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }else{
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }else if(tag == R.id.axesReset){
            //switch the show axes reset button to this
            globalSettings.showActionButton3D = newSetting;
            if(globalSettings.showActionButton3D){
                // Turning the button on resets the slide offsets and menu flags, so no fab
                // reappears half slid out from an earlier open menu.
                fab.setTranslationY(0);
                fab1.setTranslationY(0);
                fab2.setTranslationY(0);
                fabAClosed = true;
                fabBClosed = true;
                fabOpen = false;
                switch(globalSettings.actionButtonType3D){
                    case 2: {
                        fab2.show();
                        break;
                    }
                    case 1: {
                        fab1.show();
                        break;
                    }
                    case 0: {
                        fab.show();
                        break;
                    }
                }
                settings.findViewById(R.id.fabFunc).setVisibility(View.VISIBLE);
                settings.findViewById(R.id.fabLongPress).setVisibility(View.VISIBLE);
            }else{
                fab.hide();
                fab1.hide();
                fab2.hide();
                settings.findViewById(R.id.fabFunc).setVisibility(View.GONE);
                settings.findViewById(R.id.fabLongPress).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Color edits apply only while customNumber is not 0. Each graph color is pushed to the
     * renderer with a new frame, and setColors refreshes the screen's own widgets.
     */
    @Override public void onColorChange(int num, int tag, int newSetting){

        if(GlobalSettings.customNumber != 0){
            if(tag == R.id.themeColor){
                calculatorColors.themeColor = newSetting;
                calculatorColors.setColors(this);
            }else if(tag == R.id.themeTextColor){
                calculatorColors.themeTextColor = newSetting;
                calculatorColors.setColors(this);
            }else if(tag == R.id.graphAColor){
                calculatorColors.AColor3D = newSetting;
                setColorA();
                mGLView.requestRender();
                calculatorColors.setColors(this);
            }else if(tag == R.id.graphBColor){
                calculatorColors.BColor3D = newSetting;
                setColorB();
                mGLView.requestRender();
                calculatorColors.setColors(this);
            }else if(tag == R.id.graphCColor){
                calculatorColors.CColor3D = newSetting;
                setColorC();
                mGLView.requestRender();
                calculatorColors.setColors(this);
            }else if(tag == R.id.graphDColor){
                calculatorColors.DColor3D = newSetting;
                setColorD();
                mGLView.requestRender();
                calculatorColors.setColors(this);
            }else if(tag == R.id.graphEColor){
                calculatorColors.EColor3D = newSetting;
                setColorE();
                mGLView.requestRender();
                calculatorColors.setColors(this);
            }else if(tag == R.id.backgroundColor){
                calculatorColors.backgroundColor3D = newSetting;

                mGLView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // newSetting is captured by the runnable; the GL thread sets the
                        // renderer's background and clear color.
                        mGLView.mRenderer.backgroundColor = newSetting;
                        mGLView.mRenderer.setClearColor();
                    }
                });

                mGLView.requestRender();
                calculatorColors.setColors(this);
            }else if(tag == R.id.axesColor){
                calculatorColors.axesColor3D = newSetting;
                calculatorColors.setColors(this);
                // Slider ticks and the 3D axes are redrawn in the new axis color.
                xSlider.setTicks();
                ySlider.setTicks();
                zSlider.setTicks();
                mGLView.requestRender();
                setAxis();
            }
        }//end of if that requires custom color scheme selected
    }

    /**
     * Reset asks for confirmation with code 0, answered in onYesNoSelect; every tag, reset
     * included, also goes to the parent's buttonPress.
     */
    @Override public void onButtonPress(int num, int tag){

        if(tag == R.id.resetColors){
            YesNoDialogFragment f = new YesNoDialogFragment();
            Bundle b = new Bundle();
            b.putInt("textInt", R.string.reset_yes_no);
            b.putInt("yesNoCode", 0);
            f.setArguments(b);
            f.setYesNoListener(this);
            f.show(getSupportFragmentManager(),"tagynfrag");
        }

        buttonPress(tag);
    }

    /**
     * Code 0 is the color reset: setUpColors reinstalls the colors it set up in onCreate, they are
     * applied to the widgets and the renderer, and then saved so later loads keep them.
     */
    @Override public void onYesNoSelect(boolean selected, int code){
        super.onYesNoSelect(selected,code);
        if(code == 0){
            if(selected){
                calculatorColors.setUpColors(this);
                calculatorColors.setColors(this);

                mGLView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mGLView.mRenderer.backgroundColor = calculatorColors.backgroundColor3D;
                        mGLView.mRenderer.setClearColor();
                    }
                });
                xSlider.setTicks();
                ySlider.setTicks();
                zSlider.setTicks();
                setColors();
                setGraphAxis();
                setAxis();

                //save colors
                SharedPreferences.Editor settings = globalSettings.getGlobalSettingsEditor(this);
                calculatorColors.saveGraph3DColors(settings);
                settings.commit();
            }
        }
    }

    /**
     * Ambient light is stored globally and in the parent, pushed to the renderer, and a frame is
     * requested.
     */
    @Override public void onSliderChange(int num, int tag, float newSetting){
        if(tag == R.id.ambientLight){
            globalSettings.ambientLight = newSetting;
            ambientLight = newSetting;
            setAmbientLight();
            mGLView.requestRender();
        }
    }

    /**
     * Plays the click and opens the settings drawer; the drawer listener then locks the equations
     * drawer closed.
     */
    public void settingsPress(View v){
        ButtonClick.playSound();
        drawerLayout.openDrawer(settingsDrawer);
    }

    /**
     * Plays the click and opens the equations drawer; the drawer listener then locks the settings
     * drawer closed.
     */
    public void equationsPress(View v){
        ButtonClick.playSound();
        drawerLayout.openDrawer(equationsDrawer);
    }

    /**
     * tickOn true toggles that slot's checked flag and redraws; false opens the equation editor
     * for the slot.
     */
    @Override public void onEquationSelected(int equationNum, boolean tickOn){
        if(tickOn){
            switch(equationNum){
                case 0: {globalSettings.checkeda3D = !globalSettings.checkeda3D;
                    equations.equations[0].setTicked(globalSettings.checkeda3D); break;}
                case 1: {globalSettings.checkedb3D = !globalSettings.checkedb3D;
                    equations.equations[1].setTicked(globalSettings.checkedb3D); break;}
                case 2: {globalSettings.checkedc3D = !globalSettings.checkedc3D;
                    equations.equations[2].setTicked(globalSettings.checkedc3D); break;}
                case 3: {globalSettings.checkedd3D = !globalSettings.checkedd3D;
                    equations.equations[3].setTicked(globalSettings.checkedd3D); break;}
                case 4: {globalSettings.checkede3D = !globalSettings.checkede3D;
                    equations.equations[4].setTicked(globalSettings.checkede3D); break;}
            }
            // Ticking changes how many slots share the 100 ms budget and which constants are in
            // use, so both are recomputed before the redraw.
            drawTime = setDrawTime();
            setConstantControllerVisibility();
            // An exception from the redraw ends the callback without further drawing.
            try {
                setGraphBig();
            } catch (Exception e) {
                return;
            }
        }else {
            // Request code 1 matches onActivityResult, which receives the edited text and eqNum
            // back.
            Intent intent = new Intent(this, EquationEditActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("calculation", equations.equationText[equationNum]);
            intent.putExtra("eqNum", equationNum);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * For every slot and each constant slot i from 0 to 4, records whether the text contains the
     * character with code 60004 + i; indexOf(int) searches for that char value.
     */
    public void checkParametricConstants(){
        hasConstA[0] = equationA.indexOf(60004) != -1;
        hasConstA[1] = equationA.indexOf(60005) != -1;
        hasConstA[2] = equationA.indexOf(60006) != -1;
        hasConstA[3] = equationA.indexOf(60007) != -1;
        hasConstA[4] = equationA.indexOf(60008) != -1;
        hasConstB[0] = equationB.indexOf(60004) != -1;
        hasConstB[1] = equationB.indexOf(60005) != -1;
        hasConstB[2] = equationB.indexOf(60006) != -1;
        hasConstB[3] = equationB.indexOf(60007) != -1;
        hasConstB[4] = equationB.indexOf(60008) != -1;
        hasConstC[0] = equationC.indexOf(60004) != -1;
        hasConstC[1] = equationC.indexOf(60005) != -1;
        hasConstC[2] = equationC.indexOf(60006) != -1;
        hasConstC[3] = equationC.indexOf(60007) != -1;
        hasConstC[4] = equationC.indexOf(60008) != -1;
        hasConstD[0] = equationD.indexOf(60004) != -1;
        hasConstD[1] = equationD.indexOf(60005) != -1;
        hasConstD[2] = equationD.indexOf(60006) != -1;
        hasConstD[3] = equationD.indexOf(60007) != -1;
        hasConstD[4] = equationD.indexOf(60008) != -1;
        hasConstE[0] = equationE.indexOf(60004) != -1;
        hasConstE[1] = equationE.indexOf(60005) != -1;
        hasConstE[2] = equationE.indexOf(60006) != -1;
        hasConstE[3] = equationE.indexOf(60007) != -1;
        hasConstE[4] = equationE.indexOf(60008) != -1;
    }

    /**
     * Shows the constant controller when at least one ticked equation contains a character
     * Validity.isGraphConstant accepts; otherwise hides it.
     */
    public void setConstantControllerVisibility(){
        boolean hasConstants = false;
        if(globalSettings.checkeda3D){
            for(int i=0,len=equationA.length();i<len;i++){
                // One constant character in a ticked text is enough; unticked texts are ignored.
                if(Validity.isGraphConstant(equationA.charAt(i))){
                    hasConstants = true;
                    break;
                }
            }
        }
        if(globalSettings.checkedb3D){
            for(int i=0,len=equationB.length();i<len;i++){
                if(Validity.isGraphConstant(equationB.charAt(i))){
                    hasConstants = true;
                    break;
                }
            }
        }
        if(globalSettings.checkedc3D){
            for(int i=0,len=equationC.length();i<len;i++){
                if(Validity.isGraphConstant(equationC.charAt(i))){
                    hasConstants = true;
                    break;
                }
            }
        }
        if(globalSettings.checkedd3D){
            for(int i=0,len=equationD.length();i<len;i++){
                if(Validity.isGraphConstant(equationD.charAt(i))){
                    hasConstants = true;
                    break;
                }
            }
        }
        if(globalSettings.checkede3D){
            for(int i=0,len=equationE.length();i<len;i++){
                if(Validity.isGraphConstant(equationE.charAt(i))){
                    hasConstants = true;
                    break;
                }
            }
        }

        if(hasConstants){
            constantController.setVisibility(View.VISIBLE);
        }else{
            constantController.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the result of the equation editor (request code 1): the edited slot gets its new text,
     * coordinate form, kind and trees, and then every parametric slot, the budget, the factors and
     * the constant bookkeeping are refreshed.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1){
            if(resultCode == RESULT_OK){

                launchInterstitial();

                String result;
                // A null text becomes "=", which getType classes as SYNTAX_ERROR.
                result = data.getStringExtra("calculation");
                if(result == null){
                    result = "=";
                }
                int eqNum = data.getIntExtra("eqNum", 0);
                // The coordinate form is stored in globalSettings before getType, which reads it
                // back by slot.
                int coordType = data.getIntExtra("type", 0);
                equations.setEquation(result,eqNum);

                switch(eqNum){
                    case 0:{
                        equationA = result;
                        globalSettings.coordType3Da = coordType;
                        typeA = getType(equationA, 0);
                        treeA = getTree(equationA, typeA);
                        if(typeA == PARAMETRIC){
                            treeAY = getTreeY(equationA);
                            treeAZ = getTreeZ(equationA);
                            tminA = getMin(equationA);
                            tmaxA = getMax(equationA);
                        }
                        break;
                    }
                    case 1:{
                        equationB = result;
                        globalSettings.coordType3Db = coordType;
                        typeB = getType(equationB, 1);
                        treeB = getTree(equationB, typeB);
                        if(typeB == PARAMETRIC){
                            treeBY = getTreeY(equationB);
                            treeBZ = getTreeZ(equationB);
                            tminB = getMin(equationB);
                            tmaxB = getMax(equationB);
                        }
                        break;
                    }
                    case 2:{
                        equationC = result;
                        globalSettings.coordType3Dc = coordType;
                        typeC = getType(equationC, 2);
                        treeC = getTree(equationC, typeC);
                        if(typeC == PARAMETRIC){
                            treeCY = getTreeY(equationC);
                            treeCZ = getTreeZ(equationC);
                            tminC = getMin(equationC);
                            tmaxC = getMax(equationC);
                        }
                        break;
                    }
                    case 3:{
                        equationD = result;
                        globalSettings.coordType3Dd = coordType;
                        typeD = getType(equationD, 3);
                        treeD = getTree(equationD, typeD);
                        if(typeD == PARAMETRIC){
                            treeDY = getTreeY(equationD);
                            treeDZ = getTreeZ(equationD);
                            tminD = getMin(equationD);
                            tmaxD = getMax(equationD);
                        }
                        break;
                    }
                    case 4:{
                        equationE = result;
                        globalSettings.coordType3De = coordType;
                        typeE = getType(equationE, 4);
                        treeE = getTree(equationE, typeE);
                        if(typeE == PARAMETRIC){
                            treeEY = getTreeY(equationE);
                            treeEZ = getTreeZ(equationE);
                            tminE = getMin(equationE);
                            tmaxE = getMax(equationE);
                        }
                        break;
                    }
                }

                // Every parametric slot is resampled, not only the edited one.
                setParamVals(0b11111);

                //set draw time
                drawTime = setDrawTime();
                // All factors restart at 1, so the next previews start from 30 surface points or
                // 10 implicit points per axis.
                drawFactorA = 1;
                drawFactorB = 1;
                drawFactorC = 1;
                drawFactorD = 1;
                drawFactorE = 1;

                //redraw the constant controller view
                setConstantControllerVisibility();
                // Refreshed from the new text, so updateGraph resamples the right curves.
                checkParametricConstants();
            }
        }
    }

    /**
     * valueInt is a bit mask, bit 0 for A through bit 4 for E; a slot is sampled only when it is
     * parametric, its bit is set and its x, y and z trees all exist. Example: 0b00101 resamples A
     * and C. Slots that fail the test keep their earlier samples.
     */
    public void setParamVals(int valueInt){
        //set any extra variables for parametric
        if (typeA == PARAMETRIC && treeA != null && treeAY != null && treeAZ != null && (valueInt & 0b00001)!=0) {
            paramPointsA = Functions.getParamVals3D(treeA.rootNode, treeAY.rootNode, treeAZ.rootNode
                    , tminA, tmaxA, 20001);
        }
        if (typeB == PARAMETRIC && treeB != null && treeBY != null && treeBZ != null && (valueInt & 0b00010)!=0) {
            paramPointsB = Functions.getParamVals3D(treeB.rootNode, treeBY.rootNode, treeBZ.rootNode
                    , tminB, tmaxB, 20001);
        }
        if (typeC == PARAMETRIC && treeC != null && treeCY != null && treeCZ != null && (valueInt & 0b00100)!=0) {
            paramPointsC = Functions.getParamVals3D(treeC.rootNode, treeCY.rootNode, treeCZ.rootNode
                    , tminC, tmaxC, 20001);
        }
        if (typeD == PARAMETRIC && treeD != null && treeDY != null && treeDZ != null && (valueInt & 0b01000)!=0) {
            paramPointsD = Functions.getParamVals3D(treeD.rootNode, treeDY.rootNode, treeDZ.rootNode
                    , tminD, tmaxD, 20001);
        }
        if (typeE == PARAMETRIC && treeE != null && treeEY != null && treeEZ != null && (valueInt & 0b10000)!=0) {

            paramPointsE = Functions.getParamVals3D(treeE.rootNode, treeEY.rootNode, treeEZ.rootNode
                    , tminE, tmaxE, 20001);
        }
    }

    /**
     * Cuts the part of the text its kind calls for and parses it. Any exception while cutting or
     * parsing leaves the result null, and a parsed tree is simplified before it is returned.
     */
    public DoubleCalculationTree getTree(String calculation, int valueForm){
        DoubleCalculationTree dTree = null;
        try {
            String copy;

            switch(valueForm) {
                case FUNCTION_RIGHT: {
                    // Example: for a right-solved text of length 7 the tree is built from
                    // characters 2–6; the first two, variable and sign, are dropped.
                    copy = calculation.substring(2, calculation.length());
                    break;
                }case FUNCTION_LEFT: {
                    // Left-solved form: the last two characters, sign and variable, are dropped.
                    copy = calculation.substring(0, calculation.length()-2);
                    break;
                }case FUNCTION_RIGHT_X:
                case FUNCTION_RIGHT_Y:{
                    copy = calculation.substring(2);
                    break;
                }case FUNCTION_LEFT_X:
                case FUNCTION_LEFT_Y:{
                    copy = calculation.substring(0,calculation.length()-2);
                    break;
                }case IMPLICIT:
                case IMPLICIT_SPH:
                case IMPLICIT_CYL:
                default: {
                    // move everything to one side of the equation
                    int index = 0;
                    for(int len = calculation.length(); index < len; index++) {
                        if(Validity.isSign(calculation.charAt(index))) {
                            break;
                        }
                    }
                    //no sign found
                    if(index == calculation.length())index = 0;
                    // Example: a text lhs, sign, rhs becomes (rhs)−(lhs), so both sides end up in
                    // one expression.
                    copy = "(" + calculation.substring(index + 1) + ")\u2212(" + calculation.substring(0, index) + ")";
                    break;
                }case PARAMETRIC:{
                    int bracketCount = 0;
                    int index = 1;
                    for(;index<calculation.length();index++){
                        // Separators inside extra brackets are skipped; only one at depth 0 ends
                        // the x part, which starts at index 1.
                        if(Validity.isExtraOpen(calculation.charAt(index)))bracketCount++;
                        if(Validity.isExtraClose(calculation.charAt(index)))bracketCount--;
                        if(calculation.charAt(index) == '\u231f' && bracketCount==0)break;
                    }
                    //no line break found
                    if(index >= calculation.length())index = 1;
                    // A curve whose y or z part does not parse gets no x tree either.
                    if(getTreeY(calculation) == null || getTreeZ(calculation) == null) return null;
                    copy = calculation.substring(1,index);
                    break;
                }case SYNTAX_ERROR: {
                    return null;
                }
            }

            // Bad indexes and parse failures throw and are caught below, leaving dTree null.
            dTree = CalculationAlgorithm.createDoubleTree(copy);
        } catch (Exception e) {
            //invalid equations leave the tree null
        }


        if(dTree!=null)dTree = dTree.simplify();
        return dTree;
    }

    /**
     * Returns the y part of a parametric text, between the first and second top-level separators.
     * When the first separator exists but the second does not, index2 stays 0, substring throws
     * and null is returned.
     */
    public DoubleCalculationTree getTreeY(String calculation){
        DoubleCalculationTree dTree = null;
        try {
            String copy;

            int bracketCount = 0;
            int index1 = 0;
            int index2 = 0;
            int index = 1;
            for (; index < calculation.length(); index++) {
                if (Validity.isExtraOpen(calculation.charAt(index))) bracketCount++;
                if (Validity.isExtraClose(calculation.charAt(index))) bracketCount--;
                if (calculation.charAt(index) == '\u231f'
                        && bracketCount == 0 && index1 != 0) {
                    index2 = index;
                    break;
                }
                if (calculation.charAt(index) == '\u231f'
                        && bracketCount == 0 && index1 == 0){
                    index1 = index + 1;
                }
            }
            // Example: separators at positions 4 and 9 give characters 5 to 8 as the y part.
            copy = calculation.substring(index1, index2);

            dTree = CalculationAlgorithm.createDoubleTree(copy);
        } catch (Exception e) {
            //invalid equations leave the tree null
        }

        return dTree;
    }

    /**
     * Returns the z part, between the second and third top-level separators: the first separator
     * only raises lineBreakCount, the second sets the start and the third the end.
     */
    public DoubleCalculationTree getTreeZ(String calculation){
        DoubleCalculationTree dTree = null;
        try {
            String copy;

            int bracketCount = 0;
            int lineBreakCount = 0;
            int index1 = 0;
            int index2 = 0;
            int index = 1;
            for (; index < calculation.length(); index++) {
                if (Validity.isExtraOpen(calculation.charAt(index))) bracketCount++;
                if (Validity.isExtraClose(calculation.charAt(index))) bracketCount--;
                if (calculation.charAt(index) == '\u231f'
                        && bracketCount == 0 && index1 != 0) {
                    index2 = index;
                    break;
                }
                if (calculation.charAt(index) == '\u231f'
                        && bracketCount == 0 && index1 == 0){
                    if(lineBreakCount == 1) {
                        index1 = index + 1;
                    }else{lineBreakCount++;}
                }
            }
            copy = calculation.substring(index1, index2);

            dTree = CalculationAlgorithm.createDoubleTree(copy);
        } catch (Exception e) {
            //invalid equations leave the tree null
        }

        return dTree;
    }

    /**
     * Evaluates the part between the third and fourth top-level separators to a number.
     * lineBreakCount counts every top-level separator, and the start is taken at the one seen
     * while the count is 2. Returns NaN when that part is absent or does not parse.
     */
    public double getMin(String calculation){
        DoubleCalculationTree dTree = null;
        double d = Double.NaN;
        try {
            String copy;

            int bracketCount = 0;
            int lineBreakCount = 0;
            int index1 = 0;
            int index2 = 0;
            int index = 1;
            for (; index < calculation.length(); index++) {
                if (Validity.isExtraOpen(calculation.charAt(index))) bracketCount++;
                if (Validity.isExtraClose(calculation.charAt(index))) bracketCount--;
                if (calculation.charAt(index) == '\u231f'
                        && bracketCount == 0 && index1 != 0) {
                    index2 = index;
                    break;
                }
                if (calculation.charAt(index) == '\u231f'
                        && bracketCount == 0 && index1 == 0){
                    if(lineBreakCount == 2) {
                        index1 = index + 1;
                    }
                }
                if(calculation.charAt(index) == '\u231f'
                        && bracketCount == 0){
                    lineBreakCount++;
                }
            }
            copy = calculation.substring(index1, index2);

            dTree = CalculationAlgorithm.createDoubleTree(copy);
            // The parsed tree is evaluated once, and that value is the lower parameter bound.
            d = dTree.rootNode.result(d,0,0);
        } catch (Exception e) {
            //invalid equations leave the value NaN
        }

        return d;
    }

    public double getMax(String calculation){
        DoubleCalculationTree dTree = null;
        double d = Double.NaN;
        try{
            String copy;

            int bracketCount = 0;
            int lineBreakCount = 0;
            int index1 = 0;
            int index2 = 0;
            int index = 1;
            for (; index < calculation.length(); index++) {
                if (Validity.isExtraOpen(calculation.charAt(index))) bracketCount++;
                if (Validity.isExtraClose(calculation.charAt(index))) bracketCount--;
                // The end character ends the search at any bracket depth.
                if (calculation.charAt(index) == '\ue963'){
                    index2 = index;
                    break;
                }
                if (calculation.charAt(index) == '\u231f'
                        && bracketCount == 0 && index1 == 0){
                    if(lineBreakCount == 3) {
                        index1 = index + 1;
                    }
                }
                if(calculation.charAt(index) == '\u231f'
                        && bracketCount == 0){
                    lineBreakCount++;
                }
            }
            copy = calculation.substring(index1, index2);

            dTree = CalculationAlgorithm.createDoubleTree(copy);
            d = dTree.rootNode.result(d,0,0);
        } catch (Exception e) {
            //invalid equations leave the value NaN
        }

        return d;
    }

    /**
     * Classifies a text by the coordinate form saved for its slot and by where its first sign
     * sits. Parametric forms skip the text checks, texts without a usable sign become
     * SYNTAX_ERROR, and Cartesian texts with a lone variable on one side become one of the six
     * explicit kinds.
     */
    public int getType(String calculation, int position){
        int valueForm = FUNCTION_RIGHT;

        //get the coordinate type chosen for this equation
        switch(position){
            case 0: {valueForm = globalSettings.coordType3Da; break;}
            case 1: {valueForm = globalSettings.coordType3Db; break;}
            case 2: {valueForm = globalSettings.coordType3Dc; break;}
            case 3: {valueForm = globalSettings.coordType3Dd; break;}
            case 4: {valueForm = globalSettings.coordType3De; break;}
        }

        // Parametric form skips every text check.
        if(valueForm==GlobalSettings.PARAMETRIC) return PARAMETRIC;

        int equalsIndex = 0; //index of equals sign
        for (int i = 0; i < calculation.length(); i++) {
            if (Validity.isSign(calculation.charAt(i))) {
                equalsIndex = i;
                break;
            }
        }

        // No sign at all (index left at 0), a sign first, or a sign last all give SYNTAX_ERROR.
        if (equalsIndex == 0 || calculation.length() - equalsIndex == 1) {
            return SYNTAX_ERROR;
        }

        if(valueForm == GlobalSettings.CARTESIAN) {
            valueForm = IMPLICIT;
            // Sign at index 1 with one of the three variable characters before it gives the
            // right-solved kind for that variable.
            if (equalsIndex == 1) {
                //single variable on the left side
                char c = calculation.charAt(0);
                if (c == '\ue8fa' || c == '\ue8e7' || c == '\ue900') {
                    if (c == '\ue8fa') valueForm = FUNCTION_RIGHT;
                    if (c == '\ue8e7') valueForm = FUNCTION_RIGHT_X;
                    if (c == '\ue900') valueForm = FUNCTION_RIGHT_Y;
                    //the same variable on the other side makes it implicit
                    for (int i = 2; i < calculation.length(); i++) {
                        // Example: for a text of length 6 with the variable at 0 and the sign at
                        // 1, characters 2–5 are searched, and any match makes it IMPLICIT.
                        if (calculation.charAt(i) == c) {
                            valueForm = IMPLICIT;
                            break;
                        }
                    }
                }
            } else if (calculation.length() - equalsIndex <= 2) {
                //single variable on the right side
                char c = calculation.charAt(calculation.length() - 1);
                // Reached only when the sign is second to last, since a sign in last place was
                // rejected above; the last character then decides the left-solved kind.
                if (c == '\ue8fa' || c == '\ue8e7' || c == '\ue900') {
                    if (c == '\ue8fa') valueForm = FUNCTION_LEFT;
                    if (c == '\ue8e7') valueForm = FUNCTION_LEFT_X;
                    if (c == '\ue900') valueForm = FUNCTION_LEFT_Y;
                    //the same variable on the other side makes it implicit
                    for (int i = 0; i < calculation.length() - 2; i++) {
                        // Characters before the sign, 0 to length − 3, are searched for the same
                        // variable.
                        if (calculation.charAt(i) == c) {
                            valueForm = IMPLICIT;
                            break;
                        }
                    }
                }
            }
        }else if(valueForm == GlobalSettings.SPHERICAL){
            // Spherical and cylindrical equations are always implicit; any other stored form gives
            // IMPLICIT.
            valueForm = IMPLICIT_SPH;
        }else if(valueForm == GlobalSettings.CYLINDRICAL){
            valueForm = IMPLICIT_CYL;
        }else{
            valueForm = IMPLICIT;
        }


        return valueForm;
    }

    /**
     * Tags 0, 1 and 2 select the x, y or z range set from the slider's two values.
     */
    @Override public void onSliderChange(int tag, double newSetting, double newSetting2, boolean drag){
        //check the slider tag then set the other equations
        switch(tag){
            case 0:{//x slider
                x1 = newSetting;
                x2 = newSetting2;
                break;
            }
            case 1:{//y slider
                y1 = newSetting;
                y2 = newSetting2;
                break;
            }
            case 2:{//z slider
                z1 = newSetting;
                z2 = newSetting2;
            }
        }

        setGraphAxis();
        // While dragging only the UI-thread preview runs; on release the full refinement starts.
        if(drag) {
            setGraphSmall();
        }else{
            setGraphBig();
        }
    }

    /**
     * Renders the three sliders' scales into one 900-pixel-wide transparent bitmap of slider
     * height and hands it to the renderer on the GL thread; the bitmap is final so the runnable
     * can capture it.
     */
    public void setGraphAxis(){
        final Bitmap tempBitmap = Bitmap.createBitmap(900, getResources().getDimensionPixelSize(R.dimen.slider_height), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(tempBitmap);
        c.drawColor(Color.TRANSPARENT);
        xSlider.getBitmap(c);
        ySlider.getBitmap(c);
        zSlider.getBitmap(c);

        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLView.mRenderer.setAxisScale(tempBitmap);
            }
        });

        mGLView.requestRender();
    }

    /**
     * Pushes the axis color to the renderer on the GL thread and requests a frame.
     */
    public void setAxis(){
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLView.mRenderer.setAxis(calculatorColors.axesColor3D);
            }
        });
        mGLView.requestRender();
    }

    /**
     * No frame is requested here; onSliderChange requests it after calling this.
     */
    public void setAmbientLight(){
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLView.mRenderer.setAmbientLight(globalSettings.ambientLight);
            }
        });
    }

    /**
     * Queues one color update per graph; callers request the frame or follow with setGraphAxis,
     * which does.
     */
    public void setColors(){
        setColorA();
        setColorB();
        setColorC();
        setColorD();
        setColorE();
    }

    public void setColorA(){
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLView.mRenderer.setColorA(calculatorColors.AColor3D);
            }
        });
    }

    public void setColorB(){
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLView.mRenderer.setColorB(calculatorColors.BColor3D);
            }
        });
    }

    public void setColorC(){
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLView.mRenderer.setColorC(calculatorColors.CColor3D);
            }
        });
    }

    public void setColorD(){
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLView.mRenderer.setColorD(calculatorColors.DColor3D);
            }
        });
    }

    public void setColorE(){
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLView.mRenderer.setColorE(calculatorColors.EColor3D);
            }
        });
    }

    /**
     * Ignored while a reset is running. The offsets from the defaults are stored and the animator
     * runs from 1 to 0 over 200 ms, moving every range from its current value to its default.
     */
    public void resetAxes(){
        if(!axesAnimator.isRunning()){
            ButtonClick.playSound();

            // Pending slider callbacks are removed before the animation drives the sliders.
            xSlider.removeCallbacks();
            ySlider.removeCallbacks();
            zSlider.removeCallbacks();

            toX1 = globalSettings.x13DDef;
            toX2 = globalSettings.x23DDef;
            toY1 = globalSettings.y13DDef;
            toY2 = globalSettings.y23DDef;
            toZ1 = globalSettings.z13DDef;
            toZ2 = globalSettings.z23DDef;
            // Offsets are current minus target, so the frame value 1 reproduces the current
            // ranges.
            x1anim = x1-toX1;
            x2anim = x2-toX2;
            y1anim = y1-toY1;
            y2anim = y2-toY2;
            z1anim = z1-toZ1;
            z2anim = z2-toZ2;

            axesAnimator.setFloatValues(1, 0);
            axesAnimator.start();
        }
    }

    /**
     * From API 29 no storage permission is requested; earlier versions take the shot only with
     * write access and otherwise ask for it with request code 0.
     */
    public void saveScreenShot(){
        if(Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED){
            permissionScreenShot();
        }else{
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                     int[] grantResults){
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Only request code 0 with a granted first result takes the shot; a denial does nothing.
        if(requestCode == 0 && grantResults.length > 0){
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                permissionScreenShot();
            }
        }
    }

    /**
     * Plays the shutter sound, raises the renderer's saveScreen flag and requests a frame for it.
     */
    public void permissionScreenShot(){
        ButtonClick.cameraShutter();

        mGLView.mRenderer.saveScreen = true;
        mGLView.requestRender();
    }

    /**
     * Cycles MathObject.DRG 0 → 1 → 2 → 0, swaps and tints the matching icon, and redraws every
     * graph with setGraphBig.
     */
    public void setDRG(){
        ButtonClick.playSound();
        MathObject.DRG++;
        if(MathObject.DRG > 2){
            MathObject.DRG = 0;
        }
        switch(MathObject.DRG){
            case 2: image2 = BitmapFactory.decodeResource(getResources(), R.drawable.g, options); break;
            case 1: image2 = BitmapFactory.decodeResource(getResources(), R.drawable.r, options); break;
            case 0: image2 = BitmapFactory.decodeResource(getResources(), R.drawable.d, options); break;
        }
        ColorBitmap.colorBitmap(image2, calculatorColors.themeTextColor);
        fab2.setImageBitmap(image2);

        setGraphBig();
    }

    /**
     * Runs after both closing slides end: hides the two fabs that are not selected and clears the
     * animation targets.
     */
    public void fabsClosed(){
        switch(globalSettings.actionButtonType3D){
            case 2: fab.hide(); fab1.hide(); break;
            case 1: fab.hide(); fab2.hide(); break;
            case 0: fab1.hide(); fab2.hide(); break;
        }
        fabAnimAView = null;
        fabAnimBView = null;
    }

    /**
     * Toggles the fab menu. Opening picks the two unselected fabs, shows them and slides them 72
     * dp and 144 dp up; closing slides the same two back to 0. Both closed flags are cleared
     * first, so fabsClosed waits for both slides.
     */
    public void fabOpenClose(){
        fabAClosed = false;
        fabBClosed = false;
        if(fabOpen){
            fabAnimatorA.setFloatValues(DimenConverter.dpToPx(-72),0);
            fabAnimatorB.setFloatValues(DimenConverter.dpToPx(-144),0);
        }else{
            fabAnimatorA.setFloatValues(0,DimenConverter.dpToPx(-72));
            fabAnimatorB.setFloatValues(0,DimenConverter.dpToPx(-144));
            switch(globalSettings.actionButtonType3D){
                case 2: {
                    fabAnimAView = fab;
                    fabAnimBView = fab1;
                    fab.show();
                    fab1.show();
                    break;
                }
                case 1: {
                    fabAnimAView = fab;
                    fabAnimBView = fab2;
                    fab.show();
                    fab2.show();
                    break;
                }
                case 0: {
                    fabAnimAView = fab1;
                    fabAnimBView = fab2;
                    fab1.show();
                    fab2.show();
                    break;
                }
            }
        }
        // fabOpen flips before the slides start, so their end listeners see the new state.
        fabOpen = !fabOpen;
        fabAnimatorA.start();
        fabAnimatorB.start();
    }

    @Override public void changeAddBanner(){}

    @Override public String getBannerId(){return returnBannerAd(1);}

    @Override protected int getLayoutID(){return R.layout.activity_graph3d;}

    /**
     * Toggles the drop-down menu with a click sound.
     */
    class TitleClick implements View.OnClickListener{
        @Override public void onClick(View view) {
            ButtonClick.playSound();
            if(dropDownMenuOpen){
                closeDropDownMenu();
            }else{
                openDropDownMenu();
            }
        }
    }

    /**
     * Each of the two menu entries plays the click and passes its own code to the parent's
     * launchNewActivity.
     */
    class ActivityClick implements View.OnClickListener{
        @Override public void onClick(View view) {
            ButtonClick.playSound();
            int id = view.getId();
            if(id == R.id.goGraph){
                launchNewActivity(0);
            }else if(id == R.id.goGraphFZ){
                launchNewActivity(2);
            }
        }
    }

}//end of main class
