/*
 * Holds an exact integer in a BigInteger and tags it with type '4' so the other number classes can
 * switch on the tag and cast to it. Arithmetic checks the other operand's tag: integers and
 * fractions are combined exactly, PI fractions and surds through their rational multipliers, and
 * other kinds go to the superclass. Most computed results pass through checkSize, which turns any
 * magnitude above twenty nines into a Decimal. The trigonometric and inverse methods return exact
 * constants for special angles in degrees, radians and grads and defer to the superclass
 * otherwise.
 */
package GarleFen;

import ZendaTix.GlobalSettings;

import JalteLio.Factorials;

import java.math.BigInteger;

public class MyInteger  extends RationalNumber {

	/**
	 * Limit on the estimated digit count of an exact power result in power; longer results become
	 * a Decimal.
	 */
	static final int MAX_DIGITS = 20;
	/**
	 * Largest magnitude tooBig accepts, so every integer of up to twenty digits stays exact.
	 */
	static final BigInteger MAX_VALUE = new BigInteger("99999999999999999999");
	public static final MyInteger ONE = new  MyInteger(1);
	public static final  MyInteger TWO = new  MyInteger(2);
	public static final MyInteger ZERO = new MyInteger(0);

	final BigInteger number;

	MyInteger(BigInteger n){
		number = n;
		// The '4' tag is what the arithmetic switches in this class test before casting an operand
		// to MyInteger.
		type = '4';
	}

	MyInteger(long n) {
		number = BigInteger.valueOf(n);
		type = '4';
	}

	MyInteger(String s) {
		BigInteger a = new BigInteger(s);
		number = a;
		type = '4';
	}

	public BigInteger getNumber() {
		return number;
	}

	@Override
	public BigInteger[] fractionOut(){
		return new BigInteger[]{number,BigInteger.ONE};
	}

	@Override
	public BigInteger getNumerator(){
		return number;
	}

	@Override
	public BigInteger getDenominator(){
		return BigInteger.ONE;
	}

	@Override
	public String toString(){
		// The value is prefixed by its type character, so 12 becomes "412".
		return "4" + number.toString();
	}

	@Override
	public MathObject add(MathObject second) {
		if(!second.isRational()) return super.add(second);
	    // Adding zero returns the other operand unchanged, whatever its rational subtype.
	    if(second.isZero()) return this;
	    if(isZero()) return second;
		if(second.type == '4'){
		    MyInteger anotherBigInt = (MyInteger) second;
		    return (new MyInteger((this.number).add(anotherBigInt.number))).checkSize();
	    }else{
	    	// Any other rational operand is treated as a Fraction: a + n/d = (a*d + n)/d, so 2 +
	    	// 3/4 gives (8 + 3)/4 = 11/4.
	    	Fraction b = (Fraction) second;
	    	return (new Fraction(this.number.multiply(b.denominator).add(b.numerator),b.denominator)).checkSize();
	    }
	}

	@Override
	public MathObject subtract(MathObject second) {
		if(!second.isRational()) return super.subtract(second);
	    if( second.isZero() ) return this;
	    // 0 - x is the negation of x rather than x itself.
	    if( isZero() ) return second.negate();
		if(second.type == '4'){
			MyInteger i= (MyInteger) second;
			return (new MyInteger(this.number.subtract(i.number))).checkSize();
		}else{
			Fraction f = (Fraction) second;
			// Same cross-multiplication as add: 2 - 3/4 gives (8 - 3)/4 = 5/4.
			return (new Fraction(this.number.multiply(f.denominator).subtract(f.numerator),f.denominator)).checkSize();
		}
	}

	@Override
	public MathObject multiply(MathObject fourth) {

		switch (fourth.type){
		case '1':
		    // A Decimal operand makes the product inexact, computed as a product of doubles.
		    return (new Decimal(this.toDouble() * fourth.toDouble())).checkSize();
		case '0':
		     Fraction f = (Fraction) fourth;
		     return (new Fraction(this.number.multiply(f.numerator),f.denominator)).checkSize();
		case '2':
	         PIFraction p = (PIFraction) fourth;
		     // Multiplies this integer by the PI multiplier recursively, then rebuilds a PI
		     // fraction from that rational result.
		     return (PIFraction.createFromRational(multiply(p.piMultiplier))).checkSize();
		case '4': MyInteger i = (MyInteger) fourth;
		     return (new MyInteger(number.multiply(i.number))).checkSize();
		default:
			Surd s = (Surd) fourth;
			// Every tag not listed is cast to Surd: the multiplier is scaled and the same surd is
			// kept.
			return Surd.createFromRationalSurd(multiply(s.surdMultiplier), s.surd).checkSize();
		}
	}

