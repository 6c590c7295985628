/*
 * Applies Functions.gamma to a child expression. It differentiates by the chain rule as child' ·
 * Γ(child) · ψ(child), using a DiGammaDoubleNode for ψ. simplify replaces the node with a constant
 * once the child folds to one.
 */
package GalnoNix;

import JalteLio.Functions;

public class GammaDoubleNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode gamma;

    public GammaDoubleNode(DoubleCalculationTreeNode gamma){
        this.gamma = gamma;
    }

    @Override
    public double result(double variable1, double variable2, double variable3) {
        return Functions.gamma(gamma.result(variable1, variable2, variable3));
    }

    @Override
    public DoubleCalculationTreeNode derivative(int derivativeVar) {
        // A new gamma node is built around the same child object, and the child is shared three
        // times rather than cloned.
        return new MulltiplyDoubleNode(gamma.derivative(derivativeVar), new MulltiplyDoubleNode(new GammaDoubleNode(gamma), new DiGammaDoubleNode(gamma)));
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode newGamma = gamma.simplify();
        if (newGamma.isDoubleNode()){
            // Evaluating at zeros is enough because the simplified child has no variables left.
            return new DoubleNode(result(0,0,0));
        }
        return new GammaDoubleNode(newGamma);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new GammaDoubleNode(gamma.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode one, DoubleCalculationTreeNode two, DoubleCalculationTreeNode three) {
        return new GammaDoubleNode(gamma.injectNodes(one, two, three));
    }
}
