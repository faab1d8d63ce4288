/*
 * Mutable holder for a pair of public start coordinates set at construction.
 */
package jp.co.welrirel.displaysystem.shuriken;

public class ScreenPoint {
    public int startX;
    public int startY;
    public ScreenPoint( CpcpClient view, int startX, int startY ) {
        this.startX = startX;
        this.startY = startY;
    }
}
