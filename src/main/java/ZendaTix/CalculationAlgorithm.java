package ZendaTix;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Turns the editor's text into the token array that the three tree builders split, and closes the
 * brackets a text leaves open. Besides the characters of the text, the tokens hold what the
 * builders look for and the text never shows:
 * '$' or '×' between two operands written side by side (2x, x(…), (…)(…)): '$' binds tighter
 * than × and ÷ while GlobalSettings.hiddenMultiplier is on (the "like CAS" setting, the default),
 * so 1÷2x is 1÷(2x); with it off the product is a plain ×, so 1÷2x is (1÷2)x.
 * '*' between a whole number and a fraction of whole numbers (the mixed number 2{1⌟3} is 2 + 1/3),
 * and between the parts of an angle in degrees, minutes and seconds.
 * The minus sign '-' (and '−' where nothing stands on its left) becomes the number -1 and a '$',
 * so it binds looser than powers and postfix operators (-x² is -(x²)) and tighter than × and ÷.
 * The '?' level of the builders is not used: a product tighter than the power would read -x² as
 * (-x)².
 * A text that is not a calculation throws an exception; every caller catches it and keeps no tree.
 */
public class CalculationAlgorithm {

	private static final Pattern MIXED_FRACTION = Pattern.compile("\\{[0-9\u2009\ue921\ue922]+\u231f[0-9\u2009\ue921\ue922]+\\}");
	private static final Pattern WHOLE_NUMBER = Pattern.compile("[0-9\u2009\ue921\ue922]+");

	public static DoubleCalculationTree createDoubleTree(String text) {
		return new DoubleCalculationTree(getElements(text));
	}

	public static ComplexCalculationTree createComplexTree(String text) {
		return new ComplexCalculationTree(getElements(text));
	}

	public static CalculationTree createTree(String text) {
		return new CalculationTree(getElements(text));
	}

	/**
	 * Closes each '(' left open and opens each ')' left unopened, inside the box where it stands
	 * (a box is the text between a structure's opener, separators and closer), as DrawLine shows
	 * them: "{(x⌟2}" becomes "{(x)⌟2}" and "x+1)" becomes "(x+1)".
	 */
	public static String setBrackets(String text) {
		int[] index = {0};
		StringBuilder result = new StringBuilder();
		while (index[0] < text.length()) {
			result.append(setBoxBrackets(text, index));
			// a separator or closer that belongs to no structure
			if (index[0] < text.length()) {
				result.append(text.charAt(index[0]++));
			}
		}
		return result.toString();
	}

	/**
	 * Reads one box from index[0] up to its separator or closer (left unread).
	 */
	private static String setBoxBrackets(String text, int[] index) {
		StringBuilder box = new StringBuilder();
		int open = 0;
		int unopened = 0;
		while (index[0] < text.length()) {
			char c = text.charAt(index[0]);
			if (c == '\u231f' || Validity.isExtraClose(c)) {
				break;
			}
			box.append(c);
			index[0]++;
			if (c == '(') {
				open++;
			} else if (c == ')') {
				if (open > 0) {
					open--;
				} else {
					unopened++;
				}
			} else if (Validity.isExtraOpen(c)) {
				// the structure's boxes, each followed by its separator, the last by the closer
				while (index[0] < text.length()) {
					box.append(setBoxBrackets(text, index));
					if (index[0] >= text.length()) {
						break;
					}
					char end = text.charAt(index[0]++);
					box.append(end);
					if (end != '\u231f') {
						break;
					}
				}
			}
		}
		for (; unopened > 0; unopened--) {
			box.insert(0, '(');
		}
		for (; open > 0; open--) {
			box.append(')');
		}
		return box.toString();
	}

	static CalculationElement[] getElements(String text) {
		ArrayList<CalculationElement> elements = new ArrayList<>();
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			if (Validity.isSpacer(c)) {
				i++;
				continue;
			}
			if (Validity.isSign(c)) {
				throw new IllegalArgumentException("Sign inside an expression: " + text);
			}
			CalculationElement last = elements.isEmpty() ? null : elements.get(elements.size() - 1);
			boolean afterOperand = last != null && endsOperand(last.type);
			if (afterOperand && startsOperand(c)) {
				elements.add(new CalculationElement(getJoin(last, text, i)));
			}
			if (Validity.isNumberDigit(c) || Validity.isDecimalMarker(c)) {
				int end = getNumberEnd(text, i);
				elements.add(new CalculationElement(text.substring(i, end)));
				i = end;
				continue;
			}
			if (c == '-' || (c == '\u2212' && !afterOperand)) {
				elements.add(new CalculationElement("-1"));
				elements.add(new CalculationElement('$'));
				i++;
				continue;
			}
			if (Validity.isFunction(c) && (i + 1 == text.length() || text.charAt(i + 1) != '(')) {
				throw new IllegalArgumentException("Function without its bracket: " + text);
			}
			elements.add(new CalculationElement(c));
			// mod is read as a group opener that its ')' closes (see Validity.isBracketOpen)
			i += c == '\ue9d6' ? 2 : 1;
		}
		int depth = 0;
		for (CalculationElement element : elements) {
			if (Validity.isBracketOpen(element.type)) {
				depth++;
			}
			if (Validity.isBracketClose(element.type) && --depth < 0) {
				break;
			}
		}
		if (elements.isEmpty() || depth != 0) {
			throw new IllegalArgumentException("Not a calculation: " + text);
		}
		return elements.toArray(new CalculationElement[0]);
	}

	/**
	 * The end of the number written from start: its value digits, and a minus sign right after the
	 * exponent sign.
	 */
	private static int getNumberEnd(String text, int start) {
		int end = start + 1;
		while (end < text.length() && (Validity.isValueDigit(text.charAt(end))
				|| (text.charAt(end - 1) == '\ue86d' && (text.charAt(end) == '-' || text.charAt(end) == '\u2212')))) {
			end++;
		}
		return end;
	}

	/**
	 * The token between an operand and the operand that starts at index.
	 */
	private static char getJoin(CalculationElement last, String text, int index) {
		char c = text.charAt(index);
		if (last.number != null && WHOLE_NUMBER.matcher(last.number).matches()
				&& MIXED_FRACTION.matcher(text).region(index, text.length()).lookingAt()) {
			return '*';
		}
		if (Validity.isDMS(last.type) && (Validity.isNumberDigit(c) || Validity.isDecimalMarker(c))) {
			int end = getNumberEnd(text, index);
			if (end < text.length() && Validity.isDMS(text.charAt(end))) {
				return '*';
			}
		}
		return GlobalSettings.hiddenMultiplier ? '$' : '\u00d7';
	}

	/**
	 * Binary operators and separators, the synthetic tokens among them.
	 */
	private static boolean isOperator(char c) {
		switch (c) {
		case '+':
		case '\u2212':
		case '\u00d7':
		case '\u00f7':
		case '\ue9ec':
		case '^':
		case '\ue9dc':
		case '\ue9dd':
		case '\u2220':
		case '\u231f':
		case '$':
		case '?':
		case '*':
			return true;
		}
		return Validity.isStore(c);
	}

	/**
	 * A number, a variable or constant, a closer or a postfix operator ends an operand.
	 */
	private static boolean endsOperand(char type) {
		return !isOperator(type) && !Validity.isBracketOpen(type) && !Validity.isFunction(type);
	}

	/**
	 * A number, a variable or constant, the minus sign, a function or an opener other than the
	 * power's starts one.
	 */
	private static boolean startsOperand(char c) {
		return !isOperator(c) && !Validity.isBracketClose(c) && !Validity.isOperatorFunction(c);
	}
}
