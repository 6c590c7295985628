/*
 * Combines three child expressions through ComplexFunctions.regIncBeta: result evaluates xNode,
 * aNode and bNode in that order, each into its own two-slot buffer, so no child overwrites
 * another's value before the final call.
 */
package DordeFen;

public class RegIncBetaComplexNode extends ComplexCalculationTreeNode {
   private ComplexCalculationTreeNode xNode;
   double[] myReturnArrayX = new double[2];
   private ComplexCalculationTreeNode aNode;
   double[] myReturnArrayA = new double[2];
   private ComplexCalculationTreeNode bNode;
   double[] myReturnArrayB = new double[2];

   public RegIncBetaComplexNode(ComplexCalculationTreeNode xNode, ComplexCalculationTreeNode aNode, ComplexCalculationTreeNode bNode){
      this.xNode = xNode;
      this.aNode = aNode;
      this.bNode = bNode;
      }

   public void result(double x, double y, double z, double[] returnValue) {
      xNode.result(x, y, z, myReturnArrayX);
      aNode.result(x, y, z, myReturnArrayA);
      bNode.result(x, y, z, myReturnArrayB);
      // The six arguments are the x pair, then the a pair, then the b pair, each with the real
      // part first and the imaginary part second.
      ComplexFunctions.regIncBeta(myReturnArrayX[0], myReturnArrayX[1], myReturnArrayA[0], myReturnArrayA[1], myReturnArrayB[0], myReturnArrayB[1], returnValue);
      }



   public ComplexCalculationTreeNode clone(){
     // The copy wraps clones of all three children and gets its own three buffers.
     return new RegIncBetaComplexNode(xNode.clone(), aNode.clone(), bNode.clone());
     }

   }
