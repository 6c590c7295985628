/*
 * Draws a filled triangular arrow that fills the view and points up, down, left or right, and
 * reports taps to an ArrowListener. onSizeChanged rebuilds one triangle path per direction from
 * the current size, and onDraw picks the path that matches direction. While a touch is held,
 * onDraw also overlays a highlight rectangle over the view. onTouchEvent sets holding on press and
 * clears it on cancel, or on a move that Validity.outOfBounds reports as outside. On release, the
 * sound and the listener fire only if holding is still set. Color, width and direction come from
 * XML attributes, and each setter redraws after a change.
 */
package BridaLio;

import ZendaTix.Validity;

import JalteLio.ButtonClick;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import zaltara.graphmakeradfree.R;

public class ArrowView extends View {
    
    public static final int UP = 0;
    public static final int DOWN = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;
    
    public interface ArrowListener{
        void onClick(int dir);
    }
    
    public void setArrowColor(int color){
        arrowColor = color;
        arrowPaint.setColor(color);
        invalidate();
    }
    
    public void setArrowWidth(float width){
        arrowWidth = width;
        arrowPaint.setStrokeWidth(width);
        invalidate();
    }
    
    public void setDirection(int newDirection){
        // Values above RIGHT are clamped, so setDirection(7) draws the right-pointing arrow.
        direction = newDirection > RIGHT ? RIGHT: newDirection;
        invalidate();
    }
    
    ArrowListener listener;
    
    
    int direction = UP;
    int arrowColor;
    float arrowWidth;
    Paint arrowPaint, pressedPaint;
    
    Path upPath = new Path();
    Path downPath = new Path();
    Path leftPath = new Path();
    Path rightPath= new Path();
    
    /**
     * onDraw points this at one of the four direction paths; the path is not copied.
     */
    Path drawPath = new Path();
    
    /**
     * Set from a press until release, cancel or an out-of-bounds move; it gates both the highlight
     * and the click.
     */
    boolean holding = false;
    Rect pressRect = new Rect();
    
    long timer;
    
    

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The paths are rebuilt here because their vertices scale with the view; a 100x60 view
        // gives the up arrow the vertices (0,60), (50,0) and (100,60).
        float width = (float)w, 
                height = (float)h,
                wmiddle = width * 0.5f,
                hmiddle = height * 0.5f;
                        
        upPath.rewind();
        upPath.moveTo(0f,height);
        upPath.lineTo(wmiddle, 0f);
        upPath.lineTo(width, height); 
        upPath.close();
        
        downPath.rewind();
        downPath.moveTo(0f,0f);
        downPath.lineTo(wmiddle, height);
        downPath.lineTo(width, 0f); 
        downPath.close();
        
        leftPath.rewind();
        leftPath.moveTo(width, 0f);
        leftPath.lineTo(0f,hmiddle);
        leftPath.lineTo(width, height); 
        
        rightPath.rewind();
        rightPath.moveTo(0f,0f);
        rightPath.lineTo(width,hmiddle);
        rightPath.lineTo(0f, height);
        
        // The press highlight covers the whole view, not just the triangle.
        pressRect.set(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        switch(direction){
            case UP:
                drawPath = upPath;
                break;
            case DOWN:
                drawPath = downPath;
                break;
            case LEFT:
                drawPath = leftPath;
                break;
            case RIGHT:
                drawPath = rightPath;
        }
        
        canvas.drawPath(drawPath, arrowPaint);
        if(holding){
            canvas.drawRect(pressRect, pressedPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        
        switch(event.getAction()){
            case MotionEvent.ACTION_CANCEL:
                holding = false;
                invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                timer = System.currentTimeMillis();
                holding = true;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if(Validity.outOfBounds(this, event)){
                    holding = false;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release after the finger slid out of bounds does nothing, so dragging off the
                // view drops the click.
                if(holding){
                    ButtonClick.playSound();
                    if(listener != null){
                        listener.onClick(direction);
                    }
                    invalidate();
                    
                }
                holding = false;
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ArrowView, 0, 0);
        try{
            // styleable indices: 0 = arrow color, 1 = arrow width, 2 = direction
            direction = a.getInt(2, direction);
            arrowColor = a.getColor(0, Color.WHITE);
            // The width falls back to 1 pixel when the attribute is absent; the color falls back
            // to white.
            arrowWidth = a.getDimension(1, 1f);
        } finally{
            a.recycle();
        }
        
        arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With the FILL style, the stroke width set below does not change how the arrow is filled.
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setColor(arrowColor);
        arrowPaint.setStrokeWidth(arrowWidth);
        
        pressedPaint = new Paint();
        pressedPaint.setStyle(Paint.Style.FILL);
        pressedPaint.setColor(getResources().getColor(R.color.transparentselect));
    }
    
    public void setArrowListener(ArrowListener al){
        listener = al;
    }
}
