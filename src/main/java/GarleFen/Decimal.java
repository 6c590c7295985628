/*
 * Wraps a double as a calculator number, handling undefined and infinite values. Whole results are
 * folded back into MyInteger through checkSize. Arithmetic such as power, remainder and truncate
 * builds a new Decimal from Math results and then calls checkSize, so callers may get a MyInteger
 * back instead of a Decimal. Rational exponents take a special path that keeps real odd roots of
 * negative bases, while other exponents defer to the superclass.
 */
package GarleFen;

import ZendaTix.GlobalSettings;

import java.math.BigInteger;

public class Decimal extends Number {
  public static final Decimal NAN = new Decimal(Double.NaN);
  public static final Decimal POS_INF = new Decimal(Double.POSITIVE_INFINITY);
  public static final Decimal NEG_INF = new Decimal(Double.NEGATIVE_INFINITY);
  public static final Decimal E = new Decimal(Math.E);
  
  final double decimal;
  
  Decimal(double d) {
    decimal = d;
    type = '1';
  }
  
  Decimal(String d) {
    decimal = Double.parseDouble(d);
    type = '1';
  }

  /**
   * Prefixes the character '1' to the value, so 2.5 gives "12.5".
   */
  public String toString() {
    return String.valueOf('1') + decimal;
  }
  
  public boolean isInfinite() {
    return Double.isInfinite(decimal);
  }
  
  public boolean isMinusInfinity() {
    return decimal == Double.NEGATIVE_INFINITY;
  }
  
  public boolean isPlusInfinity() {
    return decimal == Double.POSITIVE_INFINITY;
  }
  
  public boolean isUndefined() {
    return Double.isNaN(decimal);
  }
  
  /**
   * Java's double remainder keeps the dividend's sign: 7.5 with 2 gives 1.5, which stays a
   * Decimal, and -7.5 gives -1.5.
   */
  public MathObject remainder(MathObject second) {
    return new Decimal(this.decimal % second.toDouble()).checkSize();
  }
  
	public MathObject power(MathObject exponent) {
	  //If not rational, use decimal arithmetic
	  if (exponent.type != '0') {
	    return super.power(exponent);
	  }
	  
	  //If either is undefined, the result is undefined
	  if (this.isUndefined() || exponent.isUndefined()) {
	    return NAN;
	  }
	  
	  //If exponent is 0, result is this^0 = 1
		if (exponent.isZero()) {
			if (this.isInfinite())
				return NAN;
			return MyInteger.ONE;
		}
		
		//Need to confirm result is real
		//If denominator of exponent is not odd, and this digit is negative,
		// result is imaginary, and not supported
		Fraction exponentF = (Fraction) exponent;
		MathObject retval;

		// Worked case: -8 raised to 2/3 has an odd denominator, so tempbase is -(8^(1/3)) = -2,
		// then (-2)^2 = 4. With an even denominator the else branch runs, and Math.pow of a
		// negative base with a non-integer exponent gives NaN.
		if (this.decimal < 0 && exponentF.denominator.remainder(new BigInteger("2")).compareTo(BigInteger.ZERO) != 0 && exponentF.denominator.compareTo(BigInteger.ONE) != 0) {
		  //Odd denominator: take the root of the absolute value and negate it
		  // e.g. -8^(1/3) = -2 or -27^(1/3) = -3
		  double tempbase = -Math.pow(-this.decimal, 1.0/exponentF.denominator.doubleValue());
		  retval = new Decimal(Math.pow(tempbase, exponentF.numerator.doubleValue()));
		}
		else {
		  retval = new Decimal(Math.pow(this.decimal, exponent.toDouble()));
		}

		//If it should be an int, turn it into an int
		return retval.checkSize();
	}
	
	/**
	 * Infinite inputs return exact limits (90 degrees here, PI/2 radians and 100 grads below)
	 * instead of going through the general computation.
	 */
	public MathObject arcTanD() {
	  if (decimal == Double.POSITIVE_INFINITY) {
	    return new MyInteger(90L);
	  }
	  else if (decimal == Double.NEGATIVE_INFINITY) {
	    return new MyInteger(-90L);
	  }
	  return super.arcTanD();
	}
	
	public MathObject arcTanR() {
	  if (decimal == Double.POSITIVE_INFINITY) {
	    return PIFraction.PI_OVER_2;
	  }
	  else if (decimal == Double.NEGATIVE_INFINITY) {
	    return PIFraction.PI_OVER_2.negate();
	  }
	  return super.arcTanR();
	}
	
	public MathObject arcTanG() {
	  if (decimal == Double.POSITIVE_INFINITY) {
	    return new MyInteger(100L);
	  }
	  else if (decimal == Double.NEGATIVE_INFINITY) {
	    return new MyInteger(-100L);
	  }
	  return super.arcTanG();
	}
              
	public MathObject negate() {
		return new Decimal(-this.decimal);
	}
	
	/**
	 * Rounds toward zero: -2.7 takes ceil to -2, 2.7 takes floor to 2, and checkSize turns both
	 * into MyInteger.
	 */
	public MathObject truncate() {
	  if (isInfinite() || isUndefined()) {
	    return NAN;
	  }
	  if (isNegative()) {
	    return new Decimal(Math.ceil(this.decimal)).checkSize();
	  }
	  return new Decimal(Math.floor(this.decimal)).checkSize();
	}

  public double toDouble() {
    return this.decimal;
  }
  
  /**
   * Converts to MyInteger only when the value is whole and under 1e9 in magnitude, so 3.0 becomes
   * 3 but 2e9 stays a Decimal; NaN and infinities fail these tests and are returned as they are.
   */
  public MathObject checkSize() {
    if (Math.abs(this.decimal) < 1e9 && this.decimal % 1 == 0) {
      return new MyInteger((long)this.decimal);
    }
    
    if (this.isZero()) {
      return MyInteger.ZERO;
    }
    
    return this;
  }
  
  public boolean isInteger() {
    return this.decimal % 1 == 0;
  }
  
	public boolean isNegative() {
		return this.decimal < 0;
	}

	public boolean isZero() {
		return this.decimal == 0;
	}

  public int compare(double secondVal) {
    return Double.compare(decimal, secondVal);
  }

	public String screenString(GlobalSettings gs, int digits) {
	  // Since -0.0 == 0 holds, negative zero also prints as "0".
	  if (this.decimal == 0) {
	    return "0";
	  }
		return setDecimalOutput(this.decimal, gs);
	}

  public boolean noMixedFraction() {
    return true;
  }
}
