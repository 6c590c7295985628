package zaltara.graphmakeradfree;

import BridaLio.ConstantControllerGroup;
import RennoRa.Equations;
import ZendaTix.DoubleCalculationTree;
import ZendaTix.GlobalSettings;
import ZendaTix.Graph;
import ZendaTix.MarchingSquares;
import ZendaTix.MarchingSquaresInequality;
import ZendaTix.MarchingSquaresInequalityPolar;
import ZendaTix.MarchingSquaresPolar;
import SettingsPackage.SettingsElement;
import JalteLio.Functions;
import android.view.View;

public class GraphActivity extends AdfreeActivity implements View.OnTouchListener, SettingsElement.SettingsElementListener, Equations.EquationsListener, ConstantControllerGroup.ConstantControllerGroupListener {
    /**
     * Type codes handled in setUp are 0, 1, 2, 3, 5, 6, 7, 8 and 9. Any other value matches no
     * case, so nothing is computed, yet the calc flag stays set and getPoints is still applied.
     */
    int typeA, typeB, typeC, typeD, typeE;
    /**
     * Viewport bounds. Every calculator receives them in the order x1, y1, x2, y2.
     */
    double x1, x2, y1, y2;

    //parametric plot singularities
    double[] singParamA = new double[0], singParamB = new double[0], singParamC = new double[0], singParamD = new double[0], singParamE = new double[0];
    /**
     * These start as empty arrays, not null, because they are passed straight to paramCoords2D for
     * the type 9 case.
     */
    double[] singParamAy = new double[0], singParamBy = new double[0], singParamCy = new double[0], singParamDy =new double[0], singParamEy =new double[0];

    //Marching Squares
    MarchingSquares marchingSquares = new MarchingSquares();

    //Marching Squares polar
    MarchingSquaresPolar marchingSquaresPolar = new MarchingSquaresPolar();

    //Marching Squares Inequality
    MarchingSquaresInequality marchingSquaresInequality = new MarchingSquaresInequality();

    //Marching Squares Inequality polar
    MarchingSquaresInequalityPolar marchingSquaresInequalityPolar = new MarchingSquaresInequalityPolar();

    public GlobalSettings globalSettings;

    public Graph graph;

    /**
     * Background worker state for up to five functions, A to E. Each function is refined over
     * repeated setUp passes, and each pass is held to a cost budget.
     */
    public class GraphThread extends Thread {
        /**
         * Draw flags start true so that the first setUp call does not count as a pass in which
         * nothing was drawn. That keeps drawLimit from growing on entry.
         */
        boolean drawA = true;
        boolean drawB = true;
        boolean drawC = true;
        boolean drawD = true;
        boolean drawE = true;
        /**
         * Volatile so that a stop set from another thread is seen by the checks between functions
         * in setUp. It starts true.
         */
        public volatile boolean stop = true;
        /**
         * drawLimit is the budget that each function's estimated cost must stay under. It grows by
         * timeInt after a pass in which nothing was drawn.
         */
        double drawLimit, timeInt;
        double[] yvalsaThread, yvalsbThread, yvalscThread, yvalsdThread, yvalseThread;
        double[] singularitiesA, singularitiesB, singularitiesC, singularitiesD, singularitiesE;
        float[] implicitPointsA, implicitPointsB, implicitPointsC, implicitPointsD, implicitPointsE;
        float[][] inequalityA, inequalityB, inequalityC, inequalityD, inequalityE;
        /**
         * These shadow the activity's same-named fields. Code in this thread uses its own
         * instances.
         */
        MarchingSquares marchingSquares = new MarchingSquares();
        MarchingSquaresPolar marchingSquaresPolar = new MarchingSquaresPolar();
        MarchingSquaresInequality marchingSquaresInequality = new MarchingSquaresInequality();
        MarchingSquaresInequalityPolar marchingSquaresInequalityPolar = new MarchingSquaresInequalityPolar();
        DoubleCalculationTree treeAThread, treeBThread, treeCThread, treeDThread, treeEThread, treeAYThread, treeBYThread, treeCYThread, treeDYThread, treeEYThread;
        double tminAThread, tmaxAThread, tminBThread, tmaxBThread, tminCThread, tmaxCThread, tminDThread, tmaxDThread, tminEThread, tmaxEThread;
        Double[] singThetaThreadA, singThetaThreadB, singThetaThreadC, singThetaThreadD, singThetaThreadE, singThreadRA, singThreadRB, singThreadRC, singThreadRD, singThreadRE;
        double[] paramPointsAThread, paramPointsBThread, paramPointsCThread, paramPointsDThread, paramPointsEThread;
        int npointsAThread, npointsBThread, npointsCThread, npointsDThread, npointsEThread;
        /**
         * Per-point cost factors. Estimated cost is this value times the number of columns times
         * the number of rows.
         */
        double drawTimeAThread, drawTimeBThread, drawTimeCThread, drawTimeDThread, drawTimeEThread;
        /**
         * A calc flag stays true while its function still needs a finer pass. It clears when the
         * function reaches its point cap, when it is parametric, or when it cannot be drawn.
         */
        boolean calcA, calcB, calcC, calcD, calcE;

