package ZendaTix;

import android.graphics.Color;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The twelve edges of the graph box [-1, 1] on every axis, drawn as lines in the axes colour.
 */
public class Axis {

    private FloatBuffer vertexBuffer;

    private final int mProgram;
    private int mPositionHandle;
    private int mColorHandle;
    private int mMVPMatrixHandle;

    // number of coordinates per vertex in this array
    static final int POSITION_DATA_SIZE = 3;

    // Each pair of vertices is one edge: four along x, four along y, four along z.
    static final float[] boxCoords = {
            -1, -1, -1, 1, -1, -1,
            -1, 1, -1, 1, 1, -1,
            -1, -1, 1, 1, -1, 1,
            -1, 1, 1, 1, 1, 1,
            -1, -1, -1, -1, 1, -1,
            1, -1, -1, 1, 1, -1,
            -1, -1, 1, -1, 1, 1,
            1, -1, 1, 1, 1, 1,
            -1, -1, -1, -1, -1, 1,
            1, -1, -1, 1, -1, 1,
            -1, 1, -1, -1, 1, 1,
            1, 1, -1, 1, 1, 1};

    float[] axisColor;

    /**
     * Compiles the shaders, so it must run on the GL thread.
     */
    public Axis(int color) {
        axisColor = new float[]{(float) Color.red(color) / 255, (float) Color.green(color) / 255,
                (float) Color.blue(color) / 255, (float) Color.alpha(color) / 255};

        // 4 bytes per float
        vertexBuffer = ByteBuffer.allocateDirect(boxCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(boxCoords);
        ((Buffer) vertexBuffer).position(0);

        int vertexShader = GraphGLRenderer.loadShader(GLES20.GL_VERTEX_SHADER,
                vertexShaderCode);
        int fragmentShader = GraphGLRenderer.loadShader(GLES20.GL_FRAGMENT_SHADER,
                fragmentShaderCode);

        // create empty OpenGL ES Program
        mProgram = GLES20.glCreateProgram();

        // add the vertex shader to program
        GLES20.glAttachShader(mProgram, vertexShader);

        // add the fragment shader to program
        GLES20.glAttachShader(mProgram, fragmentShader);

        // creates OpenGL ES program executables
        GLES20.glLinkProgram(mProgram);

        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "aPosition");
        mColorHandle = GLES20.glGetUniformLocation(mProgram, "aColor");
        mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");
    }

    /**
     * Encapsulates the OpenGL ES instructions for drawing the box
     *
     * @param mvpMatrix The Model View Project matrix in which to draw
     * this shape.
     */
    public void draw(float[] mvpMatrix) {
        // Add program to OpenGL environment
        GLES20.glUseProgram(mProgram);

        // Prepare the line coordinate data
        ((Buffer) vertexBuffer).position(0);
        GLES20.glVertexAttribPointer(mPositionHandle, POSITION_DATA_SIZE, GLES20.GL_FLOAT, false, POSITION_DATA_SIZE*4, vertexBuffer);

        GLES20.glEnableVertexAttribArray(mPositionHandle);

        // Set color for drawing the lines
        GLES20.glUniform4fv(mColorHandle, 1, axisColor, 0);

        // Apply the projection and view transformation
        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);

        // Draw the edges
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, boxCoords.length/POSITION_DATA_SIZE);

        // Disable vertex arrays
        GLES20.glDisableVertexAttribArray(mPositionHandle);
    }

    private final static String vertexShaderCode =
                    "uniform mat4 uMVPMatrix;" +
                    "attribute vec4 aPosition;" +
                    "void main() {" +
                    "gl_Position = uMVPMatrix * aPosition;" +
                    "}";

    /**
     * The edges lie on the box faces, so unlike Mesh and ParametricLine nothing is clipped here.
     */
    private final static String fragmentShaderCode =
                    "precision mediump float;" +
                    "uniform vec4 aColor;" +
                    "void main() {" +
                    "gl_FragColor = aColor;" +
                    "}";
}
