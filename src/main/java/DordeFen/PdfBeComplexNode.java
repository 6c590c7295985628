/*
 * Evaluates three subtrees at the same input point, in first, second, third order, and hands their
 * real and imaginary parts to ComplexFunctions.pdfBe, which fills the caller's returnArray. The
 * input point, including z2r, reaches every child unchanged.
 */
package DordeFen;

public class PdfBeComplexNode extends ComplexCalculationTreeNode {

    private ComplexCalculationTreeNode first;
    private ComplexCalculationTreeNode second;
    private ComplexCalculationTreeNode third;
    /**
     * Per-instance buffers, index 0 real and index 1 imaginary, reused by each call, so concurrent
     * evaluation of one instance would mix intermediate values.
     */
    double[] myReturnArrayF = new double[2];
    double[] myReturnArrayS = new double[2];
    double[] myReturnArrayT = new double[2];

    public PdfBeComplexNode(ComplexCalculationTreeNode a, ComplexCalculationTreeNode b, ComplexCalculationTreeNode c) {
        first = a;
        second = b;
        third = c;
    }

    @Override
    public void result(double z1r, double z1i, double z2r, double[] returnArray) {
        first.result(z1r, z1i, z2r, myReturnArrayF);
        second.result(z1r, z1i, z2r, myReturnArrayS);
        third.result(z1r, z1i, z2r, myReturnArrayT);
        ComplexFunctions.pdfBe(myReturnArrayF[0], myReturnArrayF[1],
                myReturnArrayS[0], myReturnArrayS[1], myReturnArrayT[0],
                myReturnArrayT[1], returnArray);
    }

    @Override
    public ComplexCalculationTreeNode clone() {
        // Deep copy: children are cloned and the new node allocates fresh buffers, so nothing is
        // shared with the original.
        return new PdfBeComplexNode(first.clone(), second.clone(), third.clone());
    }
}
