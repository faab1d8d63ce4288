package jp.co.welrirel.displaysystem.shuriken;

/**
 * マーカーインターフェース。
 */
public interface ShurikenMarker2 {

}
