/*
 * Draws a key whose main label is the letters D, R and G side by side. The letter at position
 * MathObject.DRG (0, 1 or 2) is drawn in textPaint and the other two in faintPaint, so the key
 * shows which one is current. The letter widths are measured whenever the text size changes and
 * are used to place each letter right after the one before.
 */
package RalsaTro.OriginalKeyPackage;

import GarleFen.MathObject;

import android.content.Context;
import android.graphics.Canvas;

public class OriginalDRGKey extends OriginalKey {
    public float widthD;
    public float widthG;
    public float widthR;

    public OriginalDRGKey(int keyId, String text, String secondText, String thirdText, Context context) {
        super(keyId, text, secondText, thirdText, context);
    }

    @Override
    public void setTextSize(float textSize) {
        super.setTextSize(textSize);

        // OriginalKey.setWidth calls setTextSize, so resizing the key also refreshes these widths.
        widthD = textPaint.measureText("D");
        widthR = textPaint.measureText("R");
        widthG = textPaint.measureText("G");
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();

        canvas.translate(offsetX, offsetY);

        canvas.drawRect(backgroundRect, backgroundPaint);

        // With DRG at 1, D and G are drawn faint and R full; R starts widthD to the right of D's
        // x, and G starts widthD plus widthR to the right of it.
        if (MathObject.DRG == 0)
            canvas.drawText("D", width * 0.5f - textRect.centerX(), secondHeight + mainHeight * 0.5f - baseLineCentre, textPaint);
        else
            canvas.drawText("D", width * 0.5f - textRect.centerX(), secondHeight + mainHeight * 0.5f  - baseLineCentre, faintPaint);

        if (MathObject.DRG == 1)
            canvas.drawText("R", width * 0.5f  - textRect.centerX() + widthD, secondHeight + mainHeight * 0.5f  - baseLineCentre, textPaint);
        else
            canvas.drawText("R", width * 0.5f - textRect.centerX() + widthD, secondHeight + mainHeight * 0.5f  - baseLineCentre, faintPaint);

        if (MathObject.DRG == 2)
            canvas.drawText("G", width * 0.5f - textRect.centerX() + widthD + widthR, secondHeight + mainHeight * 0.5f  - baseLineCentre, textPaint);
        else
            canvas.drawText("G", width * 0.5f - textRect.centerX() + widthD + widthR, secondHeight + mainHeight * 0.5f  - baseLineCentre, faintPaint);

        if (hasSecond) {
            if (hasThird) {
                canvas.drawText(secondText, 0.25f * width - secondTextRect.centerX(), secondHeight * 0.5f - smallBaseLineCentre, secondTextPaint);
                canvas.drawText(thirdText, width * 0.75f - thirdTextRect.centerX(), secondHeight * 0.5f - smallBaseLineCentre, secondTextPaint);
            } else
                canvas.drawText(secondText, width * 0.5f - secondTextRect.centerX(), secondHeight * 0.5f - smallBaseLineCentre, secondTextPaint);
        }

        // Unlike OriginalKey, a pressed key keeps its full background and only gets the press
        // overlay on top.
        if (clicking)
            canvas.drawRect(backgroundRect, keyPressPaint);

        canvas.restore();
    }
}
