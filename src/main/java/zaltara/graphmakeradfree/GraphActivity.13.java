package zaltara.graphmakeradfree;

import BridaLio.ConstantControllerGroup;
import GalnoNix.DoubleCalculationTreeNode;
import GalnoNix.DoubleNode;
import GalnoNix.SubtractDoubleNode;
import GalnoNix.YDoubleNode;
import GalnoNix.ZDoubleNode;
import RennoRa.Equations;
import SettingsPackage.SettingsElement;

import JalteLio.ButtonClick;
import JalteLio.Functions;
import android.view.View;

/**
 * The cursor handlers below move a point along the plotted curve, and cursorType chooses how that
 * curve is solved.
 */
public class GraphActivity extends AdfreeActivity implements View.OnTouchListener, SettingsElement.SettingsElementListener, Equations.EquationsListener, ConstantControllerGroup.ConstantControllerGroupListener
{
    /**
     * Searches in y stop once they are ten times (y2 - y1) outside this range.
     */
    double y1, y2;

    /**
     * Type 2 searches stop once t leaves [tMin, tMax].
     */
    double tMax, tMin;

    /**
     * Both stay NaN until the cursor is placed.
     */
    double cursorx = Double.NaN, cursory = Double.NaN;

    double cursorDeltaX, cursorDeltaY;

    int cursorDPSX;

    //5 means the cursor is disabled
    int cursorType = 5;

    /**
     * The argument slot that carries the variable depends on cursorType: x for 0, y for 1, t for
     * 2, and x and y for 3 and 4. Types 3 and 4 use only cursorNodeY.
     */
    DoubleCalculationTreeNode cursorNodeX, cursorNodeY;

    /**
     * This is the cursor's current t for type 2. It changes only together with a successful move.
     */
    double T;

    /**
     * This is the t step for type 2 and also sets the probe offset of 0.1 * dT. It must be
     * nonzero, or the t search can keep re-testing the same t.
     */
    double dT;



    /**
     * Each click moves the cursor one cursorDeltaX to the left along the current curve. On any
     * failure the cursor fields stay unchanged and nothing is redrawn.
     */
    public class LeftCursorClick implements View.OnClickListener
    {
        /**
         * This target x is shared with goDown and goUp, and onClick sets it before calling either.
         */
        double newX;

