/*
 * Draws up to five 3D graph slots (A to E), each either a lit mesh or a parametric line, followed
 * by an axis and an axis-scale overlay, through the GLSurfaceView.Renderer callbacks. The slot
 * setters build Mesh or ParametricLine objects from caller buffers, coloured from the activity's
 * calculatorColors, and filling one kind in a slot clears the other. onSurfaceChanged fixes the
 * projection and the stored size; each onDrawFrame then places the camera on a sphere of radius r
 * around the origin, draws every non-null object and, when saveScreen is set, reads the frame back
 * for SaveBitmap to write as a PNG. toText formats numbers for display using the shared
 * GlobalSettings.
 */
package ZendaTix;

import JalteLio.DimenConverter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import zaltara.graphmakeradfree.Graph3DParent;

public class GraphGLRenderer implements GLSurfaceView.Renderer {

    /**
     * Filled with one texture name in onSurfaceCreated; because it is static, each new surface
     * creation replaces it for every reader.
     */
    public static int[] texturenames;

    /**
     * Projection times view; with no model matrix, every draw call receives vertex data already in
     * world coordinates.
     */
    private final float[] mMVPMatrix = new float[16];
    private final float[] mProjectionMatrix = new float[16];
    private final float[] mViewMatrix = new float[16];
    /**
     * Inverse of the view matrix, handed to each mesh together with mMVPMatrix; its last column is
     * the eye position in world coordinates.
     */
    private final float[] inverseView = new float[16];
    private final float[] translate = new float[16];

    private final float[] coord3DMatrix = new float[16];

    Graph3DParent activity;
    GlobalSettings globalSettings;

    /**
     * Azimuth of the camera around the z axis; the constructor subtracts PI, so the starting value
     * is about -2.4586 rad.
     */
    private float mAngle = 0.68295497f;
    /**
     * Polar angle measured from +z, since the camera's z coordinate is r times cos(zAngle).
     */
    private float zAngle = 1.208305f;

    /**
     * Camera distance from the origin; with the frustum's near plane at 2 and far plane at 500,
     * the origin stays visible only while r lies between them.
     */
    public float r = 5;

    /**
     * Snapshot of the activity's bounds taken on each surface creation; later changes on the
     * activity are not copied until the surface is created again.
     */
    double x1,x2, y1,y2, z1,z2;

    /**
     * Replaces the axis drawn after all graphs; valid is passed unchanged to Axis.
     */
    public void setAxis(int valid) {
        this.axis = new Axis(valid);
    }

    /**
     * ARGB colour; the constructor replaces this default with the activity's 3D background, and
     * its alpha is ignored because the clear alpha is fixed at 1.
     */
    public int backgroundColor = 0xfff3f3f3;

    /**
     * Calls GLES20, so it needs a current GL context; the new colour shows at the next glClear in
     * onDrawFrame.
     */
    public void setClearColor() {
        GLES20.glClearColor((float) Color.red(backgroundColor) / 255, (float) Color.green(backgroundColor) / 255,
                (float) Color.blue(backgroundColor) / 255, 1.0f);
    }

    public float getAngle() {
        return mAngle;
    }

    public void setAngle(float _angle) {
        mAngle = _angle;
    }

    public float getzAngle() {
        return zAngle;
    }

    public void setzAngle(float _angle) {
        zAngle = _angle;
    }

    /**
     * One-shot request: onDrawFrame resets it before capturing, so one set gives exactly one
     * screenshot.
     */
    public boolean saveScreen = false;

    Mesh meshA, meshB, meshC, meshD, meshE;
    ParametricLine parametricLineA, parametricLineB, parametricLineC, parametricLineD, parametricLineE;
    Axis axis;
    AxisScale xAxis;
    /**
     * Inserted between the millisecond timestamp and ".png" in screenshot names.
     */
    String rim;

    public void setAxisScale(Bitmap bitmap) {
        this.xAxis = new AxisScale(bitmap, 0);
    }

