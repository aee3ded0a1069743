/*
 * Adapter that draws a list of cities as grid cells for CityGridFragment. It reads the fragment's
 * allName argument to decide which of each city's two names to show, and it exposes its list so
 * the click listener can find the same CityBean by position.
 */
package com.beldalin.ttsldriver.dictionaries;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.CityBean;

import java.util.List;

/**
 * The fragment reference is kept only so getView can read allName each time a cell is drawn.
 */
class CityGridAdapter extends BaseAdapter
{
    private Activity activity;
    final CityGridFragment fragment;
    private List<CityBean> cities;

    /**
     * The raw List is stored as given and is not copied, so changes made elsewhere to that list
     * show up here after notifyDataSetChanged.
     */
    public CityGridAdapter(CityGridFragment cityGridFragment, Activity activity, List cities)
    {
        this.fragment = cityGridFragment;
        this.activity = activity;
        this.cities = cities;
    }

    public List<CityBean> getCities()
    {   return cities;    }

    public int getCount()
    {   return cities.size();   }

    public Object getItem(int position)
    {   return cities.get(position);   }

    /**
     * The id is just the position, so ids change whenever the list is reordered.
     */
    public long getItemId(int position)
    {   return position;    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Recycled cells are reused and only the text is reset below, so every cell shows the text
        // set for its current position.
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.hdc_griditem, null);
        TextView tvCity = (TextView)convertView.findViewById(R.id.tv_griditem);
        String cidAll = cities.get(position).getName();
        // A non-empty allName switches every cell to getName1; a null or empty value keeps
        // getName, matching the choice CityGridItemClickListener makes on click.
        if(!TextUtils.isEmpty(fragment.allName)){
            cidAll = cities.get(position).getName1();
        }
        tvCity.setText(cidAll);

        return convertView;
    }
}
