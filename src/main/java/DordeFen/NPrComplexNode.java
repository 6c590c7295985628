/*
 * Evaluates the left and right subtrees at the same input point and combines their complex results
 * with ComplexFunctions.nPr, passing left as the first argument pair and right as the second.
 * clone builds an independent copy of the whole subtree.
 */
package DordeFen;

public class NPrComplexNode extends ComplexCalculationTreeNode {
    private ComplexCalculationTreeNode left;
    private ComplexCalculationTreeNode right;
    /**
     * Reusable two-slot buffers for the child results, index 0 real and index 1 imaginary,
     * overwritten on every result call.
     */
    double[] myReturnArrayLeft = new double[2];
    double[] myReturnArrayRight = new double[2];

    public NPrComplexNode(ComplexCalculationTreeNode l, ComplexCalculationTreeNode r) {
        left = l;
        right = r;
    }

    @Override
    public void result(double z1r, double z1i, double z2r, double[] returnArray) {
        left.result(z1r, z1i, z2r, myReturnArrayLeft);
        right.result(z1r, z1i, z2r, myReturnArrayRight);
        ComplexFunctions.nPr(myReturnArrayLeft[0], myReturnArrayLeft[1],
                myReturnArrayRight[0], myReturnArrayRight[1], returnArray);
    }

    @Override
    public ComplexCalculationTreeNode clone() {
        return new NPrComplexNode(left.clone(), right.clone());
    }
}
