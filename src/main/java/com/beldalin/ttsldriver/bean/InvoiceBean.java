/*
 * Holds one invoice list entry as four strings with plain accessors.
 */
package com.beldalin.ttsldriver.bean;

/**
 * 记录发票列表
 *
 */
public class InvoiceBean {
    // invId: 发票id
    private String invid;
    // status :状态,1:已申请发票，2：开票中，4：已开票，5：准备寄送,6:已寄送;
    private String status;
    // invmy：发票金额
    private String invmy;
    // 时间
    private String tm;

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
     * Stores the status as given text; nothing checks it against the listed codes, so compare it
     * with equals against strings such as "4".
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getInvmy() {
        return invmy;
    }

    /**
     * The amount is text, so any arithmetic needs parsing.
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
}
