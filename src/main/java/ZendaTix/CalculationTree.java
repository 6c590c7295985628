/*
 * Turns a flat array of CalculationElement tokens into a tree of DortaLor nodes by recursive
 * descent, and evaluates that tree from its root. Each set...Node level scans its slice from right
 * to left, counting bracket depth. It looks for the rightmost operator of its own level that sits
 * outside all brackets. If it finds one, it splits there: the left slice is parsed again at the
 * same level, and the right slice goes to the next tighter level. If it finds none, it passes the
 * whole slice down. The chain runs store, add/subtract, multiply/divide, '$', nCr/nPr, postfix
 * functions and power, '?', '*', DMS, and then setFunction, which unwraps a group or function call
 * and restarts at add/subtract.
 */
package ZendaTix;

import GarleFen.Decimal;
import GarleFen.MathObject;
import GarleFen.MyInteger;

import DortaLor.AbsNode;
import DortaLor.AddNode;
import DortaLor.ArcCosNode;
import DortaLor.ArcSinNode;
import DortaLor.ArcTanNode;
import DortaLor.CalculationTreeNode;
import DortaLor.ConversionsNode;
import DortaLor.CosNode;
import DortaLor.DegreeNode;
import DortaLor.DivideNode;
import DortaLor.EqnSolveFreeNode;
import DortaLor.EqnSolveNode;
import DortaLor.FactorialNode;
import DortaLor.GammaNode;
import DortaLor.GradianNode;
import DortaLor.LinSolveNode;
import DortaLor.LnNode;
import DortaLor.LogNode;
import DortaLor.LognNode;
import DortaLor.MinuteNode;
import DortaLor.MulltiplyNode;
import DortaLor.NCrNode;
import DortaLor.NPrNode;
import DortaLor.NumberNode;
import DortaLor.PowerNode;
import DortaLor.RadianNode;
import DortaLor.RanBNode;
import DortaLor.RanIntNode;
import DortaLor.RanNNode;
import DortaLor.RanNode;
import DortaLor.RanUNode;
import DortaLor.RootnNode;
import DortaLor.SecondNode;
import DortaLor.SinNode;
import DortaLor.SquareRootNode;
import DortaLor.StoreNumberNode;
import DortaLor.SubtractNode;
import DortaLor.TanNode;
import DortaLor.XNode;

import java.util.Arrays;

/**
 * Holds one parsed expression; the tree is built once in the constructor and can be evaluated
 * repeatedly through result().
 */
public class CalculationTree {
	
	/**
	 * Set only by the constructor in this class, but public, so callers can replace it before
	 * calling result().
	 */
	public CalculationTreeNode rootNode;
	
	/**
	 * Parsing starts at setStoreNode so that a trailing store token is recognised only at the
	 * outermost level of the expression.
	 */
	CalculationTree (CalculationElement[] expression) {
		rootNode = setStoreNode (expression);
	}
	
	/**
	 * Evaluates the whole tree by calling result on the root with MyInteger.ZERO; each node
	 * computes its value from its children.
	 */
	public MathObject result() {
		return rootNode.result(MyInteger.ZERO);
	}
	
	/**
	 * Checks only the last element: if it is a store type, every element before it is passed
	 * unparsed to StoreNumberNode along with that token. Any other array is parsed normally from
	 * the add/subtract level.
	 */
	public static CalculationTreeNode setStoreNode (CalculationElement[] expression) {
		if (expression.length == 1) {
			return getNumber (expression[0]);
		} else {
			char operator = expression[expression.length-1].type;
			if (Validity.isStore(operator)) {
				CalculationElement[] subExpression = Arrays.copyOfRange(expression, 0, expression.length-1);
				return new StoreNumberNode(subExpression, operator);
			} else {
				return setAddSubtractNode (expression);
			}
		}
	}
	
