/*
 * Carries the parameters of a reply request as strings with no logic, defaults or checks, so every
 * field stays null until it is set.
 */
package com.beldalin.ttsldriver.bean;

/**
 * 回复参数
 */
public class ReplyBean {
    /**
     * Several fields start with a single lowercase letter before an uppercase one, and their
     * accessors keep that lowercase letter.
     */
    private String tId;
    private String dytp;
    private String id;
    private String rTp;
    private String fId;
    private String fNm;
    private String fReg;
    private String repHitPerson;
    private String repId;
    private String drId;
    /**
     * Coordinate-style values are held as text, like the fields of LocBean, and no format is
     * checked here.
     */
    private String flon;
    private String flat;
    private String loc;
    /**
     * Free text set by the caller; nothing limits its length or content.
     */
    private String rk;

    /**
     * Reflection-based serializers derive the property name from this accessor, so renaming it to
     * getTId would change the name seen on the wire.
     */
    public String gettId() {
        return tId;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    public String getDytp() {
        return dytp;
    }

    public void setDytp(String dytp) {
        this.dytp = dytp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getrTp() {
        return rTp;
    }

    public void setrTp(String rTp) {
        this.rTp = rTp;
    }

    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    public String getfNm() {
        return fNm;
    }

    public void setfNm(String fNm) {
        this.fNm = fNm;
    }

    public String getfReg() {
        return fReg;
    }

    public void setfReg(String fReg) {
        this.fReg = fReg;
    }

    public String getRepHitPerson() {
        return repHitPerson;
    }

    public void setRepHitPerson(String repHitPerson) {
        this.repHitPerson = repHitPerson;
    }

    public String getRepId() {
        return repId;
    }

    public void setRepId(String repId) {
        this.repId = repId;
    }

    public String getDrId() {
        return drId;
    }

    public void setDrId(String drId) {
        this.drId = drId;
    }

    public String getFlon() {
        return flon;
    }

    public void setFlon(String flon) {
        this.flon = flon;
    }

    public String getFlat() {
        return flat;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getRk() {
        return rk;
    }

    public void setRk(String rk) {
        this.rk = rk;
    }
}
