package zaltara.graphmakeradfree;

import BridaLio.ConstantControllerGroup;

import GalnoNix.Atan2DoubleNode;
import GalnoNix.DoubleCalculationTreeNode;
import GalnoNix.DoubleNode;
import GalnoNix.HypotDoubleNode;
import GalnoNix.XDoubleNode;
import GalnoNix.YDoubleNode;
import GalnoNix.ZDoubleNode;
import RennoRa.Equations;
import ZendaTix.CalculatorColors;
import ZendaTix.CursorMoveButton;
import ZendaTix.FloatingActionButton;
import ZendaTix.GlobalSettings;
import ZendaTix.Graph;

import GarleFen.MathObject;
import SettingsPackage.SettingsElement;

import JalteLio.ButtonClick;
import JalteLio.ColorBitmap;
import JalteLio.Functions;
import android.Manifest;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class GraphActivity extends AdfreeActivity implements View.OnTouchListener, SettingsElement.SettingsElementListener, Equations.EquationsListener, ConstantControllerGroup.ConstantControllerGroupListener
{
    double x1, x2, y1, y2, boxx1, boxy1, boxx2, boxy2, toX1, toX2, toY1, toY2, x1anim, x2anim, y1anim, y2anim, xscale, yscale;
    double cursorx = Double.NaN, cursory = Double.NaN;
    boolean graphPolNeg;
    public CursorMoveButton left, right, up, down;
    View cursorButtonMask;

    Flinger flinger = new Flinger();
    Handler handler = new Handler();
    boolean isFling = false;
    ValueAnimator axesAnimator = new ValueAnimator();

    public FloatingActionButton fab, fab1, fab2;
    FloatingActionButton fabAnimAView, fabAnimBView;

    public Graph graph;

    public Bitmap image2;
    BitmapFactory.Options options = new BitmapFactory.Options();

    public GlobalSettings globalSettings;

    CalculatorColors calculatorColors;

    /**
     * Sample count for parametric curves, used to recover the parameter T of a cursor point.
     */
    int points = 20001;
    DoubleCalculationTreeNode cursorNodeX, cursorNodeY, gradientNodeY;
    /**
     * 5 means no cursor. 0 and 1 track an explicit curve in x or y, 2 a parametric curve, 3 an
     * implicit one, and 4 an implicit polar one.
     */
    int cursorType = 5;
    double tMin, tMax, T, dT;

    /**
     * Places a cursor on the curve inside the selection box and records how arrow moves should
     * track it. It returns true at the first hit found. On failure it sets cursorType to 5, clears
     * both cursor nodes and disables the arrows, but leaves cursorx and cursory as they were.
     */
    public boolean positionCursorFunction(int equationType, DoubleCalculationTreeNode nodeOneY, DoubleCalculationTreeNode nodeTwoY, double[] functionData, double newtMin, double newtMax)
    {
        switch (equationType)
        {
            case 0:
            case 1:
                // 101 samples across the box, including both edges. A box from 0 to 10 tries x =
                // 0, 0.1, …, 10. The first y strictly inside the box wins.
                double dx = (boxx2 - boxx1) / 100.0;
                for (int i = 0; i < 101; i++)
                {
                    double x = boxx1 + i * dx;
                    double y = nodeOneY.result(x, 0.0, 0.0);
                    if (y > boxy1 && y < boxy2)
                    {
                        cursorx = x;
                        cursory = y;
                        cursorNodeX = null;
                        cursorNodeY = nodeOneY;
                        cursorType = 0;
                        setArrowsActive(true);
                        return true;
                    }
                }
                break;

            case 5:
            case 6:
                // Same scan along y, for equations solved for x.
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

            case 9:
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
                            dT = (tMax - tMin) / (points - 1);

                            // functionData holds interleaved x,y pairs, so pair k starts at index
                            // 2k and is treated as sampled at tMin + k·dT. With points 20001, tMin
                            // 0 and tMax 20, dT is 0.001, and the pair at i = 400 gives T = 0.2.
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
                if (equationType == 7 || equationType == 8)
                {
                    // Polar types are evaluated through x and y by substituting hypot(x, y) and
                    // atan2(y, x) for the first two variables. graphPolNeg is reset here so the
                    // first pass always uses non-negative radii.
                    node = nodeOneY.injectNodes(new HypotDoubleNode(new XDoubleNode(), new YDoubleNode(), false), new Atan2DoubleNode(new YDoubleNode(), new XDoubleNode(), false), new ZDoubleNode());
                    cursorNodeX = null;
                    cursorNodeY = node;
                    gradientNodeY = nodeOneY.derivative(8).simplify();
                    cursorType = 4;
                    graphPolNeg = false;
                }
                else
                {
                    node = nodeOneY.clone();
                    cursorNodeX = null;
                    cursorNodeY = node;
                    cursorType = 3;
                }

                // Look for a sign change along each edge of the selection box
                double v1 = node.result(boxx1, boxy1, 0.0);
                double v2 = node.result(boxx1, boxy2, 0.0);
                double v3 = node.result(boxx2, boxy1, 0.0);
                double v4 = node.result(boxx2, boxy2, 0.0);

                if ((v1 > 0.0 && v2 < 0.0) || (v1 < 0.0 && v2 > 0.0))
                {
                    // Pinning x to the left edge leaves a one-variable search in y between boxy1
                    // and boxy2. A NaN result moves on to the next edge.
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

                // Polar curves: try again with negative radii
                if ((equationType == 7 || equationType == 8) && globalSettings.rNegative)
                {
                    node = nodeOneY.injectNodes(new HypotDoubleNode(new XDoubleNode(), new YDoubleNode(), true), new Atan2DoubleNode(new YDoubleNode(), new XDoubleNode(), true), new ZDoubleNode());

                    cursorNodeX = null;
                    cursorNodeY = node;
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

        cursorType = 5;
        setArrowsActive(false);
        cursorNodeX = null;
        cursorNodeY = null;
        return false;
    }

    /**
     * Only enables or disables the arrows. Visibility is handled by setArrowsVisible.
     */
    public void setArrowsActive(boolean val)
    {
        left.setActive(val);
        right.setActive(val);
        up.setActive(val);
        down.setActive(val);
    }

    public void setArrowsVisible(boolean val)
    {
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

    /**
     * NaN coordinates mark "no cursor", which drawCursor checks. cursorType 5 means the same.
     */
    public void deleteCursor()
    {
        cursorx = Double.NaN;
        cursory = Double.NaN;
        cursorType = 5;
        graph.setCursor(Double.NaN, Double.NaN);
        graph.setGradient(Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN);
    }

    public void drawCursor()
    {
        if (!Double.isNaN(cursorx) && !Double.isNaN(cursory))
        {
            if (globalSettings.polarAxis)
            {
                double radiusValue = Math.hypot(cursorx, cursory);
                double angleValue = Math.atan2(cursory, cursorx);
                // The readout angle is kept in [0, 2π). For the cursor at (-1, -1), atan2 gives
                // -3π/4, which becomes 5π/4, shown as 225 degrees or 250 grads.
                if (angleValue < 0.0)
                    angleValue += 2 * Math.PI;
                // DRG 0 shows degrees and 2 shows grads. DRG 1 leaves radians unchanged.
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

            // Fractions of the visible range: with x1 = -10, x2 = 10 and cursorx = 5, this gives
            // 0.75. Equal bounds would divide by zero.
            graph.setCursor((cursorx - x1) / (x2 - x1), (cursory - y1) / (y2 - y1));

            drawGradient();
        }
        else
        {
            graph.setCursor(Double.NaN, Double.NaN);
            graph.setGradient(Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN);
        }
    }

    public void drawGradient()
    {
        double length = getResources().getDimension(R.dimen.slope_length);
        double gradientX1 = Double.NaN, gradientX2 = Double.NaN, gradientX3 = Double.NaN, gradientX4 = Double.NaN, gradientY1 = Double.NaN, gradientY2 = Double.NaN, gradientY3 = Double.NaN, gradientY4 = Double.NaN, gradient = Double.NaN;
        if (globalSettings.graphBoxType == 5)
        {
            gradient = getGradient();
            gradientX1 = cursorx;
            gradientY1 = cursory;
            if (!Double.isInfinite(gradient) && gradient != 0.0)
            {
                // This scales the run so each half of the tick spans `length` on screen, if xscale
                // and yscale are graph units per pixel. A NaN gradient also takes this branch and
                // yields NaN endpoints.
                double newLen = length / Math.hypot(1.0 / xscale, gradient / yscale);
                double dx = newLen * 1.0;
                double dy = newLen * gradient;

                gradientX2 = cursorx - dx;
                gradientX3 = cursorx + dx;
                // Point 4 lies 1.1 times as far out as point 2, on the same side.
                gradientX4 = cursorx - dx * 1.1;

                gradientY2 = cursory - dy;
                gradientY3 = cursory + dy;
                gradientY4 = cursory - dy * 1.1;
            }
            else if (Double.isInfinite(gradient))
            {
                gradientX2 = cursorx;
                gradientX3 = cursorx;
                gradientX4 = cursorx;

                gradientY2 = cursory - length * yscale;
                gradientY3 = cursory + length * yscale;
                gradientY4 = cursory - length * 1.1 * yscale;
            }
            else
            {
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
        // Every point is passed as a fraction of the visible range. When graphBoxType is not 5,
        // all values stay NaN.
        graph.setGradient((gradientX1 - x1) / (x2 - x1), (gradientY1 - y1) / (y2 - y1), (gradientX2 - x1) / (x2 - x1), (gradientY2 - y1) / (y2 - y1), (gradientX3 - x1) / (x2 - x1), (gradientY3 - y1) / (y2 - y1), (gradientX4 - x1) / (x2 - x1), (gradientY4 - y1) / (y2 - y1), gradient);
    }

    // Animates the axes to the selection box
    public void zoom()
    {
        // A request made while an animation runs is ignored, so the current targets are not
        // replaced mid-way. Any fling is stopped first so it cannot fight the animation.
        if (!axesAnimator.isRunning())
        {
            handler.removeCallbacks(flinger);
            isFling = false;

            toX1 = boxx1;
            toX2 = boxx2;
            toY1 = boxy1;
            if (globalSettings.polarAxis)
                toY2 = toY1 + (toX2 - toX1) * ((double) graph.height) / ((double) graph.width);
            else
                toY2 = boxy2;

            // Stored as offsets from the target. The animator then runs from 1 down to 0.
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

            if (globalSettings.polarAxis)
            {
                toX1 = globalSettings.x1Def;
                toX2 = globalSettings.x2Def;

                // The default polar view is centred vertically on 0 with matching scale. With
                // x1Def -10 on a 1000×500 view, y runs from -5 to 5.
                toY1 = toX1 * graph.height / graph.width;
                toY2 = -toY1;
            }
            else
            {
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
        // Write permission is only requested up to Android 9. Newer versions save directly.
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
        // Request code 0 must match the one passed in saveScreenShot.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            new Thread(new Runnable()
            {
                public void run()
                {
                    permissionScreenShot();
                }
            }).start();
        }
    }

    public void permissionScreenShot()
    {
        ButtonClick.cameraShutter();
        // Nothing is saved unless external storage is mounted, but the shutter sound has already
        // played.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            SaveBitmap bitmapbtmp = new SaveBitmap(getBitmap());
            bitmapbtmp.start();
        }

    }

    public Bitmap getBitmap()
    {
        // A graph not yet laid out, with zero width or height, makes createBitmap throw.
        Bitmap image = Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        graph.draw(canvas);
        return image;
    }

    /**
     * Cycles DRG through 0, 1, 2 and back to 0. The cursor is removed first because its readouts
     * depend on the angle unit.
     */
    public void setDRG()
    {
        ButtonClick.playSound();

        deleteCursor();
        setArrowsActive(false);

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
        // The icon is tinted to the theme text colour before it is shown.
        ColorBitmap.colorBitmap(image2, calculatorColors.themeTextColor);
        fab2.setImageBitmap(image2);

        this.setGraphBig();
    }

    public void fabsClosed()
    {
        // actionButtonType picks the button that stays visible, and the other two are hidden. Any
        // other value hides nothing.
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
}
