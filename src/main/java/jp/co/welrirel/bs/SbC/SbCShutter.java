/*
 * Turns a stream of detected ROIs into auto-shutter progress from 0 to 100 percent. updateProgress
 * is meant to be called once per frame. A frame is good only when its result is 1, every corner
 * lies within allowableRange of the reference ROI, and at most 1000 ms have passed since the
 * previous call. Good frames add their time to elapsedTime. Bad frames in a row are tolerated up
 * to ignoreNgFrame before progress resets and the bad frame becomes the new reference.
 */
package jp.co.welrirel.bs.SbC;

import android.util.Log;

public class SbCShutter extends SbCObj {
    private int autoshutterTime = 2500;
    private float allowableRange = 20.0F;
    private int ignoreNgFrame = 0;
    private int elapsedTime = 0;
    private int ngCount = 0;
    private long lastTime = System.currentTimeMillis();
    private SbCRoi lastRoi = new SbCRoi();

    /**
     * Checks run in order, and the first negative argument is logged. None of the three values is
     * then applied, so the defaults 2500, 20 and 0 stay.
     */
    public SbCShutter(int autoshutter_time, int allowable_range, int ignore_ngframe) {
        if (autoshutter_time < 0) {
            Log.e("SbCShutter", "setCornerStat: Error Invalid Val autoshutter_time:" + autoshutter_time);
        } else if (allowable_range < 0) {
            Log.e("SbCShutter", "setCornerStat: Error Invalid Val allowable_range:" + allowable_range);
        } else if (ignore_ngframe < 0) {
            Log.e("SbCShutter", "setCornerStat: Error Invalid Val ignore_ngframe:" + ignore_ngframe);
        } else {
            this.autoshutterTime = autoshutter_time;
            this.allowableRange = (float)allowable_range;
            this.ignoreNgFrame = ignore_ngframe;
        }

    }

    public int updateProgress(SbCRoi roi) {
        long cur_time = System.currentTimeMillis();
        float[] dx = new float[4];
        float[] dy = new float[4];
        // Distances are compared squared. With range 20, a corner that moved 12 in x and 16 in y
        // gives 144 + 256 = 400, which is not above 400, so it still counts as still.
        float allowable_range_2 = this.allowableRange * this.allowableRange;
        int dskew = 1;
        dx[0] = this.lastRoi.x0 - roi.x0;
        dy[0] = this.lastRoi.y0 - roi.y0;
        dx[1] = this.lastRoi.x1 - roi.x1;
        dy[1] = this.lastRoi.y1 - roi.y1;
        dx[2] = this.lastRoi.x2 - roi.x2;
        dy[2] = this.lastRoi.y2 - roi.y2;
        dx[3] = this.lastRoi.x3 - roi.x3;
        dy[3] = this.lastRoi.y3 - roi.y3;

        for(int wait_msec = 0; wait_msec < 4; ++wait_msec) {
            if (dx[wait_msec] * dx[wait_msec] + dy[wait_msec] * dy[wait_msec] > allowable_range_2) {
                dskew = 0;
                break;
            }
        }

        // lastTime starts at construction, so a first call more than a second later is a timeout.
        boolean timedOut = cur_time - this.lastTime > 1000L;
        if (roi.getResult() != 1 || dskew == 0 || timedOut) {
            ++this.ngCount;
            // With ignoreNgFrame 2, the first two bad frames in a row still add time and the third
            // resets. A timeout resets at once.
            if (timedOut || this.ngCount > this.ignoreNgFrame) {
                this.ngCount = 0;
                this.elapsedTime = 0;
                this.lastRoi = roi;
            } else {
                this.elapsedTime += cur_time - this.lastTime;
            }
        } else {
            this.ngCount = 0;
            this.elapsedTime += cur_time - this.lastTime;
            // The reference is replaced only when it was not a good detection itself, so drift is
            // measured against the first good frame of a still run.
            if (this.lastRoi.getResult() != 1) {
                this.lastRoi = roi;
            }
        }

        this.lastTime = cur_time;
        if (this.autoshutterTime <= 0) {
            return this.elapsedTime > 0 ? 100 : 0;
        } else {
            if (this.elapsedTime > this.autoshutterTime) {
                this.elapsedTime = this.autoshutterTime;
            }

            // Integer division truncates: 1000 of 2500 ms gives 40.
            return 100 * this.elapsedTime / this.autoshutterTime;
        }
    }
}
