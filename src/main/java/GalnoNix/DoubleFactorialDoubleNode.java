/*
 * Computes the double factorial of a child expression. Non-negative whole numbers come from a
 * precomputed table, and other values use a closed form built from powers of 2 and pi and the
 * gamma function. derivative rebuilds that closed form as a tree, simplifies it and differentiates
 * it. simplify folds the node into a constant when its argument becomes constant.
 */
package GalnoNix;

import JalteLio.Factorials;
import JalteLio.Functions;

public class DoubleFactorialDoubleNode extends DoubleCalculationTreeNode {
    private DoubleCalculationTreeNode doubFac;

    public DoubleFactorialDoubleNode(DoubleCalculationTreeNode doubFac){
        this.doubFac = doubFac;
    }

    @Override
    public double result(double one, double two, double three) {
        double truefac = doubFac.result(one, two, three);
        // Inputs above 320 are clamped, so 400 returns the value for 320 and the table index never
        // exceeds 320.
        if (truefac>320){
            truefac = 320;
        }
        // -0.0 == 0 is true in Java, so this also matches +0.0; either way the value becomes
        // positive zero.
        if (truefac == -0.0){
            truefac = 0;
        }
        // Only whole, non-negative values use the table, so 5 reads index 5 while 2.5 and -3 take
        // the formula. NaN % 1 is NaN, so NaN also goes to the formula.
        if (truefac%1 == 0 && !(truefac<0)){
            return Factorials.doubleFactorial[(int)Math.round(truefac)].doubleValue();
        }else{
            // For 2.5, cos(2.5π) is about 0, so this becomes 2^1.5 · π^-0.25 · Γ(2.25).
            return Math.pow(2.0, (truefac*2.0+1-Math.cos(Math.PI*truefac))/4.0)*Math.pow(Math.PI, (Math.cos(Math.PI*truefac)-1)/4.0)*Functions.gamma(truefac*0.5+1);
        }
    }

    @Override
    public DoubleCalculationTreeNode derivative(int variable) {
        // Builds the same closed form as the formula branch of result, so the derivative treats
        // the argument as continuous and ignores the table. doubFac is shared in several places
        // here rather than cloned.
        return new MulltiplyDoubleNode(new MulltiplyDoubleNode(new PowerDoubleNode(new DoubleNode(2.0), new DivideDoubleNode(new SubtractDoubleNode(new AddDoubleNode(new DoubleNode(1), new MulltiplyDoubleNode(new DoubleNode(2.0),doubFac)), new CosRDoubleNode(new MulltiplyDoubleNode(new DoubleNode(Math.PI), doubFac))), new DoubleNode(4.0)), false,0,0),
                new PowerDoubleNode(new DoubleNode(Math.PI), new DivideDoubleNode(new SubtractDoubleNode(new CosRDoubleNode(new MulltiplyDoubleNode(new DoubleNode(Math.PI), doubFac)), new DoubleNode(1)), new DoubleNode(4)), false, 0,0)), new GammaDoubleNode(new AddDoubleNode(new DoubleNode(1), new MulltiplyDoubleNode(new DoubleNode(0.5), doubFac)))).simplify().derivative(variable);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode newFac = doubFac.simplify();
        if (newFac.isDoubleNode()){
            // The original argument is evaluated at zeros, which gives its value because the
            // simplified form has no variables.
            return new DoubleNode(result(0,0,0));
        }
        return new DoubleFactorialDoubleNode(newFac);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new DoubleFactorialDoubleNode(doubFac.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode one, DoubleCalculationTreeNode two, DoubleCalculationTreeNode three) {
        return new DoubleFactorialDoubleNode(doubFac.injectNodes(one, two, three));
    }
}
