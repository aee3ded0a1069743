/*
 * Plain record for one completed-order entry: order type, stop count and state as ints, plus order
 * id and number, company, vehicle and start and end times as text. Strings start empty and ints at
 * 0, so a field no setter has touched reads as blank, not null. Accessors pass values through with
 * no checks or conversion.
 */
package com.beldalin.ttsldriver.etms.model;

/**
 * 我的运单（QryOrderComplete）的一条；字段按所存的接口字段的含义命名，见各字段注释
 */
public class MyWaybill {
    /** otp, 1 计划单 */
    private int orderType;
    /** staCount */
    private int stopCount;
    /** Sta */
    private int state;
    /** oId */
    private String orderId = "";
    /** oIdNo */
    private String orderNo = "";
    /** cNm */
    private String companyName = "";
    /** sTm */
    private String startTime = "";
    /** vno */
    private String vehicleNo = "";
    /** eTm */
    private String endTime = "";
    /** fC */
    private String fromCompany = "";
    /** tC */
    private String toCompany = "";

    /**
     * Only 1 has a stated meaning, a plan order; 0 also results when the value was never set.
     */
    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getStopCount() {
        return stopCount;
    }

    public void setStopCount(int stopCount) {
        this.stopCount = stopCount;
    }

    /**
     * The state is kept as the raw code; no mapping to display text happens here.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Times are the raw text received, so ordering or arithmetic needs parsing by the caller.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Filled from the fC and tC keys; the two companies are independent and either may be empty.
     */
    public String getFromCompany() {
        return fromCompany;
    }

    public void setFromCompany(String fromCompany) {
        this.fromCompany = fromCompany;
    }

    public String getToCompany() {
        return toCompany;
    }

    public void setToCompany(String toCompany) {
        this.toCompany = toCompany;
    }
}
