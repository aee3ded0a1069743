/* Stands in for Baidu map's MyLocationConfiguration (a map renderer SDK, not served by any registry): only its
 * LocationMode is used. */
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }

    private MyLocationConfiguration() {
    }
}
