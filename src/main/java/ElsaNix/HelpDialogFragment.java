/*
 * A help dialog that shows the text chosen by its "helpText" argument, a don't-show checkbox and a
 * close button. On close it reports the checkbox state and its "index" argument to HelpListener.
 * Both ints must be in the arguments bundle before onCreate runs. Back presses and outside touches
 * do not close it. The title and checkbox text shrink to fit once they are first laid out, and
 * onStart sizes and centres the window.
 */
package ElsaNix;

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

public class HelpDialogFragment extends DialogFragment implements View.OnClickListener {

    HelpListener sendBack;
    /**
     * Read from the arguments and passed to CalculatorTexts.setHelpTexts to fill in the layout.
     */
    int helpText;
    /**
     * Passed back unchanged in onHelpClose, so the caller can tell which help dialog was closed.
     */
    int index;

    /**
     * Read in onClick, so onCreateView must have set it before any click.
     */
    CheckBox checkBox;

    public interface HelpListener {
        public void onHelpClose(boolean checked, int index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialogtheme);

        // getArguments must be non-null here. A key that is absent reads as 0.
        helpText = getArguments().getInt("helpText");
        index = getArguments().getInt("index");
        // Back presses and outside touches do not close the dialog. The close button is the only
        // path that calls onHelpClose.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_help, container, false);

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        view.findViewById(R.id.closeHelp).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.closeHelp)).setTypeface(typeface);
        TextView titleBar = (TextView) view.findViewById(R.id.titleBar);

        checkBox = (CheckBox) view.findViewById(R.id.dontShowHelp);
        checkBox.setTypeface(typeface);
        // Only plays a sound. The CheckBox toggles itself, and its state is read when the dialog
        // closes.
        checkBox.setOnClickListener(new CheckBoxClick());
        ((TextView) view.findViewById(R.id.helpText)).setTypeface(typeface);

        CalculatorColors colors = CalculatorColors.getInstance();

        // Tints the check mark with the theme colour.
        CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(colors.themeColor));
        ((TextView) view.findViewById(R.id.helpText)).setTextColor(colors.dialogText);
        checkBox.setTextColor(colors.dialogCheckText);
        view.findViewById(R.id.dialogtophelp).setBackgroundColor(colors.dialogBackground);
        titleBar.setBackgroundColor(colors.themeColor);
        titleBar.setTextColor(colors.themeTextColor);
        view.findViewById(R.id.dialogDiv1).setBackgroundColor(colors.dialogDividers);
        ((TextView) view.findViewById(R.id.closeHelp)).setTextColor(colors.dialogText);

        titleBar.setTypeface(typeface);

        CalculatorTexts.getInstance().setHelpTexts(view, helpText);

        // Runs once, like the title fitting in ComplexDialogFragment: the text fits 90% of the
        // width and 50% of the height and is converted to sp.
        titleBar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                view.removeOnLayoutChangeListener(this);
                TextView textView = (TextView) view;
                Paint paint = new Paint();
                paint.set(textView.getPaint());
                textView.setTextSize(TextSize.textSizeForRect(textView.getText().toString(), paint, view.getWidth()*0.9f, view.getHeight()*0.5f)/DimenConverter.scaledDensity);
            }
        });
        checkBox.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                view.removeOnLayoutChangeListener(this);
                CheckBox checkBox = (CheckBox) view;
                Paint paint = new Paint();
                paint.set(checkBox.getPaint());
                float textSize = checkBox.getTextSize();
                // The space left for text excludes the compound padding around the box image.
                float width = checkBox.getWidth() - checkBox.getCompoundPaddingLeft() - checkBox.getCompoundPaddingRight();
                // Only shrinks the text, never grows it. Example: width 600 with paddings 100 and
                // 0 leaves 500, and the text must fit within 485 px.
                textSize = Math.min(textSize, TextSize.textSizeForWidth(checkBox.getText().toString(), paint, width*0.97f));
                ((TextView)view).setTextSize(textSize/DimenConverter.scaledDensity);
            }
        });

        // The listener is not restored with the fragment, so a recreated dialog closes instead of
        // showing again.
        if( savedInstanceState != null ) dismissAllowingStateLoss();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if(getDialog()==null)
            setShowsDialog(false);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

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
        // Left gravity makes x an absolute offset, which is then used to centre the window by
        // hand.
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        window.setDimAmount(dimAmount);

        // Example: a dimension of 600 px on a screen 1080 px wide gives min(660, 972) = 660. Then
        // x = (1080-660)/2 = 210 centres it.
        windowParams.width = (int) Math.min((1.1*getActivity().getResources().getDimensionPixelSize(R.dimen.help_dialog_width)), (0.9*size.x));
        windowParams.x = (int)( (size.x - windowParams.width)*0.5f );
        windowParams.y = (int) (size.y * 0.25f);
        window.setAttributes(windowParams);
    }

    @Override
    public void onClick(View v) {
        ButtonClick.playSound();
        // Reports before dismissing, so the listener sees the final checkbox state. Plain dismiss
        // is used here, not the state-loss variant.
        if(sendBack != null)    sendBack.onHelpClose(checkBox.isChecked(), index);
        dismiss();
    }

    public void setHelpListener(HelpListener hl) {
        sendBack = hl;
    }

    /**
     * Adds only the click sound to checkbox taps.
     */
    public class CheckBoxClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ButtonClick.playSound();
        }
    }
}
