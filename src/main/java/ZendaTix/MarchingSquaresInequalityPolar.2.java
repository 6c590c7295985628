package ZendaTix;

//This handles the inequality plots for Polar graphing.
//Each column of cells is run through marching squares and the filled part of every cell is stored as a polygon in temp.
public class MarchingSquaresInequalityPolar {
    /**
     * Being volatile, every write to this field is seen by later reads in other threads. Volatile
     * alone does not make a read followed by an increment atomic.
     */
    public volatile int columnNumber;

    /**
     * Turns rows of sampled values into filled polygons for the cells where the values are above
     * 0. All fields must be set before run starts, and run reads them in place. Several runnables
     * can share zVals and temp, because each one writes only temp[thread] and val[thread].
     */
    public class MarchingSquareRunnable implements Runnable {
        /**
         * Sample values are indexed [x2][y2]. run reads x2 up to sizex and y2 up to sizey, so each
         * dimension needs one more entry than the cell count. A value above 0 marks a corner
         * inside the filled region; zero and negatives count as outside.
         */
        double[][] zVals;
        /**
         * Values on the line where the row coordinate reaches 0. They are used as the lower
         * corners of the part of the crossing row above that line, and need sizex + 1 entries.
         */
        double[] zValsTheta0;
        /**
         * Values on the same line, used as the upper corners of the part of the crossing row below
         * it. The two strips take their seam values from different arrays, so their edges need not
         * meet at the same x. Needs sizex + 1 entries.
         */
        double[] zValsTheta360;
        /**
         * Output per thread index. temp[thread][i] is one polygon stored as x, y pairs: 6 floats
         * hold a triangle, 8 a quadrilateral, 10 a pentagon and 12 a hexagon. A row gives at most
         * sizex polygons, or 2 * sizex for the row that crosses 0, and temp[thread] must hold
         * every row this runnable takes.
         */
        float[][][] temp;
        /**
         * Scale from cell units to output units: x = x2 * sizexMult and y = height + row *
         * sizeyMult. Example: with sizexMult 4, a crossing at x2 + 0.25 lands at 4 * x2 + 1.
         */
        float sizexMult;
        float sizeyMult;
        int sizex;
        int sizey;
        /**
         * Polygon count per thread index. After run, only the first val[thread] entries of
         * temp[thread] come from that run; later entries keep what an earlier run left.
         */
        int[] val;
        /**
         * Selects the slots of val and temp that this runnable writes.
         */
        int thread;
        /**
         * Offset added to every y coordinate.
         */
        int height;
        /**
         * Row y2 spans y1 + y2 * deltaY to y1 + (y2 + 1) * deltaY. Only the signs of these two
         * ends are used, to find the row that crosses 0.
         */
        double y1;
        double deltaY;
        /**
         * Takes rows from getColumnNumber until it returns sizey or more, and walks the cells of
         * each row from left to right. Every polygon goes round in the same direction as the full
         * quad: up on the left, across the top, down on the right.
         */
        @Override
        public void run()
        {
            double y,yOld;
            int x2, y2;
            boolean found;
            // x holds the lower edge of the current strip as a row position and t holds its height
            // in rows. The ordinary branch uses y2 and y2 + 1 directly instead.
            float t, x;
            // Output restarts at index 0 on every run. Polygons past the new count are not
            // cleared.
            val[thread]=0;
            // Each value returned is processed as row y2. The loop ends on the first value that is
            // sizey or more.
            while((y2=getColumnNumber())<sizey)
            {
                // The bottom and top of row y2 in the plotted coordinate.
                yOld=y1+y2*deltaY;
                y=y1+(y2+1)*deltaY;

                // Only a row whose bottom is below 0 and whose top is at or above 0 is split into
                // two strips. A row that starts exactly at 0 takes the ordinary branch. If y is
                // exactly 0, t is 1 and the upper strip has zero height.
                if(yOld<0&&y>=0) {
                    // the row crosses zero: below the crossing the upper values come from zValsTheta360
                    // found: the previous cell was full, so its polygon can be extended
                    for (t=(float) (-yOld/ (y+-yOld)), x2=0, x=y2, found=false; x2<sizex; x2++) {
                        // Bits 1 and 2 are the bottom corners, read from zVals at row y2. Bits 4
                        // and 8 are the top-right and top-left corners, read from zValsTheta360 on
                        // the line at x + t. A corner counts only when it is strictly above 0.
                        switch ((zVals[x2][y2]>0?1:0) +(zVals[x2+1][y2]>0?2:0) +(zValsTheta360[x2+1]>0?4:0) +(zValsTheta360[x2]>0?8:0)) {
                            case 0:
                                found=false;
                                break;
                            case 1:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * x;
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                // Edges up the strip are interpolated over its height t, not a
                                // whole row. Example: zVals[x2][y2] = 2 and zValsTheta360[x2] = -2
                                // give 2 / 4 = 0.5, so with t = 0.25 the crossing sits at x +
                                // 0.125.
                                temp[thread][val[thread]][3] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zValsTheta360[x2]))));
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * x;
                                val[thread]++;
                                found=false;
                                break;
                            case 2:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * x;
                                temp[thread][val[thread]][2] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zValsTheta360[x2+1]))));
                                temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * x;
                                val[thread]++;
                                found=false;
                                break;
                            case 3:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * x;
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zValsTheta360[x2]))));
                                temp[thread][val[thread]][4] = (x2+1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zValsTheta360[x2+1]))));
                                temp[thread][val[thread]][6] = (x2+1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * x;
                                val[thread]++;
                                found=false;
                                break;
                            case 4:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = (float)(x2 + Math.abs(zValsTheta360[x2])/(Math.abs(zValsTheta360[x2])+Math.abs(zValsTheta360[x2+1]))) * sizexMult;
                                // x + t is the line at 0, the top of the lower strip.
                                temp[thread][val[thread]][1] = height + sizeyMult * (x+t);
                                temp[thread][val[thread]][2] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zValsTheta360[x2+1]))));
                                val[thread]++;
                                found=false;
                                break;
                            // Saddle in the lower strip: the bottom-left and top-right corners are
                            // filled as one joined hexagon.
                            case 5:
                                temp[thread][val[thread]] = new float[12];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * x;
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zValsTheta360[x2]))));
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zValsTheta360[x2])/(Math.abs(zValsTheta360[x2])+Math.abs(zValsTheta360[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (x+t);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][8] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][9] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zValsTheta360[x2+1]))));
                                temp[thread][val[thread]][10] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][11] = height + sizeyMult * x;
                                val[thread]++;
                                found=false;
                                break;
                            case 6:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * x;
                                temp[thread][val[thread]][2] = (float)(x2 + Math.abs(zValsTheta360[x2])/(Math.abs(zValsTheta360[x2])+Math.abs(zValsTheta360[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * x;
                                val[thread]++;
                                found=false;
                                break;
                            case 7:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * x;
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zValsTheta360[x2]))));
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zValsTheta360[x2])/(Math.abs(zValsTheta360[x2])+Math.abs(zValsTheta360[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][8] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][9] = height + sizeyMult * x;
                                val[thread]++;
                                found=false;
                                break;
                            case 8:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zValsTheta360[x2]))));
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zValsTheta360[x2])/(Math.abs(zValsTheta360[x2])+Math.abs(zValsTheta360[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (x + t);
                                val[thread]++;
                                found=false;
                                break;
                            case 9:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * x;
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zValsTheta360[x2])/(Math.abs(zValsTheta360[x2])+Math.abs(zValsTheta360[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][6] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * x;
                                val[thread]++;
                                found=false;
                                break;
                            // Saddle in the lower strip with the bottom-right and top-left corners
                            // inside, filled as one hexagon.
                            case 10:
                                temp[thread][val[thread]] = new float[12];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zValsTheta360[x2]))));
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zValsTheta360[x2])/(Math.abs(zValsTheta360[x2])+Math.abs(zValsTheta360[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zValsTheta360[x2+1]))));
                                temp[thread][val[thread]][8] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][9] = height + sizeyMult * x;
                                temp[thread][val[thread]][10] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][11] = height + sizeyMult * x;
                                val[thread]++;
                                found=false;
                                break;
                            case 11:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * x;
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zValsTheta360[x2])/(Math.abs(zValsTheta360[x2])+Math.abs(zValsTheta360[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zValsTheta360[x2+1]))));
                                temp[thread][val[thread]][8] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][9] = height + sizeyMult * x;
                                val[thread]++;
                                found=false;
                                break;
                            case 12:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zValsTheta360[x2]))));
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zValsTheta360[x2+1]))));
                                val[thread]++;
                                found=false;
                                break;
                            case 13:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * x;
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (x+t);
                                temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (x+t);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zValsTheta360[x2+1]))));
                                temp[thread][val[thread]][8] = (float)(x2+Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2])))* sizexMult;
                                temp[thread][val[thread]][9] = height + sizeyMult * x;
                                val[thread]++;
                                found=false;
                                break;
                            case 14:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * (float)(x + t * (Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zValsTheta360[x2]))));
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (x + t);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * x;
                                temp[thread][val[thread]][8] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][9] = height + sizeyMult * x;
                                val[thread]++;
                                found=false;
                                break;
                            case 15:
                                if(found)
                                {
                                    // Step back to the previous polygon and move its right side,
                                    // entries 4 to 7, out to x2 + 1. That polygon is always the
                                    // 8-float quad from the cell on the left, because found is
                                    // only true straight after case 15 and every other case clears
                                    // it. The val[thread]++ below restores the count, so a run of
                                    // full cells stays one quad.
                                    temp[thread][--val[thread]][4] =(x2+1)*sizexMult;
                                    temp[thread][val[thread]][5] =height+sizeyMult*(x+t);
                                    temp[thread][val[thread]][6] =(x2+1)*sizexMult;
                                    temp[thread][val[thread]][7] =height+sizeyMult*x;
                                }
                                else
                                {
                                    // A new quad covering the whole lower strip. found is set
                                    // below so the next full cell can widen it.
                                    temp[thread][val[thread]] = new float[8];
                                    temp[thread][val[thread]][0] = x2 * sizexMult;
                                    temp[thread][val[thread]][1] = height + sizeyMult * x;
                                    temp[thread][val[thread]][2] = x2 * sizexMult;
                                    temp[thread][val[thread]][3] = height + sizeyMult * (x+t);
                                    temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                    temp[thread][val[thread]][5] = height + sizeyMult * (x+t);
                                    temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                    temp[thread][val[thread]][7] = height + sizeyMult * x;
                                }
                                // This runs in both branches. It restores the count after the
                                // --val, or it counts the newly stored quad.
                                val[thread]++;
                                found=true;
                        }
                    }
                    // above the crossing: from y2 + t up to the next row, with zValsTheta0 as the lower values
                    x=y2+t;
                    // x has already taken y2 + t from the old t on the line above. Swapping these
                    // two lines would put the seam at y2 + (1 - t). Now t becomes the upper
                    // strip's height. Example: t = 0.25 becomes 0.75, and x + t then equals y2 +
                    // 1.
                    t= 1-t;
                    // Cleared so the first full cell of the upper strip starts its own quad.
                    // Otherwise it would widen the last quad of the lower strip, which has a
                    // different bottom and top.
                    found=false;
                    for(x2=0; x2<sizex; x2++)
                    {
                        // Bottom corners come from zValsTheta0 on the 0 line and top corners from
                        // zVals at row y2 + 1. The seam values therefore differ from the ones the
                        // lower strip used.
                        switch((zValsTheta0[x2]>0?1:0)+(zValsTheta0[x2+1]>0?2:0)+(zVals[x2+1][y2+1]>0?4:0)+(zVals[x2][y2+1]>0?8:0))
                        {
                            // Nothing is inside this part of the cell, and the next full cell must
                            // start a new quad.
                            case 0:
                                found=false;
                                break;
                            case 1:
                                temp[thread][val[thread]]=new float[6];
                                temp[thread][val[thread]][0]=x2*sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*x;
                                temp[thread][val[thread]][2]=x2*sizexMult;
                                // Vertical crossing between the 0 line and row y2 + 1, scaled by
                                // the upper strip's height t.
                                temp[thread][val[thread]][3]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zVals[x2][y2+1]))));
                                temp[thread][val[thread]][4]=(float)(x2 + Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zValsTheta0[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*x;
                                val[thread]++;
                                found=false;
                                break;
                            case 2:
                                temp[thread][val[thread]]=new float[6];
                                temp[thread][val[thread]][0]=(float)(x2 + Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zValsTheta0[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*x;
                                temp[thread][val[thread]][2]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2+1])/(Math.abs(zValsTheta0[x2+1])+Math.abs(zVals[x2+1][y2+1]))));
                                temp[thread][val[thread]][4]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*x;
                                val[thread]++;
                                found=false;
                                break;
                            case 3:
                                temp[thread][val[thread]]=new float[8];
                                temp[thread][val[thread]][0]=x2*sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*x;
                                temp[thread][val[thread]][2]=x2*sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zVals[x2][y2+1]))));
                                temp[thread][val[thread]][4]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2+1])/(Math.abs(zValsTheta0[x2+1])+Math.abs(zVals[x2+1][y2+1]))));
                                temp[thread][val[thread]][6]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][7]=height+sizeyMult*x;
                                val[thread]++;
                                found=false;
                                break;
                            case 4:
                                temp[thread][val[thread]]=new float[6];
                                temp[thread][val[thread]][0]=(float)(x2 + Math.abs(zVals[x2][y2+1])/(Math.abs(zVals[x2][y2+1])+Math.abs(zVals[x2+1][y2+1]))) * sizexMult;
                                // The top of the upper strip is written as y2 + 1, which is the
                                // same position as x + t here.
                                temp[thread][val[thread]][1]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][2]=(x2 + 1) * sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][4]=(x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2+1])/(Math.abs(zValsTheta0[x2+1])+Math.abs(zVals[x2+1][y2+1]))));
                                val[thread]++;
                                found=false;
                                break;
                            // Saddle in the upper strip, filled as one hexagon joining the two
                            // inside corners.
                            case 5:
                                temp[thread][val[thread]]=new float[12];
                                temp[thread][val[thread]][0]=x2 * sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*x;
                                temp[thread][val[thread]][2]=x2 * sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zVals[x2][y2+1]))));
                                temp[thread][val[thread]][4]=(float)(x2 + Math.abs(zVals[x2][y2+1])/(Math.abs(zVals[x2][y2+1])+Math.abs(zVals[x2+1][y2+1]))) * sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][6]=(x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][8]=(x2 + 1) * sizexMult;
                                temp[thread][val[thread]][9]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2+1])/(Math.abs(zValsTheta0[x2+1])+Math.abs(zVals[x2+1][y2+1]))));
                                temp[thread][val[thread]][10]=(float)(x2 + Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zValsTheta0[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][11]=height+sizeyMult*x;
                                val[thread]++;
                                found=false;
                                break;
                            case 6:
                                temp[thread][val[thread]]=new float[8];
                                temp[thread][val[thread]][0]=(float)(x2 + Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zValsTheta0[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*x;
                                temp[thread][val[thread]][2]=(float)(x2 + Math.abs(zVals[x2][y2+1])/(Math.abs(zVals[x2][y2+1])+Math.abs(zVals[x2+1][y2+1]))) * sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][4]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][6]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][7]=height+sizeyMult*x;
                                val[thread]++;
                                found=false;
                                break;
                            case 7:
                                temp[thread][val[thread]]=new float[10];
                                temp[thread][val[thread]][0]=x2 * sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*x;
                                temp[thread][val[thread]][2]=x2*sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zVals[x2][y2+1]))));
                                temp[thread][val[thread]][4]=(float)(x2 + Math.abs(zVals[x2][y2+1])/(Math.abs(zVals[x2][y2+1])+Math.abs(zVals[x2+1][y2+1]))) * sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][6]=(x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][8]=(x2 + 1) * sizexMult;
                                temp[thread][val[thread]][9]=height+sizeyMult*x;
                                val[thread]++;
                                found=false;
                                break;
                            case 8:
                                temp[thread][val[thread]]=new float[6];
                                temp[thread][val[thread]][0]=x2*sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zVals[x2][y2+1]))));
                                temp[thread][val[thread]][2]=x2*sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][4]=(float)(x2 + Math.abs(zVals[x2][y2+1])/(Math.abs(zVals[x2][y2+1])+Math.abs(zVals[x2+1][y2+1]))) * sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*(y2+1);
                                val[thread]++;
                                found=false;
                                break;
                            case 9:
                                temp[thread][val[thread]]=new float[8];
                                temp[thread][val[thread]][0]=(x2)*sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*x;
                                temp[thread][val[thread]][2]=x2*sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][4]=(float)(x2+Math.abs(zVals[x2][y2+1])/(Math.abs(zVals[x2][y2+1])+Math.abs(zVals[x2+1][y2+1]))) * sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][6]=(float)(x2 + Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zValsTheta0[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][7]=height+sizeyMult*x;
                                val[thread]++;
                                found=false;
                                break;
                            // The other saddle in the upper strip, also one hexagon.
                            case 10:
                                temp[thread][val[thread]]=new float[12];
                                temp[thread][val[thread]][0]=x2 * sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zVals[x2][y2+1]))));
                                temp[thread][val[thread]][2]=x2 * sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][4]=(float)(x2 + Math.abs(zVals[x2][y2+1])/(Math.abs(zVals[x2][y2+1])+Math.abs(zVals[x2+1][y2+1]))) * sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][6]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][7]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2+1])/(Math.abs(zValsTheta0[x2+1])+Math.abs(zVals[x2+1][y2+1]))));
                                temp[thread][val[thread]][8]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][9]=height+sizeyMult*x;
                                temp[thread][val[thread]][10]=(float)(x2+Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zValsTheta0[x2+1])))* sizexMult;
                                temp[thread][val[thread]][11]=height+sizeyMult*x;
                                val[thread]++;
                                found=false;
                                break;
                            case 11:
                                temp[thread][val[thread]]=new float[10];
                                temp[thread][val[thread]][0]=(x2)*sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*x;
                                temp[thread][val[thread]][2]=x2*sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][4]=(float)(x2+Math.abs(zVals[x2][y2+1])/(Math.abs(zVals[x2][y2+1])+Math.abs(zVals[x2+1][y2+1]))) * sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][6]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][7]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2+1])/(Math.abs(zValsTheta0[x2+1])+Math.abs(zVals[x2+1][y2+1]))));
                                temp[thread][val[thread]][8]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][9]=height+sizeyMult*x;
                                val[thread]++;
                                found=false;
                                break;
                            case 12:
                                temp[thread][val[thread]]=new float[8];
                                temp[thread][val[thread]][0]=x2 * sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zVals[x2][y2+1]))));
                                temp[thread][val[thread]][2]=x2 * sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][4]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][6]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][7]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2+1])/(Math.abs(zValsTheta0[x2+1])+Math.abs(zVals[x2+1][y2+1]))));
                                val[thread]++;
                                found=false;
                                break;
                            case 13:
                                temp[thread][val[thread]]=new float[10];
                                temp[thread][val[thread]][0]=x2 * sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*x;
                                temp[thread][val[thread]][2]=x2 * sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][4]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][6]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][7]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2+1])/(Math.abs(zValsTheta0[x2+1])+Math.abs(zVals[x2+1][y2+1]))));
                                temp[thread][val[thread]][8]=(float)(x2+Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zValsTheta0[x2+1]))) * sizexMult;
                                temp[thread][val[thread]][9]=height+sizeyMult*x;
                                val[thread]++;
                                found=false;
                                break;
                            case 14:
                                temp[thread][val[thread]]=new float[10];
                                temp[thread][val[thread]][0]=x2 * sizexMult;
                                temp[thread][val[thread]][1]=height+sizeyMult*(float)(x+t * (Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zVals[x2][y2+1]))));
                                temp[thread][val[thread]][2]=x2 * sizexMult;
                                temp[thread][val[thread]][3]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][4]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][5]=height+sizeyMult*(y2+1);
                                temp[thread][val[thread]][6]=(x2+1)*sizexMult;
                                temp[thread][val[thread]][7]=height+sizeyMult*x;
                                temp[thread][val[thread]][8]=(float)(x2+Math.abs(zValsTheta0[x2])/(Math.abs(zValsTheta0[x2])+Math.abs(zValsTheta0[x2+1])))* sizexMult;
                                temp[thread][val[thread]][9]=height+sizeyMult*x;
                                val[thread]++;
                                found=false;
                                break;
                            case 15:
                                if(found)
                                {
                                    // This is the same widening as in the lower strip. Only the
                                    // right side of the previous quad moves, and its top stays at
                                    // y2 + 1.
                                    temp[thread][--val[thread]][4]=(x2+1)*sizexMult;
                                    temp[thread][val[thread]][5]=height+sizeyMult*(y2+1);
                                    temp[thread][val[thread]][6]=(x2+1)*sizexMult;
                                    temp[thread][val[thread]][7]=height+sizeyMult*x;
                                }
                                else
                                {
                                    // A new quad covering the whole upper strip, from the 0 line
                                    // to y2 + 1.
                                    temp[thread][val[thread]]=new float[8];
                                    temp[thread][val[thread]][0]=x2 * sizexMult;
                                    temp[thread][val[thread]][1]=height+sizeyMult*x;
                                    temp[thread][val[thread]][2]=x2 * sizexMult;
                                    temp[thread][val[thread]][3]=height+sizeyMult*(y2+1);
                                    temp[thread][val[thread]][4]=(x2+1)*sizexMult;
                                    temp[thread][val[thread]][5]=height+sizeyMult*(y2+1);
                                    temp[thread][val[thread]][6]=(x2+1)*sizexMult;
                                    temp[thread][val[thread]][7]=height+sizeyMult*x;
                                }
                                // Restores the count after widening, or counts the new quad.
                                val[thread]++;
                                found=true;
                        }
                    }
                }
                else {
                    // found starts false in every row, so a quad is never widened across two rows.
                    for (found = false, x2 = 0; x2 < sizex; x2++) {
                        // The case number comes from the four corners of cell (x2, y2): 1
                        // bottom-left, 2 bottom-right, 4 top-right, 8 top-left, each counted when
                        // above 0. Example: only zVals[x2][y2] positive gives case 1, a corner
                        // triangle.
                        switch ((zVals[x2][y2] > 0 ? 1 : 0) + (zVals[x2 + 1][y2] > 0 ? 2 : 0) + (zVals[x2 + 1][y2 + 1] > 0 ? 4 : 0) + (zVals[x2][y2 + 1] > 0 ? 8 : 0)) {
                            // Nothing is inside. Clearing found makes the next full cell start a
                            // new quad.
                            case 0:
                                found=false;
                                break;
                            case 1:
                                // Triangle at the bottom-left corner: the corner, the left-edge
                                // crossing and the bottom-edge crossing.
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + y2 * sizeyMult;
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2][y2+1])));
                                // Linear interpolation along the edge puts the crossing at |a| /
                                // (|a| + |b|) from the first corner. Example: a = 1 and b = -3
                                // give 0.25, so the crossing is at x2 + 0.25. The sum is never 0
                                // here because one end is above 0. A corner of exactly 0 puts the
                                // crossing on that corner.
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * y2;
                                val[thread]++;
                                found=false;
                                break;
                            case 2:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][1] = height + y2 * sizeyMult;
                                temp[thread][val[thread]][2] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zVals[x2+1][y2 + 1])));
                                temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + y2 * sizeyMult;
                                val[thread]++;
                                found=false;
                                break;
                            case 3:
                                // Both bottom corners are inside. The quad is cut off by a line
                                // from the left-edge crossing to the right-edge crossing.
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + y2 * sizeyMult;
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2][y2 + 1])));
                                temp[thread][val[thread]][4] = (x2+1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zVals[x2+1][y2 + 1])));
                                temp[thread][val[thread]][6] = (x2+1) * sizexMult;
                                temp[thread][val[thread]][7] = height + y2 * sizeyMult;
                                val[thread]++;
                                found=false;
                                break;
                            case 4:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = (float)(x2 + Math.abs(zVals[x2][y2 + 1])/(Math.abs(zVals[x2][y2 + 1])+Math.abs(zVals[x2+1][y2 + 1]))) * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][2] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zVals[x2+1][y2 + 1])));
                                val[thread]++;
                                found=false;
                                break;
                            // Saddle, with the bottom-left and top-right corners inside. One
                            // hexagon joins both corners into a single region rather than two
                            // separate corner triangles. No value at the cell centre is sampled.
                            case 5:
                                temp[thread][val[thread]] = new float[12];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * y2;
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2][y2 + 1])));
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zVals[x2][y2 + 1])/(Math.abs(zVals[x2][y2 + 1])+Math.abs(zVals[x2+1][y2 + 1]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][8] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][9] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zVals[x2+1][y2 + 1])));
                                temp[thread][val[thread]][10] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][11] = height + sizeyMult * y2;
                                val[thread]++;
                                found=false;
                                break;
                            case 6:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][1] = height + y2 * sizeyMult;
                                temp[thread][val[thread]][2] = (float)(x2 + Math.abs(zVals[x2][y2 + 1])/(Math.abs(zVals[x2][y2 + 1])+Math.abs(zVals[x2+1][y2 + 1]))) * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * y2;
                                val[thread]++;
                                found=false;
                                break;
                            case 7:
                                // Three corners are inside. The pentagon has only the top-left
                                // corner cut off.
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * (y2);
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2][y2 + 1])));
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zVals[x2][y2 + 1])/(Math.abs(zVals[x2][y2 + 1])+Math.abs(zVals[x2+1][y2 + 1]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][8] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][9] = height + sizeyMult * y2;
                                val[thread]++;
                                found=false;
                                break;
                            case 8:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2][y2 + 1])));
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zVals[x2][y2 + 1])/(Math.abs(zVals[x2][y2 + 1])+Math.abs(zVals[x2+1][y2 + 1]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (y2 + 1);
                                val[thread]++;
                                found=false;
                                break;
                            case 9:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = (float)x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * y2;
                                temp[thread][val[thread]][2] = (float)x2*sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult *  (y2 + 1);
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zVals[x2][y2 + 1])/(Math.abs(zVals[x2][y2 + 1])+Math.abs(zVals[x2+1][y2 + 1]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][6] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * y2;
                                val[thread]++;
                                found=false;
                                break;
                            // The other saddle, with the bottom-right and top-left corners inside.
                            // It is also filled as one hexagon joining the two corners.
                            case 10:
                                temp[thread][val[thread]] = new float[12];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2][y2 + 1])));
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zVals[x2][y2 + 1])/(Math.abs(zVals[x2][y2 + 1])+Math.abs(zVals[x2+1][y2 + 1]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zVals[x2+1][y2 + 1])));
                                temp[thread][val[thread]][8] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][9] = height + sizeyMult * y2;
                                temp[thread][val[thread]][10] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][11] = height + sizeyMult * y2;
                                val[thread]++;
                                found=false;
                                break;
                            case 11:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * y2;
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][4] = (float)(x2 + Math.abs(zVals[x2][y2 + 1])/(Math.abs(zVals[x2][y2 + 1])+Math.abs(zVals[x2+1][y2 + 1]))) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zVals[x2+1][y2 + 1])));
                                temp[thread][val[thread]][8] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][9] = height + sizeyMult * y2;
                                val[thread]++;
                                found=false;
                                break;
                            case 12:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2][y2 + 1])));
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (y2 + 1);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zVals[x2+1][y2 + 1])));
                                val[thread]++;
                                found=false;
                                break;
                            case 13:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * y2;
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (y2+1);
                                temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (y2+1);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2+1][y2])/(Math.abs(zVals[x2+1][y2])+Math.abs(zVals[x2+1][y2 + 1])));
                                temp[thread][val[thread]][8] = (float)(x2+Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2])))* sizexMult;
                                temp[thread][val[thread]][9] = height + sizeyMult * y2;
                                val[thread]++;
                                found=false;
                                break;
                            case 14:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = x2 * sizexMult;
                                temp[thread][val[thread]][1] = height + sizeyMult * (float)(y2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2][y2 + 1])));
                                temp[thread][val[thread]][2] = x2 * sizexMult;
                                temp[thread][val[thread]][3] = height + sizeyMult * (y2+1);
                                temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + sizeyMult * (y2+1);
                                temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + sizeyMult * y2;
                                temp[thread][val[thread]][8] = (float)(x2 + Math.abs(zVals[x2][y2])/(Math.abs(zVals[x2][y2])+Math.abs(zVals[x2+1][y2]))) * sizexMult;
                                temp[thread][val[thread]][9] = height + sizeyMult * y2;
                                val[thread]++;
                                found=false;
                                break;
                            case 15:
                                // a full cell after a full cell widens the previous quad
                                if (found) {
                                    // Entries 4 to 7 are the top-right and bottom-right vertices
                                    // of the previous full quad. Moving them to x2 + 1 widens that
                                    // quad over this cell.
                                    temp[thread][--val[thread]][4] = (x2 + 1) * sizexMult;
                                    temp[thread][val[thread]][5] = height + sizeyMult * (y2 + 1);
                                    temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                    temp[thread][val[thread]][7] = height + sizeyMult * y2;
                                } else {
                                    // A new full-cell quad. found is set below so the next full
                                    // cell can widen it.
                                    temp[thread][val[thread]] = new float[8];
                                    temp[thread][val[thread]][0] = x2 * sizexMult;
                                    temp[thread][val[thread]][1] = height + sizeyMult * y2;
                                    temp[thread][val[thread]][2] = x2 * sizexMult;
                                    temp[thread][val[thread]][3] = height + sizeyMult * (y2 + 1);
                                    temp[thread][val[thread]][4] = (x2 + 1) * sizexMult;
                                    temp[thread][val[thread]][5] = height + sizeyMult * (y2 + 1);
                                    temp[thread][val[thread]][6] = (x2 + 1) * sizexMult;
                                    temp[thread][val[thread]][7] = height + sizeyMult * y2;
                                }
                                // This runs in both branches. After the --val above it restores
                                // the count; otherwise it counts the new quad.
                                val[thread]++;
                                found = true;
                        }
                    }
                }
            }
        }
    }

}
