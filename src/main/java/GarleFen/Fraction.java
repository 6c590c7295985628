/*
 * Holds an exact rational number as a BigInteger numerator and denominator. Each constructor
 * reduces them by their gcd and moves the sign onto the numerator, with ±1/0 standing for the
 * infinities and 0/0 for an undefined result. Arithmetic with another MathObject dispatches on the
 * operand's type character, giving exact cross-multiplied results where it can and falling back to
 * Decimal doubles otherwise. Most results then pass through checkSize, which turns whole values
 * into MyInteger and oversized, infinite or undefined ones into Decimal. Powers look for exact
 * integer roots, the trigonometric methods return exact values at standard angles, and
 * screenString renders decimal, improper or mixed forms.
 */
package GarleFen;

import ZendaTix.GlobalSettings;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

public class Fraction extends RationalNumber {
    /**
     * Limit on the estimated digit count of an integer power's numerator and denominator; a larger
     * estimate makes power compute through doubles instead.
     */
    static final int MAX_DIGITS = 15;
    /**
     * Largest magnitude, fifteen nines, that either part may reach before tooBig reports the
     * fraction as too large and checkSize hands it to Decimal.
     */
    static final BigInteger MAX_VALUE = new BigInteger("999999999999999");
    /**
     * Shared exact one half, returned directly by the gradian sine and cosine tables.
     */
    public static final Fraction HALF = new Fraction(1, 2);
    /**
     * Always in lowest terms and carries the sign of the value, because simplify moves any
     * negative sign off the denominator.
     */
    final BigInteger numerator;
    /**
     * Never negative after construction; it is zero only for the infinite values (numerator ±1)
     * and the undefined value (numerator 0).
     */
    final BigInteger denominator;

    Fraction(BigInteger n, BigInteger d) {
        // Reducing here keeps each value in one form, so isInteger and the exact-root search can
        // rely on lowest terms; 6/-4 becomes -3/2.
        BigInteger[] a = simplify(n,d);
        numerator = a[0];
        denominator = a[1];
        // The type character '0' is what multiply and divide switch on to recognise an operand as
        // a Fraction.
        this.type = '0';

    }

    /**
     * Same reduction as the BigInteger constructor, for literal values such as new Fraction(2,3).
     */
    Fraction(long n, long d){
        BigInteger[] a = simplify(BigInteger.valueOf(n), BigInteger.valueOf(d));
        numerator = a[0];
        denominator = a[1];
        this.type = '0';
    }

    Fraction(String s){
        int mixin = 0;
        int fractionLine = 0;
        for (int k = 1; k < s.length(); k++){
            if (s.charAt(k) == '\u231F'){
                fractionLine = k;
            }
            if (s.charAt(k) == '}'){
                mixin = k;
            }
        }
        BigInteger[] a = simplify(new BigInteger(s.substring(1, fractionLine)), new BigInteger(s.substring(fractionLine+1, mixin)));
        numerator = a[0];
        denominator = a[1];
        this.type = '0';
    }

    @Override
    public BigInteger getNumerator(){
        return numerator;
    }

    @Override
    public BigInteger getDenominator(){
        return denominator;
    }

    @Override
    public String toString(){
        return String.valueOf('0') + "{" +
                numerator.toString() +
                '\u231F' + denominator.toString() + "}";
    }

    @Override
    public BigInteger[] fractionOut(){
        return new BigInteger[] {numerator,denominator};
    }

    /**
     * Returns the whole part, the remainder and the denominator, using BigInteger division that
     * truncates toward zero, so -7/2 gives {-3, -1, 2}.
     */
    public BigInteger[] mixedFractionOut(){
        return new BigInteger[] {numerator.divide(denominator), numerator.remainder(denominator),denominator};
    }

    /**
     * True only when both the whole part and the remainder are non-zero: 7/2 qualifies, 1/2 and
     * 4/1 do not.
     */
    public boolean isMixedFraction(){
        return numerator.divide(denominator).compareTo(BigInteger.ZERO) != 0 &&
                numerator.remainder(denominator).compareTo(BigInteger.ZERO) != 0;
    }

    public BigDecimal decimalOut(){
        return new BigDecimal(numerator).divide(new BigDecimal(denominator),new MathContext(20));
    }

    @Override
    public boolean isUndefined(){
        return denominator.compareTo(BigInteger.ZERO) == 0 && numerator.compareTo(BigInteger.ZERO) == 0;
    }

