/*
 * Evaluates its single child into a scratch pair and feeds both slots to ComplexFunctions.Ei,
 * handing returnArray on to that call.
 */
package DordeFen;

public class EiComplexNode extends ComplexCalculationTreeNode {

  double[] myReturnArrayNode = new double[2]; 
  
  //Children Nodes
  private ComplexCalculationTreeNode node;

  public EiComplexNode(ComplexCalculationTreeNode onode) {
    node = onode;
  }

	public void result(double u, double v, double w, double[] returnArray) {
		node.result(u, v, w, myReturnArrayNode);
		ComplexFunctions.Ei(myReturnArrayNode[0], myReturnArrayNode[1], returnArray);
	}
  
  /**
   * Clones the child as well, and the copy gets its own buffer.
   */
  public ComplexCalculationTreeNode clone() {
    return new EiComplexNode(node.clone());
  }   
}
