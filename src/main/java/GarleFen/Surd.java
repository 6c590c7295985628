/*
 * Represents numbers of the form q·√n, with q a RationalNumber multiplier and n an int radicand,
 * and keeps them exact while n stays at or below MAX_INDEX. createFromInteger and
 * createFromFraction take square roots of rationals: they detect perfect squares or pull out the
 * largest square factor they find, and otherwise fall back to a Decimal approximation. The
 * arithmetic methods handle operands that are rational or are other Surds. They send results
 * through createFromRationalSurd or createFromRationalSurdCheck and then checkSize, so zero,
 * oversized or non-rational results turn into MyInteger.ZERO or Decimal, and all other operand
 * types go to the Number superclass. The inverse trigonometric methods recognise the standard
 * exact sine, cosine and tangent values and return exact angles in degrees, radians or gradians.
 * screenString renders the value as a decimal or in radical notation.
 */
package GarleFen;

import ZendaTix.GlobalSettings;

import JalteLio.Functions;

import java.math.BigInteger;

public class Surd extends Number {

    final RationalNumber surdMultiplier;                                        //rational multiplier
    /**
     * The private constructor does not check this value; the factory methods are what keep it at
     * or below MAX_INDEX before building a Surd.
     */
    final int surd;                                             //number under the root sign
    /**
     * The shared constants are the standard exact trigonometric values: √3, √2/2, √3/2 and √3/3.
     * The last three are written with fractional multipliers, for example ONE_OVER_ROOT2 is
     * (1/2)·√2.
     */
    public static final Surd ROOT3 = new Surd(new MyInteger(1), 3);
    public static final Surd ONE_OVER_ROOT2 = new Surd(new Fraction(1,2), 2);
    public static final Surd ROOT3_OVER_2 = new Surd(new Fraction(1,2), 3);
    public static final Surd ONE_OVER_ROOT3 = new Surd(new Fraction(1,3), 3);
    /**
     * Radicands above this bound are not kept exact; the factories return a Decimal instead. In
     * createFromInteger and createFromFraction it also bounds the binary search, since any input
     * below 10^6 has a root below 1000.
     */
    static final int MAX_INDEX = 1000;

    private Surd(RationalNumber surdMultiplier, int surd) {
        this.surdMultiplier = surdMultiplier;
        this.surd = surd;
        // The '3' tag is what add, subtract, multiply and divide test before casting an operand to
        // Surd.
        type = '3';
    }

    /**
     * Parses the text form by splitting it at the first '}' or '=' found. For '=', the multiplier
     * is the text before the sign and the radicand is the text after it. For '}', the index is
     * first moved past the brace, so the multiplier text keeps the brace and one further character
     * is skipped before the radicand.
     */
    Surd(String s) {
        boolean equals = false;
        boolean separatorFound = false;
        int i;
        for (i = 0; i < s.length(); ++i) {
            if (s.charAt(i) == '}' ) {
                ++i;
                separatorFound = true;
                break;
            }
            if (s.charAt(i) == '=' ) {
                equals = true;
                separatorFound = true;
                break;
            }
        }
        // Without either separator the split index is reset to 0 rather than left at the string
        // length.
        if (!separatorFound) {          //no separator, start from the beginning
            i = 0;
        }

        // Both branches do the same split; the flag only records which separator ended the scan.
        if (equals) {
            surdMultiplier = (RationalNumber) MathObject.parseNumber(s.substring(0, i));
            surd = Integer.parseInt(s.substring(i+1));
        }
        else {
            surdMultiplier = (RationalNumber) MathObject.parseNumber(s.substring(0, i));
            surd = Integer.parseInt(s.substring(i+1));
        }
        type = '3';
    }

    /**
     * Prefixes the '3' type tag and joins multiplier and radicand with '='; for example ROOT3
     * gives "3", then the multiplier 1's text, then "=3".
     */
    public String toString() {
        return ("3" + surdMultiplier.toString() + "=" + surd);
    }