	@Override
	public MathObject divide(MathObject fifth) {
		// Tag '3' is let through even though it is not rational, because the default case below
		// handles it as a Surd.
		if((!fifth.isRational()) && (fifth.type != '3')) return super.divide(fifth);
		switch (fifth.type){
		    case '0':
		    	Fraction f = (Fraction) fifth;
		    	// a / (n/d) = (a*d)/n, so 3 / (3/4) gives 12/3.
		    	Fraction temp = new Fraction(number.multiply(f.denominator),f.numerator);
		    	return temp.checkSize();
		    case '4':
		    	MyInteger i = (MyInteger) fifth;
		    	return (new Fraction(number,i.number)).checkSize();
		    default:
		    	Surd s = (Surd) fifth;
		    	// Dividing by m√s is done as (a/m) * (1/s) * √s, which puts the root in the
		    	// numerator: 6 / (2√3) gives 3 * 1/3 * √3 = √3.
		    	MathObject result = Surd.createFromRationalSurd(divide(s.surdMultiplier).multiply(new Fraction(1,s.surd)),s.surd);
		    	return result.checkSize();
		}
	}

	@Override
	/*
	 * Note that this is remainder and not modulo.
	 */
	public MathObject remainder(MathObject sixth) {

			if(sixth.type == '4') {
				if(sixth.isZero()) return Decimal.NAN;
				MyInteger i = (MyInteger) sixth;
				// BigInteger.remainder takes the sign of the dividend, so -7 remainder 3 is -1,
				// not 2.
				return (new MyInteger(number.remainder(i.number))).checkSize();

			}else {
				// For non-integer divisors this is a - trunc(a/b)*b: 2 remainder 3/4 gives 2/(3/4)
				// = 8/3, truncated to 2, and 2 - 3/2 = 1/2.
				return subtract(divide(sixth).truncate().multiply(sixth)).checkSize();
			}
		}

