/*
 * Drives the legacy android.hardware.Camera from the lifecycle of this SurfaceView. surfaceCreated
 * stores the holder and configures a 640x480 preview and the largest 4:3 picture size. It then
 * starts the preview with a per-frame callback and posts a delayed message 100.
 * PreviewFrameCallback feeds frames to the analysis handler. startCapture replaces that flow with
 * an autofocus whose listener takes the picture, and PictureTakenCallback passes the result to the
 * activity. openCamera has to set the camera before the surface is created, otherwise
 * configureAndStartPreview does nothing.
 */
package jp.co.welrirel.displaysystem.shuriken.sbcamera;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.IOException;

import jp.co.welrirel.bs.SbC.SbCRoi;
import jp.co.welrirel.bs.SbC.SbCScan;
import jp.co.welrirel.displaysystem.shurikenint.R;

class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	final SbCameraActivity activity;

	public SurfaceHolder holder = null;
	Camera camera = null;
	SbCScan scan = null;
	/**
	 * PreviewFrameCallback sends message 1, with the preview width and height, to this handler for
	 * each frame it forwards.
	 */
	public Handler handler = null;
	/**
	 * Set under the activity lock by startCapture and cleared only by resetCapture. The frame and
	 * analysis callbacks skip their work while it is true.
	 */
	public boolean captureStarted = false;
	SbCRoi previewRoi = null;
	SbCRoi pictureRoi = null;
	boolean previewing = false;
	boolean takingPicture = false;

	public void configureAndStartPreview()
	{
        if( null == this.camera ){
            return;
        }
		try {
			this.camera.setPreviewDisplay( this.holder );

			this.camera.setPreviewCallback(previewCallback);
			
			Camera.Parameters ps = this.camera.getParameters();
			
			int sp;
        	// The outer loop body runs at most once; its breaks just leave the block. sp stays -1
        	// when 640x480 is not among the supported sizes.
        	for(sp = -1; sp < 0; ) {
        		for (Camera.Size s : ps.getSupportedPreviewSizes()) {
    				if (s.width  == 640
    						&& s.height == 480) {
    					ps.setPreviewSize(640, 480);
    					sp = 0;
    					break;
    				}
        		}
        		break;
        	}
        	if (sp < 0) {
        		Log.e( "SbCCamera", "Preview Not Supported." );
                Toast.makeText(getContext(), R.string.sbc_error_preview_not_supported, Toast.LENGTH_SHORT).show();
				this.activity.finish();
				return;
        	}

			// pick the largest 4:3 picture size
			int pp;
			// A size qualifies when width * 3 equals height * 4. For example, 4000x3000
			// (12,000,000 pixels) beats 3264x2448, and 1920x1080 is rejected because 5760 is not
			// 4320.
			for (pp = -1; pp < 0; ) {
            	int close = 0;
            	int pw = 0;
            	int ph = 0;
				for (Camera.Size s : ps.getSupportedPictureSizes()) {
					if (close < s.width * s.height
							&& s.width  * 3 == s.height * 4) {
						close = s.width * s.height;
						pw = s.width;
						ph = s.height;
					}
				}
				if (0 < pw && 0 < ph) {
					ps.setPictureSize(pw, ph);
					this.activity.captureWidth = pw;
					this.activity.captureHeight = ph;
					pp = 0;
					break;
	        	}
				break;
			}
        	if (pp < 0) {
        		Log.e( "SbCCamera", "Picture Not Supported." );
                Toast.makeText(getContext(), R.string.sbc_error_picture_not_supported, Toast.LENGTH_SHORT).show();
				this.activity.finish();
				return;
        	}
				
        	this.camera.setParameters(ps);
        	
        	this.camera.startPreview();
        	// This is a plain focus with no callback; the focus that leads to a picture is started
        	// by startCapture.
        	this.camera.autoFocus(null);
        	
        	previewing = true;
        	this.activity.previewStarting = true;
			this.activity.shutterButton.setEnabled(false);
        	
			// AnalyzeCallback handles this message after 2000 ms and re-enables the shutter,
			// unless capture has started by then.
			Message msg = new Message();
			msg.what = 100;
			this.activity.handler.sendMessageDelayed(msg, 2000);
		} catch( IOException e ) {
			Log.e( "SbCCamera", "setPreviewDisplay failed: " + e.getMessage(), e );
	        Toast.makeText(getContext(), R.string.sbc_error_set_preview_picture, Toast.LENGTH_SHORT).show();
	        // Nulling the camera here makes releaseCamera and stopPreview skip it afterwards.
	        this.camera.release();
	        this.camera = null;
            this.activity.finish();
		}
	}

	public CameraPreview(SbCameraActivity context, Context c) {
		super(c);
		activity = context;

		this.setKeepScreenOn(true);

		SurfaceHolder sh = this.getHolder();
        sh.addCallback(this);
        Integer sdk = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
        // Below API 11, a camera preview surface needs the push-buffers type.
        if (sdk < 11){
            sh.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        scan = new SbCScan();
        
	}
	
	final void startCapture() {
		// The lock and the flag make sure that the shutter and automatic capture together start
		// only one capture. Removing the preview callback stops frame analysis before focusing.
		synchronized(this.activity.lock) {
			if (captureStarted) return;
			captureStarted = true;
			System.gc();
			this.camera.setPreviewCallback(null);
			this.camera.autoFocus(autoFocusCallback);
		}
	}

	public void openCamera() {
    	try {
			this.camera = Camera.open();
            // Camera.open returns null when the device has no back-facing camera.
            if(null == this.camera) {
                AlertDialog.Builder builder = new AlertDialog.Builder( this.getContext() );
                builder.setMessage( R.string.sbc_cam_hwerror );
                builder.setPositiveButton( R.string.dialog_button_ok, new CameraErrorListener(this) );
                builder.create().show();
                return;
            }
            

		} catch (Exception e) {
			e.printStackTrace();
			AlertDialog.Builder b = new AlertDialog.Builder( getContext() );
            b.setMessage( R.string.sbc_cam_hwerror );
            b.setPositiveButton( R.string.dialog_button_ok, new CameraOpenErrorListener(this) );
            b.create().show();
		}

	}

	/**
	 * Only the flags are reset; the preview callback removed by startCapture returns only when
	 * configureAndStartPreview runs again.
	 */
	public void resetCapture(){
		captureStarted = false;
        previewing = false;
	}

    public void releaseCamera()
    {
        if( null != this.camera ) {
            this.camera.release();
            this.camera = null;
        }
    }

    public void stopPreview()
    {
        if( null != this.camera ) {
			this.camera.setPreviewCallback(null);
            this.camera.stopPreview();
            previewing = false;
        }
    }

	private final Camera.PreviewCallback previewCallback = new PreviewFrameCallback(this);
    
	private final Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener(this);


	final Camera.PictureCallback pictureCallback = new PictureTakenCallback(this);


    @Override
    public void surfaceCreated(SurfaceHolder sh)
    {
    	this.holder = sh;
    	this.configureAndStartPreview();
        return;
    }

    @Override
    public void surfaceChanged(SurfaceHolder sh, int f, int w, int h)
    {
        return;
    }

	@Override
	public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
    	// The camera is neither stopped nor released here.
    	this.holder = null;
        return;
	}
}