        /**
         * Runs one pass over functions A to E in that order, so earlier functions get the budget
         * first. A stop request is honoured only between functions, never in the middle of one.
         */
        public void setUp() {
            // If every function was skipped or finished on the previous pass, the budget is
            // raised. Without this, a function whose cost exceeds drawLimit would be skipped
            // forever.
            if (!drawA && !drawB && !drawC && !drawD && !drawE) {
                drawLimit+=timeInt;
            }
            // Draw flags are reset from the calc flags. A function that is no longer calculating
            // counts as not drawn for the next pass's budget check at the top.
            drawA = calcA;
            drawB = calcB;
            drawC = calcC;
            drawD = calcD;
            drawE = calcE;
            if (treeAThread != null && globalSettings.checkeda && calcA) {
                //THIS IS THE SMART GRAPHS PART... IF MANY FUNCTIONS ARE GETTING DRAWN, EACH IS DRAWN FOR A SHORT TIME.
                switch (typeA) {
                    case 0:
                    case 1:
                        // One-dimensional plots have a single row, hence the factor 1. Example: a
                        // cost factor of 0.01 at 200 points costs 2, so the plot is drawn only if
                        // drawLimit exceeds 2.
                        if (drawTimeAThread * npointsAThread * 1 < drawLimit) {
                            yvalsaThread = Functions.graph(treeAThread, x1, y1, x2, y2, npointsAThread, true);
                            singularitiesA = Functions.graphAnalysis(x1, x2, yvalsaThread, treeAThread);
                            // This is an equality test, so refinement ends only when the point
                            // count lands on exactly 1000.
                            if (npointsAThread == 1000) {
                                calcA = false;
                            }
                        } else {
                            // When over budget, the function keeps its previous results and point
                            // count and is retried on a later pass.
                            drawA = false;
                        }
                        break;
                    case 2:
                        // Rows follow the view's aspect ratio, computed in integer arithmetic with
                        // the multiply done before the divide. Example: 200 columns on an 800-wide
                        // by 1200-high graph gives 200*1200/800 = 300 rows. graph.width must be
                        // nonzero or the division throws.
                        int ynpointsAThread = npointsAThread * graph.height / graph.width;
                        // Grid cost counts cells. With a cost factor of 0.001, 200 by 300 costs
                        // 60, far more than a one-dimensional plot at the same column count.
                        if (drawTimeAThread * npointsAThread * ynpointsAThread < drawLimit) {
                            implicitPointsA = marchingSquares.drawCoords(treeAThread, x1, y1, x2, y2, npointsAThread, ynpointsAThread, graph.width, graph.height);
                            // Grid types cap at exactly 400 columns rather than 1000, since their
                            // cost grows with columns times rows.
                            if (npointsAThread == 400) {
                                calcA = false;
                            }
                        } else {
                            drawA = false;
                        }
                        break;
                    case 7:
                        ynpointsAThread = npointsAThread * graph.height / graph.width;
                        if (drawTimeAThread * npointsAThread * ynpointsAThread < drawLimit) {
                            // The polar variant also takes the rNegative setting and this
                            // function's theta and r singularity arrays.
                            implicitPointsA = marchingSquaresPolar.drawCoords(treeAThread, x1, y1, x2, y2, npointsAThread, ynpointsAThread, graph.width, graph.height, globalSettings.rNegative, singThetaThreadA, singThreadRA);
                            if (npointsAThread == 400) {
                                calcA = false;
                            }
                        } else {
                            drawA = false;
                        }
                        break;
                    case 3:
                        ynpointsAThread = npointsAThread * graph.height / graph.width;
                        if (drawTimeAThread * npointsAThread * ynpointsAThread < drawLimit) {
                            inequalityA = marchingSquaresInequality.drawCoords(treeAThread, x1, y1, x2, y2, npointsAThread, ynpointsAThread, graph.width, graph.height);
                            if (npointsAThread == 400) {
                                calcA = false;
                            }
                        } else {
                            drawA = false;
                        }
                        break;
                    case 8:
                        ynpointsAThread = npointsAThread * graph.height / graph.width;
                        if (drawTimeAThread * npointsAThread * ynpointsAThread < drawLimit) {
                            inequalityA = marchingSquaresInequalityPolar.drawCoords(treeAThread, x1, y1, x2, y2, npointsAThread, ynpointsAThread, graph.width, graph.height);
                            if (npointsAThread == 400) {
                                calcA = false;
                            }
                        } else {
                            drawA = false;
                        }
                        break;
                    case 9:
                        // A parametric curve is built only with a second tree and a t range whose
                        // ends are not NaN. calcA is cleared either way, so it gets one attempt
                        // per request and no budget check or point refinement.
                        if (treeAYThread != null && !Double.isNaN(tminAThread) && !Double.isNaN(tmaxAThread)) {
                            implicitPointsA = Functions.paramCoords2D(x1, y1, x2, y2, graph.width, graph.height, paramPointsAThread, singParamA, singParamAy, false, tminAThread, tmaxAThread);
                        }
                        calcA = false;
                        break;
                    case 5:
                    case 6:
                        // Same budget rule as types 0 and 1. These types pass false to
                        // Functions.graph and use graphAnalysis_x, which also takes the y range.
                        if (drawTimeAThread * npointsAThread * 1 < drawLimit) {
                            yvalsaThread = Functions.graph(treeAThread, x1, y1, x2, y2, npointsAThread, false);
                            singularitiesA = Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsaThread, treeAThread);
                            if (npointsAThread == 1000) {
                                calcA = false;
                            }
                        } else {
                            drawA = false;
                        }
                        break;
                }

                //Next, the new number of points for the next run is calculated for iterative purposes
                //This is determining how many points the function should get next time it's drawn
                if (drawA) {
                    // Only a function drawn this pass advances its point count. One skipped for
                    // budget retries at the same count.
                    npointsAThread = getPoints(typeA, npointsAThread);
                }
            } //end if
            else {
                // A function that is null, unchecked or already finished stops calculating. Its
                // draw flag keeps the value set from the calc flag above for this pass.
                calcA = false;
            }

