/*
 * Three fixed categories a file can belong to.
 */
package jp.co.welrirel.displaysystem.shuriken;

public enum FileCategory {
	RECEIVE_FILE,
	MEMO_FILE,
	DOCUMENTS,
}