    /**
     * Builds q·√n without simplifying the radicand. A non-rational multiplier, or a radicand above
     * MAX_INDEX, gives the Decimal product instead; for example (2, 2000) gives a Decimal of
     * 2·√2000.
     */
    static MathObject createFromRationalSurd(MathObject surdMultiplier, int surd) {
        // checkSize runs first so that an oversized multiplier has already become a Decimal, which
        // then fails the isRational test.
        surdMultiplier = surdMultiplier.checkSize();

        if (surdMultiplier.isRational() && surd <= MAX_INDEX) {

            return new Surd((RationalNumber) surdMultiplier, surd);
        }
        else {
            return new Decimal(surdMultiplier.toDouble() * Math.sqrt(surd));
        }
    }

    /**
     * Multiplies √surd by √surd2 and folds in the rational multiplier, using √a·√b = g·√(ab/g²)
     * with g = gcd(a, b). For example √6·√10: g = 2, the new radicand is 60/4 = 15 and the
     * multiplier is doubled, giving 2√15.
     */
    private static MathObject createFromRationalSurdCheck(MathObject surdMultiplier, int surd, int surd2) {
        surdMultiplier = surdMultiplier.checkSize();

        if (surdMultiplier.isRational()) {

            int highestCommonFactor = Functions.gcd(surd, surd2);
            // Dividing by g² before any further checks keeps the new radicand small; for radicands
            // up to MAX_INDEX the product a·b stays at or below 10^6 and fits in an int.
            int newSurd = surd * surd2 / ( highestCommonFactor * highestCommonFactor);
            surdMultiplier = surdMultiplier.multiply(new MyInteger(BigInteger.valueOf(highestCommonFactor)));
            if (surdMultiplier.isRational() && newSurd <= MAX_INDEX) {
                return new Surd((RationalNumber)surdMultiplier, newSurd);
            }
            else {
                return new Decimal(surdMultiplier.toDouble() * Math.sqrt(newSurd));
            }
        }
        else {
            // A non-rational multiplier cannot carry an exact surd, so both roots are evaluated in
            // floating point.
            return new Decimal(surdMultiplier.toDouble() * Math.sqrt(surd) * Math.sqrt(surd2));
        }
    }

