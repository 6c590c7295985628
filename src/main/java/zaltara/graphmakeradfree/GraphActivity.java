/*
 * Plots up to five equation slots, A to E, on a graph you can pan and zoom, and places a cursor on
 * the curves. getType classifies each slot's string and getTree parses it; parametric slots also
 * use getTreeY, getMin and getMax. The results go into parallel per-slot fields that must be
 * refreshed together. setGraphSmall redraws every checked slot at once, with sample counts sized
 * by the previous pass's timing. setGraphBig then starts a GraphThread that refines the sampling
 * off the UI thread and posts results back. Two single taps mark a box, and
 * globalSettings.graphBoxType decides whether it zooms or places the cursor, which the arrow
 * buttons then move.
 */
package zaltara.graphmakeradfree;

import BridaLio.ConstantControllerGroup;
import GalnoNix.DoubleCalculationTreeNode;
import RennoRa.Equations;

import ZendaTix.AreaSelectorButton;
import ZendaTix.CalculatorColors;
import ZendaTix.CalculatorTexts;
import ZendaTix.CursorMoveButton;
import ZendaTix.DoubleCalculationTree;
import ZendaTix.FloatingActionButton;
import ZendaTix.GlobalSettings;
import ZendaTix.Graph;
import ZendaTix.MarchingSquares;
import ZendaTix.MarchingSquaresInequality;
import ZendaTix.MarchingSquaresInequalityPolar;
import ZendaTix.MarchingSquaresPolar;
import ZendaTix.SimpleTextView;

import SettingsPackage.Settings;
import SettingsPackage.SettingsElement;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import RennoRa.AnswersTitle;
import ZendaTix.Validity;
import GarleFen.MathObject;
import SettingsPackage.TitleView;
import JalteLio.ButtonClick;
import JalteLio.ColorBitmap;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import profj.iiiiiiiiii.iiiiiiiiiI.iiiiiiiiii;
import JalteLio.DimenConverter;
import JalteLio.Functions;
import ElsaNix.YesNoDialogFragment;
import GarteTro.ScreenDrawable;
import android.content.Intent;
import GalnoNix.Atan2DoubleNode;
import GalnoNix.HypotDoubleNode;
import GalnoNix.SubtractDoubleNode;
import GalnoNix.XDoubleNode;
import GalnoNix.YDoubleNode;
import GalnoNix.ZDoubleNode;
import ZendaTix.CalculationAlgorithm;
import GalnoNix.DoubleNode;
import GalnoNix.DivideDoubleNode;
import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Environment;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.os.SystemClock;
import java.util.Arrays;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * This is the main activity where the function graphing occurs.
 *
 * Activity that plots up to five function slots, A to E, each with its own tree, type, point
 * buffers and adaptive sample density.
 *
 * Holds five equation slots, A to E, each kept in parallel fields: the string, its type, one or
 * two trees, a t range, analysis arrays, a draw factor and constant flags. A change to one slot's
 * fields usually needs the matching change in the other four.
 *
 * Holds up to five equations in slots A to E. Each slot has a type code from getType, a tree from
 * getTree and, for parametric slots, a second tree and a t range. intersection places the cursor
 * where two checked slots meet.
 *
 * Graph screen holding up to five curves, A to E. Each has a tree and a type code. Parametric
 * curves (type 9) also have a Y tree and sampled points.
 *
 * The cursor handlers below move a point along the plotted curve, and cursorType chooses how that
 * curve is solved.
 *
 * Receives touch events on the graph and callbacks from settings, equation and constant-controller
 * changes.
 */
