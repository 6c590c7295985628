/*
 * Holds the per-key background and text colors for a 20-key keypad in one shared instance.
 * setUpColors fills both arrays from the palette picked by the current color scheme. loadColors
 * then layers any per-profile custom colors from SharedPreferences on top, and saveColors writes
 * the arrays back under the same keys. loadColors or setUpColors must run before the arrays are
 * read, because the arrays hold zeros until setUpColors fills them. The key index constants double
 * as positions in both arrays.
 */
package ObneLio;

import ZendaTix.CalculatorColors;
import ZendaTix.GlobalSettings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.res.ResourcesCompat;

import zaltara.graphmakeradfree.R;

public class KeypadColors {
    /**
     * Created lazily on the first getInstance call and shared afterwards, so color changes made
     * through one caller are seen by every other caller.
     */
    private static KeypadColors keypadColors = null;
    public static KeypadColors getInstance() {
        if (keypadColors == null) {
            keypadColors = new KeypadColors();
        }
        return keypadColors;
    }

    /**
     * Each constant is an index into backgroundColor and textColor; the highest, key_clr at 19,
     * fits the 20-slot arrays.
     */
    public static final int key_0 = 0;
    public static final int key_1 = 1;
    public static final int key_2 = 2;
    public static final int key_3 = 3;
    public static final int key_4 = 4;
    public static final int key_5 = 5;
    public static final int key_6 = 6;
    public static final int key_7 = 7;
    public static final int key_8 = 8;
    public static final int key_9 = 9;
    public static final int key_dp = 10;
    public static final int key_E = 11;
    public static final int key_delete = 12;
    public static final int key_AC = 13;
    public static final int key_enter = 14;
    public static final int key_minus = 15;
    public static final int key_left = 16;
    public static final int key_right = 17;
    public static final int key_ins = 18;
    public static final int key_clr = 19;


    /**
     * Indexed by the key constants above; both arrays must keep the same length because the load
     * and save loops bound on backgroundColor.length and index textColor with the same counter.
     */
    int[] backgroundColor = new int[20];
    int[] textColor = new int[20];

    /**
     * Palette values for the three key groups, filled by setUpColors and then copied into the
     * arrays.
     */
    int numbers;
    int operators;
    int enter;
    int numbersText;
    int operatorsText;
    int enterText;