    @Override
    public boolean isInfinite(){
        // Because simplify reduces n/0 by gcd |n|, every infinity here is stored as 1/0 or -1/0.
        return denominator.compareTo(BigInteger.ZERO) == 0 && numerator.compareTo(BigInteger.ZERO) != 0;
    }

    /**
     * Negates both parts when the denominator is negative, then divides both by the non-negative
     * gcd. gcd(n,0) is |n|, so 5/0 reduces to 1/0; gcd(0,0) is zero, so the division throws and
     * the catch yields 0/0 for the undefined case.
     */
    private BigInteger[] simplify(BigInteger n1, BigInteger d1){
        // Simplifies fraction after converting to correct negative if applicable

        if (d1.compareTo(BigInteger.ZERO) < 0){
            n1 = n1.negate();
            d1 = d1.negate();
        }
        BigInteger n1s,d1s;
        try{
            BigInteger gcom = n1.gcd(d1);
            n1s = n1.divide(gcom);
            d1s = d1.divide(gcom);
        }catch (Exception e){
            n1s = BigInteger.ZERO;
            d1s = BigInteger.ZERO;
        }
        return new BigInteger[] {n1s,d1s};
    }

    @Override
    public MathObject add(MathObject mo){
        // Non-rational operands go to the superclass; the zero shortcuts return an operand
        // unchanged without checkSize.
        if (!mo.isRational()) {
            return super.add(mo);
        }
        if (mo.isZero()){
            return this;
        }
        if (this.isZero()){
            return mo;
        }
        // An integer k is added as (n + k·d)/d, e.g. 1/2 + 3 = 7/2.
        if (mo.type == '4') {
            MyInteger a = (MyInteger) mo;
            return new Fraction(this.numerator.add(a.number.multiply(this.denominator)), this.denominator).checkSize();
        }
        // Any other rational operand is treated as a Fraction: 1/2 + 1/3 = (3 + 2)/6 = 5/6,
        // reduced by the constructor and then size-checked.
        Fraction f2 = (Fraction) mo;
        return new Fraction(this.numerator.multiply(f2.denominator).add(f2.numerator.multiply(this.denominator)), this.denominator.multiply(f2.denominator)).checkSize();
    }

    @Override
    public MathObject subtract(MathObject mo){
        if (!mo.isRational()) {
            return super.subtract(mo);
        }
        if (mo.isZero()){
            return this;
        }
        if (this.isZero()){
            // 0 - x is returned as the negated operand rather than computed.
            return mo.negate();
        }
        if (mo.type == '4') {
            MyInteger a = (MyInteger) mo;
            // An integer k is subtracted as (n - k·d)/d, e.g. 1/2 - 1 = -1/2.
            return new Fraction(this.numerator.subtract(a.number.multiply(this.denominator)), this.denominator).checkSize();
        }
        Fraction f2 = (Fraction) mo;
        return new Fraction(this.numerator.multiply(f2.denominator).subtract(f2.numerator.multiply(this.denominator)), this.denominator.multiply(f2.denominator)).checkSize();
    }

    @Override
    public MathObject multiply(MathObject mo){
        // Dispatches on the operand's type character; any type not listed is cast to Surd.
        switch (mo.type){
            case '0':
                Fraction f2 = (Fraction) mo;
                return new Fraction(this.numerator.multiply(f2.numerator), this.denominator.multiply(f2.denominator)).checkSize();
            case '1':
                // A Decimal operand makes the product inexact, so both sides are multiplied as
                // doubles.
                return new Decimal(this.toDouble() * mo.toDouble()).checkSize();
            case '2':
                PIFraction pf = (PIFraction) mo;
                // Only the rational coefficient of the PIFraction is multiplied, then the result
                // is rewrapped as a multiple of pi.
                return PIFraction.createFromRational(this.multiply(pf.piMultiplier)).checkSize();
            case '4':
                MyInteger a = (MyInteger) mo;
                return new Fraction(this.numerator.multiply(a.number), this.denominator).checkSize();
            default:
                Surd surd = (Surd) mo;
                // Only the surd's rational multiplier is scaled; its surd value is passed through
                // unchanged.
                return Surd.createFromRationalSurd(this.multiply(surd.surdMultiplier), surd.surd).checkSize();
        }
    }

