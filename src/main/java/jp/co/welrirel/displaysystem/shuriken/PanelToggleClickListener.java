package jp.co.welrirel.displaysystem.shuriken;

import android.view.View;

/**
 * Toggles the panel: if the up/down menu is visible it is refreshed, otherwise tools are shown for
 * the current layer.
 */
class PanelToggleClickListener implements View.OnClickListener {
    final MenuFragment host;

    PanelToggleClickListener(MenuFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        if (host.menuUpDown.getVisibility() == View.VISIBLE) {
            host.refreshMenu();
        } else {
            host.showToolsFor(ShurikenActivity.currentLayer);
        }
    }
}
