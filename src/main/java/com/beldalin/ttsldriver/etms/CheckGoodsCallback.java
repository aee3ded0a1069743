/*
 * Fills the check-goods list from the server's JSON reply. When "status" is "1" and "GoodsArr" has
 * entries, it hides the no-data text, shows the list, turns each entry into a WaybillGoodsOption
 * appended to the activity's checkList, and binds a new CheckGoodsAdapter. An empty array shows
 * the no-data text instead. The progress dialog is dismissed before parsing on success, and also
 * in onFailure.
 */
package com.beldalin.ttsldriver.etms;

import android.view.View;
import android.widget.Toast;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.etms.model.WaybillGoodsOption;
import com.beldalin.ttsldriver.util.LogUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CheckGoodsCallback extends AjaxCallBack {

    final CheckGoodsActivity activity;

    CheckGoodsCallback(CheckGoodsActivity checkGoodsActivity) {
        activity = checkGoodsActivity;
    }

    public void onSuccess(Object obj) {
        loadCheckGoods((String) obj);
    }

    public void onFailure(Throwable throwable, String s) {
        activity.prodia.dismiss();
        Toast.makeText(activity, activity.getResources().getString(R.string.network_anomalies), 1).show();
    }

    public void loadCheckGoods(String paramString) {
        activity.prodia.dismiss();
        LogUtils.printOut("data:", paramString);
        try {
            JSONObject localJSONObject = new JSONObject(paramString);
            // A reply that fails this test, such as status "0" or a missing GoodsArr, leaves the
            // list and the no-data text as they were.
            if ((localJSONObject.has("status")) && ("1".equals(localJSONObject.getString("status"))) &&
                    (localJSONObject.has("GoodsArr"))) {
                JSONArray localJSONArray = localJSONObject.getJSONArray("GoodsArr");
                // An empty array, such as [], takes the else branch and shows the no-data text.
                if (localJSONArray != null && localJSONArray.length() > 0) {
                    activity.no_data_tv.setVisibility(View.GONE);
                    activity.checkgoods_list.setVisibility(View.VISIBLE);
                    for (int i = 0; i < localJSONArray.length(); i++) {
                        JSONObject localJSONObject2 = localJSONArray.getJSONObject(i);
                        WaybillGoodsOption option = new WaybillGoodsOption();
                        // Each field is copied only when present, so a missing key leaves that
                        // option field unset instead of throwing.
                        if (localJSONObject2.has("WaybillNO")) {
                            option.setWaybillNo(localJSONObject2.getString("WaybillNO"));
                        }
                        if (localJSONObject2.has("WaybillGoodsID")) {
                            option.setWaybillGoodsId(localJSONObject2.getString("WaybillGoodsID"));
                        }
                        if (localJSONObject2.has("GoodsName")) {
                            option.setGoodsName(localJSONObject2.getString("GoodsName"));
                        }
                        // Options are appended to the existing checkList; nothing here clears it
                        // first.
                        activity.checkList.add(option);
                    }

                    activity.adapter = new CheckGoodsAdapter(activity, activity, activity.checkList);
                    activity.checkgoods_list.setAdapter(activity.adapter);
                } else {
                    activity.no_data_tv.setVisibility(View.VISIBLE);
                    activity.checkgoods_list.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
