/* Stands in for Baidu location's BDLocation (a location device SDK, not served by any registry): a position
 * fix. The stand-in device gives a network fix (TypeNetWorkLocation) from the system property
 * ttsl.location = "lat,lon[,city]", by default a point in Chengdu with its address filled. */
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeNetWorkLocation;
    private double latitude = 30.5728;
    private double longitude = 104.0668;
    private float radius = 40f;
    private String province = "四川省";
    private String city = "成都市";
    private String district = "武侯区";
    private String street = "天府大道";
    private String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());

    public BDLocation() {
    }

    /** The fix of the stand-in device, read from ttsl.location (also the answer of the stand-in place search). */
    public static BDLocation fromSetting() {
        BDLocation location = new BDLocation();
        String setting = System.getProperty("ttsl.location");
        if (setting != null && setting.trim().length() > 0) {
            String[] parts = setting.split(",");
            location.latitude = Double.parseDouble(parts[0].trim());
            location.longitude = Double.parseDouble(parts[1].trim());
            location.city = parts.length > 2 ? parts[2].trim() : "";
            location.province = "";
            location.district = "";
            location.street = "";
        }
        return location;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getTime() {
        return time;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return province + city + district + street;
    }

    public float getSpeed() {
        return 0f;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public boolean hasPoi() {
        return false;
    }

    public String getPoi() {
        return null;
    }
}
