/*
 * Unchecked exception carrying a raw string and its comma-separated pieces.
 */
package jp.co.welrirel.displaysystem.shuriken;

public class CommaListException extends RuntimeException {
    public final String value;
    public final String[] parts;
    public CommaListException(String in) {
        value = in;
        // String.split drops trailing empty pieces, so "a,b," yields two parts.
        parts = value.split(",");
    }
}
