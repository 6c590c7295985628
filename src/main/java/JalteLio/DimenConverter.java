/*
 * Converts between pixels and dp or sp using density factors that callers must set first; while a
 * factor is zero, the division gives Infinity or NaN.
 */
package JalteLio;

public class DimenConverter
    {
    public static float density;
    public static float scaledDensity;
    public static float pxToDp(float px)
        {
        return px/density;
        }

    public static float dpToPx(float dp)
        {
        return dp*density;
        }

    public static float pxToSp(float px)
        {
        return px/scaledDensity;
        }

    public static float spToPx(float sp)
        {
        return sp*scaledDensity;
        }
    }
