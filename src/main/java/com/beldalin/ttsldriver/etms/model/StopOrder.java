/*
 * Plain record for one order at a stop, used by both the sign and the loading lists: waybill
 * numbers, customer and contact text, remark, image strings, a code string, the IsAffirm, IsDeny
 * and IsBackBill flags, a waybill status and a per-order sequence. Strings start empty and ints at
 * 0, so every flag reads as unset until 1 is stored.
 */
package com.beldalin.ttsldriver.etms.model;

/**
 * 站点的签收单、装货单；字段按所存的接口字段命名，见各字段注释
 */
public class StopOrder {
    /** WaybillNO */
    private String waybillNo = "";
    /** CustomWaybillNO */
    private String customWaybillNo = "";
    /** CustomName */
    private String customName = "";
    /** ContactMan */
    private String contactMan = "";
    /** ContactPhone */
    private String contactPhone = "";
    /** Remark */
    private String remark = "";
    /** BackBillImages */
    private String backBillImages = "";
    /** DenyImages */
    private String denyImages = "";
    /** TwoDimensionCode */
    private String twoDimensionCode = "";
    /** IsAffirm */
    private int isAffirm;
    /** IsDeny */
    private int isDeny;
    /** IsBackBill */
    private int isBackBill;
    /** WaybillStatus */
    private int waybillStatus;
    /** sn */
    private int sn;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    /**
     * An empty value makes the order list show waybillNo instead.
     */
    public String getCustomWaybillNo() {
        return customWaybillNo;
    }

    public void setCustomWaybillNo(String customWaybillNo) {
        this.customWaybillNo = customWaybillNo;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getContactMan() {
        return contactMan;
    }

    public void setContactMan(String contactMan) {
        this.contactMan = contactMan;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The order list offers the receipt viewer only when this is non-empty and isBackBill is 1.
     */
    public String getBackBillImages() {
        return backBillImages;
    }

    public void setBackBillImages(String backBillImages) {
        this.backBillImages = backBillImages;
    }

    public String getDenyImages() {
        return denyImages;
    }

    public void setDenyImages(String denyImages) {
        this.denyImages = denyImages;
    }

    public String getTwoDimensionCode() {
        return twoDimensionCode;
    }

    public void setTwoDimensionCode(String twoDimensionCode) {
        this.twoDimensionCode = twoDimensionCode;
    }

    /**
     * Only 1 counts as affirmed in the order list; with isDeny also 1 the denied state takes
     * precedence over this flag.
     */
    public int getIsAffirm() {
        return isAffirm;
    }

    public void setIsAffirm(int isAffirm) {
        this.isAffirm = isAffirm;
    }

    public int getIsDeny() {
        return isDeny;
    }

    public void setIsDeny(int isDeny) {
        this.isDeny = isDeny;
    }

    public int getIsBackBill() {
        return isBackBill;
    }

    public void setIsBackBill(int isBackBill) {
        this.isBackBill = isBackBill;
    }

    public int getWaybillStatus() {
        return waybillStatus;
    }

    public void setWaybillStatus(int waybillStatus) {
        this.waybillStatus = waybillStatus;
    }

    /**
     * Per-order sequence from sn, the value used when an adapter's stop sequence is -1.
     */
    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }
}
