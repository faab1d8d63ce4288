/*
 * Describes a quadrilateral by four public corner points (x0,y0) to (x3,y3) and three status
 * codes: result 0 to 3, and corner and line status 0 to 4. Callers write the coordinates directly.
 * The status setters reject out-of-range values with a log entry and return the stored value.
 * clone gives an independent copy, and scaleRoi rescales the corners in place.
 */
package jp.co.welrirel.bs.SbC;

import android.util.Log;

public class SbCRoi extends SbCObj {
    private int result = 0;
    private int cornerStat = 0;
    private int lineStat = 0;

    public float x0 = 0.0F;
    public float y0 = 0.0F;
    public float x1 = 0.0F;
    public float y1 = 0.0F;
    public float x2 = 0.0F;
    public float y2 = 0.0F;
    public float x3 = 0.0F;
    public float y3 = 0.0F;

    public SbCRoi() {
    }

    /**
     * Copies every field into a new instance without calling super.clone(), so any field added to
     * the class must also be copied here.
     */
    @Override
    public SbCRoi clone() {
        SbCRoi roi = new SbCRoi();
        roi.result = this.result;
        roi.cornerStat = this.cornerStat;
        roi.lineStat = this.lineStat;
        roi.x0 = this.x0;
        roi.y0 = this.y0;
        roi.x1 = this.x1;
        roi.y1 = this.y1;
        roi.x2 = this.x2;
        roi.y2 = this.y2;
        roi.x3 = this.x3;
        roi.y3 = this.y3;
        return roi;
    }

    public int setCornerStat(int val) {
        if (val >= 0 && val <= 4) {
            this.cornerStat = val;
        } else {
            Log.e("SbCROI", "setCornerStat: Error Invalid Val:" + val);
        }

        return this.cornerStat;
    }

    /**
     * Scales x and y separately: with xspeed 0.5 and yspeed 2, corner (100, 40) becomes (50, 80).
     * A zero or negative factor logs an error and leaves all eight coordinates unchanged.
     */
    public void scaleRoi(float xspeed, float yspeed) {
        if (xspeed <= 0.0F || yspeed <= 0.0F) {
            Log.e("SbCROI", "scaleRoiVal: Error Invalid Scale:" + xspeed + "," + yspeed);
        } else {
            this.x0 *= xspeed;
            this.y0 *= yspeed;
            this.x1 *= xspeed;
            this.y1 *= yspeed;
            this.x2 *= xspeed;
            this.y2 *= yspeed;
            this.x3 *= xspeed;
            this.y3 *= yspeed;
        }

    }

    public int getCornerStat() {
        return this.cornerStat;
    }

    public int setLineStat(int val) {
        if (val >= 0 && val <= 4) {
            this.lineStat = val;
        } else {
            Log.e("SbCROI", "setLineStat: Error Invalid Val:" + val);
        }

        return this.lineStat;
    }

    public int getLineStat() {
        return this.lineStat;
    }

    public int setResult(int val) {
        // SbCShutter treats only result 1 as a usable detection.
        if (val >= 0 && val <= 3) {
            this.result = val;
        } else {
            Log.e("SbCROI", "setResult: Error Invalid Val:" + val);
        }

        return this.result;
    }

    public int getResult() {
        return this.result;
    }
}
