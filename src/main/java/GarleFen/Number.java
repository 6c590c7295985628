package GarleFen;

public abstract class Number extends MathObject
{

    //DRG: 0 = degrees, 1 = radians, any other value = gradians.


    @Override
    public MathObject rootn (MathObject index)
    {
        // Raises this to 1/index, so 8 with index 3 becomes 8^(1/3) = 2 up to double rounding; the
        // zero, infinity and NaN rules of power apply to the result.
        MathObject result = power (MyInteger.ONE.divide (index));

        return result;
    }


    @Override
    public MathObject logn (MathObject base)
    {
        // Change of base as ln(this)/ln(base), e.g. 8 in base 2 gives ln 8 / ln 2 = 3; a base of 1
        // makes the divisor zero.
        return ln().divide (base.ln());
    }


    /**
     * Picks the angle-unit variant from DRG; cos, tan, arcSin, arcCos and arcTan below use the
     * same three-way switch, with every DRG value other than 0 and 1 falling to the gradian
     * variant.
     */
    @Override
    public MathObject sin()
    {
        MathObject result;

        switch (DRG) 
        {
            case 0:
                result = sinD();
                break;

            case 1:
                result = sinR();
                break;

            default:
                result = sinG();
                break;
        }

        return result;
    }


    @Override
    public MathObject cos()
    {
        MathObject result;

        switch (DRG) 
        {
            case 0:
                result = cosD();
                break;

            case 1:
                result = cosR();
                break;

            default:
                result = cosG();
                break;
        }

        return result;
    }


    @Override
    public MathObject tan()
    {
        MathObject result;

        switch (DRG)
        {
            case 0:
                result = tanD();
                break;

            case 1:
                result = tanR();
                break;

            default:
                result = tanG();
                break;
        }

        return result;
    }


    @Override
    public MathObject arcSin()
    {
        MathObject result;

        switch (DRG)
        {
            case 0:
                result = arcSinD();
                break;

            case 1:
                result = arcSinR();
                break;

            default:
                result = arcSinG();
                break;
        }

        return result;
    }


    @Override
    public MathObject arcCos()
    {
        MathObject result;

        switch (DRG)
        {
            case 0:
                result = arcCosD();
                break;

            case 1:
                result = arcCosR();
                break;

            default:
                result = arcCosG();
                break;
        }

        return result;
    }


    @Override
    public MathObject arcTan()
    {
        MathObject result;

        switch (DRG)
        {
            case 0:
                result = arcTanD();
                break;

            case 1:
                result = arcTanR();
                break;

            default:
                result = arcTanG();
                break;
        }

        return result;
    }

    
    /**
     * Lanczos sum: with x = this - 1, a is p[0] plus the eight terms p[i]/(x+i), and the result is
     * sqrt(2π) · t^(x+1/2) · e^(-t) · a.
     */
    @Override
    public MathObject gamma()
    {
        //Lanczos approximation (g = 7), with the reflection formula for values below 0.5.
        
        double[] p =
        {
            0.99999999999980993, 676.5203681218851, -1259.1392167224028,
            771.32342877765313, -176.61502916214059, 12.507343278686905,
            -0.13857109526572012, 9.9843695780195716e-6, 1.5056327351493116e-7
        };

        // Below 0.5 the reflection formula Γ(z) = π / (sin(πz) · Γ(1-z)) is used; 1 - z is then
        // above 0.5, so the recursive call takes the other branch and the recursion goes only one
        // level deep.
        if (toDouble() < 0.5)
            return PIFraction.PI.divide (multiply (PIFraction.PI).sinR().multiply (MyInteger.ONE.subtract (this).gamma()));

        else
        {
            MathObject result;
            MathObject x = subtract (MyInteger.ONE);
            MathObject a = new Decimal (p[0]);
            // t = x + 9 - 3/2 = x + 7.5, i.e. x + g + 1/2 for g = 7; for this = 1, x = 0 and t =
            // 7.5.
            MathObject t = x.add (new MyInteger (9)).subtract (new Fraction (3L, 2L));

            for (int i = 1; i < 9; i++)
            {
                a = a.add (new Decimal (p[i]).divide (x.add (new MyInteger (i))));
            }

            // For this = 1 the product is sqrt(2π) · 7.5^0.5 · e^-7.5 · a, which comes out near
            // Γ(1) = 1.
            result = PIFraction.PI.multiply (MyInteger.TWO).root();
            result = result.multiply (t.power (x.add (Fraction.HALF)));
            result = result.multiply (new Decimal (Math.E).power (t.negate()));
            result = result.multiply (a);

            return result;
        }
    }


