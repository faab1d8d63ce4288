/*
 * Mutable record of connection and login values for a receiver, set and read field by field by
 * package code.
 */
package jp.co.welrirel.displaysystem.shuriken;

public class ReceiverInfo {
    /** サーバーアドレス */
    String url;
    /** 接続先デバイスハンドル */
    String deviceHandle;
    /** 接続先アプリケーションハンドル */
    String appHandle;
    /** メッセージタイプ */
    String metadata;
    /** 接続元のデバイスハンドル */
    String apiUrl;
    String username;
    String password;
    /** アバターファイル */
    String emailAddress;
    /** プリセットアバターID */
    int avatarId;
    /** ログインGUID */
    String guid;
}
