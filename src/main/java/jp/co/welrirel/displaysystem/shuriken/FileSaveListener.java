/*
 * Callback contract for saving a file under a destination name and for reporting file status.
 */
package jp.co.welrirel.displaysystem.shuriken;

import com.welrirel.cpcp.Cpcp;

public interface FileSaveListener {
    Cpcp.SaveFileInfo saveFile(String sourceFileName, String destinationFileName, Cpcp.FileDescription options);

    void onFileStatus(Cpcp.FileStatusInfo status);
}
