package ZendaTix;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;

/**
 * A lit triangle mesh drawn with OpenGL ES 2.0.
 */
public class Mesh {

    private FloatBuffer vertexBuffer;
    private FloatBuffer normalBuffer;
    int vertexLength;

    private final int mProgram;
    private int mPositionHandle;
    private int mColorHandle;
    private int mAmbientLightHandle;
    private int mNormalHandle;
    private int mMVPMatrixHandle;
    private int mMVMatrixHandle;

    // number of coordinates per vertex in this array
    static final int POSITION_DATA_SIZE = 3;

    public float[] meshColor;
    public float ambientLight;

    /**
     * Sets up the drawing object buffers, shader
     */
    public Mesh(FloatBuffer vertexBuffer, FloatBuffer normalsBuffer, int vertexLength, float[] meshColor, float ambientLight) {
        // initialize meshColor
        this.meshColor = meshColor;
        // vertexLength counts floats, not vertices. For example, 18 floats make 6 vertices, which
        // is 2 triangles.
        this.vertexLength = vertexLength;
        this.vertexBuffer = vertexBuffer;
        this.normalBuffer = normalsBuffer;
        this.ambientLight = ambientLight;

        // Compiles and links a GL program, so the constructor must run on the GL thread with a
        // current context. The buffers are stored by reference, not copied.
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

        // get handles
        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "aPosition");
        // These name strings must match the shader source exactly. The colour uniform is called
        // aColor there.
        mColorHandle = GLES20.glGetUniformLocation(mProgram, "aColor");
        mAmbientLightHandle = GLES20.glGetUniformLocation(mProgram, "uAmbientLight");
        mNormalHandle = GLES20.glGetAttribLocation(mProgram, "aNormal");
        mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");
        mMVMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uMVMatrix");
    }

    /**
     * Encapsulates the OpenGL ES instructions for drawing this shape.
     *
     * @param mvpMatrix The Model View Project matrix in which to draw
     * this shape.
     * @param mvMatrix The Model View matrix used to place the light.
     */
    public void draw(float[] mvpMatrix, float[] mvMatrix) {
        // Add program to OpenGL environment
        GLES20.glUseProgram(mProgram);

        // Prepare the triangle coordinate data
        ((Buffer) vertexBuffer).position(0);
        // Stride is 3 floats × 4 bytes = 12, so positions must be tightly packed xyz triples.
        GLES20.glVertexAttribPointer(mPositionHandle, POSITION_DATA_SIZE, GLES20.GL_FLOAT, false, POSITION_DATA_SIZE*4, vertexBuffer);

        GLES20.glEnableVertexAttribArray(mPositionHandle);

        // Set color for drawing the triangle
        GLES20.glUniform4fv(mColorHandle, 1, meshColor, 0);
        //set ambient light
        GLES20.glUniform1f(mAmbientLightHandle, ambientLight);

        //send normals
        ((Buffer) normalBuffer).position(0);
        // Normals use the same layout: one xyz normal per vertex, in the same order as the
        // positions.
        GLES20.glVertexAttribPointer(mNormalHandle, POSITION_DATA_SIZE, GLES20.GL_FLOAT, false, POSITION_DATA_SIZE*4, normalBuffer);

        GLES20.glEnableVertexAttribArray(mNormalHandle);

        // Apply a ModelView Projection transformation
        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);

        //Apply ModelView transform
        GLES20.glUniformMatrix4fv(mMVMatrixHandle, 1, false, mvMatrix, 0);

        // Draw the triangles
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexLength/3);

        // Disable vertex arrays
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mNormalHandle);
    }

    /**
     * The light sits at (0, 0, 4) and is transformed with w = 0, so only the rotation and scale of
     * uMVMatrix move it, not translation. vPosition stays in model coordinates.
     */
    private final static String vertexShaderCode =
                    //This matrix member variable provides a hook to manipulate
                    // the coordinates of the objects that use this vertex shader
                    "uniform mat4 uMVPMatrix;" +
                    "uniform mat4 uMVMatrix;" +//model view matrix
                    "attribute vec4 aPosition;" +
                    "attribute vec3 aNormal;" + //normals
                    "varying vec3 vPosition;" + //need to pass position to fragmentShader
                    "varying vec3 vNormal;" + //pass normals
                    "varying vec3 lightpos;" + //pass position
                    "void main() {" +
                    // the matrix must be included as a modifier of gl_Position.
                    // Note that the uMVPMatrix factor *must be first* in order
                    // for the matrix multiplication product to be correct.
                    "vPosition = vec3(aPosition);" +
                    "lightpos = vec3(0.0, 0.0, 4.0);" +
                    //move the light with the model view
                    "lightpos = vec3(uMVMatrix * vec4(lightpos, 0.0));" +
                    "vNormal = normalize(aNormal);" + //regularize normals if bad
                    "gl_Position = uMVPMatrix * aPosition;" +
                    "}";

    /**
     * Fragments outside the model-space cube [-1, 1] on every axis are discarded, clipping the
     * surface to the graph box. Lighting is ambient + (1 - ambient) × |n·l| × 1/(1 + 0.025 d²).
     * For example, ambient 0.3, |n·l| = 1 and d = 2 give 0.3 + 0.7 × 0.909 = 0.936. abs() lights
     * both faces equally.
     */
    private final static String fragmentShaderCode =
                    "precision mediump float;" +
                    "uniform vec4 aColor;" +
                    "uniform float uAmbientLight;" + //float between 0-1
                    "varying vec3 vPosition;" +
                    "varying vec3 vNormal;" + //pass normals
                    "varying vec3 lightpos;" + //pass position
                    "void main() {" +
                    "if (vPosition.z > 1.0 || vPosition.z < -1.0 || vPosition.x > 1.0 || vPosition.x < -1.0 || vPosition.y > 1.0 || vPosition.y < -1.0){discard;}" +
                    " else {" +
                    //calculate lighting
                    "vec3 lightVector = normalize(lightpos - vPosition);"+
                    "float distance = length(lightpos - vPosition);" +
                    "float diffuse = abs(dot(vNormal, lightVector));" + //between 0-1 (normals regularized)
                    "diffuse = uAmbientLight + (1.0 - uAmbientLight) * diffuse * (1.0 / (1.0 + (0.025 * distance * distance)));" +
                    "gl_FragColor = aColor;" +
                    "gl_FragColor.rgb = gl_FragColor.rgb * diffuse;}" +//brighten or dim by distance
                    "}";
}
