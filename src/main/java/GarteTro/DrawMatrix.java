/*
 * Lays out, draws and hit-tests a bracketed grid of cells on an Android canvas. The constructor
 * splits the code string into rows and cells, builds one DrawLine per cell and records the cursor
 * index where each cell starts and each row ends. The code needs its calls in this order: setWidth
 * sets hMultiplier and the column widths, setHeights sizes the rows, setYpoint places them
 * vertically, and draw records screen edges. getCursorPos reads the bounds, screenHeights and
 * screenWidths that those steps leave behind. Per-cell sizes from the DrawLine children feed
 * per-row and per-column maxima, and those maxima position every cell.
 */
package GarteTro;

import ZendaTix.Validity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * The fields used here but not declared (height, width, top, bottom, bounds, cursorPos,
 * hMultiplier, drawPosY, textSize) are inherited from ScreenDrawable. They carry the state that
 * layout, drawing and hit-testing share.
 */
public class DrawMatrix extends ScreenDrawable
{

    /**
     * The grid arrays are all sized rows by columns, using the column count found in the first
     * row.
     */
    int rows;
    int columns;

    /**
     * The vertical centre passed to setYpoint. draw uses it to place cursorDraw.
     */
    float midPoint;

    /**
     * rowHeights holds the tallest padded cell of each row. heightsBelow holds the total height of
     * the rows under row i, which is zero for the last row. heights holds each padded cell height.
     */
    float[] rowHeights;
    float[] heightsBelow;
    float[][]heights;
    /**
     * columnWidths holds the widest cell of each column. widths holds the measured width of each
     * cell.
     */
    float[]columnWidths;
    float[][] widths;

    /**
     * screenHeights holds the screen y of each row's lower edge from the last draw. screenWidths
     * holds the offset from the left edge to the middle of the gap after each column.
     */
    float[]screenHeights;
    float[]screenWidths;

    /**
     * funcWidth is the widest of text1, text2 and text3. It is laid out between the opening
     * bracket and the first column.
     */
    float funcWidth= 0.0f;
    float text1Width= 0.0f;
    float text2Width= 0.0f;
    float text3Width= 0.0f;
    /**
     * startWidth and endWidth are each the width of ")". midWidth is the width of "5" and serves
     * as the gap between columns.
     */
    float startWidth;
    float endWidth;
    float midWidth;

    /**
     * One Path is reused for both brackets and is rewound before each one.
     */
    Path path= new Path();
    String text1 = "";
    String text2 = "";
    String text3 = "";
     DrawLine[][] lines;

    /**
     * cursorPositions holds the cursor index at the start of each cell. cursorEndPositions holds,
     * per row, cursorPos as read after that row's last DrawLine is built.
     */
    int[][] cursorPositions;
    int[] cursorEndPositions;

    /**
     * cursorStart is the slot before the matrix and cursorEnd is the slot after all its content.
     */
    int cursorStart;
    int cursorEnd;

    @Override
    public float getHeight()
    {
        return height;
    }

    @Override
    public float getBottomHeight()
    {
        return bottomHeight;
    }

    @Override
    public float getTopHeight()
    {
        return topHeight;
    }

    @Override
    public float getWidth()
    {
        return width;
    }

