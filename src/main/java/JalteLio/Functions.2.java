package JalteLio;

import java.util.Random;

public class Functions {

// <editor-fold defaultstate="expanded" desc="Other">

    //Generates uniform random floating point numbers between start and end
    public static double randomUniform(double start, double end) {
        // Bounds outside about ±1e14 or start > end give NaN. Because nextDouble is in [0, 1), the
        // result is in [start, end).
        if (start < -9.9999999999999E13 || start > 9.9999999999999E13 || end < -9.9999999999999E13 || end > 9.9999999999999E13 || start > end) {
            return Double.NaN;
        }
        return (end - start) * (new Random()).nextDouble() + start;
    }
// </editor-fold>

// <editor-fold defaultstate="expanded" desc="Gamma functions">
    public static double lowerGamma(double a, double x) {
        if (x == 0) {
            return 0;
        }
        // Γ has poles at 0 and the negative integers.
        if (a <= 0 && a % 1 == 0) {
            return Double.NaN;
        }

        // Below 50 the plain power x^a·e^-x stays in double range. Above it the work moves to logs
        // so that, say, 60^60 does not overflow before e^-60 shrinks it.
        if (a < 50 && x < 50) {
            double expTerm = Math.pow(x, a) * Math.exp(-x);
            // Uses the lower fraction when a > x and the upper one otherwise, since each converges
            // faster on its own side of a = x.
            if (x < 0 || (x > 0 && a > x)) {
                return expTerm / lowGamRepFracLoop(a, x, false);
            }
            return gamma(a) - (expTerm / upGamRepFracLoop(a, x, false));
        }
        double logExpTerm = Math.log(x) * a - x;
        if (x < 0 || (x > 0 && a > x)) {
            return Math.exp(logExpTerm - Math.log(lowGamRepFracLoop(a, x, false)));
        }
        // An infinite Γ(a) is returned directly, so that subtracting an exp term that is also
        // infinite cannot yield NaN.
        if (Double.isInfinite(gamma(a))) {
            return Double.POSITIVE_INFINITY;
        }
        return gamma(a) - Math.exp(logExpTerm - Math.log(upGamRepFracLoop(a, x, false)));
    }

    public static double upperGamma(double a, double x) {
        if (x == 0) {
            return gamma(a);
        }
        if (a < 50 && x < 50) {
            double expTerm = Math.pow(x, a) * Math.exp(-x);
            if (x < 0 || (x > 0 && a > x)) {
                return gamma(a) - (expTerm / lowGamRepFracLoop(a, x, false));
            }
            return expTerm / upGamRepFracLoop(a, x, false);
        }
        double logExpTerm = Math.log(x) * a - x;
        if (x < 0 || (x > 0 && a > x)) {
            if (Double.isInfinite(gamma(a))) {
                return Double.POSITIVE_INFINITY;
            }
            return gamma(a) - Math.exp(logExpTerm - Math.log(lowGamRepFracLoop(a, x, false)));
        }
        return Math.exp(logExpTerm - Math.log(upGamRepFracLoop(a, x, false)));
    }

    public static double lowerGammaReg(double a, double b, boolean hiPrecision) {
        //a has to be non-negative
        if (b < 0 || a < 0 || a > 1e9 || (a > 1e7 && !hiPrecision)) {
            return Double.NaN;
        }
        if (b == 0) {
            return 0;
        }
        if (a < 50 && b < 50) {
            double expTerm = Math.pow(b, a) * Math.exp(-b);
            if (b < 0 || (b > 0 && a > b)) {
                return (expTerm / lowGamRepFracLoop(a, b, hiPrecision)) / gamma(a);
            }
            return 1 - ((expTerm / upGamRepFracLoop(a, b, hiPrecision)) / gamma(a));
        }
        double logExpTerm = Math.log(b) * a - b;
        if (b < 0 || (b > 0 && a > b)) {
            return Math.exp(logExpTerm - Math.log(lowGamRepFracLoop(a, b, hiPrecision)) - lnGamma(a));
        }
        return 1 - (Math.exp(logExpTerm - Math.log(upGamRepFracLoop(a, b, hiPrecision)) - lnGamma(a)));
    }

    public static double upperGammaReg(double a, double b, boolean hiPrecision) {
        if (b < 0 || a < 0) {
            return Double.NaN;
        }
        if (b == 0) {
            return 1;
        }
        // The upper regularised gamma is the complement of the lower one, so the limits on a come
        // from lowerGammaReg.
        return 1 - lowerGammaReg(a, b, hiPrecision);
    }