    @Override
    public MathObject divide(MathObject mo){
        // Rationals and type '3' operands are handled here; everything else goes to the
        // superclass.
        if (!mo.isRational() && mo.type != '3') {
            return super.divide(mo);
        }
        Fraction f2;
        switch (mo.type){
            case '0':
                f2 = (Fraction) mo;
                // Multiplies by the reciprocal: (a/b)/(c/d) = ad/bc. A zero divisor gives a zero
                // denominator, so 1/2 ÷ 0 becomes 1/0 and checkSize returns a Decimal positive
                // infinity.
                return new Fraction(this.numerator.multiply(f2.denominator), this.denominator.multiply(f2.numerator)).checkSize();
            case '4':
                MyInteger a = (MyInteger) mo;
                return new Fraction(this.numerator, this.denominator.multiply(a.number)).checkSize();
        }
        // Divides by the surd's multiplier, then by its surd value, and rebuilds a surd with the
        // same surd value from that rational.
        Surd surd = (Surd) mo;
        MathObject mo1 = this.divide(surd.surdMultiplier);
        MathObject mo2 = mo1.multiply(new Fraction(1,surd.surd));
        return Surd.createFromRationalSurd(mo2, surd.surd).checkSize();
    }

    @Override
    public MathObject power(MathObject mo){
        if(!mo.isRational()){
            return super.power(mo);
        }
        // An undefined value on either side gives NaN; a zero exponent gives 1, except that an
        // infinite base to the power 0 is NaN.
        if (this.isUndefined() || mo.isUndefined()){
            return Decimal.NAN;
        }
        if (mo.isZero()){
            if (this.isInfinite()){
                return Decimal.NAN;
            }
            return MyInteger.ONE;
        }
        MyInteger a;
        Fraction f2;
        double x,y;
        MathObject mo1;
        if(mo.type != '4') {
            f2 = (Fraction) mo;
        }else{
            a = (MyInteger) mo;
            // Estimates result digits as floor(|k|·log10|part| + 1): for (2/3)^10 that is
            // floor(4.01) = 4 digits for 1024 and floor(5.77) = 5 for 59049. Past 15 digits, or
            // with an exponent beyond int range that BigInteger.pow cannot take, the result is
            // computed in doubles.
            x = Math.floor(a.number.abs().doubleValue() * Math.log10(Math.abs(this.numerator.doubleValue())) + 1);
            y = Math.floor(a.number.abs().doubleValue() * Math.log10(Math.abs(this.denominator.doubleValue())) + 1);
            if (x > MAX_DIGITS || y > MAX_DIGITS || a.number.abs().compareTo(BigInteger.valueOf(Integer.MAX_VALUE)) > 0){
                return new Decimal(Math.pow(this.toDouble(),mo.toDouble())).checkSize();
            }
            // A negative exponent swaps numerator and denominator, so (2/3)^-2 = 9/4. A zero base
            // then gets a zero denominator, which is infinity.
            if (mo.isNegative()) {
                return new Fraction(this.denominator.pow(a.number.abs().intValue()),this.numerator.pow(a.number.abs().intValue())).checkSize();
            }else{
                return new Fraction(this.numerator.pow(a.number.abs().intValue()),this.denominator.pow(a.number.abs().intValue())).checkSize();
            }
        }

        // From here the exponent is a non-integer fraction, and degenerate operands go straight to
        // Math.pow.
        if(this.isInfinite() || this.isZero() || this.isUndefined() || mo.isInfinite() || mo.isZero() || mo.isUndefined()){
            return new Decimal(Math.pow(this.toDouble(),mo.toDouble())).checkSize();
        }

        // An exponent p/2 goes through root(), which builds a Surd, then takes its p-th power,
        // inverted when the exponent is negative.
        if (f2.denominator.abs().compareTo(new BigInteger("2")) == 0){
            mo1 = this.root();
            mo1 = mo1.power(new MyInteger(f2.numerator.abs()));
            if (mo.isNegative()){
                mo1 = MyInteger.ONE.divide(mo1);
            }
            return mo1.checkSize();
        }

        // Roots with an index above 70 are not attempted exactly.
        if (f2.denominator.abs().compareTo(new BigInteger("70")) > 0){
            return new Decimal(this.toDouble()).power(mo).checkSize();
        }

        BigInteger x1,y1;
        boolean negateAfter = false;
        // A negative base has a real root only for an odd index. An even index returns NaN; an odd
        // index roots the absolute value and negates the result afterwards.
        if (this.isNegative()){
            x = f2.denominator.remainder(BigInteger.valueOf(2)).compareTo(BigInteger.ZERO);
            if (x == 0){
                return Decimal.NAN.checkSize();
            }
            negateAfter = true;
        }

        boolean check1 = false;
        boolean check2 = false;

        // Candidate roots are rounded down, so the next integer is also tried and kept
        x1 = BigInteger.valueOf((long) Math.pow(this.numerator.abs().doubleValue(), 1/f2.denominator.abs().doubleValue()));
        y1 = BigInteger.valueOf((long) Math.pow(this.denominator.abs().doubleValue(), 1/f2.denominator.abs().doubleValue()));
        // The second comparison runs only when the first fails, and its assignment leaves x1
        // incremented, so x1 ends as whichever candidate matched. For 8 the truncated cube root
        // may come out as 1; then 2 is tried and 2³ = 8 matches.
        if (x1.pow(f2.denominator.abs().intValue()).compareTo(this.numerator.abs()) == 0 || (x1 = x1.add(BigInteger.ONE)).pow(f2.denominator.abs().intValue()).compareTo(this.numerator.abs()) == 0){
            check1 = true;
        }
        if (y1.pow(f2.denominator.abs().intValue()).compareTo(this.denominator.abs()) == 0 || (y1 = y1.add(BigInteger.ONE)).pow(f2.denominator.abs().intValue()).compareTo(this.denominator.abs()) == 0){
            check2 = true;
        }

        // Both parts must be exact integer roots. Then (x1/y1)^p is formed, so (8/27)^(2/3) =
        // (2/3)² = 4/9, and a negative exponent inverts it.
        if (check1 && check2){
            mo1 = new Fraction(x1,y1);
            if (negateAfter){
                mo1 = mo1.negate();
            }
            mo1 = mo1.power(new MyInteger(f2.numerator.abs()));
            if (mo.isNegative()){
                mo1 = MyInteger.ONE.divide(mo1);
            }
            return mo1.checkSize();
        }
        // Without exact roots, the base is converted to Decimal for an inexact power.
        return new Decimal(this.toDouble()).power(mo).checkSize();
    }

