/*
 * Keeps one background colour and one text colour for each calculator key, shared through a single
 * lazily created instance. setUpColors turns the active scheme code into nine palette colours read
 * from resources. It then spreads those colours over two 44-entry arrays, indexed by the key
 * constants. loadColors always reruns setUpColors first. When a custom scheme number is set, it
 * replaces each entry with a value stored in SharedPreferences, falling back to the default it
 * just computed. saveColors writes the same keys back through an editor, so stored colours
 * round-trip only while GlobalSettings.customNumber holds the same value.
 */
package RalsaTro;

import ZendaTix.CalculatorColors;
import ZendaTix.GlobalSettings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.res.ResourcesCompat;

import zaltara.graphmakeradfree.R;

public class ButtonColors {
    /**
     * The key constants are indices into backgroundColor and textColor, and together they use
     * every value from 0 to 43 exactly once, which is why the constructor sizes both arrays to 44.
     * A new key needs index 44 and larger arrays; otherwise it would collide with, or overwrite,
     * an existing key's colour.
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
    public static final int key_AC = 11;
    /**
     * key_delete is 10 and key_AC is 11, even though AC is declared first, so read the numbers
     * rather than the declaration order when matching indices.
     */
    public static final int key_delete = 10;
    public static final int key_equals = 12;
    public static final int key_dp = 13;
    public static final int key_plus = 14;
    public static final int key_subtract = 15;
    public static final int key_multiply = 16;
    public static final int key_divide = 17;
    public static final int key_ans = 18;
    public static final int key_left = 19;
    public static final int key_right = 20;
    public static final int key_fraction = 21;
    public static final int key_brack_left = 22;
    public static final int key_brack_right = 23;
    public static final int key_sd = 24;
    public static final int key_E = 25;
    public static final int key_minus = 26;
    public static final int key_root = 27;
    public static final int key_x2 = 28;
    public static final int key_PI = 29;
    public static final int key_i = 30;
    public static final int key_power = 31;
    public static final int key_mat = 32;
    public static final int key_ln = 33;
    public static final int key_log = 34;
    public static final int key_DRG = 35;
    public static final int key_dms = 36;
    public static final int key_hyp = 37;
    public static final int key_sin = 38;
    public static final int key_cos = 39;
    public static final int key_tan = 40;
    public static final int key_int = 41;
    public static final int key_ddx = 42;
    public static final int key_x = 43;
    /**
     * Colour ints as returned by ResourcesCompat.getColor, one per key index. The field is
     * package-private, so other classes in this package read and change the entries directly
     * rather than through methods.
     */
    int[] backgroundColor;
    /**
     * Parallel to backgroundColor: both arrays have the same length and are filled for the same
     * indices, so loadColors and saveColors walk them with one loop.
     */
    int[] textColor;

    /**
     * Background palette for the four key groups, overwritten by each setUpColors call. These
     * fields stay 0 until the first call, and they keep their previous values when the scheme code
     * matches no case.
     */
    int numbers;
    int functions;
    int operators;
    int equals;

    /**
     * Text palette. withOperatorsText is applied to delete, AC and ans, while operatorsText goes
     * only to the four arithmetic keys, even though all seven share the operators background.
     */
    int numbersText;
    int functionsText;
    int operatorsText;
    int withOperatorsText;
    int equalsText;


    /**
     * Private so that getInstance is the only way to get an instance. The arrays start
     * zero-filled, which is fully transparent as an ARGB colour, until setUpColors runs.
     */
    private ButtonColors() {
        backgroundColor = new int[44];
        textColor = new int[44];
    }

    /**
     * The first call creates the instance and later calls return the same one, so every caller
     * reads and writes the same two arrays.
     */
    public static ButtonColors getInstance() {
        if (buttonColors == null) {
            buttonColors = new ButtonColors();
        }
        return buttonColors;
    }



