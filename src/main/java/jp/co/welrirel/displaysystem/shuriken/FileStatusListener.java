/*
 * Callback that receives status updates for a file as Cpcp.FileStatusInfo.
 */
package jp.co.welrirel.displaysystem.shuriken;

import com.welrirel.cpcp.Cpcp;

public interface FileStatusListener {
    void onFileStatus(Cpcp.FileStatusInfo status);
}
