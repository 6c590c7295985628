package JalteLio;
import GalnoNix.DoubleCalculationTreeNode;
import GalnoNix.DoubleNode;
import GalnoNix.YDoubleNode;
import GalnoNix.ZDoubleNode;
import GarleFen.MathObject;

/**
 * This class is for mathematical functions that are used by other classes.
 */
public class Functions {

    /**
     * The Cumulative Distribution Function of the Hypergeometric Distribution
     *
     * @param n the population
     * @param m the number of successes in the population
     * @param x the number of draws
     * @param k the inclusive upper bound of the random variable
     * @return the probability that the random variable will be less than or equal to k
     */
    public static double hyperGeometricCdf(double n, double m, double x, double k, boolean upper) {
        // k above 10,000 is rejected to bound the summing loop. With upper set, x above 10,000 is
        // allowed, which is how hyperGeoInv calls this.
        if (n < 0 || m < 0 || m > n || x > n || k > 10_000 || (x > 10_000 && !upper)) {
            return Double.NaN;
        }
        // The count can only range from max(0, x+m−n) to min(x, m). For n=10, m=7, x=6 that is 3
        // to 6, so k below 3 gives 0 and k of 6 or more gives 1.
        if (k < Math.max(0, x + m - n)) {
            return 0;
        }
        if (k >= Math.min(x, m)) {
            return 1;
        }
        double sum = 0;
        // A fractional k sums up to floor(k): k = 2.5 adds i = 0, 1 and 2.
        for (int i = 0; i <= k; i++) {
            sum += hyperGeometricPdf(n, m, x, i);
        }
        // The sum is clamped to [0, 1] since the summed terms can round slightly outside it.
        return Math.min(1, Math.max(0, sum));
    }

    /**
     * The Inverse Cumulative Distribution Function of the Hypergeometric Distribution
     *
     * @param n the population
     * @param m the number of successes in the population
     * @param x the number of draws
     * @param p the probability that the random variable will be less than or equal to k
     * @return k(p), the smallest k starting from 0 where p is less than F(x, n, m, k)
     */
    public static double hyperGeoInv(double n, double m, double x, double p) {
        if (n < 0 || m < 0 || m > n || x > n || Math.min(x, m) > 10_000 || p < 0 || p > 1) {
            return Double.NaN;
        }
        double a = Math.max(0, x + m - n);
        double b = Math.min(x, m);
        if (p == 0) {
            return a;
        }
        if (p == 1) {
            return b;
        }
        // Bisection over whole numbers in [a, b]. For a=3 and b=6 the first probe is 4. a moves up
        // when cdf < p, and b moves down when cdf > p.
        double mid = Math.floor((a + b) / 2);
        while (true) {
            double cdf = hyperGeometricCdf(n, m, x, mid, true);

            if (cdf < p) {
                a = mid;
            }
            if (cdf > p) {
                b = mid;
            }
            if (cdf == p) {
                return mid;
            }
            // When a and b are adjacent, the lower one is returned.
            if (b - a <= 1) {
                return a;
            }
            mid = Math.floor((a + b) / 2);
        }
    }

    /**
     * Probability Density Function of the Weibull Distribution
     *
     * @param alpha the alpha parameter
     * @param beta  the beta parameter
     * @param x     the random variable
     * @return the probability that a random variable Weibb(alpha, beta) will be exactly x
     */
    public static double weibullPdf(double alpha, double beta, double x) {
        if (alpha <= 0 || beta <= 0) {
            return Double.NaN;
        }
        if (x < 0) {
            return 0;
        }
        // Log form of (β/α)(x/α)^(β−1)·e^(−(x/α)^β), taken as one exp.
        return Math.exp(Math.log(beta / alpha) + (beta - 1) * Math.log(x / alpha) - Math.pow(x / alpha, beta));
    }

    /**
     * Cumulative Distribution Function of the Weibull Distribution
     *
     * @param alpha the alpha parameter
     * @param beta  the beta parameter
     * @param x     the random variable
     * @return the probability that a random variable Weibb(alpha, beta) will be x or smaller
     */
    public static double weibullCdf(double alpha, double beta, double x) {
        if (alpha <= 0 || beta <= 0) {
            return Double.NaN;
        }
        if (x <= 0) {
            return 0;
        }
        return Math.min(1, Math.max(0, (1 - Math.exp(-Math.pow(x / alpha, beta)))));
    }

