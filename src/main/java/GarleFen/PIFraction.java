/*
 * Represents an exact multiple of π as a rational coefficient, so sums, rational scaling and
 * ratios of π multiples stay exact, and sin, cos and tan of common angles return exact constants.
 * Arithmetic results pass through createFromRational and checkSize. These turn a zero coefficient
 * into MyInteger.ZERO and a non-rational or too-large one into a Decimal, so callers may get a
 * different type back. Operations this class cannot keep exact delegate to the double-based
 * versions in Number, and PI itself is used by Number's gamma and angle conversions.
 */
package GarleFen;

import ZendaTix.GlobalSettings;

import java.math.BigInteger;

public class PIFraction extends Number
{
    public static final PIFraction PI = new PIFraction();
    public static final PIFraction PI_OVER_2 = new PIFraction (Fraction.HALF);
    public static final PIFraction PI_OVER_3 = new PIFraction (new Fraction (1L, 3L));
    public static final PIFraction PI_OVER_4 = new PIFraction (new Fraction (1L, 4L));
    public static final PIFraction PI_OVER_6 = new PIFraction (new Fraction (1L, 6L));

    /**
     * The coefficient c in c·π; either its numerator or its denominator may carry the sign, which
     * isNegative accounts for.
     */
    final RationalNumber piMultiplier;


    private PIFraction()
    {
        piMultiplier = MyInteger.ONE;
        // Type code '2' marks a π multiple; add, subtract and divide test this code before casting
        // an operand to PIFraction.
        type = '2';
    }


    private PIFraction (RationalNumber multiplier)
    {
        piMultiplier = multiplier;
        type = '2';
    }


    /**
     * The string must parse to a RationalNumber, otherwise the cast throws ClassCastException.
     */
    PIFraction (String string)
    {
        piMultiplier = (RationalNumber) parseNumber (string);
        type = '2';
    }


    /**
     * Normalises the coefficient first; if it is still rational it is wrapped as a π multiple (5/6
     * becomes 5π/6), otherwise the value becomes a Decimal of coefficient·π.
     */
    static MathObject createFromRational (MathObject value)
    {
        MathObject result;
        value = value.checkSize();
        
        if (value.isRational())
            result = new PIFraction ((RationalNumber) value);

        else
            result = new Decimal (value.toDouble() * Math.PI);

        return result;
    }


    @Override
    public String toString()
    {
        // Prefixes the type code character to the coefficient's own text.
        return (type + piMultiplier.toString());
    }


    @Override
    public boolean isUndefined()
    {
        return piMultiplier.isUndefined();
    }


    @Override
    public boolean isInfinite()
    {
        return piMultiplier.isInfinite();
    }


    /**
     * checkSize uses this to decide when to fall back to a Decimal approximation.
     */
    public boolean tooBig()
    {
        return piMultiplier.tooBig ();
    }


    @Override
    public MathObject add (MathObject augend)
    {
        MathObject result;

        // Two π multiples add by coefficient, e.g. π/2 + π/3 = 5π/6, and a coefficient sum of zero
        // ends up as MyInteger.ZERO through the final checkSize. Any other augend goes through
        // Number.add as doubles.
        if (augend.type == '2')
        {
            if (augend.isZero())
                result = this;
            
            else if (this.isZero())
                result = augend;

            else
            {
                PIFraction pi = (PIFraction) augend;
                result = piMultiplier.add (pi.piMultiplier);
                result = createFromRational (result);
                result = result.checkSize();
            }
        }
        
        else
            result = super.add (augend);

        return result;
    }

    
    @Override
    public MathObject subtract (MathObject subtrahend)
    {
        MathObject result;

        // Same scheme as add, e.g. π - π/4 gives 3π/4.
        if (subtrahend.type == '2')
        {
            if (subtrahend.isZero())
                result = this;
            
            else if (this.isZero())

                result = subtrahend.negate();

            else
            {
                PIFraction pi = (PIFraction) subtrahend;
                result = piMultiplier.subtract (pi.piMultiplier);
                result = createFromRational (result);
                result = result.checkSize();
            }
        }
        
        else
            result = super.subtract (subtrahend);

        return result;
    }
    
    
    @Override
    public MathObject multiply (MathObject multiplier)
    {
        MathObject result;

        // A rational multiplier scales the coefficient, e.g. π/4 · 2 = π/2; anything else falls
        // back to a double product in Number.multiply.
        if (multiplier.isRational())
        {
            result = piMultiplier.multiply (multiplier);
            result = createFromRational (result);
            result = result.checkSize();
        }
        
        else 
            result = super.multiply (multiplier);

        return result;
    }

    
    @Override
    public MathObject divide (MathObject divisor)
    {
        MathObject result;

        // A rational divisor divides the coefficient, e.g. (π/2)/3 = π/6. A π-multiple divisor
        // cancels π and leaves the plain ratio of the coefficients, e.g. (π/2)/(π/4) = 2, returned
        // without createFromRational.
        if (divisor.isRational())
        {
            result = piMultiplier.divide (divisor);
            result = createFromRational (result);
            result = result.checkSize();
        }
            
        else if (divisor.type == '2')
        {
            PIFraction divisorPI = (PIFraction) divisor;
            result = piMultiplier.divide (divisorPI.piMultiplier);
            result = result.checkSize();
        }
        
        else
            result = super.divide (divisor);

        return result;
    }


