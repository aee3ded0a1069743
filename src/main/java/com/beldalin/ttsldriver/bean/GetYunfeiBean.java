/*
 * Holds one transaction record with six string fields, read and written through plain accessors
 * that store and return values unchanged.
 */
package com.beldalin.ttsldriver.bean;

public class GetYunfeiBean {
    private String TransNo;
    private String OrderNo;
    private String TransTime;
    /**
     * The amount is text, so totals need parsing by the caller first.
     */
    private String TransAmt;
    private String CashOutState;
    private String LineName;

    public String getTransNo() {
        return TransNo;
    }

    /**
     * The parameter differs from the capitalised field only in case, so this bare assignment sets
     * the field.
     */
    public void setTransNo(String transNo) {
        TransNo = transNo;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getTransTime() {
        return TransTime;
    }

    public void setTransTime(String transTime) {
        TransTime = transTime;
    }

    public String getTransAmt() {
        return TransAmt;
    }

    public void setTransAmt(String transAmt) {
        TransAmt = transAmt;
    }

    public String getCashOutState() {
        return CashOutState;
    }

    public void setCashOutState(String cashOutState) {
        CashOutState = cashOutState;
    }

    public String getLineName() {
        return LineName;
    }

    public void setLineName(String lineName) {
        LineName = lineName;
    }
}
