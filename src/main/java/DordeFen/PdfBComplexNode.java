/*
 * Evaluates three subtrees at the same input point, in first, second, third order, and passes
 * their complex results to ComplexFunctions.pdfB, which writes into the caller's returnArray. The
 * input point, including z2r, is passed unchanged to every child.
 */
package DordeFen;

public class PdfBComplexNode extends ComplexCalculationTreeNode {
    private ComplexCalculationTreeNode first;
    private ComplexCalculationTreeNode second;
    private ComplexCalculationTreeNode third;
    /**
     * Per-instance buffers, index 0 real and index 1 imaginary, reused by each call, so two
     * concurrent evaluations of one instance would overwrite each other's intermediate values.
     */
    double[] myReturnArrayF = new double[2];
    double[] myReturnArrayS = new double[2];
    double[] myReturnArrayT = new double[2];

    public PdfBComplexNode(ComplexCalculationTreeNode a, ComplexCalculationTreeNode b, ComplexCalculationTreeNode c) {
        first = a;
        second = b;
        third = c;
    }

    @Override
    public void result(double z1r, double z1i, double z2r, double[] returnArray) {
        first.result(z1r, z1i, z2r, myReturnArrayF);
        second.result(z1r, z1i, z2r, myReturnArrayS);
        third.result(z1r, z1i, z2r, myReturnArrayT);
        ComplexFunctions.pdfB(myReturnArrayF[0], myReturnArrayF[1],
                myReturnArrayS[0], myReturnArrayS[1], myReturnArrayT[0],
                myReturnArrayT[1], returnArray);
    }

    @Override
    public ComplexCalculationTreeNode clone() {
        // Every child is cloned, and the new node gets its own buffers, so the copy shares no
        // state with this tree.
        return new PdfBComplexNode(first.clone(), second.clone(), third.clone());
    }
}
