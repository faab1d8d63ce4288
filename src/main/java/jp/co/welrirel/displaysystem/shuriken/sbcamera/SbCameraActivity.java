/*
 * Runs a full-screen camera screen that sizes a 4:3 preview to the display height, layers a
 * CameraPreview and a DocumentGuideView in one frame, and wires the checkbox, orientation and
 * SD-card listeners. The shutter button asks the preview to capture. launchViewer builds an
 * SbCParams quadrilateral, either the preview's detected one or the whole image, serializes it
 * with SbCXml.toXml and starts SbCViewerActivity with request code 1. When the viewer returns OK,
 * onActivityResult downsamples and rotates the static imageData, writes it as a JPEG to
 * dirPath/photoName, registers it with the media store and returns the viewer's extras plus the
 * file path to the caller. onResume and onPause open and release the camera, enable and disable
 * the orientation listener, and register and unregister the SD-card receiver in matching pairs.
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import jp.co.welrirel.bs.SbC.SbCParams;
import jp.co.welrirel.bs.SbC.SbCRoi;
import jp.co.welrirel.displaysystem.shuriken.SDCardStateReceiver;
import jp.co.welrirel.displaysystem.shurikenint.R;

public class SbCameraActivity extends Activity {
    DocumentGuideView roiView = null;
    CameraPreview    cameraPreview = null;

    CheckBox         positionCheck = null;
    VtextView        positionLabel = null;        
    ImageView        indicatorImage = null;
    ImageView        subIndicatorImage = null;
    Handler          handler;

    /**
     * Encoded image bytes read by scaleAndRotateImage, which replaces them with a re-encoded JPEG;
     * they must be set before onActivityResult receives RESULT_OK.
     */
    static public byte[] imageData;
    /**
     * Clockwise rotation of the captured photo; 0/90/180/270 are handled, and launchViewer treats
     * any value other than 0 or 180 as a sideways photo.
     */
    static public int    imageRotation;
    @SuppressLint("SdCardPath")
    static private String dirPath = "/sdcard/DCIM/ScanByCamera/";
    static private String photoName = "";

    /**
     * The 640x480 defaults are replaced in onCreate by a 4:3 size that matches the display height.
     */
    int previewWidth=640;
    int previewHeight = 480;
    /**
     * Ratio of the actual preview width to the 640-pixel reference width.
     */
    float previewScale = 1;
    int captureWidth;               // カメラキャプチャー画像サイズ
    int captureHeight;

    int    lastAngle = 0;
    Drawable indicator0;
    Drawable subIndicator90;
    Drawable subIndicator0;
    Drawable subIndicator180;
    Drawable subIndicator270;
    Drawable indicator90;
    Drawable indicator180;
    Drawable indicator270;

    int    prevAngle = 0;

    /**
     * Counters kept across frames by updateRotationFrame; rotationFrame cycles through 0..7.
     */
    int rotationFrame = 0;
    int stableFrames = 0;
    int stableCount = 0;

    SbCRoi lastRoi = new SbCRoi();

    /**
     * Computed from the defaults when the object is built, then recomputed in onCreate once the
     * real preview size is known.
     */
    int centerX = previewWidth/2;
    int centerY = previewHeight/2;
    
    Object lock = new Object();

    CheckBox autoCheck = null;

    VtextView autoLabel = null;

    VtextButton shutterButton = null;

    byte[] imageBytes = null;
    boolean busy = false;
    boolean autoEnabled = true;
    boolean docEnabled = true;


    VtextView messageText = null;

	private SDCardStateReceiver sdCardReceiver;
    private IntentFilter sdCardFilter = new IntentFilter();
    private boolean resumeReady = true;
    private OrientationEventListener orientationListener;
	int orientation;
	boolean autoCaptured = false;
	boolean previewStarting = false;
	boolean analyzing = false;
	byte[] previewFrame = null;
	int analyzeParams = 0;
	boolean roiHidden = false;
	boolean positionChecked = true;
	int screenWidth;
	int screenHeight;
	int targetWidth;
	int targetHeight;
	
    /**
     * Call viewer activity.<br />
     * <br />
     * 幾何補正用のXMLデータをIntentに渡し、ビューアを起動する。
     */
    public void launchViewer() {
        Intent intent = new Intent();
        intent.setClassName(this.getPackageName(), SbCViewerActivity.class.getName());

        // プレビューの枠がセットされている場合のみ(nullでない場合のみ)補正を実行
        if(this.cameraPreview.previewRoi.getResult() != 0)
        {
			// A non-zero result means the preview holds some detection, so a correction
			// quadrilateral is built; otherwise the viewer is started without XML.
			SbCParams params = new SbCParams();

	        // Auto mode (funcMode 1) uses the detected quadrilateral; manual mode (funcMode 0)
	        // always uses the full image.
	        if(autoCheck.isChecked())
	        {
				// xml params (fixed)
				params.setFuncMode(1);
				
				// The detected quadrilateral must fit inside the capture frame, and its axes are
				// swapped when the photo is sideways.
				params.setRoi(this.cameraPreview.previewRoi.clone());
			    boolean inside = false;
				SbCRoi params_roi = params.getRoi();
			    // For example, a 1920x1080 capture rotated 90 requires every x in 0..1080 and
			    // every y in 0..1920; the bounds are inclusive.
			    if(imageRotation == 0 || 180 == imageRotation){
					if (
						(0 <= params_roi.x3 && params_roi.x3 <= captureWidth) &&
						(0 <= params_roi.x2 && params_roi.x2 <= captureWidth) &&
						(0 <= params_roi.x0 && params_roi.x0 <= captureWidth) &&
						(0 <= params_roi.x1 && params_roi.x1 <= captureWidth) &&
						(0 <= params_roi.y3 && params_roi.y3 <= captureHeight) &&
						(0 <= params_roi.y2 && params_roi.y2 <= captureHeight) &&
						(0 <= params_roi.y0 && params_roi.y0 <= captureHeight) &&
						(0 <= params_roi.y1 && params_roi.y1 <= captureHeight) 
					 ){
						inside = true;
					}
			    }else{
					if (
						(0 <= params_roi.x3 && params_roi.x3 <= captureHeight) &&
						(0 <= params_roi.x2 && params_roi.x2 <= captureHeight) &&
						(0 <= params_roi.x0 && params_roi.x0 <= captureHeight) &&
						(0 <= params_roi.x1 && params_roi.x1 <= captureHeight) &&
						(0 <= params_roi.y3 && params_roi.y3 <= captureWidth) &&
						(0 <= params_roi.y2 && params_roi.y2 <= captureWidth) &&
						(0 <= params_roi.y0 && params_roi.y0 <= captureWidth) &&
						(0 <= params_roi.y1 && params_roi.y1 <= captureWidth) 
					 ){
						inside = true;
					}
			    }
			    // 枠が画像外にはみ出す場合は画像全体を枠とする
			    if(!inside){
			    	// Full-image fallback with corners ordered from the top-left, clockwise:
			    	// (0,0), (W,0), (W,H), (0,H), using the rotated width and height.
			    	SbCRoi roi = new SbCRoi();
		        	
			    	if(imageRotation == 0 || 180 == imageRotation){
			    		roi.x0 = 0;
			    		roi.y0 = 0;
			    		roi.x1 = this.captureWidth;
			    		roi.y1 = 0;
			    		roi.x2 = this.captureWidth;
			    		roi.y2 = this.captureHeight;
			    		roi.x3 = 0;
			    		roi.y3 = this.captureHeight;
			    	}else{
			    		roi.x0 = 0;
			    		roi.y0 = 0;
			    		roi.x1 = this.captureHeight;
			    		roi.y1 = 0;
			    		roi.x2 = this.captureHeight;
			    		roi.y2 = this.captureWidth;
			    		roi.x3 = 0;
			    		roi.y3 = this.captureWidth;
			    	}
			        params.setRoi(roi);
			    }			    
		    }else{
				// xml params (fixed)
				params.setFuncMode(0);
				// Manual mode ignores detection and uses the whole rotated image as the
				// quadrilateral.
				SbCRoi roi = new SbCRoi();
				if(imageRotation == 0 || 180 == imageRotation){
					roi.x0 = 0;
					roi.y0 = 0;
					roi.x1 = this.captureWidth;
					roi.y1 = 0;
					roi.x2 = this.captureWidth;
					roi.y2 = this.captureHeight;
					roi.x3 = 0;
					roi.y3 = this.captureHeight;
				}else{
					roi.x0 = 0;
					roi.y0 = 0;
					roi.x1 = this.captureHeight;
					roi.y1 = 0;
					roi.x2 = this.captureHeight;
					roi.y2 = this.captureWidth;
					roi.x3 = 0;
					roi.y3 = this.captureWidth;
				}
				params.setRoi(roi);
		    }
			params.setProcLv(1);
		    params.setEnabled(true);

        	try {
        		String xmlStr = "";

        		// The preview and capture sizes are passed swapped for sideways photos so that
        		// they match the rotated frame the ROI was built in.
        		if (imageRotation != 0 && 180 != imageRotation) { // 写真が横向き
					xmlStr = SbCXml.toXml(params,
							this.previewHeight, this.previewWidth,
							this.captureHeight, this.captureWidth);
        		} else {
					xmlStr = SbCXml.toXml(params,
							this.previewWidth, this.previewHeight,
							this.captureWidth, this.captureHeight);
        		}

	        	intent.putExtra("ret_xml_data", xmlStr);

            } catch (IOException e) {
            	// On failure the ret_xml_data extra is left out, but the viewer is still launched.
            	Log.e("SbCCamera", "Generate XML string failed: " + e.getMessage(), e);
            	Toast.makeText(this, R.string.sbc_error_generating_xml, Toast.LENGTH_SHORT).show();
            }
        }
        // These flags are sent whether or not a quadrilateral was found.
        intent.putExtra("RequestFromCamera", true);
		if (autoCheck.isChecked())
		{
			intent.putExtra("DocCorrection", true);
		}else{
			intent.putExtra("DocCorrection", false);
		}

		intent.putExtra("autoPicture", autoCaptured);

        // The viewer's answer returns to onActivityResult with requestCode 1.
        startActivityForResult(intent, 1);
    }