    /**
     * Returns √integer as a MyInteger when it is a perfect square, otherwise as k·√m after
     * removing a square factor k², otherwise as a Decimal. For example 12 gives 2√3, and 8008 =
     * 4·2002 gives a Decimal because 2002 exceeds MAX_INDEX.
     */
    static MathObject createFromInteger(MyInteger integer) {
        boolean found = false;
        // A negative input has no real root, so NaN is returned.
        if (integer.isNegative()) {
            MathObject temp = new Decimal(Double.NaN);
            return temp;
        }
        BigInteger number = integer.getNumber();
        // At 10^6 and above, the square root can be 1000 or more, which the binary search range
        // below cannot reach, so only the perfect-square check is done.
        if (number.compareTo(BigInteger.valueOf(1000 * 1000)) >= 0) {           //number is at least 10^6

            // The double square root can round down by one for large values, so the test tries
            // root and then root+1. The assignment inside the condition happens only when the
            // first test fails, so root holds whichever value matched.
            BigInteger root = BigInteger.valueOf((long) Math.sqrt(integer.number.abs().doubleValue()));    //see if possible to get integer square root
            if (root.pow(2).compareTo(integer.number.abs()) == 0 || (root = root.add(BigInteger.ONE)).pow(2).compareTo(integer.number.abs()) == 0) {
                found = true;
            }
            if (found) {            //actually a perfect square, so return integer
                return new MyInteger(root);
            }
            else {
                return new Decimal(Math.sqrt(integer.toDouble()));          //return a decimal of its sqrt
            }
        }

        // Binary search for the integer root over [0, 1000]. It ends with mid equal to the exact
        // root, or to the ceiling of the root when there is none. For 10, mid steps down 500, 250,
        // …, 7, 3, 5, 4, 3 and then moves up to 4.
        int high = 1000;
        int low = 0;
        int mid = (high + low) / 2;
        while (true) {
            int test = number.compareTo(BigInteger.valueOf(mid * mid));

            if (test == 0) {                    //number is a perfect square
                found = true;
                break;
            }
            else if (test < 0) {
                // When the range can no longer shrink and mid² is already too big, mid is the
                // ceiling and the search stops.
                if (low == mid) {
                    break;
                }
                high = mid;
                mid = (high + low) / 2;
            }
            else {

                // When mid² is still too small and low equals mid, the root lies strictly between
                // mid and mid+1, so mid is moved up to the ceiling.
                if (low == mid) {
                    ++mid;
                    break;
                }
                low = mid;
                mid = (high + low) / 2;
            }

        }
        if (found) {
            return new MyInteger(BigInteger.valueOf(mid));
        }
        else {
            // Counting down from the ceiling of the root, the first i whose square divides the
            // number is the largest square factor. Candidates with i² greater than the number
            // leave a nonzero remainder and are skipped.
            for (int i = mid; i > 1; --i) {        //working down from sqaure root
                if (number.remainder(BigInteger.valueOf(i * i)).compareTo(BigInteger.ZERO) == 0) {      //have been able to factor out a square
                    // Even after removing the square factor, the remaining radicand may exceed
                    // MAX_INDEX, and then the value cannot be kept exact.
                    if (number.divide(BigInteger.valueOf(i * i)).compareTo(BigInteger.valueOf(1000)) > 0) {
                        return new Decimal(Math.sqrt(integer.toDouble()));
                    }
                    return new Surd(new MyInteger(BigInteger.valueOf(i)), number.divide(BigInteger.valueOf(i * i)).intValue());
                }
            }
            // When no square factor exists, the whole number becomes the radicand, which is only
            // allowed up to MAX_INDEX.
            if (number.compareTo(BigInteger.valueOf(1000)) > 0) {
                return new Decimal(Math.sqrt(integer.toDouble()));
            }
            else {                              //no square to factor out
                return new Surd(new MyInteger(BigInteger.ONE), number.intValue());
            }
        }
    }

