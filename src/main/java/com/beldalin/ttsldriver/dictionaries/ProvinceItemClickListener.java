/*
 * Turns a tap in the full province grid into a ProvincePickListener callback carrying the province
 * id and name.
 */
package com.beldalin.ttsldriver.dictionaries;

import android.view.View;
import android.widget.AdapterView;

import com.beldalin.ttsldriver.bean.ProvinceBean;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final ProvinceFragment fragment;

    ProvinceItemClickListener(ProvinceFragment provinceFragment) {
        this.fragment = provinceFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Resolves the position against provinceAdapter's list, not the hot list.
        ProvinceBean bean = (ProvinceBean)fragment.provinceAdapter.getProvinces().get(position);
        String pidAll = bean.getProvinceName();
        fragment.pickListener.onProvinceSelected(bean.getProvinceId(), pidAll);
    }
}
