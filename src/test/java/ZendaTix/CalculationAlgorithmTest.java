package ZendaTix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import GarleFen.Fraction;
import GarleFen.MathObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The parser as the screens call it: equation text as the editor writes it, cut as the graph
 * screens cut it, evaluated at known points.
 */
public class CalculationAlgorithmTest {
	private static final String X = "\ue8e7", Y = "\ue900", Z = "\ue92b", SEP = "\u231f";
	private int drg;
	private boolean hiddenMultiplier;

	@Before
	public void setUp() {
		drg = MathObject.DRG;
		hiddenMultiplier = GlobalSettings.hiddenMultiplier;
		MathObject.DRG = 1;
		GlobalSettings.hiddenMultiplier = true;
	}

	@After
	public void tearDown() {
		MathObject.DRG = drg;
		GlobalSettings.hiddenMultiplier = hiddenMultiplier;
		Constants.consta2D = 1.0;
	}

	private static double at(String text, double x, double y) {
		return CalculationAlgorithm.createDoubleTree(text).simplify().rootNode.result(x, y, 0);
	}

	@Test
	public void functionsOfXAtKnownPoints() {
		// y = x² + 1, with "y=" cut off as GraphActivity.getTree does for type 0
		assertEquals(10, at((Y + "=" + X + "^2\u00bf+1").substring(2), 3, 0), 1e-12);
		assertEquals(0.5, at("\ue874(" + X + ")", Math.PI / 6, 0), 1e-12);
		assertEquals(0.25, at("{1" + SEP + X + "}", 4, 0), 1e-12);
		assertEquals(3, at("\u221a" + X + "@", 9, 0), 1e-12);
		assertEquals(3, at("\ue93e3" + SEP + X + ":", 27, 0), 1e-12);
		assertEquals(3, at("((" + X + "+1)\u00d72)\u22121", 1, 0), 1e-12);
		Constants.consta2D = 2.5;
		assertEquals(5, at("\uea5f" + X, 2, 0), 1e-12);
		// the minus sign binds looser than the power
		assertEquals(-9, at("-" + X + "^2\u00bf", 3, 0), 1e-12);
		assertEquals(2.5, at("2{1" + SEP + "2}", 0, 0), 1e-12);
		// rect and step of an undefined value are undefined
		assertEquals(Double.NaN, at("\ue948(\ue880(" + X + "))", -1, 0), 0);
		assertEquals(Double.NaN, at("\ue947(\ue880(" + X + "))", -1, 0), 0);
	}

	@Test
	public void hiddenMultiplication() {
		assertEquals(10, at("2" + X, 5, 0), 1e-12);
		assertEquals(8, at("2(" + X + "+1)", 3, 0), 1e-12);
		assertEquals(0.1, at("1\u00f72" + X, 5, 0), 1e-12);
		GlobalSettings.hiddenMultiplier = false;
		assertEquals(2.5, at("1\u00f72" + X, 5, 0), 1e-12);
	}

	@Test
	public void parametricAndImplicitEquations() {
		// x = t, y = t², t from -2 to 3; the fields as GraphActivity.getTree/getTreeY/getMin cut them
		String parametric = "\ue961t" + SEP + "t^2\u00bf" + SEP + "-2" + SEP + "3\ue963";
		String[] fields = parametric.substring(1, parametric.length() - 1).split(SEP);
		assertEquals(2, at(fields[0], 2, 0), 1e-12);
		assertEquals(4, at(fields[1], 2, 0), 1e-12);
		assertEquals(-2, at(fields[2], Double.NaN, 0), 1e-12);
		// x² + y² = 25 becomes (right side) − (left side)
		String implicit = X + "^2\u00bf+" + Y + "^2\u00bf=25";
		int sign = implicit.indexOf('=');
		String difference = "(" + implicit.substring(sign + 1) + ")\u2212(" + implicit.substring(0, sign) + ")";
		assertEquals(0, at(difference, 3, 4), 1e-12);
		assertEquals(25, at(difference, 0, 0), 1e-12);
	}

	@Test
	public void complexTreesOnZSquaredAndTanh() {
		// FunctionZActivity.getTree drops the "w=" in front
		double[] w = new double[2];
		CalculationAlgorithm.createComplexTree(("\ue9ee=" + Z + "^2\u00bf").substring(2)).rootNode.result(1, 2, 0, w);
		assertEquals(-3, w[0], 1e-12);
		assertEquals(4, w[1], 1e-12);
		// tanh(i) = i tan 1
		CalculationAlgorithm.createComplexTree("\ue87c(" + Z + ")").rootNode.result(0, 1, 0, w);
		assertEquals(0, w[0], 1e-12);
		assertEquals(Math.tan(1), w[1], 1e-12);
	}

	/** The slope of y = f(x) as GraphActivity.setGradientFunctions takes it, at x. */
	private static double slope(String text, double x) {
		return CalculationAlgorithm.createDoubleTree(text).rootNode.derivative(0).simplify().result(x, 0, 0);
	}

	@Test
	public void slopesOfVariableBaseLogAndSineCosineIntegrals() {
		// log_x(8) = ln 8 / ln x has slope -ln 8 / (x ln² x)
		assertEquals(-Math.log(8) / (2 * Math.log(2) * Math.log(2)), slope("\ue93f" + X + SEP + "8\u00a1", 2), 1e-12);
		// Si and Ci take radians in every angle mode, and so do their slopes sin x / x and cos x / x
		MathObject.DRG = 0;
		assertEquals(Math.sin(1), slope("\ueb3e(" + X + ")", 1), 1e-12);
		assertEquals(Math.cos(1), slope("\ueb3f(" + X + ")", 1), 1e-12);
	}

	@Test
	public void exactValue() {
		MathObject half = CalculationAlgorithm.createTree("{1" + SEP + "3}+{1" + SEP + "6}").result();
		assertTrue(half instanceof Fraction);
		assertEquals("1", ((Fraction) half).getNumerator().toString());
		assertEquals("2", ((Fraction) half).getDenominator().toString());
		assertEquals(3, CalculationAlgorithm.createTree("&2\u22125;").result().toDouble(), 0);
	}

	@Test
	public void setBracketsClosesInsideEachBox() {
		assertEquals("\ue874(" + X + "+{(" + X + ")" + SEP + "2})", CalculationAlgorithm.setBrackets("\ue874(" + X + "+{(" + X + SEP + "2}"));
		assertEquals("(" + X + "+1)\u00d72", CalculationAlgorithm.setBrackets(X + "+1)\u00d72"));
	}

	@Test
	public void malformedTextThrowsAnException() {
		// every caller wraps the call in try/catch (Exception) and keeps no tree or NaN
		for (String text : new String[] {"", "(" + X, X + "+", "\ue874" + X, "2=" + X}) {
			try {
				CalculationAlgorithm.createDoubleTree(text);
				fail("double tree of " + text);
			} catch (Exception expected) {
			}
			try {
				CalculationAlgorithm.createTree(text).result();
				fail("exact tree of " + text);
			} catch (Exception expected) {
			}
		}
	}

	@Test
	public void initialGraphCheckResetsOnlyAnUnusableAxis() {
		// GraphActivity.onCreate passes the saved window through it
		assertArrayEquals(new double[] {-3, 5, -11, 11}, Validity.initialGraphCheck(-3, 5, Double.NaN, 2), 0);
		assertArrayEquals(new double[] {-11, 11, 1, 2}, Validity.initialGraphCheck(4, -4, 1, 2), 0);
	}
}
