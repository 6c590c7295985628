/*
 * One-shot layout listener for the equation editor. After the first layout it unregisters itself
 * and loads the Roboto font, then hands the font to setUpPrivCons and the screen. It then sizes
 * the color dialog, the screen block and the settings-button text from measured view sizes and
 * labels key 13 from the decimal-marker setting. It calls activity.setScreen last.
 */
package zaltara.graphmakeradfree;

import ZendaTix.GlobalSettings;

import JalteLio.DimenConverter;
import JalteLio.TextSize;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class EquationEditSetUp implements ViewTreeObserver.OnGlobalLayoutListener {

    EquationEditActivity activity;
    TextView textView;
    Typeface font;
    static float textSize;

    public EquationEditSetUp(EquationEditActivity ae) {

        activity = ae;
    }

    @Override
    public void onGlobalLayout() {

        // Removing the listener first stops this work from repeating on every later layout pass.
        activity.findViewById(R.id.top_level).getViewTreeObserver().removeOnGlobalLayoutListener(this);

        font = Typeface.createFromAsset(activity.getAssets(), "Roboto-Regular.ttf");

        activity.setUpPrivCons(font);

        activity.screen.setFont(font);

        Paint paint = new Paint();
        int screenHeight = activity.findViewById(R.id.screenHolder).getHeight();
        int screenWidth = activity.topLevel.getWidth();
        float lineStrokeWidth = activity.getResources().getDimensionPixelSize(R.dimen.box_stroke);

        // Worked example: a 581 px holder with a 1 px stroke gives (581 - 1.9) / 0.58125 ≈ 996.3,
        // cast to 996.
        int buttonHeight = (int) ((screenHeight - 1.9f * lineStrokeWidth) / 0.58125);

        // The dialog gets the smaller of screen width and that height, and is centered by
        // offsetting half of the leftover width.
        int buttonsWidth = Math.min(screenWidth, buttonHeight);

        //Set up the color dialog.
        activity.buttonColorDialog.setX((int) (0.5 * (activity.topLevel.getWidth() - buttonsWidth)));
        activity.buttonColorDialog.setY(activity.findViewById(R.id.screenHolder).getY());
        activity.buttonColorDialog.getLayoutParams().width = buttonsWidth;
        activity.buttonColorDialog.requestLayout();

        //Set up screenBlock.
        activity.screenBlock.setX(0);
        activity.screenBlock.setY(activity.findViewById(R.id.screenHolder).getY());
        activity.screenBlock.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        activity.screenBlock.getLayoutParams().height = screenHeight;
        activity.screenBlock.requestLayout();


        textView = activity.findViewById(R.id.settings_button);
        textView.setTypeface(font);

        paint.set(textView.getPaint());
        // The target is 70% of the measured height; the result is divided by scaledDensity because
        // setTextSize(float) takes sp.
        textSize = TextSize.textSizeForHeight(textView.getText().toString(), paint, 0.7f *(float) textView.getHeight());
        textSize /= DimenConverter.scaledDensity;

        textView.setTextSize(textSize);

        // A decimalMarker of 0 picks one character for key 13; any other value picks the other.
        int marker = GlobalSettings.getIntstance().decimalMarker;

        if(marker == 0){
            activity.keyboard.getKey(13).setText(String.valueOf('\u00B7'));
        }else{
            activity.keyboard.getKey(13).setText(String.valueOf('\u1808'));
        }






        activity.setScreen();


    }

}
