/*
 * Evaluates two child subtrees at the same (u, v, w), left before right, and passes their two-slot
 * results to ComplexFunctions.divide; clone rebuilds the whole subtree.
 */
package DordeFen;

public class DivideComplexNode extends ComplexCalculationTreeNode {

  /**
   * Scratch buffers owned by this instance and reused on every call; clone allocates fresh ones,
   * so a copy does not share them.
   */
  double[] myReturnArrayLeft = new double[2], myReturnArrayRight = new double[2];

  //Children Nodes
  private ComplexCalculationTreeNode left, right;

  public DivideComplexNode(ComplexCalculationTreeNode xleft, ComplexCalculationTreeNode xright) {
    left = xleft;
    right = xright;
  }

  public void result(double u, double v, double w, double[] returnArray) {
    left.result(u, v, w, myReturnArrayLeft);
    right.result(u, v, w, myReturnArrayRight);
    ComplexFunctions.divide(myReturnArrayLeft[0], myReturnArrayLeft[1], 
    				myReturnArrayRight[0], myReturnArrayRight[1], returnArray);
  }
  
  public ComplexCalculationTreeNode clone() {
    return new DivideComplexNode(left.clone(), right.clone());
  }   
}
