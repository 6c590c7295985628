/*
 * Robolectric tests that drive the 2D graph screen with real touches, taps and returned editor
 * results, then check its state through public fields and through private arrays read by
 * reflection from the graph view. Every test reaches the screen through start(), which runs
 * MainActivity and follows the Intent it forwards. newProcess() clears the settings and colours
 * singletons and the constants, then runs the application's onCreate again, so each test, and each
 * restart inside a test, begins as a fresh process would. Saved preferences must be written before
 * start() or newProcess() for the screen to read them. The helpers settle the main looper and the
 * background refinement thread, turn graph coordinates into pixels, and measure a view's drawn ink
 * from a bitmap of its window.
 */
package zaltara.graphmakeradfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import GarleFen.MathObject;
import ZendaTix.CalculatorColors;
import ZendaTix.Constants;
import ZendaTix.GlobalSettings;

/** The 2D graph screen, started as the app starts it (MainActivity forwards to it). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GraphActivityTest {

    /**
     * Characters the app writes into equation text; the tests build equation strings by joining
     * these with digits and operators.
     */
    static final String X = "\ue8e7", Y = "\ue900", MINUS = "\u2212", LESS = "\ue911", GREATER = "\ue912";

    /**
     * Set by each start() call and kept so that a test can pause, stop and destroy the screen
     * before simulating a restart.
     */
    ActivityController<GraphActivity> controller;

    /** GlobalSettings and CalculatorColors are set up once per process: start each test as a new process would. */
    @Before
    public void startAsANewProcess() throws Exception {
        // Runs before every test, so no test sees singletons, constants or settings left behind by
        // an earlier one.
        newProcess();
    }

    /**
     * Also called in the middle of a test after the screen is destroyed, to stand for a process
     * restart that may only read what was saved.
     */
    static void newProcess() throws Exception {
        // A static field whose type is its own class holds that class's shared instance; setting
        // it to null drops the instance, so the onCreate below starts from nothing.
        for (Class<?> c : new Class<?>[]{GlobalSettings.class, CalculatorColors.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // The order matters: singletons and constants are cleared first, and then the
        // application's onCreate runs on that clean state. The cast requires the test application
        // to be GraphMakerApplication.
        resetConstants();
        ((GraphMakerApplication) context()).onCreate();
    }

    /** The constants bars' letters as a new process has them. */
    static void resetConstants() throws Exception {
        // Every non-final static double in Constants is set to 1.0, the value the constants bar
        // test expects for the letter a at start.
        for (Field f : Constants.class.getDeclaredFields())
            if (f.getType() == double.class && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) f.set(null, 1.0);
    }

    /** Leaves the shared settings and constants as a new process would find them. */
    @After
    public void restoreDefaults() throws Exception {
        // Puts the settings object back to its initial values, so state saved during this test
        // does not reach the next test's newProcess().
        GlobalSettings.getIntstance().setInitialValues(context());
        resetConstants();
    }

    // ---- jobs ----

    @Test
    public void savedEquationIsDrawnAtStartAndRefined() throws Exception {
        // The preference is written before start() because the screen reads saved equations only
        // when it is created.
        prefs().edit().putString("equationText0", Y + "=" + X + "^2\u00bf").commit();
        GraphActivity a = start();
        // Reads the graph view's private sample array. The screen draws a coarse pass first, and
        // settle() inside start() waits for the refinement thread.
        double[] ys = (double[]) graphField(a, "pointsa");
        // After refinement the curve holds 1000 samples, spaced evenly across the x range.
        assertEquals("the thread refines to the full count", 1000, ys.length);
        assertCurve(a, ys, x -> x * x);
    }

    @Test
    public void editedEquationOfEveryTypeIsDrawn() throws Exception {
        // Covers each equation kind the editor can return: for every edit, the kind number the
        // screen assigns to typeA is checked along with the geometry it draws.
        GraphActivity a = start();
        // A tap at 30% of the row's width opens the editor rather than the tick box, and the
        // Intent carries the slot number as eqNum.
        tapRow(a, 1, 0.3f);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EquationEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("eqNum", -1));

        // edit() feeds a RESULT_OK back as the editor would, with the text, the slot and the
        // editor's type, and then settles.
        edit(a, 0, Y + "=" + X + MINUS + "2", 0);                  // y = x − 2
        assertEquals(0, a.typeA);
        assertCurve(a, (double[]) graphField(a, "pointsa"), x -> x - 2);
        edit(a, 0, X + "=" + Y + "^2\u00bf", 0);                   // x = y²
        assertEquals(5, a.typeA);
        // For x = y² the samples are x values over y, so the check runs across y1..y2 instead of
        // x1..x2.
        assertCurve(a.y1, a.y2, (double[]) graphField(a, "pointsa"), y -> y * y);
        edit(a, 0, X + "^2\u00bf+" + Y + "^2\u00bf=4", 0);         // circle of radius 2
        assertEquals(2, a.typeA);
        // Implicit results are screen-pixel segment ends; assertOnCircle maps them back to graph
        // units and checks their distance from the origin.
        assertOnCircle(a, (float[]) graphField(a, "implicitPointsa"), 2);
        edit(a, 0, Y + GREATER + X + "^2\u00bf" + MINUS + Y, 0);   // implicit inequality
        assertEquals(3, a.typeA);
        assertNotNull(graphField(a, "inequalityA"));
        // The editor type 1 passed here with plain text makes the screen treat the equation as
        // polar.
        edit(a, 0, "r=3", 1);                                      // polar r = 3
        assertEquals(7, a.typeA);
        assertOnCircle(a, (float[]) graphField(a, "implicitPointsa"), 3);
        edit(a, 0, "r" + LESS + "3", 1);                           // polar inequality
        assertEquals(8, a.typeA);
        assertTrue(((float[][]) graphField(a, "inequalityA")).length > 0);
        // Editor type 4 gives typeA 9. The points are checked to lie on radius 2, as the inline
        // comment says.
        edit(a, 0, "\ue9612\ue875(t)\u231f2\ue874(t)\u231f0\u231f7\ue963", 4);  // parametric circle
        assertEquals(9, a.typeA);
        assertOnCircle(a, (float[]) graphField(a, "implicitPointsa"), 2);
    }

    @Test
    public void textThatDoesNotParseIsShownNotDrawn() throws Exception {
        GraphActivity a = start();
        // The text ends in an operator with nothing after it, so it cannot parse.
        String broken = Y + "=" + X + "\u00d7";
        edit(a, 0, broken, 0);
        // On a parse failure the tree stays null and no points are made, but the raw text is still
        // kept for the drawer to show.
        assertNull(a.treeA);
        assertNull(graphField(a, "pointsa"));
        assertEquals(broken, a.equations.equationText[0]);
    }

    @Test
    public void curveWhoseYPartDoesNotParseIsSkippedByTheDrawingAndTheBoxTools() throws Exception {
        // Slot 0 is saved with coordinate type 4 and slot 1 with a plain line. This checks that
        // the drawing, intersection, and root tools all skip a curve whose y part fails to parse.
        prefs().edit().putString("equationText0", "\ue961t\u231ft+\u231f0\u231f1\ue963").putInt("coordTypea", 4)
                .putString("equationText1", Y + "=" + X + MINUS + "2").commit();
        newProcess();                                // the coordinate type is read at process start
        GraphActivity a = start();
        assertEquals(9, a.typeA);
        assertNull(graphField(a, "implicitPointsa"));
        // In mode 0, with curve A unusable, only one curve is left, so nothing should be found;
        // the test only requires that nothing fails.
        box(a, -3, 3, 3, -3);                        // intersection mode: nothing to intersect
        // Each area-button tap moves graphBoxType on by one, so two taps go from 0 to the root
        // mode. Each tap's click runs on the next idle.
        for (int i = 0; i < 2; i++) {                // root mode: A is passed over, B's root is found
            tapThroughWindow(a.getWindow(), a.areaButton, 0.5f, 0.5f);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The box spans x 1.5 to 2.9 and y 1 to −1. It holds the root of x − 2 at x = 2, which is
        // the value asserted next.
        box(a, 1.5, 1, 2.9, -1);
        assertEquals(2, a.cursorx, 1e-6);
    }

    @Test
    public void tickBoxHidesTheCurve() throws Exception {
        prefs().edit().putString("equationText0", Y + "=" + X).commit();
        GraphActivity a = start();
        assertNotNull(graphField(a, "pointsa"));
        // A tap at 97% of the row's width hits the tick box. That clears checkeda and drops curve
        // A's samples.
        tapRow(a, 0, 0.97f);
        settle(a);
        assertFalse(GlobalSettings.getIntstance().checkeda);
        assertNull(graphField(a, "pointsa"));
    }

    @Test
    public void panFlingAndPinchMoveTheAxes() throws Exception {
        GraphActivity a = start();
        View g = a.graph;
        // The width and left edge are recorded before the pan, so the expected shift can be worked
        // out from them.
        double w = a.x2 - a.x1, x1 = a.x1;
        long t = SystemClock.uptimeMillis();
        // pan 100 px left: the axes move right by 100 px worth of units
        g.dispatchTouchEvent(ev(t, t, MotionEvent.ACTION_DOWN, 400, 400));
        g.dispatchTouchEvent(ev(t, t + 300, MotionEvent.ACTION_MOVE, 350, 400));
        g.dispatchTouchEvent(ev(t, t + 600, MotionEvent.ACTION_MOVE, 300, 400));
        g.dispatchTouchEvent(ev(t, t + 900, MotionEvent.ACTION_UP, 300, 400));
        settle(a);
        // A 100 px drag moves the axes by 100·w/width units. For example, 20 units across 720 px
        // gives about 2.78 units.
        assertEquals(x1 + 100 * w / g.getWidth(), a.x1, 1e-6);
        // fling: the axes keep moving after the finger leaves
        t += 2000;
        g.dispatchTouchEvent(ev(t, t, MotionEvent.ACTION_DOWN, 400, 400));
        g.dispatchTouchEvent(ev(t, t + 10, MotionEvent.ACTION_MOVE, 300, 400));
        // The finger covers 200 px in 20 ms, a speed high enough to start a fling that keeps
        // moving the axes after the lift.
        g.dispatchTouchEvent(ev(t, t + 20, MotionEvent.ACTION_UP, 200, 400));
        double afterUp = a.x1;
        settle(a);
        // The value read at the lift is compared with the value after settle(), which waits for
        // isFling to clear. The left edge must have kept increasing.
        assertTrue(a.x1 > afterUp + 1e-6);
        // pinch out about a point: that point stays under the fingers, the range narrows
        double fx = a.x1 + 200 * (a.x2 - a.x1) / g.getWidth(), fy = a.y2 - 300 * (a.y2 - a.y1) / g.getHeight();
        double wide = a.x2 - a.x1, high = a.y2 - a.y1;
        // The fingers start at d = 100 and end at d = 200 from (200, 300), so their spread
        // doubles. The timestamps 5 s ahead place these events after all earlier ones.
        pinch(g, SystemClock.uptimeMillis() + 5000, 200, 300, 100, 200);
        settle(a);
        assertTrue(a.x2 - a.x1 < wide * 0.7 && a.y2 - a.y1 < high * 0.7);
        // fx and fy are the graph point under pixel (200, 300) before the pinch. The same pixel
        // must map to the same point afterwards, within a tolerance that scales with the old
        // range.
        assertEquals(fx, a.x1 + 200 * (a.x2 - a.x1) / g.getWidth(), 1e-6 * wide);
        assertEquals(fy, a.y2 - 300 * (a.y2 - a.y1) / g.getHeight(), 1e-6 * high);
    }

    @Test
    public void areaButtonModesFindPointsInTheTappedBox() throws Exception {
        prefs().edit().putString("equationText0", Y + "=" + X + MINUS + "2")
                .putString("equationText1", Y + "=" + X + "^2\u00bf" + MINUS + "4").commit();
        GraphActivity a = start();
        GlobalSettings gs = GlobalSettings.getIntstance();
        // The box mode starts at 0, which finds intersections.
        assertEquals(0, gs.graphBoxType);
        // The curves meet where x² − x − 2 = 0, so at x = −1 or x = 2. Only (−1, −3) lies inside
        // the box from (−2, −2) to (0, −4).
        box(a, -2, -2, 0, -4);                       // intersection of x − 2 and x² − 4 at (−1, −3)
        assertEquals(-1, a.cursorx, 1e-6);
        assertEquals(-3, a.cursory, 1e-6);
        // Each performClick moves the mode on by one: 1 zoom, 2 root, 3 y-intercept, 4 cursor, 5
        // slope, 6 minimum. The seventh click wraps back to 0.
        a.areaButton.performClick();                 // 1: zoom to the box
        box(a, 1, 4, 3, 1);
        // The zoom animates, so 500 ms pass before settle() also waits for axesAnimator to stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle(a);
        assertEquals(1, a.x1, 1e-4);
        assertEquals(3, a.x2, 1e-4);
        assertEquals(1, a.y1, 1e-4);
        assertEquals(4, a.y2, 1e-4);
        // The reset is animated as well, so the same wait follows before the next box.
        a.fab.performClick();                        // back to −10..10
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle(a);
        a.areaButton.performClick();                 // 2: root of x − 2 (x² − 4 is cut by the box)
        box(a, 1.5, 1, 2.9, -1);
        assertEquals(2, a.cursorx, 1e-6);
        assertEquals(0, a.cursory, 1e-9);
        a.areaButton.performClick();                 // 3: y-intercept of x − 2
        // x − 2 crosses x = 0 at y = −2, and the box from (−0.5, −1.5) to (0.5, −2.5) contains
        // that point.
        box(a, -0.5, -1.5, 0.5, -2.5);
        assertEquals(0, a.cursorx, 1e-9);
        assertEquals(-2, a.cursory, 1e-6);
        a.areaButton.performClick();                 // 4: place the cursor on the curve
        assertEquals(View.VISIBLE, a.right.getVisibility());
        // The line y = x − 2 passes through (4, 2), which lies inside this box, so the cursor
        // lands on the curve; the assertion checks that y − (x − 2) is 0.
        box(a, 4, 2.5, 6, 1.5);
        assertEquals(0, a.cursory - (a.cursorx - 2), 1e-6);
        double before = a.cursorx;
        // The right arrow is visible only in cursor mode. It steps the cursor to a larger x and
        // keeps it on the same curve.
        a.right.performClick();                      // the arrow steps along the curve
        assertTrue(a.cursorx > before);
        assertEquals(a.cursorx - 2, a.cursory, 1e-6);
        a.areaButton.performClick();                 // 5: slope of x² − 4 at the cursor
        box(a, 2.8, 5.5, 3.2, 4.5);
        // The slope of x² − 4 is 2x. At the cursor near 3 that is about 6, and the gradient must
        // match 2·cursorx to within 1e-3.
        assertEquals(3, a.cursorx, 0.2);
        assertEquals(2 * a.cursorx, (double) graphField(a, "gradient"), 1e-3);
        a.areaButton.performClick();                 // 6: minimum of x² − 4
        // The lowest point of x² − 4 is at (0, −4), inside the box from (−1, −3) to (1, −5).
        box(a, -1, -3, 1, -5);
        assertEquals(0, a.cursorx, 1e-4);
        assertEquals(-4, a.cursory, 1e-6);
        a.areaButton.performClick();
        assertEquals(0, gs.graphBoxType);
    }

    @Test
    public void actionButtonsResetSaveAndCycleAngleUnits() throws Exception {
        GraphActivity a = start();
        // Moves the axes off their defaults so that the reset has something to animate.
        a.x1 = 5; a.x2 = 6;
        a.fab.performClick();                                         // reset axes, animated
        // Checked at once, before any idle, to show the reset runs through axesAnimator and does
        // not jump straight to the defaults.
        assertTrue(a.axesAnimator.isRunning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle(a);
        assertEquals(GlobalSettings.getIntstance().x1Def, a.x1, 0);
        assertEquals(GlobalSettings.getIntstance().x2Def, a.x2, 0);

        // performLongClick returns true only when a long-click listener handled it; here that
        // listener brings up fab1 and fab2.
        assertTrue(a.fab.performLongClick());                         // the other two come up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, a.fab1.getVisibility());
        // fab2 rises by 144 dp. At the xhdpi density of 2 set in the config, that is −288 px, with
        // 1 px of tolerance.
        assertEquals(-144 * a.getResources().getDisplayMetrics().density, a.fab2.getTranslationY(), 1);

        int drg = MathObject.DRG;
        // The test sets this value to 0, under which a tap on fab2 cycles DRG one step modulo 3;
        // for example, 2 becomes 0.
        GlobalSettings.getIntstance().longPressFabAction = 0;
        a.fab2.performClick();
        settle(a);
        assertEquals((drg + 1) % 3, MathObject.DRG);

        // The external storage state is set to mounted before the screenshot save starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        a.fab1.performClick();                                        // screenshot into MediaStore
        ShadowContentResolver resolver = shadowOf(a.getContentResolver());
        // The save finishes on another thread. The loop polls up to 200 times at 50 ms, about 10
        // s, until an update statement appears, then reads the first insert.
        for (int i = 0; i < 200 && resolver.getUpdateStatements().isEmpty(); i++) Thread.sleep(50);
        ContentValues saved = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/GraphMaker", saved.getAsString(MediaStore.Images.ImageColumns.RELATIVE_PATH));
        assertEquals("image/png", saved.getAsString(MediaStore.Images.ImageColumns.MIME_TYPE));
    }

    @Test
    public void titleMenuOpensTheOtherScreens() throws Exception {
        GraphActivity a = start();
        a.appTitle.performClick();
        assertEquals(View.VISIBLE, a.dropDownMenu.getVisibility());
        a.findViewById(R.id.goGraph3D).performClick();
        assertEquals(Graph3DActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Choosing another screen from the menu also finishes this one, so the user does not stack
        // graph screens.
        assertTrue(a.isFinishing());

        a = start();
        a.appTitle.performClick();
        a.findViewById(R.id.goGraphFZ).performClick();
        assertEquals(FunctionZActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void constantBarChangesTheConstantAndRedraws() throws Exception {
        prefs().edit().putString("equationText0", Y + "=\uea5f" + X).commit();   // y = a·x
        GraphActivity a = start();
        assertEquals(View.VISIBLE, a.constantController.getVisibility());
        assertEquals("a starts at 1", 1, Constants.consta2D, 1e-9);
        assertCurve(a, (double[]) graphField(a, "pointsa"), x -> x);
        // One tap on + takes a from 1 to 2, so the curve that was x becomes 2x.
        assertOneStep(a, R.id.constantController, R.id.constPlus, () -> Constants.consta2D, 1);
        settle(a);
        assertCurve(a, (double[]) graphField(a, "pointsa"), x -> 2 * x);
        assertOneStep(a, R.id.constantController, R.id.constMinus, () -> Constants.consta2D, -1);

        assertTapOnTheDigitsOpensThePad(a, R.id.constant);
        // The pad keys clear the field, enter 12345, and confirm it, so the constant becomes 12345
        // and the curve is redrawn with that slope.
        pad(a, 7, DIGIT[1], DIGIT[2], DIGIT[3], DIGIT[4], DIGIT[5], 19);   // AC 12345 enter
        settle(a);
        assertEquals(12345, Constants.consta2D, 1e-9);
        assertCurve(a, (double[]) graphField(a, "pointsa"), x -> 12345 * x);

        assertTapOnTheDigitsOpensThePad(a, R.id.constant);   // Back closes the pad before leaving
        View pad = a.findViewById(R.id.numberPad);
        // With the pad open, Back only hides the pad, and the screen keeps running.
        a.onBackPressed();
        assertEquals(View.INVISIBLE, pad.getVisibility());
        assertFalse(a.isFinishing());

        // Once no equation uses a constant, the bar is removed from layout, not just hidden.
        edit(a, 0, Y + "=" + X, 0);                   // no constant left: the bar goes
        assertEquals(View.GONE, a.constantController.getVisibility());
    }

    @Test
    public void savedConstantsReachTheGraphsAfterARestart() throws Exception {
        android.content.SharedPreferences.Editor e = prefs().edit();
        for (int i = 0; i < 5; i++) e.putString("equationText" + i, Y + "=" + (char) ('\uea5f' + i));   // y = a … y = e
        e.commit();
        GraphActivity a = start();
        // Each letter gets its own one-digit value through the picker and the pad, so a value that
        // landed in the wrong letter would show as a wrong curve height.
        for (int letter = 0; letter < 5; letter++) setConstant(a, letter, DIGIT[letter + 2]);   // a = 2 … e = 6
        // Destroying the screen lets it store the constants before newProcess() resets them to
        // 1.0. The curves after restart can then only be right if the stored values were read
        // back.
        controller.pause().stop().destroy();
        newProcess();
        a = start();
        String[] points = {"pointsa", "pointsb", "pointsc", "pointsd", "pointse"};
        for (int i = 0; i < 5; i++) {
            int value = i + 2;
            // The value is copied into a local variable that is never reassigned, so the lambda
            // can capture it; each curve must be flat at its letter's value.
            assertCurve(a, (double[]) graphField(a, points[i]), x -> value);
        }
    }

    @Test
    public void settingsHandlersAndResetColoursDialog() throws Exception {
        GraphActivity a = start();
        // The settings glyph must draw visible ink, and tapping it must open the settings drawer.
        assertSettingsButtonShowsAndOpensTheDrawer(a);

        a.fab.performLongClick();                     // open the action menu, then hide and show it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A first tap on axesReset removes the reset button from layout.
        a.findViewById(R.id.axesReset).performClick();
        assertEquals(View.GONE, a.fab.getVisibility());
        // A second tap brings the button back with the action menu collapsed: both extra buttons
        // have returned to zero translation.
        a.findViewById(R.id.axesReset).performClick();
        assertEquals(0, a.fab1.getTranslationY(), 0);
        assertEquals(0, a.fab2.getTranslationY(), 0);

        CalculatorColors colors = CalculatorColors.getInstance();
        int defaultAxes = colors.axesColor;
        // The axes colour is set to something else first, so the dialog's reset must put the
        // default back.
        colors.axesColor = 0xff123456;
        a.findViewById(R.id.resetColors).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation dialog is looked up by its fragment tag once the looper has run the
        // fragment transaction.
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("tagynfrag");
        dialog.getDialog().findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(defaultAxes, colors.axesColor);
    }

    @Test
    public void backClosesDrawersMenuThenLeaves_andPauseStoresTheWindow() throws Exception {
        prefs().edit().putString("equationText2", Y + "=" + X).commit();
        GraphActivity a = start();
        a.findViewById(R.id.answers_button).performClick();
        // frames() is used rather than a plain idle, because the drawer's slide only advances
        // during draw passes.
        frames(a, 500);
        assertTrue(a.drawerLayout.isDrawerOpen(a.equationsDrawer));
        a.onBackPressed();
        frames(a, 500);
        assertFalse(a.drawerLayout.isDrawerOpen(a.equationsDrawer));
        a.appTitle.performClick();
        // A second Back closes the title menu without finishing the screen.
        a.onBackPressed();
        assertEquals(View.GONE, a.dropDownMenu.getVisibility());
        assertFalse(a.isFinishing());

        // A visible window is set just before leaving, so the test can tell whether pause stores
        // it.
        a.x1 = -3; a.x2 = 7;
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Pause, stop, and destroy run in the order the system would use. newProcess() then clears
        // everything in memory, so screen b can only read the window and equation 2 from what was
        // saved.
        controller.pause().stop().destroy();
        newProcess();                                   // only the saved file may bring them back
        GraphActivity b = start();
        assertEquals(-3, b.x1, 1e-9);
        assertEquals(7, b.x2, 1e-9);
        assertEquals(Y + "=" + X, b.equations.equationText[2]);
    }

    // ---- helpers ----

    /** Opens the equations drawer and taps the row through the window: the editor's Intent that the screen starts. */
    static Intent editRow(Activity a, View row) {
        // The drawer's open button is tapped through the window, as a finger would reach it, and
        // 640 ms of frames let the slide complete.
        tapThroughWindow(a.getWindow(), a.findViewById(R.id.answers_button), 0.5f, 0.5f);
        frames(a, 640);
        // The row is tapped at 10% of its width. The returned Intent is whatever the screen
        // started next, or null if it started nothing.
        tapThroughWindow(a.getWindow(), row, 0.1f, 0.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        return shadowOf(a).getNextStartedActivity();
    }

    /** The number pad's keys by digit (its children: 7 AC, 19 enter). */
    static final int[] DIGIT = {16, 12, 13, 14, 8, 9, 10, 4, 5, 6};

    /** A finger's tap through the window at (fx, fy) of the view's size, lifted 50 ms after it lands; clicks run on the next idle. */
    static void tapThroughWindow(android.view.Window w, View v, float fx, float fy) {
        // Window coordinates of the tap. For example, a 400×100 view at (100, 200) with fx and fy
        // of 0.5 is tapped at (300, 250).
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + fx * v.getWidth(), y = at[1] + fy * v.getHeight();
        long t = SystemClock.uptimeMillis();
        w.getDecorView().dispatchTouchEvent(ev(t, t, MotionEvent.ACTION_DOWN, x, y));
        // Both events share down time t, and the lift comes 50 ms after the touch, short enough to
        // count as a tap.
        w.getDecorView().dispatchTouchEvent(ev(t, t + 50, MotionEvent.ACTION_UP, x, y));
    }

    /**
     * The middle half (in height) of the view's place in a picture of its window, where borders don't
     * reach: {pixels unlike its commonest colour, first and last column of them}.
     */
    static int[] ink(View v) {
        // The whole root view is drawn into a bitmap of its size, so the pixels are what the
        // screen would show, overlapping views included.
        View root = v.getRootView();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        // ink starts as {0, −1, −1}: no pixels counted and no columns found. Both columns stay −1
        // if the strip holds only the background colour.
        int[] at = new int[2], ink = {0, -1, -1}, pixels = new int[v.getWidth() * (v.getHeight() / 2)];
        v.getLocationInWindow(at);
        // Reads only the middle half of the rows. For example, a view 100 px tall gives rows from
        // its top + 25 to its top + 74.
        b.getPixels(pixels, 0, v.getWidth(), at[0], at[1] + v.getHeight() / 4, v.getWidth(), v.getHeight() / 2);
        java.util.Map<Integer, Integer> counts = new java.util.HashMap<>();
        for (int p : pixels) counts.merge(p, 1, Integer::sum);
        // The most frequent pixel value in the strip is taken as the background; every other value
        // counts as ink.
        int background = java.util.Collections.max(counts.entrySet(), java.util.Map.Entry.comparingByValue()).getKey();
        for (int i = 0; i < pixels.length; i++)
            if (pixels[i] != background) {
                // Converts the pixel's index in the strip to a window x: the remainder after
                // dividing by the width is its column.
                int x = at[0] + i % v.getWidth();
                ink[0]++;
                // The first ink pixel replaces the −1; after that the minimum is kept.
                ink[1] = ink[1] < 0 ? x : Math.min(ink[1], x);
                ink[2] = Math.max(ink[2], x);
            }
        return ink;
    }

    /** The settings button's glyph shows in a picture of the screen, and a tap on it opens the drawer. */
    static void assertSettingsButtonShowsAndOpensTheDrawer(Activity a) {
        View button = a.findViewById(R.id.settings_button);
        // More than 20 non-background pixels means the glyph actually drew.
        assertTrue(ink(button)[0] > 20);
        tapThroughWindow(a.getWindow(), button, 0.5f, 0.5f);
        frames(a, 500);
        androidx.drawerlayout.widget.DrawerLayout drawers = a.findViewById(R.id.drawer_top_level);
        assertTrue(drawers.isDrawerOpen(a.findViewById(R.id.settingsDrawer)));
    }

    /**
     * A tap on a constants bar's + or − steps the constant once, and nothing repeats after the lift:
     * the bar's repeat animator has stopped (while it runs, the looper here never idles to an end).
     */
    static void assertOneStep(Activity a, int barId, int id, java.util.function.DoubleSupplier constant, double step) throws Exception {
        // The value is read before the tap, so the assertion checks exactly one step and not a
        // repeated run.
        double before = constant.getAsDouble();
        tapThroughWindow(a.getWindow(), a.findViewById(id), 0.5f, 0.5f);
        assertEquals(before + step, constant.getAsDouble(), 1e-9);
        // Reads the bar's private animator field. It must have stopped by the time of the lift,
        // because a running repeat would keep the looper from ever idling to an end.
        assertFalse(((android.animation.Animator) field(a.findViewById(barId), "animator")).isStarted());
        shadowOf(Looper.getMainLooper()).idle();
        // A further 1.5 s of idle time shows the value does not keep moving after the lift.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(before + step, constant.getAsDouble(), 1e-9);
    }

    /** A tap on the middle of the digits that a constant's display shows, not so soon after the last as to make a double tap. */
    static void tapTheDigits(Activity a, View display) {
        // A 500 ms gap keeps this tap from joining the previous one as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        int[] ink = ink(display), at = new int[2];
        display.getLocationInWindow(at);
        // Works out the middle of the drawn digits as a fraction of the view's width. For example,
        // ink from 300 to 340 in a 400 px view at x 200 gives (320 − 200) / 400 = 0.3.
        tapThroughWindow(a.getWindow(), display, ((ink[1] + ink[2]) / 2f - at[0]) / display.getWidth(), 0.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The tap opens the number pad with the cursor in the middle of the text. */
    static void assertTapOnTheDigitsOpensThePad(Activity a, int displayId) throws Exception {
        View display = a.findViewById(displayId);
        tapTheDigits(a, display);
        assertEquals(View.VISIBLE, a.findViewById(R.id.numberPad).getVisibility());
        // The cursor position read from the display must be within one character of half the
        // text's length.
        assertEquals(((String) field(display, "text")).length() / 2.0, (int) field(display, "cursorPosition"), 1);
    }

    /** Number pad keys tapped through the window. */
    static void pad(Activity a, int... keys) {
        android.view.ViewGroup pad = a.findViewById(R.id.numberPad);
        for (int key : keys) {
            tapThroughWindow(a.getWindow(), pad.getChildAt(key), 0.5f, 0.5f);
            // The looper runs after each key, so each click is handled before the next key is
            // tapped.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Picks the letter (0 a … 4 e) on the constants bar and enters a value on the number pad. */
    static void setConstant(Activity a, int letter, int digitKey) {
        // Opening the letter picker comes first; its children are in letter order, so the child
        // index selects the letter.
        tapThroughWindow(a.getWindow(), a.findViewById(R.id.constLetter), 0.5f, 0.5f);
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup picker = a.findViewById(R.id.constantPicker);
        tapThroughWindow(a.getWindow(), picker.getChildAt(letter), 0.5f, 0.5f);
        shadowOf(Looper.getMainLooper()).idle();
        tapTheDigits(a, a.findViewById(R.id.constant));
        // The pad's AC key clears the old value, the single digit is entered, and enter confirms
        // it.
        pad(a, 7, digitKey, 19);
    }

    /**
     * getDeclaredField searches only the object's own runtime class, not its superclasses, so the
     * field must be declared on that exact class.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    GraphActivity start() throws Exception {
        // The app opens on MainActivity, which forwards to the graph screen. The started Intent is
        // taken from its shadow so the graph screen gets the same extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // visible() attaches the window, so views get sizes and touch dispatch through the decor
        // view reaches them.
        controller = Robolectric.buildActivity(GraphActivity.class, next).setup().visible();
        GraphActivity a = controller.get();
        settle(a);
        return a;
    }

    /** Runs posted work and waits for the background refinement to end. */
    static void settle(GraphActivity a) throws InterruptedException {
        // Makes at most 100 rounds, each with 50 ms of looper time, a wait of up to 10 s for the
        // refinement thread, and a final idle.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread t = a.graphThread;
            // join waits on the thread read at the start of the round. If new work replaced the
            // thread meanwhile, the identity check below fails and another round follows.
            if (t != null) t.join(10000);
            shadowOf(Looper.getMainLooper()).idle();
            // Returns only once a round started no new thread and no axes animation or fling is
            // running. If that never happens, it simply stops after 100 rounds.
            if (t == a.graphThread && !a.axesAnimator.isRunning() && !a.isFling) return;
        }
    }

    /** Lets time pass while the screen draws frames (drawer slides run from draw passes). */
    static void frames(Activity a, int ms) {
        // A single bitmap the size of the decor view is reused for every frame's draw.
        View root = a.getWindow().getDecorView();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        // One frame per 16 ms of requested time. For example, 500 ms gives 31 frames, each
        // advancing the looper clock 16 ms before drawing.
        for (int i = 0; i < ms / 16; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(new android.graphics.Canvas(b));
        }
    }

    static Context context() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    static android.content.SharedPreferences prefs() {
        // The preferences file name comes from a string resource, so the tests use the same store
        // the app reads.
        return context().getSharedPreferences(context().getString(R.string.save_data_string), Context.MODE_PRIVATE);
    }

    /** Taps the row, then returns from the editor as it returns: RESULT_OK with calculation, eqNum and type. */
    void edit(GraphActivity a, int slot, String text, int type) throws InterruptedException {
        tapRow(a, slot, 0.3f);
        Intent sent = shadowOf(a).getNextStartedActivity();
        // The extras match those the editor sends back: the text under calculation, the slot under
        // eqNum, and the editor type under type.
        Intent back = new Intent().putExtra("calculation", text).putExtra("eqNum", slot).putExtra("type", type);
        // Delivers the result to the screen's onActivityResult for the Intent it started, as if
        // the editor had finished with RESULT_OK.
        shadowOf(a).receiveResult(sent, Activity.RESULT_OK, back);
        settle(a);
    }

    /** A tap on an equations-drawer row at a fraction of its width. */
    static void tapRow(GraphActivity a, int row, float across) {
        // The touches go straight to the row view, so the coordinates are local to the row and not
        // to the window.
        View v = a.equations.equations[row];
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));   // no double tap
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(ev(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * across, v.getHeight() / 2f));
        v.dispatchTouchEvent(ev(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() * across, v.getHeight() / 2f));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Two taps on the graph at graph coordinates, far apart in time (no double tap). */
    static void box(GraphActivity a, double gx1, double gy1, double gx2, double gy2) throws InterruptedException {
        tap(a, gx1, gy1);
        tap(a, gx2, gy2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        settle(a);
    }

    static void tap(GraphActivity a, double gx, double gy) {
        View g = a.graph;
        // Maps graph units to pixels. For example, with x1 = −10, x2 = 10, and a 720 px width, gx
        // = −2 gives 0.4 · 720 = 288 px.
        float px = (float) ((gx - a.x1) / (a.x2 - a.x1) * g.getWidth());
        // Screen y grows downward, so the offset is measured from y2, the top. For example, with
        // y2 = 10, y1 = −10, and 1000 px of height, gy = 5 maps to 250 px.
        float py = (float) ((a.y2 - gy) / (a.y2 - a.y1) * g.getHeight());
        // One second of idle before each tap keeps the two taps of a box from being taken as a
        // double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        tapThroughWindow(a.getWindow(), g, px / g.getWidth(), py / g.getHeight());
    }

    static MotionEvent ev(long down, long time, int action, float x, float y) {
        // Builds a single-pointer event with no meta keys. Down time and event time are passed
        // separately, so a gesture's events can share one down time.
        return MotionEvent.obtain(down, time, action, x, y, 0);
    }

    /** Two fingers about (cx, cy) spreading from a distance `from` to `to` along a diagonal. */
    static void pinch(View g, long t, float cx, float cy, float from, float to) {
        MotionEvent.PointerProperties[] props = {prop(0), prop(1)};
        // Shifting index 1 into the action bits marks which pointer the POINTER_DOWN and
        // POINTER_UP actions refer to: the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        for (int step = 0; step <= 10; step++) {
            // Moves d from `from` to `to` in ten equal steps. For example, from 100 to 200 at step
            // 3 gives 130. The fingers sit at ±d on a diagonal, 2√2·d apart.
            float d = from + (to - from) * step / 10f;
            MotionEvent.PointerCoords[] at = {coord(cx - d, cy - d), coord(cx + d, cy + d)};
            if (step == 0) {
                // The first event reports one pointer, so only the first entry of the two-entry
                // arrays is used.
                g.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, props, at, 0, 0, 1, 1, 0, 0, 0, 0));
                g.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_POINTER_DOWN | second, 2, props, at, 0, 0, 1, 1, 0, 0, 0, 0));
            } else {
                // The moves come 20 ms apart, so step 10 is at t + 200, before the second finger
                // lifts at t + 300.
                g.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * step, MotionEvent.ACTION_MOVE, 2, props, at, 0, 0, 1, 1, 0, 0, 0, 0));
            }
        }
        MotionEvent.PointerCoords[] end = {coord(cx - to, cy - to), coord(cx + to, cy + to)};
        // The second finger lifts first, at the final spread, and the first finger's UP ends the
        // gesture 10 ms later.
        g.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_POINTER_UP | second, 2, props, end, 0, 0, 1, 1, 0, 0, 0, 0));
        g.dispatchTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_UP, 1, props, end, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static MotionEvent.PointerProperties prop(int id) {
        MotionEvent.PointerProperties p = new MotionEvent.PointerProperties();
        p.id = id;
        return p;
    }

    static MotionEvent.PointerCoords coord(float x, float y) {
        MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
        c.x = x;
        c.y = y;
        return c;
    }

    /** Sampled curves hold y at evenly spaced x from x1 to x2. */
    static void assertCurve(GraphActivity a, double[] ys, java.util.function.DoubleUnaryOperator f) {
        // Uses the screen's current x range, so it must be called after settle() has finished any
        // pan or animation.
        assertCurve(a.x1, a.x2, ys, f);
    }

    /** Values of f sampled at evenly spaced points from `from` to `to`. */
    static void assertCurve(double from, double to, double[] vals, java.util.function.DoubleUnaryOperator f) {
        assertNotNull(vals);
        // Checks every seventh sample, which still covers the whole range of a 1000-sample curve.
        for (int i = 0; i < vals.length; i += 7) {
            // Sample i sits at from + i·(to − from)/(n − 1). For example, n = 1000 over −10..10
            // puts i = 7 at about −9.86. Fewer than two samples would divide by zero or less.
            double v = from + i * (to - from) / (vals.length - 1);
            assertEquals(f.applyAsDouble(v), vals[i], 1e-9);
        }
    }

    /** Implicit segments come in screen pixels; every end point must lie on x² + y² = r². */
    static void assertOnCircle(GraphActivity a, float[] pts, double r) {
        assertNotNull(pts);
        assertTrue(pts.length > 40);
        // The tolerance is 2% of the x width. For a 20-unit range that allows 0.4 units off the
        // radius.
        double tol = 0.02 * (a.x2 - a.x1);
        for (int i = 0; i + 1 < pts.length; i += 2) {
            // Point pairs that hold NaN are skipped, so only real end points are measured.
            if (Float.isNaN(pts[i]) || Float.isNaN(pts[i + 1])) continue;
            // The inverse of tap(): x pixels scale up from x1, and y pixels count down from y2.
            double x = a.x1 + pts[i] * (a.x2 - a.x1) / a.graph.getWidth();
            double y = a.y2 - pts[i + 1] * (a.y2 - a.y1) / a.graph.getHeight();
            assertEquals(r, Math.hypot(x, y), tol);
        }
    }

    /**
     * Like field(), but it reads the graph view's own declared fields, such as its sample and
     * segment arrays.
     */
    static Object graphField(GraphActivity a, String name) throws Exception {
        Field f = a.graph.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(a.graph);
    }
}
