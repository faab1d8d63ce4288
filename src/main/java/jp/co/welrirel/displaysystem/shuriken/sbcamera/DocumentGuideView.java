/*
 * A camera overlay view that shows document-detection feedback. onDraw outlines the quadrilateral
 * in the SbCRoi corners and, depending on its result code, adds a corner arrow with a
 * broken-document icon, a question mark near one edge, or a question mark in a screen corner. Each
 * icon is drawn in the variant that matches activity.orientation. An OK mark is drawn when
 * showOkMark is set, and the activity's hint text is refreshed on each draw. The constructor
 * builds the paints, loads every drawable and slices the timer sheet before any draw.
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * 文書検出内容を表示する画面.
 */
class DocumentGuideView extends View {
	/**
	 * Detection result read in onDraw; it is protected and non-final, so it can be replaced from
	 * outside, and a null value skips all shape and question drawing.
	 */
	protected jp.co.welrirel.bs.SbC.SbCRoi corners;
	protected jp.co.welrirel.bs.SbC.SbCShutter tracker;

	private Paint linePaint, textPaint;
	private Path linePath;
	private Drawable[] cornerArrows;
	private Drawable brokenDoc, brokenDoc90, brokenDoc180, brokenDoc270;
	private Drawable question, question90, question180, question270;
	private Drawable ok, ok90, ok180, ok270;
	/**
	 * Tiles indexed [row][column], each 120x120 pixels, cut from the timer sheet in the
	 * constructor.
	 */
	private Drawable[][] timerSheetTiles;
	public boolean showOkMark;
	final SbCameraActivity activity;

