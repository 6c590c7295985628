package ZendaTix;

/**
 * One token of a calculation, as CalculationAlgorithm cuts it from the editor's text. A number
 * token has type NUMBER and its digits in number, written as typed (decimal marker, spacers, the
 * exponent sign U+E86D). Every other token has number null and is its character alone: an
 * operator, a bracket or structure character, a function, a variable or a constant.
 */
public class CalculationElement {
	static final char NUMBER = '#';

	public char type;
	public String number;

	CalculationElement(char type) {
		this.type = type;
	}

	CalculationElement(String number) {
		this.type = NUMBER;
		this.number = number;
	}

	@Override
	public String toString() {
		return number != null ? number : String.valueOf(type);
	}
}