    public DrawMatrix(String code, Paint textPaint)
    {
        this.textPaint = textPaint;
        type = MATRIX;
        rows =0;
        columns = 1;

        // rows end with a top-level '>', columns are separated by '⌟' inside the first row
        int depth= 0;
        // depth follows nesting through Validity, so a '>' inside a nested structure does not
        // count as a row end.
        for(int i = 0; i < code.length(); i++)
        {
            if(Validity.isExtraOpen(code.charAt(i)))
            {
                depth++;
            }
            if(Validity.isExtraClose(code.charAt(i)))
            {
                depth--;
            }
            if(code.charAt(i) == '>' && depth == 0)
            {
                rows++;

            }
        }
        depth = 0;
        // This pass starts at index 1, so the first character is not counted. It stops once depth
        // drops below zero, so later separators are ignored. Two top-level '⌟' before that point
        // give columns = 3.
        for(int i = 1; i < code.length(); i++)
        {
            if(Validity.isExtraOpen(code.charAt(i)))
            {
                depth++;
            }
            if(Validity.isExtraClose(code.charAt(i)))
            {
                depth--;
            }
            if(code.charAt(i) == '⌟' && depth == 0)
            {
                columns++;

            }
            if(depth<0)
            {
                break;
            }
        }


        lines = new DrawLine[rows][columns];
        cursorPositions = new int[rows][columns];
        cursorEndPositions = new int[rows];
        heights = new float[rows][columns];
        widths= new float[rows][columns];
        columnWidths= new float[columns];
        rowHeights = new float[rows];
        heightsBelow= new float[rows];
        screenHeights = new float[rows];
        screenWidths = new float[columns];

        // The two increments reserve cursor slots between cursorStart and the first cell's
        // recorded start.
        cursorStart=cursorPos;
        cursorPos++;
        cursorPos++;
        int row = 0;
        int column = 0;
        int start = 1;
        depth = 0;
        // This pass counts depth from index 0, so the first character raises depth to 1. Cell
        // separators are therefore matched at depth 1, and a row closes when depth is back at 0.
        for(int i = 0; i < code.length(); i++)
        {
            if(Validity.isExtraOpen(code.charAt(i)))
            {
                depth++;
            }
            if(Validity.isExtraClose(code.charAt(i)))
            {
                depth--;
            }
            if(code.charAt(i) == '>' && depth == 0)
            {
                // The row's last cell runs from start up to this character. Two cursor slots are
                // then skipped before the next row.
                cursorPositions[row][column] = cursorPos;
                lines[row][column] = new DrawLine(code.substring(start, i),textPaint);
                cursorEndPositions[row]= cursorPos;
                cursorPos++;
                cursorPos++;

                row++;
                column = 0;
                // i+2 skips both this character and the one after it, mirroring the start at index
                // 1 for the first row.
                start = i+2;
            }
            if(code.charAt(i) == '⌟' && depth == 1)
            {
                // A separator reserves one cursor slot. The next cell's recorded start is
                // therefore one past it, and getCursorPos returns that slot as
                // cursorPositions[r][c+1]-1.
                cursorPositions[row][column] = cursorPos;
                lines[row][column] = new DrawLine(code.substring(start, i),textPaint);

                cursorPos++;
                column++;
                start = i+1;
            }
        }
        cursorEnd= cursorPos;

    }