    public void setUpColors(Context context) {
        // The user's color scheme setting indexes CalculatorColors.schemeCodes, and the code it
        // yields selects the palette; pairs of codes such as 0 and 1000000 share the same colors.
        int scheme = CalculatorColors.getInstance().schemeCodes[GlobalSettings.getIntstance().colorScheme];
        // A code that matches no case leaves the six palette fields with whatever they held
        // before, which is zero on the first call, and the arrays are then filled from those
        // values.
        switch (scheme) {
            case 0:
            case 1000000:
                numbers = ResourcesCompat.getColor(context.getResources(), R.color.redSNumbers, null);
                operators = ResourcesCompat.getColor(context.getResources(), R.color.redSOperators, null);
                enter = ResourcesCompat.getColor(context.getResources(), R.color.redSEnter, null);
                numbersText = ResourcesCompat.getColor(context.getResources(), R.color.redSNumbersText, null);
                operatorsText = ResourcesCompat.getColor(context.getResources(), R.color.redSOperatorsText, null);
                enterText = ResourcesCompat.getColor(context.getResources(), R.color.redSEnterText, null);
                break;
            case 100:
            case 2000000:
                numbers = ResourcesCompat.getColor(context.getResources(), R.color.blueSNumbers, null);
                operators = ResourcesCompat.getColor(context.getResources(), R.color.blueSoperators, null);
                enter = ResourcesCompat.getColor(context.getResources(), R.color.blueSenter, null);
                numbersText = ResourcesCompat.getColor(context.getResources(), R.color.blueSNumbersText, null);
                operatorsText = ResourcesCompat.getColor(context.getResources(), R.color.blueSOperatorsText, null);
                enterText = ResourcesCompat.getColor(context.getResources(), R.color.blueSEnterText, null);
                break;
            case 200:
            case 3000000:
                numbers = ResourcesCompat.getColor(context.getResources(), R.color.purpleSNumbers, null);
                operators = ResourcesCompat.getColor(context.getResources(), R.color.purpleSOperators, null);
                enter = ResourcesCompat.getColor(context.getResources(), R.color.purpleSEnter, null);
                numbersText = ResourcesCompat.getColor(context.getResources(), R.color.purpleSNumbersText, null);
                operatorsText = ResourcesCompat.getColor(context.getResources(), R.color.purpleSOperatorsText, null);
                enterText = ResourcesCompat.getColor(context.getResources(), R.color.purpleSEnterText, null);
                break;
            case 400:
            case 4000000:
                numbers = ResourcesCompat.getColor(context.getResources(), R.color.greenSNumbers, null);
                operators = ResourcesCompat.getColor(context.getResources(), R.color.greenSOperators, null);
                enter = ResourcesCompat.getColor(context.getResources(), R.color.greenSEnter, null);
                numbersText = ResourcesCompat.getColor(context.getResources(), R.color.greenSNumbersText, null);
                operatorsText = ResourcesCompat.getColor(context.getResources(), R.color.greenSOperatorsText, null);
                enterText = ResourcesCompat.getColor(context.getResources(), R.color.greenSEnterText, null);
                break;
            case 600:
            case 6000000:
                numbers = ResourcesCompat.getColor(context.getResources(), R.color.pinkSNumbers, null);
                operators = ResourcesCompat.getColor(context.getResources(), R.color.pinkSOperators, null);
                enter = ResourcesCompat.getColor(context.getResources(), R.color.pinkSEnter, null);
                numbersText = ResourcesCompat.getColor(context.getResources(), R.color.pinkSNumbersText, null);
                operatorsText = ResourcesCompat.getColor(context.getResources(), R.color.pinkSOperatorsText, null);
                enterText = ResourcesCompat.getColor(context.getResources(), R.color.pinkSEnterText, null);
                break;
            case 7000000:
                numbers = ResourcesCompat.getColor(context.getResources(), R.color.darkSNumbers, null);
                operators = ResourcesCompat.getColor(context.getResources(), R.color.darkSOperators, null);
                enter = ResourcesCompat.getColor(context.getResources(), R.color.darkSEnter, null);
                numbersText = ResourcesCompat.getColor(context.getResources(), R.color.darkSNumbersText, null);
                operatorsText = ResourcesCompat.getColor(context.getResources(), R.color.darkSOperatorsText, null);
                enterText = ResourcesCompat.getColor(context.getResources(), R.color.darkSEnterText, null);
                break;
            case 100000000:
                numbers = ResourcesCompat.getColor(context.getResources(), R.color.blackSNumbers, null);
                operators = ResourcesCompat.getColor(context.getResources(), R.color.blackSOperators, null);
                enter = ResourcesCompat.getColor(context.getResources(), R.color.blackSEnter, null);
                numbersText = ResourcesCompat.getColor(context.getResources(), R.color.blackSNumbersText, null);
                operatorsText = ResourcesCompat.getColor(context.getResources(), R.color.blackSOperatorsText, null);
                enterText = ResourcesCompat.getColor(context.getResources(), R.color.blackSEnterText, null);
                break;
        }
        // Digit keys, the decimal point and E take the numbers colors; delete, AC, the arrows,
        // minus, insert and clear take the operators colors; only enter takes its own colors.
        backgroundColor[0] = numbers;
        backgroundColor[1] = numbers;
        backgroundColor[2] = numbers;
        backgroundColor[3] = numbers;
        backgroundColor[4] = numbers;
        backgroundColor[5] = numbers;
        backgroundColor[6] = numbers;
        backgroundColor[7] = numbers;
        backgroundColor[8] = numbers;
        backgroundColor[9] = numbers;
        backgroundColor[key_E] = numbers;
        backgroundColor[key_dp] = numbers;
        backgroundColor[key_delete] = operators;
        backgroundColor[key_AC] = operators;
        backgroundColor[key_left] = operators;
        backgroundColor[key_right] = operators;
        backgroundColor[key_minus] = operators;
        backgroundColor[key_ins] = operators;
        backgroundColor[key_clr] = operators;
        backgroundColor[key_enter] = enter;
        textColor[0] = numbersText;
        textColor[1] = numbersText;
        textColor[2] = numbersText;
        textColor[3] = numbersText;
        textColor[4] = numbersText;
        textColor[5] = numbersText;
        textColor[6] = numbersText;
        textColor[7] = numbersText;
        textColor[8] = numbersText;
        textColor[9] = numbersText;
        textColor[key_dp] = numbersText;
        textColor[key_E] = numbersText;
        textColor[key_delete] = operatorsText;
        textColor[key_AC] = operatorsText;
        textColor[key_left] = operatorsText;
        textColor[key_right] = operatorsText;
        textColor[key_minus] = operatorsText;
        textColor[key_ins] = operatorsText;
        textColor[key_clr] = operatorsText;
        textColor[key_enter] = enterText;
    }

    /**
     * Runs setUpColors first so each slot has a scheme color to fall back on when a preference key
     * is absent.
     */
    public void loadColors(SharedPreferences preferences, Context context) {
        //Set up colors
        setUpColors(context);

        //Get any custom colors
        if (GlobalSettings.customNumber != 0) {
            for (int i = 0; i < backgroundColor.length; i++) {
                backgroundColor[i] = preferences.getInt("keyPadBackgroundColor" + i + "n" + GlobalSettings.customNumber, backgroundColor[i]);
                textColor[i] = preferences.getInt("keyPadTextColor" + i + "n" + GlobalSettings.customNumber, textColor[i]);
            }
        }
    }

    /**
     * Writes into the given editor without committing it, so the caller must apply or commit to
     * persist; with customNumber 0 nothing is written, matching loadColors.
     */
    public void saveColors(SharedPreferences.Editor editor) {
        if (GlobalSettings.customNumber != 0) {
            // Uses the same key format as loadColors, so a save followed by a load with the same
            // customNumber restores every slot.
            for (int i = 0; i < backgroundColor.length; i++) {
                editor.putInt("keyPadBackgroundColor" + i + "n" + GlobalSettings.customNumber, backgroundColor[i]);
                editor.putInt("keyPadTextColor" + i + "n" + GlobalSettings.customNumber, textColor[i]);
            }
        }
    }
}
