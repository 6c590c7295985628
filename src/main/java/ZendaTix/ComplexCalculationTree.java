/*
 * Turns a flat array of CalculationElement tokens into a tree of DordeFen complex-number nodes,
 * then evaluates that tree. Parsing is recursive descent through precedence levels:
 * setAddSubtractNode, setMultiplyDivideNode, setHiddenMultiplyNode, setnCrnPrNode, setAngleNode,
 * setOperatorFunctionPower, setUnaryMultiply, setFracAdd, setDMS and finally setFunction, each
 * either splitting at its own operator or passing the whole slice down. Each level scans from the
 * right for the last operator of its kind outside brackets, re-parses the left slice at the same
 * level and hands the right slice to the next level, so chains group from the left. setFunction
 * strips a leading function element and the final element and restarts at the top level on what
 * lies between, while the set…Node helpers first cut argument lists at top-level 8991 elements;
 * single elements become leaves in getNumber.
 */
package ZendaTix;

import DordeFen.AbsComplexNode;
import DordeFen.AddComplexNode;
import DordeFen.AngleComplexNode;
import DordeFen.ArcCosComplexNode;
import DordeFen.ArcCosecComplexNode;
import DordeFen.ArcCosechComplexNode;
import DordeFen.ArcCoshComplexNode;
import DordeFen.ArcCotComplexNode;
import DordeFen.ArcCothComplexNode;
import DordeFen.ArcSecComplexNode;
import DordeFen.ArcSechComplexNode;
import DordeFen.ArcSinComplexNode;
import DordeFen.ArcSinhComplexNode;
import DordeFen.ArcTanComplexNode;
import DordeFen.ArcTanhComplexNode;
import DordeFen.ArgComplexNode;
import DordeFen.BernoulliComplexNode;
import DordeFen.BetaComplexNode;
import DordeFen.CdfBComplexNode;
import DordeFen.CdfBeComplexNode;
import DordeFen.CdfEComplexNode;
import DordeFen.CdfFComplexNode;
import DordeFen.CdfGComplexNode;
import DordeFen.CdfGaComplexNode;
import DordeFen.CdfHGComplexNode;
import DordeFen.CdfLNComplexNode;
import DordeFen.CdfNBComplexNode;
import DordeFen.CdfNComplexNode;
import DordeFen.CdfPComplexNode;
import DordeFen.CdfTComplexNode;
import DordeFen.CdfWComplexNode;
import DordeFen.CdfXComplexNode;
import DordeFen.CeilComplexNode;
import DordeFen.ChiComplexNode;
import DordeFen.CiComplexNode;
import DordeFen.ComplexCalculationTreeNode;
import DordeFen.ConjugateComplexNode;
import DordeFen.ConversionsComplexNode;
import DordeFen.CosComplexNode;
import DordeFen.CosecComplexNode;
import DordeFen.CosechComplexNode;
import DordeFen.CoshComplexNode;
import DordeFen.CotComplexNode;
import DordeFen.CothComplexNode;
import DordeFen.DegreeComplexNode;
import DordeFen.DigammaComplexNode;
import DordeFen.DivideComplexNode;
import DordeFen.DoubleComplexNode;
import DordeFen.DoubleFactorialComplexNode;
import DordeFen.EiComplexNode;
import DordeFen.EnComplexNode;
import DordeFen.ErfComplexNode;
import DordeFen.FactorialComplexNode;
import DordeFen.FloorComplexNode;
import DordeFen.FracPartComplexNode;
import DordeFen.GammaComplexNode;
import DordeFen.GradianComplexNode;
import DordeFen.HeavisideComplexNode;
import DordeFen.ImaginaryComplexNode;
import DordeFen.LambertWComplexNode;
import DordeFen.LiComplexNode;
import DordeFen.LnComplexNode;
import DordeFen.LnGammaComplexNode;
import DordeFen.LogComplexNode;
import DordeFen.LognComplexNode;
import DordeFen.LowerGammaComplexNode;
import DordeFen.MaxValComplexNode;
import DordeFen.MinValComplexNode;
import DordeFen.MinuteComplexNode;
import DordeFen.MultiplyComplexNode;
import DordeFen.NCrComplexNode;
import DordeFen.NPrComplexNode;
import DordeFen.PdfBComplexNode;
import DordeFen.PdfBeComplexNode;
import DordeFen.PdfEComplexNode;
import DordeFen.PdfFComplexNode;
import DordeFen.PdfGComplexNode;
import DordeFen.PdfGaComplexNode;
import DordeFen.PdfHGComplexNode;
import DordeFen.PdfLNComplexNode;
import DordeFen.PdfNBComplexNode;
import DordeFen.PdfNComplexNode;
import DordeFen.PdfPComplexNode;
import DordeFen.PdfTComplexNode;
import DordeFen.PdfWComplexNode;
import DordeFen.PdfXComplexNode;
import DordeFen.PolygammaComplexNode;
import DordeFen.PowerComplexNode;
import DordeFen.RadianComplexNode;
import DordeFen.RealComplexNode;
import DordeFen.RectComplexNode;
import DordeFen.RegIncBetaComplexNode;
import DordeFen.RegLowerGammaComplexNode;
import DordeFen.RegUpperGammaComplexNode;
import DordeFen.RootnComplexNode;
import DordeFen.RoundComplexNode;
import DordeFen.SecComplexNode;
import DordeFen.SechComplexNode;
import DordeFen.SecondComplexNode;
import DordeFen.SgnComplexNode;
import DordeFen.ShiComplexNode;
import DordeFen.SiComplexNode;
import DordeFen.SinComplexNode;
import DordeFen.SinhComplexNode;
import DordeFen.SquareRootComplexNode;
import DordeFen.SubtractComplexNode;
import DordeFen.TanComplexNode;
import DordeFen.TanhComplexNode;
import DordeFen.TrigammaComplexNode;
import DordeFen.UpperGammaComplexNode;
import DordeFen.VarConstComplexNode;
import DordeFen.XComplexNode;
import DordeFen.YComplexNode;
import DordeFen.ZComplexNode;
import DordeFen.ZetaComplexNode;

import java.util.Arrays;

/**
 * Represents a calculation to do complex arithmetic in
 */
public class ComplexCalculationTree {

    /**
     * Root of the parsed tree; clone and result both work only through this node, and being public
     * it can be swapped by any caller after construction.
     */
    public ComplexCalculationTreeNode rootNode;
    /**
     * Two-slot scratch buffer that rootNode.result fills; it belongs to this instance and is
     * overwritten by every call to result, so concurrent calls on one tree write into the same
     * array.
     */
    double[] myReturnArray = new double[2];

    /**
     * Wraps a node that is already built, with no parsing; clone goes through this constructor.
     */
    ComplexCalculationTree(ComplexCalculationTreeNode x){
        rootNode = x;
    }
    /**
     * Parses at once, entering the precedence chain at its first level, so the whole token array
     * must form one expression.
     */
    ComplexCalculationTree(CalculationElement[] input){
        rootNode = setAddSubtractNode(input);
    }

