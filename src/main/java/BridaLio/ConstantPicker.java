package BridaLio;

import ZendaTix.GlobalSettings;
import ZendaTix.SimpleButton;

import JalteLio.ButtonClick;
import JalteLio.DimenConverter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import zaltara.graphmakeradfree.R;

//This view allows the user to pick which constant they wish to alter
public class ConstantPicker extends ViewGroup implements View.OnClickListener {

    /**
     * The five buttons each map to one constant id.
     */
    SimpleButton[] buttons = new SimpleButton[5];
    GlobalSettings globalSettings;
    ConstantPickerListener listener;
    Paint rectPaint;
    /**
     * The border is 2.5 dp converted to pixels.
     */
    float border = 2.5f * DimenConverter.density;

    //Inflates layout and initialises
    public ConstantPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        //Get layout inflater
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The font is loaded from assets for every picker instance and shared by all five buttons.
        Typeface myTypeface = Typeface.createFromAsset
                (context.getAssets(), "Roboto-Regular.ttf");

        //Initialise and add buttons
        for (int i = 0; i < buttons.length; i++) {

            //Inflate buttons
            buttons[i] = (SimpleButton) li.inflate(R.layout.basic_keypad_button, null);

            //Add each button
            addView(buttons[i]);

            //Click listeners
            buttons[i].setOnClickListener(this);

            //Typeface
            buttons[i].setTypeface(myTypeface);
        }

        //Create simple buttons
        buttons[0].setSimpleButton("a", 0);
        // The id given here is what onClick passes to the listener, so ids 0 to 4 match the button
        // order.
        buttons[1].setSimpleButton("b", 1);
        buttons[2].setSimpleButton("c", 2);
        buttons[3].setSimpleButton("d", 3);
        buttons[4].setSimpleButton("e", 4);

        //Create paint
        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setColor(Color.RED);
        // The stroke is centred on the view edge, so half of it is clipped. With twice the width,
        // exactly border remains visible inside.
        rectPaint.setStrokeWidth(2f * border);
        rectPaint.setStyle(Paint.Style.STROKE);

        //Global settings
        globalSettings = GlobalSettings.getIntstance();
    }

    //Lays out the view during arrangement
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        //Fill width
        int right = Math.round(getWidth() - border);

        //Fill height
        float gap = (getHeight() - (2 * border)) / 5;
        // The buttons are stacked in five equal rows inside the border. For example, a height of
        // 500 with a border of 5 gives a gap of 98 and rows starting at 5, 103, 201, 299 and 397.
        float bottom = border;

        //Loop through buttons and add to layout
        for (int i = 0; i < buttons.length; i++) {

            //Add button
            buttons[i].layout(Math.round(border), Math.round(bottom),
                    right, Math.round(bottom + gap));

            //Updateloop
            bottom = bottom + gap;
        }
    }

    //Set text color
    public void setTextColor(int color) {

        //Change the color of each button
        for (int i = 0; i < buttons.length; i++) {

            //Set button text color
            buttons[i].setTextColor(color);
        }
    }

    //Sets border color
    public void setBorderColor(int color) {

        //Set border color
        rectPaint.setColor(color);

        //Redraw display
        invalidate();
    }

    //Set updated keysize variable
    public void setTextSizes(float keySize) {

        //Changes keysize used
        for (int i = 0; i < buttons.length; i++) {

            //Set new textSize
            buttons[i].setTextSize(keySize);
        }
    }

    //Click listener
    @Override
    public void onClick(View v) {

        //Play click sound
        ButtonClick.playSound();

        //Reference to button
        SimpleButton clickedButton = (SimpleButton) v;

        //Pass click
        if (listener != null) listener.onConstantSelected(clickedButton.myID);
    }

    //Draw view
    @Override
    protected void onDraw(Canvas canvas) {
        // The border is drawn over the full bounds, outside the inset buttons.
        super.onDraw(canvas);

        //Draw border
        canvas.drawRect(0f, 0f, getWidth(), getHeight(), rectPaint);
    }

    //Sets listener
    public void setConstantPickerListener(ConstantPickerListener listener) {

        //Set listener
        this.listener = listener;
    }

    //Interface to send input
    public interface ConstantPickerListener {

        //Pass selected constant
        void onConstantSelected(int letter);
    }
}