        @Override
        public void onClick(View view)
        {
            if (cursorType != 5)
            {
                ButtonClick.playSound();

                switch (cursorType)
                {
                    case 0:
                    {
                        //y as a function of x
                        double x = cursorx - cursorDeltaX;

                        // cursorx stores the rounded value, so the next step starts from it. For
                        // example, cursorx = 2.0 and cursorDeltaX = 0.25 give x = 1.75 before
                        // rounding.
                        x = Functions.roundDP(x, -cursorDPSX);

                        double newY = cursorNodeY.result(x, 0.0, 0.0);

                        // x is checked as well as y because cursorx starts as NaN. No state
                        // changes unless both are numbers.
                        if (!Double.isNaN(x) && !Double.isNaN(newY))
                        {
                            cursorx = x;
                            cursory = newY;

                            drawCursor();
                        }
                        break;
                    }
                    case 1:
                    {
                        //x as a function of y
                        newX = cursorx - cursorDeltaX;

                        newX = Functions.roundDP(newX, -cursorDPSX);

                        double baseY = cursory - 0.1 * cursorDeltaY;
                        double baseX = cursorNodeX.result(0.0, baseY, 0.0);

                        double testY = cursory + 0.1 * cursorDeltaY;
                        double testX = cursorNodeX.result(0.0, testY, 0.0);

                        // This picks the y direction in which x decreases, using probes 0.1 *
                        // cursorDeltaY either side of cursory. If x is smallest at cursory, or a
                        // probe is NaN, neither branch runs and the cursor stays put.
                        if (baseX < cursorx && baseX < testX)
                        {
                            goDown();
                        }
                        else if (testX < cursorx && testX < baseX)
                        {
                            goUp();
                        }
                        break;
                    }
                    case 2:
                    {
                        //parametric in t
                        double base = T;
                        // cursorxBase holds x at base, so each step can be checked against the
                        // previous one.
                        double cursorxBase = cursorx;

                        newX = cursorx - cursorDeltaX;
                        newX = Functions.roundDP(newX, -cursorDPSX);

                        //step t forwards if x decreases as t grows
                        boolean tForward = cursorNodeX.result(T + 0.1 * dT, 0.0, 0.0) < cursorx;

                        // Every exit from this loop is a return, so control never falls into case
                        // 3. The loop ends only because test moves by dT on each pass until it
                        // leaves [tMin, tMax]. A NaN x fails every comparison and just keeps
                        // stepping.
                        while (true)
                        {
                            double test;
                            if (tForward)
                                test = base + dT;
                            else
                                test = base - dT;

                            double cursorxTest = cursorNodeX.result(test, 0.0, 0.0);

                            // Reaching or passing newX brackets the target between base and test.
                            // root always receives the smaller t first.
                            if (cursorxTest <= newX)
                            {
                                //we have a bracket: bisect
                                double tNew;
                                SubtractDoubleNode subtractNode = new SubtractDoubleNode(cursorNodeX, new DoubleNode(newX));
                                if (tForward)
                                    tNew = Functions.root(subtractNode, base, test);
                                else
                                    tNew = Functions.root(subtractNode, test, base);

                                if (!Double.isNaN(tNew))
                                {
                                    double cursoryNew = cursorNodeY.result(tNew, 0.0, 0.0);
                                    if (!Double.isNaN(cursoryNew))
                                    {
                                        T = tNew;
                                        cursory = cursoryNew;
                                        cursorx = newX;

                                        drawCursor();
                                    }
                                }
                                return;
                            }

                            // x must keep moving left as t steps. Turning back, or stepping
                            // outside [tMin, tMax], gives up and leaves the cursor where it was.
                            if (cursorxTest > cursorxBase || test > tMax || test < tMin)
                                return; //wrong direction or no more t's available

                            base = test;
                            cursorxBase = cursorxTest;
                        }
                    }
                    case 3: case 4:
                    {
                        //implicit curve: find the y at the new x where the value crosses zero
                        newX = cursorx - cursorDeltaX;

                        newX = Functions.roundDP(newX, -cursorDPSX);

                        double baseY = cursory;
                        // Here the new x and the current cursor y are passed in the x and y slots.
                        double baseZ = cursorNodeY.result(newX, baseY, 0.0);

                        // An exact zero means the old y already lies on the curve at the new x, so
                        // only x changes.
                        if (baseZ != 0.0)
                        {
                            boolean baseZPositive = baseZ > 0.0;

                            double aboveZ = cursorNodeY.result(newX, baseY + 0.1 * cursorDeltaY, 0.0);
                            // goHigher is true when the value 0.1 * cursorDeltaY above moves
                            // further from zero, and the loop then steps y downwards. A NaN probe
                            // leaves it false, so the search goes upwards.
                            boolean goHigher = baseZPositive ? aboveZ > baseZ : aboveZ < baseZ;

                            // The search limits lie ten view heights beyond y1 and y2. With y1 =
                            // -5 and y2 = 5 they are 105 and -105.
                            double upY = y2 + (y2 - y1) * 10.0;
                            double downY = y1 - (y2 - y1) * 10.0;

                            double testY;
                            double testZ;

                            while (true)
                            {
                                if (goHigher)
                                    testY = baseY - cursorDeltaY;
                                else
                                    testY = baseY + cursorDeltaY;

                                testZ = cursorNodeY.result(newX, testY, 0.0);

                                // The value must keep moving toward zero at every step. A NaN test
                                // value fails all of these checks, and the loop then ends only at
                                // upY or downY.
                                if (testZ > baseZ && baseZPositive)
                                    return; //moving away from the curve

                                if (testZ < baseZ && !baseZPositive)
                                    return; //moving away from the curve

                                if (!goHigher && testY > upY)
                                    return; //test stopped - no intersections found

                                if (goHigher && testY < downY)
                                    return; //test stopped - no intersections found

                                // A test value of exactly zero also counts as a crossing, so rooty
                                // may receive an interval whose end is already a root.
                                if (testZ <= 0.0 && baseZPositive)
                                    break; // jump out if found

                                if (testZ >= 0.0 && !baseZPositive)
                                    break; // jump out if found

                                baseY = testY;
                                baseZ = testZ;
                            }

                            //if we have got here, we have found bracket - perform bisection

                            double newY;
                            // x is held as a constant node so rooty solves in y alone. The lower y
                            // always goes first, and that is testY when stepping downwards.
                            if (goHigher)
                                newY = Functions.rooty(cursorNodeY.injectNodes(new DoubleNode(newX), new YDoubleNode(), new ZDoubleNode()), testY, baseY);
                            else
                                newY = Functions.rooty(cursorNodeY.injectNodes(new DoubleNode(newX), new YDoubleNode(), new ZDoubleNode()), baseY, testY);

                            if (!Double.isNaN(newY))
                            {
                                cursory = newY;
                                cursorx = newX;

                                drawCursor();
                            }

                            return;
                        }

                        //cursor already on curve
                        cursorx = newX;

                        drawCursor();
                        break;
                    }
                }


            }
        }

