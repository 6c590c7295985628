/*
 * Abstract base for the 3D graph screens, holding axis ranges (each -12 to 12 by default),
 * animation start and target values, ambient light, colors, and a thread type with a stop flag.
 */
package zaltara.graphmakeradfree;

import ZendaTix.CalculatorColors;

public abstract class Graph3DParent extends AdfreeActivity {

    public float ambientLight = .1f;


    double x1anim, x2anim, y1anim, y2anim, z1anim, z2anim;
    double toX1, toX2, toY1, toY2, toZ1, toZ2;
    public double x1 = -12, x2 = 12, y1 = -12, y2 = 12, z1 = -12, z2 = 12;

    public CalculatorColors calculatorColors;

    public abstract void setGraphAxis();

    public abstract void setGraphBig();

    public abstract void setAxis();

    public abstract class GraphThread extends Thread {

        /**
         * volatile so that a write from another thread is seen by the running thread; the flag
         * starts true.
         */
        public volatile boolean stop = true;

    }

}
