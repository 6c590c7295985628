package ZendaTix;
import JalteLio.TriangleKey;

/**
 * Class to implement the marching cubes algorithm in polar coordinates.
 */
public class MarchingCubesPolar {
    /**
     * Row counter shared by the workers. It is volatile so that a write by one thread is visible
     * to the others; run reads it only through getRowNumber().
     */
    volatile int rowNumber;
    /**
     * When true, run also marches wValsNeg, wValsTheta0Neg and wValsTheta360Neg for every row,
     * provided all three are set.
     */
    boolean rNegative;

    /**
     * One worker of a row-by-row march over a grid. Several instances can share the tempTriangles
     * and val arrays, each with its own thread index. All grid fields must be filled before run
     * starts.
     */
    public class MarchingCubeRunnable implements Runnable {
        /**
         * Grid values indexed [x][row][z]. Every dimension needs at least size + 1 entries,
         * because each cell reads index + 1 on each axis.
         */
        double[][][] wVals;
        /**
         * Grid at the zero-plane split, indexed [x][z] with size + 1 entries in each dimension; it
         * supplies the bottom face of the upper slab.
         */
        double[][] wValsTheta0;
        /**
         * Grid at the zero-plane split, indexed [x][z] with size + 1 entries in each dimension; it
         * supplies the top face of the lower slab.
         */
        double[][] wValsTheta360;
        double[][][] wValsNeg;
        double[][] wValsTheta0Neg;
        double[][] wValsTheta360Neg;
        /**
         * Vertex buffers, one per worker; run may replace tempTriangles[thread] with a larger
         * array.
         */
        float[][] tempTriangles;
        /**
         * Number of cells along each axis. It is a float, so cubeS is computed in float
         * arithmetic.
         */
        float size;
        /**
         * val[thread] is the number of floats written to tempTriangles[thread]; dividing by 9
         * gives the number of triangles.
         */
        int[] val;
        /**
         * Slot index into tempTriangles and val for this worker.
         */
        int thread;
        /**
         * y value of row 0 and the step per row. With deltaY positive, at most one row straddles
         * zero.
         */
        double y1, deltaY;

