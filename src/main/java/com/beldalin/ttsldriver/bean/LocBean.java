/*
 * Holds the last located longitude, latitude and address as plain strings; nothing is parsed or
 * checked, so callers get back exactly what they stored, including null.
 */
package com.beldalin.ttsldriver.bean;

/**
 * 最后一次定位的经纬度和地址
 */
public class LocBean {
    private String lon;
    private String lat;
    private String adress;

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }
}
