/*
 * Adapter for the hot-city grid in ProvinceSelectActivity. It shows each city's name and
 * highlights a leading "全省" entry. The activity reads the list back through getCities to resolve
 * taps.
 */
package com.beldalin.ttsldriver.dictionaries;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.CityBean;

import java.util.List;

public class HotCityAdapter extends BaseAdapter
{
    private Activity activity;

    private List<CityBean> cities;

    /**
     * Keeps the given list by reference; the list is not copied.
     */
    public HotCityAdapter(Activity activity, List<CityBean> cities)
    {
        this.activity = activity;
        this.cities = cities;
    }

    public List<CityBean> getCities()
    {   return cities;    }

    public int getCount()
    {   return cities.size();   }

    public Object getItem(int position)
    {   return cities.get(position);   }

    public long getItemId(int position)
    {   return position;    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Cells are recycled, so both the background and the text color are set on every call.
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.hdc_griditem, null);
        TextView tvCity = (TextView)convertView.findViewById(R.id.tv_griditem);
        tvCity.setText(cities.get(position).getName());
        // Only a "全省" name at position 0 gets the blue highlight with white text. The else branch
        // restores the normal look so that a recycled view does not carry the highlight into
        // another cell.
        if("全省".equals(cities.get(position).getName()) && position == 0){
            tvCity.setBackgroundResource(R.drawable.btn_blue);
            tvCity.setTextColor(Color.parseColor("#ffffff"));
        }else{
            tvCity.setBackgroundResource(R.drawable.grid_selector);
            tvCity.setTextColor(Color.parseColor("#22272b"));
        }
        return convertView;
    }
}