    @Override
    public void draw(float startPoint, Canvas canvas, float centrePoint, float scale, float screenMax, float screenMin,RectF display)
    {
        // bounds spans the full vertical clip range. drawCursor uses the right edge of cursorDraw.
        bounds.set(startPoint, screenMax, startPoint+ width,screenMin);
        cursorDraw.set(startPoint,centrePoint-midPoint*scale, startPoint+ width, centrePoint-(midPoint+hMultiplier*2)*scale);

        // Each cell is centred in its column. With a column 40 wide and a cell 30 wide, the cell
        // starts 5 in.
        float localStart= startPoint+ startWidth+funcWidth;
        // Each cell gets a vertical clip band. The top row runs from screenMax down to its own
        // lower edge, middle rows run between their two edges, and the bottom row runs down to
        // screenMin; a single row gets the whole range. Row i's lower edge is
        // centrePoint-(heightsBelow[i]+drawPosY)*scale, so larger layout values sit higher on
        // screen.
        if(rows==1)
        {
            lines[0][0].draw(localStart + 0.5f*(columnWidths[0]-widths[0][0]), canvas,  centrePoint,scale,  screenMax,screenMin,display);

        }
        else
        {
            lines[0][0].draw(localStart + 0.5f*(columnWidths[0]-widths[0][0]), canvas,  centrePoint,scale,  screenMax,centrePoint- (heightsBelow[0]+drawPosY)*scale,display);

        }


        for(int i = 1; i < rows-1; i++)
        {
            lines[i][0].draw(localStart + 0.5f*(columnWidths[0]-widths[i][0]), canvas,  centrePoint,scale,  centrePoint- (heightsBelow[i]+rowHeights[i]+drawPosY)*scale,centrePoint- (heightsBelow[i]+drawPosY)*scale,display);

        }
        if(rows>1)
            lines[rows-1][0].draw(localStart + 0.5f*(columnWidths[0]-widths[rows-1][0]), canvas,  centrePoint,scale, centrePoint-(heightsBelow[rows-1]+rowHeights[rows-1]+drawPosY)*scale, screenMin,display);

        // Steps past column 0 and its gap. Middle columns repeat the same per-row pattern, and the
        // last column is handled separately when there is more than one.
        localStart = localStart + columnWidths[0] + midWidth;

        for(int j = 1; j < columns-1; j++)
        {
            if(rows==1)
            {
                lines[0][j].draw(localStart+ 0.5f*(columnWidths[j]-widths[0][j]), canvas, centrePoint,scale, screenMax,screenMin,display );
            }
            else lines[0][j].draw(localStart+ 0.5f*(columnWidths[j]-widths[0][j]), canvas, centrePoint,scale, screenMax,centrePoint- (heightsBelow[0]+drawPosY)*scale,display );

            for(int i = 1; i < rows-1; i++)
            {
                lines[i][j].draw(localStart+ 0.5f*(columnWidths[j]-widths[i][j]), canvas, centrePoint,scale, centrePoint-(heightsBelow[i]+rowHeights[i]+drawPosY)*scale, centrePoint-(heightsBelow[i]+drawPosY)*scale,display );
            }
            if(rows>1)
                lines[rows-1][j].draw(localStart+ 0.5f*(columnWidths[j]-widths[rows-1][j]), canvas, centrePoint,scale, centrePoint-(heightsBelow[rows-1]+rowHeights[rows-1]+drawPosY)*scale, screenMin,display );

            localStart = localStart + columnWidths[j]+ midWidth;
        }
        if(columns>1)
        {
            if(rows==1)
            {
                lines[0][columns-1].draw(localStart+ 0.5f*(columnWidths[columns-1]-widths[0][columns-1]), canvas, centrePoint,scale, screenMax,screenMin,display );
            }
            else lines[0][columns-1].draw(localStart+ 0.5f*(columnWidths[columns-1]-widths[0][columns-1]), canvas, centrePoint,scale, screenMax,centrePoint- (heightsBelow[0]+drawPosY)*scale,display );

            for(int i = 1; i < rows-1; i++)
            {
                lines[i][columns-1].draw(localStart+ 0.5f*(columnWidths[columns-1]-widths[i][columns-1]), canvas, centrePoint,scale, centrePoint-(heightsBelow[i]+rowHeights[i]+drawPosY)*scale, centrePoint-(heightsBelow[i]+drawPosY)*scale,display );
            }
            if(rows>1)
                lines[rows-1][columns-1].draw(localStart+ 0.5f*(columnWidths[columns-1]-widths[rows-1][columns-1]), canvas, centrePoint,scale, centrePoint-(heightsBelow[rows-1]+rowHeights[rows-1]+drawPosY)*scale, screenMin,display );
        }
        // Stores each row's lower edge in screen coordinates. getCursorPos depends on these, so it
        // needs a prior draw.
        for(int i = 0; i < rows; i++)
        {
            screenHeights[i] = centrePoint-(heightsBelow[i]+drawPosY)*scale;
        }

        // The brackets are stroked with a width scaled to the text size and reach 0.15*hMultiplier
        // past top and bottom. Each is a three-segment path whose vertical stroke sits 30% of the
        // bracket width in from the outer edge.
        textPaint.setTextSize(textSize*hMultiplier);
        textPaint.setStrokeWidth(textSize*0.05f*hMultiplier);
        textPaint.setStyle(Paint.Style.STROKE);

        path.rewind();
        path.moveTo(startWidth+startPoint, centrePoint -(top-0.15f*hMultiplier)*scale);
        path.lineTo(startWidth*0.3f+startPoint, centrePoint -(top-0.15f*hMultiplier)*scale);
        path.lineTo(startWidth*0.3f+startPoint,  centrePoint -(bottom+0.15f*hMultiplier)*scale);
        path.lineTo(startWidth+startPoint,  centrePoint -(bottom+0.15f*hMultiplier)*scale);
        canvas.drawPath(path, textPaint);

        path.rewind();
        path.moveTo(startPoint+width-endWidth, centrePoint -(top-0.15f*hMultiplier)*scale);
        path.lineTo(startPoint+width-endWidth*0.3f, centrePoint -(top-0.15f*hMultiplier)*scale);
        path.lineTo(startPoint+width-endWidth*0.3f,  centrePoint -(bottom+0.15f*hMultiplier)*scale);
        path.lineTo(startPoint+ width-endWidth,  centrePoint -(bottom+0.15f*hMultiplier)*scale);
        canvas.drawPath(path, textPaint);

        // Restores FILL so that later text drawn with the shared paint is filled.
        textPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    public int getCursorPos(float x,float y)
    {
        // Cells are asked first; the grid's own zones only answer when every cell returns -1.
        for(int i = 0; i < rows; i++)
        {
            for(int j = 0; j < columns;j++)
            {
                int temp = lines[i][j].getCursorPos(x, y);
                if(temp!=-1)
                    return temp;

            }

        }
        if(bounds.contains(x, y))
        {

            // The left half of the bracket and function area maps to the slot before the matrix.
            if(x<bounds.left+0.5f*(startWidth+funcWidth))
            {
                return cursorStart;
            }

            // The first row takes any y above screenHeights[0], or every y when there is one row.
            // In each row, screenWidths[j]-0.5*(columnWidths[j]+midWidth) is the centre of column
            // j. The left half of a column gives the cell start, and the right half, up to the
            // middle of the next gap, gives the slot before the next cell. With 20 before column
            // 0, a 40 wide column and a 10 wide gap, screenWidths[0] is 65 and the split falls at
            // 40.
            if(y<screenHeights[0]||rows==1)
            {

                if(x>=bounds.left+0.5f*(startWidth+funcWidth)&&x<bounds.left+screenWidths[0]-0.5f*(columnWidths[0]+midWidth))
                {
                    return cursorPositions[0][0];

                }
                if(x>=bounds.left+screenWidths[0]-0.5f*(columnWidths[0]+midWidth)&&x<bounds.left+screenWidths[0])
                {
                    if(columns==1)
                    {
                        return cursorEndPositions[0];
                    }
                    else return cursorPositions[0][1]-1;
                }

                // Middle columns begin at the midpoint of the previous gap.
                for(int i=1;i<columns-1;i++)
                {
                    if(x>=bounds.left+screenWidths[i-1]&&x<bounds.left+screenWidths[i]-0.5f*(columnWidths[i]+midWidth))
                    {
                        return cursorPositions[0][i];

                    }
                    if(x>=bounds.left+screenWidths[i]-0.5f*(columnWidths[i]+midWidth)&&x<bounds.left+screenWidths[i])
                    {
                        return cursorPositions[0][i+1]-1;
                    }
                }
                // The last column's right half extends to bounds.right-0.5*startWidth and returns
                // the row's end position.
                if(columns>1)
                {
                    if(x>=bounds.left+screenWidths[columns-2]&&x<bounds.left+screenWidths[columns-1]-0.5f*(columnWidths[columns-1]+midWidth))
                    {
                        return cursorPositions[0][columns-1];

                    }
                    if(x>=bounds.left+screenWidths[columns-1]-0.5f*(columnWidths[columns-1]+midWidth)&&x<bounds.right-0.5f*startWidth)
                    {
                        return cursorEndPositions[0];
                    }
                }

            }

            // Middle row i is the band between the lower edges of rows i-1 and i.
            for(int i=1;i<rows-1;i++)
            {
                if(y>=screenHeights[i-1]&&y<screenHeights[i])
                {

                    // The left limit here is 0.5*startWidth, but any x below
                    // 0.5*(startWidth+funcWidth) has already returned cursorStart.
                    if(x>=bounds.left+0.5f*startWidth&&x<bounds.left+screenWidths[0]-0.5f*(columnWidths[0]+midWidth))
                    {
                        return cursorPositions[i][0];

                    }
                    if(x>=bounds.left+screenWidths[0]-0.5f*(columnWidths[0]+midWidth)&&x<bounds.left+screenWidths[0])
                    {
                        if(columns==1)
                        {
                            return cursorEndPositions[i];
                        }
                        else return cursorPositions[i][1]-1;
                    }

                    for(int j=1;j<columns-1;j++)
                    {
                        if(x>=bounds.left+screenWidths[j-1]&&x<bounds.left+screenWidths[j]-0.5f*(columnWidths[j]+midWidth))
                        {
                            return cursorPositions[i][j];

                        }
                        if(x>=bounds.left+screenWidths[j]-0.5f*(columnWidths[j]+midWidth)&&x<bounds.left+screenWidths[j])
                        {
                            return cursorPositions[i][j+1]-1;
                        }
                    }
                    if(columns>1)
                    {
                        if(x>=bounds.left+screenWidths[columns-2]&&x<bounds.left+screenWidths[columns-1]-0.5f*(columnWidths[columns-1]+midWidth))
                        {
                            return cursorPositions[i][columns-1];

                        }
                        if(x>=bounds.left+screenWidths[columns-1]-0.5f*(columnWidths[columns-1]+midWidth)&&x<bounds.right-0.5f*startWidth)
                        {
                            return cursorEndPositions[i];
                        }
                    }

                }
            }

            // The bottom row takes any y at or below the second-last row's lower edge.
            if(rows>1&&y>=screenHeights[rows-2])
            {

                if(x>=bounds.left+0.5f*startWidth&&x<bounds.left+screenWidths[0]-0.5f*(columnWidths[0]+midWidth))
                {
                    return cursorPositions[rows-1][0];

                }
                if(x>=bounds.left+screenWidths[0]-0.5f*(columnWidths[0]+midWidth)&&x<bounds.left+screenWidths[0])
                {
                    if(columns==1)
                    {
                        return cursorEndPositions[rows-1];
                    }
                    else return cursorPositions[rows-1][1]-1;
                }

                for(int i=1;i<columns-1;i++)
                {
                    if(x>=bounds.left+screenWidths[i-1]&&x<bounds.left+screenWidths[i]-0.5f*(columnWidths[i]+midWidth))
                    {
                        return cursorPositions[rows-1][i];

                    }
                    if(x>=bounds.left+screenWidths[i]-0.5f*(columnWidths[i]+midWidth)&&x<bounds.left+screenWidths[i])
                    {
                        return cursorPositions[rows-1][i+1]-1;
                    }
                }
                if(columns>1)
                {
                    if(x>=bounds.left+screenWidths[columns-2]&&x<bounds.left+screenWidths[columns-1]-0.5f*(columnWidths[columns-1]+midWidth))
                    {
                        return cursorPositions[rows-1][columns-1];

                    }
                    if(x>=bounds.left+screenWidths[columns-1]-0.5f*(columnWidths[columns-1]+midWidth)&&x<bounds.right-0.5f*startWidth)
                    {
                        return cursorEndPositions[rows-1];

                    }
                }


            }
            // The right half of the closing bracket maps to the slot after the matrix. Points
            // outside bounds, or in no zone, give -1.
            if(x>=bounds.right-0.5f*startWidth)
            {
                return cursorEnd;
            }


        }
        return -1;
    }

    @Override
    public void drawCursor(int t, Paint paint, Canvas canvas)
    {
        // Only cursorEnd is drawn at this level, as a vertical line at the right edge of
        // cursorDraw, and cursorScreenPoint records its bottom. Positions inside cells are left to
        // each DrawLine.
        if(cursorEnd==t)
        {
            paint.setStrokeWidth(cursorWidth*hMultiplier);
            canvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, paint);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }
        for(int i = 0; i < rows; i++)
        {
            for(int j = 0; j < columns;j++)
            {
                lines[i][j].drawCursor(t, paint, canvas);

            }

        }

    }

