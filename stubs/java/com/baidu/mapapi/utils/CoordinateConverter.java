/* Stands in for Baidu map's CoordinateConverter (a map renderer SDK, not served by any registry): the
 * stand-in map draws nothing, so points keep the coordinates they are given. */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType {
        GPS, COMMON
    }

    private LatLng point;

    public CoordinateConverter coord(LatLng point) {
        this.point = point;
        return this;
    }

    /**
     * The type is ignored here, while Baidu's converter moves GPS and COMMON points into its own
     * BD09 coordinates.
     */
    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public LatLng convert() {
        return point;
    }
}
