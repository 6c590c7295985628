/*
 * Evaluates Functions.Fpdf on three operand values. A symbolic derivative exists only when the
 * first two operands are constants: the density is rebuilt as e raised to a log-form exponent in
 * the third operand, then simplified, differentiated and wrapped with the third operand in a
 * Domain0toInfDoubleDerivativeNode; otherwise differentiation yields NaN. The remaining operations
 * recurse into all three operands and return new nodes.
 */
package GalnoNix;

import JalteLio.Functions;

public class PdfFDoubleNode extends DoubleCalculationTreeNode{

    DoubleCalculationTreeNode first;
    DoubleCalculationTreeNode second;
    DoubleCalculationTreeNode third;

    public PdfFDoubleNode(DoubleCalculationTreeNode first, DoubleCalculationTreeNode second, DoubleCalculationTreeNode third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public double result(double a, double b, double c) {
        return Functions.Fpdf(first.result(a,b,c),second.result(a,b,c),third.result(a,b,c));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int z) {
        // df1 and df2 are evaluated before the constant check and feed only the constant branch.
        double df1 = first.result(0d,0d,0d);
        double df2 = second.result(0d,0d,0d);
        if (!first.isDoubleNode() || !second.isDoubleNode()) {
            return new DoubleNode(Double.NaN);
        } else {
            // The exponent assembled below is 0.5·df1·ln(df1/df2) + (0.5·df1 − 1)·ln x − (0.5·df1
            // + 0.5·df2)·ln(1 + (df1/df2)·x) − lnBeta(df1/2, df2/2), with x the third operand,
            // which is referenced three times without cloning.
            DoubleCalculationTreeNode variableNode = third;
            DoubleNode eNode = new DoubleNode(Math.E);
            // A ratio df1/df2 that is zero or negative makes Math.log return −Infinity or NaN, and
            // the product stored in firstTerm is then NaN or infinite.
            DoubleNode firstTerm = new DoubleNode(0.5 * df1 * Math.log(df1 / df2));
            DoubleNode secondTermCoefficient = new DoubleNode(0.5 * df1 - 1.0);
            DoubleCalculationTreeNode secondTermVariableNode = third;
            LnDoubleNode secondTermLnOfX = new LnDoubleNode(secondTermVariableNode);
            MulltiplyDoubleNode secondTerm = new MulltiplyDoubleNode(secondTermCoefficient, secondTermLnOfX);
            AddDoubleNode sum = new AddDoubleNode(firstTerm, secondTerm);
            // Example: df1 4 and df2 2 give a first term of 2·ln 2, a ln x coefficient of 1,
            // coefficientSum 3, xCoef 2 and lnBeta(2, 1).
            DoubleNode coefficientSum = new DoubleNode(0.5 * df1 + 0.5 * df2);
            DoubleNode oneLog = new DoubleNode(1);
            DoubleNode xCoef = new DoubleNode(df1 / df2);
            DoubleCalculationTreeNode xVariableNode = third;
            MulltiplyDoubleNode oneLogX = new MulltiplyDoubleNode(xCoef, xVariableNode);
            AddDoubleNode oneLogXSum = new AddDoubleNode(oneLog, oneLogX);
            LnDoubleNode oneLogXLn = new LnDoubleNode(oneLogXSum);
            MulltiplyDoubleNode lastTerm = new MulltiplyDoubleNode(coefficientSum, oneLogXLn);
            SubtractDoubleNode sub = new SubtractDoubleNode(sum, lastTerm);
            DoubleCalculationTreeNode LnBetaFuncOfQuotient = new DoubleNode(Functions.lnBeta(df1 / 2.0, df2 / 2.0));
            SubtractDoubleNode exponent = new SubtractDoubleNode(sub, LnBetaFuncOfQuotient);
            DoubleCalculationTreeNode exponentSimplified = new PowerDoubleNode(eNode, exponent,false,0d,0d).simplify();
            DoubleCalculationTreeNode exponentDerivative = exponentSimplified.derivative(z);
            return new Domain0toInfDoubleDerivativeNode(variableNode, exponentDerivative);
        }
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode f = first.simplify();
        DoubleCalculationTreeNode s = second.simplify();
        DoubleCalculationTreeNode t = third.simplify();
        if (f.isDoubleNode() && s.isDoubleNode() && t.isDoubleNode())
            return new DoubleNode(result(0d,0d,0d));
        return new PdfFDoubleNode(f,s,t);
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode node, DoubleCalculationTreeNode node0to1, DoubleCalculationTreeNode n) {
        PdfFDoubleNode out = new PdfFDoubleNode(
                first.injectNodes(node, node0to1, n),
                second.injectNodes(node, node0to1, n),
                third.injectNodes(node, node0to1, n));
        return out;
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new PdfFDoubleNode(first.clone(), second.clone(), third.clone());
    }
}
