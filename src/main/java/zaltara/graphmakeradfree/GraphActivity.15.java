package zaltara.graphmakeradfree;

import BridaLio.ConstantControllerGroup;
import RennoRa.Equations;
import ZendaTix.DoubleCalculationTree;
import SettingsPackage.SettingsElement;
import android.view.View;
import java.util.Arrays;

public class GraphActivity extends AdfreeActivity implements
        View.OnTouchListener, SettingsElement.SettingsElementListener, Equations.EquationsListener,
        ConstantControllerGroup.ConstantControllerGroupListener {

    int typeA, typeB, typeC, typeD, typeE, nPointsA, nPointsB, nPointsC, nPointsD, nPointsE,
        drawTime;
    double tminA, tminB, tminC, tminD, tminE, tmaxA, tmaxB, tmaxC, tmaxD, tmaxE, drawTimeA,
        drawTimeB, drawTimeC, drawTimeD, drawTimeE, paramPointsA[], paramPointsB[],
        paramPointsC[], paramPointsD[], paramPointsE[];
    DoubleCalculationTree treeA = null, treeB = null, treeC = null, treeD = null, treeE = null,
            treeAY = null, treeBY = null, treeCY = null, treeDY = null, treeEY = null;

    Double singThetaA[], singThetaB[], singThetaC[], singThetaD[], singThetaE[],
            singRA[], singRB[], singRC[], singRD[], singRE[];
    /**
     * These arrays start empty rather than null, so their copies are empty until new values are
     * set.
     */
    double singParamA[] = new double[0], singParamB[] = new double[0], singParamC[] = new double[0],
            singParamD[] = new double[0], singParamE[] = new double[0],
            singParamAy[] = new double[0], singParamBy[] = new double[0],
            singParamCy[] = new double[0], singParamDy[] = new double[0],
            singParamEy[] = new double[0];

    /**
     * The constructor takes the activity's fields once, so values set after the thread is created
     * do not reach it.
     */
    public class GraphThread extends Thread {
        /**
         * Every draw flag starts true and is passed to drawGraph() unchanged by the code here.
         */
        boolean drawA = true, drawB = true, drawC = true, drawD = true, drawE = true;

        DoubleCalculationTree treeAThread, treeBThread, treeCThread, treeDThread, treeEThread,
                treeAYThread, treeBYThread, treeCYThread, treeDYThread, treeEYThread;
        double tminAThread, tmaxAThread, tminBThread, tmaxBThread, tminCThread, tmaxCThread,
                tminDThread, tmaxDThread,tminEThread, tmaxEThread;
        Double singThetaThreadA[], singThetaThreadB[], singThetaThreadC[], singThetaThreadD[],
                singThetaThreadE[], singThreadRA[], singThreadRB[], singThreadRC[], singThreadRD[],
                singThreadRE[];
        double paramPointsAThread[], paramPointsBThread[], paramPointsCThread[],
                paramPointsDThread[], paramPointsEThread[], singParamAThread[], singParamAyThread[],
                singParamBThread[], singParamByThread[], singParamCThread[], singParamCyThread[],
                singParamDThread[], singParamDyThread[], singParamEThread[], singParamEyThread[];
        int npointsAThread, npointsBThread, npointsCThread, npointsDThread, npointsEThread;
        double drawTimeAThread, drawTimeBThread, drawTimeCThread, drawTimeDThread, drawTimeEThread,
                drawLimit, timeInt;


        boolean calcA, calcB, calcC, calcD, calcE;

        // Takes a private copy of the activity's graph state for use on this thread
        public GraphThread() {
            if (treeA != null) treeAThread = treeA.clone();
            else treeAThread = null;
            if (treeB != null) treeBThread = treeB.clone();
            else treeBThread = null;
            if (treeC != null) treeCThread = treeC.clone();
            else treeCThread = null;
            if (treeD != null) treeDThread = treeD.clone();
            else treeDThread = null;
            if (treeE != null) treeEThread = treeE.clone();
            else treeEThread = null;
            if (treeAY != null) treeAYThread = treeAY.clone();
            else treeAYThread = null;
            if (treeBY != null) treeBYThread = treeBY.clone();
            else treeBYThread = null;
            if (treeCY != null) treeCYThread = treeCY.clone();
            else treeCYThread = null;
            if (treeDY != null) treeDYThread = treeDY.clone();
            else treeDYThread = null;
            if (treeEY != null) treeEYThread = treeEY.clone();
            else treeEYThread = null;

            tminAThread = tminA;
            tmaxAThread = tmaxA;
            tminBThread = tminB;
            tmaxBThread = tmaxB;
            tminCThread = tminC;
            tmaxCThread = tmaxC;
            tminDThread = tminD;
            tmaxDThread = tmaxD;
            tminEThread = tminE;
            tmaxEThread = tmaxE;

            // A null source leaves the thread's array null. Cloning a Double[] copies only the
            // references, but Double is immutable, so the copy still cannot change under this
            // thread.
            if (singThetaA != null) singThetaThreadA = singThetaA.clone();
            if (singThetaB != null) singThetaThreadB = singThetaB.clone();
            if (singThetaC != null) singThetaThreadC = singThetaC.clone();
            if (singThetaD != null) singThetaThreadD = singThetaD.clone();
            if (singThetaE != null) singThetaThreadE = singThetaE.clone();
            if (singRA != null) singThreadRA = singRA.clone();
            if (singRB != null) singThreadRB = singRB.clone();
            if (singRC != null) singThreadRC = singRC.clone();
            if (singRD != null) singThreadRD = singRD.clone();
            if (singRE != null) singThreadRE = singRE.clone();

            // Copying with the source's own length gives a full copy that later changes to the
            // activity's array do not reach.
            if (paramPointsA != null) paramPointsAThread = Arrays.copyOf(paramPointsA,
                    paramPointsA.length);
            if (paramPointsB != null) paramPointsBThread = Arrays.copyOf(paramPointsB,
                    paramPointsB.length);
            if (paramPointsC != null) paramPointsCThread = Arrays.copyOf(paramPointsC,
                    paramPointsC.length);
            if (paramPointsD != null) paramPointsDThread = Arrays.copyOf(paramPointsD,
                    paramPointsD.length);
            if (paramPointsE != null) paramPointsEThread = Arrays.copyOf(paramPointsE,
                    paramPointsE.length);
            if (singParamA != null) singParamAThread = singParamA.clone();
            if (singParamAy != null) singParamAyThread = singParamAy.clone();
            if (singParamB != null) singParamBThread = singParamB.clone();
            if (singParamBy != null) singParamByThread = singParamBy.clone();
            if (singParamC != null) singParamCThread = singParamC.clone();
            if (singParamCy != null) singParamCyThread = singParamCy.clone();
            if (singParamD != null) singParamDThread = singParamD.clone();
            if (singParamDy != null) singParamDyThread = singParamDy.clone();
            if (singParamE != null) singParamEThread = singParamE.clone();
            if (singParamEy != null) singParamEyThread = singParamEy.clone();

            npointsAThread = nPointsA;
            npointsBThread = nPointsB;
            npointsCThread = nPointsC;
            npointsDThread = nPointsD;
            npointsEThread = nPointsE;
            drawTimeAThread = drawTimeA;
            drawTimeBThread = drawTimeB;
            drawTimeCThread = drawTimeC;
            drawTimeDThread = drawTimeD;
            drawTimeEThread = drawTimeE;

            // check() is given the count read from the activity before getPoints() replaces it, so
            // these two blocks must stay in this order.
            calcA = check(typeA, npointsAThread);
            calcB = check(typeB, npointsBThread);
            calcC = check(typeC, npointsCThread);
            calcD = check(typeD, npointsDThread);
            calcE = check(typeE, npointsEThread);
            npointsAThread = getPoints(typeA, npointsAThread);
            npointsBThread = getPoints(typeB, npointsBThread);
            npointsCThread = getPoints(typeC, npointsCThread);
            npointsDThread = getPoints(typeD, npointsDThread);
            npointsEThread = getPoints(typeE, npointsEThread);

            drawTimeAThread = drawTimeA;
            drawTimeBThread = drawTimeB;
            drawTimeCThread = drawTimeC;
            drawTimeDThread = drawTimeD;
            drawTimeEThread = drawTimeE;
            // The limit is twice the activity's draw time, so drawTime 50 gives drawLimit 100.
            // timeInt holds the same value widened to double.
            drawLimit = drawTime*2;
            timeInt = drawTime;
        }

        /**
         * Starts true, so run() exits at once unless stop is cleared after construction. It is
         * volatile so a stop set from another thread is seen by the loop and the check after
         * setUp.
         */
        public volatile boolean stop = true;

        @Override
        public void run() {
            // If every calc flag is false when the thread starts, run() returns without calling
            // setUp() or drawing.
            while ((calcA || calcB || calcC || calcD || calcE) && !stop) {
                try {
                    // Only java.lang.Error is caught, and it ends the thread quietly. Exceptions
                    // are not caught here and pass out of run().
                    setUp();
                } catch (java.lang.Error e) { return; }

                // A stop requested while setUp() was running skips the draw instead of finishing
                // one more pass.
                if (stop) return;

                drawGraph(drawA, drawB, drawC, drawD, drawE);
            }
        }
    }

}
