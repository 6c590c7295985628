/*
 * Emits a fixed complex value chosen by a single char key: result reads the real part from
 * Constants under that key and the imaginary part under a second, paired key, ignoring x, y and z.
 */
package DordeFen;

import ZendaTix.Constants;

public class VarConstComplexNode extends ComplexCalculationTreeNode {
   /**
    * Set once at construction, and clone copies it; only the five chars listed in the switch
    * produce a value.
    */
   char constant;

   public VarConstComplexNode(char c){
      constant = c;
      }
  public void result(double x, double y, double z, double[] returnValue) {
     // A key that matches no case writes nothing, so returnValue keeps whatever the caller left in
     // it.
     switch (constant){
        case '\uea69':
           returnValue[0] = Constants.getConstantDouble('\uea69');
           returnValue[1] = Constants.getConstantDouble('\uea6e');
           break;
        case '\uea6A':
           returnValue[0] = Constants.getConstantDouble('\uea6A');
           returnValue[1] = Constants.getConstantDouble('\uea6F');
           break;
        case '\uea6B':
           returnValue[0] = Constants.getConstantDouble('\uea6B');
           returnValue[1] = Constants.getConstantDouble('\uea70');
           break;
        case '\uea6C':
           returnValue[0] = Constants.getConstantDouble('\uea6C');
           returnValue[1] = Constants.getConstantDouble('\uea71');
           break;
        case '\uea6D':
           returnValue[0] = Constants.getConstantDouble('\uea6D');
           returnValue[1] = Constants.getConstantDouble('\uea72');
           break;
        }
     }

   public ComplexCalculationTreeNode clone(){
     return new VarConstComplexNode(constant);
     }

   }
