/*
 * A keypad ViewGroup that inflates its buttons, labels them by a styled "type" attribute and lays
 * them out as equal cells inside a border. With type CONSTANT_CONTROL it builds five rows of four,
 * and with any other value four rows of four. Each button reports its click to onClick, which
 * turns the button's id into either one action callback or a single character for
 * NumberPadListener. GlobalSettings.decimalMarker chooses both the decimal key's label and the
 * character it sends. The array always has room for five rows, but only rows by columns entries
 * are filled, so every loop must stay inside those bounds.
 */
package BridaLio;

import ZendaTix.GlobalSettings;
import ZendaTix.SimpleButton;

import JalteLio.ButtonClick;
import JalteLio.DimenConverter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import zaltara.graphmakeradfree.R;

public class NumberPad extends ViewGroup implements View.OnClickListener {

    public static final int CONSTANT_CONTROL = 0;
    /**
     * Set once in the constructor. In four-row mode, row 4 of the array stays null, so loops use
     * these counts rather than the array length.
     */
    int rows, columns;

    SimpleButton buttons[][] = new SimpleButton[5][4];
    NumberPadListener listener;
    GlobalSettings globalSettings;

    /**
     * Border width in pixels, scaled by screen density. It insets the button grid and sets the
     * width of the frame stroke.
     */
    float border = 2.5f * DimenConverter.density;

    Paint rectPaint;

    /**
     * Label put on the decimal key before setDPButton replaces it with the label for the current
     * setting.
     */
    String dp = String.valueOf((char)183);//Decimal point

    /**
     * Read from the XML attribute in the constructor. Changing it later does not rebuild or
     * relabel the grid.
     */
    public int type = CONSTANT_CONTROL;

    /**
     * Each click produces either charPress with one character or exactly one of the action
     * callbacks.
     */
    public interface NumberPadListener {
        public void charPress(char c);
        public void acPress();
        public void delPress();
        public void leftPress();
        public void rightPress();
        public void enterPress();
    }

    public NumberPad(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NumberPad, 0, 0);