    @Override
    public MathObject power (MathObject index)
    {
        MathObject result;

        // Only an index with type code '4', which is cast to MyInteger, gets special handling. An
        // exponent of 1 returns this unchanged, and any other integer exponent, e.g. π², is
        // evaluated as a Decimal; other index types go to Number.power.
        if (index.type != '4')
            result = super.power (index);

        else if (isUndefined() || index.isUndefined())
            result = Decimal.NAN;

        else if (index.isZero())
        {
            if (isInfinite())
                result = Decimal.NAN;
            else
                result =  MyInteger.ONE;
        }

        else
        {
            MyInteger power = (MyInteger) index;

            if (power.number.compareTo (BigInteger.ONE) == 0)
                result = this;
                
            else 
                result = new Decimal (toDouble()).power (index);

            result = result.checkSize();
        }

        return result;
    }


    @Override
    public MathObject sinR()
    {
        int value;
        MathObject result;

        // Exact values are attempted only when the coefficient's denominator is 1, 2, 3, 4 or 6 in
        // magnitude, so the angle is a whole multiple of 30 or 45 degrees.
        if (this.piMultiplier.getDenominator().abs().compareTo (BigInteger.ONE) == 0
        ||  this.piMultiplier.getDenominator().abs().compareTo (new BigInteger ("2")) == 0
        ||  this.piMultiplier.getDenominator().abs().compareTo (new BigInteger ("3")) == 0
        ||  this.piMultiplier.getDenominator().abs().compareTo (new BigInteger ("4")) == 0
        ||  this.piMultiplier.getDenominator().abs().compareTo (new BigInteger ("6")) == 0)
        {
            // Converts the coefficient to degrees as numerator·180/denominator, which is exact for
            // these denominators. BigInteger.mod then maps it into 0..359 even for negative
            // values, so -1/2 gives -90 and then 270, and intValue stays within int range.
            value = piMultiplier.getNumerator().multiply (new BigInteger ("180")).divide (piMultiplier.getDenominator()).mod (new BigInteger ("360")).intValue();

            // Looks up the sine by angle, e.g. 5π/4 gives 225 and so -1/√2; anything unmatched
            // goes to Number.sinR.
            if (value == 0 || value == 180)
                result = MyInteger.ZERO;

            else if (value == 30 || value == 150)
                result = Fraction.HALF;

            else if (value == 45 || value == 135)
                result = Surd.ONE_OVER_ROOT2;

            else if (value == 60 || value == 120)
                result = Surd.ROOT3_OVER_2;

            else if (value == 90)
                result = MyInteger.ONE;

            else if (value == 210 || value == 330)
                result = Fraction.HALF.negate();

            else if (value == 225 || value == 315)
                result = Surd.ONE_OVER_ROOT2.negate();

            else if (value == 240 || value == 300)
                result = Surd.ROOT3_OVER_2.negate();

            else if (value == 270)
                result = MyInteger.ONE.negate();

            else
                result = super.sinR();
        }

        else
            result = super.sinR();

        return result;
    }


