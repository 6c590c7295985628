package ZendaTix;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

import java.math.BigDecimal;
import java.math.MathContext;

import zaltara.graphmakeradfree.R;

public class Graph extends View {
    Point point1 = new Point();
    Point point2 = new Point();
    Point point3 = new Point();
    Point point4 = new Point();
    int step;
	int stop;
	double multiplier;
	private Paint integralPaint;
    // Fills the area under the segment from point2 to point3 with vertical lines, starting at point1.x
    private void setPath(Canvas canvas) {
        if ((point1.y == point2.y) && (point1.y == point3.y)) {
            return;
        }
        stop = (point4.x - point1.x) + 1;
        this.multiplier = ((double) (point3.y - point2.y)) / ((double) (point3.x - point2.x));
        // A single column is drawn straight to point2.y without the slope.
        if (stop == 1) {
            canvas.drawLine(point1.x, point1.y, point1.x, point2.y, integralPaint);
            return;
        }
        for (step = 0; step < stop; step++) {
            pointx = point1.x + step;
            pointy = ((double) point2.y) + (((double) step) * multiplier);
            canvas.drawLine(pointx, point1.y, pointx, (int) pointy, integralPaint);
        }
    }
    double pointy;
    int pointx;
    String display;
    public String toText(double value) {
        if (Double.isNaN(value)) {
            return CalculatorTexts.getInstance().getString(R.string.undefined);
        }
        if (value == Double.NEGATIVE_INFINITY) {
            return String.valueOf('\uE91C');
        }
        if (value == Double.POSITIVE_INFINITY) {
            return String.valueOf('\u221E');
        }
        BigDecimal result = new BigDecimal(value, new MathContext(10));
        result = result.stripTrailingZeros();
        result = result.stripTrailingZeros();
        // Plain notation only when it stays short: 1.5E-12 has precision 2 and scale 13, so it
        // remains scientific.
        if (result.precision() + Math.abs(result.scale()) < 10) {
            display = result.toPlainString();
        } else {
            display = result.toString();
        }
        int index;
        // Grouping is applied only to plain output, never to exponent form like "1.5E+12".
        if (display.contains("E")) { //remove unnecessary +
            index = display.indexOf('+');
            if (index != -1) {
                display = display.substring(0, index) + display.substring(index + 1);
            }
        } else if (GlobalSettings.getIntstance().isSeparator) {
            int start = 0;
            index = display.indexOf('.');
            if (index == -1) {
                index = display.length();
            }
            String separator = String.valueOf((char) 0x2009);
            if (GlobalSettings.getIntstance().separatorType == 1) {
                if (GlobalSettings.getIntstance().decimalMarker == 0) {
                    separator = String.valueOf((char) 0xE921);
                } else {
                    separator = String.valueOf((char) 0xE922);
                }
            }
            if (display.charAt(0) == '-') {
                start = 1;
            }
            // Inserts separators right to left every three digits from the decimal point, so
            // earlier inserts don't shift later positions; start skips a leading minus. Example:
            // "-1234567.5" gets separators at 5 and 2, giving "-1 234 567.5".
            for (index -= 3; index > start; index -= 3) {
                display = display.substring(0, index) + separator + display.substring(index);
            }
        }
        // Comma swap comes after grouping, which locates the decimal point by '.'.
        if (GlobalSettings.getIntstance().decimalMarker == 1) {
            display = display.replace('.', ',');
        }
        return display;
    }
}