    /**
     * Evaluates the continued fraction from its deepest term up to the first. The depth is 100
     * terms normally, 1000 when a > 1000, and with hiPrecision 1000, 10000 (a > 1e4) or 100000 (a
     * > 1e6). i/2 is integer division and is exact only because i is even in that branch.
     */
    public static double lowGamRepFracLoop(double a, double b, boolean hiPrecision) {
        int tempInt = 1000;
        if (hiPrecision) {
            if (a > 10000) {
                tempInt = 10000;
            }
            if (a > 1000000) {
                tempInt = 100000;
            }
        } else if (a > 1000) {
            tempInt = 1000;
        } else {
            tempInt = 100;
        }

        double temp = tempInt + a + 1;
        for (int i = tempInt; i >= 0; i--) {
            if (i % 2 == 0) {
                temp = i + a + (-(i / 2 + a) * b) / temp;
            } else {
                temp = i + a + (((i + 1) / 2) * b) / temp;
            }
        }
        return temp;
    }

    /**
     * Odd steps add b + (k - a)/temp and even steps add 1 + k/temp, with k = (i+1)/2 or i/2. The
     * loop runs from tempInt+1 down to 1, so the final step is the odd one, b + (1 - a)/temp.
     */
    public static double upGamRepFracLoop(double a, double b, boolean hiPrecision) {
        int tempInt = 1000;
        if (hiPrecision) {
            if (a > 10000) {
                tempInt = 10000;
            }
            if (a > 1000000) {
                tempInt = 100000;
            }
        } else if (a > 1000) {
            tempInt = 1000;
        } else {
            tempInt = 100;
        }

        int i;
        double temp;
        if ((tempInt + 2) % 2 == 0) {
            temp = 1;
        } else {
            temp = b;
        }
        for (i = tempInt + 1; i >= 1; i--) {
            if (i % 2 == 0) {
                temp = (double) 1 + (i / 2) / temp;
            } else {
                temp = b + (((i + 1) / 2) - a) / temp;
            }
        }
        return temp;
    }

    public static double regIncBeta(double x, double a, double b, boolean hiPrecision) {
        if (x < 0 || x > 1 || a <= 0 || b <= 0 || a > 1e9 || b > 1e9 || ((a > 1e7 || b > 1e7) && !hiPrecision)) {
            return Double.NaN;
        }
        if (x == 1) {
            return 1;
        }
        if (x == 0) {
            return 0;
        }
        // Applies I_x(a,b) = 1 - I_(1-x)(b,a) past the point (a+1)/(a+b+2), where the continued
        // fraction converges slowly. For a = 2, b = 3 that point is 3/7. After the swap 1-x lies
        // strictly below the new threshold, so the recursion flips at most once.
        if (x > (a + 1) / (a + b + 2)) {
            return 1 - regIncBeta(1 - x, b, a, hiPrecision);
        } //first checks for values that are not in the domain of the regularized incomplete beta function. Next checks for the well-known identities for 0 and 1. Next checks if the symmetry relationship should be applied
        if (a < 50 && b < 50) {
            return Math.pow(x, a) * Math.pow(1 - x, b) / (a * betaGraph(a, b) * incBetaRepFrac(x, a, b, false));
        }
        return Math.exp(Math.log(x) * a + Math.log(1 - x) * b - Math.log(a) - lnBeta(a, b) - Math.log(incBetaRepFrac(x, a, b, hiPrecision)));
    }

    public static double incBetaRepFrac(double x, double a, double b, boolean hiPrecision) {
        int tempInt = 1000;
        if (hiPrecision) {
            if (a > 10000 || b > 10000) {
                tempInt = 10000;
            }
            if (a > 10000000 || b > 10000000) {
                tempInt = 100000;
            }
        } else if (a > 1000 || b > 1000) {
            tempInt = 1000;
        } else {
            tempInt = 100;
        }

        double temp = 1;
        for (int i = tempInt; i >= 1; i--) {
            if (i % 2 == 0) {
                temp = 1 + ((i / 2) * (b - (i / 2)) * x) / ((i + a - 1) * (i + a)) / temp;
            } else {
                temp = 1 + (-((a + ((i - 1) / 2)) * (a + b + ((i - 1) / 2)) * x) / ((i + a - 1) * (i + a))) / temp;
            }
        }
        return temp;
    }

