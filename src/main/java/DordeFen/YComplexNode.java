/*
 * Leaf that writes y as a purely imaginary value, 0 + yi, so y = 3 gives 0 + 3i, ignoring x and z.
 */
package DordeFen;

public class YComplexNode extends ComplexCalculationTreeNode {
   public YComplexNode(){
      }

  public void result(double x, double y, double z, double[] returnValue) {
        returnValue[0] = 0;
        returnValue[1] = y;
     }


   public ComplexCalculationTreeNode clone(){
      return new YComplexNode();
      }
   }
