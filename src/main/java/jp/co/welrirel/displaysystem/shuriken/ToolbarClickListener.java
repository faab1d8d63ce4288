package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {
    final ScreenController fragment;

    ToolbarClickListener(ScreenController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clears the handwriting first, then refreshes the shared session.
        fragment.handwritingView.reset();
        fragment.shurikenState.session.refresh();
    }
}
