/*
 * Evaluates two subtrees at the same input point and passes their complex results, first then
 * second, to ComplexFunctions.pdfP, which writes into returnArray. clone gives an independent
 * subtree.
 */
package DordeFen;

public class PdfPComplexNode extends ComplexCalculationTreeNode {
    private ComplexCalculationTreeNode first;
    private ComplexCalculationTreeNode second;
    /**
     * Per-instance buffers, index 0 real and index 1 imaginary, overwritten by each result call.
     */
    double[] myReturnArrayF = new double[2];
    double[] myReturnArrayS = new double[2];

    public PdfPComplexNode(ComplexCalculationTreeNode a, ComplexCalculationTreeNode b) {
        first = a;
        second = b;
    }

    @Override
    public void result(double z1r, double z1i, double z2r, double[] returnArray) {
        first.result(z1r, z1i, z2r, myReturnArrayF);
        second.result(z1r, z1i, z2r, myReturnArrayS);
        ComplexFunctions.pdfP(myReturnArrayF[0], myReturnArrayF[1],
                myReturnArrayS[0], myReturnArrayS[1], returnArray);
    }

    @Override
    public ComplexCalculationTreeNode clone() {
        return new PdfPComplexNode(first.clone(), second.clone());
    }
}