	@Override
	public MathObject power(MathObject seventh) {
	    if(!seventh.isRational()) return super.power(seventh);
		if( (!this.isUndefined()) && (!seventh.isUndefined()) ) {
			MathObject result;
			// Any finite base to the power zero is exactly one.
			if(seventh.isZero()) {
				if(isInfinite()) return Decimal.NAN;
				result = ONE;
			}else {
				if (seventh.type == '4') {
					MyInteger i = (MyInteger) seventh;
					// A zero base is computed in doubles, so 0^3 comes back as a Decimal rather
					// than an integer.
					if (this.isInfinite() || this.isZero() || this.isUndefined() || seventh.isInfinite() || seventh.isZero() || seventh.isUndefined())
						result = new Decimal(Math.pow(this.toDouble(), seventh.toDouble()));
					else if ((Math.floor(i.number.abs().doubleValue() * Math.log10(this.number.abs().doubleValue()) + 1)) > this.MAX_DIGITS || i.number.abs().compareTo(BigInteger.valueOf(Integer.MAX_VALUE)) > 0)
						result = new Decimal(Math.pow(this.toDouble(), seventh.toDouble()));
					else {
						// A negative integer exponent gives the reciprocal as a Fraction: 2^-3
						// becomes 1/8.
						if (seventh.isNegative())
							result = new Fraction(BigInteger.ONE, this.number.pow(i.number.abs().intValue()));
						else result = new MyInteger(this.number.pow(i.number.abs().intValue()));
					}
				} else {
					Fraction f = (Fraction) seventh;
					if (this.isInfinite() || this.isZero() || this.isUndefined() || seventh.isInfinite() || seventh.isZero() || seventh.isUndefined())
						result = new Decimal(Math.pow(this.toDouble(), seventh.toDouble()));
					else if (f.denominator.abs().compareTo(new BigInteger("2")) == 0) {
						result = root().power(new MyInteger(f.numerator.abs()));
						if (seventh.isNegative()) result = ONE.divide(result);
					} else if (f.denominator.abs().compareTo(new BigInteger("70")) > 0) {
						result = new Decimal(this.toDouble()).power(seventh);
					} else {
						// For denominators from 3 to 70 this looks for an exact integer root and
						// uses Decimal if none is found.
						boolean negativeRoot = false;
						if (this.isNegative()) {
							// An even root of a negative base has no real value, so the result is
							// NaN.
							if (f.denominator.remainder(BigInteger.valueOf(2)).compareTo(BigInteger.ZERO) == 0)
								return Decimal.NAN.checkSize();
							negativeRoot = true;}
						final double n = this.number.abs().doubleValue();
						double r = 1.0 / (f.denominator.abs().doubleValue());
						// The double root may fall just below the true value, so both rough and
						// rough + 1 are tried: 27^(2/3) may give 2.999..., so 2 fails, 3 cubed is
						// 27, and 3^2 = 9 results.
						BigInteger rough = BigInteger.valueOf((long) (Math.pow(n, r)));
						BigInteger rootCheck;
						rootCheck = rough.pow(f.denominator.abs().intValue());
						boolean success = false;
						if (rootCheck.compareTo(this.number.abs()) == 0)
							success = true;
						else {
							rough = rough.add(BigInteger.ONE);
							rootCheck = rough.pow(f.denominator.abs().intValue());
							if (rootCheck.compareTo(this.number.abs()) == 0) success = true;
						}
						if (success) {
							result = new MyInteger(rough);
							if (negativeRoot) {
								// Odd roots of negative bases are taken on |b| and negated:
								// (-8)^(1/3) gives -2.
								result = result.negate();
							}
							result = result.power(new MyInteger(f.numerator.abs()));
							if (seventh.isNegative()) result = ONE.divide(result);
						} else
							result = new Decimal(this.toDouble()).power(seventh);
					}
				}
			}
			return result.checkSize();
		}
		return Decimal.NAN;
	}

	@Override
	public MathObject root(){
		// Square roots of negative integers are not real, so NaN is returned.
		if( this.isUndefined() || this.isNegative()) return Decimal.NAN;
		else return Surd.createFromInteger(this).checkSize();
	}

	@Override
	public MathObject sinD(){
		// BigInteger.mod is never negative, so -30 maps to 330 and sin gives -1/2.
		int k = number.mod(BigInteger.valueOf(360)).intValue();
		if ((k == 0) || (k == 180)) return MyInteger.ZERO;
		if ((k == 30) || (k == 150)) return Fraction.HALF;
		if ((k == 45) || (k == 135)) return Surd.ONE_OVER_ROOT2;
		if ((k == 60) || (k == 120)) return Surd.ROOT3_OVER_2;
		if (k == 90) return ONE;
		if ((k == 210) || (k == 330)) return Fraction.HALF.negate();
		if ((k == 225) || (k == 315)) return Surd.ONE_OVER_ROOT2.negate();
		if ((k == 240) || (k == 300)) return Surd.ROOT3_OVER_2.negate();
		if (k == 270) return ONE.negate();
		return super.sinD();
	}

	@Override
	public MathObject cosD(){
		int k = number.mod(BigInteger.valueOf(360)).intValue();
		if (k == 0) return ONE;
		if ((k == 30) || (k == 330)) return Surd.ROOT3_OVER_2;
		if ((k == 45) || (k == 315)) return Surd.ONE_OVER_ROOT2;
		if ((k == 60) || (k == 300)) return Fraction.HALF;
		if ((k == 90) || (k == 270)) return ZERO;
		if ((k == 120) || (k == 240)) return Fraction.HALF.negate();
		if ((k == 135) || (k == 225)) return Surd.ONE_OVER_ROOT2.negate();
		if ((k == 150) || (k == 210))return Surd. ROOT3_OVER_2.negate();
		if (k == 180) return ONE.negate();
		return super.cosD();
	}

