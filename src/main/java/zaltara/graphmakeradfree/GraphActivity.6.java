package zaltara.graphmakeradfree;

import BridaLio.ConstantControllerGroup;
import RennoRa.Equations;
import ZendaTix.DoubleCalculationTree;
import ZendaTix.GlobalSettings;
import ZendaTix.Validity;
import SettingsPackage.SettingsElement;
import JalteLio.Functions;
import android.content.Intent;
import android.view.View;

/**
 * Holds five equation slots, A to E, each kept in parallel fields: the string, its type, one or
 * two trees, a t range, analysis arrays, a draw factor and constant flags. A change to one slot's
 * fields usually needs the matching change in the other four.
 */
public class GraphActivity extends AdfreeActivity implements View.OnTouchListener, SettingsElement.SettingsElementListener, Equations.EquationsListener, ConstantControllerGroup.ConstantControllerGroupListener {
    double tmaxA, tminA, tmaxB, tminB, tmaxC, tminC, tmaxD, tminD, tmaxE, tminE;
    public Equations equations;
    int typeA, typeB, typeC, typeD, typeE;
    DoubleCalculationTree treeA, treeAY;
    DoubleCalculationTree treeB, treeBY;
    DoubleCalculationTree treeC, treeCY;
    DoubleCalculationTree treeD, treeDY;
    DoubleCalculationTree treeE, treeEY;
    Double[] singThetaA, singThetaB, singThetaC, singThetaD, singThetaE, singRA, singRB, singRC, singRD, singRE;
    int points = 20001;
    double[] paramPointsA, paramPointsB, paramPointsC, paramPointsD, paramPointsE;
    /**
     * These start as empty arrays so they are non-null before any analysis. Only setParamVals
     * replaces them, so a slot that stops being type 9 keeps its old arrays.
     */
    double[] singParamA = new double[0], singParamB = new double[0], singParamC = new double[0], singParamD = new double[0], singParamE = new double[0];
    double[] singParamAy = new double[0], singParamBy = new double[0], singParamCy = new double[0], singParamDy = new double[0], singParamEy = new double[0];
    public GlobalSettings globalSettings;
    double drawFactorA, drawFactorB, drawFactorC, drawFactorD, drawFactorE;
    int drawTime;
    /**
     * Each array has one flag per character code 59999 to 60003, in that order: index i is set
     * when character 59999 + i appears in that slot's equation.
     */
    boolean[] hasConstA = {false, false, false, false, false}, hasConstB = {false, false, false, false, false}, hasConstC = {false, false, false, false, false}, hasConstD = {false, false, false, false, false}, hasConstE = {false, false, false, false, false};
    public ConstantControllerGroup constantController;
    int functionTypeA, functionTypeB, functionTypeC, functionTypeD, functionTypeE;
    /**
     * NaN is both the starting value and the value onActivityResult resets to before calling
     * drawCursor.
     */
    double cursorx = Double.NaN, cursory = Double.NaN;
    /**
     * "=" is the same value used when a returned result carries no calculation, so an untouched
     * slot and a cleared slot look alike.
     */
    String equationA = "=", equationB = "=", equationC = "=", equationD = "=", equationE = "=";

    /**
     * Rewrites all 25 flags from the current strings every time. It has to run after any equation
     * string changes, or the flags describe the old text.
     */
    public void checkParametricConstants() {
        hasConstA[0] = equationA.indexOf((char) 59999) != -1;
        hasConstA[1] = equationA.indexOf((char) 60000) != -1;
        hasConstA[2] = equationA.indexOf((char) 60001) != -1;
        hasConstA[3] = equationA.indexOf((char) 60002) != -1;
        hasConstA[4] = equationA.indexOf((char) 60003) != -1;

        hasConstB[0] = equationB.indexOf((char) 59999) != -1;
        hasConstB[1] = equationB.indexOf((char) 60000) != -1;
        hasConstB[2] = equationB.indexOf((char) 60001) != -1;
        hasConstB[3] = equationB.indexOf((char) 60002) != -1;
        hasConstB[4] = equationB.indexOf((char) 60003) != -1;

        hasConstC[0] = equationC.indexOf((char) 59999) != -1;
        hasConstC[1] = equationC.indexOf((char) 60000) != -1;
        hasConstC[2] = equationC.indexOf((char) 60001) != -1;
        hasConstC[3] = equationC.indexOf((char) 60002) != -1;
        hasConstC[4] = equationC.indexOf((char) 60003) != -1;

        hasConstD[0] = equationD.indexOf((char) 59999) != -1;
        hasConstD[1] = equationD.indexOf((char) 60000) != -1;
        hasConstD[2] = equationD.indexOf((char) 60001) != -1;
        hasConstD[3] = equationD.indexOf((char) 60002) != -1;
        hasConstD[4] = equationD.indexOf((char) 60003) != -1;

        hasConstE[0] = equationE.indexOf((char) 59999) != -1;
        hasConstE[1] = equationE.indexOf((char) 60000) != -1;
        hasConstE[2] = equationE.indexOf((char) 60001) != -1;
        hasConstE[3] = equationE.indexOf((char) 60002) != -1;
        hasConstE[4] = equationE.indexOf((char) 60003) != -1;
    }