    /**
     * Uses √(p/q) = √(pq)/q, so only the integer pq has to be searched for square factors. For
     * example 3/4: pq = 12 = 4·3 gives the multiplier 2/4 and radicand 3, which is √3/2; 1/2 gives
     * (1/2)·√2.
     */
    static MathObject createFromFraction(Fraction fraction) {
        boolean found = false;
        if (fraction.isNegative()) {
            MathObject temp = new Decimal(Double.NaN);
            return temp;
        }

        BigInteger numerator = fraction.getNumerator();
        BigInteger denominator = fraction.getDenominator();
        // The product carries the denominator under the root, so any surd that results has a
        // rational multiplier over the original denominator.
        BigInteger number = numerator.multiply(denominator);

        // For large products, exactness is kept only when the numerator and denominator are both
        // perfect squares. The separate off-by-one root checks work as they do in
        // createFromInteger.
        if (number.compareTo(BigInteger.valueOf(1000 * 1000)) >= 0) {           //number is at least 10^6

            BigInteger numeratorRoot = BigInteger.valueOf((long) Math.sqrt(fraction.numerator.abs().doubleValue()));    //see if possible to get integer square root of numerator
            BigInteger denominatorRoot = BigInteger.valueOf((long) Math.sqrt(fraction.denominator.abs().doubleValue()));    //see if possible to get integer square root of denominator

            boolean numeratorFound = false;
            boolean denominatorFound = false;
            if (numeratorRoot.pow(2).compareTo(fraction.numerator.abs()) == 0 || (numeratorRoot = numeratorRoot.add(BigInteger.ONE)).pow(2).compareTo(fraction.numerator.abs()) == 0) {
                numeratorFound = true;
            }

            if (denominatorRoot.pow(2).compareTo(fraction.denominator.abs()) == 0 || (denominatorRoot = denominatorRoot.add(BigInteger.ONE)).pow(2).compareTo(fraction.denominator.abs()) == 0) {
                denominatorFound = true;
            }

            if (numeratorFound && denominatorFound) {            //actually a perfect square fraction, so return fraction with sqrts of numerator and denominator
                return new Fraction(numeratorRoot, denominatorRoot);
            }
            else {
                return new Decimal(Math.sqrt(fraction.toDouble()));          //return a decimal of its sqrt
            }
        }

        // Same binary search as in createFromInteger, run on p·q; it ends at the exact root or at
        // the ceiling of the root.
        int high = 1000;
        int low = 0;
        int mid = (high + low) / 2;
        while (true) {
            int test = number.compareTo(BigInteger.valueOf(mid * mid));
            if (test == 0) {                    //number is a perfect square
                found = true;
                break;
            }
            else if (test < 0) {
                if (low == mid) {
                    break;
                }
                high = mid;
                mid = (high + low) / 2;
            }
            else {

                if (low == mid) {
                    ++mid;
                    break;
                }
                low = mid;
                mid = (high + low) / 2;
            }
        }

        if (found) {
            // A perfect-square pq = m² means √(p/q) = m/q; for example 1/4 gives pq = 4 and the
            // fraction 2/4.
            Fraction temp = new Fraction(BigInteger.valueOf(mid), denominator);
            return temp;
        }
        else {
            // Takes out the largest square factor i² of pq, giving the multiplier i/q over the
            // remaining radicand.
            for (int i = mid; i > 1; --i) {        //attempting to factor surd
                if (number.remainder(BigInteger.valueOf(i * i)).compareTo(BigInteger.ZERO) == 0) {          //have been able to factor square
                    if (number.divide(BigInteger.valueOf(i * i)).compareTo(BigInteger.valueOf(1000)) > 0) {    //could not factor a good enough square
                        return new Decimal(Math.sqrt(fraction.toDouble()));
                    }

                    return new Surd(new Fraction(BigInteger.valueOf(i), denominator), number.divide(BigInteger.valueOf(i * i)).intValue());      //return surd with fractional multiplier
                }
            }
            if (number.compareTo(BigInteger.valueOf(1000)) > 0) {               //can't just multiply up because too big
                return new Decimal(Math.sqrt(fraction.toDouble()));
            }
            // No square factor divides pq, so the multiplier is 1/q and the radicand is pq itself.
            return new Surd(new Fraction(BigInteger.ONE, denominator), number.intValue());          //no square to factor out
        }
    }

    public boolean isNegative() {
        return surdMultiplier.isNegative();
    }

    public boolean isMinusInfinity() {
        return surdMultiplier.isMinusInfinity();
    }

    public boolean isPlusInfinity() {
        return surdMultiplier.isPlusInfinity();
    }

    public boolean isInfinite() {
        
        return surdMultiplier.isInfinite();
    }

    /**
     * Only surds with equal radicands add exactly: a√n + b√n = (a+b)√n, for example 2√3 + (1/2)√3
     * = (5/2)√3. All other sums go to the superclass.
     */
    public MathObject add(MathObject newObject) {
        // The type test comes first, and && short-circuits, so the cast runs only for Surd
        // operands.
        if (newObject.type == '3' && surd == ((Surd) newObject).surd) {

            // The zero shortcuts return an operand unchanged and skip rebuilding the surd.
            if (newObject.isZero()) {
                return this;
            }

            if (isZero()) {
                return newObject;
            }
            return createFromRationalSurd(surdMultiplier.add(((Surd) newObject).surdMultiplier), surd).checkSize();
        }
        return super.add(newObject);
    }

    public MathObject subtract(MathObject newObject) {
        if (newObject.type == '3' && surd == ((Surd) newObject).surd) {

            if (newObject.isZero()) {
                return this;
            }

            if (isZero()) {
                // Subtracting from zero gives the negated operand, not the operand itself.
                return newObject.negate();
            }
            return createFromRationalSurd(surdMultiplier.subtract(((Surd) newObject).surdMultiplier), surd).checkSize();
        }
        return super.subtract(newObject);
    }
    
