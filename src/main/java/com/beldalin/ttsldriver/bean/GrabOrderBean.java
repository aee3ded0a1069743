/*
 * Holds one order offered for grabbing as an int id, a long countdown and seventeen strings, all
 * behind plain accessors that store and return values unchanged.
 */
package com.beldalin.ttsldriver.bean;

public class GrabOrderBean {
    /**
     * As an int it reads 0 until set, so 0 cannot be told from an unset id.
     */
    private int id;// 订单id
    private String fc;// 起始地
    private String tc;// 终点
    private String gn;// 货物名称
    private String gw;// 货物重量（吨）
    private String vt;// 车辆要求
    private String vl;// 车长（米）
    private String dtm;// 下单时间

    private String cpna;//发单单位名称

    private String rmk;// 下单备注
    /**
     * Held as text here, whereas GoodsBean keeps isgrab as an int, so moving the value between the
     * two needs conversion.
     */
    private String isgrab;// 是否已经抢单
    private String n;// 订单编号
    private String lp;// 收/发货人
    /**
     * This field and the money fields that follow are text, so any total, for example cash plus
     * oil card, needs each value parsed first.
     */
    private String prc;// 金额
    private String sendmoney;// 现金
    private String sendoilcard;// 油卡
    private String topay;// 需要支付
    private String receiptmoney;// 需要支付
    /**
     * A primitive long that reads 0 until set; nothing in the bean decrements it, so it holds only
     * the last value given.
     */
    private long cdown;// 抢单倒计时

    public String getIsgrab() {
        return isgrab;
    }

    /**
     * Stores any text; the bean does not tie it to a fixed set of values.
     */
    public void setIsgrab(String isgrab) {
        this.isgrab = isgrab;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFc() {
        return fc;
    }

    public void setFc(String fc) {
        this.fc = fc;
    }

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public String getGn() {
        return gn;
    }

    public void setGn(String gn) {
        this.gn = gn;
    }

    public String getGw() {
        return gw;
    }

    public void setGw(String gw) {
        this.gw = gw;
    }

    public String getVt() {
        return vt;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    public String getVl() {
        return vl;
    }

    public void setVl(String vl) {
        this.vl = vl;
    }

    public String getDtm() {
        return dtm;
    }

    public void setDtm(String dtm) {
        this.dtm = dtm;
    }

    public String getCpna() {
        return cpna;
    }

    public void setCpna(String cpna) {
        this.cpna = cpna;
    }

    public String getRmk() {
        return rmk;
    }

    public void setRmk(String rmk) {
        this.rmk = rmk;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getLp() {
        return lp;
    }

    public void setLp(String lp) {
        this.lp = lp;
    }

    public String getPrc() {
        return prc;
    }

    public void setPrc(String prc) {
        this.prc = prc;
    }

    public String getSendmoney() {
        return sendmoney;
    }

    public void setSendmoney(String sendmoney) {
        this.sendmoney = sendmoney;
    }

    public String getSendoilcard() {
        return sendoilcard;
    }

    public void setSendoilcard(String sendoilcard) {
        this.sendoilcard = sendoilcard;
    }

    public String getTopay() {
        return topay;
    }

    public void setTopay(String topay) {
        this.topay = topay;
    }

    public String getReceiptmoney() {
        return receiptmoney;
    }

    public void setReceiptmoney(String receiptmoney) {
        this.receiptmoney = receiptmoney;
    }

    public long getCdown() {
        return cdown;
    }

    /**
     * Accepts any long, including 0 or negatives, without a check.
     */
    public void setCdown(long cdown) {
        this.cdown = cdown;
    }
}
