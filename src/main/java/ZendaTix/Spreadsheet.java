package ZendaTix;

import JalteLio.ButtonClick;
import JalteLio.DimenConverter;
import JalteLio.TextSize;

import android.animation.TimeAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Arrays;

import zaltara.graphmakeradfree.R;

public class Spreadsheet extends View
{
    /**
     * values and strings are parallel arrays for the ten lists. strings[l][i] is the formatted
     * display of values[l][i], so every length change must be made on both.
     */
    public BigDecimal values[][] = new BigDecimal[10][0]; //Values
    public String strings[][] = new String[10][0]; //Strings to display
    float xScroll = 0, yScroll = 0; //amount scrolled
    Handler cursorHandler = new Handler(); //Handler for running cursor thru text blink
    Runnable cursorRunnable = new CursorRunnable(); //Runnable to blink the cursor
    ValueAnimator spreadSheetAnimator; //Update method for animator back to cursor from scrolling off screen
    public int lineWidths[] = new int[10]; //The widths of each of the lists
    TimeAnimator timeAnimator = new TimeAnimator(); //For spreadsheet scrolling
    float speed; //Speed of scroll
    float angle; //Angle of scroll
    RectF selectedRect = new RectF(); //For drawing selected rect
    /**
     * -1 means nothing is selected. selectedY may equal values[selectedX].length, meaning the
     * empty row just past the end, where a new element is typed.
     */
    int selectedX = -1, selectedY = -1; //The selected position
    public int minWidth; //The minimum width of a col
    String selectedText = ""; //The text in the currently selected cell
    int cursorPos = 0; //The position of the text cursor in the currently selected cell
    Paint valuesPaint, colRowTextPaint, colRowBackPaint, dividersPaint, selectedPaint, selectedLinePaint, pressedPaint, cursorPaint; //The paints for the different tasks
    int cursorColor = Color.RED; //Color of cursor - red
    boolean clicking = false; //Whether or not the user is clicking
    final int maxLines = 1000; //The maximum number of lines per column
    int width, height, screenWidth, screenHeight, backgroundColor; //The width and the height of the view
    int columnWidth, lineHeight; //The height and width of a elements
    float padding; //Distance between text and border of element
    int listSelected; //The list that is selected, 1-10
    Rect vertLinesRect, horizLinesRect, rowsRect, colsRect, screenRect; //The rect to be clipped for the canvas
    SpreadsheetListener listener; //Listener to send notifications when something happens
    GestureDetector scroller; //Detects taps, scrolls and flings
    ScaleGestureDetector scaler; //Detects pinches to resize a column

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        // Without this, the handler keeps reposting the blink every 500 ms after detach.
        cursorHandler.removeCallbacks(cursorRunnable);
    }

    @Override
    public void setBackgroundColor(int color){
        super.setBackgroundColor(color);
        backgroundColor = color;
        selectedPaint.setColor(color);
        cursorPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color){
        valuesPaint.setColor(color);
        invalidate();
    }

    public void setCursorColor(int color){
        cursorColor = color;
        cursorPaint.setColor(color);
        invalidate();
    }

    public void setEdgeColor(int color){
        colRowBackPaint.setColor(color);
        invalidate();
    }

    public void setLineWidths(int[] lineWidths) {
        this.lineWidths = lineWidths;
        invalidate();
    }

    public void setValues(BigDecimal[][] values) {
        this.values = values;
        setAllStrings();
        invalidate();
    }

    public void setAllStrings(){
        for(int i = 0; i < 10; i++)
            setStrings(i);
        invalidate();
    }

    public void setStrings(int list){
        strings[list] = new String[values[list].length];
        for(int i = 0; i < values[list].length; i++)
            strings[list][i] = formatOutput(bigDecToString(values[list][i]));
    }

    public void setEdgeTextColor(int color){
        colRowTextPaint.setColor(color);
        invalidate();
    }

    public void setSelectedOutline(int color){
        selectedLinePaint.setColor(color);
        invalidate();
    }

    public void setDividersColor(int color){
        dividersPaint.setColor(color);
        invalidate();
    }

    public Spreadsheet(Context context, AttributeSet attrs) {
        super(context, attrs);

        scroller = new GestureDetector(getContext(), new Scroller());
        scroller.setIsLongpressEnabled(false);
        scaler = new ScaleGestureDetector(getContext(), new Scaler());

        float textPaddingFactor = 0.6f, borderPaddingFactor = 0.05f, columnWidthFactor = 0.5f;

        lineHeight = getResources().getDimensionPixelSize(R.dimen.table_element_height);
        minWidth = getResources().getDimensionPixelSize(R.dimen.table_element_width);
        // For example, a minWidth of 200 px gives padding 10 px and a row-label column of 100 px.
        padding = borderPaddingFactor * minWidth; //Padding for each element
        Arrays.fill(lineWidths, minWidth);
        Typeface robotoReg = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf"); //Typeface for the font

        columnWidth = (int) (minWidth * columnWidthFactor); //Set width of row and col text

        valuesPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //Set up text paint for cells
        valuesPaint.setTypeface(robotoReg);
        valuesPaint.setColor(ContextCompat.getColor(getContext(), R.color.originalTextColor));
        colRowTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //Setup for text on edges
        colRowTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        colRowTextPaint.setTypeface(robotoReg);
        colRowBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //Setup for the background of edges
        colRowBackPaint.setColor(ContextCompat.getColor(getContext(), R.color.redSpreadsheetBorder));
        dividersPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //Setup for the dividers of cols and rows
        dividersPaint.setColor(Color.LTGRAY);
        dividersPaint.setStyle(Paint.Style.STROKE);
        dividersPaint.setStrokeWidth(DimenConverter.dpToPx(1));
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //Setup for the selected element fill
        backgroundColor = ContextCompat.getColor(getContext(), R.color.standardBackground);
        selectedPaint.setColor(backgroundColor);
        selectedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG); //Setup for the selected element outline
        selectedLinePaint.setStyle(Paint.Style.STROKE);
        selectedLinePaint.setStrokeWidth(DimenConverter.dpToPx(1));
        selectedLinePaint.setColor(Color.RED);
        pressedPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //Setup for the fill of a pressed list header
        pressedPaint.setColor(ContextCompat.getColor(context, R.color.transparentselect));
        cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //Set up the text cursor paint
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(DimenConverter.dpToPx(1));
        cursorPaint.setColor(cursorColor);
        // The text size is chosen so "H" fits in 60% of the line height.
        float maxTextSize = TextSize.textSizeForHeight("H", valuesPaint, textPaddingFactor * lineHeight); //Get a good text size
        valuesPaint.setTextSize(maxTextSize);
        colRowTextPaint.setTextSize(maxTextSize);
        // This must follow paint setup, since the override recolours selectedPaint and
        // cursorPaint.
        setBackgroundColor(backgroundColor);

        spreadSheetAnimator = new ValueAnimator(); //Set up spreadsheet update animation
        spreadSheetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                yScroll = (float)valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        spreadSheetAnimator.setDuration(150);

        timeAnimator.setTimeListener(new TimeAnimator.TimeListener() { //To recalculate spreadsheet scrolling
            @Override
            public void onTimeUpdate(TimeAnimator timeAnimator, long totalTime, long deltaTime) {
                // The fling speed is in pixels per second and deltaTime is in milliseconds. The
                // subtraction moves the content the way the finger moved.
                float dx = (float) (speed * 0.001 * deltaTime * Math.cos(angle)); //The amount to scroll based on cos
                float dy = (float) (speed * 0.001 * deltaTime * Math.sin(angle)); //The amount to scroll based on sin
                xScroll = setXScroll(xScroll - dx); //Using the set scroll method to make sure that the spreadsheet stays on the screen
                yScroll = setYScroll(yScroll - dy);
                // Speed drops by 2500 px/s each second, so a speed of 3000 stops after about 1.2
                // s.
                speed -= deltaTime * 2.5f;
                if (speed < 0) //Once out of speed, cancel, so that the invalidate process ends
                    timeAnimator.cancel();
                invalidate();
            }
        });

        cursorHandler.postDelayed(cursorRunnable, 500); //Start the blinking cursor
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){ //Get height and width
        super.onSizeChanged(w, h, oldw, oldh);
        width = w; height = h;
        screenWidth = width - columnWidth; screenHeight = height - lineHeight; //Create rects for clipping canvas
        screenRect = new Rect(columnWidth, lineHeight, width, height);
        rowsRect = new Rect(columnWidth, 0, width, lineHeight);
        colsRect = new Rect(0, 0, columnWidth, height);
        vertLinesRect = new Rect(columnWidth, 0, width, height);
        horizLinesRect = new Rect(0, lineHeight, width, height);
        // The scroll is re-clamped because the visible area changed.
        xScroll = setXScroll(xScroll); //Make sure that all is still on screen
        yScroll = setYScroll(yScroll);
    }

    public class CursorRunnable implements Runnable {
        public void run(){
            // The cursor blinks by toggling between cursorColor and the background. If the two are
            // equal it stays one colour.
            if(cursorPaint.getColor() == backgroundColor) //Blink the cursor
                cursorPaint.setColor(cursorColor);
            else
                cursorPaint.setColor(backgroundColor);
            cursorHandler.postDelayed(cursorRunnable, 500);
            invalidate();
        }
    }

    public void insertChar(String value){
        if(selectedX != -1) {
            // The cursor advances by one, so callers pass a single character. formatSelectedText
            // may then shift the cursor again as separators change.
            selectedText = (selectedText.substring(0, cursorPos) + value + selectedText.substring(cursorPos));
            cursorPos += 1;
            formatSelectedText();
            invalidate();
        }
    }

    public void deleteChar(){ //Delete the char before the cursor from the selected text
        if(selectedX != -1 && cursorPos > 0) {
            selectedText = (selectedText.substring(0, cursorPos - 1) + selectedText.substring(cursorPos));
            cursorPos -= 1;
            // Check if on an invisible char and move one if so
            if (cursorPos > 0 && (Validity.isSpacer(selectedText.charAt(cursorPos - 1)))) {
                cursorPos -= 1;
            }
            // Emptying an existing cell removes it only when it is the last element, so the list
            // shortens. Elsewhere it becomes zero, so the rows below keep their positions.
            if(selectedText.length() == 0 && selectedY < values[selectedX].length){
                if(selectedY == values[selectedX].length - 1){
                    BigDecimal[] cpy = new BigDecimal[values[selectedX].length - 1];
                    System.arraycopy(values[selectedX], 0, cpy, 0, values[selectedX].length - 1);
                    values[selectedX] = cpy;
                }
                else {
                    values[selectedX][selectedY] = BigDecimal.ZERO;
                    strings[selectedX][selectedY] = "0";
                }
            }
            formatSelectedText();
            invalidate();
        }
    }

    public void cursorLeft(){
        if(selectedX != -1 && cursorPos > 0) {
            cursorPos -= 1;
            if(cursorPos > 0 && Validity.isSpacer(selectedText.charAt(cursorPos - 1)))
                cursorPos -= 1;
            invalidate();
        }
    }

    public void cursorRight(){
        if(selectedX != -1 && cursorPos < selectedText.length()) {
            cursorPos += 1;
            if(cursorPos > 0 && Validity.isSpacer(selectedText.charAt(cursorPos - 1)))
                cursorPos += 1;
            invalidate();
        }
    }

    public void AC(){ //Clears current element
        if(selectedX != -1){
            if(selectedY < values[selectedX].length){
                selectedText = "";
                cursorPos = 0;
                if(selectedY == values[selectedX].length - 1){
                    BigDecimal[] cpy = new BigDecimal[values[selectedX].length - 1];
                    System.arraycopy(values[selectedX], 0, cpy, 0, values[selectedX].length - 1);
                    values[selectedX] = cpy;
                }
                else {
                    values[selectedX][selectedY] = BigDecimal.valueOf(0);
                    strings[selectedX][selectedY] = "0";
                }
                invalidate();
            }
            else{
                selectedText = "";
                cursorPos = 0;
                invalidate();
            }

        }
    }

    public void enter(){
        int x = selectedX, y = selectedY; //Kept, since unsetSelect clears the selection
        // y stays below 999 so the next row is within the 1000-row limit.
        if(x != -1 && y < 999){
            // unsetSelect always runs first, so the edit is stored even inside the list. The
            // length is read afterwards, so a row appended by the store counts as inside. If text
            // below the list fails to store, the same empty row is reselected.
            if(unsetSelect() || y < values[x].length){
                setSelect(x, y + 1);
                invalidate();
            }
            else{
                setSelect(x, y);
                invalidate();
            }
        }
    }

    public void insert(){ //Insert a cell at the selected position
        int x = selectedX, y = selectedY; //Kept, since unsetSelect clears the selection
        // A list never exceeds 1000 elements.
        if(x != -1 && values[x].length < 1000){
            // Elements from y down shift one row. For example, [a,b,c] with y=1 becomes [a,0,b,c].
            // Both arrays must change together to stay parallel.
            if(y < values[x].length){ //Store the edited element, then insert
                unsetSelect();
                BigDecimal[] increased = new BigDecimal[values[x].length + 1];
                System.arraycopy(values[x], 0, increased, 0, y);
                increased[y] = BigDecimal.valueOf(0);
                System.arraycopy(values[x], y, increased, y+1, values[x].length - y);
                values[x] = increased;

                String[] increased2 = new String[strings[x].length + 1];
                System.arraycopy(strings[x], 0, increased2, 0, y);
                increased2[y] = "0";
                System.arraycopy(strings[x], y, increased2, y+1, strings[x].length - y);
                strings[x] = increased2;
            }
            else if(unsetSelect()){ //Below the list, insert only if a new element was stored
                BigDecimal[] increased = new BigDecimal[values[x].length + 1];
                System.arraycopy(values[x], 0, increased, 0, y);
                increased[y] = BigDecimal.valueOf(0);
                System.arraycopy(values[x], y, increased, y+1, values[x].length - y);
                values[x] = increased;

                String[] increased2 = new String[strings[x].length + 1];
                System.arraycopy(strings[x], 0, increased2, 0, y);
                increased2[y] = "0";
                System.arraycopy(strings[x], y, increased2, y+1, strings[x].length - y);
                strings[x] = increased2;
            }
            // The cell is reselected with blank text, so typing replaces the inserted zero.
            setSelect(x, y);
            selectedText = "";
            cursorPos = 0;
            formatSelectedText();
            invalidate();
        }
    }

    public void del(){ //Delete the selected element
        if(selectedX != -1){
            if(selectedY < values[selectedX].length){
                BigDecimal[] decreased = new BigDecimal[values[selectedX].length - 1];
                System.arraycopy(values[selectedX], 0, decreased, 0, selectedY);
                System.arraycopy(values[selectedX], selectedY + 1, decreased, selectedY, values[selectedX].length - selectedY - 1);
                values[selectedX] = decreased;

                String[] decreased2 = new String[strings[selectedX].length - 1];
                System.arraycopy(strings[selectedX], 0, decreased2, 0, selectedY);
                System.arraycopy(strings[selectedX], selectedY + 1, decreased2, selectedY, strings[selectedX].length - selectedY - 1);
                strings[selectedX] = decreased2;

                // Unstored text is discarded. Reselecting the same row shows the element that
                // moved up, or the empty row.
                setSelect(selectedX, selectedY);
            }
            else
            {
                selectedText = "";
                cursorPos = 0;
                invalidate();
            }
        }
    }

    public void clearList(int listNum){
        // listNum is 1-based. A pending edit in this list is stored before the list is discarded.
        if(selectedX == listNum - 1)
            unsetSelect(); //Store before clearing
        values[listNum - 1] = new BigDecimal[0];
        strings[listNum - 1] = new String[0];
        setSelect(listNum - 1, 0);
        invalidate();
    }

    /**
     * The array itself is returned, not a copy. Changing it does not update strings.
     */
    public BigDecimal[] getList(int listNum){ //Return the matrix for use with the sort class
        return values[listNum - 1];
    }

    public void setList(BigDecimal[] list, int listNum){
        if(selectedX == listNum - 1)
        unsetSelect(); //Store before clearing
        values[listNum - 1] = list;
        // The list is kept as given, and its display strings are rebuilt from it.
        setStrings(listNum - 1);
        invalidate();
    }

    /**
     * Returns true once a header press leaves the header row or the header of listSelected
     * (1-based).
     */
    public boolean outOfBounds(float x, float y) { //Check if touch during elementPaint clicking is outside screen
        if (x < columnWidth || y < 0 || y >= lineHeight) //Outside spreadsheet
            return true;
        x += xScroll;
        float start = columnWidth;
        for (int i = 0; i < listSelected - 1; i++) {
            start += lineWidths[i];
        }
        if (x < start || x > start + lineWidths[listSelected - 1])
            return true;
        else
            return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Get touch x & y
        float x = event.getX(); //Touch x and y
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (x > columnWidth && y < lineHeight) { //Check if within the clip select region
                    clicking = true;
                    x += xScroll; //Get actual x value
                    int start = columnWidth; //Start of column
                    int i = 0, j = 0;
                    // j holds the last column passed, so a press beyond all columns picks the last
                    // one.
                    for (; i < lineWidths.length; i++) { //Check that x is within one of the columns
                        start += lineWidths[i];
                        if (x < start)
                            break;
                        j = i;
                    }
                    if (i == lineWidths.length) //Past the last column, use the last one
                        i = j;
                    listSelected = i + 1;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (clicking && outOfBounds(x, y)) { //Remove clicking if outside bound
                    clicking = false;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if(clicking) {
                    clicking = false;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                if(clicking) { //Still within bounds
                    ButtonClick.playSound();
                    if (listener != null)
                        listener.listColSelected(listSelected);
                    clicking = false;
                    invalidate();
                }
                break;
        }

        // Both detectors see every event. onScroll adds raw distances, so both scrolls are clamped
        // afterwards.
        boolean consumed = scaler.onTouchEvent(event); //Handle zooming and scrolling
        boolean consumed2 = scroller.onTouchEvent(event);
        xScroll = setXScroll(xScroll);
        yScroll = setYScroll(yScroll);
        invalidate();
        return consumed || consumed2;
    }

    public float setXScroll(float scroll){ //Check if in bounds for horizontal scrolling
        // The greatest x scroll is the total column width minus the visible width. If the columns
        // are narrower than the screen this is negative, and the later clamp to 0 wins.
        int maxWidth = -screenWidth;
        for(int i: lineWidths)
            maxWidth += i;
        float test = maxWidth;
        if(scroll > test)
            scroll = test;
        if(scroll < 0)
            scroll = 0;
        return scroll;
    }

    public float setYScroll(float scroll){
        // The vertical range always covers maxLines rows, whatever the list lengths.
        float test = maxLines * lineHeight - screenHeight; //Max number of rows

        if(scroll > test)
            scroll = test;
        if(scroll < 0)
            scroll = 0;
        return scroll;
    }

    public boolean unsetSelect(){ //Returns whether or not the element was set
        try {
            String test = formatInput(selectedText);
            boolean firstDecimal = false; //Check that only one decimal point is found
            // formatInput has already turned commas into dots, so "1,5.2" counts as two decimal
            // points and is rejected.
            for (int i = 0; i < test.length(); i++)
                if (test.charAt(i) == '.') {
                    if (firstDecimal)
                        throw new Exception();
                    firstDecimal = true;
                }
            BigDecimal result = Validity.getBigDecimal(formatInput(selectedText));
            // Rounds to 20 significant digits, half up, then drops trailing zeros. For example,
            // 1.23456789012345678905 becomes 1.2345678901234567891.
            result = result.round(new MathContext(20, RoundingMode.HALF_UP)); // 20 digits of accuracy
            result = result.stripTrailingZeros();

            // Only the row just past the end is grown here. Both arrays get one more slot so the
            // new value and its string can be stored.
            if (selectedY == values[selectedX].length) {
                BigDecimal[] temp = new BigDecimal[selectedY + 1];
                System.arraycopy(values[selectedX], 0, temp, 0, selectedY);
                values[selectedX] = temp;
                String[] temp2 = new String[selectedY + 1];
                System.arraycopy(strings[selectedX], 0, temp2, 0, selectedY);
                strings[selectedX] = temp2;
            }
            values[selectedX][selectedY] = result;
            strings[selectedX][selectedY] = formatOutput(bigDecToString(result));
        } catch (Exception e){
            // On empty or unparsable text, or text with more than one decimal point, nothing is
            // stored. The selection is still cleared.
            selectedX = -1; selectedY = -1; //If element incorrect, set as if nonselect
            invalidate();
            return false;
        }
        selectedX = -1; selectedY = -1; //Unselect in all cases
        invalidate();
        return true;
    }

    public String bigDecToString(BigDecimal mainBigDec) {
        // The double is used only to classify the value. Magnitudes beyond double range turn
        // infinite and show as the infinity sign, or a separate symbol when negative. Magnitudes
        // too small for a double become 0 and show as "0".
        double mainDouble = mainBigDec.doubleValue();
        String result;
        if (Double.isInfinite(mainDouble) || mainDouble == 0) {
            if(mainDouble == Double.POSITIVE_INFINITY)
                result = String.valueOf('\u221E');
            else
                result = "0";
            if(mainDouble == Double.NEGATIVE_INFINITY)
                result = String.valueOf('\uE91C');
        }
        else {
            mainBigDec = mainBigDec.stripTrailingZeros();
            result = "" + mainBigDec;
            // Plain notation is used when the significant digits plus the absolute scale stay
            // under 10. For example, 0.00012 (2 + 5 = 7) shows as "0.00012" and 1.2E+7 (2 + 6 = 8)
            // as "12000000". 1E+9 (1 + 9 = 10) keeps the "1E+9" form.
            if (mainBigDec.precision() + Math.abs(mainBigDec.scale()) < 10) //Check if number of digits (precision + 0s on left of decimal) is less than 10, then show
                result = mainBigDec.toPlainString();
        }
        return result;
    }

    public void setCursorOnScreen(){
        boolean changed = false;
        float test = yScroll;
        float testGood;
        // If the row is above the view, the row before it is brought to the top. If it is below,
        // its bottom plus a fifth of a row meets the view's bottom.
        if(selectedY * lineHeight - test < 0){
            changed = true;
            testGood = (selectedY - 1) * lineHeight;
        }
        else
            testGood = test;
        if((selectedY + 2) * lineHeight - test > height){
            changed = true;
            testGood = (selectedY + 2.2f) * lineHeight - height;
        }
        if(changed) { //Validate and animate
            // The target is clamped, and any running animation is replaced so it starts from the
            // current scroll.
            float yScroll2 = setYScroll(testGood);
            spreadSheetAnimator.cancel();
            spreadSheetAnimator.setFloatValues(yScroll, yScroll2);
            spreadSheetAnimator.start();
        }
    }

    public void setSelect(int x, int y){ //Set the selected x and y
        // Past the list the text starts empty. The cursor always starts at the end.
        if(y < values[x].length) //Make selected text accurate
            selectedText = strings[x][y];
        else
            selectedText = "";
        cursorPos = selectedText.length();
        selectedX = x;
        selectedY = y;
        setCursorOnScreen();
        if(listener != null)
            listener.elementSelected();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float start;
        canvas.drawRect(colsRect, colRowBackPaint); //Column and row labels
        canvas.drawRect(rowsRect, colRowBackPaint);
        canvas.drawLine(0, lineHeight, width, lineHeight, dividersPaint);
        canvas.drawLine(columnWidth, 0, columnWidth, height, dividersPaint);

        canvas.save();
        canvas.clipRect(vertLinesRect);
        canvas.translate(-xScroll, 0);
        start = columnWidth;
        canvas.drawLine(start, lineHeight, start, height, dividersPaint);
        int listNum = 1;
        for (int i : lineWidths) { //Draw column number, lines and highlight selected, only when in x range
            start += i;
            canvas.drawLine(start, 0, start, height, dividersPaint);
            String s = "L" + listNum;
            canvas.drawText(s, start - (colRowTextPaint.measureText(s) + i) * 0.5f, 0.8f * lineHeight, colRowTextPaint);
            if (clicking && (listNum) == listSelected) //Highlight the pressed list header
                canvas.drawRect(start - i, 0, start, lineHeight, pressedPaint);
            listNum++;
        }
        canvas.restore();

        // Three extra rows above and below cover partly visible rows while scrolling.
        int maxRows = screenHeight / lineHeight + 6;
        int startRow = (int) (yScroll / lineHeight) - 3;
        if (startRow < 0)
            startRow = 0;

        canvas.save();
        canvas.clipRect(horizLinesRect);
        canvas.translate(0, -yScroll);
        for (int i = startRow; i < startRow + maxRows; i++) //Row lines
            canvas.drawLine(0, i * lineHeight, width, i * lineHeight, dividersPaint);
        for (int i = startRow; i < startRow + maxRows; i++) { //Row labels
            String s = String.valueOf(i+1);
            float xx = colRowTextPaint.measureText(s);
            // Row i is drawn at (i+1) line heights because the header row occupies the first line.
            // 1.8 places the baseline inside the row.
            canvas.drawText(s, (columnWidth - xx) * 0.5f, (i + 1.8f) * lineHeight, colRowTextPaint);
        }
        canvas.restore();

        canvas.save();
        canvas.clipRect(screenRect);
        canvas.translate(-xScroll, -yScroll); //Translate canvas by amount scrolled

        start = columnWidth;
        float selectedTextRight = 0;
        for (int i = 0; i < 10; i++) { //For both x and y scroll must only draw elements visible, and only when that x matches if selected
            canvas.save();
            // Each column is clipped to its own width less the right padding and to its rows plus
            // header, so a cell's text cannot spill into the next column.
            canvas.clipRect(start, 0, start + lineWidths[i] - padding, (values[i].length + 2) * lineHeight);
            start += lineWidths[i];

            for (int ii = startRow; ii < startRow + maxRows; ii++) {
                if (ii == selectedY && i == selectedX) { //Place a cursor there
                    float textFieldHalf = lineWidths[i] - 2 * padding;
                    // This restore pairs with the save above, lifting the column clip so the
                    // selected text can run over the columns to its right. The save and clip after
                    // drawing keep the later restore balanced.
                    canvas.restore();
                    selectedTextRight = start - textFieldHalf + padding + valuesPaint.measureText(selectedText);
                    // The rect is at least the cell's width and grows right with longer text.
                    selectedRect.set(start - lineWidths[i], (ii + 1) * lineHeight, Math.max(selectedTextRight - padding, start), (ii + 2) * lineHeight); //Max to be at least width of field
                    canvas.drawRect(selectedRect, selectedPaint); //Draw rect to show selected and possibly clicking
                    canvas.drawRect(selectedRect, selectedLinePaint); //Border
                    canvas.drawText(selectedText, start - textFieldHalf - padding, (ii + 1.8f) * lineHeight, valuesPaint); //Draw selected text
                    float textOnScreen = start - textFieldHalf - padding + valuesPaint.measureText(selectedText, 0, cursorPos);
                    canvas.drawLine(textOnScreen, (ii + 1.1f) * lineHeight, textOnScreen, (ii + 1.9f) * lineHeight, cursorPaint); //Draw text cursor
                    canvas.save();
                    canvas.clipRect(start - lineWidths[i], 0, start - padding, (values[i].length + 2) * lineHeight); //Reset clip region
                }
                if (ii < values[i].length) { //Draw only if lower
                    String s = strings[i][ii];
                    if (ii != selectedY || i != selectedX) { //The selected element is already drawn
                        // For cells to the right on the selected row, the clip starts at the
                        // selected text's right edge so they do not paint over it. This relies on
                        // columns being drawn left to right.
                        if (ii == selectedY && i > selectedX && selectedTextRight > start - lineWidths[i]) { //Part of it is being written over by selected text box, overlap only the selected part
                            canvas.save();
                            canvas.clipRect(selectedTextRight, 0, start - padding, (values[i].length + 2) * lineHeight); //Reset clip region
                            float stringSize = valuesPaint.measureText(s); //Determine the size of the text with padding
                            // Text is right-aligned. Text wider than the cell starts at the left
                            // padding and is cut off by the clip on the right.
                            if(stringSize > lineWidths[i] - padding * 2) //Truncate string to allow for padding, even if part
                                stringSize = lineWidths[i] - padding * 2;
                            canvas.drawText(s, start - stringSize - padding, (ii + 1.8f) * lineHeight, valuesPaint);
                            canvas.restore();
                        }
                        else { //Draw just over without restriction
                            float stringSize = valuesPaint.measureText(s); //Determine the size of the text with padding
                            if(stringSize > lineWidths[i] - padding * 2) //Truncate string to allow for padding if formatted
                                stringSize = lineWidths[i] - padding * 2;
                            canvas.drawText(s, start - stringSize - padding, (ii + 1.8f) * lineHeight, valuesPaint);
                        }
                    }
                }
            }
            canvas.restore();
        }
    }

    public void formatSelectedText(){
        // Decimal markers are rewritten to the current setting and spacers are removed. The cursor
        // shifts left for each spacer before it.
        for(int i = 0; i < selectedText.length(); i++){
            if(Validity.isDecimalMarker(selectedText.charAt(i))){
                if(GlobalSettings.getIntstance().decimalMarker == 0)
                    selectedText = selectedText.substring(0, i) + "." + selectedText.substring(i + 1);
                else
                    selectedText = selectedText.substring(0, i) + "," + selectedText.substring(i + 1);
            }
            if(Validity.isSpacer(selectedText.charAt(i))){
                if(cursorPos > i)
                    cursorPos -= 1;
                selectedText = selectedText.substring(0, i) + selectedText.substring(i + 1);
            }
        }

        if(GlobalSettings.getIntstance().isSeparator){ //Formatting input is tricky
            char separator; //Determine separation type
            if(GlobalSettings.getIntstance().separatorType == GlobalSettings.SPACE){
                separator = '\u2009';
            }
            else if(GlobalSettings.getIntstance().decimalMarker == 0)
                separator = '\uE921'; //Dot then comma
            else
                separator = '\uE922'; //Comma then dot


            int digitCount = 0;
            // Walking right to left, a separator goes before every run of three digits. It is
            // added only when the previous character is a digit and no decimal marker or exponent
            // glyph lies to the left. For example, "1234567" becomes "1 234 567". Stopping at i >
            // 0 keeps a separator from leading the text.
            for(int i = selectedText.length() - 1; i > 0; i--){ //Iterate down the number, adding the digit after every thrid digit
                if(Validity.isNumberDigit(selectedText.charAt(i))) //If a digit increase digit count
                    digitCount++;
                else
                    digitCount = 0; //Otherwise reset
                if(digitCount == 3){
                    boolean inWholePart = true; //Whether the digits before reach the start of the number without a decimal point or exponent
                    for(int ii = i - 1; ii >= 0 && Validity.isValueDigit(selectedText.charAt(ii)); ii--){
                        if(selectedText.charAt(ii) == '.' || selectedText.charAt(ii) == ',' || selectedText.charAt(ii) == '\ue86d') { //No separators after a decimal point or exponent
                            inWholePart = false;
                            break;
                        }
                    }
                    if(Validity.isNumberDigit(selectedText.charAt(i - 1)) && inWholePart) {
                        selectedText = selectedText.substring(0, i) + separator + selectedText.substring(i);
                        // A separator inserted before the cursor shifts it right by one so it
                        // stays on the same digit.
                        if(cursorPos > i)
                            cursorPos += 1;
                        digitCount = 0; //Reset digit counter
                    }
                    //Otherwise do not insert a space
                }
            }
        }
    }

    public String formatOutput(String s){ //Format for showing on spreadsheet
        if(s.length() == 1 && Validity.isInfinite(s.charAt(0)))
            return s;
        // Exponent form gets no separators. 'E' becomes the exponent glyph and '+' is dropped, so
        // "1.5E+12" shows as 1.5, the glyph, then 12.
        if(s.contains("E")) { //Exponent formatting
            s = s.replace('E', '\ue86d');
            int loc = s.indexOf('+');
            if (loc != -1)
                s = s.substring(0, loc) + s.substring(loc + 1);
        }
        else{
            if(GlobalSettings.getIntstance().isSeparator){ //Add spacers
                int dotLoc; //Find dot location
                dotLoc = s.indexOf('.');
                if(dotLoc == -1) //If didn't find dot then all the way to end of print
                    dotLoc = s.length();
                String spaceChar; //Determine separation type
                if(GlobalSettings.getIntstance().separatorType != 1){
                    spaceChar = String.valueOf('\u2009');
                }
                else if(GlobalSettings.getIntstance().decimalMarker == 0)
                    spaceChar = String.valueOf('\uE921'); //Dot then comma
                else
                    spaceChar = String.valueOf('\uE922'); //Comma then dot

                int start;
                if(s.charAt(0) == '-') //Don't want to insert a space between a minus sign and a digit
                    start = 1;
                else
                    start = 0;
                // Working down from the decimal point in steps of three keeps earlier indices
                // valid. The loop stops above start, so no separator leads the number or follows a
                // minus sign. For example, "-1234567.5" gets insertions at 5 and then 2, giving
                // "-1 234 567.5".
                for(int i = dotLoc - 3; i > start; i = i - 3)
                    s = s.substring(0, i) + spaceChar + s.substring(i);
            }
        }
        // The dot is swapped for a comma after separators are placed, because placement searches
        // for '.'.
        if(GlobalSettings.getIntstance().decimalMarker == 1)
            return s.replace('.', ',');

        return s;
    }

    public String formatInput(String input){
        // Commas become dots and spacers are removed before parsing.
        String output = input.replace(',', '.'); //Make output with periods
        for(int i = 0; i < output.length(); i++) //Delete invisible characters
            if(Validity.isSpacer(output.charAt(i)))
                output = output.substring(0, i) + output.substring(i + 1);
        return output;
    }

    public void setSpreadsheetListener(SpreadsheetListener listener)
    {
        this.listener = listener;
    }

    public interface SpreadsheetListener {
        void listColSelected(int i);
        void elementSelected();
    }

    class Scroller extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            // Touching down stops any fling.
            timeAnimator.cancel();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // These are unclamped here. onTouchEvent clamps them after the detectors run.
            xScroll += distanceX;
            yScroll += distanceY;
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // Touches held 500 ms or longer do nothing.
            if(event.getEventTime() - event.getDownTime() < 500) {
                float x = event.getX(); //Touch x and y
                float y = event.getY();
                if (x > columnWidth && y > lineHeight) { //Better than clip region
                    x += xScroll;
                    y += yScroll; //Get actual x and y value
                    // A tap inside the selected cell places the cursor at the nearest character
                    // boundary, found by comparing against each character's midpoint.
                    if(selectedX != -1 && selectedRect.contains(x, y)) {
                        cursorPos = 0;
                        float selectedTextX = 0;
                        for(int i = 0; i < selectedText.length(); i++){
                            float nextSelectedTextX = valuesPaint.measureText(selectedText, 0, i + 1);
                            if(x < (selectedRect.left + padding + (selectedTextX + nextSelectedTextX) * 0.5f)) {
                                cursorPos = i;
                                break;
                            }
                            selectedTextX = nextSelectedTextX;
                            cursorPos = i + 1;
                        }
                        if(cursorPos > 0 && Validity.isSpacer(selectedText.charAt(cursorPos - 1))) //Check if at an invisible char and move one
                            cursorPos -= 1;
                        invalidate();
                        return true;
                    }
                    int xx = columnWidth;
                    int i = 0, ii = 0;
                    // The previous edit is stored before the new cell is picked, and the list
                    // length is read after storing, so an appended row counts.
                    unsetSelect(); //Only does anything if element selected
                    for (i = 0; i < lineWidths.length; i++) {
                        xx += lineWidths[i];
                        if (x < xx)
                            break;
                        ii = i;
                    }
                    if (i == lineWidths.length) //Past the last column, use the last one
                        i = ii;
                    int j = 0, jj = 0;
                    // Content row j spans (j+1) to (j+2) line heights, because row 0 sits under
                    // the header. A tap below the list selects the empty row at values[i].length.
                    for (j = 0; j <= values[i].length; j++) {
                        if (y < (j + 2) * lineHeight)
                            break;
                        jj = j;
                    }
                    if (j > values[i].length) //Below the list, use the first empty row
                        j = jj;
                    setSelect(i, j);
                    return true;
                }
                return true;
            }
            return false; //Hold does nothing
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            speed = (float)Math.hypot(velocityX,velocityY); //Get the speed and angle
            angle = (float)Math.atan2(velocityY,velocityX);
            // Only 60% of the fling velocity is used as the starting speed.
            speed *= 0.6f; //Start speed and direction based on volocity
            timeAnimator.start();//Start drawing scroll of items
            return true;
        }
    }

    public class Scaler implements ScaleGestureDetector.OnScaleGestureListener {

        int col;

        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector){
            col = -1;
            int xx = columnWidth;
            int i = 0;
            // The focus is converted to content x. col stays -1 over the row labels or past the
            // last column, so that pinch resizes nothing.
            float focusX = scaleGestureDetector.getFocusX();
            float x = focusX > columnWidth ? focusX + xScroll : focusX;
            for(; i < lineWidths.length; i++) {
                if(x > xx && x <= xx + lineWidths[i]) {
                    col = i;
                    break;
                }
                xx += lineWidths[i];
            }
            return true;
        }

        public boolean onScale(ScaleGestureDetector scaleGestureDetector){
            // Horizontal span ratio. Growth is capped at 10% per event; shrinking is uncapped but
            // floored at minWidth.
            float sx = scaleGestureDetector.getCurrentSpanX() / scaleGestureDetector.getPreviousSpanX();
            if(sx > 1.1) //Limit speed of change
                sx = 1.1f;
            if (col != -1) {
                // The compound assignment drops fractions each event. For example, 300 * 1.1 gives
                // 330, but 300 * 1.002 stays 300.
                lineWidths[col] *= sx;
                if(lineWidths[col] < minWidth) //Limit min width
                    lineWidths[col] = minWidth;
            }
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector){
            return;
        }
    }
}
