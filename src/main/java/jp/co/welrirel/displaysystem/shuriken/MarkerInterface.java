/*
 * Interface with no members; implementing it adds nothing.
 */
package jp.co.welrirel.displaysystem.shuriken;

public interface MarkerInterface {
}
