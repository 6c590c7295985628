/*
 * Abstract base for one settings row: a custom View that sizes itself from its width. It leaves
 * the row-specific height, drawing and clicks to subclasses through onMeasureFunction,
 * onSizeChangedFunction, onDrawFunction and onClick. It reads its title and text color from styled
 * attributes, keeps the index and owning Settings assigned during setup, and holds the
 * SettingsElementListener that subclasses notify. Many setters are empty here, so Settings can
 * call them on any row and only subclasses that override them react.
 */
package SettingsPackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import zaltara.graphmakeradfree.R;

public abstract class SettingsElement extends View implements View.OnClickListener {

    /**
     * Row type codes returned by getType; a subclass sets type in its constructor, otherwise it
     * stays 0, the SWITCHER value.
     */
    public static final int SWITCHER = 0;
    public static final int NUMBER = 1;
    public static final int TOGGLE = 2;
    public static final int COLOR_SELECT = 3;
    public static final int DOUBLE_BUTTON = 5;

    float paddingTop;
    float paddingLeft;
    float paddingBottom;
    float paddingRight;
    float middlePadding;
    String layoutString;
    boolean rtlText;
    int heightP;
    /**
     * Position in the Settings element array, passed back in listener callbacks.
     */
    int index;
    String titleText;
    int textColor;
    TextPaint textPaint;
    StaticLayout titleLayout;
    float titleWidth;
    float textSize;
    /**
     * The owning Settings view, set through attachSettingsListener during setup.
     */
    Settings settingsListener;
    SettingsElementListener listener;
    /**
     * The text band height is one fifth of the row width.
     */
    final float widthHeightRatio = 5f;
    int heightForText;
    int type;
    int width;
    int height;
    int id;

    public SettingsElement(Context context, AttributeSet attrs){
        super(context, attrs);
        // Attribute index 0 is the text color, black when absent, and index 1 is the title.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SettingsElement, 0,0);
        try{
            titleText = a.getString(1);
            textColor = a.getInt(0, Color.BLACK);
        } finally {
            a.recycle();
        }

        if(titleText == null) titleText = "";
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        setClickable(true);
        setFocusable(true);
        // Caches the view id that the View constructor read from the layout; a later setId call
        // does not update this copy.
        id = getId();
    }

    /**
     * Callbacks a host activity implements; most carry the row index and view id, so one listener
     * can serve every row.
     */
    public interface SettingsElementListener{
        void onSwitcherChange(int index, int id, int value, String settingsToSave);
        void onNumberChange(int index, int id, int result);
        void onOnOffChange(int index, int id, boolean on);
        void onButtonPress(int index, int id);
        void onColorChange(int index, int id, int color);
        void onScrollLockChange(boolean scrollLock);
        void onSliderChange(int index, int id, float result);
    }

    public int getType(){
        return type;
    }

    protected abstract int onMeasureFunction(int heightStart, int width);

    protected abstract void onSizeChangedFunction();

    protected abstract void onDrawFunction(Canvas canvas);

    public abstract void setFont(Typeface font);
    public abstract void setSmallTextColor(int color);
    /**
     * Default no-ops let Settings set values on any row without checking its type; only subclasses
     * that override them respond.
     */
    public void setSliderColor(int color){}
    public void setToggleColor(int color){}
    public void setValueTextIndex(int index){}
    public void setTextValueStringArray(String[] arr, int startingIndex){}
    public void setValueNumber(int num, int cap){}
    public void setValueNumber(int num, int min, int max){}
    public void setIsOn(boolean on){}
    public void collapse(){}
    public void setTextColor(int color){
        textColor = color;
        textPaint.setColor(textColor);
        invalidate();
    }
    public void setSecondLabel(String str){}
    public void setDeveloperText(String str){}
    public void setPosition(float position){}
    public void setValueColor(int color){}

    public void attachSettingsListener(Settings settings){
        settingsListener = settings;
    }

    /**
     * Layout is requested because a new title can wrap to a different number of lines.
     */
    public void setTitleText(String str){
        titleText = str;
        requestLayout();
        invalidate();
    }

    public String getTitleText(){
        return titleText;
    }

    public int getIndex(){
        return index;
    }

    public void setIndex(int i){
        index = i;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        heightForText = (int)(widthSize/widthHeightRatio);
        textSize = heightForText / 4f;
        textPaint.setTextSize(textSize);

        paddingLeft = widthSize*0.05f;
        paddingRight = paddingLeft;
        paddingTop = widthSize*0.04f;
        paddingBottom = paddingTop;
        middlePadding = paddingTop*0.2f;

        int desiredHeight = onMeasureFunction(heightForText, widthSize);

        /*Set width and height*/
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = widthSize;
        } else {
            width = widthSize;
        }

        // An exact height is used as given, AT_MOST caps the subclass's desired height, and
        // UNSPECIFIED takes that height unchanged.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(desiredHeight, heightSize);
        } else {
            height = desiredHeight;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        onSizeChangedFunction();
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        onDrawFunction(canvas);
    }

    @Override
    public void onClick(View view){}

    /**
     * Replaces any earlier listener; until this is called the listener is null, and the button
     * subclasses check for that before calling it.
     */
    public void addSettingsElementListener(SettingsElementListener currentListener){
        listener = currentListener;
    }
}