    public static double erf(double z) {
        //error function
        double temp;
        boolean neg = false;
        if (z < 0) {
            z = -z;
            neg = true;
        }
        if (z > 1.3) { //A power series is used for abs(x)<=1.3
            // erfc(6) is about 2e-17, below half an ulp of 1, so 1 is the nearest double.
            if (z > 6) {
                temp = 1;
            } else {
                temp = erfRepFrac(z, 100);
                //the continued fraction in erfRepFrac is used for 1.3<abs(x)<=6
            }
        } else {
            temp = 0;
            // prob[n] = n!·(2n+1), for example 4!·9 = 216, giving the Maclaurin series 2/√π Σ
            // (-1)^n z^(2n+1)/(n!(2n+1)) with 21 terms.
            double prob[] = new double[]{1, 3, 10, 42, 216, 1320, 9360, 75600, 685440, 6.89472E06, 7.62048E07,
                9.180864E08, 1.197504E10, 1.681295616E11, 2.5281704448E12, 4.0537905408E13, 6.90452066304E14,
                1.244905998336E16, 2.36887827111936E17, 4.744158915944448E18, 9.974898233524224E19};
            for (int i = 0; i < 21; i++) {
                if (i % 2 == 0) {
                    temp = temp + Math.pow(z, 2 * i + 1) / prob[i];
                } else {
                    temp = temp - Math.pow(z, 2 * i + 1) / prob[i];
                }
            }
            temp = temp * 2 / Math.sqrt(Math.PI);
        }
        if (neg) {
            temp = -1 * temp;
        }
        return temp;
    }

    public static double erfRepFrac(double z, int tempInt) {
        double temp;
        if (tempInt + 1 == 0) {
            temp = 1;
        } else {
            temp = z * z;
        }
        for (int i = tempInt; i >= 1; i--) {
            if (i % 2 == 0) {
                temp = 1 + i / 2.0 / temp;
            } else {
                temp = z * z + i / 2.0 / temp;
            }
        }
        // Turns the continued fraction for erfc into erf as 1 - z·e^(-z²)/(√π·K).
        return 1 - z / Math.sqrt(Math.PI) * Math.exp(-z * z) / temp;
    }

    public static double diGamma(double z) {
        if (z == Double.POSITIVE_INFINITY) {
            return Double.POSITIVE_INFINITY;
        }// potential user input
        if (z == Double.NEGATIVE_INFINITY) {
            return Double.NaN;
        }
        if (z <= 0 && z % 1 == 0) {
            return Double.NaN;
        }
        double ans = 0.0;
        if (z < 0.5) {
            return (diGamma(1 - z) - Math.PI / (Math.tan(z * Math.PI)));
        } // reflection formula for small and negative inputs
        if (z < 10) {
            // For z = 2.3 the jump is 7: z becomes 9.3 and 1/2.3 + … + 1/8.3 is kept to subtract
            // at the end.
            int jump = (int) (10 - z);
            for (int i = 0; i < jump; i++) {
                ans = ans + 1.0 / (i + z);
            }
            z = z + jump;
        } //recurrence that shifts z up so the asymptotic series converges

        double digamma = Math.log(z) - (1 / (2.0 * z));
        double zSqrRecip = 1.0 / (z * z);
        double tempVar = zSqrRecip;

        for (int i = 1; i < 8; i++) {
            // Reads doubles[2] to doubles[14], so that array needs at least 15 entries.
            digamma += tempVar * (-BernoulliNumbers.doubles[i * 2]) * 1 / (2.0 * i);
            tempVar *= zSqrRecip;
        } //asymptotic series for the digamma function, its coefficients come from the Bernoulli numbers
        return digamma - ans; //removes the terms added by the recurrence
    }

    public static double triGamma(double z) {
        if (z == Double.POSITIVE_INFINITY) {
            return 0;
        }
        // potential user input
        if (z <= 0 && z % 1 == 0) {
            return Double.POSITIVE_INFINITY;
        }
        double triGamma = 0.0;
        if (z < 0.5) {
            return Math.pow(Math.PI, 2) / Math.pow(Math.sin(z * Math.PI), 2) - triGamma(1 - z);
        } // reflection formula for small and negative inputs
        if (z < 10) {
            int jump = (int) (10 - z);
            for (int i = 0; i < jump; i++) {
                triGamma = triGamma + 1 / ((i + z) * (i + z));
            }
            z = z + jump;
        } //recurrence that shifts z up so the asymptotic series converges

        // Index 0 is never read because the loop starts at 1, and the 1/z and 1/(2z²) terms are
        // added separately.
        double triGammaCoeff[] = {1.0, 1.0 / 6.0, -1.0 / 30.0, 1.0 / 42.0, -1.0 / 30.0, 5.0 / 66.0, -691.0 / 2730.0, 7.0 / 6.0};
        double series = 1 / z + 1 / (2 * z * z);
        double zSqrRecip = 1 / (z * z);
        double tempVar = 1 / ((z * z) * z);
        for (int i = 1; i < 8; i++) {
            series += triGammaCoeff[i] * tempVar;
            tempVar *= zSqrRecip;
        } //asymptotic series for the trigamma function, its coefficients are Bernoulli numbers
        return series + triGamma; //adds the terms from the recurrence
    }