    /**
     * Builds slot A's mesh with colour AColor3D scaled to 0..1, e.g. red byte 0x33 gives 51/255 =
     * 0.2. If the Mesh constructor throws, the exception is swallowed and meshA keeps its previous
     * value.
     */
    public void setA(FloatBuffer vertexBuffer, FloatBuffer normalBuffer, int faces) {
        if (vertexBuffer != null) {
            try {
                meshA = new Mesh(vertexBuffer, normalBuffer, faces, new float[]{(float) Color.red(activity.calculatorColors.AColor3D) / 255, (float) Color.green(activity.calculatorColors.AColor3D) / 255,
                        (float) Color.blue(activity.calculatorColors.AColor3D) / 255, (float) Color.alpha(activity.calculatorColors.AColor3D) / 255}, activity.ambientLight);
            } catch (Exception e) {

            }
        } else meshA = null;
        // Cleared even when vertexBuffer is null, so a null buffer empties the slot entirely.
        parametricLineA = null;
    }

    /**
     * Same as setA for slot B, using BColor3D.
     */
    public void setB(FloatBuffer vertexBuffer, FloatBuffer normalBuffer, int faces) {
        if (vertexBuffer != null) {
            try {
                meshB = new Mesh(vertexBuffer, normalBuffer, faces, new float[]{(float) Color.red(activity.calculatorColors.BColor3D) / 255, (float) Color.green(activity.calculatorColors.BColor3D) / 255,
                        (float) Color.blue(activity.calculatorColors.BColor3D) / 255, (float) Color.alpha(activity.calculatorColors.BColor3D) / 255}, activity.ambientLight);
            } catch (Exception e) {

            }
        } else {
            meshB = null;
        }
        parametricLineB = null;
    }

    /**
     * Same as setA for slot C, using CColor3D.
     */
    public void setC(FloatBuffer vertexBuffer, FloatBuffer normalBuffer, int faces) {
        if (vertexBuffer != null) {
            try {
                meshC = new Mesh(vertexBuffer, normalBuffer, faces, new float[]{(float) Color.red(activity.calculatorColors.CColor3D) / 255, (float) Color.green(activity.calculatorColors.CColor3D) / 255,
                        (float) Color.blue(activity.calculatorColors.CColor3D) / 255, (float) Color.alpha(activity.calculatorColors.CColor3D) / 255}, activity.ambientLight);
            } catch (Exception e) {

            }
        } else meshC = null;
        parametricLineC = null;
    }

    /**
     * Same as setA for slot D, using DColor3D.
     */
    public void setD(FloatBuffer vertexBuffer, FloatBuffer normalBuffer, int faces) {
        if (vertexBuffer != null) {
            try {
                meshD = new Mesh(vertexBuffer, normalBuffer, faces, new float[]{(float) Color.red(activity.calculatorColors.DColor3D) / 255, (float) Color.green(activity.calculatorColors.DColor3D) / 255,
                        (float) Color.blue(activity.calculatorColors.DColor3D) / 255, (float) Color.alpha(activity.calculatorColors.DColor3D) / 255}, activity.ambientLight);
            } catch (Exception e) {

            }
        } else meshD = null;
        parametricLineD = null;
    }

    /**
     * Same as setA for slot E, using EColor3D.
     */
    public void setE(FloatBuffer vertexBuffer, FloatBuffer normalBuffer, int faces) {
        if (vertexBuffer != null) {
            try {
                meshE = new Mesh(vertexBuffer, normalBuffer, faces, new float[]{(float) Color.red(activity.calculatorColors.EColor3D) / 255, (float) Color.green(activity.calculatorColors.EColor3D) / 255,
                        (float) Color.blue(activity.calculatorColors.EColor3D) / 255, (float) Color.alpha(activity.calculatorColors.EColor3D) / 255}, activity.ambientLight);
            } catch (Exception e) {

            }
        } else meshE = null;
        parametricLineE = null;
    }

