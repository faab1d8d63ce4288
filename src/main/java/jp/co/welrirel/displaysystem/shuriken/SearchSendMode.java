/*
 * Two-state mode telling searching apart from actually sending.
 */
package jp.co.welrirel.displaysystem.shuriken;

enum SearchSendMode
{

	/**
	 * 検索モード
	 */
	SEARCH,
	/**
	 * 送信実行モード
	 */
	SENDING;
}
