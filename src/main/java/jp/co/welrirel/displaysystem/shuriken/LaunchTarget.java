/*
 * Three launch targets, LOGIN, GALLERY and SELECTFILE, with no data or behaviour attached.
 */
package jp.co.welrirel.displaysystem.shuriken;

/**
 * 起動対象.
 * 
 * 
 */
enum LaunchTarget
{
	LOGIN,
	GALLERY,
	SELECTFILE
}