	@Override
	protected void onDraw(Canvas canvas) {
		// With auto-check off nothing is drawn and the hint text is left unchanged.
		if (!activity.autoCheck.isChecked()) return;

		// Any non-zero result outlines corners 0 to 3 in order; the final lineTo closes the loop
		// back to corner 0.
		if (corners != null && corners.getResult() != 0) {
			linePath.reset();
			linePath.moveTo(corners.x0, corners.y0);
			linePath.lineTo(corners.x1, corners.y1);
			linePath.lineTo(corners.x2, corners.y2);
			linePath.lineTo(corners.x3, corners.y3);
			linePath.lineTo(corners.x0, corners.y0);
			canvas.drawPath(linePath, linePaint);

			// getCornerStat must lie in 1..4, because i indexes the four corner arrows.
			if (corners.getResult() == 2) {
				int i = corners.getCornerStat()-1;
				int arrowW = cornerArrows[i].getIntrinsicWidth();
				int arrowH = cornerArrows[i].getIntrinsicHeight();
				int docW, docH;
				switch (activity.orientation) {
				case 90:
					docW = brokenDoc90.getIntrinsicWidth();
					docH = brokenDoc90.getIntrinsicHeight();
					break;

				case 180:
					docW = brokenDoc180.getIntrinsicWidth();
					docH = brokenDoc180.getIntrinsicHeight();
					break;

				case 270:
					docW = brokenDoc270.getIntrinsicWidth();
					docH = brokenDoc270.getIntrinsicHeight();
					break;

				default:
					docW = brokenDoc.getIntrinsicWidth();
					docH = brokenDoc.getIntrinsicHeight();
					break;
				}

				// The -1000 top puts icons above the view if no case below matches.
				int arrowLeft = 0;
				int arrowTop = -1000;
				int docLeft = 0;
				switch (corners.getCornerStat()) {
				case 1:
					// Arrow at one eighth of the way from corner 0 toward corner 1 in x and toward
					// corner 3 in y; for x0=100 and x1=900, (700+900)/8 = 200. The document icon
					// sits to the arrow's right.
					arrowLeft = (int)((corners.x0*7.0f + corners.x1) / 8.0f);
					arrowTop  = (int)((corners.y0*7.0f + corners.y3) / 8.0f);
					docLeft = arrowLeft + arrowW;
					break;
				case 2:
					// Subtracting arrowW puts the arrow's right edge on the computed point, and
					// the document icon goes to its left.
					arrowLeft = (int)((corners.x1*7.0f + corners.x0) / 8.0f - arrowW);
					arrowTop  = (int)((corners.y1*7.0f + corners.y2) / 8.0f);
					docLeft = arrowLeft - docW;
					break;
				case 3:
					arrowLeft = (int)((corners.x2*7.0f + corners.x3) / 8.0f - arrowW);
					arrowTop  = (int)((corners.y2*7.0f + corners.y1) / 8.0f - arrowH);
					docLeft = arrowLeft - docW;
					break;
				case 4:
					arrowLeft = (int)((corners.x3*7.0f + corners.x2) / 8.0f);
					arrowTop  = (int)((corners.y3*7.0f + corners.y0) / 8.0f - arrowH);
					docLeft = arrowLeft + arrowW;
					break;
				}

				cornerArrows[i].setBounds(arrowLeft,arrowTop,arrowLeft+arrowW,arrowTop+arrowH);
				cornerArrows[i].draw(canvas);

				switch (activity.orientation) {
				case 90:
					// The document icon shares arrowTop, so its top lines up with the arrow.
					brokenDoc90.setBounds(docLeft,arrowTop,docLeft+docW,arrowTop+docH);
					brokenDoc90.draw(canvas);
					break;

				case 180:
					brokenDoc180.setBounds(docLeft,arrowTop,docLeft+docW,arrowTop+docH);
					brokenDoc180.draw(canvas);
					break;

				case 270:
					brokenDoc270.setBounds(docLeft,arrowTop,docLeft+docW,arrowTop+docH);
					brokenDoc270.draw(canvas);
					break;

				default:
					brokenDoc.setBounds(docLeft,arrowTop,docLeft+docW,arrowTop+docH);
					brokenDoc.draw(canvas);
					break;
				}
			} else if (corners.getResult() == 3) {
				int questionW, questionH;
				switch (activity.orientation) {
				case 90:
					questionW = question90.getIntrinsicWidth();
					questionH = question90.getIntrinsicHeight();
					break;

				case 180:
					questionW = question180.getIntrinsicWidth();
					questionH = question180.getIntrinsicHeight();
					break;

				case 270:
					questionW = question270.getIntrinsicWidth();
					questionH = question270.getIntrinsicHeight();
					break;

				default:
					questionW = question.getIntrinsicWidth();
					questionH = question.getIntrinsicHeight();
					break;
				}

				int qLeft = 0;
				int qTop = -1000;
				switch (corners.getLineStat()) {
				case 1:
					// Midpoint of edge 0-3 moved 10 pixels right; for x0=100 and x3=120 this gives
					// 120.
					qLeft = (int)((corners.x0+corners.x3) / 2.0f + 10);
					qTop = (int)((corners.y0+corners.y3) / 2.0f);
					break;

				case 2:
					qLeft = (int)((corners.x0+corners.x1) / 2.0f);
					qTop = (int)((corners.y0+corners.y1) / 2.0f + 10);
					break;

				case 3:
					// Subtracting questionW makes the icon's right edge sit 10 pixels left of the
					// edge midpoint.
					qLeft = (int)((corners.x1+corners.x2) / 2.0f - 10 - questionW);
					qTop = (int)((corners.y1+corners.y2) / 2.0f);
					break;

				case 4:
					qLeft = (int)((corners.x2+corners.x3) / 2.0f);
					qTop = (int)((corners.y2+corners.y3) / 2.0f - 10 - questionH);
					break;
				}

				switch (activity.orientation) {
				case 90:
					// Width and height are read again from the same drawable, so they equal
					// questionW and questionH.
					question90.setBounds(qLeft,qTop,qLeft+question90.getIntrinsicWidth(),qTop+question90.getIntrinsicHeight());
					question90.draw(canvas);
					break;

				case 180:
					question180.setBounds(qLeft,qTop,qLeft+question180.getIntrinsicWidth(),qTop+question180.getIntrinsicHeight());
					question180.draw(canvas);
					break;

				case 270:
					question270.setBounds(qLeft,qTop,qLeft+question270.getIntrinsicWidth(),qTop+question270.getIntrinsicHeight());
					question270.draw(canvas);
					break;

				default:
					question.setBounds(qLeft,qTop,qLeft+question.getIntrinsicWidth(),qTop+question.getIntrinsicHeight());
					question.draw(canvas);
					break;
				}
			}
		} else if (corners != null) {
			// With result 0 the question mark goes in a screen corner: 90 top-left, 180
			// bottom-left, 270 bottom-right, and any other orientation top-right.
			switch (activity.orientation) {
			case 90:
				question90.setBounds(0,0,question90.getIntrinsicWidth(),question90.getIntrinsicHeight());
				question90.draw(canvas);
				break;

			case 180:
				question180.setBounds(0,activity.screenHeight-question180.getIntrinsicHeight(),question180.getIntrinsicWidth(),activity.screenHeight);
				question180.draw(canvas);
				break;

			case 270:
				question270.setBounds(activity.screenWidth-question270.getIntrinsicWidth(),activity.screenHeight-question270.getIntrinsicHeight(),activity.screenWidth,activity.screenHeight);
				question270.draw(canvas);
				break;

			default:
				question.setBounds(activity.screenWidth-question.getIntrinsicWidth(),0,activity.screenWidth,question.getIntrinsicHeight());
				question.draw(canvas);
				break;
			}
		}

		// The OK mark uses the same corner scheme, so it can share a corner with the result-0
		// question mark.
		if (showOkMark) {
			switch (activity.orientation) {
			case 90:
				ok90.setBounds(0,0,ok90.getIntrinsicWidth(),ok90.getIntrinsicHeight());
				ok90.draw(canvas);
				break;

			case 180:
				ok180.setBounds(0,activity.screenHeight-ok180.getIntrinsicHeight(),ok180.getIntrinsicWidth(),activity.screenHeight);
				ok180.draw(canvas);
				break;

			case 270:
				ok270.setBounds(activity.screenWidth-ok270.getIntrinsicWidth(),activity.screenHeight-ok270.getIntrinsicHeight(),activity.screenWidth,activity.screenHeight);
				ok270.draw(canvas);
				break;

			default:
				ok.setBounds(activity.screenWidth-ok.getIntrinsicWidth(),0,activity.screenWidth,ok.getIntrinsicHeight());
				ok.draw(canvas);
				break;
			}
		}

		// The hint is shown while the ROI is hidden or the preview is starting, and cleared
		// otherwise.
		if (activity.roiHidden || activity.previewStarting) {
			activity.messageText.setText(R.string.sbc_cam_detect_hint);
		} else {
			activity.messageText.setText("");
		}
	}

