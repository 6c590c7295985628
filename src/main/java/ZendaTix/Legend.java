package ZendaTix;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Colour boxes with text labels, stacked top to bottom and wrapped into new columns past
 * maxHeight.
 */
public class Legend {
    int[] colors;
    public TextBox[] labels;
    Paint colorPaint;
    float boxSize;
    public float offSetX;
    public float offSetY;
    private float width;
    private float height;
    private float maxHeight;

    /**
     * Initiate legend with given array of colors and size
     *
     * Note: labels of length colors are initialized labeling each color box
     */
    public Legend(int[] colors, float size){
        init(colors,size);
    }

    private void init(int[] colors, float size) {
        colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // boxSize is both the colour square's side and the spacing unit for gaps and margins.
        boxSize = 0.8f*size;

        this.colors = colors;
        labels = new TextBox[colors.length];
        for (int i = 0; i < colors.length; i++) {
            labels[i] = new TextBox("label " + (i + 1), size);
            labels[i].setAlignment(0);
        }
        // width and height are recomputed only by setSize, so call it again after changing labels,
        // font or maxHeight.
        setSize();
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setFont(Typeface font) {
        for(TextBox label:labels) {
            label.setFont(font);
        }
    }

    /**
     * Sets the maximum height of the column before a column created and starts over at the top
     */
    public void setMaxHeight(float maxHeight) {
        // Does not recompute the size; call setSize afterwards.
        this.maxHeight = maxHeight;
    }

    public void setSize() {
        width = 0;
        height = 0;

        // A maxHeight of zero or less means one column with no wrapping.
        if(maxHeight <= 0) {
            for (TextBox label : labels) {
                width = Math.max(width, label.getWidth());
                height += boxSize + label.getHeight();
            }
        }
        else {
            //just append columns until either run out of labels or add width and reset x to top of column
            float tempWidthAdd = 0;
            float tempHeight = 0;
            for(TextBox label:labels) {
                float newWidth = label.getWidth();
                float newHeight = boxSize + label.getHeight();
                //if over max height, new column and start at top of it
                if (height + newHeight - boxSize > maxHeight && height > 0) {
                    // Adds the finished column's width plus a 4 * boxSize gap.
                    tempWidthAdd += width + boxSize*4;//buffer between columns
                    width = newWidth;
                    tempHeight = Math.max(tempHeight,height);
                    height = newHeight;
                }
                else {//add to current column
                    height += newHeight;
                    width = Math.max(width,newWidth);
                }
            }

            width = tempWidthAdd + width;
            height = Math.max(tempHeight,height);
        }

        // For example, one 50-wide label with boxSize 8 gives width 82.
        width += boxSize*4;//room for the color box and buffer
        // Removes the gap added after the last label.
        height -= boxSize;//last item doesn't need buffer
    }

    public void setOffSets(float offSetX, float offSetY) {
        this.offSetX = offSetX;
        this.offSetY = offSetY;
    }

    public void draw(Canvas canvas) {
        float curX = offSetX;
        float curY = offSetY;
        float maxWidth = 0;

        //just append columns until either run out of labels or add width and reset x to top of column
        for(int i = 0; i < colors.length; i++) {
            colorPaint.setColor(colors[i]);
            float newHeight = labels[i].getHeight();
            //if over max height, new column and start at top of it
            if(maxHeight > 0 && curY + newHeight - offSetY > maxHeight && curY > offSetY) {
                curX += maxWidth + boxSize * 4;//buffer between columns
                curY = offSetY;
                maxWidth = 0;
            }

            labels[i].setOffsets(curX + boxSize*3,curY);
            maxWidth = Math.max(maxWidth,labels[i].getWidth());
            // The square spans curX + boxSize to curX + 2 * boxSize and is centred on the label's
            // height. The label starts at curX + 3 * boxSize.
            canvas.drawRect(curX + boxSize, curY + (newHeight-boxSize)*0.5f, curX + 2*boxSize, curY + (newHeight+boxSize)*0.5f, colorPaint);
            labels[i].draw(canvas);
            curY += newHeight + boxSize;//gap of boxSize between labels
        }
    }
}
