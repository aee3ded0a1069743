package com.beldalin.ttsldriver.etms;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/** POI item click, marks the selected point and also updates the centerpoint overlay. */
class PoiItemClickListener implements AdapterView.OnItemClickListener {
    final PoiSearchResultListener host;

    PoiItemClickListener(PoiSearchResultListener host) {
        this.host = host;
    }

    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
        LogUtils.logInfo("msg", "item click index:" + position);
        String mName = ((TextView) view.findViewById(R.id.tv_poi_name))
                .getText().toString();
        String mAddrs = ((TextView) view.findViewById(R.id.tv_poi_addrs))
                .getText().toString();
        String mLat = ((TextView) view.findViewById(R.id.tv_poi_lat))
                .getText().toString();
        String mLon = ((TextView) view.findViewById(R.id.tv_poi_lon))
                .getText().toString();
        if (host.activity.selPointBean == null) {
            host.activity.selPointBean = new PlacePoint();
        }
        host.activity.selPointBean.setAddress(mAddrs);
        host.activity.selPointBean.setLat(mLat);
        host.activity.selPointBean.setLon(mLon);
        host.activity.selPointBean.setName(mName);
        host.activity.sureLon = Double.parseDouble(mLon);
        host.activity.sureLat = Double.parseDouble(mLat);
        host.activity.sureAddress = mAddrs;

        List<PlacePoint> points = new ArrayList<PlacePoint>();
        points = host.activity.mpointAdapter.getPoints();
        for (int i=0;i<points.size();i++) {
            if (i == position-1) {
                points.get(i).setSelected(true);
            } else {
                points.get(i).setSelected(false);
            }
        }
        host.activity.mpointAdapter.setPoints(points);
        host.activity.mpointAdapter.notifyDataSetChanged();

        host.activity.resetCenterOverlay(mLat, mLon);
    }
}