        /**
         * This reads newX, which onClick sets first, so calling it on its own uses whatever value
         * the last click left. It steps y down by cursorDeltaY until x(y) reaches newX.
         */
        public void goDown()
        {
            double baseY = cursory;
            double testY = baseY - cursorDeltaY;

            double baseX = cursorx;
            double testX = cursorNodeX.result(0.0, testY, 0.0);

            // The loop exits with x(testY) <= newX < x(baseY), which gives rooty a bracket with
            // the lower y first.
            while (!(testX <= newX))
            {
                // Each step must lower x; otherwise the search ends without moving. A NaN x passes
                // this test and continues until the bound ten view heights below y1.
                if (testX >= baseX || testY < y1 - (y2 - y1) * 10.0)
                {
                    return; //wrong direction or we have hit boundaries
                }
                else
                {
                    baseX = testX;
                    baseY = testY;

                    testY = baseY - cursorDeltaY;
                    testX = cursorNodeX.result(0.0, testY, 0.0);
                }
            }

            //now we have bracket:  do bisection to find accurate point
            double newY;
            SubtractDoubleNode subtractNode = new SubtractDoubleNode(cursorNodeX, new DoubleNode(newX));
            newY = Functions.rooty(subtractNode, testY, baseY);

            if (!Double.isNaN(newY))
            {
                cursory = newY;
                cursorx = newX;

                drawCursor();
            }
        }

        public void goUp()
        {
            double baseY = cursory;
            double testY = baseY + cursorDeltaY;

            double baseX = cursorx;
            double testX = cursorNodeX.result(0.0, testY, 0.0);

            while (!(testX <= newX))
            {
                if (testX >= baseX || testY > y2 + (y2 - y1) * 10.0)
                {
                    return; //wrong direction or we have hit boundaries
                }
                else
                {
                    baseX = testX;
                    baseY = testY;

                    testY += cursorDeltaY;
                    testX = cursorNodeX.result(0.0, testY, 0.0);
                }
            }
            //now we have bracket:  do bisection to find accurate point
            double newY;
            SubtractDoubleNode subtractNode = new SubtractDoubleNode(cursorNodeX, new DoubleNode(newX));
            newY = Functions.rooty(subtractNode, baseY, testY);

            if (!Double.isNaN(newY))
            {
                cursory = newY;
                cursorx = newX;

                drawCursor();
            }
        }
    }

