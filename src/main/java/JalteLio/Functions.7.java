package JalteLio;
import GalnoNix.DoubleCalculationTreeNode;
import GalnoNix.SubtractDoubleNode;
import GalnoNix.YDoubleNode;
import GalnoNix.ZDoubleNode;
import GarleFen.MathObject;

public class Functions{

    // Finds the first sampled point of the parametric curve inside the box and the last one before it leaves again.
    // Returns {firstX, firstY, lastX, lastY, firstT, lastT}.
    public static double[] calculateParamxytVals(DoubleCalculationTreeNode node, DoubleCalculationTreeNode node2, double start, double end, double minX, double minY, double maxX, double maxY, double[] xytVals)
    {
        // Sampling uses 20000 steps, so xytVals must hold 20001 interleaved x,y points (40002
        // values). With start 0 and end 2 the step is 0.0001, and sample i sits at t = i*0.0001.
        double increment =(end-start)/20000d;
        int i = 0;
        boolean withinXY = false;
        int refinements = 0;
        double gapStart = 0;
        boolean found = false;
        double firstX = Double.NaN;
        double firstY = Double.NaN;
        double firstT = Double.NaN;
        double t;
        double x;
        double y;
        while(true)
        {
            // If the samples run out without leaving the box, the last point and last t come back
            // as NaN, while the first point may still be set.
            if(i>=20000)
            {
                y = Double.NaN;
                t = Double.NaN;
                x = Double.NaN;
                break;
            }
            t = start+increment*(double)i;
            x = xytVals[i*2];
            y = xytVals[i*2+1];
            double nextX = xytVals[i*2+2];
            double nextY = xytVals[i*2+3];
            // True when the segment from sample i to i+1 overlaps both the x range and the y range
            // of the box. A segment that jumps across the box still counts, even with both ends
            // outside.
            if((x<maxX&&nextX>minX||nextX<maxX&&x>minX)&&(y<maxY&&nextY>minY||nextY<maxY&&y>minY))
            {
                if(!withinXY)
                {
                    // gapStart records the t where the current run of overlapping segments began,
                    // and refinement resamples from there.
                    gapStart = t;
                }
                if (!found&&x>minX&&x<maxX&&y>minY&&y<maxY) {
                    firstT = t;
                    firstX = x;
                    firstY = y;
                    found = true;
                }
                // The check firstT!=t means the exit needs at least one step after the first
                // inside sample.
                if(found&&(nextX<minX||nextX>maxX||nextY<minY||nextY>maxY)&&firstT!=t)
                {
                    break;
                }
                withinXY = true;
            }
            else
            {
                // At most 5 runs that ended without an exit get resampled; later runs are not
                // refined.
                if(withinXY&&refinements<5)
                {
                    refinements++;
                    // resample the segment that crossed the box with a finer step
                    double[] newVals = getParamVals2D(node,node2,gapStart,t, 1001);
                    // 1001 points over [gapStart, t] give 1000 steps. For example, gapStart 0.3
                    // and t 0.31 step by 0.00001.
                    double newIncrement =(t-gapStart)/1000d;
                    int j = 0;
                    boolean subFound = false;
                    double subStart = 0;
                    double subLastX = 0;
                    double subLastY = 0;
                    double subLastT = 0;
                    double subFirstX = 0;
                    double subFirstY = 0;
                    while(j<1001)
                    {
                        double subT =(double)j*newIncrement+gapStart;
                        double subX = newVals[j*2];
                        double subY = newVals[j*2+1];
                        if (!subFound && subX>minX && subX<maxX && subY>minY && subY<maxY) {
                            subStart = subT;
                            subFirstX = subX;
                            subFirstY = subY;
                            subFound = true;
                        }
                        // The returned last point is the sub-sample just before the first outside
                        // one. If no sub-sample is inside, or none leaves after entering, the
                        // coarse loop carries on.
                        if(subFound&&(subX<minX||subX>maxX||subY<minY||subY>maxY))
                        {
                            return new double[]{subFirstX, subFirstY, subLastX, subLastY, subStart, subLastT};
                        }
                        j++;
                        subLastT = subT;
                        subLastX = subX;
                        subLastY = subY;
                    }
                }
                withinXY = false;
            }
            i++;
        }
        return new double[]{firstX,firstY,x,y,firstT,t};
    }

