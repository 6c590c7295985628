/*
 * A BigDecimal that can write itself in scientific or engineering notation, with the exponent
 * after a ×10^ marker and closed by a marker character. Both formatters strip trailing zeros, take
 * the digits of the absolute unscaled value, and find the power of ten of the leading digit as
 * digit count minus scale minus one. stripTrailingZeros and round are overridden to return
 * MyBigDecimal, so the formatters stay available on their results.
 */
package JalteLio;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

public class MyBigDecimal extends BigDecimal
    {

    public MyBigDecimal(double val)
        {
        super(val);
        }

    public MyBigDecimal(BigInteger unscaledValue, int scale)
        {
        super(unscaledValue, scale);
        }

    /* This is a bit clumsy. If number of decimal places is
    * not just enough to get digits after the point, just get first significant
    * digit before point, then add exponent text.
    */
    public String toIndexFormString()
        {
        String tempString, beforePoint = "", afterPoint = "", exponent = "";
        // Stripping keeps trailing zeros out of the digit string: 1200 becomes unscaled 12 with
        // scale -2.
        MyBigDecimal num=this.stripTrailingZeros();
        tempString = num.unscaledValue().abs().toString();
        if (tempString.length() == 1)
            beforePoint = new BigInteger(tempString).toString();
        else
            beforePoint = new BigInteger(tempString.substring(0, 1)).toString();
        if (tempString.length() > 1)
            afterPoint = "." + tempString.substring(1, tempString.length());
        // Power of ten of the leading digit: 0.0123 has digits 123 and scale 4, so 3-4-1 = -2,
        // giving 1.23×10^-2; 1200 gives 2+2-1 = 3, giving 1.2×10^3.
        int ii = tempString.length() - num.scale() - 1;
        exponent = BigInteger.valueOf(ii).toString();
        exponent = "\u00d710^" + exponent + "\u00bf";
        // The digits were taken as an absolute value, so the sign is restored here from the
        // original number.
        if (this.signum() < 0)
        beforePoint = "-" + beforePoint;
        return beforePoint + afterPoint + exponent;
        }

    /* This is a bit clumsy. If number of decimal places is
    * not just enough to get digits after the point, just get enough places
    * to get correct exponent, then add exponent text.
    */
    @Override
    public String toEngineeringString()
        {
        String tempString, beforePoint = "", afterPoint = "", exponent = "";
        MyBigDecimal num=this.stripTrailingZeros();
        tempString = num.unscaledValue().abs().toString();
        int ii = tempString.length() - num.scale() - 1;
        // Java's % keeps the sign of ii, so ii = -2 gives -2, which the next line turns into 1.
        int jj = ii % 3;
        if (jj < 0) jj = jj + 3;
        if (jj == 0)
            {
            if (tempString.length() == 1)
                beforePoint = new BigInteger(tempString).toString();
            else
                beforePoint = new BigInteger(tempString.substring(0, 1)
                        ).toString();
            if (tempString.length() > 1)
                afterPoint="."+tempString.substring(1, tempString.length());
            }
        // With jj = 1, two digits go before the point: 0.0123 (ii = -2) becomes 12.3 with exponent
        // -3.
        if (jj == 1)
            {
            // Too few digits are padded with zeros to fill the integer part: 10000 is the single
            // digit 1 with ii = 4 and jj = 1, so it shows as 10×10^3.
            if (tempString.length() <= 2)
                {
                if (tempString.length() == 1)
                    beforePoint = new BigInteger(tempString).toString() + "0";
                if (tempString.length() == 2)
                    beforePoint = new BigInteger(tempString).toString();
                }
            else
                {
                beforePoint = new BigInteger(tempString.substring(0, 2)
                        ).toString();
                afterPoint = "." + tempString.substring(2, tempString.length());
                }
            }
        if (jj == 2)
            {
            if (tempString.length() <= 3)
                {
                // With jj = 2, for example 100 (digit 1, ii = 2), the result is 100 with exponent
                // 0.
                if (tempString.length() == 1)
                    beforePoint = new BigInteger(tempString).toString() + "00";
                if (tempString.length() == 2)
                    beforePoint = new BigInteger(tempString).toString() + "0";
                if (tempString.length() == 3)
                    beforePoint = new BigInteger(tempString).toString();
                }
            else
                {
                beforePoint = new BigInteger(tempString.substring(0, 3)
                        ).toString();
                afterPoint = "." + tempString.substring(3, tempString.length());
                }
            }
        // Subtracting jj always leaves an exponent that is a multiple of three.
        exponent = BigInteger.valueOf(ii - jj).toString();
        exponent = "\u00d710^" + exponent + "\u00bf";
        if (this.signum() < 0) beforePoint = "-" + beforePoint;
        return beforePoint + afterPoint + exponent;
        }

    /** This returns a MyBigDecimal value. */
    @Override
    public MyBigDecimal stripTrailingZeros()
        {
        // The superclass returns a plain BigDecimal; rebuilding it from its unscaled value and
        // scale keeps the same value in the subclass.
        BigDecimal temp = super.stripTrailingZeros();
        return new MyBigDecimal(temp.unscaledValue(), temp.scale());
        }
    @Override
 	public MyBigDecimal round(MathContext mathContext)
        {
        // Rewrapped the same way as in stripTrailingZeros, so rounding keeps the formatting
        // methods.
        BigDecimal temp = super.round(mathContext);
        return new MyBigDecimal(temp.unscaledValue(), temp.scale());
        }
    }
