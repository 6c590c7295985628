/*
 * Drives the settings drawer of running screens under Robolectric. Each test opens a screen, opens
 * its drawer through settingsPress, looks up a row by its id and feeds it synthetic touches
 * through touch, tap and drag. It then checks both the row's own fields and the value the change
 * reaches, in GlobalSettings or in a screen field. The tap and drag helpers let the main looper
 * run for 500 ms after each gesture, so work a row posts is done before the assertions.
 * GlobalSettings keeps static state shared by every test, so each test ends by putting it back to
 * defaults.
 */
package SettingsPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import RalsaTro.Keyboard;
import ZendaTix.GlobalSettings;
import zaltara.graphmakeradfree.EquationEditActivity;
import zaltara.graphmakeradfree.Graph3DActivity;
import zaltara.graphmakeradfree.GraphActivity;
import zaltara.graphmakeradfree.R;

/**
 * Each row kind, tapped or dragged where its class takes touches, in the settings drawer of a
 * running screen, changes the setting that the screen's handler sets.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsRowsTest {

    /** The settings singleton outlives a test: later tests start from the defaults again. */
    @After
    public void restoreDefaults() {
        // getIntstance is used as spelled. This is the same defaults call the persistence test
        // uses to imitate a fresh process.
        GlobalSettings.getIntstance().setInitialValues(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        // Advances the paused looper's clock by 500 ms and runs every task posted or due within
        // that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the final 0 is the meta state. The event
        // comes from a pool, hence the recycle after dispatch.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        // Sent straight to the view, not through the window, so x and y are in the view's own
        // coordinates.
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    static void tap(View v, float x, float y) {
        // Down and up land on the same point with no move between them, and the looper only runs
        // after the up.
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    static void tap(View v) {
        // Aims at the view's centre, which needs a laid-out view; a view with zero size would be
        // hit at (0, 0).
        tap(v, v.getWidth() * 0.5f, v.getHeight() * 0.5f);
    }

    /**
     * A single MOVE jumps from x1 to x2 at a fixed y, so a row must act on the last move position
     * rather than on many small steps.
     */
    static void drag(View v, float y, float x1, float x2) {
        touch(v, MotionEvent.ACTION_DOWN, x1, y);
        touch(v, MotionEvent.ACTION_MOVE, x2, y);
        touch(v, MotionEvent.ACTION_UP, x2, y);
        idle();
    }

    static GraphActivity open2D() {
        // setup runs create, start and resume, and visible attaches the window so rows get real
        // sizes. settingsPress is called with no view.
        GraphActivity a = Robolectric.buildActivity(GraphActivity.class).setup().visible().get();
        a.settingsPress(null);
        idle();
        return a;
    }

    /** Taps the graph-colours switcher until it reaches the wanted set. */
    static void chooseColours(Settings settings, int customNumber) {
        // Gives up after six taps; the assertion below then fails if the switcher never reached
        // the wanted set.
        for (int i = 0; i < 6 && GlobalSettings.customNumber != customNumber; i++)
            tap(settings.getSettingsElement(R.id.customNumber));
        assertEquals(customNumber, GlobalSettings.customNumber);
    }

    @Test
    public void switcherRowChangesLanguage() {
        GraphActivity a = open2D();
        SettingsSwitcher row = (SettingsSwitcher) a.settings.getSettingsElement(R.id.language);
        int before = a.globalSettings.language;
        tap(row);
        // The language index wraps around: with three values, index 2 goes back to 0.
        assertEquals((before + 1) % row.values.length, a.globalSettings.language);
        assertEquals(a.globalSettings.language, row.valueIndex);
    }

    @Test
    public void toggleRowShowsSeparatorTypeRow() {
        GraphActivity a = open2D();
        View typeRow = a.settings.getSettingsElement(R.id.thouSepType);
        boolean before = a.globalSettings.isSeparator;
        tap(a.settings.getSettingsElement(R.id.thouSep));
        assertEquals(!before, a.globalSettings.isSeparator);
        // The separator-type row is visible only while the separator setting is on.
        assertEquals(before ? View.GONE : View.VISIBLE, typeRow.getVisibility());
    }

    @Test
    public void numberRowChangesLineThickness() throws Exception {
        GraphActivity a = open2D();
        SettingsNumber row = (SettingsNumber) a.settings.getSettingsElement(R.id.lineWidth);
        int before = a.globalSettings.lineWidth;
        // A tap at the plus button's centre line; the row itself says where that button is.
        tap(row, row.plusCentreX(), row.getHeight() * 0.5f);
        assertEquals(before + 1, a.globalSettings.lineWidth);
        java.lang.reflect.Field thickness = a.graph.getClass().getDeclaredField("lineThickness");
        thickness.setAccessible(true);
        // lineThickness is private, so it is read by reflection. The expected value is half the
        // width, for example width 3 gives 1.5f, with no tolerance.
        assertEquals((before + 1) / 2f, thickness.getFloat(a.graph), 0);
        tap(row, row.minusCentreX(), row.getHeight() * 0.5f);
        assertEquals(before, a.globalSettings.lineWidth);
    }

    @Test
    public void colourRowChangesGraphColourOnlyWithCustomColours() {
        GraphActivity a = open2D();
        SettingsColor row = (SettingsColor) a.settings.getSettingsElement(R.id.graphAColor);
        chooseColours(a.settings, 0);
        int before = a.calculatorColors.AColor;
        assertFalse(row.isEnabled());
        // The point (10, 10) lies inside the row's top-left corner. While the row is disabled,
        // that tap must leave it collapsed.
        tap(row, 10, 10);
        assertFalse(row.expanded);

        chooseColours(a.settings, 1);
        assertTrue(row.isEnabled());
        tap(row, 10, 10);
        assertTrue(row.expanded);
        // The drag runs across the middle of the hue bar, from 30% to 60% of the row's width.
        drag(row, row.hueBarTop + row.barHeight * 0.5f, row.getWidth() * 0.3f, row.getWidth() * 0.6f);
        assertNotEquals(before, a.calculatorColors.AColor);
        assertEquals(row.valueColor, a.calculatorColors.AColor);
    }

    @Test
    public void sliderRowSetsAmbientLightOn3DScreen() {
        Graph3DActivity a = Robolectric.buildActivity(Graph3DActivity.class).setup().visible().get();
        a.settingsPress(null);
        idle();
        SettingsSlider row = (SettingsSlider) a.settings.getSettingsElement(R.id.ambientLight);
        // Three quarters of the way along the track, measured from its start.
        float x = row.trackStart() + (row.trackEnd() - row.trackStart()) * 0.75f;
        // The drag starts at 20% of the width, at the height of the knob's centre. Only where it
        // ends decides the 0.75.
        drag(row, row.trackTop + row.knobRadius, row.getWidth() * 0.2f, x);
        assertEquals(0.75f, a.globalSettings.ambientLight, 1e-4);
        assertEquals(0.75f, a.ambientLight, 1e-4);
        assertEquals(0.75f, row.position, 1e-4);
    }

    @Test
    public void buttonColorRowRecoloursTheEditorKey() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquationEditActivity.class)
                .putExtra("type", 0).putExtra("eqNum", 0).putExtra("calculation", "=");
        EquationEditActivity a = Robolectric.buildActivity(EquationEditActivity.class, intent).setup().visible().get();
        a.settingsPress(null);
        idle();
        chooseColours(a.settings, 1);
        // A tap flips the setting, so the test taps only when it is off.
        if (!a.changeButtonColors)
            tap(a.settings.getSettingsElement(R.id.button_colors_on));
        assertTrue(a.changeButtonColors);
        assertEquals(View.VISIBLE, a.findViewById(R.id.dialogButtonColor).getVisibility());

        Keyboard keyboard = a.findViewById(R.id.keyBoard);
        int key = a.globalSettings.currentButton;
        int before = keyboard.getButtonColor(key);
        SettingsButtonColor row = a.buttonColorBox;
        // The drag starts just inside the bar's left edge and ends at 60% of its width, a quarter
        // of the way down the row.
        drag(row, row.getHeight() * 0.25f, row.barLeft + 1, row.barLeft + (row.barRight - row.barLeft) * 0.6f);
        assertNotEquals(before, keyboard.getButtonColor(key));
        assertEquals(row.valueColor, keyboard.getButtonColor(key));
    }

    @Test
    public void rowValuesSurvivePauseAndNewStart() {
        ActivityController<GraphActivity> controller = Robolectric.buildActivity(GraphActivity.class).setup().visible();
        GraphActivity a = controller.get();
        a.settingsPress(null);
        idle();
        SettingsNumber volumeRow = (SettingsNumber) a.settings.getSettingsElement(R.id.volume);
        // Mirrors the branch below: at 20 the test steps down with minus to 19, otherwise it steps
        // up one with plus.
        int volume = GlobalSettings.volume == 20 ? 19 : GlobalSettings.volume + 1;
        if (GlobalSettings.volume == 20)
            tap(volumeRow, volumeRow.minusCentreX(), volumeRow.getHeight() * 0.5f);
        else
            tap(volumeRow, volumeRow.plusCentreX(), volumeRow.getHeight() * 0.5f);
        boolean separator = !a.globalSettings.isSeparator;
        tap(a.settings.getSettingsElement(R.id.thouSep));
        // The values checked later must have been written while the screen was paused, stopped and
        // destroyed.
        controller.pause().stop().destroy();

        // A new process: defaults first, then what was saved.
        GlobalSettings globalSettings = GlobalSettings.getIntstance();
        // Defaults first, then the saved values on top; in the other order the defaults would
        // overwrite what was loaded.
        globalSettings.setInitialValues(RuntimeEnvironment.getApplication());
        globalSettings.loadSettings(RuntimeEnvironment.getApplication());
        GraphActivity b = open2D();
        assertEquals(volume, GlobalSettings.volume);
        assertEquals(volume, ((SettingsNumber) b.settings.getSettingsElement(R.id.volume)).value);
        // The new screen's rows must show the reloaded values, not just the settings object.
        assertEquals(separator, ((SettingsToggle) b.settings.getSettingsElement(R.id.thouSep)).on);
    }
}
