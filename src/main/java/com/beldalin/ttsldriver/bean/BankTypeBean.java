/*
 * Pairs a bank type id with its name, both kept as strings behind plain getters and setters that
 * store and return values unchanged.
 */
package com.beldalin.ttsldriver.bean;

public class BankTypeBean {
    private String bkTpId;
    private String bkTpName;

    public String getBkTpId() {
        return bkTpId;
    }

    public void setBkTpId(String bkTpId) {
        this.bkTpId = bkTpId;
    }

    public String getBkTpName() {
        return bkTpName;
    }

    public void setBkTpName(String bkTpName) {
        this.bkTpName = bkTpName;
    }
}