            // Checked after each function so a stop request cancels the rest of the pass. Results
            // already computed for earlier functions in this pass are kept.
            if (stop) {
                return;
            }

            // Same steps as function A, using B's tree, type, point count, budget and checkedb.
            if (treeBThread != null && globalSettings.checkedb && calcB) {
                //THIS IS THE SMART GRAPHS PART... IF MANY FUNCTIONS ARE GETTING DRAWN, EACH IS DRAWN FOR A SHORT TIME.
                switch (typeB) {
                    case 0:
                    case 1:
                        if (drawTimeBThread * npointsBThread * 1 < drawLimit) {
                            yvalsbThread = Functions.graph(treeBThread, x1, y1, x2, y2, npointsBThread, true);
                            singularitiesB = Functions.graphAnalysis(x1, x2, yvalsbThread, treeBThread);
                            if (npointsBThread == 1000) {
                                calcB = false;
                            }
                        } else {
                            drawB = false;
                        }
                        break;
                    case 2:
                        int ynpointsBThread = npointsBThread * graph.height / graph.width;
                        if (drawTimeBThread * npointsBThread * ynpointsBThread < drawLimit) {
                            implicitPointsB = marchingSquares.drawCoords(treeBThread, x1, y1, x2, y2, npointsBThread, ynpointsBThread, graph.width, graph.height);
                            if (npointsBThread == 400) {
                                calcB = false;
                            }
                        } else {
                            drawB = false;
                        }
                        break;
                    case 7:
                        ynpointsBThread = npointsBThread * graph.height / graph.width;
                        if (drawTimeBThread * npointsBThread * ynpointsBThread < drawLimit) {
                            implicitPointsB = marchingSquaresPolar.drawCoords(treeBThread, x1, y1, x2, y2, npointsBThread, ynpointsBThread, graph.width, graph.height, globalSettings.rNegative, singThetaThreadB, singThreadRB);
                            if (npointsBThread == 400) {
                                calcB = false;
                            }
                        } else {
                            drawB = false;
                        }
                        break;
                    case 3:
                        ynpointsBThread = npointsBThread * graph.height / graph.width;
                        if (drawTimeBThread * npointsBThread * ynpointsBThread < drawLimit) {
                            inequalityB = marchingSquaresInequality.drawCoords(treeBThread, x1, y1, x2, y2, npointsBThread, ynpointsBThread, graph.width, graph.height);
                            if (npointsBThread == 400) {
                                calcB = false;
                            }
                        } else {
                            drawB = false;
                        }
                        break;
                    case 8:
                        ynpointsBThread = npointsBThread * graph.height / graph.width;
                        if (drawTimeBThread * npointsBThread * ynpointsBThread < drawLimit) {
                            inequalityB = marchingSquaresInequalityPolar.drawCoords(treeBThread, x1, y1, x2, y2, npointsBThread, ynpointsBThread, graph.width, graph.height);
                            if (npointsBThread == 400) {
                                calcB = false;
                            }
                        } else {
                            drawB = false;
                        }
                        break;
                    case 9:
                        if (treeBYThread != null && !Double.isNaN(tminBThread) && !Double.isNaN(tmaxBThread)) {
                            implicitPointsB = Functions.paramCoords2D(x1, y1, x2, y2, graph.width, graph.height, paramPointsBThread, singParamB, singParamBy, false, tminBThread, tmaxBThread);
                        }
                        calcB = false;
                        break;
                    case 5:
                    case 6:
                        if (drawTimeBThread * npointsBThread * 1 < drawLimit) {
                            yvalsbThread = Functions.graph(treeBThread, x1, y1, x2, y2, npointsBThread, false);
                            singularitiesB = Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsbThread, treeBThread);
                            if (npointsBThread == 1000) {
                                calcB = false;
                            }
                        } else {
                            drawB = false;
                        }
                        break;
                }

