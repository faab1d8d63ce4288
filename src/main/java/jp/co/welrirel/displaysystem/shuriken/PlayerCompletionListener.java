/*
 * Completion listener that releases the MediaPlayer when playback ends; the fragment argument is
 * ignored.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.media.MediaPlayer;

class PlayerCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  PlayerCompletionListener(ShurikenFragment fragment)
  {
  }

  public void onCompletion(MediaPlayer player)
  {
    player.release();
  }
}
