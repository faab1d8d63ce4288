package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {
    final HandwritingFragment fragment;

    ToolbarClickListener(HandwritingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clears the handwriting first, then opens the memo with a capture of the screen.
        fragment.handwritingView.clearAll();
        fragment.shurikenState.owner.playCaptureAnimation();
    }
}
