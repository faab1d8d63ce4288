/*
 * Holds a ShurikenActivity reference and implements Tag, with no methods of its own.
 */
package jp.co.welrirel.displaysystem.shuriken;

class ShurikenActivityCallback implements Tag {
    final ShurikenActivity activity;
    ShurikenActivityCallback( ShurikenActivity activity ) {
        this.activity = activity;
    }
}
