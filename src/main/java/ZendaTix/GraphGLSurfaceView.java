/*
 * Hosts an OpenGL ES 2.0 surface that GraphGLRenderer draws, and turns touch gestures into camera
 * changes on that renderer. A pinch changes the renderer's r, kept between 3.733 and 15. A drag
 * rotates angle and zAngle at once. A fling sets speeds and directions that Flinger then spends,
 * posting itself again through the Handler until both speeds reach zero. Every rotation step grows
 * with r and is divided by screen density, and zAngle is held between 0.1π and 0.9π. A new
 * touch-down or onPause cancels any pending fling step.
 */
package ZendaTix;

import JalteLio.DimenConverter;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import zaltara.graphmakeradfree.Graph3DParent;

public class GraphGLSurfaceView extends GLSurfaceView {

    public final GraphGLRenderer mRenderer;
    GestureDetector spinner;
    ScaleGestureDetector scaler;
    Graph3DParent activity;

    private final float TOUCH_SCALE_FACTOR = 0.0008f;
    private final float TOUCH_SCALE_FACTOR_Z = 0.0008f;

    public GraphGLSurfaceView(Graph3DParent activity, int powerLevel, String compileError) {
        super(activity);
        this.activity = activity;

        scaler = new ScaleGestureDetector(activity,new Scaler());
        spinner = new GestureDetector(activity,new Spinner());

        // Create an OpenGL ES 2.0 context.
        setEGLContextClientVersion(2);

        // Set the Renderer for drawing on the GLSurfaceView
        mRenderer = new GraphGLRenderer(activity, powerLevel,compileError);
        setRenderer(mRenderer);
        // In this mode a frame is drawn only on request, so each gesture handler and fling step
        // calls requestRender after changing the renderer.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops queued fling steps so the view does not keep spinning while paused.
        handler.removeCallbacks(flinger);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if(e.getAction() == MotionEvent.ACTION_DOWN) {
            // Putting a finger down stops an ongoing fling, so the user can catch the spin.
            handler.removeCallbacks(flinger);
        }
        // Both detectors see every event, so one gesture can both pinch and drag, and returning
        // true keeps the rest of the gesture coming to this view.
        scaler.onTouchEvent(e);
        spinner.onTouchEvent(e);
        return true;
    }

    //spin view if needed
    boolean isFling = false;
    Flinger flinger = new Flinger();
    Handler handler = new Handler();
    float directionx;
    float directiony;
    float speedx;
    float speedy;
    long timer;
    /**
     * Delay in milliseconds between fling steps; 1 reposts the step almost at once, and dT takes
     * care of the real elapsed time.
     */
    long animRate = 1;

    public class Flinger implements Runnable {
        @Override
        public void run() {
            //slow down
            float dT = SystemClock.uptimeMillis() - timer;
            timer = SystemClock.uptimeMillis();

            //decelerate
            speedx -= 2*dT;
            speedy -= 3*dT;
            if(speedx < 0) {
                speedx = 0;
            }
            if(speedy < 0) {
                speedy = 0;
            }
            // Pixels moved this step, which then pass through the same conversion as a drag; the
            // sign is the opposite of onScroll because fling directions follow the finger while
            // scroll distances run old minus new.
            float deltax = speedx*directionx*dT/1000;
            float deltay = speedy*directiony*dT/1000;

            mRenderer.setAngle(
                    mRenderer.getAngle() + (deltax * TOUCH_SCALE_FACTOR* mRenderer.r) / DimenConverter.density);
            float zAngle = mRenderer.getzAngle() - (deltay * TOUCH_SCALE_FACTOR_Z* mRenderer.r) / DimenConverter.density;
            // Keeps the view angle between 0.1π and 0.9π.
            if(zAngle > 0.9*Math.PI) {
                zAngle = (float)(0.9*Math.PI);
            }
            if(zAngle < 0.1f*(float)Math.PI) {
                zAngle = 0.1f*(float)Math.PI;
            }
            mRenderer.setzAngle(zAngle);
            requestRender();

            //keep spinning while there is speed left
            if(speedx != 0 || speedy != 0) {
                handler.postDelayed(flinger, animRate);
            }
        }
    }

    //for scaling
    class Scaler implements ScaleGestureDetector.OnScaleGestureListener {
        double oldX1 = 0;
        double oldY1 = 0;
        double oldZ1 = 0;
        double oldX2 = 0;
        double oldY2 = 0;
        double oldZ2 = 0;
        double fx;
        double fy;
        double fz;
        double min;
        double sfx;
        double sfy;
        double sfz;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Spreading the fingers (factor > 1) shrinks r; e.g. r 10 with factor 1.25 gives 8,
            // and the result is clamped to [3.733, 15].
            mRenderer.r = Math.min(Math.max(mRenderer.r * (1/detector.getScaleFactor()), 3.733f), 15.0f);
            requestRender();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    }

    //for spinning
    class Spinner extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            isFling = true;
            if(velocityX < 0) {
                directionx = -1.0f;
            }
            else {
                directionx = 1.0f;
            }

            if(velocityY < 0) {
                directiony = -1.0f;
            }
            else {
                directiony = 1.0f;
            }

            // Half the fling velocity, in pixels per second, becomes the starting speed that
            // Flinger spends.
            speedx = Math.abs(velocityX)*0.5f;
            speedy = Math.abs(velocityY)*0.5f;
            timer = SystemClock.uptimeMillis();
            // Starts the Flinger loop; timer was just set, so the first dT is about animRate.
            handler.postDelayed(flinger,animRate);

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distX, float distY) {
            // GestureDetector gives distX as last position minus current, so subtracting it makes
            // the view follow the finger.
            mRenderer.setAngle(
                    mRenderer.getAngle() - (distX * TOUCH_SCALE_FACTOR* mRenderer.r) / DimenConverter.density);
            float zAngle = mRenderer.getzAngle() + (distY * TOUCH_SCALE_FACTOR_Z* mRenderer.r) / DimenConverter.density;
            if(zAngle > 0.9*Math.PI) {
                zAngle = (float)(0.9*Math.PI);
            }
            if(zAngle < 0.1f*(float)Math.PI) {
                zAngle = 0.1f*(float)Math.PI;
            }
            mRenderer.setzAngle(zAngle);
            requestRender();

            return true;
        }
    }

}
