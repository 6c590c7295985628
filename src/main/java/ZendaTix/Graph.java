package ZendaTix;

import JalteLio.DimenConverter;
import JalteLio.Functions;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import zaltara.graphmakeradfree.R;

/**
 * Custom View that owns the paints and state for drawing axes, grid lines, up to five equations a
 * to e with their inequality fills, an integral fill, a cursor and two crosshairs. Setters store
 * the new state and most of them call invalidate() to schedule a redraw.
 */
public class Graph extends View 
{	
	private double xAxis, yAxis, tickLength;
	private double tickLengthX, tickLengthY;
	private double[] xticks, yticks, rticks, bigxticks, bigyticks, bigrticks, xcoords, ycoords, xNumbers, yNumbers, xNumbersPos, yNumbersPos, pointsa, pointsb, pointsc, pointsd, pointse, thetaTicks, bigThetaTicks;

	private int step, stop;

	
	private Paint tickxLinePaint, tickyLinePaint, linePaint, cursorPaint, numberXPaint, numberYPaint, numberZPaint, graphPaint, numberBoldPaint, crossHairPaint, crossHairRectPaint;
		
	private Paint inequalityAPaint, inequalityBPaint, inequalityCPaint, inequalityDPaint, inequalityEPaint;
	
	private Paint equationaPaint, equationbPaint, equationcPaint, equationdPaint, equationePaint; 
	
	Paint gradientPaint;
		
	private Paint integralPaint;
		
	public int width = 1; // Width used by draw methods
	public int height = 1; // Height used by draw methods
	
	
	private int functionTypeA, functionTypeB, functionTypeC, functionTypeD, functionTypeE;
	
	public boolean limits = false;
	private double lowerLimit, upperLimit;
	public boolean coords = false;
	private double cursorx, cursory;
	public boolean gradientSet = false;
	double x1, y1, x2, y2, multiplier, gradx, grady, upperGradx, lowerGradx, upperGrady, lowerGrady, gradient;
	Point point1 = new Point(), point2 = new Point(), point3 = new Point(), point4 = new Point(), crossHair = new Point(), secCrossHair = new Point();
	String number, display, coord;
	double xHeight, yHeight, gradTextx, gradTexty;
	private boolean drawCrossHair, drawSecCrossHair;
	RectF crossRect = new RectF();
		
	boolean first = true;
	boolean last = false;
	float zeroValueX = -1;
	float zeroValueY = Float.NaN;
	boolean zeroValueSet = false;
	int pointx;
	double pointy;
	Rect numberRect = new Rect();
	boolean showNumbers = false;
	boolean showCursor = false;
	boolean ticks = false;
	float lineThickness = 0.5f;
	/**
	 * Field initializers run after super(context, attrs) returns, so getResources() already has a
	 * context here.
	 */
	float cursorSize = getResources().getDimensionPixelSize(R.dimen.cursorSize);
	boolean axisOnTop = false;
	int opacity = 100;
	
	float rotX, rotY;
	boolean xHorizontal = true;
	
	float[] implicitPointsa, implicitPointsb, implicitPointsc, implicitPointsd, implicitPointse;
	float[] polarPointsa, polarPointsa2, polarPointsa3;
	float[] polarPointsb, polarPointsb2, polarPointsb3;
	float[] polarPointsc, polarPointsc2, polarPointsc3;
	float[] polarPointsd, polarPointsd2, polarPointsd3;
	float[] polarPointse, polarPointse2, polarPointse3;
	
	Path path = new Path(), tickPath = new Path();
	boolean showA = true, showB = true, showC = true, showD = true, showE = true;
	
	double[] angNumber;
	
	double integralStartY;
	double integralFinishY;
	
	double[] singularitiesA;
	double[] singularitiesB;
	double[] singularitiesC;
	double[] singularitiesD;
	double[] singularitiesE;
	
	float [][] inequalityA;
	float [][] inequalityB;
	float [][] inequalityC;
	float [][] inequalityD;
	float [][] inequalityE;
	
	
	boolean isYA = true, isYB = true, isYC = true, isYD = true, isYE = true;
	
	/**
	 * 10 dp converted to pixels, e.g. 20 px at density 2.
	 */
	float leftShift = 10 * DimenConverter.density;
	