    @Override
    public MathObject cosR()
    {
        int value;
        MathObject result;

        if (this.piMultiplier.getDenominator().abs().compareTo (BigInteger.ONE) == 0
        ||  this.piMultiplier.getDenominator().abs().compareTo (new BigInteger ("2")) == 0
        ||  this.piMultiplier.getDenominator().abs().compareTo (new BigInteger ("3")) == 0
        ||  this.piMultiplier.getDenominator().abs().compareTo (new BigInteger ("4")) == 0
        ||  this.piMultiplier.getDenominator().abs().compareTo (new BigInteger ("6")) == 0)
        {
            // Same degree reduction as sinR; cosine is symmetric about 0, so pairs such as 30 and
            // 330 share a result.
            value = piMultiplier.getNumerator().multiply (new BigInteger ("180")).divide (piMultiplier.getDenominator()).mod (new BigInteger ("360")).intValue();

            if (value == 0)
                result = MyInteger.ONE;

            else if (value == 30 || value == 330)
                result = Surd.ROOT3_OVER_2;

            else if (value == 45 || value == 315)
                result = Surd.ONE_OVER_ROOT2;

            else if (value == 60 || value == 300)
                result = Fraction.HALF;

            else if (value == 90 || value == 270)
                result = MyInteger.ZERO;

            else if (value == 120 || value == 240)
                result = Fraction.HALF.negate();

            else if (value == 135 || value == 225)
                result = Surd.ONE_OVER_ROOT2.negate();

            else if (value == 150 || value == 210)
                result = Surd.ROOT3_OVER_2.negate();

            else if (value == 180)
                result = MyInteger.ONE.negate();

            else
                result = super.cosR();
        }

        else
            result = super.cosR();

        return result;
    }


    @Override
    public MathObject tanR()
    {
        int value;
        MathObject result;

        if (this.piMultiplier.getDenominator().abs().compareTo (BigInteger.ONE) == 0
        ||  this.piMultiplier.getDenominator().abs().compareTo (new BigInteger ("2")) == 0
        ||  this.piMultiplier.getDenominator().abs().compareTo (new BigInteger ("3")) == 0
        ||  this.piMultiplier.getDenominator().abs().compareTo (new BigInteger ("4")) == 0
        ||  this.piMultiplier.getDenominator().abs().compareTo (new BigInteger ("6")) == 0)
        {
            // Same reduction; tangent repeats every 180 degrees, so pairs such as 45 and 225 share
            // a value, while 90 and 270 map to positive and negative infinity.
            value = piMultiplier.getNumerator().multiply (new BigInteger ("180")).divide (piMultiplier.getDenominator()).mod (new BigInteger ("360")).intValue();

            if (value == 0 || value == 180)
                result = MyInteger.ZERO;

            else if (value == 30 || value == 210)
                result = Surd.ONE_OVER_ROOT3;

            else if (value == 45 || value == 225)
                result = MyInteger.ONE;

            else if (value == 60 || value == 240)
                result = Surd.ROOT3;

            else if (value == 90)
                result = Decimal.POS_INF;

            else if (value == 270)
                result = Decimal.NEG_INF;

            else if (value == 120 || value == 300)
                result = Surd.ROOT3.negate();

            else if (value == 135 || value == 315)
                result = MyInteger.ONE.negate();

            else if (value == 150 || value == 330)
                result = Surd.ONE_OVER_ROOT3.negate();

            else
                result = super.tanR();
        }

        else
            result = super.tanR();

        return result;
    }


    @Override
    public MathObject negate()
    {
        // Negation goes through createFromRational, so a zero or oversized result is normalised
        // like any arithmetic result.
        MathObject result = PIFraction.createFromRational (piMultiplier.negate());
        return result;
    }
    

    @Override
    public MathObject truncate()
    {
        MathObject result;

        if (isInfinite() || isUndefined())
            result = Decimal.NAN;

        else
        {
            // Rounds toward zero on the double value: π truncates to 3 and -π to -3, and checkSize
            // then normalises the Decimal.
            if (isNegative())
                result = new Decimal (Math.ceil (toDouble()));
            else

                result = new Decimal (Math.floor (toDouble()));
            result = (result.checkSize());
        }

        return result;
    }


