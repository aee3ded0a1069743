/*
 * List adapter that renders team evaluations, one evaluate_item row per entry, with driver name,
 * plate number, content, star rating, score text and time. The evaluation pages fetched by the
 * first-page and next-page tasks reach it through setData, which replaces the list, and addData,
 * which appends to it.
 */
package com.beldalin.ttsldriver.motocade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.Evaluate;
import com.beldalin.ttsldriver.util.ViewFinder;

import java.util.List;

public class EvaluateAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports zero; setData stores the caller's list itself,
     * so addData appends into that same list object.
     */
    private List<Evaluate> items;
    private Context context;
    final TeamEvaluateActivity activity;


    public EvaluateAdapter(TeamEvaluateActivity teamEvaluateActivity, Context context, List<Evaluate> items) {
        this.activity = teamEvaluateActivity;
        this.context = context;
        this.items = items;
    }

    public void setData(List<Evaluate> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addData(List<Evaluate> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A row view is inflated only when no recycled view is passed in; its subviews are then
        // looked up through ViewFinder on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.evaluate_item, null);
        }
        Evaluate evaluate = (Evaluate) items.get(position);

        TextView tv_name = (TextView) ViewFinder.findViewByIdCached(convertView,R.id.tv_evaluate_item_driverName);
        TextView tv_plateNumber = (TextView) ViewFinder.findViewByIdCached(convertView,R.id.tv_evaluate_item_plateNumber);
        TextView tv_content = (TextView) ViewFinder.findViewByIdCached(convertView,R.id.tv_evaluate_item_content);
        TextView tv_score=(TextView)ViewFinder.findViewByIdCached(convertView,R.id.tv_evaluate_item_score);
        TextView tv_time = (TextView) ViewFinder.findViewByIdCached(convertView,R.id.tv_evaluate_item_time);
        RatingBar ratingBar = (RatingBar) ViewFinder.findViewByIdCached(convertView,R.id.RatingBar_evaluate_item);

        tv_name.setText(evaluate.getDriverName());
        tv_plateNumber.setText(evaluate.getPlateNumber());
        tv_content.setText(evaluate.getContent());
        // The same score feeds the rating bar, cast to float, and the label, where it is
        // concatenated with the 分 suffix.
        ratingBar.setRating((float) evaluate.getScore());
        tv_score.setText(evaluate.getScore()+"分");
        tv_time.setText(evaluate.getTime());

        return convertView;
    }


}