	public static CalculationTreeNode setAddSubtractNode (CalculationElement[] expression) {
		if (expression.length == 1) {
			return getNumber (expression[0]);
		} else {
			int brackets = 0;
			int operator;
			boolean isAdd = false;
			// Scanning from the end, a closing bracket raises the depth and an opening bracket
			// lowers it again, so depth 0 means the token lies outside every bracketed group.
			for (operator = expression.length-1; operator>=0; operator--) {
				if (Validity.isBracketOpen(expression[operator].type)) {
					brackets--;
				}
				if (Validity.isBracketClose(expression[operator].type)) {
					brackets++;
				}
				if (expression[operator].type == '+' && brackets == 0) {
					isAdd = true;
					break;
				}
				if (expression[operator].type == '\u2212' && brackets == 0) {
					isAdd = false;
					break;
				}
			}
			if (operator == -1) {
				return setMultiplyDivideNode (expression);
			} else {
				if (isAdd) {
					// Only the right operand drops to the tighter level; the left operand may
					// still contain more additions and subtractions. For 2 + 3 × 4, the right
					// slice 3 × 4 becomes a MulltiplyNode, which is why the sum is 14.
					CalculationTreeNode leftBranch = setAddSubtractNode(Arrays.copyOfRange(expression, 0, operator));
					CalculationTreeNode rightBranch = setMultiplyDivideNode(Arrays.copyOfRange(expression, operator+1, expression.length));
					return new AddNode(leftBranch, rightBranch);
				} else {
					CalculationTreeNode leftBranch = setAddSubtractNode(Arrays.copyOfRange(expression, 0, operator));
					CalculationTreeNode rightBranch = setMultiplyDivideNode(Arrays.copyOfRange(expression, operator+1, expression.length));
					return new SubtractNode(leftBranch, rightBranch);
				}
			}
		}
	}
	
	public static CalculationTreeNode setMultiplyDivideNode (CalculationElement[] expression) {
		if (expression.length == 1) {
			return getNumber (expression[0]);
		} else {
			int brackets = 0;
			int operator;
			int operatorType = 4;
			for (operator = expression.length-1; operator>=0; operator--) {
				if (Validity.isBracketOpen(expression[operator].type)) {
					brackets--;
				}
				if (Validity.isBracketClose(expression[operator].type)) {
					brackets++;
				}
				if (expression[operator].type == '\u00d7' && brackets == 0) {
					operatorType = 0;
					break;
				}
				if (expression[operator].type == '\u00f7' && brackets == 0) {
					operatorType = 1;
					break;
				}
			}
			if (operator == -1) {
				// Falling through to the '$' level means operands joined by '$' bind tighter than
				// explicit ×/÷. For 6 ÷ 2 $ 3, the right slice 2 $ 3 becomes a product, giving
				// DivideNode(6, 6) = 1.
				return setHiddenMultiplyNode (expression);
			} else {
				if (operatorType == 0) {
					CalculationTreeNode leftBranch = setMultiplyDivideNode(Arrays.copyOfRange(expression, 0, operator));
					CalculationTreeNode rightBranch = setHiddenMultiplyNode(Arrays.copyOfRange(expression, operator+1, expression.length));
					return new MulltiplyNode(leftBranch, rightBranch);
				} else {
					CalculationTreeNode leftBranch = setMultiplyDivideNode(Arrays.copyOfRange(expression, 0, operator));
					CalculationTreeNode rightBranch = setHiddenMultiplyNode(Arrays.copyOfRange(expression, operator+1, expression.length));
					return new DivideNode(leftBranch, rightBranch);
				}
			}
		}
	}
	
	/**
	 * The '$' token produces a MulltiplyNode; this level sits between explicit ×/÷ and nCr/nPr in
	 * precedence.
	 */
	public static CalculationTreeNode setHiddenMultiplyNode (CalculationElement[] expression) {
		if (expression.length == 1) {
			return getNumber (expression[0]);
		} else {
			int brackets = 0;
			int operator;
			for (operator = expression.length-1; operator>=0; operator--) {
				if (Validity.isBracketOpen(expression[operator].type)) {
					brackets--;
				}
				if (Validity.isBracketClose(expression[operator].type)) {
					brackets++;
				}
				if (expression[operator].type == '$' && brackets == 0) {
					break;
				}
			}
			if (operator == -1) {
				return setnCrnPrNode(expression);
			} else {
				CalculationTreeNode leftBranch = setHiddenMultiplyNode(Arrays.copyOfRange(expression, 0, operator));
				CalculationTreeNode rightBranch = setnCrnPrNode(Arrays.copyOfRange(expression, operator+1, expression.length));
				return new MulltiplyNode(leftBranch, rightBranch);
			}
		}
	}
	