    /**
     * Builds slot A as a line of tracePoints points; unlike a mesh, it takes no normals or ambient
     * light.
     */
    public void setParametricA(FloatBuffer vertexBuffer, int tracePoints) {
        if (vertexBuffer != null) {
            try {
                parametricLineA = new ParametricLine(vertexBuffer, tracePoints, new float[]{(float) Color.red(activity.calculatorColors.AColor3D) / 255, (float) Color.green(activity.calculatorColors.AColor3D) / 255,
                        (float) Color.blue(activity.calculatorColors.AColor3D) / 255, (float) Color.alpha(activity.calculatorColors.AColor3D) / 255});
            } catch (Exception e) {

            }
        } else parametricLineA = null;
        // Dropping the mesh keeps slot A to a single kind of graph.
        meshA = null;
    }

    public void setParametricB(FloatBuffer vertexBuffer, int tracePoints) {
        if (vertexBuffer != null) {
            try {
                parametricLineB = new ParametricLine(vertexBuffer, tracePoints, new float[]{(float) Color.red(activity.calculatorColors.BColor3D) / 255, (float) Color.green(activity.calculatorColors.BColor3D) / 255,
                        (float) Color.blue(activity.calculatorColors.BColor3D) / 255, (float) Color.alpha(activity.calculatorColors.BColor3D) / 255});
            } catch (Exception e) {

            }
        } else parametricLineB = null;
        meshB = null;
    }

    public void setParametricC(FloatBuffer vertexBuffer, int tracePoints) {
        if (vertexBuffer != null) {
            try {
                parametricLineC = new ParametricLine(vertexBuffer, tracePoints, new float[]{(float) Color.red(activity.calculatorColors.CColor3D) / 255, (float) Color.green(activity.calculatorColors.CColor3D) / 255,
                        (float) Color.blue(activity.calculatorColors.CColor3D) / 255, (float) Color.alpha(activity.calculatorColors.CColor3D) / 255});
            } catch (Exception e) {

            }
        } else parametricLineC = null;
        meshC = null;
    }

    public void setParametricD(FloatBuffer vertexBuffer, int tracePoints) {
        if (vertexBuffer != null) {
            try {
                parametricLineD = new ParametricLine(vertexBuffer, tracePoints, new float[]{(float) Color.red(activity.calculatorColors.DColor3D) / 255, (float) Color.green(activity.calculatorColors.DColor3D) / 255,
                        (float) Color.blue(activity.calculatorColors.DColor3D) / 255, (float) Color.alpha(activity.calculatorColors.DColor3D) / 255});
            } catch (Exception e) {

            }
        } else parametricLineD = null;
        meshD = null;
    }

    public void setParametricE(FloatBuffer vertexBuffer, int tracePoints) {
        if (vertexBuffer != null) {
            try {
                parametricLineE = new ParametricLine(vertexBuffer, tracePoints, new float[]{(float) Color.red(activity.calculatorColors.EColor3D) / 255, (float) Color.green(activity.calculatorColors.EColor3D) / 255,
                        (float) Color.blue(activity.calculatorColors.EColor3D) / 255, (float) Color.alpha(activity.calculatorColors.EColor3D) / 255});
            } catch (Exception e) {

            }
        } else parametricLineE = null;
        meshE = null;
    }

    /**
     * Recolours slot A's mesh or line in place. Like the setters above, this runs on the GL
     * thread.
     */
    public void setColorA(int color) {
        if (meshA != null) meshA.meshColor = toGLColor(color);
        if (parametricLineA != null) parametricLineA.axisColor = toGLColor(color);
    }

    public void setColorB(int color) {
        if (meshB != null) meshB.meshColor = toGLColor(color);
        if (parametricLineB != null) parametricLineB.axisColor = toGLColor(color);
    }