    /**
     * Inverse Cumulative Distribution Function of the Weibull Distribution
     *
     * @param alpha the alpha parameter
     * @param beta  the beta parameter
     * @param p     probability between 0 and 1 inclusive
     * @return the inverse CDF at probability p
     */
    public static double weibullInv(double alpha, double beta, double p) {
        if (alpha <= 0 || beta <= 0 || p < 0 || p > 1) {
            return Double.NaN;
        }
        // Only p == 0 reaches here, since p < 0 was already rejected.
        if (p <= 0) {
            return 0;
        }
        // p = 1 gives −ln(0) = ∞ and so returns +∞. For α=2, β=1, p=1−e^−1 the result is 2·1 = 2.
        return alpha * Math.pow(-Math.log(1 - p), 1 / beta);
    }

    /**
     * Probability Density Function of the Gamma Distribution
     *
     * @param alpha the alpha parameter
     * @param lambda  the lambda parameter
     * @param x     the random variable
     * @return the probability that a random variable Gamma(alpha, beta) will be exactly x
     */
    public static double gammaPdf(double alpha, double lambda, double x) {
        if (alpha <= 0 || lambda <= 0) {
            return Double.NaN;
        }
        if (x < 0) {
            return 0;
        }
        // Log form of λ^α x^(α−1) e^(−λx) / Γ(α). λ is a rate, so the mean is α/λ.
        return Math.exp(Math.log(lambda) * (alpha) + Math.log(x) * (alpha - 1) - x * lambda - Functions.lnGamma(alpha));
    }

    /**
     * Cumulative Distribution Function of the Gamma Distribution
     *
     * @param a     the first parameter, gamma
     * @param lambda      the second parameter, lambda
     * @param x      the random variable, x
     * @param upper if the inverse is upper bounded
     * @return the probability that a random variable Gamma(alpha, beta) will be x or smaller
     */
    public static double gammaCdf(double a, double lambda, double x, boolean upper) {
        if (a <= 0 || lambda <= 0) {
            return Double.NaN;
        }
        if (x <= 0) {
            return 0;
        }
        // The rate scales x, so Gamma(a, λ) at x matches Gamma(a, 1) at λx.
        double result = Math.min(1, Math.max(0, lowerGammaReg(a, x * lambda, upper)));
        return roundSF(result, 10);
    }

    /**
     * Inverse Cumulative Distribution Function of the Gamma Distribution
     *
     * @param a     the first gamma parameter
     * @param b		the second gamma parameter
     * @param p     probability between 0 and 1 inclusive
     * @return the inverse of the CDF of the gamma distribution at probability p
     */
    public static double gammaInv(double a, double b, double p) {
        if (a <= 0 || b <= 0 || a > 10_000 || p < 0 || p > 1) {
            return Double.NaN;
        }
        if (p == 0) {
            return 0;
        }
        if (p == 1) {
            return Double.POSITIVE_INFINITY;
        }
        // Double the upper bound until the CDF there exceeds p
        double end = a / b;
        // end starts at the mean a/b. For a = 2, b = 1, p = 0.9 the CDF is about 0.594 at 2 and
        // about 0.908 at 4, so end stops at 4.
        while (true) {
            double cdf = gammaCdf(a, b, end, true);
            if (Double.isNaN(cdf)) {
                return Double.NaN;
            } else if (cdf > p) {
                break;
            }
            end *= 2;
        }

        double start = 0;
        double mid = (end + start) / 2;

        // Bisection on [0, end] runs for at most 1000 rounds. It stops once |CDF − p| < 1e-11 or
        // the bounds meet.
        for (int i = 0; i < 1000; i++) {
            double cdf = gammaCdf(a, b, mid, true);
            double bound = cdf - p;
            if (bound < 0.00000000001 && bound > -0.00000000001) {
                break;
            }
            // When cdf equals p neither bound moves, but the tolerance test above has already
            // broken out by then.
            start = cdf < p ? mid : start;
            end = cdf > p ? mid : end;
            if (start == end) {
                break;
            }
            mid = (end + start) / 2;
        }
        return roundSF(mid, 10);
    }

    /**
     * Probability Density Function of the Beta Distribution
     *
     * @param a  the first parameter, alpha
     * @param b  the second parameter, beta
     * @param x the random variable, x
     * @return the probability that a random variable Beta(a,b) will be exactly x
     */
    public static double betaPdf(double a, double b, double x) {
        if (a <= 0 || b <= 0) {
            return Double.NaN;
        }
        if (x < 0 || x > 1) {
            return 0;
        }
        return Math.exp((a - 1) * Math.log(x) + (b - 1) * Math.log(1 - x) - Functions.lnBeta(a, b));
    }

