/*
 * Releases the MediaPlayer when playback completes; the owner passed to the constructor is not
 * stored.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.media.MediaPlayer;

/**
 * 再生終了リスナ.
 */
class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
	/**
	 * コンストラクタ.
	 * @param owner 親のタスク
	 */
	MediaCompletionListener(final ReceiveFileTask owner) {
	}

	@Override
	public void onCompletion(final MediaPlayer mp) {
		mp.release();
	}
}
