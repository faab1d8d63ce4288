/*
 * Pairs a received file's description with its unique key, the ReceiveTarget it comes from, and a
 * selection flag that starts false.
 */
package jp.co.welrirel.displaysystem.shuriken;

import com.welrirel.cpcp.Cpcp;

class ReceivedFileEntry
{
    /**
     * 一意キー
     */
    String key = null;

    /**
     * 取得先
     */
    private ReceiveTarget source = null;

    /**
     * ファイルの情報
     */
    private Cpcp.FileDescription description = null;

    /**
     * 選択されているかどうか
     */
    private boolean selected = false;

    public boolean equals(Object o) {
        if (!(o instanceof ReceivedFileEntry))
            return false;

        ReceivedFileEntry other = (ReceivedFileEntry)o;

        // Entries are equal only when their keys match and the other entry's source has this
        // entry's source key. Keys "k1" with source keys "s1" and "s1" are equal; "s1" and "s2"
        // are not. The other entry's key and source must be non-null.
        return other.key.equals(this.key) ? // 一意キーが一致
            other.source.hasKey(this.source.key) : // 取得先のキーが一致
            false;
    }

    /**
     * @param receiveTarget
     * 取得先の情報
     * @param description
     * ファイルの情報
     */
    public ReceivedFileEntry(final QuickFileReceiveActivity receiver, String key,
        ReceiveTarget receiveTarget, Cpcp.FileDescription description)
    {
        this.key = key;
        source = receiveTarget;
        this.description = description;
        this.selected = false;
    }

    public Cpcp.FileDescription getDescription()
    {
        return description;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public String getKey()
    {
        return key;
    }

    public ReceiveTarget getSource()
    {
        return source;
    }

    public boolean isSelected()
    {
        return selected;
    }
}
