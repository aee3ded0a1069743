/*
 * Binds the shared list of row maps to redbagitem views, reusing views through a RedBagViewHolder
 * stored as the view tag. Each row shows its title and a bottom marker when isLast is "1". It also
 * shows one of three widgets by state: a countdown for -1, the grab button for 0, or the ended
 * label otherwise. CountdownTask changes leftTime in place, so each redraw recomputes the
 * countdown text.
 */
package com.beldalin.ttsldriver.grad.active;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
class RedBagAdapter extends BaseAdapter {
    final RadBagListActivity activity;
    /**
     * Same list object as the activity's list, so rows added or changed there appear here after a
     * notify.
     */
    private List< Map<String, String>> items;
    private Activity context;

    @SuppressWarnings("unchecked")
    public RedBagAdapter(RadBagListActivity activity, Activity context, List items) {
        super();
        this.activity = activity;
        this.context = context;
        this.items = items;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List< Map<String, String>> getItems(){
        return items;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedBagViewHolder holder = null;
        if (convertView == null) {
            holder = new RedBagViewHolder(activity);
            convertView = this.context.getLayoutInflater().inflate(
                    R.layout.redbagitem, null);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.grabButton = (TextView) convertView
                    .findViewById(R.id.btn_grab);
            holder.endView = (TextView) convertView.findViewById(R.id.tv_end);
            holder.lastItemView = (View) convertView.findViewById(R.id.lastitem);
            convertView.setTag(holder);
        } else {
            holder = (RedBagViewHolder) convertView.getTag();
        }

        final Map<String, String> itemMap = items.get(position);
        holder.titleView.setText( itemMap.get("title"));

        if (itemMap.containsKey("isLast") && "1".equals(itemMap.get("isLast"))) {
            holder.lastItemView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.lastItemView.setVisibility(View.GONE);
        }

        if("-1".equals(itemMap.get("state"))){//-1：未开始；0：进行中；其他：结束
            // leftTime must be a numeric string for state -1 rows. At zero the row sends a refresh
            // broadcast that reloads the list instead of drawing a countdown, and below zero
            // nothing is changed.
            Long leftTime = Long.valueOf(itemMap.get("leftTime"));
            if(leftTime > 0){
                holder.timeView.setVisibility(View.VISIBLE);
                holder.grabButton.setVisibility(View.GONE);
                holder.endView.setVisibility(View.GONE);

                // Splits seconds into parts: 3725 gives h=1, m=2, s=5 and the text 1小时2分5秒. Below
                // an hour the hour part is dropped, so 65 gives 1分5秒.
                int h = (int) (leftTime/(60*60));
                int m = (int) ((leftTime-h*60*60)/60);
                int s = (int) (leftTime-h*60*60-m*60);
                String timeStr = (h>0? h+"小时":"")+(m>0? m: "0")+"分"+(s>0? s:"0")+"秒";

                holder.timeView.setText("开抢红包倒计时："+ timeStr);
            }else if(leftTime == 0){
                //重新刷新活动列表
                activity.sendBroadcast(new Intent("com.beldalin.ttsldriver.ACTION_REDBAG_REFRESH"));
            }
        }else if("0".equals(itemMap.get("state"))){
            holder.timeView.setVisibility(View.GONE);
            holder.grabButton.setVisibility(View.VISIBLE);
            holder.endView.setVisibility(View.GONE);
        }else{
            holder.timeView.setVisibility(View.GONE);
            holder.grabButton.setVisibility(View.GONE);
            holder.endView.setVisibility(View.VISIBLE);
        }


        // Listeners are rebuilt on every bind so a recycled view acts on the map of its current
        // position.
        holder.grabButton.setOnClickListener(new OpenRedBagClickListener(this, itemMap));

        convertView.setOnClickListener(new RedBagItemClickListener(this, itemMap));

        return convertView;
    }
}
