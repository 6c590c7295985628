/*
 * Renders a graph view: callers push precomputed sample arrays, polygons, tick positions and the
 * world window through the setters, and onDraw turns them into layered drawings on each redraw.
 * Most positions arrive as fractions of the view (0 to 1, with y counted up from the bottom) and
 * are scaled by width and height. Function samples are world values, converted with the window set
 * by setY1Y2X1X2, while inequality and implicit arrays are already in pixels. Many setters only
 * store state and leave the redraw to the caller, through reDrawGraph or a setter that
 * invalidates. The tick and number setters must run before the first draw in the chosen axis mode,
 * because drawAxis dereferences their arrays; toText and the static setAnswerSpacer format numbers
 * with the separator and decimal-marker settings of GlobalSettings.
 */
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
import android.graphics.Color;
import android.graphics.Canvas;
import java.math.BigDecimal;
import java.math.MathContext;
import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

/**
 * Custom View that owns the paints and state for drawing axes, grid lines, up to five equations a
 * to e with their inequality fills, an integral fill, a cursor and two crosshairs. Setters store
 * the new state and most of them call invalidate() to schedule a redraw.
 *
 * Android view that holds everything needed to draw up to five functions (a to e) as point lists,
 * polar curves, inequalities and implicit curves, plus ticks, numbers, integral limits and a
 * gradient marker.
 *
 * View that paints up to five functions, labelled A to E, in one frame: filled inequality
 * polygons, shaded regions, plain curves, implicit segments, polar traces, an integral area for A,
 * a tangent with its label, markers, a cursor and crosshairs. onDraw writes only first, last,
 * path, crossRect and point1 to point4; every other field is only read there.
 */
public class Graph extends View 
{


	// graph positions

	private double xAxis, yAxis, tickLength;
	/**
	 * Label spacing in value units. setNumbers writes 10 × tickScaleX and 10 × tickScaleY, and
	 * setrTicks writes 10 × tickScaleX and 12 × tickScaleY, so whichever ran last decides.
	 * drawAxis treats a label as major when its value is a whole multiple of this spacing. In
	 * Cartesian mode it hides labels within a twentieth of the spacing from zero: tickLengthX = 10
	 * hides x labels with |x| ≤ 0.5.
	 */
	private double tickLengthX, tickLengthY;
    /**
     * Tick, label-position and coordinate arrays hold fractions of the view, while rticks,
     * thetaTicks and their big variants hold world radii and angles in radians passed to cos and
     * sin. xNumbers and yNumbers hold the printed values. pointsa to pointse hold one world value
     * per evenly spaced sample across the view.
     */
    private double[] xticks, yticks, rticks, bigxticks, bigyticks, bigrticks, xcoords, ycoords, xNumbers, yNumbers, xNumbersPos, yNumbersPos, pointsa, pointsb, pointsc, pointsd, pointse, thetaTicks, bigThetaTicks;

	/**
	 * Loop bounds shared with setPath; stop is the number of pixel columns filled for one integral
	 * strip.
	 */
	private int step, stop;

	
	/**
	 * Paints for minor and major grid lines, the cursor dot, axis labels and crosshairs.
	 * numberXPaint, numberYPaint and numberZPaint share colour and typeface and differ only in the
	 * alpha that setNumbers and setrTicks give them, which fades labels between major and minor
	 * states.
	 */
	private Paint tickxLinePaint, tickyLinePaint, linePaint, cursorPaint, numberXPaint, numberYPaint, numberZPaint, graphPaint, numberBoldPaint, crossHairPaint, crossHairRectPaint;
		
	/**
	 * Fill paints for the inequality polygons and shaded regions of functions A to E; each keeps
	 * its equation's colour with alpha set to opacity.
	 */
	private Paint inequalityAPaint, inequalityBPaint, inequalityCPaint, inequalityDPaint, inequalityEPaint;
	
	/**
	 * Stroke paints for the curves, implicit segments and polar traces of functions A to E;
	 * equationbPaint also draws the coordinate markers.
	 */
	private Paint equationaPaint, equationbPaint, equationcPaint, equationdPaint, equationePaint; 
	
	/**
	 * Draws the two tangent segments stored by setGradient; setAxesColor recolours it along with
	 * the axes.
	 */
	Paint gradientPaint;
		
	/**
	 * Fills the area between curve A and the x-axis row; setEquationColors gives it A's colour
	 * exactly as passed, with no opacity applied.
	 */
	private Paint integralPaint;
		
	/**
	 * Both start at 1, and onSizeChanged keeps them at least 1, so the pixel spacings derived from
	 * them in onDraw stay positive even before the first layout.
	 */
	public int width = 1; // Width used by draw methods
	public int height = 1; // Height used by draw methods
	
	
	/**
	 * How each function's samples are drawn. 0 draws a plain curve, and any other value shades a
	 * region: toward larger values (above, or to the right) when the value is 2, toward smaller
	 * values otherwise.
	 */
	private int functionTypeA, functionTypeB, functionTypeC, functionTypeD, functionTypeE;
	
	/**
	 * Public so callers can clear it; setLimits sets it, and onDraw shades the integral under A
	 * only while it is true.
	 */
	public boolean limits = false;
	/**
	 * Integration limits as fractions of the view width; a strip is shaded only when it lies
	 * strictly between lowerLimit × width and upperLimit × width.
	 */
	private double lowerLimit, upperLimit;
	/**
	 * Public flag set by setCoords; markers are drawn only while it is true and xcoords and
	 * ycoords have equal length.
	 */
	public boolean coords = false;
	/**
	 * Cursor position as view fractions; NaN or infinite values hide the cursor without clearing
	 * showCursor.
	 */
	private double cursorx, cursory;
	/**
	 * Public; setGradient recomputes it on every call and clears it when any of its three y inputs
	 * is NaN.
	 */
	public boolean gradientSet = false;
    /**
     * x1, x2, y1 and y2 are the visible world window from setY1Y2X1X2, with x1 at the left edge
     * and y2 at the top row. The grad fields hold the tangent's touch point and its two ends as
     * view fractions, and gradient is the slope printed in the label. multiplier is the per-column
     * slope used by setPath.
     */
    double x1, y1, x2, y2, multiplier, gradx, grady, upperGradx, lowerGradx, upperGrady, lowerGrady, gradient;
    /**
     * Reused Point objects. point1 to point4 describe one integral strip for setPath: axis foot
     * and curve top at the left column, then curve top and axis foot at the right column.
     * crossHair and secCrossHair hold pixel positions.
     */
    Point point1 = new Point(), point2 = new Point(), point3 = new Point(), point4 = new Point(), crossHair = new Point(), secCrossHair = new Point();
	/**
	 * Scratch strings: number holds the current axis label, display the result toText is building,
	 * and coord the cursor label built by setCursorVals.
	 */
	String number, display, coord;
    /**
     * xHeight and yHeight are the window's extents (x2 − x1, y2 − y1), and onDraw divides the view
     * size by them to get pixels per world unit. gradTextx and gradTexty anchor the right end of
     * the gradient label as view fractions.
     */
    double xHeight, yHeight, gradTextx, gradTexty;
	/**
	 * Set by setCrossHair and setSecondCrossHair and cleared together by unsetCrossHair; the
	 * selection rectangle is drawn only with the second crosshair.
	 */
	private boolean drawCrossHair, drawSecCrossHair;
	/**
	 * Reused each frame for the translucent rectangle between the two crosshairs, so onDraw
	 * allocates nothing for it.
	 */
	RectF crossRect = new RectF();

    /**
     * State of the integral pass in onDraw. first stays true until the first strip inside the
     * limits is drawn, and last is true from then until the first sample outside. Both are reset
     * at the start of each pass.
     */
    boolean first = true;
	boolean last = false;
    /**
     * Extra vertex for plain curve A, as view fractions with x from the left and y from the
     * bottom. The initial −1 lies left of every sample. Once zeroValueSet is true, curve A is
     * drawn segment by segment, and the segment straddling zeroValueX × width is bent through this
     * point.
     */
    float zeroValueX = -1;
	float zeroValueY = Float.NaN;
	boolean zeroValueSet = false;
	/**
	 * Pixel column and interpolated curve row of the vertical line setPath is drawing.
	 */
	int pointx;
	double pointy;
	/**
	 * Reused bounds rectangle, filled by getTextBounds before each label is placed.
	 */
	Rect numberRect = new Rect();
	/**
	 * setNumbers and setTicks or setrTicks set showNumbers and ticks; setCursor sets showCursor,
	 * and no method here clears it.
	 */
	boolean showNumbers = false;
	boolean showCursor = false;
	boolean ticks = false;
	/**
	 * Half the thickness passed to setLineThickness, in dp. The curve stroke width is this times
	 * the display density, so the default 0.5 gives half a dp.
	 */
	float lineThickness = 0.5f;
	/**
	 * Radius in pixels for the cursor dot and coordinate markers, read from resources when the
	 * field is initialised, after the View constructor has run.
	 */
	float cursorSize = getResources().getDimensionPixelSize(R.dimen.cursorSize);
	/**
	 * When true the grid and axes are drawn after the curves and cover them; otherwise they are
	 * drawn first, beneath them.
	 */
	boolean axisOnTop = false;
	/**
	 * Alpha (0 to 255) for the inequality fill paints. setEquationColors reapplies it, because
	 * setColor replaces the alpha too.
	 */
	int opacity = 100;
	
	/**
	 * Pivot for the rotated x-axis labels used when xHorizontal is false.
	 */
	float rotX, rotY;
	/**
	 * True draws x-axis labels horizontally; false rotates each by −90 degrees about rotX, rotY.
	 */
	boolean xHorizontal = true;
    /**
     * Implicit curve segments in pixels, four floats each (start x, start y, end x, end y); a
     * segment with any NaN or infinite coordinate is skipped.
     */
    float[] implicitPointsa, implicitPointsb, implicitPointsc, implicitPointsd, implicitPointse;
    /**
     * Up to three polar traces per function, each a run of x, y pairs as view fractions joined in
     * order by straight lines.
     */
    float[] polarPointsa, polarPointsa2, polarPointsa3;
	float[] polarPointsb, polarPointsb2, polarPointsb3;
	float[] polarPointsc, polarPointsc2, polarPointsc3;
	float[] polarPointsd, polarPointsd2, polarPointsd3;
	float[] polarPointse, polarPointse2, polarPointse3;
    /**
     * path is shared by the polygon, shaded-region, plain-curve and implicit blocks in onDraw and
     * is rewound before each use; without the rewind a block would redraw the previous block's
     * shapes. tickPath collects grid lines and arcs in drawAxis.
     */
    Path path = new Path(), tickPath = new Path();
	/**
	 * Visibility per function. A false value hides every layer of that function: polygons,
	 * shading, curve, integral, implicit segments and polar traces.
	 */
	boolean showA = true, showB = true, showC = true, showD = true, showE = true;
	
	/**
	 * Values printed at each major angle line. drawAxis reads angNumber[i] for bigThetaTicks[i],
	 * so this array needs at least as many entries.
	 */
	double[] angNumber;
	
	/**
	 * Curve A's height at the lower and upper integration limits, as fractions from the bottom;
	 * NaN skips the partial strip between that limit and the nearest sample.
	 */
	double integralStartY;
	double integralFinishY;
    /**
     * Singularities of each function as triplets. Each holds the position along the sample axis as
     * a view fraction (from the left, or from the bottom for vertical sampling), then the value
     * ending the piece before it and the value starting the piece after it. onDraw only moves
     * forward through the triplets, three entries at a time, so they must be sorted by position.
     */
    double[] singularitiesA;
	double[] singularitiesB;
	double[] singularitiesC;
	double[] singularitiesD;
	double[] singularitiesE;
    /**
     * Inequality regions as polygons in pixels, one float array of x, y pairs per polygon; a
     * polygon containing any NaN is left out.
     */
    float [][] inequalityA;
	float [][] inequalityB;
	float [][] inequalityC;
	float [][] inequalityD;
	float [][] inequalityE;
	
	
	/**
	 * True when a function's samples are y values spread evenly across the width; false when they
	 * are x values spread evenly up the height, starting at the bottom row.
	 */
	boolean isYA = true, isYB = true, isYC = true, isYD = true, isYE = true;
	
	/**
	 * Gap in pixels (10 dp) between the cursor dot and its coordinate label.
	 */
	float leftShift = 10 * DimenConverter.density;
	
	/**
	 * Shared settings read while drawing: polarAxis picks polar or Cartesian axes and the prefix
	 * of the gradient label.
	 */
	GlobalSettings globalSettings = GlobalSettings.getIntstance();
	
	
	/**
	 * Builds every paint with its default colour and with widths from dimension resources and the
	 * display density. DimenConverter.density is read here, so its value at construction fixes the
	 * text sizes, curve widths and tick length until setters change them.
	 */
	public Graph(Context context, AttributeSet attrs) 
	{	
		super(context, attrs);
		// Light grey background, drawn by View beneath everything onDraw adds.
		setBackgroundColor(0xFFF3F3F3);
		int graphWidth = (int)getContext().getResources().getDimensionPixelSize(R.dimen.graph_axes_width);
		graphPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	// The flag passed to the constructor is switched off again, so axis and grid lines are
    	// drawn as hard-edged lines without anti-aliasing.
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
		// Alpha 50 of 255 keeps the rectangle between the crosshairs translucent, so curves stay
		// visible under it.
		crossHairRectPaint.setAlpha(50);
       	int lineWidth = (int)getContext().getResources().getDimensionPixelSize(R.dimen.graph_lines_width);
        // Minor x and y grid lines start in the same light grey as the major lines; setTicks and
        // setrTicks later change only their alpha.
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
        
        // Curve paints are strokes of lineThickness dp, converted to pixels by the density.
        equationaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        equationaPaint.setColor(0xFF0000FF);
        equationaPaint.setStyle(Paint.Style.STROKE);
        equationaPaint.setStrokeWidth(lineThickness*DimenConverter.density);
                
        // Fill paints carry the equation colour with alpha set to opacity, so regions of different
        // functions stay visible through each other.
        inequalityAPaint = new Paint();
        inequalityAPaint.setColor(0xFF0000FF);
        inequalityAPaint.setAlpha(opacity);
        inequalityAPaint.setAntiAlias(false);
        inequalityAPaint.setStyle(Paint.Style.FILL);
        inequalityAPaint.setStrokeWidth(0);
                
        // No style is set, so Paint's default applies; setPath draws plain lines with it, which
        // only needs the colour.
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
        inequalityEPaint.setColor(0xFFFFFF00);
        inequalityEPaint.setAlpha(opacity);
        inequalityEPaint.setAntiAlias(false);
        inequalityEPaint.setStyle(Paint.Style.FILL);
        inequalityEPaint.setStrokeWidth(0);
                
		// All four label paints start black at 12 dp; later they differ only in the alpha set by
		// setNumbers and setrTicks.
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
    	// The tangent's stroke width comes from its own dimension resource.
    	gradientPaint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(R.dimen.grad_line_width));
    	