    /**
     * Handles rational and Surd operands; any other operand goes to the superclass.
     */
    public MathObject multiply(MathObject newObject) {
        if (!newObject.isRational() && newObject.type != '3' ) {
            return super.multiply(newObject);
        }
        if (newObject.isRational()) {

            // A rational factor only scales the multiplier: 3·(2√5) = 6√5.
            return createFromRationalSurd(surdMultiplier.multiply(newObject), surd).checkSize();
        }
        else {
            // Equal radicands give a rational result, a√n·b√n = a·b·n; for example 2√3·3√3 = 18.
            if (surd == ((Surd) newObject).surd) {
                return surdMultiplier.multiply(((Surd) newObject).surdMultiplier).multiply(new MyInteger(surd)).checkSize();
            }
            else {
                // Different radicands are merged through the gcd reduction in
                // createFromRationalSurdCheck.
                return createFromRationalSurdCheck(surdMultiplier.multiply(((Surd) newObject).surdMultiplier), surd, ((Surd) newObject).surd).checkSize();
            }
        }
    }

    /**
     * Follows the same operand cases as multiply, so only rational and Surd divisors are handled
     * here.
     */
    public MathObject divide(MathObject newObject) {
        if (!newObject.isRational() && newObject.type != '3' ) {
            return super.divide(newObject);
        }

        if (newObject.isRational()) {
            return createFromRationalSurd(surdMultiplier.divide(newObject), surd).checkSize();
        }
        else {                                  //newObject isSurd
            if (surd == ((Surd) newObject).surd) {
                // a√n / b√n = a/b, so the radicands cancel and the result is rational.
                return surdMultiplier.divide(((Surd) newObject).surdMultiplier).checkSize();            //if it is the same surd then just divide
            }
            else {
                // Uses √a/√b = √(ab)/b: the divisor's radicand is divided into the multiplier
                // first, and the check merges √a·√b. For example √6/√2 gives 1/2·√12, which
                // reduces to √3.
                return createFromRationalSurdCheck(surdMultiplier.divide(((Surd) newObject).surdMultiplier).multiply(new Fraction(BigInteger.ONE, BigInteger.valueOf(((Surd) newObject).surd))), surd, ((Surd) newObject).surd).checkSize();          //divide and simplify if different
            }
        }
    }

    /**
     * Exponents are handled exactly only when the operand has type '4', which the code then casts
     * to MyInteger; any other exponent goes to the superclass.
     */
    public MathObject power(MathObject newObject) {
        if (newObject.type != '4') {
            return super.power(newObject);
        }

        if (isUndefined() || newObject.isUndefined()) {
            return Decimal.NAN;
        }

        // x^0 is 1, except for infinite x, where it is undefined.
        if (newObject.isZero()) {
            if (isInfinite()) {
                return Decimal.NAN;
            }
            return MyInteger.ONE;
        }
        MathObject temp;
        MyInteger exponent = (MyInteger) newObject;
        if (exponent.number.compareTo(BigInteger.ONE) == 0) {
            return checkSize();
        }

        // An even exponent 2k removes the root: (q√n)^(2k) = q^(2k)·n^k. For example (2√3)^2 = 4·3
        // = 12.
        if (exponent.number.remainder(new BigInteger("2")).compareTo(BigInteger.ZERO) == 0) {

            temp = surdMultiplier.power(newObject).multiply((new MyInteger(BigInteger.valueOf(surd))).power(newObject.divide(new MyInteger(new BigInteger("2")))));
        }
        else {
            // An odd exponent keeps one √n: (q√n)^m = q^|m|·n^((|m|−1)/2)·√n. For example (2√3)^3
            // gives 8·3 = 24, so 24√3.
            MathObject temp1 = surdMultiplier.power(newObject.abs());
            MathObject temp2 = new MyInteger(BigInteger.valueOf(surd)).power(new MyInteger( ((exponent.number.abs()).subtract(BigInteger.ONE)).divide(BigInteger.valueOf(2))));
            // For a negative odd exponent, the positive power is built first and then put under 1,
            // so the surd construction works with |m|.
            if (newObject.isNegative()) {
                temp = new MyInteger(BigInteger.ONE).divide(Surd.createFromRationalSurd(temp1.multiply(temp2), surd));
            }
            else {
                temp = Surd.createFromRationalSurd(temp1.multiply(temp2), surd);
            }
        }
        
        return temp.checkSize();
    }

