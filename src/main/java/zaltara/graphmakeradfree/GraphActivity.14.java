package zaltara.graphmakeradfree;

import BridaLio.ConstantControllerGroup;
import GalnoNix.DoubleCalculationTreeNode;
import GalnoNix.DoubleNode;
import GalnoNix.SubtractDoubleNode;
import GalnoNix.XDoubleNode;
import GalnoNix.ZDoubleNode;
import RennoRa.Equations;
import ZendaTix.DoubleCalculationTree;
import ZendaTix.FloatingActionButton;
import ZendaTix.GlobalSettings;
import ZendaTix.MarchingSquares;
import ZendaTix.MarchingSquaresInequality;
import ZendaTix.MarchingSquaresInequalityPolar;
import ZendaTix.MarchingSquaresPolar;
import SettingsPackage.SettingsElement;

import JalteLio.ButtonClick;
import JalteLio.Functions;
import android.view.View;

/**
 * Receives touch events on the graph and callbacks from settings, equation and constant-controller
 * changes.
 */
public class GraphActivity extends AdfreeActivity implements
        View.OnTouchListener,
        SettingsElement.SettingsElementListener,
        Equations.EquationsListener,
        ConstantControllerGroup.ConstantControllerGroupListener {

    /**
     * The Global Settings Object.
     */
    public GlobalSettings globalSettings;
    /**
     * First Floating Action Button.
     */
    public FloatingActionButton fab;
    /**
     * Second Floating Action Button.
     */
    public FloatingActionButton fab1;
    /**
     * Third Floating Action Button.
     */
    public FloatingActionButton fab2;

    /**
     * The min x value for the range for the x variable.
     */
    double x1;
    /**
     * The max x value for the range for the x variable.
     */
    double x2;

    /**
     * The x value of the cursor.
     */
    double cursorx = Double.NaN;
    /**
     * The y value of the cursor.
     */
    double cursory = Double.NaN;
    /**
     * If the cursor is on a parametric equation, the t value.
     */
    double T;

    /**
     * The step in t for a selected parametric equation.
     */
    double dT;

    /**
     * The minimum of the range for t for parametric equations.
     */
    double tMin;
    /**
     * The maximum of the range for t for parametric equations.
     */
    double tMax;

    /**
     * The step by which the cursor's y value is moved.
     */
    double cursorDeltaY;
    /**
     * The step in x used when scanning for the next cursor position.
     */
    double cursorDeltaX;
    /**
     * Used to round the cursor's y value.
     */
    int cursorDPSY;
    /**
     * The equation used to find the cursor's y value.
     */
    DoubleCalculationTreeNode cursorNodeY;
    /**
     * The equation used to find the cursor's x value.
     */
    DoubleCalculationTreeNode cursorNodeX;

    /**
     * The kind of curve the cursor is on; 5 means there is no cursor.
     */
    int cursorType=5;

    /**
     * Per-thread drawing state. Each GraphThread holds its own buffers and its own
     * marching-squares helpers, one slot per equation A to E.
     */
    public class GraphThread extends Thread{

        double[] paramPointsAThread;

        double[] paramPointsBThread;

        double[] paramPointsCThread;

        double[] paramPointsDThread;

        double[] paramPointsEThread;

        /**Points for drawing the implicit first equation*/
        float[] implicitPointsA;
        /**Points for drawing the implicit second equation*/
        float[] implicitPointsB;
        /**Points for drawing the implicit third equation*/
        float[] implicitPointsC;
        /**Points for drawing the implicit fourth equation*/
        float[] implicitPointsD;
        /**Points for drawing the implicit fifth equation*/
        float[] implicitPointsE;

        /**
         * The singular points for equation A.
         */
        double[] singularitiesA;

        /**
         * The singular points for equation B.
         */
        double[] singularitiesB;

        /**
         * The singular points for equation C.
         */
        double[] singularitiesC;

        /**
         * The singular points for equation D.
         */
        double[] singularitiesD;

        /**
         * The singular points for equation E.
         */
        double[] singularitiesE;

        /** draws A if true, doesn't draw A if false*/
        boolean drawA=true;
        /** draws B if true, doesn't draw B if false*/
        boolean drawB=true;
        /** draws C if true, doesn't draw C if false*/
        boolean drawC=true;
        /** draws D if true, doesn't draw D if false*/
        boolean drawD=true;
        /** draws E if true, doesn't draw E if false*/
        boolean drawE=true;

        double[] yvalsaThread;
        double[] yvalsbThread;
        double[] yvalscThread;
        double[] yvalsdThread;
        double[] yvalseThread;

        DoubleCalculationTree treeAThread;
        DoubleCalculationTree treeBThread;
        DoubleCalculationTree treeCThread;
        DoubleCalculationTree treeDThread;
        DoubleCalculationTree treeEThread;
        DoubleCalculationTree treeAYThread;
        DoubleCalculationTree treeBYThread;
        DoubleCalculationTree treeCYThread;
        DoubleCalculationTree treeDYThread;
        DoubleCalculationTree treeEYThread;
        double tminAThread;
        double tminBThread;
        double tminCThread;
        double tminDThread;
        double tminEThread;
        double tmaxAThread;
        double tmaxBThread;
        double tmaxCThread;
        double tmaxDThread;
        double tmaxEThread;
        Double[] singThetaThreadA;
        Double[] singThetaThreadB;
        Double[] singThetaThreadC;
        Double[] singThetaThreadD;
        Double[] singThetaThreadE;
        Double[] singThreadRA;
        Double[] singThreadRB;
        Double[] singThreadRC;
        Double[] singThreadRD;
        Double[] singThreadRE;
        double[] singParamAThread;
        double[] singParamAyThread;
        double[] singParamBThread;
        double[] singParamByThread;
        double[] singParamCThread;
        double[] singParamCyThread;
        double[] singParamDThread;
        double[] singParamDyThread;
        double[] singParamEThread;
        double[] singParamEyThread;
        /**Number of points for equation A.*/
        int npointsAThread;
        /**Number of points for equation B.*/
        int npointsBThread;
        /**Number of points for equation C.*/
        int npointsCThread;
        /**Number of points for equation D.*/
        int npointsDThread;
        /**Number of points for equation E.*/
        int npointsEThread;
        double drawTimeAThread;
        double drawTimeBThread;

        /**
         * Volatile so a write from another thread is seen by this one. It starts true.
         */
        public volatile boolean stop=true;

        MarchingSquares marchingSquares = new MarchingSquares();
        MarchingSquaresPolar marchingSquaresPolar = new MarchingSquaresPolar();
        MarchingSquaresInequality marchingSquaresInequality = new MarchingSquaresInequality();
        MarchingSquaresInequalityPolar marchingSquaresInequalityPolar = new MarchingSquaresInequalityPolar();

    }

    /**
     * Moves the cursor up by cursorDeltaY along its curve. cursorType selects the search: 0
     * evaluates y from x, 1 evaluates x from y, 2 walks a parameter t, and 3 and 4 search an
     * implicit f(x,y) for a zero. The cursor only moves if a valid point is found; otherwise its
     * position is untouched.
     */
    public class UpCursorClick implements View.OnClickListener{
        /**The new y value to scan for when the up cursor button is clicked*/
        double newY;

        @Override
        public void onClick(View v) {
            if(cursorType!=5) {//If a cursor is shown
                ButtonClick.playSound();
                switch (cursorType) {
                    case 0:
                        newY= Functions.roundDP(cursory +cursorDeltaY,-cursorDPSY);
                        // Samples a tenth of a step on each side to find the direction in which
                        // the curve rises. At a local maximum, or where neither side is higher,
                        // the cursor does not move.
                        double xleft=cursorx -cursorDeltaX *0.1;
                        double cleft=cursorNodeY.result(xleft, 0, 0);
                        double xright=cursorx +cursorDeltaX *0.1;
                        double cright=cursorNodeY.result(xright, 0, 0);
                        if(cright>cursory&&cright>cleft) {
                            //Moving to the right
                            goRight();
                        }else if(cleft>cursory&&cleft>cright) {
                            //Moving to the left
                            goLeft();
                        }
                        break;
                    case 1:
                        //Find x given y
                        double roundedY=Functions.roundDP(cursory +cursorDeltaY,-cursorDPSY);
                        double sx=cursorNodeX.result(0,roundedY,0);
                        // If the x for the new y or the new y itself is NaN, the cursor is left
                        // where it was.
                        if(Double.isNaN(sx))return;
                        if(Double.isNaN(roundedY))return;
                        cursorx=sx;
                        cursory=roundedY;
                        drawCursor();
                        break;
                    case 2:
                        //Parametric find x given y
                        double Tn=T;
                        double cy=cursory;
                        // Probes a tenth of a step ahead in t to see whether y rises with t. If it
                        // does, t steps forward; otherwise it steps back.
                        boolean positiveSlope = cursorNodeY.result(T + dT *0.1, 0, 0) > cursory;
                        newY= Functions.roundDP(cursory +cursorDeltaY,-cursorDPSY);
                        double t=Tn;

                        // Ends on a crossing of newY, when y starts falling (the curve turned
                        // before reaching newY), or when t leaves [tMin, tMax].
                        while(true){
                            if(positiveSlope) {
                                t=t+dT;
                            }else {
                                t=t-dT;
                            }
                            double cn=cursorNodeY.result(t, 0, 0);

                            if(cn>=newY){
                                double ty;
                                if(positiveSlope){
                                    // Tn is below t here and above it in the other branch, so the
                                    // bracket is always passed smaller t first.
                                    ty=Functions.root(new SubtractDoubleNode(cursorNodeY, new DoubleNode(newY)), Tn, t);
                                }else{
                                    ty=Functions.root(new SubtractDoubleNode(cursorNodeY, new DoubleNode(newY)), t, Tn);
                                }

                                if(Double.isNaN(ty))return;
                                double zx=cursorNodeX.result(ty,0,0);
                                if(Double.isNaN(zx))return;
                                T=ty;
                                cursorx=zx;
                                cursory=newY;
                                drawCursor();
                                return;
                            }
                            if(cn<cy){
                                return;
                            }
                            // The range check comes after the crossing test, so a crossing found
                            // on the step that passes tMax or tMin is still accepted.
                            if(t>tMax)return;
                            if(t<tMin)return;
                            Tn=t;
                            cy=cn;
                        }
                    case 3:
                    case 4:
                        //Implicit equation: find x for the new y
                        double x0 = cursorx;
                        newY= Functions.roundDP(cursory +cursorDeltaY,-cursorDPSY);
                        double y0=newY;
                        double cz = cursorNodeY.result(x0,y0, 0);
                        // The cursor's x already lies on the curve at the new y, so only y
                        // changes.
                        if(cz==0.0){
                            cursory=newY;
                            drawCursor();
                            return;
                        }
                        // d records the sign of f(x,newY) at the cursor's x. The scan looks for
                        // the x where that sign flips.
                        boolean d = cz > 0;
                        double xb = x0 + cursorDeltaX * 0.1;
                        // When right is true, |f| grows toward larger x, so the loop below steps
                        // to smaller x. When it is false, the loop steps to larger x.
                        boolean right = cursorNodeY.result(xb, y0, 0) > cz;
                        if (!d)
                            right = cursorNodeY.result(x0 + cursorDeltaX * 0.1, y0, 0) < cz;
                        while(true){
                            if(right) {
                                xb = x0 - cursorDeltaX;
                            }else {
                                xb = x0 + cursorDeltaX;
                            }
                            double cn=cursorNodeY.result(xb, y0, 0);
                            // The scan gives up as soon as a step moves f away from zero, so it
                            // only follows a steadily shrinking |f| to its crossing.
                            if(cn>cz&&d)return;
                            if(cn<cz&&!d)return;
                            // The walk may run ten view widths past x2 before giving up. For
                            // example, with x1=-10 and x2=10 the limit is 10+20*10=210.
                            if(!right&&xb>x2+(x2-x1)*10)return;
                            if(right&&xb<x1-(x2-x1)*10)return;
                            // A value of exactly zero also ends the scan, so the root search below
                            // always gets a bracket whose end touches or passes zero.
                            if(cn<=0&&d||cn>=0&&!d)break;//Terminate, sign change found
                            x0=xb;
                            cz=cn;
                        }
                        DoubleCalculationTreeNode originalCursorY;
                        double sy;
                        if(right){
                            // newY is fixed in as the y input, leaving a function of x alone for
                            // the root search.
                            originalCursorY=cursorNodeY.injectNodes(new XDoubleNode(),new DoubleNode(y0),new ZDoubleNode());
                            // xb lies left of x0 here, so the bracket is passed smaller value
                            // first.
                            sy=Functions.root(originalCursorY, xb, x0);
                        }else{
                            originalCursorY=cursorNodeY.injectNodes(new XDoubleNode(),new DoubleNode(y0),new ZDoubleNode());
                            sy=Functions.root(originalCursorY, x0, xb);
                        }
                        if(!Double.isNaN(sy)) {
                            cursorx=sy;
                            cursory=newY;
                            drawCursor();
                        }
                        return;
                }
            }
        }

        /**Steps right along the curve until it reaches newY, then moves the cursor there.*/
        public void goRight() {
            double xa=cursorx;
            double xb=cursorx+cursorDeltaX;
            double ya=cursory;
            double yb=cursorNodeY.result(xb, 0, 0);
            // A NaN yb never satisfies yb>=newY or yb<=ya, so stretches where the curve is
            // undefined are stepped over until the x limit is hit.
            while(!(yb>=newY)){
                // Stops when the curve no longer rises or when xb is more than ten view widths
                // right of x2.
                if(yb<=ya||xb>x2+(x2-x1)*10)return;
                double xc=cursorDeltaX+xb;
                double yc=cursorNodeY.result(xc, 0, 0);
                ya=yb;
                yb=yc;
                xa=xb;
                xb=xc;
            }
            // xa is below newY and xb is at or above it, so this is a bracket for the crossing.
            double sx=Functions.root(new SubtractDoubleNode(cursorNodeY, new DoubleNode(newY)), xa, xb);
            if(!Double.isNaN(sx)){
                cursorx=sx;
                cursory=newY;
                drawCursor();
            }
        }

        /**Steps left along the curve until it reaches newY, then moves the cursor there.*/
        public void goLeft() {
            double xa=cursorx;
            double xb=cursorx-cursorDeltaX;
            double ya=cursory;
            double yb=cursorNodeY.result(xb, 0, 0);
            // Each pass shifts the previous point into xPrev/yPrev before testing. On the first
            // pass, yPrev is the cursor's own y.
            while(true){
                double yPrev=ya;
                ya=yb;
                double xPrev=xa;
                xa=xb;
                if(ya>=newY){
                    // xa is left of xPrev, so the bracket is passed smaller value first.
                    double sx=Functions.root(new SubtractDoubleNode(cursorNodeY, new DoubleNode(newY)), xa, xPrev);
                    if(!Double.isNaN(sx)){
                        cursorx=sx;
                        cursory=newY;
                        drawCursor();
                    }
                    return;
                }
                // Stops once the curve stops rising toward the left, or more than ten view widths
                // left of x1.
                if(ya<=yPrev||xa<x1-(x2-x1)*10)break;
                xb=xa-cursorDeltaX;
                yb=cursorNodeY.result(xb, 0, 0);
            }
        }
    }

    /**
     * Mirror of UpCursorClick. Every comparison is reversed so the cursor moves down by
     * cursorDeltaY along its curve.
     */
    public class DownCursorClick implements View.OnClickListener{
        /**The new y value to scan for when the down cursor button is clicked*/
        double newY;


        @Override
        public void onClick(View v) {
            if(cursorType!=5) {//If a cursor is shown
                ButtonClick.playSound();
                switch (cursorType){
                    case 0:
                        newY= Functions.roundDP(cursory -cursorDeltaY,-cursorDPSY);
                        double xleft=cursorx -cursorDeltaX *0.1;
                        double cleft=cursorNodeY.result(xleft, 0, 0);
                        double xright=cursorx +cursorDeltaX *0.1;
                        double cright=cursorNodeY.result(xright, 0, 0);
                        // Picks the side on which the curve falls. At a local minimum the cursor
                        // does not move.
                        if(cright<cursory&&cright<cleft){
                            //Moving to the right
                            goRight();
                        }else if(cleft<cursory&&cleft<cright){
                            //Moving to the left
                            goLeft();
                        }

                        break;
                    case 1://Find x given y
                        double roundedY=Functions.roundDP(cursory -cursorDeltaY,-cursorDPSY);
                        double sx=cursorNodeX.result(0,roundedY,0);
                        if(Double.isNaN(sx))return;
                        if(Double.isNaN(roundedY))return;
                        cursorx=sx;
                        cursory=roundedY;
                        drawCursor();
                        break;
                    case 2://param eq
                        //Parametric find x given y
                        double Tn=T;
                        double cy=cursory;
                        // Steps t forward when y falls as t grows, and backward otherwise.
                        boolean negativeSlope = cursorNodeY.result(T + dT *0.1, 0, 0) < cursory;
                        newY= Functions.roundDP(cursory -cursorDeltaY,-cursorDPSY);
                        double t=Tn;

                        while(true){
                            if(negativeSlope) {
                                t=t+dT;
                            }else {
                                t=t-dT;
                            }
                            double cn=cursorNodeY.result(t, 0, 0);

                            if(cn<=newY){
                                double ty;
                                if(negativeSlope){
                                    ty=Functions.root(new SubtractDoubleNode(cursorNodeY, new DoubleNode(newY)), Tn, t);
                                }else{
                                    ty=Functions.root(new SubtractDoubleNode(cursorNodeY, new DoubleNode(newY)), t, Tn);
                                }

                                if(Double.isNaN(ty))return;
                                double zx=cursorNodeX.result(ty,0,0);
                                if(Double.isNaN(zx))return;
                                T=ty;
                                cursorx=zx;
                                cursory=newY;
                                drawCursor();
                                return;
                            }
                            // A rise in y means the curve turned before reaching newY, so the
                            // search ends without moving.
                            if(cn>cy){
                                return;
                            }
                            if(t>tMax)return;
                            if(t<tMin)return;
                            Tn=t;
                            cy=cn;
                        }
                    case 3:
                    case 4:
                        //Implicit equation: find x for the new y
                        double x0 = cursorx;
                        newY= Functions.roundDP(cursory -cursorDeltaY,-cursorDPSY);
                        double y0=newY;
                        double cz = cursorNodeY.result(x0,y0, 0);
                        if(cz==0.0){
                            cursory=newY;
                            drawCursor();
                            return;
                        }
                        boolean d=cz>0;
                        double xb=x0+ cursorDeltaX *0.1;
                        boolean right =cursorNodeY.result(xb,y0,0)>cz;
                        if(!d)right =cursorNodeY.result(x0+ cursorDeltaX *0.1,y0,0)<cz;
                        while(true){
                            if(right) {
                                xb = x0 - cursorDeltaX;
                            }else {
                                xb = x0 + cursorDeltaX;
                            }
                            double cn=cursorNodeY.result(xb, y0, 0);
                            if(cn>cz&&d)return;
                            if(cn<cz&&!d)return;
                            if(!right&&xb>x2+(x2-x1)*10)return;
                            if(right&&xb<x1-(x2-x1)*10)return;
                            if(cn<=0&&d||cn>=0&&!d)break;//Terminate, sign change found
                            x0=xb;
                            cz=cn;
                        }
                        DoubleCalculationTreeNode originalCursorY;
                        double sy;
                        if(right){
                            originalCursorY=cursorNodeY.injectNodes(new XDoubleNode(),new DoubleNode(y0),new ZDoubleNode());
                            sy=Functions.root(originalCursorY, xb, x0);
                        }else{
                            originalCursorY=cursorNodeY.injectNodes(new XDoubleNode(),new DoubleNode(y0),new ZDoubleNode());
                            sy=Functions.root(originalCursorY, x0, xb);
                        }
                        if(!Double.isNaN(sy)) {
                            cursorx=sy;
                            cursory=newY;
                            drawCursor();
                        }
                        return;
                }
            }
        }

        /**Steps right along the curve until it reaches newY, then moves the cursor there.*/
        public void goRight() {
            double xa=cursorx;
            double xb=cursorx+cursorDeltaX;
            double ya=cursory;
            double yb=cursorNodeY.result(xb, 0, 0);
            while(!(yb<=newY)){
                // Stops when the curve no longer falls or when xb passes ten view widths right of
                // x2.
                if(yb>=ya||xb>x2+(x2-x1)*10)return;
                double xc=cursorDeltaX+xb;
                double yc=cursorNodeY.result(xc, 0, 0);
                ya=yb;
                yb=yc;
                xa=xb;
                xb=xc;
            }
            double sx=Functions.root(new SubtractDoubleNode(cursorNodeY, new DoubleNode(newY)), xa, xb);
            if(!Double.isNaN(sx)){
                cursorx=sx;
                cursory=newY;
                drawCursor();
            }
        }

        /**Steps left along the curve until it reaches newY, then moves the cursor there.*/
        public void goLeft() {
            double xa=cursorx;
            double xb=cursorx-cursorDeltaX;
            double ya=cursory;
            double yb=cursorNodeY.result(xb, 0, 0);
            while(true){
                double yPrev=ya;
                ya=yb;
                double xPrev=xa;
                xa=xb;
                if(ya<=newY){
                    double sx=Functions.root(new SubtractDoubleNode(cursorNodeY, new DoubleNode(newY)), xa, xPrev);
                    if(!Double.isNaN(sx)){
                        cursorx=sx;
                        cursory=newY;
                        drawCursor();
                    }
                    return;
                }
                // Stops once the curve stops falling toward the left, or more than ten view widths
                // left of x1.
                if(ya>=yPrev||xa<x1-(x2-x1)*10)break;
                xb=xa-cursorDeltaX;
                yb=cursorNodeY.result(xb, 0, 0);
            }
        }
    }


    /**
     * Only the button selected by globalSettings.actionButtonType opens or closes the menu. Any
     * other button, or an actionButtonType outside 0 to 2, returns false, leaving the long press
     * unconsumed.
     */
    public class FabLongClick implements View.OnLongClickListener{
        @Override
        public boolean onLongClick(View v) {
            //A long press on the action button chosen in globalSettings opens or closes the menu
            switch(globalSettings.actionButtonType) {
                case 0:
                    if(v.getId() == R.id.fab) {
                        fabOpenClose();
                        return true;
                    }
                    break;
                case 1:
                    if(v.getId()==R.id.fab1) {
                        fabOpenClose();
                        return true;
                    }
                    break;
                case 2:
                    if(v.getId()==R.id.fab2) {
                        fabOpenClose();
                        return true;
                    }
                    break;
            }
            return false;
        }

    }

}
