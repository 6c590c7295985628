/*
 * Fills static tables with the Bernoulli numbers B0 to B20, exact and as doubles; setup must run
 * before they are read, since until then fractions holds nulls and doubles holds zeros.
 */
package JalteLio;

import GarleFen.MathObject;

public class BernoulliNumbers
    {
    //exact values of B0 to B20; the odd ones from B3 on are zero
    public static MathObject[] fractions = new MathObject[21];
    public static double[] doubles = new double[21];
    private static int[] temp = {1,1, 1,6, -1,30, 1,42, -1,30, 5,66, -691,2730,
            7,6, -3617,510, 43867,798, -174611,330};
    public static void setup()
        {
        fractions[0] = MathObject.valueOf(1l);
        fractions[1] = MathObject.valueOf(1L, 2L);
        fractions[2] = MathObject.valueOf(1L, 6L);
        doubles[0] = 1.0;
        doubles[1] = 0.5;
        doubles[2] = 1.0/6.0;
        for (int i=4; i<21; i=i+2)
            {
            fractions[i-1] = MathObject.valueOf(0l);
            doubles[i-1] = 0.0;
            // temp keeps the numerator of B_i at index i and its denominator at i+1, so i=4 reads
            // -1 and 30 for B4 = -1/30, and i=20 reads the last pair.
            fractions[i] = MathObject.valueOf(temp[i], temp[i+1]);
            doubles[i] = fractions[i].toDouble();
            }
        }
    }
