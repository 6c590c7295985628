/*
 * Lays out and draws a grid of editable expressions as a system of equations: a function symbol, a
 * left brace, rows of cells separated by fixed texts, and a right brace. The constructor builds
 * the cell grid row by row and numbers the cursor positions. setWidth then sets hMultiplier and
 * the column widths, setHeights builds the row heights from it, setYpoint places the rows around a
 * midpoint, and draw paints everything and records the screen row boundaries. getCursorPos and
 * drawCursor rely on the bounds and boundaries that draw stores, so they only give meaningful
 * results after a draw.
 */
package GarteTro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class DrawSimul extends ScreenDrawable {

    /**
     * Cell expressions indexed [row][column], filled row-major from the constructor's input array.
     */
    DrawLine[][] lines;

    /**
     * Each cell's height plus a 0.2*hMultiplier padding, as computed in setHeights.
     */
    float[][] heights;
    float[][] widths;
    /**
     * Widest cell in each column; every cell is centred within this width when drawn.
     */
    float[] columnWidths;
    float[] textWidths;
    float endWidth = 0;
    float startWidth = 0;
    float funcWidth = 0;
    String[] texts;
    int rows, columns;
    int elements;
    int cursorStart, cursorEnd;
    /**
     * Cursor index assigned to each cell at construction, taken from the shared cursorPos counter
     * after it is incremented.
     */
    int[][] cursorPositions;
    int[] cursorEndPositions;
    /**
     * Screen y of the lower edge of each row, written by draw and read by getCursorPos to decide
     * which row a touch falls in.
     */
    float [] screenHeights;
    /**
     * X offset from the left edge of the middle of the text that follows each column; the last
     * entry is the full width.
     */
    float [] screenWidths;
    RectF curlTop = new RectF();
    RectF curlBottom = new RectF();
    Path path = new Path();
    float []rowHeights;
    /**
     * Sum of the heights of all rows below each row, giving each row's lower edge relative to
     * drawPosY.
     */
    float []heightsBelow;
    /**
     * Layout y that setYpoint receives and about which the rows are centred.
     */
    float midPoint;
    String funcText;


    public DrawSimul(String[] inlines, char funcNo, Paint paint)
    {
        type = SIMUL;

        // One symbol selects a 2x3 system, any other a 3x4 system
        if(funcNo == '\ue9c7') {
            rows = 2;
            columns = 3;
        } else {
            rows = 3;
            columns = 4;
        }

        lines = new DrawLine [rows][columns];
        heights = new float [rows] [columns];
        widths = new float [rows] [columns];
        columnWidths = new float [columns];
        textWidths = new float [inlines.length];
        screenHeights = new float [rows];
        screenWidths = new float [columns];
        cursorPositions = new int [rows] [columns];
        cursorEndPositions = new int [rows];

        rowHeights = new float [rows];
        heightsBelow = new float [rows];
        texts = new String[columns];

        elements = inlines.length;

        // cursorStart takes the counter's value before any cell is numbered. If nothing else
        // advances the counter, a 2x3 system starting at 10 numbers its cells 11 to 16 and sets
        // cursorEnd to 17.
        cursorStart = cursorPos;
        int k = 0;
        for(int i=0; i<rows; i++)
            for(int j=0; j<columns; j++)
            {
                cursorPos++;
                cursorPositions [i][j] = cursorPos;
                lines[i][j] = new DrawLine(inlines[k], paint);
                // Overwritten on each column, so this ends up as the number of the row's last
                // cell.
                cursorEndPositions [i] = cursorPos;
                k++;
            }

        cursorPos++;
        cursorEnd = cursorPos;

        textPaint = paint;

        funcText = String.valueOf(funcNo);

        // texts[j] is drawn in front of column j, so texts[0] sits before the first column and the
        // last text sits just before the final column.
        texts[0] = "";
        texts[1] = "\uE8E7+";
        texts[2] = "\uE900=";
        // A 3x4 system has a third unknown, z
        if(columns == 4) {
            texts[2] = "\uE900+";
            texts[3] = "\uE8FA=";
        }
    }

    @Override
    public void setYpoint(float inY, float scaling, float delay)
    {
        // For two rows the boundary between them lands at midPoint+hMultiplier; for three rows the
        // middle of row 1 lands there.
        midPoint = inY;

        switch(rows) {
            case 2: drawPosY = midPoint - rowHeights[1] + hMultiplier;
                top = drawPosY + rowHeights[0] + rowHeights[1];
                break;
            case 3: drawPosY = midPoint - rowHeights[2] - rowHeights[1]* 0.5f + hMultiplier ;
                top = drawPosY + rowHeights[0] + rowHeights[1] + rowHeights[2];
                break;
        }
        // Sits 0.2*hMultiplier below drawPosY, matching the padding that setHeights adds to the
        // total height.
        bottom = drawPosY - 0.2f*hMultiplier;
        heightsBelow[rows-1] = 0;
        // Example: row heights 3, 2 and 4 give heightsBelow of 6, 4 and 0.
        for(int i=rows-2; i>=0; i--)
            heightsBelow[i] = heightsBelow [i+1] + rowHeights[i+1];

        for(int i=0; i<rows; i++)
            for(int j=0; j<columns; j++)
            {
                // Centres the cell vertically in its row: a row of height 4 and a cell of height 3
                // give an offset of 0.5.
                float byY = (rowHeights[i] - heights[i][j])* 0.5f;
                lines[i][j].setYpoint(drawPosY + heightsBelow[i] + byY, 0, 0);
            }
    }

    @Override
    public float [] setHeights()
    {
        // hMultiplier must already have been set by setWidth, because the padding here scales with
        // it.
        height = 0;
        for (int i=0; i<rows; i++) {
            rowHeights[i] = 0;
            for (int j=0; j<columns; j++) {
                heights[i][j] = lines[i][j].setHeights()[0] + 0.2f*hMultiplier;
                rowHeights [i] = Math.max(rowHeights[i], heights[i][j]);
            }

            height += rowHeights[i];
        }

        height += 0.2f*hMultiplier;

        // topHeight and bottomHeight split the total about the midpoint. With two rows of height 3
        // and 4 and hMultiplier 1, height is 7.2, topHeight is 3 and bottomHeight is 4.2.
        switch(rows) {
            case 2: topHeight = rowHeights[0];
                    bottomHeight = rowHeights[1]+ 0.2f *hMultiplier;
                    break;
            case 3: topHeight = rowHeights [0] + rowHeights[1]*0.5f;
                bottomHeight = rowHeights[1]*0.5f + rowHeights[2] + 0.2f*hMultiplier;
                break;
        }

        return new float[] {height, topHeight, bottomHeight};
    }

    @Override
    public float getHeight() { return height; }
    @Override
    public float getBottomHeight() { return bottomHeight; }
    @Override
    public float getTopHeight() { return topHeight; }
    @Override
    public float getWidth() { return width; }

    @Override
    public float setWidth(float hM, boolean wrap)
    {
        hMultiplier = hM;

        // Both brace slots take the width of a closing parenthesis at the current text size.
        textPaint.setTextSize(textSize * hMultiplier);
        funcWidth = textPaint.measureText(funcText);
        startWidth = textPaint.measureText(")");
        endWidth = textPaint.measureText(")");

        width = funcWidth + startWidth;
        int i;

        // Every column but the last adds its widest cell and the text in front of it; the last
        // column also adds the right brace width.
        for(i=0; i<columns-1; i++) {

            columnWidths[i] = 0;
            for (int j = 0; j < rows; j++) {
                widths[j][i] = lines[j][i].setWidth(hM, wrap);
                columnWidths[i] = Math.max(columnWidths[i], widths[j][i]);
            }
            textWidths[i] = textPaint.measureText(texts[i]);
            width = width + columnWidths[i] + textWidths[i];
        }

        columnWidths[i] = 0;
        for(int j=0; j<rows; j++)
        {
            widths[j] [i] = lines [j] [i].setWidth(hM, wrap);
            columnWidths [i] = Math.max(columnWidths[i], widths[j][i]);
        }
        textWidths[i] = textPaint.measureText(texts[i]);
        width = width + columnWidths[i] + textWidths[i] + endWidth;

        // Example: funcWidth 10, brace slots 5, textWidths 0, 8, 8 and columnWidths 20, 30, 40
        // give a width of 126 and screenWidths of 39, 77 and 126.
        screenWidths[0] = funcWidth + startWidth + textWidths[0] + columnWidths[0] + textWidths[1]*0.5f;
        for(i=1; i<columns-1; i++)
            screenWidths[i] = screenWidths[i-1] + textWidths[i]*0.5f + columnWidths[i] + textWidths[i+1]*0.5f;

        screenWidths[i] = screenWidths[i-1] + textWidths[i]*0.5f + columnWidths[i] + endWidth;

        return width;
    }

    @Override
    public int getCursorPos (float inX, float inY)
    {
        int j;
        // A touch inside any cell is resolved by that cell first; the geometry below only handles
        // touches between or around cells.
        for(int i=0; i<rows; i++)
            for(j=0; j<columns; j++) {
                int value = lines[i][j].getCursorPos(inX, inY);
                if (value != -1)
                    return value;
            }

        if (!bounds.contains(inX, inY))
            return -1;

        // The left half of the function symbol and brace area places the cursor before the whole
        // system.
        if(inX < (bounds.left + (startWidth + funcWidth)*0.5f) )
            return cursorStart;

        // Top row. Within each column, the left half maps to that cell's own number and the right
        // half, up to the middle of the following text, maps to one less than the next cell's
        // number. For the last column the right half maps to the row's stored end position.
        if(inY < screenHeights[0])
        {
            if(inX >= bounds.left + (startWidth + funcWidth)*0.5f && inX < bounds.left + screenWidths[0] - (columnWidths[0] + textWidths[1]) * 0.5f)
                return cursorPositions[0][0];

            else if(inX >= bounds.left + screenWidths[0] - (columnWidths[0] + textWidths[1]) * 0.5f && inX < bounds.left + screenWidths[0])
                return cursorPositions[0][1] - 1;

            for(j=1; j<columns-1; j++)
            {
                if(inX >= bounds.left + screenWidths[j-1] && inX < bounds.left + screenWidths[j] - (columnWidths[j] + textWidths[j+1]) * 0.5f)
                    return cursorPositions[0][j];

                else if(inX >= bounds.left + screenWidths[j] - (columnWidths[j] + textWidths[j+1]) * 0.5f && inX < bounds.left + screenWidths[j])
                    return cursorPositions[0][j+1] - 1;
            }

            if(inX >= bounds.left + screenWidths[columns-2] && inX < bounds.left + screenWidths[columns-1] - (columnWidths[columns-1]) * 0.5f)
                return cursorPositions[0][columns - 1];

            else if(inX >= bounds.left + screenWidths[columns-1] - (columnWidths[columns-1]) * 0.5f && inX < bounds.right - startWidth*0.5f)
                return cursorEndPositions [0];
        }

        // Middle rows exist only in the three-row layout; for two rows this loop does not run.
        for (int i = 1; i < rows - 1; i++) {
            if (inY >= screenHeights[i - 1] && inY < screenHeights[i]) {
                if (inX >= bounds.left + startWidth * 0.5f && inX < bounds.left + screenWidths[0] - (columnWidths[0] + textWidths[1]) * 0.5f)
                    return cursorPositions[i][0];

                else if (inX >= bounds.left + screenWidths[0] - (columnWidths[0] + textWidths[1]) * 0.5f && inX < bounds.left + screenWidths[0])
                    return cursorPositions[i][1] - 1;

                for (j = 1; j < columns - 1; j++) {
                    if (inX >= bounds.left + screenWidths[j - 1] && inX < bounds.left + screenWidths[j] - (columnWidths[j] + textWidths[j + 1]) * 0.5f)
                        return cursorPositions[i][j];

                    else if (inX >= bounds.left + screenWidths[j] - (columnWidths[j] + textWidths[j + 1]) * 0.5f && inX < bounds.left + screenWidths[j])
                        return cursorPositions[i][j + 1] - 1;
                }

                if (inX >= bounds.left + screenWidths[columns - 2] && inX < bounds.left + screenWidths[columns - 1] - (columnWidths[columns - 1]) * 0.5f)
                    return cursorPositions[i][columns - 1];

                else if (inX >= bounds.left + screenWidths[columns - 1] - (columnWidths[columns - 1]) * 0.5f && inX < bounds.right - startWidth * 0.5f)
                    return cursorEndPositions[i];
            }
        }

        // With two rows, rows-2 is 0, so a top-row touch that matched no column falls through to
        // the right-edge test below.
        if(inY >= screenHeights[rows-2]) {
            if (inX >= bounds.left + startWidth*0.5f && inX < bounds.left + screenWidths[0] - (columnWidths[0] + textWidths[1]) * 0.5f)
                return cursorPositions[rows - 1][0];

            else if (inX >= bounds.left + screenWidths[0] - (columnWidths[0] + textWidths[1]) * 0.5f && inX < bounds.left + screenWidths[0])
                return cursorPositions[rows - 1][1] - 1;

            for (j = 1; j < columns - 1; j++) {
                if (inX >= bounds.left + screenWidths[j - 1] && inX < bounds.left + screenWidths[j] - (columnWidths[j] + textWidths[j + 1]) * 0.5f)
                    return cursorPositions[rows - 1][j];

                else if (inX >= bounds.left + screenWidths[j] - (columnWidths[j] + textWidths[j + 1]) * 0.5f && inX < bounds.left + screenWidths[j])
                    return cursorPositions[rows - 1][j + 1] - 1;
            }

            if (inX >= bounds.left + screenWidths[columns - 2] && inX < bounds.left + screenWidths[columns - 1] - (columnWidths[columns - 1]) * 0.5f)
                return cursorPositions[rows - 1][columns - 1];

            else if (inX >= bounds.left + screenWidths[columns - 1] - (columnWidths[columns - 1]) * 0.5f && inX < bounds.right - startWidth * 0.5f)
                return cursorEndPositions[rows - 1];
        }

        // The right half of the closing brace places the cursor after the whole system.
        if(inX >= bounds.right - startWidth*0.5f)
            return cursorEnd;

        return -1;
    }

    @Override
    public void drawCursor (int cpos, Paint paint, Canvas canvas)
    {
        // The end-of-system cursor is a vertical line along the right edge of cursorDraw; every
        // cell is still asked to draw its own cursor.
        if(cursorEnd == cpos)
        {
            paint.setStrokeWidth(cursorWidth * hMultiplier);
            canvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, paint);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }

        for(int i=0; i<rows; i++)
            for(int j=0; j<columns; j++)
                lines[i][j].drawCursor(cpos, paint, canvas);
    }

    @Override
    public void draw(float inX, Canvas canvas, float screenY, float scaling, float screenTop, float screenBottom, RectF parentRectangle)
    {
        // bounds spans the full vertical band from the caller, so getCursorPos accepts touches
        // anywhere above or below the grid within that band.
        bounds.set(inX, screenTop, inX + width, screenBottom);
        // Layout y grows upward and screen y is screenY minus layout y times scaling, so this
        // rectangle covers 2*hMultiplier above midPoint.
        cursorDraw.set(inX, screenY - midPoint*scaling, inX + width, screenY - (midPoint + 2.0f * hMultiplier)*scaling);

        float startX = inX;

        inX = inX + funcWidth + startWidth + textWidths[0];

        // Each cell gets its row's band as its top and bottom; the top row extends up to screenTop
        // and the bottom row down to screenBottom, so touches near the outer edges still reach
        // them.
        lines[0][0].draw(inX + (columnWidths[0] - widths[0][0])*0.5f , canvas, screenY, scaling, screenTop, screenY - (heightsBelow[0] + drawPosY)*scaling, parentRectangle);
        for(int i=1; i<rows-1; i++)
            lines [i][0].draw(inX + (columnWidths[0] - widths[i][0])*0.5f, canvas, screenY, scaling,
                    screenY - (heightsBelow[i] + rowHeights[i] + drawPosY)*scaling,
                    screenY - (heightsBelow[i] + drawPosY)*scaling, parentRectangle);
        lines[rows-1][0].draw(inX + (columnWidths[0] - widths[rows-1][0])*0.5f , canvas, screenY, scaling, screenY - (heightsBelow[rows-1] + rowHeights[rows-1] + drawPosY)*scaling, screenBottom, parentRectangle);

        inX = inX + columnWidths[0] + textWidths[1];

        int j;

        for(j=1; j<columns-1; j++)
        {
            lines[0][j].draw(inX + (columnWidths[j] - widths[0][j])*0.5f, canvas, screenY, scaling, screenTop, screenY - (heightsBelow[0] + drawPosY)*scaling, parentRectangle);

            for(int i=1; i<rows-1; i++)
                lines [i][j].draw(inX + (columnWidths[j] - widths[i][j])*0.5f, canvas, screenY, scaling,
                        screenY - (heightsBelow[i] + rowHeights[i] + drawPosY)*scaling,
                        screenY - (heightsBelow[i] + drawPosY)*scaling, parentRectangle);

            lines[rows-1][j].draw(inX + (columnWidths[j] - widths[rows-1][j])*0.5f , canvas, screenY, scaling, screenY - (heightsBelow[rows-1] + rowHeights[rows-1] + drawPosY)*scaling, screenBottom, parentRectangle);

            inX = inX + columnWidths[j] + textWidths [j+1];
        }

        lines[0][j].draw(inX + (columnWidths[j] - widths[0][j]) * 0.5f , canvas, screenY, scaling, screenTop, screenY - (heightsBelow[0] + drawPosY)*scaling, parentRectangle);
        for(int i=1; i<rows-1; i++)
            lines [i][j].draw(inX + (columnWidths[j] - widths[i][j])*0.5f, canvas, screenY, scaling,
                    screenY - (heightsBelow[i] + rowHeights[i] + drawPosY)*scaling,
                    screenY - (heightsBelow[i] + drawPosY)*scaling, parentRectangle);
        lines[rows-1][j].draw(inX + (columnWidths[j] - widths[rows-1][j])*0.5f , canvas, screenY, scaling, screenY - (heightsBelow[rows-1] + rowHeights[rows-1] + drawPosY)*scaling, screenBottom, parentRectangle);

        // Recorded after drawing for getCursorPos, which compares touch y against these row edges.
        for(int i=0; i<rows; i++)
            screenHeights[i] = screenY - (heightsBelow[i] + drawPosY)*scaling;

        textPaint.setTextSize(textSize * hMultiplier);
        canvas.drawText(funcText, startX, screenY - (midPoint + 0.32f * hMultiplier) * scaling, textPaint);

        // Each row repeats the same separator texts, vertically centred in the row with a
        // 0.7*hMultiplier baseline shift.
        for(int i=0; i<rows; i++) {
            inX = startX + funcWidth + startWidth;
            for (j = 0; j < columns; j++) {
                canvas.drawText(texts[j], inX, screenY - (heightsBelow[i] + rowHeights[i] * 0.5f + drawPosY - 0.7f * hMultiplier) * scaling, textPaint);
                inX = inX + columnWidths[j] + textWidths[j];
            }
        }

        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(textSize * 0.05f * hMultiplier);

        path.rewind();
        // Each curl box is one hMultiplier tall and sits 0.15*hMultiplier inside top or bottom,
        // horizontally within the brace slot.
        curlTop.set(startX + funcWidth + startWidth*0.3f, screenY - (top - 0.15f*hMultiplier)*scaling, startX + funcWidth + startWidth*1.3f, screenY - (top - 1.15f*hMultiplier)*scaling );
        curlBottom.set(startX + funcWidth + startWidth*0.3f, screenY - (bottom + 1.15f*hMultiplier)*scaling, startX + funcWidth + startWidth*1.3f, screenY - (bottom + 0.15f*hMultiplier)*scaling);
        // The bottom arc sweeps from the bottom of its box to its left side. The second arcTo adds
        // a straight line to the top box's left side before curving to its top, which forms the
        // left brace.
        path.arcTo(curlBottom, 90, 90);
        path.arcTo(curlTop, 180, 90);
        canvas.drawPath(path, textPaint);

        inX = startX + width;

        path.rewind();
        curlTop.set(inX - endWidth*1.3f, screenY - (top - 0.15f*hMultiplier)*scaling, inX - endWidth*0.3f, screenY - (top - 1.15f*hMultiplier)*scaling );
        curlBottom.set(inX - endWidth*1.3f, screenY - (bottom + 1.15f*hMultiplier)*scaling, inX - endWidth*0.3f, screenY - (bottom + 0.15f*hMultiplier)*scaling);

        // Mirror of the left brace: top arc to the right side, a joining line down, then the
        // bottom arc to its lowest point.
        path.arcTo(curlTop, 270, 90);
        path.arcTo(curlBottom, 0, 90);
        canvas.drawPath(path, textPaint);

        // The paint is restored to FILL because the same paint draws text elsewhere.
        textPaint.setStyle(Paint.Style.FILL);
    }
}
