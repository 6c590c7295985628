/*
 * Applies the one-argument ComplexFunctions.root to a child expression: result evaluates the child
 * at (x, y, z) into a private two-slot buffer, then passes its real and imaginary parts on to fill
 * returnValue.
 */
package DordeFen;

public class SquareRootComplexNode extends ComplexCalculationTreeNode {
   private ComplexCalculationTreeNode node;
   double[] myReturnArrayNodeA = new double[2];
   public SquareRootComplexNode(ComplexCalculationTreeNode node){
      this.node = node;
      }

   public void result(double x, double y, double z, double[] returnValue) {
      node.result(x, y, z, myReturnArrayNodeA);
      ComplexFunctions.root(myReturnArrayNodeA[0], myReturnArrayNodeA[1], returnValue);
      }
	  



   public ComplexCalculationTreeNode clone(){
     return new SquareRootComplexNode(node.clone());
     }

   }
