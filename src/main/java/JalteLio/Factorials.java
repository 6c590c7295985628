/*
 * Precomputes n! for n from 0 to 200 as BigInteger, as double and as a natural log, plus double
 * factorials n!! up to 320; setUp must run before any table is read.
 */
package JalteLio;

import java.math.BigInteger;

public class Factorials
    {
    public static double[] lnfactorial = new double[201];
    public static BigInteger[] factorial = new BigInteger[201];
    /**
     * From 171! on, the value is too large for a double, so these entries are Infinity.
     */
    public static double[] factorialQuick = new double[201];
    public static BigInteger[] doubleFactorial = new BigInteger[321];
    public static void setUp()
        {
        BigInteger integer = BigInteger.ONE;
        lnfactorial[0] = 0.0;
        factorial[0] = BigInteger.ONE;
        factorialQuick[0] = 1.0;
        doubleFactorial[0] = BigInteger.ONE;
        for (int i=1; i< factorial.length; i++)
            {
            integer = (integer.multiply(BigInteger.valueOf(i)));
            factorial[i] = integer;
            factorialQuick[i] = integer.doubleValue();
            // The log is built as a running sum so it stays finite where the double overflows:
            // lnfactorial[3] = ln1 + ln2 + ln3 = ln6.
            lnfactorial[i] = lnfactorial[i-1] + Math.log(i);
            }
        integer = BigInteger.ONE;
        // Odd entries take the running product 1·3·5…, so doubleFactorial[5] = 15.
        for (int i=1; i<321; i=i+2)
            {
            integer = (integer.multiply(BigInteger.valueOf(i)));
            doubleFactorial[i] = integer;
            }
        integer = BigInteger.ONE;
        // The product restarts at one for the even entries, 2·4·6…, so doubleFactorial[6] = 48;
        // entry 0 was already set to one.
        for (int i=2; i<321; i=i+2)
            {
            integer = (integer.multiply(BigInteger.valueOf(i)));
            doubleFactorial[i] = integer;
            }

        }
    }