    public static double polyGamma(double order, double z, double[][] polyRefVals) {
        if (order < 0 || order % 1 != 0) {
            return Double.NaN;
        }
        if (order == 0) {
            return diGamma(z);
        }
        if (order == 1) {
            return triGamma(z);
        }
        if (z == Double.POSITIVE_INFINITY) {
            return 0;
        }
        //for higher order gammas than 1
        if (z == Double.NEGATIVE_INFINITY) {
            return Double.NaN;
        }
        int intOrder = (int) order;
        if (intOrder % 2 == 0) {
            // At non-positive integers, even orders return NaN and odd orders +∞.
            if (z <= 0 && z % 1 == 0) {
                return Double.NaN;
            }
        } else {
            if (z <= 0 && z % 1 == 0) {
                return Double.POSITIVE_INFINITY;
            }
        }
        if (z < 0.5) {
            // Reflection gives ψ^(n)(z) = (-1)^n ψ^(n)(1-z) - π dⁿ/dzⁿ cot(πz). For n = 2 the
            // second term is -2π³cos/sin³, matching polyReflection with the table {2, 1}.
            return Math.pow(-1, intOrder) * polyGamma(intOrder, 1 - z, polyRefVals) + polyReflection(polyRefVals, z);
        }
        double polyGamma = 0.0;
        if (z < 10) {
            int jump = (int) (10 - z);
            for (int i = 0; i < jump; i++) {
                // The factorial index is capped at 200, so orders above 200 reuse 200!.
                polyGamma = polyGamma + Factorials.factorialQuick[Math.min(intOrder, 200)] / Math.pow(i + z, intOrder + 1);
            }
            z = z + jump;
        }
        double reflectionFactor = Math.pow(-1, intOrder + 1);
        double zRecip = 1 / z;
        double zPow = 1 / Math.pow(z, intOrder);
        double temp = zPow * Factorials.factorialQuick[Math.min(intOrder - 1, 200)];
        zPow *= zRecip;
        temp += zPow * Factorials.factorialQuick[Math.min(intOrder, 200)] * 0.5;
        zPow *= zRecip;
        temp += BernoulliNumbers.doubles[2] * 1 * zPow * Factorials.factorialQuick[Math.min(intOrder + 1, 200)] / Factorials.factorialQuick[2]; //this is i=1 broken out from the loop below
        zPow *= zRecip * zRecip;
        for (int i = 4; i < 16; i += 2) {
            temp += BernoulliNumbers.doubles[i] * zPow * Factorials.factorialQuick[Math.min(i + intOrder - 1, 200)] / Factorials.factorialQuick[i];
            zPow *= zRecip * zRecip;
        }
        polyGamma += temp;
        return reflectionFactor * polyGamma; //the sign of the result is (-1)^(order+1)

    }

    /**
     * polyRefVals must come from setPolyReflectionVals for the same order, since the power of
     * -π/sin is taken as row 0's cos exponent plus 2.
     */
    public static double polyReflection(double[][] polyRefVals, double z) {
        //evaluates the reflection polynomial in cos(pi*z), scaled by a power of -pi/sin(pi*z)
        double r = z % 2.0; //sin and cos have period 2 in units of pi
        double cos = Math.cos(r * Math.PI);
        double sin = Math.sin(r * Math.PI);
        if (r % 1 == 0) { //if the input value is an integer, than the sin function will return a very small value (near 0), and the true value is actually 0.
            sin = 0;
            if (r % 2 == 0) { //cos is either 1 or -1 depending on if the value is even or odd
                cos = 1;
            } else {
                cos = -1;
            }
        }
        double refVal = Math.pow(-Math.PI / sin, polyRefVals[0][1] + 2);
        double ans = 0;
        for (double[] polyRefVal : polyRefVals) {
            ans += polyRefVal[0] * Math.pow(cos, polyRefVal[1]);
        }
        return ans * refVal;
    }

