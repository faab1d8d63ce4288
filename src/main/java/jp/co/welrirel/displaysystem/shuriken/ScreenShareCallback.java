package jp.co.welrirel.displaysystem.shuriken;

import android.os.Handler;

import jp.co.weltavio.rdc.DesktopImageView;
import jp.co.weltavio.rdc.ScaleListener;
import jp.co.weltavio.rdc.ScreenShareClient;
import jp.co.weltavio.rdc.TileBitmap;
import jp.co.welrirel.displaysystem.shurikenint.R;
import jp.co.weltavio.rdc.net.ServerConnection;

/**
 * Receives callbacks from the screen sharing framework.
 */
class ScreenShareCallback extends ScreenShareClient implements ScaleListener {
	final MenuFragment fragment;
	
	/**
	 * Creates the callback object.
	 * @param fragment the containing fragment
	 * @param handler the handler for the UI thread
	 * @param imageView the image view to hook up the callback to
	 */
	ScreenShareCallback(MenuFragment fragment, Handler handler, DesktopImageView imageView) {
		super(handler, imageView);
		this.fragment = fragment;
	}

	@Override
	protected ServerConnection createConnection(String text) {
		return new ServerConnection();
	}
	
	@Override
	public void onScaleChanged(float value) {
		float scale = imageView.scale;
		// Zoom is limited to between the current scale and four times it, e.g. 0.5 to 2.0.
		zoomHandler.setScaleLimits(scale, 4 * scale);
	}

	@Override
	protected void flushTiles(long scroll) {
		super.flushTiles(scroll);
		// While disconnected, both flushTiles and onTileReceived set stopped back to false.
		if (fragment.isDisconnected()) {
			fragment.stopped = false;
			if (!"memo".equals(ShurikenActivity.currentLayer)) {
				clearTileCache();
			}
		}
	}
	
	@Override
	protected void onTileReceived(long timeLimit, TileBitmap tile) {
		super.onTileReceived(timeLimit, tile);
		if (fragment.isDisconnected()) {
			fragment.stopped = false;
			if (!"memo".equals(ShurikenActivity.currentLayer)) {
				clearTileCache();
			}
		}
	}
	
	@Override
	protected void onDisconnected(String hostName, Exception e, boolean wasConnected) {
		// When no connection was held any more (the client had closed it), nothing is shown. A held
		// connection whose retries failed shows an error only while the activity exists and is
		// logged in.
		if (!wasConnected) {
			return;
		}
		ShurikenActivity act = (ShurikenActivity)fragment.getActivity();
		if (act == null || !act.isLoggedIn())
			return;
		// Called on the reader thread, so the toast is posted to the UI thread.
		fragment.uiHandler.post(new ErrorToastTask(act, new OperationException(OperationType.SCREEN_SHARE, e), R.string.remote_error));
	}

	@Override
	protected void requestRedraw(long task) {
		super.requestRedraw(task);
		if (fragment.isDisconnected()) {
			return;
		}
		// While connected, a redraw request marks stopped and may close the pen settings dialog
		// and the share session.
		fragment.stopped = true;
		if (!"memo".equals(ShurikenActivity.currentLayer)) {
			clearTileCache();
			if (fragment.penSettingsDialog != null) {
				fragment.penSettingsDialog.dismiss();
				fragment.penSettingsDialog = null;
			}
			if (fragment.eraserSettingDialog != null) {
				fragment.eraserSettingDialog.dismiss();
				fragment.eraserSettingDialog = null;
			}
		}
	}
	
	void clearTileCache() {
		// The refresh is posted to uiHandler, so it runs later rather than inside this callback.
		fragment.uiHandler.post(new StatusRefreshRunnable(this));
	}
}