    /**
     * Exact arcsine in degrees for a multiplier of exactly ±1/2. √2/2 gives ±45 and √3/2 gives
     * ±60; other values go to the superclass. The comparison with 0.5 is exact because one half is
     * exactly representable as a double.
     */
    public MathObject arcSinD() {
        double temp = surdMultiplier.getNumerator().doubleValue() / (surdMultiplier.getDenominator().doubleValue());
        if (temp == 0.5) {
            switch (surd) {
                case 2:
                    return new MyInteger(45);
                case 3:
                    return new MyInteger(60);
                default:
                    break;
            }
        }
        if (temp == -0.5) {
            switch (surd) {
                case 2:
                    return new MyInteger(-45);
                case 3:
                    return new MyInteger(-60);
                default:
                    break;
            }
        }
        return super.arcSinD();
    }

    /**
     * Exact arccosine in degrees: √2/2 gives 45, √3/2 gives 30, and their negatives give 135 and
     * 150, since arccosine is 180 minus the positive angle.
     */
    public MathObject arcCosD() {
        double temp = surdMultiplier.getNumerator().doubleValue() / (surdMultiplier.getDenominator().doubleValue());
        if (temp == 0.5) {
            switch (surd) {
                case 2:
                    return new MyInteger(45);
                case 3:
                    return new MyInteger(30);
                default:
                    break;
            }
        }
        if (temp == -0.5) {
            switch (surd) {
                case 2:
                    return new MyInteger(135);
                case 3:
                    return new MyInteger(150);
                default:
                    break;
            }
        }
        return super.arcCosD();
    }

    /**
     * Exact arctangent in degrees for radicand 3. A multiplier of 1/3 (√3/3) gives 30 and a
     * multiplier of 1 (√3) gives 60, with negatives giving negative angles.
     */
    public MathObject arcTanD() {
        // Multiplying by 3 before dividing turns a multiplier of 1/3 into exactly 1.0, so the
        // equality tests do not depend on how a rounded third is stored.
        double temp = surdMultiplier.getNumerator().doubleValue() * 3 / (surdMultiplier.getDenominator().doubleValue());

        if (surd == 3) {
            if (temp == 1) {
                return new MyInteger(30);
            }
            if (temp == 3) {
                return new MyInteger(60);
            }
            if (temp == -1) {
                return new MyInteger(-30);
            }
            if (temp == -3) {
                return new MyInteger(-60);
            }
        }
    return super.arcTanD();
    }

    /**
     * The same exact cases as arcSinD, returned as π/4 and π/3.
     */
    public MathObject arcSinR() {
        double temp = surdMultiplier.getNumerator().doubleValue() / (surdMultiplier.getDenominator().doubleValue());
        if (temp == 0.5) {
            switch (surd) {
                case 2:
                    return PIFraction.PI_OVER_4;
                case 3:
                    return PIFraction.PI_OVER_3;
                default:
                    break;
            }
        }
        if (temp == -0.5) {
            switch (surd) {
                case 2:
                    return PIFraction.PI_OVER_4.negate();
                case 3:
                    return PIFraction.PI_OVER_3.negate();
                default:
                    break;
            }
        }
        return super.arcSinR();
    }

