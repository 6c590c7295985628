/*
 * Converts a number by one of a fixed set of rules picked by a char code, in two parallel forms:
 * one on primitive doubles, and one on MathObject values through their multiply, divide, add and
 * subtract methods. Most codes come in consecutive pairs. The first code of a pair multiplies by a
 * factor and the next divides by the same factor, so each undoes the other. Four codes apply
 * offset or scale-and-offset formulas instead. Both methods use the same codes and factors, and a
 * code that matches no rule gives the input back unchanged.
 */
package ZendaTix;

import GarleFen.MathObject;

//Converts a value between units. The char code selects the conversion.

public class Conversion
{

    /**
     * These two codes select the scale-and-offset rules. The double method compares against these
     * names, while the MathObject switch writes the same values as literals.
     */
    private static final char DEG_C_TO_SCI = (char)0xe992;
    private static final char DEG_F_TO_SCI = (char)0xe991;


    /**
     * Tests the code against a chain of separate ifs rather than else-ifs. Because unit never
     * changes and every listed code is distinct, at most one branch fires. An unlisted code
     * returns d as passed, and NaN or infinity simply flows through the ordinary double
     * arithmetic.
     */
    public static double conversion(char unit,double d)
    {
        // Each pair below works the same way. For example, code 0xe967 turns 100 into 2.54, and
        // code 0xe968 turns 2.54 back into 100, apart from double rounding.
        if(unit == (char) 0xe967)
            d = d*0.0254;
        if(unit == (char) 0xe968)
            d = d / 0.0254;

        if(unit == (char) 0xe969)
            d = d*0.3048;
        if(unit == (char) 0xe96a)
            d = d / 0.3048;

        if(unit == (char) 0xe96b)
            d = d*0.9144;
        if(unit == (char) 0xe96c)
            d = d / 0.9144;

        if(unit == (char) 0xe96d)
            d = d*1609.344;
        if(unit == (char) 0xe96e)
            d = d / 1609.344;

        if(unit == (char) 0xe96f)
            d = d*1852;
        if(unit == (char) 0xe970)
            d = d / 1852;

        if(unit == (char) 0xe971)
            d = d*149600000000.0;
        if(unit == (char) 0xe972)
            d = d / 149600000000.0;

        // At this size of factor, a double keeps only about 15 to 17 significant digits. A round
        // trip through this pair, or the tiny factor further down, can therefore differ from the
        // input in its last digits.
        if(unit == (char) 0xe973)
            d = d*30860000000000000.0;
        if(unit == (char) 0xe974)
            d = d /30860000000000000.0;

        if(unit == (char) 0xe975)
            d = d*4046.86;
        if(unit == (char) 0xe976)
            d = d / 4046.86;

        if(unit == (char) 0xe977)
            d = d*4.54609;
        if(unit == (char) 0xe978)
            d = d / 4.54609;

        if(unit == (char) 0xe979)
            d = d*3.785411784;
        if(unit == (char) 0xe97a)
            d = d / 3.785411784;

        if(unit == (char) 0xe97b)
            d = d*1000.0;
        if(unit == (char) 0xe97c)
            d = d / 1000.0;

        if(unit == (char) 0xe97d)
            d = d*0.44704;
        if(unit == (char) 0xe97e)
            d = d / 0.44704;

        if(unit == (char) 0xe97f)
            d = d*0.277778;
        if(unit == (char) 0xe980)
            d = d / 0.277778;

        if(unit == (char) 0xe981)
            d = d*0.0283495;
        if(unit == (char) 0xe982)
            d = d / 0.0283495;

        if(unit == (char) 0xe983)
            d = d*0.453592;
        if(unit == (char) 0xe984)
            d = d / 0.453592;

        if(unit == (char) 0xe985)
            d = d*133.322387415;
        if(unit == (char) 0xe986)
            d = d / 133.322387415;

        if(unit == (char) 0xe987)
            d = d*6894.76;
        if(unit == (char) 0xe988)
            d = d / 6894.76;

        if(unit == (char) 0xe989)
            d = d*101325.0;
        if(unit == (char) 0xe98a)
            d = d / 101325.0;

        // Dividing by this tiny factor makes the number huge: 1 becomes roughly 6.24e18, which is
        // still well inside double range.
        if(unit == (char) 0xe98b)
            d = d*0.000000000000000000160218;
        if(unit == (char) 0xe98c)
            d = d / 0.000000000000000000160218;

        if(unit == (char) 0xe98d)
            d = d*4.184;
        if(unit == (char) 0xe98e)
            d = d / 4.184;

        if(unit == (char) 0xe98f)
            d = d*745.7;
        if(unit == (char) 0xe990)
            d = d / 745.7;

        // The subtraction with 32.0 makes everything double from the start, so 5/9 never becomes
        // integer division. For example, 212 becomes 180, then 900, then 100.
        if(unit == DEG_F_TO_SCI)
            d = (d - 32.0)*5/9;

        // Multiplies first and adds last. For example, 100 becomes 900, then 180, then 212, which
        // is the reverse of the rule above.
        if(unit == DEG_C_TO_SCI)
            d = (d*9/5)+32;

        // Pure offset pair: this code turns 300 into 26.85, and code 0xe994 turns 26.85 back into
        // 300.
        if(unit == (char) 0xe993)
            d = d - 273.15;

        if(unit == (char) 0xe994)
            d = d + 273.15;

        return d;
    }