	public static CalculationTreeNode setnCrnPrNode (CalculationElement[] expression) {
		if (expression.length == 1) {
			return getNumber (expression[0]);
		} else {
			int brackets = 0;
			int operator;
			boolean isnCr = false;
			for (operator = expression.length-1; operator>=0; operator--) {
				if (Validity.isBracketOpen(expression[operator].type)) {
					brackets--;
				}
				if (Validity.isBracketClose(expression[operator].type)) {
					brackets++;
				}
				if (expression[operator].type == '\ue9dc' && brackets == 0) {
					isnCr = true;
					break;
				}
				if (expression[operator].type == '\ue9dd' && brackets == 0) {
					isnCr = false;
					break;
				}
			}
			if (operator == -1) {
				return setOperatorFunctionPower (expression);
			} else {
				if (isnCr) {
					CalculationTreeNode leftBranch = setnCrnPrNode(Arrays.copyOfRange(expression, 0, operator));
					CalculationTreeNode rightBranch = setOperatorFunctionPower(Arrays.copyOfRange(expression, operator+1, expression.length));
					return new NCrNode(leftBranch, rightBranch);
				} else {
					CalculationTreeNode leftBranch = setnCrnPrNode(Arrays.copyOfRange(expression, 0, operator));
					CalculationTreeNode rightBranch = setOperatorFunctionPower(Arrays.copyOfRange(expression, operator+1, expression.length));
					return new NPrNode(leftBranch, rightBranch);
				}
			}
		}
	}
	
	/**
	 * The rightmost top-level token that is either '^' or a non-DMS operator function wins. A
	 * postfix function applies to everything on its left at this level. A power splits into a
	 * base, parsed again here, and an exponent, parsed from the '?' level down.
	 */
	public static CalculationTreeNode setOperatorFunctionPower (CalculationElement[] expression) {
		if (expression.length == 1) {
			return getNumber (expression[0]);
		} else {
			int brackets = 0;
			int operator;
			boolean isPower = false;
			for (operator = expression.length-1; operator>=0; operator--) {
				if (Validity.isBracketOpen(expression[operator].type)) {
					brackets--;
				}
				if (Validity.isBracketClose(expression[operator].type)) {
					brackets++;
				}
				if (expression[operator].type == '^' && brackets == 0) {
					isPower = true;
					break;
				}
				// DMS tokens are excluded here even if Validity counts them as operator functions,
				// so that setDMS handles them further down.
				if (Validity.isOperatorFunction(expression[operator].type) && !Validity.isDMS(expression[operator].type) && brackets == 0) {
					isPower = false;
					break;
				}
			}
			if (operator == -1) {
				return setUnaryMultiply (expression);
			} else {
				if (isPower) {
					CalculationTreeNode leftBranch = setOperatorFunctionPower(Arrays.copyOfRange(expression, 0, operator));
					// The exponent keeps its leading '^', which setFunction treats as an opening bracket
					CalculationTreeNode rightBranch = setUnaryMultiply(Arrays.copyOfRange(expression, operator, expression.length));
					return new PowerNode(leftBranch, rightBranch);
				} else {
					CalculationTreeNode leftBranch = setOperatorFunctionPower(Arrays.copyOfRange(expression, 0, operator));
					char operatorFunction = expression[operator].type;
					switch (operatorFunction) {
					case '!':
						return new FactorialNode(leftBranch);
					// The '%' token becomes a division by 100, so 50 % evaluates as 50 ÷ 100 =
					// 0.5.
					case '%':
						return new DivideNode(leftBranch, new NumberNode(MathObject.valueOf(100L)));
					case '\ue8e0':
						return new GradianNode(leftBranch);
					case '\ue8e1':
						return new RadianNode(leftBranch);
					// Every operator function not matched above is passed with its token to
					// ConversionsNode, which decides how to apply it.
					default:
						return new ConversionsNode(leftBranch, expression[operator].type);
					}
				}
			}
		}
	}
	
