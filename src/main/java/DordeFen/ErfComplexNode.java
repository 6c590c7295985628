/*
 * Evaluates the child subtree, then passes its two slots to ComplexFunctions.erf; u, v and w are
 * only forwarded, never read here.
 */
package DordeFen;

public class ErfComplexNode extends ComplexCalculationTreeNode {

  /**
   * Overwritten by the child on each call.
   */
  double[] myReturnArrayNode = new double[2];  
  
  //Children Nodes
  private ComplexCalculationTreeNode node;

  public ErfComplexNode(ComplexCalculationTreeNode onode) {
    node = onode;
  }

  public void result(double u, double v, double w, double[] returnArray) {
    node.result(u, v, w, myReturnArrayNode);
    ComplexFunctions.erf(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
  }
  
  public ComplexCalculationTreeNode clone() {
    return new ErfComplexNode(node.clone());
  }   
}
