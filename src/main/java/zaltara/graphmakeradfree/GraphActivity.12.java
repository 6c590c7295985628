package zaltara.graphmakeradfree;

import BridaLio.ConstantControllerGroup;
import RennoRa.Equations;
import ZendaTix.FloatingActionButton;
import ZendaTix.GlobalSettings;
import ZendaTix.Graph;
import SettingsPackage.SettingsElement;

import JalteLio.ButtonClick;
import JalteLio.DimenConverter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class GraphActivity extends AdfreeActivity implements View.OnTouchListener,
        SettingsElement.SettingsElementListener, Equations.EquationsListener,
        ConstantControllerGroup.ConstantControllerGroupListener{
    public GlobalSettings globalSettings;
    public Graph graph;

    double x1, x2, y1, y2;
    double oldX1, oldX2, oldY1, oldY2;
    double xscale, yscale;
    double boxx1, boxx2, boxy1, boxy2;
    boolean firstSet;
    boolean doZoom;

    Flinger flinger = new Flinger();
    Handler handler = new Handler();
    double speed = 0;
    double cos, sin;
    boolean isFling = false;
    long animRate = 20, timer;

    double cursorx = Double.NaN;
    double cursory = Double.NaN;

    Handler crossHairHandler = new Handler();
    Runnable crossHairRunnable = new CrossHairRunnable();

    public FloatingActionButton fab, fab1, fab2;
    ValueAnimator fabAnimatorA = new ValueAnimator(), fabAnimatorB = new ValueAnimator();
    FloatingActionButton fabAnimAView, fabAnimBView;
    boolean fabOpen = false, fabAClosed = true, fabBClosed = true, dropDownMenuOpen = false;

    // Opens or closes the secondary action buttons with an animation.
    public void fabOpenClose() {
        // The target offsets are -72 dp and -144 dp; closing animates back to 0.
        fabAClosed = fabBClosed = false;
        if (fabOpen) {
            fabAnimatorA.setFloatValues(DimenConverter.dpToPx(-72.0F), 0);
            fabAnimatorB.setFloatValues(DimenConverter.dpToPx(-144.0F), 0);
        } else {
            fabAnimatorA.setFloatValues(0, DimenConverter.dpToPx(-72.0F));
            fabAnimatorB.setFloatValues(0, DimenConverter.dpToPx(-144.0F));
            // The pair of buttons animated depends on actionButtonType. Closing reuses the views
            // chosen at the last open.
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
        fabOpen = !fabOpen;
        fabAnimatorA.start();
        fabAnimatorB.start();
    }

    @Override
    public String getBannerId() {
        return returnBannerAd(0);
    }

    @Override
    public void changeAddBanner() {
        setGraphBig();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_graph;
    }

    @Override
    public void onSliderChange(int index, int value, float progress) {}

    public class Flinger implements Runnable {
        public void run() {
            double timeInt, revv, xspeed, yspeed, delx, dely;
            // Fling step. Speed is in pixels per second and drops by one unit for each elapsed
            // millisecond, so it slows by 1000 px/s every second. The move for this tick is speed
            // × elapsed / 1000 pixels; for example, 1000 px/s over 20 ms gives 980 px/s and a move
            // of 19.6 px.
            timeInt = SystemClock.uptimeMillis() - timer;
            timer = SystemClock.uptimeMillis();
            revv = speed - timeInt;
            speed = revv;
            if (speed < 0) {
                speed = 0;
            }
            // The minus sign moves the view opposite to the finger's direction, as in onScroll.
            xspeed = (-speed * cos)* timeInt / 1000.0;
            yspeed = (-speed * sin)* timeInt / 1000.0;
            delx = xspeed;
            dely = yspeed;
            x1 += xscale * delx;
            x2 += xscale * delx;
            // Y is subtracted because screen y grows downward while graph y grows upward.
            y1 -= yscale * dely;
            y2 -= yscale * dely;
            // The graph is kept small while moving and restored to full size once the fling stops.
            if (speed != 0) {
                setGraphSmall();
                handler.postDelayed(flinger, animRate);
            } else {
                isFling = false;
                setGraphBig();
            }
        }
    }

    class TitleClick implements View.OnClickListener {
        public void onClick(View v) {
            ButtonClick.playSound();
            if (dropDownMenuOpen) {
                closeDropDownMenu();
            } else {
                openDropDownMenu();
            }
        }
    }

    class ActivityClick implements View.OnClickListener {
        public void onClick(View v) {
            // -1 marks a view with no matching page, so nothing is launched.
            int selectedPage = -1;
            ButtonClick.playSound();
            switch (v.getId()) {
                case R.id.goGraph3D:
                    selectedPage = 1;
                    break;
                case R.id.goGraphFZ:
                    selectedPage = 2;
                    break;
            }
            if (selectedPage != -1) {
                launchNewActivity(selectedPage);
            }
        }
    }

    // Detects drag, fling and single-tap gestures on the graph
    class Mover extends GestureDetector.SimpleOnGestureListener {
        public boolean onScroll(MotionEvent e1,
                                MotionEvent e2, float distanceX, float distanceY) {
            firstSet = false;
            graph.unsetCrossHair();
            // distanceX/Y is the previous position minus the current one, so adding it makes the
            // content follow the finger.
            double delx = distanceX;
            double dely = distanceY;
            x1 += xscale * delx;
            x2 += xscale * delx;
            y1 -= yscale * dely;
            y2 -= yscale * dely;
            return true;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            firstSet = false;
            graph.unsetCrossHair();
            isFling = true;
            // cos and sin form the unit direction of the fling; only the halved magnitude is kept
            // as the starting speed.
            speed = Math.sqrt(velocityX * velocityX + velocityY
                    * velocityY);
            sin = velocityY / speed;
            cos = velocityX / speed;
            speed /= 2;
            // The timer must be set before the first post so the first Flinger tick measures a
            // real interval.
            timer = SystemClock.uptimeMillis();
            handler.postDelayed(flinger, animRate);
            return true;
        }

        public boolean onSingleTapUp(MotionEvent e) {
            if (firstSet) {
                ButtonClick.playSound();
                firstSet = false;
                // The second tap completes a box. A screen pixel maps to x1 + px × xscale, and to
                // y2 − py × yscale because the screen top is y2.
                boxx2 = (x1 + e.getX() * xscale);
                boxy2 = (y2 - e.getY() * yscale);
                graph.setSecondCrossHair(Math.round(e.getX()), Math.round(e.getY()));
                // The second crosshair stays visible for 100 ms before CrossHairRunnable clears it
                // and, for box type 1, zooms.
                crossHairHandler.postDelayed(crossHairRunnable, 100L);
                // The swaps guarantee boxx1 ≤ boxx2 and boxy1 ≤ boxy2 whatever order the corners
                // were tapped in.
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
                    case 4:
                        doZoom = false;
                        positionCursor();
                        drawCursor();
                        break;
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
                boxx1 = x1 + e.getX() * xscale;
                boxy1 = y2 - e.getY() * yscale;
                graph.setCrossHair(Math.round(e.getX()), Math.round(e.getY()));
                firstSet = true;
                // A NaN cursor means no cursor position is set.
                cursorx = Double.NaN;
                cursory = Double.NaN;
                setArrowsActive(false);
            }
            return true;
        }
    }

    class CrossHairRunnable implements Runnable {
        public void run() {
            graph.unsetCrossHair();
            if (doZoom) {
                zoom();
            }
        }
    }

    // This is a detector for pinch zooms
    class Scaler implements ScaleGestureDetector.OnScaleGestureListener {
        double sfx, sfy, fx, fy, min;

        public boolean onScaleBegin(ScaleGestureDetector detector) {
            firstSet = false;
            graph.unsetCrossHair();
            return true;
        }

        public boolean onScale(ScaleGestureDetector detector) {
            // The old range is saved so the limit checks below can revert this step.
            oldY1 = y1;
            oldY2 = y2;
            oldX1 = x1;
            oldX2 = x2;
            min = DimenConverter.density * 20.0F;
            // The ratio is previous span / current span, so spreading the fingers gives a value
            // below 1 and narrows the range (zoom in).
            sfx = detector.getPreviousSpanX() / detector.getCurrentSpanX();
            sfy = detector.getPreviousSpanY() / detector.getCurrentSpanY();
            // Focus in graph coordinates. Scaling about it keeps that point fixed; for example,
            // range 0..10 with focus 5 and factor 0.5 becomes 2.5..7.5.
            fx = x1 + (x2 - x1) * detector.getFocusX() / graph.width;
            fy = y1 + (y2 - y1) * detector.getFocusY() / graph.height;
            if (globalSettings.polarAxis) {
                // Polar axes use one factor for both axes so their aspect ratio is kept.
                sfx = Math.min(sfx, sfy);
                sfy = sfx;

                // Spans of 20 dp or less are ignored because tiny spans give unstable ratios.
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
                x1 = oldX1;
                x2 = oldX2;
            }
            if (y2 - y1 < oldY2 - oldY1
                    && (y2 - y1 < Math.abs(y2 / 1E10)
                    || (y2 - y1 < Math.abs(y1 / 1E10))
                    || ((y2 - y1) < 1E-200))
                    || (((y2 - y1) > oldY2 - oldY1) && ((y2 - y1) > 1E210))) {
                y1 = oldY1;
                y2 = oldY2;
            }
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    }
}
