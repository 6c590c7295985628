/*
 * Leaf for x: result writes x as a purely real value, x + 0i, so x = 2 gives 2 + 0i, ignoring y
 * and z.
 */
package DordeFen;

public class XComplexNode extends ComplexCalculationTreeNode {
   public XComplexNode(){
      }

  public void result(double x, double y, double z, double[] returnValue) {
        returnValue[0] = x;
        returnValue[1] = 0;
     }

   public ComplexCalculationTreeNode clone(){
      return new XComplexNode();
      }
   }