    	// Gap in pixels (5 dp) between an axis and its labels.
    	tickLength = 5f*DimenConverter.density;
	}
	
	/**
	 * Chooses horizontal or rotated x-axis labels and schedules a redraw.
	 */
	public void setxHorizontal(boolean xHorizontal)
	{
		this.xHorizontal = xHorizontal;
		invalidate();
	}
	
	/**
	 * Applies one typeface to all four label paints. No redraw is scheduled, so the font shows on
	 * the next onDraw, for example after reDrawGraph.
	 */
	public void setFont(Typeface font)
	{
		numberXPaint.setTypeface(font);
		numberYPaint.setTypeface(font);
		numberZPaint.setTypeface(font);
		numberBoldPaint.setTypeface(font);
	}
	
	/**
	 * Gives axes, tangent, cursor, crosshairs and labels one colour. crossHairRectPaint gets alpha
	 * 50 back after setColor, which replaces alpha as well. The label paints lose any fade alpha
	 * until setNumbers or setrTicks runs again, and no redraw is scheduled.
	 */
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
		crossHairRectPaint.setAlpha(50);
	}
	
	/**
	 * Recolours the minor and major grid lines. Minor lines take their alpha from this colour
	 * until the next setTicks or setrTicks, and no redraw is scheduled.
	 */
	public void setLinesColor(int color)
	{
        tickxLinePaint.setColor(color);
        tickyLinePaint.setColor(color);
        linePaint.setColor(color);
	}
	
	/**
	 * The curve width is half the given value in dp: thickness 3 gives lineThickness 1.5, which is
	 * 3 px at density 2. The float divisor keeps the half for odd values instead of truncating it.
	 */
	public void setLineThickness(int thickness)
	{
		lineThickness = thickness/(float)2;
		equationaPaint.setStrokeWidth(lineThickness*DimenConverter.density);
        equationbPaint.setStrokeWidth(lineThickness*DimenConverter.density);
        equationcPaint.setStrokeWidth(lineThickness*DimenConverter.density);
        equationdPaint.setStrokeWidth(lineThickness*DimenConverter.density);
        equationePaint.setStrokeWidth(lineThickness*DimenConverter.density);
		invalidate();
	}
	
	/**
	 * Sets each function's curve and fill colours in one call. The fill paints get opacity back
	 * after setColor, which would otherwise leave them with the colour's own alpha; the integral
	 * paint takes A's colour as given.
	 */
	public void setEquationColors(int a, int b, int c, int d, int e)
	{
		equationaPaint.setColor(a);
        inequalityAPaint.setColor(a);
        inequalityAPaint.setAlpha(opacity);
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
	
	/**
	 * Coordinates are view pixels; each arm of the cross reaches 10 px from the centre.
	 */
	public void setCrossHair(int x, int y)
	{
		crossHair.set(x, y);
		drawCrossHair = true;
		invalidate();
	}
	
	/**
	 * Once both crosshairs are set, onDraw also fills the rectangle spanned by them.
	 */
	public void setSecondCrossHair(int x, int y)
	{
		secCrossHair.set(x, y);
		drawSecCrossHair = true;
		invalidate();
	}
	
	/**
	 * Hides both crosshairs at once; their stored positions are kept for the next set.
	 */
	public void unsetCrossHair()
	{
		drawCrossHair = false;
		drawSecCrossHair = false;
		invalidate();
	}
	
	/**
	 * Cursor position as view fractions. The label text comes from coord, which only setCursorVals
	 * builds, so callers set both to keep the label matching the dot.
	 */
	public void setCursor(double xCord, double yCord)
	{
		cursorx = xCord;
		cursory = yCord;
		showCursor = true;
		invalidate();
	}
	
	/**
	 * Builds the cursor label "(x , y)" from world values, each passed through Functions.roundSF
	 * with 8 and then toText. No redraw is scheduled.
	 */
	public void setCursorVals(double x, double y)
	{
		coord = "(" + toText(Functions.roundSF(x,8)) + " , " + toText(Functions.roundSF(y,8)) + ")";
	}


	/**
	 * Stores a point, as view fractions, that plain curve A is bent through. No method here clears
	 * zeroValueSet, so from this call on, curve A with y samples is drawn segment by segment and
	 * without singularity breaks.
	 */
	public void setZeroValue(double x, double y) {
		zeroValueX = (float) x;
		zeroValueY = (float) y;
		zeroValueSet = true;
	}

	/**
	 * Stores the Cartesian grid positions (view fractions) and fades the minor grid. Alpha is (1 −
	 * fade) × 255, truncated, so fade 0.25 gives 191 and fade 1 hides the lines. Red, green and
	 * blue are kept. No redraw is scheduled.
	 */
	public void setTicks(double[] xticks, double[] yticks, double xTickFade, double yTickFade, double[] bigxticks, double[] bigyticks) {
		this.xticks = xticks;
		this.yticks = yticks;
		this.bigxticks = bigxticks;
		this.bigyticks = bigyticks;
		tickxLinePaint.setColor(Color.argb((int) ((1 - xTickFade) * 255), Color.red(tickxLinePaint.getColor()), Color.green(tickxLinePaint.getColor()), Color.blue(tickxLinePaint.getColor())));
		tickyLinePaint.setColor(Color.argb((int) ((1 - yTickFade) * 255), Color.red(tickyLinePaint.getColor()), Color.green(tickyLinePaint.getColor()), Color.blue(tickyLinePaint.getColor())));
		ticks = true;
	}

	/**
	 * Stores the polar grid data and fades labels and lines. Radius labels get alpha (1 − rFade) ×
	 * 255 and angle labels (1 − thetaFade) × 255. numberZPaint gets the smaller of the two with
	 * numberXPaint's colour. tickLengthY becomes 12 × tickScaleY here against 10 in setNumbers, so
	 * the later call decides the spacing.
	 */
	public void setrTicks(double[] rticks, double rFade, double[] bigrticks, double[] thetaTicks, double thetaFade, double[] bigThetaTicks, double tickScaleX, double tickScaleY, double[] angNumber) {
		this.rticks = rticks;
		this.bigrticks = bigrticks;
		this.thetaTicks = thetaTicks;
		this.bigThetaTicks = bigThetaTicks;
		numberXPaint.setColor(Color.argb((int) ((1 - rFade) * 255), Color.red(numberXPaint.getColor()), Color.green(numberXPaint.getColor()), Color.blue(numberXPaint.getColor())));
		numberYPaint.setColor(Color.argb((int) ((1 - thetaFade) * 255), Color.red(numberYPaint.getColor()), Color.green(numberYPaint.getColor()), Color.blue(numberYPaint.getColor())));
		numberZPaint.setColor(Color.argb((int) (Math.min((1 - rFade), (1 - thetaFade)) * 255), Color.red(numberXPaint.getColor()), Color.green(numberXPaint.getColor()), Color.blue(numberXPaint.getColor())));
		tickxLinePaint.setColor(Color.argb((int) ((1 - rFade) * 255), Color.red(tickxLinePaint.getColor()), Color.green(tickxLinePaint.getColor()), Color.blue(tickxLinePaint.getColor())));
		// 1 − (1 − q²) reduces to q² with q = 1 − thetaFade, so angle lines fade faster than
		// labels: thetaFade 0.5 gives 0.25 and alpha 63.
		tickyLinePaint.setColor(Color.argb((int) ((1 - (1 - ((1 - thetaFade) * (1 - thetaFade)))) * 255), Color.red(tickyLinePaint.getColor()), Color.green(tickyLinePaint.getColor()), Color.blue(tickyLinePaint.getColor())));
		tickLengthX = 10 * tickScaleX;
		tickLengthY = 12 * tickScaleY;
		this.angNumber = angNumber;
		ticks = true;
	}

	/**
	 * Chooses whether drawAxis runs before or after the curves in onDraw.
	 */
	public void setAxisOnTop(boolean axisOnTop) {
		this.axisOnTop = axisOnTop;
		invalidate();
	}

	/**
	 * Stores the label values and their view-fraction positions and fades minor labels by alpha (1
	 * − fade) × 255, as setTicks does for lines. It also resets both label spacings to 10 ×
	 * tickScale.
	 */
	public void setNumbers(double[] xNumbers, double[] xNumbersPos, double[] yNumbers, double[] yNumbersPos, double xNumberFade, double yNumberFade, double tickScaleX, double tickScaleY) {
		this.xNumbers = xNumbers;
		this.yNumbers = yNumbers;
		this.xNumbersPos = xNumbersPos;
		this.yNumbersPos = yNumbersPos;
		numberXPaint.setColor(Color.argb((int) ((1 - xNumberFade) * 255), Color.red(numberXPaint.getColor()), Color.green(numberXPaint.getColor()), Color.blue(numberXPaint.getColor())));
		numberYPaint.setColor(Color.argb((int) ((1 - yNumberFade) * 255), Color.red(numberYPaint.getColor()), Color.green(numberYPaint.getColor()), Color.blue(numberYPaint.getColor())));
		tickLengthX = 10 * tickScaleX;
		tickLengthY = 10 * tickScaleY;
		showNumbers = true;
	}

	/**
	 * Places the x-axis as a fraction of the height from the bottom and the y-axis as a fraction
	 * of the width from the left. Both are clamped to 0..1, so an off-screen axis is pinned to the
	 * view's edge: xAxis 1.3 becomes 1, putting the x-axis on the top row.
	 */
	public void setAxis(double xAxis, double yAxis) {
		if (xAxis < 0) {
			xAxis = 0;
		}
		if (xAxis > 1) {
			xAxis = 1;
		}
		if (yAxis < 0) {
			yAxis = 0;
		}
		if (yAxis > 1) {
			yAxis = 1;
		}
		this.xAxis = xAxis;
		this.yAxis = yAxis;
	}

	/**
	 * Stores function A's samples together with how they are drawn (functionType) and their
	 * orientation (isY). The array is kept by reference and read again on every redraw.
	 */
	public void setPointsa(double[] pointsa, int functionTypeA, boolean isYA) {
		this.pointsa = pointsa;
		this.functionTypeA = functionTypeA;
		this.isYA = isYA;
	}

	public void setPointsb(double[] pointsb, int functionTypeB, boolean isYB) {
		this.pointsb = pointsb;
		this.functionTypeB = functionTypeB;
		this.isYB = isYB;
	}

	public void setPointsc(double[] pointsc, int functionTypeC, boolean isYC) {
		this.pointsc = pointsc;
		this.functionTypeC = functionTypeC;
		this.isYC = isYC;
	}

	public void setPointsd(double[] pointsd, int functionTypeD, boolean isYD) {
		this.pointsd = pointsd;
		this.functionTypeD = functionTypeD;
		this.isYD = isYD;
	}

	public void setPointse(double[] pointse, int functionTypeE, boolean isYE) {
		this.pointse = pointse;
		this.functionTypeE = functionTypeE;
		this.isYE = isYE;
	}

	/**
	 * Triplets of position, value before and value after, read in order, so the array must be
	 * sorted by position.
	 */
	public void setSingularitiesA(double[] singularitiesA) {
		this.singularitiesA = singularitiesA;
	}

	public void setSingularitiesB(double[] singularitiesB) {
		this.singularitiesB = singularitiesB;
	}

	public void setSingularitiesC(double[] singularitiesC) {
		this.singularitiesC = singularitiesC;
	}

	public void setSingularitiesD(double[] singularitiesD) {
		this.singularitiesD = singularitiesD;
	}

	public void setSingularitiesE(double[] singularitiesE) {
		this.singularitiesE = singularitiesE;
	}

	/**
	 * Sets the visible world window. yHeight and xHeight are derived only here, so onDraw's
	 * pixels-per-unit scale follows this setter. With y1 = −5 and y2 = 5 on a 1000 px high view
	 * there are 100 px per unit, and y = 2 lands (5 − 2) × 100 = 300 px from the top.
	 */
	public void setY1Y2X1X2(double y1, double y2, double x1, double x2) {
		this.y1 = y1;
		this.y2 = y2;
		this.x1 = x1;
		this.x2 = x2;
		yHeight = y2 - y1;
		xHeight = x2 - x1;
	}

	/**
	 * Each polar array holds x, y pairs as view fractions joined in order; the three setters per
	 * function give up to three separate traces.
	 */
	public void setPolarPointsa(float[] polarPointsa) {
		this.polarPointsa = polarPointsa;
	}

	public void setPolarPointsb(float[] polarPointsb) {
		this.polarPointsb = polarPointsb;
	}

	public void setPolarPointsc(float[] polarPointsc) {
		this.polarPointsc = polarPointsc;
	}

	public void setPolarPointsd(float[] polarPointsd) {
		this.polarPointsd = polarPointsd;
	}

	public void setPolarPointse(float[] polarPointse) {
		this.polarPointse = polarPointse;
	}

	public void setPolarPointsa2(float[] polarPointsa2) {
		this.polarPointsa2 = polarPointsa2;
	}

	public void setPolarPointsb2(float[] polarPointsb2) {
		this.polarPointsb2 = polarPointsb2;
	}

	public void setPolarPointsc2(float[] polarPointsc2) {
		this.polarPointsc2 = polarPointsc2;
	}

	public void setPolarPointsd2(float[] polarPointsd2) {
		this.polarPointsd2 = polarPointsd2;
	}

	public void setPolarPointse2(float[] polarPointse2) {
		this.polarPointse2 = polarPointse2;
	}

	public void setPolarPointsa3(float[] polarPointsa3) {
		this.polarPointsa3 = polarPointsa3;
	}

	public void setPolarPointsb3(float[] polarPointsb3) {
		this.polarPointsb3 = polarPointsb3;
	}

	public void setPolarPointsc3(float[] polarPointsc3) {
		this.polarPointsc3 = polarPointsc3;
	}

	public void setPolarPointsd3(float[] polarPointsd3) {
		this.polarPointsd3 = polarPointsd3;
	}

	public void setPolarPointse3(float[] polarPointse3) {
		this.polarPointse3 = polarPointse3;
	}


	/**
	 * Each inner array is one closed polygon in pixels, as x, y pairs.
	 */
	public void setInequalityA(float[][] inequalityA) {
		this.inequalityA = inequalityA;
	}

	public void setInequalityB(float[][] inequalityB) {
		this.inequalityB = inequalityB;
	}

	public void setInequalityC(float[][] inequalityC) {
		this.inequalityC = inequalityC;
	}

	public void setInequalityD(float[][] inequalityD) {
		this.inequalityD = inequalityD;
	}

	public void setInequalityE(float[][] inequalityE) {
		this.inequalityE = inequalityE;
	}

	/**
	 * Four pixel coordinates per segment. The length must be a multiple of four, because onDraw
	 * reads counter + 3 for every counter.
	 */
	public void setImplicitPointsa(float[] implicitPointsa) {
		this.implicitPointsa = implicitPointsa;
	}

	public void setImplicitPointsb(float[] implicitPointsb) {
		this.implicitPointsb = implicitPointsb;
	}

	public void setImplicitPointsc(float[] implicitPointsc) {
		this.implicitPointsc = implicitPointsc;
	}

	public void setImplicitPointsd(float[] implicitPointsd) {
		this.implicitPointsd = implicitPointsd;
	}

	public void setImplicitPointse(float[] implicitPointse) {
		this.implicitPointse = implicitPointse;
	}

	/**
	 * Limits are view fractions across the width. min and max are curve A's heights at those
	 * limits as fractions from the bottom, or NaN to skip the partial strips at the ends.
	 */
	public void setLimits(double lowerLimit, double upperLimit, double min, double max) {
		this.lowerLimit = lowerLimit;
		this.upperLimit = upperLimit;
		integralStartY = min;
		integralFinishY = max;
		limits = true;
	}

	/**
	 * Marker positions as view fractions; both arrays need the same length, or no marker is drawn.
	 */
	public void setCoords(double[] xcoords, double[] ycoords) {
		this.xcoords = xcoords;
		this.ycoords = ycoords;
		coords = true;
	}

	/**
	 * Stores the tangent's touch point, its lower and upper ends and the label anchor (x3, y3),
	 * all as view fractions, plus the slope for the label after Functions.roundSF with 10. A NaN
	 * among the three y values hides the tangent; NaN x values do not.
	 */
	public void setGradient(double gradx, double grady, double lowerGradx, double lowerGrady, double upperGradx, double upperGrady, double x3, double y3, double gradient) {
		this.gradx = gradx;
		this.grady = grady;
		this.lowerGradx = lowerGradx;
		this.lowerGrady = lowerGrady;
		this.upperGradx = upperGradx;
		this.upperGrady = upperGrady;
		this.gradTextx = x3;
		this.gradTexty = y3;
		this.gradient = Functions.roundSF(gradient, 10);
		if (((Double.isNaN(grady) | Double.isNaN(lowerGrady)) | Double.isNaN(upperGrady))) {
			gradientSet = false;
		} else {
			gradientSet = true;
		}
	}

	/**
	 * Keeps the drawing size at least 1 px on each side, even for a zero-sized layout.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = Math.max(w, 1);
		height = Math.max(h, 1);
	}

	/**
	 * Schedules onDraw; used after the setters that do not invalidate on their own.
	 */
	public void reDrawGraph() {
		invalidate();
	}

    /**
     * Draws one frame in layers. First the grid (unless axisOnTop), then for A to E in turn the
     * inequality polygons and shaded regions, then each plain curve, with A's integral after A's
     * curve. Implicit segments, polar traces, the tangent, the grid on top if chosen, markers,
     * cursor and crosshairs follow. Later layers cover earlier ones. Samples become pixels through
     * scaleHeight or scaleWidth and are clamped to ±1000 view sizes; NaN passes Math.min and
     * Math.max unchanged.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int l = 0;
        // Pixels per world unit; a window of zero size makes these infinite, so setY1Y2X1X2 must
        // give distinct bounds.
        double scaleHeight = height / yHeight;
        double scaleWidth = width / xHeight;
        if (!axisOnTop) drawAxis(canvas);

        // a polygon is only drawn when none of its coordinates is NaN
        if (inequalityA != null && showA) {
            path.rewind();
            // For each polygon the inner loop sets l to 1 at the first NaN and keeps it there,
            // because once l is 1 the first branch can no longer be taken.
            for (int counter = 0, i = 0; counter < inequalityA.length; counter++) {
                for (i = 0, l = 0; i < inequalityA[counter].length; i++) {
                    if (l == 0 && !Double.isNaN(inequalityA[counter][i])) {
                        l = 0;
                    } else {
                        l = 1;
                    }
                }
                if (l == 0) {
                    // Starting at the first vertex and ending with a line back to it closes the
                    // polygon; the loop's first lineTo repeats that vertex, which adds nothing to
                    // the fill.
                    path.moveTo(inequalityA[counter][0], inequalityA[counter][1]);
                    for (i = 0; i < inequalityA[counter].length; i += 2) {
                        path.lineTo(inequalityA[counter][i], inequalityA[counter][i + 1]);
                    }
                    path.lineTo(inequalityA[counter][0], inequalityA[counter][1]);
                }
            }
            // All of A's polygons go into one path, so they are filled by one draw call with a
            // single alpha.
            canvas.drawPath(path, inequalityAPaint);
        }
        // shade between the curve and the view edge, split at each singularity
        if (pointsa != null && functionTypeA != 0 && showA) {
            path.rewind();
            double[] points = pointsa;
            int pointsLength = points.length;
            float maxHeight, lastX, lastY;
            double dX;
            int i, singularityCounter = 0;
            boolean singularityMode = true, singularityNext;
            // With y samples, x steps evenly across the width. Each interval adds a closed
            // quadrilateral from the curve to maxHeight, a row 10 px outside the view: above the
            // top for type 2, below the bottom otherwise. The shading therefore reaches past the
            // edge.
            if (isYA) {
                if (functionTypeA == 2)
                    maxHeight = -10;
                else
                    maxHeight = height + 10;
                // n samples give n − 1 intervals, so 501 samples on a 1000 px view are 2 px apart.
                // A single sample gives an infinite spacing, but the loops below then run zero
                // times.
                dX = (double) width / (pointsLength - 1);
                lastX = 0;
                lastY = (float) Math.min((float) Math.max((y2 - points[0]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                // singularityNext marks that the previous sample was NaN and suppresses the piece
                // that would join across that gap. In this branch it is cleared only at a
                // singularity crossing, so after a NaN first sample nothing is shaded before the
                // first singularity.
                singularityNext = Double.isNaN(lastY);
                float singX1, singY1, zeroX1, zeroY1, zeroY2;
                if (singularitiesA != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singX1 = (float) (i * dX);
                        singY1 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        // The interval crosses the current singularity when its column, width ×
                        // fraction, lies in [lastX, singX1). A singularity at 0.25 on a 1000 px
                        // view sits at column 250; with 10 px spacing, the interval from 250 to
                        // 260 takes this branch. Only one singularity is handled per interval.
                        if (singularityMode && lastX <= width * singularitiesA[singularityCounter] && singX1 > width * singularitiesA[singularityCounter]) {
                            // zeroY1 ends the piece left of the singularity and zeroY2 starts the
                            // piece right of it. Filling the two pieces separately leaves no band
                            // joining the two sides across the singularity.
                            zeroY1 = (float) Math.min(Math.max((y2 - singularitiesA[singularityCounter + 1]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroY2 = (float) Math.min(Math.max((y2 - singularitiesA[singularityCounter + 2]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroX1 = (float) singularitiesA[singularityCounter] * width;
                            // After a NaN sample there is no valid left end, so only the
                            // right-hand piece is drawn.
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.moveTo(lastX, lastY);
                                path.lineTo(lastX, maxHeight);
                                path.lineTo(zeroX1, maxHeight);
                                path.lineTo(zeroX1, zeroY1);
                                path.lineTo(lastX, lastY);
                            }
                            // If the sample past the singularity is NaN, the right-hand piece is
                            // skipped, and the next crossing skips its left piece in turn.
                            if (Double.isNaN(singY1)) {
                                singularityNext = true;
                            } else {
                                path.moveTo(zeroX1, zeroY2);
                                path.lineTo(zeroX1, maxHeight);
                                path.lineTo(singX1, maxHeight);
                                path.lineTo(singX1, singY1);
                                path.lineTo(zeroX1, zeroY2);
                            }
                            // Advances to the next triplet. After the last one, singularityMode
                            // stops further checks, so the index never reads past the array.
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesA.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.moveTo(lastX, lastY);
                            path.lineTo(lastX, maxHeight);
                            path.lineTo(singX1, maxHeight);
                            path.lineTo(singX1, singY1);
                            path.lineTo(lastX, lastY);
                        }
                        lastX = singX1;
                        lastY = singY1;
                    }
                } else {
                    // With no singularity array, every interval adds its quadrilateral.
                    for (i = 1; i < pointsLength; i++) {
                        singX1 = (float) (i * dX);
                        singY1 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        path.moveTo(lastX, lastY);
                        path.lineTo(lastX, maxHeight);
                        path.lineTo(singX1, maxHeight);
                        path.lineTo(singX1, singY1);
                        path.lineTo(lastX, lastY);
                        lastX = singX1;
                        lastY = singY1;
                    }
                }
            } else {
                // With x samples, they are spread evenly up the height starting at the bottom row.
                // maxHeight becomes a column 10 px outside the view: right of it for type 2, left
                // of it otherwise. Singularity fractions then count from the bottom and map to
                // rows by (1 − fraction) × height.
                if (functionTypeA == 2)
                    maxHeight = width + 10;
                else
                    maxHeight = -10;
                dX = (double) height / (pointsLength - 1);
                lastX = (float) Math.min((float) Math.max((points[0] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                lastY = height;
                singularityNext = Double.isNaN(lastX);
                float singX1, singY1, zeroX1, zeroX2, zeroY1;
                if (singularitiesA != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singY1 = (float) (height - i * dX);
                        singX1 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        // Rows shrink as samples go up, so the crossing test is mirrored: the
                        // singularity row lies in (singY1, lastY]. A fraction of 0.4 on a 500 px
                        // view sits at row 300.
                        if (singularityMode && lastY >= (1 - singularitiesA[singularityCounter]) * height && singY1 < (1 - singularitiesA[singularityCounter]) * height) {
                            zeroX1 = (float) Math.min(Math.max((singularitiesA[singularityCounter + 1] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroX2 = (float) Math.min(Math.max((singularitiesA[singularityCounter + 2] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroY1 = (float) (1 - singularitiesA[singularityCounter]) * height;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.moveTo(lastX, lastY);
                                path.lineTo(maxHeight, lastY);
                                path.lineTo(maxHeight, zeroY1);
                                path.lineTo(zeroX1, zeroY1);
                                path.lineTo(lastX, lastY);
                            }
                            if (Double.isNaN(singX1)) {
                                singularityNext = true;
                            } else {
                                path.moveTo(zeroX2, zeroY1);
                                path.lineTo(maxHeight, zeroY1);
                                path.lineTo(maxHeight, singY1);
                                path.lineTo(singX1, singY1);
                                path.lineTo(zeroX2, zeroY1);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesA.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.moveTo(lastX, lastY);
                            path.lineTo(maxHeight, lastY);
                            path.lineTo(maxHeight, singY1);
                            path.lineTo(singX1, singY1);
                            path.lineTo(lastX, lastY);
                        }
                        lastY = singY1;
                        lastX = singX1;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singY1 = (float) (height - i * dX);
                        singX1 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        path.moveTo(lastX, lastY);
                        path.lineTo(maxHeight, lastY);
                        path.lineTo(maxHeight, singY1);
                        path.lineTo(singX1, singY1);
                        path.lineTo(lastX, lastY);
                        lastY = singY1;
                        lastX = singX1;
                    }
                }
            }
            // One draw for all of A's shading pieces, with the same fill paint as its polygons.
            canvas.drawPath(path, inequalityAPaint);
        }

        // Functions B to E repeat A's polygon and shading blocks with their own arrays, flags,
        // singularities and paints, so a change to A's logic needs the same change in each.
        if (inequalityB != null && showB) {
            path.rewind();
            for (int counter = 0, i = 0; counter < inequalityB.length; counter++) {
                for (i = 0, l = 0; i < inequalityB[counter].length; i++) {
                    if (l == 0 && !Double.isNaN(inequalityB[counter][i])) {
                        l = 0;
                    } else {
                        l = 1;
                    }
                }
                if (l == 0) {
                    path.moveTo(inequalityB[counter][0], inequalityB[counter][1]);
                    for (i = 0; i < inequalityB[counter].length; i += 2) {
                        path.lineTo(inequalityB[counter][i], inequalityB[counter][i + 1]);
                    }
                    path.lineTo(inequalityB[counter][0], inequalityB[counter][1]);
                }
            }
            canvas.drawPath(path, inequalityBPaint);
        }
        if (pointsb != null && functionTypeB != 0 && showB) {
            path.rewind();
            double[] points = pointsb;
            int pointsLength = points.length;
            float maxHeight, lastX, lastY;
            double dX;
            int i, singularityCounter = 0;
            boolean singularityMode = true, singularityNext;
            if (isYB) {
                if (functionTypeB == 2)
                    maxHeight = -10;
                else
                    maxHeight = height + 10;
                dX = (double) width / (pointsLength - 1);
                lastX = 0;
                lastY = (float) Math.min((float) Math.max((y2 - points[0]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                singularityNext = Double.isNaN(lastY);
                float singX1, singY1, zeroX1, zeroY1, zeroY2;
                if (singularitiesB != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singX1 = (float) (i * dX);
                        singY1 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        if (singularityMode && lastX <= width * singularitiesB[singularityCounter] && singX1 > width * singularitiesB[singularityCounter]) {
                            zeroY1 = (float) Math.min(Math.max((y2 - singularitiesB[singularityCounter + 1]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroY2 = (float) Math.min(Math.max((y2 - singularitiesB[singularityCounter + 2]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroX1 = (float) singularitiesB[singularityCounter] * width;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.moveTo(lastX, lastY);
                                path.lineTo(lastX, maxHeight);
                                path.lineTo(zeroX1, maxHeight);
                                path.lineTo(zeroX1, zeroY1);
                                path.lineTo(lastX, lastY);
                            }
                            if (Double.isNaN(singY1)) {
                                singularityNext = true;
                            } else {
                                path.moveTo(zeroX1, zeroY2);
                                path.lineTo(zeroX1, maxHeight);
                                path.lineTo(singX1, maxHeight);
                                path.lineTo(singX1, singY1);
                                path.lineTo(zeroX1, zeroY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesB.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.moveTo(lastX, lastY);
                            path.lineTo(lastX, maxHeight);
                            path.lineTo(singX1, maxHeight);
                            path.lineTo(singX1, singY1);
                            path.lineTo(lastX, lastY);
                        }
                        lastX = singX1;
                        lastY = singY1;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singX1 = (float) (i * dX);
                        singY1 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        path.moveTo(lastX, lastY);
                        path.lineTo(lastX, maxHeight);
                        path.lineTo(singX1, maxHeight);
                        path.lineTo(singX1, singY1);
                        path.lineTo(lastX, lastY);
                        lastX = singX1;
                        lastY = singY1;
                    }
                }
            } else {
                if (functionTypeB == 2)
                    maxHeight = width + 10;
                else
                    maxHeight = -10;
                dX = (double) height / (pointsLength - 1);
                lastX = (float) Math.min((float) Math.max((points[0] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                lastY = height;
                singularityNext = Double.isNaN(lastX);
                float singX1, singY1, zeroX1, zeroX2, zeroY1;
                if (singularitiesB != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singY1 = (float) (height - i * dX);
                        singX1 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        if (singularityMode && lastY >= (1 - singularitiesB[singularityCounter]) * height && singY1 < (1 - singularitiesB[singularityCounter]) * height) {
                            zeroX1 = (float) Math.min(Math.max((singularitiesB[singularityCounter + 1] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroX2 = (float) Math.min(Math.max((singularitiesB[singularityCounter + 2] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroY1 = (float) (1 - singularitiesB[singularityCounter]) * height;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.moveTo(lastX, lastY);
                                path.lineTo(maxHeight, lastY);
                                path.lineTo(maxHeight, zeroY1);
                                path.lineTo(zeroX1, zeroY1);
                                path.lineTo(lastX, lastY);
                            }
                            if (Double.isNaN(singX1)) {
                                singularityNext = true;
                            } else {
                                path.moveTo(zeroX2, zeroY1);
                                path.lineTo(maxHeight, zeroY1);
                                path.lineTo(maxHeight, singY1);
                                path.lineTo(singX1, singY1);
                                path.lineTo(zeroX2, zeroY1);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesB.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.moveTo(lastX, lastY);
                            path.lineTo(maxHeight, lastY);
                            path.lineTo(maxHeight, singY1);
                            path.lineTo(singX1, singY1);
                            path.lineTo(lastX, lastY);
                        }
                        lastY = singY1;
                        lastX = singX1;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singY1 = (float) (height - i * dX);
                        singX1 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        path.moveTo(lastX, lastY);
                        path.lineTo(maxHeight, lastY);
                        path.lineTo(maxHeight, singY1);
                        path.lineTo(singX1, singY1);
                        path.lineTo(lastX, lastY);
                        lastY = singY1;
                        lastX = singX1;
                    }
                }
            }
            canvas.drawPath(path, inequalityBPaint);
        }

        if (inequalityC != null && showC) {
            path.rewind();
            for (int counter = 0, i = 0; counter < inequalityC.length; counter++) {
                for (i = 0, l = 0; i < inequalityC[counter].length; i++) {
                    if (l == 0 && !Double.isNaN(inequalityC[counter][i])) {
                        l = 0;
                    } else {
                        l = 1;
                    }
                }
                if (l == 0) {
                    path.moveTo(inequalityC[counter][0], inequalityC[counter][1]);
                    for (i = 0; i < inequalityC[counter].length; i += 2) {
                        path.lineTo(inequalityC[counter][i], inequalityC[counter][i + 1]);
                    }
                    path.lineTo(inequalityC[counter][0], inequalityC[counter][1]);
                }
            }
            canvas.drawPath(path, inequalityCPaint);
        }
        if (pointsc != null && functionTypeC != 0 && showC) {
            path.rewind();
            double[] points = pointsc;
            int pointsLength = points.length;
            float maxHeight, lastX, lastY;
            double dX;
            int i, singularityCounter = 0;
            boolean singularityMode = true, singularityNext;
            if (isYC) {
                if (functionTypeC == 2)
                    maxHeight = -10;
                else
                    maxHeight = height + 10;
                dX = (double) width / (pointsLength - 1);
                lastX = 0;
                lastY = (float) Math.min((float) Math.max((y2 - points[0]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                singularityNext = Double.isNaN(lastY);
                float singX1, singY1, zeroX1, zeroY1, zeroY2;
                if (singularitiesC != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singX1 = (float) (i * dX);
                        singY1 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        if (singularityMode && lastX <= width * singularitiesC[singularityCounter] && singX1 > width * singularitiesC[singularityCounter]) {
                            zeroY1 = (float) Math.min(Math.max((y2 - singularitiesC[singularityCounter + 1]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroY2 = (float) Math.min(Math.max((y2 - singularitiesC[singularityCounter + 2]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroX1 = (float) singularitiesC[singularityCounter] * width;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.moveTo(lastX, lastY);
                                path.lineTo(lastX, maxHeight);
                                path.lineTo(zeroX1, maxHeight);
                                path.lineTo(zeroX1, zeroY1);
                                path.lineTo(lastX, lastY);
                            }
                            if (Double.isNaN(singY1)) {
                                singularityNext = true;
                            } else {
                                path.moveTo(zeroX1, zeroY2);
                                path.lineTo(zeroX1, maxHeight);
                                path.lineTo(singX1, maxHeight);
                                path.lineTo(singX1, singY1);
                                path.lineTo(zeroX1, zeroY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesC.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.moveTo(lastX, lastY);
                            path.lineTo(lastX, maxHeight);
                            path.lineTo(singX1, maxHeight);
                            path.lineTo(singX1, singY1);
                            path.lineTo(lastX, lastY);
                        }
                        lastX = singX1;
                        lastY = singY1;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singX1 = (float) (i * dX);
                        singY1 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        path.moveTo(lastX, lastY);
                        path.lineTo(lastX, maxHeight);
                        path.lineTo(singX1, maxHeight);
                        path.lineTo(singX1, singY1);
                        path.lineTo(lastX, lastY);
                        lastX = singX1;
                        lastY = singY1;
                    }
                }
            } else {
                if (functionTypeC == 2)
                    maxHeight = width + 10;
                else
                    maxHeight = -10;
                dX = (double) height / (pointsLength - 1);
                lastX = (float) Math.min((float) Math.max((points[0] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                lastY = height;
                singularityNext = Double.isNaN(lastX);
                float singX1, singY1, zeroX1, zeroX2, zeroY1;
                if (singularitiesC != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singY1 = (float) (height - i * dX);
                        singX1 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        if (singularityMode && lastY >= (1 - singularitiesC[singularityCounter]) * height && singY1 < (1 - singularitiesC[singularityCounter]) * height) {
                            zeroX1 = (float) Math.min(Math.max((singularitiesC[singularityCounter + 1] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroX2 = (float) Math.min(Math.max((singularitiesC[singularityCounter + 2] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroY1 = (float) (1 - singularitiesC[singularityCounter]) * height;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.moveTo(lastX, lastY);
                                path.lineTo(maxHeight, lastY);
                                path.lineTo(maxHeight, zeroY1);
                                path.lineTo(zeroX1, zeroY1);
                                path.lineTo(lastX, lastY);
                            }
                            if (Double.isNaN(singX1)) {
                                singularityNext = true;
                            } else {
                                path.moveTo(zeroX2, zeroY1);
                                path.lineTo(maxHeight, zeroY1);
                                path.lineTo(maxHeight, singY1);
                                path.lineTo(singX1, singY1);
                                path.lineTo(zeroX2, zeroY1);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesC.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.moveTo(lastX, lastY);
                            path.lineTo(maxHeight, lastY);
                            path.lineTo(maxHeight, singY1);
                            path.lineTo(singX1, singY1);
                            path.lineTo(lastX, lastY);
                        }
                        lastY = singY1;
                        lastX = singX1;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singY1 = (float) (height - i * dX);
                        singX1 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        path.moveTo(lastX, lastY);
                        path.lineTo(maxHeight, lastY);
                        path.lineTo(maxHeight, singY1);
                        path.lineTo(singX1, singY1);
                        path.lineTo(lastX, lastY);
                        lastY = singY1;
                        lastX = singX1;
                    }
                }
            }
            canvas.drawPath(path, inequalityCPaint);
        }


        if (inequalityD != null && showD) {
            path.rewind();
            for (int counter = 0, i = 0; counter < inequalityD.length; counter++) {
                for (i = 0, l = 0; i < inequalityD[counter].length; i++) {
                    if (l == 0 && !Double.isNaN(inequalityD[counter][i])) {
                        l = 0;
                    } else {
                        l = 1;
                    }
                }
                if (l == 0) {
                    path.moveTo(inequalityD[counter][0], inequalityD[counter][1]);
                    for (i = 0; i < inequalityD[counter].length; i += 2) {
                        path.lineTo(inequalityD[counter][i], inequalityD[counter][i + 1]);
                    }
                    path.lineTo(inequalityD[counter][0], inequalityD[counter][1]);
                }
            }
            canvas.drawPath(path, inequalityDPaint);
        }
        if (pointsd != null && functionTypeD != 0 && showD) {
            path.rewind();
            double[] points = pointsd;
            int pointsLength = points.length;
            float maxHeight, lastX, lastY;
            double dX;
            int i, singularityCounter = 0;
            boolean singularityMode = true, singularityNext;
            if (isYD) {
                if (functionTypeD == 2)
                    maxHeight = -10;
                else
                    maxHeight = height + 10;
                dX = (double) width / (pointsLength - 1);
                lastX = 0;
                lastY = (float) Math.min((float) Math.max((y2 - points[0]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                singularityNext = Double.isNaN(lastY);
                float singX1, singY1, zeroX1, zeroY1, zeroY2;
                if (singularitiesD != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singX1 = (float) (i * dX);
                        singY1 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        if (singularityMode && lastX <= width * singularitiesD[singularityCounter] && singX1 > width * singularitiesD[singularityCounter]) {
                            zeroY1 = (float) Math.min(Math.max((y2 - singularitiesD[singularityCounter + 1]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroY2 = (float) Math.min(Math.max((y2 - singularitiesD[singularityCounter + 2]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroX1 = (float) singularitiesD[singularityCounter] * width;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.moveTo(lastX, lastY);
                                path.lineTo(lastX, maxHeight);
                                path.lineTo(zeroX1, maxHeight);
                                path.lineTo(zeroX1, zeroY1);
                                path.lineTo(lastX, lastY);
                            }
                            if (Double.isNaN(singY1)) {
                                singularityNext = true;
                            } else {
                                path.moveTo(zeroX1, zeroY2);
                                path.lineTo(zeroX1, maxHeight);
                                path.lineTo(singX1, maxHeight);
                                path.lineTo(singX1, singY1);
                                path.lineTo(zeroX1, zeroY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesD.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.moveTo(lastX, lastY);
                            path.lineTo(lastX, maxHeight);
                            path.lineTo(singX1, maxHeight);
                            path.lineTo(singX1, singY1);
                            path.lineTo(lastX, lastY);
                        }
                        lastX = singX1;
                        lastY = singY1;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singX1 = (float) (i * dX);
                        singY1 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        path.moveTo(lastX, lastY);
                        path.lineTo(lastX, maxHeight);
                        path.lineTo(singX1, maxHeight);
                        path.lineTo(singX1, singY1);
                        path.lineTo(lastX, lastY);
                        lastX = singX1;
                        lastY = singY1;
                    }
                }
            } else {
                if (functionTypeD == 2)
                    maxHeight = width + 10;
                else
                    maxHeight = -10;
                dX = (double) height / (pointsLength - 1);
                lastX = (float) Math.min((float) Math.max((points[0] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                lastY = height;
                singularityNext = Double.isNaN(lastX);
                float singX1, singY1, zeroX1, zeroX2, zeroY1;
                if (singularitiesD != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singY1 = (float) (height - i * dX);
                        singX1 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        if (singularityMode && lastY >= (1 - singularitiesD[singularityCounter]) * height && singY1 < (1 - singularitiesD[singularityCounter]) * height) {
                            zeroX1 = (float) Math.min(Math.max((singularitiesD[singularityCounter + 1] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroX2 = (float) Math.min(Math.max((singularitiesD[singularityCounter + 2] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroY1 = (float) (1 - singularitiesD[singularityCounter]) * height;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.moveTo(lastX, lastY);
                                path.lineTo(maxHeight, lastY);
                                path.lineTo(maxHeight, zeroY1);
                                path.lineTo(zeroX1, zeroY1);
                                path.lineTo(lastX, lastY);
                            }
                            if (Double.isNaN(singX1)) {
                                singularityNext = true;
                            } else {
                                path.moveTo(zeroX2, zeroY1);
                                path.lineTo(maxHeight, zeroY1);
                                path.lineTo(maxHeight, singY1);
                                path.lineTo(singX1, singY1);
                                path.lineTo(zeroX2, zeroY1);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesD.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.moveTo(lastX, lastY);
                            path.lineTo(maxHeight, lastY);
                            path.lineTo(maxHeight, singY1);
                            path.lineTo(singX1, singY1);
                            path.lineTo(lastX, lastY);
                        }
                        lastY = singY1;
                        lastX = singX1;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singY1 = (float) (height - i * dX);
                        singX1 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        path.moveTo(lastX, lastY);
                        path.lineTo(maxHeight, lastY);
                        path.lineTo(maxHeight, singY1);
                        path.lineTo(singX1, singY1);
                        path.lineTo(lastX, lastY);
                        lastY = singY1;
                        lastX = singX1;
                    }
                }
            }
            canvas.drawPath(path, inequalityDPaint);
        }

        if (inequalityE != null && showE) {
            path.rewind();
            for (int counter = 0, i = 0; counter < inequalityE.length; counter++) {
                for (i = 0, l = 0; i < inequalityE[counter].length; i++) {
                    if (l == 0 && !Double.isNaN(inequalityE[counter][i])) {
                        l = 0;
                    } else {
                        l = 1;
                    }
                }
                if (l == 0) {
                    path.moveTo(inequalityE[counter][0], inequalityE[counter][1]);
                    for (i = 0; i < inequalityE[counter].length; i += 2) {
                        path.lineTo(inequalityE[counter][i], inequalityE[counter][i + 1]);
                    }
                    path.lineTo(inequalityE[counter][0], inequalityE[counter][1]);
                }
            }
            canvas.drawPath(path, inequalityEPaint);
        }
        if (pointse != null && functionTypeE != 0 && showE) {
            path.rewind();
            double[] points = pointse;
            int pointsLength = points.length;
            float maxHeight, lastX, lastY;
            double dX;
            int i, singularityCounter = 0;
            boolean singularityMode = true, singularityNext;
            if (isYE) {
                if (functionTypeE == 2)
                    maxHeight = -10;
                else
                    maxHeight = height + 10;
                dX = (double) width / (pointsLength - 1);
                lastX = 0;
                lastY = (float) Math.min((float) Math.max((y2 - points[0]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                singularityNext = Double.isNaN(lastY);
                float singX1, singY1, zeroX1, zeroY1, zeroY2;
                if (singularitiesE != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singX1 = (float) (i * dX);
                        singY1 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        if (singularityMode && lastX <= width * singularitiesE[singularityCounter] && singX1 > width * singularitiesE[singularityCounter]) {
                            zeroY1 = (float) Math.min(Math.max((y2 - singularitiesE[singularityCounter + 1]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroY2 = (float) Math.min(Math.max((y2 - singularitiesE[singularityCounter + 2]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroX1 = (float) singularitiesE[singularityCounter] * width;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.moveTo(lastX, lastY);
                                path.lineTo(lastX, maxHeight);
                                path.lineTo(zeroX1, maxHeight);
                                path.lineTo(zeroX1, zeroY1);
                                path.lineTo(lastX, lastY);
                            }
                            if (Double.isNaN(singY1)) {
                                singularityNext = true;
                            } else {
                                path.moveTo(zeroX1, zeroY2);
                                path.lineTo(zeroX1, maxHeight);
                                path.lineTo(singX1, maxHeight);
                                path.lineTo(singX1, singY1);
                                path.lineTo(zeroX1, zeroY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesE.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.moveTo(lastX, lastY);
                            path.lineTo(lastX, maxHeight);
                            path.lineTo(singX1, maxHeight);
                            path.lineTo(singX1, singY1);
                            path.lineTo(lastX, lastY);
                        }
                        lastX = singX1;
                        lastY = singY1;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singX1 = (float) (i * dX);
                        singY1 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        path.moveTo(lastX, lastY);
                        path.lineTo(lastX, maxHeight);
                        path.lineTo(singX1, maxHeight);
                        path.lineTo(singX1, singY1);
                        path.lineTo(lastX, lastY);
                        lastX = singX1;
                        lastY = singY1;
                    }
                }
            } else {
                if (functionTypeE == 2)
                    maxHeight = width + 10;
                else
                    maxHeight = -10;
                dX = (double) height / (pointsLength - 1);
                lastX = (float) Math.min((float) Math.max((points[0] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                lastY = height;
                singularityNext = Double.isNaN(lastX);
                float singX1, singY1, zeroX1, zeroX2, zeroY1;
                if (singularitiesE != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singY1 = (float) (height - i * dX);
                        singX1 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        if (singularityMode && lastY >= (1 - singularitiesE[singularityCounter]) * height && singY1 < (1 - singularitiesE[singularityCounter]) * height) {
                            zeroX1 = (float) Math.min(Math.max((singularitiesE[singularityCounter + 1] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroX2 = (float) Math.min(Math.max((singularitiesE[singularityCounter + 2] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroY1 = (float) (1 - singularitiesE[singularityCounter]) * height;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.moveTo(lastX, lastY);
                                path.lineTo(maxHeight, lastY);
                                path.lineTo(maxHeight, zeroY1);
                                path.lineTo(zeroX1, zeroY1);
                                path.lineTo(lastX, lastY);
                            }
                            if (Double.isNaN(singX1)) {
                                singularityNext = true;
                            } else {
                                path.moveTo(zeroX2, zeroY1);
                                path.lineTo(maxHeight, zeroY1);
                                path.lineTo(maxHeight, singY1);
                                path.lineTo(singX1, singY1);
                                path.lineTo(zeroX2, zeroY1);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesE.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.moveTo(lastX, lastY);
                            path.lineTo(maxHeight, lastY);
                            path.lineTo(maxHeight, singY1);
                            path.lineTo(singX1, singY1);
                            path.lineTo(lastX, lastY);
                        }
                        lastY = singY1;
                        lastX = singX1;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singY1 = (float) (height - i * dX);
                        singX1 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        path.moveTo(lastX, lastY);
                        path.lineTo(maxHeight, lastY);
                        path.lineTo(maxHeight, singY1);
                        path.lineTo(singX1, singY1);
                        path.lineTo(lastX, lastY);
                        lastY = singY1;
                        lastX = singX1;
                    }
                }
            }
            canvas.drawPath(path, inequalityEPaint);
        }

        // plain curves: the line is broken at each singularity and after NaN values
        if (pointsa != null && functionTypeA == 0 && showA) {
            path.rewind();
            double[] points = pointsa;
            int pointsLength = points.length;
            float lastX = 0, lastY;
            double dX;
            boolean singularityMode = true, singularityNext;
            int i, singularityCounter = 0;
            // With y samples, the path starts at the left edge at the first sample's row; a NaN
            // first sample starts no subpath and sets singularityNext instead.
            if (isYA) {
                dX = (double) width / (pointsLength - 1);
                lastY = (float) Math.min((float) Math.max((y2 - points[0]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                if (Double.isNaN(lastY)) {
                    singularityNext = true;
                } else {
                    path.moveTo(0, lastY);
                    singularityNext = false;
                }
                float singX2, singY2, zeroY1, zeroY2;
                // With a zero value set, each segment is drawn straight onto the canvas instead of
                // into path, so the final drawPath adds nothing for A. A segment is split only
                // when the zero value's column lies strictly inside it. On a 1000 px view with
                // zeroValueX 0.5, samples at columns 498 and 502 are joined through column 500; a
                // sample exactly at 500 gets no split.
                if (zeroValueSet) {
                    for (i = 1; i < pointsLength; i++) {
                        singX2 = (float) (i * dX);
                        singY2 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        // Column and row of the zero value point, both scaled from view fractions,
                        // with the row flipped so fractions count from the bottom.
                        float xValueReal = zeroValueX * width;
                        if (xValueReal > lastX && xValueReal < singX2) {
                            float zeroValueReal = (1 - zeroValueY) * height;
                            canvas.drawLine(lastX, lastY, xValueReal, zeroValueReal, equationaPaint);
                            canvas.drawLine(zeroValueX * width, (1 - zeroValueY) * height, singX2, singY2, equationaPaint);

                        } else {
                            canvas.drawLine(lastX, lastY, singX2, singY2, equationaPaint);
                        }
                        lastX = singX2;
                        lastY = singY2;
                    }
                } else {
                    if (singularitiesA != null) {
                        for (i = 1; i < pointsLength; i++) {
                            singX2 = (float) (i * dX);
                            singY2 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            // At a singularity the curve is finished at the singularity's column
                            // with the value before it. A new subpath then starts in the same
                            // column with the value after it, so the two branches are not joined
                            // across the gap.
                            if (singularityMode && lastX <= width * singularitiesA[singularityCounter] && singX2 > width * singularitiesA[singularityCounter]) {
                                zeroY1 = (float) Math.min(Math.max((y2 - singularitiesA[singularityCounter + 1]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                                zeroY2 = (float) Math.min(Math.max((y2 - singularitiesA[singularityCounter + 2]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                                if (singularityNext) {
                                    singularityNext = false;
                                } else {
                                    path.lineTo((float) singularitiesA[singularityCounter] * width, zeroY1);
                                }
                                path.moveTo((float) singularitiesA[singularityCounter] * width, zeroY2);
                                // A NaN sample past the singularity leaves the new subpath with
                                // only its start point; lines resume after the next crossing
                                // clears singularityNext.
                                if (Double.isNaN(singY2)) {
                                    singularityNext = true;
                                } else {
                                    path.lineTo(singX2, singY2);
                                }
                                singularityCounter += 3;
                                if (singularityCounter >= singularitiesA.length) {
                                    singularityMode = false;
                                }
                            } else if (!singularityNext) {
                                path.lineTo(singX2, singY2);
                            }
                            // The crossing test needs only lastX, so lastY is not updated in this
                            // loop.
                            lastX = singX2;
                        }
                    } else {
                        // No singularities: one continuous polyline through every sample.
                        for (i = 1; i < pointsLength; i++) {
                            singY2 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            path.lineTo((float) (i * dX), singY2);
                        }
                    }
                }
            } else {
                // With x samples, the curve starts on the bottom row and climbs one spacing per
                // sample.
                dX = (double) height / (pointsLength - 1);
                lastX = (float) Math.min((float) Math.max((points[0] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                lastY = height;
                float singX2, singY2, zeroX1, zeroX2, zeroY1;
                if (Double.isNaN(lastX)) {
                    singularityNext = true;
                } else {
                    path.moveTo(lastX, lastY);
                    singularityNext = false;
                }
                if (singularitiesA != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singY2 = (float) (height - i * dX);
                        singX2 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        // Rows shrink upward, so this crossing test mirrors the one for y samples.
                        if (singularityMode && lastY >= (1 - singularitiesA[singularityCounter]) * height && singY2 < (1 - singularitiesA[singularityCounter]) * height) {
                            zeroX1 = (float) Math.min(Math.max((singularitiesA[singularityCounter + 1] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroX2 = (float) Math.min(Math.max((singularitiesA[singularityCounter + 2] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroY1 = (float) (1 - singularitiesA[singularityCounter]) * height;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.lineTo(zeroX1, zeroY1);
                            }
                            path.moveTo(zeroX2, zeroY1);
                            if (Double.isNaN(singX2)) {
                                singularityNext = true;
                            } else {
                                path.lineTo(singX2, singY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesA.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.lineTo(singX2, singY2);
                        }
                        lastY = singY2;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singX2 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        path.lineTo(singX2, (float) (height - i * dX));
                    }
                }
            }
            canvas.drawPath(path, equationaPaint);
        }
        // shade the area under curve A between the integration limits
        if (pointsa != null && limits && showA) {
            // Both flags are reset each frame, so the partial strip at the lower limit can be
            // drawn again.
            first = true;
            last = false;
            double[] points = pointsa;
            int pointsLength = points.length;
            // These locals shadow the fields: x1 holds the previous sample's row, x2 its column,
            // y2 the current row and dX2 the current column. The window bound is read as this.y2.
            // Rows are not clamped here, unlike the curve's.
            float x1, x2, y2, dX2;
            double dX1 = (float) width / (pointsLength - 1);
            x1 = (float) ((this.y2 - points[0]) * scaleHeight);
            x2 = 0;
            for (int i = 1; i < pointsLength; i++) {
                dX2 = (float) (i * dX1);
                y2 = (float) ((this.y2 - points[i]) * scaleHeight);
                // A strip needs both of its samples defined, so a NaN sample breaks the shading
                // around it.
                if (!Double.isNaN(pointsa[i - 1]) && !Double.isNaN(pointsa[i])) {

                    // Only strips strictly inside the limits are filled: limits 0.2 and 0.6 on a
                    // 1000 px view accept strips whose left column is above 200 and whose right
                    // column is below 600.
                    if (x2 > lowerLimit * width && dX2 < upperLimit * width) {
                        if (first) {
                            // On entering the limits, the partial strip from the lower limit to
                            // the previous sample is drawn first, using integralStartY as the
                            // curve's height at the limit. It is skipped when i is 1 or
                            // integralStartY is NaN.
                            if (!Double.isNaN(integralStartY) && i > 1) {
                                point1.x = (int) (lowerLimit * width);
                                point1.y = (int) ((1 - xAxis) * height);
                                point2.x = (int) (lowerLimit * width);
                                point2.y = (int) (height * (1 - integralStartY));
                                point3.x = (int) x2;
                                point3.y = (int) x1;
                                point4.x = (int) x2;
                                point4.y = (int) ((1 - xAxis) * height);
                                setPath(canvas);
                            }
                            first = false;
                            last = true;
                        }
                        // Full strip: axis foot and curve at the previous column, curve and axis
                        // foot at the current column, filled by setPath with vertical lines.
                        point1.x = (int) x2;
                        point1.y = (int) ((1 - xAxis) * height);
                        point2.x = (int) x2;
                        point2.y = (int) x1;
                        point3.x = (int) dX2;
                        point3.y = (int) y2;
                        point4.x = (int) dX2;
                        point4.y = (int) ((1 - xAxis) * height);
                        setPath(canvas);
                    } else {
                        // On the first sample after leaving the limits, the partial strip from the
                        // previous sample to the upper limit is drawn with integralFinishY, unless
                        // this is the last interval or that height is NaN.
                        if (last) {
                            double upto = this.upperLimit;
                            if (!Double.isNaN(integralFinishY) && i < pointsa.length - 1) {
                                point1.x = (int) x2;
                                point1.y = (int) ((1 - xAxis) * height);
                                point2.x = (int) x2;
                                point2.y = (int) x1;
                                point3.x = (int) (upto * width);
                                point3.y = (int) (height * (1 - integralFinishY));
                                point4.x = (int) (upto * width);
                                point4.y = (int) ((1 - xAxis) * height);
                                setPath(canvas);
                            }
                            last = false;
                        }


                    }
                }
                // Shifts the current sample into the previous one for the next interval; this also
                // runs when a sample is NaN.
                x1 = y2;
                x2 = dX2;
            }
        }

        // B to E repeat A's plain-curve block without the zero-value branch, each with its own
        // singularities and paint.
        if (pointsb != null && functionTypeB == 0 && showB) {
            path.rewind();
            double[] points = pointsb;
            int pointsLength = points.length;
            float lastX = 0, lastY;
            double dX;
            boolean singularityMode = true, singularityNext;
            int i, singularityCounter = 0;
            if (isYB) {
                dX = (double) width / (pointsLength - 1);
                lastY = (float) Math.min((float) Math.max((y2 - points[0]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                if (Double.isNaN(lastY)) {
                    singularityNext = true;
                } else {
                    path.moveTo(0, lastY);
                    singularityNext = false;
                }
                float singX2, singY2, zeroY1, zeroY2;
                if (singularitiesB != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singX2 = (float) (i * dX);
                        singY2 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        if (singularityMode && lastX <= width * singularitiesB[singularityCounter] && singX2 > width * singularitiesB[singularityCounter]) {
                            zeroY1 = (float) Math.min(Math.max((y2 - singularitiesB[singularityCounter + 1]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroY2 = (float) Math.min(Math.max((y2 - singularitiesB[singularityCounter + 2]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.lineTo((float) singularitiesB[singularityCounter] * width, zeroY1);
                            }
                            path.moveTo((float) singularitiesB[singularityCounter] * width, zeroY2);
                            if (Double.isNaN(singY2)) {
                                singularityNext = true;
                            } else {
                                path.lineTo(singX2, singY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesB.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.lineTo(singX2, singY2);
                        }
                        lastX = singX2;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singY2 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        path.lineTo((float) (i * dX), singY2);
                    }
                }
            } else {
                dX = (double) height / (pointsLength - 1);
                lastX = (float) Math.min((float) Math.max((points[0] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                lastY = height;
                float singX2, singY2, zeroX1, zeroX2, zeroY1;
                if (Double.isNaN(lastX)) {
                    singularityNext = true;
                } else {
                    path.moveTo(lastX, lastY);
                    singularityNext = false;
                }
                if (singularitiesB != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singY2 = (float) (height - i * dX);
                        singX2 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        if (singularityMode && lastY >= (1 - singularitiesB[singularityCounter]) * height && singY2 < (1 - singularitiesB[singularityCounter]) * height) {
                            zeroX1 = (float) Math.min(Math.max((singularitiesB[singularityCounter + 1] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroX2 = (float) Math.min(Math.max((singularitiesB[singularityCounter + 2] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroY1 = (float) (1 - singularitiesB[singularityCounter]) * height;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.lineTo(zeroX1, zeroY1);
                            }
                            path.moveTo(zeroX2, zeroY1);
                            if (Double.isNaN(singX2)) {
                                singularityNext = true;
                            } else {
                                path.lineTo(singX2, singY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesB.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.lineTo(singX2, singY2);
                        }
                        lastY = singY2;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singX2 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        path.lineTo(singX2, (float) (height - i * dX));
                    }
                }
            }
            canvas.drawPath(path, equationbPaint);
        }
        if (pointsc != null && functionTypeC == 0 && showC) {
            path.rewind();
            double[] points = pointsc;
            int pointsLength = points.length;
            float lastX = 0, lastY;
            double dX;
            boolean singularityMode = true, singularityNext;
            int i, singularityCounter = 0;
            if (isYC) {
                dX = (float) width / (pointsLength - 1);
                lastY = (float) Math.min((float) Math.max((y2 - points[0]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                if (Double.isNaN(lastY)) {
                    singularityNext = true;
                } else {
                    path.moveTo(0, lastY);
                    singularityNext = false;
                }
                float singX2, singY2, zeroY1, zeroY2;
                if (singularitiesC != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singX2 = (float) (i * dX);
                        singY2 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        if (singularityMode && lastX <= width * singularitiesC[singularityCounter] && singX2 > width * singularitiesC[singularityCounter]) {
                            zeroY1 = (float) Math.min(Math.max((y2 - singularitiesC[singularityCounter + 1]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroY2 = (float) Math.min(Math.max((y2 - singularitiesC[singularityCounter + 2]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.lineTo((float) singularitiesC[singularityCounter] * width, zeroY1);
                            }
                            path.moveTo((float) singularitiesC[singularityCounter] * width, zeroY2);
                            if (Double.isNaN(singY2)) {
                                singularityNext = true;
                            } else {
                                path.lineTo(singX2, singY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesC.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.lineTo(singX2, singY2);
                        }
                        lastX = singX2;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singY2 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        path.lineTo((float) (i * dX), singY2);
                    }
                }
            } else {
                dX = (double) height / (pointsLength - 1);
                lastX = (float) Math.min((float) Math.max((points[0] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                lastY = height;
                float singX2, singY2, zeroX1, zeroX2, zeroY1;
                if (Double.isNaN(lastX)) {
                    singularityNext = true;
                } else {
                    path.moveTo(lastX, lastY);
                    singularityNext = false;
                }
                if (singularitiesC != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singY2 = (float) (height - i * dX);
                        singX2 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        if (singularityMode && lastY >= (1 - singularitiesC[singularityCounter]) * height && singY2 < (1 - singularitiesC[singularityCounter]) * height) {
                            zeroX1 = (float) Math.min(Math.max((singularitiesC[singularityCounter + 1] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroX2 = (float) Math.min(Math.max((singularitiesC[singularityCounter + 2] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroY1 = (float) (1 - singularitiesC[singularityCounter]) * height;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.lineTo(zeroX1, zeroY1);
                            }
                            path.moveTo(zeroX2, zeroY1);
                            if (Double.isNaN(singX2)) {
                                singularityNext = true;
                            } else {
                                path.lineTo(singX2, singY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesC.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.lineTo(singX2, singY2);
                        }
                        lastY = singY2;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singX2 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        path.lineTo(singX2, (float) (height - i * dX));
                    }
                }
            }
            canvas.drawPath(path, equationcPaint);
        }
        if (pointsd != null && functionTypeD == 0 && showD) {
            path.rewind();
            double[] points = pointsd;
            int pointsLength = points.length;
            float lastX = 0, lastY;
            double dX;
            boolean singularityMode = true, singularityNext;
            int i, singularityCounter = 0;
            if (isYD) {
                dX = (float) width / (pointsLength - 1);
                lastY = (float) Math.min((float) Math.max((y2 - points[0]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                if (Double.isNaN(lastY)) {
                    singularityNext = true;
                } else {
                    path.moveTo(0, lastY);
                    singularityNext = false;
                }
                float singX2, singY2, zeroY1, zeroY2;
                if (singularitiesD != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singX2 = (float) (i * dX);
                        singY2 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        if (singularityMode && lastX <= width * singularitiesD[singularityCounter] && singX2 > width * singularitiesD[singularityCounter]) {
                            zeroY1 = (float) Math.min(Math.max((y2 - singularitiesD[singularityCounter + 1]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroY2 = (float) Math.min(Math.max((y2 - singularitiesD[singularityCounter + 2]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.lineTo((float) singularitiesD[singularityCounter] * width, zeroY1);
                            }
                            path.moveTo((float) singularitiesD[singularityCounter] * width, zeroY2);
                            if (Double.isNaN(singY2)) {
                                singularityNext = true;
                            } else {
                                path.lineTo(singX2, singY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesD.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.lineTo(singX2, singY2);
                        }
                        lastX = singX2;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singY2 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        path.lineTo((float) (i * dX), singY2);
                    }
                }
            } else {
                dX = (double) height / (pointsLength - 1);
                lastX = (float) Math.min((float) Math.max((points[0] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                lastY = height;
                float singX2, singY2, zeroX1, zeroX2, zeroY1;
                if (Double.isNaN(lastX)) {
                    singularityNext = true;
                } else {
                    path.moveTo(lastX, lastY);
                    singularityNext = false;
                }
                if (singularitiesD != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singY2 = (float) (height - i * dX);
                        singX2 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        if (singularityMode && lastY >= (1 - singularitiesD[singularityCounter]) * height && singY2 < (1 - singularitiesD[singularityCounter]) * height) {
                            zeroX1 = (float) Math.min(Math.max((singularitiesD[singularityCounter + 1] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroX2 = (float) Math.min(Math.max((singularitiesD[singularityCounter + 2] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroY1 = (float) (1 - singularitiesD[singularityCounter]) * height;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.lineTo(zeroX1, zeroY1);
                            }
                            path.moveTo(zeroX2, zeroY1);
                            if (Double.isNaN(singX2)) {
                                singularityNext = true;
                            } else {
                                path.lineTo(singX2, singY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesD.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.lineTo(singX2, singY2);
                        }
                        lastY = singY2;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singX2 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        path.lineTo(singX2, (float) (height - i * dX));
                    }
                }
            }
            canvas.drawPath(path, equationdPaint);
        }
        if (pointse != null && functionTypeE == 0 && showE) {
            path.rewind();
            double[] points = pointse;
            int pointsLength = points.length;
            float lastX = 0, lastY;
            double dX;
            boolean singularityMode = true, singularityNext;
            int i, singularityCounter = 0;
            if (isYE) {
                dX = (float) width / (pointsLength - 1);
                lastY = (float) Math.min((float) Math.max((y2 - points[0]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                if (Double.isNaN(lastY)) {
                    singularityNext = true;
                } else {
                    path.moveTo(0, lastY);
                    singularityNext = false;
                }
                float singX2, singY2, zeroY1, zeroY2;
                if (singularitiesE != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singX2 = (float) (i * dX);
                        singY2 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        if (singularityMode && lastX <= width * singularitiesE[singularityCounter] && singX2 > width * singularitiesE[singularityCounter]) {
                            zeroY1 = (float) Math.min(Math.max((y2 - singularitiesE[singularityCounter + 1]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            zeroY2 = (float) Math.min(Math.max((y2 - singularitiesE[singularityCounter + 2]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.lineTo((float) singularitiesE[singularityCounter] * width, zeroY1);
                            }
                            path.moveTo((float) singularitiesE[singularityCounter] * width, zeroY2);
                            if (Double.isNaN(singY2)) {
                                singularityNext = true;
                            } else {
                                path.lineTo(singX2, singY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesE.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.lineTo(singX2, singY2);
                        }
                        lastX = singX2;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singY2 = (float) Math.min((float) Math.max((y2 - points[i]) * scaleHeight, -1000.0 * height), 1000.0 * height);
                        path.lineTo((float) (i * dX), singY2);
                    }
                }
            } else {
                dX = (double) height / (pointsLength - 1);
                lastX = (float) Math.min((float) Math.max((points[0] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                lastY = height;
                float singX2, singY2, zeroX1, zeroX2, zeroY1;
                if (Double.isNaN(lastX)) {
                    singularityNext = true;
                } else {
                    path.moveTo(lastX, lastY);
                    singularityNext = false;
                }
                if (singularitiesE != null) {
                    for (i = 1; i < pointsLength; i++) {
                        singY2 = (float) (height - i * dX);
                        singX2 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        if (singularityMode && lastY >= (1 - singularitiesE[singularityCounter]) * height && singY2 < (1 - singularitiesE[singularityCounter]) * height) {
                            zeroX1 = (float) Math.min(Math.max((singularitiesE[singularityCounter + 1] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroX2 = (float) Math.min(Math.max((singularitiesE[singularityCounter + 2] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                            zeroY1 = (float) (1 - singularitiesE[singularityCounter]) * height;
                            if (singularityNext) {
                                singularityNext = false;
                            } else {
                                path.lineTo(zeroX1, zeroY1);
                            }
                            path.moveTo(zeroX2, zeroY1);
                            if (Double.isNaN(singX2)) {
                                singularityNext = true;
                            } else {
                                path.lineTo(singX2, singY2);
                            }
                            singularityCounter += 3;
                            if (singularityCounter >= singularitiesE.length) {
                                singularityMode = false;
                            }
                        } else if (!singularityNext) {
                            path.lineTo(singX2, singY2);
                        }
                        lastY = singY2;
                    }
                } else {
                    for (i = 1; i < pointsLength; i++) {
                        singX2 = (float) Math.min((float) Math.max((points[i] - x1) * scaleWidth, -1000.0 * width), 1000.0 * width);
                        path.lineTo(singX2, (float) (height - i * dX));
                    }
                }
            }
            canvas.drawPath(path, equationePaint);
        }

        // Implicit segments are collected into one path as separate move-then-line pairs, so no
        // segment is connected to the next.
        if (implicitPointsa != null && showA) {
            int length = implicitPointsa.length;
            path.rewind();
            for (int counter = 0; counter < length; counter += 4) {
                if (!Float.isNaN(implicitPointsa[counter]) && !Float.isNaN(implicitPointsa[counter + 1]) && !Float.isNaN(implicitPointsa[counter + 2]) && !Float.isNaN(implicitPointsa[counter + 3])) {
                    if (!Float.isInfinite(implicitPointsa[counter]) && !Float.isInfinite(implicitPointsa[counter + 1]) && !Float.isInfinite(implicitPointsa[counter + 2]) && !Float.isInfinite(implicitPointsa[counter + 3])) {
                        path.moveTo(implicitPointsa[counter], implicitPointsa[counter + 1]);
                        path.lineTo(implicitPointsa[counter + 2], implicitPointsa[counter + 3]);
                    }
                }
            }
            canvas.drawPath(path, equationaPaint);
        }
        if (implicitPointsb != null && showB) {
            int length = implicitPointsb.length;
            path.rewind();
            for (int counter = 0; counter < length; counter += 4) {
                if (!Float.isNaN(implicitPointsb[counter]) && !Float.isNaN(implicitPointsb[counter + 1]) && !Float.isNaN(implicitPointsb[counter + 2]) && !Float.isNaN(implicitPointsb[counter + 3])) {
                    if (!Float.isInfinite(implicitPointsb[counter]) && !Float.isInfinite(implicitPointsb[counter + 1]) && !Float.isInfinite(implicitPointsb[counter + 2]) && !Float.isInfinite(implicitPointsb[counter + 3])) {
                        path.moveTo(implicitPointsb[counter], implicitPointsb[counter + 1]);
                        path.lineTo(implicitPointsb[counter + 2], implicitPointsb[counter + 3]);
                    }
                }
            }
            canvas.drawPath(path, equationbPaint);
        }
        if (implicitPointsc != null && showC) {
            int length = implicitPointsc.length;
            path.rewind();
            for (int counter = 0; counter < length; counter += 4) {
                if (!Float.isNaN(implicitPointsc[counter]) && !Float.isNaN(implicitPointsc[counter + 1]) && !Float.isNaN(implicitPointsc[counter + 2]) && !Float.isNaN(implicitPointsc[counter + 3])) {
                    if (!Float.isInfinite(implicitPointsc[counter]) && !Float.isInfinite(implicitPointsc[counter + 1]) && !Float.isInfinite(implicitPointsc[counter + 2]) && !Float.isInfinite(implicitPointsc[counter + 3])) {
                        path.moveTo(implicitPointsc[counter], implicitPointsc[counter + 1]);
                        path.lineTo(implicitPointsc[counter + 2], implicitPointsc[counter + 3]);
                    }
                }
            }
            canvas.drawPath(path, equationcPaint);
        }
        if (implicitPointsd != null && showD) {
            int length = implicitPointsd.length;
            path.rewind();
            for (int counter = 0; counter < length; counter += 4) {
                if (!Float.isNaN(implicitPointsd[counter]) && !Float.isNaN(implicitPointsd[counter + 1]) && !Float.isNaN(implicitPointsd[counter + 2]) && !Float.isNaN(implicitPointsd[counter + 3])) {
                    if (!Float.isInfinite(implicitPointsd[counter]) && !Float.isInfinite(implicitPointsd[counter + 1]) && !Float.isInfinite(implicitPointsd[counter + 2]) && !Float.isInfinite(implicitPointsd[counter + 3])) {
                        path.moveTo(implicitPointsd[counter], implicitPointsd[counter + 1]);
                        path.lineTo(implicitPointsd[counter + 2], implicitPointsd[counter + 3]);
                    }
                }
            }
            canvas.drawPath(path, equationdPaint);
        }
        if (implicitPointse != null && showE) {
            int length = implicitPointse.length;
            path.rewind();
            for (int counter = 0; counter < length; counter += 4) {
                if (!Float.isNaN(implicitPointse[counter]) && !Float.isNaN(implicitPointse[counter + 1]) && !Float.isNaN(implicitPointse[counter + 2]) && !Float.isNaN(implicitPointse[counter + 3])) {
                    if (!Float.isInfinite(implicitPointse[counter]) && !Float.isInfinite(implicitPointse[counter + 1]) && !Float.isInfinite(implicitPointse[counter + 2]) && !Float.isInfinite(implicitPointse[counter + 3])) {
                        path.moveTo(implicitPointse[counter], implicitPointse[counter + 1]);
                        path.lineTo(implicitPointse[counter + 2], implicitPointse[counter + 3]);
                    }
                }
            }
            canvas.drawPath(path, equationePaint);
        }

        // polar points are consecutive x, y pairs joined by lines
        if (polarPointsa != null && showA) {
            // Stopping at length − 3 keeps counter + 3 in range. Three points (six floats) give
            // length 3 and segments from counter 0 and 2, that is point 0 to 1 and point 1 to 2.
            // Each segment is its own drawLine, scaled from view fractions with y flipped.
            int length = polarPointsa.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointsa[counter], height * (1 - polarPointsa[counter + 1]), width * polarPointsa[counter + 2], height * (1 - polarPointsa[counter + 3]), equationaPaint);
            }
        }
        if (polarPointsb != null && showB) {
            int length = polarPointsb.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointsb[counter], height * (1 - polarPointsb[counter + 1]), width * polarPointsb[counter + 2], height * (1 - polarPointsb[counter + 3]), equationbPaint);
            }
        }
        if (polarPointsc != null && showC) {
            int length = polarPointsc.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointsc[counter], height * (1 - polarPointsc[counter + 1]), width * polarPointsc[counter + 2], height * (1 - polarPointsc[counter + 3]), equationcPaint);
            }
        }
        if (polarPointsd != null && showD) {
            int length = polarPointsd.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointsd[counter], height * (1 - polarPointsd[counter + 1]), width * polarPointsd[counter + 2], height * (1 - polarPointsd[counter + 3]), equationdPaint);
            }
        }
        if (polarPointse != null && showE) {
            int length = polarPointse.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointse[counter], height * (1 - polarPointse[counter + 1]), width * polarPointse[counter + 2], height * (1 - polarPointse[counter + 3]), equationePaint);
            }
        }

        // The second and third trace sets of each function are drawn the same way, in the same
        // colours.
        if (polarPointsa2 != null && showA) {
            int length = polarPointsa2.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointsa2[counter], height * (1 - polarPointsa2[counter + 1]), width * polarPointsa2[counter + 2], height * (1 - polarPointsa2[counter + 3]), equationaPaint);
            }
        }
        if (polarPointsb2 != null && showB) {
            int length = polarPointsb2.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointsb2[counter], height * (1 - polarPointsb2[counter + 1]), width * polarPointsb2[counter + 2], height * (1 - polarPointsb2[counter + 3]), equationbPaint);
            }
        }
        if (polarPointsc2 != null && showC) {
            int length = polarPointsc2.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointsc2[counter], height * (1 - polarPointsc2[counter + 1]), width * polarPointsc2[counter + 2], height * (1 - polarPointsc2[counter + 3]), equationcPaint);
            }
        }
        if (polarPointsd2 != null && showD) {
            int length = polarPointsd2.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointsd2[counter], height * (1 - polarPointsd2[counter + 1]), width * polarPointsd2[counter + 2], height * (1 - polarPointsd2[counter + 3]), equationdPaint);
            }
        }
        if (polarPointse2 != null && showE) {
            int length = polarPointse2.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointse2[counter], height * (1 - polarPointse2[counter + 1]), width * polarPointse2[counter + 2], height * (1 - polarPointse2[counter + 3]), equationePaint);
            }
        }

        if (polarPointsa3 != null && showA) {
            int length = polarPointsa3.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointsa3[counter], height * (1 - polarPointsa3[counter + 1]), width * polarPointsa3[counter + 2], height * (1 - polarPointsa3[counter + 3]), equationaPaint);
            }
        }
        if (polarPointsb3 != null && showB) {
            int length = polarPointsb3.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointsb3[counter], height * (1 - polarPointsb3[counter + 1]), width * polarPointsb3[counter + 2], height * (1 - polarPointsb3[counter + 3]), equationbPaint);
            }
        }
        if (polarPointsc3 != null && showC) {
            int length = polarPointsc3.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointsc3[counter], height * (1 - polarPointsc3[counter + 1]), width * polarPointsc3[counter + 2], height * (1 - polarPointsc3[counter + 3]), equationcPaint);
            }
        }
        if (polarPointsd3 != null && showD) {
            int length = polarPointsd3.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointsd3[counter], height * (1 - polarPointsd3[counter + 1]), width * polarPointsd3[counter + 2], height * (1 - polarPointsd3[counter + 3]), equationdPaint);
            }
        }
        if (polarPointse3 != null && showE) {
            int length = polarPointse3.length - 3;
            for (int counter = 0; counter < length; counter += 2) {
                canvas.drawLine(width * polarPointse3[counter], height * (1 - polarPointse3[counter + 1]), width * polarPointse3[counter + 2], height * (1 - polarPointse3[counter + 3]), equationePaint);
            }
        }


        // The tangent is two segments meeting at the touch point, one from each end.
        if (gradientSet) {
            canvas.drawLine((float) (lowerGradx * width), (float) (height * (1 - lowerGrady)), (float) (gradx * width), (float) (height * (1 - grady)), gradientPaint);
            canvas.drawLine((float) (upperGradx * width), (float) (height * (1 - upperGrady)), (float) (gradx * width), (float) (height * (1 - grady)), gradientPaint);
            String grad;
            if (globalSettings.polarAxis) {
                grad = "\ueb27= " + toText(gradient);
            } else {
                grad = "\ueb26= " + toText(gradient);
            }
            float textwidth = numberBoldPaint.measureText(grad);
            // The label is right-aligned at its anchor by subtracting the measured width, and its
            // baseline is lowered by 0.4 of the text's ascent, which Paint reports as a negative
            // value.
            canvas.drawText(grad, (float) (gradTextx * width) - textwidth, (float) (height * (1 - gradTexty)) - numberBoldPaint.ascent() * 0.4f, numberBoldPaint);
        }
        if (axisOnTop) drawAxis(canvas);
        // Markers use B's curve paint and so take B's colour; they come after the on-top grid, so
        // they stay visible when the axes are on top.
        if (coords && xcoords.length == ycoords.length) {
            for (int i = 0; i < xcoords.length; i++) {
                canvas.drawCircle((int) (xcoords[i] * width), (int) (height * (1 - ycoords[i])), cursorSize, equationbPaint);
            }
        }
        // The dot is centred on the cursor, with the coordinate text to its right and its baseline
        // on the cursor's row.
        if (showCursor && !(Double.isNaN(cursory) || Double.isNaN(cursorx)|| Double.isInfinite(cursory) || Double.isInfinite(cursorx))) {
            canvas.drawCircle((int) (cursorx * width), (int) (height * (1 - cursory)), cursorSize, cursorPaint);
            canvas.drawText(coord, (int) (cursorx * width + leftShift), (int) (height * (1 - cursory)), numberBoldPaint);
        }
        // Each crosshair is two 20 px strokes crossing at its stored pixel position.
        if (drawCrossHair) {
            canvas.drawLine(crossHair.x - 10, crossHair.y, crossHair.x + 10, crossHair.y, crossHairPaint);
            canvas.drawLine(crossHair.x, crossHair.y - 10, crossHair.x, crossHair.y + 10, crossHairPaint);
        }
        // The second crosshair also fills the rectangle between both centres. min and max order
        // the corners, so either crosshair may be the upper-left one.
        if (drawSecCrossHair) {
            canvas.drawLine(secCrossHair.x - 10, secCrossHair.y, secCrossHair.x + 10, secCrossHair.y, crossHairPaint);
            canvas.drawLine(secCrossHair.x, secCrossHair.y - 10, secCrossHair.x, secCrossHair.y + 10, crossHairPaint);
            crossRect.set(Math.min(crossHair.x, secCrossHair.x), Math.min(crossHair.y, secCrossHair.y), Math.max(crossHair.x, secCrossHair.x), Math.max(crossHair.y, secCrossHair.y));
            canvas.drawRect(crossRect, crossHairRectPaint);
        }
    }
    // Fills the area under the segment from point2 to point3 with vertical lines, starting at point1.x
    private void setPath(Canvas canvas) {
        // A strip whose axis foot and both curve ends share one row encloses nothing, so it is
        // skipped.
        if ((point1.y == point2.y) && (point1.y == point3.y)) {
            return;
        }
        // stop counts the columns from point1.x to point4.x inclusive, so 100 to 103 gives 4.
        // multiplier is the curve's slope between point2 and point3 in rows per column.
        stop = (point4.x - point1.x) + 1;
        this.multiplier = ((double) (point3.y - point2.y)) / ((double) (point3.x - point2.x));
        // In every call here point2 shares point1's column and point3 shares point4's. A
        // one-column strip therefore has a zero-width slope, and it is drawn as one line from the
        // axis row to point2 instead.
        if (stop == 1) {
            canvas.drawLine(point1.x, point1.y, point1.x, point2.y, integralPaint);
            return;
        }
        // Worked example: point2 (100, 200) and point3 (103, 180) give multiplier −20/3, so
        // columns 100 to 103 reach rows 200, 193.3, 186.7 and 180, each drawn from the axis row
        // point1.y. A strip whose point4.x lies left of point1.x gives stop ≤ 0 and draws nothing.
        for (step = 0; step < stop; step++) {
            pointx = point1.x + step;
            pointy = ((double) point2.y) + (((double) step) * multiplier);
            canvas.drawLine(pointx, point1.y, pointx, (int) pointy, integralPaint);
        }
    }
    /**
     * Formats a value for labels. NaN gives the localised "undefined" string, each infinity a
     * single symbol character, and anything else at most 10 significant digits. Short results use
     * plain form, long ones scientific form with no '+' in the exponent. Plain results may get
     * digit grouping, and the decimal point becomes a comma when decimalMarker is 1.
     */
    public String toText(double value) {
        if (Double.isNaN(value)) {
            return CalculatorTexts.getInstance().getString(R.string.undefined);
        }
        if (value == Double.NEGATIVE_INFINITY) {
            return String.valueOf('\uE91C');
        }
        if (value == Double.POSITIVE_INFINITY) {
            return String.valueOf('\u221E');
        }
        // MathContext(10) rounds to 10 significant digits, so 1/3 becomes 0.3333333333.
        // stripTrailingZeros then turns 2.500 into 2.5 and 1200 into 1.2E+3.
        BigDecimal result = new BigDecimal(value, new MathContext(10));
        result = result.stripTrailingZeros();
        result = result.stripTrailingZeros();
        // Plain form is used while precision plus the size of the scale stays under 10. 1234.5
        // gives 5 + 1 and prints plainly. 1.2E+3 is 12 with scale −2, giving 2 + 2, and prints as
        // 1200. 1E+12 gives 1 + 12 and stays scientific.
        if (result.precision() + Math.abs(result.scale()) < 10) {
            display = result.toPlainString();
        } else {
            display = result.toString();
        }
        int index;
        if (display.contains("E")) { //remove unnecessary +
            // Only the first '+' is removed, which is the exponent's sign, because BigDecimal
            // writes no leading '+': 1E+12 becomes 1E12. Scientific strings get no grouping.
            index = display.indexOf('+');
            if (index != -1) {
                display = display.substring(0, index) + display.substring(index + 1);
            }
        } else if (GlobalSettings.getIntstance().isSeparator) {
            // Grouping works left from the decimal point, or from the end for whole numbers, in
            // steps of 3 while the index stays past a minus sign. For -1234567.5, separators go in
            // before index 5 and then index 2, giving groups -1, 234 and 567.5; index 2 is tested
            // against start 1, so none lands after the minus sign.
            int start = 0;
            index = display.indexOf('.');
            if (index == -1) {
                index = display.length();
            }
            String separator = String.valueOf((char) 0x2009);
            // separatorType 1 picks one of two other characters depending on the decimal marker;
            // otherwise the default separator set above is used.
            if (GlobalSettings.getIntstance().separatorType == 1) {
                if (GlobalSettings.getIntstance().decimalMarker == 0) {
                    separator = String.valueOf((char) 0xE921);
                } else {
                    separator = String.valueOf((char) 0xE922);
                }
            }
            if (display.charAt(0) == '-') {
                start = 1;
            }
            for (index -= 3; index > start; index -= 3) {
                display = display.substring(0, index) + separator + display.substring(index);
            }
        }
        // The comma swap runs after grouping, so grouping above searches for '.'.
        if (GlobalSettings.getIntstance().decimalMarker == 1) {
            display = display.replace('.', ',');
        }
        return display;
    }

    /**
     * Draws the polar or Cartesian grid and its labels, chosen by globalSettings.polarAxis. Each
     * mode reads only its own arrays, so polar drawing needs setrTicks first, and Cartesian
     * drawing needs setTicks and setNumbers first. onDraw calls it once per frame, before or after
     * the curves.
     */
    public void drawAxis(Canvas canvas) {

        if (globalSettings.polarAxis) {
            double
                    thetaStart,
                    thetaEnd;
            tickPath.rewind();
            // Arcs span from the first to the last theta tick. Minor arcs use the faded minor
            // paint and major arcs the major line paint.
            thetaStart = thetaTicks[0];
            thetaEnd = thetaTicks[thetaTicks.length - 1];
            for (int i = 0; i < rticks.length; i++) {
                setArcPath(thetaStart,thetaEnd, rticks[i], tickPath);
            }
            canvas.drawPath(tickPath, tickxLinePaint);

            tickPath.rewind();
            for (int i = 0; i < bigrticks.length; i++) {
                setArcPath(thetaStart,thetaEnd, bigrticks[i], tickPath);
            }
            canvas.drawPath(tickPath, linePaint);

            tickPath.rewind();
            // Minor angle lines run from the smallest to the largest minor radius; the major angle
            // lines below start at the world origin instead.
            double r = rticks[rticks.length - 1];
            double rstart = rticks[0];
            for (int i = 0; i < thetaTicks.length; i++) {
                // World (X, Y) maps to column width × (X − x1)/(x2 − x1) and row height × (y2 −
                // Y)/(y2 − y1). With x from −5 to 5 on a 1000 px view, X = 2.5 lands at column
                // 750.
                tickPath.moveTo((float) (width* (rstart * Math.cos(thetaTicks[i]) - x1) /( x2 - x1)), (float) (height * (y2 - rstart * Math.sin(thetaTicks[i])) / (y2 - y1)));
                tickPath.lineTo((float) (width * (r * Math.cos(thetaTicks[i]) - x1) /( x2 - x1)), (float) (height * (y2 - r * Math.sin(thetaTicks[i])) / (y2 - y1)));
            }
            canvas.drawPath(tickPath, tickyLinePaint);

            tickPath.rewind();
            r = rticks[rticks.length - 1];
            for (int i = 0; i < bigThetaTicks.length; i++) {
                // Every major angle line starts at the origin's pixel position, recomputed on each
                // pass.
                tickPath.moveTo((float) (width * (-x1) /( x2 - x1)), (float) (height * (y2) / (y2 - y1)));
                tickPath.lineTo((float) (width * (r * Math.cos(bigThetaTicks[i]) - x1) /( x2 - x1)), (float) (height * (y2 - r * Math.sin(bigThetaTicks[i])) / (y2 - y1)));
            }
            canvas.drawPath(tickPath, linePaint);

            // Radius labels: one per major radius on each major angle line. Radius 0 is skipped;
            // it also appears as a divisor in the angle shift below.
            for (int i = 0; i < bigrticks.length; i++) {
                number = toText(bigrticks[i]);
                for (int j = 0; j < bigThetaTicks.length; j++) {
                    if (bigrticks[i]!=0) {
                        // t moves the label a little past the angle line, by tickLengthY/24
                        // radians.
                        double t = bigThetaTicks[j] + tickLengthY / 24;
                        // These bounds feed the angle shift on the next line. Dividing the text's
                        // centre offset in pixels by the radius in pixels, width × r / (x2 − x1),
                        // gives an angle, so a 20 px offset on a 200 px radius adds 0.1 rad.
                        numberBoldPaint.getTextBounds(number, 0, number.length(), numberRect);
                        // shift the angle by the text's centre so the label sits along the arc
                        double a = t + numberRect.exactCenterX() / (width * bigrticks[i] / (x2 - x1));
                        float
                                x = (float) (width * (bigrticks[i] * cos(a) - x1) / (x2 - x1)),
                                y = (float) (height * (y2 - bigrticks[i] * sin(a)) / (y2 - y1));
                        // bigX means the radius is a whole multiple of tickLengthX; bigY and bigZ
                        // mean t is a whole multiple of tickLengthY or of half of it. A remainder
                        // ratio below 0.000001 or above 0.99999 counts as a multiple, which
                        // absorbs rounding on either side.
                        boolean
                                bigX = abs(abs(bigrticks[i] % tickLengthX) / tickLengthX) < 0.000001 || abs(abs(bigrticks[i] % tickLengthX) / tickLengthX) > 0.99999,
                                bigY = abs(abs(t % tickLengthY) / tickLengthY) < 0.000001 || abs(abs(t % tickLengthY) / tickLengthY) > 0.99999,
                                bigZ = abs(abs(t % (tickLengthY * 0.5)) / (tickLengthY * 0.5)) < 0.000001 || abs(abs(t % (tickLengthY * 0.5)) / (tickLengthY * 0.5)) > 0.99999;
                        canvas.save();
                        // Rotates the text to run along the arc, at right angles to the angle
                        // line. Between π and 2π it is turned a further 180 degrees about its
                        // centre so it does not read upside down.
                        canvas.rotate((float) -(180 * a / PI - 90), x, y);
                        if (t > PI && t < 2 * PI) {
                            canvas.rotate(180, x + numberRect.exactCenterX(), y + numberRect.exactCenterY());
                        }
                        // Exactly one paint is used: bold for a major radius on a half step that
                        // is not a full step, numberYPaint for other major radii, numberXPaint for
                        // a half step alone, and numberZPaint otherwise.
                        if (bigX & bigZ & !bigY) {
                            canvas.drawText(number, x, y, numberBoldPaint);
                        } else {
                            if (bigX) {
                                canvas.drawText(number, x, y, numberYPaint);
                            }
                            if (bigZ & !bigY) {
                                canvas.drawText(number, x, y, numberXPaint);
                            }
                            if ((!bigZ | bigY) & !bigX) {
                                canvas.drawText(number, x, y, numberZPaint);
                            }
                        }
                        canvas.restore();
                    }




                }
            }
            // Angle labels: one per major angle on each non-zero major radius, with the text taken
            // from angNumber at the same index.
            for (int i = 0; i < bigThetaTicks.length; i++) {
                double t = bigThetaTicks[i];
                number = toText(angNumber[i]);
                for (int j = 0; j < bigrticks.length; j++) {
                    if (bigrticks[j]!=0) {
                        String text = number;
                        numberBoldPaint.getTextBounds(text, 0, text.length(), numberRect);
                        float
                                x = (float) (width * (bigrticks[j] * cos(t) - x1) / (x2 - x1)),
                                y = (float) (height * (y2 - bigrticks[j] * sin(t)) / (y2 - y1));
                        boolean
                                bigX = abs(abs(bigrticks[j] % tickLengthX) / tickLengthX) < 0.000001 || abs(abs(bigrticks[j] % tickLengthX) / tickLengthX) > 0.99999,
                                bigY = abs(abs(bigThetaTicks[i] % tickLengthY) / tickLengthY) < 0.000001 || abs(abs(bigThetaTicks[i] % tickLengthY) / tickLengthY) > 0.99999;
                        canvas.save();
                        // Rotating by −t in degrees lays the text along the angle line. Between
                        // π/2 and 3π/2, less a margin of tickLengthY/24 at each end, it is turned
                        // 180 degrees about its centre to stay upright.
                        canvas.rotate((float) (-180 * t / PI), x, y);
                        if (t > PI / 2 + tickLengthY / 24 && t < 3 * PI / 2 - tickLengthY / 24) {
                            canvas.rotate(180, x + numberRect.exactCenterX(), y + numberRect.exactCenterY());
                        }
                        // Bold when both the radius and the angle are major. Otherwise one faded
                        // paint is chosen by which of the two is major, or numberZPaint when
                        // neither is.
                        if (bigX & bigY) {
                            canvas.drawText(number, x, y, numberBoldPaint);
                        } else {
                            if (bigX) {
                                canvas.drawText(number, x, y, numberYPaint);
                            }
                            if (bigY) {
                                canvas.drawText(number, x, y, numberXPaint);
                            }
                            if (!bigY & !bigX) {
                                canvas.drawText(number, x, y, numberZPaint);
                            }
                        }
                        canvas.restore();
                    }
                }
            }


        }
        else {


        // Cartesian grid: minor lines run 10 px past each edge so their ends fall outside the
        // view, and major x and y lines share one path and one paint.
        tickPath.rewind();
        for (int i = 0; i < xticks.length; i++) {
            tickPath.moveTo((float) (xticks[i] * width), -10);
            tickPath.lineTo((float) (xticks[i] * width), height + 10);
        }
        canvas.drawPath(tickPath, tickxLinePaint);

        tickPath.rewind();
        for (int i = 0; i < yticks.length; i++) {
            tickPath.moveTo(-10, (float) (height * (1 - yticks[i])));
            tickPath.lineTo(width + 10, (float) (height * (1 - yticks[i])));
        }
        canvas.drawPath(tickPath, tickyLinePaint);

        tickPath.rewind();
        for (int i = 0; i < bigxticks.length; i++) {
            tickPath.moveTo((float) (bigxticks[i] * width), -10);
            tickPath.lineTo((float) (bigxticks[i] * width), height + 10);
        }

        for (int i = 0; i < bigyticks.length; i++) {
            tickPath.moveTo(-10, (float) (height * (1 - bigyticks[i])));
            tickPath.lineTo(width + 10, (float) (height * (1 - bigyticks[i])));
        }
        canvas.drawPath(tickPath, linePaint);
        // Horizontal labels are centred under their position and placed below the x-axis by
        // tickLength plus text height plus 2 px. They go no lower than text height plus 2 px above
        // the bottom edge, so an axis near the bottom keeps its labels on screen.
        if (xHorizontal) {
            for (int i = 0; i < xNumbers.length; i++) {
                // Labels within a twentieth of tickLengthX from zero are skipped, which keeps the
                // crossing point of the axes clear.
                if (!(xNumbers[i] / (tickLengthX / 10) > 0.5 || xNumbers[i] / (tickLengthX / 10) < -0.5)) {
                    continue;
                }
                number = toText(xNumbers[i]);
                // Major labels, whole multiples of tickLengthX, use the bold paint; the others use
                // the faded x paint.
                if (abs(xNumbers[i] % tickLengthX / tickLengthX) < 0.000001 || abs(xNumbers[i] % tickLengthX / tickLengthX) > 0.99999) {
                    numberBoldPaint.getTextBounds(number, 0, number.length(), numberRect);
                    canvas.drawText(number, (float) (width * xNumbersPos[i] - numberRect.width() / 2), (float) (Math.min(height * (1 - xAxis) + tickLength + numberRect.height() + 2, height-numberRect.height()-2)), numberBoldPaint);

                } else {
                    numberXPaint.getTextBounds(number, 0, number.length(), numberRect);
                    canvas.drawText(number, (float) (width * xNumbersPos[i] - numberRect.width() / 2), (float) (Math.min(height * (1 - xAxis) + tickLength + numberRect.height() + 2,height-numberRect.height()-2)), numberXPaint);

                }
            }
        } else {
            // Rotated labels are drawn with the canvas turned −90 degrees about rotX, rotY, so the
            // text runs upward from that point; save and restore undo the turn for the next label.
            for (int i = 0; i < xNumbers.length; i++) {
                if (xNumbers[i] / (tickLengthX / 10) > 0.5 || xNumbers[i] / (tickLengthX / 10) < -0.5) {
                    number = toText(xNumbers[i]);
                    rotX = (float) xNumbersPos[i] * width + numberRect.height() / 2.0f;
                    // rotY keeps the label at least tickLength plus 2 px above the bottom edge.
                    rotY = (float) Math.min(height * (1 - xAxis) + tickLength + numberRect.width() + 2, height - tickLength - 2);
                    canvas.save();
                    canvas.rotate(-90, rotX, rotY);
                    if (abs(xNumbers[i] % tickLengthX / tickLengthX) < 0.000001 || abs(xNumbers[i] % tickLengthX / tickLengthX) > 0.99999) {
                        numberBoldPaint.getTextBounds(number, 0, number.length(), numberRect);
                        canvas.drawText(number, rotX, rotY, numberBoldPaint);

                    } else {
                        numberXPaint.getTextBounds(number, 0, number.length(), numberRect);
                        canvas.drawText(number, rotX, rotY, numberXPaint);

                    }
                    canvas.restore();
                }
            }
        }

        // y labels are right-aligned tickLength plus 2 px left of the y-axis, kept at least
        // tickLength plus 2 px from the left edge, and centred on their position by adding half
        // the text height to the baseline.
        for (int i = 0; i < yNumbers.length; i++) {
            if (!(yNumbers[i] / (tickLengthY / 10) > 0.5 || yNumbers[i] / (tickLengthY / 10) < -0.5)) {
                continue;
            }
            number = toText(yNumbers[i]);
            if (abs(yNumbers[i] % tickLengthY / tickLengthY) < 0.000001 || abs(yNumbers[i] % tickLengthY / tickLengthY) > 0.99999) {
                numberBoldPaint.getTextBounds(number, 0, number.length(), numberRect);
                canvas.drawText(number, (float) Math.max(width * yAxis - tickLength - numberRect.width() - 2, tickLength + 2), (float) ((1 - yNumbersPos[i]) * height + numberRect.height() / 2),numberBoldPaint);
            } else {
                numberYPaint.getTextBounds(number, 0, number.length(), numberRect);
                canvas.drawText(number, (float) Math.max(width * yAxis - tickLength - numberRect.width() - 2, tickLength + 2), (float) ((1 - yNumbersPos[i]) * height + numberRect.height() / 2),numberYPaint);
            }
        }

        // Axis lines are drawn last in this mode so they sit over the grid lines.
        canvas.drawLine(0, (float) (height * (1 - xAxis)),width, (float) (height * (1 - xAxis)), graphPaint);
        canvas.drawLine((float) (width * yAxis), 0,(float) (yAxis*width), height, graphPaint);
        }
    }

    // Adds an arc of the given radius around the origin, from angle1 to angle2, as 100 line segments in view coordinates.
    private void setArcPath(double angle1, double angle2, double radius, Path path) {
        // 100 equal steps give 101 points, so a full circle from 0 to 2π steps by about 0.063 rad.
        // The arc uses the same world-to-pixel mapping as drawAxis, so it lines up with the angle
        // lines.
        double delta = (angle2 - angle1) / 100;
        path.moveTo((float) (width * (Math.cos(angle1) * radius - x1) / (x2 - x1)), (float) (height * (y2 - Math.sin(angle1) * radius) / (y2 - y1)));

        int l;
        for (l = 1; l < 101; l++) {
            angle1 += delta;
            path.lineTo((float) (width * (Math.cos(angle1) * radius - x1) / (x2 - x1)), (float) (height * (y2 - Math.sin(angle1) * radius) / (y2 - y1)));
        }
    }

    /**
     * Rewrites a result string for display. Characters that Validity.isDecimalMarker accepts
     * become '.' or ',' according to settings.decimalMarker, and characters that Validity.isSpacer
     * accepts are removed. When grouping is on, a separator is inserted before each third digit of
     * an integer part, counted from the right. Only the settings passed in are read, and a new
     * string is returned.
     */
    public static String setAnswerSpacer(String s, GlobalSettings settings){
        boolean inIntegerPart;
        String res = s;

        // The marker swap keeps the length; removing a spacer shortens res, and the loop reads
        // res.length() again on each pass.
        for (int i = 0; i<res.length(); i++) {
            if (Validity.isDecimalMarker(res.charAt(i))) {
                if(settings.decimalMarker == 0)
                    res = res.substring(0, i) + "." + res.substring(i+1);
                else
                    res = res.substring(0, i) + "," + res.substring(i+1);
            }
            if  (Validity.isSpacer(res.charAt(i)))
            {
                res = res.substring(0, i) + res.substring(i+1);
            }
        }

        if (settings.isSeparator) {
            // 8201, 59681 and 59682 are 0x2009, 0xE921 and 0xE922, the same three characters
            // toText uses. SPACE picks the first; otherwise decimalMarker picks between the other
            // two.
            int separatorChar = settings.separatorType == GlobalSettings.SPACE ? 8201 : (settings.decimalMarker == 0 ? 59681 : 59682);
            // group the digits of integer parts in threes, counting from the right
            for (int j = res.length()-1, count = 0; j>0; j--) {
                // count is the length of the digit run ending at j, read from right to left; any
                // other character restarts it.
                if (Validity.isNumberDigit(res.charAt(j)))
                    count++;
                else
                    count = 0;

                // At three digits the scan goes left through the rest of the value, until
                // Validity.isNotValueDigit stops it. It looks for '.', ',' or a third marker
                // character.
                if (count==3)
                {
                    int k = j-1;
                    // no separator when a decimal marker precedes these digits in the same number
                    inIntegerPart = true;
                    for (; k >= 0 && !Validity.isNotValueDigit(res.charAt(k)); k--)
                        if (res.charAt(k) == '.' || res.charAt(k) == ',' || res.charAt(k) == '\ue86d') {
                            inIntegerPart = false;
                            break;
                        }

                    // A separator goes in only when another digit precedes the group, so 123 gets
                    // none. 1234567 gets one before index 4 and then index 1, giving groups 1, 234
                    // and 567. In 0.12345 the scan meets '.', so nothing is inserted.
                    if (Validity.isNumberDigit(res.charAt(j-1)) && inIntegerPart) {
                        // Inserting at j shifts only the characters right of j, so the scan keeps
                        // going left with unchanged indices; count restarts for the next group.
                        res = res.substring(0, j) + (char) separatorChar + res.substring(j);
                        count = 0;
                    }
                }
            }
        }

        return res;
    }
	
}
