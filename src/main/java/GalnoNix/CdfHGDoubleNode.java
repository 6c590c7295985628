/*
 * Builds a node that passes four child values, each evaluated at the same a, b and c, to
 * Functions.hyperGeometricCdf with a fixed false flag. It has four children, one more than the
 * other nodes here. It offers evaluation, constant folding, substitution and deep copying, but no
 * derivative. simplify needs every one of the four children to become constant before it folds.
 * injectNodes and clone rebuild the four-child shape.
 */
package GalnoNix;

import JalteLio.Functions;

public class CdfHGDoubleNode extends DoubleCalculationTreeNode {
    DoubleCalculationTreeNode first;
    DoubleCalculationTreeNode second;
    DoubleCalculationTreeNode third;
    DoubleCalculationTreeNode fourth;

    public CdfHGDoubleNode(DoubleCalculationTreeNode first, DoubleCalculationTreeNode second, DoubleCalculationTreeNode third, DoubleCalculationTreeNode fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public double result(double a, double b, double c) {
        return Functions.hyperGeometricCdf(first.result(a, b, c), second.result(a, b, c), third.result(a, b, c), fourth.result(a, b, c), false);
    }

    @Override
    public DoubleCalculationTreeNode derivative(int variable) {
        // This returns a NaN constant for every variable, whatever the children are.
        return new DoubleNode(Double.NaN);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode simplifiedFirst = first.simplify();
        DoubleCalculationTreeNode simplifiedSecond = second.simplify();
        DoubleCalculationTreeNode simplifiedThird = third.simplify();
        DoubleCalculationTreeNode simplifiedFourth = fourth.simplify();
        // A single non-constant child among the four keeps the node unfolded, with its simplified
        // children.
        if(simplifiedFirst.isDoubleNode() && simplifiedSecond.isDoubleNode() && simplifiedThird.isDoubleNode() && simplifiedFourth.isDoubleNode()) {
            // The fold evaluates the original, unsimplified children with all three variables set
            // to 0.
            return new DoubleNode(result(0d, 0d, 0d));
        }
        return new CdfHGDoubleNode(simplifiedFirst, simplifiedSecond, simplifiedThird, simplifiedFourth);
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode doubleNodeA, DoubleCalculationTreeNode doubleNodeB, DoubleCalculationTreeNode doubleNodeC) {
        return new CdfHGDoubleNode(first.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC), second.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC), third.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC), fourth.injectNodes(doubleNodeA, doubleNodeB, doubleNodeC));
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new CdfHGDoubleNode(first.clone(), second.clone(), third.clone(), fourth.clone());
    }
}
