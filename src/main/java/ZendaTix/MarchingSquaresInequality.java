/*
 * Fills the region where a sampled expression is above zero with polygons in screen pixels, using
 * marching squares over a grid of values. drawCoords samples the expression once, sorts each grid
 * cell by which of its four corners are positive, and builds one polygon per cell as a flat array
 * of alternating x and y values; full cells stacked in one column are merged into a single
 * rectangle. With more than one processor, one worker per processor takes column indices from the
 * synchronized counter and writes only into its own slice of a shared buffer and its own entry of
 * a shared count array; with one processor the same loop runs inline. The slices are then joined
 * into the returned array. The column counter and failure flag are instance fields reset by each
 * call, so one instance should run only one drawCoords at a time.
 */
package ZendaTix;

import JalteLio.Functions;

import android.os.Looper;

import java.lang.reflect.Array;

import zaltara.graphmakeradfree.GraphActivity;

/**
 * Holds the column counter and failure flag for a drawCoords run; both are reset when drawCoords
 * starts.
 */
public class MarchingSquaresInequality{
    /**
     * Next column index to hand out to a worker. It is set to 0 at the start of drawCoords and
     * advanced only through getColumnNumber.
     */
    public volatile int columnNumber;
    /**
     * Set to true by a worker's uncaught-exception handler and read only after every worker has
     * been joined.
     */
    boolean outOfMem;

    public MarchingSquaresInequality(){
        outOfMem=false;
    }

