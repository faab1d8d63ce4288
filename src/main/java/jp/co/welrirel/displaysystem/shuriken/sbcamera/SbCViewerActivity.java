/*
 * Lets the user check and adjust the document outline on a camera shot or a picked image, then
 * returns the corrected picture and the outline as XML. onCreate decodes the picture at a
 * power-of-two reduction (sample), takes the outline from the given XML, from detection or from
 * the whole image, and fits the picture into a two-thirds image area (rate). The crop overlay, the
 * thumbnail and the listeners share this activity's fields: refresh rebuilds the corrected preview
 * from the edited outline and the contrast level, and onClickOk saves it. Coordinates travel
 * through three scales: overlay pixels, decoded-bitmap pixels (÷ rate) and picture pixels (×
 * sample).
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.welrirel.bs.SbC.SbCParams;
import jp.co.welrirel.bs.SbC.SbCPreview;
import jp.co.welrirel.bs.SbC.SbCRoi;
import jp.co.welrirel.bs.SbC.SbCScan;
import jp.co.welrirel.displaysystem.shurikenint.R;

/**
 * 撮影した画像または選択した画像の文書枠を表示・編集し、補正結果を返すビューア。<br />
 * Extras in: RequestFromCamera (the JPEG is SbCameraActivity.imageData), image_file_path, ret_xml_data,
 * DocCorrection. Extras out: ret_xml_data, ret_pos_data, ret_isDocCor, correctPicture.
 */
public class SbCViewerActivity extends Activity {
	CheckBox editCheckBox = null;
	TextView hintTextView = null;
	View.OnClickListener editClickListener = null;
	CheckBox zoomCheckBox = null;
	SeekBar zoomSeekBar = null;
	View.OnClickListener zoomClickListener = null;
	/** コントラストレベル(0:なし, 1..3: procLv 0..2)の保持値 */
	int savedZoom = 2;
	CropOverlayView cropView = null;
	ThumbnailView thumbnailView = null;
	/** 画像表示領域のサイズ */
	int screenWidth;
	int screenHeight;
	/** 画面全体のサイズ */
	int layoutWidth;
	int layoutHeight;
	/**
	 * Set in onCreate to true only for a camera shot that came with XML.
	 */
	boolean adjustOrientation = false;
	boolean orientationReady = false;
	/**
	 * Read by refresh to choose a portrait or landscape preview shape.
	 */
	boolean isTallQuad = false;