    /**
     * Cumulative Distribution Function of the Beta Distribution
     *
     * @param a  the first parameter, a
     * @param b  the second parameter, b
     * @param x the random variable, x
     * @param upper if the inverse is upper bounded
     * @return the probability that a random variable Beta(a,b) will be x or smaller
     */
    public static double betaCdf(double a, double b, double x, boolean upper) {
        if (a <= 0 || b <= 0) {
            return Double.NaN;
        }
        if (x <= 0) {
            return 0;
        }
        if (x >= 1) {
            return 1;
        }
        double betacdf = Math.min(1, Math.max(0, regIncBeta(x, a, b, upper)));
        return roundSF(betacdf, 10);
    }

    /**
     * Inverse Cumulative Distribution Function of the Beta Distribution
     *
     * @param a     the first parameter, alpha
     * @param b     the second parameter, beta
     * @param p     probability between 0 and 1 inclusive
     * @return the inverse CDF at probability p
     */
    public static double betaInv(double a, double b, double p) {
        if (a <= 0 || b <= 0 || a > 1e6 || b > 1e6 || p < 0 || p > 1) {
            return Double.NaN;
        }
        if (p == 0) {
            return 0;
        }
        if (p == 1) {
            return 1;
        }

        double start = 0;
        double end = 1;
        double mid = (end + start) / 2;

        // Same bisection as gammaInv, over the fixed range [0, 1].
        for (int i = 0; i < 1000; i++) {
            double cdf = betaCdf(a, b, mid, true);
            double bound = cdf - p;
            if (bound < 0.00000000001 && bound > -0.00000000001) {
                break;
            }
            start = cdf < p ? mid : start;
            end = cdf > p ? mid : end;
            if (start == end) {
                break;
            }
            mid = (end + start) / 2;
        }
        return roundSF(mid, 10);
    }

    /**
     * The Euler Beta Function
     *
     * @param a the first value to take the Beta functions of
     * @param b the second value to take the Beta function of
     * @return B(a,b) = (a-1)!(b-1)!/(a+b-1)!
     */
    public static double beta(double a, double b) {
        if (a <= 0 || b <= 0) {
            return Double.NaN;
        }
        // Γ(a)Γ(b)/Γ(a+b) is worked out through logs, so the gammas themselves are never formed.
        return Math.exp(lnGamma(a) + lnGamma(b) - lnGamma(a + b));
    }

    /**
     * For displaying graphs, doesn't need the same level of accuracy
     * Calculates the Euler Beta Function using gamma unless the value is big enough where lnGamma will work faster whilst also staying accurate
     *
     * @param a the first value to take the Beta functions of
     * @param b the second value to take the Beta function of
     * @return B(a,b) = (a-1)!(b-1)!/(a+b-1)!   or   e^(lnBeta(a,b))
     */
    public static double betaGraph(double a, double b) {
        // Below 50, a+b stays under 100, and Γ(100) = 99! ≈ 9.3e155 fits in a double. Larger sums
        // such as Γ(200) overflow the direct quotient to ∞/∞, so the log form is used.
        if (a >= 50 || b >= 50) {
            return Math.exp(lnGamma(a) + lnGamma(b) - lnGamma(a + b));
        } else {
            return gamma(a) * gamma(b) / gamma(a + b);
        }
    }

    /**
     * A log version of the Euler Beta Function
     *
     * @param a the first value to take the Beta functions of
     * @param b the second value to take the Beta function of
     * @return ln(B(a,b)) = ln((a-1)!(b-1)!/(a+b-1)!)
     */
    public static double lnBeta(double a, double b) {
        // There is no check on a or b here. Nonpositive integers give NaN through lnGamma.
        return lnGamma(a) + lnGamma(b) - lnGamma(a + b);
    }

    /**
     * Lanczos Gamma Function.
     *
     * @param yy The value that you want to use as the parameter in the gamma function, gamma(x)
     * @return gamma(x)
     */
    public static double gamma(double yy) {
        // Negative integers are poles, where the reflection would divide by sin(π·yy) = 0. 0
        // passes this check and returns +∞ through the reflection, since sin(0) = 0.
        if (yy < 0 && yy % 1 == 0) {
            return Double.NaN;
        }
        double gamma = 676.5203681218851;
        double p0 = 0.9999999999998099;
        double[] p;
        p = new double[]{p0, gamma, -1259.1392167224028, 771.32342877765313, -176.61502916214059, 12.507343278686905,
                -0.13857109526572012, 9.9843695780195716e-6, 1.5056327351493116e-7};
        //  Reflection formula used if the input is below 0.5
        if (yy < 0.5) {
            // Γ(z) = π / (sin(πz)·Γ(1 − z)). Since 1 − z > 0.5, the recursion goes only one level
            // deep.
            double gamma1 = Math.PI / (Math.sin(Math.PI * yy) * gamma(1 - yy));
            return gamma1;
        }

        //  Actual Lanczos function
        yy = yy - 1;
        double x = p[0];
        // With nine coefficients, t = yy + 7.5.
        double t = yy + p.length - 1.5;

        for (int i = 1; i < p.length; i++) {
            x = x + p[i] / (yy + i);
        }

        return Math.sqrt(2 * Math.PI) * Math.pow(t, (yy + 0.5)) * Math.exp(-t) * x;
    }

