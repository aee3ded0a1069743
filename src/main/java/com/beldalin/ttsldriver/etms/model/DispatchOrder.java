package com.beldalin.ttsldriver.etms.model;

import java.io.Serializable;

/**
 * 货物明细（交货、装货确认的一行货物）；字段名与所存的接口字段不同，见各字段注释
 */
public class DispatchOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    /** WaybillGoodsID */
    private int status;
    /** GoodName */
    private String remark = "";
    /** GoodsID */
    private String orderNo = "";
    /** SignRemark */
    private String extra = "";
    /** TotalWeight */
    private String driverName = "";
    /** SignWeight */
    private String vehicleNo = "";
    /** DamageWeight */
    private String startTime = "";
    /** DenyWeight */
    private String endTime = "";
    /** EstimateWeight */
    private String amount = "";
    /** TotalVolume */
    private String startAddress = "";
    /** SignVolume */
    private String endAddress = "";
    /** DamageVolume */
    private String cargoName = "";
    /** DenyVolume */
    private String cargoWeight = "";
    /** EstimateVolume */
    private String unit = "";
    /** TotalNumber */
    private String contact = "";
    /** SignNumber */
    private String phone = "";
    /** DamageNumber */
    private String createTime = "";
    /** DenyNumber */
    private String note = "";
    /** EstimateNumber */
    private String price = "";

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public String getCargoWeight() {
        return cargoWeight;
    }

    public void setCargoWeight(String cargoWeight) {
        this.cargoWeight = cargoWeight;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
