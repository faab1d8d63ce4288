/*
 * Four named pen software states, as a plain enum with no fields or behavior.
 */
package jp.co.welrirel.displaysystem.shuriken;

public enum PenSoftStatus{
	NOT_INSTALL,
	EXEC_PENSOFT,
	DISABLE_WRITE,
	ENABLE_WRITE
}
