/*
 * Interface with no methods; implementing it adds no required behavior.
 */
package jp.co.welrirel.displaysystem.shuriken;

public interface ScreenListener {
	
}
