package JalteLio;

public class Functions {

    public static double nCr(double n, double r) {

        // Both arguments must be non-negative whole numbers with r <= n; anything else gives NaN
        // rather than an exception.
        if (n < 0 || r < 0 || r > n || (n % 1) != 0 || r % 1 != 0) {
            return Double.NaN;
        }

        // Values of n inside the table are read directly by [n][r]; larger n go through lnGamma.
        if (n < NCr.nCr.length) {
            return NCr.nCr[(int) n][(int) r];
        }

        double ncr = Math.exp(lnGamma(n + 1) - lnGamma(r + 1) - lnGamma(n - r + 1));

        // Math.round saturates at Long.MAX_VALUE, so only results within long range are snapped to
        // the nearest integer to absorb exp/lnGamma error; larger results stay unrounded.
        return ncr <= Long.MAX_VALUE ? Math.round(ncr) : ncr;

    }

    public static double nPr(double n, double r) {

        if (n < 0 || r < 0 || r > n || (n % 1) != 0 || r % 1 != 0) {
            return Double.NaN;
        }

        if (n < 15) {
            // For n below 15 the result is the ratio of table entries at n and n - r, so no
            // rounding step is needed. For 5 and 2 this is 120 / 6 = 20.
            return Factorials.factorialQuick[(int) n] / Factorials.factorialQuick[(int) (n - r)];
        }

        double npr = Math.exp(lnGamma(n + 1) - lnGamma(n - r + 1));
        return npr <= Long.MAX_VALUE ? Math.round(npr) : npr;

    }

    public static double lnnCr(double n, double r) {

        if (n < 0 || r < 0 || r > n || (n % 1) != 0 || r % 1 != 0) {
            return Double.NaN;
        }

        return lnGamma(n + 1) - lnGamma(r + 1) - lnGamma(n - r + 1);

    }

    private static double lnFact(double n) {

        if (n % 1 != 0) {
            return Double.NaN;
        }

        // Up to 200 the log factorial comes from a table; beyond that from lnGamma(n + 1).
        // Non-integer n gives NaN.
        if (n <= 200) {
            return Factorials.lnfactorial[(int) n];
        }
        return lnGamma(n + 1);

    }

    public static double poisson(double mean, double x1, double x2) {

        if (mean <= 0 || x1 > x2) {
            return Double.NaN;
        }

        // An infinite upper bound is replaced by the largest finite double.
        if (x2 == Double.POSITIVE_INFINITY) {
            x2 = Double.MAX_VALUE;
        }
        // x1 - 1 is used so that x1 itself is included in the range.
        if (mean == 0) {
            return 0;
        } else {
            return poissonCdf(mean, x2, true) - poissonCdf(mean, x1 - 1, true);
        }

    }

    public static double poissonPdf(double mean, double x) {
        if (mean <= 0) {
            return Double.NaN;
        }
        if (x < 0) {
            return 0;
        }
        x = Math.floor(x);

        // exp(x ln mean - mean - ln x!). For mean 2 and x 1 this is 2e^-2, about 0.2707.
        return Math.exp(Math.log(mean) * x - mean - lnFact(x));

    }

    public static double poissonCdf(double mean, double x, boolean precise) {
        if (mean <= 0) {
            return Double.NaN;
        }
        if (x < 0) {
            return 0;
        }
        x = Math.floor(x);
        double cdf;

        // Use the regularized gamma function unless x or mean is large; then fall back to the normal approximation.
        if (!(x >= 10000000) && !(mean >= 10000000) && (precise || (!(x > 1000000) && !(mean > 1000000)))) {
            // P(X <= x) for a Poisson variable equals the regularized upper gamma Q(x + 1, mean),
            // clamped to [0, 1].
            cdf = Math.min(1.0, Math.max(0.0, upperGammaReg(x + 1, mean, precise)));
        } else {
            // Normal approximation with mean and variance both equal to mean; the + 0.5 is the
            // continuity correction.
            cdf = normalCdf(mean, mean, x + 0.5);
        }

        return precise ? roundSF(cdf, 10) : cdf;

    }