                //Next, the new number of points for the next run is calculated for iterative purposes
                //This is determining how many points the function should get next time it's drawn
                if (drawB) {
                    // As for A, only a drawn function moves to its next point count.
                    npointsBThread = getPoints(typeB, npointsBThread);
                }

            } //end if
            else {
                calcB = false;
            }

            if (stop) {
                return;
            }

            // Same steps as function A, using C's fields and checkedc.
            if (treeCThread != null && globalSettings.checkedc && calcC) {
                switch (typeC) {
                    case 0:
                    case 1:
                        if (drawTimeCThread * npointsCThread * 1 < drawLimit) {
                            yvalscThread = Functions.graph(treeCThread, x1, y1, x2, y2, npointsCThread, true);
                            singularitiesC = Functions.graphAnalysis(x1, x2, yvalscThread, treeCThread);
                            if (npointsCThread == 1000) {
                                calcC = false;
                            }
                        } else {
                            drawC = false;
                        }
                        break;
                    case 2:
                        int ynpointsCThread = npointsCThread * graph.height / graph.width;
                        if (drawTimeCThread * npointsCThread * ynpointsCThread < drawLimit) {
                            implicitPointsC = marchingSquares.drawCoords(treeCThread, x1, y1, x2, y2, npointsCThread, ynpointsCThread, graph.width, graph.height);
                            if (npointsCThread == 400) {
                                calcC = false;
                            }
                        } else {
                            drawC = false;
                        }
                        break;
                    case 7:
                        ynpointsCThread = npointsCThread * graph.height / graph.width;
                        if (drawTimeCThread * npointsCThread * ynpointsCThread < drawLimit) {
                            implicitPointsC = marchingSquaresPolar.drawCoords(treeCThread, x1, y1, x2, y2, npointsCThread, ynpointsCThread, graph.width, graph.height, globalSettings.rNegative, singThetaThreadC, singThreadRC);
                            if (npointsCThread == 400) {
                                calcC = false;
                            }
                        } else {
                            drawC = false;
                        }
                        break;
                    case 3:
                        ynpointsCThread = npointsCThread * graph.height / graph.width;
                        if (drawTimeCThread * npointsCThread * ynpointsCThread < drawLimit) {
                            inequalityC = marchingSquaresInequality.drawCoords(treeCThread, x1, y1, x2, y2, npointsCThread, ynpointsCThread, graph.width, graph.height);
                            if (npointsCThread == 400) {
                                calcC = false;
                            }
                        } else {
                            drawC = false;
                        }
                        break;
                    case 8:
                        ynpointsCThread = npointsCThread * graph.height / graph.width;
                        if (drawTimeCThread * npointsCThread * ynpointsCThread < drawLimit) {
                            inequalityC = marchingSquaresInequalityPolar.drawCoords(treeCThread, x1, y1, x2, y2, npointsCThread, ynpointsCThread, graph.width, graph.height);
                            if (npointsCThread == 400) {
                                calcC = false;
                            }
                        } else {
                            drawC = false;
                        }
                        break;
                    case 9:
                        if (treeCYThread != null && !Double.isNaN(tminCThread) && !Double.isNaN(tmaxCThread)) {
                            implicitPointsC = Functions.paramCoords2D(x1, y1, x2, y2, graph.width, graph.height, paramPointsCThread, singParamC, singParamCy, false, tminCThread, tmaxCThread);
                        }
                        calcC = false;
                        break;
                    case 5:
                    case 6:
                        if (drawTimeCThread * npointsCThread * 1 < drawLimit) {
                            yvalscThread = Functions.graph(treeCThread, x1, y1, x2, y2, npointsCThread, false);
                            singularitiesC = Functions.graphAnalysis_x(x1, x2, y1, y2, yvalscThread, treeCThread);
                            if (npointsCThread == 1000) {
                                calcC = false;
                            }
                        } else {
                            drawC = false;
                        }
                        break;
                }

                //Next, the new number of points for the next run is calculated for iterative purposes
                //This is determining how many points the function should get next time it's drawn
                if (drawC) {
                    npointsCThread = getPoints(typeC, npointsCThread);
                }

            } //end if
            else {
                calcC = false;
            }

