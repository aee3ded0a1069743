/* Stands in for Baidu map's PoiResult (a place search SDK, not served by any registry): the places found. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {
    private final List<PoiInfo> pois = new ArrayList<PoiInfo>();

    /**
     * Never null here, while Baidu's getAllPoi gives null when the search found nothing.
     */
    public List<PoiInfo> getAllPoi() {
        return pois;
    }
}
