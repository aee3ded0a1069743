/*
 * Turns a tap in the county grid into a CityLevelPickListener callback carrying the county id and
 * its display text.
 */
package com.beldalin.ttsldriver.dictionaries;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.beldalin.ttsldriver.bean.CityBean;

class CityLevelItemClickListener implements AdapterView.OnItemClickListener {
    final CityLevelFragment fragment;

    CityLevelItemClickListener(CityLevelFragment cityGridFragment) {
        this.fragment = cityGridFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CityBean bean = (CityBean)fragment.adapter.getCities().get(position);
        String cidAll = bean.getName();
        // The display text starts as getShow and becomes getShow1 when the fragment has a
        // non-empty allName.
        String show = bean.getShow();
        if (!TextUtils.isEmpty(fragment.allName)) {
            cidAll = bean.getName1();
            show = bean.getShow1();
        }

        // Only the id and the chosen show text are passed on. pickListener must be set on the
        // fragment beforehand.
        fragment.pickListener.onCitySelected(bean.getId(), show);
    }
}
