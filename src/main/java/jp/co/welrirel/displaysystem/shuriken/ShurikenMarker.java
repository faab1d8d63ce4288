/*
 * Empty interface: it declares no methods, so implementing it adds no behavior.
 */
package jp.co.welrirel.displaysystem.shuriken;

public interface ShurikenMarker {

}