    /**
     * The root value is passed as the first argument of node2 and node3, with 0 for the other two,
     * to give the point.
     */
    public static double[] returnInterParam(DoubleCalculationTreeNode node, double a, double b, DoubleCalculationTreeNode node2, DoubleCalculationTreeNode node3)
    {
        double root = root(node,a,b);
        double newX = node2.result(root,0,0);
        double newY = node3.result(root,0,0);
        return new double[]{newX,newY};
    }

    public static double[] returnInterParam2(DoubleCalculationTreeNode node, DoubleCalculationTreeNode node2, double[] params, DoubleCalculationTreeNode xFunc, DoubleCalculationTreeNode yFunc, double[] subParams)
    {
        // The search box lies in parameter space. x spans params[4]..params[5] and y spans
        // subParams[4]..subParams[5], the firstT and lastT entries from calculateParamxytVals.
        // inter[0] is therefore evaluated as the argument of node and node2.
        double[] inter = returnInter(new SubtractDoubleNode(node,xFunc.injectNodes(new YDoubleNode(),new YDoubleNode(),new ZDoubleNode())),new SubtractDoubleNode(node2,yFunc.injectNodes(new YDoubleNode(),new YDoubleNode(),new ZDoubleNode())),false,false,false,false,params[4],subParams[4],params[5],subParams[5]);
        return new double[]{node.result(inter[0],0,0),node2.result(inter[0],0,0)};
    }

    // Narrows the box down by halving it towards the part where both curves still cross, returns the centre.
    public static double[] returnInter(DoubleCalculationTreeNode node, DoubleCalculationTreeNode node2, boolean polar, boolean polar2, boolean negPolar, boolean negPolar2, double minX, double minY, double maxX, double maxY)
    {
        // Each pass halves the box on every axis that can still be split. An axis is done once its
        // midpoint lands on an end, which is the limit of double precision.
        boolean yDone = false;
        boolean xDone = false;
        double midX;
        double midY;
        while(true)
        {
            midX = (minX+maxX)/2d;
            midY = (minY+maxY)/2d;
            if(midX==minX||midX==maxX)
            {
                xDone = true;
            }
            if(midY==minY||midY==maxY)
            {
                yDone = true;
            }
            if(yDone&&xDone)
            {
                break;
            }
            // With only y splittable, the lower half is tried first. A hit in the upper half jumps
            // out of this block to the minY update at its end.
            upperHalf:
            {
                if(xDone)
                {
                    if(intersection2(node,node2,polar,polar2,negPolar,negPolar2,minX,minY,maxX,midY))
                    {
                        maxY = midY;
                        continue;
                    }
                    if(intersection2(node,node2,polar,polar2,negPolar,negPolar2,minX,midY,maxX,maxY))
                    {
                        break upperHalf;
                    }
                }
                if(yDone)
                {
                    if(intersection2(node,node2,polar,polar2,negPolar,negPolar2,minX,minY,midX,maxY))
                    {
                        maxX = midX;
                        continue;
                    }
                    if(intersection2(node,node2,polar,polar2,negPolar,negPolar2,midX,minY,maxX,maxY))
                    {
                        minX = midX;
                        continue;
                    }
                }
                // With one axis done and no crossing in either half, the current centre is
                // returned.
                if(xDone||yDone)
                {
                    break;
                }
                // Quadrants are tried bottom-left, bottom-right, top-left, top-right. When several
                // hold a crossing, the first one in this order is followed.
                if(intersection2(node,node2,polar,polar2,negPolar,negPolar2,minX,minY,midX,midY))
                {
                    maxX = midX;
                    maxY = midY;
                    continue;
                }
                if(intersection2(node,node2,polar,polar2,negPolar,negPolar2,midX,minY,maxX,midY))
                {
                    minX = midX;
                    maxY = midY;
                    continue;
                }
                // A top-left hit only moves maxX here; minY moves to midY after the block, as it
                // also does for top-right.
                if(intersection2(node,node2,polar,polar2,negPolar,negPolar2,minX,midY,midX,maxY))
                {
                    maxX = midX;
                }
                else
                {
                    // If no quadrant reports a crossing, the centre of the current box is
                    // returned, even when it is not a crossing.
                    if(!intersection2(node,node2,polar,polar2,negPolar,negPolar2,midX,midY,maxX,maxY))
                    {
                        break;
                    }
                    minX = midX;
                }
            }
            minY = midY;
        }
        return new double[]{midX,midY};
    }