    public static double poissonInv(double mean, double cumProb) {
        if (mean <= 0) {
            return Double.NaN;
        }
        if (cumProb < 0 || cumProb > 1) {
            return Double.NaN;
        }

        if (cumProb == 0) {
            return 0;
        }
        if (cumProb == 1) {
            return Double.POSITIVE_INFINITY;
        }
        double x1 = 1;
        // The search starts at floor(mean), but at least 1, so that doubling always moves x1.
        x1 = Math.max(x1, Math.floor(mean));
        double x2 = 0;
        double prob = 0;
        // Doubles x1 until its cdf exceeds cumProb, so the answer lies in [0, x1].
        do {
            if (mean < 10000000) {
                prob = upperGammaReg(x1 + 1, mean, true);
            } else {
                prob = normalCdf(mean, mean, x1 + 0.5);
            }

            if (Double.isNaN(prob)) {
                return Double.NaN;
            }

            if (prob > cumProb) {
                break;
            }
            x1 = x1 * 2;
        } while (true);

        double x = Math.floor((x1 + 0) / 2);

        if (mean <= 10000000) {
            do {
                prob = upperGammaReg(x + 1, mean, true);
                if (prob < cumProb) {
                    x2 = x;
                }

                if (prob > cumProb) {
                    x1 = x;
                }

                if (prob == cumProb) {
                    return x;
                }

                // Once the bracket is one step wide, x2 is the value whose cdf was last found
                // below cumProb.
                if ((x1 - x2) <= 1) {
                    return x2;
                }

                x = Math.floor((x1 + x2) / 2);
            } while (x != x2 && x != x1);
            return x;

        } else {
            do {
                prob = normalCdf(mean, mean, x + 0.5);
                if (prob < cumProb) {
                    x2 = x;
                }

                if (prob > cumProb) {
                    x1 = x;
                }

                if (prob == cumProb) {
                    return x;
                }

                if ((x1 - x2) <= 1) {
                    return x2;
                }

                x = Math.floor((x1 + x2) / 2);
            } while (x != x2 && x != x1);
        }
        return x;

    }

    public static double tDistribution(double dfreedom, double x1, double x2) {

        if (dfreedom <= 0 || x1 > x2) {
            return Double.NaN;
        }

        // Both ends go through the rounded cdf, so the difference carries that rounding.
        return tCdf(dfreedom, x2, true) - tCdf(dfreedom, x1, true);

    }

    public static double tPdf(double dof, double x) {

        if (dof <= 0) {
            return Double.NaN;
        }

        double dofTimes05 = 0.5 * dof;
        double dofPlus05 = dofTimes05 + 0.5;

        // Whole density in logs so large dof does not overflow the gamma terms.
        return Math.exp(lnGamma(dofPlus05) - Math.log(Math.PI * dof) * 0.5 - lnGamma(dof / 2) - dofPlus05 * Math.log(x / dof * x + 1));

    }

    public static double tCdf(double dof, double t, boolean precise) {

        if (dof <= 0) {
            return Double.NaN;
        }

        double re;
        // fallback to normal distribution if dof > 10^7
        if (dof > 10000000) {
            // Normal with mean 0 and variance dof / (dof - 2).
            re = normalCdf(0.0, dof / (dof - 2), t);
        } else {
            boolean negative = false;
            if (t < 0) {
                negative = true;
                t = -t;
            }
            // For t >= 0 the cdf is 1 - 0.5 * I_{dof/(dof+t^2)}(dof/2, 1/2); a negative t is
            // mirrored by symmetry. At t = 0 the beta term is 1, giving 0.5.
            double value = 1 - (regIncBeta(dof / (dof + t * t), dof / 2, 0.5, precise)) * 0.5;
            if (negative) {
                re = Math.min(1.0, Math.max(0.0, 1 - value));
            } else {
                re = Math.min(1.0, Math.max(0.0, value));
            }

        }

        return precise ? roundSF(re, 10) : re;

    }

