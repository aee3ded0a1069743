/*
 * Plain holder for one named place: its name, address, latitude and longitude kept as strings,
 * plus a selected flag that other code can set and read.
 */
package com.beldalin.ttsldriver.etms;

class PlacePoint {
    private String name;
    private String address;
    private String lat;
    private String lon;
    /**
     * Starts unselected until setSelected(true) is called.
     */
    private boolean selected = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
