package BridaLio;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import zaltara.graphmakeradfree.R;

//This class holds the constant controller and numberPad views
public class ConstantControlleriGroup extends ViewGroup implements ConstantControlleri.ConstantControlleriListener,
        NumberPad.NumberPadListener, ConstantPicker.ConstantPickerListener, ArrowView.ArrowListener {

    /**
     * The arrow collapses and expands the controller. contBack is its animated container.
     */
    NumberPad numberPad;
    ConstantPicker constantPicker;
    ConstantControlleri constantController;
    ArrowView arrow;
    ConstantControlleriGroupListener listener;
    LinearLayout contBack;

    //Inflates layout and initialises
    public ConstantControlleriGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        //Inflate layout
        inflate(getContext(), R.layout.constant_controlleri_group, this);

        //Initialise and set update listener
        numberPad = (NumberPad) findViewById(R.id.numberPad);
        numberPad.setNumberPadListener(this);

        //Close numberPad
        numberPad.setVisibility(View.INVISIBLE);

        //Initialise and set update listener
        constantPicker = (ConstantPicker) findViewById(R.id.constantPicker);
        constantPicker.setConstantPickerListener(this);

        //Close constantPicker
        constantPicker.setVisibility(View.INVISIBLE);

        //Initialise constant controller
        constantController = findViewById(R.id.constantControlleri);
        constantController.setConstantControlleriListener(this);

        //Initialise arrow
        arrow = findViewById(R.id.arrow);
        // The arrow reports id 1 to expand and id 0 to collapse; see onClick.
        arrow.setArrowListener(this);

        //Initialise constant controller background
        contBack = findViewById(R.id.contBack);

        //Get lt for constCont
        LayoutTransition lt = contBack.getLayoutTransition();

        //Disappearing timings
        lt.setDuration(LayoutTransition.DISAPPEARING, 10);
        // contBack must have a LayoutTransition (animateLayoutChanges), or lt is null here. On
        // hide, the view vanishes in 10 ms and its siblings move after a 10 ms delay over 100 ms.
        lt.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 10);
        lt.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 100);

        //Appearing timings
        lt.setDuration(LayoutTransition.CHANGE_APPEARING, 100);
        // On show, the siblings move over 100 ms first, then the view appears after a 100 ms delay
        // over 10 ms, so it shows once space has been made.
        lt.setStartDelay(LayoutTransition.APPEARING, 100);
        lt.setDuration(LayoutTransition.APPEARING, 10);
    }

    //Measures the view
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The arrow and controller heights are written into their layout params before the
        // children are measured, so the same pass picks them up. For example, a height of 1000 px
        // gives an arrow of 30 px and a controller of 270 px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //Set height of arrow
        arrow.getLayoutParams().height = (int) (0.03f * getMeasuredHeight());

        //Set height of constant controller
        constantController.getLayoutParams().height = (int) (0.27f * getMeasuredHeight());

        //Get measured width and height of this view
        int x = getMeasuredWidth();
        // Every child is measured to the full group size and laid out over it, so later children
        // overlay earlier ones.
        int y = getMeasuredHeight();

        //Loop though child views
        for (int i = 0; i < getChildCount(); i++) {

            //Measure each child to fill the view
            getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(x, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(y, MeasureSpec.EXACTLY)
            );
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

        //Set screens
        constantController.updateDeltaScreen();
        constantController.updateConstantScreen();
        // This variant has two extra screens, which must be refreshed along with the first two.
        constantController.updateDeltaiScreen();
        constantController.updateConstantiScreen();
    }

    //Sets DP button on number pad
    public void setDPButton() {
        numberPad.setDPButton();
    }

    //Click listener for the arrow
    @Override
    public void onClick(int id) {

        //Arrow clicked to expand
        if (id == ArrowView.DOWN) {

            //Show constant controller
            constantController.setVisibility(View.VISIBLE);
            // The arrow is flipped so the next click collapses the controller. Other ids are
            // ignored.
            arrow.setDirection(ArrowView.UP);

        } else if (id == ArrowView.UP) { //Arrow clicked to contract

            //Contract the view
            numberPad.setVisibility(View.INVISIBLE);
            // Collapsing hides both overlays and the keyboard, so nothing stays open over the
            // hidden controller.
            constantPicker.setVisibility(View.INVISIBLE);
            // GONE rather than INVISIBLE frees the space, so contBack shrinks and its disappearing
            // transition runs.
            constantController.setVisibility(View.GONE);
            constantController.closeKeyboard();
            arrow.setDirection(ArrowView.DOWN);
        }

    }

    //Click listener for updating display
    @Override
    public void constantClicked() {

        //Open number pad and close constant picker
        numberPad.setVisibility(View.VISIBLE);
        // Only one overlay is visible at a time.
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

    //Click listener the constant controller to open the picker
    @Override
    public void letterClicked() {

        //Open picker
        constantPicker.setVisibility(View.VISIBLE);
    }

    //Click listener for updating graph
    @Override
    public void updateGraph() {

        //Notify listener
        if (listener != null) listener.updateGraph();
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
        constantPicker.setBackgroundColor(color);
        numberPad.setBackgroundColor(color);
        // contBack is also coloured, since it shows around the controller and arrow.
        contBack.setBackgroundColor(color);

        //Redraw screen
        invalidate();
    }

    //Set border color
    public void setBorderColor(int color) {

        //Pass border colour to child views
        constantController.setBorderColor(color);
        constantPicker.setBorderColor(color);
        numberPad.setBorderColor(color);
        // The arrow takes the border colour as its background. Its arrow colour is set separately
        // by setArrowColor.
        arrow.setBackgroundColor(color);

        //Redraw screen
        invalidate();
    }

    //Set arrow color
    public void setArrowColor(int color) {

        //Pass arrow colour to arrow view
        arrow.setArrowColor(color);
    }

    //Back button pressed
    public boolean backPressed() {

        //If view being displayed is open
        if (this.getVisibility() == View.VISIBLE) {

            //If keypad or constant picker is open
            if (numberPad.getVisibility() == View.VISIBLE ||
                    constantPicker.getVisibility() == View.VISIBLE) {

                //Close keypad and constant picker and stay in activity
                numberPad.setVisibility(View.INVISIBLE);
                // Both overlays close. The collapsed or expanded state of the controller is left
                // as it is.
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

    //Set listener to updategraph
    public void setConstantControlleriGroupListener(ConstantControlleriGroupListener listener) {

        //Set listener
        this.listener = listener;
    }

    //updateGraph interface
    public interface ConstantControlleriGroupListener {
        /**
         * Unlike the other group's listener, this carries no graph type.
         */
        void updateGraph();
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
