/*
 * Unary node: evaluates its one child at the given (u, v, w) into a private buffer, then passes
 * both slots to ComplexFunctions.doubleFactorial along with the caller's returnArray.
 */
package DordeFen;

public class DoubleFactorialComplexNode extends ComplexCalculationTreeNode {

  double[] myReturnArrayNode = new double[2];
  
  //Children Nodes
  private ComplexCalculationTreeNode node;

  public DoubleFactorialComplexNode(ComplexCalculationTreeNode onode) {
    node = onode;
  }

  public void result(double u, double v, double w, double[] returnArray) {
    node.result(u, v, w, myReturnArrayNode);
    ComplexFunctions.doubleFactorial(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
  }
  
  public ComplexCalculationTreeNode clone() {
    return new DoubleFactorialComplexNode(node.clone());
  }   
}