    /**
     * This mirrors LeftCursorClick but moves right: every comparison is reversed so that x grows.
     */
    public class RightCursorClick implements View.OnClickListener
    {
        double newX;

        @Override
        public void onClick(View view)
        {
            if (cursorType != 5)
            {
                ButtonClick.playSound();

                double newY;

                switch (cursorType)
                {
                    case 0:
                    {
                        //y as a function of x
                        double x = cursorx + cursorDeltaX;

                        x = Functions.roundDP(x, -cursorDPSX);

                        newY = cursorNodeY.result(x, 0.0, 0.0);

                        if (!Double.isNaN(x) && !Double.isNaN(newY))
                        {
                            cursorx = x;
                            cursory = newY;

                            drawCursor();
                        }
                        break;
                    }
                    case 1:
                    {
                        //x as a function of y
                        newX = cursorx + cursorDeltaX;

                        newX = Functions.roundDP(newX, -cursorDPSX);

                        double baseY = cursory - 0.1 * cursorDeltaY;
                        double baseX = cursorNodeX.result(0.0, baseY, 0.0);

                        double testY = cursory + 0.1 * cursorDeltaY;
                        double testX = cursorNodeX.result(0.0, testY, 0.0);

                        // This picks the y direction in which x increases. Neither branch runs at
                        // a local maximum of x or when a probe is NaN.
                        if (baseX > cursorx && baseX > testX)
                        {
                            goDown();
                        }
                        else if (testX > cursorx && testX > baseX)
                        {
                            goUp();
                        }
                        break;
                    }
                    case 2:
                    {
                        //parametric in t
                        double base = T;
                        double cursorxBase = cursorx;

                        newX = cursorx + cursorDeltaX;
                        newX = Functions.roundDP(newX, -cursorDPSX);

                        //step t forwards if x increases as t grows
                        boolean tForward = cursorNodeX.result(T + 0.1 * dT, 0.0, 0.0) > cursorx;

                        while (true)
                        {
                            double test;
                            if (tForward)
                                test = base + dT;
                            else
                                test = base - dT;

                            double cursorxTest = cursorNodeX.result(test, 0.0, 0.0);

                            if (cursorxTest >= newX)
                            {
                                //we have a bracket: bisect
                                double tNew;
                                SubtractDoubleNode subtractNode = new SubtractDoubleNode(cursorNodeX, new DoubleNode(newX));
                                if (tForward)
                                    tNew = Functions.root(subtractNode, base, test);
                                else
                                    tNew = Functions.root(subtractNode, test, base);

                                if (!Double.isNaN(tNew))
                                {
                                    double cursoryNew = cursorNodeY.result(tNew, 0.0, 0.0);
                                    if (!Double.isNaN(cursoryNew))
                                    {
                                        T = tNew;
                                        cursory = cursoryNew;
                                        cursorx = newX;

                                        drawCursor();
                                    }
                                }
                                return;
                            }

                            // x must keep growing as t steps. Turning back, or leaving [tMin,
                            // tMax], abandons the move.
                            if (cursorxTest < cursorxBase || test > tMax || test < tMin)
                                return; //wrong direction or no more t's available

                            base = test;
                            cursorxBase = cursorxTest;
                        }
                    }
                    case 3: case 4:
                    {
                        //implicit curve: find the y at the new x where the value crosses zero
                        newX = cursorx + cursorDeltaX;

                        newX = Functions.roundDP(newX, -cursorDPSX);

                        double baseY = cursory;
                        double baseZ = cursorNodeY.result(newX, baseY, 0.0);

                        if (baseZ != 0.0)
                        {
                            boolean baseZPositive = baseZ > 0.0;

                            double aboveZ = cursorNodeY.result(newX, baseY + 0.1 * cursorDeltaY, 0.0);
                            boolean goHigher = baseZPositive ? aboveZ > baseZ : aboveZ < baseZ;

                            double upY = y2 + (y2 - y1) * 10.0;
                            double downY = y1 - (y2 - y1) * 10.0;

                            double testY;
                            double testZ;

                            while (true)
                            {
                                if (goHigher)
                                    testY = baseY - cursorDeltaY;
                                else
                                    testY = baseY + cursorDeltaY;

                                testZ = cursorNodeY.result(newX, testY, 0.0);

                                if (testZ > baseZ && baseZPositive)
                                    return; //moving away from the curve

                                if (testZ < baseZ && !baseZPositive)
                                    return; //moving away from the curve

                                if (!goHigher && testY > upY)
                                    return; //test stopped - no intersections found

                                if (goHigher && testY < downY)
                                    return; //test stopped - no intersections found

                                if (testZ <= 0.0 && baseZPositive)
                                    break; // jump out if found

                                if (testZ >= 0.0 && !baseZPositive)
                                    break; // jump out if found

                                baseY = testY;
                                baseZ = testZ;
                            }

                            //if we have got here, we have found bracket - perform bisection

                            if (goHigher)
                                newY = Functions.rooty(cursorNodeY.injectNodes(new DoubleNode(newX), new YDoubleNode(), new ZDoubleNode()), testY, baseY);
                            else
                                newY = Functions.rooty(cursorNodeY.injectNodes(new DoubleNode(newX), new YDoubleNode(), new ZDoubleNode()), baseY, testY);

                            if (!Double.isNaN(newY))
                            {
                                cursory = newY;
                                cursorx = newX;

                                drawCursor();
                            }

                            return;
                        }

                        //cursor already on curve
                        cursorx = newX;

                        drawCursor();
                        break;
                    }
                }
            }
        }

