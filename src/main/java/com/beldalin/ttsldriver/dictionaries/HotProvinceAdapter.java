/*
 * Adapter for the hot-province grid in ProvinceFragment. It shows each ProvinceBean's name in a
 * grid cell, and HotProvinceItemClickListener reads the list back to resolve a tapped position.
 */
package com.beldalin.ttsldriver.dictionaries;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.ProvinceBean;

import java.util.List;

class HotProvinceAdapter extends BaseAdapter
{
    private Activity activity;
    final ProvinceFragment fragment;
    private List<ProvinceBean> provinces;

    /**
     * The raw list is stored as given, so the adapter and its click listener see the same
     * instances.
     */
    public HotProvinceAdapter(ProvinceFragment provinceFragment, Activity activity, List provinces)
    {
        this.fragment = provinceFragment;
        this.activity = activity;
        this.provinces = provinces;
    }

    public List<ProvinceBean> getProvinces()
    {   return provinces;    }

    public int getCount()
    {   return provinces.size();   }

    public Object getItem(int position)
    {   return provinces.get(position);   }

    /**
     * The id is the position, so it has no link to the province id.
     */
    public long getItemId(int position)
    {   return position;    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // An existing cell is reused and only its text is replaced.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.hdc_griditem, null);
        }
        TextView tvProvince = (TextView)convertView.findViewById(R.id.tv_griditem);

        String pidAll = provinces.get(position).getProvinceName();
        tvProvince.setText(pidAll);
        return convertView;
    }
}
