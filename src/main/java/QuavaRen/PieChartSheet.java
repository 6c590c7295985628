/*
 * Lays out a grid of pie charts, each with its own title box, plus a sheet title and a colour
 * legend, and lets the user pan, pinch-zoom, fling and edit those text boxes with the soft
 * keyboard. setData must run before layout or drawing: it builds the charts, colours, legend and
 * title boxes, then setSheetRect computes the sheet bounds. Those bounds feed the first-layout
 * fit, scroll clamping and drawing. Touch goes to a scale detector and a gesture detector whose
 * listeners change zoom and scroll, and a TimeAnimator carries flings on. A tap picks a text box
 * by id and copies its text into editingText, which the input connection edits, and
 * sendUpdateSelection writes each change back.
 */
package QuavaRen;

import ZendaTix.Legend;
import ZendaTix.TextBox;

import JalteLio.MyInputConnection;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;

public class PieChartSheet extends View implements MyInputConnection.MyInputConnectionListener, TextBox.NewTextBoxListener {
	public static final int TITLE_BOX = 0;
	
	static final float resistance = 5f;
	/**
	 * Turns fling velocity (pixels per second) into the flinger's speed in pixels per millisecond;
	 * a 2000 px/s fling gives speed 1.0.
	 */
	static final float flingMultiplier = 0.0005f;
	
	/**
	 * Side of each chart cell in sheet units at scale 1; also the width of each chart title box.
	 */
	int unitSheetSize = 600;
	RectF sheetRect = new RectF();
	
	/**
	 * A sheet point p is drawn at screen position zoom * p - scroll, so scroll is in screen pixels
	 * and goes negative when a small sheet is centred.
	 */
	float zoom = 1;
	float scrollX = 0, scrollY = 0;

	/**
	 * Most charts placed in one row before wrapping to the next.
	 */
	int maxRowSize = 3;

	ScaleGestureDetector scaler;
	GestureDetector mover;

	int width, height;

	/**
	 * Only the first onSizeChanged fits and centres the sheet; later size changes just re-clamp
	 * the scroll.
	 */
	boolean firstLayout = true;
	
	int numPieCharts;
	PieChart pieChart[];
	TimeAnimator flinger = new TimeAnimator();
	TextBox[] pieTitleBoxes;
	int sheetBackgroundColor;

	TextBox titleTextBox;
	Legend legend;
	float sheetWidth;
	/**
	 * Height of the tallest chart title box in each grid row, filled by setBoxRowHeights.
	 */
	float boxRowHeights[];
	int rows, columns;
	int pieChartSize;

	/**
	 * Gaps between cells at scale 1; horizGap and verGap hold the copies scaled in drawSheet.
	 */
	float unitHorizGap = 100, unitVerGap = 100;
	float horizGap, verGap;
	float textSize = 60;
	
	/**
	 * One colour per slice index, shared by every chart and the legend.
	 */
	int[] colors;

	/**
	 * Fling direction in radians and remaining speed in pixels per millisecond, consumed by the
	 * flinger.
	 */
	float angle;
	float speed;
	
	
	/* Keyboard input, text boxes */
	int nesting = 0;
	/**
	 * Set through the input connection; cleared only after a report actually reaches the input
	 * method.
	 */
	boolean reportExtractedText = false;
	SpannableStringBuilder editingText;
	int extractedTextToken;
	/**
	 * -1 means no box, 0 the sheet title, i + 1 chart title box i, and 100 + j legend label j.
	 */
	int selectedId = -1;
	/**
	 * True only when the last tap moved the selection to a different box.
	 */
	boolean selectedChanged;


