package ZendaTix;
import android.graphics.Path;
import android.view.View;

public class Graph extends View {
    public int width = 1, height = 1;
    double x1, x2, y1, y2;

    // Adds an arc of the given radius around the origin, from angle1 to angle2, as 100 line segments in view coordinates.
    private void setArcPath(double angle1, double angle2, double radius, Path path) {
        double delta = (angle2 - angle1) / 100;
        // Maps world x from x1..x2 onto 0..width and flips y so y2 lands at the top row, e.g. x =
        // x1 gives 0 and y = y1 gives height.
        path.moveTo((float) (width * (Math.cos(angle1) * radius - x1) / (x2 - x1)), (float) (height * (y2 - Math.sin(angle1) * radius) / (y2 - y1)));

        int l;
        for (l = 1; l < 101; l++) {
            angle1 += delta;
            path.lineTo((float) (width * (Math.cos(angle1) * radius - x1) / (x2 - x1)), (float) (height * (y2 - Math.sin(angle1) * radius) / (y2 - y1)));
        }
    }

    public static String setAnswerSpacer(String s, GlobalSettings settings){
        boolean b;
        String res = s;

        for (int i = 0; i<res.length(); i++) {
            if (Validity.isDecimalMarker(res.charAt(i))) {
                if(settings.decimalMarker == 0)
                    res = res.substring(0, i) + "." + res.substring(i+1);
                else
                    res = res.substring(0, i) + "," + res.substring(i+1);
            }
            if  (Validity.isSpacer(res.charAt(i)))
            {
                res = res.substring(0, i) + res.substring(i+1);
            }
        }

        if (settings.isSeparator) {
            int separatorType = settings.separatorType == 0 ? 8201 : (settings.decimalMarker == 0 ? 59681 : 59682);
            // group the digits of integer parts in threes, counting from the right
            for (int j = res.length()-1, count = 0; j>0; j--) {
                if (Validity.isNumberDigit(res.charAt(j)))
                    count++;
                else
                    count = 0;

                if (count==3)
                {
                    int k = j-1;
                    // no separator when a decimal marker precedes these digits in the same number
                    b = true;
                    for (; k >= 0 && !Validity.isNotValueDigit(res.charAt(k)); k--)
                        if (res.charAt(k) == '.' || res.charAt(k) == ',' || res.charAt(k) == '\ue86d') {
                            b = false;
                            break;
                        }

                    // A separator goes only between digits, so "1234" becomes "1", separator,
                    // "234", while "123" gets none.
                    if (Validity.isNumberDigit(res.charAt(j-1)) && b) {
                        res = res.substring(0, j) + (char) separatorType + res.substring(j);
                        // Resetting the count starts the next group of three.
                        count = 0;
                    }
                }
            }
        }

        return res;
    }
}
