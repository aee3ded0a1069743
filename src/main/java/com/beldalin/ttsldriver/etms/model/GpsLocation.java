/*
 * Serializable value object for one map point: latitude and longitude, an index used as the marker
 * title, a label code and two text fields, all read and written through plain accessors with no
 * checks.
 */
package com.beldalin.ttsldriver.etms.model;

import java.io.Serializable;

/**
 * 地图上显示的一个位置点
 */
public class GpsLocation implements Serializable {
    /**
     * Fixed stream version; changing it makes previously serialized points fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /** 纬度 */
    private double latitude;
    /** 经度 */
    private double longitude;
    /** 点的序号：标记的标题，选中时比较 */
    private int index;
    /** 标号：0 起点，999 终点，10086 当前位置，-1 不显示，其余显示该数字 */
    private int label;
    /** 位置描述 */
    private String description = "";
    /** 详细地址 */
    private String address = "";

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Accepts null, which then replaces the empty-string default that readers would otherwise see.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