public class GraphActivity extends AdfreeActivity implements View.OnTouchListener,
        SettingsElement.SettingsElementListener, Equations.EquationsListener,
        ConstantControllerGroup.ConstantControllerGroupListener {

    /**
     * Shared CalculatorTexts instance. onCreate and the language switch call setResources before
     * setCalculatorTexts and setCalculatorOptionsTexts, so the strings come from the chosen
     * language.
     */
    CalculatorTexts texts;

    /**
     * These values overlap the slot type codes: PARAM_T and IMPLICIT are both 2, and NONE and
     * FUNCTION_RIGHT_X are both 5. A slot's type is therefore meaningful only when compared with
     * the constants getType returns.
     */
    public static final int FUNC_X=0;
    public static final int FUNC_Y=1;
    public static final int PARAM_T=2;
    public static final int IMP_XY=3;
    public static final int IMP_RT=4;
    public static final int NONE=5;

    /**
     * Each holds one getType code: FUNCTION_RIGHT 0, FUNCTION_LEFT 1, IMPLICIT 2, INEQUALITY 3,
     * SYNTAX_ERROR 4, FUNCTION_RIGHT_X 5, FUNCTION_LEFT_X 6, IMPLICIT_POL 7, INEQUALITY_POL 8 or
     * PARAMETRIC 9. Drawing, cursor and analysis code switch on these, so a slot's tree, function
     * type and parametric fields must be rebuilt whenever its type changes.
     */
    int typeA;                    //Holds equation types and graphable types
    int typeB;                    //Done at start to save time later
    int typeC;                    //Recalculated when inequalities and multiply type changed instead of redraw
    int typeD;                    //As such, the recalcs are here
    int typeE;

    // view bounds and axis positions
    double x1;
    /**
     * The max x value for the range for the x variable.
     */
    double x2;
    /**
     * y1 and y2, with x1 and x2 above, are the world bounds of the visible area. Panning,
     * flinging, pinching and axesAnimator write them on the UI thread. setGraphSmall, setTicks,
     * drawCursor and GraphThread read them. onCreate loads them from globalSettings through
     * Validity.initialGraphCheck, and onPause writes them back.
     */
    double y1;
    /**
     * Offset of the starting y1 from its animation target. Each axesAnimator frame sets y1 = toY1
     * + frac * y1anim while frac runs from 1 to 0, so the first frame shows the old bound and the
     * last frame shows the target. x1anim, x2anim and y2anim work the same way.
     */
    double y1anim;
    double y2;

    /**
     * Bounds saved at the start of each pinch step. Scaler.onScale restores them when the new
     * range would fall below the precision limits or exceed 1E210.
     */
    double oldX1;
    double oldX2;
    double oldY1;
    double oldY2;


    /**
     * Root layout. Its global layout listener hands the activity to GraphSetup, and
     * dispatchTouchEvent uses its width as the right edge of the enlarged answers-button hit area.
     */
    FrameLayout topLevel;

    /**
     * dispatchTouchEvent moves any touch near this button to its centre, so a slightly missed tap
     * still reaches it.
     */
    View settingsButton;

    /**
     * One of the two drawers in drawerLayout. While either drawer is open, the listener in
     * onCreate locks the other one closed.
     */
    ViewGroup settingsDrawer;
    View answersButton;
    /**
     * Arrow buttons that move the cursor along its curve. Their listeners act only while
     * cursorType is not 5. setArrowsVisible shows them for box types 4 and 5, and
     * positionCursorFunction enables them once a cursor is placed.
     */
    public CursorMoveButton left;
    public CursorMoveButton up;
    public CursorMoveButton right;
    public CursorMoveButton down;
    /**
     * Title text. Tapping it toggles the drop-down menu, and dispatchTouchEvent enlarges its hit
     * area downwards while the menu is closed.
     */
    SimpleTextView appTitle;

    /**
     * True between the first and second single tap of a box selection. A scroll, fling or pinch
     * clears it, so the next tap starts a new box.
     */
    boolean firstSet;

    /**
     * The two secondary action buttons being animated by fabAnimatorA and fabAnimatorB.
     * fabOpenClose picks them from actionButtonType, and fabsClosed sets both back to null once
     * both closing animations end.
     */
    FloatingActionButton fabAnimAView;
    FloatingActionButton fabAnimBView;
    /**
     * Transparent layer shown with the arrow buttons. Its touch listener returns true for every
     * event, so touches on it never reach the graph underneath.
     */
    View cursorButtonMask;

    /**
     * Shading codes produced by getFunctionType: 0 when the sign gives no shading, otherwise 1 or
     * 2. setPointsa and its siblings receive the code together with the sample values.
     */
    public static final int FUNCTION_NORMAL=0;
    public static final int FUNCTION_GREATER=1;
    public static final int FUNCTION_LESS=2;
    /**
     * Explicit slot types. RIGHT forms have a lone variable character and the sign as their first
     * two characters, and LEFT forms have the sign and the variable as their last two. getTree
     * drops those two characters before parsing. The _X variants are sampled with the flag false
     * instead of true.
     */
    static final int FUNCTION_RIGHT=0;
    static final int FUNCTION_LEFT=1;
    static final int FUNCTION_RIGHT_X=5;
    static final int FUNCTION_LEFT_X=6;

    /**
     * Shading code for each slot from getFunctionType. It is recomputed only when the slot's type
     * is one of the four explicit forms, and only those forms pass it to the graph.
     */
    int functionTypeA;
    int functionTypeB;
    int functionTypeC;
    int functionTypeD;
    int functionTypeE;
    /**
     * First Floating Action Button.
     */
    public FloatingActionButton fab;
    /**
     * Second Floating Action Button.
     */
    public FloatingActionButton fab1;
    /**
     * Third Floating Action Button.
     */
    public FloatingActionButton fab2;

    // graph view, settings and drawing thread
    public Graph graph;
    //thread stuff
    public GraphThread graphThread;

    /**
     * Constant controller. Its listener is this activity. setConstantControllerVisibility shows it
     * only while a checked equation contains a graph constant, and onBackPressed lets it consume a
     * back press before the activity closes.
     */
    public ConstantControllerGroup constantController;

    //global section
        //representation of globalSettings
        public GlobalSettings globalSettings;
    /**
     * Settings drawer content. Its elements report back through onSwitcherChange, onNumberChange,
     * onOnOffChange, onColorChange and onButtonPress, and setup(this) must run before any of those
     * arrive.
     */
    public Settings settings;

    /**
     * Button that cycles globalSettings.graphBoxType from 0 to 6 and back to 0. It shows the icon
     * for the current mode, recoloured with the theme colour.
     */
    public AreaSelectorButton areaButton;
    public LinearLayout dropDownMenu;
    /**
     * Equation list. onCreate copies its equationText array into equationA to equationE after
     * loadEquations, and onActivityResult writes an edited equation back with setEquation.
     */
    public Equations equations;
    DrawerLayout drawerLayout;


    ViewGroup equationsDrawer;
    /**
     * Icon for the current box mode. It is decoded as a mutable bitmap so ColorBitmap can recolour
     * it in place before areaButton shows it.
     */
    public Bitmap areaIcon;
    public Bitmap image;
    public Bitmap image1;
    /**
     * Angle-unit icon shown on fab2. It is decoded from MathObject.DRG in onCreate, onResume and
     * setDRG, and recoloured with themeTextColor in the latter two.
     */
    public Bitmap image2;

    /**
     * True when positionCursorFunction placed the cursor on the negative-radius branch of a polar
     * curve. getGradient case 4 then negates the radius and turns the angle by pi before
     * evaluating the curve.
     */
    boolean graphPolNeg;

    /**
     * Slot types for non-explicit forms. SYNTAX_ERROR marks a string getType could not split at a
     * sign. getTree returns null for it, so the slot draws nothing and is skipped by every cursor
     * search.
     */
    static final int IMPLICIT=2;
    static final int INEQUALITY=3;

    /**
     * Slot type 9. It differs from GlobalSettings.PARAMETRIC, which is the coordinate-type value
     * (4) that makes getType return this code.
     */
    static final int PARAMETRIC=9;

    static final int SYNTAX_ERROR=4;
    static final int IMPLICIT_POL=7;
    static final int INEQUALITY_POL=8;

    /**
     * A lone "=" has its sign at index 0, so getType returns SYNTAX_ERROR for it and the slot
     * stays empty until an equation is loaded or edited.
     */
    String equationA="=";       //Holds equations
    String equationB="=";
    String equationC="=";
    String equationD="=";
    String equationE="=";

    /**
     * Analysis results from Functions.graphAnalysisT for parametric x, and for y in the ...y
     * arrays below. They start empty so the drawing calls always get a non-null array even before
     * setParamVals has run for the slot.
     */
    double[] singParamA=new double[0];
    double[] singParamB=new double[0];
    double[] singParamC=new double[0];
    double[] singParamD=new double[0];
    double[] singParamE=new double[0];
    double[] singParamAy=new double[0];
    double[] singParamBy=new double[0];
    double[] singParamCy=new double[0];
    double[] singParamDy=new double[0];
    double[] singParamEy=new double[0];

    /**
     * hasConstA[i] is true when equationA contains the character with code 59999 + i.
     * updateGraph(i) uses these flags to resample only the parametric slots that depend on
     * constant i.
     */
    boolean[] hasConstA={false,false,false,false,false};
    boolean[] hasConstB={false,false,false,false,false};
    boolean[] hasConstC={false,false,false,false,false};
    boolean[] hasConstD={false,false,false,false,false};
    boolean[] hasConstE={false,false,false,false,false};

    /**
     * World coordinates of the cursor. NaN in either one means no cursor: drawCursor then clears
     * the cursor and slope on the graph.
     */
    double cursorx=Double.NaN;    //Coords of cursor on screen - used to know where to delete
    double cursory=Double.NaN;
    //flinging
    GestureDetector mover;
    //2-finger zoom
    ScaleGestureDetector scaler;
    /**
     * Fling animation step, posted on handler every animRate milliseconds until its speed reaches
     * zero. onPause and every ACTION_DOWN remove it from the handler.
     */
    Flinger flinger = new Flinger();
    Handler handler = new Handler();
    /**
     * Current fling speed in pixels per second. onFling sets it to half the release velocity, and
     * each Flinger tick subtracts the elapsed milliseconds from it.
     */
    double speed=0;
    /**
     * True while a fling is animating. onTouch then skips its own redraws so that Flinger alone
     * drives setGraphSmall and the final setGraphBig.
     */
    boolean isFling=false;


    /**
     * Uptime in milliseconds of the previous fling tick, used to measure each frame's real
     * interval.
     */
    long timer;
    /**
     * Delay in milliseconds between fling frames.
     */
    long animRate=20;

    /**
     * Animates the action bar height: each frame writes the animated integer into its layout
     * params. Only its duration and listener are set here.
     */
    ValueAnimator titleAnimator = new ValueAnimator();
    /**
     * Runs frac from 1 to 0 in 200 ms to move the bounds to toX1..toY2. zoom and resetAxes do
     * nothing while it is running.
     */
    ValueAnimator axesAnimator = new ValueAnimator();

    /**
     * The minimum of the range for t for parametric equations.
     */
    double tMin;

    /**
     * t range of the parametric curve the cursor is on, copied by positionCursorFunction. The
     * parametric cursor walks stop when t leaves it.
     */
    double tMax;

        //metrics of current graph
            double boxx1;
    /**
     * Corners of the selection box in world units. onSingleTapUp sets them from the two taps and
     * swaps them so that boxx1 <= boxx2 and boxy1 <= boxy2 before any search uses them.
     */
    double boxx2;
    double boxy1;
    double boxy2;
    /**
     * World units per pixel horizontally. onTouch recomputes it after the scaler has run. For
     * example, x1 = -10, x2 = 10 on a 1000-pixel view gives 0.02.
     */
    double xscale;
    double yscale;

    double x1anim;
    double x2anim;
    double y2anim;

    // class for drawing marching squares
    MarchingSquares marchingSquares = new MarchingSquares();
    /**
     * The activity's own marching squares instances for synchronous drawing. GraphThread creates
     * its own set, so the two threads never share one.
     */
    MarchingSquaresPolar marchingSquaresPolar = new MarchingSquaresPolar();

    //Marching Squares Inequality
    MarchingSquaresInequality marchingSquaresInequality = new MarchingSquaresInequality();

    //Marching Squares Inequality polar
    MarchingSquaresInequalityPolar marchingSquaresInequalityPolar = new MarchingSquaresInequalityPolar();

    // trees, made for drawing only
    DoubleCalculationTree treeA;
    /**
     * y(t) tree of a parametric slot. It is only (re)built while the slot's type is PARAMETRIC, so
     * for other types it can hold an older tree that nothing reads.
     */
    DoubleCalculationTree treeAY;
    DoubleCalculationTree treeB;
    DoubleCalculationTree treeBY;
    DoubleCalculationTree treeC;
    DoubleCalculationTree treeCY;
    DoubleCalculationTree treeD;
    DoubleCalculationTree treeDY;
    DoubleCalculationTree treeE;
    DoubleCalculationTree treeEY;

    // singular points for polar graphs
    Double[] singThetaA;
    /**
     * Singular points of polar slots from getSingsTheta and getSingsR, passed to
     * marchingSquaresPolar. They are rebuilt whenever the slot's tree is rebuilt as IMPLICIT_POL.
     */
    Double[] singRA;
    Double[] singThetaB;
    Double[] singRB;
    Double[] singThetaC;
    Double[] singRC;
    Double[] singThetaD;
    Double[] singRD;
    Double[] singThetaE;
    Double[] singRE;

    /**
     * Sampled values of explicit slots from Functions.graph, kept so the same array goes to
     * graphAnalysis and setPointsa.
     */
    double[] yvalsa;
    double[] yvalsb;
    double[] yvalsc;
    double[] yvalsd;
    double[] yvalse;

    // saving amount of points drawn for graph
    int nPointsA;
    /**
     * Sample count of the last synchronous pass: points along the axis for explicit forms, or grid
     * columns for marching squares forms. GraphThread starts its refinement from it.
     */
    int nPointsB;
    int nPointsC;
    int nPointsD;
    int nPointsE;


    /**
     * Position of x = 0 as a fraction of the view width; xAxis is the position of y = 0 as a
     * fraction of its height. For example, x1 = -5, x2 = 15 gives yAxis = 0.25.
     */
    double yAxis;
    double xAxis;

    /**
     * Posts crossHairRunnable 100 ms after the second box tap. doZoom, set in that tap, decides
     * whether the runnable zooms after clearing the crosshair.
     */
    Handler crossHairHandler = new Handler();
    Runnable crossHairRunnable = new CrossHairRunnable();
    boolean doZoom;

    /**
     * Shared decode options. onCreate sets inMutable so every icon decoded with them can be
     * recoloured in place by ColorBitmap.
     */
    BitmapFactory.Options options = new BitmapFactory.Options();

    // paramPoints for param drawings
    double[] paramPointsA;
    /**
     * Interleaved x,y samples of each parametric slot from getParamVals2D. Pair k, at index 2k,
     * belongs to t = tmin + k * (tmax - tmin) / (points - 1), which root, yIntercept, hasMinMax
     * and positionCursorFunction all assume.
     */
    double[] paramPointsB;
    double[] paramPointsC;
    double[] paramPointsD;
    double[] paramPointsE;
    /**
     * Target milliseconds per slot for one drawing pass. setDrawTime splits 50 ms between the
     * active non-parametric slots, and GraphThread derives its budget from it.
     */
    int drawTime;

    /**
     * Open or close animations of the secondary action buttons: A moves 72 dp in fabTime (100 ms)
     * and B moves 144 dp in twice that. Each end listener plays a sound and, on a close, hides the
     * buttons once both are done.
     */
    ValueAnimator fabAnimatorA=new ValueAnimator();
    ValueAnimator fabAnimatorB=new ValueAnimator();
    long fabTime=100;
    /**
     * Flipped by fabOpenClose before its animations start. The end listeners read it to tell a
     * closing run from an opening one.
     */
    boolean fabOpen=false;
    /**
     * Each set to true when its closing animation ends. fabsClosed runs from whichever listener
     * finishes second, when both are true.
     */
    boolean fabAClosed=true;
    boolean fabBClosed=true;


    /**
     * Number of t samples per parametric curve. With t from 0 to 1 the step is 1 / 20000 =
     * 0.00005.
     */
    int points=20001;

    /**
     * t step of the parametric cursor, (tMax - tMin) / (points - 1), which matches the spacing of
     * paramPoints.
     */
    double dT;
    /**
     * Parsed t range of each parametric slot from getMin and getMax. It is NaN when a bound fails
     * to parse, and setGraphSmall and GraphThread then draw nothing for that slot.
     */
    double tminA;
    double tminB;
    double tminC;
    double tminD;
    double tminE;
    double tmaxA;
    double tmaxB;
    double tmaxC;
    double tmaxD;
    double tmaxE;

    /**
     * Shared colour set. Settings changes write its fields and then call setColors(this) to apply
     * them to the views.
     */
    public CalculatorColors calculatorColors;

    /**
     * Milliseconds per sample or grid cell measured in the last synchronous pass. GraphThread
     * multiplies it by the next sample count to predict whether that count fits its budget.
     */
    double drawTimeA;
    double drawTimeB;
    double drawTimeC;
    double drawTimeD;
    double drawTimeE;
    /**
     * Scale for the next pass's sample count. Explicit forms use 100 * factor points and grid
     * forms use 10 * sqrt(factor) columns. It starts at 1 and is reset to 1 when an equation
     * changes, because earlier timings no longer apply.
     */
    double drawFactorA;
    double drawFactorB;
    double drawFactorC;
    double drawFactorD;
    double drawFactorE;


    public static final int MAX_WIDTH=10;

    /**
     * Power of ten of the cursor's x step, set in setTicks. Cursor moves step by 10^cursorDPSX and
     * round with -cursorDPSX through Functions.roundDP.
     */
    int cursorDPSX;
    /**
     * Used to round the cursor's y value.
     */
    int cursorDPSY;

    /**
     * Targets of the running axes animation. Its end listener copies them into x1..y2 exactly, so
     * rounding in the frames cannot leave the bounds off target.
     */
    double toX1;
    double toX2;
    double toY1;
    double toY2;

    /**
     * Parameter value of the cursor on a parametric curve. cursorx and cursory equal x(T) and
     * y(T), and the arrow handlers move T in steps of dT.
     */
    double T;

    /**
     * Unit direction of the current fling, velocity divided by its length, used by Flinger to
     * split speed into x and y components.
     */
    double sin;
    double cos;
    /**
     * How the cursor curve is solved: 0 is y as a function of x, 1 is x as a function of y, 2 is
     * parametric in T, 3 is an implicit Cartesian curve, 4 is an implicit polar curve and 5 is no
     * cursor. Each arrow handler does nothing when it is 5.
     */
    int cursorType=5;

    boolean dropDownMenuOpen=false;

    /**
     * Node giving x for the cursor: x(t) for cursorType 2, or x from y for cursorType 1. It is
     * null for the other types.
     */
    DoubleCalculationTreeNode cursorNodeX;
    /**
     * The equation used to find the cursor's y value.
     */
    DoubleCalculationTreeNode cursorNodeY;
    /**
     * The step in x used when scanning for the next cursor position.
     */
    double cursorDeltaX;

    /**
     * The step by which the cursor's y value is moved.
     */
    double cursorDeltaY;
    /**
     * Derivative nodes used by getGradient. setGradientFunctions fills them for types 0 to 3,
     * positionCursorFunction fills gradientNodeY for polar curves, and hasMinMax overwrites
     * gradientNodeY while searching explicit functions.
     */
    DoubleCalculationTreeNode gradientNodeX;
    DoubleCalculationTreeNode gradientNodeY;

    // Clears the crosshair and applies a pending zoom.
    class CrossHairRunnable implements Runnable{
        @Override
        public void run() {
            // The crosshair is cleared first. zoom then runs only when the second tap chose box
            // type 1, and it picks up the box corners that tap has just ordered.
            graph.unsetCrossHair();
            if(doZoom){zoom();}
        }
    }

    class ActivityClick implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            ButtonClick.playSound();
            // The goGraph3D entry passes 1 to launchNewActivity and goGraphFZ passes 2; any other
            // id falls through to the empty default.
            switch (view.getId()){
                case R.id.goGraph3D:
                    launchNewActivity(1);
                    break;
                case R.id.goGraphFZ:
                    launchNewActivity(2);
                    break;
                default:
            }
        }
    }

    class TitleClick implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            ButtonClick.playSound();
            // Toggles the drop-down under the title. dispatchTouchEvent also closes it when a
            // touch lands outside it.
            if(dropDownMenuOpen){
                closeDropDownMenu();
            }else{
                openDropDownMenu();
            }
        }
    }

    public class FabLongClick implements View.OnLongClickListener{
        @Override
        public boolean onLongClick(View view) {
            // Only a long press on the button that matches actionButtonType opens or closes the
            // fan, and returns true to consume the event. Long presses on the other two buttons,
            // or an unknown type, return false.
            switch (globalSettings.actionButtonType){
                case 0:
                    if(view.getId()==R.id.fab){
                        fabOpenClose();
                        return true;
                    }
                    break;
                case 1:
                    if(view.getId()==R.id.fab1){
                        fabOpenClose();
                        return true;
                    }
                    break;
                case 2:
                    if(view.getId()==R.id.fab2){
                        fabOpenClose();
                        return true;
                    }
                    break;
                default:
                    return false;
            }
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        iiiiiiiiii.iiiiiiiiii(this);
        super.onCreate(savedInstanceState);
        // The hardware volume keys adjust STREAM_MUSIC while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The same Roboto typeface from assets is given to the title, both drop-down entries, both
        // drawer titles and the graph.
        Typeface font= Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        settingsButton=findViewById(R.id.settings_button);
        answersButton=findViewById(R.id.answers_button);
        topLevel=(FrameLayout) findViewById(R.id.top_level);
        appTitle=(SimpleTextView) findViewById(R.id.appTitile);
        appTitle.setTypeface(font);
        appTitle.setOnClickListener(new TitleClick());

        SimpleTextView goSimpleGraph3D=(SimpleTextView) findViewById(R.id.goGraph3D);
        goSimpleGraph3D.setTypeface(font);
        goSimpleGraph3D.setOnClickListener(new ActivityClick());
        SimpleTextView goSimpleGraphFZ=(SimpleTextView) findViewById(R.id.goGraphFZ);
        goSimpleGraphFZ.setTypeface(font);
        goSimpleGraphFZ.setOnClickListener(new ActivityClick());
        TitleView settingsTitle=(TitleView) findViewById(R.id.settingsTitle);
        settingsTitle.setFont(font);
        AnswersTitle equationsTitle=(AnswersTitle) findViewById(R.id.equationsTitle);
        equationsTitle.setFont(font);

        // The menu starts hidden, which matches dropDownMenuOpen being false, so the first title
        // tap opens it.
        dropDownMenu=(LinearLayout)findViewById(R.id.dropDownMenu);
        dropDownMenu.setVisibility(View.GONE);
        // setUp must run before loadEquations, and loadEquations before equationText is copied
        // into the five equation fields below.
        equations=(Equations) findViewById(R.id.equationsTop);
        equations.setUp();
        equations.setEquationsListener(this);
        graph=(Graph) findViewById(R.id.graphView);
        // The singletons are fetched before use. Colours are set to defaults by setUpColors and
        // then overwritten from the saved settings file, and the texts load resources for the
        // saved language.
        calculatorColors=CalculatorColors.getInstance();
        texts=CalculatorTexts.getInstance();
        globalSettings=GlobalSettings.getIntstance();
        calculatorColors.setUpColors(this);
        calculatorColors.loadColors(globalSettings.getGlobalSettingsFile(this),this);
        if(globalSettings.keepScreenOn){getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);}
        texts.setResources(this,globalSettings.language);
        SharedPreferences settingsFile=globalSettings.getGlobalSettingsFile(this);
        equations.loadEquations(settingsFile);
        equationA=equations.equationText[0];
        equationB=equations.equationText[1];
        equationC=equations.equationText[2];
        equationD=equations.equationText[3];
        equationE=equations.equationText[4];
        // Records this screen as activity 0 in the shared settings.
        globalSettings.currentActivity=0;
        settings=(Settings) findViewById(R.id.menuTop);
        settings.setup(this);
        // Initial scale factors: the first pass draws explicit slots with 100 points and grid
        // slots with 10 columns.
        drawFactorA=1;
        drawFactorB=1;
        drawFactorC=1;
        drawFactorD=1;
        drawFactorE=1;

        // Types must come first, because getFunctionType, getTree and the parametric and polar
        // set-up below all branch on them. getType also reads the coordinate types loaded into
        // globalSettings.
        typeA=getType(equationA,0);
        typeB=getType(equationB,1);
        typeC=getType(equationC,2);
        typeD=getType(equationD,3);
        typeE=getType(equationE,4);

        // Shading codes are read only for the four explicit forms; the other forms keep the
        // field's default 0.
        if(typeA==FUNCTION_LEFT||typeA==FUNCTION_RIGHT||typeA==FUNCTION_LEFT_X||typeA==FUNCTION_RIGHT_X){
            functionTypeA=getFunctionType(equationA,typeA);
        }
        if(typeB==FUNCTION_LEFT||typeB==FUNCTION_RIGHT||typeB==FUNCTION_LEFT_X||typeB==FUNCTION_RIGHT_X){
            functionTypeB=getFunctionType(equationB,typeB);
        }
        if(typeC==FUNCTION_LEFT||typeC==FUNCTION_RIGHT||typeC==FUNCTION_LEFT_X||typeC==FUNCTION_RIGHT_X){
            functionTypeC=getFunctionType(equationC,typeC);
        }
        if(typeD==FUNCTION_LEFT||typeD==FUNCTION_RIGHT||typeD==FUNCTION_LEFT_X||typeD==FUNCTION_RIGHT_X){
            functionTypeD=getFunctionType(equationD,typeD);
        }
        if(typeE==FUNCTION_LEFT||typeE==FUNCTION_RIGHT||typeE==FUNCTION_LEFT_X||typeE==FUNCTION_RIGHT_X){
            functionTypeE=getFunctionType(equationE,typeE);
        }

        // Trees are built only after every type is known. A null tree means the slot draws
        // nothing.
        treeA=getTree(equationA,typeA);
        treeB=getTree(equationB,typeB);
        treeC=getTree(equationC,typeC);
        treeD=getTree(equationD,typeD);
        treeE=getTree(equationE,typeE);

        // A parametric slot also needs its y tree and t range before setParamVals can sample it.
        if(typeA==PARAMETRIC){
            treeAY=getTreeY(equationA);
            tminA=getMin(equationA);
            tmaxA=getMax(equationA);
        }
        if(typeB==PARAMETRIC){
            treeBY=getTreeY(equationB);
            tminB=getMin(equationB);
            tmaxB=getMax(equationB);
        }
        if(typeC==PARAMETRIC){
            treeCY=getTreeY(equationC);
            tminC=getMin(equationC);
            tmaxC=getMax(equationC);
        }
        if(typeD==PARAMETRIC){
            treeDY=getTreeY(equationD);
            tminD=getMin(equationD);
            tmaxD=getMax(equationD);
        }
        if(typeE==PARAMETRIC){
            treeEY=getTreeY(equationE);
            tminE=getMin(equationE);
            tmaxE=getMax(equationE);
        }

        // Polar singularities depend on the tree just built, so this must follow getTree.
        if(typeA==IMPLICIT_POL){
            singThetaA=getSingsTheta(treeA);
            singRA=getSingsR(treeA);
        }
        if(typeB==IMPLICIT_POL){
            singThetaB=getSingsTheta(treeB);
            singRB=getSingsR(treeB);
        }
        if(typeC==IMPLICIT_POL){
            singThetaC=getSingsTheta(treeC);
            singRC=getSingsR(treeC);
        }
        if(typeD==IMPLICIT_POL){
            singThetaD=getSingsTheta(treeD);
            singRD=getSingsR(treeD);
        }
        if(typeE==IMPLICIT_POL){
            singThetaE=getSingsTheta(treeE);
            singRE=getSingsR(treeE);
        }
        // 31 is binary 11111, selecting all five slots. Only slots that are parametric and have
        // both trees are sampled.
        setParamVals(31);
        // Counts the checked non-parametric slots, so it must follow the checked flags loaded
        // above.
        drawTime=setDrawTime();

        // The tick marks in the equation list mirror the saved checked flags for A to E.
        equations.equations[0].setTicked(globalSettings.checkeda);
        equations.equations[1].setTicked(globalSettings.checkedb);
        equations.equations[2].setTicked(globalSettings.checkedc);
        equations.equations[3].setTicked(globalSettings.checkedd);
        equations.equations[4].setTicked(globalSettings.checkede);

        constantController=(ConstantControllerGroup) findViewById(R.id.constantControllerGroup);
        constantController.setConstantControllerGroupListener(this);
        // Needs the controller and the equation strings, so it runs after both are set.
        setConstantControllerVisibility();

        // Fills the hasConst flags that updateGraph reads when a constant changes.
        checkParametricConstants();

        graph.setxHorizontal(globalSettings.xHorizontal);
        graph.setAxisOnTop(false);
        // onTouch feeds every event to the scaler first, then to the mover. Long presses are
        // turned off, so holding still never fires a long-press gesture.
        scaler=new ScaleGestureDetector(this,new Scaler());
        mover=new GestureDetector(this,new Mover());
        mover.setIsLongpressEnabled(false);
        graph.setOnTouchListener(this);

        graph.setLineThickness(globalSettings.lineWidth);
        graph.setFont(font);
        x1=globalSettings.x1;
        x2=globalSettings.x2;
        y1=globalSettings.y1;
        y2=globalSettings.y2;
        // Returns the four bounds in the order x1, x2, y1, y2, which are copied back below.
        double[] bounds=Validity.initialGraphCheck(x1,x2,y1,y2);
        x1=bounds[0];
        x2=bounds[1];
        y1=bounds[2];
        y2=bounds[3];

        settingsDrawer=(ViewGroup) findViewById(R.id.settingsDrawer);
        equationsDrawer=(ViewGroup) findViewById(R.id.equationsDrawer);
        drawerLayout=(DrawerLayout) findViewById(R.id.drawer_top_level);
        // Once a drawer closes, its content is told so and both drawers are unlocked again.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener(){
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if(drawerView.getId()==R.id.settingsDrawer){
                    settings.settingsClosed();
                }else{
                    equations.equationsClosed();
                }
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // keep the other drawer shut while one is open
                if(drawerView.getId()==R.id.settingsDrawer){
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,equationsDrawer);
                }else{
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,settingsDrawer);
                }
            }
        });
        // Each frame copies the animated integer into the action bar height.
        titleAnimator.setDuration(40);
        titleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) findViewById(R.id.action_bar).getLayoutParams();
                params.height=(int)animation.getAnimatedValue();
                findViewById(R.id.action_bar).setLayoutParams(params);
            }
        });
        axesAnimator.setDuration(200);
        axesAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float frac;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Example: with x1 = -10 and toX1 = 0, x1anim is -10, so frac 0.5 gives x1 = -5
                // and frac 0 gives 0. The redraws use setGraphSmall only; the end listener does
                // the full setGraphBig.
                frac=(float)animation.getAnimatedValue();
                x1=toX1+(double)frac*x1anim;
                x2=toX2+(double)frac*x2anim;
                y1=toY1+(double)frac*y1anim;
                y2=toY2+(double)frac*y2anim;
                setGraphSmall();
            }
        });
        // The end sets the exact targets and starts the background refinement that the frames
        // skipped.
        axesAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                x1=toX1;
                x2=toX2;
                y1=toY1;
                y2=toY2;
                setGraphBig();
            }
        });
        // B travels twice as far as A in twice the time, so both buttons move at the same speed.
        fabAnimatorA.setDuration(fabTime);
        fabAnimatorB.setDuration(fabTime*2);
        fabAnimatorA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                fabAnimAView.setTranslationY((float) valueAnimator.getAnimatedValue());
            }
        });
        fabAnimatorB.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                fabAnimBView.setTranslationY((float) valueAnimator.getAnimatedValue());
            }
        });
        // Hiding waits for the later of the two closing animations; an opening run only plays the
        // sound.
        fabAnimatorA.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ButtonClick.playSound();
                if(!fabOpen) {
                    fabAClosed=true;
                    if(fabBClosed){
                        fabsClosed();
                    }
                }
            }
        });
        fabAnimatorB.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ButtonClick.playSound();
                if(!fabOpen) {
                    fabBClosed=true;
                    if(fabAClosed){
                        fabsClosed();
                    }
                }
            }
        });
        // Hidden at start when showAreaSelect is off; onOnOffChange can show it later.
        areaButton=(AreaSelectorButton)findViewById(R.id.areaSelectButton);
        if(!globalSettings.showAreaSelect){areaButton.setVisibility(View.GONE);}

        // Must be set before the BitmapFactory.decodeResource calls below that use these options.
        options.inMutable=true;
        left=(CursorMoveButton) findViewById(R.id.leftMoveButton);
        left.setOnClickListener(new LeftCursorClick());
        right=(CursorMoveButton) findViewById(R.id.rightMoveButton);
        right.setOnClickListener(new RightCursorClick());
        down=(CursorMoveButton) findViewById(R.id.downMoveButton);
        down.setOnClickListener(new DownCursorClick());
        up=(CursorMoveButton) findViewById(R.id.upMoveButton);
        up.setOnClickListener(new UpCursorClick());
        cursorButtonMask=findViewById(R.id.graphMask);
        // Returning true consumes every touch on the mask.
        cursorButtonMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Arrows start disabled; positionCursorFunction enables them once a cursor is placed.
        setArrowsActive(false);
        // Only box types 4 (point) and 5 (slope) show the arrow buttons; each mode also gets its
        // own icon.
        switch(globalSettings.graphBoxType){
            case 0:
                setArrowsVisible(false);
                areaIcon= BitmapFactory.decodeResource(getResources(),R.drawable.intersection,options);
                break;
            case 1:
                setArrowsVisible(false);
                areaIcon=BitmapFactory.decodeResource(getResources(),R.drawable.zoom,options);
                break;
            case 2:
                setArrowsVisible(false);
                areaIcon=BitmapFactory.decodeResource(getResources(),R.drawable.xintercept,options);
                break;
            case 3:
                setArrowsVisible(false);
                areaIcon=BitmapFactory.decodeResource(getResources(),R.drawable.yintercept,options);
                break;
            case 4:
                setArrowsVisible(true);
                areaIcon=BitmapFactory.decodeResource(getResources(),R.drawable.point,options);
                break;
            case 5:
                setArrowsVisible(true);
                areaIcon=BitmapFactory.decodeResource(getResources(),R.drawable.slope,options);
                break;
            case 6:
                setArrowsVisible(false);
                areaIcon=BitmapFactory.decodeResource(getResources(),R.drawable.minmax,options);
                break;
            default:
                break;
        }

        // Each press advances the box mode by one and wraps from 6 to 0, then mirrors the new mode
        // into the settings element.
        areaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ButtonClick.playSound();
                // The old cursor belongs to the previous mode, so it is cleared before the mode
                // changes.
                deleteCursor();
                globalSettings.graphBoxType++;
                if(globalSettings.graphBoxType>6){globalSettings.graphBoxType=0;}
                settings.getSettingsElement(R.id.areaSelect).setValueTextIndex(globalSettings.graphBoxType);
                switch(globalSettings.graphBoxType){
                    case 0:
                        setArrowsVisible(false);
                        areaIcon=BitmapFactory.decodeResource(getResources(),R.drawable.intersection,options);
                        break;
                    case 1:
                        setArrowsVisible(false);
                        areaIcon=BitmapFactory.decodeResource(getResources(),R.drawable.zoom,options);
                        break;
                    case 2:
                        setArrowsVisible(false);
                        areaIcon=BitmapFactory.decodeResource(getResources(),R.drawable.xintercept,options);
                        break;
                    case 3:
                        setArrowsVisible(false);
                        areaIcon=BitmapFactory.decodeResource(getResources(),R.drawable.yintercept,options);
                        break;
                    case 4:
                        setArrowsVisible(true);
                        setArrowsActive(false);
                        areaIcon=BitmapFactory.decodeResource(getResources(),R.drawable.point,options);
                        break;
                    case 5:
                        setArrowsVisible(true);
                        setArrowsActive(false);
                        areaIcon=BitmapFactory.decodeResource(getResources(),R.drawable.slope,options);
                        break;
                    case 6:
                        setArrowsVisible(false);
                        areaIcon=BitmapFactory.decodeResource(getResources(),R.drawable.minmax,options);
                        break;
                    default:
                        break;
                }
                // Recolours the newly decoded icon before it is shown.
                ColorBitmap.colorBitmap(areaIcon,calculatorColors.themeColor);
                areaButton.setIcon(areaIcon);
            }
        });
        fab=(FloatingActionButton)findViewById(R.id.fab);
        fab1=(FloatingActionButton)findViewById(R.id.fab1);
        fab2=(FloatingActionButton)findViewById(R.id.fab2);
        image=BitmapFactory.decodeResource(getResources(),R.drawable.mathematics,options);
        image1=BitmapFactory.decodeResource(getResources(),R.drawable.camera,options);
        // 0 = degrees, 1 = radians, 2 = gradians
        switch(MathObject.DRG){
            case 0:
                image2=BitmapFactory.decodeResource(getResources(),R.drawable.d,options);
                break;
            case 1:
                image2=BitmapFactory.decodeResource(getResources(),R.drawable.r,options);
                break;
            case 2:
                image2=BitmapFactory.decodeResource(getResources(),R.drawable.g,options);
                break;
            default:
                break;
        }
        // The fab chosen by actionButtonType is raised above the others, so it sits on top when
        // they overlap.
        switch(globalSettings.actionButtonType){
            case 0:
                fab.bringToFront();
                break;
            case 1:
                fab1.bringToFront();
                break;
            case 2:
                fab2.bringToFront();
                break;
            default:
                break;
        }
        // With showActionButton off, all three fabs are hidden along with the two settings rows
        // that configure them.
        if(globalSettings.showActionButton) {
            switch (globalSettings.actionButtonType) {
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
                    break;
                default:
                    break;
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
        // While the fan is open in OPEN_TO_SELECT mode, tapping a fab makes it the main button and
        // closes the fan. Otherwise fab resets the axes, fab1 saves a screenshot and fab2 cycles
        // the angle unit.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fabOpen&&globalSettings.longPressFabAction==GlobalSettings.OPEN_TO_SELECT){
                    globalSettings.actionButtonType=0;
                    fab.bringToFront();
                    settings.getSettingsElement(R.id.fabFunc).setValueTextIndex(globalSettings.actionButtonType);
                    fabOpenClose();
                }else {
                    ButtonClick.playSound();
                    resetAxes();
                }
            }
        });
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fabOpen&&globalSettings.longPressFabAction==GlobalSettings.OPEN_TO_SELECT){
                    globalSettings.actionButtonType=1;
                    fab1.bringToFront();
                    settings.getSettingsElement(R.id.fabFunc).setValueTextIndex(globalSettings.actionButtonType);
                    fabOpenClose();
                }else {
                    saveScreenShot();
                }
            }
        });
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fabOpen&&globalSettings.longPressFabAction==GlobalSettings.OPEN_TO_SELECT){
                    globalSettings.actionButtonType=2;
                    fab2.bringToFront();
                    settings.getSettingsElement(R.id.fabFunc).setValueTextIndex(globalSettings.actionButtonType);
                    fabOpenClose();
                }else {
                    setDRG();
                }
            }
        });
        // One FabLongClick per button; each instance checks the view id against the current
        // actionButtonType.
        fab.setOnLongClickListener(new FabLongClick());
        fab1.setOnLongClickListener(new FabLongClick());
        fab2.setOnLongClickListener(new FabLongClick());
        // Texts and colours are applied last, after every view they style has been found.
        texts.setCalculatorTexts(this);
        texts.setCalculatorOptionsTexts(this);
        calculatorColors.setColors(this);
        // GraphSetup receives this activity on every global layout pass of the root layout.
        topLevel.getViewTreeObserver().addOnGlobalLayoutListener(new GraphSetup(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The current bounds are copied into globalSettings before saveSettings, so they are saved
        // with the rest.
        globalSettings.x1 = x1;
        globalSettings.x2 = x2;
        globalSettings.y1 = y1;
        globalSettings.y2 = y2;

        // Settings, equations and graph colours are written, and the editor is committed with
        // commit(), before the activity pauses.
        globalSettings.saveSettings(this);
        SharedPreferences.Editor globalSettingsEditor = globalSettings.getGlobalSettingsEditor(this);

        equations.saveEquations(globalSettingsEditor);
        calculatorColors.saveGraphColors(globalSettingsEditor);
        globalSettingsEditor.commit();

        // Pending crosshair and fling callbacks are removed so neither runs while the activity is
        // paused.
        crossHairHandler.removeCallbacks(crossHairRunnable);

        handler.removeCallbacks(flinger);

        // The stop flag is volatile. The thread checks it between slots and before applying
        // results on the UI thread, so it stops without further updates.
        if (graphThread != null)
            graphThread.stop = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // image2 is rebuilt from the static MathObject.DRG on every resume, so the fab2 icon
        // matches whatever value it holds now.
        switch (MathObject.DRG) {
            case 0:
                image2 = BitmapFactory.decodeResource(getResources(), R.drawable.d, options);
                break;
            case 1:
                image2 = BitmapFactory.decodeResource(getResources(), R.drawable.r, options);
                break;
            case 2:
                image2 = BitmapFactory.decodeResource(getResources(), R.drawable.g, options);
                break;
            default:
                break;
        }
        ColorBitmap.colorBitmap(image2, calculatorColors.themeTextColor);
        fab2.setImageBitmap(image2);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with ButtonClick.set in onStart, so the click sound helper exists only while the
        // activity is visible.
        ButtonClick.remove();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ButtonClick.set(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // A touch outside the open drop-down closes it and is consumed, so that touch reaches no
        // other view.
        if (dropDownMenuOpen && Validity.outOfBoundsScreen(dropDownMenu, motionEvent)) {
            closeDropDownMenu();
            return false;
        }

        //enlarge the touch areas of the settings button, answers button and title
        int location[] = new int[2];
        // The settings button hit box starts at the window's left edge and reaches 1.4 times the
        // button's size right and down. For a 40-pixel button at (0, 50), a touch at (50, 100) is
        // moved to its centre (20, 70).
        settingsButton.getLocationInWindow(location);
        float settingsButtonWidth = settingsButton.getWidth();
        float settingsButtonHeight = settingsButton.getHeight();
        float left = location[0];
        float right = left + 1.4f * settingsButtonWidth;
        float top = location[1];
        float bottom = top + 1.4f * settingsButtonHeight;
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // The same location array is reused for the answers button and the title below.
        if (x > 0 && x < right && y > top && y < bottom) {
            motionEvent.setLocation(left + .5f * settingsButtonWidth, top + .5f * settingsButtonHeight);
        }

        answersButton.getLocationInWindow(location);
        float answersButtonWidth = answersButton.getWidth();
        float answersButtonHeight = answersButton.getHeight();
        // The answers hit box reaches 0.4 button widths to the left of the button and extends to
        // the right edge of the root layout.
        left = location[0] - .4f * answersButtonWidth;
        right = topLevel.getWidth();
        top = location[1];
        bottom = top + 1.4f * answersButtonHeight;

        if (x > left && x < right && y > top && y < bottom) {
            motionEvent.setLocation(location[0] + .5f * answersButtonWidth, top + .5f * answersButtonHeight);
        }

        // The title hit area is enlarged only while the menu is closed, so a tap just under the
        // title does not hit the open menu's entries.
        if (!dropDownMenuOpen) {
            appTitle.getLocationInWindow(location);
            float appTitleWidth = appTitle.getWidth();
            float appTitleHeight = appTitle.getHeight();
            left = location[0];
            right = left + appTitleWidth;
            top = location[1];
            bottom = top + 1.4f * appTitleHeight;
            if (x > left && x < right && y > top && y < bottom) {
                motionEvent.setLocation(left + .5f * appTitleWidth, top + .5f * appTitleHeight);
            }
        }

        // The possibly relocated event continues through normal dispatch.
        return super.dispatchTouchEvent(motionEvent);
    }

    public void openDropDownMenu() {
        dropDownMenuOpen = true;

        // The menu's y is the action bar's y plus the title's y and height, which puts it just
        // below the title; x matches the title's left edge.
        float layoutY = findViewById(R.id.action_bar).getY() + findViewById(R.id.appTitile).getY() + findViewById(R.id.appTitile).getHeight();
        dropDownMenu.setY(layoutY);
        dropDownMenu.setX(findViewById(R.id.appTitile).getX());

        dropDownMenu.setVisibility(View.VISIBLE);
    }

    public void closeDropDownMenu() {
        dropDownMenuOpen = false;
        dropDownMenu.setVisibility(View.GONE);
    }

    @Override
    public void updateGraph(int type) {
        //for each parametric line, check whether it uses the given parameter
        int paramVal = 0;

        // Bit k of paramVal is set when slot k is parametric and uses constant type. For example,
        // A and C using it give 1 + 4 = 5, and setParamVals(5) resamples those two slots.
        if (typeA == PARAMETRIC && hasConstA[type])
            paramVal++;
        if (typeB == PARAMETRIC && hasConstB[type])
            paramVal += 2;
        if (typeC == PARAMETRIC && hasConstC[type])
            paramVal += 4;
        if (typeD == PARAMETRIC && hasConstD[type])
            paramVal += 8;
        if (typeE == PARAMETRIC && hasConstE[type])
            paramVal += 16;

        // Non-parametric slots need no resampling because setGraphSmall evaluates their trees
        // live; parametric samples are cached in paramPoints.
        if (paramVal > 0) //we have parameters we need to handle
            setParamVals(paramVal);

        setGraphBig();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A new touch stops any fling in progress before the gestures run.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(flinger);
            isFling = false;
        }

        // The scaler runs first so the x and y scales computed next already reflect any pinch in
        // this event.
        scaler.onTouchEvent(motionEvent);
        // World units per pixel, used by the mover's scroll and fling handlers and by the
        // tap-to-world conversion.
        xscale = (x2 - x1) / view.getWidth();
        yscale = (y2 - y1) / view.getHeight();

        mover.onTouchEvent(motionEvent);

        // During a fling, Flinger handles the redraws.
        if (!isFling) {
            // The full redraw is posted 1 ms later rather than run inside touch dispatch.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setGraphBig();
                    }
                }, 1);

            // Moves redraw only the quick pass, with no background thread.
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE)
                setGraphSmall();
        }

        return true;
    }

    public void setTicks() {
        // The step exponent is floor(log10(density * 0.05 * range)). With density 2 and x2 - x1 =
        // 20 this gives log10(2) = 0.30, floored to 0, so the cursor steps by 1; a range of 200
        // gives a step of 10.
        cursorDPSX = (int) Math.round(Math.floor(Math.log10(DimenConverter.density * .05 * (x2 - x1))));
        // The y range is scaled by width / height, so an equal world-per-pixel scale on both axes
        // gives the same y step as x.
        cursorDPSY = (int) Math.round(Math.floor(Math.log10(DimenConverter.density * .05 * ((double) graph.width / (double) graph.height) * (y2 - y1))));
        cursorDeltaX = Math.pow(10, cursorDPSX);
        cursorDeltaY = Math.pow(10, cursorDPSY);

        // Polar grid: radial ticks cover the radii visible in the view, angular ticks cover its
        // visible angles, and Graph.setrTicks receives raw values instead of view fractions.
        if (globalSettings.polarAxis) {
            // r0 is the distance from the origin to the view centre and r0Width is the view
            // diagonal. For a view centred at (3, 4) with an 8 by 6 box, r0 is 5, r0Width is 10,
            // and r runs from 0 (clamped from -5) to 15.
            double r0 = Math.hypot((x1 + x2) / 2, (y1 + y2) / 2);
            double r0Width = Math.hypot(y2 - y1, x2 - x1);
            double r1 = r0 - r0Width;
            if (r1 < 0) r1 = 0;
            double r2 = r0 + r0Width;
            // Minor radial spacing uses the same power-of-ten rule as the Cartesian grid. Major
            // spacing is ten times that, and each array gets two spare slots to cover both ends.
            double rDelta = Math.pow(10, Math.floor(Math.log10(DimenConverter.density * .05 * (r2 - r1))));
            double[] gridXFrac = new double[(int) ((r2 - r1) / rDelta + 2)];
            double rDelta10 = rDelta * 10;
            double[] gridXFrac10 = new double[(int) ((r2 - r1) / rDelta10 + 2)];

            // Fractional part of the same logarithm, moved into [0, 1) when negative. Graph uses
            // it as a position between two decades.
            double startRoundR = Math.log10(DimenConverter.density * .05 * (r2 - r1)) % 1;
            if (startRoundR < 0)
                startRoundR++;

            // Radial ticks start at the largest multiple of rDelta not above r1. With r1 = 2.3 and
            // rDelta = 1 the first is 2.
            double firstXFrac = Math.floor(r1 / rDelta) * rDelta;
            for (int i = 0; i < gridXFrac.length; i++)
                gridXFrac[i] = firstXFrac + i * rDelta;

            firstXFrac = Math.floor(r1 / rDelta10) * rDelta10;
            for (int i = 0; i < gridXFrac10.length; i++)
                gridXFrac10[i] = firstXFrac + i * rDelta10;

            // Defaults cover the full circle. Each of the eight cases below applies when the
            // origin lies outside the view, and sets the start and end angles from the two corners
            // that bound it.
            double startRoundTheta = 0, fracTheta = 2 * Math.PI;

            //the full circle is used when the origin is inside the view
            boolean checkAll360 = true;

            // Origin below the view, within its x range: the span runs from the bottom-right
            // corner's angle to the bottom-left corner's.
            if (x1 <= 0 && x2 >= 0 && y1 > 0) {
                checkAll360 = false;
                startRoundTheta = Math.atan2(y1, x2);
                fracTheta = Math.atan2(y1, x1);
            }

            // Origin above the view, within its x range: the span runs from the top-left corner to
            // the top-right corner, measured through negative angles.
            if (x1 <= 0 && x2 >= 0 && y2 < 0) {
                checkAll360 = false;
                startRoundTheta = Math.atan2(y2, x1);
                fracTheta = Math.atan2(y2, x2);
            }

            // Origin left of the view, within its y range: the span runs from the bottom-left
            // corner's angle to the top-left corner's.
            if (x1 > 0 && y1 <= 0 && y2 >= 0) {
                checkAll360 = false;
                startRoundTheta = Math.atan2(y1, x1);
                fracTheta = Math.atan2(y2, x1);
            }

            // View wholly in the fourth quadrant: the span runs from the bottom-left corner to the
            // top-right corner.
            if (x1 > 0 && y2 < 0) {
                checkAll360 = false;
                startRoundTheta = Math.atan2(y1, x1);
                fracTheta = Math.atan2(y2, x2);
            }

            // View wholly in the first quadrant: the span runs from the bottom-right corner to the
            // top-left corner. With x from 1 to 2 and y from 1 to 2 that is atan2(1, 2) = 0.46 to
            // atan2(2, 1) = 1.11 radians.
            if (x1 > 0 && y1 > 0) {
                checkAll360 = false;
                startRoundTheta = Math.atan2(y1, x2);
                fracTheta = Math.atan2(y2, x1);
            }

            // Origin right of the view, within its y range: the span runs from the top-right
            // corner to the bottom-right corner.
            if (x2 < 0 && y1 <= 0 && y2 >= 0) {
                checkAll360 = false;
                startRoundTheta = Math.atan2(y2, x2);
                fracTheta = Math.atan2(y1, x2);
            }

            // View wholly in the third quadrant: the span runs from the top-left corner to the
            // bottom-right corner.
            if (x2 < 0 && y2 < 0) {
                checkAll360 = false;
                startRoundTheta = Math.atan2(y2, x1);
                fracTheta = Math.atan2(y1, x2);
            }

            // View wholly in the second quadrant: the span runs from the top-right corner to the
            // bottom-left corner.
            if (x2 < 0 && y1 > 0) {
                checkAll360 = false;
                startRoundTheta = Math.atan2(y2, x2);
                fracTheta = Math.atan2(y1, x1);
            }

            // Both angles are moved into [0, 2pi); if the end then lies below the start, the span
            // crosses angle 0 and the end gains 2pi.
            if (startRoundTheta < 0)
                startRoundTheta += 2 * Math.PI;

            if (fracTheta < 0)
                fracTheta += 2 * Math.PI;

            if (startRoundTheta > fracTheta)
                fracTheta += 2 * Math.PI;

            // Angular spacing works in powers of twelve: minor ticks are 12^floor(log12(span)) *
            // pi / 72. For the full circle, log12(2pi) = 0.74 floors to 0, giving minor ticks of
            // pi / 72 (2.5 degrees) and major ticks of pi / 6.
            double logBase = Math.log(12);
            double fullThetaDelta = fracTheta - startRoundTheta;
            double logValue = Math.floor(Math.log(fullThetaDelta) / logBase);
            double deltaTheta10 = Math.pow(12, logValue) * Math.PI / 72;
            double[] gridYFracAngle10, gridYFracAngle, gridYFracAngleNumbers;

            // The full circle uses fixed counts: 145 minor ticks (144 steps of pi / 72 plus the
            // closing one) and 12 major ticks.
            if (checkAll360) {
                gridYFracAngle10 = new double[(int) (145)];
                gridYFracAngle = new double[(int) (12)];
            } else {
                // A partial view uses as many ticks as its span needs plus two spare.
                gridYFracAngle10 = new double[(int) (fullThetaDelta / deltaTheta10 + 2)];
                gridYFracAngle = new double[(int) (fullThetaDelta / (deltaTheta10 * 12) + 2)];
            }

            gridYFracAngleNumbers = new double[gridYFracAngle.length];

            double deltaThetaNumbers;

            // Label step per major tick: 30 times 12^logValue in degrees, pi / 6 times that in
            // radians, 100/3 times that in gradians. Each equals one major tick of deltaTheta10 *
            // 12 radians.
            switch (MathObject.DRG) {
                case 0: //degrees
                    deltaThetaNumbers = Math.pow(12, (int) logValue) * 30;
                    break;
                case 1: //radians
                    deltaThetaNumbers = Math.pow(12, (int) logValue) * (Math.PI / 6);
                    break;
                default: //gradians
                    deltaThetaNumbers = Math.pow(12, (int) logValue) * (100.0 / 3);
            }

            // Fractional part of the base-12 logarithm of the span, capped at pi, moved into [0,
            // 1) like startRoundR.
            double startRoundThetaNumbers = Math.log(Math.min(Math.PI, fullThetaDelta))/ logBase % 1;
            if (startRoundThetaNumbers < 0)
                startRoundThetaNumbers += 1;

            // Both angular tick lists start at the largest multiple of their spacing not above the
            // start angle.
            double firstThetaFrac = Math.floor(startRoundTheta/ deltaTheta10) * deltaTheta10 ;
            for (int i = 0; i < gridYFracAngle10.length; i++)
                gridYFracAngle10[i] = firstThetaFrac + i * deltaTheta10;

            firstThetaFrac = Math.floor(startRoundTheta/ (deltaTheta10 * 12)) * (deltaTheta10 * 12) ;
            for (int i = 0; i < gridYFracAngle.length; i++)
                gridYFracAngle[i] = firstThetaFrac + i * (deltaTheta10 * 12);

            // The first label is the first major tick's index times the label step, so labels are
            // in the current angle unit.
            gridYFracAngleNumbers[0] = Math.floor(startRoundTheta/ (deltaTheta10 * 12)) * deltaThetaNumbers;

            // Labels add one step per tick. A tick within six minor spacings of 2pi is labelled 0,
            // so the circle's end is not labelled 360 on top of the start's 0.
            for (int i = 1; i < gridYFracAngleNumbers.length; i++) {
                double angle = gridYFracAngle[i];
                if (angle > 2 * Math.PI - deltaTheta10 * 6 && angle < 2 * Math.PI + deltaTheta10 * 6)
                    gridYFracAngleNumbers[i] = 0; //don't count 2 pi
                else
                    gridYFracAngleNumbers[i] = gridYFracAngleNumbers[i - 1] + deltaThetaNumbers;
            }


            graph.setrTicks(gridXFrac, startRoundR, gridXFrac10, gridYFracAngle10, startRoundThetaNumbers, gridYFracAngle, rDelta10, deltaTheta10 * 12, gridYFracAngleNumbers);
        } else {
            //values for ticks
            double xDelta = Math.pow(10, Math.floor(Math.log10(DimenConverter.density * .05 * (x2 - x1))));
            // The y step uses the same width / height scaling as cursorDPSY, so both axes get
            // matching tick spacing at an equal scale.
            double yDelta = Math.pow(10, Math.floor(Math.log10(DimenConverter.density * .05 * ((double) graph.width / (double) graph.height) * (y2 - y1))));
            // Tick arrays hold positions as fractions of the view, with two spare slots so the
            // ticks reach past both edges.
            double[] gridXFrac = new double[(int) ((x2 - x1) / xDelta + 2)];
            double[] gridYFrac = new double[(int) ((y2 - y1) / yDelta + 2)];
            double xDelta10 = xDelta * 10;
            double yDelta10 = yDelta * 10;
            double[] gridXFrac10 = new double[(int) ((x2 - x1) / xDelta10 + 2)];
            double[] gridYFrac10 = new double[(int) ((y2 - y1) / yDelta10 + 2)];

            // Fractional part of each tick logarithm, moved into [0, 1) when negative; Graph
            // receives it with the ticks and numbers.
            double startRoundX = Math.log10(DimenConverter.density * .05 * (x2 - x1)) % 1;
            double startRoundY = Math.log10(DimenConverter.density * .05 * (double) graph.width / (double) graph.height * (y2 - y1)) % 1;

            if (startRoundX < 0)
                startRoundX++;

            if (startRoundY < 0)
                startRoundY++;

            // Example: x1 = -3.5, x2 = 16.5 and xDelta = 1 start at -4, so gridXFrac[0] = (-4 +
            // 3.5) / 20 = -0.025, just left of the view, and the array holds 22 ticks.
            double firstXFrac = Math.floor(x1 / xDelta) * xDelta;
            double firstYFrac = Math.floor(y1 / yDelta) * yDelta;

            for (int i = 0; i < gridXFrac.length; i++) {
                gridXFrac[i] = (firstXFrac + i * xDelta - x1) / (x2 - x1);
            }

            for (int i = 0; i < gridYFrac.length; i++) {
                gridYFrac[i] = (firstYFrac + i * yDelta - y1) / (y2 - y1);
            }

            firstXFrac = Math.floor(x1 / xDelta10) * xDelta10;
            firstYFrac =Math.floor(y1 / yDelta10) * yDelta10;

            for (int i = 0; i < gridXFrac10.length; i++) {
                gridXFrac10[i] = (firstXFrac + i * xDelta10 - x1) / (x2 - x1);
            }

            for (int i = 0; i < gridYFrac10.length; i++) {
                gridYFrac10[i] = (firstYFrac + i * yDelta10 - y1) / (y2 - y1);
            }

            // Number labels sit on the major ticks. The arrays start five major steps before the
            // first visible major tick and have ten spare slots, so labels remain at both ends
            // when the view moves slightly.
            double[] gridXNumbers = new double[(int) ((x2 - x1) / xDelta10 + 10)];
            double[] gridYNumbers = new double[(int) ((y2 - y1) / yDelta10 + 10)];
            double[] gridXNNFrac = new double[gridXNumbers.length];
            double[] gridYNNFrac = new double[gridYNumbers.length];

            double firstXNumber = Math.floor(x1 / xDelta10) * xDelta10;
            double firstYNumber = Math.floor(y1 / yDelta10) * yDelta10;

            for (int i = 0; i < gridXNumbers.length; i++) {
                gridXNumbers[i] = firstXNumber - 5 * xDelta10 + i * xDelta10;
                gridXNNFrac[i] = (gridXNumbers[i] - x1) / (x2 - x1);
            }

            for (int i = 0; i < gridYNumbers.length; i++) {
                gridYNumbers[i] = firstYNumber - 5 * yDelta10 + i * yDelta10;
                gridYNNFrac[i] = (gridYNumbers[i] - y1) / (y2 - y1);
            }

            // Numbers are set before ticks, both from the same spacing and rounding values.
            graph.setNumbers(gridXNumbers, gridXNNFrac, gridYNumbers, gridYNNFrac, startRoundX, startRoundY, xDelta10, yDelta10);
            graph.setTicks(gridXFrac, gridYFrac, startRoundX, startRoundY, gridXFrac10, gridYFrac10);
        }
    }

    /**
     * Parametric slots are not counted because their points are precomputed and they are not
     * rescaled by timing.
     */
    public int setDrawTime() { //splits the draw time between the active lines
        int totalDrawCount = 0;

        if (globalSettings.checkeda && typeA != PARAMETRIC && treeA != null)
            totalDrawCount++;

        if (globalSettings.checkedb && typeB != PARAMETRIC && treeB != null)
            totalDrawCount++;

        if (globalSettings.checkedc && typeC != PARAMETRIC && treeC != null)
            totalDrawCount++;

        if (globalSettings.checkedd && typeD != PARAMETRIC && treeD != null)
            totalDrawCount++;

        if (globalSettings.checkede && typeE != PARAMETRIC && treeE != null)
            totalDrawCount++;

        // At least one, so no checked slot still yields 50 ms and the division never divides by
        // zero; three slots give 50 / 3 = 16 ms with integer division.
        totalDrawCount = Math.max(1, totalDrawCount); //in case no lines are active
        return 50 / totalDrawCount;
    }



    // function for setting the graph without resetting size and center
    public void setGraphSmall() {

        // The running GraphThread is stopped first so it cannot post results computed for the old
        // bounds after this pass. A new thread starts only from setGraphBig.
        if( graphThread != null ) {
            graphThread.stop = true;
        }

        // graph a
        if (treeA != null && globalSettings.checkeda) {

            // Wall-clock timing of this slot alone; ticks and the other slots fall outside it.
            long startTime = System.currentTimeMillis();  // started to graph

            // Grid forms overwrite this with their row count; explicit forms keep 1, so their cost
            // per point is time / nPointsA.
            int extra = 1;

            if (typeA == FUNCTION_RIGHT || typeA == FUNCTION_LEFT) {

                // Point count is 100 * drawFactorA clamped to [2, 1000]. A factor of 0.35 gives 35
                // points and a factor of 20 gives the 1000 cap.
                nPointsA = (int) Math.max(2, Math.min(1000, 100 * drawFactorA));  // getting number of points based on drawFactorA
                // true selects sampling along x for the y-of-x forms; the _X forms below pass
                // false.
                yvalsa = Functions.graph(treeA, x1, y1, x2, y2, nPointsA, true);  // calculates points

                // Singularities found in these samples go to the graph together with the points.
                graph.setSingularitiesA(Functions.graphAnalysis(x1, x2, yvalsa, treeA));  // analyze the graph

                graph.setPointsa(yvalsa, functionTypeA, true);  // sets list of points in the graph


                // Each slot shows one representation, so the implicit and inequality layers are
                // cleared whenever the point layer is set.
                graph.setImplicitPointsa(null);
                graph.setInequalityA(null);

            } else if (typeA == FUNCTION_LEFT_X || typeA == FUNCTION_RIGHT_X) {

                // Same count rule as above, sampled with false for the forms whose lone variable
                // is the other character.
                nPointsA = (int) Math.max(2, Math.min(1000, 100 * drawFactorA));  // getting number of points based on drawFactorA
                yvalsa = Functions.graph(treeA, x1, y1, x2, y2, nPointsA, false);  // calculates points

                graph.setSingularitiesA(Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsa, treeA));  // analyze the graph

                graph.setPointsa(yvalsa, functionTypeA, false);   // sets list of points in the graph


                graph.setImplicitPointsa(null);
                graph.setInequalityA(null);


            } else if (typeA == IMPLICIT_POL) {

                // number of subdivisions
                nPointsA = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorA)));

                // Rows follow the view's aspect ratio with integer division. For example, 40
                // columns on a 1080 by 1920 view give 40 * 1920 / 1080 = 71 rows.
                extra = nPointsA * graph.height / graph.width;

                graph.setPointsa(null, 0, true);

                // The polar grid also gets the rNegative setting and the slot's singular angles
                // and radii.
                graph.setImplicitPointsa(marchingSquaresPolar.drawCoords(treeA, x1, y1, x2, y2, nPointsA, extra, graph.width, graph.height, globalSettings.rNegative, singThetaA, singRA));

                graph.setInequalityA(null);

            } else if (typeA == INEQUALITY_POL) {

                // Columns are 10 * sqrt(drawFactorA) clamped to [2, 400]. A factor of 4 gives 20
                // columns and a factor of 1600 or more reaches the 400 cap.
                nPointsA = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorA)));

                extra = nPointsA * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointsa(null, 0, true);

                graph.setImplicitPointsa(null);

                // Inequality slots fill a shaded region; only the inequality layer is set.
                graph.setInequalityA(marchingSquaresInequalityPolar.drawCoords(treeA, x1, y1, x2, y2, nPointsA, extra, graph.width, graph.height));

            }
            else if (typeA == PARAMETRIC) {

                // A parametric slot draws only when its y tree parsed and both t bounds are
                // numbers; otherwise all three layers are cleared.
                if (treeAY != null && !Double.isNaN(tminA) && !Double.isNaN(tmaxA)) {

                    graph.setPointsa(null, 0, true);

                    // Points come from the cached paramPointsA, so this pass costs little and
                    // nPointsA is left unchanged.
                    graph.setImplicitPointsa(Functions.paramCoords2D(x1, y1, x2, y2, graph.width, graph.height, paramPointsA,  singParamA, singParamAy, true, tminA, tmaxA));

                    graph.setInequalityA(null);
                }
                else {

                    graph.setPointsa(null, 0, true);

                    graph.setImplicitPointsa(null);

                    graph.setInequalityA(null);
                }

            } else if (typeA == IMPLICIT) {

                // number of subdivisions
                nPointsA = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorA)));

                // Same column and row rule as the polar branch, for a Cartesian grid.
                extra = nPointsA * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointsa(null, 0, true);

                // Marching squares traces the zero curve of the tree, which getTree built as the
                // difference of the two sides.
                graph.setImplicitPointsa(marchingSquares.drawCoords(treeA, x1, y1, x2, y2, nPointsA, extra, graph.width, graph.height));

                graph.setInequalityA(null);

            } else if (typeA == INEQUALITY) {

                // number of subdivisions
                nPointsA = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorA)));

                extra = nPointsA * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointsa(null, 0, true);

                graph.setImplicitPointsa(null);

                // Cartesian inequalities use the same grid size, shaded by
                // marchingSquaresInequality.
                graph.setInequalityA(marchingSquaresInequality.drawCoords(treeA, x1, y1, x2, y2, nPointsA, extra, graph.width, graph.height));

            }

            // The end time covers the whole slot, including the graph setter calls.
            long endTime = System.currentTimeMillis(); // finished graphing


            // Cost per sample or cell for GraphThread's budget. For example, 80 ms over 40 columns
            // times 71 rows gives about 0.028 ms per cell.
            drawTimeA = (endTime - startTime) / ((double) (extra * nPointsA));
            // Scales the factor so the next pass takes about drawTime: factor 4, target 50 ms and
            // 100 ms measured give 2. A pass measured under 1 ms counts as 1 ms, the clock's
            // resolution.
            drawFactorA = drawFactorA * drawTime / Math.max(1, endTime - startTime);

        }
        else {
            // sets line drawings to null
            graph.setPointsa(null, 0, true);

            graph.setImplicitPointsa(null);

            graph.setInequalityA(null);

            // An unchecked or unparsed slot sets its time to the full target, and all three of its
            // layers are cleared.
            drawTimeA = (double) drawTime;

        }

        // set the axis to draw in graphics

        xAxis = -y1/(y2-y1);
        // Axis positions as view fractions: y1 = -5 and y2 = 15 give xAxis = 0.25.
        yAxis = -x1/(x2-x1);
        graph.setAxis(xAxis, yAxis);

        // Ticks are recomputed here, between slot A and the others, on every quick pass.
        setTicks();  // draws ticks along axis, if needed

        // graph b
        if (treeB != null && globalSettings.checkedb) {

            // Slot B repeats slot A's steps with its own tree, type, factor and analysis arrays.
            long startTime = System.currentTimeMillis();  // started to graph

            int extra = 1;

            if (typeB == FUNCTION_RIGHT || typeB == FUNCTION_LEFT) {

                // Example: after a slow pass drawFactorB can fall to 0.01, giving 1 point, which
                // the clamp raises to 2.
                nPointsB = (int) Math.max(2, Math.min(1000, 100 * drawFactorB));  // getting number of points based on drawFactorB
                yvalsb = Functions.graph(treeB, x1, y1, x2, y2, nPointsB, true);  // calculates points

                graph.setSingularitiesB(Functions.graphAnalysis(x1, x2, yvalsb, treeB));  // analyze the graph

                graph.setPointsb(yvalsb, functionTypeB, true);  // sets list of points in the graph

                graph.setImplicitPointsb(null);
                graph.setInequalityB(null);

            } else if (typeB == FUNCTION_LEFT_X || typeB == FUNCTION_RIGHT_X) {

                nPointsB = (int) Math.max(2, Math.min(1000, 100 * drawFactorB));  // getting number of points based on drawFactorB
                yvalsb = Functions.graph(treeB, x1, y1, x2, y2, nPointsB, false);  // calculates points
                graph.setSingularitiesB(Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsb, treeB));  // analyze the graph

                graph.setPointsb(yvalsb, functionTypeB, false);   // sets list of points in the graph

                graph.setImplicitPointsb(null);
                graph.setInequalityB(null);

            } else if (typeB == IMPLICIT_POL) {

                // number of subdivisions
                nPointsB = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorB)));

                // Example: 100 columns on a 1000 by 500 view give 100 * 500 / 1000 = 50 rows.
                extra = nPointsB * graph.height / graph.width;

                graph.setPointsb(null, 0, true);

                graph.setImplicitPointsb(marchingSquaresPolar.drawCoords(treeB, x1, y1, x2, y2, nPointsB, extra, graph.width, graph.height, globalSettings.rNegative, singThetaB, singRB));

                graph.setInequalityB(null);

            } else if (typeB == INEQUALITY_POL) {

                nPointsB = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorB)));

                extra = nPointsB * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointsb(null, 0, true);

                graph.setImplicitPointsb(null);

                graph.setInequalityB(marchingSquaresInequalityPolar.drawCoords(treeB, x1, y1, x2, y2, nPointsB, extra, graph.width, graph.height));

            }
            else if (typeB == PARAMETRIC) {

                // Same readiness test as slot A, using treeBY and tminB, tmaxB.
                if (treeBY != null && !Double.isNaN(tminB) && !Double.isNaN(tmaxB)) {

                    graph.setPointsb(null, 0, true);

                    graph.setImplicitPointsb(Functions.paramCoords2D(x1, y1, x2, y2, graph.width, graph.height, paramPointsB,  singParamB, singParamBy, true, tminB, tmaxB));

                    graph.setInequalityB(null);
                }
                else {

                    graph.setPointsb(null, 0, true);

                    graph.setImplicitPointsb(null);

                    graph.setInequalityB(null);
                }

            } else if (typeB == IMPLICIT) {

                // number of subdivisions
                nPointsB = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorB)));

                extra = nPointsB * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointsb(null, 0, true);

                graph.setImplicitPointsb(marchingSquares.drawCoords(treeB, x1, y1, x2, y2, nPointsB, extra, graph.width, graph.height));

                graph.setInequalityB(null);

            } else if (typeB == INEQUALITY) {

                // number of subdivisions
                nPointsB = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorB)));

                extra = nPointsB * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointsb(null, 0, true);

                graph.setImplicitPointsb(null);

                graph.setInequalityB(marchingSquaresInequality.drawCoords(treeB, x1, y1, x2, y2, nPointsB, extra, graph.width, graph.height));

            }

            long endTime = System.currentTimeMillis(); // finished graphing

            // Per-sample cost and the rescaled factor for B follow the same rule as for A.
            drawTimeB = (endTime - startTime) / ((double) (extra * nPointsB));
            drawFactorB = drawFactorB * drawTime / Math.max(1, endTime - startTime);

        }
        else {
            // sets line drawings to null
            graph.setPointsb(null, 0, true);

            graph.setImplicitPointsb(null);

            graph.setInequalityB(null);

            // An unchecked B clears its layers and takes the full drawTime.
            drawTimeB = (double) drawTime;

        }



        // graph c
        if (treeC != null && globalSettings.checkedc) {

            // Slot C repeats the per-slot steps with its own tree, type and arrays.
            long startTime = System.currentTimeMillis();  // started to graph

            int extra = 1;

            if (typeC == FUNCTION_RIGHT || typeC == FUNCTION_LEFT) {

                // Example: drawFactorC of 2.5 gives 250 points.
                nPointsC = (int) Math.max(2, Math.min(1000, 100 * drawFactorC));  // getting number of points based on drawFactorC
                yvalsc = Functions.graph(treeC, x1, y1, x2, y2, nPointsC, true);  // calculates points

                graph.setSingularitiesC(Functions.graphAnalysis(x1, x2, yvalsc, treeC));  // analyze the graph

                graph.setPointsc(yvalsc, functionTypeC, true);  // sets list of points in the graph


                graph.setImplicitPointsc(null);
                graph.setInequalityC(null);

            } else if (typeC == FUNCTION_LEFT_X || typeC == FUNCTION_RIGHT_X) {

                nPointsC = (int) Math.max(2, Math.min(1000, 100 * drawFactorC));  // getting number of points based on drawFactorC
                yvalsc = Functions.graph(treeC, x1, y1, x2, y2, nPointsC, false);  // calculates points

                graph.setSingularitiesC(Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsc, treeC));  // analyze the graph

                graph.setPointsc(yvalsc, functionTypeC, false);   // sets list of points in the graph

                graph.setImplicitPointsc(null);
                graph.setInequalityC(null);


            } else if (typeC == IMPLICIT_POL) {

                // number of subdivisions
                nPointsC = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorC)));

                // Rows again follow height / width with integer division.
                extra = nPointsC * graph.height / graph.width;

                graph.setPointsc(null, 0, true);

                graph.setImplicitPointsc(marchingSquaresPolar.drawCoords(treeC, x1, y1, x2, y2, nPointsC, extra, graph.width, graph.height, globalSettings.rNegative, singThetaC, singRC));

                graph.setInequalityC(null);

            } else if (typeC == INEQUALITY_POL) {

                nPointsC = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorC)));

                extra = nPointsC * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointsc(null, 0, true);

                graph.setImplicitPointsc(null);

                graph.setInequalityC(marchingSquaresInequalityPolar.drawCoords(treeC, x1, y1, x2, y2, nPointsC, extra, graph.width, graph.height));

            }
            else if (typeC == PARAMETRIC) {

                // C draws its cached parametric points only when its y tree and t range are valid.
                if (treeCY != null && !Double.isNaN(tminC) && !Double.isNaN(tmaxC)) {

                    graph.setPointsc(null, 0, true);

                    graph.setImplicitPointsc(Functions.paramCoords2D(x1, y1, x2, y2, graph.width, graph.height, paramPointsC,  singParamC, singParamCy, true, tminC, tmaxC));

                    graph.setInequalityC(null);
                }
                else {

                    graph.setPointsc(null, 0, true);

                    graph.setImplicitPointsc(null);

                    graph.setInequalityC(null);
                }

            } else if (typeC == IMPLICIT) {

                // number of subdivisions
                nPointsC = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorC)));

                extra = nPointsC * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointsc(null, 0, true);

                graph.setImplicitPointsc(marchingSquares.drawCoords(treeC, x1, y1, x2, y2, nPointsC, extra, graph.width, graph.height));

                graph.setInequalityC(null);

            } else if (typeC == INEQUALITY) {

                // number of subdivisions
                nPointsC = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorC)));

                extra = nPointsC * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointsc(null, 0, true);

                graph.setImplicitPointsc(null);

                graph.setInequalityC(marchingSquaresInequality.drawCoords(treeC, x1, y1, x2, y2, nPointsC, extra, graph.width, graph.height));

            }


            long endTime = System.currentTimeMillis(); // finished graphing

            // Example: 25 ms over 250 points gives 0.1 ms per point; with drawTime 50, the factor
            // doubles.
            drawTimeC = (endTime-startTime)/((double)(extra * nPointsC));
            drawFactorC = drawFactorC * drawTime / Math.max(1, endTime-startTime);

        }
        else {

            // sets line drawings to null
            graph.setPointsc(null, 0, true);

            graph.setImplicitPointsc(null);

            graph.setInequalityC(null);

            drawTimeC = (double) drawTime;

        }


        // graph d
        if (treeD != null && globalSettings.checkedd) {

            long startTime = System.currentTimeMillis();  // started to graph

            int extra = 1;

            if (typeD == FUNCTION_RIGHT || typeD == FUNCTION_LEFT) {

                // Slot D uses the same 2 to 1000 clamp for explicit forms.
                nPointsD = (int) Math.max(2, Math.min(1000, 100 * drawFactorD));  // getting number of points based on drawFactorD
                yvalsd = Functions.graph(treeD, x1, y1, x2, y2, nPointsD, true);  // calculates points

                graph.setSingularitiesD(Functions.graphAnalysis(x1, x2, yvalsd, treeD));  // analyze the graph

                graph.setPointsd(yvalsd, functionTypeD, true);  // sets list of points in the graph


                graph.setImplicitPointsd(null);
                graph.setInequalityD(null);

            } else if (typeD == FUNCTION_LEFT_X || typeD == FUNCTION_RIGHT_X) {

                nPointsD = (int) Math.max(2, Math.min(1000, 100 * drawFactorD));  // getting number of points based on drawFactorD
                yvalsd = Functions.graph(treeD, x1, y1, x2, y2, nPointsD, false);  // calculates points

                graph.setSingularitiesD(Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsd, treeD));  // analyze the graph

                graph.setPointsd(yvalsd, functionTypeD, false);   // sets list of points in the graph

                graph.setImplicitPointsd(null);
                graph.setInequalityD(null);

            } else if (typeD == IMPLICIT_POL) {

                // number of subdivisions
                nPointsD = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorD)));

                // D's polar grid uses its own singular angles and radii.
                extra = nPointsD * graph.height / graph.width;

                graph.setPointsd(null, 0, true);

                graph.setImplicitPointsd(marchingSquaresPolar.drawCoords(treeD, x1, y1, x2, y2, nPointsD, extra, graph.width, graph.height, globalSettings.rNegative, singThetaD, singRD));

                graph.setInequalityD(null);

            } else if (typeD == INEQUALITY_POL) {

                nPointsD = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorD)));

                extra = nPointsD * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointsd(null, 0, true);

                graph.setImplicitPointsd(null);

                graph.setInequalityD(marchingSquaresInequalityPolar.drawCoords(treeD, x1, y1, x2, y2, nPointsD, extra, graph.width, graph.height));

            }
            else if (typeD == PARAMETRIC) {

                // D's parametric branch tests treeDY and its t range.
                if (treeDY != null && !Double.isNaN(tminD) && !Double.isNaN(tmaxD)) {

                    graph.setPointsd(null, 0, true);

                    graph.setImplicitPointsd(Functions.paramCoords2D(x1, y1, x2, y2, graph.width, graph.height, paramPointsD,  singParamD, singParamDy, true, tminD, tmaxD));

                    graph.setInequalityD(null);
                }
                else {

                    graph.setPointsd(null, 0, true);

                    graph.setImplicitPointsd(null);

                    graph.setInequalityD(null);
                }

            } else if (typeD == IMPLICIT) {

                // number of subdivisions
                nPointsD = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorD)));

                extra = nPointsD * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointsd(null, 0, true);

                graph.setImplicitPointsd(marchingSquares.drawCoords(treeD, x1, y1, x2, y2, nPointsD, extra, graph.width, graph.height));

                graph.setInequalityD(null);

            } else if (typeD == INEQUALITY) {

                // number of subdivisions
                nPointsD = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorD)));

                extra = nPointsD * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointsd(null, 0, true);

                graph.setImplicitPointsd(null);

                graph.setInequalityD(marchingSquaresInequality.drawCoords(treeD, x1, y1, x2, y2, nPointsD, extra, graph.width, graph.height));

            }

            long endTime = System.currentTimeMillis();  // finished graphing

            // Measured time under 1 ms counts as 1 ms, so a very fast D pass multiplies its factor
            // by drawTime.
            drawTimeD = (endTime-startTime)/((double)(extra * nPointsD));
            drawFactorD = drawFactorD * drawTime / Math.max(1, endTime-startTime);

        }
        else {
            // sets line drawings to null
            graph.setPointsd(null, 0, true);

            graph.setImplicitPointsd(null);

            graph.setInequalityD(null);

            drawTimeD = (double) drawTime;

        }


        // graph e
        if (treeE != null && globalSettings.checkede) {

            long startTime = System.currentTimeMillis();  // started to graph

            int extra = 1;

            if (typeE == FUNCTION_RIGHT || typeE == FUNCTION_LEFT) {

                // Slot E, the last slot, follows the same per-slot steps.
                nPointsE = (int) Math.max(2, Math.min(1000, 100 * drawFactorE));  // getting number of points based on drawFactorE
                yvalse = Functions.graph(treeE, x1, y1, x2, y2, nPointsE, true);  // calculates points

                graph.setSingularitiesE(Functions.graphAnalysis(x1, x2, yvalse, treeE));  // analyze the graph

                graph.setPointse(yvalse, functionTypeE, true);  // sets list of points in the graph


                graph.setImplicitPointse(null);
                graph.setInequalityE(null);

            } else if (typeE == FUNCTION_LEFT_X || typeE == FUNCTION_RIGHT_X) {

                nPointsE = (int) Math.max(2, Math.min(1000, 100 * drawFactorE));  // getting number of points based on drawFactorE
                yvalse = Functions.graph(treeE, x1, y1, x2, y2, nPointsE, false);  // calculates points

                graph.setSingularitiesE(Functions.graphAnalysis_x(x1, x2, y1, y2, yvalse, treeE));  // analyze the graph

                graph.setPointse(yvalse, functionTypeE, false);   // sets list of points in the graph

                graph.setImplicitPointse(null);
                graph.setInequalityE(null);

            } else if (typeE == IMPLICIT_POL) {

                // number of subdivisions
                nPointsE = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorE)));

                // E's row count follows the same aspect rule.
                extra = nPointsE * graph.height / graph.width;

                graph.setPointse(null, 0, true);

                graph.setImplicitPointse(marchingSquaresPolar.drawCoords(treeE, x1, y1, x2, y2, nPointsE, extra, graph.width, graph.height, globalSettings.rNegative, singThetaE, singRE));

                graph.setInequalityE(null);

            } else if (typeE == INEQUALITY_POL) {

                nPointsE = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorE)));

                extra = nPointsE * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointse(null, 0, true);

                graph.setImplicitPointse(null);

                graph.setInequalityE(marchingSquaresInequalityPolar.drawCoords(treeE, x1, y1, x2, y2, nPointsE, extra, graph.width, graph.height));

            }
            else if (typeE == PARAMETRIC) {

                // E's parametric branch tests treeEY and its t range.
                if (treeEY != null && !Double.isNaN(tminE) && !Double.isNaN(tmaxE)) {

                    graph.setPointse(null, 0, true);

                    graph.setImplicitPointse(Functions.paramCoords2D(x1, y1, x2, y2, graph.width, graph.height, paramPointsE,  singParamE, singParamEy, true, tminE, tmaxE));

                    graph.setInequalityE(null);
                }
                else {

                    graph.setPointse(null, 0, true);

                    graph.setImplicitPointse(null);

                    graph.setInequalityE(null);
                }

            } else if (typeE == IMPLICIT) {

                // number of subdivisions
                nPointsE = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorE)));

                extra = nPointsE * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointse(null, 0, true);

                graph.setImplicitPointse(marchingSquares.drawCoords(treeE, x1, y1, x2, y2, nPointsE, extra, graph.width, graph.height));

                graph.setInequalityE(null);

            } else if (typeE == INEQUALITY) {

                // number of subdivisions
                nPointsE = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorE)));

                extra = nPointsE * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointse(null, 0, true);

                graph.setImplicitPointse(null);

                graph.setInequalityE(marchingSquaresInequality.drawCoords(treeE, x1, y1, x2, y2, nPointsE, extra, graph.width, graph.height));

            }

            long endTime = System.currentTimeMillis();  // finished graphing

            // Per-sample cost and factor update for E.
            drawTimeE = (endTime-startTime)/((double)(extra * nPointsE));
            drawFactorE = drawFactorE * drawTime / Math.max(1, endTime-startTime);

        }
        else {

            // sets line drawings to null
            graph.setPointse(null, 0, true);

            graph.setImplicitPointse(null);

            graph.setInequalityE(null);

            drawTimeE = (double) drawTime;
        }

        // Bounds are passed after all five slots so the graph maps every layer with the same
        // values.
        graph.setY1Y2X1X2(y1, y2, x1, x2);  // passes the current view bounds to the graph
        // The cursor is redrawn against the new bounds before the final redraw.
        drawCursor();  // draws point under cursor
        graph.reDrawGraph();  // final redrawing

    }

    public void setGraphBig() {
        // Quick pass first, which also stops any previous thread.
        setGraphSmall();
        // The new thread copies the activity's trees and arrays in its constructor, here on the UI
        // thread, so later field changes do not reach it.
        graphThread = new GraphThread();
        // stop starts true in GraphThread, so it must be cleared before start() or run() exits at
        // once.
        graphThread.stop = false;
        graphThread.start();
    }

    @Override
    public void onBackPressed(){
        // Back closes the settings drawer, then the equations drawer, then the drop-down. It
        // leaves only when constantController.backPressed() returns true.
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
        // While scrolling is locked, the settings drawer is locked open.
        if (locked)
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, settingsDrawer);
        else
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, settingsDrawer);
    }

    @Override
    public void onSwitcherChange(int switcherId, int elementId, int value, String buttonName) {
        // Language changes reload resources and both text sets before redrawing.
        if (elementId == R.id.language) {                      //Change language of app
            globalSettings.language = value;
            texts.setResources(this, globalSettings.language);
            texts.setCalculatorTexts(this);
            texts.setCalculatorOptionsTexts(this);
            graph.reDrawGraph();
        } else if (elementId == R.id.fabFunc) {
            // An open fan is closed first, and fabOpenClose reads the old button type for its
            // animated views before the main button changes.
            globalSettings.actionButtonType = value;

            if (fabOpen)
                fabOpenClose();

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
            // Changing mode clears the cursor, then updates the arrows and icon just like the area
            // button does.
            globalSettings.graphBoxType = value;
            deleteCursor();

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
            ColorBitmap.colorBitmap(areaIcon, calculatorColors.themeColor);
            areaButton.setIcon(areaIcon);
            graph.reDrawGraph();
        } else if (elementId == R.id.axesCoords) {
            // Value 1 selects polar axes; resetAxes then animates to the default bounds for the
            // new axis type.
            globalSettings.polarAxis = value == 1;
            resetAxes();
            graph.reDrawGraph();
        } else if (elementId == R.id.rNegative) {
            // The cursor is cleared because the negative-radius branch changes where polar curves
            // lie.
            cursorx = Double.NaN;
            cursory = Double.NaN;
            drawCursor();
            // Value 0 turns rNegative on; setGraphBig redraws the polar slots with it.
            globalSettings.rNegative = value == 0;
            setGraphBig();
            graph.reDrawGraph();
        } else if (elementId == R.id.hiddenMultiplySelect) {
            cursorx = Double.NaN;
            cursory = Double.NaN;
            drawCursor();
            // Parsing depends on the static hiddenMultiplier, so every tree and polar singularity
            // set is rebuilt from the unchanged types before redrawing.
            GlobalSettings.hiddenMultiplier = value == 0;

            //Need to do as much as possible of the GraphThread's work pre-draw
            treeA = getTree(equationA, typeA);
            treeB = getTree(equationB, typeB);
            treeC = getTree(equationC, typeC);
            treeD = getTree(equationD, typeD);
            treeE = getTree(equationE, typeE);

            if (typeA == IMPLICIT_POL) {
                singThetaA = getSingsTheta(treeA);
                singRA = getSingsR(treeA);
            }
            if (typeB == IMPLICIT_POL) {
                singThetaB = getSingsTheta(treeB);
                singRB = getSingsR(treeB);
            }
            if (typeC == IMPLICIT_POL) {
                singThetaC = getSingsTheta(treeC);
                singRC = getSingsR(treeC);
            }
            if (typeD == IMPLICIT_POL) {
                singThetaD = getSingsTheta(treeD);
                singRD = getSingsR(treeD);
            }
            if (typeE == IMPLICIT_POL) {
                singThetaE = getSingsTheta(treeE);
                singRE = getSingsR(treeE);
            }

            setGraphBig();
            graph.reDrawGraph();
        } else if (elementId == R.id.decimalMarker) {
            // The thousands separator choices depend on the decimal marker: space or comma when it
            // is 0, space or point otherwise.
            globalSettings.decimalMarker = value;
            if (globalSettings.decimalMarker == 0) {                      //Change the display of thousand separator
                settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(new String[]{getString(R.string.space), getString(R.string.comma)}, globalSettings.separatorType);
            } else {
                settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(new String[]{getString(R.string.space), getString(R.string.point)}, globalSettings.separatorType);
            }
            // The constant controller's displayed values and decimal button follow the new marker.
            constantController.setScreens();
            constantController.setDPButton();
            graph.reDrawGraph();
        } else if (elementId == R.id.thouSepType) {
            globalSettings.separatorType = value;
            constantController.setScreens();
            graph.reDrawGraph();
        } else if (elementId == R.id.xAxisDirection) {
            // Value 0 means a horizontal x axis.
            globalSettings.xHorizontal = value == 0;
            graph.setxHorizontal(globalSettings.xHorizontal);
            graph.reDrawGraph();
        } else if (elementId == R.id.inequalities) {
            // shadeIn changes which side getTree subtracts and what getFunctionType returns, so
            // types, function types, trees and polar singularities are all rebuilt.
            globalSettings.shadeIn = value == 0;
            //Need to do as much as possible of the GraphThread's work pre-draw
            typeA = getType(equationA, 0);
            typeB = getType(equationB, 1);
            typeC = getType(equationC, 2);
            typeD = getType(equationD, 3);
            typeE = getType(equationE, 4);
            if (typeA == FUNCTION_LEFT || typeA == FUNCTION_RIGHT || typeA == FUNCTION_LEFT_X || typeA == FUNCTION_RIGHT_X)
                functionTypeA = getFunctionType(equationA, typeA);
            if (typeB == FUNCTION_LEFT || typeB == FUNCTION_RIGHT || typeB == FUNCTION_LEFT_X || typeB == FUNCTION_RIGHT_X)
                functionTypeB = getFunctionType(equationB, typeB);
            if (typeC == FUNCTION_LEFT || typeC == FUNCTION_RIGHT || typeC == FUNCTION_LEFT_X || typeC == FUNCTION_RIGHT_X)
                functionTypeC = getFunctionType(equationC, typeC);
            if (typeD == FUNCTION_LEFT || typeD == FUNCTION_RIGHT || typeD == FUNCTION_LEFT_X || typeD == FUNCTION_RIGHT_X)
                functionTypeD = getFunctionType(equationD, typeD);
            if (typeE == FUNCTION_LEFT || typeE == FUNCTION_RIGHT || typeE == FUNCTION_LEFT_X || typeE == FUNCTION_RIGHT_X)
                functionTypeE = getFunctionType(equationE, typeE);

            treeA = getTree(equationA, typeA);
            treeB = getTree(equationB, typeB);
            treeC = getTree(equationC, typeC);
            treeD = getTree(equationD, typeD);
            treeE = getTree(equationE, typeE);

            if (typeA == IMPLICIT_POL) {
                singThetaA = getSingsTheta(treeA);
                singRA = getSingsR(treeA);
            }
            if (typeB == IMPLICIT_POL) {
                singThetaB = getSingsTheta(treeB);
                singRB = getSingsR(treeB);
            }
            if (typeC == IMPLICIT_POL) {
                singThetaC = getSingsTheta(treeC);
                singRC = getSingsR(treeC);
            }
            if (typeD == IMPLICIT_POL) {
                singThetaD = getSingsTheta(treeD);
                singRD = getSingsR(treeD);
            }
            if (typeE == IMPLICIT_POL) {
                singThetaE = getSingsTheta(treeE);
                singRE = getSingsR(treeE);
            }
            setGraphBig();
            graph.reDrawGraph();
        } else if (elementId == R.id.powerShrink) {
            // Sets the static shrink type used by ScreenDrawable, then redraws.
            ScreenDrawable.shrinkType = value;
            graph.reDrawGraph();
        } else if (elementId == R.id.colorScheme) {
            // The current custom colours are saved before the new scheme's colours are loaded and
            // applied.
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
            // Value 0 disables the custom colour rows and 1 enables them. Colours are saved under
            // the old number before customNumber changes, then loaded for the new one.
            if (value == 0)
                settings.graphColorsDisabled();
            if (value == 1)
                settings.graphColorsEnabled();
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
            // Only the stored action changes; fab clicks read it at click time.
            globalSettings.longPressFabAction = value;
            graph.reDrawGraph();
        }
    }

    @Override
    public void onNumberChange(int numberId, int elementId, int value) {
        // No explicit redraw is requested.
        if (elementId == R.id.volume)
            GlobalSettings.volume = value;
        else if (elementId == R.id.hapticFeedback)
            GlobalSettings.vibLength = value;
        else if (elementId == R.id.lineWidth) {
            // Line width is stored and applied at once; no redraw is requested.
            globalSettings.lineWidth = value;
            graph.setLineThickness(globalSettings.lineWidth);
        }
    }

    @Override
    public void onOnOffChange(int onOffId, int elementId, boolean value) {
        // Bar visibility changes can resize the graph, so it is fully redrawn after
        // setFullScreenMode or setNavBar.
        if (elementId == R.id.hideStatusBar) {
            globalSettings.hideStatusBar = value;
            setFullScreenMode();
            setGraphBig();
        } else if (elementId == R.id.hideNavigationBar) {
            globalSettings.hideNavigationBar = value;
            setNavBar();
            setGraphBig();
        } else if (elementId == R.id.thouSep) {
            // The separator type row is shown only while separators are on, and the constant
            // screens are refreshed to match.
            globalSettings.isSeparator = value;                          //Choose whether thousand separator is visible
            if (globalSettings.isSeparator)
                settings.getSettingsElement(R.id.thouSepType).setVisibility(View.VISIBLE);
            else
                settings.getSettingsElement(R.id.thouSepType).setVisibility(View.GONE);
            constantController.setScreens();
            setGraphBig();
        } else if (elementId == R.id.keepPhoneOn) {
            // Adds or clears the window flag that keeps the screen on.
            globalSettings.keepScreenOn = value;
            if (globalSettings.keepScreenOn)
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            else
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (elementId == R.id.axesReset) {
            // Showing the buttons resets their offsets and fan flags to the closed state, so a fan
            // left open earlier does not reappear displaced.
            globalSettings.showActionButton = value;

            if (globalSettings.showActionButton) {

                fab.setTranslationY(0);
                fab1.setTranslationY(0);
                fab2.setTranslationY(0);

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

                settings.findViewById(R.id.fabFunc).setVisibility(View.VISIBLE);
                settings.findViewById(R.id.fabLongPress).setVisibility(View.VISIBLE);


            } else {
                // Hiding the buttons also hides the two settings rows that configure them.
                fab.hide();
                fab1.hide();
                fab2.hide();

                settings.findViewById(R.id.fabFunc).setVisibility(View.GONE);
                settings.findViewById(R.id.fabLongPress).setVisibility(View.GONE);

            }
        } else if (elementId == R.id.areaSelectButtonShow) {
            // Shows or hides the area button.
            globalSettings.showAreaSelect = value;
            if (globalSettings.showAreaSelect)
                areaButton.setVisibility(View.VISIBLE);
            else
                areaButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onColorChange(int colorId, int elementId, int value) {
        // Colour edits apply only while a custom colour set is selected, that is customNumber not
        // 0.
        if (GlobalSettings.customNumber != 0) {
            if (elementId == R.id.themeColor) {
                // Each colour change applies all colours, recomputes ticks and redraws.
                calculatorColors.themeColor = value;
                calculatorColors.setColors(this);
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
        // Reset asks for confirmation with yesNoCode 0; onYesNoSelect does the reset if the answer
        // is yes.
        if (elementId == R.id.resetColors) {                      //Reset colours
            YesNoDialogFragment fragment = new YesNoDialogFragment();                        //Ask for confirmation before resetting
            Bundle args = new Bundle();
            args.putInt("textInt", R.string.reset_yes_no);
            args.putInt("yesNoCode", 0);
            fragment.setArguments(args);
            fragment.setYesNoListener(this);
            fragment.show(getSupportFragmentManager(), "tagynfrag");
            setGraphBig();
        }
        // Every button press also reaches buttonPress.
        buttonPress(elementId);
    }

    @Override
    public void onYesNoSelect(boolean yes, int code) {
        super.onYesNoSelect(yes, code);
        // Code 0 is the colour reset; on yes, defaults are applied and saved at once.
        if (code == 0) {
            if (yes) {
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
        // Plays the click sound and opens the settings drawer.
        drawerLayout.openDrawer(settingsDrawer);
    }

    public void equationsPress(View v){
        ButtonClick.playSound();
        // Plays the click sound and opens the equations drawer.
        drawerLayout.openDrawer(equationsDrawer);
    }

    @Override
    public void onEquationSelected(int element, boolean onClick) {
        // A tap toggles the slot's visibility; otherwise EquationEditActivity opens to edit it.
        if(onClick) {
            // The cursor is cleared because the curve it sits on may be hidden.
            cursorx = Double.NaN;
            cursory = Double.NaN;
            drawCursor();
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
            // Draw time, controller visibility and the graph are refreshed because the set of
            // visible slots changed.
            drawTime = setDrawTime();
            setConstantControllerVisibility();
            setGraphBig();
        }
        else{
            Intent myIntent = new Intent(this, EquationEditActivity.class);                      //Create explicit intent to go to the Equation Edit Activity
            myIntent.putExtra("type", 0);
            myIntent.putExtra("calculation", equations.equationText[element]);
            myIntent.putExtra("eqNum", element);
            // Request code 0 marks an equation edit for onActivityResult; eqNum tells which slot
            // returns.
            startActivityForResult(myIntent, 0);
        }
    }

    public void checkParametricConstants() {
        // Slot A's flags for the five character codes 59999 to 60003, one per constant index. The
        // other slots follow the same pattern.
        hasConstA[0] = equationA.indexOf((char) 59999) != -1;
        hasConstA[1] = equationA.indexOf((char) 60000) != -1;
        hasConstA[2] = equationA.indexOf((char) 60001) != -1;
        hasConstA[3] = equationA.indexOf((char) 60002) != -1;
        hasConstA[4] = equationA.indexOf((char) 60003) != -1;

        hasConstB[0] = equationB.indexOf((char) 59999) != -1;
        hasConstB[1] = equationB.indexOf((char) 60000) != -1;
        hasConstB[2] = equationB.indexOf((char) 60001) != -1;
        hasConstB[3] = equationB.indexOf((char) 60002) != -1;
        hasConstB[4] = equationB.indexOf((char) 60003) != -1;

        hasConstC[0] = equationC.indexOf((char) 59999) != -1;
        hasConstC[1] = equationC.indexOf((char) 60000) != -1;
        hasConstC[2] = equationC.indexOf((char) 60001) != -1;
        hasConstC[3] = equationC.indexOf((char) 60002) != -1;
        hasConstC[4] = equationC.indexOf((char) 60003) != -1;

        hasConstD[0] = equationD.indexOf((char) 59999) != -1;
        hasConstD[1] = equationD.indexOf((char) 60000) != -1;
        hasConstD[2] = equationD.indexOf((char) 60001) != -1;
        hasConstD[3] = equationD.indexOf((char) 60002) != -1;
        hasConstD[4] = equationD.indexOf((char) 60003) != -1;

        hasConstE[0] = equationE.indexOf((char) 59999) != -1;
        hasConstE[1] = equationE.indexOf((char) 60000) != -1;
        hasConstE[2] = equationE.indexOf((char) 60001) != -1;
        hasConstE[3] = equationE.indexOf((char) 60002) != -1;
        hasConstE[4] = equationE.indexOf((char) 60003) != -1;
    }

    public void setConstantControllerVisibility() {
        // The controller is shown as soon as any checked equation contains a character
        // Validity.isGraphConstant accepts. If none does, it is hidden.
        if (globalSettings.checkeda) {
            for (int i = 0, length = equationA.length(); i < length; i++) {
                if (Validity.isGraphConstant(equationA.charAt(i))) {
                    constantController.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        if (globalSettings.checkedb) {
            for (int i = 0, length = equationB.length(); i < length; i++) {
                if (Validity.isGraphConstant(equationB.charAt(i))) {
                    constantController.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        if (globalSettings.checkedc) {
            for (int i = 0, length = equationC.length(); i < length; i++) {
                if (Validity.isGraphConstant(equationC.charAt(i))) {
                    constantController.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        if (globalSettings.checkedd) {
            for (int i = 0, length = equationD.length(); i < length; i++) {
                if (Validity.isGraphConstant(equationD.charAt(i))) {
                    constantController.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        if (globalSettings.checkede) {
            for (int i = 0, length = equationE.length(); i < length; i++) {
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
        // Any return from another activity clears the cursor, whether or not the edit was saved.
        cursorx = Double.NaN;
        cursory = Double.NaN;
        drawCursor();
        // Only a successful edit, request code 0, changes the equations.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            launchInterstitial();
            // A missing result becomes "=", which getType treats as SYNTAX_ERROR, so the slot is
            // emptied.
            String equation = data.getStringExtra("calculation");
            if (equation == null) {
                equation = "=";
            }
            // eqNum defaults to 0 when the extra is missing. type is the coordinate type chosen in
            // the editor and is stored before getType reads it.
            final int eqnum = data.getIntExtra("eqNum", 0), type = data.getIntExtra("type", 0);
            equations.setEquation(equation, eqnum);
            switch (eqnum) {
                case 0:
                    equationA = equation;
                    globalSettings.coordTypea = type;
                    // The edited slot's type and function type are refreshed; every tree is then
                    // rebuilt, not only this one.
                    typeA = getType(equationA, 0);
                    if (typeA == FUNCTION_LEFT || typeA == FUNCTION_RIGHT || typeA == FUNCTION_LEFT_X || typeA == FUNCTION_RIGHT_X) {
                        functionTypeA = getFunctionType(equationA, typeA);
                    }
                    treeA = getTree(equationA, typeA);
                    treeB = getTree(equationB, typeB);
                    treeC = getTree(equationC, typeC);
                    treeD = getTree(equationD, typeD);
                    treeE = getTree(equationE, typeE);

                    // Parametric y trees and t ranges are rebuilt for every parametric slot,
                    // followed by polar singularities.
                    if (typeA == PARAMETRIC) {
                        treeAY = getTreeY(equationA);
                        tminA = getMin(equationA);
                        tmaxA = getMax(equationA);
                    }
                    if (typeB == PARAMETRIC) {
                        treeBY = getTreeY(equationB);
                        tminB = getMin(equationB);
                        tmaxB = getMax(equationB);
                    }
                    if (typeC == PARAMETRIC) {
                        treeCY = getTreeY(equationC);
                        tminC = getMin(equationC);
                        tmaxC = getMax(equationC);
                    }
                    if (typeD == PARAMETRIC) {
                        treeDY = getTreeY(equationD);
                        tminD = getMin(equationD);
                        tmaxD = getMax(equationD);
                    }
                    if (typeE == PARAMETRIC) {
                        treeEY = getTreeY(equationE);
                        tminE = getMin(equationE);
                        tmaxE = getMax(equationE);
                    }
                    if (typeA == IMPLICIT_POL) {
                        singThetaA = getSingsTheta(treeA);
                        singRA = getSingsR(treeA);
                    }
                    if (typeB == IMPLICIT_POL) {
                        singThetaB = getSingsTheta(treeB);
                        singRB = getSingsR(treeB);
                    }
                    if (typeC == IMPLICIT_POL) {
                        singThetaC = getSingsTheta(treeC);
                        singRC = getSingsR(treeC);
                    }
                    if (typeD == IMPLICIT_POL) {
                        singThetaD = getSingsTheta(treeD);
                        singRD = getSingsR(treeD);
                    }
                    if (typeE == IMPLICIT_POL) {
                        singThetaE = getSingsTheta(treeE);
                        singRE = getSingsR(treeE);
                    }
                    break;
                case 1:
                    equationB = equation;
                    globalSettings.coordTypeb = type;
                    typeB = getType(equationB, 1);
                    if (typeB == FUNCTION_LEFT || typeB == FUNCTION_RIGHT || typeB == FUNCTION_LEFT_X || typeB == FUNCTION_RIGHT_X) {
                        functionTypeB = getFunctionType(equationB, typeB);
                    }
                    treeA = getTree(equationA, typeA);
                    treeB = getTree(equationB, typeB);
                    treeC = getTree(equationC, typeC);
                    treeD = getTree(equationD, typeD);
                    treeE = getTree(equationE, typeE);

                    if (typeA == PARAMETRIC) {
                        treeAY = getTreeY(equationA);
                        tminA = getMin(equationA);
                        tmaxA = getMax(equationA);
                    }
                    if (typeB == PARAMETRIC) {
                        treeBY = getTreeY(equationB);
                        tminB = getMin(equationB);
                        tmaxB = getMax(equationB);
                    }
                    if (typeC == PARAMETRIC) {
                        treeCY = getTreeY(equationC);
                        tminC = getMin(equationC);
                        tmaxC = getMax(equationC);
                    }
                    if (typeD == PARAMETRIC) {
                        treeDY = getTreeY(equationD);
                        tminD = getMin(equationD);
                        tmaxD = getMax(equationD);
                    }
                    if (typeE == PARAMETRIC) {
                        treeEY = getTreeY(equationE);
                        tminE = getMin(equationE);
                        tmaxE = getMax(equationE);
                    }
                    if (typeA == IMPLICIT_POL) {
                        singThetaA = getSingsTheta(treeA);
                        singRA = getSingsR(treeA);
                    }
                    if (typeB == IMPLICIT_POL) {
                        singThetaB = getSingsTheta(treeB);
                        singRB = getSingsR(treeB);
                    }
                    if (typeC == IMPLICIT_POL) {
                        singThetaC = getSingsTheta(treeC);
                        singRC = getSingsR(treeC);
                    }
                    if (typeD == IMPLICIT_POL) {
                        singThetaD = getSingsTheta(treeD);
                        singRD = getSingsR(treeD);
                    }
                    if (typeE == IMPLICIT_POL) {
                        singThetaE = getSingsTheta(treeE);
                        singRE = getSingsR(treeE);
                    }
                    break;
                case 2:
                    equationC = equation;
                    globalSettings.coordTypec = type;
                    typeC = getType(equationC, 2);
                    if (typeC == FUNCTION_LEFT || typeC == FUNCTION_RIGHT || typeC == FUNCTION_LEFT_X || typeC == FUNCTION_RIGHT_X) {
                        functionTypeC = getFunctionType(equationC, typeC);
                    }
                    treeA = getTree(equationA, typeA);
                    treeB = getTree(equationB, typeB);
                    treeC = getTree(equationC, typeC);
                    treeD = getTree(equationD, typeD);
                    treeE = getTree(equationE, typeE);

                    if (typeA == PARAMETRIC) {
                        treeAY = getTreeY(equationA);
                        tminA = getMin(equationA);
                        tmaxA = getMax(equationA);
                    }
                    if (typeB == PARAMETRIC) {
                        treeBY = getTreeY(equationB);
                        tminB = getMin(equationB);
                        tmaxB = getMax(equationB);
                    }
                    if (typeC == PARAMETRIC) {
                        treeCY = getTreeY(equationC);
                        tminC = getMin(equationC);
                        tmaxC = getMax(equationC);
                    }
                    if (typeD == PARAMETRIC) {
                        treeDY = getTreeY(equationD);
                        tminD = getMin(equationD);
                        tmaxD = getMax(equationD);
                    }
                    if (typeE == PARAMETRIC) {
                        treeEY = getTreeY(equationE);
                        tminE = getMin(equationE);
                        tmaxE = getMax(equationE);
                    }
                    if (typeA == IMPLICIT_POL) {
                        singThetaA = getSingsTheta(treeA);
                        singRA = getSingsR(treeA);
                    }
                    if (typeB == IMPLICIT_POL) {
                        singThetaB = getSingsTheta(treeB);
                        singRB = getSingsR(treeB);
                    }
                    if (typeC == IMPLICIT_POL) {
                        singThetaC = getSingsTheta(treeC);
                        singRC = getSingsR(treeC);
                    }
                    if (typeD == IMPLICIT_POL) {
                        singThetaD = getSingsTheta(treeD);
                        singRD = getSingsR(treeD);
                    }
                    if (typeE == IMPLICIT_POL) {
                        singThetaE = getSingsTheta(treeE);
                        singRE = getSingsR(treeE);
                    }
                    break;
                case 3:
                    equationD = equation;
                    globalSettings.coordTyped = type;
                    typeD = getType(equationD, 3);
                    if (typeD == FUNCTION_LEFT || typeD == FUNCTION_RIGHT || typeD == FUNCTION_LEFT_X || typeD == FUNCTION_RIGHT_X) {
                        functionTypeD = getFunctionType(equationD, typeD);
                    }
                    treeA = getTree(equationA, typeA);
                    treeB = getTree(equationB, typeB);
                    treeC = getTree(equationC, typeC);
                    treeD = getTree(equationD, typeD);
                    treeE = getTree(equationE, typeE);

                    if (typeA == PARAMETRIC) {
                        treeAY = getTreeY(equationA);
                        tminA = getMin(equationA);
                        tmaxA = getMax(equationA);
                    }
                    if (typeB == PARAMETRIC) {
                        treeBY = getTreeY(equationB);
                        tminB = getMin(equationB);
                        tmaxB = getMax(equationB);
                    }
                    if (typeC == PARAMETRIC) {
                        treeCY = getTreeY(equationC);
                        tminC = getMin(equationC);
                        tmaxC = getMax(equationC);
                    }
                    if (typeD == PARAMETRIC) {
                        treeDY = getTreeY(equationD);
                        tminD = getMin(equationD);
                        tmaxD = getMax(equationD);
                    }
                    if (typeE == PARAMETRIC) {
                        treeEY = getTreeY(equationE);
                        tminE = getMin(equationE);
                        tmaxE = getMax(equationE);
                    }
                    if (typeA == IMPLICIT_POL) {
                        singThetaA = getSingsTheta(treeA);
                        singRA = getSingsR(treeA);
                    }
                    if (typeB == IMPLICIT_POL) {
                        singThetaB = getSingsTheta(treeB);
                        singRB = getSingsR(treeB);
                    }
                    if (typeC == IMPLICIT_POL) {
                        singThetaC = getSingsTheta(treeC);
                        singRC = getSingsR(treeC);
                    }
                    if (typeD == IMPLICIT_POL) {
                        singThetaD = getSingsTheta(treeD);
                        singRD = getSingsR(treeD);
                    }
                    if (typeE == IMPLICIT_POL) {
                        singThetaE = getSingsTheta(treeE);
                        singRE = getSingsR(treeE);
                    }
                    break;
                case 4:
                    equationE = equation;
                    globalSettings.coordTypee = type;
                    typeE = getType(equationE, 4);
                    if (typeE == FUNCTION_LEFT || typeE == FUNCTION_RIGHT || typeE == FUNCTION_LEFT_X || typeE == FUNCTION_RIGHT_X) {
                        functionTypeE = getFunctionType(equationE, typeE);
                    }
                    treeA = getTree(equationA, typeA);
                    treeB = getTree(equationB, typeB);
                    treeC = getTree(equationC, typeC);
                    treeD = getTree(equationD, typeD);
                    treeE = getTree(equationE, typeE);

                    if (typeA == PARAMETRIC) {
                        treeAY = getTreeY(equationA);
                        tminA = getMin(equationA);
                        tmaxA = getMax(equationA);
                    }
                    if (typeB == PARAMETRIC) {
                        treeBY = getTreeY(equationB);
                        tminB = getMin(equationB);
                        tmaxB = getMax(equationB);
                    }
                    if (typeC == PARAMETRIC) {
                        treeCY = getTreeY(equationC);
                        tminC = getMin(equationC);
                        tmaxC = getMax(equationC);
                    }
                    if (typeD == PARAMETRIC) {
                        treeDY = getTreeY(equationD);
                        tminD = getMin(equationD);
                        tmaxD = getMax(equationD);
                    }
                    if (typeE == PARAMETRIC) {
                        treeEY = getTreeY(equationE);
                        tminE = getMin(equationE);
                        tmaxE = getMax(equationE);
                    }
                    if (typeA == IMPLICIT_POL) {
                        singThetaA = getSingsTheta(treeA);
                        singRA = getSingsR(treeA);
                    }
                    if (typeB == IMPLICIT_POL) {
                        singThetaB = getSingsTheta(treeB);
                        singRB = getSingsR(treeB);
                    }
                    if (typeC == IMPLICIT_POL) {
                        singThetaC = getSingsTheta(treeC);
                        singRC = getSingsR(treeC);
                    }
                    if (typeD == IMPLICIT_POL) {
                        singThetaD = getSingsTheta(treeD);
                        singRD = getSingsR(treeD);
                    }
                    if (typeE == IMPLICIT_POL) {
                        singThetaE = getSingsTheta(treeE);
                        singRE = getSingsR(treeE);
                    }
                    break;
            }

            // Parametric samples, draw time, timing factors, controller visibility and constant
            // flags all follow the new equation set.
            setParamVals(31);
            drawTime = setDrawTime();
            // Timings measured for the old equations do not apply, so every factor restarts at 1.
            drawFactorA = 1;
            drawFactorB = 1;
            drawFactorC = 1;
            drawFactorD = 1;
            drawFactorE = 1;
            setConstantControllerVisibility();
            checkParametricConstants();
            // Exceptions during the redraw are caught and dropped, so a failing equation does not
            // end the activity.
            try {
                setGraphBig();
            } catch (Exception ignored) {
            }
        }
    }

    // code is a bit mask: bit 0 selects equation A, bit 1 B, ... bit 4 E
    public void setParamVals(int code) {
        // Each slot is sampled only when its bit is set, its type is parametric and both trees
        // exist.
        if (typeA == PARAMETRIC && treeA != null && treeAY != null && (code & 1) != 0) {
            // Samples x(t) and y(t) at `points` evenly spaced t values from tmin to tmax.
            paramPointsA = Functions.getParamVals2D(treeA.rootNode, treeAY.rootNode, tminA, tmaxA, points);
            // Analysis runs twice, once with x as the primary tree and once with y, filling
            // singParamA and singParamAy.
            singParamA = Functions.graphAnalysisT(tminA, tmaxA, paramPointsA, treeA, treeAY, true);
            singParamAy = Functions.graphAnalysisT(tminA, tmaxA, paramPointsA, treeAY, treeA, false);
        }
        if (typeB == PARAMETRIC && treeB != null && treeBY != null && (code & 2) != 0) {
            paramPointsB = Functions.getParamVals2D(treeB.rootNode, treeBY.rootNode, tminB, tmaxB, points);
            singParamB = Functions.graphAnalysisT(tminB, tmaxB, paramPointsB, treeB, treeBY, true);
            singParamBy = Functions.graphAnalysisT(tminB, tmaxB, paramPointsB, treeBY, treeB, false);
        }
        if (typeC == PARAMETRIC && treeC != null && treeCY != null && (code & 4) != 0) {
            paramPointsC = Functions.getParamVals2D(treeC.rootNode, treeCY.rootNode, tminC, tmaxC, points);
            singParamC = Functions.graphAnalysisT(tminC, tmaxC, paramPointsC, treeC, treeCY, true);
            singParamCy = Functions.graphAnalysisT(tminC, tmaxC, paramPointsC, treeCY, treeC, false);
        }
        if (typeD == PARAMETRIC && treeD != null && treeDY != null && (code & 8) != 0) {
            paramPointsD = Functions.getParamVals2D(treeD.rootNode, treeDY.rootNode, tminD, tmaxD, points);
            singParamD = Functions.graphAnalysisT(tminD, tmaxD, paramPointsD, treeD, treeDY, true);
            singParamDy = Functions.graphAnalysisT(tminD, tmaxD, paramPointsD, treeDY, treeD, false);
        }
        if (typeE == PARAMETRIC && treeE != null && treeEY != null && (code & 0x10) != 0) {
            paramPointsE = Functions.getParamVals2D(treeE.rootNode, treeEY.rootNode, tminE, tmaxE, points);
            singParamE = Functions.graphAnalysisT(tminE, tmaxE, paramPointsE, treeE, treeEY, true);
            singParamEy = Functions.graphAnalysisT(tminE, tmaxE, paramPointsE, treeEY, treeE, false);
        }
    }

    public DoubleCalculationTree getTree(String s, int type){
        DoubleCalculationTree tree = null;
        // Explicit RIGHT forms drop their first two characters, the lone variable and the sign. A
        // string of length 7 becomes characters 2 to 6.
        if (type == FUNCTION_RIGHT || type == FUNCTION_RIGHT_X) {
            // variable and sign on the left: the expression starts after them
            try {
                tree = CalculationAlgorithm.createDoubleTree(s.substring(2));
            }
            catch (Exception e) {

            }
        }
        else if (type == FUNCTION_LEFT || type == FUNCTION_LEFT_X) {
            // sign and variable on the right: the expression ends before them
            try {
                // LEFT forms drop their last two characters.
                tree = CalculationAlgorithm.createDoubleTree(s.substring(0,s.length()-2));
            }
            catch(Exception e){

            }
        }
        else if (type == SYNTAX_ERROR) {
            // no usable equation
        }
        else if (type == PARAMETRIC){
            try {
                int nest = 0;
                int end = 1;
                for (int i = 1; i < s.length(); i++) {
                    if (Validity.isExtraOpen(s.charAt(i))) {
                        nest++;
                    }
                    if (Validity.isExtraClose(s.charAt(i))) {
                        nest--;
                    }
                    if (s.charAt(i) == '\u231F' && nest == 0) {
                        end = i;
                        break;
                    }
                }
                // A curve whose y part does not parse gets no x tree either.
                if (getTreeY(s) == null) return null;
                tree = CalculationAlgorithm.createDoubleTree(s.substring(1,end));
            }
            catch (Exception e) {

            }
        }
        else {
            // both sides hold expressions: build the difference of the two sides
            int operationindex = 0;
            // The first sign character splits the equation into left and right sides.
            for (int i = 0; i < s.length(); i++){
                if (Validity.isSign(s.charAt(i))){
                    operationindex = i;
                    break;
                }
            }
            // For one of two specific sign characters, chosen together with shadeIn, the result is
            // left minus right; otherwise it is right minus left. For example, "a=b" becomes
            // "(b)−(a)". The sides are joined with U+2212, the Unicode minus sign.
            String difference = (s.charAt(operationindex) == '\ue911' && !globalSettings.shadeIn) || (s.charAt(operationindex) == '\ue912' && globalSettings.shadeIn)
                    ? "(" + s.substring(0, operationindex) + ")\u2212(" + s.substring(operationindex + 1) + ")"
                    : "(" + s.substring(operationindex + 1) + ")\u2212(" + s.substring(0, operationindex) + ")";
            try {
                tree = CalculationAlgorithm.createDoubleTree(difference);
            }
            catch (Exception e) {

            }
        }
        // Any parse failure leaves tree null, which marks the slot as undrawable.
        if (tree == null){
            return null;
        }

        // Returns the simplified tree, not the one just parsed.
        return tree.simplify();
    }
    public DoubleCalculationTree getTreeY(String s) {
        DoubleCalculationTree tree = null;
        try {
            int nest = 0;
            int end = 0;
            int i;
            int start = 0;
            for (i = 1; i < s.length(); i++) {
                if (Validity.isExtraOpen(s.charAt(i))) {
                    nest++;
                }
                if (Validity.isExtraClose(s.charAt(i))) {
                    nest--;
                }
                // The second separator sets end and stops the loop. Without a second one, end
                // stays 0, the substring throws, and the caught exception leaves the result null.
                if (s.charAt(i) == '\u231F' && nest == 0) {
                    if (start != 0) {
                        end = i;
                        break;
                    }
                }
                if (s.charAt(i) == '\u231F' && nest == 0) {
                    if (start == 0) {
                        start = i + 1;
                    }
                }
            }
            // Only the parse is attempted; unlike getTree, the tree is not simplified.
            tree = CalculationAlgorithm.createDoubleTree(s.substring(start,end));
        }
        catch(Exception e){

        }

        return tree;
    }
    public double getMin(String s) {
        double d = Double.NaN;
        try {
            int nest = 0;
            int end = 0;
            int i;
            int start = 0;
            int commas = 0;
            for (i = 1; i < s.length(); i++) {
                if (Validity.isExtraOpen(s.charAt(i))) {
                    nest++;
                }
                if (Validity.isExtraClose(s.charAt(i))) {
                    nest--;
                }
                if (s.charAt(i) == '\u231F' && nest == 0) {
                    if (start != 0) {
                        end = i;
                        break;
                    }
                }
                if (s.charAt(i) == '\u231F' && nest == 0) {
                    if (start == 0 && commas == 1) {
                        start = i + 1;
                    }
                }
                if (s.charAt(i) == '\u231F' && nest == 0) {
                    commas += 1;
                }
            }
            // Evaluates the bound with NaN as x and zeros for the rest. Any parse failure or
            // missing separator leaves NaN.
            d = CalculationAlgorithm.createDoubleTree(s.substring(start,end)).rootNode.result(Double.NaN,0,0);
        }
        catch(Exception e){

        }
        return d;
    }
    public double getMax(String s) {
        double d = Double.NaN;
        try {
            int nest = 0;
            int end = 0;
            int i;
            int start = 0;
            int commas = 0;
            for (i = 1; i < s.length(); i++) {
                if (Validity.isExtraOpen(s.charAt(i))) {
                    nest++;
                }
                if (Validity.isExtraClose(s.charAt(i))) {
                    nest--;
                }
                if (s.charAt(i) == '\uE963') {
                    end = i;
                    break;
                }
                if (s.charAt(i) == '\u231F' && nest == 0) {
                    if (start == 0 && commas == 2) {
                        start = i + 1;
                    }
                }
                if (s.charAt(i) == '\u231F' && nest == 0) {
                    commas += 1;
                }
            }
            // Evaluated like getMin; NaN on any failure.
            d = CalculationAlgorithm.createDoubleTree(s.substring(start,end)).rootNode.result(Double.NaN,0,0);
        }
        catch(Exception e){

        }
        return d;
    }
    public int getType(String s, int t){
        int start = 0;

        // t selects which slot's coordinate type applies: 0 for A up to 4 for E.
        if (t == 0){
            start = globalSettings.coordTypea;
        }
        else if (t == 1) {
            start = globalSettings.coordTypeb;
        }
        else if (t == 2){
            start = globalSettings.coordTypec;
        }
        else if (t == 3){
            start = globalSettings.coordTyped;
        }
        else if (t == 4){
            start = globalSettings.coordTypee;
        }
        // coordinate type 4 is parametric
        if (start == GlobalSettings.PARAMETRIC){
            // A parametric coordinate type decides the slot type without reading the string.
            return PARAMETRIC;
        }
        // operationindex stays 0 when no sign is found, which the next test treats the same as a
        // leading sign.
        int operationindex = 0;
        for (int i = 0; i < s.length(); i++){
            if (Validity.isSign(s.charAt(i))){
                operationindex = i;
                break;
            }
        }
        // a sign at either end leaves no equation
        if (operationindex == 0 || s.length()-operationindex == 1){
            // A sign at index 0 or at the last index leaves one side empty. An empty string also
            // lands here, before any charAt call.
            return SYNTAX_ERROR;
        }
        // Anything not matched below as an explicit form stays implicit.
        int type = IMPLICIT;
        if (start == GlobalSettings.CARTESIAN){
            // Sign at index 1: an explicit RIGHT form when character 0 is one of two specific
            // variable characters, unless that character appears again after the sign, which makes
            // the equation implicit.
            if (operationindex == 1){
                if (s.charAt(0) == '\uE900') {
                    type = FUNCTION_RIGHT;
                    for (int i = 2; i < s.length(); i++){
                        if (s.charAt(i) == '\uE900'){
                            type = IMPLICIT;
                            break;
                        }
                    }
                }
                else if (s.charAt(0) == '\uE8E7') {
                    type = FUNCTION_RIGHT_X;
                    for (int i = 2; i < s.length(); i++){
                        if (s.charAt(i) == '\uE8E7'){
                            type = IMPLICIT;
                            break;
                        }
                    }
                }
            }
            else if (s.length() - operationindex <= 2){
                // Sign second from the end: a LEFT form under the same rule, with the variable as
                // the last character.
                if (s.charAt(s.length()-1) == '\uE900') {
                    type = FUNCTION_LEFT;
                    for (int i = 0; i < s.length()-2; i++) {
                        if (s.charAt(i) == '\uE900') {
                            type = IMPLICIT;
                            break;
                        }
                    }
                } else if (s.charAt(s.length()-1) == '\uE8E7') {
                    type = FUNCTION_LEFT_X;
                    for (int i = 0; i < s.length()-2; i++) {
                        if (s.charAt(i) == '\uE8E7') {
                            type = IMPLICIT;
                            break;
                        }
                    }
                }
            }
        }
        else {
            // Every non-Cartesian, non-parametric coordinate type is treated as polar.
            type = IMPLICIT_POL;
        }
        // mixed equations with a sign other than '=' are inequalities
        if ((type == IMPLICIT || type == IMPLICIT_POL) && s.charAt(operationindex) != '='){
            // Implicit equations whose sign is not '=' become inequalities; explicit forms keep
            // their type, and getFunctionType handles their shading.
            if (start != GlobalSettings.CARTESIAN){
                type = INEQUALITY_POL;
            }
            else {
                type = INEQUALITY;
            }
        }
        return type;
    }
    public int getFunctionType(String s, int type){
        int operationindex = 0;
        int out = 0;
        // Finds the first sign; a string with no sign reads index 0.
        for (int i = 0; i < s.length(); i++){
            if (Validity.isSign(s.charAt(i))){
                operationindex = i;
                break;
            }
        }
        // other is true for forms where the variable is on the opposite side from the one shadeIn
        // favours. It swaps the 1 and 2 results for the two shading signs.
        boolean other = globalSettings.shadeIn ? (type != FUNCTION_LEFT && type != FUNCTION_LEFT_X) : (type != FUNCTION_RIGHT && type != FUNCTION_RIGHT_X);
        if (s.charAt(operationindex) == '\uE912'){
            out = other ? 2 : 1;
        }
        if (s.charAt(operationindex) == '\uE911'){
            out = other ? 1 : 2;
        }
        // Returns 0 when the sign is neither of the two shading characters.
        return out;
    }
    Double[] getSingsTheta(DoubleCalculationTree theta){
        if (theta == null){
            return new Double[]{};
        }
        double add = 0.0;
        // Angles are scanned over one full turn in the current unit: 2pi radians, 360 degrees or
        // 400 gradians.
        double maximumTheta = Math.PI*2;
        if (MathObject.DRG == 0){
            maximumTheta = 360.0;
        }
        else if (MathObject.DRG == 2){
            maximumTheta = 400.0;
        }
        // When the tree is NaN or infinite at the origin and at a second probe, the scan start is
        // shifted by a fixed small offset.
        double test = theta.rootNode.result(0,0,0);
        if (Double.isInfinite(test) || Double.isNaN(test)){
            test = theta.rootNode.result(0,0.0212467,0);
            if (Double.isInfinite(test) || Double.isNaN(test)){
                add = 0.12324535654356736;
            }
        }
        // A NaN at the origin always uses the offset, even if the second probe is finite; an
        // infinite value uses it only when both probes fail.
        return Functions.singularitiesPolar(0,maximumTheta,Double.isNaN(theta.rootNode.result(0,0,0)) ? 0.12324535654356736 : add,theta);
    }
    Double[] getSingsR(DoubleCalculationTree r){
        if (r == null){
            return new Double[]{};
        }
        double adder = 0.0;
        // Same probing as getSingsTheta, with the second probe at first argument 0.2 and a
        // different offset.
        double test = r.rootNode.result(0,0,0);
        if (Double.isInfinite(test) || Double.isNaN(test)){
            test = r.rootNode.result(0.2,0,0);
            if (Double.isInfinite(test) || Double.isNaN(test)){
                adder = 0.23245356543567355;
            }
        }
        double add = Double.isNaN(r.rootNode.result(0,0,0)) ? 0.23245356543567355 : adder;
        // The offset is converted from radians into the current angle unit: times 180 / pi for
        // degrees, 200 / pi for gradians.
        if (MathObject.DRG == 0){
            add = add*180.0/Math.PI;
        }
        else if (MathObject.DRG == 2){
            add = add*200.0/Math.PI;
        }
        return Functions.singularitiesPolarR(add,r);
    }

    public void intersection(){
        // paramValues is filled lazily, at most once per parametric slot, only when that slot
        // meets a partner.
        double[][] paramValues = new double[5][];
        boolean[] polar = new boolean[]{false,false,false,false,false};
        boolean[] parametric = new boolean[]{false,false,false,false,false};
        // dn[k] is a node whose zero set is slot k's curve, or x(t) for a parametric slot; dny
        // holds y(t). Unchecked or unparsed slots leave null.
        DoubleCalculationTreeNode[] dn = new DoubleCalculationTreeNode[5];
        DoubleCalculationTreeNode[] dny = new DoubleCalculationTreeNode[5];
        double[] tmin = new double[]{
            0,0,0,0,0
        };
        double[] tmax = new double[]{
                0,0,0,0,0
        };
        double[][] paramPoints = new double[5][];
        boolean found = false;
        if (treeA != null && globalSettings.checkeda) {
            if (typeA == FUNCTION_RIGHT || typeA == FUNCTION_LEFT){
                // y = f(x) becomes f - y, so the curve is where the node is zero.
                dn[0] = new SubtractDoubleNode(treeA.clone().rootNode, new YDoubleNode());
            }
            else if (typeA == FUNCTION_RIGHT_X || typeA == FUNCTION_LEFT_X){
                // The _X forms subtract x in the same way.
                dn[0] = new SubtractDoubleNode(treeA.clone().rootNode, new XDoubleNode());
            }
            else if (typeA == SYNTAX_ERROR){
                dn[0] = null;
            }
            else if (typeA == PARAMETRIC){
                // Parametric slots keep x(t) and y(t) separately, with their t range and cached
                // samples.
                dn[0] = treeA.clone().rootNode;
                dny[0] = treeAY.clone().rootNode;
                tmin[0] = tminA;
                tmax[0] = tmaxA;
                paramPoints[0] = paramPointsA;
            }
            else {
                // Implicit and inequality trees are already left-minus-right differences, so they
                // are used as they are.
                dn[0] = treeA.clone().rootNode;
            }
        }
        else {
            dn[0] = null;
        }
        if (treeB != null && globalSettings.checkedb) {
            if (typeB == FUNCTION_RIGHT || typeB == FUNCTION_LEFT){
                dn[1] = new SubtractDoubleNode(treeB.clone().rootNode, new YDoubleNode());
            }
            else if (typeB == FUNCTION_RIGHT_X || typeB == FUNCTION_LEFT_X){
                dn[1] = new SubtractDoubleNode(treeB.clone().rootNode, new XDoubleNode());
            }
            else if (typeB == SYNTAX_ERROR){
                dn[1] = null;
            }
            else if (typeB == PARAMETRIC){
                dn[1] = treeB.clone().rootNode;
                dny[1] = treeBY.clone().rootNode;
                tmin[1] = tminB;
                tmax[1] = tmaxB;
                paramPoints[1] = paramPointsB;
            }
            else {
                dn[1] = treeB.clone().rootNode;
            }
        }
        else {
            dn[1] = null;
        }
        if (treeC != null && globalSettings.checkedc) {
            if (typeC == FUNCTION_RIGHT || typeC == FUNCTION_LEFT){
                dn[2] = new SubtractDoubleNode(treeC.clone().rootNode, new YDoubleNode());
            }
            else if (typeC == FUNCTION_RIGHT_X || typeC == FUNCTION_LEFT_X){
                dn[2] = new SubtractDoubleNode(treeC.clone().rootNode, new XDoubleNode());
            }
            else if (typeC == SYNTAX_ERROR){
                dn[2] = null;
            }
            else if (typeC == PARAMETRIC){
                dn[2] = treeC.clone().rootNode;
                dny[2] = treeCY.clone().rootNode;
                tmin[2] = tminC;
                tmax[2] = tmaxC;
                paramPoints[2] = paramPointsC;
            }
            else {
                dn[2] = treeC.clone().rootNode;
            }
        }
        else {
            dn[2] = null;
        }
        if (treeD != null && globalSettings.checkedd) {
            if (typeD == FUNCTION_RIGHT || typeD == FUNCTION_LEFT){
                dn[3] = new SubtractDoubleNode(treeD.clone().rootNode, new YDoubleNode());
            }
            else if (typeD == FUNCTION_RIGHT_X || typeD == FUNCTION_LEFT_X){
                dn[3] = new SubtractDoubleNode(treeD.clone().rootNode, new XDoubleNode());
            }
            else if (typeD == SYNTAX_ERROR){
                dn[3] = null;
            }
            else if (typeD == PARAMETRIC){
                dn[3] = treeD.clone().rootNode;
                dny[3] = treeDY.clone().rootNode;
                tmin[3] = tminD;
                tmax[3] = tmaxD;
                paramPoints[3] = paramPointsD;
            }
            else {
                dn[3] = treeD.clone().rootNode;
            }
        }
        else {
            dn[3] = null;
        }
        if (treeE != null && globalSettings.checkede) {
            if (typeE == FUNCTION_RIGHT || typeE == FUNCTION_LEFT){
                dn[4] = new SubtractDoubleNode(treeE.clone().rootNode, new YDoubleNode());
            }
            else if (typeE == FUNCTION_RIGHT_X || typeE == FUNCTION_LEFT_X){
                dn[4] = new SubtractDoubleNode(treeE.clone().rootNode, new XDoubleNode());
            }
            else if (typeE == SYNTAX_ERROR){
                dn[4] = null;
            }
            else if (typeE == PARAMETRIC){
                dn[4] = treeE.clone().rootNode;
                dny[4] = treeEY.clone().rootNode;
                tmin[4] = tminE;
                tmax[4] = tmaxE;
                paramPoints[4] = paramPointsE;
            }
            else {
                dn[4] = treeE.clone().rootNode;
            }
        }
        else {
            dn[4] = null;
        }
        // Polar flags make Functions.intersection treat that slot's node in polar coordinates.
        if (typeA == IMPLICIT_POL || typeA == INEQUALITY_POL){
            polar[0] = true;
        }
        if (typeB == IMPLICIT_POL || typeB == INEQUALITY_POL){
            polar[1] = true;
        }
        if (typeC == IMPLICIT_POL || typeC == INEQUALITY_POL){
            polar[2] = true;
        }
        if (typeD == IMPLICIT_POL || typeD == INEQUALITY_POL){
            polar[3] = true;
        }
        if (typeE == IMPLICIT_POL || typeE == INEQUALITY_POL){
            polar[4] = true;
        }
        if (typeA == PARAMETRIC){
            parametric[0] = true;
        }
        if (typeB == PARAMETRIC){
            parametric[1] = true;
        }
        if (typeC == PARAMETRIC){
            parametric[2] = true;
        }
        if (typeD == PARAMETRIC){
            parametric[3] = true;
        }
        if (typeE == PARAMETRIC){
            parametric[4] = true;
        }
        // Pairs are tried in order AB, AC, ..., DE; the first confirmed intersection ends both
        // loops.
        for (int i = 0; i < 5; i++){
            for (int j = i+1; j < 5; j++){
                if (dn[i] == null || dn[j] == null){
                    continue;
                }
                if (parametric[i] && paramValues[i] == null){
                    paramValues[i] = Functions.calculateParamxytVals(dn[i],dny[i],tmin[i],tmax[i],boxx1,boxy1,boxx2,boxy2,paramPoints[i]);
                }
                if (parametric[j] && paramValues[j] == null){
                    paramValues[j] = Functions.calculateParamxytVals(dn[j],dny[j],tmin[j],tmax[j],boxx1,boxy1,boxx2,boxy2,paramPoints[j]);
                }
                // found2[0] reports a crossing inside the box; found2[1] and found2[2] are passed
                // on to later calls for slots i and j.
                boolean[] found2 = Functions.intersection(dn[i],dn[j],polar[i],polar[j],globalSettings.rNegative,boxx1,boxy1,boxx2,boxy2,parametric[i],parametric[j],paramValues[i],paramValues[j]);
                if (found2[0]){
                    // Two non-parametric curves: the point is refined and then confirmed by
                    // isInter; an unconfirmed one moves on to the next pair.
                    if (!parametric[i] && !parametric[j]) {
                        double[] coor = Functions.returnInter(dn[i], dn[j], polar[i], polar[j], found2[1], found2[2], boxx1, boxy1, boxx2, boxy2);
                        if (Functions.isInter(dn[i], dn[j], polar[i], polar[j], found2[1], found2[2], coor[0], coor[1])) {
                            cursorx = coor[0];
                            cursory = coor[1];
                            found = true;
                        } else {
                            continue;
                        }
                    }
                    else if (parametric[i] && parametric[j]){
                        // Two parametric curves are solved together from both sample sets.
                        double[] coor = Functions.returnInterParam2(dn[i],dny[i],paramValues[i],dn[j],dny[j],paramValues[j]);
                        cursorx = coor[0];
                        cursory = coor[1];
                        found = true;
                    }
                    else if (parametric[i]){
                        // A parametric curve meeting another curve: x(t), y(t) are injected into
                        // the other curve's node, through hypot and atan2 when that curve is
                        // polar, making a function of t alone.
                        DoubleCalculationTreeNode function = dn[j];
                        if (polar[j]){
                            function = function.injectNodes(new HypotDoubleNode(dn[i],dny[i],found2[2]),new Atan2DoubleNode(dny[i],dn[i],found2[2]),new ZDoubleNode());
                        }
                        else {
                            function = function.injectNodes(dn[i],dny[i],new ZDoubleNode());
                        }
                        double[] coor = Functions.returnInterParam(function,paramValues[i][4],paramValues[i][5],dn[i],dny[i]);
                        cursorx = coor[0];
                        cursory = coor[1];
                        found = true;
                    }
                    else {
                        // Mirror of the case above, with j as the parametric slot.
                        DoubleCalculationTreeNode function = dn[i];
                        if (polar[i]){
                            function = function.injectNodes(new HypotDoubleNode(dn[j],dny[j],found2[1]),new Atan2DoubleNode(dny[j],dn[j],found2[1]),new ZDoubleNode());
                        }
                        else {
                            function = function.injectNodes(dn[j],dny[j],new ZDoubleNode());
                        }
                        double[] coor = Functions.returnInterParam(function,paramValues[j][4],paramValues[j][5],dn[j],dny[j]);
                        cursorx = coor[0];
                        cursory = coor[1];
                        found = true;
                    }
                    break;
                }
            }
            if (found){
                break;
            }
        }
        if (found){
            // Coordinates within 1e-50 of zero are snapped to 0.0.
            if (cursorx < 1e-50 && cursorx > -1e-50){
                cursorx = 0.0;
            }
            if (cursory < 1e-50 && cursory > -1e-50){
                cursory = 0.0;
            }
        }
        else {
            // No crossing in the box clears the cursor.
            cursorx = Double.NaN;
            cursory = Double.NaN;
        }
        drawCursor();
    }

    
    //place the cursor on the first x-axis crossing of a checked graph inside the visible box
    //type 4 graphs are skipped, type 9 graphs are parametric (x,y pairs in paramPoints)
    
    public void root() {
        // The search runs only when the box spans y = 0.
        if(boxy1<0 && boxy2>0) {
            // Slots are tried from A to E; the first root found sets the cursor and returns.
            if(treeA!=null && typeA!=SYNTAX_ERROR && globalSettings.checkeda) {
                DoubleCalculationTreeNode rootnode = treeA.rootNode;
                if(typeA==PARAMETRIC) {
                    DoubleCalculationTreeNode rootnodey = treeAY.rootNode;
                    DoubleCalculationTreeNode rootnodex = treeA.rootNode;
                    // Parametric roots come from the cached samples, at indices x = 2k and y = 2k
                    // + 1.
                    double[] rootfindlist = paramPointsA;
                    double tl=tminA,th=tmaxA,t;
                    // Example: t from 0 to 1 with 20001 points gives a step of 0.00005, so the
                    // pair at index 8 has t = 4 * 0.00005 = 0.0002.
                    double step=(th-tl)/(points-1);
                    for(int i=0;i<rootfindlist.length-2;i+=2) {
                        // An exact zero y at sample k, with this and the next x inside the box, is
                        // accepted at once.
                        if(rootfindlist[i+1]==0 && (rootfindlist[i]>boxx1 && rootfindlist[i]<boxx2) && (rootfindlist[i+2]>boxx1 && rootfindlist[i+2]<boxx2)) {
                            t=tl+(i/2.0)*step;
                            cursorx=rootnodex.result(t,0,0); cursory=0;
                            drawCursor();
                            return;
                        }
                        // A sign change in y between samples k and k + 1, with both x inside the
                        // box, is refined by Functions.root on y(t) over that t step, and x(t) is
                        // then taken at the root.
                        if(((rootfindlist[i+1] > 0 && rootfindlist[i+3] < 0) || (rootfindlist[i + 1] < 0 && rootfindlist[i + 3] > 0)) && (rootfindlist[i]>boxx1 && rootfindlist[i]<boxx2) && (rootfindlist[i+2]>boxx1 && rootfindlist[i+2]<boxx2)) {
                            t=Functions.root(rootnodey, tl + (i / 2.0) * step, tl + ((i+2.0) / 2.0) * step);
                            if(!Double.isNaN(t)) {
                                cursorx=rootnodex.result(t,0,0); cursory=0;
                                drawCursor();
                                return;
                            }
                        }
                    }
                    // The last sample is checked apart from the loop: a zero final y with the two
                    // last x values in the box places the cursor at x(tmax).
                    if((rootfindlist[rootfindlist.length-1]==0 && rootfindlist[rootfindlist.length-4]>boxx1 && rootfindlist[rootfindlist.length-4]<boxx2) && (rootfindlist[rootfindlist.length-2]>boxx1 && rootfindlist[rootfindlist.length-2]<boxx2)) {
                        cursorx=rootnodex.result(th,0,0);
                        cursory=0;
                        drawCursor();
                        return;
                    }
                } else {
                    // Other forms are restricted to the line y = 0 by setRootFindNode and searched
                    // over the box's x range.
                    cursorx=Functions.root(setRootFindNode(rootnode,typeA,false),boxx1,boxx2);
                    if(!Double.isNaN(cursorx)) {
                        cursory=0;
                        drawCursor();
                        return;
                    }
                    // Polar slots with rNegative try the negative-radius branch when the first
                    // search finds nothing.
                    if((typeA==IMPLICIT_POL || typeA==INEQUALITY_POL) && globalSettings.rNegative) {
                        cursorx = Functions.root(setRootFindNode(rootnode, typeA, true), boxx1, boxx2);
                        if(!Double.isNaN(cursorx)) {
                            cursory=0;
                            drawCursor();
                            return;
                        }
                    }
                }
            }
            // Slot B repeats the same search with its own fields.
            if(treeB!=null && typeB!=SYNTAX_ERROR && globalSettings.checkedb) {
                DoubleCalculationTreeNode rootnode = treeB.rootNode;
                if(typeB==PARAMETRIC) {
                    DoubleCalculationTreeNode rootnodey = treeBY.rootNode;
                    DoubleCalculationTreeNode rootnodex = treeB.rootNode;
                    double[] rootfindlist = paramPointsB;
                    double t,tl=tminB,th=tmaxB;
                    double step=(th-tl)/(points-1);
                    for(int i=0;i<rootfindlist.length-2;i+=2) {
                        if(rootfindlist[i+1]==0 && (rootfindlist[i]>boxx1 && rootfindlist[i]<boxx2) && (rootfindlist[i+2]>boxx1 && rootfindlist[i+2]<boxx2)) {
                            t=tl+(i/2.0)*step;
                            cursorx=rootnodex.result(t,0,0); cursory=0;
                            drawCursor();
                            return;
                        }
                        if(((rootfindlist[i+1] > 0 && rootfindlist[i+3] < 0) || (rootfindlist[i + 1] < 0 && rootfindlist[i + 3] > 0)) && (rootfindlist[i]>boxx1 && rootfindlist[i]<boxx2) && (rootfindlist[i+2]>boxx1 && rootfindlist[i+2]<boxx2)) {
                            t=Functions.root(rootnodey, tl + (i / 2.0) * step, tl + ((i+2.0) / 2.0) * step);
                            if(!Double.isNaN(t)) {
                                cursorx=rootnodex.result(t,0,0); cursory=0;
                                drawCursor();
                                return;
                            }
                        }
                    }
                    if((rootfindlist[rootfindlist.length-1]==0 && rootfindlist[rootfindlist.length-4]>boxx1 && rootfindlist[rootfindlist.length-4]<boxx2) && (rootfindlist[rootfindlist.length-2]>boxx1 && rootfindlist[rootfindlist.length-2]<boxx2)) {
                        cursorx=rootnodex.result(th,0,0);
                        cursory=0;
                        drawCursor();
                        return;
                    }
                } else {
                    // Explicit and implicit B roots on the box's x range.
                    cursorx=Functions.root(setRootFindNode(rootnode,typeB,false),boxx1,boxx2);
                    if(!Double.isNaN(cursorx)) {
                        cursory=0; drawCursor(); return;
                    }
                    if((typeB==IMPLICIT_POL || typeB==INEQUALITY_POL) && globalSettings.rNegative) {
                        cursorx = Functions.root(setRootFindNode(rootnode, typeB, true), boxx1, boxx2);
                        if(!Double.isNaN(cursorx)) {
                            cursory=0;
                            drawCursor();
                            return;
                        }
                    }
                }
            }
            // Slot C, same search.
            if(treeC!=null && typeC!=SYNTAX_ERROR && globalSettings.checkedc) {
                DoubleCalculationTreeNode rootnode = treeC.rootNode;
                if(typeC==PARAMETRIC) {
                    DoubleCalculationTreeNode rootnodey = treeCY.rootNode;
                    DoubleCalculationTreeNode rootnodex = treeC.rootNode;
                    double[] rootfindlist = paramPointsC;
                    double tl=tminC,th=tmaxC,t;
                    double step=(th-tl)/(points-1);
                    for(int i=0;i<rootfindlist.length-2;i+=2) {
                        if(rootfindlist[i+1]==0 && (rootfindlist[i]>boxx1 && rootfindlist[i]<boxx2) && (rootfindlist[i+2]>boxx1 && rootfindlist[i+2]<boxx2)) {
                            t=tl+(i/2.0)*step;
                            cursorx=rootnodex.result(t,0,0); cursory=0;
                            drawCursor();
                            return;
                        }
                        if(((rootfindlist[i+1] > 0 && rootfindlist[i+3] < 0) || (rootfindlist[i + 1] < 0 && rootfindlist[i + 3] > 0)) && (rootfindlist[i]>boxx1 && rootfindlist[i]<boxx2) && (rootfindlist[i+2]>boxx1 && rootfindlist[i+2]<boxx2)) {
                            t=Functions.root(rootnodey, tl + (i / 2.0) * step, tl + ((i+2.0) / 2.0) * step);
                            if(!Double.isNaN(t)) {
                                cursorx=rootnodex.result(t,0,0); cursory=0;
                                drawCursor();
                                return;
                            }
                        }
                    }
                    if((rootfindlist[rootfindlist.length-1]==0 && rootfindlist[rootfindlist.length-4]>boxx1 && rootfindlist[rootfindlist.length-4]<boxx2) && (rootfindlist[rootfindlist.length-2]>boxx1 && rootfindlist[rootfindlist.length-2]<boxx2)) {
                        cursorx=rootnodex.result(th,0,0);
                        cursory=0;
                        drawCursor();
                        return;
                    }
                } else {
                    cursorx=Functions.root(setRootFindNode(rootnode,typeC,false),boxx1,boxx2);
                    if(!Double.isNaN(cursorx)) {
                        cursory=0; drawCursor(); return;
                    }
                    if((typeC==IMPLICIT_POL || typeC==INEQUALITY_POL) && globalSettings.rNegative) {
                        cursorx = Functions.root(setRootFindNode(rootnode, typeC, true), boxx1, boxx2);
                        if(!Double.isNaN(cursorx)) {
                            cursory=0;
                            drawCursor();
                            return;
                        }
                    }
                }
            }
            // Slot D, same search.
            if(treeD!=null && typeD!=SYNTAX_ERROR && globalSettings.checkedd) {
                DoubleCalculationTreeNode rootnode = treeD.rootNode;
                if(typeD==PARAMETRIC) {
                    DoubleCalculationTreeNode rootnodey = treeDY.rootNode;
                    DoubleCalculationTreeNode rootnodex = treeD.rootNode;
                    double[] rootfindlist = paramPointsD;
                    double t,tl=tminD,th=tmaxD;
                    double step=(th-tl)/(points-1);
                    for(int i=0;i<rootfindlist.length-2;i+=2) {
                        if(rootfindlist[i+1]==0 && (rootfindlist[i]>boxx1 && rootfindlist[i]<boxx2) && (rootfindlist[i+2]>boxx1 && rootfindlist[i+2]<boxx2)) {
                            t=tl+(i/2.0)*step;
                            cursorx=rootnodex.result(t,0,0); cursory=0;
                            drawCursor();
                            return;
                        }
                        if(((rootfindlist[i+1] > 0 && rootfindlist[i+3] < 0) || (rootfindlist[i + 1] < 0 && rootfindlist[i + 3] > 0)) && (rootfindlist[i]>boxx1 && rootfindlist[i]<boxx2) && (rootfindlist[i+2]>boxx1 && rootfindlist[i+2]<boxx2)) {
                            t=Functions.root(rootnodey, tl + (i / 2.0) * step, tl + ((i+2.0) / 2.0) * step);
                            if(!Double.isNaN(t)) {
                                cursorx=rootnodex.result(t,0,0); cursory=0;
                                drawCursor();
                                return;
                            }
                        }
                    }
                    if((rootfindlist[rootfindlist.length-1]==0 && rootfindlist[rootfindlist.length-4]>boxx1 && rootfindlist[rootfindlist.length-4]<boxx2) && (rootfindlist[rootfindlist.length-2]>boxx1 && rootfindlist[rootfindlist.length-2]<boxx2)) {
                        cursorx=rootnodex.result(th,0,0);
                        cursory=0;
                        drawCursor();
                        return;
                    }
                } else {
                    cursorx=Functions.root(setRootFindNode(rootnode,typeD,false),boxx1,boxx2);
                    if(!Double.isNaN(cursorx)) {
                        cursory=0; drawCursor(); return;
                    }
                    if((typeD==IMPLICIT_POL || typeD==INEQUALITY_POL) && globalSettings.rNegative) {
                        cursorx = Functions.root(setRootFindNode(rootnode, typeD, true), boxx1, boxx2);
                        if(!Double.isNaN(cursorx)) {
                            cursory=0;
                            drawCursor();
                            return;
                        }
                    }
                }
            }
            // Slot E, the last chance before the cursor is cleared.
            if(treeE!=null && typeE!=SYNTAX_ERROR && globalSettings.checkede) {
                DoubleCalculationTreeNode rootnode = treeE.rootNode;
                if(typeE==PARAMETRIC) {
                    DoubleCalculationTreeNode rootnodey = treeEY.rootNode;
                    DoubleCalculationTreeNode rootnodex = treeE.rootNode;
                    double[] rootfindlist = paramPointsE;
                    double t,tl=tminE,th=tmaxE;
                    double step=(th-tl)/(points-1);
                    for(int i=0;i<rootfindlist.length-2;i+=2) {
                        if(rootfindlist[i+1]==0 && (rootfindlist[i]>boxx1 && rootfindlist[i]<boxx2) && (rootfindlist[i+2]>boxx1 && rootfindlist[i+2]<boxx2)) {
                            t=tl+(i/2.0)*step;
                            cursorx=rootnodex.result(t,0,0); cursory=0;
                            drawCursor();
                            return;
                        }
                        if(((rootfindlist[i+1] > 0 && rootfindlist[i+3] < 0) || (rootfindlist[i + 1] < 0 && rootfindlist[i + 3] > 0)) && (rootfindlist[i]>boxx1 && rootfindlist[i]<boxx2) && (rootfindlist[i+2]>boxx1 && rootfindlist[i+2]<boxx2)) {
                            t=Functions.root(rootnodey, tl + (i / 2.0) * step, tl + ((i+2.0) / 2.0) * step);
                            if(!Double.isNaN(t)) {
                                cursorx=rootnodex.result(t,0,0); cursory=0;
                                drawCursor();
                                return;
                            }
                        }
                    }
                    if((rootfindlist[rootfindlist.length-1]==0 && rootfindlist[rootfindlist.length-4]>boxx1 && rootfindlist[rootfindlist.length-4]<boxx2) && (rootfindlist[rootfindlist.length-2]>boxx1 && rootfindlist[rootfindlist.length-2]<boxx2)) {
                        cursorx=rootnodex.result(th,0,0);
                        cursory=0;
                        drawCursor();
                        return;
                    }
                } else {
                    cursorx=Functions.root(setRootFindNode(rootnode,typeE,false),boxx1,boxx2);
                    if(!Double.isNaN(cursorx)) { cursory=0; drawCursor(); return; }
                    if((typeE==IMPLICIT_POL || typeE==INEQUALITY_POL) && globalSettings.rNegative) {
                        cursorx = Functions.root(setRootFindNode(rootnode, typeE, true), boxx1, boxx2);
                        if(!Double.isNaN(cursorx)) {
                            cursory=0;
                            drawCursor();
                            return;
                        }
                    }
                }
            }
        }
        // No slot had a root in the box, so the cursor is cleared.
        cursorx=Double.NaN; cursory=Double.NaN;
        drawCursor();
    }
	
	//places the cursor where the first visible curve crosses x = 0 inside the box
	public void yIntercept()
	{
		double rootx;
		double rooty;
		double dt;
		// The search runs only when the box spans x = 0.
		if(boxx1 < 0 && boxx2 > 0)
		{
			if(treeA != null && typeA != SYNTAX_ERROR && globalSettings.checkeda)
			{
				DoubleCalculationTreeNode root = treeA.rootNode;
				if(typeA == PARAMETRIC)	//parametric
				{
					// For parametric slots the value reported is y(t); x(t) is the series tested
					// for zero.
					root = treeAY.rootNode;
					dt = (tmaxA - tminA) / (double)(points - 1);
					// The loop steps over pairs: paramPointsA[j] is x and j + 1 is y of sample j /
					// 2.
					for(int j = 0; j < paramPointsA.length - 2; j = j + 2)
					{
						// An exact x of 0 at a sample with both nearby y values inside the box
						// places the cursor at that sample's y.
						if(paramPointsA[j] == 0)
						{
							if(paramPointsA[j + 1] > boxy1 && paramPointsA[j + 1] < boxy2 && paramPointsA[j + 3] > boxy1 && paramPointsA[j + 3] < boxy2)
							{
								rootx = 0;
								rooty = root.result(tminA + ((double)j / 2) * dt, 0, 0);
								cursorx = rootx;
								cursory = rooty;
								drawCursor();
								return;
							}
						}
						// A sign change in x between two samples is refined with Functions.root on
						// x(t) over their t step, and y(t) is then taken at the root.
						if((paramPointsA[j] > 0 && paramPointsA[j + 2] < 0) || (paramPointsA[j] < 0 && paramPointsA[j + 2] > 0))
						{
							if(paramPointsA[j + 1] > boxy1 && paramPointsA[j + 1] < boxy2 && paramPointsA[j + 3] > boxy1 && paramPointsA[j + 3] < boxy2)
							{
								rootx = 0;
								rooty = Functions.root(treeA.rootNode, tminA + ((double)j / 2) * dt, tminA + ((double)(j + 2) / 2) * dt);
								if(!Double.isNaN(rooty))
								{
									rooty = root.result(rooty, 0, 0);
									cursorx = rootx;
									cursory = rooty;
									drawCursor();
									return;
								}
							}
						}
					}
					// The last x sample is checked apart from the loop, at tmaxA.
					if(paramPointsA[paramPointsA.length - 2] == 0)
					{
						if(paramPointsA[paramPointsA.length - 3] > boxy1 && paramPointsA[paramPointsA.length - 3] < boxy2 && paramPointsA[paramPointsA.length - 1] > boxy1 && paramPointsA[paramPointsA.length - 1] < boxy2)
						{
							rootx = 0;
							rooty = root.result(tmaxA, 0, 0);
							cursorx = rootx;
							cursory = rooty;
							drawCursor();
							return;
						}
					}
				}
				else
				{
					rootx = 0;
					// Other forms are restricted to x = 0 by setYInterceptNode and searched over
					// the box's y range.
					rooty = Functions.root(setYInterceptNode(root, typeA, false), boxy1, boxy2);
					if(!Double.isNaN(rooty))
					{
						cursorx = rootx;
						cursory = rooty;
						drawCursor();
						return;
					}
					// Polar slots with rNegative retry on the negative-radius branch.
					if((typeA == IMPLICIT_POL || typeA == INEQUALITY_POL) && globalSettings.rNegative)
					{
						rooty = Functions.root(setYInterceptNode(root, typeA, true), boxy1, boxy2);
						if(!Double.isNaN(rooty))
						{
							cursorx = rootx;
							cursory = rooty;
							drawCursor();
							return;
						}
					}
				}
			}
			// Slot B repeats the y-axis search.
			if(treeB != null && typeB != SYNTAX_ERROR && globalSettings.checkedb)
			{
				DoubleCalculationTreeNode root = treeB.rootNode;
				if(typeB == PARAMETRIC)	//parametric
				{
					root = treeBY.rootNode;
					dt = (tmaxB - tminB) / (double)(points - 1);
					for(int j = 0; j < paramPointsB.length - 2; j = j + 2)
					{
						if(paramPointsB[j] == 0)
						{
							if(paramPointsB[j + 1] > boxy1 && paramPointsB[j + 1] < boxy2 && paramPointsB[j + 3] > boxy1 && paramPointsB[j + 3] < boxy2)
							{
								rootx = 0;
								rooty = root.result(tminB + ((double)j / 2) * dt, 0, 0);
								cursorx = rootx;
								cursory = rooty;
								drawCursor();
								return;
							}
						}
						if((paramPointsB[j] > 0 && paramPointsB[j + 2] < 0) || (paramPointsB[j] < 0 && paramPointsB[j + 2] > 0))
						{
							if(paramPointsB[j + 1] > boxy1 && paramPointsB[j + 1] < boxy2 && paramPointsB[j + 3] > boxy1 && paramPointsB[j + 3] < boxy2)
							{
								rootx = 0;
								rooty = Functions.root(treeB.rootNode, tminB + ((double)j / 2) * dt, tminB + ((double)(j + 2) / 2) * dt);
								if(!Double.isNaN(rooty))
								{
									rooty = root.result(rooty, 0, 0);
									cursorx = rootx;
									cursory = rooty;
									drawCursor();
									return;
								}
							}
						}
					}
					if(paramPointsB[paramPointsB.length - 2] == 0)
					{
						if(paramPointsB[paramPointsB.length - 3] > boxy1 && paramPointsB[paramPointsB.length - 3] < boxy2 && paramPointsB[paramPointsB.length - 1] > boxy1 && paramPointsB[paramPointsB.length - 1] < boxy2)
						{
							rootx = 0;
							rooty = root.result(tmaxB, 0, 0);
							cursorx = rootx;
							cursory = rooty;
							drawCursor();
							return;
						}
					}
				}
				else
				{
					rootx = 0;
					rooty = Functions.root(setYInterceptNode(root, typeB, false), boxy1, boxy2);
					if(!Double.isNaN(rooty))
					{
						cursorx = rootx;
						cursory = rooty;
						drawCursor();
						return;
					}
					if((typeB == IMPLICIT_POL || typeB == INEQUALITY_POL) && globalSettings.rNegative)
					{
						rooty = Functions.root(setYInterceptNode(root, typeB, true), boxy1, boxy2);
						if(!Double.isNaN(rooty))
						{
							cursorx = rootx;
							cursory = rooty;
							drawCursor();
							return;
						}
					}
				}
			}
			// Slot C repeats the y-axis search.
			if(treeC != null && typeC != SYNTAX_ERROR && globalSettings.checkedc)
			{
				DoubleCalculationTreeNode root = treeC.rootNode;
				if(typeC == PARAMETRIC)	//parametric
				{
					root = treeCY.rootNode;
					dt = (tmaxC - tminC) / (double)(points - 1);
					for(int j = 0; j < paramPointsC.length - 2; j = j + 2)
					{
						if(paramPointsC[j] == 0)
						{
							if(paramPointsC[j + 1] > boxy1 && paramPointsC[j + 1] < boxy2 && paramPointsC[j + 3] > boxy1 && paramPointsC[j + 3] < boxy2)
							{
								rootx = 0;
								rooty = root.result(tminC + ((double)j / 2) * dt, 0, 0);
								cursorx = rootx;
								cursory = rooty;
								drawCursor();
								return;
							}
						}
						if((paramPointsC[j] > 0 && paramPointsC[j + 2] < 0) || (paramPointsC[j] < 0 && paramPointsC[j + 2] > 0))
						{
							if(paramPointsC[j + 1] > boxy1 && paramPointsC[j + 1] < boxy2 && paramPointsC[j + 3] > boxy1 && paramPointsC[j + 3] < boxy2)
							{
								rootx = 0;
								rooty = Functions.root(treeC.rootNode, tminC + ((double)j / 2) * dt, tminC + ((double)(j + 2) / 2) * dt);
								if(!Double.isNaN(rooty))
								{
									rooty = root.result(rooty, 0, 0);
									cursorx = rootx;
									cursory = rooty;
									drawCursor();
									return;
								}
							}
						}
					}
					if(paramPointsC[paramPointsC.length - 2] == 0)
					{
						if(paramPointsC[paramPointsC.length - 3] > boxy1 && paramPointsC[paramPointsC.length - 3] < boxy2 && paramPointsC[paramPointsC.length - 1] > boxy1 && paramPointsC[paramPointsC.length - 1] < boxy2)
						{
							rootx = 0;
							rooty = root.result(tmaxC, 0, 0);
							cursorx = rootx;
							cursory = rooty;
							drawCursor();
							return;
						}
					}
				}
				else
				{
					rootx = 0;
					rooty = Functions.root(setYInterceptNode(root, typeC, false), boxy1, boxy2);
					if(!Double.isNaN(rooty))
					{
						cursorx = rootx;
						cursory = rooty;
						drawCursor();
						return;
					}
					if((typeC == IMPLICIT_POL || typeC == INEQUALITY_POL) && globalSettings.rNegative)
					{
						rooty = Functions.root(setYInterceptNode(root, typeC, true), boxy1, boxy2);
						if(!Double.isNaN(rooty))
						{
							cursorx = rootx;
							cursory = rooty;
							drawCursor();
							return;
						}
					}
				}
			}
			// Slot D repeats the y-axis search.
			if(treeD != null && typeD != SYNTAX_ERROR && globalSettings.checkedd)
			{
				DoubleCalculationTreeNode root = treeD.rootNode;
				if(typeD == PARAMETRIC)	//parametric
				{
					root = treeDY.rootNode;
					dt = (tmaxD - tminD) / (double)(points - 1);
					for(int j = 0; j < paramPointsD.length - 2; j = j + 2)
					{
						if(paramPointsD[j] == 0)
						{
							if(paramPointsD[j + 1] > boxy1 && paramPointsD[j + 1] < boxy2 && paramPointsD[j + 3] > boxy1 && paramPointsD[j + 3] < boxy2)
							{
								rootx = 0;
								rooty = root.result(tminD + ((double)j / 2) * dt, 0, 0);
								cursorx = rootx;
								cursory = rooty;
								drawCursor();
								return;
							}
						}
						if((paramPointsD[j] > 0 && paramPointsD[j + 2] < 0) || (paramPointsD[j] < 0 && paramPointsD[j + 2] > 0))
						{
							if(paramPointsD[j + 1] > boxy1 && paramPointsD[j + 1] < boxy2 && paramPointsD[j + 3] > boxy1 && paramPointsD[j + 3] < boxy2)
							{
								rootx = 0;
								rooty = Functions.root(treeD.rootNode, tminD + ((double)j / 2) * dt, tminD + ((double)(j + 2) / 2) * dt);
								if(!Double.isNaN(rooty))
								{
									rooty = root.result(rooty, 0, 0);
									cursorx = rootx;
									cursory = rooty;
									drawCursor();
									return;
								}
							}
						}
					}
					if(paramPointsD[paramPointsD.length - 2] == 0)
					{
						if(paramPointsD[paramPointsD.length - 3] > boxy1 && paramPointsD[paramPointsD.length - 3] < boxy2 && paramPointsD[paramPointsD.length - 1] > boxy1 && paramPointsD[paramPointsD.length - 1] < boxy2)
						{
							rootx = 0;
							rooty = root.result(tmaxD, 0, 0);
							cursorx = rootx;
							cursory = rooty;
							drawCursor();
							return;
						}
					}
				}
				else
				{
					rootx = 0;
					rooty = Functions.root(setYInterceptNode(root, typeD, false), boxy1, boxy2);
					if(!Double.isNaN(rooty))
					{
						cursorx = rootx;
						cursory = rooty;
						drawCursor();
						return;
					}
					if((typeD == IMPLICIT_POL || typeD == INEQUALITY_POL) && globalSettings.rNegative)
					{
						rooty = Functions.root(setYInterceptNode(root, typeD, true), boxy1, boxy2);
						if(!Double.isNaN(rooty))
						{
							cursorx = rootx;
							cursory = rooty;
							drawCursor();
							return;
						}
					}
				}
			}
			// Slot E repeats the y-axis search.
			if(treeE != null && typeE != SYNTAX_ERROR && globalSettings.checkede)
			{
				DoubleCalculationTreeNode root = treeE.rootNode;
				if(typeE == PARAMETRIC)	//parametric
				{
					root = treeEY.rootNode;
					dt = (tmaxE - tminE) / (double)(points - 1);
					for(int j = 0; j < paramPointsE.length - 2; j = j + 2)
					{
						if(paramPointsE[j] == 0)
						{
							if(paramPointsE[j + 1] > boxy1 && paramPointsE[j + 1] < boxy2 && paramPointsE[j + 3] > boxy1 && paramPointsE[j + 3] < boxy2)
							{
								rootx = 0;
								rooty = root.result(tminE + ((double)j / 2) * dt, 0, 0);
								cursorx = rootx;
								cursory = rooty;
								drawCursor();
								return;
							}
						}
						if((paramPointsE[j] > 0 && paramPointsE[j + 2] < 0) || (paramPointsE[j] < 0 && paramPointsE[j + 2] > 0))
						{
							if(paramPointsE[j + 1] > boxy1 && paramPointsE[j + 1] < boxy2 && paramPointsE[j + 3] > boxy1 && paramPointsE[j + 3] < boxy2)
							{
								rootx = 0;
								rooty = Functions.root(treeE.rootNode, tminE + ((double)j / 2) * dt, tminE + ((double)(j + 2) / 2) * dt);
								if(!Double.isNaN(rooty))
								{
									rooty = root.result(rooty, 0, 0);
									cursorx = rootx;
									cursory = rooty;
									drawCursor();
									return;
								}
							}
						}
					}
					if(paramPointsE[paramPointsE.length - 2] == 0)
					{
						if(paramPointsE[paramPointsE.length - 3] > boxy1 && paramPointsE[paramPointsE.length - 3] < boxy2 && paramPointsE[paramPointsE.length - 1] > boxy1 && paramPointsE[paramPointsE.length - 1] < boxy2)
						{
							rootx = 0;
							rooty = root.result(tmaxE, 0, 0);
							cursorx = rootx;
							cursory = rooty;
							drawCursor();
							return;
						}
					}
				}
				else
				{
					rootx = 0;
					rooty = Functions.root(setYInterceptNode(root, typeE, false), boxy1, boxy2);
					if(!Double.isNaN(rooty))
					{
						cursorx = rootx;
						cursory = rooty;
						drawCursor();
						return;
					}
					if((typeE == IMPLICIT_POL || typeE == INEQUALITY_POL) && globalSettings.rNegative)
					{
						rooty = Functions.root(setYInterceptNode(root, typeE, true), boxy1, boxy2);
						if(!Double.isNaN(rooty))
						{
							cursorx = rootx;
							cursory = rooty;
							drawCursor();
							return;
						}
					}
				}
			}
		}
		// No slot crosses x = 0 inside the box, so the cursor is cleared.
		cursorx = Double.NaN;
		cursory = Double.NaN;
		drawCursor();
	}
	
	public DoubleCalculationTreeNode setRootFindNode(DoubleCalculationTreeNode self, int type, boolean alternate)
	{
		// Each branch works on a clone, so the slot's own tree is left unchanged. The X slot stays
		// free and y is fixed at 0.
		if(type == FUNCTION_RIGHT || type == FUNCTION_LEFT)
		{
			//f(x) - y
			return new SubtractDoubleNode(self.clone(), new YDoubleNode()).injectNodes(new XDoubleNode(), new DoubleNode(0d), new ZDoubleNode());
		}
		// For the _X forms this evaluates f(0) - x, which is zero at x = f(0).
		if(type == FUNCTION_RIGHT_X || type == FUNCTION_LEFT_X)
		{
			//f(y) - x
			return new SubtractDoubleNode(self.clone(), new XDoubleNode()).injectNodes(new XDoubleNode(), new DoubleNode(0d), new ZDoubleNode());
		}
		// Polar: the radius is hypot(x, 0) = |x| and the angle is atan2(0, x). alternate selects
		// the negative-radius branch in both nodes.
		if(type == IMPLICIT_POL || type == INEQUALITY_POL)
		{
			return self.clone().injectNodes(new HypotDoubleNode(new XDoubleNode(), new DoubleNode(0d), alternate), new Atan2DoubleNode(new DoubleNode(0d), new XDoubleNode(), alternate), new ZDoubleNode());
		}
		// Implicit Cartesian: F(x, 0).
		return self.clone().injectNodes(new XDoubleNode(), new DoubleNode(0d), new ZDoubleNode());
	}
	
	public DoubleCalculationTreeNode setYInterceptNode(DoubleCalculationTreeNode self, int type, boolean alternate)
	{
		// The free variable sits in the X slot but stands for y, because x is fixed at 0;
		// Functions.root is then run over the box's y range.
		if(type == FUNCTION_RIGHT || type == FUNCTION_LEFT)
		{
			//f(x) - y
			return new SubtractDoubleNode(self.clone(), new YDoubleNode()).injectNodes(new DoubleNode(0d), new XDoubleNode(), new ZDoubleNode());
		}
		if(type == FUNCTION_RIGHT_X || type == FUNCTION_LEFT_X)
		{
			//f(y) - x
			return new SubtractDoubleNode(self.clone(), new XDoubleNode()).injectNodes(new DoubleNode(0d), new XDoubleNode(), new ZDoubleNode());
		}
		// Polar: the radius is |y| and the angle is atan2(y, 0), with alternate picking the
		// branch.
		if(type == IMPLICIT_POL || type == INEQUALITY_POL)
		{
			return self.clone().injectNodes(new HypotDoubleNode(new DoubleNode(0d), new XDoubleNode(), alternate), new Atan2DoubleNode(new XDoubleNode(), new DoubleNode(0d), alternate), new ZDoubleNode());
		}
		// Implicit Cartesian: F(0, y).
		return self.clone().injectNodes(new DoubleNode(0d), new XDoubleNode(), new ZDoubleNode());
	}


	//find max and min
	public void minMax()
	{
		boolean found;

		if (treeA != null && typeA != SYNTAX_ERROR && globalSettings.checkeda)
		{
			// Slots are tried from A to E; a null y tree is passed for non-parametric slots, which
			// do not read it.
			found = hasMinMax(typeA, treeA.rootNode, treeAY != null ? treeAY.rootNode : null, tminA, tmaxA, paramPointsA);
			if (found)
			{
				drawCursor();
				return;
			}
		}
		if (treeB != null && typeB != SYNTAX_ERROR && globalSettings.checkedb)
		{
			found = hasMinMax(typeB, treeB.rootNode, treeBY != null ? treeBY.rootNode : null, tminB, tmaxB, paramPointsB);
			if (found)
			{
				drawCursor();
				return;
			}
		}
		if (treeC != null && typeC != SYNTAX_ERROR && globalSettings.checkedc)
		{
			found = hasMinMax(typeC, treeC.rootNode, treeCY != null ? treeCY.rootNode : null, tminC, tmaxC, paramPointsC);
			if (found)
			{
				drawCursor();
				return;
			}
		}
		if (treeD != null && typeD != SYNTAX_ERROR && globalSettings.checkedd)
		{
			found = hasMinMax(typeD, treeD.rootNode, treeDY != null ? treeDY.rootNode : null, tminD, tmaxD, paramPointsD);
			if (found)
			{
				drawCursor();
				return;
			}
		}
		if (treeE != null && typeE != SYNTAX_ERROR && globalSettings.checkede)
		{
			found = hasMinMax(typeE, treeE.rootNode, treeEY != null ? treeEY.rootNode : null, tminE, tmaxE, paramPointsE);
			if (found)
			{
				drawCursor();
				return;
			}
		}
		// No extremum in the box clears the cursor.
		cursorx = Double.NaN;
		cursory = Double.NaN;
		drawCursor();
	}

	public boolean hasMinMax(int type, DoubleCalculationTreeNode rootNode, DoubleCalculationTreeNode rootNodeY, double tmin, double tmax, double[] paramPoints)
	{
		double h;
		boolean b;
		double t;
		double tend;
		DoubleCalculationTreeNode node;

		// Only y = f(x) forms are handled here; the _X forms reach the final return false.
		if (type == FUNCTION_RIGHT || type == FUNCTION_LEFT)
		{
			// The root of the derivative inside the box's x range is the extremum. It is also
			// stored in gradientNodeY.
			t = Functions.root(gradientNodeY = rootNode.derivative(0).simplify(), boxx1, boxx2);
			if (Double.isNaN(t) == true)
				return false;
			h = rootNode.result(t, 0, 0);
			if (h > boxy1 && h < boxy2)
			{
				cursorx = t;
				cursory = h;
				return true;
			}
			return false;
		}
		// Implicit curves are scanned in 1000 steps across the box for a run of x values where the
		// curve crosses between the box's bottom and top edges.
		if (type == IMPLICIT || type == INEQUALITY)
		{
			// Example: a box from x = 0 to x = 2 gives steps of 0.002.
			h = (boxx2 - boxx1) / 1000;
			//first x where the box's top and bottom edges lie on opposite sides of the curve
			for (t = boxx1; t <= boxx2; t = t + h)
			{
				if (rootNode.result(t, boxy1, 0) * rootNode.result(t, boxy2, 0) < 0)
					break;
			}
			// No column crosses the curve inside the box.
			if (!(t <= boxx2))
				return false;
			//last x of that run, or the right edge of the box
			tend = boxx2;
			// tend is the last x of the crossing run, or boxx2 when the run reaches the right
			// edge.
			for (double s = t; s <= boxx2; )
			{
				s = s + h;
				if (rootNode.result(s, boxy1, 0) * rootNode.result(s, boxy2, 0) > 0)
				{
					tend = s - h;
					break;
				}
			}
			// A run of one step gives no interval to search.
			if (tend == t)
				return false;
			node = rootNode.derivative(6).simplify();
			// Searches the run for the x where the chosen derivative vanishes, then finds y there
			// with Functions.rooty between the box's y edges.
			t = Functions.rootGradient(node, rootNode, t, tend, boxy1, boxy2, false, false);
			b = Double.isNaN(t);
			if (b == false)
			{
				h = Functions.rooty(rootNode.injectNodes(new DoubleNode(t), new YDoubleNode(), new ZDoubleNode()), boxy1, boxy2);
				if (h > boxy1 && h < boxy2)
				{
					cursorx = t;
					cursory = h;
					return true;
				}
			}
			return false;
		}
		//polar
		if (type == IMPLICIT_POL || type == INEQUALITY_POL)
		{
			// Pass 0 uses the positive-radius branch; pass 1, the negative branch, runs only with
			// rNegative.
			for (int i = 0; i < 2; i++)
			{
				h = (boxx2 - boxx1) / 1000;

				if (globalSettings.rNegative == false && i != 0)
					continue;

				// Builds the curve as a function of x and y through hypot and atan2, so the same
				// column scan works in polar form.
				node = rootNode.injectNodes(new HypotDoubleNode(new XDoubleNode(), new YDoubleNode(), i != 0), new Atan2DoubleNode(new YDoubleNode(), new XDoubleNode(), i != 0), new ZDoubleNode());

				for (t = boxx1; t <= boxx2; t = t + h)
				{
					if (node.result(t, boxy1, 0) * node.result(t, boxy2, 0) < 0)
						break;
				}
				if (!(t <= boxx2))
					continue;
				tend = boxx2;
				for (double s = t; s <= boxx2; )
				{
					s = s + h;
					if (node.result(s, boxy1, 0) * node.result(s, boxy2, 0) > 0)
					{
						tend = s - h;
						break;
					}
				}
				if (tend == t)
					continue;
				// The polar case uses derivative 8 of the original tree with the polar flags.
				t = Functions.rootGradient(rootNode.derivative(8).simplify(), node, t, tend, boxy1, boxy2, true, i != 0);
				b = Double.isNaN(t);
				if (b == false)
				{
					h = Functions.rooty(node.injectNodes(new DoubleNode(t), new YDoubleNode(), new ZDoubleNode()), boxy1, boxy2);
					if (h > boxy1 && h < boxy2)
					{
						cursorx = t;
						cursory = h;
						return true;
					}
				}
			}
			return false;
		}
		//parametric
		if (type == PARAMETRIC)
		{
			// h becomes the t step matching the sample spacing.
			double t1 = Double.NaN;
			h = (tmax - tmin) / (points - 1);
			int i;
			// t1 is the t of the first sample inside the box.
			for (i = 0; i < paramPoints.length; i = i + 2)
			{
				if (paramPoints[i] > boxx1 && paramPoints[i] < boxx2 && paramPoints[i + 1] > boxy1 && paramPoints[i + 1] < boxy2)
				{
					t1 = tmin + i / 2.0 * h;
					break;
				}
			}
			if (Double.isNaN(t1) == true)
				return false;
			// The end defaults to tmax and becomes the t of the first later sample outside the
			// box.
			t = tmax;
			for (; i < paramPoints.length; i = i + 2)
			{
				if (paramPoints[i] < boxx1 || paramPoints[i] > boxx2 || paramPoints[i + 1] < boxy1 || paramPoints[i + 1] > boxy2)
				{
					t = tmin + i / 2.0 * h;
					break;
				}
			}
			// Entering and leaving at the same t leaves no interval.
			if(t1 == t)
				return false;
			// The root of y'(t) / x'(t) between the two t values is where the slope is zero.
			t = Functions.root(new DivideDoubleNode(rootNodeY.derivative(0), rootNode.derivative(0)).simplify(), t1, t);
			if (Double.isNaN(t) == false)
			{
				h = rootNode.result(t, 0,0);
				double y = rootNodeY.result(t, 0, 0);
				// The point counts only if x(t) and y(t) both lie inside the box.
				if (h > boxx1 && h < boxx2 && y > boxy1 && y < boxy2)
				{
					cursorx = h;
					cursory = y;
					return true;
				}
			}
		}
		return false;
	}

	//get gradient at current cursor position
	public double getGradient()
	{
		double h, b;
		double gradient;

		// The result is dy/dx at the cursor, or NaN for cursorType 5.
		switch (cursorType)
		{
			case 0:
				// y = f(x): the derivative evaluated at the cursor.
				gradient = gradientNodeY.result(cursorx, cursory, 0);
				break;

			case 1:
				// x = f(y): the reciprocal of dx/dy.
				gradient = 1.0 / gradientNodeX.result(cursorx, cursory, 0);
				break;

			case 2:
				// Parametric: y'(T) / x'(T).
				gradient = gradientNodeY.result(T, 0, 0) / gradientNodeX.result(T, 0, 0);
				break;

			case 3:
				h = gradientNodeY.result(cursorx, cursory, 0);
				// Implicit: the derivative node is evaluated with third argument 0 and 1, and the
				// result is the value at which the straight line through those two evaluations
				// reaches zero.
				gradient = (0 - h) / (gradientNodeY.result(cursorx, cursory, 1) - h);
				break;

			case 4:
				// Polar: the cursor is converted to radius and angle, with the angle moved into
				// [0, 2pi).
				h = Math.hypot(cursory, cursorx);
				b = Math.atan2(cursory, cursorx);
				// On the negative branch the radius is negated and the angle turned by pi.
				if (graphPolNeg == true)
				{
					h = -h;
					b = (b + Math.PI) % (2 * Math.PI);
				}
				if (b < 0)
					b = b + 2 * Math.PI;
				//angle unit factor: degrees, radians or gradians
				double m = MathObject.DRG == 0 ? 180 / Math.PI : 1;
				if (MathObject.DRG == 2)
					m = 200 / Math.PI;

				// The curve is evaluated at the angle in the current unit, b * m; dr comes from
				// the same two-point rule as case 3.
				double r = gradientNodeY.result(h, b * m, 0);
				double dr = (0 - r) / (gradientNodeY.result(h, b * m, 1) - r);
				// Polar slope (r' sin b + r cos b) / (r' cos b - r sin b), where dividing r by m
				// turns dr per unit into dr per radian.
				gradient = (dr * Math.sin(b) + 1 / m * h * Math.cos(b)) / (dr * Math.cos(b) - 1 / m * h * Math.sin(b));
				break;

			default:
				// No cursor, so no slope.
				gradient = Double.NaN;
				break;
		}
		return gradient;
	}

	//get functions used for calulating gradient
	public void setGradientFunctions()
	{
		switch (cursorType)
		{
			case 0:
				// Derivative nodes come from the cursor nodes positionCursorFunction chose, so
				// this must run after it.
				gradientNodeY = cursorNodeY.derivative(0).simplify();
				break;

			case 1:
				gradientNodeX = cursorNodeX.derivative(7).simplify();
				break;

			case 2:
				gradientNodeX = cursorNodeX.derivative(0).simplify();
				gradientNodeY = cursorNodeY.derivative(0).simplify();
				break;

			case 3:
				gradientNodeY = cursorNodeY.derivative(6).simplify();
				break;

			// Polar slopes need no set-up here; positionCursorFunction already set gradientNodeY.
			case 4:
				break;
		}
	}

	//set cursor position on graph
	public void positionCursor()
	{
		boolean placed = false;
		//keeps the last parametric y node for the following functions
		DoubleCalculationTreeNode nodeY = null;

		// The first checked, parsed slot that yields a point in the box takes the cursor; later
		// slots are not tried.
		if (this.treeA != null && this.typeA != SYNTAX_ERROR && globalSettings.checkeda)
		{
			if (this.typeA == PARAMETRIC)
				nodeY = this.treeAY.rootNode;
			placed = positionCursorFunction(this.typeA, this.treeA.rootNode, nodeY, paramPointsA, tminA, tmaxA);
		}
		if (placed == true)
			return;
		if (this.treeB != null && this.typeB != SYNTAX_ERROR && globalSettings.checkedb)
		{
			if (this.typeB == PARAMETRIC)
				nodeY = this.treeBY.rootNode;
			placed = positionCursorFunction(this.typeB, this.treeB.rootNode, nodeY, paramPointsB, tminB, tmaxB);
		}
		if (placed == true)
			return;
		if (this.treeC != null && this.typeC != SYNTAX_ERROR && globalSettings.checkedc)
		{
			if (this.typeC == PARAMETRIC)
				nodeY = this.treeCY.rootNode;
			placed = positionCursorFunction(this.typeC, this.treeC.rootNode, nodeY, paramPointsC, tminC, tmaxC);
		}
		if (placed == true)
			return;
		if (this.treeD != null && this.typeD != SYNTAX_ERROR && globalSettings.checkedd)
		{
			if (this.typeD == PARAMETRIC)
				nodeY = this.treeDY.rootNode;
			placed = positionCursorFunction(this.typeD, this.treeD.rootNode, nodeY, paramPointsD, tminD, tmaxD);
		}
		if (placed == true)
			return;
		if (this.treeE != null && this.typeE != SYNTAX_ERROR && globalSettings.checkede)
		{
			// Only the parametric case reads the y node; the other cases ignore it.
			placed = positionCursorFunction(this.typeE, this.treeE.rootNode, this.typeE == PARAMETRIC ? this.treeEY.rootNode : nodeY, paramPointsE, tminE, tmaxE);
		}
	}

    public boolean positionCursorFunction(int equationType, DoubleCalculationTreeNode nodeOneY, DoubleCalculationTreeNode nodeTwoY, double[] functionData, double newtMin, double newtMax)
    {
        switch (equationType)
        {
            // Explicit y = f(x): 101 evenly spaced x values are scanned from the box's left edge,
            // and the first whose y lies inside the box is taken.
            case FUNCTION_RIGHT:
            case FUNCTION_LEFT:
                // Example: a box from 0 to 1 gives dx = 0.01, so x = 0, 0.01, ..., 1.
                double dx = (boxx2 - boxx1) / 100.0;
                for (int i = 0; i < 101; i++)
                {
                    double x = boxx1 + i * dx;
                    double y = nodeOneY.result(x, 0.0, 0.0);
                    if (y > boxy1 && y < boxy2)
                    {
                        cursorx = x;
                        cursory = y;
                        // cursorType 0 makes the arrows step x and evaluate y from cursorNodeY.
                        cursorNodeX = null;
                        cursorNodeY = nodeOneY;
                        cursorType = 0;
                        setArrowsActive(true);
                        return true;
                    }
                }
                break;

            case FUNCTION_RIGHT_X:
            case FUNCTION_LEFT_X:
                // The _X forms scan y instead and evaluate x from it.
                double dy = (boxy2 - boxy1) / 100.0;
                for (int i = 0; i < 101; i++)
                {
                    double y = boxy1 + i * dy;
                    double x = nodeOneY.result(0.0, y, 0.0);
                    if (x > boxx1 && x < boxx2)
                    {
                        cursorx = x;
                        cursory = y;
                        cursorNodeX = nodeOneY;
                        cursorNodeY = null;
                        cursorType = 1;
                        setArrowsActive(true);
                        return true;
                    }
                }
                break;

            case PARAMETRIC:
                // Parametric: the first cached sample inside the box is taken, and its index fixes
                // T.
                int length = functionData.length;
                for (int i = 0; i < length; i += 2)
                {
                    double x = functionData[i];
                    if (x > boxx1 && x < boxx2)
                    {
                        double y = functionData[i + 1];
                        if (y > boxy1 && y < boxy2)
                        {
                            cursorx = x;
                            cursory = y;
                            cursorNodeX = nodeOneY;
                            cursorNodeY = nodeTwoY;
                            cursorType = 2;

                            tMin = newtMin;
                            tMax = newtMax;
                            // dT matches the sample spacing, so pair i / 2 sits at T = tMin + (i /
                            // 2) * dT.
                            dT = (tMax - tMin) / (points - 1);

                            double t = i / 2.0;
                            T = t * dT + tMin;

                            setArrowsActive(true);
                            return true;
                        }
                    }
                }
                break;

            default:
                DoubleCalculationTreeNode node;
                // Polar curves are rewritten as functions of x and y; positive radius is tried
                // first.
                if (equationType == IMPLICIT_POL || equationType == INEQUALITY_POL)
                {
                    node = nodeOneY.injectNodes(new HypotDoubleNode(new XDoubleNode(), new YDoubleNode(), false), new Atan2DoubleNode(new YDoubleNode(), new XDoubleNode(), false), new ZDoubleNode());
                    cursorNodeX = null;
                    cursorNodeY = node;
                    // The polar slope derivative is stored here because setGradientFunctions does
                    // nothing for type 4.
                    gradientNodeY = nodeOneY.derivative(8).simplify();
                    cursorType = 4;
                    graphPolNeg = false;
                }
                else
                {
                    // Implicit Cartesian uses a clone of the tree as it is.
                    node = nodeOneY.clone();
                    cursorNodeX = null;
                    cursorNodeY = node;
                    cursorType = 3;
                }

                // Look for a sign change along each edge of the selection box
                double v1 = node.result(boxx1, boxy1, 0.0);
                // v1 to v4 are the curve's values at the box corners: v1 bottom-left, v2 top-left,
                // v3 bottom-right, v4 top-right.
                double v2 = node.result(boxx1, boxy2, 0.0);
                double v3 = node.result(boxx2, boxy1, 0.0);
                double v4 = node.result(boxx2, boxy2, 0.0);

                // A sign change up the left edge means the curve crosses it; rooty finds the y,
                // and the cursor goes there.
                if ((v1 > 0.0 && v2 < 0.0) || (v1 < 0.0 && v2 > 0.0))
                {
                    double z = Functions.rooty(node.injectNodes(new DoubleNode(boxx1), new YDoubleNode(), new ZDoubleNode()), boxy1, boxy2);
                    if (!Double.isNaN(z))
                    {
                        cursorx = boxx1;
                        cursory = z;
                        setArrowsActive(true);
                        return true;
                    }
                }

                // Right edge, tested the same way.
                if ((v3 > 0.0 && v4 < 0.0) || (v3 < 0.0 && v4 > 0.0))
                {
                    double z = Functions.rooty(node.injectNodes(new DoubleNode(boxx2), new YDoubleNode(), new ZDoubleNode()), boxy1, boxy2);
                    if (!Double.isNaN(z))
                    {
                        cursorx = boxx2;
                        cursory = z;
                        setArrowsActive(true);
                        return true;
                    }
                }

                // Bottom edge: a sign change from v1 to v3, solved for x.
                if ((v1 > 0.0 && v3 < 0.0) || (v1 < 0.0 && v3 > 0.0))
                {
                    double z = Functions.root(node.injectNodes(new XDoubleNode(), new DoubleNode(boxy1), new ZDoubleNode()), boxx1, boxx2);
                    if (!Double.isNaN(z))
                    {
                        cursorx = z;
                        cursory = boxy1;
                        setArrowsActive(true);
                        return true;
                    }
                }

                // Top edge: a sign change from v2 to v4.
                if ((v2 > 0.0 && v4 < 0.0) || (v2 < 0.0 && v4 > 0.0))
                {
                    double z = Functions.root(node.injectNodes(new XDoubleNode(), new DoubleNode(boxy2), new ZDoubleNode()), boxx1, boxx2);
                    if (!Double.isNaN(z))
                    {
                        cursorx = z;
                        cursory = boxy2;
                        setArrowsActive(true);
                        return true;
                    }
                }

                // Polar curves: try again with negative radii
                if ((equationType == IMPLICIT_POL || equationType == INEQUALITY_POL) && globalSettings.rNegative)
                {
                    // With rNegative, the four edges are tried again on the negative-radius
                    // branch.
                    node = nodeOneY.injectNodes(new HypotDoubleNode(new XDoubleNode(), new YDoubleNode(), true), new Atan2DoubleNode(new YDoubleNode(), new XDoubleNode(), true), new ZDoubleNode());

                    cursorNodeX = null;
                    cursorNodeY = node;
                    // graphPolNeg records the branch so getGradient uses the same one.
                    graphPolNeg = true;

                    v1 = node.result(boxx1, boxy1, 0.0);
                    v2 = node.result(boxx1, boxy2, 0.0);
                    v3 = node.result(boxx2, boxy1, 0.0);
                    v4 = node.result(boxx2, boxy2, 0.0);

                    if ((v1 > 0.0 && v2 < 0.0) || (v1 < 0.0 && v2 > 0.0))
                    {
                        double z = Functions.rooty(node.injectNodes(new DoubleNode(boxx1), new YDoubleNode(), new ZDoubleNode()), boxy1, boxy2);
                        if (!Double.isNaN(z))
                        {
                            cursorx = boxx1;
                            cursory = z;
                            setArrowsActive(true);
                            return true;
                        }
                    }

                    if ((v3 > 0.0 && v4 < 0.0) || (v3 < 0.0 && v4 > 0.0))
                    {
                        double z = Functions.rooty(node.injectNodes(new DoubleNode(boxx2), new YDoubleNode(), new ZDoubleNode()), boxy1, boxy2);
                        if (!Double.isNaN(z))
                        {
                            cursorx = boxx2;
                            cursory = z;
                            setArrowsActive(true);
                            return true;
                        }
                    }

                    if ((v1 > 0.0 && v3 < 0.0) || (v1 < 0.0 && v3 > 0.0))
                    {
                        double z = Functions.root(node.injectNodes(new XDoubleNode(), new DoubleNode(boxy1), new ZDoubleNode()), boxx1, boxx2);
                        if (!Double.isNaN(z))
                        {
                            cursorx = z;
                            cursory = boxy1;
                            setArrowsActive(true);
                            return true;
                        }
                    }

                    if ((v2 > 0.0 && v4 < 0.0) || (v2 < 0.0 && v4 > 0.0))
                    {
                        double z = Functions.root(node.injectNodes(new XDoubleNode(), new DoubleNode(boxy2), new ZDoubleNode()), boxx1, boxx2);
                        if (!Double.isNaN(z))
                        {
                            cursorx = z;
                            cursory = boxy2;
                            setArrowsActive(true);
                            return true;
                        }
                    }
                }
                break;
        }

        // Failure resets the cursor type and nodes and disables the arrows.
        cursorType = 5;
        setArrowsActive(false);
        cursorNodeX = null;
        cursorNodeY = null;
        return false;
    }

    public void setArrowsActive(boolean val)
    {
        // Sets all four arrow buttons active or inactive together.
        left.setActive(val);
        right.setActive(val);
        up.setActive(val);
        down.setActive(val);
    }

    public void setArrowsVisible(boolean val)
    {
        // The mask is shown and hidden with the arrows, so touches under them are blocked only
        // while they are visible.
        if (val)
        {
            left.setVisibility(View.VISIBLE);
            right.setVisibility(View.VISIBLE);
            up.setVisibility(View.VISIBLE);
            down.setVisibility(View.VISIBLE);
            cursorButtonMask.setVisibility(View.VISIBLE);
        }
        else
        {
            left.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
            up.setVisibility(View.GONE);
            down.setVisibility(View.GONE);
            cursorButtonMask.setVisibility(View.GONE);
        }
    }

    public void deleteCursor()
    {
        cursorx = Double.NaN;
        cursory = Double.NaN;
        // Setting cursorType to 5 makes every arrow handler ignore clicks until a new cursor is
        // placed.
        cursorType = 5;
        graph.setCursor(Double.NaN, Double.NaN);
        graph.setGradient(Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN);
    }

    public void drawCursor()
    {
        if (!Double.isNaN(cursorx) && !Double.isNaN(cursory))
        {
            // In polar mode the cursor label shows the radius and the angle in the current unit.
            if (globalSettings.polarAxis)
            {
                double radiusValue = Math.hypot(cursorx, cursory);
                double angleValue = Math.atan2(cursory, cursorx);
                if (angleValue < 0.0)
                    angleValue += 2 * Math.PI;
                // Degrees use 180 / pi and gradians 200 / pi; radians are left unchanged.
                if (MathObject.DRG == 0)
                {
                    angleValue = 180.0 * angleValue / Math.PI;
                }
                else if (MathObject.DRG == 2)
                {
                    angleValue = 200.0 * angleValue / Math.PI;
                }
                graph.setCursorVals(radiusValue, angleValue);
            }
            else
                graph.setCursorVals(cursorx, cursory);

            // The cursor position goes to the graph as view fractions: x1 = -10, x2 = 10 and
            // cursorx = 5 give 0.75.
            graph.setCursor((cursorx - x1) / (x2 - x1), (cursory - y1) / (y2 - y1));

            // The slope is redrawn with every cursor change.
            drawGradient();
        }
        else
        {
            // NaN clears both the cursor and the slope line.
            graph.setCursor(Double.NaN, Double.NaN);
            graph.setGradient(Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN);
        }
    }

    public void drawGradient()
    {
        // Segment half-length in pixels from the slope_length dimension.
        double length = getResources().getDimension(R.dimen.slope_length);
        double gradientX1 = Double.NaN, gradientX2 = Double.NaN, gradientX3 = Double.NaN, gradientX4 = Double.NaN, gradientY1 = Double.NaN, gradientY2 = Double.NaN, gradientY3 = Double.NaN, gradientY4 = Double.NaN, gradient = Double.NaN;
        // Only box type 5 computes a slope; other modes pass NaN for every value, which clears the
        // slope line.
        if (globalSettings.graphBoxType == 5)
        {
            gradient = getGradient();
            gradientX1 = cursorx;
            gradientY1 = cursory;
            if (!Double.isInfinite(gradient) && gradient != 0.0)
            {
                // newLen is the world dx that makes the segment length pixels long: dx / xscale
                // and dx * gradient / yscale are its pixel parts, and their hypot times newLen
                // equals length.
                double newLen = length / Math.hypot(1.0 / xscale, gradient / yscale);
                double dx = newLen * 1.0;
                double dy = newLen * gradient;

                gradientX2 = cursorx - dx;
                gradientX3 = cursorx + dx;
                // Point 4 lies 1.1 times as far out on the negative side, just past the segment's
                // end.
                gradientX4 = cursorx - dx * 1.1;

                gradientY2 = cursory - dy;
                gradientY3 = cursory + dy;
                gradientY4 = cursory - dy * 1.1;
            }
            else if (Double.isInfinite(gradient))
            {
                // An infinite slope draws a vertical segment length pixels above and below the
                // cursor.
                gradientX2 = cursorx;
                gradientX3 = cursorx;
                gradientX4 = cursorx;

                gradientY2 = cursory - length * yscale;
                gradientY3 = cursory + length * yscale;
                gradientY4 = cursory - length * 1.1 * yscale;
            }
            else
            {
                // A zero slope draws a horizontal segment.
                gradientX2 = cursorx - length * xscale;
                gradientX3 = cursorx + length * xscale;
                gradientX4 = cursorx - length * 1.1 * xscale;

                gradientY2 = cursory;
                gradientY3 = cursory;
                gradientY4 = cursory;
            }
            if (globalSettings.polarAxis)
            {
                // Convert the slope to dr/dθ in the current angle unit
                double r = Math.hypot(cursory, cursorx);
                double angle = Math.atan2(cursory, cursorx);
                if (angle < 0.0)
                    angle += 2.0 * Math.PI;
                // Converts the slope to dr/dθ: r' = r (cos θ + g sin θ) / (g cos θ - sin θ),
                // scaled to the current unit by radianMultiple.
                double radianMultiple = 1.0;
                double gradagg = 0.0, sinValue = Math.sin(angle), cosValue = Math.cos(angle);
                if (MathObject.DRG == 0)
                    radianMultiple = Math.PI / 180.0;
                if (MathObject.DRG == 2)
                    radianMultiple = Math.PI / 200.0;
                gradagg += r * radianMultiple * cosValue;
                gradagg += r * gradient * radianMultiple * sinValue;
                gradagg /= (gradient * cosValue - sinValue);
                gradient = gradagg;
            }
        }
        // All four points go to the graph as view fractions, together with the value shown.
        graph.setGradient((gradientX1 - x1) / (x2 - x1), (gradientY1 - y1) / (y2 - y1), (gradientX2 - x1) / (x2 - x1), (gradientY2 - y1) / (y2 - y1), (gradientX3 - x1) / (x2 - x1), (gradientY3 - y1) / (y2 - y1), (gradientX4 - x1) / (x2 - x1), (gradientY4 - y1) / (y2 - y1), gradient);
    }

    // Animates the axes to the selection box
    public void zoom()
    {
        if (!axesAnimator.isRunning())
        {
            // A zoom also stops any fling, so the two motions do not fight.
            handler.removeCallbacks(flinger);
            isFling = false;

            toX1 = boxx1;
            toX2 = boxx2;
            toY1 = boxy1;
            // In polar mode the box height is derived from its width and the view's aspect,
            // keeping the scale equal. For example, a box 4 wide on a 1000 by 2000 view is made 8
            // tall.
            if (globalSettings.polarAxis)
                toY2 = toY1 + (toX2 - toX1) * ((double) graph.height) / ((double) graph.width);
            else
                toY2 = boxy2;

            // Offsets from each target; the animator scales them from 1 down to 0.
            x1anim = x1 - toX1;
            x2anim = x2 - toX2;
            y1anim = y1 - toY1;
            y2anim = y2 - toY2;

            axesAnimator.setFloatValues(1f, 0f);
            axesAnimator.start();
        }
    }

    public void resetAxes()
    {
        if (!axesAnimator.isRunning())
        {
            handler.removeCallbacks(flinger);
            isFling = false;

            // Polar defaults keep an equal scale centred on the axis: toY1 = x1Def * height /
            // width and toY2 = -toY1. With x1Def = -10 on a view twice as tall as wide, y runs
            // from -20 to 20.
            if (globalSettings.polarAxis)
            {
                toX1 = globalSettings.x1Def;
                toX2 = globalSettings.x2Def;

                toY1 = toX1 * graph.height / graph.width;
                toY2 = -toY1;
            }
            else
            {
                // Cartesian defaults come straight from globalSettings.
                toX1 = globalSettings.x1Def;
                toX2 = globalSettings.x2Def;
                toY1 = globalSettings.y1Def;
                toY2 = globalSettings.y2Def;

            }
            x1anim = x1 - toX1;
            x2anim = x2 - toX2;
            y1anim = y1 - toY1;
            y2anim = y2 - toY2;

            axesAnimator.setFloatValues(1f, 0f);
            axesAnimator.start();
        }
    }

    public void saveScreenShot()
    {
        // Only Android 9 (API 28) and below need the storage permission. Request code 0 is
        // answered in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
        else
            permissionScreenShot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The screenshot is taken only when the first permission in the request was granted.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            // Permission results arrive on the UI thread, so the screenshot is taken directly.
            permissionScreenShot();
        }
    }

    public void permissionScreenShot()
    {
        ButtonClick.cameraShutter();
        // Nothing is saved when external storage is not mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            // The bitmap is drawn here on the UI thread; only the encoding and writing run on
            // SaveBitmap's thread.
            SaveBitmap bitmapbtmp = new SaveBitmap(getBitmap());
            bitmapbtmp.start();
        }

    }

    public Bitmap getBitmap()
    {
        // A bitmap the size of the graph, drawn by the graph itself.
        Bitmap image = Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        graph.draw(canvas);
        return image;
    }

    public void setDRG()
    {
        ButtonClick.playSound();

        // The cursor is cleared because its angle values would change meaning with the unit.
        deleteCursor();
        setArrowsActive(false);

        // Cycles 0, 1, 2 and back to 0 on the shared static value.
        MathObject.DRG++;
        if (MathObject.DRG > 2)
            MathObject.DRG = 0;
        switch (MathObject.DRG)
        {
            case 0:
                image2 = BitmapFactory.decodeResource(getResources(), R.drawable.d, options);
                break;
            case 1:
                image2 = BitmapFactory.decodeResource(getResources(), R.drawable.r, options);
                break;
            case 2:
                image2 = BitmapFactory.decodeResource(getResources(), R.drawable.g, options);
                break;
        }
        ColorBitmap.colorBitmap(image2, calculatorColors.themeTextColor);
        fab2.setImageBitmap(image2);

        // Redraws so that trees using angles are sampled in the new unit.
        this.setGraphBig();
    }

    public void fabsClosed()
    {
        // Hides the two buttons not chosen by actionButtonType and drops the references to the
        // animated views.
        switch (globalSettings.actionButtonType)
        {
            case 0:
                fab1.hide();
                fab2.hide();
                break;
            case 1:
                fab.hide();
                fab2.hide();
                break;
            case 2:
                fab.hide();
                fab1.hide();
                break;
        }
        fabAnimAView = null;
        fabAnimBView = null;
    }

    // Opens or closes the secondary action buttons with an animation.
    public void fabOpenClose() {
        // Both closed flags are cleared first, so the end listeners of this run decide when to
        // hide.
        fabAClosed = fabBClosed = false;
        // Closing animates the two raised buttons from -72 dp and -144 dp back to 0.
        if (fabOpen) {
            fabAnimatorA.setFloatValues(DimenConverter.dpToPx(-72.0F), 0);
            fabAnimatorB.setFloatValues(DimenConverter.dpToPx(-144.0F), 0);
        } else {
            fabAnimatorA.setFloatValues(0, DimenConverter.dpToPx(-72.0F));
            fabAnimatorB.setFloatValues(0, DimenConverter.dpToPx(-144.0F));
            // Opening shows the two buttons other than the main one and moves them up 72 dp and
            // 144 dp.
            switch(globalSettings.actionButtonType) {
                case 2:
                    fabAnimAView = fab;
                    fabAnimBView = fab1;
                    fab.show();
                    fab1.show();
                    break;
                case 1:
                    fabAnimAView = fab;
                    fabAnimBView = fab2;
                    fab.show();
                    fab2.show();
                    break;
                case 0:
                    fabAnimAView = fab1;
                    fabAnimBView = fab2;
                    fab1.show();
                    fab2.show();
                    break;
            }
        }
        // fabOpen flips before the animations start, so the end listeners see the new state.
        fabOpen = !fabOpen;
        fabAnimatorA.start();
        fabAnimatorB.start();
    }

    @Override
    public String getBannerId() {
        // Passes index 0 to returnBannerAd.
        return returnBannerAd(0);
    }

    @Override
    public void changeAddBanner() {
        // Redraws the graph with setGraphBig.
        setGraphBig();
    }

    @Override
    protected int getLayoutID() {
        // Layout resource of this activity.
        return R.layout.activity_graph;
    }

    /**
     * Slider changes are ignored here.
     */
    @Override
    public void onSliderChange(int index, int value, float progress) {}

    public class Flinger implements Runnable {
        public void run() {
            double timeInt, revv, xspeed, yspeed, delx, dely;
            // Interval since the previous tick, in milliseconds.
            timeInt = SystemClock.uptimeMillis() - timer;
            timer = SystemClock.uptimeMillis();
            // Speed falls by one pixel per second for each elapsed millisecond: 1500 with a 20 ms
            // tick becomes 1480.
            revv = speed - timeInt;
            speed = revv;
            // The speed never goes below 0, which ends the fling.
            if (speed < 0) {
                speed = 0;
            }
            // Pixels moved this tick, opposite to the velocity so the content follows the finger.
            // At 1480 px/s over 20 ms that is 29.6 pixels in total.
            xspeed = (-speed * cos)* timeInt / 1000.0;
            yspeed = (-speed * sin)* timeInt / 1000.0;
            delx = xspeed;
            dely = yspeed;
            // x grows with rightward moves, while y is subtracted because screen y grows
            // downwards.
            x1 += xscale * delx;
            x2 += xscale * delx;
            y1 -= yscale * dely;
            y2 -= yscale * dely;
            // While moving, only the quick pass runs; the full redraw comes when the fling stops.
            if (speed != 0) {
                setGraphSmall();
                handler.postDelayed(flinger, animRate);
            } else {
                isFling = false;
                setGraphBig();
            }
        }
    }

    // Detects drag, fling and single-tap gestures on the graph
    class Mover extends GestureDetector.SimpleOnGestureListener {
        public boolean onScroll(MotionEvent e1,
                                MotionEvent e2, float distanceX, float distanceY) {
            // Dragging cancels a half-finished box selection.
            firstSet = false;
            graph.unsetCrossHair();
            double delx = distanceX;
            double dely = distanceY;
            // distanceX is the scroll since the last event in pixels; positive values (finger
            // moving left) shift the view right.
            x1 += xscale * delx;
            x2 += xscale * delx;
            // Screen y grows downwards, so a positive distanceY moves the view up in world terms.
            y1 -= yscale * dely;
            y2 -= yscale * dely;
            return true;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            firstSet = false;
            graph.unsetCrossHair();
            isFling = true;
            // Speed is the velocity's length in pixels per second; sin and cos keep its direction.
            speed = Math.sqrt(velocityX * velocityX + velocityY
                    * velocityY);
            sin = velocityY / speed;
            cos = velocityX / speed;
            // Flinging starts at half the release speed.
            speed /= 2;
            timer = SystemClock.uptimeMillis();
            // The first tick runs after animRate milliseconds.
            handler.postDelayed(flinger, animRate);
            return true;
        }

        public boolean onSingleTapUp(MotionEvent e) {
            // A second tap completes the box; a first tap only records a corner.
            if (firstSet) {
                ButtonClick.playSound();
                firstSet = false;
                // Converts the tap to world units, with y measured down from the top bound.
                boxx2 = (x1 + e.getX() * xscale);
                boxy2 = (y2 - e.getY() * yscale);
                graph.setSecondCrossHair(Math.round(e.getX()), Math.round(e.getY()));
                // The crosshair clears 100 ms later, after the mode's action below has run.
                crossHairHandler.postDelayed(crossHairRunnable, 100L);
                // The corners are ordered so that boxx1 <= boxx2 and boxy1 <= boxy2, whichever
                // direction the taps went.
                if (boxx1 > boxx2) {
                    double bxx1 = boxx1;
                    boxx1 = boxx2;
                    boxx2 = bxx1;
                }
                if (boxy1 > boxy2) {
                    double byy1 = boxy1;
                    boxy1 = boxy2;
                    boxy2 = byy1;
                }
                switch (globalSettings.graphBoxType) {
                    // Zoom is deferred to crossHairRunnable; the other modes act at once.
                    case 1:
                        doZoom = true;
                        break;
                    case 0:
                        doZoom = false;
                        intersection();
                        break;
                    case 2:
                        doZoom = false;
                        root();
                        break;
                    case 3:
                        doZoom = false;
                        yIntercept();
                        break;
                    // Point mode: the cursor is placed on a curve and drawn.
                    case 4:
                        doZoom = false;
                        positionCursor();
                        drawCursor();
                        break;
                    // Slope mode also prepares the derivative nodes before drawing.
                    case 5:
                        doZoom = false;
                        positionCursor();
                        setGradientFunctions();
                        drawCursor();
                        break;
                    case 6:
                        doZoom = false;
                        minMax();
                        break;
                }
            } else {
                // First corner: a crosshair marks it, and any old cursor is cleared and the arrows
                // disabled.
                boxx1 = x1 + e.getX() * xscale;
                boxy1 = y2 - e.getY() * yscale;
                graph.setCrossHair(Math.round(e.getX()), Math.round(e.getY()));
                firstSet = true;
                cursorx = Double.NaN;
                cursory = Double.NaN;
                setArrowsActive(false);
            }
            return true;
        }
    }

    // This is a detector for pinch zooms
    class Scaler implements ScaleGestureDetector.OnScaleGestureListener {
        /**
         * Per-gesture scale ratios, focus point in world units, and the minimum span in pixels.
         */
        double sfx, sfy, fx, fy, min;

        public boolean onScaleBegin(ScaleGestureDetector detector) {
            firstSet = false;
            graph.unsetCrossHair();
            return true;
        }

        public boolean onScale(ScaleGestureDetector detector) {
            // Bounds before this step, restored below if the step goes too far.
            oldY1 = y1;
            oldY2 = y2;
            oldX1 = x1;
            oldX2 = x2;
            // A span must exceed 20 dp before and after, so jittery small spans are ignored.
            min = DimenConverter.density * 20.0F;
            // The ratio is previous over current span: spreading the fingers gives less than 1 and
            // shrinks the range.
            sfx = detector.getPreviousSpanX() / detector.getCurrentSpanX();
            sfy = detector.getPreviousSpanY() / detector.getCurrentSpanY();
            // The focus point stays fixed: x1 = 0, x2 = 10, focus 5 and ratio 0.5 give 2.5 to 7.5.
            fx = x1 + (x2 - x1) * detector.getFocusX() / graph.width;
            fy = y2 - (y2 - y1) * detector.getFocusY() / graph.height;
            // Polar axes use the smaller ratio on both axes, keeping the scale equal.
            if (globalSettings.polarAxis) {
                sfx = Math.min(sfx, sfy);
                sfy = sfx;

                if (detector.getPreviousSpanX() > min
                        && detector.getCurrentSpanX() > min
                        && detector.getPreviousSpanY() > min
                        && detector.getCurrentSpanY() > min) {
                    x1 = fx - (fx - x1) * sfx;
                    x2 = fx + (x2 - fx) * sfx;
                    y1 = fy - (fy - y1) * sfy;
                    y2 = fy + (y2 - fy) * sfy;
                }
            } else {
                // Cartesian axes scale each direction from its own span.
                if (detector.getPreviousSpanX() > min
                        && detector.getCurrentSpanX() > min) {
                    x1 = fx - (fx - x1) * sfx;
                    x2 = fx + (x2 - fx) * sfx;
                }
                if (detector.getPreviousSpanY() > min
                        && detector.getCurrentSpanY() > min) {
                    y1 = fy - (fy - y1) * sfy;
                    y2 = fy + (y2 - fy) * sfy;
                }
            }
            // Undo the zoom if the range would become too small or too large
            if (x2 - x1 < oldX2 - oldX1
                    && (x2 - x1 < Math.abs(x2 / 1E10)
                    || (x2 - x1 < Math.abs(x1 / 1E10))
                    || ((x2 - x1) < 1E-200))
                    || (((x2 - x1) > oldX2 - oldX1) && ((x2 - x1) > 1E210))) {
                // Reverts x when a shrinking range falls below 1e-10 of either bound or below
                // 1E-200, or when a growing range exceeds 1E210.
                x1 = oldX1;
                x2 = oldX2;
            }
            if (y2 - y1 < oldY2 - oldY1
                    && (y2 - y1 < Math.abs(y2 / 1E10)
                    || (y2 - y1 < Math.abs(y1 / 1E10))
                    || ((y2 - y1) < 1E-200))
                    || (((y2 - y1) > oldY2 - oldY1) && ((y2 - y1) > 1E210))) {
                // Same limits for y.
                y1 = oldY1;
                y2 = oldY2;
            }
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    }



    public class LeftCursorClick implements View.OnClickListener
    {
        double newX;

        @Override
        public void onClick(View view)
        {
            // Clicks do nothing without a cursor.
            if (cursorType != 5)
            {
                ButtonClick.playSound();

                switch (cursorType)
                {
                    case 0:
                    {
                        //y as a function of x
                        double x = cursorx - cursorDeltaX;

                        // The new x is rounded with Functions.roundDP and -cursorDPSX, so repeated
                        // steps stay on the step grid.
                        x = Functions.roundDP(x, -cursorDPSX);

                        // y = f(x) is evaluated at the new x; the cursor moves only if both values
                        // are numbers.
                        double newY = cursorNodeY.result(x, 0.0, 0.0);

                        if (!Double.isNaN(x) && !Double.isNaN(newY))
                        {
                            cursorx = x;
                            cursory = newY;

                            drawCursor();
                        }
                        break;
                    }
                    case 1:
                    {
                        //x as a function of y
                        newX = cursorx - cursorDeltaX;

                        newX = Functions.roundDP(newX, -cursorDPSX);

                        // x = f(y): x is checked a tenth of a step below and above the cursor's y
                        // to find which way x decreases, and the cursor walks that way.
                        double baseY = cursory - 0.1 * cursorDeltaY;
                        double baseX = cursorNodeX.result(0.0, baseY, 0.0);

                        double testY = cursory + 0.1 * cursorDeltaY;
                        double testX = cursorNodeX.result(0.0, testY, 0.0);

                        // Neither side being lower than the cursor leaves it where it is.
                        if (baseX < cursorx && baseX < testX)
                        {
                            goDown();
                        }
                        else if (testX < cursorx && testX < baseX)
                        {
                            goUp();
                        }
                        break;
                    }
                    case 2:
                    {
                        //parametric in t
                        double base = T;
                        double cursorxBase = cursorx;

                        // Parametric: T moves in steps of dT in the direction where x decreases,
                        // until x reaches the new rounded x.
                        newX = cursorx - cursorDeltaX;
                        newX = Functions.roundDP(newX, -cursorDPSX);

                        //step t forwards if x decreases as t grows
                        boolean tForward = cursorNodeX.result(T + 0.1 * dT, 0.0, 0.0) < cursorx;

                        while (true)
                        {
                            double test;
                            if (tForward)
                                test = base + dT;
                            else
                                test = base - dT;

                            // Example: x(t) = t with cursorx = 1, a step of 0.5 and dT = 0.1
                            // crosses newX = 0.5 after five steps, and the last step is bisected.
                            double cursorxTest = cursorNodeX.result(test, 0.0, 0.0);

                            if (cursorxTest <= newX)
                            {
                                //we have a bracket: bisect
                                double tNew;
                                // Bisection solves x(t) - newX = 0 between the last two t values,
                                // ordered low to high.
                                SubtractDoubleNode subtractNode = new SubtractDoubleNode(cursorNodeX, new DoubleNode(newX));
                                if (tForward)
                                    tNew = Functions.root(subtractNode, base, test);
                                else
                                    tNew = Functions.root(subtractNode, test, base);

                                // The cursor moves only if both the root and y at that root are
                                // numbers.
                                if (!Double.isNaN(tNew))
                                {
                                    double cursoryNew = cursorNodeY.result(tNew, 0.0, 0.0);
                                    if (!Double.isNaN(cursoryNew))
                                    {
                                        T = tNew;
                                        cursory = cursoryNew;
                                        cursorx = newX;

                                        drawCursor();
                                    }
                                }
                                return;
                            }

                            // The walk stops if x turns back upward or t leaves [tMin, tMax].
                            if (cursorxTest > cursorxBase || test > tMax || test < tMin)
                                return; //wrong direction or no more t's available

                            base = test;
                            cursorxBase = cursorxTest;
                        }
                    }
                    case 3: case 4:
                    {
                        //implicit curve: find the y at the new x where the value crosses zero
                        newX = cursorx - cursorDeltaX;

                        newX = Functions.roundDP(newX, -cursorDPSX);

                        double baseY = cursory;
                        // Implicit: the curve is evaluated at the new x and the cursor's y, and
                        // the walk searches from there for the zero.
                        double baseZ = cursorNodeY.result(newX, baseY, 0.0);

                        if (baseZ != 0.0)
                        {
                            boolean baseZPositive = baseZ > 0.0;

                            // goHigher means the value moves away from zero going up, so the walk
                            // steps downward; otherwise it steps upward.
                            double aboveZ = cursorNodeY.result(newX, baseY + 0.1 * cursorDeltaY, 0.0);
                            boolean goHigher = baseZPositive ? aboveZ > baseZ : aboveZ < baseZ;

                            // The walk gives up 10 view heights beyond the view: for y from 0 to
                            // 10, beyond 110 or below -100.
                            double upY = y2 + (y2 - y1) * 10.0;
                            double downY = y1 - (y2 - y1) * 10.0;

                            double testY;
                            double testZ;

                            while (true)
                            {
                                if (goHigher)
                                    testY = baseY - cursorDeltaY;
                                else
                                    testY = baseY + cursorDeltaY;

                                testZ = cursorNodeY.result(newX, testY, 0.0);

                                // A step that moves the value away from zero ends the walk without
                                // moving.
                                if (testZ > baseZ && baseZPositive)
                                    return; //moving away from the curve

                                if (testZ < baseZ && !baseZPositive)
                                    return; //moving away from the curve

                                if (!goHigher && testY > upY)
                                    return; //test stopped - no intersections found

                                if (goHigher && testY < downY)
                                    return; //test stopped - no intersections found

                                // A sign change brackets the curve between baseY and testY.
                                if (testZ <= 0.0 && baseZPositive)
                                    break; // jump out if found

                                if (testZ >= 0.0 && !baseZPositive)
                                    break; // jump out if found

                                baseY = testY;
                                baseZ = testZ;
                            }

                            //if we have got here, we have found bracket - perform bisection

                            double newY;
                            // Bisection on y with x fixed at newX, between the bracket's ends in
                            // increasing order.
                            if (goHigher)
                                newY = Functions.rooty(cursorNodeY.injectNodes(new DoubleNode(newX), new YDoubleNode(), new ZDoubleNode()), testY, baseY);
                            else
                                newY = Functions.rooty(cursorNodeY.injectNodes(new DoubleNode(newX), new YDoubleNode(), new ZDoubleNode()), baseY, testY);

                            if (!Double.isNaN(newY))
                            {
                                cursory = newY;
                                cursorx = newX;

                                drawCursor();
                            }

                            return;
                        }

                        //cursor already on curve
                        cursorx = newX;

                        // A value of exactly zero means the curve passes through the new x at the
                        // same y, so only x changes.
                        drawCursor();
                        break;
                    }
                }


            }
        }

        public void goDown()
        {
            double baseY = cursory;
            double testY = baseY - cursorDeltaY;

            double baseX = cursorx;
            double testX = cursorNodeX.result(0.0, testY, 0.0);

            // Walks y down in steps until x falls to newX or below.
            while (!(testX <= newX))
            {
                // The walk stops if x stops decreasing or y passes 10 view heights below the view.
                if (testX >= baseX || testY < y1 - (y2 - y1) * 10.0)
                {
                    return; //wrong direction or we have hit boundaries
                }
                else
                {
                    baseX = testX;
                    baseY = testY;

                    testY = baseY - cursorDeltaY;
                    testX = cursorNodeX.result(0.0, testY, 0.0);
                }
            }

            //now we have bracket:  do bisection to find accurate point
            double newY;
            SubtractDoubleNode subtractNode = new SubtractDoubleNode(cursorNodeX, new DoubleNode(newX));
            // Bisects x(y) - newX on [testY, baseY].
            newY = Functions.rooty(subtractNode, testY, baseY);

            if (!Double.isNaN(newY))
            {
                cursory = newY;
                cursorx = newX;

                drawCursor();
            }
        }

        public void goUp()
        {
            double baseY = cursory;
            double testY = baseY + cursorDeltaY;

            double baseX = cursorx;
            double testX = cursorNodeX.result(0.0, testY, 0.0);

            // Walks y up in steps until x falls to newX or below.
            while (!(testX <= newX))
            {
                // The walk stops if x stops decreasing or y passes 10 view heights above the view.
                if (testX >= baseX || testY > y2 + (y2 - y1) * 10.0)
                {
                    return; //wrong direction or we have hit boundaries
                }
                else
                {
                    baseX = testX;
                    baseY = testY;

                    testY += cursorDeltaY;
                    testX = cursorNodeX.result(0.0, testY, 0.0);
                }
            }
            //now we have bracket:  do bisection to find accurate point
            double newY;
            SubtractDoubleNode subtractNode = new SubtractDoubleNode(cursorNodeX, new DoubleNode(newX));
            // Bisects x(y) - newX on [baseY, testY].
            newY = Functions.rooty(subtractNode, baseY, testY);

            if (!Double.isNaN(newY))
            {
                cursory = newY;
                cursorx = newX;

                drawCursor();
            }
        }
    }

    public class RightCursorClick implements View.OnClickListener
    {
        double newX;

        @Override
        public void onClick(View view)
        {
            if (cursorType != 5)
            {
                ButtonClick.playSound();

                double newY;

                // Mirror of LeftCursorClick, stepping x by +cursorDeltaX.
                switch (cursorType)
                {
                    case 0:
                    {
                        //y as a function of x
                        double x = cursorx + cursorDeltaX;

                        x = Functions.roundDP(x, -cursorDPSX);

                        // y = f(x) at the new x; the cursor moves only if both values are numbers.
                        newY = cursorNodeY.result(x, 0.0, 0.0);

                        if (!Double.isNaN(x) && !Double.isNaN(newY))
                        {
                            cursorx = x;
                            cursory = newY;

                            drawCursor();
                        }
                        break;
                    }
                    case 1:
                    {
                        //x as a function of y
                        newX = cursorx + cursorDeltaX;

                        newX = Functions.roundDP(newX, -cursorDPSX);

                        double baseY = cursory - 0.1 * cursorDeltaY;
                        double baseX = cursorNodeX.result(0.0, baseY, 0.0);

                        double testY = cursory + 0.1 * cursorDeltaY;
                        double testX = cursorNodeX.result(0.0, testY, 0.0);

                        // The walk goes in the direction of y where x increases beyond the cursor.
                        if (baseX > cursorx && baseX > testX)
                        {
                            goDown();
                        }
                        else if (testX > cursorx && testX > baseX)
                        {
                            goUp();
                        }
                        break;
                    }
                    case 2:
                    {
                        //parametric in t
                        double base = T;
                        double cursorxBase = cursorx;

                        newX = cursorx + cursorDeltaX;
                        newX = Functions.roundDP(newX, -cursorDPSX);

                        //step t forwards if x increases as t grows
                        boolean tForward = cursorNodeX.result(T + 0.1 * dT, 0.0, 0.0) > cursorx;

                        // T walks in the direction where x increases until x reaches the new
                        // rounded x.
                        while (true)
                        {
                            double test;
                            if (tForward)
                                test = base + dT;
                            else
                                test = base - dT;

                            double cursorxTest = cursorNodeX.result(test, 0.0, 0.0);

                            // Crossing newX brackets the root between the last two t values.
                            if (cursorxTest >= newX)
                            {
                                //we have a bracket: bisect
                                double tNew;
                                SubtractDoubleNode subtractNode = new SubtractDoubleNode(cursorNodeX, new DoubleNode(newX));
                                if (tForward)
                                    tNew = Functions.root(subtractNode, base, test);
                                else
                                    tNew = Functions.root(subtractNode, test, base);

                                if (!Double.isNaN(tNew))
                                {
                                    double cursoryNew = cursorNodeY.result(tNew, 0.0, 0.0);
                                    if (!Double.isNaN(cursoryNew))
                                    {
                                        T = tNew;
                                        cursory = cursoryNew;
                                        cursorx = newX;

                                        drawCursor();
                                    }
                                }
                                return;
                            }

                            // The walk stops if x turns back downward or t leaves [tMin, tMax].
                            if (cursorxTest < cursorxBase || test > tMax || test < tMin)
                                return; //wrong direction or no more t's available

                            base = test;
                            cursorxBase = cursorxTest;
                        }
                    }
                    case 3: case 4:
                    {
                        //implicit curve: find the y at the new x where the value crosses zero
                        newX = cursorx + cursorDeltaX;

                        newX = Functions.roundDP(newX, -cursorDPSX);

                        // Implicit: the same y walk as the left click, at the new x to the right.
                        double baseY = cursory;
                        double baseZ = cursorNodeY.result(newX, baseY, 0.0);

                        if (baseZ != 0.0)
                        {
                            boolean baseZPositive = baseZ > 0.0;

                            // The step direction is decided by whether the value moves away from
                            // zero a tenth of a step above.
                            double aboveZ = cursorNodeY.result(newX, baseY + 0.1 * cursorDeltaY, 0.0);
                            boolean goHigher = baseZPositive ? aboveZ > baseZ : aboveZ < baseZ;

                            double upY = y2 + (y2 - y1) * 10.0;
                            double downY = y1 - (y2 - y1) * 10.0;

                            double testY;
                            double testZ;

                            while (true)
                            {
                                if (goHigher)
                                    testY = baseY - cursorDeltaY;
                                else
                                    testY = baseY + cursorDeltaY;

                                testZ = cursorNodeY.result(newX, testY, 0.0);

                                // A step that moves the value away from zero ends the walk without
                                // moving.
                                if (testZ > baseZ && baseZPositive)
                                    return; //moving away from the curve

                                if (testZ < baseZ && !baseZPositive)
                                    return; //moving away from the curve

                                if (!goHigher && testY > upY)
                                    return; //test stopped - no intersections found

                                if (goHigher && testY < downY)
                                    return; //test stopped - no intersections found

                                // A sign change ends the walk with a bracket to bisect.
                                if (testZ <= 0.0 && baseZPositive)
                                    break; // jump out if found

                                if (testZ >= 0.0 && !baseZPositive)
                                    break; // jump out if found

                                baseY = testY;
                                baseZ = testZ;
                            }

                            //if we have got here, we have found bracket - perform bisection

                            if (goHigher)
                                newY = Functions.rooty(cursorNodeY.injectNodes(new DoubleNode(newX), new YDoubleNode(), new ZDoubleNode()), testY, baseY);
                            else
                                newY = Functions.rooty(cursorNodeY.injectNodes(new DoubleNode(newX), new YDoubleNode(), new ZDoubleNode()), baseY, testY);

                            if (!Double.isNaN(newY))
                            {
                                cursory = newY;
                                cursorx = newX;

                                drawCursor();
                            }

                            return;
                        }

                        //cursor already on curve
                        cursorx = newX;

                        drawCursor();
                        break;
                    }
                }
            }
        }

        public void goDown()
        {
            double baseY = cursory;
            double testY = baseY - cursorDeltaY;

            double baseX = cursorx;
            double testX = cursorNodeX.result(0.0, testY, 0.0);

            // Walks y down until x reaches newX or more.
            while (!(testX >= newX))
            {
                if (testX <= baseX || testY < y1 - (y2 - y1) * 10.0)
                {
                    return; //wrong direction or we have hit boundaries
                }
                else
                {
                    baseX = testX;
                    baseY = testY;

                    testY -= cursorDeltaY;
                    testX = cursorNodeX.result(0.0, testY, 0.0);
                }
            }

            //now we have bracket:  do bisection to find accurate point
            double newY;
            SubtractDoubleNode subtractNode = new SubtractDoubleNode(cursorNodeX, new DoubleNode(newX));
            // Bisects x(y) - newX on [testY, baseY].
            newY = Functions.rooty(subtractNode, testY, baseY);

            if (!Double.isNaN(newY))
            {
                cursory = newY;
                cursorx = newX;

                drawCursor();
            }
        }

        public void goUp()
        {
            double baseY = cursory;
            double testY = baseY + cursorDeltaY;

            double baseX = cursorx;
            double testX = cursorNodeX.result(0.0, testY, 0.0);

            // Walks y up until x reaches newX or more.
            while (!(testX >= newX))
            {
                if (testX <= baseX || testY > y2 + (y2 - y1) * 10.0)
                {
                    return; //wrong direction or we have hit boundaries
                }
                else
                {
                    baseX = testX;
                    baseY = testY;

                    testY += cursorDeltaY;
                    testX = cursorNodeX.result(0.0, testY, 0.0);
                }
            }
            //now we have bracket:  do bisection to find accurate point
            double newY;
            SubtractDoubleNode subtractNode = new SubtractDoubleNode(cursorNodeX, new DoubleNode(newX));
            // Bisects x(y) - newX on [baseY, testY].
            newY = Functions.rooty(subtractNode, baseY, testY);

            if (!Double.isNaN(newY))
            {
                cursory = newY;
                cursorx = newX;

                drawCursor();
            }
        }
    }

    /**
     * Refines the checked slots on a worker thread, from copies taken in its constructor, with a
     * time budget per pass. Each pass posts its results to the UI thread through drawGraph.
     */
    public class GraphThread extends Thread{

        /**
         * Copies of the parametric samples, so later changes to the activity's arrays do not reach
         * this thread.
         */
        double[] paramPointsAThread;

        double[] paramPointsBThread;

        double[] paramPointsCThread;

        double[] paramPointsDThread;

        double[] paramPointsEThread;

        /**Points for drawing the implicit first equation*/
        float[] implicitPointsA;
        /**Points for drawing the implicit second equation*/
        float[] implicitPointsB;
        /**Points for drawing the implicit third equation*/
        float[] implicitPointsC;
        /**Points for drawing the implicit fourth equation*/
        float[] implicitPointsD;
        /**Points for drawing the implicit fifth equation*/
        float[] implicitPointsE;

        /**
         * The singular points for equation A.
         */
        double[] singularitiesA;

        /**
         * The singular points for equation B.
         */
        double[] singularitiesB;

        /**
         * The singular points for equation C.
         */
        double[] singularitiesC;

        /**
         * The singular points for equation D.
         */
        double[] singularitiesD;

        /**
         * The singular points for equation E.
         */
        double[] singularitiesE;

        /** draws A if true, doesn't draw A if false*/
        boolean drawA=true;
        /** draws B if true, doesn't draw B if false*/
        boolean drawB=true;
        /** draws C if true, doesn't draw C if false*/
        boolean drawC=true;
        /** draws D if true, doesn't draw D if false*/
        boolean drawD=true;
        /** draws E if true, doesn't draw E if false*/
        boolean drawE=true;

        /**
         * Latest samples per slot, handed to the graph on the UI thread.
         */
        double[] yvalsaThread;
        double[] yvalsbThread;
        double[] yvalscThread;
        double[] yvalsdThread;
        double[] yvalseThread;

        /**
         * Cloned trees, so evaluation here never shares nodes with the UI thread.
         */
        DoubleCalculationTree treeAThread;
        DoubleCalculationTree treeBThread;
        DoubleCalculationTree treeCThread;
        DoubleCalculationTree treeDThread;
        DoubleCalculationTree treeEThread;
        DoubleCalculationTree treeAYThread;
        DoubleCalculationTree treeBYThread;
        DoubleCalculationTree treeCYThread;
        DoubleCalculationTree treeDYThread;
        DoubleCalculationTree treeEYThread;
        /**
         * Copied t ranges; NaN bounds skip the parametric slot.
         */
        double tminAThread;
        double tminBThread;
        double tminCThread;
        double tminDThread;
        double tminEThread;
        double tmaxAThread;
        double tmaxBThread;
        double tmaxCThread;
        double tmaxDThread;
        double tmaxEThread;
        /**
         * Copied polar singularities for marchingSquaresPolar.
         */
        Double[] singThetaThreadA;
        Double[] singThetaThreadB;
        Double[] singThetaThreadC;
        Double[] singThetaThreadD;
        Double[] singThetaThreadE;
        Double[] singThreadRA;
        Double[] singThreadRB;
        Double[] singThreadRC;
        Double[] singThreadRD;
        Double[] singThreadRE;
        /**
         * Copied analysis arrays for the parametric slots.
         */
        double[] singParamAThread;
        double[] singParamAyThread;
        double[] singParamBThread;
        double[] singParamByThread;
        double[] singParamCThread;
        double[] singParamCyThread;
        double[] singParamDThread;
        double[] singParamDyThread;
        double[] singParamEThread;
        double[] singParamEyThread;
        /**Number of points for equation A.*/
        int npointsAThread;
        /**Number of points for equation B.*/
        int npointsBThread;
        /**Number of points for equation C.*/
        int npointsCThread;
        /**Number of points for equation D.*/
        int npointsDThread;
        /**Number of points for equation E.*/
        int npointsEThread;

        /**
         * Volatile so a stop set on the UI thread is seen here. It starts true, so setGraphBig
         * must clear it before start().
         */
        public volatile boolean stop=true;
        /**
         * This thread's own marching squares instances.
         */
        MarchingSquares marchingSquares = new MarchingSquares();
        MarchingSquaresPolar marchingSquaresPolar = new MarchingSquaresPolar();
        MarchingSquaresInequality marchingSquaresInequality = new MarchingSquaresInequality();
        MarchingSquaresInequalityPolar marchingSquaresInequalityPolar = new MarchingSquaresInequalityPolar();
        /**
         * drawLimit is the per-slot budget in milliseconds and grows by timeInt after a pass that
         * drew nothing.
         */
        double drawTimeAThread, drawTimeBThread, drawTimeCThread, drawTimeDThread, drawTimeEThread,
                drawLimit, timeInt;
        /**
         * calcX stays true while slot X still needs refining; the run loop ends when all five are
         * false.
         */
        boolean calcA, calcB, calcC, calcD, calcE;
        /**
         * Shaded regions for inequality slots.
         */
        float[][] inequalityA, inequalityB, inequalityC, inequalityD, inequalityE;

        // Takes a private copy of the activity's graph state for use on this thread
        public GraphThread() {
            // Null trees stay null, and setUp skips those slots.
            if (treeA != null) treeAThread = treeA.clone();
            else treeAThread = null;
            if (treeB != null) treeBThread = treeB.clone();
            else treeBThread = null;
            if (treeC != null) treeCThread = treeC.clone();
            else treeCThread = null;
            if (treeD != null) treeDThread = treeD.clone();
            else treeDThread = null;
            if (treeE != null) treeEThread = treeE.clone();
            else treeEThread = null;
            if (treeAY != null) treeAYThread = treeAY.clone();
            else treeAYThread = null;
            if (treeBY != null) treeBYThread = treeBY.clone();
            else treeBYThread = null;
            if (treeCY != null) treeCYThread = treeCY.clone();
            else treeCYThread = null;
            if (treeDY != null) treeDYThread = treeDY.clone();
            else treeDYThread = null;
            if (treeEY != null) treeEYThread = treeEY.clone();
            else treeEYThread = null;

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

            // Arrays are cloned only when present; missing ones stay null.
            if (singThetaA != null) singThetaThreadA = singThetaA.clone();
            if (singThetaB != null) singThetaThreadB = singThetaB.clone();
            if (singThetaC != null) singThetaThreadC = singThetaC.clone();
            if (singThetaD != null) singThetaThreadD = singThetaD.clone();
            if (singThetaE != null) singThetaThreadE = singThetaE.clone();
            if (singRA != null) singThreadRA = singRA.clone();
            if (singRB != null) singThreadRB = singRB.clone();
            if (singRC != null) singThreadRC = singRC.clone();
            if (singRD != null) singThreadRD = singRD.clone();
            if (singRE != null) singThreadRE = singRE.clone();

            if (paramPointsA != null) paramPointsAThread = Arrays.copyOf(paramPointsA,
                    paramPointsA.length);
            if (paramPointsB != null) paramPointsBThread = Arrays.copyOf(paramPointsB,
                    paramPointsB.length);
            if (paramPointsC != null) paramPointsCThread = Arrays.copyOf(paramPointsC,
                    paramPointsC.length);
            if (paramPointsD != null) paramPointsDThread = Arrays.copyOf(paramPointsD,
                    paramPointsD.length);
            if (paramPointsE != null) paramPointsEThread = Arrays.copyOf(paramPointsE,
                    paramPointsE.length);
            if (singParamA != null) singParamAThread = singParamA.clone();
            if (singParamAy != null) singParamAyThread = singParamAy.clone();
            if (singParamB != null) singParamBThread = singParamB.clone();
            if (singParamBy != null) singParamByThread = singParamBy.clone();
            if (singParamC != null) singParamCThread = singParamC.clone();
            if (singParamCy != null) singParamCyThread = singParamCy.clone();
            if (singParamD != null) singParamDThread = singParamD.clone();
            if (singParamDy != null) singParamDyThread = singParamDy.clone();
            if (singParamE != null) singParamEThread = singParamE.clone();
            if (singParamEy != null) singParamEyThread = singParamEy.clone();

            // Start counts come from the last quick pass.
            npointsAThread = nPointsA;
            npointsBThread = nPointsB;
            npointsCThread = nPointsC;
            npointsDThread = nPointsD;
            npointsEThread = nPointsE;
            drawTimeAThread = drawTimeA;
            drawTimeBThread = drawTimeB;
            drawTimeCThread = drawTimeC;
            drawTimeDThread = drawTimeD;
            drawTimeEThread = drawTimeE;

            // A slot whose count already reached 1000 needs no refining; parametric slots always
            // start as needing work.
            calcA = check(typeA, npointsAThread);
            calcB = check(typeB, npointsBThread);
            calcC = check(typeC, npointsCThread);
            calcD = check(typeD, npointsDThread);
            calcE = check(typeE, npointsEThread);
            // Each count is raised to the next step above it: 35 becomes 50 for an explicit form
            // and 18 becomes 25 for a grid form.
            npointsAThread = getPoints(typeA, npointsAThread);
            npointsBThread = getPoints(typeB, npointsBThread);
            npointsCThread = getPoints(typeC, npointsCThread);
            npointsDThread = getPoints(typeD, npointsDThread);
            npointsEThread = getPoints(typeE, npointsEThread);

            drawTimeAThread = drawTimeA;
            drawTimeBThread = drawTimeB;
            drawTimeCThread = drawTimeC;
            drawTimeDThread = drawTimeD;
            drawTimeEThread = drawTimeE;
            // The budget starts at twice the target. With drawTime 50, a slot is redrawn when its
            // predicted cost is under 100 ms.
            drawLimit = drawTime*2;
            timeInt = drawTime;
        }

        @Override
        public void run() {
            // One pass per loop: setUp computes the next results and drawGraph posts them.
            while ((calcA || calcB || calcC || calcD || calcE) && !stop) {
                // An Error during computation ends the thread without drawing.
                try {
                    setUp();
                } catch (java.lang.Error e) { return; }

                // Stopped during setUp, so nothing is posted.
                if (stop) return;

                drawGraph(drawA, drawB, drawC, drawD, drawE);
            }
        }

        public void setUp() {
            // A pass that drew nothing raises the budget by timeInt, so later passes can afford
            // the larger counts.
            if (!drawA && !drawB && !drawC && !drawD && !drawE) {
                drawLimit+=timeInt;
            }
            // Each slot starts this pass marked for drawing if it still needs work; over budget it
            // is unmarked below.
            drawA = calcA;
            drawB = calcB;
            drawC = calcC;
            drawD = calcD;
            drawE = calcE;
            // Slot A is refined only while its tree exists, it is checked and it still needs work;
            // otherwise it is marked done.
            if (treeAThread != null && globalSettings.checkeda && calcA) {
                //THIS IS THE SMART GRAPHS PART... IF MANY FUNCTIONS ARE GETTING DRAWN, EACH IS DRAWN FOR A SHORT TIME.
                switch (typeA) {
                    case FUNCTION_RIGHT:
                    case FUNCTION_LEFT:
                        // Predicted cost is milliseconds per point times point count. For example,
                        // 0.05 ms times 400 points is 20 ms, within a 100 ms budget.
                        if (drawTimeAThread * npointsAThread * 1 < drawLimit) {
                            yvalsaThread = Functions.graph(treeAThread, x1, y1, x2, y2, npointsAThread, true);
                            singularitiesA = Functions.graphAnalysis(x1, x2, yvalsaThread, treeAThread);
                            // Reaching the 1000-point cap ends refinement for this slot.
                            if (npointsAThread == 1000) {
                                calcA = false;
                            }
                        } else {
                            // Over budget: the slot keeps its previous result this pass.
                            drawA = false;
                        }
                        break;
                    case IMPLICIT:
                        // Grid forms predict cost from columns times rows; rows follow the aspect
                        // ratio as in setGraphSmall.
                        int ynpointsAThread = npointsAThread * graph.height / graph.width;
                        if (drawTimeAThread * npointsAThread * ynpointsAThread < drawLimit) {
                            implicitPointsA = marchingSquares.drawCoords(treeAThread, x1, y1, x2, y2, npointsAThread, ynpointsAThread, graph.width, graph.height);
                            // Reaching the 400-column cap ends refinement.
                            if (npointsAThread == 400) {
                                calcA = false;
                            }
                        } else {
                            drawA = false;
                        }
                        break;
                    case IMPLICIT_POL:
                        ynpointsAThread = npointsAThread * graph.height / graph.width;
                        if (drawTimeAThread * npointsAThread * ynpointsAThread < drawLimit) {
                            implicitPointsA = marchingSquaresPolar.drawCoords(treeAThread, x1, y1, x2, y2, npointsAThread, ynpointsAThread, graph.width, graph.height, globalSettings.rNegative, singThetaThreadA, singThreadRA);
                            if (npointsAThread == 400) {
                                calcA = false;
                            }
                        } else {
                            drawA = false;
                        }
                        break;
                    case INEQUALITY:
                        ynpointsAThread = npointsAThread * graph.height / graph.width;
                        if (drawTimeAThread * npointsAThread * ynpointsAThread < drawLimit) {
                            inequalityA = marchingSquaresInequality.drawCoords(treeAThread, x1, y1, x2, y2, npointsAThread, ynpointsAThread, graph.width, graph.height);
                            if (npointsAThread == 400) {
                                calcA = false;
                            }
                        } else {
                            drawA = false;
                        }
                        break;
                    case INEQUALITY_POL:
                        ynpointsAThread = npointsAThread * graph.height / graph.width;
                        if (drawTimeAThread * npointsAThread * ynpointsAThread < drawLimit) {
                            inequalityA = marchingSquaresInequalityPolar.drawCoords(treeAThread, x1, y1, x2, y2, npointsAThread, ynpointsAThread, graph.width, graph.height);
                            if (npointsAThread == 400) {
                                calcA = false;
                            }
                        } else {
                            drawA = false;
                        }
                        break;
                    case PARAMETRIC:
                        // Parametric slots are drawn once from the copied samples and marked done.
                        if (treeAYThread != null && !Double.isNaN(tminAThread) && !Double.isNaN(tmaxAThread)) {
                            implicitPointsA = Functions.paramCoords2D(x1, y1, x2, y2, graph.width, graph.height, paramPointsAThread, singParamA, singParamAy, false, tminAThread, tmaxAThread);
                        }
                        calcA = false;
                        break;
                    case FUNCTION_RIGHT_X:
                    case FUNCTION_LEFT_X:
                        if (drawTimeAThread * npointsAThread * 1 < drawLimit) {
                            yvalsaThread = Functions.graph(treeAThread, x1, y1, x2, y2, npointsAThread, false);
                            singularitiesA = Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsaThread, treeAThread);
                            if (npointsAThread == 1000) {
                                calcA = false;
                            }
                        } else {
                            drawA = false;
                        }
                        break;
                }

                //Next, the new number of points for the next run is calculated for iterative purposes
                //This is determining how many points the function should get next time it's drawn
                if (drawA) {
                    // Only a slot drawn this pass moves up to its next count.
                    npointsAThread = getPoints(typeA, npointsAThread);
                }
            } //end if
            else {
                // Slots without a tree or unchecked are never refined.
                calcA = false;
            }

            // A stop between slots skips the remaining slots.
            if (stop) {
                return;
            }

            // Slot B follows the same budget rule.
            if (treeBThread != null && globalSettings.checkedb && calcB) {
                //THIS IS THE SMART GRAPHS PART... IF MANY FUNCTIONS ARE GETTING DRAWN, EACH IS DRAWN FOR A SHORT TIME.
                switch (typeB) {
                    case FUNCTION_RIGHT:
                    case FUNCTION_LEFT:
                        if (drawTimeBThread * npointsBThread * 1 < drawLimit) {
                            yvalsbThread = Functions.graph(treeBThread, x1, y1, x2, y2, npointsBThread, true);
                            singularitiesB = Functions.graphAnalysis(x1, x2, yvalsbThread, treeBThread);
                            if (npointsBThread == 1000) {
                                calcB = false;
                            }
                        } else {
                            drawB = false;
                        }
                        break;
                    case IMPLICIT:
                        // B's rows follow the view's aspect ratio.
                        int ynpointsBThread = npointsBThread * graph.height / graph.width;
                        if (drawTimeBThread * npointsBThread * ynpointsBThread < drawLimit) {
                            implicitPointsB = marchingSquares.drawCoords(treeBThread, x1, y1, x2, y2, npointsBThread, ynpointsBThread, graph.width, graph.height);
                            if (npointsBThread == 400) {
                                calcB = false;
                            }
                        } else {
                            drawB = false;
                        }
                        break;
                    case IMPLICIT_POL:
                        ynpointsBThread = npointsBThread * graph.height / graph.width;
                        if (drawTimeBThread * npointsBThread * ynpointsBThread < drawLimit) {
                            implicitPointsB = marchingSquaresPolar.drawCoords(treeBThread, x1, y1, x2, y2, npointsBThread, ynpointsBThread, graph.width, graph.height, globalSettings.rNegative, singThetaThreadB, singThreadRB);
                            if (npointsBThread == 400) {
                                calcB = false;
                            }
                        } else {
                            drawB = false;
                        }
                        break;
                    case INEQUALITY:
                        ynpointsBThread = npointsBThread * graph.height / graph.width;
                        if (drawTimeBThread * npointsBThread * ynpointsBThread < drawLimit) {
                            inequalityB = marchingSquaresInequality.drawCoords(treeBThread, x1, y1, x2, y2, npointsBThread, ynpointsBThread, graph.width, graph.height);
                            if (npointsBThread == 400) {
                                calcB = false;
                            }
                        } else {
                            drawB = false;
                        }
                        break;
                    case INEQUALITY_POL:
                        ynpointsBThread = npointsBThread * graph.height / graph.width;
                        if (drawTimeBThread * npointsBThread * ynpointsBThread < drawLimit) {
                            inequalityB = marchingSquaresInequalityPolar.drawCoords(treeBThread, x1, y1, x2, y2, npointsBThread, ynpointsBThread, graph.width, graph.height);
                            if (npointsBThread == 400) {
                                calcB = false;
                            }
                        } else {
                            drawB = false;
                        }
                        break;
                    // B's parametric points are drawn once.
                    case PARAMETRIC:
                        if (treeBYThread != null && !Double.isNaN(tminBThread) && !Double.isNaN(tmaxBThread)) {
                            implicitPointsB = Functions.paramCoords2D(x1, y1, x2, y2, graph.width, graph.height, paramPointsBThread, singParamB, singParamBy, false, tminBThread, tmaxBThread);
                        }
                        calcB = false;
                        break;
                    case FUNCTION_RIGHT_X:
                    case FUNCTION_LEFT_X:
                        if (drawTimeBThread * npointsBThread * 1 < drawLimit) {
                            yvalsbThread = Functions.graph(treeBThread, x1, y1, x2, y2, npointsBThread, false);
                            singularitiesB = Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsbThread, treeBThread);
                            if (npointsBThread == 1000) {
                                calcB = false;
                            }
                        } else {
                            drawB = false;
                        }
                        break;
                }

                //Next, the new number of points for the next run is calculated for iterative purposes
                //This is determining how many points the function should get next time it's drawn
                if (drawB) {
                    // B moves up a count only if drawn this pass.
                    npointsBThread = getPoints(typeB, npointsBThread);
                }

            } //end if
            else {
                calcB = false;
            }

            if (stop) {
                return;
            }

            // Slot C follows the same budget rule.
            if (treeCThread != null && globalSettings.checkedc && calcC) {
                switch (typeC) {
                    case FUNCTION_RIGHT:
                    case FUNCTION_LEFT:
                        if (drawTimeCThread * npointsCThread * 1 < drawLimit) {
                            yvalscThread = Functions.graph(treeCThread, x1, y1, x2, y2, npointsCThread, true);
                            singularitiesC = Functions.graphAnalysis(x1, x2, yvalscThread, treeCThread);
                            if (npointsCThread == 1000) {
                                calcC = false;
                            }
                        } else {
                            drawC = false;
                        }
                        break;
                    case IMPLICIT:
                        // C's row count follows the same aspect rule.
                        int ynpointsCThread = npointsCThread * graph.height / graph.width;
                        if (drawTimeCThread * npointsCThread * ynpointsCThread < drawLimit) {
                            implicitPointsC = marchingSquares.drawCoords(treeCThread, x1, y1, x2, y2, npointsCThread, ynpointsCThread, graph.width, graph.height);
                            if (npointsCThread == 400) {
                                calcC = false;
                            }
                        } else {
                            drawC = false;
                        }
                        break;
                    case IMPLICIT_POL:
                        ynpointsCThread = npointsCThread * graph.height / graph.width;
                        if (drawTimeCThread * npointsCThread * ynpointsCThread < drawLimit) {
                            implicitPointsC = marchingSquaresPolar.drawCoords(treeCThread, x1, y1, x2, y2, npointsCThread, ynpointsCThread, graph.width, graph.height, globalSettings.rNegative, singThetaThreadC, singThreadRC);
                            if (npointsCThread == 400) {
                                calcC = false;
                            }
                        } else {
                            drawC = false;
                        }
                        break;
                    case INEQUALITY:
                        ynpointsCThread = npointsCThread * graph.height / graph.width;
                        if (drawTimeCThread * npointsCThread * ynpointsCThread < drawLimit) {
                            inequalityC = marchingSquaresInequality.drawCoords(treeCThread, x1, y1, x2, y2, npointsCThread, ynpointsCThread, graph.width, graph.height);
                            if (npointsCThread == 400) {
                                calcC = false;
                            }
                        } else {
                            drawC = false;
                        }
                        break;
                    case INEQUALITY_POL:
                        ynpointsCThread = npointsCThread * graph.height / graph.width;
                        if (drawTimeCThread * npointsCThread * ynpointsCThread < drawLimit) {
                            inequalityC = marchingSquaresInequalityPolar.drawCoords(treeCThread, x1, y1, x2, y2, npointsCThread, ynpointsCThread, graph.width, graph.height);
                            if (npointsCThread == 400) {
                                calcC = false;
                            }
                        } else {
                            drawC = false;
                        }
                        break;
                    // C's parametric points are drawn once.
                    case PARAMETRIC:
                        if (treeCYThread != null && !Double.isNaN(tminCThread) && !Double.isNaN(tmaxCThread)) {
                            implicitPointsC = Functions.paramCoords2D(x1, y1, x2, y2, graph.width, graph.height, paramPointsCThread, singParamC, singParamCy, false, tminCThread, tmaxCThread);
                        }
                        calcC = false;
                        break;
                    case FUNCTION_RIGHT_X:
                    case FUNCTION_LEFT_X:
                        if (drawTimeCThread * npointsCThread * 1 < drawLimit) {
                            yvalscThread = Functions.graph(treeCThread, x1, y1, x2, y2, npointsCThread, false);
                            singularitiesC = Functions.graphAnalysis_x(x1, x2, y1, y2, yvalscThread, treeCThread);
                            if (npointsCThread == 1000) {
                                calcC = false;
                            }
                        } else {
                            drawC = false;
                        }
                        break;
                }

                //Next, the new number of points for the next run is calculated for iterative purposes
                //This is determining how many points the function should get next time it's drawn
                if (drawC) {
                    npointsCThread = getPoints(typeC, npointsCThread);
                }

            } //end if
            else {
                calcC = false;
            }

            if (stop) {
                return;
            }

            // Slot D follows the same budget rule.
            if (treeDThread != null && globalSettings.checkedd && calcD) {
                switch (typeD) {
                    case FUNCTION_RIGHT:
                    case FUNCTION_LEFT:
                        if (drawTimeDThread * npointsDThread * 1 < drawLimit) {
                            yvalsdThread = Functions.graph(treeDThread, x1, y1, x2, y2, npointsDThread, true);
                            singularitiesD = Functions.graphAnalysis(x1, x2, yvalsdThread, treeDThread);
                            if (npointsDThread == 1000) {
                                calcD = false;
                            }
                        } else {
                            drawD = false;
                        }
                        break;
                    case IMPLICIT:
                        // D's rows follow the aspect ratio.
                        int ynpointsDThread = npointsDThread * graph.height / graph.width;
                        if (drawTimeDThread * npointsDThread * ynpointsDThread < drawLimit) {
                            implicitPointsD = marchingSquares.drawCoords(treeDThread, x1, y1, x2, y2, npointsDThread, ynpointsDThread, graph.width, graph.height);
                            if (npointsDThread == 400) {
                                calcD = false;
                            }
                        } else {
                            drawD = false;
                        }
                        break;
                    case IMPLICIT_POL:
                        ynpointsDThread = npointsDThread * graph.height / graph.width;
                        if (drawTimeDThread * npointsDThread * ynpointsDThread < drawLimit) {
                            implicitPointsD = marchingSquaresPolar.drawCoords(treeDThread, x1, y1, x2, y2, npointsDThread, ynpointsDThread, graph.width, graph.height, globalSettings.rNegative, singThetaThreadD, singThreadRD);
                            if (npointsDThread == 400) {
                                calcD = false;
                            }
                        } else {
                            drawD = false;
                        }
                        break;
                    case INEQUALITY:
                        ynpointsDThread = npointsDThread * graph.height / graph.width;
                        if (drawTimeDThread * npointsDThread * ynpointsDThread < drawLimit) {
                            inequalityD = marchingSquaresInequality.drawCoords(treeDThread, x1, y1, x2, y2, npointsDThread, ynpointsDThread, graph.width, graph.height);
                            if (npointsDThread == 400) {
                                calcD = false;
                            }
                        } else {
                            drawD = false;
                        }
                        break;
                    case INEQUALITY_POL:
                        ynpointsDThread = npointsDThread * graph.height / graph.width;
                        if (drawTimeDThread * npointsDThread * ynpointsDThread < drawLimit) {
                            inequalityD = marchingSquaresInequalityPolar.drawCoords(treeDThread, x1, y1, x2, y2, npointsDThread, ynpointsDThread, graph.width, graph.height);
                            if (npointsDThread == 400) {
                                calcD = false;
                            }
                        } else {
                            drawD = false;
                        }
                        break;
                    case PARAMETRIC:
                        if (treeDYThread != null && !Double.isNaN(tminDThread) && !Double.isNaN(tmaxDThread)) {
                            implicitPointsD = Functions.paramCoords2D(x1, y1, x2, y2, graph.width, graph.height, paramPointsDThread, singParamD, singParamDy, false, tminDThread, tmaxDThread);
                        }
                        calcD = false;
                        break;
                    case FUNCTION_RIGHT_X:
                    case FUNCTION_LEFT_X:
                        if (drawTimeDThread * npointsDThread * 1 < drawLimit) {
                            yvalsdThread = Functions.graph(treeDThread, x1, y1, x2, y2, npointsDThread, false);
                            singularitiesD = Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsdThread, treeDThread);
                            if (npointsDThread == 1000) {
                                calcD = false;
                            }
                        } else {
                            drawD = false;
                        }
                        break;
                }

                //Next, the new number of points for the next run is calculated for iterative purposes
                //This is determining how many points the function should get next time it's drawn
                if (drawD) {
                    npointsDThread = getPoints(typeD, npointsDThread);
                }

            } //end if
            else {
                calcD = false;
            }

            if (stop) {
                return;
            }

            // Slot E follows the same budget rule.
            if (treeEThread != null && globalSettings.checkede && calcE) {
                switch (typeE) {
                    case FUNCTION_RIGHT:
                    case FUNCTION_LEFT:
                        if (drawTimeEThread * npointsEThread * 1 < drawLimit) {
                            yvalseThread = Functions.graph(treeEThread, x1, y1, x2, y2, npointsEThread, true);
                            singularitiesE = Functions.graphAnalysis(x1, x2, yvalseThread, treeEThread);
                            if (npointsEThread == 1000) {
                                calcE = false;
                            }
                        } else {
                            drawE = false;
                        }
                        break;
                    case IMPLICIT:
                        // E's rows follow the aspect ratio.
                        int ynpointsEThread = npointsEThread * graph.height / graph.width;
                        if (drawTimeEThread * npointsEThread * ynpointsEThread < drawLimit) {
                            implicitPointsE = marchingSquares.drawCoords(treeEThread, x1, y1, x2, y2, npointsEThread, ynpointsEThread, graph.width, graph.height);
                            if (npointsEThread == 400) {
                                calcE = false;
                            }
                        } else {
                            drawE = false;
                        }
                        break;
                    case IMPLICIT_POL:
                        ynpointsEThread = npointsEThread * graph.height / graph.width;
                        if (drawTimeEThread * npointsEThread * ynpointsEThread < drawLimit) {
                            implicitPointsE = marchingSquaresPolar.drawCoords(treeEThread, x1, y1, x2, y2, npointsEThread, ynpointsEThread, graph.width, graph.height, globalSettings.rNegative, singThetaThreadE, singThreadRE);
                            if (npointsEThread == 400) {
                                calcE = false;
                            }
                        } else {
                            drawE = false;
                        }
                        break;
                    case INEQUALITY:
                        ynpointsEThread = npointsEThread * graph.height / graph.width;
                        if (drawTimeEThread * npointsEThread * ynpointsEThread < drawLimit) {
                            inequalityE = marchingSquaresInequality.drawCoords(treeEThread, x1, y1, x2, y2, npointsEThread, ynpointsEThread, graph.width, graph.height);
                            if (npointsEThread == 400) {
                                calcE = false;
                            }
                        } else {
                            drawE = false;
                        }
                        break;
                    case INEQUALITY_POL:
                        ynpointsEThread = npointsEThread * graph.height / graph.width;
                        if (drawTimeEThread * npointsEThread * ynpointsEThread < drawLimit) {
                            inequalityE = marchingSquaresInequalityPolar.drawCoords(treeEThread, x1, y1, x2, y2, npointsEThread, ynpointsEThread, graph.width, graph.height);
                            if (npointsEThread == 400) {
                                calcE = false;
                            }
                        } else {
                            drawE = false;
                        }
                        break;
                    // E's parametric points are drawn once.
                    case PARAMETRIC:
                        if (treeEYThread != null && !Double.isNaN(tminEThread) && !Double.isNaN(tmaxEThread)) {
                            implicitPointsE = Functions.paramCoords2D(x1, y1, x2, y2, graph.width, graph.height, paramPointsEThread, singParamE, singParamEy, false, tminEThread, tmaxEThread);
                        }
                        calcE = false;
                        break;
                    case FUNCTION_RIGHT_X:
                    case FUNCTION_LEFT_X:
                        if (drawTimeEThread * npointsEThread * 1 < drawLimit) {
                            yvalseThread = Functions.graph(treeEThread, x1, y1, x2, y2, npointsEThread, false);
                            singularitiesE = Functions.graphAnalysis_x(x1, x2, y1, y2, yvalseThread, treeEThread);
                            if (npointsEThread == 1000) {
                                calcE = false;
                            }
                        } else {
                            drawE = false;
                        }
                        break;
                }

                //Next, the new number of points for the next run is calculated for iterative purposes
                //This is determining how many points the function should get next time it's drawn
                if (drawE) {
                    npointsEThread = getPoints(typeE, npointsEThread);
                }

            } //end if
            else {
                calcE = false;
            }

        }

        public void drawGraph(final boolean doA, final boolean doB, final boolean doC, final boolean doD,
                              final boolean doE)
        {
            // Nothing is posted when no slot was drawn this pass.
            if (doA || doB || doC || doD || doE)
            {
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        // A stop set after the post but before it runs drops the results.
                        if (stop) return;

                        // Axes and ticks are recomputed from the current bounds before the layers
                        // are replaced.
                        yAxis=-x1/(x2-x1);
                        xAxis=-y1/(y2-y1);
                        graph.setAxis(xAxis,yAxis);
                        setTicks();

                        // Only slots drawn this pass are replaced; the others keep what the graph
                        // already shows.
                        if (doA)
                        {
                            // A slot unchecked since the thread started is cleared instead of
                            // drawn.
                            if (treeAThread!=null && globalSettings.checkeda)
                                switch (typeA)
                                {
                                    case FUNCTION_RIGHT, FUNCTION_LEFT -> {
                                        graph.setSingularitiesA(singularitiesA);
                                        graph.setPointsa(yvalsaThread,functionTypeA,true);
                                        graph.setImplicitPointsa(null);
                                        graph.setInequalityA(null);
                                    }
                                    case FUNCTION_RIGHT_X, FUNCTION_LEFT_X -> {
                                        graph.setSingularitiesA(singularitiesA);
                                        graph.setPointsa(yvalsaThread,functionTypeA,false);

                                        graph.setImplicitPointsa(null);
                                        graph.setInequalityA(null);
                                    }
                                    // Implicit, polar and parametric slots all use the
                                    // implicit-points layer.
                                    case IMPLICIT, IMPLICIT_POL, PARAMETRIC -> {
                                        graph.setPointsa(null,0,true);
                                        graph.setImplicitPointsa(implicitPointsA);
                                        graph.setInequalityA(null);
                                    }
                                    // Inequalities use the shaded layer.
                                    case INEQUALITY, INEQUALITY_POL -> {
                                        graph.setPointsa(null,0,true);
                                        graph.setImplicitPointsa(null);
                                        graph.setInequalityA(inequalityA);
                                    }
                                    default -> {
                                    }
                                }
                            else
                            {
                                // All three layers of slot A are cleared.
                                graph.setPointsa(null,0,true);
                                graph.setImplicitPointsa(null);
                                graph.setInequalityA(null);
                            }
                        }

                        // Slot B is updated the same way.
                        if (doB)
                        {
                            if (treeBThread!=null && globalSettings.checkedb)
                                switch (typeB)
                                {
                                    case FUNCTION_RIGHT, FUNCTION_LEFT -> {
                                        graph.setSingularitiesB(singularitiesB);
                                        graph.setPointsb(yvalsbThread,functionTypeB,true);
                                        graph.setImplicitPointsb(null);
                                        graph.setInequalityB(null);
                                    }
                                    case FUNCTION_RIGHT_X, FUNCTION_LEFT_X -> {
                                        graph.setSingularitiesB(singularitiesB);
                                        graph.setPointsb(yvalsbThread,functionTypeB,false);

                                        graph.setImplicitPointsb(null);
                                        graph.setInequalityB(null);
                                    }
                                    case IMPLICIT, IMPLICIT_POL, PARAMETRIC -> {
                                        graph.setPointsb(null,0,true);
                                        graph.setImplicitPointsb(implicitPointsB);
                                        graph.setInequalityB(null);
                                    }
                                    case INEQUALITY, INEQUALITY_POL -> {
                                        graph.setPointsb(null,0,true);
                                        graph.setImplicitPointsb(null);
                                        graph.setInequalityB(inequalityB);
                                    }
                                    default -> {
                                    }
                                }
                            else
                            {
                                graph.setPointsb(null,0,true);
                                graph.setImplicitPointsb(null);
                                graph.setInequalityB(null);
                            }
                        }

                        if (doC)
                        {
                            if (treeCThread!=null && globalSettings.checkedc)
                                switch (typeC)
                                {
                                    case FUNCTION_RIGHT, FUNCTION_LEFT -> {
                                        graph.setSingularitiesC(singularitiesC);
                                        graph.setPointsc(yvalscThread,functionTypeC,true);
                                        graph.setImplicitPointsc(null);
                                        graph.setInequalityC(null);
                                    }
                                    case FUNCTION_RIGHT_X, FUNCTION_LEFT_X -> {
                                        graph.setSingularitiesC(singularitiesC);
                                        graph.setPointsc(yvalscThread,functionTypeC,false);

                                        graph.setImplicitPointsc(null);
                                        graph.setInequalityC(null);
                                    }
                                    case IMPLICIT, IMPLICIT_POL, PARAMETRIC -> {
                                        graph.setPointsc(null,0,true);
                                        graph.setImplicitPointsc(implicitPointsC);
                                        graph.setInequalityC(null);
                                    }
                                    case INEQUALITY, INEQUALITY_POL -> {
                                        graph.setPointsc(null,0,true);
                                        graph.setImplicitPointsc(null);
                                        graph.setInequalityC(inequalityC);
                                    }
                                    default -> {
                                    }
                                }
                            else
                            {
                                graph.setPointsc(null,0,true);
                                graph.setImplicitPointsc(null);
                                graph.setInequalityC(null);
                            }
                        }

                        if (doD)
                        {
                            if (treeDThread!=null && globalSettings.checkedd)
                                switch (typeD)
                                {
                                    case FUNCTION_RIGHT, FUNCTION_LEFT -> {
                                        graph.setSingularitiesD(singularitiesD);
                                        graph.setPointsd(yvalsdThread,functionTypeD,true);
                                        graph.setImplicitPointsd(null);
                                        graph.setInequalityD(null);
                                    }
                                    case FUNCTION_RIGHT_X, FUNCTION_LEFT_X -> {
                                        graph.setSingularitiesD(singularitiesD);
                                        graph.setPointsd(yvalsdThread,functionTypeD,false);

                                        graph.setImplicitPointsd(null);
                                        graph.setInequalityD(null);
                                    }
                                    case IMPLICIT, IMPLICIT_POL, PARAMETRIC -> {
                                        graph.setPointsd(null,0,true);
                                        graph.setImplicitPointsd(implicitPointsD);
                                        graph.setInequalityD(null);
                                    }
                                    case INEQUALITY, INEQUALITY_POL -> {
                                        graph.setPointsd(null,0,true);
                                        graph.setImplicitPointsd(null);
                                        graph.setInequalityD(inequalityD);
                                    }
                                    default -> {
                                    }
                                }
                            else
                            {
                                graph.setPointsd(null,0,true);
                                graph.setImplicitPointsd(null);
                                graph.setInequalityD(null);
                            }
                        }

                        if (doE)
                        {
                            if (treeEThread!=null && globalSettings.checkede)
                                switch (typeE)
                                {
                                    case FUNCTION_RIGHT, FUNCTION_LEFT -> {
                                        graph.setSingularitiesE(singularitiesE);
                                        graph.setPointse(yvalseThread,functionTypeE,true);
                                        graph.setImplicitPointse(null);
                                        graph.setInequalityE(null);
                                    }
                                    case FUNCTION_RIGHT_X, FUNCTION_LEFT_X -> {
                                        graph.setSingularitiesE(singularitiesE);
                                        graph.setPointse(yvalseThread,functionTypeE,false);

                                        graph.setImplicitPointse(null);
                                        graph.setInequalityE(null);
                                    }
                                    case IMPLICIT, IMPLICIT_POL, PARAMETRIC -> {
                                        graph.setPointse(null,0,true);
                                        graph.setImplicitPointse(implicitPointsE);
                                        graph.setInequalityE(null);
                                    }
                                    case INEQUALITY, INEQUALITY_POL -> {
                                        graph.setPointse(null,0,true);
                                        graph.setImplicitPointse(null);
                                        graph.setInequalityE(inequalityE);
                                    }
                                    default -> {
                                    }
                                }
                            else
                            {
                                graph.setPointse(null,0,true);
                                graph.setImplicitPointse(null);
                                graph.setInequalityE(null);
                            }
                        }

                        // Bounds, cursor and redraw are applied after all slots, as in
                        // setGraphSmall.
                        graph.setY1Y2X1X2(y1,y2,x1,x2);
                        drawCursor();
                        graph.reDrawGraph();
                    }
                });
            }
        }

        //Whether the value is still below the limit for this graph type
        public boolean check(int typetemp, int expand)
        {
            // The limit is strict: every type stops at 1000, except type 9, which is never
            // limited.
            if (typetemp==PARAMETRIC)
                return true;
            // Parametric slots return true before the limit is tested.
            return expand < 1000;
        }

        //Rounds the point count up to the next step for this graph type
        public int getPoints(int typetemp, int units)
        {
            if (typetemp==FUNCTION_RIGHT || typetemp==FUNCTION_LEFT || typetemp==FUNCTION_RIGHT_X || typetemp==FUNCTION_LEFT_X)
            {
                // Explicit forms step through 50, 100, 200, 400, 700 and 1000 points. 1000 is the
                // cap that ends refinement.
                if (units < 50) return 50;
                if (units < 100) return 100;
                if (units < 200) return 200;
                if (units < 400) return 400;
                if (units < 700) return 700;
                return 1000;
            }
            // Parametric counts do not change.
            if (typetemp==PARAMETRIC)
            {
                return units;
            }
            // Grid forms step through 25, 50, 100, 200, 300 and 400 columns. For example, 180
            // becomes 200.
            if (units < 25) return 25;
            if (units < 50) return 50;
            if (units < 100) return 100;
            if (units < 200) return 200;
            if (units < 300) return 300;
            return 400;
        }

    }

    public class UpCursorClick implements View.OnClickListener{
        /**The new y value to scan for when the up cursor button is clicked*/
        double newY;

        @Override
        public void onClick(View v) {
            // Clicks do nothing without a cursor.
            if(cursorType!=5) {//If a cursor is shown
                ButtonClick.playSound();
                switch (cursorType) {
                    case 0:
                        // The target y is one step up, rounded with Functions.roundDP and
                        // -cursorDPSY.
                        newY= Functions.roundDP(cursory +cursorDeltaY,-cursorDPSY);
                        // Values a tenth of a step to each side show which way y rises; the cursor
                        // walks that way.
                        double xleft=cursorx -cursorDeltaX *0.1;
                        double cleft=cursorNodeY.result(xleft, 0, 0);
                        double xright=cursorx +cursorDeltaX *0.1;
                        double cright=cursorNodeY.result(xright, 0, 0);
                        // With neither side higher than the cursor, the cursor stays put.
                        if(cright>cursory&&cright>cleft) {
                            //Moving to the right
                            goRight();
                        }else if(cleft>cursory&&cleft>cright) {
                            //Moving to the left
                            goLeft();
                        }
                        break;
                    case 1:
                        //Find x given y
                        double roundedY=Functions.roundDP(cursory +cursorDeltaY,-cursorDPSY);
                        // x = f(y) is evaluated directly at the new y.
                        double sx=cursorNodeX.result(0,roundedY,0);
                        if(Double.isNaN(sx))return;
                        if(Double.isNaN(roundedY))return;
                        cursorx=sx;
                        cursory=roundedY;
                        drawCursor();
                        break;
                    case 2:
                        //Parametric find x given y
                        double Tn=T;
                        double cy=cursory;
                        // Parametric: T walks in the direction in which y increases until y
                        // reaches newY.
                        boolean positiveSlope = cursorNodeY.result(T + dT *0.1, 0, 0) > cursory;
                        newY= Functions.roundDP(cursory +cursorDeltaY,-cursorDPSY);
                        double t=Tn;

                        while(true){
                            if(positiveSlope) {
                                t=t+dT;
                            }else {
                                t=t-dT;
                            }
                            double cn=cursorNodeY.result(t, 0, 0);

                            // Reaching newY brackets the root, which is then bisected on y(t) -
                            // newY.
                            if(cn>=newY){
                                double ty;
                                if(positiveSlope){
                                    ty=Functions.root(new SubtractDoubleNode(cursorNodeY, new DoubleNode(newY)), Tn, t);
                                }else{
                                    ty=Functions.root(new SubtractDoubleNode(cursorNodeY, new DoubleNode(newY)), t, Tn);
                                }

                                if(Double.isNaN(ty))return;
                                double zx=cursorNodeX.result(ty,0,0);
                                if(Double.isNaN(zx))return;
                                T=ty;
                                cursorx=zx;
                                cursory=newY;
                                drawCursor();
                                return;
                            }
                            // The walk stops if y starts falling or t leaves [tMin, tMax].
                            if(cn<cy){
                                return;
                            }
                            if(t>tMax)return;
                            if(t<tMin)return;
                            Tn=t;
                            cy=cn;
                        }
                    case 3:
                    case 4:
                        //Implicit equation: find x for the new y
                        double x0 = cursorx;
                        // Implicit: y is set to newY and x is searched for where the curve
                        // crosses.
                        newY= Functions.roundDP(cursory +cursorDeltaY,-cursorDPSY);
                        double y0=newY;
                        // A value of exactly zero at the same x means only y changes.
                        double cz = cursorNodeY.result(x0,y0, 0);
                        if(cz==0.0){
                            cursory=newY;
                            drawCursor();
                            return;
                        }
                        // The walk steps x away from the side where the value moves further from
                        // zero, testing a tenth of a step to the right.
                        boolean d = cz > 0;
                        double xb = x0 + cursorDeltaX * 0.1;
                        boolean right = cursorNodeY.result(xb, y0, 0) > cz;
                        if (!d)
                            right = cursorNodeY.result(x0 + cursorDeltaX * 0.1, y0, 0) < cz;
                        while(true){
                            if(right) {
                                xb = x0 - cursorDeltaX;
                            }else {
                                xb = x0 + cursorDeltaX;
                            }
                            double cn=cursorNodeY.result(xb, y0, 0);
                            // A step that moves the value away from zero ends the walk without
                            // moving.
                            if(cn>cz&&d)return;
                            if(cn<cz&&!d)return;
                            // The walk gives up 10 view widths beyond the view on either side.
                            if(!right&&xb>x2+(x2-x1)*10)return;
                            if(right&&xb<x1-(x2-x1)*10)return;
                            // A sign change ends the walk; the bracket is then bisected.
                            if(cn<=0&&d||cn>=0&&!d)break;//Terminate, sign change found
                            x0=xb;
                            cz=cn;
                        }
                        DoubleCalculationTreeNode originalCursorY;
                        double sy;
                        // Bisects on x with y fixed at newY, between the bracket ends in
                        // increasing order.
                        if(right){
                            originalCursorY=cursorNodeY.injectNodes(new XDoubleNode(),new DoubleNode(y0),new ZDoubleNode());
                            sy=Functions.root(originalCursorY, xb, x0);
                        }else{
                            originalCursorY=cursorNodeY.injectNodes(new XDoubleNode(),new DoubleNode(y0),new ZDoubleNode());
                            sy=Functions.root(originalCursorY, x0, xb);
                        }
                        if(!Double.isNaN(sy)) {
                            cursorx=sy;
                            cursory=newY;
                            drawCursor();
                        }
                        return;
                }
            }
        }

        /**Steps right along the curve until it reaches newY, then moves the cursor there.*/
        public void goRight() {
            double xa=cursorx;
            double xb=cursorx+cursorDeltaX;
            double ya=cursory;
            double yb=cursorNodeY.result(xb, 0, 0);
            // Walks right until y reaches newY.
            while(!(yb>=newY)){
                // The walk stops if y stops rising or x passes 10 view widths right of the view.
                if(yb<=ya||xb>x2+(x2-x1)*10)return;
                double xc=cursorDeltaX+xb;
                double yc=cursorNodeY.result(xc, 0, 0);
                ya=yb;
                yb=yc;
                xa=xb;
                xb=xc;
            }
            // Bisects f(x) - newY between the last two x values.
            double sx=Functions.root(new SubtractDoubleNode(cursorNodeY, new DoubleNode(newY)), xa, xb);
            if(!Double.isNaN(sx)){
                cursorx=sx;
                cursory=newY;
                drawCursor();
            }
        }

        /**Steps left along the curve until it reaches newY, then moves the cursor there.*/
        public void goLeft() {
            double xa=cursorx;
            double xb=cursorx-cursorDeltaX;
            double ya=cursory;
            double yb=cursorNodeY.result(xb, 0, 0);
            // Walks left one step at a time, keeping the previous x for the bracket.
            while(true){
                double yPrev=ya;
                ya=yb;
                double xPrev=xa;
                xa=xb;
                // Reaching newY brackets the root between this x and the previous one.
                if(ya>=newY){
                    double sx=Functions.root(new SubtractDoubleNode(cursorNodeY, new DoubleNode(newY)), xa, xPrev);
                    if(!Double.isNaN(sx)){
                        cursorx=sx;
                        cursory=newY;
                        drawCursor();
                    }
                    return;
                }
                // The walk stops if y stops rising or x passes 10 view widths left of the view.
                if(ya<=yPrev||xa<x1-(x2-x1)*10)break;
                xb=xa-cursorDeltaX;
                yb=cursorNodeY.result(xb, 0, 0);
            }
        }
    }

    public class DownCursorClick implements View.OnClickListener{
        /**The new y value to scan for when the down cursor button is clicked*/
        double newY;


        @Override
        public void onClick(View v) {
            if(cursorType!=5) {//If a cursor is shown
                ButtonClick.playSound();
                switch (cursorType){
                    case 0:
                        // Mirror of UpCursorClick, with the target y one step down.
                        newY= Functions.roundDP(cursory -cursorDeltaY,-cursorDPSY);
                        double xleft=cursorx -cursorDeltaX *0.1;
                        double cleft=cursorNodeY.result(xleft, 0, 0);
                        double xright=cursorx +cursorDeltaX *0.1;
                        double cright=cursorNodeY.result(xright, 0, 0);
                        // The walk goes toward the side where y falls below the cursor.
                        if(cright<cursory&&cright<cleft){
                            //Moving to the right
                            goRight();
                        }else if(cleft<cursory&&cleft<cright){
                            //Moving to the left
                            goLeft();
                        }

                        break;
                    case 1://Find x given y
                        // x = f(y) at the lower y.
                        double roundedY=Functions.roundDP(cursory -cursorDeltaY,-cursorDPSY);
                        double sx=cursorNodeX.result(0,roundedY,0);
                        if(Double.isNaN(sx))return;
                        if(Double.isNaN(roundedY))return;
                        cursorx=sx;
                        cursory=roundedY;
                        drawCursor();
                        break;
                    case 2://param eq
                        //Parametric find x given y
                        double Tn=T;
                        double cy=cursory;
                        // T walks in the direction in which y decreases until y reaches newY.
                        boolean negativeSlope = cursorNodeY.result(T + dT *0.1, 0, 0) < cursory;
                        newY= Functions.roundDP(cursory -cursorDeltaY,-cursorDPSY);
                        double t=Tn;

                        while(true){
                            if(negativeSlope) {
                                t=t+dT;
                            }else {
                                t=t-dT;
                            }
                            double cn=cursorNodeY.result(t, 0, 0);

                            // Reaching newY or lower brackets the root.
                            if(cn<=newY){
                                double ty;
                                if(negativeSlope){
                                    ty=Functions.root(new SubtractDoubleNode(cursorNodeY, new DoubleNode(newY)), Tn, t);
                                }else{
                                    ty=Functions.root(new SubtractDoubleNode(cursorNodeY, new DoubleNode(newY)), t, Tn);
                                }

                                if(Double.isNaN(ty))return;
                                double zx=cursorNodeX.result(ty,0,0);
                                if(Double.isNaN(zx))return;
                                T=ty;
                                cursorx=zx;
                                cursory=newY;
                                drawCursor();
                                return;
                            }
                            // The walk stops if y starts rising again.
                            if(cn>cy){
                                return;
                            }
                            if(t>tMax)return;
                            if(t<tMin)return;
                            Tn=t;
                            cy=cn;
                        }
                    case 3:
                    case 4:
                        //Implicit equation: find x for the new y
                        double x0 = cursorx;
                        // Implicit search along x at the lower y.
                        newY= Functions.roundDP(cursory -cursorDeltaY,-cursorDPSY);
                        double y0=newY;
                        double cz = cursorNodeY.result(x0,y0, 0);
                        if(cz==0.0){
                            cursory=newY;
                            drawCursor();
                            return;
                        }
                        // The walk direction follows the same sign rule as the up click.
                        boolean d=cz>0;
                        double xb=x0+ cursorDeltaX *0.1;
                        boolean right =cursorNodeY.result(xb,y0,0)>cz;
                        if(!d)right =cursorNodeY.result(x0+ cursorDeltaX *0.1,y0,0)<cz;
                        while(true){
                            if(right) {
                                xb = x0 - cursorDeltaX;
                            }else {
                                xb = x0 + cursorDeltaX;
                            }
                            double cn=cursorNodeY.result(xb, y0, 0);
                            // A step that moves the value away from zero ends the walk without
                            // moving.
                            if(cn>cz&&d)return;
                            if(cn<cz&&!d)return;
                            if(!right&&xb>x2+(x2-x1)*10)return;
                            if(right&&xb<x1-(x2-x1)*10)return;
                            // A sign change ends the walk; the bracket is then bisected.
                            if(cn<=0&&d||cn>=0&&!d)break;//Terminate, sign change found
                            x0=xb;
                            cz=cn;
                        }
                        DoubleCalculationTreeNode originalCursorY;
                        double sy;
                        if(right){
                            originalCursorY=cursorNodeY.injectNodes(new XDoubleNode(),new DoubleNode(y0),new ZDoubleNode());
                            sy=Functions.root(originalCursorY, xb, x0);
                        }else{
                            originalCursorY=cursorNodeY.injectNodes(new XDoubleNode(),new DoubleNode(y0),new ZDoubleNode());
                            sy=Functions.root(originalCursorY, x0, xb);
                        }
                        if(!Double.isNaN(sy)) {
                            cursorx=sy;
                            cursory=newY;
                            drawCursor();
                        }
                        return;
                }
            }
        }

        /**Steps right along the curve until it reaches newY, then moves the cursor there.*/
        public void goRight() {
            double xa=cursorx;
            double xb=cursorx+cursorDeltaX;
            double ya=cursory;
            double yb=cursorNodeY.result(xb, 0, 0);
            // Walks right until y falls to newY.
            while(!(yb<=newY)){
                // The walk stops if y stops falling or x passes 10 view widths right.
                if(yb>=ya||xb>x2+(x2-x1)*10)return;
                double xc=cursorDeltaX+xb;
                double yc=cursorNodeY.result(xc, 0, 0);
                ya=yb;
                yb=yc;
                xa=xb;
                xb=xc;
            }
            double sx=Functions.root(new SubtractDoubleNode(cursorNodeY, new DoubleNode(newY)), xa, xb);
            if(!Double.isNaN(sx)){
                cursorx=sx;
                cursory=newY;
                drawCursor();
            }
        }

        /**Steps left along the curve until it reaches newY, then moves the cursor there.*/
        public void goLeft() {
            double xa=cursorx;
            double xb=cursorx-cursorDeltaX;
            double ya=cursory;
            double yb=cursorNodeY.result(xb, 0, 0);
            while(true){
                double yPrev=ya;
                ya=yb;
                double xPrev=xa;
                xa=xb;
                // Falling to newY brackets the root between this x and the previous one.
                if(ya<=newY){
                    double sx=Functions.root(new SubtractDoubleNode(cursorNodeY, new DoubleNode(newY)), xa, xPrev);
                    if(!Double.isNaN(sx)){
                        cursorx=sx;
                        cursory=newY;
                        drawCursor();
                    }
                    return;
                }
                // The walk stops if y stops falling or x passes 10 view widths left.
                if(ya>=yPrev||xa<x1-(x2-x1)*10)break;
                xb=xa-cursorDeltaX;
                yb=cursorNodeY.result(xb, 0, 0);
            }
        }
    }

    /**
     * Writes one bitmap as a PNG into the shared pictures collection on its own thread.
     */
    public class SaveBitmap extends Thread
    {
        /**
         * The bitmap was rendered on the UI thread before this thread starts.
         */
        Bitmap bitmap;

        SaveBitmap(Bitmap bitmap)
        {
            this.bitmap=bitmap;
        }

        @Override
        public void run()
        {
            // Any failure is caught and dropped, so a failed save only leaves no file.
            try
            {
                // Below Android 10 (API 29) the file is written directly, then registered with
                // MediaStore.
                if (Build.VERSION.SDK_INT<Build.VERSION_CODES.Q)
                {
                    // A fixed subfolder of the public Pictures directory, created if missing; if
                    // it cannot be created, nothing is saved.
                    File dir=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"GraphMaker");
                    if (!(dir.exists() || dir.mkdirs()))
                        return;
                    // The file name is the current time in milliseconds plus ".png".
                    String filename=System.currentTimeMillis()+".png";
                    File file=new File(dir,filename);
                    String path=file.getAbsolutePath();
                    // The stream is closed in finally even if compression throws.
                    FileOutputStream out=new FileOutputStream(file);
                    try
                    {
                        bitmap.compress(Bitmap.CompressFormat.PNG,100,out);
                    }
                    finally
                    {
                        out.close();
                    }
                    // Registers the file with its added time in seconds, MIME type and absolute
                    // path.
                    ContentValues newScreenshot=new ContentValues();
                    newScreenshot.put(MediaStore.Images.ImageColumns.DATE_ADDED,System.currentTimeMillis()/1000);
                    newScreenshot.put(MediaStore.Images.ImageColumns.MIME_TYPE,"image/png");
                    newScreenshot.put(MediaStore.Images.ImageColumns.DATA,path);
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,newScreenshot);
                }
                else
                {
                    // From Android 10 the image is inserted through MediaStore using a relative
                    // path.
                    ContentValues newScreenshot=new ContentValues();

                    // set date_added to current time in seconds
                    newScreenshot.put(MediaStore.Images.Media.DATE_ADDED,System.currentTimeMillis()/1000);

                    // set display name and mime_type
                    String displayName=System.currentTimeMillis()+".png";
                    newScreenshot.put(MediaStore.Images.ImageColumns.DISPLAY_NAME,displayName);
                    newScreenshot.put(MediaStore.Images.ImageColumns.MIME_TYPE,"image/png");

                    // set relative_path
                    newScreenshot.put(MediaStore.Images.ImageColumns.RELATIVE_PATH,"Pictures/GraphMaker");
                    // IS_PENDING 1 hides the entry until the data is written.
                    newScreenshot.put(MediaStore.Images.ImageColumns.IS_PENDING,1);

                    // insert the image into MediaStore
                    ContentResolver resolver=getContentResolver();
                    // Inserts the pending entry into the primary external volume and returns its
                    // Uri for writing.
                    Uri screenshotUri=resolver.insert(MediaStore.Images.Media.getContentUri(
                            MediaStore.VOLUME_EXTERNAL_PRIMARY),newScreenshot);

                    // get the OutputStream from ContentResolver
                    OutputStream out=resolver.openOutputStream(screenshotUri);
                    // Writes the PNG through the resolver stream and closes it in finally.
                    try
                    {
                        bitmap.compress(Bitmap.CompressFormat.PNG,100,out);
                    }
                    finally
                    {
                        out.close();
                    }

                    // update the pending status
                    newScreenshot.clear();
                    // Clearing IS_PENDING makes the finished image visible to other apps.
                    newScreenshot.put(MediaStore.Images.Media.IS_PENDING,0);
                    resolver.update(screenshotUri,newScreenshot,null,null);
                }
            }
            catch (Exception ignore) {}
        }
    }

}