    @Override
    public boolean isMinusInfinity()
    {
        return (piMultiplier.isMinusInfinity());
    }


    @Override
    public boolean isPlusInfinity()
    {
        return (piMultiplier.isPlusInfinity());
    }


    @Override
    public double toDouble()
    {
        // Every double-based fallback in Number reads the value through this product.
        return (piMultiplier.toDouble() * Math.PI);
    }


    @Override
    public MathObject checkSize()
    {
        MathObject result;
        
        // Zero becomes MyInteger.ZERO and a coefficient judged too big becomes a Decimal
        // approximation; otherwise this is kept.
        if (isZero())
            result = MyInteger.ZERO;
        
        else if (tooBig())
            result = new Decimal (toDouble());
        
        else
            result = this;
        
        return result;
    }


    @Override
    public boolean isNegative()
    {
        // Takes the XOR of the two signs, since either part may be negative: -1/2 and 1/-2 are
        // negative, -1/-2 is not.
        return piMultiplier.getNumerator().compareTo (BigInteger.ZERO) < 0 ^ piMultiplier.getDenominator().compareTo (BigInteger.ZERO) < 0;
    }

    
    @Override
    public boolean isZero()
    {
        return piMultiplier.isZero();
    }


    public PIFraction resolve()
    {
        //Returns this PI fraction with its multiplier resolved.

        return (new PIFraction (piMultiplier.resolve()));

    }


    @Override
    public int compare (double value)
    {
        //Returns a negative value if this instance is smaller than the supplied value, 0 if equal and a positive value if larger.

        return Double.compare (toDouble(), value);
    }


    @Override
    public String screenString (GlobalSettings globalSettings, int scanVersion)
    {
        PIFraction resolved = resolve();
        String value;
        String minusSign;
        BigInteger[] fraction;

        if (resolved.piMultiplier.getNumerator().compareTo (BigInteger.ZERO) == 0)
            value = "0";

        else
        {
            // A scanVersion of 0 prints a decimal, 1 and 2 print a symbolic form, and any other
            // value yields an empty string.
            switch (scanVersion)
            {
                case 0:
                    value = setDecimalOutput (toDouble(), globalSettings);
                    break;

                case 1:
                case 2:
                    // Whole coefficients print as π, -π or the integer followed by π, e.g. 3π.
                    if (resolved.piMultiplier.getDenominator().compareTo (BigInteger.ONE) == 0)
                    {
                        //Integer multiplier of PI
                        if (resolved.piMultiplier.getNumerator().compareTo (BigInteger.ONE) == 0)
                            value = String.valueOf ('\u03c0');

                        else if (resolved.piMultiplier.getNumerator().compareTo (new BigInteger ("-1")) == 0)
                            value = "-\u03c0";

                        else
                            value = resolved.piMultiplier.getNumerator().toString() + "\u03c0";
                    }

                    else
                    {
                        //PI multiplied by a non-integer fraction.
                        fraction = resolved.piMultiplier.fractionOut();
                        // The sign may sit in either part returned by fractionOut, so it is
                        // printed once in front and both parts are shown as absolute values.
                        if (fraction[0].compareTo (BigInteger.ZERO) < 0 ^ fraction[1].compareTo (BigInteger.ZERO) < 0)
                            minusSign = "-";

                        else
                            minusSign = "";

                        // A unit numerator omits the leading 1; otherwise a coefficient of 2/3
                        // prints as 2, π, a separator character and 3 inside braces.
                        if (resolved.piMultiplier.getNumerator().abs().compareTo (BigInteger.ONE) == 0)
                            value = minusSign + "{\u03c0\u231f" + fraction[1].abs().toString() + "}";

                        else
                            value = minusSign + "{" + fraction[0].abs().toString() + "\u03c0\u231f" + fraction[1].abs().toString() + "}";
                    }

                    break;

                default:
                    value = "";
                    break;
            }
        }

        return (value);
    }


    @Override
    public boolean isInteger()
    {
        // Because this always reports false, nCr and nPr in Number return NaN for a π multiple.
        return false;
    }


    @Override
    public boolean noMixedFraction()
    {
        return true;
    }
}