	GlobalSettings globalSettings = GlobalSettings.getIntstance();
	
	
	public Graph(Context context, AttributeSet attrs) 
	{	
		super(context, attrs);
		setBackgroundColor(0xFFF3F3F3);
		int graphWidth = (int)getContext().getResources().getDimensionPixelSize(R.dimen.graph_axes_width);
		graphPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	// The ANTI_ALIAS_FLAG passed to the constructor is switched off again here, so axis lines
    	// are drawn without anti-aliasing.
    	graphPaint.setAntiAlias(false);
        graphPaint.setStrokeWidth(graphWidth);   
        graphPaint.setStyle(Paint.Style.STROKE);        
        graphPaint.setColor(0xFF000000);
        
        cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorPaint.setColor(0xFF000000);
        cursorPaint.setStyle(Paint.Style.FILL);
        
        crossHairPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crossHairPaint.setColor(0xFF000000);
        crossHairPaint.setStyle(Paint.Style.STROKE);
        crossHairPaint.setStrokeWidth(2);
        
        crossHairRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crossHairRectPaint.setColor(0xFF000000);
        cursorPaint.setStyle(Paint.Style.FILL);
		// setColor replaces the alpha as well, so the alpha of 50 out of 255 must be set after the
		// color, or the crosshair rectangle becomes opaque.
		crossHairRectPaint.setAlpha(50);
       	int lineWidth = (int)getContext().getResources().getDimensionPixelSize(R.dimen.graph_lines_width);
        tickxLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickxLinePaint.setAntiAlias(false);
        tickxLinePaint.setStrokeWidth(lineWidth);   
        tickxLinePaint.setStyle(Paint.Style.STROKE);        
        tickxLinePaint.setColor(0xFFCCCCCC);
        
        tickyLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickyLinePaint.setAntiAlias(false);
        tickyLinePaint.setStrokeWidth(lineWidth);   
        tickyLinePaint.setStyle(Paint.Style.STROKE);        
        tickyLinePaint.setColor(0xFFCCCCCC);
        
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(false);
        linePaint.setStrokeWidth(lineWidth);   
        linePaint.setStyle(Paint.Style.STROKE);        
        linePaint.setColor(0xFFCCCCCC);
        
        equationaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        equationaPaint.setColor(0xFF0000FF);
        equationaPaint.setStyle(Paint.Style.STROKE);
        // Stroke widths are kept in dp and scaled here, e.g. the default 0.5 dp gives 1 px at
        // density 2.
        equationaPaint.setStrokeWidth(lineThickness*DimenConverter.density);
                
        inequalityAPaint = new Paint();
        inequalityAPaint.setColor(0xFF0000FF);
        // An opacity of 100 out of 255 is about 39 percent, so shaded regions stay translucent and
        // anything under them still shows through.
        inequalityAPaint.setAlpha(opacity);
        inequalityAPaint.setAntiAlias(false);
        inequalityAPaint.setStyle(Paint.Style.FILL);
        inequalityAPaint.setStrokeWidth(0);
                
        integralPaint = new Paint();
        integralPaint.setColor(0xFF0000FF);
        integralPaint.setAntiAlias(false);
        integralPaint.setStrokeWidth(0);
                
        equationbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        equationbPaint.setColor(0xFFFF0000);
        equationbPaint.setStyle(Paint.Style.STROKE);
        equationbPaint.setStrokeWidth(lineThickness*DimenConverter.density);
        
        inequalityBPaint = new Paint();
        inequalityBPaint.setColor(0xFFFF0000);
        inequalityBPaint.setAlpha(opacity);
        inequalityBPaint.setAntiAlias(false);
        inequalityBPaint.setStyle(Paint.Style.FILL);
        inequalityBPaint.setStrokeWidth(0);
        
        equationcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        equationcPaint.setColor(0xFF00FF00);
        equationcPaint.setStyle(Paint.Style.STROKE);
        equationcPaint.setStrokeWidth(lineThickness*DimenConverter.density);
        
        inequalityCPaint = new Paint();
        inequalityCPaint.setColor(0xFF00FF00);
        inequalityCPaint.setAlpha(opacity);
        inequalityCPaint.setAntiAlias(false);
        inequalityCPaint.setStyle(Paint.Style.FILL);
        inequalityCPaint.setStrokeWidth(0);
        
        equationdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        equationdPaint.setColor(0xFFFF00FF);
        equationdPaint.setStyle(Paint.Style.STROKE);
        equationdPaint.setStrokeWidth(lineThickness*DimenConverter.density);
        
        inequalityDPaint = new Paint();
        inequalityDPaint.setColor(0xFFFF00FF);
        inequalityDPaint.setAlpha(opacity);
        inequalityDPaint.setAntiAlias(false);
        inequalityDPaint.setStyle(Paint.Style.FILL);
        inequalityDPaint.setStrokeWidth(0);
        
        equationePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        equationePaint.setColor(0xFFFFFF00);
        equationePaint.setStyle(Paint.Style.STROKE);
        equationePaint.setStrokeWidth(lineThickness*DimenConverter.density);
                
        inequalityEPaint = new Paint();
        inequalityEPaint.setColor(0xFF00FFFF);
        inequalityEPaint.setAlpha(opacity);
        inequalityEPaint.setAntiAlias(false);
        inequalityEPaint.setStyle(Paint.Style.FILL);
        inequalityEPaint.setStrokeWidth(0);
                
		numberXPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	numberXPaint.setColor(0xFF000000);
    	numberXPaint.setTextSize(12f*DimenConverter.density);
    			
    	numberYPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	numberYPaint.setColor(0xFF000000);
    	numberYPaint.setTextSize(12f*DimenConverter.density);
    			
    	numberZPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	numberZPaint.setColor(0xFF000000);
    	numberZPaint.setTextSize(12f*DimenConverter.density);
    			 
    	numberBoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	numberBoldPaint.setColor(0xFF000000);
    	numberBoldPaint.setTextSize(12f*DimenConverter.density);
    			  
    	gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    	gradientPaint.setColor(0xFF000000);
    	gradientPaint.setStyle(Paint.Style.STROKE);
    	gradientPaint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(R.dimen.grad_line_width));
    	