    public static double tInv(double dof, double cumProb) {

        if (dof <= 0) {
            return Double.NaN;
        }
        if (cumProb < 0 || cumProb > 1) {
            return Double.NaN;
        }

        if (cumProb == 0) {
            return Double.NEGATIVE_INFINITY;
        }
        if (cumProb == 1) {
            return Double.POSITIVE_INFINITY;
        }
        double x = 0;
        double x1 = 10;
        double x2;

        // For small dof, double x1 until its cdf exceeds cumProb to bracket the result.
        double prob;
        // For dof of 100 or more the bracket stays at [-10, 10] without testing.
        if (dof < 100) {

            do {

                prob = tCdf(dof, x1, true);
                if (Double.isNaN(prob)) {
                    return Double.NaN;
                }

                if (prob > cumProb) {
                    break;
                }
                x1 = x1 * 2;

            } while (true);
        }
        x2 = -x1;

        // Bisection on the t cdf computed from the regularized incomplete beta function.
        if (dof < 1000000) {
            // Bisection starts at x = 0, stops within 1e-10 of cumProb or after 1000 steps.
            for (int i = 0; i < 1000; i++) {

                boolean negative = false;
                // The cdf is evaluated at |x| and mirrored, and x gets its sign back before the
                // bracket update.
                if (x < 0) {
                    negative = true;
                    x = -x;
                }
                double value = 1 - (regIncBeta(dof / (dof + x * x), dof / 2, 0.5, true)) * 0.5;

                if (negative) {
                    value = 1 - value;
                    x = -x;
                }

                if ((value - cumProb) < 0.0000000001 && (value - cumProb) > -0.0000000001) {
                    break;
                }

                if (value < cumProb) {
                    x2 = x;
                }

                if (value > cumProb) {
                    x1 = x;
                }
                if (x1 == x2) {
                    break;
                }
                x = (x1 + x2) / 2;

            }
        } else /* For large dof the normal approximation is used. */ {
            for (int i = 0; i < 1000; i++) {

                double value = normalCdf(0, dof / (dof - 2), x);
                if ((value - cumProb) < 1e-10 && (value - cumProb) > -1e-10) {
                    break;
                }

                if (value < cumProb) {
                    x2 = x;
                }

                if (value > cumProb) {
                    x1 = x;
                }
                if (x1 == x2) {
                    break;
                }
                x = (x1 + x2) / 2;
            }
        }

        return roundSF(x, 10);

    }

    public static double Fdistribution(double dof1, double dof2, double x1, double x2) {

        if (dof1 <= 0 || dof2 <= 0 || x1 > x2) {
            return Double.NaN;
        }

        return Fcdf(dof1, dof2, x2, true) - Fcdf(dof1, dof2, x1, true);

    }

    public static double Fpdf(double dof1, double dof2, double x1) {

        if (dof1 <= 0 || dof2 <= 0) {
            return Double.NaN;
        }

        if (x1 < 0) {
            return 0;
        }

        return Math.exp((dof1 * 0.5) * Math.log(dof1 / dof2) + (dof1 * 0.5 - 1) * Math.log(x1) - (dof1 * 0.5 + dof2 * 0.5) * Math.log(1 + (dof1 / dof2 * x1)) - lnBeta(dof1 / 2, dof2 / 2));

    }

    public static double Fcdf(double dof1, double dof2, double fValue, boolean precise) {

        if (dof1 <= 0 || dof2 <= 0) {
            return Double.NaN;
        }

        if (fValue <= 0) {
            return 0;
        }

        // F cdf is I_{d1 f / (d1 f + d2)}(d1/2, d2/2). For d1 = 2, d2 = 4, f = 1 the beta argument
        // is 2/6 = 1/3.
        fValue = dof1 * fValue;
        double cdf = Math.min(1, Math.max(0, regIncBeta(fValue / (fValue + dof2), dof1 / 2, dof2 / 2, precise)));
        return precise ? roundSF(cdf, 10) : cdf;

    }

    public static double FInv(double dof1, double dof2, double cumProb) {

        // Only degrees of freedom in [1, 10^6] are accepted here, unlike Fcdf.
        if (dof1 < 1 || dof2 < 1 || dof1 > 1000000 || dof2 > 1000000) {
            return Double.NaN;
        }

        if (cumProb < 0 || cumProb > 1) {
            return Double.NaN;
        }

        if (cumProb == 0) {
            return 0.0;
        }
        if (cumProb == 1) {
            return Double.POSITIVE_INFINITY;
        }

        double x1 = 10;
        double x2 = 0;
        double x;
        double cdf;

        // Doubles x1 from 10 until its cdf exceeds cumProb; bisection then runs on [0, x1] with
        // tolerance 1e-11.
        do {
            cdf = Fcdf(dof1, dof2, x1, true);

            if (Double.isNaN(cdf)) {
                return Double.NaN;
            }

            if (cdf > cumProb) {
                break;
            }

            x1 = x1 * 2;

        } while (true);

        x = (x1 + x2) / 2;
        double cumProbX2;
        for (int i = 0; i < 1000; i++) {

            cumProbX2 = Fcdf(dof1, dof2, x, true);

            double diff = cumProbX2 - cumProb;
            if (diff < 0.00000000001 && diff > -0.00000000001) {
                break;
            }

            if (cumProbX2 < cumProb) {
                x2 = x;
            }

            if (cumProbX2 > cumProb) {
                x1 = x;
            }

            if (x1 == x2) {
                break;
            }

            x = (x1 + x2) / 2;
        }

        return roundSF(x, 10);
    }

