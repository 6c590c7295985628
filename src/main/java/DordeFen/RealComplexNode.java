/*
 * Applies ComplexFunctions.re to one child expression: result evaluates the child at (x, y, z)
 * into a private two-slot buffer, then passes its real and imaginary parts on to fill returnValue.
 */
package DordeFen;

public class RealComplexNode extends ComplexCalculationTreeNode {
   private ComplexCalculationTreeNode node;
   double[] myReturnArrayNodeA = new double[2];
   public RealComplexNode(ComplexCalculationTreeNode node){
      this.node = node;
      }

   public void result(double x, double y, double z, double[] returnValue) {
      node.result(x, y, z, myReturnArrayNodeA);
      ComplexFunctions.re(myReturnArrayNodeA[0], myReturnArrayNodeA[1], returnValue);
      }



   public ComplexCalculationTreeNode clone(){
     return new RealComplexNode(node.clone());
     }

   }
