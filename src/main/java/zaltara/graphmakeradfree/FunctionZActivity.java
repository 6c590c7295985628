/*
 * Graphs up to five complex equations as 3D surfaces in two OpenGL views, and hosts the settings
 * drawer, equations drawer, range sliders and floating action buttons around them. Equation text
 * from Equations is parsed into ComplexCalculationTree objects. Each ticked equation with a tree
 * is meshed by Functions.calculateComplexMeshPos, which returns one float array for mGLView and
 * one for mGLView2. The arrays and their normals are copied into direct float buffers and handed
 * to each view's renderer through queueEvent. A quick pass on the UI thread (setGraphSmall) sizes
 * each grid from that graph's measured speed, then setGraphBig starts a GraphThread that steps the
 * point count up through 60, 110, 150 and 200 within a growing time limit. Slider ranges, tick
 * flags and colors live in shared GlobalSettings and CalculatorColors state, read in onCreate and
 * written back in onPause.
 */
package zaltara.graphmakeradfree;

import BridaLio.ConstantControlleriGroup;

import ElsaNix.YesNoDialogFragment;

import RennoRa.AnswersTitle;
import RennoRa.Equations;

import ZendaTix.CalculationAlgorithm;
import ZendaTix.CalculatorColors;
import ZendaTix.CalculatorTexts;
import ZendaTix.ComplexCalculationTree;
import ZendaTix.FloatingActionButton;
import ZendaTix.GlobalSettings;
import ZendaTix.Graph3DSlider;
import ZendaTix.GraphGLSurfaceView;
import ZendaTix.SimpleTextView;
import ZendaTix.Validity;

import GarteTro.ScreenDrawable;

import SettingsPackage.Settings;
import SettingsPackage.SettingsElement;
import SettingsPackage.TitleView;

import JalteLio.ButtonClick;
import JalteLio.ColorBitmap;
import JalteLio.DimenConverter;
import JalteLio.Functions;

import android.Manifest;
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

/**
 * Listens to settings elements, the equations drawer, the four range sliders and the constant
 * controller. Fields and helpers used here but not declared, such as x1..z2, the toX1/x1anim
 * animation values, calculatorColors, ambientLight, launchNewActivity and the settings file
 * helpers, come from the Graph3DParent hierarchy.
 */
