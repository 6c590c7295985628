/*
 * Draws an editable expression in an upper pane and its result in a lower pane, split by a divider
 * line at height, and handles touch on both. Pinch zooms only the upper line through sizeMult,
 * drags and flings move whichever pane the gesture started in, and a short tap moves the cursor
 * and reports it to screenListener. Every scroll offset is passed through a clamp method after it
 * changes, and onDraw reads those offsets, the pane heights and shared ScreenDrawable statics to
 * draw text, cursor, fading scrollbars and the outline. ValueAnimators move the pane split, zoom
 * and scroll offsets, and a Handler loop blinks the cursor every 500 ms. setTextHeight should run
 * before text is set, since every metric is scaled by the half heights it computes.
 */
package GarteTro;

import ZendaTix.Validity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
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

import zaltara.graphmakeradfree.R;

public class Screen extends View {

    public int width;
    /**
     * height is the upper pane's height and answerHeight the lower one's; onSizeChanged and each
     * weightAnimator frame keep their sum equal to screenHeight, with weight holding the answer
     * pane's current height.
     */
    public float height,textHeight,answerTextHeight,baseLinePosition,answerBaseLinePosition,answerHeight, cursorWidth,staticAnswerHeight,weight;
    /**
     * Each half height is 0.75 of the bounds height of a capital H at the pane's text size, and is
     * the unit for line heights, baselines and zoom limits.
     */
    float halfHeight,answerHalfHeight;
    public int textColor, currentCursorColor, cursorColor, transparent, cursorPosition;
    /**
     * True when the current gesture began above the divider, so scrolls and flings go to the upper
     * pane; otherwise they go to the answer pane.
     */
    boolean scrollCalc;
    /**
     * padding is the horizontal inset and yPading, 0.6 of padding, the vertical one; upHeight and
     * downHeight are the upper line's extent above and below the pane's centre at zoom 1, and the
     * X and Y start points are where the cursor-follow animations begin.
     */
    float speed,angle,XStartPoint,YUpStartPoint,YDownStartPoint,screenHeight,textWidth,answerTextWidth,scrollStart,scrollEnd,padding,yPading,upHeight,downHeight,effectiveUpHeight,effectiveDownHeight,answerUpHeight,answerDownHeight;
    public ScreenListener screenListener;
    Handler myHandler=new Handler();
    CursorRunnable cursorRunnable=new CursorRunnable();

    ScaleGestureDetector scaler;
    GestureDetector scroller;
    public RectF screenRect=new RectF();
    public String text="";
    public String answerText="";
    /**
     * Offsets added to the pane's content before drawing; after clamping, the x offsets are zero
     * or negative.
     */
    float xScroll=0,yScroll=0,answerXScroll=0,answerYScroll=0;
    RectF borderClip=new RectF(),borderRect,answerBorderClip=new RectF();
    DrawLine drawText,answerDrawText;
    ValueAnimator animator=new ValueAnimator(),yUpAnimator=new ValueAnimator(),yDownAnimator=new ValueAnimator(),weightAnimator=new ValueAnimator();
    ValueAnimator answerAnimator=new ValueAnimator(),answerYAnimator=new ValueAnimator();
    TimeAnimator timeAnimator=new TimeAnimator();
    Rect rect=new Rect();
    /**
     * textFlag makes the next onDraw scroll the cursor back into view after setText, and growing
     * blocks that scroll while the answer pane expands.
     */
    boolean textFlag=false,answerGrow=false,growing=false;
    /**
     * Fade amount between the two panes: the emphasised pane's alpha is opacity+alpha and the
     * other's is 255-alpha.
     */
    int alpha=200;
    public float sizeMult=1f;
    float answerSizeMult=1f;
    ValueAnimator multAnimator=new ValueAnimator();
    Rect canvasClip=new Rect();
    /**
     * Current scrollbar alphas, animated between 0 and 100.
     */
    int horizScrollAlpha=0,vertScrollAlpha=0,ansVertScrollAlpha=0,answerScrollAlpha=0;
    boolean horizScrollOn=false,vertScrollOn=false,answerScrollOn=false,ansVertScrollOn=false;
    ValueAnimator horizScrAnimator=new ValueAnimator(),vertScrAnimator=new ValueAnimator(),ansVertScrAnimator=new ValueAnimator(),answerScrAnimator=new ValueAnimator();
    ValueAnimator yOnAnswerAnimator=new ValueAnimator();
    int opacity=55;
    boolean fadeCalculation=true;