	public PieChartSheet(Context context, AttributeSet attrs) {
		super(context, attrs);

		scaler = new ScaleGestureDetector(context, new Scaler());
		mover = new GestureDetector(context, new Mover());

		titleTextBox = new TextBox("Title", textSize);
		titleTextBox.setTextBoxListener(this);

		setFocusable(true);
		setFocusableInTouchMode(true);

		// Each frame moves scroll against the fling direction, so the content follows the finger.
		// Speed drops by 0.0025 per ms, so a 1.0 px/ms fling stops after about 400 ms; clamping
		// keeps the sheet inside its bounds.
		flinger.setTimeListener(new TimeAnimator.TimeListener() {
			@Override
			public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
				double dX = (double) (speed * deltaTime * Math.cos(angle));  
				double dY = (double) (speed * deltaTime * Math.sin(angle));
				scrollX -= (float) dX;
				scrollY -= (float) dY;

				speed -= deltaTime * 0.0025000002f;
				if (speed < 0) animation.cancel();

				checkScrolls();
				invalidate();
			}
		});
	}


	/**
	 * Builds all chart state from one array per chart. Example: seven charts give 3 columns and 7
	 * / 3 = 2 rows plus one for the remainder, 3 rows; three or fewer charts give a single row.
	 */
	public void setData(BigDecimal[][] values) {
		numPieCharts = values.length;
		pieChart = new PieChart[numPieCharts];
		int maxElementCount = 0;
		
		for(int i = 0; i < numPieCharts; i++) {
			maxElementCount = Math.max(maxElementCount, values[i].length);
		}
		// Colours must exist before the legend and charts are built, since both take the array.
		setColors(maxElementCount);

		legend = new Legend(colors, 0.8f * textSize);
		// Registering the sheet on each label lets label edits call back into this view.
		for(int j = 0; j < legend.labels.length; j++) {
			legend.labels[j].setTextBoxListener(this);
		}
		
		for (int i = 0; i < numPieCharts; i++) {
			pieChart[i] = new PieChart();
			pieChart[i].setValues(values[i], colors);
		}

		if (numPieCharts <= maxRowSize) {
			columns = numPieCharts;
			rows = 1;
		} else {
			columns = maxRowSize;
			rows = numPieCharts / maxRowSize;
			if (numPieCharts % maxRowSize != 0) rows++;
		}

		// The title grows with the column count, so three columns give a text size of 180.
		titleTextBox.setTextSize(textSize * columns);
		boxRowHeights = new float[rows];
		pieTitleBoxes = new TextBox[numPieCharts];
		for (int i = 0; i < pieTitleBoxes.length; i++) {
			pieTitleBoxes[i] = new TextBox("Title", textSize);
			pieTitleBoxes[i].setWidth(unitSheetSize);
			pieTitleBoxes[i].setTextBoxListener(this);
		}

		setSheetRect();
	}

	
	/**
	 * Spreads hues evenly at saturation and value 0.8; four elements get hues 0, 90, 180 and 270.
	 */
	private void setColors(int maxElementCount) {
		colors = new int[maxElementCount];
		float[] hsv = {0, 0.8f, 0.8f};
		float step = 360f / maxElementCount;
		
		for (int i = 0; i < maxElementCount; i++) {
			hsv[0] = i * step;
			colors[i] = Color.HSVToColor(hsv);
		}
	}


	/**
	 * Grid height is rows cells plus gaps plus title rows. Example: two rows with 50-high titles
	 * give 1200 + 100 + 100 = 1400. The legend is capped at that height and placed right of the
	 * grid, under the title. The title's width is set before its height is read, so dy matches the
	 * new width.
	 */
	void setSheetRect() {
		float rowHeightTotal = setBoxRowHeights();
		float height = rows * unitSheetSize + (rows - 1) * unitVerGap + rowHeightTotal;
		legend.setMaxHeight(height);
		legend.setSize();
		sheetWidth = columns * unitSheetSize + (columns - 1) * unitHorizGap + legend.getWidth();
		titleTextBox.setWidth((int) sheetWidth);
		
		float dy = titleTextBox.getHeight();
		legend.setOffSets(columns * unitSheetSize + (columns - 1) * unitHorizGap, dy);
		sheetRect.set(0, 0, sheetWidth, dy + Math.max(height, legend.getHeight()));
	}


	/**
	 * Walks the title boxes in row-major order, so a partly filled last row counts only its
	 * existing boxes; returns the sum of all row heights.
	 */
	public float setBoxRowHeights() {
		int idx = 0;
		float res = 0;
		for (int i = 0; i < rows; i++) {
			boxRowHeights[i] = 0;
			for (int j = 0; j < columns; j++) {
				if (idx < pieTitleBoxes.length) {
					boxRowHeights[i] = Math.max(boxRowHeights[i], pieTitleBoxes[idx++].getHeight());
				}
			}
			res += boxRowHeights[i];
		}
		return res;
	}


	/**
	 * On the first layout a sheet larger than the view is zoomed to fit. Example: a 2000x1000
	 * sheet in a 1000x1000 view gets zoom 0.5, then scrollY = -0.5 * (1000 - 500) = -250 centres
	 * it vertically while scrollX stays 0.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		if (firstLayout) {

			firstLayout = false;
			if (sheetRect.width() > width || sheetRect.height() > height) {
				zoom = Math.min((float) width / sheetRect.width(), (float) height / sheetRect.height());
			}  
			scrollX = -0.5f * Math.max(0, width - zoom * sheetRect.width());
			scrollY = -0.5f * Math.max(0, height - zoom * sheetRect.height());

		} else {

			checkScrolls();

		}
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both detectors see every event so pinches and drags can overlap; the scroll is clamped
		// afterwards whatever changed.
		scaler.onTouchEvent(event);
		mover.onTouchEvent(event);

		checkScrolls();
		invalidate();

		return true;
	}


	public void setCaches() {
		for (PieChart chart : pieChart) {
			chart.cacheBitmap(unitSheetSize);
		}
	}


	/**
	 * Takes degrees and passes radians on; 90 becomes about 1.571.
	 */
	public void setAngle(float newAngle) {
		float angle = (float) (Math.PI * newAngle / 180.0);
		for (PieChart chart : pieChart) {
			chart.setAngle3D(angle);
		}
		invalidate();
	}


	public void setDonut(float newDonutPercent) {
		// Takes a percentage, so 50 becomes a fraction of 0.5.
		float donutFraction = newDonutPercent / 100.0f;
		for (PieChart chart : pieChart) {
			chart.setDonutFraction(donutFraction);
		}
		invalidate();
	}


	public void setDepth(float newDepth) {
		for (PieChart chart : pieChart) {
			chart.setPieThickness(newDepth);
		}
		invalidate();
	}


	public void setStartAngle(float newStartAngle) {
		float startAngle = (float) (newStartAngle - 90);
		for (PieChart chart : pieChart) {
			chart.setStartAngle(startAngle);
		}
		invalidate();
	}


	public void setSheetBackgroundColor(int newBackgroundColor) {
		sheetBackgroundColor = newBackgroundColor;
		invalidate();
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Translating before scaling gives the zoom * p - scroll mapping; the clip keeps the
		// background colour to the sheet area.
		canvas.save();
		canvas.translate(-scrollX, -scrollY);
		canvas.scale(zoom, zoom);
		canvas.clipRect(sheetRect);
		canvas.drawColor(sheetBackgroundColor);

		drawSheet(canvas, (float) 1);

		canvas.restore();
	}


	public void takePhoto() {
		drawSheet(new Canvas(), (float) 2);
	}


	/**
	 * Chart idx sits at column j. Its top is i cell heights plus gaps, plus the sheet title
	 * height, plus the title rows up to and including row i. Its title box goes just above it, at
	 * top minus that row's height. Box offsets are set here, so tap hit-testing uses positions
	 * from the last draw.
	 */
	private void drawSheet(Canvas canvas, float scaleFactor) {
		pieChartSize = (int) (scaleFactor * unitSheetSize);
		horizGap = (int) (scaleFactor * unitHorizGap);
		verGap = (int) (scaleFactor * unitVerGap);

		titleTextBox.draw(canvas);
		legend.draw(canvas);

		int idx = 0;
		float dy = 0;
		for (int i = 0; i < rows; i++) {
			dy += boxRowHeights[i];
			for (int j = 0; j < columns; j++) {
				// the last row may be only partly filled
				if (idx >= pieTitleBoxes.length) break;

				float dx = j * (pieChartSize + horizGap);
				float top = i * (pieChartSize + verGap) + titleTextBox.getHeight() + dy;

				pieTitleBoxes[idx].setOffsets(dx, top - boxRowHeights[i]);
				pieTitleBoxes[idx].draw(canvas);

				canvas.save();
				canvas.translate(dx, top);
				pieChart[idx].draw(canvas, pieChartSize);
				canvas.restore();

				idx++;
			}
		}
	}


	private void checkScrolls() {
		checkXScroll();
		checkYScroll();
	}


	/**
	 * A sheet wider than the view scrolls within [0, zoomedWidth - width]. A narrower one stays
	 * within [zoomedWidth - width, 0] and remains fully visible; zoomed width 800 in a 1000 view
	 * allows -200 to 0.
	 */
	private void checkXScroll() {
		if (zoom * sheetRect.width() >= width) {
			scrollX = Math.max(0, scrollX);
			scrollX = Math.min(zoom * sheetRect.width() - width, scrollX);
		} else {
			scrollX = Math.max(zoom * sheetRect.width() - width, scrollX);
			scrollX = Math.min(0, scrollX);
		}
	}


	private void checkYScroll() {
		if (zoom * sheetRect.height() >= height) {
			scrollY = Math.max(0, scrollY);
			scrollY = Math.min(zoom * sheetRect.height() - height, scrollY);
		} else {
			scrollY = Math.max(zoom * sheetRect.height() - height, scrollY);
			scrollY = Math.min(0, scrollY);
		}
	}


	/**
	 * Routes the cursor to the box named by selectedId; with -1 no box changes.
	 */
	public void setTextBoxCursor(int cursor) {
		if (selectedId == TITLE_BOX) titleTextBox.setCursorPos(cursor);
		if (selectedId > TITLE_BOX && selectedId <= pieTitleBoxes.length) pieTitleBoxes[selectedId - 1].setCursorPos(cursor);
		if (selectedId >= 100 && selectedId < legend.labels.length + 100) legend.labels[selectedId - 100].setCursorPos(cursor);
	}


	/**
	 * Asks the selected box which character index the sheet point hits; returns 0 when nothing is
	 * selected.
	 */
	public int getTextBoxCursor(float x, float y) {
		if (selectedId == TITLE_BOX) return titleTextBox.onclick(x, y);
		if (selectedId > TITLE_BOX && selectedId <= pieTitleBoxes.length) return pieTitleBoxes[selectedId - 1].onclick(x, y);
		if (selectedId >= 100 && selectedId < legend.labels.length + 100) return legend.labels[selectedId - 100].onclick(x, y);
		
		return 0;
	}


	public void setTextBoxText(String text) {
		if (selectedId == TITLE_BOX) titleTextBox.setText(text);
		if (selectedId > TITLE_BOX && selectedId <= pieTitleBoxes.length) pieTitleBoxes[selectedId - 1].setText(text);
		if (selectedId >= 100 && selectedId < legend.labels.length + 100) legend.labels[selectedId - 100].setText(text);
		// New text can change box heights and the legend width, so the sheet bounds are
		// recomputed.
		setSheetRect();
		invalidate();
	}


	public String getTextBoxText() {
		if (selectedId == TITLE_BOX) return titleTextBox.getText();
		if (selectedId > TITLE_BOX && selectedId <= pieTitleBoxes.length) return pieTitleBoxes[selectedId - 1].getText();
		if (selectedId >= 100 && selectedId < legend.labels.length + 100) return legend.labels[selectedId - 100].getText();
		
		return "";
	}


	/**
	 * A tap still inside the current box keeps it, with selectedChanged false. Otherwise the sheet
	 * title, chart titles and legend labels are tried in that order, the first hit wins and the
	 * old box's cursor is hidden. A tap on no box leaves the selection as it was.
	 */
	public void setTextBoxSelected(float x, float y) {
		selectedChanged = false;
		int previous = selectedId;
		
		if (selectedId >= TITLE_BOX) {
			if(selectedId == TITLE_BOX && titleTextBox.selected(x, y)) return;
			if(selectedId > TITLE_BOX && selectedId <= pieTitleBoxes.length && pieTitleBoxes[selectedId - 1].selected(x, y)) return;
			if(selectedId >= 100 && selectedId < legend.labels.length + 100 && legend.labels[selectedId - 100].selected(x, y)) return;
		}
		
		if (titleTextBox.selected(x, y)) {
			selectedId = TITLE_BOX;
			selectedChanged = true;
			unselectTextBox(previous);
			return;
		}
		for (int i = 0; i < pieTitleBoxes.length; i++) {
			if (pieTitleBoxes[i].selected(x, y)) {
				selectedId = i + 1;
				selectedChanged = true;
				unselectTextBox(previous);
				return;
			}
		}
		for (int i = 0; i < legend.labels.length; i++) {
			if (legend.labels[i].selected(x, y)) {
				selectedId = i + 100;
				selectedChanged = true;
				unselectTextBox(previous);
				return;
			}
		}
	}


	/**
	 * Cursor position -1 hides the box's cursor.
	 */
	public void unselectTextBox(int previous) {
		if (previous == TITLE_BOX) titleTextBox.setCursorPos(-1);
		if (previous > TITLE_BOX && previous <= pieTitleBoxes.length) pieTitleBoxes[previous - 1].setCursorPos(-1);
		if (previous >= 100 && previous < legend.labels.length + 100) legend.labels[previous-100].setCursorPos(-1);
	}


	class Scaler implements ScaleGestureDetector.OnScaleGestureListener {

		float screenX, screenY;
		float pointX, pointY;
		float newScreenX, newScreenY;


		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			screenX = detector.getFocusX();
			screenY = detector.getFocusY();

			pointX = (screenX + scrollX) / zoom;
			pointY = (screenY + scrollY) / zoom;

			zoom *= detector.getScaleFactor();

			newScreenX = pointX * zoom - scrollX;
			newScreenY = pointY * zoom - scrollY;

			scrollX += (newScreenX - screenX);
			scrollY += (newScreenY - screenY);

			return true;
		}


		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}


		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {

		}
	}


	class Mover extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// Touching the sheet stops a running fling.
			flinger.cancel();
			return true;
		}

		
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			float screenX, screenY;
			screenX = (e.getX() + scrollX) / zoom;
			screenY = (e.getY() + scrollY) / zoom;
			
			setTextBoxSelected(screenX, screenY);
			int cursor = getTextBoxCursor(screenX, screenY);
			
			if (hasFocus()) {
				showKeyboard();
				
				if(selectedChanged) {
					editingText = new SpannableStringBuilder(getTextBoxText());
					Selection.setSelection(editingText, cursor);
					
					InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.restartInput(PieChartSheet.this);
					}
				} else if (editingText != null) {
					Selection.setSelection(editingText, cursor);
					sendUpdateSelection();
				}
			} else {
				if (selectedId >= 0) {
					editingText = new SpannableStringBuilder(getTextBoxText());
					Selection.setSelection(editingText, cursor);
					requestFocus();
				}
			}
			return true;
		}


		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
			// Velocity (3000, 4000) has length 5000, giving speed 2.5 px/ms in the direction atan2
			// returns.
			speed = flingMultiplier * (float) Math.hypot((double) velocityX, (double) velocityY);
			angle = (float) Math.atan2((double) velocityY, (double) velocityX);
			flinger.start();

			return true;
		}


		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Scroll distances are the previous position minus the current one, so adding them
			// moves the content with the finger.
			scrollX += distanceX;
			scrollY += distanceY;
			return true;
		}
	}
	
	// Keyboard input, text box handling
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		// Losing focus drops the selection and hides every box cursor, so the next tap starts
		// fresh.
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (gainFocus) {
			showKeyboard();
		} else {
			selectedId = -1;
			titleTextBox.setCursorPos(-1);
			for (TextBox textbox : pieTitleBoxes) {
				textbox.setCursorPos(-1);
			}
			for (TextBox textbox : legend.labels) {
				textbox.setCursorPos(-1);
			}
			hideKeyboard();
		}
	}

	
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// Catching back before the input method sees it drops focus, which hides the keyboard via
		// onFocusChanged; consuming it stops further back handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			clearFocus();
			return true;
		}
		return super.dispatchKeyEventPreIme(event);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Non-printing keys report 0; delete removes the selection, or else the character before
		// the cursor. A printable key replaces any selection and leaves the cursor after it.
		int selectionStart = getSelectionStart();
		int selectionEnd = getSelectionEnd();

		int unicodeChar = event.getUnicodeChar();

		if (unicodeChar == 0) {
			if (keyCode == KeyEvent.KEYCODE_DEL) {
				if (selectionStart != selectionEnd) {
					editingText.delete(selectionStart, selectionEnd);
					Selection.setSelection(editingText, selectionStart);
				} else if (selectionStart > 0) {
					editingText.delete(selectionStart - 1, selectionEnd);
					selectionStart--;
					Selection.setSelection(editingText, selectionStart);
				}
				sendUpdateSelection();
				return true;
			}
			return false;
		}

		if (selectionStart != selectionEnd)
			editingText.delete(selectionStart, selectionEnd);
		editingText.insert(selectionStart, String.valueOf((char)unicodeChar));
		Selection.setSelection(editingText, selectionStart + 1);
		sendUpdateSelection();

		return false;
	}
	
	
	public void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(this, 0);
		}
	}
	
	
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
		}
	}
	

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// The starting selection comes from editingText so the input method begins at the tapped
		// cursor.
		outAttrs.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
		outAttrs.initialSelStart = getSelectionStart();
		outAttrs.initialSelEnd = getSelectionEnd();
		outAttrs.imeOptions = EditorInfo.IME_ACTION_NONE;
		MyInputConnection c = new MyInputConnection(this, true);
		return c;
	}


	public void performEditorAction(int actionCode) { }


	public void performContextMenuAction(int id) { }


	public int getSelectionStart() {
		return Selection.getSelectionStart(editingText);
	}


	public int getSelectionEnd() {
		return Selection.getSelectionEnd(editingText);
	}


	public Editable getEditable() {
		return editingText;
	}


	/**
	 * Nesting counts open batch edits; selection updates wait until the outermost one ends.
	 */
	public void beginBatchEdit() {
		nesting++;
	}


	public void endBatchEdit() {
		if (--nesting == 0) {
			completeBatchEdit();
		}
	}


	public void completeBatchEdit() {
		sendUpdateSelection();
		if (reportExtractedText) {
			reportExtractedText();
		}
	}


	@Override
	public void onCursorChange() {
		invalidate();
	}


	private void sendUpdateSelection() {
		// Skipped inside a batch. It tells the input method the selection and composing span, then
		// copies cursor and full text into the selected box, which re-lays out the sheet.
		if (nesting <= 0) {
			int selectionStart = getSelectionStart();
			int selectionEnd = getSelectionEnd();
			int candidatesStart = MyInputConnection.getComposingSpanStart(editingText);
			int candidatesEnd = MyInputConnection.getComposingSpanEnd(editingText);
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.updateSelection(this, selectionStart, selectionEnd, candidatesStart, candidatesEnd);
			}
			setTextBoxCursor(selectionEnd);
			setTextBoxText(editingText.toString());
		}
	}


	private void reportExtractedText() {
		if (nesting <= 0) {
			// Partial offsets of -1 send the whole text rather than a changed range.
			ExtractedText et = new ExtractedText();
			et.partialStartOffset = -1;
			et.partialEndOffset = -1;
			et.startOffset = 0;
			et.selectionStart = getSelectionStart();
			et.selectionEnd = getSelectionEnd();
			et.flags = 0;
			et.text = editingText;
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm == null) {
				return;
			}
			imm.updateExtractedText(this, extractedTextToken, et);
			reportExtractedText = false;
		}
	}


	/**
	 * Stores the token the connection supplies and sends a first report with it.
	 */
	public void setExtractedTextToken(int token) {
		extractedTextToken = token;
		reportExtractedText();
	}


	public void setReportExtractedText(boolean b) {
		reportExtractedText = b;
	}


	/**
	 * Returning true makes the input method treat this view as a text editor.
	 */
	@Override
	public boolean onCheckIsTextEditor() {
		return true;
	}
}
