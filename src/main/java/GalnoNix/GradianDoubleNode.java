/*
 * Treats a child's value as an angle in gradians and converts it into the unit chosen by the
 * global MathObject.DRG setting. Because of that, result depends on shared state at the moment it
 * is called. No derivative is provided. simplify folds the node into a constant once the child is
 * constant.
 */
package GalnoNix;

import GarleFen.MathObject;

public class GradianDoubleNode extends DoubleCalculationTreeNode{
    private DoubleCalculationTreeNode gradian;

    public GradianDoubleNode(DoubleCalculationTreeNode gradian){
        this.gradian = gradian;
    }

    @Override
    public double result(double variable1, double variable2, double variable3) {
        //0: degrees, 1: radians, otherwise gradians
        switch(MathObject.DRG){
            // 400 gradians are 360 degrees, so degrees = grad · 9/10; 100 gives 90.
            case 0: return gradian.result(variable1, variable2, variable3)*9/10;
            // 400 gradians are 2π radians, so radians = grad · π/200; 100 gives about 1.5708.
            case 1: return gradian.result(variable1, variable2, variable3)*Math.PI/200;
            // Any other setting returns the gradian value unchanged.
            default: return gradian.result(variable1, variable2, variable3);
        }
    }

    @Override
    public DoubleCalculationTreeNode derivative(int derivativeVar) {
        // A NaN constant is returned for any variable.
        return new DoubleNode(Double.NaN);
    }

    @Override
    public DoubleCalculationTreeNode simplify() {
        DoubleCalculationTreeNode newNode = gradian.simplify();
        if (newNode.isDoubleNode()){
            // Folding bakes in the DRG setting that is current when simplify runs; later changes
            // to the setting don't affect the folded constant.
            return new DoubleNode(result(0,0,0));
        }
        return new GradianDoubleNode(newNode);
    }

    @Override
    public DoubleCalculationTreeNode clone() {
        return new GradianDoubleNode(gradian.clone());
    }

    @Override
    public DoubleCalculationTreeNode injectNodes(DoubleCalculationTreeNode one, DoubleCalculationTreeNode two, DoubleCalculationTreeNode three) {
        return new GradianDoubleNode(gradian.injectNodes(one, two, three));
    }
}