    /**
     * Needs order >= 1, because row 0 is written unconditionally and order 0 gives an empty array.
     * Order 2 yields the single row {2, 1}, that is 2cos(πz)/sin³(πz) up to the power factor.
     */
    public static double[][] setPolyReflectionVals(int order) {
        int arrSize;
        if (order % 2 == 0) {
            arrSize = order / 2;
        } else {
            arrSize = (order + 1) / 2;
        }
        double polyReflectionVals[][] = new double[arrSize][2];
        polyReflectionVals[0][0] = 2;
        polyReflectionVals[0][1] = 1; //Set initial values

        int lastLast;
        int last;
        for (int i = 3; i <= order; i++) {

            if (i % 2 == 0) {
                last = i / 2 - 1; //finds the index of the last polynomial term of the series
                lastLast = i / 2 - 2; //finds the index of the term before it
                // Each row is {coefficient, power of cos}. For order 3 the rows end as {4, 2} and
                // {2, 0}. Row 1 keeps power 0 from the array's zero initialisation, which gives
                // (4cos² + 2) scaled by (-π/sin)^4.
                polyReflectionVals[last][0] = i * polyReflectionVals[last][0] + polyReflectionVals[lastLast][0] * polyReflectionVals[lastLast][1]; //sets the coeffecient of the last term
                polyReflectionVals[last][1] = 1; //The last term now has exponent 1
            } else {
                last = (i + 1) / 2 - 1;
                lastLast = (i + 1) / 2 - 2;
                polyReflectionVals[last][0] = polyReflectionVals[lastLast][0] * polyReflectionVals[lastLast][1];
            } //if i is odd, a new last term is added, its coefficient is the previous last coefficient times its exponent
            for (int j = last - 1; j > 0; j--) {
                polyReflectionVals[j][0] = (i - polyReflectionVals[j][1]) * polyReflectionVals[j][0] + polyReflectionVals[j - 1][0] * polyReflectionVals[j - 1][1];
                polyReflectionVals[j][1] += 1; //updates each middle term from itself and the term before it
            }
            polyReflectionVals[0][0] *= i - polyReflectionVals[0][1]; //the first term of the formula
            polyReflectionVals[0][1] += 1;
        }
        return polyReflectionVals;
    }

// </editor-fold>
// <editor-fold defaultstate="expanded" desc="Distrubtion functions">
    ///Normal Distribution
    public static double normal(double avg, double var, double lower, double upper) {
        if (lower > upper || var <= 0) {
            return Double.NaN;
        }
        return normalCdf(avg, var, upper) - normalCdf(avg, var, lower);
    }

    public static double normalCdf(double avg, double var, double x) {
        // Keeps the result a probability even if the erf approximation lands slightly outside [0,
        // 1].
        return Math.min(1, Math.max(0,
                standardNormalCdf((x - avg) / Math.sqrt(var))));
    }

    public static double standardNormalCdf(double x) {
        return (1 + erf(x / Math.sqrt(2))) * 0.5;
    }

    public static double normalPdf(double avg, double var, double x) {
        double z = (x - avg) / Math.sqrt(var);
        return (1 / Math.sqrt(var)) * standardNormalPdf(z);
    }

    public static double standardNormalPdf(double x) {
        return 1 / Math.sqrt(2 * Math.PI) * Math.exp(-(x * x) / 2);
    }

    public static double inverseNormal(double avg, double var, double area) {
        if (var < 0 || area < 0 || area > 1) {
            return Double.NaN;
        } else if (area == 0) {
            return Double.NEGATIVE_INFINITY;
        } else if (area == 1) {
            return Double.POSITIVE_INFINITY;
        }
        // var = 0 is accepted here and returns avg, rounded to 10 significant figures.
        return roundSF(inverseStandardNormal(area) * Math.sqrt(var) + avg, 10);
    }

