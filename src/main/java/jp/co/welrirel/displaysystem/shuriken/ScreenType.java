/*
 * Screens, from login and gallery through camera, image adjustment, EULA and quick file sending.
 */
package jp.co.welrirel.displaysystem.shuriken;

enum ScreenType {
  LOGIN, GALLERY, SELECTFILE, SBCAMERA, CAMERA, IMG_ADJUST, EULA, QUICKSENDFILE
}
