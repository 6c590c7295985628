/*
 * Evaluates its child into a reusable pair and sends both slots to ComplexFunctions.li.
 */
package DordeFen;

public class LiComplexNode extends ComplexCalculationTreeNode {

  double[] myReturnArrayNode = new double[2]; 
  
  //Children Nodes
  private ComplexCalculationTreeNode node;

  public LiComplexNode(ComplexCalculationTreeNode onode) {
    node = onode;
  }

	public void result(double u, double v, double w, double[] returnArray) {
		node.result(u, v, w, myReturnArrayNode);
		ComplexFunctions.li(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
	}
  
  /**
   * Deep copy: the child subtree is cloned as well.
   */
  public ComplexCalculationTreeNode clone() {
    return new LiComplexNode(node.clone());
  }   
}
