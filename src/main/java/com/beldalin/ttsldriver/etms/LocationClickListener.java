/*
 * Shows one transport event's position alone on the activity's map. It replaces positionBeans with
 * a single point, labelled with the event's sequence, and then calls showPositions.
 */
package com.beldalin.ttsldriver.etms;

import android.view.View;

import com.beldalin.ttsldriver.etms.model.GpsLocation;
import com.beldalin.ttsldriver.etms.model.TransportEvent;

class LocationClickListener implements View.OnClickListener
{
    final UpdateListAdapter host;
    final TransportEvent          item;

    LocationClickListener(UpdateListAdapter host, TransportEvent item)
    {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        host.activity.positionBeans.clear();

        GpsLocation bean = new GpsLocation();
        bean.setIndex(0);
        bean.setLabel(item.getSequence());// 设置显示坐标的序号
        // A null or non-numeric coordinate makes parseDouble throw after the clear above and
        // before the add, which leaves positionBeans empty.
        bean.setLatitude(Double.parseDouble(item.getLat()));// 设置坐标纬度
        bean.setLongitude(Double.parseDouble(item.getLon()));// 设置坐标经度
        bean.setAddress("");// 设置该点坐标的详细地址.../
        bean.setDescription(item.getPosition());

        host.activity.positionBeans.add(bean);
        host.activity.showPositions();// 显示该点
    }
}