    public void setColorC(int color) {
        if (meshC != null) meshC.meshColor = toGLColor(color);
        if (parametricLineC != null) parametricLineC.axisColor = toGLColor(color);
    }

    public void setColorD(int color) {
        if (meshD != null) meshD.meshColor = toGLColor(color);
        if (parametricLineD != null) parametricLineD.axisColor = toGLColor(color);
    }

    public void setColorE(int color) {
        if (meshE != null) meshE.meshColor = toGLColor(color);
        if (parametricLineE != null) parametricLineE.axisColor = toGLColor(color);
    }

    /**
     * Converts an ARGB int to RGBA floats in 0..1, e.g. 0x80FF0000 gives {1, 0, 0, 0.502}; each
     * call returns a new array, so a mesh and a line never share one.
     */
    private static float[] toGLColor(int color) {
        return new float[]{(float) Color.red(color) / 255, (float) Color.green(color) / 255,
                (float) Color.blue(color) / 255, (float) Color.alpha(color) / 255};
    }

    /**
     * Sets the ambient light of the meshes already built; later meshes take activity.ambientLight.
     */
    public void setAmbientLight(float ambientLight) {
        // Parametric lines take no ambient light, so only meshes change here.
        if (meshA != null) meshA.ambientLight = ambientLight;
        if (meshB != null) meshB.ambientLight = ambientLight;
        if (meshC != null) meshC.ambientLight = ambientLight;
        if (meshD != null) meshD.ambientLight = ambientLight;
        if (meshE != null) meshE.ambientLight = ambientLight;
    }

    /**
     * Reads activity.calculatorColors immediately, so the activity's colours must already exist
     * when the renderer is built.
     */
    public GraphGLRenderer(Graph3DParent _activity, float _r, String _rim) {
        activity = _activity;
        globalSettings = GlobalSettings.getIntstance();
        // Shifts the starting azimuth by half a turn, putting the camera on the opposite side of
        // the z axis.
        mAngle -= Math.PI;
        backgroundColor = activity.calculatorColors.backgroundColor3D;
        r = _r;
        rim = _rim;
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        // Copied on the GL thread each time the surface is created, including after the context is
        // lost.
        x1 = activity.x1;
        x2 = activity.x2;
        y1 = activity.y1;
        y2 = activity.y2;
        z1 = activity.z1;
        z2 = activity.z2;
        GLES20.glClearColor((float) Color.red(backgroundColor) / 255, (float) Color.green(backgroundColor) / 255,
                (float) Color.blue(backgroundColor) / 255, 1.0f);
        // A fresh array is generated per surface, because texture names from an earlier context no
        // longer exist.
        texturenames = new int[1];
        GLES20.glGenTextures(1, texturenames, 0);

        // With depth testing, nearer surfaces hide farther ones whatever the draw order in
        // onDrawFrame.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        // Accept fragment if it closer to the camera than the former one
        GLES20.glDepthFunc(GLES20.GL_LEQUAL);

        // The line width comes from DimenConverter.density and applies to all line drawing in this
        // context.
        GLES20.glLineWidth(DimenConverter.density);

        // These activity calls are posted to the UI thread and run asynchronously, so frames can
        // be drawn before they complete.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.setGraphAxis();
                activity.setGraphBig();
                activity.setAxis();
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        // Kept for screenShot, which reads back exactly this many pixels.
        this.width = width;
        this.height = height;
        GLES20.glViewport(0, 0, width, height);

        // E.g. 1080x1920 gives 0.5625, so the frustum spans ±0.5625 horizontally and ±1 vertically
        // at the near plane 2.
        float ratio = (float) width / height;

        Matrix.frustumM(mProjectionMatrix, 0, -ratio, ratio, -1, 1, 2, 500f);
    }

