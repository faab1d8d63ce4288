package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class ScreenClickListener2
	implements android.view.View.OnClickListener
{

    final ScreenController owner;

    ScreenClickListener2(ScreenController screenController)
    {
        this.owner = screenController;
    }

    public void onClick(View view)
    {
        owner.handwritingView.clear();
        owner.shurikenState.setMode("screen");
    }
}
