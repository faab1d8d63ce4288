package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

import java.io.IOException;

class MenuClickListener2
  implements View.OnClickListener
{
  final MenuFragment owner;

  MenuClickListener2(MenuFragment paramMenuFragment)
  {
    this.owner = paramMenuFragment;
  }

  /**
   * Chooses the action by ShurikenActivity.currentLayer: the pen software's 100% zoom, fitting the
   * memo, or fitting the desktop picture.
   */
  public void onClick(View v)
  {
	  String mode = ShurikenActivity.currentLayer;
	  if("pensoft".equals(mode)){
		  try{
			  owner.socketClient.zoom100();
		  } catch (IOException e){
			  // I/O failures go to the owner's handler.
			  MenuFragment.showRemoteError(owner, e);
		  }
	  } else if("memo".equals(mode)) {
		  MenuFragment.controller.memoMenu.captureView.fitToView();
	  } else {
	    // The desktop picture is fitted only when there is one.
	    if (this.owner.desktopView.getBitmap() == null)
	      return;
	    this.owner.desktopView.applyBaseMatrix();
	  }
  }
}
