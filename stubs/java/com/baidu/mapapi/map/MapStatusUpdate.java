/* Stands in for Baidu map's MapStatusUpdate (a map renderer SDK, not served by any registry): a move or zoom. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private final LatLng target;
    private final float zoomBy;

    MapStatusUpdate(LatLng target, float zoomBy) {
        this.target = target;
        this.zoomBy = zoomBy;
    }

    MapStatus applyTo(MapStatus status) {
        float zoom = Math.max(3f, Math.min(21f, status.zoom + zoomBy));
        return new MapStatus(target != null ? target : status.target, zoom);
    }
}
