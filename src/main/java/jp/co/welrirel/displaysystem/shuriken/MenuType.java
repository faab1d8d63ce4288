package jp.co.welrirel.displaysystem.shuriken;

/**
 * メニュー種別
 */
enum MenuType {
        /**
         * メインメニュー
         */
        MAIN_MENU,
        /**
         * ファイルメニュー
         */
        FILE_MENU
}
