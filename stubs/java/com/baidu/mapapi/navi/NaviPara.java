/* Stands in for Baidu map's NaviPara (a navigation SDK, not served by any registry): a route to drive. */
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviPara {
    public LatLng startPoint;
    public String startName;
    public LatLng endPoint;
    public String endName;
}