    /**
     * Creates, sources and compiles a shader of the given type and returns its handle; it needs a
     * current GL context.
     */
    public static int loadShader(int type, String shaderCode) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Eye at (r·sin(mAngle)·sin(zAngle), r·cos(mAngle)·sin(zAngle), r·cos(zAngle)) looking at
        // the origin with +z up; e.g. r=5, mAngle=0, zAngle=PI/2 puts the eye at (0,5,0). Because
        // up is +z, the view is well defined only while sin(zAngle) is nonzero.
        Matrix.setLookAtM(mViewMatrix, 0, (float) (r * Math.sin(mAngle) * Math.sin(zAngle)), (float) (r * Math.cos(mAngle) * Math.sin(zAngle)), (float) (r * Math.cos(zAngle)), 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f);

        Matrix.setIdentityM(translate, 0);
        // Order matters: projection must be on the left so view is applied to vertices first.
        Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mViewMatrix, 0);
        Matrix.multiplyMM(coord3DMatrix, 0, mMVPMatrix, 0, translate, 0);
        Matrix.invertM(inverseView, 0, mViewMatrix, 0);

        // Meshes go first, then lines, then the axis and its scale overlay.
        if (meshA != null) {
            meshA.draw(mMVPMatrix, inverseView);
        }
        if (meshB != null) {
            meshB.draw(mMVPMatrix, inverseView);
        }
        if (meshC != null) {
            meshC.draw(mMVPMatrix, inverseView);
        }
        if (meshD != null) {
            meshD.draw(mMVPMatrix, inverseView);
        }
        if (meshE != null) {
            meshE.draw(mMVPMatrix, inverseView);
        }
        if (parametricLineA != null) {
            parametricLineA.draw(mMVPMatrix);
        }
        if (parametricLineB != null) {
            parametricLineB.draw(mMVPMatrix);
        }
        if (parametricLineC != null) {
            parametricLineC.draw(mMVPMatrix);
        }
        if (parametricLineD != null) {
            parametricLineD.draw(mMVPMatrix);
        }
        if (parametricLineE != null) {
            parametricLineE.draw(mMVPMatrix);
        }
        if (axis != null) {
            axis.draw(mMVPMatrix);
        }
        if (xAxis != null) {
            xAxis.draw(mMVPMatrix);
        }
        // Checked after every object is drawn, so the capture holds the complete frame.
        if (saveScreen) {
            saveScreen = false;
            screenShot();
        }
    }

    /**
     * Written by onSurfaceChanged and read by screenShot, both on the GL thread.
     */
    int width, height;

    /**
     * Reads the current framebuffer on the GL thread, then hands the raw pixels to a worker
     * thread. Nothing is captured unless external storage is mounted; a 1080x1920 surface reads
     * 2,073,600 ints, about 8.3 MB.
     */
    public void screenShot() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            int w = width;
            int h = height;
            // glReadPixels fills rows from the bottom of the surface upward, so SaveBitmap has to
            // flip them.
            int b[] = new int[w * h];
            IntBuffer buffer = IntBuffer.wrap(b);
            buffer.position(0);
            GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
                    buffer);
            new SaveBitmap(b, 0, 0, w, h).start();
        }
    }

    /**
     * Scratch fields reused by each toText call.
     */
    String display;
    BigDecimal temp;

    /**
     * Rounds to 10 significant digits and strips zeros, then counts the characters that are
     * neither '-' nor '.'. E.g. 1234567.891234 becomes "1234567.891", which counts 10 and stays
     * plain, while 12345678901 becomes "12345678900", which counts 11 and becomes "1.23456789E10".
     */
    public String toText(double number) {
        temp = new BigDecimal(number, new MathContext(10)).stripTrailingZeros();
        display = temp.toPlainString();
        int digitCount = display.length();
        int decimals = 0;
        // The sign is counted with the point so that both are removed from digitCount together.
        if (display.charAt(0) == '-') decimals++;
        for (int loop = 0; loop < digitCount; loop++) {
            if (display.charAt(loop) == '.') {
                decimals++;
                break;
            }
        }
        digitCount -= decimals;
        // Zeros before and after the point count too, so 0.000000123456 counts 13 and becomes
        // "1.23456E-7"; numbers beyond ±1 switch to scientific notation one digit sooner.
        if (digitCount > 11 || ((number < -1 || number > 1) && digitCount > 10)) {
            // Locale.ENGLISH forces '.' and 'E' whatever the device locale, and the replacement
            // loop below relies on finding that '.'.
            DecimalFormat df = new DecimalFormat("0.##################E0", new DecimalFormatSymbols(Locale.ENGLISH));
            df.setRoundingMode(RoundingMode.HALF_UP);
            display = df.format(temp);
        }
        decimals = display.length();
        // Replacing '.' with ',' keeps the length unchanged, so the loop bound stays valid.
        for (int loop = 0; loop < decimals; loop++) {
            if (display.charAt(loop) == '.' && globalSettings.decimalMarker == 1) {
                display = display.substring(0, loop) + "," + display.substring(loop + 1, decimals);
            }
        }
        // Final digit grouping is left to Graph.setAnswerSpacer with the same settings.
        return Graph.setAnswerSpacer(display, globalSettings);
    }

    /**
     * Converts the pixels and writes the PNG off the GL thread, so rendering does not wait for
     * encoding or storage.
     */
    public class SaveBitmap extends Thread {
        int[] b;
        int x, y, w, h;

        SaveBitmap(int b[], int x, int y, int w, int h) {
            this.b = b;
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }

        @Override
        public void run() {
            // Flip vertically and swap red/blue channels from GL's RGBA to Android's ARGB
            int bt[] = new int[w * h];
            int ix, iy;
            for (iy = 0; iy < h; iy++)
                for (ix = 0; ix < w; ix++) {
                    // On a little-endian device, bytes R,G,B,A read as 0xAABBGGRR; swapping the
                    // outer two colour bytes turns 0xFF332211 into 0xFF112233. Row iy moves to
                    // h-iy-1, so GL's bottom row becomes the bitmap's top row.
                    int pix = b[iy * w + ix];
                    bt[(h - iy - 1) * w + ix] = pix & 0xFF00FF00 | ((pix
                            & 0x00FF0000) >> 16)
                            | ((pix & 0x000000FF) << 16);
                }
            Bitmap bitmap = Bitmap.createBitmap(bt, w, h,
                    Bitmap.Config.ARGB_8888);
            try {
                // From API 29 on, the image is inserted as pending, so it stays hidden until the
                // stream is closed and IS_PENDING is set back to 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis()+rim+".png");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES+"/GraphMaker");
                    values.put(MediaStore.Images.Media.IS_PENDING, 1);
                    ContentResolver resolver = activity.getContentResolver();
                    // Any failure from here on, including a null uri, ends in the outer catch
                    // without a result or message.
                    Uri uri = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
                    OutputStream outputStream = resolver.openOutputStream(uri);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    } finally {
                        outputStream.close();
                    }
                    values.clear();
                    values.put(MediaStore.Images.Media.IS_PENDING, 0);
                    resolver.update(uri, values, null, null);
                }
                else {
                    // Before API 29, the file is written straight into the public
                    // Pictures/GraphMaker folder; if the folder cannot be created, the thread
                    // returns without saving.
                    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "GraphMaker");
                    if (!folder.exists()) {
                        if (!folder.mkdirs()) return;
                    }
                    String name = "" + System.currentTimeMillis() + rim + ".png";
                    File file = new File(folder, name);
                    String path = file.getAbsolutePath();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } finally {
                        out.close();
                    }
                    // The written file is then registered with MediaStore by its path so that it
                    // becomes visible to other apps.
                    ContentValues content = new ContentValues();
                    content.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                    content.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                    content.put(MediaStore.Images.Media.DATA, path);
                    ContentResolver resolver = activity.getContentResolver();
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);
                }
            } catch (Exception ignore) {
            }
        }
    }

}
