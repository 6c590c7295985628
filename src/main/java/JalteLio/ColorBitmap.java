package JalteLio;

import android.graphics.Bitmap;

/**
 * Recolours an icon in place: every pixel that is not fully transparent takes the given colour
 * and keeps its own alpha. The bitmap must be mutable.
 */
public class ColorBitmap
    {
    public static void colorBitmap(Bitmap bitmap, int color)
        {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width*height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int rgb = color & 0x00FFFFFF;
        for (int i=0; i<pixels.length; i++)
            {
            int alpha = pixels[i] & 0xFF000000;
            if (alpha != 0)
                {
                pixels[i] = alpha | rgb;
                }
            }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
    }