    public static double inverseStandardNormal(double area) {
        if (area < 0 || area > 1) {
            return Double.NaN;
        } else if (area == 0) {
            return Double.NEGATIVE_INFINITY;
        } else if (area == 1) {
            return Double.POSITIVE_INFINITY;
        }
        // Bisects on [-10, 10] starting at 0. It stops within 1e-11 of area, when the bounds meet,
        // or after 1000 steps.
        double start = -10;
        double end = 10;
        double returnedVal = 0;
        for (int i = 0; i < 1000; i++) {
            double val = standardNormalCdf(returnedVal) - area;
            if (val < 0.00000000001 && val > -0.00000000001) {
                break;
            } else if (standardNormalCdf(returnedVal) < area) {
                start = returnedVal;
            } else if (standardNormalCdf(returnedVal) > area) {
                end = returnedVal;
            }
            if (end == start) {
                break;
            }
            returnedVal = (end + start) / 2;
        }

        return returnedVal;
    }

///Binomial distribution
    public static double binomial(double n, double p, double lower, double upper) {
        double ans = 0;
        if (n % 1 != 0 || lower > upper || p < 0 || p > 1 || n < 1) {
            return Double.NaN;
        }
        if (p == 0) {
            if (lower <= 0 && upper >= 0) {
                return 1;
            }
            return 0;
        }
        if (p == 1) {
            if (lower <= n && upper >= n) {
                return 1;
            }
            return 0;
        }
        // P(lower <= X <= upper) = CDF(upper) - CDF(lower - 1). p = 0 and p = 1 are point masses
        // at 0 and n and are handled before this.
        ans = binomialCdf(n, p, upper, true)
                - binomialCdf(n, p, lower - 1, true);
        return ans;
    }

    public static double binomialPdf(double n, double p, double k) {
        if (p < 0 || p > 1 || n % 1 != 0 || n < 0) {
            return Double.NaN;
        }
        if (k >= n + 1 || k < 0) {
            return 0;
        }
        k = Math.floor(k);
        double fin;
        // Takes the direct product only for small n with p in (0.1, 0.9). Otherwise it sums logs
        // so p^k and nCr cannot underflow or overflow separately.
        if (n < 15 && p > 0.1 & p < 0.9) {
            fin = nCr(n, k) * Math.pow(p, k) * Math.pow(1 - p, n - k);
        } else {
            fin = Math.exp(
                    lnnCr(n, k)
                    + Math.log(p) * k
                    + (n - k) * (Math.log(1 - p)));
        }

        return fin;
    }

    /**
     * P(X <= k) = I_(1-p)(n-k, k+1); for n = 10, k = 3 that is I_(1-p)(7, 4). roundError also
     * selects hiPrecision in regIncBeta.
     */
    public static double binomialCdf(double n, double p, double k, boolean roundError) {
        if (p < 0 || p > 1 || n % 1 != 0 || n < 0) {
            return Double.NaN;
        } else if (k < 0) {
            return 0;
        } else if (k >= n) {
            return 1;
        }
        k = Math.floor(k);
        double temp;
        // When min(p,1-p)·n exceeds 1e6 it uses the normal approximation with mean np, variance
        // np(1-p) and a +0.5 continuity correction.
        if (Math.min(p, 1 - p) * n > 1000000) {
            double u = n * p;
            temp = normalCdf(u, u * (1 - p), k + 0.5);
        } else {
            temp = Math.min(1, Math.max(0, regIncBeta(1 - p, n - k, k + 1, roundError)));
        }
        if (roundError) {
            temp = roundSF(temp, 10);
        }
        return temp;
    }

    /**
     * Bisects on whole k, keeping start below area and end above it. It returns start once they
     * are adjacent. Below a spread of 10000 it uses the exact beta form, otherwise the normal
     * approximation.
     */
    public static double binomialInv(double n, double p, double area) {
        if (p < 0 || p > 1 || n % 1 != 0 || n < 0 || area < 0 || area > 1) {
            return Double.NaN;
        }
        if (area == 0) {
            return 0;
        }
        if (area == 1) {
            return n;
        }
        double start = 0;
        double end = n;
        double guess = Math.floor((start + end) / 2);
        if (Math.min(p, 1 - p) * n < 10000) {
            double beta = 0;
            while (true) {
                beta = regIncBeta(1 - p, n - guess, guess + 1, true);
                if (beta < area) {
                    start = guess;
                }
                if (beta > area) {
                    end = guess;
                }
                if (beta == area) {
                    return guess;
                }
                if (end - start <= 1) {
                    return start;
                }
                guess = Math.floor((start + end) / 2);
            }

        } else {
            double cdf;
            double avg = n * p;
            double var = avg * (1 - p);
            do {
                cdf = normalCdf(avg, var, guess + 0.5);
                if (cdf < area) {
                    start = guess;
                }
                if (cdf > area) {
                    end = guess;
                }
                if (cdf == area) {
                    return guess;
                }
                if (end - start <= 1) {
                    return start;
                }
                guess = Math.floor((start + end) / 2);
            } while (guess != start && guess != end);
        }
        
        return guess;
    }
// </editor-fold>

}
