/*
 * Applies ComplexFunctions.zeta to the complex pair that the wrapped child node computes, and
 * writes the result into the caller's array.
 */
package DordeFen;

public class ZetaComplexNode extends ComplexCalculationTreeNode {
   
   double []myReturnArrayNode = new double[2];
   private ComplexCalculationTreeNode node;
   

   public ZetaComplexNode(ComplexCalculationTreeNode n) {
      super();
            
      node = n;
   }

   public void result(double r, double i, double t, double []A) {
      // The child's result goes into a reused scratch array, so an evaluation allocates nothing.
      node.result(r, i, t, myReturnArrayNode);
      ComplexFunctions.zeta(myReturnArrayNode[0], myReturnArrayNode[1], A);
   }

   public ComplexCalculationTreeNode clone() {
      return new ZetaComplexNode(node.clone());
   }
}