public class FunctionZActivity extends Graph3DParent implements SettingsElement.SettingsElementListener,
        Equations.EquationsListener, Graph3DSlider.SliderListener, ConstantControlleriGroup.ConstantControlleriGroupListener {

    /**
     * Scratch result of the last mesh call. Index 0 holds the vertex floats for mGLView and index
     * 1 those for mGLView2. Each is overwritten in place by its normals once its vertex buffer has
     * been filled, so it only holds vertices between those two steps.
     */
    float[][] temp = null;

    public Settings settings;
    public Equations equations;
    public GlobalSettings globalSettings;
    public ConstantControlleriGroup constantController;

    //equation trees and mesh data
    ComplexCalculationTree treeA;
    ComplexCalculationTree treeB;
    ComplexCalculationTree treeC;
    ComplexCalculationTree treeD;
    ComplexCalculationTree treeE;
    /**
     * Direct, native-order vertex and normal buffers for mGLView, one pair per graph, built by
     * setGraphSmall. A graph that is unticked or has no tree gets null here, and that null is what
     * its renderer slot receives on the next queued update.
     */
    FloatBuffer vertexA;
    FloatBuffer vertexB;
    FloatBuffer vertexC;
    FloatBuffer vertexD;
    FloatBuffer vertexE;
    FloatBuffer normalA;
    FloatBuffer normalB;
    FloatBuffer normalC;
    FloatBuffer normalD;
    FloatBuffer normalE;
    /**
     * The same buffers for mGLView2, built from the second array of each mesh result in the same
     * pass.
     */
    FloatBuffer vertexA2;
    FloatBuffer vertexB2;
    FloatBuffer vertexC2;
    FloatBuffer vertexD2;
    FloatBuffer vertexE2;
    FloatBuffer normalA2;
    FloatBuffer normalB2;
    FloatBuffer normalC2;
    FloatBuffer normalD2;
    FloatBuffer normalE2;
    /**
     * Float counts of the vertex arrays, recorded before those arrays are replaced by their
     * normals, and passed to the renderers next to each buffer.
     */
    int vertexALength;
    int vertexBLength;
    int vertexCLength;
    int vertexDLength;
    int vertexELength;
    int vertexALength2;
    int vertexBLength2;
    int vertexCLength2;
    int vertexDLength2;
    int vertexELength2;
    /**
     * Full equation texts as held by Equations. getTree parses them from the third character on,
     * and setConstantControllerVisibility scans them character by character.
     */
    String equationA = "";
    String equationB = "";
    String equationC = "";
    String equationD = "";
    String equationE = "";
    /**
     * Point count used by the last coarse pass for each graph. GraphThread copies these and starts
     * its refinement from the level above, so they must be set before a thread is built.
     */
    int nPointsA;
    int nPointsB;
    int nPointsC;
    int nPointsD;
    int nPointsE;
    /**
     * Measured milliseconds per n-squared unit in the last coarse pass. GraphThread multiplies it
     * by the square of a larger count to predict whether that mesh fits its limit.
     */
    double drawTimeA;
    double drawTimeB;
    double drawTimeC;
    double drawTimeD;
    double drawTimeE;
    /**
     * Scale for the coarse point count, n = 30·sqrt(factor) clamped to 2..200. Each coarse pass
     * multiplies it by budget over measured time, so the next pass aims at the budget. onCreate
     * and onActivityResult reset all five to 1.
     */
    double drawFactorA;
    double drawFactorB;
    double drawFactorC;
    double drawFactorD;
    double drawFactorE;

    //Graph stuff
    GraphGLSurfaceView mGLView;
    /**
     * Second GL view, shown alone when compGraphOutput is 2 and together with mGLView when it is
     * 0. It always receives the second mesh array of each graph.
     */
    GraphGLSurfaceView mGLView2;

    /**
     * Range sliders. zSlider and zImSlider always carry the same z1..z2 range and differ only in
     * their letter and in which view's axis bitmap they are drawn into.
     */
    public Graph3DSlider xSlider;
    public Graph3DSlider ySlider;
    public Graph3DSlider zSlider;
    public Graph3DSlider zImSlider;

    /**
     * Latest refinement thread, or null before the first setGraphBig. An older thread is ended
     * only by setting its stop flag, which setGraphSmall does before a new one replaces it here.
     */
    public GraphThread graphThread;

    //other stuff
    SimpleTextView appTitle;
    CalculatorTexts texts;
    /**
     * Animates the action bar height. Its update listener casts the animated value to Integer, so
     * it must be driven with int values.
     */
    ValueAnimator titleAnimator = new ValueAnimator();
    /**
     * Drives the axis reset: resetAxes runs it from 1 to 0 over 200 ms, and its listeners move
     * x1..z2 toward the default ranges.
     */
    ValueAnimator axesAnimator = new ValueAnimator();
    /**
     * Shared decode options, made mutable in onCreate, so the decoded button icons can be modified
     * after decoding, as setDRG does to image2 through ColorBitmap.colorBitmap.
     */
    BitmapFactory.Options options = new BitmapFactory.Options();
    ValueAnimator fabAnimatorA = new ValueAnimator();
    ValueAnimator fabAnimatorB = new ValueAnimator();
    public FloatingActionButton fab;
    public FloatingActionButton fab1;
    public FloatingActionButton fab2;
    public Bitmap image;
    public Bitmap image1;
    public Bitmap image2;

    //views
    public LinearLayout dropDownMenu;
    LinearLayout topGraphHolder;
    LinearLayout bottomGraphHolder;
    /**
     * Per-graph time budget in milliseconds, 100 divided by the number of active graphs.
     * setGraphSmall has a local drawTime that shadows it, so there it is read as this.drawTime.
     * GraphThread has no such local and reads this field directly.
     */
    int drawTime;

    public LinearLayout holder;
    FrameLayout topLevel;
    View spacer;
    View settingsButton;
    View answersButton;
    ViewGroup settingsDrawer;
    ViewGroup equationsDrawer;
    DrawerLayout drawerLayout;

    /**
     * Duration of fabAnimatorA. fabAnimatorB runs twice as long, so the button moved 144 dp in 200
     * ms travels at the same speed as the one moved 72 dp in 100 ms.
     */
    long fabTime = 100;
    /**
     * True while the two extra buttons are out or moving out. fabOpenClose flips it before its
     * animators start, and the end listeners read it to decide whether a closing run has finished.
     */
    boolean fabOpen = false;
    /**
     * Both are set false when a menu animation starts, and each is set true by its own animator's
     * end when closing. fabsClosed runs only when the second of the two becomes true.
     */
    boolean fabAClosed = true;
    boolean fabBClosed = true;
    /**
     * Buttons moved by fabAnimatorA and fabAnimatorB. They are chosen when the menu opens and
     * cleared to null by fabsClosed.
     */
    FloatingActionButton fabAnimAView;
    FloatingActionButton fabAnimBView;
    /**
     * Set by openDropDownMenu and cleared by closeDropDownMenu. While true, dispatchTouchEvent
     * closes the menu on outside touches and stops enlarging the title's touch area.
     */
    boolean dropDownMenuOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The super call comes first, and everything below assumes its layout from getLayoutID is
        // already inflated, since every view is found by id.
        super.onCreate(savedInstanceState);

        //volume keys control media volume
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //set up regular fonts
        final Typeface regularFont = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        //set up views
        settingsButton = findViewById(R.id.settings_button);
        // The settings button, equations button and topLevel are kept as fields because
        // dispatchTouchEvent measures them on every touch.
        answersButton = findViewById(R.id.answers_button);
        topLevel = findViewById(R.id.top_level);

        //set up title views
        appTitle = findViewById(R.id.appTitile);
        appTitle.setTypeface(regularFont);
        // Tapping the title toggles the drop-down menu through TitleClick.
        appTitle.setOnClickListener(new TitleClick());

        //set up drop down menu views
        SimpleTextView goGraph = findViewById(R.id.goGraph);
        goGraph.setTypeface(regularFont);
        // Both menu entries share one ActivityClick instance type, which tells them apart by view
        // id.
        goGraph.setOnClickListener(new ActivityClick());

        SimpleTextView goGraph3D = findViewById(R.id.goGraph3D);
        goGraph3D.setTypeface(regularFont);
        goGraph3D.setOnClickListener(new ActivityClick());

        TitleView menuTitle = findViewById(R.id.settingsTitle);
        menuTitle.setFont(regularFont);
        AnswersTitle answersTitle = findViewById(R.id.equationsTitle);
        answersTitle.setFont(regularFont);

        //set up drop down menu
        dropDownMenu = findViewById(R.id.dropDownMenu);
        // The menu starts hidden. openDropDownMenu positions it under the title each time it
        // opens, so its layout position here does not matter.
        dropDownMenu.setVisibility(View.GONE);

        //set up global settings
        calculatorColors = CalculatorColors.getInstance();
        texts = CalculatorTexts.getInstance();
        globalSettings = GlobalSettings.getIntstance();

        //set up colors
        calculatorColors.setUpColors(this);
        // Colors are set up first and then loaded from the saved settings file, so stored values
        // are applied after the setup step; the views are only painted with them near the end of
        // onCreate.
        calculatorColors.loadColors(globalSettings.getGlobalSettingsFile(this), this);

        //keep screen on
        if (globalSettings.keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        //set up resources
        texts.setResources(this, globalSettings.language);

        //Open preferences
        final SharedPreferences mySettingsFile = globalSettings.getGlobalSettingsFile(this);

        //set up equations
        equations = findViewById(R.id.equationsTop);
        // Equations must be set up and loaded from the preferences before equationText is read
        // into equationA..E below.
        equations.setUp();
        equations.setEquationsListener(this);
        equations.loadEquationsComplex(mySettingsFile);

        //set up graphing Views
        if (globalSettings.compGraphOutput == 0) {
            mGLView = new GraphGLSurfaceView(this, 4, "");
            mGLView2 = new GraphGLSurfaceView(this, 4, "");
        } else {
            mGLView = new GraphGLSurfaceView(this, 5, "");
            mGLView2 = new GraphGLSurfaceView(this, 5, "");
        }

        topGraphHolder = findViewById(R.id.graph3dview);
        bottomGraphHolder = findViewById(R.id.graph3dview2);


        // Each GL view fills its own holder. For single-view modes both the holder and the view
        // are hidden below, together with the spacer.
        topGraphHolder.addView(mGLView);
        bottomGraphHolder.addView(mGLView2);

        //set up equations
        equationA = equations.equationText[0];
        equationB = equations.equationText[1];
        equationC = equations.equationText[2];
        equationD = equations.equationText[3];
        equationE = equations.equationText[4];

        //set up current activity
        globalSettings.currentActivity = 2;

        //set up settings
        settings = findViewById(R.id.menuTop);
        settings.setup(this);

        //sort out draw factors
        drawFactorA = 1.0;
        // With every factor at 1, the first coarse pass uses 30·sqrt(1) = 30 points for each
        // graph.
        drawFactorB = 1.0;
        drawFactorC = 1.0;
        drawFactorD = 1.0;
        drawFactorE = 1.0;

        //set up trees
        treeA = getTree(equationA);
        // A tree is null when its text cannot be parsed. A null tree is skipped wherever a graph
        // is counted, meshed or refined, so a bad equation simply draws nothing.
        treeB = getTree(equationB);
        treeC = getTree(equationC);
        treeD = getTree(equationD);
        treeE = getTree(equationE);

        //set up equations checks
        equations.equations[0].setTicked(globalSettings.checkedaComp);
        // Ticks come from GlobalSettings and must be applied before setDrawTime counts the active
        // graphs below.
        equations.equations[1].setTicked(globalSettings.checkedbComp);
        equations.equations[2].setTicked(globalSettings.checkedcComp);
        equations.equations[3].setTicked(globalSettings.checkeddComp);
        equations.equations[4].setTicked(globalSettings.checkedeComp);


        constantController = findViewById(R.id.constantControlleriGroup);
        constantController.setConstantControlleriGroupListener(this);
        // The controller's visibility depends on the ticked equation texts assigned above, so this
        // call must follow them.
        setConstantControllerVisibility();

        //sort out draw time.
        drawTime = setDrawTime();

        //set up bottom spacer
        spacer = findViewById(R.id.complexSpacer);

        //sort out visibility of real and imaginary parts
        if (globalSettings.compGraphOutput == 1) {
            // Mode 1 shows only the top view and mode 2 only the bottom view. In either case the
            // spacer between the two views is removed as well.
            bottomGraphHolder.setVisibility(View.GONE);
            mGLView2.setVisibility(View.GONE);
            spacer.setVisibility(View.GONE);
        }

        if (globalSettings.compGraphOutput == 2) {
            topGraphHolder.setVisibility(View.GONE);
            mGLView.setVisibility(View.GONE);
            spacer.setVisibility(View.GONE);
        }

        //set up slider variables
        x1 = globalSettings.x1fZ;
        // The ranges are the ones onPause copied back into GlobalSettings, so the screen reopens
        // with the ranges it was left at.
        x2 = globalSettings.x2fZ;
        y1 = globalSettings.y1fZ;
        y2 = globalSettings.y2fZ;
        z1 = globalSettings.z1fZ;
        z2 = globalSettings.z2fZ;

        //set up the sliders
        holder = findViewById(R.id.holder);

        xSlider = findViewById(R.id.xSlider);
        // The letters 0 for x and 3 for y match the ids handled in onSliderChange, which is how
        // slider moves are routed to x1/x2 and y1/y2.
        xSlider.setSliderLetter(0);
        xSlider.setLeftRight(x1, x2);
        xSlider.setFont(regularFont);
        xSlider.addSliderListener(this);

        ySlider = findViewById(R.id.ySlider);
        ySlider.setSliderLetter(3);
        ySlider.setLeftRight(y1, y2);
        ySlider.setFont(regularFont);
        ySlider.addSliderListener(this);

        zSlider = findViewById(R.id.zSlider);
        zSlider.setLeftRight(z1, z2);
        zSlider.setFont(regularFont);
        zSlider.addSliderListener(this);

        zImSlider = findViewById(R.id.zSlider2);
        zImSlider.setLeftRight(z1, z2);
        zImSlider.setFont(regularFont);
        zImSlider.addSliderListener(this);

        // Polar output uses letters 6 and 7 and the other mode 4 and 5. onSliderChange treats all
        // four as the one shared z range.
        if (globalSettings.compPolGraph) {
            zSlider.setSliderLetter(6);
            zImSlider.setSliderLetter(7);
        } else {
            zSlider.setSliderLetter(4);
            zImSlider.setSliderLetter(5);
        }

        //set up drawers
        settingsDrawer = findViewById(R.id.settingsDrawer);
        equationsDrawer = findViewById(R.id.equationsDrawer);

        drawerLayout = findViewById(R.id.drawer_top_level);
        // Only one drawer may be open at a time: opening one locks the other closed, and closing
        // either unlocks both.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // The settings drawer is matched by id, and any other drawer is treated as the
                // equations drawer, whose close handler runs instead.
                if (drawerView.getId() == R.id.settingsDrawer) {
                    settings.settingsClosed();
                } else {
                    equations.equationsClosed();
                }
                // Unlocking all drawers undoes the lock set in onDrawerOpened and any lock
                // onScrollLockChange left on the settings drawer.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Respond when the drawer's position changes
                drawerLayout.bringChildToFront(drawerView);
                // The sliding drawer is moved to the top of the child order on every slide step,
                // and the layout request makes the new order take effect.
                drawerLayout.requestLayout();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (drawerView.getId() == R.id.settingsDrawer) {
                    // Locking the other drawer closed keeps a swipe from opening it while this one
                    // is open.
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, equationsDrawer);
                } else {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, settingsDrawer);
                }
            }
        });

        //set up title animator
        titleAnimator.setDuration(40);
        // Each frame writes the animated height straight into the action bar's layout params and
        // sets them back, which is what triggers the relayout.
        titleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.action_bar).getLayoutParams();
                params.height = (Integer) valueAnimator.getAnimatedValue();
                findViewById(R.id.action_bar).setLayoutParams(params);
            }
        });

        //Axes animator
        axesAnimator.setDuration(200);
        axesAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // frac runs from 1 down to 0, so each bound moves from its old value to its target.
            // With x1 = -20 and toX1 = -10, x1anim is -10 and x1 passes -20, -15 and -10 at frac
            // 1, 0.5 and 0.
            float frac;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                frac = (Float) animation.getAnimatedValue();
                x1 = toX1 + frac * x1anim;
                x2 = toX2 + frac * x2anim;
                y1 = toY1 + frac * y1anim;
                y2 = toY2 + frac * y2anim;
                z1 = toZ1 + frac * z1anim;
                z2 = toZ2 + frac * z2anim;
                xSlider.setLeftRight(x1, x2);
                ySlider.setLeftRight(y1, y2);
                zSlider.setLeftRight(z1, z2);
                zImSlider.setLeftRight(z1, z2);
                // Frames only run the quick pass; the full refinement waits for the end listener,
                // so no thread is started and stopped on every frame.
                setGraphAxis();
                setGraphSmall();
            }
        });
        axesAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Snapping to the exact targets removes any rounding left by the last frame before
                // the full redraw starts.
                x1 = toX1;
                x2 = toX2;
                y1 = toY1;
                y2 = toY2;
                z1 = toZ1;
                z2 = toZ2;
                xSlider.setLeftRight(x1, x2);
                ySlider.setLeftRight(y1, y2);
                zSlider.setLeftRight(z1, z2);
                zImSlider.setLeftRight(z1, z2);
                setGraphAxis();
                setGraphBig();
            }
        });

        //Floating Action Button animators
        fabAnimatorA.setDuration(fabTime);
        fabAnimatorB.setDuration(fabTime * 2);

        // The update listeners move whichever views fabOpenClose assigned to fabAnimAView and
        // fabAnimBView, so those fields must be set before the animators start.
        fabAnimatorA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                fabAnimAView.setTranslationY(value);
            }
        });

        fabAnimatorB.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                fabAnimBView.setTranslationY(value);
            }
        });

        // Each animator's end plays a click, so one open or close gives two sounds. Only a closing
        // run marks its half done, and the one that ends second calls fabsClosed.
        fabAnimatorA.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ButtonClick.playSound();
                if (!fabOpen) {
                    fabAClosed = true;
                    if (fabBClosed) {
                        fabsClosed();
                    }
                }
            }
        });

        fabAnimatorB.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ButtonClick.playSound();
                if (!fabOpen) {
                    fabBClosed = true;
                    if (fabAClosed) {
                        fabsClosed();
                    }
                }
            }
        });

        fab = findViewById(R.id.fab);
        fab1 = findViewById(R.id.fab1);
        fab2 = findViewById(R.id.fab2);

        options.inMutable = true;
        // All three icons are decoded with the shared mutable options; image2 is decoded again and
        // tinted each time setDRG runs.
        image = BitmapFactory.decodeResource(getResources(), R.drawable.mathematics, options);
        image1 = BitmapFactory.decodeResource(getResources(), R.drawable.camera, options);
        image2 = BitmapFactory.decodeResource(getResources(), R.drawable.r, options);

        // Raises the selected button above the others. An actionButtonTypefZ outside 0..2 matches
        // no case and leaves the order unchanged.
        switch (globalSettings.actionButtonTypefZ) {
            case 0:
                fab.bringToFront();
                break;
            case 1:
                fab1.bringToFront();
                break;
            case 2:
                fab2.bringToFront();
        }

        // With the action button enabled only the selected one is shown, and the settings rows for
        // choosing it and its long-press action appear. With it disabled all three buttons and
        // both rows are hidden.
        if (globalSettings.showActionButtonfZ) {
            switch (globalSettings.actionButtonTypefZ) {
                case 0:
                    fab.show();
                    fab1.hide();
                    fab2.hide();
                    break;
                case 1:
                    fab.hide();
                    fab1.show();
                    fab2.hide();
                    break;
                case 2:
                    fab.hide();
                    fab1.hide();
                    fab2.show();
            }
            settings.findViewById(R.id.fabFunc).setVisibility(View.VISIBLE);
            settings.findViewById(R.id.fabLongPress).setVisibility(View.VISIBLE);
        } else {
            fab.hide();
            fab1.hide();
            fab2.hide();
            settings.findViewById(R.id.fabFunc).setVisibility(View.GONE);
            settings.findViewById(R.id.fabLongPress).setVisibility(View.GONE);
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the menu is open in OPEN_TO_SELECT mode, a tap makes this button the main
                // one, moves the settings row to index 0 and closes the menu. Otherwise the tap
                // performs the button's own action, here the animated axis reset.
                if(fabOpen && globalSettings.longPressFabAction==GlobalSettings.OPEN_TO_SELECT){
                    globalSettings.actionButtonTypefZ = 0;
                    fab.bringToFront();
                    settings.getSettingsElement(R.id.fabFunc).setValueTextIndex(0);
                    fabOpenClose();
                }else {
                    resetAxes();
                }
            }
        });

        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same selection rule for index 1; its own action is a screenshot of the visible
                // views.
                if(fabOpen && globalSettings.longPressFabAction==GlobalSettings.OPEN_TO_SELECT){
                    globalSettings.actionButtonTypefZ = 1;
                    fab1.bringToFront();
                    settings.getSettingsElement(R.id.fabFunc).setValueTextIndex(1);
                    fabOpenClose();
                }else {
                    saveScreenShot();
                }
            }
        });

        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same selection rule for index 2; its own action is setDRG, which retints its
                // icon and redraws every graph.
                if(fabOpen && globalSettings.longPressFabAction==GlobalSettings.OPEN_TO_SELECT){
                    globalSettings.actionButtonTypefZ = 2;
                    fab2.bringToFront();
                    settings.getSettingsElement(R.id.fabFunc).setValueTextIndex(2);
                    fabOpenClose();
                }else{
                    setDRG();

                }
            }
        });

        // Each button gets a FabLongClick, which only reacts when the long-pressed button is the
        // selected one.
        fab.setOnLongClickListener(new FabLongClick());
        fab1.setOnLongClickListener(new FabLongClick());
        fab2.setOnLongClickListener(new FabLongClick());


        //set up ambient light
        ambientLight = globalSettings.ambientLightfZ;

        //set up texts
        texts.setCalculatorTexts(this);
        texts.setCalculatorOptionsTexts(this);

        //set up colors
        calculatorColors.setColors(this);

        //set up view tree observer
        topLevel.getViewTreeObserver().addOnGlobalLayoutListener(new FunctionZSetup(this));
    }

    @Override
    protected void onPause() {
        // The super call comes first, then pending slider callbacks are removed so the ranges
        // copied below are the final ones.
        super.onPause();

        //stop slider threads
        xSlider.removeCallbacks();
        ySlider.removeCallbacks();
        zSlider.removeCallbacks();
        zImSlider.removeCallbacks();

        //save X, Y, Z
        globalSettings.x1fZ = x1;
        // These copies are what onCreate restores into x1..z2, and saveSettings below writes them
        // out together with the other settings.
        globalSettings.x2fZ = x2;
        globalSettings.y1fZ = y1;
        globalSettings.y2fZ = y2;
        globalSettings.z1fZ = z1;
        globalSettings.z2fZ = z2;

        //save settings
        globalSettings.saveSettings(this);

        //save preferences
        SharedPreferences.Editor mySettingsFileEditor = globalSettings.getGlobalSettingsEditor(this);
        // Equations and complex-graph colors share one editor and are written together by a single
        // commit.
        equations.saveEquationsComplex(mySettingsFileEditor);
        calculatorColors.saveGraphComplexColors(mySettingsFileEditor);
        mySettingsFileEditor.commit();

        //stop graph thread
        if (graphThread != null) {
            // The thread checks this flag between passes and before queuing buffers, so it ends
            // without pushing its latest meshes to the renderers.
            graphThread.stop = true;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();

        ButtonClick.remove();
        // The GL views follow the activity's visibility: they are paused in onStop and resumed in
        // onStart, together with ButtonClick being released and bound.
        mGLView.onPause();
        mGLView2.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // ButtonClick is bound to this activity while it is visible, so the click and shutter
        // sounds played by the handlers work only between onStart and onStop.
        ButtonClick.set(this);
        mGLView.onResume();
        mGLView2.onResume();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the menu is open, a touch outside it only closes the menu. Returning false drops
        // the event, so nothing under the touch reacts to it.
        if (dropDownMenuOpen) {
            if (Validity.outOfBoundsScreen(dropDownMenu, ev)) {
                closeDropDownMenu();
                return false;
            }
        }

        // Coordinates are read once, so a redirect by one check does not change the tests that
        // follow. offset and offset2 widen each hit box by 40 percent of that button's size.
        float x = ev.getX();
        float y = ev.getY();
        float offset = 0.4f;
        float offset2 = 0.4f;

        //settings button
        int[] location = new int[2];
        settingsButton.getLocationInWindow(location);
        float width = settingsButton.getWidth();
        float height = settingsButton.getHeight();

        // The settings box runs from x = 0 to 1.4 widths past the button's left edge and down to
        // 1.4 heights below its top. A 100 by 100 button at (0, 50) catches x in (0, 140) and y in
        // (50, 190), and such touches are moved to its center (50, 100).
        if ((x > 0) && (x < location[0] + (width * (1 + offset))) &&
                (y > location[1]) && (y < location[1] + height * (1 + offset))) {
            ev.setLocation(location[0] + width * 0.5f, location[1] + height * 0.5f);
        }

        //equations button
        answersButton.getLocationInWindow(location);
        width = answersButton.getWidth();
        height = answersButton.getHeight();

        // The equations box reaches 40 percent of a width left of the button and all the way to
        // the right edge of topLevel, so touches between the button and that edge also land on the
        // button's center.
        if ((x > location[0] - (width * offset2)) && (x < topLevel.getWidth()) &&
                (y > location[1]) && (y < location[1] + height * (1 + offset2))) {
            ev.setLocation(location[0] + width * 0.5f, location[1] + height * 0.5f);
        }

        // The title's taller box applies only while the menu is closed, since openDropDownMenu
        // places the open menu directly under the title, where that box would overlap it.
        if (!dropDownMenuOpen) {
            //drop down menu button
            appTitle.getLocationInWindow(location);
            width = appTitle.getWidth();
            height = appTitle.getHeight();

            if ((x > location[0]) && (x < location[0] + width) &&
                    (y > location[1]) && (y < location[1] + height * (1 + offset))) {
                ev.setLocation(location[0] + width * 0.5f, location[1] + height * 0.5f);
            }
        }


        return super.dispatchTouchEvent(ev);
    }

    public void openDropDownMenu() {
        dropDownMenuOpen = true;
        // Places the menu just under the title: the action bar's y, plus the title's y inside it,
        // plus the title's height, with the title's x.
        dropDownMenu.setY(findViewById(R.id.action_bar).getY() + findViewById(R.id.appTitile).getY() +
                findViewById(R.id.appTitile).getHeight());
        dropDownMenu.setX(findViewById(R.id.appTitile).getX());
        dropDownMenu.setVisibility(View.VISIBLE);
    }

    public void closeDropDownMenu() {
        dropDownMenuOpen = false;
        dropDownMenu.setVisibility(View.GONE);
    }

    @Override
    public void updateGraph() {
        // Parent hook for a redraw; it always does the quick pass followed by a fresh refinement
        // thread.
        setGraphBig();
    }

    /**
     * Counts graphs that are ticked and parsed. With 3 such graphs the budget is 100 / 3 = 33 ms
     * by integer division. With none the count is raised to 1, so the budget is 100 ms and nothing
     * divides by zero.
     */
    public int setDrawTime() {
        int maxGraphs = 0;
        if (globalSettings.checkedaComp && treeA != null) {
            maxGraphs++;
        }
        if (globalSettings.checkedbComp && treeB != null) {
            maxGraphs++;
        }
        if (globalSettings.checkedcComp && treeC != null) {
            maxGraphs++;
        }
        if (globalSettings.checkeddComp && treeD != null) {
            maxGraphs++;
        }
        if (globalSettings.checkedeComp && treeE != null) {
            maxGraphs++;
        }
        maxGraphs = Math.max(1, maxGraphs);
        return 100 / maxGraphs;
    }

    /**
     * Builds every active graph's meshes on the calling thread, times the work, and queues the new
     * buffers to both views' renderers. The running GraphThread is told to stop first, so it
     * cannot queue its older meshes after these.
     */
    public void setGraphSmall() {

        if (graphThread != null) {
            graphThread.stop = true;
        }

        // The local drawTime holds a start timestamp and then the elapsed milliseconds; the
        // per-graph budget is read as this.drawTime.
        int nPoints;
        double drawTime;

        //Setup graph A
        if (treeA != null && globalSettings.checkedaComp) {
            drawTime = System.currentTimeMillis();
            // Examples: factor 1 gives 30, 4 gives 60, 0.001 gives 0.95 and is raised to 2, and 50
            // gives 212 and is capped at 200.
            nPoints = (int) Math.max(2, Math.min(200, 30 * Math.sqrt(drawFactorA)));
            nPointsA = nPoints;

            // Uses the current ranges and polar flag. The result holds two float arrays: the first
            // feeds mGLView and the second mGLView2.
            temp = Functions.calculateComplexMeshPos(treeA, x1, y1, z1, x2, y2, z2, nPointsA, globalSettings.compPolGraph);

            // Four bytes per float, the platform's native byte order that OpenGL reads, and the
            // position is reset to 0 after put so the renderer reads from the start.
            vertexA = ByteBuffer.allocateDirect(temp[0].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexA.put(temp[0]).position(0);
            // The vertex length is saved before temp[0] is replaced by its normals, which are
            // computed from the same array.
            vertexALength = temp[0].length;
            temp[0] = Functions.calculateMeshNormals(temp[0]);
            normalA = ByteBuffer.allocateDirect(temp[0].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            normalA.put(temp[0]).position(0);

            vertexA2 = ByteBuffer.allocateDirect(temp[1].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexA2.put(temp[1]).position(0);
            vertexALength2 = temp[1].length;
            temp[1] = Functions.calculateMeshNormals(temp[1]);
            normalA2 = ByteBuffer.allocateDirect(temp[1].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            normalA2.put(temp[1]).position(0);
            // Elapsed time is kept at 1 ms or more, so the per-unit time and factor below never
            // divide by zero.
            drawTime = Math.max(1, System.currentTimeMillis() - drawTime);
            // Cost per n-squared unit: 45 ms taken at 30 points gives 45 / 900 = 0.05 ms.
            drawTimeA = drawTime / (nPointsA * nPointsA);
            // The factor is scaled by budget over elapsed time. With a 50 ms budget and 200 ms
            // taken it drops from 1 to 0.25, so the next pass uses 30·sqrt(0.25) = 15 points; 5 ms
            // taken raises it to 10 and gives 94 points.
            drawFactorA = drawFactorA * this.drawTime / drawTime;
        } else {
            // An inactive graph clears all four of its buffers so its renderer slots get null, and
            // its per-unit time is set to the budget; its length fields keep their last values.
            vertexA = null;
            normalA = null;
            vertexA2 = null;
            normalA2 = null;
            drawTimeA = this.drawTime;
        }

        //Setup graph B
        if (treeB != null && globalSettings.checkedbComp) {
            // Graphs B to E repeat A's steps with their own tree, tick flag, factor and buffers.
            drawTime = System.currentTimeMillis();
            nPoints = (int) Math.max(2, Math.min(200, 30 * Math.sqrt(drawFactorB)));
            nPointsB = nPoints;

            temp = Functions.calculateComplexMeshPos(treeB, x1, y1, z1, x2, y2, z2, nPointsB, globalSettings.compPolGraph);

            vertexB = ByteBuffer.allocateDirect(temp[0].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexB.put(temp[0]).position(0);
            vertexBLength = temp[0].length;
            temp[0] = Functions.calculateMeshNormals(temp[0]);
            normalB = ByteBuffer.allocateDirect(temp[0].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            normalB.put(temp[0]).position(0);

            vertexB2 = ByteBuffer.allocateDirect(temp[1].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexB2.put(temp[1]).position(0);
            vertexBLength2 = temp[1].length;
            temp[1] = Functions.calculateMeshNormals(temp[1]);
            normalB2 = ByteBuffer.allocateDirect(temp[1].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            normalB2.put(temp[1]).position(0);

            drawTime = Math.max(1, System.currentTimeMillis() - drawTime);
            drawTimeB = drawTime / (nPointsB * nPointsB);
            drawFactorB = drawFactorB * this.drawTime / drawTime;
        } else {
            vertexB = null;
            normalB = null;
            vertexB2 = null;
            normalB2 = null;
            drawTimeB = this.drawTime;
        }

        //Setup graph C
        if (treeC != null && globalSettings.checkedcComp) {
            drawTime = System.currentTimeMillis();
            nPoints = (int) Math.max(2, Math.min(200, 30 * Math.sqrt(drawFactorC)));
            nPointsC = nPoints;

            temp = Functions.calculateComplexMeshPos(treeC, x1, y1, z1, x2, y2, z2, nPointsC, globalSettings.compPolGraph);

            vertexC = ByteBuffer.allocateDirect(temp[0].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexC.put(temp[0]).position(0);
            vertexCLength = temp[0].length;
            temp[0] = Functions.calculateMeshNormals(temp[0]);
            normalC = ByteBuffer.allocateDirect(temp[0].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            normalC.put(temp[0]).position(0);

            vertexC2 = ByteBuffer.allocateDirect(temp[1].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexC2.put(temp[1]).position(0);
            vertexCLength2 = temp[1].length;
            temp[1] = Functions.calculateMeshNormals(temp[1]);
            normalC2 = ByteBuffer.allocateDirect(temp[1].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            normalC2.put(temp[1]).position(0);

            drawTime = Math.max(1, System.currentTimeMillis() - drawTime);
            drawTimeC = drawTime / (nPointsC * nPointsC);
            drawFactorC = drawFactorC * this.drawTime / drawTime;
        } else {
            vertexC = null;
            normalC = null;
            vertexC2 = null;
            normalC2 = null;
            drawTimeC = this.drawTime;
        }

        //Setup graph D
        if (treeD != null && globalSettings.checkeddComp) {
            drawTime = System.currentTimeMillis();
            nPoints = (int) Math.max(2, Math.min(200, 30 * Math.sqrt(drawFactorD)));
            nPointsD = nPoints;

            temp = Functions.calculateComplexMeshPos(treeD, x1, y1, z1, x2, y2, z2, nPointsD, globalSettings.compPolGraph);

            vertexD = ByteBuffer.allocateDirect(temp[0].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexD.put(temp[0]).position(0);
            vertexDLength = temp[0].length;
            temp[0] = Functions.calculateMeshNormals(temp[0]);
            normalD = ByteBuffer.allocateDirect(temp[0].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            normalD.put(temp[0]).position(0);

            vertexD2 = ByteBuffer.allocateDirect(temp[1].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexD2.put(temp[1]).position(0);
            vertexDLength2 = temp[1].length;
            temp[1] = Functions.calculateMeshNormals(temp[1]);
            normalD2 = ByteBuffer.allocateDirect(temp[1].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            normalD2.put(temp[1]).position(0);

            drawTime = Math.max(1, System.currentTimeMillis() - drawTime);
            drawTimeD = drawTime / (nPointsD * nPointsD);
            drawFactorD = drawFactorD * this.drawTime / drawTime;
        } else {
            vertexD = null;
            normalD = null;
            vertexD2 = null;
            normalD2 = null;
            drawTimeD = this.drawTime;
        }

        //Setup grpah E
        if (treeE != null && globalSettings.checkedeComp) {
            drawTime = System.currentTimeMillis();
            nPoints = (int) Math.max(2, Math.min(200, 30 * Math.sqrt(drawFactorE)));
            nPointsE = nPoints;

            temp = Functions.calculateComplexMeshPos(treeE, x1, y1, z1, x2, y2, z2, nPointsE, globalSettings.compPolGraph);

            vertexE = ByteBuffer.allocateDirect(temp[0].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexE.put(temp[0]).position(0);
            vertexELength = temp[0].length;
            temp[0] = Functions.calculateMeshNormals(temp[0]);
            normalE = ByteBuffer.allocateDirect(temp[0].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            normalE.put(temp[0]).position(0);

            vertexE2 = ByteBuffer.allocateDirect(temp[1].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexE2.put(temp[1]).position(0);
            vertexELength2 = temp[1].length;
            temp[1] = Functions.calculateMeshNormals(temp[1]);
            normalE2 = ByteBuffer.allocateDirect(temp[1].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            normalE2.put(temp[1]).position(0);

            drawTime = Math.max(1, System.currentTimeMillis() - drawTime);
            drawTimeE = drawTime / (nPointsE * nPointsE);
            drawFactorE = drawFactorE * this.drawTime / drawTime;
        } else {
            vertexE = null;
            normalE = null;
            vertexE2 = null;
            normalE2 = null;
            drawTimeE = this.drawTime;
        }

        // The runnables read the activity's buffer fields when the GL thread runs them, not when
        // they are queued. mGLView gets the first set of buffers and mGLView2 the second.
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLView.mRenderer.setA(vertexA, normalA, vertexALength);
                mGLView.mRenderer.setB(vertexB, normalB, vertexBLength);
                mGLView.mRenderer.setC(vertexC, normalC, vertexCLength);
                mGLView.mRenderer.setD(vertexD, normalD, vertexDLength);
                mGLView.mRenderer.setE(vertexE, normalE, vertexELength);
            }
        });
        mGLView2.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLView2.mRenderer.setA(vertexA2, normalA2, vertexALength2);
                mGLView2.mRenderer.setB(vertexB2, normalB2, vertexBLength2);
                mGLView2.mRenderer.setC(vertexC2, normalC2, vertexCLength2);
                mGLView2.mRenderer.setD(vertexD2, normalD2, vertexDLength2);
                mGLView2.mRenderer.setE(vertexE2, normalE2, vertexELength2);
            }
        });
        // Each view is asked for a new frame after its updates were queued, so the redraw can show
        // the new meshes.
        mGLView.requestRender();
        mGLView2.requestRender();
    }

    /**
     * setGraphSmall must come first: it stops the old thread and sets nPointsA..E and
     * drawTimeA..E, which the new thread's constructor copies.
     */
    @Override
    public void setGraphBig() {
        setGraphSmall();
        graphThread = new GraphThread();
        graphThread.stop = false;
        graphThread.start();
    }

    /**
     * Refines the meshes in the background. Each pass raises every unfinished graph to its next
     * point level if the predicted cost fits drawLimit, then hands what it built to the renderers.
     * Its own buffer fields mirror the activity's, so the activity's buffers are not reassigned
     * from this thread.
     */
    public class GraphThread extends Graph3DParent.GraphThread {
        /**
         * Scratch mesh result for this thread, used like the activity's temp.
         */
        float[][] temp = null;

        //objects for threads
        ComplexCalculationTree treeAThread;
        ComplexCalculationTree treeBThread;
        ComplexCalculationTree treeCThread;
        ComplexCalculationTree treeDThread;
        ComplexCalculationTree treeEThread;
        FloatBuffer vertexA;
        FloatBuffer vertexB;
        FloatBuffer vertexC;
        FloatBuffer vertexD;
        FloatBuffer vertexE;
        FloatBuffer normalA;
        FloatBuffer normalB;
        FloatBuffer normalC;
        FloatBuffer normalD;
        FloatBuffer normalE;
        FloatBuffer vertexA2;
        FloatBuffer vertexB2;
        FloatBuffer vertexC2;
        FloatBuffer vertexD2;
        FloatBuffer vertexE2;
        FloatBuffer normalA2;
        FloatBuffer normalB2;
        FloatBuffer normalC2;
        FloatBuffer normalD2;
        FloatBuffer normalE2;
        int vertexALength;
        int vertexBLength;
        int vertexCLength;
        int vertexDLength;
        int vertexELength;
        int vertexALength2;
        int vertexBLength2;
        int vertexCLength2;
        int vertexDLength2;
        int vertexELength2;

        /**
         * Next point level per graph; the constructor moves each one step above the count of the
         * coarse pass.
         */
        int npointsAThread;
        int npointsBThread;
        int npointsCThread;
        int npointsDThread;
        int npointsEThread;

        /**
         * Per-unit costs copied from the last coarse pass; they are not measured again here, so
         * every prediction uses them.
         */
        double drawTimeAThread;
        double drawTimeBThread;
        double drawTimeCThread;
        double drawTimeDThread;
        double drawTimeEThread;

        /**
         * Cost limit for one graph in one pass. It starts at twice the budget and grows by timeInt
         * after any pass that draws nothing.
         */
        double drawLimit;
        double timeInt;

        /**
         * True while a graph still has levels left. It goes false once the 200-point mesh is
         * built, or when the graph is unticked or has no tree.
         */
        boolean calcA;
        boolean calcB;
        boolean calcC;
        boolean calcD;
        boolean calcE;

        /**
         * Whether a graph was rebuilt in the current pass. All start true, so the first pass never
         * raises drawLimit.
         */
        boolean drawA = true;
        boolean drawB = true;
        boolean drawC = true;
        boolean drawD = true;
        boolean drawE = true;

        /**
         * Runs on the UI thread inside setGraphBig, so it copies the trees, counts and costs from
         * the activity at that moment.
         */
        GraphThread() {
            super();

            //setup calculationTrees
            if (treeA != null) {
                // The thread keeps its own references from clone(), so the UI thread later
                // reassigning treeA..E does not change which tree this thread evaluates.
                treeAThread = treeA.clone();
            } else {
                treeAThread = null;
            }

            if (treeB != null) {
                treeBThread = treeB.clone();
            } else {
                treeBThread = null;
            }

            if (treeC != null) {
                treeCThread = treeC.clone();
            } else {
                treeCThread = null;
            }

            if (treeD != null) {
                treeDThread = treeD.clone();
            } else {
                treeDThread = null;
            }

            if (treeE != null) {
                treeEThread = treeE.clone();
            } else {
                treeEThread = null;
            }

            //setup points
            npointsAThread = nPointsA;
            npointsBThread = nPointsB;
            npointsCThread = nPointsC;
            npointsDThread = nPointsD;
            npointsEThread = nPointsE;

            // A graph already at 200 points has nothing to refine, so its calc flag starts false.
            calcA = npointsAThread < 200;
            calcB = npointsBThread < 200;
            calcC = npointsCThread < 200;
            calcD = npointsDThread < 200;
            calcE = npointsEThread < 200;

            // Moves each count to the next level: 30 becomes 60, 60 becomes 110 and 150 becomes
            // 200.
            npointsAThread = getPoints(npointsAThread);
            npointsBThread = getPoints(npointsBThread);
            npointsCThread = getPoints(npointsCThread);
            npointsDThread = getPoints(npointsDThread);
            npointsEThread = getPoints(npointsEThread);

            //set up draw times
            drawTimeAThread = drawTimeA;
            drawTimeBThread = drawTimeB;
            drawTimeCThread = drawTimeC;
            drawTimeDThread = drawTimeD;
            drawTimeEThread = drawTimeE;

            //timings
            drawLimit = 2 * drawTime;
            // drawTime here is the activity's budget. With 50 ms, the first pass allows a
            // predicted 100 ms per graph and each pass that draws nothing adds another 50.
            timeInt = drawTime;
        }

        @Override
        public void run() {

            // Passes run back to back until every graph is done or stop is set. An Error, such as
            // running out of memory, ends the thread at once without queuing anything further.
            while (calcA || calcB || calcC || calcD || calcE) {
                if (!stop) {
                    try {
                        setUp();
                    } catch (Error e) {
                        return;
                    }
                } else {
                    break;
                }

                if (stop) {
                    break;
                }
            }
        }

        /**
         * One refinement pass. The order of steps matters: first raise the limit if the previous
         * pass drew nothing, then reset the draw flags, then mesh each graph, then queue only what
         * was built.
         */
        public void setUp() {

            // A pass where no graph fit raises the limit, so a skipped graph is eventually
            // attempted. At 0.02 ms per unit, 110 points predict 242 ms, which against a 100 ms
            // limit with 50 ms steps fits once the limit reaches 250 after three raises.
            if (!drawA && !drawB && !drawC && !drawD && !drawE) {
                drawLimit += timeInt;
            }

            // Each pass starts by assuming every unfinished graph will be drawn; the checks below
            // clear the flag for any that are skipped.
            drawA = calcA;
            drawB = calcB;
            drawC = calcC;
            drawD = calcD;
            drawE = calcE;

            // Only ticked graphs with a tree are refined. The tick is read from globalSettings on
            // every pass, so unticking a graph during refinement ends its work at the next pass.
            if (treeAThread != null && globalSettings.checkedaComp && calcA) {
                // Predicted cost is the per-unit time times n squared; at 0.02 ms and 60 points
                // that is 72 ms.
                if (drawTimeAThread * npointsAThread * npointsAThread < drawLimit) {
                    // The mesh uses the activity's x1..z2 as they are now, not as they were when
                    // the thread started.
                    temp = Functions.calculateComplexMeshPos(treeAThread, x1, y1, z1, x2, y2, z2,
                            npointsAThread, globalSettings.compPolGraph);
                    // The 200-point mesh is the last level, so the graph is finished once it is
                    // built.
                    if (npointsAThread == 200)
                        calcA = false;
                } else {
                    // Over the limit: nothing is built for this graph this pass, and its level
                    // stays the same for the next try.
                    drawA = false;
                }

                if (drawA) {
                    // The level is advanced before the buffers are built, ready for the next pass;
                    // at 200 it stays 200.
                    npointsAThread = getPoints(npointsAThread);

                    vertexA = ByteBuffer.allocateDirect(temp[0].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    vertexA.put(temp[0]).position(0);
                    vertexALength = temp[0].length;
                    temp[0] = Functions.calculateMeshNormals(temp[0]);
                    normalA = ByteBuffer.allocateDirect(temp[0].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    normalA.put(temp[0]).position(0);

                    vertexA2 = ByteBuffer.allocateDirect(temp[1].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    vertexA2.put(temp[1]).position(0);
                    vertexALength2 = temp[1].length;
                    temp[1] = Functions.calculateMeshNormals(temp[1]);
                    normalA2 = ByteBuffer.allocateDirect(temp[1].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    normalA2.put(temp[1]).position(0);
                }
            } else {
                calcA = false;
            }

            // Graphs B to E follow A's rules with their own flags, levels and buffers.
            if (treeBThread != null && globalSettings.checkedbComp && calcB) {
                if (drawTimeBThread * npointsBThread * npointsBThread < drawLimit) {
                    temp = Functions.calculateComplexMeshPos(treeBThread, x1, y1, z1, x2, y2, z2,
                            npointsBThread, globalSettings.compPolGraph);
                    if (npointsBThread == 200)
                        calcB = false;
                } else {
                    drawB = false;
                }

                if (drawB) {
                    npointsBThread = getPoints(npointsBThread);

                    vertexB = ByteBuffer.allocateDirect(temp[0].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    vertexB.put(temp[0]).position(0);
                    vertexBLength = temp[0].length;
                    temp[0] = Functions.calculateMeshNormals(temp[0]);
                    normalB = ByteBuffer.allocateDirect(temp[0].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    normalB.put(temp[0]).position(0);

                    vertexB2 = ByteBuffer.allocateDirect(temp[1].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    vertexB2.put(temp[1]).position(0);
                    vertexBLength2 = temp[1].length;
                    temp[1] = Functions.calculateMeshNormals(temp[1]);
                    normalB2 = ByteBuffer.allocateDirect(temp[1].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    normalB2.put(temp[1]).position(0);
                }
            } else {
                calcB = false;
            }

            if (treeCThread != null && globalSettings.checkedcComp && calcC) {
                if (drawTimeCThread * npointsCThread * npointsCThread < drawLimit) {
                    temp = Functions.calculateComplexMeshPos(treeCThread, x1, y1, z1, x2, y2, z2,
                            npointsCThread, globalSettings.compPolGraph);
                    if (npointsCThread == 200)
                        calcC = false;
                } else {
                    drawC = false;
                }

                if (drawC) {
                    npointsCThread = getPoints(npointsCThread);

                    vertexC = ByteBuffer.allocateDirect(temp[0].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    vertexC.put(temp[0]).position(0);
                    vertexCLength = temp[0].length;
                    temp[0] = Functions.calculateMeshNormals(temp[0]);
                    normalC = ByteBuffer.allocateDirect(temp[0].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    normalC.put(temp[0]).position(0);

                    vertexC2 = ByteBuffer.allocateDirect(temp[1].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    vertexC2.put(temp[1]).position(0);
                    vertexCLength2 = temp[1].length;
                    temp[1] = Functions.calculateMeshNormals(temp[1]);
                    normalC2 = ByteBuffer.allocateDirect(temp[1].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    normalC2.put(temp[1]).position(0);
                }
            } else {
                calcC = false;
            }

            if (treeDThread != null && globalSettings.checkeddComp && calcD) {
                if (drawTimeDThread * npointsDThread * npointsDThread < drawLimit) {
                    temp = Functions.calculateComplexMeshPos(treeDThread, x1, y1, z1, x2, y2, z2,
                            npointsDThread, globalSettings.compPolGraph);
                    if (npointsDThread == 200)
                        calcD = false;
                } else {
                    drawD = false;
                }

                if (drawD) {
                    npointsDThread = getPoints(npointsDThread);

                    vertexD = ByteBuffer.allocateDirect(temp[0].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    vertexD.put(temp[0]).position(0);
                    vertexDLength = temp[0].length;
                    temp[0] = Functions.calculateMeshNormals(temp[0]);
                    normalD = ByteBuffer.allocateDirect(temp[0].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    normalD.put(temp[0]).position(0);

                    vertexD2 = ByteBuffer.allocateDirect(temp[1].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    vertexD2.put(temp[1]).position(0);
                    vertexDLength2 = temp[1].length;
                    temp[1] = Functions.calculateMeshNormals(temp[1]);
                    normalD2 = ByteBuffer.allocateDirect(temp[1].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    normalD2.put(temp[1]).position(0);
                }
            } else {
                calcD = false;
            }

            //set up E graph
            if (treeEThread != null && globalSettings.checkedeComp && calcE) {
                if (drawTimeEThread * npointsEThread * npointsEThread < drawLimit) {
                    temp = Functions.calculateComplexMeshPos(treeEThread, x1, y1, z1, x2, y2, z2,
                            npointsEThread, globalSettings.compPolGraph);
                    if (npointsEThread == 200)
                        calcE = false;
                } else {
                    drawE = false;
                }

                if (drawE) {
                    npointsEThread = getPoints(npointsEThread);

                    vertexE = ByteBuffer.allocateDirect(temp[0].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    vertexE.put(temp[0]).position(0);
                    vertexELength = temp[0].length;
                    temp[0] = Functions.calculateMeshNormals(temp[0]);
                    normalE = ByteBuffer.allocateDirect(temp[0].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    normalE.put(temp[0]).position(0);

                    vertexE2 = ByteBuffer.allocateDirect(temp[1].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    vertexE2.put(temp[1]).position(0);
                    vertexELength2 = temp[1].length;
                    temp[1] = Functions.calculateMeshNormals(temp[1]);
                    normalE2 = ByteBuffer.allocateDirect(temp[1].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
                    normalE2.put(temp[1]).position(0);
                }
            } else {
                calcE = false;
            }

            // A stop set while meshing discards this pass's results instead of queuing them.
            if (stop) {
                return;
            }

            // Only graphs rebuilt in this pass are sent; the others keep whatever their renderer
            // already holds. The draw flags are copied to finals because the next pass changes the
            // fields before the GL thread may run these runnables.
            if (drawA || drawB || drawC || drawD || drawE) {

                //adjust graph

                final boolean tempDrawA = drawA;
                final boolean tempDrawB = drawB;
                final boolean tempDrawC = drawC;
                final boolean tempDrawD = drawD;
                final boolean tempDrawE = drawE;

                // Each runnable takes this pass's buffers and lengths as it is queued: the next
                // pass reassigns the thread's fields, maybe before the GL thread runs it.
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
                        if (tempDrawA) {
                            mGLView.mRenderer.setA(vertexA, normalA, vertexALength);
                        }
                        if (tempDrawB) {
                            mGLView.mRenderer.setB(vertexB, normalB, vertexBLength);
                        }
                        if (tempDrawC) {
                            mGLView.mRenderer.setC(vertexC, normalC, vertexCLength);
                        }
                        if (tempDrawD) {
                            mGLView.mRenderer.setD(vertexD, normalD, vertexDLength);
                        }
                        if (tempDrawE) {
                            mGLView.mRenderer.setE(vertexE, normalE, vertexELength);
                        }
                    }
                });
                mGLView2.queueEvent(new Runnable() {
                    final FloatBuffer vertexA2 = GraphThread.this.vertexA2, normalA2 = GraphThread.this.normalA2;
                    final int vertexALength2 = GraphThread.this.vertexALength2;
                    final FloatBuffer vertexB2 = GraphThread.this.vertexB2, normalB2 = GraphThread.this.normalB2;
                    final int vertexBLength2 = GraphThread.this.vertexBLength2;
                    final FloatBuffer vertexC2 = GraphThread.this.vertexC2, normalC2 = GraphThread.this.normalC2;
                    final int vertexCLength2 = GraphThread.this.vertexCLength2;
                    final FloatBuffer vertexD2 = GraphThread.this.vertexD2, normalD2 = GraphThread.this.normalD2;
                    final int vertexDLength2 = GraphThread.this.vertexDLength2;
                    final FloatBuffer vertexE2 = GraphThread.this.vertexE2, normalE2 = GraphThread.this.normalE2;
                    final int vertexELength2 = GraphThread.this.vertexELength2;

                    @Override
                    public void run() {
                        if (tempDrawA) {
                            mGLView2.mRenderer.setA(vertexA2, normalA2, vertexALength2);
                        }
                        if (tempDrawB) {
                            mGLView2.mRenderer.setB(vertexB2, normalB2, vertexBLength2);
                        }
                        if (tempDrawC) {
                            mGLView2.mRenderer.setC(vertexC2, normalC2, vertexCLength2);
                        }
                        if (tempDrawD) {
                            mGLView2.mRenderer.setD(vertexD2, normalD2, vertexDLength2);
                        }
                        if (tempDrawE) {
                            mGLView2.mRenderer.setE(vertexE2, normalE2, vertexELength2);
                        }
                    }
                });
                mGLView.requestRender();
                mGLView2.requestRender();
            }
        }

        /**
         * Point levels are 60, 110, 150 and 200: any count below 60 rises to 60, and 150 or more
         * returns 200.
         */
        public int getPoints(int npoints) {

            if (npoints < 60) {
                return 60;
            }
            if (npoints < 110) {
                return 110;
            }
            if (npoints < 150) {
                return 150;
            }
            return 200;
        }
    }

    @Override
    public void onBackPressed() {

        // Back closes, in this order, the settings drawer, the equations drawer and the drop-down
        // menu. Only when all are closed does the constant controller get the press, and the
        // activity is left only if it returns true.
        if (drawerLayout.isDrawerOpen(settingsDrawer)) {
            drawerLayout.closeDrawer(settingsDrawer);
        } else if (drawerLayout.isDrawerOpen(equationsDrawer)) {
            drawerLayout.closeDrawer(equationsDrawer);
        } else if (dropDownMenuOpen) {
            closeDropDownMenu();
        } else {
            boolean goOn = constantController.backPressed();
            if (goOn) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_function_z;
    }

    /**
     * Toggles the drop-down menu with a click sound.
     */
    class TitleClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ButtonClick.playSound();
            if (dropDownMenuOpen) {
                closeDropDownMenu();
            } else {
                openDropDownMenu();
            }
        }
    }

    /**
     * Opens another graph screen through the parent's launchNewActivity, chosen by the tapped
     * entry's id; other ids do nothing.
     */
    class ActivityClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ButtonClick.playSound();
            switch (view.getId()) {
                case R.id.goGraph:
                    launchNewActivity(0);
                    return;
                case R.id.goGraph3D:
                    launchNewActivity(1);
                    return;
            }
        }
    }

    @Override
    public void onScrollLockChange(boolean locked) {
        // While a settings element locks scrolling, the settings drawer is held open so a drag
        // inside it cannot close the drawer.
        if (locked) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, settingsDrawer);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, settingsDrawer);
        }
    }

    @Override
    public void onSwitcherChange(int id, int subId, int value, String tag) {
        // Dispatches on the settings element's sub-id. Each case stores the value in shared
        // settings, then refreshes only what that setting affects.
        switch (subId) {
            case R.id.powerShrink:
                ScreenDrawable.shrinkType = value;
                return;
            case R.id.decimalMarker:
                globalSettings.decimalMarker = value;
                // The thousands separator list is rebuilt to offer space or comma when the decimal
                // marker value is 0, and space or point otherwise, keeping the current separator
                // index.
                if (globalSettings.decimalMarker == 0) {
                    settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(new String[]{getString(R.string.space), getString(R.string.comma)},
                            globalSettings.separatorType);
                } else {
                    settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(new String[]{getString(R.string.space), getString(R.string.point)},
                            globalSettings.separatorType);
                }
                // Number formatting changed, so the constant screens, slider labels and axis
                // bitmaps are all redrawn.
                constantController.setScreens();
                constantController.setDPButton();
                xSlider.invalidate();
                ySlider.invalidate();
                zSlider.invalidate();
                zImSlider.invalidate();
                setGraphAxis();
                mGLView.requestRender();
                mGLView2.requestRender();
                return;
            case R.id.thouSepType:
                globalSettings.separatorType = value;
                constantController.setScreens();
                xSlider.invalidate();
                ySlider.invalidate();
                zSlider.invalidate();
                zImSlider.invalidate();
                setGraphAxis();
                mGLView.requestRender();
                mGLView2.requestRender();
                return;
            case R.id.colorScheme:
                globalSettings.colorScheme = value;
                // Current colors are saved before the new scheme is loaded from the file. The GL
                // views and sliders are refreshed only when customNumber is 0; otherwise that
                // refresh is skipped.
                SharedPreferences.Editor colorsFileEditor = globalSettings.getGlobalSettingsEditor(this);
                calculatorColors.saveGraphComplexColors(colorsFileEditor);
                colorsFileEditor.commit();

                final SharedPreferences  settingsFileColors = globalSettings.getGlobalSettingsFile(this);
                calculatorColors.loadColors(settingsFileColors, this);
                calculatorColors.setColors(this);
                if (GlobalSettings.customNumber == 0) {
                    mGLView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            // Renderer colors are set inside queued runnables, so they run on the
                            // GL thread.
                            mGLView.mRenderer.backgroundColor = calculatorColors.backgroundColor3D;
                            mGLView.mRenderer.setClearColor();
                        }
                    });
                    mGLView2.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            mGLView2.mRenderer.backgroundColor = calculatorColors.backgroundColor3D;
                            mGLView2.mRenderer.setClearColor();
                        }
                    });
                    xSlider.setTicks();
                    ySlider.setTicks();
                    zSlider.setTicks();
                    zImSlider.setTicks();
                    setColors();
                    setGraphAxis();
                    setAxis();
                }
                return;
            case R.id.customNumber:
                // Value 0 disables the graph color settings and 1 enables them.
                if (value == 0) {
                    settings.graphColorsDisabled();
                }
                if (value == 1) {
                    settings.graphColorsEnabled();
                }
                // Colors are saved before customNumber takes the new value and reloaded after it,
                // then pushed to both renderers and the sliders.
                SharedPreferences.Editor customColorsFileEditor = globalSettings.getGlobalSettingsEditor(this);
                calculatorColors.saveGraphComplexColors(customColorsFileEditor);
                customColorsFileEditor.commit();
                GlobalSettings.customNumber = value;

                final SharedPreferences customSettingsFileColors = globalSettings.getGlobalSettingsFile(this);
                calculatorColors.loadColors(customSettingsFileColors, this);
                calculatorColors.setColors(this);
                mGLView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mGLView.mRenderer.backgroundColor = calculatorColors.backgroundColor3D;
                        mGLView.mRenderer.setClearColor();
                    }
                });
                mGLView2.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mGLView2.mRenderer.backgroundColor = calculatorColors.backgroundColor3D;
                        mGLView2.mRenderer.setClearColor();
                    }
                });
                xSlider.setTicks();
                ySlider.setTicks();
                zSlider.setTicks();
                zImSlider.setTicks();
                setColors();
                setGraphAxis();
                setAxis();
                return;
            case R.id.complexGraphOutput:
                // Visibility follows the new mode, then the meshes and axes are rebuilt for it.
                globalSettings.compGraphOutput = value;
                if (globalSettings.compGraphOutput == 0) {
                    topGraphHolder.setVisibility(View.VISIBLE);
                    mGLView.setVisibility(View.VISIBLE);
                    bottomGraphHolder.setVisibility(View.VISIBLE);
                    mGLView2.setVisibility(View.VISIBLE);
                    spacer.setVisibility(View.VISIBLE);
                }
                if (globalSettings.compGraphOutput == 1) {
                    topGraphHolder.setVisibility(View.VISIBLE);
                    mGLView.setVisibility(View.VISIBLE);
                    bottomGraphHolder.setVisibility(View.GONE);
                    mGLView2.setVisibility(View.GONE);
                    spacer.setVisibility(View.GONE);
                }
                if (globalSettings.compGraphOutput == 2) {
                    topGraphHolder.setVisibility(View.GONE);
                    mGLView.setVisibility(View.GONE);
                    bottomGraphHolder.setVisibility(View.VISIBLE);
                    mGLView2.setVisibility(View.VISIBLE);
                    spacer.setVisibility(View.GONE);
                }
                setGraphBig();
                setGraphAxis();
                setAxis();
                return;
            case R.id.complexOutput:
                // Any nonzero value turns on polar output. The slider tick labels, z letters and
                // meshes all depend on it, so all are rebuilt.
                globalSettings.compPolGraph = value != 0;
                xSlider.setTicks();
                ySlider.setTicks();
                zSlider.setTicks();
                zImSlider.setTicks();
                if (globalSettings.compPolGraph) {
                    settings.getSettingsElement(R.id.complexGraphOutput).setTextValueStringArray(new String[]{"", "", ""},
                            globalSettings.compGraphOutput);
                    zSlider.setSliderLetter(6);
                    zImSlider.setSliderLetter(7);
                } else {
                    settings.getSettingsElement(R.id.complexGraphOutput).setTextValueStringArray(new String[]{"", "", ""},
                            globalSettings.compGraphOutput);
                    zSlider.setSliderLetter(4);
                    zImSlider.setSliderLetter(5);
                }
                setGraphBig();
                setGraphAxis();
                setAxis();
                return;
            case R.id.hiddenMultiplySelect:
                // Value 0 turns the hidden multiplier on. Every tree is then rebuilt from its text
                // and the graphs are redrawn.
                GlobalSettings.hiddenMultiplier = value == 0;
                treeA = getTree(equationA);
                treeB = getTree(equationB);
                treeC = getTree(equationC);
                treeD = getTree(equationD);
                treeE = getTree(equationE);
                setGraphBig();
                return;
            case R.id.fabFunc:
                // A menu left open is closed before the buttons are switched, then only the new
                // choice is shown and raised.
                globalSettings.actionButtonTypefZ = value;
                if(fabOpen){
                    fabOpenClose();
                }
                switch (globalSettings.actionButtonTypefZ) {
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
                return;
            case R.id.fabLongPress:
                // Only stored; the click handlers read it on the next tap.
                globalSettings.longPressFabAction = value;
                return;
            case R.id.language:
                // Texts are reloaded for the new language at once, with no restart.
                globalSettings.language = value;
                texts.setResources(this, globalSettings.language);
                texts.setCalculatorTexts(this);
                texts.setCalculatorOptionsTexts(this);
                return;
        }
    }

    @Override
    public void onNumberChange(int id, int subId, int value) {
        // Both values are stored in static GlobalSettings fields.
        if (subId == R.id.volume) GlobalSettings.volume = value;
        else if (subId == R.id.hapticFeedback) GlobalSettings.vibLength = value;
    }

    @Override
    public void onOnOffChange(int id, int subId, boolean on) {
        switch (subId) {
            case R.id.thouSep:
                globalSettings.isSeparator = on;
                // The separator type row is only shown while separators are on.
                if (globalSettings.isSeparator) {
                    settings.getSettingsElement(R.id.thouSepType).setVisibility(View.VISIBLE);
                } else {
                    settings.getSettingsElement(R.id.thouSepType).setVisibility(View.GONE);
                }
                constantController.setScreens();
                xSlider.invalidate();
                ySlider.invalidate();
                zSlider.invalidate();
                zImSlider.invalidate();
                setGraphAxis();
                mGLView.requestRender();
                mGLView2.requestRender();
                return;
            case R.id.keepPhoneOn:
                // The window flag follows the switch right away, as onCreate does at start.
                globalSettings.keepScreenOn = on;
                if (globalSettings.keepScreenOn) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                return;
            case R.id.hideStatusBar:
                globalSettings.hideStatusBar = on;
                setFullScreenMode();
                return;
            case R.id.hideNavigationBar:
                globalSettings.hideNavigationBar = on;
                setNavBar();
                return;
            case R.id.axesReset:
                // Turning the button on also resets its translations and menu flags, so it
                // reappears closed. Turning it off hides all three buttons and their two settings
                // rows.
                globalSettings.showActionButtonfZ = on;
                if (globalSettings.showActionButtonfZ) {
                    fab.setTranslationY(0);
                    fab1.setTranslationY(0);
                    fab2.setTranslationY(0);
                    fabAClosed = true;
                    fabBClosed = true;
                    fabOpen = false;
                    switch (globalSettings.actionButtonTypefZ) {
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
                    settings.findViewById(R.id.fabFunc).setVisibility(View.VISIBLE);
                    settings.findViewById(R.id.fabLongPress).setVisibility(View.VISIBLE);
                } else {
                    fab.hide();
                    fab1.hide();
                    fab2.hide();
                    settings.findViewById(R.id.fabFunc).setVisibility(View.GONE);
                    settings.findViewById(R.id.fabLongPress).setVisibility(View.GONE);
                }
        }
    }

    @Override
    public void onColorChange(int parentId, int id, final int color) {
        // Color edits apply only while custom colors are on, meaning customNumber is not 0.
        if (GlobalSettings.customNumber != 0) {
            switch (id) {
                case R.id.themeColor:
                    calculatorColors.themeColor = color;
                    calculatorColors.setColors(this);
                    return;
                case R.id.themeTextColor:
                    calculatorColors.themeTextColor = color;
                    calculatorColors.setColors(this);
                    return;
                case R.id.graphAColor:
                    // Graph colors reach both renderers through setColorA..E, then both views
                    // redraw.
                    calculatorColors.AColor3D = color;
                    setColorA();
                    mGLView.requestRender();
                    mGLView2.requestRender();
                    calculatorColors.setColors(this);
                    return;
                case R.id.graphBColor:
                    calculatorColors.BColor3D = color;
                    setColorB();
                    mGLView.requestRender();
                    mGLView2.requestRender();
                    calculatorColors.setColors(this);
                    return;
                case R.id.graphCColor:
                    calculatorColors.CColor3D = color;
                    setColorC();
                    mGLView.requestRender();
                    mGLView2.requestRender();
                    calculatorColors.setColors(this);
                    return;
                case R.id.graphDColor:
                    calculatorColors.DColor3D = color;
                    setColorD();
                    mGLView.requestRender();
                    mGLView2.requestRender();
                    calculatorColors.setColors(this);
                    return;
                case R.id.graphEColor:
                    calculatorColors.EColor3D = color;
                    setColorE();
                    mGLView.requestRender();
                    mGLView2.requestRender();
                    calculatorColors.setColors(this);
                    return;
                case R.id.backgroundColor:
                    calculatorColors.backgroundColor3D = color;
                    // color is final so the queued runnables can read it on the GL thread.
                    mGLView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            mGLView.mRenderer.backgroundColor = color;
                            mGLView.mRenderer.setClearColor();
                        }
                    });
                    mGLView2.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            mGLView2.mRenderer.backgroundColor = color;
                            mGLView2.mRenderer.setClearColor();
                        }
                    });
                    mGLView.requestRender();
                    mGLView2.requestRender();
                    calculatorColors.setColors(this);
                    return;
                case R.id.axesColor:
                    // An axes color change rebuilds the slider ticks, the axis lines and the axis
                    // bitmaps.
                    calculatorColors.axesColor3D = color;
                    calculatorColors.setColors(this);
                    xSlider.setTicks();
                    ySlider.setTicks();
                    zSlider.setTicks();
                    setAxis();
                    setGraphAxis();
                    mGLView.requestRender();
                    mGLView2.requestRender();
            }
        }
    }

    @Override
    public void onButtonPress(int id, int subId) {
        // Reset colors asks first, and the answer arrives in onYesNoSelect with code 0.
        if (subId == R.id.resetColors) {
            YesNoDialogFragment dialog = new YesNoDialogFragment();
            Bundle args = new Bundle();
            args.putInt("textInt", R.string.reset_yes_no);
            args.putInt("yesNoCode", 0);
            dialog.setArguments(args);
            dialog.setYesNoListener(this);
            dialog.show(getSupportFragmentManager(), "tagynfrag");
        }
        // The parent's buttonPress runs for every sub-id, resetColors included.
        buttonPress(subId);
    }

    @Override
    public void onYesNoSelect(boolean yes, int code) {
        super.onYesNoSelect(yes, code);
        if (code == 0) {
            // On yes, colors return to their setup values, reach both renderers and the sliders,
            // and are saved at once.
            if (yes) {
                calculatorColors.setUpColors(this);
                calculatorColors.setColors(this);
                mGLView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mGLView.mRenderer.backgroundColor = calculatorColors.backgroundColor3D;
                        mGLView.mRenderer.setClearColor();
                    }
                });
                mGLView2.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mGLView2.mRenderer.backgroundColor = calculatorColors.backgroundColor3D;
                        mGLView2.mRenderer.setClearColor();
                    }
                });
                xSlider.setTicks();
                ySlider.setTicks();
                zSlider.setTicks();
                zImSlider.setTicks();
                setColors();
                setGraphAxis();
                setAxis();
                SharedPreferences.Editor settingsFileColorsEditor = globalSettings.getGlobalSettingsEditor(this);
                calculatorColors.saveGraphComplexColors(settingsFileColorsEditor);
                settingsFileColorsEditor.commit();
            }
        }
    }

    @Override
    public void onSliderChange(int id, int subId, float value) {
        // Ambient light is stored for this screen and pushed to both renderers.
        if (subId == R.id.ambientLight) {
            globalSettings.ambientLightfZ = value;
            ambientLight = value;
            setAmbientLight();
            mGLView.requestRender();
            mGLView2.requestRender();
        }
    }

    public void settingsPress(View view) {
        ButtonClick.playSound();
        drawerLayout.openDrawer(settingsDrawer);
    }

    public void equationsPress(View view) {
        ButtonClick.playSound();
        drawerLayout.openDrawer(equationsDrawer);
    }

    @Override
    public void onEquationSelected(int num, boolean choose) {
        // choose true toggles the graph's tick and redraws. choose false opens the equation editor
        // instead.
        if (choose) {
            switch (num) {
                case 0:
                    globalSettings.checkedaComp = !globalSettings.checkedaComp;
                    equations.equations[0].setTicked(globalSettings.checkedaComp);
                    break;
                case 1:
                    globalSettings.checkedbComp = !globalSettings.checkedbComp;
                    equations.equations[1].setTicked(globalSettings.checkedbComp);
                    break;
                case 2:
                    globalSettings.checkedcComp = !globalSettings.checkedcComp;
                    equations.equations[2].setTicked(globalSettings.checkedcComp);
                    break;
                case 3:
                    globalSettings.checkeddComp = !globalSettings.checkeddComp;
                    equations.equations[3].setTicked(globalSettings.checkeddComp);
                    break;
                case 4:
                    globalSettings.checkedeComp = !globalSettings.checkedeComp;
                    equations.equations[4].setTicked(globalSettings.checkedeComp);
            }
            // A new tick count changes the per-graph budget and maybe whether constants appear, so
            // both are recomputed before the redraw.
            drawTime = setDrawTime();
            setConstantControllerVisibility();
            // An Exception from the redraw is caught, so the tick change stays in place.
            try {
                setGraphBig();
            } catch (Exception e) {

            }
        } else {
            // Request code 2 matches the check in onActivityResult, which takes the edited text
            // and equation number back.
            Intent i = new Intent(this, EquationEditActivity.class);
            i.putExtra("type", 2);
            i.putExtra("calculation", equations.equationText[num]);
            i.putExtra("eqNum", num);
            startActivityForResult(i, 2);
        }
    }

    /**
     * Shows the constant controller if any ticked equation contains a character that
     * Validity.isGraphConstant accepts, stopping at the first match; otherwise it hides it.
     * Unticked equations are ignored even if they contain such characters.
     */
    public void setConstantControllerVisibility() {
        int k;

        if (globalSettings.checkedaComp) {
            k = equationA.length();

            for (int i = 0; i < k; i++) {
                if (Validity.isGraphConstant(equationA.charAt(i))) {
                    constantController.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        if (globalSettings.checkedbComp) {
            k = equationB.length();

            for (int i = 0; i < k; i++) {
                if (Validity.isGraphConstant(equationB.charAt(i))) {
                    constantController.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        if (globalSettings.checkedcComp) {
            k = equationC.length();

            for (int i = 0; i < k; i++) {
                if (Validity.isGraphConstant(equationC.charAt(i))) {
                    constantController.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        if (globalSettings.checkeddComp) {
            k = equationD.length();

            for (int i = 0; i < k; i++) {
                if (Validity.isGraphConstant(equationD.charAt(i))) {
                    constantController.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        if (globalSettings.checkedeComp) {
            k = equationE.length();

            for (int i = 0; i < k; i++) {
                if (Validity.isGraphConstant(equationE.charAt(i))) {
                    constantController.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }

        constantController.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 is the equation editor started in onEquationSelected.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                launchInterstitial();
                String newEq = data.getStringExtra("calculation");
                // A missing text becomes empty, which getTree turns into a null tree.
                if (newEq == null) {
                    newEq = "";
                }
                // A missing eqNum defaults to the first equation.
                int eqNum = data.getIntExtra("eqNum", 0);
                equations.setEquation(newEq, eqNum);

                switch (eqNum) {
                    case 0:
                        equationA = newEq;
                        treeA = getTree(equationA);
                        break;
                    case 1:
                        equationB = newEq;
                        treeB = getTree(equationB);
                        break;
                    case 2:
                        equationC = newEq;
                        treeC = getTree(equationC);
                        break;
                    case 3:
                        equationD = newEq;
                        treeD = getTree(equationD);
                        break;
                    case 4:
                        equationE = newEq;
                        treeE = getTree(equationE);
                        break;
                }

                drawTime = setDrawTime();

                // All five factors are reset, so the next coarse pass starts every graph at 30
                // points again.
                drawFactorA = 1;
                drawFactorB = 1;
                drawFactorC = 1;
                drawFactorD = 1;
                drawFactorE = 1;

                setConstantControllerVisibility();
            }
        }
    }

    /**
     * Parses the text from its third character on. Any exception, including text shorter than two
     * characters, gives null, which the rest of the activity treats as a graph to skip.
     */
    public ComplexCalculationTree getTree(String string) {
        ComplexCalculationTree treeA = null;

        try {
            treeA = CalculationAlgorithm.createComplexTree(string.substring(2));
        } catch (Exception e) {
        }

        return treeA;
    }

    @Override
    public void onSliderChange(int id, double left, double right, boolean changing) {
        // The ids match the letters set in onCreate. All four z letters set the one shared z
        // range, which is mirrored onto both z sliders.
        switch (id) {
            case 0:
                x1 = left;
                x2 = right;
                break;
            case 3:
                y1 = left;
                y2 = right;
                break;
            case 6:
            case 4:
            case 7:
            case 5:
                z1 = left;
                z2 = right;
                zSlider.setLeftRight(z1, z2);
                zImSlider.setLeftRight(z1, z2);
                break;
        }

        setGraphAxis();
        // While dragging only the quick pass runs; on release the full refinement follows.
        if (changing) {
            setGraphSmall();
        } else {
            setGraphBig();
        }
    }

    /**
     * Draws the x, y and one z slider into a fresh transparent 900-pixel-wide bitmap for each
     * view: mGLView with zSlider and mGLView2 with zImSlider. Each bitmap goes to its renderer on
     * that view's GL thread.
     */
    @Override
    public void setGraphAxis() {
        int height = (int) getResources().getDimensionPixelSize(R.dimen.slider_height);

        final Bitmap tempBitmap = Bitmap.createBitmap(900, height, Bitmap.Config.ARGB_8888);

        Canvas tempCanvas = new Canvas(tempBitmap);
        tempCanvas.drawColor(Color.TRANSPARENT);
        xSlider.getBitmap(tempCanvas);
        ySlider.getBitmap(tempCanvas);
        zSlider.getBitmap(tempCanvas);

        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLView.mRenderer.setAxisScale(tempBitmap);
            }
        });

        // A separate bitmap is made for the second view, because the first runnable may not have
        // run yet when this one is drawn.
        final Bitmap tempBitmap2 = Bitmap.createBitmap(900, height, Bitmap.Config.ARGB_8888);

        tempCanvas = new Canvas(tempBitmap2);
        tempCanvas.drawColor(Color.TRANSPARENT);
        xSlider.getBitmap(tempCanvas);
        ySlider.getBitmap(tempCanvas);
        zImSlider.getBitmap(tempCanvas);

        mGLView2.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLView2.mRenderer.setAxisScale(tempBitmap2);
            }
        });

        mGLView.requestRender();
        mGLView2.requestRender();
    }

    @Override
    public void setAxis() {

        // Each renderer reads the axes color when its runnable runs.
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLView.mRenderer.setAxis(calculatorColors.axesColor3D);
            }
        });
        mGLView2.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLView2.mRenderer.setAxis(calculatorColors.axesColor3D);
            }
        });

        mGLView.requestRender();
        mGLView2.requestRender();

    }

    public void setAmbientLight() {

        // One runnable on mGLView's queue sets both renderers, so mGLView2's renderer is updated
        // from mGLView's GL thread.
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLView.mRenderer.setAmbientLight(globalSettings.ambientLightfZ);
                mGLView2.mRenderer.setAmbientLight(globalSettings.ambientLightfZ);
            }
        });
    }

    /**
     * Pushes all five graph colors, each through one runnable on mGLView's queue.
     */
    public void setColors() {
        setColorA();
        setColorB();
        setColorC();
        setColorD();
        setColorE();
    }

    /**
     * As in setAmbientLight, both renderers are set from mGLView's queue. setColorB to setColorE
     * work the same way.
     */
    public void setColorA() {
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLView.mRenderer.setColorA(calculatorColors.AColor3D);
                mGLView2.mRenderer.setColorA(calculatorColors.AColor3D);
            }
        });
    }

    public void setColorB() {
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLView.mRenderer.setColorB(calculatorColors.BColor3D);
                mGLView2.mRenderer.setColorB(calculatorColors.BColor3D);
            }
        });
    }

    public void setColorC() {
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLView.mRenderer.setColorC(calculatorColors.CColor3D);
                mGLView2.mRenderer.setColorC(calculatorColors.CColor3D);
            }
        });
    }

    public void setColorD() {
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLView.mRenderer.setColorD(calculatorColors.DColor3D);
                mGLView2.mRenderer.setColorD(calculatorColors.DColor3D);
            }
        });
    }

    public void setColorE() {
        mGLView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mGLView.mRenderer.setColorE(calculatorColors.EColor3D);
                mGLView2.mRenderer.setColorE(calculatorColors.EColor3D);
            }
        });
    }

    public void resetAxes() {

        // Ignored while the animation runs, so taps during it cannot restart it from a midpoint.
        if (!axesAnimator.isRunning()) {

            ButtonClick.playSound();
            xSlider.removeCallbacks();
            ySlider.removeCallbacks();
            zSlider.removeCallbacks();
            zImSlider.removeCallbacks();

            // The targets are the stored default ranges for this screen.
            toX1 = globalSettings.x1fZDef;
            toX2 = globalSettings.x2fZDef;
            toY1 = globalSettings.y1fZDef;
            toY2 = globalSettings.y2fZDef;
            toZ1 = globalSettings.z1fZDef;
            toZ2 = globalSettings.z2fZDef;

            // Each offset is old minus target, so the animator's 1-to-0 value moves each bound
            // from its old value to its target.
            x1anim = x1 - toX1;
            x2anim = x2 - toX2;
            y1anim = y1 - toY1;
            y2anim = y2 - toY2;
            z1anim = z1 - toZ1;
            z2anim = z2 - toZ2;

            // Starting at 1 makes the first frame show the current ranges.
            axesAnimator.setFloatValues(1f, 0f);
            axesAnimator.start();
        }
    }

    public void setDRG() {
        ButtonClick.playSound();

        // The icon is decoded again and tinted with the theme text color before being set, then
        // every graph is redrawn.
        image2 = BitmapFactory.decodeResource(getResources(), R.drawable.r, options);
        ColorBitmap.colorBitmap(image2, calculatorColors.themeTextColor);
        fab2.setImageBitmap(image2);
        setGraphBig();
    }

    public void saveScreenShot() {
        // Below API 29, writing needs WRITE_EXTERNAL_STORAGE. If it is missing, it is requested
        // with code 0 and the shot happens in onRequestPermissionsResult once granted.
        if (Build.VERSION.SDK_INT < 29) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        0);
            } else {
                permissionScreenShot();
            }

        } else {
            permissionScreenShot();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 0) {
            // Only a grant for request 0 takes the shot; a denial does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionScreenShot();
            }
        }
    }

    public void permissionScreenShot() {
        ButtonClick.cameraShutter();

        // Only visible views are captured: mode 0 both views, 1 the top view and 2 the bottom
        // view.
        if ((globalSettings.compGraphOutput == 0) || globalSettings.compGraphOutput == 1) {
            mGLView.mRenderer.saveScreen = true;
            mGLView.requestRender();
        }

        if ((globalSettings.compGraphOutput == 0) || globalSettings.compGraphOutput == 2) {
            mGLView2.mRenderer.saveScreen = true;
            mGLView2.requestRender();
        }
    }

    public void fabsClosed() {
        // Runs once both animations end in the closed state. It hides the two buttons other than
        // the selected one.
        switch (globalSettings.actionButtonTypefZ) {
            case 0:
                fab1.hide();
                fab2.hide();
                break;
            case 2:
                fab.hide();
                fab1.hide();
                break;
            case 1:
                fab.hide();
                fab2.hide();
                break;
        }
        // Clearing the animated views means a new open must pick them again.
        fabAnimAView = null;
        fabAnimBView = null;
    }

    public void fabOpenClose() {
        // Both halves are marked as moving, so fabsClosed waits for both ends.
        fabAClosed = false;
        fabBClosed = false;

        if (fabOpen) {
            // Closing runs the offsets back from -72 and -144 dp to 0 on the views picked when
            // opening.
            fabAnimatorA.setFloatValues(DimenConverter.dpToPx(-72), 0f);
            fabAnimatorB.setFloatValues(DimenConverter.dpToPx(-144), 0f);
        } else {

            // Opening shows the two unselected buttons and lifts them 72 and 144 dp, stacking them
            // above the selected one.
            fabAnimatorA.setFloatValues(0f, DimenConverter.dpToPx(-72));
            fabAnimatorB.setFloatValues(0f, DimenConverter.dpToPx(-144));

            switch (globalSettings.actionButtonTypefZ) {
                case 0:
                    fabAnimAView = fab1;
                    fabAnimBView = fab2;
                    fab1.show();
                    fab2.show();
                    break;
                case 1:
                    fabAnimAView = fab;
                    fabAnimBView = fab2;
                    fab.show();
                    fab2.show();
                    break;
                case 2:
                    fabAnimAView = fab;
                    fabAnimBView = fab1;
                    fab.show();
                    fab1.show();
                    break;
            }

        }

        // The flag flips before the animators start, so their end listeners see the new state.
        fabOpen = !fabOpen;
        fabAnimatorA.start();
        fabAnimatorB.start();
    }

    public class FabLongClick implements View.OnLongClickListener{

        @Override
        public boolean onLongClick(View v) {
            // Only a long press on the selected button toggles the menu and consumes the event;
            // other buttons return false.
            switch (globalSettings.actionButtonTypefZ){
                case 0:
                    if(v.getId()==R.id.fab) {
                        fabOpenClose();
                        return true;
                    }
                    break;
                case 1:
                    if(v.getId()==R.id.fab1) {
                        fabOpenClose();
                        return true;
                    }
                    break;
                case 2:
                    if(v.getId()==R.id.fab2) {
                        fabOpenClose();
                        return true;
                    }
                    break;
            }
            return false;
        }
    }

    @Override
    public String getBannerId(){
        return returnBannerAd(2);
    }

    @Override
    public void changeAddBanner() {

    }
}
