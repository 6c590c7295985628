/*
 * Evaluates four subtrees at the same input point, in first, second, third, fourth order, and
 * passes all eight real and imaginary parts to ComplexFunctions.pdfHG, which writes into the
 * caller's returnArray. The input point, including z2r, goes to each child unchanged. clone
 * deep-copies all four children.
 */
package DordeFen;

public class PdfHGComplexNode extends ComplexCalculationTreeNode {
    private ComplexCalculationTreeNode first;
    private ComplexCalculationTreeNode second;
    private ComplexCalculationTreeNode third;
    private ComplexCalculationTreeNode fourth;
    /**
     * One two-slot buffer per child, index 0 real and index 1 imaginary. The buffers are reused by
     * each call, so two concurrent evaluations of one instance would overwrite each other's
     * intermediate values.
     */
    double[] myReturnArrayF = new double[2];
    double[] myReturnArrayS = new double[2];
    double[] myReturnArrayT = new double[2];
    double[] myReturnArrayFo = new double[2];

    public PdfHGComplexNode(ComplexCalculationTreeNode a, ComplexCalculationTreeNode b,
                            ComplexCalculationTreeNode c, ComplexCalculationTreeNode d) {
        first = a;
        second = b;
        third = c;
        fourth = d;
    }

    @Override
    public void result(double z1r, double z1i, double z2r, double[] returnArray) {
        first.result(z1r, z1i, z2r, myReturnArrayF);
        second.result(z1r, z1i, z2r, myReturnArrayS);
        third.result(z1r, z1i, z2r, myReturnArrayT);
        fourth.result(z1r, z1i, z2r, myReturnArrayFo);
        // The argument order must match the child order: the first child's pair comes first and
        // the fourth child's pair comes last.
        ComplexFunctions.pdfHG(myReturnArrayF[0], myReturnArrayF[1],
                myReturnArrayS[0], myReturnArrayS[1], myReturnArrayT[0],
                myReturnArrayT[1], myReturnArrayFo[0], myReturnArrayFo[1], returnArray);
    }

    @Override
    public ComplexCalculationTreeNode clone() {
        // The new node gets fresh buffers from its field initializers, so it shares nothing with
        // this one.
        return new PdfHGComplexNode(first.clone(), second.clone(), third.clone(), fourth.clone());
    }
}
