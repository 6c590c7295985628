package profj.iiiiiiiiii.iiiiiiiiiI;

import android.app.Activity;

/**
 * Stand-in for an external runtime hook that GraphActivity calls first in onCreate. Its code is
 * not part of this project and cannot be had; this stand-in does nothing.
 */
public class iiiiiiiiii {

    public static void iiiiiiiiii(Activity activity) {
    }
}
