/*
 * Drives the rate-app prompt through the real start path with a faked install time and last-shown
 * time. Each startAt call shares the rate_app preferences, so what one launch stores carries into
 * later launches in the same test.
 */
package zaltara.graphmakeradfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The rate-app prompt that every screen's start (AdfreeActivity.onCreate) may show. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RateAppTest {

    static final long DAY = 86400000L;

    @Test
    public void shownOnDay10_rateOpensTheStorePageAndStopsIt() {
        GraphActivity a = startAt(10, -1);
        DialogFragment prompt = prompt(a);
        assertNotNull(prompt);
        prompt.getDialog().findViewById(R.id.rateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(), view.getDataString());
        // Tapping rate clears rateShow, and the day-20 launch shows that the cleared flag alone
        // keeps the prompt away.
        assertFalse(rate().getBoolean("rateShow", true));
        assertNull(prompt(startAt(20, -1)));
    }

    @Test
    public void shownOnlyOnDays8To43AtLeast4DaysApart_andNeverStopsIt() {
        // Day 7 and day 44 fall outside the window, and day 20 with a prompt 3 days ago is too
        // soon after the last one.
        assertNull(prompt(startAt(7, -1)));
        assertNull(prompt(startAt(44, -1)));
        assertNull(prompt(startAt(20, 3)));
        // Day 43 with the last prompt 4 days back is the edge case that still shows it.
        GraphActivity a = startAt(43, 4);
        DialogFragment prompt = prompt(a);
        assertNotNull(prompt);
        ((CheckBox) prompt.getDialog().findViewById(R.id.dontShowRate)).setChecked(true);
        // Closing with the box ticked opens no store page, yet day 30 with no last-shown time
        // stays silent, so the choice persists.
        prompt.getDialog().findViewById(R.id.closeRate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(prompt(startAt(30, -1)));
    }

    /** Starts the screen as the app does, `days` after install and `lastShown` days after the last prompt (−1: never). */
    static GraphActivity startAt(int days, int lastShown) {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // Each time is set half a day past the whole-day count, e.g. startAt(10, -1) puts install
        // 10.5 days back, so the elapsed time never sits on a day boundary.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = now - days * DAY - DAY / 2;
        if (lastShown >= 0) rate().edit().putLong("lastShow", now - lastShown * DAY - DAY / 2).commit();
        else rate().edit().remove("lastShow").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        GraphActivity a = Robolectric.buildActivity(GraphActivity.class, next).setup().visible().get();
        // Lets main-looper tasks due within 100 ms run so the prompt fragment, if any, is attached
        // before prompt() looks it up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    static DialogFragment prompt(GraphActivity a) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("tagrateappfrag");
    }

    static SharedPreferences rate() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("rate_app", Context.MODE_PRIVATE);
    }
}