    @Override
    public MathObject factorial()
    {
        // n! is taken as Γ(n+1), so 4 gives Γ(5) ≈ 24 and a non-integer such as 0.5 gives Γ(1.5) ≈
        // 0.886.
        return add (MyInteger.ONE).gamma().checkSize();
    }


    @Override
    public MathObject add (MathObject augend)
    {
        MathObject result;

        // A zero operand returns the other one unchanged, so its exact subclass survives; only
        // when both are non-zero are they reduced to doubles.
        if (augend.isZero())
            result = this;
        
        else if (isZero())
            result = augend;
        
        else
            result = new Decimal (toDouble() + augend.toDouble()).checkSize();

        return result;
    }

    
    @Override
    public MathObject subtract (MathObject subtrahend)
    {
        MathObject result;

        // When this is zero the answer is the negated subtrahend, which again keeps its own type.
        if (subtrahend.isZero())
            result = this;
        
        else if (isZero())
            result = subtrahend.negate();
        
        else
            result = new Decimal (toDouble() - subtrahend.toDouble()).checkSize();

        return result;
    }
    
    
    @Override
    public MathObject multiply (MathObject multiplier)
    {
        // Both operands become doubles regardless of subclass, so any exact form is lost unless a
        // subclass overrides this.
        return new Decimal (toDouble() * multiplier.toDouble()).checkSize();
    }

    
    @Override
    public MathObject divide (MathObject divisor)
    {
        // Division by zero is not trapped here: the double quotient is an infinity or NaN by IEEE
        // rules, and that value is what checkSize receives.
        return new Decimal (toDouble() / divisor.toDouble()).checkSize();
    }
    
    
    @Override
    public MathObject remainder (MathObject divisor)
    {
        //This returns a value which has the sign of the dividend. The modulus operation is very similar to this,
        //except that it returns a value which has the sign of the divisor.
        
        MathObject result;
                 
        // A zero divisor is caught up front as NaN. Otherwise this - trunc(this/divisor)·divisor
        // is returned; with truncation toward zero, -7 and 3 give -7 - (-2·3) = -1, while 7 and -3
        // give 7 - (-2·-3) = 1.
        if (divisor.isZero())
            result = Decimal.NAN;
            
        else 
            result = subtract (divide (divisor).truncate().multiply (divisor)).checkSize();

        return result;
    }


    @Override
    public MathObject power (MathObject index)
    {
        MathObject result;

        // The checks run in order: NaN operands first, then a zero index (1, or NaN for an
        // infinite base), then a zero base (0 for any other index), then an index with type code
        // '0' handed to Decimal.power, and finally Math.pow.
        if (isUndefined() || index.isUndefined())
            result = Decimal.NAN;

        else if (index.isZero())
        {
            if (isInfinite())
                result = Decimal.NAN;
            else
                result = MyInteger.ONE;
        }

        else if (isZero())
            result = MyInteger.ZERO;

        else if (index.type == '0')
            result = new Decimal (toDouble()).power (index);

        else
        {
            // Math.pow of a negative base with a fractional index is NaN, so rootn of -8 with
            // index 3 does not give -2 on this path.
            result = new Decimal (Math.pow (toDouble(), index.toDouble())).checkSize();
        }

        return result;
    }


    @Override
    public MathObject root()
    {
        MathObject result;

        // A negative or undefined value is reported as NaN before Math.sqrt is reached.
        if (isUndefined() || isNegative())
            result = Decimal.NAN;

        else
        {
            double root = Math.sqrt (toDouble());
            result = new Decimal (root).checkSize();
        }

        return result;
    }


    @Override
    public MathObject log()
    {
        MathObject result;

        // Base-10 logarithm: a negative or undefined value gives NaN, zero gives minus infinity,
        // and 1000 gives 3.
        if (isUndefined() || isNegative())
            result = Decimal.NAN;

        else if (isZero())
            result = Decimal.NEG_INF;

        else
        {
            double value = Math.log10 (toDouble());
            result = new Decimal (value).checkSize();
        }

        return result;
    }


    @Override
    public MathObject ln()
    {
        MathObject result;

        // Same guards as log, but with the natural logarithm.
        if (isUndefined() || isNegative())
            result = Decimal.NAN;

        else if (isZero())
            result = Decimal.NEG_INF;

        else
        {
            double value = Math.log (toDouble());
            result = new Decimal (value).checkSize();
        }

        return result;
    }


