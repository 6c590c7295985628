package zaltara.graphmakeradfree;

import BridaLio.ConstantControllerGroup;

import GalnoNix.Atan2DoubleNode;
import GalnoNix.DoubleCalculationTreeNode;
import GalnoNix.HypotDoubleNode;
import GalnoNix.SubtractDoubleNode;
import GalnoNix.XDoubleNode;
import GalnoNix.YDoubleNode;
import GalnoNix.ZDoubleNode;
import RennoRa.Equations;
import ZendaTix.CalculationAlgorithm;
import ZendaTix.DoubleCalculationTree;
import ZendaTix.GlobalSettings;
import ZendaTix.Validity;

import GarleFen.MathObject;
import SettingsPackage.SettingsElement;
import JalteLio.Functions;
import android.view.View;

/**
 * Holds up to five equations in slots A to E. Each slot has a type code from getType, a tree from
 * getTree and, for parametric slots, a second tree and a t range. intersection places the cursor
 * where two checked slots meet.
 */
public class GraphActivity extends AdfreeActivity  implements View.OnTouchListener, SettingsElement.SettingsElementListener, Equations.EquationsListener, ConstantControllerGroup.ConstantControllerGroupListener {
    /**
     * Codes from getType: 0, 1, 5 and 6 have the marker character alone on one side, 2 is a mixed
     * equation, 3 is an inequality, 4 has nothing to draw, 7 and 8 come from a non-zero coordinate
     * type (intersection treats them as polar), and 9 is parametric.
     */
    int typeA;
    int typeB;
    int typeC;
    int typeD;
    int typeE;
    DoubleCalculationTree treeA;
    DoubleCalculationTree treeB;
    DoubleCalculationTree treeC;
    DoubleCalculationTree treeD;
    DoubleCalculationTree treeE;
    /**
     * Second-field trees, read by intersection only when the slot's type is 9.
     */
    DoubleCalculationTree treeAY;
    DoubleCalculationTree treeBY;
    DoubleCalculationTree treeCY;
    DoubleCalculationTree treeDY;
    DoubleCalculationTree treeEY;
    double tminA;
    double tmaxA;
    double[] paramPointsA;
    double[] paramPointsB;
    double[] paramPointsC;
    double[] paramPointsD;
    double[] paramPointsE;
    double tminB;
    double tmaxB;
    double tminC;
    double tmaxC;
    double tminD;
    double tmaxD;
    double tminE;
    double tmaxE;
    /**
     * NaN in both means there is no cursor point; intersection resets them to this when nothing is
     * found.
     */
    double cursorx = Double.NaN;
    double cursory = Double.NaN;
    double boxx1;
    double boxx2;
    double boxy1;
    double boxy2;
    public GlobalSettings globalSettings;