	@Override
	public MathObject tanD(){
		int k = number.mod(BigInteger.valueOf(360)).intValue();
		if ((k == 0) || (k == 180)) return ZERO;
		if ((k == 30) || (k == 210)) return Surd.ONE_OVER_ROOT3;
		if ((k == 45) || (k == 225))return ONE;
		if ((k == 60) || (k == 240)) return Surd.ROOT3;
		// Tangent is unbounded at 90 and 270 degrees, so the matching signed infinity is returned.
		if (k == 90) return Decimal.POS_INF;
		if (k == 270) return Decimal.NEG_INF;
		if ((k == 120) || (k == 300)) return Surd.ROOT3.negate();
		if ((k == 135) || (k == 315)) return ONE.negate();
		if ((k == 150) || (k == 330)) return Surd.ONE_OVER_ROOT3.negate();
		return super.tanD();
	}

	@Override
	public MathObject sinG(){
		// Grads use 400 per turn, so 50 grads is 45 degrees and gets the 1/√2 values.
		int k = number.mod(BigInteger.valueOf(400)).intValue();
		if ((k == 0) || (k == 200)) return ZERO;
		if ((k == 50) || (k == 150)) return Surd.ONE_OVER_ROOT2;
		if (k == 100) return ONE;
		if ((k == 250) || (k == 350)) return Surd.ONE_OVER_ROOT2.negate();
		if (k == 300) return ONE.negate();
		return super.sinG();
	}

	@Override
	public MathObject cosG(){
		int k = number.mod(BigInteger.valueOf(400)).intValue();
		if (k == 0) return ONE;
		if ((k == 50) || (k == 350)) return Surd.ONE_OVER_ROOT2;
		if ((k == 100) || (k == 300)) return ZERO;
		if ((k == 150) || (k == 250)) return Surd.ONE_OVER_ROOT2.negate();
		if (k == 200) return ONE.negate();
		return super.cosG();
	}

	@Override
	public MathObject tanG(){
		int k = number.mod(BigInteger.valueOf(400)).intValue();
		if ((k == 0) || (k == 200)) return ZERO;
		if ((k == 50) || (k == 250)) return ONE;
		if (k == 100) return Decimal.POS_INF;
		if (k == 300) return Decimal.NEG_INF;
		if ((k == 150) || (k == 350)) return ONE.negate();
		return super.tanG();
	}

	@Override
	public MathObject arcSinD(){
		// Inputs beyond ±10 give NaN here; within that range only 0, 1 and -1 have exact answers
		// and the rest go to the superclass.
		if ((toDouble() < -10) || (toDouble() > 10)) return  Decimal.NAN;
		int k = number.intValue();
		if (k == 0) return ZERO;
		if (k == 1) return new MyInteger(90);
		if (k == -1) return new MyInteger(-90);
		return super.arcSinD();
	}

	@Override
	public MathObject arcCosD(){
		if ((toDouble() < -10) || (toDouble() > 10)) return Decimal.NAN;
		int k = number.intValue();
		if (k == 0) return new MyInteger(90);
		if (k == 1) return ZERO;
		if(k == -1) return new MyInteger(180);
		return super.arcCosD();
	}

	@Override
	public MathObject arcTanD(){
		// Unlike arcsine, every input is valid, so values outside the small range simply skip the
		// exact table.
		if ((toDouble() > -10) && (toDouble() < 10)){
			int k = number.intValue();
			if (k == 0) return ZERO;
			if (k == 1) return new MyInteger(45);
			if (k == -1) return new MyInteger(-45);
		}
		return super.arcTanD();
	}

	@Override
	public MathObject arcSinR(){
		// The exact radian results are multiples of PI expressed as PI fractions.
		double k = number.doubleValue();
		if (k == 0) return ZERO;
		if (k == 1) return PIFraction.PI_OVER_2;
		if (k== -1) return PIFraction.PI_OVER_2.negate();
		return super.arcSinR();
	}

	@Override
	public MathObject arcCosR(){
		double k = number.doubleValue();
		if (k == 0) return PIFraction.PI_OVER_2;
		if (k == 1) return ZERO;
		if (k == -1) return PIFraction.PI;
		return super.arcCosR();
	}

