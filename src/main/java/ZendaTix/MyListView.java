/*
 * Shows a string array as a vertical stack of full-width TextViews and reports taps and long
 * presses by the item's text. setStrings rebuilds both the views array and the child list.
 * onMeasure measures each child at the exact parent width with no height limit and adds up their
 * heights. onLayout then stacks the children top to bottom at those heights. Both listeners are
 * optional and are ignored while null.
 */
package ZendaTix;

import JalteLio.DimenConverter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import zaltara.graphmakeradfree.R;

/**
 * Simple list of clickable text items.
 */
public class MyListView extends ViewGroup implements View.OnClickListener, View.OnLongClickListener {
    TextView[] views = new TextView[0];
    int width;
    int height;
    /**
     * Read once when the field is set up; it styles the views that setStrings builds later until
     * setTextColor replaces it.
     */
    int textColor = ResourcesCompat.getColor(getResources(), R.color.standardBackground, null);
    Typeface font;
    float textSize;
    ItemClickListener listener;
    ItemLongClickListener longListener;

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        font = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        // The resource size comes in pixels, and dividing by scaledDensity turns it into sp, the
        // unit TextView.setTextSize(float) expects; e.g. 48 px at scaledDensity 3 gives 16 sp.
        textSize = getResources().getDimension(R.dimen.equation_text_size) / DimenConverter.scaledDensity;
    }

    public void setStrings(String[] values) {
        // Measuring and layout walk this array, not the child list, so it must stay in step with
        // the views added below.
        views = new TextView[values.length];
        removeAllViews();

        int padding = getResources().getDimensionPixelSize(R.dimen.outScreenPadding);

        for (int i = 0; i < values.length; i++) {
            views[i] = new TextView(getContext());
            views[i].setLayoutParams(
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            views[i].setTextColor(textColor);
            views[i].setTypeface(font);
            views[i].setText(values[i]);
            views[i].setTextSize(textSize);
            views[i].setPadding(padding, 0, padding, 0);
            views[i].setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            views[i].setBackground(getResources().getDrawable(R.drawable.dialog_center_mask));
            // Keeps the item from playing a click sound.
            views[i].setSoundEffectsEnabled(false);//no click sound
            views[i].setOnClickListener(this);
            views[i].setOnLongClickListener(this);
            views[i].setClickable(true);

            addView(views[i]);
        }
        // The children are new, so a new measure and layout pass is needed.
        requestLayout();
    }

    /**
     * Set typeface for all views
     */
    public void setTypeface(Typeface font) {
        this.font = font;
        for (TextView view : views) {
            view.setTypeface(font);
        }
        invalidate();
    }

    /**
     * Set the text color of all views
     */
    public void setTextColor(int color) {
        textColor = color;
        for(TextView view : views){
            view.setTextColor(textColor);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int tempHeight = 0;

        // Each child gets the exact width and an unspecified height, so it reports the full height
        // of its wrapped text.
        for (View child : views) {

            //treat all children with undefined height
            child.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            tempHeight += child.getMeasuredHeight();
        }

        // E.g. three children of 40 px need 120; EXACTLY 200 gives 200, AT_MOST 100 gives 100, and
        // UNSPECIFIED gives 120.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        //if the current amount of measured height is greater than actual, set it to actual
        else if(heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(tempHeight, heightSize);
        }
        //unspecified, return what is needed
        else {
            height = tempHeight;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {
        int top = 0;

        // Each child starts where the one above ended, with no gaps, at the height found in
        // onMeasure.
        for (View child : views) {
            int bottom = top + child.getMeasuredHeight();
            // Uses the width saved by the last onMeasure, not the bounds passed in.
            child.layout(0, top, width, bottom);
            top = bottom;
        }
    }

    @Override
    public void onClick(View view) {
        if(listener != null) {
            // Only the text is passed on, so two items with the same string cannot be told apart.
            listener.onItemClick(((TextView)view).getText().toString());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if(longListener != null) {
            longListener.onItemLongClick(((TextView)view).getText().toString());
        }

        // Returning true uses up the long press, so no click follows it.
        return true;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setItemLongClickListener(ItemLongClickListener listener) {
        this.longListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(String text);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(String text);
    }
}
