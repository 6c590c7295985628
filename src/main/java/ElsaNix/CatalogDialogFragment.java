/*
 * Shows a tabbed catalog dialog and reports the entry the user taps to a registered listener as a
 * single char. onCreateView inflates the layout, routes every tab and entry to onClick, and
 * applies fonts and theme colours. It hides the inverse distribution entries unless the isCalc
 * argument is true, then calls setView to show the tab held in the static state field. Tab taps
 * change state and rerun setView. Entry taps map the view id to a fixed number, cast it to char
 * and, after a 100 ms delay, pass it to sendBack, which notifies the listener and dismisses the
 * dialog. addCatalogListener has to be called before an entry is chosen, and onStart sizes and
 * places the dialog window each time it starts.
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
 * The fragment is its own click listener for every tab and entry, so one switch in onClick decides
 * between changing tabs and choosing an entry. The listener, isCalc and selectionMade belong to
 * each instance, while the chosen tab lives in a static field shared by all instances.
 */
public class CatalogDialogFragment extends DialogFragment implements View.OnClickListener
{
    /**
     * Tab indices stored in state and matched case by case in setView. SP is 0, so a fresh process
     * starts on the SP tab because a static int defaults to 0.
     */
    public static final int SP = 0, DIST = 1, TRIGHYP = 2;

    /**
     * Static, so the tab picked last survives dismissal and is shown again the next time any
     * instance builds its view. In this class it is written only by the three tab cases in onClick
     * and read only by setView.
     */
    static int state;

    /**
     * Receiver for a chosen entry. An instance hands over at most one char, because selectionMade
     * blocks any later entry tap on the same instance.
     */
    public interface CatalogListener
    {
        /**
         * Called from sendBack after the post delay, just before the dialog is dismissed. The
         * argument is the number picked in onClick, cast to char.
         */
        void onCatalogSelect(char addedChar);
    }

    /**
     * Kept public and without arguments because the fragment framework recreates fragments through
     * such a constructor. Settings reach the fragment through the arguments bundle read in
     * onCreate, not through constructor parameters.
     */
    public CatalogDialogFragment()
    {
    }

    /**
     * Set only through addCatalogListener. If it was never set it stays null, and sendBack then
     * still dismisses the dialog but the selection goes nowhere.
     */
    CatalogListener listener;

    /**
     * True only when the arguments bundle holds isCalc set to true. When it is false, onCreateView
     * hides the inverse entries of the distribution tab.
     */
    boolean isCalc;

    /**
     * This is set once an entry has been chosen, so further entry taps before dismissal are ignored.
     */
    boolean selectionMade;

    // Override onCreate to set style.
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // setStyle has to run here, before the framework builds the dialog, or the theme does not
        // reach it. STYLE_NORMAL keeps the standard dialog frame and the custom theme supplies the
        // look.
        this.setStyle(STYLE_NORMAL, R.style.Dialogtheme);