	/**
	 * The '?' token yields a MulltiplyNode that binds tighter than powers and postfix functions.
	 * It is left-associative, and its right side goes to the '*' level.
	 */
	public static CalculationTreeNode setUnaryMultiply (CalculationElement[] expression) {
		if (expression.length == 1) {
			return getNumber (expression[0]);
		} else {
			int brackets = 0;
			int operator;
			for (operator = expression.length-1; operator>=0; operator--) {
				if (Validity.isBracketOpen(expression[operator].type)) {
					brackets--;
				}
				if (Validity.isBracketClose(expression[operator].type)) {
					brackets++;
				}
				if (expression[operator].type == '?' && brackets == 0) {
					break;
				}
			}
			if (operator == -1) {
				return setFracAdd (expression);
			} else {
				CalculationTreeNode leftBranch = setUnaryMultiply(Arrays.copyOfRange(expression, 0, operator));
				CalculationTreeNode rightBranch = setFracAdd(Arrays.copyOfRange(expression, operator+1, expression.length));
				return new MulltiplyNode(leftBranch, rightBranch);
			}
		}
	}
	
	/**
	 * The '*' token yields an AddNode, not a product. It binds tighter than '?' and looser than
	 * the DMS markers.
	 */
	public static CalculationTreeNode setFracAdd (CalculationElement[] expression) {
		if (expression.length == 1) {
			return getNumber (expression[0]);
		} else {
			int brackets = 0;
			int operator;
			for (operator = expression.length-1; operator>=0; operator--) {
				if (Validity.isBracketOpen(expression[operator].type)) {
					brackets--;
				}
				if (Validity.isBracketClose(expression[operator].type)) {
					brackets++;
				}
				if (expression[operator].type == '*' && brackets == 0) {
					break;
				}
			}
			if (operator == -1) {
				return setDMS (expression);
			} else {
				CalculationTreeNode leftBranch = setFracAdd(Arrays.copyOfRange(expression, 0, operator));
				CalculationTreeNode rightBranch = setDMS(Arrays.copyOfRange(expression, operator+1, expression.length));
				return new AddNode(leftBranch, rightBranch);
			}
		}
	}
	
	public static CalculationTreeNode setDMS (CalculationElement[] expression) {
		if (expression.length == 1) {
			return getNumber (expression[0]);
		} else {
			int brackets = 0;
			int operator;
			for (operator = expression.length-1; operator>=0; operator--) {
				if (Validity.isBracketOpen(expression[operator].type)) {
					brackets--;
				}
				if (Validity.isBracketClose(expression[operator].type)) {
					brackets++;
				}
				if (Validity.isDMS(expression[operator].type) && brackets == 0) {
					break;
				}
			}
			if (operator == -1) {
				// When no DMS token is found, the slice must be a single group or function call;
				// setFunction decides what it is from the first element.
				return setFunction (expression);
			} else {
				CalculationTreeNode leftBranch = setDMS(Arrays.copyOfRange(expression, 0, operator));
				char operatorFunction = expression[operator].type;
				switch (operatorFunction) {
				case '\u00b0':
					return new DegreeNode(leftBranch);
				case '\u2019':
					return new MinuteNode(leftBranch);
				default:
					return new SecondNode(leftBranch);
				}
			}
		}
	}
	
