package ZendaTix;
import JalteLio.Functions;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Android view that holds everything needed to draw up to five functions (a to e) as point lists,
 * polar curves, inequalities and implicit curves, plus ticks, numbers, integral limits and a
 * gradient marker.
 */
public class Graph extends View {

	double[] angNumber;
	private double[] bigThetaTicks;

	private double[] rticks;
	private double[] thetaTicks;
	private double[] bigrticks;
	private double[] xticks;
	private double[] yticks;
	private double[] bigxticks;
	private double[] bigyticks;
	private double[] xNumbers;
	private double[] xNumbersPos;
	private double[] yNumbers;
	private double[] yNumbersPos;
	private double[] xcoords;
	private double[] ycoords;
	private double[] pointsa;
	private double[] pointsb;
	private double[] pointsc;
	private double[] pointsd;
	private double[] pointse;
	public int width = 1;
	public int height = 1;
	public boolean limits = false;
	public boolean coords = false;
	public boolean gradientSet = false;

	float zeroValueX = -1;
	/**
	 * NaN until setZeroValue runs; zeroValueSet tells whether both values have been given.
	 */
	float zeroValueY = Float.NaN;
	boolean zeroValueSet = false;

	boolean showNumbers = false;
	boolean ticks = false;
	boolean axisOnTop = false;
	boolean isYA = true;
	boolean isYB = true;
	boolean isYC = true;
	boolean isYD = true;
	boolean isYE = true;
	private double tickLengthX;
	private double tickLengthY;


	// graph positions

	private double yAxis;
	private double xAxis;
	double x1;
	double y1;
	double x2;
	double y2;
	double yHeight;
	double xHeight;

	private int functionTypeA;
	private int functionTypeB;
	private int functionTypeC;
	private int functionTypeD;
	private int functionTypeE;
	double[] singularitiesA;
	double[] singularitiesB;
	double[] singularitiesC;
	double[] singularitiesD;
	double[] singularitiesE;
	float[] polarPointsa;
	float[] polarPointsb;
	float[] polarPointsc;
	float[] polarPointsd;
	float[] polarPointse;
	float[] polarPointsa2;
	float[] polarPointsb2;
	float[] polarPointsc2;
	float[] polarPointsd2;
	float[] polarPointse2;
	float[] polarPointsa3;
	float[] polarPointsb3;
	float[] polarPointsc3;
	float[] polarPointsd3;
	float[] polarPointse3;

	float[][] inequalityA;
	float[][] inequalityB;
	float[][] inequalityC;
	float[][] inequalityD;
	float[][] inequalityE;

	float[] implicitPointsa;
	float[] implicitPointsb;
	float[] implicitPointsc;
	float[] implicitPointsd;
	float[] implicitPointse;
	private double lowerLimit;
	private double upperLimit;
	double integralStartY;
	double integralFinishY;
	double gradx;
	double grady;
	double lowerGradx;
	double lowerGrady;
	double upperGradx;
	double upperGrady;
	double gradTextx;
	double gradTexty;
	double gradient;

	private Paint tickxLinePaint;
	private Paint tickyLinePaint;
	private Paint numberXPaint;
	private Paint numberYPaint;
	private Paint numberZPaint;


	public void setZeroValue(double x, double y) {
		zeroValueX = (float) x;
		zeroValueY = (float) y;
		zeroValueSet = true;
	}

	/**
	 * Needs tickxLinePaint and tickyLinePaint to exist before the first call. The arrays are kept
	 * by reference, so later changes by the caller show on the next draw.
	 */
	public void setTicks(double[] xticks, double[] yticks, double xTickFade, double yTickFade, double[] bigxticks, double[] bigyticks) {
		this.xticks = xticks;
		this.yticks = yticks;
		this.bigxticks = bigxticks;
		this.bigyticks = bigyticks;
		// Alpha is (1 - fade) * 255 and the paint's own red, green and blue are kept; fade 0 gives
		// 255, fade 0.5 gives 127, fade 1 gives 0. Fades should stay within 0..1 so the alpha
		// stays within 0..255.
		tickxLinePaint.setColor(Color.argb((int) ((1 - xTickFade) * 255), Color.red(tickxLinePaint.getColor()), Color.green(tickxLinePaint.getColor()), Color.blue(tickxLinePaint.getColor())));
		tickyLinePaint.setColor(Color.argb((int) ((1 - yTickFade) * 255), Color.red(tickyLinePaint.getColor()), Color.green(tickyLinePaint.getColor()), Color.blue(tickyLinePaint.getColor())));
		ticks = true;
	}

