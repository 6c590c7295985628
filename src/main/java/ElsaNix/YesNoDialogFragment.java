/*
 * A yes/no confirmation dialog that reports the user's choice to a YesNoListener together with a
 * caller-supplied code, then dismisses itself. The caller passes the message resource ("textInt")
 * and the code ("yesNoCode") in the arguments bundle and sets the listener with setYesNoListener.
 * onCreateView builds and colours the view from the CalculatorColors singleton and sizes the title
 * text once it is laid out. onStart places the window near the top of the screen. A click is
 * handled once, then sendBack runs after a short delay.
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

public class YesNoDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Callback for the choice; it may stay null, in which case sendBack only dismisses.
     */
    YesNoListener listener;
    /**
     * Set by the first click and never cleared, so later taps on either button do nothing.
     */
    private boolean choiceSent;
    /**
     * String resource id handed to CalculatorTexts.setYesNoTexts to fill the dialog text; defaults
     * to R.string.no when the argument is absent.
     */
    int textInt;
    /**
     * Opaque code passed back unchanged in onYesNoSelect so one listener can tell several dialogs
     * apart; -1 when not supplied.
     */
    int yesNoCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialogtheme);

        // getArguments() is null unless the creator set a bundle, so the fragment must be given
        // arguments before it is shown.
        textInt = getArguments().getInt("textInt", R.string.no);
        yesNoCode = getArguments().getInt("yesNoCode", -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_yes_no, container, false);
        Typeface roboto = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");

        v.findViewById(R.id.no).setOnClickListener(this);
        v.findViewById(R.id.yes).setOnClickListener(this);
        TextView titleBar = (TextView) v.findViewById(R.id.titleBar);

        ((TextView) v.findViewById(R.id.no)).setTypeface(roboto);
        ((TextView) v.findViewById(R.id.yes)).setTypeface(roboto);
        ((TextView) v.findViewById(R.id.yesNoText)).setTypeface(roboto);

        CalculatorColors calculatorColors = CalculatorColors.getInstance();

        ((TextView) v.findViewById(R.id.yesNoText)).setTextColor(calculatorColors.dialogText);
        v.findViewById(R.id.dialogtopyesno).setBackgroundColor(calculatorColors.dialogBackground);
        titleBar.setBackgroundColor(calculatorColors.themeColor);
        titleBar.setTextColor(calculatorColors.themeTextColor);
        v.findViewById(R.id.yesNoDialogDiv1).setBackgroundColor(calculatorColors.dialogDividers);
        v.findViewById(R.id.yesNoDialogDiv2).setBackgroundColor(calculatorColors.dialogDividers);
        ((TextView) v.findViewById(R.id.no)).setTextColor(calculatorColors.dialogText);
        ((TextView) v.findViewById(R.id.yes)).setTextColor(calculatorColors.dialogText);

        titleBar.setTypeface(roboto);

        CalculatorTexts calculatorTexts = CalculatorTexts.getInstance();
        calculatorTexts.setYesNoTexts(v, textInt);

        // The title size can only be computed once the bar has a real width and height, so it is
        // done in the first layout pass.
        titleBar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removed first so that the relayout caused by setTextSize does not call this
                // again.
                v.removeOnLayoutChangeListener(this);

                TextView textView = (TextView) v;

                Paint textPaint = new Paint();

                // A copy of the view's paint is measured so that probing sizes never changes the
                // paint the view draws with.
                textPaint.set(((TextView) v).getPaint());

                // Fits the title into 90% of the bar's width and 50% of its height.
                float textHeight = TextSize.textSizeForRect(((TextView) v).getText().toString(), textPaint, (float) v.getWidth() * 0.9f, (float) v.getHeight() * 0.5f);

                // setTextSize(float) takes sp, so the pixel size is divided by scaledDensity: a 48
                // px fit at scaledDensity 3 becomes 16 sp.
                textView.setTextSize(textHeight / DimenConverter.scaledDensity);
            }
        });

        // A fragment rebuilt from saved state closes itself as soon as its view is created instead
        // of showing again.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // handle null error case
        if (getDialog() == null) {
            // Turned off before super runs so the superclass does not try to place the view into a
            // dialog that does not exist.
            setShowsDialog(false);
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(GlobalSettings.getIntstance().hideNavigationBar)
        {
            // Sticky immersive mode with the navigation bar hidden; the else branch writes 0,
            // which clears any such flags.
            getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        else
            getDialog().getWindow().getDecorView().setSystemUiVisibility(0);

        Point resolution = new Point();

        getActivity().getWindowManager().getDefaultDisplay().getSize(resolution);

        Window window = getDialog().getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();

        // With top gravity, wlp.y is an offset from the top edge: on a screen 1920 px tall the
        // dialog starts 480 px down.
        window.setGravity(Gravity.TOP);
        window.setDimAmount(0.35f);

        // The width comes from a dimension resource, not from the screen size read above.
        wlp.width = getActivity().getResources().getDimensionPixelSize(R.dimen.rate_dialog_width);

        wlp.y = (int) ((float) resolution.y * 0.25f);

        window.setAttributes(wlp);

    }


    @Override
    public void onClick(View v) {
        // Guards against a double tap sending two answers before the delayed sendBack dismisses
        // the dialog.
        if(choiceSent) return;
        choiceSent = true;

        ButtonClick.playSound();

        // Any view other than the yes button counts as "no".
        final boolean yesSend = v.getId() == R.id.yes;

        // new Handler() binds to the looper of the calling thread, which is the UI thread for a
        // click, so sendBack runs there about 100 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendBack(yesSend);
            }
        }, 100);

    }

    public interface YesNoListener {
        void onYesNoSelect(boolean yes, int yesNoCode);
    }

    /**
     * Notifies the listener, if any, and then dismisses; dismissAllowingStateLoss avoids an
     * exception when state has already been saved.
     */
    public void sendBack(boolean yes)
    {
        if (listener != null) {
            listener.onYesNoSelect(yes, yesNoCode);
        }
        dismissAllowingStateLoss();
    }

    public void setYesNoListener(YesNoListener yesNoListener)
    {
        listener = yesNoListener;
    }
}