	/**
	 * Reached only when a slice of two or more elements has no top-level operator at any level.
	 * The first element selects the function, and the last element is always dropped. An empty
	 * array gets here too, since every scan loop is skipped, and expression[0] then throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static CalculationTreeNode setFunction (CalculationElement[] expression) {
		if (expression.length == 1) {
			return getNumber (expression[0]);
		}
		char function = expression[0].type;
		switch (function) {
		// A plain bracketed group: the outer pair is removed and the contents are parsed from the
		// add/subtract level.
		case '(':
			return setAddSubtractNode(Arrays.copyOfRange(expression, 1, expression.length-1));
		case '&':
			return setAbsNode(Arrays.copyOfRange(expression, 1, expression.length-1));
		case '{':
			return setFractionNode(Arrays.copyOfRange(expression, 1, expression.length-1));
		// For this token and the ln, log and trig tokens, the inner slice starts at index 2. The
		// function token and the element after it are both skipped, and the last element is
		// dropped.
		case '\u0393':
			{CalculationTreeNode base = setAddSubtractNode(Arrays.copyOfRange(expression, 2, expression.length-1));
			return new GammaNode(base);}
		case '\ue93f':
			return setLognNode(Arrays.copyOfRange(expression, 1, expression.length-1));
		case '\ue880':
			{CalculationTreeNode base = setAddSubtractNode(Arrays.copyOfRange(expression, 2, expression.length-1));
				return new LnNode(base);}
		case '\ue881':
			{CalculationTreeNode base = setAddSubtractNode(Arrays.copyOfRange(expression, 2, expression.length-1));
				return new LogNode(base);}
		case '\ue9c4':
			return setLinSolveNode(Arrays.copyOfRange(expression, 1, expression.length-1));
		case '\ue9c9':
			return setEqnSolveNode(Arrays.copyOfRange(expression, 1, expression.length-1));
		case '\ue9ca':
			return setEqnSolveFreeNode(Arrays.copyOfRange(expression, 1, expression.length-1));
		case '\ue93e':
			return setRootnNode(Arrays.copyOfRange(expression, 1, expression.length-1));
		case '\u221a':
			return setSquareRootNode(Arrays.copyOfRange(expression, 1, expression.length-1));
		case '\ue892':
			return setRanBNode(Arrays.copyOfRange(expression, 1, expression.length-1));
		case '\ue893':
			return setRanNNode(Arrays.copyOfRange(expression, 1, expression.length-1));
		case '\ue895':
			return setRanUNode(Arrays.copyOfRange(expression, 1, expression.length-1));
		case '\ue891':
			return setRanIntNode(Arrays.copyOfRange(expression, 1, expression.length-1));
		case '\ue874':
			{CalculationTreeNode base = setAddSubtractNode(Arrays.copyOfRange(expression, 2, expression.length-1));
				return new SinNode(base);}
		case '\ue875':
			{CalculationTreeNode base = setAddSubtractNode(Arrays.copyOfRange(expression, 2, expression.length-1));
				return new CosNode(base);}
		case '\ue876':
			{CalculationTreeNode base = setAddSubtractNode(Arrays.copyOfRange(expression, 2, expression.length-1));
				return new TanNode(base);}
		case '\ue877':
			{CalculationTreeNode base = setAddSubtractNode(Arrays.copyOfRange(expression, 2, expression.length-1));
				return new ArcSinNode(base);}
		case '\ue878':
			{CalculationTreeNode base = setAddSubtractNode(Arrays.copyOfRange(expression, 2, expression.length-1));
				return new ArcCosNode(base);}
		case '\ue879':
			{CalculationTreeNode base = setAddSubtractNode(Arrays.copyOfRange(expression, 2, expression.length-1));
				return new ArcTanNode(base);}
		// Reached from the exponent slice built in setOperatorFunctionPower: the leading '^' and
		// the final element are removed before parsing.
		case '^':
			return setAddSubtractNode(Arrays.copyOfRange(expression, 1, expression.length-1));
		// An unrecognised leading token does not throw; it yields a leaf holding Decimal.NAN.
		default:
			return new NumberNode (Decimal.NAN);
		}
	}
	
	public static CalculationTreeNode setLinSolveNode(CalculationElement[] expression) {
		int separator1 = 0;
		int separator2 = 0;
		int brackets = 0;
		for (int i=0; i<expression.length; i++) {
			if (Validity.isExtraOpen(expression[i].type)) {
				brackets++;
			}
			if (Validity.isExtraClose(expression[i].type)) {
				brackets--;
			}
			if (expression[i].type == '\u231f' && brackets == 0 && separator1 != 0) {
				separator2 = i;
				break;
			}
			if (expression[i].type == '\u231f' && brackets == 0 && separator1 == 0) {
				separator1 = i;
			}
		}
		CalculationTreeNode a = setAddSubtractNode (Arrays.copyOfRange(expression, 0, separator1));
		CalculationTreeNode b = setAddSubtractNode (Arrays.copyOfRange(expression, separator1 + 1, separator2));
		CalculationTreeNode c = setAddSubtractNode (Arrays.copyOfRange(expression, separator2 + 1, expression.length));
		return new LinSolveNode (a, b, c);
	}
	
	/**
	 * The order of the three checks matters. At the first top-level separator, only the last check
	 * fires and sets separator1. At the second, only the middle check fires and sets separator3.
	 * At the third, the first check sets separator2 and stops the loop. If the checks were
	 * reordered, one separator could fill two slots.
	 */
	public static CalculationTreeNode setEqnSolveNode(CalculationElement[] expression) {
		int separator1 = 0;
		int separator2 = 0;
		int separator3 = 0;
		int brackets = 0;
		for (int i=0; i<expression.length; i++) {
			if (Validity.isExtraOpen(expression[i].type)) {
				brackets++;
			}
			if (Validity.isExtraClose(expression[i].type)) {
				brackets--;
			}
			if (expression[i].type == '\u231f' && brackets == 0 && separator3 != 0) {
				separator2 = i;
				break;
			}
			if (expression[i].type == '\u231f' && brackets == 0 && separator1 != 0 && separator3 == 0) {
				separator3 = i;
			}
			if (expression[i].type == '\u231f' && brackets == 0 && separator1 == 0) {
				separator1 = i;
			}
		}
		// The first two arguments stay as raw element arrays for EqnSolveNode to handle. Only the
		// third and fourth arguments are parsed into nodes here.
		CalculationElement[] lhs = Arrays.copyOfRange(expression, 0, separator1);
		CalculationElement[] rhs = Arrays.copyOfRange(expression, separator1 + 1, separator3);
		CalculationTreeNode guess = setAddSubtractNode (Arrays.copyOfRange(expression, separator3 + 1, separator2));
		CalculationTreeNode X = setAddSubtractNode (Arrays.copyOfRange(expression, separator2 + 1, expression.length));
		return new EqnSolveNode (guess, X, lhs, rhs);
	}
	