	public void setrTicks(double[] rticks, double rFade, double[] bigrticks, double[] thetaTicks, double thetaFade, double[] bigThetaTicks, double tickScaleX, double tickScaleY, double[] angNumber) {
		this.rticks = rticks;
		this.bigrticks = bigrticks;
		this.thetaTicks = thetaTicks;
		this.bigThetaTicks = bigThetaTicks;
		numberXPaint.setColor(Color.argb((int) ((1 - rFade) * 255), Color.red(numberXPaint.getColor()), Color.green(numberXPaint.getColor()), Color.blue(numberXPaint.getColor())));
		numberYPaint.setColor(Color.argb((int) ((1 - thetaFade) * 255), Color.red(numberYPaint.getColor()), Color.green(numberYPaint.getColor()), Color.blue(numberYPaint.getColor())));
		// Combined label paint takes its colour channels from numberXPaint and the smaller of the
		// two opacities; rFade 0.2 with thetaFade 0.6 gives min(0.8, 0.4) = 0.4, alpha 102.
		numberZPaint.setColor(Color.argb((int) (Math.min((1 - rFade), (1 - thetaFade)) * 255), Color.red(numberXPaint.getColor()), Color.green(numberXPaint.getColor()), Color.blue(numberXPaint.getColor())));
		tickxLinePaint.setColor(Color.argb((int) ((1 - rFade) * 255), Color.red(tickxLinePaint.getColor()), Color.green(tickxLinePaint.getColor()), Color.blue(tickxLinePaint.getColor())));
		// Theta tick alpha is (1 - thetaFade) squared, so these ticks fade faster than the theta
		// numbers; a fade of 0.5 leaves 0.25, giving alpha 63 instead of 127.
		tickyLinePaint.setColor(Color.argb((int) ((1 - (1 - ((1 - thetaFade) * (1 - thetaFade)))) * 255), Color.red(tickyLinePaint.getColor()), Color.green(tickyLinePaint.getColor()), Color.blue(tickyLinePaint.getColor())));
		// setNumbers also writes both tick lengths, with 10 rather than 12 for Y, so whichever of
		// the two is called last decides them.
		tickLengthX = 10 * tickScaleX;
		tickLengthY = 12 * tickScaleY;
		this.angNumber = angNumber;
		ticks = true;
	}

	public void setAxisOnTop(boolean axisOnTop) {
		this.axisOnTop = axisOnTop;
		invalidate();
	}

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
	 * Both values are clamped to 0..1 before storing, so -0.3 becomes 0 and 1.5 becomes 1. This
	 * does not call invalidate.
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
	 * functionTypeA and isYA are replaced together with the points, so each call must pass all
	 * three.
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
	 * Arguments come y first, then x. The spans are signed: x1 = -5 and x2 = 5 give xHeight 10,
	 * and swapping them gives -10.
	 */
	public void setY1Y2X1X2(double y1, double y2, double x1, double x2) {
		this.y1 = y1;
		this.y2 = y2;
		this.x1 = x1;
		this.x2 = x2;
		yHeight = y2 - y1;
		xHeight = x2 - x1;
	}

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
	 * min and max are stored as the integral's start and finish y values, and the limits flag is
	 * switched on.
	 */
	public void setLimits(double lowerLimit, double upperLimit, double min, double max) {
		this.lowerLimit = lowerLimit;
		this.upperLimit = upperLimit;
		integralStartY = min;
		integralFinishY = max;
		limits = true;
	}

	public void setCoords(double[] xcoords, double[] ycoords) {
		this.xcoords = xcoords;
		this.ycoords = ycoords;
		coords = true;
	}

	public void setGradient(double gradx, double grady, double lowerGradx, double lowerGrady, double upperGradx, double upperGrady, double x3, double y3, double gradient) {
		this.gradx = gradx;
		this.grady = grady;
		this.lowerGradx = lowerGradx;
		this.lowerGrady = lowerGrady;
		this.upperGradx = upperGradx;
		this.upperGrady = upperGrady;
		this.gradTextx = x3;
		this.gradTexty = y3;
		// The value is stored after Functions.roundSF with 10, not as passed in.
		this.gradient = Functions.roundSF(gradient, 10);
		// The non-short-circuit | evaluates all three checks; any NaN y value leaves gradientSet
		// false, while the x values and the text position are never checked.
		if (((Double.isNaN(grady) | Double.isNaN(lowerGrady)) | Double.isNaN(upperGrady))) {
			gradientSet = false;
		} else {
			gradientSet = true;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Width and height never drop below 1, their starting value, even when the view is laid
		// out at 0 pixels.
		width = Math.max(w, 1);
		height = Math.max(h, 1);
	}

	/**
	 * The set... methods, apart from setAxisOnTop, only store data; call this afterwards to get a
	 * new draw.
	 */
	public void reDrawGraph() {
		invalidate();
	}
}
