/*
 * Combines two child expressions through ComplexFunctions.regUpperGamma: result evaluates left,
 * then right, into separate two-slot buffers and passes both values as real and imaginary pairs,
 * left pair first.
 */
package DordeFen;

public class RegUpperGammaComplexNode extends ComplexCalculationTreeNode {
   private ComplexCalculationTreeNode left;
   double[] myReturnArrayLeft = new double[2];
   private ComplexCalculationTreeNode right;
   double[] myReturnArrayRight = new double[2];

   public RegUpperGammaComplexNode(ComplexCalculationTreeNode l, ComplexCalculationTreeNode r){
      left = l;
      right = r;
      }

   public void result(double x, double y, double z, double[] returnValue) {
      left.result(x, y, z, myReturnArrayLeft);
      right.result(x, y, z, myReturnArrayRight);
      ComplexFunctions.regUpperGamma(myReturnArrayLeft[0], myReturnArrayLeft[1], myReturnArrayRight[0], myReturnArrayRight[1], returnValue);
      }




   public ComplexCalculationTreeNode clone(){
     // The copy wraps clones of both children and gets its own pair of buffers rather than sharing
     // this node's.
     return new RegUpperGammaComplexNode(left.clone(), right.clone());
     }

   }