	/**
	 * Splits at the first top-level separator only. Both halves are passed unparsed to
	 * EqnSolveFreeNode, and anything after a second separator stays inside the right half.
	 */
	public static CalculationTreeNode setEqnSolveFreeNode(CalculationElement[] expression) {
		int separator = 0;
		int brackets = 0;
		for (int i=0; i<expression.length; i++) {
			if (Validity.isExtraOpen(expression[i].type)) {
				brackets++;
			}
			if (Validity.isExtraClose(expression[i].type)) {
				brackets--;
			}
			if (expression[i].type == '\u231f' && brackets == 0) {
				separator = i;
				break;
			}
		}
		CalculationElement[] lhs = Arrays.copyOfRange(expression, 0, separator);
		CalculationElement[] rhs = Arrays.copyOfRange(expression, separator + 1, expression.length);
		return new EqnSolveFreeNode (lhs, rhs);
	}
	
	public static CalculationTreeNode setRootnNode(CalculationElement[] expression) {
		int separator = 0;
		int brackets = 0;
		for (int i=0; i<expression.length; i++) {
			if (Validity.isExtraOpen(expression[i].type)) {
				brackets++;
			}
			if (Validity.isExtraClose(expression[i].type)) {
				brackets--;
			}
			if (expression[i].type == '\u231f' && brackets == 0) {
				separator = i;
				break;
			}
		}
		CalculationTreeNode a = setAddSubtractNode (Arrays.copyOfRange(expression, 0, separator));
		CalculationTreeNode b = setAddSubtractNode (Arrays.copyOfRange(expression, separator + 1, expression.length));
		return new RootnNode (a, b);
	}
	
	public static CalculationTreeNode setLognNode(CalculationElement[] expression) {
		int separator = 0;
		int brackets = 0;
		for (int i=0; i<expression.length; i++) {
			if (Validity.isExtraOpen(expression[i].type)) {
				brackets++;
			}
			if (Validity.isExtraClose(expression[i].type)) {
				brackets--;
			}
			if (expression[i].type == '\u231f' && brackets == 0) {
				separator = i;
				break;
			}
		}
		CalculationTreeNode a = setAddSubtractNode (Arrays.copyOfRange(expression, 0, separator));
		CalculationTreeNode b = setAddSubtractNode (Arrays.copyOfRange(expression, separator + 1, expression.length));
		return new LognNode (a, b);
	}
	
	/**
	 * The fraction token's two arguments become a numerator and a denominator combined by
	 * DivideNode.
	 */
	public static CalculationTreeNode setFractionNode(CalculationElement[] expression) {
		int separator = 0;
		int brackets = 0;
		for (int i=0; i<expression.length; i++) {
			if (Validity.isExtraOpen(expression[i].type)) {
				brackets++;
			}
			if (Validity.isExtraClose(expression[i].type)) {
				brackets--;
			}
			if (expression[i].type == '\u231f' && brackets == 0) {
				separator = i;
				break;
			}
		}
		CalculationTreeNode a = setAddSubtractNode (Arrays.copyOfRange(expression, 0, separator));
		CalculationTreeNode b = setAddSubtractNode (Arrays.copyOfRange(expression, separator + 1, expression.length));
		return new DivideNode (a, b);
	}
	