    /**
     * Samples the expression over [minx,maxx] by [miny,maxy] and returns the polygons for all
     * cells. zVals is read at i+1 and j+1, so it needs at least resolutionx+1 rows of
     * resolutiony+1 values. Returns an empty array if sampling throws or the calling graph thread
     * was told to stop, and throws OutOfMemoryError if any worker fails.
     */
    public float[][] drawCoords(DoubleCalculationTree expression, final double minx, final double maxx, final double miny, final double maxy, final int resolutionx, final int resolutiony, final int reswidth, final int resheight){
        columnNumber=0;
        outOfMem=false;
        // Pixels per grid column. Example: reswidth 1080 and resolutionx 120 give 9.0, so column
        // 10 starts at x = 90.
        final float sizexMult=(float)(reswidth)/resolutionx;
        // Negative on purpose: y = resheight + j*sizeyMult puts row 0 at the bottom of the view
        // and row resolutiony at y = 0. Example: resheight 800 and resolutiony 100 give -8, so row
        // 25 lands at y = 600.
        final float sizeyMult=(-resheight)/(float)(resolutiony);
        //create the zVals array of values
        double zVals[][];
        try {
            // Any exception while calculating values is swallowed and nothing is drawn.
            zVals =  Functions.calculateZValues(expression, minx, maxx, miny, maxy, resolutionx, resolutiony);
        }
        catch(Exception e){
            // An empty outer array means the caller gets no polygons.
            return new float[0][0];
        }
        // The march runs on the main thread, or on a worker whose stop flag is clear. Any thread
        // other than the main one must be a GraphActivity.GraphThread, because it is cast here to
        // read that flag. The flag is checked only once, before any cell is processed.
        if (Looper.myLooper()==Looper.getMainLooper()||!((GraphActivity.GraphThread) Thread.currentThread()).stop) {
            // This count fixes the number of workers, buffer slices and per-worker counters.
            int availableProcessors = Runtime.getRuntime().availableProcessors();
            // Builds float[processors][resolutionx*resolutiony][] with every polygon slot null. A
            // cell adds at most one polygon overall, since a merge steps the count back before
            // adding. So a slice cannot overflow even if one worker takes every column. Example: 4
            // processors and a 200 by 150 grid give 4 slices of 30000 slots.
            float temp[][][] = (float[][][]) Array.newInstance(float[].class, availableProcessors, resolutionx * resolutiony);
            // val[t] is the number of polygons in temp[t]. Only worker t writes val[t], so the
            // only locking needed is on the column counter.
            int val[] = new int[availableProcessors];
            if (availableProcessors>1){


                // Every worker shares zVals, temp and val, but its index i picks the slice and
                // counter it may write.
                Thread[] threads = new Thread[availableProcessors];
                for (int i = 0; i < availableProcessors; i++) {
                    Runnable r = new marchingSquareRunnable(zVals, temp, sizexMult, sizeyMult, resolutionx, resolutiony, val, i, resheight);
                    threads[i] = new Thread(r);
                }
                for (int i = 0; i < availableProcessors; i++) {
                    // The handler is attached before start, so no failure happens before it is in
                    // place.
                    threads[i].setUncaughtExceptionHandler(
                            new Thread.UncaughtExceptionHandler() {
                                public void uncaughtException(Thread th, Throwable ex) {
                                    //a failed worker is reported as out of memory once all threads have joined
                                    outOfMem=true;
                                }
                            });
                    threads[i].start();
                }
                // Every worker must finish before val and temp are read. Join also makes each
                // worker's writes visible to this thread.
                for(int i = 0; i<availableProcessors; i++){
                    try{
                        threads[i].join();
                    }
                    catch(Exception e){

                    }
                }
                // Any number of failed workers becomes a single OutOfMemoryError, so a partly
                // filled buffer is never returned.
                if(outOfMem){
                    throw new OutOfMemoryError();
                }
            }
            else {
                // One processor: the same cell table runs here into slice 0, walking columns in
                // order without the counter.
                val[0]=0;
                // refArray holds j and j+1, the lower and upper row of the current cell, for some
                // of the edge formulas.
                int refArray[]=new int[2];
                for (int i = 0; i < resolutionx; i++) {
                    // Reset for each column, so a full cell never merges with the last cell of the
                    // previous column.
                    boolean noDouble = false;
                    for(int j = 0; j<resolutiony; j++) {
                        //corner flags: (i,j)=1, (i+1,j)=2, (i+1,j+1)=4, (i,j+1)=8
                        int squareType=0;
                        if(zVals[i][j]>0)squareType++;
                        if(zVals[i+1][j]>0)squareType=squareType+2;
                        if(zVals[i+1][j+1]>0)squareType=squareType+4;
                        if(zVals[i][j+1]>0)squareType=squareType+8;
                        refArray[0]=j;
                        refArray[1]=j+1;
                        // Each case writes (x, y) pairs around the positive part of the cell. A
                        // point on an edge whose corner values are za > 0 and zb <= 0 sits at
                        // |za|/(|za|+|zb|) of the way from za. Example: zVals[i][j] = 2 and
                        // zVals[i+1][j] = -6 give 0.25, so x = (i+0.25)*sizexMult. A NaN sample
                        // counts as not positive, because NaN > 0 is false.
                        switch(squareType){
                            // No positive corner: no polygon, and any run of full cells in this
                            // column ends.
                            case 0:
                                noDouble=false;
                                break;
                            // Triangle cutting off the lower-left corner: corner (i,j), then the
                            // crossing on the left edge, then the crossing on the bottom edge.
                            case 1:
                                temp[0][val[0]]=new float[6];
                                temp[0][val[0]][0]=i*sizexMult;
                                temp[0][val[0]][1]=resheight+j*sizeyMult;
                                temp[0][val[0]][2]=i*sizexMult;
                                // refArray[0] is j, so this interpolates along the left edge from
                                // (i,j) up to (i,j+1).
                                temp[0][val[0]][3]=resheight+(float)(refArray[0]+(Math.abs(zVals[i][refArray[0]])/(Math.abs(zVals[i][refArray[0]])+Math.abs(zVals[i][refArray[1]]))))*sizeyMult;
                                temp[0][val[0]][4]=(float)(i+(Math.abs(zVals[i][j])/(Math.abs(zVals[i][j])+Math.abs(zVals[i+1][j]))))*sizexMult;
                                temp[0][val[0]][5]=resheight+j*sizeyMult;
                                val[0]++;
                                noDouble=false;
                                break;
                            // Triangle at the lower-right corner: bottom-edge crossing, corner
                            // (i+1,j), right-edge crossing.
                            case 2:
                                temp[0][val[0]]=new float[6];
                                temp[0][val[0]][0]=(float)(i+(Math.abs(zVals[i][j])/(Math.abs(zVals[i][j])+Math.abs(zVals[i+1][j]))))*sizexMult;
                                temp[0][val[0]][1]=resheight+j*sizeyMult;
                                temp[0][val[0]][2]=(i+1)*sizexMult;
                                temp[0][val[0]][3]=resheight+(float)(refArray[0]+(Math.abs(zVals[i+1][j])/(Math.abs(zVals[i+1][j])+Math.abs(zVals[i+1][j+1]))))*sizeyMult;
                                temp[0][val[0]][4]=(i+1)*sizexMult;
                                temp[0][val[0]][5]=resheight+j*sizeyMult;
                                val[0]++;
                                noDouble=false;
                                break;
                            // Quadrilateral over the lower part: both bottom corners plus the
                            // crossings on the left and right edges.
                            case 3:
                                temp[0][val[0]]=new float[8];
                                temp[0][val[0]][0]=i*sizexMult;
                                temp[0][val[0]][1]=resheight+j*sizeyMult;
                                temp[0][val[0]][2]=i*sizexMult;
                                temp[0][val[0]][3]=resheight+(float)(refArray[0]+(Math.abs(zVals[i][refArray[0]])/(Math.abs(zVals[i][refArray[0]])+Math.abs(zVals[i][refArray[1]]))))*sizeyMult;
                                temp[0][val[0]][4]=(i+1)*sizexMult;
                                // The same interpolation on the right edge, column i+1, between
                                // rows j and j+1.
                                temp[0][val[0]][5]=resheight+(float)(refArray[0]+(Math.abs(zVals[i+1][refArray[0]])/(Math.abs(zVals[i+1][refArray[0]])+Math.abs(zVals[i+1][refArray[1]]))))*sizeyMult;
                                temp[0][val[0]][6]=(i+1)*sizexMult;
                                temp[0][val[0]][7]=resheight+j*sizeyMult;
                                val[0]++;
                                noDouble=false;
                                break;
                            // Triangle at the upper-right corner: top-edge crossing, corner
                            // (i+1,j+1), right-edge crossing.
                            case 4:
                                temp[0][val[0]]=new float[6];
                                temp[0][val[0]][0]=(float)(i+(Math.abs(zVals[i][j+1])/(Math.abs(zVals[i][j+1])+Math.abs(zVals[i+1][j+1]))))*sizexMult;
                                temp[0][val[0]][1]=resheight+(refArray[1])*sizeyMult;
                                temp[0][val[0]][2]=(i+1)*sizexMult;
                                temp[0][val[0]][3]=resheight+(refArray[1])*sizeyMult;
                                temp[0][val[0]][4]=(i+1)*sizexMult;
                                temp[0][val[0]][5]=resheight+(float)(refArray[0]+(Math.abs(zVals[i+1][j])/(Math.abs(zVals[i+1][j])+Math.abs(zVals[i+1][j+1]))))*sizeyMult;
                                val[0]++;
                                noDouble=false;
                                break;
                            // Saddle with (i,j) and (i+1,j+1) positive. One hexagon joins both
                            // corners across the cell, using crossings on all four edges, instead
                            // of two separate triangles.
                            case 5:
                                temp[0][val[0]]=new float[12];
                                temp[0][val[0]][0]=i*sizexMult;
                                temp[0][val[0]][1]=resheight+j*sizeyMult;
                                temp[0][val[0]][2]=i*sizexMult;
                                temp[0][val[0]][3]=resheight+(float)(j+(Math.abs(zVals[i][j])/(Math.abs(zVals[i][j])+Math.abs(zVals[i][j+1]))))*sizeyMult;
                                temp[0][val[0]][4]=(float)(i+(Math.abs(zVals[i][j+1])/(Math.abs(zVals[i][j+1])+Math.abs(zVals[i+1][j+1]))))*sizexMult;
                                temp[0][val[0]][5]=resheight+(refArray[1])*sizeyMult;
                                temp[0][val[0]][6]=(i+1)*sizexMult;
                                temp[0][val[0]][7]=resheight+(refArray[1])*sizeyMult;
                                temp[0][val[0]][8]=(i+1)*sizexMult;
                                temp[0][val[0]][9]=resheight+(float)(refArray[0]+(Math.abs(zVals[i+1][j])/(Math.abs(zVals[i+1][j])+Math.abs(zVals[i+1][j+1]))))*sizeyMult;
                                temp[0][val[0]][10]=(float)(i+(Math.abs(zVals[i][j])/(Math.abs(zVals[i][j])+Math.abs(zVals[i+1][j]))))*sizexMult;
                                temp[0][val[0]][11]=resheight+j*sizeyMult;
                                val[0]++;
                                noDouble=false;
                                break;
                            // Right half: the bottom and top crossings plus both corners in column
                            // i+1.
                            case 6:
                                temp[0][val[0]]=new float[8];
                                temp[0][val[0]][0]=(float)(i+(Math.abs(zVals[i][j])/(Math.abs(zVals[i][j])+Math.abs(zVals[i+1][j]))))*sizexMult;
                                temp[0][val[0]][1]=resheight+(j)*sizeyMult;
                                temp[0][val[0]][2]=(float)(i+(Math.abs(zVals[i][j+1])/(Math.abs(zVals[i][j+1])+Math.abs(zVals[i+1][j+1]))))*sizexMult;
                                temp[0][val[0]][3]=resheight+(refArray[1])*sizeyMult;
                                temp[0][val[0]][4]=(i+1)*sizexMult;
                                temp[0][val[0]][5]=resheight+(refArray[1])*sizeyMult;
                                temp[0][val[0]][6]=(i+1)*sizexMult;
                                temp[0][val[0]][7]=resheight+(j)*sizeyMult;
                                val[0]++;
                                noDouble=false;
                                break;
                            // Pentagon: every corner but (i,j+1), with that corner replaced by the
                            // crossings on the left and top edges.
                            case 7:
                                temp[0][val[0]]=new float[10];
                                temp[0][val[0]][0]=i*sizexMult;
                                temp[0][val[0]][1]=resheight+j*sizeyMult;
                                temp[0][val[0]][2]=i*sizexMult;
                                temp[0][val[0]][3]=resheight+(float)(j+(Math.abs(zVals[i][j])/(Math.abs(zVals[i][j])+Math.abs(zVals[i][j+1]))))*sizeyMult;
                                temp[0][val[0]][4]=(float)(i+(Math.abs(zVals[i][j+1])/(Math.abs(zVals[i][j+1])+Math.abs(zVals[i+1][j+1]))))*sizexMult;
                                temp[0][val[0]][5]=resheight+(j+1)*sizeyMult;
                                temp[0][val[0]][6]=(i+1)*sizexMult;
                                temp[0][val[0]][7]=resheight+(j+1)*sizeyMult;
                                temp[0][val[0]][8]=(i+1)*sizexMult;
                                temp[0][val[0]][9]=resheight+j*sizeyMult;
                                val[0]++;
                                noDouble=false;
                                break;
                            // Triangle at the upper-left corner: left-edge crossing, corner
                            // (i,j+1), top-edge crossing.
                            case 8:
                                temp[0][val[0]]=new float[6];
                                temp[0][val[0]][0]=i*sizexMult;
                                temp[0][val[0]][1]=resheight+(float)(refArray[0]+(Math.abs(zVals[i][refArray[0]])/(Math.abs(zVals[i][refArray[0]])+Math.abs(zVals[i][refArray[1]]))))*sizeyMult;
                                temp[0][val[0]][2]=(i)*sizexMult;
                                temp[0][val[0]][3]=resheight+(refArray[1])*sizeyMult;
                                temp[0][val[0]][4]=(float)(i+(Math.abs(zVals[i][j+1])/(Math.abs(zVals[i][j+1])+Math.abs(zVals[i+1][j+1]))))*sizexMult;
                                temp[0][val[0]][5]=resheight+(refArray[1])*sizeyMult;
                                val[0]++;
                                noDouble=false;
                                break;
                            // Left half: both corners in column i plus the top and bottom
                            // crossings.
                            case 9:
                                temp[0][val[0]]=new float[8];
                                temp[0][val[0]][0]=i*sizexMult;
                                temp[0][val[0]][1]=resheight+j*sizeyMult;
                                temp[0][val[0]][2]=i*sizexMult;
                                temp[0][val[0]][3]=resheight+(refArray[1])*sizeyMult;
                                temp[0][val[0]][4]=(float)(i+(Math.abs(zVals[i][j+1])/(Math.abs(zVals[i][j+1])+Math.abs(zVals[i+1][j+1]))))*sizexMult;
                                temp[0][val[0]][5]=resheight+(refArray[1])*sizeyMult;
                                temp[0][val[0]][6]=(float)(i+(Math.abs(zVals[i][j])/(Math.abs(zVals[i][j])+Math.abs(zVals[i+1][j]))))*sizexMult;
                                temp[0][val[0]][7]=resheight+(j)*sizeyMult;
                                val[0]++;
                                noDouble=false;
                                break;
                            // The other saddle, with (i+1,j) and (i,j+1) positive, also drawn as
                            // one connecting hexagon.
                            case 10:
                                temp[0][val[0]]=new float[12];
                                temp[0][val[0]][0]=i*sizexMult;
                                temp[0][val[0]][1]=resheight+(float)(j+(Math.abs(zVals[i][j])/(Math.abs(zVals[i][j])+Math.abs(zVals[i][j+1]))))*sizeyMult;
                                temp[0][val[0]][2]=i*sizexMult;
                                temp[0][val[0]][3]=resheight+(j+1)*sizeyMult;
                                temp[0][val[0]][4]=(float)(i+(Math.abs(zVals[i][j+1])/(Math.abs(zVals[i][j+1])+Math.abs(zVals[i+1][j+1]))))*sizexMult;
                                temp[0][val[0]][5]=resheight+(j+1)*sizeyMult;
                                temp[0][val[0]][6]=(i+1)*sizexMult;
                                temp[0][val[0]][7]=resheight+(float)(j+(Math.abs(zVals[i+1][j])/(Math.abs(zVals[i+1][j])+Math.abs(zVals[i+1][j+1]))))*sizeyMult;
                                temp[0][val[0]][8]=(i+1)*sizexMult;
                                temp[0][val[0]][9]=resheight+j*sizeyMult;
                                temp[0][val[0]][10]=(float)(i+(Math.abs(zVals[i][j])/(Math.abs(zVals[i][j])+Math.abs(zVals[i+1][j]))))*sizexMult;
                                temp[0][val[0]][11]=resheight+j*sizeyMult;
                                val[0]++;
                                noDouble=false;
                                break;
                            // Pentagon: every corner but (i+1,j+1), replaced by the top and right
                            // crossings.
                            case 11:
                                temp[0][val[0]]=new float[10];
                                temp[0][val[0]][0]=i*sizexMult;
                                temp[0][val[0]][1]=resheight+j*sizeyMult;
                                temp[0][val[0]][2]=i*sizexMult;
                                temp[0][val[0]][3]=resheight+(refArray[1])*sizeyMult;
                                temp[0][val[0]][4]=(float)(i+(Math.abs(zVals[i][j+1])/(Math.abs(zVals[i][j+1])+Math.abs(zVals[i+1][j+1]))))*sizexMult;
                                temp[0][val[0]][5]=resheight+(refArray[1])*sizeyMult;
                                temp[0][val[0]][6]=(i+1)*sizexMult;
                                temp[0][val[0]][7]=resheight+(float)(j+(Math.abs(zVals[i+1][j])/(Math.abs(zVals[i+1][j])+Math.abs(zVals[i+1][j+1]))))*sizeyMult;
                                temp[0][val[0]][8]=(i+1)*sizexMult;
                                temp[0][val[0]][9]=resheight+j*sizeyMult;
                                val[0]++;
                                noDouble=false;
                                break;
                            // Upper part: both top corners plus the crossings on the left and
                            // right edges.
                            case 12:
                                temp[0][val[0]]=new float[8];
                                temp[0][val[0]][0]=i*sizexMult;
                                temp[0][val[0]][1]=resheight+(float)(j+(Math.abs(zVals[i][j])/(Math.abs(zVals[i][j])+Math.abs(zVals[i][j+1]))))*sizeyMult;
                                temp[0][val[0]][2]=i*sizexMult;
                                temp[0][val[0]][3]=resheight+(j+1)*sizeyMult;
                                temp[0][val[0]][4]=(i+1)*sizexMult;
                                temp[0][val[0]][5]=resheight+(j+1)*sizeyMult;
                                temp[0][val[0]][6]=(i+1)*sizexMult;
                                temp[0][val[0]][7]=resheight+(float)(j+(Math.abs(zVals[i+1][j])/(Math.abs(zVals[i+1][j])+Math.abs(zVals[i+1][j+1]))))*sizeyMult;
                                val[0]++;
                                noDouble=false;
                                break;
                            // Pentagon: every corner but (i+1,j), replaced by the right and bottom
                            // crossings.
                            case 13:
                                temp[0][val[0]]=new float[10];
                                temp[0][val[0]][0]=i*sizexMult;
                                temp[0][val[0]][1]=resheight+j*sizeyMult;
                                temp[0][val[0]][2]=i*sizexMult;
                                temp[0][val[0]][3]=resheight+(j+1)*sizeyMult;
                                temp[0][val[0]][4]=(i+1)*sizexMult;
                                temp[0][val[0]][5]=resheight+(j+1)*sizeyMult;
                                temp[0][val[0]][6]=(i+1)*sizexMult;
                                temp[0][val[0]][7]=resheight+(float)(j+(Math.abs(zVals[i+1][j])/(Math.abs(zVals[i+1][j])+Math.abs(zVals[i+1][j+1]))))*sizeyMult;
                                temp[0][val[0]][8]=(float)(i+(Math.abs(zVals[i][j])/(Math.abs(zVals[i][j])+Math.abs(zVals[i+1][j]))))*sizexMult;
                                temp[0][val[0]][9]=resheight+j*sizeyMult;
                                val[0]++;
                                noDouble=false;
                                break;
                            // Pentagon: every corner but (i,j), replaced by the left and bottom
                            // crossings.
                            case 14:
                                temp[0][val[0]]=new float[10];
                                temp[0][val[0]][0]=i*sizexMult;
                                temp[0][val[0]][1]=resheight+(float)(refArray[0]+(Math.abs(zVals[i][refArray[0]])/(Math.abs(zVals[i][refArray[0]])+Math.abs(zVals[i][refArray[1]]))))*sizeyMult;
                                temp[0][val[0]][2]=i*sizexMult;
                                temp[0][val[0]][3]=resheight+(j+1)*sizeyMult;
                                temp[0][val[0]][4]=(i+1)*sizexMult;
                                temp[0][val[0]][5]=resheight+(j+1)*sizeyMult;
                                temp[0][val[0]][6]=(i+1)*sizexMult;
                                temp[0][val[0]][7]=resheight+j*sizeyMult;
                                temp[0][val[0]][8]=(float)(i+(Math.abs(zVals[i][j])/(Math.abs(zVals[i][j])+Math.abs(zVals[i+1][j]))))*sizexMult;
                                temp[0][val[0]][9]=resheight+j*sizeyMult;
                                val[0]++;
                                noDouble=false;
                                break;
                            case 15:
                                //a full square directly after another full one extends the previous polygon
                                if(noDouble) {
                                    // Steps back to the rectangle of cell j-1 and raises its two
                                    // top vertices, indexes 2 to 5, to row j+1. The bottom
                                    // vertices at 0,1 and 6,7 stay, so the rectangle grows upward.
                                    // Example: full cells at rows 3, 4 and 5 of one column give
                                    // one rectangle from row 3 to row 6.
                                    val[0]--;
                                    temp[0][val[0]][2] = i * sizexMult;
                                    temp[0][val[0]][3] = resheight + (j + 1) * sizeyMult;
                                    temp[0][val[0]][4] = (i + 1) * sizexMult;
                                    temp[0][val[0]][5] = resheight + (j + 1) * sizeyMult;
                                }
                                else {
                                    // First full cell of a run: four corners in the order
                                    // bottom-left, top-left, top-right, bottom-right. The merge
                                    // above relies on this order for indexes 2 to 5.
                                    temp[0][val[0]]=new float[8];
                                    temp[0][val[0]][0]=i*sizexMult;
                                    temp[0][val[0]][1]=resheight+j*sizeyMult;
                                    temp[0][val[0]][2]=i*sizexMult;
                                    temp[0][val[0]][3]=resheight+(j+1)*sizeyMult;
                                    temp[0][val[0]][4]=(i+1)*sizexMult;
                                    temp[0][val[0]][5]=resheight+(j+1)*sizeyMult;
                                    temp[0][val[0]][6]=(i+1)*sizexMult;
                                    temp[0][val[0]][7]=resheight+j*sizeyMult;
                                }
                                // Undoes the step back after a merge, or counts the new rectangle,
                                // so the count grows by at most one per cell.
                                val[0]++;
                                // The next cell up, if full, will extend this rectangle instead of
                                // adding one.
                                noDouble=true;
                                break;
                        }
                    }
                }
            }
            // Total polygon count across all slices. Slices of workers that got no columns add 0.
            int length=0;
            for(int i = 0; i<availableProcessors; i++){
                length=length+val[i];
            }
            // Sized exactly to the total. arraycopy copies the polygon array references, not their
            // values.
            float returned[][]=new float[length][];
            int currentLength=0;
            for(int i = 0; i<availableProcessors; i++){
                // Slices are added in worker order, so polygons end up grouped by worker, not by
                // column. With one processor only slice 0 holds anything.
                System.arraycopy(temp[i],0,returned,currentLength,val[i]);
                currentLength=currentLength+val[i];
            }
            return returned;
        }
        else{
            // A stop was requested before the march began: nothing is built.
            return new float[0][0];
        }

    }
    /**
     * Synchronized, so each index goes to exactly one caller. The current value is returned and
     * then incremented. Example: after a reset, three workers asking at once get 0, 1 and 2 in
     * some order, and later values of at least sizex end each worker.
     */
    public synchronized int getColumnNumber(){
        int i = columnNumber;
        columnNumber++;
        return i;
    }

