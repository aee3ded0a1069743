/*
 * Holds one cell-based location record as four int fields, cid, lac, mcc and mnc, plus a time
 * string; each int is 0 until set.
 */
package com.beldalin.ttsldriver.bean;

/**
 * 基站定位信息
 */
public class ApnLocationBean {
    private int cid;
    private int lac;
    private int mcc;
    private int mnc;
    /**
     * time stays null until set, and the class does not define its format.
     */
    private String time;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getLac() {
        return lac;
    }

    public void setLac(int lac) {
        this.lac = lac;
    }

    public int getMcc() {
        return mcc;
    }

    public void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public int getMnc() {
        return mnc;
    }

    public void setMnc(int mnc) {
        this.mnc = mnc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
