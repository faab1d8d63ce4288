/*
 * Click listener that clears all handwriting from the fragment's view, then switches the shared
 * state to the "screen" layer.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class ScreenClickListener2
	implements android.view.View.OnClickListener
{

    final HandwritingFragment owner;

    ScreenClickListener2(HandwritingFragment screenController)
    {
        this.owner = screenController;
    }

    public void onClick(View view)
    {
        owner.handwritingView.clearAll();
        owner.shurikenState.changeLayer("screen");
    }
}