    /**
     * One worker of a parallel drawCoords run. It marches whole columns taken from the outer
     * instance's counter and writes polygons only to temp[thread], counting them in val[thread].
     */
    public class marchingSquareRunnable implements Runnable{
        /**
         * The sampled grid shared by every worker; it is only read here.
         */
        double[][] zVals;
        /**
         * The buffer shared by all workers; this worker writes only temp[thread].
         */
        float[][][] temp;
        float sizexMult;
        float sizeyMult;
        /**
         * Grid width in cells; matches resolutionx in drawCoords.
         */
        int sizex;
        /**
         * Grid height in cells; matches resolutiony.
         */
        int sizey;
        /**
         * The shared count array; this worker updates only val[thread].
         */
        int[] val;
        /**
         * Index of this worker's slice and counter; from 0 up to the processor count minus one.
         */
        int thread;
        /**
         * View height in pixels: the y value of grid row 0.
         */
        int height;

        public marchingSquareRunnable(double[][] zVals, float[][][] temp, float sizexMult, float sizeyMult, int sizex, int sizey, int[] val, int thread, int height){
            this.zVals=zVals;
            this.temp=temp;
            this.sizexMult=sizexMult;
            this.sizeyMult=sizeyMult;
            this.sizex=sizex;
            this.sizey=sizey;
            this.val=val;
            this.thread=thread;
            this.height=height;
        }