    public Paint textPaint=new Paint(Paint.ANTI_ALIAS_FLAG),dividerPaint,scrollPaint=new Paint(Paint.ANTI_ALIAS_FLAG),outlinePaint;
    public Paint answerTextPaint, cursorPaint;

    class Scroller extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onDown(MotionEvent e) {
            // The divider decides which pane this whole gesture scrolls.
            scrollCalc= e.getY() < height;
            // Touching down stops any fling still running.
            timeAnimator.cancel();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Holds longer than 500 ms are not taps; long press is disabled in the constructor, so
            // this check is what filters them.
            if(e.getEventTime()-e.getDownTime()<500){
                float x=e.getX(),y=e.getY();
                int index;
                // A tap in a side padding counts only when the text is scrolled fully to that
                // side: the left one gives index 0 and the right one gives the end of the text.
                if(((x<padding&&xScroll==0)||(x>width-padding&&xScroll==-textWidth* sizeMult+width-padding*2))){
                    if((x<padding)) index=0;
                    else index=text.length();
                }else if(x>padding+textWidth* sizeMult) index=text.length();
                else {
                    // The tap point is pulled into the text area, then mapped back to unzoomed
                    // text coordinates by undoing onDraw's translate and its scale about (padding,
                    // height/2); for example padding 10, sizeMult 2, xScroll -30 and x 70 give
                    // (70+30-10)/2+10 = 55.
                    if (x < padding) x = padding;
                    if ((x > width - padding)) x = width - padding;
                    index = drawText.getCursorPos((x - xScroll - padding) / sizeMult + padding,
                            (y - yScroll - height / 2)/ sizeMult + height / 2);
                }
                // Any index outside 0..text.length() is ignored and the tap is not consumed.
                if(index>-1&&index<=text.length()) {
                    cursorPosition = index;
                    // The cursor steps back before a character Validity.isSpacer accepts; the
                    // second test then looks at the new position and steps forward after a
                    // character Validity.isFunction accepts.
                    if(cursorPosition >0&&Validity.isSpacer(text.charAt(cursorPosition -1)))cursorPosition--;
                    if(cursorPosition >0&&Validity.isFunction(text.charAt(cursorPosition -1)))cursorPosition++;
                    if(screenListener!=null)screenListener.onCursorChanged(cursorPosition, getId());
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The detector's distances are the previous position minus the new one, so subtracting
            // them moves the content with the finger; onTouchEvent clamps the result.
            if(scrollCalc){
                xScroll-=distanceX;
                yScroll-=distanceY;
            }else{
                answerXScroll-=distanceX;
                answerYScroll-=distanceY;
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Speed is in pixels per second, cut to 30 percent before timeListener starts
            // coasting.
            speed=(float)Math.hypot(velocityX,velocityY);
            angle=(float)Math.atan2(velocityY, velocityX);
            speed*=0.3f;
            timeAnimator.start();
            return true;
        }
    }
    public class Scaler implements ScaleGestureDetector.OnScaleGestureListener{
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // x2 and y2 are the focus point in unzoomed content coordinates, taken before sizeMult
            // changes so the scroll can later be solved to keep that point under the fingers.
            float x=detector.getScaleFactor(),x2=(detector.getFocusX()-xScroll-padding)/ sizeMult,
            y2=(detector.getFocusY()-yScroll-height/2)/ sizeMult + height / 2;
             sizeMult *= x;
            //limits
            if( sizeMult *2* halfHeight >height-padding*2)
                 sizeMult =(height-padding*2)/(2* halfHeight);
            if( sizeMult *2* halfHeight <height*0.08f)
                 sizeMult =(height*0.08f)/(2* halfHeight);
            // These invert the mapping used for x2 and y2, using the clamped sizeMult, so the
            // focus point stays still on screen.
            xScroll=-(x2* sizeMult +padding-detector.getFocusX());
            yScroll=-((y2-height/2)* sizeMult +height/2-detector.getFocusY());
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }
    /**
     * Each frame moves the fling's pane by speed*deltaTime/1000 along the fling angle, through the
     * clamp methods, and lowers speed by 2.5 per millisecond; a speed of 3000 falls by 40 over a
     * 16 ms frame and stops after about 1.2 s.
     */
    TimeAnimator.TimeListener timeListener=new TimeAnimator.TimeListener(){
        @Override
        public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
            float d=(float)(speed*0.001* deltaTime *Math.cos(angle));
            float d2=(float)(speed*0.001* deltaTime *Math.sin(angle));
            if(scrollCalc){
                xScroll=setXScroll(xScroll+d);
                yScroll=setYScroll(yScroll+d2);
            }else{
                answerXScroll=setAnswerXScroll(answerXScroll+d);
                answerYScroll=setAnswerYScroll(answerYScroll+d2);
            }
            speed-=2.5f*deltaTime;
            if(speed<0)animation.cancel();
            invalidate();
        }
    };
    public Screen(Context context, AttributeSet attrs) {
        super(context , attrs);
        dividerPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(R.dimen.box_stroke));
        outlinePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(R.dimen.box_stroke)*2);
        outlinePaint.setStyle(Paint.Style.STROKE);
        answerTextPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        answerTextPaint.setAlpha(opacity);
        cursorPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        ScreenDrawable.cursorWidth=cursorWidth;
        transparent=getContext().getResources().getColor(R.color.transparent);
        // Starts the blink loop; CursorRunnable reposts itself and onDetachedFromWindow removes
        // it.
        myHandler.postDelayed(cursorRunnable, 500);
        yPading=(padding=getContext().getResources().getDimension(R.dimen.screenPadding))*0.6f;
        setBackgroundColor(transparent);
        scroller =new GestureDetector(getContext(),new Scroller());
        // With long press off, holding still still ends in onSingleTapUp, where the 500 ms check
        // decides.
        scroller.setIsLongpressEnabled(false);
        scaler =new ScaleGestureDetector(getContext(),new Scaler());
        ScreenDrawable.cursorPos = 0;
        drawText =new DrawLine(text,textPaint);
        drawText.isFirstLine=true;
        setTextSizes();
        answerDrawText=new DrawLine(answerText, answerTextPaint);
        answerDrawText.isAnswerLine=true;
        setAnswerTextSizes();
        timeAnimator.setTimeListener(timeListener);
        // The four scrollbar fades last 500 ms and only repaint; the set*ScrollAlpha methods
        // choose their targets.
        horizScrAnimator.setDuration(500);
        horizScrAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            public void onAnimationUpdate(ValueAnimator animation){
                horizScrollAlpha=(int)animation.getAnimatedValue();
                invalidate();
            }});
        vertScrAnimator.setDuration(500);
        vertScrAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            public void onAnimationUpdate(ValueAnimator animation){
                vertScrollAlpha=(int)animation.getAnimatedValue();
                invalidate();
            }});
        ansVertScrAnimator.setDuration(500);
        ansVertScrAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            public void onAnimationUpdate(ValueAnimator animation){
                ansVertScrollAlpha =(int)animation.getAnimatedValue();
                invalidate();
            }});
        answerScrAnimator.setDuration(500);
        answerScrAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            public void onAnimationUpdate(ValueAnimator animation){
                answerScrollAlpha=(int)animation.getAnimatedValue();
                invalidate();
            }});
        weightAnimator.setDuration(200);
        // Each frame splits screenHeight between the panes and cross-fades them: alpha runs from 0
        // to 255-opacity, so with opacity 55 the pane gaining focus goes from 55 to 255 and the
        // other from 255 to 55. Both panes' clips and metrics are rebuilt each frame because both
        // heights change.
        weightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            @Override
            public void onAnimationUpdate(ValueAnimator animation){
                weight=(float)animation.getAnimatedValue();
                height=screenHeight-weight;
                answerHeight=weight;
                alpha=(int)((255-opacity)*animation.getAnimatedFraction());
                if(answerGrow){
                    answerTextPaint.setAlpha(opacity+alpha);
                    textPaint.setAlpha(255-alpha);
                }else{
                    answerTextPaint.setAlpha(255-alpha);
                    textPaint.setAlpha(opacity+alpha);
                }
                calculationSizeChanged();
                answerSizeChanged();
            }});
        weightAnimator.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                growing=false;
            }
        });
        multAnimator.setDuration(200);
        multAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            public void onAnimationUpdate(ValueAnimator animation){
                 sizeMult =(float)animation.getAnimatedValue();
                invalidate();
            }});
        answerAnimator.setDuration(200);
        answerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            public void onAnimationUpdate(ValueAnimator animation){
                answerXScroll=(float)animation.getAnimatedValue();
                invalidate();
            }});
        answerYAnimator.setDuration(200);
        answerYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            public void onAnimationUpdate(ValueAnimator animation){
                answerYScroll=(float)animation.getAnimatedValue();
                invalidate();
            }});
        yOnAnswerAnimator.setDuration(200);
        yOnAnswerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            public void onAnimationUpdate(ValueAnimator animation){
                yScroll=(float)animation.getAnimatedValue();
                invalidate();
            }});
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            // Only the animated fraction is used: xScroll moves from XStartPoint to the offset
            // that puts the cursor's zoomed x at (width-padding)/2, recomputed every frame from
            // the current cursor point and clamped.
            public void onAnimationUpdate(ValueAnimator animation){
                xScroll=setXScroll(animation.getAnimatedFraction()*(-((ScreenDrawable.cursorScreenPoint.x-
                        padding)* sizeMult +padding)+(width-padding)*0.5f-XStartPoint)+XStartPoint);
                invalidate();
            }});
        yUpAnimator.setDuration(200);
        yUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            // Moves yScroll toward the offset that puts the cursor's reference point exactly at
            // height-yPading, the lowest visible line.
            public void onAnimationUpdate(ValueAnimator animation){
                yScroll=setYScroll(animation.getAnimatedFraction()*(-((ScreenDrawable.cursorScreenPoint.y-height*0.5f)*
                         sizeMult +height*0.5f)+height-yPading-YUpStartPoint)+YUpStartPoint);
                invalidate();
            }});
        yDownAnimator.setDuration(200);
        yDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            public void onAnimationUpdate(ValueAnimator animation){
                // Moves yScroll toward the offset that puts the point 2*halfHeight above the
                // cursor's reference point at yPading, the top of the visible area.
                yScroll=setYScroll(animation.getAnimatedFraction()*(-((ScreenDrawable.cursorScreenPoint.y-halfHeight*2-height*0.5f)*
                         sizeMult +height*0.5f)+yPading-YDownStartPoint)+YDownStartPoint);
                invalidate();
            }});
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this the blink loop would keep posting and repainting a detached view.
        myHandler.removeCallbacks(cursorRunnable);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width=w;
        height=screenHeight=h;
        // Outline of the whole view, drawn last in onDraw.
        borderRect=new RectF(0,0,width,height);
        // The pane not emphasised gets staticAnswerHeight and the other gets the rest; with h 1000
        // and staticAnswerHeight 300, collapsed gives 700 over 300 and grown gives 300 over 700.
        if(answerGrow){
            answerHeight=(height-(height=staticAnswerHeight));
        } else{
            height=(screenHeight-(answerHeight=staticAnswerHeight));
        }
        weight=answerHeight;
        calculationSizeChanged();
        answerSizeChanged();
    }
    private void calculationSizeChanged(){
        // The upper pane's clip sits inside the side paddings but widened by cursorWidth, so a
        // cursor at either end of the text stays visible.
        borderClip.set(padding-cursorWidth,yPading*0.5f,width-padding+cursorWidth,height-yPading*0.5f);
        setTextSizes();
        invalidate();
    }
    /**
     * Both panes use the same text size; the cursor stroke is 8 percent of it. Nothing is
     * re-measured or redrawn here, so set text or change size afterwards.
     */
    public void setTextHeight(float f) {
        answerTextHeight=textHeight=f;
        textPaint.setTextSize(textHeight);
        textPaint.getTextBounds("H", 0, 1, rect);
        halfHeight=rect.height()*0.75f;
        cursorPaint.setStrokeWidth(cursorWidth=f*0.08f);
        ScreenDrawable.cursorWidth=cursorWidth;
        answerTextPaint.setTextSize(answerTextHeight);
        answerTextPaint.getTextBounds("H", 0, 1, rect);
        answerHalfHeight=rect.height()*0.75f;
    }
    private void setTextSizes(){
        // ScreenDrawable.textSize is a single static shared by both panes, so it is set to this
        // pane's size before measuring here and again before each pane is drawn.
        ScreenDrawable.textSize=textHeight;
        textWidth = drawText.setWidth(1,false);
        drawText.setHeights();
        drawText.setYpoint(0, 0, 0);
        // DrawLine's relative positions and heights are scaled by halfHeight into pixels.
        baseLinePosition=drawText.drawPosY*halfHeight;
        upHeight=halfHeight*drawText.getTopHeight();
        downHeight=halfHeight*drawText.getBottomHeight();
        // The text width or height may have changed, so the offsets are clamped again.
        xScroll=setXScroll(xScroll);
        yScroll=setYScroll(yScroll);
    }
    private void answerSizeChanged(){
        // The answer clip spans from the divider to the bottom of the view, inset by half of
        // yPading.
        answerBorderClip.set(padding-cursorWidth,height+yPading*0.5f,width-padding+cursorWidth,screenHeight-yPading*0.5f);
        setAnswerTextSizes();
        invalidate();
    }
    private void setAnswerTextSizes(){
        ScreenDrawable.textSize=answerTextHeight;
        answerTextWidth = answerDrawText.setWidth(1,false);
        answerDrawText.setHeights();
        answerDrawText.setYpoint(0, 0, 0);
        answerBaseLinePosition = answerDrawText.drawPosY * answerHalfHeight;
        answerUpHeight = answerHalfHeight * answerDrawText.getTopHeight();
        answerDownHeight =answerHalfHeight * answerDrawText.getBottomHeight();
        answerXScroll= setAnswerXScroll(answerXScroll);
        answerYScroll= setAnswerYScroll(answerYScroll);
    }
    public void setAnswerGrow(boolean b){
        // Nothing happens if the state is unchanged. The split animates from the current weight,
        // so reversing halfway continues from where it was.
        if(answerGrow!=b){
            weightAnimator.cancel();
            if(b)
                growing=true;
            answerGrow=b;
            float f;
            if(answerGrow)f=screenHeight-staticAnswerHeight;
            else f=staticAnswerHeight;
            weightAnimator.setFloatValues(weight,f);
            // The answer is scrolled back to its origin; when expanding, the upper line's y scroll
            // also returns to zero.
            slowScrollAnswer();
            if(growing)
                slowScrollYonAnswer();
            weightAnimator.start();
        }
    }
    public void setOpacity(int i){
        dividerPaint.setAlpha(opacity =i);
        // Snaps to the fully faded state: with i 55, alpha is 200, so the emphasised pane gets 255
        // and the other 55.
        alpha=255-i;
        if(answerGrow){
            answerTextPaint.setAlpha(opacity+alpha);
            textPaint.setAlpha(255-alpha);
        }else{
            answerTextPaint.setAlpha(255-alpha);
            textPaint.setAlpha(opacity+alpha);
        }
        invalidate();
    }
    public void animateSizeMult(){
        multAnimator.cancel();
        // Returns the zoom to 1 over 200 ms, or does nothing if already there.
        if(sizeMult!=1f) {
            multAnimator.setFloatValues(sizeMult,1f);
            multAnimator.start();
        }
    }
    public void setFont(Typeface typeface){
        textPaint.setTypeface(typeface);
        answerTextPaint.setTypeface(typeface);
        invalidate();
    }
    public void setText(String string){
        text=string;
        // The cursor goes to the end of the new text, and textFlag lets the next draw scroll it
        // into view.
        textFlag=true;
        cursorPosition=text.length();
        ScreenDrawable.cursorPos = 0;
        drawText =new DrawLine(text,textPaint);
        drawText.isFirstLine=true;
        setTextSizes();
        // A fling from the old text would keep moving the new one.
        timeAnimator.cancel();
        invalidate();
    }
    public void setAnswerText(String string){
        answerText=string;
        answerDrawText=new DrawLine(answerText,answerTextPaint);
        answerDrawText.isAnswerLine=true;
        setAnswerTextSizes();
        timeAnimator.cancel();
        invalidate();
    }
    public void setFadeCalculation(boolean b){
        fadeCalculation=b;
        invalidate();
    }
    public float getTextSize(){
        return textHeight;
    }
    public void setTextColor(int i) {
        textPaint.setColor(textColor=i);
        answerTextPaint.setColor(i);
        scrollPaint.setColor(i);
        dividerPaint.setColor(i);
        dividerPaint.setAlpha(opacity);
        if(answerGrow){
            answerTextPaint.setAlpha(opacity+alpha);
            textPaint.setAlpha(255-alpha);
        }else{
            answerTextPaint.setAlpha(255-alpha);
            textPaint.setAlpha(opacity+alpha);
        }
        invalidate();
    }
    public void setCursorColor(int i){
        // cursorPaint keeps its old color until the next blink tick applies this one.
        currentCursorColor=cursorColor=i;
        invalidate();
    }
    public void setOutlineColor(int i){
        outlinePaint.setColor(i);
    }
    public void setCursorPosition(int n){
        // Only stores the position; the view is not redrawn and the listener is not told.
        cursorPosition=n;
    }
    public class CursorRunnable implements Runnable{
        public void run(){
            // Alternates the cursor between cursorColor and transparent every 500 ms and repaints.
            if(currentCursorColor==transparent)
                currentCursorColor=cursorColor;
            else
                currentCursorColor=transparent;
            cursorPaint.setColor(currentCursorColor);
            myHandler.postDelayed(cursorRunnable,500);
            invalidate();
        }
    }
    private void setHorizScrollAlpha(){
        // Fades from the current alpha to 100 when the bar is needed and to 0 otherwise, so a
        // reversal mid-fade is smooth.
        int n=0;
        if (horizScrollOn)n=100;
        horizScrAnimator.cancel();
        horizScrAnimator.setIntValues(horizScrollAlpha, n);
        horizScrAnimator.start();
    }
    private void setVertScrollAlpha(){
        int n=0;
        if(vertScrollOn)n=100;
        vertScrAnimator.cancel();
        vertScrAnimator.setIntValues(vertScrollAlpha,n);
        vertScrAnimator.start();
    }
    private void setAnsVertScrollAlpha(){
        int n=0;
        if(ansVertScrollOn)n=100;
        ansVertScrAnimator.cancel();
        ansVertScrAnimator.setIntValues(ansVertScrollAlpha,n);
        ansVertScrAnimator.start();
    }
    private void setAnswerScrollAlpha(){
        int n=0;
        if(answerScrollOn)n=100;
        answerScrAnimator.cancel();
        answerScrAnimator.setIntValues(answerScrollAlpha,n);
        answerScrAnimator.start();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dangling else belongs to the outer if: with fadeCalculation off the expression is
        // drawn at full alpha in either state.
        if(fadeCalculation)
         if(answerGrow)textPaint.setAlpha(255-alpha);
                else textPaint.setAlpha(opacity+alpha);
                else textPaint.setAlpha(255);

        // The bar's flag changes only when the need changes, so the fade is not restarted every
        // frame.
        if (textWidth> width -padding*2){
            if(!horizScrollOn){
                horizScrollOn=true;
                setHorizScrollAlpha();
            }
        }
        else if(horizScrollOn){
            horizScrollOn=false;
            setHorizScrollAlpha();
        }
        // The thumb's position and length follow the visible share of the text; with textWidth
        // 2000, width 1000, padding 20 and xScroll -500 it spans 250 to 730.
        scrollStart=-xScroll/textWidth *width;
        scrollEnd=scrollStart+(width*(width-padding*2))/textWidth;
        scrollPaint.setAlpha(horizScrollAlpha);
        canvas.drawRect(scrollStart, 0, scrollEnd, yPading *0.5f, scrollPaint);

        if(upHeight *sizeMult>height*0.5f-yPading||downHeight * sizeMult>height*0.5f-yPading){
            if(!vertScrollOn){
                vertScrollOn=true;
                setVertScrollAlpha();
            }
        }
        else if(vertScrollOn){
            vertScrollOn=false;
            setVertScrollAlpha();
        }
        // Each extent is at least half the visible height, so content that fits gives a thumb the
        // size of the pane.
        effectiveUpHeight=Math.max(upHeight * sizeMult,height*0.5f-yPading*0.5f);
        effectiveDownHeight=Math.max(downHeight * sizeMult,height*0.5f-yPading*0.5f);
        scrollStart=(effectiveUpHeight-height*0.5f +yPading*0.5f-yScroll)*height/(effectiveUpHeight+effectiveDownHeight);
        scrollEnd=scrollStart+(height*(height-yPading))/(effectiveUpHeight+effectiveDownHeight);
        scrollPaint.setAlpha(vertScrollAlpha);
        canvas.drawRect(width-padding*0.3f,scrollStart, width,scrollEnd,scrollPaint);

        canvas.drawLine(0, height, width, height, dividerPaint);

        // Content is shifted by the scroll, then scaled about the left padding and the pane's
        // vertical centre; onSingleTapUp and onScale invert this same mapping.
        canvas.save();
        canvas.clipRect(borderClip);
        canvas.translate(xScroll,yScroll);
        canvas.scale(sizeMult, sizeMult, padding,height*0.5f);
        ScreenDrawable.textSize=textHeight;
        // Read after the transform, the clip bounds are in content coordinates and go to DrawLine
        // with screenRect.
        canvas.getClipBounds(canvasClip);
        screenRect.set(canvasClip);
        drawText.draw(padding, canvas, baseLinePosition+height*0.5f+halfHeight,halfHeight,canvasClip.top,canvasClip.bottom,screenRect);
        drawText.drawCursor(cursorPosition,cursorPaint,canvas);
        canvas.restore();

        if (answerTextWidth> width -padding*2){
            if(!answerScrollOn){
                answerScrollOn=true;
                setAnswerScrollAlpha();
            }
        }
        else if(answerScrollOn){
            answerScrollOn=false;
            setAnswerScrollAlpha();
        }
        scrollStart=-answerXScroll/answerTextWidth *width;
        scrollEnd=scrollStart+(width*(width-padding*2))/answerTextWidth;
        scrollPaint.setAlpha(answerScrollAlpha);
        canvas.drawRect(scrollStart, screenHeight -yPading *0.4f, scrollEnd, screenHeight, scrollPaint);

        if(answerUpHeight *answerSizeMult >answerHeight*0.5f-yPading*0.5f||answerDownHeight * answerSizeMult >answerHeight*0.5f-yPading*0.5f){
            if(!ansVertScrollOn){
                ansVertScrollOn =true;
                setAnsVertScrollAlpha();
            }
        }
        else if(ansVertScrollOn){
            ansVertScrollOn =false;
            setAnsVertScrollAlpha();
        }
        effectiveUpHeight=Math.max(answerUpHeight * answerSizeMult,answerHeight*0.5f-yPading*0.5f);
        effectiveDownHeight=Math.max(answerDownHeight * answerSizeMult,answerHeight*0.5f-yPading*0.5f);
        scrollStart=height+(effectiveUpHeight-answerHeight*0.5f +yPading*0.5f-answerYScroll)*answerHeight/(effectiveUpHeight+effectiveDownHeight);
        scrollEnd=scrollStart+(answerHeight*(answerHeight-yPading))/(effectiveUpHeight+effectiveDownHeight);
        scrollPaint.setAlpha(ansVertScrollAlpha);
        canvas.drawRect(width-padding*0.3f,scrollStart, width,scrollEnd,scrollPaint);

        canvas.save();
        canvas.clipRect(answerBorderClip);
        canvas.translate(answerXScroll,answerYScroll);
        ScreenDrawable.textSize=answerTextHeight;
        canvas.getClipBounds(canvasClip);
        screenRect.set(canvasClip);
        // A short answer is right-aligned in the pane; a longer one starts at the left padding and
        // scrolls.
        if(answerTextWidth <width-padding*2)
            answerDrawText.draw(width-padding-answerTextWidth,canvas, height +answerHeight*0.5f+answerHalfHeight+answerBaseLinePosition,answerHalfHeight,canvasClip.top,canvasClip.bottom,
                    screenRect);
        else
            answerDrawText.draw(padding, canvas, height +answerHeight*0.5f+answerHalfHeight+answerBaseLinePosition,answerHalfHeight,canvasClip.top,canvasClip.bottom,
                    screenRect);
        canvas.restore();

        // Runs only on the draw after setText and not while the answer pane expands; it reads
        // ScreenDrawable.cursorScreenPoint after drawCursor has run in this frame and starts the
        // animation that brings an off-screen cursor back.
        if(textFlag&&!growing){
            if((ScreenDrawable.cursorScreenPoint.x-padding)* sizeMult +padding+xScroll>width-padding)
                slowScrollX();
            else if((ScreenDrawable.cursorScreenPoint.x-padding)* sizeMult +padding+xScroll<padding)
                slowScrollX();
            if((ScreenDrawable.cursorScreenPoint.y-height*0.5f)* sizeMult +height*0.5f+yScroll>height-yPading)
                slowScrollYtop();
            if((ScreenDrawable.cursorScreenPoint.y-halfHeight*2-height*0.5f)* sizeMult +height*0.5f+yScroll<yPading)
                slowScrollYbottom();
        }
        // Cleared every frame, so the check runs once per setText.
        textFlag=false;

        canvas.drawRect(borderRect, outlinePaint);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors are called before combining, so neither misses an event; the four offsets
        // are then clamped because onScroll moves them without limits.
        boolean a = scaler.onTouchEvent(event),b = scroller.onTouchEvent(event);
        xScroll=setXScroll(xScroll);
        yScroll=setYScroll(yScroll);
        answerXScroll= setAnswerXScroll(answerXScroll);
        answerYScroll= setAnswerYScroll(answerYScroll);
        invalidate();
        return a||b;
    }

    public void setScreenListener(ScreenListener screenListener) {
        this.screenListener = screenListener;
    }

    public interface ScreenListener {
        void onCursorChanged(int cursorPosition, int i);
    }
    /**
     * Text narrower than the area is pinned at 0; otherwise the offset stays in
     * [width-2*padding-textWidth*sizeMult, 0], e.g. [-1040, 0] for width 1000, padding 20 and
     * zoomed width 2000.
     */
    private float setXScroll(float f){
        float ret=f;
        if(textWidth *sizeMult<width-padding*2)ret=0;
        else {
            if (f > 0) ret = 0;
            if (f < -(textWidth * sizeMult) + width - padding * 2)
                ret = -(textWidth * sizeMult) + width - padding * 2;
        }
        return ret;
    }
    /**
     * Same limits as setXScroll, but the answer width is not multiplied by a zoom.
     */
    private float setAnswerXScroll(float f){
        float ret=f;
        if(answerTextWidth <width-padding*2)ret=0;
        else {
            if (f > 0) ret = 0;
            if (f < -answerTextWidth + width - padding * 2)
                ret = -answerTextWidth + width - padding * 2;
        }
        return ret;
    }
    /**
     * The answer can move down only by how far its upper part overflows half the pane less
     * yPading/2; with answerHeight 400, yPading 12 and a scaled upper extent of 250, the largest
     * offset is 56.
     */
    private float setAnswerYScroll(float f){
        // the top clamp is applied first and the bottom check works on the clamped value
        if(answerUpHeight *answerSizeMult >answerHeight*0.5f-yPading*0.5f){
            if(f>answerUpHeight*answerSizeMult-answerHeight*0.5f+ yPading*0.5f)
                f= (answerUpHeight*answerSizeMult-answerHeight*0.5f)+ yPading*0.5f;
        } else if(f>0)f=0;
        float ret=f;
        if(answerDownHeight *answerSizeMult >answerHeight*0.5f-yPading*0.5f) {
            if (f <-answerDownHeight *answerSizeMult+answerHeight*0.5f- yPading*0.5f)
                ret = -answerDownHeight*answerSizeMult+answerHeight*0.5f- yPading*0.5f;
        }else if(f<0)ret=0;
        return ret;
    }
    /**
     * Here a side counts as overflowing only past height/2-yPading, yet the limit keeps yPading/2:
     * height 600, yPading 12 and scaled upHeight 400 allow offsets up to 106.
     */
    private float setYScroll(float f){
        // the top clamp is applied first and the bottom check works on the clamped value
        if(upHeight *sizeMult>height*0.5f-yPading){
            if(f>upHeight*sizeMult-height*0.5f+ yPading*0.5f)
                f= (upHeight*sizeMult-height*0.5f)+ yPading*0.5f;
        } else if(f>0)f=0;
        float ret=f;
        if(downHeight *sizeMult>height*0.5f-yPading) {
            if (f <-downHeight * sizeMult+height*0.5f- yPading*0.5f)
                ret = -downHeight * sizeMult+height*0.5f- yPading*0.5f;
        }else if(f<0)ret=0;
        return ret;
    }
    public void slowScrollAnswer(){
        // Each axis animates back to zero only when it is off zero.
        if(answerXScroll!=0){
            answerAnimator.cancel();
            answerAnimator.setFloatValues(answerXScroll,0);
            answerAnimator.start();
        }
        if(answerYScroll!=0){
            answerYAnimator.cancel();
            answerYAnimator.setFloatValues(answerYScroll,0);
            answerYAnimator.start();
        }
    }
    public void slowScrollYonAnswer(){
        yOnAnswerAnimator.cancel();
        yOnAnswerAnimator.setFloatValues(yScroll,0);
        yOnAnswerAnimator.start();
    }
    public void slowScrollX(){
        // The start offset is saved first because each frame interpolates from it; the values 1 to
        // 2 only give the 200 ms timeline, as the listener reads the fraction.
        XStartPoint=xScroll;
        animator.cancel();
        animator.setFloatValues(1,2);
        animator.start();
    }
    public void slowScrollYtop(){
        YUpStartPoint=yScroll;
        yUpAnimator.cancel();
        yUpAnimator.setFloatValues(1,2);
        yUpAnimator.start();
    }
    public void slowScrollYbottom(){
        YDownStartPoint=yScroll;
        yDownAnimator.cancel();
        yDownAnimator.setFloatValues(1,2);
        yDownAnimator.start();
    }
}
