/*
 * Marker interface that declares no methods.
 */
package jp.co.welrirel.displaysystem.shuriken;

public interface ShurikenCallback {
}