    @Override
    public MathObject root(){
        // Negative and undefined values have no real square root; otherwise Surd builds the root
        // from this fraction.
        if (this.isUndefined()){
            return Decimal.NAN;
        }
        if (this.isNegative()){
            return Decimal.NAN;
        }
        return Surd.createFromFraction(this).checkSize();
    }

    @Override
    public MathObject sinG(){
        int x;
        // The input is in gradians, 400 per turn. The exact table applies only when the
        // denominator is 1 or 3 and n·90 is divisible by 100·d, meaning the angle is a whole
        // number of degrees.
        if ((this.denominator.abs().compareTo(BigInteger.ONE) == 0 || this.denominator.abs().compareTo(new BigInteger("3")) == 0)
                && this.numerator.multiply(new BigInteger("90")).remainder(this.denominator.multiply(new BigInteger("100"))).compareTo(BigInteger.ZERO) == 0){
            // Degrees are n·90/d/100, taken mod 360 with BigInteger.mod, which is never negative.
            // So 100/3 grad is 30° with sine 1/2, and -100/3 grad is 330° with sine -1/2. Angles
            // missing from the table fall through to the superclass.
            x = this.numerator.multiply(new BigInteger("90")).divide(this.denominator).divide(new BigInteger("100")).mod(new BigInteger("360")).intValue();
            if (x == 30 || x == 150){
                return HALF;
            }
            if (x == 60 || x == 120){
                return Surd.ROOT3_OVER_2;
            }
            if (x == 210 || x == 330){
                return HALF.negate();
            }
            if (x == 300 || x == 240){
                return Surd.ROOT3_OVER_2.negate();
            }
        }
        return super.sinG();
    }
    @Override
    public MathObject cosG(){
        int x;
        if ((this.denominator.abs().compareTo(BigInteger.ONE) == 0 || this.denominator.abs().compareTo(new BigInteger("3")) == 0)
                && this.numerator.multiply(new BigInteger("90")).remainder(this.denominator.multiply(new BigInteger("100"))).compareTo(BigInteger.ZERO) == 0){
            // Uses the same degree reduction as sinG; 200/3 grad gives 12000/100... that is
            // 200·90/3/100 = 60°, whose cosine is 1/2.
            x = this.numerator.multiply(new BigInteger("90")).divide(this.denominator).divide(new BigInteger("100")).mod(new BigInteger("360")).intValue();
            if (x == 30 || x == 330){
                return Surd.ROOT3_OVER_2;
            }
            if (x == 60 || x == 300){
                return HALF;
            }
            if (x == 120 || x == 240){
                return HALF.negate();
            }
            if (x == 150 || x == 210){
                return Surd.ROOT3_OVER_2.negate();
            }
        }
        return super.cosG();
    }
    @Override
    public MathObject tanG(){
        int x;
        if ((this.denominator.abs().compareTo(BigInteger.ONE) == 0 || this.denominator.abs().compareTo(new BigInteger("3")) == 0)
                && this.numerator.multiply(new BigInteger("90")).remainder(this.denominator.multiply(new BigInteger("100"))).compareTo(BigInteger.ZERO) == 0){
            // Uses the same degree reduction; 90° and 270°, where the tangent is unbounded, are
            // not in the table and go to the superclass.
            x = this.numerator.multiply(new BigInteger("90")).divide(this.denominator).divide(new BigInteger("100")).mod(new BigInteger("360")).intValue();
            if (x == 30 || x == 210){
                return Surd.ONE_OVER_ROOT3;
            }
            if (x == 60 || x == 240){
                return Surd.ROOT3;
            }
            if (x == 120 || x == 300){
                return Surd.ROOT3.negate();
            }
            if (x == 150 || x == 330){
                return Surd.ONE_OVER_ROOT3.negate();
            }
        }
        return super.tanG();
    }

