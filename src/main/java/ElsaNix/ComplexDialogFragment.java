/*
 * A dialog offering five complex-number operations. A click maps the pressed view's id to a fixed
 * character, waits 100 ms, passes the character to ComplexDialogListener and then dismisses.
 * Colours, title text and typeface come from the shared singletons. The width and top offset are
 * set in onStart. An instance rebuilt from saved state closes itself at once.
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

public class ComplexDialogFragment extends DialogFragment implements View.OnClickListener {

    ComplexDialogListener listener;
    /**
     * Set by the first click, after which further clicks are ignored. This means only one
     * character is sent, even if the user taps again during the 100 ms delay.
     */
    private boolean choiceSent;

    public interface ComplexDialogListener {
        public void onComplexSelect(char c);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate, before the dialog is built, so the theme applies to it.
        setStyle(STYLE_NORMAL, R.style.Dialogtheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_complex, container, false);

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        TextView titleBar = (TextView) view.findViewById(R.id.titleBar);

        view.findViewById(R.id.dialogCplxConj).setOnClickListener(this);
        view.findViewById(R.id.dialogCplxRe).setOnClickListener(this);
        view.findViewById(R.id.dialogCplxIm).setOnClickListener(this);
        view.findViewById(R.id.dialogCplxMod).setOnClickListener(this);
        view.findViewById(R.id.dialogCplxArg).setOnClickListener(this);

        ((TextView) view.findViewById(R.id.dialogCplxConj)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.dialogCplxRe)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.dialogCplxIm)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.dialogCplxMod)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.dialogCplxArg)).setTypeface(typeface);

        titleBar.setTypeface(typeface);

        CalculatorColors colors = CalculatorColors.getInstance();
        view.findViewById(R.id.dialogcomplextop).setBackgroundColor(colors.dialogBackground);
        titleBar.setBackgroundColor(colors.themeColor);
        titleBar.setTextColor(colors.themeTextColor);
        ((TextView) view.findViewById(R.id.dialogCplxConj)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogCplxMod)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogCplxArg)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogCplxRe)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.dialogCplxIm)).setTextColor(colors.dialogText);

        titleBar.setText(CalculatorTexts.getInstance().getString(R.string.complex_numbers));
        // Runs once, after the title's first layout, and then removes itself. It fits the title
        // text into 90% of the title's width and 50% of its height. The result is divided by
        // scaledDensity because setTextSize(float) takes sp units.
        titleBar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                view.removeOnLayoutChangeListener(this);
                TextView textView = (TextView) view;
                Paint paint = new Paint();
                // The text is measured with a copy, so the sizing helper cannot change the title's
                // own paint.
                paint.set(textView.getPaint());
                textView.setTextSize(TextSize.textSizeForRect(textView.getText().toString(), paint, view.getWidth()*0.9f, view.getHeight()*0.5f)/DimenConverter.scaledDensity);
            }
        });

        // The listener field is not restored with the fragment, so a recreated dialog could not
        // deliver a choice and closes instead.
        if( savedInstanceState != null ) dismissAllowingStateLoss();
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // With no dialog, the base class is told not to treat this fragment as one before super
        // runs.
        if(getDialog()==null)
            setShowsDialog(false);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Hides the navigation bar in sticky immersive mode when the setting asks for it, and
        // otherwise clears the flags.
        if(GlobalSettings.getIntstance().hideNavigationBar) {
            getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        else {
            getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);

        float dimAmount = 0.35f;
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        window.setGravity(Gravity.TOP);
        window.setDimAmount(dimAmount);

        // The width comes from a dimension resource. With top gravity, y pushes the window down a
        // quarter of the screen height; for example, a screen 1920 px tall gives y = 480.
        windowParams.width = getActivity().getResources().getDimensionPixelSize(R.dimen.rate_dialog_width);
        windowParams.y = (int) (size.y * 0.25f);
        window.setAttributes(windowParams);
    }

    @Override
    public void onClick(View v) {
        if(choiceSent) return;
        choiceSent = true;
        ButtonClick.playSound();
        // Fallback taken from the view's text, which must be non-empty or charAt throws. Every
        // view wired to this listener is overwritten by the switch below.
        char c = ((TextView) v).getText().charAt(0);
        switch (v.getId()) {
            case R.id.dialogCplxConj:
                c = 0xe964;
                break;
            case R.id.dialogCplxRe:
                c = 0xe91e;
                break;
            case R.id.dialogCplxIm:
                c = 0xe91f;
                break;
            case R.id.dialogCplxMod:
                c = 0xe9d6;
                break;
            case R.id.dialogCplxArg:
                c = 0xe8a5;
                break;
        }

        final char finalC = c;
        // The Handler is created on the click's thread, so sendBack runs there 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendBack(finalC);
            }
        }, 100);
    }

    public void sendBack(char c) {
        if(listener != null)    listener.onComplexSelect(c);
        // Allowing state loss lets the dismissal go through even if state was saved during the
        // delay.
        dismissAllowingStateLoss();
    }

    public void addComplexListener(ComplexDialogListener cdl) {
        listener = cdl;
    }
}