	@SuppressWarnings("deprecation")
	public DocumentGuideView(SbCameraActivity activity, Context context) {
		super(context);
		corners = new jp.co.welrirel.bs.SbC.SbCRoi();
		// Reads screenHeight from the parameter, so the activity must set it before building this
		// view; for a 1920-pixel screen the second argument is 96.
		tracker = new jp.co.welrirel.bs.SbC.SbCShutter(2000, activity.screenHeight/20, 1);
		cornerArrows = new Drawable[4];
		timerSheetTiles = new Drawable[3][8];
		// Both paints are set to null here and built just below.
		linePaint = null;
		textPaint = null;
		linePath = new Path();
		showOkMark = false;
		this.activity = activity;

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
		linePaint.setStrokeWidth(5.0f);
		// Opaque magenta outline, 5 pixels wide with round caps and joins.
		linePaint.setColor(0xFFFF00FF);

		textPaint = new Paint();
		textPaint.setColor(0xFF00FFFF);
		textPaint.setTextSize(20.0f);

		Resources r = context.getResources();
		// Order matters: arrow index is cornerStat minus 1, so 1 is top-left, 2 top-right, 3
		// bottom-right, 4 bottom-left.
		cornerArrows[0] = r.getDrawable(R.drawable.sbc_arrow_tl);
		cornerArrows[1] = r.getDrawable(R.drawable.sbc_arrow_tr);
		cornerArrows[2] = r.getDrawable(R.drawable.sbc_arrow_br);
		cornerArrows[3] = r.getDrawable(R.drawable.sbc_arrow_bl);
		brokenDoc = r.getDrawable(R.drawable.sbc_brokendoc);
		brokenDoc90 = r.getDrawable(R.drawable.sbc_brokendoc_90);
		// The 180-degree variant loads the same image as the default orientation.
		brokenDoc180 = r.getDrawable(R.drawable.sbc_brokendoc);
		brokenDoc270 = r.getDrawable(R.drawable.sbc_brokendoc_270);
		question = r.getDrawable(R.drawable.sbc_question);
		question90 = r.getDrawable(R.drawable.sbc_question_90);
		question180 = r.getDrawable(R.drawable.sbc_question_180);
		question270 = r.getDrawable(R.drawable.sbc_question_270);
		ok = r.getDrawable(R.drawable.sbc_ok);
		ok90 = r.getDrawable(R.drawable.sbc_ok_90);
		ok180 = r.getDrawable(R.drawable.sbc_ok_180);
		ok270 = r.getDrawable(R.drawable.sbc_ok_270);

		// Cut the 8x3 timer sheet into 120px tiles
		BitmapDrawable timerSheetBitmap = (BitmapDrawable)r.getDrawable(R.drawable.sbc_timersheet8);
		// The sheet must be at least 960x360 pixels or createBitmap throws; tile [i][j] starts at
		// x=j*120, y=i*120, so [2][7] starts at (840,240), and each tile's bounds are preset to
		// 0..120.
		Bitmap bm = timerSheetBitmap.getBitmap();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 8; j++) {
				timerSheetTiles[i][j] = new BitmapDrawable(r,Bitmap.createBitmap(bm,j*120,i*120,120,120));
				timerSheetTiles[i][j].setBounds(0,0,120,120);
			}
		}
	}
}
