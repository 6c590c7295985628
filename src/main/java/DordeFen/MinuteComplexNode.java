/*
 * Evaluates its child into a private pair and passes both slots to ComplexFunctions.minute with
 * the caller's returnArray.
 */
package DordeFen;

public class MinuteComplexNode extends ComplexCalculationTreeNode {

  /**
   * Rewritten by the child each time result runs.
   */
  double[] myReturnArrayNode = new double[2];  
  
  //Children Nodes
  private ComplexCalculationTreeNode node;

  public MinuteComplexNode(ComplexCalculationTreeNode onode){
    node = onode;
  }

  public void result(double u, double v, double w, double[] returnArray) {
    node.result(u, v, w, myReturnArrayNode);
    ComplexFunctions.minute(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
  }
  
  public ComplexCalculationTreeNode clone() {
    return new MinuteComplexNode(node.clone());
  }   
}
