/*
 * Lays out and draws a function symbol followed by argument slots, each a child DrawLine with a
 * fixed label string before it, and encloses the slots in two stroked bracket arcs. The
 * constructor reserves a consecutive run of cursor positions from the shared cursorPos counter and
 * picks the labels from the symbol character. Before drawing, setWidth must measure the symbol,
 * brackets, labels and slots, setHeights must fold the child heights into this element's extents,
 * and setYpoint must set midPoint, top and bottom. draw then records bounds and cursorDraw, which
 * getCursorPos and drawCursor read afterwards.
 */
package GarteTro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class DrawFunction extends ScreenDrawable {
    /**
     * One child line per argument slot, indexed in the same order as texts, widths and
     * cursorPositions.
     */
    DrawLine[] lines;
    /**
     * Label drawn just before each slot; any leading spaces are measured too, so they widen the
     * gap before that slot.
     */
    String[] texts;
    String funcText;

    int elements;
    /**
     * Cursor position that sits at the start of each slot, as assigned by the constructor.
     */
    int[] cursorPositions;
    /**
     * Widths returned by the child lines, as opposed to textWidths, which are the measured label
     * widths.
     */
    float[] widths;
    float[] textWidths;
    int cursorStart;
    int cursorEnd;
    /**
     * Vertical layout coordinate stored by setYpoint; draw places the symbol and labels on a
     * baseline 0.32 * hMultiplier above it.
     */
    float midPoint;
    /**
     * Running x coordinate in draw, also overwritten as scratch by getCursorPos; draw resets it on
     * entry, so the reuse does not carry over between calls.
     */
    float drawWidth;
    float endWidth = 0;
    float startWidth = 0;
    float funcWidth = 0;
    /**
     * Oval bounds for the bracket quarter-arcs, reused for the opening and then the closing
     * bracket to avoid allocating on each draw.
     */
    RectF curlTop = new RectF();
    RectF curlBottom = new RectF();
    Path path = new Path();
    Rect textRect = new Rect();

    /**
     * Cursor numbering trace: if cursorPos is 10 and there are three slots, cursorStart is 10,
     * cursorPositions is {11, 12, 13}, cursorEnd is 13 and cursorPos leaves at 14. That makes 14,
     * which is cursorEnd + 1, the position after the closing bracket.
     */
    public DrawFunction(String[] texts_, char text, Paint textPaint) {
        type = FUNCTION;
        elements = texts_.length;
        lines = new DrawLine[elements];
        cursorPositions = new int[elements];
        texts = new String[elements];
        widths = new float[elements];
        textWidths = new float[elements];

        cursorStart = cursorPos;

        for (int j = 0; j < elements; j++) {
            cursorPos++;
            cursorPositions[j] = cursorPos;
            lines[j] = new DrawLine(texts_[j], textPaint);
        }

        cursorEnd = cursorPos;
        cursorPos++;

        this.textPaint = textPaint;
        funcText = String.valueOf(text);

        // Each case writes labels at fixed indices, so a case that writes index k needs at least k
        // + 1 slots or the assignment throws. Labels the chosen case does not write remain null.
        // Several symbol characters share a case when they use the same label layout.
        switch (text) {
            case '\u0392':
            case '\uea38':
            case '\uea39':
            case '\uea3a':
            case '\uea58':
            case '\uea59':
            case '\uea73':
            case '\uea74':
            case '\uea75':
            case '\uea76':
                texts[0] = "";
                texts[1] = ", ";
                break;

            case '\uea3b':
            case '\uea3c':
            case '\uea3d':
                texts[0] = "";
                texts[1] = ", ";
                texts[2] = ", ";
                break;

            case '\ue902':
                texts[0] = "\ue9fc=";
                texts[1] = "   \ue9fe=";
                texts[2] = "   n=";
                texts[3] = "   \ue9fa=";
                texts[4] = "   \ue9fb=";
                break;

            case '\ue91b':
            case '\ue894':
                texts[0] = "\u03bb=";
                break;

            case '\ue92c':
                texts[0] = "m=";
                texts[1] = "  n=";
                texts[2] = "  \ue8e7=";
                break;

            case '\ue9f5':
                texts[0] = "\ue9f7=";
                texts[1] = "   n=";
                texts[2] = "   \ue9fc=";
                texts[3] = "   \ue9fd=";
                break;

            case '\uea7b':
                texts[0] = "n=";
                texts[1] = "  p=";
                texts[2] = "  X=";
                break;
            case '\uea7c':
                texts[0] = "n=";
                texts[1] = "  p=";
                texts[2] = "  X\u2264";
                break;
            case '\uea7d':
                texts[0] = "n=";
                texts[1] = "  p=";
                texts[2] = "  P=";
                break;

            case '\uea7e':
                texts[0] = "\ue919=";
                texts[1] = "   \ue91a=";
                texts[2] = "  X=";
                break;
            case '\uea7f':
                texts[0] = "\ue919=";
                texts[1] = "   \ue91a=";
                texts[2] = "  X\u2264";
                break;
            case '\uea80':
                texts[0] = "\ue919=";
                texts[1] = "   \ue91a=";
                texts[2] = "  P=";
                break;

            case '\uea81':
            case '\uea8a':
                texts[0] = "\u03bb=";
                texts[1] = "  X=";
                break;
            case '\uea82':
            case '\uea8b':
                texts[0] = "\u03bb=";
                texts[1] = "  X\u2264";
                break;
            case '\uea83':
            case '\uea8c':
                texts[0] = "\u03bb=";
                texts[1] = "  P=";
                break;

            case '\uea84':
                texts[0] = "p=";
                texts[1] = "  X=";
                break;
            case '\uea85':
                texts[0] = "p=";
                texts[1] = "  X\u2264";
                break;
            case '\uea86':
                texts[0] = "p=";
                texts[1] = "  P=";
                break;

            case '\uea87':
            case '\uea9c':
                texts[0] = "\u03bc=";
                texts[1] = "  \u03c3\u00b2=";
                texts[2] = "  X=";
                break;
            case '\uea88':
            case '\uea9d':
                texts[0] = "\u03bc=";
                texts[1] = "  \u03c3\u00b2=";
                texts[2] = "  X\u2264";
                break;
            case '\uea89':
            case '\uea9e':
                texts[0] = "\u03bc=";
                texts[1] = "  \u03c3\u00b2=";
                texts[2] = "  P=";
                break;

            case '\uea8d':
                texts[0] = "\ue918=";
                texts[1] = "  X=";
                break;
            case '\uea8e':
                texts[0] = "\ue918=";
                texts[1] = "  X\u2264";
                break;
            case '\uea8f':
                texts[0] = "\ue918=";
                texts[1] = "  P=";
                break;

            case '\uea90':
                texts[0] = "k=";
                texts[1] = "  X=";
                break;
            case '\uea91':
                texts[0] = "k=";
                texts[1] = "  X\u2264";
                break;
            case '\uea92':
                texts[0] = "k=";
                texts[1] = "  P=";
                break;

            case '\uea93':
                texts[0] = "r=";
                texts[1] = "  p=";
                texts[2] = "  X=";
                break;
            case '\uea94':
                texts[0] = "r=";
                texts[1] = "  p=";
                texts[2] = "  X\u2264";
                break;
            case '\uea95':
                texts[0] = "r=";
                texts[1] = "  p=";
                texts[2] = "  P=";
                break;

            case '\uea96':
                texts[0] = "N=";
                texts[1] = "  K=";
                texts[2] = "  n=";
                texts[3] = "  X=";
                break;
            case '\uea97':
                texts[0] = "N=";
                texts[1] = "  K=";
                texts[2] = "  n=";
                texts[3] = "  X\u2264";
                break;
            case '\uea98':
                texts[0] = "N=";
                texts[1] = "  K=";
                texts[2] = "  n=";
                texts[3] = "  P=";
                break;

            case '\uea99':
                texts[0] = "\u03bb=";
                texts[1] = "  k=";
                texts[2] = "  X=";
                break;
            case '\uea9a':
                texts[0] = "\u03bb=";
                texts[1] = "  k=";
                texts[2] = "  X\u2264";
                break;
            case '\uea9b':
                texts[0] = "\u03bb=";
                texts[1] = "  k=";
                texts[2] = "  P=";
                break;

            case '\uea9f':
            case '\ueaa2':
                texts[0] = "\u03b1=";
                texts[1] = "   \u03b2=";
                texts[2] = "  X=";
                break;
            case '\ueaa0':
            case '\ueaa3':
                texts[0] = "\u03b1=";
                texts[1] = "   \u03b2=";
                texts[2] = "  X\u2264";
                break;
            case '\ueaa1':
            case '\ueaa4':
                texts[0] = "\u03b1=";
                texts[1] = "   \u03b2=";
                texts[2] = "  P=";
                break;

            case '\ue891':
            case '\ue895':
                texts[0] = "";
                texts[1] = "\u2264\ue8e7\u2264";
                break;

            case '\ue892':
                texts[0] = "n=";
                texts[1] = "   p=";
                break;
            case '\ue893':
                texts[0] = "\u03bc=";
                texts[1] = "   \u03c3\u00b2=";
                break;

            case '\ue896':
                texts[0] = "\u03bc=";
                texts[1] = "   \u03c3\u00b2=";
                texts[2] = "   ";
                texts[3] = "\u2264\ue8e7\u2264";
                break;
            case '\ue897':
                texts[0] = "n=";
                texts[1] = "   p=";
                texts[2] = "   ";
                texts[3] = "\u2264\ue8e7\u2264";
                break;
            case '\ue898':
            case '\ue916':
                texts[0] = "\u03bb=";
                texts[1] = "   ";
                texts[2] = "\u2264\ue8e7\u2264";
                break;
            case '\ue899':
                texts[0] = "\u03bc=";
                texts[1] = "   \u03c3\u00b2=";
                texts[2] = "   p=";
                break;

            case '\ue908':
                texts[0] = "\ue918=";
                texts[1] = "   ";
                texts[2] = "\u2264\ue8e7\u2264";
                break;
            case '\ue909':
                texts[0] = "\ue919=";
                texts[1] = "   \ue91a=";
                texts[2] = "   ";
                texts[3] = "\u2264\ue8e7\u2264";
                break;
            case '\ue90a':
                texts[0] = "k=";
                texts[1] = "   ";
                texts[2] = "\u2264\ue8e7\u2264";
                break;
            case '\ue917':
                texts[0] = "p=";
                texts[1] = "   ";
                texts[2] = "\u2264\ue8e7\u2264";
                break;

            case '\ue959':
            case '\ue95a':
            case '\ue95b':
                texts[0] = "";
                break;

            case '\ue9c3':
                texts[0] = "P\u2265";
                texts[1] = "   n=";
                break;

            case '\ue9c4':
                texts[0] = "";
                texts[1] = "\ue8e7+";
                texts[2] = "=";
                break;
            case '\ue9c5':
                texts[0] = "";
                texts[1] = "\ue8e7\u00b2+";
                texts[2] = "\ue8e7+";
                texts[3] = "=";
                break;
            case '\ue9c6':
                texts[0] = "";
                texts[1] = "\ue8e7\u00b3+";
                texts[2] = "\ue8e7\u00b2+";
                texts[3] = "\ue8e7+";
                texts[4] = "=";
                break;

            case '\ue9c9':
                texts[0] = "";
                texts[1] = "=";
                texts[2] = "   ";
                texts[3] = "\u2264\ue8e7\u2264";
                break;
            case '\ue9ca':
                texts[0] = "";
                texts[1] = "=";
                break;
        }
    }

    @Override
    public void draw(float xPoint, Canvas canvas, float offsetY, float textHeight,
                     float screenTop, float screenHeight, RectF visibleScreen) {
        // Bounds run from screenTop to screenHeight vertically, so hit tests in getCursorPos
        // depend on x alone. This rectangle is only valid after a draw.
        bounds.set(xPoint, screenTop, xPoint + width, screenHeight);
        // Layout units grow upward: y = -value * textHeight + offsetY. The cursor rectangle spans
        // from midPoint up to two hMultiplier units above it.
        cursorDraw.set(xPoint, -midPoint * textHeight + offsetY, xPoint + width, -(midPoint + hMultiplier * 2.0f) * textHeight + offsetY);
        // Slot content starts after the symbol and the opening bracket.
        drawWidth = xPoint + funcWidth + startWidth;

        textPaint.setTextSize(textSize * hMultiplier);
        canvas.drawText(funcText, xPoint, -(midPoint + hMultiplier * 0.32f) * textHeight + offsetY, textPaint);

        // Trace with xPoint 100, funcWidth 20, startWidth 6, labels of 0 and 8 px and slots of 30
        // and 25 px. Label 0 and slot 0 start at 126, label 1 at 156, slot 1 at 164, and drawWidth
        // ends at 189. With endWidth 6, setWidth gives width 95, so the closing bracket fills
        // 189..195.
        for (int i = 0; i < elements; i++) {
            // Text size is set again for every label because drawing a child line can change the
            // shared textPaint.
            textPaint.setTextSize(textSize * hMultiplier);
            canvas.drawText(texts[i], drawWidth, -(midPoint + hMultiplier * 0.32f) * textHeight + offsetY, textPaint);

            drawWidth = drawWidth + textWidths[i];
            lines[i].draw(drawWidth, canvas, offsetY, textHeight, screenTop, screenHeight, visibleScreen);
            drawWidth = drawWidth + widths[i];
        }

        // Brackets are stroked with the same paint, and the stroke width is scaled by hMultiplier.
        // The style goes back to FILL at the end so later text draws are not outlined.
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(textSize * 0.05f * hMultiplier);

        path.rewind();

        // The opening bracket uses ovals from 0.3 to 1.3 startWidth past the symbol, reaching 0.15
        // units beyond top and bottom with a height of one hMultiplier unit. The bottom arc sweeps
        // 90 to 180 degrees and the top arc 180 to 270, and the second arcTo joins them with a
        // straight segment to form a left bracket.
        curlTop.set(xPoint + funcWidth + startWidth * 0.3f, -(top - hMultiplier * 0.15f) * textHeight + offsetY,
                xPoint + funcWidth + startWidth * 1.3f, -(top - hMultiplier * 1.15f) * textHeight + offsetY);
        curlBottom.set(xPoint + funcWidth + startWidth * 0.3f, -(bottom + hMultiplier * 1.15f) * textHeight + offsetY,
                xPoint + funcWidth + startWidth * 1.3f, -(bottom + hMultiplier * 0.15f) * textHeight + offsetY);
        path.arcTo(curlBottom, 90, 90);
        path.arcTo(curlTop, 180, 90);

        canvas.drawPath(path, textPaint);

        path.rewind();

        // The closing bracket mirrors the opening one from the right edge: the top arc sweeps 270
        // to 360 degrees and the bottom arc 0 to 90.
        curlTop.set(xPoint + width - endWidth * 1.3f, -(top - hMultiplier * 0.15f) * textHeight + offsetY,
                xPoint + width - endWidth * 0.3f, -(top - hMultiplier * 1.15f) * textHeight + offsetY);
        curlBottom.set(xPoint + width - endWidth * 1.3f, -(bottom + hMultiplier * 1.15f) * textHeight + offsetY,
                xPoint + width - endWidth * 0.3f, -(bottom + hMultiplier * 0.15f) * textHeight + offsetY);
        path.arcTo(curlTop, 270, 90);
        path.arcTo(curlBottom, 0, 90);

        canvas.drawPath(path, textPaint);

        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getCursorPos(float xPos, float yPos) {

        // A hit inside any slot wins, and its position comes from the child line, which returns -1
        // on a miss.
        for (int i = 0; i < elements; i++) {
            int cursorPos_ = lines[i].getCursorPos(xPos, yPos);
            if (cursorPos_ != -1) {
                return cursorPos_;
            }
        }


        // Outside the slots, a tap snaps to the nearer edge of a label. Example: with funcWidth
        // 20, startWidth 6 and a first label of 14 px, the midpoint is left + 20. A tap before it
        // returns cursorStart, and a tap from there to left + 40 returns cursorStart + 1, the
        // first slot's position.
        if (bounds.contains(xPos, yPos)) {
            if (xPos < bounds.left + (funcWidth + startWidth + textWidths[0]) * 0.5f) {
                return cursorStart;
            } else if (xPos >= bounds.left + (funcWidth + startWidth + textWidths[0]) * 0.5f &&
                    xPos <= bounds.left + funcWidth + startWidth + textWidths[0]) {
                return cursorStart + 1;
            }

            // Skips slot 0 so the loop below starts at label 1.
            drawWidth = bounds.left + funcWidth + startWidth + textWidths[0] + widths[0];

            // Left half of label i returns the end of the previous slot (cursorPositions[i] - 1,
            // which equals cursorPositions[i - 1]). The right half returns the start of slot i.
            for (int i = 1; i < elements; i++) {
                if (xPos >= drawWidth &&
                        xPos < drawWidth + textWidths[i] * 0.5f) {
                    return cursorPositions[i] - 1;
                } else {
                    if (xPos >= drawWidth + textWidths[i] * 0.5f &&
                            xPos <= drawWidth + textWidths[i]) {
                        return cursorPositions[i];
                    }
                }

                drawWidth = drawWidth + textWidths[i] + widths[i];
            }

            // The left half of the closing bracket returns cursorEnd, inside the last slot, and
            // the right half returns cursorEnd + 1, after the bracket. Any other x within bounds
            // falls through to -1.
            if (xPos >= bounds.right - endWidth && xPos < bounds.right - endWidth * 0.5f) {
                return cursorEnd;
            } else if (xPos >= bounds.right - endWidth * 0.5f) {
                return cursorEnd + 1;
            }

        }
        return -1;
    }

    @Override
    public void drawCursor(int currentCursor, Paint paint, Canvas canvas) {
        // Only the position after the closing bracket is drawn by this object, as a vertical line
        // at the right edge of cursorDraw. Its top point is stored as the cursor's screen point.
        if (cursorEnd + 1 == currentCursor) {
            paint.setStrokeWidth(cursorWidth * hMultiplier);
            canvas.drawLine(cursorDraw.right, cursorDraw.top, cursorDraw.right, cursorDraw.bottom, paint);
            cursorScreenPoint.set(cursorDraw.right, cursorDraw.bottom);
        }

// don't add else here!

        for (int i = 0; i < elements; i++) {
            // Each child receives the call too, because the current cursor may lie inside any
            // slot.
            lines[i].drawCursor(currentCursor, paint, canvas);
        }


    }

    @Override
    public void setYpoint(float yPoint, float x, float y) {
        // Each slot is lowered by its own bottom height so that its lowest extent sits hMultiplier
        // above yPoint. For example, with yPoint 0 and hMultiplier 1, slots with bottom heights 1
        // and 2 get midpoints 0 and -1.
        this.midPoint = yPoint;
        drawPosY = Float.POSITIVE_INFINITY;
        for (int i = 0; i < elements; i++) {
            float localMidPoint = yPoint - lines[i].getBottomHeight() + hMultiplier;
            lines[i].setYpoint(localMidPoint, 0, 0);
            drawPosY = Math.min(localMidPoint, drawPosY);
        }
        // bottom is the lowest slot midpoint and anchors the lower bracket arc in draw.
        bottom = drawPosY;

        // top starts at 0, so it never goes below 0 even when every slot's top lies lower. It
        // anchors the upper bracket arc.
        top = 0;
        for (int i = 0; i < elements; i++) {
            top = Math.max(top, lines[i].getTopHeight() + yPoint + hMultiplier);
        }
    }

    @Override
    public float[] setHeights() {
        // Children are measured first; each returns {height, top, bottom}, the same layout this
        // method returns.
        float[][] heights = new float[elements][];
        for (int i = 0; i < elements; i++) {
            heights[i] = lines[i].setHeights();
        }
        topHeight = 0;

        textPaint.setTextSize(textSize * hMultiplier);
        // Descent of the symbol glyph is turned into layout units by dividing by textSize and by
        // 0.75, then adding one hMultiplier.
        textPaint.getTextBounds(funcText, 0, 1, textRect);
        bottomHeight = hMultiplier + textRect.bottom / textSize / 0.75f;

        // Labels can descend below the symbol, so each one can raise the bottom extent.
        for (String text : texts) {
            textPaint.getTextBounds(text, 0, text.length(), textRect);
            bottomHeight = Math.max(bottomHeight, hMultiplier + textRect.bottom / textSize / 0.75f);
        }

        // topHeight comes only from the slots and is at least 0; bottomHeight is the largest of
        // the glyph and slot descents.
        for (int i = 0; i < elements; i++) {
            topHeight = Math.max(topHeight, heights[i][1]);
            bottomHeight = Math.max(bottomHeight, heights[i][2]);
        }

        height = topHeight + bottomHeight;

        return new float[]{height, topHeight, bottomHeight};
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public float getBottomHeight() {
        return bottomHeight;
    }

    @Override
    public float getTopHeight() {
        return topHeight;
    }

    @Override
    public float getWidth() {
        return width;

    }

    @Override
    public float setWidth(float hMultiplier_, boolean upsideDown) {
        // The multiplier is stored and applied to the text size before any measurement, because
        // every width below depends on it.
        hMultiplier = hMultiplier_;
        textPaint.setTextSize(textSize * hMultiplier);

        funcWidth = textPaint.measureText(funcText);
        // Both brackets are sized from the width of ")", so they always match.
        startWidth = textPaint.measureText(")");
        endWidth = textPaint.measureText(")");

        width = funcWidth + startWidth + endWidth;
        // Each child gets the same multiplier and orientation. The total width is the symbol plus
        // both brackets plus every slot and label width, which is the span draw walks across.
        for (int i = 0; i < elements; i++) {
            widths[i] = lines[i].setWidth(hMultiplier_, upsideDown);
            textWidths[i] = textPaint.measureText(texts[i]);

            width = width + widths[i] + textWidths[i];
        }

        return width;
    }
}
