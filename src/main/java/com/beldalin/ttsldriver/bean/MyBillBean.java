/*
 * Carries one bill record as plain string fields with getters and setters and no validation. Flags
 * such as isgt and isNR are strings, not booleans, so callers compare text. Every field stays null
 * until its setter runs.
 */
package com.beldalin.ttsldriver.bean;

public class MyBillBean {
    private String oId;
    private String mSta;
    private String isgt;
    private String fC;
    private String sTm;
    private String prcv4;
    private String tC;
    private String eTm;
    private String Sta;

    /**
     * Accessor names like getsTm keep the field's lowercase first letter. This is the bean form
     * for names whose second letter is uppercase, so tools that derive property names from
     * accessors see sTm.
     */
    public String getsTm() {
        return sTm;
    }

    public void setsTm(String sTm) {
        this.sTm = sTm;
    }

    public String getIsgt() {
        return isgt;
    }

    public void setIsgt(String isgt) {
        this.isgt = isgt;
    }

    public String geteTm() {
        return eTm;
    }

    public void seteTm(String eTm) {
        this.eTm = eTm;
    }

    public String getfC() {
        return fC;
    }

    public void setfC(String fC) {
        this.fC = fC;
    }

    public String gettC() {
        return tC;
    }

    public void settC(String tC) {
        this.tC = tC;
    }

    private String gNa;//货物名称
    private String isNR;//是否需要回单

    public String getoId() {
        return oId;
    }

    public void setoId(String oId) {
        this.oId = oId;
    }

    public String getPrcv4() {
        return prcv4;
    }

    public void setPrcv4(String prcv4) {
        this.prcv4 = prcv4;
    }

    public String getgNa() {
        return gNa;
    }

    public void setgNa(String gNa) {
        this.gNa = gNa;
    }

    public String getSta() {
        return Sta;
    }

    public void setSta(String sta) {
        // The parameter sta differs from the field Sta only in case, so this bare assignment still
        // writes the field.
        Sta = sta;
    }

    public String getIsNR() {
        return isNR;
    }

    public void setIsNR(String isNR) {
        this.isNR = isNR;
    }

    public String getmSta() {
        return mSta;
    }

    public void setmSta(String mSta) {
        this.mSta = mSta;
    }

}