    @Override
    public void setYpoint(float pos, float multiplier, float totalHeight)
    {
        midPoint = pos;

        // drawPosY becomes the base of the bottom row. It steps down from midPoint through the
        // lower half of the rows, then rises by hMultiplier. With three rows of height 2, midPoint
        // 10 and hMultiplier 1: subtracting row 2 gives 8, half of row 1 gives 7, and adding 1
        // gives 8.
        if(rows%2==0)
        {
            drawPosY = midPoint;

            for(int i = rows-1; i >=rows/2; i--)
            {
                drawPosY -= rowHeights[i];
            }
            drawPosY += hMultiplier;
        }
        else
        {
            drawPosY = midPoint;

            int i;
            for(i = rows-1; i >rows/2; i--)
            {
                drawPosY -= rowHeights[i];
            }
            drawPosY -= 0.5f*rowHeights[i];
            drawPosY += hMultiplier;
        }

        // top is the base plus every row height, and bottom is 0.2*hMultiplier under the base. In
        // the example above these are 14 and 7.8.
        top = drawPosY;
        for(int i = 0; i < rows; i++)
        {
            top+=rowHeights[i];
        }
        bottom = drawPosY - 0.2f*hMultiplier;
        // heightsBelow accumulates upward from the last row. Row heights 2, 2, 2 give 4, 2, 0, so
        // row 0 is placed highest.
        heightsBelow[rows-1]=0.0f;

        for(int i=rows-2;i>=0;i--)
        {
            heightsBelow[i]= heightsBelow[i+1]+rowHeights[i+1];
        }

        for(int i = 0; i < rows;i++)
        {
            for(int j=0;j<columns;j++)
            {
                // Each cell is centred vertically in its row by half the difference between the
                // row height and the cell height.
                lines[i][j].setYpoint(drawPosY+ heightsBelow[i]+ (rowHeights[i]-heights[i][j])*0.5f, 0.0f, 0.0f);

            }
        }
    }

