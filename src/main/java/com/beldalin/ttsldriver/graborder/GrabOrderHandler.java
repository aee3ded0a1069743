/*
 * Ticks order countdowns: each message with code 1 lowers every bean's cdown in the activity's
 * grab list by one and redraws the adapter, while other message codes are ignored.
 */
package com.beldalin.ttsldriver.graborder;

import android.os.Handler;
import android.os.Message;

import com.beldalin.ttsldriver.bean.GrabOrderBean;

class GrabOrderHandler extends Handler{
    final GrabOrderActivity activity;

    GrabOrderHandler(GrabOrderActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 1){
            for(int i = 0;i<activity.grabList.size();i++){
                ((GrabOrderBean) activity.grabList.get(i)).setCdown(Long.valueOf(((GrabOrderBean) activity.grabList.get(i)).getCdown())-1L);
                activity.adapter.notifyDataSetChanged();
            }
        }
    };
}
