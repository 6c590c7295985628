/*
 * Defines the abstract base for the calculator's number kinds and the static entry points that
 * turn raw values into them. Every arithmetic, trigonometric, angle and statistics method here
 * returns Decimal.NAN by default, so a subclass overrides only the operations it supports and the
 * rest yield NaN. The valueOf factories pick the narrowest kind for a value (integer, fraction or
 * decimal), and parseNumber rebuilds a number from a string whose first character is a type code.
 * setDecimalOutput renders a double according to the precision and output mode in GlobalSettings.
 */
package GarleFen;

import ZendaTix.GlobalSettings;

import JalteLio.MyBigDecimal;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

/**
 * Stores and manages all the functionality of a number
 *
 */
public abstract class MathObject {
    /**
     * Angle-mode constants; DRG below starts at 0, which equals DEGREES.
     */
    public final static int DEGREES = 0;
    public final static int RADIANS = 1;
    public final static int GRADIANS = 2;
    /**
     * Type codes are the characters '0' to '4', stored in the type field and also used as the
     * first character of strings read by parseNumber.
     */
    static final char FRACTION = '0';
    static final char DECIMAL = '1';
    static final char PIFRACTION = '2';
    static final char SURD = '3';
    static final char INTEGER = '4';
    /**
     * DRG is public, static and mutable, so a single value is shared by every MathObject.
     */
    public static int DRG = 0;
    char type;

    /**
     * The default returns NaN rather than throwing, so an unsupported operation on any subtype
     * yields Decimal.NAN.
     */
    public MathObject add(MathObject other) {
        return Decimal.NAN;
    }

    public MathObject subtract(MathObject other) {
        return Decimal.NAN;
    }

    public MathObject multiply(MathObject other) {
        return Decimal.NAN;
    }

    public MathObject divide(MathObject other) {
        return Decimal.NAN;
    }

    public MathObject remainder(MathObject other) {
        return Decimal.NAN;
    }

    public MathObject nCr(MathObject other) {
        return Decimal.NAN;
    }

    public MathObject nPr(MathObject other) {
        return Decimal.NAN;
    }

    public MathObject root() {
        return Decimal.NAN;
    }

    public MathObject power(MathObject other) {
        return Decimal.NAN;
    }

    public MathObject log() {
        return Decimal.NAN;
    }

    public MathObject logn(MathObject other) {
        return Decimal.NAN;
    }

    public MathObject ln() {
        return Decimal.NAN;
    }

    public MathObject rootn(MathObject other) {
        return Decimal.NAN;
    }

    public MathObject abs() {
        return Decimal.NAN;
    }

    public MathObject truncate() {
        return Decimal.NAN;
    }

    public MathObject negate() {
        return Decimal.NAN;
    }

    public MathObject sinD() {
        return Decimal.NAN;
    }

    public MathObject cosD() {
        return Decimal.NAN;
    }

    public MathObject tanD() {
        return Decimal.NAN;
    }

    public MathObject sinR() {
        return Decimal.NAN;
    }

    public MathObject cosR() {
        return Decimal.NAN;
    }

    public MathObject tanR() {
        return Decimal.NAN;
    }

    public MathObject sinG() {
        return Decimal.NAN;
    }

    public MathObject cosG() {
        return Decimal.NAN;
    }

    public MathObject tanG() {
        return Decimal.NAN;
    }

    public MathObject sin() {
        return Decimal.NAN;
    }

    public MathObject cos() {
        return Decimal.NAN;
    }

    public MathObject tan() {
        return Decimal.NAN;
    }

    public MathObject arcSinD() {
        return Decimal.NAN;
    }

    public MathObject arcCosD() {
        return Decimal.NAN;
    }

    public MathObject arcTanD() {
        return Decimal.NAN;
    }

    public MathObject arcSinR() {
        return Decimal.NAN;
    }

    public MathObject arcCosR() {
        return Decimal.NAN;
    }

    public MathObject arcTanR() {
        return Decimal.NAN;
    }

    public MathObject arcSinG() {
        return Decimal.NAN;
    }

    public MathObject arcCosG() {
        return Decimal.NAN;
    }

    public MathObject arcTanG() {
        return Decimal.NAN;
    }

    public MathObject arcSin() {
        return Decimal.NAN;
    }

    public MathObject arcCos() {
        return Decimal.NAN;
    }

    public MathObject arcTan() {
        return Decimal.NAN;
    }

    public MathObject degree() {
        return Decimal.NAN;
    }

    public MathObject minute() {
        return Decimal.NAN;
    }

    public MathObject second() {
        return Decimal.NAN;
    }

    public MathObject radian() {
        return Decimal.NAN;
    }

    public MathObject gradian() {
        return Decimal.NAN;
    }

    public MathObject factorial() {
        return Decimal.NAN;
    }

    public MathObject gcd() {
        return Decimal.NAN;
    }

    public MathObject lcm() {
        return Decimal.NAN;
    }

    public MathObject statMean() {
        return Decimal.NAN;
    }

    public MathObject statSigma() {
        return Decimal.NAN;
    }

    public MathObject gamma() {
        return Decimal.NAN;
    }

