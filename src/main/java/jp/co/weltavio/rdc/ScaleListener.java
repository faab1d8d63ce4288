/*
 * Callback that receives the new scale each time the view recomputes its fit matrix.
 */
package jp.co.weltavio.rdc;

public interface ScaleListener {

    public abstract void onScaleChanged( float f );
}
