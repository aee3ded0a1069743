package com.beldalin.ttsldriver.etms.model;

/**
 * 站点的签收单、装货单；字段名与所存的接口字段不同，见各字段注释
 */
public class ShiftInfo {
    /** WaybillNO */
    private String routeName = "";
    /** CustomWaybillNO */
    private String endPoint = "";
    /** CustomName */
    private String startPoint = "";
    /** ContactMan */
    private String plateNo = "";
    /** ContactPhone */
    private String driverName = "";
    /** Remark */
    private String carrier = "";
    /** BackBillImages */
    private String memo = "";
    /** DenyImages */
    private String reason = "";
    /** TwoDimensionCode */
    private String code = "";
    /** IsAffirm */
    private int sequence;
    /** IsDeny */
    private int count;
    /** IsBackBill */
    private int duration;
    /** WaybillStatus */
    private int volume;
    /** sn */
    private int weight;

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
