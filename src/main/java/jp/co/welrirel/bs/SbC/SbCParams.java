/*
 * Holds processing settings: a function mode limited to the codes 0, 1, 2, 4 and 6, a level from 0
 * to 2, an enabled flag and an SbCRoi. Each setter that checks its input logs a rejected value,
 * keeps the old one and returns the value now held. A caller can compare that return with its
 * request to see whether the change took effect.
 */
package jp.co.welrirel.bs.SbC;

import android.util.Log;

public class SbCParams extends SbCObj {
    private int funcMode = 1;
    private int procLv = 1;
    private boolean enabled = false;
    private SbCRoi roi = new SbCRoi();

    public int setFuncMode(int val) {
        // Only the listed codes are accepted. From a fresh object, setFuncMode(3) falls to default
        // and returns the unchanged 1.
        switch(val) {
        case 0:
        case 1:
        case 2:
        case 4:
        case 6:
            funcMode = val;
            break;
        default:
            Log.e("SbCParams", "setFuncMode: Error Invalid Val:" + val);
            break;
        }

        return funcMode;
    }

    public SbCRoi setRoi(SbCRoi val) {
        if (val == null) {
            Log.e("SbCParams", "setROI: Error ROI is null");
        } else {
            // The ROI is stored by reference, so later changes the caller makes to val are visible
            // here.
            roi = val;
        }

        return roi;
    }

    public boolean setEnabled(boolean val) {
        enabled = val;
        return enabled;
    }

    public int getFuncMode() {
        return funcMode;
    }

    public int setProcLv(int val) {
        if (val >= 0 && val <= 2) {
            procLv = val;
        } else {
            Log.e("SbCParams", "setProcLv: Error Invalid Val:" + val);
        }

        return procLv;
    }

    public int getProcLv() {
        return procLv;
    }

    public SbCRoi getRoi() {
        return roi;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
