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
   * Chooses the action by ShurikenActivity.emptyText: request document info, show the memo menu,
   * or show the desktop item menu.
   */
  public void onClick(View v)
  {
	  String mode = ShurikenActivity.emptyText;
	  if(mode == "pensoft"){
		  try{
			  owner.socketClient.zoom100();
		  } catch (IOException e){
			  // I/O failures go to the owner's handler.
			  MenuFragment.showRemoteError(owner, e);
		  }
	  } else if(mode == "memo") {
		  MenuFragment.controller.memoMenu.captureView.fitToView();
	  } else {
	    // The item menu opens only when a desktop item is selected.
	    if (this.owner.desktopView.getBitmap() == null)
	      return;
	    this.owner.desktopView.applyBaseMatrix();
	  }
  }
}
