package zaltara.graphmakeradfree;

import BridaLio.ConstantControllerGroup;

import RennoRa.AnswersTitle;
import RennoRa.Equations;

import ZendaTix.AreaSelectorButton;
import ZendaTix.CalculatorColors;
import ZendaTix.CalculatorTexts;
import ZendaTix.CursorMoveButton;
import ZendaTix.DoubleCalculationTree;
import ZendaTix.FloatingActionButton;
import ZendaTix.GlobalSettings;
import ZendaTix.Graph;
import ZendaTix.SimpleTextView;
import ZendaTix.Validity;

import GarleFen.MathObject;

import SettingsPackage.Settings;
import SettingsPackage.SettingsElement;
import SettingsPackage.TitleView;

import JalteLio.ButtonClick;
import JalteLio.ColorBitmap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import profj.iiiiiiiiii.iiiiiiiiiI.iiiiiiiiii;

/**
 * This is the main activity where the function graphing occurs.
 */

public class GraphActivity extends AdfreeActivity implements View.OnTouchListener,
        SettingsElement.SettingsElementListener, Equations.EquationsListener,
        ConstantControllerGroup.ConstantControllerGroupListener{

    FrameLayout topLevel;
    public Graph graph;
    ScaleGestureDetector scaler;
    GestureDetector mover;
    SimpleTextView appTitle;
    View settingsButton;
    View answersButton;
    public LinearLayout dropDownMenu;
    public Settings settings;
    public Equations equations;
    CalculatorColors calculatorColors;
    CalculatorTexts texts;
    public GlobalSettings globalSettings;
    public AreaSelectorButton areaButton;
    public Bitmap areaIcon;
    public FloatingActionButton fab;
    public FloatingActionButton fab1;
    public FloatingActionButton fab2;
    public Bitmap image,image1,image2;
    public CursorMoveButton left,right,down,up;
    View cursorButtonMask;
    BitmapFactory.Options options = new BitmapFactory.Options();

    public ConstantControllerGroup constantController;

    /**
     * This placeholder is overwritten from the loaded equations in onCreate.
     */
    String equationA="=";
    String equationB="=";
    String equationC="=";
    String equationD="=";
    String equationE="=";

    int typeA,typeB,typeC,typeD,typeE;
    int functionTypeA,functionTypeB,functionTypeC,functionTypeD,functionTypeE;
    double drawFactorA,drawFactorB,drawFactorC,drawFactorD,drawFactorE;
    int drawTime;
    DoubleCalculationTree treeA,treeB,treeC,treeD,treeE;
    DoubleCalculationTree treeAY,treeBY,treeCY,treeDY,treeEY;
    double tminA,tminB,tminC,tminD,tminE;
    double tmaxA,tmaxB,tmaxC,tmaxD,tmaxE;
    Double[] singThetaA,singThetaB,singThetaC,singThetaD,singThetaE;
    Double[] singRA,singRB,singRC,singRD,singRE;

    double x1,y1,x2,y2;
    double x1anim,y1anim,x2anim,y2anim,toX1,toY1,toX2,toY2;
    ValueAnimator titleAnimator=new ValueAnimator();
    ValueAnimator axesAnimator=new ValueAnimator();
    DrawerLayout drawerLayout;
    ViewGroup settingsDrawer;
    ViewGroup equationsDrawer;

    class ActivityClick implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            ButtonClick.playSound();
            // Index 1 opens the 3D graph and index 2 opens the FZ graph. Any other view is
            // ignored.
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
            // This toggles on dropDownMenuOpen. The menu itself starts hidden in onCreate.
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
            // Only the button that matches actionButtonType (0 = fab, 1 = fab1, 2 = fab2) toggles
            // the menu on a long press. For the others, false leaves the long press unconsumed.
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

    FloatingActionButton fabAnimAView;
    FloatingActionButton fabAnimBView;
    ValueAnimator fabAnimatorA=new ValueAnimator();
    ValueAnimator fabAnimatorB=new ValueAnimator();
    long fabTime=100;
    /**
     * The menu starts closed and both animated buttons count as already closed, so the first open
     * needs no prior end event.
     */
    boolean fabOpen=false;
    boolean fabAClosed=true;
    boolean fabBClosed=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        iiiiiiiiii.iiiiiiiiii(this);
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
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

        dropDownMenu=(LinearLayout)findViewById(R.id.dropDownMenu);
        dropDownMenu.setVisibility(View.GONE);
        equations=(Equations) findViewById(R.id.equationsTop);
        equations.setUp();
        equations.setEquationsListener(this);
        graph=(Graph) findViewById(R.id.graphView);
        calculatorColors=CalculatorColors.getInstance();
        texts=CalculatorTexts.getInstance();
        globalSettings=GlobalSettings.getIntstance();
        calculatorColors.setUpColors(this);
        calculatorColors.loadColors(globalSettings.getGlobalSettingsFile(this),this);
        // The flag is only ever added here, never cleared.
        if(globalSettings.keepScreenOn){getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);}
        texts.setResources(this,globalSettings.language);
        SharedPreferences settingsFile=globalSettings.getGlobalSettingsFile(this);
        equations.loadEquations(settingsFile);
        // The equations must be loaded first, or this reads the defaults. Indices 0 to 4 map to A
        // to E, which replaces the "=" defaults.
        equationA=equations.equationText[0];
        equationB=equations.equationText[1];
        equationC=equations.equationText[2];
        equationD=equations.equationText[3];
        equationE=equations.equationText[4];
        // Index 0 marks this graph activity as the current one.
        globalSettings.currentActivity=0;
        settings=(Settings) findViewById(R.id.menuTop);
        settings.setup(this);
        // Every draw factor starts at 1 on each create.
        drawFactorA=1;
        drawFactorB=1;
        drawFactorC=1;
        drawFactorD=1;
        drawFactorE=1;

        typeA=getType(equationA,0);
        typeB=getType(equationB,1);
        typeC=getType(equationC,2);
        typeD=getType(equationD,3);
        typeE=getType(equationE,4);

        // A function type is computed only for types 0, 1, 5 and 6. Every other type leaves its
        // functionType at the default 0.
        if(typeA==1||typeA==0||typeA==6||typeA==5){
            functionTypeA=getFunctionType(equationA,typeA);
        }
        if(typeB==1||typeB==0||typeB==6||typeB==5){
            functionTypeB=getFunctionType(equationB,typeB);
        }
        if(typeC==1||typeC==0||typeC==6||typeC==5){
            functionTypeC=getFunctionType(equationC,typeC);
        }
        if(typeD==1||typeD==0||typeD==6||typeD==5){
            functionTypeD=getFunctionType(equationD,typeD);
        }
        if(typeE==1||typeE==0||typeE==6||typeE==5){
            functionTypeE=getFunctionType(equationE,typeE);
        }

        treeA=getTree(equationA,typeA);
        treeB=getTree(equationB,typeB);
        treeC=getTree(equationC,typeC);
        treeD=getTree(equationD,typeD);
        treeE=getTree(equationE,typeE);

        // Only type 9 gets a second tree and a t range. For every other type, treeAY to treeEY
        // stay null and the tmin/tmax fields stay 0.
        if(typeA==9){
            treeAY=getTreeY(equationA);
            tminA=getMin(equationA);
            tmaxA=getMax(equationA);
        }
        if(typeB==9){
            treeBY=getTreeY(equationB);
            tminB=getMin(equationB);
            tmaxB=getMax(equationB);
        }
        if(typeC==9){
            treeCY=getTreeY(equationC);
            tminC=getMin(equationC);
            tmaxC=getMax(equationC);
        }
        if(typeD==9){
            treeDY=getTreeY(equationD);
            tminD=getMin(equationD);
            tmaxD=getMax(equationD);
        }
        if(typeE==9){
            treeEY=getTreeY(equationE);
            tminE=getMin(equationE);
            tmaxE=getMax(equationE);
        }

        // Singularities are read from the tree built just above, so this block must follow the
        // getTree calls. For other types, the sing arrays stay null.
        if(typeA==7){
            singThetaA=getSingsTheta(treeA);
            singRA=getSingsR(treeA);
        }
        if(typeB==7){
            singThetaB=getSingsTheta(treeB);
            singRB=getSingsR(treeB);
        }
        if(typeC==7){
            singThetaC=getSingsTheta(treeC);
            singRC=getSingsR(treeC);
        }
        if(typeD==7){
            singThetaD=getSingsTheta(treeD);
            singRD=getSingsR(treeD);
        }
        if(typeE==7){
            singThetaE=getSingsTheta(treeE);
            singRE=getSingsR(treeE);
        }
        setParamVals(31);
        drawTime=setDrawTime();

        equations.equations[0].setTicked(globalSettings.checkeda);
        equations.equations[1].setTicked(globalSettings.checkedb);
        equations.equations[2].setTicked(globalSettings.checkedc);
        equations.equations[3].setTicked(globalSettings.checkedd);
        equations.equations[4].setTicked(globalSettings.checkede);

        constantController=(ConstantControllerGroup) findViewById(R.id.constantControllerGroup);
        constantController.setConstantControllerGroupListener(this);
        setConstantControllerVisibility();

        checkParametricConstants();

        graph.setxHorizontal(globalSettings.xHorizontal);
        graph.setAxisOnTop(false);
        scaler=new ScaleGestureDetector(this,new Scaler());
        mover=new GestureDetector(this,new Mover());
        // Long press is turned off, so a held finger on the graph produces no long-press callback.
        mover.setIsLongpressEnabled(false);
        graph.setOnTouchListener(this);

        graph.setLineThickness(globalSettings.lineWidth);
        graph.setFont(font);
        x1=globalSettings.x1;
        x2=globalSettings.x2;
        y1=globalSettings.y1;
        y2=globalSettings.y2;
        // The returned array is ordered x1, x2, y1, y2, which differs from the x1, y1, x2, y2
        // order of the fields.
        double[] bounds=Validity.initialGraphCheck(x1,x2,y1,y2);
        x1=bounds[0];
        x2=bounds[1];
        y1=bounds[2];
        y2=bounds[3];

        settingsDrawer=(ViewGroup) findViewById(R.id.settingsDrawer);
        equationsDrawer=(ViewGroup) findViewById(R.id.equationsDrawer);
        drawerLayout=(DrawerLayout) findViewById(R.id.drawer_top_level);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener(){
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Any drawer other than settingsDrawer is treated as the equations drawer. Closing
                // either one unlocks both drawers.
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
        titleAnimator.setDuration(40);
        titleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) findViewById(R.id.action_bar).getLayoutParams();
                // The animated value is cast to int, so this animator must be fed integer values
                // (for example with setIntValues). Float values would throw here. The value
                // becomes the action bar height.
                params.height=(int)animation.getAnimatedValue();
                findViewById(R.id.action_bar).setLayoutParams(params);
            }
        });
        axesAnimator.setDuration(200);
        axesAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float frac;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animator must be given float values, because the cast to float fails on
                // anything else. Each x1anim-style field is an offset from the target. With toX1=0
                // and x1anim=-10, a frac of 1 gives x1=-10, 0.5 gives -5 and 0 gives the target.
                frac=(float)animation.getAnimatedValue();
                x1=toX1+(double)frac*x1anim;
                x2=toX2+(double)frac*x2anim;
                y1=toY1+(double)frac*y1anim;
                y2=toY2+(double)frac*y2anim;
                setGraphSmall();
            }
        });
        axesAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The end listener writes the exact targets, so the last update frame never needs
                // to land on frac 0. Every frame in between calls setGraphSmall, and setGraphBig
                // runs only here, once per animation.
                x1=toX1;
                x2=toX2;
                y1=toY1;
                y2=toY2;
                setGraphBig();
            }
        });
        fabAnimatorA.setDuration(fabTime);
        // B takes 200 ms against A's 100 ms, so the two buttons move in a staggered order.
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
        fabAnimatorA.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ButtonClick.playSound();
                // The end sound plays on both animators, so one toggle gives two sounds.
                // fabsClosed runs only when the menu is shut and both animators have finished.
                // Whichever ends last triggers it, which is normally B because it runs twice as
                // long.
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
        areaButton=(AreaSelectorButton)findViewById(R.id.areaSelectButton);
        if(!globalSettings.showAreaSelect){areaButton.setVisibility(View.GONE);}

        // The options make every decoded bitmap mutable. This must be set before the first
        // decodeResource call that uses them, and every such call comes after this line.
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
        cursorButtonMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the mask, so none of them reach the views
                // below it.
                return true;
            }
        });
        setArrowsActive(false);
        // graphBoxType 0 to 6 picks the area icon. Only modes 4 and 5 show the cursor arrows. Any
        // other value leaves areaIcon unchanged.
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

        areaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ButtonClick.playSound();
                deleteCursor();
                // The old cursor is deleted before the mode changes. The mode cycles 0 to 6 and
                // wraps from 6 back to 0, and the settings element is updated so it shows the same
                // index.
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
                        // Modes 4 and 5 show the arrows but leave them inactive, so nothing moves
                        // until a cursor is active.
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
                // Each click decodes a fresh bitmap, so the theme colour has to be applied again
                // before the icon is set.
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
        // The current action button is raised above the other two.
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
        // With the action button hidden, its two settings rows are hidden as well. Otherwise
        // exactly one button is shown, the one picked by actionButtonType.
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
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the menu is open and longPressFabAction is 1, a tap makes this button the
                // action button and closes the menu instead of running its own action. The same
                // rule holds for fab1 and fab2, each with its own index.
                if(fabOpen&&globalSettings.longPressFabAction==1){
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
                if(fabOpen&&globalSettings.longPressFabAction==1){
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
                if(fabOpen&&globalSettings.longPressFabAction==1){
                    globalSettings.actionButtonType=2;
                    fab2.bringToFront();
                    settings.getSettingsElement(R.id.fabFunc).setValueTextIndex(globalSettings.actionButtonType);
                    fabOpenClose();
                }else {
                    setDRG();
                }
            }
        });
        fab.setOnLongClickListener(new FabLongClick());
        fab1.setOnLongClickListener(new FabLongClick());
        fab2.setOnLongClickListener(new FabLongClick());
        texts.setCalculatorTexts(this);
        texts.setCalculatorOptionsTexts(this);
        // Texts and colours are applied last, after every view they touch has been looked up.
        calculatorColors.setColors(this);
        // View sizes are only known after a layout pass, so the rest of the setup waits for it.
        topLevel.getViewTreeObserver().addOnGlobalLayoutListener(new GraphSetup(this));
    }
}
