/*
 * Leaf that joins x and y into one complex value x + yi, so x = 2 and y = 3 give 2 + 3i; z is
 * unused.
 */
package DordeFen;

public class ZComplexNode extends ComplexCalculationTreeNode {
   public ZComplexNode(){
      }

  public void result(double x, double y, double z, double[] returnValue) {
        returnValue[0] = x;
        returnValue[1] = y;
     }

   public ComplexCalculationTreeNode clone(){
      return new ZComplexNode();
      }

}
