package ZendaTix;

import GalnoNix.AbsDoubleNode;
import GalnoNix.AddDoubleNode;
import GalnoNix.AngleDoubleNode;
import GalnoNix.ArcCosDoubleNode;
import GalnoNix.ArcCosecDoubleNode;
import GalnoNix.ArcCosechDoubleNode;
import GalnoNix.ArcCoshDoubleNode;
import GalnoNix.ArcCotDoubleNode;
import GalnoNix.ArcCothDoubleNode;
import GalnoNix.ArcSecDoubleNode;
import GalnoNix.ArcSechDoubleNode;
import GalnoNix.ArcSinDoubleNode;
import GalnoNix.ArcSinhDoubleNode;
import GalnoNix.ArcTanDoubleNode;
import GalnoNix.ArcTanhDoubleNode;
import GalnoNix.ArgDoubleNode;
import GalnoNix.BernoulliDoubleNode;
import GalnoNix.BetaDoubleNode;
import GalnoNix.CdfBDoubleNode;
import GalnoNix.CdfBeDoubleNode;
import GalnoNix.CdfEDoubleNode;
import GalnoNix.CdfFDoubleNode;
import GalnoNix.CdfGDoubleNode;
import GalnoNix.CdfGaDoubleNode;
import GalnoNix.CdfHGDoubleNode;
import GalnoNix.CdfLNDoubleNode;
import GalnoNix.CdfNBDoubleNode;
import GalnoNix.CdfNDoubleNode;
import GalnoNix.CdfPDoubleNode;
import GalnoNix.CdfTDoubleNode;
import GalnoNix.CdfWDoubleNode;
import GalnoNix.CdfXDoubleNode;
import GalnoNix.CeilDoubleNode;
import GalnoNix.ChiDoubleNode;
import GalnoNix.CiDoubleNode;
import GalnoNix.ConversionsDoubleNode;
import GalnoNix.CosDoubleNode;
import GalnoNix.CosecDoubleNode;
import GalnoNix.CosechDoubleNode;
import GalnoNix.CoshDoubleNode;
import GalnoNix.CotDoubleNode;
import GalnoNix.CothDoubleNode;
import GalnoNix.DegreeDoubleNode;
import GalnoNix.DiGammaDoubleNode;
import GalnoNix.DivideDoubleNode;
import GalnoNix.DoubleCalculationTreeNode;
import GalnoNix.DoubleFactorialDoubleNode;
import GalnoNix.DoubleNode;
import GalnoNix.EiDoubleNode;
import GalnoNix.EnDoubleNode;
import GalnoNix.ErfDoubleNode;
import GalnoNix.FactorialDoubleNode;
import GalnoNix.FloorDoubleNode;
import GalnoNix.FracPartDoubleNode;
import GalnoNix.GammaDoubleNode;
import GalnoNix.GradianDoubleNode;
import GalnoNix.HeavisideDoubleNode;
import GalnoNix.ImaginaryDoubleNode;
import GalnoNix.LambertWDoubleNode;
import GalnoNix.LiDoubleNode;
import GalnoNix.LnDoubleNode;
import GalnoNix.LnGammaDoubleNode;
import GalnoNix.LogDoubleNode;
import GalnoNix.LognDoubleNode;
import GalnoNix.LowerGammaDoubleNode;
import GalnoNix.MaxValDoubleNode;
import GalnoNix.MinValDoubleNode;
import GalnoNix.MinuteDoubleNode;
import GalnoNix.MulltiplyDoubleNode;
import GalnoNix.NCrDoubleNode;
import GalnoNix.NPrDoubleNode;
import GalnoNix.PdfBDoubleNode;
import GalnoNix.PdfBeDoubleNode;
import GalnoNix.PdfEDoubleNode;
import GalnoNix.PdfFDoubleNode;
import GalnoNix.PdfGDoubleNode;
import GalnoNix.PdfGaDoubleNode;
import GalnoNix.PdfHGDoubleNode;
import GalnoNix.PdfLNDoubleNode;
import GalnoNix.PdfNBDoubleNode;
import GalnoNix.PdfNDoubleNode;
import GalnoNix.PdfPDoubleNode;
import GalnoNix.PdfTDoubleNode;
import GalnoNix.PdfWDoubleNode;
import GalnoNix.PdfXDoubleNode;
import GalnoNix.PolyGammaDoubleNode;
import GalnoNix.PowerDoubleNode;
import GalnoNix.RadianDoubleNode;
import GalnoNix.RealDoubleNode;
import GalnoNix.RectDoubleNode;
import GalnoNix.RegIncBetaDoubleNode;
import GalnoNix.RegLowerGammaDoubleNode;
import GalnoNix.RegUpperGammaDoubleNode;
import GalnoNix.RootnDoubleNode;
import GalnoNix.RoundDoubleNode;
import GalnoNix.SecDoubleNode;
import GalnoNix.SechDoubleNode;
import GalnoNix.SecondDoubleNode;
import GalnoNix.SgnDoubleNode;
import GalnoNix.ShiDoubleNode;
import GalnoNix.SiDoubleNode;
import GalnoNix.SinDoubleNode;
import GalnoNix.SinhDoubleNode;
import GalnoNix.SquareRootDoubleNode;
import GalnoNix.SubtractDoubleNode;
import GalnoNix.TanDoubleNode;
import GalnoNix.TanhDoubleNode;
import GalnoNix.TriGammaDoubleNode;
import GalnoNix.UpperGammaDoubleNode;
import GalnoNix.VarConstDoubleNode;
import GalnoNix.XDoubleNode;
import GalnoNix.YDoubleNode;
import GalnoNix.ZDoubleNode;
import GalnoNix.ZetaDoubleNode;

import java.util.Arrays;

/**
 * Holds only rootNode; parsing lives in the static builders, and the instance methods delegate to
 * whatever node rootNode refers to when they are called.
 */
public class DoubleCalculationTree {
	/**
	 * Public and reassignable, so code that replaces it changes what later clone, simplify and
	 * result calls operate on.
	 */
	public DoubleCalculationTreeNode rootNode;
	/**
	 * Parses from the lowest-precedence level. The array must be nonempty: an empty one falls
	 * through every level to setFunction, which reads element 0 and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	DoubleCalculationTree(CalculationElement[] elementArray){
		rootNode = setAddSubtractNode(elementArray);
	}
	/**
	 * Wraps the given node as is, so the caller and this tree refer to the same node object; clone
	 * and simplify use this constructor to wrap their results.
	 */
	DoubleCalculationTree(DoubleCalculationTreeNode rootNodeIn){
		rootNode = rootNodeIn;
	}

	/**
	 * Builds a second tree around rootNode.clone() and leaves this tree's rootNode field
	 * unchanged; how much is copied is up to the node's clone method.
	 */
	public DoubleCalculationTree clone() {
		return new DoubleCalculationTree(rootNode.clone());
	}

	/**
	 * Returns a new tree around rootNode.simplify() rather than reassigning rootNode, so a caller
	 * that wants the simplified form must keep the returned tree.
	 */
	public DoubleCalculationTree simplify() {
		return new DoubleCalculationTree(rootNode.simplify());
	}

	/**
	 * Evaluates with the value read from Constants.x at call time as the first argument and 0 for
	 * the other two, so changing Constants.x between calls changes the result without rebuilding
	 * the tree.
	 */
	public double result() {
		return rootNode.result(Constants.x.toDouble(), 0, 0);
	}

	public static DoubleCalculationTreeNode setAddSubtractNode(CalculationElement[] elementArray) {
		// A one-element slice is a leaf at every level, so each level returns getNumber directly
		// and skips the scan and the copying.
		if (elementArray.length == 1) {
			return getNumber(elementArray[0]);
		}
		// Walking backwards, a closing element is met before its opening one, so a close raises
		// the counter and an open lowers it; the counter is 0 when the current element lies
		// outside every group seen so far from the right.
		int bracketCounter = 0;
		int index;
		boolean isAdd = false;
		// Starting at the end finds the rightmost operator first. A break leaves index on the
		// split point; finishing the loop leaves index at -1, the signal that this level has no
		// operator.
		for (index = elementArray.length - 1; index >= 0; index--) {
			if (Validity.isBracketOpen(elementArray[index].type)) {
				bracketCounter -= 1;
			}
			if (Validity.isBracketClose(elementArray[index].type)) {
				bracketCounter += 1;
			}
			// The depth test keeps operators inside a bracketed group out of the split; that group
			// is parsed later when setFunction strips its brackets.
			if (elementArray[index].type == '+' && bracketCounter == 0) {
				isAdd = true;
				break;
			} else if (elementArray[index].type == '\u2212' && bracketCounter == 0) {
				isAdd = false;
				break;
			}
		}
		if (index == -1) {
			return setMultiplyDivideNode(elementArray);
		}
		// Neither slice includes the operator at index. An operator at either end of the slice
		// leaves an empty operand, which throws once it reaches setFunction, so both operands must
		// be present.
		if (isAdd) {
			DoubleCalculationTreeNode firstNode = setAddSubtractNode(Arrays.copyOfRange(elementArray, 0, index));
			DoubleCalculationTreeNode secondNode = setMultiplyDivideNode(Arrays.copyOfRange(elementArray, index + 1, elementArray.length));
			return new AddDoubleNode(firstNode, secondNode);
		} else {
			// The subtraction branch differs from the addition branch only in the node built;
			// operand order is kept, left minus right.
			DoubleCalculationTreeNode firstNode = setAddSubtractNode(Arrays.copyOfRange(elementArray, 0, index));
			DoubleCalculationTreeNode secondNode = setMultiplyDivideNode(Arrays.copyOfRange(elementArray, index + 1, elementArray.length));
			return new SubtractDoubleNode(firstNode, secondNode);
		}
	}

