/*
 * Reacts to the service-type radio group in GrabSureActivity. Choosing radiome sets dtp to 0 and
 * hides content_lay, and choosing radioother sets dtp to 1 and shows it. Any other id changes
 * nothing.
 */
package com.beldalin.ttsldriver.graborder;

import android.view.View;
import android.widget.RadioGroup;

import com.beldalin.ttsldriver.R;

class ServiceTypeListener implements RadioGroup.OnCheckedChangeListener {

    final GrabSureActivity activity;

    ServiceTypeListener(GrabSureActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId==R.id.radiome){
            activity.dtp=0;
            activity.content_lay.setVisibility(View.GONE);
        }else if(checkedId==R.id.radioother){
            activity.dtp=1;
            activity.content_lay.setVisibility(View.VISIBLE);
        }
    }
}
