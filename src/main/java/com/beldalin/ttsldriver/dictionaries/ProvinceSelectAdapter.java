/*
 * Grid adapter that shows each ProvinceBean name in a cell. With mode 2 a checked province gets a
 * blue background and white text. With mode 1, or when unchecked, it gets the grid selector and
 * dark text, so a checked flag has no visible effect in mode 1. It reads the list given by the
 * activity and does not copy it, so changes made through getProvinces show on the next redraw.
 */
package com.beldalin.ttsldriver.dictionaries;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.ProvinceBean;

import java.util.List;

/**
 * 省份网格：mode 1 单选进入城市，mode 2 多选（选中的省份高亮）
 */
class ProvinceSelectAdapter extends BaseAdapter
{
    private Activity activity;
    final ProvinceSelectActivity owner;
    private List<ProvinceBean> provinces;
    private int mode;

    public ProvinceSelectAdapter(ProvinceSelectActivity owner, Activity activity, List<ProvinceBean> provinces, int mode)
    {
        this.owner = owner;
        this.activity = activity;
        this.provinces = provinces;
        this.mode = mode;
    }

    public List<ProvinceBean> getProvinces()
    {   return provinces;    }

    public int getCount()
    {   return provinces.size();   }

    public Object getItem(int position)
    {   return provinces.get(position);   }

    /**
     * Uses the position as the id, so ids are not stable if the list is reordered.
     */
    public long getItemId(int position)
    {   return position;    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Reuses recycled cells and inflates a new one only when none is passed in.
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.hdc_griditem, null);
        TextView tvProvince = (TextView)convertView.findViewById(R.id.tv_griditem);
        ProvinceBean bean = provinces.get(position);
        tvProvince.setText(bean.getProvinceName());
        // Both branches set background and text colour, because a recycled cell keeps the styling
        // of the province it showed before.
        if (mode == 2 && bean.isChecked()) {
            tvProvince.setBackgroundResource(R.drawable.btn_blue);
            tvProvince.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tvProvince.setBackgroundResource(R.drawable.grid_selector);
            tvProvince.setTextColor(Color.parseColor("#22272b"));
        }
        return convertView;
    }
}