	public static DoubleCalculationTreeNode setMultiplyDivideNode(CalculationElement[] elementArray) {
		if (elementArray.length == 1) {
			return getNumber(elementArray[0]);
		}
		int bracketCounter = 0;
		int index;
		// type 0 selects multiplication and 1 division. It stays 0 when nothing is found, but that
		// case returns to setHiddenMultiplyNode before type is read.
		int type = 0;
		for (index = elementArray.length - 1; index >= 0; index--) {
			if (Validity.isBracketOpen(elementArray[index].type)) {
				bracketCounter -= 1;
			}
			if (Validity.isBracketClose(elementArray[index].type)) {
				bracketCounter += 1;
			}
			// Both multiplication types set the same flag, so they behave identically for
			// precedence and associativity.
			if ((elementArray[index].type == '\u00d7' || elementArray[index].type == '\ue9ec') && bracketCounter == 0) {
				type = 0;
				break;
			} else if (elementArray[index].type == '\u00f7' && bracketCounter == 0) {
				type = 1;
				break;
			}
		} 
		// No top-level multiply or divide: the slice moves to the '$' level.
		if (index == -1) {
			return setHiddenMultiplyNode(elementArray);
		}
		// The left operand stays at this level so operators further left keep associating left;
		// the right operand skips to setHiddenMultiplyNode, whose operator binds tighter.
		if (type == 0) {
			DoubleCalculationTreeNode firstNode = setMultiplyDivideNode(Arrays.copyOfRange(elementArray, 0, index));
			DoubleCalculationTreeNode secondNode = setHiddenMultiplyNode(Arrays.copyOfRange(elementArray, index + 1, elementArray.length));
			return new MulltiplyDoubleNode(firstNode, secondNode);
		} else {
			DoubleCalculationTreeNode firstNode = setMultiplyDivideNode(Arrays.copyOfRange(elementArray, 0, index));
			DoubleCalculationTreeNode secondNode = setHiddenMultiplyNode(Arrays.copyOfRange(elementArray, index + 1, elementArray.length));
			return new DivideDoubleNode(firstNode, secondNode);
		}
	}