    /**
     * GlobalSettings' colorScheme is used as an index into CalculatorColors.schemeCodes, and the
     * code found there picks the palette. For example, a code of 200 loads the purple resources
     * with purpleHlEquals for the equals key, and a code of 3000000 loads them with purpleEquals.
     * After the switch, every index of both arrays is assigned from the nine fields.
     */
    public void setUpColors(Context context) {
        // There is no default branch. An unlisted code leaves the nine fields as they were, so the
        // arrays are refilled with the previous palette, or with zeros on the very first call. A
        // colorScheme outside the bounds of schemeCodes throws ArrayIndexOutOfBoundsException
        // here.
        switch (CalculatorColors.getInstance().schemeCodes[GlobalSettings.getIntstance().colorScheme]) {
            // Codes 0 and 1000000 fall through to the same red resources, so the two codes cannot
            // differ in colour.
            case 0:
            case 1000000:
                numbers = ResourcesCompat.getColor(context.getResources(), R.color.redNumbers, null);
                functions = ResourcesCompat.getColor(context.getResources(), R.color.redFunctions, null);
                operators = ResourcesCompat.getColor(context.getResources(), R.color.redOperators, null);
                equals = ResourcesCompat.getColor(context.getResources(), R.color.redEquals, null);
                numbersText = ResourcesCompat.getColor(context.getResources(), R.color.redNumbersText, null);
                functionsText = ResourcesCompat.getColor(context.getResources(), R.color.redFunctionsText, null);
                operatorsText = ResourcesCompat.getColor(context.getResources(), R.color.redOperatorsText, null);
                withOperatorsText = ResourcesCompat.getColor(context.getResources(), R.color.redWithOperatorsText, null);
                equalsText = ResourcesCompat.getColor(context.getResources(), R.color.redEqualsText, null);
                break;
            // Codes 100 and 2000000 share the blue resources in the same way.
            case 100:
            case 2000000:
                numbers = ResourcesCompat.getColor(context.getResources(), R.color.blueNumbers, null);
                functions = ResourcesCompat.getColor(context.getResources(), R.color.blueFunctions, null);
                operators = ResourcesCompat.getColor(context.getResources(), R.color.blueOperators, null);
                equals = ResourcesCompat.getColor(context.getResources(), R.color.blueEquals, null);
                numbersText = ResourcesCompat.getColor(context.getResources(), R.color.blueNumbersText, null);
                functionsText = ResourcesCompat.getColor(context.getResources(), R.color.blueFunctionsText, null);
                operatorsText = ResourcesCompat.getColor(context.getResources(), R.color.blueOperatorsText, null);
                withOperatorsText = ResourcesCompat.getColor(context.getResources(), R.color.blueWithOperatorsText, null);
                equalsText = ResourcesCompat.getColor(context.getResources(), R.color.blueEqualsText, null);
                break;
            // Differs from case 3000000 only in the equals background: this case uses
            // purpleHlEquals, the other purpleEquals.
            case 200:
                numbers = ResourcesCompat.getColor(context.getResources(), R.color.purpleNumbers, null);
                functions = ResourcesCompat.getColor(context.getResources(), R.color.purpleFunctions, null);
                operators = ResourcesCompat.getColor(context.getResources(), R.color.purpleOperators, null);
                equals = ResourcesCompat.getColor(context.getResources(), R.color.purpleHlEquals, null);
                numbersText = ResourcesCompat.getColor(context.getResources(), R.color.purpleNumbersText, null);
                functionsText = ResourcesCompat.getColor(context.getResources(), R.color.purpleFunctionsText, null);
                operatorsText = ResourcesCompat.getColor(context.getResources(), R.color.purpleOperatorsText, null);
                withOperatorsText = ResourcesCompat.getColor(context.getResources(), R.color.purpleWithOperatorsText, null);
                equalsText = ResourcesCompat.getColor(context.getResources(), R.color.purpleEqualsText, null);
                break;
            // Differs from case 4000000 only in the equals background, greenHlEquals against
            // greenEquals.
            case 400:
                numbers = ResourcesCompat.getColor(context.getResources(), R.color.greenNumbers, null);
                functions = ResourcesCompat.getColor(context.getResources(), R.color.greenFunctions, null);
                operators = ResourcesCompat.getColor(context.getResources(), R.color.greenOperators, null);
                equals = ResourcesCompat.getColor(context.getResources(), R.color.greenHlEquals, null);
                numbersText = ResourcesCompat.getColor(context.getResources(), R.color.greenNumbersText, null);
                functionsText = ResourcesCompat.getColor(context.getResources(), R.color.greenFunctionsText, null);
                operatorsText = ResourcesCompat.getColor(context.getResources(), R.color.greenOperatorsText, null);
                withOperatorsText = ResourcesCompat.getColor(context.getResources(), R.color.greenWithOperatorsText, null);
                equalsText = ResourcesCompat.getColor(context.getResources(), R.color.greenEqualsText, null);
                break;
            // Uses pinkHlOperators and pinkHlEquals, whereas case 6000000 uses pinkOperators and
            // pinkEquals. All pink text colours are the same in both cases.
            case 600:
                numbers = ResourcesCompat.getColor(context.getResources(), R.color.pinkNumbers, null);
                functions = ResourcesCompat.getColor(context.getResources(), R.color.pinkFunctions, null);
                operators = ResourcesCompat.getColor(context.getResources(), R.color.pinkHlOperators, null);
                equals = ResourcesCompat.getColor(context.getResources(), R.color.pinkHlEquals, null);
                numbersText = ResourcesCompat.getColor(context.getResources(), R.color.pinkNumbersText, null);
                functionsText = ResourcesCompat.getColor(context.getResources(), R.color.pinkFunctionsText, null);
                operatorsText = ResourcesCompat.getColor(context.getResources(), R.color.pinkOperatorsText, null);
                withOperatorsText = ResourcesCompat.getColor(context.getResources(), R.color.pinkWithOperatorsText, null);
                equalsText = ResourcesCompat.getColor(context.getResources(), R.color.pinkEqualsText, null);
                break;

            case 3000000:
                numbers = ResourcesCompat.getColor(context.getResources(), R.color.purpleNumbers, null);
                functions = ResourcesCompat.getColor(context.getResources(), R.color.purpleFunctions, null);
                operators = ResourcesCompat.getColor(context.getResources(), R.color.purpleOperators, null);
                equals = ResourcesCompat.getColor(context.getResources(), R.color.purpleEquals, null);
                numbersText = ResourcesCompat.getColor(context.getResources(), R.color.purpleNumbersText, null);
                functionsText = ResourcesCompat.getColor(context.getResources(), R.color.purpleFunctionsText, null);
                operatorsText = ResourcesCompat.getColor(context.getResources(), R.color.purpleOperatorsText, null);
                withOperatorsText = ResourcesCompat.getColor(context.getResources(), R.color.purpleWithOperatorsText, null);
                equalsText = ResourcesCompat.getColor(context.getResources(), R.color.purpleEqualsText, null);
                break;
            case 4000000:
                numbers = ResourcesCompat.getColor(context.getResources(), R.color.greenNumbers, null);
                functions = ResourcesCompat.getColor(context.getResources(), R.color.greenFunctions, null);
                operators = ResourcesCompat.getColor(context.getResources(), R.color.greenOperators, null);
                equals = ResourcesCompat.getColor(context.getResources(), R.color.greenEquals, null);
                numbersText = ResourcesCompat.getColor(context.getResources(), R.color.greenNumbersText, null);
                functionsText = ResourcesCompat.getColor(context.getResources(), R.color.greenFunctionsText, null);
                operatorsText = ResourcesCompat.getColor(context.getResources(), R.color.greenOperatorsText, null);
                withOperatorsText = ResourcesCompat.getColor(context.getResources(), R.color.greenWithOperatorsText, null);
                equalsText = ResourcesCompat.getColor(context.getResources(), R.color.greenEqualsText, null);
                break;
            case 6000000:
                numbers = ResourcesCompat.getColor(context.getResources(), R.color.pinkNumbers, null);
                functions = ResourcesCompat.getColor(context.getResources(), R.color.pinkFunctions, null);
                operators = ResourcesCompat.getColor(context.getResources(), R.color.pinkOperators, null);
                equals = ResourcesCompat.getColor(context.getResources(), R.color.pinkEquals, null);
                numbersText = ResourcesCompat.getColor(context.getResources(), R.color.pinkNumbersText, null);
                functionsText = ResourcesCompat.getColor(context.getResources(), R.color.pinkFunctionsText, null);
                operatorsText = ResourcesCompat.getColor(context.getResources(), R.color.pinkOperatorsText, null);
                withOperatorsText = ResourcesCompat.getColor(context.getResources(), R.color.pinkWithOperatorsText, null);
                equalsText = ResourcesCompat.getColor(context.getResources(), R.color.pinkEqualsText, null);
                break;
            // The dark palette is reachable only through this seven-digit code, since no
            // three-digit code maps to it.
            case 7000000:
                numbers = ResourcesCompat.getColor(context.getResources(), R.color.darkNumbers, null);
                functions = ResourcesCompat.getColor(context.getResources(), R.color.darkFunctions, null);
                operators = ResourcesCompat.getColor(context.getResources(), R.color.darkOperators, null);
                equals = ResourcesCompat.getColor(context.getResources(), R.color.darkEquals, null);
                numbersText = ResourcesCompat.getColor(context.getResources(), R.color.darkNumbersText, null);
                functionsText = ResourcesCompat.getColor(context.getResources(), R.color.darkFunctionsText, null);
                operatorsText = ResourcesCompat.getColor(context.getResources(), R.color.darkOperatorsText, null);
                withOperatorsText = ResourcesCompat.getColor(context.getResources(), R.color.darkWithOperatorsText, null);
                equalsText = ResourcesCompat.getColor(context.getResources(), R.color.darkEqualsText, null);
                break;
            // The black palette likewise has a single code, 100000000.
            case 100000000:
                numbers = ResourcesCompat.getColor(context.getResources(), R.color.blackNumbers, null);
                functions = ResourcesCompat.getColor(context.getResources(), R.color.blackFunctions, null);
                operators = ResourcesCompat.getColor(context.getResources(), R.color.blackOperators, null);
                equals = ResourcesCompat.getColor(context.getResources(), R.color.blackEquals, null);
                numbersText = ResourcesCompat.getColor(context.getResources(), R.color.blackNumbersText, null);
                functionsText = ResourcesCompat.getColor(context.getResources(), R.color.blackFunctionsText, null);
                operatorsText = ResourcesCompat.getColor(context.getResources(), R.color.blackOperatorsText, null);
                withOperatorsText = ResourcesCompat.getColor(context.getResources(), R.color.blackWithOperatorsText, null);
                equalsText = ResourcesCompat.getColor(context.getResources(), R.color.blackEqualsText, null);
                break;
        }

            // The number group is the ten digits plus key_E and the decimal-point key; indices 0
            // to 9 are written directly because the digit constants equal their digit.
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

            // Seven keys share the operators background: the four arithmetic keys plus delete, AC
            // and ans. Their text colours are split into two groups further down.
            backgroundColor[key_delete] = operators;
            backgroundColor[key_AC] = operators;
            backgroundColor[key_plus] = operators;
            backgroundColor[key_subtract] = operators;
            backgroundColor[key_multiply] = operators;
            backgroundColor[key_divide] = operators;
            backgroundColor[key_ans] = operators;

            // The equals key is the only key with the equals colour.
            backgroundColor[key_equals] = equals;

            // Every remaining index, 19 to 43 apart from key_E at 25, takes the functions colour,
            // 24 keys in all. key_minus (26) is placed here, so it is coloured apart from
            // key_subtract (15), which is an operator.
            backgroundColor[key_left] = functions;
            backgroundColor[key_right] = functions;
            backgroundColor[key_fraction] = functions;
            backgroundColor[key_brack_left] = functions;
            backgroundColor[key_brack_right] = functions;
            backgroundColor[key_sd] = functions;
            backgroundColor[key_minus] = functions;
            backgroundColor[key_root] = functions;
            backgroundColor[key_x2] = functions;
            backgroundColor[key_PI] = functions;
            backgroundColor[key_i] = functions;
            backgroundColor[key_power] = functions;
            backgroundColor[key_mat] = functions;
            backgroundColor[key_ln] = functions;
            backgroundColor[key_log] = functions;
            backgroundColor[key_DRG] = functions;
            backgroundColor[key_dms] = functions;
            backgroundColor[key_hyp] = functions;
            backgroundColor[key_sin] = functions;
            backgroundColor[key_cos] = functions;
            backgroundColor[key_tan] = functions;
            backgroundColor[key_int] = functions;
            backgroundColor[key_ddx] = functions;
            backgroundColor[key_x] = functions;



            // The text groups match the background groups, 12 number keys, 1 equals key and 24
            // function keys, except that the seven operator-background keys get two different text
            // colours.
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

            // Delete, AC and ans take withOperatorsText, so their labels can contrast differently
            // from the arithmetic keys on the same background.
            textColor[key_delete] = withOperatorsText;
            textColor[key_AC] = withOperatorsText;
            textColor[key_ans] = withOperatorsText;

            // Only these four keys use operatorsText.
            textColor[key_plus] = operatorsText;
            textColor[key_subtract] = operatorsText;
            textColor[key_multiply] = operatorsText;
            textColor[key_divide] = operatorsText;

            textColor[key_equals] = equalsText;

            textColor[key_left] = functionsText;
            textColor[key_right] = functionsText;
            textColor[key_fraction] = functionsText;
            textColor[key_brack_left] = functionsText;
            textColor[key_brack_right] = functionsText;
            textColor[key_sd] = functionsText;
            textColor[key_minus] = functionsText;
            textColor[key_root] = functionsText;
            textColor[key_x2] = functionsText;
            textColor[key_PI] = functionsText;
            textColor[key_i] = functionsText;
            textColor[key_power] = functionsText;
            textColor[key_mat] = functionsText;
            textColor[key_ln] = functionsText;
            textColor[key_log] = functionsText;
            textColor[key_DRG] = functionsText;
            textColor[key_dms] = functionsText;
            textColor[key_hyp] = functionsText;
            textColor[key_sin] = functionsText;
            textColor[key_cos] = functionsText;
            textColor[key_tan] = functionsText;
            textColor[key_int] = functionsText;
            textColor[key_ddx] = functionsText;
            textColor[key_x] = functionsText;

    }

