/*
 * Holds one invoice's full detail as eighteen flat strings: the id, status, amount and time, three
 * document URLs each paired with an auth flag, recipient fields and several more strings. Every
 * field has a plain getter and setter that store and return values unchanged, with no checks.
 */
package com.beldalin.ttsldriver.bean;

/**
 * e6开票json
 */
public class InvoiceDetailBean {

    // invId: 发票id
    private String invid;
    // status :状态,1:已申请发票，2：开票中，3：准备寄送，4：已寄送
    private String status;
    // invmy：发票金额
    private String invmy;
    // 时间
    private String tm;

    // busurl:运输单据地址
    private String busurl;
    // busauth:0未认证，1已认证
    private String busauth;
    // taxurl：税务登记地址
    private String taxurl;
    // taxauth：0未认证，1已认证
    private String taxauth;
    // accturl：开户帐户地址
    private String accturl;
    // acctauth：0未认证，1已认证
    private String acctauth;
    // recna: 收件人
    private String recna;
    // recph：电话
    private String recph;
    // recaddr：收件人地址
    private String recaddr;
    /**
     * recarea has no doc of its own, and its accessors sit at the end of the class rather than
     * beside the other recipient fields.
     */
    private String recarea;
    //未开票 odrnum:运单号  tmlt：交易日期
    private String trackno;
    private String expressna;
    private String odrnum;
    private String tmlt;

    public String getInvid() {
        return invid;
    }

    public void setInvid(String invid) {
        this.invid = invid;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Stores any status text; the listed codes are not enforced, so compare with equals.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getInvmy() {
        return invmy;
    }

    /**
     * The amount is text, so any sum needs parsing.
     */
    public void setInvmy(String invmy) {
        this.invmy = invmy;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public String getBusurl() {
        return busurl;
    }

    /**
     * Stored as given, with no check that the text is a well-formed URL.
     */
    public void setBusurl(String busurl) {
        this.busurl = busurl;
    }

    public String getBusauth() {
        return busauth;
    }

    /**
     * The auth flag is text "0" or "1" per its doc, so test it with equals; the same holds for
     * taxauth and acctauth.
     */
    public void setBusauth(String busauth) {
        this.busauth = busauth;
    }

    public String getTaxurl() {
        return taxurl;
    }

    public void setTaxurl(String taxurl) {
        this.taxurl = taxurl;
    }

    public String getTaxauth() {
        return taxauth;
    }

    public void setTaxauth(String taxauth) {
        this.taxauth = taxauth;
    }

    public String getAccturl() {
        return accturl;
    }

    public void setAccturl(String accturl) {
        this.accturl = accturl;
    }

    public String getAcctauth() {
        return acctauth;
    }

    public void setAcctauth(String acctauth) {
        this.acctauth = acctauth;
    }

    public String getRecna() {
        return recna;
    }

    public void setRecna(String recna) {
        this.recna = recna;
    }

    public String getRecph() {
        return recph;
    }

    public void setRecph(String recph) {
        this.recph = recph;
    }

    public String getRecaddr() {
        return recaddr;
    }

    public void setRecaddr(String recaddr) {
        this.recaddr = recaddr;
    }

    public String getTrackno() {
        return trackno;
    }

    /**
     * trackno and expressna are plain text with no format check.
     */
    public void setTrackno(String trackno) {
        this.trackno = trackno;
    }

    public String getExpressna() {
        return expressna;
    }

    public void setExpressna(String expressna) {
        this.expressna = expressna;
    }

    public String getOdrnum() {
        return odrnum;
    }

    public void setOdrnum(String odrnum) {
        this.odrnum = odrnum;
    }

    public String getTmlt() {
        return tmlt;
    }

    public void setTmlt(String tmlt) {
        this.tmlt = tmlt;
    }

    public String getRecarea() {
        return recarea;
    }

    public void setRecarea(String recarea) {
        this.recarea = recarea;
    }
}
