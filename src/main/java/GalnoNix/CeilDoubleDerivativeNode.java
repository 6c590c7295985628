/*
 * Represents a derivative value that is masked to NaN wherever an inner expression lands on an
 * integer. The field node holds that inner expression and is only tested. The field nodeDerivative
 * supplies the value returned at every other point.
 */
package GalnoNix;

//Derivative node for ceil: undefined (NaN) where the inner value is an integer.
public class CeilDoubleDerivativeNode extends DoubleCalculationTreeNode{
  private DoubleCalculationTreeNode node;
  private DoubleCalculationTreeNode nodeDerivative;

  public CeilDoubleDerivativeNode(DoubleCalculationTreeNode node, DoubleCalculationTreeNode nodeDerivative) {
    this.node = node;
    this.nodeDerivative = nodeDerivative;
  }

  @Override
  public double result(double a, double b, double c) {
    // The % 1 test is zero for whole numbers of either sign: 2.0 and -3.0 give NaN, while 2.5
    // gives 0.5 and returns nodeDerivative. A NaN or infinite inner value gives NaN % 1, which
    // fails the test.
    if(node.result(a,b,c) % 1 ==0){ //No derivative at integer values
      return Double.NaN;
    }
    return nodeDerivative.result(a,b,c);
  }

  @Override
  public DoubleCalculationTreeNode derivative(int variable) {
    // The same node object is kept, so higher derivatives stay NaN at the same integer points.
    return new CeilDoubleDerivativeNode(this.node, this.nodeDerivative.derivative(variable));
  }

  @Override
  public DoubleCalculationTreeNode simplify() {
    // Only nodeDerivative is simplified; node is carried over unchanged and shared with the new
    // node.
    DoubleCalculationTreeNode simplifiedNode = nodeDerivative.simplify();
    return new CeilDoubleDerivativeNode(this.node,simplifiedNode);
  }

  @Override
  public DoubleCalculationTreeNode clone() {
    // Unlike derivative and simplify, clone deep-copies both node and nodeDerivative.
    return new CeilDoubleDerivativeNode(this.node.clone(), this.nodeDerivative.clone());
  }

  @Override
  public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode doubleNodeA, DoubleCalculationTreeNode doubleNodeB, DoubleCalculationTreeNode doubleNodeC) {
    return new CeilDoubleDerivativeNode(this.node.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC), this.nodeDerivative.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC));
  }
}
