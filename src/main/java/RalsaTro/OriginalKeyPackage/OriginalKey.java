/*
 * Sets up and paints a key with a top strip of height secondHeight for up to two small labels and
 * a main area below it for the main label. setWidth derives every rectangle and both text sizes
 * from the size, padding and offset. draw paints at offsetX, offsetY using those rectangles, so
 * setWidth has to run before draw.
 */
package RalsaTro.OriginalKeyPackage;

import RalsaTro.Key;

import JalteLio.TextSize;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

public class OriginalKey extends Key {
    public OriginalKey(int keyId, String text, String secondText, String thirdText, Context context) {
        super (keyId, text, secondText, thirdText, context);
    }

    @Override
    public void setWidth(int width, int height, float secondHeight) {
        this.width = width;
        this.height = height;
        this.secondHeight = secondHeight;
        mainHeight = this.height - this.secondHeight;

        // For width 100, height 120, secondHeight 40 and padding 2: mainHeight is 80 and
        // backgroundRect is (2, 40, 98, 120), so heightDifference is 20, selectedRect is (-18, 26,
        // 118, 134) and pressedRect is (4, 42, 96, 118).
        backgroundRect = new RectF(padding, this.secondHeight, width - padding, height);

        float heightDifference = backgroundRect.height() * 0.25f;
        float selectedXOffset = heightDifference;
        float selectedYOffset = heightDifference * 0.7f;

        selectedRect = new RectF(backgroundRect.left - selectedXOffset, backgroundRect.top - selectedYOffset, backgroundRect.right + selectedXOffset, backgroundRect.bottom + selectedYOffset);

        // The touch rectangles are in parent coordinates, so offsetX and offsetY must already hold
        // the key's position; touchRectBig has the full key height but is centred on the main
        // area.
        float centreY = offsetY + (this.secondHeight + height) / 2;

        touchRect = new RectF(offsetX, offsetY + this.secondHeight, offsetX + this.width, offsetY + this.height);

        touchRectBig = new RectF(offsetX, centreY - this.height * 0.5f, offsetX + this.width, centreY + this.height * 0.5f);

        pressedRect = new RectF(padding * 2, this.secondHeight + padding, width - padding * 2, height - padding);

        setTextSize(TextSize.textSizeForRect("ANS", textPaint, this.width  * 0.9f, mainHeight * 0.55f));
        // Each secondary label gets 45% of the width, so two fit side by side in the strip.
        setSecondTextsize(TextSize.textSizeForRect("ANS", secondTextPaint, this.width  * 0.45f, this.secondHeight * 0.55f));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();

        canvas.translate(offsetX, offsetY);

        if (clicking)
            canvas.drawRect(pressedRect, backgroundPaint);
        else
            canvas.drawRect(backgroundRect, backgroundPaint);

        canvas.drawText(text, width * 0.5f - textRect.centerX(), secondHeight + mainHeight * 0.5f - baseLineCentre, textPaint);

        if (hasSecond) {
            if (hasThird) {
                canvas.drawText(secondText, 0.25f * width - secondTextRect.centerX(), secondHeight * 0.5f - smallBaseLineCentre, secondTextPaint);
                canvas.drawText(thirdText, width * 0.75f - thirdTextRect.centerX(), secondHeight * 0.5f - smallBaseLineCentre, secondTextPaint);
            } else
                canvas.drawText(secondText, width * 0.5f - secondTextRect.centerX(), secondHeight * 0.5f - smallBaseLineCentre, secondTextPaint);
        }

        if (clicking)
            canvas.drawRect(pressedRect, keyPressPaint);

        canvas.restore();
    }
}
