package jp.co.welrirel.displaysystem.shuriken;

/**
 * Keys for saved login, connection, auto-login and avatar settings. Each constant's comment states
 * what it holds.
 */
enum PrefKey {
	/** サーバーアドレス */
	SERVER_ADDR,
	/** 接続先デバイスハンドル */
	DEVICE_HANDLE,
	/** 接続先アプリケーションハンドル */
	APP_HANDLE,
	/** コンピュータ情報 */
	METADATA,
	/** 接続元のデバイスハンドル */
	MYDEVICE_HANDLE,
	/** ユーザー名*/
	USERNAME,
	/** パスワード*/
	PASSWORD,
	/** サーバーアドレス(サーバー手動入力) */
	SERVER_ADDR_MANUAL_INPUT,
	/** パスワード(サーバー手動入力) */
	PASSWORD_MANUAL_INPUT,
	/** アバター */
	THUMBNAIL,
	/** プリセットアバターリソースID */
	PRESET_THUMBNAIL_ID,
	/** 後回しにしたログイン中に自動接続するか */
	USE_AUTO_LOGIN,
	/** 後回しにしたログイン接続先サーバーアドレス */
	AUTO_LOGIN_SERVER_ADDR,
	/** 後回しにしたログイン接続先デバイスハンドル */
	AUTO_LOGIN_DEVICE_HANDLE,
	/** ログインGUID */
	LOGIN_GUID
}
