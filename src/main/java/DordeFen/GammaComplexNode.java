/*
 * Single-child node applying ComplexFunctions.gamma to the child's pair; the child is always
 * evaluated first, into a buffer owned by this node.
 */
package DordeFen;

public class GammaComplexNode extends ComplexCalculationTreeNode {

  double[] myReturnArrayNode = new double[2];
  
  //Children Nodes
  private ComplexCalculationTreeNode node;

  public GammaComplexNode(ComplexCalculationTreeNode onode) {
    node = onode;
  }

  public void result(double u, double v, double w, double[] returnArray) {
    node.result(u, v, w, myReturnArrayNode);
    ComplexFunctions.gamma(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
  }
  
  /**
   * Deep copy of the subtree.
   */
  public ComplexCalculationTreeNode clone() {
    return new GammaComplexNode(node.clone());
  }   
}
