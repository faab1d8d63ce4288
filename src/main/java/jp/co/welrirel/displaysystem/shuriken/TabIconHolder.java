/*
 * Holds one tab's icon view in a single package-visible field.
 */
package jp.co.welrirel.displaysystem.shuriken;

import android.widget.ImageView;

class TabIconHolder {
    ImageView icon;
}
