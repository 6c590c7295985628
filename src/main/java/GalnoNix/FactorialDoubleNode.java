/*
 * Computes the factorial of a child expression. Non-negative whole values come from a precomputed
 * table, and anything else uses the gamma function as Γ(x+1). Its derivative is found by rewriting
 * it as a gamma node of child + 1, simplifying, and differentiating that.
 */
package GalnoNix;

import JalteLio.Factorials;
import JalteLio.Functions;

public class FactorialDoubleNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode factorial;

    public FactorialDoubleNode(DoubleCalculationTreeNode factorial){
        this.factorial = factorial;
    }

    @Override
    public double result(double one, double two, double three) {
        double truefac = factorial.result(one, two, three);
        // Arguments above 200 are clamped, so 250 returns the table value for 200.
        if (truefac>200){
            truefac = 200;
        }
        // -0.0 == 0 is true, so either zero sign ends up as positive zero.
        if (truefac == -0.0){
            truefac = 0;
        }
        // 4 reads index 4; 4.5 computes Γ(5.5); negative and NaN inputs also take the gamma
        // branch, because NaN % 1 is not 0.
        if (truefac%1 == 0 && !(truefac<0)){
            return Factorials.factorial[(int)Math.round(truefac)].doubleValue();
        }else{
            return Functions.gamma(truefac+1);
        }
    }

    @Override
    public DoubleCalculationTreeNode derivative(int variable) {
        // The table branch plays no part here, so the derivative treats the argument as
        // continuous.
        return new GammaDoubleNode(new AddDoubleNode(factorial,new DoubleNode(1))).simplify().derivative(variable);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode newFac = factorial.simplify();
        if (newFac.isDoubleNode()){
            return new DoubleNode(result(0,0,0));
        }
        return new FactorialDoubleNode(newFac);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new FactorialDoubleNode(factorial.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode one, DoubleCalculationTreeNode two, DoubleCalculationTreeNode three) {
        return new FactorialDoubleNode(factorial.injectNodes(one, two, three));
    }
}
