/*
 * Builds one shared object that holds the list of interface languages offered in the settings and
 * the Resources from which every visible label is read. The constructor fills parallel arrays of
 * language codes and labels, adding some languages only when the system asset locales contain a
 * given entry. setResources then replaces the resources field with one set to the chosen Locale.
 * The per-screen methods read that field to fill settings titles, option lists and dialog views
 * for the graph, 3D graph, function and equation edit activities. setUpCalculatorTexts must run
 * before getInstance returns anything but null, and setResources should run before the text
 * methods so labels come out in the chosen language.
 */
package ZendaTix;

import RennoRa.AnswersTitle;

import GarteTro.ScreenDrawable;

import SettingsPackage.TitleView;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import zaltara.graphmakeradfree.EquationEditActivity;
import zaltara.graphmakeradfree.FunctionZActivity;
import zaltara.graphmakeradfree.Graph3DActivity;
import zaltara.graphmakeradfree.GraphActivity;
import zaltara.graphmakeradfree.R;

/**
 * State is held in the instance: langCodes and langTexts are fixed in length after construction,
 * only langTexts[0] is rewritten later, and resources is replaced each time setResources runs, so
 * every later lookup follows the last language chosen.
 */
public class CalculatorTexts {

    /**
     * These constants are the language codes stored in settings. A code, not a position in
     * langCodes, identifies a language, so a saved value keeps its meaning even when the list
     * omits some entries and the positions of later entries shift.
     */
    public static final int AUTOMATIC   = 0;
    public static final int ENGLISH     = 100;
    public static final int SPANISH     = 200;
    /**
     * CHINESE, ARABIC, JAPANESE, KOREAN and HINDI are the codes that the constructor adds only
     * conditionally, so any of them may be absent from langCodes on a given device.
     */
    public static final int CHINESE     = 300;
    public static final int FRENCH      = 400;
    public static final int ARABIC      = 450;
    public static final int GERMAN      = 500;
    public static final int INDONESIAN  = 650;
    public static final int ITALIAN     = 700;
    public static final int JAPANESE    = 800;
    public static final int KOREAN      = 850;
    public static final int DUTCH       = 875;
    public static final int PORTUGUESE  = 900;
    public static final int RUSSIAN     = 1000;
    public static final int HINDI       = 1100;

    /**
     * Created by the first setUpCalculatorTexts call and never replaced afterwards, so the Context
     * from that first call decides the language list and the starting resources for the life of
     * the process.
     */
    private static CalculatorTexts calculatorTexts;

    /**
     * Codes in display order, parallel to langTexts. Position 0 always holds AUTOMATIC in both
     * construction paths, which setResources relies on when it compares an index with AUTOMATIC.
     * In both paths the codes also come out in ascending numeric order.
     */
    public final Integer[] langCodes;
    /**
     * Labels with the same length and order as langCodes. Only entry 0 is re-read by the options
     * methods; the other labels keep the text read from the constructor's Context and are not
     * refreshed when the language changes.
     */
    private final String[] langTexts;

    /**
     * Resources used for every lookup in this class; it starts as the construction Context's
     * resources and is swapped by setResources.
     */
    public Resources resources;

    private CalculatorTexts(Context context) {
        // Codes and labels are added in pairs, one call to each list per language, so a code and
        // its label always share an index.
        ArrayList<Integer> lCodes = new ArrayList<>();
        ArrayList<String> lTexts = new ArrayList<>();
        // AUTOMATIC is always the first entry, in this path and in the fallback below.
        lCodes.add(AUTOMATIC);
        lTexts.add(context.getString(R.string.automatic));

        // The try covers the system locale query and every conditional entry; any exception here
        // discards whatever was added so far and the catch builds a fixed list instead.
        try {
            // The array of asset locale strings returned here is rewritten in place by the loop
            // below.
            String[] locales = Resources.getSystem().getAssets().getLocales();
            // Each entry is cut down to its language part so the searches below match a language
            // whatever its region. Example on the newer branch: a tag "en-US" becomes "en"; on the
            // older branch "en_US" also becomes "en" by keeping its first two characters.
            for (int i = 0; i < locales.length; i++) {
                // Locale.forLanguageTag is only available from API level 21 (LOLLIPOP), so older
                // systems fall back to plain substring trimming.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    locales[i] = Locale.forLanguageTag(locales[i]).getLanguage();
                } else {
                    // Entries shorter than two characters are left unchanged, since substring(0,
                    // 2) would throw StringIndexOutOfBoundsException on them.
                    if (locales[i].length() >= 2) {
                        locales[i] = locales[i].substring(0, 2);
                    }
                }
            }
            // Sorting is required because Arrays.binarySearch gives undefined results on an
            // unsorted array. Duplicates left by the trimming, such as two regions of one
            // language, do no harm, since any match yields a non-negative index.
            Arrays.sort(locales);

            // ENGLISH and SPANISH are always offered, before the first conditional entry, which
            // keeps the ascending code order.
            lCodes.add(ENGLISH);
            lTexts.add(context.getString(R.string.english));
            lCodes.add(SPANISH);
            lTexts.add(context.getString(R.string.spanish));
            // Conditional entry: the language is added only when the binary search finds its key
            // in the trimmed, sorted locale array. A negative result, which encodes the insertion
            // point, leaves the language out. The other four conditional entries below follow the
            // same pattern.
            if (Arrays.binarySearch(locales, "") >= 0) {
                lCodes.add(CHINESE);
                lTexts.add(context.getString(R.string.chinese));
            }
            lCodes.add(FRENCH);
            lTexts.add(context.getString(R.string.french));
            // Same test for ARABIC, placed between FRENCH and GERMAN so that the list stays in
            // ascending code order.
            if (Arrays.binarySearch(locales, "") >= 0) {
                lCodes.add(ARABIC);
                lTexts.add(context.getString(R.string.arabic));
            }
            lCodes.add(GERMAN);
            lTexts.add(context.getString(R.string.german));
            lCodes.add(INDONESIAN);
            lTexts.add(context.getString(R.string.indonesian));
            lCodes.add(ITALIAN);
            lTexts.add(context.getString(R.string.italian));
            // JAPANESE and KOREAN are tested separately, so either can appear without the other.
            if (Arrays.binarySearch(locales, "") >= 0) {
                lCodes.add(JAPANESE);
                lTexts.add(context.getString(R.string.japanese));
            }
            if (Arrays.binarySearch(locales, "") >= 0) {
                lCodes.add(KOREAN);
                lTexts.add(context.getString(R.string.korean));
            }
            lCodes.add(DUTCH);
            lTexts.add(context.getString(R.string.dutch));
            lCodes.add(PORTUGUESE);
            lTexts.add(context.getString(R.string.portuguese));
            lCodes.add(RUSSIAN);
            lTexts.add(context.getString(R.string.russian));
            // HINDI is the last entry when present, matching its highest code.
            if (Arrays.binarySearch(locales, "") >= 0) {
                lCodes.add(HINDI);
                lTexts.add(context.getString(R.string.hindi));
            }
        } catch (Exception e) {
            // Fresh lists are created rather than reused because the try may have added some
            // entries before failing. The fallback has ten entries, with all five conditional
            // languages left out.
            lCodes = new ArrayList<>();
            lTexts = new ArrayList<>();
            lCodes.add(AUTOMATIC);
            lTexts.add(context.getString(R.string.automatic));
            lCodes.add(ENGLISH);
            lTexts.add(context.getString(R.string.english));
            lCodes.add(SPANISH);
            lTexts.add(context.getString(R.string.spanish));
            lCodes.add(FRENCH);
            lTexts.add(context.getString(R.string.french));
            lCodes.add(GERMAN);
            lTexts.add(context.getString(R.string.german));
            lCodes.add(INDONESIAN);
            lTexts.add(context.getString(R.string.indonesian));
            lCodes.add(ITALIAN);
            lTexts.add(context.getString(R.string.italian));
            lCodes.add(DUTCH);
            lTexts.add(context.getString(R.string.dutch));
            lCodes.add(PORTUGUESE);
            lTexts.add(context.getString(R.string.portuguese));
            lCodes.add(RUSSIAN);
            lTexts.add(context.getString(R.string.russian));
        }

