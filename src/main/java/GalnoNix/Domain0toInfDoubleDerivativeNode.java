/*
 * Wraps a derivative tree so that it only has a value where a guard expression is zero or above.
 * result evaluates first as the guard and returns second's value when the guard is at least 0, and
 * NaN otherwise. derivative, simplify, injectNodes and clone each build a new node; derivative
 * keeps the guard as it is.
 */
package GalnoNix;

public class Domain0toInfDoubleDerivativeNode extends DoubleCalculationTreeNode{
    DoubleCalculationTreeNode first;
    DoubleCalculationTreeNode second;

    public Domain0toInfDoubleDerivativeNode(DoubleCalculationTreeNode first, DoubleCalculationTreeNode second){
        this.first = first;
        this.second = second;
    }

    @Override
    public double result(double variable1, double variable2, double variable3) {
        // A NaN guard fails the >= test, so it also gives NaN; -0.0 passes, because -0.0 >= 0 is
        // true.
        if (first.result(variable1, variable2, variable3) >= 0){
            return second.result(variable1, variable2, variable3);
        }else{
            return Double.NaN;
        }
    }

    @Override
    public DoubleCalculationTreeNode derivative(int derivativeVar) {
        // The same guard object is passed on, not cloned, so higher derivatives keep the same
        // domain.
        return new Domain0toInfDoubleDerivativeNode(first, second.derivative(derivativeVar));
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        return new Domain0toInfDoubleDerivativeNode(first.simplify(),second.simplify());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode one, DoubleCalculationTreeNode two, DoubleCalculationTreeNode three) {
        return new Domain0toInfDoubleDerivativeNode(first.injectNodes(one, two, three), second.injectNodes(one, two , three));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new Domain0toInfDoubleDerivativeNode(first.clone(), second.clone());
    }
}