    /**
     * Lanczos Ln(Gamma) Function.
     *
     * @param yy The value that you want to use as the parameter in the ln(gamma) function, ln(gamma(x))
     * @return ln(gamma(x)), returns infinity if the input is 0
     */
    public static double lnGamma(double yy) {
        if (yy < 0 && yy % 1 == 0) {
            return Double.NaN;
        }
        double gamma = 676.5203681218851;
        double p0 = 0.9999999999998099;
        double[] p;
        p = new double[]{p0, gamma, -1259.1392167224028, 771.32342877765313, -176.61502916214059, 12.507343278686905,
                -0.13857109526572012, 9.9843695780195716e-6, 1.5056327351493116e-7};
        //  Reflection formula used if the input is below 0.5
        if (yy < 0.5) {
            // Log form of the reflection. Where sin(π·yy) < 0, as at yy = −0.5, Math.log gives
            // NaN, so only inputs with positive Γ return a number.
            double gamma1 = Math.log(Math.PI) - Math.log(Math.sin(Math.PI * yy)) - lnGamma(1 - yy);
            return gamma1;
        }

        //  Actual Lanczos function
        yy = yy - 1;
        double x = p[0];
        double t = yy + p.length - 1.5;

        double x1 = x;

        for (int i = 1; i < p.length; i++) {
            x1 = x1 + p[i] / (yy + i);
        }

        return Math.log(Math.sqrt(2 * Math.PI)) + (yy + 0.5) * Math.log(t) - t + Math.log(x1);
    }

    /**
     * Searches user defined limits for root finding.
     *
     * @param f first function node
     * @param a limit a
     * @param b limit b
     * @return a Double from the root search
     */
    public static double findLimitsRoot(DoubleCalculationTreeNode f, double a, double b) {
        // Swap so that a ≤ b, since the scan walks upward from a.
        if (a > b) {
            double temp = a;
            a = b;
            b = temp;
        }

        double fx1 = f.result(a, 0, 0);
        double fx2 = f.result(b, 0, 0);

        double max = b - a;
        int resolution = 10_000;

        if (fx1 == 0 && !isAsymptoteLow(f, a) && !isAsymptoteHigh(f, a)) {
            return a;
        }

        // The first pass takes 10,000 steps over [a, b]. Each later pass shrinks the step tenfold,
        // so [0, 1] is scanned with steps 1e-4, 1e-5 and 1e-6.
        double step = max / resolution;

        for (int j = 0; j < 3; j++) {
            double x1 = a;
            double fx1a = f.result(x1, 0, 0);
            double x2 = a + step;

            // The condition x2 < b means b itself is never scanned. The fx2 check below covers b.
            while (x2 < b) {
                double fx2a = f.result(x2, 0, 0);
                if (fx1a > 0 && fx2a < 0 || fx1a < 0 && fx2a > 0) {
                    // A NaN from root, such as a point rejected at the last bisection, lets the
                    // scan continue.
                    double fx = root(f, x1, x2);
                    if (!Double.isNaN(fx)) {
                        return fx;
                    }
                }
                if (fx2a == 0 && !isAsymptoteLow(f, x2) && !isAsymptoteHigh(f, x2)) {
                    return x2;
                }
                x1 = x2;
                fx1a = fx2a;
                x2 = x2 + step;
            }
            step = step * 0.1;

            if (fx2 == 0 && !isAsymptoteLow(f, b) && !isAsymptoteHigh(f, b)) {
                return b;
            }
        }
        return Double.NaN;
    }

    /**
     * Checks if an MathObject object's are all negative.
     * @param mathObjectsNew An MathObject array.
     * @return Returns true for all numbers < 0 and false for all non negative numbers.
     */
    public static boolean negCheck(MathObject[] mathObjectsNew) {
        // bool starts true, so an empty array gives true. & evaluates every element.
        boolean bool = true;
        for (int i = 0; i < mathObjectsNew.length; i++) {
            bool = bool & mathObjectsNew[i].isNegative();
        }
        return bool;
    }

