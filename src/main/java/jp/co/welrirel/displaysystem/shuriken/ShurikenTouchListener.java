/*
 * Drags the slide-menu button vertically and toggles the menus on a tap. ACTION_DOWN records the
 * button's geometry. ACTION_MOVE shifts it by each event's Y change, applying layout only while
 * the button stays between 0 and slideMenuMinHeight. ACTION_UP treats a net move under 10 pixels
 * as a tap that opens or closes both menus.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.view.MotionEvent;
import android.view.View;

class ShurikenTouchListener implements View.OnTouchListener {
    final ShurikenActivity activity;
    // 下ツマミドラッグ処理用のタッチ直前のY座標
    int lastRawY;
    // 下ツマミドラッグ処理用の左端X座標 (初期値はツマミ表示位置左端, 固定値)
    int startLeft;
    // 下ツマミドラッグ処理用の現在位置Y座標 (初期値はツマミ表示位置上端)
    int currentTop;
    // 下ツマミドラッグ処理用のツマミ高さ
    int height;
    /* 押下時のツマミ上端Y座標
     * down/upでY座標が大きく変化しているならスライドメニュ起動/縮小と判定しない */
    int downTop;

    /**
     * Geometry fields start at zero and are filled on each ACTION_DOWN.
     */
    ShurikenTouchListener(ShurikenActivity activity) {
        this.activity = activity;
    }

    // 下ツマミのドラッグ移動とタップによるスライドメニュ開閉の処理
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 1タッチごとにY座標の差分のみを拾う (タッチの初期座標からの差分をとらない)
        int rawY = (int)event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 押下
                // ドラッグ操作の開始時点画面位置をここで取得
                startLeft = activity.slideMenuButton.getLeft();
                currentTop = activity.slideMenuButton.getTop();
                height = activity.slideMenuButton.getHeight();
                lastRawY = rawY;
                downTop = currentTop;
                break;
            case MotionEvent.ACTION_MOVE: // ドラッグ動作
                // A move with no Y change is ignored.
                if (lastRawY - rawY != 0) {
                    // ドラッグされたので中央表示状態を解除する
                    if (activity.slideMenuCentered &&
                            (lastRawY - rawY) != 0) {
                        activity.slideMenuCentered = false;
                    }
                    // 下ツマミの位置を更新
                    currentTop -= (lastRawY - rawY);
                    // With height 40 and slideMenuMinHeight 300, top 120 fits, since 160 is at
                    // most 300. Outside the range, lastRawY is not advanced.
                    if (currentTop + height <= activity.slideMenuMinHeight &&
                            currentTop >= 0) {
                        activity.slideMenuButton.layout(
                                startLeft, currentTop, startLeft + activity.slideMenuButton.getWidth(), currentTop + activity.slideMenuButton.getHeight());
                        lastRawY = rawY;
                    }
                }
                break;
            case MotionEvent.ACTION_UP: // 押上
                // ほとんど動いていなければタップとしてスライドメニュを開閉する
                if (Math.abs(downTop - activity.slideMenuButton.getTop()) < 10) {
                    if (activity.slideMenuOpen) {
                        // Without slideMenuLayout nothing toggles, even on a tap.
                        if (activity.slideMenuLayout != null) {
                            activity.closeSlideMenu(true);
                            activity.closeTabMenu(true);
                        }
                    } else {
                        if (activity.slideMenuLayout != null) {
                            activity.openSlideMenu(true);
                            activity.openTabMenu(true);
                        }
                    }
                }
                break;
        }
        // Every event is consumed, which also keeps move and up events coming after down.
        return true;
    }
}
