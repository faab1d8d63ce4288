/*
 * Orders File objects by last-modified time, newest first. The constructor's argument is ignored.
 */
package jp.co.welrirel.displaysystem.shuriken;

import java.io.File;
import java.util.Comparator;

// ファイルブラウザでファイルを最終更新日の新しいものから
// 順に並べるための比較メソッド
class FileListComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        // Elements must be File, or the cast throws ClassCastException.
        long left = ((File) lhs).lastModified();
        long right = ((File) rhs).lastModified();

        // Example: 2000 against 1000 gives -1. Branching instead of subtracting avoids truncating
        // a long difference to int.
        if (left == right) {
            return 0;
        } else if (left > right) {
            return -1;
        } else {
            return 1;
        }
    }

    FileListComparator(ReceiveFilesFragment fileBrowser) {}
}
