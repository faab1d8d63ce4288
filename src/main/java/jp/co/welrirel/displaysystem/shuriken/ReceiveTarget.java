/*
 * Holds one receive destination: its unique key, its path, its kind and the name of the file
 * expected from it.
 */
package jp.co.welrirel.displaysystem.shuriken;

import outline.support.text.util.PathBuilder;

/**
 * ファイルの受信先となる接続先端末の情報を持つクラス
 *
 * 1つ受信先に一意キーを割り当てる
 *
 */
class ReceiveTarget
{
    /**
     * 一意キー
     */
    String key = null;

    /**
     * 受信先ファイルパス
     */
    private String path = null;

    /**
     * 受信ファイル名
     */
    private String fileName = null;

    /**
     * Defaults to 1, but the constructor always overwrites it.
     */
    private int kind = 1;

    public ReceiveTarget(final QuickFileReceiveActivity receiver, String key, String path, int kind)
    {
        this.key = key;
        this.path = path;
        this.kind = kind;
    }

    public  int getKind()
    {
        return kind;
    }

    public boolean matchesFileName(String filePath)
    {
        // A match needs a "/" right before the name: with fileName "a.txt", "/dl/a.txt" matches
        // but "/dl/ba.txt" does not.
        return filePath.endsWith(PathBuilder.startWith("/").append(fileName).toString());
    }

    public String getPath()
    {
        return path;
    }

    public boolean hasKey(String hardKey)
    {
        // hardKey must be non-null; a null stored key never matches.
        return hardKey.equals(key);
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }
}
