/*
 * Builds the rate prompt as a non-cancelable dialog: it inflates the layout, applies the Roboto
 * font, colors from CalculatorColors and texts from CalculatorTexts. It then shrinks the title,
 * checkbox and button text once each, after their first layout. onStart places the window a
 * quarter of the way down the screen and applies the navigation-bar setting. Pressing either
 * button reports the checkbox state and whether rate was pressed to the listener given to
 * setRateAppListener, and then dismisses the dialog. The listener must be set before a click for
 * the result to be delivered.
 */
package BelriTec;

import ZendaTix.CalculatorColors;
import ZendaTix.CalculatorTexts;
import ZendaTix.GlobalSettings;

import JalteLio.ButtonClick;
import JalteLio.DimenConverter;
import JalteLio.TextSize;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;
import androidx.fragment.app.DialogFragment;

import zaltara.graphmakeradfree.R;

public class RateAppDialogFragment extends DialogFragment implements View.OnClickListener{

    /**
     * May be null; a click then only dismisses the dialog.
     */
    RateAppListener sendBack;
    CheckBox checkBox;
    /**
     * Set to true only by the rate button; the close button leaves it false.
     */
    boolean rateApp = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialogtheme);
        // Back presses and outside touches don't close the dialog, so normal closing goes through
        // onClick and the listener hears about it.
        setCancelable(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_rate_app, container, false);
        Typeface robotoRegular = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");

        // Both buttons share this fragment's onClick, which tells them apart by view id.
        rootView.findViewById(R.id.closeRate).setOnClickListener(this);
        rootView.findViewById(R.id.rateButton).setOnClickListener(this);



        final TextView themeBar = (TextView)rootView.findViewById(R.id.titleBar);
        final TextView rate = (TextView)rootView.findViewById(R.id.rateButton);
        final TextView close = (TextView)rootView.findViewById(R.id.closeRate);
        rate.setTypeface(robotoRegular);
        close.setTypeface(robotoRegular);

        checkBox = (CheckBox)rootView.findViewById(R.id.dontShowRate);
        checkBox.setTypeface(robotoRegular);
        // This listener only plays a sound; the checked state is read later, when a button is
        // pressed.
        checkBox.setOnClickListener(new CheckBoxClick());
        ((TextView)rootView.findViewById(R.id.rateText)).setTypeface(robotoRegular);

        CalculatorColors colors = CalculatorColors.getInstance();
        ColorStateList colorstatelist = ColorStateList.valueOf(colors.themeColor);
        // Tints the checkbox square in the theme color so it matches the title bar.
        CompoundButtonCompat.setButtonTintList(checkBox, colorstatelist);

        ((TextView)rootView.findViewById(R.id.rateText)).setTextColor(colors.dialogText);
        checkBox.setTextColor(colors.dialogCheckText);
        rootView.findViewById(R.id.dialogtoprate).setBackgroundColor(colors.dialogBackground);
        themeBar.setBackgroundColor(colors.themeColor);
        themeBar.setTextColor(colors.themeTextColor);
        rootView.findViewById(R.id.rateDialogDiv1).setBackgroundColor(colors.dialogDividers);
        rootView.findViewById(R.id.rateDialogDiv2).setBackgroundColor(colors.dialogDividers);
        rate.setTextColor(colors.dialogText);
        close.setTextColor(colors.dialogText);

        themeBar.setTypeface(robotoRegular);

        CalculatorTexts texts = CalculatorTexts.getInstance();
        // Texts must be in place before the first layout, because the resize listeners below
        // measure whatever text the views hold at that point.
        texts.setRateAppTexts(rootView);

        //resize text
        themeBar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                TextView box = (TextView)v;
                Paint myPaint = new Paint();
                myPaint.set(box.getPaint());
                // The fitted size for 90% of the width and half the height is treated as pixels;
                // dividing by scaledDensity turns it into the sp unit that setTextSize(float)
                // takes, e.g. 40 px at scaledDensity 2 gives 20 sp.
                float testsize = TextSize.textSizeForRect(box.getText().toString(), myPaint, v.getWidth()*0.9f, v.getHeight()*0.5f);
                testsize /= DimenConverter.scaledDensity;
                box.setTextSize(testsize);

            }
        });

        checkBox.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                CheckBox box = (CheckBox)v;
                Paint myPaint = new Paint();
                myPaint.set(box.getPaint());
                // The width available for the label leaves out the compound padding taken by the
                // check box, with a 3% margin.
                float testWidth = TextSize.textSizeForWidth(box.getText().toString(), myPaint, (box.getWidth()-box.getCompoundPaddingLeft()-box.getCompoundPaddingRight())*0.97f);
                // Taking the minimum means the text can only shrink, never grow past its layout
                // size.
                float checkSize = Math.min(box.getTextSize(), testWidth);
                checkSize /= DimenConverter.scaledDensity;
                ((TextView)v).setTextSize(checkSize);
            }
        });

        rate.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                TextView box = (TextView)v;
                Paint myPaint = new Paint();
                myPaint.set(box.getPaint());
                float testsize = TextSize.textSizeForRect(box.getText().toString(), myPaint, v.getWidth()*0.9f, v.getHeight()*0.5f);
                testsize /= DimenConverter.scaledDensity;
                // Capped at the current size, then applied to both buttons so their labels match.
                float finalSize = Math.min(box.getTextSize()/DimenConverter.scaledDensity,testsize);
                rate.setTextSize(finalSize);
                close.setTextSize(finalSize);
            }
        });


        // Mirrors the rate button's listener; whichever of the two runs later sets the size for
        // both buttons.
        close.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                TextView box = (TextView)v;
                Paint myPaint = new Paint();
                myPaint.set(box.getPaint());
                float testsize = TextSize.textSizeForRect(box.getText().toString(), myPaint, v.getWidth()*0.9f, v.getHeight()*0.5f);
                testsize /= DimenConverter.scaledDensity;
                float finalSize = Math.min(box.getTextSize()/DimenConverter.scaledDensity,testsize);
                rate.setTextSize(finalSize);
                close.setTextSize(finalSize);
            }
        });

        if (savedInstanceState != null) {
            // A restored instance is dismissed rather than shown again; nothing saves sendBack, so
            // it would have no listener to report to.
            dismissAllowingStateLoss();
        }
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        if (getDialog() == null) {
            // Without a dialog, showsDialog is turned off before the superclass call so that it
            // skips dialog setup.
            setShowsDialog(false);
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (GlobalSettings.getIntstance().hideNavigationBar) {
            getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            // Clearing all flags to 0 undoes the immersive mode when the setting is off.
            getDialog().getWindow().getDecorView().setSystemUiVisibility(0);
        }

        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        window.setGravity(Gravity.TOP);
        window.setDimAmount(0.35f);
        params.width = getActivity().getResources().getDimensionPixelSize(R.dimen.rate_dialog_width);
        // With TOP gravity, y is the offset from the top; a 2000 px tall display puts the dialog
        // 500 px down.
        params.y = (int)(size.y*0.25f);
        window.setAttributes((android.view.WindowManager.LayoutParams) params);

    }

    @Override
    public void onClick(View v) {
        ButtonClick.playSound();
        if (v.getId() == R.id.rateButton){
            rateApp = true;
        }
        if (sendBack != null){
            // neverShow is the checkbox state at the moment of the click.
            sendBack.onRateClose(checkBox.isChecked(), rateApp);
        }
        dismiss();
    }

    /**
     * Adds only a click sound; the CheckBox still toggles itself as usual.
     */
    public class CheckBoxClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            ButtonClick.playSound();
        }
    }

    /**
     * RateApp.show calls this before showing the dialog, so a click can reach the listener.
     */
    public void setRateAppListener(RateAppListener sendBack){
        this.sendBack = sendBack;
    }

    public interface RateAppListener{
        /*
        called when the dialog is closed by either button
        neverShow is the state of the "don't show again" checkbox
        rate is true if the rate button was pressed
        */
        public void onRateClose(boolean neverShow, boolean rate);
    }
}
