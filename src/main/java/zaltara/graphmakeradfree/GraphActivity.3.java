package zaltara.graphmakeradfree;

import BridaLio.ConstantControllerGroup;
import RennoRa.Equations;
import ZendaTix.CalculatorColors;
import ZendaTix.DoubleCalculationTree;
import ZendaTix.FloatingActionButton;
import ZendaTix.GlobalSettings;
import ZendaTix.Graph;
import ZendaTix.SimpleTextView;
import ZendaTix.Validity;

import GarleFen.MathObject;
import SettingsPackage.SettingsElement;

import JalteLio.ButtonClick;
import JalteLio.ColorBitmap;
import JalteLio.DimenConverter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class GraphActivity extends AdfreeActivity
        implements View.OnTouchListener, SettingsElement.SettingsElementListener,
        Equations.EquationsListener, ConstantControllerGroup.ConstantControllerGroupListener {
    //thread stuff
    public GraphThread graphThread;
    //2-finger zoom
    ScaleGestureDetector scaler;
    //flinging
    GestureDetector mover;
    public GlobalSettings globalSettings;
    public CalculatorColors calculatorColors;
    public Bitmap image2;

    public LinearLayout dropDownMenu;

    public Graph graph;
    public Equations equations;

    double x1, x2, y1, y2;

    View settingsButton;
    View answersButton;
    FrameLayout topLevel;
    SimpleTextView appTitle;
    public FloatingActionButton fab2;

    //parameters, last letter = line, index = parameter
    boolean hasConstA[] = {false, false, false, false, false};
    boolean hasConstB[] = {false, false, false, false, false};
    boolean hasConstC[] = {false, false, false, false, false};
    boolean hasConstD[] = {false, false, false, false, false};
    boolean hasConstE[] = {false, false, false, false, false};

    DoubleCalculationTree treeA, treeB, treeC, treeD, treeE;
    int typeA, typeB, typeC, typeD, typeE;

    Flinger flinger = new Flinger();
    Handler handler = new Handler();
    Handler crossHairHandler = new Handler();
    Runnable crossHairRunnable = new CrossHairRunnable();
    boolean isFling = false;
    double xscale, yscale, cursorDeltaX, cursorDeltaY;
    int cursorDPSX, cursorDPSY;
    BitmapFactory.Options options = new BitmapFactory.Options();

    @Override
    protected void onPause() {
        super.onPause();
        // The visible range is copied into globalSettings before saveSettings, so it is stored
        // with the rest.
        globalSettings.x1 = x1;
        globalSettings.x2 = x2;
        globalSettings.y1 = y1;
        globalSettings.y2 = y2;

        globalSettings.saveSettings(this);
        SharedPreferences.Editor globalSettingsEditor = globalSettings.getGlobalSettingsEditor(this);

        equations.saveEquations(globalSettingsEditor);
        calculatorColors.saveGraphColors(globalSettingsEditor);
        globalSettingsEditor.commit();

        // No crosshair or fling callbacks may run while paused.
        crossHairHandler.removeCallbacks(crossHairRunnable);

        handler.removeCallbacks(flinger);

        if (graphThread != null)
            graphThread.stop = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For any value other than 0, 1 or 2, image2 keeps whatever bitmap it held before.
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
        ButtonClick.remove();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with ButtonClick.remove in onStop.
        ButtonClick.set(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // A touch outside the open menu only closes it and is not passed on.
        if (dropDownMenuOpen && Validity.outOfBoundsScreen(dropDownMenu, motionEvent)) {
            closeDropDownMenu();
            return false;
        }

        //enlarge the touch areas of the settings button, answers button and title
        int location[] = new int[2];
        settingsButton.getLocationInWindow(location);
        float settingsButtonWidth = settingsButton.getWidth();
        float settingsButtonHeight = settingsButton.getHeight();
        float left = location[0];
        float right = left + 1.4f * settingsButtonWidth;
        float top = location[1];
        float bottom = top + 1.4f * settingsButtonHeight;
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // This area runs from the screen's left edge to 1.4 times the button's width and height.
        if (x > 0 && x < right && y > top && y < bottom) {
            motionEvent.setLocation(left + .5f * settingsButtonWidth, top + .5f * settingsButtonHeight);
        }

        answersButton.getLocationInWindow(location);
        float answersButtonWidth = answersButton.getWidth();
        float answersButtonHeight = answersButton.getHeight();
        // This area reaches 40% of the button's width to its left and runs to the right edge of
        // topLevel.
        left = location[0] - .4f * answersButtonWidth;
        right = topLevel.getWidth();
        top = location[1];
        bottom = top + 1.4f * answersButtonHeight;

        if (x > left && x < right && y > top && y < bottom) {
            motionEvent.setLocation(location[0] + .5f * answersButtonWidth, top + .5f * answersButtonHeight);
        }

        // The title area is only enlarged while the menu is closed.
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

        return super.dispatchTouchEvent(motionEvent);
    }

    boolean dropDownMenuOpen = false;

    public void openDropDownMenu() {
        dropDownMenuOpen = true;

        // Places the menu directly under the title.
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

        // Each line whose type is 9 and uses this parameter sets its own bit: A=1, B=2, C=4, D=8,
        // E=16, so A and C together give 5. type indexes the hasConst arrays, so it must be 0 to
        // 4.
        if (typeA == 9 && hasConstA[type])
            paramVal++;
        if (typeB == 9 && hasConstB[type])
            paramVal += 2;
        if (typeC == 9 && hasConstC[type])
            paramVal += 4;
        if (typeD == 9 && hasConstD[type])
            paramVal += 8;
        if (typeE == 9 && hasConstE[type])
            paramVal += 16;

        if (paramVal > 0) //we have parameters we need to handle
            setParamVals(paramVal);

        setGraphBig();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A new touch stops any fling that is still running.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(flinger);
            isFling = false;
        }

        scaler.onTouchEvent(motionEvent);
        // Units per pixel are read after the scale detector so they reflect the zoom just applied.
        xscale = (x2 - x1) / view.getWidth();
        yscale = (y2 - y1) / view.getHeight();

        mover.onTouchEvent(motionEvent);

        if (!isFling) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setGraphBig();
                    }
                }, 1);

            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE)
                setGraphSmall();
        }

        return true;
    }

    public void setTicks() {
        // Decimal exponent of the tick step. Density 2 and a range of 20 give log10(2) = 0.30,
        // floor 0, step 1. The y range is also scaled by width/height.
        cursorDPSX = (int) Math.round(Math.floor(Math.log10(DimenConverter.density * .05 * (x2 - x1))));
        cursorDPSY = (int) Math.round(Math.floor(Math.log10(DimenConverter.density * .05 * ((double) graph.width / (double) graph.height) * (y2 - y1))));
        cursorDeltaX = Math.pow(10, cursorDPSX);
        cursorDeltaY = Math.pow(10, cursorDPSY);

        if (globalSettings.polarAxis) {
            // Radii run from the distance of the view centre minus the view diagonal to that
            // distance plus the diagonal, clamped at 0.
            double r0 = Math.hypot((x1 + x2) / 2, (y1 + y2) / 2);
            double r0Width = Math.hypot(y2 - y1, x2 - x1);
            double r1 = r0 - r0Width;
            if (r1 < 0) r1 = 0;
            double r2 = r0 + r0Width;
            double rDelta = Math.pow(10, Math.floor(Math.log10(DimenConverter.density * .05 * (r2 - r1))));
            double[] gridXFrac = new double[(int) ((r2 - r1) / rDelta + 2)];
            double rDelta10 = rDelta * 10;
            double[] gridXFrac10 = new double[(int) ((r2 - r1) / rDelta10 + 2)];

            // Java % keeps the sign of the dividend, so a negative log such as -0.3 gives -0.3.
            // Adding 1 turns it into 0.7, the fraction in [0, 1).
            double startRoundR = Math.log10(DimenConverter.density * .05 * (r2 - r1)) % 1;
            if (startRoundR < 0)
                startRoundR++;

            double firstXFrac = Math.floor(r1 / rDelta) * rDelta;
            for (int i = 0; i < gridXFrac.length; i++)
                gridXFrac[i] = firstXFrac + i * rDelta;

            firstXFrac = Math.floor(r1 / rDelta10) * rDelta10;
            for (int i = 0; i < gridXFrac10.length; i++)
                gridXFrac10[i] = firstXFrac + i * rDelta10;

            double startRoundTheta = 0, fracTheta = 2 * Math.PI;

            //the full circle is used when the origin is inside the view
            boolean checkAll360 = true;

            // Each case below matches one position of the view around the origin and takes the
            // angles of the two corners that bound its angular span. If none matches, the origin
            // is inside and the full circle is kept.
            if (x1 <= 0 && x2 >= 0 && y1 > 0) {
                checkAll360 = false;
                startRoundTheta = Math.atan2(y1, x2);
                fracTheta = Math.atan2(y1, x1);
            }

            if (x1 <= 0 && x2 >= 0 && y2 < 0) {
                checkAll360 = false;
                startRoundTheta = Math.atan2(y2, x1);
                fracTheta = Math.atan2(y2, x2);
            }

            if (x1 > 0 && y1 <= 0 && y2 >= 0) {
                checkAll360 = false;
                startRoundTheta = Math.atan2(y1, x1);
                fracTheta = Math.atan2(y2, x1);
            }

            if (x1 > 0 && y2 < 0) {
                checkAll360 = false;
                startRoundTheta = Math.atan2(y1, x1);
                fracTheta = Math.atan2(y2, x2);
            }

            if (x1 > 0 && y1 > 0) {
                checkAll360 = false;
                startRoundTheta = Math.atan2(y1, x2);
                fracTheta = Math.atan2(y2, x1);
            }

            if (x2 < 0 && y1 <= 0 && y2 >= 0) {
                checkAll360 = false;
                startRoundTheta = Math.atan2(y2, x2);
                fracTheta = Math.atan2(y1, x2);
            }

            if (x2 < 0 && y2 < 0) {
                checkAll360 = false;
                startRoundTheta = Math.atan2(y2, x1);
                fracTheta = Math.atan2(y1, x2);
            }

            if (x2 < 0 && y1 > 0) {
                checkAll360 = false;
                startRoundTheta = Math.atan2(y2, x2);
                fracTheta = Math.atan2(y1, x1);
            }

            if (startRoundTheta < 0)
                startRoundTheta += 2 * Math.PI;

            if (fracTheta < 0)
                fracTheta += 2 * Math.PI;

            // When the span crosses angle 0, the end ends up below the start, so 2 pi is added to
            // keep fracTheta - startRoundTheta positive.
            if (startRoundTheta > fracTheta)
                fracTheta += 2 * Math.PI;

            double logBase = Math.log(12);
            double fullThetaDelta = fracTheta - startRoundTheta;
            double logValue = Math.floor(Math.log(fullThetaDelta) / logBase);
            // Angle steps grow in powers of 12 from pi/72. A full circle spans 2 pi, log12(2 pi)
            // is about 0.74, floor gives 0, so the minor step is pi/72 (2.5 degrees) and the major
            // step is pi/6 (30 degrees).
            double deltaTheta10 = Math.pow(12, logValue) * Math.PI / 72;
            double[] gridYFracAngle10, gridYFracAngle, gridYFracAngleNumbers;

            if (checkAll360) {
                // Full circle at the 2.5 degree step: 144 minor ticks plus the closing one, and 12
                // major ticks of 30 degrees.
                gridYFracAngle10 = new double[(int) (145)];
                gridYFracAngle = new double[(int) (12)];
            } else {
                gridYFracAngle10 = new double[(int) (fullThetaDelta / deltaTheta10 + 2)];
                gridYFracAngle = new double[(int) (fullThetaDelta / (deltaTheta10 * 12) + 2)];
            }

            gridYFracAngleNumbers = new double[gridYFracAngle.length];

            double deltaThetaNumbers;

            switch (MathObject.DRG) {
                case 0: //degrees
                    // Label step of one major tick in the current angle unit. At logValue 0 that
                    // is 30 degrees, pi/6 radians or 100/3 gradians, all equal to pi/6.
                    deltaThetaNumbers = Math.pow(12, (int) logValue) * 30;
                    break;
                case 1: //radians
                    deltaThetaNumbers = Math.pow(12, (int) logValue) * (Math.PI / 6);
                    break;
                default: //gradians
                    deltaThetaNumbers = Math.pow(12, (int) logValue) * (100.0 / 3);
            }

            double startRoundThetaNumbers = Math.log(Math.min(Math.PI, fullThetaDelta))/ logBase % 1;
            if (startRoundThetaNumbers < 0)
                startRoundThetaNumbers += 1;

            double firstThetaFrac = Math.floor(startRoundTheta/ deltaTheta10) * deltaTheta10 ;
            for (int i = 0; i < gridYFracAngle10.length; i++)
                gridYFracAngle10[i] = firstThetaFrac + i * deltaTheta10;

            firstThetaFrac = Math.floor(startRoundTheta/ (deltaTheta10 * 12)) * (deltaTheta10 * 12) ;
            for (int i = 0; i < gridYFracAngle.length; i++)
                gridYFracAngle[i] = firstThetaFrac + i * (deltaTheta10 * 12);

            gridYFracAngleNumbers[0] = Math.floor(startRoundTheta/ (deltaTheta10 * 12)) * deltaThetaNumbers;

            for (int i = 1; i < gridYFracAngleNumbers.length; i++) {
                double angle = gridYFracAngle[i];
                // A major tick within half a major step (6 minor steps) of 2 pi is labelled 0, and
                // the labels after it count on from 0.
                if (angle > 2 * Math.PI - deltaTheta10 * 6 && angle < 2 * Math.PI + deltaTheta10 * 6)
                    gridYFracAngleNumbers[i] = 0; //don't count 2 pi
                else
                    gridYFracAngleNumbers[i] = gridYFracAngleNumbers[i - 1] + deltaThetaNumbers;
            }


            graph.setrTicks(gridXFrac, startRoundR, gridXFrac10, gridYFracAngle10, startRoundThetaNumbers, gridYFracAngle, rDelta10, deltaTheta10 * 12, gridYFracAngleNumbers);
        } else {
            //values for ticks
            double xDelta = Math.pow(10, Math.floor(Math.log10(DimenConverter.density * .05 * (x2 - x1))));
            double yDelta = Math.pow(10, Math.floor(Math.log10(DimenConverter.density * .05 * ((double) graph.width / (double) graph.height) * (y2 - y1))));
            // The +2 covers the partial steps at both ends. Values are fractions of the view
            // width, so with x1 = -3.5 and step 1 the first tick sits at -4, just left of the
            // view.
            double[] gridXFrac = new double[(int) ((x2 - x1) / xDelta + 2)];
            double[] gridYFrac = new double[(int) ((y2 - y1) / yDelta + 2)];
            double xDelta10 = xDelta * 10;
            double yDelta10 = yDelta * 10;
            double[] gridXFrac10 = new double[(int) ((x2 - x1) / xDelta10 + 2)];
            double[] gridYFrac10 = new double[(int) ((y2 - y1) / yDelta10 + 2)];

            double startRoundX = Math.log10(DimenConverter.density * .05 * (x2 - x1)) % 1;
            double startRoundY = Math.log10(DimenConverter.density * .05 * (double) graph.width / (double) graph.height * (y2 - y1)) % 1;

            if (startRoundX < 0)
                startRoundX++;

            if (startRoundY < 0)
                startRoundY++;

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

            // Labels start 5 major steps before the first visible one and the array holds 10
            // extra, so labels exist beyond both edges.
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

            graph.setNumbers(gridXNumbers, gridXNNFrac, gridYNumbers, gridYNNFrac, startRoundX, startRoundY, xDelta10, yDelta10);
            graph.setTicks(gridXFrac, gridYFrac, startRoundX, startRoundY, gridXFrac10, gridYFrac10);
        }
    }

    public int setDrawTime() { //splits the draw time between the active lines
        int totalDrawCount = 0;

        if (globalSettings.checkeda && typeA != 9 && treeA != null)
            totalDrawCount++;

        if (globalSettings.checkedb && typeB != 9 && treeB != null)
            totalDrawCount++;

        if (globalSettings.checkedc && typeC != 9 && treeC != null)
            totalDrawCount++;

        if (globalSettings.checkedd && typeD != 9 && treeD != null)
            totalDrawCount++;

        if (globalSettings.checkede && typeE != 9 && treeE != null)
            totalDrawCount++;

        // Lines of type 9 and unchecked or empty lines take no share. The minimum of 1 keeps the
        // division defined. Three active lines get 50 / 3 = 16 each.
        totalDrawCount = Math.max(1, totalDrawCount); //in case no lines are active
        return 50 / totalDrawCount;
    }
}
