/*
 * Checked exception constructed from an OperationType and a causing exception.
 */
package jp.co.welrirel.displaysystem.shuriken;

/**
 * 通信操作の例外を表す
 *
 */
public class OperationException extends Exception {
    public OperationException(OperationType mode, Exception e) {
    }
}