    /**
     * Shows the controller if at least one checked equation contains a graph constant, stopping at
     * the first match. Constants in unchecked equations are ignored, and the controller is hidden
     * when nothing matches.
     */
    public void setConstantControllerVisibility() {
        if (globalSettings.checkeda) {
            for (int i = 0, length = equationA.length(); i < length; i++) {
                if (Validity.isGraphConstant(equationA.charAt(i))) {
                    constantController.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        if (globalSettings.checkedb) {
            for (int i = 0, length = equationB.length(); i < length; i++) {
                if (Validity.isGraphConstant(equationB.charAt(i))) {
                    constantController.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        if (globalSettings.checkedc) {
            for (int i = 0, length = equationC.length(); i < length; i++) {
                if (Validity.isGraphConstant(equationC.charAt(i))) {
                    constantController.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        if (globalSettings.checkedd) {
            for (int i = 0, length = equationD.length(); i < length; i++) {
                if (Validity.isGraphConstant(equationD.charAt(i))) {
                    constantController.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        if (globalSettings.checkede) {
            for (int i = 0, length = equationE.length(); i < length; i++) {
                if (Validity.isGraphConstant(equationE.charAt(i))) {
                    constantController.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        constantController.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs before the request and result checks, so the cursor is cleared and redrawn
        // even when the result is cancelled or belongs to another request.
        cursorx = Double.NaN;
        cursory = Double.NaN;
        drawCursor();
        // Only request 0 with RESULT_OK changes any equation state.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            launchInterstitial();
            String equation = data.getStringExtra("calculation");
            // A missing calculation falls back to "=", the same value the slots start with.
            if (equation == null) {
                equation = "=";
            }
            // Both extras default to 0, so a result without eqNum edits equation A. An eqnum
            // outside 0 to 4 matches no case below: no slot string or type changes, but
            // setEquation and every step after the switch still run.
            final int eqnum = data.getIntExtra("eqNum", 0), type = data.getIntExtra("type", 0);
            equations.setEquation(equation, eqnum);
            // Only the edited slot gets a new string, coordType and type. All five trees are still
            // rebuilt from the current strings and stored types. The order matters: the type must
            // be computed before getTree, which reads it, and the singularity arrays must come
            // after getTree, since they are taken from the new tree.
            switch (eqnum) {
                case 0:
                    equationA = equation;
                    globalSettings.coordTypea = type;
                    typeA = getType(equationA, 0);
                    // functionType is only recomputed for types 0, 1, 5 and 6. For any other type
                    // the slot keeps its previous functionTypeA.
                    if (typeA == 1 || typeA == 0 || typeA == 6 || typeA == 5) {
                        functionTypeA = getFunctionType(equationA, typeA);
                    }
                    treeA = getTree(equationA, typeA);
                    treeB = getTree(equationB, typeB);
                    treeC = getTree(equationC, typeC);
                    treeD = getTree(equationD, typeD);
                    treeE = getTree(equationE, typeE);

                    // The Y tree and t bounds are only rebuilt for type 9. A slot of another type
                    // keeps whatever treeAY, tminA and tmaxA it had, and setParamVals ignores them
                    // because it checks the type first.
                    if (typeA == 9) {
                        treeAY = getTreeY(equationA);
                        tminA = getMin(equationA);
                        tmaxA = getMax(equationA);
                    }
                    if (typeB == 9) {
                        treeBY = getTreeY(equationB);
                        tminB = getMin(equationB);
                        tmaxB = getMax(equationB);
                    }
                    if (typeC == 9) {
                        treeCY = getTreeY(equationC);
                        tminC = getMin(equationC);
                        tmaxC = getMax(equationC);
                    }
                    if (typeD == 9) {
                        treeDY = getTreeY(equationD);
                        tminD = getMin(equationD);
                        tmaxD = getMax(equationD);
                    }
                    if (typeE == 9) {
                        treeEY = getTreeY(equationE);
                        tminE = getMin(equationE);
                        tmaxE = getMax(equationE);
                    }
                    // These come from the treeA built just above, so they must stay after the
                    // getTree calls.
                    if (typeA == 7) {
                        singThetaA = getSingsTheta(treeA);
                        singRA = getSingsR(treeA);
                    }
                    if (typeB == 7) {
                        singThetaB = getSingsTheta(treeB);
                        singRB = getSingsR(treeB);
                    }
                    if (typeC == 7) {
                        singThetaC = getSingsTheta(treeC);
                        singRC = getSingsR(treeC);
                    }
                    if (typeD == 7) {
                        singThetaD = getSingsTheta(treeD);
                        singRD = getSingsR(treeD);
                    }
                    if (typeE == 7) {
                        singThetaE = getSingsTheta(treeE);
                        singRE = getSingsR(treeE);
                    }
                    break;
                // Same steps as case 0 for slot B. Only the string, coordType, type and
                // functionType lines differ, so keep the five cases in step when changing one.
                case 1:
                    equationB = equation;
                    globalSettings.coordTypeb = type;
                    typeB = getType(equationB, 1);
                    if (typeB == 1 || typeB == 0 || typeB == 6 || typeB == 5) {
                        functionTypeB = getFunctionType(equationB, typeB);
                    }
                    treeA = getTree(equationA, typeA);
                    treeB = getTree(equationB, typeB);
                    treeC = getTree(equationC, typeC);
                    treeD = getTree(equationD, typeD);
                    treeE = getTree(equationE, typeE);

                    if (typeA == 9) {
                        treeAY = getTreeY(equationA);
                        tminA = getMin(equationA);
                        tmaxA = getMax(equationA);
                    }
                    if (typeB == 9) {
                        treeBY = getTreeY(equationB);
                        tminB = getMin(equationB);
                        tmaxB = getMax(equationB);
                    }
                    if (typeC == 9) {
                        treeCY = getTreeY(equationC);
                        tminC = getMin(equationC);
                        tmaxC = getMax(equationC);
                    }
                    if (typeD == 9) {
                        treeDY = getTreeY(equationD);
                        tminD = getMin(equationD);
                        tmaxD = getMax(equationD);
                    }
                    if (typeE == 9) {
                        treeEY = getTreeY(equationE);
                        tminE = getMin(equationE);
                        tmaxE = getMax(equationE);
                    }
                    if (typeA == 7) {
                        singThetaA = getSingsTheta(treeA);
                        singRA = getSingsR(treeA);
                    }
                    if (typeB == 7) {
                        singThetaB = getSingsTheta(treeB);
                        singRB = getSingsR(treeB);
                    }
                    if (typeC == 7) {
                        singThetaC = getSingsTheta(treeC);
                        singRC = getSingsR(treeC);
                    }
                    if (typeD == 7) {
                        singThetaD = getSingsTheta(treeD);
                        singRD = getSingsR(treeD);
                    }
                    if (typeE == 7) {
                        singThetaE = getSingsTheta(treeE);
                        singRE = getSingsR(treeE);
                    }
                    break;
                case 2:
                    equationC = equation;
                    globalSettings.coordTypec = type;
                    typeC = getType(equationC, 2);
                    if (typeC == 1 || typeC == 0 || typeC == 6 || typeC == 5) {
                        functionTypeC = getFunctionType(equationC, typeC);
                    }
                    treeA = getTree(equationA, typeA);
                    treeB = getTree(equationB, typeB);
                    treeC = getTree(equationC, typeC);
                    treeD = getTree(equationD, typeD);
                    treeE = getTree(equationE, typeE);

                    if (typeA == 9) {
                        treeAY = getTreeY(equationA);
                        tminA = getMin(equationA);
                        tmaxA = getMax(equationA);
                    }
                    if (typeB == 9) {
                        treeBY = getTreeY(equationB);
                        tminB = getMin(equationB);
                        tmaxB = getMax(equationB);
                    }
                    if (typeC == 9) {
                        treeCY = getTreeY(equationC);
                        tminC = getMin(equationC);
                        tmaxC = getMax(equationC);
                    }
                    if (typeD == 9) {
                        treeDY = getTreeY(equationD);
                        tminD = getMin(equationD);
                        tmaxD = getMax(equationD);
                    }
                    if (typeE == 9) {
                        treeEY = getTreeY(equationE);
                        tminE = getMin(equationE);
                        tmaxE = getMax(equationE);
                    }
                    if (typeA == 7) {
                        singThetaA = getSingsTheta(treeA);
                        singRA = getSingsR(treeA);
                    }
                    if (typeB == 7) {
                        singThetaB = getSingsTheta(treeB);
                        singRB = getSingsR(treeB);
                    }
                    if (typeC == 7) {
                        singThetaC = getSingsTheta(treeC);
                        singRC = getSingsR(treeC);
                    }
                    if (typeD == 7) {
                        singThetaD = getSingsTheta(treeD);
                        singRD = getSingsR(treeD);
                    }
                    if (typeE == 7) {
                        singThetaE = getSingsTheta(treeE);
                        singRE = getSingsR(treeE);
                    }
                    break;
                case 3:
                    equationD = equation;
                    globalSettings.coordTyped = type;
                    typeD = getType(equationD, 3);
                    if (typeD == 1 || typeD == 0 || typeD == 6 || typeD == 5) {
                        functionTypeD = getFunctionType(equationD, typeD);
                    }
                    treeA = getTree(equationA, typeA);
                    treeB = getTree(equationB, typeB);
                    treeC = getTree(equationC, typeC);
                    treeD = getTree(equationD, typeD);
                    treeE = getTree(equationE, typeE);

                    if (typeA == 9) {
                        treeAY = getTreeY(equationA);
                        tminA = getMin(equationA);
                        tmaxA = getMax(equationA);
                    }
                    if (typeB == 9) {
                        treeBY = getTreeY(equationB);
                        tminB = getMin(equationB);
                        tmaxB = getMax(equationB);
                    }
                    if (typeC == 9) {
                        treeCY = getTreeY(equationC);
                        tminC = getMin(equationC);
                        tmaxC = getMax(equationC);
                    }
                    if (typeD == 9) {
                        treeDY = getTreeY(equationD);
                        tminD = getMin(equationD);
                        tmaxD = getMax(equationD);
                    }
                    if (typeE == 9) {
                        treeEY = getTreeY(equationE);
                        tminE = getMin(equationE);
                        tmaxE = getMax(equationE);
                    }
                    if (typeA == 7) {
                        singThetaA = getSingsTheta(treeA);
                        singRA = getSingsR(treeA);
                    }
                    if (typeB == 7) {
                        singThetaB = getSingsTheta(treeB);
                        singRB = getSingsR(treeB);
                    }
                    if (typeC == 7) {
                        singThetaC = getSingsTheta(treeC);
                        singRC = getSingsR(treeC);
                    }
                    if (typeD == 7) {
                        singThetaD = getSingsTheta(treeD);
                        singRD = getSingsR(treeD);
                    }
                    if (typeE == 7) {
                        singThetaE = getSingsTheta(treeE);
                        singRE = getSingsR(treeE);
                    }
                    break;
                case 4:
                    equationE = equation;
                    globalSettings.coordTypee = type;
                    typeE = getType(equationE, 4);
                    if (typeE == 1 || typeE == 0 || typeE == 6 || typeE == 5) {
                        functionTypeE = getFunctionType(equationE, typeE);
                    }
                    treeA = getTree(equationA, typeA);
                    treeB = getTree(equationB, typeB);
                    treeC = getTree(equationC, typeC);
                    treeD = getTree(equationD, typeD);
                    treeE = getTree(equationE, typeE);

                    if (typeA == 9) {
                        treeAY = getTreeY(equationA);
                        tminA = getMin(equationA);
                        tmaxA = getMax(equationA);
                    }
                    if (typeB == 9) {
                        treeBY = getTreeY(equationB);
                        tminB = getMin(equationB);
                        tmaxB = getMax(equationB);
                    }
                    if (typeC == 9) {
                        treeCY = getTreeY(equationC);
                        tminC = getMin(equationC);
                        tmaxC = getMax(equationC);
                    }
                    if (typeD == 9) {
                        treeDY = getTreeY(equationD);
                        tminD = getMin(equationD);
                        tmaxD = getMax(equationD);
                    }
                    if (typeE == 9) {
                        treeEY = getTreeY(equationE);
                        tminE = getMin(equationE);
                        tmaxE = getMax(equationE);
                    }
                    if (typeA == 7) {
                        singThetaA = getSingsTheta(treeA);
                        singRA = getSingsR(treeA);
                    }
                    if (typeB == 7) {
                        singThetaB = getSingsTheta(treeB);
                        singRB = getSingsR(treeB);
                    }
                    if (typeC == 7) {
                        singThetaC = getSingsTheta(treeC);
                        singRC = getSingsR(treeC);
                    }
                    if (typeD == 7) {
                        singThetaD = getSingsTheta(treeD);
                        singRD = getSingsR(treeD);
                    }
                    if (typeE == 7) {
                        singThetaE = getSingsTheta(treeE);
                        singRE = getSingsR(treeE);
                    }
                    break;
            }

            // 31 is 1 + 2 + 4 + 8 + 16, so every type 9 slot is recomputed, not just the edited
            // one. This has to follow the switch, because it reads the trees and t bounds rebuilt
            // there.
            setParamVals(31);
            drawTime = setDrawTime();
            // Every slot's draw factor goes back to 1 after any edit, not just the edited slot's.
            drawFactorA = 1;
            drawFactorB = 1;
            drawFactorC = 1;
            drawFactorD = 1;
            drawFactorE = 1;
            // Both calls read the equation strings, so they must come after the switch has stored
            // the new one.
            setConstantControllerVisibility();
            checkParametricConstants();
            // Any exception from setGraphBig is discarded. The state updated above stays as it is.
            try {
                setGraphBig();
            } catch (Exception ignored) {
            }
        }
    }

    // code is a bit mask: bit 0 selects equation A, bit 1 B, ... bit 4 E
    public void setParamVals(int code) {
        // A slot is only processed when it is type 9, both of its trees are non-null, and its bit
        // is set in code. If any check fails, the slot keeps its previous points and analysis
        // arrays.
        if (typeA == 9 && treeA != null && treeAY != null && (code & 1) != 0) {
            // The points are computed first because both analysis calls below take them as input.
            paramPointsA = Functions.getParamVals2D(treeA.rootNode, treeAY.rootNode, tminA, tmaxA, points);
            // The two analyses swap the order of the trees and the flag: first the x tree against
            // the y tree with true, then the y tree against the x tree with false.
            singParamA = Functions.graphAnalysisT(tminA, tmaxA, paramPointsA, treeA, treeAY, true);
            singParamAy = Functions.graphAnalysisT(tminA, tmaxA, paramPointsA, treeAY, treeA, false);
        }
        if (typeB == 9 && treeB != null && treeBY != null && (code & 2) != 0) {
            paramPointsB = Functions.getParamVals2D(treeB.rootNode, treeBY.rootNode, tminB, tmaxB, points);
            singParamB = Functions.graphAnalysisT(tminB, tmaxB, paramPointsB, treeB, treeBY, true);
            singParamBy = Functions.graphAnalysisT(tminB, tmaxB, paramPointsB, treeBY, treeB, false);
        }
        if (typeC == 9 && treeC != null && treeCY != null && (code & 4) != 0) {
            paramPointsC = Functions.getParamVals2D(treeC.rootNode, treeCY.rootNode, tminC, tmaxC, points);
            singParamC = Functions.graphAnalysisT(tminC, tmaxC, paramPointsC, treeC, treeCY, true);
            singParamCy = Functions.graphAnalysisT(tminC, tmaxC, paramPointsC, treeCY, treeC, false);
        }
        if (typeD == 9 && treeD != null && treeDY != null && (code & 8) != 0) {
            paramPointsD = Functions.getParamVals2D(treeD.rootNode, treeDY.rootNode, tminD, tmaxD, points);
            singParamD = Functions.graphAnalysisT(tminD, tmaxD, paramPointsD, treeD, treeDY, true);
            singParamDy = Functions.graphAnalysisT(tminD, tmaxD, paramPointsD, treeDY, treeD, false);
        }
        if (typeE == 9 && treeE != null && treeEY != null && (code & 0x10) != 0) {
            paramPointsE = Functions.getParamVals2D(treeE.rootNode, treeEY.rootNode, tminE, tmaxE, points);
            singParamE = Functions.graphAnalysisT(tminE, tmaxE, paramPointsE, treeE, treeEY, true);
            singParamEy = Functions.graphAnalysisT(tminE, tmaxE, paramPointsE, treeEY, treeE, false);
        }
    }

}
