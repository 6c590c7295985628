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

public class GraphActivity extends AdfreeActivity implements View.OnTouchListener,
        SettingsElement.SettingsElementListener, Equations.EquationsListener,
        ConstantControllerGroup.ConstantControllerGroupListener {

    CalculatorTexts texts;

    public static final int FUNC_X=0;
    public static final int FUNC_Y=1;
    public static final int PARAM_T=2;
    public static final int IMP_XY=3;
    public static final int IMP_RT=4;
    public static final int NONE=5;

    /**
     * Each slot A to E has its own copy of every per-equation field below, so adding or removing a
     * slot means changing every parallel group.
     */
    int typeA;
    int typeB;
    int typeC;
    int typeD;
    int typeE;

    double x1;
    double x2;
    double y1;
    double y1anim;
    double y2;

    double oldX1;
    double oldX2;
    double oldY1;
    double oldY2;


    FrameLayout topLevel;

    View settingsButton;

    ViewGroup settingsDrawer;
    View answersButton;
    public CursorMoveButton left;
    public CursorMoveButton up;
    public CursorMoveButton right;
    public CursorMoveButton down;
    SimpleTextView appTitle;

    boolean firstSet;

    FloatingActionButton fabAnimAView;
    FloatingActionButton fabAnimBView;
    View cursorButtonMask;

    public static final int FUNCTION_NORMAL=0;
    public static final int FUNCTION_GREATER=1;
    public static final int FUNCTION_LESS=2;
    /**
     * These share values with FUNCTION_NORMAL and FUNCTION_GREATER, so a field holding codes from
     * both groups cannot tell them apart.
     */
    static final int FUNCTION_RIGHT=0;
    static final int FUNCTION_LEFT=1;
    static final int FUNCTION_RIGHT_X=5;
    static final int FUNCTION_LEFT_X=6;

    int functionTypeA;
    int functionTypeB;
    int functionTypeC;
    int functionTypeD;
    int functionTypeE;


    public FloatingActionButton fab;
    public FloatingActionButton fab1;
    public FloatingActionButton fab2;

    public Graph graph;
    public GraphThread graphThread;

    public ConstantControllerGroup constantController;


    public GlobalSettings globalSettings;
    public Settings settings;

    public AreaSelectorButton areaButton;
    public LinearLayout dropDownMenu;
    public Equations equations;
    DrawerLayout drawerLayout;


    ViewGroup equationsDrawer;
    public Bitmap areaIcon;
    public Bitmap image;
    public Bitmap image1;
    public Bitmap image2;

    boolean graphPolNeg;

    static final int IMPLICIT=2;
    static final int INEQUALITY=3;

    static final int PARAMETRIC=9;

    static final int SYNTAX_ERROR=4;
    static final int IMPLICIT_POL=7;
    static final int INEQUALITY_POL=8;

    /**
     * Every equation slot starts holding "=" rather than null.
     */
    String equationA="=";
    String equationB="=";
    String equationC="=";
    String equationD="=";
    String equationE="=";

    /**
     * These start as zero-length arrays rather than null, so a loop over them runs zero times
     * until real values are assigned.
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
     * Each slot has five flags, all false at the start.
     */
    boolean[] hasConstA={false,false,false,false,false};
    boolean[] hasConstB={false,false,false,false,false};
    boolean[] hasConstC={false,false,false,false,false};
    boolean[] hasConstD={false,false,false,false,false};
    boolean[] hasConstE={false,false,false,false,false};

    /**
     * Cursor coordinates start as NaN, and every comparison with NaN is false, so a test for an
     * unset cursor has to use Double.isNaN.
     */
    double cursorx=Double.NaN;
    double cursory=Double.NaN;

    GestureDetector mover;
    ScaleGestureDetector scaler;
    Flinger flinger = new Flinger();
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread, so posted work runs there.
     */
    Handler handler = new Handler();
    double speed=0;
    boolean isFling=false;


    long timer;
    long animRate=20;

    ValueAnimator titleAnimator = new ValueAnimator();
    ValueAnimator axesAnimator = new ValueAnimator();

    double tMin;
    double tMax;
    double boxx1;
    double boxx2;
    double boxy1;
    double boxy2;
    double xscale;
    double yscale;

    double x1anim;
    double x2anim;
    double y2anim;

    MarchingSquares marchingSquares = new MarchingSquares();
    MarchingSquaresPolar marchingSquaresPolar = new MarchingSquaresPolar();
    MarchingSquaresInequality marchingSquaresInequality = new MarchingSquaresInequality();
    MarchingSquaresInequalityPolar marchingSquaresInequalityPolar = new MarchingSquaresInequalityPolar();

    DoubleCalculationTree treeA;
    DoubleCalculationTree treeAY;
    DoubleCalculationTree treeB;
    DoubleCalculationTree treeBY;
    DoubleCalculationTree treeC;
    DoubleCalculationTree treeCY;
    DoubleCalculationTree treeD;
    DoubleCalculationTree treeDY;
    DoubleCalculationTree treeE;
    DoubleCalculationTree treeEY;

    Double[] singThetaA;
    Double[] singRA;
    Double[] singThetaB;
    Double[] singRB;
    Double[] singThetaC;
    Double[] singRC;
    Double[] singThetaD;
    Double[] singRD;
    Double[] singThetaE;
    Double[] singRE;

    double[] yvalsa;
    double[] yvalsb;
    double[] yvalsc;
    double[] yvalsd;
    double[] yvalse;

    int nPointsA;
    int nPointsB;
    int nPointsC;
    int nPointsD;
    int nPointsE;


    double yAxis;
    double xAxis;

    /**
     * This handler runs CrossHairRunnable, which calls into the graph, so the main-thread binding
     * matters here too.
     */
    Handler crossHairHandler = new Handler();
    Runnable crossHairRunnable = new CrossHairRunnable();
    boolean doZoom;

    BitmapFactory.Options options = new BitmapFactory.Options();


    double[] paramPointsA;
    double[] paramPointsB;
    double[] paramPointsC;
    double[] paramPointsD;
    double[] paramPointsE;
    int drawTime;

    ValueAnimator fabAnimatorA=new ValueAnimator();
    ValueAnimator fabAnimatorB=new ValueAnimator();
    long fabTime=100;
    boolean fabOpen=false;
    boolean fabAClosed=true;
    boolean fabBClosed=true;


    /**
     * 20001 samples give 20000 equal-width gaps between the first and last sample, an even number
     * of steps.
     */
    int points=20001;
    double dT;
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

    CalculatorColors calculatorColors;

    double drawTimeA;
    double drawTimeB;
    double drawTimeC;
    double drawTimeD;
    double drawTimeE;


    double drawFactorA;
    double drawFactorB;
    double drawFactorC;
    double drawFactorD;
    double drawFactorE;


    public static final int MAX_WIDTH=10;

    int cursorDPSX;
    int cursorDPSY;

    double toX1;
    double toX2;
    double toY1;
    double toY2;

    double T;

    double sin;
    double cos;
    /**
     * Starts at 5, the same value as NONE.
     */
    int cursorType=5;

    boolean dropDownMenuOpen=false;
    DoubleCalculationTreeNode cursorNodeX;
    DoubleCalculationTreeNode cursorNodeY;
    double cursorDeltaX;
    double cursorDeltaY;
    DoubleCalculationTreeNode gradientNodeX;
    DoubleCalculationTreeNode gradientNodeY;

    // Clears the crosshair and applies a pending zoom.
    class CrossHairRunnable implements Runnable{
        @Override
        public void run() {
            // The crosshair is cleared on every run, whether or not a zoom is pending.
            graph.unsetCrossHair();
            if(doZoom){zoom();}
        }
    }

}
