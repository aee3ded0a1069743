/*
 * Holds one lottery entry exactly as the server sends it, every field as a string; the class
 * comment gives the meaning of cs, ss, st, gn, purl and bt.
 */
package com.beldalin.ttsldriver.bean;

/**
 * 抽奖活动：cs 状态(0 未开始/1 可抽奖/2 已完成)，ss 提醒状态，st 距开始秒数；
 * gn 奖品名称，purl 奖品图片，bt 开始时间(yyyy/MM/dd HH:mm:ss)
 */
public class LotteryBean {
    private String id;
    /**
     * The state codes are compared as text, so "1" and 1 are not the same to a caller using
     * equals.
     */
    private String cs;
    private String ss;
    /**
     * Seconds arrive as text; a countdown must parse this first and decide what to do with null or
     * a non-numeric value.
     */
    private String st;
    private String gn;
    private String purl;
    /**
     * Must be parsed with the same pattern the class comment gives, or parsing fails.
     */
    private String bt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCs() {
        return cs;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    public String getSs() {
        return ss;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getGn() {
        return gn;
    }

    public void setGn(String gn) {
        this.gn = gn;
    }

    public String getPurl() {
        return purl;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }

    public String getBt() {
        return bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }
}
