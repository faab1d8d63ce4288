package jp.co.welrirel.displaysystem.shuriken;

/**
 * Interface for tag
 *
 */
public interface Tag {
}
