/*
 * Shows a themed, nearly full-screen menu of 46 unit-conversion options plus eight heading labels,
 * and reports the chosen option to one registered listener as a char code. onCreate fixes the
 * dialog style. onCreateView inflates the layout and calls setDialogFragment to apply fonts,
 * colors, localized labels and click handling. onStart sizes and places the window each time the
 * dialog starts. A tap reaches onClick, which plays a sound and latches choiceSent so only the
 * first tap counts; 100 ms later sendBack notifies the listener and dismisses the dialog.
 */
package ElsaNix;

import ZendaTix.CalculatorColors;
import ZendaTix.CalculatorTexts;
import ZendaTix.GlobalSettings;

import JalteLio.ButtonClick;
import JalteLio.DimenConverter;
import JalteLio.TextSize;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import zaltara.graphmakeradfree.R;

/**
 * This is unit conversions menu
 */
public class ConversionsDialogFragment extends DialogFragment implements View.OnClickListener{

    /**
     * Callback for the selection; the char is the first character of the tapped option's tag,
     * passed on unchanged by sendBack.
     */
    public interface ConversionsSelectListener {
        void onConversionSelect(char code);
    }

    /**
     * Single receiver of the selection, replaced by addConversionsSelectListener; when it is null,
     * sendBack skips notification but still dismisses.
     */
    ConversionsSelectListener listener;
    /**
     * Starts false, is set to true by the first click and is never cleared, so each instance
     * delivers at most one selection through onClick.
     */
    private boolean choiceSent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle must run here, before the dialog is built, so that Dialogtheme applies to it.
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NORMAL;
        int theme = R.style.Dialogtheme;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view, not the
        // inflater.
        final View v = inflater.inflate(R.layout.dialog_conversions, container, false);
        // The font is loaded from the app assets on every view creation and passed to
        // setDialogFragment, so the title and every label share it.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        TextView titleText = v.findViewById(R.id.titleBar);
        // Colors come from the shared CalculatorColors instance, so the menu follows whatever
        // theme values it holds when the view is created.
        final CalculatorColors colorTheme = CalculatorColors.getInstance();
        v.findViewById(R.id.dialogconversionstop).setBackgroundColor(colorTheme.dialogBackground);
        titleText.setBackgroundColor(colorTheme.themeColor);
        titleText.setTextColor(colorTheme.themeTextColor);
        titleText.setTypeface(typeface);
        // setDialogFragment also sets the title's localized text, which the layout listener below
        // later measures.
        setDialogFragment(v,typeface);
        // The title size depends on the view's final width and height, which are only known after
        // layout, so it is computed in a one-shot layout listener.
        titleText.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener is attached to the title only, so the view it receives is always
                // the TextView.
                TextView titleText = (TextView)view;
                Paint paint = new Paint();
                // Sizes are probed on a copy of the title's paint, so the measuring does not alter
                // the paint the title draws with.
                paint.set(titleText.getPaint());
                // Removed before setTextSize, which triggers another layout; if it stayed
                // registered, it would fire again and recompute the size on every pass.
                view.removeOnLayoutChangeListener(this);
                // Fits the text into 90% of the width and half the height; a 500 by 100 title
                // allows 450 by 50. The result is divided by scaledDensity because
                // setTextSize(float) takes scaled pixels, so a 60 px fit at density 3 becomes 20.
                float textSize = TextSize.textSizeForRect(titleText.getText().toString(),paint, view.getWidth()*0.9f, view.getHeight()*0.5f)/DimenConverter.scaledDensity;
                titleText.setTextSize(textSize);
            }
        });
        if (savedInstanceState!=null){
            // a restored instance is dismissed
            dismissAllowingStateLoss();
        }
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // When no dialog exists, the fragment is switched to plain-view mode before the superclass
        // runs, so the superclass does not try to use a missing dialog.
        if (getDialog() == null)
            setShowsDialog(false);

        super.onActivityCreated(savedInstanceState);
    }



    /**
     * Runs each time the dialog becomes visible, so the system UI flags and window size are
     * applied again after the app returns to the foreground.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Read on every start, so a change to hideNavigationBar takes effect the next time the
        // dialog starts.
        GlobalSettings settings = GlobalSettings.getIntstance();
        if (settings.hideNavigationBar) {
            // Sticky immersive mode hides the navigation bar and lets it show only briefly after
            // an edge swipe.
            getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        else{
            // Replaces any earlier flags on this window so the navigation bar stays shown.
            getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        Point displaySize = new Point();
        // The display size in pixels, used below to scale and place the window.
        getActivity().getWindowManager().getDefaultDisplay().getSize(displaySize);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // With top-left gravity, x and y are offsets from the top-left corner, so the 2.5% offsets
        // plus the 95% size leave equal margins on both sides.
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        // Dims the activity behind the dialog to 35%.
        window.setDimAmount(0.35f);
        // On a 1080 by 1920 display this gives width 1026, height 1824, x 27 and y 48; each cast
        // truncates toward zero.
        windowParams.width  = (int)(displaySize.x*0.95f);
        windowParams.height = (int)(displaySize.y*0.95d);
        windowParams.x = (int)(displaySize.x*0.025f);
        windowParams.y = (int)(displaySize.y*0.025f);
        // Changes to the attributes object take effect only once they are written back to the
        // window.
        window.setAttributes(windowParams);
    }

    @Override
    public void onClick(View v) {
        // Taps made during the 100 ms delay or before dismissal return here, with no sound and no
        // second delivery.
        if(choiceSent) return;
        choiceSent = true;
        // The sound plays only for the first, accepted tap.
        ButtonClick.playSound();
        // The code is read now, while the view is at hand; each clickable option must carry a tag,
        // and only its first character is sent, so a tag "A1" sends 'A'.
        final char code = v.getTag().toString().charAt(0);
        // The selection is delivered 100 ms after the click through a Handler on the calling UI
        // thread's looper. Only the first tap is sent.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread after the delay, when the tap sound has started
                        // and the pressed state has had time to show.
                        sendBack(code);
                    }
                }, 100);
    }

    /**
     * Delivers the code and closes the menu. onClick calls it after the delay; a direct call
     * bypasses the choiceSent latch.
     */
    public void sendBack(char code){
        if (listener!=null){
            listener.onConversionSelect(code);
        }
        // dismissAllowingStateLoss is used because this can run after the host has saved its state
        // during the delay, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one; it must be set before
     * a selection is delivered for anyone to receive it.
     */
    public void addConversionsSelectListener(ConversionsSelectListener listener){
        this.listener = listener;
    }


    /**
     * Applies look and behavior in four passes over the same ids: a typeface for all 54 labels, a
     * text color, localized text, and click listeners. Each pass looks views up by id again, so
     * every id here must exist in dialog_conversions and be a TextView.
     */
    public void setDialogFragment(View dialogView, Typeface typeface){
        // The 46 options get themeElementText and the eight headings get dialogCheckText, which
        // keeps headings visually apart from tappable entries.
        CalculatorColors colorTheme = CalculatorColors.getInstance();
        ((TextView)dialogView.findViewById(R.id.cv1)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv2)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv3)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv4)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv5)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv6)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv7)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv8)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv9)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv10)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv11)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv12)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv13)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv14)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv15)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv16)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv17)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv18)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv19)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv20)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv21)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv22)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv23)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv24)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv25)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv26)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv27)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv28)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv29)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv30)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv31)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv32)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv33)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv34)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv35)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv36)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv37)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv38)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv39)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv40)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv41)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv42)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv43)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv44)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv45)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv46)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cvlength)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cvarea)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cvvolume)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cvmass)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cvpressure)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cvenergypower)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cvtemperature)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cvspeed)).setTypeface(typeface);
        ((TextView)dialogView.findViewById(R.id.cv1)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv2)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv3)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv4)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv5)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv6)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv7)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv8)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv9)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv10)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv11)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv12)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv13)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv14)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv15)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv16)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv17)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv18)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv19)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv20)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv21)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv22)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv23)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv24)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv25)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv26)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv27)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv28)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv29)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv30)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv31)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv32)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv33)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv34)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv35)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv36)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv37)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv38)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv39)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv40)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv41)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv42)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv43)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv44)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv45)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cv46)).setTextColor(colorTheme.themeElementText);
        ((TextView)dialogView.findViewById(R.id.cvlength)).setTextColor(colorTheme.dialogCheckText);
        ((TextView)dialogView.findViewById(R.id.cvarea)).setTextColor(colorTheme.dialogCheckText);
        ((TextView)dialogView.findViewById(R.id.cvvolume)).setTextColor(colorTheme.dialogCheckText);
        ((TextView)dialogView.findViewById(R.id.cvmass)).setTextColor(colorTheme.dialogCheckText);
        ((TextView)dialogView.findViewById(R.id.cvpressure)).setTextColor(colorTheme.dialogCheckText);
        ((TextView)dialogView.findViewById(R.id.cvenergypower)).setTextColor(colorTheme.dialogCheckText);
        ((TextView)dialogView.findViewById(R.id.cvtemperature)).setTextColor(colorTheme.dialogCheckText);
        ((TextView)dialogView.findViewById(R.id.cvspeed)).setTextColor(colorTheme.dialogCheckText);

        // Each option label is built as source unit, the padded connecting word, then target unit;
        // the title and headings use single strings.
        CalculatorTexts string = CalculatorTexts.getInstance();
        // Spaces on both sides let the word join two unit names directly; with an English "to",
        // cv1 reads "inches to metres".
        String to = " "+string.getString(R.string.to)+" ";
        ((TextView)dialogView.findViewById(R.id.titleBar)).setText(string.getString(R.string.conversions));
        ((TextView)dialogView.findViewById(R.id.cv1)).setText(string.getString(R.string.inches)+to+string.getString(R.string.metres));
        ((TextView)dialogView.findViewById(R.id.cv2)).setText(string.getString(R.string.metres)+to+string.getString(R.string.inches));
        ((TextView)dialogView.findViewById(R.id.cv3)).setText(string.getString(R.string.feet)+to+string.getString(R.string.metres));
        ((TextView)dialogView.findViewById(R.id.cv4)).setText(string.getString(R.string.metres)+to+string.getString(R.string.feet));
        ((TextView)dialogView.findViewById(R.id.cv5)).setText(string.getString(R.string.yards)+to+string.getString(R.string.metres));
        ((TextView)dialogView.findViewById(R.id.cv6)).setText(string.getString(R.string.metres)+to+string.getString(R.string.yards));
        ((TextView)dialogView.findViewById(R.id.cv7)).setText(string.getString(R.string.miles)+to+string.getString(R.string.metres));
        ((TextView)dialogView.findViewById(R.id.cv8)).setText(string.getString(R.string.metres)+to+string.getString(R.string.miles));
        ((TextView)dialogView.findViewById(R.id.cv9)).setText(string.getString(R.string.nautical_miles)+to+string.getString(R.string.metres));
        ((TextView)dialogView.findViewById(R.id.cv10)).setText(string.getString(R.string.metres)+to+string.getString(R.string.nautical_miles));
        ((TextView)dialogView.findViewById(R.id.cv11)).setText(string.getString(R.string.astronomical_units)+to+string.getString(R.string.metres));
        ((TextView)dialogView.findViewById(R.id.cv12)).setText(string.getString(R.string.metres)+to+string.getString(R.string.astronomical_units));
        ((TextView)dialogView.findViewById(R.id.cv13)).setText(string.getString(R.string.parsecs)+to+string.getString(R.string.metres));
        ((TextView)dialogView.findViewById(R.id.cv14)).setText(string.getString(R.string.metres)+to+string.getString(R.string.parsecs));
        ((TextView)dialogView.findViewById(R.id.cv15)).setText(string.getString(R.string.acres)+to+string.getString(R.string.metres_squared));
        ((TextView)dialogView.findViewById(R.id.cv16)).setText(string.getString(R.string.metres_squared)+to+string.getString(R.string.acres));
        ((TextView)dialogView.findViewById(R.id.cv17)).setText(string.getString(R.string.gallons)+to+string.getString(R.string.litres));
        ((TextView)dialogView.findViewById(R.id.cv18)).setText(string.getString(R.string.litres)+to+string.getString(R.string.gallons));
        ((TextView)dialogView.findViewById(R.id.cv19)).setText(string.getString(R.string.gallons_US)+to+string.getString(R.string.litres));
        ((TextView)dialogView.findViewById(R.id.cv20)).setText(string.getString(R.string.litres)+to+string.getString(R.string.gallons_US));
        ((TextView)dialogView.findViewById(R.id.cv21)).setText(string.getString(R.string.metres_cubed)+to+string.getString(R.string.litres));
        ((TextView)dialogView.findViewById(R.id.cv22)).setText(string.getString(R.string.litres)+to+string.getString(R.string.metres_cubed));
        ((TextView)dialogView.findViewById(R.id.cv23)).setText(string.getString(R.string.miles_per_hour)+to+string.getString(R.string.metres_per_second));
        ((TextView)dialogView.findViewById(R.id.cv24)).setText(string.getString(R.string.metres_per_second)+to+string.getString(R.string.miles_per_hour));
        ((TextView)dialogView.findViewById(R.id.cv25)).setText(string.getString(R.string.kilometres_per_hour)+to+string.getString(R.string.metres_per_second));
        ((TextView)dialogView.findViewById(R.id.cv26)).setText(string.getString(R.string.metres_per_second)+to+string.getString(R.string.kilometres_per_hour));
        ((TextView)dialogView.findViewById(R.id.cv27)).setText(string.getString(R.string.ounces)+to+string.getString(R.string.kilograms));
        ((TextView)dialogView.findViewById(R.id.cv28)).setText(string.getString(R.string.kilograms)+to+string.getString(R.string.ounces));
        ((TextView)dialogView.findViewById(R.id.cv29)).setText(string.getString(R.string.pounds)+to+string.getString(R.string.kilograms));
        ((TextView)dialogView.findViewById(R.id.cv30)).setText(string.getString(R.string.kilograms)+to+string.getString(R.string.pounds));
        ((TextView)dialogView.findViewById(R.id.cv31)).setText(string.getString(R.string.mmHg)+to+string.getString(R.string.pascals));
        ((TextView)dialogView.findViewById(R.id.cv32)).setText(string.getString(R.string.pascals)+to+string.getString(R.string.mmHg));
        ((TextView)dialogView.findViewById(R.id.cv33)).setText(string.getString(R.string.psi)+to+string.getString(R.string.pascals));
        ((TextView)dialogView.findViewById(R.id.cv34)).setText(string.getString(R.string.pascals)+to+string.getString(R.string.psi));
        ((TextView)dialogView.findViewById(R.id.cv35)).setText(string.getString(R.string.atmospheres)+to+string.getString(R.string.pascals));
        ((TextView)dialogView.findViewById(R.id.cv36)).setText(string.getString(R.string.pascals)+to+string.getString(R.string.atmospheres));
        ((TextView)dialogView.findViewById(R.id.cv37)).setText(string.getString(R.string.electron_volts)+to+string.getString(R.string.joules));
        ((TextView)dialogView.findViewById(R.id.cv38)).setText(string.getString(R.string.joules)+to+string.getString(R.string.electron_volts));
        ((TextView)dialogView.findViewById(R.id.cv39)).setText(string.getString(R.string.calories)+to+string.getString(R.string.joules));
        ((TextView)dialogView.findViewById(R.id.cv40)).setText(string.getString(R.string.joules)+to+string.getString(R.string.calories));
        ((TextView)dialogView.findViewById(R.id.cv41)).setText(string.getString(R.string.horse_power)+to+string.getString(R.string.watts));
        ((TextView)dialogView.findViewById(R.id.cv42)).setText(string.getString(R.string.watts)+to+string.getString(R.string.horse_power));
        ((TextView)dialogView.findViewById(R.id.cv43)).setText(string.getString(R.string.fahrenheit)+to+string.getString(R.string.celsius));
        ((TextView)dialogView.findViewById(R.id.cv44)).setText(string.getString(R.string.celsius)+to+string.getString(R.string.fahrenheit));
        ((TextView)dialogView.findViewById(R.id.cv45)).setText(string.getString(R.string.kelvin)+to+string.getString(R.string.celsius));
        ((TextView)dialogView.findViewById(R.id.cv46)).setText(string.getString(R.string.celsius)+to+string.getString(R.string.kelvin));
        ((TextView)dialogView.findViewById(R.id.cvlength)).setText(string.getString(R.string.convlength));
        ((TextView)dialogView.findViewById(R.id.cvarea)).setText(string.getString(R.string.convarea));
        ((TextView)dialogView.findViewById(R.id.cvvolume)).setText(string.getString(R.string.convvolume));
        ((TextView)dialogView.findViewById(R.id.cvmass)).setText(string.getString(R.string.convmass));
        ((TextView)dialogView.findViewById(R.id.cvpressure)).setText(string.getString(R.string.convpressure));
        ((TextView)dialogView.findViewById(R.id.cvenergypower)).setText(string.getString(R.string.convenergypower));
        ((TextView)dialogView.findViewById(R.id.cvtemperature)).setText(string.getString(R.string.convtemperature));
        ((TextView)dialogView.findViewById(R.id.cvspeed)).setText(string.getString(R.string.convspeed));
        // Only the 46 option views get this fragment as their click listener; the title and the
        // eight headings stay inert, so onClick only sees option views.
        dialogView.findViewById(R.id.cv1).setOnClickListener(this);
        dialogView.findViewById(R.id.cv2).setOnClickListener(this);
        dialogView.findViewById(R.id.cv3).setOnClickListener(this);
        dialogView.findViewById(R.id.cv4).setOnClickListener(this);
        dialogView.findViewById(R.id.cv5).setOnClickListener(this);
        dialogView.findViewById(R.id.cv6).setOnClickListener(this);
        dialogView.findViewById(R.id.cv7).setOnClickListener(this);
        dialogView.findViewById(R.id.cv8).setOnClickListener(this);
        dialogView.findViewById(R.id.cv9).setOnClickListener(this);
        dialogView.findViewById(R.id.cv10).setOnClickListener(this);
        dialogView.findViewById(R.id.cv11).setOnClickListener(this);
        dialogView.findViewById(R.id.cv12).setOnClickListener(this);
        dialogView.findViewById(R.id.cv13).setOnClickListener(this);
        dialogView.findViewById(R.id.cv14).setOnClickListener(this);
        dialogView.findViewById(R.id.cv15).setOnClickListener(this);
        dialogView.findViewById(R.id.cv16).setOnClickListener(this);
        dialogView.findViewById(R.id.cv17).setOnClickListener(this);
        dialogView.findViewById(R.id.cv18).setOnClickListener(this);
        dialogView.findViewById(R.id.cv19).setOnClickListener(this);
        dialogView.findViewById(R.id.cv20).setOnClickListener(this);
        dialogView.findViewById(R.id.cv21).setOnClickListener(this);
        dialogView.findViewById(R.id.cv22).setOnClickListener(this);
        dialogView.findViewById(R.id.cv23).setOnClickListener(this);
        dialogView.findViewById(R.id.cv24).setOnClickListener(this);
        dialogView.findViewById(R.id.cv25).setOnClickListener(this);
        dialogView.findViewById(R.id.cv26).setOnClickListener(this);
        dialogView.findViewById(R.id.cv27).setOnClickListener(this);
        dialogView.findViewById(R.id.cv28).setOnClickListener(this);
        dialogView.findViewById(R.id.cv29).setOnClickListener(this);
        dialogView.findViewById(R.id.cv30).setOnClickListener(this);
        dialogView.findViewById(R.id.cv31).setOnClickListener(this);
        dialogView.findViewById(R.id.cv32).setOnClickListener(this);
        dialogView.findViewById(R.id.cv33).setOnClickListener(this);
        dialogView.findViewById(R.id.cv34).setOnClickListener(this);
        dialogView.findViewById(R.id.cv35).setOnClickListener(this);
        dialogView.findViewById(R.id.cv36).setOnClickListener(this);
        dialogView.findViewById(R.id.cv37).setOnClickListener(this);
        dialogView.findViewById(R.id.cv38).setOnClickListener(this);
        dialogView.findViewById(R.id.cv39).setOnClickListener(this);
        dialogView.findViewById(R.id.cv40).setOnClickListener(this);
        dialogView.findViewById(R.id.cv41).setOnClickListener(this);
        dialogView.findViewById(R.id.cv42).setOnClickListener(this);
        dialogView.findViewById(R.id.cv43).setOnClickListener(this);
        dialogView.findViewById(R.id.cv44).setOnClickListener(this);
        dialogView.findViewById(R.id.cv45).setOnClickListener(this);
        // Ids come in pairs for the same two units in opposite directions, as the labels above
        // show, for example cv43 Fahrenheit to Celsius and cv44 Celsius to Fahrenheit; the code
        // each one sends comes from its tag, not from its id.
        dialogView.findViewById(R.id.cv46).setOnClickListener(this);
    }

}