    @Override
    public MathObject abs()
    {
        MathObject result;

        // The result type follows the subclass's own isNegative and negate.
        if (isNegative())
            result = negate();

        else
            result = this;

        return result;
    }

    
    /**
     * The R variants pass the value straight to Math, while the D variants scale it by π/180 and
     * the G variants by π/200. So sinD of 30 is sin(π/6), close to 0.5, and sinG of 100 is
     * sin(π/2) = 1.
     */
    @Override
    public MathObject sinR()
    {
        MathObject result = new Decimal (Math.sin (toDouble())).checkSize();
        return result;
    }


    @Override
    public MathObject cosR()
    {
        MathObject result = new Decimal (Math.cos (toDouble())).checkSize();
        return result;
    }


    @Override
    public MathObject tanR()
    {
        MathObject result = new Decimal (Math.tan (toDouble())).checkSize();
        return result;
    }


    @Override
    public MathObject sinD()
    {
        MathObject result = new Decimal (Math.sin (toDouble() * Math.PI / 180)).checkSize();
        return result;
    }


    @Override
    public MathObject cosD()
    {
        MathObject result = new Decimal (Math.cos (toDouble() * Math.PI / 180)).checkSize();
        return result;
    }


    @Override
    public MathObject tanD()
    {
        MathObject result = new Decimal (Math.tan (toDouble() * Math.PI / 180)).checkSize();
        return result;
    }


    @Override
    public MathObject sinG()
    {
        MathObject result = new Decimal (Math.sin (toDouble() * Math.PI / 200)).checkSize();
        return result;
    }


    @Override
    public MathObject cosG()
    {
        MathObject result = new Decimal (Math.cos (toDouble() * Math.PI / 200)).checkSize();
        return result;
    }


    @Override
    public MathObject tanG()
    {
        MathObject result = new Decimal (Math.tan (toDouble() * Math.PI / 200)).checkSize();
        return result;
    }


    /**
     * The inverse functions get an angle in radians from Math.asin, acos or atan and scale it by
     * 180/π for degrees or 200/π for gradians. For example, arcSinG of 1 gives π/2 · 200/π = 100;
     * asin and acos return NaN for inputs outside [-1, 1].
     */
    @Override
    public MathObject arcSinD()
    {
        MathObject result = new Decimal (Math.asin (toDouble()) * 180 / Math.PI).checkSize();
        return result;
    }


    @Override
    public MathObject arcCosD()
    {
        MathObject result = new Decimal (Math.acos (toDouble()) * 180 / Math.PI).checkSize();
        return result;
    }


    @Override
    public MathObject arcTanD()
    {
        MathObject result = new Decimal (Math.atan (toDouble()) * 180 / Math.PI).checkSize();
        return result;
    }


    @Override
    public MathObject arcSinR()
    {
        MathObject result = new Decimal (Math.asin (toDouble())).checkSize();
        return result;
    }


    @Override
    public MathObject arcCosR()
    {
        MathObject result = new Decimal (Math.acos (toDouble())).checkSize();
        return result;
    }


    @Override
    public MathObject arcTanR()
    {
        MathObject result = new Decimal (Math.atan (toDouble())).checkSize();
        return result;
    }


    @Override
    public MathObject arcSinG()
    {
        MathObject result = new Decimal (Math.asin (toDouble()) * 200 / Math.PI).checkSize();
        return result;
    }


    @Override
    public MathObject arcCosG()
    {
        MathObject result = new Decimal (Math.acos (toDouble()) * 200 / Math.PI).checkSize();
        return result;
    }


    @Override
    public MathObject arcTanG()
    {
        MathObject result = new Decimal (Math.atan (toDouble()) * 200 / Math.PI).checkSize();
        return result;
    }
    
    
    /**
     * Reads this as an angle in degrees and converts it to the current DRG unit: radians by
     * x/180·π (180 becomes π), gradians by x/9·10 (90 becomes 100).
     */
    @Override
    public MathObject degree()
    {
        MathObject result;

        switch (DRG)
        {
            case 0:
                result = this;
                break;
                
            case 1:
                result = divide (new MyInteger (180)).multiply (PIFraction.PI);
                break;

            default:
                result = divide (new MyInteger (9)).multiply (new MyInteger (10));
                break;
        }

        return result;
            
    }
    
    
    /**
     * Reads this as radians and converts it to the DRG unit: degrees by x/π·180 (π becomes 180),
     * gradians by x/π·200.
     */
    @Override
    public MathObject radian()
    {
        MathObject result;
            
        switch (DRG)
        {
            case 0:
                result = divide (PIFraction.PI).multiply (new MyInteger (180));
                break;
                
            case 1:
                result = this;
                break;
                
            default:
                result = divide (PIFraction.PI).multiply (new MyInteger (200));
                break;
        }

        return result;
    }
    
    
    /**
     * Reads this as gradians: degrees by x/10·9 (100 becomes 90), radians by x/200·π.
     */
    @Override
    public MathObject gradian()
    {
        MathObject result;

        switch (DRG)
        {
            case 0:
                result = divide (new MyInteger (10)).multiply (new MyInteger (9));
                break;
                
            case 1:
                result = divide (new MyInteger (200)).multiply (PIFraction.PI);
                break;
                
            default:
                result = this;
                break;
        }
            
        return result;

    }
    