        public void goDown()
        {
            double baseY = cursory;
            double testY = baseY - cursorDeltaY;

            double baseX = cursorx;
            double testX = cursorNodeX.result(0.0, testY, 0.0);

            // The loop exits with x(baseY) < newX <= x(testY). Each step must raise x, or the
            // search stops without moving.
            while (!(testX >= newX))
            {
                if (testX <= baseX || testY < y1 - (y2 - y1) * 10.0)
                {
                    return; //wrong direction or we have hit boundaries
                }
                else
                {
                    baseX = testX;
                    baseY = testY;

                    testY -= cursorDeltaY;
                    testX = cursorNodeX.result(0.0, testY, 0.0);
                }
            }

            //now we have bracket:  do bisection to find accurate point
            double newY;
            SubtractDoubleNode subtractNode = new SubtractDoubleNode(cursorNodeX, new DoubleNode(newX));
            newY = Functions.rooty(subtractNode, testY, baseY);

            if (!Double.isNaN(newY))
            {
                cursory = newY;
                cursorx = newX;

                drawCursor();
            }
        }

        public void goUp()
        {
            double baseY = cursory;
            double testY = baseY + cursorDeltaY;

            double baseX = cursorx;
            double testX = cursorNodeX.result(0.0, testY, 0.0);

            while (!(testX >= newX))
            {
                if (testX <= baseX || testY > y2 + (y2 - y1) * 10.0)
                {
                    return; //wrong direction or we have hit boundaries
                }
                else
                {
                    baseX = testX;
                    baseY = testY;

                    testY += cursorDeltaY;
                    testX = cursorNodeX.result(0.0, testY, 0.0);
                }
            }
            //now we have bracket:  do bisection to find accurate point
            double newY;
            SubtractDoubleNode subtractNode = new SubtractDoubleNode(cursorNodeX, new DoubleNode(newX));
            newY = Functions.rooty(subtractNode, baseY, testY);

            if (!Double.isNaN(newY))
            {
                cursory = newY;
                cursorx = newX;

                drawCursor();
            }
        }
    }
}