//----------ライフサイクルイベントハンドラ---------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    	// requestWindowFeature must come before setContentView, or the framework throws.
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

  		setContentView(R.layout.sbc_cameraui);

		// Get passed params
		Intent intent = getIntent();
        // getStringExtra gives null when an extra is absent; both values are used later to build
        // the saved file.
        dirPath = intent.getStringExtra("ID_SBC_DIRPATH");
        photoName = intent.getStringExtra("ID_SBC_PHOTONAME");

        // アイコン用のイメージ取得
        Resources res = this.getResources();
        this.indicator0 = res.getDrawable(R.drawable.sbc_menu_recg);
        this.indicator90 = res.getDrawable(R.drawable.sbc_menu_recg_90);
        this.indicator180 = res.getDrawable(R.drawable.sbc_menu_recg_180);
        this.indicator270 = res.getDrawable(R.drawable.sbc_menu_recg_270);
        this.subIndicator0 = res.getDrawable(R.drawable.sbc_menu_auto);
        this.subIndicator90 = res.getDrawable(R.drawable.sbc_menu_auto_90);
        this.subIndicator180 = res.getDrawable(R.drawable.sbc_menu_auto_180);
        this.subIndicator270 = res.getDrawable(R.drawable.sbc_menu_auto_270);        

        // ボタン用のイメージと文字を設定する
        this.indicatorImage = (ImageView)findViewById(R.id.camDetectIcon);
        // The icons start at 0 degrees; the other rotated drawables are kept so the orientation
        // listener can swap them in.
        this.indicatorImage.setImageDrawable(this.indicator0);

        this.subIndicatorImage = (ImageView)findViewById(R.id.checkBoxShutterIcon);
        this.subIndicatorImage.setImageDrawable((this.subIndicator0));

        this.shutterButton = (VtextButton)findViewById(R.id.btn_shutter);
        this.shutterButton.setTextColor(Color.BLACK);
        
        this.positionCheck 	 = (CheckBox)  findViewById(R.id.checkBoxShutter);    
        this.positionLabel = (VtextView) findViewById(R.id.checkBoxShutterText);

        this.autoCheck = (CheckBox)findViewById(R.id.checkBoxDocCor);
        this.autoLabel = (VtextView) findViewById(R.id.camDetectText);

        // The raw display size is kept separately from the preview size that is derived below.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point display_size = new Point();
        display.getSize(display_size);
        this.screenWidth = display_size.x;
        this.screenHeight = display_size.y;
        
		autoCheck.setOnCheckedChangeListener(new ManualRoiCheckListener(this));
		LinearLayout autoLayout = (LinearLayout)findViewById(R.id.autoButton_layout);
		autoLayout.setOnClickListener(new PositionCheckClickListener(this));
        LinearLayout docLayout = (LinearLayout)findViewById(R.id.docButton_layout);
        docLayout.setOnClickListener(new ToggleCheckClickListener(this));
        
        this.messageText = (VtextView)findViewById(R.id.sbccam_textDetectHint);
        this.messageText.setText(R.string.sbc_cam_detect_hint);
        
        // Created here but only enabled in onResume and disabled in onPause.
        this.orientationListener = new OrientationListener(this, this, SensorManager.SENSOR_DELAY_UI);

  		// The preview shares this handler, whose callback is AnalyzeCallback.
  		handler = new Handler(new AnalyzeCallback(this));
  		roiView = new DocumentGuideView(this,getApplicationContext());
  		cameraPreview = new CameraPreview(this,getApplicationContext());
  		cameraPreview.handler = handler;

  		// The preview is display-height tall at a 4:3 ratio; for example, a 1080-pixel height
  		// gives 1440x1080, scale 2.25 and centre (720,540).
  		display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

  		Point point = new Point();
  		display.getSize(point);
  		this.previewHeight = point.y;
  		this.previewWidth = this.previewHeight*640/480;
        this.centerY = previewHeight/2;
        this.centerX = previewWidth/2;
        this.previewScale = (float)previewWidth/640;

  		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(this.previewWidth, this.previewHeight);
  		FrameLayout view = (FrameLayout)findViewById(R.id.preview_layout);
  		view.setLayoutParams(param);

  		// FrameLayout draws later children on top, so the guide view overlays the camera image.
  		view.addView(cameraPreview);
  		view.addView(roiView);
    	
        // The filter is only registered in onResume; file-scheme data is required because media
        // intents carry a file URI.
        this.sdCardReceiver = new SDCardStateReceiver(this);
        this.sdCardFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        this.sdCardFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        this.sdCardFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        this.sdCardFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        this.sdCardFilter.addDataScheme("file");
  }

    /**
     * 矩形の外接矩形の長辺が、プレビューの対応する辺の65%以上かどうかを判定する。
     */
    boolean isRoiLargeEnough(SbCRoi roi)
    {
        // Builds the axis-aligned bounding box of the four corners.
        float minX = roi.x0;
        if (minX > roi.x1) {
            minX = roi.x1;
        }
        if (minX > roi.x2) {
            minX = roi.x2;
        }
        if (minX > roi.x3) {
            minX = roi.x3;
        }
        float maxX = roi.x0;
        if (maxX < roi.x1) {
            maxX = roi.x1;
        }
        if (maxX < roi.x2) {
            maxX = roi.x2;
        }
        if (maxX < roi.x3) {
            maxX = roi.x3;
        }
        float minY = roi.y0;
        if (minY > roi.y1) {
            minY = roi.y1;
        }
        if (minY > roi.y2) {
            minY = roi.y2;
        }
        if (minY > roi.y3) {
            minY = roi.y3;
        }
        float maxY = roi.y0;
        if (maxY < roi.y1) {
            maxY = roi.y1;
        }
        if (maxY < roi.y2) {
            maxY = roi.y2;
        }
        if (maxY < roi.y3) {
            maxY = roi.y3;
        }
        float height = maxY - minY;
        float width = maxX - minX;
        // Only the longer side is tested, against 65% of the matching preview side; a tie uses
        // height. For example, with previewWidth 640 a width of 420 over a smaller height passes
        // because 420 >= 416.
        return height < width ? !(width < previewWidth * 0.65F) : !(height < previewHeight * 0.65F);
    }

    /**
     * 前回の矩形と今回の矩形の検出結果が同じ種類で座標が一致していれば、
     * 今回の矩形を両者の平均座標に置き換えてtrueを返す。
     */
    boolean averageIfMatched(SbCRoi roi, SbCRoi previousRoi, float threshold)
    {
        // Accepts only like-for-like results: 1 with 1, 2 with 2, or 3 with 3 when the corners
        // match, and 0 with 0. Any other pairing returns false.
        int previousResult = previousRoi.getResult();
        if (previousResult == 1) {
            if (roi.getResult() != 1 || !roisMatch(previousRoi, roi, threshold)) {
                return false;
            }
        } else {
            if (roi.getResult() == 1) {
                return false;
            }
            if ((previousRoi.getResult() != 2 || roi.getResult() != 2)
                    && (previousRoi.getResult() != 3 || roi.getResult() != 3)) {
                // 両方とも未検出の場合のみ一致とみなす
                if (previousRoi.getResult() == 0 && roi.getResult() == 0) {
                    // Two empty results count as a match but are not averaged.
                    return true;
                }
                return false;
            }
            if (!roisMatch(previousRoi, roi, threshold)) {
                return false;
            }
        }
        // roi is changed in place and previousRoi is left untouched; for example, x0 values of 100
        // and 104 become 102.
        roi.x0 = (roi.x0 + previousRoi.x0) / 2.0F;
        roi.y0 = (roi.y0 + previousRoi.y0) / 2.0F;
        roi.x1 = (roi.x1 + previousRoi.x1) / 2.0F;
        roi.y1 = (roi.y1 + previousRoi.y1) / 2.0F;
        roi.x2 = (roi.x2 + previousRoi.x2) / 2.0F;
        roi.y2 = (roi.y2 + previousRoi.y2) / 2.0F;
        roi.x3 = (roi.x3 + previousRoi.x3) / 2.0F;
        roi.y3 = (roi.y3 + previousRoi.y3) / 2.0F;
        return true;
    }

    /**
     * 検出結果の安定度を数え、不安定な状態が続いた場合は回転フレームを進める。
     */
    void updateRotationFrame(SbCRoi roi, int angle)
    {
        // The limit is 1 except after more than 6 consecutive detections, when it rises to 12.
        int limit;
        if (roi.getResult() != 0) {
            stableFrames++;
            if (stableFrames > 3) {
                limit = stableFrames > 6 ? 12 : 1;
                // After 3 detected frames, stableCount grows only while the angle keeps falling
                // and is not 100; otherwise it resets.
                stableCount = (lastAngle < prevAngle || angle < lastAngle) && angle != 100 ? stableCount + 1 : 0;
            } else {
                stableCount = 0;
                limit = 1;
            }
            // The angle history shifts only on frames with a detection.
            prevAngle = lastAngle;
            lastAngle = angle;
        } else {
            // Starting from zero, the second consecutive miss makes stableCount 2, which exceeds
            // the limit of 1 and advances rotationFrame.
            stableCount++;
            stableFrames = 0;
            limit = 1;
        }
        if (stableCount > limit) {
            rotationFrame = (rotationFrame + 1) % 8;
        }
    }

    /**
     * Compares given coordinates.<br />
     * <br />
     * 与えられた2つの矩形の座標を比較する。<br />
     * 矩形の各頂点同士の距離がすべて指定された閾値以下であれば、
     * これらは一致しているとみなしてtrueを返す。
     * @param expected 比較基準とする矩形座標<br />
     * @param actual 比較対象とする矩形座標<br />
     * @param threshold 判定閾値<br />
     * @return 座標が一致として{@code true}、それ以外で{@code false}<br />
     */
    final boolean roisMatch(SbCRoi expected, SbCRoi actual, float threshold)
    {
        float[] distance4X = new float[4];
        float[] distance4Y = new float[4];
        // Squared distances are compared with the squared threshold, so no square root is needed.
        // For example, with threshold 10 an offset of (6,8) gives 100, which is not greater than
        // 100 and still matches.
        float thresholdSquare = threshold * threshold;
        distance4X[0] = (actual.x0 - expected.x0) * (actual.x0 - expected.x0);
        distance4Y[0] = (actual.y0 - expected.y0) * (actual.y0 - expected.y0);
        distance4X[1] = (actual.x1 - expected.x1) * (actual.x1 - expected.x1);
        distance4Y[1] = (actual.y1 - expected.y1) * (actual.y1 - expected.y1);
        distance4X[2] = (actual.x2 - expected.x2) * (actual.x2 - expected.x2);
        distance4Y[2] = (actual.y2 - expected.y2) * (actual.y2 - expected.y2);
        distance4X[3] = (actual.x3 - expected.x3) * (actual.x3 - expected.x3);
        distance4Y[3] = (actual.y3 - expected.y3) * (actual.y3 - expected.y3);
        for (int i = 0; i < 4; i++){
            if ((distance4X[i] + distance4Y[i]) > thresholdSquare){
                return false;
            }
        }
        return true;
    }

    
    private void scaleAndRotateImage() {
		byte[] imagedata = imageData;
		int imageX = 0;
		int imageY = 0;
		Bitmap    bitmap = null;
		Matrix    matrix = null;
    	int size = 1280;
    	// Get image size
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	// The first decode reads only the dimensions and allocates no pixels.
    	options.inJustDecodeBounds = true;
    	BitmapFactory.decodeByteArray(imagedata, 0, imagedata.length, options);
    	imageX = options.outWidth;
    	imageY = options.outHeight;

    	options = new BitmapFactory.Options();
    	// RGB_565 uses 2 bytes per pixel instead of 4, halving the bitmap memory.
    	options.inPreferredConfig = Bitmap.Config.RGB_565; // 2 byte per pixel
    	// The sample size doubles until both sides drop below 1280; for example, 3264x2448 goes to
    	// sample 2 at 1632x1224, then sample 4 at 816x612.
    	options.inSampleSize = 1;
    	// Halve the sample size until both sides are below the limit.
    	for (int i = 2; imageX >= size || imageY >= size; i *= 2) {    		
    		options.inSampleSize = i;
    		imageX = imageX / 2;
    		imageY = imageY / 2;
    	}

    	try {
    		bitmap = BitmapFactory.decodeByteArray(imagedata, 0, imagedata.length, options);
    	}
    	catch (OutOfMemoryError oome) {
    		// The decode is retried once after a GC; a second OutOfMemoryError propagates to the
    		// caller.
    		System.gc();
    		bitmap = BitmapFactory.decodeByteArray(imagedata, 0, imagedata.length, options);
    	}
    	matrix = new Matrix();
    	int rotation = 0;
        // Any rotation value outside 0/90/180/270 leaves the rotation at 0.
        switch (imageRotation) {
	    case 0:
	    	rotation = 0;
	    	break;
	    case 90:
	    	rotation = 90;
	    	break;
	    case 180:
	    	rotation = 180;
	    	break;
	    case 270:
	    	rotation = 270;
	    	break;
        }
        matrix.postRotate((float)rotation);

        try {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        catch (OutOfMemoryError oome) {
            System.gc();
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The result is re-encoded at JPEG quality 100 and replaces the shared imageData.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        imageData = stream.toByteArray();
    }
    
    @Override
	protected void onActivityResult (int requestCode, int resultCode, Intent intent)
	{
    	// Code 1001 is passed on to the caller whatever the requestCode; this activity also
    	// returns it when saving fails.
    	if(resultCode == 1001)
		{
			this.setResult(resultCode);
			finish();
		}
    	else if (requestCode == 1)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				try
				{
					// 保存処理を実行する
			        Intent retdata = new Intent();
			        // The viewer's results are copied to the caller unchanged.
			        retdata.putExtra("ret_xml_data", intent.getStringExtra("ret_xml_data"));
			        retdata.putExtra("ret_pos_data", intent.getStringExtra("ret_pos_data"));
			        retdata.putExtra("ret_isDocCor", intent.getBooleanExtra("ret_isDocCor", false));
			        retdata.putExtra("correctPicture", intent.getStringExtra("correctPicture"));
        	        
                    // JPEGを保存
		            //----------画像回転処理
		        	this.scaleAndRotateImage();

		        	// Used as DATE_TAKEN in milliseconds since the epoch.
		        	Date c = new Date();

		            File file = new File(dirPath, photoName);
		            // The write overwrites any file already at dirPath/photoName.
		            FileOutputStream os = new FileOutputStream(file);

		            try {
		            	os.write(imageData);
		            } finally {
		            	os.close();
		            }

		            ContentResolver cr = getContentResolver();
		            ContentValues values = new ContentValues();
		            values.put(
		                    MediaStore.Images.ImageColumns.TITLE,
		                    photoName);
		            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME,
		            		photoName);
		            values.put(MediaStore.Images.ImageColumns.DATA, file.getPath());
		            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");

		            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, c.getTime());

		            // Before Q, the row is inserted directly with the file path in the DATA
		            // column.
		            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
		            	// Q and later refuse _data in an insert: the scanner registers the written file.
		            	MediaScannerConnection.scanFile(this, new String[] {file.getPath()}, new String[] {"image/jpeg"}, null);
		            } else {
		            	cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		            }
		            // Any exception raised by the steps above skips this and sends the caller 1001
		            // instead.
		            retdata.putExtra("ret_image_file", file.getPath());

			        setResult(Activity.RESULT_OK, retdata);
			        finish();
		    	}
				catch (Exception e)
				{
					Log.e("SbCCamera", "Saving image data failed: "+ e.getMessage(), e);
					Toast.makeText(this, R.string.sbc_error_save_failed, Toast.LENGTH_SHORT).show();
					setResult(1001);
					finish();
				}
			}
			else
			{
				// A cancelled or failed viewer returns here, so the preview is reset and can take
				// another shot.
				cameraPreview.resetCapture();
			}
		}
	}
    
  @Override
  public void onPause() {
	  // Pairs with registerReceiver in onResume; the receiver must not be unregistered twice.
	  this.unregisterReceiver(this.sdCardReceiver);

	  if (null != cameraPreview) {
		  if (null != cameraPreview.camera) {
			  if (cameraPreview.previewing)
			  {
				  // preview中ではないときにストップさせないように
				  cameraPreview.stopPreview();
			  }
			  // The camera is released on every pause, so onResume has to reopen it.
			  cameraPreview.releaseCamera();
		  }
	  }
	  this.orientationListener.disable();

	  super.onPause();
  }

  @Override
  public void onResume() {
	  super.onResume();
	  if (null != cameraPreview) {
		  // The camera is reopened only when it was released; the preview is started here only if
		  // a surface holder already exists.
		  if (null == cameraPreview.camera) {
			  cameraPreview.openCamera();
			  if (null != cameraPreview.holder    ) {
				  cameraPreview.configureAndStartPreview();
			  }
		  }
	  }
      this.orientationListener.enable();

	  this.registerReceiver(this.sdCardReceiver, this.sdCardFilter);
  }

  
  //----------クリックイベントハンドラ-----------------------------------------------------------------
	public void onClickBtnShutter(View v) {
		//フラグセット
		autoCaptured = false;
		// autoCaptured false marks this capture as manual; it reaches the viewer as the
		// autoPicture extra.
		cameraPreview.startCapture();
	}
}
