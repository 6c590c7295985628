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
import GalnoNix.ZDoubleNode;
import java.math.MathContext;
import ZendaTix.DoubleCalculationTree;
import android.os.Looper;
import zaltara.graphmakeradfree.GraphActivity;
import java.util.ArrayList;
import zaltara.graphmakeradfree.Graph3DActivity;
import ZendaTix.ComplexCalculationTree;
import zaltara.graphmakeradfree.FunctionZActivity;
import DordeFen.ComplexCalculationTreeNode;

/**
 * This class is for mathematical functions that are used by other classes.
 *
 * This class calculates the vertex buffers needed to draw various
 * kinds of graphs.
 *
 * Evaluation helpers for graphing. The 3D versions split the outer grid index across worker
 * threads. When run off the main looper, they poll the calling GraphThread's stop flag.
 *
 * Off the main thread, the methods that poll the caller's stop flag return empty arrays when it is
 * set, so callers must treat an empty result as cancelled.
 */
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

    /**
     * Euclid's algorithm: gcdAlg(12, 18) goes to gcdAlg(6, 12) and returns 6. m is the divisor, so
     * a zero m throws ArithmeticException.
     */
    private static long gcdAlg(long m, long n) {
        if (n % m == 0) {
            return m;
        } else {
            return gcdAlg(n % m, m);
        }
    }

    /**
     * Orders the pair so the smaller value is the first divisor; it must therefore be nonzero.
     */
    public static long gcd(long a, long b) {
        if (a > b) {
            long temp = a;
            a = b;
            b = temp;
        }
        return gcdAlg(a, b);
    }
    
    /**
     * NaN and infinities are returned as they are because new BigDecimal(double) throws on them.
     * Rounding is HALF_UP, so roundSF(123.456, 2) gives 120.0. An sf of 0 means unlimited
     * precision, and a negative sf throws.
     */
    public static double roundSF(final double value, final int sf) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return (new BigDecimal(value, new MathContext(sf))).stripTrailingZeros().doubleValue();
    }

    public static double gcd(double a, double b) {
        // Negative, fractional, NaN or infinite arguments give NaN; infinities fail because
        // Infinity % 1 is NaN.
        if (a < 0 || a % 1 != 0 || b < 0 || b % 1 != 0 || Double.isNaN(a) || Double.isNaN(b)) {
            return Double.NaN;
        }
        // Zero is handled here because a zero divisor makes % return NaN, and the recursion would
        // never reach its base case.
        if (a == 0) {
            return b;
        } else if (b == 0) {
            return a;
        }
        if (a > b) {
            double temp = a;
            a = b;
            b = temp;
        }
        return gcdAlg(a, b);
    }

    /**
     * Double % is exact, so integer-valued inputs give an exact gcd.
     */
    private static double gcdAlg(double m, double n) {
        if (n % m == 0) {
            return m;
        } else {
            return gcdAlg(n % m, m);
        }
    }

    public static double lcm(double a, double b) {
        // Both arguments must be integers of at least 1; NaN fails the % test.
        if (a < 1 || a % 1 != 0 || b < 1 || b % 1 != 0) {
            return Double.NaN;
        }
        if (a > b) {
            double temp = a;
            a = b;
            b = temp;
        }
        // Dividing before multiplying keeps the intermediate no larger than the result: lcm(4, 6)
        // is 4/2*6 = 12.
        a /= gcdAlg(a, b);
        return a * b;
    }

    /**
     * No range checks here; the smaller argument must be nonzero because it becomes gcdAlg's first
     * divisor.
     */
    public static long lcm(long a, long b) {
        if (a > b) {
            long temp = a;
            a = b;
            b = temp;
        }
        a /= gcdAlg(a, b);
        return a * b;
    }
    
    public static float[] paramCoords2D(double xMin, double yMin,
            double xMax, double yMax, final int xParts, final int yParts, double[] pts,
            final double[] leftBoundary, final double[] rightBoundary,
            final boolean round, double lowT, double highT) {
        final int rounding = (round)?10:1;
        double xRange = xMax - xMin, yRange = yMax - yMin;
        // clamping limits for the x and y screen coordinates
        float stepMultX, stepMultY;
        // The longer axis gets 1000 times its part count, and the other is scaled by the range
        // ratio. For example, xRange 20, yRange 10, xParts 4 and yParts 2 give 4000 for both.
        // Points far outside the view thus stay at bounded float values.
        if (xRange > yRange) {
            stepMultX = xParts*1000.0f;
            stepMultY = (float) (yParts*1000.0*xRange/yRange);
        } else {
            stepMultX = (float) (xParts*1000.0*yRange/xRange);
            stepMultY = 1000.0f*yParts;
        }
        // pts holds interleaved x, y pairs, and n is one less than the pair count. At least one
        // pair is needed; with exactly one, the loop never runs and nothing is drawn.
        final int n = (pts.length>>1)-1;
        final double tStep = (highT-lowT)/n;
        // A plain segment takes 4 floats, and a boundary split writes 8 in its place. The size
        // allows 4 per step plus the 4 slots each boundary entry already takes.
        float[] gPts = new float[(n<<2)+leftBoundary.length+rightBoundary.length];
        // A segment is written only once the curve has moved more than one grid cell from its
        // start. For example, xRange 10 with xParts 10 needs an x move over 1.
        final double stepX = Math.abs(xRange/xParts);
        final double stepY = Math.abs(yRange/yParts);
        double lastX = pts[0];
        double lastY = pts[1];
        double prevT = lowT;
        double minT = lowT;
        double maxT;
        float pX;
        float pY;
        float x = 0;
        float y = 0;
        double xTemp = 0, yTemp = 0;
        double curX, curY;
        int left = 0, right = 0;
        int leftPos, rightPos;
        int j = 0;
        int lLength = leftBoundary.length, rLength = rightBoundary.length;
        // True when no segment is pending: the next visited sample starts one from lastX/lastY,
        // and minT moves up to prevT. While false, the start point and minT are held, so short
        // steps merge.
        boolean skip = true;
        // With round, only every 10th sample is visited, but maxT still uses the full index, so
        // parameters stay aligned with pts.
        for (int i = rounding; i < n; i += rounding) {
            if (skip) {
                xTemp = lastX;
                yTemp = lastY;
                minT = prevT;
            }
            // boundary arrays hold 4 values per entry, the first being the parameter value
            while (left*4 < lLength && leftBoundary[left*4] < minT) {
                left++;
            }
            leftPos = left*4;
            while (right*4 < rLength && rightBoundary[right*4] < minT) {
                right++;
            }
            rightPos = right*4;

            curX = pts[(i<<1)];
            curY = pts[(i<<1)+1];
            maxT = lowT + tStep*i;

            // A step counts as visible when its x span and y span both overlap the view. It also
            // counts when the next unconsumed boundary entry falls in this step's parameter range
            // and lies inside the view. Otherwise any pending segment is closed here, and this
            // sample only becomes the next start.
            if (!((xTemp < xMax && curX > xMin || curX < xMax && xTemp > xMin) &&
                    (yTemp < yMax && curY > yMin || curY < yMax && yTemp > yMin) ||
                    leftPos < lLength && leftBoundary[leftPos] >= minT &&
                    leftBoundary[leftPos] <= maxT &&
                    leftBoundary[leftPos+3] >= yMin && leftBoundary[leftPos+3] <= yMax ||
                    rightPos < rLength && rightBoundary[rightPos] >= minT &&
                    rightBoundary[rightPos] <= maxT &&
                    rightBoundary[rightPos+3] >= xMin && rightBoundary[rightPos+3] <= xMax)) {
                // The next segment's parameter range starts at this sample.
                prevT = maxT;
                if (!skip) {
                    // Screen x maps xMin to 0 and xMax to xParts, and y is flipped so yMax maps to
                    // 0. For example, xMin -5, xMax 5, xParts 10 and curX 0 give 5.
                    pX = Math.max(-stepMultX, Math.min(stepMultX, (float) (xParts*(curX - xMin)/xRange)));
                    pY = Math.max(-stepMultY, Math.min(stepMultY, (float) ((yMax - curY)*yParts/yRange)));
                    // The boundary window is widened one visited step past this sample, so an
                    // entry lying just after the exit is still consumed with this segment.
                    prevT = lowT + tStep*(i+rounding);
                    if (!(leftPos < lLength && leftBoundary[leftPos] >= minT && leftBoundary[leftPos] <= prevT) &&
                            !(rightPos < rLength && rightBoundary[rightPos] >= minT &&
                            rightBoundary[rightPos] <= prevT)) {
                        gPts[j] = x;
                        gPts[j+1] = y;
                        gPts[j+2] = pX;
                        gPts[j+3] = pY;
                        j += 4;
                    } else if (leftPos < lLength && leftBoundary[leftPos] >= minT &&
                            leftBoundary[leftPos] <= prevT && rightPos < rLength &&
                            rightBoundary[rightPos] >= minT && rightBoundary[rightPos] <= prevT) {
                        // When both boundaries fall in the same step, the one with the smaller
                        // parameter is written first. Each split writes 8 floats: start to the
                        // boundary's first end, then the boundary's second end to the new point.
                        if (leftBoundary[leftPos] < rightBoundary[rightPos]) {
                            gPts[j] = x;
                            gPts[j+1] = y;
                            gPts[j+2] = Math.max(-stepMultX,
                                    Math.min(stepMultX, (float) ((leftBoundary[leftPos+1] - xMin) / xRange)));
                            gPts[j+3] = Math.max(-stepMultY,
                                    Math.min(stepMultY, (float) ((yMax - leftBoundary[leftPos+3]) / yRange)));
                            gPts[j+4] = Math.max(-stepMultX,
                                    Math.min(stepMultX, (float) ((leftBoundary[leftPos+2] - xMin) / xRange)));
                            gPts[j+5] = gPts[j+3];
                            gPts[j+6] = pX;
                            gPts[j+7] = pY;
                            j += 8;
                            gPts[j] = x;
                            gPts[j+1] = y;
                            gPts[j+2] = Math.max(-stepMultX,
                                    Math.min(stepMultX, (float) ((rightBoundary[rightPos+3] - xMin) / xRange)));
                            gPts[j+3] = Math.max(-stepMultY,
                                    Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+1]) / yRange)));
                            gPts[j+4] = gPts[j+2];
                            gPts[j+5] = Math.max(-stepMultY,
                                    Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+2]) / yRange)));
                            gPts[j+6] = pX;
                            gPts[j+7] = pY;
                            j += 8;
                        }
                        if (leftBoundary[leftPos] > rightBoundary[rightPos]) {
                            gPts[j] = x;
                            gPts[j+1] = y;
                            gPts[j+2] = Math.max(-stepMultX,
                                    Math.min(stepMultX, (float) ((rightBoundary[rightPos+3] - xMin) / xRange)));
                            gPts[j+3] = Math.max(-stepMultY,
                                    Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+1]) / yRange)));
                            gPts[j+4] = gPts[j+2];
                            gPts[j+5] = Math.max(-stepMultY,
                                    Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+2]) / yRange)));
                            gPts[j+6] = pX;
                            gPts[j+7] = pY;
                            j += 8;
                            gPts[j] = x;
                            gPts[j+1] = y;
                            gPts[j+2] = Math.max(-stepMultX,
                                    Math.min(stepMultX, (float) ((leftBoundary[leftPos+1] - xMin) / xRange)));
                            gPts[j+3] = Math.max(-stepMultY,
                                    Math.min(stepMultY, (float) ((yMax - leftBoundary[leftPos+3]) / yRange)));
                            gPts[j+4] = Math.max(-stepMultX,
                                    Math.min(stepMultX, (float) ((leftBoundary[leftPos+2] - xMin) / xRange)));
                            gPts[j+5] = gPts[j+3];
                            gPts[j+6] = pX;
                            gPts[j+7] = pY;
                            j += 8;
                        }
                        // Equal parameters give a single split that takes its x ends from the left
                        // entry and its y ends from the right entry.
                        if (leftBoundary[leftPos] == rightBoundary[rightPos]) {
                            gPts[j] = x;
                            gPts[j+1] = y;
                            gPts[j+2] = Math.max(-stepMultX,
                                    Math.min(stepMultX, (float) ((leftBoundary[leftPos+1] - xMin) / xRange)));
                            gPts[j+3] = Math.max(-stepMultY,
                                    Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+1]) / yRange)));
                            gPts[j+4] = Math.max(-stepMultX,
                                    Math.min(stepMultX, (float) ((leftBoundary[leftPos+2] - xMin) / xRange)));
                            gPts[j+5] = Math.max(-stepMultY,
                                    Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+2]) / yRange)));
                            gPts[j+6] = pX;
                            gPts[j+7] = pY;
                            j += 8;
                        }

                        // Both entries are consumed here. The pointers only move forward, so the
                        // same split is never written twice.
                        left++;
                        right++;
                    } else {
                        // A left entry reads as parameter, two x ends and one shared y, so its gap
                        // runs horizontally.
                        if (leftPos < lLength && leftBoundary[leftPos] >= minT &&
                                leftBoundary[leftPos] <= prevT) {
                            gPts[j] = x;
                            gPts[j+1] = y;
                            gPts[j+2] = Math.max(-stepMultX,
                                    Math.min(stepMultX, (float) ((leftBoundary[leftPos+1] - xMin) / xRange)));
                            gPts[j+3] = Math.max(-stepMultY,
                                    Math.min(stepMultY, (float) ((yMax - leftBoundary[leftPos+3]) / yRange)));
                            gPts[j+4] = Math.max(-stepMultX,
                                    Math.min(stepMultX, (float) ((leftBoundary[leftPos+2] - xMin) / xRange)));
                            gPts[j+5] = gPts[j+3];
                            gPts[j+6] = pX;
                            gPts[j+7] = pY;
                            j += 8;
                            left++;
                        }
                        // A right entry reads as parameter, two y ends and one shared x, so its
                        // gap runs vertically.
                        if (rightPos < rLength && rightBoundary[rightPos] >= minT &&
                                rightBoundary[rightPos] <= prevT) {
                            gPts[j] = x;
                            gPts[j+1] = y;
                            gPts[j+2] = Math.max(-stepMultX,
                                    Math.min(stepMultX, (float) ((rightBoundary[rightPos+3] - xMin) / xRange)));
                            gPts[j+3] = Math.max(-stepMultY,
                                    Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+1]) / yRange)));
                            gPts[j+4] = gPts[j+2];
                            gPts[j+5] = Math.max(-stepMultY,
                                    Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+2]) / yRange)));
                            gPts[j+6] = pX;
                            gPts[j+7] = pY;
                            j += 8;
                            right++;
                        }
                    }
                    skip = true;
                }
                lastY = curY;
                lastX = curX;
                continue;
            }
            // Start coordinates are computed only when a new segment begins; while one is pending,
            // x and y keep its start.
            if (skip) {
                x = Math.max(-stepMultX, Math.min(stepMultX, (float) ((xTemp - xMin)*xParts/xRange)));
                y = Math.max(-stepMultY, Math.min(stepMultY, (float) ((yMax - yTemp)*yParts/yRange)));
            }

            if (Math.abs(curX - xTemp) > stepX || Math.abs(curY - yTemp) > stepY) {
                pX = Math.max(-stepMultX, Math.min(stepMultX, (float) ((curX - xMin)*xParts/xRange)));
                pY = Math.max(-stepMultY, Math.min(stepMultY, (float) ((yMax - curY)*yParts/yRange)));

                if (!(leftPos < lLength && leftBoundary[leftPos] >= minT && leftBoundary[leftPos] <= maxT) &&
                        !(rightPos < rLength && rightBoundary[rightPos] >= minT &&
                        rightBoundary[rightPos] <= maxT)) {
                    prevT = maxT;
                    gPts[j] = x;
                    gPts[j+1] = y;
                    gPts[j+2] = pX;
                    gPts[j+3] = pY;
                    j += 4;
                } else if (leftPos < lLength && leftBoundary[leftPos] >= minT &&
                        leftBoundary[leftPos] <= maxT && rightPos < rLength &&
                        rightBoundary[rightPos] >= minT && rightBoundary[rightPos] <= maxT) {
                    if (leftBoundary[leftPos] < rightBoundary[rightPos]) {
                        gPts[j] = x;
                        gPts[j+1] = y;
                        gPts[j+2] = Math.max(-stepMultX,
                                Math.min(stepMultX, (float) ((leftBoundary[leftPos+1] - xMin) / xRange)));
                        gPts[j+3] = Math.max(-stepMultY,
                                Math.min(stepMultY, (float) ((yMax - leftBoundary[leftPos+3]) / yRange)));
                        gPts[j+4] = Math.max(-stepMultX,
                                Math.min(stepMultX, (float) ((leftBoundary[leftPos+2] - xMin) / xRange)));
                        gPts[j+5] = gPts[j+3];
                        gPts[j+6] = pX;
                        gPts[j+7] = pY;
                        j += 8;
                        prevT = maxT;
                        gPts[j] = x;
                        gPts[j+1] = y;
                        gPts[j+2] = Math.max(-stepMultX,
                                Math.min(stepMultX, (float) ((rightBoundary[rightPos+3] - xMin) / xRange)));
                        gPts[j+3] = Math.max(-stepMultY,
                                Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+1]) / yRange)));
                        gPts[j+4] = gPts[j+2];
                        gPts[j+5] = Math.max(-stepMultY,
                                Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+2]) / yRange)));
                        gPts[j+6] = pX;
                        gPts[j+7] = pY;
                        j += 8;
                    } else {
                        prevT = maxT;
                    }
                    if (leftBoundary[leftPos] > rightBoundary[rightPos]) {
                        gPts[j] = x;
                        gPts[j+1] = y;
                        gPts[j+2] = Math.max(-stepMultX,
                                Math.min(stepMultX, (float) ((rightBoundary[rightPos+3] - xMin) / xRange)));
                        gPts[j+3] = Math.max(-stepMultY,
                                Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+1]) / yRange)));
                        gPts[j+4] = gPts[j+2];
                        gPts[j+5] = Math.max(-stepMultY,
                                Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+2]) / yRange)));
                        gPts[j+6] = pX;
                        gPts[j+7] = pY;
                        j += 8;
                        gPts[j] = x;
                        gPts[j+1] = y;
                        gPts[j+2] = Math.max(-stepMultX,
                                Math.min(stepMultX, (float) ((leftBoundary[leftPos+1] - xMin) / xRange)));
                        gPts[j+3] = Math.max(-stepMultY,
                                Math.min(stepMultY, (float) ((yMax - leftBoundary[leftPos+3]) / yRange)));
                        gPts[j+4] = Math.max(-stepMultX,
                                Math.min(stepMultX, (float) ((leftBoundary[leftPos+2] - xMin) / xRange)));
                        gPts[j+5] = gPts[j+3];
                        gPts[j+6] = pX;
                        gPts[j+7] = pY;
                        j += 8;
                    }
                    if (leftBoundary[leftPos] == rightBoundary[rightPos]) {
                        gPts[j] = x;
                        gPts[j+1] = y;
                        gPts[j+2] = Math.max(-stepMultX,
                                Math.min(stepMultX, (float) ((leftBoundary[leftPos+1] - xMin) / xRange)));
                        gPts[j+3] = Math.max(-stepMultY,
                                Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+1]) / yRange)));
                        gPts[j+4] = Math.max(-stepMultX,
                                Math.min(stepMultX, (float) ((leftBoundary[leftPos+2] - xMin) / xRange)));
                        gPts[j+5] = Math.max(-stepMultY,
                                Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+2]) / yRange)));
                        gPts[j+6] = pX;
                        gPts[j+7] = pY;
                        j += 8;
                    }
                    left++;
                    right++;
                } else {
                    prevT = maxT;

                    if (leftPos < lLength && leftBoundary[leftPos] >= minT &&
                            leftBoundary[leftPos] <= prevT) {
                        gPts[j] = x;
                        gPts[j+1] = y;
                        gPts[j+2] = Math.max(-stepMultX,
                                Math.min(stepMultX, (float) ((leftBoundary[leftPos+1] - xMin) / xRange)));
                        gPts[j+3] = Math.max(-stepMultY,
                                Math.min(stepMultY, (float) ((yMax - leftBoundary[leftPos+3]) / yRange)));
                        gPts[j+4] = Math.max(-stepMultX,
                                Math.min(stepMultX, (float) ((leftBoundary[leftPos+2] - xMin) / xRange)));
                        gPts[j+5] = gPts[j+3];
                        gPts[j+6] = pX;
                        gPts[j+7] = pY;
                        j += 8;
                        left++;
                    }
                    if (rightPos < rLength && rightBoundary[rightPos] >= minT &&
                            rightBoundary[rightPos] <= prevT) {
                        gPts[j] = x;
                        gPts[j+1] = y;
                        gPts[j+2] = Math.max(-stepMultX,
                                Math.min(stepMultX, (float) ((rightBoundary[rightPos+3] - xMin) / xRange)));
                        gPts[j+3] = Math.max(-stepMultY,
                                Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+1]) / yRange)));
                        gPts[j+4] = gPts[j+2];
                        gPts[j+5] = Math.max(-stepMultY,
                                Math.min(stepMultY, (float) ((yMax - rightBoundary[rightPos+2]) / yRange)));
                        gPts[j+6] = pX;
                        gPts[j+7] = pY;
                        j += 8;
                        right++;
                    }
                }
                // The drawn point becomes the next segment's start.
                lastY = curY;
                lastX = curX;
                skip = true;
            } else {
                skip = false;
            }
        }

        // Trimmed to what was written; the length is always a multiple of 4.
        return Arrays.copyOf(gPts, j);
    }

    /**
     * Builds 6-float segments (start x, y, z, then end x, y, z) in the cube from -1 to 1.
     */
    public static float[] paramCoords3D(final double xMin, final double yMin, final double zMin,
            final double xMax, final double yMax, final double zMax, double[] pts,
            final boolean round) {
        final int rounding = (round)?10:1;
        // pts holds x, y, z triples. Each step writes at most one segment, so 6*n floats suffice,
        // and a single triple yields an empty result.
        final int n = pts.length/3-1;
        float[] gPts = new float[6*n];
        // A new segment needs a move over 1/2000 of the range on some axis; smaller moves extend
        // the pending one.
        final double xStep = Math.abs((xMax-xMin)/2000), yStep = Math.abs((yMax-yMin)/2000), zStep = Math.abs((zMax-zMin)/2000);
        float x = 0, y = 0, z = 0;
        double xTemp = pts[0], yTemp = pts[1], zTemp = pts[2];
        double xTemp2 = 0, yTemp2 = 0, zTemp2 = 0;
        double curX, curY, curZ;
        float pX, pY, pZ;
        int j = 0;
        boolean skip = true;
        for (int i = 0; i < n; i = i + rounding) {
            if (skip) {
                xTemp2 = xTemp;
                yTemp2 = yTemp;
                zTemp2 = zTemp;
            }
            // Step i ends at sample i+1.
            curX = pts[i*3+3];
            curY = pts[i*3+4];
            curZ = pts[i*3+5];
            // Visible only when the step's span overlaps the box on all three axes.
            if ((xTemp2 < xMax && curX > xMin || curX < xMax && xTemp2 > xMin) &&
                    (yTemp2 < yMax && curY > yMin || curY < yMax && yTemp2 > yMin) &&
                    (zTemp2 < zMax && curZ > zMin || curZ < zMax && zTemp2 > zMin)) {
                if (skip) {
                    // Maps min to -1 and max to 1. For example, xMin 0, xMax 10 and x 7.5 give
                    // 0.5.
                    x = (float) (-1 + 2*(xTemp2 - xMin) / (xMax-xMin));
                    y = (float) (-1 + 2*(yTemp2 - yMin) / (yMax-yMin));
                    z = (float) (-1 + 2*(zTemp2 - zMin) / (zMax-zMin));
                }

                if (Math.abs(curX - xTemp2) > xStep || Math.abs(curY - yTemp2) > yStep || Math.abs(curZ - zTemp2) > zStep) {
                    pX = (float) (-1 + 2*(curX - xMin) / (xMax-xMin));
                    pY = (float) (-1 + 2*(curY - yMin) / (yMax-yMin));
                    pZ = (float) (-1 + 2*(curZ - zMin) / (zMax-zMin));
                    // Segments with any coordinate beyond 1000 are dropped here rather than
                    // clamped.
                    if (Math.abs(x) < 1000 && Math.abs(y) < 1000 && Math.abs(z) < 1000 &&
                            Math.abs(pX) < 1000 && Math.abs(pY) < 1000 && Math.abs(pZ) < 1000) {
                        gPts[j] = x;
                        gPts[j+1] = y;
                        gPts[j+2] = z;
                        gPts[j+3] = pX;
                        gPts[j+4] = pY;
                        gPts[j+5] = pZ;
                        j += 6;
                    }
                    xTemp = curX;
                    yTemp = curY;
                    zTemp = curZ;
                    skip = true;
                } else {
                    skip = false;
                }
            } else {
                // Leaving the box closes a pending segment at this sample.
                if (!skip) {
                    pX = (float) (-1 + 2*(curX - xMin) / (xMax-xMin));
                    pY = (float) (-1 + 2*(curY - yMin) / (yMax-yMin));
                    pZ = (float) (-1 + 2*(curZ - zMin) / (zMax-zMin));
                    if (Math.abs(x) < 1000 && Math.abs(y) < 1000 && Math.abs(z) < 1000 &&
                            Math.abs(pX) < 1000 && Math.abs(pY) < 1000 && Math.abs(pZ) < 1000) {
                        gPts[j] = x;
                        gPts[j+1] = y;
                        gPts[j+2] = z;
                        gPts[j+3] = pX;
                        gPts[j+4] = pY;
                        gPts[j+5] = pZ;
                        j += 6;
                    }
                    skip = true;
                }
                // While outside, the start follows the curve, so the next visible segment begins
                // at the last sample.
                xTemp = curX;
                yTemp = curY;
                zTemp = curZ;
            }
        }
        return Arrays.copyOf(gPts, j);
    }
		
	/**
	 * Fills yvals[first..last] by varying the first argument of result, with the other two held at
	 * 0.
	 */
	public static class GraphRunnable implements Runnable {
	 	double[] yvals;
	 	DoubleCalculationTree tree;
	 	double x1, y1, y2;
	 	int first, last;
	 	double deltax; 	

	 	public GraphRunnable(double[] yvals, DoubleCalculationTree tree, double x1, double deltax, double y1, double y2, int first, int last) {
	 		this.yvals = yvals; this.tree = tree; this.x1 = x1; this.y1 = y1; this.y2 = y2;
	 		this.first = first; this.last = last; this.deltax = deltax;
	 	}

	 	@Override
	 	public void run() {
	 		// last is inclusive, matching the range split in graph. Each runnable writes only its
	 		// own indices of the shared array.
	 		for (int i = first; i < last + 1; i++)
	 			yvals[i] = tree.rootNode.result(x1 + i * deltax, 0, 0);
	  	}
	}
	
	/**
	 * Fills xvals[first..last] by varying the second argument of result, with the first and third
	 * held at 0.
	 */
	public static class GraphRunnable_x implements Runnable {
	 	double[] xvals;
	 	DoubleCalculationTree tree;
	 	double x1, y1, x2;
	 	int first, last;
	 	double deltay; 	

	 	public GraphRunnable_x(double[] xvals, DoubleCalculationTree tree, double y1, double deltay, double x1, double x2, int first, int last) {
	 		this.xvals = xvals; this.tree = tree; this.x1 = x1; this.y1 = y1; this.x2 = x2;
	 		this.first = first; this.last = last; this.deltay = deltay;
	 	}

	 	@Override
	 	public void run() {
	 		for (int i = first; i < last + 1; i++)
	 			xvals[i] = tree.rootNode.result(0, y1 + i * deltay, 0);
	  	}
	}
	
	//Takes in an x and y range and generates y values for each x (or vice versa)
	public static double[] graph(DoubleCalculationTree tree, double x1, double y1, double x2, double y2, int count, boolean varyX) {
		
		int processors = Runtime.getRuntime().availableProcessors();
		// Integer division, and the last thread picks up the remainder. If count is below the
		// processor count this is 0, and the middle threads get empty ranges.
		int processPortion = count / processors;
		

		if (varyX) {
			
			// count must be at least 2 for a finite step. With x1 0, x2 1 and count 5, the step is
			// 0.25 and samples land on 0, 0.25, ..., 1, with both ends included.
			double deltax = (x2 - x1) / (count - 1);
			
			double[] yvals = new double[count];

			//Multithreaded
			Thread[] threads = new Thread[processors];
			Runnable runnable;
			
			if (processors > 1) {
				
				//The first and last threads are set up outside the loop
				
				DoubleCalculationTree newTree = tree.clone();
				runnable = new GraphRunnable(yvals, newTree, x1, deltax, y1, y2, 0, processPortion);
				threads[0] = new Thread(runnable);
				
				for (int i = 1; i < processors - 1; i++) {
					DoubleCalculationTree newTree1 = tree.clone();
					// Thread ranges are inclusive and contiguous. Thread 0 takes 0..p, thread i
					// takes i*p+1..(i+1)*p, and the last thread takes the rest up to count-1. With
					// count 10 and 4 processors, p is 2 and the ranges are 0-2, 3-4, 5-6 and 7-9.
					runnable = new GraphRunnable(yvals, newTree1, x1, deltax, y1, y2, i * processPortion + 1, (i + 1) * processPortion);
					threads[i] = new Thread(runnable);	
				}
				
				DoubleCalculationTree newTree2 = tree.clone();
				runnable = new GraphRunnable(yvals, newTree2, x1, deltax, y1, y2, (processors - 1) * processPortion + 1, count - 1);
				threads[processors - 1] = new Thread(runnable);	
	
				
				//Draw the graph on several seperate threads
				for (int i = 0; i < processors; i++) threads[i].start();
				
				try {
					for (int i = 0; i < processors; i++) threads[i].join();
				}catch (Exception e){
					// If interrupted while joining, the array is returned holding only what the
					// threads have written so far.
					return yvals;
				}
			}
			
			//Single Threaded
			else {
				// Runs when only one processor is reported, using the same sampling as the
				// threaded path.
				for (int i = 0; i < count; i++) yvals[i] = tree.rootNode.result(x1 + i * deltax, 0, 0);
			}
			
			return yvals;
		}
		else {
			double deltay = (y2 - y1) / (count - 1);
			
			double[] xvals = new double[count];
			
			//Multithreaded
			Thread[] threads = new Thread[processors];
			Runnable runnable;
			
			if (processors > 1) {
				DoubleCalculationTree newTree = tree.clone();
				runnable = new GraphRunnable_x(xvals, newTree, y1, deltay, x1, x2, 0, processPortion);
				threads[0] = new Thread(runnable);
				
				for (int i = 1; i < processors - 1; i++) {
					DoubleCalculationTree newTree1 = tree.clone();
					runnable = new GraphRunnable_x(xvals, newTree1, y1, deltay, x1, x2, i * processPortion + 1, (i + 1) * processPortion);
					threads[i] = new Thread(runnable);	
				}
				
				DoubleCalculationTree newTree2 = tree.clone();
				runnable = new GraphRunnable_x(xvals, newTree2, y1, deltay, x1, x2, (processors - 1) * processPortion + 1, count - 1);
				threads[processors - 1] = new Thread(runnable);	
				
				//Draw the graph on several seperate threads
				for (int i = 0; i < processors; i++) threads[i].start();
				
				try {
					for (int i = 0; i < processors; i++) threads[i].join();
				}catch (Exception e){
					return xvals;
				}
			}
			
			//Single Threaded
			else {
				for (int i = 0; i < count; i++) xvals[i] = tree.rootNode.result(0, y1 + i * deltay, 0);
			}
			
			return xvals;
		}
	}
	
	//Returns true if there is a discontinuity
	public static boolean isDiscontinuity(double a, double b, double a_y, double b_y, double x, DoubleCalculationTree tree) {
		
		double max_y;
		double min_y;
		if (a_y > b_y) {
			max_y = a_y;
			min_y = b_y;
		}
		else {
			min_y = a_y;
			max_y = b_y;
		}

		double c_x = 0, c_y = 0;
		
		// Ten halvings shrink the bracket by a factor of 1024. Only a and a_y are updated and b_y
		// is never reread, so the side is chosen by comparing the midpoint's sign with a_y.
		// Precondition: a_y and b_y have opposite signs.
		for (int i = 0; i < 10; i++) {
			
			c_x = (a + b) / 2;
			// The bisected value goes in the first argument, and the parameter x is held in the
			// second.
			c_y = tree.rootNode.result(c_x, x, 0);
			
			if (Double.isInfinite(c_y)) return true;
			else if (c_y == 0) return false;
			
			if (c_y < 0) {
				if (a_y < 0) {
					a = c_x;
					a_y = c_y;
				}
				else {
					b = c_x;
				}
			}
			else {
				if (a_y > 0) {
					a = c_x;
					a_y = c_y;
				}
				else {
					b = c_x;
				}
			}
		}
		
		// A continuous crossing keeps its midpoint values between the endpoint values, while a
		// pole makes them grow past either end.
		return c_y < min_y || c_y > max_y;
	}
	
	public static boolean isDiscontinuityY(double a, double b, double a_y, double b_y, double y, DoubleCalculationTree tree) {
		
		double max_y;
		double min_y;
		if (a_y > b_y) {
			max_y = a_y;
			min_y = b_y;
		}
		else {
			min_y = a_y;
			max_y = b_y;
		}

		double c_x = 0, c_y = 0;
		
		for (int i = 0; i < 10; i++) {
			
			c_x = (a + b) / 2;
			// Here the parameter y is the first argument and the bisected value the second, the
			// reverse of isDiscontinuity.
			c_y = tree.rootNode.result(y, c_x, 0);
			
			if (Double.isInfinite(c_y)) return true;
			else if (c_y == 0) return false;
			
			if (c_y < 0) {
				if (a_y < 0) {
					a = c_x;
					a_y = c_y;
				}
				else {
					b = c_x;
				}
			}
			else {
				if (a_y > 0) {
					a = c_x;
					a_y = c_y;
				}
				else {
					b = c_x;
				}
			}
		}
		
		return c_y < min_y || c_y > max_y;
	}
	
	//Graphical Analysis
	public static double[] graphAnalysisT(double t_start, double t_end, double[] xys, DoubleCalculationTree xTree, DoubleCalculationTree yTree, boolean find_x) {
		
		//Some stuff that is equal no matter what
		int x_offset = 0, last_num_points = xys.length / 2 - 1, g_index = 0;
		double lastPos, c_t, c_x, next_t;
		double deltaT = (t_end - t_start) / last_num_points;
		
		// find_x picks which coordinate is scanned for sign changes and NaN edges: offset 0 reads
		// x values, offset 1 reads y values.
		if (!find_x) {
			x_offset = 1;
		}
		
		// Each record holds four values: t, two bounds and the y coordinate. A sign change and a
		// NaN edge can't both occur on one interval, so there is at most one record per interval,
		// which fits in pairs * 4.
		double[] output = new double[xys.length / 2 * 4];
		
		//Find intervals
		for (int t_index = 0; t_index < last_num_points; t_index++) {
			
			lastPos = xys[t_index * 2 + x_offset];
			c_x = xys[(t_index + 1) * 2 + x_offset];
			
			//If there is a change of sign in the tested calculation
			if ((lastPos > 0 && c_x < 0) || (lastPos < 0 && c_x > 0)) {
				
				c_t = (double) t_index * deltaT + t_start;
				
				next_t = (double) (t_index + 1) * deltaT + t_start;
				
				//Graphical analysis stuff
				
				try {
					
					// If no pole is confirmed, this throws before g_index advances, so any partly
					// written record is overwritten by the next one.
					output[g_index] = bisectSingAnalysis(c_t, lastPos, next_t, c_x, xTree);
					
					// Going from positive to negative across the pole gives bounds +infinity then
					// -infinity; the opposite direction gives the reverse order.
					if (lastPos > 0) {
						output[g_index + 1] = Double.POSITIVE_INFINITY;
						output[g_index + 2] = Double.NEGATIVE_INFINITY;
					}
					else {
						output[g_index + 1] = Double.NEGATIVE_INFINITY;
						output[g_index + 2] = Double.POSITIVE_INFINITY;
					}
					
					output[g_index + 3] = graphCoord(yTree, output[g_index]);
					
					g_index += 4;
					
				}catch (Exception e) {
					//Since discontinuities can be garbage
				}
				
			}
		
			//If this point is undefined 
			if ((Double.isNaN(lastPos) && !Double.isNaN(c_x)) || (!Double.isNaN(lastPos) && Double.isNaN(c_x))) {
				
				next_t = (double) (t_index + 1) * deltaT + t_start;
				
				output[g_index] = bisectUndefinedAnalysis(t_start + t_index * deltaT, lastPos, next_t, c_x, xTree);
				output[g_index + 1] = graphCoord(xTree, output[g_index]);
				
				//Both bounds are the same here
				output[g_index + 2] = output[g_index + 1];
				
				output[g_index + 3] = graphCoord(yTree, output[g_index]);
				
				g_index += 4;
				
			}
			
		}

		// Returns an empty array when nothing is found, while graphAnalysis and graphAnalysis_x
		// return null.
		if (g_index == 0) return new double[0];

		double[] new_output = new double[g_index];
		System.arraycopy(output, 0, new_output, 0, g_index);
		
		return new_output;
	}
	
	//Returns all of the lower bounds and upper bounds for shaded regions
	public static double[] graphAnalysis(double t_start, double t_end, double[] xys, DoubleCalculationTree xTree) {
		
		int y_length = xys.length;		
		
		double range = t_end - t_start;
		
		double deltaT = (t_end - t_start) / (y_length - 1);
		
		double lastPos;
		
		// Three values per record and at most one record per interval, so xys.length * 3 always
		// has room.
		double[] output = new double[xys.length * 3];
		
		double c_x, next_t, c_t;
		
		//g_index is for ONLY the graphical analysis part
		int g_index = 0;
		
		for (int t_index = 0; t_index < y_length - 1; t_index++) {
			
			lastPos = xys[t_index];
			c_x = xys[t_index + 1];
			
			if ((lastPos > 0 && c_x < 0) || (lastPos < 0 && c_x > 0)) {
				
				c_t = (double) t_index * deltaT + t_start;
				next_t = (double) (t_index + 1) * deltaT + t_start;
				
				//Graphical analysis stuff				
				try {
					// t is normalised to 0..1 across the range. With t_start -2 and t_end 2, a
					// pole at t 1 is stored as 0.75.
					output[g_index] = (bisectSingAnalysis(c_t, lastPos, next_t, c_x, xTree) - t_start) / range;
					
					if (lastPos > 0) {
						output[g_index + 1] = Double.POSITIVE_INFINITY;
						output[g_index + 2] = Double.NEGATIVE_INFINITY;
					}
					else {
						output[g_index + 1] = Double.NEGATIVE_INFINITY;
						output[g_index + 2] = Double.POSITIVE_INFINITY;
					}
					
					g_index += 3;
					
				}catch (Exception e) {
					//Since discontinuities can be garbage
				}
				
			}
		
			//If this point is undefined 
			if ((Double.isNaN(lastPos) && !Double.isNaN(c_x)) || (!Double.isNaN(lastPos) && Double.isNaN(c_x))) {
				
				next_t = (double) (t_index + 1) * deltaT + t_start;
				
				double undefined_t = bisectUndefinedAnalysis(t_start + t_index * deltaT, lastPos, next_t, c_x, xTree);
				output[g_index] = (undefined_t - t_start) / range;
				
				//Both bounds are the same here
				output[g_index + 1] = output[g_index + 2] = graphCoord(xTree, undefined_t);
				
				g_index += 3;
			}
			
		}
		
		// Returns null, not an empty array, when no record was made.
		if (g_index == 0) return null;
		
		double[] new_output = new double[g_index];
		System.arraycopy(output, 0, new_output, 0, g_index);
		
		return new_output;

	}
	
	
	//Finds the boundary between defined and undefined values
	private static double bisectUndefinedAnalysis(double a, double a_y, double b, double b_y, DoubleCalculationTree tree) {
		
		double c = 0, c_y = 0;
		
		for (int i = 0; ; i++) {
			
			c = (a + b) / 2;
			c_y = tree.rootNode.result(c, 0, 0);
			
			// Stops after ten halvings, or earlier once the midpoint rounds onto an endpoint and
			// the bracket can narrow no further.
			if (i == 10 || c == a || c == b) break;
			
			// a stays on the same defined or undefined side as a_y, so the bracket always has one
			// NaN end and one defined end. Precondition: exactly one of a_y and b_y is NaN.
			if (Double.isNaN(c_y)) if (Double.isNaN(a_y)) a = c; else b = c;
			else if (!Double.isNaN(a_y)) {
				a = c;
				a_y = c_y;
			}
			else b = c;
		}
		
		// Returns whichever end is defined, so the result can be evaluated.
		if (Double.isNaN(a_y)) return b;
		return a;
	}

	//Finds where a discontinuity is (for asymptote analysis)
	private static double bisectSingAnalysis(double a, double a_y, double b, double b_y, DoubleCalculationTree tree) throws Exception {
		
		double max_y;
		double min_y;
		if (a_y > b_y) {
			max_y = a_y;
			min_y = b_y;
		}
		else {
			min_y = a_y;
			max_y = b_y;
		}

		double c = 0, c_y = 0;
		
		for (int i = 0; ; i++) {
			
			c = (a + b) / 2;
			c_y = tree.rootNode.result(c, 0, 0);
			
			if (Double.isInfinite(c_y)) return c;
			else if (i == 10 || c == a || c == b) break;
			
			if (c_y < 0) {
				if (a_y < 0) {
					a = c;
					a_y = c_y;
				}
				else {
					b = c;
				}
			}
			else {
				if (a_y > 0) {
					a = c;
					a_y = c_y;
				}
				else {
					b = c;
				}
			}
		}
		
		// A crossing counts as a pole only if the last value left the endpoint range and is also
		// beyond 1 in size. With endpoint values 0.5 and -0.3, a final value of 0.8 is above the
		// range but not above 1, so this throws.
		if ((c_y > max_y && c_y > 1) || (c_y < min_y && c_y < -1))
			return c;
		
		// Thrown for an ordinary sign-changing root. Callers catch it and drop the candidate.
		throw new Exception();
	}
	
	/**
	 * Mirrors graphAnalysis but passes the varied value as the second argument of result. The
	 * record layout and null return are the same.
	 */
	public static double[] graphAnalysis_x(double height, double width, double y_start, double y_end, double[] xys, DoubleCalculationTree xTree) {
		
		int x_length = xys.length;		
		
		double range = y_end - y_start;
		
		double deltay = (y_end - y_start) / (x_length - 1);
		
		double lastPos;
		
		double[] output = new double[xys.length * 3];
		
		double c_y, next_y, c_y_val;
		
		int g_index = 0;
		
		for (int y_index = 0; y_index < x_length - 1; y_index++) {
			
			lastPos = xys[y_index];
			c_y = xys[y_index + 1];
			
			if ((lastPos > 0 && c_y < 0) || (lastPos < 0 && c_y > 0)) {
				
				c_y_val = (double) y_index * deltay + y_start;
				next_y = (double) (y_index + 1) * deltay + y_start;
				
				
				//Graphical analysis stuff of trying to find the discontinuities
				try {
					
					// Normalised across y_start..y_end, as in graphAnalysis.
					output[g_index] = (bisectSingAnalysis_x(c_y_val, lastPos, next_y, c_y, xTree) - y_start) / range;
					
					if (lastPos > 0) {
						output[g_index + 1] = Double.POSITIVE_INFINITY;
						output[g_index + 2] = Double.NEGATIVE_INFINITY;
					}
					else {
						output[g_index + 1] = Double.NEGATIVE_INFINITY;
						output[g_index + 2] = Double.POSITIVE_INFINITY;
					}
					g_index += 3;
					
				}catch (Exception e) {
					//Since discontinuities can be garbage
				}
				
			}
		
			//If this point is undefined
			if ((Double.isNaN(lastPos) && !Double.isNaN(c_y)) || (!Double.isNaN(lastPos) && Double.isNaN(c_y))) {
				
				next_y = (double) (y_index + 1) * deltay + y_start;
				
				double undefined_y = bisectUndefinedAnalysis_x(y_start + y_index * deltay, lastPos, next_y, c_y, xTree);
				output[g_index] = (undefined_y - y_start) / range;
				
				//Both bounds are the same here
				output[g_index + 1] = graphCoord_x(xTree, undefined_y);
				output[g_index + 2] = output[g_index + 1];
				g_index += 3;
			}
			
		}

		if (g_index == 0) return null;
		
		double[] new_output = new double[g_index];
		System.arraycopy(output, 0, new_output, 0, g_index);
		
		return new_output;
	}
	
	//Finds the boundary between defined and undefined values
	private static double bisectUndefinedAnalysis_x(double a, double a_y, double b, double b_y, DoubleCalculationTree tree) {
		
		double c = 0, c_y = 0;
		
		for (int i = 0; ; i++) {
			
			c = (a + b) / 2;
			c_y = tree.rootNode.result(0, c, 0);
			
			if (i == 10 || c == a || c == b) break;
			
			if (Double.isNaN(c_y)) if (Double.isNaN(a_y)) a = c; else b = c;
			else if (!Double.isNaN(a_y)) {
				a = c;
				a_y = c_y;
			}
			else b = c;
		}
		
		if (Double.isNaN(a_y)) return b;
		return a;
	}
	
	//Finds where a discontinuity is (for asymptote analysis)
	private static double bisectSingAnalysis_x(double a, double a_y, double b, double b_y, DoubleCalculationTree tree) throws Exception {
		
		double max_y;
		double min_y;
		if (a_y > b_y) {
			max_y = a_y;
			min_y = b_y;
		}
		else {
			min_y = a_y;
			max_y = b_y;
		}

		double c = 0, c_y = 0;
		
		for (int i = 0; ; i++) {
			
			c = (a + b) / 2;
			c_y = tree.rootNode.result(0, c, 0);
			
			if (Double.isInfinite(c_y)) return c;
			else if (i == 10 || c == a || c == b) break;
			
			if (c_y < 0) {
				if (a_y < 0) {
					a = c;
					a_y = c_y;
				}
				else {
					b = c;
				}
			}
			else {
				if (a_y > 0) {
					a = c;
					a_y = c_y;
				}
				else {
					b = c;
				}
			}
		}
		
		if ((c_y > max_y && c_y > 1) || (c_y < min_y && c_y < -1))
			return c;
		
		throw new Exception();
	}
	
	//Computes the points of a 2D parametric curve
	public static double[] getParamVals2D(DoubleCalculationTreeNode xfunc, DoubleCalculationTreeNode yfunc, double T1, double T2, int points) {
        
        //Store the (x, y) points in here, x and y values are alternated
        double[] output = new double[points * 2];
        
        double deltaT = (T2 - T1) / (points - 1);
        
        //Find the (x,y) point on the graph for each parameter value
		//Multithreaded
		int processors = Runtime.getRuntime().availableProcessors();
		int processPortion = points / processors;
		
		if (processors > 1) {
			Thread[] threads = new Thread[processors];
			Runnable runnable;
			
			DoubleCalculationTreeNode newNode1 = xfunc.clone();
			DoubleCalculationTreeNode newNode2 = yfunc.clone();
			runnable = new paramValsThreadRunnable2D(newNode1, newNode2, output, deltaT, T1, 0, processPortion);
			threads[0] = new Thread(runnable);
			
			for (int i = 1; i < processors - 1; i++) {
				newNode1 = xfunc.clone();
				newNode2 = yfunc.clone();
				runnable = new paramValsThreadRunnable2D(newNode1, newNode2, output, deltaT, T1, i * processPortion, (i + 1) * processPortion);
				threads[i] = new Thread(runnable);
			}
			
			newNode1 = xfunc.clone();
			newNode2 = yfunc.clone();
			// These ranges share their endpoints, and the last one ends at points rather than
			// points - 1 as in graph. Keep them matched to how paramValsThreadRunnable2D reads its
			// bounds.
			runnable = new paramValsThreadRunnable2D(newNode1, newNode2, output, deltaT, T1, processPortion * (processors - 1), points);
			threads[processors - 1] = new Thread(runnable);
			
			//Start all the threads and  join
			for (int i = 0; i < processors; i++) threads[i].start();
			
			try {
				for (int i = 0; i < processors; i++) threads[i].join();
			}catch (Exception e){
				return output;
			}
		}
		else {
	        for (int i = 0; i < points; i++) {
	        	output[2 * i] = xfunc.result(T1 + i * deltaT, 0, 0);
	        	output[2 * i + 1] = yfunc.result(T1 + i * deltaT, 0, 0);
	        }
		}
        
        return output;
	}
	
	public static double[] getParamVals3D(DoubleCalculationTreeNode xfunc, DoubleCalculationTreeNode yfunc, DoubleCalculationTreeNode zfunc, double T1, double T2, int points) {
        
        //Store the (x, y, z) points in here, x and y and z values are alternated
        double[] output = new double[points * 3];
        
        double deltaT = (T2 - T1) / (points - 1);
        
        //Find the (x,y, z) point on the graph for each parameter value
		//Multithreaded
		int processors = Runtime.getRuntime().availableProcessors();
		int processPortion = points / processors;
		
		if (processors > 1) {
			Thread[] threads = new Thread[processors];
			Runnable runnable;
			
			DoubleCalculationTreeNode newNode1 = xfunc.clone();
			DoubleCalculationTreeNode newNode2 = yfunc.clone();
			DoubleCalculationTreeNode newNode3 = zfunc.clone();
			runnable = new paramValsThreadRunnable3D(newNode1, newNode2, newNode3, output, deltaT, T1, 0, processPortion);
			threads[0] = new Thread(runnable);
			
			for (int i = 1; i < processors - 1; i++) {
				newNode1 = xfunc.clone();
				newNode2 = yfunc.clone();
				newNode3 = zfunc.clone();
				runnable = new paramValsThreadRunnable3D(newNode1, newNode2, newNode3, output, deltaT, T1, i * processPortion, (i + 1) * processPortion);
				threads[i] = new Thread(runnable);
			}
			
			newNode1 = xfunc.clone();
			newNode2 = yfunc.clone();
			newNode3 = zfunc.clone();
			// Same range layout as getParamVals2D, ending at points.
			runnable = new paramValsThreadRunnable3D(newNode1, newNode2, newNode3, output, deltaT, T1, processPortion * (processors - 1), points);
			threads[processors - 1] = new Thread(runnable);
			
			//Start all the threads and  join
			for (int i = 0; i < processors; i++) threads[i].start();
			
			try {
				for (int i = 0; i < processors; i++) threads[i].join();
			}catch (Exception e){
				return output;
			}
		}
		else {
	        for (int i = 0; i < points; i++) {
	        	output[3 * i] = xfunc.result(T1 + i * deltaT, 0, 0);
	        	output[3 * i + 1] = yfunc.result(T1 + i * deltaT, 0, 0);
	        	output[3 * i + 2] = zfunc.result(T1 + i * deltaT, 0, 0);
	        }
		}
        
        return output;
	}

    // Finds the first sampled point of the parametric curve inside the box and the last one before it leaves again.
    // Returns {firstX, firstY, lastX, lastY, firstT, lastT}.
    public static double[] calculateParamxytVals(DoubleCalculationTreeNode node, DoubleCalculationTreeNode node2, double start, double end, double minX, double minY, double maxX, double maxY, double[] xytVals)
    {
        // Sampling uses 20000 steps, so xytVals must hold 20001 interleaved x,y points (40002
        // values). With start 0 and end 2 the step is 0.0001, and sample i sits at t = i*0.0001.
        double increment =(end-start)/20000d;
        int i = 0;
        boolean withinXY = false;
        int refinements = 0;
        double gapStart = 0;
        boolean found = false;
        double firstX = Double.NaN;
        double firstY = Double.NaN;
        double firstT = Double.NaN;
        double t;
        double x;
        double y;
        while(true)
        {
            // If the samples run out without leaving the box, the last point and last t come back
            // as NaN, while the first point may still be set.
            if(i>=20000)
            {
                y = Double.NaN;
                t = Double.NaN;
                x = Double.NaN;
                break;
            }
            t = start+increment*(double)i;
            x = xytVals[i*2];
            y = xytVals[i*2+1];
            double nextX = xytVals[i*2+2];
            double nextY = xytVals[i*2+3];
            // True when the segment from sample i to i+1 overlaps both the x range and the y range
            // of the box. A segment that jumps across the box still counts, even with both ends
            // outside.
            if((x<maxX&&nextX>minX||nextX<maxX&&x>minX)&&(y<maxY&&nextY>minY||nextY<maxY&&y>minY))
            {
                if(!withinXY)
                {
                    // gapStart records the t where the current run of overlapping segments began,
                    // and refinement resamples from there.
                    gapStart = t;
                }
                if (!found&&x>minX&&x<maxX&&y>minY&&y<maxY) {
                    firstT = t;
                    firstX = x;
                    firstY = y;
                    found = true;
                }
                // The check firstT!=t means the exit needs at least one step after the first
                // inside sample.
                if(found&&(nextX<minX||nextX>maxX||nextY<minY||nextY>maxY)&&firstT!=t)
                {
                    break;
                }
                withinXY = true;
            }
            else
            {
                // At most 5 runs that ended without an exit get resampled; later runs are not
                // refined.
                if(withinXY&&refinements<5)
                {
                    refinements++;
                    // resample the segment that crossed the box with a finer step
                    double[] newVals = getParamVals2D(node,node2,gapStart,t, 1001);
                    // 1001 points over [gapStart, t] give 1000 steps. For example, gapStart 0.3
                    // and t 0.31 step by 0.00001.
                    double newIncrement =(t-gapStart)/1000d;
                    int j = 0;
                    boolean subFound = false;
                    double subStart = 0;
                    double subLastX = 0;
                    double subLastY = 0;
                    double subLastT = 0;
                    double subFirstX = 0;
                    double subFirstY = 0;
                    while(j<1001)
                    {
                        double subT =(double)j*newIncrement+gapStart;
                        double subX = newVals[j*2];
                        double subY = newVals[j*2+1];
                        if (!subFound && subX>minX && subX<maxX && subY>minY && subY<maxY) {
                            subStart = subT;
                            subFirstX = subX;
                            subFirstY = subY;
                            subFound = true;
                        }
                        // The returned last point is the sub-sample just before the first outside
                        // one. If no sub-sample is inside, or none leaves after entering, the
                        // coarse loop carries on.
                        if(subFound&&(subX<minX||subX>maxX||subY<minY||subY>maxY))
                        {
                            return new double[]{subFirstX, subFirstY, subLastX, subLastY, subStart, subLastT};
                        }
                        j++;
                        subLastT = subT;
                        subLastX = subX;
                        subLastY = subY;
                    }
                }
                withinXY = false;
            }
            i++;
        }
        return new double[]{firstX,firstY,x,y,firstT,t};
    }

    /**
     * The root value is passed as the first argument of node2 and node3, with 0 for the other two,
     * to give the point.
     */
    public static double[] returnInterParam(DoubleCalculationTreeNode node, double a, double b, DoubleCalculationTreeNode node2, DoubleCalculationTreeNode node3)
    {
        double root = root(node,a,b);
        double newX = node2.result(root,0,0);
        double newY = node3.result(root,0,0);
        return new double[]{newX,newY};
    }

    public static double[] returnInterParam2(DoubleCalculationTreeNode node, DoubleCalculationTreeNode node2, double[] params, DoubleCalculationTreeNode xFunc, DoubleCalculationTreeNode yFunc, double[] subParams)
    {
        // The search box lies in parameter space. x spans params[4]..params[5] and y spans
        // subParams[4]..subParams[5], the firstT and lastT entries from calculateParamxytVals.
        // inter[0] is therefore evaluated as the argument of node and node2.
        double[] inter = returnInter(new SubtractDoubleNode(node,xFunc.injectNodes(new YDoubleNode(),new YDoubleNode(),new ZDoubleNode())),new SubtractDoubleNode(node2,yFunc.injectNodes(new YDoubleNode(),new YDoubleNode(),new ZDoubleNode())),false,false,false,false,params[4],subParams[4],params[5],subParams[5]);
        return new double[]{node.result(inter[0],0,0),node2.result(inter[0],0,0)};
    }

    // Narrows the box down by halving it towards the part where both curves still cross, returns the centre.
    public static double[] returnInter(DoubleCalculationTreeNode node, DoubleCalculationTreeNode node2, boolean polar, boolean polar2, boolean negPolar, boolean negPolar2, double minX, double minY, double maxX, double maxY)
    {
        // Each pass halves the box on every axis that can still be split. An axis is done once its
        // midpoint lands on an end, which is the limit of double precision.
        boolean yDone = false;
        boolean xDone = false;
        double midX;
        double midY;
        while(true)
        {
            midX = (minX+maxX)/2d;
            midY = (minY+maxY)/2d;
            if(midX==minX||midX==maxX)
            {
                xDone = true;
            }
            if(midY==minY||midY==maxY)
            {
                yDone = true;
            }
            if(yDone&&xDone)
            {
                break;
            }
            // With only y splittable, the lower half is tried first. A hit in the upper half jumps
            // out of this block to the minY update at its end.
            upperHalf:
            {
                if(xDone)
                {
                    if(intersection2(node,node2,polar,polar2,negPolar,negPolar2,minX,minY,maxX,midY))
                    {
                        maxY = midY;
                        continue;
                    }
                    if(intersection2(node,node2,polar,polar2,negPolar,negPolar2,minX,midY,maxX,maxY))
                    {
                        break upperHalf;
                    }
                }
                if(yDone)
                {
                    if(intersection2(node,node2,polar,polar2,negPolar,negPolar2,minX,minY,midX,maxY))
                    {
                        maxX = midX;
                        continue;
                    }
                    if(intersection2(node,node2,polar,polar2,negPolar,negPolar2,midX,minY,maxX,maxY))
                    {
                        minX = midX;
                        continue;
                    }
                }
                // With one axis done and no crossing in either half, the current centre is
                // returned.
                if(xDone||yDone)
                {
                    break;
                }
                // Quadrants are tried bottom-left, bottom-right, top-left, top-right. When several
                // hold a crossing, the first one in this order is followed.
                if(intersection2(node,node2,polar,polar2,negPolar,negPolar2,minX,minY,midX,midY))
                {
                    maxX = midX;
                    maxY = midY;
                    continue;
                }
                if(intersection2(node,node2,polar,polar2,negPolar,negPolar2,midX,minY,maxX,midY))
                {
                    minX = midX;
                    maxY = midY;
                    continue;
                }
                // A top-left hit only moves maxX here; minY moves to midY after the block, as it
                // also does for top-right.
                if(intersection2(node,node2,polar,polar2,negPolar,negPolar2,minX,midY,midX,maxY))
                {
                    maxX = midX;
                }
                else
                {
                    // If no quadrant reports a crossing, the centre of the current box is
                    // returned, even when it is not a crossing.
                    if(!intersection2(node,node2,polar,polar2,negPolar,negPolar2,midX,midY,maxX,maxY))
                    {
                        break;
                    }
                    minX = midX;
                }
            }
            minY = midY;
        }
        return new double[]{midX,midY};
    }

    /**
     * Both functions must be within 1e-11 of zero at the point. Polar functions receive (r, theta)
     * instead of (x, y).
     */
    public static boolean isInter(DoubleCalculationTreeNode node, DoubleCalculationTreeNode node2, boolean polar, boolean polar2, boolean negPolar, boolean negPolar2, double x, double y)
    {
        double[] vals = new double[2];
        for(int j =0; j<2;j++)
        {
            if((j==0&&polar)||(j==1&&polar2))
            {
                double r = Math.sqrt(x*x+y*y);
                // acos gives 0..π. The y<0 mirror below extends that to a full turn and is applied
                // after the negPolar shift.
                double theta = Math.acos(x/r);
                if(negPolar&&j==0||negPolar2&&j==1)
                {
                    theta+=Math.PI;
                    // With negPolar the opposite ray is evaluated: the angle plus π with a
                    // negative radius names the same point.
                    r=-r;
                }
                if(y<0)
                {
                    theta=Math.PI*2-theta;
                }
                // DRG 0 converts the angle to degrees (×180/π) and 2 converts it to gradians
                // (×200/π). Any other value leaves radians.
                switch(MathObject.DRG){
                    case 0:
                        theta = theta * 180 / Math.PI;
                        break;
                    case 2:
                        theta = theta * 200 / Math.PI;
                        break;
                }
                if(j==0)
                {
                    vals[0] = node.result(r,theta,0);
                }
                else
                {
                    vals[1] = node2.result(r,theta,0);
                }
            }
            else if(j==0)
            {
                vals[0] = node.result(x,y,0);
            }
            else
            {
                vals[1] = node2.result(x,y,0);
            }
        }
        return Math.abs(vals[0])<1e-11&&Math.abs(vals[1])<1e-11;
    }

    // Checks whether the zero lines of both functions cross inside the box, using the signs at its corners.
    public static boolean intersection2(DoubleCalculationTreeNode node, DoubleCalculationTreeNode node2,boolean polar,boolean polar2,boolean negPolar,boolean negPolar2, double minX, double minY, double maxX, double maxY)
    {
        // vals[k][l] holds the function at the corner with k 0 for minX or 1 for maxX, and l 0 for
        // minY or 1 for maxY.
        double[][] vals = new double[2][2];
        // per function: zero line segments as box fractions {x0, y0, x1, y1, x0', y0', x1', y1'}
        double[][] segments = new double[2][8];
        boolean[] twoSegments = new boolean[]{false,false};
        for(int j =0; j<2;j++)
        {
            if((j==0&&polar)||(j==1&&polar2))
            {
                for(int k =0;k<2;k++)
                {
                    double x;
                    if(k==0)
                    {
                        x =minX;
                    }
                    else
                    {
                        x = maxX;
                    }
                    for(int l =0;l<2; l++)
                    {
                        double y;
                        if(l==0)
                        {
                            y = minY;
                        }
                        else
                        {
                            y = maxY;
                        }
                        double r = Math.sqrt(x*x+y*y);
                        double theta = Math.acos(x/r);
                        if(negPolar&&j==0||negPolar2&&j==1)
                        {
                            theta+=Math.PI;
                            r=-r;
                        }
                        if(y<0)
                        {
                            theta=Math.PI*2-theta;
                        }
                        switch(MathObject.DRG){
                            case 0:
                                theta = theta * 180 / Math.PI;
                                break;
                            case 2:
                                theta = theta * 200 / Math.PI;
                                break;
                        }
                        if(j==0)
                        {
                            vals[k][l] = node.result(r,theta,0);
                        }
                        else
                        {
                            vals[k][l] = node2.result(r,theta,0);
                        }
                    }
                }
            }
            else if(j==0)
            {
                vals[0][0] = node.result(minX, minY, 0);
                vals[1][0] = node.result(maxX, minY, 0);
                vals[0][1] = node.result(minX, maxY, 0);
                vals[1][1] = node.result(maxX, maxY, 0);
            }
            else
            {
                vals[0][0] = node2.result(minX, minY, 0);
                vals[1][0] = node2.result(maxX, minY, 0);
                vals[0][1] = node2.result(minX, maxY, 0);
                vals[1][1] = node2.result(maxX, maxY, 0);
            }
            double bottomLeft = vals[0][0];
            int corners;
            // Corner bits are 1 bottom-left, 2 bottom-right, 4 top-right and 8 top-left. A value
            // of exactly 0 counts as non-negative.
            if(bottomLeft>=0)
            {
                corners = 1;
            }
            else
            {
                corners = 0;
            }
            double bottomRight = vals[1][0];
            if(bottomRight>=0)
            {
                corners += 2;
            }
            double topRight = vals[1][1];
            if(topRight>=0)
            {
                corners += 4;
            }
            double topLeft = vals[0][1];
            if(topLeft>=0)
            {
                corners += 8;
            }
            double[] segment = segments[j];
            switch(corners)
            {
                // All four corners share a sign, so this function has no zero line in the box. The
                // answer is false without evaluating the other function.
                case 0:
                case 15:
                    return false;
                // A case and its bitwise complement have the same zero line. Edge points come from
                // linear interpolation, and each divides a non-negative corner by a sum that
                // includes a strictly negative one, so for finite values the denominator is never
                // zero. For example, bottomLeft 1 and bottomRight -3 give 1/(1+3) = 0.25 along the
                // bottom edge.
                case 1:
                case 14:
                    segment[0] = Math.abs(bottomLeft)/(Math.abs(bottomLeft)+Math.abs(bottomRight));
                    segment[1] = 0;
                    segment[2] = 0;
                    segment[3] = Math.abs(bottomLeft)/(Math.abs(bottomLeft)+Math.abs(topLeft));
                    break;
                case 2:
                case 13:
                    segment[0] = Math.abs(bottomLeft)/(Math.abs(bottomLeft)+Math.abs(bottomRight));
                    segment[1] = 0;
                    segment[2] = 1;
                    segment[3] = Math.abs(bottomRight)/(Math.abs(bottomRight)+Math.abs(topRight));
                    break;
                case 3:
                case 12:
                    segment[0] = 0;
                    segment[1] = Math.abs(bottomLeft)/(Math.abs(bottomLeft)+Math.abs(topLeft));
                    segment[2] = 1;
                    segment[3] = Math.abs(bottomRight)/(Math.abs(bottomRight)+Math.abs(topRight));
                    break;
                case 4:
                case 11:
                    segment[0] = Math.abs(topLeft)/(Math.abs(topLeft)+Math.abs(topRight));
                    segment[1] = 1;
                    segment[2] = 1;
                    segment[3] = Math.abs(bottomRight)/(Math.abs(bottomRight)+Math.abs(topRight));
                    break;
                case 5:
                case 10:
                {
                    // saddle: two zero line segments in the box
                    twoSegments[j] = true;
                    // The corner sum stands in for the centre value and decides which pair of
                    // edges each of the two segments joins.
                    double sum = bottomLeft+bottomRight+topRight+topLeft;
                    if(sum>0&&corners==5||sum<=0&&corners==10)
                    {
                        segment[0] = Math.abs(bottomLeft)/(Math.abs(bottomLeft)+Math.abs(bottomRight));
                        segment[1] = 0;
                        segment[2] = 1;
                        segment[3] = Math.abs(bottomRight)/(Math.abs(bottomRight)+Math.abs(topRight));
                        segment[4] = Math.abs(topLeft)/(Math.abs(topLeft)+Math.abs(topRight));
                        segment[5] = 1;
                        segment[6] = 0;
                        segment[7] = Math.abs(bottomLeft)/(Math.abs(bottomLeft)+Math.abs(topLeft));
                        break;
                    }
                    segment[0] = Math.abs(bottomLeft)/(Math.abs(bottomLeft)+Math.abs(bottomRight));
                    segment[1] = 0;
                    segment[2] = 0;
                    segment[3] = Math.abs(bottomLeft)/(Math.abs(bottomLeft)+Math.abs(topLeft));
                    segment[4] = Math.abs(topLeft)/(Math.abs(topLeft)+Math.abs(topRight));
                    segment[5] = 1;
                    segment[6] = 1;
                    segment[7] = Math.abs(bottomRight)/(Math.abs(bottomRight)+Math.abs(topRight));
                    break;
                }
                case 6:
                case 9:
                    segment[0] = Math.abs(bottomLeft)/(Math.abs(bottomLeft)+Math.abs(bottomRight));
                    segment[1] = 0;
                    segment[2] = Math.abs(topLeft)/(Math.abs(topLeft)+Math.abs(topRight));
                    segment[3] = 1;
                    break;
                case 7:
                case 8:
                    segment[0] = Math.abs(topLeft)/(Math.abs(topLeft)+Math.abs(topRight));
                    segment[1] = 1;
                    segment[2] = 0;
                    segment[3] = Math.abs(bottomLeft)/(Math.abs(bottomLeft)+Math.abs(topLeft));
                    break;
                default:
                    break;
            }
        }
        double[] first = segments[0];
        double[] second = segments[1];
        double endX = first[2];
        double startX = first[0];
        // This only asks whether the second segment's endpoints lie on opposite sides of the
        // infinite line through the first. A vertical first segment is handled by comparing x
        // directly.
        if(endX==startX)
        {
            if((second[0]>startX)^(second[2]>startX))
            {
                return true;
            }
        }
        else
        {
            double slope = (first[3]-first[1])/(endX-startX);
            double intercept = first[1]-slope*startX;
            if((second[1]-second[0]*slope-intercept>0)^(second[3]-slope*second[2]-intercept>0))
            {
                return true;
            }
        }
        // When saddles give two segments, every pairing of a first-function segment with a
        // second-function segment is tried.
        if(twoSegments[0])
        {
            double endX2 = first[6];
            double startX2 = first[4];
            if(endX2==startX2)
            {
                if((second[0]>startX2)^(second[2]>startX2))
                {
                    return true;
                }
            }
            else
            {
                double slope = (first[7]-first[5])/(endX2-startX2);
                double intercept = first[5]-slope*startX2;
                if((second[1]-second[0]*slope-intercept>0)^(second[3]-slope*second[2]-intercept>0))
                {
                    return true;
                }
            }
            if(twoSegments[1])
            {
                if(endX2==startX2)
                {
                    if((second[6]>startX2)^(second[4]>startX2))
                    {
                        return true;
                    }
                }
                else
                {
                    double slope = (first[7]-first[5])/(endX2-startX2);
                    double intercept = first[5]-startX2*slope;
                    if((second[7]-slope*second[6]-intercept>0)^(second[5]-second[4]*slope-intercept>0))
                    {
                        return true;
                    }
                }
            }
        }
        if(twoSegments[1])
        {
            if(endX==startX)
            {
                if((second[6]>startX)^(second[4]>startX))
                {
                    return true;
                }
            }
            else
            {
                double slope = (first[3]-first[1])/(endX-startX);
                double intercept = first[1]-startX*slope;
                if((second[7]-slope*second[6]-intercept>0)^(second[5]-second[4]*slope-intercept>0))
                {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Returns {crossed, curve 1 read flipped, curve 2 read flipped}. The first flag is true only
     * when a segment of the second curve has its two ends strictly on opposite sides of the line
     * through a segment of the first curve.
     */
    public static boolean[] intersection(DoubleCalculationTreeNode tN1,
                        DoubleCalculationTreeNode tN2,
                        boolean normalAllowed1, boolean normalAllowed2,
                        boolean allowsIntercepts,
                        double x0, double y0, double x1, double y1,
                        boolean noAddInfo1, boolean noAddInfo2,
                        double[] info1, double[] info2) {
        // Checks whether the zero curves of tN1 and tN2 cross inside the box [x0, x1] x [y0, y1].
        // Each curve is reduced to one or two line segments in box coordinates (0..1), taken either
        // from info1/info2 or from the signs of the node values at the box corners.
        // The state (0..3) tells for which curve the polar form is read with r negated and theta
        // turned by half a turn; the second and third returned flags report that state.
        double[][] corners = new double[2][2];
        // boxesNow[curve] holds the ends (x, y, x, y) of one segment and, after a split, a second one in 4..7.
        double[][] boxesNow = new double[2][8];
        // Set once a curve's corners alternate in sign on the diagonals. Only then are slots 4..7
        // of that curve read.
        boolean[] splitMade = new boolean[] {false, false};
        // States are tried in the order 0, 1, 2, 3. A state is skipped when allowsIntercepts is
        // off or the curve it flips has normalAllowed off.
        int state = 0;

        // State only rises, from 0 towards 3, and every pass either raises it or returns, so the
        // loop ends after at most four passes.
        search:
        while (true) {
            for (int curve = 0; curve < 2; curve++) {
                // A curve with its flag set takes its segment straight from info and is never
                // evaluated, so it never splits. This check wins over the polar and plain
                // readings.
                if (curve == 0 && noAddInfo1 || curve == 1 && noAddInfo2) {
                    double[] info = curve == 0 ? info1 : info2;
                    double[] box = boxesNow[curve];
                    // Maps onto the 0..1 box scale, e.g. info[0] = 3 with x0 = 2 and x1 = 6 gives
                    // 0.25.
                    box[0] = (info[0] - x0) / (x1 - x0);
                    box[1] = (info[1] - y0) / (y1 - y0);
                    box[2] = (info[2] - x0) / (x1 - x0);
                    box[3] = (info[3] - y0) / (y1 - y0);
                    continue;
                }
                if (curve == 0 && normalAllowed1 || curve == 1 && normalAllowed2) {
                    // State 1 flips curve 1 only, state 2 flips curve 2 only, state 3 flips both.
                    boolean flip = state == 1 && curve == 0 || state == 2 && curve == 1 || state == 3;
                    for (int xi = 0; xi < 2; xi++) {
                        double x = xi == 0 ? x0 : x1;
                        for (int yi = 0; yi < 2; yi++) {
                            double y = yi == 0 ? y0 : y1;
                            // The corner is turned into polar form for a tree read as r against
                            // theta. When flipped, (-r, theta + pi) names the same point, so the
                            // tree is sampled on its other branch.
                            double r = Math.sqrt(x * x + y * y);
                            double theta = Math.acos(x / r);
                            if (flip) {
                                theta += Math.PI;
                                r = -r;
                            }
                            if (y < 0.0) {
                                theta = 2 * Math.PI - theta;
                            }
                            // DRG 0 converts theta to degrees and 2 to gradians; any other value
                            // leaves radians.
                            int drg = MathObject.DRG;
                            if (drg == 0) {
                                theta = theta * 180.0 / Math.PI;
                            } else if (drg == 2) {
                                theta = theta * 200.0 / Math.PI;
                            }
                            if (curve == 0) {
                                corners[xi][yi] = tN1.result(r, theta, 0.0);
                            } else {
                                corners[xi][yi] = tN2.result(r, theta, 0.0);
                            }
                        }
                    }
                } else if (curve == 0) {
                    corners[0][0] = tN1.result(x0, y0, 0.0);
                    corners[1][0] = tN1.result(x1, y0, 0.0);
                    corners[0][1] = tN1.result(x0, y1, 0.0);
                    corners[1][1] = tN1.result(x1, y1, 0.0);
                } else {
                    corners[0][0] = tN2.result(x0, y0, 0.0);
                    corners[1][0] = tN2.result(x1, y0, 0.0);
                    corners[0][1] = tN2.result(x0, y1, 0.0);
                    corners[1][1] = tN2.result(x1, y1, 0.0);
                }

                // Bit 1 is the bottom-left corner, 2 bottom-right, 4 top-right, 8 top-left. A zero
                // value counts as non-negative, and a value and its complement (e.g. 1 and 14)
                // give the same crossings.
                int boxStatus = 0;
                if (corners[0][0] >= 0.0) boxStatus += 1;
                if (corners[1][0] >= 0.0) boxStatus += 2;
                if (corners[1][1] >= 0.0) boxStatus += 4;
                if (corners[0][1] >= 0.0) boxStatus += 8;

                double[] box = boxesNow[curve];
                switch (boxStatus) {
                    case 0:
                    // If either curve shows no sign change this state is given up without testing
                    // the other curve, since no segment exists to compare.
                    case 15:  // All corners are same sign: move on to the next allowed state
                        if (state == 0) {
                            if (normalAllowed1 && allowsIntercepts) {
                                state = 1;
                                continue search;
                            }
                            if (normalAllowed2 && allowsIntercepts) {
                                state = 2;
                                continue search;
                            }
                            return new boolean[] {false, false, false};
                        }
                        if (state == 1) {
                            if (normalAllowed2 && allowsIntercepts) {
                                state = 2;
                                continue search;
                            }
                            return new boolean[] {false, false, false};
                        }
                        if (state == 2) {
                            if (normalAllowed1 && allowsIntercepts) {
                                state = 3;
                                continue search;
                            }
                            return new boolean[] {false, false, false};
                        }
                        if (state == 3) {
                            return new boolean[] {false, false, false};
                        }
                        continue search;
                    // Only the bottom-left corner differs, so the zero curve cuts the bottom and
                    // left edges.
                    case 1:
                    case 14:  // 1 corner different sign
                        // find where the line crosses the bottom
                        box[0] = Math.abs(corners[0][0]) / (Math.abs(corners[0][0]) + Math.abs(corners[1][0]));
                        box[1] = 0.0;
                        // find where the line crosses the left edge
                        box[2] = 0.0;
                        box[3] = Math.abs(corners[0][0]) / (Math.abs(corners[0][0]) + Math.abs(corners[0][1]));
                        break;
                    // Only the bottom-right corner differs: bottom and right edges.
                    case 2:
                    case 13:  // 1 corner different sign
                        // find where the line crosses the bottom
                        box[0] = Math.abs(corners[0][0]) / (Math.abs(corners[0][0]) + Math.abs(corners[1][0]));
                        box[1] = 0.0;
                        // find where the line crosses the right edge
                        box[2] = 1.0;
                        box[3] = Math.abs(corners[1][0]) / (Math.abs(corners[1][0]) + Math.abs(corners[1][1]));
                        break;
                    // The bottom pair differs from the top pair: left and right edges.
                    case 3:
                    case 12:  // 2 corners different sign
                        // find where the line crosses the left edge
                        box[0] = 0.0;
                        box[1] = Math.abs(corners[0][0]) / (Math.abs(corners[0][0]) + Math.abs(corners[0][1]));
                        // find where the line crosses the right edge
                        box[2] = 1.0;
                        box[3] = Math.abs(corners[1][0]) / (Math.abs(corners[1][0]) + Math.abs(corners[1][1]));
                        break;
                    // Only the top-right corner differs: top and right edges.
                    case 4:
                    case 11:  // 1 corner different sign
                        // find where the line crosses the top
                        box[0] = Math.abs(corners[0][1]) / (Math.abs(corners[0][1]) + Math.abs(corners[1][1]));
                        box[1] = 1.0;
                        // find where the line crosses the right edge
                        box[2] = 1.0;
                        box[3] = Math.abs(corners[1][0]) / (Math.abs(corners[1][0]) + Math.abs(corners[1][1]));
                        break;
                    // Diagonal corners share a sign, so four edges are cut and two segments are
                    // needed.
                    case 5:
                    case 10:  // diagonal corners share a sign: two segments
                        splitMade[curve] = true;
                        // The sign of the corner sum picks which edges are paired. With status 5
                        // and a positive sum, bottom pairs with right and top with left; otherwise
                        // bottom pairs with left and top with right.
                        double sum = corners[1][0] + corners[0][0] + corners[1][1] + corners[0][1];
                        if (sum > 0.0 && boxStatus == 5 || sum <= 0.0 && boxStatus == 10) {
                            // find where the line crosses the bottom
                            box[0] = Math.abs(corners[0][0]) / (Math.abs(corners[0][0]) + Math.abs(corners[1][0]));
                            box[1] = 0.0;
                            // find where the line crosses the right edge
                            box[2] = 1.0;
                            box[3] = Math.abs(corners[1][0]) / (Math.abs(corners[1][0]) + Math.abs(corners[1][1]));
                            // find where the line crosses the top
                            box[4] = Math.abs(corners[0][1]) / (Math.abs(corners[0][1]) + Math.abs(corners[1][1]));
                            box[5] = 1.0;
                            // find where the line crosses the left edge
                            box[6] = 0.0;
                            box[7] = Math.abs(corners[0][0]) / (Math.abs(corners[0][0]) + Math.abs(corners[0][1]));
                        } else {
                            // find where the line crosses the bottom
                            box[0] = Math.abs(corners[0][0]) / (Math.abs(corners[0][0]) + Math.abs(corners[1][0]));
                            box[1] = 0.0;
                            // find where the line crosses the left edge
                            box[2] = 0.0;
                            box[3] = Math.abs(corners[0][0]) / (Math.abs(corners[0][0]) + Math.abs(corners[0][1]));
                            // find where the line crosses the top
                            box[4] = Math.abs(corners[0][1]) / (Math.abs(corners[0][1]) + Math.abs(corners[1][1]));
                            box[5] = 1.0;
                            // find where the line crosses the right edge
                            box[6] = 1.0;
                            box[7] = Math.abs(corners[1][0]) / (Math.abs(corners[1][0]) + Math.abs(corners[1][1]));
                        }
                        break;
                    // The left pair differs from the right pair: bottom and top edges.
                    case 6:
                    case 9:  // 2 corners different sign
                        // find where the line crosses the bottom
                        box[0] = Math.abs(corners[0][0]) / (Math.abs(corners[0][0]) + Math.abs(corners[1][0]));
                        box[1] = 0.0;
                        // find where the line crosses the top
                        box[2] = Math.abs(corners[0][1]) / (Math.abs(corners[0][1]) + Math.abs(corners[1][1]));
                        box[3] = 1.0;
                        break;
                    // Only the top-left corner differs: top and left edges.
                    case 7:
                    case 8:  // 1 corner different sign
                        // find where the line crosses the top
                        box[0] = Math.abs(corners[0][1]) / (Math.abs(corners[0][1]) + Math.abs(corners[1][1]));
                        box[1] = 1.0;
                        // find where the line crosses the left edge
                        box[2] = 0.0;
                        box[3] = Math.abs(corners[0][0]) / (Math.abs(corners[0][0]) + Math.abs(corners[0][1]));
                        break;
                    default:
                        break;
                }
            }

            // Check whether the segments of the second curve cross those of the first one.
            double[] first = boxesNow[0];
            double[] second = boxesNow[1];
            double slope;
            double intercept;
            // A vertical first segment has no slope, so the x values of the second segment's ends
            // are compared with its x instead.
            if (first[2] == first[0]) {
                if ((second[0] > first[0]) ^ (second[2] > first[0])) {
                    switch (state) {
                        case 0:
                            return new boolean[] {true, false, false};
                        case 1:
                            return new boolean[] {true, true, false};
                        case 2:
                            return new boolean[] {true, false, true};
                        case 3:
                            return new boolean[] {true, true, true};
                    }
                }
            } else {
                slope = (first[3] - first[1]) / (first[2] - first[0]);
                intercept = first[1] - slope * first[0];
                // Each end's sign tells whether it lies above the line y = slope * x + intercept.
                // An end exactly on the line counts as below.
                if ((second[1] - second[0] * slope - intercept > 0.0) ^ (second[3] - slope * second[2] - intercept > 0.0)) {
                    switch (state) {
                        case 0:
                            return new boolean[] {true, false, false};
                        case 1:
                            return new boolean[] {true, true, false};
                        case 2:
                            return new boolean[] {true, false, true};
                        case 3:
                            return new boolean[] {true, true, true};
                    }
                }
            }
            // With splits, all four pairings are tried: first/second segment of curve 1 against
            // first/second segment of curve 2.
            if (splitMade[0]) {
                if (first[6] == first[4]) {
                    if ((second[0] > first[4]) ^ (second[2] > first[4])) {
                        switch (state) {
                            case 0:
                                return new boolean[] {true, false, false};
                            case 1:
                                return new boolean[] {true, true, false};
                            case 2:
                                return new boolean[] {true, false, true};
                            case 3:
                                return new boolean[] {true, true, true};
                        }
                    }
                } else {
                    slope = (first[7] - first[5]) / (first[6] - first[4]);
                    intercept = first[5] - slope * first[4];
                    if ((second[1] - second[0] * slope - intercept > 0.0) ^ (second[3] - slope * second[2] - intercept > 0.0)) {
                        switch (state) {
                            case 0:
                                return new boolean[] {true, false, false};
                            case 1:
                                return new boolean[] {true, true, false};
                            case 2:
                                return new boolean[] {true, false, true};
                            case 3:
                                return new boolean[] {true, true, true};
                        }
                    }
                }
                // Second segment of curve 1 against second segment of curve 2.
                if (splitMade[1]) {
                    if (first[6] == first[4]) {
                        if ((second[4] > first[4]) ^ (second[6] > first[4])) {
                            switch (state) {
                                case 0:
                                    return new boolean[] {true, false, false};
                                case 1:
                                    return new boolean[] {true, true, false};
                                case 2:
                                    return new boolean[] {true, false, true};
                                case 3:
                                    return new boolean[] {true, true, true};
                            }
                        }
                    } else {
                        slope = (first[7] - first[5]) / (first[6] - first[4]);
                        intercept = first[5] - first[4] * slope;
                        if ((second[5] - second[4] * slope - intercept > 0.0) ^ (second[7] - slope * second[6] - intercept > 0.0)) {
                            switch (state) {
                                case 0:
                                    return new boolean[] {true, false, false};
                                case 1:
                                    return new boolean[] {true, true, false};
                                case 2:
                                    return new boolean[] {true, false, true};
                                case 3:
                                    return new boolean[] {true, true, true};
                            }
                        }
                    }
                }
            }
            // First segment of curve 1 against second segment of curve 2.
            if (splitMade[1]) {
                if (first[2] == first[0]) {
                    if ((second[4] > first[0]) ^ (second[6] > first[0])) {
                        switch (state) {
                            case 0:
                                return new boolean[] {true, false, false};
                            case 1:
                                return new boolean[] {true, true, false};
                            case 2:
                                return new boolean[] {true, false, true};
                            case 3:
                                return new boolean[] {true, true, true};
                        }
                    }
                } else {
                    slope = (first[3] - first[1]) / (first[2] - first[0]);
                    intercept = first[1] - first[0] * slope;
                    if ((second[5] - second[4] * slope - intercept > 0.0) ^ (second[7] - slope * second[6] - intercept > 0.0)) {
                        switch (state) {
                            case 0:
                                return new boolean[] {true, false, false};
                            case 1:
                                return new boolean[] {true, true, false};
                            case 2:
                                return new boolean[] {true, false, true};
                            case 3:
                                return new boolean[] {true, true, true};
                        }
                    }
                }
            }

            // No crossing found: move on to the next allowed state
            if (state == 0) {
                if (normalAllowed1 && allowsIntercepts) {
                    state = 1;
                    continue;
                }
                if (normalAllowed2 && allowsIntercepts) {
                    state = 2;
                    continue;
                }
                return new boolean[] {false, false, false};
            }
            if (state == 1) {
                if (normalAllowed2 && allowsIntercepts) {
                    state = 2;
                    continue;
                }
                return new boolean[] {false, false, false};
            }
            if (state == 2) {
                if (normalAllowed1 && allowsIntercepts) {
                    state = 3;
                    continue;
                }
                return new boolean[] {false, false, false};
            }
            if (state == 3) {
                return new boolean[] {false, false, false};
            }
        }
    }

    public static double graphCoord(DoubleCalculationTree tree, double x) {
        // Evaluates the tree at (x, 0).
        return tree.rootNode.result(x, 0, 0);
    }

    public static double graphCoord_x(DoubleCalculationTree tree, double y) {
        // Evaluates the tree at (0, y).
        return tree.rootNode.result(0, y, 0);
    }

    /**
     * Rows index x and columns y. A zero-length array is returned when the calling graph thread is
     * asked to stop.
     */
    public static double[][] calculateZValues(DoubleCalculationTree dCTree, double xStart, double yStart, double xMax, double yMax, int drawLE, int drawWE) {
        // Evaluates the tree on a (drawLE + 1) x (drawWE + 1) grid, split over threads when more than one core is available.
        double xStep;
        double yStep;

        int cores = Runtime.getRuntime().availableProcessors();
        // Integer division. Thread 0 gets columns 0..step, thread i gets i*step+1..(i+1)*step, and
        // the last gets step*(cores-1)+1..drawLE, so it also takes the remainder. E.g. drawLE 10
        // on 4 cores gives step 2 and ranges 0-2, 3-4, 5-6, 7-10.
        int step = drawLE/cores;
        int xPixelMax = drawLE + 1;
        int yPixelMax = drawWE + 1;
        double[][] pointValues = new double[xPixelMax][yPixelMax];

        xStep = (xMax - xStart) / drawLE;
        yStep = (yMax - yStart) / drawWE;

        ImpZValuesThread[] thr = new ImpZValuesThread[cores];

        if (cores > 1) {
                // Each thread is given its own clone, so no two threads evaluate the same tree
                // object. All of them write into the shared pointValues.
                thr[0] = new ImpZValuesThread(dCTree.clone(), xStart, xStep, yStart, yStep, 0, step, drawWE, pointValues);
                for (int i = 1; i < cores - 1; i++) {
                        thr[i] = new ImpZValuesThread(dCTree.clone(), xStart, xStep, yStart, yStep, i * step + 1, (i + 1) * step, drawWE, pointValues);
                }
                thr[cores - 1] = new ImpZValuesThread(dCTree.clone(), xStart, xStep, yStart, yStep, step * (cores - 1) + 1, drawLE, drawWE, pointValues);

                for (int i = 0; i < cores; i++) {
                        thr[i].start();
                }

                // Polls every millisecond. An interrupt during sleep is ignored; cancelling goes
                // only through the stop flag.
                boolean resume = false;
                while (!resume) {
                        try { Thread.sleep(1); } catch (Exception r) {}
                        // Any caller off the main looper must be running on a
                        // GraphActivity.GraphThread, or this cast throws.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                                if (((GraphActivity.GraphThread)Thread.currentThread()).stop) {
                                        // Kill all threads.
                                        for (int i = 0; i < cores; i++) {
                                                if (thr[i] != null) thr[i].stop = true;
                                        }
                                        // Workers are only flagged, not joined, so they may still
                                        // be writing into pointValues after this return.
                                        return new double[0][0];
                                }
                        }
                        // Stays false until every worker has ended.
                        resume = !thr[0].isAlive();
                        for (int i = 1; i < cores; i++) {
                                if (resume && !thr[i].isAlive()) resume = true;
                                else resume = false;
                        }
                }
        } else {
                for (int x = 0; x < xPixelMax; x++) {
                        for (int y = 0; y < yPixelMax; y++) {
                                try {
                                        // A failing evaluation leaves NaN at that point instead of
                                        // ending the grid.
                                        pointValues[x][y] = dCTree.rootNode.result(xStart + x * xStep, yStart + y * yStep, 0);
                                } catch (Exception stA) {
                                        pointValues[x][y] = Double.NaN;
                                }
                        }
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                                if (((GraphActivity.GraphThread)Thread.currentThread()).stop) return new double[0][0];
                        }
                }
        }


        // Checked once more after a full grid, so a late stop still yields the empty result.
        if (Looper.myLooper() != Looper.getMainLooper()) {
                if (((GraphActivity.GraphThread)Thread.currentThread()).stop) {
                        return new double[0][0];
                }
        }

        return pointValues;
    }

    /**
     * Returns a (numXVals+1) x (numYVals+1) grid where [x][y] is the point (minX + x*stepX, minY +
     * y*stepY). The tree is evaluated at that point's radius and angle, and the result is
     * multiplied by the asymptote signs. NaN marks points where evaluation threw.
     */
    public static double[][] calculateZValuesPolar(final DoubleCalculationTree tree, double minXVal, double minYVal,
            double maxXVal, double maxYVal, int numXVals, int numYVals, boolean invert,
            Double[] thetaAssymptotes, Double[] rAssymptotes) {
        // Calculate the Z values for polar mode using the
        // given parameters and calculation tree

        final int NUM_PROCES = Runtime.getRuntime().availableProcessors();
        // Unlike calculateMeshPos, this is not capped. With fewer columns than processors it is 0:
        // middle threads get ranges such as 1..0, and the last thread takes columns 1..numXVals.
        int numXValsPerPros = numXVals / NUM_PROCES;

        double[][] zVals;
        zVals = new double[numXVals + 1][numYVals + 1];
        double stepX = (maxXVal - minXVal) / (double) numXVals;
        double stepY = (maxYVal - minYVal) / (double) numYVals;

        if (NUM_PROCES > 1) {
            // Multithreaded

            ImpZValuesThreadPolar[] threads = new ImpZValuesThreadPolar[NUM_PROCES];

            //Distribute the work
            threads[0] = new ImpZValuesThreadPolar(tree.clone(), minXVal, stepX, minYVal, stepY, 0, numXValsPerPros, numYVals, zVals, invert, thetaAssymptotes, rAssymptotes);
            for (int i = 1; i <= (NUM_PROCES - 2); i++) {// -1 because this is inclusive, -1 again because the first thread already has been assigned work
                // Each thread evaluates its own clone of the tree over an inclusive column range,
                // with no overlap. For example, numXVals 10 on 4 processors gives 0..2, 3..4, 5..6
                // and 7..10, so the last thread takes the remainder.
                threads[i] = new ImpZValuesThreadPolar(tree.clone(), minXVal, stepX, minYVal, stepY, numXValsPerPros * i + 1, numXValsPerPros * (i + 1), numYVals, zVals, invert, thetaAssymptotes, rAssymptotes);
            }// for
            threads[NUM_PROCES - 1] = new ImpZValuesThreadPolar(tree.clone(), minXVal, stepX, minYVal, stepY, numXValsPerPros * (NUM_PROCES - 1) + 1, numXVals, numYVals, zVals, invert, thetaAssymptotes, rAssymptotes);

            //Start all the threads
            for (int i = 0; i < NUM_PROCES; i++) {
                threads[i].start();
            }

            //Wait for the threads to finish
            boolean finished = false;
            while (!finished) {
                try {//Wait
                    Thread.sleep(1);
                } catch (Exception e) {
                }

                // Off the main looper the current thread is cast to GraphActivity.GraphThread, so
                // other callers fail here. On stop, every worker is flagged and an empty array is
                // returned.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    if (((GraphActivity.GraphThread) Thread.currentThread()).stop) {
                        //This thread is calculating a new graph so
                        // stop this no longer needed calculation
                        for (int i = 0; i < NUM_PROCES; i++) {
                            if (threads[i] != null) {
                                threads[i].stop = true;
                            }// if
                        }// for
                        return new double[0][0];
                    }// if
                }// if

                // finished stays true only if every thread has ended.
                finished = !threads[0].isAlive();
                for (int i = 1; i < NUM_PROCES; i++) {
                    if (finished && !threads[i].isAlive()) {
                        finished = true;
                    } else {
                        finished = false;
                    }// if
                }// for
            }// while

        } else {
            // Single threaded version
            // put z values in array
            for (int x = 0; x <= numXVals; x++) {
                for (int y = 0; y <= numYVals; y++) {
                    double rVal = minXVal + (double) x * stepX;
                    double thetaVal = minYVal + (double) y * stepY;
                    double tempZ = Math.sqrt((rVal * rVal) + (thetaVal * thetaVal));
                    double xCoord;
                    // rVal and thetaVal are the Cartesian x and y of the grid point; tempZ is its
                    // radius and acos gives an angle in 0..π. For example, (0, -1) gives radius 1
                    // and π/2, which is mirrored below to 3π/2.
                    xCoord = Math.acos(rVal / tempZ);
                    int zPosRTemp = 1;
                    if (invert) {
                        // Invert negates the radius and shifts the angle by a half turn before the
                        // mirroring below.
                        xCoord += Math.PI;
                        tempZ *= -1;
                    }// if
                    // Flip the sign for every r singularity passed
                    for (int i = 0; i < rAssymptotes.length; i++) {
                        // The early break assumes rAssymptotes is ascending. The sign is the
                        // parity of how many asymptotes lie at or below the radius. For example,
                        // asymptotes {-1, 2} give -1 for radius 0 and +1 for radius 3.
                        if (tempZ < rAssymptotes[i]) {
                            break;
                        } else {
                            zPosRTemp *= -1;
                        }
                    }// for
                    // At the origin rVal / tempZ is 0/0, so acos gives NaN and the angle is taken
                    // as 0.
                    if (Double.isNaN(xCoord)) {
                        xCoord = 0;
                    }// if
                    // acos only covers 0..π, so points below the x axis are mirrored into π..2π.
                    if (thetaVal < 0) {
                        xCoord = (2 * Math.PI) - xCoord;
                    }// if

                    // 0 = degrees, 2 = gradians; radians need no change
                    int drg = MathObject.DRG;
                    // Converts to the graphing unit, e.g. π/2 becomes 90 degrees or 100 gradians.
                    if (drg == 0) {
                        xCoord = (xCoord * 180) / Math.PI;
                    } else if (drg == 2) {
                        xCoord = (xCoord * 200) / Math.PI;
                    }
                    int zPosThetaTemp = 1;
                    // Flip the sign for every theta singularity passed
                    for (int i = 0; i < thetaAssymptotes.length; i++) {
                        // thetaAssymptotes must be ascending and in the same angle unit as xCoord,
                        // because the comparison happens after the unit conversion and stops at
                        // the first larger value.
                        if (xCoord < thetaAssymptotes[i]) {
                            break;
                        } else {
                            zPosThetaTemp *= -1;
                        }
                    }// for

                    try {
                        zVals[x][y] = tree.rootNode.result(tempZ, xCoord, 0) * zPosThetaTemp * zPosRTemp;
                    } catch (Exception e) {
                        zVals[x][y] = Double.NaN;
                    }// try
                }// for y

                if (Looper.myLooper() != Looper.getMainLooper()) {
                    if (((GraphActivity.GraphThread) Thread.currentThread()).stop) {
                        //This thread is calculating a new graph so
                        // stop this no longer needed calculation
                        return new double[0][0];
                    }// if
                }// if
            }// for x
        }// if

        // Checked again so a stop set during the last column, or after the workers ended, still
        // yields an empty array.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (((GraphActivity.GraphThread) Thread.currentThread()).stop) {
                //This thread is calculating a new graph so
                // stop this no longer needed calculation
                return new double[0][0];
            }// if
        }// if

        return zVals;
    }// calculateZValuesPolar

    /**
     * Samples the tree at fixed r across theta and returns the theta values where a sign change is
     * a pole rather than a root.
     */
    public static Double[] singularitiesPolar(double minTheta, double maxTheta,
            double r, DoubleCalculationTree tree) {
        // Calculate the theta assymptotes

        if (tree == null) {
            return new Double[0];
        }// if

        int numSteps = 4000;
        double stepSize = (maxTheta - minTheta) / ((double) numSteps);
        ArrayList<Double> localAssymptotes = new ArrayList<Double>();
        double lastTheta;
        double lastYVal;

        // Calculate first theta value
        lastTheta = minTheta;
        lastYVal = tree.rootNode.result(r, minTheta, 0);

        // numSteps + 1 iterations also test one interval beyond maxTheta.
        for (int i = 0; i < (numSteps + 1); i++) {
            double nextTheta = minTheta + (double) (i + 1) * stepSize;
            double newYVal = tree.rootNode.result(r, nextTheta, 0);

            // Strict comparisons mean a sample that is exactly 0 never forms a crossing.
            if (((lastYVal > 0) && (newYVal < 0))
                    || ((lastYVal < 0) && (newYVal > 0))) {
                // If there is an singularities between
                // this point and the next, find it
                double highY, lowY;
                if (lastYVal > newYVal) {
                    highY = lastYVal;
                    lowY = newYVal;
                } else {
                    highY = newYVal;
                    lowY = lastYVal;
                }

                // Do a binary search, then record the singularity
                double nextSmallTheta = nextTheta;
                double newYValSmallTheta = 0;
                double theta = 0;
                // 30 halvings narrow the interval to stepSize / 2^30. An infinite or exact-zero
                // midpoint ends the search early.
                for (int j = 0; j < 30; j++) {
                    theta = (lastTheta + nextSmallTheta) / 2.0;
                    newYValSmallTheta = tree.rootNode.result(r, theta, 0);
                    if (Double.isInfinite(newYValSmallTheta) || (newYValSmallTheta == 0)) {
                        break;
                    }// if

                    // Keep the half whose ends differ in sign
                    if (newYValSmallTheta < 0 ? lastYVal < 0 : lastYVal > 0) {
                        lastTheta = theta;
                        lastYVal = newYValSmallTheta;
                    } else {
                        nextSmallTheta = theta;
                    }// if
                }// for j

                // A smooth zero crossing bisects toward 0, which lies between lowY and highY, so
                // it is not recorded. A pole drives the midpoint value past both sampled ends, or
                // to infinity, and only then is theta kept.
                if ((newYValSmallTheta < lowY) || (newYValSmallTheta > highY)) {
                    localAssymptotes.add(Double.valueOf(theta));
                }// if
            }// if

            // The bisection moved lastTheta and lastYVal, so both are reset to this sample before
            // the next step.
            lastTheta = nextTheta;
            lastYVal = newYVal;
        }// for

        // Copy the array list into an array
        Double[] temp = new Double[localAssymptotes.size()];
        // Entries follow scan order, so they are ascending when maxTheta > minTheta, which the
        // early breaks in the z calculations rely on.
        localAssymptotes.toArray(temp);
        return temp;
    }// singularitiesPolar

    /**
     * Samples the tree at a fixed theta for r from -1000 to 1000 and returns the poles found.
     */
    public static Double[] singularitiesPolarR(double theta, DoubleCalculationTree tree) {
        // Calculate the r assymptotes between -1000 and 1000

        if (tree == null) {
            return new Double[0];
        }// if

        int numSteps = 4000;
        // 2000 / 4000 gives steps of 0.5; the inclusive loop ends at nextR = 1000.5.
        double stepSize = (2000.00) / ((double) numSteps);
        ArrayList<Double> localAssymptotes = new ArrayList<Double>();
        double lastR;
        double lastYVal;

        // Calculate first r value
        lastR = -1000;
        lastYVal = tree.rootNode.result(lastR, theta, 0);

        for (int i = 0; i < (numSteps + 1); i++) {
            double nextR = -1000.00 + (double) (i + 1) * stepSize;
            double newYVal = tree.rootNode.result(nextR, theta, 0);

            if (((lastYVal > 0) && (newYVal < 0))
                    || ((lastYVal < 0) && (newYVal > 0))) {
                // If there is an singularities between
                // this point and the next, find it
                double highY, lowY;
                if (lastYVal > newYVal) {
                    highY = lastYVal;
                    lowY = newYVal;
                } else {
                    highY = newYVal;
                    lowY = lastYVal;
                }

                // Do a binary search, then record the singularity
                double nextSmallR = nextR;
                double newYValSmallTheta = 0;
                double r = 0;
                // 20 halvings narrow the 0.5 step to about 4.8e-7.
                for (int j = 0; j < 20; j++) {
                    r = (lastR + nextSmallR) / 2.0;
                    newYValSmallTheta = tree.rootNode.result(r, theta, 0);
                    if (Double.isInfinite(newYValSmallTheta) || (newYValSmallTheta == 0)) {
                        break;
                    }// if

                    // Keep the half whose ends differ in sign
                    if (newYValSmallTheta < 0 ? lastYVal < 0 : lastYVal > 0) {
                        lastR = r;
                        lastYVal = newYValSmallTheta;
                    } else {
                        nextSmallR = r;
                    }// if
                }// for j

                // Same test as the theta scan: only a midpoint value outside the range of the two
                // samples counts, so plain zero crossings are skipped.
                if ((newYValSmallTheta < lowY) || (newYValSmallTheta > highY)) {
                    localAssymptotes.add(Double.valueOf(r));
                }// if
            }// if

            // The bisection moved lastR and lastYVal, so both are reset to this sample.
            lastR = nextR;
            lastYVal = newYVal;
        }// for

        // Copy the array list into an array
        Double[] temp = new Double[localAssymptotes.size()];
        localAssymptotes.toArray(temp);
        return temp;
    }// singularitiesPolarR

    /**
     * Evaluates the tree along the ray at angle 0 (or the full turn) and its opposite half turn.
     * There is no stop check inside the loop, only after the whole ray.
     */
    public static double[] calculateZValuesTheta0360(DoubleCalculationTree tree, double minRVal,
            double maxRVal, int numRVals, boolean negative, boolean singleSign,
            Double[] thetaAssymptotes, Double[] rAssymptotes) {
        double[] zVals = new double[numRVals + 1];
        double stepR = (maxRVal - minRVal) / (double) numRVals;
        double theta;
        if (negative) {
            theta = 0;
        } else {
            theta = (2 * Math.PI);
        }// if

        // Half a turn in the graphing unit (0 = degrees, 2 = gradians, else radians)
        double halfTurn;
        int drg = MathObject.DRG;
        if (drg == 0) {
            halfTurn = 180;
            theta = (theta * halfTurn) / Math.PI;
        } else if (drg == 2) {
            halfTurn = 200;
            theta = (theta * halfTurn) / Math.PI;
        } else {
            halfTurn = Math.PI;
        }// if

        // Sign for the half-turn ray: the parity of theta asymptotes at or below halfTurn,
        // compared in graphing units.
        double zPosThetaTemp = 1;
        for (int i = 0; i < thetaAssymptotes.length; i++) {
            if (halfTurn < thetaAssymptotes[i]) {
                break;
            } else {
                zPosThetaTemp *= -1;
            }
        }// for

        // put z values in array
        for (int x = 0; x <= numRVals; x++) {
            double rVal = minRVal + ((double) x) * stepR;
            int tempSign = -1;

            if (rVal >= 0) {
                // With singleSign the radius passed to the tree is never positive: r >= 0 is
                // evaluated as (-r, half turn), which names the same point. Without singleSign it
                // is never negative.
                if (singleSign) {// Use -r on the opposite half turn
                    int zPosRTemp = 1;
                    for (int i = 0; i < rAssymptotes.length; i++) {
                        if (-rVal < rAssymptotes[i]) {
                            break;
                        } else {
                            zPosRTemp *= -1;
                        } // if
                    }// for

                    try {
                        zVals[x] = tree.rootNode.result(-rVal, halfTurn, 0) * zPosThetaTemp * zPosRTemp;
                    } catch (Exception e) {
                        zVals[x] = Double.NaN;
                    }// try
                } else {
                    int zPosRTemp = 1;
                    try {
                        for (int i = 0; i < rAssymptotes.length; i++) {
                            if (rVal < rAssymptotes[i]) {
                                break;
                            } else {
                                zPosRTemp *= -1;
                            }
                        }// for

                        // tempSign is -1 only for the full-turn ray with an odd number of theta
                        // asymptotes, the parity of the whole asymptote count.
                        if (negative || thetaAssymptotes.length % 2 == 0) {
                            tempSign = 1;
                        } // if

                        zVals[x] = tree.rootNode.result(rVal, theta, 0) * tempSign * zPosRTemp;
                    } catch (Exception e) {
                        zVals[x] = Double.NaN;
                    }// try
                }// if
            } else {
                if (singleSign) {
                    int zPosRTemp = 1;
                    try {
                        for (int i = 0; i < rAssymptotes.length; i++) {
                            if (rVal < rAssymptotes[i]) {
                                break;
                            } else {
                                zPosRTemp *= -1;
                            } // if
                        }// for

                        if (negative || thetaAssymptotes.length % 2 == 0) {
                            tempSign = 1;
                        } // if

                        zVals[x] = tree.rootNode.result(rVal, theta, 0) * tempSign * zPosRTemp;
                    } catch (Exception e) {
                        zVals[x] = Double.NaN;
                    }// try
                } else {// Use -r on the opposite half turn
                    int zPosRTemp = 1;
                    try {
                        for (int i = 0; i < rAssymptotes.length; i++) {
                            if (-rVal < rAssymptotes[i]) {
                                break;
                            } else {
                                zPosRTemp *= -1;
                            } // if
                        }// for

                        zVals[x] = tree.rootNode.result(-rVal, halfTurn, 0) * zPosThetaTemp * zPosRTemp;
                    } catch (Exception e) {
                        zVals[x] = Double.NaN;
                    }// try

                }// if
            }// if
        }// for x

        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (((GraphActivity.GraphThread) Thread.currentThread()).stop) {
                // This thread is calculating a new graph,
                // so stop this no longer needed calculation
                return new double[0];
            }// if
        }// if

        return zVals;
    }// calculateZValuesTheta0360

    /**
     * Builds triangle vertices in -1..1 for the surface of the tree over the given box.
     */
    public static float[] calculateMeshPos(DoubleCalculationTree tree, double XMin, double YMin, double ZMin,
                                           double XMax, double YMax, double ZMax, int numVals) {
        // Calculate the mesh using the function, etc. specified
        // in the parameters

        int NUM_PROCES = Runtime.getRuntime().availableProcessors();
        // Capping keeps numValsPerPros at least 1. numVals must be at least 1: at 0, NUM_PROCES
        // becomes 0 and the division below throws.
        if (NUM_PROCES > numVals) { // If more procs than vals
            NUM_PROCES = numVals;
        }// if
        int numValsPerPros = numVals / NUM_PROCES;

        // Per cell: 2 triangles of 3 vertices with 3 coordinates each, over numVals² cells. For
        // example, numVals 4 gives 288 floats.
        float[] meshPos = new float[2 * 3 * 3 * (numVals * numVals)];
        float[][] zVals2 = new float[numVals + 1][numVals + 1];
        double stepX = (XMax - XMin) / (double) numVals;
        double stepY = (YMax - YMin) / (double) numVals;

        if (NUM_PROCES > 1) {
            // Multithreaded

            MeshPosRunnable[] runnables = new MeshPosRunnable[NUM_PROCES];

            //Distribute the work
            runnables[0] = new MeshPosRunnable(tree, XMin, stepX, YMin, stepY, ZMin, ZMax, 0, numValsPerPros, numVals, zVals2);
            // The first runnable evaluates tree itself while this thread only waits. Every other
            // runnable gets a clone, so no tree is evaluated by two workers at once.
            for (int i = 1; i <= (NUM_PROCES - 2); i++) {// -1 because this is inclusive, -1 again because the first thread already has been assigned work
                runnables[i] = new MeshPosRunnable(tree.clone(), XMin, stepX, YMin, stepY, ZMin, ZMax, numValsPerPros * i + 1, numValsPerPros * (i + 1), numVals, zVals2);
            }// for
            runnables[NUM_PROCES - 1] = new MeshPosRunnable(tree.clone(), XMin, stepX, YMin, stepY, ZMin, ZMax, numValsPerPros * (NUM_PROCES - 1) + 1, numVals, numVals, zVals2);

            //Start all the Runnables
            for (int i = 0; i < NUM_PROCES; i++) {
                runnables[i].start();
            }

            //Wait for the Runnables to finish
            boolean finished = false;
            while (!finished) {
                try {//Wait
                    Thread.sleep(1);
                } catch (Exception e) {
                }

                if (Looper.myLooper() != Looper.getMainLooper()) {
                    if (((Graph3DActivity.GraphThread) Thread.currentThread()).stop) {
                        //This thread is calculating a new graph so
                        // stop this no longer needed calculation
                        for (int i = 0; i < NUM_PROCES; i++) {
                            if (runnables[i] != null) {
                                runnables[i].stop = true;
                            }// if
                        }// for
                        return new float[0];
                    } // if
                } // if

                finished = !runnables[0].isAlive();
                for (int i = 1; i < NUM_PROCES; i++) {
                    if (finished && !runnables[i].isAlive()) {
                        finished = true;
                    } else {
                        finished = false;
                    }// if
                }// for
            }// while
        } else {
            // Non-multithreaded

            // put z values in array, scaled to -1..1 and clamped to -100..100
            for (int x = 0; x < (numVals + 1); x++) {
                for (int y = 0; y < (numVals + 1); y++) {
                    double xVal = XMin + (double) x * stepX;
                    double yVal = YMin + (double) y * stepY;
                    // Maps ZMin to -1 and ZMax to 1: with ZMin 0 and ZMax 10, 5 becomes 0 and 25
                    // becomes 4. Values beyond ±100 are clamped; NaN fails both tests and stays
                    // NaN.
                    zVals2[x][y] = (float) ((2.0 / (ZMax - ZMin)) * (tree.rootNode.result(xVal, yVal, 0) - ZMin) - 1.0);

                    if (zVals2[x][y] > 100) {
                        zVals2[x][y] = 100;
                    } // if
                    if (zVals2[x][y] < -100) {
                        zVals2[x][y] = -100;
                    } // if
                } // for y
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    if (((Graph3DActivity.GraphThread) Thread.currentThread()).stop) {
                        //This thread is calculating a new graph
                        // so stop this no longer needed calculation
                        return new float[0];
                    }// if
                }// if
            }// for x
        } //if

        // Create the triangles from the z values
        if (NUM_PROCES > 1) {
            // Multithreaded

            MeshPosReturnRunnable[] runnables = new MeshPosReturnRunnable[NUM_PROCES];

            //Distribute the work
            runnables[0] = new MeshPosReturnRunnable(0, numValsPerPros, numVals, zVals2, meshPos);
            for (int i = 1; i <= (NUM_PROCES - 2); i++) {// -1 because this is inclusive, -1  again because the first Runnables already has been assigned work
                // These ranges start at numValsPerPros * i with no +1, unlike the z-value split,
                // so neighbouring ranges share a boundary value.
                runnables[i] = new MeshPosReturnRunnable((numValsPerPros) * i, (numValsPerPros) * (i + 1), numVals, zVals2, meshPos);
            }// for
            runnables[NUM_PROCES - 1] = new MeshPosReturnRunnable((numValsPerPros) * (NUM_PROCES - 1), numVals, numVals, zVals2, meshPos);

            //Start all the Runnables
            for (int i = 0; i < NUM_PROCES; i++) {
                runnables[i].start();
            }
            //Wait for the Runnables to finish
            boolean finished = false;
            while (!finished) {
                try {//Wait
                    Thread.sleep(1);
                } catch (Exception e) {
                }

                if (Looper.myLooper() != Looper.getMainLooper()) {
                    if (((Graph3DActivity.GraphThread) Thread.currentThread()).stop) {
                        //This thread is calculating a new graph so
                        // stop this no longer needed calculation
                        for (int i = 0; i < NUM_PROCES; i++) {
                            if (runnables[i] != null) {
                                runnables[i].stop = true;
                            }// if
                        }// for
                        return new float[0];
                    }// if
                }// if

                finished = !runnables[0].isAlive();
                for (int i = 1; i < NUM_PROCES; i++) {
                    if (finished && !runnables[i].isAlive()) {
                        finished = true;
                    } else {
                        finished = false;
                    }// if
                }// for
            }// while
        } else {
            // Non-multithreaded

            // Two triangles of three vertices per grid cell
            float stepSize = 2.0F / numVals;
            for (int x = 0; x < numVals; x++) {
                for (int y = 0; y < numVals; y++) {
                    // Each cell owns 18 floats at (x * numVals + y) * 18, so x selects the row and
                    // y the column.
                    int index = y * 18 + x * numVals * 18;
                    // Screen X comes from y and screen Y from x, matching zVals2[y][x], whose
                    // first index is the X sample. Positions run from -1 at 0 to 1 at numVals.
                    float XPos = y * stepSize - 1.0F;
                    float YPos = x * stepSize - 1.0F;
                    float nextXPos = (y + 1) * stepSize - 1.0F;
                    float nextYPos = (x + 1) * stepSize - 1.0F;

                    // Both triangles wind counter-clockwise in X, Y: (X,Y),(X+1,Y),(X,Y+1) and
                    // (X+1,Y),(X+1,Y+1),(X,Y+1).
                    meshPos[index + 0] = XPos;
                    meshPos[index + 1] = YPos;
                    meshPos[index + 2] = zVals2[y][x];

                    meshPos[index + 3] = nextXPos;
                    meshPos[index + 4] = YPos;
                    meshPos[index + 5] = zVals2[y + 1][x];

                    meshPos[index + 6] = XPos;
                    meshPos[index + 7] = nextYPos;
                    meshPos[index + 8] = zVals2[y][x + 1];

                    meshPos[index + 9] = nextXPos;
                    meshPos[index + 10] = YPos;
                    meshPos[index + 11] = zVals2[y + 1][x];

                    meshPos[index + 12] = nextXPos;
                    meshPos[index + 13] = nextYPos;
                    meshPos[index + 14] = zVals2[y + 1][x + 1];

                    meshPos[index + 15] = XPos;
                    meshPos[index + 16] = nextYPos;
                    meshPos[index + 17] = zVals2[y][x + 1];
                }// for y

                if (Looper.myLooper() != Looper.getMainLooper()) {
                    if (((Graph3DActivity.GraphThread) Thread.currentThread()).stop) {
                        return new float[0];
                    }// if
                }// if
            }// for x
        }// if

        return meshPos;
    }

	// Calculate the vertex buffers for a complex "z" mode graph.
	// Buffer [0] is built from the absolute value (or real part) and
	// buffer [1] from the phase (or imaginary part).
    public static float[][] calculateComplexMeshPos(ComplexCalculationTree calculation, double xmin, double ymin, double
		zmin, double xmax, double ymax, double zmax, int meshes, boolean abs) {
		
		int processors = Runtime.getRuntime().availableProcessors();
		
		// Capping processors at meshes keeps splitmesh at least 1. meshes must be at least 1; with
		// 0, processors becomes 0 and the division below throws.
		if ( processors > meshes )
			processors = meshes;
			
		int splitmesh = meshes / processors;
		
		// Each of the meshes * meshes cells becomes two triangles of three vertices with three
		// floats each, 18 floats per cell. meshes = 2 gives 72 floats per buffer.
		float[][]positionVertexBufferReal = new float[2][meshes*meshes*2*3*3];
		// grid[k][i][j] holds the normalized height at x step i and y step j. There are meshes + 1
		// points per side because neighbouring cells share edges.
		float[][][]grid = new float[2][meshes+1][meshes+1];
		float val;
		double chainrule, dz, dx, dy;
		
		dx = (xmax-xmin)/meshes;
		dy = (ymax-ymin)/meshes;
		
		if ( processors > 1 ) {
			
			// Perform the function calculations in multiple threads in
			// parallel.
			ComplexMeshPosRunnable[]runnable = new ComplexMeshPosRunnable[processors];
			// Row bounds for the grid pass: worker 0 gets 0 to splitmesh, worker i starts one past
			// the previous end at i * splitmesh + 1, and the last worker ends at meshes and takes
			// any remainder. With meshes = 10 and 4 processors, splitmesh = 2 and the bounds are
			// 0-2, 3-4, 5-6 and 7-10. The grid has meshes + 1 rows, 0 to meshes.
			runnable[0] = new ComplexMeshPosRunnable(calculation, xmin, dx, ymin, dy,
				zmin, zmax, 0, splitmesh, meshes, grid, abs);
				
			for (int i = 1; i < processors - 1; i++) {
				// Only worker 0 evaluates the tree passed in; every other worker gets its own
				// clone, so no two threads evaluate the same tree.
				runnable[i] = new ComplexMeshPosRunnable(calculation.clone(), xmin,
					dx, ymin, dy, zmin, zmax, i * splitmesh + 1, (i + 1) *
						splitmesh, meshes, grid, abs);
			}
			
			runnable[processors-1] = new ComplexMeshPosRunnable(calculation.clone(), xmin,
				dx, ymin, dy, zmin, zmax, (processors-1) * splitmesh + 1, meshes,
					meshes, grid, abs);

			for ( int i = 0; i < processors; i++ )
				runnable[i].start();
				
			boolean alive = true;
			
			while ( alive ) {
				
				// Polling every millisecond, rather than joining, lets the calling thread's stop
				// flag be seen while workers run. An interrupt only ends one sleep early and the
				// loop goes on.
				try { Thread.sleep(1); } catch (Exception e) {}
				
				// A thread without a Looper also fails the main-looper test, so any caller not on
				// the main thread must be a FunctionZActivity.GraphThread or this cast throws.
				if ( Looper.myLooper() != Looper.getMainLooper() && ((FunctionZActivity.GraphThread)Thread.currentThread()).stop ) {
		
					for (int i = 0; i < processors; i++) {
						
						if ( runnable[i] != null )
							runnable[i].stop = true;
							
					}
					
					// On stop the workers are flagged and an empty float[2][0] is returned without
					// waiting for them to finish; an empty result marks a cancelled build.
					return new float[2][0];
				}
				
				// After the loop below, alive is true if any worker is still running.
				alive = runnable[0].isAlive();
				
				for ( int i = 1; i < processors; i++ ) {
					
					if ( alive || runnable[i].isAlive() )
						alive = true;
						
					else
						alive = false;
						
				}
				
			}

		}
		
		// Single-threaded calculation.
		else {
			
			// Maps zmin..zmax onto -1..1: a value v becomes (v - zmin) * 2 / (zmax - zmin) - 1.
			// With zmin = -5 and zmax = 5, v = 0 gives 0 and v = 5 gives 1. If zmax equals zmin
			// the scale is infinite.
			double scale = 2.0 / (zmax - zmin);
            
            double[]result;
            result = new double[2];
			
			for (int i = 0; i < meshes + 1; i++) {
				
				for (int ii = 0; ii < meshes + 1; ii++) {
					
					// Calculate 'coordinates' for each point, there will
                    // actually be two graphs to draw from these points.
					calculation.rootNode.result(xmin + i * dx, ymin + ii * dy, 0, result);
					
					// With abs, chainrule holds the magnitude and dz the phase from atan2, which
					// lies in -pi to pi; otherwise they hold the real and imaginary parts. Both
					// graphs are scaled with the same zmin and zmax.
					if ( abs ) {
						chainrule = Math.hypot(result[0], result[1]);
						dz = Math.atan2(result[1], result[0]);
					}
					else {
						chainrule = result[0];
						dz = result[1];
					}
					
					// Values outside zmin..zmax land outside -1..1. The clamp below limits them to
					// plus or minus 100, which also makes infinities finite; NaN fails both tests
					// and is stored unchanged.
					grid[0][i][ii] = (float)((chainrule - zmin) * scale - 1);
					grid[1][i][ii] = (float)((dz - zmin) * scale - 1);
					
					// Clamp values that go far out of range.
					if ( grid[0][i][ii] > 100 )
						grid[0][i][ii] = 100;
					if ( grid[0][i][ii] < -100 )
						grid[0][i][ii] = -100;
						
					if ( grid[1][i][ii] > 100 )
						grid[1][i][ii] = 100;
					if ( grid[1][i][ii] < -100 )
						grid[1][i][ii] = -100;
						
				}
				
				// Cancellation is checked once per grid row, so a stop waits for at most meshes +
				// 1 evaluations.
				if ( Looper.myLooper() != Looper.getMainLooper() && ((FunctionZActivity.GraphThread)
					Thread.currentThread()).stop )
					return new float[2][0];
					
			}
			
		}
			
		if ( processors > 1 ) {

			// Load the vertex values for each graph point into the position
			// buffer via multiple threads.
			ComplexMeshPosReturnRunnable[]runnable = new ComplexMeshPosReturnRunnable[processors];
			// Bounds for the buffer pass differ from the grid pass: each range starts exactly
			// where the previous one ends. With meshes = 10 and 4 processors they are 0-2, 2-4,
			// 4-6 and 6-10.
			runnable[0] = new ComplexMeshPosReturnRunnable(0, splitmesh, meshes,
				grid, positionVertexBufferReal);
				
			for (int i = 1; i < processors - 1; i++) {
				runnable[i] = new ComplexMeshPosReturnRunnable(i * splitmesh, (i +
					1) * splitmesh, meshes, grid, positionVertexBufferReal);
			}
			
			runnable[processors-1] = new ComplexMeshPosReturnRunnable((processors-1) * splitmesh, meshes, meshes,
				grid, positionVertexBufferReal);

			for ( int i = 0; i < processors; i++ )
				runnable[i].start();
				
			boolean alive = true;
			
			while ( alive ) {
				
				try { Thread.sleep(1); } catch (Exception e) {}
				
				if ( Looper.myLooper() != Looper.getMainLooper() && ((FunctionZActivity.GraphThread)Thread.currentThread()).stop ) {
		
					for (int i = 0; i < processors; i++) {
						
						if ( runnable[i] != null )
							runnable[i].stop = true;
							
					}
					
					return new float[2][0];
				}
				
				alive = runnable[0].isAlive();
				
				for ( int i = 1; i < processors; i++ ) {
					
					if ( alive || runnable[i].isAlive() )
						alive = true;
						
					else
						alive = false;
						
				}
				
			}
			
			return positionVertexBufferReal;
		}
		
		// Single-threaded loading of the position buffers.
		else {

			// val is the cell width in normalized units. meshes = 4 gives 0.5, putting cell
			// corners at -1, -0.5, 0, 0.5 and 1.
			val = 2.0f / (float)meshes;
			
			for (int i = 0; i < meshes; i++) {
				
				for (int j = 0; j < meshes; j++) {
					
					// Cell (j, i) starts at float 18 * (j + i * meshes). The first triangle uses
					// corners (j, i), (j + 1, i), (j, i + 1) and the second (j + 1, i), (j + 1, i
					// + 1), (j, i + 1). Each vertex is x, y, height, and j steps along x because
					// it is the first grid index.
					positionVertexBufferReal[0][0 + 18 * j + 18 * i *
						meshes] = -1 + j * val;
					positionVertexBufferReal[0][1 + 18 * j + 18 * i *
						meshes] = -1 + i * val;
					positionVertexBufferReal[0][2 + 18 * j + 18 * i *
						meshes] = grid[0][j][i];
						
					positionVertexBufferReal[0][3 + 18 * j + 18 * i *
						meshes] = -1 + (j + 1) * val;
					positionVertexBufferReal[0][4 + 18 * j + 18 * i *
						meshes] = -1 + i * val;
					positionVertexBufferReal[0][5 + 18 * j + 18 * i *
						meshes ] = grid[0][j + 1][i];
					
					positionVertexBufferReal[0][6 + 18 * j + 18 * i *
						meshes] = -1 + j * val;
					positionVertexBufferReal[0][7 + 18 * j + 18 * i *
						meshes ] = -1 + (i + 1) * val;
					positionVertexBufferReal[0][8 + 18 * j + 18 * i *
						meshes ] = grid[0][j][i + 1];
					
					positionVertexBufferReal[0][9 + 18 * j + 18 * i *
						meshes ] = -1 + (j + 1) * val;
					positionVertexBufferReal[0][10 + 18 * j + 18 * i *
						meshes] = -1 + i * val;
					positionVertexBufferReal[0][11 + 18 * j + 18 * i *
						meshes] = grid[0][j + 1][i];
					
					positionVertexBufferReal[0][12 + 18 * j + 18 * i *
						meshes] = -1 + (j + 1) * val;
					positionVertexBufferReal[0][13 + 18 * j + 18 * i *
						meshes] = -1 + (i + 1) * val;
					positionVertexBufferReal[0][14 + 18 * j + 18 * i *
						meshes] = grid[0][j + 1][i + 1];
					
					positionVertexBufferReal[0][15 + 18 * j + 18 * i *
						meshes] = -1 + j * val;
					positionVertexBufferReal[0][16 + 18 * j + 18 * i *
						meshes] = -1 + (i + 1) * val;
					positionVertexBufferReal[0][17 + 18 * j + 18 * i *
						meshes] = grid[0][j][i + 1];
						
					// Buffer 1 repeats the same layout and x, y positions, taking heights from
					// grid[1].
					positionVertexBufferReal[1][0 + 18 * j + 18 * i *
						meshes] = -1 + j * val;
					positionVertexBufferReal[1][1 + 18 * j + 18 * i *
						meshes] = -1 + i * val;
					positionVertexBufferReal[1][2 + 18 * j + 18 * i *
						meshes] = grid[1][j][i];
						
					positionVertexBufferReal[1][3 + 18 * j + 18 * i *
						meshes] = -1 + (j + 1) * val;
					positionVertexBufferReal[1][4 + 18 * j + 18 * i *
						meshes] = -1 + i * val;
					positionVertexBufferReal[1][5 + 18 * j + 18 * i *
						meshes ] = grid[1][j + 1][i];
					
					positionVertexBufferReal[1][6 + 18 * j + 18 * i *
						meshes] = -1 + j * val;
					positionVertexBufferReal[1][7 + 18 * j + 18 * i *
						meshes ] = -1 + (i + 1) * val;
					positionVertexBufferReal[1][8 + 18 * j + 18 * i *
						meshes ] = grid[1][j][i + 1];
					
					positionVertexBufferReal[1][9 + 18 * j + 18 * i *
						meshes ] = -1 + (j + 1) * val;
					positionVertexBufferReal[1][10 + 18 * j + 18 * i *
						meshes] = -1 + i * val;
					positionVertexBufferReal[1][11 + 18 * j + 18 * i *
						meshes] = grid[1][j + 1][i];
					
					positionVertexBufferReal[1][12 + 18 * j + 18 * i *
						meshes] = -1 + (j + 1) * val;
					positionVertexBufferReal[1][13 + 18 * j + 18 * i *
						meshes] = -1 + (i + 1) * val;
					positionVertexBufferReal[1][14 + 18 * j + 18 * i *
						meshes] = grid[1][j + 1][i + 1];
					
					positionVertexBufferReal[1][15 + 18 * j + 18 * i *
						meshes] = -1 + j * val;
					positionVertexBufferReal[1][16 + 18 * j + 18 * i *
						meshes] = -1 + (i + 1) * val;
					positionVertexBufferReal[1][17 + 18 * j + 18 * i *
						meshes] = grid[1][j][i + 1];
						
				}
				
				// Cancellation is checked once per row of cells.
				if ( Looper.myLooper() != Looper.getMainLooper() && ((FunctionZActivity.GraphThread)
					Thread.currentThread()).stop )
					return new float[2][0];
					
			}
			
			return positionVertexBufferReal;
		}
		
	}
	
	// Calculate the vertex buffers for an "x" mode graph.
	// x-mode as in ("x = f(y, z)")
	// Note: Comments here refer to the non multiple core processing part of
	// the algorithm.
	public static float[] calculateMeshPos_x(DoubleCalculationTree calculation, double xmin, double ymin, double zmin, double
		xmax, double ymax, double zmax, int meshes) {
		
		int processors = Runtime.getRuntime().availableProcessors();
		
		if ( processors > meshes )
			processors = meshes;
			
		int splitmesh = meshes / processors;
		
		// Same 18 floats per cell as the complex case, in a single buffer.
		float[]positionVertexBufferReal = new float[meshes*meshes*2*3*3];
		float[][]grid = new float[meshes +1][meshes+1];
		float val;
		double dz, dy;
		
		dz = (zmax - zmin)/meshes;
		dy = (ymax - ymin)/meshes;
		
		if ( processors > 1 ) {
			
			// Perform the function calculations in multiple threads in
			// parallel.
			MeshPosRunnable_x[]runnable = new MeshPosRunnable_x[processors];
			// Same split as the complex grid pass. The tree gives x, the grid spans y and z, and
			// only worker 0 uses the tree passed in.
			runnable[0] = new MeshPosRunnable_x(calculation, ymin, dy, zmin, dz,
				xmin, xmax, 0, splitmesh, meshes, grid);
				
			for (int i = 1; i < processors - 1; i++) {
				runnable[i] = new MeshPosRunnable_x(calculation.clone(), ymin,
					dy, zmin, dz, xmin, xmax, i * splitmesh + 1, (i + 1) *
						splitmesh, meshes, grid);
			}
			
			runnable[processors-1] = new MeshPosRunnable_x(calculation.clone(), ymin,
				dy, zmin, dz, xmin, xmax, (processors-1) * splitmesh + 1, meshes,
					meshes, grid);

			for ( int i = 0; i < processors; i++ )
				runnable[i].start();
				
			boolean alive = true;
			
			while ( alive ) {
				
				try { Thread.sleep(1); } catch (Exception e) {}
				
				// Here a caller off the main thread must be a Graph3DActivity.GraphThread, not the
				// FunctionZActivity one used for complex graphs.
				if ( Looper.myLooper() != Looper.getMainLooper() && ((Graph3DActivity.GraphThread)Thread.currentThread()).stop ) {
		
					for (int i = 0; i < processors; i++) {
						
						if ( runnable[i] != null )
							runnable[i].stop = true;
							
					}
					
					// An empty array marks a cancelled build.
					return new float[0];
				}
				
				alive = runnable[0].isAlive();
				
				for ( int i = 1; i < processors; i++ ) {
					
					if ( alive || runnable[i].isAlive() )
						alive = true;
						
					else
						alive = false;
						
				}
				
			}
			
		}
		
		// Single-threaded calculation.
		else {
			
			// Maps xmin..xmax onto -1..1. For example, xmin = 0 and xmax = 10 map x = 5 to 0.
			double scale = 2.0 / (xmax - xmin);

			for (int i = 0; i < meshes + 1; i++) {

				// The x argument is passed as 0; grid[i][ii] is the result at y step i and z step
				// ii.
				for (int ii = 0; ii < meshes + 1; ii++) {
					
					// Calculate 'coordinates' for each point.
					grid[i][ii] = (float)((calculation.rootNode.result(0, ymin + i * dy, zmin + ii * dz) - xmin) * scale - 1);
					
					// Clamp values that go far out of range.
					if ( grid[i][ii] > 100 )
						grid[i][ii] = 100;
					if ( grid[i][ii] < -100 )
						grid[i][ii] = -100;
						
				}
				
				if ( Looper.myLooper() != Looper.getMainLooper() && ((Graph3DActivity.GraphThread)
					Thread.currentThread()).stop )
					return new float[0];
					
			}
			
		}
		
		if ( processors > 1 ) {

			// Load the vertex values for each graph point into the position
			// buffer via multiple threads.
			MeshPosReturnRunnable_x[]runnable = new MeshPosReturnRunnable_x[processors];
			runnable[0] = new MeshPosReturnRunnable_x(0, splitmesh, meshes,
				grid, positionVertexBufferReal);
				
			for (int i = 1; i < processors - 1; i++) {
				runnable[i] = new MeshPosReturnRunnable_x(i * splitmesh, (i +
					1) * splitmesh, meshes, grid, positionVertexBufferReal);
			}
			
			runnable[processors-1] = new MeshPosReturnRunnable_x((processors-1) * splitmesh, meshes, meshes,
				grid, positionVertexBufferReal);

			for ( int i = 0; i < processors; i++ )
				runnable[i].start();
				
			boolean alive = true;
			
			while ( alive ) {
				
				try { Thread.sleep(1); } catch (Exception e) {}
				
				if ( Looper.myLooper() != Looper.getMainLooper() && ((Graph3DActivity.GraphThread)Thread.currentThread()).stop ) {
		
					for (int i = 0; i < processors; i++) {
						
						if ( runnable[i] != null )
							runnable[i].stop = true;
							
					}
					
					return new float[0];
				}
				
				alive = runnable[0].isAlive();
				
				for ( int i = 1; i < processors; i++ ) {
					
					if ( alive || runnable[i].isAlive() )
						alive = true;
						
					else
						alive = false;
						
				}
				
			}
			
			return positionVertexBufferReal;
		}
		
		// Single-threaded loading of the position buffer.
		else {

			val = 2.0f / (float)meshes;

			for (int i = 0; i < meshes; i++) {

				for (int j = 0; j < meshes; j++) {
					
					// Vertices are (function value, y, z), so the function value is the first
					// float, not the third as in the complex buffer. Cell offset and triangle
					// order match the complex case.
					positionVertexBufferReal[0 + 18 * j + 18 * i * meshes] =
						grid[j][i];
					positionVertexBufferReal[1 + 18 * j + 18 * i * meshes] =
						-1 + j * val;
					positionVertexBufferReal[2 + 18 * j + 18 * i * meshes] = -1 +
						i * val;
					
					positionVertexBufferReal[3 + 18 * j + 18 * i * meshes] =
						grid[j + 1][i];
					positionVertexBufferReal[4 + 18 * j + 18 * i * meshes] = -1 +
						(j + 1) * val;
					positionVertexBufferReal[5 + 18 * j + 18 * i * meshes] = -1 +
						i * val;
					
					positionVertexBufferReal[6 + 18 * j + 18 * i * meshes] =
						grid[j][i + 1];
					positionVertexBufferReal[7 + 18 * j + 18 * i * meshes] = -1 +
						j * val;
					positionVertexBufferReal[8 + 18 * j + 18 * i * meshes] = -1 +
						(i + 1) * val;
					
					positionVertexBufferReal[9 + 18 * j + 18 * i * meshes] =
						grid[j + 1][i];
					positionVertexBufferReal[10 + 18 * j + 18 * i * meshes] = -1
						+ (j + 1) * val;
					positionVertexBufferReal[11 + 18 * j + 18 * i * meshes] = -1
						+ i * val;
					
					positionVertexBufferReal[12 + 18 * j + 18 * i * meshes] =
						grid[j + 1][i + 1];
					positionVertexBufferReal[13 + 18 * j + 18 * i * meshes] = -1
						+ (j + 1) * val;
					positionVertexBufferReal[14 + 18 * j + 18 * i * meshes] = -1
						+ (i + 1) * val;
					
					positionVertexBufferReal[15 + 18 * j + 18 * i * meshes] =
						grid[j][i + 1];
					positionVertexBufferReal[16 + 18 * j + 18 * i * meshes] = -1
						+ j * val;
					positionVertexBufferReal[17 + 18 * j + 18 * i * meshes] = -1
						+ (i + 1) * val;
						
				}
				
				if ( Looper.myLooper() != Looper.getMainLooper() && ((Graph3DActivity.GraphThread)
					Thread.currentThread()).stop )
					return new float[0];
					
			}
			
			return positionVertexBufferReal;
		}
		
	}

	// Calculate the vertex buffers for an "y" mode graph.
	// y-mode as in ("y = f(x, z)")
	// Note: Comments here refer to the non multiple core processing part of
	// the algorithm.
	public static float[] calculateMeshPos_y(DoubleCalculationTree calculation, double xmin, double ymin, double zmin, double
	xmax, double ymax, double zmax, int meshes) {
		
		int processors = Runtime.getRuntime().availableProcessors();
		
		if ( processors > meshes )
			processors = meshes;
			
		int splitmesh = meshes / processors;
		
		float[]positionVertexBufferReal = new float[meshes*meshes*2*3*3];
		float[][]grid = new float[meshes +1][meshes+1];
		float val;
		double dz, dx;
		
		dz = (zmax - zmin)/meshes;
		dx = (xmax - xmin)/meshes;
		
		if ( processors > 1 ) {
			
			// Perform the function calculations in multiple threads in
			// parallel.
			MeshPosRunnable_y[]runnable = new MeshPosRunnable_y[processors];
			// Same split as the complex grid pass. The tree gives y, the grid spans x and z, and
			// only worker 0 uses the tree passed in.
			runnable[0] = new MeshPosRunnable_y(calculation, xmin, dx, zmin, dz,
				ymin, ymax, 0, splitmesh, meshes, grid);
				
			for (int i = 1; i < processors - 1; i++) {
				runnable[i] = new MeshPosRunnable_y(calculation.clone(), xmin,
					dx, zmin, dz, ymin, ymax, i * splitmesh + 1, (i + 1) *
						splitmesh, meshes, grid);
			}
			
			runnable[processors-1] = new MeshPosRunnable_y(calculation.clone(), xmin,
				dx, zmin, dz, ymin, ymax, (processors-1) * splitmesh + 1, meshes,
					meshes, grid);

			for ( int i = 0; i < processors; i++ )
				runnable[i].start();
				
			boolean alive = true;
			
			while ( alive ) {
				
				try { Thread.sleep(1); } catch (Exception e) {}
				
				// Here a caller off the main thread must be a Graph3DActivity.GraphThread.
				if ( Looper.myLooper() != Looper.getMainLooper() && ((Graph3DActivity.GraphThread)Thread.currentThread()).stop ) {
		
					for (int i = 0; i < processors; i++) {
						
						if ( runnable[i] != null )
							runnable[i].stop = true;
							
					}
					
					return new float[0];
				}
				
				alive = runnable[0].isAlive();
				
				for ( int i = 1; i < processors; i++ ) {
					
					if ( alive || runnable[i].isAlive() )
						alive = true;
						
					else
						alive = false;
						
				}
				
			}
			
		}
		
		// Single-threaded calculation.
		else {
			
			// Maps ymin..ymax onto -1..1, the same way as the other modes.
			double scale = 2.0 / (ymax - ymin);

			// The y argument is passed as 0; grid[i][ii] is the result at x step i and z step ii.
			for (int i = 0; i < meshes + 1; i++) {

				for (int ii = 0; ii < meshes + 1; ii++) {
					
					// Calculate 'coordinates' for each point.
					grid[i][ii] = (float)((calculation.rootNode.result(xmin + i * dx, 0, zmin + ii * dz) - ymin) * scale - 1);
					
					// Clamp values that go far out of range.
					if ( grid[i][ii] > 100 )
						grid[i][ii] = 100;
					if ( grid[i][ii] < -100 )
						grid[i][ii] = -100;
						
				}
				
				if ( Looper.myLooper() != Looper.getMainLooper() && ((Graph3DActivity.GraphThread)
					Thread.currentThread()).stop )
					return new float[0];
					
			}
			
		}
			
		if ( processors > 1 ) {

			// Load the vertex values for each graph point into the position
			// buffer via multiple threads.
			MeshPosReturnRunnable_y[]runnable = new MeshPosReturnRunnable_y[processors];
			runnable[0] = new MeshPosReturnRunnable_y(0, splitmesh, meshes,
				grid, positionVertexBufferReal);
				
			for (int i = 1; i < processors - 1; i++) {
				runnable[i] = new MeshPosReturnRunnable_y(i * splitmesh, (i +
					1) * splitmesh, meshes, grid, positionVertexBufferReal);
			}
			
			runnable[processors-1] = new MeshPosReturnRunnable_y((processors-1) * splitmesh, meshes, meshes,
				grid, positionVertexBufferReal);

			for ( int i = 0; i < processors; i++ )
				runnable[i].start();
				
			boolean alive = true;
			
			while ( alive ) {
				
				try { Thread.sleep(1); } catch (Exception e) {}
				
				if ( Looper.myLooper() != Looper.getMainLooper() && ((Graph3DActivity.GraphThread)Thread.currentThread()).stop ) {
		
					for (int i = 0; i < processors; i++) {
						
						if ( runnable[i] != null )
							runnable[i].stop = true;
							
					}
					
					return new float[0];
				}
				
				alive = runnable[0].isAlive();
				
				for ( int i = 1; i < processors; i++ ) {
					
					if ( alive || runnable[i].isAlive() )
						alive = true;
						
					else
						alive = false;
						
				}
				
			}
			
			return positionVertexBufferReal;
		}
		
		// Single-threaded loading of the position buffer.
		else {

			val = 2.0f / (float)meshes;

			for (int i = 0; i < meshes; i++) {

				for (int j = 0; j < meshes; j++) {

					// Vertices are (x, function value, z), so the function value is the second
					// float. Cell offset and triangle order match the other modes.
					positionVertexBufferReal[0 + 18 * j + 18 * i * meshes] = -1 +
						j * val;
					positionVertexBufferReal[1 + 18 * j + 18 * i * meshes] =
						grid[j][i];
					positionVertexBufferReal[2 + 18 * j + 18 * i * meshes] = -1 +
						i * val;
					
					positionVertexBufferReal[3 + 18 * j + 18 * i * meshes] = -1 +
						(j + 1) * val;
					positionVertexBufferReal[4 + 18 * j + 18 * i * meshes] =
						grid[j + 1][i];
					positionVertexBufferReal[5 + 18 * j + 18 * i * meshes] = -1 +
						i * val;
					
					positionVertexBufferReal[6 + 18 * j + 18 * i * meshes] = -1 +
						j * val;
					positionVertexBufferReal[7 + 18 * j + 18 * i * meshes] =
						grid[j][i + 1];
					positionVertexBufferReal[8 + 18 * j + 18 * i * meshes] = -1 +
						(i + 1) * val;
					
					positionVertexBufferReal[9 + 18 * j + 18 * i * meshes] = -1 +
						(j + 1) * val;
					positionVertexBufferReal[10 + 18 * j + 18 * i * meshes] =
						grid[j + 1][i];
					positionVertexBufferReal[11 + 18 * j + 18 * i * meshes] = -1
						+ i * val;
					
					positionVertexBufferReal[12 + 18 * j + 18 * i * meshes] = -1
						+ (j + 1) * val;
					positionVertexBufferReal[13 + 18 * j + 18 * i * meshes] =
						grid[j + 1][i + 1];
					positionVertexBufferReal[14 + 18 * j + 18 * i * meshes] = -1
						+ (i + 1) * val;
					
					positionVertexBufferReal[15 + 18 * j + 18 * i * meshes] = -1
						+ j * val;
					positionVertexBufferReal[16 + 18 * j + 18 * i * meshes] =
						grid[j][i + 1];
					positionVertexBufferReal[17 + 18 * j + 18 * i * meshes] = -1
						+ (i + 1) * val;
				}
				
				if ( Looper.myLooper() != Looper.getMainLooper() && ((Graph3DActivity.GraphThread)
					Thread.currentThread()).stop )
					return new float[0];
					
			}
			
			return positionVertexBufferReal;
		}
		
	}
		//multi-core ok
		/**
		 * Calculates the normals for a space curve surface mesh
		 * @return The normals for each triangle
		 */
		public static float[] calculateMeshNormals(float[] v){
			// v holds 9 floats per triangle: x, y, z of vertices a, b and c. The result has the
			// same length, with the triangle's normal repeated for each of its three vertices.
			float[] toreturn;
			//number of threads
			int threads = Runtime.getRuntime().availableProcessors();
			//number of triangles
			int trianglesNum = v.length/9;
			//don't use more threads than there are triangles needed to calculate
			if ( threads > trianglesNum ){
				// More threads than triangles would leave each at 0.
				threads = trianglesNum;
			}
			//don't use 0 threads to calculate
			if (threads == 0){
				// With fewer than 9 floats trianglesNum is 0; one thread avoids dividing by zero
				// below.
				threads = 1;
			}
			// Example: 10 triangles on 4 cores gives each = 2, so float ranges [0,18), [18,36) and
			// [36,54), and the last thread takes the remainder [54,90).
			int each = trianglesNum/threads;
			//initialize array to return
			toreturn = new float[v.length];
			//start multi-core vector computation
			int i;
			if (threads > 1){
				// Workers write disjoint ranges of toreturn, so they share it without locking.
				Thread[] ts = new Thread[threads];
				//first one
				ts[0] = new Thread( new meshNormalsRunnable(0, each*9, v, toreturn) );
				//go through the middle ones
				for(i=1; i < threads-1; i++ ){
					ts[i] = new Thread( new meshNormalsRunnable( i*each*9, (i+1)*each*9, v, toreturn) );
				}
				//last one
				ts[threads-1] = new Thread( new meshNormalsRunnable(
						each*(threads-1)*9, v.length, v, toreturn) );
				//start calculating
				for(i=0; i < threads; i++ ){
					ts[i].start();
				}
				//wait for every thread to finish
				try{
					//join up to the main thread
					for(i=0; i < threads; i++ ){
						// Results are complete only after every join returns.
						ts[i].join();
					}
				} catch (Exception e){
					//join() may throw, return what has been computed
					return toreturn;
				}
				//and return list
				return toreturn;
			}
			else {
				float a1, a2, a3, b1, b2, b3, c1, c2, c3;
				float abx, aby, abz, acx, acy, acz, nx, ny, nz;
				for (i = 0; i < v.length; i += 9){
					a1 = v[i+0];
					b1 = v[i+3];
					c1 = v[i+6];
					a2 = v[i+1];
					b2 = v[i+4];
					c2 = v[i+7];
					a3 = v[i+2];
					b3 = v[i+5];
					c3 = v[i+8];
					abx = b1 - a1;
					acx = c1 - a1;
					aby = b2 - a2;
					acy = c2 - a2;
					abz = b3 - a3;
					acz = c3 - a3;
					// Cross product AB × AC, not normalized, so its length is twice the triangle
					// area and its direction follows the vertex order. Example: a=(0,0,0),
					// b=(1,0,0), c=(0,1,0) gives (0,0,1); swapping b and c gives (0,0,-1).
					nx = (aby * acz - abz * acy);
					ny = (abz * acx - abx * acz);
					nz = (abx * acy - aby * acx);
					toreturn[i+0] = nx;
					toreturn[i+1] = ny;
					toreturn[i+2] = nz;
					toreturn[i+3] = nx;
					toreturn[i+4] = ny;
					toreturn[i+5] = nz;
					toreturn[i+6] = nx;
					toreturn[i+7] = ny;
					toreturn[i+8] = nz;
				}
				return toreturn;
			}
		}
		//multi-core ok
		/**
		 * Calculates w values for every x,y,z
		 * This method is multi-core ready!
		 * @param t The tree to compute
		 * @param xmin The x min value
		 * @param ymin The y min value
		 * @param zmin The z min value
		 * @param xmax The x max value
		 * @param ymax The y max value
		 * @param zmax The z max value
		 * @param slices The number of slices to compute per side
		 * @return A double[slices+1][slices+1][slices+1], or an empty array if stopped
		 */
		public static double[][][] calculateWValues(DoubleCalculationTree t,
				double xmin, double ymin, double zmin, double xmax, double ymax, double zmax, int slices){
			//number of threads
			int threads = Runtime.getRuntime().availableProcessors();
			//don't use more threads than there are slices needed to calculate
			if ( threads > slices ){
				threads = slices;
			}
			// slices must be at least 1: with 0, threads becomes 0 and this division throws
			// ArithmeticException.
			int each = slices/threads;
			//array of calculated values
			double[][][] toreturn = new double[slices+1][slices+1][slices+1];
			//space between sides
			double xpt = (xmax - xmin)/(double)slices;
			double ypt = (ymax - ymin)/(double)slices;
			double zpt = (zmax - zmin)/(double)slices;
			//for use in multi-core computation
			ImpWValuesRunnable[] rs = new ImpWValuesRunnable[threads];
			//start multi-core vector computation
			int i, j, k;
			// Index bounds chain as 0..each, each+1..2*each and so on, with the last range ending
			// at slices, so every plane from 0 to slices is listed once. Example: slices 10 on 4
			// cores gives 0..2, 3..4, 5..6, 7..10.
			if (threads > 1){
				//first one
				rs[0] = new ImpWValuesRunnable(t, xmin, xpt, ymin, ypt, zmin, zpt, 0, each, slices, toreturn);
				//go through the middle ones
				for(i=1; i < threads-1; i++ ){
					// Only the first worker gets t itself and the rest get clones, so no two
					// workers evaluate the same tree object. All of them write into the shared
					// toreturn.
					rs[i] = new ImpWValuesRunnable(
							t.clone(), xmin, xpt, ymin, ypt, zmin, zpt, i*each+1, (i+1)*each, slices, toreturn);
				}
				//last one
				rs[threads-1] = new ImpWValuesRunnable(
						t.clone(), xmin, xpt, ymin, ypt, zmin, zpt, 
						each*(threads-1)+1, slices, slices, toreturn);
				//start calculating
				for(i=0; i < threads; i++ ){
					rs[i].start();
				}
				//and get the points for each thread.
				boolean all_done = false;
				while ( !all_done ){
					try{
						// Polling every millisecond instead of joining lets the stop flag be seen
						// while workers run.
						Thread.sleep(1);
					} catch (Exception e ){}
					//stop button
					if ( Looper.myLooper() != Looper.getMainLooper() ){
						// The stop check runs only off the main looper, and there the current
						// thread must be a Graph3DActivity.GraphThread or this cast throws
						// ClassCastException.
						Thread thisthread = Thread.currentThread();
						Graph3DActivity.GraphThread gt = (Graph3DActivity.GraphThread) thisthread;
						if ( gt.stop ){
							//set all stop flags so all threads stop
							for(i=0; i < threads; i++ ){
								if ( rs[i] != null ){
									// Workers are flagged but not joined; the empty array is
									// returned at once.
									rs[i].stop = true;
								}
							}
							//return empty array
							return new double[0][0][0];
						}
					}
					//all_done only when every worker thread has finished
					all_done = (!rs[0].isAlive());
					// all_done stays true only while every checked worker is no longer alive.
					for(i = 1; i < threads; i++ ){
						if ( all_done && rs[i].isAlive() == false){
							all_done = true;
						} else {
							all_done = false;
						}
					}
				}
				//and return list
				return toreturn;
			}
			else {
				//just the main, non-multithreaded one
				for (i = 0; i < slices+1; i++){
					for (j = 0; j < slices + 1; j++){
						for (k = 0; k < slices + 1; k++){
							//do all the calculations
							toreturn[i][j][k] = ((DoubleCalculationTree) 
									t).rootNode.result(xmin + xpt*i, ymin + ypt*j, zmin + zpt*k);
						}
						//stop button
						if ( Looper.myLooper() != Looper.getMainLooper() ){
							// Without workers the stop flag is checked once per j row, after
							// slices+1 evaluations.
							Thread thisthread = Thread.currentThread();
							Graph3DActivity.GraphThread gt = (Graph3DActivity.GraphThread) thisthread;
							if ( gt.stop ){
								//return empty array
								return new double[0][0][0];
							}
						}
					}
				}
				return toreturn;
			}
		}
		//multi-core ok
		/**
		 * Calculates w values for every x,y,z in polar coords
		 * This method is multi-core happy!
		 * @param t The tree to compute
		 * @param xmin The x min value
		 * @param ymin The y min value
		 * @param zmin The z min value
		 * @param xmax The x max value
		 * @param ymax The y max value
		 * @param zmax The z max value
		 * @param slices The number of slices to compute per side
		 * @param onlypositivex If true, theta is shifted by PI, phi is mirrored and the radius negated
		 * @return A double[slices+1][slices+1][slices+1], or an empty array if stopped
		 */
		public static double[][][] calculateWValuesPolar(DoubleCalculationTree t,
				double xmin, double ymin, double zmin, double xmax, double ymax, double zmax, 
				int slices, boolean onlypositivex){
			//number of threads
			int threads = Runtime.getRuntime().availableProcessors();
			//don't use more threads than there are slices needed to calculate
			if ( threads > slices ){
				threads = slices;
			}
			int each = slices/threads;
			//array of calculated values
			double[][][] toreturn = new double[slices+1][slices+1][slices+1];
			//space between sides
			double xpt = (xmax - xmin)/(double)slices;
			double ypt = (ymax - ymin)/(double)slices;
			double zpt = (zmax - zmin)/(double)slices;
			//for use in multi-core computation
			ImpWValuesRunnablePolar[] rs = new ImpWValuesRunnablePolar[threads];
			//start multi-core vector computation
			int i, j, k;
			if (threads > 1){
				//first one
				rs[0] = new ImpWValuesRunnablePolar(
						t, xmin, xpt, ymin, ypt, zmin, zpt, 0, each, slices, toreturn, onlypositivex);
				//go through the middle ones
				for(i=1; i < threads-1; i++ ){
					// Same slice split and tree cloning as in calculateWValues.
					rs[i] = new ImpWValuesRunnablePolar(
							t.clone(), xmin, xpt, ymin, ypt, zmin, zpt, i*each+1, (i+1)*each, 
									slices, toreturn, onlypositivex);
				}
				//last one
				rs[threads-1] = new ImpWValuesRunnablePolar(
						t.clone(), xmin, xpt, ymin, ypt, zmin, zpt, 
						each*(threads-1)+1, slices, slices, toreturn, onlypositivex);
				//start calculating
				for(i=0; i < threads; i++ ){
					rs[i].start();
				}
				//and get the points for each thread.
				boolean all_done = false;
				while ( !all_done ){
					try{
						Thread.sleep(1);
					} catch (Exception e ){}
					//stop button
					if ( Looper.myLooper() != Looper.getMainLooper() ){
						Thread thisthread = Thread.currentThread();
						Graph3DActivity.GraphThread gt = (Graph3DActivity.GraphThread) thisthread;
						if ( gt.stop ){
							//set all stop flags so all threads stop
							for(i=0; i < threads; i++ ){
								if ( rs[i] != null ){
									rs[i].stop = true;
								}
							}
							//return empty array
							return new double[0][0][0];
						}
					}
					//all_done only when every worker thread has finished
					all_done = (!rs[0].isAlive());
					for(i = 1; i < threads; i++ ){
						if ( all_done && rs[i].isAlive() == false){
							all_done = true;
						} else {
							all_done = false;
						}
					}
				}
				//and return list
				return toreturn;
			}
			else {
				//just the main, non-multithreaded one
				double x, y, z;
				for (i = 0; i < slices+1; i++){
					for (j = 0; j < slices + 1; j++){
						for (k = 0; k < slices + 1; k++){
							//get x, y, z
							x = xmin + xpt*i;
							y = ymin + ypt*j;
							z = zmin + zpt*k;
							double r, theta, rho, p;
							//get r in the x,y plane
							r = Math.sqrt(x*x + y*y);
							//get theta
							theta = Math.acos( x/r );
							// acos keeps theta in [0, π]. At x = y = 0, x/r is 0/0 so theta is
							// NaN, which stays NaN after the shift and is set to 0 below.
							if (onlypositivex){
								theta = Math.PI + theta;
							}
							if ( Double.isNaN( theta ) ){
								theta = 0;
							}
							//if y < 0, theta = -theta, but between 0 and 360
							if ( y < 0 ){
								// Example without onlypositivex: x = 0, y = -1 gives acos(0) =
								// π/2, folded to 3π/2.
								theta = 2*Math.PI - theta;
							}
							//put in DRG mode
							if (MathObject.DRG == 0){
								// DRG 0 gives degrees (π becomes 180), DRG 2 a 400 per turn scale
								// (π becomes 200); any other value leaves radians.
								theta = theta*180/Math.PI;
							} 
							else if (MathObject.DRG == 2){
								theta = theta*200/Math.PI;
							}
							//get the radius in space
							rho = Math.sqrt( r*r + z*z );
							//get phi
							p = Math.acos( z/rho );
							// phi from acos lies in [0, π]. At the origin rho is 0 and z/rho is
							// NaN.
							if ( onlypositivex ){
								//mirror phi and use the negative radius
								p = Math.PI - p;
								rho = -rho;
							}
							// This check comes after the mirroring, which keeps a NaN as NaN, so
							// the origin still gets phi 0.
							if ( Double.isNaN( p ) ){
								//no angle at the origin
								p = 0;
							}
							if (MathObject.DRG == 0){
								p = p*180/Math.PI;
							} 
							else if (MathObject.DRG == 2){
								p = p*200/Math.PI;
							}
							//do the calculations
							toreturn[i][j][k] = t.rootNode.result(rho, theta, p);
						}
						//stop button
						if ( Looper.myLooper() != Looper.getMainLooper() ){
							Thread thisthread = Thread.currentThread();
							Graph3DActivity.GraphThread gt = (Graph3DActivity.GraphThread) thisthread;
							if ( gt.stop ){
								//return empty array
								return new double[0][0][0];
							}
						}
					}
				}
				return toreturn;
			}
		}
		//multi-core ok
		/**
		 * Calculates w values for every x,y,z in cylinder coords
		 * This method uses as many cores as available.
		 * @param t The tree to compute
		 * @param xmin The x min value
		 * @param ymin The y min value
		 * @param zmin The z min value
		 * @param xmax The x max value
		 * @param ymax The y max value
		 * @param zmax The z max value
		 * @param slices The number of slices to compute per side
		 * @param onlypositivex If true, theta is shifted by PI and r negated
		 * @return A double[slices+1][slices+1][slices+1], or an empty array if stopped
		 */
		public static double[][][] calculateWValuesCylinder(DoubleCalculationTree t,
				double xmin, double ymin, double zmin, double xmax, double ymax, 
				double zmax, int slices, boolean onlypositivex){
			//number of threads
			int threads = Runtime.getRuntime().availableProcessors();
			//don't use more threads than there are slices needed to calculate
			if ( threads > slices ){
				threads = slices;
			}
			int each = slices/threads;
			//array of calculated values
			double[][][] toreturn = new double[slices+1][slices+1][slices+1];
			//space between sides
			double xpt = (xmax - xmin)/(double)slices;
			double ypt = (ymax - ymin)/(double)slices;
			double zpt = (zmax - zmin)/(double)slices;
			//for use in multi-core computation
			ImpWValuesRunnableCylinder[] rs = new ImpWValuesRunnableCylinder[threads];
			//start multi-core vector computation
			int i, j, k;
			if (threads > 1){
				//first one
				rs[0] = new ImpWValuesRunnableCylinder(t, xmin, xpt, ymin, ypt, zmin, zpt, 0, 
						each, slices, toreturn, onlypositivex);
				//go through the middle ones
				for(i=1; i < threads-1; i++ ){
					rs[i] = new ImpWValuesRunnableCylinder(
							t.clone(), xmin, xpt, ymin, ypt, zmin, zpt, i*each+1, (i+1)*each, slices, toreturn, onlypositivex);
				}
				//last one
				rs[threads-1] = new ImpWValuesRunnableCylinder(t.clone(), xmin, xpt, ymin, ypt, zmin, zpt, 
						each*(threads-1)+1, slices, slices, toreturn, onlypositivex);
				//start calculating
				for(i=0; i < threads; i++ ){
					rs[i].start();
				}
				//and get the points for each thread.
				boolean all_done = false;
				while ( !all_done ){
					try{
						Thread.sleep(1);
					} catch (Exception e ){}
					//stop button
					if ( Looper.myLooper() != Looper.getMainLooper() ){
						Thread thisthread = Thread.currentThread();
						Graph3DActivity.GraphThread gt = (Graph3DActivity.GraphThread) thisthread;
						if ( gt.stop ){
							//set all stop flags so all threads stop
							for(i=0; i < threads; i++ ){
								if ( rs[i] != null ){
									rs[i].stop = true;
								}
							}
							//return empty array
							return new double[0][0][0];
						}
					}
					//all_done only when every worker thread has finished
					all_done = (!rs[0].isAlive());
					for(i = 1; i < threads; i++ ){
						if ( all_done && rs[i].isAlive() == false){
							all_done = true;
						} else {
							all_done = false;
						}
					}
				}
				//and return list
				return toreturn;
			}
			else {
				//just the main, non-multithreaded one
				double x, y, z;
				for (i = 0; i < slices+1; i++){
					for (j = 0; j < slices + 1; j++){
						for (k = 0; k < slices + 1; k++){
							//get x, y, z
							x = xmin + xpt*i;
							y = ymin + ypt*j;
							z = zmin + zpt*k;
							double r, theta, p;
							//get r
							r = Math.sqrt(x*x + y*y);
							//get theta
							theta = Math.acos( x/r );
							// As in the polar case, theta is NaN on the z axis and becomes 0
							// below.
							if (onlypositivex){
								theta = Math.PI + theta;
								//use the negative radius on the opposite side
								r = -r;
							}
							if ( Double.isNaN( theta ) ){
								theta = 0;
							}
							//if y < 0, theta = -theta, but between 0 and 360
							if ( y < 0 ){
								theta = 2*Math.PI - theta;
							}
							//put in DRG mode
							if (MathObject.DRG == 0){
								theta = theta*180/Math.PI;
							} 
							else if (MathObject.DRG == 2){
								theta = theta*200/Math.PI;
							}
							// z is passed unscaled; only the angle follows the DRG mode.
							p = z;
							//do the calculations
							toreturn[i][j][k] = t.rootNode.result(r, theta, p);
						}
						//stop button
						if ( Looper.myLooper() != Looper.getMainLooper() ){
							Thread thisthread = Thread.currentThread();
							Graph3DActivity.GraphThread gt = (Graph3DActivity.GraphThread) thisthread;
							if ( gt.stop ){
								//return empty array
								return new double[0][0][0];
							}
						}
					}
				}
				return toreturn;
			}
		}
		/**
		 * Calculates w values over an x,y grid, with theta held at its start or half turn value
		 * @param t The tree to compute
		 * @param xmin The x min value
		 * @param ymin The y min value
		 * @param xmax The x max value
		 * @param ymax The y max value
		 * @param slices The number of slices to compute per side
		 * @param isdrg Together with onlypositivex, selects whether theta starts at 0 or at a full turn
		 * @param onlypositivex If true, the angle from y is mirrored and the radius negated
		 * @return A double[slices+1][slices+1], or an empty array if stopped
		 */
		public static double[][] calculateWValuesTheta0360(DoubleCalculationTree t,
				double xmin, double ymin, 
				double xmax, double ymax, int slices, boolean isdrg, boolean onlypositivex){
			//array of calculated values
			double[][] toreturn = new double[slices+1][slices+1];
			//space between slices
			double xpt = (xmax - xmin)/(double)slices;
			double ypt = (ymax - ymin)/(double)slices;
			int i, j;
			double x, y, theta;
			double r;
			double theta_start;
			double theta_half;
			//theta starts at 0 if exactly one of the flags is set, else at a full turn
			if ( isdrg != onlypositivex ){
				// Example: isdrg true and onlypositivex false gives 0. Both true or both false
				// give 2π, which becomes 360 when DRG is 0.
				theta_start = 0;
			} else {
				theta_start = 2*Math.PI;
			}
			//put in DRG mode
			if (MathObject.DRG == 0){
				theta_start = theta_start*180/Math.PI;
				theta_half = 180;
			}
			else if (MathObject.DRG == 2){
				theta_start = theta_start*200/Math.PI;
				theta_half = 200;
			}
			else {
				// theta_half is the half turn in the current angle unit: 180, 200 or π.
				theta_half = Math.PI;
			}
			for (i = 0; i < slices+1; i++){
				for (j = 0; j < slices + 1; j++){
					x = xmin + xpt*i;
					y = ymin + ypt*j;
					//get r
					r = Math.sqrt(x*x + y*y);
					//get the angle from the y axis
					theta = Math.acos( y/r );
					// acos(y/r) is the angle from the positive y axis, in [0, π]; onlypositivex
					// measures it from the negative y axis instead.
					if (onlypositivex){
						theta = Math.PI - theta;
					}
					//put in DRG mode
					if (MathObject.DRG == 0){
						theta = theta*180/Math.PI;
					}
					else if (MathObject.DRG == 2){
						theta = theta*200/Math.PI;
					}
					// The sign of x picks the fixed angle: the right half gets theta_start and the
					// left half theta_half. onlypositivex swaps them and negates r. The angle from
					// y goes into the third argument and the fixed angle into the second.
					if ( x >= 0 ){
						if ( onlypositivex ){
							//calculate the w value
							toreturn[i][j] =
									t.rootNode.result(-r, theta_half, theta);
						} else {
							//calculate the w value
							toreturn[i][j] =
									t.rootNode.result(r, theta_start, theta);
						}
					}
					else {
						if ( onlypositivex ){
							//calculate the w value
							toreturn[i][j] =
									t.rootNode.result(-r, theta_start, theta);
						} else {
							//calculate the w value
							toreturn[i][j] =
									t.rootNode.result(r, theta_half, theta);
						}
					}	
				}
				//stop button
				if ( Looper.myLooper() != Looper.getMainLooper() ){
					Thread thisthread = Thread.currentThread();
					Graph3DActivity.GraphThread gt = (Graph3DActivity.GraphThread) thisthread;
					if ( gt.stop ){
						//return empty array
						return new double[0][0];
					}
				}
			}
			return toreturn;
		}
		/**
		 * Calculates w values over an r, z grid, with theta held at its start or half turn value
		 * @param t The tree to compute
		 * @param xmin The r min value
		 * @param ymin The z min value
		 * @param xmax The r max value
		 * @param ymax The z max value
		 * @param slices The number of slices to compute per side
		 * @param isdrg Together with onlypositivex, selects whether theta starts at 0 or at a full turn
		 * @param onlypositivex If true, the sign of r is flipped
		 * @return A double[slices+1][slices+1], or an empty array if stopped
		 */
		public static double[][] calculateWValuesTheta0360Cylinder(DoubleCalculationTree t,
				double xmin, double ymin, 
				double xmax, double ymax, int slices, boolean isdrg, boolean onlypositivex){
			//array of calculated values
			double[][] toreturn = new double[slices+1][slices+1];
			//space between slices
			double xpt = (xmax - xmin)/(double)slices;
			double ypt = (ymax - ymin)/(double)slices;
			int i, j;
			double x, y, theta, r;
			double theta_start;
			double theta_half;
			//theta starts at 0 if exactly one of the flags is set, else at a full turn
			if ( isdrg != onlypositivex ){
				theta_start = 0;
			} else {
				theta_start = 2*Math.PI;
			}
			//put in DRG mode
			if (MathObject.DRG == 0){
				theta_half = 180;
				// theta_half is set first so it doubles as the scale factor: 2π * 180/π = 360.
				theta_start = theta_start*theta_half/Math.PI;
			}
			else if (MathObject.DRG == 2){
				theta_half = 200;
				theta_start = theta_start*theta_half/Math.PI;
			}
			else {
				theta_half = Math.PI;
			}
			for (i = 0; i < slices+1; i++){
				for (j = 0; j < slices + 1; j++){
					x = xmin + xpt*i;
					y = ymin + ypt*j;
					//x is r
					r = x;
					//y is the height
					theta = y;
					// Here r is the raw x coordinate and y is the height. Without onlypositivex, x
					// >= 0 gives (r, theta_start) and x < 0 gives (-r, theta_half), so the radius
					// passed is never negative. With onlypositivex both branches pass a radius of
					// zero or below.
					if ( x >= 0 ){
						if ( onlypositivex ){
							//calculate the w value
							toreturn[i][j] =
									t.rootNode.result(-r, theta_half, theta);
						} else {
							//calculate the w value
							toreturn[i][j] =
									t.rootNode.result(r, theta_start, theta);
						}
					}
					else {
						if ( onlypositivex ){
							//calculate the w value
							toreturn[i][j] =
									t.rootNode.result(r, theta_start, theta);
						} else {
							//opposite sign r than other side
							//calculate the w value
							toreturn[i][j] =
									t.rootNode.result(-r, theta_half, theta);
						}
					}	
				}
				//stop button
				if ( Looper.myLooper() != Looper.getMainLooper() ){
					Thread thisthread = Thread.currentThread();
					Graph3DActivity.GraphThread gt = (Graph3DActivity.GraphThread) thisthread;
					if ( gt.stop ){
						//return empty array
						return new double[0][0];
					}
				}
			}
			return toreturn;
		}

	/**
	 * A helper/thread class for multi-threaded plotting. Evaluates the parametric curve at t = tmin + i*dT
	 * for start <= i < finish and stores the results in retVals. This version is for 2D plotting.
	 */
	public static class paramValsThreadRunnable2D implements Runnable
	{
		DoubleCalculationTreeNode tree;
		DoubleCalculationTreeNode treey;
		int start;
		int finish;
		double t;
		double[] retVals;
		double dT;
		double tmin;
		
		public paramValsThreadRunnable2D(DoubleCalculationTreeNode nodeA,  DoubleCalculationTreeNode nodeB, double[] retV, double dt, double min, int st, int fin)
		{
			tree = nodeA;
			treey = nodeB;
			retVals = retV;
			dT = dt;
			tmin = min;
			start = st;
			finish = fin;
		}
		

		
		public void run()
		{
			// Instances given disjoint ranges can share one retVals; values are interleaved, so i
			// = 3 writes x to [6] and y to [7], and retVals needs at least 2*finish entries.
			for (int i = start; i<finish; i++)
			{
				// t is a field, so one instance must not be run on two threads at once.
				t = tmin + dT*i;
				retVals[2*i] = tree.result(t, 0.0, 0.0);
				retVals[2*i + 1] = treey.result(t, 0.0, 0.0);
			}
		}
	}
	
	/**
	 * A helper/thread class for multi-threaded plotting. Evaluates the parametric curve at t = tmin + i*dT
	 * for start <= i < finish and stores the results in retVals. This version is for 3D plotting.
	 */
	public static class paramValsThreadRunnable3D implements Runnable
	{
		DoubleCalculationTreeNode tree;
		DoubleCalculationTreeNode treey;
		DoubleCalculationTreeNode treez;
		int start;
		int finish;
		double t;
		double[] retVals;
		double dT;
		double tmin;
		
		public paramValsThreadRunnable3D(DoubleCalculationTreeNode nodeA,  DoubleCalculationTreeNode nodeB, DoubleCalculationTreeNode nodeC, double[] retV, double dt, double min, int st, int fin)
		{
			tree = nodeA;
			treey = nodeB;
			treez = nodeC;
			retVals = retV;
			dT = dt;
			tmin = min;
			start = st;
			finish = fin;
		}
		

		
		public void run()
		{
			// Same layout with stride 3: i = 3 writes [9], [10] and [11]; retVals needs at least
			// 3*finish entries.
			for (int i = start; i<finish; i++)
			{
				t = tmin + dT*i;
				retVals[3*i] = tree.result(t, 0.0, 0.0);
				retVals[3*i + 1] = treey.result(t, 0.0, 0.0);
				retVals[3*i + 2] = treez.result(t, 0.0, 0.0);
			}
		}
	}
	
	
	public static class ImpZValuesThread extends Thread
	{
		// Number of grid intervals per row (each row has n+1 points)
		int n;
		
		// The function will be evaluated at the points (x1 + i*deltax, y1 + j*deltay)
		double x1, y1, deltax, deltay;
		
		// Range of rows evaluated by this thread
		int first, last;
		
		// NaN is put into the field if some exception happens. stop is set true to end the threads
		boolean stop = false;

		/* This is where the results are stored. On exit impZVals[i][j] 
		 * has the value at x1 + i*deltax, y1 + j*deltay. */
		double[][] impZVals;

		//retrieve the calculation tree for z
		DoubleCalculationTree tree; 
		
		/**
		 * x01 and delta_x come before y01 and delta_y; ret1 needs rows up to last with n+1 entries
		 * each.
		 */
		public ImpZValuesThread(DoubleCalculationTree tr, double x01, double delta_x, double y01, double delta_y, int fst, int lst, int n1, double[][] ret1)
		{
			tree = tr;
			x1 = x01;
			y1 = y01;
			deltay = delta_y;
			first = fst;
			last = lst;
			deltax = delta_x;
			n = n1;
			impZVals = ret1;
		}
		
		@Override
		public void run() {
			double x, y;
			// Rows run from first to last inclusive; stop is read only after a whole row, so a
			// stopped thread still finishes its current row.
			for (int i = first; i<last+1; i++)
			{
				for (int j = 0; j<n+1; j++)
				{
					try
					{
					x = x1 + i*deltax; 
					y = y1 + j*deltay;
					// An exception leaves NaN for this point alone and the loop goes on.
					impZVals[i][j] = tree.rootNode.result(x, y, 0);
					}
					catch(Exception e)
					{
						impZVals[i][j] = Double.NaN;
					}
				}
				if (stop == true)
				{
					return;
				}
			}
		}
	}
	
	
	public static class ImpZValuesThreadPolar extends Thread
	{
		// Number of grid intervals per row (each row has n+1 points)
		int n;
		
		// The function will be evaluated at the points (x1 + i*deltax, y1 + j*deltay), converted to polar coordinates
		double x1, y1, deltax, deltay;
		
		// Range of rows evaluated by this thread
		int first, last;
		
		// NaN is put into the field if some exception happens. stop is set true to end the threads
		boolean stop = false;

		/* This is where the results are stored. On exit impZVals[i][j] 
		 * has the value at x1 + i*deltax, y1 + j*deltay. */
		double[][] impZVals;

		//retrieve the calculation tree for z
		DoubleCalculationTree tree; 
		
		// Sign flip from the radial singularities passed so far
		int rMult;
		
		boolean rNegative;
		Double[] singularities;
		Double[] rSings;
		
		
		
		public ImpZValuesThreadPolar(DoubleCalculationTree tr, double x01, double delta_x, double y01, double delta_y, int fst, int lst, int n1, double[][] ret1, boolean inputR, Double[] sings, Double[] rsings)
		{
			tree = tr;
			x1 = x01;
			y1 = y01;
			deltay = delta_y;
			first = fst;
			last = lst;
			deltax = delta_x;
			n = n1;
			impZVals = ret1;
			rNegative = inputR;
			singularities = sings;
			rSings = rsings;
		}
		
		
		
		
		@Override
		public void run() {
			double x, y, r, phi;
			int angleMult;
			for (int i = first; i<last+1; i++)
			{
				for (int j = 0; j<n+1; j++)
				{
				// Each grid point is taken in the plane and converted to polar coordinates before
				// evaluation.
				x = x1 + i*deltax; 
				y = y1 + j*deltay;
				r = Math.sqrt(x*x + y*y);
				// At the origin r is 0, so x/r is NaN and acos gives NaN; the check further down
				// replaces it with angle 0.
				phi = Math.acos(x/r);
				// With rNegative the point is described by a negative radius and an angle turned
				// by pi, so rSings below are compared with the negated r.
				if (rNegative)
				{
					phi = phi + Math.PI;
					r = -r;
				}
				rMult = 1;
				// rSings must be ascending and hold no nulls: the sign flips once for each entry
				// at or below r, so with {1, 2} a radius of 1.5 gives rMult = -1 and 2.5 gives +1.
				for (int k = 0; k<rSings.length; k++)
				{
					if (r<rSings[k])
					{
						break;
					}
					else
					{
						rMult*= -1;
					}
				}
				if (Double.isNaN(phi))
				{
					phi = 0;
				}
				// acos only gives 0..pi, so points below the x axis are mirrored into pi..2pi,
				// e.g. (1, -1) gets 7pi/4 rather than pi/4.
				if (y<0)
				{
					phi = Math.PI*2 - phi;
				}
				// 0: degrees, 2: grads, otherwise the angle stays in radians
				switch(MathObject.DRG)
				{
				case 0:
				{
					phi = phi*180/Math.PI;
					break;
				}
				case 2:
				{
					phi = phi*200/Math.PI;
					break;
				}
				}
				angleMult = 1;
				// Compared after the unit conversion, so singularities must be ascending and in
				// the current angle unit; each entry at or below phi flips angleMult.
				for (int k = 0; k<singularities.length; k++)
				{
					if (phi<singularities[k])
					{
						break;
					}
					else
					{
						angleMult*= -1;
					}
				}
					try
					{
					// Only the tree call is guarded; its result is multiplied by both sign
					// factors, each +1 or -1.
					impZVals[i][j] = tree.rootNode.result(r, phi, 0)*angleMult*rMult;
					}
					catch(Exception e)
					{
						impZVals[i][j] = Double.NaN;
					}
				}
				if (stop == true)
				{
					return;
				}
			}
		}
	}


	public static class MeshPosRunnable extends Thread
	{
		// Number of grid intervals per row (each row has n+1 points)
		int n;
		
		// The function will be evaluated at the points (x1 + i*deltax, y1 + j*deltay)
		double x1, y1, deltax, deltay;
		
		// This controlls the plot color range (and keeps color damping constant along iterations)
		double z1, z2;
		
		// Range of rows evaluated by this thread
		int first, last;
		
		// stop is set true to end the threads
		boolean stop = false;

		/* This is where the results are stored. On exit zvals[i][j] holds the value at 
		 * x1 + i*deltax, y1 + j*deltay, scaled by the color range and clamped to [-100, 100]. */
		float[][] zvals;
		
		//retrieve the calculation tree for z
		DoubleCalculationTree tree; 
		
		public MeshPosRunnable(DoubleCalculationTree tr, double x01, double delta_x, double y01, double delta_y, double z01, double z02, int fst, int lst, int n1, float[][] ret1)
		{
			tree = tr;
			x1 = x01;
			y1 = y01;
			z1 = z01;
			z2 = z02;
			deltay = delta_y;
			first = fst;
			last = lst;
			deltax = delta_x;
			n = n1;
			zvals = ret1;
		}
		
		@Override
		public void run() {
			double x, y;
			double upperLimitExpressionReal = z2;
			double lowerLimitExpressionReal = z1;
			// Maps z1 to -1 and z2 to +1; with z1 = 0 and z2 = 10 a value of 5 becomes 0 and 30
			// becomes 5. If z1 equals z2 the factor is infinite, so values clamp to 100 or -100,
			// while a value equal to z1 gives NaN, which the clamps pass through.
			double colorDampingFactor = (2)/(upperLimitExpressionReal - lowerLimitExpressionReal);
			for (int i = first; i<last+1; i++)
			{
				for (int j = 0; j<n+1; j++)
				{
					x = x1 + i*deltax; 
					y = y1 + j*deltay;
					// There is no catch here, unlike ImpZValuesThread, so an exception from the
					// tree ends the thread with the rest of its rows unwritten.
					zvals[i][j] = (float) ((tree.rootNode.result(x, y, 0) - z1)*colorDampingFactor - 1);
					if (zvals[i][j]>100.0)
					{zvals[i][j] = (float) 100.0;}
					if (zvals[i][j]<-100.0)
					{zvals[i][j] = (float) -100.0;}
				}
				if (stop == true)
				{
					return;
				}
			}
		}
	}

	

	
	public static class MeshPosReturnRunnable extends Thread
	{
		// Number of grid intervals per row
		int n;

		// stop is set true to end the threads
		boolean stop = false;

		/* Grid values to be turned into triangles; returnFloat receives two triangles 
		 * (18 floats) per grid cell. */
		float[][] zvals;
		float[] returnFloat;
		
		// Range of rows handled by this thread
		int first, last;
		
		public MeshPosReturnRunnable(int fst, int lst, int n1, float[][] zvals1, float[] retfloat)
		{
			first = fst;
			last = lst;
			n = n1;
			zvals = zvals1;
			returnFloat = retfloat;
		}
		
		@Override
		public void run() {
			float x;
			// Maps grid index 0..n onto -1..1; with n = 4 the step is 0.5 and index 3 lands at
			// 0.5.
			float intervalLength = (float)2.0/n;

			// Rows run from first to last exclusive, unlike the value threads, since each cell
			// also reads row j+1; zvals must be at least (n+1) by (n+1) and returnFloat at least
			// 18*n*last long.
			for (int j = first; j<last; j++)
			{
				for (int i = 0; i<n; i++)
				{
					// x holds the coordinate of row j and is written as the second component of
					// each vertex.
					x = j*intervalLength - 1;
					// Cell (i, j) occupies 18 floats starting at 18*(i + j*n); with n = 4, cell
					// (1, 2) starts at 162. Threads given disjoint row ranges never write the same
					// slots.
					returnFloat[18*i + j*18*n] = i*intervalLength - 1;
					returnFloat[18*i + 1 + j*18*n] = x;
					returnFloat[18*i + 2 + j*18*n] = zvals[i][j];
					// First triangle of the cell: (i, j), (i+1, j), (i, j+1).
					returnFloat[18*i + 3 + j*18*n] = (i+1)*intervalLength - 1;
					returnFloat[18*i + 4 + j*18*n] = x;
					returnFloat[18*i + 5 + j*18*n] = zvals[i + 1][j];
					returnFloat[18*i + 6 + j*18*n] = i*intervalLength - 1;
					returnFloat[18*i + 7 + j*18*n] = (j+1)*intervalLength - 1;
					returnFloat[18*i + 8 + j*18*n] = zvals[i][j+1];
					// Second triangle: (i+1, j), (i+1, j+1), (i, j+1); together the two cover the
					// cell.
					returnFloat[18*i + 9 + j*18*n] = (i+1)*intervalLength - 1;
					returnFloat[18*i + 10 + j*18*n] = x;
					returnFloat[18*i + 11 + j*18*n] = zvals[i + 1][j];
					returnFloat[18*i + 12 + j*18*n] = (i+1)*intervalLength - 1;
					returnFloat[18*i + 13 + j*18*n] = (j+1)*intervalLength - 1;
					returnFloat[18*i + 14 + j*18*n] = zvals[i + 1][j+1];
					returnFloat[18*i + 15 + j*18*n] = i*intervalLength - 1;
					returnFloat[18*i + 16 + j*18*n] = (j+1)*intervalLength - 1;
					returnFloat[18*i + 17 + j*18*n] = zvals[i][j+1];
				}
				if (stop == true)
				{
					return;
				}
			}
		}
	}


	public static class ComplexMeshPosRunnable extends Thread
	{
		// Number of grid intervals per row (each row has n+1 points)
		int n;
		
		// The function will be evaluated at the points (x1 + i*deltax, y1 + j*deltay)
		double x1, y1, deltax, deltay;
		
		// This controlls the plot color range (and keeps color damping constant along iterations)
		double z1, z2;
		
		// Range of rows evaluated by this thread
		int first, last;
		
		// stop is set true to end the threads
		boolean stop = false;

		/* This is where the results are stored. On exit zvals[0][i][j] holds the real part (or modulus) 
		 * and zvals[1][i][j] the imaginary part (or argument) of z(x1 + i*deltax, y1 + j*deltay), 
		 * scaled by the color range and clamped to [-100, 100]. */
		float[][][] zvals;
		
		//retrieve the calculation tree for z
		ComplexCalculationTree tree; 
		
		//flag for polar output
		boolean polOutput;
		
		public ComplexMeshPosRunnable(ComplexCalculationTree tr, double x01, double delta_x, double y01, double delta_y, double z01, double z02, int fst, int lst, int n1, float[][][] ret1, boolean polOut)
		{
			tree = tr;
			x1 = x01;
			y1 = y01;
			z1 = z01;
			z2 = z02;
			deltay = delta_y;
			first = fst;
			last = lst;
			deltax = delta_x;
			n = n1;
			zvals = ret1;
			polOutput = polOut;
		}
		
		@Override
		public void run() {
			double x, y, re, im;
			double upperLimitExpressionReal = z2;
			double lowerLimitExpressionReal = z1;
			// Both parts share the z1..z2 scale, so the two surfaces use one color range.
			double colorDampingFactorRe = (2)/(upperLimitExpressionReal - lowerLimitExpressionReal);
			double[] returnValue = new double[2];
			for (int i = first; i<last+1; i++)
			{
				for (int j = 0; j<n+1; j++)
				{
					x = x1 + i*deltax; 
					y = y1 + j*deltay;
					// returnValue is reused for every point; result fills [0] with the real and
					// [1] with the imaginary part.
					tree.rootNode.result(x, y, 0, returnValue);
					if (polOutput == true)
					{
						// In polar mode the argument from atan2 lies in -pi..pi and is scaled by
						// the same range as the modulus.
						re = Math.hypot(returnValue[0], returnValue[1]);
						im = Math.atan2(returnValue[1], returnValue[0]);
					}
					else
					{
						re = returnValue[0];
						im = returnValue[1];
					}
					zvals[0][i][j] = (float) ((re - z1)*colorDampingFactorRe - 1);
					zvals[1][i][j] = (float) ((im - z1)*colorDampingFactorRe - 1);
					if (zvals[0][i][j]>100.0)
					{zvals[0][i][j] = (float) 100.0;}
					if (zvals[0][i][j]<-100.0)
					{zvals[0][i][j] = (float) -100.0;}
					if (zvals[1][i][j]>100.0)
					{zvals[1][i][j] = (float) 100.0;}
					if (zvals[1][i][j]<-100.0)
					{zvals[1][i][j] = (float) -100.0;}
				}
				if (stop == true)
				{
					return;
				}
			}
		}
	}


	public static class ComplexMeshPosReturnRunnable extends Thread
	{
		// Number of grid intervals per row
		int n;

		// stop is set true to end the threads
		boolean stop = false;

		/* Grid values of both parts to be turned into triangles; returnFloat[0] and returnFloat[1] 
		 * receive two triangles (18 floats) per grid cell for the respective part. */
		float[][][] zvals;
		float[][] returnFloat;
		
		// Range of rows handled by this thread
		int first, last;
		
		public ComplexMeshPosReturnRunnable(int fst, int lst, int n1, float[][][] zvals1, float[][] retfloat)
		{
			first = fst;
			last = lst;
			n = n1;
			zvals = zvals1;
			returnFloat = retfloat;
		}
		
		@Override
		public void run() {
			float x;
			float intervalLength = (float)2.0/n;

			// Same cell layout as MeshPosReturnRunnable, written once into returnFloat[0] and once
			// into returnFloat[1].
			for (int j = first; j<last; j++)
			{
				for (int i = 0; i<n; i++)
				{
					x = j*intervalLength - 1;
					//real part data
					returnFloat[0][18*i + j*18*n] = i*intervalLength - 1;
					returnFloat[0][18*i + 1 + j*18*n] = x;
					returnFloat[0][18*i + 2 + j*18*n] = zvals[0][i][j];
					returnFloat[0][18*i + 3 + j*18*n] = (i+1)*intervalLength - 1;
					returnFloat[0][18*i + 4 + j*18*n] = x;
					returnFloat[0][18*i + 5 + j*18*n] = zvals[0][i + 1][j];
					returnFloat[0][18*i + 6 + j*18*n] = i*intervalLength - 1;
					returnFloat[0][18*i + 7 + j*18*n] = (j+1)*intervalLength - 1;
					returnFloat[0][18*i + 8 + j*18*n] = zvals[0][i][j+1];
					returnFloat[0][18*i + 9 + j*18*n] = (i+1)*intervalLength - 1;
					returnFloat[0][18*i + 10 + j*18*n] = x;
					returnFloat[0][18*i + 11 + j*18*n] = zvals[0][i + 1][j];
					returnFloat[0][18*i + 12 + j*18*n] = (i+1)*intervalLength - 1;
					returnFloat[0][18*i + 13 + j*18*n] = (j+1)*intervalLength - 1;
					returnFloat[0][18*i + 14 + j*18*n] = zvals[0][i + 1][j+1];
					returnFloat[0][18*i + 15 + j*18*n] = i*intervalLength - 1;
					returnFloat[0][18*i + 16 + j*18*n] = (j+1)*intervalLength - 1;
					returnFloat[0][18*i + 17 + j*18*n] = zvals[0][i][j+1];
					//imaginary part data
					returnFloat[1][18*i + j*18*n] = i*intervalLength - 1;
					returnFloat[1][18*i + 1 + j*18*n] = x;
					returnFloat[1][18*i + 2 + j*18*n] = zvals[1][i][j];
					returnFloat[1][18*i + 3 + j*18*n] = (i+1)*intervalLength - 1;
					returnFloat[1][18*i + 4 + j*18*n] = x;
					returnFloat[1][18*i + 5 + j*18*n] = zvals[1][i + 1][j];
					returnFloat[1][18*i + 6 + j*18*n] = i*intervalLength - 1;
					returnFloat[1][18*i + 7 + j*18*n] = (j+1)*intervalLength - 1;
					returnFloat[1][18*i + 8 + j*18*n] = zvals[1][i][j+1];
					returnFloat[1][18*i + 9 + j*18*n] = (i+1)*intervalLength - 1;
					returnFloat[1][18*i + 10 + j*18*n] = x;
					returnFloat[1][18*i + 11 + j*18*n] = zvals[1][i + 1][j];
					returnFloat[1][18*i + 12 + j*18*n] = (i+1)*intervalLength - 1;
					returnFloat[1][18*i + 13 + j*18*n] = (j+1)*intervalLength - 1;
					returnFloat[1][18*i + 14 + j*18*n] = zvals[1][i + 1][j+1];
					returnFloat[1][18*i + 15 + j*18*n] = i*intervalLength - 1;
					returnFloat[1][18*i + 16 + j*18*n] = (j+1)*intervalLength - 1;
					returnFloat[1][18*i + 17 + j*18*n] = zvals[1][i][j+1];
				}
				if (stop == true)
				{
					return;
				}
			}
		}
	}
	
	public static class MeshPosRunnable_x extends Thread
	{
		// Number of grid intervals per row (each row has n+1 points)
		int n;
		
		// The function will be evaluated at the points (y1 + i*deltay, z1 + j*deltaz)
		double x1, y1, z1, deltay, deltaz;
		
		// This controlls the plot color range (and keeps color damping constant along iterations)
		double x2;
		
		// Range of rows evaluated by this thread
		int first, last;
		
		// stop is set true to end the threads
		boolean stop = false;

		/* This is where the results are stored. On exit xvals[i][j] holds the value at 
		 * y1 + i*deltay, z1 + j*deltaz, scaled by the color range and clamped to [-100, 100]. */
		float[][] xvals;
		
		//retrieve the calculation tree for x
		DoubleCalculationTree tree; 
		
		/**
		 * Arguments come in y, z, x order, unlike the other mesh threads.
		 */
		public MeshPosRunnable_x(DoubleCalculationTree tr, double y01, double delta_y, double z01, double delta_z, double x01, double x02, int fst, int lst, int n1, float[][] ret1)
		{
			tree = tr;
			y1 = y01;
			z1 = z01;
			x1 = x01;
			x2 = x02;
			deltay = delta_y;
			first = fst;
			last = lst;
			deltaz = delta_z;
			n = n1;
			xvals = ret1;
		}
		
		@Override
		public void run() {
			double y, z;
			double upperLimitExpressionReal = x2;
			double lowerLimitExpressionReal = x1;
			double colorDampingFactor = (2)/(upperLimitExpressionReal - lowerLimitExpressionReal);
			for (int i = first; i<last+1; i++)
			{
				for (int j = 0; j<n+1; j++)
				{
					y = y1 + i*deltay; 
					z = z1 + j*deltaz;
					// The function is evaluated with x fixed at 0 over the y-z grid; x1 and x2
					// here only set the color range.
					xvals[i][j] = (float) ((tree.rootNode.result(0, y, z) - x1)*colorDampingFactor - 1);
					if (xvals[i][j]>100.0)
					{xvals[i][j] = (float) 100.0;}
					if (xvals[i][j]<-100.0)
					{xvals[i][j] = (float) -100.0;}
				}
				if (stop == true)
				{
					return;
				}
			}
		}
	}
	
	
	public static class MeshPosReturnRunnable_x extends Thread
	{
		// Number of grid intervals per row
		int n;

		// stop is set true to end the threads
		boolean stop = false;

		/* Grid values to be turned into triangles; returnFloat receives two triangles 
		 * (18 floats) per grid cell, with the function value as the x coordinate. */
		float[][] xvals;
		float[] returnFloat;
		
		// Range of rows handled by this thread
		int first, last;
		
		public MeshPosReturnRunnable_x(int fst, int lst, int n1, float[][] xvals1, float[] retfloat)
		{
			first = fst;
			last = lst;
			n = n1;
			xvals = xvals1;
			returnFloat = retfloat;
		}
		
		@Override
		public void run() {
			float intervalLength = (float)2.0/n;

			for (int j = first; j<last; j++)
			{
				for (int i = 0; i<n; i++)
				{
					// The function value goes first, as the x coordinate, and the grid indices
					// supply y and z.
					returnFloat[18*i + j*18*n] = xvals[i][j];
					returnFloat[18*i + 1 + j*18*n] = i*intervalLength - 1;
					returnFloat[18*i + 2 + j*18*n] = j*intervalLength - 1;
					returnFloat[18*i + 3 + j*18*n] = xvals[i + 1][j];
					returnFloat[18*i + 4 + j*18*n] = (i+1)*intervalLength - 1;
					returnFloat[18*i + 5 + j*18*n] = j*intervalLength - 1;
					returnFloat[18*i + 6 + j*18*n] = xvals[i][j+1];
					returnFloat[18*i + 7 + j*18*n] = i*intervalLength - 1;
					returnFloat[18*i + 8 + j*18*n] = (j+1)*intervalLength - 1;
					
					returnFloat[18*i + 9 + j*18*n] = xvals[i + 1][j];
					returnFloat[18*i + 10 + j*18*n] = (i+1)*intervalLength - 1;
					returnFloat[18*i + 11 + j*18*n] = j*intervalLength - 1;
					returnFloat[18*i + 12 + j*18*n] = xvals[i + 1][j+1];
					returnFloat[18*i + 13 + j*18*n] = (i+1)*intervalLength - 1;
					returnFloat[18*i + 14 + j*18*n] = (j+1)*intervalLength - 1;
					returnFloat[18*i + 15 + j*18*n] = xvals[i][j+1];
					returnFloat[18*i + 16 + j*18*n] = i*intervalLength - 1;
					returnFloat[18*i + 17 + j*18*n] = (j+1)*intervalLength - 1;
				}
				if (stop == true)
				{
					return;
				}
			}
		}
	}

			/**
			 * Evaluates the tree over an x-z grid with y fixed at 0, rescaling each result so y1
			 * maps to -1 and y2 to 1. Rows first through last are inclusive, and each row needs
			 * n+1 entries.
			 */
			public static class MeshPosRunnable_y extends Thread {
				boolean stop = false;
				DoubleCalculationTree tree;
				double x1, z1, deltax;
				int first, last;
				double deltaz, y1, y2;
				int n;
				float[][] yvals;
				public MeshPosRunnable_y(DoubleCalculationTree t, double x1, double deltax, double z1, double deltaz, double y1, double y2, int i, int j, int n, float[][] yv) {
					tree = t;
					this.x1 = x1;
					this.z1 = z1;
					this.deltax = deltax;
					first = i;
					last = j;
					this.deltaz = deltaz;
					this.y1 = y1;
					this.y2 = y2;
					this.n = n;
					yvals = yv;
				}

				public void run() {
					// y2 must differ from y1. Example: y1 = -5 and y2 = 5 give coeff 0.2, so a
					// result of 0 becomes 0.2*5 - 1 = 0.
					double coeff = 2/(y2 - y1);
					for (int i = first; i < last + 1; i++) {
						for (int j = 0; j < n + 1; j++) {
							yvals[i][j] = (float)(coeff * (tree.rootNode.result(x1 + i * deltax, 0, z1 + j * deltaz) - y1) - 1);
							// Clamping keeps extreme results within plus or minus 100.
							if (yvals[i][j] > 100) yvals[i][j] = 100;
							if (yvals[i][j] < -100) yvals[i][j] = -100;
						}
						// Stop is only checked after a whole row, so the current row is always
						// finished.
						if (stop) return;
					}
				}
			}

			/**
			 * Builds two triangles per grid cell, 18 floats per cell. Output row i starts at
			 * 18*i*n, so all rows need 18*n*n floats. last is exclusive and at most n, because row
			 * i+1 of yvals is read.
			 */
			public static class MeshPosReturnRunnable_y extends Thread {
				boolean stop = false;
				int first, last;
				int n;
				float[][] yvals;
				float[] returnFloat;
				public MeshPosReturnRunnable_y(int i, int j, int n, float[][] yv, float[] returnFloat) {
					first = i;
					last = j;
					this.n = n;
					yvals = yv;
					this.returnFloat = returnFloat;
				}

				public void run() {
					// Example: n = 4 gives delta 0.5, so coordinates run -1, -0.5, 0, 0.5, 1.
					float delta = 2f/n;
					for (int i = first; i < last; i++) {
						for (int k = 0; k < n; k++) {
							int faceIdx = 18*k;
							float xval = -1f + k * delta;
							float zval = -1f + i * delta;
							returnFloat[18*i*n + faceIdx] = xval;
							// yvals is indexed [x index][z index], the reverse of the loop
							// nesting.
							returnFloat[18*i*n + faceIdx + 1] = yvals[k][i];
							returnFloat[18*i*n + faceIdx + 2] = zval;
							returnFloat[18*i*n + faceIdx + 3] = -1f + (k + 1) * delta;
							returnFloat[18*i*n + faceIdx + 4] = yvals[k + 1][i];
							returnFloat[18*i*n + faceIdx + 5] = zval;
							returnFloat[18*i*n + faceIdx + 6] = xval;
							returnFloat[18*i*n + faceIdx + 7] = yvals[k][i + 1];
							returnFloat[18*i*n + faceIdx + 8] = -1f + (i + 1) * delta;
							
							returnFloat[18*i*n + faceIdx + 9] = -1f + (k + 1) * delta;
							returnFloat[18*i*n + faceIdx + 10] = yvals[k + 1][i];
							returnFloat[18*i*n + faceIdx + 11] = zval;
							returnFloat[18*i*n + faceIdx + 12] = -1f + (k + 1) * delta;
							returnFloat[18*i*n + faceIdx + 13] = yvals[k + 1][i + 1];
							returnFloat[18*i*n + faceIdx + 14] = -1f + (i + 1) * delta;
							returnFloat[18*i*n + faceIdx + 15] = xval;
							returnFloat[18*i*n + faceIdx + 16] = yvals[k][i + 1];
							returnFloat[18*i*n + faceIdx + 17] = -1f + (i + 1) * delta;
						}
						if (stop) return;
					}
				}
			}

			/**
			 * first and last must be multiples of 9 so each step starts at a triangle's first
			 * vertex. The normal is the unnormalized cross product (v1 - v0) x (v2 - v0), copied
			 * to all three vertices, so its direction follows vertex order.
			 */
			public static class meshNormalsRunnable implements Runnable {
				int first, last;
				float[] triangles;
				float[] normals;
				public meshNormalsRunnable(int i, int j, float[] r, float[] n) {
					first = i;
					last = j;
					triangles = r;
					normals = n;
				}

				public void run() {
					for (int i = first; i < last; i+=9) {
						int time8 = i;
						float a1 = triangles[time8 + 3] - triangles[time8];
						float a2 = triangles[time8 + 4] - triangles[time8 + 1];
						float a3 = triangles[time8 + 5] - triangles[time8 + 2];
						float b1 = triangles[time8 + 6] - triangles[time8];
						float b2 = triangles[time8 + 7] - triangles[time8 + 1];
						float b3 = triangles[time8 + 8] - triangles[time8 + 2];

						float normalVector1 = (a2*b3 - a3*b2);
						float normalVector2 = (a3*b1 - a1*b3);
						float normalVector3 = (a1*b2 - a2*b1);

						normals[time8] = normalVector1;
						normals[time8 + 1] = normalVector2;
						normals[time8 + 2] = normalVector3;
						normals[time8 + 3] = normalVector1;
						normals[time8 + 4] = normalVector2;
						normals[time8 + 5] = normalVector3;
						normals[time8 + 6] = normalVector1;
						normals[time8 + 7] = normalVector2;
						normals[time8 + 8] = normalVector3;
					}
				}
			}

			/**
			 * Fills slices first through last inclusive, each with (n+1)*(n+1) samples. Stop is
			 * checked after each j row.
			 */
			public static class ImpWValuesRunnable extends Thread {
				boolean stop = false;
				DoubleCalculationTree tree;
				double x1, y1, z1, deltax, deltay, deltaz;
				int first, last;
				int n;
				double[][][] impWVals;
				public ImpWValuesRunnable(DoubleCalculationTree tr, double x, double dx, double y, double dy, double z, double dz, int f, int l, int N, double[][][] imp) {
					tree = tr;
					x1 = x;
					y1 = y;
					z1 = z;
					deltax = dx;
					deltay = dy;
					deltaz = dz;
					first = f;
					last = l;
					n = N;
					impWVals = imp;
				}

				public void run() {
					for (int i = first; i < last + 1; i++)
						for (int j = 0; j < n + 1; j++) {
							for (int k = 0; k < n + 1; k++)
								impWVals[i][j][k] = tree.rootNode.result(x1+i*deltax,y1+j*deltay,z1+k*deltaz);
							if (stop) return;
						}
				}
			}

			/**
			 * Converts each grid point to spherical (r, theta, phi), with phi measured from the +z
			 * axis, and passes those to the tree.
			 */
			public static class ImpWValuesRunnablePolar extends Thread {
				boolean stop = false;
				DoubleCalculationTree tree;
				double x1, y1, z1, deltax, deltay, deltaz;
				int first, last;
				int n;
				double[][][] impWVals;
				boolean rNegative;
				public ImpWValuesRunnablePolar(DoubleCalculationTree tr, double x, double dx, double y, double dy, double z, double dz, int f, int l, int N, double[][][] imp, boolean rNeg) {
					tree = tr;
					x1 = x;
					y1 = y;
					z1 = z;
					deltax = dx;
					deltay = dy;
					deltaz = dz;
					first = f;
					last = l;
					n = N;
					impWVals = imp;
					rNegative = rNeg;
				}

				public void run() {
					for (int i = first; i < last + 1; i++)
						for (int j = 0; j < n + 1; j++) {
							for (int k = 0; k < n + 1; k++) {
								double xpos = x1+i*deltax;
								double ypos = y1+j*deltay;
								double zpos = z1+k*deltaz;
								double rho = Math.sqrt(xpos*xpos + ypos*ypos);
								// On the z axis rho is 0, so x/rho gives NaN and theta falls back
								// to 0 below.
								double theta = Math.acos(xpos/rho);
								if (rNegative) theta += Math.PI;
								if (Double.isNaN(theta))
									theta = 0.0;
								// acos only returns 0 to pi, so points with negative y are
								// mirrored into pi to 2 pi.
								if (ypos < 0)
									theta = 2*Math.PI - theta;
								// angle mode: 0 = degrees, 2 = gradians, otherwise radians
								switch (MathObject.DRG) {
									case 0: theta = (180.0 * theta)/Math.PI;
													break;
									case 2: theta = (200.0 * theta)/Math.PI;
													break;
									default: break;
								}
								double r = Math.sqrt(rho*rho + zpos*zpos);
								// At the origin r is 0, and phi falls back to 0.
								double phi = Math.acos(zpos/r);
								if (rNegative) {
									phi = Math.PI - phi;
									r = -r;
								}
								if (Double.isNaN(phi)) phi = 0;
								switch (MathObject.DRG) {
									case 0: phi = (180.0 * phi)/Math.PI;
													break;
									case 2: phi = (200.0 * phi)/Math.PI;
													break;
									default: break;
								}
								impWVals[i][j][k] = tree.rootNode.result(r,theta, phi);
							}
							if (stop) return;
						}
				}
			}

			/**
			 * Like the polar variant, but passes cylindrical (rho, theta, z) to the tree.
			 */
			public static class ImpWValuesRunnableCylinder extends Thread {
				boolean stop = false;
				DoubleCalculationTree tree;
				double x1, y1, z1, deltax, deltay, deltaz;
				int first, last;
				int n;
				double[][][] impWVals;
				boolean rNegative;
				public ImpWValuesRunnableCylinder(DoubleCalculationTree tr, double x, double dx, double y, double dy, double z, double dz, int f, int l, int N, double[][][] imp, boolean rNeg) {
					tree = tr;
					x1 = x;
					y1 = y;
					z1 = z;
					deltax = dx;
					deltay = dy;
					deltaz = dz;
					first = f;
					last = l;
					n = N;
					impWVals = imp;
					rNegative = rNeg;
				}

				public void run() {
					for (int i = first; i < last + 1; i++)
						for (int j = 0; j < n + 1; j++) {
							for (int k = 0; k < n + 1; k++) {
								double xpos = x1+i*deltax;
								double ypos = y1+j*deltay;
								double zpos = z1+k*deltaz;
								double rho = Math.sqrt(xpos*xpos + ypos*ypos);
								double theta = Math.acos(xpos/rho);
								if (rNegative) {
									theta += Math.PI;
									rho = -rho;
								}
								if (Double.isNaN(theta))
									theta = 0.0;
								if (ypos < 0)
									theta = 2*Math.PI - theta;
								// angle mode: 0 = degrees, 2 = gradians, otherwise radians
								switch (MathObject.DRG) {
									case 0: theta = (180.0 * theta)/Math.PI;
													break;
									case 2: theta = (200.0 * theta)/Math.PI;
													break;
									default: break;
								}
								impWVals[i][j][k] = tree.rootNode.result(rho,theta, zpos);
							}
							if (stop) return;
						}
				}
			}
	
}
