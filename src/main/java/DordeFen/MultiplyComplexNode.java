/*
 * Binary node: evaluates the left, then the right subtree at the same (u, v, w) and gives both
 * pairs, left first, to ComplexFunctions.multiply.
 */
package DordeFen;

public class MultiplyComplexNode extends ComplexCalculationTreeNode {

  /**
   * Per-instance scratch for the two operands, overwritten on every call; clone allocates new
   * ones.
   */
  double[] myReturnArrayLeft = new double[2], myReturnArrayRight = new double[2];
  
  //Children Nodes
  private ComplexCalculationTreeNode left, right;

  public MultiplyComplexNode(ComplexCalculationTreeNode xleft, ComplexCalculationTreeNode xright) {
    left = xleft;
    right = xright;
  }

  public void result(double u, double v, double w, double[] returnArray) {
    left.result(u, v, w, myReturnArrayLeft);
    right.result(u, v, w, myReturnArrayRight);
    ComplexFunctions.multiply(myReturnArrayLeft[0], myReturnArrayLeft[1], 
    					myReturnArrayRight[0], myReturnArrayRight[1], returnArray);
  }
  
  public ComplexCalculationTreeNode clone() {
    return new MultiplyComplexNode(left.clone(), right.clone());
  }   
}
