package jp.co.welrirel.displaysystem.shuriken;

/**
 * Package-access field container. Nothing here sets, checks or defaults any field.
 */
public class ReceiverInfo {
    String title;
    String subtitle;
    int size;
    String date;
    String description;
    String url;
    String mimeType;
    String hash;
    String sender;
    String recipient;
}
