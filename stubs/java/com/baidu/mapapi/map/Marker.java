/* Stands in for Baidu map's Marker (a map renderer SDK, not served by any registry): a point on the map. */
package com.baidu.mapapi.map;

public final class Marker extends Overlay {
    private final MarkerOptions options;

    Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }
}
