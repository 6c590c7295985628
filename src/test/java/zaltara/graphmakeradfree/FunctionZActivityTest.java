/*
 * Drives the complex-function screen end to end under Robolectric. Each test seeds the saved
 * equation slots, lets MainActivity forward to the screen, and then plays the renderer's part by
 * calling draw. Results are checked on the FloatBuffers the activity keeps: assertMesh maps every
 * vertex from the [-1, 1] cube back into the activity's x, y and z ranges and compares it with the
 * expected real part, imaginary part, modulus or argument. Touches, pinches and equation-row taps
 * go through dispatchTouchEvent. Any action that recomputes meshes must be followed by settle,
 * which waits for the refining thread and then runs what it posted.
 */
package zaltara.graphmakeradfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.FloatBuffer;
import java.time.Duration;
import java.util.function.DoubleBinaryOperator;

import RennoRa.EquationsElement;
import ZendaTix.Constants;
import ZendaTix.GlobalSettings;

/**
 * The complex-function screen from the app's start: MainActivity forwards to it, the equation
 * text is the editor's ("w=" + expression, z is U+E92B), and the two meshes each view would get
 * are read from the activity before they go to the GL thread.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FunctionZActivityTest {
    /**
     * Characters as the equation editor inserts them, kept as escapes. W carries its own equals
     * sign, so W on its own is an equation with no expression.
     */
    private static final String W = "\ue9ee=", Z = "\ue92b", I = "\ue8a7", TIMES = "\u00d7", A = "\uea69";

    /**
     * Kept so that a test can take the screen through pause, resume or destroy after open.
     */
    private ActivityController<FunctionZActivity> controller;

    /** The shared settings and constants outlive a test: leave them as a new process would find them. */
    @After
    public void restoreDefaults() throws Exception {
        // GlobalSettings is one instance per process, so a flag such as compPolGraph or
        // checkedaComp set by one test would otherwise reach the next.
        GlobalSettings.getIntstance().setInitialValues(RuntimeEnvironment.getApplication());
        GraphActivityTest.resetConstants();
    }

    /**
     * Writes the given equations to slots 0, 1 and so on. Slots past the arguments are not
     * written, so they keep whatever the settings file already holds.
     */
    private FunctionZActivity open(String... equations) {
        Context app = RuntimeEnvironment.getApplication();
        GlobalSettings settings = GlobalSettings.getIntstance();
        SharedPreferences.Editor e = settings.getGlobalSettingsFile(app).edit();
        for (int i = 0; i < equations.length; i++) e.putString("equationTextComplex" + i, equations[i]);
        // commit, unlike apply, finishes the write before returning, so MainActivity sees the new
        // text when it starts.
        e.commit();
        // The value 2 selects this screen; the assert below checks that MainActivity forwarded
        // here and not to another graph.
        settings.currentActivity = 2;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FunctionZActivity.class.getName(), next.getComponent().getClassName());
        // Built from the forwarded intent, so the screen gets the extras MainActivity sent.
        // visible() attaches the window, so rows and sliders have real widths for the touch
        // helpers.
        controller = Robolectric.buildActivity(FunctionZActivity.class, next).setup().visible();
        // Runs work posted during startup before draw reads the screen's state.
        shadowOf(Looper.getMainLooper()).idle();
        FunctionZActivity a = controller.get();
        // Meshes exist only after draw, because no GL surface is ever created here to start them.
        draw(a);
        return a;
    }

    /** What GraphGLRenderer.onSurfaceCreated posts to the UI thread, then the refining thread ends. */
    static void draw(FunctionZActivity a) {
        a.setGraphAxis();
        a.setGraphBig();
        a.setAxis();
        // The three calls above start a refinement, so settle waits for it before any mesh is
        // read.
        settle(a);
    }

    private static void settle(FunctionZActivity a) {
        try {
            // graphThread is null when nothing started one. The 20 s cap stops a stuck thread from
            // hanging the run; the asserts then see whatever it has finished.
            if (a.graphThread != null) a.graphThread.join(20000);
        } catch (InterruptedException e) {
            // Rethrown unchecked so callers need no throws clause; an interrupt fails the test.
            throw new RuntimeException(e);
        }
        // Idles only after the join, so that work the thread left on the main looper runs before
        // the caller reads any mesh.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every vertex of the mesh lies on f over the activity's x, y and z ranges (f NaN: any height). */
    static void assertMesh(FunctionZActivity a, FloatBuffer mesh, int length, DoubleBinaryOperator f) {
        // The length must be 18 floats for each square of an nPointsA × nPointsA grid, read below
        // as xyz triples. For example, nPointsA = 30 gives 16200.
        assertEquals(18 * a.nPointsA * a.nPointsA, length);
        for (int k = 0; k < length; k += 3) {
            // Model x runs over [-1, 1]. With x1 = -12 and x2 = 12, a model 0.5 becomes -12 + 1.5
            // / 2 × 24 = 6.
            double x = a.x1 + (mesh.get(k) + 1) / 2 * (a.x2 - a.x1);
            double y = a.y1 + (mesh.get(k + 1) + 1) / 2 * (a.y2 - a.y1);
            // The expected value is mapped the same way into [-1, 1]. For example, f = 6 with z1 =
            // -12 and z2 = 12 gives 18 × 2 / 24 − 1 = 0.5.
            double h = (f.applyAsDouble(x, y) - a.z1) * 2 / (a.z2 - a.z1) - 1;
            if (Double.isNaN(h)) continue;
            // The tolerance grows with |h|: for h = 50 it is 0.005, and for any |h| ≤ 1 it stays
            // at 1e-4.
            assertEquals("at " + x + ", " + y, h, mesh.get(k + 2), 1e-4 * Math.max(1, Math.abs(h)));
        }
    }

    /**
     * Sends one gesture through points given as x, y pairs. The first pair is DOWN, the last is UP
     * and those between are MOVE, each 40 ms after the one before. A single pair gives only a
     * DOWN; two equal pairs make a tap.
     */
    private static void touch(View v, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares down time t, so the view treats them all as one gesture.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, action, xy[i], xy[i + 1], 0));
        }
    }

    /**
     * Puts two fingers on a horizontal line centred on (cx, cy) and moves them apart from `from`
     * to `to` over five events.
     */
    private static void pinch(View v, float cx, float cy, float from, float to) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        p[1].id = 1;
        // One span per event. For 400 → 700 the spans are 400, 400, 550, 700, 700: the second
        // finger lands at the start span and lifts at the end span.
        float[] spans = {from, from, (from + to) / 2, to, to};
        // Only pointer index 1 goes down and up; finger 0 stays down throughout.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            c[0].x = cx - spans[i] / 2;
            c[1].x = cx + spans[i] / 2;
            c[0].y = c[1].y = cy;
            // The first event carries a pointer count of 1, so only the first entries of p and c
            // go with it.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, actions[i], i == 0 ? 1 : 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    /**
     * Taps row n at half its height. x = 10 hits the text part; the last pixel column hits the
     * tick.
     */
    private static void tapEquation(FunctionZActivity a, int n, boolean tickColumn) {
        EquationsElement e = a.equations.equations[n];
        touch(e, tickColumn ? e.getWidth() - 1 : 10, e.getHeight() / 2f, tickColumn ? e.getWidth() - 1 : 10, e.getHeight() / 2f);
        // Advances the main-looper clock by 150 ms so that work the tap schedules with a delay
        // runs before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    @Test
    public void drawsRealAndImaginaryPartsOfZSquaredOnTheTwoViews() {
        // (x + iy)² = x² − y² + 2ixy. The real part goes to the first view's mesh and the
        // imaginary part to the second view's mesh.
        FunctionZActivity a = open(W + Z + "^2\u00bf");
        assertMesh(a, a.vertexA, a.vertexALength, (x, y) -> x * x - y * y);
        assertMesh(a, a.vertexA2, a.vertexALength2, (x, y) -> 2 * x * y);
        // B..E hold the bare "w=": nothing to draw
        assertNull(a.vertexB);
        assertNull(a.vertexE2);
    }

    @Test
    public void outputRowsChooseModulusAndArgumentAndWhichViewsShow() {
        // iz = -y + ix, so its modulus is hypot(x, y) and its argument is atan2(x, -y), as checked
        // below.
        FunctionZActivity a = open(W + I + TIMES + Z);
        // This row switches both views from real and imaginary parts to modulus and argument;
        // settle waits for the recomputed meshes.
        a.settings.getSettingsElement(R.id.complexOutput).performClick();
        settle(a);
        assertTrue(GlobalSettings.getIntstance().compPolGraph);
        assertMesh(a, a.vertexA, a.vertexALength, (x, y) -> Math.hypot(x, y));
        // arg(iz) has no value at z = 0 and jumps by 2π on x = 0, y > 0: those grid points are skipped
        assertMesh(a, a.vertexA2, a.vertexALength2, (x, y) -> Math.abs(x) < 1e-4 ? Double.NaN : Math.atan2(x, -y));

        // The graph-output row cycles which views show: one click leaves only the first, a second
        // click only the second.
        a.settings.getSettingsElement(R.id.complexGraphOutput).performClick();
        settle(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.graph3dview).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.graph3dview2).getVisibility());
        a.settings.getSettingsElement(R.id.complexGraphOutput).performClick();
        settle(a);
        assertEquals(View.GONE, a.findViewById(R.id.graph3dview).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.graph3dview2).getVisibility());
    }

    @Test
    public void editedEquationComesBackFromTheEditorAndTheTickHidesIt() {
        // Row A starts as the bare W, so the editor must receive exactly that text.
        FunctionZActivity a = open(W);
        tapEquation(a, 0, false);
        // The editor is opened for a result, which is how the edited text comes back through
        // receiveResult below.
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(EquationEditActivity.class.getName(), edit.getComponent().getClassName());
        // Type 2 marks a complex equation; the 3D screen sends 1.
        assertEquals(2, edit.getIntExtra("type", -1));
        assertEquals(W, edit.getStringExtra("calculation"));

        // what EquationEditActivity.sendBack returns for "w=z+1"
        Intent back = new Intent().putExtra("calculation", W + Z + "+1").putExtra("eqNum", 0).putExtra("type", 0);
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, back);
        // The renderer's calls are replayed so the returned text is meshed.
        draw(a);
        // z + 1 = (x + 1) + iy.
        assertMesh(a, a.vertexA, a.vertexALength, (x, y) -> x + 1);
        assertMesh(a, a.vertexA2, a.vertexALength2, (x, y) -> y);

        // Unticking A drops both of its meshes rather than keeping them hidden.
        tapEquation(a, 0, true);
        settle(a);
        assertFalse(GlobalSettings.getIntstance().checkedaComp);
        assertNull(a.vertexA);
        assertNull(a.vertexA2);
    }

    @Test
    public void viewsRotateAndZoomAndTheSlidersMoveTheRegion() {
        FunctionZActivity a = open(W + Z + "^2\u00bf");
        float angle = a.mGLView.mRenderer.getAngle(), r = a.mGLView.mRenderer.r;
        // Drags from (100, 100) to (200, 120). The last point is repeated so that UP lands where
        // the drag ended.
        touch(a.mGLView, 100, 100, 140, 110, 200, 120, 200, 120);
        assertNotEquals(angle, a.mGLView.mRenderer.getAngle(), 1e-6);
        // Fingers spread from 400 to 700 px apart around (360, 200), which must pull the camera
        // in, so r falls.
        pinch(a.mGLView, 360, 200, 400, 700);
        assertTrue(a.mGLView.mRenderer.r < r);

        // A 150 px drag to the right pans x to lower values; the width stays 24.
        touch(a.xSlider, 100, 10, 150, 10, 250, 10, 250, 10);
        settle(a);
        assertTrue(a.x1 < -12);
        assertEquals(a.x2 - a.x1, 24, 1e-9);
        // the second z slider (Im f) moves the shared w range, and the first slider with it
        touch(a.zImSlider, 100, 10, 150, 10, 250, 10, 250, 10);
        settle(a);
        // z1 is saved after the Im-slider drag, so the tap below is measured against the range
        // that drag set.
        double z1 = a.z1;
        assertTrue(z1 < -12);
        // a tap on the first z slider keeps the range the second one set
        touch(a.zSlider, 100, 10, 100, 10);
        settle(a);
        assertEquals(z1, a.z1, 1e-9);
        // The meshes are compared over the moved ranges, because assertMesh reads the activity's
        // current bounds.
        assertMesh(a, a.vertexA, a.vertexALength, (x, y) -> x * x - y * y);
        assertMesh(a, a.vertexA2, a.vertexALength2, (x, y) -> 2 * x * y);
    }

    @Test
    public void complexConstantRealAndImaginaryPartsMoveTheGraph() throws Exception {
        // w = z + A, so the real part is x + Re A and the imaginary part is y + Im A.
        FunctionZActivity a = open(W + Z + "+" + A);
        assertEquals(View.VISIBLE, a.constantController.getVisibility());
        // Values before the steps; the expected meshes below are built from them.
        double re = Constants.constaZD, im = Constants.constaiZD;
        assertMesh(a, a.vertexA, a.vertexALength, (x, y) -> x + re);

        int bar = R.id.constantControlleri;
        // Net change over the six steps: real +1 − 1 + 1 = +1, and imaginary −1 + 1 + 1 = +1.
        GraphActivityTest.assertOneStep(a, bar, R.id.constPlus, () -> Constants.constaZD, 1);
        GraphActivityTest.assertOneStep(a, bar, R.id.constMinusi, () -> Constants.constaiZD, -1);
        GraphActivityTest.assertOneStep(a, bar, R.id.constMinus, () -> Constants.constaZD, -1);
        GraphActivityTest.assertOneStep(a, bar, R.id.constPlusi, () -> Constants.constaiZD, 1);
        GraphActivityTest.assertOneStep(a, bar, R.id.constPlusi, () -> Constants.constaiZD, 1);
        GraphActivityTest.assertOneStep(a, bar, R.id.constPlus, () -> Constants.constaZD, 1);
        // The steps recompute the meshes, so the refinement is awaited before they are checked.
        settle(a);
        assertMesh(a, a.vertexA, a.vertexALength, (x, y) -> x + re + 1);
        assertMesh(a, a.vertexA2, a.vertexALength2, (x, y) -> y + im + 1);

        GraphActivityTest.assertTapOnTheDigitsOpensThePad(a, R.id.constant);
        // Enters DIGIT[1], DIGIT[2] and DIGIT[3] on the pad, which sets the real part to 123.
        GraphActivityTest.pad(a, 7, GraphActivityTest.DIGIT[1], GraphActivityTest.DIGIT[2], GraphActivityTest.DIGIT[3], 19);
        assertEquals(123, Constants.constaZD, 0);
        // The pad is opened again from both the real and the imaginary digits after an entry.
        GraphActivityTest.assertTapOnTheDigitsOpensThePad(a, R.id.constant);
        GraphActivityTest.assertTapOnTheDigitsOpensThePad(a, R.id.constanti);
    }

    @Test
    public void savedConstantsReachTheGraphsAfterARestart() throws Exception {
        String[] equations = new String[5];
        // Slot i holds W followed by the i-th character after A, so each equation is a single
        // constant.
        for (int i = 0; i < 5; i++) equations[i] = W + (char) (A.charAt(0) + i);   // w = a … w = e
        FunctionZActivity a = open(equations);
        for (int letter = 0; letter < 5; letter++) {                 // a = 2 + 3i … e = 6 + 7i
            // Sets the real part of constant `letter` to DIGIT[letter + 2].
            GraphActivityTest.setConstant(a, letter, GraphActivityTest.DIGIT[letter + 2]);
            GraphActivityTest.tapTheDigits(a, a.findViewById(R.id.constanti));
            // Enters DIGIT[letter + 3] as the imaginary part.
            GraphActivityTest.pad(a, 7, GraphActivityTest.DIGIT[letter + 3], 19);
        }
        // After destroy and newProcess, the second open has to take the constants from storage, as
        // a restart would.
        controller.pause().stop().destroy();
        GraphActivityTest.newProcess();
        a = open(equations);
        // Row 0 holds the real-part meshes and row 1 the imaginary ones, in slot order A to E.
        FloatBuffer[][] meshes = {{a.vertexA, a.vertexB, a.vertexC, a.vertexD, a.vertexE}, {a.vertexA2, a.vertexB2, a.vertexC2, a.vertexD2, a.vertexE2}};
        int[][] lengths = {{a.vertexALength, a.vertexBLength, a.vertexCLength, a.vertexDLength, a.vertexELength},
                {a.vertexALength2, a.vertexBLength2, a.vertexCLength2, a.vertexDLength2, a.vertexELength2}};
        for (int part = 0; part < 2; part++)
            for (int i = 0; i < 5; i++) {
                assertTrue(lengths[part][i] > 0);
                // Constant i is (i + 2) + (i + 3)i, so part `part` is the flat height i + 2 +
                // part. For example, slot C imaginary is 5, which for z1 = -12 and z2 = 12 maps to
                // 17 × 2 / 24 − 1 ≈ 0.417.
                double h = (i + 2 + part - a.z1) * 2 / (a.z2 - a.z1) - 1;
                // Starting at k = 2 reads only the heights.
                for (int k = 2; k < lengths[part][i]; k += 3) assertEquals(h, meshes[part][i].get(k), 1e-5);
            }
    }

    @Test
    public void resetAxesSaveImageSwitchScreensAndStateKeptOnPause() {
        FunctionZActivity a = open(W + Z);
        GraphActivityTest.assertSettingsButtonShowsAndOpensTheDrawer(a);
        // Moves y away from its default so the reset below has something to undo.
        touch(a.ySlider, 100, 10, 150, 10, 250, 10, 250, 10);
        settle(a);
        assertNotEquals(-12, a.y1, 1e-9);
        a.fab.performClick();
        // Gives the reset 400 ms of main-looper time before settle waits for the redraw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        settle(a);
        assertEquals(-12, a.y1, 0);
        assertEquals(12, a.y2, 0);

        // the action-button row turns the button into "save image": one shot per shown view
        a.settings.getSettingsElement(R.id.fabFunc).performClick();
        assertEquals(View.VISIBLE, a.fab1.getVisibility());
        a.fab1.performClick();
        // Each shown view's renderer has its own flag, and one press sets both.
        assertTrue(a.mGLView.mRenderer.saveScreen);
        assertTrue(a.mGLView2.mRenderer.saveScreen);

        touch(a.xSlider, 100, 10, 150, 10, 250, 10, 250, 10);
        settle(a);
        double x1 = a.x1;
        // Pausing writes the settings file, and the values are read back from it directly.
        controller.pause();
        SharedPreferences prefs = GlobalSettings.getIntstance().getGlobalSettingsFile(a);
        assertEquals(W + Z, prefs.getString("equationTextComplex0", null));
        // x1 is stored as raw long bits, so it decodes to the exact double.
        assertEquals(x1, Double.longBitsToDouble(prefs.getLong("x1fZ", 0)), 0);
        assertEquals(2, prefs.getInt("currentActivity", -1));
        controller.resume();

        GlobalSettings.customNumber = 1;   // resetting a custom scheme saves this screen's colours, not the 3D ones
        a.findViewById(R.id.resetColors).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("tagynfrag")).getDialog().findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(prefs.contains("AColorComplex1"));
        assertFalse(prefs.contains("AColor3D1"));

        // Tapping the title opens the screen-switch menu.
        a.findViewById(R.id.appTitile).performClick();
        assertEquals(View.VISIBLE, a.dropDownMenu.getVisibility());
        a.findViewById(R.id.goGraph3D).performClick();
        assertEquals(Graph3DActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Switching starts the 3D screen and finishes this one.
        assertTrue(a.isFinishing());
    }

    @Test
    public void textThatDoesNotParseDrawsNothing() {
        // A trailing + leaves A without a parse tree, and neither part gets a mesh.
        FunctionZActivity a = open(W + Z + "+");
        assertNull(a.treeA);
        assertNull(a.vertexA);
        assertNull(a.vertexA2);
    }
}