        /**
         * Takes rows until getRowNumber() reaches size and appends the triangle vertices of each
         * row to this worker's buffer tempTriangles[thread], keeping the number of floats written
         * in val[thread]. Every vertex is three floats (x, y, z), with each axis mapped from grid
         * index 0..size onto -1..1. This method reads and writes only index thread of the shared
         * arrays.
         */
        @Override
        public void run() {
            // cube size
            float cubeS = 2f / size;

            // cubeS is the width of one cell in output units, because the grid spans 2 units
            // across size cells. With size 64, cubeS is 0.03125 and index 32 maps to -1 + 32 *
            // 0.03125 = 0.
            int va, ix, iy;
            // capacity keeps the starting length of this worker's buffer, and every expansion adds
            // that same amount, so growth is linear: 3000, 6000, 9000 floats. With a starting
            // length of zero an expansion would add nothing.
            int capacity = tempTriangles[thread].length;
            double yValue, nextYValue;
            int yAtCurrentRowForMarching;
            float yAtNextRowForMarching;
            // This local shadows the volatile field of the same name. Rows are taken only through
            // getRowNumber(), which the loop condition calls again before each row.
            int rowNumber;

            // The count restarts at zero, so a second run on the same slot writes over the earlier
            // output rather than appending to it.
            val[thread] = 0;
            // This is the loop's only exit: rows are marched until getRowNumber() returns a value
            // not below size. size is a float, so the int row number is compared as a float.
            while ((rowNumber = MarchingCubesPolar.this.getRowNumber()) < size) {
                // These are the y values of the row's bottom and top faces. With y1 = -1 and
                // deltaY = 0.3, row 3 gives yValue -0.1 and nextYValue 0.2. They only decide where
                // a row is split; the emitted y coordinate uses the row index.
                yValue = y1 + (rowNumber) * deltaY;
                nextYValue = y1 + (rowNumber + 1) * deltaY;
                // the row crosses the zero plane
                if (yValue < 0 && nextYValue >= 0) {
                    // proportion of the row that lies below the zero plane
                    float posiProportion = (float) ((-yValue) / (nextYValue - yValue));
                    // The zero plane cuts the row at rowNumber + posiProportion in grid units.
                    // With yValue -0.1 and nextYValue 0.2, posiProportion is 0.1 / 0.3, about
                    // 0.333, so the split lies a third of the way up the row. The divisor equals
                    // deltaY, and the branch test puts yValue below zero and nextYValue at or
                    // above it, so the divisor is positive and the result lies in (0, 1]. When
                    // nextYValue is exactly 0 the proportion is 1: the lower slab fills the whole
                    // row and the upper slab has zero height. A row whose yValue is exactly 0 does
                    // not take this branch.
                    yAtNextRowForMarching = rowNumber + posiProportion;
                    // The lower slab runs from the row's bottom face, sampled from wVals at this
                    // row, up to the split height, sampled from wValsTheta360 rather than from
                    // wVals.
                    yAtCurrentRowForMarching = rowNumber;
                    // In the lower slab ix walks the first index and iy the third. The loops stop
                    // at size - 1, but the corners read ix + 1 and iy + 1, so each grid needs at
                    // least size + 1 entries in both of these dimensions.
                    for (ix = 0; ix < size; ix++) {
                        for (iy = 0; iy < size; iy++) {
                            // calculate the current index by turning on or off each bit in turn
                            // as it is a function of the density of each corner
                            va = (wVals[ix][yAtCurrentRowForMarching][iy] > 0 ? 1 : 0) + (wVals[ix + 1][yAtCurrentRowForMarching][iy] > 0 ? 2 : 0)
                                    + (wValsTheta360[ix + 1][iy] > 0 ? 4 : 0) + (wValsTheta360[ix][iy] > 0 ? 8 : 0)
                                    + (wVals[ix][yAtCurrentRowForMarching][iy + 1] > 0 ? 16 : 0) + (wVals[ix + 1][yAtCurrentRowForMarching][iy + 1] > 0 ? 32 : 0)
                                    + (wValsTheta360[ix + 1][iy + 1] > 0 ? 64 : 0) + (wValsTheta360[ix][iy + 1] > 0 ? 128 : 0);
                            // The bits in va are 1, 2, 4 and 8 for the corners (x, bottom), (x+1,
                            // bottom), (x+1, top) and (x, top) at iy, and 16, 32, 64 and 128 for
                            // the same four at iy + 1. A corner sets its bit only when its value
                            // is above zero, so a value of exactly zero leaves its bit clear. This
                            // order, and the edge numbers in the switch below, must match the
                            // corner and edge layout TriangleKey.triangleKey was built for;
                            // changing one without the other produces wrong triangles.
                            int i = 0;
                            // Each table row lists edge numbers and ends with -1. Every entry
                            // emits one vertex, and consecutive groups of three vertices form a
                            // triangle.
                            while (TriangleKey.triangleKey[va][i] != -1) {
                                // find the edge
                                final int edge = (TriangleKey.triangleKey[va][i]);
                                // Edges 0 to 3 lie on the iy face, and 4 to 7 repeat them on the
                                // iy + 1 face: 0 runs along x at the bottom, 1 is vertical at ix +
                                // 1, 2 runs along x at the top, and 3 is vertical at ix. Edges 8
                                // to 11 run along iy from the corners (ix, bottom), (ix + 1,
                                // bottom), (ix + 1, top) and (ix, top).
                                switch (edge) {
                                    case 0:
                                        // The vertex sits where linear interpolation of the two
                                        // corner values reaches zero, at an offset of |a| / (|a| +
                                        // |b|) from the first corner. With a = 0.2 and b = -0.6
                                        // the offset is 0.2 / 0.8 = 0.25 of a cell. If both corner
                                        // values are zero the ratio is 0/0 and the coordinate
                                        // becomes NaN.
                                        tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (ix + Math.abs(wVals[ix][yAtCurrentRowForMarching][iy])/(Math.abs(wVals[ix][yAtCurrentRowForMarching][iy]) + Math.abs(wVals[ix+1][yAtCurrentRowForMarching][iy]))));
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber);
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy);
                                        break;
                                    case 1:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (ix + 1);
                                        // Vertical edges in the lower slab are only posiProportion
                                        // of a cell tall, so the interpolated fraction is scaled
                                        // by it. With posiProportion 0.333 and a fraction of 0.5,
                                        // the vertex lands at rowNumber + 0.167.
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (rowNumber + posiProportion * (Math.abs(wVals[ix+1][yAtCurrentRowForMarching][iy])/(Math.abs(wVals[ix+1][yAtCurrentRowForMarching][iy]) + Math.abs(wValsTheta360[ix+1][iy])))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy);
                                        break;
                                    case 2:
                                        tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (ix + Math.abs(wValsTheta360[ix][iy])/(Math.abs(wValsTheta360[ix][iy]) + Math.abs(wValsTheta360[ix+1][iy]))));
                                        // Top-face vertices of the lower slab sit on the split
                                        // height rowNumber + posiProportion, not on rowNumber + 1.
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (yAtNextRowForMarching);
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy);
                                        break;
                                    case 3:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (ix);
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (rowNumber + posiProportion * (Math.abs(wVals[ix][yAtCurrentRowForMarching][iy])/(Math.abs(wVals[ix][yAtCurrentRowForMarching][iy]) + Math.abs(wValsTheta360[ix][iy])))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy);
                                        break;
                                    case 4:
                                        tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (ix + Math.abs(wVals[ix][yAtCurrentRowForMarching][iy+1])/(Math.abs(wVals[ix][yAtCurrentRowForMarching][iy+1]) + Math.abs(wVals[ix+1][yAtCurrentRowForMarching][iy+1]))));
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber);
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy + 1);
                                        break;
                                    case 5:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (ix + 1);
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (rowNumber + posiProportion * (Math.abs(wVals[ix+1][yAtCurrentRowForMarching][iy+1])/(Math.abs(wVals[ix+1][yAtCurrentRowForMarching][iy+1]) + Math.abs(wValsTheta360[ix+1][iy+1])))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy + 1);
                                        break;
                                    case 6:
                                        tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (ix + Math.abs(wValsTheta360[ix][iy+1])/(Math.abs(wValsTheta360[ix][iy+1]) + Math.abs(wValsTheta360[ix+1][iy+1]))));
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (yAtNextRowForMarching);
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy + 1);
                                        break;
                                    case 7:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (ix);
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (rowNumber + posiProportion * (Math.abs(wVals[ix][yAtCurrentRowForMarching][iy+1])/(Math.abs(wVals[ix][yAtCurrentRowForMarching][iy+1]) + Math.abs(wValsTheta360[ix][iy+1])))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy + 1);
                                        break;
                                    case 8:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (ix);
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber);
                                        tempTriangles[thread][val[thread] + 2] =
                                                (float) (-1 + cubeS * (iy + Math.abs(wVals[ix][yAtCurrentRowForMarching][iy]) / (Math.abs(wVals[ix][yAtCurrentRowForMarching][iy]) + Math.abs(wVals[ix][yAtCurrentRowForMarching][iy+1]))));
                                        break;
                                    case 9:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (ix + 1);
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber);
                                        tempTriangles[thread][val[thread] + 2] = (float) (-1 + cubeS * (iy + Math.abs(wVals[ix+1][yAtCurrentRowForMarching][iy]) / (Math.abs(wVals[ix+1][yAtCurrentRowForMarching][iy]) + Math.abs(wVals[ix+1][yAtCurrentRowForMarching][iy + 1]))));
                                        break;
                                    case 10:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (ix + 1);
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (yAtNextRowForMarching);
                                        tempTriangles[thread][val[thread] + 2] = (float) (-1 + cubeS * (iy + Math.abs(wValsTheta360[ix+1][iy + 0]) / (Math.abs(wValsTheta360[ix+1][iy + 0]) + Math.abs(wValsTheta360[ix+1][iy + 1]))));
                                        break;
                                    case 11:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (ix);
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (yAtNextRowForMarching);
                                        tempTriangles[thread][val[thread] + 2] = (float) (-1 + cubeS * (iy + Math.abs(wValsTheta360[ix][iy]) / (Math.abs(wValsTheta360[ix][iy]) + Math.abs(wValsTheta360[ix+0][iy + 1]))));
                                        break;
                                }
                                // move three forward for the vertex just added
                                val[thread] += 3;
                                // val[thread] has just moved three floats for the vertex, so val
                                // counts floats, not vertices or triangles.
                                i++;
                            }
                            // check there is at least 50 free elements
                            if (tempTriangles[thread].length - val[thread] < 50) {
                                // The room check runs once after each cube, not before each
                                // vertex, so the next cube can write at most 50 floats safely.
                                // That holds as long as no table row lists more than 16 edges (48
                                // floats). Nothing checks before the very first cube, so the
                                // buffer must start with room for one cube's output.
                                float[] expand = new float[tempTriangles[thread].length + capacity];
                                // Only the first val[thread] floats hold vertices, so only those
                                // are copied; the rest of the new array stays zero.
                                System.arraycopy(tempTriangles[thread], 0, expand, 0, val[thread]);
                                // The grown array replaces the slot in the shared tempTriangles
                                // array, so a reference to the old array taken earlier no longer
                                // sees new vertices. Callers must read the result from
                                // tempTriangles[thread] together with val[thread] after run
                                // returns.
                                tempTriangles[thread] = expand;
                            }
                        }
                    }
                    // now deal with the part of the row above the zero plane
                    yAtCurrentRowForMarching = rowNumber + 1;

                    // This is the height of the upper slab, from the split up to rowNumber + 1.
                    // With posiProportion 0.333 it is 0.667; with posiProportion 1 it is 0, and
                    // every vertical vertex collapses onto rowNumber + 1.
                    float negaProportion = (1 - posiProportion);

                    // In the upper slab the loop variables swap roles. iy now indexes the first
                    // dimension of wValsTheta0 and wVals and gives the x coordinate, while ix
                    // indexes the third dimension and gives the z coordinate, so the output axes
                    // still agree with the lower slab.
                    for (iy = 0; iy < size; iy++) {
                        for (ix = 0; ix < size; ix++) {
                            // calculate the current index by turning on or off each bit in turn
                            // as it is a function of the density of each corner
                            va = (wValsTheta0[iy][ix] > 0 ? 1 : 0) + (wValsTheta0[iy + 1][ix] > 0 ? 2 : 0)
                                    + (wVals[iy+1][yAtCurrentRowForMarching][ix] > 0 ? 4 : 0 ) + (wVals[iy][yAtCurrentRowForMarching][ix] > 0 ? 8 : 0)
                                    + (wValsTheta0[iy][ix + 1] > 0 ? 16 : 0) + (wValsTheta0[iy + 1][ix + 1] > 0 ? 32 : 0)
                                    + (wVals[iy+1][yAtCurrentRowForMarching][ix + 1] > 0 ? 64 : 0) + (wVals[iy][yAtCurrentRowForMarching][ix + 1] > 0 ? 128 : 0);
                            // zc is the bottom face of the upper slab, at the split height. Its
                            // corners come from wValsTheta0, while the top face comes from wVals
                            // at rowNumber + 1.
                            float zc =  yAtNextRowForMarching;
                            int i = 0;
                            while (TriangleKey.triangleKey[va][i] != -1) {
                                // find the edge
                                final int edge = TriangleKey.triangleKey[va][i];
                                switch (edge) {
                                    case 0:
                                        tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (iy + Math.abs(wValsTheta0[iy][ix])/(Math.abs(wValsTheta0[iy][ix]) + Math.abs(wValsTheta0[iy+1][ix]))));
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (zc);
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (ix);
                                        break;
                                    case 1:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (iy + 1);
                                        // Vertical edges of the upper slab start at zc and span
                                        // negaProportion, so the vertex is zc plus negaProportion
                                        // times the interpolated fraction, reaching at most
                                        // rowNumber + 1.
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (zc + (negaProportion*(Math.abs(wValsTheta0[iy+1][ix])/(Math.abs(wValsTheta0[iy+1][ix]) + Math.abs(wVals[iy + 1][yAtCurrentRowForMarching][ix]))))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (ix);
                                        break;
                                    case 2:
                                        tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (iy + Math.abs(wVals[iy][yAtCurrentRowForMarching][ix])/(Math.abs(wVals[iy][yAtCurrentRowForMarching][ix]) + Math.abs(wVals[iy + 1][yAtCurrentRowForMarching][ix]))));
                                        // Top-face vertices of the upper slab sit on the ordinary
                                        // grid row rowNumber + 1.
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber+1);
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (ix);
                                        break;
                                    case 3:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (iy);
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (zc + (negaProportion*(Math.abs(wValsTheta0[iy][ix])/(Math.abs(wValsTheta0[iy][ix]) + Math.abs(wVals[iy][yAtCurrentRowForMarching][ix + 0]))))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (ix);
                                        break;
                                    case 4:
                                        tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (iy + Math.abs(wValsTheta0[iy][ix+1])/(Math.abs(wValsTheta0[iy][ix+1]) + Math.abs(wValsTheta0[iy+1][ix+1]))));
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (zc);
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (ix+1);
                                        break;
                                    case 5:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (iy + 1);
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (zc + (negaProportion*(Math.abs(wValsTheta0[iy + 1][ix + 1])/(Math.abs(wValsTheta0[iy + 1][ix + 1]) + Math.abs(wVals[iy+1][yAtCurrentRowForMarching][ix + 1]))))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (ix + 1);
                                        break;
                                    case 6:
                                        tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (iy + Math.abs(wVals[iy][yAtCurrentRowForMarching][ix+1])/(Math.abs(wVals[iy][yAtCurrentRowForMarching][ix+1]) + Math.abs(wVals[iy+1][yAtCurrentRowForMarching][ix+1]))));
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber + 1);
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (ix + 1);
                                        break;
                                    case 7:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (iy);
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (zc + (negaProportion*(Math.abs(wValsTheta0[iy][ix+1])/(Math.abs(wValsTheta0[iy][ix+1]) + Math.abs(wVals[iy][yAtCurrentRowForMarching][ix+1]))))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (ix + 1);
                                        break;
                                    case 8:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (iy);
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (zc + 0);
                                        tempTriangles[thread][val[thread] + 2] = (float) (-1 + cubeS * (ix + Math.abs(wValsTheta0[iy][ix])/(Math.abs(wValsTheta0[iy][ix]) + Math.abs(wValsTheta0[iy][ix+1]))));
                                        break;
                                    case 9:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (iy + 1);
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (zc + 0);
                                        tempTriangles[thread][val[thread] + 2] = (float) (-1 + cubeS * (ix + Math.abs(wValsTheta0[iy + 1][ix])/(Math.abs(wValsTheta0[iy + 1][ix]) + Math.abs(wValsTheta0[iy + 1][ix+1]))));
                                        break;
                                    case 10:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (iy + 1);
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber+1);
                                        tempTriangles[thread][val[thread] + 2] = (float) (-1 + cubeS * (ix + Math.abs(wVals[iy + 1][yAtCurrentRowForMarching][ix])/(Math.abs(wVals[iy + 1][yAtCurrentRowForMarching][ix]) + Math.abs(wVals[iy + 1][yAtCurrentRowForMarching][ix+1]))));
                                        break;
                                    case 11:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (iy);
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber+1);
                                        tempTriangles[thread][val[thread] + 2] = (float) (-1 + cubeS * (ix + Math.abs(wVals[iy][yAtCurrentRowForMarching][ix])/(Math.abs(wVals[iy][yAtCurrentRowForMarching][ix]) + Math.abs(wVals[iy][yAtCurrentRowForMarching][ix+1]))));
                                        break;
                                }
                                // move three forward for the vertex just added
                                val[thread] += 3;
                                i++;
                            }
                            // check there is at least 50 free elements
                            if (tempTriangles[thread].length - val[thread] < 50) {
                                float[] expand = new float[tempTriangles[thread].length + capacity];
                                System.arraycopy(tempTriangles[thread], 0, expand, 0, val[thread]);
                                tempTriangles[thread] = expand;
                            }
                        }
                    }
                } else {
                    // Rows that do not straddle zero are marched as whole cells between wVals at
                    // rowNumber and rowNumber + 1. The second dimension of wVals must therefore
                    // reach index size when the last row takes this branch.
                    yAtCurrentRowForMarching = rowNumber;

                    for (ix = 0; ix < size; ix++) {
                        for (iy = 0; iy < size; iy++) {
                            // calculate the current index by turning on or off each bit in turn
                            // as it is a function of the density of each corner
                            va = (wVals[ix][yAtCurrentRowForMarching][iy] > 0 ? 1 : 0) + (wVals[ix + 1][yAtCurrentRowForMarching][iy] > 0 ? 2 : 0)
                                    + (wVals[ix + 1][yAtCurrentRowForMarching+1][iy] > 0 ? 4 : 0) + (wVals[ix][yAtCurrentRowForMarching+1][iy] > 0 ? 8 : 0)
                                    + (wVals[ix][yAtCurrentRowForMarching][iy + 1] > 0 ? 16 : 0) + (wVals[ix + 1][yAtCurrentRowForMarching][iy + 1] > 0 ? 32 : 0)
                                    + (wVals[ix + 1][yAtCurrentRowForMarching+1][iy + 1] > 0 ? 64 : 0) + (wVals[ix][yAtCurrentRowForMarching+1][iy + 1] > 0 ? 128 : 0);
                            int i = 0;
                            while (TriangleKey.triangleKey[va][i] != -1) {
                                // find the edge
                                final int edge = (TriangleKey.triangleKey[va][i]);
                                switch (edge) {
                                    case 0:
                                        tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (ix + Math.abs(wVals[ix][yAtCurrentRowForMarching][iy])/(Math.abs(wVals[ix][yAtCurrentRowForMarching][iy]) + Math.abs(wVals[ix+1][yAtCurrentRowForMarching][iy]))));
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber);
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy);
                                        break;
                                    case 1:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (ix + 1);
                                        // Here vertical edges span a full cell, so the
                                        // interpolated fraction is added to rowNumber directly,
                                        // with no proportion.
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (rowNumber + Math.abs(wVals[ix+1][yAtCurrentRowForMarching][iy])/(Math.abs(wVals[ix+1][yAtCurrentRowForMarching][iy]) + Math.abs(wVals[ix+1][(yAtCurrentRowForMarching+1)][iy]))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy);
                                        break;
                                    case 2:
                                        tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (ix + Math.abs(wVals[ix][yAtCurrentRowForMarching+1][iy])/(Math.abs(wVals[ix][yAtCurrentRowForMarching+1][iy]) + Math.abs(wVals[ix+1][yAtCurrentRowForMarching+1][iy]))));
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber + 1);
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy);
                                        break;
                                    case 3:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (ix);
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (rowNumber + Math.abs(wVals[ix][yAtCurrentRowForMarching][iy])/(Math.abs(wVals[ix][yAtCurrentRowForMarching][iy]) + Math.abs(wVals[ix][(yAtCurrentRowForMarching+1)][iy]))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy);
                                        break;
                                    case 4:
                                        tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (ix + Math.abs(wVals[ix][yAtCurrentRowForMarching][iy + 1])/(Math.abs(wVals[ix][yAtCurrentRowForMarching][iy + 1]) + Math.abs(wVals[ix+1][yAtCurrentRowForMarching][iy + 1]))));
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber);
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy + 1);
                                        break;
                                    case 5:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (ix + 1);
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (rowNumber + Math.abs(wVals[ix+1][yAtCurrentRowForMarching][iy+1])/(Math.abs(wVals[ix+1][yAtCurrentRowForMarching][iy+1]) + Math.abs(wVals[ix+1][(yAtCurrentRowForMarching+1)][iy+1]))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy + 1);
                                        break;
                                    case 6:
                                        tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (ix + Math.abs(wVals[ix][yAtCurrentRowForMarching+1][iy + 1])/(Math.abs(wVals[ix][yAtCurrentRowForMarching+1][iy + 1]) + Math.abs(wVals[ix+1][yAtCurrentRowForMarching+1][iy + 1]))));
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber + 1);
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy + 1);
                                        break;
                                    case 7:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (ix);
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (rowNumber + Math.abs(wVals[ix][yAtCurrentRowForMarching][iy+1])/(Math.abs(wVals[ix][yAtCurrentRowForMarching][iy+1]) + Math.abs(wVals[ix][(yAtCurrentRowForMarching+1)][iy+1]))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy + 1);
                                        break;
                                    case 8:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (ix);
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber);
                                        tempTriangles[thread][val[thread] + 2] = (float) (-1 + cubeS * (iy + Math.abs(wVals[ix][yAtCurrentRowForMarching][iy])/(Math.abs(wVals[ix][yAtCurrentRowForMarching][iy]) + Math.abs(wVals[ix][yAtCurrentRowForMarching][iy+1]))));
                                        break;
                                    case 9:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (ix + 1);
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber);
                                        tempTriangles[thread][val[thread] + 2] = (float) (-1 + cubeS * (iy + Math.abs(wVals[ix+1][yAtCurrentRowForMarching][iy])/(Math.abs(wVals[ix+1][yAtCurrentRowForMarching][iy]) + Math.abs(wVals[ix+1][(yAtCurrentRowForMarching)][iy+1]))));
                                        break;
                                    case 10:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (ix + 1);
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber + 1);
                                        tempTriangles[thread][val[thread] + 2] = (float) (-1 + cubeS * (iy + Math.abs(wVals[ix+1][yAtCurrentRowForMarching+1][iy]) / (Math.abs(wVals[ix+1][yAtCurrentRowForMarching+1][iy]) + Math.abs(wVals[ix+1][yAtCurrentRowForMarching+1][iy + 1]))));
                                        break;
                                    case 11:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (ix);
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber + 1);
                                        tempTriangles[thread][val[thread] + 2] = (float) (-1 + cubeS * (iy + Math.abs(wVals[ix][yAtCurrentRowForMarching+1][iy]) / (Math.abs(wVals[ix][yAtCurrentRowForMarching+1][iy]) + Math.abs(wVals[ix][yAtCurrentRowForMarching+1][iy + 1]))));
                                        break;
                                }
                                // move three forward for the vertex just added
                                val[thread] += 3;
                                i++;
                            }
                            // check there is at least 50 free elements
                            if (tempTriangles[thread].length - val[thread] < 50) {
                                float[] expand = new float[tempTriangles[thread].length + capacity];
                                System.arraycopy(tempTriangles[thread], 0, expand, 0, val[thread]);
                                tempTriangles[thread] = expand;
                            }
                        }
                    }
                }
                // repeat for the negative values
                if (rNegative) {
                    // The negative grids are marched only when all three are non-null; if any is
                    // null, the row adds nothing more. Their triangles are appended to the same
                    // buffer right after this row's positive ones, with the same split and the
                    // same vertex layout.
                    if (wValsNeg != null & (wValsTheta0Neg != null & wValsTheta360Neg != null)) {
                        // This uses the same split test and proportion as the positive grids; they
                        // are computed again here because posiProportion above is local to the
                        // earlier branch.
                        if (yValue < 0 && nextYValue >= 0) {
                            // proportion of the row that lies below the zero plane
                            float posiProportion = (float) ((-yValue) / (nextYValue - yValue));
                            yAtNextRowForMarching = rowNumber + posiProportion;
                            yAtCurrentRowForMarching = rowNumber;
                            for (ix = 0; ix < size; ix++) {
                                for (iy = 0; iy < size; iy++) {
                                    // calculate the current index by turning on or off each bit in turn
                                    // as it is a function of the density of each corner
                                    va = (wValsNeg[ix][yAtCurrentRowForMarching][iy] > 0 ? 1 : 0) + (wValsNeg[ix + 1][yAtCurrentRowForMarching][iy] > 0 ? 2 : 0)
                                            + (wValsTheta360Neg[ix + 1][iy] > 0 ? 4 : 0) + (wValsTheta360Neg[ix][iy] > 0 ? 8 : 0)
                                            + (wValsNeg[ix][yAtCurrentRowForMarching][iy + 1] > 0 ? 16 : 0) + (wValsNeg[ix + 1][yAtCurrentRowForMarching][iy + 1] > 0 ? 32 : 0)
                                            + (wValsTheta360Neg[ix + 1][iy + 1] > 0 ? 64 : 0) + (wValsTheta360Neg[ix][iy + 1] > 0 ? 128 : 0);
                                    int i = 0;
                                    while (TriangleKey.triangleKey[va][i] != -1) {
                                        // find the edge
                                        final int edge = (TriangleKey.triangleKey[va][i]);
                                        switch (edge) {
                                            case 0:
                                                tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (ix + Math.abs(wValsNeg[ix][yAtCurrentRowForMarching][iy])/(Math.abs(wValsNeg[ix][yAtCurrentRowForMarching][iy]) + Math.abs(wValsNeg[ix+1][yAtCurrentRowForMarching][iy]))));
                                                tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber);
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy);
                                                break;
                                            case 1:
                                                tempTriangles[thread][val[thread]] = -1 + cubeS * (ix + 1);
                                                // The vertical edge is scaled by posiProportion, as
                                                // in the positive lower slab.
                                                tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (rowNumber + posiProportion * (Math.abs(wValsNeg[ix + 1][yAtCurrentRowForMarching][iy]) / (Math.abs(wValsNeg[ix + 1][yAtCurrentRowForMarching][iy]) + Math.abs(wValsTheta360Neg[ix + 1][iy])))));
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy);
                                                break;
                                            case 2:
                                                tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (ix + Math.abs(wValsTheta360Neg[ix][iy])/(Math.abs(wValsTheta360Neg[ix][iy]) + Math.abs(wValsTheta360Neg[ix+1][iy]))));
                                                tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (yAtNextRowForMarching);
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy);
                                                break;
                                            case 3:
                                                tempTriangles[thread][val[thread]] = -1 + cubeS * (ix);
                                                tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (rowNumber + posiProportion * (Math.abs(wValsNeg[ix][yAtCurrentRowForMarching][iy]) / (Math.abs(wValsNeg[ix][yAtCurrentRowForMarching][iy]) + Math.abs(wValsTheta360Neg[ix][iy])))));
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy);
                                                break;
                                            case 4:
                                                tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (ix + Math.abs(wValsNeg[ix][yAtCurrentRowForMarching][iy + 1])/(Math.abs(wValsNeg[ix][yAtCurrentRowForMarching][iy + 1]) + Math.abs(wValsNeg[ix + 1][yAtCurrentRowForMarching][iy + 1]))));
                                                tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber);
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy + 1);
                                                break;
                                            case 5:
                                                tempTriangles[thread][val[thread]] = -1 + cubeS * (ix + 1);
                                                tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (rowNumber + posiProportion * (Math.abs(wValsNeg[ix + 1][yAtCurrentRowForMarching][iy + 1]) / (Math.abs(wValsNeg[ix + 1][yAtCurrentRowForMarching][iy + 1]) + Math.abs(wValsTheta360Neg[ix + 1][iy + 1])))));
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy + 1);
                                                break;
                                            case 6:
                                                tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (ix + Math.abs(wValsTheta360Neg[ix][iy+1])/(Math.abs(wValsTheta360Neg[ix][iy+1]) + Math.abs(wValsTheta360Neg[ix+1][iy+1]))));
                                                tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (yAtNextRowForMarching);
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy + 1);
                                                break;
                                            case 7:
                                                tempTriangles[thread][val[thread]] = -1 + cubeS * (ix);
                                                tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (rowNumber + posiProportion * (Math.abs(wValsNeg[ix][yAtCurrentRowForMarching][iy + 1]) / (Math.abs(wValsNeg[ix][yAtCurrentRowForMarching][iy + 1]) + Math.abs(wValsTheta360Neg[ix][iy + 1])))));
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy + 1);
                                                break;
                                            case 8:
                                                tempTriangles[thread][val[thread]] = -1 + cubeS * (ix);
                                                tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber);
                                                tempTriangles[thread][val[thread] + 2] =
                                                        (float) (-1 + cubeS * (iy + Math.abs(wValsNeg[ix][yAtCurrentRowForMarching][iy]) / (Math.abs(wValsNeg[ix][yAtCurrentRowForMarching][iy]) + Math.abs(wValsNeg[ix][yAtCurrentRowForMarching][iy + 1]))));
                                                break;
                                            case 9:
                                                tempTriangles[thread][val[thread]] = -1 + cubeS * (ix + 1);
                                                tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber);
                                                tempTriangles[thread][val[thread] + 2] = (float) (-1 + cubeS * (iy + Math.abs(wValsNeg[ix + 1][yAtCurrentRowForMarching][iy]) / (Math.abs(wValsNeg[ix + 1][yAtCurrentRowForMarching][iy]) + Math.abs(wValsNeg[ix + 1][yAtCurrentRowForMarching][iy + 1]))));
                                                break;
                                            case 10:
                                                tempTriangles[thread][val[thread]] = -1 + cubeS * (ix + 1);
                                                tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (yAtNextRowForMarching);
                                                tempTriangles[thread][val[thread] + 2] = (float) (-1 + cubeS * (iy + Math.abs(wValsTheta360Neg[ix + 1][iy + 0]) / (Math.abs(wValsTheta360Neg[ix + 1][iy + 0]) + Math.abs(wValsTheta360Neg[ix + 1][iy + 1]))));
                                                break;
                                            case 11:
                                                tempTriangles[thread][val[thread]] = -1 + cubeS * (ix);
                                                tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (yAtNextRowForMarching);
                                                tempTriangles[thread][val[thread] + 2] = (float) (-1 + cubeS * (iy + Math.abs(wValsTheta360Neg[ix][iy]) / (Math.abs(wValsTheta360Neg[ix][iy]) + Math.abs(wValsTheta360Neg[ix + 0][iy + 1]))));
                                                break;
                                        }
                                        // move three forward for the vertex just added
                                        val[thread] += 3;
                                        i++;
                                    }
                                    // check there is at least 50 free elements
                                    if (tempTriangles[thread].length - val[thread] < 50) {
                                        float[] expand = new float[tempTriangles[thread].length + capacity];
                                        System.arraycopy(tempTriangles[thread], 0, expand, 0, val[thread]);
                                        tempTriangles[thread] = expand;
                                    }
                                }
                            }
                            // now deal with the part of the row above the zero plane
                            yAtCurrentRowForMarching = rowNumber + 1;

                            // The upper slab height is the same as in the positive case: 1 -
                            // posiProportion.
                            float negaProportion = (1 - posiProportion);

                            // As in the positive upper slab, iy indexes the first dimension and
                            // gives x, while ix indexes the third and gives z.
                            for (iy = 0; iy < size; iy++) {
                                for (ix = 0; ix < size; ix++) {
                                    // calculate the current index by turning on or off each bit in turn
                                    // as it is a function of the density of each corner
                                    va = (wValsTheta0Neg[iy][ix] > 0 ? 1 : 0) + (wValsTheta0Neg[iy + 1][ix] > 0 ? 2 : 0)
                                            + (wValsNeg[iy+1][yAtCurrentRowForMarching][ix] > 0 ? 4 : 0 ) + (wValsNeg[iy][yAtCurrentRowForMarching][ix] > 0 ? 8 : 0)
                                            + (wValsTheta0Neg[iy][ix + 1] > 0 ? 16 : 0) + (wValsTheta0Neg[iy + 1][ix + 1] > 0 ? 32 : 0)
                                            + (wValsNeg[iy+1][yAtCurrentRowForMarching][ix + 1] > 0 ? 64 : 0) + (wValsNeg[iy][yAtCurrentRowForMarching][ix + 1] > 0 ? 128 : 0);
                                    float zc = yAtNextRowForMarching;
                                    int i = 0;
                                    while (TriangleKey.triangleKey[va][i] != -1) {
                                        // find the edge
                                        final int edge = TriangleKey.triangleKey[va][i];
                                        switch (edge) {
                                            case 0:
                                                tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (iy + Math.abs(wValsTheta0Neg[iy][ix])/(Math.abs(wValsTheta0Neg[iy][ix]) + Math.abs(wValsTheta0Neg[iy+1][ix]))));
                                                tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (zc);
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (ix);
                                                break;
                                            case 1:
                                                tempTriangles[thread][val[thread]] = -1 + cubeS * (iy + 1);
                                                tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (zc + (negaProportion*(Math.abs(wValsTheta0Neg[iy+1][ix])/(Math.abs(wValsTheta0Neg[iy+1][ix]) + Math.abs(wValsNeg[iy + 1][yAtCurrentRowForMarching][ix]))))));
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (ix);
                                                break;
                                            case 2:
                                                tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (iy + Math.abs(wValsNeg[iy][yAtCurrentRowForMarching][ix])/(Math.abs(wValsNeg[iy][yAtCurrentRowForMarching][ix]) + Math.abs(wValsNeg[iy + 1][yAtCurrentRowForMarching][ix]))));
                                                tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber+1 );
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (ix);
                                                break;
                                            case 3:
                                                tempTriangles[thread][val[thread]] = -1 + cubeS * (iy);
                                                tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (zc + (negaProportion*(Math.abs(wValsTheta0Neg[iy][ix])/(Math.abs(wValsTheta0Neg[iy][ix]) + Math.abs(wValsNeg[iy][yAtCurrentRowForMarching][ix + 0]))))));
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (ix);
                                                break;
                                            case 4:
                                                tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (iy + Math.abs(wValsTheta0Neg[iy][ix+1])/(Math.abs(wValsTheta0Neg[iy][ix+1]) + Math.abs(wValsTheta0Neg[iy+1][ix+1]))));
                                                tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (zc);
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (ix+1);
                                                break;
                                            case 5:
                                                tempTriangles[thread][val[thread]] = -1 + cubeS * (iy + 1);
                                                tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (zc + (negaProportion*(Math.abs(wValsTheta0Neg[iy + 1][ix + 1])/(Math.abs(wValsTheta0Neg[iy + 1][ix + 1]) + Math.abs(wValsNeg[iy+1][yAtCurrentRowForMarching][ix + 1]))))));
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (ix + 1);
                                                break;
                                            case 6:
                                                tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (iy + Math.abs(wValsNeg[iy][yAtCurrentRowForMarching][ix+1])/(Math.abs(wValsNeg[iy][yAtCurrentRowForMarching][ix+1]) + Math.abs(wValsNeg[iy+1][yAtCurrentRowForMarching][ix+1]))));
                                                tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber + 1);
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (ix + 1);
                                                break;
                                            case 7:
                                                tempTriangles[thread][val[thread]] = -1 + cubeS * (iy);
                                                tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (zc + (negaProportion*(Math.abs(wValsTheta0Neg[iy][ix+1])/(Math.abs(wValsTheta0Neg[iy][ix+1]) + Math.abs(wValsNeg[iy][yAtCurrentRowForMarching][ix+1]))))));
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (ix + 1);
                                                break;
                                            case 8:
                                                tempTriangles[thread][val[thread]] = -1 + cubeS * (iy);
                                                tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (zc + 0);
                                                tempTriangles[thread][val[thread] + 2] = (float) (-1 + cubeS * (ix + Math.abs(wValsTheta0Neg[iy][ix])/(Math.abs(wValsTheta0Neg[iy][ix]) + Math.abs(wValsTheta0Neg[iy][ix+1]))));
                                                break;
                                            case 9:
                                                tempTriangles[thread][val[thread]] = -1 + cubeS * (iy + 1);
                                                tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (zc + 0);
                                                tempTriangles[thread][val[thread] + 2] = (float) (-1 + cubeS * (ix + Math.abs(wValsTheta0Neg[iy + 1][ix])/(Math.abs(wValsTheta0Neg[iy + 1][ix]) + Math.abs(wValsTheta0Neg[iy + 1][ix+1]))));
                                                break;
                                            case 10:
                                                tempTriangles[thread][val[thread]] = -1 + cubeS * (iy + 1);
                                                tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber+1);
                                                tempTriangles[thread][val[thread] + 2] = (float) (-1 + cubeS * (ix + Math.abs(wValsNeg[iy + 1][yAtCurrentRowForMarching][ix])/(Math.abs(wValsNeg[iy + 1][yAtCurrentRowForMarching][ix]) + Math.abs(wValsNeg[iy + 1][yAtCurrentRowForMarching][ix+1]))));
                                                break;
                                            case 11:
                                                tempTriangles[thread][val[thread]] = -1 + cubeS * (iy);
                                                tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber+1);
                                                tempTriangles[thread][val[thread] + 2] = (float) (-1 + cubeS * (ix + Math.abs(wValsNeg[iy][yAtCurrentRowForMarching][ix])/(Math.abs(wValsNeg[iy][yAtCurrentRowForMarching][ix]) + Math.abs(wValsNeg[iy][yAtCurrentRowForMarching][ix+1]))));
                                                break;
                                        }
                                        // move three forward for the vertex just added
                                        val[thread] += 3;
                                        i++;
                                    }
                                    // check there is at least 50 free elements
                                    if (tempTriangles[thread].length - val[thread] < 50) {
                                        float[] expand = new float[tempTriangles[thread].length + capacity];
                                        System.arraycopy(tempTriangles[thread], 0, expand, 0, val[thread]);
                                        tempTriangles[thread] = expand;
                                    }
                                }
                            }

                        } else {
                            // This is whole-cell marching of the negative grid, mirroring the
                            // positive branch. wValsNeg needs the same size + 1 extent in every
                            // dimension.
                            yAtCurrentRowForMarching = rowNumber;

                            for (ix = 0; ix < size; ix++) {
                                for (iy = 0; iy < size; iy++) {
                                    // calculate the current index by turning on or off each bit in turn
                                    // as it is a function of the density of each corner
                                    va = (wValsNeg[ix][yAtCurrentRowForMarching][iy] > 0 ? 1 : 0) + (wValsNeg[ix + 1][yAtCurrentRowForMarching][iy] > 0 ? 2 : 0)
                                            + (wValsNeg[ix + 1][yAtCurrentRowForMarching+1][iy] > 0 ? 4 : 0) + (wValsNeg[ix][yAtCurrentRowForMarching+1][iy] > 0 ? 8 : 0)
                                            + (wValsNeg[ix][yAtCurrentRowForMarching][iy + 1] > 0 ? 16 : 0) + (wValsNeg[ix + 1][yAtCurrentRowForMarching][iy + 1] > 0 ? 32 : 0)
                                            + (wValsNeg[ix + 1][yAtCurrentRowForMarching+1][iy + 1] > 0 ? 64 : 0) + (wValsNeg[ix][yAtCurrentRowForMarching+1][iy + 1] > 0 ? 128 : 0);
                                    int i = 0;
                                    while (TriangleKey.triangleKey[va][i] != -1) {
                                        // find the edge
                                        final int edge = (TriangleKey.triangleKey[va][i]);
                                        switch (edge) {
                                            case 0:
                                                tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (ix + Math.abs(wValsNeg[ix][yAtCurrentRowForMarching][iy])/(Math.abs(wValsNeg[ix][yAtCurrentRowForMarching][iy]) + Math.abs(wValsNeg[ix+1][yAtCurrentRowForMarching][iy]))));
                                                tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber);
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy);
                                                break;
                                            case 1:
                                                tempTriangles[thread][val[thread]] = -1 + cubeS * (ix + 1);
                                                tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (rowNumber + Math.abs(wValsNeg[ix+1][yAtCurrentRowForMarching][iy])/(Math.abs(wValsNeg[ix+1][yAtCurrentRowForMarching][iy]) + Math.abs(wValsNeg[ix+1][(yAtCurrentRowForMarching+1)][iy]))));
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy);
                                                break;
                                            case 2:
                                                tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (ix + Math.abs(wValsNeg[ix][yAtCurrentRowForMarching+1][iy])/(Math.abs(wValsNeg[ix][yAtCurrentRowForMarching+1][iy]) + Math.abs(wValsNeg[ix+1][yAtCurrentRowForMarching+1][iy]))));
                                                tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber + 1);
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy);
                                                break;
                                            case 3:
                                                tempTriangles[thread][val[thread]] = -1 + cubeS * (ix);
                                                tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (rowNumber + Math.abs(wValsNeg[ix][yAtCurrentRowForMarching][iy])/(Math.abs(wValsNeg[ix][yAtCurrentRowForMarching][iy]) + Math.abs(wValsNeg[ix][(yAtCurrentRowForMarching+1)][iy]))));
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy);
                                                break;
                                            case 4:
                                                tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (ix + Math.abs(wValsNeg[ix][yAtCurrentRowForMarching][iy + 1])/(Math.abs(wValsNeg[ix][yAtCurrentRowForMarching][iy + 1]) + Math.abs(wValsNeg[ix+1][yAtCurrentRowForMarching][iy + 1]))));
                                                tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber);
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy + 1);
                                                break;
                                            case 5:
                                                tempTriangles[thread][val[thread]] = -1 + cubeS * (ix + 1);
                                                tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (rowNumber + Math.abs(wValsNeg[ix+1][yAtCurrentRowForMarching][iy+1])/(Math.abs(wValsNeg[ix+1][yAtCurrentRowForMarching][iy+1]) + Math.abs(wValsNeg[ix+1][(yAtCurrentRowForMarching+1)][iy+1]))));
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy + 1);
                                                break;
                                            case 6:
                                                tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (ix + Math.abs(wValsNeg[ix][yAtCurrentRowForMarching+1][iy + 1])/(Math.abs(wValsNeg[ix][yAtCurrentRowForMarching+1][iy + 1]) + Math.abs(wValsNeg[ix+1][yAtCurrentRowForMarching+1][iy + 1]))));
                                                tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber + 1);
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy + 1);
                                                break;
                                            case 7:
                                                tempTriangles[thread][val[thread]] = -1 + cubeS * (ix);
                                                tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (rowNumber + Math.abs(wValsNeg[ix][yAtCurrentRowForMarching][iy+1])/(Math.abs(wValsNeg[ix][yAtCurrentRowForMarching][iy+1]) + Math.abs(wValsNeg[ix][(yAtCurrentRowForMarching+1)][iy+1]))));
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy + 1);
                                                break;
                                            case 8:
                                                tempTriangles[thread][val[thread]] = -1 + cubeS * (ix);
                                                tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber);
                                                tempTriangles[thread][val[thread] + 2] = (float) (-1 + cubeS * (iy + Math.abs(wValsNeg[ix][yAtCurrentRowForMarching][iy])/(Math.abs(wValsNeg[ix][yAtCurrentRowForMarching][iy]) + Math.abs(wValsNeg[ix][yAtCurrentRowForMarching][iy+1]))));
                                                break;
                                            case 9:
                                                tempTriangles[thread][val[thread]] = -1 + cubeS * (ix + 1);
                                                tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber);
                                                tempTriangles[thread][val[thread] + 2] = (float) (-1 + cubeS * (iy + Math.abs(wValsNeg[ix+1][yAtCurrentRowForMarching][iy])/(Math.abs(wValsNeg[ix+1][yAtCurrentRowForMarching][iy]) + Math.abs(wValsNeg[ix+1][(yAtCurrentRowForMarching)][iy+1]))));
                                                break;
                                            case 10:
                                                tempTriangles[thread][val[thread]] = -1 + cubeS * (ix + 1);
                                                tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber + 1);
                                                tempTriangles[thread][val[thread] + 2] = (float) (-1 + cubeS * (iy + Math.abs(wValsNeg[ix+1][yAtCurrentRowForMarching+1][iy]) / (Math.abs(wValsNeg[ix+1][yAtCurrentRowForMarching+1][iy]) + Math.abs(wValsNeg[ix+1][yAtCurrentRowForMarching+1][iy + 1]))));
                                                break;
                                            case 11:
                                                tempTriangles[thread][val[thread]] = -1 + cubeS * (ix);
                                                tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber + 1);
                                                tempTriangles[thread][val[thread] + 2] = (float) (-1 + cubeS * (iy + Math.abs(wValsNeg[ix][yAtCurrentRowForMarching+1][iy]) / (Math.abs(wValsNeg[ix][yAtCurrentRowForMarching+1][iy]) + Math.abs(wValsNeg[ix][yAtCurrentRowForMarching+1][iy + 1]))));
                                                break;
                                        }
                                        // move three forward for the vertex just added
                                        val[thread] += 3;
                                        i++;
                                    }
                                    // check there is at least 50 free elements
                                    if (tempTriangles[thread].length - val[thread] < 50) {
                                        float[] expand = new float[tempTriangles[thread].length + capacity];
                                        System.arraycopy(tempTriangles[thread], 0, expand, 0, val[thread]);
                                        tempTriangles[thread] = expand;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
