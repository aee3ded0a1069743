/*
 * Plain record for one reported transport event: category text, position as latitude and longitude
 * strings plus place text, remark, small and large image address lists, time, waybill number and
 * goods name, with event kind, sequence and event id as ints. Strings start empty and ints at 0,
 * so a kind of 0 matches none of the four listed kinds.
 */
package com.beldalin.ttsldriver.etms.model;

/**
 * 上报事件（GetTransportEventList）的一条；字段按所存的接口字段命名，见各字段注释
 */
public class TransportEvent {
    /** EfirstType */
    private String firstType = "";
    /** EsecondType */
    private String secondType = "";
    /** Elat */
    private String lat = "";
    /** Elon */
    private String lon = "";
    /** Eposition */
    private String position = "";
    /** Eremark */
    private String remark = "";
    /** Esimg, 以;分隔的小图地址 */
    private String smallImages = "";
    /** Ebimg, 以;分隔的大图地址 */
    private String bigImages = "";
    /** Etime */
    private String time = "";
    /** WaybillNO */
    private String waybillNo = "";
    /** GoodsName */
    private String goodsName = "";
    /** Etype: 1位置,2图片,3语音,4视频 */
    private int type;
    /** SN */
    private int sequence;
    /** EventID */
    private int eventId;

    public String getFirstType() {
        return firstType;
    }

    public void setFirstType(String firstType) {
        this.firstType = firstType;
    }

    public String getSecondType() {
        return secondType;
    }

    public void setSecondType(String secondType) {
        this.secondType = secondType;
    }

    /**
     * Latitude and longitude stay text; parse them to numbers before use and expect an empty
     * string when unset.
     */
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Split on ';' to get each address; String.split on an empty string returns one empty element,
     * so test for empty first.
     */
    public String getSmallImages() {
        return smallImages;
    }

    public void setSmallImages(String smallImages) {
        this.smallImages = smallImages;
    }

    /**
     * Large images use the same separator; nothing here guarantees the two lists have equal length
     * or order.
     */
    public String getBigImages() {
        return bigImages;
    }

    public void setBigImages(String bigImages) {
        this.bigImages = bigImages;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Event id from EventID, separate from sequence, which comes from SN.
     */
    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }
}
