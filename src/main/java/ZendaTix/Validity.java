package ZendaTix;

import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;

/**
 * Character classes of the app's symbol encoding, number parsing for number tokens, and two touch
 * tests. The structure openers and closers are those that GarteTro.DrawLine draws: DrawLine counts
 * an extra-open character up to its extra-close character as one drawable and builds one per case
 * of its switch, so the two sets must match exactly.
 */
public class Validity {

	/**
	 * Openers of every structure but the round bracket: abs, fraction, power, roots, logn, the
	 * parametric and multi-argument templates, list functions, round, floor, ceil, frac and norm.
	 */
	public static boolean isExtraOpen(char c) {
		switch (c) {
		case '&':
		case '{':
		case '^':
		case '\u0392':
		case '\u221a':
		case '\u2308':
		case '\u230a':
		case '\ue8bf':
		case '\ue8c0':
		case '\ue8c1':
		case '\ue8c2':
		case '\ue8c3':
		case '\ue902':
		case '\ue905':
		case '\ue906':
		case '\ue908':
		case '\ue909':
		case '\ue90a':
		case '\ue913':
		case '\ue916':
		case '\ue917':
		case '\ue91b':
		case '\ue92c':
		case '\ue92d':
		case '\ue93e':
		case '\ue93f':
		case '\ue959':
		case '\ue95a':
		case '\ue95b':
		case '\ue961':
		case '\ue962':
		case '\ue964':
		case '\ue9bf':
		case '\ue9df':
		case '\ue9f5':
		case '\uea57':
		case '\uea58':
		case '\uea59':
		case '\uea78':
		case '\ueaa6':
		case '\ueb37':
		case '\ueb3c':
			return true;
		}
		return (c >= '\ue891' && c <= '\ue899') || (c >= '\ue9c3' && c <= '\ue9ca') || (c >= '\uea38' && c <= '\uea3e')
				|| (c >= '\uea73' && c <= '\uea76') || (c >= '\uea7b' && c <= '\ueaa4');
	}

	/**
	 * Closers of the structures of isExtraOpen. The box separator U+231F is neither.
	 */
	public static boolean isExtraClose(char c) {
		switch (c) {
		case ';':
		case '}':
		case '@':
		case ':':
		case '\u00a1':
		case '\u00bb':
		case '\u00bf':
		case '\u1edb':
		case '\ue963':
		case '\ue9f9':
			return true;
		}
		return false;
	}

	/**
	 * The depth test of the tree builders. Mod (U+E9D6) opens a group too: CalculationAlgorithm
	 * drops the '(' that follows it, so that its ')' closes it and the builders get the argument
	 * between the two, as for abs.
	 */
	public static boolean isBracketOpen(char c) {
		return c == '(' || c == '\ue9d6' || isExtraOpen(c);
	}

	public static boolean isBracketClose(char c) {
		return c == ')' || isExtraClose(c);
	}

	/**
	 * Prefix functions: the editor inserts each with its '(' and the tree builders skip both.
	 */
	public static boolean isFunction(char c) {
		switch (c) {
		case '\u0393':
		case '\ue8a5':
		case '\ue907':
		case '\ue91e':
		case '\ue91f':
		case '\ue947':
		case '\ue948':
		case '\ue949':
		case '\ue9d6':
		case '\uea7a':
		case '\ueb35':
		case '\ueb36':
		case '\ueb3a':
		case '\ueb3b':
		case '\ueb43':
			return true;
		}
		return (c >= '\ue874' && c <= '\ue881') || (c >= '\ue884' && c <= '\ue88f') || (c >= '\ueb3e' && c <= '\ueb41');
	}

	/**
	 * Postfix operators: factorial, percent, grad, rad, double factorial, the unit conversions and
	 * the DMS marks (which the builders leave to their DMS level).
	 */
	public static boolean isOperatorFunction(char c) {
		return c == '!' || c == '%' || c == '\ue8e0' || c == '\ue8e1' || c == '\ue9eb' || (c >= '\ue967' && c <= '\ue994') || isDMS(c);
	}

	public static boolean isDMS(char c) {
		return c == '\u00b0' || c == '\u2019' || c == '\u201d';
	}

	/**
	 * Marks drawn raised to the top of the element on their left: degrees, minutes, seconds, grad
	 * and rad.
	 */
	public static boolean isIndexRaise(char c) {
		return isDMS(c) || c == '\ue8e0' || c == '\ue8e1';
	}

