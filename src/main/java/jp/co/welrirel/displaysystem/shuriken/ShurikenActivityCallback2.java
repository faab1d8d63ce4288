/*
 * ShurikenMarker implementation that only holds the main activity, so runnables such as
 * ShurikenUpdateRunnable can reach it.
 */
package jp.co.welrirel.displaysystem.shuriken;

class ShurikenActivityCallback2 implements ShurikenMarker {
    /**
     * 参照先
     */
    final ShurikenActivity activity;

    /**
     * コンストラクタ
     * @param activity メインActivity
     */
    ShurikenActivityCallback2(ShurikenActivity activity) {
        this.activity = activity;
    }
}