    public static MathObject valueOf(BigDecimal d) {
        // The double is used only for range tests: it is infinite when the magnitude exceeds the
        // double range, and it is 0.0 for zero or for tiny values that underflow, such as 1E-400,
        // which then become MyInteger.ZERO.
        double x = d.doubleValue();
        if (Double.isInfinite(x))
            return new Decimal(x).checkSize();
        else if (x == 0.0)
            return MyInteger.ZERO;
        else if (d.stripTrailingZeros().scale() <= 0 &&
                d.toBigInteger().abs().compareTo(MyInteger.MAX_VALUE) <= 0)
            return new MyInteger(d.toBigInteger());
        else if (x == 0.0 || (x >= -9.99999999999999E14 && x < -1e-15) ||
                (x > 1e-15 && x <= 9.99999999999999E14)) {
            // exact decimal value becomes unscaled / 10^scale
            BigDecimal bd = d.stripTrailingZeros();
            // A whole number reaching this branch still becomes a MyInteger rather than a fraction
            // over 1.
            if (bd.scale() <= 0)
                return new MyInteger(bd.toBigInteger());
            // For example, 0.125 has unscaled value 125 and scale 3, giving 125/1000 before
            // checkSize.
            BigInteger unscaled = bd.unscaledValue();
            BigInteger dpow = BigInteger.TEN.pow(bd.scale());
            return new Fraction(unscaled, dpow).checkSize();
        } else
            return new Decimal(x).checkSize();
    }

    public static MathObject valueOf(BigInteger x) {
        return new MyInteger(x).checkSize();
    }

    /**
     * Unlike the other factories, this returns the MyInteger directly and does not call checkSize.
     */
    public static MyInteger valueOf(long x) {
        return new MyInteger(x);
    }

    public static MathObject valueOf(long numerator, long denominator) {
        return new Fraction(numerator, denominator).checkSize();
    }

    public static MathObject valueOf(double x) {
        return new Decimal(x).checkSize();
    }

    public static MathObject parseNumber(String userInput) {
        MathObject num;
        // Null or empty input yields zero instead of an exception.
        if (userInput == null || userInput.isEmpty())
            return MyInteger.ZERO;
        // first character holds the type code, the rest the value
        switch (userInput.charAt(0)) {
            // Example: "4123" takes the INTEGER branch and builds a MyInteger from "123".
            case INTEGER:
                try {
                    num = new MyInteger(userInput.substring(1));
                } catch (Exception e) {
                    // Any exception from a constructor is swallowed and replaced with zero, which
                    // still passes through checkSize below.
                    num = MyInteger.ZERO;
                }
                break;
            case DECIMAL:
                try {
                    num = new Decimal(userInput.substring(1));
                } catch (Exception e) {
                    num = MyInteger.ZERO;
                }
                break;
            case FRACTION:
                try {
                    num = new Fraction(userInput.substring(1));
                } catch (Exception e) {
                    num = MyInteger.ZERO;
                }
                break;
            case PIFRACTION:
                try {
                    num = new PIFraction(userInput.substring(1));
                } catch (Exception e) {
                    num = MyInteger.ZERO;
                }
                break;
            case SURD:
                try {
                    num = new Surd(userInput.substring(1));
                } catch (Exception e) {
                    num = MyInteger.ZERO;
                }
                break;
            default:
                // An unknown type code returns zero at once, skipping checkSize.
                return MyInteger.ZERO;
        }
        return num.checkSize();
    }

    public abstract boolean isInteger();

    public abstract boolean isInfinite();

    public abstract boolean isMinusInfinity();

    public abstract boolean isPlusInfinity();

    public abstract boolean isUndefined();

    public abstract boolean isNegative();

    public abstract boolean isZero();

    public abstract int compare(double d);

    public boolean isRational() {
        // Only fractions and integers count as rational; pi fractions, surds and decimals do not.
        return type == FRACTION || type == INTEGER;
    }

    public boolean isDecimal() {
        return type == DECIMAL;
    }

    public boolean isFraction() {
        return type == FRACTION;
    }

    public boolean isPiFraction() {
        return type == PIFRACTION;
    }

    public boolean isSurd() {
        return type == SURD;
    }

    public abstract double toDouble();

    public abstract String screenString(GlobalSettings cf, int top);

    public String setDecimalOutput(double x, GlobalSettings cf) {
        // NaN and the two infinities each map to a fixed single-character symbol before any
        // rounding.
        if (Double.isNaN(x))
            return String.valueOf('\ue9e0');
        else if (x == Double.NEGATIVE_INFINITY)
            return String.valueOf('\ue91c');
        else if (x == Double.POSITIVE_INFINITY)
            return String.valueOf('\u221e');
        else {
            String prefix = "";
            // The sign is split off so that rounding and formatting work on the magnitude alone.
            if (x < 0.0) {
                prefix = "-";
            }
            x = Math.abs(x);
            // Rounds to cf.precision significant digits; stripTrailingZeros then drops zeros such
            // as those in 2.500.
            MyBigDecimal bd = new MyBigDecimal(x).round(new MathContext(cf.precision));
            bd = bd.stripTrailingZeros();
            // Plain notation needs mode 0, fewer than 16 integer digits (precision minus scale),
            // scale under 20, and at most 6 zeros after the point (scale minus precision). For
            // example, 0.0000123 has precision 3 and scale 7, giving 4 zeros, so it prints
            // plainly, while 1E-9 gives 8 and falls through.
            if (cf.decimalOutput == 0 && bd.precision() - bd.scale() < 16 &&
                    bd.scale() < 20 && bd.scale() - bd.precision() <= 6) {
                String out = bd.toPlainString();
                return prefix + out;
            }
            // Every mode except 2 falls back to the index form, including mode 0 when the
            // plain-notation test above fails.
            if (cf.decimalOutput != 2)
                return prefix + bd.toIndexFormString();
            return prefix + bd.toEngineeringString();
        }
    }

    public abstract boolean noMixedFraction();

    /**
     * All factories except valueOf(long), plus parseNumber on a known type code, pass their result
     * through this before returning it.
     */
    public abstract MathObject checkSize();
}
