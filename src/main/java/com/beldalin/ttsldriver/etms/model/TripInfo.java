package com.beldalin.ttsldriver.etms.model;

/**
 * 上报事件（GetTransportEventList）的一条；字段名与所存的接口字段不同，见各字段注释
 */
public class TripInfo {
    /** EfirstType */
    private String vehicleNo = "";
    /** EsecondType */
    private String driverName = "";
    /** Elat */
    private String phone = "";
    /** Elon */
    private String startTime = "";
    /** Eposition */
    private String endTime = "";
    /** Eremark */
    private String startAddress = "";
    /** Esimg, 以;分隔的小图地址 */
    private String endAddress = "";
    /** Ebimg, 以;分隔的大图地址 */
    private String cargoName = "";
    /** Etime */
    private String remark = "";
    /** WaybillNO */
    private String carrier = "";
    /** GoodsName */
    private String contactName = "";
    /** Etype: 1位置,2图片,3语音,4视频 */
    private int count;
    /** SN */
    private int sequence;
    /** EventID */
    private int status;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
