/*
 * Grid adapter for CarModelDialog that shows one text cell for each entry of a list whose element
 * type is not fixed. The cell text comes from getName for CarModel and TruckStructure entries, and
 * from toString for any other value.
 */
package com.beldalin.ttsldriver.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.CarModel;
import com.beldalin.ttsldriver.bean.TruckStructure;

import java.util.ArrayList;

/**
 * 车型 / 构造 / 车长 / 车牌 网格适配器
 */
class CarModelAdapter extends BaseAdapter {
    final CarModelDialog owner;
    private Activity activity;
    private ArrayList<?> values;

    CarModelAdapter(CarModelDialog owner, Activity activity, ArrayList<?> values) {
        this.owner = owner;
        this.activity = activity;
        this.values = values;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, because entries have no shared id field.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is given. A recycled cell keeps its layout and only
        // gets new text.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.hdc_griditem, null);
        }
        Object value = values.get(position);
        String text;
        if (value instanceof CarModel) {
            text = ((CarModel) value).getName();
        } else if (value instanceof TruckStructure) {
            text = ((TruckStructure) value).getName();
        } else {
            // Any type other than the two beans is shown through toString.
            text = value.toString();
        }
        ((TextView) convertView.findViewById(R.id.tv_griditem)).setText(text);
        return convertView;
    }
}