    /**
     * Negates each value of a MathObject array.
     * @param mathObjectsNew An MathObject array.
     */
    public static void invert(MathObject[] mathObjectsNew) {
        for (int i = 0; i < mathObjectsNew.length; i++) {
            // Elements are replaced in place, so the caller's array changes.
            mathObjectsNew[i] = mathObjectsNew[i].negate();
        }
    }

    /**
     * Returns the natural log of each value in an MathObject Array.
     * @param mo The array of MathObjects
     * @return Value of ln(x)
     */
    private static MathObject[] arrayLn(MathObject[] mo) {
        // A new array is returned, and the slots of mo stay as they were.
        MathObject[] newMo = new MathObject[mo.length];
        for (int i = 0; i < mo.length; i++) {
            newMo[i] = mo[i].ln();
        }
        return newMo;
    }

    /**
     * Raises each value in an MathObject Array to the given power.
     * @param mo The array of MathObjects
     * @param i The power
     * @return value raised to the power of the parameter
     */
    private static MathObject[] arrayPolly(MathObject[] mo, int i) {
        MathObject[] newMo = new MathObject[mo.length];
        for (int j = 0; j < mo.length; j++) {
            // The exponent i is wrapped by MathObject.valueOf, and the result goes into a new
            // array.
            newMo[j] = mo[j].power(MathObject.valueOf(i));
        }
        return newMo;
    }

    /**
     * Tries to find the root of a double function. This is to be used for when there is no starting point to search from.
     * @param f First function node.
     * @return A Double value result of the root search.
     */
    public static double findRoot(DoubleCalculationTreeNode f) {
        // Both scans below test only the far end of each step for an exact zero, so 0 itself is
        // checked here.
        if (f.result(0, 0, 0) == 0 && !isAsymptoteHigh(f, 0) && !isAsymptoteLow(f, 0)) {
            return 0;
        }

        boolean run1 = true;
        boolean runNeg1 = true;


        // Each pass rescans from 0 with ten times the step. Pass co covers ±10·10^co, from ±10
        // with step 0.001 up to ±10^30 with step 10^26 at co = 29.
        for (int co = 0; co < 30; co++) {

            double step = Math.pow(10, co) * 0.001;
            int resolution = 10_000;

            double x1 = 0;
            double x2 = step;


            // run1 and runNeg1 persist across passes. Once a side meets a zero that the probe
            // check rejects, that side is never scanned again.
            while (x1 < resolution * step && run1) {
                double fx1 = f.result(x1, 0, 0);
                double fx2 = f.result(x2, 0, 0);

                if (fx2 == 0) {
                    if (isAsymptoteHigh(f, x2)) {
                        run1 = false;
                        break;
                    } else {
                        return x2;
                    }
                }

                if (fx1 > 0 && fx2 < 0 || fx1 < 0 && fx2 > 0) {
                    double fx = root(f, x1, x2);
                    if (!Double.isNaN(fx)) {
                        return fx;
                    }
                }
                x1 = x2;
                x2 = x2 + step;
            }

            // Search the negative side: x1 is the lower and x2 the upper end of each step
            x1 = -step;
            x2 = 0;

            while (x2 > -resolution * step && runNeg1) {
                double fx2 = f.result(x2, 0, 0);
                double fx1 = f.result(x1, 0, 0);

                if (fx1 == 0) {
                    if (isAsymptoteLow(f, x1)) {
                        runNeg1 = false;
                        break;
                    } else {
                        return x1;
                    }
                }

                if (fx2 > 0 && fx1 < 0 || fx2 < 0 && fx1 > 0) {
                    double fx = root(f, x1, x2);
                    if (!Double.isNaN(fx)) {
                        return fx;
                    }
                }
                x2 = x1;
                x1 = x1 - step;
            }
        }

        return Double.NaN;
    }

