/*
 * Holds one account transaction record as seven string fields, each read and written through a
 * plain getter and setter pair that stores or returns the value unchanged, with no validation or
 * conversion.
 */
package com.beldalin.ttsldriver.bean;

public class AccInfoBean {
    private String InOrExp;
    private String TransState;
    private String TransName;
    private String TransTime;
    private String TransAmt;
    private String PayNo;
    private String ReMarkMsg;

    public String getInOrExp() {
        return InOrExp;
    }

    /**
     * The parameter name differs from the capitalised field only in case, so the bare assignment
     * reaches the field without needing this.
     */
    public void setInOrExp(String inOrExp) {
        InOrExp = inOrExp;
    }

    public String getTransState() {
        return TransState;
    }

    public void setTransState(String transState) {
        TransState = transState;
    }

    public String getTransName() {
        return TransName;
    }

    public void setTransName(String transName) {
        TransName = transName;
    }

    public String getTransTime() {
        return TransTime;
    }

    public void setTransTime(String transTime) {
        TransTime = transTime;
    }

    /**
     * The amount is kept as text, so sums or comparisons need the caller to parse it first.
     */
    public String getTransAmt() {
        return TransAmt;
    }

    public void setTransAmt(String transAmt) {
        TransAmt = transAmt;
    }

    public String getPayNo() {
        return PayNo;
    }

    public void setPayNo(String payNo) {
        PayNo = payNo;
    }

    public String getReMarkMsg() {
        return ReMarkMsg;
    }

    public void setReMarkMsg(String reMarkMsg) {
        ReMarkMsg = reMarkMsg;
    }
}
