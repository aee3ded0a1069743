/* Stands in for Baidu map's PoiInfo (a place search SDK, not served by any registry): a place found. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
}
