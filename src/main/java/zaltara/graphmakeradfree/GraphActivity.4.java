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

/**
 * Activity that plots up to five function slots, A to E, each with its own tree, type, point
 * buffers and adaptive sample density.
 */
public class GraphActivity extends AdfreeActivity
        implements View.OnTouchListener, SettingsElement.SettingsElementListener
        , Equations.EquationsListener, ConstantControllerGroup.ConstantControllerGroupListener {

    // graph view, settings and drawing thread
    public Graph graph;
    public GlobalSettings globalSettings;
    /**
     * May be null; setGraphSmall checks for that before setting its stop flag.
     */
    public GraphThread graphThread;

    // view bounds and axis positions
    double x1, x2, y1, y2;
    double xAxis, yAxis;
    /**
     * Per-slot density scale, retuned after every pass: 100 × factor sets the sample count for
     * curves and 10 × √factor sets the subdivision count for grids.
     */
    double drawFactorA, drawFactorB, drawFactorC, drawFactorD, drawFactorE;
    /**
     * Target time in milliseconds for drawing one slot; each pass rescales that slot's drawFactor
     * toward it.
     */
    int drawTime;

    /**
     * Milliseconds per sample or per grid cell from the last pass, or the whole drawTime when the
     * slot was not drawn.
     */
    double drawTimeA, drawTimeB, drawTimeC, drawTimeD, drawTimeE;

    double[] yvalsa, yvalsb, yvalsc, yvalsd, yvalse;

    // parametric singularities and latest tmin and tmax
    double[] singParamA = {}, singParamB = {}, singParamC = {}, singParamD = {}, singParamE = {}
            , singParamAy = {}, singParamBy = {}, singParamCy = {}, singParamDy = {}, singParamEy = {};
    /**
     * A NaN bound means slot 9 has no parameter range, and that slot is then drawn empty.
     */
    double tminA, tminB, tminC, tminD, tminE;
    double tmaxA, tmaxB, tmaxC, tmaxD, tmaxE;

    // type of functions
    int typeA, typeB, typeC, typeD, typeE;

    // trees, made for drawing only
    DoubleCalculationTree treeA, treeB, treeC, treeD, treeE;
    DoubleCalculationTree treeAY, treeBY, treeCY, treeDY, treeEY;

    // saving amount of points drawn for graph
    int nPointsA, nPointsB, nPointsC, nPointsD, nPointsE;
    int functionTypeA, functionTypeB, functionTypeC, functionTypeD, functionTypeE;

    // singular points for polar graphs
    Double[] singThetaA, singThetaB, singThetaC, singThetaD, singThetaE;
    /**
     * Polar singularities handed to marchingSquaresPolar for the matching slot.
     */
    Double[] singRA, singRB, singRC, singRD, singRE;

    // paramPoints for param drawings
    double[] paramPointsA, paramPointsB, paramPointsC, paramPointsD, paramPointsE;

    // class for drawing marching squares
    MarchingSquares marchingSquares = new MarchingSquares();
    /**
     * One helper of each kind serves all five slots; they are used one after another in
     * setGraphSmall.
     */
    MarchingSquaresPolar marchingSquaresPolar = new MarchingSquaresPolar();
    MarchingSquaresInequality marchingSquaresInequality = new MarchingSquaresInequality();
    MarchingSquaresInequalityPolar marchingSquaresInequalityPolar = new MarchingSquaresInequalityPolar();



    // function for setting the graph without resetting size and center
    public void setGraphSmall() {

        // This only raises the flag; it does not wait for the thread, so the work below runs on
        // this thread while the thread may still be finishing.
        if( graphThread != null ) {
            graphThread.stop = true;
        }

        // graph a
        if (treeA != null && globalSettings.checkeda) {

            // Timing covers sampling, analysis and handing results to the graph, so drawTimeA and
            // the next drawFactorA reflect the whole pass.
            long startTime = System.currentTimeMillis();  // started to graph

            // Stays 1 for curve types, so the per-unit time below is per sample; grid types
            // replace it with the row count.
            int extra = 1;

            if (typeA == 0 || typeA == 1) {

                // Clamped to [2, 1000] and then truncated: a factor of 3.456 gives 345, 0.01 gives
                // 2 and 20 gives 1000.
                nPointsA = (int) Math.max(2, Math.min(1000, 100 * drawFactorA));  // getting number of points based on drawFactorA
                yvalsa = Functions.graph(treeA, x1, y1, x2, y2, nPointsA, true);  // calculates points

                // Uses the same bounds and yvalsa that were just sampled, so singularities line up
                // with the plotted points.
                graph.setSingularitiesA(Functions.graphAnalysis(x1, x2, yvalsa, treeA));  // analyze the graph

                graph.setPointsa(yvalsa, functionTypeA, true);  // sets list of points in the graph


                // Each slot shows one representation; clearing the other two stops output from an
                // earlier type from staying on screen.
                graph.setImplicitPointsa(null);
                graph.setInequalityA(null);

            } else if (typeA == 6 || typeA == 5) {

                nPointsA = (int) Math.max(2, Math.min(1000, 100 * drawFactorA));  // getting number of points based on drawFactorA
                yvalsa = Functions.graph(treeA, x1, y1, x2, y2, nPointsA, false);  // calculates points

                // This branch passes false to Functions.graph and setPointsa where types 0 and 1
                // pass true, and analyses with graphAnalysis_x, which also takes y1 and y2.
                graph.setSingularitiesA(Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsa, treeA));  // analyze the graph

                graph.setPointsa(yvalsa, functionTypeA, false);   // sets list of points in the graph


                graph.setImplicitPointsa(null);
                graph.setInequalityA(null);


            } else if (typeA == 7) {

                // number of subdivisions
                nPointsA = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorA)));

                // Rows scaled to the view's aspect so cells stay roughly square. Integer division:
                // 50 columns on a 1080 × 1920 view give 88 rows. graph.width must be nonzero, or
                // this throws ArithmeticException.
                extra = nPointsA * graph.height / graph.width;

                graph.setPointsa(null, 0, true);

                // Only the polar variant takes rNegative and the stored theta and r singularities.
                graph.setImplicitPointsa(marchingSquaresPolar.drawCoords(treeA, x1, y1, x2, y2, nPointsA, extra, graph.width, graph.height, globalSettings.rNegative, singThetaA, singRA));

                graph.setInequalityA(null);

            } else if (typeA == 8) {

                nPointsA = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorA)));

                extra = nPointsA * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointsa(null, 0, true);

                graph.setImplicitPointsa(null);

                graph.setInequalityA(marchingSquaresInequalityPolar.drawCoords(treeA, x1, y1, x2, y2, nPointsA, extra, graph.width, graph.height));

            }
            else if (typeA == 9) {

                // Only reprojects the stored paramPointsA into the current bounds; treeAY is
                // checked but not evaluated here. nPointsA and extra are left as they were.
                if (treeAY != null && !Double.isNaN(tminA) && !Double.isNaN(tmaxA)) {

                    graph.setPointsa(null, 0, true);

                    graph.setImplicitPointsa(Functions.paramCoords2D(x1, y1, x2, y2, graph.width, graph.height, paramPointsA,  singParamA, singParamAy, true, tminA, tmaxA));

                    graph.setInequalityA(null);
                }
                else {

                    graph.setPointsa(null, 0, true);

                    graph.setImplicitPointsa(null);

                    graph.setInequalityA(null);
                }

            } else if (typeA == 2) {

                // number of subdivisions
                nPointsA = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorA)));

                extra = nPointsA * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointsa(null, 0, true);

                graph.setImplicitPointsa(marchingSquares.drawCoords(treeA, x1, y1, x2, y2, nPointsA, extra, graph.width, graph.height));

                graph.setInequalityA(null);

            } else if (typeA == 3) {

                // number of subdivisions
                nPointsA = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorA)));

                extra = nPointsA * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointsa(null, 0, true);

                graph.setImplicitPointsa(null);

                graph.setInequalityA(marchingSquaresInequality.drawCoords(treeA, x1, y1, x2, y2, nPointsA, extra, graph.width, graph.height));

            }

            long endTime = System.currentTimeMillis(); // finished graphing


            // Milliseconds per sample or cell, e.g. 350 samples in 70 ms give 0.2.
            drawTimeA = (endTime - startTime) / ((double) (extra * nPointsA));
            // Scales the factor so the next pass takes about drawTime: factor 4, target 50 ms and
            // 100 ms measured give 2. A pass measured at 0 ms makes the factor Infinity, and the
            // clamps then hold the next count at 1000, or 400 subdivisions.
            drawFactorA = drawFactorA * drawTime / (endTime - startTime);

        }
        else {
            // sets line drawings to null
            graph.setPointsa(null, 0, true);

            graph.setImplicitPointsa(null);

            graph.setInequalityA(null);

            // A disabled or empty slot keeps its drawFactorA and reports the full budget as its
            // time.
            drawTimeA = (double) drawTime;

        }

        // set the axis to draw in graphics

        xAxis = -y1/(y2-y1);
        // Same for x = 0 across the width, e.g. x1 = -10 and x2 = 10 give 0.5.
        yAxis = -x1/(x2-x1);
        // Axis positions are pushed before setTicks runs.
        graph.setAxis(xAxis, yAxis);

        setTicks();  // draws ticks along axis, if needed

        // graph b
        if (treeB != null && globalSettings.checkedb) {

            long startTime = System.currentTimeMillis();  // started to graph

            int extra = 1;

            if (typeB == 0 || typeB == 1) {

                nPointsB = (int) Math.max(2, Math.min(1000, 100 * drawFactorB));  // getting number of points based on drawFactorB
                yvalsb = Functions.graph(treeB, x1, y1, x2, y2, nPointsB, true);  // calculates points

                graph.setSingularitiesB(Functions.graphAnalysis(x1, x2, yvalsb, treeB));  // analyze the graph

                graph.setPointsb(yvalsb, functionTypeB, true);  // sets list of points in the graph

                graph.setImplicitPointsb(null);
                graph.setInequalityB(null);

            } else if (typeB == 6 || typeB == 5) {

                nPointsB = (int) Math.max(2, Math.min(1000, 100 * drawFactorB));  // getting number of points based on drawFactorB
                yvalsb = Functions.graph(treeB, x1, y1, x2, y2, nPointsB, false);  // calculates points
                graph.setSingularitiesB(Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsb, treeB));  // analyze the graph

                graph.setPointsb(yvalsb, functionTypeB, false);   // sets list of points in the graph

                graph.setImplicitPointsb(null);
                graph.setInequalityB(null);

            } else if (typeB == 7) {

                // number of subdivisions
                nPointsB = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorB)));

                extra = nPointsB * graph.height / graph.width;

                graph.setPointsb(null, 0, true);

                graph.setImplicitPointsb(marchingSquaresPolar.drawCoords(treeB, x1, y1, x2, y2, nPointsB, extra, graph.width, graph.height, globalSettings.rNegative, singThetaB, singRB));

                graph.setInequalityB(null);

            } else if (typeB == 8) {

                nPointsB = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorB)));

                extra = nPointsB * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointsb(null, 0, true);

                graph.setImplicitPointsb(null);

                graph.setInequalityB(marchingSquaresInequalityPolar.drawCoords(treeB, x1, y1, x2, y2, nPointsB, extra, graph.width, graph.height));

            }
            else if (typeB == 9) {

                if (treeBY != null && !Double.isNaN(tminB) && !Double.isNaN(tmaxB)) {

                    graph.setPointsb(null, 0, true);

                    graph.setImplicitPointsb(Functions.paramCoords2D(x1, y1, x2, y2, graph.width, graph.height, paramPointsB,  singParamB, singParamBy, true, tminB, tmaxB));

                    graph.setInequalityB(null);
                }
                else {

                    graph.setPointsb(null, 0, true);

                    graph.setImplicitPointsb(null);

                    graph.setInequalityB(null);
                }

            } else if (typeB == 2) {

                // number of subdivisions
                nPointsB = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorB)));

                extra = nPointsB * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointsb(null, 0, true);

                graph.setImplicitPointsb(marchingSquares.drawCoords(treeB, x1, y1, x2, y2, nPointsB, extra, graph.width, graph.height));

                graph.setInequalityB(null);

            } else if (typeB == 3) {

                // number of subdivisions
                nPointsB = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorB)));

                extra = nPointsB * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointsb(null, 0, true);

                graph.setImplicitPointsb(null);

                graph.setInequalityB(marchingSquaresInequality.drawCoords(treeB, x1, y1, x2, y2, nPointsB, extra, graph.width, graph.height));

            }

            long endTime = System.currentTimeMillis(); // finished graphing

            drawTimeB = (endTime - startTime) / ((double) (extra * nPointsB));
            drawFactorB = drawFactorB * drawTime / (endTime - startTime);

        }
        else {
            // sets line drawings to null
            graph.setPointsb(null, 0, true);

            graph.setImplicitPointsb(null);

            graph.setInequalityB(null);

            drawTimeB = (double) drawTime;

        }



        // graph c
        if (treeC != null && globalSettings.checkedc) {

            long startTime = System.currentTimeMillis();  // started to graph

            int extra = 1;

            if (typeC == 0 || typeC == 1) {

                nPointsC = (int) Math.max(2, Math.min(1000, 100 * drawFactorC));  // getting number of points based on drawFactorC
                yvalsc = Functions.graph(treeC, x1, y1, x2, y2, nPointsC, true);  // calculates points

                graph.setSingularitiesC(Functions.graphAnalysis(x1, x2, yvalsc, treeC));  // analyze the graph

                graph.setPointsc(yvalsc, functionTypeC, true);  // sets list of points in the graph


                graph.setImplicitPointsc(null);
                graph.setInequalityC(null);

            } else if (typeC == 6 || typeC == 5) {

                nPointsC = (int) Math.max(2, Math.min(1000, 100 * drawFactorC));  // getting number of points based on drawFactorC
                yvalsc = Functions.graph(treeC, x1, y1, x2, y2, nPointsC, false);  // calculates points

                graph.setSingularitiesC(Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsc, treeC));  // analyze the graph

                graph.setPointsc(yvalsc, functionTypeC, false);   // sets list of points in the graph

                graph.setImplicitPointsc(null);
                graph.setInequalityC(null);


            } else if (typeC == 7) {

                // number of subdivisions
                nPointsC = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorC)));

                extra = nPointsC * graph.height / graph.width;

                graph.setPointsc(null, 0, true);

                graph.setImplicitPointsc(marchingSquaresPolar.drawCoords(treeC, x1, y1, x2, y2, nPointsC, extra, graph.width, graph.height, globalSettings.rNegative, singThetaC, singRC));

                graph.setInequalityC(null);

            } else if (typeC == 8) {

                nPointsC = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorC)));

                extra = nPointsC * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointsc(null, 0, true);

                graph.setImplicitPointsc(null);

                graph.setInequalityC(marchingSquaresInequalityPolar.drawCoords(treeC, x1, y1, x2, y2, nPointsC, extra, graph.width, graph.height));

            }
            else if (typeC == 9) {

                if (treeCY != null && !Double.isNaN(tminC) && !Double.isNaN(tmaxC)) {

                    graph.setPointsc(null, 0, true);

                    graph.setImplicitPointsc(Functions.paramCoords2D(x1, y1, x2, y2, graph.width, graph.height, paramPointsC,  singParamC, singParamCy, true, tminC, tmaxC));

                    graph.setInequalityC(null);
                }
                else {

                    graph.setPointsc(null, 0, true);

                    graph.setImplicitPointsc(null);

                    graph.setInequalityC(null);
                }

            } else if (typeC == 2) {

                // number of subdivisions
                nPointsC = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorC)));

                extra = nPointsC * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointsc(null, 0, true);

                graph.setImplicitPointsc(marchingSquares.drawCoords(treeC, x1, y1, x2, y2, nPointsC, extra, graph.width, graph.height));

                graph.setInequalityC(null);

            } else if (typeC == 3) {

                // number of subdivisions
                nPointsC = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorC)));

                extra = nPointsC * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointsc(null, 0, true);

                graph.setImplicitPointsc(null);

                graph.setInequalityC(marchingSquaresInequality.drawCoords(treeC, x1, y1, x2, y2, nPointsC, extra, graph.width, graph.height));

            }


            long endTime = System.currentTimeMillis(); // finished graphing

            drawTimeC = (endTime-startTime)/((double)(extra * nPointsC));
            drawFactorC = drawFactorC * drawTime / (endTime-startTime);

        }
        else {

            // sets line drawings to null
            graph.setPointsc(null, 0, true);

            graph.setImplicitPointsc(null);

            graph.setInequalityC(null);

            drawTimeC = (double) drawTime;

        }


        // graph d
        if (treeD != null && globalSettings.checkedd) {

            long startTime = System.currentTimeMillis();  // started to graph

            int extra = 1;

            if (typeD == 0 || typeD == 1) {

                nPointsD = (int) Math.max(2, Math.min(1000, 100 * drawFactorD));  // getting number of points based on drawFactorD
                yvalsd = Functions.graph(treeD, x1, y1, x2, y2, nPointsD, true);  // calculates points

                graph.setSingularitiesD(Functions.graphAnalysis(x1, x2, yvalsd, treeD));  // analyze the graph

                graph.setPointsd(yvalsd, functionTypeD, true);  // sets list of points in the graph


                graph.setImplicitPointsd(null);
                graph.setInequalityD(null);

            } else if (typeD == 6 || typeD == 5) {

                nPointsD = (int) Math.max(2, Math.min(1000, 100 * drawFactorD));  // getting number of points based on drawFactorD
                yvalsd = Functions.graph(treeD, x1, y1, x2, y2, nPointsD, false);  // calculates points

                graph.setSingularitiesD(Functions.graphAnalysis_x(x1, x2, y1, y2, yvalsd, treeD));  // analyze the graph

                graph.setPointsd(yvalsd, functionTypeD, false);   // sets list of points in the graph

                graph.setImplicitPointsd(null);
                graph.setInequalityD(null);

            } else if (typeD == 7) {

                // number of subdivisions
                nPointsD = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorD)));

                extra = nPointsD * graph.height / graph.width;

                graph.setPointsd(null, 0, true);

                graph.setImplicitPointsd(marchingSquaresPolar.drawCoords(treeD, x1, y1, x2, y2, nPointsD, extra, graph.width, graph.height, globalSettings.rNegative, singThetaD, singRD));

                graph.setInequalityD(null);

            } else if (typeD == 8) {

                nPointsD = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorD)));

                extra = nPointsD * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointsd(null, 0, true);

                graph.setImplicitPointsd(null);

                graph.setInequalityD(marchingSquaresInequalityPolar.drawCoords(treeD, x1, y1, x2, y2, nPointsD, extra, graph.width, graph.height));

            }
            else if (typeD == 9) {

                if (treeDY != null && !Double.isNaN(tminD) && !Double.isNaN(tmaxD)) {

                    graph.setPointsd(null, 0, true);

                    graph.setImplicitPointsd(Functions.paramCoords2D(x1, y1, x2, y2, graph.width, graph.height, paramPointsD,  singParamD, singParamDy, true, tminD, tmaxD));

                    graph.setInequalityD(null);
                }
                else {

                    graph.setPointsd(null, 0, true);

                    graph.setImplicitPointsd(null);

                    graph.setInequalityD(null);
                }

            } else if (typeD == 2) {

                // number of subdivisions
                nPointsD = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorD)));

                extra = nPointsD * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointsd(null, 0, true);

                graph.setImplicitPointsd(marchingSquares.drawCoords(treeD, x1, y1, x2, y2, nPointsD, extra, graph.width, graph.height));

                graph.setInequalityD(null);

            } else if (typeD == 3) {

                // number of subdivisions
                nPointsD = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorD)));

                extra = nPointsD * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointsd(null, 0, true);

                graph.setImplicitPointsd(null);

                graph.setInequalityD(marchingSquaresInequality.drawCoords(treeD, x1, y1, x2, y2, nPointsD, extra, graph.width, graph.height));

            }

            long endTime = System.currentTimeMillis();  // finished graphing

            drawTimeD = (endTime-startTime)/((double)(extra * nPointsD));
            drawFactorD = drawFactorD * drawTime / (endTime-startTime);

        }
        else {
            // sets line drawings to null
            graph.setPointsd(null, 0, true);

            graph.setImplicitPointsd(null);

            graph.setInequalityD(null);

            drawTimeD = (double) drawTime;

        }


        // graph e
        if (treeE != null && globalSettings.checkede) {

            long startTime = System.currentTimeMillis();  // started to graph

            int extra = 1;

            if (typeE == 0 || typeE == 1) {

                nPointsE = (int) Math.max(2, Math.min(1000, 100 * drawFactorE));  // getting number of points based on drawFactorE
                yvalse = Functions.graph(treeE, x1, y1, x2, y2, nPointsE, true);  // calculates points

                graph.setSingularitiesE(Functions.graphAnalysis(x1, x2, yvalse, treeE));  // analyze the graph

                graph.setPointse(yvalse, functionTypeE, true);  // sets list of points in the graph


                graph.setImplicitPointse(null);
                graph.setInequalityE(null);

            } else if (typeE == 6 || typeE == 5) {

                nPointsE = (int) Math.max(2, Math.min(1000, 100 * drawFactorE));  // getting number of points based on drawFactorE
                yvalse = Functions.graph(treeE, x1, y1, x2, y2, nPointsE, false);  // calculates points

                graph.setSingularitiesE(Functions.graphAnalysis_x(x1, x2, y1, y2, yvalse, treeE));  // analyze the graph

                graph.setPointse(yvalse, functionTypeE, false);   // sets list of points in the graph

                graph.setImplicitPointse(null);
                graph.setInequalityE(null);

            } else if (typeE == 7) {

                // number of subdivisions
                nPointsE = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorE)));

                extra = nPointsE * graph.height / graph.width;

                graph.setPointse(null, 0, true);

                graph.setImplicitPointse(marchingSquaresPolar.drawCoords(treeE, x1, y1, x2, y2, nPointsE, extra, graph.width, graph.height, globalSettings.rNegative, singThetaE, singRE));

                graph.setInequalityE(null);

            } else if (typeE == 8) {

                nPointsE = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorE)));

                extra = nPointsE * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointse(null, 0, true);

                graph.setImplicitPointse(null);

                graph.setInequalityE(marchingSquaresInequalityPolar.drawCoords(treeE, x1, y1, x2, y2, nPointsE, extra, graph.width, graph.height));

            }
            else if (typeE == 9) {

                if (treeEY != null && !Double.isNaN(tminE) && !Double.isNaN(tmaxE)) {

                    graph.setPointse(null, 0, true);

                    graph.setImplicitPointse(Functions.paramCoords2D(x1, y1, x2, y2, graph.width, graph.height, paramPointsE,  singParamE, singParamEy, true, tminE, tmaxE));

                    graph.setInequalityE(null);
                }
                else {

                    graph.setPointse(null, 0, true);

                    graph.setImplicitPointse(null);

                    graph.setInequalityE(null);
                }

            } else if (typeE == 2) {

                // number of subdivisions
                nPointsE = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorE)));

                extra = nPointsE * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointse(null, 0, true);

                graph.setImplicitPointse(marchingSquares.drawCoords(treeE, x1, y1, x2, y2, nPointsE, extra, graph.width, graph.height));

                graph.setInequalityE(null);

            } else if (typeE == 3) {

                // number of subdivisions
                nPointsE = (int) Math.max(2, Math.min(400, 10 * Math.sqrt(drawFactorE)));

                extra = nPointsE * graph.height / graph.width;

                // sets line drawings to null
                graph.setPointse(null, 0, true);

                graph.setImplicitPointse(null);

                graph.setInequalityE(marchingSquaresInequality.drawCoords(treeE, x1, y1, x2, y2, nPointsE, extra, graph.width, graph.height));

            }

            long endTime = System.currentTimeMillis();  // finished graphing

            drawTimeE = (endTime-startTime)/((double)(extra * nPointsE));
            drawFactorE = drawFactorE * drawTime / (endTime-startTime);

        }
        else {

            // sets line drawings to null
            graph.setPointse(null, 0, true);

            graph.setImplicitPointse(null);

            graph.setInequalityE(null);

            drawTimeE = (double) drawTime;
        }

        // Bounds are handed over only after all five slots are filled.
        graph.setY1Y2X1X2(y1, y2, x1, x2);  // passes the current view bounds to the graph
        drawCursor();  // draws point under cursor
        // Redrawn once at the end, so all five slots and the cursor appear together.
        graph.reDrawGraph();  // final redrawing

    }

}
