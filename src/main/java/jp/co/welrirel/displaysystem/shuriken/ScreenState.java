/*
 * States of the file screen: type selection first, then a select state and an edit state for each
 * file category.
 */
package jp.co.welrirel.displaysystem.shuriken;

public enum ScreenState {
    SELECT_TYPE,
    RECEIVE_FILE_SELECT,
    RECEIVE_FILE_EDIT,
    MEMO_FILE_SELECT,
    MEMO_FILE_EDIT,
    DOCUMENTS_FILE_SELECT,
    DOCUMENTS_FILE_EDIT;
}