    public static double x2Distribution(double dof, double x1, double x2) {

        if (dof <= 0 || x1 > x2) {
            return Double.NaN;
        }

        return x2cdf(dof, x2, true) - x2cdf(dof, x1, true);

    }

    public static double x2pdf(double dof, double x) {

        if (dof <= 0) {
            return Double.NaN;
        }

        if (x < 0) {
            return 0;
        }

        double dofTimes05 = 0.5 * dof;
        return Math.exp((dofTimes05 - 1) * Math.log(x) - (0.5 * x) - dofTimes05 * Math.log(2) - lnGamma(dof / 2));

    }

    public static double x2cdf(double dof, double x2, boolean precise) {

        if (dof <= 0) {
            return Double.NaN;
        }

        if (x2 <= 0) {
            return 0;
        }

        // Chi-square cdf is the regularized lower gamma P(dof/2, x/2); the normal fallback uses
        // mean dof and variance 2 * dof.
        double cdf = Math.min(1, Math.max(0, (dof > 10000000 || x2 > 10000000 ? normalCdf(dof, dof * 2, x2) : lowerGammaReg(dof / 2, x2 / 2, precise))));
        return precise ? roundSF(cdf, 10) : cdf;

    }

    public static double x2Inv(double dof, double cumProb) {

        if (dof <= 0) {
            return Double.NaN;
        }
        if (cumProb < 0 || cumProb > 1) {
            return Double.NaN;
        }

        if (cumProb == 0) {
            return 0;
        }
        if (cumProb == 1) {
            return Double.POSITIVE_INFINITY;
        }

        // The search starts at dof, the distribution mean, and doubles until the cdf passes
        // cumProb.
        double x1 = dof;
        double x2 = 0;
        double prob;
        do {

            prob = x2cdf(dof, x1, true);

            if (Double.isNaN(prob)) {
                return Double.NaN;
            }

            if (prob > cumProb) {
                break;
            }

            x1 = x1 * 2;

        } while (true);

        double x = (x1 + x2) / 2;
        double value;

        // The bisection keeps the gamma cdf up to dof 10^5 but x2cdf keeps it up to 10^7, so the
        // two may disagree between those values.
        if (dof <= 100000) {
            for (int i = 0; i < 1000; i++) {

                value = lowerGammaReg(dof / 2, x / 2, true);
                if ((value - cumProb) < 0.0000000001 && (value - cumProb) > -0.0000000001) {
                    break;
                }

                if (value < cumProb) {
                    x2 = x;
                }

                if (value > cumProb) {
                    x1 = x;
                }

                if (x1 == x2) {
                    break;
                }

                x = (x1 + x2) / 2;
            }
        } else {
            for (int i = 0; i < 1000; i++) {

                value = normalCdf(dof, dof * 2, x);
                if ((value - cumProb) < 0.0000000001 && (value - cumProb) > -0.0000000001) {
                    break;
                }

                if (value < cumProb) {
                    x2 = x;
                }

                if (value > cumProb) {
                    x1 = x;
                }

                if (x1 == x2) {
                    break;
                }

                x = (x1 + x2) / 2;
            }
        }

        return roundSF(x, 10);

    }

    public static double exponentialDistribution(double lambda, double x1, double x2) {
        if (lambda <= 0 || x1 > x2) {
            return Double.NaN;
        }
        return exponentialCdf(lambda, x2) - exponentialCdf(lambda, x1);

    }

    public static double exponentialPdf(double lambda, double x) {
        if (lambda <= 0) {
            return Double.NaN;
        }
        if (x < 0) {
            return 0;
        }
        // lambda * e^(-lambda x), computed as one exponential.
        return Math.exp(Math.log(lambda) - lambda * x);

    }

    public static double exponentialCdf(double lambda, double x) {
        if (lambda <= 0) {
            return Double.NaN;
        }
        if (x <= 0) {
            return 0;
        }

        return Math.min(1, Math.max(0, 1 - Math.exp(-lambda * x)));

    }

    public static double exponentialInv(double lambda, double cumProb) {

        if (lambda <= 0) {
            return Double.NaN;
        }
        if (cumProb < 0 || cumProb > 1) {
            return Double.NaN;
        }

        if (cumProb == 0) {
            return 0;
        }
        if (cumProb == 1) {
            return Double.POSITIVE_INFINITY;
        }
        // Closed-form inverse -ln(1 - p) / lambda. For lambda 2 and p 0.5 this is ln 2 / 2, about
        // 0.3466.
        return Math.log(1 - cumProb) / (-lambda);

    }