    	// Tick length is 5 dp in pixels, e.g. 10 px at density 2.
    	tickLength = 5f*DimenConverter.density;
	}
	
	public void setxHorizontal(boolean xHorizontal)
	{
		this.xHorizontal = xHorizontal;
		invalidate();
	}
	
	/**
	 * No invalidate() here, so the new typeface appears only on the next draw pass. setAxesColor
	 * and setLinesColor behave the same way.
	 */
	public void setFont(Typeface font)
	{
		numberXPaint.setTypeface(font);
		numberYPaint.setTypeface(font);
		numberZPaint.setTypeface(font);
		numberBoldPaint.setTypeface(font);
	}
	
	public void setAxesColor(int color)
	{
		graphPaint.setColor(color);
		gradientPaint.setColor(color);
		cursorPaint.setColor(color);
		crossHairPaint.setColor(color);
		numberBoldPaint.setColor(color);
		numberYPaint.setColor(color);
		numberXPaint.setColor(color);
		numberZPaint.setColor(color);
		crossHairRectPaint.setColor(color);
		// Must come after setColor, which resets the alpha that the constructor set.
		crossHairRectPaint.setAlpha(50);
	}
	
	public void setLinesColor(int color)
	{
        tickxLinePaint.setColor(color);
        tickyLinePaint.setColor(color);
        linePaint.setColor(color);
	}
	
	public void setLineThickness(int thickness)
	{
		// The setting is halved before scaling. For example, thickness 3 gives 1.5 dp, which is 3
		// px at density 2, applied to all five equation paints.
		lineThickness = thickness/(float)2;
		equationaPaint.setStrokeWidth(lineThickness*DimenConverter.density);
        equationbPaint.setStrokeWidth(lineThickness*DimenConverter.density);
        equationcPaint.setStrokeWidth(lineThickness*DimenConverter.density);
        equationdPaint.setStrokeWidth(lineThickness*DimenConverter.density);
        equationePaint.setStrokeWidth(lineThickness*DimenConverter.density);
		invalidate();
	}
	
	public void setEquationColors(int a, int b, int c, int d, int e)
	{
		equationaPaint.setColor(a);
        // For each inequality paint, setAlpha must follow setColor, because setColor takes its
        // alpha from the argument and would discard the shared opacity.
        inequalityAPaint.setColor(a);
        inequalityAPaint.setAlpha(opacity);
        // The integral fill follows equation a's color and keeps that color's own alpha, not the
        // shared opacity.
        integralPaint.setColor(a);
        
        equationbPaint.setColor(b);
        inequalityBPaint.setColor(b);
        inequalityBPaint.setAlpha(opacity);
        
        equationcPaint.setColor(c);
        inequalityCPaint.setColor(c);
        inequalityCPaint.setAlpha(opacity);
        
        equationdPaint.setColor(d);
        inequalityDPaint.setColor(d);
        inequalityDPaint.setAlpha(opacity);
        
        equationePaint.setColor(e);
        inequalityEPaint.setColor(e);
        inequalityEPaint.setAlpha(opacity);
        
        invalidate();
 	}
	
	public void setCrossHair(int x, int y)
	{
		// Stays drawn until unsetCrossHair, which clears this one and the second crosshair
		// together.
		crossHair.set(x, y);
		drawCrossHair = true;
		invalidate();
	}
	
	public void setSecondCrossHair(int x, int y)
	{
		secCrossHair.set(x, y);
		drawSecCrossHair = true;
		invalidate();
	}
	
	public void unsetCrossHair()
	{
		drawCrossHair = false;
		drawSecCrossHair = false;
		invalidate();
	}
	
	public void setCursor(double xCord, double yCord)
	{
		cursorx = xCord;
		cursory = yCord;
		showCursor = true;
		invalidate();
	}
	
	public void setCursorVals(double x, double y)
	{
		// Each value is rounded to 8 significant figures and formatted as "(x , y)". Only the
		// label text changes; the cursor position and the redraw are handled by setCursor.
		coord = "(" + toText(Functions.roundSF(x,8)) + " , " + toText(Functions.roundSF(y,8)) + ")";
	}
	
}