    /**
     * Returns null for type 4 or when parsing fails, since every parse exception is swallowed.
     * Otherwise it returns the simplified tree.
     */
    public DoubleCalculationTree getTree(String s, int type){
        DoubleCalculationTree tree = null;
        if (type == 0 || type == 5) {
            // variable and sign on the left: the expression starts after them
            try {
                tree = CalculationAlgorithm.createDoubleTree(s.substring(2));
            }
            catch (Exception e) {

            }
        }
        else if (type == 1 || type == 6) {
            // sign and variable on the right: the expression ends before them
            try {
                tree = CalculationAlgorithm.createDoubleTree(s.substring(0,s.length()-2));
            }
            catch(Exception e){

            }
        }
        else if (type == 4) {
            // no usable equation
        }
        else if (type == 9){
            try {
                int nest = 0;
                int end = 1;
                for (int i = 1; i < s.length(); i++) {
                    if (Validity.isExtraOpen(s.charAt(i))) {
                        nest++;
                    }
                    if (Validity.isExtraClose(s.charAt(i))) {
                        nest--;
                    }
                    if (s.charAt(i) == '\u231F' && nest == 0) {
                        end = i;
                        break;
                    }
                }
                tree = CalculationAlgorithm.createDoubleTree(s.substring(1,end));
            }
            catch (Exception e) {

            }
        }
        else {
            // both sides hold expressions: build the difference of the two sides
            int operationindex = 0;
            // If no sign is found, operationindex stays 0.
            for (int i = 0; i < s.length(); i++){
                if (Validity.isSign(s.charAt(i))){
                    operationindex = i;
                    break;
                }
            }
            // For each sign character, toggling shadeIn swaps which side is subtracted. Any other
            // sign, such as '=', always gives right side minus left side.
            String difference = (s.charAt(operationindex) == '\ue911' && !globalSettings.shadeIn) || (s.charAt(operationindex) == '\ue912' && globalSettings.shadeIn)
                    ? "(" + s.substring(0, operationindex) + ")\u2212(" + s.substring(operationindex + 1) + ")"
                    : "(" + s.substring(operationindex + 1) + ")\u2212(" + s.substring(0, operationindex) + ")";
            try {
                tree = CalculationAlgorithm.createDoubleTree(difference);
            }
            catch (Exception e) {

            }
        }
        if (tree == null){
            return null;
        }

        return tree.simplify();
    }
    public DoubleCalculationTree getTreeY(String s) {
        DoubleCalculationTree tree = null;
        try {
            int nest = 0;
            int end = 0;
            int i;
            int start = 0;
            for (i = 1; i < s.length(); i++) {
                if (Validity.isExtraOpen(s.charAt(i))) {
                    nest++;
                }
                if (Validity.isExtraClose(s.charAt(i))) {
                    nest--;
                }
                // The end check must run before the start check. Otherwise the separator that sets
                // start would also pass the end test and end the field at once.
                if (s.charAt(i) == '\u231F' && nest == 0) {
                    if (start != 0) {
                        end = i;
                        break;
                    }
                }
                if (s.charAt(i) == '\u231F' && nest == 0) {
                    if (start == 0) {
                        start = i + 1;
                    }
                }
            }
            // With only one separator found, end stays 0 and substring throws, which the catch
            // turns into null.
            tree = CalculationAlgorithm.createDoubleTree(s.substring(start,end));
        }
        catch(Exception e){

        }

        return tree;
    }
    public double getMin(String s) {
        double d = Double.NaN;
        try {
            int nest = 0;
            int end = 0;
            int i;
            int start = 0;
            int commas = 0;
            for (i = 1; i < s.length(); i++) {
                if (Validity.isExtraOpen(s.charAt(i))) {
                    nest++;
                }
                if (Validity.isExtraClose(s.charAt(i))) {
                    nest--;
                }
                if (s.charAt(i) == '\u231F' && nest == 0) {
                    if (start != 0) {
                        end = i;
                        break;
                    }
                }
                if (s.charAt(i) == '\u231F' && nest == 0) {
                    if (start == 0 && commas == 1) {
                        start = i + 1;
                    }
                }
                // Counting comes after the start check, so commas == 1 matches the second
                // separator, not the first.
                if (s.charAt(i) == '\u231F' && nest == 0) {
                    commas += 1;
                }
            }
            // Evaluated once, with NaN as the first argument and zeros for the others.
            d = CalculationAlgorithm.createDoubleTree(s.substring(start,end)).rootNode.result(Double.NaN,0,0);
        }
        catch(Exception e){

        }
        return d;
    }
    public double getMax(String s) {
        double d = Double.NaN;
        try {
            int nest = 0;
            int end = 0;
            int i;
            int start = 0;
            int commas = 0;
            for (i = 1; i < s.length(); i++) {
                if (Validity.isExtraOpen(s.charAt(i))) {
                    nest++;
                }
                if (Validity.isExtraClose(s.charAt(i))) {
                    nest--;
                }
                if (s.charAt(i) == '\uE963') {
                    end = i;
                    break;
                }
                if (s.charAt(i) == '\u231F' && nest == 0) {
                    if (start == 0 && commas == 2) {
                        start = i + 1;
                    }
                }
                if (s.charAt(i) == '\u231F' && nest == 0) {
                    commas += 1;
                }
            }
            d = CalculationAlgorithm.createDoubleTree(s.substring(start,end)).rootNode.result(Double.NaN,0,0);
        }
        catch(Exception e){

        }
        return d;
    }
    /**
     * t picks which slot's coordinate type applies. A t outside 0 to 4 leaves start at 0.
     */
    public int getType(String s, int t){
        int start = 0;

        if (t == 0){
            start = globalSettings.coordTypea;
        }
        else if (t == 1) {
            start = globalSettings.coordTypeb;
        }
        else if (t == 2){
            start = globalSettings.coordTypec;
        }
        else if (t == 3){
            start = globalSettings.coordTyped;
        }
        else if (t == 4){
            start = globalSettings.coordTypee;
        }
        // coordinate type 4 is parametric
        if (start == 4){
            return 9;
        }
        // No sign at all, or an empty string, leaves operationindex at 0 and so also returns 4.
        int operationindex = 0;
        for (int i = 0; i < s.length(); i++){
            if (Validity.isSign(s.charAt(i))){
                operationindex = i;
                break;
            }
        }
        // a sign at either end leaves no equation
        if (operationindex == 0 || s.length()-operationindex == 1){
            return 4;
        }
        int type = 2;
        if (start == 0){
            if (operationindex == 1){
                if (s.charAt(0) == '\uE900') {
                    type = 0;
                    // The search starts past the sign. Another occurrence of the marker makes the
                    // equation mixed (2).
                    for (int i = 2; i < s.length(); i++){
                        if (s.charAt(i) == '\uE900'){
                            type = 2;
                            break;
                        }
                    }
                }
                else if (s.charAt(0) == '\uE8E7') {
                    type = 5;
                    for (int i = 2; i < s.length(); i++){
                        if (s.charAt(i) == '\uE8E7'){
                            type = 2;
                            break;
                        }
                    }
                }
            }
            else if (s.length() - operationindex <= 2){
                if (s.charAt(s.length()-1) == '\uE900') {
                    type = 1;
                    // Only characters before the sign are searched.
                    for (int i = 0; i < s.length()-2; i++) {
                        if (s.charAt(i) == '\uE900') {
                            type = 2;
                            break;
                        }
                    }
                } else if (s.charAt(s.length()-1) == '\uE8E7') {
                    type = 6;
                    for (int i = 0; i < s.length()-2; i++) {
                        if (s.charAt(i) == '\uE8E7') {
                            type = 2;
                            break;
                        }
                    }
                }
            }
        }
        else {
            // Any non-zero coordinate type gives 7, whatever the layout.
            type = 7;
        }
        // mixed equations with a sign other than '=' are inequalities
        if ((type == 2 || type == 7) && s.charAt(operationindex) != '='){
            // Only 2 and 7 are remapped here. Codes 0, 1, 5 and 6 keep their value whatever the
            // sign, and getFunctionType tells their signs apart.
            if (start != 0){
                type = 8;
            }
            else {
                type = 3;
            }
        }
        return type;
    }
    public int getFunctionType(String s, int type){
        int operationindex = 0;
        int out = 0;
        for (int i = 0; i < s.length(); i++){
            if (Validity.isSign(s.charAt(i))){
                operationindex = i;
                break;
            }
        }
        // With shadeIn off, types 0 and 5 are the base case. With it on, types 1 and 6 are. All
        // other types flip the result.
        boolean other = globalSettings.shadeIn ? (type != 1 && type != 6) : (type != 0 && type != 5);
        if (s.charAt(operationindex) == '\uE912'){
            out = other ? 2 : 1;
        }
        if (s.charAt(operationindex) == '\uE911'){
            out = other ? 1 : 2;
        }
        return out;
    }
    /**
     * A null tree yields an empty array. The scan runs over one full turn in the current angle
     * unit.
     */
    Double[] getSingsTheta(DoubleCalculationTree theta){
        if (theta == null){
            return new Double[]{};
        }
        double add = 0.0;
        double maximumTheta = Math.PI*2;
        // DRG 0 uses 360 and DRG 2 uses 400. Any other value keeps 2π.
        if (MathObject.DRG == 0){
            maximumTheta = 360.0;
        }
        else if (MathObject.DRG == 2){
            maximumTheta = 400.0;
        }
        // If the value at zero is not finite, a second sample is tried, and the offset is used
        // only if that also fails.
        double test = theta.rootNode.result(0,0,0);
        if (Double.isInfinite(test) || Double.isNaN(test)){
            test = theta.rootNode.result(0,0.0212467,0);
            if (Double.isInfinite(test) || Double.isNaN(test)){
                add = 0.12324535654356736;
            }
        }
        // A NaN at zero always uses the offset. The second sample only decides the case where the
        // value at zero is infinite.
        return Functions.singularitiesPolar(0,maximumTheta,Double.isNaN(theta.rootNode.result(0,0,0)) ? 0.12324535654356736 : add,theta);
    }
    /**
     * Same offset rule as getSingsTheta, with the retry sample passed as the first argument.
     */
    Double[] getSingsR(DoubleCalculationTree r){
        if (r == null){
            return new Double[]{};
        }
        double adder = 0.0;
        double test = r.rootNode.result(0,0,0);
        if (Double.isInfinite(test) || Double.isNaN(test)){
            test = r.rootNode.result(0.2,0,0);
            if (Double.isInfinite(test) || Double.isNaN(test)){
                adder = 0.23245356543567355;
            }
        }
        double add = Double.isNaN(r.rootNode.result(0,0,0)) ? 0.23245356543567355 : adder;
        // The offset is scaled into the current unit, matching the 360 and 400 full turns above.
        // For DRG 0 it becomes 0.23245 × 180/π ≈ 13.32.
        if (MathObject.DRG == 0){
            add = add*180.0/Math.PI;
        }
        else if (MathObject.DRG == 2){
            add = add*200.0/Math.PI;
        }
        return Functions.singularitiesPolarR(add,r);
    }