    public static double geometricDistribution(double prob, double x1, double x2) {
        if (prob < 0 || prob > 1 || x2 < x1) {
            return Double.NaN;
        }
        return geometricCdf(prob, x2) - geometricCdf(prob, x1 - 1);
    }

    public static double geometricPdf(double prob, double x) {
        if (prob < 0 || prob > 1) {
            return Double.NaN;
        }
        if (x < 0) {
            return 0;
        }
        x = Math.floor(x);

        // Counts failures before the first success, starting at 0.
        return prob * Math.pow(1 - prob, x);
    }

    public static double geometricCdf(double prob, double x) {

        if (prob < 0 || prob > 1) {
            return Double.NaN;
        }
        if (x < 0) {
            return 0;
        }
        x = Math.floor(x);

        // For prob 0.5 and x 1 this gives 1 - 0.25 = 0.75.
        return Math.min(1, Math.max(0, 1 - Math.pow(1 - prob, x + 1)));
    }

    public static double geometricInv(double prob, double cumProb) {
        // The lower bound keeps log(1 - prob) away from zero; for a tiny prob, 1 - prob rounds to
        // exactly 1.0 and the division below would blow up.
        if (prob <= 0.0000000000000001 || prob > 1) {
            return Double.NaN;
        }
        if (cumProb < 0 || cumProb > 1) {
            return Double.NaN;
        }

        if (cumProb == 0) {
            return 0;
        }

        // Counts failures before the first success, so the cdf is 1 - (1 - prob)^(x + 1). For prob
        // 0.5 and cumProb 0.75: ln 0.25 / ln 0.5 = 2, minus 1 gives 1. cumProb 1 gives +infinity
        // through log(0).
        return Math.floor(Math.max(0, (Math.log(1 - cumProb)) / (Math.log(1 - prob)) - 1));
    }

    public static double logNormalPdf(double mean, double stDev, double x) {
        if (stDev <= 0) {
            return Double.NaN;
        }
        if (x < 0) {
            return 0;
        }

        return 1 / (Math.sqrt(stDev) * x * (Math.sqrt(2 * Math.PI))) * Math.exp(-(Math.log(x) - (mean)) * (Math.log(x) - (mean)) / (2 * stDev));
    }

    public static double logNormalCdf(double mean, double stDev, double x) {
        if (stDev <= 0) {
            return Double.NaN;
        }
        // Non-positive x returns before Math.log could see zero or a negative value.
        if (x <= 0) {
            return 0;
        }

        double errFuncCDF = (Math.log(x) - (mean)) / (Math.sqrt(stDev * 2));

        return Math.min(1, Math.max(0, 0.5 + 0.5 * erf(errFuncCDF)));
    }

    public static double logNormalInv(double mean, double stDev, double cumProb) {
        if (stDev <= 0) {
            return Double.NaN;
        }
        if (cumProb < 0 || cumProb > 1) {
            return Double.NaN;
        }

        if (cumProb == 0) {
            return 0;
        }

        if (cumProb == 1) {
            return Double.POSITIVE_INFINITY;
        }

        // exp(mean) is where the cdf is exactly 0.5, so it is a natural first bracket end.
        double x1 = Math.exp(mean);
        double x2 = 0;
        double prob;

        do {
            prob = logNormalCdf(mean, stDev, x1);

            if (Double.isNaN(prob)) {
                return Double.NaN;
            }

            if (prob > cumProb) {
                break;
            }

            x1 *= 2;

        } while (true);

        double x = (x1 + x2) / 2;
        double value;

        for (int i = 0; i < 1000; i++) {
            value = logNormalCdf(mean, stDev, x);
            double diff = value - cumProb;
            if (diff < 0.00000000001 && diff > -0.00000000001) {
                break;
            }

            if (value < cumProb) {
                x2 = x;
            }

            if (value > cumProb) {
                x1 = x;
            }

            if (x1 == x2) {
                break;
            }

            x = (x1 + x2) / 2;
        }

        return x;
    }

