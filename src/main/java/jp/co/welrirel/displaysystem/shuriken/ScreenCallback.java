/*
 * An empty interface; implementing it adds no methods.
 */
package jp.co.welrirel.displaysystem.shuriken;

public interface ScreenCallback {
}
