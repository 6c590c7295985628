/*
 * Evaluates left then right and hands both pairs to ComplexFunctions.maxVal; this node itself only
 * gathers the operands.
 */
package DordeFen;

public class MaxValComplexNode extends ComplexCalculationTreeNode {

  /**
   * Two buffers, since both operands must be held at once before maxVal is called; reused on each
   * call.
   */
  double[] myReturnArrayLeft = new double[2], myReturnArrayRight = new double[2];
  
  //Children Nodes
  private ComplexCalculationTreeNode left, right;

  public MaxValComplexNode(ComplexCalculationTreeNode xleft, ComplexCalculationTreeNode xright) {
    left = xleft;
    right = xright;
  }

  public void result(double u, double v, double w, double[] returnArray) {
    left.result(u, v, w, myReturnArrayLeft);
    right.result(u, v, w, myReturnArrayRight);
    ComplexFunctions.maxVal(myReturnArrayLeft[0], myReturnArrayLeft[1], 
    				myReturnArrayRight[0], myReturnArrayRight[1], returnArray);
  }
  
  public ComplexCalculationTreeNode clone() {
    return new MaxValComplexNode(left.clone(), right.clone());
  }   
}
