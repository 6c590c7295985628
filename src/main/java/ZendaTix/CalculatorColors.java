package ZendaTix;

import zaltara.graphmakeradfree.R;

public class CalculatorColors {

    private static CalculatorColors calculatorColors;

    private CalculatorColors()
    {
        setSchemeTexts();
    }

    public void setSchemeTexts()
    {
        String[] newTexts = new String[12];
        // Needs CalculatorTexts set up before this runs.
        CalculatorTexts calculatorTexts = CalculatorTexts.getInstance();
        newTexts[0] = calculatorTexts.getString(R.string.red_hl);
        newTexts[1] = calculatorTexts.getString(R.string.blue_hl);
        newTexts[2] = calculatorTexts.getString(R.string.purple_hl);
        newTexts[3] = calculatorTexts.getString(R.string.green_hl);
        newTexts[4] = calculatorTexts.getString(R.string.pink_hl);
        newTexts[5] = calculatorTexts.getString(R.string.red);
        newTexts[6] = calculatorTexts.getString(R.string.blue);
        newTexts[7] = calculatorTexts.getString(R.string.purple);
        newTexts[8] = calculatorTexts.getString(R.string.green);
        newTexts[9] = calculatorTexts.getString(R.string.pink);
        newTexts[10] = calculatorTexts.getString(R.string.dark);
        newTexts[11] = calculatorTexts.getString(R.string.black_red);

        // The array is filled first and assigned in one step, so readers never see a partly filled
        // list when the labels are reloaded.
        schemeTexts = newTexts;
    }
    public static final int RED_HL = 0;
    public static final int RED = 1000000;
    public static final int BLUE = 2000000;
    public static final int PURPLE = 3000000;
    public static final int GREEN = 4000000;
    public static final int PINK = 6000000;
    public static final int DARK = 7000000;
    public static final int BLACK_RED = 100000000;
    public static final int BLUE_HL = 100;
    public static final int PURPLE_HL = 200;
    public static final int GREEN_HL = 400;
    public static final int PINK_HL = 600;
    /**
     * Each code's index must match the index of its label in schemeTexts, so reordering either
     * list means reordering the other. Codes must stay distinct, or the lookup returns the first
     * match.
     */
    public final int[] schemeCodes = new int[] {RED_HL, BLUE_HL, PURPLE_HL, GREEN_HL, PINK_HL, RED, BLUE, PURPLE, GREEN, PINK, DARK, BLACK_RED};
    public String[] schemeTexts;

    public int AColor;
    public int AColor3D;
    public int BColor;
    public int BColor3D;
    public int CColor;
    public int CColor3D;
    public int DColor;
    public int DColor3D;
    public int EColor;
    public int EColor3D;
    public int axesColor;
    public int axesColor3D;
    public int backgroundColor;
    public int backgroundColor3D;
    public int calcBackground;
    public int cursorColor;
    public int dialogBackground;
    public int dialogCheck;
    public int dialogCheckText;
    public int dialogDividers;
    public int dialogGrayBackground;
    public int dialogLink;
    public int dialogLinkPressed;
    public int dialogText;
    public int elementPlusMinus;
    public int fieldOutlinesColor;
    public int linesColor;
    public int menuDividers;
    public int screenColor;
    public int screenOutline;
    public int screenTextColor;
    public int secFuncColor;
    public int themeBackground;
    public int themeColor;
    public int themeElementSmallText;
    public int themeElementText;
    public int themeTextColor;
    public int toggleOffColor;

    // Returns the index of the given scheme code, or 0 if it is unknown.
    public int getInitialScheme(int initialCode)
    {
        int i;
        // An unknown code also gives 0, the index of RED_HL, so the two cannot be told apart.
        for (i = 0; i < schemeCodes.length ; i++)
            if (schemeCodes[i] == initialCode)
                return i;
        return 0;
    }
    /**
     * Null until setUpCalculatorColors has run.
     */
    public static CalculatorColors getInstance() {
        return calculatorColors;
    }

    /**
     * Creates the instance on the first call only; later calls keep the existing one and its
     * labels.
     */
    public static void setUpCalculatorColors()
    {
        if (calculatorColors == null)
            calculatorColors = new CalculatorColors();
    }
}
