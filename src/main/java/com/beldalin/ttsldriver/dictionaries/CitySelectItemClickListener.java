/*
 * Handles a tap in CitySelectActivity's city list by returning the picked city as an OK result and
 * closing that activity.
 */
package com.beldalin.ttsldriver.dictionaries;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldalin.ttsldriver.bean.CityBean;

/**
 * listener of {@link CitySelectActivity} city item
 *
 */
class CitySelectItemClickListener implements AdapterView.OnItemClickListener {

    final CitySelectActivity activity;
    CitySelectItemClickListener(CitySelectActivity activity){
        this.activity = activity;
    }
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the CityBean from the activity's adapter list at the tapped position.
        CityBean bean = (CityBean) activity. adapter.getCities().get(position);
        Intent data = new Intent();
        // The class is set on the result intent only; nothing is started, and setResult below
        // hands the intent back to the caller.
        data.setClass(activity. activity, ProvinceSelectActivity.class);
        data.putExtra("pId",bean.getfId());
        data.putExtra("cId",bean.getId());
        // In "allPC" mode the first row stands for the whole province. It returns the province
        // name from the launching intent as cName and records no recent city. Any other row
        // returns its own name and is added to the recent cities.
        if("allPC".equals(activity.getIntent().getStringExtra("allPC"))&& position == 0){
            data.putExtra("cName",activity.getIntent().getStringExtra("pName"));
        }else{
            data.putExtra("cName",bean.getName());
            AreaDictionary.addRecentCity(activity. activity,bean);
        }
        // RESULT_OK together with finish delivers pId, cId and cName to the activity that started
        // this one.
        activity.setResult(Activity.RESULT_OK,data);
        activity.finish();
    }
}