	@Override
	public MathObject arcTanR(){
		if ((toDouble() > -10) && (toDouble() < 10)){
			int k = number.intValue();
			if (k == 0) return ZERO;
			if (k == 1) return PIFraction.PI_OVER_4;
			if (k == -1) return PIFraction.PI_OVER_4.negate();
		}
		return super.arcTanR();
	}

	@Override
	public MathObject arcSinG(){
		if ((toDouble() < -10) || (toDouble() > 10)) return  Decimal.NAN;
		int k = number.intValue();
		if (k == 0) return ZERO;
		if (k == 1) return new MyInteger(100);
		if (k == -1) return new MyInteger(-100);
		return super.arcSinG();
	}

	@Override
	public MathObject arcCosG(){
		if ((toDouble() < -10) || (toDouble() > 10)) return Decimal.NAN;
		int k = number.intValue();
		if (k == 0) return new MyInteger(100);
		if (k == 1) return ZERO;
		if(k == -1) return new MyInteger(200);
		return super.arcCosG();
	}

	@Override
	public MathObject arcTanG(){
		if ((toDouble() > -10) && (toDouble() < 10)){
			int k = number.intValue();
			if (k == 0) return ZERO;
			if (k == 1) return new MyInteger(50);
			if (k == -1) return new MyInteger(-50);
		}
		return super.arcTanG();
	}

	@Override
	public MathObject factorial(){
		// Factorial is not defined for negative integers here and gives NaN.
		if (isNegative()) return new Decimal(Double.NaN);
		int n;
		// Inputs above 200 are clamped so the Factorials table is never indexed past entry 200.
		n = (number.compareTo(new BigInteger("200")) > 0) ? 200 : number.intValue();
		return (new MyInteger(Factorials.factorial[n])).checkSize();
	}

	@Override
	public MathObject gamma(){
		// Uses gamma(n) = (n-1)!, so gamma(5) = 4! = 24 and gamma(0) becomes (-1)!, which is NaN.
		return subtract(ONE).factorial();
	}

	@Override
	public MathObject negate() {
		// Negation keeps the magnitude, so no size check is needed.
		return  (new MyInteger(number.negate()));
	}

	@Override
	public double toDouble() {
		return number.doubleValue();
	}

	@Override
	public MathObject checkSize() {
		// Oversized values are replaced by an inexact Decimal of the same value.
		if(tooBig()) return new Decimal(toDouble());
		else return this;
	}

	@Override
	public boolean isInteger() {
		return true;
	}

	@Override
	public boolean isPlusInfinity() {
		return false;
	}

	@Override
	public boolean isMinusInfinity() {
		return false;
	}

	@Override
	public boolean isUndefined() {
		return false;
	}

	@Override
	public boolean isInfinite() {
		return false;
	}

	@Override
	public boolean isNegative() {
		return number.compareTo(BigInteger.ZERO) < 0;
	}

	@Override
	public boolean isZero() {
		return number.compareTo(BigInteger.ZERO) == 0;
	}

	@Override
	public boolean tooBig() {
		return  (number.abs().compareTo(MAX_VALUE) > 0);
	}

	@Override
	public MyInteger resolve() {
		return this;
	}

	@Override
	public MathObject truncate() {
		return this;
	}

	@Override
	public boolean noMixedFraction() {
		return true;
	}

	@Override
	public int compare(double an) {
		// Compares through double conversion, so integers beyond double precision may compare
		// equal to nearby doubles.
		return Double.compare(toDouble(), an);
	}

	@Override
	public String screenString(GlobalSettings g, int previousType) {

		// A nonzero decimal output setting forces decimal formatting before any other rule.
		if(g.decimalOutput != 0) return setDecimalOutput(number.doubleValue(),g);
		if(number.compareTo(BigInteger.ZERO) == 0) return "0";
		// previousType 0 formats as a decimal, 1 and 2 print the plain digits, and any other value
		// yields an empty string.
		switch(previousType){
	        case 0:
	        	return setDecimalOutput(toDouble(),g);
	        case 1:
	              return number.toString();
	        case 2:
	        	return number.toString();
		}
		return "";
	}

}
