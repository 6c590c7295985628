/*
 * Runs the equation editor under Robolectric the way the graph screens use it. An Intent carries
 * type, eqNum and, when given, calculation. Keys are pressed by id through synthetic touches at
 * the centre of each key's touchRect on the keyboard view, and dialog rows are clicked in
 * fragments found by their tags. Tests then read the calculation text, the cursor position and the
 * result Intent. Some tests go through MainActivity to open the last-used screen, send the editor
 * Intent that screen builds, and pass the result back with handBack, so the screen's parsed tree
 * or drawn mesh can be checked. Shared GlobalSettings fields are changed freely and reset after
 * each test.
 */
package zaltara.graphmakeradfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import GarleFen.MathObject;
import RalsaTro.Key;
import ZendaTix.CalculatorColors;
import ZendaTix.GlobalSettings;

/**
 * The equation editor as the graph screens open it: built from the Intent a screen sends, driven
 * through its keyboard, formula, dialogs and settings rows, and read back from the Intent it returns.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EquationEditActivityTest {
    /**
     * The characters the expected calculation strings are built from. They are compared as raw
     * text and are never typed through keys.
     */
    private static final String X = "\ue8e7", Y = "\ue900", SEP = "\u231f";
    /**
     * Both fields are replaced by every start call, so a test that opens several editors in turn
     * always acts on the latest one.
     */
    private ActivityController<EquationEditActivity> controller;
    private EquationEditActivity a;

    /** The shared settings outlive a test: leave them as a new process would find them. */
    @After
    public void restoreDefaults() {
        // getIntstance is used as spelled; the application context serves as the settings'
        // context.
        GlobalSettings.getIntstance().setInitialValues(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** The editor as a graph screen starts it (type 0 2D, 1 3D, 2 complex), help dialogs off. */
    private EquationEditActivity open(int type, String calculation) {
        GlobalSettings g = GlobalSettings.getIntstance();
        // Keeps the help dialogs from appearing when the editor starts or a template key is used,
        // so taps go to the keyboard.
        g.secFuncHelp = g.fracHelpShow = g.coordSysShow = false;
        g.coordTypea = g.coordType3Da = 0;
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EquationEditActivity.class)
                .putExtra("type", type).putExtra("eqNum", 0);
        // With no calculation extra, the editor starts from its own default; the tests show this
        // as "=" with the cursor in front of it.
        if (calculation != null) intent.putExtra("calculation", calculation);
        return start(intent);
    }

    private EquationEditActivity start(Intent intent) {
        // visible lays out the views, which key touchRects and formula sizes depend on.
        controller = Robolectric.buildActivity(EquationEditActivity.class, intent).setup().visible();
        a = controller.get();
        idle();
        return a;
    }

    private static void idle() {
        // Runs only the tasks due now and leaves the clock alone, unlike later.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void later(long ms) {
        // Moves the clock forward, so delayed tasks run, such as the 100 ms dialog hand-back or
        // the long-press timeout a hold waits out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Taps (or holds for 600 ms) each key by its id, as a finger on the keyboard view. */
    private void keys(boolean hold, int... ids) {
        for (int id : ids) {
            Key k = a.keyboard.getKey(id);
            // touchRect is in the keyboard view's coordinates, and that matches dispatching
            // straight to that view.
            float x = k.touchRect.centerX(), y = k.touchRect.centerY();
            touch(a.keyboard, MotionEvent.ACTION_DOWN, x, y);
            // Six hundred milliseconds between down and up is what the tests count as a hold.
            if (hold) later(600);
            touch(a.keyboard, MotionEvent.ACTION_UP, x, y);
            idle();
        }
    }

    private void tap(int... ids) {
        keys(false, ids);
    }

    private void hold(int... ids) {
        keys(true, ids);
    }

    /** Clicks the row with this id in the dialog shown under the tag, then waits for its 100 ms hand-back. */
    private void pick(String tag, int id) {
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        // performClick skips the touch path. The 150 ms wait covers the 100 ms delay with some
        // margin.
        f.getDialog().findViewById(id).performClick();
        later(150);
    }

    private Intent result() {
        // The editor must already have finished with RESULT_OK; the Intent returned is the data it
        // set.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent();
    }

    /** The app's start with `screen` the last one used: that screen, drawn. */
    private static <T extends Activity> ActivityController<T> fromStart(int screen, Class<T> type) {
        // MainActivity starts whichever screen currentActivity names. The Intent it fires is taken
        // from the shadow and used to build that screen.
        GlobalSettings.getIntstance().currentActivity = screen;
        GlobalSettings.autoBracket = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<T> c = Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup().visible();
        idle();
        return c;
    }

    /** The editor's result reaches the screen as it comes back to the front. */
    private static void handBack(ActivityController<?> c, Intent edit, Intent back) {
        // The result arrives while the screen is stopped, and then the screen comes back to the
        // front, in the order Android uses when an activity returns.
        c.pause().stop();
        shadowOf(c.get()).receiveResult(edit, Activity.RESULT_OK, back);
        c.restart().start().resume();
    }

    @Test
    public void typedEquationIsReturnedToTheGraphScreenWhichDrawsIt() throws Exception {
        ActivityController<GraphActivity> graphController = fromStart(0, GraphActivity.class);
        GraphActivity graph = graphController.get();
        // The Intent the screen itself would send for the first equation row. Checking its target
        // and type ties the test to the real hand-off.
        Intent edit = GraphActivityTest.editRow(graph, graph.equations.equations[0]);  // equation A
        assertEquals(EquationEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(0, edit.getIntExtra("type", -1));
        // Set after the start from MainActivity, so the editor opened next shows no help dialog
        // whatever the start loaded.
        GlobalSettings.getIntstance().secFuncHelp = GlobalSettings.getIntstance().coordSysShow = false;
        start(edit);
        tap(11);                                  // AC: "=" with the cursor before the sign
        tap(41, 20, 2, 43, 28, 12);               // y ▶ 2 x x² ↵
        Intent back = result();
        assertEquals(Y + "=2" + X + "^2\u00bf", back.getStringExtra("calculation"));

        handBack(graphController, edit, back);
        idle();
        assertEquals(Y + "=2" + X + "^2\u00bf", graph.equations.equationText[0]);
        // 2 × 3² = 18 at x = 3, so the returned text was parsed into the screen's tree.
        assertEquals(18, graph.treeA.rootNode.result(3, 0, 0), 1e-9);
        // The graph's drawing thread is stopped and joined for up to 10 s so it does not run past
        // the test.
        graph.graphThread.stop = true;
        graph.graphThread.join(10000);
    }

    @Test
    public void conjugateFromTheComplexDialogIsDrawnOnTheComplexScreen() throws Exception {
        ActivityController<FunctionZActivity> graphController = fromStart(2, FunctionZActivity.class);
        FunctionZActivity graph = graphController.get();
        Intent edit = GraphActivityTest.editRow(graph, graph.equations.equations[0]);
        GlobalSettings.getIntstance().secFuncHelp = false;
        start(edit);
        // The first pass inserts the conjugate and a plus sign, and the second adds Re, giving
        // conj(z) + Re(z).
        for (int dialogRow : new int[]{R.id.dialogCplxConj, R.id.dialogCplxRe}) {
            hold(30);                                 // i / ∠ / cplx
            // The popup's third-function view is tapped through the window so the touch takes the
            // real input path.
            GraphActivityTest.tapThroughWindow(a.getWindow(), a.thirFunc, 0.5f, 0.5f);
            idle();
            Dialog d = dialog("tagcplxfrag");
            GraphActivityTest.tapThroughWindow(d.getWindow(), d.findViewById(dialogRow), 0.5f, 0.5f);
            later(150);
            tap(42, 20);                              // z, then out of the structure
            if (dialogRow == R.id.dialogCplxConj) tap(14);   // +
        }
        tap(12);
        Intent back = result();
        assertEquals("\ue9ee=\ue964\ue92b\u1edb+\ue91e(\ue92b)", back.getStringExtra("calculation"));

        handBack(graphController, edit, back);
        FunctionZActivityTest.draw(graph);            // conj(z) + Re(z) = 2x − iy
        assertTrue(graph.vertexALength > 0);
        // For z = x + iy, the sum is (x − iy) + x. The two meshes are checked against its real
        // part 2x and its imaginary part −y.
        FunctionZActivityTest.assertMesh(graph, graph.vertexA, graph.vertexALength, (x, y) -> 2 * x);
        FunctionZActivityTest.assertMesh(graph, graph.vertexA2, graph.vertexALength2, (x, y) -> -y);
    }

    @Test
    public void longPressGivesSecondFunctionsAndThePopupTheThird() {
        open(0, null);
        // Key 4 has no third text, so holding it gives the second function directly and no popup
        // is shown.
        hold(4);                                  // 4 / a: no third text, straight to level 2
        tap(29);                                  // π
        hold(36);                                 // ° / rad / grad opens the popup
        assertEquals(View.VISIBLE, a.secThirHolder.getVisibility());
        // Clicked directly rather than through the window; the popup must hide at once.
        a.thirFunc.performClick();                // grad
        assertEquals(View.GONE, a.secThirHolder.getVisibility());
        tap(38);                                  // sin gets its bracket
        assertEquals("\uea5f\u03c0\ue8e0\ue874(=", a.calculation);
    }

    @Test
    public void cursorKeysTapDeleteAndClearEditTheFormula() {
        open(0, null);
        // "123=" with the cursor at 3, then ◀ moves it to 2 and ⌫ removes the 2, leaving "13="
        // with the cursor at 1.
        tap(1, 2, 3, 19, 10);                     // 1 2 3 ◀ ⌫
        assertEquals("13=", a.calculation);
        assertEquals(1, a.cursorPosition);
        View formula = a.screen;
        // A tap at the formula's left edge, x = 1, moves the cursor to the start.
        touch(formula, MotionEvent.ACTION_DOWN, 1, formula.getHeight() / 2f);
        touch(formula, MotionEvent.ACTION_UP, 1, formula.getHeight() / 2f);
        idle();
        assertEquals(0, a.cursorPosition);
        tap(20, 20, 20, 10);                      // ▶ ▶ ▶ ⌫ steps over the sign, never deletes it
        assertEquals("13=", a.calculation);
        assertEquals(2, a.cursorPosition);
        // AC clears the text back to the bare sign with the cursor in front of it.
        tap(11);
        assertEquals("=", a.calculation);
        assertEquals(0, a.cursorPosition);
    }

    @Test
    public void templateKeysInsertTheirStructures() {
        open(0, null);
        // ▶ leaves each box in turn: from the numerator to the denominator, then out of the
        // fraction.
        tap(21, 1, 20, 2, 20);                    // fraction 1 over 2
        tap(27, 3, 20);                           // √3
        hold(34);                                 // 10^
        // ▶ leaves the exponent box after the 5.
        tap(5, 20);
        // The expected text ends in a different sign character in place of "=".
        hold(26);                                 // the sign becomes an inequality
        assertEquals("{1" + SEP + "2}\u221a3@10^5\u00bf\ue911", a.calculation);
    }

    @Test
    public void catalogConstantsConversionsAndComplexDialogsInsert() {
        // Type 2 starts the editor for complex equations, so the text begins with that type's own
        // prefix.
        open(2, null);
        tap(24);
        Dialog cat = dialog("tagcatfrag");
        GraphActivityTest.tapThroughWindow(cat.getWindow(), cat.findViewById(R.id.menuTrigHyp), 0.5f, 0.5f);
        idle();
        // Both taps land before the 100 ms close has run, and the assertion below shows that only
        // one function was inserted.
        for (int i = 0; i < 2; i++)               // a second tap before the catalog closes adds nothing
            GraphActivityTest.tapThroughWindow(cat.getWindow(), cat.findViewById(R.id.dialogCatSec), 0.5f, 0.5f);
        later(150);
        assertEquals("\ue9ee=\ue885(", a.calculation);
        hold(29);
        pick("tagconstfrag", R.id.constantline1);
        hold(37);
        pick("tagconvfrag", R.id.cv1);
        hold(30);
        a.thirFunc.performClick();                // "cplx"
        idle();
        Dialog cplx = dialog("tagcplxfrag");
        GraphActivityTest.tapThroughWindow(cplx.getWindow(), cplx.findViewById(R.id.dialogCplxConj), 0.5f, 0.5f);
        idle();
        // The complex choice is posted after the editor is paused, and it must still reach the
        // text.
        controller.pause().stop();                // the editor is left before the choice is handed back
        later(150);
        assertEquals("\ue9ee=\ue885(\ue8c5\ue967\ue964\u1edb", a.calculation);
    }

    @Test
    public void helpDialogsShowUntilTheBoxIsTicked() {
        GlobalSettings g = GlobalSettings.getIntstance();
        open(0, null);
        // Turned on only after opening, so the fraction key is the first thing to show the help.
        g.fracHelpShow = true;
        tap(21);
        DialogFragment help = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("tagfrachelpfrag");
        ((CheckBox) help.getDialog().findViewById(R.id.dontShowHelp)).setChecked(true);
        // Ticking the box and then closing clears the flag, and the fraction is still inserted.
        help.getDialog().findViewById(R.id.closeHelp).performClick();
        idle();
        assertFalse(g.fracHelpShow);
        assertEquals("{" + SEP + "}=", a.calculation);

        g.secFuncHelp = true;
        // A second editor is built from a copy of the first Intent. With secFuncHelp on, its help
        // fragment exists straight after start.
        start(new Intent(a.getIntent()));
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("taghelpfrag") != null);
    }

    /** Catalog and conversions headings and both check-box labels stand out from the dialog background on every scheme. */
    @Test
    public void dialogHeadingsAndCheckBoxLabelsAreReadableOnEveryScheme() {
        GlobalSettings g = GlobalSettings.getIntstance();
        // Color schemes 0 to 11 in turn, with each dialog rebuilt under the current scheme.
        for (int s = 0; s < 12; s++) {
            g.colorScheme = s;
            GraphActivity graph = RateAppTest.startAt(10, -1);     // the app's start on a day the rate prompt shows
            Dialog rate = RateAppTest.prompt(graph).getDialog();
            CheckBox box = rate.findViewById(R.id.dontShowRate);
            // The compound padding marks where the check box ends, so the box and its label are
            // measured separately.
            assertReadable("scheme " + s + " rate", rate, box, box.getCompoundPaddingLeft());
            GraphActivityTest.tapThroughWindow(rate.getWindow(), rate.findViewById(R.id.closeRate), 0.5f, 0.5f);
            // The help flags are left as the start loaded them, unlike in open, so the help dialog
            // appears.
            start(GraphActivityTest.editRow(graph, graph.equations.equations[0]));   // the editor opens with its help dialog
            Dialog help = dialog("taghelpfrag");
            box = help.findViewById(R.id.dontShowHelp);
            assertReadable("scheme " + s + " help", help, box, box.getCompoundPaddingLeft());
            GraphActivityTest.tapThroughWindow(help.getWindow(), help.findViewById(R.id.closeHelp), 0.5f, 0.5f);
            idle();
            tap(24);
            Dialog cat = dialog("tagcatfrag");
            GraphActivityTest.tapThroughWindow(cat.getWindow(), cat.findViewById(R.id.menuDist), 0.5f, 0.5f);
            idle();
            assertReadable("scheme " + s + " catalog", cat, cat.findViewById(R.id.dialogCatBTitle), 0);
            GraphActivityTest.tapThroughWindow(cat.getWindow(), cat.findViewById(R.id.menuSp), 0.5f, 0.5f);
            // The catalog is switched back to the special tab so the next scheme's pass and later
            // tests find the same tab.
            idle();                                   // back to the tab a new process opens on
            // Dismissed directly so the following hold reaches the keyboard.
            cat.dismiss();
            hold(37);
            Dialog conv = dialog("tagconvfrag");
            assertReadable("scheme " + s + " conversions", conv, conv.findViewById(R.id.cvarea), 0);
            conv.dismiss();
        }
    }

    private Dialog dialog(String tag) {
        // A missing fragment gives a NullPointerException, which fails the test.
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * The label's colour is not the rows' one, and in a picture of the dialog some pixel of the label
     * (right of `left`, past a check box's box) contrasts at least 4.5:1 with the dialog background,
     * and some pixel of the box left of it at least 3:1.
     */
    static void assertReadable(String what, Dialog d, TextView label, int left) {
        CalculatorColors c = CalculatorColors.getInstance();
        // The label's colour must differ from the colour used for plain dialog rows.
        assertNotEquals(what + ": rows' colour", c.dialogText, label.getCurrentTextColor());
        // Scrolls the label into view at once, so its rectangle is on screen when the window is
        // drawn.
        label.requestRectangleOnScreen(new Rect(0, 0, label.getWidth(), label.getHeight()), true);
        idle();
        View window = d.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the whole decor view into an ARGB bitmap, which is then read pixel by pixel.
        window.draw(new Canvas(picture));
        Rect r = new Rect();
        assertTrue(what + ": on screen", label.getGlobalVisibleRect(r));
        double best = 0, box = 0;
        // Checks every pixel of the label's rectangle. Pixels left of r.left + left count toward
        // the box, the rest toward the text. Only the best value is kept, so one strong pixel is
        // enough.
        for (int y = r.top; y < r.bottom; y++)
            for (int x = r.left; x < r.right; x++) {
                double k = contrast(picture.getPixel(x, y), c.dialogBackground);
                if (x < r.left + left) box = Math.max(box, k); else best = Math.max(best, k);
            }
        assertTrue(what + ": contrast " + best, best >= 4.5);
        // The 3:1 box check applies only to check boxes, where left is positive.
        if (left > 0) assertTrue(what + ": box contrast " + box, box >= 3);
    }

    /** WCAG contrast ratio of two colours. */
    static double contrast(int a, int b) {
        // The ratio is symmetric and at least 1. For example, white against black gives (1 + 0.05)
        // / (0 + 0.05) = 21.
        double la = luminance(a) + 0.05, lb = luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }

    private static double luminance(int c) {
        // Relative luminance: green weighs most and blue least, and the channels are first made
        // linear.
        return 0.2126 * linear(Color.red(c)) + 0.7152 * linear(Color.green(c)) + 0.0722 * linear(Color.blue(c));
    }

    private static double linear(int v) {
        double s = v / 255.0;
        // Undoes the sRGB curve. Values at or below 0.03928 are linear, and v = 255 gives s = 1
        // and a result of 1.
        return s <= 0.03928 ? s / 12.92 : Math.pow((s + 0.055) / 1.055, 2.4);
    }

    @Test
    public void drgKeyCyclesTheAngleModeAndHypRelabelsTheTrigKeys() {
        open(0, null);
        MathObject.DRG = 0;
        // DRG goes from 0 to 1 after one tap and back to 0 after two more, a cycle of three modes.
        tap(35);
        assertEquals(1, MathObject.DRG);
        tap(35, 35);
        assertEquals(0, MathObject.DRG);
        // 37 turns hyp on and 39 then inserts a hyperbolic function. Tapping 37 again relabels key
        // 39.
        tap(37, 39);
        assertEquals("\ue87b(=", a.calculation);
        tap(37);
        assertEquals("\ue875", a.keyboard.getKey(39).getText());
    }

    @Test
    public void graphTypeRowSwitchesTheVariablesAndTheReturnedType() {
        open(0, null);
        a.settingsPress(a.settingsButton);
        // One click on the graph-type row moves the editor from cartesian to polar. The returned
        // type and the starting variable both follow.
        a.settings.getSettingsElement(R.id.graphType).performClick();   // cartesian → polar
        tap(43, 12);
        Intent back = result();
        assertEquals("r=", back.getStringExtra("calculation"));
        assertEquals(1, back.getIntExtra("type", -1));
    }

    @Test
    public void backReturnsNothing() {
        open(0, "=" + X);
        // Back leaves without a result: RESULT_CANCELED, and the text is not handed back.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void emptyEquationAndThreeRowSystemAreReturnedWithoutACrash() {
        GlobalSettings.autoBracket = true;
        open(0, "");
        tap(12);
        // Empty input comes back as empty text, not as a bare "=".
        assertEquals("", result().getStringExtra("calculation"));
        // a 3x4 system lays out its x+, y+ and z= columns
        String system = "\ue9c8" + String.join(SEP, "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12") + "\u1edb";
        open(0, system);
        tap(12);
        assertEquals(system, result().getStringExtra("calculation"));
        open(2, "");
        tap(1, 12);
        // For type 2, the returned text carries the complex prefix even when the editor started
        // from empty text.
        assertEquals("\ue9ee=1", result().getStringExtra("calculation"));
    }

    @Test
    public void keyColoursAreEditedCopiedPastedAndSavedOnPause() {
        // Custom colour set 1 lets the key colours be edited.
        GlobalSettings.customNumber = 1;
        open(0, null);
        a.settingsPress(a.settingsButton);
        a.settings.getSettingsElement(R.id.button_colors_on).performClick();
        assertTrue(a.changeButtonColors);
        tap(4);                                   // selects the key instead of typing
        assertEquals("=", a.calculation);
        assertEquals(4, GlobalSettings.getIntstance().currentButton);
        View box = a.buttonColorBox;
        // The point at 80% of the width and 75% of the height lies in the shade bar, which sets
        // key 4's colour.
        touch(box, MotionEvent.ACTION_DOWN, box.getWidth() * 0.8f, box.getHeight() * 0.75f);   // shade bar
        touch(box, MotionEvent.ACTION_UP, box.getWidth() * 0.8f, box.getHeight() * 0.75f);
        int colour = a.keyboard.getButtonColor(4);
        a.copyButtons.performClick();
        tap(5);
        assertNotEquals(colour, a.keyboard.getButtonColor(5));
        a.pasteButtons.performClick();
        assertEquals(colour, a.keyboard.getButtonColor(5));

        // Pausing writes the key colours to the settings file, including the pasted colour of key
        // 5.
        controller.pause();
        android.content.SharedPreferences p = GlobalSettings.getIntstance().getGlobalSettingsFile(a);
        assertEquals(colour, p.getInt("backgroundColor5n1", 0));
    }

    @Test
    public void sliderResizesTheFormulaAreaAndPinchZoomsIt() {
        open(0, "=" + X);
        View slider = a.screenSlider;
        int before = a.screen.getLayoutParams().height;
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 340}, {MotionEvent.ACTION_UP, 340}}) {
            MotionEvent e = MotionEvent.obtain(t, t, step[0], 10, step[1], 0);
            // setLocation fixes the raw position so the slider reads y = 300, then 340, a 40 px
            // drag.
            e.setLocation(10, step[1]);
            slider.dispatchTouchEvent(e);
            e.recycle();
        }
        assertEquals(before + 40, a.screen.getLayoutParams().height);

        float size = a.screen.sizeMult;
        // The fingers start 660 px apart and end 400 px apart. Closing them must shrink sizeMult,
        // which pausing then saves.
        pinch(a.screen, 660, 400);
        assertTrue(a.screen.sizeMult < size);
        controller.pause();
        assertEquals(a.screen.sizeMult,
                GlobalSettings.getIntstance().getGlobalSettingsFile(a).getFloat("sizeMult", 0), 0);
    }

    private static void pinch(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f;
        v.dispatchTouchEvent(two(t, t, MotionEvent.ACTION_DOWN, 1, cx, cy, from));
        v.dispatchTouchEvent(two(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, cy, from));
        // Five moves 20 ms apart take the span from 660 to 400 in steps of 52: 608, 556, 504, 452,
        // 400.
        for (int i = 1; i <= 5; i++)
            v.dispatchTouchEvent(two(t, t + 20 * i, MotionEvent.ACTION_MOVE, 2, cx, cy, from + (to - from) * i / 5));
        // Only the second finger is lifted; no final ACTION_UP follows.
        v.dispatchTouchEvent(two(t, t + 120, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, cy, to));
    }

    private static MotionEvent two(long down, long time, int action, int count, float cx, float cy, float span) {
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            // The two fingers sit span / 2 either side of the centre, on the same row, so their
            // distance is exactly span.
            c[i].x = cx + (i == 0 ? -span : span) / 2;
            c[i].y = cy;
        }
        // Pressure and size are 1, and meta state, button state, precision, device, edge flags,
        // source and flags are all 0.
        return MotionEvent.obtain(down, time, action, count, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
