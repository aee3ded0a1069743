package com.beldalin.ttsldriver.etms;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

import java.util.List;

class PoiListAdapter extends BaseAdapter {
    final PlaceMapPointSelectActivity activity;
    private Activity context;
    private List<PlacePoint> points;

    public PoiListAdapter(PlaceMapPointSelectActivity activity, Activity context,
                          List points) {
        super();
        this.activity = activity;
        this.context = context;
        this.points = points;
    }

    @Override
    public int getCount() {
        return points.size();
    }

    @Override
    public Object getItem(int position) {
        return points.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        if (view == null) {
            view = context.getLayoutInflater().inflate(R.layout.activity_map_place_select_item, null);
        }
        TextView tv_name = (TextView) view.findViewById(R.id.tv_poi_name);
        tv_name.setText(points.get(position).getName());
        TextView tv_addrs = (TextView) view.findViewById(R.id.tv_poi_addrs);
        tv_addrs.setText(points.get(position).getAddress());
        TextView tv_lat = (TextView) view.findViewById(R.id.tv_poi_lat);
        tv_lat.setText(points.get(position).getLat());
        TextView tv_lon = (TextView) view.findViewById(R.id.tv_poi_lon);
        tv_lon.setText(points.get(position).getLon());

        ImageView img_sel = (ImageView) view.findViewById(R.id.img_point_sel);
        if (points.get(position).isSelected()){
            img_sel.setVisibility(View.VISIBLE);
            tv_name.setTextColor(activity.getResources().getColor(R.color.excute_yellow));
            tv_addrs.setTextColor(activity.getResources().getColor(R.color.excute_yellow));
        } else {
            img_sel.setVisibility(View.INVISIBLE);
            tv_name.setTextColor(activity.getResources().getColor(R.color.black_text));
            tv_addrs.setTextColor(activity.getResources().getColor(R.color.black_text));
        }
        return view;
    }

    public List<PlacePoint> getPoints() {
        return points;
    }

    public void setPoints(List<PlacePoint> points) {
        this.points = points;
    }

}
