/*
 * Repeating variant of OriginalKey that routes its clicks through keyboardParent.click rather than
 * performClick. In normal mode, a press that starts inside the key clicks at once, then after 500
 * ms clicks again every 100 ms while held. When keyboardParent.changeColors is set, it clicks once
 * on release instead and removes the inherited long-press callback. After each change to clicking
 * it invalidates keyboardParent, since the key's drawing depends on that flag.
 */
package RalsaTro.OriginalKeyPackage;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;

public class OriginalActionKey extends OriginalKey {
    boolean actioning = false;

    Handler myHandler;
    ActionRunnable actionRunnable;

    public OriginalActionKey(int keyId, String text, String secondText, String thirdText, Context context) {
        super(keyId, text, secondText, thirdText, context);

        myHandler = new Handler();
        // The runnable keeps this key so that each repeat passes the same key to click.
        actionRunnable = new ActionRunnable(this);
    }

    public class ActionRunnable implements Runnable {
        OriginalKey key;

        ActionRunnable(OriginalKey key) {
            this.key = key;
        }

        @Override
        public void run() {
            if (actioning) {
                keyboardParent.click(this.key);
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
                // Touches that start outside are ignored, which leaves clicking false, so the rest
                // of the gesture clicks nothing.
                if (isInside(event)) {
                    if (keyboardParent.changeColors) {
                        clicking = true;
                    } else {
                        clicking = true;
                        keyboardParent.click(this);

                        actioning = true;
                        myHandler.removeCallbacks(actionRunnable);
                        myHandler.postDelayed(actionRunnable, 500); // Delay before the key starts repeating
                    }

                    keyboardParent.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (keyboardParent.changeColors) {
                    if (clicking) {
                        keyboardParent.click(this);
                        // The long-press callback is removed on release so that it cannot fire
                        // after the click.
                        longPressHandler.removeCallbacks(longPressRunnable);
                    }
                } else {
                    // Repeating stops here; a post still queued does nothing when it runs.
                    actioning = false;
                }

                if (clicking) {
                    clicking = false;
                    keyboardParent.invalidate();
                }
                    break;
            case MotionEvent.ACTION_MOVE:
                if (clicking) {
                    // Sliding off the key cancels the press in either mode, so nothing fires on
                    // release.
                    if (outOfBounds(event)) {
                        if (keyboardParent.changeColors) {
                            if (clicking) {
                                clicking = false;
                                longPressHandler.removeCallbacks(longPressRunnable);
                                keyboardParent.invalidate();
                            }
                        } else {
                            clicking = false;

                            actioning = false;
                        }
                    }

                    keyboardParent.invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (clicking) {
                    if (keyboardParent.changeColors) {
                        clicking = false;
                    } else {
                        clicking = false;
                        actioning = false;
                    }
                    keyboardParent.invalidate();
                }
                break;
        }

        return true;
    }
}
