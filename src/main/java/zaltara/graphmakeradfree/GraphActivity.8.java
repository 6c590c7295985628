package zaltara.graphmakeradfree;

import BridaLio.ConstantControllerGroup;
import GalnoNix.DoubleCalculationTreeNode;
import RennoRa.Equations;
import ZendaTix.DoubleCalculationTree;
import ZendaTix.GlobalSettings;
import SettingsPackage.SettingsElement;
import JalteLio.Functions;
import android.view.View;

public class GraphActivity extends AdfreeActivity implements View.OnTouchListener,SettingsElement.SettingsElementListener, Equations.EquationsListener, ConstantControllerGroup.ConstantControllerGroupListener {

    //global section
        //representation of globalSettings
        public GlobalSettings globalSettings;

        //metrics of current graph
            double boxx1,boxy1,boxx2,boxy2;

            //position markers
            double cursorx=Double.NaN,cursory=Double.NaN;

        //pre-compiled equations
            DoubleCalculationTree treeA,treeAY,treeB,treeBY,treeC,treeCY,treeD,treeDY,treeE,treeEY;
        //procured equation types
            int typeA,typeB,typeC,typeD,typeE;

        //parameter points for finding roots
        double[] paramPointsA,paramPointsB,paramPointsC,paramPointsD,paramPointsE;
            //parameter range for this
            double tminA,tminB,tminC,tminD,tminE;
            double tmaxA,tmaxB,tmaxC,tmaxD,tmaxE;

        /**
         * Samples per parametric graph across its t range, both endpoints included.
         */
        int points=20001;

    
    //place the cursor on the first x-axis crossing of a checked graph inside the visible box
    //type 4 graphs are skipped, type 9 graphs are parametric (x,y pairs in paramPoints)
    