    @Override
    public MathObject arcSinD(){
        // Compares the double quotient with ±0.5; arcsin(1/2) is 30 degrees.
        double x = this.numerator.doubleValue() / this.denominator.doubleValue();
        if (x == 0.5){
            return new MyInteger(30);
        }
        if (x == -0.5){
            return new MyInteger(-30);
        }
        return super.arcSinD();
    }
    @Override
    public MathObject arcCosD(){
        // arccos(1/2) is 60 degrees and arccos(-1/2) is 120 degrees.
        double x = this.numerator.doubleValue() / this.denominator.doubleValue();
        if (x == 0.5){
            return new MyInteger(60);
        }
        if (x == -0.5){
            return new MyInteger(120);
        }
        return super.arcCosD();
    }
    @Override
    public MathObject arcSinR(){
        // The same test in radians: arcsin(±1/2) is ±pi/6.
        double x = this.numerator.doubleValue() / this.denominator.doubleValue();
        if (x == 0.5){
            return PIFraction.PI_OVER_6;
        }
        if (x == -0.5){
            return PIFraction.PI_OVER_6.negate();
        }
        return super.arcSinR();
    }
    @Override
    public MathObject arcCosR(){
        double x = this.numerator.doubleValue() / this.denominator.doubleValue();
        if (x == 0.5){
            return PIFraction.PI_OVER_3;
        }
        if (x == -0.5){
            // 2pi/3 is built as 2/3 times the shared PIFraction.PI.
            return new Fraction(2,3).multiply(PIFraction.PI);
        }
        return super.arcCosR();
    }
    @Override
    public MathObject arcSinG(){
        // 30 degrees is 100/3 gradians.
        double x = this.numerator.doubleValue() / this.denominator.doubleValue();
        if (x == 0.5){
            return new Fraction(100,3);
        }
        if (x == -0.5){
            return new Fraction(-100,3);
        }
        return super.arcSinG();
    }
    @Override
    public MathObject arcCosG(){
        // 60 and 120 degrees are 200/3 and 400/3 gradians.
        double x = this.numerator.doubleValue() / this.denominator.doubleValue();
        if (x == 0.5){
            return new Fraction(200,3);
        }
        if (x == -0.5){
            return new Fraction(400,3);
        }
        return super.arcCosG();
    }

    @Override
    public MathObject negate(){
        // This result skips checkSize, so it stays a Fraction even when the value is whole.
        return new Fraction(this.numerator.negate(), this.denominator);
    }

    @Override
    public MathObject truncate(){
        // Otherwise BigInteger division truncates toward zero, so -7/2 gives -3.
        if (this.isInfinite() || this.isUndefined()){
            return Decimal.NAN;
        }
        return new MyInteger(this.numerator.divide(this.denominator)).checkSize();
    }

    @Override
    public boolean isPlusInfinity(){
        // The sign of an infinity comes from the numerator, since its denominator is 0.
        return this.isInfinite() && this.numerator.compareTo(BigInteger.ZERO) > 0;
    }