    /**
     * Sets the cursor to the first confirmed intersection among checked slots, or to NaN if there
     * is none, then redraws.
     */
    public void intersection(){
        double[][] paramValues = new double[5][];
        boolean[] polar = new boolean[]{false,false,false,false,false};
        boolean[] parametric = new boolean[]{false,false,false,false,false};
        DoubleCalculationTreeNode[] dn = new DoubleCalculationTreeNode[5];
        DoubleCalculationTreeNode[] dny = new DoubleCalculationTreeNode[5];
        double[] tmin = new double[]{
            0,0,0,0,0
        };
        double[] tmax = new double[]{
                0,0,0,0,0
        };
        double[][] paramPoints = new double[5][];
        boolean found = false;
        // Unchecked slots, slots with no tree and type 4 slots get null and are skipped in every
        // pair.
        if (treeA != null && globalSettings.checkeda) {
            // Explicit forms become tree minus y (types 0 and 1) or tree minus x (types 5 and 6),
            // so every non-parametric slot is a zero-level expression.
            if (typeA == 0 || typeA == 1){
                dn[0] = new SubtractDoubleNode(treeA.clone().rootNode, new YDoubleNode());
            }
            else if (typeA == 5 || typeA == 6){
                dn[0] = new SubtractDoubleNode(treeA.clone().rootNode, new XDoubleNode());
            }
            else if (typeA == 4){
                dn[0] = null;
            }
            else if (typeA == 9){
                dn[0] = treeA.clone().rootNode;
                dny[0] = treeAY.clone().rootNode;
                tmin[0] = tminA;
                tmax[0] = tmaxA;
                paramPoints[0] = paramPointsA;
            }
            else {
                dn[0] = treeA.clone().rootNode;
            }
        }
        else {
            dn[0] = null;
        }
        if (treeB != null && globalSettings.checkedb) {
            if (typeB == 0 || typeB == 1){
                dn[1] = new SubtractDoubleNode(treeB.clone().rootNode, new YDoubleNode());
            }
            else if (typeB == 5 || typeB == 6){
                dn[1] = new SubtractDoubleNode(treeB.clone().rootNode, new XDoubleNode());
            }
            else if (typeB == 4){
                dn[1] = null;
            }
            else if (typeB == 9){
                dn[1] = treeB.clone().rootNode;
                dny[1] = treeBY.clone().rootNode;
                tmin[1] = tminB;
                tmax[1] = tmaxB;
                paramPoints[1] = paramPointsB;
            }
            else {
                dn[1] = treeB.clone().rootNode;
            }
        }
        else {
            dn[1] = null;
        }
        if (treeC != null && globalSettings.checkedc) {
            if (typeC == 0 || typeC == 1){
                dn[2] = new SubtractDoubleNode(treeC.clone().rootNode, new YDoubleNode());
            }
            else if (typeC == 5 || typeC == 6){
                dn[2] = new SubtractDoubleNode(treeC.clone().rootNode, new XDoubleNode());
            }
            else if (typeC == 4){
                dn[2] = null;
            }
            else if (typeC == 9){
                dn[2] = treeC.clone().rootNode;
                dny[2] = treeCY.clone().rootNode;
                tmin[2] = tminC;
                tmax[2] = tmaxC;
                paramPoints[2] = paramPointsC;
            }
            else {
                dn[2] = treeC.clone().rootNode;
            }
        }
        else {
            dn[2] = null;
        }
        if (treeD != null && globalSettings.checkedd) {
            if (typeD == 0 || typeD == 1){
                dn[3] = new SubtractDoubleNode(treeD.clone().rootNode, new YDoubleNode());
            }
            else if (typeD == 5 || typeD == 6){
                dn[3] = new SubtractDoubleNode(treeD.clone().rootNode, new XDoubleNode());
            }
            else if (typeD == 4){
                dn[3] = null;
            }
            else if (typeD == 9){
                dn[3] = treeD.clone().rootNode;
                dny[3] = treeDY.clone().rootNode;
                tmin[3] = tminD;
                tmax[3] = tmaxD;
                paramPoints[3] = paramPointsD;
            }
            else {
                dn[3] = treeD.clone().rootNode;
            }
        }
        else {
            dn[3] = null;
        }
        if (treeE != null && globalSettings.checkede) {
            if (typeE == 0 || typeE == 1){
                dn[4] = new SubtractDoubleNode(treeE.clone().rootNode, new YDoubleNode());
            }
            else if (typeE == 5 || typeE == 6){
                dn[4] = new SubtractDoubleNode(treeE.clone().rootNode, new XDoubleNode());
            }
            else if (typeE == 4){
                dn[4] = null;
            }
            else if (typeE == 9){
                dn[4] = treeE.clone().rootNode;
                dny[4] = treeEY.clone().rootNode;
                tmin[4] = tminE;
                tmax[4] = tmaxE;
                paramPoints[4] = paramPointsE;
            }
            else {
                dn[4] = treeE.clone().rootNode;
            }
        }
        else {
            dn[4] = null;
        }
        if (typeA == 7 || typeA == 8){
            polar[0] = true;
        }
        if (typeB == 7 || typeB == 8){
            polar[1] = true;
        }
        if (typeC == 7 || typeC == 8){
            polar[2] = true;
        }
        if (typeD == 7 || typeD == 8){
            polar[3] = true;
        }
        if (typeE == 7 || typeE == 8){
            polar[4] = true;
        }
        if (typeA == 9){
            parametric[0] = true;
        }
        if (typeB == 9){
            parametric[1] = true;
        }
        if (typeC == 9){
            parametric[2] = true;
        }
        if (typeD == 9){
            parametric[3] = true;
        }
        if (typeE == 9){
            parametric[4] = true;
        }
        // Pairs are tried in order (0,1), (0,2) … (3,4). The cursor comes from the lowest pair
        // that yields a point.
        for (int i = 0; i < 5; i++){
            for (int j = i+1; j < 5; j++){
                if (dn[i] == null || dn[j] == null){
                    continue;
                }
                // Parametric samples are computed at most once per slot and reused across pairs.
                if (parametric[i] && paramValues[i] == null){
                    paramValues[i] = Functions.calculateParamxytVals(dn[i],dny[i],tmin[i],tmax[i],boxx1,boxy1,boxx2,boxy2,paramPoints[i]);
                }
                if (parametric[j] && paramValues[j] == null){
                    paramValues[j] = Functions.calculateParamxytVals(dn[j],dny[j],tmin[j],tmax[j],boxx1,boxy1,boxx2,boxy2,paramPoints[j]);
                }
                boolean[] found2 = Functions.intersection(dn[i],dn[j],polar[i],polar[j],globalSettings.rNegative,boxx1,boxy1,boxx2,boxy2,parametric[i],parametric[j],paramValues[i],paramValues[j]);
                if (found2[0]){
                    // Only the non-parametric case is rechecked with isInter. A rejected candidate
                    // moves on to the next pair.
                    if (!parametric[i] && !parametric[j]) {
                        double[] coor = Functions.returnInter(dn[i], dn[j], polar[i], polar[j], found2[1], found2[2], boxx1, boxy1, boxx2, boxy2);
                        if (Functions.isInter(dn[i], dn[j], polar[i], polar[j], found2[1], found2[2], coor[0], coor[1])) {
                            cursorx = coor[0];
                            cursory = coor[1];
                            found = true;
                        } else {
                            continue;
                        }
                    }
                    else if (parametric[i] && parametric[j]){
                        double[] coor = Functions.returnInterParam2(dn[i],dny[i],paramValues[i],dn[j],dny[j],paramValues[j]);
                        cursorx = coor[0];
                        cursory = coor[1];
                        found = true;
                    }
                    else if (parametric[i]){
                        // The parametric x(t) and y(t) are substituted into the other slot's
                        // expression. For a polar slot they enter through hypot and atan2 nodes.
                        DoubleCalculationTreeNode function = dn[j];
                        if (polar[j]){
                            function = function.injectNodes(new HypotDoubleNode(dn[i],dny[i],found2[2]),new Atan2DoubleNode(dny[i],dn[i],found2[2]),new ZDoubleNode());
                        }
                        else {
                            function = function.injectNodes(dn[i],dny[i],new ZDoubleNode());
                        }
                        double[] coor = Functions.returnInterParam(function,paramValues[i][4],paramValues[i][5],dn[i],dny[i]);
                        cursorx = coor[0];
                        cursory = coor[1];
                        found = true;
                    }
                    else {
                        DoubleCalculationTreeNode function = dn[i];
                        if (polar[i]){
                            function = function.injectNodes(new HypotDoubleNode(dn[j],dny[j],found2[1]),new Atan2DoubleNode(dny[j],dn[j],found2[1]),new ZDoubleNode());
                        }
                        else {
                            function = function.injectNodes(dn[j],dny[j],new ZDoubleNode());
                        }
                        double[] coor = Functions.returnInterParam(function,paramValues[j][4],paramValues[j][5],dn[j],dny[j]);
                        cursorx = coor[0];
                        cursory = coor[1];
                        found = true;
                    }
                    // Stops the inner loop. The outer loop then stops because found is set.
                    break;
                }
            }
            if (found){
                break;
            }
        }
        if (found){
            // Values within ±1e-50 are snapped to exactly 0.0.
            if (cursorx < 1e-50 && cursorx > -1e-50){
                cursorx = 0.0;
            }
            if (cursory < 1e-50 && cursory > -1e-50){
                cursory = 0.0;
            }
        }
        else {
            cursorx = Double.NaN;
            cursory = Double.NaN;
        }
        // Runs whether or not a point was found, so a NaN cursor is also drawn.
        drawCursor();
    }
}
