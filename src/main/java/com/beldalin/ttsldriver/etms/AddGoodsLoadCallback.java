/*
 * Loads the goods list for the add-goods picker from the server's JSON reply. When "status" is "1"
 * and "GoodsArr" has entries, each entry becomes a map of GoodsID, WaybillGoodsID and GoodsName.
 * Each map is appended both to carList, the displayed list, and to normalList, the full copy that
 * the search watcher restores from. A new adapter is then bound to the list view. An empty array
 * closes the screen, and any other reply shows a load-failure toast.
 */
package com.beldalin.ttsldriver.etms;

import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddGoodsLoadCallback extends AjaxCallBack {

    final AddGoodsActivity activity;

    AddGoodsLoadCallback(AddGoodsActivity addGoodsActivity) {
        activity = addGoodsActivity;
    }

    public void onFailure(Throwable throwable, String s) {
        activity.prodia.dismiss();
        Toast.makeText(activity, "网络异常,请检查网络连接或稍后再试", 1).show();
    }

    public void onSuccess(Object obj) {
        loadGoods((String) obj);
    }

    public void loadGoods(String paramString) {
        Log.i("msg", "消息中心返回：" + paramString);
        try {
            JSONObject localJSONObject = new JSONObject(paramString);
            // A reply with no "status", or with any status other than the string "1", falls
            // through to the failure toast below.
            if (localJSONObject.has("status")) {
                if ("1".equals(localJSONObject.getString("status"))) {
                    JSONArray localJSONArray = localJSONObject.getJSONArray("GoodsArr");
                    if (localJSONArray.length() > 0) {
                        for (int i = 0; i < localJSONArray.length(); i++) {
                            String str1 = localJSONArray.getJSONObject(i).getString("GoodsID");
                            String str2 = localJSONArray.getJSONObject(i).getString("WaybillGoodsID");
                            String str3 = localJSONArray.getJSONObject(i).getString("GoodsName");
                            HashMap localHashMap = new HashMap();
                            localHashMap.put("GoodsID", str1);
                            localHashMap.put("WaybillGoodsID", str2);
                            localHashMap.put("GoodsName", str3);
                            // The same map object goes into both lists, so filtering changes which
                            // maps carList holds without copying them.
                            activity.carList.add(localHashMap);
                            activity.normalList.add(localHashMap);
                        }

                        // The adapter is built here, after all rows are in carList.
                        activity.adapter = new CarListAdapter(activity, activity, activity.carList);
                        activity.carListView.setAdapter(activity.adapter);
                    } else {
                        Toast.makeText(activity, "无货物！", 1).show();
                        activity.finish();
                    }
                    activity.prodia.dismiss();
                    // Returning early skips the failure toast below; the dialog has already been
                    // dismissed on this path.
                    return;
                }
            }
            activity.prodia.dismiss();
            Toast.makeText(activity, "加载失败,请稍后再试", 1).show();
        } catch (JSONException e) {
            Log.e("msg", e.getMessage());
            Toast.makeText(activity, "json错误", 1).show();
            activity.prodia.dismiss();
        }
    }
}