    /**
     * Applies the same codes and factors with MathObject arithmetic. Each case builds its constant
     * with MathObject.valueOf and stores the result of one operation on the input. An unlisted
     * code matches no case, so the method returns the very same object it was given.
     */
    public static MathObject conversion (char unit, MathObject mathObject)
    {
        MathObject result = mathObject;

        // Every case ends in break. Without it, control would fall into the next case and apply a
        // second conversion on top of the first.
        switch (unit)
        {
            case (char) 0xe967:
                result = mathObject.multiply(MathObject.valueOf(0.0254));
                break;

            case (char) 0xe968:
                result = mathObject.divide(MathObject.valueOf(0.0254));
                break;


            case (char) 0xe969:
                result = mathObject.multiply(MathObject.valueOf(0.3048));
                break;

            case (char) 0xe96a:
                result = mathObject.divide(MathObject.valueOf(0.3048));
                break;


            case (char) 0xe96b:
                result = mathObject.multiply(MathObject.valueOf(0.9144));
                break;

            case (char) 0xe96c:
                result = mathObject.divide(MathObject.valueOf(0.9144));
                break;


            case (char) 0xe96d:
                result = mathObject.multiply(MathObject.valueOf(1609.344));
                break;

            case (char) 0xe96e:
                result = mathObject.divide(MathObject.valueOf(1609.344));
                break;


            case (char) 0xe96f:
                // Whole-number factors here, and for 1000 and 101325, are passed as long literals;
                // the rest are double literals. So two different valueOf overloads build the
                // factors.
                result = mathObject.multiply(MathObject.valueOf(1852L));
                break;

            case (char) 0xe970:
                result = mathObject.divide(MathObject.valueOf(1852L));
                break;


            case (char) 0xe971:
                result = mathObject.multiply(MathObject.valueOf(149600000000.0));
                break;

            case (char) 0xe972:
                result = mathObject.divide(MathObject.valueOf(149600000000.0));
                break;


            case (char) 0xe973:
                result = mathObject.multiply(MathObject.valueOf(30860000000000000.0));
                break;

            case (char) 0xe974:
                result = mathObject.divide(MathObject.valueOf(30860000000000000.0));
                break;


            case (char) 0xe975:
                result = mathObject.multiply(MathObject.valueOf(4046.86));
                break;

            case (char) 0xe976:
                result = mathObject.divide(MathObject.valueOf(4046.86));
                break;


            case (char) 0xe977:
                result = mathObject.multiply(MathObject.valueOf(4.54609));
                break;

            case (char) 0xe978:
                result = mathObject.divide(MathObject.valueOf(4.54609));
                break;


            case (char) 0xe979:
                result = mathObject.multiply(MathObject.valueOf(3.785411784));
                break;

            case (char) 0xe97a:
                result = mathObject.divide(MathObject.valueOf(3.785411784));
                break;


            case (char) 0xe97b:
                result = mathObject.multiply(MathObject.valueOf(1000L));
                break;

            case (char) 0xe97c:
                result = mathObject.divide(MathObject.valueOf(1000L));
                break;


            case (char) 0xe97d:
                result = mathObject.multiply(MathObject.valueOf(0.44704));
                break;

            case (char) 0xe97e:
                result = mathObject.divide(MathObject.valueOf(0.44704));
                break;


            case (char) 0xe97f:
                result = mathObject.multiply(MathObject.valueOf(0.277778));
                break;

            case (char) 0xe980:
                result = mathObject.divide(MathObject.valueOf(0.277778));
                break;


            case (char) 0xe981:
                result = mathObject.multiply(MathObject.valueOf(0.0283495));
                break;

            case (char) 0xe982:
                result = mathObject.divide(MathObject.valueOf(0.0283495));
                break;


            case (char) 0xe983:
                result = mathObject.multiply(MathObject.valueOf(0.453592));
                break;

            case (char) 0xe984:
                result = mathObject.divide(MathObject.valueOf(0.453592));
                break;


            case (char) 0xe985:
                result = mathObject.multiply(MathObject.valueOf(133.322387415));
                break;

            case (char) 0xe986:
                result = mathObject.divide(MathObject.valueOf(133.322387415));
                break;


            case (char) 0xe987:
                result = mathObject.multiply(MathObject.valueOf(6894.76));
                break;

            case (char) 0xe988:
                result = mathObject.divide(MathObject.valueOf(6894.76));
                break;

            case (char) 0xe989:
                result = mathObject.multiply(MathObject.valueOf(101325L));
                break;

            case (char) 0xe98a:
                result = mathObject.divide(MathObject.valueOf(101325L));
                break;

            case (char) 0xe98b:
                result = mathObject.multiply(MathObject.valueOf(0.000000000000000000160218));
                break;

            case (char) 0xe98c:
                result = mathObject.divide(MathObject.valueOf(0.000000000000000000160218));
                break;

            case (char) 0xe98d:
                result = mathObject.multiply(MathObject.valueOf(4.184));
                break;

            case (char) 0xe98e:
                result = mathObject.divide(MathObject.valueOf(4.184));
                break;

            case (char) 0xe98f:
                result = mathObject.multiply(MathObject.valueOf(745.7));
                break;

            case (char) 0xe990:
                result = mathObject.divide(MathObject.valueOf(745.7));
                break;

            case (char) 0xe991:
                // Keeps the double rule's order: subtract 32 first, then multiply. The factor is
                // built from the two longs 5 and 9 rather than from a decimal literal.
                result = (mathObject.subtract(MathObject.valueOf( 32L))).multiply(MathObject.valueOf(5L, 9L));
                break;

            case (char) 0xe992:
                // The order matters here. Multiplying before adding gives 100 → 180 → 212; adding
                // 32 first would give (100 + 32) * 9/5 = 237.6.
                result = (mathObject.multiply(MathObject.valueOf(9L, 5L))).add(MathObject.valueOf(32L));
                break;

            case (char) 0xe993:
                // Offset pair, matching the double version: subtract here, add in the next case.
                result = mathObject.subtract(MathObject.valueOf(273.15));
                break;

            case (char) 0xe994:
                result = mathObject.add(MathObject.valueOf(273.15));
                break;

        }


        return result;

    }





}