    /**
     * The same exact cases as arcCosD, returned in radians: 45° is π/4, 30° is π/6, 135° is 3π/4
     * and 150° is 5π/6.
     */
    public MathObject arcCosR() {
        double temp = surdMultiplier.getNumerator().doubleValue() / (surdMultiplier.getDenominator().doubleValue());
        if (temp == 0.5) {
            switch (surd) {
                case 2:
                    return PIFraction.PI_OVER_4;
                case 3:
                    return PIFraction.PI_OVER_6;
                default:
                    break;
            }
        }
        if (temp == -0.5) {
            switch (surd) {
                case 2:
                    return (new Fraction(3, 4)).multiply(PIFraction.PI);
                case 3:
                    return (new Fraction(5, 6)).multiply(PIFraction.PI);
                default:
                    break;
            }
        }
        return super.arcCosR();
    }

    /**
     * The same exact cases as arcTanD, returned as π/6 and π/3.
     */
    public MathObject arcTanR() {
        double temp = surdMultiplier.getNumerator().doubleValue() * 3 / (surdMultiplier.getDenominator().doubleValue());
        if (surd == 3) {
            if (temp == 1.) {
                return PIFraction.PI_OVER_6;
            }
            if (temp == 3.) {
                return PIFraction.PI_OVER_3;
            }
            if (temp == -1.) {
                return PIFraction.PI_OVER_6.negate();
            }

            if (temp == -3.) {
                return PIFraction.PI_OVER_3.negate();
            }
        }
        return super.arcTanR();
    }

    /**
     * In gradians, with 400 per full turn, 45° is 50 and 60° is 200/3.
     */
    public MathObject arcSinG() {
        double temp = surdMultiplier.getNumerator().doubleValue() / surdMultiplier.getDenominator().doubleValue();
        if (temp == 0.5) {
            switch (surd) {
                case 2:
                    return new MyInteger(50);
                case 3:
                    return new Fraction( 200, 3);
                default:
                    break;
            }
        }
        if (temp == -0.5) {
            switch (surd) {
                case 2:
                    return new MyInteger(-50);
                case 3:
                    return new Fraction( -200, 3);
                default:
                    break;
            }
        }
        return super.arcSinG();
    }

    /**
     * In gradians, 45° is 50, 30° is 100/3, 135° is 150 and 150° is 500/3.
     */
    public MathObject arcCosG() {
        double temp = surdMultiplier.getNumerator().doubleValue() / surdMultiplier.getDenominator().doubleValue();
        if (temp == 0.5) {
            switch (surd) {
                case 2:
                    return new MyInteger(50);
                case 3:
                    return new Fraction( 100, 3);
                default:
                    break;
            }
        }
        if (temp == -0.5) {
            switch (surd) {
                case 2:
                    return new MyInteger(150);
                case 3:
                    return new Fraction( 500, 3);
                default:
                    break;
            }
        }
        return super.arcCosG();
    }

    /**
     * In gradians, 30° is 100/3 and 60° is 200/3.
     */
    public MathObject arcTanG() {
        double temp = surdMultiplier.getNumerator().doubleValue() * 3 / (surdMultiplier.getDenominator().doubleValue());

        if (surd == 3) {
            if (temp == 1) {
                return new Fraction(new BigInteger("100"), new BigInteger("3"));

            }
            if (temp == 3) {
                return new Fraction( new BigInteger("200"), new BigInteger("3"));
            }
            if (temp == -1) {
                return new Fraction( new BigInteger("-100"), new BigInteger("3"));
            }
            if (temp == -3) {
                return new Fraction( new BigInteger("-200"), new BigInteger("3"));
            }
        }
        return super.arcTanG();
    }

    /**
     * Rebuilding through createFromRationalSurd lets an oversized negated multiplier fall back to
     * a Decimal.
     */
    public MathObject negate() {
        return createFromRationalSurd(surdMultiplier.negate(), surd);
    }

    /**
     * Rounds toward zero using the double value: ceiling for negatives and floor otherwise. For
     * example −2√3 ≈ −3.46 gives −3.
     */
    public MathObject truncate() {
        if (isInfinite() || isUndefined()) {
            return Decimal.NAN;
        }
        if (isNegative()) {
            return new Decimal(Math.ceil(toDouble())).checkSize();
        }
        return new Decimal(Math.floor(toDouble())).checkSize();
    }

