/*
 * Drives the 3D graph screen under Robolectric. open writes five equation slots, their coordinate
 * types and fixed axis ranges into the shared GlobalSettings, lets MainActivity forward, and keeps
 * the activity in a. Meshes appear only once the test calls the renderer's onSurfaceCreated
 * through surfaceCreated. floats then copies a mesh so each vertex triple can be checked against
 * its equation in model coordinates. Several tests wait on or inspect graphThread, the background
 * refinement; the @After method stops it and restores the shared settings and constants.
 */
package zaltara.graphmakeradfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.FloatBuffer;
import java.time.Duration;
import java.util.List;

import ZendaTix.Constants;
import ZendaTix.GlobalSettings;
import GarleFen.MathObject;

/**
 * The 3D screen as the app runs it, up to the renderer. OpenGL does not draw here: the test plays
 * the GL thread's part by calling the renderer's own callbacks (onSurfaceCreated starts the first
 * draw, as on a device), and reads the meshes the screen computed before queueEvent.
 * Equations are written as the editor inserts them; the axes run from -3 to 3, so a vertex v in
 * the [-1, 1] model cube is the point 3v.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Graph3DActivityTest {
    /**
     * Characters as the editor inserts them. SEP joins the five parts of a parametric equation: x,
     * y and z of t, then the start and end of t.
     */
    private static final String X = "\ue8e7", Y = "\ue900", Z = "\ue8fa", SEP = "\u231f";
    private ActivityController<Graph3DActivity> controller;
    private Graph3DActivity a;

    /** Stops the refinement and leaves the shared settings as a new process would find them. */
    @After
    public void stopThreadAndRestoreDefaults() throws Exception {
        // Setting stop and then joining lets a refinement that is still running end before the
        // shared settings are reset; the join waits at most 10 s.
        if (a != null && a.graphThread != null) {
            a.graphThread.stop = true;
            a.graphThread.join(10000);
        }
        GlobalSettings.getIntstance().setInitialValues(org.robolectric.RuntimeEnvironment.getApplication());
        GraphActivityTest.resetConstants();
    }

    /** Equations A.. with their coordinate types (0 auto, 2 spherical, 3 cylindrical, 4 parametric), opened from MainActivity. */
    private Graph3DActivity open(int[] types, String... equations) {
        GlobalSettings g = GlobalSettings.getIntstance();
        // The value 1 makes MainActivity forward to the 3D screen, as asserted below.
        g.currentActivity = 1;
        android.content.SharedPreferences.Editor e =
                g.getGlobalSettingsFile(org.robolectric.RuntimeEnvironment.getApplication()).edit();
        // Every slot is written, so text from an earlier test never reaches this one; slots past
        // the arguments get "=".
        for (int i = 0; i < 5; i++) e.putString("equationText3D" + i, i < equations.length ? equations[i] : "=");
        e.commit();
        int[] t = new int[5];
        // Types are padded with 0 up to five entries; passing more than five makes arraycopy
        // throw.
        System.arraycopy(types, 0, t, 0, types.length);
        g.coordType3Da = t[0]; g.coordType3Db = t[1]; g.coordType3Dc = t[2]; g.coordType3Dd = t[3]; g.coordType3De = t[4];
        g.checkeda3D = g.checkedb3D = g.checkedc3D = g.checkedd3D = g.checkede3D = true;
        // A visible range of ±3 means a model vertex v is the point 3v.
        g.x13D = g.y13D = g.z13D = -3;
        g.x23D = g.y23D = g.z23D = 3;
        // ±12 are the defaults that the reset button brings the axes to.
        g.x13DDef = g.y13DDef = g.z13DDef = -12;
        g.x23DDef = g.y23DDef = g.z23DDef = 12;
        g.actionButtonType3D = 0;
        g.showActionButton3D = true;
        g.longPressFabAction = 0;
        g.rNegative = false;
        GlobalSettings.hiddenMultiplier = true;
        // The angle mode starts at 1; the mode button steps from there.
        MathObject.DRG = 1;

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Graph3DActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(Graph3DActivity.class, next).setup().visible();
        a = controller.get();
        // Runs posted startup work. No meshes exist yet; they come from surfaceCreated.
        idle();
        return a;
    }

    /** What the GL thread does once the surface exists: onSurfaceCreated posts the first draw. */
    private void surfaceCreated() {
        // Called with null GL objects, since there is no GL context here; idle then runs the draw
        // it posts.
        a.mGLView.mRenderer.onSurfaceCreated(null, null);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static float[] floats(FloatBuffer b, int length) {
        float[] f = new float[length];
        // The buffer is rewound before and after, so the copy starts at the first vertex and later
        // reads do too. A length past the limit throws BufferUnderflowException.
        b.position(0);
        b.get(f);
        b.position(0);
        return f;
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The event is returned to the pool after dispatch.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Builds one event with two finger pointers, ids 0 and 1, at x ∓ span/2 on line y. `down` must
     * be the first finger's down time so the view sees one gesture.
     */
    private static MotionEvent twoFingers(long down, int action, float x, float y, float span) {
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            p[i].id = i;
            p[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            c[i].x = x + (i == 0 ? -span : span) / 2;
            c[i].y = y;
        }
        // The pointer count is 2, so both entries of p and c are sent.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void drawsSurfacesSolvedForZXAndYAndAParametricCurve() throws Exception {
        // Slots A to C are solved automatically; D is parametric.
        open(new int[]{0, 0, 0, 4},
                Z + "=" + X + "+" + Y,
                X + "=" + Y + "\u2212" + Z,
                X + "+" + Z + "=" + Y,
                "\ue962\ue875(t)" + SEP + "\ue874(t)" + SEP + "t\u00f73" + SEP + "0" + SEP + "6.28\ue963");
        surfaceCreated();

        // A is z = x + y. All three axes share -3..3, so the relation holds unchanged in model
        // coordinates.
        float[] v = floats(a.vertexA, a.vertexALength);
        // The preview grid has 30 × 30 squares at 18 floats each: 16200 floats.
        assertEquals(18 * 30 * 30, v.length);
        for (int i = 0; i < v.length; i += 3) assertEquals(v[i] + v[i + 1], v[i + 2], 1e-5);
        // B is solved for x: x = y − z.
        v = floats(a.vertexB, a.vertexBLength);
        assertTrue(v.length > 0);
        for (int i = 0; i < v.length; i += 3) assertEquals(v[i + 1] - v[i + 2], v[i], 1e-5);
        // C is solved for y: y = x + z.
        v = floats(a.vertexC, a.vertexCLength);
        assertTrue(v.length > 0);
        for (int i = 0; i < v.length; i += 3) assertEquals(v[i] + v[i + 2], v[i + 1], 1e-5);
        // the helix: every segment end lies on the unit circle, z = t/3
        v = floats(a.vertexD, a.vertexDLength);
        int previewLength = v.length;
        assertTrue(previewLength > 60);
        for (int i = 0; i < v.length; i += 3) assertEquals(1, Math.hypot(3 * v[i], 3 * v[i + 1]), 1e-3);
        // The last sample's x at t = 6.28 is cos 6.28, so the preview reaches the end of the t
        // range.
        assertEquals(Math.cos(6.28), a.paramPointsD[a.paramPointsD.length - 3], 1e-9);

        // the refinement thread takes every parametric sample and finer surface grids
        Graph3DActivity.GraphThread thread = a.graphThread;
        thread.join(60000);
        assertFalse(thread.isAlive());
        assertTrue(thread.vertexDLength > previewLength);
        assertTrue(thread.vertexALength > a.vertexALength);
    }

    @Test
    public void aCurveWhoseYPartDoesNotParseDrawsNothingAndTheScreenStartsAgainWithItSaved() throws Exception {
        // broken's y part is "t+", an operator with nothing after it.
        String surface = Z + "=" + X + "+" + Y, broken = "\ue962t" + SEP + "t+" + SEP + "0" + SEP + "0" + SEP + "1\ue963";
        // A is a straight parametric line and B a plane.
        open(new int[]{4, 0}, "\ue962t" + SEP + "t" + SEP + "0" + SEP + "0" + SEP + "1\ue963", surface);
        surfaceCreated();
        assertTrue(a.vertexALength > 0);

        // The shared helper taps row 0 and returns the intent that opened the editor.
        Intent edit = GraphActivityTest.editRow(a, a.equations.equations[0]);
        assertEquals(0, edit.getIntExtra("eqNum", -1));

        // The screen is stopped before the result arrives, as on a device while the editor covers
        // it.
        controller.pause().stop();
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("calculation", broken).putExtra("eqNum", 0).putExtra("type", 4));
        controller.restart().start().resume();
        // The surface is made again, so the first draw runs again with the broken A.
        surfaceCreated();
        assertEquals(null, a.vertexA);                 // the old curve is gone, nothing replaces it
        assertTrue(a.vertexBLength > 0);

        // a new process starts with the broken curve saved in A and in the fresh slot C
        controller.pause().stop().destroy();
        // The broken text survives destroy in the settings file.
        String saved = GlobalSettings.getIntstance().getGlobalSettingsFile(a).getString("equationText3D0", null);
        assertEquals(broken, saved);
        // Reopened with the saved A, the plane in B and the broken curve again in C, with types
        // {4, 0, 4}.
        open(new int[]{4, 0, 4}, saved, surface, broken);
        surfaceCreated();
        assertEquals(null, a.vertexA);
        assertEquals(null, a.vertexC);
        float[] v = floats(a.vertexB, a.vertexBLength);
        assertTrue(v.length > 0);
        // B is still z = x + y.
        for (int i = 0; i < v.length; i += 3) assertEquals(v[i] + v[i + 1], v[i + 2], 1e-5);
        // the refinement thread takes the same path; a pass that threw would leave its flag set
        Graph3DActivity.GraphThread thread = a.graphThread;
        thread.join(60000);
        assertFalse(thread.isAlive());
        assertFalse(thread.calcA || thread.calcB || thread.calcC || thread.calcD || thread.calcE);
        assertTrue(thread.vertexBLength > a.vertexBLength);
    }

    @Test
    public void drawsImplicitSphericalAndCylindricalSurfaces() {
        // A is an implicit sphere of radius 2, B is spherical r = 2 and C is cylindrical r = 1.
        open(new int[]{0, 2, 3},
                X + "^2\u00bf+" + Y + "^2\u00bf+" + Z + "^2\u00bf=4",
                "r=2",
                "r=1");
        surfaceCreated();

        float[][] meshes = {floats(a.vertexA, a.vertexALength), floats(a.vertexB, a.vertexBLength)};
        for (float[] v : meshes) {
            assertTrue(v.length > 0);
            for (int i = 0; i < v.length; i += 3)
                assertEquals(2, 3 * Math.sqrt(v[i] * v[i] + v[i + 1] * v[i + 1] + v[i + 2] * v[i + 2]), 0.1);
        }
        float[] v = floats(a.vertexC, a.vertexCLength);
        assertTrue(v.length > 0);
        // Only the distance in x and y counts for the cylinder: scaled by 3 it is 1 within 0.05,
        // and z is free.
        for (int i = 0; i < v.length; i += 3) assertEquals(1, 3 * Math.hypot(v[i], v[i + 1]), 0.05);
    }

    @Test
    public void editingAnEquationRedrawsItAndTheTickBoxHidesIt() {
        open(new int[]{0}, Z + "=" + X + "+" + Y);
        surfaceCreated();
        View element = a.equations.equations[0];

        // A tap at (10, 10) lands on the row's text part.
        touch(element, MotionEvent.ACTION_DOWN, 10, 10);
        touch(element, MotionEvent.ACTION_UP, 10, 10);
        // Advances the clock by 150 ms so that work the tap schedules with a delay runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EquationEditActivity.class.getName(), edit.getComponent().getClassName());
        // Type 1 marks a 3D equation; the complex screen sends 2.
        assertEquals(1, edit.getIntExtra("type", -1));
        assertEquals(0, edit.getIntExtra("eqNum", -1));
        assertEquals(Z + "=" + X + "+" + Y, edit.getStringExtra("calculation"));

        // the editor returns z = −x; on a device the screen stops while the editor is open, so its
        // GL surface is made again on return and onSurfaceCreated redraws
        controller.pause().stop();
        // The returned text uses an ASCII minus: z = -x.
        Intent result = new Intent().putExtra("calculation", Z + "=-" + X).putExtra("eqNum", 0).putExtra("type", 0);
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, result);
        controller.restart().start().resume();
        surfaceCreated();
        assertEquals(Z + "=-" + X, a.equations.equationText[0]);
        float[] v = floats(a.vertexA, a.vertexALength);
        // z' = -x' for every vertex, because x and z are scaled alike.
        for (int i = 0; i < v.length; i += 3) assertEquals(-v[i], v[i + 2], 1e-5);

        // The last pixel column of the row is the tick.
        float tick = element.getWidth() - 1;
        touch(element, MotionEvent.ACTION_DOWN, tick, 10);
        touch(element, MotionEvent.ACTION_UP, tick, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertFalse(GlobalSettings.getIntstance().checkeda3D);
        assertEquals(null, a.vertexA);
    }

    @Test
    public void dragFlingAndPinchTurnAndZoomTheView() {
        open(new int[]{0}, Z + "=" + X + "+" + Y);
        View view = a.mGLView;
        float angle = a.mGLView.mRenderer.getAngle(), zAngle = a.mGLView.mRenderer.getzAngle();

        long down = SystemClock.uptimeMillis();
        // The drag goes right and down by (200, 100) over 40 ms: angle grows and zAngle shrinks.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 200, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_MOVE, 300, 200, 0));
        float dragged = a.mGLView.mRenderer.getAngle();
        assertTrue(dragged > angle);
        assertTrue(a.mGLView.mRenderer.getzAngle() < zAngle);
        // UP comes 10 ms after the last move, so the gesture ends at speed. After 300 ms the fling
        // has turned the view further than the drag left it.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 300, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(a.mGLView.mRenderer.getAngle() > dragged);

        float r = a.mGLView.mRenderer.r;
        down = SystemClock.uptimeMillis();
        // The first finger goes down at 160 = 360 − 400 / 2, the spot twoFingers gives pointer 0
        // for span 400, so it does not jump when the second finger lands.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 160, 300, 0));
        view.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 360, 300, 400));
        // The span grows 400 → 500 → 600, which must pull the camera in.
        view.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_MOVE, 360, 300, 500));
        view.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_MOVE, 360, 300, 600));
        assertTrue(a.mGLView.mRenderer.r < r);
        // r stays at or above 3.733.
        assertTrue(a.mGLView.mRenderer.r >= 3.733f);
    }

    @Test
    public void draggingASliderPansThatAxisWithPreviewsThenRefines() {
        open(new int[]{0}, Z + "=" + X + "+" + Y);
        surfaceCreated();
        View slider = a.xSlider;
        // The slider must be laid out before positions can be given as fractions of its width.
        float w = slider.getWidth(), h = slider.getHeight() / 2f;
        assertTrue(w > 0);

        touch(slider, MotionEvent.ACTION_DOWN, w / 2, h);
        // The refinement started by the first draw.
        Graph3DActivity.GraphThread first = a.graphThread;
        // DOWN is at the centre, and the finger moves to the left edge: half the width.
        touch(slider, MotionEvent.ACTION_MOVE, w / 4, h);
        touch(slider, MotionEvent.ACTION_MOVE, 0, h);
        // the range follows the finger: half the slider width is half the range
        assertEquals(0, a.x1, 0.1);
        assertEquals(6, a.x2, 0.1);
        // During the drag the running refinement is only flagged to stop, not replaced, and the
        // activity shows a preview for the new range.
        assertTrue(first.stop);
        assertEquals(first, a.graphThread);
        float[] v = floats(a.vertexA, a.vertexALength);
        // x' = (x - 3)/3 and z' = (x + y)/3, so z' = x' + y' + 1
        for (int i = 0; i < v.length; i += 3) assertEquals(v[i] + v[i + 1] + 1, v[i + 2], 1e-5);

        touch(slider, MotionEvent.ACTION_UP, 0, h);
        // Lifting the finger starts a fresh refinement that is not flagged.
        assertNotSame(first, a.graphThread);
        assertFalse(a.graphThread.stop);
    }

    @Test
    public void resetAxesSaveImageAndDegreesRadiansGrads() throws Exception {
        // A depends on x only.
        open(new int[]{0}, Z + "=\ue874(" + X + ")");
        surfaceCreated();

        // reset: the axes animate to the defaults
        a.fab.performClick();
        // 300 ms lets the axes reach the defaults.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(-12, a.x1, 0);
        assertEquals(12, a.z2, 0);

        // degrees: sin 12° instead of sin 12 at x = 12; a long press opens the button menu
        a.fab.performLongClick();
        // The mode button cycles the angle mode 1 → 2 → 0.
        a.fab2.performClick();
        assertEquals(2, MathObject.DRG);
        a.fab2.performClick();
        assertEquals(0, MathObject.DRG);
        // After the reset x runs over -12..12, so model x = 1 is x = 12. The height sin 12° ≈
        // 0.2079 then maps to 0.2079 / 12 ≈ 0.0173.
        float[] v = floats(a.vertexA, a.vertexALength);
        boolean found = false;
        for (int i = 0; i < v.length; i += 3)
            if (Math.abs(v[i] - 1) < 1e-6) {
                assertEquals(Math.sin(Math.toRadians(12)) / 12, v[i + 2], 1e-5);
                found = true;
            }
        // At least one vertex lies on that edge, so the loop did check something.
        assertTrue(found);

        // save image: the renderer reads the frame after drawing it and writes a PNG
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        a.fab1.performClick();
        assertTrue(a.mGLView.mRenderer.saveScreen);
        // A 40 × 30 viewport gives the frame a small size to read back before the draw.
        a.mGLView.mRenderer.onSurfaceChanged(null, 40, 30);
        a.mGLView.mRenderer.onDrawFrame(null);
        // The draw clears the flag once it has taken the frame.
        assertFalse(a.mGLView.mRenderer.saveScreen);
        ShadowContentResolver resolver = shadowOf(a.getContentResolver());
        List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
        // The insert shows up only later, so this polls up to 1000 times at 10 ms, about 10 s.
        for (int i = 0; i < 1000 && inserts.isEmpty(); i++) {
            Thread.sleep(10);
            inserts = resolver.getInsertStatements();
        }
        ContentValues values = inserts.get(0).getContentValues();
        assertTrue(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith("r.png"));
        assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
    }

    @Test
    public void constantAChangesTheSurfaceAndResamplesTheCurveThatHoldsIt() throws Exception {
        // A is z = the constant. B is a curve whose x part is the same constant, with y = t and z
        // = 0 for t from 0 to 1.
        open(new int[]{0, 4}, Z + "=\uea64", "\ue962\uea64" + SEP + "t" + SEP + "0" + SEP + "0" + SEP + "1\ue963");
        surfaceCreated();
        assertEquals(View.VISIBLE, a.constantController.getVisibility());

        GraphActivityTest.assertOneStep(a, R.id.constantController, R.id.constPlus, () -> Constants.consta3D, 1);
        float[] v = floats(a.vertexA, a.vertexALength);
        // After one step up every height is 2/3 in the ±3 cube, so the constant is 2.
        for (int i = 2; i < v.length; i += 3) assertEquals(2 / 3f, v[i], 1e-6);
        // Every third entry is a sample's x, and each equals the new constant.
        for (int i = 0; i < a.paramPointsB.length; i += 3) assertEquals(2, a.paramPointsB[i], 1e-12);
        GraphActivityTest.assertOneStep(a, R.id.constantController, R.id.constMinus, () -> Constants.consta3D, -1);

        GraphActivityTest.assertTapOnTheDigitsOpensThePad(a, R.id.constant);
        // Enters DIGIT[1], DIGIT[2] and DIGIT[3], which sets the constant to 123.
        GraphActivityTest.pad(a, 7, GraphActivityTest.DIGIT[1], GraphActivityTest.DIGIT[2], GraphActivityTest.DIGIT[3], 19);
        assertEquals(123, Constants.consta3D, 0);
        GraphActivityTest.assertTapOnTheDigitsOpensThePad(a, R.id.constant);
    }

    @Test
    public void savedConstantsReachTheSurfacesAfterARestart() throws Exception {
        String[] equations = new String[5];
        for (int i = 0; i < 5; i++) equations[i] = Z + "=" + (char) ('\uea64' + i) + "\u22124";   // z = a − 4 … z = e − 4
        open(new int[]{0}, equations);
        // Constant `letter` gets DIGIT[letter + 2], so the values run 2 to 6.
        for (int letter = 0; letter < 5; letter++) GraphActivityTest.setConstant(a, letter, GraphActivityTest.DIGIT[letter + 2]);   // a = 2 … e = 6
        controller.pause().stop().destroy();
        // The reopen then has to take the constants from storage.
        GraphActivityTest.newProcess();
        open(new int[]{0}, equations);
        surfaceCreated();
        FloatBuffer[] meshes = {a.vertexA, a.vertexB, a.vertexC, a.vertexD, a.vertexE};
        int[] lengths = {a.vertexALength, a.vertexBLength, a.vertexCLength, a.vertexDLength, a.vertexELength};
        for (int i = 0; i < 5; i++) {
            float[] v = floats(meshes[i], lengths[i]);
            assertTrue(v.length > 0);
            // z = (i + 2) − 4 = i − 2, which is (i − 2)/3 in the ±3 cube; slot E gives 2/3.
            for (int k = 2; k < v.length; k += 3) assertEquals((i - 2) / 3f, v[k], 1e-6);
        }
    }

    @Test
    public void settingsRowsScreenSwitchAndStateSavedOnPause() {
        // Type 2 is spherical.
        open(new int[]{2}, "r=2");
        surfaceCreated();
        GraphActivityTest.assertSettingsButtonShowsAndOpensTheDrawer(a);
        GlobalSettings g = GlobalSettings.getIntstance();

        Graph3DActivity.GraphThread thread = a.graphThread;
        // Toggling rNegative restarts the refinement, so graphThread is a new object.
        a.settings.findViewById(R.id.rNegative).performClick();
        assertTrue(g.rNegative);
        assertNotSame(thread, a.graphThread);

        // Here the axesReset row turns the action button off, after open set it on, and hides the
        // fabFunc row.
        a.settings.findViewById(R.id.axesReset).performClick();
        assertFalse(g.showActionButton3D);
        assertEquals(View.GONE, a.settings.findViewById(R.id.fabFunc).getVisibility());

        a.findViewById(R.id.appTitile).performClick();
        assertEquals(View.VISIBLE, a.dropDownMenu.getVisibility());
        // Each switch starts its screen.
        a.findViewById(R.id.goGraphFZ).performClick();
        assertEquals(FunctionZActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.goGraph).performClick();
        assertEquals(GraphActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The screen finishes after switching.
        assertTrue(a.isFinishing());

        // x1 is set directly so the saved value is known; pausing writes it as raw long bits under
        // x13D.
        a.x1 = -5;
        controller.pause();
        android.content.SharedPreferences saved = g.getGlobalSettingsFile(a);
        assertEquals(-5, Double.longBitsToDouble(saved.getLong("x13D", 0)), 0);
        assertEquals("r=2", saved.getString("equationText3D0", null));
        assertTrue(saved.getBoolean("rNegative", false));
        assertEquals(1, saved.getInt("currentActivity", -1));
    }
}