        /**
         * Takes columns from the shared counter until it passes sizex and marches each one from
         * row 0 upward. The columns one worker gets need not be next to each other.
         */
        public void run(){
            boolean noDouble;
            int refArray[]=new int[2];
            // Clears its own count before writing anything, so polygon indexes start at slot 0 of
            // this slice.
            val[thread]=0;
            while(true){
                int i=getColumnNumber();
                // Each column is processed whole by one worker. So a merge in case 15 always finds
                // the cell below it as the last polygon in this slice.
                if(i<sizex) {
                    // A new column may start a new run of full cells.
                    noDouble = false;
                    for (int j = 0; j < sizey; j++) {
                        //corner flags: (i,j)=1, (i+1,j)=2, (i+1,j+1)=4, (i,j+1)=8
                        int squareType = 0;
                        if (zVals[i][j] > 0) squareType++;
                        if (zVals[i + 1][j] > 0) squareType = squareType + 2;
                        if (zVals[i + 1][j + 1] > 0) squareType = squareType + 4;
                        if (zVals[i][j + 1] > 0) squareType = squareType + 8;
                        refArray[0] = j;
                        refArray[1] = j + 1;
                        // The same sixteen-case table as the single-processor loop, with height in
                        // place of resheight and this worker's slice in place of slice 0.
                        switch (squareType) {
                            // No corner is positive: nothing is drawn, and the next full cell
                            // starts a new rectangle.
                            case 0:
                                noDouble = false;
                                break;
                            case 1:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                // The left edge of column i between rows j and j+1. Example:
                                // values 3 and -1 give 0.75, so the point sits three quarters of
                                // the way up the cell.
                                temp[thread][val[thread]][3] = height + (float) (refArray[0] + (Math.abs(zVals[i][refArray[0]]) / (Math.abs(zVals[i][refArray[0]]) + Math.abs(zVals[i][refArray[1]])))) * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][5] = height + j * sizeyMult;
                                val[thread]++;
                                noDouble = false;
                                break;
                            case 2:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = (i + 1) * sizexMult;
                                // The right edge, column i+1, crossed between rows j and j+1.
                                temp[thread][val[thread]][3] = height + (float) (refArray[0] + (Math.abs(zVals[i + 1][j]) / (Math.abs(zVals[i + 1][j]) + Math.abs(zVals[i + 1][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + j * sizeyMult;
                                val[thread]++;
                                noDouble = false;
                                break;
                            case 3:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (float) (refArray[0] + (Math.abs(zVals[i][refArray[0]]) / (Math.abs(zVals[i][refArray[0]]) + Math.abs(zVals[i][refArray[1]])))) * sizeyMult;
                                temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                // Both side crossings are taken at rows j to j+1, so the
                                // quadrilateral's top follows the zero line.
                                temp[thread][val[thread]][5] = height + (float) (refArray[0] + (Math.abs(zVals[i + 1][refArray[0]]) / (Math.abs(zVals[i + 1][refArray[0]]) + Math.abs(zVals[i + 1][refArray[1]])))) * sizeyMult;
                                temp[thread][val[thread]][6] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + j * sizeyMult;
                                val[thread]++;
                                noDouble = false;
                                break;
                            case 4:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                temp[thread][val[thread]][1] = height + (refArray[1]) * sizeyMult;
                                temp[thread][val[thread]][2] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][3] = height + (refArray[1]) * sizeyMult;
                                temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                // The right-edge crossing closes the upper-right triangle.
                                temp[thread][val[thread]][5] = height + (float) (refArray[0] + (Math.abs(zVals[i + 1][j]) / (Math.abs(zVals[i + 1][j]) + Math.abs(zVals[i + 1][j + 1])))) * sizeyMult;
                                val[thread]++;
                                noDouble = false;
                                break;
                            case 5:
                                temp[thread][val[thread]] = new float[12];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                // Saddle hexagon: corners (i,j) and (i+1,j+1), joined through the
                                // four edge crossings.
                                temp[thread][val[thread]][3] = height + (float) (j + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = height + (refArray[1]) * sizeyMult;
                                temp[thread][val[thread]][6] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + (refArray[1]) * sizeyMult;
                                temp[thread][val[thread]][8] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][9] = height + (float) (refArray[0] + (Math.abs(zVals[i + 1][j]) / (Math.abs(zVals[i + 1][j]) + Math.abs(zVals[i + 1][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][10] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][11] = height + j * sizeyMult;
                                val[thread]++;
                                noDouble = false;
                                break;
                            case 6:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][1] = height + (j) * sizeyMult;
                                // The top-edge crossing, between (i,j+1) and (i+1,j+1).
                                temp[thread][val[thread]][2] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                temp[thread][val[thread]][3] = height + (refArray[1]) * sizeyMult;
                                temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + (refArray[1]) * sizeyMult;
                                temp[thread][val[thread]][6] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + (j) * sizeyMult;
                                val[thread]++;
                                noDouble = false;
                                break;
                            case 7:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                // The left-edge crossing replaces the missing upper-left corner.
                                temp[thread][val[thread]][3] = height + (float) (j + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][6] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][8] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][9] = height + j * sizeyMult;
                                val[thread]++;
                                noDouble = false;
                                break;
                            case 8:
                                temp[thread][val[thread]] = new float[6];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + (float) (refArray[0] + (Math.abs(zVals[i][refArray[0]]) / (Math.abs(zVals[i][refArray[0]]) + Math.abs(zVals[i][refArray[1]])))) * sizeyMult;
                                temp[thread][val[thread]][2] = (i) * sizexMult;
                                temp[thread][val[thread]][3] = height + (refArray[1]) * sizeyMult;
                                // The top-edge crossing closes the upper-left triangle.
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = height + (refArray[1]) * sizeyMult;
                                val[thread]++;
                                noDouble = false;
                                break;
                            case 9:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (refArray[1]) * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = height + (refArray[1]) * sizeyMult;
                                // The bottom-edge crossing closes the left-half quadrilateral.
                                temp[thread][val[thread]][6] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][7] = height + (j) * sizeyMult;
                                val[thread]++;
                                noDouble = false;
                                break;
                            case 10:
                                temp[thread][val[thread]] = new float[12];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                // Second saddle: the hexagon starts at the left-edge crossing and
                                // goes round through (i,j+1) and (i+1,j).
                                temp[thread][val[thread]][1] = height + (float) (j + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][6] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + (float) (j + (Math.abs(zVals[i + 1][j]) / (Math.abs(zVals[i + 1][j]) + Math.abs(zVals[i + 1][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][8] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][9] = height + (j) * sizeyMult;
                                temp[thread][val[thread]][10] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][11] = height + j * sizeyMult;
                                val[thread]++;
                                noDouble = false;
                                break;
                            case 11:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (refArray[1]) * sizeyMult;
                                temp[thread][val[thread]][4] = (float) (i + (Math.abs(zVals[i][j + 1]) / (Math.abs(zVals[i][j + 1]) + Math.abs(zVals[i + 1][j + 1])))) * sizexMult;
                                temp[thread][val[thread]][5] = height + (refArray[1]) * sizeyMult;
                                temp[thread][val[thread]][6] = (i + 1) * sizexMult;
                                // The right-edge crossing replaces the missing upper-right corner.
                                temp[thread][val[thread]][7] = height + (float) (j + (Math.abs(zVals[i + 1][j]) / (Math.abs(zVals[i + 1][j]) + Math.abs(zVals[i + 1][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][8] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][9] = height + (j) * sizeyMult;
                                val[thread]++;
                                noDouble = false;
                                break;
                            case 12:
                                temp[thread][val[thread]] = new float[8];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + (float) (j + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i][j + 1])))) * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][6] = (i + 1) * sizexMult;
                                // The right-edge crossing closes the upper-part quadrilateral.
                                temp[thread][val[thread]][7] = height + (float) (j + (Math.abs(zVals[i + 1][j]) / (Math.abs(zVals[i + 1][j]) + Math.abs(zVals[i + 1][j + 1])))) * sizeyMult;
                                val[thread]++;
                                noDouble = false;
                                break;
                            case 13:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                temp[thread][val[thread]][1] = height + j * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][6] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + (float) (j + (Math.abs(zVals[i + 1][j]) / (Math.abs(zVals[i + 1][j]) + Math.abs(zVals[i + 1][j + 1])))) * sizeyMult;
                                // The bottom-edge crossing replaces the missing lower-right
                                // corner.
                                temp[thread][val[thread]][8] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][9] = height + j * sizeyMult;
                                val[thread]++;
                                noDouble = false;
                                break;
                            case 14:
                                temp[thread][val[thread]] = new float[10];
                                temp[thread][val[thread]][0] = i * sizexMult;
                                // The left-edge crossing replaces the missing lower-left corner.
                                temp[thread][val[thread]][1] = height + (float) (refArray[0] + (Math.abs(zVals[i][refArray[0]]) / (Math.abs(zVals[i][refArray[0]]) + Math.abs(zVals[i][refArray[1]])))) * sizeyMult;
                                temp[thread][val[thread]][2] = i * sizexMult;
                                temp[thread][val[thread]][3] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][5] = height + (j + 1) * sizeyMult;
                                temp[thread][val[thread]][6] = (i + 1) * sizexMult;
                                temp[thread][val[thread]][7] = height + j * sizeyMult;
                                temp[thread][val[thread]][8] = (float) (i + (Math.abs(zVals[i][j]) / (Math.abs(zVals[i][j]) + Math.abs(zVals[i + 1][j])))) * sizexMult;
                                temp[thread][val[thread]][9] = height + j * sizeyMult;
                                val[thread]++;
                                noDouble = false;
                                break;
                            case 15:
                                //a full square directly after another full one extends the previous polygon
                                if (noDouble) {
                                    // Steps back to the rectangle of cell j-1 in this worker's
                                    // slice. That is the last polygon written, because this worker
                                    // handles the whole column in order.
                                    val[thread]--;
                                    temp[thread][val[thread]][2] = i * sizexMult;
                                    temp[thread][val[thread]][3] = height + (j + 1) * sizeyMult;
                                    temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                    temp[thread][val[thread]][5] = height + (j + 1) * sizeyMult;
                                } else {
                                    // New rectangle with its corners in the order that the merge
                                    // above rewrites at indexes 2 to 5.
                                    temp[thread][val[thread]] = new float[8];
                                    temp[thread][val[thread]][0] = i * sizexMult;
                                    temp[thread][val[thread]][1] = height + j * sizeyMult;
                                    temp[thread][val[thread]][2] = i * sizexMult;
                                    temp[thread][val[thread]][3] = height + (j + 1) * sizeyMult;
                                    temp[thread][val[thread]][4] = (i + 1) * sizexMult;
                                    temp[thread][val[thread]][5] = height + (j + 1) * sizeyMult;
                                    temp[thread][val[thread]][6] = (i + 1) * sizexMult;
                                    temp[thread][val[thread]][7] = height + j * sizeyMult;
                                }
                                // Net change across a merge is zero, so val[thread] never passes
                                // the number of cells this worker has processed.
                                val[thread]++;
                                noDouble = true;
                                break;
                        }
                    }
                }
                else {
                    // The counter has passed the last column, so this worker ends and its thread
                    // can be joined.
                    break;
                }
            }
        }
    }
}
