/*
 * Single-method callback that reports a transfer event by id, code, name and value.
 */
package jp.co.welrirel.displaysystem.shuriken;

public interface TransferCallback {

  public abstract void onTransfer(String id, int code, String name, String value);
}
