/*
 * Evaluates an order subtree and an argument subtree, accepts the order only if it is a real
 * integer from 0 to 100, and then calls ComplexFunctions.polygamma with a table from
 * Functions.setPolyReflectionVals. Any other order yields NaN in both parts. The last order and
 * its table stay cached in fields between calls, so repeated evaluations at one order reuse the
 * table.
 */
package DordeFen;

import JalteLio.Functions;

public class PolygammaComplexNode extends ComplexCalculationTreeNode {
    private ComplexCalculationTreeNode left;
    private ComplexCalculationTreeNode right;
    /**
     * Last accepted order. It starts at -1, which no valid order equals.
     */
    private int m = -1;
    /**
     * Cached table for the order in m. It stays null until the first accepted order above 1.
     */
    private double[][] reflection = null;
    double[] myReturnArrayLeft = new double[2];
    double[] myReturnArrayRight = new double[2];

    public PolygammaComplexNode(ComplexCalculationTreeNode l, ComplexCalculationTreeNode r) {
        left = l;
        right = r;
    }

    @Override
    public void result(double z1r, double z1i, double z2r, double[] returnArray) {
        left.result(z1r, z1i, z2r, myReturnArrayLeft);
        right.result(z1r, z1i, z2r, myReturnArrayRight);
        // The order must be a real integer in [0, 100]
        if ((myReturnArrayLeft[0] % 1 == 0) && myReturnArrayLeft[0] >= 0 && myReturnArrayLeft[0] <= 100 && myReturnArrayLeft[1] == 0) {
            // A table is built only for orders above 1, and only when the order differs from the
            // cached one or no table exists. For example, orders 3, 3, 4 build tables on the first
            // and third calls only.
            if ((myReturnArrayLeft[0] != m || reflection == null) && myReturnArrayLeft[0] > 1) {
                reflection = Functions.setPolyReflectionVals((int) myReturnArrayLeft[0]);
            }
            m = (int) myReturnArrayLeft[0];
            ComplexFunctions.polygamma(m, 0, myReturnArrayRight[0], myReturnArrayRight[1], reflection, returnArray);
        } else {
            // Reached for orders such as 2.5, -1, 101 or 2+1i.
            returnArray[0] = Double.NaN;
            returnArray[1] = Double.NaN;
        }
    }

    @Override
    public ComplexCalculationTreeNode clone() {
        // The clone starts with m at -1 and no table, so it builds its own table on first use.
        return new PolygammaComplexNode(left.clone(), right.clone());
    }
}