        // Lists become arrays only after one of the two paths has finished, so langCodes and
        // langTexts always come from the same path and have the same length.
        langCodes= lCodes.toArray(new Integer[0]) ;
        langTexts = lTexts.toArray(new String[0]);

        // Starting resources come from the constructor's Context, so texts can be read in its
        // current language even before setResources is called.
        resources = context.getResources();
    }

    /**
     * Creates the shared instance only when none exists; later calls return without effect and
     * their Context is ignored.
     */
    public static void setUpCalculatorTexts(Context context) {
        if (calculatorTexts == null) {
            calculatorTexts = new CalculatorTexts(context);
        }
    }

    /**
     * Returns null until setUpCalculatorTexts has run once, so callers depend on that setup order.
     */
    public static CalculatorTexts getInstance() {
        return calculatorTexts;
    }

    /**
     * Converts a saved language code into a position in langCodes. Example: with the ten-entry
     * fallback list, GERMAN (500) is found at index 4; with the full fifteen-entry list it sits at
     * index 6, after CHINESE and ARABIC. A code not in the list, such as a conditional language
     * missing on this device, maps to 0, the automatic entry.
     */
    public int getInitialLanguage(int savedValue) {
        for (int i = 0; i < langCodes.length; i++) {
            // langCodes[i] is an Integer unboxed for comparison with the int, so the match is by
            // value.
            if (langCodes[i] == savedValue) {
                return i;
            }
        }
        // Unmatched codes fall back to position 0, which is always AUTOMATIC.
        return 0;
    }

    /**
     * languageIndex is a position in langCodes, as produced by getInitialLanguage, not a language
     * code; a value outside the array throws ArrayIndexOutOfBoundsException at the switch. The
     * method first picks a Locale from the code at that position, then replaces resources.
     */
    public void setResources(AppCompatActivity activity, int languageIndex) {
        Locale loc;
        // The switch runs on the unboxed code. Some cases use Locale constants and others build a
        // Locale from a string argument.
        switch (langCodes[languageIndex]) {
            case ENGLISH:
                loc = Locale.US;
                break;
            case SPANISH:
                loc = new Locale("");
                break;
            // CHINESE takes its country part from Locale.getDefault(), so the region follows the
            // device default.
            case CHINESE:
                loc = new Locale("", Locale.getDefault().getCountry());
                break;
            case FRENCH:
                loc = Locale.FRENCH;
                break;
            case ARABIC:
                loc = new Locale("");
                break;
            case GERMAN:
                loc = Locale.GERMAN;
                break;
            case INDONESIAN:
                loc = new Locale("");
                break;
            case ITALIAN:
                loc = Locale.ITALIAN;
                break;
            case JAPANESE:
                loc = Locale.JAPANESE;
                break;
            case KOREAN:
                loc = Locale.KOREAN;
                break;
            case DUTCH:
                loc = new Locale("");
                break;
            case PORTUGUESE:
                loc = new Locale("");
                break;
            case RUSSIAN:
                loc = new Locale("");
                break;
            case HINDI:
                loc = new Locale("");
                break;
            // AUTOMATIC has no case of its own and ends here; for index 0 loc goes unused, because
            // the branch below takes the activity's resources directly.
            default:
                loc = Locale.getDefault();
        }

        // Comparing a position with the code AUTOMATIC works only because position 0 always holds
        // AUTOMATIC, whose code is 0.
        if (languageIndex == AUTOMATIC) {
            // The automatic choice uses the activity's own resources, which follow its current
            // configuration.
            resources = activity.getResources();
        } else {
            // The activity's configuration is copied before setLocale, so the activity's own
            // configuration object is not changed.
            Configuration confs = new Configuration(activity.getResources().getConfiguration());
            confs.setLocale(loc);
            // createConfigurationContext returns a new Context whose resources resolve strings for
            // the copied configuration; only lookups through this class use it, and the activity's
            // own resources keep their locale.
            resources = activity.createConfigurationContext(confs).getResources();
        }
    }

    /**
     * Delegates to the current resources, so the result follows the last setResources call; an
     * unknown id makes Resources throw NotFoundException.
     */
    public String getString(int stringID) {
        return resources.getString(stringID);
    }

    /**
     * Sets the title of each settings element of the graph screen by view id, then passes
     * resources to the activity's ad texts, then sets header and navigation labels. The
     * findViewById results are cast to their view classes, so a layout without one of these ids
     * gives a NullPointerException, and a view of another class gives a ClassCastException.
     */
    public void setCalculatorTexts(GraphActivity texts) {
        texts.settings.getSettingsElement(R.id.language).setTitleText(resources.getString(R.string.language));
        texts.settings.getSettingsElement(R.id.volume).setTitleText(resources.getString(R.string.volume_noise));
        texts.settings.getSettingsElement(R.id.hapticFeedback).setTitleText(resources.getString(R.string.haptic));
        texts.settings.getSettingsElement(R.id.keepPhoneOn).setTitleText(resources.getString(R.string.keep_phone_on));
        texts.settings.getSettingsElement(R.id.hideStatusBar).setTitleText(resources.getString(R.string.hide_status_bar));
        texts.settings.getSettingsElement(R.id.hideNavigationBar).setTitleText(resources.getString(R.string.hide_navigation_bar));
        texts.settings.getSettingsElement(R.id.axesReset).setTitleText(resources.getString(R.string.show_axes_reset));
        texts.settings.getSettingsElement(R.id.fabFunc).setTitleText(resources.getString(R.string.action_button_function));
        texts.settings.getSettingsElement(R.id.fabLongPress).setTitleText(resources.getString(R.string.action_button_lp));
        texts.settings.getSettingsElement(R.id.areaSelectButtonShow).setTitleText(resources.getString(R.string.show_area_select_button));
        texts.settings.getSettingsElement(R.id.axesCoords).setTitleText(resources.getString(R.string.axes_coordinates));
        // In this screen the rNegative element is titled with the polar equations string; the 3D
        // screen gives the same element the spherical equations string.
        texts.settings.getSettingsElement(R.id.rNegative).setTitleText(resources.getString(R.string.polar_equations));
        texts.settings.getSettingsElement(R.id.areaSelect).setTitleText(resources.getString(R.string.area_select));
        texts.settings.getSettingsElement(R.id.decimalMarker).setTitleText(resources.getString(R.string.decimal_marker));
        texts.settings.getSettingsElement(R.id.thouSep).setTitleText(resources.getString(R.string.thousands_separator));
        texts.settings.getSettingsElement(R.id.thouSepType).setTitleText(resources.getString(R.string.separator_type));
        texts.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTitleText(resources.getString(R.string.hidden_multiply));
        texts.settings.getSettingsElement(R.id.powerShrink).setTitleText(resources.getString(R.string.reduceSize));
        texts.settings.getSettingsElement(R.id.lineWidth).setTitleText(resources.getString(R.string.line_width));
        texts.settings.getSettingsElement(R.id.xAxisDirection).setTitleText(resources.getString(R.string.x_axis_direction));
        texts.settings.getSettingsElement(R.id.inequalities).setTitleText(resources.getString(R.string.inequalities));
        texts.settings.getSettingsElement(R.id.colorScheme).setTitleText(resources.getString(R.string.color_scheme));
        // The customNumber element is titled as the graph colors choice; its option list is filled
        // in setCalculatorOptionsTexts.
        texts.settings.getSettingsElement(R.id.customNumber).setTitleText(resources.getString(R.string.graph_colors));
        texts.settings.getSettingsElement(R.id.resetColors).setTitleText(resources.getString(R.string.reset_colors));
        texts.settings.getSettingsElement(R.id.themeColor).setTitleText(resources.getString(R.string.theme_color));
        texts.settings.getSettingsElement(R.id.themeTextColor).setTitleText(resources.getString(R.string.theme_text_color));
        texts.settings.getSettingsElement(R.id.graphAColor).setTitleText(resources.getString(R.string.graph_A_color));
        texts.settings.getSettingsElement(R.id.graphBColor).setTitleText(resources.getString(R.string.graph_B_color));
        texts.settings.getSettingsElement(R.id.graphCColor).setTitleText(resources.getString(R.string.graph_C_color));
        texts.settings.getSettingsElement(R.id.graphDColor).setTitleText(resources.getString(R.string.graph_D_color));
        texts.settings.getSettingsElement(R.id.graphEColor).setTitleText(resources.getString(R.string.graph_E_color));
        texts.settings.getSettingsElement(R.id.backgroundColor).setTitleText(resources.getString(R.string.background_color));
        texts.settings.getSettingsElement(R.id.axesColor).setTitleText(resources.getString(R.string.axes_color));
        // The element titles end with the grid lines color; the 3D and function screens have no
        // such element.
        texts.settings.getSettingsElement(R.id.gridLinesColor).setTitleText(resources.getString(R.string.grid_lines_color));

        // The Resources object itself is handed to the activity, so its ad texts resolve in the
        // same language as everything set here.
        texts.setAdTexts(resources);

        ((SimpleTextView)texts.findViewById(R.id.appTitile)).setText(resources.getString(R.string.graph) + "");
        ((SimpleTextView)texts.findViewById(R.id.goGraph3D)).setText(resources.getString(R.string.graph_3d));
        ((SimpleTextView)texts.findViewById(R.id.goGraphFZ)).setText(resources.getString(R.string.graph_fz));

        ((TitleView)texts.findViewById(R.id.settingsTitle)).setTitle(resources.getString(R.string.app_name));
        ((AnswersTitle)texts.findViewById(R.id.equationsTitle)).setTitle(resources.getString(R.string.equations));

    }

    /**
     * Fills the option labels of the graph screen's choice elements and passes each element its
     * selected position, read from globalSettings or from static fields. Call it after
     * setResources, since every label comes from the current resources.
     */
    public void setCalculatorOptionsTexts(GraphActivity texts) {
        // Only the automatic label is re-read, so it follows the chosen language while the other
        // language names stay as built in the constructor.
        langTexts[0] = resources.getString(R.string.automatic);
        // The same langTexts array object is handed over each time. globalSettings.language goes
        // in the slot where other calls pass positions such as 0 or 1 from booleans, so it is read
        // as a position in langTexts rather than as a code like GERMAN.
        texts.settings.getSettingsElement(R.id.language).setTextValueStringArray(langTexts, texts.globalSettings.language);

        // Three choices for the action button, selected by actionButtonType, which is a separate
        // field from the 3D and function screens' ones.
        texts.settings.getSettingsElement(R.id.fabFunc).setTextValueStringArray(
                new String[] {resources.getString(R.string.reset_axes), resources.getString(R.string.save_graph_image),
                        resources.getString(R.string.DRG_selector)}, texts.globalSettings.actionButtonType);
        texts.settings.getSettingsElement(R.id.fabLongPress).setTextValueStringArray(
                new String[]{resources.getString(R.string.open_close), resources.getString(R.string.open_to_select)}, texts.globalSettings.longPressFabAction);

        // hiddenMultiplier is a static field of GlobalSettings: true selects position 0, the
        // CAS-style option, and false selects position 1, the TeX-style option.
        texts.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTextValueStringArray(
                new String[]{resources.getString(R.string.like_cas), resources.getString(R.string.like_tex)},
                (!GlobalSettings.hiddenMultiplier ? 1 : 0));

        // Position 0 is the point and position 1 the comma; the separator list below depends on
        // this order.
        texts.settings.getSettingsElement(R.id.decimalMarker).setTextValueStringArray(
                new String[]{resources.getString(R.string.point), resources.getString(R.string.comma)}, texts.globalSettings.decimalMarker);
        // polarAxis true selects position 1, polar; false selects position 0, cartesian.
        texts.settings.getSettingsElement(R.id.axesCoords).setTextValueStringArray(
                new String[]{resources.getString(R.string.cartesian), resources.getString(R.string.polar)},
                (texts.globalSettings.polarAxis ? 1 : 0));
        // The boolean is inverted: rNegative true selects position 0, including negative r; false
        // selects position 1.
        texts.settings.getSettingsElement(R.id.rNegative).setTextValueStringArray(
                new String[]{resources.getString(R.string.include_neg_r), resources.getString(R.string.exclude_neg_r)},
                (!texts.globalSettings.rNegative ? 1 : 0));
        // Seven area select modes, so graphBoxType is expected to be a position from 0 to 6 in
        // this order, from intersection to min and max.
        texts.settings.getSettingsElement(R.id.areaSelect).setTextValueStringArray(
                new String[]{resources.getString(R.string.intersection), resources.getString(R.string.zoom),
                        resources.getString(R.string.root), resources.getString(R.string.y_intercept),
                        resources.getString(R.string.place_cursor), resources.getString(R.string.show_gradient),
                        resources.getString(R.string.find_min_max)}, texts.globalSettings.graphBoxType);
        // shrinkType is a static field of ScreenDrawable, not a globalSettings field, picking one
        // of the three reduction modes.
        texts.settings.getSettingsElement(R.id.powerShrink).setTextValueStringArray(
                new String[]{resources.getString(R.string.always_reduce), resources.getString(R.string.reduce_once),
                        resources.getString(R.string.never_reduce)}, ScreenDrawable.shrinkType);

        // Decimal marker 0 is the point, so the separator choices are space or comma; with the
        // comma marker the second choice becomes point, so the separator offered never equals the
        // decimal mark. Example: decimalMarker 1 and separatorType 1 show point as the separator.
        if (texts.globalSettings.decimalMarker == 0) {
            texts.settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(
                    new String[]{resources.getString(R.string.space), resources.getString(R.string.comma)}, texts.globalSettings.separatorType);
        } else {
            texts.settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(
                    new String[]{resources.getString(R.string.space), resources.getString(R.string.point)}, texts.globalSettings.separatorType);
        }

        // xHorizontal true selects position 0, horizontal; false selects position 1, vertical.
        texts.settings.getSettingsElement(R.id.xAxisDirection).setTextValueStringArray(
                new String[]{resources.getString(R.string.horizontal), resources.getString(R.string.vertical)},
                (!texts.globalSettings.xHorizontal ? 1 : 0));
        // shadeIn true selects position 0, shading in; false selects position 1.
        texts.settings.getSettingsElement(R.id.inequalities).setTextValueStringArray(
                new String[]{resources.getString(R.string.shade_in), resources.getString(R.string.shade_out)},
                (!texts.globalSettings.shadeIn ? 1 : 0));
        // setSchemeTexts runs just before schemeTexts is read, in every options method; keep that
        // order when moving these lines.
        CalculatorColors.getInstance().setSchemeTexts();
        texts.settings.getSettingsElement(R.id.colorScheme).setTextValueStringArray(
                CalculatorColors.getInstance().schemeTexts,
                texts.globalSettings.colorScheme);
        // Six entries: position 0 is the default colors and positions 1 to 5 are custom color sets
        // that all share the custom colors label; the static GlobalSettings.customNumber picks
        // one.
        texts.settings.getSettingsElement(R.id.customNumber).setTextValueStringArray(
                new String[]{resources.getString(R.string.default_colors),
                        resources.getString(R.string.custom_colors) + "", resources.getString(R.string.custom_colors) + "",
                        resources.getString(R.string.custom_colors) + "", resources.getString(R.string.custom_colors) + "",
                        resources.getString(R.string.custom_colors) + ""}, GlobalSettings.customNumber);
    }

    /**
     * Same pattern as the graph screen for the 3D screen: it has no area select, axes coordinates,
     * line width, inequalities or grid lines entries, adds ambient light, and its navigation
     * labels point to the graph and function screens.
     */
    public void setCalculatorTexts(Graph3DActivity texts) {
        texts.settings.getSettingsElement(R.id.language).setTitleText(resources.getString(R.string.language));
        texts.settings.getSettingsElement(R.id.volume).setTitleText(resources.getString(R.string.volume_noise));
        texts.settings.getSettingsElement(R.id.hapticFeedback).setTitleText(resources.getString(R.string.haptic));
        texts.settings.getSettingsElement(R.id.keepPhoneOn).setTitleText(resources.getString(R.string.keep_phone_on));
        texts.settings.getSettingsElement(R.id.hideStatusBar).setTitleText(resources.getString(R.string.hide_status_bar));
        texts.settings.getSettingsElement(R.id.hideNavigationBar).setTitleText(resources.getString(R.string.hide_navigation_bar));
        texts.settings.getSettingsElement(R.id.axesReset).setTitleText(resources.getString(R.string.show_axes_reset));
        texts.settings.getSettingsElement(R.id.fabFunc).setTitleText(resources.getString(R.string.action_button_function));
        texts.settings.getSettingsElement(R.id.fabLongPress).setTitleText(resources.getString(R.string.action_button_lp));
        // Here rNegative is titled with the spherical equations string rather than the polar one.
        texts.settings.getSettingsElement(R.id.rNegative).setTitleText(resources.getString(R.string.spherical_equations));
        texts.settings.getSettingsElement(R.id.decimalMarker).setTitleText(resources.getString(R.string.decimal_marker));
        texts.settings.getSettingsElement(R.id.thouSep).setTitleText(resources.getString(R.string.thousands_separator));
        texts.settings.getSettingsElement(R.id.thouSepType).setTitleText(resources.getString(R.string.separator_type));
        texts.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTitleText(resources.getString(R.string.hidden_multiply));
        texts.settings.getSettingsElement(R.id.powerShrink).setTitleText(resources.getString(R.string.reduceSize));
        // Ambient light appears on the 3D and function screens only.
        texts.settings.getSettingsElement(R.id.ambientLight).setTitleText(resources.getString(R.string.ambient_light));
        texts.settings.getSettingsElement(R.id.colorScheme).setTitleText(resources.getString(R.string.color_scheme));
        texts.settings.getSettingsElement(R.id.customNumber).setTitleText(resources.getString(R.string.graph_colors));
        texts.settings.getSettingsElement(R.id.resetColors).setTitleText(resources.getString(R.string.reset_colors));
        texts.settings.getSettingsElement(R.id.themeColor).setTitleText(resources.getString(R.string.theme_color));
        texts.settings.getSettingsElement(R.id.themeTextColor).setTitleText(resources.getString(R.string.theme_text_color));
        texts.settings.getSettingsElement(R.id.graphAColor).setTitleText(resources.getString(R.string.graph_A_color));
        texts.settings.getSettingsElement(R.id.graphBColor).setTitleText(resources.getString(R.string.graph_B_color));
        texts.settings.getSettingsElement(R.id.graphCColor).setTitleText(resources.getString(R.string.graph_C_color));
        texts.settings.getSettingsElement(R.id.graphDColor).setTitleText(resources.getString(R.string.graph_D_color));
        texts.settings.getSettingsElement(R.id.graphEColor).setTitleText(resources.getString(R.string.graph_E_color));
        texts.settings.getSettingsElement(R.id.backgroundColor).setTitleText(resources.getString(R.string.background_color));
        texts.settings.getSettingsElement(R.id.axesColor).setTitleText(resources.getString(R.string.axes_color));

        // The same Resources object goes to the 3D activity's ad texts.
        texts.setAdTexts(resources);

        ((SimpleTextView)texts.findViewById(R.id.appTitile)).setText(resources.getString(R.string.graph_3d) + "");
        ((SimpleTextView)texts.findViewById(R.id.goGraph)).setText(resources.getString(R.string.graph));
        ((SimpleTextView)texts.findViewById(R.id.goGraphFZ)).setText(resources.getString(R.string.graph_fz));

        ((TitleView)texts.findViewById(R.id.settingsTitle)).setTitle(resources.getString(R.string.app_name));
        ((AnswersTitle)texts.findViewById(R.id.equationsTitle)).setTitle(resources.getString(R.string.equations));

    }

    /**
     * 3D options follow the graph screen's rules, with fewer elements; the options tied to polar
     * axes, area select, axis direction and inequalities are not set here.
     */
    public void setCalculatorOptionsTexts(Graph3DActivity texts) {
        langTexts[0] = resources.getString(R.string.automatic);
        texts.settings.getSettingsElement(R.id.language).setTextValueStringArray(langTexts, texts.globalSettings.language);

        // The selected action comes from actionButtonType3D, so the 3D screen keeps its own choice
        // among the same three actions.
        texts.settings.getSettingsElement(R.id.fabFunc).setTextValueStringArray(
                new String[] {resources.getString(R.string.reset_axes), resources.getString(R.string.save_graph_image),
                        resources.getString(R.string.DRG_selector)}, texts.globalSettings.actionButtonType3D);
        texts.settings.getSettingsElement(R.id.fabLongPress).setTextValueStringArray(
                new String[]{resources.getString(R.string.open_close), resources.getString(R.string.open_to_select)}, texts.globalSettings.longPressFabAction);

        texts.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTextValueStringArray(
                new String[]{resources.getString(R.string.like_cas), resources.getString(R.string.like_tex)},
                (!GlobalSettings.hiddenMultiplier ? 1 : 0));

        texts.settings.getSettingsElement(R.id.decimalMarker).setTextValueStringArray(
                new String[]{resources.getString(R.string.point), resources.getString(R.string.comma)}, texts.globalSettings.decimalMarker);
        // As on the graph screen, rNegative true selects position 0 and false selects position 1.
        texts.settings.getSettingsElement(R.id.rNegative).setTextValueStringArray(
                new String[]{resources.getString(R.string.include_neg_r), resources.getString(R.string.exclude_neg_r)},
                (!texts.globalSettings.rNegative ? 1 : 0));
        texts.settings.getSettingsElement(R.id.powerShrink).setTextValueStringArray(
                new String[]{resources.getString(R.string.always_reduce), resources.getString(R.string.reduce_once),
                        resources.getString(R.string.never_reduce)}, ScreenDrawable.shrinkType);

        // Same separator rule as the graph screen: marker 0 offers a comma separator, any other
        // marker offers a point.
        if (texts.globalSettings.decimalMarker == 0) {
            texts.settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(
                    new String[]{resources.getString(R.string.space), resources.getString(R.string.comma)}, texts.globalSettings.separatorType);
        } else {
            texts.settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(
                    new String[]{resources.getString(R.string.space), resources.getString(R.string.point)}, texts.globalSettings.separatorType);
        }
        // Scheme texts are set before being read, as in the other options methods.
        CalculatorColors.getInstance().setSchemeTexts();
        texts.settings.getSettingsElement(R.id.colorScheme).setTextValueStringArray(
                CalculatorColors.getInstance().schemeTexts,
                texts.globalSettings.colorScheme);
        // Same six-entry color set list, sharing GlobalSettings.customNumber with the other
        // screens.
        texts.settings.getSettingsElement(R.id.customNumber).setTextValueStringArray(
                new String[]{resources.getString(R.string.default_colors),
                        resources.getString(R.string.custom_colors) + "", resources.getString(R.string.custom_colors) + "",
                        resources.getString(R.string.custom_colors) + "", resources.getString(R.string.custom_colors) + "",
                        resources.getString(R.string.custom_colors) + ""}, GlobalSettings.customNumber);
    }

    /**
     * Titles for the function screen; complex output and complex graph output replace the graph
     * screen's polar and area elements, and the navigation labels lead to the graph and 3D
     * screens.
     */
    public void setCalculatorTexts(FunctionZActivity texts) {
        texts.settings.getSettingsElement(R.id.language).setTitleText(resources.getString(R.string.language));
        texts.settings.getSettingsElement(R.id.volume).setTitleText(resources.getString(R.string.volume_noise));
        texts.settings.getSettingsElement(R.id.hapticFeedback).setTitleText(resources.getString(R.string.haptic));
        texts.settings.getSettingsElement(R.id.keepPhoneOn).setTitleText(resources.getString(R.string.keep_phone_on));
        texts.settings.getSettingsElement(R.id.hideStatusBar).setTitleText(resources.getString(R.string.hide_status_bar));
        texts.settings.getSettingsElement(R.id.hideNavigationBar).setTitleText(resources.getString(R.string.hide_navigation_bar));
        texts.settings.getSettingsElement(R.id.axesReset).setTitleText(resources.getString(R.string.show_axes_reset));
        texts.settings.getSettingsElement(R.id.fabFunc).setTitleText(resources.getString(R.string.action_button_function));
        texts.settings.getSettingsElement(R.id.fabLongPress).setTitleText(resources.getString(R.string.action_button_lp));
        // The complexOutput and complexGraphOutput elements get their option lists in
        // setCalculatorOptionsTexts.
        texts.settings.getSettingsElement(R.id.complexOutput).setTitleText(resources.getString(R.string.complex_output));
        texts.settings.getSettingsElement(R.id.complexGraphOutput).setTitleText(resources.getString(R.string.complex_graph_output));
        texts.settings.getSettingsElement(R.id.decimalMarker).setTitleText(resources.getString(R.string.decimal_marker));
        texts.settings.getSettingsElement(R.id.thouSep).setTitleText(resources.getString(R.string.thousands_separator));
        texts.settings.getSettingsElement(R.id.thouSepType).setTitleText(resources.getString(R.string.separator_type));
        texts.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTitleText(resources.getString(R.string.hidden_multiply));
        texts.settings.getSettingsElement(R.id.powerShrink).setTitleText(resources.getString(R.string.reduceSize));
        texts.settings.getSettingsElement(R.id.ambientLight).setTitleText(resources.getString(R.string.ambient_light));
        texts.settings.getSettingsElement(R.id.colorScheme).setTitleText(resources.getString(R.string.color_scheme));
        texts.settings.getSettingsElement(R.id.customNumber).setTitleText(resources.getString(R.string.graph_colors));
        texts.settings.getSettingsElement(R.id.resetColors).setTitleText(resources.getString(R.string.reset_colors));
        texts.settings.getSettingsElement(R.id.themeColor).setTitleText(resources.getString(R.string.theme_color));
        texts.settings.getSettingsElement(R.id.themeTextColor).setTitleText(resources.getString(R.string.theme_text_color));
        texts.settings.getSettingsElement(R.id.graphAColor).setTitleText(resources.getString(R.string.graph_A_color));
        texts.settings.getSettingsElement(R.id.graphBColor).setTitleText(resources.getString(R.string.graph_B_color));
        texts.settings.getSettingsElement(R.id.graphCColor).setTitleText(resources.getString(R.string.graph_C_color));
        texts.settings.getSettingsElement(R.id.graphDColor).setTitleText(resources.getString(R.string.graph_D_color));
        texts.settings.getSettingsElement(R.id.graphEColor).setTitleText(resources.getString(R.string.graph_E_color));
        texts.settings.getSettingsElement(R.id.backgroundColor).setTitleText(resources.getString(R.string.background_color));
        texts.settings.getSettingsElement(R.id.axesColor).setTitleText(resources.getString(R.string.axes_color));

        // The same Resources object goes to this activity's ad texts.
        texts.setAdTexts(resources);

        ((SimpleTextView)texts.findViewById(R.id.appTitile)).setText(resources.getString(R.string.graph_fz) + "");
        ((SimpleTextView)texts.findViewById(R.id.goGraph)).setText(resources.getString(R.string.graph));
        ((SimpleTextView)texts.findViewById(R.id.goGraph3D)).setText(resources.getString(R.string.graph_3d));

        ((TitleView)texts.findViewById(R.id.settingsTitle)).setTitle(resources.getString(R.string.app_name));
        ((AnswersTitle)texts.findViewById(R.id.equationsTitle)).setTitle(resources.getString(R.string.equations));

    }

    /**
     * Options for the function screen; the action button choice is read from actionButtonTypefZ,
     * and the complex output lists replace the graph screen's polar, area and inequality choices.
     */
    public void setCalculatorOptionsTexts(FunctionZActivity texts) {
        langTexts[0] = resources.getString(R.string.automatic);
        texts.settings.getSettingsElement(R.id.language).setTextValueStringArray(langTexts, texts.globalSettings.language);

        texts.settings.getSettingsElement(R.id.fabFunc).setTextValueStringArray(
                new String[] {resources.getString(R.string.reset_axes), resources.getString(R.string.save_graph_image),
                        resources.getString(R.string.DRG_selector)}, texts.globalSettings.actionButtonTypefZ);
        texts.settings.getSettingsElement(R.id.fabLongPress).setTextValueStringArray(
                new String[]{resources.getString(R.string.open_close), resources.getString(R.string.open_to_select)}, texts.globalSettings.longPressFabAction);

        texts.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTextValueStringArray(
                new String[]{resources.getString(R.string.like_cas), resources.getString(R.string.like_tex)},
                (!GlobalSettings.hiddenMultiplier ? 1 : 0));

        texts.settings.getSettingsElement(R.id.decimalMarker).setTextValueStringArray(
                new String[]{resources.getString(R.string.point), resources.getString(R.string.comma)}, texts.globalSettings.decimalMarker);
        // complexOutput has two entries; compPolGraph true selects position 1 and false selects
        // position 0.
        texts.settings.getSettingsElement(R.id.complexOutput).setTextValueStringArray(
                new String[]{"", ""}, (texts.globalSettings.compPolGraph ? 1 : 0));
        // complexGraphOutput receives a three-entry list, with compGraphOutput as the selected
        // position.
        if (texts.globalSettings.compPolGraph) {
            texts.settings.getSettingsElement(R.id.complexGraphOutput).setTextValueStringArray(
                    new String[]{"", "", ""},
                    texts.globalSettings.compGraphOutput);
        } else {
            texts.settings.getSettingsElement(R.id.complexGraphOutput).setTextValueStringArray(
                    new String[]{"", "", ""},
                    texts.globalSettings.compGraphOutput);
        }
        // Shrink choice, as on the other screens, from the static ScreenDrawable.shrinkType.
        texts.settings.getSettingsElement(R.id.powerShrink).setTextValueStringArray(
                new String[]{resources.getString(R.string.always_reduce), resources.getString(R.string.reduce_once),
                        resources.getString(R.string.never_reduce)}, ScreenDrawable.shrinkType);

        // Separator choices again depend on the decimal marker, so the comma is offered only when
        // the marker is the point.
        if (texts.globalSettings.decimalMarker == 0) {
            texts.settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(
                    new String[]{resources.getString(R.string.space), resources.getString(R.string.comma)}, texts.globalSettings.separatorType);
        } else {
            texts.settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(
                    new String[]{resources.getString(R.string.space), resources.getString(R.string.point)}, texts.globalSettings.separatorType);
        }
        // setSchemeTexts runs before schemeTexts is read.
        CalculatorColors.getInstance().setSchemeTexts();
        texts.settings.getSettingsElement(R.id.colorScheme).setTextValueStringArray(
                CalculatorColors.getInstance().schemeTexts,
                texts.globalSettings.colorScheme);
        // Six-entry color set list, as on the other screens.
        texts.settings.getSettingsElement(R.id.customNumber).setTextValueStringArray(
                new String[]{resources.getString(R.string.default_colors),
                        resources.getString(R.string.custom_colors) + "", resources.getString(R.string.custom_colors) + "",
                        resources.getString(R.string.custom_colors) + "", resources.getString(R.string.custom_colors) + "",
                        resources.getString(R.string.custom_colors) + ""}, GlobalSettings.customNumber);
    }

    /**
     * Titles for the equation editor: it has its own elements such as screen text height, screen
     * size lock, graph type, automatic brackets and button colors, and only the app title and
     * settings title are set by id. The copy, paste and button color boxes are reached through
     * activity fields rather than through findViewById.
     */
    public void setCalculatorTexts(EquationEditActivity texts) {
        texts.settings.getSettingsElement(R.id.language).setTitleText(resources.getString(R.string.language));
        texts.settings.getSettingsElement(R.id.volume).setTitleText(resources.getString(R.string.volume_noise));
        texts.settings.getSettingsElement(R.id.hapticFeedback).setTitleText(resources.getString(R.string.haptic));
        texts.settings.getSettingsElement(R.id.scrTeHeight).setTitleText(resources.getString(R.string.screen_text_height));
        texts.settings.getSettingsElement(R.id.screenSizeLock).setTitleText(resources.getString(R.string.screen_size_lock));
        texts.settings.getSettingsElement(R.id.graphType).setTitleText(resources.getString(R.string.graph_type));
        texts.settings.getSettingsElement(R.id.keepPhoneOn).setTitleText(resources.getString(R.string.keep_phone_on));
        texts.settings.getSettingsElement(R.id.decimalMarker).setTitleText(resources.getString(R.string.decimal_marker));
        texts.settings.getSettingsElement(R.id.thouSep).setTitleText(resources.getString(R.string.thousands_separator));
        texts.settings.getSettingsElement(R.id.thouSepType).setTitleText(resources.getString(R.string.separator_type));
        texts.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTitleText(resources.getString(R.string.hidden_multiply));
        texts.settings.getSettingsElement(R.id.autoBrack).setTitleText(resources.getString(R.string.auto_close_brackets));
        texts.settings.getSettingsElement(R.id.powerShrink).setTitleText(resources.getString(R.string.reduceSize));
        texts.settings.getSettingsElement(R.id.colorScheme).setTitleText(resources.getString(R.string.color_scheme));
        // In this screen customNumber is titled with the equation editor colors string rather than
        // the graph colors string.
        texts.settings.getSettingsElement(R.id.customNumber).setTitleText(resources.getString(R.string.eq_edit_colors));
        texts.settings.getSettingsElement(R.id.resetColors).setTitleText(resources.getString(R.string.reset_colors));
        texts.settings.getSettingsElement(R.id.button_colors_on).setTitleText(resources.getString(R.string.set_button_colors));
        texts.settings.getSettingsElement(R.id.themeColor).setTitleText(resources.getString(R.string.theme_color));
        texts.settings.getSettingsElement(R.id.themeTextColor).setTitleText(resources.getString(R.string.theme_text_color));
        texts.settings.getSettingsElement(R.id.screenColor).setTitleText(resources.getString(R.string.screen_color));
        texts.settings.getSettingsElement(R.id.screenTextColor).setTitleText(resources.getString(R.string.screen_text_color));
        texts.settings.getSettingsElement(R.id.screenOutlineColor).setTitleText(resources.getString(R.string.screen_outline_color));
        texts.settings.getSettingsElement(R.id.calcBackColor).setTitleText(resources.getString(R.string.background_color));
        texts.settings.getSettingsElement(R.id.secFuncColor).setTitleText(resources.getString(R.string.second_function_color));
        texts.settings.getSettingsElement(R.id.cursorColor).setTitleText(resources.getString(R.string.cursor_color));

        // Ad texts read the same Resources, so they switch language together with the titles.
        texts.setAdTexts(resources);

        ((SimpleTextView)texts.findViewById(R.id.appTitile)).setText(resources.getString(R.string.eq_edit_title));
        ((TitleView)texts.findViewById(R.id.settingsTitle)).setTitle(resources.getString(R.string.app_name));
        // These four are activity fields, so they must be assigned before this method runs or the
        // call fails with a NullPointerException.
        texts.copyButtons.setTitleText(resources.getString(R.string.copy));
        texts.pasteButtons.setTitleText(resources.getString(R.string.paste));
        texts.buttonColorBox.setTitleText(resources.getString(R.string.button_color));
        texts.buttonTextColorBox.setTitleText(resources.getString(R.string.button_text_color));
    }

    /**
     * Options for the equation editor: language, multiply style, decimal marker, shrink type,
     * graph type, separator, color scheme and color set. The graph type list depends on whether
     * the edited equation is 2D or 3D.
     */
    public void setCalculatorOptionsTexts(EquationEditActivity texts) {
        langTexts[0] = resources.getString(R.string.automatic);
        texts.settings.getSettingsElement(R.id.language).setTextValueStringArray(langTexts, texts.globalSettings.language);

        texts.settings.getSettingsElement(R.id.hiddenMultiplySelect).setTextValueStringArray(
                new String[]{resources.getString(R.string.like_cas), resources.getString(R.string.like_tex)},
                (!GlobalSettings.hiddenMultiplier ? 1 : 0));

        texts.settings.getSettingsElement(R.id.decimalMarker).setTextValueStringArray(
                new String[]{resources.getString(R.string.point), resources.getString(R.string.comma)}, texts.globalSettings.decimalMarker);
        texts.settings.getSettingsElement(R.id.powerShrink).setTextValueStringArray(
                new String[]{resources.getString(R.string.always_reduce), resources.getString(R.string.reduce_once),
                        resources.getString(R.string.never_reduce)}, ScreenDrawable.shrinkType);
        // Map the edited equation type to its index in the graph type list
        int graphTypeIndex = 0;
        // Example trace: type 0 gives 0; types 1 and 2 both give 1; type 3 gives 2; type 4 gives 2
        // in 2D and 3 otherwise; any other type keeps 0.
        switch (texts.type) {
            case 0:
                graphTypeIndex = 0;
                break;
            case 1:
            case 2:
                graphTypeIndex = 1;
                break;
            case 3:
                graphTypeIndex = 2;
                break;
            case 4:
                graphTypeIndex = 2;
                // In 3D, type 4 maps to position 3, the last of the four 3D entries, parametric.
                if (texts.dimen != EquationEditActivity.GRAPH_2D) {
                    graphTypeIndex = 3;
                }
                break;
        }
        // The 2D list has three entries, cartesian, polar and parametric, so positions 0 to 2 are
        // valid; type 4 in 2D gives 2.
        if (texts.dimen == EquationEditActivity.GRAPH_2D) {
            texts.settings.getSettingsElement(R.id.graphType).setTextValueStringArray(new String[] {
                    resources.getString(R.string.cartesian), resources.getString(R.string.polar),
                    resources.getString(R.string.parametric)}, graphTypeIndex);
        }
        // The 3D list has four entries, with spherical and cylindrical between cartesian and
        // parametric. If dimen matches neither constant, graphType gets no option list at all.
        if (texts.dimen == EquationEditActivity.GRAPH_3D) {
            texts.settings.getSettingsElement(R.id.graphType).setTextValueStringArray(new String[] {
                    resources.getString(R.string.cartesian), resources.getString(R.string.spherical),
                    resources.getString(R.string.cylindrical), resources.getString(R.string.parametric)}, graphTypeIndex);
        }

        // Same decimal marker rule: the separator offered is comma with marker 0 and point
        // otherwise.
        if (texts.globalSettings.decimalMarker == 0) {
            texts.settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(
                    new String[]{resources.getString(R.string.space), resources.getString(R.string.comma)}, texts.globalSettings.separatorType);
        } else {
            texts.settings.getSettingsElement(R.id.thouSepType).setTextValueStringArray(
                    new String[]{resources.getString(R.string.space), resources.getString(R.string.point)}, texts.globalSettings.separatorType);
        }
        // Scheme names are set before they are read, as on the other screens.
        CalculatorColors.getInstance().setSchemeTexts();
        texts.settings.getSettingsElement(R.id.colorScheme).setTextValueStringArray(
                CalculatorColors.getInstance().schemeTexts,
                texts.globalSettings.colorScheme);
        // Same six-entry color set list as the graph screens, using GlobalSettings.customNumber.
        texts.settings.getSettingsElement(R.id.customNumber).setTextValueStringArray(
                new String[]{resources.getString(R.string.default_colors),
                        resources.getString(R.string.custom_colors) + "", resources.getString(R.string.custom_colors) + "",
                        resources.getString(R.string.custom_colors) + "", resources.getString(R.string.custom_colors) + "",
                        resources.getString(R.string.custom_colors) + ""}, GlobalSettings.customNumber);
    }

    /**
     * Fills the rate dialog's title, message and buttons from the current resources; the view must
     * contain all five ids or the matching setText call fails with a NullPointerException.
     */
    public void setRateAppTexts(View view) {
        ((TextView)view.findViewById(R.id.titleBar)).setText(resources.getString(R.string.app_name));

        ((TextView)view.findViewById(R.id.rateText)).setText(resources.getString(R.string.rate_app));
        ((TextView)view.findViewById(R.id.dontShowRate)).setText(resources.getString(R.string.dont_show_again));
        ((TextView)view.findViewById(R.id.rateButton)).setText(resources.getString(R.string.rate_now));
        ((TextView)view.findViewById(R.id.closeRate)).setText(resources.getString(R.string.close));
    }

    /**
     * Fills the catalog dialog: its title, the three menu labels, the double factorial text, the
     * reciprocal trigonometric and hyperbolic function texts, and the distribution titles, all
     * from the current resources.
     */
    public void setCatalogTexts(View view) {
        ((TextView)view.findViewById(R.id.titleBar)).setText(resources.getString(R.string.catalog));

        // Menus
        ((TextView)view.findViewById(R.id.menuSp)).setText(resources.getString(R.string.menu_sp));
        ((TextView)view.findViewById(R.id.menuDist)).setText(resources.getString(R.string.menu_dist));
        ((TextView)view.findViewById(R.id.menuTrigHyp)).setText(resources.getString(R.string.menu_trig_hyp));

        // Special functions
        ((TextView)view.findViewById(R.id.dialogCatDoubFact)).setText(resources.getString(R.string.cat_doub_fac));

        // Trig and hyp
        ((TextView)view.findViewById(R.id.dialogCatSec)).setText(resources.getString(R.string.cat_sec));
        ((TextView)view.findViewById(R.id.dialogCatCosec)).setText(resources.getString(R.string.cat_cosec));
        ((TextView)view.findViewById(R.id.dialogCatCot)).setText(resources.getString(R.string.cat_cot));
        ((TextView)view.findViewById(R.id.dialogCatArcSec)).setText(resources.getString(R.string.cat_arcsec));
        ((TextView)view.findViewById(R.id.dialogCatArcCosec)).setText(resources.getString(R.string.cat_arccosec));
        ((TextView)view.findViewById(R.id.dialogCatArcCot)).setText(resources.getString(R.string.cat_arccot));
        ((TextView)view.findViewById(R.id.dialogCatSech)).setText(resources.getString(R.string.cat_sech));
        ((TextView)view.findViewById(R.id.dialogCatCosech)).setText(resources.getString(R.string.cat_cosech));
        ((TextView)view.findViewById(R.id.dialogCatCoth)).setText(resources.getString(R.string.cat_coth));
        ((TextView)view.findViewById(R.id.dialogCatArcSech)).setText(resources.getString(R.string.cat_arcsech));
        ((TextView)view.findViewById(R.id.dialogCatArcCosech)).setText(resources.getString(R.string.cat_arccosech));
        ((TextView)view.findViewById(R.id.dialogCatArcCoth)).setText(resources.getString(R.string.cat_arccoth));

        // Titles
        ((TextView)view.findViewById(R.id.dialogCatNTitle)).setText(resources.getString(R.string.cat_normal));
        ((TextView)view.findViewById(R.id.dialogCatBTitle)).setText(resources.getString(R.string.cat_binomial));
        ((TextView)view.findViewById(R.id.dialogCatPTitle)).setText(resources.getString(R.string.cat_poisson));
        ((TextView)view.findViewById(R.id.dialogCattTitle)).setText(resources.getString(R.string.cat_t));
        ((TextView)view.findViewById(R.id.dialogCatFTitle)).setText(resources.getString(R.string.cat_F));
        ((TextView)view.findViewById(R.id.dialogCatx2Title)).setText(resources.getString(R.string.cat_x2));
        ((TextView)view.findViewById(R.id.dialogCatexpTitle)).setText(resources.getString(R.string.cat_exp));
        ((TextView)view.findViewById(R.id.dialogCatgeomTitle)).setText(resources.getString(R.string.cat_geom));
        ((TextView)view.findViewById(R.id.dialogCatLNTitle)).setText(resources.getString(R.string.cat_logNormal));
        ((TextView)view.findViewById(R.id.dialogCatNBTitle)).setText(resources.getString(R.string.cat_negBinomial));
        ((TextView)view.findViewById(R.id.dialogCatHGTitle)).setText(resources.getString(R.string.cat_hyperGeom));
        ((TextView)view.findViewById(R.id.dialogCatWTitle)).setText(resources.getString(R.string.cat_weibull));
        ((TextView)view.findViewById(R.id.dialogCatGaTitle)).setText(resources.getString(R.string.cat_gammaDist));
        ((TextView)view.findViewById(R.id.dialogCatBeTitle)).setText(resources.getString(R.string.cat_betaDist));
    }

    /**
     * Fills the help dialog; the body text comes from the stringID passed by the caller, and the
     * title is always the app name.
     */
    public void setHelpTexts(View view, int stringID) {
        ((TextView)view.findViewById(R.id.titleBar)).setText(resources.getString(R.string.app_name));
        ((TextView)view.findViewById(R.id.helpText)).setText(resources.getString(stringID));
        ((TextView)view.findViewById(R.id.dontShowHelp)).setText(resources.getString(R.string.dont_show_again));
        ((TextView)view.findViewById(R.id.closeHelp)).setText(resources.getString(R.string.close));
    }

    /**
     * Fills the yes and no dialog; the question comes from the caller's stringID, and the two
     * button labels come from fixed strings.
     */
    public void setYesNoTexts(View view, int stringID) {
        ((TextView)view.findViewById(R.id.titleBar)).setText(resources.getString(R.string.app_name));
        ((TextView)view.findViewById(R.id.yesNoText)).setText(resources.getString(stringID));
        ((TextView)view.findViewById(R.id.yes)).setText(resources.getString(R.string.yes));
        ((TextView)view.findViewById(R.id.no)).setText(resources.getString(R.string.no));
    }
}
