/*
 * Turns sampled values of a surface into a flat array of vertex coordinates between -1 and 1 by
 * marching cubes, one row at a time along the middle grid index. drawCoords samples the main grid
 * and two extra planes that are used where the row range passes r = 0. When outR0Possible is set
 * it also samples a second, negative set. It then marches either inline or with one
 * MarchingCubeRunnable per processor, and each worker takes rows from the shared counter through
 * getRowNumber. rowNumber, rNegative and outOfMem are per-instance state shared with the workers,
 * so one instance must run only one drawCoords at a time.
 */
package ZendaTix;

import JalteLio.Functions;
import JalteLio.TriangleKey;

import android.os.Looper;

import zaltara.graphmakeradfree.Graph3DActivity;

/**
 * Class to implement the marching cubes algorithm in polar coordinates.
 *
 * Builds triangle vertex data for a polar or cylindrical surface with marching cubes,
 * split across worker threads when several processors are available.
 */
public class MarchingCubesPolar {
    /**
     * Copy of drawCoords' outR0Possible argument, kept as a field so that MarchingCubeRunnable.run
     * can decide whether each row also needs the negative pass. It is written before any worker
     * starts and only read afterwards.
     */
    boolean rNegative;
    /**
     * Next row index to hand out through getRowNumber; it is reset to 0 at the start of each
     * drawCoords.
     *
     * Row counter shared by the workers. It is volatile so that a write by one thread is visible
     * to the others; run reads it only through getRowNumber().
     */
    volatile int rowNumber;
    /**
     * Set by the workers' uncaught-exception handler when any worker thread dies with any
     * Throwable. drawCoords reads it only after every worker has been joined, and turns it into an
     * OutOfMemoryError. It is reset at the start of each call, so a failure in an earlier call
     * does not leak into the next.
     */
    boolean outOfMem = false;