    /**
     * Both functions must be within 1e-11 of zero at the point. Polar functions receive (r, theta)
     * instead of (x, y).
     */
    public static boolean isInter(DoubleCalculationTreeNode node, DoubleCalculationTreeNode node2, boolean polar, boolean polar2, boolean negPolar, boolean negPolar2, double x, double y)
    {
        double[] vals = new double[2];
        for(int j =0; j<2;j++)
        {
            if((j==0&&polar)||(j==1&&polar2))
            {
                double r = Math.sqrt(x*x+y*y);
                // acos gives 0..π. The y<0 mirror below extends that to a full turn and is applied
                // after the negPolar shift.
                double theta = Math.acos(x/r);
                if(negPolar&&j==0||negPolar2&&j==1)
                {
                    theta+=Math.PI;
                    // With negPolar the opposite ray is evaluated: the angle plus π with a
                    // negative radius names the same point.
                    r=-r;
                }
                if(y<0)
                {
                    theta=Math.PI*2-theta;
                }
                // DRG 0 converts the angle to degrees (×180/π) and 2 converts it to gradians
                // (×200/π). Any other value leaves radians.
                switch(MathObject.DRG){
                    case 0:
                        theta = theta * 180 / Math.PI;
                        break;
                    case 2:
                        theta = theta * 200 / Math.PI;
                        break;
                }
                if(j==0)
                {
                    vals[0] = node.result(r,theta,0);
                }
                else
                {
                    vals[1] = node2.result(r,theta,0);
                }
            }
            else if(j==0)
            {
                vals[0] = node.result(x,y,0);
            }
            else
            {
                vals[1] = node2.result(x,y,0);
            }
        }
        return Math.abs(vals[0])<1e-11&&Math.abs(vals[1])<1e-11;
    }

