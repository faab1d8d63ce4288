package jp.co.welrirel.displaysystem.shuriken;

/**
 * 通信操作の種別
 *
 */
enum OperationType {
    /**
     * ファイル送信モード
     */
    SEND_FILE,
    /**
     * リモコンモード
     */
    REMOCON_OP,
    /**
     * 画面共有モード
     */
    SCREEN_SHARE,
    /**
     * 再ログインモード
     */
    RELOGIN;
}