        // The TypedArray is recycled in finally, so it is released even if reading the attribute
        // throws.
        try {
            type = a.getInt(0, type);
        } finally {
            a.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loaded once per keypad and shared by every button.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        if(type == CONSTANT_CONTROL)    rows = 5;
        else                            rows = 4;
        columns = 4;

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                // Inflated with no parent, so the cell size comes only from onLayout.
                buttons[i][j] = (SimpleButton) inflater.inflate(R.layout.basic_keypad_button, null);
                addView(buttons[i][j]);
                buttons[i][j].setOnClickListener(this);
                buttons[i][j].setTypeface(typeface);
            }
        }

        // The second argument is the id that onClick reads back as myID. Ids 10, 11, 12, 19 and 20
        // become actions, 13, 21, 25 and 26 map to fixed characters, and any other id falls
        // through to the button's own getChar.
        if(type == CONSTANT_CONTROL) {
            buttons[0][0].setSimpleButton("◀", 19);
            buttons[0][1].setSimpleButton("▶", 20);
            buttons[0][2].setSimpleButton(String.valueOf((char) 0xe86f), 21);
            buttons[0][3].setSimpleButton(String.valueOf((char) 0x03c0), 29);

            buttons[1][0].setSimpleButton("7", 7);
            buttons[1][1].setSimpleButton("8", 8);
            buttons[1][2].setSimpleButton("9", 9);
            buttons[1][3].setSimpleButton("AC", 11);

            buttons[2][0].setSimpleButton("4", 4);
            buttons[2][1].setSimpleButton("5", 5);
            buttons[2][2].setSimpleButton("6", 6);
            buttons[2][3].setSimpleButton("⌫", 10);

            buttons[3][0].setSimpleButton("1", 1);
            buttons[3][1].setSimpleButton("2", 2);
            buttons[3][2].setSimpleButton("3", 3);
            buttons[3][3].setSimpleButton(String.valueOf((char) 0x2212), 26);

            buttons[4][0].setSimpleButton("0", 7);
            buttons[4][1].setSimpleButton(dp, 13);
            buttons[4][2].setSimpleButton("\ue86e", 25);
            buttons[4][3].setSimpleButton("↵", 12);
        }

        else {
            buttons[0][0].setSimpleButton("7", 7);
            buttons[0][1].setSimpleButton("8", 7);
            buttons[0][2].setSimpleButton("9", 7);
            buttons[0][3].setSimpleButton("⌫", 10);
            buttons[1][0].setSimpleButton("4", 4);
            buttons[1][1].setSimpleButton("5", 5);
            buttons[1][2].setSimpleButton("6", 6);
            buttons[1][3].setSimpleButton(String.valueOf((char) 0x2212), 26);
            buttons[2][0].setSimpleButton("1", 7);
            buttons[2][1].setSimpleButton("2", 7);
            buttons[2][2].setSimpleButton("3", 7);
            buttons[2][3].setSimpleButton("\ue86e", 25);
            buttons[3][0].setSimpleButton("0", 7);
            buttons[3][1].setSimpleButton(dp, 13);
            buttons[3][2].setSimpleButton("◀", 19);
            buttons[3][3].setSimpleButton("▶", 20);
        }

        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setColor(0xffff0000);
        // The stroke is centred on the view's edges, so about half of it (border wide) lies inside
        // the view, the same width that onLayout leaves around the grid.
        rectPaint.setStrokeWidth(2.0f*border);
        rectPaint.setStyle(Paint.Style.STROKE);

        // Must be fetched before setDPButton, which reads decimalMarker.
        globalSettings = GlobalSettings.getIntstance();
        setDPButton();

    }

    public void setTextSizes(float textSize) {
        for(int i=0; i<rows; i++) {
            for(int j=0; j<columns; j++) {
                buttons[i][j].setTextSize(textSize);
            }
        }
    }

    public void setTextColor(int color) {
        for(int i=0; i<rows; i++) {
            for(int j=0; j<columns; j++) {
                buttons[i][j].setTextColor(color);
            }
        }
    }

    /**
     * invalidate makes the frame redraw in the new colour.
     */
    public void setBorderColor(int color) {
        rectPaint.setColor(color);
        invalidate();
    }

    /**
     * The decimal key sits at row rows-1, column 1 in both layouts. Call this again after
     * decimalMarker changes so the label matches the character that onClick sends.
     */
    public void setDPButton() {
        if(globalSettings.decimalMarker == 0) {
            buttons[rows-1][1].setText(String.valueOf((char) 0xb7));
        }
        else {
            buttons[rows - 1][1].setText(String.valueOf((char) 0x1808));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: width 400 and border 5 give cells (400-10)/4 = 97.5 wide. Column 0 spans 5 to
        // 102.5, rounded to 5..103, and column 1 spans 102.5 to 200, rounded to 103..200.
        float width = (getWidth() - 2.0f*border)/((float)columns);
        float height = (getHeight() - 2.0f*border)/((float)rows);
        float currentX = border;
        float currentY = border;

        for(int i=0; i<rows; i++) {
            currentX = border;
            for(int j=0; j<columns; j++) {
                // Neighbouring cells round the same float edge, so they meet with no gap and no
                // overlap.
                buttons[i][j].layout(Math.round(currentX), Math.round(currentY), Math.round(currentX+width), Math.round(currentY+height));
                currentX += width;
            }
            currentY += height;
        }
    }

    @Override
    public void onClick(View v) {
        // The click sound plays even when no listener is set.
        ButtonClick.playSound();
        char c = 0;
        switch (((SimpleButton) v).myID) {
            case 26:
                c = '-';
                break;
            case 25:
                c = 0xe86d;
                break;
            case 11:
                if(listener != null)    listener.acPress();
                return;
            case 10:
                if(listener != null)    listener.delPress();
                return;
            case 12:
                if(listener != null)    listener.enterPress();
                return;
            case 19:
                if(listener != null)    listener.leftPress();
                return;
            case 20:
                if(listener != null)    listener.rightPress();
                return;
            case 13:
                // The character follows the setting at click time, not the text on the key.
                if(globalSettings.decimalMarker == 0) {
                    c = '.';
                }
                else {
                    c = ',';
                }
                break;
            case 21:
                c = '{';
                break;
            default:
                c = ((SimpleButton) v).getChar();
        }
        // Only character keys reach this point, because the action cases return early.
        if(listener != null)    listener.charPress(c);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), rectPaint);
    }

    /**
     * Replaces any earlier listener. Passing null silences all callbacks.
     */
    public void setNumberPadListener(NumberPadListener npl) {
        listener = npl;
    }
}