        // A missing bundle and a bundle without the key both give false, so a dialog shown without
        // arguments acts as the non-calculator variant.
        if(getArguments() != null)
        {
            isCalc = getArguments().getBoolean("isCalc", false);
        }
        else
        {
            // Assigned explicitly so the field is false on this path even if a reused instance had
            // held true before.
            isCalc = false;
        }
    }

    /**
     * Builds the whole catalog in one pass. It registers clicks, then sets fonts, colours, texts
     * and the tab drawables, applies the stored tab, and finally attaches one-shot layout
     * listeners that fit the title and tab labels once their sizes are known. The tab drawables
     * must exist before setView runs, because setView assigns one of them as the active tab's
     * background.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching to the container; the fragment framework adds the returned
        // view itself.
        View view = inflater.inflate(R.layout.dialog_catalog, container, false);
        // The font is loaded from the app's assets each time the view is created and then applied
        // to each labelled view below. getActivity() must be attached at this point, or this call
        // fails.
        Typeface RobotoRegular = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");

        // Kept in a local because the title is themed below and later gets its own size-fitting
        // layout listener.
        TextView titleBar = (TextView) view.findViewById(R.id.titleBar);

        //add listener to items
        view.findViewById(R.id.menuSp).setOnClickListener(this);
        // The tab labels use the same click listener as the entries. onClick tells them apart by
        // id and returns early for them.
        view.findViewById(R.id.menuDist).setOnClickListener(this);
        view.findViewById(R.id.menuTrigHyp).setOnClickListener(this);

        // Every entry routes to onClick, which maps its id to a number. An entry added to the
        // layout needs a registration here and a case there; without a case it falls through to
        // the default number.
        view.findViewById(R.id.dialogCatGamma).setOnClickListener(this);
        view.findViewById(R.id.dialogCatLnGamma).setOnClickListener(this);
        view.findViewById(R.id.dialogCatLowGamma).setOnClickListener(this);
        view.findViewById(R.id.dialogCatUpGamma).setOnClickListener(this);
        view.findViewById(R.id.dialogCatRegLowGamma).setOnClickListener(this);
        view.findViewById(R.id.dialogCatRegUpGamma).setOnClickListener(this);
        view.findViewById(R.id.dialogCatDiGamma).setOnClickListener(this);
        view.findViewById(R.id.dialogCatTriGamma).setOnClickListener(this);
        view.findViewById(R.id.dialogCatPolyGamma).setOnClickListener(this);
        view.findViewById(R.id.dialogCatBeta).setOnClickListener(this);
        view.findViewById(R.id.dialogCatRegIncBeta).setOnClickListener(this);
        view.findViewById(R.id.dialogCatZeta).setOnClickListener(this);
        view.findViewById(R.id.dialogCatErf).setOnClickListener(this);

        // Second block of the first tab's entries. setView shows and hides them one by one
        // together with the block above.
        view.findViewById(R.id.dialogCatBernoulli).setOnClickListener(this);
        view.findViewById(R.id.dialogCatWZero).setOnClickListener(this);
        view.findViewById(R.id.dialogCatLi).setOnClickListener(this);
        view.findViewById(R.id.dialogCatEi).setOnClickListener(this);
        view.findViewById(R.id.dialogCatEn).setOnClickListener(this);
        view.findViewById(R.id.dialogCatSi).setOnClickListener(this);
        view.findViewById(R.id.dialogCatCi).setOnClickListener(this);
        view.findViewById(R.id.dialogCatShi).setOnClickListener(this);
        view.findViewById(R.id.dialogCatChi).setOnClickListener(this);
        view.findViewById(R.id.dialogCatDoubFact).setOnClickListener(this);
        view.findViewById(R.id.dialogCatFloor).setOnClickListener(this);
        view.findViewById(R.id.dialogCatCeil).setOnClickListener(this);
        view.findViewById(R.id.dialogCatRnd).setOnClickListener(this);
        view.findViewById(R.id.dialogCatFrac).setOnClickListener(this);
        view.findViewById(R.id.dialogCatHeaviside).setOnClickListener(this);
        view.findViewById(R.id.dialogCatSgn).setOnClickListener(this);
        view.findViewById(R.id.dialogCatRect).setOnClickListener(this);
        view.findViewById(R.id.dialogCatMin).setOnClickListener(this);
        view.findViewById(R.id.dialogCatMax).setOnClickListener(this);


        // Distribution entries come in triples per group, each with its own number in onClick.
        // They sit inside holder views, which setView toggles as a whole.
        view.findViewById(R.id.dialogCatNpdf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatNcdf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatNinv).setOnClickListener(this);
        view.findViewById(R.id.dialogCatBpmf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatBcdf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatBinv).setOnClickListener(this);
        view.findViewById(R.id.dialogCatPpmf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatPcdf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatPinv).setOnClickListener(this);
        view.findViewById(R.id.dialogCattpdf).setOnClickListener(this);
        view.findViewById(R.id.dialogCattcdf).setOnClickListener(this);
        view.findViewById(R.id.dialogCattinv).setOnClickListener(this);
        view.findViewById(R.id.dialogCatFpdf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatFcdf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatFinv).setOnClickListener(this);
        view.findViewById(R.id.dialogCatx2pdf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatx2cdf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatx2inv).setOnClickListener(this);
        view.findViewById(R.id.dialogCatexppdf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatexpcdf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatexpinv).setOnClickListener(this);
        view.findViewById(R.id.dialogCatgeompmf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatgeomcdf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatgeominv).setOnClickListener(this);
        view.findViewById(R.id.dialogCatLNpdf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatLNcdf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatLNinv).setOnClickListener(this);
        view.findViewById(R.id.dialogCatNBpmf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatNBcdf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatNBinv).setOnClickListener(this);
        view.findViewById(R.id.dialogCatHGpmf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatHGcdf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatHGinv).setOnClickListener(this);
        view.findViewById(R.id.dialogCatWpdf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatWcdf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatWinv).setOnClickListener(this);
        view.findViewById(R.id.dialogCatGapdf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatGacdf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatGainv).setOnClickListener(this);
        view.findViewById(R.id.dialogCatBepdf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatBecdf).setOnClickListener(this);
        view.findViewById(R.id.dialogCatBeinv).setOnClickListener(this);

        // Entries of the third tab. They have no holders, so setView toggles each one directly.
        view.findViewById(R.id.dialogCatCosec).setOnClickListener(this);
        view.findViewById(R.id.dialogCatSec).setOnClickListener(this);
        view.findViewById(R.id.dialogCatCot).setOnClickListener(this);
        view.findViewById(R.id.dialogCatArcCosec).setOnClickListener(this);
        view.findViewById(R.id.dialogCatArcSec).setOnClickListener(this);
        view.findViewById(R.id.dialogCatArcCot).setOnClickListener(this);
        view.findViewById(R.id.dialogCatCosech).setOnClickListener(this);
        view.findViewById(R.id.dialogCatSech).setOnClickListener(this);
        view.findViewById(R.id.dialogCatCoth).setOnClickListener(this);
        view.findViewById(R.id.dialogCatArcCosech).setOnClickListener(this);
        view.findViewById(R.id.dialogCatArcSech).setOnClickListener(this);
        view.findViewById(R.id.dialogCatArcCoth).setOnClickListener(this);

        ((TextView) view.findViewById(R.id.menuSp)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.menuTrigHyp)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatGamma)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatLnGamma)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatLowGamma)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatUpGamma)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatRegLowGamma)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatRegUpGamma)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatDiGamma)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatTriGamma)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatPolyGamma)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatBeta)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatRegIncBeta)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatZeta)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatErf)).setTypeface(RobotoRegular);

        ((TextView) view.findViewById(R.id.dialogCatBernoulli)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatWZero)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatLi)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatEi)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatEn)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatSi)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatCi)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatShi)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatChi)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatDoubFact)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatFloor)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatCeil)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatRnd)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatFrac)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatHeaviside)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatSgn)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatRect)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatMin)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatMax)).setTypeface(RobotoRegular);

        ((TextView) view.findViewById(R.id.dialogCatNpdf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatNcdf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatNinv)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatBpmf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatBcdf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatBinv)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatPpmf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatPcdf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatPinv)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCattpdf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCattcdf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCattinv)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatFpdf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatFcdf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatFinv)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatx2pdf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatx2cdf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatx2inv)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatexppdf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatexpcdf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatexpinv)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatgeompmf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatgeomcdf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatgeominv)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatLNpdf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatLNcdf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatLNinv)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatNBpmf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatNBcdf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatNBinv)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatHGpmf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatHGcdf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatHGinv)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatWpdf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatWcdf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatWinv)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatGapdf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatGacdf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatGainv)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatBepdf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatBecdf)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatBeinv)).setTypeface(RobotoRegular);

        ((TextView) view.findViewById(R.id.dialogCatNTitle)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatBTitle)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatPTitle)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCattTitle)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatFTitle)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatx2Title)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatexpTitle)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatgeomTitle)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatLNTitle)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatNBTitle)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatHGTitle)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatWTitle)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatGaTitle)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatBeTitle)).setTypeface(RobotoRegular);

        ((TextView) view.findViewById(R.id.dialogCatSec)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatCosec)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatCot)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatArcSec)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatArcCosec)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatArcCot)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatSech)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatCosech)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatCoth)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatArcSech)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatArcCosech)).setTypeface(RobotoRegular);
        ((TextView) view.findViewById(R.id.dialogCatArcCoth)).setTypeface(RobotoRegular);

        // When isCalc is false, the fourteen inverse entries are hidden once here. setView only
        // switches the distribution holders, never these entries, so they stay hidden underneath
        // through every tab switch for the life of this view.
        if (!isCalc)
        {
            view.findViewById(R.id.dialogCatNinv).setVisibility(View.GONE);
            view.findViewById(R.id.dialogCatBinv).setVisibility(View.GONE);
            view.findViewById(R.id.dialogCatPinv).setVisibility(View.GONE);
            view.findViewById(R.id.dialogCattinv).setVisibility(View.GONE);
            view.findViewById(R.id.dialogCatFinv).setVisibility(View.GONE);
            view.findViewById(R.id.dialogCatx2inv).setVisibility(View.GONE);
            view.findViewById(R.id.dialogCatexpinv).setVisibility(View.GONE);
            view.findViewById(R.id.dialogCatgeominv).setVisibility(View.GONE);
            view.findViewById(R.id.dialogCatLNinv).setVisibility(View.GONE);
            view.findViewById(R.id.dialogCatNBinv).setVisibility(View.GONE);
            view.findViewById(R.id.dialogCatHGinv).setVisibility(View.GONE);
            view.findViewById(R.id.dialogCatWinv).setVisibility(View.GONE);
            view.findViewById(R.id.dialogCatGainv).setVisibility(View.GONE);
            view.findViewById(R.id.dialogCatBeinv).setVisibility(View.GONE);
        }

        // The title is the last text view to get the font. Its size is fitted later by the layout
        // listener below.
        titleBar.setTypeface(RobotoRegular);

        // Colours are read once per view creation from a shared instance. This class does not
        // reapply values that change there later to a dialog that is already open.
        CalculatorColors c = CalculatorColors.getInstance();

        // The body and the active tab's shapes below use the same dialogBackground colour, so the
        // selected tab matches the catalog body.
        view.findViewById(R.id.dialogcatalogtop).setBackgroundColor(c.dialogBackground);
        // The title bar takes the theme colours rather than the dialog colours.
        titleBar.setBackgroundColor(c.themeColor);
        titleBar.setTextColor(c.themeTextColor);
        // The tab strip behind the labels gets the gray dialog colour. Inactive tabs are made
        // transparent in setView, so this colour shows through them.
        view.findViewById(R.id.menuBackground).setBackgroundColor(c.dialogGrayBackground);

        // Three separate shapes share colour and radius but differ in which top corners are
        // rounded. setView picks one per state.
        tabLeft = new GradientDrawable();
        tabLeft.setShape(GradientDrawable.RECTANGLE);
        // The radius is fetched as a whole number of pixels from resources and used for all three
        // shapes.
        float r = getResources().getDimensionPixelSize(R.dimen.folderCorner);
        // The eight values are x and y pairs for top-left, top-right, bottom-right and
        // bottom-left. With r = 12, only the top-right corner is rounded, by 12 by 12 pixels.
        // setView gives this shape to the SP tab.
        tabLeft.setCornerRadii(new float[]{0, 0, r, r, 0, 0, 0, 0});
        tabLeft.setColor(c.dialogBackground);

        tabRight = new GradientDrawable();
        tabRight.setShape(GradientDrawable.RECTANGLE);
        // Only the top-left corner is rounded here. setView gives this shape to the TRIGHYP tab.
        tabRight.setCornerRadii(new float[]{r, r, 0, 0, 0, 0, 0, 0});
        tabRight.setColor(c.dialogBackground);

        tabCentre = new GradientDrawable();
        tabCentre.setShape(GradientDrawable.RECTANGLE);
        // Both top corners are rounded and the bottom ones are square. setView gives this shape to
        // the DIST tab.
        tabCentre.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        tabCentre.setColor(c.dialogBackground);

        ((TextView) view.findViewById(R.id.menuSp)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.menuDist)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.menuTrigHyp)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatGamma)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatLnGamma)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatLowGamma)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatUpGamma)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatRegLowGamma)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatRegUpGamma)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatDiGamma)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatTriGamma)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatPolyGamma)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatBeta)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatRegIncBeta)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatZeta)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatErf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatBernoulli)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatWZero)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatLi)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatEi)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatEn)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatSi)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatCi)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatShi)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatChi)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatDoubFact)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatFloor)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatCeil)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatRnd)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatFrac)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatHeaviside)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatSgn)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatRect)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatMin)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatMax)).setTextColor(c.dialogText);


        ((TextView) view.findViewById(R.id.dialogCatNpdf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatNcdf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatNinv)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatBpmf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatBcdf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatBinv)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatPpmf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatPcdf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatPinv)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCattpdf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCattcdf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCattinv)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatFpdf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatFcdf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatFinv)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatx2pdf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatx2cdf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatx2inv)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatexppdf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatexpcdf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatexpinv)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatgeompmf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatgeomcdf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatgeominv)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatLNpdf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatLNcdf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatLNinv)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatNBpmf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatNBcdf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatNBinv)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatHGpmf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatHGcdf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatHGinv)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatWpdf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatWcdf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatWinv)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatGapdf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatGacdf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatGainv)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatBepdf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatBecdf)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatBeinv)).setTextColor(c.dialogText);


        ((TextView) view.findViewById(R.id.dialogCatNTitle)).setTextColor(c.dialogCheckText);

        ((TextView) view.findViewById(R.id.dialogCatBTitle)).setTextColor(c.dialogCheckText);

        ((TextView) view.findViewById(R.id.dialogCatPTitle)).setTextColor(c.dialogCheckText);

        ((TextView) view.findViewById(R.id.dialogCattTitle)).setTextColor(c.dialogCheckText);

        ((TextView) view.findViewById(R.id.dialogCatFTitle)).setTextColor(c.dialogCheckText);

        ((TextView) view.findViewById(R.id.dialogCatx2Title)).setTextColor(c.dialogCheckText);

        ((TextView) view.findViewById(R.id.dialogCatexpTitle)).setTextColor(c.dialogCheckText);

        ((TextView) view.findViewById(R.id.dialogCatgeomTitle)).setTextColor(c.dialogCheckText);

        ((TextView) view.findViewById(R.id.dialogCatLNTitle)).setTextColor(c.dialogCheckText);

        ((TextView) view.findViewById(R.id.dialogCatNBTitle)).setTextColor(c.dialogCheckText);

        ((TextView) view.findViewById(R.id.dialogCatHGTitle)).setTextColor(c.dialogCheckText);

        ((TextView) view.findViewById(R.id.dialogCatWTitle)).setTextColor(c.dialogCheckText);

        ((TextView) view.findViewById(R.id.dialogCatGaTitle)).setTextColor(c.dialogCheckText);

        ((TextView) view.findViewById(R.id.dialogCatBeTitle)).setTextColor(c.dialogCheckText);

        ((TextView) view.findViewById(R.id.dialogCatSec)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatCosec)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatCot)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatArcSec)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatArcCosec)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatArcCot)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatSech)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatCosech)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatCoth)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatArcSech)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatArcCosech)).setTextColor(c.dialogText);

        ((TextView) view.findViewById(R.id.dialogCatArcCoth)).setTextColor(c.dialogText);

        // Texts are applied after fonts and colours and before the layout listeners are attached.
        // The sizes fitted below are therefore measured on whatever strings this call puts into
        // the views.
        CalculatorTexts.getInstance().setCatalogTexts(view);

        // Applies the stored tab. It has to come after the tab shapes are built. It takes the
        // inflated view as a parameter because getView() returns null until this method has
        // returned.
        setView(view);

        // Fits the title's text to the bar once its real width and height exist, which is only
        // after the first layout.
        titleBar.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                // The listener removes itself first, so the fitting runs once per view. The
                // setTextSize call below triggers another layout, which would otherwise run it
                // again.
                v.removeOnLayoutChangeListener(this);

                // The listener is attached only to the title, which is a TextView, so the cast
                // holds.
                TextView textView = (TextView) v;

                // The paint is copied so the measuring in TextSize works on a separate Paint and
                // cannot change the paint the title draws with.
                Paint textPaint = new Paint();
                textPaint.set(textView.getPaint());

                // The text is fitted into a box of 90 percent of the bar's width and half its
                // height. For a 600 by 120 pixel bar, that is 540 by 60 pixels. The result is
                // treated as pixels, as the division on the next line shows.
                float textSize = TextSize.textSizeForRect(textView.getText().toString(), textPaint, v.getWidth() * 0.9f, v.getHeight() * 0.5f);

                // setTextSize(float) takes scaled pixels, so the pixel size is divided by
                // scaledDensity. With 42 px and a scaledDensity of 3, the title becomes 14 sp.
                textView.setTextSize(textSize / DimenConverter.scaledDensity);
            }
        });

        // The three tab listeners share one rule. Each fits its own label to 90 percent of its
        // width, never beyond its current size, and copies the result to the other two tabs so all
        // three labels end at the same size.
        view.findViewById(R.id.menuSp).addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                // Runs once, for the same reason as the title listener: the setTextSize calls
                // below relayout the tabs.
                v.removeOnLayoutChangeListener(this);

                TextView textView = (TextView) v;

                // getTextSize returns pixels, so this converts the current size to sp, the unit
                // the fitted width is compared in below.
                float textSize = textView.getTextSize() / DimenConverter.scaledDensity;

                // A copy again, so that measuring cannot change the label's own paint.
                Paint textPaint = new Paint();
                textPaint.set(textView.getPaint());

                // Only the width bounds the fit here. With a current size of 48 px and
                // scaledDensity 3, textSize is 16 sp. If the label needs 36 px to fill 90 percent
                // of the width, the fit is 12 sp and min keeps 12. A label that already fits keeps
                // its size; one that overflows shrinks.
                float max = Math.min(TextSize.textSizeForWidth(textView.getText().toString(), textPaint, v.getWidth() * 0.9f) / DimenConverter.scaledDensity, textSize);

                // A later tab listener compares against its own current size, which an earlier
                // listener may already have lowered. As the listeners run, the shared size can
                // only stay the same or drop, never rise.
                textView.setTextSize(max);

                ((TextView) getView().findViewById(R.id.menuTrigHyp)).setTextSize(max);
                ((TextView) getView().findViewById(R.id.menuDist)).setTextSize(max);
            }
        });

        // Same fitting as the menuSp listener, measured on the menuDist label and copied to the
        // other two tabs.
        view.findViewById(R.id.menuDist).addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                // Removed at once, so this label is measured on its first layout only.
                v.removeOnLayoutChangeListener(this);

                TextView textView = (TextView) v;

                // Current size in sp. If the menuSp listener already ran, this is the value it
                // set.
                float textSize = textView.getTextSize() / DimenConverter.scaledDensity;

                Paint textPaint = new Paint();
                textPaint.set(textView.getPaint());

                // Width-only fit at 90 percent, capped by the current size, in sp.
                float max = Math.min(TextSize.textSizeForWidth(textView.getText().toString(), textPaint, v.getWidth() * 0.9f) / DimenConverter.scaledDensity, textSize);

                // Applied here and to the other two tabs, so the labels stay equal.
                textView.setTextSize(max);

                ((TextView) getView().findViewById(R.id.menuTrigHyp)).setTextSize(max);
                ((TextView) getView().findViewById(R.id.menuSp)).setTextSize(max);
            }
        });

        // Same fitting once more, measured on the menuTrigHyp label and copied to the other two
        // tabs.
        view.findViewById(R.id.menuTrigHyp).addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                // One-shot, like the other two tab listeners.
                v.removeOnLayoutChangeListener(this);

                TextView textView = (TextView) v;

                // Current size in sp, possibly already lowered by one of the other two listeners.
                float textSize = textView.getTextSize() / DimenConverter.scaledDensity;

                Paint textPaint = new Paint();
                textPaint.set(textView.getPaint());

                // The min against the current size keeps a label that already fits from growing.
                float max = Math.min(TextSize.textSizeForWidth(textView.getText().toString(), textPaint, v.getWidth() * 0.9f) / DimenConverter.scaledDensity, textSize);

                // Applied here and copied to menuSp and menuDist below.
                textView.setTextSize(max);

                ((TextView) getView().findViewById(R.id.menuSp)).setTextSize(max);
                ((TextView) getView().findViewById(R.id.menuDist)).setTextSize(max);
            }
        });

        // A non-null bundle means the fragment is being rebuilt from saved state. The rebuilt
        // instance closes itself instead of reappearing. The state-loss variant of dismiss does
        // not throw if the activity has already saved its state.
        if(savedInstanceState != null)
        {
            dismissAllowingStateLoss();
        }

        // The view is returned fully set up. The fitting waits in the layout listeners until the
        // first layout.
        return view;
    }

    /**
     * DialogFragment uses this callback to place the created view inside its dialog. When no
     * dialog exists, showsDialog is turned off before super, so the base class skips that step and
     * the view is used on its own.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        if(getDialog() == null)
        {
            // Must come before the super call below, because that call reads the flag.
            setShowsDialog(false);
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart()
    {
        // super runs first, so the dialog is shown and its window exists before it is styled and
        // sized.
        super.onStart();

        // Runs on every start, so the flags and window size are reapplied each time the dialog
        // returns to the foreground. getDialog() is used directly here, so a dialog is expected to
        // exist at this point.
        if(GlobalSettings.getIntstance().hideNavigationBar)
        {
            // These flags apply to the dialog's own window. Sticky immersive mode lets a swipe
            // bring the navigation bar back for a while before it hides again.
            getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        else
        {
            // 0 clears every system UI flag on the dialog window, so the normal system bars show.
            getDialog().getWindow().getDecorView().setSystemUiVisibility(0);
        }

        // The display size in pixels sets the window's height and vertical offset below.
        Point size = new Point();
        //noinspection deprecation
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);

        Window window = getDialog().getWindow();
        // The current attributes are changed in place and written back with setAttributes at the
        // end.
        WindowManager.LayoutParams wlp = window.getAttributes();

        // With top gravity, wlp.y below counts down from the top of the screen.
        window.setGravity(Gravity.TOP);
        // The content behind the dialog is dimmed to 35 percent.
        window.setDimAmount(0.35f);
        // The width is a fixed dimension from resources and does not depend on the display size.
        wlp.width = getActivity().getResources().getDimensionPixelSize(R.dimen.rate_dialog_width);

        // Three quarters of the display height, less the content view's bottom padding. On a 2000
        // px tall display with 40 px of padding, this is 1500 − 40 = 1460 px, and with the offset
        // below the window spans from 500 px to 1960 px.
        wlp.height = (int) (size.y * 0.75f) - getView().getPaddingBottom();
        // The offset is a quarter of the display height, 500 px in the example above, so the
        // window fills the lower part of the screen.
        wlp.y = (int) (size.y * 0.25f);

        // Changes to wlp have no effect on the window until they are written back here.
        window.setAttributes(wlp);
    }

    /**
     * Built in onCreateView before setView first runs. Each setView call assigns exactly one of
     * them, to the active tab.
     */
    GradientDrawable tabLeft;
    GradientDrawable tabRight;
    GradientDrawable tabCentre;

    /**
     * Shows only the entries of the tab in state and marks that tab as active. Each case sets
     * every entry, holder and tab explicitly, so the result does not depend on which tab was shown
     * before. A state other than SP, DIST or TRIGHYP matches no case and leaves the view as it is.
     */
    void setView(View view)
    {
        switch(state)
        {
            // SP: the individual entries of the first tab become visible.
            case SP:
                view.findViewById(R.id.dialogCatGamma).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatLnGamma).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatLowGamma).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatUpGamma).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatRegLowGamma).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatRegUpGamma).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatDiGamma).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatTriGamma).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatPolyGamma).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatBeta).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatRegIncBeta).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatZeta).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatErf).setVisibility(View.VISIBLE);

                // Second block of first-tab entries, shown together with the block above.
                view.findViewById(R.id.dialogCatBernoulli).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatWZero).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatLi).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatEi).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatEn).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatSi).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatCi).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatShi).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatChi).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatDoubFact).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatFloor).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatCeil).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatRnd).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatFrac).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatHeaviside).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatSgn).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatRect).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatMin).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatMax).setVisibility(View.VISIBLE);

                // Hiding a holder removes that group's title and entries together. The inverse
                // entries hidden by isCalc keep their own GONE state inside it.
                view.findViewById(R.id.cat_normal_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_binomial_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_poisson_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_t_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_F_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_x2_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_exp_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_geom_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_logNormal_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_negBinomial_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_hyperGeom_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_weibull_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_gammaDist_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_betaDist_holder).setVisibility(View.GONE);

                // The third tab's entries are hidden one by one, since they have no holder.
                view.findViewById(R.id.dialogCatCosec).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatSec).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatCot).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatArcCosec).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatArcSec).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatArcCot).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatCosech).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatSech).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatCoth).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatArcCosech).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatArcSech).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatArcCoth).setVisibility(View.GONE);

                // The active tab gets its shape and is made unclickable, so tapping it again sends
                // no click to onClick.
                view.findViewById(R.id.menuSp).setBackground(tabLeft);
                view.findViewById(R.id.menuSp).setClickable(false);
                // An inactive tab is made transparent and clickable, so a tap reaches onClick and
                // switches tabs.
                view.findViewById(R.id.menuDist).setBackgroundColor(Color.TRANSPARENT);
                view.findViewById(R.id.menuDist).setClickable(true);
                view.findViewById(R.id.menuTrigHyp).setBackgroundColor(Color.TRANSPARENT);
                view.findViewById(R.id.menuTrigHyp).setClickable(true);
                break;
            // DIST: only the distribution holders become visible. The entries inside them keep the
            // visibility onCreateView gave them.
            case DIST:
                view.findViewById(R.id.dialogCatGamma).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatLnGamma).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatLowGamma).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatUpGamma).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatRegLowGamma).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatRegUpGamma).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatDiGamma).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatTriGamma).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatPolyGamma).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatBeta).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatRegIncBeta).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatZeta).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatErf).setVisibility(View.GONE);

                view.findViewById(R.id.dialogCatBernoulli).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatWZero).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatLi).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatEi).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatEn).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatSi).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatCi).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatShi).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatChi).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatDoubFact).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatFloor).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatCeil).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatRnd).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatFrac).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatHeaviside).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatSgn).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatRect).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatMin).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatMax).setVisibility(View.GONE);

                // Shows each group with its title and entries. The inverse entries reappear only
                // if they were not hidden for isCalc being false.
                view.findViewById(R.id.cat_normal_holder).setVisibility(View.VISIBLE);
                view.findViewById(R.id.cat_binomial_holder).setVisibility(View.VISIBLE);
                view.findViewById(R.id.cat_poisson_holder).setVisibility(View.VISIBLE);
                view.findViewById(R.id.cat_t_holder).setVisibility(View.VISIBLE);
                view.findViewById(R.id.cat_F_holder).setVisibility(View.VISIBLE);
                view.findViewById(R.id.cat_x2_holder).setVisibility(View.VISIBLE);
                view.findViewById(R.id.cat_exp_holder).setVisibility(View.VISIBLE);
                view.findViewById(R.id.cat_geom_holder).setVisibility(View.VISIBLE);
                view.findViewById(R.id.cat_logNormal_holder).setVisibility(View.VISIBLE);
                view.findViewById(R.id.cat_negBinomial_holder).setVisibility(View.VISIBLE);
                view.findViewById(R.id.cat_hyperGeom_holder).setVisibility(View.VISIBLE);
                view.findViewById(R.id.cat_weibull_holder).setVisibility(View.VISIBLE);
                view.findViewById(R.id.cat_gammaDist_holder).setVisibility(View.VISIBLE);
                view.findViewById(R.id.cat_betaDist_holder).setVisibility(View.VISIBLE);

                view.findViewById(R.id.dialogCatCosec).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatSec).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatCot).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatArcCosec).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatArcSec).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatArcCot).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatCosech).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatSech).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatCoth).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatArcCosech).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatArcSech).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatArcCoth).setVisibility(View.GONE);

                // SP becomes a transparent, clickable tab.
                view.findViewById(R.id.menuSp).setBackgroundColor(Color.TRANSPARENT);
                view.findViewById(R.id.menuSp).setClickable(true);
                // The shape rounded at both top corners marks DIST as active, and the tab is made
                // unclickable.
                view.findViewById(R.id.menuDist).setBackground(tabCentre);
                view.findViewById(R.id.menuDist).setClickable(false);
                view.findViewById(R.id.menuTrigHyp).setBackgroundColor(Color.TRANSPARENT);
                view.findViewById(R.id.menuTrigHyp).setClickable(true);
                break;
            // TRIGHYP: the first tab's entries and every distribution holder are hidden, and the
            // third tab's entries are shown.
            case TRIGHYP:
                view.findViewById(R.id.dialogCatGamma).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatLnGamma).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatLowGamma).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatUpGamma).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatRegLowGamma).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatRegUpGamma).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatDiGamma).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatTriGamma).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatPolyGamma).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatBeta).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatRegIncBeta).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatZeta).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatErf).setVisibility(View.GONE);

                view.findViewById(R.id.dialogCatBernoulli).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatWZero).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatLi).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatEi).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatEn).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatSi).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatCi).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatShi).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatChi).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatDoubFact).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatFloor).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatCeil).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatRnd).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatFrac).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatHeaviside).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatSgn).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatRect).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatMin).setVisibility(View.GONE);
                view.findViewById(R.id.dialogCatMax).setVisibility(View.GONE);

                view.findViewById(R.id.cat_normal_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_binomial_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_poisson_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_t_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_F_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_x2_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_exp_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_geom_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_logNormal_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_negBinomial_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_hyperGeom_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_weibull_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_gammaDist_holder).setVisibility(View.GONE);
                view.findViewById(R.id.cat_betaDist_holder).setVisibility(View.GONE);

                // The twelve entries of this tab are made visible one by one.
                view.findViewById(R.id.dialogCatCosec).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatSec).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatCot).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatArcCosec).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatArcSec).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatArcCot).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatCosech).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatSech).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatCoth).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatArcCosech).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatArcSech).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dialogCatArcCoth).setVisibility(View.VISIBLE);

                // The other two tabs become transparent and clickable.
                view.findViewById(R.id.menuSp).setBackgroundColor(Color.TRANSPARENT);
                view.findViewById(R.id.menuSp).setClickable(true);
                view.findViewById(R.id.menuDist).setBackgroundColor(Color.TRANSPARENT);
                view.findViewById(R.id.menuDist).setClickable(true);
                // The shape rounded only at the top left marks TRIGHYP as active.
                view.findViewById(R.id.menuTrigHyp).setBackground(tabRight);
                view.findViewById(R.id.menuTrigHyp).setClickable(false);
                break;
        }
    }

    /**
     * Handles every tap. The three tab ids switch tabs and return early. Any other id becomes a
     * number, and only the first entry tap per instance is sent on. Deprecation warnings are
     * suppressed for the Handler constructor used below.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v)
    {
        // The sound plays before any check, so tab switches and entry taps that selectionMade
        // later ignores still produce it.
        ButtonClick.playSound();
        int code;

        switch(v.getId())
        {
            // Tab cases update the shared static state and redraw. They return before the
            // selectionMade check, so tabs can still be switched after an entry is chosen and
            // before the dialog closes.
            case R.id.menuSp:
                state = SP;
                // After creation the view is taken from getView(), unlike the first call made from
                // onCreateView.
                setView(getView());
                return;
            case R.id.menuDist:
                state = DIST;
                setView(getView());
                return;
            case R.id.menuTrigHyp:
                state = TRIGHYP;
                setView(getView());
                return;
            // Each entry id maps to a fixed number that is cast to char below and delivered to the
            // listener unchanged. Changing a number here changes what the receiver gets for that
            // entry.
            case R.id.dialogCatGamma:
                code = 915;
                break;
            case R.id.dialogCatLnGamma:
                code = 59655;
                break;
            case R.id.dialogCatLowGamma:
                code = 60019;
                break;
            case R.id.dialogCatUpGamma:
                code = 60020;
                break;
            case R.id.dialogCatRegLowGamma:
                code = 60021;
                break;
            case R.id.dialogCatRegUpGamma:
                code = 60022;
                break;
            case R.id.dialogCatDiGamma:
                code = 60213;
                break;
            case R.id.dialogCatTriGamma:
                code = 60214;
                break;
            case R.id.dialogCatPolyGamma:
                code = 60215;
                break;
            case R.id.dialogCatBeta:
                code = 914;
                break;
            case R.id.dialogCatRegIncBeta:
                code = 60024;
                break;
            case R.id.dialogCatZeta:
                code = 60227;
                break;
            case R.id.dialogCatErf:
                code = 60026;
                break;
            case R.id.dialogCatBernoulli:
                code = 59839;
                break;
            case R.id.dialogCatWZero:
                code = 60070;
                break;
            case R.id.dialogCatLi:
                code = 60218;
                break;
            case R.id.dialogCatEi:
                code = 60219;
                break;
            case R.id.dialogCatEn:
                code = 60220;
                break;
            case R.id.dialogCatSi:
                code = 60222;
                break;
            case R.id.dialogCatCi:
                code = 60223;
                break;
            case R.id.dialogCatShi:
                code = 60224;
                break;
            case R.id.dialogCatChi:
                code = 60225;
                break;
            case R.id.dialogCatDoubFact:
                code = 59883;
                break;
            case R.id.dialogCatFloor:
                code = 8970;
                break;
            case R.id.dialogCatCeil:
                code = 8968;
                break;
            case R.id.dialogCatRnd:
                code = 59991;
                break;
            case R.id.dialogCatFrac:
                code = 59693;
                break;
            case R.id.dialogCatHeaviside:
                code = 59719;
                break;
            case R.id.dialogCatSgn:
                code = 59721;
                break;
            case R.id.dialogCatRect:
                code = 59720;
                break;
            case R.id.dialogCatMin:
                code = 59992;
                break;
            case R.id.dialogCatMax:
                code = 59993;
                break;
            // Each distribution group's three entries get their own numbers, including the inverse
            // ones even when those entries are hidden.
            case R.id.dialogCatNpdf:
                code = 60039;
                break;
            case R.id.dialogCatNcdf:
                code = 60040;
                break;
            case R.id.dialogCatNinv:
                code = 60041;
                break;
            case R.id.dialogCatBpmf:
                code = 60027;
                break;
            case R.id.dialogCatBcdf:
                code = 60028;
                break;
            case R.id.dialogCatBinv:
                code = 60029;
                break;
            case R.id.dialogCatPpmf:
                code = 60042;
                break;
            case R.id.dialogCatPcdf:
                code = 60043;
                break;
            case R.id.dialogCatPinv:
                code = 60044;
                break;
            case R.id.dialogCattpdf:
                code = 60045;
                break;
            case R.id.dialogCattcdf:
                code = 60046;
                break;
            case R.id.dialogCattinv:
                code = 60047;
                break;
            case R.id.dialogCatFpdf:
                code = 60030;
                break;
            case R.id.dialogCatFcdf:
                code = 60031;
                break;
            case R.id.dialogCatFinv:
                code = 60032;
                break;
            case R.id.dialogCatx2pdf:
                code = 60048;
                break;
            case R.id.dialogCatx2cdf:
                code = 60049;
                break;
            case R.id.dialogCatx2inv:
                code = 60050;
                break;
            case R.id.dialogCatexppdf:
                code = 60033;
                break;
            case R.id.dialogCatexpcdf:
                code = 60034;
                break;
            case R.id.dialogCatexpinv:
                code = 60035;
                break;
            case R.id.dialogCatgeompmf:
                code = 60036;
                break;
            case R.id.dialogCatgeomcdf:
                code = 60037;
                break;
            case R.id.dialogCatgeominv:
                code = 60038;
                break;
            case R.id.dialogCatLNpdf:
                code = 60060;
                break;
            case R.id.dialogCatLNcdf:
                code = 60061;
                break;
            case R.id.dialogCatLNinv:
                code = 60062;
                break;
            case R.id.dialogCatNBpmf:
                code = 60051;
                break;
            case R.id.dialogCatNBcdf:
                code = 60052;
                break;
            case R.id.dialogCatNBinv:
                code = 60053;
                break;
            case R.id.dialogCatHGpmf:
                code = 60054;
                break;
            case R.id.dialogCatHGcdf:
                code = 60055;
                break;
            case R.id.dialogCatHGinv:
                code = 60056;
                break;
            case R.id.dialogCatWpdf:
                code = 60057;
                break;
            case R.id.dialogCatWcdf:
                code = 60058;
                break;
            case R.id.dialogCatWinv:
                code = 60059;
                break;
            case R.id.dialogCatGapdf:
                code = 60063;
                break;
            case R.id.dialogCatGacdf:
                code = 60064;
                break;
            case R.id.dialogCatGainv:
                code = 60065;
                break;
            case R.id.dialogCatBepdf:
                code = 60066;
                break;
            case R.id.dialogCatBecdf:
                code = 60067;
                break;
            case R.id.dialogCatBeinv:
                code = 60068;
                break;
            // The third tab's entries use a block of consecutive numbers, one per entry in case
            // order.
            case R.id.dialogCatCosec:
                code = 59524;
                break;
            case R.id.dialogCatSec:
                code = 59525;
                break;
            case R.id.dialogCatCot:
                code = 59526;
                break;
            case R.id.dialogCatArcCosec:
                code = 59527;
                break;
            case R.id.dialogCatArcSec:
                code = 59528;
                break;
            case R.id.dialogCatArcCot:
                code = 59529;
                break;
            case R.id.dialogCatCosech:
                code = 59530;
                break;
            case R.id.dialogCatSech:
                code = 59531;
                break;
            case R.id.dialogCatCoth:
                code = 59532;
                break;
            case R.id.dialogCatArcCosech:
                code = 59533;
                break;
            case R.id.dialogCatArcSech:
                code = 59534;
                break;
            case R.id.dialogCatArcCoth:
                code = 59535;
                break;
            // Any id without a case above falls back to 97.
            default:
                code = 97;
        }

        // Every number in the table, the largest being 60227, lies within char's range of 0 to
        // 65535, so the cast keeps the value. The final local is what the anonymous Runnable below
        // captures.
        final char additionCharFinal = (char)code;

        // The check comes after the number is worked out but before anything is posted. A second
        // entry tap during the delay, or while the dialog is closing, is dropped, so the listener
        // is called at most once per instance.
        if(selectionMade)
        {
            return;
        }
        // Set before posting, so the flag is already true for any tap that arrives during the
        // wait. It is never reset, so an instance accepts one entry in its lifetime.
        selectionMade = true;

        // A Handler made without a Looper binds to the calling thread's looper. Click callbacks
        // run on the UI thread, so sendBack runs there too.
        Handler handler = new Handler();
        // In milliseconds, as postDelayed expects: the wait between the tap and both the delivery
        // of the selection and the dialog closing.
        int delay = 100;

        handler.postDelayed(new Runnable()
        {
            public void run()
            {
                // Runs once per instance, because the selectionMade check above lets only one post
                // through.
                sendBack(additionCharFinal);
            }
        }, delay);
    }

    /**
     * Delivers the char and then closes the dialog. It is public, so a caller may also invoke it
     * directly with any char. The dismiss happens whether or not a listener is set. The state-loss
     * variant does not throw if the activity saved its state during the delay.
     */
    public void sendBack(char c)
    {
        if(listener != null)
        {
            // The listener is called before the dismiss, while the fragment is still attached.
            listener.onCatalogSelect(c);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Replaces any earlier listener, so only one receiver is kept. The listener is not put into
     * the arguments bundle, so each instance that should report selections needs its own call.
     */
    public void addCatalogListener(CatalogListener catalogListener)
    {
        listener = catalogListener;
    }
}
