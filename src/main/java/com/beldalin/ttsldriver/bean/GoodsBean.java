/*
 * Holds one cargo listing as two int fields and eighteen string fields, each with a plain getter
 * and setter. Field declarations and accessors are interleaved, and some accessors appear above
 * the fields they use, which Java allows because fields are visible across the whole class body.
 */
package com.beldalin.ttsldriver.bean;

/**
 * 货源信息
 */
public class GoodsBean {
    /**
     * 已抢数量
     */
    private int isgrab;
    /**
     * 1,已出价
     */
    private int offertp;

    /**
     * Reads 0 until set and accepts any int; nothing here limits it to the documented value 1.
     */
    public int getOffertp() {
        return offertp;
    }

    public void setOffertp(int offertp) {
        this.offertp = offertp;
    }

    /**
     * A count held as an int, so it reads 0 until set and is never null.
     */
    public int getIsgrab() {
        return isgrab;
    }

    public void setIsgrab(int isgrab) {
        this.isgrab = isgrab;
    }

    /**
     * This pair sits above the tc field; because Java fields are visible across the whole class
     * body, the order has no effect.
     */
    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    /**
     * 起点城市
     */
    private String fc;
    private String tc;
    /**
     * 详细货源信息
     */
    private String ginfo;
    /**
     * 货物名称
     */
    private String gn;
    /**
     * 重量
     */
    private String wt;
    /**
     * 车长
     */
    private String vl;
    /**
     * 车型
     */
    private String vt;
    /**
     * 星级
     */
    private String rk;
    /**
     * 装货时间
     */
    private String loadtm;
    /**
     * 车牌号
     */
    private String cpn;
    /**
     * 司机名称
     */
    private String cn;
    /**
     * 司机的手机号或openfire账号
     */
    private String p;
    /**
     * 创建时间
     */
    private String ctm;
    /**
     * 司机显示电话：0不显示；1：显示
     */
    private String isgt;
    private String isct;
    /**
     * true：开通
     */
    private String prc;
    /**
     * 货的类型 1：车货  2：人货
     */
    private String tp;
    private String rqid;

    /**
     * rqid is set and read as plain text with no format check.
     */
    public String getRqid() {
        return rqid;
    }

    public void setRqid(String rqid) {
        this.rqid = rqid;
    }

    public String getFc() {
        return fc;
    }

    public void setFc(String fc) {
        this.fc = fc;
    }

    public String getGinfo() {
        return ginfo;
    }

    public void setGinfo(String ginfo) {
        this.ginfo = ginfo;
    }

    public String getGn() {
        return gn;
    }

    public void setGn(String gn) {
        this.gn = gn;
    }

    public String getWt() {
        return wt;
    }

    /**
     * The weight stays text, so comparisons or sums need parsing first.
     */
    public void setWt(String wt) {
        this.wt = wt;
    }

    public String getVl() {
        return vl;
    }

    public void setVl(String vl) {
        this.vl = vl;
    }

    public String getVt() {
        return vt;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    public String getRk() {
        return rk;
    }

    public void setRk(String rk) {
        this.rk = rk;
    }

    public String getLoadtm() {
        return loadtm;
    }

    public void setLoadtm(String loadtm) {
        this.loadtm = loadtm;
    }

    public String getCpn() {
        return cpn;
    }

    public void setCpn(String cpn) {
        this.cpn = cpn;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getCtm() {
        return ctm;
    }

    public void setCtm(String ctm) {
        this.ctm = ctm;
    }

    public String getIsgt() {
        return isgt;
    }

    /**
     * Stores the text as given; nothing restricts it to the documented "0" and "1".
     */
    public void setIsgt(String isgt) {
        this.isgt = isgt;
    }

    public String getIsct() {
        return isct;
    }

    public void setIsct(String isct) {
        this.isct = isct;
    }

    public String getPrc() {
        return prc;
    }

    /**
     * The flag arrives as text, so the documented "true" must be matched with equals rather than
     * read as a boolean.
     */
    public void setPrc(String prc) {
        this.prc = prc;
    }

    public String getTp() {
        return tp;
    }

    /**
     * Stores the type code as text; anything other than "1" or "2" is kept unchanged because there
     * is no check.
     */
    public void setTp(String tp) {
        this.tp = tp;
    }
}
