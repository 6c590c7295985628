package BridaLio;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import zaltara.graphmakeradfree.R;

/**
 * Stacks the number pad, constant picker and constant controller on top of each other, each
 * filling the whole group. Only visibility decides which panel the user sees, and this class
 * routes events between them.
 */
public class ConstantControllerGroup extends ViewGroup implements ConstantController.ConstantControllerListener, NumberPad.NumberPadListener, ConstantPicker.ConstantPickerListener {

    NumberPad numberPad;
    ConstantPicker constantPicker;
    ConstantController constantController;
    ConstantControllerGroupListener listener;
    boolean is2D;

    //Inflates layout and initialises
    public ConstantControllerGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        //Read custom attributes
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ConstantControllerGroup,
                0, 0);

        // The finally block recycles the TypedArray even if reading fails. If the attribute is
        // absent, is2D defaults to true.
        try {
            //Read is2D (first attribute of the styleable)
            is2D = typedArray.getBoolean(0, true);
        } finally {
            //Recycle
            typedArray.recycle();
        }

        //Inflate layout
        inflate(getContext(), R.layout.constant_controller_group, this);

        //Initialise and set update listener
        numberPad = (NumberPad) findViewById(R.id.numberPad);
        // Both overlays start hidden, so the controller is what shows first.
        numberPad.setNumberPadListener(this);

        //Close numberPad
        numberPad.setVisibility(View.INVISIBLE);

        //Initialise and set update listener
        constantPicker = (ConstantPicker) findViewById(R.id.constantPicker);
        constantPicker.setConstantPickerListener(this);

        //Close constantPicker
        constantPicker.setVisibility(View.INVISIBLE);

        //Initialise and set update listener
        constantController = (ConstantController) findViewById(R.id.constantController);
        // The is2D value read above is passed on after the listener is set.
        constantController.setConstantControllerListener(this);

        //Set is2D in display
        constantController.setIs2D(is2D);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This sets the group's own measured size first, because the children are then forced to
        // exactly that size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //Get measured width and height of this view
        int x = getMeasuredWidth();
        int y = getMeasuredHeight();

        //Loop though child views
        for (int i = 0; i < getChildCount(); i++) {

            //Measure each child to fill the view
            getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(x, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(y, MeasureSpec.EXACTLY));
        }
    }

    //Lays out the view during arrangement
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //Loop through child views
        for (int i = 0; i < getChildCount(); i++) {
            //layout
            getChildAt(i).layout(0, 0, getWidth(), getHeight());
        }
    }

    //Sets delta and constant screens
    public void setScreens() {
        // Refreshes both controller screens, for example after values change outside this view.
        constantController.updateDeltaScreen();
        constantController.updateConstantScreen();
    }

    //Sets DP button on number pad
    public void setDPButton() {
        numberPad.setDPButton();
    }

    //Click listener for updating display
    @Override
    public void constantClicked() {

        //Open number pad and close constant picker
        numberPad.setVisibility(View.VISIBLE);
        // Opening the pad also hides the picker, so at most one overlay is visible at a time.
        constantPicker.setVisibility(View.INVISIBLE);
    }

    //Close the number pad
    @Override
    public void closeNumberPad() {

        //Close the number pad
        numberPad.setVisibility(View.INVISIBLE);
    }

    //Close the constant picker
    @Override
    public void closeConstantPicker() {

        //Close the constant picker
        constantPicker.setVisibility(View.INVISIBLE);
    }

    //Click listener for letter screen
    @Override
    public void letterClicked() {

        //Open constant picker
        constantPicker.setVisibility(View.VISIBLE);
    }

    //Click listener for updating graph
    @Override
    public void updateGraph(int type) {

        //Pass graph type to listener
        if (listener != null) listener.updateGraph(type);
    }

    //Sets text sizes of the individual elements of the View
    @Override
    public void textSizesSet(float keySize) {

        //Set text sizes
        constantPicker.setTextSizes(keySize);
        // The number pad text is 90% of the key size, e.g. 20 becomes 18.
        numberPad.setTextSizes(keySize * 0.9f);
    }

    //Set text color
    public void setTextColor(int color) {

        //Pass text colour to child views
        constantController.setTextColor(color);
        // All three children get the same colour so the stacked panels match.
        constantPicker.setTextColor(color);
        numberPad.setTextColor(color);

        //Redraw screen
        invalidate();
    }

    //Set background color
    @Override
    public void setBackgroundColor(int color) {

        //Pass background colour to child views
        constantController.setBackgroundColor(color);
        // The children are coloured but the group itself is not, because they cover it completely.
        constantPicker.setBackgroundColor(color);
        numberPad.setBackgroundColor(color);

        //Redraw screen
        invalidate();
    }

    //Set border color
    public void setBorderColor(int color) {

        //Pass border colour to child views
        constantController.setBorderColor(color);
        // Each child draws its own border with this colour.
        constantPicker.setBorderColor(color);
        numberPad.setBorderColor(color);

        //Redraw screen
        invalidate();
    }

    //Back button pressed
    public boolean backPressed() {

        //If view being displayed is open
        if (this.getVisibility() == View.VISIBLE) {

            //If keypad or constant picker is open
            if (numberPad.getVisibility() == View.VISIBLE || constantPicker.getVisibility() == View.VISIBLE) {

                //Close keypad and constant picker and stay in activity
                numberPad.setVisibility(View.INVISIBLE);
                // Both overlays are hidden even if only one was open.
                constantPicker.setVisibility(View.INVISIBLE);

                //Close keyboard
                constantController.closeKeyboard();

                //Do not exit activity
                return false;
            }
        }

        //Exit activity
        return true;
    }

    //Set up update listener
    public void setConstantControllerGroupListener(ConstantControllerGroupListener listener) {
        // May be null. updateGraph then drops the event.
        this.listener = listener;
    }

    //updateGraph interface
    public interface ConstantControllerGroupListener {
        /**
         * Receives the graph type passed up from the constant controller.
         */
        void updateGraph(int type);
    }

    //Moves cursor one space to the left
    @Override
    public void leftPress() {

        //Move cursor left
        constantController.cursorLeft();
    }

    //Moves cursor one space to the right
    @Override
    public void rightPress() {

        //Move cursor right
        constantController.cursorRight();
    }

    //Deletes character to left of cursor
    @Override
    public void delPress() {

        //Delete character
        constantController.delete();
    }

    //Clears the text
    @Override
    public void acPress() {

        //Ac functionality
        constantController.ac();
    }

    //Returns to Ui
    @Override
    public void enterPress() {

        //Close number pad
        numberPad.setVisibility(INVISIBLE);

        //Close keypad
        constantController.closeKeyboard();
    }

    //Inserts character into String at cursor
    @Override
    public void charPress(char number) {

        //Insert number
        constantController.insert(number);
    }

    //Constant clicked
    @Override
    public void onConstantSelected(int id) {

        //Set constant
        constantController.setLetter(id);

        //Close constant picker
        constantPicker.setVisibility(View.INVISIBLE);
    }
}
