package GalnoNix;

import JalteLio.Functions;

/**
 * Applies Functions.erf to a child expression and differentiates it by the chain rule, with 2/√π ·
 * e^(-x²) as the outer derivative. simplify replaces the node with a constant once the child folds
 * to one. clone and injectNodes rebuild the node around a copied or substituted child.
 */
public class ErfDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode erf;

    public ErfDoubleNode(DoubleCalculationTreeNode erf){
        this.erf = erf;
    }

    @Override
    public double result(double variable1, double variable2, double variable3) {
        return Functions.erf(erf.result(variable1, variable2, variable3));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int derivativeVar) {
        // Builds child' · (2/√π) · e^(−child·child); the square is written as the same child
        // object multiplied by itself.
        return new MulltiplyDoubleNode(erf.derivative(derivativeVar), new MulltiplyDoubleNode(new DivideDoubleNode(new DoubleNode(2), new SquareRootDoubleNode(new DoubleNode(Math.PI))), new PowerDoubleNode(new DoubleNode(Math.E), new MulltiplyDoubleNode(new DoubleNode(-1), new MulltiplyDoubleNode(erf, erf)), false,0,0)));
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode newNode = erf.simplify();
        if (newNode.isDoubleNode()){
            // The original child is evaluated at zeros, which gives the constant because the
            // simplified child holds no variables.
            return new DoubleNode(result(0,0,0));
        }
        return new ErfDoubleNode(newNode);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new ErfDoubleNode(erf.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode one, DoubleCalculationTreeNode two, DoubleCalculationTreeNode three) {
        return new ErfDoubleNode(erf.injectNodes(one, two, three));
    }
}
