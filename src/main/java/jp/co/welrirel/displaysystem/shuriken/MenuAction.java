/*
 * Menu actions, from image and file selection through sending, import and login.
 */
package jp.co.welrirel.displaysystem.shuriken;

enum MenuAction {
  SELECT_IMAGE, SELECT_FILE, CAMERA, CLEAR, IMAGE_ADJUST, IMAGE_PASTE_SEND, 
  NEW_PASTE_SEND, FILE_STORE_SEND, FILE_QUICK_SEND, IMPORT, LOGIN
}