    /**
     * Reports false for every Surd, whatever its values.
     */
    public boolean isInteger() {
        return false;
    }

    public boolean isUndefined() {
        return surdMultiplier.isUndefined();
    }

    public double toDouble() {
        return surdMultiplier.toDouble() * Math.sqrt(surd);
    }

    public boolean tooBig() {
        return surdMultiplier.tooBig();
    }

    /**
     * Normalises the result of arithmetic: a zero value becomes MyInteger.ZERO, and a multiplier
     * that is tooBig becomes a Decimal approximation.
     */
    public MathObject checkSize() {
        if (isZero()) {
            return MyInteger.ZERO;
        }
        if (tooBig()) {
            return new Decimal(toDouble());
        }
        return this;
    }

    public BigInteger getNumerator() {
        return surdMultiplier.getNumerator();
    }

    public BigInteger getDenominator() {
        return surdMultiplier.getDenominator();
    }

    public BigInteger[] fractionOut() {
        return surdMultiplier.fractionOut();
    }

    public boolean noMixedFraction() {
        return true;
    }

    /**
     * A zero radicand makes the value zero even when the multiplier is not zero.
     */
    public boolean isZero() {
        return (surdMultiplier.isZero() || surd == 0);
    }

    public Surd resolve() {
        return new Surd(surdMultiplier.resolve(), surd);
    }

    @Override
    public int compare(double other) {
        return Double.compare(toDouble(), other);
    }

    /**
     * Style 0 prints the decimal value, styles 1 and 2 print radical notation, and any other style
     * returns an empty string. The zero test and the radical text use the resolved copy, while the
     * decimal uses this object's own value.
     */
    public String screenString(GlobalSettings globSettings, int style) {
        Surd tempThis = resolve();
        String answer = "";
        if (tempThis.surdMultiplier.getNumerator().compareTo(BigInteger.ZERO) == 0) {
            answer = "0";
        }
        else {
            switch (style) {
                case 0:

                    answer = setDecimalOutput(this.toDouble(), globSettings);
                    break;
                case 2:         //keep surd if possible
                case 1:
                    // The radical is the √ sign, the radicand, and an '@' marker; a multiplier of
                    // exactly 1 or −1 is shown only as its sign.
                    String surdSign = "\u221a" + Integer.toString(tempThis.surd) + "@";
                    boolean minus = false;
                    if (tempThis.getDenominator().compareTo(BigInteger.ONE) == 0) {               //multiplier is an integer
                        if (tempThis.getNumerator().compareTo(BigInteger.ONE) == 0) {      //integer is 1
                           answer = surdSign;
                        }
                        else if (tempThis.getNumerator().compareTo(new BigInteger("-1")) == 0) { //multiplier is -1
                           answer = "-" + surdSign;
                        }
                        else {
                            answer = tempThis.getNumerator().toString() + surdSign;
                        }
                    }
                    else {                      //multipler is a fraction
                        BigInteger[] fracPart = tempThis.fractionOut();
                        minus =  (fracPart[0].compareTo(BigInteger.ZERO) < 0) ^ (fracPart[1].compareTo(BigInteger.ZERO) < 0);      //negative if exactly one part is negative
                        if (tempThis.getNumerator().abs().compareTo(BigInteger.ONE) == 0) {      //supplied with surdsign because numerator = 1
                            if (!minus) {
                                answer = "{" + surdSign + "\u231f" + fracPart[1].abs().toString() + "}";
                            }
                            else {
                                answer = "-{" + surdSign + "\u231f" + fracPart[1].abs().toString() + "}";
                            }
                        }

                        else if (!minus) {
                            answer = "{" + fracPart[0].abs().toString() +  surdSign + "\u231f" + fracPart[1].abs().toString() + "}";
                        }
                        else  {
                            answer = "-{" + fracPart[0].abs().toString() + surdSign + "\u231f"+ fracPart[1].abs().toString() + "}";
                        }
                    }
                    break;
                // Unrecognised styles leave the answer as the initial empty string.
                default:
            }
        }
       return answer;
    }

}