    /**
     * Reads this as arc minutes: there are 60 per degree, 10800 = 180·60 per π radians, and 54 per
     * gradian, since one gradian is 0.9 degrees = 54 minutes.
     */
    @Override
    public MathObject minute()
    {
        MathObject result;

        switch (DRG)
        {
            case 0:
                result = divide (new MyInteger (60));
                break;
                
            case 1:
                result = divide (new MyInteger (10800)).multiply (PIFraction.PI);
                break;

            default:
                result = divide (new MyInteger (54));
                break;
        }
            
        return result;
    }
    
    
    /**
     * Arc seconds likewise: 3600 per degree, 648000 = 180·3600 per π radians, and 3240 = 54·60 per
     * gradian.
     */
    @Override
    public MathObject second()
    {
        MathObject result;

        switch (DRG)
        {
            case 0:
                result = divide (new MyInteger (3600));
                break;

            case 1:
                result = divide (new MyInteger (648000)).multiply (PIFraction.PI);
                break;

            default:
                result = divide (new MyInteger (3240));
                break;
        }

        return result;
    }


    @Override
    public MathObject nCr (MathObject r)
    {
        MathObject result;

        // Both n and r must be non-negative integers, and the next check requires r ≤ n; otherwise
        // the result is NaN.
        if (!isInteger() || isNegative() || !r.isInteger() || r.isNegative())
            result = Decimal.NAN;

        else
        {
            double n = toDouble();
            double k = r.toDouble();
            double value = 0;

            if (k > n)
                result = Decimal.NAN;

            else
            {
                // Uses C(n, k) = C(n, n-k) to shorten the loop, e.g. C(10, 8) runs as C(10, 2).
                if (k > n / 2)
                    k = n - k;

                // A k of 0 gives 1 and a k of 1 gives n through multiply(ONE), so no logarithms
                // are taken for these cases.
                if (k == 0)
                    result = MyInteger.ONE;

                else if (k == 1)
                    result = multiply (MyInteger.ONE);

                else
                {
                    // Sums ln((n+1-i)/i) for i = 1..k and exponentiates, which avoids overflowing
                    // intermediate products; for C(5, 2) the sum is ln 5 + ln 4 - ln 2 = ln 10,
                    // giving 10.
                    for (int i = 1; i <= k; ++i)
                    {
                        value += Math.log (n + 1 - i) - Math.log (i);
                    }

                    value = Math.exp (value);
                    // Rounding removes the small error left by log and exp. It is applied only
                    // below Long.MAX_VALUE because Math.round(double) returns a long and clamps
                    // anything larger, so bigger results stay unrounded doubles.
                    if (value < Long.MAX_VALUE)
                        value = Math.round (value);

                    result = new Decimal (value).checkSize();
                }
            }
        }

        return result;
    }

    
    @Override
    public MathObject nPr (MathObject r)
    {
        MathObject result;
       
        if (!isInteger() || isNegative() || !r.isInteger() || r.isNegative())
            result = Decimal.NAN;

        else
        {
            double n = toDouble();
            double k = r.toDouble();
            double value = 0;

            if (k > n)
                result = Decimal.NAN;

            else
            {
                if (k == 0)
                    result = MyInteger.ONE;

                else if (k == 1)
                    result = multiply (MyInteger.ONE);

                else
                {
                    // No symmetry reduction here: sums ln(n+1-i) for i = 1..k, the log of
                    // n·(n-1)·…·(n-k+1); for P(5, 2) that is ln 5 + ln 4 = ln 20, giving 20 after
                    // exp and rounding.
                    for (int i = 1; i <= k; ++i)
                    {
                        value += Math.log (n + 1 - i);
                    }

                    value = Math.exp (value);
                    if (value < Long.MAX_VALUE)
                        value = Math.round (value);

                    result = new Decimal (value).checkSize();
                }
            }
        }
        
        return result;
    }
}
