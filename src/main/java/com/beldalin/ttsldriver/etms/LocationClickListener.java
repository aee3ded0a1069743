package com.beldalin.ttsldriver.etms;

import android.view.View;

import com.beldalin.ttsldriver.etms.model.GpsLocation;
import com.beldalin.ttsldriver.etms.model.TripInfo;

class LocationClickListener implements View.OnClickListener
{
    final UpdateListAdapter host;
    final TripInfo          item;

    LocationClickListener(UpdateListAdapter host, TripInfo item)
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
        bean.setLatitude(Double.parseDouble(item.getPhone()));// 设置坐标纬度
        bean.setLongitude(Double.parseDouble(item.getStartTime()));// 设置坐标经度
        bean.setAddress("");// 设置该点坐标的详细地址.../
        bean.setDescription(item.getEndTime());

        host.activity.positionBeans.add(bean);
        host.activity.showPositions();// 显示该点
    }
}
