/*
 * Declares the exact rational contract: BigInteger numerator and denominator, a size check,
 * resolving, and a split fraction output.
 */
package GarleFen;

import java.math.BigInteger;

abstract public class RationalNumber extends Number
{

    public abstract boolean tooBig();
    public abstract RationalNumber resolve();

    public abstract BigInteger[] fractionOut();
    public abstract BigInteger getNumerator();
    public abstract BigInteger getDenominator();

}