    @Override
    public boolean isMinusInfinity(){
        return this.isInfinite() && this.numerator.compareTo(BigInteger.ZERO) < 0;
    }

    @Override
    public double toDouble(){
        if (this.isInfinite()){
            // With a zero denominator, isNegative reflects only the numerator's sign.
            if (this.isNegative()) {
                return Double.NEGATIVE_INFINITY;
            }
            return Double.POSITIVE_INFINITY;
        }
        if(this.isUndefined()){
            return Double.NaN;
        }
        // Finite values go through the 20-digit BigDecimal quotient.
        return this.decimalOut().doubleValue();
    }

    @Override
    public boolean isInteger(){
        // Lowest terms mean 6/3 is already stored as 2/1 here.
        return this.denominator.abs().compareTo(BigInteger.ONE) == 0;
    }

    @Override
    public MathObject checkSize(){
        /* Checks if fraction needs to be converted to an integer or decimal to avoid being too big or too small to compute further.
        Also deals with edge cases of zero, infinity and undefined */
        if (this.isInteger() && this.numerator.abs().compareTo(MyInteger.MAX_VALUE) <= 0){
            return new MyInteger(this.resolve().numerator);
        }
        if(this.tooBig() || this.isInfinite() || this.isUndefined()){
            return new Decimal(this.toDouble());
        }
        if (this.isZero()){
            return MyInteger.ZERO;
        }
        return this.resolve();
    }

    @Override
    public boolean tooBig(){
        return this.numerator.abs().compareTo(MAX_VALUE) > 0 ||
                this.denominator.abs().compareTo(MAX_VALUE) > 0;
    }

    @Override
    public boolean isNegative(){
        // XOR of the two signs; with the denominator kept non-negative, this equals the
        // numerator's sign.
        return (this.numerator.compareTo(BigInteger.ZERO) < 0)^(this.denominator.compareTo(BigInteger.ZERO) < 0);
    }

    @Override
    public boolean isZero(){
        // 0/0 is undefined, not zero.
        return (this.numerator.compareTo(BigInteger.ZERO) == 0 && this.denominator.compareTo(BigInteger.ZERO) != 0);
    }

    @Override
    public Fraction resolve(){
        // Moves a negative denominator's sign onto the numerator.
        if (this.denominator.compareTo(BigInteger.ZERO) < 0){
            return new Fraction(this.numerator.negate(), this.denominator.negate());
        }
        return this;
    }

    @Override
    public int compare(double x){
        // Returns negative if this number is smaller, positive if this number is larger
        return Double.compare(this.toDouble(),x);
    }

    @Override
    public boolean noMixedFraction(){
        return !this.isMixedFraction();
    }

    @Override
    public String screenString(GlobalSettings gs, int outputState){
        String temp;
        // Zero prints as "0" in every output state.
        Fraction f = this.resolve();
        if (f.getNumerator().compareTo(BigInteger.ZERO) == 0){
            return "0";
        }
        // State 0 gives a decimal via the inherited setDecimalOutput, 1 an improper fraction and 2
        // a mixed number; any other state returns an empty string.
        switch (outputState){
            case 0:
                return setDecimalOutput(this.toDouble(),gs);
            case 1:
                temp = "";
                // Whole values print without braces.
                if (f.getDenominator().compareTo(BigInteger.ONE) == 0){
                    temp = f.getNumerator().toString();
                    return temp;
                }
                BigInteger[] itemsf1 = f.fractionOut();
                if ((itemsf1[0].compareTo(BigInteger.ZERO) < 0)^(itemsf1[1].compareTo(BigInteger.ZERO) < 0)){
                    temp = "-";
                }
                temp += '{' + itemsf1[0].abs().toString() +
                        '\u231F' + itemsf1[1].abs().toString() + '}';
                return temp;
            case 2:
                temp = "";
                if (f.getDenominator().compareTo(BigInteger.ONE) == 0){
                    temp = f.getNumerator().toString();
                    return temp;
                }
                BigInteger[] itemsf2 = f.mixedFractionOut();
                if (itemsf2[0].compareTo(BigInteger.ZERO) != 0) {
                    temp += itemsf2[0].toString() + '{' + itemsf2[1].abs().toString() +
                            '\u231F' + itemsf2[2].abs().toString() + '}';
                    return temp;
                }
        }
        return "";
    }

}
