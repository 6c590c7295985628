/*
 * A keypad key that repeats while held. In normal mode a press clicks at once, then after 500 ms
 * ActionRunnable clicks every 100 ms until the finger lifts, leaves the key or the gesture is
 * cancelled. When the parent Keypad's changeColors is set, it acts as a plain key that clicks once
 * on release, and only if the finger stayed on it. The parent must be a Keypad, since it is cast
 * on each event.
 */
package ObneLio;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;

public class KeypadActionKey extends KeypadKey {
    boolean actioning = false;

    boolean clicking = false;

    Handler myHandler;
    ActionRunnable actionRunnable;

    public KeypadActionKey(int keyId, String text, Context context) {
        super(keyId, text, context);

        // new Handler() binds to the looper of the constructing thread, so the repeats run on that
        // thread.
        myHandler = new Handler();
        actionRunnable = new ActionRunnable();

        clicking = false;
    }

    public KeypadActionKey(Context context) {
        super(context);

        myHandler = new Handler();
        actionRunnable = new ActionRunnable();

        clicking = false;
    }

    public class ActionRunnable implements Runnable {
        @Override
        public void run() {
            // Clearing actioning ends the chain at its next run even if a post is still queued;
            // pause removes the queued post instead.
            if (actioning) {
                performClick();
                myHandler.postDelayed(actionRunnable, 100);
            }
        }
    }

    public void pause() {
        myHandler.removeCallbacks(actionRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);

                if (((Keypad) getParent()).changeColors) {
                        clicking = true;
                    } else {
                        clicking = true;
                        performClick();

                        actioning = true;
                        // Drops any post left over from an earlier press, so that only one repeat
                        // chain runs.
                        myHandler.removeCallbacks(actionRunnable);
                        myHandler.postDelayed(actionRunnable, 500); // Delay before the key starts repeating
                    }
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (((Keypad) getParent()).changeColors) {
                    if (clicking) {
                        performClick();
                    }
                } else {
                    actioning = false;
                }

                if (clicking) {
                    clicking = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (clicking) {
                    // Leaving the key ends the press, so no click comes on release and any
                    // repeating stops.
                    if (outOfBounds(event)) {
                        setPressed(false);

                        if (((Keypad) getParent()).changeColors) {
                            if (clicking) {
                                clicking = false;
                            }
                        } else {
                            clicking = false;
                            actioning = false;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);

                if (clicking) {
                    if (((Keypad) getParent()).changeColors) {
                        clicking = false;
                    } else {
                        clicking = false;
                        actioning = false;
                    }
                }
                break;
        }

        // Every event is consumed so that the move, up and cancel events of the gesture keep
        // coming to this key.
        return true;
    }

    public boolean outOfBounds(MotionEvent event) {
        // Coordinates are relative to this key, so any point left of or above 0, or past the
        // inherited width and height, counts as outside.
        return event.getX() < 0 || event.getX() > width || event.getY() < 0 || event.getY() > height;
    }
}
