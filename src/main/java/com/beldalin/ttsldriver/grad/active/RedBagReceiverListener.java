/*
 * Reacts to the two broadcasts the list page registers for. A grab action carries an id and state:
 * the first row with that id takes the new state and the list is redrawn. A refresh action
 * restarts pull-to-refresh, which reloads page 1.
 */
package com.beldalin.ttsldriver.grad.active;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.beldalin.ttsldriver.jpush.ReceiverListener;

import java.util.Map;

class RedBagReceiverListener implements ReceiverListener{
    final RadBagListActivity activity;

    RedBagReceiverListener(RadBagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.beldalin.ttsldriver.ACTION_REDBAG_GRAD".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            String id = bundle.getString("id");
            String state = bundle.getString("state");
            for(Map<String, String> r : activity.adapter.getItems()){
                // Every row must have an id, since the row's id is dereferenced before comparing.
                if(r.get("id").equals(id)){
                    r.put("state", state);
                    activity.adapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if ("com.beldalin.ttsldriver.ACTION_REDBAG_REFRESH".equals(intent.getAction())) {
            activity.listview.startRefresh();//刷新
        }
    }
}
