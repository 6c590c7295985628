package zaltara.graphmakeradfree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EquationEditActivityTest {

    private EquationEditActivity open(int type, String calculation) {
        Intent intent = new Intent().putExtra("type", type).putExtra("eqNum", 0);
        if (calculation != null) intent.putExtra("calculation", calculation);
        intent.setClassName("zaltara.graphmakeradfree", EquationEditActivity.class.getName());
        EquationEditActivity a = Robolectric.buildActivity(EquationEditActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void opens() {
        EquationEditActivity a = open(0, null);
        assertEquals("=", a.calculation);
    }
}
