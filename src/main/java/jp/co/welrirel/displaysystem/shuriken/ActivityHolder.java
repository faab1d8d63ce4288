/*
 * Holds the HandwritingFragment passed in, exposed to the package as owner.
 */
package jp.co.welrirel.displaysystem.shuriken;

class ActivityHolder implements MarkerInterface {
    final HandwritingFragment owner;
    ActivityHolder(HandwritingFragment base) {
        owner = base;
    }
}
