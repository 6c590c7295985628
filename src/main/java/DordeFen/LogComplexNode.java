/*
 * Unary node passing its child's computed pair to ComplexFunctions.log, with the child always
 * evaluated before that call.
 */
package DordeFen;

public class LogComplexNode extends ComplexCalculationTreeNode {

  /**
   * Owned per instance; a clone gets a fresh one.
   */
  double[] myReturnArrayNode = new double[2];
  
  //Children Nodes
  private ComplexCalculationTreeNode node;

  public LogComplexNode(ComplexCalculationTreeNode onode) {
    node = onode;
  }

  public void result(double u, double v, double w, double[] returnArray) {
    node.result(u, v, w, myReturnArrayNode);
    ComplexFunctions.log(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
  }
  
  public ComplexCalculationTreeNode clone() {
    return new LogComplexNode(node.clone());
  }   
}
