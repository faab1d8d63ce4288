/*
 * Enum of six mode constants with no fields or methods.
 */
package jp.co.welrirel.displaysystem.shuriken;

public enum ShurikenMode
{
  SHARE,REMOCON,POINTER,HANDWRITING,MEMO,LOGIN;
}