    /**
     * Checks if a point is an asymptote.
     * @param f The function that you want to check to see if is an asymptote.
     * @param xVal The value that you want to calculate.
     * @return Returns true or false depending on if yVal = f(xVal) is an asymptote.
     */
    public static boolean isAsymptoteHigh(DoubleCalculationTreeNode f, double xVal) {
        // This probes xVal + 0.01, 0.1, …, 1e7 (ten points). It is true only if f is exactly 0 at
        // all of them, and callers then refuse an exact zero at xVal as a root.
        for (int i = 0; i < 10; i++) {
            double temp = xVal + 0.01 * Math.pow(10, i);
            if (f.result(temp, 0, 0) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if a point is an asymptote.
     * @param f The function that you want to check to see if is an asymptote.
     * @param xVal The value that you want to calculate.
     * @return Returns true or false depending on if yVal = f(xVal) is an asymptote.
     */
    public static boolean isAsymptoteLow(DoubleCalculationTreeNode f, double xVal) {
        // Same ten probes on the lower side, from xVal − 0.01 down to xVal − 1e7.
        for (int i = 0; i < 10; i++) {
            double temp = xVal - 0.01 * Math.pow(10, i);
            if (f.result(temp, 0, 0) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Finds what x and y are required in order to make the input equation = k.
     * @param f The function that you want to take the root of.
     * @param f2 The function used to find the y value for each x.
     * @param polar If the equation should be interpreted as a polar function.
     * @param negate Only for polar graphs. If the the r value is negative
     * @param initx x0 value
     * @param initx2 another x0 value
     * @param y0 y0 value
     * @param z0 z0 value
     * @return The gradient of f(x0,y0,z0) at that point. Point will always be on the parametric graph given by y(x).
     */
    public static double rootGradient(DoubleCalculationTreeNode f, DoubleCalculationTreeNode f2, double initx, double initx2, double y0, double z0, boolean polar, boolean negate) {
        // rooty brackets between z0 and y0. Unless f2 changes sign between them or is zero at one
        // of them, y1 is NaN, grad1 is NaN and the final else returns NaN.
        double y1 = rooty(f2.injectNodes(new DoubleNode(initx), new YDoubleNode(), new ZDoubleNode()), z0, y0);
        double y2 = rooty(f2.injectNodes(new DoubleNode(initx2), new YDoubleNode(), new ZDoubleNode()), z0, y0);
        double grad1 = getGradient(f, initx, y1, polar, negate);
        double grad2 = getGradient(f, initx2, y2, polar, negate);

        // A zero gradient at either start point is returned directly, with no bisection.
        if (grad1 == 0) {
            if (initx < 1e-50 && initx > -1e-50) {
                return 0;
            } else {
                return initx;
            }
        } else if (grad2 == 0) {
            if (initx2 < 1e-50 && initx2 > -1e-50) {
                return 0;
            } else {
                return initx2;
            }
        } else if (grad1 > 0 && grad2 < 0 || grad1 < 0 && grad2 > 0) {
            if (Double.isInfinite(grad1) || Double.isInfinite(grad2) || Double.isNaN(grad1) || Double.isNaN(grad2)) {
                return Double.NaN;
            } else {
                return bisectGradient(f, f2, initx, initx2, grad1, grad2, y0, z0, polar, negate);
            }
        } else {
            return Double.NaN;
        }
    }

    /**
     * Finds what x and y are required in order to make the input equation = k.
     * @param f The function that you want to take the root of.
     * @param x0 The first value of x2 to start at.
     * @param x2 The second value of x2 to start at.
     * @param grad1 The gradient of f at x0
     * @param grad2 The gradient of f at x2
     * @param y0 The value to check if the root equals y0.
     * @return The gradient of f(x0,y0,z0) at that point. Point will always be on the parametric graph given by y(x).
     */
    private static double bisectGradient(DoubleCalculationTreeNode f, DoubleCalculationTreeNode f2, double x0, double x2, double grad1, double grad2, double y0, double z0, boolean polar, boolean negate) {
        double upper;
        double lower;
        double midsides;

        // upper and lower feed only the final check. grad1 follows the gradient at x0 and picks
        // which end moves.
        if (grad1 > grad2) {
            lower = grad2;
            upper = grad1;
        } else {
            lower = grad1;
            upper = grad2;
        }

        while (true) {
            midsides = (x0 + x2) / 2;
            double midsidea = getGradient(f, midsides, rooty(f2.injectNodes(new DoubleNode(midsides), new YDoubleNode(), new ZDoubleNode()), z0, y0), polar, negate);

            if (Double.isInfinite(midsidea) || Double.isNaN(midsidea)) {
                return Double.NaN;
            }

            if (midsidea == 0) {
                return midsides < 1e-50 && midsides > -1e-50 ? 0 : midsides;
            }

            if (midsides == x0 || midsides == x2) {
                if (midsidea > upper || (midsidea < lower && midsidea < 1 && midsidea > -1)) {
                    return Double.NaN;
                }
                return midsides < 1e-50 && midsides > -1e-50 ? 0 : midsides;
            } else if (midsidea < 0 && grad1 < 0 || midsidea > 0 && grad1 > 0) {
                x0 = midsides;
                grad1 = midsidea;
            } else {
                x2 = midsides;
            }
        }
    }

    /**
     * Finds what x and y are required in order to make the input equation = 0.
     * @param f The function that you want to take the root of.
     * @param x0 The first value of x2 to start at.
     * @param y0 The second value of x2 to start at.
     * @param polar If the equation should be interpreted as a polar function
     * @param negate Only for polar graphs. If the the r value is negative
     * @return The gradient of f(x0,y0) at that point. Point will always be on the parametric graph given by x(y).
     */
    public static double getGradient(DoubleCalculationTreeNode f, double x0, double y0, boolean polar, boolean negate) {
        double r, polarTheta, joieVal;
        double grad1, grad2;
        if (polar) {
            r = Math.hypot(x0, y0);
            polarTheta = Math.atan2(y0, x0);
            if (negate) {
                r = -r;
                // Java's % keeps the dividend's sign. atan2 gives (-π, π], so after adding π the
                // angle is in (0, 2π] and 2π wraps to 0.
                polarTheta = (polarTheta + Math.PI) % (2 * Math.PI);
            }
            // Without negate, θ = -π/2 becomes 3π/2 here, so θ always ends in [0, 2π).
            if (polarTheta < 0) {
                polarTheta = polarTheta + 2 * Math.PI;
            }
            // Factor converting radians to the current angle unit
            if (MathObject.DRG == 0) {
                joieVal = 57.29577951308232;
            } else {
                joieVal = 1d;
            }
            if (MathObject.DRG == 2) {
                joieVal = 63.66197723675813;
            }
            grad1 = (0 - f.result(r, polarTheta * joieVal, 0)) / (f.result(r, polarTheta * joieVal, 1) - f.result(r, polarTheta * joieVal, 0));
            // This is the polar slope (r' sinθ + r cosθ)/(r' cosθ − r sinθ), with grad1 as r' and
            // r scaled by 1/joieVal.
            grad2 = (grad1 * Math.sin(polarTheta) + r * (1 / joieVal) * Math.cos(polarTheta)) / (grad1 * Math.cos(polarTheta) - r * (1 / joieVal) * Math.sin(polarTheta));
        } else {
            // This is the zero of the line through f at third argument 0 and 1. With f = 2 at 0
            // and 6 at 1 it is -2/4 = -0.5.
            grad1 = (0 - f.result(x0, y0, 0)) / ((f.result(x0, y0, 1) - f.result(x0, y0, 0)));
            grad2 = grad1;
        }

        return grad2;
    }

    /**
     * Finds the x-intercept of the function, given points x0 and x1.
     * @param f The function that you want to take the root of.
     * @param x0 The first value of x1 to start at.
     * @param x1 The second value of x1 to start at.
     * @return Gives the point where line x=x0 intersects line y(x) = yVal.
     */
    public static double root(DoubleCalculationTreeNode f, double x0, double x1) {
        double y0 = f.result(x0, 0, 0);
        double y1 = f.result(x1, 0, 0);

        if (y0 == 0) {
            // Results within 1e-50 of zero come back as exactly 0, which also turns -0.0 into 0.
            return x0 < 1e-50 && x0 > -1e-50 ? 0 : x0;
        }

        if (y1 == 0) {
            return x1 < 1e-50 && x1 > -1e-50 ? 0 : x1;
        }

        // Only a strict sign change is bisected. Both values must be finite because bisect
        // compares midpoint values against them.
        if (y0 > 0 && y1 < 0 || y0 < 0 && y1 > 0) {
            if (Double.isInfinite(y0) || Double.isInfinite(y1) || Double.isNaN(y0) || Double.isNaN(y1)) {
                return Double.NaN;
            }
            return Functions.bisect(x0, y0, x1, y1, f);
        } else {
            return Double.NaN;
        }
    }

    /**
     * Finds the x-intercept of a function, given two starting points.
     * @param x0 The first value to start at.
     * @param y0 The second value to start at.
     * @param f The function that you want to take the root of.
     * @param x1 The first value of x1 to start at.
     * @param y1 The second value of x1 to start at.
     * @return Gives the point where line x=x0 intersects line y(x) = yVal.
     */
    private static double bisect(double x0, double y0, double x1, double y1, DoubleCalculationTreeNode f) {
        double interm;
        double upper;
        double lower;
        // upper starts as y0 in both branches, so it always holds f at the current x0 and decides
        // which end moves. lower and interm hold the smaller and larger starting values.
        if (y0 > y1) {
            lower = y1;
            upper = y0;
            interm = y0;
        } else {
            lower = y0;
            upper = y0;
            interm = y1;
        }
        double newx;
        double newy;
        // Each pass halves [x0, x1] and keeps the sign change inside. It ends on an exact zero or
        // when the midpoint equals one of the ends.
        while (true) {
            newx = (x0 + x1) / 2;
            newy = f.result(newx, 0, 0);
            if (Double.isInfinite(newy) || Double.isNaN(newy)) {
                return Double.NaN;
            } else if (newy == 0) {
                return newx < 1e-50 && newx > -1e-50 ? 0 : newx;
            } else if (newx == x0 || newx == x1) {
                // Once no double lies between x0 and x1, the point is dropped as NaN if f there is
                // above interm, or is below lower while inside (-1, 1).
                if (newy > interm || (newy < lower && newy < 1 && newy > -1)) {
                    return Double.NaN;
                }
                return newx < 1e-50 && newx > -1e-50 ? 0 : newx;
            } else if ((upper < 0 && newy < 0) || (upper > 0 && newy > 0)) {
                x0 = newx;
                upper = newy;
            } else {
                x1 = newx;
            }
        }
    }

    /**
     * Finds the x-intercept of the function, given a back function node where result(xVal, 0) is the answer for function(y) = xVal.
     * @param f The function that you want to take the root of.
     * @param y0 The first value of y1 to start at.
     * @param y1 The second value of y1 to start at.
     * @return Gives the point where line y=y0 intersects line x(y) = xVal.
     */
    public static double rooty(DoubleCalculationTreeNode f, double y0, double y1) {
        // The search variable goes in the second argument of f. The first is fixed at 0.
        double x0 = f.result(0, y0, 0);
        double x1 = f.result(0, y1, 0);

        if (x0 == 0) {
            return y0 < 1e-50 && y0 > -1e-50 ? 0 : y0;
        }

        if (x1 == 0) {
            return y1 < 1e-50 && y1 > -1e-50 ? 0 : y1;
        }

        if (x0 > 0 && x1 < 0 || x0 < 0 && x1 > 0) {
            if (Double.isInfinite(x0) || Double.isInfinite(x1) || Double.isNaN(x0) || Double.isNaN(x1)) {
                return Double.NaN;
            }
            return bisecty(y0, x0, y1, x1, f);
        } else {
            return Double.NaN;
        }
    }

    /**
     * Finds the x-intercept of a function, given a back function node where result(xVal, 0) is the answer for function(y) = xVal.
     * @param y0 The first value of y1 to start at.
     * @param x0 The second value of y1 to start at.
     * @param f The back function that you want to take the root of.
     * @param y1 The first value of y1 to start at.
     * @param x1 The second value of y1 to start at.
     * @return Gives the point where line y=y0 intersects line x(y) = xVal.
     */
    private static double bisecty(double y0, double x0, double y1, double x1, DoubleCalculationTreeNode f) {
        double interm;
        double upper;
        double lower;
        // Same scheme as bisect, but over the second argument of f. upper starts as x0 in both
        // branches.
        if (x0 > x1) {
            lower = x1;
            upper = x0;
            interm = x0;
        } else {
            lower = x0;
            upper = x0;
            interm = x1;
        }
        double newy;
        double newx;
        while (true) {
            newy = (y0 + y1) / 2;
            newx = f.result(0, newy, 0);
            if (Double.isInfinite(newx) || Double.isNaN(newx)) {
                return Double.NaN;
            } else if (newx == 0) {
                return newy < 1e-50 && newy > -1e-50 ? 0 : newy;
            } else if (newy == y0 || newy == y1) {
                if (newx > interm || (newx < lower && newx < 1 && newx > -1)) {
                    return Double.NaN;
                }
                return newy < 1e-50 && newy > -1e-50 ? 0 : newy;
            } else if ((upper < 0 && newx < 0) || (upper > 0 && newx > 0)) {
                y0 = newy;
                upper = newx;
            } else {
                y1 = newy;
            }
        }
    }

    /**
     * Finds the Greatest Common Divisor using the Euclidean Algorithm.
     * @param a A value to find the gcd of.
     * @param b The other value to find the gcd of.
     * @return gcd(a,b)
     */
    private static int gcdAlg(int a, int b) {
        int rem;
        // a must not be 0, because int % 0 throws ArithmeticException. So gcd(0, n) throws after
        // the swap.
        rem = b % a;
        return (rem == 0) ? a : gcdAlg(rem, a);
    }

    /**
     * Finds the Greatest Common Divisor.
     * @param a A value to find the gcd of.
     * @param b The other value to find the gcd of.
     * @return gcd(a,b)
     */
    public static int gcd(int a, int b) {
        int swap;
        // Swap so the smaller value is the divisor. For 12 and 18 the remainders go 6 then 0,
        // giving 6.
        if (a > b) {
            swap = b;
            b = a;
            a = swap;
        }
        return gcdAlg(a, b);
    }
}
