/*
 * Lists the reasons a file receive can fail: the file name is too long, or some other error.
 */
package jp.co.welrirel.displaysystem.shuriken;

public enum ReceiveError {

    /**
     * ファイル名の長さが制限を超えた場合のエラー
     */
    FILE_NAME_OVER,

    /**
     * その他のエラー
     */
    OTHER_ERROR
}