	/**
	 * Third level: a top-level '$' becomes a MulltiplyDoubleNode. Because it sits below × and ÷ it
	 * binds tighter than they do: 6 ÷ 2 $ 3 reaches setMultiplyDivideNode, splits at '÷' and gives
	 * Divide(6, Multiply(2, 3)) = 1, whereas 6 ÷ 2 × 3 gives Multiply(Divide(6, 2), 3) = 9.
	 */
	public static DoubleCalculationTreeNode setHiddenMultiplyNode(CalculationElement[] elementArray) {
		if(elementArray.length == 1) {
			return getNumber(elementArray[0]);
		}
		int bracketCounter=0;
		int index;
		// Same backward depth scan as the levels above; only the '$' type is looked for.
		for(index = elementArray.length-1; index>=0; index--) {
			if(Validity.isBracketOpen(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(Validity.isBracketClose(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(elementArray[index].type=='$' && bracketCounter==0) {
				break;
			}
		}
		// No top-level '$': continue with the nCr/nPr level.
		if(index==-1) {
			return setnCrnPrNode(elementArray);
		}
		// The '$' element at index is dropped; the left part recurses here and the right part goes
		// to setnCrnPrNode.
		DoubleCalculationTreeNode firstNode = setHiddenMultiplyNode(Arrays.copyOfRange(elementArray,0, index));
		DoubleCalculationTreeNode secondNode = setnCrnPrNode(Arrays.copyOfRange(elementArray, index+1, elementArray.length));
		return new MulltiplyDoubleNode(firstNode, secondNode);
	}

	public static DoubleCalculationTreeNode setnCrnPrNode(CalculationElement[] elementArray) {
		if(elementArray.length == 1) {
			return getNumber(elementArray[0]);
		}
		int bracketCounter=0;
		int index;
		boolean isNcR = false;
		for(index=elementArray.length-1; index>=0; index--) {
			if(Validity.isBracketOpen(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(Validity.isBracketClose(elementArray[index].type)) {
				bracketCounter+=1;
			}
			// Either type ends the scan, and the flag records which one was hit, so the branch
			// below always matches the element at index.
			if(elementArray[index].type=='\ue9dc' && bracketCounter==0) {
				isNcR=true;
				break;
			}else if(elementArray[index].type=='\ue9dd' && bracketCounter==0) {
				isNcR=false;
				break;
			}
		}
		// Neither type at depth 0: the slice goes to setAngleNode.
		if(index==-1) {
			return setAngleNode(elementArray);
		}else {
			// Both branches split identically; only the node class differs, and operand order is
			// left then right in both.
			if(isNcR) {
				DoubleCalculationTreeNode firstNode = setnCrnPrNode(Arrays.copyOfRange(elementArray,0, index));
				DoubleCalculationTreeNode secondNode = setAngleNode(Arrays.copyOfRange(elementArray, index+1,elementArray.length));
				return new NCrDoubleNode(firstNode, secondNode);
			}else {
				DoubleCalculationTreeNode firstNode = setnCrnPrNode(Arrays.copyOfRange(elementArray,0, index));
				DoubleCalculationTreeNode secondNode = setAngleNode(Arrays.copyOfRange(elementArray, index+1, elementArray.length));
				return new NPrDoubleNode(firstNode,secondNode);
			}
		}
	}

	public static DoubleCalculationTreeNode setAngleNode(CalculationElement[] elementArray) {
		if(elementArray.length == 1) {
			return getNumber(elementArray[0]);
		}
		int bracketCounter=0;
		int index;
		for(index=elementArray.length-1; index>=0; index--) {
			if(Validity.isBracketOpen(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(Validity.isBracketClose(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(elementArray[index].type=='\u2220' && bracketCounter==0) {
				break;
			}
		}
		if(index==-1) {
			return setOperatorFunctionPower(elementArray);
		}
		DoubleCalculationTreeNode firstNode = setAngleNode(Arrays.copyOfRange(elementArray, 0, index));
		DoubleCalculationTreeNode secondNode = setOperatorFunctionPower(Arrays.copyOfRange(elementArray, index+1,elementArray.length));
		return new AngleDoubleNode(firstNode, secondNode);
	}

	/**
	 * Sixth level, handling '^' and postfix operator elements together. The scan stops at
	 * whichever is rightmost at depth 0, so 5 ! ^ (2) becomes Power(Factorial(5), …) while a '!'
	 * after the exponent group applies to the whole power. Postfix operators take only the
	 * elements to their left as operand.
	 */
	public static DoubleCalculationTreeNode setOperatorFunctionPower(CalculationElement[] elementArray) {
		if(elementArray.length == 1) {
			return getNumber(elementArray[0]);
		}
		int bracketCounter=0;
		int index;
		boolean isPower = false;
		for(index = elementArray.length-1; index>=0; index--) {
			if(Validity.isBracketOpen(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(Validity.isBracketClose(elementArray[index].type)) {
				bracketCounter+=1;
			}
			// '^' is tested before the operator check, so if Validity.isOperatorFunction also
			// accepted '^' the power branch would still be taken.
			if(elementArray[index].type=='^' && bracketCounter==0) {
				isPower = true;
				break;
			}
			// An element counts as postfix only when isOperatorFunction accepts it and isDMS
			// rejects it; DMS marks are left for setDMS, three levels down.
			if(Validity.isOperatorFunction(elementArray[index].type)&&!Validity.isDMS(elementArray[index].type)&&bracketCounter==0) {
				isPower = false;
				break;
			}
		}
		// Neither '^' nor a postfix operator at depth 0: continue with setUnaryMultiply.
		if(index==-1) {
			return setUnaryMultiply(elementArray);
		}
		// For a power the right slice starts at index, not index + 1: the '^' element travels with
		// the exponent, and setFunction's '^' case later drops that first element and the last one
		// and parses what lies between from the lowest level.
		if(isPower) {
			DoubleCalculationTreeNode firstNode = setOperatorFunctionPower(Arrays.copyOfRange(elementArray,0,index));
			DoubleCalculationTreeNode secondNode = setUnaryMultiply(Arrays.copyOfRange(elementArray,index,elementArray.length));
			// The base is parsed at this level again, so a postfix operator left of '^' applies
			// only to the base; the trailing false, 0, 0 arguments are passed to PowerDoubleNode
			// unchanged.
			return new PowerDoubleNode(firstNode,secondNode,false,0, 0);
		}else {
			// Only the elements left of index become the operand; elements after index in this
			// slice are not read. 5 ! ! parses the left slice [5, !] here again and gives
			// Factorial(Factorial(5)).
			DoubleCalculationTreeNode firstNode = setOperatorFunctionPower(Arrays.copyOfRange(elementArray,0,index));
			switch(elementArray[index].type){
			case '!':
				return new FactorialDoubleNode(firstNode);
			// '%' is rewritten as division by a literal 100.0, so 50 % evaluates as 50 / 100 =
			// 0.5.
			case '%':
				return new DivideDoubleNode(firstNode, new DoubleNode(100.0));
			case '\ue8e0':
				return new GradianDoubleNode(firstNode);
			case '\ue8e1':
				return new RadianDoubleNode(firstNode);
			case '\ue9eb':
				return new DoubleFactorialDoubleNode(firstNode);
			// Every other accepted operator element is handed to ConversionsDoubleNode together
			// with its type, so this one class covers all remaining postfix operators.
			default:
				return new ConversionsDoubleNode(firstNode, elementArray[index].type);
			}
		}
	}

	/**
	 * Seventh level: a top-level '?' becomes a MulltiplyDoubleNode of the parts on either side.
	 * Lying below the power level, it binds tighter than '^': a ? b followed by an exponent group
	 * becomes Power(Multiply(a, b), exponent), because setOperatorFunctionPower splits at '^'
	 * first and hands [a, ?, b] down as the base.
	 */
	public static DoubleCalculationTreeNode setUnaryMultiply(CalculationElement[] elementArray) {
		if(elementArray.length == 1) {
			return getNumber(elementArray[0]);
		}
		int bracketCounter=0;
		int index;
		for(index = elementArray.length-1; index>=0; index--) {
			if(Validity.isBracketOpen(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(Validity.isBracketClose(elementArray[index].type)) {
				bracketCounter+=1;
			}
			// Only '?' is searched for, with the same backward depth counting as every other
			// operator level.
			if(elementArray[index].type=='?' && bracketCounter==0) {
				break;
			}
		}
		// No top-level '?': the slice goes to the '*' level.
		if(index==-1) {
			return setFracAdd(elementArray);
		}

		// Left recursion keeps a ? b ? c as Multiply(Multiply(a, b), c).
		DoubleCalculationTreeNode firstNode = setUnaryMultiply(Arrays.copyOfRange(elementArray, 0, index));
		DoubleCalculationTreeNode secondNode = setFracAdd(Arrays.copyOfRange(elementArray, index+1, elementArray.length));
		return new MulltiplyDoubleNode(firstNode, secondNode);
	}

	/**
	 * Eighth level: a top-level '*' builds an AddDoubleNode, not a multiplication. It binds
	 * tighter than '?', so a ? b * c becomes Multiply(a, Add(b, c)), and it sits directly above
	 * setDMS, so marked values can be summed: a, a type-176 mark, '*', b, a type-8217 mark parses
	 * as Add(Degree(a), Minute(b)).
	 */
	public static DoubleCalculationTreeNode setFracAdd(CalculationElement[] elementArray) {
		if(elementArray.length == 1) {
			return getNumber(elementArray[0]);
		}
		int bracketCounter=0;
		int index;
		for(index = elementArray.length-1; index>=0; index--) {
			if(Validity.isBracketOpen(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(Validity.isBracketClose(elementArray[index].type)) {
				bracketCounter+=1;
			}
			// '*' is only special here; it does not appear in setMultiplyDivideNode's operator
			// list.
			if(elementArray[index].type=='*' && bracketCounter==0) {
				break;
			}
		}
		// No top-level '*': the slice goes to setDMS.
		if(index==-1) {
			return setDMS(elementArray);
		}

		// Left recursion makes a * b * c into Add(Add(a, b), c).
		DoubleCalculationTreeNode firstNode = setFracAdd(Arrays.copyOfRange(elementArray,0,index));
		DoubleCalculationTreeNode secondNode = setDMS(Arrays.copyOfRange(elementArray, index+1, elementArray.length));
		return new AddDoubleNode(firstNode,secondNode);
	}

	/**
	 * Ninth level for the marks Validity.isDMS accepts. The rightmost top-level mark becomes a
	 * unary node around everything to its left; elements after the mark in this slice are not
	 * read. Separate marked values are joined by the levels above, such as '*' in setFracAdd.
	 */
	public static DoubleCalculationTreeNode setDMS(CalculationElement[] elementArray) {
		if(elementArray.length == 1) {
			return getNumber(elementArray[0]);
		}
		int bracketCounter=0;
		int index;
		for(index = elementArray.length-1; index>=0; index--) {
			if(Validity.isBracketOpen(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(Validity.isBracketClose(elementArray[index].type)) {
				bracketCounter+=1;
			}
			// Any type accepted by isDMS stops the scan; setOperatorFunctionPower excluded these
			// same types so that they arrive here.
			if(Validity.isDMS(elementArray[index].type)&&bracketCounter==0) {
				break;
			}
		}
		// No mark at depth 0: the slice must be a single prefixed group, handled by setFunction.
		if(index==-1) {
			return setFunction(elementArray);
		}else {
			// The operand is the part left of the mark, parsed here again so earlier marks on it
			// nest inside this one.
			DoubleCalculationTreeNode newCalculationTreeNode= setDMS(Arrays.copyOfRange(elementArray, 0, index));
			switch(elementArray[index].type) {
			// Element type 8217 builds MinuteDoubleNode and type 176 builds DegreeDoubleNode.
			case 8217:
				return new MinuteDoubleNode(newCalculationTreeNode);
			case 176:
				return new DegreeDoubleNode(newCalculationTreeNode);
			// Every other type that reached here passed isDMS and becomes SecondDoubleNode.
			default:
				return new SecondDoubleNode(newCalculationTreeNode);
			}
		}
	}

	/**
	 * Last level before leaves: the slice is treated as one prefixed group and the type of its
	 * first element alone picks the node. Each case drops the last element and the first one;
	 * cases that start copying at index 2 drop a second leading element too. The content is
	 * reparsed from setAddSubtractNode or handed to a multi-argument helper, and an unmatched
	 * first type gives a DoubleNode holding Double.NaN instead of throwing.
	 */
	public static DoubleCalculationTreeNode setFunction(CalculationElement[] elementArray) {
		if(elementArray.length == 1) {
			return getNumber(elementArray[0]);
		}
		// Only element 0 is inspected; the last element is removed by every copy below without
		// being looked at, so the slice must be exactly one group from its first element to its
		// last.
		switch(elementArray[0].type) {
		case '\u0392':
			// Beta passes everything between the first and last elements to setBetaNode, which
			// finds the separator between its two arguments.
			return setBetaNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\u0393':
			// Gamma starts copying at index 2, so its single argument begins two elements after
			// the function element.
			return new GammaDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		// Two different first types share the absolute-value path through setAbsNode.
		case '&':
		case '\ue9d6':
			return setAbsNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		// '(' and '^' groups are plain groupings: the contents are reparsed from the lowest level
		// with no wrapper node, which is how the exponent slice built by setOperatorFunctionPower
		// turns into an ordinary subtree.
		case '(':
		case '^':
			return setAddSubtractNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		// A '{' group is split by setFractionNode at its first top-level separator into numerator
		// and denominator.
		case '{':
			return setFractionNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		// Square root and the ceil and floor cases below copy from index 1, so their content
		// follows the first element directly.
		case '\u221a':
			return setSquareRootNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\u2308':
			return new CeilDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,1, elementArray.length-1)));
		case '\u230a':
			return new FloorDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,1, elementArray.length-1)));
		case '\ue874':
			// This and the other single-argument cases that copy from index 2 skip two leading
			// elements before the argument; changing one of these start indexes changes which
			// element the argument begins with.
			return new SinDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue875':
			return new CosDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue876':
			return new TanDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue877':
			return new ArcSinDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue878':
			return new ArcCosDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue879':
			return new ArcTanDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue87a':
			return new SinhDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue87b':
			return new CoshDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue87c':
			return new TanhDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue87d':
			return new ArcSinhDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue87e':
			return new ArcCoshDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue87f':
			return new ArcTanhDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue880':
			return new LnDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue881':
			return new LogDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue8a5':
			return new ArgDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue907':
			return new LnGammaDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue92d':
			// FracPart, Bernoulli and Round also copy from index 1, unlike the trigonometric and
			// logarithmic cases around them.
			return new FracPartDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,1, elementArray.length-1)));
		case '\ue9bf':
			return new BernoulliDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,1, elementArray.length-1)));
		case '\uea78':
			// Multi-argument cases such as this one pass the group's inner elements, separators
			// included, to a helper that performs the split.
			return setRegIncBetaNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea7a':
			return new ErfDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\uea7b':
			// The pdf and cdf cases pair up by distribution; whether a helper splits at the first,
			// the last, or the first two separators is decided inside each helper.
			return setpdfBNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea7c':
			return setcdfBNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea7e':
			return setpdfFNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea7f':
			return setcdfFNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea81':
			return setpdfENode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea82':
			return setcdfENode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea84':
			return setpdfGNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea85':
			return setcdfGNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea87':
			return setpdfNNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea88':
			return setcdfNNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea8a':
			return setpdfPNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea8b':
			return setcdfPNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea8d':
			return setpdfTNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea8e':
			return setcdfTNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea90':
			return setpdfXNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea91':
			return setcdfXNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea93':
			return setpdfNBNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea94':
			return setcdfNBNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea96':
			return setpdfHGNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea97':
			return setcdfHGNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea99':
			return setpdfWNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea9a':
			return setcdfWNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea9c':
			return setpdfLNNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea9d':
			return setcdfLNNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea9f':
			return setpdfGaNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\ueaa0':
			return setcdfGaNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\ueaa2':
			return setpdfBeNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\ueaa3':
			return setcdfBeNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\ueaa6':
			return setLambertWNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\ueb35':
			return new DiGammaDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ueb36':
			return new TriGammaDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		// PolyGamma and En take two arguments from set2Function, which splits at the last
		// top-level separator and returns them in written order.
		case '\ueb37':
			DoubleCalculationTreeNode[] polyGammaNodes = set2Function(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
			return new PolyGammaDoubleNode(polyGammaNodes[0], polyGammaNodes[1]);
		case '\ueb3a':
			return new LiDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ueb3b':
			return new EiDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ueb3c':
			DoubleCalculationTreeNode[] enNodes = set2Function(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
			return new EnDoubleNode(enNodes[0], enNodes[1]);
		case '\ueb3e':
			return new SiDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ueb3f':
			return new CiDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ueb40':
			return new ShiDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ueb41':
			return new ChiDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ueb43':
			return new ZetaDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue884':
			return new CosecDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue885':
			return new SecDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue886':
			return new CotDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue887':
			return new ArcCosecDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue888':
			return new ArcSecDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue889':
			return new ArcCotDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue88a':
			return new CosechDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue88b':
			return new SechDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue88c':
			return new CothDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue88d':
			return new ArcCosechDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue88e':
			return new ArcSechDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue88f':
			return new ArcCothDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue91e':
			return new RealDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue91f':
			return new ImaginaryDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue93e':
			// Rootn and Logn hand their contents to helpers that split at the first top-level
			// separator; the parts reach the node constructor in written order.
			return setRootnNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\ue93f':
			return setLognNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\ue947':
			return new HeavisideDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue948':
			return new RectDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		case '\ue949':
			return new SgnDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,2, elementArray.length-1)));
		// The user-function cases parse one, two or three arguments and pass them to the matching
		// tree held in Constants; the node that comes back from injectNodes is what enters the
		// tree.
		case '\ue959':
			return setFxNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\ue95a':
			return setGxNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\ue95b':
			return setHxNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		// Two-argument user functions split at the first top-level separator in their helpers.
		case '\uea38':
			return setFxyNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea39':
			return setGxyNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea3a':
			return setHxyNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		// Three-argument user functions split at the first two top-level separators.
		case '\uea3b':
			return setFxyzNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea3c':
			return setGxyzNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea3d':
			return setHxyzNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		// Round copies from index 1, while MinVal and MaxVal go to helpers that split at the first
		// separator.
		case '\uea57':
			return new RoundDoubleNode(setAddSubtractNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1)));
		case '\uea58':
			return setMinValNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea59':
			return setMaxValNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea73':
			return setLowGammaNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea74':
			return setUpGammaNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea75':
			return setRegLowGammaNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		case '\uea76':
			return setRegUpGammaNode(Arrays.copyOfRange(elementArray,1,elementArray.length-1));
		// Unrecognised first types produce NaN rather than an exception, so an unknown group shows
		// up as a NaN result, not as a parse failure.
		default:
			return new DoubleNode(Double.NaN);
		}
	}

	public static DoubleCalculationTreeNode[] set2Function(CalculationElement[] elementArray) {
		int anchor=0;
		int bracketCounter = 0;
		for(int index=0; index<elementArray.length; index++) {
			// Counting runs left to right, so an open raises the depth and a close lowers it, the
			// reverse of the backward scans.
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			// The loop never breaks, so anchor ends on the last separator at depth 0: with three
			// arguments a, b, c the first returned tree is built from the whole slice a,
			// separator, b.
			if(elementArray[index].type=='\u231f' && bracketCounter==0) {
				anchor = index;
			}
		}
		// anchor + 1 steps past the separator so that it belongs to neither argument.
		return new DoubleCalculationTreeNode[] {setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor)),setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor+1, elementArray.length))};
	}

	/**
	 * Parses the whole slice as one expression and wraps it; setFunction has already removed the
	 * group's first and last elements.
	 */
	public static DoubleCalculationTreeNode setSquareRootNode(CalculationElement[] elementArray) {
		DoubleCalculationTreeNode newDoubleCalculationTreeNode = setAddSubtractNode(elementArray);
		return new SquareRootDoubleNode(newDoubleCalculationTreeNode);
	}

	/**
	 * Three-argument splitter: anchor2 records the first top-level separator and the loop breaks
	 * at the second, leaving index on it. With a, separator, b, separator, c at positions 0 to 4,
	 * anchor2 = 1 and index = 3, so the slices are [0, 1) = a, [2, 3) = b and [4, 5) = c; anything
	 * after a third separator stays in the last slice.
	 */
	public static DoubleCalculationTreeNode setRegIncBetaNode(CalculationElement[] elementArray) {
		int anchor2 = 0;
		int bracketCounter = 0;
		int index;
		// index is declared outside the loop because its final value, the second separator's
		// position, is used after the loop.
		for(index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			// The break test precedes the recording test; in the other order the separator that
			// fills anchor2 would also satisfy the break test in the same pass and end the scan at
			// the first separator.
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2!=0) {
				break;
			}
			// anchor2 == 0 doubles as the not-found flag, so a separator at position 0 is recorded
			// as 0 and the next top-level separator is treated as the first again.
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2==0) {
				anchor2 = index;
			}
		}
		// no second separator found
		if(index==elementArray.length) {
			// With index reset to 0 the middle range starts at anchor2 + 1, which is at least 1,
			// and ends at 0, so Arrays.copyOfRange throws IllegalArgumentException; three
			// top-level arguments are required.
			index = 0;
		}
		// The first argument is parsed before anchor2 is advanced, so its slice ends just before
		// the separator.
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor2));
		// Each increment steps past a separator so that it lands in neither neighbouring argument.
		anchor2+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor2,index));
		// Advancing index past the second separator starts the third argument right after it and
		// runs it to the end of the slice.
		index+=1;
		DoubleCalculationTreeNode newCalculationTreeNode3 = setAddSubtractNode(Arrays.copyOfRange(elementArray,index,elementArray.length));
		return new RegIncBetaDoubleNode(newCalculationTreeNode1, newCalculationTreeNode2,newCalculationTreeNode3);
	}

	/**
	 * Same three-way split as setRegIncBetaNode; the three slices become PdfNDoubleNode's
	 * arguments in written order.
	 */
	public static DoubleCalculationTreeNode setpdfNNode(CalculationElement[] elementArray) {
		int anchor2 = 0;
		int bracketCounter = 0;
		int index;
		for(index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2!=0) {
				break;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2==0) {
				anchor2 = index;
			}
		}
		// As in setRegIncBetaNode, resetting index to 0 makes the middle copy range run backwards
		// when a second separator is missing, so that copy throws.
		if(index==elementArray.length) {
			index = 0;
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor2));
		anchor2+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor2,index));
		index+=1;
		DoubleCalculationTreeNode newCalculationTreeNode3 = setAddSubtractNode(Arrays.copyOfRange(elementArray,index,elementArray.length));
		return new PdfNDoubleNode(newCalculationTreeNode1, newCalculationTreeNode2,newCalculationTreeNode3);
	}

	/**
	 * Three-way split identical to setpdfNNode, producing CdfNDoubleNode from the same argument
	 * order.
	 */
	public static DoubleCalculationTreeNode setcdfNNode(CalculationElement[] elementArray) {
		int anchor2 = 0;
		int bracketCounter = 0;
		int index;
		for(index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2!=0) {
				break;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2==0) {
				anchor2 = index;
			}
		}
		if(index==elementArray.length) {
			index = 0;
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor2));
		anchor2+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor2,index));
		index+=1;
		DoubleCalculationTreeNode newCalculationTreeNode3 = setAddSubtractNode(Arrays.copyOfRange(elementArray,index,elementArray.length));
		return new CdfNDoubleNode(newCalculationTreeNode1, newCalculationTreeNode2,newCalculationTreeNode3);
	}

	/**
	 * Three-argument split at the first two top-level separators, passed to PdfBDoubleNode left to
	 * right.
	 */
	public static DoubleCalculationTreeNode setpdfBNode(CalculationElement[] elementArray) {
		int anchor2 = 0;
		int bracketCounter = 0;
		int index;
		for(index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2!=0) {
				break;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2==0) {
				anchor2 = index;
			}
		}
		if(index==elementArray.length) {
			index = 0;
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor2));
		anchor2+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor2,index));
		index+=1;
		DoubleCalculationTreeNode newCalculationTreeNode3 = setAddSubtractNode(Arrays.copyOfRange(elementArray,index,elementArray.length));
		return new PdfBDoubleNode(newCalculationTreeNode1, newCalculationTreeNode2,newCalculationTreeNode3);
	}

	/**
	 * Same split and failure rules as setpdfBNode, building CdfBDoubleNode instead.
	 */
	public static DoubleCalculationTreeNode setcdfBNode(CalculationElement[] elementArray) {
		int anchor2 = 0;
		int bracketCounter = 0;
		int index;
		for(index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2!=0) {
				break;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2==0) {
				anchor2 = index;
			}
		}
		if(index==elementArray.length) {
			index = 0;
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor2));
		anchor2+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor2,index));
		index+=1;
		DoubleCalculationTreeNode newCalculationTreeNode3 = setAddSubtractNode(Arrays.copyOfRange(elementArray,index,elementArray.length));
		return new CdfBDoubleNode(newCalculationTreeNode1, newCalculationTreeNode2,newCalculationTreeNode3);
	}

	/**
	 * Two-argument split at the last top-level separator, as in set2Function, then PdfPDoubleNode.
	 * With a, separator, b the anchor ends at 1, giving a and b; with no separator the first slice
	 * is empty and throws when it reaches setFunction.
	 */
	public static DoubleCalculationTreeNode setpdfPNode(CalculationElement[] elementArray) {
		int anchor = 0;
		int bracketCounter = 0;
		for(int index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			// There is no break, so a later separator at depth 0 overwrites anchor and the split
			// moves to the last one.
			if(elementArray[index].type=='\u231f' && bracketCounter==0) {
				anchor = index;
			}
		}
		// The first slice ends before the separator; the increment below starts the second slice
		// after it.
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor));
		anchor+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor, elementArray.length));
		return new PdfPDoubleNode(newCalculationTreeNode1,newCalculationTreeNode2);
	}

	/**
	 * Same last-separator split as setpdfPNode, building CdfPDoubleNode.
	 */
	public static DoubleCalculationTreeNode setcdfPNode(CalculationElement[] elementArray) {
		int anchor = 0;
		int bracketCounter = 0;
		for(int index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0) {
				anchor = index;
			}
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor));
		anchor+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor, elementArray.length));
		return new CdfPDoubleNode(newCalculationTreeNode1,newCalculationTreeNode2);
	}

	/**
	 * Two arguments split at the last top-level separator, in written order, for PdfTDoubleNode.
	 */
	public static DoubleCalculationTreeNode setpdfTNode(CalculationElement[] elementArray) {
		int anchor = 0;
		int bracketCounter = 0;
		for(int index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0) {
				anchor = index;
			}
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor));
		anchor+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor, elementArray.length));
		return new PdfTDoubleNode(newCalculationTreeNode1,newCalculationTreeNode2);
	}

	/**
	 * Last-separator split as in setpdfTNode, building CdfTDoubleNode.
	 */
	public static DoubleCalculationTreeNode setcdfTNode(CalculationElement[] elementArray) {
		int anchor = 0;
		int bracketCounter = 0;
		for(int index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0) {
				anchor = index;
			}
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor));
		anchor+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor, elementArray.length));
		return new CdfTDoubleNode(newCalculationTreeNode1,newCalculationTreeNode2);
	}

	/**
	 * Three-argument split at the first two top-level separators, as in setRegIncBetaNode, for
	 * PdfFDoubleNode; a missing second separator makes the middle copy throw.
	 */
	public static DoubleCalculationTreeNode setpdfFNode(CalculationElement[] elementArray) {
		int anchor2 = 0;
		int bracketCounter = 0;
		int index;
		for(index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2!=0) {
				break;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2==0) {
				anchor2 = index;
			}
		}
		if(index==elementArray.length) {
			index = 0;
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor2));
		anchor2+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor2,index));
		index+=1;
		DoubleCalculationTreeNode newCalculationTreeNode3 = setAddSubtractNode(Arrays.copyOfRange(elementArray,index,elementArray.length));
		return new PdfFDoubleNode(newCalculationTreeNode1, newCalculationTreeNode2,newCalculationTreeNode3);
	}

	/**
	 * Same three-way split as setpdfFNode, building CdfFDoubleNode.
	 */
	public static DoubleCalculationTreeNode setcdfFNode(CalculationElement[] elementArray) {
		int anchor2 = 0;
		int bracketCounter = 0;
		int index;
		for(index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2!=0) {
				break;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2==0) {
				anchor2 = index;
			}
		}
		if(index==elementArray.length) {
			index = 0;
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor2));
		anchor2+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor2,index));
		index+=1;
		DoubleCalculationTreeNode newCalculationTreeNode3 = setAddSubtractNode(Arrays.copyOfRange(elementArray,index,elementArray.length));
		return new CdfFDoubleNode(newCalculationTreeNode1, newCalculationTreeNode2,newCalculationTreeNode3);
	}

	/**
	 * Two arguments split at the last top-level separator for PdfXDoubleNode; a missing separator
	 * leaves an empty first argument.
	 */
	public static DoubleCalculationTreeNode setpdfXNode(CalculationElement[] elementArray) {
		int anchor = 0;
		int bracketCounter = 0;
		for(int index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0) {
				anchor = index;
			}
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor));
		anchor+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor, elementArray.length));
		return new PdfXDoubleNode(newCalculationTreeNode1,newCalculationTreeNode2);
	}

	/**
	 * Same last-separator split as setpdfXNode, building CdfXDoubleNode.
	 */
	public static DoubleCalculationTreeNode setcdfXNode(CalculationElement[] elementArray) {
		int anchor = 0;
		int bracketCounter = 0;
		for(int index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0) {
				anchor = index;
			}
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor));
		anchor+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor, elementArray.length));
		return new CdfXDoubleNode(newCalculationTreeNode1,newCalculationTreeNode2);
	}

	/**
	 * Two arguments split at the last top-level separator for PdfEDoubleNode, parsed independently
	 * from the lowest level.
	 */
	public static DoubleCalculationTreeNode setpdfENode(CalculationElement[] elementArray) {
		int anchor = 0;
		int bracketCounter = 0;
		for(int index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0) {
				anchor = index;
			}
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor));
		anchor+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor, elementArray.length));
		return new PdfEDoubleNode(newCalculationTreeNode1,newCalculationTreeNode2);
	}

	/**
	 * Same last-separator split as setpdfENode, building CdfEDoubleNode.
	 */
	public static DoubleCalculationTreeNode setcdfENode(CalculationElement[] elementArray) {
		int anchor = 0;
		int bracketCounter = 0;
		for(int index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0) {
				anchor = index;
			}
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor));
		anchor+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor, elementArray.length));
		return new CdfEDoubleNode(newCalculationTreeNode1,newCalculationTreeNode2);
	}

	/**
	 * Two arguments split at the last top-level separator for PdfGDoubleNode.
	 */
	public static DoubleCalculationTreeNode setpdfGNode(CalculationElement[] elementArray) {
		int anchor = 0;
		int bracketCounter = 0;
		for(int index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0) {
				anchor = index;
			}
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor));
		anchor+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor, elementArray.length));
		return new PdfGDoubleNode(newCalculationTreeNode1,newCalculationTreeNode2);
	}

	/**
	 * Same last-separator split as setpdfGNode, building CdfGDoubleNode.
	 */
	public static DoubleCalculationTreeNode setcdfGNode(CalculationElement[] elementArray) {
		int anchor = 0;
		int bracketCounter = 0;
		for(int index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0) {
				anchor = index;
			}
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor));
		anchor+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor, elementArray.length));
		return new CdfGDoubleNode(newCalculationTreeNode1,newCalculationTreeNode2);
	}
	/**
	 * Three-argument split at the first two top-level separators for PdfLNDoubleNode; separators
	 * inside extra brackets are skipped by the depth counter.
	 */
	public static DoubleCalculationTreeNode setpdfLNNode(CalculationElement[] elementArray) {
		int anchor2 = 0;
		int bracketCounter = 0;
		int index;
		for(index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2!=0) {
				break;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2==0) {
				anchor2 = index;
			}
		}
		if(index==elementArray.length) {
			index = 0;
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor2));
		anchor2+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor2,index));
		index+=1;
		DoubleCalculationTreeNode newCalculationTreeNode3 = setAddSubtractNode(Arrays.copyOfRange(elementArray,index,elementArray.length));
		return new PdfLNDoubleNode(newCalculationTreeNode1, newCalculationTreeNode2,newCalculationTreeNode3);
	}

	/**
	 * Same three-way split as setpdfLNNode, building CdfLNDoubleNode.
	 */
	public static DoubleCalculationTreeNode setcdfLNNode(CalculationElement[] elementArray) {
		int anchor2 = 0;
		int bracketCounter = 0;
		int index;
		for(index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2!=0) {
				break;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2==0) {
				anchor2 = index;
			}
		}
		if(index==elementArray.length) {
			index = 0;
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor2));
		anchor2+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor2,index));
		index+=1;
		DoubleCalculationTreeNode newCalculationTreeNode3 = setAddSubtractNode(Arrays.copyOfRange(elementArray,index,elementArray.length));
		return new CdfLNDoubleNode(newCalculationTreeNode1, newCalculationTreeNode2,newCalculationTreeNode3);
	}

	/**
	 * Three-argument split at the first two top-level separators for PdfNBDoubleNode, arguments in
	 * written order.
	 */
	public static DoubleCalculationTreeNode setpdfNBNode(CalculationElement[] elementArray) {
		int anchor2 = 0;
		int bracketCounter = 0;
		int index;
		for(index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2!=0) {
				break;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2==0) {
				anchor2 = index;
			}
		}
		if(index==elementArray.length) {
			index = 0;
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor2));
		anchor2+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor2,index));
		index+=1;
		DoubleCalculationTreeNode newCalculationTreeNode3 = setAddSubtractNode(Arrays.copyOfRange(elementArray,index,elementArray.length));
		return new PdfNBDoubleNode(newCalculationTreeNode1, newCalculationTreeNode2,newCalculationTreeNode3);
	}

	/**
	 * Same three-way split as setpdfNBNode, building CdfNBDoubleNode.
	 */
	public static DoubleCalculationTreeNode setcdfNBNode(CalculationElement[] elementArray) {
		int anchor2 = 0;
		int bracketCounter = 0;
		int index;
		for(index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2!=0) {
				break;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2==0) {
				anchor2 = index;
			}
		}
		if(index==elementArray.length) {
			index = 0;
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor2));
		anchor2+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor2,index));
		index+=1;
		DoubleCalculationTreeNode newCalculationTreeNode3 = setAddSubtractNode(Arrays.copyOfRange(elementArray,index,elementArray.length));
		return new CdfNBDoubleNode(newCalculationTreeNode1, newCalculationTreeNode2,newCalculationTreeNode3);
	}

	/**
	 * Four-argument splitter: anchor3 takes the first top-level separator, anchor the second, and
	 * the loop breaks on the third, leaving index there. With a, s, b, s, c, s, d at positions 0
	 * to 6 (s a separator), anchor3 = 1, anchor = 3 and index = 5, so the slices are [0, 1), [2,
	 * 3), [4, 5) and [6, 7), giving a, b, c and d.
	 */
	public static DoubleCalculationTreeNode setpdfHGNode(CalculationElement[] elementArray) {
		int anchor = 0;
		int anchor3 = 0;
		int bracketCounter = 0;
		int index;
		for(index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			// The third separator ends the scan only once anchor has been filled, so this test
			// must come first in each pass.
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor!=0) {
				break;
			}
			// The second slot fills only after the first is set; it is tested before the
			// first-slot assignment so that the separator filling anchor3 cannot also fill anchor
			// in the same pass.
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor3!=0 && anchor==0) {
				anchor=index;
			}
			// As with anchor2 elsewhere, 0 means not found, so a separator at position 0 leaves
			// anchor3 at 0 and the next separator is taken as the first.
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor3==0) {
				anchor3 = index;
			}
		}
		// With fewer than three top-level separators, at least one copy range below runs backwards
		// and Arrays.copyOfRange throws, so four arguments are required.
		if(index==elementArray.length) {
			index = 0;
		}
		// Each slice ends just before one anchor, and each anchor is advanced past its separator
		// before it becomes the next slice's start.
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor3));
		anchor3+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor3,anchor));
		anchor+=1;
		DoubleCalculationTreeNode newCalculationTreeNode3 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor,index));
		index+=1;
		DoubleCalculationTreeNode newCalculationTreeNode4 = setAddSubtractNode(Arrays.copyOfRange(elementArray,index,elementArray.length));
		return new PdfHGDoubleNode(newCalculationTreeNode1, newCalculationTreeNode2,newCalculationTreeNode3,newCalculationTreeNode4);
	}

	/**
	 * Same four-way split as setpdfHGNode, building CdfHGDoubleNode.
	 */
	public static DoubleCalculationTreeNode setcdfHGNode(CalculationElement[] elementArray) {
		int anchor = 0;
		int anchor3 = 0;
		int bracketCounter = 0;
		int index;
		for(index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor!=0) {
				break;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor3!=0 && anchor==0) {
				anchor=index;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor3==0) {
				anchor3 = index;
			}
		}
		if(index==elementArray.length) {
			index = 0;
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor3));
		anchor3+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor3,anchor));
		anchor+=1;
		DoubleCalculationTreeNode newCalculationTreeNode3 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor,index));
		index+=1;
		DoubleCalculationTreeNode newCalculationTreeNode4 = setAddSubtractNode(Arrays.copyOfRange(elementArray,index,elementArray.length));
		return new CdfHGDoubleNode(newCalculationTreeNode1, newCalculationTreeNode2,newCalculationTreeNode3,newCalculationTreeNode4);
	}

	/**
	 * Three-argument split at the first two top-level separators for PdfWDoubleNode.
	 */
	public static DoubleCalculationTreeNode setpdfWNode(CalculationElement[] elementArray) {
		int anchor2 = 0;
		int bracketCounter = 0;
		int index;
		for(index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2!=0) {
				break;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2==0) {
				anchor2 = index;
			}
		}
		if(index==elementArray.length) {
			index = 0;
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor2));
		anchor2+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor2,index));
		index+=1;
		DoubleCalculationTreeNode newCalculationTreeNode3 = setAddSubtractNode(Arrays.copyOfRange(elementArray,index,elementArray.length));
		return new PdfWDoubleNode(newCalculationTreeNode1, newCalculationTreeNode2,newCalculationTreeNode3);
	}

	/**
	 * Same three-way split as setpdfWNode, building CdfWDoubleNode.
	 */
	public static DoubleCalculationTreeNode setcdfWNode(CalculationElement[] elementArray) {
		int anchor2 = 0;
		int bracketCounter = 0;
		int index;
		for(index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2!=0) {
				break;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2==0) {
				anchor2 = index;
			}
		}
		if(index==elementArray.length) {
			index = 0;
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor2));
		anchor2+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor2,index));
		index+=1;
		DoubleCalculationTreeNode newCalculationTreeNode3 = setAddSubtractNode(Arrays.copyOfRange(elementArray,index,elementArray.length));
		return new CdfWDoubleNode(newCalculationTreeNode1, newCalculationTreeNode2,newCalculationTreeNode3);
	}

	/**
	 * Three-argument split at the first two top-level separators for PdfGaDoubleNode.
	 */
	public static DoubleCalculationTreeNode setpdfGaNode(CalculationElement[] elementArray) {
		int anchor2 = 0;
		int bracketCounter = 0;
		int index;
		for(index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2!=0) {
				break;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2==0) {
				anchor2 = index;
			}
		}
		if(index==elementArray.length) {
			index = 0;
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor2));
		anchor2+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor2,index));
		index+=1;
		DoubleCalculationTreeNode newCalculationTreeNode3 = setAddSubtractNode(Arrays.copyOfRange(elementArray,index,elementArray.length));
		return new PdfGaDoubleNode(newCalculationTreeNode1, newCalculationTreeNode2,newCalculationTreeNode3);
	}

	/**
	 * Same three-way split as setpdfGaNode, building CdfGaDoubleNode.
	 */
	public static DoubleCalculationTreeNode setcdfGaNode(CalculationElement[] elementArray) {
		int anchor2 = 0;
		int bracketCounter = 0;
		int index;
		for(index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2!=0) {
				break;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2==0) {
				anchor2 = index;
			}
		}
		if(index==elementArray.length) {
			index = 0;
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor2));
		anchor2+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor2,index));
		index+=1;
		DoubleCalculationTreeNode newCalculationTreeNode3 = setAddSubtractNode(Arrays.copyOfRange(elementArray,index,elementArray.length));
		return new CdfGaDoubleNode(newCalculationTreeNode1, newCalculationTreeNode2,newCalculationTreeNode3);
	}

	/**
	 * Three-argument split at the first two top-level separators for PdfBeDoubleNode.
	 */
	public static DoubleCalculationTreeNode setpdfBeNode(CalculationElement[] elementArray) {
		int anchor2 = 0;
		int bracketCounter = 0;
		int index;
		for(index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2!=0) {
				break;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2==0) {
				anchor2 = index;
			}
		}
		if(index==elementArray.length) {
			index = 0;
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor2));
		anchor2+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor2,index));
		index+=1;
		DoubleCalculationTreeNode newCalculationTreeNode3 = setAddSubtractNode(Arrays.copyOfRange(elementArray,index,elementArray.length));
		return new PdfBeDoubleNode(newCalculationTreeNode1, newCalculationTreeNode2,newCalculationTreeNode3);
	}

	/**
	 * Same three-way split as setpdfBeNode, building CdfBeDoubleNode.
	 */
	public static DoubleCalculationTreeNode setcdfBeNode(CalculationElement[] elementArray) {
		int anchor2 = 0;
		int bracketCounter = 0;
		int index;
		for(index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2!=0) {
				break;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2==0) {
				anchor2 = index;
			}
		}
		if(index==elementArray.length) {
			index = 0;
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor2));
		anchor2+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor2,index));
		index+=1;
		DoubleCalculationTreeNode newCalculationTreeNode3 = setAddSubtractNode(Arrays.copyOfRange(elementArray,index,elementArray.length));
		return new CdfBeDoubleNode(newCalculationTreeNode1, newCalculationTreeNode2,newCalculationTreeNode3);
	}

	/**
	 * Parses the single argument and passes it, with a fresh YDoubleNode and ZDoubleNode as the
	 * other two inputs, to Constants.fxDouble.injectNodes.
	 */
	public static DoubleCalculationTreeNode setFxNode(CalculationElement[] elementArray) {
		DoubleCalculationTreeNode newCalculationTreeNode = setAddSubtractNode(elementArray);
		return Constants.fxDouble.injectNodes(newCalculationTreeNode, new YDoubleNode(),new ZDoubleNode());

	}

	/**
	 * Same as setFxNode but injects into Constants.gxDouble.
	 */
	public static DoubleCalculationTreeNode setGxNode(CalculationElement[] elementArray) {
		DoubleCalculationTreeNode newCalculationTreeNode = setAddSubtractNode(elementArray);
		return Constants.gxDouble.injectNodes(newCalculationTreeNode, new YDoubleNode(),new ZDoubleNode());
	}

	/**
	 * Same as setFxNode but injects into Constants.hxDouble.
	 */
	public static DoubleCalculationTreeNode setHxNode(CalculationElement[] elementArray) {
		DoubleCalculationTreeNode newCalculationTreeNode = setAddSubtractNode(elementArray);
		return Constants.hxDouble.injectNodes(newCalculationTreeNode, new YDoubleNode(),new ZDoubleNode());

	}

	/**
	 * Splits at the first top-level separator, unlike the last-separator helpers, and injects the
	 * two parsed arguments plus a fresh ZDoubleNode into Constants.fxyDouble.
	 */
	public static DoubleCalculationTreeNode setFxyNode(CalculationElement[] elementArray) {
		int anchor=0;
		int bracketCounter=0;
		// anchor is both the loop variable and the split point, so a break leaves it on the first
		// separator at depth 0.
		for(;anchor<elementArray.length;anchor++) {
			if(Validity.isExtraOpen(elementArray[anchor].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[anchor].type)) {
				bracketCounter-=1;
			}

			if(elementArray[anchor].type=='\u231f' && bracketCounter==0) {
				break;
			}
		}
		// no separator found
		if(anchor==elementArray.length) {
			anchor = 0;
		}
		// With the reset to 0 the first argument is empty and the second starts at position 1; the
		// empty slice throws once it reaches setFunction.
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor));
		anchor+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor,elementArray.length));
		// The third input is a fresh ZDoubleNode because only two arguments were written.
		return Constants.fxyDouble.injectNodes(newCalculationTreeNode1, newCalculationTreeNode2,new ZDoubleNode());
	}

	/**
	 * First-separator split as in setFxyNode, injected into Constants.gxyDouble.
	 */
	public static DoubleCalculationTreeNode setGxyNode(CalculationElement[] elementArray) {
		int anchor=0;
		int bracketCounter=0;
		for(;anchor<elementArray.length;anchor++) {
			if(Validity.isExtraOpen(elementArray[anchor].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[anchor].type)) {
				bracketCounter-=1;
			}

			if(elementArray[anchor].type=='\u231f' && bracketCounter==0) {
				break;
			}
		}
		if(anchor==elementArray.length) {
			anchor = 0;
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor));
		anchor+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor,elementArray.length));
		return Constants.gxyDouble.injectNodes(newCalculationTreeNode1, newCalculationTreeNode2,new ZDoubleNode());
	}

	/**
	 * First-separator split as in setFxyNode, injected into Constants.hxyDouble.
	 */
	public static DoubleCalculationTreeNode setHxyNode(CalculationElement[] elementArray) {
		int anchor=0;
		int bracketCounter=0;
		for(;anchor<elementArray.length;anchor++) {
			if(Validity.isExtraOpen(elementArray[anchor].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[anchor].type)) {
				bracketCounter-=1;
			}

			if(elementArray[anchor].type=='\u231f' && bracketCounter==0) {
				break;
			}
		}
		if(anchor==elementArray.length) {
			anchor = 0;
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor));
		anchor+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor,elementArray.length));
		return Constants.hxyDouble.injectNodes(newCalculationTreeNode1, newCalculationTreeNode2,new ZDoubleNode());
	}

	/**
	 * Splits at the first top-level separator, so with a, separator, b, separator, c the second
	 * argument is the slice b, separator, c and later separators stay inside it.
	 */
	public static DoubleCalculationTreeNode setBetaNode(CalculationElement[] elementArray) {
		int anchor=0;
		int bracketCounter=0;
		for(;anchor<elementArray.length;anchor++) {
			if(Validity.isExtraOpen(elementArray[anchor].type)) {
				bracketCounter+=1;
			}if(Validity.isExtraClose(elementArray[anchor].type)) {
				bracketCounter-=1;
			}
			if(elementArray[anchor].type=='\u231f' && bracketCounter==0) {
				break;
			}
		}
		// No separator means the first argument is empty and the second begins at position 1,
		// which makes the first parse throw in setFunction.
		if(anchor==elementArray.length) {
			anchor = 0;
		}
		DoubleCalculationTreeNode newDoubleCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor));
		anchor+=1;
		DoubleCalculationTreeNode newDoubleCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor,elementArray.length));
		return new BetaDoubleNode(newDoubleCalculationTreeNode1, newDoubleCalculationTreeNode2);
	}

	/**
	 * First-separator split as in setBetaNode, building LowerGammaDoubleNode from the two parts in
	 * written order.
	 */
	public static DoubleCalculationTreeNode setLowGammaNode(CalculationElement[] elementArray) {
		int anchor=0;
		int bracketCounter=0;
		for(;anchor<elementArray.length;anchor++) {
			if(Validity.isExtraOpen(elementArray[anchor].type)) {
				bracketCounter+=1;
			}if(Validity.isExtraClose(elementArray[anchor].type)) {
				bracketCounter-=1;
			}
			if(elementArray[anchor].type=='\u231f' && bracketCounter==0) {
				break;
			}
		}
		if(anchor==elementArray.length) {
			anchor = 0;
		}
		DoubleCalculationTreeNode newDoubleCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor));
		anchor+=1;
		DoubleCalculationTreeNode newDoubleCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor,elementArray.length));
		return new LowerGammaDoubleNode(newDoubleCalculationTreeNode1, newDoubleCalculationTreeNode2);
	}

	/**
	 * First-separator split as in setBetaNode, building UpperGammaDoubleNode.
	 */
	public static DoubleCalculationTreeNode setUpGammaNode(CalculationElement[] elementArray) {
		int anchor=0;
		int bracketCounter=0;
		for(;anchor<elementArray.length;anchor++) {
			if(Validity.isExtraOpen(elementArray[anchor].type)) {
				bracketCounter+=1;
			}if(Validity.isExtraClose(elementArray[anchor].type)) {
				bracketCounter-=1;
			}
			if(elementArray[anchor].type=='\u231f' && bracketCounter==0) {
				break;
			}
		}
		if(anchor==elementArray.length) {
			anchor = 0;
		}
		DoubleCalculationTreeNode newDoubleCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor));
		anchor+=1;
		DoubleCalculationTreeNode newDoubleCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor,elementArray.length));
		return new UpperGammaDoubleNode(newDoubleCalculationTreeNode1, newDoubleCalculationTreeNode2);
	}

	/**
	 * First-separator split as in setBetaNode, building RegLowerGammaDoubleNode.
	 */
	public static DoubleCalculationTreeNode setRegLowGammaNode(CalculationElement[] elementArray) {
		int anchor=0;
		int bracketCounter=0;
		for(;anchor<elementArray.length;anchor++) {
			if(Validity.isExtraOpen(elementArray[anchor].type)) {
				bracketCounter+=1;
			}if(Validity.isExtraClose(elementArray[anchor].type)) {
				bracketCounter-=1;
			}
			if(elementArray[anchor].type=='\u231f' && bracketCounter==0) {
				break;
			}
		}
		if(anchor==elementArray.length) {
			anchor = 0;
		}
		DoubleCalculationTreeNode newDoubleCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor));
		anchor+=1;
		DoubleCalculationTreeNode newDoubleCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor,elementArray.length));
		return new RegLowerGammaDoubleNode(newDoubleCalculationTreeNode1, newDoubleCalculationTreeNode2);
	}

	/**
	 * First-separator split as in setBetaNode, building RegUpperGammaDoubleNode.
	 */
	public static DoubleCalculationTreeNode setRegUpGammaNode(CalculationElement[] elementArray) {
		int anchor=0;
		int bracketCounter=0;
		for(;anchor<elementArray.length;anchor++) {
			if(Validity.isExtraOpen(elementArray[anchor].type)) {
				bracketCounter+=1;
			}if(Validity.isExtraClose(elementArray[anchor].type)) {
				bracketCounter-=1;
			}
			if(elementArray[anchor].type=='\u231f' && bracketCounter==0) {
				break;
			}
		}
		if(anchor==elementArray.length) {
			anchor = 0;
		}
		DoubleCalculationTreeNode newDoubleCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor));
		anchor+=1;
		DoubleCalculationTreeNode newDoubleCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor,elementArray.length));
		return new RegUpperGammaDoubleNode(newDoubleCalculationTreeNode1, newDoubleCalculationTreeNode2);
	}

	/**
	 * First-separator split as in setBetaNode, building MinValDoubleNode from exactly two parsed
	 * arguments.
	 */
	public static DoubleCalculationTreeNode setMinValNode(CalculationElement[] elementArray) {
		int anchor=0;
		int bracketCounter=0;
		for(;anchor<elementArray.length;anchor++) {
			if(Validity.isExtraOpen(elementArray[anchor].type)) {
				bracketCounter+=1;
			}if(Validity.isExtraClose(elementArray[anchor].type)) {
				bracketCounter-=1;
			}
			if(elementArray[anchor].type=='\u231f' && bracketCounter==0) {
				break;
			}
		}
		if(anchor==elementArray.length) {
			anchor = 0;
		}
		DoubleCalculationTreeNode newDoubleCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor));
		anchor+=1;
		DoubleCalculationTreeNode newDoubleCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor,elementArray.length));
		return new MinValDoubleNode(newDoubleCalculationTreeNode1, newDoubleCalculationTreeNode2);
	}

	/**
	 * First-separator split as in setBetaNode, building MaxValDoubleNode.
	 */
	public static DoubleCalculationTreeNode setMaxValNode(CalculationElement[] elementArray) {
		int anchor=0;
		int bracketCounter=0;
		for(;anchor<elementArray.length;anchor++) {
			if(Validity.isExtraOpen(elementArray[anchor].type)) {
				bracketCounter+=1;
			}if(Validity.isExtraClose(elementArray[anchor].type)) {
				bracketCounter-=1;
			}
			if(elementArray[anchor].type=='\u231f' && bracketCounter==0) {
				break;
			}
		}
		if(anchor==elementArray.length) {
			anchor = 0;
		}
		DoubleCalculationTreeNode newDoubleCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor));
		anchor+=1;
		DoubleCalculationTreeNode newDoubleCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor,elementArray.length));
		return new MaxValDoubleNode(newDoubleCalculationTreeNode1, newDoubleCalculationTreeNode2);
	}

	/**
	 * Three-argument split at the first two top-level separators, as in setRegIncBetaNode, with
	 * all three parsed arguments injected into Constants.fxyzDouble.
	 */
	public static DoubleCalculationTreeNode setFxyzNode(CalculationElement[] elementArray) {
		int anchor2 = 0;
		int bracketCounter = 0;
		int index;
		for(index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2!=0) {
				break;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2==0) {
				anchor2 = index;
			}
		}
		if(index==elementArray.length) {
			index = 0;
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor2));
		anchor2+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor2,index));
		index+=1;
		DoubleCalculationTreeNode newCalculationTreeNode3 = setAddSubtractNode(Arrays.copyOfRange(elementArray,index,elementArray.length));
		// Unlike the one- and two-argument forms, no fresh Y or Z node is supplied, because every
		// input slot has a parsed argument.
		return Constants.fxyzDouble.injectNodes(newCalculationTreeNode1, newCalculationTreeNode2, newCalculationTreeNode3);
	}

	/**
	 * Same three-way split as setFxyzNode, injected into Constants.gxyzDouble.
	 */
	public static DoubleCalculationTreeNode setGxyzNode(CalculationElement[] elementArray) {
		int anchor2 = 0;
		int bracketCounter = 0;
		int index;
		for(index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2!=0) {
				break;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2==0) {
				anchor2 = index;
			}
		}
		if(index==elementArray.length) {
			index = 0;
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor2));
		anchor2+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor2,index));
		index+=1;
		DoubleCalculationTreeNode newCalculationTreeNode3 = setAddSubtractNode(Arrays.copyOfRange(elementArray,index,elementArray.length));
		return Constants.gxyzDouble.injectNodes(newCalculationTreeNode1, newCalculationTreeNode2, newCalculationTreeNode3);
	}

	/**
	 * Same three-way split as setFxyzNode, injected into Constants.hxyzDouble.
	 */
	public static DoubleCalculationTreeNode setHxyzNode(CalculationElement[] elementArray) {
		int anchor2 = 0;
		int bracketCounter = 0;
		int index;
		for(index=0; index<elementArray.length; index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2!=0) {
				break;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0 && anchor2==0) {
				anchor2 = index;
			}
		}
		if(index==elementArray.length) {
			index = 0;
		}
		DoubleCalculationTreeNode newCalculationTreeNode1 = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,anchor2));
		anchor2+=1;
		DoubleCalculationTreeNode newCalculationTreeNode2 = setAddSubtractNode(Arrays.copyOfRange(elementArray,anchor2,index));
		index+=1;
		DoubleCalculationTreeNode newCalculationTreeNode3 = setAddSubtractNode(Arrays.copyOfRange(elementArray,index,elementArray.length));
		return Constants.hxyzDouble.injectNodes(newCalculationTreeNode1, newCalculationTreeNode2, newCalculationTreeNode3);
	}

	/**
	 * Parses the group's contents as one expression and wraps it in AbsDoubleNode; both
	 * absolute-value types in setFunction arrive here.
	 */
	public static DoubleCalculationTreeNode setAbsNode(CalculationElement[] elementArray) {
		DoubleCalculationTreeNode newCalculationTreeNode = setAddSubtractNode(elementArray);
		return new AbsDoubleNode(newCalculationTreeNode);
	}

	/**
	 * Splits a '{' group at its first top-level separator into numerator and denominator and
	 * divides them. After setFunction strips the braces, 3, separator, 4 gives index 1, numerator
	 * [3] and denominator [4], so Divide(3, 4) = 0.75.
	 */
	public static DoubleCalculationTreeNode setFractionNode(CalculationElement[] elementArray) {
		int index;
		int bracketCounter=0;
		for(index = 0;index<elementArray.length;index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0) {
				break;
			}
		}
		// Without a separator the numerator slice is empty and throws once parsed, so a fraction
		// needs both parts.
		if(index==elementArray.length) {
			index = 0;
		}

		// The numerator ends before the separator; the increment below makes the denominator start
		// just after it.
		DoubleCalculationTreeNode firstNode = setAddSubtractNode(Arrays.copyOfRange(elementArray, 0, index));
		index+=1;
		DoubleCalculationTreeNode secondNode= setAddSubtractNode(Arrays.copyOfRange(elementArray, index, elementArray.length));
		return new DivideDoubleNode(firstNode,secondNode);
	}

	/**
	 * First-separator split; the two parts go to LognDoubleNode in written order.
	 */
	public static DoubleCalculationTreeNode setLognNode(CalculationElement[] elementArray) {
		int index;
		int bracketCounter=0;
		for(index=0;index<elementArray.length;index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0) {
				break;
			}
		}
		if(index==elementArray.length) {
			index = 0;
		}
		DoubleCalculationTreeNode firstNode = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,index));
		index+=1;
		DoubleCalculationTreeNode secondNode= setAddSubtractNode(Arrays.copyOfRange(elementArray, index, elementArray.length));
		return new LognDoubleNode(firstNode,secondNode);
	}

	/**
	 * First-separator split; the two parts go to LambertWDoubleNode in written order.
	 */
	public static DoubleCalculationTreeNode setLambertWNode(CalculationElement[] elementArray) {
		int index;
		int bracketCounter=0;
		for(index=0;index<elementArray.length;index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0) {
				break;
			}
		}
		if(index==elementArray.length) {
			index = 0;
		}
		DoubleCalculationTreeNode firstNode = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,index));
		index+=1;
		DoubleCalculationTreeNode secondNode= setAddSubtractNode(Arrays.copyOfRange(elementArray, index, elementArray.length));
		return new LambertWDoubleNode(firstNode,secondNode);
	}

	/**
	 * First-separator split; the two parts go to RootnDoubleNode in written order.
	 */
	public static DoubleCalculationTreeNode setRootnNode(CalculationElement[] elementArray) {
		int index;
		int bracketCounter=0;
		for(index=0;index<elementArray.length;index++) {
			if(Validity.isExtraOpen(elementArray[index].type)) {
				bracketCounter+=1;
			}
			if(Validity.isExtraClose(elementArray[index].type)) {
				bracketCounter-=1;
			}
			if(elementArray[index].type=='\u231f' && bracketCounter==0) {
				break;
			}
		}
		if(index==elementArray.length) {
			index = 0;
		}
		DoubleCalculationTreeNode firstNode = setAddSubtractNode(Arrays.copyOfRange(elementArray,0,index));
		index+=1;
		DoubleCalculationTreeNode secondNode= setAddSubtractNode(Arrays.copyOfRange(elementArray, index, elementArray.length));
		// The trailing false, 0, 0 arguments are the same as those setOperatorFunctionPower passes
		// to PowerDoubleNode.
		return new RootnDoubleNode(firstNode,secondNode,false,0,0);
	}

	/**
	 * Turns one element into a leaf, testing in order: three types give XDoubleNode, two give
	 * YDoubleNode, four give ZDoubleNode, a type range gives VarConstDoubleNode, and everything
	 * else becomes a DoubleNode built from the whole element. Every level calls this for a
	 * one-element slice, so a lone operator or bracket also ends up as a DoubleNode.
	 */
	public static DoubleCalculationTreeNode getNumber(CalculationElement inputElement) {
		// The three variable node classes are built fresh with no arguments, so which input each
		// reads is fixed by its class, not by the element.
		if(inputElement.type=='\ue8e7'||inputElement.type=='r'||inputElement.type=='t') {
			return new XDoubleNode();
		}else if(inputElement.type=='\ue900'||inputElement.type=='\u03b8') {
			return new YDoubleNode();
		}else if(inputElement.type=='\ue8fa'||inputElement.type=='\ue92b'||inputElement.type=='\ue890'||inputElement.type=='\u03a6') {
			return new ZDoubleNode();
		}else if(inputElement.type>='\uea5f'&&inputElement.type<='\uea68') {
			return new VarConstDoubleNode(inputElement.type);
		} else {
			return new DoubleNode(inputElement);
		}
	}
}
