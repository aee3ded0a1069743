package com.beldalin.ttsldriver.etms.model;

/**
 * 我的运单（QryOrderComplete）的一条；字段名与所存的接口字段不同，见各字段注释
 */
public class VehicleInfo {
    /** otp, 1 计划单 */
    private int count;
    /** staCount */
    private int type;
    /** Sta */
    private int state;
    /** oId */
    private String vehicleNo = "";
    /** oIdNo */
    private String driverName = "";
    /** cNm */
    private String companyName = "";
    /** sTm */
    private String startCity = "";
    /** vno */
    private String endCity = "";
    /** eTm */
    private String remark = "";
    /** fC */
    private String loadTime = "";
    /** tC */
    private String unloadTime = "";

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(String loadTime) {
        this.loadTime = loadTime;
    }

    public String getUnloadTime() {
        return unloadTime;
    }

    public void setUnloadTime(String unloadTime) {
        this.unloadTime = unloadTime;
    }
}
