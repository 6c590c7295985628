/*
 * Leaf node holding a fixed two-slot value built from a double, a parsed element or a given array;
 * result copies both slots out and ignores u, v and w.
 */
package DordeFen;

import ZendaTix.CalculationElement;
import ZendaTix.Constants;
import ZendaTix.Validity;

public class DoubleComplexNode extends ComplexCalculationTreeNode {

  double[] number;
  
  public DoubleComplexNode(double realValue) {
    number = new double[2];
    number[0] = realValue;
    number[1] = 0.0;
  }  
   
  public DoubleComplexNode(CalculationElement element) {
    number = new double[2];
    if (Validity.isConstant(element.type)) {
      // This one constant type code maps straight to the pair (0, 1) rather than being looked up
      // through Constants.
      if (element.type == '\ue8a7') {
        number[0] = 0.0;
        number[1] = 1.0;
      } else {
        number[0] = Constants.getConstant(element.type).toDouble();
        number[1] = 0.0;
      }
    } else {
      number[0] = Validity.getDouble(element.number);
      number[1] = 0.0;
    }
  }
  
  public DoubleComplexNode(double[] num) {
    // Stores the caller's array itself, not a copy; clone passes number back through here, so all
    // clones share one array.
    number = num;
  }
        
  public void result(double u, double v, double w, double[] returnArray) {
    returnArray[0] = number[0];
    returnArray[1] = number[1];
  }

  public ComplexCalculationTreeNode clone() {
    return new DoubleComplexNode(number);
  }  
}