    // Checks whether the zero lines of both functions cross inside the box, using the signs at its corners.
    public static boolean intersection2(DoubleCalculationTreeNode node, DoubleCalculationTreeNode node2,boolean polar,boolean polar2,boolean negPolar,boolean negPolar2, double minX, double minY, double maxX, double maxY)
    {
        // vals[k][l] holds the function at the corner with k 0 for minX or 1 for maxX, and l 0 for
        // minY or 1 for maxY.
        double[][] vals = new double[2][2];
        // per function: zero line segments as box fractions {x0, y0, x1, y1, x0', y0', x1', y1'}
        double[][] segments = new double[2][8];
        boolean[] twoSegments = new boolean[]{false,false};
        for(int j =0; j<2;j++)
        {
            if((j==0&&polar)||(j==1&&polar2))
            {
                for(int k =0;k<2;k++)
                {
                    double x;
                    if(k==0)
                    {
                        x =minX;
                    }
                    else
                    {
                        x = maxX;
                    }
                    for(int l =0;l<2; l++)
                    {
                        double y;
                        if(l==0)
                        {
                            y = minY;
                        }
                        else
                        {
                            y = maxY;
                        }
                        double r = Math.sqrt(x*x+y*y);
                        double theta = Math.acos(x/r);
                        if(negPolar&&j==0||negPolar2&&j==1)
                        {
                            theta+=Math.PI;
                            r=-r;
                        }
                        if(y<0)
                        {
                            theta=Math.PI*2-theta;
                        }
                        switch(MathObject.DRG){
                            case 0:
                                theta = theta * 180 / Math.PI;
                                break;
                            case 2:
                                theta = theta * 200 / Math.PI;
                                break;
                        }
                        if(j==0)
                        {
                            vals[k][l] = node.result(r,theta,0);
                        }
                        else
                        {
                            vals[k][l] = node2.result(r,theta,0);
                        }
                    }
                }
            }
            else if(j==0)
            {
                vals[0][0] = node.result(minX, minY, 0);
                vals[1][0] = node.result(maxX, minY, 0);
                vals[0][1] = node.result(minX, maxY, 0);
                vals[1][1] = node.result(maxX, maxY, 0);
            }
            else
            {
                vals[0][0] = node2.result(minX, minY, 0);
                vals[1][0] = node2.result(maxX, minY, 0);
                vals[0][1] = node2.result(minX, maxY, 0);
                vals[1][1] = node2.result(maxX, maxY, 0);
            }
            double bottomLeft = vals[0][0];
            int corners;
            // Corner bits are 1 bottom-left, 2 bottom-right, 4 top-right and 8 top-left. A value
            // of exactly 0 counts as non-negative.
            if(bottomLeft>=0)
            {
                corners = 1;
            }
            else
            {
                corners = 0;
            }
            double bottomRight = vals[1][0];
            if(bottomRight>=0)
            {
                corners += 2;
            }
            double topRight = vals[1][1];
            if(topRight>=0)
            {
                corners += 4;
            }
            double topLeft = vals[0][1];
            if(topLeft>=0)
            {
                corners += 8;
            }
            double[] segment = segments[j];
            switch(corners)
            {
                // All four corners share a sign, so this function has no zero line in the box. The
                // answer is false without evaluating the other function.
                case 0:
                case 15:
                    return false;
                // A case and its bitwise complement have the same zero line. Edge points come from
                // linear interpolation, and each divides a non-negative corner by a sum that
                // includes a strictly negative one, so for finite values the denominator is never
                // zero. For example, bottomLeft 1 and bottomRight -3 give 1/(1+3) = 0.25 along the
                // bottom edge.
                case 1:
                case 14:
                    segment[0] = Math.abs(bottomLeft)/(Math.abs(bottomLeft)+Math.abs(bottomRight));
                    segment[1] = 0;
                    segment[2] = 0;
                    segment[3] = Math.abs(bottomLeft)/(Math.abs(bottomLeft)+Math.abs(topLeft));
                    break;
                case 2:
                case 13:
                    segment[0] = Math.abs(bottomLeft)/(Math.abs(bottomLeft)+Math.abs(bottomRight));
                    segment[1] = 0;
                    segment[2] = 1;
                    segment[3] = Math.abs(bottomRight)/(Math.abs(bottomRight)+Math.abs(topRight));
                    break;
                case 3:
                case 12:
                    segment[0] = 0;
                    segment[1] = Math.abs(bottomLeft)/(Math.abs(bottomLeft)+Math.abs(topLeft));
                    segment[2] = 1;
                    segment[3] = Math.abs(bottomRight)/(Math.abs(bottomRight)+Math.abs(topRight));
                    break;
                case 4:
                case 11:
                    segment[0] = Math.abs(topLeft)/(Math.abs(topLeft)+Math.abs(topRight));
                    segment[1] = 1;
                    segment[2] = 1;
                    segment[3] = Math.abs(bottomRight)/(Math.abs(bottomRight)+Math.abs(topRight));
                    break;
                case 5:
                case 10:
                {
                    // saddle: two zero line segments in the box
                    twoSegments[j] = true;
                    // The corner sum stands in for the centre value and decides which pair of
                    // edges each of the two segments joins.
                    double sum = bottomLeft+bottomRight+topRight+topLeft;
                    if(sum>0&&corners==5||sum<=0&&corners==10)
                    {
                        segment[0] = Math.abs(bottomLeft)/(Math.abs(bottomLeft)+Math.abs(bottomRight));
                        segment[1] = 0;
                        segment[2] = 1;
                        segment[3] = Math.abs(bottomRight)/(Math.abs(bottomRight)+Math.abs(topRight));
                        segment[4] = Math.abs(topLeft)/(Math.abs(topLeft)+Math.abs(topRight));
                        segment[5] = 1;
                        segment[6] = 0;
                        segment[7] = Math.abs(bottomLeft)/(Math.abs(bottomLeft)+Math.abs(topLeft));
                        break;
                    }
                    segment[0] = Math.abs(bottomLeft)/(Math.abs(bottomLeft)+Math.abs(bottomRight));
                    segment[1] = 0;
                    segment[2] = 0;
                    segment[3] = Math.abs(bottomLeft)/(Math.abs(bottomLeft)+Math.abs(topLeft));
                    segment[4] = Math.abs(topLeft)/(Math.abs(topLeft)+Math.abs(topRight));
                    segment[5] = 1;
                    segment[6] = 1;
                    segment[7] = Math.abs(bottomRight)/(Math.abs(bottomRight)+Math.abs(topRight));
                    break;
                }
                case 6:
                case 9:
                    segment[0] = Math.abs(bottomLeft)/(Math.abs(bottomLeft)+Math.abs(bottomRight));
                    segment[1] = 0;
                    segment[2] = Math.abs(topLeft)/(Math.abs(topLeft)+Math.abs(topRight));
                    segment[3] = 1;
                    break;
                case 7:
                case 8:
                    segment[0] = Math.abs(topLeft)/(Math.abs(topLeft)+Math.abs(topRight));
                    segment[1] = 1;
                    segment[2] = 0;
                    segment[3] = Math.abs(bottomLeft)/(Math.abs(bottomLeft)+Math.abs(topLeft));
                    break;
                default:
                    break;
            }
        }
        double[] first = segments[0];
        double[] second = segments[1];
        double endX = first[2];
        double startX = first[0];
        // This only asks whether the second segment's endpoints lie on opposite sides of the
        // infinite line through the first. A vertical first segment is handled by comparing x
        // directly.
        if(endX==startX)
        {
            if((second[0]>startX)^(second[2]>startX))
            {
                return true;
            }
        }
        else
        {
            double slope = (first[3]-first[1])/(endX-startX);
            double intercept = first[1]-slope*startX;
            if((second[1]-second[0]*slope-intercept>0)^(second[3]-slope*second[2]-intercept>0))
            {
                return true;
            }
        }
        // When saddles give two segments, every pairing of a first-function segment with a
        // second-function segment is tried.
        if(twoSegments[0])
        {
            double endX2 = first[6];
            double startX2 = first[4];
            if(endX2==startX2)
            {
                if((second[0]>startX2)^(second[2]>startX2))
                {
                    return true;
                }
            }
            else
            {
                double slope = (first[7]-first[5])/(endX2-startX2);
                double intercept = first[5]-slope*startX2;
                if((second[1]-second[0]*slope-intercept>0)^(second[3]-slope*second[2]-intercept>0))
                {
                    return true;
                }
            }
            if(twoSegments[1])
            {
                if(endX2==startX2)
                {
                    if((second[6]>startX2)^(second[4]>startX2))
                    {
                        return true;
                    }
                }
                else
                {
                    double slope = (first[7]-first[5])/(endX2-startX2);
                    double intercept = first[5]-startX2*slope;
                    if((second[7]-slope*second[6]-intercept>0)^(second[5]-second[4]*slope-intercept>0))
                    {
                        return true;
                    }
                }
            }
        }
        if(twoSegments[1])
        {
            if(endX==startX)
            {
                if((second[6]>startX)^(second[4]>startX))
                {
                    return true;
                }
            }
            else
            {
                double slope = (first[3]-first[1])/(endX-startX);
                double intercept = first[1]-startX*slope;
                if((second[7]-slope*second[6]-intercept>0)^(second[5]-second[4]*slope-intercept>0))
                {
                    return true;
                }
            }
        }
        return false;
    }
}