    /**
     * Creates a triangle mesh for a polar or cylindrical surface using marching cubes.
     * The sampled values are marched row by row along r; a row in which r passes zero is
     * split at the crossing and closed with the theta 0 / theta 360 planes. The work is
     * distributed over several threads when multiple processors are available. The
     * resulting triangle vertices are returned.
     */
    public float[] drawCoords(DoubleCalculationTree formulas, double smallU, double smallR, double smallV,
                              double largeV, double largeR, double largeU, int size, boolean outR0Possible, boolean shapeIsCylinder) {
        // Must be stored before the threads are created, because the workers read this field
        // rather than receiving the flag through their constructor.
        rNegative = outR0Possible;
        // Resetting the counter is required: without it, a second call on the same instance would
        // start handing out rows at size or beyond, and every worker would exit at once with no
        // vertices.
        rowNumber = 0;
        // Cleared here so only a failure from this call's workers can trigger the OutOfMemoryError
        // below.
        outOfMem = false;
        double[][][] wVals, wValsNeg;
        double[][] wValsTheta360, wValsTheta0, wValsTheta360Neg, wValsTheta0Neg;
        // y1 is the r value of the lower face of row 0, and deltaY is the r step per row. For
        // example, smallR = -1.5, largeR = 1.5 and size = 3 give deltaY = 1, so the row boundaries
        // sit at -1.5, -0.5, 0.5 and 1.5.
        double y1 = smallR;
        double deltaY = (largeR - smallR) / size;
        wValsNeg = null;
        // The cylinder and polar branches differ only in which Functions sampler they call. Both
        // produce arrays that the marching code below reads with the same index pattern, so
        // nothing after this choice depends on the shape kind.
        if (shapeIsCylinder) {
            // The marching code reads wVals[x][row][z] for x and z up to size and row up to size.
            // Whatever this returns must therefore have at least size + 1 entries in each of its
            // three dimensions.
            wVals = Functions.calculateWValuesCylinder(formulas, smallU, smallR, smallV, largeV, largeR, largeU, size, false);
            // The two theta planes are 2D arrays indexed [x][z], again up to size inclusive. They
            // are read only in the single row where r changes sign, to close the lower half of
            // that row (theta 360) and to open its upper half (theta 0).
            wValsTheta0 = Functions.calculateWValuesTheta0360Cylinder(formulas, smallU, smallV, largeV, largeU, size, true, false);
            wValsTheta360 = Functions.calculateWValuesTheta0360Cylinder(formulas, smallU, smallV, largeV, largeU, size, false, false);
            // The negative-side arrays exist only when outR0Possible is true. Otherwise all three
            // stay null, and both marchers test for null before touching them.
            if (outR0Possible) {
                wValsNeg = Functions.calculateWValuesCylinder(formulas, smallU, smallR, smallV, largeV, largeR, largeU, size, true);
                wValsTheta0Neg = Functions.calculateWValuesTheta0360Cylinder(formulas, smallU, smallV, largeV, largeU, size, true, true);
                wValsTheta360Neg = Functions.calculateWValuesTheta0360Cylinder(formulas, smallU, smallV, largeV, largeU, size, false, true);
            } else {
                wValsTheta0Neg = null;
                wValsTheta360Neg = null;
            }
        } else {
            wVals = Functions.calculateWValuesPolar(formulas, smallU, smallR, smallV, largeV, largeR, largeU, size, false);
            wValsTheta0 = Functions.calculateWValuesTheta0360(formulas, smallU, smallV, largeV, largeU, size, true, false);
            wValsTheta360 = Functions.calculateWValuesTheta0360(formulas, smallU, smallV, largeV, largeU, size, false, false);
            if (outR0Possible) {
                wValsNeg = Functions.calculateWValuesPolar(formulas, smallU, smallR, smallV, largeV, largeR, largeU, size, true);
                wValsTheta0Neg = Functions.calculateWValuesTheta0360(formulas, smallU, smallV, largeV, largeU, size, true, true);
                wValsTheta360Neg = Functions.calculateWValuesTheta0360(formulas, smallU, smallV, largeV, largeU, size, false, true);
            } else {
                wValsTheta0Neg = null;
                wValsTheta360Neg = null;
            }
        }
        // This is a cancellation point, reached after the expensive sampling but before any
        // marching. On any thread other than the main looper thread, the current thread is cast to
        // Graph3DActivity.GraphThread, so a call from a plain background thread fails with a
        // ClassCastException. When its stop flag is set, an empty array is returned.
        if (Looper.myLooper() != Looper.getMainLooper() && ((Graph3DActivity.GraphThread) Thread.currentThread()).stop) {
            return new float[0];
        }
        // One worker per processor, capped at size so there are never more workers than rows. With
        // size 1 this forces the inline single-processor path below. size must be at least 1,
        // because with 0 no slot would exist for the inline path to use.
        int cpuCount = Runtime.getRuntime().availableProcessors();
        if (cpuCount > size) {
            cpuCount = size;
        }
        // val[i] counts how many floats worker i has written, and triangles[i] is that worker's
        // buffer. Both are indexed by worker number, so no two threads ever write the same slot.
        // Each buffer starts at size*size*13 floats; for example, size 20 gives 5200 floats per
        // worker.
        int[] val = new int[cpuCount];
        float[][] triangles = new float[cpuCount][size * size * 13];
        int dataIndex = 0;
        // Only the multi-worker path uses the shared row counter. The inline path below walks the
        // rows itself and writes only slot 0.
        if (cpuCount > 1) {
            Thread[] threads = new Thread[cpuCount];
            // Every runnable receives the same sample arrays, which are only read, along with the
            // same triangles and val arrays and its own index i. That index selects the single
            // slot of triangles and val the runnable may write.
            for (int i = 0; i < cpuCount; i++) { //creating parts of the mesh to paste together at the end.
                threads[i] = new Thread(new MarchingCubeRunnable(wVals, wValsTheta0, wValsTheta360, wValsNeg, wValsTheta0Neg, wValsTheta360Neg, triangles, size, val, i, y1, deltaY));
            }
            for (int i = 0; i < cpuCount; i++) {
                // Any Throwable escaping a worker, not just an OutOfMemoryError, sets the shared
                // flag. That worker's partial output stays in its slot, but the flag check after
                // the joins prevents it from being returned.
                threads[i].setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {
                        outOfMem = true;
                    }
                });
                // Threads are started only after all of them have been constructed and given a
                // handler, so a worker that fails immediately still reports through the handler.
                threads[i].start();
            }
            // Every worker is joined before the results are read. The counts in val and the
            // buffers in triangles are complete only once all joins have returned.
            for (int i = 0; i < cpuCount; i++) {
                try {
                    threads[i].join();
                } catch (Exception e) {
                }
            }
            // A worker failure is reported to the caller as an OutOfMemoryError, regardless of
            // what the worker actually threw.
            if (outOfMem) {
                throw new OutOfMemoryError();
            }
        } else//single processor
        {
            // Width of one cube in output space: the grid indices 0..size are mapped onto -1..1.
            // For example, size 4 gives 0.5, so grid index 3 lands at -1 + 3*0.5 = 0.5.
            float sizeFloat = 2.0F / size;
            // The eight corner values of the current cube. Corners 0 to 3 lie at the current z and
            // corners 4 to 7 at z + 1, each going round (x,row), (x+1,row), (x+1,row+1) and
            // (x,row+1). The array is reused for every cube.
            double[] cubeUValues = new double[8];
            int edgeCode;
            // The initial buffer length becomes the fixed growth step. Every enlargement adds this
            // many floats, however large the buffer has already grown.
            int length = triangles[0].length;
            int offset;
            val[0] = 0;
            // The inline path walks every row in order, so its output, unlike the threaded path,
            // is in row order.
            for (int row = 0; row < size; row++) {
                double yLow = y1 + row * deltaY;
                double yHigh = y1 + (row + 1) * deltaY;
                // The row whose lower face is below zero and whose upper face is at or above zero
                // is split at r = 0. With smallR -1.5, largeR 1.5 and size 3, only row 1 (-0.5 to
                // 0.5) qualifies. For a positive deltaY the boundaries increase with the row
                // index, so at most one row qualifies.
                if (yLow < 0.0 && yHigh >= 0.0) {
                    // r = 0 lies inside this row: march up to the crossing, then from the crossing on
                    float portion = (float) (-yLow / (-yLow + yHigh));
                    // Fractional row index of the r = 0 plane, in grid units. With row 1 and
                    // portion 0.5 it is 1.5, and it becomes the y value of every vertex placed on
                    // a theta plane.
                    float crossing = row + portion;
                    for (int x = 0; x < size; x++) {
                        for (int z = 0; z < size; z++) {
                            // The lower half of the split row uses the row's own lower face from
                            // wVals for corners 0, 1, 4 and 5. It takes its top corners 2, 3, 6
                            // and 7 from the theta 360 plane instead of from row + 1.
                            cubeUValues[0] = wVals[x][row][z];
                            cubeUValues[1] = wVals[x + 1][row][z];
                            cubeUValues[2] = wValsTheta360[x + 1][z];
                            cubeUValues[3] = wValsTheta360[x][z];
                            cubeUValues[4] = wVals[x][row][z + 1];
                            cubeUValues[5] = wVals[x + 1][row][z + 1];
                            cubeUValues[6] = wValsTheta360[x + 1][z + 1];
                            cubeUValues[7] = wValsTheta360[x][z + 1];
                            // Bit k of edgeCode is set when corner k is strictly positive, so a
                            // value of exactly 0 counts as outside. For example, if only corners 0
                            // and 5 are positive, edgeCode is 1 + 32 = 33, which picks row 33 of
                            // TriangleKey.triangleKey.
                            edgeCode = 0;
                            if (cubeUValues[0] > 0.0) { edgeCode = 1; }
                            if (cubeUValues[1] > 0.0) { edgeCode += 2; }
                            if (cubeUValues[2] > 0.0) { edgeCode += 4; }
                            if (cubeUValues[3] > 0.0) { edgeCode += 8; }
                            if (cubeUValues[4] > 0.0) { edgeCode += 16; }
                            if (cubeUValues[5] > 0.0) { edgeCode += 32; }
                            if (cubeUValues[6] > 0.0) { edgeCode += 64; }
                            if (cubeUValues[7] > 0.0) { edgeCode += 128; }

                            // The TriangleKey row lists edge numbers 0 to 11, one per emitted
                            // vertex, and ends at -1. The loop relies on that sentinel being
                            // present in every row.
                            for (int l = 0; TriangleKey.triangleKey[edgeCode][l] != -1; l++) {
                                // Each listed edge writes three floats (x, row axis, z) at the
                                // current end of the buffer.
                                offset = val[0];
                                switch (TriangleKey.triangleKey[edgeCode][l]) {
                                    case 0:
                                        // Edge 0 runs from corner 0 to corner 1 along x. |a| /
                                        // (|a| + |b|) places the vertex where the values change
                                        // sign. For example, a = -1 and b = 3 give 0.25, so with x
                                        // = 2 and sizeFloat 0.5 the result is -1 + 2.25*0.5 =
                                        // 0.125. A zero at corner 0 gives 0, putting the vertex on
                                        // that corner.
                                        triangles[0][offset] = (float) (-1.0f + (x + Math.abs(cubeUValues[0]) / (Math.abs(cubeUValues[0]) + Math.abs(cubeUValues[1]))) * sizeFloat);
                                        triangles[0][offset + 1] = row * sizeFloat + (-1.0f);
                                        triangles[0][offset + 2] = z * sizeFloat + (-1.0f);
                                        break;
                                    case 1:
                                        triangles[0][offset] = (x + 1.0f) * sizeFloat + (-1.0f);
                                        // The vertical edges of the lower half are only portion of
                                        // a row tall, so the interpolated fraction is scaled by
                                        // portion. For example, with row 1, portion 0.5 and
                                        // fraction 0.5, the height is 1.25 grid units, which is -1
                                        // + 1.25*(2/3), about -0.167, when size is 3.
                                        triangles[0][offset + 1] = (float) (-1.0f + (row + portion * (Math.abs(cubeUValues[1]) / (Math.abs(cubeUValues[1]) + Math.abs(cubeUValues[2])))) * sizeFloat);
                                        triangles[0][offset + 2] = z * sizeFloat + (-1.0f);
                                        break;
                                    case 2:
                                        triangles[0][offset] = (float) (-1.0f + (x + Math.abs(cubeUValues[3]) / (Math.abs(cubeUValues[3]) + Math.abs(cubeUValues[2]))) * sizeFloat);
                                        // Edges on the top face of the lower half lie on the theta
                                        // 360 plane, so their height is the crossing position
                                        // rather than row + 1.
                                        triangles[0][offset + 1] = crossing * sizeFloat + (-1.0f);
                                        triangles[0][offset + 2] = z * sizeFloat + (-1.0f);
                                        break;
                                    case 3:
                                        triangles[0][offset] = x * sizeFloat + (-1.0f);
                                        triangles[0][offset + 1] = (float) (-1.0f + (row + portion * (Math.abs(cubeUValues[0]) / (Math.abs(cubeUValues[0]) + Math.abs(cubeUValues[3])))) * sizeFloat);
                                        triangles[0][offset + 2] = z * sizeFloat + (-1.0f);
                                        break;
                                    case 4:
                                        triangles[0][offset] = (float) (-1.0f + (x + Math.abs(cubeUValues[4]) / (Math.abs(cubeUValues[4]) + Math.abs(cubeUValues[5]))) * sizeFloat);
                                        triangles[0][offset + 1] = row * sizeFloat + (-1.0f);
                                        triangles[0][offset + 2] = (z + 1.0f) * sizeFloat + (-1.0f);
                                        break;
                                    case 5:
                                        triangles[0][offset] = (x + 1.0f) * sizeFloat + (-1.0f);
                                        triangles[0][offset + 1] = (float) (-1.0f + (row + portion * (Math.abs(cubeUValues[5]) / (Math.abs(cubeUValues[5]) + Math.abs(cubeUValues[6])))) * sizeFloat);
                                        triangles[0][offset + 2] = (z + 1.0f) * sizeFloat + (-1.0f);
                                        break;
                                    case 6:
                                        triangles[0][offset] = (float) (-1.0f + (x + Math.abs(cubeUValues[7]) / (Math.abs(cubeUValues[7]) + Math.abs(cubeUValues[6]))) * sizeFloat);
                                        triangles[0][offset + 1] = crossing * sizeFloat + (-1.0f);
                                        triangles[0][offset + 2] = (z + 1.0f) * sizeFloat + (-1.0f);
                                        break;
                                    case 7:
                                        triangles[0][offset] = x * sizeFloat + (-1.0f);
                                        triangles[0][offset + 1] = (float) (-1.0f + (row + portion * (Math.abs(cubeUValues[4]) / (Math.abs(cubeUValues[4]) + Math.abs(cubeUValues[7])))) * sizeFloat);
                                        triangles[0][offset + 2] = (z + 1.0f) * sizeFloat + (-1.0f);
                                        break;
                                    case 8:
                                        triangles[0][offset] = x * sizeFloat + (-1.0f);
                                        triangles[0][offset + 1] = row * sizeFloat + (-1.0f);
                                        // Edges 8 to 11 run along z between the two faces, so x
                                        // and the height are fixed and only z is interpolated.
                                        // Edge 8 joins corner 0 to corner 4.
                                        triangles[0][offset + 2] = (float) (-1.0f + (z + Math.abs(cubeUValues[0]) / (Math.abs(cubeUValues[0]) + Math.abs(cubeUValues[4]))) * sizeFloat);
                                        break;
                                    case 9:
                                        triangles[0][offset] = (x + 1.0f) * sizeFloat + (-1.0f);
                                        triangles[0][offset + 1] = row * sizeFloat + (-1.0f);
                                        triangles[0][offset + 2] = (float) (-1.0f + (z + Math.abs(cubeUValues[1]) / (Math.abs(cubeUValues[1]) + Math.abs(cubeUValues[5]))) * sizeFloat);
                                        break;
                                    case 10:
                                        triangles[0][offset] = (x + 1.0f) * sizeFloat + (-1.0f);
                                        triangles[0][offset + 1] = crossing * sizeFloat + (-1.0f);
                                        triangles[0][offset + 2] = (float) (-1.0f + (z + Math.abs(cubeUValues[2]) / (Math.abs(cubeUValues[2]) + Math.abs(cubeUValues[6]))) * sizeFloat);
                                        break;
                                    case 11:
                                        triangles[0][offset] = x * sizeFloat + (-1.0f);
                                        triangles[0][offset + 1] = crossing * sizeFloat + (-1.0f);
                                        triangles[0][offset + 2] = (float) (-1.0f + (z + Math.abs(cubeUValues[3]) / (Math.abs(cubeUValues[3]) + Math.abs(cubeUValues[7]))) * sizeFloat);
                                        break;
                                }
                                // The write position advances by one vertex after every listed
                                // edge. val[0] is both the next write index and the final float
                                // count used when the parts are joined.
                                val[0] += 3;
                            }
                            //check if the array is nearly full while the data is being collected for it
                            if (triangles[0].length - val[0] < 50) {
                                // The buffer grows by the initial length each time. For example,
                                // with size 20 it goes from 5200 to 10400 floats. Only the filled
                                // part, val[0] floats, is copied.
                                float[] tempArray = new float[triangles[0].length + length];
                                System.arraycopy(triangles[0], 0, tempArray, 0, val[0]);
                                triangles[0] = tempArray;
                            }
                        }
                    }
                    // Fraction of the row height above r = 0. With portion 0.5 this is also 0.5,
                    // and it scales the vertical edges of the upper half.
                    float remaining = 1.0f - portion;
                    for (int x = 0; x < size; x++) {
                        for (int z = 0; z < size; z++) {
                            // The upper half takes its bottom corners 0, 1, 4 and 5 from the theta
                            // 0 plane and its top corners from wVals at row + 1. It is the mirror
                            // of the lower half, which ended on theta 360.
                            cubeUValues[0] = wValsTheta0[x][z];
                            cubeUValues[1] = wValsTheta0[x + 1][z];
                            cubeUValues[2] = wVals[x + 1][row + 1][z];
                            cubeUValues[3] = wVals[x][row + 1][z];
                            cubeUValues[4] = wValsTheta0[x][z + 1];
                            cubeUValues[5] = wValsTheta0[x + 1][z + 1];
                            cubeUValues[6] = wVals[x + 1][row + 1][z + 1];
                            cubeUValues[7] = wVals[x][row + 1][z + 1];
                            edgeCode = 0;
                            if (cubeUValues[0] > 0.0) { edgeCode = 1; }
                            if (cubeUValues[1] > 0.0) { edgeCode += 2; }
                            if (cubeUValues[2] > 0.0) { edgeCode += 4; }
                            if (cubeUValues[3] > 0.0) { edgeCode += 8; }
                            if (cubeUValues[4] > 0.0) { edgeCode += 16; }
                            if (cubeUValues[5] > 0.0) { edgeCode += 32; }
                            if (cubeUValues[6] > 0.0) { edgeCode += 64; }
                            if (cubeUValues[7] > 0.0) { edgeCode += 128; }

                            for (int l = 0; TriangleKey.triangleKey[edgeCode][l] != -1; l++) {
                                offset = val[0];
                                switch (TriangleKey.triangleKey[edgeCode][l]) {
                                    case 0:
                                        triangles[0][offset] = (float) (-1.0f + (x + Math.abs(cubeUValues[0]) / (Math.abs(cubeUValues[0]) + Math.abs(cubeUValues[1]))) * sizeFloat);
                                        // Edges on the bottom face of the upper half lie on the
                                        // theta 0 plane, at the crossing height.
                                        triangles[0][offset + 1] = crossing * sizeFloat + (-1.0f);
                                        triangles[0][offset + 2] = z * sizeFloat + (-1.0f);
                                        break;
                                    case 1:
                                        triangles[0][offset] = (x + 1.0f) * sizeFloat + (-1.0f);
                                        // Vertical edges start at the crossing and span only
                                        // remaining of a row. For example, crossing 1.5, remaining
                                        // 0.5 and fraction 0.5 give 1.75 grid units, which is -1 +
                                        // 1.75*(2/3), about 0.167, when size is 3.
                                        triangles[0][offset + 1] = (float) (-1.0f + (crossing + remaining * (Math.abs(cubeUValues[1]) / (Math.abs(cubeUValues[1]) + Math.abs(cubeUValues[2])))) * sizeFloat);
                                        triangles[0][offset + 2] = z * sizeFloat + (-1.0f);
                                        break;
                                    case 2:
                                        triangles[0][offset] = (float) (-1.0f + (x + Math.abs(cubeUValues[3]) / (Math.abs(cubeUValues[3]) + Math.abs(cubeUValues[2]))) * sizeFloat);
                                        // The top face of the upper half is the ordinary row + 1
                                        // face, the same height an unsplit row uses.
                                        triangles[0][offset + 1] = (row + 1.0f) * sizeFloat + (-1.0f);
                                        triangles[0][offset + 2] = z * sizeFloat + (-1.0f);
                                        break;
                                    case 3:
                                        triangles[0][offset] = x * sizeFloat + (-1.0f);
                                        triangles[0][offset + 1] = (float) (-1.0f + (crossing + remaining * (Math.abs(cubeUValues[0]) / (Math.abs(cubeUValues[0]) + Math.abs(cubeUValues[3])))) * sizeFloat);
                                        triangles[0][offset + 2] = z * sizeFloat + (-1.0f);
                                        break;
                                    case 4:
                                        triangles[0][offset] = (float) (-1.0f + (x + Math.abs(cubeUValues[4]) / (Math.abs(cubeUValues[4]) + Math.abs(cubeUValues[5]))) * sizeFloat);
                                        triangles[0][offset + 1] = crossing * sizeFloat + (-1.0f);
                                        triangles[0][offset + 2] = (z + 1.0f) * sizeFloat + (-1.0f);
                                        break;
                                    case 5:
                                        triangles[0][offset] = (x + 1.0f) * sizeFloat + (-1.0f);
                                        triangles[0][offset + 1] = (float) (-1.0f + (crossing + remaining * (Math.abs(cubeUValues[5]) / (Math.abs(cubeUValues[5]) + Math.abs(cubeUValues[6])))) * sizeFloat);
                                        triangles[0][offset + 2] = (z + 1.0f) * sizeFloat + (-1.0f);
                                        break;
                                    case 6:
                                        triangles[0][offset] = (float) (-1.0f + (x + Math.abs(cubeUValues[7]) / (Math.abs(cubeUValues[7]) + Math.abs(cubeUValues[6]))) * sizeFloat);
                                        triangles[0][offset + 1] = (row + 1.0f) * sizeFloat + (-1.0f);
                                        triangles[0][offset + 2] = (z + 1.0f) * sizeFloat + (-1.0f);
                                        break;
                                    case 7:
                                        triangles[0][offset] = x * sizeFloat + (-1.0f);
                                        triangles[0][offset + 1] = (float) (-1.0f + (crossing + remaining * (Math.abs(cubeUValues[4]) / (Math.abs(cubeUValues[4]) + Math.abs(cubeUValues[7])))) * sizeFloat);
                                        triangles[0][offset + 2] = (z + 1.0f) * sizeFloat + (-1.0f);
                                        break;
                                    case 8:
                                        triangles[0][offset] = x * sizeFloat + (-1.0f);
                                        triangles[0][offset + 1] = crossing * sizeFloat + (-1.0f);
                                        triangles[0][offset + 2] = (float) (-1.0f + (z + Math.abs(cubeUValues[0]) / (Math.abs(cubeUValues[0]) + Math.abs(cubeUValues[4]))) * sizeFloat);
                                        break;
                                    case 9:
                                        triangles[0][offset] = (x + 1.0f) * sizeFloat + (-1.0f);
                                        triangles[0][offset + 1] = crossing * sizeFloat + (-1.0f);
                                        triangles[0][offset + 2] = (float) (-1.0f + (z + Math.abs(cubeUValues[1]) / (Math.abs(cubeUValues[1]) + Math.abs(cubeUValues[5]))) * sizeFloat);
                                        break;
                                    case 10:
                                        triangles[0][offset] = (x + 1.0f) * sizeFloat + (-1.0f);
                                        triangles[0][offset + 1] = (row + 1.0f) * sizeFloat + (-1.0f);
                                        triangles[0][offset + 2] = (float) (-1.0f + (z + Math.abs(cubeUValues[2]) / (Math.abs(cubeUValues[2]) + Math.abs(cubeUValues[6]))) * sizeFloat);
                                        break;
                                    case 11:
                                        triangles[0][offset] = x * sizeFloat + (-1.0f);
                                        triangles[0][offset + 1] = (row + 1.0f) * sizeFloat + (-1.0f);
                                        triangles[0][offset + 2] = (float) (-1.0f + (z + Math.abs(cubeUValues[3]) / (Math.abs(cubeUValues[3]) + Math.abs(cubeUValues[7]))) * sizeFloat);
                                        break;
                                }
                                val[0] += 3;
                            }
                            // Same free-space rule as in the lower half. It is checked after every
                            // cube, including cubes that emit nothing.
                            if (triangles[0].length - val[0] < 50) {
                                float[] tempArray = new float[triangles[0].length + length];
                                System.arraycopy(triangles[0], 0, tempArray, 0, val[0]);
                                triangles[0] = tempArray;
                            }
                        }
                    }
                } else {
                    // Rows that do not contain r = 0 are ordinary cubes: all eight corners come
                    // from wVals, at row and row + 1.
                    for (int x = 0; x < size; x++) {
                        for (int z = 0; z < size; z++) {
                            // Corners 0, 1, 4 and 5 come from the row's lower face and corners 2,
                            // 3, 6 and 7 from the upper face.
                            cubeUValues[0] = wVals[x][row][z];
                            cubeUValues[1] = wVals[x + 1][row][z];
                            cubeUValues[2] = wVals[x + 1][row + 1][z];
                            cubeUValues[3] = wVals[x][row + 1][z];
                            cubeUValues[4] = wVals[x][row][z + 1];
                            cubeUValues[5] = wVals[x + 1][row][z + 1];
                            cubeUValues[6] = wVals[x + 1][row + 1][z + 1];
                            cubeUValues[7] = wVals[x][row + 1][z + 1];
                            edgeCode = 0;
                            if (cubeUValues[0] > 0.0) { edgeCode = 1; }
                            if (cubeUValues[1] > 0.0) { edgeCode += 2; }
                            if (cubeUValues[2] > 0.0) { edgeCode += 4; }
                            if (cubeUValues[3] > 0.0) { edgeCode += 8; }
                            if (cubeUValues[4] > 0.0) { edgeCode += 16; }
                            if (cubeUValues[5] > 0.0) { edgeCode += 32; }
                            if (cubeUValues[6] > 0.0) { edgeCode += 64; }
                            if (cubeUValues[7] > 0.0) { edgeCode += 128; }

                            for (int l = 0; TriangleKey.triangleKey[edgeCode][l] != -1; l++) {
                                offset = val[0];
                                switch (TriangleKey.triangleKey[edgeCode][l]) {
                                    case 0:
                                        triangles[0][offset] = (float) (-1.0f + (x + Math.abs(cubeUValues[0]) / (Math.abs(cubeUValues[0]) + Math.abs(cubeUValues[1]))) * sizeFloat);
                                        triangles[0][offset + 1] = row * sizeFloat + (-1.0f);
                                        triangles[0][offset + 2] = z * sizeFloat + (-1.0f);
                                        break;
                                    case 1:
                                        triangles[0][offset] = (x + 1.0f) * sizeFloat + (-1.0f);
                                        // In an ordinary row, vertical edges span a full row, so
                                        // the fraction is added to row without scaling. Fraction
                                        // 0.25 at row 2 with sizeFloat 0.5 gives -1 + 2.25*0.5 =
                                        // 0.125.
                                        triangles[0][offset + 1] = (float) (-1.0f + (row + Math.abs(cubeUValues[1]) / (Math.abs(cubeUValues[1]) + Math.abs(cubeUValues[2]))) * sizeFloat);
                                        triangles[0][offset + 2] = z * sizeFloat + (-1.0f);
                                        break;
                                    case 2:
                                        triangles[0][offset] = (float) (-1.0f + (x + Math.abs(cubeUValues[3]) / (Math.abs(cubeUValues[3]) + Math.abs(cubeUValues[2]))) * sizeFloat);
                                        // Edge 2 joins corner 3 to corner 2 on the upper face, so
                                        // its height is row + 1 and x is interpolated from corner
                                        // 3.
                                        triangles[0][offset + 1] = (row + 1.0f) * sizeFloat + (-1.0f);
                                        triangles[0][offset + 2] = z * sizeFloat + (-1.0f);
                                        break;
                                    case 3:
                                        triangles[0][offset] = x * sizeFloat + (-1.0f);
                                        triangles[0][offset + 1] = (float) (-1.0f + (row + Math.abs(cubeUValues[0]) / (Math.abs(cubeUValues[0]) + Math.abs(cubeUValues[3]))) * sizeFloat);
                                        triangles[0][offset + 2] = z * sizeFloat + (-1.0f);
                                        break;
                                    case 4:
                                        triangles[0][offset] = (float) (-1.0f + (x + Math.abs(cubeUValues[4]) / (Math.abs(cubeUValues[4]) + Math.abs(cubeUValues[5]))) * sizeFloat);
                                        triangles[0][offset + 1] = row * sizeFloat + (-1.0f);
                                        triangles[0][offset + 2] = (z + 1.0f) * sizeFloat + (-1.0f);
                                        break;
                                    case 5:
                                        triangles[0][offset] = (x + 1.0f) * sizeFloat + (-1.0f);
                                        triangles[0][offset + 1] = (float) (-1.0f + (row + Math.abs(cubeUValues[5]) / (Math.abs(cubeUValues[5]) + Math.abs(cubeUValues[6]))) * sizeFloat);
                                        triangles[0][offset + 2] = (z + 1.0f) * sizeFloat + (-1.0f);
                                        break;
                                    case 6:
                                        triangles[0][offset] = (float) (-1.0f + (x + Math.abs(cubeUValues[7]) / (Math.abs(cubeUValues[7]) + Math.abs(cubeUValues[6]))) * sizeFloat);
                                        triangles[0][offset + 1] = (row + 1.0f) * sizeFloat + (-1.0f);
                                        triangles[0][offset + 2] = (z + 1.0f) * sizeFloat + (-1.0f);
                                        break;
                                    case 7:
                                        triangles[0][offset] = x * sizeFloat + (-1.0f);
                                        triangles[0][offset + 1] = (float) (-1.0f + (row + Math.abs(cubeUValues[4]) / (Math.abs(cubeUValues[4]) + Math.abs(cubeUValues[7]))) * sizeFloat);
                                        triangles[0][offset + 2] = (z + 1.0f) * sizeFloat + (-1.0f);
                                        break;
                                    case 8:
                                        triangles[0][offset] = x * sizeFloat + (-1.0f);
                                        triangles[0][offset + 1] = row * sizeFloat + (-1.0f);
                                        triangles[0][offset + 2] = (float) (-1.0f + (z + Math.abs(cubeUValues[0]) / (Math.abs(cubeUValues[0]) + Math.abs(cubeUValues[4]))) * sizeFloat);
                                        break;
                                    case 9:
                                        triangles[0][offset] = (x + 1.0f) * sizeFloat + (-1.0f);
                                        triangles[0][offset + 1] = row * sizeFloat + (-1.0f);
                                        triangles[0][offset + 2] = (float) (-1.0f + (z + Math.abs(cubeUValues[1]) / (Math.abs(cubeUValues[1]) + Math.abs(cubeUValues[5]))) * sizeFloat);
                                        break;
                                    case 10:
                                        triangles[0][offset] = (x + 1.0f) * sizeFloat + (-1.0f);
                                        triangles[0][offset + 1] = (row + 1.0f) * sizeFloat + (-1.0f);
                                        triangles[0][offset + 2] = (float) (-1.0f + (z + Math.abs(cubeUValues[2]) / (Math.abs(cubeUValues[2]) + Math.abs(cubeUValues[6]))) * sizeFloat);
                                        break;
                                    case 11:
                                        triangles[0][offset] = x * sizeFloat + (-1.0f);
                                        triangles[0][offset + 1] = (row + 1.0f) * sizeFloat + (-1.0f);
                                        triangles[0][offset + 2] = (float) (-1.0f + (z + Math.abs(cubeUValues[3]) / (Math.abs(cubeUValues[3]) + Math.abs(cubeUValues[7]))) * sizeFloat);
                                        break;
                                }
                                val[0] += 3;
                            }
                            // Same growth check as the split-row loops, so the buffer never has
                            // fewer than 50 free floats when the next cube starts.
                            if (triangles[0].length - val[0] < 50) {
                                float[] tempArray = new float[triangles[0].length + length];
                                System.arraycopy(triangles[0], 0, tempArray, 0, val[0]);
                                triangles[0] = tempArray;
                            }
                        }
                    }
                }
                // the same row again for the negative r values
                if (outR0Possible && wValsNeg != null && wValsTheta360Neg != null && wValsTheta0Neg != null) {
                    // The split test and the portion/crossing values are recomputed from the same
                    // yLow and yHigh, so the negative surface is cut at the same height as the
                    // positive one.
                    if (yLow < 0.0 && yHigh >= 0.0) {
                        float portion = (float) (-yLow / (-yLow + yHigh));
                        float crossing = row + portion;
                        for (int x = 0; x < size; x++) {
                            for (int z = 0; z < size; z++) {
                                // Same corner layout as the positive lower half, with wValsNeg in
                                // place of wVals and the negative theta 360 plane on top.
                                cubeUValues[0] = wValsNeg[x][row][z];
                                cubeUValues[1] = wValsNeg[x + 1][row][z];
                                cubeUValues[2] = wValsTheta360Neg[x + 1][z];
                                cubeUValues[3] = wValsTheta360Neg[x][z];
                                cubeUValues[4] = wValsNeg[x][row][z + 1];
                                cubeUValues[5] = wValsNeg[x + 1][row][z + 1];
                                cubeUValues[6] = wValsTheta360Neg[x + 1][z + 1];
                                cubeUValues[7] = wValsTheta360Neg[x][z + 1];
                                edgeCode = 0;
                                if (cubeUValues[0] > 0.0) { edgeCode = 1; }
                                if (cubeUValues[1] > 0.0) { edgeCode += 2; }
                                if (cubeUValues[2] > 0.0) { edgeCode += 4; }
                                if (cubeUValues[3] > 0.0) { edgeCode += 8; }
                                if (cubeUValues[4] > 0.0) { edgeCode += 16; }
                                if (cubeUValues[5] > 0.0) { edgeCode += 32; }
                                if (cubeUValues[6] > 0.0) { edgeCode += 64; }
                                if (cubeUValues[7] > 0.0) { edgeCode += 128; }

                                for (int l = 0; TriangleKey.triangleKey[edgeCode][l] != -1; l++) {
                                    offset = val[0];
                                    switch (TriangleKey.triangleKey[edgeCode][l]) {
                                        case 0:
                                            triangles[0][offset] = (float) (-1.0f + (x + Math.abs(cubeUValues[0]) / (Math.abs(cubeUValues[0]) + Math.abs(cubeUValues[1]))) * sizeFloat);
                                            triangles[0][offset + 1] = row * sizeFloat + (-1.0f);
                                            triangles[0][offset + 2] = z * sizeFloat + (-1.0f);
                                            break;
                                        case 1:
                                            triangles[0][offset] = (x + 1.0f) * sizeFloat + (-1.0f);
                                            // As on the positive side, the vertical edges of the
                                            // lower half are scaled by portion, so both sides meet
                                            // the r = 0 plane at the same crossing height.
                                            triangles[0][offset + 1] = (float) (-1.0f + (row + portion * (Math.abs(cubeUValues[1]) / (Math.abs(cubeUValues[1]) + Math.abs(cubeUValues[2])))) * sizeFloat);
                                            triangles[0][offset + 2] = z * sizeFloat + (-1.0f);
                                            break;
                                        case 2:
                                            triangles[0][offset] = (float) (-1.0f + (x + Math.abs(cubeUValues[3]) / (Math.abs(cubeUValues[3]) + Math.abs(cubeUValues[2]))) * sizeFloat);
                                            triangles[0][offset + 1] = crossing * sizeFloat + (-1.0f);
                                            triangles[0][offset + 2] = z * sizeFloat + (-1.0f);
                                            break;
                                        case 3:
                                            triangles[0][offset] = x * sizeFloat + (-1.0f);
                                            triangles[0][offset + 1] = (float) (-1.0f + (row + portion * (Math.abs(cubeUValues[0]) / (Math.abs(cubeUValues[0]) + Math.abs(cubeUValues[3])))) * sizeFloat);
                                            triangles[0][offset + 2] = z * sizeFloat + (-1.0f);
                                            break;
                                        case 4:
                                            triangles[0][offset] = (float) (-1.0f + (x + Math.abs(cubeUValues[4]) / (Math.abs(cubeUValues[4]) + Math.abs(cubeUValues[5]))) * sizeFloat);
                                            triangles[0][offset + 1] = row * sizeFloat + (-1.0f);
                                            triangles[0][offset + 2] = (z + 1.0f) * sizeFloat + (-1.0f);
                                            break;
                                        case 5:
                                            triangles[0][offset] = (x + 1.0f) * sizeFloat + (-1.0f);
                                            triangles[0][offset + 1] = (float) (-1.0f + (row + portion * (Math.abs(cubeUValues[5]) / (Math.abs(cubeUValues[5]) + Math.abs(cubeUValues[6])))) * sizeFloat);
                                            triangles[0][offset + 2] = (z + 1.0f) * sizeFloat + (-1.0f);
                                            break;
                                        case 6:
                                            triangles[0][offset] = (float) (-1.0f + (x + Math.abs(cubeUValues[7]) / (Math.abs(cubeUValues[7]) + Math.abs(cubeUValues[6]))) * sizeFloat);
                                            triangles[0][offset + 1] = crossing * sizeFloat + (-1.0f);
                                            triangles[0][offset + 2] = (z + 1.0f) * sizeFloat + (-1.0f);
                                            break;
                                        case 7:
                                            triangles[0][offset] = x * sizeFloat + (-1.0f);
                                            triangles[0][offset + 1] = (float) (-1.0f + (row + portion * (Math.abs(cubeUValues[4]) / (Math.abs(cubeUValues[4]) + Math.abs(cubeUValues[7])))) * sizeFloat);
                                            triangles[0][offset + 2] = (z + 1.0f) * sizeFloat + (-1.0f);
                                            break;
                                        case 8:
                                            triangles[0][offset] = x * sizeFloat + (-1.0f);
                                            triangles[0][offset + 1] = row * sizeFloat + (-1.0f);
                                            triangles[0][offset + 2] = (float) (-1.0f + (z + Math.abs(cubeUValues[0]) / (Math.abs(cubeUValues[0]) + Math.abs(cubeUValues[4]))) * sizeFloat);
                                            break;
                                        case 9:
                                            triangles[0][offset] = (x + 1.0f) * sizeFloat + (-1.0f);
                                            triangles[0][offset + 1] = row * sizeFloat + (-1.0f);
                                            triangles[0][offset + 2] = (float) (-1.0f + (z + Math.abs(cubeUValues[1]) / (Math.abs(cubeUValues[1]) + Math.abs(cubeUValues[5]))) * sizeFloat);
                                            break;
                                        case 10:
                                            triangles[0][offset] = (x + 1.0f) * sizeFloat + (-1.0f);
                                            triangles[0][offset + 1] = crossing * sizeFloat + (-1.0f);
                                            triangles[0][offset + 2] = (float) (-1.0f + (z + Math.abs(cubeUValues[2]) / (Math.abs(cubeUValues[2]) + Math.abs(cubeUValues[6]))) * sizeFloat);
                                            break;
                                        case 11:
                                            triangles[0][offset] = x * sizeFloat + (-1.0f);
                                            triangles[0][offset + 1] = crossing * sizeFloat + (-1.0f);
                                            triangles[0][offset + 2] = (float) (-1.0f + (z + Math.abs(cubeUValues[3]) / (Math.abs(cubeUValues[3]) + Math.abs(cubeUValues[7]))) * sizeFloat);
                                            break;
                                    }
                                    val[0] += 3;
                                }
                                if (triangles[0].length - val[0] < 50) {
                                    float[] tempArray = new float[triangles[0].length + length];
                                    System.arraycopy(triangles[0], 0, tempArray, 0, val[0]);
                                    triangles[0] = tempArray;
                                }
                            }
                        }
                        // The upper half of the negative split row mirrors the positive one, again
                        // using remaining = 1 - portion for its vertical edges.
                        float remaining = 1.0f - portion;
                        for (int x = 0; x < size; x++) {
                            for (int z = 0; z < size; z++) {
                                // Bottom corners come from the negative theta 0 plane and top
                                // corners from wValsNeg at row + 1.
                                cubeUValues[0] = wValsTheta0Neg[x][z];
                                cubeUValues[1] = wValsTheta0Neg[x + 1][z];
                                cubeUValues[2] = wValsNeg[x + 1][row + 1][z];
                                cubeUValues[3] = wValsNeg[x][row + 1][z];
                                cubeUValues[4] = wValsTheta0Neg[x][z + 1];
                                cubeUValues[5] = wValsTheta0Neg[x + 1][z + 1];
                                cubeUValues[6] = wValsNeg[x + 1][row + 1][z + 1];
                                cubeUValues[7] = wValsNeg[x][row + 1][z + 1];
                                edgeCode = 0;
                                if (cubeUValues[0] > 0.0) { edgeCode = 1; }
                                if (cubeUValues[1] > 0.0) { edgeCode += 2; }
                                if (cubeUValues[2] > 0.0) { edgeCode += 4; }
                                if (cubeUValues[3] > 0.0) { edgeCode += 8; }
                                if (cubeUValues[4] > 0.0) { edgeCode += 16; }
                                if (cubeUValues[5] > 0.0) { edgeCode += 32; }
                                if (cubeUValues[6] > 0.0) { edgeCode += 64; }
                                if (cubeUValues[7] > 0.0) { edgeCode += 128; }

                                for (int l = 0; TriangleKey.triangleKey[edgeCode][l] != -1; l++) {
                                    offset = val[0];
                                    switch (TriangleKey.triangleKey[edgeCode][l]) {
                                        case 0:
                                            triangles[0][offset] = (float) (-1.0f + (x + Math.abs(cubeUValues[0]) / (Math.abs(cubeUValues[0]) + Math.abs(cubeUValues[1]))) * sizeFloat);
                                            triangles[0][offset + 1] = crossing * sizeFloat + (-1.0f);
                                            triangles[0][offset + 2] = z * sizeFloat + (-1.0f);
                                            break;
                                        case 1:
                                            triangles[0][offset] = (x + 1.0f) * sizeFloat + (-1.0f);
                                            // The vertical-edge height starts at crossing and
                                            // grows by remaining times the fraction, exactly as on
                                            // the positive side.
                                            triangles[0][offset + 1] = (float) (-1.0f + (crossing + remaining * (Math.abs(cubeUValues[1]) / (Math.abs(cubeUValues[1]) + Math.abs(cubeUValues[2])))) * sizeFloat);
                                            triangles[0][offset + 2] = z * sizeFloat + (-1.0f);
                                            break;
                                        case 2:
                                            triangles[0][offset] = (float) (-1.0f + (x + Math.abs(cubeUValues[3]) / (Math.abs(cubeUValues[3]) + Math.abs(cubeUValues[2]))) * sizeFloat);
                                            triangles[0][offset + 1] = (row + 1.0f) * sizeFloat + (-1.0f);
                                            triangles[0][offset + 2] = z * sizeFloat + (-1.0f);
                                            break;
                                        case 3:
                                            triangles[0][offset] = x * sizeFloat + (-1.0f);
                                            triangles[0][offset + 1] = (float) (-1.0f + (crossing + remaining * (Math.abs(cubeUValues[0]) / (Math.abs(cubeUValues[0]) + Math.abs(cubeUValues[3])))) * sizeFloat);
                                            triangles[0][offset + 2] = z * sizeFloat + (-1.0f);
                                            break;
                                        case 4:
                                            triangles[0][offset] = (float) (-1.0f + (x + Math.abs(cubeUValues[4]) / (Math.abs(cubeUValues[4]) + Math.abs(cubeUValues[5]))) * sizeFloat);
                                            triangles[0][offset + 1] = crossing * sizeFloat + (-1.0f);
                                            triangles[0][offset + 2] = (z + 1.0f) * sizeFloat + (-1.0f);
                                            break;
                                        case 5:
                                            triangles[0][offset] = (x + 1.0f) * sizeFloat + (-1.0f);
                                            triangles[0][offset + 1] = (float) (-1.0f + (crossing + remaining * (Math.abs(cubeUValues[5]) / (Math.abs(cubeUValues[5]) + Math.abs(cubeUValues[6])))) * sizeFloat);
                                            triangles[0][offset + 2] = (z + 1.0f) * sizeFloat + (-1.0f);
                                            break;
                                        case 6:
                                            triangles[0][offset] = (float) (-1.0f + (x + Math.abs(cubeUValues[7]) / (Math.abs(cubeUValues[7]) + Math.abs(cubeUValues[6]))) * sizeFloat);
                                            triangles[0][offset + 1] = (row + 1.0f) * sizeFloat + (-1.0f);
                                            triangles[0][offset + 2] = (z + 1.0f) * sizeFloat + (-1.0f);
                                            break;
                                        case 7:
                                            triangles[0][offset] = x * sizeFloat + (-1.0f);
                                            triangles[0][offset + 1] = (float) (-1.0f + (crossing + remaining * (Math.abs(cubeUValues[4]) / (Math.abs(cubeUValues[4]) + Math.abs(cubeUValues[7])))) * sizeFloat);
                                            triangles[0][offset + 2] = (z + 1.0f) * sizeFloat + (-1.0f);
                                            break;
                                        case 8:
                                            triangles[0][offset] = x * sizeFloat + (-1.0f);
                                            triangles[0][offset + 1] = crossing * sizeFloat + (-1.0f);
                                            triangles[0][offset + 2] = (float) (-1.0f + (z + Math.abs(cubeUValues[0]) / (Math.abs(cubeUValues[0]) + Math.abs(cubeUValues[4]))) * sizeFloat);
                                            break;
                                        case 9:
                                            triangles[0][offset] = (x + 1.0f) * sizeFloat + (-1.0f);
                                            triangles[0][offset + 1] = crossing * sizeFloat + (-1.0f);
                                            triangles[0][offset + 2] = (float) (-1.0f + (z + Math.abs(cubeUValues[1]) / (Math.abs(cubeUValues[1]) + Math.abs(cubeUValues[5]))) * sizeFloat);
                                            break;
                                        case 10:
                                            triangles[0][offset] = (x + 1.0f) * sizeFloat + (-1.0f);
                                            triangles[0][offset + 1] = (row + 1.0f) * sizeFloat + (-1.0f);
                                            triangles[0][offset + 2] = (float) (-1.0f + (z + Math.abs(cubeUValues[2]) / (Math.abs(cubeUValues[2]) + Math.abs(cubeUValues[6]))) * sizeFloat);
                                            break;
                                        case 11:
                                            triangles[0][offset] = x * sizeFloat + (-1.0f);
                                            triangles[0][offset + 1] = (row + 1.0f) * sizeFloat + (-1.0f);
                                            triangles[0][offset + 2] = (float) (-1.0f + (z + Math.abs(cubeUValues[3]) / (Math.abs(cubeUValues[3]) + Math.abs(cubeUValues[7]))) * sizeFloat);
                                            break;
                                    }
                                    val[0] += 3;
                                }
                                if (triangles[0].length - val[0] < 50) {
                                    float[] tempArray = new float[triangles[0].length + length];
                                    System.arraycopy(triangles[0], 0, tempArray, 0, val[0]);
                                    triangles[0] = tempArray;
                                }
                            }
                        }
                    } else {
                        // Ordinary negative rows are full cubes from wValsNeg, matching the
                        // positive ordinary row.
                        for (int x = 0; x < size; x++) {
                            for (int z = 0; z < size; z++) {
                                // The corner order matches the positive ordinary row, so the same
                                // TriangleKey row yields the same edge pattern on both sides.
                                cubeUValues[0] = wValsNeg[x][row][z];
                                cubeUValues[1] = wValsNeg[x + 1][row][z];
                                cubeUValues[2] = wValsNeg[x + 1][row + 1][z];
                                cubeUValues[3] = wValsNeg[x][row + 1][z];
                                cubeUValues[4] = wValsNeg[x][row][z + 1];
                                cubeUValues[5] = wValsNeg[x + 1][row][z + 1];
                                cubeUValues[6] = wValsNeg[x + 1][row + 1][z + 1];
                                cubeUValues[7] = wValsNeg[x][row + 1][z + 1];
                                edgeCode = 0;
                                if (cubeUValues[0] > 0.0) { edgeCode = 1; }
                                if (cubeUValues[1] > 0.0) { edgeCode += 2; }
                                if (cubeUValues[2] > 0.0) { edgeCode += 4; }
                                if (cubeUValues[3] > 0.0) { edgeCode += 8; }
                                if (cubeUValues[4] > 0.0) { edgeCode += 16; }
                                if (cubeUValues[5] > 0.0) { edgeCode += 32; }
                                if (cubeUValues[6] > 0.0) { edgeCode += 64; }
                                if (cubeUValues[7] > 0.0) { edgeCode += 128; }

                                for (int l = 0; TriangleKey.triangleKey[edgeCode][l] != -1; l++) {
                                    offset = val[0];
                                    switch (TriangleKey.triangleKey[edgeCode][l]) {
                                        case 0:
                                            triangles[0][offset] = (float) (-1.0f + (x + Math.abs(cubeUValues[0]) / (Math.abs(cubeUValues[0]) + Math.abs(cubeUValues[1]))) * sizeFloat);
                                            triangles[0][offset + 1] = row * sizeFloat + (-1.0f);
                                            triangles[0][offset + 2] = z * sizeFloat + (-1.0f);
                                            break;
                                        case 1:
                                            triangles[0][offset] = (x + 1.0f) * sizeFloat + (-1.0f);
                                            // Full-row vertical edge on the negative grid: the
                                            // fraction is added to row unscaled.
                                            triangles[0][offset + 1] = (float) (-1.0f + (row + Math.abs(cubeUValues[1]) / (Math.abs(cubeUValues[1]) + Math.abs(cubeUValues[2]))) * sizeFloat);
                                            triangles[0][offset + 2] = z * sizeFloat + (-1.0f);
                                            break;
                                        case 2:
                                            triangles[0][offset] = (float) (-1.0f + (x + Math.abs(cubeUValues[3]) / (Math.abs(cubeUValues[3]) + Math.abs(cubeUValues[2]))) * sizeFloat);
                                            triangles[0][offset + 1] = (row + 1.0f) * sizeFloat + (-1.0f);
                                            triangles[0][offset + 2] = z * sizeFloat + (-1.0f);
                                            break;
                                        case 3:
                                            triangles[0][offset] = x * sizeFloat + (-1.0f);
                                            triangles[0][offset + 1] = (float) (-1.0f + (row + Math.abs(cubeUValues[0]) / (Math.abs(cubeUValues[0]) + Math.abs(cubeUValues[3]))) * sizeFloat);
                                            triangles[0][offset + 2] = z * sizeFloat + (-1.0f);
                                            break;
                                        case 4:
                                            triangles[0][offset] = (float) (-1.0f + (x + Math.abs(cubeUValues[4]) / (Math.abs(cubeUValues[4]) + Math.abs(cubeUValues[5]))) * sizeFloat);
                                            triangles[0][offset + 1] = row * sizeFloat + (-1.0f);
                                            triangles[0][offset + 2] = (z + 1.0f) * sizeFloat + (-1.0f);
                                            break;
                                        case 5:
                                            triangles[0][offset] = (x + 1.0f) * sizeFloat + (-1.0f);
                                            triangles[0][offset + 1] = (float) (-1.0f + (row + Math.abs(cubeUValues[5]) / (Math.abs(cubeUValues[5]) + Math.abs(cubeUValues[6]))) * sizeFloat);
                                            triangles[0][offset + 2] = (z + 1.0f) * sizeFloat + (-1.0f);
                                            break;
                                        case 6:
                                            triangles[0][offset] = (float) (-1.0f + (x + Math.abs(cubeUValues[7]) / (Math.abs(cubeUValues[7]) + Math.abs(cubeUValues[6]))) * sizeFloat);
                                            triangles[0][offset + 1] = (row + 1.0f) * sizeFloat + (-1.0f);
                                            triangles[0][offset + 2] = (z + 1.0f) * sizeFloat + (-1.0f);
                                            break;
                                        case 7:
                                            triangles[0][offset] = x * sizeFloat + (-1.0f);
                                            triangles[0][offset + 1] = (float) (-1.0f + (row + Math.abs(cubeUValues[4]) / (Math.abs(cubeUValues[4]) + Math.abs(cubeUValues[7]))) * sizeFloat);
                                            triangles[0][offset + 2] = (z + 1.0f) * sizeFloat + (-1.0f);
                                            break;
                                        case 8:
                                            triangles[0][offset] = x * sizeFloat + (-1.0f);
                                            triangles[0][offset + 1] = row * sizeFloat + (-1.0f);
                                            triangles[0][offset + 2] = (float) (-1.0f + (z + Math.abs(cubeUValues[0]) / (Math.abs(cubeUValues[0]) + Math.abs(cubeUValues[4]))) * sizeFloat);
                                            break;
                                        case 9:
                                            triangles[0][offset] = (x + 1.0f) * sizeFloat + (-1.0f);
                                            triangles[0][offset + 1] = row * sizeFloat + (-1.0f);
                                            triangles[0][offset + 2] = (float) (-1.0f + (z + Math.abs(cubeUValues[1]) / (Math.abs(cubeUValues[1]) + Math.abs(cubeUValues[5]))) * sizeFloat);
                                            break;
                                        case 10:
                                            triangles[0][offset] = (x + 1.0f) * sizeFloat + (-1.0f);
                                            triangles[0][offset + 1] = (row + 1.0f) * sizeFloat + (-1.0f);
                                            triangles[0][offset + 2] = (float) (-1.0f + (z + Math.abs(cubeUValues[2]) / (Math.abs(cubeUValues[2]) + Math.abs(cubeUValues[6]))) * sizeFloat);
                                            break;
                                        case 11:
                                            triangles[0][offset] = x * sizeFloat + (-1.0f);
                                            triangles[0][offset + 1] = (row + 1.0f) * sizeFloat + (-1.0f);
                                            triangles[0][offset + 2] = (float) (-1.0f + (z + Math.abs(cubeUValues[3]) / (Math.abs(cubeUValues[3]) + Math.abs(cubeUValues[7]))) * sizeFloat);
                                            break;
                                    }
                                    val[0] += 3;
                                }
                                // Every loop that writes into triangles[0] ends with this check,
                                // so the free-space rule holds whichever branch a row took.
                                if (triangles[0].length - val[0] < 50) {
                                    float[] tempArray = new float[triangles[0].length + length];
                                    System.arraycopy(triangles[0], 0, tempArray, 0, val[0]);
                                    triangles[0] = tempArray;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Sums the float counts of all parts; the result is the exact length of the returned
        // array. On the inline path, only val[0] is non-zero.
        int total = 0;
        for (int i = 0; i < cpuCount; i++)//for each part of the model's coordinates
        {
            total += val[i];//add up all the counters.
        }
        // The result holds only the filled floats, with no spare capacity from the growth steps.
        float[] tempArray = new float[total];
        for (int i = 0; i < cpuCount; i++)//for each part of the model's coordinates
        {
            // Parts are appended in worker order. Rows reach workers in scheduling order, so the
            // vertex order in the threaded result can differ between runs while the set of
            // vertices stays the same.
            System.arraycopy(triangles[i], 0, tempArray, dataIndex, val[i]);//put all the values into a single array
            dataIndex += val[i];
        }

        // Consecutive triples of floats are vertices: x from the first grid index, then the row
        // axis, then z from the third grid index, each between -1 and 1. They appear in the order
        // the TriangleKey rows list their edges.
        return tempArray;
    }

    /**
     * Hands out each row index exactly once per drawCoords call, because the read and increment
     * happen under the instance lock. Values at or beyond size tell a worker to stop, and every
     * later call keeps returning larger numbers.
     */
    public synchronized int getRowNumber() {
        int current = rowNumber;
        rowNumber++;
        return current;
    }

    /**
     * One worker of the threaded path. It repeats the inline marching logic, taking rows from the
     * outer instance's counter and writing only its own slot of the shared buffers.
     */
    public class MarchingCubeRunnable implements Runnable {
        /**
         * Sample arrays shared by every worker. They are only read here, so the workers do not
         * need to coordinate access to them.
         */
        double[][][] wVals;
        double[][] wValsTheta0;
        double[][] wValsTheta360;
        double[][][] wValsNeg;
        double[][] wValsTheta0Neg;
        double[][] wValsTheta360Neg;
        /**
         * Outer array shared by every worker. Each worker reads and replaces only
         * tempTriangles[thread], so growing one slot never disturbs another worker's data.
         */
        float[][] tempTriangles;
        /**
         * Held as a float, so that 2f / size gives the cube width directly. The int row and index
         * comparisons against it are widened to float.
         */
        float size;
        /**
         * Shared count array: this worker writes only val[thread], the number of floats filled in
         * its slot.
         */
        int[] val;
        /**
         * Index of this worker, selecting its slot in tempTriangles and val.
         */
        int thread;
        /**
         * r value at row 0 and the r step per row, used to find the row that contains r = 0.
         */
        double y1, deltaY;

        /**
         * The constructor only stores references, so the caller's triangles and val arrays receive
         * this worker's output directly.
         */
        public MarchingCubeRunnable(double[][][] wVals, double[][] wValsTheta0, double[][] wValsTheta360, double[][][] wValsNeg, double[][] wValsTheta0Neg, double[][] wValsTheta360Neg, float[][] tempTriangles, int size, int[] val, int thread, double y1, double deltaY)//have to have a reference to the data array
        {
            this.wVals = wVals;
            this.wValsTheta0 = wValsTheta0;
            this.wValsTheta360 = wValsTheta360;
            this.wValsNeg = wValsNeg;
            this.wValsTheta0Neg = wValsTheta0Neg;
            this.wValsTheta360Neg = wValsTheta360Neg;
            this.tempTriangles = tempTriangles;
            this.size = size;
            this.val = val;
            this.thread = thread;
            this.y1 = y1;
            this.deltaY = deltaY;
        }

        /**
         * Repeatedly takes a row from getRowNumber and marches it completely: the positive side,
         * then, when rNegative is set, the negative side. It stops once the counter reaches size.
         * A row is always finished by the worker that took it.
         */
        @Override
        public void run() {
            // cube size
            float cubeS = 2f / size;

            // va is the corner-sign code, and ix and iy are the cube indices. In most loops ix
            // walks the first grid index and iy the third; the upper split half is the exception.
            int va, ix, iy;
            // The initial slot length becomes the growth step for this worker, as in the inline
            // path.
            int capacity = tempTriangles[thread].length;
            double yValue, nextYValue;
            int yAtCurrentRowForMarching;
            float yAtNextRowForMarching;
            int rowNumber;

            // Starts this worker's count at zero, since the count doubles as the write position in
            // its slot.
            val[thread] = 0;
            // Each iteration claims a fresh row. Because getRowNumber is synchronized, two workers
            // never march the same row.
            while ((rowNumber = MarchingCubesPolar.this.getRowNumber()) < size) {
                // Lower and upper r of the claimed row. Only these two values are used to detect
                // the row containing r = 0.
                yValue = y1 + (rowNumber) * deltaY;
                nextYValue = y1 + (rowNumber + 1) * deltaY;
                // the row crosses the zero plane
                if (yValue < 0 && nextYValue >= 0) {
                    // proportion of the row that lies below the zero plane
                    float posiProportion = (float) ((-yValue) / (nextYValue - yValue));
                    // Fractional row index of r = 0. For example, row 1 with posiProportion 0.5
                    // gives 1.5; this is the height used for edges on the theta 360 plane.
                    yAtNextRowForMarching = rowNumber + posiProportion;
                    // The lower half reads the row's own lower face from wVals.
                    yAtCurrentRowForMarching = rowNumber;
                    // Lower half of the split row, the same cube as the inline path: bottom
                    // corners from wVals at this row, top corners from the theta 360 plane.
                    for (ix = 0; ix < size; ix++) {
                        for (iy = 0; iy < size; iy++) {
                            // calculate the current index by turning on or off each bit in turn
                            // as it is a function of the density of each corner
                            va = (wVals[ix][yAtCurrentRowForMarching][iy] > 0 ? 1 : 0) + (wVals[ix + 1][yAtCurrentRowForMarching][iy] > 0 ? 2 : 0)
                                    + (wValsTheta360[ix + 1][iy] > 0 ? 4 : 0) + (wValsTheta360[ix][iy] > 0 ? 8 : 0)
                                    + (wVals[ix][yAtCurrentRowForMarching][iy + 1] > 0 ? 16 : 0) + (wVals[ix + 1][yAtCurrentRowForMarching][iy + 1] > 0 ? 32 : 0)
                                    + (wValsTheta360[ix + 1][iy + 1] > 0 ? 64 : 0) + (wValsTheta360[ix][iy + 1] > 0 ? 128 : 0);
                            // Index into the TriangleKey row for code va; the while loop stops at
                            // the -1 sentinel.
                            int i = 0;
                            while (TriangleKey.triangleKey[va][i] != -1) {
                                // find the edge
                                final int edge = (TriangleKey.triangleKey[va][i]);
                                // Each case rebuilds the edge's two corner values straight from
                                // the sample arrays instead of from a cached corner array. The
                                // corner choice must match the va bit order above.
                                switch (edge) {
                                    case 0:
                                        // Edge 0 joins corner 0 to corner 1 along x. The fraction
                                        // |a| / (|a| + |b|) places the vertex at the sign change,
                                        // and the height is the row's lower face.
                                        tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (ix + Math.abs(wVals[ix][yAtCurrentRowForMarching][iy])/(Math.abs(wVals[ix][yAtCurrentRowForMarching][iy]) + Math.abs(wVals[ix+1][yAtCurrentRowForMarching][iy]))));
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (rowNumber);
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy);
                                        break;
                                    case 1:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (ix + 1);
                                        // A vertical edge from the lower face up to the theta 360
                                        // plane, scaled by posiProportion because this half is
                                        // only that fraction of a row tall.
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (rowNumber + posiProportion * (Math.abs(wVals[ix+1][yAtCurrentRowForMarching][iy])/(Math.abs(wVals[ix+1][yAtCurrentRowForMarching][iy]) + Math.abs(wValsTheta360[ix+1][iy])))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy);
                                        break;
                                    case 2:
                                        tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (ix + Math.abs(wValsTheta360[ix][iy])/(Math.abs(wValsTheta360[ix][iy]) + Math.abs(wValsTheta360[ix+1][iy]))));
                                        // Edges on the theta 360 plane sit at the crossing height
                                        // rather than at rowNumber + 1.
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
                                        // Edges 8 to 11 run along z, so only the z coordinate is
                                        // interpolated here.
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
                                // Moves to the next edge in the TriangleKey row after writing one
                                // vertex.
                                i++;
                            }
                            // check there is at least 50 free elements
                            if (tempTriangles[thread].length - val[thread] < 50) {
                                // Grows this worker's slot by its initial length once fewer than
                                // 50 floats are free, and stores the new array back into the
                                // shared outer array.
                                float[] expand = new float[tempTriangles[thread].length + capacity];
                                System.arraycopy(tempTriangles[thread], 0, expand, 0, val[thread]);
                                tempTriangles[thread] = expand;
                            }
                        }
                    }
                    // now deal with the part of the row above the zero plane
                    yAtCurrentRowForMarching = rowNumber + 1;

                    // Fraction of the row above r = 0, used to scale the vertical edges of the
                    // upper half.
                    float negaProportion = (1 - posiProportion);

                    // In this half iy walks the first grid index and ix the third, so the loop
                    // variables swap roles compared with the lower half. The corners and output
                    // coordinates follow the same layout: x comes from iy and z from ix.
                    for (iy = 0; iy < size; iy++) {
                        for (ix = 0; ix < size; ix++) {
                            // calculate the current index by turning on or off each bit in turn
                            // as it is a function of the density of each corner
                            va = (wValsTheta0[iy][ix] > 0 ? 1 : 0) + (wValsTheta0[iy + 1][ix] > 0 ? 2 : 0)
                                    + (wVals[iy+1][yAtCurrentRowForMarching][ix] > 0 ? 4 : 0 ) + (wVals[iy][yAtCurrentRowForMarching][ix] > 0 ? 8 : 0)
                                    + (wValsTheta0[iy][ix + 1] > 0 ? 16 : 0) + (wValsTheta0[iy + 1][ix + 1] > 0 ? 32 : 0)
                                    + (wVals[iy+1][yAtCurrentRowForMarching][ix + 1] > 0 ? 64 : 0) + (wVals[iy][yAtCurrentRowForMarching][ix + 1] > 0 ? 128 : 0);
                            // Crossing height, used for every edge on the theta 0 plane at the
                            // bottom of this half.
                            float zc =  yAtNextRowForMarching;
                            int i = 0;
                            // Same sentinel-terminated walk over the TriangleKey row as in the
                            // lower half.
                            while (TriangleKey.triangleKey[va][i] != -1) {
                                // find the edge
                                final int edge = TriangleKey.triangleKey[va][i];
                                switch (edge) {
                                    case 0:
                                        // Edge 0 lies on the theta 0 plane. x is interpolated from
                                        // iy, the height is the crossing, and z is ix.
                                        tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (iy + Math.abs(wValsTheta0[iy][ix])/(Math.abs(wValsTheta0[iy][ix]) + Math.abs(wValsTheta0[iy+1][ix]))));
                                        tempTriangles[thread][val[thread] + 1] = -1 + cubeS * (zc);
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (ix);
                                        break;
                                    case 1:
                                        tempTriangles[thread][val[thread]] = -1 + cubeS * (iy + 1);
                                        // Vertical edge from the theta 0 plane to row + 1. It
                                        // starts at the crossing and spans negaProportion of a
                                        // row; for example, 1.5 + 0.5*0.5 gives 1.75 grid units.
                                        tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (zc + (negaProportion*(Math.abs(wValsTheta0[iy+1][ix])/(Math.abs(wValsTheta0[iy+1][ix]) + Math.abs(wVals[iy + 1][yAtCurrentRowForMarching][ix]))))));
                                        tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (ix);
                                        break;
                                    case 2:
                                        tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (iy + Math.abs(wVals[iy][yAtCurrentRowForMarching][ix])/(Math.abs(wVals[iy][yAtCurrentRowForMarching][ix]) + Math.abs(wVals[iy + 1][yAtCurrentRowForMarching][ix]))));
                                        // Edges on the top face sit at the ordinary rowNumber + 1
                                        // height.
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
                                        // z-direction edge on the theta 0 plane, interpolated
                                        // between the two theta 0 values at ix and ix + 1.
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
                                // Same free-space rule as the lower half: at least 50 floats must
                                // stay free before the next cube.
                                float[] expand = new float[tempTriangles[thread].length + capacity];
                                System.arraycopy(tempTriangles[thread], 0, expand, 0, val[thread]);
                                tempTriangles[thread] = expand;
                            }
                        }
                    }
                } else {
                    // A row without the sign change is marched as ordinary cubes, with both faces
                    // taken from wVals.
                    yAtCurrentRowForMarching = rowNumber;

                    // ix is the first grid index and iy the third, matching the inline ordinary
                    // row.
                    for (ix = 0; ix < size; ix++) {
                        for (iy = 0; iy < size; iy++) {
                            // calculate the current index by turning on or off each bit in turn
                            // as it is a function of the density of each corner
                            va = (wVals[ix][yAtCurrentRowForMarching][iy] > 0 ? 1 : 0) + (wVals[ix + 1][yAtCurrentRowForMarching][iy] > 0 ? 2 : 0)
                                    + (wVals[ix + 1][yAtCurrentRowForMarching+1][iy] > 0 ? 4 : 0) + (wVals[ix][yAtCurrentRowForMarching+1][iy] > 0 ? 8 : 0)
                                    + (wVals[ix][yAtCurrentRowForMarching][iy + 1] > 0 ? 16 : 0) + (wVals[ix + 1][yAtCurrentRowForMarching][iy + 1] > 0 ? 32 : 0)
                                    + (wVals[ix + 1][yAtCurrentRowForMarching+1][iy + 1] > 0 ? 64 : 0) + (wVals[ix][yAtCurrentRowForMarching+1][iy + 1] > 0 ? 128 : 0);
                            // Walks the TriangleKey row for code va until the -1 sentinel.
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
                                        // A full-row vertical edge: the fraction is added to
                                        // rowNumber unscaled, so 0.25 at row 2 with cubeS 0.5
                                        // gives 0.125.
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
                                        // Edge 10 joins corner 2 to corner 6 on the upper face;
                                        // only z is interpolated.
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
                                // Same growth rule for ordinary rows, keeping at least 50 free
                                // floats.
                                float[] expand = new float[tempTriangles[thread].length + capacity];
                                System.arraycopy(tempTriangles[thread], 0, expand, 0, val[thread]);
                                tempTriangles[thread] = expand;
                            }
                        }
                    }
                }
                // repeat for the negative values
                if (rNegative) {
                    // The negative pass runs only when the flag is set and all three negative
                    // arrays exist. The non-short-circuit & evaluates every null test, which has
                    // no side effects, so the result is the same as with &&.
                    if (wValsNeg != null & (wValsTheta0Neg != null & wValsTheta360Neg != null)) {
                        // The negative side is split at the same row and the same r = 0 height as
                        // the positive side.
                        if (yValue < 0 && nextYValue >= 0) {
                            // proportion of the row that lies below the zero plane
                            float posiProportion = (float) ((-yValue) / (nextYValue - yValue));
                            // Crossing height for the negative lower half, recomputed from the
                            // same row values as on the positive side.
                            yAtNextRowForMarching = rowNumber + posiProportion;
                            yAtCurrentRowForMarching = rowNumber;
                            // Negative lower half: bottom corners from wValsNeg at this row, top
                            // corners from the negative theta 360 plane.
                            for (ix = 0; ix < size; ix++) {
                                for (iy = 0; iy < size; iy++) {
                                    // calculate the current index by turning on or off each bit in turn
                                    // as it is a function of the density of each corner
                                    va = (wValsNeg[ix][yAtCurrentRowForMarching][iy] > 0 ? 1 : 0) + (wValsNeg[ix + 1][yAtCurrentRowForMarching][iy] > 0 ? 2 : 0)
                                            + (wValsTheta360Neg[ix + 1][iy] > 0 ? 4 : 0) + (wValsTheta360Neg[ix][iy] > 0 ? 8 : 0)
                                            + (wValsNeg[ix][yAtCurrentRowForMarching][iy + 1] > 0 ? 16 : 0) + (wValsNeg[ix + 1][yAtCurrentRowForMarching][iy + 1] > 0 ? 32 : 0)
                                            + (wValsTheta360Neg[ix + 1][iy + 1] > 0 ? 64 : 0) + (wValsTheta360Neg[ix][iy + 1] > 0 ? 128 : 0);
                                    // Walks the edges listed for code va, stopping at the -1
                                    // sentinel.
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
                                                // on the positive side, so both sides reach the
                                                // theta plane at the same height.
                                                tempTriangles[thread][val[thread] + 1] = (float) (-1 + cubeS * (rowNumber + posiProportion * (Math.abs(wValsNeg[ix + 1][yAtCurrentRowForMarching][iy]) / (Math.abs(wValsNeg[ix + 1][yAtCurrentRowForMarching][iy]) + Math.abs(wValsTheta360Neg[ix + 1][iy])))));
                                                tempTriangles[thread][val[thread] + 2] = -1 + cubeS * (iy);
                                                break;
                                            case 2:
                                                tempTriangles[thread][val[thread]] = (float) (-1 + cubeS * (ix + Math.abs(wValsTheta360Neg[ix][iy])/(Math.abs(wValsTheta360Neg[ix][iy]) + Math.abs(wValsTheta360Neg[ix+1][iy]))));
                                                // Edge on the negative theta 360 plane, placed at
                                                // the crossing height.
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
                                        // Growth check for the negative lower half; it writes into
                                        // the same slot as the positive output.
                                        float[] expand = new float[tempTriangles[thread].length + capacity];
                                        System.arraycopy(tempTriangles[thread], 0, expand, 0, val[thread]);
                                        tempTriangles[thread] = expand;
                                    }
                                }
                            }
                            // now deal with the part of the row above the zero plane
                            yAtCurrentRowForMarching = rowNumber + 1;

                            // Fraction above r = 0 for the negative upper half.
                            float negaProportion = (1 - posiProportion);

                            // As in the positive upper half, iy walks the first index and ix the
                            // third.
                            for (iy = 0; iy < size; iy++) {
                                for (ix = 0; ix < size; ix++) {
                                    // calculate the current index by turning on or off each bit in turn
                                    // as it is a function of the density of each corner
                                    va = (wValsTheta0Neg[iy][ix] > 0 ? 1 : 0) + (wValsTheta0Neg[iy + 1][ix] > 0 ? 2 : 0)
                                            + (wValsNeg[iy+1][yAtCurrentRowForMarching][ix] > 0 ? 4 : 0 ) + (wValsNeg[iy][yAtCurrentRowForMarching][ix] > 0 ? 8 : 0)
                                            + (wValsTheta0Neg[iy][ix + 1] > 0 ? 16 : 0) + (wValsTheta0Neg[iy + 1][ix + 1] > 0 ? 32 : 0)
                                            + (wValsNeg[iy+1][yAtCurrentRowForMarching][ix + 1] > 0 ? 64 : 0) + (wValsNeg[iy][yAtCurrentRowForMarching][ix + 1] > 0 ? 128 : 0);
                                    // Crossing height for edges on the negative theta 0 plane.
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
                                                // Vertical edge from the negative theta 0 plane up
                                                // to row + 1, starting at zc and scaled by
                                                // negaProportion.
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
                                        // Growth check for the negative upper half, following the
                                        // same 50-float rule.
                                        float[] expand = new float[tempTriangles[thread].length + capacity];
                                        System.arraycopy(tempTriangles[thread], 0, expand, 0, val[thread]);
                                        tempTriangles[thread] = expand;
                                    }
                                }
                            }

                        } else {
                            // An ordinary negative row reads both faces from wValsNeg at rowNumber
                            // and rowNumber + 1.
                            yAtCurrentRowForMarching = rowNumber;

                            // ix is the first grid index and iy the third, as in the positive
                            // ordinary row.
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
                                                // A full-row vertical edge on the negative grid,
                                                // added to rowNumber unscaled.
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
                                        // Last growth check of the row. After it, the worker asks
                                        // getRowNumber for its next row.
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
