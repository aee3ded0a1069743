/* Stands in for Baidu map's PoiSearch (a place search SDK, not served by any registry): a nearby search
 * answers, on the main looper, with one place at the point searched around, named by the keyword and bearing
 * the address of the stand-in location device (ttsl.location). */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        final OnGetPoiSearchResultListener target = listener;
        if (target == null || option.location == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PoiResult result = new PoiResult();
                PoiInfo poi = new PoiInfo();
                BDLocation here = BDLocation.fromSetting();
                poi.name = option.keyword != null ? option.keyword : here.getAddrStr();
                poi.address = here.getAddrStr();
                poi.location = option.location;
                result.getAllPoi().add(poi);
                target.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