    @Override
    public float[] setHeights()
    {
        // Adds into height and takes the maximum into rowHeights, so both start at zero.
        height = 0;
        for(int i = 0; i < rows;i++)
        {
            rowHeights[i] = 0;
            for(int j=0;j<columns;j++)
            {
                // Padding each cell by 0.2*hMultiplier uses the hMultiplier set in setWidth, so
                // setWidth must run first.
                heights[i][j] = lines[i][j].setHeights()[0] +0.2f*hMultiplier;

                rowHeights[i] = Math.max(rowHeights[i], heights[i][j]);
            }
            height+=rowHeights[i];
        }
        height+=0.2f*hMultiplier;

        // topHeight and bottomHeight split the total around the centre, and an odd row count
        // halves the middle row. Rows of 3, 4 and 5 give topHeight 3+2=5 and bottomHeight 2+5 plus
        // 0.2*hMultiplier, so the two add up to height.
        topHeight = 0.0f;
        bottomHeight = 0.0f;

        if(rows%2==0)
        {
            int i;
            for( i=0;i<rows/2;i++)
            {
                topHeight+= rowHeights[i];
            }
            for(;i<rows;i++)
            {
                bottomHeight+= rowHeights[i];
            }
            bottomHeight+= 0.2f*hMultiplier;
        }
        else
        {
            int i;
            for( i=0;i<(rows-1)/2;i++)
            {
                topHeight+= rowHeights[i];
            }
            topHeight+= 0.5f*rowHeights[i];
            bottomHeight+= 0.5f*rowHeights[i];
            for(i=i+1; i<rows;i++)
            {
                bottomHeight+= rowHeights[i];
            }
            bottomHeight+= 0.2f*hMultiplier;
        }

        // The order of the returned values is total height, then the part above the centre, then
        // the part below it.
        return new float[]{height,topHeight,bottomHeight};
    }




