/*
 * Evaluates the left and right subtrees at the same input point and passes their complex results
 * to ComplexFunctions.power, with left as the first operand pair and right as the second. clone
 * deep-copies both children into an independent node.
 */
package DordeFen;

public class PowerComplexNode extends ComplexCalculationTreeNode {

    private ComplexCalculationTreeNode left;
    private ComplexCalculationTreeNode right;
    /**
     * Reusable buffers, index 0 real and index 1 imaginary, overwritten by each result call, so
     * concurrent evaluation of one instance would mix intermediate values.
     */
    double[] myReturnArrayLeft = new double[2];
    double[] myReturnArrayRight = new double[2];

    public PowerComplexNode(ComplexCalculationTreeNode l, ComplexCalculationTreeNode r) {
        left = l;
        right = r;
    }

    @Override
    public void result(double z1r, double z1i, double z2r, double[] returnArray) {
        left.result(z1r, z1i, z2r, myReturnArrayLeft);
        right.result(z1r, z1i, z2r, myReturnArrayRight);
        ComplexFunctions.power(myReturnArrayLeft[0], myReturnArrayLeft[1],
                myReturnArrayRight[0], myReturnArrayRight[1], returnArray);
    }

    @Override
    public ComplexCalculationTreeNode clone() {
        return new PowerComplexNode(left.clone(), right.clone());
    }
}