            if (stop) {
                return;
            }

            // Same steps as function A, using D's fields and checkedd.
            if (treeDThread != null && globalSettings.checkedd && calcD) {
                switch (typeD) {
                    case 0:
                    case 1:
                        if (drawTimeDThread * npointsDThread * 1 < drawLimit) {
                            yvalsdThread = Functions.graph(treeDThread, x1, y1, x2, y2, npointsDThread, true);
                            singularitiesD = Functions.graphAnalysis(x1, x2, yvalsdThread, treeDThread);
                            if (npointsDThread == 1000) {
                                calcD = false;
                            }
                        } else {
                            drawD = false;
                        }
                        break;
                    case 2:
                        int ynpointsDThread = npointsDThread * graph.height / graph.width;
                        if (drawTimeDThread * npointsDThread * ynpointsDThread < drawLimit) {
                            implicitPointsD = marchingSquares.drawCoords(treeDThread, x1, y1, x2, y2, npointsDThread, ynpointsDThread, graph.width, graph.height);
                            if (npointsDThread == 400) {
                                calcD = false;
                            }
                        } else {
                            drawD = false;
                        }
                        break;
                    case 7:
                        ynpointsDThread = npointsDThread * graph.height / graph.width;
                        if (drawTimeDThread * npointsDThread * ynpointsDThread < drawLimit) {
                            implicitPointsD = marchingSquaresPolar.drawCoords(treeDThread, x1, y1, x2, y2, npointsDThread, ynpointsDThread, graph.width, graph.height, globalSettings.rNegative, singThetaThreadD, singThreadRD);
                            if (npointsDThread == 400) {
                                calcD = false;
                            }
                        } else {
                            drawD = false;
                        }
                        break;
                    case 3:
                        ynpointsDThread = npointsDThread * graph.height / graph.width;
                        if (drawTimeDThread * npointsDThread * ynpointsDThread < drawLimit) {
                            inequalityD = marchingSquaresInequality.drawCoords(treeDThread, x1, y1, x2, y2, npointsDThread, ynpointsDThread, graph.width, graph.height);
                            if (npointsDThread == 400) {
                                calcD = false;
                            }
                        } else {
                            drawD = false;
                        }
                        break;
                    case 8:
                        ynpointsDThread = npointsDThread * graph.height / graph.width;
                        if (drawTimeDThread * npointsDThread * ynpointsDThread < drawLimit) {
                            inequalityD = marchingSquaresInequalityPolar.drawCoords(treeDThread, x1, y1, x2, y2, npointsDThread, ynpointsDThread, graph.width, graph.height);
                            if (npointsDThread == 400) {
                                calcD = false;
                            }
                        } else {
                            drawD = false;
                        }
                        break;
                    case 9:
                        if (treeDYThread != null && !Double.isNaN(tminDThread) && !Double.isNaN(tmaxDThread)) {
                            implicitPointsD = Functions.paramCoords2D(x1, y1, x2, y2, graph.width, graph.height, paramPointsDThread, singParamD, singParamDy, false, tminDThread, tmaxDThread);
                        }
                        calcD = false;
                        break;
                    case 5:
                    case 6:
                        if (drawTimeDThread * npointsDThread * 1 < drawLimit) {
                            yvalsdThread = Functions.graph(treeDThread, x1, y1, x2, y2, npointsDThread, false);
                            singularitiesD = Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsdThread, treeDThread);
                            if (npointsDThread == 1000) {
                                calcD = false;
                            }
                        } else {
                            drawD = false;
                        }
                        break;
                }

