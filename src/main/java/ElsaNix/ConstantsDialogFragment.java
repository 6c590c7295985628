/*
 * Shows a near-full-screen dialog that lists physical and mathematical constants on two tabs, and
 * hands the symbol of a tapped constant to a registered listener. onCreateView inflates the layout
 * and calls setDialogFragment, which applies the font, colours, localized labels and row click
 * handlers. It then builds the two tab backgrounds and calls setView to show the panel chosen by
 * the static state field. Layout-change listeners shrink the title and tab texts once the views
 * have real sizes, and onStart sizes and positions the dialog window. onClick either switches tabs
 * by updating state and re-running setView, or, for a constant row, posts one delayed sendBack
 * that notifies the listener and dismisses the dialog.
 */
package ElsaNix;

import ZendaTix.CalculatorColors;
import ZendaTix.CalculatorTexts;
import ZendaTix.GlobalSettings;

import JalteLio.ButtonClick;
import JalteLio.DimenConverter;
import JalteLio.TextSize;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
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
 * Acts as the click listener for its own views, so the two tabs and all 37 constant rows share one
 * onClick, which tells them apart by view id.
 */
public class ConstantsDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Values of state. PHYS is 0, so a state that was never assigned selects the physics tab.
     */
    public static final int PHYS = 0;
    public static final int MATH = 1;
    /**
     * Static, so the chosen tab outlives this instance: the next dialog opened in the same process
     * starts on the tab last selected. Within this class only onClick writes it, and setView reads
     * it.
     */
    static int state;
    /**
     * The single receiver for the chosen symbol, set through addConstantsSelectListener. When it
     * is null, sendBack only dismisses the dialog.
     */
    ConstantsSelectListener listener;
    /**
     * A per-instance flag that onClick sets and this class never clears, so a new dialog instance
     * starts with false.
     */
    private boolean choiceSent;

    /**
     * Both drawables are built in onCreateView before setView runs. tabLeft rounds only its
     * top-right corner and goes behind the physics tab; tabRight rounds only its top-left corner
     * and goes behind the math tab.
     */
    GradientDrawable tabLeft;
    GradientDrawable tabRight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is built, for STYLE_NORMAL and the
        // Dialogtheme style to apply to it.
        int style = DialogFragment.STYLE_NORMAL, theme = R.style.Dialogtheme;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view itself.
        View view = inflater.inflate(R.layout.dialog_constants, container, false);

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        TextView titleBar = view.findViewById(R.id.titleBar);
        // Tab taps go to this class's onClick, which separates them from constant-row taps by id.
        view.findViewById(R.id.menuPhys).setOnClickListener(this);
        view.findViewById(R.id.menuMath).setOnClickListener(this);

        ((TextView) view.findViewById(R.id.menuPhys)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.menuMath)).setTypeface(typeface);

        CalculatorColors colors = CalculatorColors.getInstance();
        view.findViewById(R.id.dialogconstantstop).setBackgroundColor(colors.dialogBackground);
        titleBar.setBackgroundColor(colors.themeColor);
        titleBar.setTextColor(colors.themeTextColor);
        titleBar.setTypeface(typeface);
        // This must run before the layout listeners below fire, because they measure the title and
        // tab texts that setDialogFragment fills in. It also sets the tab text colour to
        // themeElementText, which the two setTextColor calls after the tab drawables then replace
        // with dialogText.
        setDialogFragment(view);

        view.findViewById(R.id.menuBackground).setBackgroundColor(colors.dialogGrayBackground);

        // Tab backgrounds: the selected tab gets a rounded inner top corner
        tabLeft = new GradientDrawable();
        tabLeft.setShape(GradientDrawable.RECTANGLE);
        // The corner radius in pixels, taken from the folderCorner dimension resource.
        float radius = getResources().getDimensionPixelSize(R.dimen.folderCorner);
        // Radii are given as x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the top-right corner of tabLeft is rounded. With a 12 px radius the array is
        // {0,0,12,12,0,0,0,0}.
        tabLeft.setCornerRadii(new float[]{0, 0, radius, radius, 0, 0, 0, 0});
        tabLeft.setColor(colors.dialogBackground);
        tabRight = new GradientDrawable();
        tabRight.setShape(GradientDrawable.RECTANGLE);
        // The mirror of tabLeft: only the top-left pair is non-zero, which rounds the corner
        // facing the physics tab.
        tabRight.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, 0, 0});
        tabRight.setColor(colors.dialogBackground);
        ((TextView) view.findViewById(R.id.menuPhys)).setTextColor(colors.dialogText);
        ((TextView) view.findViewById(R.id.menuMath)).setTextColor(colors.dialogText);

        // Called only after tabLeft and tabRight exist, because setView installs one of them as a
        // tab background.
        setView(view);
        // Fit the title text into the title bar once it has been laid out
        titleBar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(
                    View v, int oldLeft, int oldTop, int oldRight, int oldBottom,
                    int newLeft, int newTop, int newRight, int newBottom) {
                // The listener removes itself first so that it runs once. setTextSize below
                // requests a new layout, which would otherwise call it again.
                v.removeOnLayoutChangeListener(this);
                TextView titleBar = (TextView) v;
                Paint paint = new Paint();
                // TextSize works on a copy of the view's paint, so any size it sets on that paint
                // while measuring is not applied to the TextView itself.
                paint.set(titleBar.getPaint());
                // The text must fit a box 90% of the bar's width and 50% of its height. For a 1000
                // × 120 px bar, that box is 900 × 60 px.
                float textSize = TextSize.textSizeForRect(
                        titleBar.getText().toString(),
                        paint,
                        v.getWidth() * 0.9f,
                        v.getHeight() * 0.5f
                );
                // setTextSize(float) reads its argument as sp, so the returned size is treated as
                // pixels and divided by scaledDensity. A 48 px result at scaledDensity 3 becomes
                // 16 sp.
                textSize /= DimenConverter.scaledDensity;
                titleBar.setTextSize(textSize);
            }
        });
        // Shrink the tab labels to fit, keeping both tabs at the same size
        view.findViewById(R.id.menuPhys).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(
                    View v, int oldLeft, int oldTop, int oldRight, int oldBottom,
                    int newLeft, int newTop, int newRight, int newBottom) {
                v.removeOnLayoutChangeListener(this);
                TextView tv = (TextView) v;
                // The size the layout gave the label, converted to the same sp units as newValue
                // so the two can be compared.
                float orig = tv.getTextSize() / DimenConverter.scaledDensity;
                Paint paint = new Paint();
                paint.set(tv.getPaint());
                // The label is fitted to 90% of the tab's width only; the tab's height is not
                // considered.
                float newValue = TextSize.textSizeForWidth(tv.getText().toString(), paint, v.getWidth() * 0.9f) / DimenConverter.scaledDensity;
                // Taking the minimum means the label only shrinks, never growing past the layout's
                // size. Setting the other tab to the same value lowers that tab's getTextSize. So
                // whichever tab listener runs second starts from the first one's result, and both
                // tabs end at the smaller of the two fitted sizes.
                newValue = Math.min(newValue, orig);
                tv.setTextSize(newValue);
                ((TextView) getView().findViewById(R.id.menuMath)).setTextSize(newValue);
            }
        });
        // The mirror of the physics-tab listener, with the roles of the two tabs swapped.
        view.findViewById(R.id.menuMath).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(
                    View v, int oldLeft, int oldTop, int oldRight, int oldBottom,
                    int newLeft, int newTop, int newRight, int newBottom) {
                v.removeOnLayoutChangeListener(this);
                TextView tv = (TextView) v;
                float orig = tv.getTextSize() / DimenConverter.scaledDensity;
                Paint paint = new Paint();
                paint.set(tv.getPaint());
                float newValue = TextSize.textSizeForWidth(tv.getText().toString(), paint, v.getWidth() * 0.9f) / DimenConverter.scaledDensity;
                newValue = Math.min(newValue, orig);
                tv.setTextSize(newValue);
                ((TextView) getView().findViewById(R.id.menuPhys)).setTextSize(newValue);
            }
        });

        // A recreated dialog (e.g. after rotation) is closed instead of restored
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // When no dialog exists, dialog mode is switched off before the base class runs. The base
        // class then treats the view as plain fragment content instead of trying to attach it to a
        // dialog.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog has its own window and decor view, so the navigation-bar flags are set on it
        // separately from the activity. Passing 0 in the other branch clears any flags left from
        // before.
        if (GlobalSettings.getIntstance().hideNavigationBar) {
            getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getDialog().getWindow().getDecorView().setSystemUiVisibility(0);
        }

        Point point = new Point();
        // The display size in pixels, for example 1080 × 1920, which the window size and offsets
        // below are computed from.
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);

        // Dialog covers 95% of the screen, centred
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // TOP|LEFT gravity makes params.x and params.y offsets from the screen's top-left corner.
        // The 2.5% offsets plus the 95% size leave an equal margin on every side: at 1080 × 1920
        // the window is 1026 × 1824, placed at (27, 48).
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        window.setDimAmount(0.35f);
        params.width = (int) (point.x * 0.95f);
        params.height = (int) (point.y * 0.95f);
        params.x = (int) (point.x * 0.025f);
        params.y = (int) (point.y * 0.025f);
        // The changes to params take effect only when they are written back here.
        window.setAttributes(params);
    }

    /**
     * Shows exactly one of the two panels and marks the matching tab. The selected tab gets its
     * rounded drawable and stops taking clicks; the other tab gets a transparent background and
     * becomes clickable. A state other than PHYS or MATH matches no case and leaves the view
     * unchanged. It works on whatever root it is given: the fresh view in onCreateView, or
     * getView() from onClick.
     */
    void setView(View view) {
        switch (state) {
            case PHYS:
                view.findViewById(R.id.physHolder).setVisibility(View.VISIBLE);
                view.findViewById(R.id.mathHolder).setVisibility(View.GONE);
                view.findViewById(R.id.menuPhys).setBackground(tabLeft);
                // While the tab already shown is unclickable, tapping it produces no click, so no
                // sound plays and setView is not re-run for it.
                view.findViewById(R.id.menuPhys).setClickable(false);
                view.findViewById(R.id.menuMath).setBackgroundColor(Color.TRANSPARENT);
                view.findViewById(R.id.menuMath).setClickable(true);
                break;
            case MATH:
                view.findViewById(R.id.physHolder).setVisibility(View.GONE);
                view.findViewById(R.id.mathHolder).setVisibility(View.VISIBLE);
                view.findViewById(R.id.menuPhys).setBackgroundColor(Color.TRANSPARENT);
                view.findViewById(R.id.menuPhys).setClickable(true);
                view.findViewById(R.id.menuMath).setBackground(tabRight);
                view.findViewById(R.id.menuMath).setClickable(false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The sound plays for every click handled here. That includes a constant tap which the
        // choiceSent check below then ignores.
        ButtonClick.playSound();
        switch (v.getId()) {
            case R.id.menuPhys:
                // The new state is stored before setView reads it. Because the field is static, it
                // also becomes the opening tab of later dialogs.
                state = PHYS;
                setView(getView());
                break;
            case R.id.menuMath:
                state = MATH;
                setView(getView());
                break;
            default: {
                // Constant rows carry their symbol as the first character of the tag
                char value = v.getTag().toString().charAt(0);
                // The tag is read before this check, so every constant row needs a non-empty tag,
                // even for a tap that is ignored.
                if(choiceSent) return;
                // The flag is set at once, not inside the delayed run. That way a second tap
                // within the 100 ms window already sees true.
                choiceSent = true;
                // The result and the dismissal wait 100 ms on the main thread's looper, so the
                // press feedback is seen before the dialog closes. Only the first tap is sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendBack(value);
                    }
                }, 100);
                break;
            }
        }
    }

    /**
     * Public, so it can also be called directly. The listener gets the symbol before dismissal is
     * requested, so it is notified while the dialog is still showing.
     */
    public void sendBack(char value) {
        if (listener != null) {
            listener.onConstantSelect(value);
        }
        // dismissAllowingStateLoss is used because this runs from a delayed post that can land
        // after the activity has saved its state. A plain dismiss would throw at that point.
        dismissAllowingStateLoss();
    }

    /**
     * Replaces any earlier listener, since only one is held. It is a plain instance field, so a
     * new dialog instance starts without a listener until this is called on it.
     */
    public void addConstantsSelectListener(ConstantsSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The callback receives the first character of the tapped row's tag.
     */
    public interface ConstantsSelectListener {
        void onConstantSelect(char selectedValue);
    }

    /**
     * Fills both panels from CalculatorColors and CalculatorTexts. The asset font and the
     * themeElementText colour go to the 26 physics entries (constant1–26 and textView1–26) and the
     * 11 math entries (suffix a). Each textView gets its localized string, the title and tabs get
     * theirs, and all 37 row containers send their taps to onClick. The title text set here is
     * what the title-bar layout listener later measures.
     */
    public void setDialogFragment(View view) {
        CalculatorColors colorScheme = CalculatorColors.getInstance();

        // A separate load of the same font asset that onCreateView also loads.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");

        ((TextView) view.findViewById(R.id.menuPhys)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.menuMath)).setTypeface(typeface);

        ((TextView) view.findViewById(R.id.constant1)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant2)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant3)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant4)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant5)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant6)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant7)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant8)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant9)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant10)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant11)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant12)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant13)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant14)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant15)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant16)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant17)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant18)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant19)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant20)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant21)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant22)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant23)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant24)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant25)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant26)).setTypeface(typeface);

        ((TextView) view.findViewById(R.id.constant1a)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant2a)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant3a)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant4a)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant5a)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant6a)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant7a)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant8a)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant9a)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant10a)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.constant11a)).setTypeface(typeface);

        ((TextView) view.findViewById(R.id.menuPhys)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.menuMath)).setTextColor(colorScheme.themeElementText);

        ((TextView) view.findViewById(R.id.constant1)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant2)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant3)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant4)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant5)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant6)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant7)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant8)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant9)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant10)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant11)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant12)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant13)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant14)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant15)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant16)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant17)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant18)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant19)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant20)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant21)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant22)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant23)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant24)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant25)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant26)).setTextColor(colorScheme.themeElementText);

        ((TextView) view.findViewById(R.id.constant1a)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant2a)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant3a)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant4a)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant5a)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant6a)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant7a)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant8a)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant9a)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant10a)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.constant11a)).setTextColor(colorScheme.themeElementText);

        ((TextView) view.findViewById(R.id.textView1)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView2)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView3)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView4)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView5)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView6)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView7)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView8)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView9)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView10)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView11)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView12)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView13)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView14)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView15)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView16)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView17)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView18)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView19)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView20)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView21)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView22)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView23)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView24)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView25)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView26)).setTypeface(typeface);

        ((TextView) view.findViewById(R.id.textView1a)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView2a)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView3a)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView4a)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView5a)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView6a)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView7a)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView8a)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView9a)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView10a)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.textView11a)).setTypeface(typeface);

        ((TextView) view.findViewById(R.id.textView1)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView2)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView3)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView4)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView5)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView6)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView7)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView8)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView9)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView10)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView11)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView12)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView13)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView14)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView15)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView16)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView17)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView18)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView19)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView20)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView21)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView22)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView23)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView24)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView25)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView26)).setTextColor(colorScheme.themeElementText);

        ((TextView) view.findViewById(R.id.textView1a)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView2a)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView3a)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView4a)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView5a)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView6a)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView7a)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView8a)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView9a)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView10a)).setTextColor(colorScheme.themeElementText);
        ((TextView) view.findViewById(R.id.textView11a)).setTextColor(colorScheme.themeElementText);

        // The title, both tab names and every row label are looked up through CalculatorTexts by
        // string resource id. textView3a and textView4a receive the same feigenbaumconst string.
        CalculatorTexts local = CalculatorTexts.getInstance();

        ((TextView) view.findViewById(R.id.titleBar)).setText(local.getString(R.string.constants));

        ((TextView) view.findViewById(R.id.menuPhys)).setText(local.getString(R.string.menu_phys));
        ((TextView) view.findViewById(R.id.menuMath)).setText(local.getString(R.string.menu_math));

        ((TextView) view.findViewById(R.id.textView1)).setText(local.getString(R.string.speedoflightinavacuum));
        ((TextView) view.findViewById(R.id.textView2)).setText(local.getString(R.string.universalgravitational));
        ((TextView) view.findViewById(R.id.textView3)).setText(local.getString(R.string.planck));
        ((TextView) view.findViewById(R.id.textView4)).setText(local.getString(R.string.reducedplanck));
        ((TextView) view.findViewById(R.id.textView5)).setText(local.getString(R.string.elementarycharge));
        ((TextView) view.findViewById(R.id.textView6)).setText(local.getString(R.string.Boltzmannconstant));
        ((TextView) view.findViewById(R.id.textView7)).setText(local.getString(R.string.molargasconstant));
        ((TextView) view.findViewById(R.id.textView8)).setText(local.getString(R.string.Avagadrosnumber));
        ((TextView) view.findViewById(R.id.textView9)).setText(local.getString(R.string.earthacceleration));
        ((TextView) view.findViewById(R.id.textView10)).setText(local.getString(R.string.permeability));
        ((TextView) view.findViewById(R.id.textView11)).setText(local.getString(R.string.permittivity));
        ((TextView) view.findViewById(R.id.textView12)).setText(local.getString(R.string.coulombconstant));
        ((TextView) view.findViewById(R.id.textView13)).setText(local.getString(R.string.faradayconstant));
        ((TextView) view.findViewById(R.id.textView14)).setText(local.getString(R.string.atomicmassunit));
        ((TextView) view.findViewById(R.id.textView15)).setText(local.getString(R.string.electronmass));
        ((TextView) view.findViewById(R.id.textView16)).setText(local.getString(R.string.protonmass));
        ((TextView) view.findViewById(R.id.textView17)).setText(local.getString(R.string.neutronmass));
        ((TextView) view.findViewById(R.id.textView18)).setText(local.getString(R.string.stefanconstant));
        ((TextView) view.findViewById(R.id.textView19)).setText(local.getString(R.string.Wienconstant));
        ((TextView) view.findViewById(R.id.textView20)).setText(local.getString(R.string.Rydbergconstant));
        ((TextView) view.findViewById(R.id.textView21)).setText(local.getString(R.string.Bohrmagneton));
        ((TextView) view.findViewById(R.id.textView22)).setText(local.getString(R.string.characteristicimpedance));
        ((TextView) view.findViewById(R.id.textView23)).setText(local.getString(R.string.magneticfluxquantum));
        ((TextView) view.findViewById(R.id.textView24)).setText(local.getString(R.string.Bohrradius));
        ((TextView) view.findViewById(R.id.textView25)).setText(local.getString(R.string.finestructureconstant));
        ((TextView) view.findViewById(R.id.textView26)).setText(local.getString(R.string.nuclearmagneton));

        ((TextView) view.findViewById(R.id.textView1a)).setText(local.getString(R.string.eulersnumber));
        ((TextView) view.findViewById(R.id.textView2a)).setText(local.getString(R.string.eulermaschconst));
        ((TextView) view.findViewById(R.id.textView3a)).setText(local.getString(R.string.feigenbaumconst));
        ((TextView) view.findViewById(R.id.textView4a)).setText(local.getString(R.string.feigenbaumconst));
        ((TextView) view.findViewById(R.id.textView5a)).setText(local.getString(R.string.aperyconst));
        ((TextView) view.findViewById(R.id.textView6a)).setText(local.getString(R.string.goldenratio));
        ((TextView) view.findViewById(R.id.textView7a)).setText(local.getString(R.string.conwayconst));
        ((TextView) view.findViewById(R.id.textView8a)).setText(local.getString(R.string.khinchinconst));
        ((TextView) view.findViewById(R.id.textView9a)).setText(local.getString(R.string.glaisherconst));
        ((TextView) view.findViewById(R.id.textView10a)).setText(local.getString(R.string.catalanconst));
        ((TextView) view.findViewById(R.id.textView11a)).setText(local.getString(R.string.soldnerconst));

        // Each physics row container lands in onClick's default branch, which passes the first
        // character of that container's own tag to the listener. A row's tag therefore decides the
        // symbol it sends.
        view.findViewById(R.id.constantline1).setOnClickListener(this);
        view.findViewById(R.id.constantline2).setOnClickListener(this);
        view.findViewById(R.id.constantline3).setOnClickListener(this);
        view.findViewById(R.id.constantline4).setOnClickListener(this);
        view.findViewById(R.id.constantline5).setOnClickListener(this);
        view.findViewById(R.id.constantline6).setOnClickListener(this);
        view.findViewById(R.id.constantline7).setOnClickListener(this);
        view.findViewById(R.id.constantline8).setOnClickListener(this);
        view.findViewById(R.id.constantline9).setOnClickListener(this);
        view.findViewById(R.id.constantline10).setOnClickListener(this);
        view.findViewById(R.id.constantline11).setOnClickListener(this);
        view.findViewById(R.id.constantline12).setOnClickListener(this);
        view.findViewById(R.id.constantline13).setOnClickListener(this);
        view.findViewById(R.id.constantline14).setOnClickListener(this);
        view.findViewById(R.id.constantline15).setOnClickListener(this);
        view.findViewById(R.id.constantline16).setOnClickListener(this);
        view.findViewById(R.id.constantline17).setOnClickListener(this);
        view.findViewById(R.id.constantline18).setOnClickListener(this);
        view.findViewById(R.id.constantline19).setOnClickListener(this);
        view.findViewById(R.id.constantline20).setOnClickListener(this);
        view.findViewById(R.id.constantline21).setOnClickListener(this);
        view.findViewById(R.id.constantline22).setOnClickListener(this);
        view.findViewById(R.id.constantline23).setOnClickListener(this);
        view.findViewById(R.id.constantline24).setOnClickListener(this);
        view.findViewById(R.id.constantline25).setOnClickListener(this);
        view.findViewById(R.id.constantline26).setOnClickListener(this);

        // The 11 math rows take the same path, and their ids carry the same a suffix as their
        // labels.
        view.findViewById(R.id.constantline1a).setOnClickListener(this);
        view.findViewById(R.id.constantline2a).setOnClickListener(this);
        view.findViewById(R.id.constantline3a).setOnClickListener(this);
        view.findViewById(R.id.constantline4a).setOnClickListener(this);
        view.findViewById(R.id.constantline5a).setOnClickListener(this);
        view.findViewById(R.id.constantline6a).setOnClickListener(this);
        view.findViewById(R.id.constantline7a).setOnClickListener(this);
        view.findViewById(R.id.constantline8a).setOnClickListener(this);
        view.findViewById(R.id.constantline9a).setOnClickListener(this);
        view.findViewById(R.id.constantline10a).setOnClickListener(this);
        view.findViewById(R.id.constantline11a).setOnClickListener(this);
    }
}