    /**
     * setUpColors runs first, so each stored lookup has a scheme default to fall back on: getInt
     * returns its second argument when the key is absent. For customNumber 3 and index 12 the keys
     * read are "backgroundColor12n3" and "textColor12n3". When customNumber is 0, only the
     * defaults remain in the arrays.
     */
    public void loadColors(SharedPreferences sharedPreferences, Context context) {
        setUpColors(context);

        // Custom schemes override the defaults with stored colours
        if (GlobalSettings.customNumber != 0) {
            // Loops over backgroundColor.length, which is 44, and uses the same index for
            // textColor; this relies on the constructor giving both arrays equal length.
            for (int i = 0; i < backgroundColor.length; i++) {

                // The default passed here is the value just set by setUpColors, so a custom scheme
                // that saved only some keys still shows scheme colours for the rest.
                backgroundColor[i] = sharedPreferences.getInt("backgroundColor" + i + "n" + GlobalSettings.customNumber, backgroundColor[i]);
                textColor[i] = sharedPreferences.getInt("textColor" + i + "n" + GlobalSettings.customNumber, textColor[i]);


            }
        }
    }

    /**
     * Writes the current arrays under the same key format that loadColors reads, so the two must
     * change together. It only stages the values on the editor; they reach storage only when the
     * caller runs apply or commit. When customNumber is 0, nothing is written.
     */
    public void saveColors(SharedPreferences.Editor editor) {
        if (GlobalSettings.customNumber != 0) {
            for (int i = 0; i < backgroundColor.length; i++) {

                // Each index writes two entries, so one save stages 88 values for the current
                // custom number and overwrites any earlier values for that number.
                editor.putInt("backgroundColor" + i + "n" + GlobalSettings.customNumber, backgroundColor[i]);
                editor.putInt("textColor" + i + "n" + GlobalSettings.customNumber, textColor[i]);
            }
        }
    }

    /**
     * Holds the shared instance. It is assigned only inside getInstance and stays null until that
     * method is first called.
     */
    private static ButtonColors buttonColors;
}
