/*
 * Complex arithmetic and complex special functions on numbers held as separate real and imaginary
 * doubles, with each result written into slots 0 and 1 of a caller-supplied array instead of being
 * returned. The basic operations (add, multiply, divide, power, root, ln, exponential) are the
 * building blocks for everything else: logarithms, trigonometric and hyperbolic functions, gamma
 * and incomplete gamma, Lambert W, exponential and trigonometric integrals, error function, zeta
 * and the polygamma family. Composite methods pass the same output array to every helper as
 * scratch space, so each intermediate value has to be copied into locals before the next helper
 * call overwrites it. Real-only operations and the statistics wrappers write NaN into both slots
 * when an imaginary part is non-zero, and hand real inputs to Functions. Nearly every method ends
 * by storing +0.0 in place of a zero component.
 */
package DordeFen;

import JalteLio.BernoulliData;
import JalteLio.BernoulliNumbers;
import JalteLio.Factorials;
import JalteLio.Functions;

import java.math.BigInteger;

/**
 * Holds only static methods and no fields, so calls share no state apart from the output array the
 * caller passes in.
 */
public class ComplexFunctions {

     /**
      * Inputs arrive as primitive copies, so a caller can pass Ans[0] and Ans[1] as operands and
      * Ans as the destination without corrupting the operands.
      */
     public static void add(double aRe, double aIm, double bRe, double bIm, double[] Ans) {
        Ans[0] = aRe + bRe;
        Ans[1] = aIm + bIm;

       //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        // Because 0.0 == -0.0 is true in Java, this test matches both zeros and stores +0.0, so a
        // result such as -1 + 1 never carries a negative-zero sign.
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Component-wise difference a - b, with the same operand aliasing rule as add.
      */
     public static void subtract(double aRe, double aIm, double bRe, double bIm, double[] Ans) {
        Ans[0] = aRe - bRe;
        Ans[1] = aIm - bIm;

         //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

    // (a+bi)(c+di) = (ac-bd) + (ad+bc)i
     public static void multiply(double aRe, double aIm, double bRe, double bIm, double[] Ans) {
        // Ans[0] is written before Ans[1] is computed, which is harmless only because the operands
        // are local copies rather than reads from Ans.
        Ans[0] = aRe * bRe - aIm * bIm;
        Ans[1] = aRe * bIm + aIm * bRe;

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

    // (a+bi)/(c+di) = (1/(c^2+d^2))(ac+bd) + (1/(c^2+d^2))(bc - ad)i
     public static void divide(double aRe, double aIm, double bRe, double bIm, double[] Ans) {
        // For (1+2i)/(3+4i): denom = 9 + 16 = 25, real part (3 + 8)/25 = 0.44 and imaginary part
        // (6 - 4)/25 = 0.08.
        double denom;

        //Check for infinities
        if (!Double.isInfinite(aRe) && !Double.isInfinite(aIm) && (Double.isInfinite(bRe) || Double.isInfinite(bIm))) {
            // A finite numerator over an infinite divisor is forced to exactly 0, because the
            // general formula would compute infinity over infinity and give NaN.
            Ans[0] = 0;
            Ans[1] = 0;
        } else {
            // When b is zero, denom is zero, so the results become infinite or NaN according to
            // IEEE division; no special case catches this.
            denom = bRe * bRe + bIm * bIm;

            Ans[0] = (aRe * bRe + aIm * bIm) / denom;
            Ans[1] = (aIm * bRe - aRe * bIm) / denom;

            //Remove negative 0
            if(Ans[0] == -0.0) {Ans[0] = 0.0;}
            if(Ans[1] == -0.0) {Ans[1] = 0.0;}
        }
    }

     /**
      * Defined only when both operands are real, and it uses Java's % semantics, so the sign
      * follows the dividend: -7 % 3 gives -1 and 7 % -3 gives 1.
      */
     public static void remainder(double aRe, double aIm, double bRe, double bIm, double[] Ans) {
        if(aIm == 0 && bIm == 0) {
            Ans[0] = aRe % bRe;
            Ans[1] = 0;
            //Remove negative 0
            if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        } else {
            // Any complex operand makes both slots NaN, which is how every real-only method in
            // this class signals that it does not support the input.
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        }
    }

     /**
      * Converts a polar pair (magnitude aRe, angle bRe in radians) to rectangular form; angle(2,
      * pi/2) gives roughly (0, 2).
      */
     public static void angle(double aRe, double aIm, double bRe, double bIm, double[] Ans) {
        if(aIm == 0 && bIm == 0) {
            Ans[0] = aRe*Math.cos(bRe);
            Ans[1] = aRe*Math.sin(bRe);
            //Remove negative 0
            if(Ans[0] == -0.0) {Ans[0] = 0.0;}
            if(Ans[1] == -0.0) {Ans[1] = 0.0;}
        } else {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        }
    }


     /**
      * Uses the principal value of a^b = exp(b*ln a), split into a modulus and an angle so that
      * complex exponents need no separate complex exponential call.
      */
     public static void power(double aRe, double aIm, double bRe, double bIm, double[] Ans) {
        //Zero
        if (bRe == 0 && bIm == 0) {
            // An exponent of zero gives 1 for every base, including zero, and this case is checked
            // before the zero-base case.
            Ans[0] = 1;
            Ans[1] = 0;

        //Zero to Zero
        } else if (aRe == 0 && aIm== 0) {
            // A zero base with a non-zero exponent returns 0 whatever the sign of the exponent's
            // real part, and skips the log of zero that the general path would take.
            Ans[0] = 0;
            Ans[1] = 0;

        } else {
            //One
            double mult = Math.pow(abs(aRe, aIm), bRe) * Math.exp(-arg(aRe, aIm) * bIm);
            // The new modulus is |a|^bRe * e^(-arg(a)*bIm) and the new angle is arg(a)*bRe +
            // ln|a|*bIm; for i^2 this gives modulus 1 and angle pi.
            double multAngle = arg(aRe, aIm) * bRe + Math.log(abs(aRe, aIm)) * bIm;

            //Get rid of float errors around 0
            double cosAns = Math.cos(multAngle);
            // Snapping tiny cos and sin values to zero is what makes i^2 come out as exactly (-1,
            // 0) instead of (-1, 1.2e-16); any genuine component below 1e-14 relative to the
            // modulus is lost as well.
            if (cosAns > -1E-14 && cosAns < 1E-14) {
                cosAns = 0;
            }
            double sinAns = Math.sin(multAngle);
            if (sinAns > -1E-14 && sinAns < 1E-14) {
                sinAns = 0;
            }

            Ans[0] = cosAns * mult;
            Ans[1] = sinAns * mult;
        }

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * The branch index must be a real integer; NaN fails the % 1 test and ends in the NaN branch,
      * like a fractional or complex index.
      */
     public static void lambertW(double kRe, double kIm, double xRe, double xIm, double[] ans) {
        if(kIm == 0 && kRe % 1 == 0){
            //Main branch W0(x)
            if(kRe == 0) {
                // Branches 0, 1 and -1 each have their own starting guesses near the branch point,
                // while every other integer branch uses Wn's asymptotic start only.
                WZero(xRe, xIm, ans);
            } else if(kRe == 1) {
                //Branch W1(x)
                WOne(xRe, xIm, ans);
            } else if(kRe == -1) {
                //Branch W-1(x)
                WMinusOne(xRe, xIm, ans);
            } else {
                //Other branches
                Wn(xRe, xIm, kRe, ans);
            }
            //Remove negative 0
            if(ans[0] == -0.0) {ans[0] = 0.0;}
            if(ans[1] == -0.0) {ans[1] = 0.0;}
        } else {
            //Only real index supported
            ans[0] = Double.NaN;
            ans[1] = Double.NaN;
        }
    }

    /**
     * Finds the branch-1 root of w*e^w = z by a fixed run of Halley steps from an asymptotic or
     * branch-point starting guess, leaving the result in ans.
     */
    public static void WOne(double inputRe, double inputIm, double[] ans) {
        ln(inputRe, inputIm, ans);
        double guessW0 = ans[0];
        // Asymptotic start for branch 1 is L1 - ln(L1) with L1 = ln z + 2*pi*i, which is close
        // when |z| is large or small.
        double guessW1 = ans[1] + 2 * Math.PI;
        ln(guessW0, guessW1, ans);

        guessW0 = guessW0 - ans[0];
        guessW1 = guessW1 - ans[1];

        //Use series near branch point
        //For |z+1/e| < 0.9
        if(abs(inputRe + 1 / Math.E, inputIm) <= 0.9 && inputIm < -0.1) {
            // Inside this disk the series in p = sqrt(2(e*z + 1)) is a better start than the
            // asymptotic guess; p is zero exactly at the branch point z = -1/e.
            double p2 = 2 * (Math.E * inputRe + 1);
            double p2im = 2 * Math.E * inputIm;
            root(p2, p2im, ans);

            double p = ans[0];
            double pim = ans[1];
            multiply(p, pim, p, pim, ans);
            double pp = ans[0];
            double ppim = ans[1];
            multiply(pp, ppim, p, pim, ans);

            // Branch 1 uses the series -1 - p - p^2/3 - (11/72)p^3, the negative-p counterpart of
            // the principal-branch series in WZero; ans holds p^3 from the previous multiply.
            guessW0 = -1 - p - 1 / 3.0 * pp - 11 / 72.0 * ans[0];
            guessW1 = -pim - 1 / 3.0 * ppim - 11 / 72.0 * ans[1];

        }

        //Iteration
        for(int i = 0; i < 30; i++) {
            //w*e^w
            exponential(guessW0, guessW1, ans);
            // Each pass computes f = w*e^w - z and f' = e^w(w+1) and subtracts the Halley step f /
            // (f' - (w+2)f / (2(w+1))); there is no convergence test, so all 30 passes always run.
            double elawRe = ans[0];
            double elawIm = ans[1];
            multiply(guessW0, guessW1, elawRe, elawIm, ans);
            //w*e^w-z
            double numRe = ans[0] - inputRe;
            double numIm = ans[1] - inputIm;

            //e^w(w+1)
            multiply(elawRe, elawIm, guessW0 + 1, guessW1, ans);
            double denomRe = ans[0];
            double denomIm = ans[1];

            //((w+2)*(w*e^w-z))/(2(w+1))
            multiply(guessW0 + 2, guessW1, numRe, numIm, ans);
            // If the guess reaches exactly -1, the divisor 2(w+1) is zero and the division yields
            // infinities or NaN, which then flow into the next step.
            divide(ans[0], ans[1], 2 * guessW0 + 2, 2 * guessW1, ans);
            //(w*e^w-z)/(e^w*(w+1)-((w+2)*(w*e^w-z))/(2(w+1))
            divide(numRe, numIm, denomRe - ans[0], denomIm - ans[1], ans);

            guessW0 = guessW0 - ans[0];
            guessW1 = guessW1 - ans[1];
        }

        // The final guess is copied into ans only here because ans was used as scratch for every
        // step of the loop.
        ans[0] = guessW0;
        ans[1] = guessW1;

        //Remove negative 0
        if(ans[0] == -0.0) {ans[0] = 0.0;}
        if(ans[1] == -0.0) {ans[1] = 0.0;}
    }


   /**
    * Finds the branch -1 root of w*e^w = z with the same Halley iteration as WOne, choosing among
    * three starting guesses by region.
    */
   public static void WMinusOne(double inputRe, double inputIm, double[] ans) {
        ln(inputRe, inputIm, ans);
        double guessW0 = ans[0];
        // Mirror image of WOne's start: the asymptotic guess uses ln z - 2*pi*i.
        double guessW1 = ans[1] - 2 * Math.PI;
        ln(guessW0, guessW1, ans);

        guessW0 = guessW0 - ans[0];
        guessW1 = guessW1 - ans[1];

         //Use series near branch point
         //For |z+1/e| < 0.9 and Im(z)>0
        if(abs(inputRe + 1 / Math.E, inputIm) <= 0.9 && inputIm >= 0) {
            // This branch uses the same negative-p series as WOne but for the upper half of the
            // disk, Im z >= 0, instead of Im z < -0.1.
            double p2 = 2 * (Math.E * inputRe + 1);
            double p2im = 2 * Math.E * inputIm;
            root(p2, p2im, ans);

            double p = ans[0];
            double pim = ans[1];
            multiply(p, pim, p, pim, ans);
            double pp = ans[0];
            double ppim = ans[1];
            multiply(pp, ppim, p, pim, ans);

            guessW0 = -1 - p - 1 / 3.0 * pp - 11 / 72.0 * ans[0];
            guessW1 = -pim - 1 / 3.0 * ppim - 11 / 72.0 * ans[1];

        }

        //Use AAA technique
          //For |z-0.5| < 0.5
         if(abs(inputRe - 0.5, inputIm) <= 0.5) {
             // The rational starting guess for the disk |z - 0.5| <= 0.5 is computed after the
             // series, so where the two regions overlap (for example near z = 0) this guess
             // replaces the series guess.
             double p2re = 1 + 2 * inputRe;
             double p2im = 2 * inputIm;

             // The complex constants in this block are the coefficients of that rational fit and
             // are used as given.
             double p3re = -14.073271, P3im = -33.767687754;

             multiply(p3re, P3im, inputRe, inputIm, ans);
             double numRe = ans[0];
             double numIm = ans[1];

             double p5re = 12.7127, p5im = -19.071643;
             multiply(p5re, p5im, p2re, p2im, ans);

             numRe = numRe - ans[0];
             numIm = numIm - ans[1];

             double p6re = 2.2591588985, p6im = 4.22096;
             multiply(p6re, p6im, numRe, numIm, ans);
             numRe = ans[0];
             numIm = ans[1];


             double p7re = 17.23103, p7im = -10.629721;
             multiply(p7re, p7im, p2re, p2im, ans);

             double denomRe = 2 - ans[0];
             double denomIm = -ans[1];

             divide(numRe, numIm, denomRe, denomIm, ans);

             // The fit's value is negated to give the starting w.
             guessW0 =  -ans[0];
             guessW1 = -ans[1];
         }

        //Iteration
        for(int i = 0; i < 30; i++) {
            //w*e^w
            exponential(guessW0, guessW1, ans);
            // Same Halley update as in WOne; see the comments there for the step and its divisor.
            double elawRe = ans[0];
            double elawIm = ans[1];
            multiply(guessW0, guessW1, elawRe, elawIm, ans);
            //w*e^w-z
            double numRe = ans[0] - inputRe;
            double numIm = ans[1] - inputIm;

            //e^w(w+1)
            multiply(elawRe, elawIm, guessW0 + 1, guessW1, ans);
            double denomRe = ans[0];
            double denomIm = ans[1];

            //((w+2)*(w*e^w-z))/(2(w+1))
            multiply(guessW0 + 2, guessW1, numRe, numIm, ans);
            divide(ans[0], ans[1], 2 * guessW0 + 2, 2 * guessW1, ans);
            //(w*e^w-z)/(e^w*(w+1)-((w+2)*(w*e^w-z))/(2(w+1))
            divide(numRe, numIm, denomRe - ans[0], denomIm - ans[1], ans);

            guessW0 = guessW0 - ans[0];
            guessW1 = guessW1 - ans[1];
        }

        ans[0] = guessW0;
        ans[1] = guessW1;

        //Remove negative 0
        if(ans[0] == -0.0) {ans[0] = 0.0;}
        if(ans[1] == -0.0) {ans[1] = 0.0;}
    }

    /**
     * Finds branch k of the Lambert W function from the asymptotic start ln z + 2*pi*k*i minus its
     * own log, with no branch-point special case, followed by 30 Halley steps.
     */
    public static void Wn(double inputRe, double inputIm, double k, double[] ans) {
        ln(inputRe, inputIm, ans);
        double guessW0 = ans[0];
        // k scales the 2*pi*i offset, so k = 2 starts near ln z + 4*pi*i before the ln correction
        // on the next lines.
        double guessW1 = ans[1] + (2 * Math.PI) * k;
        ln(guessW0, guessW1, ans);

        guessW0 = guessW0 - ans[0];
        guessW1 = guessW1 - ans[1];

        //Iteration
        for(int i = 0; i < 30; i++) {
            //w*e^w
            exponential(guessW0, guessW1, ans);
            // Same fixed 30-step Halley update as WOne.
            double elawRe = ans[0];
            double elawIm = ans[1];
            multiply(guessW0, guessW1, elawRe, elawIm, ans);
            //w*e^w-z
            double numRe = ans[0] - inputRe;
            double numIm = ans[1] - inputIm;

            //e^w(w+1)
            multiply(elawRe, elawIm, guessW0 + 1, guessW1, ans);
            double denomRe = ans[0];
            double denomIm = ans[1];

            //((w+2)*(w*e^w-z))/(2(w+1))
            multiply(guessW0 + 2, guessW1, numRe, numIm, ans);
            divide(ans[0], ans[1], 2 * guessW0 + 2, 2 * guessW1, ans);
            //(w*e^w-z)/(e^w*(w+1)-((w+2)*(w*e^w-z))/(2(w+1))
            divide(numRe, numIm, denomRe - ans[0], denomIm - ans[1], ans);

            guessW0 = guessW0 - ans[0];
            guessW1 = guessW1 - ans[1];
        }

        ans[0] = guessW0;
        ans[1] = guessW1;

        //Remove negative 0
        if(ans[0] == -0.0) {ans[0] = 0.0;}
        if(ans[1] == -0.0) {ans[1] = 0.0;}
    }

    /**
     * Computes the principal branch W0 of w*e^w = z, starting from ln z - ln(ln z) and refining
     * with Halley steps.
     */
    public static void WZero(double inputRe, double inputIm, double[] ans) {
        ln(inputRe, inputIm, ans);
        double guessW0 = ans[0];
        double guessW1 = ans[1];
        ln(guessW0, guessW1, ans);

        guessW0 = guessW0 - ans[0];
        guessW1 = guessW1 - ans[1];

        //Use series near branch point
        //For |z+1/e| <= 1.2
        if(abs(inputRe + 1 / Math.E, inputIm) <= 1.2 && inputRe > -1) {
            // The principal-branch series -1 + p - p^2/3 + (11/72)p^3 with p = sqrt(2(e*z + 1)) is
            // used where |z + 1/e| <= 1.2 and Re z > -1; at z = -1/e, p = 0 and the guess is
            // exactly -1.
            double p2 = 2 * (Math.E * inputRe + 1);
            double p2im = 2 * Math.E * inputIm;
            root(p2, p2im, ans);

            double p = ans[0];
            double pim = ans[1];
            multiply(p, pim, p, pim, ans);
            double pp = ans[0];
            double ppim = ans[1];
            multiply(pp, ppim, p, pim, ans);

            // These signs differ from the branch 1 and -1 series in the sign of the odd powers of
            // p, which selects the principal branch.
            guessW0 = -1 + p - 1 / 3.0 * pp + 11 / 72.0 * ans[0];
            guessW1 = pim - 1 / 3.0 * ppim + 11 / 72.0 * ans[1];
        }

        //AAA method
        //For |z-0.5| < 0.5
        if(abs(inputRe - 0.5, inputIm) <= 0.5) {
            // For |z - 0.5| <= 0.5 a rational fit in z and 1 + 2z gives the start, and it
            // overrides the series guess in the overlap of the two disks.
            double p2re = 1 + 2 * inputRe;
            double p2im = 2 * inputIm;

            double p3re = (0.1237166+7.061302897*inputRe);
            double p3im = (7.061302897*inputIm);

            double p4re = (0.35173371*p3re);
            double p4im = (0.35173371*p3im);

            double p5re = (0.827184*p2re+2);
            double p5im = (0.827184*p2im);

            // The fit's numerator and denominator are both linear in z, so one complex division
            // gives the guess.
            divide(p4re, p4im, p5re, p5im, ans);

           guessW0 = ans[0];
           guessW1 = ans[1];
        }

        //Iteration
        for(int i = 0; i < 30; i++) {
            //w*e^w
            exponential(guessW0, guessW1, ans);
            // Same Halley update as in WOne, run 30 times whatever the starting region.
            double elawRe = ans[0];
            double elawIm = ans[1];
            multiply(guessW0, guessW1, elawRe, elawIm, ans);
            //w*e^w-z
            double numRe = ans[0] - inputRe;
            double numIm = ans[1] - inputIm;

            //e^w(w+1)
            multiply(elawRe, elawIm, guessW0 + 1, guessW1, ans);
            double denomRe = ans[0];
            double denomIm = ans[1];

            //((w+2)*(w*e^w-z))/(2(w+1))
            multiply(guessW0 + 2, guessW1, numRe, numIm, ans);
            divide(ans[0], ans[1], 2 * guessW0 + 2, 2 * guessW1, ans);
            //(w*e^w-z)/(e^w*(w+1)-((w+2)*(w*e^w-z))/(2(w+1))
            divide(numRe, numIm, denomRe - ans[0], denomIm - ans[1], ans);

            guessW0 = guessW0 - ans[0];
            guessW1 = guessW1 - ans[1];
        }

        ans[0] = guessW0;
        ans[1] = guessW1;

        //Remove negative 0
        if(ans[0] == -0.0) {ans[0] = 0.0;}
        if(ans[1] == -0.0) {ans[1] = 0.0;}
    }



     /**
      * The modulus goes in slot 0 with a zero imaginary part; Math.hypot avoids the overflow and
      * underflow that squaring large or tiny components directly would cause.
      */
     public static void abs(double aRe, double aIm, double[] Ans) {
        Ans[0] = Math.hypot(aRe, aIm);
        Ans[1] = 0;
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
    }

    //Use in power
     public static double abs(double aRe, double aIm) {
        // Plain-double form used inside power, root and ln, where only the real modulus is needed.
        return Math.hypot(aRe, aIm);
    }

     public static void arg(double aRe, double aIm, double[] Ans) {
        // The explicit zero test catches -0.0 components too, so arg returns 0 instead of the plus
        // or minus pi that Math.atan2 gives for signed zeros.
        if(aRe == 0 && aIm == 0) {
            Ans[0] = 0;
            Ans[1] = 0;
        } else {
            // Math.atan2 gives the principal argument in (-pi, pi], so the negative real axis maps
            // to +pi.
            Ans[0] = Math.atan2(aIm, aRe);
            Ans[1] = 0;
            //Remove negative 0
            if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        }
    }

    //Use in power
     public static double arg(double aRe, double aIm) {
        // Plain-double form of arg, with the same zero rule, used by power, root and ln.
        if(aRe == 0 && aIm == 0){
            return 0;
        } else {
            return Math.atan2(aIm, aRe);
        }
    }

     /**
      * Negating the imaginary part of a real number would produce -0.0, which the normalisation
      * below turns back into 0.0.
      */
     public static void conjugate(double aRe, double aIm, double[] Ans) {
        Ans[0] = aRe;
        Ans[1] = -aIm;

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Principal square root: the modulus is square-rooted and the argument halved, so with arg in
      * (-pi, pi] the result always has a non-negative real part.
      */
     public static void root(double aRe, double aIm, double[] Ans) {
        double mult = Math.pow(abs(aRe, aIm), 0.5);
        // For -4: modulus 2, angle pi/2, cos(pi/2) is about 6e-17 and is snapped to zero, giving
        // exactly (0, 2).
        double multAngle = arg(aRe, aIm) * (0.5);

        //Gets rid of float errors around 0
        double cosAns = Math.cos(multAngle);
        if (cosAns > -1E-14 && cosAns < 1E-14) {
            cosAns = 0;
        }
        double sinAns = Math.sin(multAngle);
        if (sinAns > -1E-14 && sinAns < 1E-14) {
            sinAns = 0;
        }

        Ans[0] = cosAns*mult;
        Ans[1] = sinAns*mult;

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * The first operand is the root index and the second the radicand: rootn(3, 8) computes
      * 8^(1/3) = 2 as the principal value.
      */
     public static void rootn(double aRe, double aIm, double bRe, double bIm, double[] Ans) {
        divide(1, 0, aRe, aIm, Ans);
        // The reciprocal computed into Ans becomes power's exponent; power reads its arguments
        // before writing, so reusing Ans here is fine.
        power(bRe, bIm, Ans[0], Ans[1], Ans);

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Principal natural logarithm ln|z| + i*arg(z); zero gives a real part of negative infinity
      * and an imaginary part of 0.
      */
     public static void ln(double aRe, double aIm, double[] Ans) {
        double mag = abs(aRe, aIm);

        Ans[0] = Math.log(mag);
        Ans[1] = arg(aRe, aIm);

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     public static void log(double aRe, double aIm, double[] Ans) {
        ln(aRe, aIm, Ans);
        // Dividing both components by ln 10 gives the base-10 log: log(-1) = (0, pi)/ln 10, which
        // is about (0, 1.364).
        Ans[0] = Ans[0] / Math.log(10);
        Ans[1] = Ans[1] / Math.log(10);

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * The first operand is the base and the second the argument: logn(2, 8) = ln 8 / ln 2 = 3;
      * base 1 makes the divisor zero.
      */
     public static void logn(double aRe, double aIm, double bRe, double bIm, double[] Ans) {
        ln(bRe, bIm, Ans);
        double numRe = Ans[0];
        // ln(b) has to be saved before ln(a) reuses Ans.
        double numIm = Ans[1];

        ln(aRe, aIm, Ans);

        divide(numRe, numIm, Ans[0], Ans[1], Ans);

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Uses sin(x + iy) = sin x cosh y + i cos x sinh y, so large imaginary parts grow
      * exponentially through cosh and sinh.
      */
     public static void sin(double aRe, double aIm, double[] Ans) {
        Ans[0] = Math.sin(aRe) * Math.cosh(aIm);
        Ans[1] = Math.cos(aRe) * Math.sinh(aIm);

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Uses cos(x + iy) = cos x cosh y - i sin x sinh y.
      */
     public static void cos(double aRe, double aIm, double[] Ans) {
        Ans[0] = Math.cos(aRe) * Math.cosh(aIm);
        Ans[1] = -Math.sin(aRe) * Math.sinh(aIm);

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Computes tan(x + iy) as (sin x cos x + i sinh y cosh y) divided by a real denominator, so
      * no complex division is needed.
      */
     public static void tan(double aRe, double aIm, double[] Ans) {
        double real = Math.sin(aRe);
        double real2 = Math.cos(aRe);
        double imag = Math.sinh(aIm);
        double imag2 = Math.cosh(aIm);

        // The denominator cos^2 x cosh^2 y + sin^2 x sinh^2 y is zero only when y = 0 and cos x =
        // 0, which is where tangent has its poles.
        double denom = real2 * real2 * imag2 * imag2 + real * real * imag * imag;

        Ans[0] = (real * real2) / denom;
        Ans[1] = (imag * imag2) / denom;

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Uses arcsin z = -i ln(iz + sqrt(1 - z^2)), built from multiply, root and ln.
      */
     public static void arcSin(double aRe, double aIm, double[] Ans) {
        multiply(aRe, aIm, aRe, aIm, Ans);
        double x0 = Ans[0];
        double x1 = Ans[1];

        // Principal root of 1 - z^2; its branch choice sets which branch of arcsin comes out.
        root(1 - x0, -x1, Ans);
        x0 = Ans[0];
        x1 = Ans[1];
        // iz has real part -aIm and imaginary part aRe, so those are added to the root before the
        // log.
        ln(-aIm + x0, aRe + x1, Ans);
        // Multiplying by (0, -1) applies the leading factor -i.
        multiply(0, -1, Ans[0], Ans[1], Ans);

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     public static void arcCos(double aRe, double aIm, double[] Ans) {
        arcSin(aRe, aIm, Ans);
        // arccos z = pi/2 - arcsin z, applied component-wise to the arcsin result.
        Ans[0] = ((Math.PI / 2.0) - Ans[0]);
        Ans[1] = -Ans[1];

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     public static void arcTan(double aRe, double aIm, double[] Ans) {
        // Builds (1 - iz)/(1 + iz) directly from the components, since iz = -aIm + i*aRe; at z = i
        // the divisor is zero.
        divide(aIm + 1, -aRe, 1 - aIm, aRe, Ans);
        ln(Ans[0], Ans[1], Ans);
        // Multiplying by (0, 0.5) applies the factor i/2, completing arctan z = (i/2) ln((1 -
        // iz)/(1 + iz)).
        multiply(0, 0.5, Ans[0], Ans[1], Ans);

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Uses sinh(x + iy) = sinh x cos y + i cosh x sin y.
      */
     public static void sinh(double aRe, double aIm, double[] Ans) {
        Ans[0] = Math.sinh(aRe) * Math.cos(aIm);
        Ans[1] = Math.cosh(aRe) * Math.sin(aIm);

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Uses cosh(x + iy) = cosh x cos y + i sinh x sin y.
      */
     public static void cosh(double aRe, double aIm, double[] Ans) {
        Ans[0] = Math.cosh(aRe) * Math.cos(aIm);
        Ans[1] = Math.sinh(aRe) * Math.sin(aIm);

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Same pattern as tan with the roles swapped: (sinh x cosh x + i sin y cos y) over a real
      * denominator that is zero only where cosh(x + iy) vanishes.
      */
     public static void tanh(double aRe, double aIm, double[] Ans) {
        double real = Math.sinh(aRe);
        double real2 = Math.cosh(aRe);
        double imag = Math.sin(aIm);
        double imag2 = Math.cos(aIm);

        double denom = real2 * real2 * imag2 * imag2 + real * real * imag * imag;

        Ans[0] = (real * real2) / denom;
        Ans[1] = (imag * imag2) / denom;

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Uses arcsinh z = ln(z + sqrt(z^2 + 1)).
      */
     public static void arcSinh(double aRe, double aIm, double[] Ans) {
        multiply(aRe, aIm, aRe, aIm, Ans);
        double x0 = Ans[0];
        double x1 = Ans[1];

        root(x0 + 1, x1, Ans);
        x0 = Ans[0];
        x1 = Ans[1];
        ln(aRe + x0, aIm + x1, Ans);

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Uses arccosh z = ln(z + sqrt(z + 1)*sqrt(z - 1)); two principal roots instead of sqrt(z^2 -
      * 1) keep the result on the principal branch for negative real z.
      */
     public static void arcCosh(double aRe, double aIm, double[] Ans) {
        root(aRe + 1, aIm, Ans);
        double x0 = Ans[0];
        double x1 = Ans[1];
        root(aRe - 1, aIm, Ans);
        // x0 and x1 still hold sqrt(z + 1), while Ans holds sqrt(z - 1) from the previous call.
        multiply(x0, x1, Ans[0], Ans[1], Ans);
        x0 = Ans[0];
        x1 = Ans[1];
        ln(aRe + x0, aIm + x1, Ans);

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     public static void arcTanh(double aRe, double aIm, double[] Ans) {
        // Builds (1 + z)/(1 - z); at z = 1 the divisor is zero.
        divide(aRe + 1, aIm, 1 - aRe, -aIm, Ans);
        ln(Ans[0], Ans[1], Ans);
        // Halving both parts of the log completes arctanh z = 0.5 ln((1 + z)/(1 - z)).
        Ans[0] = Ans[0] * 0.5;
        Ans[1] = Ans[1] * 0.5;

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * The logarithmic integral is computed as li(z) = Ei(ln z), so every branch decision comes
      * from Ei.
      */
     public static void li(double aRe, double aIm, double[] Ans) {
       ln(aRe, aIm, Ans);
       Ei(Ans[0], Ans[1], Ans);

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

    //gamma(0,-z)+0.5(ln(z)-ln(1/z))-ln(-z)
     public static void Ei(double aRe, double aIm, double[] Ans) {
        // Computes Ei(z) = -Gamma(0, -z) + 0.5(ln z - ln(1/z)) - ln(-z), building the log terms
        // first and the incomplete gamma last.
        ln(aRe, aIm, Ans);
        double term2Re = Ans[0];
        double term2Im = Ans[1];

        // ln(1/z) is taken separately rather than as -ln z; for z = -2 this gives ln z - ln(1/z) =
        // (ln 2 + i*pi) - (-ln 2 + i*pi) = 2 ln 2, so the half-difference is real on the negative
        // axis.
        divide(1, 0, aRe, aIm, Ans);
        ln(Ans[0], Ans[1], Ans);

        term2Re = (term2Re - Ans[0])*0.5;
        term2Im = (term2Im - Ans[1])*0.5;

        double negRe = -aRe;
        double negIm = -aIm;

        ln(negRe, negIm, Ans);
        // gammaRe and gammaIm hold the log terms; the name is just a holder until the incomplete
        // gamma is subtracted below.
        double gammaRe = term2Re - Ans[0];
        double gammaIm = term2Im - Ans[1];

        // With a = 0, upperGamma takes its non-positive-integer path through the real-order En
        // routine.
        upperGamma(0, 0, negRe, negIm, Ans);
        Ans[0] = gammaRe - Ans[0];
        Ans[1] = gammaIm - Ans[1];

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

    //z^(n-1)*gamma(1-n,z)
     public static void En(double aRe, double aIm, double bRe, double bIm, double[] Ans) {
        //factor = z^(n-1)
        power(bRe, bIm, aRe - 1, aIm, Ans);
        // The factor z^(n-1) in E_n(z) = z^(n-1) Gamma(1 - n, z); here the first operand is the
        // order n and the second is z.
        double factorRe = Ans[0];
        double factorIm = Ans[1];

        // The upper incomplete gamma with parameter 1 - n completes the product; when 1 - n is a
        // non-positive integer, upperGamma in turn calls the real-order En overload.
        upperGamma(1-aRe, -aIm, bRe, bIm, Ans);
        multiply(factorRe, factorIm, Ans[0], Ans[1], Ans);
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Sine integral: a rational fit in z^2 for |Re z| <= 4 and the auxiliary functions Fx and Gx
      * beyond that.
      */
     public static void Si(double aRe, double aIm, double[] Ans) {
        double x0 = Math.abs(aRe);
        double x1 = aIm;
        double sign = 1;
        // The test uses only the real part, so a point with small real part and large imaginary
        // part still takes the rational branch.
        if(x0 <= 4){
            double [] numCof = {
                    -0.045439340981633,
                    0.0011545722575101668,
                    -1.4101853682133025e-05,
                    9.432808094387131e-08,
                    -3.5320197899716837e-10,
                    7.08240282274876e-13,
                    -6.053382120104225e-16
            };

            double [] denCof = {
                    0.010116214573922557,
                    4.9917511616975513e-05,
                    1.556549863087456e-07,
                    3.280675710557897e-10,
                    4.504909757538658e-13,
                    3.2110705119371216e-16
            };

            double re = 1;
            double im = 0;

            double denomRe = 1, denomIm = 0;

            // Powers z^2 through z^14 are added to the numerator; only the first six are used in
            // the denominator, since numCof has 7 entries and denCof has 6.
            for(int i = 0; i < 7; i++) {
                power(aRe, aIm, i*2+2, 0, Ans);

                re = re + numCof[i] * Ans[0];
                im = im + numCof[i] * Ans[1];

                if(i < 6) {
                    denomRe = denomRe + Ans[0] * denCof[i];
                    denomIm =  denomIm + Ans[1] * denCof[i];
                }
            }

            divide(re, im, denomRe, denomIm, Ans);
            // Multiplying by z gives Si(z) = z * P(z^2)/Q(z^2).
            multiply(aRe, aIm, Ans[0], Ans[1], Ans);
        } else {

            // For negative real part, odd symmetry Si(-z) = -Si(z) is used: both components are
            // negated so the asymptotic form sees Re > 0, and sign restores the result.
            if(aRe < 0){
                x1 = -x1;
                sign = -1;
                x0 = -aRe;
            }



            Fx(x0, x1, Ans);
            double fx0 = Ans[0];
            double fx1 = Ans[1];

            Gx(x0, x1, Ans);
            double gx0 = Ans[0];
            double gx1 = Ans[1];

            sin(x0, x1, Ans);
            multiply(gx0, gx1, Ans[0], Ans[1], Ans);
            gx0 = Ans[0];
            gx1 = Ans[1];

            cos(x0, x1, Ans);
            multiply(fx0, fx1, Ans[0], Ans[1], Ans);

            // Si(z) = pi/2 - f(z)cos z - g(z)sin z, with Ans holding f*cos and gx0/gx1 holding
            // g*sin; the sign factor applies to both parts.
            Ans[0] = (Math.PI / 2 - Ans[0] - gx0) * sign;
            Ans[1] = sign * (-Ans[1] - gx1);
        }

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Cosine integral: the series form gamma + ln z + z^2 * R(z^2) for |Re z| <= 4, and the
      * auxiliary functions otherwise.
      */
     public static void Ci(double aRe, double aIm, double[] Ans) {
        if(Math.abs(aRe) <= 4){
            double [] numCof = {
                    0.007518515244388983,
                    -0.0001275283422402677,
                    1.052973638462392e-06,
                    -4.68889508144848e-09,
                    1.0648080289118924e-11,
                    -9.937284888575855e-15
            };

            double [] denCof = {
                    0.011592605689110734,
                    6.721268008142544e-05,
                    2.5553327708612963e-07,
                    6.970712957609589e-10,
                    1.3853635277277863e-12,
                    1.8910605471305976e-15,
                    1.3975961673137686e-18
            };

            // The numerator starts at -0.25, the z^2 coefficient of Ci, so that R(0) = -1/4.
            double re = -0.25;
            double im = 0;

            double denomRe = 1, denomIm = 0;

            // numCof has 6 entries and denCof has 7, so the numerator stops at z^12 while the
            // denominator goes up to z^14.
            for(int i = 0; i < 7; i++) {
                power(aRe, aIm, i*2+2, 0, Ans);

                if(i < 6) {
                    re += Ans[0] * numCof[i];
                    im += numCof[i] * Ans[1];
                }

                denomRe += Ans[0] * denCof[i];
                denomIm += denCof[i] * Ans[1];
            }

            divide(re, im, denomRe, denomIm, Ans);
            double divRe = Ans[0], divIm = Ans[1];

            //z^2 * ans
            multiply(aRe, aIm, aRe, aIm, Ans);
            // z^2 times the rational part gives the non-log part of the series.
            multiply(Ans[0], Ans[1], divRe, divIm, Ans);


            double term1Re = Ans[0], term1Im = Ans[1];

            //ln(x)+0.577215+Math.pow(z, 2)(ans)
            ln(aRe, aIm, Ans);

            // Adds ln z and the Euler-Mascheroni constant to complete Ci(z) = gamma + ln z + z^2
            // R(z^2).
            Ans[0] = Ans[0] + 0.5772156649015329 + term1Re;
            Ans[1] = Ans[1] + term1Im;
        } else {
            // Holds the imaginary-part jump of plus or minus pi added when z is reflected from the
            // left half-plane.
            double sign = 0;

            if(aRe < 0){
                // The jump sign is chosen from the original imaginary part before it is negated
                // below, so a real negative input gets +pi.
                if(aIm < 0){
                    sign = -Math.PI;
                } else{
                    sign = Math.PI;
                }
                aIm = -aIm;
                aRe = -aRe;
            }


            Fx(aRe, aIm, Ans);
            double fx0 = Ans[0];
            double fx1 = Ans[1];

            Gx(aRe, aIm, Ans);
            double gx0 = Ans[0];
            double gx1 = Ans[1];

            cos(aRe, aIm, Ans);
            multiply(gx0, gx1, Ans[0], Ans[1], Ans);
            gx0 = Ans[0];
            gx1 = Ans[1];

            sin(aRe, aIm, Ans);
            multiply(fx0, fx1, Ans[0], Ans[1], Ans);

            Ans[0] = Ans[0] - gx0;
            // Ci(z) = f(z)sin z - g(z)cos z, plus the reflection jump on the imaginary part.
            Ans[1] = sign + Ans[1] - gx1;
        }

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

    /**
     * Auxiliary function f for the sine and cosine integrals, as a rational function in 1/z^2
     * divided by z; only Si and Ci call it, and only for |Re z| > 4.
     */
    private static void Fx(double aRe, double aIm, double[] Ans) {
        double [] numCof = {
                744.4370681619367,
                196396.37289514687,
                2.3775031012543183E07,
                1.4307340382127464E09,
                4.337362388704325E10,
                6.40533830574022E11,
                4.2096818057107695E12,
                1.0079518298036857E13,
                4.94816688199952E12,
                -4.9470116864541595E11
        };

        double [] denCof = {
                746.4370681619276,
                197865.24703158395,
                2.4153567016512685E07,
                1.4747895219298546E09,
                4.585951158477658E10,
                7.085013081495154E11,
                5.060844645934751E12,
                1.4346854917158102E13,
                1.1153549350991426E13
        };

        double re = 1;
        double im = 0;

        double denomRe = 1, denomIm = 0;

        for(int i = 0; i < 10; i++) {
            // power with exponent -2i-2 gives z^(-2), z^(-4) and so on; 10 numerator terms and 9
            // denominator terms are used.
            power(aRe, aIm, i*-2-2, 0, Ans);

            re = re + numCof[i] * Ans[0];
            im = im + numCof[i] * Ans[1];

            if(i < 9) {
                denomRe = denomRe + Ans[0] * denCof[i];
                denomIm =  denomIm + Ans[1] * denCof[i];
            }
        }

        // The extra factor z in the denominator makes f decay like 1/z.
        multiply(aRe, aIm, denomRe, denomIm, Ans);
        divide(re, im, Ans[0], Ans[1], Ans);

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

    /**
     * Auxiliary function g, built like Fx but divided by z^2, so it decays like 1/z^2.
     */
    private static void Gx(double aRe, double aIm, double[] Ans) {
        double [] numCof = {
                813.5952011516862,
                235239.1816264782,
                3.1255757079577874E07,
                2.0629759514676335E09,
                6.83052205423625E10,
                1.0904952845036278E12,
                7.576645832578344E12,
                1.8100448746466457E13,
                6.432916131430495E12,
                -1.3651713767087168E12
        };

        double [] denCof = {
                819.5952011514515,
                240036.75283557878,
                3.2602666164709084E07,
                2.2335554327809935E09,
                7.8746501734183E10,
                1.3986671069641458E12,
                1.171647233717366E13,
                4.0183908730765664E13,
                3.996532578874908E13
        };

        double re = 1;
        double im = 0;

        double denomRe = 1, denomIm = 0;

        for(int i = 0; i < 10; i++) {
            power(aRe, aIm, i*-2-2, 0, Ans);

            re = re + numCof[i] * Ans[0];
            im = im + numCof[i] * Ans[1];

            if(i < 9) {
                denomRe = denomRe + Ans[0] * denCof[i];
                denomIm =  denomIm + Ans[1] * denCof[i];
            }
        }

        // Two multiplications by z give the z^2 factor in the denominator.
        multiply(aRe, aIm, denomRe, denomIm, Ans);
        multiply(aRe, aIm, Ans[0], Ans[1], Ans);

        divide(re, im, Ans[0], Ans[1], Ans);

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * The hyperbolic sine integral is computed as Shi(z) = -i*Si(iz), using the existing Si code.
      */
     public static void Shi(double aRe, double aIm, double[] Ans) {
        //Shi(z) = -i*Si(iz)
        Si(-aIm, aRe, Ans);
        // Si is called with iz = (-aIm, aRe); multiplying its result s0 + i*s1 by -i gives s1 -
        // i*s0.
        double siRe = Ans[0];
        Ans[0] = Ans[1];
        Ans[1] = -siRe;

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     public static void Chi(double aRe, double aIm, double[] Ans) {
        // shRe and shIm hold iz.
        double shRe = -aIm;
        double shIm = aRe;

        // Uses Chi(z) = Ci(iz) + ln z - ln(iz), where the two logs correct the branch of ln that
        // is inside Ci.
        Ci(shRe, shIm, Ans);
        double ciRe = Ans[0];
        double ciIm = Ans[1];

        ln(aRe, aIm, Ans);
        ciRe = ciRe + Ans[0];
        ciIm = ciIm + Ans[1];

        ln(shRe, shIm, Ans);
        ciRe = ciRe - Ans[0];
        ciIm = ciIm - Ans[1];

        Ans[0] = ciRe;
        Ans[1] = ciIm;

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Converts an angle given in degrees to radians, so 90 becomes pi/2; complex input gives NaN.
      */
     public static void degree(double aRe, double aIm, double[] Ans) {
        if(aIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            Ans[0] = aRe * Math.PI / 180;
            Ans[1] = 0;

            //Remove negative 0
            if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        }
    }

     /**
      * Radians are already the working unit, so the value passes through unchanged for real input.
      */
     public static void radian(double aRe, double aIm, double[] Ans) {
        if(aIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            Ans[0] = aRe;
            Ans[1] = 0;

            //Remove negative 0
            if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        }
    }

     /**
      * Gradians to radians: 200 gradians is pi, so 100 becomes pi/2.
      */
     public static void gradian(double aRe, double aIm, double[] Ans) {
        if(aIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            Ans[0] = aRe * Math.PI / 200;
            Ans[1] = 0;

            //Remove negative 0
            if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        }
    }

     /**
      * Arc minutes to radians: 180*60 = 10800 minutes is pi.
      */
     public static void minute(double aRe, double aIm, double[] Ans) {
        if(aIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            Ans[0] = aRe * Math.PI / 10800;
            Ans[1] = 0;

            //Remove negative 0
            if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        }
    }

     /**
      * Arc seconds to radians: 180*3600 = 648000 seconds is pi.
      */
     public static void second(double aRe, double aIm, double[] Ans) {
        if(aIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            Ans[0] = aRe * Math.PI / 648000;
            Ans[1] = 0;

            //Remove negative 0
            if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        }
    }

     /**
      * Real part as a real result; the imaginary slot is always 0.
      */
     public static void re(double aRe, double aIm, double[] Ans) {
        Ans[0] = aRe;
        Ans[1] = 0;

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
    }

     /**
      * The imaginary part is returned as a real number in slot 0.
      */
     public static void im(double aRe, double aIm, double[] Ans) {
        Ans[0] = aIm;
        Ans[1] = 0;

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
    }


     public static void nCr(double aRe, double aIm, double bRe, double bIm, double[] Ans) {
        // Only real non-negative integers with b <= a are passed on; anything else, such as nCr(3,
        // 5) or nCr(2.5, 1), gives NaN in both slots.
        if(aIm != 0 || bIm != 0 || aRe < 0 || bRe < 0 || aRe % 1 != 0 || bRe % 1 != 0 || bRe > aRe) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            Ans[0] = JalteLio.Functions.nCr(aRe, bRe);
            Ans[1] = 0;
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Same argument checks as nCr before delegating to Functions.nPr.
      */
     public static void nPr(double aRe, double aIm, double bRe, double bIm, double[] Ans) {
        if(aIm != 0 || bIm != 0 || aRe < 0 || bRe < 0 || aRe % 1 != 0 || bRe % 1 != 0 || bRe > aRe) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            Ans[0] = JalteLio.Functions.nPr(aRe, bRe);
            Ans[1] = 0;
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Uses a stored table for non-negative integers, real gamma for other real values and complex
      * gamma for complex values, always evaluating Gamma(z + 1).
      */
     public static void factorial(double aRe, double aIm, double[] Ans) {
        if(aIm == 0) {
            if(aRe % 1 == 0) {
                if (aRe < 0) {
                    Ans[0] = Double.NaN;
                    Ans[1] = Double.NaN;
                } else {
                    // Integers above 200 are clamped, so factorial(250) returns the table value
                    // stored at index 200.
                    if(aRe > 200) {
                        aRe = 200;
                    }
                    Ans[0] = JalteLio.Factorials.factorial[(int)aRe].doubleValue();
                    Ans[1] = 0;
                }
            } else {
                // Non-integer real values go to Functions.gamma of x + 1; negative integers never
                // get here because they were rejected above.
                Ans[0] = Functions.gamma(aRe + 1);
                Ans[1] = 0;
            }
        } else {
            // Complex input uses this class's gamma with the real part shifted by one.
            gamma(aRe+1, aIm, Ans);
        }

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     public static void doubleFactorial(double aRe, double aIm, double[] Ans) {
        //z!! = 2^((2z+1-cos(PI*z))/4)*PI^((cos(PI*z)-1)/4)*Gamma(1+z/2)
        cos(aRe*Math.PI, aIm*Math.PI, Ans);
        // Works in log space and sums ((2z + 1 - cos(pi*z))/4) ln 2, ((cos(pi*z) - 1)/4) ln pi and
        // lnGamma(1 + z/2) before one exponential; for z = 3 these are 1.386, -0.572 and 0.285,
        // summing to ln 3, so 3!! = 3.
        double cosRe = Ans[0]; double cosIm = Ans[1];

        //log of the power of two: ((2z+1-cos(PI z))/4)*Math.log(2)
        double leftRe = (aRe*2+1-cosRe)/4; double leftIm = (aIm*2-cosIm)/4;
        // The ln 2 factor is real, so multiply only scales the complex exponent.
        multiply(leftRe, leftIm, Math.log(2), 0, Ans);
        leftRe = Ans[0]; leftIm = Ans[1];

        //log other term: 0.25(cos(PI z)-1)Math.log(Pi)
        double rightRe = (cosRe-1)/4; double rightIm = cosIm/4;
        multiply(rightRe, rightIm, Math.log(Math.PI), 0, Ans);
        rightRe = Ans[0]; rightIm = Ans[1];

        //log of Gamma: Gamma(1+z/2)
        lnGamma(1+(aRe*0.5), 0.5*aIm, Ans);
        // The lnGamma result has to be saved before add reuses Ans.
        double gammaRe = Ans[0]; double gammaIm = Ans[1];

        add(leftRe, leftIm, rightRe, rightIm, Ans);
        add(Ans[0], Ans[1], gammaRe, gammaIm, Ans);

        exponential(Ans[0], Ans[1], Ans);

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Complex gamma using the Lanczos approximation with g = 7 and nine coefficients, with
      * reflection for Re z < 0.5.
      */
     public static void gamma(double aRe, double aIm, double[] Ans) {
        // Negative integers give NaN; zero is not caught here and goes through the reflection
        // branch, where sin(0) = 0 makes the final division by zero.
        if(aRe < 0 && aRe % 1 == 0 && aIm == 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            //g=7, using the lanczos approximation
            double g = 7;
            double [] pvec = {
                    0.9999999999998099,
                    676.5203681218851,
                    -1259.1392167224028,
                    771.32342877765313,
                    -176.61502916214059,
                    12.507343278686905,
                    -0.13857109526572012,
                    9.9843695780195716E-6,
                    1.5056327351493116E-7};

            // Reflection Gamma(z) = pi / (sin(pi*z) Gamma(1 - z)); the recursive call has real
            // part above 0.5, so the recursion goes only one level deep.
            if(aRe < 0.5){
                sin(Math.PI*aRe, Math.PI*aIm, Ans);
                double term1Re = Ans[0];
                double term1Im = Ans[1];
                gamma(1-aRe, -aIm, Ans);
                multiply(term1Re, term1Im, Ans[0], Ans[1], Ans);
                divide(Math.PI, 0, Ans[0], Ans[1], Ans);
            } else {
                // Lanczos evaluates Gamma(x + 1), so the argument is shifted down by one first.
                aRe = aRe - 1;
                double x0 = pvec[0];
                double x1 = 0;

                // Adds p[i]/(x + i) for i = 1 to 8 on top of p[0], forming the Lanczos series
                // A(x).
                for(int i = 1; i < g + 2; i++) {
                    divide(pvec[i], 0, aRe + i, aIm, Ans);

                    x0 = x0 + Ans[0];
                    x1 = x1 + Ans[1];
                }

                // t = x + 9 - 1.5 = x + 7.5, that is x + g + 0.5.
                double t = aRe + pvec.length - 1.5;
                // The result is sqrt(2*pi) * t^(x + 0.5) * e^(-t) * A(x), with the imaginary part
                // carried in both t and the exponent.
                power(t, aIm, aRe + 0.5, aIm, Ans);
                double term1Re = Ans[0] * Math.sqrt(2*Math.PI);
                double term1Im = Ans[1] * Math.sqrt(2*Math.PI);

                exponential(-t, -aIm, Ans);
                multiply(term1Re, term1Im, Ans[0], Ans[1], Ans);

                multiply(Ans[0], Ans[1], x0, x1, Ans);
            }
        }

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     public static void beta(double aRe, double aIm, double bRe, double bIm, double [] Ans)
    {
        // Beta is computed as exp(lnGamma(a) + lnGamma(b) - lnGamma(a + b)), so large arguments do
        // not overflow the individual gammas.
        lnGamma(aRe, aIm, Ans);
        double logG1Re = Ans[0];
        double logG1Im = Ans[1];
        lnGamma(bRe, bIm, Ans);
        add(logG1Re, logG1Im, Ans[0], Ans[1], Ans);    //log(Gamma(a)*Gamma(b))
        double logG2Re = Ans[0];
        double logG2Im = Ans[1];
        // a + b is formed in Ans and passed straight on as lnGamma's argument.
        add(aRe, aIm, bRe, bIm, Ans);
        lnGamma(Ans[0], Ans[1], Ans);
        subtract(logG2Re, logG2Im, Ans[0], Ans[1], Ans);
        exponential(Ans[0], Ans[1], Ans);

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Lower incomplete gamma gamma(a, z) = z^a e^(-z) / CF, taken either from the lower continued
      * fraction directly or as Gamma(a) minus the upper one.
      */
     public static void lowerGamma(double aRe, double aIm, double bRe, double bIm, double[] Ans) {
        if(aRe <= 0 && aRe % 1 == 0 && aIm == 0) {
            // For a non-positive integer a the real part is set to positive infinity and the
            // imaginary part is the negated imaginary part of the upper incomplete gamma.
            upperGamma(aRe, aIm, bRe, bIm, Ans);
            Ans[0] = Double.POSITIVE_INFINITY;
            Ans[1] = -Ans[1];
        } else {
            // gamma(a, 0) is 0 for every other a.
            if (bRe == 0 && bIm == 0){
                Ans[0] = 0;
                Ans[1] = 0;
            } else {
                ln(bRe, bIm, Ans);
                //temp = a*ln(b)-b
                multiply(aRe, aIm, Ans[0], Ans[1], Ans);
                // temp = a ln z - z, so e^temp = z^a e^(-z); the continued fraction is divided out
                // in log space as exp(temp - ln CF) to avoid forming z^a alone.
                double tempRe = Ans[0] - bRe;
                double tempIm = Ans[1] - bIm;

                //Start with continued fraction
                if (bRe < 0 || (bRe > 0 && aRe > bRe)) {
                    // The lower fraction is used when Re z < 0 or 0 < Re z < Re a; a purely
                    // imaginary z with Re z = 0 falls to the complement branch.
                    lowGamRepFrac(aRe, aIm, bRe, bIm, Ans);
                    ln(Ans[0], Ans[1], Ans);
                    exponential(tempRe - Ans[0], tempIm - Ans[1], Ans);
                } else {
                    //Uses the complement of the upper gamma
                    gamma(aRe, aIm, Ans);
                    // Gamma(a) is saved before the continued fraction reuses Ans.
                    double gammaRe = Ans[0];
                    double gammaIm = Ans[1];
                    upGamRepFrac(aRe, aIm, bRe, bIm, Ans);
                    ln(Ans[0], Ans[1], Ans);
                    exponential(tempRe - Ans[0], tempIm - Ans[1], Ans);

                    Ans[0] = gammaRe- Ans[0];
                    // gamma(a, z) = Gamma(a) - Gamma(a, z) in the complement branch.
                    Ans[1] = gammaIm- Ans[1];
                }
            }
        }

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Upper incomplete gamma Gamma(a, z), using the same region split as lowerGamma but with the
      * roles of the direct and complement forms reversed.
      */
     public static void upperGamma(double aRe, double aIm, double bRe, double bIm, double[] Ans) {
        if(aRe <= 0 && aRe % 1 == 0 && aIm == 0) {
            //Calls En
            En(1-aRe, bRe, bIm, Ans);
            // For a non-positive integer a, Gamma(a, z) = E_(1-a)(z) / z^(-a), using the
            // real-order En; for a = -2 this is E_3(z)/z^2.
            double enRe = Ans[0], enIm = Ans[1];
            power(bRe, bIm, -aRe, -aIm, Ans);
            divide(enRe, enIm, Ans[0], Ans[1], Ans);

        } else {
            if (bRe == 0 && bIm == 0){
                // Gamma(a, 0) is the complete gamma function.
                gamma(aRe, aIm, Ans);
            } else {
                ln(bRe, bIm, Ans);
                //temp = a*ln(b)-b
                multiply(aRe, aIm, Ans[0], Ans[1], Ans);
                double tempRe = Ans[0] - bRe;
                double tempIm = Ans[1] - bIm;

                //Start with continued fraction
                if (bRe < 0 || (bRe > 0 && aRe > bRe)) {
                    //Uses the complement of the lower gamma
                    gamma(aRe, aIm, Ans);
                    // Complement branch: Gamma(a) minus the lower incomplete gamma from its
                    // continued fraction.
                    double gammaRe = Ans[0];
                    double gammaIm = Ans[1];
                    lowGamRepFrac(aRe, aIm, bRe, bIm, Ans);
                    ln(Ans[0], Ans[1], Ans);

                    exponential(tempRe - Ans[0], tempIm - Ans[1], Ans);
                    Ans[0] = gammaRe- Ans[0];
                    Ans[1] = gammaIm- Ans[1];
                } else {
                    // Direct branch: z^a e^(-z) divided by the upper continued fraction, taken in
                    // log space.
                    upGamRepFrac(aRe, aIm, bRe, bIm, Ans);
                    ln(Ans[0], Ans[1], Ans);
                    exponential(tempRe - Ans[0], tempIm - Ans[1], Ans);
                }
            }
        }

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

    /**
     * Regularised lower gamma as 1 minus the regularised upper gamma, so it inherits all of
     * regUpperGamma's branch choices.
     */
    public static void regLowerGamma(double aRe, double aIm, double bRe, double bIm, double[] Ans) {
         regUpperGamma(aRe, aIm, bRe, bIm, Ans);
         Ans[0] = 1-Ans[0];
         Ans[1] = -Ans[1];

         //Remove negative 0
         if(Ans[0] == -0.0) {Ans[0] = 0.0;}
         if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

    /**
     * Regularised upper gamma Q(a, z) = Gamma(a, z)/Gamma(a); subtracting lnGamma(a) inside the
     * exponent keeps Gamma(a) from overflowing.
     */
    public static void regUpperGamma(double aRe, double aIm, double bRe, double bIm, double[] Ans) {
         //simplifies for clearly infinity cases
        if (bRe == 0 && bIm == 0) {
            // Q(a, 0) is 1.
            Ans[0] = 1;
            Ans[1] = 0;
        } else if (bRe > 100 && aRe > 100 && bIm == 0 && aIm == 0) {
            // When both arguments are real and above 100, the real routine Functions.upperGammaReg
            // is used instead of the continued fractions.
            Ans[0] = Functions.upperGammaReg(aRe, bRe, true);
            Ans[1] = 0;
        } else {
            ln(bRe, bIm, Ans);
            //temp = a*ln(b)-b
            multiply(aRe, aIm, Ans[0], Ans[1], Ans);
            double tempRe = Ans[0] - bRe;
            double tempIm = Ans[1] - bIm;

            //Start with continued fraction
            if (bRe < 0 || (bRe > 0 && aRe > bRe)) {
                // Lower-fraction region: P = exp(temp - ln CF - lnGamma(a)) is computed first and
                // Q = 1 - P.
                lnGamma(aRe, aIm, Ans);
                double lgRe = Ans[0];
                double lgIm = Ans[1];
                lowGamRepFrac(aRe, aIm, bRe, bIm, Ans);
                ln(Ans[0], Ans[1], Ans);

                exponential(tempRe - Ans[0] - lgRe, tempIm - Ans[1] - lgIm, Ans);
                //minus from 1 to regularise
                Ans[0] = 1 - Ans[0];
                Ans[1] = -Ans[1];
            } else {
                // Upper-fraction region: Q comes directly from exp(temp - ln CF - lnGamma(a)).
                lnGamma(aRe, aIm, Ans);
                double lgRe = Ans[0];
                double lgIm = Ans[1];
                upGamRepFrac(aRe, aIm, bRe, bIm, Ans);
                ln(Ans[0], Ans[1], Ans);
                exponential(tempRe - Ans[0] - lgRe, tempIm - Ans[1] - lgIm, Ans);

            }
        }

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Evaluates the lower incomplete gamma continued fraction a - a z/(a + 1 + z/(a + 2 - (a +
      * 1)z/(a + 3 + 2z/(a + 4 - ...)))) from the bottom up over 101 levels.
      */
     public static void lowGamRepFrac(double aRe, double aIm, double bRe, double bIm, double[] Ans) {
         //Number of levels of the continued fraction
        int n = 100;
        // The tail is started at a + n + 1 = a + 101 instead of being truncated to zero, so the
        // deepest division has a non-zero divisor for ordinary a.
        double x0 = aRe + n + 1;
        double x1 = aIm;
        for(int i = n; i >= 0; i--){
            //first multiplication
            if (i % 2 == 0) {
                // Even levels i use the partial numerator -(a + i/2)z, so level 2 gives -(a + 1)z.
                multiply(-(aRe + i / 2.0), -aIm, bRe, bIm, Ans);
            } else {
                // Odd levels i use ((i + 1)/2)z, so level 1 gives z and level 3 gives 2z.
                multiply((i + 1)/2.0, 0, bRe, bIm, Ans);
            }
            //Divides by x
            divide(Ans[0], Ans[1], x0, x1, Ans);
            //x+Ans
            x0 = aRe + i + Ans[0];
            // Each level's value is a + i plus its scaled numerator over the level below; after i
            // = 0, x holds the full fraction.
            x1 = aIm + Ans[1];
        }

        Ans[0] = x0;
        Ans[1] = x1;

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Evaluates the upper incomplete gamma continued fraction z + (1 - a)/(1 + 1/(z + (2 - a)/(1
      * + 2/(z + ...)))) from level 101 down to 1, starting the tail at 1.
      */
     public static void upGamRepFrac(double aRe, double aIm, double bRe, double bIm, double[] Ans) {
         //Number of levels of the continued fraction
        int n = 100;
        double x0 = 1;
        double x1 = 0;
        for(int i = n + 1; i >= 1; i--){
            double addRe;
            double addIm;
            double numRe;
            double numIm;
            // Even levels add 1 with numerator i/2, and odd levels add z with numerator (i + 1)/2
            // - a; level 3, for example, gives z + (2 - a)/below.
            if (i % 2 == 0) {
                addRe = 1;
                addIm = 0;
                numRe = i / 2.0;
                numIm = 0;
            } else {
                addRe = bRe;
                addIm = bIm;
                numRe = (i + 1) / 2.0 - aRe;
                numIm = -aIm;
            }
            //Divides by x
            divide(numRe, numIm, x0, x1, Ans);
            //add+Ans
            x0 = addRe + Ans[0];
            x1 = addIm + Ans[1];
        }

        Ans[0] = x0;
        Ans[1] = x1;

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     public static void regIncBeta(double xRe, double xIm, double aRe, double aIm, double bRe, double bIm, double[] Ans) {
        // Only real x in [0, 1] with real parameters is accepted; everything else gives NaN in
        // both slots.
        if(xIm != 0 || aIm != 0 || bIm != 0 || xRe < 0 || xRe > 1) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            Ans[0] = Functions.regIncBeta(xRe, aRe, bRe, false);
            Ans[1] = 0;
        }
    }

     /**
      * Normal density, real inputs only; the argument order (x, mu, sigma) is passed unchanged to
      * Functions.normalPdf.
      */
     public static void pdfN(double xRe, double xIm, double muRe, double muIm, double sigmaRe, double sigmaIm, double[] Ans) {
        if(xIm != 0 || muIm != 0 || sigmaIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.normalPdf(xRe, muRe, sigmaRe);
            Ans[0] = xVal;
            // A NaN result from the real routine is copied into the imaginary slot as well, so
            // callers see the same both-NaN signal as for rejected complex input.
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Normal cumulative distribution, the same wrapper pattern as pdfN; the final false flag goes
      * to Functions.normalCdf as it is.
      */
     public static void cdfN(double xRe, double xIm, double muRe, double muIm, double sigmaRe, double sigmaIm, double[] Ans) {
        if(xIm != 0 || muIm != 0 || sigmaIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.normalCdf(xRe, muRe, sigmaRe);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Binomial density with operands in the order (k, p, n), each passed to Functions.binomialPdf
      * in that same order.
      */
     public static void pdfB(double kRe, double kIm, double pRe, double pIm, double nRe, double nIm, double[] Ans) {
        if(kIm != 0 || pIm != 0 || nIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.binomialPdf(kRe, pRe, nRe);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Binomial cumulative probability, the same (k, p, n) order as pdfB, with false as the
      * trailing flag.
      */
     public static void cdfB(double kRe, double kIm, double pRe, double pIm, double nRe, double nIm, double[] Ans) {
        if(kIm != 0 || pIm != 0 || nIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.binomialCdf(kRe, pRe, nRe, false);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Poisson density with operands (k, rate) passed to Functions.poissonPdf.
      */
     public static void pdfP(double kRe, double kIm, double pRe, double pIm, double[] Ans) {
        if(kIm != 0 || pIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.poissonPdf(kRe, pRe);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Poisson cumulative probability with the same two operands and a false flag.
      */
     public static void cdfP(double kRe, double kIm, double pRe, double pIm, double[] Ans) {
        if(kIm != 0 || pIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.poissonCdf(kRe, pRe, false);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Student t density with two real operands passed to Functions.tPdf in the order given.
      */
     public static void pdfT(double kRe, double kIm, double pRe, double pIm, double[] Ans) {
        if(kIm != 0 || pIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.tPdf(kRe, pRe);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Student t cumulative probability, following the same rules as pdfT.
      */
     public static void cdfT(double kRe, double kIm, double pRe, double pIm, double[] Ans) {
        if(kIm != 0 || pIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.tCdf(kRe, pRe, false);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * F-distribution density with x and two degree-of-freedom operands.
      */
     public static void pdfF(double xRe, double xIm, double D1Re, double D1Im, double D2Re, double D2Im, double[] Ans) {
        if(xIm != 0 || D1Im != 0 || D2Im != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.Fpdf(xRe, D1Re, D2Re);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * F-distribution cumulative probability, with the same argument handling as pdfF.
      */
     public static void cdfF(double xRe, double xIm, double D1Re, double D1Im, double D2Re, double D2Im, double[] Ans) {
        if(xIm != 0 || D1Im != 0 || D2Im != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.Fcdf(xRe, D1Re, D2Re, false);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Chi-squared density with x and degrees of freedom.
      */
     public static void pdfX(double xRe, double xIm, double DRe, double DIm, double[] Ans) {
        if(xIm != 0 || DIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.x2pdf(xRe, DRe);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Chi-squared cumulative probability, with a false flag passed through.
      */
     public static void cdfX(double xRe, double xIm, double DRe, double DIm, double[] Ans) {
        if(xIm != 0 || DIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.x2cdf(xRe, DRe, false);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Exponential-distribution density with x and rate lambda.
      */
     public static void pdfE(double xRe, double xIm, double lamRe, double lamIm, double[] Ans) {
        if(xIm != 0 || lamIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.exponentialPdf(xRe, lamRe);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Exponential-distribution cumulative probability; unlike most cumulative wrappers, this one
      * passes no flag.
      */
     public static void cdfE(double xRe, double xIm, double lamRe, double lamIm, double[] Ans) {
        if(xIm != 0 || lamIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.exponentialCdf(xRe, lamRe);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Geometric density with x and success probability p.
      */
     public static void pdfG(double xRe, double xIm, double pRe, double pIm, double[] Ans) {
        if(xIm != 0 || pIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.geometricPdf(xRe, pRe);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Geometric cumulative probability with the same operands.
      */
     public static void cdfG(double xRe, double xIm, double pRe, double pIm, double[] Ans) {
        if(xIm != 0 || pIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.geometricCdf(xRe, pRe);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Log-normal density with x, mu and sigma.
      */
     public static void pdfLN(double xRe, double xIm, double muRe, double muIm, double sigmaRe, double sigmaIm, double[] Ans) {
        if(xIm != 0 || muIm != 0 || sigmaIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.logNormalPdf(xRe, muRe, sigmaRe);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Log-normal cumulative probability with the same three operands and no flag.
      */
     public static void cdfLN(double xRe, double xIm, double muRe, double muIm, double sigmaRe, double sigmaIm, double[] Ans) {
        if(xIm != 0 || muIm != 0 || sigmaIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.logNormalCdf(xRe, muRe, sigmaRe);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Negative binomial density with operands in the order (x, r, p).
      */
     public static void pdfNB(double xRe, double xIm, double rRe, double rIm, double pRe, double pIm, double[] Ans) {
        if(xIm != 0 || rIm != 0 || pIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.negBinomialPdf(xRe, rRe, pRe);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Negative binomial cumulative probability with the same (x, r, p) order plus a false flag.
      */
     public static void cdfNB(double xRe, double xIm, double rRe, double rIm, double pRe, double pIm, double[] Ans) {
       if(xIm != 0 || rIm != 0 || pIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.negBinomialCdf(xRe, rRe, pRe, false);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Hypergeometric density; all four operands must be real and are passed on in the order
      * given.
      */
     public static void pdfHG(double xRe, double xIm, double fRe, double fIm, double sRe, double sIm, double nRe, double nIm, double[] Ans) {
        if(xIm != 0 || fIm != 0 || sIm != 0 || nIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.hyperGeometricPdf(xRe, fRe, sRe, nRe);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Hypergeometric cumulative probability with the same four operands and a false flag.
      */
     public static void cdfHG(double xRe, double xIm, double fRe, double fIm, double sRe, double sIm, double nRe, double nIm, double[] Ans) {
        if(xIm != 0 || fIm != 0 || sIm != 0 || nIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.hyperGeometricCdf(xRe, fRe, sRe, nRe, false);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Weibull density with x, shape k and scale lambda.
      */
     public static void pdfW(double xRe, double xIm, double kRe, double kIm, double lamRe, double lamIm, double[] Ans) {
        if(xIm != 0 || kIm != 0 || lamIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.weibullPdf(xRe, kRe, lamRe);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Weibull cumulative probability with the same three operands.
      */
     public static void cdfW(double xRe, double xIm, double kRe, double kIm, double lamRe, double lamIm, double[] Ans) {
        if(xIm != 0 || kIm != 0 || lamIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.weibullCdf(xRe, kRe, lamRe);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Gamma-distribution density with x, shape k and scale theta.
      */
     public static void pdfGa(double xRe, double xIm, double kRe, double kIm, double thetaRe, double thetaIm, double[] Ans) {
        if(xIm != 0 || kIm != 0 || thetaIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.gammaPdf(xRe, kRe, thetaRe);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Gamma-distribution cumulative probability with a false flag.
      */
     public static void cdfGa(double xRe, double xIm, double kRe, double kIm, double thetaRe, double thetaIm, double[] Ans) {
        if(xIm != 0 || kIm != 0 || thetaIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.gammaCdf(xRe, kRe, thetaRe, false);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Beta-distribution density with x, a and b.
      */
     public static void pdfBe(double xRe, double xIm, double aRe, double aIm, double bRe, double bIm, double[] Ans) {
      if(xIm != 0 || aIm != 0 || bIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.betaPdf(xRe, aRe, bRe);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Beta-distribution cumulative probability, the last wrapper of this pattern, with a false
      * flag.
      */
     public static void cdfBe(double xRe, double xIm, double aRe, double aIm, double bRe, double bIm, double[] Ans) {
    if(xIm != 0 || aIm != 0 || bIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            double xVal = Functions.betaCdf(xRe, aRe, bRe, false);
            Ans[0] = xVal;
            if(Double.isNaN(xVal)) {
                Ans[1] = Double.NaN;
            } else {
                Ans[1] = 0;
            }
        }
        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Complex error function that chooses among a continued fraction, a Dawson-function identity
      * and a Taylor series, after folding the left half-plane onto the right.
      */
     public static void erf(double aRe, double aIm, double[] Ans) {
       //Use odd symmetry erf(-z) = -erf(z)
        int negFlag = 0;
        // Odd symmetry erf(-z) = -erf(z): negating both parts puts Re z >= 0, and negFlag restores
        // the sign at the end.
        if(aRe < 0) {
            aRe = -aRe;
            aIm = -aIm;
            negFlag = 1;
        }

        double x1 = aRe;
        double x2 = aIm;

         //Use continued fraction for larger real parts
        if(aRe > 1.3) {
            // A real part above 1.3 is tested first, so it chooses the continued fraction even
            // when the imaginary part is also large.
            erfRepFrac(x1, x2, Ans, 100);
        } else if(Math.abs(x2) > 1.3) {
             //Substitute formula using the Dawson function
            multiply(x1, x2, 0, 1, Ans);
            // w = -iz; with erf(z) = (2i/sqrt(pi)) e^(w^2) D(w) and w^2 = -z^2, the exponential
            // below is e^(-z^2).
            double x0 = -Ans[0];
            double x1Im = -Ans[1];
            dawsonRepFrac(x0, x1Im, Ans);
            double daw0 = Ans[0];
            double daw1 = Ans[1];

            multiply(x0, x1Im, x0, x1Im, Ans);
            exponential(Ans[0], Ans[1], Ans);
            // Multiplying by (0, 2) gives the 2i factor, and the division by sqrt(pi) follows.
            multiply(0, 2, Ans[0], Ans[1], Ans);

            double top0 = Ans[0] / Math.sqrt(Math.PI);
            double top1 = Ans[1] / Math.sqrt(Math.PI);

            multiply(top0, top1, daw0, daw1, Ans);
        } else {
             //Otherwise, Taylor series
             double real = 0, imag = 0;
            // Taylor series erf z = (2/sqrt(pi)) * sum of (-1)^i z^(2i+1) / (i!(2i+1)) over 30
            // terms; Ans is used as scratch for the divisor before power overwrites it.
            for (int i = 0; i < 30; i++) {
                // factorialQuick[i] supplies the i! term and slot 1 briefly holds the odd exponent
                // 2i + 1.
                Ans[0] = JalteLio.Factorials.factorialQuick[i];
                Ans[1] = i * 2 + 1;
                double den = Ans[0] * Ans[1];

                power(aRe, aIm, Ans[1], 0, Ans);
                Ans[0] = Ans[0] / den;
                Ans[1] = Ans[1] / den;
                // Even i add and odd i subtract, giving the alternating signs of the series.
                if (i % 2 == 0) {
                    real = real + Ans[0];
                    imag = imag + Ans[1];
                } else {
                    real = real - Ans[0];
                    imag = imag - Ans[1];
                }
            }

            real = real * (2.0/Math.sqrt(Math.PI));
            imag = imag * (2.0/Math.sqrt(Math.PI));

            Ans[0] = real;
            Ans[1] = imag;
        }

        if(negFlag == 1){
            Ans[0] = -Ans[0];
            Ans[1] = -Ans[1];
        }

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

    /**
     * Computes erf through erfc(z) = (z e^(-z^2)/sqrt(pi)) / CF, where CF = z^2 + (1/2)/(1 +
     * 1/(z^2 + (3/2)/(1 + ...))) is evaluated from depth level upward.
     */
    public static void erfRepFrac(double aRe, double aIm, double[] Ans, int level) {
        //starting point of the fraction
        double x0 = 0;
        double x1 = 0;

        // The level argument picks the tail value: 1 only when level is -1, otherwise z^2; erf
        // passes 100.
        if(level+1 == 0) {
            x0 = 1;
            x1 = 0;
        } else {
            multiply(aRe, aIm, aRe, aIm, Ans);
            x0 = Ans[0];
            x1 = Ans[1];
        }

        for(int i = level; i >= 1; i--){
            //term added at this level
            double addRe;
            double addIm;
            // Even levels add 1 and odd levels add z^2, each with numerator i/2, so level 1 gives
            // z^2 + 0.5/below and level 2 gives 1 + 1/below.
            if (i % 2 == 0) {
                addRe = 1;
                addIm = 0;
            } else {
                multiply(aRe, aIm, aRe, aIm, Ans);
                addRe = Ans[0];
                addIm = Ans[1];
            }

            //Divides by x
            divide(i / 2.0, 0, x0, x1, Ans);


            //add+Ans
            x0 = addRe + Ans[0];
            x1 = addIm + Ans[1];
        }

        //Multiply top with inverse e^-x^2
        double topRe = Math.sqrt(Math.PI);
        double topIm = 0;
        // -z*z forms -z^2 for the Gaussian factor.
        multiply(-aRe, -aIm, aRe, aIm, Ans);
        exponential(Ans[0], Ans[1], Ans);
        // topIm is zero, so this multiplies z/sqrt(pi) by e^(-z^2).
        multiply(aRe / topRe, -topIm + aIm / topRe, Ans[0], Ans[1], Ans);

        //Finally, top / continued fraction
        divide(Ans[0], Ans[1], x0, x1, Ans);

        //Minus from 1 to get erf
        Ans[0] = 1 - Ans[0];
        // The fraction gives erfc, so subtracting from 1 gives erf.
        Ans[1] = -Ans[1];

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

    /**
     * Dawson function through the continued fraction z/(1 + 2z^2 - 4z^2/(3 + 2z^2 - 8z^2/(5 + 2z^2
     * - ...))), evaluated bottom-up over 101 levels.
     */
    public static void dawsonRepFrac(double aRe, double aIm, double[] Ans) {
        //Use odd symmetry
        int negFlag = 0;
        // Odd symmetry D(-z) = -D(z) is used, so the fraction is always built with Re z >= 0.
        if(aRe < 0) {
            aRe = -aRe;
            aIm = -aIm;
            negFlag = 1;
        }

        //The continued fraction is evaluated backwards from level n
        int n = 100;

        //starting point 2(n+1)+1+2z^2
        multiply(aRe, aIm, aRe, aIm, Ans);

        // The tail starts at 2(n + 1) + 1 + 2z^2 = 203 + 2z^2 rather than at zero.
        double fractBelow0 = 2 * (n + 1) + 1 + 2 * Ans[0];
        double fractBelow1 = 2 * Ans[1];

        for(int i = n; i >= 0; i--){
            //2i+1+2z^2
            multiply(aRe, aIm, aRe, aIm, Ans);

            // Each level has the form (2i + 1 + 2z^2) - 4(i + 1)z^2 / below; at i = 0 this is 1 +
            // 2z^2 - 4z^2 / below.
            double fractBelow0New = 2 * i + 1 + 2 * Ans[0];
            double fractBelow1New = 2 * Ans[1];

            //top term 4(i+1)z^2
            multiply(aRe, aIm, aRe, aIm, Ans);
            double topScale = 4 * (i + 1);

            //Divide the top term and everything below
            divide(Ans[0] * topScale, Ans[1] * topScale, fractBelow0, fractBelow1, Ans);

            //assign to fractBelow and do the same again!
            fractBelow0 = fractBelow0New - Ans[0];
            fractBelow1 = fractBelow1New - Ans[1];

        }

        //Finally divide z by the fraction
        if(negFlag == 1) {
            // The top-level numerator is z, and the sign removed at the start is put back here.
            divide(aRe, aIm, fractBelow0, fractBelow1, Ans);
            Ans[0] = -Ans[0];
            Ans[1] = -Ans[1];
        } else {
            divide(aRe, aIm, fractBelow0, fractBelow1, Ans);
        }

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     /**
      * Real-order exponential integral E_n(z): a continued fraction for Re z > 1 or Re z < -35,
      * and otherwise the series (-z)^(n-1)/(n-1)! (psi(n) - ln z) minus the sum of (-z)^k / (k!(1
      * - n + k)).
      */
     public static void En(double nRe, double xRe, double xIm, double[] Ans) {
        //gamma(1-n)(z^(n-1))-((z^k)/(n-k)!)summation
          if(xRe > 1 || xRe < -35) {
            EncontFrac(nRe, xRe, xIm, Ans);
        } else {
            //ln(x)+psi(n)-(((-x)^(n-1))/(n-1)!)

            //Find summation as sum and add at end
            double sumRe = 0;
            double sumIm = 0;

            for (int k = 0; k < 100; k++) {
                // The term k = n - 1 is left out of the sum because its divisor 1 - n + k would be
                // zero; that term is the log part computed below.
                if (k != nRe - 1) {
                    //Ans is variable
                    power(-xRe, -xIm, k, 0, Ans);

                    // factorialQuick[k] supplies k!, and k only runs to 99 here.
                    double p1 = JalteLio.Factorials.factorialQuick[k];
                    double p2 = (1 - nRe + k);

                    Ans[0] = Ans[0] / (p1 * p2);
                    Ans[1] = Ans[1] / (p1 * p2);

                    sumRe += Ans[0];
                    sumIm += Ans[1];
                }
            }

            //First moving part
            double firstExp = nRe - 1;
            //Ans is variable
            power(-xRe, -xIm, firstExp, 0, Ans);
            // The index is capped at 200 and truncated to an int, so for non-integer n the
            // factorial is that of floor(n - 1).
            double k = JalteLio.Factorials.factorialQuick[(int) Math.min(200.0, firstExp)];
            Ans[0] = Ans[0] / k;
            Ans[1] = Ans[1] / k;

            double firstPart0 = Ans[0];
            double firstPart1 = Ans[1];

            ln(xRe, xIm, Ans);
            // psi(n) - ln z comes from Functions.diGamma and this class's principal ln.
            Ans[0] = Functions.diGamma(nRe) - Ans[0];
            Ans[1] = -Ans[1];

            multiply(firstPart0, firstPart1, Ans[0], Ans[1], Ans);
            //(((-x)^(n-1))/(n-1)!)*(psi(n)-ln(x))
            //Subtract summation
            Ans[0] = Ans[0] - sumRe;
            // The series sum is subtracted last, completing E_n.
            Ans[1] = Ans[1] - sumIm;
        }

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

    //uses continued fraction technique
    //e^(-x)/(x+n/(1+1/(x+(n+1)/(1+2/(x+...)))))
    public static void EncontFrac(double nRe, double xRe, double xIm, double[] Ans) {
        // Applies only on the negative real axis: the continued fraction gives the real part, and
        // the imaginary part of the log term (-x)^(n-1)/(n-1)! (psi(n) - ln x) is added to it,
        // where ln x carries i*pi.
        if(xRe < 0 && xIm == 0) {
            double negXRe = -xRe;
            double negXIm = -xIm;

            exponential(negXRe, negXIm, Ans);
            double top0 = Ans[0];
            double top1 = Ans[1];
            // EncontFracpart returns the full fraction x + n/(1 + 1/(x + ...)), and dividing
            // e^(-x) by it gives the fraction's estimate of E_n.
            EncontFracpart(nRe, xRe, xIm, Ans, 0);

            divide(top0, top1, Ans[0], Ans[1], Ans);

            double frac0 = Ans[0];
            double frac1 = Ans[1];

            double firstExp = nRe - 1;
            //Ans is variable
            power(negXRe, negXIm, firstExp, 0, Ans);
            double k = JalteLio.Factorials.factorialQuick[(int) Math.min(200.0, firstExp)];
            Ans[0] = Ans[0] / k;
            Ans[1] = Ans[1] / k;

            double firstPart0 = Ans[0];
            double firstPart1 = Ans[1];

            ln(xRe, xIm, Ans);
            Ans[0] = Functions.diGamma(nRe) - Ans[0];
            Ans[1] = -Ans[1];

            multiply(firstPart0, firstPart1, Ans[0], Ans[1], Ans);

            // Only the imaginary part of the log term is kept; the real part stays as the fraction
            // produced it.
            Ans[0] = frac0;
            Ans[1] = frac1 + Ans[1];
        } else {
            // Off the negative real axis, E_n(x) = e^(-x) / CF without any correction.
            exponential(-xRe, -xIm, Ans);
            double top0 = Ans[0];
            double top1 = Ans[1];
            EncontFracpart(nRe, xRe, xIm, Ans, 0);

            divide(top0, top1, Ans[0], Ans[1], Ans);
        }

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}

    }

    /**
     * Builds the E_n continued fraction x + n/(1 + 1/(x + (n + 1)/(1 + 2/(x + ...)))) from level
     * 100 down to 0, with the tail set to 1.
     */
    public static void EncontFracpart(double nRe, double xRe, double xIm, double[] Ans, int flag) {
        //Lots of levels needed because back substitution
        int n = 100;

        double newx0 = 1, newx1 = 0;
        for(int i = n; i >= 0; i--){
            double addRe;
            double addIm;
            //n+n/2
            if (i % 2 == 0) {
                // Even levels add x with numerator n + i/2, and odd levels add 1 with numerator (i
                // + 1)/2; level 2 therefore gives x + (n + 1)/below.
                Ans[0] = nRe + i / 2.0;
                Ans[1] = 0;
                addRe = xRe;
                addIm = xIm;
            } else {
                Ans[0] = (i + 1) / 2.0;
                Ans[1] = 0;
                addRe = 1;
                addIm = 0;
            }
            //Divides by x
            divide(Ans[0], Ans[1], newx0, newx1, Ans);
            //add+Ans
            newx0 = addRe + Ans[0];
            newx1 = addIm + Ans[1];
        }

        Ans[0] = newx0;
        Ans[1] = newx1;

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}

    }

     public static void lnGamma(double aRe, double aIm, double[] Ans) {
        // Log-gamma that gives NaN at negative integers and uses exact values, reflection or
        // Lanczos otherwise.
        if(aRe < 0 && aRe % 1 == 0 && aIm == 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            if (aIm < 0) {
                // Conjugate symmetry lnGamma(conj z) = conj lnGamma(z): the lower half-plane is
                // handled by one recursive call in the upper half-plane followed by negating the
                // imaginary part.
                lnGamma(aRe, -aIm, Ans);
                Ans[1] = -Ans[1];
                return;
            } else {
                // ln Gamma(1) and ln Gamma(2) are exactly 0, so these are returned directly
                // instead of carrying Lanczos rounding.
                if (aRe == 2 && aIm == 0 || aRe == 1 && aIm == 0) {
                    Ans[0] = 0;
                    Ans[1] = 0;
                } else {
                    //g=7, using the lanczos approximation
                    double g = 7;
                    double[] pvec = {0.9999999999998099,
                            676.5203681218851,
                            -1259.1392167224028,
                            771.32342877765313,
                            -176.61502916214059,
                            12.507343278686905,
                            -0.13857109526572012,
                            9.9843695780195716E-6,
                            1.5056327351493116E-7};

                    if (aRe < 0.5) {
                        // Reflection in log form: ln(pi/sin(pi*z)) - lnGamma(1 - z); the recursive
                        // call has real part above 0.5.
                        sin(Math.PI * aRe, Math.PI * aIm, Ans);
                        divide(Math.PI, 0, Ans[0], Ans[1], Ans);
                        ln(Ans[0], Ans[1], Ans);
                        double numRe = Ans[0];
                        double numIm = Ans[1];
                        lnGamma(1 - aRe, -aIm, Ans);
                        subtract(numRe, numIm, Ans[0], Ans[1], Ans);

                        //Correct the branch of the imaginary part
                        double m;
                        if (aIm >= 0) {
                            m = 1;
                        } else {
                            m = -1;
                        }

                        // On the real axis the principal logs are shifted by 2*pi*ceil(x/2 - 1);
                        // for x = -0.5 that is ceil(-1.25) = -1, so the imaginary part moves by
                        // -2*pi.
                        if (aIm == 0) {
                            m = m * 2 * Math.ceil(aRe / 2 - 1) * Math.PI;
                        } else {
                            // Off the axis the shift count is ceil(x/2 - 3/4), plus one at x =
                            // -4.5, -2.5 or -0.5; for x = -3 it is ceil(-2.25) = -2, a shift of
                            // -4*pi.
                            double xVal = Math.ceil(aRe / 2 - 3.0 / 4.0);
                            if (aRe == -4.5 || aRe == -2.5 || aRe == -0.5) {
                                xVal = xVal + 1;
                            }
                            m = m * 2 * xVal * Math.PI;
                        }

                        Ans[1] = Ans[1] + m;
                    } else {
                        // As in gamma, Lanczos works on z - 1, and t below is (z - 1) + 7.5.
                        aRe = aRe - 1;

                        //summation of bik/(z+k)
                        double x0 = pvec[0];
                        double x1 = 0;

                        for (int i = 1; i < g + 2; i++) {
                            divide(pvec[i], 0, aRe + i, aIm, Ans);

                            x0 = x0 + Ans[0];
                            x1 = x1 + Ans[1];
                        }

                        double t = pvec.length + aRe - 1.5;

                        //(z+0.5)*ln(t) -t +ln(Math.sqrt(2pi))
                        ln(t, aIm, Ans);
                        multiply(Ans[0], Ans[1], aRe + 0.5, aIm, Ans);
                        // (x + 0.5) ln t - t + ln sqrt(2*pi), where subtracting aIm removes the
                        // imaginary part of t.
                        double term1Re = Ans[0] + Math.log(Math.sqrt(2 * Math.PI)) - t;
                        double term1Im = Ans[1] - aIm;
                        // Adding ln of the Lanczos sum A completes ln Gamma without ever forming
                        // Gamma itself, so large arguments do not overflow.
                        ln(x0, x1, Ans);
                        Ans[0] = term1Re + Ans[0];
                        Ans[1] = term1Im + Ans[1];

                        //Remove negative 0
                        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
                        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
                    }
                }
            }
        }

         //Remove negative 0
         if(Ans[0] == -0.0) {Ans[0] = 0.0;}
         if(Ans[1] == -0.0) {Ans[1] = 0.0;}

     }

    public static void digamma(double aRe, double aIm, double[] Ans) {
        // Reflection psi(z) = psi(1 - z) - pi/tan(pi*z) handles Re z < 0.5; poles at non-positive
        // integers show up as a division by tan(pi*k) = 0.
        if(aRe < 0.5) {
            digamma(1 -aRe, -aIm, Ans);
            double tempRe = Ans[0];
            double tempIm = Ans[1];

            double piRe = Math.PI*aRe;
            double piIm = Math.PI*aIm;

            tan(piRe, piIm, Ans);
            divide(Math.PI, 0, Ans[0], Ans[1], Ans);

            Ans[0] = tempRe-Ans[0];
            Ans[1] = tempIm-Ans[1];
            return;
        } else {
            //recurrence ψ(x) = ψ(x+1) −1/x
            double extra0 = 0;
            double extra1 = 0;

            //apply recurrence for higher accuracy
            if(aRe < 10) {
                // Shifts z up with psi(z) = psi(z + n) - sum of 1/(z + i); n = (int)(10 - Re z),
                // so Re z = 2.3 gives n = 7 and the series is evaluated at 9.3, always with a real
                // part in (9, 10].
                int n = (int) (10 - aRe);
                for (int i = 0; i < n; i++) {
                    divide(1, 0, aRe + i, aIm, Ans);

                    extra0 = extra0 + Ans[0];
                    extra1 = extra1 + Ans[1];
                }

                aRe = aRe + n;
            }


            //high accuracy approximation
            //ψ(z) = ln(z) − 1/(2z) − Σ B(2k)/(2k*z^(2k))
            ln(aRe, aIm, Ans);
            // Asymptotic form ln z - 1/(2z) - sum over k from 1 to 7 of B_2k/(2k z^(2k)), which is
            // accurate once Re z is about 9 or more.
            double term0 = Ans[0];
            double term1 = Ans[1];
            //minus 1/2z
            divide(1, 0, aRe*2, aIm*2, Ans);
            term0 = term0 - Ans[0];
            term1 = term1 - Ans[1];

            //minus Σ B(2k)/(2k*z^(2k))
            multiply(aRe, aIm, aRe, aIm, Ans);
            divide(1, 0, Ans[0], Ans[1], Ans);
            double invSqRe = Ans[0];
            double invSqIm = Ans[1];
            // reStep starts at 1/z^2 and is multiplied by 1/z^2 after every term, giving z^(-2k).
            double reStep = invSqRe;
            double imStep = invSqIm;

            for(int i = 1; i < 8; i++){
                //Bernoulli 2i
                double coef = -BernoulliNumbers.doubles[2*i]/(2*i);

                term0 = term0 + reStep*coef;
                term1 = term1 + coef*imStep;

                multiply(reStep, imStep, invSqRe, invSqIm, Ans);
                reStep = Ans[0];
                imStep = Ans[1];
            }

            //Subtract extra, moving f(x) to f(x+n) where n>10
            Ans[0] = term0-extra0;
            // The recurrence terms collected before the shift are removed last.
            Ans[1] = term1-extra1;
        }

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }


    //ψ1(x) = ψ1(x+1) + 1/x^2
    public static void trigamma(double aRe, double aIm, double[] Ans) {
        // Reflection for trigamma: psi1(z) = pi^2/sin^2(pi*z) - psi1(1 - z).
        if(aRe < 0.5) {
            trigamma(1 -aRe, -aIm, Ans);
            double tempRe = Ans[0];
            double tempIm = Ans[1];

            sin(aRe*Math.PI, Math.PI*aIm, Ans);
            multiply(Ans[0], Ans[1], Ans[0], Ans[1], Ans);
            divide(Math.PI*Math.PI, 0, Ans[0], Ans[1], Ans);

            Ans[0] = Ans[0]-tempRe;
            Ans[1] = Ans[1]-tempIm;
            return;
        } else {
            //recurrence ψ1(x) = ψ1(x+1) + 1/x^2
            double extra0 = 0;
            double extra1 = 0;

            //apply recurrence for higher accuracy
            if(aRe < 10) {
                // Same upward shift as digamma, but each skipped term 1/(z + i)^2 is added back
                // because psi1(z) = psi1(z + 1) + 1/z^2.
                int n = (int) (10 - aRe);
                for (int i = 0; i < n; i++) {
                    multiply(aRe+i, aIm, aRe+i, aIm, Ans);
                    divide(1, 0, Ans[0], Ans[1], Ans);

                    extra0 = extra0 + Ans[0];
                    extra1 = extra1 + Ans[1];
                }

                aRe = aRe + n;
            }

            // Entries 1 to 7 are B2 through B14; the loop below never reads entry 0.
            double[] bernoulliSeries = {1, (double) 1/6.0, (double) -1/30.0,  (double) 1/42.0, (double) -1/30.0, (double) 5/66.0,  (double) -691/2730.0, (double) 7/6.0};

            //1/z
            divide(1, 0, aRe, aIm, Ans);
            double invRe = Ans[0];
            double invIm = Ans[1];

            //z^2 and 1/z^2
            multiply(aRe, aIm, aRe, aIm, Ans);
            double sqRe = Ans[0];
            double sqIm = Ans[1];
            divide(1, 0, sqRe, sqIm, Ans);
            double invSqRe = Ans[0];
            double invSqIm = Ans[1];

            //1/z + 1/(2z^2)
            divide(1, 0, sqRe*2, sqIm*2, Ans);
            // Asymptotic form 1/z + 1/(2z^2) + sum of B_2k/z^(2k+1).
            double term0 = invRe + Ans[0];
            double term1 = invIm + Ans[1];

            //Series starts at 1/z^3
            multiply(sqRe, sqIm, aRe, aIm, Ans);
            divide(1, 0, Ans[0], Ans[1], Ans);
            // The first series term uses 1/z^3, and each pass multiplies by 1/z^2.
            double reStep = Ans[0];
            double imStep = Ans[1];

            for(int i = 1; i < 8; i++){
                //Bernoulli 2i / z^(2i+1)
                term0 = term0 + reStep*bernoulliSeries[i];
                term1 = term1 + bernoulliSeries[i]*imStep;

                multiply(reStep, imStep, invSqRe, invSqIm, Ans);
                reStep = Ans[0];
                imStep = Ans[1];
            }

            //Add extra, moving f(x) to f(x+n) where n>10
            Ans[0] = term0+extra0;
            Ans[1] = term1+extra1;
        }

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

    //ψ(n, z)=(-1)^(n+1) n!ζ(n+1, z)
    public static void polygamma(int n, double nIm, double aRe, double aIm, double[][] tans, double[] Ans) {
        // Orders 0 and 1 are handed to the dedicated digamma and trigamma; the table tans is used
        // only for the reflection of higher orders.
        if(n == 0) {
            digamma(aRe, aIm, Ans);
            return;
        } else if(n == 1) {
            trigamma(aRe, aIm, Ans);
            return;
        } else {
            if (aRe < 0.5) {
                //f(x) of x rather than -x
                polygamma(n, nIm, 1-aRe, -aIm, tans, Ans);
                // Reflection: (-1)^n psi_n(1 - z) plus the term that polyReflection builds from
                // the caller's table tans.
                double tempRe = Ans[0]*Math.pow(-1, n);
                double tempIm = Ans[1]*Math.pow(-1, n);

                polyReflection(tans, aRe, aIm, Ans);

                Ans[0] = tempRe+Ans[0];
                Ans[1] = tempIm+Ans[1];
                return;
            } else {
                double extra0 = 0;
                double extra1 = 0;

                //apply recurrence for higher accuracy
                if(aRe < 10) {
                    // Shift to Re z in (9, 10], collecting n!/(z + i)^(n+1) for each skipped step;
                    // nIm is passed as the imaginary part of the exponent n + 1.
                    int r = (int) (10 - aRe);
                    for (int i = 0; i < r; i++) {

                        power(aRe+i, aIm, n+1, nIm, Ans);

                        divide(JalteLio.Factorials.factorialQuick[Math.min(n, 200)], 0, Ans[0], Ans[1], Ans);

                        extra0 = extra0 + Ans[0];
                        extra1 = extra1 + Ans[1];
                    }

                    aRe = aRe + r;
                }

                // (-1)^(n+1) is applied at the end to both the asymptotic sum and the collected
                // shift terms.
                double coef = Math.pow(-1, n+1);

                //1/z
                divide(1, 0, aRe, aIm, Ans);
                double invRe = Ans[0];
                double invIm = Ans[1];

                //1/z^n
                power(aRe, aIm, n, 0, Ans);
                divide(1, 0, Ans[0], Ans[1], Ans);

                double top0 = Ans[0], top1 = Ans[1];
                // The leading asymptotic terms are (n - 1)!/z^n + n!/(2z^(n+1)); factorial indices
                // are capped at 200.
                double bot0 = JalteLio.Factorials.factorialQuick[Math.min(n-1, 200)];

                //1/z^(n+1)
                multiply(Ans[0], Ans[1], invRe, invIm, Ans);
                double reStep = Ans[0];
                double imStep = Ans[1];

                //top = (n-1)!/z^n + n!/(2z^(n+1))
                top0 = bot0*top0 + JalteLio.Factorials.factorialQuick[Math.min(n, 200)]*0.5*reStep;
                top1 = bot0*top1 + JalteLio.Factorials.factorialQuick[Math.min(n, 200)]*0.5*imStep;

                //Equals (1/z)^(n+2)
                multiply(reStep, imStep, invRe, invIm, Ans);
                // reStep now holds z^(-(n+2)), the power for the first Bernoulli term.
                reStep = Ans[0];
                imStep = Ans[1];

                //1/z^2
                multiply(invRe, invIm, invRe, invIm, Ans);
                double invSqRe = Ans[0];
                double invSqIm = Ans[1];

                //Asymptotic series over even Bernoulli numbers
                for(int r = 1; r <= 7; r++){
                    int k = 2*r;

                    // Term r is B_2r * (2r + n - 1)!/(2r)! times z^(-(2r+n)), for r = 1 to 7.
                    Ans[0] = BernoulliNumbers.doubles[k]*(JalteLio.Factorials.factorialQuick[Math.min(k+n-1, 200)]/JalteLio.Factorials.factorialQuick[k]);

                    top0 = top0 + Ans[0]*reStep;
                    top1 = top1 + Ans[0]*imStep;

                    multiply(reStep, imStep, invSqRe, invSqIm, Ans);
                    reStep = Ans[0];
                    imStep = Ans[1];
                }


                // The sign coefficient applies to the shift terms too, because the recurrence step
                // carries the same (-1)^(n+1).
                Ans[0] = top0*coef + extra0*coef;
                Ans[1] = top1*coef + extra1*coef;
            }
        }

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

    //Reflection term: (-π/sin(πz))^(tans[0][1]+2) * Σ tans[k][0]*cos(πz)^tans[k][1]
    public static void polyReflection(double[][] tans, double aRe, double aIm, double[] Ans) {
        //sin(πz), cos(πz)
        sin(Math.PI*aRe, Math.PI*aIm, Ans);
        // Computes (-pi/sin(pi*z))^(tans[0][1] + 2) times the sum of tans[k][0] *
        // cos(pi*z)^tans[k][1]; each row of tans is a coefficient and a cosine exponent.
        double sin0 = Ans[0];
        double sin1 = Ans[1];

        cos(Math.PI*aRe, Math.PI*aIm, Ans);
        double cos0 = Ans[0];
        double cos1 = Ans[1];

        //-π/sin(πz)
        divide(-Math.PI, 0, sin0, sin1, Ans);

        //(-π/sin(πz))^(tans[0][1]+2)
        power(Ans[0], Ans[1], tans[0][1]+2, 0, Ans);

        // Only the first row's exponent sets the power of -pi/sin(pi*z), so tans needs at least
        // one row.
        double sin0Step = Ans[0];
        double sin1Step = Ans[1];

        double refTot0 = 0;
        double refTot1 = 0;

        for(double[] tan : tans){
            //cos(πz)^tan[1]
            power(cos0, cos1, tan[1], 0, Ans);

            // Every row contributes its coefficient times cos(pi*z) raised to its exponent, and
            // this sum multiplies the power above.
            refTot0 = refTot0 + Ans[0]*tan[0];
            refTot1 = refTot1 + Ans[1]*tan[0];
        }

        multiply(sin0Step, sin1Step, refTot0, refTot1, Ans);

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }




     /**
      * Complex exponential e^x(cos y + i sin y), used throughout the class by gamma, erf, Lambert
      * W and others.
      */
     public static void exponential(double aRe, double aIm, double[] Ans) {
        double otherRe = Math.cos(aIm);
        double otherIm = Math.sin(aIm);

        //Gets rid of float errors around 0
        double cosAns = otherRe;
        // Snapping near-zero cos and sin gives exactly e^(i*pi) = (-1, 0) and e^(i*pi/2) = (0, 1),
        // at the cost of dropping genuine components below 1e-14 of the modulus.
        if (cosAns > -1E-14 && cosAns < 1E-14) {
            cosAns = 0;
        }
        double sinAns = otherIm;
        if (sinAns > -1E-14 && sinAns < 1E-14) {
            sinAns = 0;
        }

        //Multiply others together
        Ans[0] = Math.exp(aRe) * cosAns;
        Ans[1] = Math.exp(aRe) * sinAns;

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }

     public static void floor(double aRe, double aIm, double[] Ans) {
        if(aIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            // Real floor only; any imaginary part gives NaN.
            Ans[0] = Math.floor(aRe);
            Ans[1] = 0;
            //Remove negative 0
            if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        }
    }

     public static void ceil(double aRe, double aIm, double[] Ans){
         if(aIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            Ans[0] = Math.ceil(aRe);
            Ans[1] = 0;

             //Remove negative 0
             if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        }
    }

     public static void round(double aRe, double aIm, double[] Ans) {
         if(aIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
             // Values that are already integral, including doubles too large for a long, are
             // returned as they are; only fractional values go to Math.round.
             if(aRe%1 == 0) {
                 Ans[0] = aRe;
             } else {
                 // Math.round rounds halves toward positive infinity, so 2.5 becomes 3 and -2.5
                 // becomes -2.
                 Ans[0] = Math.round(aRe);
             }
            Ans[1] = 0;

             //Remove negative 0
             if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        }
    }

     public static void fracPart(double aRe, double aIm, double[] Ans){
         if(aIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            // x - floor(x) is always in [0, 1) for finite x: -1.25 gives 0.75, not -0.25.
            Ans[0] = aRe-Math.floor(aRe);
            Ans[1] = 0;
            //Remove negative 0
            if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        }
    }

     public static void bernoulli(double aRe, double aIm, double[] Ans) {
         if(aIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
             // Only integer indices from 0 to 100 are accepted; a real input outside that range
             // gives NaN in slot 0 and 0 in slot 1.
             if(Double.isNaN(aRe) || aRe < 0 || aRe > 100 || aRe%1 != 0) {
                 Ans[0] = Double.NaN;
             } else {
                 //Convert to int
                 int n = (int)aRe;
                 // Indices up to 20 come from the double table in BernoulliNumbers.
                 if(n < 21) {
                     Ans[0] = BernoulliNumbers.doubles[n];
                 } else {
                     // Odd indices from 21 up give 0.
                     if(n%2 != 0) {
                         Ans[0] = 0;
                     } else {
                         // Even indices from 22 up map to (n - 22)/2 in BernoulliData, so 22 gives
                         // 0 and 24 gives 1; the stored numerator and denominator strings are
                         // parsed as BigInteger and converted to double before dividing.
                         n = n - 22;
                         n = n/2;
                         Ans[0] = new BigInteger(JalteLio.BernoulliData.numerators[n]).doubleValue()
                                  /
                                 new BigInteger(JalteLio.BernoulliData.denominators[n]).doubleValue();
                     }
                 }
             }

             Ans[1] = 0;
             //Remove negative 0
             if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        }
    }

     public static void heaviside(double aRe, double aIm, double[] Ans) {
         if(aIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
             if(aRe < 0) {
                 Ans[0] = 0;
             }
             // The step is 0 below zero, 1 above zero and 0.5 at exactly zero.
             if(aRe == 0){
                 Ans[0] = 0.5;
             }
             if(aRe > 0) {
                 Ans[0] = 1;
             }
             Ans[1] = 0;

             //Remove negative 0
             if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        }
    }

     /**
      * The sign of a real value as -1, 0 or 1; -0.0 compares equal to 0 and gives 0.
      */
     public static void sgn(double aRe, double aIm, double[] Ans) {
         if(aIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
             if(aRe < 0) {
                 Ans[0] = -1;
             }
             if(aRe == 0){
                 Ans[0] = 0;
             }
             if(aRe > 0) {
                 Ans[0] = 1;
             }
             Ans[1] = 0;

             //Remove negative 0
             if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        }
    }

     public static void rect(double aRe, double aIm, double[] Ans) {
         if(aIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
             if(aRe < -0.5) {
                 Ans[0] = 0;
             }
             // The rectangle function is 1 inside (-0.5, 0.5), 0 outside, and 0.5 exactly at the
             // two edges.
             if((aRe == -0.5) || (aRe == 0.5)){
                 Ans[0] = 0.5;
             }
             if((aRe > -0.5) && (aRe < 0.5)) {
                 Ans[0] = 1;
             }
             if((aRe > 0.5)){
                 Ans[0] = 0;
             }
             Ans[1] = 0;

             //Remove negative 0
             if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        }
    }

     public static void minVal(double aRe, double aIm, double bRe, double bIm, double[] Ans) {
         if(aIm != 0 || bIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            // Math.min returns NaN if either value is NaN and treats -0.0 as smaller than 0.0; the
            // normalisation that follows turns a -0.0 result into 0.0.
            Ans[0] = Math.min(aRe, bRe);
            Ans[1] = 0;

             //Remove negative 0
             if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        }
    }

     public static void maxVal(double aRe, double aIm, double bRe, double bIm, double[] Ans) {
         if(aIm != 0 || bIm != 0) {
            Ans[0] = Double.NaN;
            Ans[1] = Double.NaN;
        } else {
            // Math.max, with the same NaN and zero-sign behaviour as minVal.
            Ans[0] = Math.max(aRe, bRe);
            Ans[1] = 0;

             //Remove negative 0
             if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        }
    }

     public static void zeta(double aRe, double aIm, double[] Ans) {
        // Negative real parts use the functional equation zeta(s) = 2^s pi^(s-1) sin(pi*s/2)
        // Gamma(1 - s) zeta(1 - s) in log form; the recursive call has Re(1 - s) > 1, so it goes
        // only one level deep.
        if(aRe < 0) {
            double temp2Re = 1-aRe;
            double temp2Im = -aIm;

            lnGamma(temp2Re, temp2Im, Ans);

            // Real and imaginary parts of (s - 1) ln pi + s ln 2 + lnGamma(1 - s).
            double sumRe = (aRe-1)*Math.log(Math.PI) + aRe*Math.log(2)+Ans[0];
            double sumIm = Math.log(Math.PI)*aIm + aIm*Math.log(2)+Ans[1];

            sin(aRe*Math.PI/2, aIm*Math.PI/2, Ans);
            double sinRe = Ans[0];
            double sinIm = Ans[1];

            //zeta(1-s) via the functional equation
            zeta(temp2Re, temp2Im, Ans);
            multiply(sinRe, sinIm, Ans[0], Ans[1], Ans);
            // The log of sin(pi*s/2)*zeta(1 - s) is added to the sum and a single exponential
            // produces the result, which keeps large gamma values from overflowing.
            ln(Ans[0], Ans[1], Ans);

            sumRe = sumRe+Ans[0];
            sumIm = sumIm+Ans[1];

            exponential(sumRe, sumIm, Ans);
        }  else if(aRe >= 10) {
            // For Re s >= 10 the Dirichlet sum over n = 1 to 49 is used directly; at s = 10 the
            // second term is 2^(-10), about 0.000977, and the terms shrink quickly after that.
            double xisum = 0;
            double yisum = 0;

            for(int i = 1; i < 50; i++){
                power(i, 0, aRe, aIm, Ans);

                divide(1, 0, Ans[0], Ans[1], Ans);
                xisum = xisum + Ans[0];
                yisum = yisum + Ans[1];
            }

            Ans[0] = xisum;
            Ans[1] = yisum;
        } else {
             // For 0 <= Re s < 10 the globally convergent series is used: zeta(s) = (1/(1 -
             // 2^(1-s))) * sum over i = 0 to 25 of 2^(-(i+1)) times the sum over k of (-1)^k C(i,
             // k) (k + 1)^(-s).
             double ans1 = 0;
             double ans2 =0;

            //Globally convergent series

            for(int i = 0; i <= 25; i++){
                double xisum = 0;
                double yisum = 0;

                for(int z = 0; z <= i; z++){
                    power(1+z, 0, aRe, aIm, Ans);

                    // Dividing C(i, z)*(-1)^z by (1 + z)^s gives each inner term; the loop
                    // variable z is the inner index k, not the argument.
                    divide(Functions.nCr(i, z)*Math.pow(-1, z), 0, Ans[0], Ans[1], Ans);
                    xisum = xisum + Ans[0];
                    yisum = yisum + Ans[1];
                }
                ans1 = ans1 + (1/Math.pow(2, i+1))*xisum;
                ans2 = ans2 + (1/Math.pow(2, i+1))*yisum;
            }

            //1/(1-2^(1-aRe))
            power(2, 0, (1 -aRe), -aIm, Ans);
            // At s = 1 this divisor 1 - 2^0 is zero, which is where zeta has its pole.
            divide(1, 0, 1-Ans[0], -Ans[1], Ans);

            multiply(Ans[0], Ans[1], ans1, ans2, Ans);
        }

        //Remove negative 0
        if(Ans[0] == -0.0) {Ans[0] = 0.0;}
        if(Ans[1] == -0.0) {Ans[1] = 0.0;}
    }
}
