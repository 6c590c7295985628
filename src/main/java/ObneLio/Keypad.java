/*
 * Lays out a fixed grid of 4 rows by 5 columns of keys as child views of equal size, and forwards
 * each key click to one registered KeypadListener. The constructor builds all the keys. Key
 * colours live in the shared KeypadColors instance, indexed by key id. The setters write that
 * store and then update the matching key, and setColors repaints every key from it. When
 * changeColors is set, dispatchDraw paints selectedKey's selection mark over the children.
 */
package ObneLio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class Keypad extends ViewGroup implements View.OnClickListener {

    KeypadListener listener;
    KeypadColors keypadColors;

    Paint indicatorPaint;

    public int rows = 4;
    public int columns = 5;
    /**
     * Indexed [row][column] and sized once from rows and columns, which measure and layout also
     * loop over, so those two fields must keep their values of 4 and 5.
     */
    public KeypadKey[][] key;
    public KeypadKey selectedKey;

    public Keypad(Context context, AttributeSet attrs) {
        super(context, attrs);

        key = new KeypadKey[rows][columns];

            // Keys start in normal mode, where KeypadActionKey clicks on press and repeats while
            // held, rather than clicking once on release.
            changeColors = false;

        keypadColors = KeypadColors.getInstance();

        // Each id from 0 to 19 is used exactly once, so getKey finds every one of them and the
        // colour arrays are read only at indices 0 to 19.
        key[0][0] = new KeypadKey(7,  "7", context);
        key[0][1] = new KeypadKey(8,  "8", context);
        key[0][2] = new KeypadKey(9,  "9", context);
        key[0][3] = new KeypadActionKey(12,  "⌫", context);
        key[0][4] = new KeypadKey(13, "AC",  context);
        key[1][0] = new KeypadKey(4,  "4", context);
        key[1][1] = new KeypadKey(5,  "5", context);
        key[1][2] = new KeypadKey(6,  "6", context);
        key[1][3] = new KeypadKey(19, "clr",  context);
        key[1][4] = new KeypadKey(18, "ins",  context);
        key[2][0] = new KeypadKey(1,  "1", context);
        key[2][1] = new KeypadKey(2,  "2", context);
        key[2][2] = new KeypadKey(3,  "3", context);
        key[2][3] = new KeypadActionKey(16,  "◀", context);
        key[2][4] = new KeypadActionKey(17,  "▶", context);
        key[3][0] = new KeypadKey(0,  "0", context);
        key[3][1] = new KeypadKey(10, "\u00b7", context);
        key[3][2] = new KeypadKey(11, "\uE86E", context);
        key[3][3] = new KeypadKey(15, String.valueOf((char)8722), context);
        key[3][4] = new KeypadKey(14, String.valueOf((char)8629), context);

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(Color.BLACK);

        // A ViewGroup is marked as not drawing by default; clearing that flag lets this view take
        // part in the draw pass.
        setWillNotDraw(false);

        // Each key reports its clicks to this view, which passes them on in onClick.
        for (KeypadKey[] keyRow : key) {
            for (KeypadKey currentKey : keyRow) {
                currentKey.setOnClickListener(this);
                addView(currentKey);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Cell edges are rounded from cumulative multiples of the exact cell size, so the widths
        // add up to the full width: at 1003 pixels the right edges are 201, 401, 602, 802 and
        // 1003, giving widths of 201, 200, 201, 200 and 201.
        float w = getMeasuredWidth();
        float h = getMeasuredHeight();
        float keyWidth = w / (float)columns;
        float keyHeight = h / (float)rows;

        int top = 0;
        int right;
        int bottom;

        for (int row=0; row<rows; row++) {
            bottom = Math.round((row + 1) * keyHeight);

            int left = 0;
            for (int column=0; column<columns; column++) {
                right = Math.round((column + 1) * keyWidth);

                key[row][column].measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));

                left = right;
            }

            top = bottom;
        }
    }

    /**
     * Places keys from the top-left corner of this view using the sizes from onMeasure; each row's
     * height is taken from its first key, which holds because onMeasure gives every key in a row
     * the same height.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        int bottom;

        for (int row=0; row<rows; row++) {
            bottom = top + key[row][0].getMeasuredHeight();

            int left = 0;
            int right;

            for (int column=0; column<columns; column++) {
                right = left + key[row][column].getMeasuredWidth();

                key[row][column].layout(left, top, right, bottom);

                left = right;
            }

            top = bottom;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped until setKeypadListener has been called; the cast holds because only
        // keys are given this view as their listener.
        if (listener != null)
            listener.keyClick((KeypadKey)v);
    }

    public boolean changeColors;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // The mark is drawn after the children so it lies on top of them; selectedKey must be set
        // whenever changeColors is true, since it is used without a null check.
        if (changeColors) {
            selectedKey.drawSelected(canvas);
        }
    }

    public void setKeypadListener(KeypadListener listener) {
        this.listener = listener;
    }

    public interface KeypadListener {
        public abstract void keyClick(KeypadKey key);
    }

    /**
     * Linear search over all 20 keys; returns null for an id that no key carries.
     */
    public KeypadKey getKey(int id) {
        for (KeypadKey[] keyRow : key) {
            for (KeypadKey currentKey : keyRow) {
                if (currentKey.id == id)
                    return currentKey;
            }
        }

        return null;
    }

    public int getButtonColor(int id) {
        return keypadColors.backgroundColor[id];
    }

    public int getButtonTextColor(int id) {
        return keypadColors.textColor[id];
    }

    /**
     * id must belong to a key, because getKey's result is used without a null check; the colour is
     * stored first so that a later setColors keeps it.
     */
    public void setButtonColor(int id, int color) {
        keypadColors.backgroundColor[id] = color;

        getKey(id).setBackgroundColor(color);
    }

    public void setButtonTextColor(int id, int color) {
        keypadColors.textColor[id] = color;

        getKey(id).setTextColor(color);
    }

    public void setColors() {
        for (KeypadKey[] keyRow : key) {
            for (KeypadKey currentKey : keyRow) {
                currentKey.setTextColor(keypadColors.textColor[currentKey.id]);
                currentKey.setBackgroundColor(keypadColors.backgroundColor[currentKey.id]);
            }
        }
    }
}
