/*
 * One-shot layout listener for Graph3DActivity. After the first layout it unregisters itself,
 * loads Roboto and passes it to setUpPrivCons. It fits settings-button text to 70% and
 * answers-button text to 50% of their measured heights, then sets ticks on the x, y and z sliders.
 */
package zaltara.graphmakeradfree;

import JalteLio.DimenConverter;
import JalteLio.TextSize;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class Graph3DSetup implements ViewTreeObserver.OnGlobalLayoutListener {

    Graph3DActivity activity;
    TextView textView;
    Typeface font;
    /**
     * Shared by all instances; the last write is the answers-button size.
     */
    static float textSize;

    public Graph3DSetup(Graph3DActivity ae) {

        activity = ae;
    }

    @Override
    public void onGlobalLayout() {

        // Removed first so the setup runs only once, not on each later layout.
        activity.findViewById(R.id.top_level).getViewTreeObserver().removeOnGlobalLayoutListener(this);

        //Get the new roboto font for many of the controls.
        font = Typeface.createFromAsset(activity.getAssets(), "Roboto-Regular.ttf");

        activity.setUpPrivCons(font);

        Paint paint = new Paint();


        textView = activity.findViewById(R.id.settings_button);
        textView.setTypeface(font);

        paint.set(textView.getPaint());
        textSize = TextSize.textSizeForHeight(textView.getText().toString(), paint, 0.7f * (float) textView.getHeight());
        // Converted to sp because setTextSize(float) reads sp; e.g. a 50 px button yields a 35 px
        // target before the division.
        textSize /= DimenConverter.scaledDensity;
        textView.setTextSize(textSize);



        textView = activity.findViewById(R.id.answers_button);
        textView.setTypeface(font);

        paint.set(textView.getPaint());
        textSize = TextSize.textSizeForHeight(textView.getText().toString(), paint, 0.5f * (float) textView.getHeight());
        textSize /= DimenConverter.scaledDensity;
        textView.setTextSize(textSize);


        activity.xSlider.setTicks();
        activity.ySlider.setTicks();
        activity.zSlider.setTicks();

    }

}
