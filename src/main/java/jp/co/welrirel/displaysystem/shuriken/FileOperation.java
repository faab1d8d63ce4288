/*
 * Lists the operations that can be applied to a file: receive, send by mail, execute, rename and
 * delete.
 */
package jp.co.welrirel.displaysystem.shuriken;

enum FileOperation {
        /**
         * ファイル受信
         */
        RECEIVE,
        /**
         * ファイル送信(メール)
         */
        SEND_MAIL,
        /**
         * ファイル実行
         */
        EXECUTE,
        /**
         * 名前変更
         */
        RENAME,
        /**
         * 削除
         */
        DELETE
}