    public void root() {
        // The x-axis must lie strictly inside the visible box. When it does not, nothing is
        // searched and the cursor is cleared at the end.
        if(boxy1<0 && boxy2>0) {
            // Graphs are tried in order A to E and the first crossing found wins, so an earlier
            // checked graph always takes priority over later ones.
            if(treeA!=null && typeA!=4 && globalSettings.checkeda) {
                DoubleCalculationTreeNode rootnode = treeA.rootNode;
                // For type 9, x comes from treeA and y from treeAY, and both are evaluated at the
                // same parameter t.
                if(typeA==9) {
                    DoubleCalculationTreeNode rootnodey = treeAY.rootNode;
                    DoubleCalculationTreeNode rootnodex = treeA.rootNode;
                    // Holds x,y pairs for consecutive samples: x at even index i, y at i+1, and
                    // the sample number is i/2. It needs at least two pairs, or the end check
                    // below reads before the start of the array.
                    double[] rootfindlist = paramPointsA;
                    double tl=tminA,th=tmaxA,t;
                    // Both ends of the range are sampled, so the gap is range/(points-1). With
                    // tmin 0, tmax 10 and 20001 points, step is 0.0005.
                    double step=(th-tl)/(points-1);
                    // Stopping two short of the end keeps i+3, the next pair's y, in range. The
                    // last sample's y is therefore checked after the loop.
                    for(int i=0;i<rootfindlist.length-2;i+=2) {
                        // A sample lying exactly on the axis counts only when both its x and the
                        // next sample's x are inside the box.
                        if(rootfindlist[i+1]==0 && (rootfindlist[i]>boxx1 && rootfindlist[i]<boxx2) && (rootfindlist[i+2]>boxx1 && rootfindlist[i+2]<boxx2)) {
                            // Pair i is sample i/2. For example, i=4 gives t = tmin + 2*step,
                            // which is 0.001 with the numbers above.
                            t=tl+(i/2.0)*step;
                            cursorx=rootnodex.result(t,0,0); cursory=0;
                            drawCursor();
                            return;
                        }
                        // A strict sign change in y between this sample and the next brackets a
                        // crossing, and both x values must lie inside the box.
                        if(((rootfindlist[i+1] > 0 && rootfindlist[i+3] < 0) || (rootfindlist[i + 1] < 0 && rootfindlist[i + 3] > 0)) && (rootfindlist[i]>boxx1 && rootfindlist[i]<boxx2) && (rootfindlist[i+2]>boxx1 && rootfindlist[i+2]<boxx2)) {
                            // Refines t between the two sample parameters using the y tree, then
                            // maps it to x. A NaN result means no root in that bracket, and the
                            // scan moves on to the next pair.
                            t=Functions.root(rootnodey, tl + (i / 2.0) * step, tl + ((i+2.0) / 2.0) * step);
                            if(!Double.isNaN(t)) {
                                cursorx=rootnodex.result(t,0,0); cursory=0;
                                drawCursor();
                                return;
                            }
                        }
                    }
                    // The last sample's y is never tested inside the loop. Its t is taken as tmax,
                    // which matches the final sample when the list holds exactly points pairs.
                    if((rootfindlist[rootfindlist.length-1]==0 && rootfindlist[rootfindlist.length-4]>boxx1 && rootfindlist[rootfindlist.length-4]<boxx2) && (rootfindlist[rootfindlist.length-2]>boxx1 && rootfindlist[rootfindlist.length-2]<boxx2)) {
                        cursorx=rootnodex.result(th,0,0);
                        cursory=0;
                        drawCursor();
                        return;
                    }
                } else {
                    // The search runs over the visible x range only. A NaN result means no
                    // crossing between boxx1 and boxx2.
                    cursorx=Functions.root(setRootFindNode(rootnode,typeA,false),boxx1,boxx2);
                    if(!Double.isNaN(cursorx)) {
                        cursory=0;
                        drawCursor();
                        return;
                    }
                    // Types 7 and 8 get a second search with the flag set, but only when rNegative
                    // is on and the first search found nothing.
                    if((typeA==7 || typeA==8) && globalSettings.rNegative) {
                        cursorx = Functions.root(setRootFindNode(rootnode, typeA, true), boxx1, boxx2);
                        if(!Double.isNaN(cursorx)) {
                            cursory=0;
                            drawCursor();
                            return;
                        }
                    }
                }
            }
            // Same search as graph A. It is reached only when A was skipped or gave no crossing.
            if(treeB!=null && typeB!=4 && globalSettings.checkedb) {
                DoubleCalculationTreeNode rootnode = treeB.rootNode;
                if(typeB==9) {
                    DoubleCalculationTreeNode rootnodey = treeBY.rootNode;
                    DoubleCalculationTreeNode rootnodex = treeB.rootNode;
                    double[] rootfindlist = paramPointsB;
                    double t,tl=tminB,th=tmaxB;
                    double step=(th-tl)/(points-1);
                    for(int i=0;i<rootfindlist.length-2;i+=2) {
                        if(rootfindlist[i+1]==0 && (rootfindlist[i]>boxx1 && rootfindlist[i]<boxx2) && (rootfindlist[i+2]>boxx1 && rootfindlist[i+2]<boxx2)) {
                            t=tl+(i/2.0)*step;
                            cursorx=rootnodex.result(t,0,0); cursory=0;
                            drawCursor();
                            return;
                        }
                        if(((rootfindlist[i+1] > 0 && rootfindlist[i+3] < 0) || (rootfindlist[i + 1] < 0 && rootfindlist[i + 3] > 0)) && (rootfindlist[i]>boxx1 && rootfindlist[i]<boxx2) && (rootfindlist[i+2]>boxx1 && rootfindlist[i+2]<boxx2)) {
                            t=Functions.root(rootnodey, tl + (i / 2.0) * step, tl + ((i+2.0) / 2.0) * step);
                            if(!Double.isNaN(t)) {
                                cursorx=rootnodex.result(t,0,0); cursory=0;
                                drawCursor();
                                return;
                            }
                        }
                    }
                    if((rootfindlist[rootfindlist.length-1]==0 && rootfindlist[rootfindlist.length-4]>boxx1 && rootfindlist[rootfindlist.length-4]<boxx2) && (rootfindlist[rootfindlist.length-2]>boxx1 && rootfindlist[rootfindlist.length-2]<boxx2)) {
                        cursorx=rootnodex.result(th,0,0);
                        cursory=0;
                        drawCursor();
                        return;
                    }
                } else {
                    cursorx=Functions.root(setRootFindNode(rootnode,typeB,false),boxx1,boxx2);
                    if(!Double.isNaN(cursorx)) {
                        cursory=0; drawCursor(); return;
                    }
                    if((typeB==7 || typeB==8) && globalSettings.rNegative) {
                        cursorx = Functions.root(setRootFindNode(rootnode, typeB, true), boxx1, boxx2);
                        if(!Double.isNaN(cursorx)) {
                            cursory=0;
                            drawCursor();
                            return;
                        }
                    }
                }
            }
            // Same search as graph A. It is reached only when A and B gave no crossing.
            if(treeC!=null && typeC!=4 && globalSettings.checkedc) {
                DoubleCalculationTreeNode rootnode = treeC.rootNode;
                if(typeC==9) {
                    DoubleCalculationTreeNode rootnodey = treeCY.rootNode;
                    DoubleCalculationTreeNode rootnodex = treeC.rootNode;
                    double[] rootfindlist = paramPointsC;
                    double tl=tminC,th=tmaxC,t;
                    double step=(th-tl)/(points-1);
                    for(int i=0;i<rootfindlist.length-2;i+=2) {
                        if(rootfindlist[i+1]==0 && (rootfindlist[i]>boxx1 && rootfindlist[i]<boxx2) && (rootfindlist[i+2]>boxx1 && rootfindlist[i+2]<boxx2)) {
                            t=tl+(i/2.0)*step;
                            cursorx=rootnodex.result(t,0,0); cursory=0;
                            drawCursor();
                            return;
                        }
                        if(((rootfindlist[i+1] > 0 && rootfindlist[i+3] < 0) || (rootfindlist[i + 1] < 0 && rootfindlist[i + 3] > 0)) && (rootfindlist[i]>boxx1 && rootfindlist[i]<boxx2) && (rootfindlist[i+2]>boxx1 && rootfindlist[i+2]<boxx2)) {
                            t=Functions.root(rootnodey, tl + (i / 2.0) * step, tl + ((i+2.0) / 2.0) * step);
                            if(!Double.isNaN(t)) {
                                cursorx=rootnodex.result(t,0,0); cursory=0;
                                drawCursor();
                                return;
                            }
                        }
                    }
                    if((rootfindlist[rootfindlist.length-1]==0 && rootfindlist[rootfindlist.length-4]>boxx1 && rootfindlist[rootfindlist.length-4]<boxx2) && (rootfindlist[rootfindlist.length-2]>boxx1 && rootfindlist[rootfindlist.length-2]<boxx2)) {
                        cursorx=rootnodex.result(th,0,0);
                        cursory=0;
                        drawCursor();
                        return;
                    }
                } else {
                    cursorx=Functions.root(setRootFindNode(rootnode,typeC,false),boxx1,boxx2);
                    if(!Double.isNaN(cursorx)) {
                        cursory=0; drawCursor(); return;
                    }
                    if((typeC==7 || typeC==8) && globalSettings.rNegative) {
                        cursorx = Functions.root(setRootFindNode(rootnode, typeC, true), boxx1, boxx2);
                        if(!Double.isNaN(cursorx)) {
                            cursory=0;
                            drawCursor();
                            return;
                        }
                    }
                }
            }
            // Same search as graph A. It is reached only when A to C gave no crossing.
            if(treeD!=null && typeD!=4 && globalSettings.checkedd) {
                DoubleCalculationTreeNode rootnode = treeD.rootNode;
                if(typeD==9) {
                    DoubleCalculationTreeNode rootnodey = treeDY.rootNode;
                    DoubleCalculationTreeNode rootnodex = treeD.rootNode;
                    double[] rootfindlist = paramPointsD;
                    double t,tl=tminD,th=tmaxD;
                    double step=(th-tl)/(points-1);
                    for(int i=0;i<rootfindlist.length-2;i+=2) {
                        if(rootfindlist[i+1]==0 && (rootfindlist[i]>boxx1 && rootfindlist[i]<boxx2) && (rootfindlist[i+2]>boxx1 && rootfindlist[i+2]<boxx2)) {
                            t=tl+(i/2.0)*step;
                            cursorx=rootnodex.result(t,0,0); cursory=0;
                            drawCursor();
                            return;
                        }
                        if(((rootfindlist[i+1] > 0 && rootfindlist[i+3] < 0) || (rootfindlist[i + 1] < 0 && rootfindlist[i + 3] > 0)) && (rootfindlist[i]>boxx1 && rootfindlist[i]<boxx2) && (rootfindlist[i+2]>boxx1 && rootfindlist[i+2]<boxx2)) {
                            t=Functions.root(rootnodey, tl + (i / 2.0) * step, tl + ((i+2.0) / 2.0) * step);
                            if(!Double.isNaN(t)) {
                                cursorx=rootnodex.result(t,0,0); cursory=0;
                                drawCursor();
                                return;
                            }
                        }
                    }
                    if((rootfindlist[rootfindlist.length-1]==0 && rootfindlist[rootfindlist.length-4]>boxx1 && rootfindlist[rootfindlist.length-4]<boxx2) && (rootfindlist[rootfindlist.length-2]>boxx1 && rootfindlist[rootfindlist.length-2]<boxx2)) {
                        cursorx=rootnodex.result(th,0,0);
                        cursory=0;
                        drawCursor();
                        return;
                    }
                } else {
                    cursorx=Functions.root(setRootFindNode(rootnode,typeD,false),boxx1,boxx2);
                    if(!Double.isNaN(cursorx)) {
                        cursory=0; drawCursor(); return;
                    }
                    if((typeD==7 || typeD==8) && globalSettings.rNegative) {
                        cursorx = Functions.root(setRootFindNode(rootnode, typeD, true), boxx1, boxx2);
                        if(!Double.isNaN(cursorx)) {
                            cursory=0;
                            drawCursor();
                            return;
                        }
                    }
                }
            }
            // Same search as graph A. It is reached only when A to D gave no crossing.
            if(treeE!=null && typeE!=4 && globalSettings.checkede) {
                DoubleCalculationTreeNode rootnode = treeE.rootNode;
                if(typeE==9) {
                    DoubleCalculationTreeNode rootnodey = treeEY.rootNode;
                    DoubleCalculationTreeNode rootnodex = treeE.rootNode;
                    double[] rootfindlist = paramPointsE;
                    double t,tl=tminE,th=tmaxE;
                    double step=(th-tl)/(points-1);
                    for(int i=0;i<rootfindlist.length-2;i+=2) {
                        if(rootfindlist[i+1]==0 && (rootfindlist[i]>boxx1 && rootfindlist[i]<boxx2) && (rootfindlist[i+2]>boxx1 && rootfindlist[i+2]<boxx2)) {
                            t=tl+(i/2.0)*step;
                            cursorx=rootnodex.result(t,0,0); cursory=0;
                            drawCursor();
                            return;
                        }
                        if(((rootfindlist[i+1] > 0 && rootfindlist[i+3] < 0) || (rootfindlist[i + 1] < 0 && rootfindlist[i + 3] > 0)) && (rootfindlist[i]>boxx1 && rootfindlist[i]<boxx2) && (rootfindlist[i+2]>boxx1 && rootfindlist[i+2]<boxx2)) {
                            t=Functions.root(rootnodey, tl + (i / 2.0) * step, tl + ((i+2.0) / 2.0) * step);
                            if(!Double.isNaN(t)) {
                                cursorx=rootnodex.result(t,0,0); cursory=0;
                                drawCursor();
                                return;
                            }
                        }
                    }
                    if((rootfindlist[rootfindlist.length-1]==0 && rootfindlist[rootfindlist.length-4]>boxx1 && rootfindlist[rootfindlist.length-4]<boxx2) && (rootfindlist[rootfindlist.length-2]>boxx1 && rootfindlist[rootfindlist.length-2]<boxx2)) {
                        cursorx=rootnodex.result(th,0,0);
                        cursory=0;
                        drawCursor();
                        return;
                    }
                } else {
                    cursorx=Functions.root(setRootFindNode(rootnode,typeE,false),boxx1,boxx2);
                    if(!Double.isNaN(cursorx)) { cursory=0; drawCursor(); return; }
                    if((typeE==7 || typeE==8) && globalSettings.rNegative) {
                        cursorx = Functions.root(setRootFindNode(rootnode, typeE, true), boxx1, boxx2);
                        if(!Double.isNaN(cursorx)) {
                            cursory=0;
                            drawCursor();
                            return;
                        }
                    }
                }
            }
        }
        // Reached when the axis is out of view or no checked graph crosses it inside the box. NaN
        // coordinates leave no cursor to draw.
        cursorx=Double.NaN; cursory=Double.NaN;
        drawCursor();
    }

}