    /**
     * The copy gets whatever rootNode.clone returns plus, through the field initializer, a fresh
     * myReturnArray, so the original and the copy never write into the same buffer.
     */
    @Override
    public ComplexCalculationTree clone(){
        return new ComplexCalculationTree(rootNode.clone());
    }

    public void result(double[] result){
        rootNode.result(Constants.x.toDouble(),0,0,myReturnArray);
        result[0] = myReturnArray[0];
        result[1] = myReturnArray[1];
    }

    /**
     * First and lowest-binding level: splits at the last top-level '+' or element type 8722, so
     * for [a, '+', b, 8722, c] it returns SubtractComplexNode(AddComplexNode(a, b), c). If
     * elements 2 and 6 of [a, '+', open, b, 8722, c, close] are a pair Validity treats as
     * brackets, the 8722 inside them is skipped and the split falls on the '+' at index 1.
     */
    public static ComplexCalculationTreeNode setAddSubtractNode(CalculationElement[] input){
        int index, temp;
        boolean addSubtract = false;

        // One element is always a leaf; every level repeats this shortcut so single tokens never
        // reach the scan.
        if(input.length == 1){
            return getNumber(input[0]);
        }

        // The scan runs right to left, so a closing bracket raises temp and an opening one lowers
        // it; temp == 0 marks elements outside every bracket pair, and stopping at the first hit
        // from the right picks the last split point.
        index = input.length - 1;
        temp = 0;
        while(index>=0){
            if(Validity.isBracketOpen(input[index].type)){
                temp--;
            }
            if(Validity.isBracketClose(input[index].type)){
                temp++;
            }
            // Both operators end the scan; addSubtract records which one was found, because index
            // alone does not tell the two apart.
            if(input[index].type == '+' && temp == 0){
                addSubtract = true;
                break;
            }
            if(input[index].type == 8722 && temp == 0){
                addSubtract = false;
                break;
            }
            index--;
        }
        // index == -1 means the loop ran off the left end without a top-level split point, so the
        // slice is handed unchanged to the next level.
        if(index == -1){
            return setMultiplyDivideNode(input);
        }
        else {
            // The left part stays at this level so any earlier '+' or 8722 splits again, while the
            // right part, which holds no top-level split point, goes to setMultiplyDivideNode.
            if(addSubtract) {
                return new AddComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,index)),setMultiplyDivideNode(Arrays.copyOfRange(input,index+1,input.length)));
            }
            else{
                return new SubtractComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,index)),setMultiplyDivideNode(Arrays.copyOfRange(input,index+1,input.length)));
            }
        }
    }

    /**
     * Second level: splits at the last top-level element of type 215, 247 or 59884, building a
     * DivideComplexNode for 247 and a MultiplyComplexNode for the other two. For [a, 215, b, 247,
     * c] the scan stops at index 3 and returns DivideComplexNode(MultiplyComplexNode(a, b), c).
     */
    public static ComplexCalculationTreeNode setMultiplyDivideNode(CalculationElement[] input){
        int index, temp,divideMultiply;
        if(input.length == 1){
            return getNumber(input[0]);
        }

        index = input.length - 1;
        temp = 0;
        // The starting value 4 matches neither branch below; it is read only after a split point
        // has set 0 or 1.
        divideMultiply = 4;
        while(index>=0){
            if(Validity.isBracketOpen(input[index].type)){
                temp--;
            }
            if(Validity.isBracketClose(input[index].type)){
                temp++;
            }
            // Types 215 and 59884 lead to the same node; only 247 sets the divide flag.
            if(input[index].type == 215 && temp == 0){
                divideMultiply = 0;
                break;
            }
            if(input[index].type == 247 && temp == 0){
                divideMultiply = 1;
                break;
            }
            if(input[index].type == 59884 && temp == 0){
                divideMultiply = 0;
                break;
            }
            index--;
        }
        // With no top-level multiply or divide element the slice moves down unchanged to
        // setHiddenMultiplyNode.
        if(index == -1){
            return setHiddenMultiplyNode(input);
        }
        else {
            if(divideMultiply == 1) {
                return new DivideComplexNode(setMultiplyDivideNode(Arrays.copyOfRange(input, 0, index)), setHiddenMultiplyNode(Arrays.copyOfRange(input, index + 1, input.length)));
            }
            else{
                return new MultiplyComplexNode(setMultiplyDivideNode(Arrays.copyOfRange(input,0,index)),setHiddenMultiplyNode(Arrays.copyOfRange(input,index+1,input.length)));
            }
        }
    }

    /**
     * Third level: splits at the last top-level element of type 36 and joins the sides in a
     * MultiplyComplexNode, the left side re-parsed here and the right side passed to
     * setnCrnPrNode, so [a, 36, b, 36, c] becomes MultiplyComplexNode(MultiplyComplexNode(a, b),
     * c).
     */
    public static ComplexCalculationTreeNode setHiddenMultiplyNode(CalculationElement[] input){
        int index, temp;
        if(input.length == 1){
            return getNumber(input[0]);
        }

        index = input.length-1;
        temp = 0;
        while(index>=0){
            if(Validity.isBracketOpen(input[index].type)){
                temp--;
            }
            if(Validity.isBracketClose(input[index].type)){
                temp++;
            }
            // Only type 36 stops this scan; elements of other types are stepped over, with
            // brackets still adjusting temp.
            if(input[index].type == 36 && temp == 0){
                break;
            }
            index--;
        }
        if(index == -1){
            return setnCrnPrNode(input);
        }
        else{
            return (new MultiplyComplexNode(setHiddenMultiplyNode(Arrays.copyOfRange(input,0,index)),setnCrnPrNode(Arrays.copyOfRange(input,index+1,input.length))));
        }
    }

    /**
     * Fourth level: the last top-level 59868 builds an NCrComplexNode and the last top-level 59869
     * an NPrComplexNode, each with the left part re-parsed here and the right part sent to
     * setAngleNode.
     */
    public static ComplexCalculationTreeNode setnCrnPrNode(CalculationElement[] input){
        int index, temp;
        // ncr is overwritten by whichever element stops the loop; when nothing stops it, the flag
        // is never read.
        boolean ncr = false;
        if(input.length == 1){
            return getNumber(input[0]);
        }

        index = input.length-1;
        temp = 0;
        while(index>=0){
            if(Validity.isBracketOpen(input[index].type)){
                temp--;
            }
            if(Validity.isBracketClose(input[index].type)){
                temp++;
            }
            if(input[index].type == 59868 && temp == 0){
                ncr = true;
                break;
            }
            if(input[index].type == 59869 && temp == 0){
                ncr = false;
                break;
            }
            index--;
        }
        // Without either element at top level the slice goes on to setAngleNode untouched.
        if(index == -1){
            return setAngleNode(input);
        }
        else {
            if(ncr) {
                return (new NCrComplexNode(setnCrnPrNode(Arrays.copyOfRange(input, 0, index)), setAngleNode(Arrays.copyOfRange(input, index + 1, input.length))));
            }
            else{
                return (new NPrComplexNode(setnCrnPrNode(Arrays.copyOfRange(input, 0, index)), setAngleNode(Arrays.copyOfRange(input, index + 1, input.length))));
            }
        }
    }

    /**
     * Fifth level: splits at the last top-level 8736 into an AngleComplexNode, so [a, 8736, b,
     * 8736, c] becomes AngleComplexNode(AngleComplexNode(a, b), c), with each right part parsed by
     * setOperatorFunctionPower.
     */
    public static ComplexCalculationTreeNode setAngleNode(CalculationElement[] input){
        int index, temp;
        if(input.length == 1){
            return getNumber(input[0]);
        }

        index = input.length-1;
        temp = 0;
        while(index>=0){
            if(Validity.isBracketOpen(input[index].type)){
                temp--;
            }
            if(Validity.isBracketClose(input[index].type)){
                temp++;
            }
            // A single type is searched for here, so only the bracket depth decides whether an
            // 8736 counts.
            if(input[index].type == 8736 && temp == 0){
                break;
            }
            index--;
        }
        if(index == -1){
            return setOperatorFunctionPower(input);
        }
        else{
            return (new AngleComplexNode(setAngleNode(Arrays.copyOfRange(input,0,index)),setOperatorFunctionPower(Arrays.copyOfRange(input,index+1,input.length))));
        }
    }

    /**
     * Sixth level, shared by '^' and postfix elements: the scan stops at whichever comes last at
     * top level, a '^' or an element that Validity.isOperatorFunction accepts and Validity.isDMS
     * rejects. Elements accepted by isDMS are left for setDMS further down the chain.
     */
    public static ComplexCalculationTreeNode setOperatorFunctionPower(CalculationElement[] input) {
        int index, temp;
        boolean power;

        if(input.length == 1){
            return getNumber(input[0]);
        }

        // power stays true unless a postfix element ends the scan; when nothing ends it the flag
        // is not read.
        power = true;
        index = input.length - 1;
        temp = 0;
        while (index >= 0) {
            if (Validity.isBracketOpen(input[index].type)) {
                temp--;
            }
            if (Validity.isBracketClose(input[index].type)) {
                temp++;
            }
            if (input[index].type == '^' && temp == 0) {
                break;
            }
            // The isDMS exclusion keeps the postfix elements setDMS owns from being turned into
            // ConversionsComplexNode here.
            if (Validity.isOperatorFunction(input[index].type) && !Validity.isDMS(input[index].type) && temp == 0) {
                power = false;
                break;
            }
            index--;
        }
        if (index == -1) {
            return setUnaryMultiply(input);
        } else {
            // The right slice starts at the '^' itself rather than after it: setFunction treats a
            // leading '^' like '(' and drops it together with the last element. For [a, '^', b,
            // c], when no lower level splits ['^', b, c], the exponent is parsed from [b] alone.
            if (power) {
                return new PowerComplexNode(setOperatorFunctionPower(Arrays.copyOfRange(input, 0, index)), setUnaryMultiply(Arrays.copyOfRange(input, index, input.length)));
            } else {
                // The operand is every element before the postfix one, re-parsed at this level so
                // a run of postfix elements nests, the rightmost applied last.
                ComplexCalculationTreeNode temptree = setOperatorFunctionPower(Arrays.copyOfRange(input, 0, index));
                switch (input[index].type) {
                    case '!':
                        return new FactorialComplexNode(temptree);
                    // '%' needs no node of its own: [50, '%'] gives DivideComplexNode(50,
                    // DoubleComplexNode(100.0)).
                    case '%':
                        return new DivideComplexNode(temptree, new DoubleComplexNode(100.0));
                    case 59616:
                        return new GradianComplexNode(temptree);
                    case 59617:
                        return new RadianComplexNode(temptree);
                    case 59883:
                        return new DoubleFactorialComplexNode(temptree);
                    // Every postfix type not listed above goes to ConversionsComplexNode along
                    // with its raw type value.
                    default:
                        return new ConversionsComplexNode(temptree, input[index].type);
                }
            }
        }
    }

    /**
     * Seventh level: the last top-level '?' joins its sides in a MultiplyComplexNode, the left
     * re-parsed here and the right sent to setFracAdd; sitting below the power level, it binds
     * tighter than '^' and every level above.
     */
    public static ComplexCalculationTreeNode setUnaryMultiply(CalculationElement[] input){
        int index, temp;
        if(input.length == 1){
            return getNumber(input[0]);
        }

        index = input.length - 1;
        temp = 0;
        while(index>=0){
            if(Validity.isBracketOpen(input[index].type)){
                temp--;
            }
            if(Validity.isBracketClose(input[index].type)){
                temp++;
            }
            // Only '?' at depth zero ends the scan; one inside brackets is left for the parse of
            // that bracket group.
            if(input[index].type == '?' && temp == 0){
                break;
            }
            index--;
        }
        if(index == -1){
            return setFracAdd(input);
        }
        else {
            return (new MultiplyComplexNode (setUnaryMultiply(Arrays.copyOfRange(input,0,index)),setFracAdd(Arrays.copyOfRange(input,index+1,input.length))));
        }
    }

    /**
     * Eighth level: the last top-level '*' joins its sides in an AddComplexNode, so [a, '*', b,
     * '*', c] becomes AddComplexNode(AddComplexNode(a, b), c), each right side continuing in
     * setDMS.
     */
    public static ComplexCalculationTreeNode setFracAdd(CalculationElement[] input){
        int index, temp;
        if(input.length == 1){
            return getNumber(input[0]);
        }

        index = input.length - 1;
        temp = 0;
        while(index>=0){
            if(Validity.isBracketOpen(input[index].type)){
                temp--;
            }
            if(Validity.isBracketClose(input[index].type)){
                temp++;
            }
            if(input[index].type == '*' && temp == 0){
                break;
            }
            index--;
        }
        // Without a top-level '*' the slice reaches setDMS, the last level that scans for an
        // operator.
        if(index == -1){
            return setDMS(input);
        }
        else {
            return (new AddComplexNode(setFracAdd(Arrays.copyOfRange(input, 0, index)), setDMS(Arrays.copyOfRange(input, index + 1, input.length))));
        }
    }

    /**
     * Ninth level: finds the last top-level element Validity.isDMS accepts and wraps the elements
     * before it, re-parsed at this level, in a DegreeComplexNode for 176, a MinuteComplexNode for
     * 8217 or a SecondComplexNode for any other accepted type. With no such element the slice goes
     * to setFunction.
     */
    public static ComplexCalculationTreeNode setDMS(CalculationElement[] input){
        int index, temp;
        if(input.length == 1){
            return getNumber(input[0]);
        }

        index = input.length-1;
        temp = 0;
        while(index>=0){
            if(Validity.isBracketOpen(input[index].type)){
                temp--;
            }
            if(Validity.isBracketClose(input[index].type)){
                temp++;
            }
            if(Validity.isDMS(input[index].type) && temp == 0){
                break;
            }
            index--;
        }
        if(index == -1){
            return setFunction(input);
        }
        else{
            // The default branch covers every isDMS type except 176 and 8217, so a third marker
            // type needs no case of its own.
            switch (input[index].type) {
                case 176:
                    return (new DegreeComplexNode(setDMS(Arrays.copyOfRange(input, 0, index))));
                case 8217:
                    return (new MinuteComplexNode(setDMS(Arrays.copyOfRange(input, 0, index))));
                default:
                    return (new SecondComplexNode(setDMS(Arrays.copyOfRange(input, 0, index))));
            }
        }
    }

    /**
     * Last level: picks a node by the first element's type and parses the argument between it and
     * the final element from the top of the chain again, which gives bracketed and function
     * arguments full precedence handling. Cases copying from index 2 skip one more leading element
     * than those copying from index 1. Multi-argument functions go to the helpers below, which
     * split at separators first.
     */
    public static ComplexCalculationTreeNode setFunction(CalculationElement[] input){
        if(input.length == 1){
            return getNumber(input[0]);
        }
        // the first element names the function, the last one closes its argument list
        switch(input[0].type){
            // 914 hands the inner elements to setBetaNode, which splits them into two operands at
            // the first top-level 8991.
            case (char)914: {
                return setBetaNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            // For [915, p, a, '+', b, q] the argument is [a, '+', b]: indices 0 and 1 are skipped
            // and the last element is dropped.
            case (char)915: {
                return (new GammaComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            // Two distinct types share one case and both build an AbsComplexNode through
            // setAbsNode.
            case '&':
            case (char)59862: {
                return setAbsNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            // A '(' group and the exponent group passed down from setOperatorFunctionPower both
            // reduce to their contents with no wrapping node, so ['(', a, '+', b, ')'] yields the
            // AddComplexNode for a and b directly.
            case '(':
            case '^': {
                return setAddSubtractNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            // '{' starts a two-part group that setFractionNode turns into a DivideComplexNode.
            case '{': {
                return setFractionNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)8730: {
                return setSquareRootNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            // 8968 and 8970 skip only the first element, like the '(' case, rather than the two
            // skipped by most single-argument cases.
            case (char)8968: {
                return (new CeilComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 1, input.length - 1))));
            }
            case (char)8970: {
                return (new FloorComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 1, input.length - 1))));
            }
            case (char)59508: {
                return (new SinComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59509: {
                return (new CosComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59510: {
                return (new TanComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59511: {
                return (new ArcSinComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59512: {
                return (new ArcCosComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59513: {
                return (new ArcTanComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59514: {
                return (new SinhComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59515: {
                return (new CoshComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59516: {
                return (new TanhComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59517: {
                return (new ArcSinhComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59518: {
                return (new ArcCoshComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59519: {
                return (new ArcTanhComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59520: {
                return (new LnComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59521: {
                return (new LogComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59655: {
                return (new LnGammaComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            // 59693, 59839, 59991 and 59748 likewise skip just one leading element before their
            // argument.
            case (char)59693: {
                return (new FracPartComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 1, input.length - 1))));
            }
            case (char)59839: {
                return (new BernoulliComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 1, input.length - 1))));
            }
            // The distribution and regularized-beta types hand their inner elements to dedicated
            // helpers that split them at top-level 8991 into two, three or four operands.
            case (char)60024: {
                return setRegIncBetaNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60030: {
                return setpdfFNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60031: {
                return setcdfFNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60033: {
                return setpdfENode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60034: {
                return setcdfENode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60036: {
                return setpdfGNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60037: {
                return setcdfGNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60039: {
                return setpdfNNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60040: {
                return setcdfNNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60042: {
                return setpdfPNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60043: {
                return setcdfPNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60045: {
                return setpdfTNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60046: {
                return setcdfTNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60048: {
                return setpdfXNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60049: {
                return setcdfXNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60051: {
                return setpdfNBNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60052: {
                return setcdfNBNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60054: {
                return setpdfHGNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60055: {
                return setcdfHGNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60057: {
                return setpdfWNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60058: {
                return setcdfWNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60060: {
                return setpdfLNNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60061: {
                return setcdfLNNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60063: {
                return setpdfGaNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60064: {
                return setcdfGaNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60066: {
                return setpdfBeNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60067: {
                return setcdfBeNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60070: {
                return setLambertWNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60213: {
                return (new DigammaComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)60214: {
                return (new TrigammaComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            // Polygamma and En take two operands from set2Function, which splits at the last
            // top-level 8991 rather than the first.
            case (char)60215: {
                ComplexCalculationTreeNode[] nodes = set2Function(Arrays.copyOfRange(input, 1, input.length - 1));
                return (new PolygammaComplexNode(nodes[0], nodes[1]));
            }
            case (char)60218: {
                return (new LiComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)60219: {
                return (new EiComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)60220: {
                ComplexCalculationTreeNode[] nodes = set2Function(Arrays.copyOfRange(input, 1, input.length - 1));
                return (new EnComplexNode(nodes[0], nodes[1]));
            }
            case (char)60222: {
                return (new SiComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)60223: {
                return (new CiComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)60224: {
                return (new ShiComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)60225: {
                return (new ChiComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)60227: {
                return (new ZetaComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59524: {
                return (new CosecComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59525: {
                return (new SecComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59526: {
                return (new CotComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59527: {
                return (new ArcCosecComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59528: {
                return (new ArcSecComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59529: {
                return (new ArcCotComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59530: {
                return (new CosechComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59531: {
                return (new SechComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59532: {
                return (new CothComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59533: {
                return (new ArcCosechComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59534: {
                return (new ArcSechComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59535: {
                return (new ArcCothComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59557: {
                return (new ArgComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            // 59558 and 59748 both build a ConjugateComplexNode, the first skipping two leading
            // elements and the second only one.
            case (char)59558: {
                return (new ConjugateComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59748: {
                return (new ConjugateComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 1, input.length - 1))));
            }
            case (char)59678: {
                return (new RealComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59679: {
                return (new ImaginaryComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            // 59710 and 59711 are two-operand cases whose helpers split at the first top-level
            // 8991.
            case (char)59710: {
                return setRootnNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)59711: {
                return setLognNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)59719: {
                return (new HeavisideComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59720: {
                return (new RectComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59721: {
                return (new SgnComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)59991: {
                return (new RoundComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 1, input.length - 1))));
            }
            case (char)59992: {
                return setMinValNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)59993: {
                return setMaxValNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60019: {
                return setLowGammaNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60020: {
                return setUpGammaNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60021: {
                return setRegLowGammaNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60022: {
                return setRegUpGammaNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60026: {
                return (new ErfComplexNode(setAddSubtractNode(Arrays.copyOfRange(input, 2, input.length - 1))));
            }
            case (char)60027: {
                return setpdfBNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            case (char)60028: {
                return setcdfBNode(Arrays.copyOfRange(input, 1, input.length - 1));
            }
            // A first element of any unlisted type gives a DoubleComplexNode built from Double.NaN
            // rather than an exception.
            default: {
                return new DoubleComplexNode(Double.NaN);
            }
        }
    }


    /**
     * Receives the argument already stripped by setFunction and parses it from the top level
     * before wrapping it in a SquareRootComplexNode.
     */
    public static ComplexCalculationTreeNode setSquareRootNode(CalculationElement[] input){
        return (new SquareRootComplexNode(setAddSubtractNode(input)));
    }

    /**
     * Same pattern as setSquareRootNode, reached from two different opening types in setFunction,
     * and wrapping the parsed argument in an AbsComplexNode.
     */
    public static ComplexCalculationTreeNode setAbsNode(CalculationElement[] input){
        return (new AbsComplexNode(setAddSubtractNode(input)));
    }

    /**
     * Splits the group at the first 8991 outside any extra-bracket pair and builds a
     * DivideComplexNode whose two parts are each parsed from the top level, so [a, 8991, b] gives
     * DivideComplexNode(a, b). Depth runs left to right here, so Validity.isExtraOpen raises it
     * and isExtraClose lowers it, the reverse of the scans above.
     */
    public static ComplexCalculationTreeNode setFractionNode(CalculationElement[] input){
        int index, temp;
        index = 0;
        temp = 0;
        while(index<input.length){
            if(Validity.isExtraOpen(input[index].type)){
                temp++;
            }
            if(Validity.isExtraClose(input[index].type)){
                temp--;
            }
            // Stopping at the first separator leaves any later top-level separators inside the
            // second operand.
            if(input[index].type == (char)8991 && temp == 0){
                break;
            }
            index++;
        }
        // no separator found: the first argument is empty
        if(index == input.length){
            index = 0;
        }
        return (new DivideComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,index)),setAddSubtractNode((Arrays.copyOfRange(input,index+1,input.length)))));
    }

    /**
     * Three-operand split: t1 is the extra-bracket depth, t2 the index of the first top-level 8991
     * and t3 the second, after which the loop stops. For [a, 8991, b, 8991, c], t2 = 1 and t3 = 3,
     * giving [a], [b] and [c] for a PdfNBComplexNode.
     */
    public static ComplexCalculationTreeNode setpdfNBNode(CalculationElement[] input){
        int t1, t2, t3;
        t3 = t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            // This test runs before the one that sets t2, so the first separator is not also taken
            // as the second in the same pass; t2 == 0 serves as the not-found-yet marker.
            if(input[i].type == (char)8991 && t1 == 0 && t2!=0){
                t3 = i;
                break;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2==0){
                t2 = i;
            }
        }
        // Each operand is parsed independently from setAddSubtractNode, so it may hold its own
        // operators and bracket groups.
        return (new PdfNBComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)),setAddSubtractNode((Arrays.copyOfRange(input,t2+1,t3))),setAddSubtractNode((Arrays.copyOfRange(input,t3+1,input.length)))));
    }
    /**
     * Same three-way split as setpdfNBNode, at the first two top-level 8991 elements, with the
     * operands going to a CdfNBComplexNode in order.
     */
    public static ComplexCalculationTreeNode setcdfNBNode(CalculationElement[] input){
        int t1, t2, t3;
        t3 = t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2!=0){
                t3 = i;
                break;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2==0){
                t2 = i;
            }
        }
        return (new CdfNBComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)),setAddSubtractNode((Arrays.copyOfRange(input,t2+1,t3))),setAddSubtractNode((Arrays.copyOfRange(input,t3+1,input.length)))));
    }

    /**
     * Four operands: t2, t3 and t4 record the first three top-level 8991 elements. With S = 8991,
     * [a, S, b, S, c, S, d] gives t2 = 1, t3 = 3 and t4 = 5, so the PdfHGComplexNode receives [a],
     * [b], [c] and [d].
     */
    public static ComplexCalculationTreeNode setpdfHGNode(CalculationElement[] input){
        int t1, t2, t3,t4;
        t4 = t3 = t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            // The tests run from the last slot back to the first so one element fills at most one
            // slot per pass: t4 needs t3 set, t3 needs t2 set and t3 still zero, and t2 needs t2
            // still zero.
            if(input[i].type == (char)8991 && t1 == 0 && t3!=0){
                t4 = i;
                break;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2!=0 && t3==0){
                t3 = i;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2==0){
                t2 = i;
            }
        }
        // The fourth operand runs from after t4 to the end, so any further top-level separators
        // stay inside it.
        return (new PdfHGComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)),setAddSubtractNode((Arrays.copyOfRange(input,t2+1,t3))),setAddSubtractNode((Arrays.copyOfRange(input,t3+1,t4))),setAddSubtractNode((Arrays.copyOfRange(input,t4+1,input.length)))));
    }
    /**
     * Same four-way split as setpdfHGNode, with slots filled last-first in each pass, building a
     * CdfHGComplexNode from the four slices in order.
     */
    public static ComplexCalculationTreeNode setcdfHGNode(CalculationElement[] input){
        int t1, t2, t3,t4;
        t4 = t3 = t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t3!=0){
                t4 = i;
                break;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2!=0 && t3==0){
                t3 = i;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2==0){
                t2 = i;
            }
        }
        return (new CdfHGComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)),setAddSubtractNode((Arrays.copyOfRange(input,t2+1,t3))),setAddSubtractNode((Arrays.copyOfRange(input,t3+1,t4))),setAddSubtractNode((Arrays.copyOfRange(input,t4+1,input.length)))));
    }

    /**
     * Three-way split at the first two top-level 8991 elements, the same scan as setpdfNBNode,
     * producing a PdfBeComplexNode.
     */
    public static ComplexCalculationTreeNode setpdfBeNode(CalculationElement[] input){
        int t1, t2, t3;
        t3 = t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            // Because t2 must already be set, the element that fills t2 cannot also end the loop.
            if(input[i].type == (char)8991 && t1 == 0 && t2!=0){
                t3 = i;
                break;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2==0){
                t2 = i;
            }
        }
        return (new PdfBeComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)),setAddSubtractNode((Arrays.copyOfRange(input,t2+1,t3))),setAddSubtractNode((Arrays.copyOfRange(input,t3+1,input.length)))));
    }
    /**
     * Mirror of setpdfBeNode for a CdfBeComplexNode: the operands are the slices before t2,
     * between t2 and t3, and after t3.
     */
    public static ComplexCalculationTreeNode setcdfBeNode(CalculationElement[] input){
        int t1, t2, t3;
        t3 = t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2!=0){
                t3 = i;
                break;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2==0){
                t2 = i;
            }
        }
        return (new CdfBeComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)),setAddSubtractNode((Arrays.copyOfRange(input,t2+1,t3))),setAddSubtractNode((Arrays.copyOfRange(input,t3+1,input.length)))));
    }

    /**
     * Three-way split at the first two top-level 8991 elements, as in setpdfNBNode, building a
     * PdfWComplexNode.
     */
    public static ComplexCalculationTreeNode setpdfWNode(CalculationElement[] input){
        int t1, t2, t3;
        t3 = t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2!=0){
                t3 = i;
                break;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2==0){
                t2 = i;
            }
        }
        return (new PdfWComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)),setAddSubtractNode((Arrays.copyOfRange(input,t2+1,t3))),setAddSubtractNode((Arrays.copyOfRange(input,t3+1,input.length)))));
    }
    /**
     * Same split as setpdfWNode; a separator nested inside a pair recognised by isExtraOpen and
     * isExtraClose leaves t1 non-zero and is skipped.
     */
    public static ComplexCalculationTreeNode setcdfWNode(CalculationElement[] input){
        int t1, t2, t3;
        t3 = t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2!=0){
                t3 = i;
                break;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2==0){
                t2 = i;
            }
        }
        return (new CdfWComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)),setAddSubtractNode((Arrays.copyOfRange(input,t2+1,t3))),setAddSubtractNode((Arrays.copyOfRange(input,t3+1,input.length)))));
    }

    /**
     * Three operands cut at the first and second top-level 8991, passed to a PdfGaComplexNode.
     */
    public static ComplexCalculationTreeNode setpdfGaNode(CalculationElement[] input){
        int t1, t2, t3;
        t3 = t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2!=0){
                t3 = i;
                break;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2==0){
                t2 = i;
            }
        }
        return (new PdfGaComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)),setAddSubtractNode((Arrays.copyOfRange(input,t2+1,t3))),setAddSubtractNode((Arrays.copyOfRange(input,t3+1,input.length)))));
    }
    /**
     * Same three-way scan as setpdfGaNode, producing a CdfGaComplexNode.
     */
    public static ComplexCalculationTreeNode setcdfGaNode(CalculationElement[] input){
        int t1, t2, t3;
        t3 = t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2!=0){
                t3 = i;
                break;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2==0){
                t2 = i;
            }
        }
        return (new CdfGaComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)),setAddSubtractNode((Arrays.copyOfRange(input,t2+1,t3))),setAddSubtractNode((Arrays.copyOfRange(input,t3+1,input.length)))));
    }

    /**
     * Three operands at the first two top-level 8991 elements, as in setpdfNBNode, for a
     * PdfFComplexNode.
     */
    public static ComplexCalculationTreeNode setpdfFNode(CalculationElement[] input){
        int t1, t2, t3;
        t3 = t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2!=0){
                t3 = i;
                break;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2==0){
                t2 = i;
            }
        }
        return (new PdfFComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)),setAddSubtractNode((Arrays.copyOfRange(input,t2+1,t3))),setAddSubtractNode((Arrays.copyOfRange(input,t3+1,input.length)))));
    }

    /**
     * Same split as setpdfFNode; for [a, 8991, b, 8991, c, d] the third operand is [c, d], parsed
     * as a whole.
     */
    public static ComplexCalculationTreeNode setcdfFNode(CalculationElement[] input){
        int t1, t2, t3;
        t3 = t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2!=0){
                t3 = i;
                break;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2==0){
                t2 = i;
            }
        }
        return (new CdfFComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)),setAddSubtractNode((Arrays.copyOfRange(input,t2+1,t3))),setAddSubtractNode((Arrays.copyOfRange(input,t3+1,input.length)))));
    }

    /**
     * Two operands split at the last top-level 8991, because the loop has no break and keeps
     * overwriting t2: with S = 8991, [a, S, b, S, c] gives [a, S, b] and [c] for a
     * PdfEComplexNode.
     */
    public static ComplexCalculationTreeNode setpdfENode(CalculationElement[] input){
        int t1, t2;
        t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 ){
                t2 = i;
            }
        }
        return (new PdfEComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)), setAddSubtractNode((Arrays.copyOfRange(input,t2+1,input.length)))));
    }

    /**
     * Same last-separator split as setpdfENode, building a CdfEComplexNode.
     */
    public static ComplexCalculationTreeNode setcdfENode(CalculationElement[] input){
        int t1, t2;
        t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 ){
                t2 = i;
            }
        }
        return (new CdfEComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)), setAddSubtractNode((Arrays.copyOfRange(input,t2+1,input.length)))));
    }

    /**
     * Three operands at the first two top-level 8991 elements, for a PdfNComplexNode; the scan is
     * the one described at setpdfNBNode.
     */
    public static ComplexCalculationTreeNode setpdfNNode(CalculationElement[] input){
        int t1, t2, t3;
        t3 = t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2!=0){
                t3 = i;
                break;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2==0){
                t2 = i;
            }
        }
        return (new PdfNComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)),setAddSubtractNode((Arrays.copyOfRange(input,t2+1,t3))),setAddSubtractNode((Arrays.copyOfRange(input,t3+1,input.length)))));
    }

    /**
     * Same three-way split as setpdfNNode, building a CdfNComplexNode.
     */
    public static ComplexCalculationTreeNode setcdfNNode(CalculationElement[] input){
        int t1, t2, t3;
        t3 = t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2!=0){
                t3 = i;
                break;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2==0){
                t2 = i;
            }
        }
        return (new CdfNComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)),setAddSubtractNode((Arrays.copyOfRange(input,t2+1,t3))),setAddSubtractNode((Arrays.copyOfRange(input,t3+1,input.length)))));
    }

    /**
     * Three operands cut at the first two top-level 8991 elements, passed in order to a
     * PdfBComplexNode.
     */
    public static ComplexCalculationTreeNode setpdfBNode(CalculationElement[] input){
        int t1, t2, t3;
        t3 = t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2!=0){
                t3 = i;
                break;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2==0){
                t2 = i;
            }
        }
        return (new PdfBComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)),setAddSubtractNode((Arrays.copyOfRange(input,t2+1,t3))),setAddSubtractNode((Arrays.copyOfRange(input,t3+1,input.length)))));
    }

    /**
     * Same split as setpdfBNode; setFunction reaches it through type 60028 and hands it the
     * elements between the function element and the last one.
     */
    public static ComplexCalculationTreeNode setcdfBNode(CalculationElement[] input){
        int t1, t2, t3;
        t3 = t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2!=0){
                t3 = i;
                break;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2==0){
                t2 = i;
            }
        }
        return (new CdfBComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)),setAddSubtractNode((Arrays.copyOfRange(input,t2+1,t3))),setAddSubtractNode((Arrays.copyOfRange(input,t3+1,input.length)))));
    }

    /**
     * Two operands split at the last top-level 8991, as in setpdfENode, for a PdfPComplexNode.
     */
    public static ComplexCalculationTreeNode setpdfPNode(CalculationElement[] input){
        int t1, t2;
        t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 ){
                t2 = i;
            }
        }
        return (new PdfPComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)), setAddSubtractNode((Arrays.copyOfRange(input,t2+1,input.length)))));
    }
    /**
     * Same last-separator split as setpdfPNode, building a CdfPComplexNode.
     */
    public static ComplexCalculationTreeNode setcdfPNode(CalculationElement[] input){
        int t1, t2;
        t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 ){
                t2 = i;
            }
        }
        return (new CdfPComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)), setAddSubtractNode((Arrays.copyOfRange(input,t2+1,input.length)))));
    }
    /**
     * Two operands at the last top-level 8991, as in setpdfENode; for [a, 8991, b] they are [a]
     * and [b] for a PdfTComplexNode.
     */
    public static ComplexCalculationTreeNode setpdfTNode(CalculationElement[] input){
        int t1, t2;
        t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 ){
                t2 = i;
            }
        }
        return (new PdfTComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)), setAddSubtractNode((Arrays.copyOfRange(input,t2+1,input.length)))));
    }
    /**
     * Same last-separator split as setpdfTNode, for a CdfTComplexNode.
     */
    public static ComplexCalculationTreeNode setcdfTNode(CalculationElement[] input){
        int t1, t2;
        t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 ){
                t2 = i;
            }
        }
        return (new CdfTComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)), setAddSubtractNode((Arrays.copyOfRange(input,t2+1,input.length)))));
    }

    /**
     * Two operands at the last top-level 8991, building a PdfGComplexNode.
     */
    public static ComplexCalculationTreeNode setpdfGNode(CalculationElement[] input){
        int t1, t2;
        t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 ){
                t2 = i;
            }
        }
        return (new PdfGComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)), setAddSubtractNode((Arrays.copyOfRange(input,t2+1,input.length)))));
    }

    /**
     * Same last-separator split as setpdfGNode, building a CdfGComplexNode.
     */
    public static ComplexCalculationTreeNode setcdfGNode(CalculationElement[] input){
        int t1, t2;
        t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 ){
                t2 = i;
            }
        }
        return (new CdfGComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)), setAddSubtractNode((Arrays.copyOfRange(input,t2+1,input.length)))));
    }

    /**
     * Three operands at the first two top-level 8991 elements, as in setpdfNBNode, for a
     * PdfLNComplexNode.
     */
    public static ComplexCalculationTreeNode setpdfLNNode(CalculationElement[] input){
        int t1, t2, t3;
        t3 = t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2!=0){
                t3 = i;
                break;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2==0){
                t2 = i;
            }
        }
        return (new PdfLNComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)),setAddSubtractNode((Arrays.copyOfRange(input,t2+1,t3))),setAddSubtractNode((Arrays.copyOfRange(input,t3+1,input.length)))));
    }
    /**
     * Same three-way split as setpdfLNNode, building a CdfLNComplexNode.
     */
    public static ComplexCalculationTreeNode setcdfLNNode(CalculationElement[] input){
        int t1, t2,t3;
        t3 = t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2!=0){
                t3 = i;
                break;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2==0){
                t2 = i;
            }
        }
        return (new CdfLNComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)),setAddSubtractNode((Arrays.copyOfRange(input,t2+1,t3))),setAddSubtractNode((Arrays.copyOfRange(input,t3+1,input.length)))));
    }

    /**
     * Two operands at the last top-level 8991, as in setpdfENode, for a PdfXComplexNode.
     */
    public static ComplexCalculationTreeNode setpdfXNode(CalculationElement[] input){
        int t1, t2;
        t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 ){
                t2 = i;
            }
        }
        return (new PdfXComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)), setAddSubtractNode((Arrays.copyOfRange(input,t2+1,input.length)))));
    }
    /**
     * Same last-separator split as setpdfXNode, building a CdfXComplexNode.
     */
    public static ComplexCalculationTreeNode setcdfXNode(CalculationElement[] input){
        int t1, t2;
        t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 ){
                t2 = i;
            }
        }
        return (new CdfXComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)), setAddSubtractNode((Arrays.copyOfRange(input,t2+1,input.length)))));
    }

    /**
     * Two operands split at the first top-level 8991, unlike setpdfENode and set2Function, which
     * use the last; with S = 8991, [a, S, b, S, c] gives [a] and [b, S, c], the second then parsed
     * as a whole for the MinValComplexNode.
     */
    public static ComplexCalculationTreeNode setMinValNode(CalculationElement[] input){
        int index, temp;
        index = 0;
        temp = 0;
        while(index<input.length){
            if(Validity.isExtraOpen(input[index].type)){
                temp++;
            }
            if(Validity.isExtraClose(input[index].type)){
                temp--;
            }
            if(input[index].type == (char)8991 && temp == 0){
                break;
            }
            index++;
        }
        if(index == input.length){
            index = 0;
        }
        return (new MinValComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,index)),setAddSubtractNode((Arrays.copyOfRange(input,index+1,input.length)))));
    }

    /**
     * Same first-separator split as setMinValNode, building a MaxValComplexNode.
     */
    public static ComplexCalculationTreeNode setMaxValNode(CalculationElement[] input){
        int index, temp;
        index = 0;
        temp = 0;
        while(index<input.length){
            if(Validity.isExtraOpen(input[index].type)){
                temp++;
            }
            if(Validity.isExtraClose(input[index].type)){
                temp--;
            }
            if(input[index].type == (char)8991 && temp == 0){
                break;
            }
            index++;
        }
        if(index == input.length){
            index = 0;
        }
        return (new MaxValComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,index)),setAddSubtractNode((Arrays.copyOfRange(input,index+1,input.length)))));
    }

    /**
     * Reached from the 914 case of setFunction; splits at the first top-level 8991 into the two
     * operands of a BetaComplexNode.
     */
    public static ComplexCalculationTreeNode setBetaNode(CalculationElement[] input){
        int index, temp;
        index = 0;
        temp = 0;
        while(index<input.length){
            if(Validity.isExtraOpen(input[index].type)){
                temp++;
            }
            if(Validity.isExtraClose(input[index].type)){
                temp--;
            }
            if(input[index].type == (char)8991 && temp == 0){
                break;
            }
            index++;
        }
        if(index == input.length){
            index = 0;
        }
        return (new BetaComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,index)),setAddSubtractNode((Arrays.copyOfRange(input,index+1,input.length)))));
    }

    /**
     * First-separator split, as in setMinValNode, giving the two operands of a LambertWComplexNode
     * in order.
     */
    public static ComplexCalculationTreeNode setLambertWNode(CalculationElement[] input){
        int index, temp;
        index = 0;
        temp = 0;
        while(index<input.length){
            if(Validity.isExtraOpen(input[index].type)){
                temp++;
            }
            if(Validity.isExtraClose(input[index].type)){
                temp--;
            }
            if(input[index].type == (char)8991 && temp == 0){
                break;
            }
            index++;
        }
        if(index == input.length){
            index = 0;
        }
        return (new LambertWComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,index)),setAddSubtractNode((Arrays.copyOfRange(input,index+1,input.length)))));
    }

    /**
     * Three operands at the first two top-level 8991 elements, as in setpdfNBNode, for a
     * RegIncBetaComplexNode.
     */
    public static ComplexCalculationTreeNode setRegIncBetaNode(CalculationElement[] input){
        int t1, t2, t3;
        t3 = t2 = t1 = 0;
        for(int i = 0;i<input.length;i++){
            if(Validity.isExtraOpen(input[i].type)){
                t1++;
            }
            if(Validity.isExtraClose(input[i].type)){
                t1--;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2!=0){
                t3 = i;
                break;
            }
            if(input[i].type == (char)8991 && t1 == 0 && t2==0){
                t2 = i;
            }
        }
        return (new RegIncBetaComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,t2)),setAddSubtractNode((Arrays.copyOfRange(input,t2+1,t3))),setAddSubtractNode((Arrays.copyOfRange(input,t3+1,input.length)))));
    }

    /**
     * First-separator split into the two operands of a RootnComplexNode; the part before the
     * separator becomes the first child.
     */
    public static ComplexCalculationTreeNode setRootnNode(CalculationElement[] input){
        int index, temp;
        index = 0;
        temp = 0;
        while(index<input.length){
            if(Validity.isExtraOpen(input[index].type)){
                temp++;
            }
            if(Validity.isExtraClose(input[index].type)){
                temp--;
            }
            if(input[index].type == (char)8991 && temp == 0){
                break;
            }
            index++;
        }
        if(index == input.length){
            index = 0;
        }
        return (new RootnComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,index)),setAddSubtractNode((Arrays.copyOfRange(input,index+1,input.length)))));
    }

    /**
     * First-separator split, as in setMinValNode, for a LowerGammaComplexNode.
     */
    public static ComplexCalculationTreeNode setLowGammaNode(CalculationElement[] input){
        int index, temp;
        index = 0;
        temp = 0;
        while(index<input.length){
            if(Validity.isExtraOpen(input[index].type)){
                temp++;
            }
            if(Validity.isExtraClose(input[index].type)){
                temp--;
            }
            if(input[index].type == (char)8991 && temp == 0){
                break;
            }
            index++;
        }
        if(index == input.length){
            index = 0;
        }
        return (new LowerGammaComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,index)),setAddSubtractNode((Arrays.copyOfRange(input,index+1,input.length)))));
    }

    /**
     * First-separator split, as in setMinValNode, for an UpperGammaComplexNode.
     */
    public static ComplexCalculationTreeNode setUpGammaNode(CalculationElement[] input){
        int index, temp;
        index = 0;
        temp = 0;
        while(index<input.length){
            if(Validity.isExtraOpen(input[index].type)){
                temp++;
            }
            if(Validity.isExtraClose(input[index].type)){
                temp--;
            }
            if(input[index].type == (char)8991 && temp == 0){
                break;
            }
            index++;
        }
        if(index == input.length){
            index = 0;
        }
        return (new UpperGammaComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,index)),setAddSubtractNode((Arrays.copyOfRange(input,index+1,input.length)))));
    }

    /**
     * First-separator split, as in setMinValNode, for a RegLowerGammaComplexNode.
     */
    public static ComplexCalculationTreeNode setRegLowGammaNode(CalculationElement[] input){
        int index, temp;
        index = 0;
        temp = 0;
        while(index<input.length){
            if(Validity.isExtraOpen(input[index].type)){
                temp++;
            }
            if(Validity.isExtraClose(input[index].type)){
                temp--;
            }
            if(input[index].type == (char)8991 && temp == 0){
                break;
            }
            index++;
        }
        if(index == input.length){
            index = 0;
        }
        return (new RegLowerGammaComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,index)),setAddSubtractNode((Arrays.copyOfRange(input,index+1,input.length)))));
    }

    /**
     * First-separator split, as in setMinValNode, for a RegUpperGammaComplexNode.
     */
    public static ComplexCalculationTreeNode setRegUpGammaNode(CalculationElement[] input){
        int index, temp;
        index = 0;
        temp = 0;
        while(index<input.length){
            if(Validity.isExtraOpen(input[index].type)){
                temp++;
            }
            if(Validity.isExtraClose(input[index].type)){
                temp--;
            }
            if(input[index].type == (char)8991 && temp == 0){
                break;
            }
            index++;
        }
        if(index == input.length){
            index = 0;
        }
        return (new RegUpperGammaComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,index)),setAddSubtractNode((Arrays.copyOfRange(input,index+1,input.length)))));
    }

    /**
     * First-separator split, as in setMinValNode, for a LognComplexNode.
     */
    public static ComplexCalculationTreeNode setLognNode(CalculationElement[] input){
        int index, temp;
        index = 0;
        temp = 0;
        while(index<input.length){
            if(Validity.isExtraOpen(input[index].type)){
                temp++;
            }
            if(Validity.isExtraClose(input[index].type)){
                temp--;
            }
            if(input[index].type == (char)8991 && temp == 0){
                break;
            }
            index++;
        }
        if(index == input.length){
            index = 0;
        }
        return (new LognComplexNode(setAddSubtractNode(Arrays.copyOfRange(input,0,index)),setAddSubtractNode((Arrays.copyOfRange(input,index+1,input.length)))));
    }

    /**
     * Leaf factory for one element. Eight types are matched first: 'r' and 59623 give an
     * XComplexNode, 952 and 59885 a YComplexNode, and 59648, 59642, 59691 and 934 fall to the
     * default for a ZComplexNode. Types 60009 to 60013 keep their type in a VarConstComplexNode,
     * and any other element becomes a DoubleComplexNode built from the element itself.
     */
    public static ComplexCalculationTreeNode getNumber(CalculationElement input){
        if(input.type == 59623 || input.type == 59648 || input.type == 59885 || input.type == 59642 || input.type == 59691 || input.type == 'r' || input.type == 952 || input.type == 934){
            switch (input.type) {
                case 'r':
                    return new XComplexNode();
                case 952:
                    return new YComplexNode();
                case 59623:
                    return new XComplexNode();
                case 59885:
                    return new YComplexNode();
                default:
                    return new ZComplexNode();
            }
        } else {
            // This switch has no default; unmatched types fall out of it to the DoubleComplexNode
            // return below.
            switch (input.type) {
                case 60009:
                case 60010:
                case 60011:
                case 60012:
                case 60013:
                    return new VarConstComplexNode(input.type);
            }
        }
        return new DoubleComplexNode(input);
    }

    /**
     * Returns exactly two operands split at the last top-level 8991, since comma is overwritten at
     * each later match; for [a, 8991, b] it returns the trees for [a] and [b], which setFunction
     * passes in that order to PolygammaComplexNode or EnComplexNode.
     */
    public static ComplexCalculationTreeNode[] set2Function(CalculationElement[] input){
        int index;
        int temp = 0;
        int comma = 0;
        for(index = 0;index<input.length;index++){
            if(Validity.isExtraOpen(input[index].type)){
                temp++;
            }
            if(Validity.isExtraClose(input[index].type)){
                temp--;
            }
            // Depth counts only pairs Validity.isExtraOpen and isExtraClose recognise, so a
            // separator inside a nested argument list of that kind is not chosen.
            if(input[index].type == (char)8991 && temp == 0){
                comma = index;
            }
        }
        return (new ComplexCalculationTreeNode[]{setAddSubtractNode(Arrays.copyOfRange(input,0,comma)),setAddSubtractNode(Arrays.copyOfRange(input,comma+1,input.length))});
    }

}
