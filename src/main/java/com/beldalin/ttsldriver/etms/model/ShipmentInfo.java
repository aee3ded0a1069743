/*
 * Plain record for one pending task: order id and number, origin and destination company and
 * address, two names, vehicle, four time strings, cancel details, stop count, task status and
 * order type. Strings start empty and ints at 0. Field names and source keys differ in places, so
 * the key comments are the guide when mapping a response.
 */
package com.beldalin.ttsldriver.etms.model;

/**
 * 未执行任务（QryWaitTaskList）的一条；字段按所存的接口字段的含义命名，见各字段注释
 */
public class ShipmentInfo {
    /** oIdNo */
    private String orderNo = "";
    /** fC */
    private String fromCompany = "";
    /** fAddr */
    private String fromAddress = "";
    /** tC */
    private String toCompany = "";
    /** tAddr */
    private String toAddress = "";
    /** cNm */
    private String creatorName = "";
    /** dNm */
    private String corpName = "";
    /** cTm */
    private String dispatchTime = "";
    /** sTm */
    private String startTime = "";
    /** vno */
    private String vehicleNo = "";
    /** mNm */
    private String cancelCorpName = "";
    /** mTm */
    private String cancelTime = "";
    /** oId */
    private String orderId = "";
    /** cTmStr */
    private String createTime = "";
    /** staCount */
    private int stopCount;
    /** sta, 9 已取消派车 */
    private int taskStatus;
    /** otp, 1 计划单 */
    private int orderType;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getFromCompany() {
        return fromCompany;
    }

    public void setFromCompany(String fromCompany) {
        this.fromCompany = fromCompany;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getToCompany() {
        return toCompany;
    }

    public void setToCompany(String toCompany) {
        this.toCompany = toCompany;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    /**
     * Filled from cNm, the same key MyWaybill stores as companyName; corpName below comes from
     * dNm.
     */
    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    /**
     * Filled from cTm, while createTime comes from cTmStr; both stay raw text.
     */
    public String getDispatchTime() {
        return dispatchTime;
    }

    public void setDispatchTime(String dispatchTime) {
        this.dispatchTime = dispatchTime;
    }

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

    /**
     * Filled from mNm, and cancelTime from mTm; nothing here checks that they are set only for
     * cancelled tasks.
     */
    public String getCancelCorpName() {
        return cancelCorpName;
    }

    public void setCancelCorpName(String cancelCorpName) {
        this.cancelCorpName = cancelCorpName;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Stop count of the task; 0 when never set.
     */
    public int getStopCount() {
        return stopCount;
    }

    public void setStopCount(int stopCount) {
        this.stopCount = stopCount;
    }

    /**
     * Compare with 9 to detect a cancelled dispatch; every other code passes through unchanged.
     */
    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * 1 marks a plan order; 0 also results when the value was never set.
     */
    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
