/*
 * Callbacks a file picker reports to: a chosen file or entry, cancel, back, or done.
 */
package jp.co.welrirel.displaysystem.shuriken;

import java.io.File;

public interface FileSelectCallback {
    void onFileChosen(File file);
    void onEntryChosen(ReceiveError error);
    void onCancel();
    void onBack();
    void onDone();
}