	public static CalculationTreeNode setRanUNode(CalculationElement[] expression) {
		int separator = 0;
		int brackets = 0;
		for (int i=0; i<expression.length; i++) {
			if (Validity.isExtraOpen(expression[i].type)) {
				brackets++;
			}
			if (Validity.isExtraClose(expression[i].type)) {
				brackets--;
			}
			if (expression[i].type == '\u231f' && brackets == 0) {
				separator = i;
				break;
			}
		}
		CalculationTreeNode a = setAddSubtractNode (Arrays.copyOfRange(expression, 0, separator));
		CalculationTreeNode b = setAddSubtractNode (Arrays.copyOfRange(expression, separator + 1, expression.length));
		return new RanUNode (a, b);
	}
	
	public static CalculationTreeNode setRanNNode(CalculationElement[] expression) {
		int separator = 0;
		int brackets = 0;
		for (int i=0; i<expression.length; i++) {
			if (Validity.isExtraOpen(expression[i].type)) {
				brackets++;
			}
			if (Validity.isExtraClose(expression[i].type)) {
				brackets--;
			}
			if (expression[i].type == '\u231f' && brackets == 0) {
				separator = i;
				break;
			}
		}
		// The two arguments are passed to RanNNode in order, first as mean and second as
		// standard_deviation.
		CalculationTreeNode mean = setAddSubtractNode (Arrays.copyOfRange(expression, 0, separator));
		CalculationTreeNode standard_deviation = setAddSubtractNode (Arrays.copyOfRange(expression, separator + 1, expression.length));
		return new RanNNode (mean, standard_deviation);
	}
	
	public static CalculationTreeNode setRanIntNode(CalculationElement[] expression) {
		int separator = 0;
		int brackets = 0;
		for (int i=0; i<expression.length; i++) {
			if (Validity.isExtraOpen(expression[i].type)) {
				brackets++;
			}
			if (Validity.isExtraClose(expression[i].type)) {
				brackets--;
			}
			if (expression[i].type == '\u231f' && brackets == 0) {
				separator = i;
				break;
			}
		}
		CalculationTreeNode a = setAddSubtractNode (Arrays.copyOfRange(expression, 0, separator));
		CalculationTreeNode b = setAddSubtractNode (Arrays.copyOfRange(expression, separator + 1, expression.length));
		return new RanIntNode (a, b);
	}
	
	public static CalculationTreeNode setRanBNode(CalculationElement[] expression) {
		int separator = 0;
		int brackets = 0;
		for (int i=0; i<expression.length; i++) {
			if (Validity.isExtraOpen(expression[i].type)) {
				brackets++;
			}
			if (Validity.isExtraClose(expression[i].type)) {
				brackets--;
			}
			if (expression[i].type == '\u231f' && brackets == 0) {
				separator = i;
				break;
			}
		}
		// The first argument becomes the trials node and the second the probability node of
		// RanBNode.
		CalculationTreeNode trials = setAddSubtractNode (Arrays.copyOfRange(expression, 0, separator));
		CalculationTreeNode probability = setAddSubtractNode (Arrays.copyOfRange(expression, separator + 1, expression.length));
		return new RanBNode (trials, probability);
	}
	
	/**
	 * Single-argument wrapper: the whole unwrapped slice is parsed as one expression, with no
	 * separator scan.
	 */
	public static CalculationTreeNode setAbsNode(CalculationElement[] expression) {
		CalculationTreeNode base = setAddSubtractNode(expression);
		return new AbsNode (base);
	}
	
	public static CalculationTreeNode setSquareRootNode(CalculationElement[] expression) {
		CalculationTreeNode base = setAddSubtractNode(expression);
		return new SquareRootNode(base);
	}
	
	/**
	 * Leaf builder used by every level's length-1 base case. Two element types become the XNode
	 * and RanNode leaves, and every other element becomes a NumberNode built directly from the
	 * element.
	 */
	public static CalculationTreeNode getNumber (CalculationElement calculationElement) {
		char type = calculationElement.type;
		switch (type) {
		case '\ue8e7':
		return new XNode();
		case '\ue890':
		return new RanNode();
		default:
		return new NumberNode (calculationElement);
		}
	}
	
}
