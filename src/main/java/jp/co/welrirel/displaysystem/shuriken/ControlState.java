/*
 * Remote control permission states: operable, requesting, not operable, or disabled.
 */
package jp.co.welrirel.displaysystem.shuriken;

enum ControlState {
    /**
     * リモコン操作可能
     */
    CONTROLABLE,
    /**
     * 操作権の要求
     */
    REQUEST,
    /**
     * リモコン操作不可
     */
    UNCONTROLABLE,
    /**
     * 無効
     */
    DISABLE;
}