	private int zoom = 0;
	private Bitmap bitmap = null;
	private Bitmap corrected = null;
	/**
	 * Overlay pixels per decoded-bitmap pixel, from fitScale; at most 1, so the image is never
	 * enlarged on screen.
	 */
	private float rate = 1;
	// decoded pixels times sample gives picture pixels
	private int sample = 1;
	/**
	 * Sent back as ret_isDocCor and as the XML's function mode (1 on, 0 off).
	 */
	private boolean docCorrection = true;
	private SbCParams params = null;
	private final SbCPreview preview = new SbCPreview();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sbc_viewer);

		Intent intent = getIntent();
		boolean fromCamera = intent.getBooleanExtra("RequestFromCamera", false);
		docCorrection = intent.getBooleanExtra("DocCorrection", true);
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		layoutWidth = size.x;
		layoutHeight = size.y;
		// Portrait: the image area gets the full width and two thirds of the height; e.g. a
		// 1080x1920 screen gives 1080x1280. Landscape gives two thirds of the width instead.
		if (isVerticalLayout()) {
			screenWidth = layoutWidth;
			screenHeight = layoutHeight * 2 / 3;
		} else {
			screenWidth = layoutWidth * 2 / 3;
			screenHeight = layoutHeight;
		}

		// loadBitmap sets sample, so it must run before the XML outline is divided by sample
		// below; the rotation applies only to a camera shot.
		bitmap = loadBitmap(fromCamera ? SbCameraActivity.imageData : null,
				intent.getStringExtra("image_file_path"), fromCamera ? SbCameraActivity.imageRotation : 0);
		// A null bitmap means the data could not be decoded or a side came out under 240 pixels.
		if (bitmap == null) {
			Toast.makeText(this, R.string.sbc_error_picture_not_supported, Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}

		// 枠: XMLがあればそれを使い、なければ画像から検出する(検出できなければ画像全体)
		SbCRoi roi = null;
		String xml = intent.getStringExtra("ret_xml_data");
		if (xml != null) {
			try {
				params = SbCXml.fromXml(xml);
				// The XML holds picture pixels; dividing by sample gives decoded pixels, e.g. with
				// sample 2 an x of 3000 becomes 1500.
				roi = params.getRoi().clone();
				roi.scaleRoi(1f / sample, 1f / sample);
				// The stored processing level 0..2 becomes contrast level 1..3.
				savedZoom = params.getProcLv() + 1;
			} catch (IOException e) {
				Log.e("SbCViewer", "Reading XML failed: " + e.getMessage(), e);
				// Clearing params sends a bad XML down the detection path below, as if none had
				// been given.
				params = null;
			}
		}
		if (params == null) {
			params = new SbCParams();
			roi = new SbCScan().analyzeBitmap(bitmap);
			// Any result other than 1, or no result at all, counts as a failed detection.
			if (roi == null || roi.getResult() != 1) {
				roi = new SbCRoi();
				// The right corners take the bitmap's width and the lower corners its height.
				roi.x1 = roi.x2 = bitmap.getWidth();
				roi.y2 = roi.y3 = bitmap.getHeight();
			}
		}
		adjustOrientation = fromCamera && xml != null;

		LinearLayout root = (LinearLayout) findViewById(R.id.sbc_viewer_root);
		root.setOrientation(isVerticalLayout() ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		FrameLayout cropLayout = (FrameLayout) findViewById(R.id.sbc_viewer_crop);
		cropLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenHeight));
		cropView = new CropOverlayView(this, this);
		cropView.setBitmap(bitmap);
		cropLayout.addView(cropView);
		// Marked ready only once the overlay exists and holds the bitmap.
		orientationReady = true;
		// E.g. a 1080x1280 area and a 2048x1536 bitmap: min(1, 0.527, 0.833) gives a rate of about
		// 0.527.
		rate = fitScale(screenWidth, screenHeight, bitmap.getWidth(), bitmap.getHeight());
		// The outline is in decoded pixels here; the overlay receives rate to turn it into screen
		// pixels.
		cropView.updateCropQuad(roi, rate);
		thumbnailView = new ThumbnailView(this, this);
		((FrameLayout) findViewById(R.id.sbc_viewer_thumb)).addView(thumbnailView);

		hintTextView = (TextView) findViewById(R.id.sbc_viewer_hint);
		editCheckBox = (CheckBox) findViewById(R.id.sbc_viewer_edit);
		editClickListener = new EditHintClickListener(this);
		editCheckBox.setOnClickListener(editClickListener);
		findViewById(R.id.sbc_viewer_edit_label).setOnClickListener(new FocusToggleClickListener(this));

		zoomCheckBox = (CheckBox) findViewById(R.id.sbc_viewer_zoom);
		zoomClickListener = new SeekBarToggleListener(this);
		zoomCheckBox.setOnClickListener(zoomClickListener);
		findViewById(R.id.sbc_viewer_zoom_label).setOnClickListener(new ZoomToggleClickListener(this));
		zoomSeekBar = (SeekBar) findViewById(R.id.sbc_viewer_zoom_bar);
		// Level 0..3 spread over the bar: with savedZoom 2 and a max of 300 the bar starts at 200;
		// convertProgress maps it back.
		zoomSeekBar.setProgress(savedZoom * zoomSeekBar.getMax() / 3);
		zoomSeekBar.setOnSeekBarChangeListener(new ZoomSeekBarListener(this));
		zoomCheckBox.setChecked(true);
		// applyZoom only stores the level; refresh then builds the first preview with it.
		applyZoom(savedZoom);
		refresh();
	}

	/**
	 * 編集中の枠で補正画像を作り直し、サムネイルに表示する。
	 */
	void refresh() {
		if (bitmap == null) {
			return;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// 縦長の枠は縦長に、横長の枠は横長に出力する
		if (isTallQuad && w > h) {
			// E.g. a tall outline on a 2000x1500 bitmap gives 1125x1500, so the output turns
			// portrait; the products stay far below int overflow since both sides are at most
			// 2048.
			w = h * h / w;
		} else if (!isTallQuad && h > w) {
			h = w * w / h;
		}
		Bitmap b = preview.createPreviewBitmapNoPadding(bitmap, currentRoi(), w, h);
		// Level 0 skips the contrast step; levels 1..3 use LUT 0..2, and a null LUT leaves the
		// uncontrasted preview.
		if (b != null && zoom > 0) {
			Bitmap lut = preview.changeBitmapLut(b, zoom - 1);
			if (lut != null) {
				b = lut;
			}
		}
		// Kept for onClickOk; it is null when the preview could not be built.
		corrected = b;
		thumbnailView.setBitmap(b);
		thumbnailView.invalidate();
	}

	/** The edited outline in decoded-bitmap pixels. */
	private SbCRoi currentRoi() {
		// Divides a copy of the overlay quad by rate to get decoded pixels, then clamps each
		// coordinate to 0..width or 0..height; e.g. rate 0.5 turns x 600 into 1200, clamped to
		// 1024 on a 1024-wide bitmap.
		SbCRoi roi = cropView.getCropQuad().clone();
		roi.scaleRoi(1 / rate, 1 / rate);
		float w = bitmap.getWidth();
		float h = bitmap.getHeight();
		roi.x0 = clamp(roi.x0, w);
		roi.y0 = clamp(roi.y0, h);
		roi.x1 = clamp(roi.x1, w);
		roi.y1 = clamp(roi.y1, h);
		roi.x2 = clamp(roi.x2, w);
		roi.y2 = clamp(roi.y2, h);
		roi.x3 = clamp(roi.x3, w);
		roi.y3 = clamp(roi.y3, h);
		return roi;
	}

	private static float clamp(float v, float max) {
		return v < 0 ? 0 : (v > max ? max : v);
	}

	/** Applies a contrast level (0 = off) without keeping it. */
	void applyZoom(int level) {
		// No preview is rebuilt here; refresh reads zoom on its next call.
		zoom = level;
	}

	/** Keeps a contrast level and applies it. */
	void setZoom(int level) {
		savedZoom = level;
		applyZoom(level);
	}

	/** Maps a bar position 0..max onto 0..steps. */
	int convertProgress(int steps, int max, int progress) {
		// A zero or negative max would divide by zero, so it yields level 0.
		if (max <= 0) {
			return 0;
		}
		// E.g. 3 steps, max 300, progress 160: round(1.6) = 2.
		return Math.round((float) progress * steps / max);
	}

	/** The reduction that fits w x h inside boxW x boxH; a smaller picture keeps its size. */
	float fitScale(int boxW, int boxH, int w, int h) {
		// E.g. a 1080x1280 box and an 800x600 picture: min(1, 1.35, 2.13) = 1, so the picture
		// keeps its size.
		return Math.min(1f, Math.min((float) boxW / w, (float) boxH / h));
	}

	boolean isVerticalLayout() {
		// A square screen counts as landscape.
		return layoutHeight > layoutWidth;
	}

	/** OK: saves the corrected picture and returns it with the outline in picture pixels. */
	public void onClickOk(View v) {
		// Rebuilds corrected so the saved file matches the current outline and contrast level.
		refresh();
		try {
			File file = new File(getCacheDir(), "sbc_correct.jpg");
			FileOutputStream os = new FileOutputStream(file);
			(corrected != null ? corrected : bitmap).compress(Bitmap.CompressFormat.JPEG, 90, os);
			os.close();

			SbCRoi roi = currentRoi();
			// Back to picture pixels for the XML, e.g. with sample 2 an x of 1500 becomes 3000.
			roi.scaleRoi(sample, sample);
			params.setRoi(roi);
			params.setFuncMode(docCorrection ? 1 : 0);
			// Contrast off is stored as level 0, the same value as contrast level 1.
			params.setProcLv(zoom > 0 ? zoom - 1 : 0);
			params.setEnabled(true);
			// Passes both the picture size (decoded size × sample) and the decoded size.
			String xml = SbCXml.toXml(params, bitmap.getWidth() * sample, bitmap.getHeight() * sample,
					bitmap.getWidth(), bitmap.getHeight());

			Intent data = new Intent();
			data.putExtra("ret_xml_data", xml);
			// Both extras carry the same XML text.
			data.putExtra("ret_pos_data", xml);
			data.putExtra("ret_isDocCor", docCorrection);
			data.putExtra("correctPicture", file.getPath());
			setResult(RESULT_OK, data);
		} catch (IOException e) {
			Log.e("SbCViewer", "Saving corrected picture failed: " + e.getMessage(), e);
			Toast.makeText(this, R.string.sbc_error_save_failed, Toast.LENGTH_SHORT).show();
			// A failed save still ends the activity, with a cancelled result.
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	/** Cancel: back to the camera or the send tab without a result. */
	public void onClickCancel(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * Decodes the JPEG bytes or the file as RGB_565, halving until both sides are at most 2048 and
	 * turning it by rotation. Null when it can't be read or a side is under 240.
	 */
	private Bitmap loadBitmap(byte[] data, String path, int rotation) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass reads the size without pixels; a non-positive size means unreadable
		// data.
		options.inJustDecodeBounds = true;
		decode(data, path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		sample = 1;
		// Doubles sample until both sides fit; e.g. 4000x3000 stops at sample 2 (2000x1500), and
		// 5000x3000 at sample 4.
		while (options.outWidth / sample > 2048 || options.outHeight / sample > 2048) {
			sample *= 2;
		}
		// Fresh options, so the real decode is not bounds-only.
		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inSampleSize = sample;
		Bitmap b = decode(data, path, options);
		if (b == null) {
			return null;
		}
		if (rotation != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotation);
			// Rotating after decoding swaps width and height for 90 or 270 degrees; filtering
			// smooths the result.
			b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
		}
		if (b.getConfig() != Bitmap.Config.RGB_565) {
			b = b.copy(Bitmap.Config.RGB_565, false);
		}
		// The minimum size is checked on the final, sampled and rotated bitmap.
		if (b.getWidth() < 240 || b.getHeight() < 240) {
			return null;
		}
		return b;
	}

	private static Bitmap decode(byte[] data, String path, BitmapFactory.Options options) {
		// Bytes take priority over the path; with neither, nothing is decoded and null is
		// returned.
		if (data != null) {
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		}
		return path != null ? BitmapFactory.decodeFile(path, options) : null;
	}
}
