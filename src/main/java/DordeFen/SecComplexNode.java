/*
 * Evaluates one child into a private buffer, takes its complex cosine into returnValue, then
 * divides 1 + 0i by that cosine.
 */
package DordeFen;

public class SecComplexNode extends ComplexCalculationTreeNode {
   private ComplexCalculationTreeNode node;
   double[] myReturnArrayNodeA = new double[2];
   public SecComplexNode(ComplexCalculationTreeNode node){
      this.node = node;
      }

   public void result(double x, double y, double z, double[] returnValue) {
      node.result(x, y, z, myReturnArrayNodeA);
      ComplexFunctions.cos(myReturnArrayNodeA[0], myReturnArrayNodeA[1], returnValue);
      // The parts of returnValue are read out as double arguments before divide writes, so the
      // same array holds the cosine and then its reciprocal.
      ComplexFunctions.divide(1.0, 0.0, returnValue[0], returnValue[1], returnValue);
      }




   public ComplexCalculationTreeNode clone(){
     return new SecComplexNode(node.clone());
     }

   }
