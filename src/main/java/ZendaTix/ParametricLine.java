package ZendaTix;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;

/**
 * A class to draw and hold information of a line
 */
public class ParametricLine {
    /**
     * Holds a vertex buffer and a GL program that draws it as separate line segments in a single
     * colour.
     */
    private FloatBuffer vertexBuffer;
    int vertexLength;

    private final int mProgram;
    private int mPositionHandle;
    private int mColorHandle;
    private int mMVPMatrixHandle;

    // number of coordinates per vertex in this array
    static final int POSITION_DATA_SIZE = 3;

    float[] axisColor;

    /**
     * Make a line from the given vertices and color.
     */
    public ParametricLine(FloatBuffer vertexBuffer, int vertexLength, float[] axisColor) {
        this.axisColor = axisColor;

        // GL_LINES pairs consecutive vertices, 0–1, 2–3 and so on. For example, 12 floats give 4
        // vertices and 2 segments; an odd final vertex is not drawn.
        this.vertexLength = vertexLength;
        this.vertexBuffer = vertexBuffer;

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
     * Encapsulates the OpenGL ES instructions for drawing the line
     *
     * @param mvpMatrix The Model View Project matrix in which to draw
     * this shape.
     */
    public void draw(float[] mvpMatrix) {
        // Add program to OpenGL environment
        GLES20.glUseProgram(mProgram);

        // Prepare the line coordinate data
        ((Buffer) vertexBuffer).position(0);
        // Stride is 3 floats × 4 bytes = 12, so positions must be tightly packed xyz triples.
        GLES20.glVertexAttribPointer(mPositionHandle, POSITION_DATA_SIZE, GLES20.GL_FLOAT, false, POSITION_DATA_SIZE*4, vertexBuffer);

        GLES20.glEnableVertexAttribArray(mPositionHandle);

        // Set color for drawing the line
        GLES20.glUniform4fv(mColorHandle, 1, axisColor, 0);

        // Apply the projection and view transformation
        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);

        // Draw the line segments
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, vertexLength/3);

        // Disable vertex arrays
        GLES20.glDisableVertexAttribArray(mPositionHandle);
    }

    /**
     * Passes the untransformed model position to the fragment shader for clipping.
     */
    private final static String vertexShaderCode =
                    //This matrix member variable provides a hook to manipulate
                    // the coordinates of the objects that use this vertex shader
                    "uniform mat4 uMVPMatrix;" +
                    "attribute vec4 aPosition;" +
                    "varying vec3 vPosition;" + //pass position
                    "void main() {" +
                    // the matrix must be included as a modifier of gl_Position.
                    // Note that the uMVPMatrix factor *must be first* in order
                    // for the matrix multiplication product to be correct.
                    "vPosition = vec3(aPosition);" +
                    "gl_Position = uMVPMatrix * aPosition;" +
                    "}";

    /**
     * Discards fragments outside the model-space cube [-1, 1], the same box Mesh clips to. Lines
     * get a flat colour with no lighting.
     */
    private final static String fragmentShaderCode =
                    "precision mediump float;" +
                    "uniform vec4 aColor;" +
                    "varying vec3 vPosition;" +
                    "void main() {" +
                    "if (vPosition.z > 1.0 || vPosition.z < -1.0 || vPosition.x > 1.0 || vPosition.x < -1.0 || vPosition.y > 1.0 || vPosition.y < -1.0){discard;}" +
                    " else {" +
                    "gl_FragColor = aColor;}" +
                    "}";
}
