package JalteLio;
import DordeFen.ComplexFunctions;

import GalnoNix.AddDoubleNode;
import GalnoNix.DivideDoubleNode;
import GalnoNix.DoubleCalculationTreeNode;
import GalnoNix.DoubleNode;
import GalnoNix.GammaDoubleNode;
import GalnoNix.MulltiplyDoubleNode;
import GalnoNix.PowerDoubleNode;
import GalnoNix.SinRDoubleNode;
import GalnoNix.SubtractDoubleNode;
import GalnoNix.XDoubleNode;
import GalnoNix.YDoubleNode;
import GalnoNix.ZetaDoubleNode;

import GarleFen.Fraction;
import GarleFen.MathObject;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Random;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.cos;
import static java.lang.Math.exp;
import static java.lang.Math.log;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public class Functions {

	public static double zeta(double s) {
		// Negative even integers are exact zeros. Returning 0 avoids the rounding residue of
		// sin(pi s/2).
		if (s < 0 && s%2 == 0) {
			return 0;
		}
		if (s < 0) {
			double value = Math.sin(PI*s/2)*zeta(1-s);
			double sign = 1;
			if (value < 0) {
				sign = -1;
				value = -value;
			}
			// Reflection formula zeta(s) = 2^s pi^(s-1) sin(pi s/2) Gamma(1-s) zeta(1-s),
			// evaluated in log space so a large Gamma(1-s) does not overflow. The sign is pulled
			// out first because log of a negative value is NaN.
			return sign*exp(s*log(2)+(s-1)*log(PI) + JalteLio.Functions.lnGamma(1-s)+log(value));
		}else if(s >= 10) {
			double z = 0;
			for (int k = 1; k < 50; k++) {
				
				z += 1/pow(k, s);
				
			}
			return z;
		}else {
			double z = 0;
			// Hasse's globally convergent series for the eta function, rescaled to zeta. At s = 1
			// the factor 1-2^(1-s) is 0, which gives the pole.
			for (int i = 0; i<=25; i++) {
				double sum = 0;
				for (int j = 0; j<=i;j++) {
					sum += nCr(i, j)*pow(-1, j)/pow((j+1), s);
				}
				z += sum/pow(2, i+1);
			}
			return 1/(1-pow(2, 1-s))*z;
		}
	}

	public static double zetaDerivative(double s) {
		if (s < 0) {
			// Reflection formula as an expression tree. It is differentiated symbolically and then
			// evaluated at x = s.
			DoubleCalculationTreeNode term = new MulltiplyDoubleNode(new MulltiplyDoubleNode(new MulltiplyDoubleNode(new MulltiplyDoubleNode(new PowerDoubleNode(new DoubleNode(2), new XDoubleNode(),false,0.0,0.0),new PowerDoubleNode(new DoubleNode(PI), new SubtractDoubleNode(new XDoubleNode(), new DoubleNode(1)),false,0.0,0.0)),new SinRDoubleNode(new DivideDoubleNode(new MulltiplyDoubleNode(new DoubleNode(PI), new XDoubleNode()),new DoubleNode(2)))),new GammaDoubleNode(new SubtractDoubleNode(new DoubleNode(1), new XDoubleNode()))),new ZetaDoubleNode(new SubtractDoubleNode(new DoubleNode(1), new XDoubleNode())));
			term = term.simplify();
			term =  term.derivative(0);
			term = term.simplify();
			return term.result(s, Double.NaN, Double.NaN);
		}else if(s >= 10) {
			double z = 0;
			for (int k = 1; k < 50; k++) {
				
				// d/ds k^-s = -ln(k) k^-s, hence the negated sum.
				z += log(k)/pow(k, s);
				
			}
			return -z;
		}else {
			// Derivative of each term of the series used in zeta, evaluated below with x = s and y
			// = j.
			DoubleCalculationTreeNode term = (new MulltiplyDoubleNode((new DivideDoubleNode(new DoubleNode(1),new SubtractDoubleNode(new DoubleNode(1), new PowerDoubleNode(new DoubleNode(2),new SubtractDoubleNode(new DoubleNode(1),new XDoubleNode()),false,0.0,0.0)))),new DivideDoubleNode(new DoubleNode(1),new PowerDoubleNode(new AddDoubleNode(new YDoubleNode(), new DoubleNode(1)), new XDoubleNode(),false,0.0,0.0)))).simplify().derivative(1).simplify();
			double z = 0;
			for (int i = 0; i < 25; i++) {
				double sum = 0;
				for (int j = 0; j<=i;j++) {
					sum += nCr(i, j)*pow(-1, j)*term.result(s, j, Double.NaN);
				}
				z += sum/pow(2, i+1);
			}
			return z;
		}
	}

	public static double li(double x) {
		return Ei(log(x));
	}
	
	public static double Ei(double x) {
		double[] result = new double[2];
		ComplexFunctions.Ei(x, 0, result);
		return result[0];
	}
	
	public static double En(double n, double x) {
		return pow(x,n-1)*upperGamma(1-n,x);
	}
	
	public static double Si(double x) {
		if (abs(x) <= 4) {
			double[] numerator = new double[]{-0.045439340981633,0.0011545722575101668,-1.4101853682133025e-05,9.432808094387131e-08,-3.5320197899716837e-10,7.08240282274876e-13,-6.053382120104225e-16};
			double[] denominator = new double[]{0.010116214573922557,4.9917511616975513e-05,1.556549863087456e-07,3.280675710557897e-10,4.504909757538658e-13,3.2110705119371216e-16};
			double n = 1;
			double d = 1;
			// Rational approximation in x^2. The numerator has 7 coefficients and the denominator
			// 6, hence the k < 6 guard.
			for (int k = 0; k < 7; k++) {
				double v = pow(x,2*k+2);
				n+=numerator[k]*v;
				if (k < 6) {
					d+=denominator[k]*v;
				}
			}
			return x*n/d;
		}else {
			double sign = 1;
			if (x<0) {
				sign = -1;
				x = -x;
			}
			// Si is odd, so the large-argument form is applied to |x| and the sign is restored
			// afterwards.
			return sign*(PI/2-Fx(x)*cos(x)-Gx(x)*sin(x));
		}
	}
	
	public static double Ci(double x) {
		if (abs(x) <= 4) {
			double[] numerator = new double[]{0.007518515244388983,-0.0001275283422402677,1.052973638462392e-06,-4.68889508144848e-09,1.0648080289118924e-11,-9.937284888575855e-15};
			double[] denominator = new double[]{0.011592605689110734,6.721268008142544e-05,2.5553327708612963e-07,6.970712957609589e-10,1.3853635277277863e-12,1.8910605471305976e-15,1.3975961673137686e-18};
			double n = -0.25;
			double d = 1;
			for (int k = 0; k < 7; k++) {
				double v = pow(x,2*k+2);
				if (k < 6) {
					n+=numerator[k]*v;
				}
				d+=denominator[k]*v;
			}
			// Ci(x) = gamma + ln x + x^2 n/d. For -4 <= x < 0, log gives NaN; x = 0 gives negative
			// infinity.
			return log(x)+0.577215664901532861+x*x*n/d;
		}else if (x< 0) {
			return Double.NaN;
		}else {
			return Fx(x)*Math.sin(x)-Gx(x)*Math.cos(x);
		}
	}
	
	// auxiliary function f(x) for the large-argument forms of Si and Ci
	private static double Fx(double x) {
		double[] numerator = new double[] {744.4370681619367,196396.37289514687,2.3775031012543183E07,1.4307340382127464E09,4.337362388704325E10,6.40533830574022E11,4.2096818057107695E12,1.0079518298036857E13,4.94816688199952E12,-4.9470116864541595E11};
		double[] denominator = new double[] {746.4370681619276,197865.24703158395,2.4153567016512685E07,1.4747895219298546E09,4.585951158477658E10,7.085013081495154E11,5.060844645934751E12,1.4346854917158102E13,1.1153549350991426E13};
		double n = 1;
		double d = 1;
		// Series in 1/x^2 with 10 numerator and 9 denominator coefficients.
		for (int k = 0; k < 10; k++) {
			double v = pow(x,-2*k-2);
			n+=numerator[k]*v;
			if (k < 9) {
				d+=denominator[k]*v;
			}
		}
		return n/(x*d);
		
	}
	
	// auxiliary function g(x) for the large-argument forms of Si and Ci
	private static double Gx(double x) {
		double[] numerator = new double[] {813.5952011516862,235239.1816264782,3.1255757079577874E07,2.0629759514676335E09,6.83052205423625E10,1.0904952845036278E12,7.576645832578344E12,1.8100448746466457E13,6.432916131430495E12,-1.3651713767087168E12};
		double[] denominator = new double[] {819.5952011514515,240036.75283557878,3.2602666164709084E07,2.2335554327809935E09,7.8746501734183E10,1.3986671069641458E12,1.171647233717366E13,4.0183908730765664E13,3.996532578874908E13};
		double n = 1;
		double d = 1;
		for (int k = 0; k < 10; k++) {
			double v = pow(x,-2*k-2);
			n+=numerator[k]*v;
			if (k < 9) {
				d+=denominator[k]*v;
			}
		}
		return n/(x*x*d);
		
	}
	
	public static double Shi(double x) {
		double[] result = new double[2];
		ComplexFunctions.Shi(x, 0, result);
		return result[0];
	}
	
	public static double Chi(double x) {
		if (x < 0) {
			return Double.NaN;
		}
		double[] result = new double[2];
		ComplexFunctions.Chi(x, 0, result);
		return result[0];
	}
	
	public static BigInteger factorial(BigInteger a) {
		int n;
		// Arguments above 200 read entry 200. A negative argument gives a negative index.
		if (a.compareTo(BigInteger.valueOf(200)) > 0) {
			n = 200;
		}else {
			n = a.intValue();
		}
		return Factorials.factorial[n];
	}
	
	public static double inverseTDistribution(double x, double v) {
		if (x == 0) {
			return Double.NEGATIVE_INFINITY;
		}
		if (x == 1) {
			return Double.POSITIVE_INFINITY;
		}
		
		double lb = -Double.MAX_VALUE;
		double hb = Double.MAX_VALUE;
		
		while (true) {
			// Bisection on the t CDF. Each branch moves one bound to n. The loop stops within 1e-7
			// of x.
			double n = (lb+hb)/2;
			
			double tD = tDistribution(v,Double.NEGATIVE_INFINITY,n);
			double d = tD-x;
			
			if (d < 0.0000001 && d > -0.0000001) {
				return roundDP(roundSF(n,10),10);
			}
			if (tD < x) {
				lb = n;
			}
			if (tD > x) {
				hb = (hb+lb)/2;
			}
		}
	}
	
	
	public static double roundDP(double x, int p) {//p=number of decimal places
		if (Double.isNaN(x) || Double.isInfinite(x)) {
			return x;
		}
		// BigDecimal.valueOf rounds the decimal string form, so 2.675 to 2 places gives 2.68.
		return BigDecimal.valueOf(x).setScale(p, RoundingMode.HALF_UP).doubleValue(); 
	}
	
	
	public static MathObject Q1(MathObject[] data) {
		MathObject Q1;
		int index = data.length;
		if (index == 1) {
			return data[0];
		}
		// Expects sorted data. For odd lengths the median is excluded, so length 7 uses elements
		// 0..2.
		if (index%2 == 0) {
			//data length is even
			Q1 = median(Arrays.copyOfRange(data,0,index/2));
		}else {
			//data length is odd
			Q1 = median(Arrays.copyOfRange(data,0,(index-1)/2));
		}
		return Q1;
	}
	
	public static MathObject median(MathObject[] data) {
		MathObject med;
		int index = data.length;
		if (index%2==0) {
			// Length 4 averages indices 1 and 2. Length 5 takes index 2.
			med = Fraction.HALF.multiply(data[index/2].add(data[index/2-1]));
		}else {
			med = data[(index+1)/2-1];
		}
		return med;
	}
	
	public static MathObject Q3(MathObject[] data) {
		MathObject Q3;
		int index = data.length;
		if (index == 1) {
			return data[0];
		}
		if (index%2 == 0) {
			//data length is even
			Q3 = median(Arrays.copyOfRange(data,index/2,index));
		}else {
			//data length is odd
			Q3 = median(Arrays.copyOfRange(data,(index+1)/2,index));
		}
		return Q3;
	}
	
	public static MathObject[] sort(MathObject[] m) {
		MathObject[] l = Arrays.copyOf(m, m.length);
		if (l.length == 1) {
			return l;
		}
		
		MathObject[] left = sort(Arrays.copyOfRange(l,0,l.length/2));
		MathObject[] right = sort(Arrays.copyOfRange(l,l.length/2,l.length));
		
		int i = 0;
		int j = 0; 
		int k = 0;
		
		while ((k < l.length) && (j != right.length) && (i != left.length)) {
			// Ties take the right element first. The input array is left unmodified.
			if (left[i].compare(right[j].toDouble()) < 0) {
				l[k] = left[i];
				i++;
			}else {
				l[k] = right[j];
				j++;
			}
			k++;
		}
		if (k == l.length) {
			return l;
		}
		
		if (j == right.length) {
			while (k < l.length) {
				l[k] = left[i];
				i++;
				k++;
			}
		}else {
			while (k < l.length) {
				l[k] = right[j];
				j++;
				k++;
			}
		}
		return l;
	}
	
	/**
	 * Row 0 holds sorted values and row 1 their frequencies. Returns the first value with nonzero
	 * frequency, or index 0 if every frequency is zero.
	 */
	public static MathObject min(MathObject[][] data) {
		int index = 0;
		for (int i = 0; i < data[0].length; i++) {
			if (!data[1][i].isZero()) {
				index = i;
				break;
			}
		}
		return data[0][index];
	}
	
	private static double sum(MathObject[] m) {
		double t = 0;
		for (MathObject l : m) {
			t += l.toDouble();
		}
		return t;
	}
	
	public static MathObject Q1(MathObject[][] data) {
		int index = data[1].length;
		double sum = Functions.sum(data[1]);
		
		double k = 0;
		// Uses the frequency total n. When n mod 4 is 2 or 3 the lower half has an odd count, so
		// Q1 is the single value at position (n+2)/4 or (n+1)/4. For example, n = 6 or n = 7 both
		// give position 2. The int cast applies before the division.
		if (sum%4 == 2 || sum%4 == 3) {
			int position;
			if (sum%4 == 2) {
				position = (int) (sum+2)/4;
			}else {
				position = (int) (sum+1)/4;
			}
			
			for (int i = 0; i < data[1].length; i++) {
				k += data[1][i].toDouble();
				if (k >= position) {
					index = i;
					break;
				}
			}
			return data[0][index];
		}else {
		
			// When n mod 4 is 0 or 1, Q1 averages positions p and p+1. For example, n = 8 gives p
			// = 2 and n = 5 gives p = 1. When n = 1 the single value is returned instead.
			int position;
			if (sum%4 == 0) {
				position = (int) sum/4;
			}else {
				if (sum == 1) {
					position = 1;
				}else {
					position = (int) (sum-1)/4;
				}
			}
			
			boolean b = false;
			for (int i = 0; i < data[1].length; i++){
				k += data[1][i].toDouble();
				if (k > position) {
					index = i;
					break;
				}
				if (k == position) {
					index = i;
					if (sum != 1) {
						b = true;
					}
					break;
				}
			}
			
			// Averaging is needed only when position p ends exactly at group index, so the next
			// value is in group index+1.
			if (b) {
				return Fraction.HALF.multiply(data[0][index].add(data[0][index+1]));
			}else {
				return data[0][index];
			}
		}
	}
	
	public static MathObject median(MathObject[][] data) {
		
		MathObject m;
		int index = data[1].length;
		double sum = Functions.sum(data[1]);
		
		double k = 0;
		// An even total averages positions n/2 and n/2+1 when n/2 ends a group. An odd total takes
		// position (n+1)/2.
		if (sum%2 == 0) {
			int position = (int) sum/2;
			
			boolean b = false;
			for (int i = 0; i < data[1].length; i++){
				k += data[1][i].toDouble();
				if (k > position) {
					index = i;
					break;
				}
				if (k == position) {
					index = i;
					b = true;
					break;
				}
			}
			
			if (b) {
				m = Fraction.HALF.multiply(data[0][index].add(data[0][index+1]));
			}else {
				m = data[0][index];
			}
		}else {
			int position = (int) (sum+1)/2;
			for (int i = 0; i < data[1].length; i++) {
				k += data[1][i].toDouble();
				if (k >= position) {
					index = i;
					break;
				}
			}
			m = data[0][index];
		}
		return m;
	}
	
	public static MathObject Q3(MathObject[][] data) {
		int index = data[1].length;
		double sum = Functions.sum(data[1]);
		
		double k = 0;
		// For n = 6 the position is 8*3/4-1 = 5, the middle of positions 4..6. For n = 7 it is 6,
		// the middle of 5..7.
		if (sum%4 == 2 || sum%4 == 3) {
			int position;
			if (sum%4 == 2) {
				position = (int) ((sum+2)*3/4) - 1;
			}else {
				position = (int) ((sum+1)*3/4);
			}
			
			for (int i = 0; i < data[1].length; i++) {
				k += data[1][i].toDouble();
				if (k >= position) {
					index = i;
					break;
				}
			}
			return data[0][index];
		}
		int position;
		// For n = 8, positions 6 and 7 are averaged. For n = 5, positions 4 and 5 are averaged.
		if (sum%4 == 0) {
			position = (int) (sum*3/4);
		}else {
			position = (int) ((sum-1)*3/4) + 1;
		}
		
		boolean b = false;
		for (int i = 0; i < data[1].length; i++) {
			k += data[1][i].toDouble();
			if (k > position) {
				index = i;
				break;
			}
			if (k == position) {
				index = i;
				if (sum != 1) {
					b = true;
				}
				break;
			}
		}

		if (b) {
			return Fraction.HALF.multiply(data[0][index].add(data[0][index+1]));
		}else {
			return data[0][index];
		}
	}
	
	public static MathObject max(MathObject[][] data) {
		int index = 0;
		for (int i = data[0].length - 1; i > -1; i--) {
			if (!data[1][i].isZero()) {
				index = i;
				break;
			}
		}
		return data[0][index];
	}

	public static MathObject[][] sort(MathObject[][] data) {
		MathObject[][] m = new MathObject[data.length][];
		
		for (int n = 0; n < data.length; n++) {
			m[n] = Arrays.copyOf(data[n], data[n].length);
		}
		
		if (m[0].length == 1) {
			return m;
		}
		
		int ll = m[0].length/2;
		// Only rows 0 and 1 are reordered together. Any further rows are copied unchanged.
		MathObject[][] left = Functions.sort(new MathObject[][] {Arrays.copyOfRange(m[0],0,ll),Arrays.copyOfRange(m[1],0,ll)});
		MathObject[][] right = Functions.sort(new MathObject[][] {Arrays.copyOfRange(m[0],ll,m[0].length),Arrays.copyOfRange(m[1],ll,m[0].length)});
		
		int i = 0;
		int j = 0; 
		int k = 0;
		
		while ((k < m[0].length) && (j != right[0].length) && (i != left[0].length)) {
			if (left[0][i].compare(right[0][j].toDouble()) < 0) {
				m[0][k] = left[0][i];
				m[1][k] = left[1][i];
				i++;
			}else {
				m[0][k] = right[0][j];
				m[1][k] = right[1][j];
				j++;
			}
			k++;
		}
		if (k == m[0].length) {
			return m;
		}
		
		if (j == right[0].length) {
			while (k < m[0].length) {
				m[0][k] = left[0][i];
				m[1][k] = left[1][i];
				i++;
				k++;
			}
		}else {
			while (k < m[0].length) {
				m[0][k] = right[0][j];
				m[1][k] = right[1][j];
				j++;
				k++;
			}
		}
		return m;
	}
	
	public static double randomint(double lb, double ub) {
		// Bounds must be whole numbers within ±(10^15 - 1), so they are exact as longs and u-l
		// cannot overflow.
		if ((lb%1 != 0) || (ub%1 != 0) || lb < -999999999999999.0 || lb > 999999999999999.0 || ub < -999999999999999.0 || ub > 999999999999999.0) {
			return Double.NaN;
		}
		long l = (long) lb;
		long u = (long) ub + 1;
		
		Random r = new Random();
		
		long n;
		
		if (u-1 < l) {
			return Double.NaN;
		}
		
		// draw non-negative longs, rejecting those that would bias the remainder
		do{
			n = r.nextLong();
			// The left shift and unsigned right shift clear the sign bit, so n lies in 0..2^63-1
			// and n % (u-l) is never negative.
			n = n<<1;
			n = n>>>1;
		}while (n-(n%(u-l)) + ((u-l) - 1) < 0);
		
		return n%(u-l) + l;
	}



	public static double randombinomial(double n, double p) {
		if (n%1 != 0 || n<0 || p < 0 || p > 1) {
			return Double.NaN;
		}
		if (n > 10000) {
			// Above 10000 trials, a rounded normal draw with mean np and variance np(1-p) replaces
			// counting trials.
			return Math.round(randomnormal(n*p, n*p*(1-p)));
		}else {
			int c = 0;
			Random random = new Random();
			for (int i = 0; i<(int) n; i++) {
				if (random.nextDouble() < p) {
					c++;
				}
			}
			return (double) c;
		}
	}
	
	public static double randomnormal(double mean, double variance) {
		if (variance < 0 ) {
			return Double.NaN;
		}
		double sd = sqrt(variance);
		Random r = new Random();
		return r.nextGaussian()*sd+mean;
	}
	
	public static double randompoisson(double mean) {
		if (mean < 0.0 ) {
			return Double.NaN;
		}
		if (mean > 10000) {
			return Math.round(randomnormal(mean, mean));
		}else {
			Random r = new Random();
			double s = 1.0;
			int k = 0;
			do{
				k++;
				s *= r.nextDouble();
				// Knuth's product method. exp(-mean) underflows for a large mean, so e^mean is
				// multiplied into s in chunks of at most 500 whenever s falls below e. Setting
				// mean to -1 marks every chunk as used. With mean 0 the first draw ends the loop
				// and the result is 0.
				if (s < Math.E && mean > 0) {
					if (mean > 500.0) {
						s *= (Math.pow(Math.E, 500));
						mean -= 500;
					}else {
						s *= (Math.pow(Math.E, mean));
						mean = -1.0;
					}
				}
			}while (s > 1);
			return (double) k-1;
		}
	}
	
	public static double randomExponential(double lambda) {
		if (lambda < 0) {
			return Double.NaN;
		}
		Random r = new Random();
		double p = r.nextDouble();
		if (p == 1) {
			p = 0.999999999999999;
		}
		// Inverse CDF: -ln(1-p)/lambda.
		return log(1-p)/(-lambda);
	}
	
}
