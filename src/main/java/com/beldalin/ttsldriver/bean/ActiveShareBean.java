/*
 * A plain data holder for one share template, with string fields id, tit, ct and slogo under their
 * names as given, plus a hasUsed flag, exposed only through getters and setters.
 */
package com.beldalin.ttsldriver.bean;

/**
 * 活动分享模板（tplist 项）
 */
public class ActiveShareBean {
    private String id;
    private String tit;
    private String ct;
    private String slogo;
    /**
     * hasUsed is false until set, and its getter is isHasUsed.
     */
    private boolean hasUsed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTit() {
        return tit;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getSlogo() {
        return slogo;
    }

    public void setSlogo(String slogo) {
        this.slogo = slogo;
    }

    public boolean isHasUsed() {
        return hasUsed;
    }

    public void setHasUsed(boolean hasUsed) {
        this.hasUsed = hasUsed;
    }
}