	public static boolean isSign(char c) {
		return c == '=' || c == '\ue911' || c == '\ue912';
	}

	/**
	 * The thousands separators that the screens insert.
	 */
	public static boolean isSpacer(char c) {
		return c == '\u2009' || c == '\ue921' || c == '\ue922';
	}

	public static boolean isDecimalMarker(char c) {
		return c == '.' || c == ',';
	}

	public static boolean isNumberDigit(char c) {
		return c >= '0' && c <= '9';
	}

	/**
	 * Characters of a written number: digits, decimal markers, the exponent sign U+E86D and
	 * spacers.
	 */
	public static boolean isValueDigit(char c) {
		return isNumberDigit(c) || isDecimalMarker(c) || c == '\ue86d' || isSpacer(c);
	}

	public static boolean isNotValueDigit(char c) {
		return !isValueDigit(c);
	}

	/**
	 * The symbols Constants.getConstantDouble knows, and i.
	 */
	public static boolean isConstant(char c) {
		switch (c) {
		case 'e':
		case '\u03c0':
		case '\u221e':
		case '\ue882':
		case '\ue8a7':
		case '\ue91c':
		case '\ue94a':
		case '\ue9cd':
		case '\ue9ce':
		case '\ue9e0':
			return true;
		}
		return (c >= '\ue8ba' && c <= '\ue8be') || (c >= '\ue8c5' && c <= '\ue8de') || (c >= '\ue995' && c <= '\ue99c')
				|| (c >= '\uea02' && c <= '\uea06') || isGraphConstant(c);
	}

	/**
	 * Slider constants a to e: 2D U+EA5F.., 3D U+EA64.., complex U+EA69.. and their imaginary
	 * parts U+EA6E...
	 */
	public static boolean isGraphConstant(char c) {
		return c >= '\uea5f' && c <= '\uea72';
	}

	/**
	 * The memory registers StoreNumberNode writes.
	 */
	public static boolean isStore(char c) {
		return (c >= '\uea1d' && c <= '\uea21') || (c >= '\ue94d' && c <= '\ue952');
	}

	public static boolean isInfinite(char c) {
		return c == '\u221e' || c == '\ue91c';
	}

	public static boolean isDouble(String s) {
		try {
			plainNumber(s);
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/**
	 * Reads a written number; throws NumberFormatException if it is not one.
	 */
	public static double getDouble(String s) {
		return Double.parseDouble(plainNumber(s));
	}

	public static BigDecimal getBigDecimal(String s) {
		return new BigDecimal(plainNumber(s));
	}

	/**
	 * Drops spacers and writes the decimal marker as '.' and the exponent sign as 'E'.
	 */
	private static String plainNumber(String s) {
		StringBuilder plain = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (isDecimalMarker(c)) {
				plain.append('.');
			} else if (c == '\ue86d') {
				plain.append('E');
			} else if (c == '\u2212') {
				plain.append('-');
			} else if (!isSpacer(c)) {
				plain.append(c);
			}
		}
		if (!plain.toString().matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)(E[+-]?\\d+)?")) {
			throw new NumberFormatException(s);
		}
		return plain.toString();
	}

	/**
	 * Axis bounds as saved, or the default -11..11 for an axis whose bounds are not finite, not in
	 * order or too close for the graph's scale.
	 */
	public static double[] initialGraphCheck(double x1, double x2, double y1, double y2) {
		if (!(x2 - x1 > Math.max(Math.abs(x1), Math.abs(x2)) / 1E10) || Double.isInfinite(x2 - x1)) {
			x1 = -11;
			x2 = 11;
		}
		if (!(y2 - y1 > Math.max(Math.abs(y1), Math.abs(y2)) / 1E10) || Double.isInfinite(y2 - y1)) {
			y1 = -11;
			y2 = 11;
		}
		return new double[] {x1, x2, y1, y2};
	}

	/**
	 * Whether the event lies outside the view, in the view's own coordinates.
	 */
	public static boolean outOfBounds(View view, MotionEvent event) {
		return event.getX() < 0 || event.getY() < 0 || event.getX() > view.getWidth() || event.getY() > view.getHeight();
	}

	/**
	 * Whether the event lies outside the view's rectangle on the screen.
	 */
	public static boolean outOfBoundsScreen(View view, MotionEvent event) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return event.getRawX() < location[0] || event.getRawY() < location[1]
				|| event.getRawX() > location[0] + view.getWidth() || event.getRawY() > location[1] + view.getHeight();
	}
}