                //Next, the new number of points for the next run is calculated for iterative purposes
                //This is determining how many points the function should get next time it's drawn
                if (drawD) {
                    npointsDThread = getPoints(typeD, npointsDThread);
                }

            } //end if
            else {
                calcD = false;
            }

            if (stop) {
                return;
            }

            // Same steps as function A, using E's fields and checkede. No stop check follows,
            // since this is the last function in the pass.
            if (treeEThread != null && globalSettings.checkede && calcE) {
                switch (typeE) {
                    case 0:
                    case 1:
                        if (drawTimeEThread * npointsEThread * 1 < drawLimit) {
                            yvalseThread = Functions.graph(treeEThread, x1, y1, x2, y2, npointsEThread, true);
                            singularitiesE = Functions.graphAnalysis(x1, x2, yvalseThread, treeEThread);
                            if (npointsEThread == 1000) {
                                calcE = false;
                            }
                        } else {
                            drawE = false;
                        }
                        break;
                    case 2:
                        int ynpointsEThread = npointsEThread * graph.height / graph.width;
                        if (drawTimeEThread * npointsEThread * ynpointsEThread < drawLimit) {
                            implicitPointsE = marchingSquares.drawCoords(treeEThread, x1, y1, x2, y2, npointsEThread, ynpointsEThread, graph.width, graph.height);
                            if (npointsEThread == 400) {
                                calcE = false;
                            }
                        } else {
                            drawE = false;
                        }
                        break;
                    case 7:
                        ynpointsEThread = npointsEThread * graph.height / graph.width;
                        if (drawTimeEThread * npointsEThread * ynpointsEThread < drawLimit) {
                            implicitPointsE = marchingSquaresPolar.drawCoords(treeEThread, x1, y1, x2, y2, npointsEThread, ynpointsEThread, graph.width, graph.height, globalSettings.rNegative, singThetaThreadE, singThreadRE);
                            if (npointsEThread == 400) {
                                calcE = false;
                            }
                        } else {
                            drawE = false;
                        }
                        break;
                    case 3:
                        ynpointsEThread = npointsEThread * graph.height / graph.width;
                        if (drawTimeEThread * npointsEThread * ynpointsEThread < drawLimit) {
                            inequalityE = marchingSquaresInequality.drawCoords(treeEThread, x1, y1, x2, y2, npointsEThread, ynpointsEThread, graph.width, graph.height);
                            if (npointsEThread == 400) {
                                calcE = false;
                            }
                        } else {
                            drawE = false;
                        }
                        break;
                    case 8:
                        ynpointsEThread = npointsEThread * graph.height / graph.width;
                        if (drawTimeEThread * npointsEThread * ynpointsEThread < drawLimit) {
                            inequalityE = marchingSquaresInequalityPolar.drawCoords(treeEThread, x1, y1, x2, y2, npointsEThread, ynpointsEThread, graph.width, graph.height);
                            if (npointsEThread == 400) {
                                calcE = false;
                            }
                        } else {
                            drawE = false;
                        }
                        break;
                    case 9:
                        if (treeEYThread != null && !Double.isNaN(tminEThread) && !Double.isNaN(tmaxEThread)) {
                            implicitPointsE = Functions.paramCoords2D(x1, y1, x2, y2, graph.width, graph.height, paramPointsEThread, singParamE, singParamEy, false, tminEThread, tmaxEThread);
                        }
                        calcE = false;
                        break;
                    case 5:
                    case 6:
                        if (drawTimeEThread * npointsEThread * 1 < drawLimit) {
                            yvalseThread = Functions.graph(treeEThread, x1, y1, x2, y2, npointsEThread, false);
                            singularitiesE = Functions.graphAnalysis_x(x1, x2, y1, y2, yvalseThread, treeEThread);
                            if (npointsEThread == 1000) {
                                calcE = false;
                            }
                        } else {
                            drawE = false;
                        }
                        break;
                }

                //Next, the new number of points for the next run is calculated for iterative purposes
                //This is determining how many points the function should get next time it's drawn
                if (drawE) {
                    npointsEThread = getPoints(typeE, npointsEThread);
                }

            } //end if
            else {
                // E is last, so clearing calcE here ends its work until its calc flag is set
                // again.
                calcE = false;
            }

        }

    }
}