    public static double negBinomialPdf(double dof, double prob, double x) {

        if (prob < 0 || prob > 1 || dof % 1 != 0 || dof < 1) {
            return Double.NaN;
        }

        if (x < 0) {
            return 0;
        }
        x = Math.floor(x);

        // prob is the per-trial chance of a counted outcome: C(dof + x - 1, x) * prob^x * (1 -
        // prob)^dof, done in logs to avoid overflow.
        double PDF = lnnCr(dof + x - 1, x) + x * Math.log(prob) + dof * Math.log(1 - prob);
        return Math.exp(PDF);

    }

    public static double negBinomialCdf(double dof, double prob, double x, boolean precise) {

        if (prob < 0 || prob > 1 || dof % 1 != 0 || dof < 1) {
            return Double.NaN;
        }

        if (x < 0) {
            return 0;
        }
        x = Math.floor(x);
        double a = x + 1;
        double cdf;

        // Normal approximation with mean dof*prob/(1-prob) and variance dof*prob/(1-prob)^2. For
        // dof 10, prob 0.5 that is mean 10, variance 20.
        if (Math.max(dof, x) > 1000000) {
            double np = prob * dof;

            cdf = normalCdf(np / (1 - prob), np / ((1 - prob) * (1 - prob)), x + 0.5);
        } else {
            // P(X <= x) = 1 - I_prob(x + 1, dof).
            cdf = Math.min(1, Math.max(0, 1 - regIncBeta(prob, a, dof, precise)));
        }
        return precise ? roundSF(cdf, 10) : cdf;

    }

    public static double negBinomialInv(double dof, double prob, double cumProb) {
        if (prob < 0 || prob > 1 || dof % 1 != 0 || dof < 1) {
            return Double.NaN;
        }
        if (cumProb < 0 || cumProb > 1) {
            return Double.NaN;
        }

        if (cumProb == 0) {
            return 0;
        }
        if (cumProb == 1) {
            return Double.POSITIVE_INFINITY;
        }
        double x1 = dof;
        double x2 = 0;
        double prob_x;

        do {
            prob_x = negBinomialCdf(dof, prob, x1, true);

            if (Double.isNaN(prob_x)) {
                return Double.NaN;
            }

            if (prob_x > cumProb) {
                break;
            }

            x1 = x1 * 2;

        } while (true);

        double x = Math.floor((x1 + 0) / 2);

        if (dof <= 1000000) {
            // Leaves only through the returns; each pass moves x1 or x2 to the midpoint of the
            // bracket.
            while (true) {
                prob_x = 1 - regIncBeta(prob, x + 1, dof, true);
                if (prob_x < cumProb) {
                    x2 = x;
                }

                if (prob_x > cumProb) {
                    x1 = x;
                }

                if (prob_x == cumProb) {
                    return x;
                }

                if ((x1 - x2) <= 1) {
                    return x2;
                }

                x = Math.floor((x1 + x2) / 2);
            }

        } else {
            do {
                double np = prob * dof;

                prob_x = normalCdf(np / (1 - prob), np / ((1 - prob) * (1 - prob)), x + 0.5);

                if (prob_x < cumProb) {
                    x2 = x;
                }

                if (prob_x > cumProb) {
                    x1 = x;
                }

                if (prob_x == cumProb) {
                    return x;
                }

                if ((x1 - x2) <= 1) {
                    return x2;
                }

                x = Math.floor((x1 + x2) / 2);
            } while (x != x2 && x != x1);

        }
        return x;

    }

    public static double hyperGeometricPdf(double populationSize, double firstClassMembers, double samplesSize, double x) {

        if (populationSize < 0 || firstClassMembers < 0 || firstClassMembers > populationSize || samplesSize > populationSize) {
            return Double.NaN;
        }

        // The support is max(0, n + K - N) <= x <= min(n, K); the upper test runs before flooring,
        // so a fractional x just above min(n, K) still floors to it.
        if (x < Math.max(0, samplesSize + firstClassMembers - populationSize)) {
            return 0;
        }
        if (x >= Math.min(samplesSize, firstClassMembers) + 1) {
            return 0;
        }
        x = Math.floor(x);

        // Small populations use exact binomial coefficients; larger ones work in logs so the three
        // coefficients do not overflow. For N 10, K 4, n 3, x 1: 4 * 15 / 120 = 0.5.
        if (populationSize < 50) {

            return nCr(firstClassMembers, x) * nCr(populationSize - firstClassMembers, samplesSize - x) / nCr(populationSize, samplesSize);
        } else {
            return Math.exp(lnnCr(firstClassMembers, x) + lnnCr(populationSize - firstClassMembers, samplesSize - x) - lnnCr(populationSize, samplesSize));
        }

    }

}