    @Override
    public float setWidth(float multiplier, boolean showAlphaOmega)
    {
        // Sets the scale that setHeights, setYpoint and draw later read, and the paint size that
        // every measurement below depends on.
        hMultiplier = multiplier;

        textPaint.setTextSize(textSize*hMultiplier);

        startWidth = textPaint.measureText(")");

        text1Width = textPaint.measureText(text1);
        text2Width = textPaint.measureText(text2);
        text3Width = textPaint.measureText(text3);
        // Reserves room for the widest of the three texts.
        funcWidth = text1Width;

        funcWidth = Math.max(funcWidth, text2Width);
        funcWidth = Math.max(funcWidth, text3Width);

        endWidth = textPaint.measureText(")");
        width = startWidth+funcWidth;

        midWidth = textPaint.measureText("5");

        // Each column but the last adds its widest cell plus a gap, and the last adds endWidth.
        // The total is startWidth+funcWidth+the column widths+(columns-1)*midWidth+endWidth.
        for(int j=0;j<columns-1;j++)
        {
            columnWidths[j]= 0.0f;
            for(int i=0;i<rows;i++)
            {
                widths[i][j]  = lines[i][j].setWidth(multiplier, showAlphaOmega) ;
                columnWidths[j] = Math.max(columnWidths[j], widths[i][j]);
            }
            width+= columnWidths[j]+midWidth;
        }
        int j = columns-1;
        columnWidths[j]= 0.0f;
        for(int i=0;i<rows;i++)
        {
            widths[i][j]  = lines[i][j].setWidth(multiplier, showAlphaOmega) ;
            columnWidths[j] = Math.max(columnWidths[j], widths[i][j]);
        }
        width+= columnWidths[j]+endWidth;


        // Each entry is a cumulative offset to the middle of the gap after column k; getCursorPos
        // uses these to split columns.
        screenWidths[0] = startWidth+funcWidth+columnWidths[0] + midWidth*0.5f;
        for(int k=1;k<columns;k++)
        {
            screenWidths[k] = screenWidths[k-1] + columnWidths[k] + midWidth;
        }


        return width;

    }

}
